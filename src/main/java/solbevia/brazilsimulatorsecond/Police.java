/*
 * Runs the police screen of the simulation. Eight rating bars set per-department funding, and
 * their daily cost and popularity effect are previewed and then committed to the database. Two
 * commander pickers charge their daily cost against daily income. A java.util.Timer advances the
 * simulated day: each tick updates money, population, popularity and date on the timer thread,
 * asks the economy, event and war helpers for outcomes, then posts one Runnable to uiHandler that
 * shows dialogs and applies penalties. onResume must load state through initStartData before
 * RecoverTimer schedules ticks, and onPause cancels the timer and writes everything back.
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

public class Police extends Activity {
	private ImageView m_play_IV,
			m_pause_IV,
			m_doubleplay_IV;
	/**
	 * Treasury kept as BigDecimal so repeated additions of the daily income do not pick up binary
	 * rounding; initStartData replaces this default with the saved value.
	 */
	public BigDecimal m_MONEY = new BigDecimal("0");
	public BigDecimal m_POPULATION = new BigDecimal("196075347");
	/**
	 * Population added on every tick; the first tick overwrites it from
	 * PopulationRegulation.GivePopularity.
	 */
	private float m_POPULATION_PLUS = 50f;
	/**
	 * Daily net income added to m_MONEY on every tick. Confirmed rating changes and commander
	 * swaps add to or subtract from it, and both are refused when they would leave it at zero or
	 * below.
	 */
	public double m_PLUSPLUS = 1000d;
	/**
	 * Popularity in percent; the tick and initStartData clamp it to 0..100 before display.
	 */
	public float m_POPULARITY = 50f;
	/**
	 * m_MONTH is zero-based like Calendar.MONTH and is shown and passed to some helpers as m_MONTH
	 * + 1.
	 */
	public int m_YEAR = 2016,
			m_MONTH = 0,
			m_DAY = 1;
	/**
	 * Starts at 2 so the very first tick fetches a news line; after that news is fetched on every
	 * third tick.
	 */
	private int m_CountForNews = 2;
	/**
	 * Grouping format with no decimals, used for the pending cost label and the disaster figures.
	 */
	private DecimalFormat dfPopulation = new DecimalFormat("#,###");
	private RatingBar m_crime,
			m_patrol,
			m_pretrial,
			m_security,
			m_special,
			m_specialpurpose,
			m_president,
			m_proprietary;
	/**
	 * Popularity change per star of rating. Raising one bar by a full star adds 0.225 to the
	 * pending popularity change; lowering it by half a star subtracts 0.1125.
	 */
	private float m_POPULARITY_FOR_RATING = 0.225f;
	/**
	 * Pending popularity change accumulated by the rating listeners; it reaches m_POPULARITY only
	 * when OK is pressed in onClickBottom, and is zeroed after OK or Cancel.
	 */
	private float m_POPULARITY_CHANGES = 0f;
	/**
	 * Industry helpers, created lazily on the first tick. Each is updated every tick and persisted
	 * in onPause when it exists.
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
	/**
	 * Helpers built lazily inside the tick, except m_Manifestation and m_Zabastovka, which
	 * initStartData rebuilds on every resume.
	 */
	private Adviser m_Adviser = null;
	private Manifestation m_Manifestation;
	private Zabastovka m_Zabastovka;
	/**
	 * OK and Cancel of the pending rating change; HideMenuLower shows and hides them together with
	 * the cost label and smile.
	 */
	private Button m_Okay, m_Cancel;
	/**
	 * One decimal place, used for population in millions and for popularity in percent.
	 */
	private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
	private Context m_Context;
	private ImageView m_Smile;
	private TextView m_Cost;
	private Epidemic m_Epidemic = null;
	/**
	 * Baseline rating of each department. The listeners charge only the difference between the new
	 * bar value and this baseline, then move the baseline, so the pending totals stay cumulative.
	 * The defaults are what initBD inserts on a first launch.
	 */
	public float m_Rating_crime = 1.5f,
			m_Rating_patrol = 3,
			m_Rating_pretrial = 2,
			m_Rating_security = 2.5f,
			m_Rating_special = 3,
			m_Rating_specialpurpose = 3,
			m_Rating_president = 4,
			m_Rating_proprietary = 3;
	/**
	 * True when the police table had no row at start, so the next initBD inserts instead of
	 * updating row id 1.
	 */
	private boolean m_FirstLaunch = false;
	/**
	 * Simulated date; built from m_YEAR/m_MONTH/m_DAY in initStartData and advanced by one day per
	 * tick.
	 */
	private Calendar m_calendar;
	/**
	 * Pending change to daily income in whole units. It is negative when the player raises funding
	 * and positive when funding is cut.
	 */
	private int m_PRICE_CHANGES = 0;
	private GeneralStaffArmy m_GeneralStaffArmy = null;
	private AttackUs m_AttackUs = null;

	/**
	 * Cost of one star per day for each department. Raising the crime bar by one star costs 840 a
	 * day, and cutting it by half a star saves 420.
	 */
	public final static float m_Cost_crime = 840;
	public final static float m_Cost_patrol = 600;
	public final static float m_Cost_pretrial = 360;
	public final static float m_Cost_security = 480;
	public final static float m_Cost_special = 570;
	public final static float m_Cost_specialpurpose = 870;
	public final static float m_Cost_president = 900;
	public final static float m_Cost_proprietary = 945;

	/**
	 * Created lazily on the first tick with the population at that moment; its per-tick value is
	 * subtracted from popularity.
	 */
	private PopularityDrop m_PopularityDrop;
	private PremiumShop m_PremiumShop = null;
	private PopulationRegulation m_PopulationRegulation = null;
	private DialogHelpMinRes m_DialogHelpMinRes = null;
	/**
	 * Set before moving to another screen of the app, so onPause and onDestroy leave the music
	 * service running; onResume clears it again.
	 */
	private boolean m_ButtonBackTouch = false;
	private Disaster m_Disaster;
	private final String TAG = "Police";
	/**
	 * Exactly one of the three is set by every branch that changes them. That choice picks the
	 * tick interval and is stored as buttonindex 1, 2 or 3.
	 */
	private Boolean m_pause = false,
			m_play = true,
			m_doubleplay = false;
	/**
	 * Country names indexed by the value AttackUs.GetCountry returns.
	 */
	private String[] nameCountry;
	private TextView m_TV_Money,
			m_TV_Population,
			m_TV_Popularity,
			m_DATE_TV,
			m_NEWS_TV;
	/**
	 * Settings flags read for music, map and economy dialogs, changed through its Change* methods.
	 */
	private Parametrs m_parametrs;
	/**
	 * Created with the activity on the main thread, so Runnables posted from the timer thread run
	 * there; onDestroy drops anything still queued.
	 */
	private final Handler uiHandler = new Handler();
	/**
	 * Null while paused. A cancelled Timer cannot accept new tasks, so every path that resumes
	 * ticking creates a new one before calling RecoverTimer.
	 */
	private Timer myTimer;
	/**
	 * Comma-separated list; the disaster branch splits it and picks a random entry for the dialog
	 * text.
	 */
	private String m_city;
	/**
	 * Labels showing the description of the current police and guard commander.
	 */
	private TextView m_PoliceComm_TV,
			m_GuardComm_TV;
	/**
	 * Daily cost of the current commander of each kind; refunded against the new cost when the
	 * player swaps commanders.
	 */
	private int m_PoliceComm_Cost = 0,
			m_GuardComm_Cost = 0;
	/**
	 * True when the commander table had no row, so the first pick inserts instead of updating row
	 * id 1.
	 */
	private boolean m_PoliceComm_First = false,
			m_GuardComm_First = false;
	/**
	 * Per-tier daily cost of police commanders; the tier is the 0..2 index chosen in
	 * onClickCommander.
	 */
	private final static int[] m_PoliceComm_Costs = {300, 650, 1200};
	/**
	 * Four per-tier values written into the four extra columns of currentpolicecomm, in column
	 * order.
	 */
	private final static int[][] m_PoliceComm_Procent = {{5, 8, 0, 0}, {10, 5, 5, 10}, {15, 15, 10, 15}};
	/**
	 * String resources used both for the label and as the stored description.
	 */
	private final static int[] m_PoliceComm_Names = {R.string.policecomm1, R.string.policecomm2, R.string.policecomm3};
	/**
	 * Per-tier daily cost of guard commanders.
	 */
	private final static int[] m_GuardComm_Costs = {250, 550, 1000};
	/**
	 * Per-tier values for the attack and deffend columns of currentguardcomm, stored as strings.
	 */
	private final static String[][] m_GuardComm_Procent = {{"5", "5"}, {"10", "8"}, {"15", "15"}};
	private final static int[] m_GuardComm_Names = {R.string.guardcomm1, R.string.guardcomm2, R.string.guardcomm3};
	/**
	 * Animated ad button. It is null if the GIF failed to load, and it is driven by startTimer,
	 * repeatAnimation and onStop.
	 */
	private GifDrawable adAnimation;
	private CountDownTimer animationCountDownTimer;
	/**
	 * True until repeatAnimation first starts the GIF.
	 */
	private boolean animationPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, which is why the fullscreen
		// and no-title setup comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.police);
		m_Context = this;
		// Loads the GIF; on IOException the stack trace is printed and the view gets a null
		// drawable.
		GifImageView view = (GifImageView) findViewById(R.id.adButton);
		adAnimation = null;
		try {
			adAnimation = new GifDrawable( getResources(), R.drawable.bt_ad);
			// The GIF is created stopped, and animationPaused records that so repeatAnimation
			// knows it must call start once.
			adAnimation.setLoopCount( 0);
			adAnimation.stop();
			animationPaused = true;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		view.setImageDrawable(adAnimation);
		// Opens the shop with extra type 1.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
					Intent intent = new Intent( m_Context, Shop.class);
					intent.putExtra("type", 1);
					m_Context.startActivity( intent);
				}
		});
		// Without a connection the ad button and imageView212 are hidden and the animation timer
		// is never started.
		if( !Connectivity.isConnected( m_Context)) {
			view.setVisibility(View.GONE);
			findViewById(R.id.imageView212).setVisibility(View.GONE);
		} else {
			startTimer();
		}
		// Default city list from resources; initStartData replaces it with the saved one when
		// generalinfo has a row.
		m_city = getResources().getString(R.string.cityukraine);
		nameCountry = getResources().getStringArray(R.array.country);
		m_Disaster = new Disaster(m_Context);
		// Tells the music service to start. On SDK 27 or lower it starts at once; above that the
		// start is posted to the main looper with a one-second delay. The same pattern is used for
		// pause, resume and the music toggle.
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
		// setup() must run before tabs are added when the TabHost is not hosted by a TabActivity.
		final TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
		tabHost.setup();

		// Two tabs mapped to the two content layouts, first tab selected.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
		tabSpec.setContent(R.id.linearLayout);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tag2");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget4));
		tabSpec.setContent(R.id.linearLayout2);
		tabHost.addTab(tabSpec);

		tabHost.setCurrentTabByTag("tag1");

		// Tab headers are fixed at 30 dp converted to pixels; at density 2.0 that is 60 px. The
		// selected tab title is white and the other teal.
		for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
		{
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height=(int)(30 * getResources().getDisplayMetrics().density);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			if(i==0)
				tv.setTextColor(Color.parseColor("#ffffff"));
			else
				tv.setTextColor(Color.parseColor("#00899a"));
		}
		// Swaps the two title colours so the selected tab stays white.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if("tag2".equals(tabId))
				{
					((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
					((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
				}
				else
				{
					((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
					((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
				}
			}
		});
		// The money, popularity and population labels each open a help message when tapped.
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
		m_crime = (RatingBar) findViewById(R.id.ratingBar);
		m_patrol = (RatingBar) findViewById(R.id.ratingBar1);
		m_pretrial = (RatingBar) findViewById(R.id.ratingBar2);
		m_security = (RatingBar) findViewById(R.id.ratingBar3);
		m_special = (RatingBar) findViewById(R.id.ratingBar4);
		m_specialpurpose = (RatingBar) findViewById(R.id.ratingBar5);
		m_president = (RatingBar) findViewById(R.id.ratingBar6);
		m_proprietary = (RatingBar) findViewById(R.id.ratingBar7);

		// Loads saved department ratings. The rating listeners are attached only after this, so
		// restoring the bars is not counted as a pending change.
		SQLiteDatabase db = DBHelper.getInstance( m_Context).getWritableDatabase();
		Cursor cursor = db.query("police", null,null,null,null,null,null);
		// An empty police table means a first launch: the field defaults are inserted as row one
		// by initBD.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				Log.e(TAG, "CURSOR");
				m_Rating_crime = cursor.getFloat(cursor.getColumnIndex("crime"));
				m_crime.setRating(m_Rating_crime);
				m_Rating_patrol = cursor.getFloat(cursor.getColumnIndex("patrol"));
				m_patrol.setRating(m_Rating_patrol);
				m_Rating_pretrial = cursor.getFloat(cursor.getColumnIndex("pretrial"));
				m_pretrial.setRating(m_Rating_pretrial);
				m_Rating_security = cursor.getFloat(cursor.getColumnIndex("security"));
				m_security.setRating(m_Rating_security);
				m_Rating_special = cursor.getFloat(cursor.getColumnIndex("special"));
				m_special.setRating(m_Rating_special);
				m_Rating_specialpurpose = cursor.getFloat(cursor.getColumnIndex("specialpurpose"));
				m_specialpurpose.setRating(m_Rating_specialpurpose);
				m_Rating_president = cursor.getFloat(cursor.getColumnIndex("president"));
				m_president.setRating(m_Rating_president);
				m_Rating_proprietary = cursor.getFloat(cursor.getColumnIndex("proprietary"));
				m_proprietary.setRating(m_Rating_proprietary);
			}
		} else {
			m_FirstLaunch = true;
			initBD();
		}
		// Cursors are closed on every path, including an empty table.
		if (cursor != null)
			cursor.close();
		// The OK/Cancel panel stays hidden until a rating is moved.
		HideMenuLower(true);
		m_PoliceComm_TV = (TextView) findViewById(R.id.commandercurrent);
		m_GuardComm_TV = (TextView) findViewById(R.id.commandercurrent2);
		m_PoliceComm_TV.setText(getResources().getString(R.string.commandernone));
		m_GuardComm_TV.setText(getResources().getString(R.string.commandernone));
		// Restores the current commanders' cost and label. A missing row leaves the label at
		// commandernone and marks the first pick as an insert.
		cursor = db.query("currentpolicecomm", null, null, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			m_PoliceComm_Cost = cursor.getInt(cursor.getColumnIndex("cost"));
			m_PoliceComm_TV.setText(cursor.getString(cursor.getColumnIndex("description")));
		} else
			m_PoliceComm_First = true;
		if (cursor != null)
			cursor.close();
		cursor = db.query("currentguardcomm", null, null, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			m_GuardComm_Cost = cursor.getInt(cursor.getColumnIndex("cost"));
			m_GuardComm_TV.setText(cursor.getString(cursor.getColumnIndex("description")));
		} else
			m_GuardComm_First = true;
		if (cursor != null)
			cursor.close();
		// Preview of a crime rating change. Moving from 1.5 to 2.5 stars adds (1.5 - 2.5) * 840 =
		// -840 to the pending cost and 0.225 * 1 to pending popularity; the label turns red
		// because the total is negative. The smile image is looked up by name as "smile" plus
		// MyApplication.RatingSmile of the total. The baseline then moves to the new value so the
		// next move adds only its own delta, and the panel is shown.
		m_crime.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The int cast truncates the running total on each move, so fractional parts are
				// dropped step by step.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_crime - rating) * m_Cost_crime);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_crime);
				// Green for zero or savings, red for extra spending.
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				// getIdentifier returns 0 when no mipmap has that name.
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_crime = m_crime.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme as crime with 600 per star; a one-star raise adds -600 to the pending cost.
		m_patrol.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_patrol - rating) * m_Cost_patrol);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_patrol);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_patrol = m_patrol.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme with 360 per star; half a star up adds -180.
		m_pretrial.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_pretrial - rating) * m_Cost_pretrial);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_pretrial);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_pretrial = m_pretrial.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme with 480 per star; going from 2.5 to 2 saves 240 a day.
		m_security.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_security - rating) * m_Cost_security);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_security);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_security = m_security.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme with 570 per star.
		m_special.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_special - rating) * m_Cost_special);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_special);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_special = m_special.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme with 870 per star.
		m_specialpurpose.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_specialpurpose - rating) * m_Cost_specialpurpose);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_specialpurpose);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_specialpurpose = m_specialpurpose.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme with 900 per star; going from 4 to 3 stars saves 900 a day.
		m_president.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_president - rating) * m_Cost_president);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_president);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_president = m_president.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme with 945 per star.
		m_proprietary.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_proprietary - rating) * m_Cost_proprietary);
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating - m_Rating_proprietary);
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				String uri = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				int imageResource = m_Context.getResources().getIdentifier(uri, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(imageResource);
				String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(text);
				m_Rating_proprietary = m_proprietary.getRating();
				HideMenuLower(false);
			}
		});
	}
	/**
	 * Rewinds the ad GIF to its first frame and stops it while the screen is not visible.
	 */
	@Override
	protected void onStop(){
		super.onStop();
		adAnimation.seekToFrame( 0);
		adAnimation.stop(); 
	}

	/**
	 * The first call starts the stopped GIF; each call then limits it to one loop and restarts it
	 * from the beginning, so it plays once per call.
	 */
	public void repeatAnimation() {
		if( animationPaused) {
			animationPaused = false;
			adAnimation.start();
		}
		adAnimation.setLoopCount( 1);
		adAnimation.reset();
	}

	/**
	 * A 10-second countdown whose ticks do nothing; on finish it plays the GIF once and restarts
	 * itself, repeating every 10 seconds until onDestroy cancels it. The null check keeps a second
	 * countdown from being created.
	 */
	private void startTimer() {
		if (animationCountDownTimer == null) {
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

	/**
	 * Finishes this screen and opens MainActivity; the flag keeps onPause and onDestroy from
	 * pausing or stopping the music.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		m_ButtonBackTouch = true;
		startActivity(new Intent(m_Context, MainActivity.class));
	}

	/**
	 * Drops queued tick updates so none run against a destroyed activity, and cancels the ad
	 * countdown.
	 */
	@Override
	public void onDestroy() {
		uiHandler.removeCallbacksAndMessages(null);
		if (animationCountDownTimer != null) {
			animationCountDownTimer.cancel();
			animationCountDownTimer = null;
		}
		// Music is stopped only when leaving the app, not when moving to another of its screens.
		if (!m_ButtonBackTouch) {
			stopService(new Intent(this, BackgroundAudioService.class));
		}
		super.onDestroy();
	}

	/**
	 * Pauses music unless moving within the app, stops ticking, then saves the main state and each
	 * industry helper that a tick has created.
	 */
	@Override
	protected void onPause() {
		super.onPause();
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
		// Cancelling prevents further ticks; a tick already running is not interrupted.
		if (myTimer != null)
			myTimer.cancel();
		myTimer = null;
		// Helpers still null were never created because no tick ran, and they are skipped.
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
		Log.e("Police", "ONPAUSE");
	}

	/**
	 * Resumes music unless returning from an in-app screen, then reloads saved state and restarts
	 * ticking unless the saved mode is pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is read first and then cleared, so it affects only this one return.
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
		// A fresh Timer is needed because onPause cancelled the old one.
		myTimer = new Timer();
		// Must run before RecoverTimer: it builds m_calendar, m_Manifestation and m_Zabastovka,
		// which every tick uses.
		initStartData();
		if (m_play || m_doubleplay)
			RecoverTimer();
	}

	/**
	 * Schedules the day tick with no initial delay: every 3000 ms in play mode and every 1000 ms
	 * in double speed. The task body runs on the Timer thread and only prepares values; all widget
	 * changes and event penalties happen in the Runnable it posts to uiHandler.
	 */
	private void RecoverTimer() {
		long time;
		if (m_doubleplay)
			time = 1000;
		else
			time = 3000;
		final Police activity = this;
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Double.toString gives the short decimal form, such as "1000.0", so the
				// BigDecimal holds that exact value rather than the binary expansion of the
				// double.
				m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS))); // Update Money
				m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				m_calendar.add(Calendar.DAY_OF_MONTH, 1);
				// Negative income already prints its own minus sign, so only the opening bracket
				// is added.
				String plus = " (+";
				if (m_PLUSPLUS < 0)
					plus = " (";
				// PremiumShop flags gate three things: m_ratingshop pins popularity to 100,
				// m_disastershop blocks disasters and m_warshop blocks attacks.
				if (m_PremiumShop == null)
					m_PremiumShop = new PremiumShop(m_Context);
				final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				// The int argument is a rounding mode (4 is ROUND_HALF_UP), and the scale stays
				// that of the population. After adding "50.0" the scale is 1, so 196075397.0 /
				// 1000000 gives 196.1.
				BigDecimal bigDecimal = m_POPULATION.divide(new BigDecimal("1000000"), 4);
				final String POPULATION = DF_For_Popularity.format(bigDecimal) + " " + getResources().getString(R.string.amount40);
				if (m_PopularityDrop == null) { // Update Popularity
					m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
					m_PopularityDrop.UpdatePopularity();
				}
				// The premium rating flag overrides the drop and pins popularity to 100.
				m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
				if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
					m_POPULARITY = 100;
				} else {
					if (m_POPULARITY < 0)
						m_POPULARITY = 0;
				}
				final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
				// Calendar months are zero-based, so January is shown as 01. Day and month are
				// zero-padded, giving dd.MM.yyyy.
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
				// Mirrors the calendar into the fields that the helpers read and RecordMainData
				// saves.
				m_YEAR = m_calendar.get(Calendar.YEAR);
				m_MONTH = m_calendar.get(Calendar.MONTH);
				m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
				// Population divided by 50000, rounded half up at the population's scale and then
				// truncated to int. For 196075397.0 that is 3921.5, which becomes 3921.
				int populationForNews = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
				String currentNews = "";
				// News is fetched on one tick in three; on the others the empty string keeps the
				// old news on screen.
				if (m_CountForNews == 2) {
					MainNews mainNews = new MainNews(m_Context, m_city, populationForNews, m_DAY, month);
					currentNews = mainNews.getNews();
					m_CountForNews = 0;
				} else
					m_CountForNews++;
				final String news = currentNews;
				// Built only once, so the per-tick population increase is set from it on the first
				// tick only.
				if (m_PopulationRegulation == null) {
					m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
				}
				// Warnings are latched. Below 30 popularity the warning is flagged once and
				// m_popularity stays 1 until popularity rises above 30, so it is not repeated
				// every tick. Exactly 30 neither sets nor resets it. Population works the same way
				// against PopulationForMinimum.
				if (m_DialogHelpMinRes == null)
					m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
				if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
					m_DialogHelpMinRes.SetPopularity(1);
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
				if (m_POPULARITY > 30)
					m_DialogHelpMinRes.SetPopularity(0);
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
					m_DialogHelpMinRes.SetPopulation(1);
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Population(0);
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0)
					m_DialogHelpMinRes.SetPopulation(0);
				// Adviser is created once with the population at that time; when GetProbability
				// returns true, SearchId runs here and the advice dialog is shown on the UI
				// thread.
				if (m_Adviser == null)
					m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
				final boolean statusAdviser = m_Adviser.GetProbability();
				if (statusAdviser)
					m_Adviser.SearchId();
				// Each industry helper is created once with the current date and this activity.
				// UpdateDataBuilding returns whether its inform dialog should be shown, which
				// happens later only when economy dialogs are enabled.
				if (m_CID == null) {
					m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_EPD == null) {
					m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_ED == null) {
					m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FMD == null) {
					m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FID == null) {
					m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FUID == null) {
					m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_GID == null) {
					m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_LID == null) {
					m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MEDD == null) {
					m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MLID == null) {
					m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_NFD == null) {
					m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_TID == null) {
					m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, activity, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				// Demonstration and strike events roll their probability here on the timer thread,
				// while their dialogs and penalties are applied in the posted Runnable.
				m_Manifestation.GetProbability();
				final boolean manifestBoolean = m_Manifestation.GetEvent();
				if (manifestBoolean)
					m_Manifestation.GetString();
				m_Zabastovka.GetProbability();
				final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
				if (m_ZabastovBoolean)
					m_Zabastovka.GetString();
				// Epidemic is created once, with the income at that time.
				if (m_Epidemic == null)
					m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
				m_Epidemic.GetProcent();
				// The disaster percentage is computed only while it is 0 and the premium flag does
				// not block disasters.
				if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
					Log.e(TAG, "m_Disaster.m_Procent");
					m_Disaster.GetProcent(m_POPULATION);
				}
				boolean statusDisaster;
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
				// On a disaster, its cost, casualties, title and popularity effect are captured
				// here, and a random city from m_city is chosen. Otherwise neutral values are
				// used, and the Runnable never reads them because statusdisaster is false.
				if (statusDisaster) {
					costdisaster = m_Disaster.GetCost(m_PLUSPLUS);
					amountdisaster = m_Disaster.AmountPeople();
					message_article = m_Disaster.getTitle();
					popularitydisaster = m_Disaster.getPopularity();
					Random random = new Random();
					m_city_split = m_city.split(",");
					index_disaster = random.nextInt(m_city_split.length);
				} else {
					costdisaster = 0;
					amountdisaster = 0;
					message_article = null;
					popularitydisaster = 0;
					m_city_split = new String[0];
					index_disaster = 0;
				}
				// The general staff receives a one-based month; AttackUs receives the zero-based
				// fields directly.
				if (m_GeneralStaffArmy == null) {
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
				// An attack happens only when the premium war flag is 0 and GetRandom succeeds. If
				// CheckCountryIs confirms the country, a CheckCountryDogovor result means only the
				// defense dialog is shown; otherwise AttackCountry decides win or loss.
				int indexWar = 0;
				boolean war = false;
				boolean result = false;
				boolean dogovor = false;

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
				// Final copies of locals so the anonymous Runnable posted below can capture them.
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
				// Runs on the main thread: refreshes the labels, shows the dialogs collected by
				// this tick and applies their penalties to money, popularity and population.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						m_TV_Money.setText(MONEY); // Money
						m_TV_Population.setText(POPULATION); // Population
						m_TV_Popularity.setText(POPULARITY); // Popularity in %
						// Popularity below 30 and population below PopulationForMinimum are shown
						// in red.
						if (m_POPULARITY < 30)
							m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
						if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
							m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
						m_DATE_TV.setText(formattedDate); // Date
						// An empty string means this tick fetched no news.
						if (!news.equals(""))
							m_NEWS_TV.setText(news); // News
						if (statusAdviser)
							m_Adviser.GetDialogAdvice();
						// When statusEpidemic is false, the epidemic dialog is shown and its
						// money, popularity and population losses are applied.
						if(!m_Epidemic.statusEpidemic) {
							m_Epidemic.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
							m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
							m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
						}
						if (manifestBoolean) {
							m_Manifestation.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
						}
						if (m_ZabastovBoolean) {
							m_Zabastovka.ShowDialog();
							m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
						}
						// The show flag is cleared before the dialog is shown so the next tick
						// does not show it again.
						if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}
						if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}
						// Economy inform dialogs are shown only when that setting is on; their
						// data was already updated by the tick.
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
						if (finalWar) {
							if (finalDogovor) {
								m_AttackUs.DialogDefense(nameCountry[finalIndexWar]);
							} else {
								// Win costs only the casualties. Loss empties the treasury by
								// subtracting it from itself, cuts popularity by ProcentForWar and
								// removes the casualties.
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
						// Disaster choice dialog. Dismissing with the first button or cancelling
						// with back both apply the casualties and subtract the popularity effect.
						// The pay button subtracts the cost and adds the popularity effect
						// instead, and applies no casualties. Touching outside does not close it.
						if (statusdisaster) {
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
							// Minimum width is 60% of the visible window width; on a 1080 px wide
							// frame that is 648 px.
							layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
							TextView textView = layout.findViewById(R.id.textView224);
							textView.setText(finalMessage_article);
							textView = layout.findViewById(R.id.textView230);
							// Fills the chosen city, the formatted casualties and the formatted
							// cost into the three message templates.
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
									m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmoundDisaster)));
									blankPolice.dismiss();
								}
							});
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
									m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
									m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
									blankPolice.dismiss();
								}
							});
							blankPolice.setContentView(layout);
							// Shown only while the activity is not finishing; any exception from
							// show is ignored.
							try {
								if (!((Activity)m_Context).isFinishing())
									blankPolice.show();
							}
							catch (Exception e) {}
						}
						// Game over by population: ticking stops and a message is shown.
						// Cancelling it resets the fields, closes the database helper, deletes the
						// DBBrazilSecond database and relaunches the app's launch activity with
						// CLEAR_TOP. m_ButtonBackTouch keeps the music service running across the
						// relaunch.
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
									// The shared helper is closed before deleteDatabase so the
									// database file is not held open.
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
						// Game over by popularity at 1% or less: the same stop, then two messages
						// in a row. Cancelling the second one runs the same reset and relaunch as
						// the population loss.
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
	 * Click handler for the top bar. Play and double speed cancel any old timer and start a new
	 * one at their interval, pause only cancels, and each branch does nothing when its mode is
	 * already active. The settings icon opens a dialog, and imageView21 opens the shop.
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
					// A cancelled Timer cannot be reused, so a new one is created before
					// RecoverTimer schedules on it.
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
			// Settings dialog whose buttons lead to restart, parameters, help and external pages;
			// each button first dismisses this dialog.
			case R.id.imageView:
				final Dialog blankPolice = new Dialog(m_Context);
				blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflatersmall = LayoutInflater.from(this);
				LinearLayout layout = (LinearLayout) inflatersmall.inflate(R.layout.dialogsettings, null, false);
				final Police activity = this;
				Button button = (Button) layout.findViewById(R.id.button10);
				// Restart asks for confirmation. Confirming resets the fields including money,
				// deletes the database and relaunches the launch activity, like the game-over
				// paths; the other button only closes the confirmation.
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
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
								// The helper is closed before the database file is deleted.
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
				// Parameters dialog with three toggles, each flipping its setting in Parametrs
				// between 0 and 1 and updating its own icon or check state.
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
						layout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
						final ImageView ButtonMusic;
						ButtonMusic = (ImageView) layout.findViewById(R.id.imageView52);
						// Music icon starts off only when the stored status is 0; turning music on
						// starts the service with the same delayed pattern used elsewhere, and
						// turning it off stops the service.
						if (m_parametrs.m_StatusMusic == 0)
							ButtonMusic.setImageResource(R.mipmap.icon_music_off);
						ButtonMusic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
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
						// Map toggle mirrors m_StatusMap; only the stored flag changes here.
						final ToggleButton ButtonMap;
						ButtonMap = (ToggleButton) layout.findViewById(R.id.toggleButton);
						if (m_parametrs.m_StatusMap == 1)
							ButtonMap.setChecked(true);
						ButtonMap.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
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
						// Economy-dialog toggle; the tick reads m_StatusDialogEconomy before
						// showing any industry inform dialog.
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
				// Help is an in-app screen, so the music flag is set before starting it.
				ButtonForHelp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						m_ButtonBackTouch = true;
						startActivity(new Intent(m_Context, Help.class));
					}
				});
				Button ButtonFacebook;
				ButtonFacebook = (Button) layout.findViewById(R.id.button5);
				// Opens an external page in a viewer app.
				ButtonFacebook.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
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
						// The store-scheme link is tried first; if no app handles it, the same
						// listing opens as a web page.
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
			// Opens the shop as an in-app screen without the type extra used by the ad button.
			case R.id.imageView21:
				m_ButtonBackTouch = true;
				startActivity(new Intent(m_Context, Shop.class));
				break;
		}
	}
	/**
	 * Reloads saved state from generalinfo, restores the play mode and its icons, clamps
	 * popularity, refreshes the labels, then builds the calendar and the two event helpers. When
	 * the table is empty, the current field values are kept and only the calendar and helpers are
	 * built.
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
				// buttonindex 1 is pause and 2 is play; any other value, including 3, is double
				// speed.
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
				// Popularity is clamped to 0..100, and the premium rating flag forces it to 100,
				// the same rule the tick applies.
				if (m_POPULARITY < 0)
					m_POPULARITY = 0;
				if (m_PremiumShop == null)
					m_PremiumShop = new PremiumShop(m_Context);
				if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
					m_POPULARITY = 100;
				String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				// Same half-up division as the tick, so population shows in millions with one
				// decimal place.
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
				// Zero-padded dd.MM.yyyy built from the stored zero-based month plus one.
				String formattedDate = day + "." + month + "." + m_YEAR;
				m_TV_Money.setText(MONEY);
				m_TV_Population.setText(POPULATION);
				m_TV_Popularity.setText(POPULARITY);
				if (m_POPULARITY < 30)
					m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
				else
					m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
					m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
				else
					m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
				m_DATE_TV.setText(formattedDate);
			}
		}
		if (cursor != null)
			cursor.close();
		// clear() zeroes every calendar field before the date is set, so only the stored date, not
		// the current time of day, is carried into the tick's day arithmetic.
		m_calendar = Calendar.getInstance();
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);
		// Rebuilt on every resume with the current income and city.
		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
	}
	/**
	 * Saves play mode, money, income, city, popularity, population, population increase and date
	 * to row id 1 of generalinfo in one transaction. Money and population are written as strings
	 * so the BigDecimal values round-trip exactly.
	 */
	private void RecordMainData() {
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		db.beginTransaction();
		try
		{
			ContentValues cv = new ContentValues();
			// Play mode maps to buttonindex 1 pause, 2 play, 3 double speed, matching
			// initStartData.
			if (m_pause)
				cv.put("buttonindex", 1);
			else {
				if (m_play)
					cv.put("buttonindex", 2);
				else
					cv.put("buttonindex", 3);
			}
			cv.put("money", m_MONEY.toString());
			cv.put("plusplus", m_PLUSPLUS);
			cv.put("city", m_city);
			cv.put("popularity", m_POPULARITY);
			cv.put("population", m_POPULATION.toString());
			cv.put("populationplus", m_POPULATION_PLUS);
			cv.put("year", m_YEAR);
			cv.put("month", m_MONTH);
			cv.put("day", m_DAY);
			// Only an existing row is updated; if generalinfo has no row id 1, nothing is written.
			db.update("generalinfo", cv, "id = ?", new String[]{"1"});
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
	/**
	 * Writes the baseline ratings to the police table in one transaction. The first write after an
	 * empty table inserts and clears m_FirstLaunch; later writes update row id 1.
	 */
	private void initBD() {
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("crime", m_Rating_crime);
			cv.put("patrol", m_Rating_patrol);
			cv.put("pretrial", m_Rating_pretrial);
			cv.put("security", m_Rating_security);
			cv.put("special", m_Rating_special);
			cv.put("specialpurpose", m_Rating_specialpurpose);
			cv.put("president", m_Rating_president);
			cv.put("proprietary", m_Rating_proprietary);
			if (m_FirstLaunch) {
				db.insert("police", null, cv);
				m_FirstLaunch = false;
			}
			else
				db.update("police", cv, "id = ?", new String[]{"1"});
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
	/**
	 * Restores bars and baselines from the saved row, discarding unconfirmed moves. setRating
	 * notifies the bars' listeners when a value changes, which alters the pending totals again;
	 * onClickBottom zeroes those totals and hides the panel after this call.
	 */
	private void CancelChange() {
		SQLiteDatabase db = DBHelper.getInstance( m_Context).getReadableDatabase();
		Cursor cursor = db.query("police", null, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				m_Rating_crime = cursor.getFloat(cursor.getColumnIndex("crime"));
				m_crime.setRating(m_Rating_crime);
				m_Rating_patrol = cursor.getFloat(cursor.getColumnIndex("patrol"));
				m_patrol.setRating(m_Rating_patrol);
				m_Rating_pretrial = cursor.getFloat(cursor.getColumnIndex("pretrial"));
				m_pretrial.setRating(m_Rating_pretrial);
				m_Rating_security = cursor.getFloat(cursor.getColumnIndex("security"));
				m_security.setRating(m_Rating_security);
				m_Rating_special = cursor.getFloat(cursor.getColumnIndex("special"));
				m_special.setRating(m_Rating_special);
				m_Rating_specialpurpose = cursor.getFloat(cursor.getColumnIndex("specialpurpose"));
				m_specialpurpose.setRating(m_Rating_specialpurpose);
				m_Rating_president = cursor.getFloat(cursor.getColumnIndex("president"));
				m_president.setRating(m_Rating_president);
				m_Rating_proprietary = cursor.getFloat(cursor.getColumnIndex("proprietary"));
				m_proprietary.setRating(m_Rating_proprietary);
			}
		}
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Shows or hides the OK/Cancel buttons, the pending cost label and the smile together.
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
	 * OK commits the pending rating change when the resulting income stays positive; otherwise, or
	 * on Cancel, the bars are restored from the database. Either way the pending totals are zeroed
	 * and the panel is hidden.
	 */
	public void onClickBottom(View view) {
		switch (view.getId()) {
			case R.id.button2:
				// With income 1000 and pending -1200 the sum is -200, so the change is refused
				// with the moneyranout message and reverted.
				if (m_PLUSPLUS + (double) m_PRICE_CHANGES > 0) {
					m_Rating_crime = m_crime.getRating();
					m_Rating_patrol = m_patrol.getRating();
					m_Rating_pretrial = m_pretrial.getRating();
					m_Rating_security = m_security.getRating();
					m_Rating_special = m_special.getRating();
					m_Rating_specialpurpose = m_specialpurpose.getRating();
					m_Rating_president = m_president.getRating();
					m_Rating_proprietary = m_proprietary.getRating();
					initBD();
					// When the change saves money overall, the pending popularity change is scaled
					// by PopularityCoffRating * 2.7 before it is applied.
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
		// Runs after either button, which also clears any listener effects caused by CancelChange.
		m_PRICE_CHANGES = 0;
		m_POPULARITY_CHANGES = 0;
		HideMenuLower(true);
	}

	/**
	 * Opens the office screen for buttonoffice and the weapon screen for any other view, marking
	 * in-app navigation first.
	 */
	public void onClickPolice(View view) {
		m_ButtonBackTouch = true;
		if (view.getId() == R.id.buttonoffice)
			startActivity(new Intent(m_Context, PoliceOffice.class));
		else
			startActivity(new Intent(m_Context, PoliceWeapon.class));
	}

	/**
	 * Maps the six commander buttons to a tier and a kind; any unlisted id counts as the third
	 * guard tier. The new cost replaces the old one in daily income.
	 */
	public void onClickCommander(View view) {
		int index;
		boolean guard = false;
		switch (view.getId()) {
			case R.id.commander1: index = 0; break;
			case R.id.commander2: index = 1; break;
			case R.id.commander3: index = 2; break;
			case R.id.commander4: index = 0; guard = true; break;
			case R.id.commander5: index = 1; guard = true; break;
			default: index = 2; guard = true; break;
		}
		int cost = guard ? m_GuardComm_Costs[index] : m_PoliceComm_Costs[index];
		int oldcost = guard ? m_GuardComm_Cost : m_PoliceComm_Cost;
		// The old cost is refunded before the new one is charged. With income 500, old cost 300
		// and new cost 1200, the result is -400 and the pick is refused; choosing 650 instead
		// leaves 150.
		if (m_PLUSPLUS + oldcost - cost <= 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
			builder.setMessage(getResources().getString(R.string.moneyranout));
			builder.show();
			return;
		}
		String description = getResources().getString(guard ? m_GuardComm_Names[index] : m_PoliceComm_Names[index]);
		ContentValues cv = new ContentValues();
		cv.put("cost", cost);
		cv.put("description", description);
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		// Guard picks write attack and deffend; police picks write the four values of the chosen
		// tier. Both insert on the first pick and then update row id 1.
		if (guard) {
			cv.put("attack", m_GuardComm_Procent[index][0]);
			cv.put("deffend", m_GuardComm_Procent[index][1]);
			if (m_GuardComm_First)
				db.insert("currentguardcomm", null, cv);
			else
				db.update("currentguardcomm", cv, "id = ?", new String[]{"1"});
			m_GuardComm_First = false;
			m_GuardComm_Cost = cost;
			m_GuardComm_TV.setText(description);
		} else {
			cv.put("tyazhkizlochyny", m_PoliceComm_Procent[index][0]);
			cv.put("kradizhok", m_PoliceComm_Procent[index][1]);
			cv.put("umysnychvbyvstv", m_PoliceComm_Procent[index][2]);
			cv.put("hulihanstv", m_PoliceComm_Procent[index][3]);
			if (m_PoliceComm_First)
				db.insert("currentpolicecomm", null, cv);
			else
				db.update("currentpolicecomm", cv, "id = ?", new String[]{"1"});
			m_PoliceComm_First = false;
			m_PoliceComm_Cost = cost;
			m_PoliceComm_TV.setText(description);
		}
		// Income changes only after the row is written and the label updated.
		m_PLUSPLUS = m_PLUSPLUS + oldcost - cost;
	}
}
