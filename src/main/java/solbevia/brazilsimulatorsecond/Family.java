/*
 * Runs the family and social-policy screen of a country simulation. It shows money, population,
 * popularity and the date, moves the game forward one day per timer tick, and lets the player set
 * child benefits, minimum wage, minimum pension and retirement ages; each change moves the daily
 * income and popularity. onCreate builds the views, loads or seeds the one-row family table, and
 * attaches text watchers and ±100 stepper buttons. onResume reloads the general state from the
 * database and, unless the game is paused, calls RecoverTimer. That TimerTask computes each day on
 * a background thread, rolls the event helpers, and posts one Runnable that refreshes the views
 * and applies dialog outcomes on the main thread. onPause cancels the timer and writes everything
 * back, and the restart and game-over paths delete the database and relaunch the launcher
 * activity.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Game state lives in fields shared by two threads. The timer thread writes money, population,
 * popularity and the calendar. Main-thread text watchers, buttons and dialog callbacks also change
 * money, daily income and popularity between ticks.
 */
public class Family extends Activity
{
    private final String TAG = "Family";

    /**
     * Treasury as an exact decimal. RecordMainData stores it with toString and initStartData
     * rebuilds it from that string, so no digits are lost between sessions.
     */
    private BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Initial population. initStartData overwrites it from the database on every resume. onCreate
     * runs before onResume, so the head counts onCreate derives for the policy costs always come
     * from this initial value.
     */
    private BigDecimal m_POPULATION = new BigDecimal("196075347");

    private TextView m_TV_Money;
    private TextView m_TV_Population;
    private TextView m_TV_Popularity;

    private TextView m_DATE_TV;
    private TextView m_NEWS_TV;

    /**
     * Statistics-tab views. Only getStat fills them, and it runs when the second tab is selected.
     */
    private TextView m_Population_TV;
    private TextView m_AmountBaby_TV;
    private TextView m_K_Narodzhuvanosti_TV;
    private TextView m_AmountPomerlych_TV;
    private TextView m_K_Smertnosti_TV;
    private TextView m_PryrodnyiRuch_TV;
    private TextView m_K_PryrodnogoRuchu_TV;
    private TextView m_TryvalistZhyttyaMan_TV;
    private TextView m_TryvalistZhyttyaWoman_TV;

    /**
     * Speed buttons. Every place that changes the speed flags also swaps these three icons, so the
     * active icon matches the single true flag.
     */
    private ImageView m_pause_IV;
    private ImageView m_play_IV;
    private ImageView m_doubleplay_IV;

    private Context m_Context;
    /**
     * Exactly one of the three speed flags is true at any time. onCreate's defaults, TopMenu,
     * initStartData and the game-over paths all set the three together, and RecordMainData saves
     * them as buttonindex 1, 2 or 3.
     */
    private Boolean m_pause = false;
    private Boolean m_play = true;
    private Boolean m_doubleplay = false;

    /**
     * Population change added on each tick. On the first tick of an activity instance,
     * PopulationRegulation replaces it. getStat multiplies it by 365 to get yearly births, so 800
     * per day gives 292000.
     */
    private  float m_POPULATION_PLUS = 800;

    /**
     * Popularity in percent. The tick clamps it to 0..100 before display, but watchers, buttons
     * and event dialogs can push it outside that range until the next tick clamps it again.
     */
    private float m_POPULARITY = 50;
    /**
     * Daily money change added to m_MONEY on every tick. The policy watchers and the age-lowering
     * buttons refuse any change that would leave this value below zero.
     */
    public double m_PLUSPLUS = 1000;

    /**
     * Game date. initStartData rebuilds it from m_YEAR, m_MONTH and m_DAY. RecoverTimer advances
     * it by a day per tick, so initStartData has to run before any tick is scheduled.
     */
    private Calendar m_calendar;
    /**
     * Created during field initialization on the thread that constructs the activity, so
     * everything posted to it runs on the main thread. onDestroy removes whatever is still queued.
     */
    private final Handler uiHandler = new Handler();
    /**
     * A cancelled java.util.Timer cannot schedule again. Every pause path therefore sets this to
     * null, and every play path creates a new Timer before calling RecoverTimer.
     */
    private Timer myTimer;

    /**
     * Date parts with a zero-based month, as Calendar uses it. The tick copies them back from
     * m_calendar after each day, and the display adds one to the month.
     */
    private int m_YEAR = 2016;
    private int m_MONTH = 0;
    private int m_DAY = 1;

    /**
     * These helpers are created lazily on the first tick and kept for the life of the activity.
     * The population or income passed to their constructors is therefore the value at that first
     * tick.
     */
    private PopularityDrop m_PopularityDrop;
    private PopulationRegulation m_PopulationRegulation;
    /**
     * Carries latch flags (m_popularity, m_population) set by the tick, and show flags that the UI
     * Runnable reads and clears before opening a help dialog.
     */
    private DialogHelpMinRes m_DialogHelpMinRes;

    /**
     * Industry dialogs. Each is built on the first tick and asked every tick about the new date;
     * onPause saves only those that already exist.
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
     * Protest and strike helpers are rebuilt in every initStartData call with the current income
     * and city. The epidemic and adviser helpers are made once per activity, and the disaster
     * helper is made in onCreate.
     */
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private Epidemic m_Epidemic;
    private Disaster m_Disaster;
    private Adviser m_Adviser;

    /**
     * Premium flags read by the tick. m_ratingshop == 1 pins popularity at 100, and a non-zero
     * m_disastershop or m_warshop switches off the disaster or attack roll entirely.
     */
    private PremiumShop m_PremiumShop;

    /**
     * Counts ticks between headlines. Starting at 2 makes the very first tick produce news. After
     * that the count goes 0, 1, 2, so a headline appears on every third tick.
     */
    private int m_CountForNews = 2;

    private DecimalFormat df = new DecimalFormat("#,###.#");
    /**
     * Whole-number grouping used in the money warnings and the disaster dialog, e.g. 50000 shows
     * as 50,000 in a locale with comma grouping.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");

    //ADS
    private CountDownTimer animationCountDownTimer;
    /**
     * Ad button animation. It stays null if the GIF resource cannot be loaded.
     */
    private GifDrawable adAnimation;
    private boolean animationPaused = false;
    //ADS

    private AlertDialog myAlertDialog = null;

    /**
     * Policy values the player edits. onCreate replaces these defaults with the saved family row,
     * and RecordDataFamily writes them back on pause. Each watcher measures a change as the value
     * stored here minus the new text.
     */
    private int m_FirstBaby = 55000;
    private int m_SecondBaby = 55000;
    private int m_ThirdBaby = 55000;
    private int m_MROT = 3000;
    private int m_MinPensiya = 2500;
    private int m_AgeMan = 65;
    private int m_AgeWoman = 60;
    /**
     * Pensioner count derived once in onCreate from the initial population. The pension watcher
     * and the retirement-age buttons scale their costs by it.
     */
    private int m_AmountPensionerov;

    /**
     * Reference levels for getStat. Each policy value becomes a percentage of its constant, capped
     * at 100; e.g. a wage of 3000 against 6000 gives 50.
     */
    private final int m_MROT_IDEAL = 6000;
    private final int m_MinPensiya_IDEAL = 5000;
    private final int m_AgeMan_IDEAL = 45;
    private final int m_AgeWoman_IDEAL = 45;

    private TextView m_FirstBaby_ET;
    private TextView m_SecondBaby_ET;
    private TextView m_ThirdBaby_ET;
    private TextView m_MROT_ET;
    private TextView m_MinPensiya_ET;
    private TextView m_AgeMan_TV;
    private TextView m_AgeWoman_TV;

    /**
     * Press start time shared by all ten stepper buttons. Each ACTION_DOWN resets it, so only the
     * button currently held is timed.
     */
    private long pressStartTime;

    private DecimalFormat DF_For_Money = new DecimalFormat("#,###");
    /**
     * One-decimal pattern used for the popularity percentage and the population in millions, e.g.
     * 48.25 shows as 48.3 (half-even rounding by default).
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");

    private String m_city;
    /**
     * Country names indexed by the number AttackUs returns. That index has to lie within this
     * resource array.
     */
    private String[] nameCountry;

    private GeneralStaffArmy m_GeneralStaffArmy = null;
    /**
     * Created on the first tick; the GeneralStaffArmy instance is handed to AttackUs's
     * constructor.
     */
    private AttackUs m_AttackUs = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView. The window is made fullscreen
        // and kept awake while this screen is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.family);

        // m_Context is this activity. Dialogs and helpers receive it, and the game-over code casts
        // it back to Activity to check isFinishing.
        m_Context = this;

