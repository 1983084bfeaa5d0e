/*
 * Runs the health-care screen of the country simulator: the player sets eight health-spending
 * ratings on one tab, while a day clock moves the game forward and updates money, population,
 * popularity and the date. onCreate builds the tabs, the ad button and the rating bars, and loads
 * the saved ratings from the healthrating table. onResume reloads the general state from
 * generalinfo and starts the clock; onPause stops the clock and writes that state, every economy
 * helper and the second tab back to the database. Each tick computes outcomes on a java.util.Timer
 * thread and posts one Runnable that updates the views, shows dialogs and applies event penalties
 * on the UI thread. Rating moves stay pending until onClickBottom confirms or reverts them.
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

public class Health extends Activity {

    private final String TAG = "Health";

    /**
     * Set just before this screen hands over to another screen of the app (back, shop, help,
     * restart), so that onPause and onDestroy do not pause or stop the background music service.
     * onResume clears it again once the screen is back in front.
     */
    private boolean m_ButtonBackTouch = false;
    /**
     * Exactly one of the three speed flags is true at a time, and each is paired with an icon that
     * shows which speed is active. RecordMainData stores the active one as buttonindex 1 (pause),
     * 2 (play) or 3 (double speed), and initStartData maps it back.
     */
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    /**
     * Day clock. A cancelled java.util.Timer cannot take new tasks, so every restart first builds
     * a new Timer, and every cancel also sets the field to null.
     */
    private Timer myTimer;
    private TextView m_TV_Population, m_TV_Money, m_TV_Popularity;
    /**
     * Bound to the main thread because it is created with the activity. The timer thread posts all
     * view and dialog work through it, and onDestroy removes anything still queued.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Treasury, held as a BigDecimal and stored as a string in generalinfo. Each tick adds
     * m_PLUSPLUS, and event penalties subtract from it.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Starting population, also restored by every restart path. On screen it is divided by one
     * million, so this value shows as 196.1.
     */
    public BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * People added each day. The first tick after the activity is created replaces it with the
     * value from PopulationRegulation.
     */
    private float m_POPULATION_PLUS = 50;
    /**
     * Daily net income added to m_MONEY on each tick. Confirmed rating changes add their price
     * change to it, and a negative value drops the plus sign from the money text.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * Popularity as a percentage. Each tick clamps it to 0..100. Below 30 it is drawn in red, and
     * at 1 or less the game ends.
     */
    public float m_POPULARITY = 50;
    /**
     * Current game date. The month is zero-based as in java.util.Calendar, so 0 is January; it is
     * converted to a one-based month only for display and for the news.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    /**
     * Counts ticks between news items. Starting at 2 makes the first tick produce a headline.
     */
    private int m_CountForNews = 2;
    private String m_city;
    private Calendar m_calendar;
    private ImageView m_Smile;
    private TextView m_Cost, m_DATE_TV, m_NEWS_TV;
    /**
     * Thousands grouping with no decimals, using the default locale's separators. Also formats the
     * pending cost and the disaster figures, so 1450 prints as 1,450 where the separator is a
     * comma.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Popularity gained per rating unit raised. Raising one bar by 0.5 adds 0.45 × 0.5 = 0.225 to
     * the pending popularity change.
     */
    private float m_POPULARITY_FOR_RATING = 0.45f;
    /**
     * Popularity delta built up by rating moves that are not yet confirmed. onClickBottom applies
     * or discards it and then sets it back to 0.
     */
    private float m_POPULARITY_CHANGES = 0;
    /**
     * Economy helpers. Each is created on the first tick with only the context, date and activity,
     * then kept for the activity's lifetime so it holds its own state between ticks. onPause saves
     * every helper that exists.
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
     * Current star value of each health service. The defaults are inserted into healthrating on
     * first launch. Each listener measures a new rating against these values to get the change in
     * cost and popularity.
     */
    public float m_Rating_liky = 1.5f, m_Rating_poliklinika = 2.5f, m_Rating_bolnitsa = 3.0f,
            m_Rating_sanatorii = 2.0f, m_Rating_vakcyny = 2.5f, m_Rating_rak = 2.5f,
            m_Rating_tuberkuloz = 2.5f, m_Rating_tools = 3.0f;
    /**
     * Eight rating bars, one per service. Each one drives the matching m_Rating_ value through its
     * listener.
     */
    private RatingBar m_liky, m_poliklinika, m_bolnitsa, m_sanatorii, m_vakcyny, m_rak,
            m_tuberkuloz, m_tools;
    /**
     * Both helpers are rebuilt on every initStartData call, so each resume gives them the income
     * and city current at that moment.
     */
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    /**
     * Created on the first tick from the population at that time, then asked on each tick whether
     * advice is due.
     */
    private Adviser m_Adviser = null;
    /**
     * Grouping with one decimal place, used both for popularity and for population in millions.
     * With DecimalFormat's default half-even rounding, 49.97 prints as 50.0.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    /**
     * True only between finding healthrating empty and the first initBD call, which then inserts a
     * row instead of updating row id 1.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Created on the first tick with the income at that moment; its state decides on each tick
     * whether the epidemic dialog and losses apply.
     */
    private Epidemic m_Epidemic = null;
    /**
     * Created once per activity from the population at the first tick. Its coefficient is
     * subtracted from popularity every day.
     */
    private PopularityDrop m_PopularityDrop;
    /**
     * Content of the second tab. It stays null until that tab is first opened, and a new instance
     * replaces it on each later opening.
     */
    private HealthSecond m_HS;
    private Context m_Context;
    /**
     * Country names from resources, indexed by the id the war helper returns.
     */
    private String[] nameCountry;
    /**
     * Asked each tick for a disaster roll unless the premium disaster protection is owned.
     */
    private Disaster m_Disaster;

    /**
     * Daily cost of one rating unit for each service. A listener multiplies the change in stars by
     * these, so lowering medicines by one full star saves 1450 a day and raising clinics by one
     * costs 900.
     */
    public static final float m_Cost_liky = 1450f;
    public static final float m_Cost_poliklinika = 900f;
    public static final float m_Cost_bolnitsa = 1150f;
    public static final float m_Cost_sanatorii = 800f;
    public static final float m_Cost_vakcyny = 545f;
    public static final float m_Cost_rak = 850f;
    public static final float m_Cost_tuberkuloz = 900f;
    public static final float m_Cost_tools = 1050f;

    /**
     * Pending change in daily income. A positive value means the new ratings cost less. It is an
     * int, so each float product is cast toward zero when added: starting from 0, a change of
     * −272.5 stores −272.
     */
    private int m_PRICE_CHANGES;

    /**
     * Created on the first tick; the date passed to it uses a one-based month, unlike the other
     * helpers.
     */
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private PremiumShop m_PremiumShop = null;
    private Button m_Okay, m_Cancel;
    /**
     * Created on the first tick, when it also sets the daily population growth; later ticks keep
     * that value.
     */
    private PopulationRegulation m_PopulationRegulation = null;
    /**
     * Tracks whether the low-popularity and low-population warnings are armed, shown or pending
     * between the timer thread and the UI Runnable.
     */
    private DialogHelpMinRes m_DialogHelpMinRes = null;
    /**
     * Repeats the ad animation every ten seconds. It exists only when a connection was found in
     * onCreate, and onDestroy cancels it.
     */
    private CountDownTimer animationCountDownTimer;
    private GifDrawable adAnimation;
    /**
     * True while the GIF has never been started. The first repeatAnimation call starts it and
     * clears the flag.
     */
    private boolean animationPaused = false;

    /**
     * Builds the screen once: fullscreen window, ad button, music start, the two tabs, help
     * pop-ups on the top-bar values, and the eight rating bars loaded from healthrating or seeded
     * on first launch. Money, population, date and speed are loaded later by onResume, not here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.health);
        m_Context = this;

        // The GIF is loaded and stopped at once. In this library setLoopCount(0) means looping
        // without end, until repeatAnimation limits it to one loop. If loading throws, adAnimation
        // stays null and the view gets no drawable.
        GifImageView adButtonToggle = findViewById(R.id.adButton);
        adAnimation = null;
        try {
            adAnimation = new GifDrawable( getResources(), R.drawable.bt_ad );
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        adButtonToggle.setImageDrawable(adAnimation);
        adButtonToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });

        // Without a connection, the ad button and the image next to it are hidden and the replay
        // countdown never starts. With a connection, startTimer replays the GIF every ten seconds.
        if (!Connectivity.isConnected(m_Context)){
            adButtonToggle.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            startTimer();
        }

        // Default comma-separated city list from resources. initStartData overwrites it with the
        // saved city, and the disaster roll picks one entry from it.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);
        // Tells the music service to start. On API 27 and lower the service starts immediately; on
        // newer levels the start is posted to the main looper with a one-second delay. onPause and
        // onResume send TEXT_PAUSE and TEXT_RESUME the same way.
        Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        if(android.os.Build.VERSION.SDK_INT <= 27)
            startService(svc);
        else {
            runOnUiThread(new Runnable() {public void run() {new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startService(svc);
                }
            }, 1000); } });
        }
        //        TABHOST TABHOST TABHOST  !!!!!!!!!!!!!!!!!!!!!!!!
        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before addTab when the TabHost is looked up with findViewById rather
        // than supplied by a TabActivity.
        tabHost.setup();
        TabHost.TabSpec tab1 = tabHost.newTabSpec("tag1");
        tab1.setIndicator(getResources().getString(R.string.tabwidget1));
        tab1.setContent(R.id.linearLayout);
        tabHost.addTab(tab1);
        TabHost.TabSpec tab2 = tabHost.newTabSpec("tag2");
        tab2.setIndicator(getResources().getString(R.string.tabwidget2));
        tab2.setContent(R.id.linearLayout2);
        tabHost.addTab(tab2);
        tabHost.setCurrentTabByTag("tag1");

        // Each tab indicator is forced to 30 dp, for example 60 px at a density of 2.0. The first
        // tab starts selected, so its title is white and the other title gets the inactive colour.
        for( int i=0; i<tabHost.getTabWidget().getTabCount(); i++ ) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int)(30 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if(i==0)
                tv.setTextColor(Color.parseColor("#ffffff"));
            else
                tv.setTextColor(Color.parseColor("#00899a"));
        }

        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
        final Health m_Health = this;
        // Swaps the two title colours on every switch. Opening the second tab builds and fills a
        // new HealthSecond; returning to the first tab saves it.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                if ("tag2".equals(tabId)) {
                    TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv1.setTextColor(Color.parseColor("#ffffff"));
                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#00899a"));
                    // A new HealthSecond is created on every switch to this tab and filled at
                    // once. While the field is set, each tick also refreshes its buildings and
                    // text.
                    m_HS = new HealthSecond(m_Context, MainLayout, m_Health);
                    m_HS.UpdateDataBuilding();
                    m_HS.UpdateDataText();
                } else {
                    TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv1.setTextColor(Color.parseColor("#ffffff"));
                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#00899a"));
                    // m_HS keeps its instance after this save, so later ticks continue to update
                    // it and onPause saves it again.
                    if (m_HS != null)
                        m_HS.SaveDataToBD();
                }
            }
        });
        //        TABHOST TABHOST TABHOST !!!!!!!!!!!!!!!!!!!!
        m_parametrs = new Parametrs(m_Context);
        // Confirm, cancel, cost text and smile form the lower menu that HideMenuLower shows while
        // a rating change is pending.
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Cost = (TextView) findViewById(R.id.textView6);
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
        // Tapping any of the three top-bar values opens a plain message with help text for that
        // value.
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
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_liky = (RatingBar) findViewById(R.id.ratingBar);
        m_poliklinika = (RatingBar) findViewById(R.id.ratingBar1);
        m_bolnitsa = (RatingBar) findViewById(R.id.ratingBar2);
        m_sanatorii = (RatingBar) findViewById(R.id.ratingBar3);
        m_vakcyny = (RatingBar) findViewById(R.id.ratingBar4);
        m_rak = (RatingBar) findViewById(R.id.ratingBar5);
        m_tuberkuloz = (RatingBar) findViewById(R.id.ratingBar6);
        m_tools = (RatingBar) findViewById(R.id.ratingBar7);
        // HealthRating

        Cursor cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("healthrating", null, null, null, null, null, null);
        // A saved row means an earlier run, so its ratings are put on the bars. Otherwise the
        // default ratings are written by initBD, which inserts because m_FirstLaunch is true.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Log.e(TAG, "CURSOR");
            m_Rating_liky = cursor.getFloat(cursor.getColumnIndex("liky"));
            m_liky.setRating(m_Rating_liky);
            m_Rating_poliklinika = cursor.getFloat(cursor.getColumnIndex("poliklinika"));
            m_poliklinika.setRating(m_Rating_poliklinika);
            m_Rating_bolnitsa = cursor.getFloat(cursor.getColumnIndex("bolnitsa"));
            m_bolnitsa.setRating(m_Rating_bolnitsa);
            m_Rating_sanatorii = cursor.getFloat(cursor.getColumnIndex("sanatorii"));
            m_sanatorii.setRating(m_Rating_sanatorii);
            m_Rating_vakcyny = cursor.getFloat(cursor.getColumnIndex("vakcyny"));
            m_vakcyny.setRating(m_Rating_vakcyny);
            m_Rating_rak = cursor.getFloat(cursor.getColumnIndex("rak"));
            m_rak.setRating(m_Rating_rak);
            m_Rating_tuberkuloz = cursor.getFloat(cursor.getColumnIndex("tuberkuloz"));
            m_tuberkuloz.setRating(m_Rating_tuberkuloz);
            m_Rating_tools = cursor.getFloat(cursor.getColumnIndex("tools"));
            m_tools.setRating(m_Rating_tools);
        } else {
            m_FirstLaunch = true;
            initBD();
        }
        if (cursor != null)
            cursor.close();
        // HealthRating
        HideMenuLower(true);
        // The listener is attached only after the saved values are set, so loading them does not
        // create a pending change. The price change is (old − new) × unit cost, so raising
        // medicines from 1.5 to 2.0 adds −725 to the daily income change. The popularity change is
        // 0.45 × (new − old) = +0.225.
        m_liky.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_liky - rating) * m_Cost_liky;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_liky);
                // The running total is green when the new ratings cost the same or less (zero or
                // above) and red when they cost more.
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                // The smile image is looked up by name: "smile" followed by the level
                // MyApplication.RatingSmile gives for the total. getIdentifier returns 0 when no
                // mipmap has that name.
                String str_rating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_rating, "mipmap", m_Context.getPackageName()));
                // Shows the running total of all pending moves, not just this one, followed by a
                // per-day suffix from resources.
                String temp = dfPopulation.format(m_PRICE_CHANGES) + "/" +getResources().getString(R.string.day3);
                m_Cost.setText(temp);
                // Moving the stored rating to the new value means the next move is measured from
                // here. Going 1.5→2.0→2.5 totals −1450, the same as one move of a full star.
                m_Rating_liky = m_liky.getRating();
                HideMenuLower(false);
            }
        });
        // Same pattern for clinics at 900 per unit: lowering from 2.5 to 2.0 adds +450 to the
        // pending income change and −0.225 to popularity.
        m_poliklinika.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_poliklinika - rating) * m_Cost_poliklinika;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_poliklinika);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_rating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_rating, "mipmap", m_Context.getPackageName()));
                String temp = dfPopulation.format(m_PRICE_CHANGES) + "/" +getResources().getString(R.string.day3);
                m_Cost.setText(temp);
                m_Rating_poliklinika = m_poliklinika.getRating();
                HideMenuLower(false);
            }
        });
        // Same pattern for hospitals at 1150 per unit: lowering from 3.0 to 2.5 saves 575 a day.
        m_bolnitsa.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_bolnitsa - rating) * m_Cost_bolnitsa;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_bolnitsa);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_rating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_rating, "mipmap", m_Context.getPackageName()));
                String temp = dfPopulation.format(m_PRICE_CHANGES) + "/" +getResources().getString(R.string.day3);
                m_Cost.setText(temp);
                m_Rating_bolnitsa = m_bolnitsa.getRating();
                HideMenuLower(false);
            }
        });
        // Same pattern for sanatoria at 800 per unit: raising from 2.0 to 2.5 costs 400 a day.
        m_sanatorii.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_sanatorii - rating) * m_Cost_sanatorii;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_sanatorii);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_rating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_rating, "mipmap", m_Context.getPackageName()));
                String temp = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(temp);
                m_Rating_sanatorii = m_sanatorii.getRating();
                HideMenuLower(false);
            }
        });
        // Same pattern for vaccines at 545 per unit. A half-star rise gives −272.5, which the int
        // total stores as −272 when the total starts at 0.
        m_vakcyny.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_vakcyny - rating) * m_Cost_vakcyny;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_vakcyny);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_rating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_rating, "mipmap", m_Context.getPackageName()));
                String temp = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(temp);
                m_Rating_vakcyny = m_vakcyny.getRating();
                HideMenuLower(false);
            }
        });
        // Same pattern at 850 per unit: a half-star drop saves 425 a day.
        m_rak.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_rak - rating) * m_Cost_rak;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_rak);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_rating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_rating, "mipmap", m_Context.getPackageName()));
                String temp = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(temp);
                m_Rating_rak = m_rak.getRating();
                HideMenuLower(false);
            }
        });
        // Same pattern at 900 per unit: a half-star rise costs 450 a day.
        m_tuberkuloz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_tuberkuloz - rating) * m_Cost_tuberkuloz;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_tuberkuloz);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_rating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_rating, "mipmap", m_Context.getPackageName()));
                String temp = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(temp);
                m_Rating_tuberkuloz = m_tuberkuloz.getRating();
                HideMenuLower(false);
            }
        });
        // Same pattern for medical tools at 1050 per unit: lowering from 3.0 to 2.0 saves 1050 a
        // day and costs 0.45 popularity.
        m_tools.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_tools - rating) * m_Cost_tools;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_tools);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_rating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_rating, "mipmap", m_Context.getPackageName()));
                String temp = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(temp);
                m_Rating_tools = m_tools.getRating();
                HideMenuLower(false);
            }
        });
    }

    /**
     * Rewinds the ad GIF to its first frame and stops it whenever the screen is hidden. The replay
     * countdown is not cancelled here; onDestroy cancels it.
     */
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * The first call starts the stopped GIF and clears animationPaused. Every call then limits the
     * GIF to one loop and rewinds it with reset(), so each countdown finish replays it once.
     */
    public void repeatAnimation() {
        if (animationPaused) {
            animationPaused = false;
            adAnimation.start();
        }
        adAnimation.setLoopCount(1);
        adAnimation.reset();
    }

    /**
     * The null check keeps a second call from creating another countdown. onTick does nothing, so
     * only the ten-second finish matters.
     */
    private void startTimer() {
        if (animationCountDownTimer == null) {
            animationCountDownTimer = new CountDownTimer(10000, 500){
                @Override
                public void onTick(long l) {
                }
                @Override
                public void onFinish() {
                    // onFinish replays the GIF and restarts the same countdown, which repeats the
                    // cycle until onDestroy cancels it.
                    repeatAnimation();
                    animationCountDownTimer.start();
                }
            }.start();
        }
    }

    /**
     * Marks the exit as a move within the app so the music keeps playing, then opens MainActivity
     * after the default back handling has finished this activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        Intent newActivity = new Intent(m_Context, MainActivity.class);
        startActivity(newActivity);
    }

    /**
     * Removes queued tick Runnables so none touch views after destruction, and cancels the ad
     * countdown. The music service is stopped only when the activity ends without handing over to
     * another screen of the app.
     */
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null)
            animationCountDownTimer.cancel();
        if (!m_ButtonBackTouch)
            this.stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();
    }

    /**
     * Stops the day clock and saves the whole game: the general row first, then every economy
     * helper created so far, then the second tab. The music is paused unless the screen is handing
     * over to another screen of the app.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!m_ButtonBackTouch) {
            Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if(android.os.Build.VERSION.SDK_INT <= 27)
                startService(svc);
            else {
                runOnUiThread(new Runnable() {
                    public void run() {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startService(svc);
                        }
                    }, 1000);
                    }
                });
            }
        }
        // cancel() stops further ticks, and nulling the field makes onResume and the speed buttons
        // build a fresh Timer.
        if (myTimer != null)
            myTimer.cancel();
        myTimer = null;
        RecordMainData();    // Записываем данные из переменных в БД. Основную информацию. (Деньги, Дата, Число жителей и тд)
        // Всей экономике (Завершающие данные) записываем их в БД
        if (m_EPD != null) {m_EPD.SaveDataToBD();}
        if (m_ED != null) {m_ED.SaveDataToBD();}
        if (m_FMD != null) {m_FMD.SaveDataToBD();}
        if (m_FID != null) {m_FID.SaveDataToBD();}
        if (m_FUID != null) {m_FUID.SaveDataToBD();}
        if (m_GID != null) {m_GID.SaveDataToBD();}
        if (m_LID != null) {m_LID.SaveDataToBD();}
        if (m_MEDD != null) {m_MEDD.SaveDataToBD();}
        if (m_MLID != null) {m_MLID.SaveDataToBD();}
        if (m_NFD != null) {m_NFD.SaveDataToBD();}
        if (m_TID != null) {m_TID.SaveDataToBD();}
        if (m_CID != null) {m_CID.SaveDataToBD();}
        Log.e(TAG, "ONPAUSE");
        if (m_HS != null)
            m_HS.SaveDataToBD();
    }

    /**
     * The order matters. A new Timer must exist, and initStartData must load the saved state, the
     * calendar and the event helpers, before RecoverTimer schedules ticks that read them. The
     * saved speed decides whether the clock restarts at all.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!m_ButtonBackTouch) {
            Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if(android.os.Build.VERSION.SDK_INT <= 27)
                startService(svc);
            else {
                runOnUiThread(new Runnable() {
                    public void run() {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startService(svc);
                        }
                    }, 1000);
                    }
                });
            }
        }
        // The flag only needs to last until this screen is back in front, so it is cleared here.
        m_ButtonBackTouch = false;
        myTimer = new Timer();
        initStartData();
        if (m_play || m_doubleplay)
            RecoverTimer();
    }

    /**
     * Schedules the day tick on myTimer, so callers must have created a fresh Timer first. The
     * first tick runs at once, then one runs every 3 s at normal speed or every 1 s at double
     * speed. The timer thread advances the numbers and asks each helper for outcomes; one posted
     * Runnable then updates views, shows dialogs and applies penalties.
     */
    private void RecoverTimer() {
        long period = 3000; if (m_doubleplay) {period = 1000;}
        final Health activity = this;
        myTimer.schedule(new TimerTask() {
            public void run() {
                // Income is converted through its decimal string, so 1000.0 adds exactly 1000.0
                // rather than the binary expansion of the double.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Calendar rolls over month and year ends: 31.12.2016 plus one day becomes
                // 01.01.2017.
                m_calendar.add(Calendar.DATE, 1);
                String temp = "";
                String plusplussign = " (+";
                if (m_PLUSPLUS < 0)
                    plusplussign = " (";
                // Created lazily because the premium flags read below need it on every tick.
                if (m_PremiumShop == null) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                String MONEY = MyApplication.foundStringNumber(m_MONEY) + plusplussign + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Divides by one million to four places with rounding mode 4, the legacy
                // ROUND_HALF_UP constant. 196075347 gives 196.0753, which DF_For_Popularity shows
                // as 196.1.
                BigDecimal BD = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                String POPULATION = DF_For_Popularity.format(BD) + " "+ getResources().getString(R.string.amount40);
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                // The drop coefficient comes from a PopularityDrop created on the first tick, so
                // the daily loss is fixed for the activity's lifetime.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                // Keeps popularity in 0..100. Owning the premium rating purchase pins it at 100 on
                // every tick.
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
                    m_POPULARITY = 100;
                } else {if (m_POPULARITY<0) {m_POPULARITY = 0;}}
                String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Calendar months are zero-based, so one is added for display and for the news.
                // Day and month are zero-padded, so 5 March 2016 shows as 05.03.2016.
                int MONTHpp = m_calendar.get(Calendar.MONTH) + 1;
                int DAYpp = m_calendar.get(Calendar.DAY_OF_MONTH);
                String day = "";
                if (DAYpp < 10)
                    day = "0" + DAYpp;
                else
                    day = String.valueOf(DAYpp);
                String month = "";
                if (MONTHpp < 10)
                    month = "0" + MONTHpp;
                else
                    month = String.valueOf(MONTHpp);
                String YEARpp = String.valueOf(m_calendar.get(Calendar.YEAR));
                temp += day + "." + month + "." + YEARpp;
                final String formattedDate = temp;
                //    Записываем в переменные год, месяц (с 0) и день
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                String news = "";
                // Population counted in units of 50 000 for the news text: 196075347 / 50000 =
                // 3921.5069, which the int cast turns into 3921.
                BigDecimal PEOPLE = m_POPULATION.divide(new BigDecimal("50000"), 4);
                int amountpeople = (int) Float.parseFloat(PEOPLE.toString());
                // A headline is made when the counter is 2, and the counter then resets to 0, so
                // news appears on every third tick. On the other ticks news stays empty and the UI
                // keeps the previous headline.
                if (m_CountForNews == 2) {
                    MainNews mainNews = new MainNews(m_Context, m_city, amountpeople, m_DAY, MONTHpp);
                    news = mainNews.getNews();
                    m_CountForNews = 0;
                }else {m_CountForNews += 1;}
                final String finalnews = news;
                if (m_HS != null)
                    m_HS.UpdateDataBuilding();
                // Growth is set once per activity, from the population on the first tick.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                // The low-popularity warning is armed once each time popularity falls below 30.
                // The m_popularity flag stops it repeating until popularity rises above 30 again,
                // which clears the flag. At exactly 30 neither branch changes the flag.
                if (m_DialogHelpMinRes == null) {m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);}
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }else {m_DialogHelpMinRes.Set_Is_Show_Popularity(0);}
                if (m_POPULARITY > 30) {m_DialogHelpMinRes.SetPopularity(0);}
                // Same once-per-fall rule for population below MyApplication.PopulationForMinimum,
                // cleared only when population is back above it.
                BigDecimal Pll = new BigDecimal(MyApplication.PopulationForMinimum);
                if (m_POPULATION.compareTo(Pll) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }else{m_DialogHelpMinRes.Set_Is_Show_Population(0);}
                if (m_POPULATION.compareTo(Pll) > 0) {m_DialogHelpMinRes.SetPopulation(0);}
                if (m_Adviser == null)
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                // Whether advice is due is decided here on the timer thread. SearchId picks the
                // reason, and the dialog itself waits for the UI Runnable.
                final boolean statusAdviser = m_Adviser.GetProbability();
                if (statusAdviser){
                    m_Adviser.SearchId();  // Запускаем поиск причины изменения рейтинга ----  Назначаем Id
                }
                //ChemicalIndustry
                boolean CheckEconomy_CID = false;
                // Each economy helper is built once and then asked every day through
                // UpdateDataBuilding. Its boolean result decides whether its inform dialog is
                // shown in the UI Runnable, and only if the economy-dialog setting is on.
                if (m_CID == null)
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //ChemicalIndustry
                //Electricalpower
                boolean CheckEconomy_EPD = false;
                if (m_EPD == null)
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //Electricalpower
                //Engineering
                boolean CheckEconomy_ED = false;
                if (m_ED == null)
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //Engineering
                //FerrousMetallurgy
                boolean CheckEconomy_FMD = false;
                if (m_FMD == null)
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //FerrousMetallurgy
                //FoodIndestry
                boolean CheckEconomy_FID = false;
                if (m_FID == null)
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //FoodIndestry
                //FuelIndustry
                boolean CheckEconomy_FUID = false;
                if (m_FUID == null)
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //FuelIndustry
                //GlassIndustry
                boolean CheckEconomy_GID = false;
                if (m_GID == null)
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //GlassIndustry
                //LightIndustry
                boolean CheckEconomy_LID = false;
                if (m_LID == null)
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //LightIndustry
                //Medical
                boolean CheckEconomy_MEDD = false;
                if (m_MEDD == null)
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //Medical
                //MilitaryIndustry
                boolean CheckEconomy_MLID = false;
                if (m_MLID == null)
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //MilitaryIndustry
                //NonFerrousMetall
                boolean CheckEconomy_NFD = false;
                if (m_NFD == null)
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //NonFerrousMetall
                //TimberIndustry
                boolean CheckEconomy_TID = false;
                if (m_TID == null)
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //TimberIndustry
                m_Manifestation.GetProbability();
                // After the probability roll, GetEvent reports whether the protest fired, and
                // GetString runs only for a fired event. The dialog and the money and popularity
                // penalties wait for the UI Runnable. Strikes follow the same steps.
                boolean m_ManifestationBoolean = m_Manifestation.GetEvent();
                if (m_ManifestationBoolean) {m_Manifestation.GetString();}
                m_Zabastovka.GetProbability();
                boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) {m_Zabastovka.GetString();}
