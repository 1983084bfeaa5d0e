/*
 * Runs the justice screen of the simulation. It loads the eight justice ratings and the shared
 * game state from SQLite, advances the game by one day per Timer tick, and pushes the results to
 * the header views and event dialogs. onResume reads generalinfo through initStartData, rebuilds
 * the calendar and starts RecoverTimer. That task computes money, population, popularity, date and
 * random events on the timer thread, then posts one Runnable to uiHandler that updates views and
 * applies the effects of the dialogs. Rating bars only build up a pending cost and popularity
 * change, which onClickBottom either commits or rolls back from the database. onPause stops the
 * timer and saves the main data, every economy helper created so far and the second tab.
 */
package solbevia.brazilsimulatorsecond;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import solbevia.brazilsimulatorsecond.economyclasses.ChemicalIndustryDialog;
import solbevia.brazilsimulatorsecond.economyclasses.ElectricalpowerDialog;
import solbevia.brazilsimulatorsecond.economyclasses.EngineeringDialog;
import solbevia.brazilsimulatorsecond.economyclasses.FerrousMetallurgyDialog;
import solbevia.brazilsimulatorsecond.economyclasses.FoodIndestryDialog;
import solbevia.brazilsimulatorsecond.economyclasses.FuelIndustryDialog;
import solbevia.brazilsimulatorsecond.economyclasses.GlassIndustryDialog;
import solbevia.brazilsimulatorsecond.economyclasses.LightIndustryDialog;
import solbevia.brazilsimulatorsecond.economyclasses.MedicalDialog;
import solbevia.brazilsimulatorsecond.economyclasses.MilitaryIndustryDialog;
import solbevia.brazilsimulatorsecond.economyclasses.NonFerrousMetallDialog;
import solbevia.brazilsimulatorsecond.economyclasses.TimberIndustryDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Justice extends Activity {
	/**
	 * Speed controls. Exactly one icon shows its active image, matching whichever of m_pause,
	 * m_play and m_doubleplay is true.
	 */
	private ImageView m_play_IV,
			m_pause_IV,
			m_doubleplay_IV;
	/**
	 * Treasury. It is kept as a BigDecimal and built from decimal strings, so the daily income
	 * added on each tick gains no binary rounding. It is saved to generalinfo as text.
	 */
	public BigDecimal m_MONEY = new BigDecimal("0");
	/**
	 * Starting population. Every reset path below restores this same value.
	 */
	public BigDecimal m_POPULATION = new BigDecimal("196075347");
	/**
	 * Added to the population on each tick. The first tick replaces it with the value from
	 * PopulationRegulation.
	 */
	private float m_POPULATION_PLUS = 50f;
	/**
	 * Daily income added to money on each tick; a negative value is shown without the plus sign.
	 * Committed rating changes add m_PRICE_CHANGES to it.
	 */
	public double m_PLUSPLUS = 1000d;
	/**
	 * Popularity in percent. Each tick clamps it to 0..100 and pins it at 100 while the premium
	 * rating option is 1.
	 */
	public float m_POPULARITY = 50f;
	/**
	 * Saved game date. The month is zero-based as in Calendar, so 0 is January.
	 */
	public int m_YEAR = 2016,
			m_MONTH = 0,
			m_DAY = 1;
	/**
	 * Starts at 2, so the very first tick builds a news line; after that one is built on every
	 * third tick.
	 */
	private int m_CountForNews = 2;
	/**
	 * Grouping formatter with no decimals, used for the pending cost and for disaster figures.
	 */
	private DecimalFormat dfPopulation = new DecimalFormat("#,###");
	/**
	 * The eight justice category bars. Each has a baseline field, m_Rating_*, and a per-star cost,
	 * m_Cost_*.
	 */
	private RatingBar m_sud,
			m_turma,
			m_notariat,
			m_procuratura,
			m_pravgram,
			m_control,
			m_otchet,
			m_freehelp;
	/**
	 * Popularity gained per star of change. Raising one bar from 2 to 3 adds 0.225 to the pending
	 * popularity change.
	 */
	private float m_POPULARITY_FOR_RATING = 0.225f;
	/**
	 * Pending popularity change built up by the rating listeners. onClickBottom applies it and
	 * then resets it to 0.
	 */
	private float m_POPULARITY_CHANGES = 0f;
	/**
	 * Economy helpers are created on the first tick and kept for the life of the activity. onPause
	 * saves each one that is not null, and the UI runnable shows their notices.
	 */
	private ChemicalIndustryDialog m_CID = null;
	private ElectricalpowerDialog m_EPD = null;
	private EngineeringDialog m_ED = null;
	private FerrousMetallurgyDialog m_FMD = null;
	private FoodIndestryDialog m_FID = null;
	private FuelIndustryDialog m_FUID = null;
	private GlassIndustryDialog m_GID = null;
	private LightIndustryDialog m_LID = null;
	private MedicalDialog m_MEDD = null;
	private MilitaryIndustryDialog m_MLID = null;
	private NonFerrousMetallDialog m_NFD = null;
	private TimberIndustryDialog m_TID = null;
	private Adviser m_Adviser = null;
	/**
	 * Recreated on each onResume by initStartData from the current income and city. The tick calls
	 * it without a null check, so initStartData must run before RecoverTimer.
	 */
	private Manifestation m_Manifestation;
	private Zabastovka m_Zabastovka;
	private Button m_Okay, m_Cancel;
	/**
	 * One-decimal formatter for population in millions and for popularity in percent.
	 */
	private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
	private Context m_Context;
	private ImageView m_Smile;
	private TextView m_Cost;
	private Epidemic m_Epidemic = null;
	/**
	 * Baseline ratings. Each listener prices the difference between the new value and this field,
	 * then stores the new value here, so successive drags are priced step by step. The defaults
	 * are inserted into justicerating on first launch.
	 */
	public float m_Rating_sud = 2.5f,
			m_Rating_turma = 2.5f,
			m_Rating_notariat = 3,
			m_Rating_procuratura = 2.5f,
			m_Rating_pravgram = 2,
			m_Rating_control = 3,
			m_Rating_otchet = 3,
			m_Rating_freehelp = 1;
	/**
	 * Set when justicerating has no rows, so initBD inserts the first row instead of updating id
	 * 1.
	 */
	private boolean m_FirstLaunch = false;
	/**
	 * Game day counter, advanced by one day per tick. initStartData rebuilds it from m_YEAR,
	 * m_MONTH and m_DAY.
	 */
	private Calendar m_calendar;
	/**
	 * Pending change to the daily income in whole units. Raising ratings makes it negative and
	 * lowering them makes it positive.
	 */
	private int m_PRICE_CHANGES = 0;
	private GeneralStaffArmy m_GeneralStaffArmy = null;
	private AttackUs m_AttackUs = null;

	/**
	 * Daily income cost of one star in each category. Raising the court bar by one star lowers the
	 * pending income by 625.
	 */
	public final static float m_Cost_sud = 625;
	public final static float m_Cost_turma = 725;
	public final static float m_Cost_notariat = 375;
	public final static float m_Cost_procuratura = 475;
	public final static float m_Cost_pravgram = 625;
	public final static float m_Cost_control = 640;
	public final static float m_Cost_otchet = 650;
	public final static float m_Cost_freehelp = 475;

	private PopularityDrop m_PopularityDrop;
	private PremiumShop m_PremiumShop = null;
	private PopulationRegulation m_PopulationRegulation = null;
	private DialogHelpMinRes m_DialogHelpMinRes = null;
	/**
	 * True while leaving for another screen of this app: main menu, shop, help or a restart.
	 * onPause and onDestroy then leave the background music alone, and onResume clears the flag.
	 */
	private boolean m_ButtonBackTouch = false;
	private Disaster m_Disaster;
	private final String TAG = "Justice";
	/**
	 * Exactly one of these is true at a time. They pick the timer period (3000 ms for play, 1000
	 * ms for double speed) and are saved as buttonindex 1, 2 or 3.
	 */
	private Boolean m_pause = false,
			m_play = true,
			m_doubleplay = false;
	/**
	 * Country names, indexed by the value AttackUs.GetCountry returns for the war dialogs.
	 */
	private String[] nameCountry;
	private TextView m_TV_Money,
			m_TV_Population,
			m_TV_Popularity,
			m_DATE_TV,
			m_NEWS_TV;
	private Parametrs m_parametrs;
	/**
	 * Created on the main thread during construction. The timer task posts all view changes
	 * through it, and onDestroy drops whatever is still queued.
	 */
	private final Handler uiHandler = new Handler();
	/**
	 * Null while paused. A cancelled Timer cannot accept new tasks, so every restart creates a new
	 * one.
	 */
	private Timer myTimer;
	/**
	 * Comma-separated city list. A disaster picks one entry at random.
	 */
	private String m_city;
	/**
	 * Controller of the second tab. It is created anew each time that tab is opened; the tick
	 * updates it while it exists.
	 */
	private JusticeSecond m_JS;
	private GifDrawable adAnimation;
	/**
	 * Ten-second countdown that restarts itself to replay the ad animation once per cycle.
	 */
	private CountDownTimer animationCountDownTimer;
	/**
	 * True until repeatAnimation first starts the stopped drawable.
	 */
	private boolean animationPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so these calls come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.justice);
		m_Context = this;
		GifImageView view = (GifImageView) findViewById(R.id.adButton);
		adAnimation = null;
		// Loop count 0 makes the GIF loop without end, but it is stopped at once; repeatAnimation
		// later plays it one loop at a time. If loading throws, adAnimation stays null.
		try {
			adAnimation = new GifDrawable( getResources(), R.drawable.bt_ad);
			adAnimation.setLoopCount( 0);
			adAnimation.stop();
			animationPaused = true;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		view.setImageDrawable(adAnimation);
		// Tapping the animated button opens the shop with type 1.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
					Intent intent = new Intent( m_Context, Shop.class);
					intent.putExtra("type", 1);
					m_Context.startActivity( intent);
				}
		});
		// Without a connection the ad button and its neighbouring image are hidden, and the replay
		// countdown never starts.
		if( !Connectivity.isConnected( m_Context)) {
			view.setVisibility(View.GONE);
			findViewById(R.id.imageView212).setVisibility(View.GONE);
		} else {
			startTimer();
		}
		// Default city list. initStartData replaces it with the saved value on every resume.
		m_city = getResources().getString(R.string.cityukraine);
		nameCountry = getResources().getStringArray(R.array.country);
		m_Disaster = new Disaster(m_Context);
		// Asks the music service to start. On API 27 and below it is started directly; on newer
		// levels the start is posted 1000 ms later on the main looper. onPause, onResume and the
		// music toggle use the same pattern.
		final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
		if (Build.VERSION.SDK_INT <= 27) {
			startService(svc);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Runnable o = new Runnable() {
						@Override
						public void run() {
							startService(svc);
						}
					};
					Handler h = new Handler(Looper.getMainLooper());
					h.postDelayed(o, 1000);
				}
			});
		}
		final TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
		// setup must run before tabs are added, because addTab needs the widget it prepares.
		tabHost.setup();

		TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
		tabSpec.setContent(R.id.linearLayout);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tag2");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));
		tabSpec.setContent(R.id.linearLayout2);
		tabHost.addTab(tabSpec);

		tabHost.setCurrentTabByTag("tag1");

		// Each tab is made 30 dp tall, scaled by screen density, e.g. 60 px at density 2. The
		// first tab title starts white as the selected one and the second starts teal.
		for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
		{
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height=(int)(30 * getResources().getDisplayMetrics().density);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			if(i==0)
				tv.setTextColor(Color.parseColor("#ffffff"));
			else
				tv.setTextColor(Color.parseColor("#00899a"));
		}
		final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
		final Justice m_Justice = this;
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Opening the second tab builds a fresh JusticeSecond over the scroll view and
				// fills its buildings and texts. Going back to the first tab saves it to the
				// database.
				if("tag2".equals(tabId))
				{
					((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
					((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
					m_JS = new JusticeSecond(m_Context,MainLayout, m_Justice);
					m_JS.UpdateDataBuilding();
					m_JS.UpdateDataText();
				}
				else
				{
					((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
					((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
					if(m_JS!=null)
						m_JS.SaveDataToBD();
				}
			}
		});
		m_parametrs = new Parametrs(m_Context);
		m_Cost = (TextView) findViewById(R.id.textView6);
		m_Smile = (ImageView) findViewById(R.id.imageView54);
		m_Okay = (Button) findViewById(R.id.button2);
		m_Cancel = (Button) findViewById(R.id.button);
		m_pause_IV = (ImageView) findViewById(R.id.pause);
		m_play_IV = (ImageView) findViewById(R.id.play);
		m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
		m_pause_IV.setImageResource(R.mipmap.ic_pause);
		m_play_IV.setImageResource(R.mipmap.ic_play_active);
		m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
		m_TV_Money = (TextView) findViewById(R.id.textView);
		m_TV_Population = (TextView) findViewById(R.id.textView3);
		m_TV_Popularity = (TextView) findViewById(R.id.textView2);
		m_TV_Money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setMessage(getResources().getString(R.string.help24));
				builder.show();
			}
		});
		m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setMessage(getResources().getString(R.string.help25));
				builder.show();
			}
		});
		m_TV_Population.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setMessage(getResources().getString(R.string.help26));
				builder.show();
			}
		});
		m_DATE_TV = (TextView) findViewById(R.id.textView4);
		m_NEWS_TV = (TextView) findViewById(R.id.textView222);
		m_sud = (RatingBar) findViewById(R.id.ratingBar);
		m_turma = (RatingBar) findViewById(R.id.ratingBar1);
		m_notariat = (RatingBar) findViewById(R.id.ratingBar2);
		m_procuratura = (RatingBar) findViewById(R.id.ratingBar3);
		m_pravgram = (RatingBar) findViewById(R.id.ratingBar4);
		m_control = (RatingBar) findViewById(R.id.ratingBar5);
		m_otchet = (RatingBar) findViewById(R.id.ratingBar6);
		m_freehelp = (RatingBar) findViewById(R.id.ratingBar7);

		// Loads the first row of justicerating into the baseline fields and bars. The bars are
		// filled before any listener is attached below, so loading is not priced as a change. An
		// empty table gets the default ratings inserted.
		SQLiteDatabase db = DBHelper.getInstance( m_Context).getWritableDatabase();
		Cursor cursor = db.query("justicerating", null,null,null,null,null,null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				Log.e(TAG, "CURSOR");
				m_Rating_sud = cursor.getFloat(cursor.getColumnIndex("sud"));
				m_sud.setRating(m_Rating_sud);
				m_Rating_turma = cursor.getFloat(cursor.getColumnIndex("turma"));
				m_turma.setRating(m_Rating_turma);
				m_Rating_notariat = cursor.getFloat(cursor.getColumnIndex("notariat"));
				m_notariat.setRating(m_Rating_notariat);
				m_Rating_procuratura = cursor.getFloat(cursor.getColumnIndex("procuratura"));
				m_procuratura.setRating(m_Rating_procuratura);
				m_Rating_pravgram = cursor.getFloat(cursor.getColumnIndex("pravgram"));
				m_pravgram.setRating(m_Rating_pravgram);
				m_Rating_control = cursor.getFloat(cursor.getColumnIndex("control"));
				m_control.setRating(m_Rating_control);
				m_Rating_otchet = cursor.getFloat(cursor.getColumnIndex("otchet"));
				m_otchet.setRating(m_Rating_otchet);
				m_Rating_freehelp = cursor.getFloat(cursor.getColumnIndex("freehelp"));
				m_freehelp.setRating(m_Rating_freehelp);
			}
		} else {
			m_FirstLaunch = true;
			initBD();
		}
		if (cursor != null)
			cursor.close();
		// The confirm and cancel panel stays hidden until a rating actually changes.
		HideMenuLower(true);
		m_sud.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
				// The cost is computed in float and truncated to int. Court 2.5 to 3.5 gives 0 +
				// (2.5 - 3.5) * 625 = -625 income per day and +0.225 pending popularity. The
				// baseline is then moved to 3.5 and the panel shown.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_sud - rating) * m_Cost_sud);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_sud);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				// The smile image name is "smile" followed by MyApplication.RatingSmile of the
				// pending cost, looked up in mipmap by name.
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_sud = m_sud.getRating();
				HideMenuLower(false);
			}
		});
		m_turma.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Same pricing as the court bar at 725 per star: turma 2.5 to 1.5 gives +725
				// income per day and -0.225 popularity.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_turma - rating) * m_Cost_turma);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_turma);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_turma = m_turma.getRating();
				HideMenuLower(false);
			}
		});
		m_notariat.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Notariat at 375 per star: 3 to 2 gives +375 income per day and -0.225
				// popularity.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_notariat - rating) * m_Cost_notariat);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_notariat);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_notariat = m_notariat.getRating();
				HideMenuLower(false);
			}
		});
		m_procuratura.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Procuratura at 475 per star. A half-star raise from 2.5 to 3 gives -237.5, which
				// the int cast truncates toward zero to -237.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_procuratura - rating) * m_Cost_procuratura);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_procuratura);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_procuratura = m_procuratura.getRating();
				HideMenuLower(false);
			}
		});
		m_pravgram.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Pravgram at 625 per star, priced against its own baseline, which starts at 2.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_pravgram - rating) * m_Cost_pravgram);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_pravgram);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_pravgram = m_pravgram.getRating();
				HideMenuLower(false);
			}
		});
		m_control.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Control at 640 per star: 3 to 4 gives -640 income per day.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_control - rating) * m_Cost_control);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_control);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_control = m_control.getRating();
				HideMenuLower(false);
			}
		});
		m_otchet.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Otchet at 650 per star: 3 to 3.5 gives -325 income per day.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_otchet - rating) * m_Cost_otchet);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_otchet);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_otchet = m_otchet.getRating();
				HideMenuLower(false);
			}
		});
		m_freehelp.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Freehelp at 475 per star, starting from a baseline of 1: 1 to 3 gives -950
				// income per day and +0.45 popularity.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_freehelp - rating) * m_Cost_freehelp);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_freehelp);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_freehelp = m_freehelp.getRating();
				HideMenuLower(false);
			}
		});
	}
	@Override
	protected void onStop(){
		super.onStop();
		// Rewinds the ad animation to its first frame and stops it while the screen is hidden.
		// This relies on adAnimation having loaded.
		adAnimation.seekToFrame( 0);
		adAnimation.stop(); 
	}

	public void repeatAnimation() {
		// The first call starts the drawable that onCreate stopped. Every call then sets one loop
		// and resets it, so the GIF plays exactly once from the start.
		if( animationPaused) {
			animationPaused = false;
			adAnimation.start();
		}
		adAnimation.setLoopCount( 1);
		adAnimation.reset();
	}

	private void startTimer() {
		if (animationCountDownTimer == null) {
			// A 10000 ms countdown with 500 ms ticks that does nothing per tick. onFinish replays
			// the GIF and restarts the same countdown, giving one replay every 10 s until
			// onDestroy cancels it. The null check keeps a single instance.
			animationCountDownTimer = new CountDownTimer( 10000, 500) {
				@Override
				public void onTick( long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					repeatAnimation();
					animationCountDownTimer.start();
				}
			}.start();
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity. The flag is set so the coming onPause and onDestroy do not
		// pause or stop the music, and then MainActivity is opened.
		super.onBackPressed();
		m_ButtonBackTouch = true;
		startActivity(new Intent(m_Context, MainActivity.class));
	}

	@Override
	public void onDestroy() {
		// Drops UI runnables still queued by the timer task, so none touch views after
		// destruction.
		uiHandler.removeCallbacksAndMessages(null);
		if (animationCountDownTimer != null)
			animationCountDownTimer.cancel();
		// Music is stopped only when the activity is not closing toward another screen of this
		// app.
		if (!m_ButtonBackTouch) {
			stopService(new Intent(this, BackgroundAudioService.class));
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the music unless the user is moving to another screen of this app.
		if (!m_ButtonBackTouch) {
			final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
			if (Build.VERSION.SDK_INT <= 27) {
				startService(svc);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Runnable o = new Runnable() {
							@Override
							public void run() {
								startService(svc);
							}
						};
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(o, 1000);
					}
				});
			}
		}
		// The timer is cancelled before saving so no new tick starts after the state is written.
		// onResume creates a new Timer.
		if (myTimer != null)
			myTimer.cancel();
		myTimer = null;
		// Saves the main state first, then each economy helper created by earlier ticks, then the
		// second tab if it was opened.
		RecordMainData();
		if (m_EPD != null)
			m_EPD.SaveDataToBD();
		if (m_ED != null)
			m_ED.SaveDataToBD();
		if (m_FMD != null)
			m_FMD.SaveDataToBD();
		if (m_FID != null)
			m_FID.SaveDataToBD();
		if (m_FUID != null)
			m_FUID.SaveDataToBD();
		if (m_GID != null)
			m_GID.SaveDataToBD();
		if (m_LID != null)
			m_LID.SaveDataToBD();
		if (m_MEDD != null)
			m_MEDD.SaveDataToBD();
		if (m_MLID != null)
			m_MLID.SaveDataToBD();
		if (m_NFD != null)
			m_NFD.SaveDataToBD();
		if (m_TID != null)
			m_TID.SaveDataToBD();
		if (m_CID != null)
			m_CID.SaveDataToBD();
		Log.e("Justice", "ONPAUSE");
		if (m_JS != null)
			m_JS.SaveDataToBD();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the music unless returning from a screen of this app. The flag is cleared
		// afterwards, so the next onPause treats leaving as leaving the app.
		if (!m_ButtonBackTouch) {
			final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
			if (Build.VERSION.SDK_INT <= 27) {
				startService(svc);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Runnable o = new Runnable() {
							@Override
							public void run() {
								startService(svc);
							}
						};
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(o, 1000);
					}
				});
			}
		}
		m_ButtonBackTouch = false;
		// A fresh Timer is needed because onPause cancelled the previous one. initStartData
		// reloads all main fields from the database before ticking resumes, and a paused game
		// stays paused.
		myTimer = new Timer();
		initStartData();
		if (m_play || m_doubleplay)
			RecoverTimer();
	}

	/**
	 * Schedules the daily tick: the first run is immediate, then one run every 1000 ms at double
	 * speed or 3000 ms at normal speed. It requires a live myTimer and a prior initStartData,
	 * which sets m_calendar, m_Manifestation and m_Zabastovka.
	 */
	private void RecoverTimer() {
		long time;
		if (m_doubleplay)
			time = 1000;
		else
			time = 3000;
		final Justice activity = this;
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The income is added through Double.toString, so 1000.0 becomes exactly 1000.0 in
				// BigDecimal.
				m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS))); // Update Money
				m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				m_calendar.add(Calendar.DAY_OF_MONTH, 1);
				String plus = " (+";
				// A negative income carries its own minus sign, so only the opening bracket is
				// used: "(-500.0)" rather than "(+-500.0)".
				if (m_PLUSPLUS < 0)
					plus = " (";
				if (m_PremiumShop == null)
					m_PremiumShop = new PremiumShop(m_Context);
				final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				// The 4 here is the rounding mode HALF_UP, not a scale, so the result keeps the
				// population's own scale. After one tick 196075347 becomes 196075397.0 (scale 1),
				// and dividing by 1000000 gives 196.1.
				BigDecimal bigDecimal = m_POPULATION.divide(new BigDecimal("1000000"), 4);
				final String POPULATION = DF_For_Popularity.format(bigDecimal) + " " + getResources().getString(R.string.amount40);
				// PopularityDrop is built once, on the first tick, from the population at that
				// moment. Its coefficient is then subtracted from popularity on every tick.
				if (m_PopularityDrop == null) { // Update Popularity
					m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
					m_PopularityDrop.UpdatePopularity();
				}
				m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
				// Clamping happens only here and in initStartData, so event penalties applied
				// later on the UI thread can leave popularity outside 0..100 until the next tick.
				if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
					m_POPULARITY = 100;
				} else {
					if (m_POPULARITY < 0)
						m_POPULARITY = 0;
				}
				final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
				// Calendar months are zero-based, so the month gets +1 for display; day 5 of month
				// index 2 in 2016 shows as 05.03.2016.
				int month = m_calendar.get(Calendar.MONTH) + 1;
				String day;
				if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
					day = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				else
					day = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				String table_month;
				if (month < 10)
					table_month = "0" + String.valueOf(month);
				else
					table_month = String.valueOf(month);
				final String formattedDate = day + "." + table_month + "." + m_calendar.get(Calendar.YEAR);
				// The advanced calendar is copied back into the saved date fields that
				// RecordMainData writes.
				m_YEAR = m_calendar.get(Calendar.YEAR);
				m_MONTH = m_calendar.get(Calendar.MONTH);
				m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
				// Population in units of 50000, rounded HALF_UP at the population's scale.
				// 196075397.0 / 50000 = 3921.50794 becomes 3921.5, which parses and casts to 3921.
				int populationForNews = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
				String currentNews = "";
				// A news line is built only when the counter reaches 2 and the counter then
				// restarts at 0. Other ticks leave news empty, and the UI keeps the previous text.
				if (m_CountForNews == 2) {
					MainNews mainNews = new MainNews(m_Context, m_city, populationForNews, m_DAY, month);
					currentNews = mainNews.getNews();
					m_CountForNews = 0;
				} else
					m_CountForNews++;
				final String news = currentNews;
				// The building data of the second tab updates on the timer thread; its text is
				// refreshed later in the UI runnable.
				if(m_JS!=null)
					m_JS.UpdateDataBuilding();
				// Built only once. From then on m_POPULATION_PLUS keeps the value it returned on
				// that first tick.
				if (m_PopulationRegulation == null) {
					m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
				}
				// The popularity warning is armed once when popularity falls below 30 and rearmed
				// only after it rises above 30; exactly 30 changes neither. The show flag is set
				// only on the tick that arms it and is consumed on the UI thread.
				if (m_DialogHelpMinRes == null)
					m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
				if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
					m_DialogHelpMinRes.SetPopularity(1);
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
				if (m_POPULARITY > 30)
					m_DialogHelpMinRes.SetPopularity(0);
				// Same one-shot scheme for population against MyApplication.PopulationForMinimum:
				// armed below it, rearmed above it.
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
					m_DialogHelpMinRes.SetPopulation(1);
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Population(0);
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0)
					m_DialogHelpMinRes.SetPopulation(0);
				if (m_Adviser == null)
					m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
				// The adviser is rolled on each tick. SearchId runs here, and its dialog is shown
				// later on the UI thread.
				final boolean statusAdviser = m_Adviser.GetProbability();
				if (statusAdviser)
					m_Adviser.SearchId();
				// Each economy helper is constructed once with mostly null arguments plus this
				// activity. Its UpdateDataBuilding runs on every tick with the new date, and its
				// result decides whether the UI runnable shows that helper's notice.
				if (m_CID == null) {
					m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_EPD == null) {
					m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_ED == null) {
					m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FMD == null) {
					m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FID == null) {
					m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FUID == null) {
					m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_GID == null) {
					m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_LID == null) {
					m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MEDD == null) {
					m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MLID == null) {
					m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_NFD == null) {
					m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_TID == null) {
					m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, activity,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				// The protest and strike events are rolled on each tick. Their text is prepared
				// here, and their dialogs and penalties are applied on the UI thread.
				m_Manifestation.GetProbability();
				final boolean manifestBoolean = m_Manifestation.GetEvent();
				if (manifestBoolean)
					m_Manifestation.GetString();
				m_Zabastovka.GetProbability();
				final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
				if (m_ZabastovBoolean)
					m_Zabastovka.GetString();
				// The epidemic is created once with the income at that time, then GetProcent runs
				// on every tick.
				if (m_Epidemic == null)
					m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
				m_Epidemic.GetProcent();
				// The disaster percentage is computed only while it is still 0 and disasters are
				// not switched off by the premium option.
				if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
					Log.e(TAG, "m_Disaster.m_Procent");
					m_Disaster.GetProcent(m_POPULATION);
				}
				boolean statusDisaster;
				// A disaster happens only if the premium option leaves disasters on and the
				// probability roll succeeds; the roll is skipped otherwise.
				if (m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability())
					statusDisaster = true;
				else
					statusDisaster = false;
				double costdisaster;
				int amountdisaster;
				String message_article;
				final float popularitydisaster;
				final String[] m_city_split;
				final int index_disaster;
				if (statusDisaster) {
					// Cost, casualties, title and popularity effect are fixed now. The affected
					// city is chosen at random from the comma-separated list, e.g. index 0..2 for
					// three cities.
					costdisaster = m_Disaster.GetCost(m_PLUSPLUS);
					amountdisaster = m_Disaster.AmountPeople();
					message_article = m_Disaster.getTitle();
					popularitydisaster = m_Disaster.getPopularity();
					Random random = new Random();
					m_city_split = m_city.split(",");
					index_disaster = random.nextInt(m_city_split.length);
				} else {
					// Neutral values are set so the final copies below are always assigned; they
					// are unused when no disaster occurs.
					costdisaster = 0;
					amountdisaster = 0;
					message_article = null;
					popularitydisaster = 0;
					m_city_split = new String[0];
					index_disaster = 0;
				}
				if (m_GeneralStaffArmy == null) {
					// GeneralStaffArmy gets a one-based month once at creation, while AttackUs
					// receives the zero-based date fields on every tick.
					int m_MONTH_ARMY = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, m_MONTH_ARMY, m_YEAR);
				}
				if (m_AttackUs == null) {
					m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
				}
				m_AttackUs.m_YEAR = m_YEAR;
				m_AttackUs.m_MONTH = m_MONTH;
				m_AttackUs.m_DAY = m_DAY;
				int indexWar = 0;
				boolean war = false;
				boolean result = false;
				boolean dogovor = false;

				// War happens only if the premium option leaves wars on and the roll succeeds, and
				// only for a country index that CheckCountryIs accepts. If a treaty exists no
				// battle is fought; otherwise AttackCountry decides win or loss.
				if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()) {
					indexWar = m_AttackUs.GetCountry();
					boolean is_country = m_AttackUs.CheckCountryIs(indexWar);
					if (is_country) {
						war = true;
						dogovor = m_AttackUs.CheckCountryDogovor(indexWar);
						if (!dogovor)
							result = m_AttackUs.AttackCountry(indexWar);
					}
				}
				// Final copies for the UI runnable, which can only capture effectively final
				// locals.
				final boolean finalWar = war;
				final boolean finalDogovor = dogovor;
				final int finalIndexWar = indexWar;
				final boolean finalResult = result;
				final boolean statusdisaster = statusDisaster;
				final String finalMessage_article = message_article;
				final String[] finalCity_disaster = m_city_split;
				final int finalIndex_disaster = index_disaster;
				final int finalAmoundDisaster = amountdisaster;
				final double finalCostDisaster = costdisaster;
				final float finalPopularityDisaster = popularitydisaster;
				// Runs on the main thread. The header strings were formatted before this tick's
				// events, so penalties applied below appear on the screen only at the next tick.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if(m_JS!=null)
							m_JS.UpdateDataText();
						m_TV_Money.setText(MONEY); // Money
						m_TV_Population.setText(POPULATION); // Population
						m_TV_Popularity.setText(POPULARITY); // Popularity in %
						if (m_POPULARITY < 30)
							m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
						if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
							m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
						m_DATE_TV.setText(formattedDate); // Date
						if (!news.equals(""))
							m_NEWS_TV.setText(news); // News
						if (statusAdviser)
							m_Adviser.GetDialogAdvice();
						// When the epidemic reports statusEpidemic false, its dialog is shown and
						// its money, popularity and population losses are applied.
						if(!m_Epidemic.statusEpidemic) {
							m_Epidemic.ShowDialog();
							//          Money
							m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
							//          Popularity
							m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
							//          Population
							m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
						}
						//          Manifestation
						if (manifestBoolean) {
							// A protest costs its m_MONEY amount and lowers popularity; a strike
							// only lowers popularity.
							m_Manifestation.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
						}
						//          Zabastovka
						if (m_ZabastovBoolean) {
							m_Zabastovka.ShowDialog();
							m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
						}
						// Each show flag is cleared before its dialog opens, so every arming shows
						// the dialog once.
						if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}
						if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}
						// Economy notices appear only while the economy dialog option in Parametrs
						// is 1.
						if (m_parametrs.m_StatusDialogEconomy == 1) {
							if (CheckEconomy_CID)
								m_CID.DialogInform();
							if (CheckEconomy_EPD)
								m_EPD.DialogInform();
							if (CheckEconomy_ED)
								m_ED.DialogInform();
							if (CheckEconomy_FMD)
								m_FMD.DialogInform();
							if (CheckEconomy_FID)
								m_FID.DialogInform();
							if (CheckEconomy_FUID)
								m_FUID.DialogInform();
							if (CheckEconomy_GID)
								m_GID.DialogInform();
							if (CheckEconomy_LID)
								m_LID.DialogInform();
							if (CheckEconomy_MEDD)
								m_MEDD.DialogInform();
							if (CheckEconomy_MLID)
								m_MLID.DialogInform();
							if (CheckEconomy_NFD)
								m_NFD.DialogInform();
							if (CheckEconomy_TID)
								m_TID.DialogInform();
						}
						String country_message;
						// With a treaty only the defense dialog is shown. A win costs
						// GetPeopleDiedForWin people. A loss sets money to zero by subtracting it
						// from itself, lowers popularity by MyApplication.ProcentForWar and costs
						// GetPeopleDiedForLose people.
						if (finalWar) {
							if (finalDogovor) {
								m_AttackUs.DialogDefense(nameCountry[finalIndexWar]);
							} else {
								if (finalResult) {
									m_AttackUs.DialogWin(nameCountry[finalIndexWar]);
									int dead_people = m_AttackUs.GetPeopleDiedForWin();
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(dead_people));
								} else {
									m_AttackUs.DialogLose(nameCountry[finalIndexWar]);
									m_MONEY = m_MONEY.subtract(m_MONEY);
									m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
									int dead_people = m_AttackUs.GetPeopleDiedForLose();
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(dead_people));
								}
							}
						}
						if (statusdisaster) {
							// The disaster dialog shows the title, the city, the casualties and
							// the cost. Touching outside does not close it, so the player must
							// pick a choice or press back.
							final Dialog blankPolice;
							blankPolice = new Dialog(m_Context);
							blankPolice.setCanceledOnTouchOutside(false);
							blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = LayoutInflater.from(m_Context);
							LinearLayout layout;
							layout = (LinearLayout) inflater.inflate(R.layout.dialogdisaster, null, false);
							Rect displayRectangle = new Rect();
							Window window = activity.getWindow();
							window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
							// The dialog is at least 60% of the visible window width.
							layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
							TextView textView = layout.findViewById(R.id.textView224);
							textView.setText(finalMessage_article);
							textView = layout.findViewById(R.id.textView230);
							country_message = String.format(m_Context.getResources().getString(R.string.disaster1), finalCity_disaster[finalIndex_disaster]);
							textView.setText(country_message);
							textView = layout.findViewById(R.id.textView232);
							country_message = String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmoundDisaster));
							textView.setText(country_message);
							textView = layout.findViewById(R.id.textView234);
							country_message = String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster));
							textView.setText(country_message);
							layout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Declining help applies both losses: popularity drops by the
									// disaster's amount and the casualties leave the population.
									m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmoundDisaster)));
									blankPolice.dismiss();
								}
							});
							// Back-button cancel counts the same as declining help.
							blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmoundDisaster)));
									blankPolice.dismiss();
								}
							});
							layout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Paying removes the cost from money and raises popularity by
									// the disaster's amount; the population loss is not applied.
									m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
									m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
									blankPolice.dismiss();
								}
							});
							blankPolice.setContentView(layout);
							try {
								// The dialog is shown only if the activity is not finishing, and
								// any exception from show is ignored.
								if (!((Activity)m_Context).isFinishing())
									blankPolice.show();
							}
							catch (Exception e) {}
						}
						// Game over by population: the game pauses, the timer stops and a message
						// appears. The reset runs only from its cancel listener, so dismissing it
						// with back or an outside touch restarts the game.
						if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0) {
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
							m_play_IV.setImageResource(R.mipmap.ic_play);
							m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
							if (myTimer != null)
								myTimer.cancel();
							myTimer = null;
							AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
							builder.setMessage(getResources().getString(R.string.buntypopulation));
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									// Resets the in-memory state, closes and deletes the database,
									// then relaunches the app's launch activity with CLEAR_TOP.
									// The flag keeps the music running through the switch.
									m_PLUSPLUS = 1000;
									m_pause = false;
									m_play = true;
									m_doubleplay = false;
									m_pause_IV.setImageResource(R.mipmap.ic_pause);
									m_play_IV.setImageResource(R.mipmap.ic_play_active);
									m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
									m_POPULARITY = 50;
									m_POPULATION = new BigDecimal("196075347");
									m_POPULATION_PLUS = 50;
									m_YEAR = 2016;
									m_MONTH = 0;
									m_DAY = 1;
									if (myTimer != null)
										myTimer.cancel();
									myTimer = null;
									DBHelper.getInstance( m_Context).close();
									deleteDatabase("DBBrazilSecond");
									m_ButtonBackTouch = true;
									Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
									mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(mStartActivity);
								}
							});
							try {
								if (!((Activity)m_Context).isFinishing())
									builder.show();
							}
							catch (Exception e) {}
						}
						// Game over by popularity at or below 1: the game pauses, then two
						// messages are chained by their cancel listeners, and cancelling the
						// second resets and relaunches exactly as the population game over does.
						if (m_POPULARITY <= 1) {
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
							m_play_IV.setImageResource(R.mipmap.ic_play);
							m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
							if (myTimer != null)
								myTimer.cancel();
							myTimer = null;
							AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
							builder.setMessage(getResources().getString(R.string.protest2) +
									getResources().getString(R.string.protest3) +
									getResources().getString(R.string.protest4));
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									AlertDialog.Builder ALERT = new AlertDialog.Builder(m_Context);
									ALERT.setMessage(getResources().getString(R.string.protest5) +
											getResources().getString(R.string.protest6));
									ALERT.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											m_PLUSPLUS = 1000;
											m_pause = false;
											m_play = true;
											m_doubleplay = false;
											m_pause_IV.setImageResource(R.mipmap.ic_pause);
											m_play_IV.setImageResource(R.mipmap.ic_play_active);
											m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
											m_POPULARITY = 50;
											m_POPULATION = new BigDecimal("196075347");
											m_POPULATION_PLUS = 50;
											m_YEAR = 2016;
											m_MONTH = 0;
											m_DAY = 1;
											if (myTimer != null)
												myTimer.cancel();
											myTimer = null;
											DBHelper.getInstance( m_Context).close();
											deleteDatabase("DBBrazilSecond");
											m_ButtonBackTouch = true;
											Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
											mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(mStartActivity);
										}
									});
									try {
										if (!((Activity)m_Context).isFinishing())
											ALERT.show();
									}
									catch (Exception e) {}
								}
							});
							try {
								if (!((Activity)m_Context).isFinishing())
									builder.show();
							}
							catch (Exception e) {}
						}
					}
				});
			}
		}, 0, time);
	}
	/**
	 * Click handler for the top bar, dispatched by view id. Play and double speed act only when
	 * not already active. Each cancels the old Timer and schedules a new one at its own period;
	 * pause just cancels.
	 */
	public void TopMenu(View view) {
		switch(view.getId()) {
			case R.id.play:
				if (!m_play) {
					m_pause_IV.setImageResource(R.mipmap.ic_pause);
					m_play_IV.setImageResource(R.mipmap.ic_play_active);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
					m_pause = false;
					m_play = true;
					m_doubleplay = false;
					if (myTimer != null)
						myTimer.cancel();
					myTimer = null;
					myTimer = new Timer();
					RecoverTimer();
				}
				break;
			case R.id.pause:
				if (!m_pause) {
					m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
					m_play_IV.setImageResource(R.mipmap.ic_play);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
					m_pause = true;
					m_play = false;
					m_doubleplay = false;
					if (myTimer != null)
						myTimer.cancel();
					myTimer = null;
				}
				break;
			case R.id.doubleplay:
				if (!m_doubleplay) {
					m_pause_IV.setImageResource(R.mipmap.ic_pause);
					m_play_IV.setImageResource(R.mipmap.ic_play);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
					m_pause = false;
					m_play = false;
					m_doubleplay = true;
					if (myTimer != null)
						myTimer.cancel();
					myTimer = null;
					myTimer = new Timer();
					RecoverTimer();
				}
				break;
			case R.id.imageView:
				// Settings dialog with restart, parameters, help and external link buttons; each
				// closes the dialog before acting.
				final Dialog blankPolice = new Dialog(m_Context);
				blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflatersmall = LayoutInflater.from(this);
				LinearLayout layout = (LinearLayout) inflatersmall.inflate(R.layout.dialogsettings, null, false);
				final Justice activity = this;
				Button button = (Button) layout.findViewById(R.id.button10);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						// Restart asks for confirmation in a second dialog at least 60% of the
						// window width.
						final Dialog DialogRestart = new Dialog(m_Context);
						DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflatersmall = LayoutInflater.from(m_Context);
						LinearLayout layout;
						layout = (LinearLayout) inflatersmall.inflate(R.layout.dialogevent, null, false);
						Rect displayRectangle = new Rect();
						Window window = activity.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
						layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
						TextView textView = layout.findViewById(R.id.textView230);
						String ok_message = getResources().getString(R.string.restartmsg);
						textView.setText(ok_message);
						layout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Confirming resets the same fields as the game-over paths and
								// also zeroes money. It then closes and deletes the database and
								// relaunches the app's launch activity.
								m_MONEY = new BigDecimal("0");
								m_PLUSPLUS = 1000;
								m_pause = false;
								m_play = true;
								m_doubleplay = false;
								m_pause_IV.setImageResource(R.mipmap.ic_pause);
								m_play_IV.setImageResource(R.mipmap.ic_play_active);
								m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
								m_POPULARITY = 50;
								m_POPULATION = new BigDecimal("196075347");
								m_POPULATION_PLUS = 50;
								m_YEAR = 2016;
								m_MONTH = 0;
								m_DAY = 1;
								if (myTimer != null)
									myTimer.cancel();
								myTimer = null;
								DBHelper.getInstance( m_Context).close();
								deleteDatabase("DBBrazilSecond");
								Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
								mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								m_ButtonBackTouch = true;
								startActivity(mStartActivity);
								DialogRestart.dismiss();
							}
						});
						layout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogRestart.dismiss();
							}
						});
						DialogRestart.setContentView(layout);
						DialogRestart.show();
					}
				});
				Button ButtonParametres = (Button) layout.findViewById(R.id.button19);
				ButtonParametres.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						Dialog dialog = new Dialog(m_Context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = LayoutInflater.from(m_Context);
						LinearLayout layout;
						layout = (LinearLayout) inflater.inflate(R.layout.dialogparametrs, null, false);
						Rect displayRectangle = new Rect();
						Window window = activity.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
						// The parameters dialog is at least 80% of the window width. Its three
						// controls write through Parametrs, so the choices persist.
						layout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
						final ImageView ButtonMusic;
						ButtonMusic = (ImageView) layout.findViewById(R.id.imageView52);
						if (m_parametrs.m_StatusMusic == 0)
							ButtonMusic.setImageResource(R.mipmap.icon_music_off);
						ButtonMusic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The music toggle flips by the stored status, not by the icon:
								// turning it on starts the service with the delay used elsewhere,
								// and turning it off stops the service.
								if (m_parametrs.m_StatusMusic == 0) {
									m_parametrs.ChangeMusicStatus(1);
									ButtonMusic.setImageResource(R.mipmap.icon_music_on);
									final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
									if (Build.VERSION.SDK_INT <= 27) {
										startService(svc);
									} else {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Runnable o = new Runnable() {
													@Override
													public void run() {
														startService(svc);
													}
												};
												Handler h = new Handler(Looper.getMainLooper());
												h.postDelayed(o, 1000);
											}
										});
									}
								} else {
									m_parametrs.ChangeMusicStatus(0);
									ButtonMusic.setImageResource(R.mipmap.icon_music_off);
									stopService(new Intent(activity, BackgroundAudioService.class));
								}
							}
						});
						final ToggleButton ButtonMap;
						ButtonMap = (ToggleButton) layout.findViewById(R.id.toggleButton);
						if (m_parametrs.m_StatusMap == 1)
							ButtonMap.setChecked(true);
						ButtonMap.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Both toggles flip from the stored status and then set their
								// checked state to match, so the widget follows Parametrs.
								if (m_parametrs.m_StatusMap == 0) {
									m_parametrs.ChangeMapStatus(1);
									ButtonMap.setChecked(true);
								}
								else {
									m_parametrs.ChangeMapStatus(0);
									ButtonMap.setChecked(false);
								}
							}
						});
						final ToggleButton ButtonDialogEconomy;
						ButtonDialogEconomy = (ToggleButton) layout.findViewById(R.id.toggleButton2);
						if (m_parametrs.m_StatusDialogEconomy == 0)
							ButtonDialogEconomy.setChecked(false);
						ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (m_parametrs.m_StatusDialogEconomy == 0) {
									m_parametrs.ChangeDialogEconomyStatus(1);
									ButtonDialogEconomy.setChecked(true);
								}
								else {
									m_parametrs.ChangeDialogEconomyStatus(0);
									ButtonDialogEconomy.setChecked(false);
								}
							}
						});
						dialog.setContentView(layout);
						dialog.show();
					}
				});
				Button ButtonForHelp;
				ButtonForHelp = (Button) layout.findViewById(R.id.button11);
				ButtonForHelp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						// The flag is set before opening Help, so the music keeps playing.
						m_ButtonBackTouch = true;
						startActivity(new Intent(m_Context, Help.class));
					}
				});
				Button ButtonFacebook;
				ButtonFacebook = (Button) layout.findViewById(R.id.button5);
				ButtonFacebook.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens a social page in an external viewer without setting the flag, so
						// the music pauses in onPause.
						blankPolice.dismiss();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage")));
					}
				});
				Button ButtonOldVersion;
				ButtonOldVersion = (Button) layout.findViewById(R.id.button193);
				ButtonOldVersion.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						// Tries the store app first and falls back to the web store page when no
						// app handles the market scheme.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
						}
					}
				});
				Button ButtonFacebookOurApps;
				ButtonFacebookOurApps = (Button) layout.findViewById(R.id.button12);
				ButtonFacebookOurApps.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
					}
				});
				blankPolice.setContentView(layout);
				blankPolice.show();
				break;
			// The shop is opened with the flag set, so the music is not paused.
			case R.id.imageView21:
				m_ButtonBackTouch = true;
				startActivity(new Intent(m_Context, Shop.class));
				break;
		}
	}
	/**
	 * Loads the first generalinfo row into the main fields, restores the speed buttons, clamps
	 * popularity and fills the header views. With no row the fields keep their current values. The
	 * calendar and both event helpers are rebuilt either way, because RecoverTimer uses them.
	 */
	private void initStartData() {
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
		Cursor cursor = db.query("generalinfo", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) { // Start Data
				m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
				m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
				m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
				m_city = cursor.getString(cursor.getColumnIndex("city"));
				m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
				m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));
				m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
				m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
				m_DAY = cursor.getInt(cursor.getColumnIndex("day"));
				// Speed code: 1 means pause, 2 means play, and any other value falls back to
				// double speed.
				int pause = cursor.getInt(cursor.getColumnIndex("buttonindex"));
				if (pause == 1) { // Pause
					m_pause = true;
					m_play = false;
					m_doubleplay = false;
					m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
					m_play_IV.setImageResource(R.mipmap.ic_play);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
				} else if (pause == 2) {
					m_play = true; // Play
					m_pause = false;
					m_doubleplay = false;
					m_pause_IV.setImageResource(R.mipmap.ic_pause);
					m_play_IV.setImageResource(R.mipmap.ic_play_active);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
				} else {
					m_doubleplay = true; // DoublePlay
					m_pause = false;
					m_play = false;
					m_pause_IV.setImageResource(R.mipmap.ic_pause);
					m_play_IV.setImageResource(R.mipmap.ic_play);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
				}
				String plus = " (+";
				if (m_PLUSPLUS < 0)
					plus = " (";
				if (m_POPULARITY < 0)
					m_POPULARITY = 0;
				if (m_PremiumShop == null)
					m_PremiumShop = new PremiumShop(m_Context);
				// Same clamp as in the tick: above 100, or premium rating option 1, gives 100.
				if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
					m_POPULARITY = 100;
				String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				BigDecimal bigDecimal = m_POPULATION.divide(new BigDecimal("1000000"), 4);
				String POPULATION = DF_For_Popularity.format(bigDecimal) + " " + getResources().getString(R.string.amount40);
				String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
				int table_month = m_MONTH + 1;
				String day;
				if (m_DAY < 10)
					day = "0" + String.valueOf(m_DAY);
				else
					day = String.valueOf(m_DAY);
				String month;
				if (table_month < 10)
					month = "0" + String.valueOf(table_month);
				else
					month = String.valueOf(table_month);
				String formattedDate = day + "." + month + "." + m_YEAR;
				// Money
				m_TV_Money.setText(MONEY);
				// Population
				m_TV_Population.setText(POPULATION);
				// Popularity
				m_TV_Popularity.setText(POPULARITY);
				if (m_POPULARITY < 30)
					m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
				else
					m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
					m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
				else
					m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
				// Date
				m_DATE_TV.setText(formattedDate);
			}
		}
		if (cursor != null)
			cursor.close();
		m_calendar = Calendar.getInstance();
		// clear zeroes the time-of-day fields, so adding one day moves only the date.
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);
		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
	}
	/**
	 * Writes the main state into the generalinfo row with id 1 inside a transaction; no row is
	 * inserted here. endTransaction in finally commits only if setTransactionSuccessful was
	 * reached.
	 */
	private void RecordMainData() {
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		db.beginTransaction();
		try
		{
			ContentValues cv = new ContentValues();
			// Inverse of the decoding in initStartData: pause 1, play 2, double speed 3.
			if (m_pause)
				cv.put("buttonindex", 1);
			else {
				if (m_play)
					cv.put("buttonindex", 2);
				else
					cv.put("buttonindex", 3);
			}
			// Money and population are stored as decimal strings, so no digits are lost when they
			// are read back as BigDecimal.
			cv.put("money", m_MONEY.toString());
			cv.put("plusplus", m_PLUSPLUS);
			cv.put("city", m_city);
			cv.put("popularity", m_POPULARITY);
			cv.put("population", m_POPULATION.toString());
			cv.put("populationplus", m_POPULATION_PLUS);
			cv.put("year", m_YEAR);
			cv.put("month", m_MONTH);
			cv.put("day", m_DAY);
			db.update("generalinfo", cv, "id = 1", null);
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
	/**
	 * Saves the eight baseline ratings, inserting on first launch and updating row id 1
	 * afterwards. onClickBottom calls it after copying the bar values into the baselines.
	 */
	private void initBD() {
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("sud", m_Rating_sud);
			cv.put("turma", m_Rating_turma);
			cv.put("notariat", m_Rating_notariat);
			cv.put("procuratura", m_Rating_procuratura);
			cv.put("pravgram", m_Rating_pravgram);
			cv.put("control", m_Rating_control);
			cv.put("otchet", m_Rating_otchet);
			cv.put("freehelp", m_Rating_freehelp);
			if (m_FirstLaunch) {
				db.insert("justicerating", null, cv);
				m_FirstLaunch = false;
			}
			else
				db.update("justicerating", cv, "id = 1", null);
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
	/**
	 * Reloads the saved ratings and puts them back on the bars. Each setRating call fires that
	 * bar's listener, which adds its reverse difference to the pending changes and shows the
	 * panel. Callers must therefore zero the pending values and hide the panel afterwards, as
	 * onClickBottom does.
	 */
	private void CancelChange() {
		SQLiteDatabase db = DBHelper.getInstance( m_Context).getReadableDatabase();
		Cursor cursor = db.query("justicerating", null, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				m_Rating_sud = cursor.getFloat(cursor.getColumnIndex("sud"));
				m_sud.setRating(m_Rating_sud);
				m_Rating_turma = cursor.getFloat(cursor.getColumnIndex("turma"));
				m_turma.setRating(m_Rating_turma);
				m_Rating_notariat = cursor.getFloat(cursor.getColumnIndex("notariat"));
				m_notariat.setRating(m_Rating_notariat);
				m_Rating_procuratura = cursor.getFloat(cursor.getColumnIndex("procuratura"));
				m_procuratura.setRating(m_Rating_procuratura);
				m_Rating_pravgram = cursor.getFloat(cursor.getColumnIndex("pravgram"));
				m_pravgram.setRating(m_Rating_pravgram);
				m_Rating_control = cursor.getFloat(cursor.getColumnIndex("control"));
				m_control.setRating(m_Rating_control);
				m_Rating_otchet = cursor.getFloat(cursor.getColumnIndex("otchet"));
				m_otchet.setRating(m_Rating_otchet);
				m_Rating_freehelp = cursor.getFloat(cursor.getColumnIndex("freehelp"));
				m_freehelp.setRating(m_Rating_freehelp);
			}
		}
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Shows or hides the confirm and cancel buttons together with the cost text and the smile.
	 */
	private void HideMenuLower(boolean hide) {
		if (hide) {
			m_Okay.setVisibility(View.GONE);
			m_Cancel.setVisibility(View.GONE);
			m_Cost.setVisibility(View.GONE);
			m_Smile.setVisibility(View.GONE);
		} else {
			m_Okay.setVisibility(View.VISIBLE);
			m_Cancel.setVisibility(View.VISIBLE);
			m_Cost.setVisibility(View.VISIBLE);
			m_Smile.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Bottom panel handler. Confirm commits only if the income would stay above zero: with 1000
	 * income, a pending -625 leaves 375 and is accepted, while -1000 leaves 0 and is rejected with
	 * a message and the saved ratings restored.
	 */
	public void onClickBottom(View view) {
		switch (view.getId()) {
			case R.id.button2:
				if (m_PLUSPLUS + (double) m_PRICE_CHANGES > 0) {
					m_Rating_sud = m_sud.getRating();
					m_Rating_turma = m_turma.getRating();
					m_Rating_notariat = m_notariat.getRating();
					m_Rating_procuratura = m_procuratura.getRating();
					m_Rating_pravgram = m_pravgram.getRating();
					m_Rating_control = m_control.getRating();
					m_Rating_otchet = m_otchet.getRating();
					m_Rating_freehelp = m_freehelp.getRating();
					initBD();
					// When the net change saves money, the pending popularity change, normally
					// negative then, is multiplied by MyApplication.PopularityCoffRating * 2.7
					// before it is applied.
					if (m_PRICE_CHANGES > 0)
						m_POPULARITY_CHANGES *= MyApplication.PopularityCoffRating * 2.7f;
					m_POPULARITY = m_POPULARITY + m_POPULARITY_CHANGES;
					m_PLUSPLUS = m_PLUSPLUS + (double) m_PRICE_CHANGES;
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
					builder.setMessage(getResources().getString(R.string.moneyranout));
					builder.show();
					CancelChange();
				}
				break;
			case R.id.button:
				CancelChange();
				break;
		}
		// Runs after both buttons, and after CancelChange has fired the bar listeners, so the
		// pending values start at zero and the panel hides again.
		m_PRICE_CHANGES = 0;
		m_POPULARITY_CHANGES = 0;
		HideMenuLower(true);
	}
}