        GifImageView component_ad = findViewById(R.id.adButton);
        this.adAnimation = null;
        // setLoopCount(0) makes the GIF loop without end. It is then stopped and marked paused, so
        // the first repeatAnimation call starts it.
        try {
            this.adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            this.adAnimation.setLoopCount(0);
            this.adAnimation.stop();
            this.animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        component_ad.setImageDrawable(this.adAnimation);

        component_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(m_Context, Shop.class);
                // The ad button opens Shop with extra type = 1, while the top-bar shop entry in
                // TopMenu opens Shop with no extra.
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });

        // Offline, the ad button and its companion image are hidden and the replay countdown never
        // starts. Online, startTimer replays the GIF every 10 s.
        if (!Connectivity.isConnected(m_Context)) {
            component_ad.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            this.startTimer();
        }

        /**глобальные переменные*/
        m_city = getResources().getString(R.string.cityukraine);
        // Country names come from a string array resource. The city string loaded above is a
        // comma-separated list: disasters split it to pick a city, and it is passed to the news,
        // protest, strike and epidemic helpers.
        nameCountry = getResources().getStringArray(R.array.country);

        /**     Events      */
        m_Disaster = new Disaster(m_Context);

        /** music */
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        // On API 27 and below the music service is started at once. On newer releases the start is
        // posted to the main looper with a 1000 ms delay. runOnUiThread runs its block immediately
        // when called on the main thread, so it only wraps the delayed post. The same pattern is
        // used for pause, resume and the music toggle.
        if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.O_MR1) {
            startService(svc);
        }
        else{
            runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            startService(svc);
                        }
                    };
                    Handler myHandler = new Handler(Looper.getMainLooper());
                    myHandler.postDelayed(myRunnable,1000);
                }
            });
        }

        /** tabhost */
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must be called before adding tabs to a TabHost found by id outside a
        // TabActivity.
        tabHost.setup();
        // first tab
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("tag2");
        tabSpec3.setIndicator(getResources().getString(R.string.tabwidget4));
        tabSpec3.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec3);

        tabHost.setCurrentTabByTag("tag1");
        // Shrinks each tab to 30 dp in pixels (30 × density, e.g. 90 px at density 3.0). The
        // selected first tab's title is white and the other is teal.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++)
        {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources().getDisplayMetrics().density);

            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            @Override
            public void onTabChanged(String tabId) {
                // The statistics are computed only here, when the second tab is selected. They
                // show the state at that moment and do not update with later ticks until the tab
                // is selected again.
                if ("tag2".equals(tabId)) {
                    TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv1.setTextColor(Color.parseColor("#ffffff"));

                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#00899a"));

                    getStat();
                } else {
                    TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv1.setTextColor(Color.parseColor("#ffffff"));

                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#00899a"));
                }
            }
        });


        /**  parametrs   */
        m_parametrs = new Parametrs(m_Context);

        /** #1*/
        m_TV_Money = (TextView) findViewById(R.id.textView);
        // Tapping any of the three header values opens a plain help message, with no buttons and
        // no effect on the game.
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        m_TV_Money.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                mBuilder.setMessage(getResources().getString(R.string.help24));
                mBuilder.show();
            }
        });

        m_TV_Popularity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                mBuilder.setMessage(getResources().getString(R.string.help25));
                mBuilder.show();
            }
        });

        m_TV_Population.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                mBuilder.setMessage(getResources().getString(R.string.help26));
                mBuilder.show();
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

        m_Population_TV = (TextView)findViewById(R.id.textView193); //population
        m_AmountBaby_TV = (TextView)findViewById(R.id.textView195); //amount baby
        m_K_Narodzhuvanosti_TV = (TextView)findViewById(R.id.textView197); //k narodzh
        m_AmountPomerlych_TV = (TextView)findViewById(R.id.textView199); //amount pomerl
        m_K_Smertnosti_TV = (TextView)findViewById(R.id.textView211); //k smert
        m_PryrodnyiRuch_TV = (TextView)findViewById(R.id.textView213); //prirod ruch
        m_K_PryrodnogoRuchu_TV = (TextView)findViewById(R.id.textView215); //k prirod rych
        m_TryvalistZhyttyaMan_TV = (TextView)findViewById(R.id.textView219); //tryv zhyt man
        m_TryvalistZhyttyaWoman_TV = (TextView)findViewById(R.id.textView221); //tryv zhyt woman

        m_FirstBaby_ET = (TextView)findViewById(R.id.textView278);
        m_SecondBaby_ET = (TextView)findViewById(R.id.textView279);
        m_ThirdBaby_ET = (TextView)findViewById(R.id.textView289);
        m_MROT_ET = (TextView)findViewById(R.id.textView290);
        m_MinPensiya_ET = (TextView)findViewById(R.id.textView291);
        m_AgeMan_TV = (TextView)findViewById(R.id.textView200);
        m_AgeWoman_TV = (TextView)findViewById(R.id.textView201);

        /**     DATABASE    */
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // The family table is expected to hold one row. When it is empty it is seeded with the
        // field defaults; otherwise its first row replaces them.
        Cursor cursorFamily = db.query("family", null, null, null, null, null, null);

        // Both the count test and the failed moveToFirst mean the cursor has no rows. A null
        // cursor skips seeding and loading, and the defaults remain.
        if(cursorFamily != null && cursorFamily.getCount() < 1 && !cursorFamily.moveToFirst())
        {
            // The seed insert runs in a transaction that commits only after
            // setTransactionSuccessful. If insert throws, endTransaction in finally rolls it back.
            db.beginTransaction();
            try
            {
                ContentValues values = new ContentValues();
                values.put("firstbaby", m_FirstBaby);
                values.put("secondbaby", m_SecondBaby);
                values.put("thirdbaby", m_ThirdBaby);
                values.put("mrot", m_MROT);
                values.put("minpensiya", m_MinPensiya);
                values.put("ageman", m_AgeMan);
                values.put("agewoman", m_AgeWoman);
                db.insert("family", null, values);

                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
        }
        else
        {
            if(cursorFamily != null && cursorFamily.moveToFirst())
            {
                m_FirstBaby = cursorFamily.getInt(cursorFamily.getColumnIndex("firstbaby"));
                m_SecondBaby = cursorFamily.getInt(cursorFamily.getColumnIndex("secondbaby"));
                m_ThirdBaby = cursorFamily.getInt(cursorFamily.getColumnIndex("thirdbaby"));
                m_MROT = cursorFamily.getInt(cursorFamily.getColumnIndex("mrot"));
                m_MinPensiya = cursorFamily.getInt(cursorFamily.getColumnIndex("minpensiya"));
                m_AgeMan = cursorFamily.getInt(cursorFamily.getColumnIndex("ageman"));
                m_AgeWoman = cursorFamily.getInt(cursorFamily.getColumnIndex("agewoman"));
            }
        }
        if(cursorFamily != null)
            cursorFamily.close();

        // The views are filled before the watchers are attached below, so these setText calls do
        // no money or popularity accounting.
        m_FirstBaby_ET.setText(String.valueOf(m_FirstBaby));
        m_SecondBaby_ET.setText(String.valueOf(m_SecondBaby));
        m_ThirdBaby_ET.setText(String.valueOf(m_ThirdBaby));
        m_MROT_ET.setText(String.valueOf(m_MROT));
        m_MinPensiya_ET.setText(String.valueOf(m_MinPensiya));
        m_AgeMan_TV.setText(String.valueOf(m_AgeMan));
        m_AgeWoman_TV.setText(String.valueOf(m_AgeWoman));

        // The stepper buttons only rewrite the field text. The watchers added afterwards turn
        // those text changes into cost and popularity changes.
        SetListhener();


        int AmountFirstBaby;
        int AmountSecondBaby;
        int AmountThirdBaby;
        int AmountWorks;


        // Head counts for the cost formulas. divide(x, 4) passes 4 as the rounding mode
        // (ROUND_HALF_UP) and keeps the dividend's scale, so the scale-0 initial population gives
        // integer quotients. Here 196075347 / 242 ≈ 810228.7 rounds to 810229. The int division by
        // 10 applies after the cast and gives 81022. First and second child counts are then 486132
        // and 243066.
        AmountThirdBaby = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("242"), 4).toString())/10;
        AmountFirstBaby =  AmountThirdBaby*6;
        AmountSecondBaby =  AmountThirdBaby*3;

        // Same rounding rule: about 59.28 million workers and about 61.56 million pensioners from
        // the initial population. The round trip through Float keeps only about seven significant
        // digits, so these ints can differ from the exact quotients by a few units.
        AmountWorks = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.3076923076923076923076923076923"), 4).toString());
        m_AmountPensionerov = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.1851851851851851851851851851852"), 4).toString());

        Log.e(TAG, "AmountFirstBaby = "+AmountFirstBaby+" AmountSecondBaby = "+AmountSecondBaby+" AmountThirdBaby = "+AmountThirdBaby );


        // Each watcher captures its head count as a final local, because an anonymous class can
        // read only effectively final locals.
        final int AFB = AmountFirstBaby;
        m_FirstBaby_ET.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable e)
            {
                if(!m_FirstBaby_ET.getText().toString().trim().equals(""))
                {

                    // difference is the old value minus the new one, so a raise gives a negative
                    // difference. The negative cost then lowers the daily income, and subtracting
                    // the negative popularity change raises popularity. Example: 55000 → 55100
                    // gives difference −100, popularity +0.0667 (100/1500) and cost 486132 ×
                    // (−100/80) / CostForBaby = −607665 / CostForBaby. The text must fit an int
                    // for Integer.parseInt.
                    float difference = m_FirstBaby - Integer.parseInt(m_FirstBaby_ET.getText().toString().trim());
                    float f = difference/1500f;
                    float plusminuscost = AFB*(difference/80f)/MyApplication.CostForBaby;
                    float PlusPopularity = f;

                    // A change is accepted only if the daily income stays at or above zero
                    // afterwards. A cut has a positive cost, so it always passes while the income
                    // is already non-negative.
                    if(m_PLUSPLUS+plusminuscost >= 0)
                    {
                        // The equality holds when the cost is zero, or too small to alter the
                        // double; popularity is then left alone. Otherwise a cut has its
                        // popularity loss multiplied by PopularityCoff before being subtracted,
                        // while a raise gains the plain difference/1500.
                        if(m_PLUSPLUS+plusminuscost == m_PLUSPLUS) // =0
                        {
                            m_PLUSPLUS+=plusminuscost;
                        }
                        else
                        {
                            if(plusminuscost > 0)
                                PlusPopularity*=MyApplication.PopularityCoff;

                            m_POPULARITY-=PlusPopularity;
                            m_PLUSPLUS+=plusminuscost;
                        }

                        // The stored value changes only on acceptance, so the next edit is
                        // measured against the last accepted value, not the last typed one.
                        m_FirstBaby = Integer.parseInt(m_FirstBaby_ET.getText().toString().trim());
                    }
                    else
                    {
                        // myAlertDialog is shared by all five watchers. A burst of refused edits
                        // from a held stepper therefore opens at most one warning at a time, and
                        // the message shows the income the change would have produced.
                        if(myAlertDialog == null || !myAlertDialog.isShowing())
                        {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                            mBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + plusminuscost) + " " +
                                    getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = mBuilder.create();
                            myAlertDialog.show();
                        }

                        // The field is put back to the last accepted value with this watcher
                        // detached. Otherwise setText would re-enter afterTextChanged and run the
                        // accounting again.
                        if (e.length() != 0)
                        {
                            m_FirstBaby_ET.removeTextChangedListener(this);
                            m_FirstBaby_ET.setText(String.valueOf(m_FirstBaby));
                            m_FirstBaby_ET.addTextChangedListener(this);
                        }
                    }
                }
                else
                {
                    // Clearing the field counts as cutting the benefit to 0: the whole value is
                    // refunded and its popularity bonus removed.
                    m_PLUSPLUS = m_PLUSPLUS + AFB * (m_FirstBaby / 80f) / MyApplication.CostForBaby;
                    m_POPULARITY = m_POPULARITY - m_FirstBaby / 1500f;
                    // The stored value becomes 0, so typing a number afterwards is charged as a
                    // full raise from zero. With the default 55000, clearing drops popularity by
                    // about 36.67, with no PopularityCoff scaling.
                    m_FirstBaby = 0;
                }
            }
        });

        // Second-child watcher with the same accounting, using 243066 as the cost base. Example:
        // 55000 → 54900 adds 243066 × 1.25 / CostForBaby = 303832.5 / CostForBaby to the income
        // and takes (100/1500) × PopularityCoff from popularity.
        final int ASB = AmountSecondBaby;
        m_SecondBaby_ET.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable e)
            {
                if(!m_SecondBaby_ET.getText().toString().trim().equals(""))
                {

                    float difference = m_SecondBaby - Integer.parseInt(m_SecondBaby_ET.getText().toString().trim());
                    float f = difference/1500f;
                    float plusminuscost = ASB*(difference/80f)/MyApplication.CostForBaby;
                    float PlusPopularity = f;

                    if(m_PLUSPLUS+plusminuscost >= 0)
                    {
                        if(m_PLUSPLUS+plusminuscost == m_PLUSPLUS) // =0
                        {
                            m_PLUSPLUS+=plusminuscost;
                        }
                        else
                        {
                            if(plusminuscost > 0)
                                PlusPopularity*=MyApplication.PopularityCoff;

                            m_POPULARITY-=PlusPopularity;
                            m_PLUSPLUS+=plusminuscost;
                        }

                        m_SecondBaby = Integer.parseInt(m_SecondBaby_ET.getText().toString().trim());
                    }
                    else
                    {
                        if(myAlertDialog == null || !myAlertDialog.isShowing())
                        {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                            mBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + plusminuscost) + " " +
                                    getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = mBuilder.create();
                            myAlertDialog.show();
                        }

                        if (e.length() != 0)
                        {
                            m_SecondBaby_ET.removeTextChangedListener(this);
                            m_SecondBaby_ET.setText(String.valueOf(m_SecondBaby));
                            m_SecondBaby_ET.addTextChangedListener(this);
                        }
                    }
                }
                else
                {
                    // Clearing refunds the whole second-child value and removes its popularity,
                    // about 36.67 for 55000, then stores 0.
                    m_PLUSPLUS = m_PLUSPLUS + ASB * (m_SecondBaby / 80f) / MyApplication.CostForBaby;
                    m_POPULARITY = m_POPULARITY - m_SecondBaby / 1500f;
                    m_SecondBaby = 0;
                }
            }
        });

        // Third-child watcher with the same accounting. Its base of 81022 is exactly a sixth of
        // 486132, so a given step moves the income a sixth as much as the first-child field.
        final int ATB = AmountThirdBaby;
        m_ThirdBaby_ET.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable e)
            {
                if(!m_ThirdBaby_ET.getText().toString().trim().equals(""))
                {

                    float difference = m_ThirdBaby - Integer.parseInt(m_ThirdBaby_ET.getText().toString().trim());
                    float f = difference/1500f;
                    float plusminuscost = ATB*(difference/80f)/MyApplication.CostForBaby;
                    float PlusPopularity = f;

                    if(m_PLUSPLUS+plusminuscost >= 0)
                    {
                        if(m_PLUSPLUS+plusminuscost == m_PLUSPLUS) // =0
                        {
                            m_PLUSPLUS+=plusminuscost;
                        }
                        else
                        {
                            if(plusminuscost > 0)
                                PlusPopularity*=MyApplication.PopularityCoff;

                            m_POPULARITY-=PlusPopularity;
                            m_PLUSPLUS+=plusminuscost;
                        }

                        m_ThirdBaby = Integer.parseInt(m_ThirdBaby_ET.getText().toString().trim());
                    }
                    else
                    {
                        if(myAlertDialog == null || !myAlertDialog.isShowing())
                        {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                            mBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + plusminuscost) + " " +
                                    getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = mBuilder.create();
                            myAlertDialog.show();
                        }

                        if (e.length() != 0)
                        {
                            m_ThirdBaby_ET.removeTextChangedListener(this);
                            m_ThirdBaby_ET.setText(String.valueOf(m_ThirdBaby));
                            m_ThirdBaby_ET.addTextChangedListener(this);
                        }
                    }
                }
                else
                {
                    // Clearing refunds the whole third-child value on the smaller base, with the
                    // same 1/1500 popularity loss as the other benefits.
                    m_PLUSPLUS = m_PLUSPLUS + ATB * (m_ThirdBaby / 80f) / MyApplication.CostForBaby;
                    m_POPULARITY = m_POPULARITY - m_ThirdBaby / 1500f;
                    m_ThirdBaby = 0;
                }
            }
        });



        // Minimum-wage watcher, built like the child-benefit watchers with three differences.
        // Popularity moves by difference/60 instead of /1500, the cost divisor is
        // CostForPensiyaMROT, and cuts are scaled by PopularityCoffMROTPensiya. Example: 3000 →
        // 3100 raises popularity by about 1.67 and costs about 59.28 million × 1.25 /
        // CostForPensiyaMROT per day.
        final int AW = AmountWorks;
        m_MROT_ET.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable e)
            {
                if(!m_MROT_ET.getText().toString().trim().equals(""))
                {

                    float difference = m_MROT - Integer.parseInt(m_MROT_ET.getText().toString().trim());
                    float f = difference/60f;
                    float plusminuscost = AW*(difference/80f)/MyApplication.CostForPensiyaMROT;
                    float PlusPopularity = f;

                    if(m_PLUSPLUS+plusminuscost >= 0)
                    {
                        if(m_PLUSPLUS+plusminuscost == m_PLUSPLUS) // =0
                        {
                            m_PLUSPLUS+=plusminuscost;
                        }
                        else
                        {
                            if(plusminuscost > 0)
                                PlusPopularity*=MyApplication.PopularityCoffMROTPensiya;

                            m_POPULARITY-=PlusPopularity;
                            m_PLUSPLUS+=plusminuscost;
                        }

                        m_MROT = Integer.parseInt(m_MROT_ET.getText().toString().trim());
                    }
                    else
                    {
                        if(myAlertDialog == null || !myAlertDialog.isShowing())
                        {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                            mBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + plusminuscost) + " " +
                                    getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = mBuilder.create();
                            myAlertDialog.show();
                        }

                        if (e.length() != 0)
                        {
                            m_MROT_ET.removeTextChangedListener(this);
                            m_MROT_ET.setText(String.valueOf(m_MROT));
                            m_MROT_ET.addTextChangedListener(this);
                        }
                    }
                }
                else
                {
                    // Clearing refunds the whole wage, so with 3000 popularity falls by 50
                    // (3000/60), leaving the default 50 at zero before the tick clamps.
                    m_PLUSPLUS = m_PLUSPLUS + AW * (m_MROT / 80f) / MyApplication.CostForPensiyaMROT;
                    m_POPULARITY = m_POPULARITY - m_MROT / 60f;
                    m_MROT = 0;
                }
            }
        });


        // Minimum-pension watcher, like the wage watcher but with the pensioner count (about 61.56
        // million) as the cost base. The retirement-age buttons also multiply their cost by the
        // pension accepted here.
        final int AP = m_AmountPensionerov;
        m_MinPensiya_ET.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable e)
            {
                if(!m_MinPensiya_ET.getText().toString().trim().equals(""))
                {

                    float difference = m_MinPensiya - Integer.parseInt(m_MinPensiya_ET.getText().toString().trim());
                    float f = difference/60f;
                    float plusminuscost = AP*(difference/80f)/MyApplication.CostForPensiyaMROT;
                    float PlusPopularity = f;

                    if(m_PLUSPLUS+plusminuscost >= 0)
                    {
                        if(m_PLUSPLUS+plusminuscost == m_PLUSPLUS) // =0
                        {
                            m_PLUSPLUS+=plusminuscost;
                        }
                        else
                        {
                            if(plusminuscost > 0)
                                PlusPopularity*=MyApplication.PopularityCoffMROTPensiya;

                            m_POPULARITY-=PlusPopularity;
                            m_PLUSPLUS+=plusminuscost;
                        }

                        m_MinPensiya = Integer.parseInt(m_MinPensiya_ET.getText().toString().trim());
                    }
                    else
                    {
                        if(myAlertDialog == null || !myAlertDialog.isShowing())
                        {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                            mBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + plusminuscost) + " " +
                                    getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = mBuilder.create();
                            myAlertDialog.show();
                        }

                        if (e.length() != 0)
                        {
                            m_MinPensiya_ET.removeTextChangedListener(this);
                            m_MinPensiya_ET.setText(String.valueOf(m_MinPensiya));
                            m_MinPensiya_ET.addTextChangedListener(this);
                        }
                    }
                }
                else
                {
                    // Clearing the pension refunds it in full; the default 2500 takes about 41.67
                    // (2500/60) off popularity.
                    m_PLUSPLUS = m_PLUSPLUS + AP * (m_MinPensiya / 80f) / MyApplication.CostForPensiyaMROT;
                    m_POPULARITY = m_POPULARITY - m_MinPensiya / 60f;
                    m_MinPensiya = 0;
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the screen leaves view, the ad GIF is rewound to its first frame and stopped; the
        // countdown is not cancelled here.
        this.adAnimation.seekToFrame(0);
        this.adAnimation.stop();
    }

    public void repeatAnimation()
    {
        // Called by the countdown every 10 s. The first call starts the stopped GIF and clears the
        // paused flag. Every call then limits playback to one loop and rewinds, so the ad plays
        // once per countdown.
        if (this.animationPaused) {
            this.animationPaused = false;
            this.adAnimation.start();
        }
        this.adAnimation.setLoopCount(1);
        this.adAnimation.reset();
    }

    /**
     * Started once, only when online. The 10 s countdown restarts itself in onFinish, so the ad
     * replays every 10 s until onDestroy cancels it.
     */
    private void startTimer()
    {
        // The null check stops a second call from creating another countdown.
        if (this.animationCountDownTimer == null)
        {
            // 10000 ms total with 500 ms ticks. onTick does nothing; only onFinish matters.
            this.animationCountDownTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Nothing
                }

                @Override
                public void onFinish() {
                    Family.this.repeatAnimation();
                    Family.this.animationCountDownTimer.start();
                }
            }.start();
        }
    }

    /**
     * кнопка назад
     */
    private boolean m_ButtonBackTouch = false;
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes the activity. Setting the flag afterwards is still in time,
        // because onPause and onDestroy run later and read it to keep the music service playing on
        // the way to the menu. Help, Shop, restart and game-over set the same flag for the same
        // reason, and onResume clears it.
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy()
    {
        // Queued tick Runnables are dropped so none touches views after destruction. The ad
        // countdown is cancelled, and the music service is stopped unless a navigation path asked
        // to keep it.
        uiHandler.removeCallbacksAndMessages(null);
        if(animationCountDownTimer != null)
            animationCountDownTimer.cancel();

        if(!m_ButtonBackTouch)
            stopService(new Intent(this, BackgroundAudioService.class));

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The Timer is cancelled before saving so no further tick starts while the state is
        // written. It is set to null because a cancelled Timer cannot be reused.
        if(myTimer != null)
            myTimer.cancel();
        myTimer = null;

        /**     RecordMainData     */
        RecordMainData();

        if(m_EPD != null)
            m_EPD.SaveDataToBD();
        if(m_ED != null)
            m_ED.SaveDataToBD();
        if(m_FMD != null)
            m_FMD.SaveDataToBD();
        if(m_FID != null)
            m_FID.SaveDataToBD();
        if(m_FUID != null)
            m_FUID.SaveDataToBD();
        if(m_GID != null)
            m_GID.SaveDataToBD();
        if(m_LID != null)
            m_LID.SaveDataToBD();
        if(m_MEDD != null)
            m_MEDD.SaveDataToBD();
        if(m_MLID != null)
            m_MLID.SaveDataToBD();
        if(m_NFD != null)
            m_NFD.SaveDataToBD();
        if(m_TID != null)
            m_TID.SaveDataToBD();
        if(m_CID != null)
            m_CID.SaveDataToBD();

        Log.e(TAG, "ONPAUSE");
        // Unless the screen is being left through a path that keeps music running, the service is
        // told to pause, with the same API-dependent delay as in onCreate.
        if(!m_ButtonBackTouch)
        {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler myHandler = new Handler(Looper.getMainLooper());
                        myHandler.postDelayed(myRunnable, 1000);
                    }
                });
            }


        }

        /**     Police      */
        RecordDataFamily();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Asks the music service to resume, except right after a navigation path set the flag. The
        // flag is cleared either way so the next pause behaves normally.
        if(!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.O_MR1) {
                startService(svc);
            }
            else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler myHandler = new Handler(Looper.getMainLooper());
                        myHandler.postDelayed(myRunnable,1000);
                    }
                });
            }
        }
        m_ButtonBackTouch = false;
        // A new Timer is needed because onPause cancelled the previous one. initStartData must
        // come next: it restores the speed flags tested below and sets m_calendar, which the ticks
        // advance.
        myTimer = new Timer();
        /**     Initialization data     */
        initStartData();

        if(m_play || m_doubleplay) {
            RecoverTimer();
        }
    }

    private void RecoverTimer()
    {
        // Schedules the day task with no initial delay, so resuming or pressing play advances one
        // day at once. It then repeats every 3000 ms at normal speed or 1000 ms at double speed.
        // The body computes each day, rolls events and updates helpers on the Timer thread, then
        // posts one Runnable to uiHandler for views and dialogs. Callers must provide a fresh
        // myTimer and an initialised m_calendar.
        long time = 3000;

        if(m_doubleplay)
            time = 1000;
        final Family activity = this;
        myTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Income goes through Double.toString, so the BigDecimal gets the double's
                // shortest decimal form, not its exact binary value. Float.toString gives
                // population a scale of at least 1 (800 becomes 800.0), and later divisions keep
                // that scale.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                m_calendar.add(Calendar.DAY_OF_MONTH, 1);


                // The prefix adds "+" only for a non-negative income, since a negative number
                // already carries its minus sign.
                String str = " (+";
    			if(m_PLUSPLUS<0)
    				str = " (";

                if(m_PremiumShop == null)
                    m_PremiumShop = new PremiumShop(m_Context);

                 String MONEY = MyApplication.foundStringNumber(m_MONEY) + str + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                // Population in millions for the header. divide keeps the population's scale and
                // rounds half-up (4 is the rounding mode), so 196076147.0 becomes 196.1 and shows
                // as 196.1.
                BigDecimal bigDecimalOne = m_POPULATION.divide(new BigDecimal("1000000"),4);
                final String POPULATION = DF_For_Popularity.format(bigDecimalOne) +" "+getResources().getString(R.string.amount40);

                // PopularityDrop is built once with the population of the first tick. Its
                // coefficient is subtracted from popularity on every tick.
                if(m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                float koffForRating = m_PopularityDrop.GetCurrentKoffForRating();
                m_POPULARITY = m_POPULARITY -koffForRating;
                // Clamped to 0..100 before display, and pinned at 100 while m_ratingshop is 1.
                if(m_POPULARITY >100 || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100;
                else if(m_POPULARITY < 0)
                    m_POPULARITY = 0;

                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY)+"%";

                // Calendar months are zero-based, so the display adds one. Day and month are
                // zero-padded into dd.MM.yyyy, e.g. day 5 of month index 0 shows as 05.01 followed
                // by the year.
                final int ONLY_MONTH = m_calendar.get(Calendar.MONTH)+1;
                int ONLY_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                final String STR_DAY; if(ONLY_DAY < 10) STR_DAY = "0"+ String.valueOf(ONLY_DAY); else STR_DAY = String.valueOf(ONLY_DAY);
                final String STR_MONTH; if(ONLY_MONTH < 10) STR_MONTH = "0"+ String.valueOf(ONLY_MONTH); else STR_MONTH = String.valueOf(ONLY_MONTH);
                final String YEAR = String.valueOf(m_calendar.get(Calendar.YEAR));
                final String DATE = STR_DAY +"."+STR_MONTH+"."+YEAR;
                // The date fields are refreshed from the calendar, keeping the month zero-based.
                // RecordMainData, the industry dialogs and AttackUs read them.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH =  m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                /**для новостей*/
                int amountNewForNews = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());

                final String NEWS;
                // NEWS stays empty on the other ticks, and the UI Runnable keeps the previous
                // headline whenever it is empty.
                if(m_CountForNews == 2)
                {
                    NEWS = new MainNews(m_Context, m_city, amountNewForNews, m_DAY, ONLY_MONTH).getNews();
                    m_CountForNews = 0;
                }
                else
                {
                    m_CountForNews++;
                    NEWS = "";
                }

                // PopulationRegulation runs once per activity instance, on the first tick. It
                // overrides the daily increase that initStartData loaded, and that value is then
                // kept for the rest of the session.
                if(m_PopulationRegulation == null)
                {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }


                /***************   popularity help    */

                if(m_DialogHelpMinRes == null)
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);

                // The popularity help is flagged once per dip below 30. m_popularity latches at 1
                // and is cleared only when popularity rises above 30, so a value of exactly 30
                // neither triggers nor clears it. The show flag tells the UI Runnable to open the
                // dialog.
                if(m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1)
                {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }
                else
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);

                if(m_POPULARITY>30)
                    m_DialogHelpMinRes.SetPopularity(0);


                /**************** population help */

                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1)
                {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }
                else
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);

                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0)
                    m_DialogHelpMinRes.SetPopulation(0);


                    /*********** Adviser **********/
                    if(m_Adviser == null)
                        m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                    // The adviser is rolled every tick. On success SearchId runs here on the Timer
                    // thread, and its dialog is opened later by the UI Runnable.
                    final boolean statusAdviser = m_Adviser.GetProbability();
                    if(statusAdviser)
                        m_Adviser.SearchId();

                    /***************************************************  ECONOMY FOR DIALOGS   ****************************************************/
                    if(m_CID == null)
                        m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_EPD == null)
                        m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_ED == null)
                        m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null, null,  null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_FMD == null)
                        m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null, null,  null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_FID == null)
                        m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_FUID == null)
                        m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_GID == null)
                        m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_LID == null)
                        m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_MEDD == null)
                        m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_MLID == null)
                        m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_NFD == null)
                        m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    if(m_TID == null)
                        m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
                            null, activity, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null,
                            null, null, null, null, null, null, null);
                    final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                    /***************************************************  MANIFESTATION -- ZABASTOVKA   ****************************************************/
                    m_Manifestation.GetProbability();
                    final boolean manifestBoolean = m_Manifestation.GetEvent();
                    if(manifestBoolean) m_Manifestation.GetString();

                    m_Zabastovka.GetProbability();
                    final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                    if(m_ZabastovBoolean) m_Zabastovka.GetString();

                    /**************************************************  Epidemic   ***************************************************************************/
                    if(m_Epidemic == null)
                        m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                    m_Epidemic.GetProcent();
                    /**************************************************  Disaster   *********************************************************************************/
                    boolean statusDisaster = false;

                    // While m_Procent is 0, the disaster helper computes its percentage from the
                    // current population. No percentage is computed and no roll happens while
                    // m_disastershop is non-zero.
                    if(m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0)
                    {
                        Log.e(TAG, "m_Disaster.m_Procent");
                        m_Disaster.GetProcent(m_POPULATION);
                    }

                    if(m_PremiumShop.m_disastershop == 0)
                        statusDisaster = m_Disaster.GetProbability();

                    // Defaults used when no disaster fires. They are copied into finals for the UI
                    // Runnable either way, and only the status flag decides whether they are
                    // shown.
                    String titleDisaster = "";
                    String [] cityDisaster = new String[0];
                    int indexCityDisaster = 0;
                    int amountDisaster = 0;
                    double costDisaster = 0;
                    float popularityDisaster = 0;

                    // Cost, affected people, title and popularity are fetched only when a disaster
                    // fires. GetCost is given the current daily income.
                    if(statusDisaster)
                    {
                        /**Для диалога*/
                        //costDisaster
                        costDisaster = m_Disaster.GetCost(m_PLUSPLUS);

                        //amountDisaster
                        amountDisaster = m_Disaster.AmountPeople();

                        //titleDisaster
                        titleDisaster = m_Disaster.getTitle();

                        //getPopularity
                        popularityDisaster = m_Disaster.getPopularity();

                        Random random = new Random();
                        // The city string is split on commas and one entry is picked uniformly; a
                        // string without commas is the only choice.
                        cityDisaster = m_city.split(",");
                        //indexcityDisaster
                        indexCityDisaster = random.nextInt(cityDisaster.length);
                    }


                    /**************************************************  ATTACK US   ********************************************************/

                    if(m_GeneralStaffArmy == null)
                    {
                        // GeneralStaffArmy receives a one-based month, while AttackUs below reads
                        // the zero-based m_MONTH through its fields.
                        final int ONLY_MONTH1 = m_MONTH + 1;

                        m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);

                        m_GeneralStaffArmy.UpdateData(m_DAY, ONLY_MONTH1, m_YEAR);
                    }

                    if(m_AttackUs == null)
                    {
                        m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                    }


                    // AttackUs reads the date through its public fields, so they are refreshed
                    // before every roll.
                    m_AttackUs.m_YEAR = m_YEAR;
                    m_AttackUs.m_MONTH = m_MONTH;
                    m_AttackUs.m_DAY = m_DAY;

                    boolean STATUS = false;
                    boolean dogovor = false;
                    boolean winORlose = false;
                    int  country = 0;

                    // An attack happens only with no war premium, a successful GetRandom roll, and
                    // a country index that CheckCountryIs accepts. A treaty skips the battle;
                    // otherwise AttackCountry decides win or lose. finalSTATUS is all that tells
                    // the UI Runnable an attack happened.
                    if(m_PremiumShop.m_warshop == 0)
                    {
                        if(m_AttackUs.GetRandom()) {
                            int indexCountry = m_AttackUs.GetCountry();

                            if (m_AttackUs.CheckCountryIs(indexCountry)) {
                                country = indexCountry;

                                dogovor = m_AttackUs.CheckCountryDogovor(indexCountry);

                                if(!dogovor)
                                {
                                    winORlose = m_AttackUs.AttackCountry(indexCountry);
                                }
                                STATUS = true;
                            }
                        }
                    }


                    /**************************************************   MAIN  LOOP   ***************************************************************/
                    final boolean finalSTATUS = STATUS;
                    final boolean finalDogovor = dogovor;
                    final int finalCountry = country;
                    final boolean finalWinORlose = winORlose;

                    final boolean finalStatusDisaster = statusDisaster;
                    final String finalTitleDisaster = titleDisaster;
                    final String[] finalCityDisaster = cityDisaster;
                    final int finalIndexCityDisaster = indexCityDisaster;
                    final int finalAmountDisaster = amountDisaster;
                    final double finalCostDisaster = costDisaster;
                    final float finalPopularityDisaster = popularityDisaster;

                    // Runs on the main thread. MONEY, POPULATION and POPULARITY were formatted
                    // before this point, so changes made by the events below appear in the header
                    // only on the next tick.
                    uiHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            m_TV_Money.setText(MONEY);
                            m_TV_Population.setText(POPULATION);
                            m_TV_Popularity.setText(POPULARITY);

                            // Red text marks popularity below 30 and population below
                            // PopulationForMinimum, the same thresholds the help dialogs use.
                            if(m_POPULARITY < 30)
                                m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                            else
                                m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                            if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                                m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                            else
                                m_TV_Population.setTextColor(Color.parseColor("#ffffff"));

                            m_DATE_TV.setText(DATE);

                            if(!NEWS.equals(""))
                                m_NEWS_TV.setText(NEWS);

                            if(manifestBoolean)
                            {
                                m_Manifestation.ShowDialog();
                                // The protest's fee is read from m_Manifestation.m_MONEY after
                                // ShowDialog and subtracted through its decimal string, so the
                                // treasury stays exact.
                                m_MONEY =  m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                                m_POPULARITY -= m_Manifestation.GetPopularity();
                            }

                            if(m_ZabastovBoolean)
                            {
                                m_Zabastovka.ShowDialog();

                                m_POPULARITY -= m_Zabastovka.GetPopularity();

                            }

                            // Each show flag is cleared before its dialog opens, so one trigger
                            // opens the dialog once.
                            if(m_DialogHelpMinRes.m_Is_Show_popularity == 1)
                            {
                                m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                                m_DialogHelpMinRes.ShowDialogPopularity();
                            }

                            if(m_DialogHelpMinRes.m_Is_Show_population == 1)
                            {
                                m_DialogHelpMinRes.Set_Is_Show_Population(0);
                                m_DialogHelpMinRes.ShowDialogPopulation();
                            }

                            if(statusAdviser)
                                m_Adviser.GetDialogAdvice();

                            // The epidemic penalty is applied whenever statusEpidemic is false:
                            // money, popularity and population all drop by the helper's amounts.
                            if(!m_Epidemic.statusEpidemic)
                            {
                                m_Epidemic.ShowDialog();
                                m_MONEY =  m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                                m_POPULARITY -= m_Epidemic.GetPopularity();
                                m_POPULATION =  m_POPULATION.subtract(new  BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                            }

                            // Industry information dialogs appear only while the economy-dialog
                            // setting is 1. The toggle in the parameters dialog changes that
                            // setting.
                            if(m_parametrs.m_StatusDialogEconomy == 1)
                            {
                                if(CheckEconomy_CID)
                                    m_CID.DialogInform();
                                if(CheckEconomy_EPD)
                                    m_EPD.DialogInform();
                                if(CheckEconomy_ED)
                                    m_ED.DialogInform();
                                if(CheckEconomy_FMD)
                                    m_FMD.DialogInform();
                                if(CheckEconomy_FID)
                                    m_FID.DialogInform();
                                if(CheckEconomy_FUID)
                                    m_FUID.DialogInform();
                                if(CheckEconomy_GID)
                                    m_GID.DialogInform();
                                if(CheckEconomy_LID)
                                    m_LID.DialogInform();
                                if(CheckEconomy_MEDD)
                                    m_MEDD.DialogInform();
                                if(CheckEconomy_MLID)
                                    m_MLID.DialogInform();
                                if(CheckEconomy_NFD)
                                    m_NFD.DialogInform();
                                if(CheckEconomy_TID)
                                    m_TID.DialogInform();
                            }

                            // Outcome of an attack. A treaty shows only the defense dialog. A win
                            // costs population. A loss empties the treasury, takes ProcentForWar
                            // popularity and costs more population. nameCountry must hold the
                            // chosen index.
                            if(finalSTATUS)
                            {
                                if(finalDogovor)
                                    m_AttackUs.DialogDefense(nameCountry[finalCountry]);
                                else if(finalWinORlose)
                                {
                                    m_AttackUs.DialogWin(nameCountry[finalCountry]);
                                    m_POPULATION =  m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                }
                                else
                                {
                                    m_AttackUs.DialogLose(nameCountry[finalCountry]);
                                    m_MONEY = m_MONEY.subtract(m_MONEY); //money = 0;
                                    m_POPULARITY -= MyApplication.ProcentForWar;
                                    m_POPULATION =  m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }

                            if(finalStatusDisaster)
                            {
                                // Disaster choice dialog. It cannot be dismissed by an outside
                                // touch, but the back key still cancels it. Accepting through
                                // button21 or cancelling costs popularity and the affected people.
                                // Paying through button22 spends the cost, adds the same
                                // popularity back, and leaves population untouched.
                                final Dialog myDialog = new Dialog(m_Context);
                                myDialog.setCanceledOnTouchOutside(false);
                                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LinearLayout myLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster, null, false);

                                // The dialog is at least 60% of the visible window width, e.g. 648
                                // px on a 1080 px wide frame.
                                Rect displayRectangle = new Rect();
                                Window window = activity.getWindow();
                                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                                myLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                                ((TextView)myLayout.findViewById(R.id.textView224)).setText(finalTitleDisaster);
                                ((TextView)myLayout.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalCityDisaster[finalIndexCityDisaster]));
                                ((TextView)myLayout.findViewById(R.id.textView232)).setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmountDisaster)));
                                ((TextView)myLayout.findViewById(R.id.textView234)).setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster)));

                                myLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                        m_POPULATION =  m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                        myDialog.dismiss();
                                    }
                                });

                                myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                        m_POPULATION =  m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                        myDialog.dismiss();
                                    }
                                });

                                myLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        m_MONEY =  m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                        m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
                                        myDialog.dismiss();
                                    }
                                });

                                myDialog.setContentView(myLayout);
                                // The dialog is not shown if the activity is finishing, so a tick
                                // that lands during shutdown opens no window. Any exception from
                                // show is caught and ignored.
                                try {
                                    if(!((Activity)m_Context).isFinishing()) {
                                        //show dialog
                                        myDialog.show();
                                    }
                                } catch (Exception e) {

                                }
                            }

                            /**проверка на конец игры*/
                            if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0)
                            {
                                // Population below PopulationForLose ends the game. The speed
                                // flags switch to pause, the timer is cancelled and a message
                                // opens. The message has no buttons, so the reset below runs only
                                // when the dialog is cancelled.
                                m_pause = true;
                                m_play = false;
                                m_doubleplay = false;
                                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                                m_play_IV.setImageResource(R.mipmap.ic_play);
                                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                if(myTimer != null)
                                    myTimer.cancel();
                                myTimer = null;

                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                                mBuilder.setMessage(getResources().getString(R.string.buntypopulation));
                                mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener()
                                {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface)
                                    {
                                        // Cancelling resets the in-memory state to start values,
                                        // with m_POPULATION_PLUS set to 50 instead of the field's
                                        // initial 800. It then closes the database helper and
                                        // deletes the game database so the next start recreates
                                        // it. Finally it relaunches the launcher activity, with
                                        // the flag set so the music is neither paused nor stopped
                                        // on the way.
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

                                        if(myTimer != null)
                                            myTimer.cancel();
                                        myTimer = null;

                                        /**удаление полностью старой Базы данных и создание заново при последущем запуске*/
                                        DBHelper.getInstance(m_Context).close();
                                        Family.this.deleteDatabase("DBBrazilSecond");

                                        m_ButtonBackTouch = true;
                                        // getLaunchIntentForPackage returns the app's launcher
                                        // entry. CLEAR_TOP removes the activities above it when it
                                        // is already in the task.
                                        Intent i = getBaseContext().getPackageManager()
                                                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                });

                                try {
                                    if(!((Activity)m_Context).isFinishing()) {
                                        //show dialog
                                        mBuilder.show();
                                    }
                                } catch (Exception e) {

                                }
                            }

                             // Popularity at or below 1 also ends the game, through two messages.
                             // Cancelling the first opens the second, and cancelling the second
                             // performs the same reset as the population loss. This check is not
                             // an else branch, so both endings can trigger on the same tick.
                             if(m_POPULARITY <= 1)
                            {
                                m_pause = true;
                                m_play = false;
                                m_doubleplay = false;
                                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                                m_play_IV.setImageResource(R.mipmap.ic_play);
                                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                if(myTimer != null)
                                    myTimer.cancel();
                                myTimer = null;

                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                                mBuilder.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                                mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener()
                                {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface)
                                    {
                                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                                        mBuilder.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                        mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialogInterface) {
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

                                                if(myTimer != null)
                                                    myTimer.cancel();
                                                myTimer = null;

                                                /**удаление полностью старой Базы данных и создание заново при последущем запуске*/
                                                DBHelper.getInstance(m_Context).close();
                                                Family.this.deleteDatabase("DBBrazilSecond");

                                                m_ButtonBackTouch = true;
                                                Intent i = getBaseContext().getPackageManager()
                                                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(i);
                                            }
                                        });
                                        try {
                                            if(!((Activity)m_Context).isFinishing()) {
                                                //show dialog
                                                mBuilder.show();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });

                                try {
                                    if(!((Activity)m_Context).isFinishing()) {
                                        //show dialog
                                        mBuilder.show();
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }
                }, 0, time);
            }

            //======================================================================================
            //                                  ListHeners
            //======================================================================================
            public void plusminusClick(View view)
            {
                // Retirement-age buttons, dispatched by view id. Lowering an age costs money per
                // day and raises popularity by 2.24; raising it returns money per day and lowers
                // popularity by 4.5. Men stay within 50..80 and women within 45..80, and a
                // decrease is refused if the daily income would go below zero.
                switch (view.getId())
                {
                    // = - year age man
                    case R.id.plusminus11:
                        int age1 = m_AgeMan-1;
                        float amountWormMan = m_AmountPensionerov*0.4f;
                        Log.e(TAG, "amountManPensionerov = "+amountWormMan);
                        // Cost = men pensioners (40% of m_AmountPensionerov) × current age/65 ÷
                        // CostForSocPolPensiya ÷ 5 × m_MinPensiya. Lowering from age A and raising
                        // back from A−1 both use A/65, so the money cancels out while popularity
                        // nets −2.26.
                        float plusminuscost = amountWormMan*(m_AgeMan/65f)/MyApplication.CostForSocPolPensiya/5*m_MinPensiya;

                        if(age1 >= 50)
                        {
                            if(m_PLUSPLUS-plusminuscost >= 0)
                            {
                                m_AgeMan_TV.setText(String.valueOf(age1));
                                m_AgeMan = age1;

                                m_PLUSPLUS-=plusminuscost;
                                m_POPULARITY+=2.24f;
                            }
                            else
                            {
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                                // This warning shows the cost of the step, whereas the watchers
                                // show the income that would result.
                                mBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                        getResources().getString(R.string.descmoney) + dfPopulation.format(plusminuscost) + " " +
                                        getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                                mBuilder.show();
                            }
                        }
                        else
                        {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                            mBuilder.setMessage(getResources().getString(R.string.family1));
                            mBuilder.show();
                        }
                        break;

                    // + + year age man
                    case R.id.plusminus12:
                        int age2 = m_AgeMan+1;
                        float amountWormMan2 = m_AmountPensionerov*0.4f;
                        Log.e(TAG, "amountManPensionerov = "+amountWormMan2);
                        float plusminuscost2 = amountWormMan2*(age2/65f)/MyApplication.CostForSocPolPensiya/5*m_MinPensiya;

                        // A raise has no money check, because it only adds to the daily income.
                        if(age2 <= 80)
                        {
                            m_PLUSPLUS+=plusminuscost2;

                            m_AgeMan_TV.setText(String.valueOf(age2));
                            m_AgeMan = age2;
                            m_POPULARITY-=4.5f;
                        }
                        else
                        {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                            mBuilder.setMessage(getResources().getString(R.string.family2));
                            mBuilder.show();
                        }
                        break;

                    // - - year age woman
                    case R.id.plusminus13:
                        int age3 = m_AgeWoman-1;
                        float amountWormWoman = m_AmountPensionerov*0.6f;
                        Log.e(TAG, "amountWomanPensionerov = "+amountWormWoman);
                        // Women count as 60% of pensioners and the age factor divides by 60, so
                        // the default age 60 gives a factor of 1.
                        float plusminuscost3 = amountWormWoman*(m_AgeWoman/60f)/MyApplication.CostForSocPolPensiya/5*m_MinPensiya;

                        if(age3 >= 45)
                        {
                            if(m_PLUSPLUS-plusminuscost3 >= 0)
                            {
                                m_AgeWoman_TV.setText(String.valueOf(age3));
                                m_AgeWoman = age3;

                                m_PLUSPLUS-=plusminuscost3;
                                m_POPULARITY+=2.24f;
                            }
                            else
                            {
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                                mBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                        getResources().getString(R.string.descmoney) + dfPopulation.format(plusminuscost3) + " " +
                                        getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                                mBuilder.show();
                            }
                        }
                        else
                        {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                            mBuilder.setMessage(getResources().getString(R.string.family1));
                            mBuilder.show();
                        }
                        break;

                    // + + year age woman
                    case R.id.plusminus14:
                        int age4 = m_AgeWoman+1;
                        float amountWormWomans = m_AmountPensionerov*0.6f;
                        Log.e(TAG, "amountWomanPensionerov = "+amountWormWomans);
                        float plusminuscost4 = amountWormWomans*(age4/60f)/MyApplication.CostForSocPolPensiya/5*m_MinPensiya;

                        // Same upper bound of 80 as for men. The returned money uses the new age,
                        // which mirrors the decrease path.
                        if(age4 <= 80)
                        {
                            m_PLUSPLUS+=plusminuscost4;

                            m_AgeWoman_TV.setText(String.valueOf(age4));
                            m_AgeWoman = age4;
                            m_POPULARITY-=4.5f;
                        }
                        else
                        {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(m_Context);
                            mBuilder.setMessage(getResources().getString(R.string.family2));
                            mBuilder.show();
                        }
                        break;
                }
            }

            private void SetListhener()
            {
                // Wires ten ±100 stepper buttons, two per policy field. A press steps once on
                // ACTION_DOWN, and again on every ACTION_MOVE once the hold exceeds 800 ms. Minus
                // steps clamp at 0, and an empty field becomes 0 or 100. Each text change fires
                // that field's watcher, which charges the change or reverts it. Returning true
                // consumes the events, so the view's own click handling never runs.
                findViewById(R.id.plusminus1).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev)
                    {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_FirstBaby_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    // The text is parsed as a long so the step itself cannot
                                    // overflow; the field's watcher later reads it with
                                    // Integer.parseInt.
                                    long myNumber = Long.parseLong(string);
                                    myNumber -= 100;
                                    if (myNumber < 0) {
                                        m_FirstBaby_ET.setText("0");
                                    } else
                                        m_FirstBaby_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_FirstBaby_ET.setText("0");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                // Move events keep arriving while a finger stays on the button, so
                                // past the 800 ms threshold each one is a further step of 100.
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_FirstBaby_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber -= 100;
                                        if (myNumber < 0) {
                                            m_FirstBaby_ET.setText("0");
                                        } else
                                            m_FirstBaby_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_FirstBaby_ET.setText("0");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                // Release or cancel only clears the pressed look; no value
                                // changes.
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });
                // First-child plus step. There is no upper bound here; the watcher refuses any
                // raise that would make the daily income negative.
                findViewById(R.id.plusminus2).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_FirstBaby_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    long myNumber = Long.parseLong(string);
                                    myNumber += 100;
                                    m_FirstBaby_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_FirstBaby_ET.setText("100");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_FirstBaby_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber += 100;
                                        m_FirstBaby_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_FirstBaby_ET.setText("100");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });
                // Second-child minus and plus steps, same rules as the first-child pair.
                findViewById(R.id.plusminus3).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_SecondBaby_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    long myNumber = Long.parseLong(string);
                                    myNumber -= 100;
                                    if (myNumber < 0) {
                                        m_SecondBaby_ET.setText("0");
                                    } else
                                        m_SecondBaby_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_SecondBaby_ET.setText("0");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_SecondBaby_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber -= 100;
                                        if (myNumber < 0) {
                                            m_SecondBaby_ET.setText("0");
                                        } else
                                            m_SecondBaby_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_SecondBaby_ET.setText("0");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });
                findViewById(R.id.plusminus4).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_SecondBaby_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    long myNumber = Long.parseLong(string);
                                    myNumber += 100;
                                    m_SecondBaby_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_SecondBaby_ET.setText("100");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_SecondBaby_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber += 100;
                                        m_SecondBaby_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_SecondBaby_ET.setText("100");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });
                // Third-child minus and plus steps, same rules.
                findViewById(R.id.plusminus5).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_ThirdBaby_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    long myNumber = Long.parseLong(string);
                                    myNumber -= 100;
                                    if (myNumber < 0) {
                                        m_ThirdBaby_ET.setText("0");
                                    } else
                                        m_ThirdBaby_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_ThirdBaby_ET.setText("0");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_ThirdBaby_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber -= 100;
                                        if (myNumber < 0) {
                                            m_ThirdBaby_ET.setText("0");
                                        } else
                                            m_ThirdBaby_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_ThirdBaby_ET.setText("0");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });
                findViewById(R.id.plusminus6).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_ThirdBaby_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    long myNumber = Long.parseLong(string);
                                    myNumber += 100;
                                    m_ThirdBaby_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_ThirdBaby_ET.setText("100");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_ThirdBaby_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber += 100;
                                        m_ThirdBaby_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_ThirdBaby_ET.setText("100");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });
                // Minimum-wage steps. The wage watcher moves popularity 25 times as much per unit
                // as the child benefits do (1/60 against 1/1500).
                findViewById(R.id.plusminus7).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_MROT_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    long myNumber = Long.parseLong(string);
                                    myNumber -= 100;
                                    if (myNumber < 0) {
                                        m_MROT_ET.setText("0");
                                    } else
                                        m_MROT_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_MROT_ET.setText("0");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_MROT_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber -= 100;
                                        if (myNumber < 0) {
                                            m_MROT_ET.setText("0");
                                        } else
                                            m_MROT_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_MROT_ET.setText("0");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });
                findViewById(R.id.plusminus8).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_MROT_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    long myNumber = Long.parseLong(string);
                                    myNumber += 100;
                                    m_MROT_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_MROT_ET.setText("100");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_MROT_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber += 100;
                                        m_MROT_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_MROT_ET.setText("100");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });

                // Minimum-pension steps, charged by the pension watcher against the pensioner
                // count.
                findViewById(R.id.plusminus9).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_MinPensiya_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    long myNumber = Long.parseLong(string);
                                    myNumber -= 100;
                                    if (myNumber < 0) {
                                        m_MinPensiya_ET.setText("0");
                                    } else
                                        m_MinPensiya_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_MinPensiya_ET.setText("0");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_MinPensiya_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber -= 100;
                                        if (myNumber < 0) {
                                            m_MinPensiya_ET.setText("0");
                                        } else
                                            m_MinPensiya_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_MinPensiya_ET.setText("0");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });
                findViewById(R.id.plusminus10).setOnTouchListener(new View.OnTouchListener()
                {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent ev) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                pressStartTime = System.currentTimeMillis();
                                view.setPressed(true);
                                String string = m_MinPensiya_ET.getText().toString().trim();
                                if (!string.equals("")) {
                                    long myNumber = Long.parseLong(string);
                                    myNumber += 100;
                                    m_MinPensiya_ET.setText(String.valueOf(myNumber));
                                } else
                                    m_MinPensiya_ET.setText("100");
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - pressStartTime > 800) {
                                    String string = m_MinPensiya_ET.getText().toString().trim();
                                    if (!string.equals("")) {
                                        long myNumber = Long.parseLong(string);
                                        myNumber += 100;
                                        m_MinPensiya_ET.setText(String.valueOf(myNumber));
                                    } else
                                        m_MinPensiya_ET.setText("100");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                view.setPressed(false);
                                break;
                        }
                        return true;
                    }
                });

            }

            /**
             * callculate statistics
             */
            private void getStat()
            {
                // Local formats with the same patterns as the fields of the same names.
                DecimalFormat DF_For_Money = new DecimalFormat("#,###");
                DecimalFormat df = new DecimalFormat("#,###.#");

                m_Population_TV.setText(DF_For_Money.format(m_POPULATION)); // population

                // Yearly births are the daily increase times 365, so 800 per day gives 292000.
                int BabyPerYear = (int)(m_POPULATION_PLUS*365);
                m_AmountBaby_TV.setText(DF_For_Money.format(BabyPerYear)); // amount baby

                // Per-thousand rates divide by the population in thousands, rounded half-up at the
                // population's scale. For example, 292000 / 196075 ≈ 1.49 shows as 1.5.
                float koffNarod = BabyPerYear/Float.parseFloat(m_POPULATION.divide(new BigDecimal("1000"), 4).toString());
                m_K_Narodzhuvanosti_TV.setText(df.format(koffNarod)); // k narodzh

                /**Количество умерших*/
                //уровень mrot
                float mrot = m_MROT*100f/m_MROT_IDEAL;
                if (mrot > 100) mrot = 100;

                //уровень minpensiya
                float minpensiya = m_MinPensiya*100f/m_MinPensiya_IDEAL;
                if (minpensiya > 100) minpensiya = 100;

                // Ages in the ranges plusminusClick allows (at least 50 for men, 45 for women)
                // always reach the cap, so for them only wage and pension move the level.
                float ageman = m_AgeMan*100f/m_AgeMan_IDEAL;
                if(ageman > 100) ageman = 100;

                float agewoman = m_AgeWoman*100f/m_AgeWoman_IDEAL;
                if(agewoman > 100) agewoman = 100;

                // With the defaults the level is 50/4 + 50/4 + 100/4 + 100/4 = 75, and deaths are
                // (100 − 75) × 100000 / 50 = 50000. The death count does not depend on population;
                // a level of 100 gives zero deaths.
                float sochlevel = mrot/4f + minpensiya/4f + ageman/4f + agewoman/4f;
                int AmountDeaths = (int)(((100-sochlevel)*100000)/50f);

                m_AmountPomerlych_TV.setText(DF_For_Money.format(AmountDeaths)); // amount pomerl

                float koffSmert = AmountDeaths/Float.parseFloat(m_POPULATION.divide(new BigDecimal("1000"), 4).toString());
                m_K_Smertnosti_TV.setText(df.format(koffSmert)); // k smert

                // Natural growth is births minus deaths: 292000 − 50000 = 242000, about 1.2 per
                // thousand for the initial population.
                int ostatochNumber = BabyPerYear - AmountDeaths;
                m_PryrodnyiRuch_TV.setText(DF_For_Money.format(ostatochNumber)); // prirod ruch

                float koffProdNumber = ostatochNumber/Float.parseFloat(m_POPULATION.divide(new BigDecimal("1000"), 4).toString());
                m_K_PryrodnogoRuchu_TV.setText(df.format(koffProdNumber)); // k prirod rych

                /** Средняя Выживаемость*/
                //man
                int sredMan = (int)(80*sochlevel/100);
                if(sredMan < 55) sredMan = 55;
                m_TryvalistZhyttyaMan_TV.setText(String.valueOf(sredMan)); // tryv zhyt man

                //woman
                int sredWoman = (int)(85*sochlevel/100);
                if(sredWoman < 60) sredWoman = 60;
                m_TryvalistZhyttyaWoman_TV.setText(String.valueOf(sredWoman)); // tryv zhyt woman

            }
            /**
             * save data in db
             */
    private void RecordDataFamily() {
        // Writes the seven policy values to the family row with id 1 inside a transaction; the
        // update changes nothing if no row has that id. onPause calls it last, after the general
        // state and industry data are saved.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();
            values.put("firstbaby", m_FirstBaby);
            values.put("secondbaby", m_SecondBaby);
            values.put("thirdbaby", m_ThirdBaby);
            values.put("mrot", m_MROT);
            values.put("minpensiya", m_MinPensiya);
            values.put("ageman", m_AgeMan);
            values.put("agewoman", m_AgeWoman);
            db.update("family", values, "id = 1", null);

            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }

    }

            //======================================================================================
            //                                      MENU
            //======================================================================================
            public void TopMenu(View view)
            {
                // Handles the top bar. The speed buttons switch the exclusive flags and their
                // icons and cancel the current Timer; play and double speed then create a new
                // Timer and schedule ticks at their period. Pressing the speed that is already
                // active does nothing. The last two entries open the settings dialog and the shop.
                switch (view.getId())
                {
                    case R.id.pause:
                        // Pause only stops ticks. The fields keep their values until onPause
                        // writes them with buttonindex 1, so the game reopens paused.
                        if(!m_pause)
                        {
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            if(myTimer != null)
                                myTimer.cancel();
                            myTimer = null;
                        }
                        break;

                    case R.id.play:
                        if(!m_play)
                        {
                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                            m_play_IV.setImageResource(R.mipmap.ic_play_active);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            m_pause = false;
                            m_play = true;
                            m_doubleplay = false;
                            if(myTimer != null)
                                myTimer.cancel();
                            myTimer = null;
                            // Cancelling before recreating keeps at most one tick schedule alive
                            // when switching between play and double speed.
                            myTimer = new Timer();
                            RecoverTimer();
                        }
                        break;

                    case R.id.doubleplay:
                        if(!m_doubleplay)
                        {
                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                            m_pause = false;
                            m_play = false;
                            m_doubleplay = true;

                            if(myTimer != null)
                                myTimer.cancel();
                            myTimer = null;
                            myTimer = new Timer();
                            RecoverTimer();
                        }
                        break;

                    case R.id.imageView://settings
                    {
                        // Settings dialog with restart, parameters, help, a social page and two
                        // store links. Every button dismisses the settings dialog before acting.
                        final Dialog m_Dialog = new Dialog(m_Context);
                        m_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout m_LinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialogsettings, null, false);
                        final Family activity = this;

                        Button RestartButton = (Button) m_LinearLayout.findViewById(R.id.button10);
                        RestartButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                m_Dialog.dismiss();

                                // The restart confirmation reuses the event layout: button22
                                // restarts and button21 only closes.
                                final Dialog DialogRestart = new Dialog(m_Context);
                                DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LinearLayout m_LinearLayoutRestart = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null, false);

                                Rect displayRectangle = new Rect();
                                Window window = activity.getWindow();
                                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                                m_LinearLayoutRestart.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                                ((TextView) m_LinearLayoutRestart.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));

                                m_LinearLayoutRestart.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        // Restart resets the same fields as the game-over paths
                                        // and also zeroes money. It then deletes the database and
                                        // relaunches the launcher activity, with the flag set so
                                        // the music keeps playing.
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

                                        if(myTimer != null)
                                            myTimer.cancel();
                                        myTimer = null;

                                        /**удаление полностью старой Базы данных и создание заново при последущем запуске*/
                                        DBHelper.getInstance(m_Context).close();
                                        Family.this.deleteDatabase("DBBrazilSecond");
                                        Intent i = getBaseContext().getPackageManager()
                                                .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        m_ButtonBackTouch = true;
                                        startActivity(i);

                                        DialogRestart.dismiss();
                                    }
                                });

                                m_LinearLayoutRestart.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view) {
                                        DialogRestart.dismiss();
                                    }
                                });

                                DialogRestart.setContentView(m_LinearLayoutRestart);
                                DialogRestart.show();
                            }
                        });

                        Button ParametrsButton = (Button) m_LinearLayout.findViewById(R.id.button19);
                        ParametrsButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                m_Dialog.dismiss();

                                final Dialog m_Dialog_Parametrs = new Dialog(m_Context);
                                m_Dialog_Parametrs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LinearLayout m_LinearLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogparametrs, null, false);

                                Rect displayRectangle = new Rect();
                                Window window = activity.getWindow();
                                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                                m_LinearLayout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                                final ImageView ButtonMusic = (ImageView) m_LinearLayout.findViewById(R.id.imageView52);
                                // The music icon is switched to its off image when music is
                                // disabled in the saved settings.
                                if (m_parametrs.m_StatusMusic == 0)
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);

                                ButtonMusic.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        // Turning music on saves the setting and starts the
                                        // service with the same API-dependent delay as onCreate.
                                        // Turning it off saves the setting and stops the service
                                        // at once.
                                        if(m_parametrs.m_StatusMusic == 0)
                                        {
                                            m_parametrs.ChangeMusicStatus(1);
                                            ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                            final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                            if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.O_MR1) {
                                                startService(svc);
                                            }
                                            else{
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run()
                                                    {
                                                        Runnable myRunnable = new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startService(svc);
                                                            }
                                                        };
                                                        Handler myHandler = new Handler(Looper.getMainLooper());
                                                        myHandler.postDelayed(myRunnable,1000);
                                                    }
                                                });
                                            }
                                        }
                                        else
                                        {
                                            m_parametrs.ChangeMusicStatus(0);
                                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                            stopService(new Intent(activity, BackgroundAudioService.class));
                                        }
                                    }
                                });

                                final ToggleButton ButtonMap = (ToggleButton) m_LinearLayout.findViewById(R.id.toggleButton);
                                // The map toggle is checked when the saved value is 1. Each click
                                // flips the stored value and the toggle state together.
                                if(m_parametrs.m_StatusMap == 1)
                                    ButtonMap.setChecked(true);
                                ButtonMap.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        if(m_parametrs.m_StatusMap == 0)
                                        {
                                            m_parametrs.ChangeMapStatus(1);
                                            ButtonMap.setChecked(true);

                                        }
                                        else
                                        {
                                            m_parametrs.ChangeMapStatus(0);
                                            ButtonMap.setChecked(false);
                                        }
                                    }
                                });

                                final ToggleButton ButtonDialogEconomy = (ToggleButton) m_LinearLayout.findViewById(R.id.toggleButton2);
                                // Only the 0 case is applied to the economy toggle here. Every
                                // tick reads the value stored by its clicks before showing
                                // industry dialogs.
                                if(m_parametrs.m_StatusDialogEconomy == 0)
                                    ButtonDialogEconomy.setChecked(false);
                                ButtonDialogEconomy.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        if(m_parametrs.m_StatusDialogEconomy == 0)
                                        {
                                            m_parametrs.ChangeDialogEconomyStatus(1);
                                            ButtonDialogEconomy.setChecked(true);
                                        }
                                        else
                                        {
                                            m_parametrs.ChangeDialogEconomyStatus(0);
                                            ButtonDialogEconomy.setChecked(false);
                                        }
                                    }
                                });

                                m_Dialog_Parametrs.setContentView(m_LinearLayout);
                                m_Dialog_Parametrs.show();
                            }
                        });

                        Button HelpButton = (Button) m_LinearLayout.findViewById(R.id.button11);
                        HelpButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                m_Dialog.dismiss();

                                // Help and shop set the flag so the music keeps playing while
                                // those screens are open.
                                m_ButtonBackTouch = true;
                                startActivity(new Intent(m_Context, Help.class));
                            }
                        });

                        Button SocialFacebook = (Button) m_LinearLayout.findViewById(R.id.button5);
                        SocialFacebook.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                m_Dialog.dismiss();
                                // Opens a social web page with ACTION_VIEW.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegamepage")));
                            }
                        });

                        Button SocialMarket = (Button) m_LinearLayout.findViewById(R.id.button193);
                        SocialMarket.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view) {
                                m_Dialog.dismiss();
                                // Opens the store app through a market: URI, and falls back to the
                                // web store page when no activity handles that scheme.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "solbevia.brazilprosimulatorsecond")));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "solbevia.brazilprosimulatorsecond")));
                                }
                            }
                        });

                        Button CompanyGOogle = (Button) m_LinearLayout.findViewById(R.id.button12);
                        CompanyGOogle.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                m_Dialog.dismiss();
                                // Opens the developer's page in the web store.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                            }
                        });

                        m_Dialog.setContentView(m_LinearLayout);
                        m_Dialog.show();
                        } break;

                    case R.id.imageView21://shop
                        m_ButtonBackTouch = true;
                        // The shop entry sets the flag so leaving for Shop does not pause the
                        // music.
                        startActivity(new Intent(this, Shop.class));
                        break;
                }
            }

            /**
             * Initialization data
             */
            private void initStartData()
            {
                // Loads the single generalinfo row into the fields and restores the speed flags
                // and icons from buttonindex: 1 means pause, 2 play, anything else double speed.
                // It then clamps popularity and paints the header. If the table has no rows, the
                // fields keep their current values. The calendar and the protest and strike
                // helpers are rebuilt from the fields in both cases.
                SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
                Cursor cursorGeneralInfo = db.query("generalinfo", null, null, null, null, null, null);
                if(cursorGeneralInfo != null && cursorGeneralInfo.getCount() > 0)
                {
                    if(cursorGeneralInfo.moveToFirst())
                    {
                        // Money and population are read back from strings into BigDecimal, so the
                        // stored digits and scale return unchanged.
                        m_MONEY = new BigDecimal(cursorGeneralInfo.getString(cursorGeneralInfo.getColumnIndex("money")));
                        m_PLUSPLUS = cursorGeneralInfo.getDouble(cursorGeneralInfo.getColumnIndex("plusplus"));
                        m_POPULARITY = cursorGeneralInfo.getFloat(cursorGeneralInfo.getColumnIndex("popularity"));
                        m_city = cursorGeneralInfo.getString(cursorGeneralInfo.getColumnIndex("city"));
                        m_POPULATION = new BigDecimal(cursorGeneralInfo.getString(cursorGeneralInfo.getColumnIndex("population")));
                        m_POPULATION_PLUS = cursorGeneralInfo.getFloat(cursorGeneralInfo.getColumnIndex("populationplus"));
                        m_YEAR = cursorGeneralInfo.getInt(cursorGeneralInfo.getColumnIndex("year"));
                        m_MONTH = cursorGeneralInfo.getInt(cursorGeneralInfo.getColumnIndex("month"));
                        m_DAY = cursorGeneralInfo.getInt(cursorGeneralInfo.getColumnIndex("day"));

                        int ButtonIndex = cursorGeneralInfo.getInt(cursorGeneralInfo.getColumnIndex("buttonindex"));
                        if(ButtonIndex == 1)
                        {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                        }
                        else if(ButtonIndex == 2)
                        {
                            m_play = true;
                            m_pause = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                            m_play_IV.setImageResource(R.mipmap.ic_play_active);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                        }
                        else
                        {
                            m_doubleplay = true;
                            m_pause = false;
                            m_play = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                        }
                        String str = " (+";
                        if(m_PLUSPLUS < 0)
                            str = " (";

                        // Popularity is clamped to 0..100 here as in the tick, and pinned at 100
                        // by the rating premium, so the first frame shows the same value a tick
                        // would.
                        if(m_POPULARITY < 0)
                            m_POPULARITY = 0;


                        if(m_PremiumShop == null)
                            m_PremiumShop = new PremiumShop(m_Context);

                        if(m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                            m_POPULARITY = 100;

                        /**     TEXT * */
                        String MONEY = MyApplication.foundStringNumber(m_MONEY) + str + MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";

                        BigDecimal bigDecimalOne = m_POPULATION.divide(new BigDecimal("1000000"),4);
                        String POPULATION = DF_For_Popularity.format(bigDecimalOne)+" " + getResources().getString(R.string.amount40);

                        String POPULARITY = DF_For_Popularity.format(m_POPULARITY)+"%";

                        // Stored months are zero-based, so the display adds one before
                        // zero-padding, as the tick does.
                        int ONLY_MONTH = m_MONTH + 1;
                        String STR_DAY; if(m_DAY < 10) STR_DAY = "0"+ String.valueOf(m_DAY); else STR_DAY = String.valueOf(m_DAY);
                        String STR_MONTH; if(ONLY_MONTH < 10) STR_MONTH = "0"+ String.valueOf(ONLY_MONTH); else STR_MONTH = String.valueOf(ONLY_MONTH);
                        String DATE = STR_DAY +"."+STR_MONTH+"."+m_YEAR;

                        m_TV_Money.setText(MONEY);

                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);

                        if(m_POPULARITY < 30)
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        else
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        else
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));

                        m_DATE_TV.setText(DATE);
                    }
                }

                if(cursorGeneralInfo != null)
                    cursorGeneralInfo.close();

                m_calendar = Calendar.getInstance();
                // clear() empties every calendar field, including the time of day, before the
                // stored date is set; set takes the zero-based month.
                m_calendar.clear();
                m_calendar.set(m_YEAR, m_MONTH, m_DAY); // init the date we want to start from

                // Rebuilt on every resume so they use the current daily income and city.
                m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
                m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
            }

            /**
             * Records main data in DB
             */
            private void RecordMainData()
            {
                // Writes the speed state and the general values to the generalinfo row with id 1
                // in one transaction. buttonindex uses the same 1/2/3 coding that initStartData
                // reads, and money and population are stored as decimal strings.
                SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
                db.beginTransaction();
                try
                {
                    ContentValues values = new ContentValues();

                    if(m_pause)
                        values.put("buttonindex", 1);
                    else if(m_play)
                        values.put("buttonindex", 2);
                    else
                        values.put("buttonindex", 3);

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
                }
                finally
                {
                    db.endTransaction();
                }
            }

            /** Parametrs */
            private Parametrs m_parametrs;

        }
