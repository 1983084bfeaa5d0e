/*
 * Runs the main game screen: a two-tab view whose first tab holds seven infrastructure rating bars
 * with a pending-cost panel, and whose second tab is drawn by InfrastructureSecond. onResume reads
 * the saved state from the "generalinfo" table and, when the speed is play or double play, starts
 * a java.util.Timer whose task advances one game day per tick (3000 ms or 1000 ms). Each tick
 * updates money, population, popularity, the date and the news, and rolls the industry, event,
 * disaster and war helpers on the timer thread; it then posts all view updates and dialogs to
 * uiHandler. Rating bar edits build up a pending daily cost and popularity change until
 * onClickBottom applies or reverts them. onPause cancels the timer and writes the general state,
 * every industry dialog created so far and the second tab back to the database, and the lifecycle
 * methods send start, pause and resume commands to BackgroundAudioService.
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

/**
 * TopMenu and onClickBottom are public and take a View, which is the signature a layout click
 * handler needs; the game state fields are public and are handed to helpers as this activity.
 */
public class Infrastructure extends Activity {

	/**
	 * Always this activity. Helpers and dialogs receive it as their Context, and some code casts
	 * it back to Activity to check isFinishing.
	 */
	private Context						m_Context;

	/**
	 * Rebuilt by initStartData on every resume with the current daily income and city string, then
	 * rolled once per tick.
	 */
	private Manifestation				m_Manifestation;
	private Zabastovka					m_Zabastovka;
	private TextView					m_TV_Money, m_TV_Population, m_TV_Popularity, m_DATE_TV, m_Cost, m_NEWS_TV;
	/**
	 * A 10-second countdown that restarts itself from onFinish. It is created only when a
	 * connection is present and is cancelled in onDestroy.
	 */
	private CountDownTimer 				animationCountDownTimer;

	/**
	 * Built lazily on the first tick with the date at that moment and reused after that; AttackUs
	 * shares this instance.
	 */
	private GeneralStaffArmy			m_GeneralStaffArmy;
	private AttackUs								m_AttackUs;
	private Parametrs							m_parametrs;
	private DialogHelpMinRes			m_DialogHelpMinRes;

	private final String				TAG = "Infrastructure";
	/**
	 * m_ButtonBackTouch is set when leaving for another screen of the app, so onPause and
	 * onDestroy skip pausing or stopping the music; onResume clears it. m_FirstLaunch makes initBD
	 * insert a row rather than update one.
	 */
	private boolean						m_ButtonBackTouch = false, m_FirstLaunch;
	private ImageView					m_Smile, m_pause_IV, m_play_IV, m_doubleplay_IV;
	private GifDrawable					adAnimation;
	private Button						m_Okay, m_Cancel;
	private RatingBar 					m_auto, m_zdputi, m_velo, m_lep, m_voda, m_svyaz, m_parky;
	/**
	 * Speed mode. Every branch that changes these flags sets exactly one of them true, and
	 * RecordMainData saves them as buttonindex 1, 2 or 3.
	 */
	private Boolean						m_pause = false, m_play = true, m_doubleplay = false;
	/**
	 * Null while the game is paused or the screen is not visible. A java.util.Timer cannot be
	 * rescheduled once it is cancelled, so a new one is made for every resume or speed change.
	 */
	private Timer 						myTimer;
	/**
	 * Created during construction on the main thread, so runnables posted from the timer task run
	 * on the UI thread where views may be touched.
	 */
	private Handler    					uiHandler = new Handler();

	/**
	 * Replaced from the "money" column when saved data exists. It is a BigDecimal so repeated
	 * daily additions stay exact.
	 */
	public BigDecimal					m_MONEY = new BigDecimal("0");
	/**
	 * The starting population, which every restart path also sets again.
	 */
	public BigDecimal					m_POPULATION = new BigDecimal("196075347");
	/**
	 * Population added each tick. It is replaced once by PopulationRegulation.GivePopularity on
	 * the first tick after the activity is created.
	 */
	private float						m_POPULATION_PLUS = 50.0f;
  /**
   * Daily money change added on each tick. Confirmed rating changes add to it, so cutting services
   * raises it and improving services lowers it.
   */
  public double						m_PLUSPLUS = 1000;

	/**
	 * Popularity in percent. Each tick clamps it to 0..100 before display, but event penalties
	 * applied later in the same tick on the UI thread can push it outside that range until the
	 * next clamp.
	 */
	public float						m_POPULARITY = 50;
	/**
	 * The date in Calendar's convention, so m_MONTH runs from 0 to 11; displays add 1 to it.
	 */
	public int							m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
	private Calendar					m_calendar;
	private String 						m_city;
	/**
	 * m_CountForNews starts at 2, so the first tick produces news and every third tick after that
	 * does. m_PRICE_CHANGES is the pending daily cost of unconfirmed rating edits; it is an int,
	 * so compound assignment truncates each float step.
	 */
	private int 						m_CountForNews = 2, m_PRICE_CHANGES;
	private String[]					nameCountry;
	/**
	 * dfPopulation groups thousands with no decimals (1234567 → "1,234,567"); DF_For_Popularity
	 * adds one decimal (42.25 → "42.3").
	 */
	private DecimalFormat 				dfPopulation = new DecimalFormat("#,###"), DF_For_Popularity = new DecimalFormat("#,###.0");

	/**
	 * Pending popularity change and its rate per rating step: 9/35 ≈ 0.2571, so raising one bar by
	 * a full star adds about 0.257 points before confirmation.
	 */
	private float						m_POPULARITY_CHANGES = 0.0f, m_POPULARITY_FOR_RATING = (float) 9 / (float) 35;

	/**
	 * The twelve industry dialogs are created lazily in the tick with only the context, the date
	 * and this activity. Here they are used to advance their buildings, to show notices and to
	 * save data in onPause.
	 */
	private ChemicalIndustryDialog	 	m_CID = null;
	private ElectricalpowerDialog		m_EPD = null;
	private EngineeringDialog			m_ED = null;
	private FerrousMetallurgyDialog		m_FMD = null;
	private FoodIndestryDialog			m_FID = null;
	private FuelIndustryDialog			m_FUID = null;
	private GlassIndustryDialog			m_GID = null;
	private LightIndustryDialog			m_LID = null;
	private MedicalDialog				m_MEDD = null;
	private MilitaryIndustryDialog		m_MLID = null;
	private NonFerrousMetallDialog		m_NFD = null;
	private TimberIndustryDialog		m_TID = null;

	/**
	 * Current rating of each infrastructure bar. These defaults are written to "infrrating" when
	 * that table has no row yet.
	 */
	public float						m_Rating_auto = 2.5f, m_Rating_zdputi = 3.0f, m_Rating_velo = 2.5f, 
			m_Rating_lep = 3.0f, m_Rating_voda = 2.5f, m_Rating_svyaz = 3.0f, m_Rating_parky = 2.0f;

	private PopulationRegulation 		m_PopulationRegulation;
	private Adviser						m_Adviser = null;
	private Disaster					m_Disaster;
	private PopularityDrop				m_PopularityDrop;
	private Epidemic					m_Epidemic = null;
	private PremiumShop					m_PremiumShop;
	private InfrastructureSecond		m_IS;
	private boolean						animationPaused = false;
	
