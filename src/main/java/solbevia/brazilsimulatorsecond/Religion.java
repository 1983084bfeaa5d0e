/*
 * Drives a day-by-day simulation screen. A repeating java.util.Timer advances the game one day per
 * tick: it adds m_PLUSPLUS to money and m_POPULATION_PLUS to population, rolls random events, and
 * posts the resulting texts and dialogs to the main thread through uiHandler. The first tab sets
 * eight subsidy amounts with hold-to-repeat ±100 buttons, and a TextWatcher on each amount checks
 * the change against daily income, moves the difference into m_PLUSPLUS and adjusts popularity.
 * State is loaded from the SQLite tables generalinfo and religionsubsidiya in onCreate and
 * onResume, and written back in onPause and on tab switches. onResume must run initStartData
 * before RecoverTimer, because every tick uses the calendar and event objects that initStartData
 * builds.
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
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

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
 * All simulation state lives in this activity's fields. Helpers that the tick creates lazily, such
 * as m_Adviser, m_Epidemic and m_AttackUs, survive pause and resume. The values written by
 * RecordMainData are reloaded from the database by initStartData on every resume.
 */
public class Religion extends Activity {

    /**
     * Log tag, used for the message logged when the tick recomputes the disaster percentage.
     */
    private final String TAG = "Religion";

    /**
     * Created on the first timer tick with the population at that moment. Its GivePopularity
     * result is copied into m_POPULATION_PLUS only then, because the field stays non-null for the
     * rest of this activity instance.
     */
    private PopulationRegulation m_PopulationRegulation;
    /**
     * Created lazily in the tick. The tick reads m_popularity and m_population and sets the show
     * flags on the timer thread. The UI runnable then reads m_Is_Show_popularity and
     * m_Is_Show_population to decide whether to open the warning dialogs.
     */
    private DialogHelpMinRes m_DialogHelpMinRes;
    /**
     * Set to true when leaving for another screen of the app (MainActivity via back, Help, the
     * top-menu Shop icon) or for a restart. While it is true, onPause, onResume and onDestroy skip
     * their commands to BackgroundAudioService, so music keeps playing across those transitions.
     * onResume clears it after its own check.
     */
    private boolean m_ButtonBackTouch = false;

    /**
     * Press start time shared by all sixteen plus/minus touch listeners. Every ACTION_DOWN
     * overwrites it, so the 800 ms hold threshold is measured from the latest press of any button.
     */
    private long pressStartTime;

    /**
     * Settings object that the parameters dialog reads and flips (music, map and economy-dialog
     * switches).
     */
    private Parametrs m_parametrs;
    /**
     * Created on the first tick. Every tick subtracts its GetCurrentKoffForRating value from
     * m_POPULARITY before clamping.
     */
    private PopularityDrop m_PopularityDrop;

    /**
     * Daily money change that each tick adds to m_MONEY. The subsidy watchers move money into and
     * out of it: raising a subsidy by 100 lowers it by 100. Its value of 1000 is a default that
     * initStartData replaces with the saved value, and the restart paths set it back to 1000.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * Game date parts. Each tick keeps them in step with m_calendar, and RecordMainData saves
     * them. m_MONTH uses Calendar's zero-based months, so the first month is 0 and display code
     * adds 1.
     */
    public int m_YEAR = 2016;
    public int m_DAY = 1;
    public int m_MONTH = 0;

    /**
     * Counts ticks between news updates. Starting at 2 makes the first tick produce news; after
     * that the counter cycles 0, 1, 2, so news is generated on every third tick.
     */
    private int m_CountForNews = 2;

    /**
     * Rebuilt by initStartData from m_YEAR, m_MONTH and m_DAY, then advanced one day per tick.
     * Calendar handles the rollover: day 31 of month index 0 plus one day becomes day 1 of month
     * index 1.
     */
    private Calendar m_calendar;

    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;

    private GeneralStaffArmy m_GeneralStaffArmy;
    private AttackUs m_AttackUs;

    /**
     * Runs the tick. A cancelled java.util.Timer cannot schedule again, so every path that resumes
     * play assigns a new Timer before calling RecoverTimer. Pause paths cancel it and set it to
     * null.
     */
    private Timer myTimer;

    /**
     * Country names indexed by the value AttackUs.GetCountry returns. The attack dialogs show the
     * name found at that index.
     */
    private String[] nameCountry;

    private Context m_Context;
    private Adviser m_Adviser;

    /**
     * Comma-separated text. The resource value is only a default, because initStartData overwrites
     * it with the saved "city" column. A disaster splits it on commas and picks one entry at
     * random.
     */
    private String m_city;

    /**
     * Views showing the subsidy amounts. Their text is what the TextWatchers in onCreate parse,
     * and the plus/minus touch listeners change it in steps of 100.
     */
    private TextView m_numberChristianity_ET, m_numberIslam_ET, m_numberHinduism_ET,
            m_numberBuddhism_ET, m_numberSikhism_ET, m_numberJudaism_ET, m_numberBahaism_ET,
            m_numberAtheism_ET;

    /**
     * Last accepted subsidy per religion. Each watcher computes the change as this value minus the
     * new text, so these values must match what m_PLUSPLUS already accounts for.
     * RecordDataReligion saves these values, not the view text.
     */
    private int m_numberChristianity = 0;
    private int m_numberIslam = 0;
    private int m_numberHinduism = 0;
    private int m_numberBuddhism = 0;
    private int m_numberSikhism = 0;
    private int m_numberJudaism = 0;
    private int m_numberBahaism = 0;
    private int m_numberAtheism = 0;

    /**
     * Speed buttons. Their icons are swapped so that only the active mode shows its "_active"
     * image.
     */
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    /**
     * Speed mode flags; every assignment path in the class leaves exactly one of them true.
     * m_pause stops the timer, m_play ticks every 3000 ms and m_doubleplay every 1000 ms.
     * RecordMainData stores them as buttonindex 1, 2 or 3.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;

    /**
     * Top-bar and news views. During play the tick changes them only from the runnable it posts to
     * uiHandler.
     */
    private TextView m_TV_Money, m_TV_Population, m_TV_Popularity, m_DATE_TV,
            m_NEWS_TV;

    /**
     * Created during construction of the activity, which happens on the main thread, so it posts
     * to the main looper. The timer thread sends each tick's view updates and dialogs through it,
     * and onDestroy drops any that are still queued.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Money and population are BigDecimal so that repeated additions stay exact, and they are
     * stored as strings in the database for the same reason. The starting population constant is
     * also what the restart paths restore.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    public BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Popularity is a percentage that the tick clamps into 0–100. m_POPULATION_PLUS is added to
     * the population once per tick.
     */
    public float m_POPULARITY = 50, m_POPULATION_PLUS = 50;

    /**
     * "#,###" prints whole numbers with grouping: 1234567 becomes "1,234,567", using the default
     * locale's separator. DF_For_Popularity keeps one decimal, so 49.96 prints as "50.0".
     * DecimalFormat rounds HALF_EVEN by default.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");

    /**
     * Ten-second countdown that restarts itself in onFinish. This gives a repeating trigger for
     * the ad animation until onDestroy cancels it.
     */
    private CountDownTimer animationCountDownTimer;

    /**
     * Ad GIF; it stays null if loading the drawable throws IOException.
     */
    private GifDrawable adAnimation;

    /**
     * True until the first repeatAnimation call starts playback of the stopped drawable.
     */
    private boolean animationPaused;

    /**
     * Created lazily by the tick or by initStartData. Its m_ratingshop flag pins popularity to
     * 100, a non-zero m_disastershop turns off disasters, and a non-zero m_warshop turns off
     * attacks.
     */
    private PremiumShop m_PremiumShop;

    /**
     * Created once in onCreate, unlike most event helpers, which the tick creates on first use.
     */
    private Disaster m_Disaster;

    /**
     * Created on the first tick with the value m_PLUSPLUS has at that moment.
     */
    private Epidemic m_Epidemic;

    /**
     * Single "money ran out" dialog shared by all eight subsidy watchers. A new one is built only
     * when none is showing, so repeated rejected presses do not stack dialogs.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Assigned every time the second tab is selected. After that, each tick calls
     * UpdateDataBuilding and UpdateDataText on it, and onPause and a switch back to the first tab
     * call SaveDataToBD.
     */
    private ReligionSecond m_RS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the no-title
        // request and fullscreen flags come first. FLAG_KEEP_SCREEN_ON keeps the display on while
        // this screen is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.religion);
        // m_Context is this activity itself. The listeners below use it as their Context and cast
        // it back to Activity for isFinishing checks.
        m_Context = this;