//                EPIDEMIC EPIDEMIC EPIDEMIC
                if (m_Epidemic == null)
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                // Created once with the income at that time; GetProcent updates the epidemic
                // chance on every tick, and the UI Runnable checks statusEpidemic.
                m_Epidemic.GetProcent();                   // Считаем вероятность эпидемии
//                EPIDEMIC  EPIDEMIC  EPIDEMIC
//                DISASTER  DISASTER  DISASTER
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                // The disaster chance is computed only while m_Procent is 0, and neither that step
                // nor the roll happens at all while the premium disaster protection is owned.
                boolean statusDisaster = false;
                if (m_PremiumShop.m_disastershop == 0) {
                    statusDisaster = m_Disaster.GetProbability();
                }
                String titleDisaster = null;
                String[] cityDisaster = {};
                int random = 0;
                int amountDisaster = 0;
                double costDisaster = 0;
                float popularityDisaster = 0;
                // For a disaster, its cost, victims, title and popularity effect are fetched now.
                // One city is picked at random from the comma-separated list, so three names give
                // an index of 0, 1 or 2.
                if (statusDisaster) {
                    costDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    amountDisaster = m_Disaster.AmountPeople();
                    titleDisaster = m_Disaster.getTitle();
                    popularityDisaster = m_Disaster.getPopularity();
                    Random rand = new Random();
                    cityDisaster = m_city.split(",");
                    random = rand.nextInt(cityDisaster.length);
                }