	/**
	 * Daily cost of one rating star for each bar. For example, lowering roads from 2.5 to 1.5 adds
	 * 550 to the pending saving, and raising it one star costs 550.
	 */
	public static final float 			m_Cost_auto = 550.0f;
	public static final float			m_Cost_zdputi = 900.0f;
	public static final float 			m_Cost_velo = 450.0f;
	public static final float 			m_Cost_lep = 825.0f;
	public static final float 			m_Cost_voda = 500.0f;
	public static final float 			m_Cost_svyaz = 550.0f;
	public static final float 			m_Cost_parky = 250.0f;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    // The window feature and the fullscreen flags are set before setContentView, because a title
    // feature cannot be requested once content exists.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.infrastructure);
		m_Context = this;

		// The ad GIF starts stopped with an endless loop count. If the resource cannot be read,
		// adAnimation stays null and the button gets no drawable.
		GifImageView adButton = (GifImageView) findViewById(R.id.adButton);
		adAnimation = null;
    try {
        adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
        adAnimation.setLoopCount(0);
        adAnimation.stop();
        animationPaused = true;
    } catch (IOException e) {
        e.printStackTrace();
    }
    adButton.setImageDrawable(adAnimation);
		// Tapping the ad opens the Shop with extra "type" = 1.
		adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shopActivity = new Intent(m_Context, Shop.class);
                shopActivity.putExtra("type", 1);
                m_Context.startActivity(shopActivity);
            }
        });

    // Offline, the ad button and its companion image are removed and the animation countdown is
    // never started.
    if (!Connectivity.isConnected(m_Context)) {
      adButton.setVisibility(View.GONE);
      findViewById(R.id.imageView212).setVisibility(View.GONE);
    } else {
      startTimer();
    }
		// Default city list from resources. initStartData replaces it with the saved value, and
		// the disaster code splits it on commas.
		m_city = getResources().getString(R.string.cityukraine);
		nameCountry = getResources().getStringArray(R.array.country);
		m_Disaster = new Disaster(m_Context);

		// Starts the music. On API levels above 27 the start is posted to the main looper with a
		// one-second delay instead of being called at once; onPause, onResume and the music toggle
		// use the same pattern.
		final Intent svc = new Intent(Infrastructure.this, BackgroundAudioService.class).putExtra("status", "TEXT_START"); ;
		if (Build.VERSION.SDK_INT <= 27) {
			startService(svc);
		}
		else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Runnable r = new Runnable() {

						@Override
						public void run() {
							startService(svc);
						}
					};
					new Handler(Looper.getMainLooper()).postDelayed(r, 1000);

				}
			});
		}

		// setup() must run before tabs are added when TabHost is found by id rather than hosted by
		// a TabActivity.
		final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        // инициализация табов
        TabHost.TabSpec spec;
        // создаем вкладку и указываем тег
        spec = tabHost.newTabSpec("tag1");
        // название вкладки
        spec.setIndicator(getResources().getString(R.string.tabwidget1));
        // указываем id компонента, который
        // будет ассоциирован с вкладкой
        spec.setContent(R.id.linearLayout);
        // добавляем в корневой элемент
        tabHost.addTab(spec);


        // создаем вторую вкладку
        spec = tabHost.newTabSpec("tag2");
        // The second tab shows the scroll view, which InfrastructureSecond fills when that tab is
        // selected.
        spec.setIndicator(getResources().getString(R.string.tabwidget2));
        spec.setContent(R.id.linearLayout2);
        tabHost.addTab(spec);

        // устанавливаем текущую вкладку
        tabHost.setCurrentTabByTag("tag1");

        // Each tab indicator is set to 30 dp (60 px at density 2.0). The selected first tab gets
        // white text and the other tab the teal color that the change listener also uses.
        for(int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources().getDisplayMetrics().density);
            TextView tabTextView = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if(i == 0){
                tabTextView.setTextColor(Color.parseColor("#ffffff"));
            }
            else{
                tabTextView.setTextColor(Color.parseColor("#00899a"));
            }
        }

        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
        final Infrastructure m_Infrastructure = this;
        // Swaps the two title colors. Entering the second tab builds a fresh InfrastructureSecond
        // and fills it; leaving it saves that instance's data. The timer task and onPause also use
        // m_IS once it exists.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if ("tag2".equals(tabId)) {
                    TextView tabTextView = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tabTextView.setTextColor(Color.parseColor("#ffffff"));
                    tabTextView = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tabTextView.setTextColor(Color.parseColor("#00899a"));

                    m_IS = new InfrastructureSecond(m_Context,MainLayout,m_Infrastructure);
                    m_IS.UpdateDataBuilding();
                    m_IS.UpdateDataText();
                }
                else{
                	TextView tabTextView = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                	tabTextView.setTextColor(Color.parseColor("#ffffff"));
                    tabTextView = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tabTextView.setTextColor(Color.parseColor("#00899a"));
                    if(m_IS != null) m_IS.SaveDataToBD();
                }
            }
        });

        // Holds the settings flags for music, map and economy notices; the settings dialog and the
        // tick's economy check read it.
        m_parametrs = new Parametrs(m_Context);

		m_TV_Money = (TextView) findViewById(R.id.textView);

		m_TV_Population = (TextView) findViewById(R.id.textView3);


		m_TV_Popularity = (TextView) findViewById(R.id.textView2);

		// Tapping money, popularity or population shows a help text for that value.
		m_TV_Money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new	 AlertDialog.Builder(m_Context);
				builder.setMessage(getResources().getString(R.string.help24));
				builder.show();
			}
		});

		m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new	 AlertDialog.Builder(m_Context);
				builder.setMessage(getResources().getString(R.string.help25));
				builder.show();
			}
		});

		m_TV_Population.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new	 AlertDialog.Builder(m_Context);
				builder.setMessage(getResources().getString(R.string.help26));
				builder.show();
			}
		});

		m_DATE_TV = (TextView) findViewById(R.id.textView4);

		m_NEWS_TV = (TextView) findViewById(R.id.textView222);

		m_pause_IV = (ImageView) findViewById(R.id.pause);
		m_play_IV = (ImageView) findViewById(R.id.play);
		m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
		m_pause_IV.setImageResource(R.mipmap.ic_pause);
		m_play_IV.setImageResource(R.mipmap.ic_play_active);
		m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

		m_Cost = (TextView) findViewById(R.id.textView6);

		m_Smile = (ImageView) findViewById(R.id.imageView54);

		m_Okay = (Button) findViewById(R.id.button2);

		m_Cancel = (Button) findViewById(R.id.button);

		m_auto = (RatingBar) findViewById(R.id.ratingBar);
		m_zdputi = (RatingBar) findViewById(R.id.ratingBar1);
		m_velo = (RatingBar) findViewById(R.id.ratingBar2);
		m_lep = (RatingBar) findViewById(R.id.ratingBar3);
		m_voda = (RatingBar) findViewById(R.id.ratingBar4);
		m_svyaz = (RatingBar) findViewById(R.id.ratingBar5);
		m_parky = (RatingBar) findViewById(R.id.ratingBar6);

        // Loads the saved ratings. These setRating calls run before the listeners are attached, so
        // they leave the pending totals at zero. With no row, the defaults are written through
        // initBD as an insert.
        Cursor c = DBHelper.getInstance(m_Context).getWritableDatabase().query("infrrating", null, null, null,
                null, null, null);
        if ((c != null) && (c.getCount() > 0) && c.moveToFirst()) {
				Log.e(TAG,"CURSOR");
				m_Rating_auto = c.getFloat(c.getColumnIndex("auto"));
				m_auto.setRating(m_Rating_auto);
				m_Rating_zdputi = c.getFloat(c.getColumnIndex("zdputi"));
				m_zdputi.setRating(m_Rating_zdputi);
				m_Rating_velo = c.getFloat(c.getColumnIndex("velo"));
				m_velo.setRating(m_Rating_velo);
				m_Rating_lep = c.getFloat(c.getColumnIndex("lep"));
				m_lep.setRating(m_Rating_lep);
				m_Rating_voda = c.getFloat(c.getColumnIndex("voda"));
				m_voda.setRating(m_Rating_voda);
				m_Rating_svyaz = c.getFloat(c.getColumnIndex("svyaz"));
				m_svyaz.setRating(m_Rating_svyaz);
				m_Rating_parky = c.getFloat(c.getColumnIndex("parky"));
				m_parky.setRating(m_Rating_parky);
        } else {
			m_FirstLaunch = true;
			initBD();
        }
        if(c != null) c.close();
		// The confirm panel stays hidden until a bar changes.
		HideMenuLower(true);

		// Pending cost grows by (old − new) × unit cost, so a cut is positive (a saving, shown
		// green) and a raise negative (red); popularity moves the opposite way. Example: auto 2.5
		// → 3.5 gives −550 and +0.257. The smile icon is chosen from the running total, and the
		// stored rating becomes the new value so the next step is measured from here. Programmatic
		// setRating calls also reach this listener.
		m_auto.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				m_PRICE_CHANGES += ((m_Rating_auto - rating)*m_Cost_auto);
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_auto);
				if(m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				String m_nameSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_nameSmile, "mipmap", m_Context.getPackageName()));
				String PRICE_CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(PRICE_CHANGES);
				m_Rating_auto = m_auto.getRating();
				HideMenuLower(false);
			}
		});

		// Same accounting as the auto bar at 900 per star; 3.0 → 2.0 adds +900 pending and −0.257
		// popularity.
		m_zdputi.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				m_PRICE_CHANGES += ((m_Rating_zdputi - rating)*m_Cost_zdputi);
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_zdputi);
				if(m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				String m_nameSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_nameSmile, "mipmap", m_Context.getPackageName()));
				String PRICE_CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(PRICE_CHANGES);
				m_Rating_zdputi = m_zdputi.getRating();
				HideMenuLower(false);
			}
		});

		// Same accounting at 450 per star; 2.5 → 3.0 adds −225 pending and about +0.129
		// popularity.
		m_velo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				m_PRICE_CHANGES += ((m_Rating_velo - rating)*m_Cost_velo);
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_velo);
				if(m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				String m_nameSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_nameSmile, "mipmap", m_Context.getPackageName()));
				String PRICE_CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(PRICE_CHANGES);
				m_Rating_velo = m_velo.getRating();
				HideMenuLower(false);
			}
		});

		// Same accounting at 825 per star; 3.0 → 4.0 adds −825 pending.
		m_lep.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				m_PRICE_CHANGES += ((m_Rating_lep - rating)*m_Cost_lep);
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_lep);
				if(m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				String m_nameSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_nameSmile, "mipmap", m_Context.getPackageName()));
				String PRICE_CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(PRICE_CHANGES);
				m_Rating_lep = m_lep.getRating();
				HideMenuLower(false);
			}
		});

		// Same accounting at 500 per star; 2.5 → 1.5 adds +500 pending.
		m_voda.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				m_PRICE_CHANGES += ((m_Rating_voda - rating)*m_Cost_voda);
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_voda);
				if(m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				String m_nameSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_nameSmile, "mipmap", m_Context.getPackageName()));
				String PRICE_CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(PRICE_CHANGES);
				m_Rating_voda = m_voda.getRating();
				HideMenuLower(false);
			}
		});

		// Same accounting at 550 per star, the same rate as the auto bar.
		m_svyaz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				m_PRICE_CHANGES += ((m_Rating_svyaz - rating)*m_Cost_svyaz);
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_svyaz);
				if(m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				String m_nameSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_nameSmile, "mipmap", m_Context.getPackageName()));
				String PRICE_CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(PRICE_CHANGES);
				m_Rating_svyaz = m_svyaz.getRating();
				HideMenuLower(false);
			}
		});

		// Same accounting at 250 per star, the cheapest bar; 2.0 → 4.0 adds −500 pending and about
		// +0.514 popularity.
		m_parky.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				m_PRICE_CHANGES += ((m_Rating_parky - rating)*m_Cost_parky);
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_parky);
				if(m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				String m_nameSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_nameSmile, "mipmap", m_Context.getPackageName()));
				String PRICE_CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(PRICE_CHANGES);
				m_Rating_parky = m_parky.getRating();
				HideMenuLower(false);
			}
		});
	}

    /**
     * Rewinds the ad GIF to its first frame and halts it while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
				adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

	/**
	 * On the first call this starts the stopped GIF. Every call then sets one loop and resets it,
	 * so the animation plays through once more from the start.
	 */
	public void repeatAnimation() {
    	if(animationPaused){
        animationPaused = false;
        adAnimation.start();
    	}
        adAnimation.setLoopCount(1);
        adAnimation.reset();
    }

    /**
     * The null check keeps a single countdown. It ticks every 500 ms without doing anything, and
     * each 10-second finish replays the ad once and starts the same countdown again, until
     * onDestroy cancels it.
     */
    private void startTimer() {
        if (animationCountDownTimer == null) {
            animationCountDownTimer =  new CountDownTimer(10000, 500) {
            	@Override
                public void onTick(long millisUntilFinished) {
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
	 * super finishes this activity, then MainActivity is opened. Setting the flag before onPause
	 * runs keeps the music from being paused or stopped during the switch.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		m_ButtonBackTouch = true;
		startActivity(new Intent(m_Context, MainActivity.class));
	}

	/**
	 * Drops runnables still queued by the timer task so none touch views after destruction. The
	 * music is stopped only when the user did not leave for another screen of the app.
	 */
	@Override
	public void onDestroy()
	{
		uiHandler.removeCallbacksAndMessages(null);
		if (animationCountDownTimer != null) animationCountDownTimer.cancel();
		if(!m_ButtonBackTouch)
		{
			stopService(new Intent(Infrastructure.this, BackgroundAudioService.class));
		}
		super.onDestroy();
	}

	/**
	 * The timer is cancelled first so no tick changes the state while it is being saved. Only the
	 * industry dialogs and the second tab that were actually created write their data.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(!m_ButtonBackTouch)
		{
			final Intent svc = new Intent(Infrastructure.this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"); ;
			if (Build.VERSION.SDK_INT <= 27) {
				startService(svc);
			}
			else{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Runnable r = new Runnable() {

							@Override
							public void run() {
								startService(svc);
							}
						};
						new Handler(Looper.getMainLooper()).postDelayed(r, 1000);

					}
				});
			}
		}
		if(myTimer != null) myTimer.cancel();
		myTimer = null;
		RecordMainData();
		if(m_EPD != null) m_EPD.SaveDataToBD();
		if(m_ED != null) m_ED.SaveDataToBD();
		if(m_FMD != null) m_FMD.SaveDataToBD();
		if(m_FID != null) m_FID.SaveDataToBD();
		if(m_FUID != null) m_FUID.SaveDataToBD();
		if(m_GID != null) m_GID.SaveDataToBD();
		if(m_LID != null) m_LID.SaveDataToBD();
		if(m_MEDD != null) m_MEDD.SaveDataToBD();
		if(m_MLID != null) m_MLID.SaveDataToBD();
		if(m_NFD != null) m_NFD.SaveDataToBD();
		if(m_TID != null) m_TID.SaveDataToBD();
		if(m_CID != null) m_CID.SaveDataToBD();
		Log.e(TAG,"ONPAUSE");
		if(m_IS != null) m_IS.SaveDataToBD();
	}

	/**
	 * The flag is cleared here so that later pauses send music commands again. A new Timer is made
	 * even when paused, and it is scheduled only in play or double-play mode after initStartData
	 * has restored the mode and built the calendar the tick needs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(!m_ButtonBackTouch)
		{
			final Intent svc = new Intent(Infrastructure.this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"); ;
			if (Build.VERSION.SDK_INT <= 27) {
				startService(svc);
			}
			else{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Runnable r = new Runnable() {

							@Override
							public void run() {
								startService(svc);
							}
						};
						new Handler(Looper.getMainLooper()).postDelayed(r, 1000);

					}
				});
			}
		}
		m_ButtonBackTouch = false;
		myTimer = new Timer();
		initStartData();
		if (m_play || m_doubleplay) RecoverTimer();
	}


	/**
	 * Schedules the tick on myTimer with no initial delay and a fixed delay of 1000 ms in double
	 * play or 3000 ms otherwise. The task body runs on the timer's thread; everything that touches
	 * views or shows dialogs is posted to uiHandler.
	 */
	private void RecoverTimer() {
		final long m_PERIOD = (m_doubleplay)?1000:3000;
		final Infrastructure m_Infrastructure = this;
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Double.toString gives the decimal text of the double (1000 → "1000.0"), so
				// BigDecimal receives that value rather than the double's full binary expansion.
				m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
				m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				m_calendar.add(Calendar.DAY_OF_MONTH, 1);
				// Positive income is shown as "(+1000)". Negative income gets no plus sign,
				// leaving the number's formatting to supply its own sign.
				String sign = " (+";
				if (m_PLUSPLUS < 0)
					sign = " (";
				if(m_PremiumShop == null){
					m_PremiumShop = new PremiumShop(m_Context);
				}
				final String MONEY = MyApplication.foundStringNumber(m_MONEY) + sign
						+ MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				// The int argument of divide is a rounding mode (4 is half-up), and the result
				// keeps the dividend's scale of zero, so 196,075,347 becomes 196 and prints as
				// "196.0" followed by the unit text.
				BigDecimal population = m_POPULATION.divide(new BigDecimal("1000000"),4);
				final String POPULATION = DF_For_Popularity.format(population) + " " + getResources().getString(R.string.amount40);
				// Built once with the population of the first tick; after that, each tick
				// subtracts its current rate from popularity.
				if(m_PopularityDrop == null) {
					m_PopularityDrop  =
							new PopularityDrop(m_Context,m_POPULATION);
					m_PopularityDrop.UpdatePopularity();
				}
				m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
				// A value of 1 for the premium rating option pins popularity at 100 on every tick.
				if((m_POPULARITY > 100)||(m_PremiumShop.m_ratingshop == 1)) m_POPULARITY = 100;
				else if(m_POPULARITY < 0) m_POPULARITY = 0;

				final String POPULARITY =  DF_For_Popularity.format(m_POPULARITY) + "%";
				int month = m_calendar.get(Calendar.MONTH) + 1;
				// Formats dd.MM.yyyy with zero padding; for example, day 5 of calendar month 2
				// gives "05.03.2017".
				final String m_date = ((m_calendar.get(Calendar.DAY_OF_MONTH) < 10)?
						"0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)):
							String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)))
						+ "."+ ((month < 10)?"0" + String.valueOf(month):String.valueOf(month))
						+ "." + m_calendar.get(Calendar.YEAR);
				// Copies the advanced calendar back into the fields that RecordMainData saves and
				// the helpers read.
				m_YEAR = m_calendar.get(Calendar.YEAR);
				m_MONTH = m_calendar.get(Calendar.MONTH);
				m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
				// The same rounding-mode divide by 50,000 gives a whole number: 196,075,347 →
				// 3921.5 → 3922. That count is passed to MainNews.
				int population_for_news = (int) Float.parseFloat(
						m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
				String Total_News = "";
				// The counter cycles 2 → 0 → 1 → 2, so news is built on every third tick. On the
				// other ticks the text stays empty and the UI keeps the previous headline.
				if(m_CountForNews == 2){
					MainNews m_News = new MainNews(m_Context,m_city,population_for_news,m_DAY,month);
					Total_News = m_News.getNews();
					m_CountForNews = 0;
				}
				else m_CountForNews = m_CountForNews + 1;

				final String news = Total_News;

				// Advances the second tab's building data on the timer thread; its text is
				// refreshed later on the UI thread.
				if(m_IS != null)
					m_IS.UpdateDataBuilding();

				// Created only once, so the population increment is fixed from the first tick's
				// population until the activity is recreated.
				if (m_PopulationRegulation == null) {
					m_PopulationRegulation  =
							new PopulationRegulation(m_Context, m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
				}

				// Each warning uses a latch. Falling below 30 sets the latch and requests one
				// dialog, and the latch clears only above 30, so the dialog does not repeat while
				// popularity stays low; at exactly 30 the state is left unchanged.
				if(m_DialogHelpMinRes == null){
					m_DialogHelpMinRes = new DialogHelpMinRes(m_Context,m_Infrastructure);
				}
				if(m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1){
					m_DialogHelpMinRes.SetPopularity(1);
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				}
				else m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
				if(m_POPULARITY > 30){
					m_DialogHelpMinRes.SetPopularity(0);
				}

				// The same latch for population against MyApplication.PopulationForMinimum. A
				// population equal to the minimum neither sets nor clears it.
				if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0 && m_DialogHelpMinRes.m_population != 1){
					m_DialogHelpMinRes.SetPopulation(1);
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				}
				else m_DialogHelpMinRes.Set_Is_Show_Population(0);

				if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))>0){
					m_DialogHelpMinRes.SetPopulation(0);
				}

				// Built once with the first tick's population. The advice lookup runs here, and
				// its dialog appears on the UI thread.
				if (m_Adviser == null)
					m_Adviser = new Adviser(m_POPULATION, m_Context, m_Infrastructure);
				final boolean statusAdviser = m_Adviser.GetProbability();
				if (statusAdviser) {
					m_Adviser.SearchId();
				}

			// Each industry dialog is created once with mostly null arguments and this activity,
			// then advanced to the current date. The returned flag decides whether its notice is
			// shown on the UI thread when economy notices are on.
			if(m_CID == null){
				m_CID = new ChemicalIndustryDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_EPD == null){
				m_EPD = new ElectricalpowerDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_ED == null){
				m_ED = new EngineeringDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_FMD == null){
				m_FMD = new FerrousMetallurgyDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_FID == null){
				m_FID = new FoodIndestryDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_FUID == null){
				m_FUID = new FuelIndustryDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_GID == null){
				m_GID = new GlassIndustryDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_LID == null){
				m_LID = new LightIndustryDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_MEDD == null){
				m_MEDD = new MedicalDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_MLID == null){
				m_MLID = new MilitaryIndustryDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_NFD == null){
				m_NFD = new NonFerrousMetallDialog(	m_Context, m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

			if(m_TID == null){
				m_TID = new TimberIndustryDialog(	m_Context,  m_DAY,
						m_MONTH, m_YEAR, null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, m_Infrastructure,
						null, null, null, null, null, null, null, null, null,
						null, null, null, null);
			}
			final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

				// Rolls the chance first, then reads whether the event fired, and prepares its
				// text only when it did. The dialog and its penalties follow on the UI thread.
				m_Manifestation.GetProbability();
				final boolean manifestBoolean = m_Manifestation.GetEvent();
				if (manifestBoolean) {
					m_Manifestation.GetString();
				}
				m_Zabastovka.GetProbability();
				final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
				if (m_ZabastovBoolean) {
					m_Zabastovka.GetString();
				}

				// Created once with the daily income at that time; its percentage is refreshed
				// each tick.
				if (m_Epidemic == null) {
					m_Epidemic = new Epidemic(m_Context, m_Infrastructure, m_city, m_PLUSPLUS);
				}
				m_Epidemic.GetProcent();
				boolean statusDisaster;
				// Disasters are skipped when the premium disaster option is nonzero. When the
				// stored percentage is still 0, it is computed from the population before rolling.
				if((m_Disaster.m_Procent != 0)&&(m_PremiumShop.m_disastershop == 0)){
					if(m_Disaster.GetProbability())
						statusDisaster = true;
					else statusDisaster = false;
				}
				else if((m_Disaster.m_Procent == 0)&&(m_PremiumShop.m_disastershop == 0)){
					Log.e(TAG,"m_Disaster.m_Procent");
					m_Disaster.GetProcent(m_POPULATION);
					if(m_Disaster.GetProbability())
						statusDisaster = true;
					else statusDisaster = false;
				}
				else statusDisaster = false;
				final double finalCostDisaster;
				final int finalAmountDisaster, finalIndexCityDisaster;
				final String finalTitleDisaster;
				final float finalPopularityDisaster;
				String[] finalCityDisaster = new String[0];
				// For a disaster, the cost, victims, title and popularity effect are captured now,
				// and a random city is picked from the comma list ("A,B,C" gives index 0, 1 or 2).
				// Without one, neutral values fill the finals the Runnable needs.
				if(statusDisaster){
					finalCostDisaster = m_Disaster.GetCost(m_PLUSPLUS);
					finalAmountDisaster = m_Disaster.AmountPeople();
					finalTitleDisaster = m_Disaster.getTitle();
					finalPopularityDisaster = m_Disaster.getPopularity();
					Random rand = new Random();
					finalCityDisaster = m_city.split(",");
					finalIndexCityDisaster = rand.nextInt(finalCityDisaster.length);
				}
				else{
					finalCostDisaster = 0;
					finalAmountDisaster = 0;
					finalIndexCityDisaster = 0;
					finalTitleDisaster = null;
					finalPopularityDisaster = 0;
				}
				// The staff is built with a one-based month, while AttackUs gets the zero-based
				// fields on every tick.
				if (m_GeneralStaffArmy == null){
					int month_staff = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY,month_staff,m_YEAR);
				}
				if(m_AttackUs == null){
					m_AttackUs = new AttackUs(m_Context,m_GeneralStaffArmy);
				}
				m_AttackUs.m_YEAR = m_YEAR;
				m_AttackUs.m_MONTH = m_MONTH;
				m_AttackUs.m_DAY = m_DAY;

				int m_InformationCountry = 0;
				boolean m_WarInformation = false, m_Dogovor = false, m_WarResult = false;
				// An attack needs the premium war option at 0 and a random hit. The chosen country
				// must pass CheckCountryIs, and with a treaty no battle is fought, so m_WarResult
				// stays false.
				if((m_PremiumShop.m_warshop == 0) && (m_AttackUs.GetRandom() )){
					m_InformationCountry = m_AttackUs.GetCountry();


					if(m_AttackUs.CheckCountryIs(m_InformationCountry)){
						m_Dogovor = m_AttackUs.CheckCountryDogovor(m_InformationCountry);
						if(!m_Dogovor){
							m_WarResult = m_AttackUs.AttackCountry(m_InformationCountry);
						}
						m_WarInformation = true;
					}

				}

				// The anonymous Runnable can capture only final or effectively final locals, so
				// the tick's results are copied into finals here.
				final int finalIndex = m_InformationCountry;
				final boolean finalWar = m_WarInformation;
				final boolean finalDefenseDogovor = m_Dogovor;
				final boolean statusDisasterFinal = statusDisaster;
				final String[] cityDisasterFinal = finalCityDisaster;
				final boolean finalWarResult = m_WarResult;
				// Everything below runs on the UI thread. It may run after the next tick has
				// started, so the fields it changes can overlap with that tick's work.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if(m_IS != null) m_IS.UpdateDataText();
						m_TV_Money.setText(MONEY);
						m_TV_Population.setText(POPULATION);
						m_TV_Popularity.setText(POPULARITY);
						if (m_POPULARITY < 30)
							m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
						else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
						if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
							m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
						else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
						m_DATE_TV.setText(m_date);
						if (!news.equals("")) m_NEWS_TV.setText(news);
						// Event penalties are applied after this tick's clamp, so popularity can
						// drop below 0 until the next tick clamps it again.
						if (manifestBoolean) {
							m_Manifestation.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
						}
						if (m_ZabastovBoolean) {
							m_Zabastovka.ShowDialog();
							m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
						}
						if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}
						if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}
						if (statusAdviser) {
							m_Adviser.GetDialogAdvice();
						}
						// The epidemic dialog and its money, popularity and population losses
						// apply when statusEpidemic is false.
						if(!m_Epidemic.statusEpidemic){
							m_Epidemic.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
							m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
							m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
						}
						// Industry notices appear only when the economy notice setting is 1, and
						// only for dialogs whose update returned true.
						if (m_parametrs.m_StatusDialogEconomy == 1){
							if(CheckEconomy_CID){
								m_CID.DialogInform();
							}
							if(CheckEconomy_EPD){
								m_EPD.DialogInform();
							}
							if(CheckEconomy_ED){
								m_ED.DialogInform();
							}
							if(CheckEconomy_FMD){
								m_FMD.DialogInform();
							}
							if(CheckEconomy_FID){
								m_FID.DialogInform();
							}
							if(CheckEconomy_FUID){
								m_FUID.DialogInform();
							}
							if(CheckEconomy_GID){
								m_GID.DialogInform();
							}
							if(CheckEconomy_LID){
								m_LID.DialogInform();
							}
							if(CheckEconomy_MEDD){
								m_MEDD.DialogInform();
							}
							if(CheckEconomy_MLID){
								m_MLID.DialogInform();
							}
							if(CheckEconomy_NFD){
								m_NFD.DialogInform();
							}
							if(CheckEconomy_TID){
								m_TID.DialogInform();
							}
						}

						// A win costs only population. A loss sets money to zero by subtracting it
						// from itself, removes MyApplication.ProcentForWar popularity and costs
						// population. A treaty shows the defense dialog with no losses.
						if (finalWar) {
							if (!finalDefenseDogovor) {
								if (finalWarResult) {
									m_AttackUs.DialogWin(nameCountry[finalIndex]);
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
								} else {
									m_AttackUs.DialogLose(nameCountry[finalIndex]);
									m_MONEY = m_MONEY.subtract(m_MONEY);
									m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
								}
							} else {
								m_AttackUs.DialogDefense(nameCountry[finalIndex]);
							}
						}
						// Touching outside the dialog does not cancel it. Accepting or cancelling
						// costs popularity and population; paying (button22) costs the money and
						// adds the popularity amount instead. Showing is skipped while the
						// activity finishes, and failures are ignored.
						if(statusDisasterFinal) {
							final Dialog blankPolice = new Dialog(m_Context);
							blankPolice.setCanceledOnTouchOutside(false);
							blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = LayoutInflater.from(m_Context);
							final LinearLayout informationDialog = (LinearLayout) inflater.inflate(R.layout.dialogdisaster, null, false);
							Rect displayRectangle = new Rect();
							Window window = m_Infrastructure.getWindow();
							window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
							informationDialog.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
							((TextView) informationDialog.findViewById(R.id.textView224)).setText(finalTitleDisaster);
							((TextView) informationDialog.findViewById(R.id.textView230))
									.setText(String.format(m_Context.getResources().getString(R.string.disaster1), cityDisasterFinal[finalIndexCityDisaster]));
							((TextView) informationDialog.findViewById(R.id.textView232))
									.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmountDisaster)));
							((TextView) informationDialog.findViewById(R.id.textView234))
									.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster)));
							(informationDialog.findViewById(R.id.button21)).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
									blankPolice.dismiss();
								}
							});
							blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
									blankPolice.dismiss();
								}
							});
							(informationDialog.findViewById(R.id.button22)).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
									m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
									blankPolice.dismiss();
								}
							});
							blankPolice.setContentView(informationDialog);
							try {
								if (!((Activity) m_Context).isFinishing()) blankPolice.show();
							}
							catch (Exception e) {
								// the dialog is simply not shown
							}
						}

						// game over: population too low, the game restarts from scratch
						if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0) {
							// Freezes the game and the timer first, so no further ticks run while
							// the message is shown.
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
							m_play_IV.setImageResource(R.mipmap.ic_play);
							m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
							if (myTimer != null) {
								myTimer.cancel();
							}
							myTimer = null;
							// The message has no buttons, so the reset runs only when it is
							// cancelled. The reset closes the database helper, deletes
							// "DBBrazilSecond", marks the exit as in-app so music is not paused,
							// and relaunches the package's launch activity with CLEAR_TOP.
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
									if (myTimer != null) {
										myTimer.cancel();
									}
									myTimer = null;
									DBHelper.getInstance(m_Context).close();
									deleteDatabase("DBBrazilSecond");
									m_ButtonBackTouch = true;
									Intent i = getBaseContext().getPackageManager()
											.getLaunchIntentForPackage(getBaseContext().getPackageName());
									i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);
								}
							});
							try {
								if (!((Activity) m_Context).isFinishing()) builder.show();
							}
							catch (Exception e) {
								// the dialog is simply not shown
							}
						}

						// game over: popularity lost, the game restarts from scratch
						if (m_POPULARITY <= 1) {
							// The threshold is ≤ 1 rather than 0, because the tick clamps
							// popularity at 0 and penalties can leave small values.
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
							m_play_IV.setImageResource(R.mipmap.ic_play);
							m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
							if (myTimer != null) myTimer.cancel();
							myTimer = null;
							// Two messages are chained: cancelling the first shows the second, and
							// cancelling the second runs the same reset and relaunch as the
							// population loss.
							AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
							builder.setMessage(getResources().getString(R.string.protest2) +
									getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface arg0) {
									AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
									builder.setMessage(getResources().getString(R.string.protest5) +
											getResources().getString(R.string.protest6));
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
											if (myTimer != null) {
												myTimer.cancel();
											}
											myTimer = null;
											DBHelper.getInstance(m_Context).close();
											deleteDatabase("DBBrazilSecond");
											m_ButtonBackTouch = true;
											Intent i = getBaseContext().getPackageManager()
													.getLaunchIntentForPackage(getBaseContext().getPackageName());
											i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(i);
										}
									});

									try {
										if (!((Activity) m_Context).isFinishing()) builder.show();
									}
									catch (Exception e) {
										// the dialog is simply not shown
									}
								}
							});

							try {
								if (!((Activity) m_Context).isFinishing()) builder.show();
							}
							catch (Exception e) {
								// the dialog is simply not shown
							}

						}
					}
				});
			}

		}, 0, m_PERIOD);
	}

	/**
	 * Click dispatcher for the top bar. Each speed button acts only when its mode is not already
	 * active, cancels any running timer and, for play or double play, makes a new timer so
	 * RecoverTimer uses the matching period.
	 */
	public void TopMenu(View v)
	{

        switch(v.getId()){

        case R.id.pause:
					if(!m_pause) {
						m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
						m_play_IV.setImageResource(R.mipmap.ic_play);
						m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
						m_pause = true;
						m_play = false;
						m_doubleplay = false;
						if(myTimer != null) myTimer.cancel();
						myTimer = null;
					}
	        break;

      	case R.id.play:
					if(!m_play) {
						m_pause_IV.setImageResource(R.mipmap.ic_pause);
						m_play_IV.setImageResource(R.mipmap.ic_play_active);
						m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
						m_pause = false;
						m_play = true;
						m_doubleplay = false;
						if(myTimer != null) myTimer.cancel();
						myTimer = null;
						myTimer = new Timer();
						RecoverTimer();
					}
	        break;

	    	case R.id.doubleplay:
					if(!m_doubleplay) {
						m_pause_IV.setImageResource(R.mipmap.ic_pause);
						m_play_IV.setImageResource(R.mipmap.ic_play);
						m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
						m_pause = false;
						m_play = false;
						m_doubleplay = true;
						if(myTimer != null) myTimer.cancel();
						myTimer = null;
						myTimer = new Timer();
						RecoverTimer();
					}
				break;
			// Opens the settings menu. Each item closes the menu before its own action: restart,
			// parameters, help, an external page, this app's store listing or the developer's
			// listing.
			case R.id.imageView:
				final Dialog blankPolice = new Dialog(m_Context);
				blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater = LayoutInflater.from(this);
				final LinearLayout informationDialog = (LinearLayout) inflater.inflate(R.layout.dialogsettings, null, false);
				final Infrastructure infrastructure = this;
				(informationDialog.findViewById(R.id.button10)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						final Dialog DialogRestart = new Dialog(m_Context);
						DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = LayoutInflater.from(m_Context);
						final LinearLayout informationDialog = (LinearLayout) inflater.inflate(R.layout.dialogevent, null, false);
						Rect displayRectangle = new Rect();
						Window window = infrastructure.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
						informationDialog.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
						((TextView)informationDialog.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
						(informationDialog.findViewById(R.id.button22)).setOnClickListener(new View.OnClickListener() {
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
								if(myTimer != null) myTimer.cancel();
								myTimer = null;
								DBHelper.getInstance(m_Context).close();
								deleteDatabase("DBBrazilSecond");
								Intent i = getBaseContext().getPackageManager()
										.getLaunchIntentForPackage( getBaseContext().getPackageName() );
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								m_ButtonBackTouch = true;
								startActivity(i);
								DialogRestart.dismiss();
							}
						});
						(informationDialog.findViewById(R.id.button21)).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogRestart.dismiss();
							}
						});
						DialogRestart.setContentView(informationDialog);
						DialogRestart.show();
					}
				});
				(informationDialog.findViewById(R.id.button19)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						final Dialog dialog = new Dialog(m_Context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = LayoutInflater.from(m_Context);
						final LinearLayout informationDialog = (LinearLayout) inflater.inflate(R.layout.dialogparametrs, null, false);
						Rect displayRectangle = new Rect();
						Window window = infrastructure.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
						informationDialog.setMinimumWidth((int)(displayRectangle.width() * 0.8f));
						final ImageView ButtonMusic = informationDialog.findViewById(R.id.imageView52);
						if (m_parametrs.m_StatusMusic == 0) {
							ButtonMusic.setImageResource(R.mipmap.icon_music_off);
						}
						ButtonMusic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (m_parametrs.m_StatusMusic == 0) {
									m_parametrs.ChangeMusicStatus(1);
									ButtonMusic.setImageResource(R.mipmap.icon_music_on);
									final Intent svc = new Intent(infrastructure, BackgroundAudioService.class).putExtra("status", "TEXT_START"); ;
									if (Build.VERSION.SDK_INT <= 27) {
										startService(svc);
									}
									else{
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Runnable r = new Runnable() {

													@Override
													public void run() {
														startService(svc);
													}
												};
												new Handler(Looper.getMainLooper()).postDelayed(r, 1000);

											}
										});
									}
								} else {
									m_parametrs.ChangeMusicStatus(0);
									ButtonMusic.setImageResource(R.mipmap.icon_music_off);
									stopService(new Intent(infrastructure, BackgroundAudioService.class));
								}
							}
						});
						final ToggleButton ButtonMap = (informationDialog.findViewById(R.id.toggleButton));
						if (m_parametrs.m_StatusMap == 1) {
							ButtonMap.setChecked(true);
						}
						ButtonMap.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (m_parametrs.m_StatusMap == 0) {
									m_parametrs.ChangeMapStatus(1);
									ButtonMap.setChecked(true);
								} else {
									m_parametrs.ChangeMapStatus(0);
									ButtonMap.setChecked(false);
								}
							}
						});
						final ToggleButton ButtonDialogEconomy = (informationDialog.findViewById(R.id.toggleButton2));
						// Only the off state of the stored flag is applied to this toggle here.
						// The flag is read on each tick to decide whether industry notices appear.
						if (m_parametrs.m_StatusDialogEconomy == 0) {
							ButtonDialogEconomy.setChecked(false);
						}
						ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (m_parametrs.m_StatusDialogEconomy == 0) {
									m_parametrs.ChangeDialogEconomyStatus(1);
									ButtonDialogEconomy.setChecked(true);
								} else {
									m_parametrs.ChangeDialogEconomyStatus(0);
									ButtonDialogEconomy.setChecked(false);
								}
							}
						});
						dialog.setContentView(informationDialog);
						dialog.show();
					}
				});
				(informationDialog.findViewById(R.id.button11)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						m_ButtonBackTouch = true;
						startActivity(new Intent(m_Context, Help.class));
					}
				});
				// Opens a web page in an external app without setting the in-app flag, so onPause
				// pauses the music.
				informationDialog.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
                startActivity(intent);
					}
				});
				// Tries the store app's market URI first and falls back to the web listing when no
				// app handles that scheme.
				informationDialog.findViewById(R.id.button193).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						try {
							infrastructure.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
						} catch (ActivityNotFoundException anfe) {
							infrastructure.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
						}
					}
				});
				informationDialog.findViewById(R.id.button12).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						infrastructure.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
					}
				});
				blankPolice.setContentView(informationDialog);
				blankPolice.show();
			break;
			// Opens the Shop as an in-app exit, so the music is not paused.
			case R.id.imageView21:
				m_ButtonBackTouch = true;
				startActivity(new Intent(m_Context, Shop.class));
  	    break;
      }
      
	}

	/**
	 * Reads the first row of "generalinfo" into the fields, restores the speed mode (1 pause, 2
	 * play, anything else double play) and fills the top bar. With no row, the current field
	 * values are kept. The calendar and the two event helpers are rebuilt on every call.
	 */
	private void initStartData() {
		Cursor c = DBHelper.getInstance(m_Context).getReadableDatabase()
				.query("generalinfo", null, null, null, null, null, null);
		if ((c != null) && (c.getCount() > 0)) {
			if (c.moveToFirst()) {
				m_MONEY = new BigDecimal(c.getString(c.getColumnIndex("money")));
				m_PLUSPLUS = c.getDouble(c.getColumnIndex("plusplus"));
				m_POPULARITY = c.getFloat(c.getColumnIndex("popularity"));
				m_city = c.getString(c.getColumnIndex("city"));
				m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
				m_POPULATION_PLUS = c.getFloat(c.getColumnIndex("populationplus"));
				m_YEAR = c.getInt(c.getColumnIndex("year"));
				m_MONTH = c.getInt(c.getColumnIndex("month"));
				m_DAY = c.getInt(c.getColumnIndex("day"));
				int ButtonIndex = c.getInt(c.getColumnIndex("buttonindex"));
				if(ButtonIndex == 1){
					m_pause = true;
					m_play = false;
					m_doubleplay = false;
					m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
					m_play_IV.setImageResource(R.mipmap.ic_play);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
				}
				else if(ButtonIndex == 2){
					m_play = true;
					m_pause = false;
					m_doubleplay = false;
					m_pause_IV.setImageResource(R.mipmap.ic_pause);
					m_play_IV.setImageResource(R.mipmap.ic_play_active);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
				}
				else{
					m_doubleplay = true;
					m_pause = false;
					m_play = false;
					m_pause_IV.setImageResource(R.mipmap.ic_pause);
					m_play_IV.setImageResource(R.mipmap.ic_play);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
				}
				String sign = " (+";
				if (m_PLUSPLUS < 0)
					sign = " (";
				// Saved popularity is clamped the same way as in the tick, including the premium
				// pin at 100.
				if(m_POPULARITY<0){
					m_POPULARITY = 0;
				}
				if(this.m_PremiumShop == null){
					this.m_PremiumShop = new PremiumShop(this.m_Context);
				}
				if((m_POPULARITY > 100) || (this.m_PremiumShop.m_ratingshop == 1)){
					m_POPULARITY = 100;
				}
				String MONEY = MyApplication.foundStringNumber(m_MONEY) + sign
						+ MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				BigDecimal population = m_POPULATION.divide(new BigDecimal("1000000"),4);
				String POPULATION = DF_For_Popularity.format(population) + " " + getResources().getString(R.string.amount40);
				String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
				int month = m_MONTH + 1;
				String m_date = ((m_DAY < 10)?"0" + String.valueOf(m_DAY):String.valueOf(m_DAY))
						+ "."+ ((month < 10)?"0" + String.valueOf(month):String.valueOf(month))
						+ "." + m_YEAR;

				m_TV_Money.setText(MONEY);
				m_TV_Population.setText(POPULATION);
				m_TV_Popularity.setText(POPULARITY);
				if (m_POPULARITY < 30)
					m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
				else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0)
					m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
				else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
				m_DATE_TV.setText(m_date);
			}
		}
		if(c != null) c.close();
		// clear() zeroes the time-of-day fields, so adding one day per tick moves only the date.
		m_calendar = Calendar.getInstance();
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);

		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);

		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
	}

	/**
	 * Saves the general state into the row with id 1 inside a transaction. Money and population go
	 * in as strings to keep their exact BigDecimal values, and if that row does not exist, the
	 * update writes nothing.
	 */
	private void RecordMainData() {
		SQLiteDatabase DB = DBHelper.getInstance(m_Context).getWritableDatabase();
		DB.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			if(m_pause){
				cv.put("buttonindex",1);
			}
			else if(m_play) cv.put("buttonindex",2);
			else cv.put("buttonindex",3);
			cv.put("money", m_MONEY.toString());
			cv.put("plusplus", m_PLUSPLUS);
			cv.put("city", m_city);
			cv.put("popularity", m_POPULARITY);
			cv.put("population", m_POPULATION.toString());
			cv.put("populationplus", m_POPULATION_PLUS);
			cv.put("year", m_YEAR);
			cv.put("month", m_MONTH);
			cv.put("day", m_DAY);
			DB.update("generalinfo", cv, "id = 1", null);
			DB.setTransactionSuccessful();
		} finally {
		    DB.endTransaction();
		}
	}

	/**
	 * Writes the seven ratings as a new row the first time and updates the row with id 1 after
	 * that.
	 */
	private void initBD()
	{
		SQLiteDatabase DB = DBHelper.getInstance(m_Context).getWritableDatabase();
		DB.beginTransaction();
		try {
			ContentValues cv = new ContentValues();

			cv.put("auto", m_Rating_auto);
			cv.put("zdputi", m_Rating_zdputi);
			cv.put("velo", m_Rating_velo);
			cv.put("lep", m_Rating_lep);
			cv.put("voda", m_Rating_voda);
			cv.put("svyaz", m_Rating_svyaz);
			cv.put("parky", m_Rating_parky);
			if(m_FirstLaunch){
				DB.insert("infrrating", null, cv);
				m_FirstLaunch = false;
			}
			else DB.update("infrrating", cv, "id = 1", null);

			DB.setTransactionSuccessful();
		} finally {
		    DB.endTransaction();
		}
	}

	/**
	 * Restores the saved ratings. Each setRating fires its bar's listener, which changes the
	 * pending totals and shows the panel; onClickBottom then zeroes the totals and hides the
	 * panel.
	 */
	private void CancelChange() {
		Cursor c = DBHelper.getInstance(m_Context).getReadableDatabase()
				.query("infrrating", null, null, null, null, null, null);
    if (c != null) {
			if (c.moveToFirst()) {
					m_Rating_auto = c.getFloat(c.getColumnIndex("auto"));
					m_auto.setRating(m_Rating_auto);
					m_Rating_zdputi = c.getFloat(c.getColumnIndex("zdputi"));
					m_zdputi.setRating(m_Rating_zdputi);
					m_Rating_velo = c.getFloat(c.getColumnIndex("velo"));
					m_velo.setRating(m_Rating_velo);
					m_Rating_lep = c.getFloat(c.getColumnIndex("lep"));
					m_lep.setRating(m_Rating_lep);
					m_Rating_voda = c.getFloat(c.getColumnIndex("voda"));
					m_voda.setRating(m_Rating_voda);
					m_Rating_svyaz = c.getFloat(c.getColumnIndex("svyaz"));
					m_svyaz.setRating(m_Rating_svyaz);
					m_Rating_parky = c.getFloat(c.getColumnIndex("parky"));
					m_parky.setRating(m_Rating_parky);
			}
		}
		if(c != null) c.close();
	}

	/**
	 * Shows or hides the confirm and cancel buttons together with the cost text and the smile
	 * icon.
	 */
	private void HideMenuLower(boolean hide){
		if(hide){
			m_Okay.setVisibility(View.GONE);
			m_Cancel.setVisibility(View.GONE);
			m_Cost.setVisibility(View.GONE);
			m_Smile.setVisibility(View.GONE);
		}
		else{
			m_Okay.setVisibility(View.VISIBLE);
			m_Cancel.setVisibility(View.VISIBLE);
			m_Cost.setVisibility(View.VISIBLE);
			m_Smile.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Bottom panel handler. Cancel reverts to the stored ratings. Confirm applies the changes only
	 * if daily income stays positive: with 1000 income and −1100 pending the sum is −100, so the
	 * change is refused and reverted.
	 */
	public void onClickBottom(View v)
	{

        switch(v.getId()){

        case R.id.button:
					CancelChange();

	        break;

      	case R.id.button2:
					// When applied, the ratings are stored and saved. A net saving multiplies the
					// popularity change by twice MyApplication.PopularityCoffRating. The
					// popularity change and the cost change are then added to the running values.
					if(m_PLUSPLUS+m_PRICE_CHANGES > 0){
						m_Rating_auto = m_auto.getRating();
						m_Rating_zdputi = m_zdputi.getRating();
						m_Rating_velo = m_velo.getRating();
						m_Rating_lep = m_lep.getRating();
						m_Rating_voda = m_voda.getRating();
						m_Rating_svyaz = m_svyaz.getRating();
						m_Rating_parky = m_parky.getRating();
						initBD();
						if (m_PRICE_CHANGES > 0) m_POPULARITY_CHANGES = m_POPULARITY_CHANGES*(MyApplication.PopularityCoffRating*2);
						m_POPULARITY += m_POPULARITY_CHANGES;
						m_PLUSPLUS += m_PRICE_CHANGES;

					}
					else{
						AlertDialog.Builder builder = new	 AlertDialog.Builder(m_Context);
						builder.setMessage(getResources().getString(R.string.moneyranout));
						builder.show();
						CancelChange();
					}
				break;
      }
      // Both branches end with the pending totals zeroed and the panel hidden, which also clears
      // the totals the CancelChange listeners added.
      m_PRICE_CHANGES = 0;
      m_POPULARITY_CHANGES = 0;
      HideMenuLower(true);
	}
}
