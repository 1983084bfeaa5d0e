/*
 * Runs the police screen of the simulation game. It seeds the "policeoffice" table with defaults
 * on first use and reloads it otherwise; each onResume then reloads the shared "generalinfo" state
 * and, unless paused, starts a java.util.Timer. Each timer tick is one game day, run on the timer
 * thread: it advances money, population, popularity and the date, and rolls the random events and
 * economy updates. It then posts the text and dialog work to the main thread through uiHandler.
 * Text watchers and press-and-hold buttons edit staffing and budgets: payroll changes alter daily
 * income at once, while department, headquarters and camera changes collect in a pending cost that
 * bottomClick confirms or reverts. onPause cancels the timer and writes everything back, and
 * onResume must run initStartData before RecoverTimer because the tick uses the calendar and event
 * objects it builds.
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
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressLint("DefaultLocale")
public class PoliceOffice extends Activity {

    private final String TAG = "PoliceOffice";
    private Context m_Context;
    /**
     * Set just before leaving for another screen of this game (back, shop, help, restart). While
     * true, onPause skips sending the pause message to the audio service and onDestroy skips
     * stopping it, so the music carries on. onResume clears it again.
     */
    private boolean m_ButtonBackTouch = false;
    private TextView m_TV_Money, m_TV_Population, m_TV_Popularity, m_DATE_TV, m_NEWS_TV,
            m_numberPolice_ET, m_salaryPolice_ET,m_numberGuard_ET, m_salaryGuard_ET, m_numberOtdel_ET,
            m_numberShtab_TV, m_levelAlcogol_TV, m_numberCamera_ET, m_speedMagistral_TV,
            m_speedCity_TV, m_levelPreparedness_TV, m_AmountPolice_TV, m_Hooliganism_TV, m_Ugony_TV,
            m_Grabezhy_TV, m_WillfulKilling_TV, m_Tyazhki_TV, m_AmountAvarii_TV;
    private TextView m_Cost;
    private Button m_Okay, m_Cancel;
    /**
     * Exactly one of the three speed flags is meant to be true at a time. RecordMainData saves
     * them as buttonindex 1 (pause), 2 (play) or 3 (double speed), and initStartData maps that
     * value back.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    /**
     * Shared by every press-and-hold button in SetOnTouch. Each ACTION_DOWN overwrites it, so only
     * the button pressed last has its hold time measured correctly.
     */
    private long pressStartTime;
    /**
     * Created while the activity is constructed on the main thread, so it runs posted work on the
     * main looper; the timer thread uses it for all view and dialog updates.
     */
    private final Handler uiHandler = new Handler();
    private Parametrs m_parametrs;

    /*Counter*/
    private BigDecimal m_MONEY = new BigDecimal("0"), m_POPULATION = new BigDecimal("196075347");
    /**
     * m_POPULATION_PLUS is added to the population once per tick; after the first tick
     * PopulationRegulation replaces it. Popularity is kept in the 0 to 100 range by the tick and
     * by initStartData.
     */
    private float m_POPULARITY = 50,m_POPULATION_PLUS = 50;
    /**
     * Money change per game day, added to m_MONEY on every tick. Payroll edits, preparedness
     * levels and the lose-dialog reset (back to 1000) all change this rate rather than the
     * balance.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * The month is zero-based as in Calendar, so 00 means January; the date shown on screen adds
     * one to it.
     */
    private int m_YEAR = 2016, m_MONTH = 00, m_DAY = 1;
    /**
     * Starts at 2 so the first tick produces news; after that news is produced on every third
     * tick.
     */
    private int m_CountForNews = 2;
    /**
     * Built fresh in initStartData from the stored year, month and day; each tick adds one day and
     * reads the date fields back out.
     */
    private Calendar m_calendar;
    /**
     * Holds a comma-separated list of cities: the disaster branch splits it and picks one at
     * random. initStartData replaces the resource default with the saved value.
     */
    private String m_city;
    /**
     * Indexed by the country id that AttackUs returns, to name the country in the war dialogs.
     */
    private String[] nameCountry;
    /**
     * Groups thousands and drops decimals, e.g. 196075347 becomes "196,075,347" (the separator
     * depends on the locale).
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Recreated on every start or speed change, because a cancelled java.util.Timer cannot take
     * new tasks. It is set to null whenever the game is paused.
     */
    private Timer myTimer;
    /**
     * Created once by startTimer and only when there is a connection; onDestroy cancels it.
     */
    private CountDownTimer animationCountDownTimer;

    /*Class*/
    private ChemicalIndustryDialog m_CID = null;
    /**
     * Like m_CID above, each economy dialog stays null until the first tick creates it. onPause
     * saves only those that exist, and a tick shows a dialog's notice only when UpdateDataBuilding
     * returned true and economy dialogs are switched on.
     */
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
     * Created in onCreate, unlike the other event objects, which the tick creates lazily.
     */
    private Disaster m_Disaster;
    /**
     * Shared by all four payroll watchers, so a second "out of money" alert is not stacked on top
     * of one that is still showing.
     */
    private AlertDialog myAlertDialog = null;
    /**
     * Rebuilt in initStartData on every resume with the current daily income and city list, then
     * used on every tick.
     */
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;

    /*Police Office*/
    public float m_levelAlcogol = 0.2f;
    /**
     * 0 is low, 1 is increased and 2 is high readiness. Levels 1 and 2 take 1000 and 3500 off
     * daily income, and they add 7.5 and 15 points to the stats score.
     */
    private int m_levelPreparedness = 0;
    /**
     * Money per unit for headquarters, departments and cameras. Removing units refunds this amount
     * into the pending cost and adding units charges it.
     */
    private final long m_COST_SHTAB = 20000, m_COST_OTDEL = 500, m_COST_CAMERA = 50;
    /**
     * One decimal place, used for popularity and for population in millions, e.g. 51.37 becomes
     * "51.4".
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    /**
     * Created on the first tick with the population at that time; from then on its rating drop is
     * taken off popularity every day.
     */
    private PopularityDrop m_PopularityDrop;

    /**
     * Starting values, written to the "policeoffice" table when it is empty and replaced by the
     * saved row otherwise.
     */
    public int m_numberPolice = 478000, m_numberGuard = 100000, m_salaryPolice = 3500,
            m_salaryGuard = 4000, m_numberShtab = 10, m_numberOtdel = 3300,m_numberCamera = 3000,
            m_speedMagistral = 130, m_speedCity = 60;
    /**
     * Reference values for the stats tab. The three zero-initialised ones are derived in onCreate:
     * headquarters as departments/100, departments as police/100, cameras as population/1000.
     */
    public float m_idealShtab, m_idealOtdel, m_idealCamera, m_idealSalary = 7000, m_idealAmount = 230,
            m_idealSpeedMagistral = 120, m_idealSpeedCity = 60, m_idealAlcogol = 0;
    /**
     * Results of the stats computation on the second tab: police per 100,000 people and the yearly
     * incident counts. They are recomputed every time that tab is opened.
     */
    public int m_AmountPolice, m_Hooliganism, m_Ugony, m_Grabezhy, m_WillfulKilling, m_Tyazhki, m_AmountAvarii;
    /**
     * Fallback ratings, used only when the "police" table has no row. Together they sum to 22,
     * which makes the rating part of the score 0.625 × 22 = 13.75.
     */
    private float m_Rating_Crime = 1.5f, m_Rating_Patrol = 3f, m_Rating_PreTrial = 2f,
            m_Rating_Security = 2.5f,m_Rating_Special = 3f, m_Rating_SpecialPurpose = 3f,
            m_Rating_President = 4, m_Rating_Proprietary = 3;

    /**
     * Multipliers on the crime counts. GetDataForStat overwrites all four as (100 − stored
     * value)/100 before each stats computation, so a stored 8 gives 0.92 and a missing row gives
     * 0.95, 0.92, 1 and 1.
     */
    private float m_POLICE_COMMANDER_TYAZHKI_RESULT = 5, m_POLICE_COMMANDER_KRADIZHKY_RESULT = 8,
            m_POLICE_COMMANDER_UBYISTVA_RESULT = 0, m_POLICE_COMMANDER_HULIHANSTVA_RESULT = 0;

    /**
     * Расчет процента угонов, краж, убийств, ДТП от населения
     * */
    float m_HooliganismProcent = 0.0005f, // 0,05
            m_UgonyProcent = 0.00028f, // 0,028
            m_GrabezhyProcent = 0.005f, // 0,5
            m_WillfulKillingProcent = 0.00005f, // 0,005
            m_TyazhkiProcent = 0.000008f, // 0,0008
            m_AmountAvariiProcent = 0.0006f; // 0,06

    /**
     * Events
     * */
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    /**
     * Event helpers created lazily on the first tick that needs them and then reused for the life
     * of the activity.
     */
    private AttackUs m_AttackUs = null;
    private Epidemic m_Epidemic = null;
    private Adviser m_Adviser = null;
    private PremiumShop m_PremiumShop = null;
    private PopulationRegulation m_PopulationRegulation = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    /**
     * AD
     */
    private GifDrawable adAnimation;
    /**
     * True while the ad GIF has been stopped since loading; repeatAnimation starts it only on the
     * first replay.
     */
    private boolean animationPaused = false;

    /**
     * Builds the screen once per activity instance. It sets up the ad button, starts the audio,
     * creates the two tabs with the stats computation, loads or seeds the police settings and
     * attaches every input listener; game state itself is loaded later in onResume.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.police_office);
        m_Context = this;

        GifImageView gifImageView = (GifImageView) findViewById(R.id.adButton);
        adAnimation = null;
        try {
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            // Loop count 0 lets the GIF loop without end, but it is stopped at once. The countdown
            // timer's repeatAnimation later sets the count to 1, so the ad plays once every ten
            // seconds.
            adAnimation.setLoopCount(0);

            adAnimation.stop();
            animationPaused = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the GIF failed to load, adAnimation stays null and the view shows no image.
        gifImageView.setImageDrawable(adAnimation);

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_Context, Shop.class);
                // Type 1 is passed to Shop so it can choose what to show; this screen does not use
                // the value itself.
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });

        // With no connection the ad button and the image next to it are hidden, and the replay
        // timer is never started.
        if (!Connectivity.isConnected(m_Context)) {
            gifImageView.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            startTimer();
        }

        // A fallback city list; initStartData replaces it with the saved one on every resume that
        // finds a saved row.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);

        // The same START, PAUSE and RESUME pattern is used in onPause, onResume and the music
        // toggle.
        final Intent svc = new Intent(this, BackgroundAudioService.class)
                .putExtra("status", "TEXT_START");
        // Up to API 27 the service is started right away. On newer versions the start is posted to
        // the main looper with a one-second delay.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            startService(svc);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(r, 1000L);
                }
            });
        }

        // Two tabs: "tag1" holds the controls and "tag2" the statistics computed in the change
        // listener below.
        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tag2");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget4));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);

        tabHost.setCurrentTabByTag("tag1");

        // Each tab indicator is made 30 dp tall, so 60 px at density 2. The first tab starts white
        // as the selected one and the rest get the teal colour.
        for(int i=0; i<tabHost.getTabWidget().getTabCount(); i++){
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if(i==0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // The opinion view from PoliceOpinion is added again to this container every time the
        // stats tab opens.
        final LinearLayout m_layout = (LinearLayout) findViewById(R.id.forstat);
        final PoliceOpinion m_PO = new PoliceOpinion(m_Context, this);

        // Opening the stats tab swaps the title colours and recomputes every statistic from the
        // current settings. Returning to the first tab only swaps colours.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @SuppressLint("SetTextI18n")
            public void onTabChanged(String tabId) {
                if ("tag1".equals(tabId)) {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                } else if ("tag2".equals(tabId)) {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));

                    // Must run first: it reloads the ratings and commander multipliers that the
                    // score and the crime counts below depend on.
                    GetDataForStat();

                    ((TextView) findViewById(R.id.textView25)).setText(getResources().getString(R.string.policestat)
                            + m_YEAR + " " + getResources().getString(R.string.year) + ":");
                    // An int second argument to divide is a rounding mode (4 is half-up), not a
                    // scale, so the quotient keeps the population's own scale. 196075347 gives
                    // 1961, while a population carrying one decimal, such as 196075347.0 after a
                    // tick, gives 1960.8.
                    BigDecimal result = m_POPULATION.divide(new BigDecimal("100000"),4);
                    // Police per 100,000 people: 478000 / 1961 ≈ 243.75, truncated to 243.
                    m_AmountPolice = (int) ((float) m_numberPolice / Float.parseFloat(result.toString()));
                    m_AmountPolice_TV.setText(dfPopulation.format(m_AmountPolice));

                    float m_solution = 0, m_preparedness = 0, m_amount = 0, m_salary = 0,
                            m_shtab = 0, m_otdel = 0, m_camera = 0, result_camera, result_otdel,
                            result_shtab, result_salary, result_amount;
                    // The rating part of the score: 25 − 0.625 × (40 − sum) reduces to 0.625 ×
                    // sum. With the default sum of 22 that is 13.75, and a sum of 40 gives the
                    // full 25.
                    float amount_rating = 40 - (m_Rating_Crime +
                            m_Rating_Patrol +
                            m_Rating_PreTrial +
                            m_Rating_Security +
                            m_Rating_Special +
                            m_Rating_SpecialPurpose +
                            m_Rating_President +
                            m_Rating_Proprietary);
                    m_solution = (0.625f*amount_rating);
                    m_solution = 25 - m_solution;
                    // Readiness adds 0, 7.5 or 15 points; values other than 1 and 2 count as 0.
                    if (m_levelPreparedness == 1) {
                        m_preparedness = 7.5f;
                    } else if (m_levelPreparedness == 2) {
                        m_preparedness = 15;
                    }
                    // Each capped term takes the ratio to its ideal value and gives that term's
                    // points when the ideal is reached. 243 police per 100,000 gives 6075 / 230 ≈
                    // 26.4, capped to 25.
                    result_amount = (m_AmountPolice*25 / m_idealAmount);
                    if (result_amount > 25) {
                        m_amount = 25;
                    } else {
                        m_amount = result_amount;
                    }
                    // Salary term, at most 15 points: 3500 × 15 / 7000 = 7.5.
                    result_salary = m_salaryPolice*15 / m_idealSalary;
                    if (result_salary > 15) {
                        m_salary = 15;
                    } else {
                        m_salary = result_salary;
                    }
                    // Headquarters term, at most 5 points: with 3300 departments the ideal is 33,
                    // so 10 × 5 / 33 ≈ 1.52.
                    result_shtab = m_numberShtab*5 / m_idealShtab;
                    if (result_shtab > 5) {
                        m_shtab = 5;
                    } else {
                        m_shtab = result_shtab;
                    }
                    // Departments term, at most 5 points: the ideal is 478000 / 100 = 4780, so
                    // 3300 × 5 / 4780 ≈ 3.45.
                    result_otdel = m_numberOtdel*5 / m_idealOtdel;
                    if (result_otdel > 5) {
                        m_otdel = 5;
                    } else {
                        m_otdel = result_otdel;
                    }
                    // Cameras term, at most 10 points: the ideal is 196075, so 3000 × 10 / 196075
                    // ≈ 0.15.
                    result_camera = m_numberCamera*10 / m_idealCamera;
                    if (result_camera > 10) {
                        m_camera = 10;
                    } else {
                        m_camera = result_camera;
                    }

                    // The terms add up to at most 100 when every part is at its cap. With the
                    // defaults the total is about 13.75 + 0 + 25 + 7.5 + 1.52 + 3.45 + 0.15 ≈
                    // 51.4.
                    float m_Result = m_solution + m_preparedness + m_amount + m_salary + m_shtab + m_otdel + m_camera;

                    // The base count is population × rate, done in BigDecimal and truncated
                    // through a float. 196075347 × 0.0005 ≈ 98037.
                    m_Hooliganism = (int) Float.parseFloat(m_POPULATION.multiply(
                            new BigDecimal(Float.toString(m_HooliganismProcent))).toString());
                    // (100 − score) / 50 makes a score of 50 neutral, a higher score lower and a
                    // lower one higher. With a score of 51.4 and a multiplier of 1, 98037 becomes
                    // about 95350.
                    m_Hooliganism = (int) ( ((float) m_Hooliganism * (100 - m_Result)) / 50
                            * m_POLICE_COMMANDER_HULIHANSTVA_RESULT);
                    // A score above 100 makes the factor negative, so each count is held at zero.
                    if (m_Hooliganism < 0) {
                        m_Hooliganism = 0;
                    }
                    m_Hooliganism_TV.setText(dfPopulation.format(m_Hooliganism));

                    // Unlike the other crime counts, car thefts get no commander multiplier:
                    // 196075347 × 0.00028 ≈ 54901, scaled only by the score factor.
                    m_Ugony = (int) Float.parseFloat(m_POPULATION.multiply(
                            new BigDecimal(Float.toString(m_UgonyProcent))).toString());
                    m_Ugony = (int) ( ((float) m_Ugony * (100 - m_Result)) / 50);
                    if (m_Ugony < 0) {
                        m_Ugony = 0;
                    }
                    m_Ugony_TV.setText(dfPopulation.format(m_Ugony));

                    // Thefts use the theft multiplier; a stored value of 8 cuts the result by 8 %.
                    m_Grabezhy = (int) Float.parseFloat(m_POPULATION.multiply(
                            new BigDecimal(Float.toString(m_GrabezhyProcent))).toString());
                    m_Grabezhy = (int) ( ((float) m_Grabezhy * (100 - m_Result)) / 50
                            * m_POLICE_COMMANDER_KRADIZHKY_RESULT);
                    if (m_Grabezhy < 0) {
                        m_Grabezhy = 0;
                    }
                    m_Grabezhy_TV.setText(dfPopulation.format(m_Grabezhy));

                    // Killings use the killing multiplier; a stored value of 0 leaves the
                    // score-scaled count unchanged.
                    m_WillfulKilling = (int) Float.parseFloat(m_POPULATION.multiply(
                            new BigDecimal(Float.toString(m_WillfulKillingProcent))).toString());
                    m_WillfulKilling = (int) ( ((float) m_WillfulKilling * (100 - m_Result)) / 50
                            * m_POLICE_COMMANDER_UBYISTVA_RESULT);
                    if (m_WillfulKilling < 0) {
                        m_WillfulKilling = 0;
                    }
                    m_WillfulKilling_TV.setText(dfPopulation.format(m_WillfulKilling));

                    // Grave crimes use their own multiplier; a missing row gives 0.95.
                    m_Tyazhki = (int) Float.parseFloat(m_POPULATION.multiply(
                            new BigDecimal(Float.toString(m_TyazhkiProcent))).toString());
                    m_Tyazhki = (int) ( ((float) m_Tyazhki * (100 - m_Result)) / 50
                            * m_POLICE_COMMANDER_TYAZHKI_RESULT);
                    if (m_Tyazhki < 0) {
                        m_Tyazhki = 0;
                    }
                    m_Tyazhki_TV.setText(dfPopulation.format(m_Tyazhki));

                    // The accident count starts from population × 0.0006 ≈ 117645. It is then
                    // scaled by the score factor and by a traffic fraction built from alcohol and
                    // speed, which can reach 40 %.
                    m_AmountAvarii = (int) Float.parseFloat(m_POPULATION.multiply(
                            new BigDecimal(Float.toString(m_AmountAvariiProcent))).toString());
                    float m_ResultAvarii = 0, m_ResultCurrAlcogol, m_ResultCurrSpeedMagistral, m_ResultCurrSpeedCity;
                    // The alcohol part gives at most 20 points, and a level of 0 gives 0. With the
                    // ideal level at 0, any positive level divides to infinity in float arithmetic
                    // and so takes the full 20.
                    m_ResultCurrAlcogol = m_levelAlcogol > 0 ? m_levelAlcogol*20 / m_idealAlcogol : 0;
                    if (m_ResultCurrAlcogol > 20) {
                        m_ResultAvarii = m_ResultAvarii + 20;
                    } else {
                        m_ResultAvarii = m_ResultAvarii + m_ResultCurrAlcogol;
                    }
                    // Highway speed gives at most 10 points: 130 × 10 / 120 ≈ 10.8, capped to 10.
                    m_ResultCurrSpeedMagistral = (((float) m_speedMagistral*10 / m_idealSpeedMagistral));
                    if (m_ResultCurrSpeedMagistral > 10) {
                        m_ResultAvarii = m_ResultAvarii + 10;
                    } else {
                        m_ResultAvarii = m_ResultAvarii + m_ResultCurrSpeedMagistral;
                    }
                    // City speed gives at most 10 points: 60 × 10 / 60 = 10.
                    m_ResultCurrSpeedCity = (((float) m_speedCity*10 / m_idealSpeedCity));
                    if (m_ResultCurrSpeedCity > 10) {
                        m_ResultAvarii = m_ResultAvarii + 10;
                    } else {
                        m_ResultAvarii = m_ResultAvarii + m_ResultCurrSpeedCity;
                    }
                    // The points become a fraction: the default 20 + 10 + 10 = 40 gives 0.4, so
                    // roughly 117645 × 0.97 × 0.4 ≈ 45800 accidents.
                    m_ResultAvarii = m_ResultAvarii/100;
                    m_ResultAvarii = (((float) m_AmountAvarii* (100 - m_Result)) / 50) * m_ResultAvarii;
                    m_AmountAvarii = (int) m_ResultAvarii;
                    if (m_AmountAvarii < 0) {
                        m_AmountAvarii = 0;
                    }
                    m_AmountAvarii_TV.setText(dfPopulation.format(m_AmountAvarii));

                    // The old opinion view is removed first, since the same view is added again
                    // each time the tab opens.
                    m_layout.removeAllViews();
                    m_layout.addView(m_PO.getOpinion());
                }
            }
        });

        // Pending money change of unconfirmed department, headquarters and camera edits, kept as
        // text. A positive value is a refund and a negative one a cost. It stays hidden with the
        // OK and Cancel buttons until an edit makes it non-zero.
        m_Cost = (TextView) findViewById(R.id.textView6);

        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        // Holds the saved settings flags; the tick reads m_StatusDialogEconomy from it and the
        // settings dialog changes it.
        m_parametrs = new Parametrs(m_Context);
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        // The three header values each open a short help message when tapped.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                ab.setMessage(getResources().getString(R.string.help24));
                ab.show();
            }
        });

        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                ab.setMessage(getResources().getString(R.string.help25));
                ab.show();
            }
        });

        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                ab.setMessage(getResources().getString(R.string.help26));
                ab.show();
            }
        });

        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);

        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);

        // The icons start in the "play" state to match the default flags; initStartData may change
        // them after loading the saved speed.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        // Police Office
        m_numberPolice_ET = (TextView) findViewById(R.id.textView162);
        m_numberGuard_ET = (TextView) findViewById(R.id.textView216);
        m_salaryPolice_ET = (TextView) findViewById(R.id.textView217);
        m_salaryGuard_ET = (TextView) findViewById(R.id.textView223);
        m_numberOtdel_ET = (TextView) findViewById(R.id.textView256);
        m_numberCamera_ET = (TextView) findViewById(R.id.textView257);
        m_numberShtab_TV = (TextView) findViewById(R.id.textView35);
        m_levelAlcogol_TV = (TextView) findViewById(R.id.textView36);
        m_speedMagistral_TV = (TextView) findViewById(R.id.textView299);
        m_speedCity_TV = (TextView) findViewById(R.id.textView317);
        m_levelPreparedness_TV = (TextView) findViewById(R.id.textView3170);

        // Read-only outputs of the stats tab.
        m_AmountPolice_TV = (TextView) findViewById(R.id.textView22);
        m_Hooliganism_TV = (TextView) findViewById(R.id.textView23);
        m_Ugony_TV = (TextView) findViewById(R.id.textView24);
        m_Grabezhy_TV = (TextView) findViewById(R.id.textView26);
        m_WillfulKilling_TV = (TextView) findViewById(R.id.textView27);
        m_Tyazhki_TV = (TextView) findViewById(R.id.textView271);
        m_AmountAvarii_TV = (TextView) findViewById(R.id.textView270);

        // Nothing is pending yet, so the confirm and cancel controls and the cost start hidden.
        HideMenuLower(true);

        // On first use the table is empty, so the field defaults are written as its one row.
        // Otherwise that row is read into the fields. RecordDataPolice later updates it as id 1.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor pCursor = db.query("policeoffice", null, null, null, null, null, null);
        // The count check alone finds the empty table; moveToFirst on an empty cursor returns
        // false, so the second test does not change the result.
        if (pCursor != null && pCursor.getCount() < 1 && !pCursor.moveToFirst()) {
                db.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put("numberpolice", m_numberPolice);
                cv.put("numberguard", m_numberGuard);
                cv.put("salarypolice", m_salaryPolice);
                cv.put("salaryguard", m_salaryGuard);
                cv.put("numbershtab", m_numberShtab);
                cv.put("numberotdel", m_numberOtdel);
                cv.put("levelalcogol", m_levelAlcogol);
                cv.put("numbercamera", m_numberCamera);
                cv.put("speedmagistral", m_speedMagistral);
                cv.put("speedcity", m_speedCity);
                cv.put("levelpreparedness", m_levelPreparedness);
                db.insert("policeoffice", null, cv);
                db.setTransactionSuccessful();
            }
            finally {
                db.endTransaction();
            }
            } else if (pCursor != null && pCursor.moveToFirst()){
            // Each value is read by column name so the order of columns in the table does not
            // matter.
            int numberpolice = pCursor.getColumnIndex("numberpolice");
            m_numberPolice = pCursor.getInt(numberpolice);

            int numberguard = pCursor.getColumnIndex("numberguard");
            m_numberGuard = pCursor.getInt(numberguard);

            int salarypolice = pCursor.getColumnIndex("salarypolice");
            m_salaryPolice = pCursor.getInt(salarypolice);

            int salaryguard = pCursor.getColumnIndex("salaryguard");
            m_salaryGuard = pCursor.getInt(salaryguard);

            int numbershtab = pCursor.getColumnIndex("numbershtab");
            m_numberShtab = pCursor.getInt(numbershtab);

            int numberotdel = pCursor.getColumnIndex("numberotdel");
            m_numberOtdel = pCursor.getInt(numberotdel);

            int levelalcogol = pCursor.getColumnIndex("levelalcogol");
            m_levelAlcogol = pCursor.getFloat(levelalcogol);

            int numbercamera = pCursor.getColumnIndex("numbercamera");
            m_numberCamera = pCursor.getInt(numbercamera);

            int speedmagistral = pCursor.getColumnIndex("speedmagistral");
            m_speedMagistral = pCursor.getInt(speedmagistral);

            int speedcity = pCursor.getColumnIndex("speedcity");
            m_speedCity = pCursor.getInt(speedcity);

            int levelpreparedness = pCursor.getColumnIndex("levelpreparedness");
            m_levelPreparedness = pCursor.getInt(levelpreparedness);
        }

        //Always Close Cursor!!!
        if (pCursor != null) {
            pCursor.close();
        }

        // Writing the values into fields that already have watchers is safe only because the
        // watchers are attached further down; attaching them first would treat these writes as
        // player edits.
        m_numberPolice_ET.setText(String.valueOf(m_numberPolice));
        m_numberGuard_ET.setText(String.valueOf(m_numberGuard));
        m_salaryPolice_ET.setText(String.valueOf(m_salaryPolice));
        m_salaryGuard_ET.setText(String.valueOf(m_salaryGuard));
        m_numberShtab_TV.setText(String.valueOf(m_numberShtab));
        m_numberOtdel_ET.setText(String.valueOf(m_numberOtdel));
        // Locale.ENGLISH keeps a dot as the decimal separator, which Float.parseFloat in
        // plusminusClick needs when it reads this text back.
        m_levelAlcogol_TV.setText(String.format(Locale.ENGLISH, "%.1f", m_levelAlcogol));
        m_numberCamera_ET.setText(String.valueOf(m_numberCamera));
        m_speedMagistral_TV.setText(String.valueOf(m_speedMagistral));
        m_speedCity_TV.setText(String.valueOf(m_speedCity));

        // Shows the readiness level name for the loaded value.
        SetLevel(m_levelPreparedness);
        /*Ideal data for Stat*/
        m_idealShtab = m_numberOtdel / 100;
        // Derived from the loaded counts with integer division, so 3300 departments give a
        // headquarters ideal of 33 and 478000 police give 4780. The camera ideal, one per 1000
        // people, uses the same rounding-mode divide as the stats tab: 196075347 gives 196075.
        m_idealOtdel = m_numberPolice / 100;
        m_idealCamera = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("1000"),4).toString());

        Log.e(TAG, "m_idealShtab = " + m_idealShtab + " m_idealOtdel = " + m_idealOtdel +
                " m_idealCamera = " + m_idealCamera);

        // Attaches the press-and-hold stepping buttons; they only change the field texts, and the
        // watchers below do the money and popularity work.
        SetOnTouch();

        /**
         * TEXT WATCHER
         * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
        m_numberPolice_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Applies a change in the police count at once. The removed amount is old − new, and
            // it changes daily income by that amount times (salary/80)/CostForDay, in truncating
            // integer math. Cutting staff raises income and lowers popularity, and hiring does the
            // reverse. A change that would push daily income below zero is refused: an alert
            // appears and the field goes back to the committed count.
            @SuppressLint("DefaultLocale")
            public void afterTextChanged(Editable editable) {
                // Clearing the field counts as firing everyone. The whole payroll comes back into
                // daily income and popularity falls by count × 0.4 / 3000, so 478000 police cost
                // about 63.7 points.
                if (m_numberPolice_ET.getText().toString().trim().equals("")) {
                    /* recalculation kf for interest*/
                    m_PLUSPLUS = m_PLUSPLUS + m_numberPolice * (m_salaryPolice / 80) / MyApplication.CostForDay;
                    /* recalculation kf for interest*/
                    m_POPULARITY = m_POPULARITY - m_numberPolice * 0.4f / 3000f;
                    m_numberPolice = 0;
                } else {
                    long result = m_numberPolice - Long.parseLong(m_numberPolice_ET.getText().toString().trim());
                    float popularityPerPerson = (float) result / 3000f;
                    // salary/80 is integer division, so 3500 gives 43. Cutting 1000 police gives
                    // 43000 / CostForDay more income per day; a change too small to make a whole
                    // unit gives 0.
                    long minusMoneyPerDay = result * (m_salaryPolice / 80) / MyApplication.CostForDay;
                    // The limit is on daily income, not on the balance: 0 or more is allowed,
                    // below 0 is refused.
                    if (m_PLUSPLUS + minusMoneyPerDay >= 0) {
                        /* recalculation kf for interest*/
                        if (m_PLUSPLUS + minusMoneyPerDay != m_PLUSPLUS) {
                            // A change worth 0 money leaves popularity alone. Only cuts (positive
                            // savings) are scaled by PopularityCoff; hiring gives the plain bonus,
                            // e.g. 300 more police raise popularity by 0.4 × 300 / 3000 = 0.04.
                            if (minusMoneyPerDay > 0) {
                                popularityPerPerson = popularityPerPerson * MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - ((float) 0.4 * popularityPerPerson);
                        }
                        /* recalculation kf for interest*/
                        m_PLUSPLUS = m_PLUSPLUS + minusMoneyPerDay;
                        // The count is only committed after the money check passes, so the refusal
                        // branch can restore the last accepted value.
                        m_numberPolice = Integer.parseInt(m_numberPolice_ET.getText().toString().trim());
                        // The department ideal follows the police count here, but the headquarters
                        // ideal waits for bottomClick.
                        m_idealOtdel = m_numberPolice / 100;
                    } else {
                        // The alert shows the daily income the change would have caused.
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            String string = m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) +
                                    dfPopulation.format(m_PLUSPLUS + minusMoneyPerDay) + " " +
                                    getResources().getString(R.string.in) + " " +
                                    getResources().getString(R.string.day3);
                            builder.setMessage(string);
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        // The listener is detached while the text is restored so that writing the
                        // old value does not re-enter this watcher and charge the difference
                        // again. An empty field never gets here, since it takes the first branch.
                        if (editable.length() != 0) {
                            m_numberPolice_ET.removeTextChangedListener(this);
                            m_numberPolice_ET.setText(String.valueOf(m_numberPolice));
                            m_numberPolice_ET.addTextChangedListener(this);
                        }
                    }
                }
            }
        });

        // Same scheme as the police count with a 0.3 popularity weight. Cuts are scaled by twice
        // PopularityCoff, so guards weigh more per person when let go.
        m_numberGuard_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("DefaultLocale")
            public void afterTextChanged(Editable editable) {
                // Clearing the field removes all guards: 100000 × 0.3 / 3000 = 10 popularity
                // points, and the guard payroll returns to daily income.
                if (m_numberGuard_ET.getText().toString().trim().equals("")) {
                    /* recalculation kf for interest*/
                    m_PLUSPLUS = m_PLUSPLUS + m_numberGuard * (m_salaryGuard / 80) / MyApplication.CostForDay;
                    /* recalculation kf for interest*/
                    m_POPULARITY = m_POPULARITY - m_numberGuard * 0.3f / 3000f;
                    m_numberGuard = 0;
                } else {
                    long result = m_numberGuard - Long.parseLong(m_numberGuard_ET.getText().toString().trim());
                    float popularityPerPerson = (float) result / 3000f;
                    // 4000 / 80 = 50 in integer math, so each guard removed adds 50 / CostForDay
                    // per day, truncated over the whole change.
                    long minusMoneyPerDay = result * (m_salaryGuard / 80) / MyApplication.CostForDay;
                    if (m_PLUSPLUS + minusMoneyPerDay >= 0) {
                        /* recalculation kf for interest*/
                        if (m_PLUSPLUS + minusMoneyPerDay != m_PLUSPLUS) {
                            if (minusMoneyPerDay > 0) {
                                popularityPerPerson = popularityPerPerson * (MyApplication.PopularityCoff * 2);
                            }
                            m_POPULARITY = m_POPULARITY - ((float) 0.3 * popularityPerPerson);
                        }
                        /* recalculation kf for interest*/
                        m_PLUSPLUS = m_PLUSPLUS + minusMoneyPerDay;
                        m_numberGuard = Integer.parseInt(m_numberGuard_ET.getText().toString().trim());
                    }else{
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            String string = m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) +
                                    dfPopulation.format(m_PLUSPLUS + minusMoneyPerDay) + " " +
                                    getResources().getString(R.string.in) + " " +
                                    getResources().getString(R.string.day3);
                            builder.setMessage(string);
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        // The same detach, restore and reattach as the police watcher keeps the
                        // restore from counting as a new edit.
                        if (editable.length() != 0) {
                            m_numberGuard_ET.removeTextChangedListener(this);
                            m_numberGuard_ET.setText(String.valueOf(m_numberGuard));
                            m_numberGuard_ET.addTextChangedListener(this);
                        }
                    }
                }
            }
        });

        // A police salary change costs the whole force: in float math the daily change is count ×
        // (old − new) / 80 / CostForDay. Popularity moves by 8 × (old − new) / 3000, and cuts are
        // scaled by 1.5 × PopularityCoff.
        m_salaryPolice_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("DefaultLocale")
            public void afterTextChanged(Editable editable) {
                // Clearing the field sets the salary to 0. The whole police payroll comes back
                // into daily income and popularity falls by salary × 8 / 3000, which is about 9.33
                // points at 3500.
                if (m_salaryPolice_ET.getText().toString().trim().equals("")) {
                    /* recalculation kf for interest*/
                    m_PLUSPLUS = m_PLUSPLUS + m_numberPolice * (m_salaryPolice / 80) / MyApplication.CostForDay;
                    /* recalculation kf for interest*/
                    m_POPULARITY = m_POPULARITY - m_salaryPolice * 8f / 3000f;
                    m_salaryPolice = 0;
                } else {
                    // Integer.parseInt throws on text that is not an int; nothing here catches
                    // that.
                    float result = m_salaryPolice - Integer.parseInt(m_salaryPolice_ET.getText().toString().trim());
                    float popularityPerPerson = result / 3000f;
                    // A raise from 3500 to 3600 gives −100 / 80 = −1.25 per officer, so 478000
                    // officers take 597500 / CostForDay off daily income.
                    float minusMoneyPerDay = m_numberPolice * (result / 80);
                    minusMoneyPerDay = minusMoneyPerDay / MyApplication.CostForDay;
                    if (m_PLUSPLUS + minusMoneyPerDay >= 0) {
                        /* recalculation kf for interest*/
                        if (m_PLUSPLUS + minusMoneyPerDay != m_PLUSPLUS) {
                            if (minusMoneyPerDay > 0) {
                                popularityPerPerson = popularityPerPerson * (MyApplication.PopularityCoff * 1.5f);
                            }
                            // For that raise popularity goes up by 8 × 100 / 3000 ≈ 0.27, since
                            // the coefficient only applies to cuts.
                            m_POPULARITY = m_POPULARITY - 8 * popularityPerPerson;
                        }
                        /* recalculation kf for interest*/
                        m_PLUSPLUS = m_PLUSPLUS + minusMoneyPerDay;
                        m_salaryPolice = Integer.parseInt(m_salaryPolice_ET.getText().toString().trim());
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            String string = m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) +
                                    dfPopulation.format(m_PLUSPLUS + minusMoneyPerDay) + " " +
                                    getResources().getString(R.string.in) + " " +
                                    getResources().getString(R.string.day3);
                            builder.setMessage(string);
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        // Restoring the text with the listener detached keeps this watcher from
                        // running a second time on its own write.
                        if (editable.length() != 0) {
                            m_salaryPolice_ET.removeTextChangedListener(this);
                            m_salaryPolice_ET.setText(String.valueOf(m_salaryPolice));
                            m_salaryPolice_ET.addTextChangedListener(this);
                        }
                    }
                }
            }
        });

        // Guard salary follows the police salary rules with a weight of 6 and the plain
        // PopularityCoff on cuts. Clearing the field removes 4000 × 6 / 3000 = 8 points.
        m_salaryGuard_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "onTextChanged");
            }

            @SuppressLint("DefaultLocale")
            public void afterTextChanged(Editable editable) {

                if (m_salaryGuard_ET.getText().toString().trim().equals("")) {
                    /* recalculation kf for interest*/
                    m_PLUSPLUS = m_PLUSPLUS + m_numberGuard * (m_salaryGuard / 80) / MyApplication.CostForDay;
                    /* recalculation kf for interest*/
                    m_POPULARITY = m_POPULARITY - m_salaryGuard * 6f / 3000f;
                    m_salaryGuard = 0;
                } else {
                    // Float math here avoids the integer truncation of the count watchers: a
                    // 40-unit raise still costs 100000 × 0.5 / CostForDay.
                    float result = m_salaryGuard - Integer.parseInt(m_salaryGuard_ET.getText().toString().trim());
                    float popularityPerPerson = result / 3000f;
                    float minusMoneyPerDay = m_numberGuard * (result / 80);
                    minusMoneyPerDay = minusMoneyPerDay / MyApplication.CostForDay;
                    if (m_PLUSPLUS + minusMoneyPerDay >= 0) {
                        /* recalculation kf for interest*/
                        if (m_PLUSPLUS + minusMoneyPerDay != m_PLUSPLUS) {
                            if (minusMoneyPerDay > 0) {
                                popularityPerPerson = popularityPerPerson * MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - 6 * popularityPerPerson;
                        }
                        /* recalculation kf for interest*/
                        m_PLUSPLUS = m_PLUSPLUS + minusMoneyPerDay;
                        m_salaryGuard = Integer.parseInt(m_salaryGuard_ET.getText().toString().trim());
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            String string = m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) +
                                    dfPopulation.format(m_PLUSPLUS + minusMoneyPerDay) + " " +
                                    getResources().getString(R.string.in) + " " +
                                    getResources().getString(R.string.day3);
                            builder.setMessage(string);
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        if (editable.length() != 0) {
                            m_salaryGuard_ET.removeTextChangedListener(this);
                            m_salaryGuard_ET.setText(String.valueOf(m_salaryGuard));
                            m_salaryGuard_ET.addTextChangedListener(this);
                        }
                    }
                }
            }
        });

        // Turns each edit of the department count into a change of the pending cost. (count before
        // − count after) × 500 is added to the text in m_Cost. Because each keystroke adds its own
        // step, the total telescopes to (committed − final) × 500; nothing is committed until
        // bottomClick.
        m_numberOtdel_ET.addTextChangedListener(new TextWatcher() {
            // Captured in beforeTextChanged; an empty field counts as 0.
            long startCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!m_numberOtdel_ET.getText().toString().trim().equals("")) {
                    startCount = Long.parseLong(m_numberOtdel_ET.getText().toString());
                } else {
                    startCount = 0;
                }
                Log.e(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "onTextChanged");
            }

            public void afterTextChanged(Editable s) {
                long newCount;

                // An empty field is treated as 0 departments, so clearing it refunds every
                // department since the last change.
                if (m_numberOtdel_ET.getText().toString().trim().equals("")) {
                    newCount = 0;
                } else {
                    newCount = Long.parseLong(m_numberOtdel_ET.getText().toString());
                }

                // Values above 999,999,999 are refused: an alert shows, the committed count is
                // restored and any pending cost is dropped.
                if (newCount > 999999999) {
                    AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                    ab.setMessage(getResources().getString(R.string.maxvalue));
                    ab.show();
                    // Writing the committed value fires this watcher again, which writes a new
                    // cost and shows the menu. The next two lines run after that and clear the
                    // cost and hide the menu again.
                    m_numberOtdel_ET.setText(String.valueOf(m_numberOtdel));
                    m_Cost.setText("");
                    HideMenuLower(true);
                }
                else {

                    long resultOtdel;

                    if(!m_numberOtdel_ET.getText().toString().trim().equals("")){
                        if(!m_Cost.getText().toString().equals("")){
                            // Example: committed 3300, typing down to "330" adds (3300 − 330) ×
                            // 500 = 1,485,000, and then "3305" adds (330 − 3305) × 500. That
                            // leaves a cost of −2,500 for five new departments.
                            resultOtdel = Long.parseLong(m_Cost.getText().toString()) + (startCount-Long.parseLong(m_numberOtdel_ET.getText().toString()))*m_COST_OTDEL;
                        }
                        else{
                            resultOtdel = (startCount-Long.parseLong(m_numberOtdel_ET.getText().toString()))*m_COST_OTDEL;
                        }
                    }
                    else{
                        if(!m_Cost.getText().toString().equals("")){
                            resultOtdel = Long.parseLong(m_Cost.getText().toString()) + (startCount)*m_COST_OTDEL;
                        }
                        else{
                            resultOtdel = (startCount)*m_COST_OTDEL;
                        }
                    }

                    // Positive totals (refunds) show green and zero or negative totals (costs)
                    // show red. The same cost text is shared with headquarters and cameras, so the
                    // colour reflects the combined total.
                    if(resultOtdel>0){
                        m_Cost.setTextColor(Color.parseColor("#93CE93"));
                    }
                    else {
                        m_Cost.setTextColor(Color.parseColor("#DF8686"));
                    }
                    m_Cost.setText(String.valueOf(resultOtdel));

                    // Shown even when the total is 0, so Cancel stays available after edits that
                    // cancel each other out.
                    HideMenuLower(false);
                    Log.e(TAG, "afterTextChanged");
                }
            }
        });

        // Cameras use the same telescoping pending-cost scheme as departments, at 50 per camera,
        // sharing the same cost text.
        m_numberCamera_ET.addTextChangedListener(new TextWatcher() {
            long startCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!m_numberCamera_ET.getText().toString().trim().equals("")) {
                    startCount = Long.parseLong(m_numberCamera_ET.getText().toString());
                } else {
                    startCount = 0;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                long newCount;

                if (m_numberCamera_ET.getText().toString().trim().equals("")) {
                    newCount = 0;
                } else {
                    newCount = Long.parseLong(m_numberCamera_ET.getText().toString());
                }

                // The same limit as departments; restoring the committed count fires this watcher
                // again, and the next two lines undo what it writes.
                if (newCount > 999999999) {
                    AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                    ab.setMessage(getResources().getString(R.string.maxvalue));
                    ab.show();
                    m_numberCamera_ET.setText(String.valueOf(m_numberCamera));
                    m_Cost.setText("");
                    HideMenuLower(true);
                }
                else {
                    long resultCamera;

                    if(!m_numberCamera_ET.getText().toString().trim().equals("")){
                        if(!m_Cost.getText().toString().equals("")){
                            // Example: committed 3000, typing 3100 gives (3000 − 3100) × 50 =
                            // −5,000 pending.
                            resultCamera = Long.parseLong(m_Cost.getText().toString()) + (startCount-Long.parseLong(m_numberCamera_ET.getText().toString()))*m_COST_CAMERA;
                        }
                        else{
                            resultCamera = (startCount-Long.parseLong(m_numberCamera_ET.getText().toString()))*m_COST_CAMERA;
                        }
                    }
                    else{
                        if(!m_Cost.getText().toString().equals("")){
                            resultCamera = Long.parseLong(m_Cost.getText().toString()) + (startCount)*m_COST_CAMERA;
                        }
                        else{
                            resultCamera = (startCount)*m_COST_CAMERA;
                        }
                    }

                    if(resultCamera>0){
                        m_Cost.setTextColor(Color.parseColor("#93CE93"));
                    }
                    else {
                        m_Cost.setTextColor(Color.parseColor("#DF8686"));
                    }
                    m_Cost.setText(String.valueOf(resultCamera));

                    HideMenuLower(false);
                }
            }
        });
        /**
         * TEXT WATCHER
         * * * * * * * * * * * * * * * * * * * * * * * * * * * * */
    }

    /**
     * Rewinds and stops the ad GIF while the screen is hidden; the countdown keeps running and
     * replays it later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * Starts the GIF only the first time after loading. After that, setting the loop count to 1
     * and calling reset replays a single pass from the first frame.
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
     * Created only once. On finishing, the 10-second countdown replays the GIF and restarts
     * itself, so it repeats until onDestroy cancels it.
     */
    private void startTimer(){
        if (animationCountDownTimer == null) {
            animationCountDownTimer = new CountDownTimer(10000,500) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    repeatAnimation();
                    // Restarting from onFinish makes a ten-second replay cycle that lasts until
                    // onDestroy cancels it.
                    animationCountDownTimer.start();
                }
            }.start();
        }
    }

    /**
     * Returns to the main screen. The flag keeps onPause from pausing the audio and onDestroy from
     * stopping it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        Intent intent = new Intent(m_Context, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Removes every pending UI update from the timer ticks and stops the ad cycle. The audio
     * service is stopped only when the player left some other way than to another screen of the
     * game.
     */
    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
        }
        if(!m_ButtonBackTouch) {
            Intent svc = new Intent(this, BackgroundAudioService.class);
            stopService(svc);
        }
        super.onDestroy();
    }

    /**
     * Order matters here: the timer is cancelled before saving, then the shared state, the police
     * settings and every economy dialog created so far are written.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // The audio service is told to pause only when the app is being left, not when moving to
        // another screen of the game.
        if(!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(r, 1000L);
                    }
                });
            }
        }

        // The cancelled timer cannot be reused, so the reference is dropped; onResume creates a
        // new one.
        if (myTimer != null){
            myTimer.cancel();
        }
        myTimer = null;

        // Both writes update the row with id 1, so those rows must already exist.
        RecordMainData();
        RecordDataPolice();
        /**
         * FOR DATA BD
         * */
        if (m_EPD != null) {
            // Only dialogs created by a tick are saved; a dialog that never ran has nothing of its
            // own to write.
            m_EPD.SaveDataToBD();
        }
        if (m_ED != null) {
            m_ED.SaveDataToBD();
        }
        if (m_FMD != null) {
            m_FMD.SaveDataToBD();
        }
        if (m_FID != null) {
            m_FID.SaveDataToBD();
        }
        if (m_FUID != null) {
            m_FUID.SaveDataToBD();
        }
        if (m_GID != null) {
            m_GID.SaveDataToBD();
        }
        if (m_LID != null) {
            m_LID.SaveDataToBD();
        }
        if (m_MEDD != null) {
            m_MEDD.SaveDataToBD();
        }
        if (m_MLID != null) {
            m_MLID.SaveDataToBD();
        }
        if (m_NFD != null) {
            m_NFD.SaveDataToBD();
        }
        if (m_TID != null) {
            m_TID.SaveDataToBD();
        }
        if (m_CID != null) {
            m_CID.SaveDataToBD();
        }
        Log.e(TAG,"ONPAUSE");
    }

    /**
     * Reloads the shared state, then restarts ticking at the saved speed. initStartData must come
     * before RecoverTimer because the tick uses the calendar and the event objects that it builds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(r, 1000L);
                    }
                });
            }
        }
        // Cleared only after the audio check above, so a return from the shop or help does not
        // resend RESUME.
        m_ButtonBackTouch = false;
        // A new timer is made on every resume, since onPause cancelled the previous one.
        myTimer = new Timer();
        initStartData();
        // When the saved state is "pause" no task is scheduled; TopMenu schedules one later when
        // play or double speed is chosen.
        if(m_play || m_doubleplay){
            RecoverTimer();
        }
    }

    /**
     * Schedules one task that runs one game day per run, first at once and then every 3 s at
     * normal speed or every 1 s at double speed. The task runs on the timer thread and does all
     * the game work there. It then posts a runnable to uiHandler for views, dialogs and the
     * changes that events cause.
     */
    private void RecoverTimer() {
        long DELAY = 1000L;
        if (!m_doubleplay) {
            DELAY *= 3;
        }
        final PoliceOffice activity = this;
        myTimer.schedule(new TimerTask() {
            @SuppressLint({"SetTextI18n", "InflateParams"})
            @Override
            public void run() {
                // Money and population grow by their daily rates. The strings from Double.toString
                // and Float.toString keep BigDecimal exact, and adding "50.0" gives the population
                // one decimal place.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                // Calendar handles month and year rollover, so 31.12.2016 becomes 01.01.2017.
                m_calendar.add(Calendar.DATE, 1);
                String plus = " (+";
                // A negative rate already prints its minus sign, so only a non-negative rate gets
                // the "+" prefix.
                if (m_PLUSPLUS < 0) {
                    plus = " (";
                }
                // Поиск премиум магазина
                if (m_PremiumShop == null) {
                    // Read on each tick for the flags that pin popularity and switch off disasters
                    // and wars.
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                // The header shows the balance followed by the daily rate in parentheses.
                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus +
                        MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // The divide keeps the population's scale, so 196075347.0 becomes 196.1 and shows
                // as "196.1" in millions.
                BigDecimal resultBIG = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String POPULATION = DF_For_Popularity.format(resultBIG)
                        + " " + getResources().getString(R.string.amount40);
                // Created once, on the first tick, with the population at that time; the daily
                // drop then comes from it.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }

                // Popularity is clamped to 0 to 100 after the daily drop. The shop flag
                // m_ratingshop == 1 holds it at 100.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop ==1) {
                    m_POPULARITY = 100;
                }
                else if (m_POPULARITY < 0){
                    m_POPULARITY = 0;
                }
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY)+"%";
                // The calendar month is zero-based, so one is added for display and for the news;
                // the stored m_MONTH stays zero-based.
                final int m_MONTH_Temp = m_calendar.get(Calendar.MONTH) + 1;
                String curMonth = String.valueOf(m_MONTH_Temp);
                if (m_MONTH_Temp < 10) {
                    curMonth = "0" + curMonth;
                }
                String curDay = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                    curDay = "0" + curDay;
                }
                // Day and month are padded to two digits, e.g. day 5 of March 2016 gives
                // "05.03.2016".
                final String formattedDate = curDay + "." + curMonth + "." + m_calendar.get(Calendar.YEAR);
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                // The same rounding-mode divide: 196075347 / 50000 = 3921.5 gives 3922 at scale 0,
                // or 3921.5 → 3921 when the population has one decimal.
                final int populationForNews = (int)
                        Float.parseFloat(m_POPULATION.divide(new BigDecimal(50000), 4).toString());
                String mainNews = "";
                // The counter runs 2 → news and reset to 0, then 1, then 2 → news again, so news
                // comes every third tick. An empty string means no news, and the UI keeps the
                // previous text.
                if (m_CountForNews == 2) {
                    MainNews gameNews = new MainNews(m_Context, m_city, populationForNews, m_DAY, m_MONTH_Temp);
                    mainNews = gameNews.getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                }
                final String finalMainNews = mainNews;

                /**
                 * Расчет роста/падения населения, учитывая привязку от настроений
                 */
                if (m_PopulationRegulation == null) {
                    // The daily population change is set only when the helper is first created, so
                    // it stays fixed for the life of this activity.
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                /* FOR INFORMATION DIALOG DialogHelpMinRes GAME */
                if (m_DialogHelpMinRes == null) {
                    // The helper keeps two kinds of flags. The "reached" flags (SetPopularity,
                    // SetPopulation) stop repeats, and the "show" flags ask the UI runnable to
                    // open the dialog once.
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }

                // The low-popularity dialog is requested once when popularity falls below 30. It
                // can be requested again only after popularity climbs back above 30 and the flag
                // is cleared; exactly 30 neither requests nor clears.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }

                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                // The low-population dialog works the same way, with the threshold
                // MyApplication.PopulationForMinimum.
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 &&
                        m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }

                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }


                /* FOR Adviser */
                if (m_Adviser == null) {
                    // Created once with the population at that time; on each tick it decides
                    // whether to give advice, and the UI runnable shows the dialog.
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }
                final boolean m_showadvisor = m_Adviser.GetProbability();
                if (m_showadvisor) {
                    m_Adviser.SearchId();
                }
                /**
                 * FOR Chemical Industry
                 */
                if (m_CID == null) {
                    // Each economy dialog is created once with the current date, this activity and
                    // null for the view arguments. Each tick calls UpdateDataBuilding with the new
                    // date and keeps its boolean, which later decides whether a notice is shown.
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR ElectricalPower
                 */
                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR Engineering
                 */
                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR FerrousMetallurgy
                 */
                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR FoodIndestry
                 */
                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR FuelIndustry
                 */
                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR GlassIndustry
                 */
                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR LightIndustry
                 */
                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR Medical
                 */
                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR MilitaryIndustry
                 */
                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR NonFerrousMetall
                 */
                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                /**
                 * FOR TimberIndustry
                 */
                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, activity, null,
                            null, null, null, null, null, null, null);
                }
                final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                /* FOR Manifestation GAME Conample */
                m_Manifestation.GetProbability();
                // The random roll happens here on the timer thread; the dialog and the money and
                // popularity changes wait for the UI runnable.
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean) {
                    m_Manifestation.GetString();
                }
                /* FOR Zabastovka GAME Conample */
                m_Zabastovka.GetProbability();
                // Strikes follow the same pattern but only lower popularity.
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) {
                    m_Zabastovka.GetString();
                }
                /* FOR Epidemic GAME Conample */
                if (m_Epidemic == null) {
                    // Created once with the daily income at that moment. GetProcent runs on every
                    // tick, and the UI runnable acts on statusEpidemic.
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();
                /* FOR Disaster GAME Conample */
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    // The disaster chance is computed only while it is still zero and disasters
                    // are not switched off by the shop.
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                final boolean statusDisaster;
                // A shop purchase (m_disastershop other than 0) switches disasters off completely.
                if (m_PremiumShop.m_disastershop == 0) {
                    statusDisaster = m_Disaster.GetProbability();
                }
                else {
                    statusDisaster = false;
                }

                String[] city = {};
                int indexCitydisaster = 0;
                int amountpeopledisaster = 0;
                float poprating = 0;
                double moneydisaster = 0;
                String titledisaster = null;
                // Cost, victims, title, popularity change and a random city from the saved list
                // are fixed now, so the dialog and its buttons all use the same figures.
                if (statusDisaster) {
                    moneydisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    amountpeopledisaster = m_Disaster.AmountPeople();
                    titledisaster = m_Disaster.getTitle();
                    poprating = m_Disaster.getPopularity();
                    Random rand = new Random();
                    city = m_city.split(",");
                    indexCitydisaster = rand.nextInt(city.length);
                }
                // Copied into final locals because the UI runnable and the dialog's listeners can
                // only capture effectively final values.
                final String[] finalCity = city;
                final int finalIndexCity = indexCitydisaster;
                final String finalTitleDisaster = titledisaster;
                final float finalPoprating = poprating;
                final int finalAmountpeopledisaster = amountpeopledisaster;
                final double finalMoneydisaster = moneydisaster;

                /* FOR General Staff Army */
                if (m_GeneralStaffArmy == null) {
                    // The army data uses a one-based month, unlike the zero-based date fields.
                    int m_MONTH_ARMY = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, m_MONTH_ARMY, m_YEAR);
                }
                /* FOR Attack Us */
                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }
                // AttackUs gets the current zero-based date on every tick.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                boolean statuswar = false,statusdefensa = false,statuswardefensa = false;
                int countryid = 0;
                // A war check runs only when the shop has not switched wars off. A random roll,
                // then a country pick and an existence check must all pass. A defence treaty ends
                // it as a defence; otherwise AttackCountry decides win or loss.
                if (m_PremiumShop.m_warshop == 0) {
                    if (m_AttackUs.GetRandom()) {
                        countryid = m_AttackUs.GetCountry();
                        if (m_AttackUs.CheckCountryIs(countryid)) {
                            statuswardefensa = true;
                            statusdefensa = m_AttackUs.CheckCountryDogovor(countryid);
                            if (!statusdefensa) {
                                statuswar = m_AttackUs.AttackCountry(countryid);
                            }
                        }
                    }
                }

                final boolean finalWar = statuswardefensa;
                final boolean finalDefenseDogovor = statusdefensa;
                final int finalIndex = countryid;
                final boolean finalWarResult = statuswar;
                // Everything from here on runs on the main thread: views, dialogs, and the balance
                // changes caused by events.
                uiHandler.post(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);

                        // Red marks popularity below 30 and population below the minimum; anything
                        // else is white.
                        if (m_POPULARITY < 30){
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        }
                        else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0){
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        }
                        else {
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        }

                        m_DATE_TV.setText(formattedDate);

                        if (!finalMainNews.equals("")) {
                            m_NEWS_TV.setText(finalMainNews);
                        }

                        if (m_showadvisor) {
                            m_Adviser.GetDialogAdvice();
                        }

                        // The epidemic dialog and its money, popularity and population losses
                        // apply whenever statusEpidemic is false on this tick.
                        if (!m_Epidemic.statusEpidemic) {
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

                        /* Для всплывающего инфо диалогового окна DialogHelpMinRes */
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            // The show flag is cleared before the dialog opens, so a later tick
                            // cannot open it twice.
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        // Economy notices appear only when the player has economy dialogs switched
                        // on in the settings.
                        if(m_parametrs.m_StatusDialogEconomy==1) {
                            if (CheckEconomy_CID) {
                                m_CID.DialogInform();
                            }
                            if (CheckEconomy_EPD) {
                                m_EPD.DialogInform();
                            }
                            if (CheckEconomy_ED) {
                                m_ED.DialogInform();
                            }
                            if (CheckEconomy_FMD) {
                                m_FMD.DialogInform();
                            }
                            if (CheckEconomy_FID) {
                                m_FID.DialogInform();
                            }
                            if (CheckEconomy_FUID) {
                                m_FUID.DialogInform();
                            }
                            if (CheckEconomy_GID) {
                                m_GID.DialogInform();
                            }
                            if (CheckEconomy_LID) {
                                m_LID.DialogInform();
                            }
                            if (CheckEconomy_MEDD) {
                                m_MEDD.DialogInform();
                            }
                            if (CheckEconomy_MLID) {
                                m_MLID.DialogInform();
                            }
                            if (CheckEconomy_NFD) {
                                m_NFD.DialogInform();
                            }
                            if (CheckEconomy_TID) {
                                m_TID.DialogInform();
                            }
                        }

                        // A country with a defence treaty ends in the defence dialog. Otherwise a
                        // win costs the people that GetPeopleDiedForWin returns, and a loss costs
                        // the whole balance, MyApplication.ProcentForWar popularity points and
                        // more people.
                        if (finalWar) {
                            if (finalDefenseDogovor) {
                                m_AttackUs.DialogDefense(nameCountry[finalIndex]);
                            }
                            else {
                                if (finalWarResult) {
                                    m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                }
                                else {
                                    m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                    // Subtracting the balance from itself sets money to exactly
                                    // zero.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }

                        /* FOR AlertDialog GAME Conample about Disaster */
                        if (statusDisaster) {
                            // The disaster dialog offers two choices: accept the losses (button21,
                            // or back) or pay the cost to win back popularity (button22).
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(m_Context)
                                    .inflate(R.layout.dialogdisaster, null, false);

                            Rect displayRectangle = new Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            mainLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                            ((TextView) mainLayout.findViewById(R.id.textView224)).setText(finalTitleDisaster);
                            ((TextView) mainLayout.findViewById(R.id.textView230)).setText(String.format(
                                    m_Context.getResources().getString(R.string.disaster1),
                                    finalCity[finalIndexCity]));
                            ((TextView) mainLayout.findViewById(R.id.textView232)).setText(String.format(
                                    m_Context.getResources().getString(R.string.disaster2),
                                    dfPopulation.format(finalAmountpeopledisaster)));
                            ((TextView) mainLayout.findViewById(R.id.textView234)).setText(String.format(
                                    m_Context.getResources().getString(R.string.disaster3),
                                    dfPopulation.format(finalMoneydisaster)));

                            // Accepting takes the popularity points and the victims off the
                            // totals.
                            mainLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - finalPoprating;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountpeopledisaster)));
                                    blankPolice.dismiss();
                                }
                            });

                            // Back is treated like accepting, so leaving the dialog cannot skip
                            // the losses. Touching outside is switched off above.
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - finalPoprating;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountpeopledisaster)));
                                    blankPolice.dismiss();
                                }
                            });

                            // Paying takes the cost off the balance and adds the popularity points
                            // back instead of removing them.
                            mainLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalMoneydisaster)));
                                    m_POPULARITY = m_POPULARITY + finalPoprating;
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setContentView(mainLayout);
                            // The dialog is shown only while the activity is not finishing, and
                            // any exception from show is ignored, so a tick that lands during
                            // shutdown does not crash.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception ignored) {}
                        }

                        /*End Game if m_POPULATION < 5 000 000*/
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0) {

                            // Останавливаем все процессы на паузу
                            m_pause = true;
                            // Losing pauses the game: the flags and icons go to "pause" and the
                            // timer is cancelled, so no more ticks run while the dialog is open.
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

                            if (myTimer != null){
                                myTimer.cancel();
                            }
                            myTimer = null;

                            // диалоговое окно останавливающее и сбрасывающее параметры игры
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(m_Context);
                            // The dialog has no buttons, so only cancelling it (back or an outside
                            // tap) runs the reset below.
                            alertDialog.setMessage(getResources().getString(R.string.buntypopulation));
                            // The reset puts the fields back to their start values, deletes the
                            // game database and relaunches the app from its launch intent.
                            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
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

                                    if (myTimer != null){
                                        myTimer.cancel();
                                    }
                                    myTimer = null;

                                    // The helper is closed before deleteDatabase so no open
                                    // connection holds the file.
                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase("DBBrazilSecond");
                                    // The flag keeps the audio running across the relaunch and
                                    // makes onPause skip the pause message.
                                    m_ButtonBackTouch = true;
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    alertDialog.show();
                                }
                            } catch (Exception ignored) {}
                        }
                        /*End Game*/

                        /*Popularidade <= 1*/
                        if (m_POPULARITY <= 1) {
                            // Popularity at 1 or less ends the game the same way, through two
                            // dialogs in a row; cancelling the second one runs the same reset as
                            // the population loss.
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

                            if (myTimer != null){
                                myTimer.cancel();
                            }
                            myTimer = null;

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(m_Context);
                            alertDialog.setMessage(getResources().getString(R.string.protest2) +
                                    getResources().getString(R.string.protest3) +
                                    getResources().getString(R.string.protest4));
                            // Cancelling the first message opens the second; the reset is only
                            // attached to the second one.
                            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(m_Context);
                                    alertDialog.setMessage(getResources().getString(R.string.protest5) +
                                            getResources().getString(R.string.protest6));
                                    alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface arg0) {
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

                                            if (myTimer != null){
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
                                        if (!((Activity) m_Context).isFinishing())
                                        {
                                            alertDialog.show();
                                        }
                                    } catch (Exception ignored) {}
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing())
                                {
                                    alertDialog.show();
                                }
                            } catch (Exception ignored) {}
                        }
                        /*Popularidade <= 1*/
                    }
                });
            }
        }, 0, DELAY);
    }

    /**
     * Handles the header buttons. The three speed buttons cancel the current timer and, except for
     * pause, schedule a new one at the chosen speed. Tapping the speed already active does
     * nothing. The settings and shop buttons open dialogs or screens.
     */
    public void TopMenu(View view) {
        switch (view.getId()) {
            case R.id.doubleplay:
                if (!m_doubleplay) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    // A cancelled java.util.Timer cannot schedule again, so a new one is made
                    // before RecoverTimer.
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            // Pause only cancels; the daily state stays as it is until play or double speed
            // schedules again.
            case R.id.pause:
                if (!m_pause) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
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

                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            // The settings dialog offers restart, parameters, help, a web page, the store listing
            // and the developer's store page.
            case R.id.imageView: {
                final PoliceOffice activity = this;
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout mainLayout = (LinearLayout) LayoutInflater.from (this).inflate(R.layout.dialogsettings, null, false);

                // Restart asks for confirmation in a second dialog; confirming (button22) runs the
                // same reset as losing and also zeroes money.
                Button button10 = (Button) mainLayout.findViewById(R.id.button10);
                button10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from (m_Context).inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        mainLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        ((TextView) mainLayout.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
                        mainLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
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

                                if (myTimer != null){
                                    myTimer.cancel();
                                }
                                myTimer = null;

                                // The helper is closed before the database file is deleted, then
                                // the app is relaunched.
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");

                                Intent i = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(i);

                                DialogRestart.dismiss();
                            }
                        });
                        mainLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(mainLayout);
                        DialogRestart.show();
                    }
                });

                // The parameters dialog switches music, map and economy notices. Each change is
                // stored through Parametrs at once.
                Button button19 = (Button) mainLayout.findViewById(R.id.button19);
                button19.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from (m_Context).inflate(R.layout.dialogparametrs, null, false);
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        mainLayout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        // The music icon starts as "on" from the layout and is switched to "off"
                        // only when the saved status is 0.
                        final ImageView ButtonMusic = (ImageView) mainLayout.findViewById(R.id.imageView52);
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    // Turning music on starts the service with the same
                                    // version-based delay as onCreate; turning it off stops the
                                    // service.
                                    final Intent svc = new Intent(activity, BackgroundAudioService.class)
                                            .putExtra("status", "TEXT_START");
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                                        startService(svc);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Runnable r = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startService(svc);
                                                    }
                                                };
                                                new Handler(Looper.getMainLooper()).postDelayed(r, 1000L);
                                            }
                                        });
                                    }
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                    Intent svc = new Intent(activity, BackgroundAudioService.class);
                                    stopService(svc);
                                }
                            }
                        });

                        // The map switch stores 1 for on and 0 for off, and the check state
                        // follows the stored value, not the toggle's own state.
                        final ToggleButton ButtonMap = (ToggleButton) mainLayout.findViewById(R.id.toggleButton);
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

                        // This is the flag the tick checks before showing economy notices.
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) mainLayout.findViewById(R.id.toggleButton2);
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

                        dialog.setContentView(mainLayout);
                        dialog.show();
                    }
                });

                // Help is another screen of this game, so the flag keeps the audio running.
                Button button11 = (Button) mainLayout.findViewById(R.id.button11);
                button11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        Intent intent = new Intent(m_Context, Help.class);
                        startActivity(intent);
                    }
                });

                mainLayout.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        blankPolice.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-game-page"));
                        PoliceOffice.this.startActivity(intent);
                    }
                });
                mainLayout.findViewById(R.id.button193).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        blankPolice.dismiss();
                        // Tries the store app first; if no app can handle that link, the store web
                        // page opens instead.
                        try {
                            PoliceOffice.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            PoliceOffice.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });
                mainLayout.findViewById(R.id.button12).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        blankPolice.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                        PoliceOffice.this.startActivity(intent);
                    }
                });

                blankPolice.setContentView(mainLayout);
                blankPolice.show();
                break;
            }
            // The shop is another screen of this game, so the flag keeps the audio running.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                Intent intent = new Intent(m_Context, Shop.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the shared game state from the first row of "generalinfo", restores the saved speed
     * and icons, and fills the header. It then rebuilds the calendar and the two protest event
     * objects. With no saved row the current field values stay and the header is not refreshed,
     * but the calendar and events are still built.
     */
    private void initStartData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();

        Cursor cursor = db.query("generalinfo", null, null, null, null, null, null);

        if (cursor != null){
            // Only the first row is used, and the value read from each column is taken as it is.
            if (cursor.getCount()>0 && cursor.moveToFirst()) {
                int MONEY = cursor.getColumnIndex("money");
                // Money and population are stored as strings so the BigDecimal values come back
                // exactly.
                m_MONEY = new BigDecimal(cursor.getString(MONEY));

                int PLUSPLUS = cursor.getColumnIndex("plusplus");
                m_PLUSPLUS = cursor.getDouble(PLUSPLUS);

                int POPULARITY = cursor.getColumnIndex("popularity");
                m_POPULARITY = cursor.getFloat(POPULARITY);

                int city = cursor.getColumnIndex("city");
                m_city = cursor.getString(city);

                int POPULATION = cursor.getColumnIndex("population");
                m_POPULATION = new BigDecimal(cursor.getString(POPULATION));

                int POPULATION_PLUS = cursor.getColumnIndex("populationplus");
                m_POPULATION_PLUS = cursor.getFloat(POPULATION_PLUS);

                int YEAR = cursor.getColumnIndex("year");
                m_YEAR = cursor.getInt(YEAR);

                int MONTH = cursor.getColumnIndex("month");
                m_MONTH = cursor.getInt(MONTH);

                int DAY = cursor.getColumnIndex("day");
                m_DAY = cursor.getInt(DAY);

                int buttonindex = cursor.getColumnIndex("buttonindex");
                int buttonindexResult = cursor.getInt(buttonindex);

                // Any stored value other than 1 or 2 restores double speed.
                if (buttonindexResult == 1) {
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                } else if (buttonindexResult == 2) {
                    m_play = true;
                    m_pause = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                } else {
                    m_doubleplay = true;
                    m_pause = false;
                    m_play = false;
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                }

                String plus = " (+";
                if (m_PLUSPLUS < 0) {
                    plus = " (";
                }
                // The saved popularity is clamped like the tick does: below 0 becomes 0, above 100
                // or with the shop rating flag set becomes 100.
                if (m_POPULARITY < 0){
                    m_POPULARITY = 0;
                }
                if (m_PremiumShop == null) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop ==1) {
                    m_POPULARITY = 100;
                }

                String MONEY_TEXT = MyApplication.foundStringNumber(m_MONEY) + plus +
                        MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                BigDecimal result_startdata = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                String POPULATION_TEXT = DF_For_Popularity.format(result_startdata) +
                        " " + getResources().getString(R.string.amount40);
                String POPULARITY_TEXT = DF_For_Popularity.format(m_POPULARITY) + "%";
                String DATE_TEXT;

                // The month in the table is zero-based like Calendar, so one is added for display:
                // month 2, day 5 shows as "05.03.2016".
                String curMonth = String.valueOf(m_MONTH + 1);
                if (m_MONTH + 1 < 10) {
                    curMonth = "0" + curMonth;
                }
                String curDay = String.valueOf(m_DAY);
                if (m_DAY < 10) {
                    curDay = "0" + curDay;
                }
                DATE_TEXT = curDay + "." + curMonth + "." + m_YEAR;

                m_TV_Money.setText(MONEY_TEXT);
                m_TV_Population.setText(POPULATION_TEXT);
                m_TV_Popularity.setText(POPULARITY_TEXT);

                if (m_POPULARITY < 30) {
                    m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                }

                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0){
                    m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                }
                else {
                    m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                }
                m_DATE_TV.setText(DATE_TEXT);
            }
        }

        //Always Close Cursor!!!
        if (cursor != null) {
            cursor.close();
        }

        // clear removes the current time of day so the calendar holds exactly the saved date at
        // midnight.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        /* FOR Manifestation */
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        // Both are rebuilt on each resume so they use the current daily income and city list.
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Writes the shared state back to the row with id 1 in one transaction. update only changes an
     * existing row, so the row has to be there already.
     */
    private void RecordMainData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        // начинаем транзакцию
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // Saved as 1 = pause, 2 = play, anything else 3 = double speed, matching what
            // initStartData reads.
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else if (m_play) {
                cv.put("buttonindex", 2);
            } else {
                cv.put("buttonindex", 3);
            }
            // Stored as strings, so BigDecimal precision and scale come back exactly.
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
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Shows or hides the OK and Cancel buttons and the pending cost together, so they are never
     * visible apart.
     */
    private void HideMenuLower(boolean mHide) {
        if(mHide){
            m_Okay.setVisibility(View.GONE);
            m_Cancel.setVisibility(View.GONE);
            m_Cost.setVisibility(View.GONE);
        }
        else {
            m_Okay.setVisibility(View.VISIBLE);
            m_Cancel.setVisibility(View.VISIBLE);
            m_Cost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * OK commits the pending department, headquarters and camera changes only if the balance plus
     * the pending cost stays above zero. Otherwise, or if the cost text cannot be parsed, the
     * fields are reverted. Cancel always reverts. Either way the menu is hidden at the end.
     */
    public void bottomClick(View view) {
        switch (view.getId()){
            case R.id.button2:
                try {
                    // An empty cost makes new BigDecimal throw NumberFormatException, which the
                    // catch below turns into a revert.
                    if (m_MONEY.add(new BigDecimal(m_Cost.getText().toString())).
                            compareTo(BigDecimal.ZERO) > 0) {

                        m_MONEY = m_MONEY.add(new BigDecimal(m_Cost.getText().toString()));

                        // The committed counts are saved first so the change in each can be found
                        // after the new values are read.
                        int resultOtdel = m_numberOtdel;
                        int resultShtab = m_numberShtab;
                        int resultCamera = m_numberCamera;

                        m_numberShtab = Integer.parseInt(
                                m_numberShtab_TV.getText().toString().trim());
                        m_numberOtdel = Integer.parseInt(
                                m_numberOtdel_ET.getText().toString().trim());
                        m_numberCamera = Integer.parseInt(
                                m_numberCamera_ET.getText().toString().trim());

                        // Positive differences mean units removed, which lowers popularity, and
                        // negative ones raise it.
                        resultOtdel = resultOtdel - m_numberOtdel;
                        resultShtab = resultShtab - m_numberShtab;
                        resultCamera = resultCamera - m_numberCamera;
                        // Weights are 0.01 per department, 0.2 per headquarters and 0.001 per
                        // camera. Closing 100 departments, 2 headquarters and 1000 cameras costs 1
                        // + 0.4 + 1 = 2.4 points.
                        m_POPULARITY = m_POPULARITY - ((resultOtdel * 0.01f) + (resultShtab * 0.2f) + (resultCamera * 0.001f));
                        Log.e(TAG,"resultOtdel = " + resultOtdel + " resultShtab = " + resultShtab
                                + " resultCamera = " + resultCamera);

                        // Only the headquarters ideal is recomputed from the new department count;
                        // the camera ideal stays as it was set in onCreate.
                        m_idealShtab = m_numberOtdel / 100;

                        m_Cost.setText("");
                    }
                    else{
                        // The money check failed: the fields are reverted first, and then the
                        // alert is shown.
                        CancelChange();
                        AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                        ab.setMessage(getResources().getString(R.string.moneyranout));
                        ab.show();
                    }
                }
                catch(NumberFormatException nfe)
                {
                    CancelChange();
                }
                break;

            case R.id.button:
                CancelChange();
                break;
        }
        // Reverting fires the department and camera watchers, which show the menu again, so it is
        // hidden last.
        HideMenuLower(true);
    }

    /**
     * Puts the committed headquarters, department and camera counts back into their fields. The
     * cost is cleared last because resetting the two watched fields makes their watchers write a
     * new cost first.
     */
    @SuppressLint("SetTextI18n")
    private void CancelChange() {
        m_numberShtab_TV.setText(String.valueOf(m_numberShtab));
        m_numberOtdel_ET.setText(String.valueOf(m_numberOtdel));
        m_numberCamera_ET.setText(String.valueOf(m_numberCamera));
        m_Cost.setText("");
    }

    /**
     * Attaches press-and-hold steppers. ACTION_DOWN changes the value once and records the time.
     * After 800 ms every move event changes it again, so holding still does not repeat. Each
     * listener returns true and so consumes the whole gesture.
     */
    @SuppressLint("SetTextI18n")
    private void SetOnTouch() {
        // Police count down by 100, never below 0; an empty field becomes 0.
        findViewById(R.id.plusminus1).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_numberPolice_ET.getText().toString().trim();
                        if (!valueET.equals("")) {
                            long result = Long.parseLong(valueET);
                            result = result - 100;
                            // Clamped at 0, so 50 steps down to 0 rather than to −50.
                            if (result < 0) {
                                m_numberPolice_ET.setText("0");
                            } else {
                                m_numberPolice_ET.setText(String.valueOf(result));
                            }
                        } else {
                            m_numberPolice_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Repeats happen only on move events after 800 ms, and the shared
                        // pressStartTime is from the latest press on any of these buttons.
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_numberPolice_ET.getText().toString().trim();
                            if (!valueET.equals("")) {
                                long result = Long.parseLong(valueET) - 100;
                                if (result < 0) {
                                    m_numberPolice_ET.setText("0");
                                } else {
                                    m_numberPolice_ET.setText(String.valueOf(result));
                                }
                            } else {
                                m_numberPolice_ET.setText("0");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Police count up by 100; an empty field becomes 100.
        findViewById(R.id.plusminus2).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_numberPolice_ET.getText().toString().trim();
                        if (!valueET.equals("") ) {
                            long result = Long.parseLong(valueET) + 100;
                            m_numberPolice_ET.setText(String.valueOf(result));
                        }
                        else {
                            m_numberPolice_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_numberPolice_ET.getText().toString().trim();
                            if (!valueET.equals("") ) {
                                long result = Long.parseLong(valueET) + 100;
                                m_numberPolice_ET.setText(String.valueOf(result));
                            }
                            else {
                                m_numberPolice_ET.setText("100");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Guard count down by 100, clamped at 0.
        findViewById(R.id.plusminus3).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_numberGuard_ET.getText().toString().trim();
                        if (!valueET.equals("")) {
                            long result = Long.parseLong(valueET);
                            result = result - 100;
                            if (result < 0) {
                                m_numberGuard_ET.setText("0");
                            } else {
                                m_numberGuard_ET.setText(String.valueOf(result));
                            }
                        } else {
                            m_numberGuard_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_numberGuard_ET.getText().toString().trim();
                            if (!valueET.equals("")) {
                                long result = Long.parseLong(valueET) - 100;
                                if (result < 0) {
                                    m_numberGuard_ET.setText("0");
                                } else {
                                    m_numberGuard_ET.setText(String.valueOf(result));
                                }
                            } else {
                                m_numberGuard_ET.setText("0");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Guard count up by 100; an empty field becomes 100.
        findViewById(R.id.plusminus4).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_numberGuard_ET.getText().toString().trim();
                        if (!valueET.equals("")) {
                            long result = Long.parseLong(valueET) + 100;
                            m_numberGuard_ET.setText(String.valueOf(result));
                        } else {
                            m_numberGuard_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_numberGuard_ET.getText().toString().trim();
                            if (!valueET.equals("")) {
                                long result = Long.parseLong(valueET) + 100;
                                m_numberGuard_ET.setText(String.valueOf(result));
                            } else {
                                m_numberGuard_ET.setText("100");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Police salary down by 100, clamped at 0; the salary watcher prices every step.
        findViewById(R.id.plusminus5).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_salaryPolice_ET.getText().toString().trim();
                        if (!valueET.equals("")) {
                            long result = Long.parseLong(valueET);
                            result = result - 100;
                            if (result < 0) {
                                m_salaryPolice_ET.setText("0");
                            } else {
                                m_salaryPolice_ET.setText(String.valueOf(result));
                            }
                        } else {
                            m_salaryPolice_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_salaryPolice_ET.getText().toString().trim();
                            if (!valueET.equals("")) {
                                long result = Long.parseLong(valueET) - 100;
                                if (result < 0) {
                                    m_salaryPolice_ET.setText("0");
                                } else {
                                    m_salaryPolice_ET.setText(String.valueOf(result));
                                }
                            } else {
                                m_salaryPolice_ET.setText("0");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Police salary up by 100; an empty field becomes 100.
        findViewById(R.id.plusminus6).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_salaryPolice_ET.getText().toString().trim();
                        if (!valueET.equals("")) {
                            long result = Long.parseLong(valueET) + 100;
                            m_salaryPolice_ET.setText(String.valueOf(result));
                        } else {
                            m_salaryPolice_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_salaryPolice_ET.getText().toString().trim();
                            if (!valueET.equals("")) {
                                long result = Long.parseLong(valueET) + 100;
                                m_salaryPolice_ET.setText(String.valueOf(result));
                            } else {
                                m_salaryPolice_ET.setText("100");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Guard salary down by 100, clamped at 0.
        findViewById(R.id.plusminus7).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_salaryGuard_ET.getText().toString().trim();
                        if (!valueET.equals("")) {
                            long result = Long.parseLong(valueET);
                            result = result - 100;
                            if (result < 0) {
                                m_salaryGuard_ET.setText("0");
                            } else {
                                m_salaryGuard_ET.setText(String.valueOf(result));
                            }
                        } else {
                            m_salaryGuard_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_salaryGuard_ET.getText().toString().trim();
                            if (!valueET.equals("")) {
                                long result = Long.parseLong(valueET) - 100;
                                if (result < 0) {
                                    m_salaryGuard_ET.setText("0");
                                } else {
                                    m_salaryGuard_ET.setText(String.valueOf(result));
                                }
                            } else {
                                m_salaryGuard_ET.setText("0");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Guard salary up by 100; an empty field becomes 100.
        findViewById(R.id.plusminus8).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_salaryGuard_ET.getText().toString().trim();
                        if (!valueET.equals("")) {
                            long result = Long.parseLong(valueET) + 100;
                            m_salaryGuard_ET.setText(String.valueOf(result));
                        } else {
                            m_salaryGuard_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_salaryGuard_ET.getText().toString().trim();
                            if (!valueET.equals("")) {
                                long result = Long.parseLong(valueET) + 100;
                                m_salaryGuard_ET.setText(String.valueOf(result));
                            } else {
                                m_salaryGuard_ET.setText("100");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Headquarters down by one. This field has no watcher, so the 20000 refund is added to the
        // pending cost here. At 0 nothing changes and no refund is added.
        findViewById(R.id.plusminus9).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        // The headquarters text is always written by code, so it is taken to parse
                        // as a number.
                        long result = Long.parseLong(m_numberShtab_TV.getText().toString());
                        if (result>0) {
                            m_numberShtab_TV.setText(String.valueOf(result - 1));
                            long resultMoney;
                            // An empty cost counts as 0, so the first removal from nothing gives
                            // +20000 and shows green.
                            if(!m_Cost.getText().toString().equals("")) {
                                resultMoney = Long.parseLong(m_Cost.getText().toString()) + m_COST_SHTAB;
                            }
                            else{
                                resultMoney = m_COST_SHTAB;
                            }

                            if(resultMoney>0){
                                m_Cost.setTextColor(Color.parseColor("#93CE93"));
                            }
                            else {
                                m_Cost.setTextColor(Color.parseColor("#DF8686"));
                            }
                            m_Cost.setText(String.valueOf(resultMoney));

                            HideMenuLower(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            long result1 = Long.parseLong(m_numberShtab_TV.getText().toString());
                            if (result1>0) {
                                m_numberShtab_TV.setText(String.valueOf(result1 - 1));
                                long resultMoney1;
                                if(!m_Cost.getText().toString().equals("")) {
                                    resultMoney1 = Long.parseLong(m_Cost.getText().toString()) + m_COST_SHTAB;
                                }
                                else{
                                    resultMoney1 = m_COST_SHTAB;
                                }

                                if(resultMoney1>0){
                                    m_Cost.setTextColor(Color.parseColor("#93CE93"));
                                }
                                else {
                                    m_Cost.setTextColor(Color.parseColor("#DF8686"));
                                }
                                m_Cost.setText(String.valueOf(resultMoney1));

                                HideMenuLower(false);
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Headquarters up by one with no upper limit; each step adds −20000 to the pending cost.
        findViewById(R.id.plusminus10).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        long result = Long.parseLong(m_numberShtab_TV.getText().toString()) + 1;
                        m_numberShtab_TV.setText(String.valueOf(result));

                        long resultMoney;
                        // Example: a pending +20000 from one removal, then one addition, gives 0,
                        // shown red since only values above 0 are green.
                        if(!m_Cost.getText().toString().equals("")){
                            resultMoney = Long.parseLong(m_Cost.getText().toString()) - m_COST_SHTAB;
                        }
                        else {
                            resultMoney = -m_COST_SHTAB;
                        }

                        if (resultMoney > 0) {
                            m_Cost.setTextColor(Color.parseColor("#93CE93"));
                        } else {
                            m_Cost.setTextColor(Color.parseColor("#DF8686"));
                        }
                        m_Cost.setText(String.valueOf(resultMoney));
                        HideMenuLower(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            long result1 = Long.parseLong(m_numberShtab_TV.getText().toString()) + 1;
                            m_numberShtab_TV.setText(String.valueOf(result1));

                            long resultMoney1;
                            if(!m_Cost.getText().toString().equals("")){
                                resultMoney1 = Long.parseLong(m_Cost.getText().toString()) - m_COST_SHTAB;
                            }
                            else {
                                resultMoney1 = -m_COST_SHTAB;
                            }

                            if (resultMoney1 > 0) {
                                m_Cost.setTextColor(Color.parseColor("#93CE93"));
                            } else {
                                m_Cost.setTextColor(Color.parseColor("#DF8686"));
                            }
                            m_Cost.setText(String.valueOf(resultMoney1));
                            HideMenuLower(false);
                        }
                        break;
                }
                return true;
            }
        });

        // Departments down by one, not below 0; the department watcher turns the change into
        // pending cost.
        findViewById(R.id.plusminus11).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        long result;

                        if(!m_numberOtdel_ET.getText().toString().trim().equals("")){
                            result = Long.parseLong(m_numberOtdel_ET.getText().toString());
                        }
                        else{
                            result = 0;
                        }


                        // A value of 0, or an empty field read as 0, stays 0.
                        if (result > 0) {
                            result = result - 1;
                        }
                        m_numberOtdel_ET.setText(String.valueOf(result));
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            long result1;
                            if(!m_numberOtdel_ET.getText().toString().trim().equals("")){
                                result1 = Long.parseLong(m_numberOtdel_ET.getText().toString());
                            }
                            else{
                                result1 = 0;
                            }

                            if (result1 > 0) {
                                result1 = result1 - 1;
                            }
                            m_numberOtdel_ET.setText(String.valueOf(result1));
                        }
                        break;
                }
                return true;
            }
        });

        // Departments up by one; an empty field becomes 0, not 1, since the field is only read
        // when it has text.
        findViewById(R.id.plusminus12).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        long result = 0;

                        if(!m_numberOtdel_ET.getText().toString().trim().equals("")){
                            result = Long.parseLong(m_numberOtdel_ET.getText().toString()) + 1;
                        }
                        m_numberOtdel_ET.setText(String.valueOf(result));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            long result1 = 0;
                            if(!m_numberOtdel_ET.getText().toString().trim().equals("")){
                                result1 = Long.parseLong(m_numberOtdel_ET.getText().toString()) + 1;
                            }
                            m_numberOtdel_ET.setText(String.valueOf(result1));
                        }
                        break;
                }
                return true;
            }
        });

        // Cameras down by 100, clamped at 0; pricing is left to the camera watcher.
        findViewById(R.id.plusminus15).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_numberCamera_ET.getText().toString().trim();
                        if (!valueET.equals("")) {
                            long result = Long.parseLong(valueET);
                            result = result - 100;
                            if (result < 0) {
                                m_numberCamera_ET.setText("0");
                            } else {
                                m_numberCamera_ET.setText(String.valueOf(result));
                            }
                        } else {
                            m_numberCamera_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_numberCamera_ET.getText().toString().trim();
                            if (!valueET.equals("")) {
                                long result = Long.parseLong(valueET) - 100;
                                if (result < 0) {
                                    m_numberCamera_ET.setText("0");
                                } else {
                                    m_numberCamera_ET.setText(String.valueOf(result));
                                }
                            } else {
                                m_numberCamera_ET.setText("0");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Cameras up by 100; an empty field becomes 100.
        findViewById(R.id.plusminus16).setOnTouchListener(new View.OnTouchListener() {
            ///нажатие на кнопку вниз и затем вверх
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Установливаем стартовое время нажатие
                        pressStartTime = System.currentTimeMillis();
                        // Устанавливаем нажатость кнопки
                        v.setPressed(true);
                        String valueET = m_numberCamera_ET.getText().toString().trim();
                        if (!valueET.equals("")) {
                            long result = Long.parseLong(valueET) + 100;
                            m_numberCamera_ET.setText(String.valueOf(result));
                        } else {
                            m_numberCamera_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Снимаем нажатость кнопки
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800)
                        {
                            valueET = m_numberCamera_ET.getText().toString().trim();
                            if (!valueET.equals("")) {
                                long result = Long.parseLong(valueET) + 100;
                                m_numberCamera_ET.setText(String.valueOf(result));
                            } else {
                                m_numberCamera_ET.setText("100");
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Click steppers for alcohol level (0.1), camera count (1) and the two speed limits (5). Speed
     * can be lowered only while the shown value is above 40, so 40 is the lowest reachable; a
     * further tap shows an alert. The speed and alcohol settings take effect at once with no cost.
     */
    public void plusminusClick(View v) {
        long result;
        switch (v.getId())
        {
            case R.id.plusminus13:
                // The check reads the shown text, which is rounded to one decimal, so the level
                // stops once the display reads 0.0.
                if(Float.parseFloat(m_levelAlcogol_TV.getText().toString().trim()) > 0){
                    // Repeated float steps do not stay exact multiples of 0.1; only the display is
                    // rounded.
                    m_levelAlcogol = m_levelAlcogol - 0.1f;
                    m_levelAlcogol_TV.setText(String.format(Locale.ENGLISH, "%.1f", m_levelAlcogol));
                }
                break;

            case R.id.plusminus14:
                m_levelAlcogol = m_levelAlcogol + 0.1f;
                m_levelAlcogol_TV.setText(String.format(Locale.ENGLISH, "%.1f", m_levelAlcogol));
                break;

            case R.id.plusminus15:
                if(!m_numberCamera_ET.getText().toString().trim().equals("")){
                    result = Long.parseLong(m_numberCamera_ET.getText().toString());
                }
                else{
                    result = 0;
                }

                if (result > 0) {
                    result = result-1;
                }
                m_numberCamera_ET.setText(String.valueOf(result));
                break;

            case R.id.plusminus16:
                result = 0;
                if(!m_numberCamera_ET.getText().toString().trim().equals("")){
                    result = Long.parseLong(m_numberCamera_ET.getText().toString())+ 1;
                }
                m_numberCamera_ET.setText(String.valueOf(result));
                break;

            case R.id.plusminus17:
                // From 130 the highway limit goes 125, 120 … down to 40; at 40 the next tap only
                // shows the minimum-speed alert.
                if(Float.parseFloat(m_speedMagistral_TV.getText().toString().trim()) > 40){
                    m_speedMagistral = m_speedMagistral - 5;
                    m_speedMagistral_TV.setText(String.valueOf(m_speedMagistral));
                }
                else {
                    AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                    ab.setMessage(getResources().getString(R.string.minspeed));
                    ab.show();
                }
                break;

            case R.id.plusminus18:
                m_speedMagistral = m_speedMagistral + 5;
                m_speedMagistral_TV.setText(String.valueOf(m_speedMagistral));
                break;

            case R.id.plusminus19:
                // City limit: 60, 55, 50, 45, 40, and then the alert.
                if(Float.parseFloat(m_speedCity_TV.getText().toString().trim()) > 40){
                    m_speedCity = m_speedCity - 5;
                    m_speedCity_TV.setText(String.valueOf(m_speedCity));
                }
                else {
                    AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                    ab.setMessage(getResources().getString(R.string.minspeed));
                    ab.show();
                }
                break;

            case R.id.plusminus20:
                m_speedCity = m_speedCity + 5;
                m_speedCity_TV.setText(String.valueOf(m_speedCity));
                break;
        }
    }

    /**
     * Opens the readiness picker. Each level costs daily income: 0 for low, 1000 for increased,
     * 3500 for high. Switching first gives back the old level's cost. Example: at low with 5000,
     * high leaves 1500; then increased refunds 3500 and charges 1000, leaving 4000.
     */
    public void LevelDeffClick(View view) {
        final Dialog blankPolice = new Dialog(m_Context);
        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from (this).inflate(R.layout.dialogleveldiff, null, false);

        Rect displayRectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The dialog is made at least half the visible width and height.
        mainLayout.setMinimumWidth((int) (displayRectangle.width() * 0.5f));
        mainLayout.setMinimumHeight((int) (displayRectangle.height() * 0.5f));

        // Low readiness refunds whatever the current level costs and is always allowed.
        LinearLayout button1 = (LinearLayout) mainLayout.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(m_levelPreparedness==1){
                    m_PLUSPLUS = m_PLUSPLUS + 1000;
                }
                else if(m_levelPreparedness==2){
                    m_PLUSPLUS = m_PLUSPLUS + 3500;
                }
                m_levelPreparedness = 0;
                SetLevel(m_levelPreparedness);
                blankPolice.dismiss();
            }
        });

        LinearLayout button2 = (LinearLayout) mainLayout.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Choosing the current level just closes the dialog.
                if(m_levelPreparedness==1){
                    blankPolice.dismiss();
                    return;
                }
                // The check uses daily income before any refund, and it must be strictly above
                // 1000. At high readiness with 500 a day, switching to increased is refused with
                // an alert even though the refund would cover it.
                if(m_PLUSPLUS>1000){
                    if(m_levelPreparedness==2){
                        m_PLUSPLUS = m_PLUSPLUS + 3500;
                    }
                    m_levelPreparedness = 1;
                    m_PLUSPLUS = m_PLUSPLUS - 1000;
                }
                else{
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(m_Context);
                    alertDialog.setMessage(getResources().getString(R.string.moneyranout));
                    alertDialog.show();
                }

                SetLevel(m_levelPreparedness);
                blankPolice.dismiss();
            }
        });

        // High readiness follows the same rules as increased, with a cost of 3500.
        LinearLayout button3 = (LinearLayout) mainLayout.findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(m_levelPreparedness==2){
                    blankPolice.dismiss();
                    return;
                }
                // Strictly above 3500 is needed; exactly 3500 is refused.
                if(m_PLUSPLUS>3500){
                    if(m_levelPreparedness==1){
                        m_PLUSPLUS = m_PLUSPLUS + 1000;
                    }
                    m_levelPreparedness = 2;
                    m_PLUSPLUS = m_PLUSPLUS - 3500;
                }
                else{
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(m_Context);
                    alertDialog.setMessage(getResources().getString(R.string.moneyranout));
                    alertDialog.show();
                }
                SetLevel(m_levelPreparedness);
                blankPolice.dismiss();
            }
        });

        blankPolice.setContentView(mainLayout);
        blankPolice.show();
    }

    /**
     * Shows the readiness label for 0, 1 or 2; any other value leaves the text as it was.
     */
    private void SetLevel(int val) {
        switch (val) {
            case 0:
                String result = getResources().getString(R.string.levelpreparedness) + " (" +
                        getResources().getString(R.string.lowlevel) + ")";
                m_levelPreparedness_TV.setText(result);
                break;
            case 1:
                result = getResources().getString(R.string.levelpreparedness) + " (" +
                        getResources().getString(R.string.increaselevel) + ")";
                m_levelPreparedness_TV.setText(result);
                break;
            case 2:
                result = getResources().getString(R.string.levelpreparedness) + " (" +
                        getResources().getString(R.string.highlevel) + ")";
                m_levelPreparedness_TV.setText(result);
                break;
        }
    }

    /**
     * Writes the police settings to the row with id 1 in one transaction. onCreate inserts that
     * row on first use, so the update always has a row to change.
     */
    private void RecordDataPolice() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // начинаем транзакцию
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();

            cv.put("numberpolice", m_numberPolice);
            cv.put("numberguard", m_numberGuard);
            cv.put("salarypolice", m_salaryPolice);
            cv.put("salaryguard", m_salaryGuard);
            cv.put("numbershtab", m_numberShtab);
            cv.put("numberotdel", m_numberOtdel);
            cv.put("levelalcogol", m_levelAlcogol);
            cv.put("numbercamera", m_numberCamera);
            cv.put("speedmagistral", m_speedMagistral);
            cv.put("speedcity", m_speedCity);
            cv.put("levelpreparedness", m_levelPreparedness);

            db.update("policeoffice", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Loads the inputs of the stats computation. The eight ratings come from the first row of
     * "police" and keep their current values when there is none. The four commander values come
     * from "currentpolicecomm", falling back to 5, 8, 0 and 0. Each one becomes a multiplier of
     * (100 − value)/100.
     */
    private void GetDataForStat() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor pCursor = db.query("police", null, null, null, null, null, null);

        if (pCursor != null) {
            // getCount is checked before moveToFirst, so an empty table leaves the ratings
            // unchanged rather than reading from an invalid position.
            if (pCursor.getCount()>0 && pCursor.moveToFirst()) {
                int crime = pCursor.getColumnIndex("crime");
                m_Rating_Crime = pCursor.getFloat(crime);

                int patrol = pCursor.getColumnIndex("patrol");
                m_Rating_Patrol = pCursor.getFloat(patrol);

                int pretrial = pCursor.getColumnIndex("pretrial");
                m_Rating_PreTrial = pCursor.getFloat(pretrial);

                int security = pCursor.getColumnIndex("security");
                m_Rating_Security = pCursor.getFloat(security);

                int special = pCursor.getColumnIndex("special");
                m_Rating_Special = pCursor.getFloat(special);

                int specialpurpose = pCursor.getColumnIndex("specialpurpose");
                m_Rating_SpecialPurpose = pCursor.getFloat(specialpurpose);

                int president = pCursor.getColumnIndex("president");
                m_Rating_President = pCursor.getFloat(president);

                int proprietary = pCursor.getColumnIndex("proprietary");
                m_Rating_Proprietary = pCursor.getFloat(proprietary);
            }
        }
        //Always Close Cursor!!!
        if (pCursor != null) {
            pCursor.close();
        }

        Cursor pCursor2 = db.query("currentpolicecomm", null, null, null, null, null, null);
        // Fallback commander values, used when the table has no row; they give multipliers of
        // 0.95, 0.92, 1 and 1.
        int tyazhkizlochyny = 5, kradizhok = 8, umysnychvbyvstv = 0, hulihanstv=0;

        // Only the first row is read.
        if (pCursor2 != null && pCursor2.moveToFirst()) {
            int tyazhkiIndex = pCursor2.getColumnIndex("tyazhkizlochyny");
            tyazhkizlochyny = pCursor2.getInt(tyazhkiIndex);

            int kradizhokIndex = pCursor2.getColumnIndex("kradizhok");
            kradizhok = pCursor2.getInt(kradizhokIndex);

            int umysnychvbyvstvIndex = pCursor2.getColumnIndex("umysnychvbyvstv");
            umysnychvbyvstv = pCursor2.getInt(umysnychvbyvstvIndex);

            int hulihanstvoIndex = pCursor2.getColumnIndex("hulihanstv");
            hulihanstv = pCursor2.getInt(hulihanstvoIndex);
        }
        //Always Close Cursor!!!
        if (pCursor2 != null) {
            pCursor2.close();
        }
        // A stored value of 8 gives (100 − 8) / 100 = 0.92, so that crime count is cut by 8 %. 100
        // gives 0, and values above 100 make the product negative, which the stats code then
        // clamps to zero.
        m_POLICE_COMMANDER_TYAZHKI_RESULT = ((float) 100 - tyazhkizlochyny) / 100;
        m_POLICE_COMMANDER_KRADIZHKY_RESULT = ((float) 100 - kradizhok) / 100;
        m_POLICE_COMMANDER_UBYISTVA_RESULT = ((float) 100 - umysnychvbyvstv) / 100;
        m_POLICE_COMMANDER_HULIHANSTVA_RESULT = ((float) 100 - hulihanstv) / 100;
        Log.e(TAG,"m_POLICE_COMMANDER_HULIHANSTVA = " + hulihanstv);
    }

}
