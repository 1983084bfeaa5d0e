/*
 * Shows a list of questions and answers while the simulation keeps running underneath, with the
 * same status labels, speed buttons and settings menu. onResume loads the saved state from the
 * generalinfo table. Unless the game is paused, RecoverTimer then schedules a TimerTask that
 * advances one game day per tick. Each tick updates money, population, popularity and the date,
 * rolls events, wars and disasters, and lets every economy dialog update its buildings. The work
 * runs on the timer thread, and one Runnable per tick is posted to uiHandler to update views and
 * show dialogs. onPause cancels the timer and writes everything back through RecordMainData and
 * the dialogs' SaveDataToBD.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * All simulation state lives in fields of this activity. Those fields are read and written both by
 * the timer's background thread and by the Runnables posted to the UI thread, so a change made in
 * a dialog callback is seen by the next tick.
 */
public class Help extends Activity {

    private final String TAG = "Help";
    private Context m_Context;
    /**
     * Set to true when this activity is left for another screen of the app, such as back, shop,
     * help or restart. While it is true, onPause and onDestroy neither pause nor stop the
     * background audio service. onResume sets it back to false.
     */
    private boolean m_ButtonBackTouch = false;
    private TextView m_TV_Money, m_TV_Population, m_TV_Popularity,m_DATE_TV;
    private TextView m_NEWS_TV;
    /**
     * Drives the daily tick. A cancelled java.util.Timer cannot schedule again, so every restart
     * of the tick first assigns a new Timer and only then calls RecoverTimer.
     */
    private Timer myTimer;
    /**
     * Speed mode. Every assignment in this class sets exactly one of the three to true.
     * RecordMainData stores the mode as buttonindex 1, 2 or 3.
     */
    private Boolean m_pause = false, m_play = true,m_doubleplay = false;
    private ImageView m_pause_IV, m_play_IV,m_doubleplay_IV;
    private String m_city;
    /**
     * Built while the activity is constructed, so runnables posted from the timer thread run on
     * the thread that owns the views. onDestroy empties its queue.
     */
    private final Handler uiHandler = new Handler();
    private Disaster m_Disaster;
    /**
     * Treasury, kept as a BigDecimal so daily additions keep exact decimal values. It is saved as
     * a string and parsed back in initStartData.
     */
    private BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Amount added to the treasury on every tick. A negative value shrinks the treasury, and the
     * money label then gets no plus sign inside its brackets.
     */
    public double m_PLUSPLUS = 1000.0;
    /**
     * Population, grown by m_POPULATION_PLUS each tick. It is compared with the MyApplication
     * thresholds for the low population prompt and for the end of the game.
     */
    private BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Popularity is a percentage clamped to 0..100 at the start of each tick. m_POPULATION_PLUS is
     * the daily growth, replaced once by the PopulationRegulation result on the first tick.
     */
    private float m_POPULARITY = 50.0f, m_POPULATION_PLUS = 50.0f;
    /**
     * Game date with a zero-based month, as Calendar uses it. m_CountForNews starts at 2, so the
     * very first tick already produces a news line.
     */
    private int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1,m_CountForNews = 2;
    /**
     * Backing data for the expandable list built in onCreate. groupData holds one map per
     * question, and childData holds, for each question, a one-element list with its answer.
     */
    ExpandableListView elvMain;
    ArrayList<java.util.Map<String, String>> groupData;
    Map<String, String> m;
    ArrayList<java.util.Map<String, String>> childDataItem;
    ArrayList<ArrayList<java.util.Map<String, String>>> childData;
    /**
     * Manifestation and Zabastovka are rebuilt by initStartData on every resume. The tick calls
     * them without a null check, so initStartData must run before RecoverTimer.
     */
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    /**
     * PopularityDrop and PopulationRegulation are built lazily on the first tick, using the
     * population at that moment, and are then reused.
     */
    private PopularityDrop m_PopularityDrop;
    private PopulationRegulation m_PopulationRegulation;
    /**
     * Date source for the tick. initStartData rebuilds it from m_YEAR, m_MONTH and m_DAY, and each
     * tick adds one day so that Calendar handles month and year rollover.
     */
    private Calendar m_calendar;
    /**
     * Ad button animation, replayed by animationCountDownTimer every ten seconds. animationPaused
     * stays true until repeatAnimation starts the drawable for the first time.
     */
    private GifDrawable adAnimation;
    private CountDownTimer animationCountDownTimer;
    private boolean animationPaused;
    private Parametrs m_parametrs;
    /**
     * Used only by the disaster dialog. It groups whole numbers in thousands, so 1234567 is shown
     * as 1,234,567 with the default locale's separator.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Country names, indexed by the value that AttackUs.GetCountry returns, for the war dialogs.
     */
    private String[] nameCountry;
    /**
     * The war helpers and the twelve economy dialogs start null and are created on the first tick
     * that needs them. onPause saves only the economy dialogs that already exist.
     */
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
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
     * Formats popularity and population in millions with exactly one decimal and grouped
     * thousands. The integer part is optional, so 0.5 is shown as .5 and 1234.56 as 1,234.6.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    private Epidemic m_Epidemic = null;
    private PremiumShop m_PremiumShop = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    /**
     * Sets up a full-screen window that keeps the screen on, the ad button, the audio service
     * start, status labels with help popups, and the question list. The simulation state is loaded
     * later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these window calls come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.help);
        m_Context = this;
        GifImageView GIV = (GifImageView) findViewById(R.id.adButton);
        // adAnimation stays null if the GIF cannot be read, and the view then gets no drawable.
        adAnimation = null;
        try {
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            // A loop count of 0 lets the GIF repeat without end once it runs. It is stopped
            // straight away, and only repeatAnimation starts it.
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        GIV.setImageDrawable(adAnimation);
        // Opens Shop with the extra type set to 1.
        GIV.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent MinorResources = new Intent(m_Context, Shop.class);
                MinorResources.putExtra("type", 1);
                m_Context.startActivity(MinorResources);
            }
        });
        // When Connectivity.isConnected returns false, the ad button and imageView212 are hidden
        // and the replay countdown is never started.
        if (!Connectivity.isConnected(m_Context)) {
            GIV.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        }else{
            startTimer();
        }
        // Default city list from resources; initStartData replaces it with the stored list when a
        // saved row exists. The disaster code splits this string on commas.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);
        // Sends TEXT_START to the audio service. On SDK 27 and below the service starts directly;
        // on newer versions the start is posted to a main-looper handler with a one-second delay.
        // onPause, onResume and the music toggle use the same pattern.
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable delayedUpdate = new Runnable(){
                        public void run(){
                            startService(svc);
                        }
                    };
                    Handler updateHandler = new Handler(Looper.getMainLooper());
                    updateHandler.postDelayed(delayedUpdate, 1000);
                }
            });
        }
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        // Each status label opens a plain alert with its own help text.
        m_TV_Money.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ADbuilder = new AlertDialog.Builder(m_Context);
                ADbuilder.setMessage(getResources().getString(R.string.help24));
                ADbuilder.show();
            }
        });
        m_TV_Popularity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ADbuilder = new AlertDialog.Builder(m_Context);
                ADbuilder.setMessage(getResources().getString(R.string.help25));
                ADbuilder.show();
            }
        });
        m_TV_Population.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ADbuilder = new AlertDialog.Builder(m_Context);
                ADbuilder.setMessage(getResources().getString(R.string.help26));
                ADbuilder.show();
            }
        });
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        // The initial icons mark play mode, which matches m_play's default of true. initStartData
        // replaces them according to the saved buttonindex.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
        String[] groupFrom;
        String[] childFrom;
        String[] groups = getResources().getStringArray(R.array.faqtitle);
        String[] phones = getResources().getStringArray(R.array.faqmessage);
        groupData = new ArrayList<Map<String, String>>();
        // One map per question title, stored under the key groupName, which groupFrom binds to
        // text1 of local_list_item.
        for (String group : groups) {
            m = new HashMap<String, String>();
            m.put("groupName", group);
            groupData.add(m);
        }
        groupFrom = new String[]{"groupName"};
        int groupTo[] = new int[]{android.R.id.text1};
        childData = new ArrayList<ArrayList<Map<String, String>>>();
        // One answer per question
        for (String phone : phones) {
            // Answers are paired with questions by position, so faqtitle and faqmessage must have
            // the same order and length for every question to get its own answer.
            childDataItem = new ArrayList<Map<String, String>>();
            m = new HashMap<String, String>();
            m.put("phoneName", phone);
            childDataItem.add(m);
            childData.add(childDataItem);
        }
        childFrom = new String[]{"phoneName"};
        int childTo[] = new int[]{android.R.id.text1};
        SimpleExpandableListAdapter adapter;
        // The adapter maps groupName into the group rows and phoneName into simple_list_item_1
        // child rows, both into text1.
        adapter = new SimpleExpandableListAdapter(
                this,
                groupData,
                R.layout.local_list_item,
                groupFrom,
                groupTo,
                childData,
                android.R.layout.simple_list_item_1,
                childFrom,
                childTo);
        // Parametrs has to exist before the first tick, because the tick's UI part reads
        // m_StatusDialogEconomy from it.
        m_parametrs = new Parametrs(m_Context);
        elvMain = (ExpandableListView) findViewById(R.id.expandableListView);
        elvMain.setAdapter(adapter);
    }

    /**
     * While the screen is not visible, the ad animation is rewound to its first frame and stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    // Watch ad. Start Playing Again
    public void repeatAnimation() {
        // The first call starts the stopped drawable and clears animationPaused. Every call then
        // sets a single loop and resets the drawable, so each replay is one pass of the GIF.
        if (animationPaused) {
            animationPaused = false;
            adAnimation.start();
        }
        adAnimation.setLoopCount(1);
        adAnimation.reset();
    }

    /**
     * Creates the countdown only once per activity. After ten seconds onFinish replays the
     * animation and starts the same countdown again, so the GIF replays every ten seconds until
     * onDestroy cancels it. The 500 ms ticks do nothing.
     */
    private void startTimer() {
        if (animationCountDownTimer == null) {
            animationCountDownTimer = new CountDownTimer(10000, 500) {
                    public void onFinish() {
                        repeatAnimation();
                        animationCountDownTimer.start();
                    }

                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
        }
    }

    /**
     * super.onBackPressed finishes this activity. The flag stops onPause and onDestroy from
     * pausing or stopping the audio, and MainActivity is opened in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Drops any tick update still queued on uiHandler, so none of them touches views after the
        // activity is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
        }
        // The audio stops only when the activity goes away without moving to another screen of
        // this app.
        if (!m_ButtonBackTouch)
            stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();
    }

    /**
     * Pauses the audio unless the activity is moving to another app screen, stops the tick, and
     * then saves the main state and every economy dialog created so far.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!m_ButtonBackTouch){
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable delayedUpdate = new Runnable(){
                            public void run(){
                                startService(svc);
                            }
                        };
                        Handler updateHandler = new Handler(Looper.getMainLooper());
                        updateHandler.postDelayed(delayedUpdate, 1000);
                    }
                });
            }
        }
        // The timer is cancelled before saving so that no further tick changes the state while it
        // is written. A tick that is already running is not interrupted by Timer.cancel.
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        // Writes money, income, city, popularity, population, growth, date and speed mode to the
        // generalinfo row with id 1.
        RecordMainData();
        // An economy dialog exists only after a tick has created it, so a null one has nothing to
        // save.
        if (m_EPD != null) {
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
        Log.e(TAG, "ONPAUSE");
    }

    /**
     * The order matters here. myTimer must exist before RecoverTimer schedules on it, and
     * initStartData must first restore the speed flags, calendar and event helpers that the tick
     * uses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!m_ButtonBackTouch){
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable delayedUpdate = new Runnable(){
                            public void run(){
                                startService(svc);
                            }
                        };
                        Handler updateHandler = new Handler(Looper.getMainLooper());
                        updateHandler.postDelayed(delayedUpdate, 1000);
                    }
                });
            }
        }
        // Cleared so that the next pause, caused by leaving the app, pauses the audio again.
        m_ButtonBackTouch = false;
        myTimer = new Timer();
        initStartData();
        // In a saved pause mode the new Timer is created but gets no task until play or double
        // speed is pressed.
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
    }

    /**
     * Schedules the daily tick on myTimer with no initial delay, repeating every 3000 ms at normal
     * speed or every 1000 ms at double speed. Each run computes on the timer thread and then posts
     * one Runnable that updates views, shows dialogs and applies the effects tied to them. Callers
     * must assign a fresh Timer to myTimer first.
     */
    private void RecoverTimer() {
        long time_update = 3000;
        if(m_doubleplay){
            time_update = 1000;
        }
        // The activity reference is handed to helpers and used for the window size, because inside
        // the anonymous classes "this" means the task or runnable.
        final Help activity = this;
        myTimer.schedule(new TimerTask() {
            // This tick's news line; it is an empty string on ticks that produce no news.
            String time;
            @Override
            public void run() {
                // Money and population grow by their daily amounts. Passing the values through
                // Double.toString and Float.toString makes BigDecimal add the printed decimal
                // value, so 1000.0 adds exactly 1000.0.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Advances the game by one day. Calendar rolls the month and year over, so the
                // last day of month index 11 becomes day 1 of month index 0 in the next year.
                m_calendar.add(Calendar.DATE, 1);
                // Non-negative income gets a plus inside the brackets; negative income gets no
                // added sign.
                String plusorminus = " (+";
                if (m_PLUSPLUS < 0)
                    plusorminus = " (";
                // The PremiumShop flags change three rules of the tick: m_ratingshop == 1 pins
                // popularity at 100, and disasters and wars only happen while m_disastershop and
                // m_warshop are 0.
                if (m_PremiumShop == null) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plusorminus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // divide(divisor, 4) uses rounding mode 4, ROUND_HALF_UP, and keeps the
                // population's own scale. That scale is one decimal once a growth such as 50.0 has
                // been added, so 123456789.0 gives 123.5 followed by the amount40 text.
                BigDecimal result_POPULATION_EX = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String POPULATION = DF_For_Popularity.format(result_POPULATION_EX) + " " + getResources().getString(R.string.amount40);
                // Created once, with the population of the first tick. Its GetCurrentKoffForRating
                // value is subtracted from popularity on every tick.
                if(m_PopularityDrop == null){
                    m_PopularityDrop = new PopularityDrop(m_Context,m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                // Popularity is clamped to 0..100, or pinned at 100 by the rating flag. Losses
                // applied later on the UI thread are clamped only on the next tick.
                if (m_POPULARITY > 100.0f || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100.0f;
                else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0.0f;
                }
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Calendar months are zero-based, so one is added for display. Day and month are
                // zero-padded, so day 5 of month index 2 becomes 05.03 followed by the year.
                int intMonth = m_calendar.get(Calendar.MONTH) + 1;
                String MONTH, DAY;
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
                    DAY = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                else
                    DAY = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                if (intMonth < 10)
                    MONTH = "0" + String.valueOf(intMonth);
                else
                    MONTH = String.valueOf(intMonth);
                final String formattedDate = DAY + "." + MONTH + "." + m_calendar.get(Calendar.YEAR);
                // Copies the calendar back into the fields that RecordMainData saves and that the
                // economy dialogs and AttackUs read.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                // Population divided by 50000, rounded half-up at the population's scale, then
                // truncated to an int for MainNews. For example, 123456789.0 gives 2469.1 and
                // therefore 2469.
                int MINIMUN_NEW = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                // News appears on every third tick. At 2 a news line is built and the counter
                // resets to 0; the next two ticks count 1 and 2 with no news. That is one line
                // every 9 s at normal speed and every 3 s at double speed, and the count carries
                // over timer restarts.
                if(m_CountForNews == 2){
                    MainNews m_MainNews = new MainNews(m_Context,m_city,MINIMUN_NEW,m_DAY,intMonth);
                    time = m_MainNews.getNews();
                    m_CountForNews = 0;
                }else{
                    m_CountForNews++;
                    time = "";
                }
                final String news = time;
                // Built only once, so its GivePopularity result becomes the daily growth a single
                // time. After that the growth is only changed by the value loaded in
                // initStartData.
                if(m_PopulationRegulation == null){
                    m_PopulationRegulation = new PopulationRegulation(m_Context,m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                // DialogHelpMinRes is created lazily. The tick only sets its flags here; the
                // prompts themselves are shown from the UI runnable.
                if(m_DialogHelpMinRes == null){
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context,activity);
                }
                // The low popularity prompt is flagged only when popularity is below 30 and
                // m_popularity is not 1. SetPopularity(0) runs only above 30, so a value of
                // exactly 30 neither flags nor clears the state. On every other tick the show flag
                // is set to 0.
                if((m_POPULARITY < 30.0f) && (m_DialogHelpMinRes.m_popularity != 1)){
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }else{
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if(m_POPULARITY > 30.0f){
                    m_DialogHelpMinRes.SetPopularity(0);
                }
                // Population follows the same pattern against MyApplication.PopulationForMinimum:
                // strictly below it flags the prompt, and only strictly above it calls
                // SetPopulation(0).
                if((m_POPULATION.compareTo( new BigDecimal(MyApplication.PopulationForMinimum)) < 0) && (m_DialogHelpMinRes.m_population != 1)){
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }else{
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if(m_POPULATION.compareTo( new BigDecimal(MyApplication.PopulationForMinimum)) > 0){
                    m_DialogHelpMinRes.SetPopulation(0);
                }
                // Adviser is built once with the population of the first tick. When GetProbability
                // returns true, SearchId runs here and GetDialogAdvice is called later on the UI
                // thread.
                if(m_Adviser == null){
                    m_Adviser = new Adviser(m_POPULATION,m_Context,activity);
                }
                final boolean status_Adviser = m_Adviser.GetProbability();
                if(status_Adviser){
                    m_Adviser.SearchId();
                }
                /*ECONOMY*/
                /*1*/
                if(m_CID == null){
                    // Each economy dialog is built once with the context, the current date and the
                    // activity, and every other constructor argument null. UpdateDataBuilding then
                    // runs on every tick with the current date, and its boolean result decides
                    // whether DialogInform is called on the UI thread.
                    m_CID = new ChemicalIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_CID = m_CID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*2*/
                if(m_EPD == null){
                    m_EPD = new ElectricalpowerDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_EPD = m_EPD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*3*/
                if(m_ED == null){
                    m_ED = new EngineeringDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_ED = m_ED.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*4*/
                if(m_FMD == null){
                    m_FMD = new FerrousMetallurgyDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_FMD = m_FMD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*5*/
                if(m_FID == null){
                    m_FID = new FoodIndestryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_FID = m_FID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*6*/
                if(m_FUID == null){
                    m_FUID = new FuelIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_FUID = m_FUID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*7*/
                if(m_GID == null){
                    m_GID = new GlassIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_GID = m_GID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*8*/
                if(m_LID == null){
                    m_LID = new LightIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_LID = m_LID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*9*/
                if(m_MEDD == null){
                    m_MEDD = new MedicalDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_MEDD = m_MEDD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*10*/
                if(m_MLID == null){
                    m_MLID = new MilitaryIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_MLID = m_MLID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*11*/
                if(m_NFD == null){
                    m_NFD = new NonFerrousMetallDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_NFD = m_NFD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*12*/
                if(m_TID == null){
                    m_TID = new TimberIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                final boolean Status_TID = m_TID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                /*ECONOMY*/
                // Manifestation
                m_Manifestation.GetProbability();
                // For both Manifestation and Zabastovka, GetProbability runs before GetEvent, and
                // GetString only runs when an event occurred. The dialogs and penalties are
                // applied later in the UI runnable.
                final boolean Status_Manifestation = m_Manifestation.GetEvent();
                if (Status_Manifestation) {
                    m_Manifestation.GetString();
                }
                // Zabastovka
                m_Zabastovka.GetProbability();
                final boolean Status_Zabastovka = m_Zabastovka.GetEvent();
                if (Status_Zabastovka) {
                    m_Zabastovka.GetString();
                }
                // Epidemic is built once with the city list and the income of that first tick.
                // GetProcent runs on every tick, and statusEpidemic is checked in the UI runnable.
                if (m_Epidemic == null) {
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();
                // Disaster
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                // While m_disastershop is not 0, no disaster roll happens at all. Otherwise
                // GetProcent is called only while m_Procent is still 0, and GetProbability decides
                // whether a disaster happens on this tick.
                boolean m_DisasterGetProbability = false;
                if (m_PremiumShop.m_disastershop == 0) {
                    m_DisasterGetProbability = m_Disaster.GetProbability();
                }
                // Disaster
                double m_DisasterCost = 0.0;
                // These defaults are used when no disaster happens. The empty city array is never
                // indexed in that case, because the UI code reads it only when StatusDisaster is
                // true.
                int m_DisasterPeople = 0;
                String m_DisasterString = null;
                float m_DisasterPopularity = 0.0f;
                String[] m_DisasterCity = new String[0];
                int m_DisasterIndexCity = 0;
                // Cost, people, title and popularity are fetched only for an actual disaster. The
                // city is picked at random from the comma-separated m_city, so a list "A,B,C"
                // yields index 0, 1 or 2.
                if (m_DisasterGetProbability) {
                    m_DisasterCost = m_Disaster.GetCost(m_PLUSPLUS);
                    m_DisasterPeople = m_Disaster.AmountPeople();
                    m_DisasterString = m_Disaster.getTitle();
                    m_DisasterPopularity = m_Disaster.getPopularity();
                    // City
                    Random rnd = new Random();
                    m_DisasterCity = m_city.split(",");
                    m_DisasterIndexCity = rnd.nextInt(m_DisasterCity.length);
                    // City
                }
                // Disaster
                /*GENERALSTAFF*/
                if (m_GeneralStaffArmy == null) {
                    // GeneralStaffArmy is set up once and is given a one-based month. The economy
                    // dialogs receive the zero-based m_MONTH instead.
                    int NEW_MONTH = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, NEW_MONTH, m_YEAR);
                }
                /*GENERALSTAFF*/
                /*WAR*/
                if (m_AttackUs == null)
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                // AttackUs receives the current date on every tick, before any war roll.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                boolean Status_War_Us = false;
                boolean Status_Defense_Us = false;
                boolean till_win = false;
                int index_n = 0;
                // A war roll happens only while m_warshop is 0. If GetRandom hits and
                // CheckCountryIs accepts the chosen index, a war is reported. When
                // CheckCountryDogovor returns true the attack is repelled; otherwise AttackCountry
                // decides between a win and a loss.
                if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()) {
                    index_n = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(index_n)) {
                        Status_Defense_Us = m_AttackUs.CheckCountryDogovor(index_n);
                        if (!Status_Defense_Us)
                            till_win = m_AttackUs.AttackCountry(index_n);
                        Status_War_Us = true;
                    }
                }
                /*WAR*/
                final int finalIndex = index_n;
                final String[] finalDisasterCity = m_DisasterCity;
                final int finalDisasterIndexCity = m_DisasterIndexCity;
                final boolean StatusDisaster = m_DisasterGetProbability;
                final float finalDisasterPopularity = m_DisasterPopularity;
                final double finalDisasterCost = m_DisasterCost;
                final int finalDisasterPeople = m_DisasterPeople;
                final String finalDisasterString = m_DisasterString;
                final boolean finalStatus_War_Us = Status_War_Us;
                final boolean finalStatus_Defense_Us = Status_Defense_Us;
                final boolean finalTill_win = till_win;
                // All view updates and dialogs happen in this runnable on the UI thread. It also
                // deducts money, popularity and population for events, epidemics, wars and
                // disaster choices, and the next tick starts from those reduced values.
                uiHandler.post(new Runnable() {
                    public void run() {
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);

                        // The popularity text turns red below 30, the same threshold that flags
                        // the low popularity prompt.
                        if ( m_POPULARITY <  30.0f ) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#e00000"));
                        }else{
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        m_DATE_TV.setText(formattedDate);
                        // Ticks without news leave the previous news text in place.
                        if(!news.equals("")){
                            m_NEWS_TV.setText(news);
                        }
                        if (Status_Manifestation) {
                            m_Manifestation.ShowDialog();
                            // A manifestation costs its m_MONEY amount and GetPopularity points. A
                            // strike costs popularity only.
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }
                        if (Status_Zabastovka) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }
                        // Each show flag is cleared before its dialog opens, so one flagged tick
                        // shows the prompt at most once.
                        if(m_DialogHelpMinRes.m_Is_Show_popularity == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if(m_DialogHelpMinRes.m_Is_Show_population == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        if(status_Adviser){
                            m_Adviser.GetDialogAdvice();
                        }
                        // When statusEpidemic is false, the epidemic dialog is shown and its
                        // Money, GetPopularity and AmountPeople values are deducted.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // Economy reports are shown only while the setting m_StatusDialogEconomy
                        // is 1. The building updates on the timer thread happen either way.
                        if(m_parametrs.m_StatusDialogEconomy == 1){
                            /*ECONOMY*/
                            if(Status_CID){
                                m_CID.DialogInform();
                            }
                            if(Status_EPD){
                                m_EPD.DialogInform();
                            }
                            if(Status_ED){
                                m_ED.DialogInform();
                            }
                            if(Status_FMD){
                                m_FMD.DialogInform();
                            }
                            if(Status_FID){
                                m_FID.DialogInform();
                            }
                            if(Status_FUID){
                                m_FUID.DialogInform();
                            }
                            if(Status_GID){
                                m_GID.DialogInform();
                            }
                            if(Status_LID){
                                m_LID.DialogInform();
                            }
                            if(Status_MEDD){
                                m_MEDD.DialogInform();
                            }
                            if(Status_MLID){
                                m_MLID.DialogInform();
                            }
                            if(Status_NFD){
                                m_NFD.DialogInform();
                            }
                            if(Status_TID){
                                m_TID.DialogInform();
                            }
                            /*ECONOMY*/
                        }
                        // If the attack is repelled, only a dialog is shown. A win costs
                        // GetPeopleDiedForWin people. A loss sets money to zero by subtracting it
                        // from itself, takes MyApplication.ProcentForWar from popularity and
                        // GetPeopleDiedForLose from the population.
                        if(finalStatus_War_Us){
                            if(finalStatus_Defense_Us){
                                m_AttackUs.DialogDefense(nameCountry[finalIndex]);
                            }else{
                                if(finalTill_win){
                                    m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal( m_AttackUs.GetPeopleDiedForWin()));
                                }else{
                                    m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal( m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        // The disaster dialog offers two choices and cannot be closed by touching
                        // outside it. button21 accepts the popularity and population losses, while
                        // button22 pays the cost and adds the popularity points instead.
                        if (StatusDisaster) {
                            final Dialog disasterDialog = new Dialog(m_Context);
                            disasterDialog.setCanceledOnTouchOutside(false);
                            disasterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = LayoutInflater.from(m_Context);
                            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialogdisaster, null, false);
                            // Window to Layout
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            // The layout is at least 60 percent of the visible window width, taken
                            // from the activity's decor view.
                            layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                            ((TextView) layout.findViewById(R.id.textView224)).setText(finalDisasterString);
                            ((TextView) layout.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalDisasterCity[finalDisasterIndexCity]));
                            ((TextView) layout.findViewById(R.id.textView232)).setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalDisasterPeople)));
                            ((TextView) layout.findViewById(R.id.textView234)).setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalDisasterCost)));
                            View Button21 = layout.findViewById(R.id.button21);
                            Button21.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - finalDisasterPopularity;
                                    m_POPULATION = m_POPULATION.subtract( new BigDecimal(String.valueOf(finalDisasterPeople)));
                                    disasterDialog.dismiss();
                                }
                            });
                            // Cancelling, for example with the back key, applies the same losses
                            // as button21, so closing the dialog is not a way to skip them.
                            disasterDialog.setOnCancelListener(new Dialog.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    m_POPULARITY = m_POPULARITY - finalDisasterPopularity;
                                    m_POPULATION = m_POPULATION.subtract( new BigDecimal(String.valueOf(finalDisasterPeople)));
                                    disasterDialog.dismiss();
                                }
                            });
                            View Button22 = layout.findViewById(R.id.button22);
                            Button22.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalDisasterCost)));
                                    m_POPULARITY = m_POPULARITY + finalDisasterPopularity;
                                    disasterDialog.dismiss();
                                }
                            });
                            disasterDialog.setContentView(layout);
                            // The dialog is not shown while the activity is finishing, and any
                            // exception thrown by show is ignored.
                            try{
                                if (!(((Activity) m_Context).isFinishing())){
                                    disasterDialog.show();
                                }
                            }catch (Exception ignored){}
                        }
                        // If the population falls below MyApplication.PopulationForLose, the game
                        // switches to pause, stops the tick and shows a message. Cancelling that
                        // message resets the fields, closes the DBHelper instance, deletes the
                        // database DBBrazilSecond and restarts the app's launch intent with
                        // CLEAR_TOP. m_ButtonBackTouch keeps the audio running through the switch.
                        if (m_POPULATION.compareTo( new BigDecimal(MyApplication.PopulationForLose)) < 0) {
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
                            AlertDialog.Builder ADbuilder = new AlertDialog.Builder(m_Context);
                            ADbuilder.setMessage(getResources().getString(R.string.buntypopulation));
                            ADbuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface arg0) {
                                    m_PLUSPLUS = 1000.0;
                                    m_pause = false;
                                    m_play = true;
                                    m_doubleplay = false;
                                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                    m_POPULARITY = 50.0f;
                                    m_POPULATION = new BigDecimal("196075347");
                                    m_POPULATION_PLUS = 50.0f;
                                    m_YEAR = 2016;
                                    m_MONTH = 0;
                                    m_DAY = 1;
                                    if (myTimer != null) {
                                        myTimer.cancel();
                                    }
                                    myTimer = null;
                                    // The shared helper is closed before its database file is
                                    // deleted.
                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase("DBBrazilSecond");
                                    m_ButtonBackTouch = true;
                                    Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName() );
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });
                            try {
                                if (!(((Activity) m_Context).isFinishing())) {
                                    ADbuilder.show();
                                }
                            }catch(Exception ignored){}
                        }
                        /*POPULACE*/
                        if (m_POPULARITY <= 1.0f) {
                            // Popularity at or below 1 ends the game the same way, but through two
                            // chained messages. Cancelling the first message opens the second, and
                            // cancelling the second performs the reset, database deletion and
                            // relaunch.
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
                            AlertDialog.Builder ADbuilder = new AlertDialog.Builder(m_Context);
                            ADbuilder.setMessage(getResources().getString(R.string.protest2) +
                                    getResources().getString(R.string.protest3) +
                                    getResources().getString(R.string.protest4));
                            ADbuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface arg0) {
                                    AlertDialog.Builder ADbuilder = new AlertDialog.Builder(m_Context);
                                    ADbuilder.setMessage(getResources().getString(R.string.protest5) +
                                            getResources().getString(R.string.protest6));
                                    ADbuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        public void onCancel(DialogInterface arg0) {
                                            m_PLUSPLUS = 1000.0;
                                            m_pause = false;
                                            m_play = true;
                                            m_doubleplay = false;
                                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                            m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                            m_POPULARITY = 50.0f;
                                            m_POPULATION = new BigDecimal("196075347");
                                            m_POPULATION_PLUS = 50.0f;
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
                                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName() );
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try{
                                        if (!(((Activity) m_Context).isFinishing())) {
                                            ADbuilder.show();
                                        }
                                    }catch(Exception ignored){}
                                }
                            });
                            try {
                                if (!(((Activity) m_Context).isFinishing())) {
                                    ADbuilder.show();
                                }
                            }catch(Exception ignored){}
                        }
                        /*POPULACE*/
                    }
                });
            }
        }, 0, time_update);
    }


    /**
     * Handles the top menu and speed buttons by view id. A speed case acts only when its mode is
     * not already active. Each one cancels the current Timer, and the play and double cases create
     * a new Timer before calling RecoverTimer, because a cancelled Timer cannot schedule again.
     */
    public void TopMenu(View v) {
        switch (v.getId()) {
            case R.id.imageView21://SHOP
                // The flag is set so that switching to Shop neither pauses nor stops the audio.
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
            case R.id.imageView://Settings
                // The settings dialog offers restart, parameters, help and three external links.
                // Each of its buttons first dismisses this dialog.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialogsettings, null, false);
                Help activity = this;
                Button buttonRestart = (Button) layout.findViewById(R.id.button10);
                // Restart asks for confirmation in a second dialog. button22 resets every field
                // including money, deletes the database and relaunches the app; button21 only
                // closes the dialog.
                buttonRestart.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();

                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = LayoutInflater.from(m_Context);
                        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialogevent, null, false);
                        // Window to Layout
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        ((TextView) layout.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
                        View Button22 = layout.findViewById(R.id.button22);
                        Button22.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                m_MONEY = new BigDecimal("0");
                                m_PLUSPLUS = 1000.0;
                                m_pause = false;
                                m_play = true;
                                m_doubleplay = false;
                                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                m_POPULARITY = 50.0f;
                                m_POPULATION = new BigDecimal("196075347");
                                m_POPULATION_PLUS = 50.0f;
                                m_YEAR = 2016;
                                m_MONTH = 0;
                                m_DAY = 1;
                                if (myTimer != null) {
                                    myTimer.cancel();
                                }
                                myTimer = null;
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");
                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });
                        View Button21 = layout.findViewById(R.id.button21);
                        Button21.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(layout);
                        DialogRestart.show();
                    }
                });

                Button ButtonParametrs = (Button) layout.findViewById(R.id.button19);
                ButtonParametrs.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = LayoutInflater.from(m_Context);
                        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialogparametrs, null, false);
                        // Window to Layout
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        layout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
                        final ImageView ButtonMusic = (ImageView) layout.findViewById(R.id.imageView52);
                        // Only the off state needs an icon here; the click handler switches
                        // between the on and off icons afterwards.
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each click flips the stored music status through
                                // ChangeMusicStatus. Switching on sends TEXT_START to the audio
                                // service, delayed by one second above SDK 27, and switching off
                                // stops the service.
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
                                                Runnable delayedUpdate = new Runnable(){
                                                    public void run(){
                                                        startService(svc);
                                                    }
                                                };
                                                Handler updateHandler = new Handler(Looper.getMainLooper());
                                                updateHandler.postDelayed(delayedUpdate, 1000);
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
                        ToggleButton ButtonMap = (ToggleButton) layout.findViewById(R.id.toggleButton);
                        // The map and economy toggles start from the stored status. Each click
                        // flips the stored value and sets the check state to match it.
                        if (m_parametrs.m_StatusMap == 1)
                            ButtonMap.setChecked(true);
                        ButtonMap.setOnClickListener(new OnClickListener() {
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
                        ToggleButton ButtonDialogEconomy = (ToggleButton) layout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new OnClickListener() {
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
                        dialog.setContentView(layout);
                        dialog.show();
                    }
                });
                Button buttonHelp = (Button) layout.findViewById(R.id.button11);
                // Opens another Help activity on top of this one; the flag keeps the audio playing
                // during the switch.
                buttonHelp.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });
                View buttonFacebook = layout.findViewById(R.id.button5);
                // Opens an external page with ACTION_VIEW in whichever app handles it.
                buttonFacebook.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/example-game-page")));
                    }
                });
                View buttonRate = layout.findViewById(R.id.button193);
                // The market scheme is tried first. If no activity handles it,
                // ActivityNotFoundException opens the same listing as an https page.
                buttonRate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });
                View buttonMore = layout.findViewById(R.id.button12);
                buttonMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                    }
                });
                blankPolice.setContentView(layout);
                blankPolice.show();
                break;
            // Play mode runs one tick every 3000 ms.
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
            // Pause cancels the tick and leaves myTimer null until play, double speed or onResume
            // creates a new Timer.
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
            // Double speed runs one tick every 1000 ms.
            case R.id.doubleplay:
                if (!m_doubleplay) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
        }
    }


    /**
     * Loads the first row of generalinfo into the state fields and refreshes the status labels.
     * With no row, the fields keep their current values and the labels are left untouched. The
     * calendar and the two event helpers are built in both cases.
     */
    private void initStartData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor cursor = db.query("generalinfo", null, null, null, null, null, null);
        String PLUS;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // Money and population are stored as strings, so their BigDecimal values are restored
            // exactly.
            m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
            m_PLUSPLUS = cursor.getDouble(cursor
                    .getColumnIndex("plusplus"));
            m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
            m_city = cursor.getString(cursor.getColumnIndex("city"));
            m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
            m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));
            m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
            m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
            m_DAY = cursor.getInt(cursor.getColumnIndex("day"));
            int buttonpush = cursor.getInt(cursor
                    .getColumnIndex("buttonindex"));

            // buttonindex 1 restores pause, 2 restores play and any other value double speed, the
            // reverse of the encoding in RecordMainData.
            if (buttonpush == 1) {
                m_pause = true;
                m_play = false;
                m_doubleplay = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            } else if (buttonpush == 2) {
                m_play = true;
                m_pause = false;
                m_doubleplay = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                m_play_IV.setImageResource(R.mipmap.ic_play_active);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            }else{
                m_doubleplay = true;
                m_pause = false;
                m_play = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
            }
            if (m_PLUSPLUS < 0.0)
                PLUS = " (";
            else {
                PLUS = " (+";
            }
            // Popularity is clamped to 0..100 here too, and pinned at 100 by the rating flag,
            // before it is displayed.
            if(m_POPULARITY < 0.0f){
                m_POPULARITY = 0.0f;
            }
            if (m_PremiumShop == null) {
                m_PremiumShop = new PremiumShop(m_Context);
            }
            if (m_POPULARITY > 100.0f || m_PremiumShop.m_ratingshop == 1)
                m_POPULARITY = 100.0f;
            String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
            BigDecimal result_POPULATION_EX = m_POPULATION.divide(new BigDecimal("1000000"), 4);
            String POPULATION = DF_For_Popularity.format(result_POPULATION_EX) + " " + getResources().getString(R.string.amount40);
            String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
            String DAY, MONTH, YEAR;
            // Uses the same zero-padded day.month.year format as the tick, shifting the zero-based
            // month up by one.
            int intMonth = m_MONTH + 1;
            if (m_DAY < 10)
                DAY = "0" + String.valueOf(m_DAY);
            else
                DAY = String.valueOf(m_DAY);
            if (intMonth < 10)
                MONTH = "0" + String.valueOf(intMonth);
            else
                MONTH = String.valueOf(intMonth);
            YEAR = String.valueOf(m_YEAR);
            String formattedDate = DAY + "." + MONTH + "." + YEAR;
            m_TV_Money.setText(MONEY);
            m_TV_Population.setText(POPULATION);
            m_TV_Popularity.setText(POPULARITY);
            if(m_POPULARITY < 30.0f){
                m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            }else{
                m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
            }
            // The population text turns red below PopulationForMinimum, the threshold that also
            // flags the minimum population prompt.
            if (m_POPULATION.compareTo( new BigDecimal(MyApplication.PopulationForMinimum)) < 0) {
                m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
            } else {
                m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
            }
            m_DATE_TV.setText(formattedDate);
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        m_calendar = Calendar.getInstance();
        // clear() wipes the time of day and every other field, so the calendar holds only the
        // saved date before each tick adds days to it.
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        // Both helpers are built with the income and city list as loaded just now; being rebuilt
        // on each resume keeps them in step with the saved values.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Writes the state fields to the generalinfo row with id 1 inside one transaction.
     * endTransaction in the finally block rolls back unless setTransactionSuccessful was reached.
     * The method only updates, so if that row is missing nothing is stored.
     */
    private void RecordMainData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // The speed mode is stored as 1 for pause, 2 for play and 3 for double speed, and
            // initStartData reads it back.
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else if (m_play){
                cv.put("buttonindex", 2);
            }else{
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
            db.update("generalinfo", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
