/*
 * Runs the security-service screen of the simulation, where eight rating bars and two agent fields
 * change the daily income m_PLUSPLUS and the popularity, while a background Timer moves the game
 * forward one day per tick. Rating changes are only staged in m_PRICE_CHANGES and
 * m_POPULARITY_CHANGES until onClickBottom confirms or cancels them. Agent count and salary edits
 * take effect and are saved at once through UpdateBDStat. onResume must call initStartData before
 * RecoverTimer, because initStartData creates m_calendar, m_Manifestation and m_Zabastovka, which
 * every tick uses. Each tick does its work on the Timer thread and posts view updates and dialogs
 * to uiHandler; onPause cancels the Timer and writes the state back to SQLite.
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
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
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
 * The fields hold the running game state for this screen. Money, popularity, income, date and
 * agent fields are public, and this activity is passed into the economy dialogs, Adviser,
 * Epidemic, Manifestation, Zabastovka, DialogHelpMinRes and SecurityServiceSecond.
 */
public class SecurityService extends Activity {
    private final String TAG = "SecurityService";
    private Context m_Context;
    /**
     * Set to true before leaving through back, help, shop, restart or a game-over relaunch. While
     * it is true, onPause and onResume send no pause or resume to BackgroundAudioService, and
     * onDestroy does not stop the service. onResume clears it after its own check.
     */
    private boolean m_ButtonBackTouch = false;
    /**
     * The three speed modes. Every shown transition sets exactly one of them true, and
     * RecordMainData saves them as buttonindex 1, 2 or 3. They are boxed Booleans, but no shown
     * path assigns null, so the unboxing in the negations and ifs always has a value.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    private TextView m_TV_Money,m_TV_Population, m_TV_Popularity, m_DATE_TV, m_NEWS_TV;
    /**
     * Created while the activity is being constructed, so it is bound to the main thread's looper.
     * Runnables that the Timer thread posts here therefore touch views on the UI thread. onDestroy
     * removes anything still queued.
     */
    private final Handler uiHandler = new Handler();
    private Calendar m_calendar;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV, m_Smile;
    /**
     * Treasury balance, kept as a BigDecimal and stored in generalinfo as its toString form, so
     * its scale survives a save and reload. Each tick adds m_PLUSPLUS; war losses, epidemics,
     * protests and paid disasters subtract from it.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * The starting population. The game-over and restart resets write the same literal back.
     * Comparisons against MyApplication.PopulationForMinimum and PopulationForLose decide the red
     * text and the loss of the game.
     */
    private BigDecimal m_POPULATION = new BigDecimal("196075347");
    public float m_POPULARITY = 50;
    /**
     * Amount added to m_POPULATION on every tick. PopulationRegulation replaces it the first time
     * a tick creates that helper, and the resets put it back to 50.
     */
    private float m_POPULATION_PLUS = 50;
    private String m_city;
    private Timer myTimer;
    /**
     * Daily income added to m_MONEY on each tick; a negative value drains the treasury. Confirmed
     * rating changes and agent count or salary edits shift it, and the agent watchers refuse any
     * edit that would push it below zero.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * Game date copied out of m_calendar every tick. m_MONTH is zero-based like Calendar.MONTH, so
     * the display and GeneralStaffArmy add one, while AttackUs and the economy dialogs receive it
     * unchanged.
     */
    public int m_YEAR = 2016;
    public int m_MONTH = 0;
    public int m_DAY = 1;
    /**
     * Starts at 2, so the first tick after the activity is created produces a headline. Each
     * headline resets it to 0, and the count then has to climb back to 2, so headlines appear on
     * every third tick.
     */
    private int m_CountForNews = 2;
    /**
     * Daily cost of one rating star for each of the eight bars. The listeners multiply these by
     * the change in stars; a half-star step on the first bar costs 0.5 * 550 = 275 per day.
     */
    public static final float m_Cost_razvedka = 550F;
    public static final float m_Cost_kontrrazvedka = 490F;
    public static final float m_Cost_terror = 400F;
    public static final float m_Cost_kryptografia = 380F;
    public static final float m_Cost_podgkadrov = 515F;
    public static final float m_Cost_voenrazvedka = 600F;
    public static final float m_Cost_promshpion = 535F;
    public static final float m_Cost_itrazv = 675F;
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private RatingBar m_razvedka, m_kontrrazvedka, m_terror, m_kryptografia, m_podgkadrov, m_voenrazvedka, m_promshpion, m_itrazv;
    private Button m_Okay, m_Cancel;
    /**
     * Popularity gained per star added, or lost per star removed. Raising a bar from 2.0 to 3.0
     * stages +0.225.
     */
    private float m_POPULARITY_FOR_RATING = 0.225F;
    /**
     * Pending popularity change from unconfirmed rating moves. onClickBottom applies it on Okay,
     * possibly scaled, and zeroes it on either button.
     */
    private float m_POPULARITY_CHANGES = 0F;
    private TextView m_Cost;
    /**
     * A new SecurityServiceSecond is built every time the second tab is selected. Ticks refresh it
     * while it exists, and leaving the tab or pausing asks it to save.
     */
    private SecurityServiceSecond m_SSS;
    /**
     * Economy helpers. Each one is created lazily by the first tick that needs it and then
     * advanced every tick through UpdateDataBuilding. onPause calls SaveDataToBD on any that
     * exist.
     */
    private ChemicalIndustryDialog  m_CID = null;
    private ElectricalpowerDialog   m_EPD = null;
    private EngineeringDialog       m_ED = null;
    private FerrousMetallurgyDialog m_FMD = null;
    private FoodIndestryDialog      m_FID = null;
    private FuelIndustryDialog      m_FUID = null;
    private GlassIndustryDialog     m_GID = null;
    private LightIndustryDialog     m_LID = null;
    private MedicalDialog           m_MEDD = null;
    private MilitaryIndustryDialog  m_MLID = null;
    private NonFerrousMetallDialog  m_NFD = null;
    private TimberIndustryDialog    m_TID = null;
    private Parametrs m_parametrs;
    /**
     * Keeps only the most recent money-ran-out dialog, so repeated rejected agent edits do not
     * stack a new dialog while one is still showing.
     */
    private AlertDialog myAlertDialog = null;
    private String[]  nameCountry;
    /**
     * The last rating seen on each bar. The listeners overwrite it after every move, so the sum of
     * the staged deltas always equals (saved value - current value) * cost. These defaults are
     * what initBD writes on first launch.
     */
    private float     m_Rating_razvedka        = 2.0F;
    private float     m_Rating_kontrrazvedka   = 2.0F;
    private float     m_Rating_terror          = 3.0F;
    private float     m_Rating_kryptografia    = 2.0F;
    private float     m_Rating_podgkadrov      = 2.0F;
    private float     m_Rating_voenrazvedka    = 1.5F;
    private float     m_Rating_promshpion      = 1.0F;
    private float     m_Rating_itrazv          = 2.5F;
    /**
     * True only when securerating had no row at load time, which makes initBD insert a row instead
     * of updating id 1. initBD clears it after the insert.
     */
    private boolean   m_FirstLaunch            = false;
    private Zabastovka m_Zabastovka;
    private Disaster m_Disaster;
    private Manifestation m_Manifestation;
    private Epidemic m_Epidemic = null;
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    /**
     * Pending daily cost of unconfirmed rating moves; positive means money saved. Because it is an
     * int, each += truncates the float sum toward zero. Moving the last bar 2.5→3.0 gives
     * (int)(-337.5) = -337, and moving it back gives (int)(-337 + 337.5) = 0.
     */
    private int m_PRICE_CHANGES = 0;
    private Adviser m_Adviser = null;
    /**
     * Agent count and salary. These defaults are saved on first launch and replaced by the stored
     * values otherwise. The watchers price the agents per day as count * (salary / 80) /
     * MyApplication.CostForDay.
     */
    public int m_numberAgent = 18000;
    public int m_salaryAgent = 5500;
    private TextView m_numberAgent_ET, m_salaryAgent_ET;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private PremiumShop m_PremiumShop = null;
    /**
     * Time of the latest ACTION_DOWN, shared by all four step buttons. A hold on one button is
     * measured from its own press, because every down event overwrites this value.
     */
    private long pressStartTime;
    private PopularityDrop m_PopularityDrop;
    private PopulationRegulation m_PopulationRegulation;
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    /**
     * Ad button animation. It stays null if the GIF resource fails to load. animationPaused is
     * true until the first repeatAnimation call starts playback.
     */
    private GifDrawable adAnimation;
    private CountDownTimer animationCountDownTimer;
    private boolean animationPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. The flags make the screen
        // full-screen and keep the display awake while the simulation runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.security_service);
        m_Context = this;