//                WAR WAR WAR
                if (m_GeneralStaffArmy == null)
                {
                    // Created once per activity with a one-based month, unlike the zero-based
                    // month the other helpers receive.
                    int tMonth = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, tMonth, m_YEAR);
                }
                if (m_AttackUs == null)
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                // The attack helper gets the current zero-based date on every tick.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                boolean m_war = false;
                boolean m_win = false;
                boolean m_defenseDogovor = false;
                int CountryId = 0;
                // A war is rolled only without the premium war protection. An attack counts only
                // if the chosen country passes CheckCountryIs. A defence agreement with that
                // country cancels the battle; otherwise AttackCountry decides whether we win.
                if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()) // War
                {
                    CountryId = m_AttackUs.GetCountry();
                    boolean m_is = m_AttackUs.CheckCountryIs(CountryId);
                    if(m_is)
                    {
                        m_war = true;
                        m_defenseDogovor = m_AttackUs.CheckCountryDogovor(CountryId);
                        if (!m_defenseDogovor)
                            m_win = m_AttackUs.AttackCountry(CountryId);
                    }
                }

                // Создаем ЗАПРОС на Runnable и Handler
                final boolean finalM_ManifestationBoolean = m_ManifestationBoolean;
                // The results are copied into final locals because the anonymous Runnable can
                // capture only final or effectively final variables.
                final boolean finalM_ZabastovBoolean = m_ZabastovBoolean;
                // ChemicalIndustry
                final boolean finalCheckEconomy_CID = CheckEconomy_CID;
                final boolean finalCheckEconomy_EPD = CheckEconomy_EPD;
                final boolean finalCheckEconomy_ED = CheckEconomy_ED;
                final boolean finalCheckEconomy_FMD = CheckEconomy_FMD;
                final boolean finalCheckEconomy_FID = CheckEconomy_FID;
                final boolean finalCheckEconomy_FUID = CheckEconomy_FUID;
                final boolean finalCheckEconomy_GID = CheckEconomy_GID;
                final boolean finalCheckEconomy_LID = CheckEconomy_LID;
                final boolean finalCheckEconomy_MEDD = CheckEconomy_MEDD;
                final boolean finalCheckEconomy_MLID = CheckEconomy_MLID;
                final boolean finalCheckEconomy_NFD = CheckEconomy_NFD;
                final boolean finalCheckEconomy_TID = CheckEconomy_TID;
                //Disaster Disaster Disaster
                final boolean finalStatusDisaster = statusDisaster;
                final String finalTitleDisaster = titleDisaster;
                final String[] finalCityDisaster = cityDisaster;
                final int finalRandom = random;
                final int finalAmountDisaster = amountDisaster;
                final double finalCostDisaster = costDisaster;
                final float finalPopularityDisaster =popularityDisaster;
                //WAR WAR WAR WAR
                final boolean finalM_defenseDogovor = m_defenseDogovor;
                final boolean finalM_war = m_war;
                final boolean finalM_win = m_win;
                final int finalCountryId = CountryId;
                // Runs on the main thread. Everything that touches views or dialogs, and every
                // event penalty, happens here after the timer thread has computed the outcomes.
                uiHandler.post(new Runnable() {
                    public void run() {
                        if (m_HS != null)
                            m_HS.UpdateDataText();
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        // Colours the popularity red below 30 and white otherwise, matching the
                        // warning threshold above.
                        if (m_POPULARITY < 30) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        }else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0) {
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        }else {
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        }
                        m_DATE_TV.setText(formattedDate);
                        // An empty string means no headline this tick, so the previous one stays
                        // on screen.
                        if (!finalnews.equals("")) {
                            m_NEWS_TV.setText(finalnews);
                        }
                        // A protest costs the helper's money figure and its popularity figure as
                        // soon as its dialog is shown.
                        if (finalM_ManifestationBoolean) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }
                        if (finalM_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }
                        // Each armed warning is disarmed before its dialog is shown, so it is
                        // shown only once until the timer thread arms it again.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1)
                        {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1)
                        {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        if (statusAdviser)
                            m_Adviser.GetDialogAdvice();
                        // Epidemic
                        if (!m_Epidemic.statusEpidemic) {
                            // While statusEpidemic is false, each tick shows the dialog and
                            // subtracts the epidemic's money, popularity and people.
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // Epidemic
                        if (m_parametrs.m_StatusDialogEconomy == 1) {
                            // The economy dialogs are shown only while the economy-dialog setting
                            // is 1. The helpers' daily updates ran on the timer thread either way.
                            if (finalCheckEconomy_CID) {m_CID.DialogInform();}
                            if (finalCheckEconomy_EPD) {m_EPD.DialogInform();}
                            if (finalCheckEconomy_ED) {m_ED.DialogInform();}
                            if (finalCheckEconomy_FMD) {m_FMD.DialogInform();}
                            if (finalCheckEconomy_FID) {m_FID.DialogInform();}
                            if (finalCheckEconomy_FUID) {m_FUID.DialogInform();}
                            if (finalCheckEconomy_GID) {m_GID.DialogInform();}
                            if (finalCheckEconomy_LID) {m_LID.DialogInform();}
                            if (finalCheckEconomy_MEDD) {m_MEDD.DialogInform();}
                            if (finalCheckEconomy_MLID) {m_MLID.DialogInform();}
                            if (finalCheckEconomy_NFD) {m_NFD.DialogInform();}
                            if (finalCheckEconomy_TID) {m_TID.DialogInform();}
                        }

//                        WAR
                        if (finalM_war)
                        {
                            // With an agreement only the defence dialog is shown. A win costs
                            // people. A loss empties the treasury by subtracting it from itself,
                            // lowers popularity by MyApplication.ProcentForWar and costs people.
                            if (finalM_defenseDogovor)
                            {
                                m_AttackUs.DialogDefense(nameCountry[finalCountryId]);
                            }
                            else
                            {
                                if (finalM_win)
                                {
                                    m_AttackUs.DialogWin(nameCountry[finalCountryId]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                }
                                else
                                {
                                    m_AttackUs.DialogLose(nameCountry[finalCountryId]);
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }

                        // Built on the UI thread with outside taps ignored. Its width is at least
                        // 60 % of the visible frame, for example 648 px on a 1080 px frame.
                        if (finalStatusDisaster) {
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout mLinearLayout = (LinearLayout)LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            mLinearLayout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
                            TextView tv = (TextView)mLinearLayout.findViewById(R.id.textView224);
                            tv.setText(finalTitleDisaster);
                            tv = (TextView)mLinearLayout.findViewById(R.id.textView230);
                            tv.setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalCityDisaster[finalRandom]));
                            tv = (TextView)mLinearLayout.findViewById(R.id.textView232);
                            tv.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmountDisaster)));
                            tv = (TextView)mLinearLayout.findViewById(R.id.textView234);
                            tv.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster)));
                            View btn = mLinearLayout.findViewById(R.id.button21);
                            // Both button21 and a back-press cancel accept the losses: popularity
                            // and population fall by the disaster's figures. button22 instead pays
                            // the cost from the treasury and adds the popularity figure.
                            btn.setOnClickListener(new View.OnClickListener() {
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
                            btn = mLinearLayout.findViewById(R.id.button22);
                            btn.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                    m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setContentView(mLinearLayout);
                            // The dialog is shown only while the activity is not finishing, and
                            // any exception from show() is caught and ignored.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            }catch (Exception ignored){}
                        }
                        // Falling below MyApplication.PopulationForLose ends the game: the clock
                        // is stopped and switched to pause, and a message is shown. The builder
                        // sets no buttons, and the reset runs in its cancel listener, i.e. when
                        // the player dismisses the message with back or an outside tap.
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
                                    // Restores the starting fields, closes the shared DB helper
                                    // and deletes the game database, then relaunches the app's
                                    // launch activity with CLEAR_TOP. The back flag keeps onPause
                                    // and onDestroy from pausing or stopping the music.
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
                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase("DBBrazilSecond");
                                    m_ButtonBackTouch = true;
                                    Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            }catch (Exception ignored){}
                        }
                        // Popularity at 1 or below also ends the game. Here two messages are
                        // chained: cancelling the first opens the second, and cancelling the
                        // second runs the same reset and relaunch.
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
                            builder.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(m_Context);
                                    builder1.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
                                            DBHelper.getInstance(m_Context).close();
                                            deleteDatabase("DBBrazilSecond");
                                            m_ButtonBackTouch = true;
                                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            builder1.show();
                                        }
                                    }catch (Exception ignored){}
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            }catch (Exception ignored){}
                        }
                    }
                });
            }
        }, 0, period);
    }

    /**
     * Click handler for the top bar, matched by view id: the three speed buttons, the shop and the
     * settings dialog. Each speed case acts only when that speed is not already active, so
     * repeated taps do not stack timers.
     */
    public void TopMenu(View view) {
        switch (view.getId()) {
            case R.id.pause:
                // Pausing just cancels the clock. The state stays in memory and is written by
                // onPause.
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
                    // A new Timer is needed because the cancelled one cannot be used to schedule
                    // again. RecoverTimer then reads m_doubleplay to choose a 3 s tick for this
                    // case.
                    myTimer = new Timer();
                    RecoverTimer();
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
                    // Same restart as play, but with m_doubleplay set RecoverTimer uses the 1 s
                    // period.
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            // Marks the exit as a move within the app so the music is not paused.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                Intent newActivity = new Intent(m_Context, Shop.class);
                startActivity(newActivity);
                break;
            // Settings dialog: restart, options, help, and three external links. Each button
            // closes it before acting.
            case R.id.imageView:
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialogsettings, null, false);
                Button restart = (Button) mLinearLayout.findViewById(R.id.button10);

                final Health activity = this;
                // Restart first asks for confirmation in a second dialog. button22 confirms and
                // button21 only closes it.
                restart.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect(); Window window = activity.getWindow(); window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        mLinearLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        TextView tv = (TextView) mLinearLayout.findViewById(R.id.textView230); tv.setText(getResources().getString(R.string.restartmsg));
                        View btn = mLinearLayout.findViewById(R.id.button22);
                        btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Same reset as the game-over paths, and it also zeroes the
                                // treasury before deleting the database and relaunching the app.
                                m_MONEY = new BigDecimal("0"); m_PLUSPLUS = 1000; m_pause = false;
                                m_play = true; m_doubleplay = false; m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed); m_POPULARITY = 50;
                                m_POPULATION = new BigDecimal("196075347");
                                m_POPULATION_PLUS = 50; m_YEAR = 2016;
                                m_MONTH = 0; m_DAY = 1; if (myTimer != null) {myTimer.cancel();}
                                myTimer = null;
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");
                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); m_ButtonBackTouch = true;

                                startActivity(mStartActivity); DialogRestart.dismiss();
                            }
                        });
                        btn = mLinearLayout.findViewById(R.id.button21); btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {DialogRestart.dismiss();}
                        });
                        DialogRestart.setContentView(mLinearLayout); DialogRestart.show();
                    }
                });
                Button BT = (Button) mLinearLayout.findViewById(R.id.button19);
                // Options dialog at least 80 % of the visible width. It shows the current music,
                // map and economy-dialog settings and changes each through Parametrs.
                BT.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context); dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogparametrs, null, false);
                        Rect displayRectangle = new Rect(); Window window = activity.getWindow(); window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        mLinearLayout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
                        final ImageView
                                ButtonMusic = (ImageView) mLinearLayout.findViewById(R.id.imageView52);
                        if (m_parametrs.m_StatusMusic == 0) {ButtonMusic.setImageResource(R.mipmap.icon_music_off);}
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Turning music on stores the setting and starts the service with
                                // TEXT_START, delayed by one second above API 27 as in onCreate.
                                // Turning it off stores the setting and stops the service.
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    if(android.os.Build.VERSION.SDK_INT <= 27) {startService(svc);}
                                    else {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Health.this.startService(svc);
                                                    }
                                                }, 1000);
                                            }
                                        });
                                    }
                                }else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });
                        // The toggle shows the saved map setting, and each click flips the stored
                        // value and the toggle together.
                        final ToggleButton ButtonMap = (ToggleButton) mLinearLayout.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap == 1) {ButtonMap.setChecked(true);}
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMap == 0) {m_parametrs.ChangeMapStatus(1); ButtonMap.setChecked(true);
                                }else {m_parametrs.ChangeMapStatus(0); ButtonMap.setChecked(false);}
                            }
                        });
                        // This setting decides whether the tick shows the economy inform dialogs.
                        // The toggle starts unchecked only when the stored value is 0.
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) mLinearLayout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0) {ButtonDialogEconomy.setChecked(false);}
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusDialogEconomy == 0) {
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                }else {
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });
                        dialog.setContentView(mLinearLayout); dialog.show();
                    }
                });
                // Marks the exit as a move within the app before opening Help, so the music keeps
                // playing.
                BT = (Button) mLinearLayout.findViewById(R.id.button11);
                BT.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        Intent newActivity = new Intent(m_Context, Help.class);
                        startActivity(newActivity);
                    }
                });
                // Opens the game's web page with an ACTION_VIEW intent.
                View fb = mLinearLayout.findViewById(R.id.button5);
                fb.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent myIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-game-page"));
                        startActivity(myIntent1);
                    }
                });
                // Tries the store app's market URI first and falls back to the web store page when
                // no activity handles that URI.
                fb = mLinearLayout.findViewById(R.id.button193);
                fb.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });
                // Opens the developer's store page in the browser.
                View bp = mLinearLayout.findViewById(R.id.button12);
                bp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                    }
                });
                blankPolice.setContentView(mLinearLayout);
                blankPolice.show();
                break;
            default:
                break;
        }
    }

    /**
     * Set in onCreate. The tick and the options dialog read and change the settings through it.
     */
    private Parametrs m_parametrs;

    /**
     * Loads the single generalinfo row into the fields and the top-bar views; with no row the
     * field defaults stay. Either way it then rebuilds the calendar from the day fields and
     * creates new protest and strike helpers with the current income and city.
     */
    private void initStartData()  {
        Cursor cursor = DBHelper.getInstance(m_Context).getReadableDatabase().query("generalinfo", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // Инициализация данных...
            m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
            m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
            m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
            m_city = cursor.getString(cursor.getColumnIndex("city"));
            m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
            m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));
            m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
            m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
            m_DAY = cursor.getInt(cursor.getColumnIndex("day"));
            // Restores the speed that was active on save. Any value other than 1 or 2 restores
            // double speed.
            int BUTTON_INDEX = cursor.getInt(cursor.getColumnIndex("buttonindex"));