        GifImageView adView = (GifImageView) findViewById(R.id.adButton);
        adAnimation = null;
        try {
            // In GifDrawable a loop count of 0 means loop forever. The drawable is stopped at
            // once, so nothing plays until repeatAnimation starts it.
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        adView.setImageDrawable(adAnimation);
        // Opens the Shop screen with extra type 1. Unlike the top-menu shop icon, this path does
        // not set m_ButtonBackTouch, so onPause sends the pause command to the audio service.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });
        // Without connectivity the ad view and another image are hidden and the countdown is never
        // started, so repeatAnimation is not called on this instance.
        if (!Connectivity.isConnected(m_Context)) {
            adView.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            startTimer();
        }

        // Default only; initStartData replaces it whenever a saved generalinfo row exists.
        m_city = getResources().getString(R.string.cityukraine);

        nameCountry = getResources().getStringArray(R.array.country);

        // Kept for the whole activity. The tick checks its m_Procent and asks it for the
        // probability, cost and affected people of a disaster.
        m_Disaster = new Disaster(m_Context);

        // Starts the background music service with "TEXT_START". Up to API 27 the service is
        // started directly. On newer versions the start is posted to the main looper with a
        // one-second delay. runOnUiThread runs its runnable immediately here, because onCreate
        // already runs on the UI thread.
        final Intent svc = new Intent(this, BackgroundAudioService.class)
                .putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            this.startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            Religion.this.startService(svc);
                        }
                    };
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(runnable, 1000);
                }
            });
        }

        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        // Each top-bar value opens a plain dialog with its own help string when tapped. The three
        // listeners differ only in the string resource.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help24));
                builder.show();
            }
        });

        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);

        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        m_parametrs = new Parametrs(m_Context);

        // setup() is required before adding tabs when the TabHost is found by id rather than
        // hosted by a TabActivity.
        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        m_parametrs = new Parametrs(m_Context);

        TabHost.TabSpec tab1 = tabHost.newTabSpec("tag1");
        tab1.setIndicator(getResources().getString(R.string.religiontab));
        tab1.setContent(R.id.linearLayout);
        tabHost.addTab(tab1);

        TabHost.TabSpec tab2 = tabHost.newTabSpec("tag2");
        tab2.setIndicator(getResources().getString(R.string.tabwidget2));
        tab2.setContent(R.id.linearLayout2);
        tabHost.addTab(tab2);

        tabHost.setCurrentTabByTag("tag1");
        // Every tab indicator is forced to 30 dp high, converted to pixels with the display
        // density: density 2.0 gives 60 px. The first tab's title starts white and the other teal,
        // and onTabChanged swaps these colours.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources()
                    .getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
                    .findViewById(android.R.id.title);
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // Content of the second tab. It is handed, together with this activity, to every new
        // ReligionSecond.
        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
        final Religion m_Religion = this;
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                // Before the second tab opens, the current subsidies are written with
                // RecordDataReligion. Then a new ReligionSecond is built on every switch and
                // filled by its two update calls, replacing the previous instance rather than
                // reusing it.
                if ("tag2".equals(tabId)) {
                    RecordDataReligion();

                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
                            .findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));

                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1)
                            .findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#ffffff"));

                    m_RS = new ReligionSecond(m_Context, MainLayout, m_Religion);
                    m_RS.UpdateDataBuilding();
                    m_RS.UpdateDataText();
                } else if ("tag1".equals(tabId)) {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
                            .findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));

                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1)
                            .findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#00899a"));
                    if (m_RS != null) {
                        m_RS.SaveDataToBD();
                    }
                }
            }
        });

        // The eight amount views, in the order their watchers and plus/minus pairs are set up
        // below.
        m_numberChristianity_ET = (TextView) findViewById(R.id.textView162);
        m_numberIslam_ET = (TextView) findViewById(R.id.textView216);
        m_numberHinduism_ET = (TextView) findViewById(R.id.textView217);
        m_numberBuddhism_ET = (TextView) findViewById(R.id.textView223);
        m_numberSikhism_ET = (TextView) findViewById(R.id.textView35);
        m_numberJudaism_ET = (TextView) findViewById(R.id.textView256);
        m_numberBahaism_ET = (TextView) findViewById(R.id.textView36);
        m_numberAtheism_ET = (TextView) findViewById(R.id.textView257);

        // Seeds or loads the single subsidy row. With an empty table, one row of zeros (the field
        // defaults) is inserted inside a transaction; RecordDataReligion later updates the row
        // with id 1. Otherwise the first row's eight columns replace the zero defaults.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor c_init = db.query("religionsubsidiya", null, null, null, null, null, null);
        // getCount() < 1 already means moveToFirst() fails, so both tests agree and only an empty
        // table takes the insert path.
        if ((c_init != null) && (c_init.getCount() < 1) && (!c_init.moveToFirst())) {
            db.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put("numberchristianity", m_numberChristianity);
                cv.put("numberislam", m_numberIslam);
                cv.put("numberhinduism", m_numberHinduism);
                cv.put("numberbuddhism", m_numberBuddhism);
                cv.put("numbersikhism", m_numberSikhism);
                cv.put("numberjudaism", m_numberJudaism);
                cv.put("numberbahaism", m_numberBahaism);
                cv.put("numberatheism", m_numberAtheism);

                db.insert("religionsubsidiya", null, cv);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } else if ((c_init != null) && (c_init.moveToFirst())) {

            m_numberChristianity = c_init.getInt(c_init.getColumnIndex("numberchristianity"));
            m_numberIslam = c_init.getInt(c_init.getColumnIndex("numberislam"));
            m_numberHinduism = c_init.getInt(c_init.getColumnIndex("numberhinduism"));
            m_numberBuddhism = c_init.getInt(c_init.getColumnIndex("numberbuddhism"));
            m_numberSikhism = c_init.getInt(c_init.getColumnIndex("numbersikhism"));
            m_numberJudaism = c_init.getInt(c_init.getColumnIndex("numberjudaism"));
            m_numberBahaism = c_init.getInt(c_init.getColumnIndex("numberbahaism"));
            m_numberAtheism = c_init.getInt(c_init.getColumnIndex("numberatheism"));

        }
        // The cursor is closed on both the insert path and the load path.
        if (c_init != null) {
            c_init.close();
        }

        // These texts are set before the TextWatchers are attached further down, so showing the
        // loaded values runs no budget check and leaves m_PLUSPLUS and popularity untouched.
        m_numberChristianity_ET.setText(String.valueOf(m_numberChristianity));
        m_numberIslam_ET.setText(String.valueOf(m_numberIslam));
        m_numberHinduism_ET.setText(String.valueOf(m_numberHinduism));
        m_numberBuddhism_ET.setText(String.valueOf(m_numberBuddhism));
        m_numberSikhism_ET.setText(String.valueOf(m_numberSikhism));
        m_numberJudaism_ET.setText(String.valueOf(m_numberJudaism));
        m_numberBahaism_ET.setText(String.valueOf(m_numberBahaism));
        m_numberAtheism_ET.setText(String.valueOf(m_numberAtheism));

        // Attaches the hold-to-repeat ±100 listeners; they only react to touches, so their order
        // relative to the watchers does not matter.
        SetOnTouch();

        // Budget watcher for the first subsidy. It runs after every text change, including changes
        // made by the plus/minus buttons. It treats the new number as the requested subsidy and
        // accepts it only if daily income stays at or above zero.
        m_numberChristianity_ET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Non-empty text is a real amount to check. Empty text falls to the else branch,
                // which treats it as a subsidy of zero.
                if (!m_numberChristianity_ET.getText().toString().trim().equals("")) {

                    // Change as old minus new, so a positive value is a cut and a negative value
                    // is a raise. Old 200 and new 300 gives −100.
                    long checked_m_numberChristianity = m_numberChristianity
                            - Long.parseLong(m_numberChristianity_ET.getText().toString().trim());

                    // Popularity effect is one 3000th of the change, later scaled by 0.4. A raise
                    // of 300 gives −0.1 here, so popularity rises by 0.04 points.
                    float checked_numberofrefugees = checked_m_numberChristianity / 3000f;

                    // Income after the change. With m_PLUSPLUS at 1000, a raise of 300 gives 700
                    // and is accepted. With m_PLUSPLUS at 200, the same raise gives −100 and is
                    // rejected.
                    double rbChecked = checked_m_numberChristianity + m_PLUSPLUS;
                    if (rbChecked >= 0) {
                        // rbChecked equals m_PLUSPLUS only when the change is zero, for example
                        // when the same number is set again; popularity is then left alone.
                        if (rbChecked != m_PLUSPLUS) {

                            float summa = checked_numberofrefugees;
                            // Cuts are multiplied by MyApplication.PopularityCoff before the 0.4
                            // factor, raises are not. Unless that coefficient is 1, a cut and a
                            // raise of the same size move popularity by different amounts.
                            if (checked_m_numberChristianity > 0) {
                                summa = summa * MyApplication.PopularityCoff;
                            }
                            // Subtracting a negative summa raises popularity. Nothing is clamped
                            // here; the next tick clamps the value into 0–100.
                            m_POPULARITY = m_POPULARITY - summa * 0.4f;
                        }

                        // Commit: the change moves into daily income and the new text becomes the
                        // accepted amount. Integer.parseInt throws NumberFormatException for text
                        // beyond the int range.
                        m_PLUSPLUS += checked_m_numberChristianity;
                        m_numberChristianity = Integer.parseInt(m_numberChristianity_ET.getText()
                                .toString().trim());
                    } else {
                        // Rejected change: shows the would-be income, for example "-100", in the
                        // shared dialog unless one is already open.
                        if (myAlertDialog == null || !(myAlertDialog.isShowing())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n"
                                    + getResources().getString(R.string.descmoney)
                                    + dfPopulation.format(rbChecked)
                                    + " "
                                    + getResources().getString(R.string.in)
                                    + " "
                                    + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Puts the last accepted amount back into the view. The watcher is
                        // detached around setText so the revert does not re-enter this method and
                        // go through the check again.
                        if (s.length() != 0) {
                            m_numberChristianity_ET.removeTextChangedListener(this);
                            m_numberChristianity_ET.setText(String.valueOf(m_numberChristianity));
                            m_numberChristianity_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Clearing the field counts as setting the subsidy to zero. The old amount
                    // goes back into income, and popularity drops by amount × 0.4 / 3000 without
                    // PopularityCoff. Clearing 300 adds 300 to m_PLUSPLUS and takes 0.04 points.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberChristianity;
                    m_POPULARITY = m_POPULARITY - m_numberChristianity * 0.4f / 3000f;
                    m_numberChristianity = 0;
                }

            }

            // Only afterTextChanged does any work. The other two TextWatcher callbacks are
            // required by the interface and stay empty in all eight watchers.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same budget check as the first watcher, applied to m_numberIslam and its view.
        m_numberIslam_ET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (!m_numberIslam_ET.getText().toString().trim().equals("")) {

                    // Old minus new. Going from 0 to 500 gives −500, a raise.
                    long checked_m_numberIslam = m_numberIslam
                            - Long.parseLong(m_numberIslam_ET.getText().toString().trim());

                    float checked_numberofrefugees = checked_m_numberIslam / 3000f;

                    // With m_PLUSPLUS at 1000, a raise of 500 leaves 500 and is accepted;
                    // popularity then rises by 500 / 3000 × 0.4 ≈ 0.067.
                    double rbChecked = checked_m_numberIslam + m_PLUSPLUS;
                    if (rbChecked >= 0) {
                        if (rbChecked != m_PLUSPLUS) {

                            float summa = checked_numberofrefugees;
                            // Only cuts are multiplied by PopularityCoff.
                            if (checked_m_numberIslam > 0) {
                                summa = summa * MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - summa * 0.4f;
                        }

                        // Accepted: income changes by the same amount the subsidy moved in the
                        // opposite direction.
                        m_PLUSPLUS += checked_m_numberIslam;
                        m_numberIslam = Integer.parseInt(m_numberIslam_ET.getText().toString()
                                .trim());
                    } else {
                        // Income would drop below zero: warn once, then restore the previous
                        // amount below.
                        if (myAlertDialog == null || !(myAlertDialog.isShowing())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n"
                                    + getResources().getString(R.string.descmoney)
                                    + dfPopulation.format(rbChecked)
                                    + " "
                                    + getResources().getString(R.string.in)
                                    + " "
                                    + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Detaching the watcher keeps the revert from triggering a second check.
                        if (s.length() != 0) {
                            m_numberIslam_ET.removeTextChangedListener(this);
                            m_numberIslam_ET.setText(String.valueOf(m_numberIslam));
                            m_numberIslam_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Empty field: the whole previous amount returns to income with the
                    // uncoefficiented popularity drop.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberIslam;
                    m_POPULARITY = m_POPULARITY - m_numberIslam * 0.4f / 3000f;
                    m_numberIslam = 0;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same budget check for m_numberHinduism.
        m_numberHinduism_ET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (!m_numberHinduism_ET.getText().toString().trim().equals("")) {

                    // Old minus new. A step from 300 to 200 gives +100, a cut.
                    long checked_m_numberHinduism = m_numberHinduism
                            - Long.parseLong(m_numberHinduism_ET.getText().toString().trim());

                    float checked_numberofrefugees = checked_m_numberHinduism / 3000f;

                    // A cut always keeps rbChecked at or above m_PLUSPLUS, so with a non-negative
                    // income it is never rejected here.
                    double rbChecked = checked_m_numberHinduism + m_PLUSPLUS;
                    if (rbChecked >= 0) {
                        if (rbChecked != m_PLUSPLUS) {

                            float summa = checked_numberofrefugees;
                            // A cut of 100 gives summa 100 / 3000 ≈ 0.033, multiplied by
                            // PopularityCoff before the 0.4 factor.
                            if (checked_m_numberHinduism > 0) {
                                summa = summa * MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - summa * 0.4f;
                        }

                        // Income grows by the cut; the new text becomes the accepted amount.
                        m_PLUSPLUS += checked_m_numberHinduism;
                        m_numberHinduism = Integer.parseInt(m_numberHinduism_ET.getText().toString()
                                .trim());
                    } else {
                        // Only one ran-out dialog at a time, shared with the other seven watchers.
                        if (myAlertDialog == null || !(myAlertDialog.isShowing())) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n"
                                    + getResources().getString(R.string.descmoney)
                                    + dfPopulation.format(rbChecked)
                                    + " "
                                    + getResources().getString(R.string.in)
                                    + " "
                                    + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Revert with the watcher detached.
                        if (s.length() != 0) {
                            m_numberHinduism_ET.removeTextChangedListener(this);
                            m_numberHinduism_ET.setText(String.valueOf(m_numberHinduism));
                            m_numberHinduism_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Cleared field treated as zero subsidy.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberHinduism;
                    m_POPULARITY = m_POPULARITY - m_numberHinduism * 0.4f / 3000f;
                    m_numberHinduism = 0;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same budget check for m_numberBuddhism.
        m_numberBuddhism_ET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (!m_numberBuddhism_ET.getText().toString().trim().equals("")) {

                    long checked_m_numberBuddhism = m_numberBuddhism
                            - Long.parseLong(m_numberBuddhism_ET.getText().toString().trim());

                    float checked_numberofrefugees = checked_m_numberBuddhism / 3000f;

                    // With m_PLUSPLUS at 50, a raise of 100 gives −50 and is rejected; the dialog
                    // shows "-50".
                    double rbChecked = checked_m_numberBuddhism + m_PLUSPLUS;
                    if (rbChecked >= 0) {
                        if (rbChecked != m_PLUSPLUS) {

                            float summa = checked_numberofrefugees;
                            // Cuts only are scaled by PopularityCoff.
                            if (checked_m_numberBuddhism > 0) {
                                summa = summa * MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - summa * 0.4f;
                        }

                        // Commit of an accepted change.
                        m_PLUSPLUS += checked_m_numberBuddhism;
                        m_numberBuddhism = Integer.parseInt(m_numberBuddhism_ET.getText().toString()
                                .trim());
                    } else {
                        if (myAlertDialog == null || !(myAlertDialog.isShowing())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n"
                                    + getResources().getString(R.string.descmoney)
                                    + dfPopulation.format(rbChecked)
                                    + " "
                                    + getResources().getString(R.string.in)
                                    + " "
                                    + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Revert with the watcher detached.
                        if (s.length() != 0) {
                            m_numberBuddhism_ET.removeTextChangedListener(this);
                            m_numberBuddhism_ET.setText(String.valueOf(m_numberBuddhism));
                            m_numberBuddhism_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Cleared field returns the amount to income.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberBuddhism;
                    m_POPULARITY = m_POPULARITY - m_numberBuddhism * 0.4f / 3000f;
                    m_numberBuddhism = 0;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same budget check for m_numberSikhism.
        m_numberSikhism_ET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (!m_numberSikhism_ET.getText().toString().trim().equals("")) {

                    long checked_m_numberSikhism = m_numberSikhism
                            - Long.parseLong(m_numberSikhism_ET.getText().toString().trim());

                    float checked_numberofrefugees = checked_m_numberSikhism / 3000f;

                    // Income after the change; zero is still accepted, so a subsidy can use up the
                    // whole daily income.
                    double rbChecked = checked_m_numberSikhism + m_PLUSPLUS;
                    if (rbChecked >= 0) {
                        if (rbChecked != m_PLUSPLUS) {

                            float summa = checked_numberofrefugees;
                            // Cuts only are scaled by PopularityCoff.
                            if (checked_m_numberSikhism > 0) {
                                summa = summa * MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - summa * 0.4f;
                        }

                        // Commit of an accepted change.
                        m_PLUSPLUS += checked_m_numberSikhism;
                        m_numberSikhism = Integer.parseInt(m_numberSikhism_ET.getText().toString()
                                .trim());
                    } else {
                        if (myAlertDialog == null || !(myAlertDialog.isShowing())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n"
                                    + getResources().getString(R.string.descmoney)
                                    + dfPopulation.format(rbChecked)
                                    + " "
                                    + getResources().getString(R.string.in)
                                    + " "
                                    + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Revert with the watcher detached.
                        if (s.length() != 0) {
                            m_numberSikhism_ET.removeTextChangedListener(this);
                            m_numberSikhism_ET.setText(String.valueOf(m_numberSikhism));
                            m_numberSikhism_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Cleared field returns the amount to income.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberSikhism;
                    m_POPULARITY = m_POPULARITY - m_numberSikhism * 0.4f / 3000f;
                    m_numberSikhism = 0;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same budget check for m_numberJudaism.
        m_numberJudaism_ET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (!m_numberJudaism_ET.getText().toString().trim().equals("")) {

                    long checked_m_numberJudaism = m_numberJudaism
                            - Long.parseLong(m_numberJudaism_ET.getText().toString().trim());

                    float checked_numberofrefugees = checked_m_numberJudaism / 3000f;

                    // A change of zero leaves rbChecked equal to m_PLUSPLUS and skips the
                    // popularity update.
                    double rbChecked = checked_m_numberJudaism + m_PLUSPLUS;
                    if (rbChecked >= 0) {
                        if (rbChecked != m_PLUSPLUS) {

                            float summa = checked_numberofrefugees;
                            // Cuts only are scaled by PopularityCoff.
                            if (checked_m_numberJudaism > 0) {
                                summa = summa * MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - summa * 0.4f;
                        }

                        // Commit of an accepted change.
                        m_PLUSPLUS += checked_m_numberJudaism;
                        m_numberJudaism = Integer.parseInt(m_numberJudaism_ET.getText().toString()
                                .trim());
                    } else {
                        if (myAlertDialog == null || !(myAlertDialog.isShowing())) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n"
                                    + getResources().getString(R.string.descmoney)
                                    + dfPopulation.format(rbChecked)
                                    + " "
                                    + getResources().getString(R.string.in)
                                    + " "
                                    + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Revert with the watcher detached.
                        if (s.length() != 0) {
                            m_numberJudaism_ET.removeTextChangedListener(this);
                            m_numberJudaism_ET.setText(String.valueOf(m_numberJudaism));
                            m_numberJudaism_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Cleared field returns the amount to income.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberJudaism;
                    m_POPULARITY = m_POPULARITY - m_numberJudaism * 0.4f / 3000f;
                    m_numberJudaism = 0;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same budget check for m_numberBahaism.
        m_numberBahaism_ET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (!m_numberBahaism_ET.getText().toString().trim().equals("")) {

                    long checked_m_numberBahaism = m_numberBahaism
                            - Long.parseLong(m_numberBahaism_ET.getText().toString().trim());

                    float checked_numberofrefugees = checked_m_numberBahaism / 3000f;

                    // Income after the change, compared against zero.
                    double rbChecked = checked_m_numberBahaism + m_PLUSPLUS;
                    if (rbChecked >= 0) {
                        if (rbChecked != m_PLUSPLUS) {

                            float summa = checked_numberofrefugees;
                            // Cuts only are scaled by PopularityCoff.
                            if (checked_m_numberBahaism > 0) {
                                summa = summa * MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - summa * 0.4f;
                        }

                        // Commit of an accepted change.
                        m_PLUSPLUS += checked_m_numberBahaism;
                        m_numberBahaism = Integer.parseInt(m_numberBahaism_ET.getText().toString()
                                .trim());
                    } else {
                        if (myAlertDialog == null || !(myAlertDialog.isShowing())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n"
                                    + getResources().getString(R.string.descmoney)
                                    + dfPopulation.format(rbChecked)
                                    + " "
                                    + getResources().getString(R.string.in)
                                    + " "
                                    + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Revert with the watcher detached.
                        if (s.length() != 0) {
                            m_numberBahaism_ET.removeTextChangedListener(this);
                            m_numberBahaism_ET.setText(String.valueOf(m_numberBahaism));
                            m_numberBahaism_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Cleared field returns the amount to income.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberBahaism;
                    m_POPULARITY = m_POPULARITY - m_numberBahaism * 0.4f / 3000f;
                    m_numberBahaism = 0;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same budget check for m_numberAtheism, the last of the eight.
        m_numberAtheism_ET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (!m_numberAtheism_ET.getText().toString().trim().equals("")) {

                    long checked_m_numberAtheism = m_numberAtheism
                            - Long.parseLong(m_numberAtheism_ET.getText().toString().trim());

                    float checked_numberofrefugees = checked_m_numberAtheism / 3000f;

                    // Income after the change, compared against zero.
                    double rbChecked = checked_m_numberAtheism + m_PLUSPLUS;
                    if (rbChecked >= 0) {
                        if (rbChecked != m_PLUSPLUS) {

                            float summa = checked_numberofrefugees;
                            // Cuts only are scaled by PopularityCoff.
                            if (checked_m_numberAtheism > 0) {
                                summa = summa * MyApplication.PopularityCoff;
                            }
                            m_POPULARITY = m_POPULARITY - summa * 0.4f;
                        }

                        // Commit of an accepted change.
                        m_PLUSPLUS += checked_m_numberAtheism;
                        m_numberAtheism = Integer.parseInt(m_numberAtheism_ET.getText().toString()
                                .trim());
                    } else {
                        if (myAlertDialog == null || !(myAlertDialog.isShowing())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n"
                                    + getResources().getString(R.string.descmoney)
                                    + dfPopulation.format(rbChecked)
                                    + " "
                                    + getResources().getString(R.string.in)
                                    + " "
                                    + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Revert with the watcher detached.
                        if (s.length() != 0) {
                            m_numberAtheism_ET.removeTextChangedListener(this);
                            m_numberAtheism_ET.setText(String.valueOf(m_numberAtheism));
                            m_numberAtheism_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Cleared field returns the amount to income.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberAtheism;
                    m_POPULARITY = m_POPULARITY - m_numberAtheism * 0.4f / 3000f;
                    m_numberAtheism = 0;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Rewinds the ad GIF to its first frame and stops it while the activity is not visible.
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * Called by the countdown about every ten seconds. The first call starts the stopped drawable.
     * Every call then sets a single loop and resets it, so the GIF plays once per trigger instead
     * of looping continuously.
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
     * Creates the countdown only once. onTick is empty; onFinish runs repeatAnimation and restarts
     * the same timer, so it fires about every 10 s until onDestroy cancels it and clears the
     * field.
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

    @Override
    public void onBackPressed() {
        // super finishes this activity. The flag set right after it keeps onPause and onDestroy
        // from pausing or stopping the music while MainActivity starts.
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Drops tick runnables still queued for the UI so none of them runs after destruction, and
        // cancels the ad countdown. The audio service is stopped only when no in-app navigation
        // flag is set.
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
            animationCountDownTimer = null;
        }
        if (!m_ButtonBackTouch) {
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends "TEXT_PAUSE" to the audio service, using the same immediate-or-delayed start as
        // onCreate, unless the app is moving to another of its own screens.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                this.startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Religion.this.startService(svc);
                            }
                        };
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(runnable, 1000);
                    }
                });
            }
        }

        // Cancelling stops further ticks. java.util.Timer.cancel does not interrupt a tick that is
        // already running, so one last UI update may still be posted. After that, main state goes
        // to generalinfo, subsidies to religionsubsidiya, and the second tab's data is saved if
        // that tab was opened.
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;

        RecordMainData();
        RecordDataReligion();

        if (m_RS != null) {
            m_RS.SaveDataToBD();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends "TEXT_RESUME" to the audio service the same way, unless returning from an in-app
        // transition.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                this.startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Religion.this.startService(svc);
                            }
                        };
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(runnable, 1000);
                    }
                });
            }
        }

        // Cleared only after the check above: a return from Help or Shop skips the resume command
        // once, and later pauses are reported again.
        m_ButtonBackTouch = false;

        // A fresh Timer is needed because onPause cancelled the old one. initStartData must come
        // before RecoverTimer: the first tick runs immediately and uses m_calendar,
        // m_Manifestation and m_Zabastovka without null checks.
        myTimer = new Timer();

        initStartData();

        // The speed mode restored by initStartData decides whether to schedule; in pause mode no
        // tick runs until a speed button is pressed.
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }

    }

    /**
     * Schedules the game tick on myTimer, which must be a live, uncancelled Timer. schedule(task,
     * 0, TIME) runs the first tick at once and then repeats with TIME milliseconds between runs.
     * The arithmetic and random rolls happen on the timer thread; everything that touches views or
     * dialogs is posted to uiHandler.
     */
    private void RecoverTimer() {

        // 3000 ms per game day at normal speed and 1000 ms at double speed, so double speed is
        // actually three times faster.
        long TIME = 3000;
        if (m_doubleplay) {
            TIME = 1000;
        }

        final Religion activity = this;
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Double.toString gives the shortest decimal text of the double, so 1000.0 becomes
                // "1000.0". Building the BigDecimal from that text avoids the long binary
                // expansion that new BigDecimal(double) would produce for values such as 0.1.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));

                // Float.toString works the same way. Adding 50.0f adds "50.0", which gives the
                // population a scale of 1.
                m_POPULATION = m_POPULATION
                        .add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                m_calendar.add(Calendar.DAY_OF_MONTH, 1);

                String MONEY;
                String POPULATION;
                final String POPULARITY;

                // A non-negative delta is shown as "(+…)". For a negative one the "+" is dropped
                // and only the formatted number follows the bracket.
                String plus = " (+";
                if (m_PLUSPLUS < 0) {
                    plus = " (";
                }
                if (m_PremiumShop == null) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                MONEY = MyApplication.foundStringNumber(m_MONEY) + plus
                        + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // divide(BigDecimal, int) takes a rounding mode, not a scale: 4 is
                // BigDecimal.ROUND_HALF_UP, and the result keeps the population's own scale.
                // 196075397.0 divided by 1000000 at scale 1 rounds to 196.1, printed as "196.1"
                // followed by the amount40 text.
                BigDecimal tempBig = m_POPULATION.divide(new BigDecimal("1000000"), 4);

                POPULATION = DF_For_Popularity.format(tempBig) + " "
                        + getResources().getString(R.string.amount40);

                // Created once with the population of the first tick; UpdatePopularity is called
                // only at that point.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }

                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();

                // Clamps popularity into 0–100: 101.3 becomes 100 and −0.5 becomes 0. While
                // m_ratingshop is 1, popularity is pinned to 100 on every tick whatever the drops.
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
                    m_POPULARITY = 100;
                } else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }

                POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                final String DATE;

                // Calendar months are zero-based, so 1 is added for display. Day and month are
                // zero-padded, so day 5 of month index 0 prints as "05.01." followed by the year.
                int month = m_calendar.get(Calendar.MONTH) + 1;
                String day = "";
                String monthOfYear = "";
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                    day = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    day = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                }

                if (month < 10) {
                    monthOfYear = "0" + String.valueOf(month);
                } else {
                    monthOfYear = String.valueOf(month);
                }

                DATE = day + "." + monthOfYear + "." + m_calendar.get(Calendar.YEAR);

                // Copies the advanced date back so that RecordMainData saves it and the event
                // helpers below see the new day.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                // Population divided by 50000 with rounding mode 4 (half-up) at the population's
                // scale, then truncated by the int cast. 196075397.0 gives 3921.50794, rounded to
                // 3921.5 and passed on as 3921.
                int populationForNews = (int) Float
                        .parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                String news = "";
                // News is generated on every third tick. On the other ticks news stays empty, and
                // the UI runnable then leaves the previous news text in place.
                if (m_CountForNews == 2) {
                    news = new MainNews(m_Context, m_city, populationForNews, m_DAY, month).getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                }
                final String finalNews = news;

                // Runs on the timer thread; the matching UpdateDataText call runs later inside the
                // UI runnable.
                if (m_RS != null) {
                    m_RS.UpdateDataBuilding();
                }

                // m_POPULATION_PLUS takes GivePopularity only on the first tick of this activity
                // instance. On later resumes the value loaded by initStartData is kept.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, Religion.this);
                }

                // Below 30, a dialog is requested and SetPopularity(1) is called only while
                // m_popularity is not 1; otherwise the request flag is cleared. SetPopularity(0)
                // is called only above 30, so a popularity of exactly 30 triggers neither call.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }

                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                // Same scheme for the population against MyApplication.PopulationForMinimum. A
                // population exactly equal to the minimum calls neither SetPopulation(1) nor
                // SetPopulation(0).
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0
                        && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }

                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                // Created once with the first tick's population and this activity. GetProbability
                // is rolled every tick; on success SearchId runs here and the advice dialog opens
                // on the UI thread.
                if (m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }

                final boolean m_StatusAdviser = m_Adviser.GetProbability();

                if (m_StatusAdviser) {
                    m_Adviser.SearchId();
                }

                // initStartData rebuilds these two helpers on every resume. Each tick rolls
                // GetProbability first, then GetEvent says whether an event fires, and GetString
                // is called only for a firing event.
                m_Manifestation.GetProbability();
                final boolean m_StatusManifestation = m_Manifestation.GetEvent();

                if (m_StatusManifestation) {
                    m_Manifestation.GetString();
                }

                m_Zabastovka.GetProbability();
                final boolean m_StatusZabastovka = m_Zabastovka.GetEvent();

                if (m_StatusZabastovka) {
                    m_Zabastovka.GetString();
                }

                // Created on the first tick with the income of that moment. GetProcent runs every
                // tick, and the UI runnable applies the epidemic whenever statusEpidemic is false.
                if (m_Epidemic == null) {
                    m_Epidemic = new Epidemic(m_Context, Religion.this, m_city, m_PLUSPLUS);
                }

                m_Epidemic.GetProcent();

                // The disaster percentage is recomputed from the current population only while
                // m_Procent is 0 and the shop has not turned disasters off.
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }

                // Short-circuit: with a non-zero m_disastershop, GetProbability is never called
                // and no disaster occurs.
                boolean statusDisaster = m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability();

                String titleDisaster = null;
                int amountDisaster = 0;
                double costDisaster = 0;
                String[] cityDisaster = new String[0];
                int indexCityDisaster = 0;
                float popularityDisaster = 0;
                // For a disaster, the cost is computed from the current income and a place is
                // picked from m_city split on commas. "a,b,c" gives three entries and nextInt(3)
                // returns 0, 1 or 2; text without a comma always gives index 0.
                if (statusDisaster) {
                    costDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    amountDisaster = m_Disaster.AmountPeople();
                    titleDisaster = m_Disaster.getTitle();
                    popularityDisaster = m_Disaster.getPopularity();
                    Random random = new Random();
                    cityDisaster = m_city.split(",");
                    indexCityDisaster = random.nextInt(cityDisaster.length);
                }

                // Army data is loaded once, with a one-based month: month index 0 is passed as 1.
                if (m_GeneralStaffArmy == null) {
                    int month_military = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month_military, m_YEAR);
                }

                // AttackUs shares the GeneralStaffArmy instance. Its date fields are refreshed
                // every tick and hold the zero-based month.
                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }

                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                boolean m_StatusAttackUs = false, m_StatusDogovor = false, m_StatusWin = false;
                int m_IndexCountry = 0;

                // Attack roll, skipped entirely when m_warshop is non-zero. A rolled country
                // counts only if CheckCountryIs confirms it. With an agreement
                // (CheckCountryDogovor) no battle is fought and the win flag stays false;
                // otherwise AttackCountry decides the outcome.
                if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()) {

                    m_IndexCountry = m_AttackUs.GetCountry();

                    m_StatusAttackUs = m_AttackUs.CheckCountryIs(m_IndexCountry);

                    if (m_StatusAttackUs) {

                        m_StatusDogovor = m_AttackUs.CheckCountryDogovor(m_IndexCountry);

                        if (!m_StatusDogovor) {
                            m_StatusWin = m_AttackUs.AttackCountry(m_IndexCountry);
                        } else {
                            m_StatusWin = false;
                        }

                        m_StatusAttackUs = true;
                    }
                }

                // Final copies so the anonymous Runnable can capture them. They freeze this tick's
                // results even if a later tick changes the fields first.
                // finalM_StatusManifestation holds the Zabastovka result and drives the strike
                // dialog.
                final String finalMONEY = MONEY;
                final boolean finalM_StatusAttackUs = m_StatusAttackUs;
                final boolean finalM_StatusDogovor = m_StatusDogovor;
                final boolean finalM_StatusWin = m_StatusWin;
                final int finalM_IndexCountry = m_IndexCountry;
                final boolean finalM_StatusManifestation = m_StatusZabastovka;
                final boolean finalM_StatusAdviser = m_StatusAdviser;
                final boolean finalStatusDisaster = statusDisaster;
                final String finalTitleDisaster = titleDisaster;
                final String[] finalCityDisaster = cityDisaster;
                final int finalIndexCityDisaster = indexCityDisaster;
                final int finalAmountDisaster = amountDisaster;
                final double finalCostDisaster = costDisaster;
                final float finalPopularityDisaster = popularityDisaster;
                // UI half of the tick, run on the main thread. Dialogs and events here change
                // money, popularity and population, and those changes appear in the next tick's
                // texts.
                uiHandler.post(new Runnable() {

                    public void run() {

                        if (m_RS != null) {
                            m_RS.UpdateDataText();
                        }

                        m_TV_Money.setText(finalMONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);

                        // Popularity below 30 turns the value red.
                        if (m_POPULARITY < 30) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#e00000"));
                        } else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        m_DATE_TV.setText(DATE);

                        // Empty news means a tick without news; the previous text stays.
                        if (!finalNews.equals("")) {
                            m_NEWS_TV.setText(finalNews);
                        }

                        // m_StatusManifestation is the local captured from this tick. When it is
                        // set, the dialog opens and m_Manifestation.m_MONEY and its popularity
                        // cost are deducted.
                        if (m_StatusManifestation) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }

                        // Strike event: shows its dialog and deducts its popularity cost; no money
                        // is taken here.
                        if (finalM_StatusManifestation) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }

                        // The show flag is cleared through Set_Is_Show_Popularity(0) before the
                        // dialog opens, so each request leads to one dialog.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        // Same for the population warning.
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        if (finalM_StatusAdviser) {
                            m_Adviser.GetDialogAdvice();
                        }

                        // Whenever statusEpidemic is false on this tick, the dialog is shown and
                        // money, popularity and population are reduced by the epidemic's amounts.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // Attack outcome. An agreement only shows the defense dialog. A win costs
                        // population. A loss empties the treasury (subtracting money from itself
                        // gives zero), lowers popularity by MyApplication.ProcentForWar and costs
                        // population.
                        if (finalM_StatusAttackUs) {
                            if (finalM_StatusDogovor) {
                                m_AttackUs.DialogDefense(nameCountry[finalM_IndexCountry]);
                            } else {
                                boolean attack = finalM_StatusWin;
                                if (attack) {
                                    m_AttackUs.DialogWin(nameCountry[finalM_IndexCountry]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else {
                                    m_AttackUs.DialogLose(nameCountry[finalM_IndexCountry]);
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION
                                            .subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }

                        if (finalStatusDisaster) {
                            // Disaster dialog that touching outside cannot dismiss, so a choice or
                            // the back key is needed.
                            final Dialog dialogDisaster = new Dialog(m_Context);
                            dialogDisaster.setCanceledOnTouchOutside(false);
                            dialogDisaster.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = LayoutInflater.from(m_Context);
                            LinearLayout LayoutDialog = (LinearLayout) inflater
                                    .inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangleDisaster = new Rect();
                            Window windowDisaster = activity.getWindow();
                            windowDisaster.getDecorView().getWindowVisibleDisplayFrame(
                                    displayRectangleDisaster);
                            // Minimum width is 60 % of the visible window frame: 648 px on a 1080
                            // px wide frame.
                            LayoutDialog.setMinimumWidth((int) (displayRectangleDisaster.width() * 0.6f));

                            ((TextView) LayoutDialog.findViewById(R.id.textView224))
                                    .setText(finalTitleDisaster);
                            ((TextView) LayoutDialog.findViewById(R.id.textView230))
                                    .setText(String.format(
                                            m_Context.getResources().getString(R.string.disaster1),
                                            finalCityDisaster[finalIndexCityDisaster]));
                            ((TextView) LayoutDialog.findViewById(R.id.textView232))
                                    .setText(String.format(
                                            m_Context.getResources().getString(R.string.disaster2),
                                            dfPopulation.format(finalAmountDisaster)));
                            ((TextView) LayoutDialog.findViewById(R.id.textView234))
                                    .setText(String.format(
                                            m_Context.getResources().getString(R.string.disaster3),
                                            dfPopulation.format(finalCostDisaster)));
                            // button21 accepts the losses: popularity falls by the disaster's
                            // popularity value and the population by the affected amount.
                            LayoutDialog.findViewById(R.id.button21)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(
                                                    String.valueOf(finalAmountDisaster)));
                                            dialogDisaster.dismiss();
                                        }
                                    });
                            // Cancelling, for example with the back key, applies the same losses
                            // as button21. dismiss() alone does not call this listener, so the two
                            // paths never both apply.
                            dialogDisaster.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(
                                            String.valueOf(finalAmountDisaster)));
                                    dialogDisaster.dismiss();
                                }
                            });
                            // button22 pays instead: money falls by the cost and popularity rises
                            // by the value the other choice subtracts, while the population is
                            // kept.
                            LayoutDialog.findViewById(R.id.button22)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                            m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
                                            dialogDisaster.dismiss();
                                        }
                                    });
                            dialogDisaster.setContentView(LayoutDialog);
                            // Shown only while the activity is not finishing; any exception from
                            // show is ignored.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    dialogDisaster.show();
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Defeat by population: below MyApplication.PopulationForLose the game
                        // switches to pause, stops the timer and shows a message. The builder has
                        // only a cancel listener, so the reset runs when the dialog is cancelled.
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0) {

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

                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);

                            builder.setMessage(getResources().getString(R.string.buntypopulation));

                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {

                                    // Reset: in-memory state returns to the start values and the
                                    // timer is dropped.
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

                                    // The database helper is closed before the database file is
                                    // deleted. m_ButtonBackTouch is set before the launch intent
                                    // starts with CLEAR_TOP, so leaving this activity sends no
                                    // audio commands.
                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase("DBBrazilSecond");
                                    m_ButtonBackTouch = true;

                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(
                                                    getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });

                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception e) {
                            }

                        }

                        // Defeat by popularity at 1 % or less: the same pause and timer stop, then
                        // two messages in a row. Cancelling the first opens the second, and
                        // cancelling the second runs the same reset as the population defeat.
                        if (m_POPULARITY <= 1) {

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

                            final AlertDialog.Builder popularityBuilder = new AlertDialog.Builder(
                                    m_Context);

                            popularityBuilder.setMessage(getResources().getString(R.string.protest2)
                                    + getResources().getString(R.string.protest3)
                                    + getResources().getString(R.string.protest4));
                            // Cancelling the first message builds and shows the second one.
                            popularityBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);

                                    builder.setMessage(getResources().getString(R.string.protest5)
                                            + getResources().getString(R.string.protest6));

                                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        public void onCancel(DialogInterface dialog) {

                                            // Same reset as the population defeat: start values,
                                            // timer dropped, database deleted, app relaunched with
                                            // CLEAR_TOP.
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
                                                    .getLaunchIntentForPackage(
                                                            getBaseContext().getPackageName());
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                        }
                                    });

                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            builder.show();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });

                            // The first message is shown only while the activity is not finishing.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    popularityBuilder.show();
                                }
                            } catch (Exception e) {
                            }
                        }

                    }

                });
            }

        }, 0, TIME);
    }

    /**
     * Click handler shared by the speed buttons, the settings icon and the shop icon; it
     * dispatches on the view id. Each speed case does nothing when its mode is already active, so
     * repeated taps do not restart the timer.
     */
    public void TopMenu(View v) {
        switch (v.getId()) {
            case R.id.pause:
                // Pause cancels and drops the timer. State is written only later, in onPause.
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
                // Play switches icons and flags, then restarts ticking at the 3000 ms period.
                if (!m_play) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;

                    // A cancelled Timer accepts no new tasks (schedule throws
                    // IllegalStateException), so a new one is created. RecoverTimer then reads the
                    // flags set just above to pick the period.
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();

                    RecoverTimer();
                }
                break;

            case R.id.doubleplay:
                // Double speed: same sequence as play, but with m_doubleplay set.
                if (!m_doubleplay) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;

                    // m_doubleplay is already true here, so RecoverTimer uses the 1000 ms period.
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();

                    RecoverTimer();
                }
                break;

            case R.id.imageView:

                // Settings dialog whose buttons lead to restart, parameters, help, and external
                // pages.
                final Dialog dialogSettings = new Dialog(m_Context);
                dialogSettings.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater_window_settings = LayoutInflater.from(this);
                LinearLayout LayoutDialog_settings = (LinearLayout) inflater_window_settings.inflate(
                        R.layout.dialogsettings, null, false);

                final Activity activity_settings = this;

                ((Button) LayoutDialog_settings.findViewById(R.id.button10))
                        .setOnClickListener(new View.OnClickListener() {
                            // Restart confirmation, at least 60 % of the visible window width.
                            public void onClick(View v) {
                                dialogSettings.dismiss();
                                final Dialog DialogRestart = new Dialog(m_Context);
                                DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = LayoutInflater.from(m_Context);
                                LinearLayout LayoutDialog = (LinearLayout) inflater.inflate(
                                        R.layout.dialogevent, null, false);

                                Rect displayRectangle = new Rect();
                                Window window = activity_settings.getWindow();
                                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                                LayoutDialog.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                                ((TextView) LayoutDialog.findViewById(R.id.textView230))
                                        .setText(getResources().getString(R.string.restartmsg));
                                LayoutDialog.findViewById(R.id.button22)
                                        .setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View arg0) {

                                                // Confirmed restart: like the defeat reset, but
                                                // money is also set to zero. The database is closed
                                                // and deleted, and the app is relaunched with
                                                // CLEAR_TOP.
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

                                                if (myTimer != null) {
                                                    myTimer.cancel();
                                                }
                                                myTimer = null;
                                                DBHelper.getInstance(m_Context).close();
                                                deleteDatabase("DBBrazilSecond");

                                                Intent i = getBaseContext()
                                                        .getPackageManager()
                                                        .getLaunchIntentForPackage(
                                                                getBaseContext().getPackageName());
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                m_ButtonBackTouch = true;

                                                startActivity(i);
                                                DialogRestart.dismiss();
                                            }
                                        });
                                // button21 only closes the confirmation.
                                LayoutDialog.findViewById(R.id.button21).setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                DialogRestart.dismiss();
                                            }
                                        });
                                DialogRestart.setContentView(LayoutDialog);
                                DialogRestart.show();
                            }
                        });
                ((Button) LayoutDialog_settings.findViewById(R.id.button19))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialogSettings.dismiss();

                                // Parameters dialog, at least 80 % of the visible window width.
                                final Dialog DialogParametrs = new Dialog(m_Context);

                                DialogParametrs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = LayoutInflater.from(m_Context);
                                LinearLayout LayoutDialog = (LinearLayout) inflater.inflate(
                                        R.layout.dialogparametrs, null, false);

                                Rect displayRectangle = new Rect();
                                Window window = activity_settings.getWindow();
                                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                                LayoutDialog.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                                final ImageView ButtonMusic = (ImageView) LayoutDialog
                                        .findViewById(R.id.imageView52);
                                // The off icon is set only for status 0; otherwise the layout's
                                // own image stays.
                                if (m_parametrs.m_StatusMusic == 0) {
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                }

                                ButtonMusic.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        // Flips the stored music status. Turning music on starts
                                        // the service with "TEXT_START" using the
                                        // immediate-or-delayed scheme; turning it off stops the
                                        // service.
                                        if (m_parametrs.m_StatusMusic == 0) {
                                            m_parametrs.ChangeMusicStatus(1);
                                            ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                            final Intent svc = new Intent(activity_settings,
                                                    BackgroundAudioService.class).putExtra("status",
                                                    "TEXT_START");
                                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                                                Religion.this.startService(svc);
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Runnable runnable = new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Religion.this.startService(svc);
                                                            }
                                                        };
                                                        Handler handler = new Handler(
                                                                Looper.getMainLooper());
                                                        handler.postDelayed(runnable, 1000);
                                                    }
                                                });
                                            }
                                        } else {
                                            m_parametrs.ChangeMusicStatus(0);
                                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                            stopService(new Intent(activity_settings,
                                                    BackgroundAudioService.class));
                                        }
                                    }
                                });

                                final ToggleButton ButtonMap = (ToggleButton) LayoutDialog
                                        .findViewById(R.id.toggleButton);
                                // Only the checked state is set from code; for status 0 the
                                // layout's default stays.
                                if (m_parametrs.m_StatusMap == 1) {
                                    ButtonMap.setChecked(true);
                                }

                                // The ToggleButton has already flipped itself when onClick runs.
                                // setChecked then forces it to the newly stored value, so the view
                                // and Parametrs agree even if they started out different.
                                ButtonMap.setOnClickListener(new View.OnClickListener() {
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

                                final ToggleButton ButtonDialogEconomy = (ToggleButton) LayoutDialog
                                        .findViewById(R.id.toggleButton2);
                                // Only the unchecked state is set from code; for other statuses
                                // the layout's default stays.
                                if (m_parametrs.m_StatusDialogEconomy == 0) {
                                    ButtonDialogEconomy.setChecked(false);
                                }
                                // Same flip-and-force pattern as the map toggle, for the economy
                                // dialog setting.
                                ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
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

                                DialogParametrs.setContentView(LayoutDialog);
                                DialogParametrs.show();
                            }
                        });

                ((Button) LayoutDialog_settings.findViewById(R.id.button11))
                        .setOnClickListener(new View.OnClickListener() {
                            // Help is opened with the in-app flag set, so music keeps playing.
                            public void onClick(View v) {
                                dialogSettings.dismiss();
                                m_ButtonBackTouch = true;
                                startActivity(new Intent(m_Context, Help.class));
                            }
                        });

                // Opens an external web page with ACTION_VIEW.
                LayoutDialog_settings.findViewById(R.id.button5).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogSettings.dismiss();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://www.facebook.com/sample-game-page-0000000000")));
                            }
                        });

                LayoutDialog_settings.findViewById(R.id.button193).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogSettings.dismiss();
                                // Tries the store app through a market: URI first and falls back
                                // to the web address when no app handles it
                                // (ActivityNotFoundException).
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                                }
                            }
                        });

                // Opens the developer's store page in a browser or store app.
                LayoutDialog_settings.findViewById(R.id.button12).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogSettings.dismiss();
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
                            }
                        });

                dialogSettings.setContentView(LayoutDialog_settings);
                dialogSettings.show();
                break;
            // Shop opened with the in-app flag set, unlike the ad button in onCreate.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;

        }

    }

    /**
     * Loads the first generalinfo row, restores the speed mode and its icons, and refreshes the
     * top bar. With no row, the fields keep their current values. In every case it rebuilds
     * m_calendar and creates new Manifestation and Zabastovka objects, which the tick uses without
     * null checks.
     */
    private void initStartData() {

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor c_general = db.query("generalinfo", null, null, null, null, null, null);

        if ((c_general != null) && (c_general.getCount() > 0) && (c_general.moveToFirst())) {

            // Money and population are parsed from their stored strings, so they come back exact;
            // popularity and growth are floats.
            m_MONEY = new BigDecimal(c_general.getString(c_general.getColumnIndex("money")));
            m_PLUSPLUS = c_general.getDouble(c_general.getColumnIndex("plusplus"));
            m_POPULARITY = c_general.getFloat(c_general.getColumnIndex("popularity"));
            m_city = c_general.getString(c_general.getColumnIndex("city"));
            m_POPULATION = new BigDecimal(c_general.getString(c_general.getColumnIndex("population")));
            m_POPULATION_PLUS = c_general.getFloat(c_general.getColumnIndex("populationplus"));
            m_YEAR = c_general.getInt(c_general.getColumnIndex("year"));
            m_MONTH = c_general.getInt(c_general.getColumnIndex("month"));
            m_DAY = c_general.getInt(c_general.getColumnIndex("day"));

            // 1 restores pause, 2 restores play, and any other value restores double speed,
            // matching the 1/2/3 written by RecordMainData.
            int ButtonIndex = c_general.getInt(c_general.getColumnIndex("buttonindex"));

            if (ButtonIndex == 1) {
                m_pause = true;
                m_play = false;
                m_doubleplay = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            } else if (ButtonIndex == 2) {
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

            // Same sign rule as in the tick: a negative delta is shown without "+".
            String plus = " (+";
            if (m_PLUSPLUS < 0) {
                plus = " (";
            }

            // Same clamp as the tick, including the m_ratingshop pin to 100.
            if (m_POPULARITY < 0) {
                m_POPULARITY = 0;
            }

            if (m_PremiumShop == null) {
                m_PremiumShop = new PremiumShop(m_Context);
            }

            if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
                m_POPULARITY = 100;
            }

            String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus
                    + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
            // Rounding mode 4 (half-up) at the population's scale, as in the tick.
            BigDecimal tempBig = m_POPULATION.divide(new BigDecimal("1000000"), 4);
            String POPULATION = DF_For_Popularity.format(tempBig) + " "
                    + getResources().getString(R.string.amount40);
            String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

            String DATE;
            int month = m_MONTH + 1;
            String day = "";
            String monthOfYear = "";
            if (m_DAY < 10) {
                day = "0" + String.valueOf(m_DAY);
            } else {
                day = String.valueOf(m_DAY);
            }

            if (month < 10) {
                monthOfYear = "0" + String.valueOf(month);
            } else {
                monthOfYear = String.valueOf(month);
            }

            DATE = day + "." + monthOfYear + "." + m_YEAR;

            m_TV_Money.setText(MONEY);
            m_TV_Population.setText(POPULATION);
            m_TV_Popularity.setText(POPULARITY);

            // Popularity below 30 is shown red.
            if (m_POPULARITY < 30) {
                m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            } else {
                m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
            }

            // The population is also coloured here against MyApplication.PopulationForMinimum; the
            // tick changes only the population text, not its colour.
            if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0) {
                m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
            } else {
                m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
            }
            m_DATE_TV.setText(DATE);
        }

        // The cursor is closed whether or not a row was found.
        if (c_general != null) {
            c_general.close();
        }

        // clear() zeroes every field, including the time of day. set() then takes the zero-based
        // m_MONTH, so the calendar holds exactly the saved date.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Both helpers receive the income and place text at this moment. m_PLUSPLUS is passed as a
        // double value, so later subsidy changes reach them only when the next resume rebuilds
        // them.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);

    }

    /**
     * Writes the core state into the generalinfo row with id 1 inside a transaction. update only
     * changes rows that exist and inserts none, so the data is saved only if that row is present.
     */
    private void RecordMainData() {

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();

        try {
            ContentValues cv = new ContentValues();

            // Speed mode encoded as 1 for pause, 2 for play and 3 for double speed, the values
            // initStartData decodes.
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else if (m_play) {
                cv.put("buttonindex", 2);
            } else {
                cv.put("buttonindex", 3);
            }

            // Money and population are stored as BigDecimal strings to keep them exact.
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
     * Sixteen hold-to-repeat buttons, a minus and a plus for each of the eight subsidy views, with
     * odd ids for minus and even ids for plus. Every step goes through setText, which triggers
     * that view's TextWatcher and its budget check, so a rejected step is reverted there.
     * Returning true consumes each event, so these views never receive a click.
     */
    @SuppressLint("SetTextI18n")
    private void SetOnTouch() {

        findViewById(R.id.plusminus1).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    // Press: store the start time, show the pressed state and step by −100 with a
                    // floor of 0. "250" becomes "150", "50" becomes "0", and an empty field
                    // becomes "0".
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberChristianity_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time - 100;
                            if (time < 0) {
                                m_numberChristianity_ET.setText("0");
                            } else {
                                m_numberChristianity_ET.setText(String.valueOf(time));
                            }
                        } else {
                            m_numberChristianity_ET.setText("0");
                        }
                        break;

                    // Release or cancel only clears the pressed state; no step happens on release.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    // After 800 ms of holding, every ACTION_MOVE event repeats the step, so the
                    // repeat rate follows the touch events delivered rather than a clock.
                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberChristianity_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time - 100;
                                if (time < 0) {
                                    m_numberChristianity_ET.setText("0");
                                } else {
                                    m_numberChristianity_ET.setText(String.valueOf(time));
                                }
                            } else {
                                m_numberChristianity_ET.setText("0");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Plus button for the same view: +100 per step with no upper limit here. An empty field
        // becomes "100". The watcher rejects a step that would push income below zero.
        findViewById(R.id.plusminus2).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        // "900" becomes "1000"; the watcher then takes 100 more from m_PLUSPLUS or
                        // reverts the text.
                        String timeText = m_numberChristianity_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time + 100;
                            m_numberChristianity_ET.setText(String.valueOf(time));
                        } else {
                            m_numberChristianity_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberChristianity_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time + 100;
                                m_numberChristianity_ET.setText(String.valueOf(time));
                            } else {
                                m_numberChristianity_ET.setText("100");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Minus button for m_numberIslam_ET: −100 with a floor of 0.
        findViewById(R.id.plusminus3).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberIslam_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time - 100;
                            if (time < 0) {
                                m_numberIslam_ET.setText("0");
                            } else {
                                m_numberIslam_ET.setText(String.valueOf(time));
                            }
                        } else {
                            m_numberIslam_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    // Repeats once per move event after 800 ms, measured from the shared
                    // pressStartTime.
                    case MotionEvent.ACTION_MOVE:

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberIslam_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time - 100;
                                if (time < 0) {
                                    m_numberIslam_ET.setText("0");
                                } else {
                                    m_numberIslam_ET.setText(String.valueOf(time));
                                }
                            } else {
                                m_numberIslam_ET.setText("0");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Plus button for m_numberIslam_ET: +100 per step, with an empty field becoming "100".
        findViewById(R.id.plusminus4).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberIslam_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time + 100;
                            m_numberIslam_ET.setText(String.valueOf(time));
                        } else {
                            m_numberIslam_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberIslam_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time + 100;
                                m_numberIslam_ET.setText(String.valueOf(time));
                            } else {
                                m_numberIslam_ET.setText("100");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Minus button for m_numberHinduism_ET, with the same floor of 0 and the same 800 ms
        // repeat.
        findViewById(R.id.plusminus5).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberHinduism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time - 100;
                            if (time < 0) {
                                m_numberHinduism_ET.setText("0");
                            } else {
                                m_numberHinduism_ET.setText(String.valueOf(time));
                            }
                        } else {
                            m_numberHinduism_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberHinduism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time - 100;
                                if (time < 0) {
                                    m_numberHinduism_ET.setText("0");
                                } else {
                                    m_numberHinduism_ET.setText(String.valueOf(time));
                                }
                            } else {
                                m_numberHinduism_ET.setText("0");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Plus button for m_numberHinduism_ET.
        findViewById(R.id.plusminus6).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberHinduism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time + 100;
                            m_numberHinduism_ET.setText(String.valueOf(time));
                        } else {
                            m_numberHinduism_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberHinduism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time + 100;
                                m_numberHinduism_ET.setText(String.valueOf(time));
                            } else {
                                m_numberHinduism_ET.setText("100");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Minus button for m_numberBuddhism_ET.
        findViewById(R.id.plusminus7).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberBuddhism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time - 100;
                            if (time < 0) {
                                m_numberBuddhism_ET.setText("0");
                            } else {
                                m_numberBuddhism_ET.setText(String.valueOf(time));
                            }
                        } else {
                            m_numberBuddhism_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberBuddhism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time - 100;
                                if (time < 0) {
                                    m_numberBuddhism_ET.setText("0");
                                } else {
                                    m_numberBuddhism_ET.setText(String.valueOf(time));
                                }
                            } else {
                                m_numberBuddhism_ET.setText("0");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Plus button for m_numberBuddhism_ET.
        findViewById(R.id.plusminus8).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberBuddhism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time + 100;
                            m_numberBuddhism_ET.setText(String.valueOf(time));
                        } else {
                            m_numberBuddhism_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberBuddhism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time + 100;
                                m_numberBuddhism_ET.setText(String.valueOf(time));
                            } else {
                                m_numberBuddhism_ET.setText("100");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Minus button for m_numberSikhism_ET.
        findViewById(R.id.plusminus9).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberSikhism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time - 100;
                            if (time < 0) {
                                m_numberSikhism_ET.setText("0");
                            } else {
                                m_numberSikhism_ET.setText(String.valueOf(time));
                            }
                        } else {
                            m_numberSikhism_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberSikhism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time - 100;
                                if (time < 0) {
                                    m_numberSikhism_ET.setText("0");
                                } else {
                                    m_numberSikhism_ET.setText(String.valueOf(time));
                                }
                            } else {
                                m_numberSikhism_ET.setText("0");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Plus button for m_numberSikhism_ET.
        findViewById(R.id.plusminus10).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberSikhism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time + 100;
                            m_numberSikhism_ET.setText(String.valueOf(time));
                        } else {
                            m_numberSikhism_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberSikhism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time + 100;
                                m_numberSikhism_ET.setText(String.valueOf(time));
                            } else {
                                m_numberSikhism_ET.setText("100");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Minus button for m_numberJudaism_ET.
        findViewById(R.id.plusminus11).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberJudaism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time - 100;
                            if (time < 0) {
                                m_numberJudaism_ET.setText("0");
                            } else {
                                m_numberJudaism_ET.setText(String.valueOf(time));
                            }
                        } else {
                            m_numberJudaism_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberJudaism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time - 100;
                                if (time < 0) {
                                    m_numberJudaism_ET.setText("0");
                                } else {
                                    m_numberJudaism_ET.setText(String.valueOf(time));
                                }
                            } else {
                                m_numberJudaism_ET.setText("0");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Plus button for m_numberJudaism_ET.
        findViewById(R.id.plusminus12).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberJudaism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time + 100;
                            m_numberJudaism_ET.setText(String.valueOf(time));
                        } else {
                            m_numberJudaism_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberJudaism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time + 100;
                                m_numberJudaism_ET.setText(String.valueOf(time));
                            } else {
                                m_numberJudaism_ET.setText("100");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Minus button for m_numberBahaism_ET.
        findViewById(R.id.plusminus13).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberBahaism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time - 100;
                            if (time < 0) {
                                m_numberBahaism_ET.setText("0");
                            } else {
                                m_numberBahaism_ET.setText(String.valueOf(time));
                            }
                        } else {
                            m_numberBahaism_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberBahaism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time - 100;
                                if (time < 0) {
                                    m_numberBahaism_ET.setText("0");
                                } else {
                                    m_numberBahaism_ET.setText(String.valueOf(time));
                                }
                            } else {
                                m_numberBahaism_ET.setText("0");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Plus button for m_numberBahaism_ET.
        findViewById(R.id.plusminus14).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberBahaism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time + 100;
                            m_numberBahaism_ET.setText(String.valueOf(time));
                        } else {
                            m_numberBahaism_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberBahaism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time + 100;
                                m_numberBahaism_ET.setText(String.valueOf(time));
                            } else {
                                m_numberBahaism_ET.setText("100");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Minus button for m_numberAtheism_ET.
        findViewById(R.id.plusminus15).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberAtheism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time - 100;
                            if (time < 0) {
                                m_numberAtheism_ET.setText("0");
                            } else {
                                m_numberAtheism_ET.setText(String.valueOf(time));
                            }
                        } else {
                            m_numberAtheism_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberAtheism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time - 100;
                                if (time < 0) {
                                    m_numberAtheism_ET.setText("0");
                                } else {
                                    m_numberAtheism_ET.setText(String.valueOf(time));
                                }
                            } else {
                                m_numberAtheism_ET.setText("0");
                            }
                        }
                        break;

                }
                return true;

            }

        });

        // Plus button for m_numberAtheism_ET, the last pair.
        findViewById(R.id.plusminus16).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long pressDuration;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String timeText = m_numberAtheism_ET.getText().toString().trim();

                        if (!(timeText.equals(""))) {
                            long time = Long.parseLong(timeText);
                            time = time + 100;
                            m_numberAtheism_ET.setText(String.valueOf(time));
                        } else {
                            m_numberAtheism_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Её смысл в том, что мы обрабатываем перемещение пальца

                        pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String timeText2 = m_numberAtheism_ET.getText().toString().trim();
                            if (!(timeText2.equals(""))) {
                                long time = Long.parseLong(timeText2);
                                time = time + 100;
                                m_numberAtheism_ET.setText(String.valueOf(time));
                            } else {
                                m_numberAtheism_ET.setText("100");
                            }
                        }
                        break;

                }
                return true;

            }

        });

    }

    /**
     * Saves the eight accepted subsidy values, not the view text, into the religionsubsidiya row
     * with id 1 inside a transaction. Like RecordMainData, the update inserts nothing if that row
     * is missing. onPause and the switch to the second tab call it.
     */
    private void RecordDataReligion() {

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();

        try {
            ContentValues cv = new ContentValues();
            cv.put("numberchristianity", m_numberChristianity);
            cv.put("numberislam", m_numberIslam);
            cv.put("numberhinduism", m_numberHinduism);
            cv.put("numberbuddhism", m_numberBuddhism);
            cv.put("numbersikhism", m_numberSikhism);
            cv.put("numberjudaism", m_numberJudaism);
            cv.put("numberbahaism", m_numberBahaism);
            cv.put("numberatheism", m_numberAtheism);

            db.update("religionsubsidiya", cv, "id = 1", null);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