        GifImageView imgView = (GifImageView)findViewById(R.id.adButton);
        adAnimation = null;

        try {
            // A loop count of 0 lets the drawable loop without end, but it is stopped at once. It
            // is only played later, by repeatAnimation from the countdown timer.
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        imgView.setImageDrawable(adAnimation);

        // Tapping the animated ad opens Shop with extra type = 1.
        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent shopIntent = new Intent(m_Context, Shop.class);
                shopIntent.putExtra("type", 1);
                m_Context.startActivity(shopIntent);
            }
        });

        // With no connection, the ad button and its companion view are hidden and startTimer is
        // never called, so the animation never plays.
        if (!Connectivity.isConnected(m_Context)){
            imgView.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            startTimer();
        }

        // Default city list. initStartData overwrites it from generalinfo when a row exists. It is
        // read as a comma-separated list when a disaster picks its city.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);
        // On API 27 and below the audio service is started at once. On later versions the start is
        // posted to the main looper with a 1000 ms delay. onPause, onResume and the music toggle
        // repeat the same pattern.
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        if (android.os.Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable a = new Runnable() {
                        public void run() {
                            startService(svc);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(a, 1000L);
                }
            });
        }

        // Two tabs: tag1 shows linearLayout and tag2 shows the linearLayout2 ScrollView. Each tab
        // is forced to 30 dp tall, and the active title is white while the inactive one is teal.
        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        m_parametrs = new Parametrs(m_Context);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tag2");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget12));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);

        tabHost.setCurrentTabByTag("tag1");
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) ((getResources().getDisplayMetrics().density * 30));

            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i == 0)
                tv.setTextColor(Color.parseColor("#ffffff"));
            else
                tv.setTextColor(Color.parseColor("#00899a"));
        }

        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
        final SecurityService m_SecurityService = this;
        // Selecting tag2 builds a fresh SecurityServiceSecond inside the scroll view and fills its
        // text. Selecting tag1 saves the helper, if one was built, and restores the title colours.
        tabHost.setOnTabChangedListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if ("tag2".equals(tabId)){
                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));

                    m_SSS = new SecurityServiceSecond(m_Context, MainLayout, m_SecurityService);
                    m_SSS.UpdateTextView();

                }

                else{
                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));

                    if (m_SSS!=null)
                        m_SSS.SaveDataToBD();

                }
            }
        });


        m_TV_Money = (TextView) findViewById(R.id.textView);// Money
        m_TV_Population = (TextView) findViewById(R.id.textView3);// Population
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);// Popularity
        // The money, popularity and population labels each open a one-message help dialog when
        // tapped.
        m_TV_Money.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help24));
                builder.show();
            }
        });

        m_TV_Popularity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help25));
                builder.show();
            }
        });

        m_TV_Population.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });

        m_DATE_TV = (TextView) findViewById(R.id.textView4);// Date
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);// News

        m_numberAgent_ET = (TextView) findViewById(R.id.textView296);// AMOUNT AGENTS
        m_salaryAgent_ET = (TextView) findViewById(R.id.textView297);// SALARY AGENT

        m_pause_IV = (ImageView) findViewById(R.id.pause); // pause
        m_play_IV = (ImageView) findViewById(R.id.play); // play
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);// double play
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        m_Cost = (TextView) findViewById(R.id.textView6);// Cost chnges
        m_Smile = (ImageView) findViewById(R.id.imageView54);// Smile
        m_Okay = (Button)findViewById(R.id.button2);// Button "Okay"
        m_Cancel = (Button)findViewById(R.id.button);// Button "Cancel"

        m_razvedka = (RatingBar)findViewById(R.id.ratingBar);// Rating razvedka
        m_kontrrazvedka = (RatingBar)findViewById(R.id.ratingBar1);// Rating kontrrazvedka
        m_terror = (RatingBar)findViewById(R.id.ratingBar2);// Rating terror
        m_kryptografia = (RatingBar)findViewById(R.id.ratingBar3);// Rating kryptografia
        m_podgkadrov = (RatingBar)findViewById(R.id.ratingBar4);// Rating podgkadrov
        m_voenrazvedka = (RatingBar)findViewById(R.id.ratingBar5);// Rating voenrazvedka
        m_promshpion = (RatingBar)findViewById(R.id.ratingBar6);// Rating promshpion
        m_itrazv = (RatingBar)findViewById(R.id.ratingBar7);// Rating itrazv

        // Loads the single securerating row into the bars and agent fields. setRating runs here
        // before any listener is attached, so loading stages no price change. An empty table
        // instead marks the first launch and inserts the defaults through initBD.
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor c = database.query("securerating", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            Log.e(TAG, "CURSOR");
            m_Rating_razvedka = c.getFloat(c.getColumnIndex("razvedka"));
            m_razvedka.setRating(m_Rating_razvedka);

            m_Rating_kontrrazvedka = c.getFloat(c.getColumnIndex("kontrrazvedka"));
            m_kontrrazvedka.setRating(m_Rating_kontrrazvedka);

            m_Rating_terror = c.getFloat(c.getColumnIndex("terror"));
            m_terror.setRating(m_Rating_terror);

            m_Rating_kryptografia = c.getFloat(c.getColumnIndex("kryptografia"));
            m_kryptografia.setRating(m_Rating_kryptografia);

            m_Rating_podgkadrov = c.getFloat(c.getColumnIndex("podgkadrov"));
            m_podgkadrov.setRating(m_Rating_podgkadrov);

            m_Rating_voenrazvedka = c.getFloat(c.getColumnIndex("voenrazvedka"));
            m_voenrazvedka.setRating(m_Rating_voenrazvedka);

            m_Rating_promshpion = c.getFloat(c.getColumnIndex("promshpion"));
            m_promshpion.setRating(m_Rating_promshpion);

            m_Rating_itrazv = c.getFloat(c.getColumnIndex("itrazv"));
            m_itrazv.setRating(m_Rating_itrazv);

            m_numberAgent = c.getInt(c.getColumnIndex("numberagent"));
            m_salaryAgent = c.getInt(c.getColumnIndex("salaryagent"));
        } else {
            m_FirstLaunch = true;
            initBD();
        }

        if (c != null) {
            c.close();
        }

        // These setText calls happen before the TextWatchers are added below, so showing the
        // stored values does not count as an edit.
        m_numberAgent_ET.setText(String.valueOf(m_numberAgent));
        m_salaryAgent_ET.setText(String.valueOf(m_salaryAgent));

        // The Okay/Cancel bar and the cost preview stay hidden until a rating listener fires.
        HideMenuLower(true);

        // Stages a move on the first bar: the price gets (old - new) * 550 and the popularity gets
        // 0.225 * (new - old). Going 2.0→3.5 adds -825 and +0.3375. The running price then sets
        // the preview colour (green at zero or above, red below), picks the smile image and fills
        // the text. Finally the bar's value is stored as the new baseline and the menu is shown.
        // RatingBar also calls this listener for programmatic setRating, which is how CancelChange
        // unwinds the staged sums.
        m_razvedka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += ((m_Rating_razvedka-rating)*m_Cost_razvedka);
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*(rating-m_Rating_razvedka);

                if (m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }

                // The smile image is resolved by name at run time: "smile" plus whatever
                // RatingSmile returns for the price, looked up among the mipmap resources.
                String SMILE = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SMILE, "mipmap", m_Context.getPackageName()));

                String CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(CHANGES);
                m_Rating_razvedka = m_razvedka.getRating();
                HideMenuLower(false);
            }
        });

        // Same staging for the second bar at 490 per star. Lowering it from 2.0 to 1.0 adds +490
        // to the price and -0.225 to the popularity.
        m_kontrrazvedka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += ((m_Rating_kontrrazvedka-rating)*m_Cost_kontrrazvedka);
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*(rating-m_Rating_kontrrazvedka);

                if (m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }

                String SMILE = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SMILE, "mipmap", m_Context.getPackageName()));

                String CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(CHANGES);
                m_Rating_kontrrazvedka = m_kontrrazvedka.getRating();
                HideMenuLower(false);
            }
        });

        // Same staging for the third bar at 400 per star. Raising it from its default of 3.0 to
        // 4.0 adds -400 and +0.225.
        m_terror.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += ((m_Rating_terror-rating)*m_Cost_terror);
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*(rating-m_Rating_terror);

                if (m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }

                String SMILE = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SMILE, "mipmap", m_Context.getPackageName()));

                String CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(CHANGES);
                m_Rating_terror = m_terror.getRating();
                HideMenuLower(false);
            }
        });

        // Same staging for the fourth bar at 380 per star. A half-star rise from 2.0 adds -190 and
        // +0.1125.
        m_kryptografia.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += ((m_Rating_kryptografia-rating)*m_Cost_kryptografia);
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*(rating-m_Rating_kryptografia);

                if (m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }

                String SMILE = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SMILE, "mipmap", m_Context.getPackageName()));

                String CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(CHANGES);
                m_Rating_kryptografia = m_kryptografia.getRating();
                HideMenuLower(false);
            }
        });

        // Same staging for the fifth bar at 515 per star. Going from 2.0 to 3.0 adds -515 and
        // +0.225.
        m_podgkadrov.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += ((m_Rating_podgkadrov-rating)*m_Cost_podgkadrov);
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*(rating-m_Rating_podgkadrov);

                if (m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }

                String SMILE = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SMILE, "mipmap", m_Context.getPackageName()));

                String CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(CHANGES);
                m_Rating_podgkadrov = m_podgkadrov.getRating();
                HideMenuLower(false);
            }
        });

        // Same staging for the sixth bar at 600 per star. Raising it from its default of 1.5 to
        // 2.5 adds -600 and +0.225.
        m_voenrazvedka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += ((m_Rating_voenrazvedka-rating)*m_Cost_voenrazvedka);
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*(rating-m_Rating_voenrazvedka);

                if (m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }

                String SMILE = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SMILE, "mipmap", m_Context.getPackageName()));

                String CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(CHANGES);
                m_Rating_voenrazvedka = m_voenrazvedka.getRating();
                HideMenuLower(false);
            }
        });

        // Same staging for the seventh bar at 535 per star. Dropping it from 1.0 to 0.5 adds
        // 267.5, which becomes 267 when the pending price starts at 0.
        m_promshpion.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += ((m_Rating_promshpion-rating)*m_Cost_promshpion);
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*(rating-m_Rating_promshpion);

                if (m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }

                String SMILE = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SMILE, "mipmap", m_Context.getPackageName()));

                String CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(CHANGES);
                m_Rating_promshpion = m_promshpion.getRating();
                HideMenuLower(false);
            }
        });

        // Same staging for the eighth bar at 675 per star, which is where the half-star truncation
        // of the int price shows up.
        m_itrazv.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += ((m_Rating_itrazv-rating)*m_Cost_itrazv);
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*(rating-m_Rating_itrazv);

                if (m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }

                String SMILE = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SMILE, "mipmap", m_Context.getPackageName()));

                String CHANGES = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(CHANGES);
                m_Rating_itrazv = m_itrazv.getRating();
                HideMenuLower(false);
            }
        });

        // Wires the four hold-to-repeat step buttons. They edit the agent fields through setText,
        // so every step runs through the watchers below.
        ClickPlusMinus();
        m_numberAgent_ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is treated as zero agents (else branch). Any non-empty text is
                // parsed as a long.
                if (!m_numberAgent_ET.getText().toString().trim().equals("")) {
                    // diff = old - new, so a positive diff means agents are dismissed and money is
                    // saved.
                    long diff = m_numberAgent - Long.parseLong(m_numberAgent_ET.getText().toString().trim());
                    float DiffForPopularity = diff / 3000F;
                    // salary / 80 is integer division (5500 / 80 = 68), and the long division by
                    // CostForDay truncates toward zero. Dismissing 1000 agents at that salary adds
                    // 68000 / CostForDay to the daily income.
                    long m_PLUSPLUSlocal = (diff * (m_salaryAgent / 80)) / MyApplication.CostForDay;
                    // The edit is accepted only if the daily income stays at zero or above;
                    // otherwise the old count is restored and a dialog shows the shortfall.
                    if (m_PLUSPLUS + m_PLUSPLUSlocal >= 0) {
                        // Popularity moves only when the income really changes. A change small
                        // enough that the per-day cost truncates to 0 still updates and saves the
                        // count, but leaves popularity alone.
                        if (m_PLUSPLUS + m_PLUSPLUSlocal != m_PLUSPLUS) {
                            // Cuts (positive income change) hurt more, scaled by 1.3 *
                            // PopularityCoff. Hiring 3000 agents gives diff = -3000, so
                            // DiffForPopularity = -1 and popularity rises by 0.35.
                            if (m_PLUSPLUSlocal > 0)
                                DiffForPopularity *= 1.3F * MyApplication.PopularityCoff;
                            m_POPULARITY -= 0.35F * DiffForPopularity;
                        }
                        m_PLUSPLUS += m_PLUSPLUSlocal;
                        m_numberAgent = Integer.parseInt(m_numberAgent_ET.getText().toString().trim());
                        UpdateBDStat();

                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n" + getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + m_PLUSPLUSlocal)
                                    + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // The watcher is detached while the old count is written back, so this
                        // setText does not run afterTextChanged again and re-price the same edit.
                        if (s.length() != 0) {
                            m_numberAgent_ET.removeTextChangedListener(this);
                            m_numberAgent_ET.setText(String.valueOf(m_numberAgent));
                            m_numberAgent_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Clearing the field refunds the whole agent cost to income and takes off 0.35
                    // popularity per 3000 agents; 18000 agents cost 2.1 points. The stored count
                    // becomes 0 while the field stays empty.
                    m_PLUSPLUS += ((m_numberAgent * (m_salaryAgent / 80)) / MyApplication.CostForDay);
                    m_POPULARITY -= ((0.35F * (float) m_numberAgent) / 3000F);
                    m_numberAgent = 0;
                    UpdateBDStat();
                }
            }
        });

        m_salaryAgent_ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!m_salaryAgent_ET.getText().toString().trim().equals("")) {
                    // diff = old salary - new salary. Here the whole per-day formula is float, so
                    // unlike the count watcher the salary is not truncated by the division by 80.
                    float diff = m_salaryAgent - Integer.parseInt(m_salaryAgent_ET.getText().toString().trim());
                    float DiffForPopularity = diff / 3000F;
                    // With 18000 agents, cutting the salary by 80 adds 18000 * 1 / CostForDay to
                    // the daily income.
                    float m_PLUSPLUSlocal = (((float) m_numberAgent * (diff / 80f))) / (float) MyApplication.CostForDay;
                    if (m_PLUSPLUS + m_PLUSPLUSlocal >= 0) {
                        if (m_PLUSPLUS + m_PLUSPLUSlocal != m_PLUSPLUS) {
                            // Each unit of salary change moves popularity by 7.5 / 3000 = 0.0025.
                            // Raising the salary by 100 adds 0.25, and cutting it by 100 removes
                            // 0.25 * PopularityCoff.
                            if (m_PLUSPLUSlocal > 0)
                                DiffForPopularity *= MyApplication.PopularityCoff;
                            m_POPULARITY -= 7.5F * DiffForPopularity;
                        }
                        m_PLUSPLUS += m_PLUSPLUSlocal;
                        m_salaryAgent = Integer.parseInt(m_salaryAgent_ET.getText().toString().trim());
                        UpdateBDStat();
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n"
                                    + getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + m_PLUSPLUSlocal)
                                    + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        if (s.length() != 0) {
                            // The old salary is restored with the watcher detached, for the same
                            // reason as in the count watcher.
                            m_salaryAgent_ET.removeTextChangedListener(this);
                            m_salaryAgent_ET.setText(String.valueOf(m_salaryAgent));
                            m_salaryAgent_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // An empty salary field refunds count * (salary / 80) / CostForDay, using
                    // integer division as the count watcher does. It costs 7.5 * salary / 3000
                    // popularity (13.75 for 5500) and stores a salary of 0.
                    m_PLUSPLUS += ((m_numberAgent * (m_salaryAgent / 80)) / MyApplication.CostForDay);
                    m_POPULARITY -= ((7.5F * (float) m_salaryAgent) / 3000F);
                    m_salaryAgent = 0;
                    UpdateBDStat();
                }
            }
        });

    }

    /**
     * Saves only the agent count and salary into row id 1 of securerating, inside a transaction.
     * The ratings in that row are left unchanged.
     */
    private void UpdateBDStat(){
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("numberagent", m_numberAgent);
            cv.put("salaryagent", m_salaryAgent);

            database.update("securerating", cv, "id" + " = 1", null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewinds the ad animation to its first frame and halts it whenever the screen is no longer
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();

        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * The first call starts playback and clears the paused flag. Every call then limits the
     * animation to one loop and resets it, so each call plays it exactly once from the start.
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
     * Only one countdown is ever created. It ignores its 500 ms ticks; after 10 s, onFinish plays
     * the ad once and restarts the same countdown, which repeats the cycle until onDestroy cancels
     * it.
     */
    private void startTimer(){
        if (animationCountDownTimer == null){
            animationCountDownTimer = new CountDownTimer(10000, 500) {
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
     * super finishes this activity; the flag keeps the coming onPause and onDestroy from pausing
     * or stopping the music before MainActivity opens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    /**
     * Drops any tick UI runnables still queued and cancels the ad countdown. Music stops only when
     * the activity ends without one of the navigations that set m_ButtonBackTouch.
     */
    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null)
            animationCountDownTimer.cancel();
        if (!m_ButtonBackTouch)
            stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();
    }

    /**
     * Pauses the music unless the screen is being left for another game screen, cancels the Timer
     * so no further ticks are scheduled, and then saves the general state and every helper that
     * exists. A tick already running when cancel is called still finishes, because Timer.cancel
     * does not interrupt it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (!m_ButtonBackTouch){
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (android.os.Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable a = new Runnable() {
                            public void run() {
                                startService(svc);
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(a, 1000L);
                    }
                });
            }
        }

        if (myTimer !=null)
            myTimer.cancel();
        myTimer = null;

        // Writes money, income, popularity, population, date, city and speed mode to generalinfo
        // before the helpers save their own data.
        RecordMainData();

        if (m_EPD != null){
            m_EPD.SaveDataToBD();
        }
        if (m_ED != null){
            m_ED.SaveDataToBD();
        }
        if (m_FMD != null){
            m_FMD.SaveDataToBD();
        }
        if (m_FID != null){
            m_FID.SaveDataToBD();
        }
        if (m_FUID != null){
            m_FUID.SaveDataToBD();
        }
        if (m_GID != null){
            m_GID.SaveDataToBD();
        }
        if (m_LID != null){
            m_LID.SaveDataToBD();
        }
        if (m_MEDD != null){
            m_MEDD.SaveDataToBD();
        }
        if (m_MLID != null){
            m_MLID.SaveDataToBD();
        }
        if (m_NFD != null){
            m_NFD.SaveDataToBD();
        }
        if (m_TID != null){
            m_TID.SaveDataToBD();
        }
        if (m_CID != null){
            m_CID.SaveDataToBD();
        }

        Log.e(TAG, "ONPAUSE");
        if (m_SSS != null) {
            m_SSS.SaveDataToBD();
        }

    }

    /**
     * Resumes the music unless returning from an in-game navigation, then clears that flag. A
     * cancelled java.util.Timer cannot take new tasks, so a fresh Timer is created before the
     * saved state is restored. The day loop restarts only if the restored mode is play or double
     * play.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!m_ButtonBackTouch){
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if (android.os.Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable a = new Runnable() {
                            public void run() {
                                startService(svc);
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(a, 1000L);
                    }
                });
            }
        }

        m_ButtonBackTouch = false;

        myTimer = new Timer();
        initStartData();

        if (m_play || m_doubleplay){
            RecoverTimer();
        }

    }

    /**
     * Schedules the day loop on myTimer with no initial delay, so a day passes as soon as play
     * resumes: every 3000 ms, or 1000 ms in double play. Callers must create myTimer first and
     * must have run initStartData. The task computes everything on the Timer thread and hands all
     * view work to uiHandler.
     */
    private void RecoverTimer(){
        long delay = 3000L;
        if (m_doubleplay)
            delay = 1000L;

        final SecurityService activity = this;
        myTimer.schedule(new TimerTask() {
            public void run() {
                // Income is added through Double.toString, so the BigDecimal gets the double's
                // shortest decimal form; 1000.0 adds exactly 1000.0.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Adding one day rolls the month and year over, e.g. 31 January becomes 1
                // February.
                m_calendar.add(Calendar.DAY_OF_MONTH, 1);
                // A negative income already prints its own minus sign, so only the plus is
                // dropped, giving "(-500)" instead of "(+-500)".
                String plus = " (+";
                if (m_PLUSPLUS < 0)
                    plus = " (";
                if (m_PremiumShop == null){
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // The two-argument divide keeps the scale of m_POPULATION. Adding
                // Float.toString(50f) = "50.0" makes that scale 1, so 196075397.0 is shown as
                // 196.1 million.
                final BigDecimal population = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String POPULATION = DF_For_Popularity.format(population) + " " + getResources().getString(R.string.amount40);
                // PopularityDrop is built once, from the population at that moment, and its
                // per-tick amount is subtracted on every tick.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
                // A rating premium pins popularity at 100; otherwise the value is clamped into
                // 0..100 before display.
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100;
                else if (m_POPULARITY < 0)
                    m_POPULARITY = 0;

                final String POPULARITY =  DF_For_Popularity.format(m_POPULARITY) + "%";

                // Day and month are zero-padded, so the fifth of March in the first year is shown
                // as "05.03.2016".
                int MONTH_PLUSONE = m_calendar.get(Calendar.MONTH) + 1;
                String DAY = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
                    DAY = "0" + DAY;
                String MONTH = String.valueOf(MONTH_PLUSONE);
                if (MONTH_PLUSONE < 10)
                    MONTH = "0" + MONTH;
                final String DATE = DAY + "." + MONTH + "." + m_calendar.get(Calendar.YEAR);

                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                final String NEWSTEXT;
                // The headline generator receives the population divided by 50000 and truncated to
                // an int; 196075397.0 gives 3921.
                int POPULATION_INT = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                // Only every third tick gets a headline. On the others NEWSTEXT stays empty and
                // the news view keeps its old text.
                if (m_CountForNews == 2){
                    NEWSTEXT = new MainNews(m_Context, m_city,POPULATION_INT,m_DAY,MONTH_PLUSONE).getNews();
                    m_CountForNews = 0;
                }
                else{
                    NEWSTEXT = "";
                    m_CountForNews++;
                }

                // PopulationRegulation is created once per activity instance, and only then does
                // it replace the per-tick growth m_POPULATION_PLUS.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                if (m_DialogHelpMinRes == null)
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);

                // The low-popularity help is armed once when popularity falls below 30. It is
                // re-armed only after popularity rises above 30; exactly 30 changes neither flag.
                if (m_POPULARITY < 30F && m_DialogHelpMinRes.m_popularity != 1){
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }
                else{
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if (m_POPULARITY > 30F)
                    m_DialogHelpMinRes.SetPopularity(0);

                // The low-population help follows the same arm-once rule against
                // MyApplication.PopulationForMinimum.
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1){
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }
                else{
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0)
                    m_DialogHelpMinRes.SetPopulation(0);

                if (m_Adviser == null)
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);

                // The Adviser decides on this thread whether advice is due and chooses it there;
                // its dialog is shown later on the UI thread.
                final boolean statusAdviser = m_Adviser.GetProbability();
                if (statusAdviser)
                    m_Adviser.SearchId();

                // Each economy helper is built once, with only the context, date and activity
                // filled in. UpdateDataBuilding then advances it for the new date, and its boolean
                // result decides whether DialogInform is shown below.
                if (m_CID == null){
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_EPD == null){
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_ED == null){
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_FMD == null){
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH,m_YEAR, null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_FID == null){
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_FUID == null){
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_GID == null){
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_LID == null){
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_MEDD == null){
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_MLID == null){
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }

                final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_NFD == null){
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }

                final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                if (m_TID == null){
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH,m_YEAR,null,null,
                            null,null,null,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,activity,null,null,null,null,null);
                }
                final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(  m_DAY,
                                                                            m_MONTH,
                                                                            m_YEAR);

                // Protests and strikes roll their chance here on the Timer thread; the dialogs and
                // the popularity or money losses are applied in the posted runnable.
                m_Manifestation.GetProbability();

                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean)
                    m_Manifestation.GetString();

                m_Zabastovka.GetProbability();

                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean)
                    m_Zabastovka.GetString();

                // The epidemic helper is created once, with the income at that time, and is asked
                // for its percentage on every tick.
                if (m_Epidemic == null)
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                m_Epidemic.GetProcent();

                // The disaster chance is recomputed only while it is 0, and only when the disaster
                // premium is not owned.
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0){
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }

                String cityDisaster = "";
                String costDisaster = "";
                String amountDisaster = "";
                String titleDisaster = null;
                float popularityDisaster = 0.0F;
                boolean statusDisaster = false;
                // When a disaster fires, its cost (derived from the current income), the people
                // lost, the title and the popularity change are captured. A city is picked at
                // random from the comma-separated m_city.
                if (m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability()){
                    statusDisaster = true;
                    double cost = m_Disaster.GetCost(m_PLUSPLUS);
                    costDisaster = String.valueOf(cost);
                    int amount = m_Disaster.AmountPeople();
                    amountDisaster = String.valueOf(amount);
                    titleDisaster = m_Disaster.getTitle();
                    popularityDisaster = m_Disaster.getPopularity();
                    Random random = new Random();
                    String[] nameCity = m_city.split(",");
                    cityDisaster = nameCity[random.nextInt(nameCity.length)];
                }

                // GeneralStaffArmy is created once, with a one-based month. AttackUs, which wraps
                // it, instead receives the zero-based date fields on every tick.
                if (m_GeneralStaffArmy == null) {
                    int MONTH_PLUSONE_GS = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, MONTH_PLUSONE_GS, m_YEAR);
                }

                if (m_AttackUs == null)
                    m_AttackUs = new AttackUs(m_Context ,m_GeneralStaffArmy);

                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                boolean War = false;
                int countryEnemy = 0;
                boolean Defense = false;
                boolean WarWon = false;
                // With no war premium owned, a random attack chooses an enemy index. Whether that
                // index is valid is checked, then whether a defence agreement covers it; only an
                // uncovered attack is fought and decides WarWon.
                if (m_PremiumShop.m_warshop == 0) {
                    if (m_AttackUs.GetRandom()) {
                        countryEnemy = m_AttackUs.GetCountry();
                        if (m_AttackUs.CheckCountryIs(countryEnemy)) {
                            War = true;
                            Defense = m_AttackUs.CheckCountryDogovor(countryEnemy);
                            if (Defense == false)
                                WarWon = m_AttackUs.AttackCountry(countryEnemy);
                        }
                    }
                }

                // Final copies let the anonymous UI runnable capture the tick's results.
                final boolean finalWar = War;
                final boolean finalDefense = Defense;
                final int finalCountryEnemy = countryEnemy;
                final boolean finalWarWon = WarWon;
                final String finalTitleDisaster = titleDisaster;
                final String finalCityDisaster = cityDisaster;
                final String finalCostDisaster = costDisaster;
                final float finalPopularityDisaster = popularityDisaster;
                final String finalAmountDisaster = amountDisaster;
                final boolean finalStatusDisaster = statusDisaster;
                // Everything below runs on the main thread. The money, population and popularity
                // fields are changed from both this runnable and the Timer thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (m_SSS != null) {
                            m_SSS.UpdateTextView();
                        }
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);

                        // Popularity below 30 and population below PopulationForMinimum are shown
                        // in red, the same thresholds that arm the help dialogs.
                        if (m_POPULARITY < 30F)
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        else{
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        else{
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        }
                        m_DATE_TV.setText(DATE);

                        if (!NEWSTEXT.equals(""))
                            m_NEWS_TV.setText(NEWSTEXT);

                        if  (statusAdviser)
                            m_Adviser.GetDialogAdvice();

                        // While statusEpidemic is false, every tick shows the epidemic dialog and
                        // takes its money, popularity and people.
                        if  (m_Epidemic.statusEpidemic == false){
                            m_Epidemic.ShowDialog();

                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY -= m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        if (manifestBoolean){
                            m_Manifestation.ShowDialog();

                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY -= m_Manifestation.GetPopularity();
                        }

                        if (m_ZabastovBoolean){
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY -= m_Zabastovka.GetPopularity();
                        }

                        // An armed help flag is cleared before its dialog is shown, so each arming
                        // produces one dialog.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if (m_DialogHelpMinRes.m_Is_Show_population == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        // Economy notices appear only when the economy-dialog setting is 1, and
                        // then only for helpers whose UpdateDataBuilding returned true this tick.
                        if (m_parametrs.m_StatusDialogEconomy == 1){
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

                        // A covered attack only shows the defence dialog. A won war costs people.
                        // A lost war empties the treasury (x - x = 0), removes ProcentForWar
                        // popularity and costs more people.
                        if (finalWar){
                            if (finalDefense)
                                m_AttackUs.DialogDefense(nameCountry[finalCountryEnemy]);
                            else if (finalWarWon)  {
                                m_AttackUs.DialogWin(nameCountry[finalCountryEnemy]);
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            }
                            else{
                                m_AttackUs.DialogLose(nameCountry[finalCountryEnemy]);
                                m_MONEY = m_MONEY.subtract(m_MONEY);
                                m_POPULARITY -= MyApplication.ProcentForWar;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }

                        // The disaster dialog is at least 60% of the visible window width and
                        // cannot be dismissed by an outside touch. Declining (button21 or back)
                        // costs the popularity and the people; paying (button22) costs the money
                        // and adds the same popularity, so a value of 2 means -2 or +2.
                        if (finalStatusDisaster){
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout dialogBuilder = (LinearLayout) LayoutInflater.from(
                                    m_Context).inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangle = new Rect();
                            (activity).getWindow().getDecorView()
                                    .getWindowVisibleDisplayFrame(displayRectangle);
                            float coff = 0.6F;
                            dialogBuilder.setMinimumWidth((int)(displayRectangle.width() * coff));
                            TextView TITLE = ((TextView) dialogBuilder.findViewById(R.id.textView224));
                            TITLE.setText(finalTitleDisaster);
                            TextView INFORM = ((TextView) dialogBuilder.findViewById(R.id.textView230));
                            INFORM.setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalCityDisaster));
                            TextView POPULATION_TW = (TextView) dialogBuilder.findViewById(R.id.textView232);
                            POPULATION_TW.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(Integer.parseInt(finalAmountDisaster))));
                            TextView COST = (TextView) dialogBuilder.findViewById(R.id.textView234);
                            COST.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(Double.parseDouble(finalCostDisaster))));
                            dialogBuilder.findViewById(R.id.button21).setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    m_POPULARITY -= finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(finalAmountDisaster));
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    m_POPULARITY -= finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(finalAmountDisaster));
                                    blankPolice.dismiss();
                                }
                            });
                            dialogBuilder.findViewById(R.id.button22).setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The cost string came from a double, so it is parsed and
                                    // turned back into the double's decimal form before the
                                    // subtraction.
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(Double.parseDouble(finalCostDisaster))));
                                    m_POPULARITY += finalPopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setContentView(dialogBuilder);
                            // Dialogs are shown only if the activity is not finishing, and any
                            // exception from show is ignored so a tick never crashes the screen.
                            try {
                                if (!((Activity) m_Context).isFinishing())
                                    blankPolice.show();
                            } catch (Exception e) {
                            }
                        }

                        // Population below PopulationForLose ends the game: the loop is paused and
                        // the Timer discarded. The dialog has no buttons, so only cancelling it
                        // (back or an outside touch) triggers the reset.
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
                            // The reset restores the starting values, closes the DBHelper
                            // singleton before deleting "DBBrazilSecond", and relaunches the
                            // package's launch activity with CLEAR_TOP. The flag keeps the music
                            // running through the handover.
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

                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase("DBBrazilSecond");

                                    m_ButtonBackTouch = true;
                                    Intent a = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName() );
                                    a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(a);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing())
                                    builder.show();
                            } catch (Exception e) {
                            }
                        }

                        // Popularity at or below 1 also ends the game, with two chained dialogs.
                        // Cancelling the first opens the second, and only cancelling the second
                        // performs the same reset and relaunch as the population loss.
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
                            builder.setMessage(getResources().getString(R.string.protest2)
                                    + getResources().getString(R.string.protest3)
                                    + getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(getResources().getString(R.string.protest5)
                                            +getResources().getString(R.string.protest6));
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

                                            DBHelper.getInstance(m_Context).close();
                                            deleteDatabase("DBBrazilSecond");

                                            m_ButtonBackTouch = true;
                                            Intent a = getBaseContext().getPackageManager()
                                                    .getLaunchIntentForPackage(getBaseContext().getPackageName() );
                                            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(a);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing())
                                            builder.show();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing())
                                    builder.show();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }, 0, delay);
    }

    /**
     * Click handler for the top bar. The speed buttons change nothing when their mode is already
     * active. Pause discards the Timer; play and double play replace it and reschedule with their
     * own period.
     */
    public void TopMenu(View view){
        switch (view.getId()) {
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
                    // A new Timer is needed because the previous one was cancelled. RecoverTimer
                    // reads m_doubleplay to pick the 3000 ms period here.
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
                    // The same rebuild; with m_doubleplay now true, RecoverTimer picks 1000 ms.
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;

            // The settings menu offers restart, parameters, help, an external page, this game's
            // store entry and the developer's store page. Each item dismisses the menu before
            // acting.
            case R.id.imageView:

                final Dialog blankPolice2 = new Dialog(m_Context);
                blankPolice2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout dialogBuilder2 = (LinearLayout) LayoutInflater.from(
                        SecurityService.this).inflate(R.layout.dialogsettings, null, false);

                dialogBuilder2.findViewById(R.id.button10).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice2.dismiss();

                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout dialogBuilder = (LinearLayout) LayoutInflater.from(
                                m_Context).inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        (SecurityService.this).getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(displayRectangle);
                        float coff = 0.6F;
                        dialogBuilder.setMinimumWidth((int)(displayRectangle.width() * coff));
                        ((TextView) dialogBuilder.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));

                        // Confirmed restart: unlike the game-over resets it also zeroes the money,
                        // then deletes the database and relaunches. The flag is set before
                        // startActivity so the coming onPause leaves the music alone.
                        dialogBuilder.findViewById(R.id.button22).setOnClickListener(new OnClickListener() {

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

                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");

                                Intent a = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage(getBaseContext().getPackageName() );
                                a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(a);
                                DialogRestart.dismiss();
                            }
                        });

                        dialogBuilder.findViewById(R.id.button21).setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });

                        DialogRestart.setContentView(dialogBuilder);
                        DialogRestart.show();
                    }
                });

                // Parameters dialog, 80% of the visible width, whose three controls flip settings
                // stored through Parametrs.
                dialogBuilder2.findViewById(R.id.button19).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        blankPolice2.dismiss();

                        final Dialog blankPolice = new Dialog(m_Context);
                        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout dialogBuilder = (LinearLayout) LayoutInflater.from(
                                SecurityService.this).inflate(R.layout.dialogparametrs, null, false);
                        Rect displayRectangle = new Rect();
                        (SecurityService.this).getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(displayRectangle);
                        float coff = 0.8F;
                        dialogBuilder.setMinimumWidth((int)(displayRectangle.width() * coff));

                        final ImageView buttonMusic = ((ImageView)dialogBuilder.findViewById(R.id.imageView52));
                        // The music icon switches to "off" only when the stored status is 0;
                        // otherwise the layout's icon is kept. Turning music on starts the service
                        // with the same delay as onCreate, and turning it off stops the service.
                        if (m_parametrs.m_StatusMusic == 0)
                            buttonMusic.setImageResource(R.mipmap.icon_music_off);
                        buttonMusic.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMusic == 0){
                                    m_parametrs.ChangeMusicStatus(1);
                                    buttonMusic.setImageResource(R.mipmap.icon_music_on);
                                    final Intent svc = new Intent(SecurityService.this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    if (android.os.Build.VERSION.SDK_INT <= 27) {
                                        startService(svc);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Runnable a = new Runnable() {
                                                    public void run() {
                                                        startService(svc);
                                                    }
                                                };
                                                new Handler(Looper.getMainLooper()).postDelayed(a, 1000L);
                                            }
                                        });
                                    }
                                }
                                else{
                                    m_parametrs.ChangeMusicStatus(0);
                                    buttonMusic.setImageResource(R.mipmap.icon_music_off);
                                    stopService(new Intent(SecurityService.this, BackgroundAudioService.class));
                                }
                            }
                        });

                        // The map toggle is checked only when the stored status is 1. Each click
                        // flips the stored value and sets the toggle to match.
                        final ToggleButton ButtonMap = (ToggleButton)dialogBuilder.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap == 1)
                            ButtonMap.setChecked(true);

                        ButtonMap.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMap == 0){
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                }
                                else{
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });

                        // The economy-dialog toggle is unchecked when the stored status is 0. The
                        // tick reads this status before showing DialogInform.
                        final ToggleButton ButtonDialogEconomy = (ToggleButton)dialogBuilder.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0)
                            ButtonDialogEconomy.setChecked(false);

                        ButtonDialogEconomy.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusDialogEconomy == 0){
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                }
                                else{
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });

                        blankPolice.setContentView(dialogBuilder);
                        blankPolice.show();
                    }
                });

                // Help and Shop set m_ButtonBackTouch so that leaving for them does not pause the
                // music.
                dialogBuilder2.findViewById(R.id.button11).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice2.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });

                // Opens an external web page through ACTION_VIEW.
                dialogBuilder2.findViewById(R.id.button5).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice2.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-simulator-page")));
                    }
                });

                // Tries the store app through a market: URI and falls back to the https page for
                // the same entry when no app can handle that scheme.
                dialogBuilder2.findViewById(R.id.button193).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice2.dismiss();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });

                dialogBuilder2.findViewById(R.id.button12).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice2.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                    }
                });

                blankPolice2.setContentView(dialogBuilder2);
                blankPolice2.show();
                break;

            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;

            default:
                break;
        }
    }

    /**
     * Restores the game from the first generalinfo row and redraws the header. With no row, the
     * fields keep their current values and the header is not redrawn, but the calendar and event
     * helpers are still built. Manifestation and Zabastovka are recreated on every resume with the
     * current income and city.
     */
    private void initStartData(){
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor c = database.query("generalinfo", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0) {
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
                int buttonIndex = c.getInt(c.getColumnIndex("buttonindex"));

                // buttonindex 1 restores pause and 2 restores play; any other value, including 3,
                // restores double play.
                if (buttonIndex == 1){
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                }
                else if (buttonIndex == 2){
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

                String plus = " (+";
                if (m_PLUSPLUS < 0)
                    plus = " (";

                // Stored popularity is clamped to 0..100, and owning the rating premium forces it
                // to 100, as each tick does.
                if (m_POPULARITY < 0)
                    m_POPULARITY = 0;
                if (m_PremiumShop == null){
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100;

                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                final BigDecimal population = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String POPULATION = DF_For_Popularity.format(population) + " " + getResources().getString(R.string.amount40);
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                int MONTH_PLUSONE = m_MONTH + 1;
                String DAY = String.valueOf(m_DAY);
                if (m_DAY < 10)
                    DAY = "0" + DAY;
                String MONTH = String.valueOf(MONTH_PLUSONE);
                if (MONTH_PLUSONE < 10)
                    MONTH = "0" + MONTH;

                final String DATE = DAY + "." + MONTH + "." + m_YEAR;

                m_TV_Money.setText(MONEY);
                m_TV_Population.setText(POPULATION);
                m_TV_Popularity.setText(POPULARITY);

                if (m_POPULARITY < 30F)
                    m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                else{
                    m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                }

                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                    m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                else{
                    m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                }
                m_DATE_TV.setText(DATE);
            }
        }
        if (c != null) {
            c.close();
        }
        m_calendar = Calendar.getInstance();
        // clear() zeroes every field, so the calendar holds just the stored date at midnight and
        // adding days moves only the date.
        m_calendar.clear();
        // Set Current Date
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka   = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * The inverse of the buttonindex mapping in initStartData. The row is updated where id = 1; if
     * no such row exists, nothing is written.
     */
    private void RecordMainData(){
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues cv = new ContentValues();

            if (m_pause)
                cv.put("buttonindex", 1);
            else if (m_play)
                cv.put("buttonindex", 2);
            else
                cv.put("buttonindex", 3);

            cv.put("money", m_MONEY.toString());
            cv.put("plusplus", m_PLUSPLUS);
            cv.put("city", m_city);
            cv.put("popularity", m_POPULARITY);
            cv.put("population", m_POPULATION.toString());
            cv.put("populationplus", m_POPULATION_PLUS);
            cv.put("year", m_YEAR);
            cv.put("month", m_MONTH);
            cv.put("day", m_DAY);

            database.update("generalinfo", cv, "id" + " = 1", null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes all eight current ratings and the agent fields. It inserts on first launch and
     * updates row id 1 after that.
     */
    private void initBD() {
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("razvedka", m_Rating_razvedka);
            cv.put("kontrrazvedka", m_Rating_kontrrazvedka);
            cv.put("terror", m_Rating_terror);
            cv.put("kryptografia", m_Rating_kryptografia);
            cv.put("podgkadrov", m_Rating_podgkadrov);
            cv.put("voenrazvedka", m_Rating_voenrazvedka);
            cv.put("promshpion", m_Rating_promshpion);
            cv.put("itrazv", m_Rating_itrazv);
            cv.put("numberagent", m_numberAgent);
            cv.put("salaryagent", m_salaryAgent);

            if (m_FirstLaunch) {
                database.insert("securerating", null, cv);
                m_FirstLaunch = false;
            }
            else
                database.update("securerating", cv, "id" + " = 1", null);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reloads the saved ratings into the bars and baselines. Each setRating fires its listener
     * with fromUser false, which unwinds the staged price and popularity; onClickBottom zeroes
     * them afterwards anyway.
     */
    private void CancelChange(){
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor c = database.query("securerating", null, null, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                m_Rating_razvedka = c.getFloat(c.getColumnIndex("razvedka"));
                m_razvedka.setRating(m_Rating_razvedka);

                m_Rating_kontrrazvedka = c.getFloat(c.getColumnIndex("kontrrazvedka"));
                m_kontrrazvedka.setRating(m_Rating_kontrrazvedka);

                m_Rating_terror = c.getFloat(c.getColumnIndex("terror"));
                m_terror.setRating(m_Rating_terror);

                m_Rating_kryptografia = c.getFloat(c.getColumnIndex("kryptografia"));
                m_kryptografia.setRating(m_Rating_kryptografia);

                m_Rating_podgkadrov = c.getFloat(c.getColumnIndex("podgkadrov"));
                m_podgkadrov.setRating(m_Rating_podgkadrov);

                m_Rating_voenrazvedka = c.getFloat(c.getColumnIndex("voenrazvedka"));
                m_voenrazvedka.setRating(m_Rating_voenrazvedka);

                m_Rating_promshpion = c.getFloat(c.getColumnIndex("promshpion"));
                m_promshpion.setRating(m_Rating_promshpion);

                m_Rating_itrazv = c.getFloat(c.getColumnIndex("itrazv"));
                m_itrazv.setRating(m_Rating_itrazv);

            }
        }
        if (c != null) {
            c.close();
        }
    }

    private void HideMenuLower(boolean status){
        if (status){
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
     * Okay requires the income plus the staged price to stay strictly above zero. With 300 income,
     * raising the last bar one star (-675) is rejected: the dialog shows and the bars revert.
     */
    public void onClickBottom(View view) {
        switch (view.getId()) {
            case R.id.button:
                CancelChange();
                break;
            case R.id.button2:
                if (m_PLUSPLUS+m_PRICE_CHANGES > 0){
                    m_Rating_razvedka = m_razvedka.getRating();
                    m_Rating_kontrrazvedka = m_kontrrazvedka.getRating();
                    m_Rating_terror = m_terror.getRating();
                    m_Rating_kryptografia = m_kryptografia.getRating();
                    m_Rating_podgkadrov = m_podgkadrov.getRating();
                    m_Rating_voenrazvedka = m_voenrazvedka.getRating();
                    m_Rating_promshpion = m_promshpion.getRating();
                    m_Rating_itrazv = m_itrazv.getRating();
                    initBD();
                    // When the staged moves save money overall, the (negative) popularity change
                    // is multiplied by 2 * PopularityCoffRating. Lowering the third bar from 3 to
                    // 2 gives +400 income and -0.225 scaled that way.
                    if (m_PRICE_CHANGES > 0)
                        m_POPULARITY_CHANGES *= MyApplication.PopularityCoffRating*2F;
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.moneyranout));
                    builder.show();
                    CancelChange();
                }
                break;
        }
        // Whichever button was pressed, the staged sums are cleared and the bar is hidden again.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }

    /**
     * Each button steps its field by 100 on touch-down. On every ACTION_MOVE after 800 ms held it
     * steps again, so the repeat rate follows move events rather than a clock. The minus buttons
     * clamp at 0 and the plus buttons have no cap; returning true consumes every touch.
     */
    public void ClickPlusMinus(){
        findViewById(R.id.plusminus1).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String s = m_numberAgent_ET.getText().toString().trim();
                        if (!s.equals("")) {
                            long numberAgent = Long.parseLong(s) - 100;
                            if (numberAgent < 0)
                                m_numberAgent_ET.setText("0");
                            else
                                m_numberAgent_ET.setText(String.valueOf(numberAgent));
                        } else
                            m_numberAgent_ET.setText("0");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        final long time = System.currentTimeMillis();
                        if ((time - pressStartTime) > (400 * 2L)) {
                            String s2 = m_numberAgent_ET.getText().toString().trim();
                            if (!s2.equals("")) {
                                long numberAgent2 = Long.parseLong(s2) - 100;
                                if (numberAgent2 < 0)
                                    m_numberAgent_ET.setText("0");
                                else
                                    m_numberAgent_ET.setText(String.valueOf(numberAgent2));
                            } else
                                m_numberAgent_ET.setText("0");
                        }
                        break;

                    // UP falls through to CANCEL so both clear the pressed state.
                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;

                    default:
                        break;
                }
                return true;

            }
        });

        // Agent count plus: an empty field becomes 100, otherwise the count grows by 100. Each
        // step runs the count watcher, which may refuse it if the income would go negative.
        findViewById(R.id.plusminus2).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String s = m_numberAgent_ET.getText().toString().trim();
                        if (!s.equals("")) {
                            long numberAgent = Long.parseLong(s) + 100;
                            m_numberAgent_ET.setText(String.valueOf(numberAgent));
                        } else
                            m_numberAgent_ET.setText("100");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long time = System.currentTimeMillis();
                        if ((time - pressStartTime) > (400 * 2L)) {
                            String s2 = m_numberAgent_ET.getText().toString().trim();
                            if (!s2.equals("")) {
                                long numberAgent2 = Long.parseLong(s2) + 100;
                                m_numberAgent_ET.setText(String.valueOf(numberAgent2));
                            } else
                                m_numberAgent_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        // Salary minus, clamped at 0; each step runs the salary watcher and its popularity effect.
        findViewById(R.id.plusminus3).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String s = m_salaryAgent_ET.getText().toString().trim();
                        if (!s.equals("")) {
                            long salaryAgent = Long.parseLong(s) - 100;
                            if (salaryAgent < 0)
                                m_salaryAgent_ET.setText("0");
                            else
                                m_salaryAgent_ET.setText(String.valueOf(salaryAgent));
                        } else
                            m_salaryAgent_ET.setText("0");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long time = System.currentTimeMillis();
                        if ((time - pressStartTime) > (400 * 2)) {
                            String s2 = m_salaryAgent_ET.getText().toString().trim();
                            if (!s2.equals("")) {
                                long salaryAgent2 = Long.parseLong(s2) - 100;
                                if (salaryAgent2 < 0)
                                    m_salaryAgent_ET.setText("0");
                                else
                                    m_salaryAgent_ET.setText(String.valueOf(salaryAgent2));
                            } else
                                m_salaryAgent_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        // Salary plus by 100; an empty field becomes 100.
        findViewById(R.id.plusminus4).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String s = m_salaryAgent_ET.getText().toString().trim();
                        if (!s.equals("")) {
                            long salaryAgent = Long.parseLong(s) + 100;
                            m_salaryAgent_ET.setText(String.valueOf(salaryAgent));
                        } else
                            m_salaryAgent_ET.setText("100");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long time = System.currentTimeMillis();
                        if ((time - pressStartTime) > (400 * 2)) {
                            String s2 = m_salaryAgent_ET.getText().toString().trim();
                            if (!s2.equals("")) {
                                long salaryAgent2 = Long.parseLong(s2) + 100;
                                m_salaryAgent_ET.setText(String.valueOf(salaryAgent2));
                            } else
                                m_salaryAgent_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
    }

}
