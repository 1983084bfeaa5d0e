/*
 * Drives the main game screen. While not paused, a java.util.Timer runs one game day every 3000
 * ms, or every 1000 ms in fast mode. Each day adds m_PLUSPLUS to the money and m_POPULATION_PLUS
 * to the population, subtracts a popularity drop, rolls the event objects, and posts view updates
 * and event effects to the main thread through uiHandler. The rating bars and settings fields
 * change m_PLUSPLUS and popularity and store their values in the workrating table. onResume
 * reloads the generalinfo row and restarts the timer; onPause cancels it and writes the row and
 * the economy objects back.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Work extends Activity {

    private final String TAG = "Work";

    private ImageView m_doubleplay_IV, m_play_IV,m_pause_IV;
    private Button m_Okay, m_Cancel;
    private Context m_Context;
    private TextView m_TV_Money,m_TV_Population,m_TV_Popularity,m_DATE_TV,
            m_dlitelposob_ET,m_razmerposob_ET,m_prodolzhytelnost_TV;
    private ImageView m_Smile;
    private RatingBar m_sluzhbaz,m_helptrud,m_discriminat,m_invalid,m_deti,m_control;
    /**
     * Set to true just before this screen hands over to another of the app's screens or relaunches
     * the app. While it is true, onPause skips sending the pause command to BackgroundAudioService
     * and onDestroy leaves that service running. onResume clears it only after making its own
     * check.
     */
    private boolean m_ButtonBackTouch=false;

    private GifDrawable adAnimation;
    /**
     * Restarts itself from onFinish, so once started it replays the ad animation every 10 seconds
     * until onDestroy cancels it. It stays null when onCreate finds no connection.
     */
    private CountDownTimer animationCountDownTimer;

    /**
     * Holds a comma-separated list. onCreate seeds it from a string resource, initStartData
     * replaces it with the saved value, and the disaster roll splits it on commas to pick one
     * entry at random.
     */
    private String m_city;
    /**
     * Indexed by the value that AttackUs.GetCountry() returns, to name the country in the war
     * dialogs.
     */
    private String[] nameCountry;
    /**
     * Created while the activity is being constructed on the main thread, so its runnables run on
     * the main looper. The timer thread routes every view update through it, and onDestroy drops
     * anything still queued.
     */
    private final Handler uiHandler = new Handler();
    private Disaster m_Disaster;
    /**
     * Built by initStartData from the saved year, month and day. Each tick adds one day, and
     * Calendar rolls the month and year, so 31.01 becomes 01.02.
     */
    private Calendar m_calendar;
    private Parametrs m_parametrs;
    /**
     * Exactly one of the three flags is true at any time. Every assignment in this class sets all
     * three together and also swaps the three button icons to match. RecordMainData turns them
     * into buttonindex, and onResume restarts the timer only if m_play or m_doubleplay is set.
     */
    private Boolean m_pause=false,m_play=true,m_doubleplay=false;
    /**Variables-Attribute for Game*/
        private BigDecimal m_MONEY = new BigDecimal("0");
        private BigDecimal m_POPULATION = new BigDecimal("196075347");
        /**
         * Clamped to 0..100 once per tick. Handlers between ticks can push it outside that range
         * until the next tick clamps it again.
         */
        private float m_POPULARITY = 50;
        /**
         * Added to the population on every tick. On the first tick of each activity instance it is
         * replaced by PopulationRegulation.GivePopularity(), so the saved value lasts only until
         * then.
         */
        private float  m_POPULATION_PLUS = 50;
        /**
         * The money added to m_MONEY on every tick. The rating, field and button handlers below
         * check their change against it before applying it, and game-over resets put it back to
         * 1000.
         */
        public double m_PLUSPLUS = 1000;
        /**
         * m_MONTH is zero-based, like Calendar.MONTH; the displayed month adds 1. m_CountForNews
         * starts at 2, so the very first tick already produces a news line.
         */
        private int m_YEAR = 2016,m_MONTH = 0,	m_DAY = 1, m_CountForNews = 2;
        private TextView m_NEWS_TV;
    /** Decemal format */
        private   DecimalFormat dfPopulation = new DecimalFormat( "#,###" );
    /**
     * Popularity is gained per star of rating change. m_POPULARITY_CHANGES adds up the pending
     * amount until Okay or Cancel. For example, raising one bar by 1.5 stars adds 0.3 * 1.5 =
     * 0.45.
     */
    private float m_POPULARITY_FOR_RATING = 0.3F, m_POPULARITY_CHANGES = 0;
    /** Объекты классов для управления в стартовом блоке */
        private PopularityDrop m_PopularityDrop;
        /**
         * A cancelled java.util.Timer cannot take new tasks, so every restart (onResume, play,
         * fast mode) creates a fresh instance. It is null while paused or after onPause.
         */
        private Timer myTimer;
        /**
         * These twelve economy objects are created lazily on the first tick. onPause saves only
         * those that are already non-null.
         */
        private ChemicalIndustryDialog m_CID=null;
        private ElectricalpowerDialog m_EPD=null;
        private EngineeringDialog m_ED=null;
        private FerrousMetallurgyDialog m_FMD=null;
        private FoodIndestryDialog m_FID=null;
        private FuelIndustryDialog m_FUID=null;
        private GlassIndustryDialog m_GID=null;
        private LightIndustryDialog m_LID=null;
        private MedicalDialog m_MEDD=null;
        private MilitaryIndustryDialog m_MLID=null;
        private NonFerrousMetallDialog m_NFD=null;
        private TimberIndustryDialog m_TID=null;
        private  Manifestation m_Manifestation;
        private  Zabastovka m_Zabastovka;
        /**
         * The time of the latest ACTION_DOWN on any of the four plus/minus views. ACTION_MOVE
         * compares against it to start repeating after 800 ms.
         */
        private long pressStartTime;
        /**
         * Computed once in onCreate and used only by plusminusClick to price a change of
         * m_prodolzhytelnost.
         */
        private float m_Amountworker;

        /**
         * The last rating each bar's listener has seen. Each listener prices the difference from
         * it, CancelChange reloads these values from the workrating table, and initBD writes them
         * back.
         */
        private float m_Rating_sluzhbaz=2.5F, m_Rating_helptrud=2,m_Rating_discriminat=2.5F,
                m_Rating_invalid=2.5F, m_Rating_deti=2,m_Rating_control=2;
    /**Для инициализации данных в БД при первой загрузке приложения*/
    private boolean m_FirstLaunch = false;
    /**
     * Kept so that the watchers do not stack a second money dialog while one is still showing.
     */
    private AlertDialog myAlertDialog=null;
    private TextView m_Cost;
    /**
     * m_PRICE_CHANGES is the pending daily money change from the rating bars. A positive value
     * means the new ratings save money. The other three values are defaults that onCreate replaces
     * from workrating when a row exists.
     */
    private int m_PRICE_CHANGES = 0,m_razmerposob = 1500, m_dlitelposob = 90,m_prodolzhytelnost = 40;
    /**
     * The money per star for each rating bar. Moving a bar by one star changes the pending cost by
     * exactly this amount.
     */
    public static final float m_Cost_sluzhbaz=700, m_Cost_helptrud=800,m_Cost_discriminat=425,
            m_Cost_invalid=450,m_Cost_deti=490,m_Cost_control=800;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs=null;
    private Adviser m_Adviser=null;
    /**
     * Prints one decimal place, so 49.96 becomes 50.0. It is also used for the population in
     * millions.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat( "#,###.0" );
    private Epidemic m_Epidemic=null;
    private PremiumShop m_PremiumShop=null;
    private PopulationRegulation m_PopulationRegulation=null;
    private DialogHelpMinRes m_DialogHelpMinRes=null;

    /**
     * Builds the screen in a fixed order. Views are looked up, the saved ratings and settings are
     * put into them, and only then are the rating and text listeners attached. Because of that
     * order, loading the saved values does not count as a player change. The saved game state
     * itself is read later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView. The flags hide the status bar and
        // keep the screen on while this activity is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /*Set up a resource of Art*/
        setContentView(R.layout.work);
        /**Initialize Context*/
        m_Context = this;


        /**Ads for player*/
        GifImageView ad=(GifImageView) findViewById(R.id.adButton);
        // load gif drawable
        adAnimation = null;
        // A loop count of 0 lets the GIF loop without limit, but it is stopped straight away;
        // repeatAnimation later sets one loop per trigger. If loading throws, adAnimation stays
        // null and the view gets no drawable.
        try {
            adAnimation = new GifDrawable( getResources(), R.drawable.bt_ad );
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // set drawable to GifImageView
        ad.setImageDrawable( adAnimation );
        // Opens the Shop activity with the extra type set to 1.
        ad.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent intentForYandexShop = new Intent( m_Context, Shop.class );
                intentForYandexShop.putExtra( "type",1 );
                m_Context.startActivity( intentForYandexShop );
            }
        } );

        /**Check to connection*/
        if (!Connectivity.isConnected(m_Context)) {
            // With no connection, the ad view and imageView212 are hidden and the replay countdown
            // is never started.
            ad.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            // Starts the countdown that replays the ad animation every 10 seconds.
            startTimer();
        }



        /**Get country objects name*/
        m_city = getResources().getString(R.string.cityukraine);
        // This array is indexed by AttackUs.GetCountry() on the war path.
        nameCountry = getResources().getStringArray(R.array.country);
        /**Background sound*/
        m_Disaster = new Disaster(m_Context);
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        // On API 27 and below the service is started at once. On higher levels the start is posted
        // to the main looper with a 1000 ms delay. The same pattern is used for the pause, resume
        // and music-on commands.
        if(Build.VERSION.SDK_INT<=27) {
            startService(svc);
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            startService(svc);
                        }
                    };
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(runnable, 1000);
                }
            });
        }


        /**Set a default Tab View*/
        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is needed before adding tabs when the TabHost comes from findViewById rather
        // than from a tab activity.
        tabHost.setup();
        /** Defining tab builder for service*/
            TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
            tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
            tabSpec.setContent(R.id.linearLayout);
            tabHost.addTab(tabSpec);
        /** Defining tab builder for Result*/
            tabSpec = tabHost.newTabSpec("tag2");
            tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));
            tabSpec.setContent(R.id.linearLayout2);
            tabHost.addTab(tabSpec);
        /**Turn On Default View TabWidget*/
        tabHost.setCurrentTabByTag("tag1");

        /**Изменение кнопки tabwidget*/
        for(int i=0;i<tabHost.getTabWidget().getTabCount();i++) {
            // Tab height is 30 dp converted to pixels, so a density of 2.0 gives 60 px. The first
            // tab starts selected, so its title gets the first color and the other tab the second.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height=(int)(30 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if(i==0){
                tv.setTextColor(Color.parseColor("#ffffff"));
            }else{
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }
        // With only two tabs, any id other than tag1 means the second tab is selected, and the two
        // title colors are simply swapped.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId){
                if ("tag1".equals(tabId)) {
                    TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv1.setTextColor(Color.parseColor("#ffffff"));
                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#00899a"));

                } else {
                    TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv1.setTextColor(Color.parseColor("#ffffff"));
                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#00899a"));

                }

            }
        });


        // Holds the music, map and economy-dialog switches that the tick and the settings dialog
        // read.
        m_parametrs = new Parametrs(m_Context);

        /** Reference to resources elements*/
            /**Reference for GONE OKAY_CANCEL*/
            m_Cost = (TextView)findViewById(R.id.textView6);
            m_Smile = (ImageView)findViewById(R.id.imageView54);
            m_Okay = (Button)findViewById(R.id.button2);
            m_Cancel = (Button)findViewById(R.id.button);
            m_pause_IV = (ImageView)findViewById(R.id.pause);
            m_play_IV = (ImageView)findViewById(R.id.play);
            m_doubleplay_IV = (ImageView)findViewById(R.id.doubleplay);

            // These starting icons match the default state, in which m_play is true.
            m_pause_IV.setImageResource(R.mipmap.ic_pause);
            m_play_IV.setImageResource(R.mipmap.ic_play_active);
            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

            /*Reference for TextView Capital/Money/Amount People*/
            m_TV_Money = (TextView) findViewById(R.id.textView);
            m_TV_Population = (TextView) findViewById(R.id.textView3);
            m_TV_Popularity = (TextView) findViewById(R.id.textView2);

            // Each of the three readouts shows a fixed help text in a plain dialog when tapped.
            m_TV_Money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.help24));
                    builder.show();
                }
            });
            m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.help25));
                    builder.show();
                }
            });
            m_TV_Population.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.help26));
                    builder.show();
                }
            });

            /*Reference for News in tabWidget*/
            m_DATE_TV = (TextView) findViewById(R.id.textView4);
            m_NEWS_TV = (TextView) findViewById(R.id.textView222);
            /**Reference for Service Industries in tabWidget*/
            m_sluzhbaz = (RatingBar)findViewById(R.id.ratingBar);
            m_helptrud = (RatingBar)findViewById(R.id.ratingBar1);
            m_discriminat = (RatingBar)findViewById(R.id.ratingBar2);
            m_invalid = (RatingBar)findViewById(R.id.ratingBar3);
            m_deti = (RatingBar)findViewById(R.id.ratingBar4);
            m_control = (RatingBar)findViewById(R.id.ratingBar5);

            /**Reference for Change work elements*/
            m_razmerposob_ET = (TextView) findViewById(R.id.textView294);
            m_dlitelposob_ET = (TextView) findViewById(R.id.textView295);
            m_prodolzhytelnost_TV = (TextView) findViewById(R.id.textView204);

        /**Установка данных рейтинга, если таковые имеются, или запись в БД начальных значений*/
        SQLiteDatabase dbinf = DBHelper.getInstance(m_Context).getWritableDatabase();
        // Reads only the first row of workrating. An empty table makes initBD insert the current
        // field defaults as that row.
        Cursor c = dbinf.query("workrating", null, null, null, null, null, null);
        // When the row exists, each m_Rating_ field is set before its bar. No listener is attached
        // yet, so nothing is priced here.
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {

                    Log.e(TAG, "CURSOR");
                    m_Rating_sluzhbaz = c.getFloat(c.getColumnIndex("sluzhbaz"));
                    m_sluzhbaz.setRating(m_Rating_sluzhbaz);
                    m_Rating_helptrud = c.getFloat(c.getColumnIndex("helptrud"));
                    m_helptrud.setRating(m_Rating_helptrud);
                    m_Rating_discriminat = c.getFloat(c.getColumnIndex("discriminat"));
                    m_discriminat.setRating(m_Rating_discriminat);
                    m_Rating_invalid = c.getFloat(c.getColumnIndex("invalid"));
                    m_invalid.setRating(m_Rating_invalid);
                    m_Rating_deti = c.getFloat(c.getColumnIndex("deti"));
                    m_deti.setRating(m_Rating_deti);
                    m_Rating_control = c.getFloat(c.getColumnIndex("control"));
                    m_control.setRating(m_Rating_control);
                    // The three settings values come from the same row and are shown in their
                    // fields just below.
                    m_razmerposob = c.getInt(c.getColumnIndex("razmerposob"));
                    m_dlitelposob = c.getInt(c.getColumnIndex("dlitelposob"));
                    m_prodolzhytelnost = c.getInt(c.getColumnIndex("prodolzhytelnost"));
        } else
        {
            // Makes initBD insert a row instead of updating row 1.
            m_FirstLaunch = true;
            initBD();
        }
        if (c != null) c.close(); /* close the cursor */

        /**Initialize Data in Resources from Services*/
        m_razmerposob_ET.setText(String.valueOf(m_razmerposob));
        m_dlitelposob_ET.setText(String.valueOf(m_dlitelposob));
        m_prodolzhytelnost_TV.setText(String.valueOf(m_prodolzhytelnost));
        /**Hide bottom menu*/
        HideMenuLower(true);

        /**Rating BAR Listeners*/
        m_sluzhbaz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Prices the difference from the last seen rating, so lowering a bar gives a
                // positive (saving) value and raising it a negative one. For example, 2.5 moved to
                // 3.5 adds (2.5 - 3.5) * 700 = -700. The int cast truncates the running total
                // toward zero.
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_sluzhbaz - v) * m_Cost_sluzhbaz);
                    // The popularity effect has the opposite sign to the money. The same 2.5 to
                    // 3.5 move adds 0.3 * 1.0 = 0.3 pending points.
                    m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (v - m_Rating_sluzhbaz);
                // The cost text uses one color when the pending change is zero or a saving, and
                // another when it costs money.
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                // Builds a mipmap name from "smile" plus RatingSmile's value for the pending cost,
                // and looks it up by name at run time.
                final String m_Rating = "smile" +  MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Rating,"mipmap",m_Context.getPackageName()));
                // The cost text is the grouped pending amount, then "/", then the day3 string, for
                // example "-700/" followed by that string.
                final String AllCost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(AllCost);
                // Stores the bar's new rating so that the next move is priced from here and not
                // from the saved value.
                m_Rating_sluzhbaz = m_sluzhbaz.getRating();
                // Shows Okay, Cancel, the cost and the icon until onClickBottom hides them again.
                HideMenuLower(false);
            }
        });
        m_helptrud.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Same bookkeeping as the first bar, at 800 per star. Moving from 2 to 3 stars
                // adds (2 - 3) * 800 = -800 to the pending cost.
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_helptrud - v) * m_Cost_helptrud);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES +  m_POPULARITY_FOR_RATING * (v - m_Rating_helptrud);
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                final String m_Rating = "smile" +  MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Rating,"mipmap",m_Context.getPackageName()));
                final String AllCost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(AllCost);
                m_Rating_helptrud = m_helptrud.getRating();
                HideMenuLower(false);
            }
        });
        m_discriminat.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // At 425 per star, half-star steps leave a fraction. Moving from 2.5 to 2.0
                // computes 0.5 * 425 = 212.5, which the int cast truncates to 212.
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_discriminat - v) * m_Cost_discriminat);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (v - m_Rating_discriminat);
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                final String m_Rating = "smile" +  MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Rating,"mipmap",m_Context.getPackageName()));
                final String AllCost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(AllCost);
                m_Rating_discriminat = m_discriminat.getRating();
                HideMenuLower(false);
            }
        });
        m_invalid.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Same bookkeeping at 450 per star. Moving from 2.5 to 3.0 adds (2.5 - 3.0) * 450
                // = -225.
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_invalid - v) * m_Cost_invalid);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (v - m_Rating_invalid);
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                final String m_Rating = "smile" +  MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Rating,"mipmap",m_Context.getPackageName()));
                final String AllCost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(AllCost);
                m_Rating_invalid = m_invalid.getRating();
                HideMenuLower(false);
            }
        });
        m_deti.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Same bookkeeping at 490 per star. Moving from 2 to 2.5 adds -245, and popularity
                // gains 0.3 * 0.5 = 0.15 pending points.
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_deti - v) * m_Cost_deti);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (v - m_Rating_deti);
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                final String m_Rating = "smile" +  MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Rating,"mipmap",m_Context.getPackageName()));
                final String AllCost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(AllCost);
                m_Rating_deti = m_deti.getRating();
                HideMenuLower(false);
            }
        });
        m_control.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Same bookkeeping at 800 per star. Moving from 2 to 1 stars adds +800 and takes
                // 0.3 pending points off popularity.
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_control - v) * m_Cost_control);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (v - m_Rating_control);
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                final String m_Rating = "smile" +  MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Rating,"mipmap",m_Context.getPackageName()));
                final String AllCost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(AllCost);
                m_Rating_control = m_control.getRating();
                HideMenuLower(false);
            }
        });

        /**Определение сколько рабочих единиц от общей численности населения*/
        BigDecimal param = new BigDecimal("33");
        // divide(param, 4) passes 4 as the rounding mode (ROUND_HALF_UP), not as a scale. The
        // quotient therefore keeps the dividend's scale. The field's initial population has scale
        // 0, so 196075347 / 33 = 5941677.18 rounds to 5941677. This runs before onResume loads the
        // saved population.
        float m_AmountBezrobitnych = Float.parseFloat(m_POPULATION.divide(param, 4).toString());
        param = new BigDecimal("20.5");
        // Uses the same rounding rule: 196075347 / 20.5 = 9564651.07 rounds to 9564651.
        m_Amountworker = Float.parseFloat(m_POPULATION.divide(param, 4).toString());

        // The plus/minus views change the two fields by writing new text, which then runs the text
        // watchers below.
        SetlTouchListhener();
        /**Check Edit Text for RAZMEROSOB*/
        m_razmerposob_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field is priced against the stored m_razmerposob. Text that is not
                // an integer makes parseInt throw here.
                if( !m_razmerposob_ET.getText().toString().trim().equals("") ) {
                    // Old value minus new value. Raising the field from 1500 to 1550 gives -50,
                    // and lowering it gives a positive number.
                    float razmerposobiya_bufer = m_razmerposob - Integer.parseInt(m_razmerposob_ET.getText().toString().trim());
                    // One popularity point per 30 units. The -50 from the example becomes about
                    // -1.67, which is later subtracted, so popularity rises by 1.67.
                    float popularity_bufer = razmerposobiya_bufer / 30;
                    // Turns the step into a change of the daily money: 5941677 * (-50 / 80) =
                    // -3713548.125, divided by CostWorkForRazmerPosobiya. Raising the field
                    // therefore costs money.
                    razmerposobiya_bufer = m_AmountBezrobitnych * (razmerposobiya_bufer / 80) / MyApplication.CostWorkForRazmerPosobiya;
                    // The change is accepted only if the daily money stays zero or above
                    // afterwards.
                    if( m_PLUSPLUS + razmerposobiya_bufer >= 0) {
                        // A change that leaves m_PLUSPLUS exactly equal, such as retyping the same
                        // number, skips the popularity update but still stores the value.
                        if( m_PLUSPLUS + razmerposobiya_bufer != m_PLUSPLUS ) {
                            // Only when the step frees money (the field was lowered) is the
                            // popularity loss scaled by PopularityCoff.
                            if ( razmerposobiya_bufer > 0 ) {
                                popularity_bufer = popularity_bufer*MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - popularity_bufer;
                        }
                        // Applies the money, stores the new field value, and writes the three
                        // settings to workrating.
                        m_PLUSPLUS = m_PLUSPLUS + razmerposobiya_bufer;
                        m_razmerposob = Integer.parseInt(m_razmerposob_ET.getText().toString().trim());
                        UpdateBDStat();
                    } else {
                        // Shows the money dialog only if none is already on screen, so repeated
                        // key presses do not stack dialogs.
                        if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            // The message shows the daily money that the rejected step would have
                            // produced.
                            builder.setMessage( m_Context.getResources().getString( R.string.moneyranout) + "\n" +
                                    getResources().getString( R.string.descmoney )
                                    + dfPopulation.format( m_PLUSPLUS + razmerposobiya_bufer ) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            // Detaching the watcher before setText keeps the restore from running
                            // afterTextChanged on itself again.
                            m_razmerposob_ET.removeTextChangedListener(this);
                            m_razmerposob_ET.setText(String.valueOf(m_razmerposob));
                            m_razmerposob_ET.addTextChangedListener(this);
                        }
                    }
                }else{
                    // An empty field counts as a benefit of 0. The whole current benefit's cost is
                    // refunded and its popularity is taken off.
                    m_PLUSPLUS = m_PLUSPLUS + m_AmountBezrobitnych * (m_razmerposob / 80.0F) / MyApplication.CostWorkForRazmerPosobiya;
                    // With m_razmerposob at 1500, clearing the field takes off 1500 / 30 = 50
                    // popularity points in one step.
                    m_POPULARITY = m_POPULARITY - (m_razmerposob / 30.0F);
                    m_razmerposob = 0;
                    UpdateBDStat();
                }

            }
        });
        /**Check Edit Text for DLITELPOSOB*/
        m_dlitelposob_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The days field gets the same structure as m_razmerposob, priced per day and
                // scaled by the current m_razmerposob.
                if( !m_dlitelposob_ET.getText().toString().trim().equals("")){
                    float dlitelnostposobiya_bufer = m_dlitelposob - Long.parseLong(m_dlitelposob_ET.getText().toString().trim());
                    // Each day removed costs 1.25 popularity points, and each day added gains the
                    // same.
                    float popularity_bufer = dlitelnostposobiya_bufer*1.25f;
                    // Going from 90 to 91 days with m_razmerposob at 1500 gives -1 * (5941677 *
                    // 1500 / 80), about -111.4 million, divided by CostWorkForDlitelnostPosobiya.
                    // The long cast then truncates toward zero.
                    long money_bufer = (long) (dlitelnostposobiya_bufer * (m_AmountBezrobitnych * m_razmerposob / 80) / MyApplication.CostWorkForDlitelnostPosobiya);
                    if( m_PLUSPLUS + money_bufer >= 0) {
                        // If m_razmerposob is 0 or the change truncates to 0, popularity stays
                        // unchanged while the new days value is still stored.
                        if ( m_PLUSPLUS + money_bufer != m_PLUSPLUS ) {
                            if ( money_bufer > 0 ) {
                                popularity_bufer = popularity_bufer*MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - popularity_bufer;
                        }
                        m_PLUSPLUS = m_PLUSPLUS + money_bufer;
                        m_dlitelposob = Integer.parseInt(m_dlitelposob_ET.getText().toString().trim());
                        UpdateBDStat();
                    }else{
                        if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage( m_Context.getResources().getString( R.string.moneyranout) + "\n" +
                                    getResources().getString( R.string.descmoney )
                                    + dfPopulation.format( m_PLUSPLUS + money_bufer ) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            // Puts back the last accepted value with the watcher detached, so that
                            // setText does not run this method again.
                            m_dlitelposob_ET.removeTextChangedListener(this);
                            m_dlitelposob_ET.setText(String.valueOf(m_dlitelposob));
                            m_dlitelposob_ET.addTextChangedListener(this);
                        }
                    }
                }else{
                    // An empty duration field counts as 0 days: the full duration cost is refunded
                    // and 1.25 points per day are taken off.
                    m_PLUSPLUS = m_PLUSPLUS + m_dlitelposob * (m_AmountBezrobitnych * m_razmerposob / 80) / MyApplication.CostWorkForDlitelnostPosobiya;
                    // With the default 90 days, clearing the field takes off 90 * 1.25 = 112.5
                    // popularity points.
                    m_POPULARITY = m_POPULARITY - m_dlitelposob*1.25f;
                    m_dlitelposob = 0;
                    UpdateBDStat();
                }
            }
        });
    }

    /**
     * Writes only the three settings columns, to row id 1 of workrating; the six ratings are
     * written by initBD. If an exception skips setTransactionSuccessful, endTransaction in the
     * finally block rolls the update back.
     */
    private void UpdateBDStat(){
        SQLiteDatabase dbinf = DBHelper.getInstance(m_Context).getWritableDatabase();
        dbinf.beginTransaction(); /* start the transection from DB*/
        try {
            ContentValues cv = new ContentValues();
            cv.put("razmerposob", m_razmerposob);
            cv.put("dlitelposob", m_dlitelposob);
            cv.put("prodolzhytelnost", m_prodolzhytelnost);
            dbinf.update("workrating", cv, "id = 1", null);

            dbinf.setTransactionSuccessful(); /* Should notify the changes */
        } finally{
            dbinf.endTransaction(); /* end a transaction */
        }
    }


    /**
     * Puts the ad animation back on its first frame and stops it whenever the screen leaves view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * True from loading until repeatAnimation first starts the drawable.
     */
    private boolean animationPaused;
    /**
     * Starts the drawable on the first call only. Every call then sets one loop and rewinds, so
     * each call gives a single pass through the animation.
     */
    public void repeatAnimation() {
        if (animationPaused){
            animationPaused = false;
            adAnimation.start();
        }
        adAnimation.setLoopCount(1);
        adAnimation.reset();
    }
    /**
     * The null check keeps a second countdown from starting. The 500 ms ticks do nothing, and
     * onFinish restarts the same countdown for another 10 seconds.
     */
    private void startTimer() {
        if (animationCountDownTimer == null) {
            animationCountDownTimer = new CountDownTimer(10000, 500) {
                public void onTick(long millisUntilFinished) {

                }
                public void onFinish() {
                    repeatAnimation();
                    animationCountDownTimer.start();
                }
            }.start();
        }
    }

    /**
     * super finishes this activity, and the flag then keeps the music service going while
     * MainActivity is started.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        m_ButtonBackTouch=true;
        startActivity(new Intent(m_Context,MainActivity.class));
    }

    /**
     * Removes runnables still queued from the timer thread and stops the ad countdown. The music
     * service is stopped only when the flag shows the player did not move to another of the app's
     * screens.
     */
    @Override
    public void onDestroy(){
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
        }

        if(!m_ButtonBackTouch) {
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }
    /**
     * Sends the pause command, cancels the tick timer and writes the full game state. cancel()
     * stops further ticks but does not interrupt one already running.
     */
    @Override
    protected void onPause(){
        super.onPause();
       if(!m_ButtonBackTouch){
           final Intent svc=new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
           if(Build.VERSION.SDK_INT<=27) {
               startService(svc);
           }else {
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       Runnable runnable = new Runnable() {
                           @Override
                           public void run() {
                               startService(svc);
                           }
                       };
                       Handler handler = new Handler(Looper.getMainLooper());
                       handler.postDelayed(runnable, 1000);
                   }
               });
           }
       }

        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;


        /** Record Statistics*/
        RecordMainData();
        // Each object exists only if a tick ran in this activity instance, so a screen paused from
        // the start saves none of them.
        if (m_EPD != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_EPD.SaveDataToBD();
        }
        if (m_ED != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_ED.SaveDataToBD();
        }
        if (m_FMD != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_FMD.SaveDataToBD();
        }
        if (m_FID != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_FID.SaveDataToBD();
        }
        if (m_FUID != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_FUID.SaveDataToBD();
        }
        if (m_GID != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_GID.SaveDataToBD();
        }
        if (m_LID != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_LID.SaveDataToBD();
        }
        if (m_MEDD != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_MEDD.SaveDataToBD();
        }
        if (m_MLID != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_MLID.SaveDataToBD();
        }
        if (m_NFD != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_NFD.SaveDataToBD();
        }
        if (m_TID != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_TID.SaveDataToBD();
        }
        if (m_CID != null){  /** Сохраняем текущие данные о билдингах в БД*/
            m_CID.SaveDataToBD();
        }

        Log.e(TAG,"ONPAUSE");
    }
    /**
     * The order matters. A fresh Timer is needed because onPause cancelled the old one, and
     * initStartData has to build m_calendar and the two event objects before the first tick uses
     * them. RecoverTimer then runs only for play or fast mode.
     */
    @Override
    protected void onResume(){
        super.onResume();
        if(!m_ButtonBackTouch){
            final Intent svc=new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if(Build.VERSION.SDK_INT<=27) {
                startService(svc);
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(runnable, 1000);
                    }
                });
            }
        }
        // Cleared here, so the next onPause sends the pause command unless another screen change
        // sets the flag again.
        m_ButtonBackTouch = false;

        myTimer = new Timer();
        initStartData(); /** Запуск метода чтения стат данных */
        if (m_play || m_doubleplay){
            RecoverTimer();
        }

    }

    /**
     * Schedules the day tick on myTimer with no initial delay, so the first day passes at once.
     * Callers must assign a live Timer first; a cancelled or null one cannot schedule.
     */
    private void RecoverTimer(){
        long period;
        // Fast mode ticks every 1000 ms and normal play every 3000 ms, so fast mode runs three
        // times as fast.
        if (m_doubleplay){
            period = 1000;
        }else{
            period = 3000;
        }
        final Work activity = this;
        // The task runs on the Timer's own thread. Game values are computed here, and every view
        // change is sent to uiHandler.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Double.toString gives a short decimal, so a rate of 1000.0 adds exactly 1000.0
                // rather than the full binary expansion of the double.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString( m_PLUSPLUS )));
                // Float.toString always adds a decimal place, such as "50.0", so after one tick
                // the population has a scale of at least 1.
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                m_calendar.add(Calendar.DATE, 1);

                // A negative rate gets no plus sign in front of it.
                String buferPLUS = " (+";
                if (m_PLUSPLUS < 0){
                    buferPLUS = " (";
                }
                if(m_PremiumShop==null) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                final   String money = MyApplication.foundStringNumber(m_MONEY) + buferPLUS +
                        MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // divide(bufer, 4) rounds HALF_UP to the population's own scale. With scale 1,
                // 196075397.0 / 1000000 becomes 196.1; with scale 0 it would be 196. The format
                // then prints 196.1 or 196.0.
                BigDecimal bufer=new BigDecimal("1000000");
                bufer=m_POPULATION.divide(bufer,4);
                final String population = DF_For_Popularity.format( bufer ) + " " + getResources().getString(R.string.amount40);


                // Created on the first tick, with the population of that moment. Its coefficient
                // is then subtracted from popularity on every tick.
                if(m_PopularityDrop==null) {
                    m_PopularityDrop = new PopularityDrop(m_Context,m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                // When m_ratingshop is 1, popularity is held at 100 no matter what else happened;
                // otherwise it is kept within 0..100.
                if(m_POPULARITY > 100 || m_PremiumShop.m_ratingshop==1){
                    m_POPULARITY=100;
                }else if(m_POPULARITY<0){
                    m_POPULARITY=0;
                }
                final String popularity= DF_For_Popularity.format( m_POPULARITY ) + "%";


                String dateToreturn;
                // Builds a zero-padded dd.MM.yyyy string. Day 5 with month index 0 prints as 05.01
                // followed by the year.
                String day = ( m_calendar.get(Calendar.DAY_OF_MONTH) < 10 ) ? "0"
                        + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) : String
                        .valueOf(m_calendar.get( Calendar.DAY_OF_MONTH ));
                int month = m_calendar.get(Calendar.MONTH) + 1;
                String months = ( month < 10 ) ? "0" + String.valueOf(month)
                        : String.valueOf(month);
                dateToreturn = day + "." + months + "." + m_calendar.get( Calendar.YEAR );
                final  String date = dateToreturn;
                // Copies the calendar back into the plain fields that RecordMainData saves and the
                // economy objects receive.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                // Uses the same rounding-mode division: 196075397.0 / 50000 = 3921.50794 rounds to
                // 3921.5, and the int cast makes it 3921.
                int m_AmountPopulation = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4).toString());

                // news appear on every third tick
                final String news;
                // The counter runs 2, 0, 1, 2, and news is built only when it reads 2.
                if (m_CountForNews == 2) {
                    news = new MainNews(m_Context, m_city, m_AmountPopulation, m_DAY,month).getNews();
                    m_CountForNews = 0;
                } else {
                    news = "";
                    m_CountForNews++;
                }

                // Built once per activity instance. From then on, the population increment it
                // returns replaces the saved m_POPULATION_PLUS.
                if (m_PopulationRegulation == null){
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();

                }

                if ( m_DialogHelpMinRes == null){
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context,activity);
                }

                // Requests the popularity dialog only while m_popularity is not 1, and calls
                // SetPopularity(1) when it does. Every other tick clears the request.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1){
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }else{
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                // Calls SetPopularity(0) only above 30. At exactly 30 neither this branch nor the
                // one above changes that value.
                if(m_POPULARITY > 30){
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                // Follows the same pattern as popularity, against PopulationForMinimum, with
                // SetPopulation(0) only once the population is strictly greater.
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0 &&
                        m_DialogHelpMinRes.m_population != 1){
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);

                }else{
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))>0){
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                if (m_Adviser == null){
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }
                // Rolls on the timer thread; the advice dialog itself is shown later, on the main
                // thread.
                final boolean statusAdviser = m_Adviser.GetProbability();
                if (statusAdviser){
                    m_Adviser.SearchId();
                }

                // Each economy object is built on the first tick with only the context, the date
                // and the activity. UpdateDataBuilding then runs every tick with the current date,
                // and its result decides whether DialogInform is shown.
                if (m_CID == null){
                    m_CID = new ChemicalIndustryDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_EPD == null){
                    m_EPD = new ElectricalpowerDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_ED == null){
                    m_ED = new EngineeringDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_FMD == null){
                    m_FMD = new FerrousMetallurgyDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_FID == null){
                    m_FID = new FoodIndestryDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_FUID == null){
                    m_FUID = new FuelIndustryDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_GID == null){
                    m_GID = new GlassIndustryDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_LID == null){
                    m_LID = new LightIndustryDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_MEDD == null){
                    m_MEDD = new MedicalDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_MLID == null){
                    m_MLID = new MilitaryIndustryDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_NFD == null){
                    m_NFD = new NonFerrousMetallDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);
                if (m_TID == null){
                    m_TID = new TimberIndustryDialog(m_Context,m_DAY,m_MONTH, m_YEAR,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,activity);
                }
                final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY,m_MONTH, m_YEAR);

                // Both event objects roll here on the timer thread. Their dialogs and their
                // effects on money and popularity are applied in the main-thread runnable.
                m_Manifestation.GetProbability();
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if(manifestBoolean){
                    m_Manifestation.GetString();
                }
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if(m_ZabastovBoolean){
                    m_Zabastovka.GetString();
                }


                // Built once, with the daily money of the first tick. GetProcent runs every tick,
                // and the main-thread runnable reads statusEpidemic.
                if(m_Epidemic == null){
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();

                // A disaster percentage is fetched only while m_Procent is exactly 0 and the
                // disaster shop flag is 0.
                if (m_Disaster.m_Procent == 0.0f && m_PremiumShop.m_disastershop==0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }


                final  boolean statusDisaster;
                double bufer_disaster_cost=0;
                int bufer_disaster_amount=0;
                String bufer_disaster_title = null;
                float bufer_disaster_popularity=0;
                String[] bufer_disaster_city = new String[0];
                int bufer_disaster_city_index=0;

                // On a hit, the cost, the number of people, the title, the popularity effect and a
                // random city are captured now for the dialog built on the main thread.
                if (m_PremiumShop.m_disastershop==0 && m_Disaster.GetProbability()) {
                    statusDisaster = true;
                    bufer_disaster_cost = m_Disaster.GetCost(m_PLUSPLUS);
                    bufer_disaster_amount = m_Disaster.AmountPeople();
                    bufer_disaster_title = m_Disaster.getTitle();
                    bufer_disaster_popularity = m_Disaster.getPopularity();
                    Random random = new Random();
                    bufer_disaster_city = m_city.split(",");
                    // nextInt gives an index from 0 to one less than the number of comma-separated
                    // entries.
                    bufer_disaster_city_index = random.nextInt(bufer_disaster_city.length);
                }else{
                    statusDisaster = false;
                }

                // Built once. It is given a one-based month, unlike the zero-based m_MONTH.
                if(m_GeneralStaffArmy==null){
                    int nextMonth = m_MONTH+1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, nextMonth, m_YEAR);
                }
                if(m_AttackUs == null){
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }

                // The date is copied into AttackUs before the roll on every tick.
                m_AttackUs.m_YEAR = m_YEAR; m_AttackUs.m_MONTH = m_MONTH; m_AttackUs.m_DAY = m_DAY;
                boolean status_War;
                final boolean status_War_Dogovor;
                final boolean status_War_result;
                int bufer_Country = 0;
                // A war happens only if the war shop flag is 0, the random roll hits and
                // CheckCountryIs accepts the country. The country's CheckCountryDogovor result
                // then decides between the defense dialog and a real attack.
                if(m_PremiumShop.m_warshop==0 && m_AttackUs.GetRandom()){
                    bufer_Country = m_AttackUs.GetCountry();
                    final boolean status_War_CC = m_AttackUs.CheckCountryIs(bufer_Country);
                    if(status_War_CC){
                        status_War = true;
                        status_War_Dogovor = m_AttackUs.CheckCountryDogovor(bufer_Country);
                        if(!status_War_Dogovor){
                            status_War_result = m_AttackUs.AttackCountry(bufer_Country);
                        }else{
                            status_War_result = false;
                        }


                    }else {
                        status_War_result = false;
                        status_War_Dogovor = false;
                        status_War = false;
                    }
                }else{
                    status_War_result = false;
                    status_War_Dogovor = false;
                    status_War = false;
                }

                // The anonymous runnable can only read effectively final locals, so each value is
                // copied into a final variable once its branch has set it.
                final int bufer_Country_final = bufer_Country;
                final double bufer_disaster_cost_final = bufer_disaster_cost;
                final int bufer_disaster_amount_final = bufer_disaster_amount;
                final String bufer_disaster_title_final = bufer_disaster_title;
                final String[] bufer_disaster_city_final = bufer_disaster_city;
                final int bufer_disaster_city_index_final = bufer_disaster_city_index;
                final float bufer_disaster_popularity_final=bufer_disaster_popularity;

                // Everything below runs on the main thread. Event effects are applied here, after
                // the values read on the timer thread, and the game-over checks come last.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        /** Отображение данных на экране*/
                        m_TV_Money.setText(money);
                        m_TV_Population.setText(population);
                        m_TV_Popularity.setText(popularity);

                        // The popularity readout uses one color below 30 and another otherwise.
                        if(m_POPULARITY < 30){
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        }else{
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }
                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0){
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        }else{
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        }
                        m_DATE_TV.setText(date);
                        // An empty news string leaves the previous news text on screen.
                        if(!news.equals("")) m_NEWS_TV.setText(news);
                        /**Show Adviser*/
                        if(statusAdviser){
                            m_Adviser.GetDialogAdvice();
                        }

                        // The epidemic's money, popularity and people are applied only when
                        // statusEpidemic is false.
                        if( !m_Epidemic.statusEpidemic ){
                            m_Epidemic.ShowDialog();
                            // update money
                            m_MONEY = m_MONEY.subtract(new BigDecimal( Integer.toString(m_Epidemic.Money) ));
                            // update popularity
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            // update population
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal( Integer.toString(m_Epidemic.AmountPeople) ) );
                        }

                        /**Show Event*/
                        if(manifestBoolean){
                            m_Manifestation.ShowDialog();
                            // The amount is taken from m_Manifestation.m_MONEY through
                            // String.valueOf, so no floating-point expansion enters the
                            // BigDecimal.
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf (m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }
                        if(m_ZabastovBoolean){
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }


                        // The request is cleared before the dialog is shown, so the dialog appears
                        // once for each request.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        /**Show Info for Economy*/
                        if(m_parametrs.m_StatusDialogEconomy==1){
                            // With m_StatusDialogEconomy at 0, the economy objects still updated
                            // on the timer thread, but none of these dialogs is shown.
                            if(CheckEconomy_CID) {
                                m_CID.DialogInform();
                            }
                            if(CheckEconomy_EPD) {
                                m_EPD.DialogInform();
                            }
                            if(CheckEconomy_ED) {
                                m_ED.DialogInform();
                            }
                            if(CheckEconomy_FMD) {
                                m_FMD.DialogInform();
                            }
                            if(CheckEconomy_FID) {
                                m_FID.DialogInform();
                            }
                            if(CheckEconomy_FUID) {
                                m_FUID.DialogInform();
                            }
                            if(CheckEconomy_GID) {
                                m_GID.DialogInform();
                            }
                            if(CheckEconomy_LID) {
                                m_LID.DialogInform();
                            }
                            if(CheckEconomy_MEDD) {
                                m_MEDD.DialogInform();
                            }
                            if(CheckEconomy_MLID) {
                                m_MLID.DialogInform();
                            }
                            if(CheckEconomy_NFD) {
                                m_NFD.DialogInform();
                            }
                            if(CheckEconomy_TID) {
                                m_TID.DialogInform();
                            }
                        }
                        /**Show WAR*/

                        if(status_War) {
                            // A treaty only shows the defense dialog. A won attack costs people,
                            // and a lost one costs people, ProcentForWar popularity and all money.
                            if (status_War_Dogovor) {
                                m_AttackUs.DialogDefense(nameCountry[bufer_Country_final]);
                            } else if (status_War_result) {
                                m_AttackUs.DialogWin(nameCountry[bufer_Country_final]);
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            } else {
                                m_AttackUs.DialogLose(nameCountry[bufer_Country_final]);
                                // Subtracting the money from itself leaves zero.
                                m_MONEY = m_MONEY.subtract(m_MONEY);
                                m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }
                        if (statusDisaster){
                            final Dialog blankPolice = new Dialog( m_Context );
                            // Touching outside cannot close it, but the back key still cancels it,
                            // and cancelling has the same effect as button21.
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout m_Layout = (LinearLayout)LayoutInflater.from(m_Context)
                                    .inflate(R.layout.dialogdisaster, null, false);
                            // установка ширины текущего диалогового окна
                            Rect displayRectangle = new Rect();
                            Window window = ((Activity)activity).getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            // The dialog is at least 60 % of the visible width, so a 1080 px frame
                            // gives a minimum of 648 px.
                            m_Layout.setMinimumWidth((int)(displayRectangle.width() *0.6f));
                            ((TextView) m_Layout.findViewById(R.id.textView224))
                                    .setText(bufer_disaster_title_final);
                            ((TextView) m_Layout.findViewById(R.id.textView230))
                                    .setText(String.format(m_Context.getResources()
                                                    .getString(R.string.disaster1),
                                            bufer_disaster_city_final[bufer_disaster_city_index_final]));
                            ((TextView) m_Layout.findViewById(R.id.textView232))
                                    .setText(String.format(m_Context.getResources()
                                            .getString(R.string.disaster2), dfPopulation.format(bufer_disaster_amount_final)));
                            ((TextView) m_Layout.findViewById(R.id.textView234))
                                    .setText(String.format(m_Context.getResources()
                                            .getString(R.string.disaster3), dfPopulation.format(bufer_disaster_cost_final)));

                            // Accepting the disaster costs the popularity points and the affected
                            // people.
                            m_Layout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick( View v ) {
                                    m_POPULARITY = m_POPULARITY - bufer_disaster_popularity_final;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(bufer_disaster_amount_final)));
                                    blankPolice.dismiss();
                                }
                            } );

                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - bufer_disaster_popularity_final;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(bufer_disaster_amount_final)));
                                    blankPolice.dismiss();
                                }
                            });

                            // Paying costs the captured money but adds the same popularity points
                            // that accepting would subtract. With an effect of 3, paying gives +3
                            // and accepting gives -3.
                            m_Layout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick( View v ) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(bufer_disaster_cost_final)));
                                    m_POPULARITY = m_POPULARITY + bufer_disaster_popularity_final;
                                    blankPolice.dismiss();
                                }
                            } );
                            blankPolice.setContentView(m_Layout);
                            try {
                                // The dialog is not shown once the activity is finishing, and any
                                // exception from show() is ignored.
                                if(!((Activity)m_Context).isFinishing()){
                                    blankPolice.show();
                                }
                            } catch (Exception ignored){

                            }

                        }
                        // A population below PopulationForLose pauses the game and shows a dialog
                        // with no buttons, so the reset runs only when the dialog is cancelled.
                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0){

                            // Установка значений кнопок
                            m_pause = true;m_play = false;m_doubleplay = false;
                            // закрытие таймера и приостановка процессов
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer != null) {
                                myTimer.cancel();
                            }
                            myTimer = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Resets the in-memory values, closes the database helper,
                                    // deletes the database file and relaunches the app from its
                                    // launch intent.
                                    m_PLUSPLUS = 1000;
                                    m_pause=false;m_play=true;m_doubleplay=false;
                                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                    m_POPULARITY = 50;
                                    m_POPULATION = new BigDecimal("196075347");
                                    m_POPULATION_PLUS = 50;
                                    m_YEAR = 2016;m_MONTH = 0;m_DAY = 1;
                                    if (myTimer != null) {
                                        myTimer.cancel();
                                    }
                                    myTimer = null;
                                    // The helper is closed before the file is deleted.
                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase( "DBBrazilSecond" );
                                    m_ButtonBackTouch=true;
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    // CLEAR_TOP lets the launched screen clear the activities
                                    // above it in the task.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);

                                }
                            });
                            try {
                                if(!((Activity)m_Context).isFinishing()){
                                    builder.show();
                                }
                            } catch (Exception ignored){

                            }

                        }
                        // At popularity 1 or below, the game pauses and shows a first message.
                        // Cancelling that message shows a second one, and cancelling the second
                        // runs the same reset as the population loss.
                        if(m_POPULARITY <= 1){

                            m_pause = true;m_play = false;m_doubleplay = false;
                            // закрытие таймера и приостановка процессов
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer != null) {
                                myTimer.cancel();
                            }
                            myTimer = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.protest2)
                                    + getResources().getString(R.string.protest3)
                                    + getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                            m_PLUSPLUS = 1000;
                                            m_pause=false;m_play=true;m_doubleplay=false;
                                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                            m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                            m_POPULARITY = 50;
                                            m_POPULATION = new BigDecimal("196075347");
                                            m_POPULATION_PLUS = 50;
                                            m_YEAR = 2016;m_MONTH = 0;m_DAY = 1;
                                            if (myTimer != null) {
                                                myTimer.cancel();
                                            }
                                            myTimer = null;
                                            DBHelper.getInstance(m_Context).close();
                                            deleteDatabase( "DBBrazilSecond" );
                                            m_ButtonBackTouch=true;
                                            Intent i = getBaseContext().getPackageManager()
                                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);

                                        }
                                    });
                                    try {
                                        if(!((Activity)m_Context).isFinishing()){
                                            builder.show();
                                        }
                                    } catch (Exception ignored){

                                    }

                                }
                            });
                            try {
                                if(!((Activity)m_Context).isFinishing()){
                                    builder.show();
                                }
                            } catch (Exception ignored){

                            }
                        }

                    }
                });
            }
        }, 0, period);
    }



    /**
     * Switches on the clicked view's id: shop, settings dialog, or one of the three speed buttons.
     */
    public void TopMenu(View v){
        switch (v.getId()){
            // Sets the flag so that the move to the shop does not pause or stop the music service.
            case R.id.imageView21:
                m_ButtonBackTouch=true;
                startActivity(new Intent(m_Context,Shop.class));
                break;
            case R.id.imageView:
                // Builds a settings dialog whose buttons each dismiss it and then open a restart
                // confirmation, a parameters dialog, the help screen or an external page.
                final Dialog blankPolice = new Dialog( m_Context );
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout m_Layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.dialogsettings, null, false);
                final Work activity = this;
                (m_Layout.findViewById(R.id.button10)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation before the restart below.
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog( m_Context );
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout m_Layout = (LinearLayout)
                                LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = (activity).getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        m_Layout.setMinimumWidth((int)(displayRectangle.width() *0.6f));
                        ((TextView) m_Layout.findViewById(R.id.textView230))
                                .setText(getResources().getString(R.string.restartmsg));


                        (m_Layout.findViewById(R.id.button22)).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same reset as the game-over paths, plus the money back to
                                // zero, followed by deleting the database and relaunching the app.
                                m_MONEY = new BigDecimal("0");
                                m_PLUSPLUS = 1000;
                                m_pause=false;m_play=true;m_doubleplay=false;
                                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                m_POPULARITY = 50;
                                m_POPULATION = new BigDecimal("196075347");
                                m_POPULATION_PLUS = 50;
                                m_YEAR = 2016;m_MONTH = 0;m_DAY = 1;
                                if (myTimer != null) {
                                    myTimer.cancel();
                                }
                                myTimer = null;
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");

                                Intent i = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch=true;
                                startActivity(i);

                                DialogRestart.dismiss();
                            }
                        });
                        (m_Layout.findViewById(R.id.button21)).setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogRestart.dismiss();
                                    }
                                });
                        DialogRestart.setContentView(m_Layout);
                        DialogRestart.show();
                    }
                });

                (m_Layout.findViewById(R.id.button19)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the music, map and economy-dialog switches, reading and writing
                        // them through m_parametrs.
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog( m_Context );
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout m_Layout = (LinearLayout)LayoutInflater.from(m_Context)
                                .inflate(R.layout.dialogparametrs, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = (activity).getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        m_Layout.setMinimumWidth((int)(displayRectangle.width() * 0.8f));
                        final ImageView ButtonMusic=(ImageView)m_Layout.findViewById(R.id.imageView52);
                        // Only the off state is set here; otherwise the icon from the layout
                        // stays.
                        if (m_parametrs.m_StatusMusic == 0){
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Turning music on sends the start command; turning it off stops
                                // the service outright.
                                if (m_parametrs.m_StatusMusic == 0){
                                    /** Player TURN ON MUSIC*/
                                    m_parametrs.ChangeMusicStatus( 1 );
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    final Intent svc = new Intent(activity,BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    if(Build.VERSION.SDK_INT<=27) {
                                        startService(svc);
                                    }else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Runnable runnable = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startService(svc);
                                                    }
                                                };
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(runnable, 1000);
                                            }
                                        });
                                    }

                                }else{
                                    /** Player TURN OFF MUSIC*/
                                    m_parametrs.ChangeMusicStatus( 0 );
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });

                        final ToggleButton ButtonMap=(ToggleButton) m_Layout.findViewById(R.id.toggleButton);
                        // Only the checked state is set here; otherwise the toggle keeps the
                        // layout's state. Each click flips m_StatusMap and forces the toggle to
                        // match it.
                        if (m_parametrs.m_StatusMap == 1){
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMap == 0){
                                    m_parametrs.ChangeMapStatus( 1 );
                                    ButtonMap.setChecked(true);
                                }else{
                                    m_parametrs.ChangeMapStatus( 0 );
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });

                        final ToggleButton ButtonDialogEconomy=(ToggleButton) m_Layout.findViewById(R.id.toggleButton2);
                        // Only the unchecked state is set here. Each click flips
                        // m_StatusDialogEconomy, which decides whether the tick shows the economy
                        // dialogs.
                        if (m_parametrs.m_StatusDialogEconomy == 0){
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusDialogEconomy == 0){
                                    m_parametrs.ChangeDialogEconomyStatus( 1 );
                                    ButtonDialogEconomy.setChecked(true);
                                }else{
                                    m_parametrs.ChangeDialogEconomyStatus( 0 );
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });
                        dialog.setContentView(m_Layout);
                        dialog.show();

                    }
                });
                (m_Layout.findViewById(R.id.button11)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();

                        // Set so that moving to the help screen keeps the music service running.
                        m_ButtonBackTouch=true;
                        startActivity(new Intent(m_Context,Help.class));



                    }
                });
                (m_Layout.findViewById(R.id.button5)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage")));
                    }
                });
                (m_Layout.findViewById(R.id.button193)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try {
                            // First tries the market: scheme, for a store app. If no activity
                            // handles it, ActivityNotFoundException falls back to the same page
                            // over https.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });
                (m_Layout.findViewById(R.id.button12)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                    }
                });
                blankPolice.setContentView(m_Layout);
                blankPolice.show();
                break;
            case R.id.doubleplay:
                // Switching to fast mode cancels the current timer and schedules a new one.
                // RecoverTimer reads m_doubleplay, already true, so ticks come every 1000 ms and
                // the first runs at once.
                if (!m_doubleplay){
                    // Настройка значений кнопок и их вида
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    m_pause = false;m_play = false;m_doubleplay = true;
                    // останавливаем поток FOR MONEY
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    // возобновляем запуск таймера с новыми значениями для DOUBLEPLAY
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.pause:
                // Pausing only cancels and drops the timer. Game values stay in memory until
                // onPause saves them.
                if (!m_pause){
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = true;m_play = false;m_doubleplay = false;
                    // закрытие таймера и приостановка процессов
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                }
                break;
            case R.id.play:
                // Returns to 3000 ms ticks on a fresh Timer, because the cancelled one cannot be
                // reused.
                if (!m_play){
                    // возобновление запуска таймера с новыми значениями
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = false;m_play = true;m_doubleplay = false;
                    // останавливаем поток для возобновления PLAY
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    // Возобновляем поток
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
        }
    }

    /**
     * Loads the first generalinfo row into the game fields and shows them. With no row, the field
     * defaults remain. It then builds m_calendar and the two event objects, which the tick needs.
     */
    private void initStartData(){
        SQLiteDatabase DB = DBHelper.getInstance( m_Context ).getReadableDatabase();
        Cursor c = DB.query("generalinfo", null, null, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                if (c.moveToFirst())
                {
                    // Money and population are read as strings into BigDecimal, keeping the digits
                    // RecordMainData wrote.
                    m_MONEY = new BigDecimal(c.getString (c.getColumnIndex("money")));
                    m_PLUSPLUS = c.getDouble (c.getColumnIndex("plusplus"));
                    m_POPULARITY = c.getFloat(c.getColumnIndex("popularity"));
                    m_city = c.getString(c.getColumnIndex("city"));
                    m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
                    m_POPULATION_PLUS = c.getFloat(c.getColumnIndex("populationplus"));
                    m_YEAR = c.getInt(c.getColumnIndex("year"));
                    m_MONTH = c.getInt(c.getColumnIndex("month"));
                    m_DAY = c.getInt(c.getColumnIndex("day"));
                    /**Set Up Button For Time*/
                    int m_buttonindex = c.getInt(c.getColumnIndex("buttonindex"));
                    // The index follows RecordMainData: 1 is pause, 2 is play, and any other value
                    // is treated as fast mode.
                    if (m_buttonindex == 1) {
                        m_pause = true;m_play = false;m_doubleplay = false;
                        m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                        m_play_IV.setImageResource(R.mipmap.ic_play);
                        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    }else if (m_buttonindex == 2) {
                        m_play = true;m_pause = false;m_doubleplay = false;
                        m_pause_IV.setImageResource(R.mipmap.ic_pause);
                        m_play_IV.setImageResource(R.mipmap.ic_play_active);
                        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    }else{
                        m_doubleplay = true;m_pause = false;m_play = false;
                        m_pause_IV.setImageResource(R.mipmap.ic_pause);
                        m_play_IV.setImageResource(R.mipmap.ic_play);
                        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    }
                    String buferPLUS = " (+";
                    if (m_PLUSPLUS < 0){
                        buferPLUS = " (";
                    }
                    // The saved popularity is clamped the same way as on a tick. m_ratingshop set
                    // to 1 pins it at 100.
                    if (m_POPULARITY < 0){
                        m_POPULARITY = 0;
                    }
                    if(m_PremiumShop==null) {
                        m_PremiumShop = new PremiumShop(m_Context);
                    }
                    if(m_POPULARITY > 100 || m_PremiumShop.m_ratingshop==1){
                        m_POPULARITY=100;
                    }
                    /** Setting up a String variables for number MONEY/POPULATION/AMOUNTPEOPLE/DATE*/
                    final   String money = MyApplication.foundStringNumber(m_MONEY) + buferPLUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                    // Uses the same rounding-mode division as the tick, so the number of millions
                    // shown follows the population's stored scale.
                    BigDecimal bufer=new BigDecimal("1000000");
                    bufer=m_POPULATION.divide(bufer,4);
                    final String population = DF_For_Popularity.format( bufer ) + " " + getResources().getString(R.string.amount40);

                    final String popularity= DF_For_Popularity.format( m_POPULARITY ) + "%";

                    String dateToreturn;
                    // Uses the same zero-padded dd.MM.yyyy layout as the tick, built from the
                    // plain fields, with 1 added to the zero-based month.
                    String day = ( m_DAY < 10 ) ? "0"
                            + String.valueOf(m_DAY) : String
                            .valueOf(m_DAY );
                    int month = m_MONTH + 1;
                    String months = ( month < 10 ) ? "0" + String.valueOf(month)
                            : String.valueOf(month);
                    dateToreturn = day + "." + months + "." + m_YEAR;
                    final  String date = dateToreturn;
                    /** Отображение данных на экране */
                    m_TV_Money.setText(money);
                    m_TV_Population.setText(population);
                    m_TV_Popularity.setText(popularity);

                    if(m_POPULARITY < 30){
                        m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    }else{
                        m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                    }
                    if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0){
                        m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                    }else{
                        m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                    }

                    m_DATE_TV.setText(date);


                }
            }
        }
        if (c != null) c.close();
        // clear() resets every calendar field, including the time of day, before the saved date is
        // set.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        // Both event objects are rebuilt on each resume, with the daily money and city list just
        // loaded.
        m_Manifestation=new Manifestation(m_Context,this,m_PLUSPLUS,m_city);
        m_Zabastovka=new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
    }
    /**
     * Writes all game fields to row id 1 of generalinfo. If that row is missing, the update
     * changes nothing.
     */
    private void RecordMainData(){
        /** Record main game data in BD*/
        SQLiteDatabase dbinf = DBHelper.getInstance( m_Context ).getWritableDatabase();
        dbinf.beginTransaction(); /* start the transection from DB*/
        try {
            ContentValues cv = new ContentValues();
            // The first true flag decides the index; with exactly one flag true, the result is
            // unambiguous.
            if (m_pause) {
                cv.put("buttonindex", 1); /* 1 = pause*/
            } else if (m_play) {
                cv.put("buttonindex", 2); /* 2 = play*/
            } else {
                cv.put("buttonindex", 3); /* 3 = double play*/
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
            dbinf.update("generalinfo", cv, "id = 1", null);
            dbinf.setTransactionSuccessful(); /* Should notify the changes */
        } finally {
            dbinf.endTransaction(); /* end a transaction */
        }
    }
    /**
     * Writes the six ratings and three settings to workrating. It inserts a row on the first
     * launch and otherwise updates row id 1.
     */
    private void initBD(){
        SQLiteDatabase dbinf = DBHelper.getInstance( m_Context ).getWritableDatabase();
        dbinf.beginTransaction(); /* start the transection from DB*/
        try {
            ContentValues cv = new ContentValues();
            cv.put("sluzhbaz", m_Rating_sluzhbaz );
            cv.put("helptrud", m_Rating_helptrud);
            cv.put("discriminat", m_Rating_discriminat);
            cv.put("invalid", m_Rating_invalid);
            cv.put("deti", m_Rating_deti);
            cv.put("control", m_Rating_control);
            cv.put("razmerposob", m_razmerposob);
            cv.put("dlitelposob", m_dlitelposob);
            cv.put("prodolzhytelnost", m_prodolzhytelnost);
            if (m_FirstLaunch) {
                dbinf.insert("workrating", null, cv);
                // Cleared after the insert, so later calls from Okay update the row instead of
                // adding another one.
                m_FirstLaunch = false;
            } else dbinf.update("workrating", cv, "id = 1", null);

            dbinf.setTransactionSuccessful(); /* Should notify the changes */
        } finally{
            dbinf.endTransaction(); /* end a transaction */
        }
    }
    /**
     * Restores the six ratings from workrating. Each field is set before its bar, so a listener
     * fired by setRating finds a difference of zero.
     */
    private void CancelChange(){
        SQLiteDatabase dbinf = DBHelper.getInstance( m_Context ).getReadableDatabase();
        Cursor c = dbinf.query("workrating", null, null, null, null, null, null);
        if (c != null){
            if (c.moveToFirst() ) {
                m_Rating_sluzhbaz =  c.getFloat(c.getColumnIndex("sluzhbaz"));
                m_sluzhbaz.setRating(m_Rating_sluzhbaz);
                m_Rating_helptrud = c.getFloat(c.getColumnIndex("helptrud"));
                m_helptrud.setRating(m_Rating_helptrud);
                m_Rating_discriminat = c.getFloat(c.getColumnIndex("discriminat"));
                m_discriminat.setRating(m_Rating_discriminat);
                m_Rating_invalid = c.getFloat(c.getColumnIndex("invalid"));
                m_invalid.setRating(m_Rating_invalid);
                m_Rating_deti = c.getFloat(c.getColumnIndex("deti"));
                m_deti.setRating(m_Rating_deti);
                m_Rating_control = c.getFloat(c.getColumnIndex("control"));
                m_control.setRating(m_Rating_control);
            }
        }
        if (c != null) c.close();
    }

    /**
     * Shows or hides Okay, Cancel, the cost text and the icon together.
     */
    private void HideMenuLower(boolean Hide){
        if(Hide){
            /**GONE*/
            m_Okay.setVisibility(View.GONE);
            m_Cancel.setVisibility(View.GONE);
            m_Cost.setVisibility(View.GONE);
            m_Smile.setVisibility(View.GONE);
        }else{
            /**Visible*/
            m_Okay.setVisibility(View.VISIBLE);
            m_Cancel.setVisibility(View.VISIBLE);
            m_Cost.setVisibility(View.VISIBLE);
            m_Smile.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Okay applies the pending rating changes, and Cancel restores the saved ratings. Either way,
     * the pending totals are cleared and the row of controls is hidden.
     */
    public void onClickBottom(View v){
        switch (v.getId()){
            case R.id.button2:
                // Accepted only if the resulting daily money stays strictly positive. Otherwise
                // the money message is shown and the saved ratings come back.
                if( (m_PLUSPLUS + m_PRICE_CHANGES) > 0 ){
                    /** Запоминаем текущие рейтинги*/
                    m_Rating_sluzhbaz = m_sluzhbaz.getRating();
                    m_Rating_helptrud = m_helptrud.getRating();
                    m_Rating_discriminat = m_discriminat.getRating();
                    m_Rating_invalid = m_invalid.getRating();
                    m_Rating_deti = m_deti.getRating();
                    m_Rating_control = m_control.getRating();
                    /** Обновляем данные в БД*/
                    initBD();
                    // When the changes save money, the popularity change, then negative, is scaled
                    // by PopularityCoffRating * 2.4 before it is applied.
                    if(m_PRICE_CHANGES > 0) {
                        m_POPULARITY_CHANGES *= MyApplication.PopularityCoffRating * 2.4F;
                    }
                    m_POPULARITY+= m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage( getResources().getString( R.string.moneyranout) );
                    builder.show();
                    CancelChange();
                }
                break;
            case R.id.button:

                CancelChange();
                break;
        }
        // Clears the totals for both buttons, so the next bar move starts again from zero.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }

    /**
     * Adds press-and-hold stepping to the four views: the m_razmerposob field by 50 and the days
     * field by 1. Each step writes text, which triggers the field's watcher.
     */
    private void SetlTouchListhener(){
        ((findViewById(R.id.plusminus1))).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                String buferStr;
                long buferInt;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The first step happens at once on press, and the press time is recorded
                        // for the hold check.
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        buferStr = m_razmerposob_ET.getText().toString().trim();
                        if( !buferStr.equals( "" ) ) {
                            // Steps down by 50 but stops at 0. An empty field becomes "0".
                            buferInt = Long.parseLong(buferStr) - 50;
                            if( buferInt < 0) {
                                m_razmerposob_ET.setText( "0" );
                            }else{
                                m_razmerposob_ET.setText(String.valueOf(buferInt));
                            }
                        }else{
                            m_razmerposob_ET.setText( "0" );
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Repeats happen only on move events after 800 ms, so a finger held
                        // perfectly still adds no further steps.
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800){
                            buferStr = m_razmerposob_ET.getText().toString().trim();
                            if( !buferStr.equals( "" ) ) {
                                buferInt = Long.parseLong(buferStr) - 50;
                                if( buferInt < 0) {
                                    m_razmerposob_ET.setText( "0" );
                                }else{
                                    m_razmerposob_ET.setText(String.valueOf(buferInt));
                                }
                            }else{
                                m_razmerposob_ET.setText( "0" );
                            }

                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                }
                // Returning true consumes every event, so the view's own click handling never
                // runs.
                return true;
            }
        });
        (findViewById(R.id.plusminus2)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public boolean onTouch( View v, MotionEvent event ) {
                String buferStr;
                long buferInt;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        buferStr = m_razmerposob_ET.getText().toString().trim();
                        if (!buferStr.equals("")) {
                            // Steps up by 50 with no upper limit. An empty field becomes "100".
                            buferInt = Long.parseLong(buferStr) + 50;
                            m_razmerposob_ET.setText(String.valueOf(buferInt));

                        } else {
                            m_razmerposob_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            buferStr = m_razmerposob_ET.getText().toString().trim();
                            if (!buferStr.equals("")) {
                                buferInt = Long.parseLong(buferStr) + 50;
                                m_razmerposob_ET.setText(String.valueOf(buferInt));
                            } else {
                                m_razmerposob_ET.setText("100");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });
        (findViewById(R.id.plusminus3)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                String buferStr;
                long buferInt;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        buferStr = m_dlitelposob_ET.getText().toString().trim();
                        if( !buferStr.equals( "" ) ) {
                            // Steps the days down by 1, stopping at 0.
                            buferInt = Long.parseLong(buferStr) - 1;
                            if( buferInt < 0) {
                                m_dlitelposob_ET.setText( "0" );
                            }else{
                                m_dlitelposob_ET.setText(String.valueOf(buferInt));
                            }
                        }else{
                            m_dlitelposob_ET.setText( "0" );
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800){
                            buferStr = m_dlitelposob_ET.getText().toString().trim();
                            if( !buferStr.equals( "" ) ) {
                                buferInt = Long.parseLong(buferStr) - 1;
                                if( buferInt < 0) {
                                    m_dlitelposob_ET.setText( "0" );
                                }else{
                                    m_dlitelposob_ET.setText(String.valueOf(buferInt));
                                }
                            }else{
                                m_dlitelposob_ET.setText( "0" );
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });
        ((findViewById(R.id.plusminus4))).setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public boolean onTouch( View v, MotionEvent event ) {
                String buferStr;
                long buferInt;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        buferStr = m_dlitelposob_ET.getText().toString().trim();
                        if (!buferStr.equals("")) {
                            // Steps the days up by 1. An empty field becomes "100".
                            buferInt = Long.parseLong(buferStr) + 1;
                            m_dlitelposob_ET.setText(String.valueOf(buferInt));
                        } else {
                            m_dlitelposob_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            buferStr = m_dlitelposob_ET.getText().toString().trim();
                            if (!buferStr.equals("")) {
                                buferInt = Long.parseLong(buferStr) + 1;
                                m_dlitelposob_ET.setText(String.valueOf(buferInt));
                            } else {
                                m_dlitelposob_ET.setText("100");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });
    }
    /**
     * Changes m_prodolzhytelnost by one within 30..60. Decreasing it costs daily money and gains
     * 1.25 popularity; increasing it earns money and loses 5 popularity.
     */
    public void plusminusClick(View v){
        switch (v.getId()){
            case R.id.plusminus5:
                int prodolgyt_m_TV = m_prodolzhytelnost - 1;
                // Priced from the current value. Going from 41 to 40 costs 9564651 * 41 /
                // CostWorkForProdolzhytelnost / 5, the same amount that going from 40 to 41 earns
                // below, so money balances over a round trip.
                float bak_bufer =  m_Amountworker * m_prodolzhytelnost / MyApplication.CostWorkForProdolzhytelnost / 5;

                if (prodolgyt_m_TV >= 30) {
                    // A decrease is allowed only if the daily money stays zero or above. Otherwise
                    // the dialog shows the amount required.
                    if(m_PLUSPLUS - bak_bufer >= 0) {
                        m_PLUSPLUS = m_PLUSPLUS - bak_bufer;
                        m_prodolzhytelnost_TV.setText(String.valueOf(prodolgyt_m_TV));
                        m_prodolzhytelnost = prodolgyt_m_TV;
                        m_POPULARITY = m_POPULARITY + 1.25f;
                        UpdateBDStat();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setMessage( m_Context.getResources().getString( R.string.moneyranout) + "\n" +
                                getResources().getString( R.string.descmoney )
                                + dfPopulation.format(bak_bufer) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                        builder.show();
                    }
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.work1));
                    builder.show();
                }
                break;
            case R.id.plusminus6:
                int prodolgyt_p_TV = m_prodolzhytelnost + 1;
                // Priced from the new value. Going from 40 to 41 gives 9564651 * 41 / 5, about
                // 78.4 million, divided by CostWorkForProdolzhytelnost.
                float another_bak_bufer =  m_Amountworker * prodolgyt_p_TV / MyApplication.CostWorkForProdolzhytelnost / 5;
                if(prodolgyt_p_TV <= 60) {
                    m_PLUSPLUS = m_PLUSPLUS + another_bak_bufer;
                    m_prodolzhytelnost_TV.setText(String.valueOf(prodolgyt_p_TV));
                    m_prodolzhytelnost = prodolgyt_p_TV;
                    // The popularity loss of 5 is four times the 1.25 gained by a decrease, so a
                    // round trip leaves popularity 3.75 lower.
                    m_POPULARITY = m_POPULARITY - 5;

                    UpdateBDStat();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.work2));
                    builder.show();
                }
                break;
        }
    }
}