//        Какая кнопка нажата на момент закрытия
            if (BUTTON_INDEX == 1) {
                m_pause = true; m_play = false; m_doubleplay = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            } else if (BUTTON_INDEX == 2) {
                m_play = true; m_pause = false; m_doubleplay = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                m_play_IV.setImageResource(R.mipmap.ic_play_active);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            } else {
                m_doubleplay = true; m_pause = false; m_play = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
            }
            String plusplussign = " (+";
            if (m_PLUSPLUS < 0) {
                plusplussign = " (";
            }
            // Clamps popularity to 0..100 the same way the tick does, including the premium pin at
            // 100.
            if (m_POPULARITY < 0) {
                m_POPULARITY = 0;
            }
            if (m_PremiumShop == null)
                m_PremiumShop = new PremiumShop(m_Context);
            if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
                m_POPULARITY = 100;
            }
            String MONEY = MyApplication.foundStringNumber(m_MONEY) + plusplussign + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
            // Same million-scale display as the tick: 196075347 shows as 196.1.
            BigDecimal BD = m_POPULATION.divide(new BigDecimal("1000000"), 4);
            String POPULATION = DF_For_Popularity.format(BD) + " "+ getResources().getString(R.string.amount40);
            String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
            // The stored month is zero-based, so it is shown plus one, zero-padded like the tick's
            // date.
            int MONTHpp = m_MONTH + 1; int DAYpp = m_DAY;
            String day = "";
            if (DAYpp < 10) {day = "0" + DAYpp;} else {day = String.valueOf(DAYpp);}
            String month = "";
            if (MONTHpp < 10) {month = "0" + MONTHpp;} else {month = String.valueOf(MONTHpp);}
            String YEARpp = String.valueOf(m_YEAR);
            String formattedDate = day + "." + month + "." + YEARpp;
            m_TV_Money.setText(MONEY);m_TV_Population.setText(POPULATION);m_TV_Popularity.setText(POPULARITY);
            if (m_POPULARITY < 30) {m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            }else {m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));}
            if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0) {m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
            }else {m_TV_Population.setTextColor(Color.parseColor("#ffffff"));}
            m_DATE_TV.setText(formattedDate);
        }
        if (cursor != null)
            cursor.close();
        // clear() drops the current time of day, so the calendar holds midnight of the saved date.
        // set() takes the zero-based month.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        // Включаем и подключаем Manifestation И Zabastovka
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Writes the speed, money and population as strings to keep the BigDecimal digits, plus
     * income, city, popularity, growth and date, in one transaction. It only updates row id 1; if
     * that row is missing, nothing is written.
     */
    private void RecordMainData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // Same mapping that initStartData reads: 1 pause, 2 play, 3 double speed.
            if (m_pause) {values.put("buttonindex", 1);
            }else {if (m_play) {values.put("buttonindex", 2);
            }else {values.put("buttonindex", 3);}}
            values.put("money", m_MONEY.toString());
            values.put("plusplus", m_PLUSPLUS);
            values.put("city", m_city);
            values.put("popularity", m_POPULARITY);
            values.put("population", m_POPULATION.toString());
            values.put("populationplus", m_POPULATION_PLUS);
            values.put("year", m_YEAR);
            values.put("month", m_MONTH);
            values.put("day", m_DAY);
            db.update("generalinfo", values, "id = 1", null);
            db.setTransactionSuccessful();
        }finally {db.endTransaction();}
    }

    /**
     * Saves the eight current ratings in one transaction. It inserts on first launch and clears
     * the flag, and updates row id 1 afterwards.
     */
    private void initBD() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("liky", m_Rating_liky); values.put("poliklinika", m_Rating_poliklinika);
            values.put("bolnitsa", m_Rating_bolnitsa); values.put("sanatorii", m_Rating_sanatorii);
            values.put("vakcyny", m_Rating_vakcyny); values.put("rak", m_Rating_rak);
            values.put("tuberkuloz", m_Rating_tuberkuloz); values.put("tools", m_Rating_tools);
            if (m_FirstLaunch) {db.insert("healthrating", null, values);m_FirstLaunch = false;
            }else {db.update("healthrating", values, "id = 1", null);}
            db.setTransactionSuccessful();
        }finally{db.endTransaction();}
    }

    /**
     * Puts the saved ratings back on the bars. setRating calls each bar's listener, but because
     * the stored rating is set first, each listener adds zero to the totals while still showing
     * the lower menu. onClickBottom clears the totals and hides the menu after calling this.
     */
    private void CancelChange() {
        Cursor cursor = DBHelper.getInstance(m_Context).getReadableDatabase().query("healthrating", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            m_Rating_liky = cursor.getFloat(cursor.getColumnIndex("liky"));
            m_liky.setRating(m_Rating_liky);
            m_Rating_poliklinika = cursor.getFloat(cursor.getColumnIndex("poliklinika"));
            m_poliklinika.setRating(m_Rating_poliklinika);
            m_Rating_bolnitsa = cursor.getFloat(cursor.getColumnIndex("bolnitsa"));
            m_bolnitsa.setRating(m_Rating_bolnitsa);
            m_Rating_sanatorii = cursor.getFloat(cursor.getColumnIndex("sanatorii"));
            m_sanatorii.setRating(m_Rating_sanatorii);
            m_Rating_vakcyny = cursor.getFloat(cursor.getColumnIndex("vakcyny"));
            m_vakcyny.setRating(m_Rating_vakcyny);
            m_Rating_rak = cursor.getFloat(cursor.getColumnIndex("rak"));
            m_rak.setRating(m_Rating_rak);
            m_Rating_tuberkuloz = cursor.getFloat(cursor.getColumnIndex("tuberkuloz"));
            m_tuberkuloz.setRating(m_Rating_tuberkuloz);
            m_Rating_tools = cursor.getFloat(cursor.getColumnIndex("tools"));
            m_tools.setRating(m_Rating_tools);
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * true hides confirm, cancel, cost and smile; false shows them. Each rating listener shows
     * them, and onCreate and onClickBottom hide them.
     */
    private void HideMenuLower(boolean temp) {
        if (temp) {m_Okay.setVisibility(View.GONE);m_Cancel.setVisibility(View.GONE);
            m_Cost.setVisibility(View.GONE);m_Smile.setVisibility(View.GONE);
        }else {m_Okay.setVisibility(View.VISIBLE);m_Cancel.setVisibility(View.VISIBLE);
            m_Cost.setVisibility(View.VISIBLE);m_Smile.setVisibility(View.VISIBLE);}
    }

    /**
     * Bottom-menu handler: button2 confirms the pending ratings and button cancels them. Either
     * way the pending totals are then cleared and the menu hidden.
     */
    public void onClickBottom(View view) {
        switch (view.getId()) {
            case R.id.button2:
                // The new daily income must stay above zero. With income 1000 and a pending change
                // of −1000 the sum is 0, so the change is refused, a message is shown and the bars
                // are restored.
                if (!(m_PLUSPLUS + m_PRICE_CHANGES > 0)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.moneyranout));
                    builder.show();
                    CancelChange();
                    break;
                }
                // The listeners already track these values; reading the bars again makes the saved
                // values match exactly what is shown.
                m_Rating_liky = m_liky.getRating();m_Rating_poliklinika = m_poliklinika.getRating();
                m_Rating_bolnitsa = m_bolnitsa.getRating();m_Rating_sanatorii = m_sanatorii.getRating();
                m_Rating_vakcyny = m_vakcyny.getRating();m_Rating_rak = m_rak.getRating();
                m_Rating_tuberkuloz = m_tuberkuloz.getRating();m_Rating_tools = m_tools.getRating();
                initBD();
                // Only net savings scale the popularity change, by
                // MyApplication.PopularityCoffRating × 2.5. A total of exactly 0, or a net cost,
                // applies the change unscaled.
                if (m_PRICE_CHANGES > 0) {
                    m_POPULARITY_CHANGES *= MyApplication.PopularityCoffRating * 2.5f;
                }
                m_POPULARITY += m_POPULARITY_CHANGES;
                // The pending price change becomes part of the daily income that each tick adds to
                // the treasury.
                m_PLUSPLUS += m_PRICE_CHANGES;
                break;
            case R.id.button:
                CancelChange();
                break;
        }
        // Clearing here also discards any listener side effects from CancelChange, so the next
        // rating move starts a new pending total.
        m_PRICE_CHANGES = 0; m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }

}
