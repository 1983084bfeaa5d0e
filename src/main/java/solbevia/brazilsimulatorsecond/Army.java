/*
 * Runs the defence ministry screen and, while the screen is in front, drives the whole game loop.
 * A java.util.Timer task advances one in-game day every 3 s, or every 1 s at double speed, on a
 * background thread. Each tick updates money, population, popularity and the date, rolls events
 * and updates the industries, then posts the text and dialogs to the main thread through
 * uiHandler. Shared game state lives in the public fields: initStartData loads it from the
 * generalinfo table in onResume and RecordMainData writes it back in onPause. First-tab edits
 * (rating bars, staff count, salary, commander) change the daily income m_PLUSPLUS and popularity,
 * and are stored in the armyrating and currentarmycomm tables. Game over and restart reset the
 * fields, delete the database and relaunch the app.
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
 * Defence ministry screen. It shows the running money, population, popularity and date, lets the
 * player set the staff count, the salary, nine 0–5 star funding levels (saved to armyrating) and the
 * commander (saved to currentarmycomm). The second tab hosts ArmySecond (bases) and ArmyThird
 * (training). While the game runs, a timer advances one in-game day per tick.
 */
public class Army extends Activity {

    /**
     * Log tag used by the Log.e calls in onCreate, onPause and the disaster branch of the tick.
     */
    private final String TAG = "Army";
    private Context m_Context;
    /**
     * True when the screen is being left for another screen of the same app (back, help, shop,
     * restart, game over). While it is true, onPause and onResume send no pause or resume command
     * to the music service, and onDestroy does not stop the service. onResume clears it again.
     */
    private boolean m_ButtonBackTouch = false;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV, m_Smile;
    /**
     * Speed state. Every transition in TopMenu, initStartData and the game-over handlers sets one
     * of the three to true and the other two to false. RecordMainData stores the state as
     * buttonindex 1, 2 or 3.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    private TextView m_TV_Money, m_TV_Popularity, m_TV_Population, m_DATE_TV, m_NEWS_TV, m_Cost;
    public String m_city;
    private String[] nameCountry;
    private Timer myTimer;
    /**
     * Created during construction on the main thread, so runnables posted from the Timer thread
     * run on the UI thread where views may be touched. onDestroy drops anything still queued.
     */
    private final Handler uiHandler = new Handler();
    private Parametrs m_parametrs;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private Disaster m_Disaster;

    /**
     * Default values, used only when generalinfo has no row. Otherwise initStartData replaces them
     * on every resume.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    public BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * m_POPULATION_PLUS is added to the population on each tick. The first tick replaces it with
     * the value from PopulationRegulation.
     */
    public float m_POPULARITY = 50, m_POPULATION_PLUS = 50;
    /**
     * Daily income, added to m_MONEY on every tick. The rating OK button, the staff and salary
     * fields and the commander choice all shift it, and each of them refuses a change that would
     * leave it too low.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * The month is zero-based, as in java.util.Calendar. Display code adds 1, and GeneralStaffArmy
     * also receives the month plus 1.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    private Calendar m_calendar;
    /**
     * Starts at 2, so the first tick after a resume already builds news. After that the counter
     * runs 0, 1, 2, so news is built on every third tick.
     */
    private int m_CountForNews = 2;
    /**
     * Thousands grouping with no fraction digits. It is used for the pending rating cost, the
     * money figures in alerts and the disaster numbers.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * One fraction digit, used for popularity and for population shown in millions.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    private PopularityDrop m_PopularityDrop;
    private ArmySecond m_AS;
    private ArmyThird m_AT;
    private Adviser m_Adviser;
    private Epidemic m_Epidemic;
    private GeneralStaffArmy m_GeneralStaffArmy;
    private AttackUs m_AttackUs;
    private PremiumShop m_PremiumShop;
    private DialogHelpMinRes m_DialogHelpMinRes;

    //Constants
    public static final float m_Cost_suchoputni = 650;
    /**
     * Income cost of one star for each of the nine bars. A listener adds (old − new) × cost to the
     * pending total, so raising the navy bar (vms) one star adds −685 and lowering it half a star
     * adds +342.5, before the int truncation of m_PRICE_CHANGES.
     */
    public static final float m_Cost_avia = 635;
    public static final float m_Cost_pvo = 665;
    public static final float m_Cost_sso = 450;
    public static final float m_Cost_vms = 685;
    public static final float m_Cost_capelanstvo = 345;
    public static final float m_Cost_pravoporyadok = 515;
    public static final float m_Cost_socpsych = 450;
    public static final float m_Cost_vnz = 900;


    // popularity change per rating star
    private float m_POPULARITY_FOR_RATING = 0.2f;
    /**
     * Popularity change gathered from rating moves since the last OK or Cancel. onClickBottom
     * applies it and then zeros it.
     */
    private float m_POPULARITY_CHANGES = 0;

    /**
     * Industry objects, created on the first tick that finds them null, each with the date, this
     * activity and nulls for every other constructor argument. Every tick they get the new date,
     * and onPause saves those that exist.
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
     * The nine rating bars. Each has a listener that keeps its matching m_Rating_ field equal to
     * the bar's last value.
     */
    private RatingBar m_suchoputni, m_avia, m_pvo, m_sso, m_vms, m_capelanstvo, m_pravoporyadok, m_socpsych, m_vnz;
    private Button m_Okay, m_Cancel;
    /**
     * The last low-money alert from the staff or salary field. It is kept so that only one such
     * alert shows at a time while a hold-to-repeat button fires many edits.
     */
    private AlertDialog myAlertDialog = null;
    /**
     * Defaults written to armyrating on first launch. Later runs load the stored values in
     * onCreate.
     */
    public int m_numberArmy = 320000;
    public int m_salaryArmy = 5000;
    private TextView m_numberArmy_ET, m_salaryArmy_ET;
    /**
     * Touch-down time of whichever plus/minus button was pressed last. The move handlers compare
     * against it before repeating a step.
     */
    private long pressStartTime;
    private TextView m_ArmyComm_TV;
    /**
     * Daily cost of the current commander, or 0 when none is appointed. onClickCommander refunds
     * it before charging the new one.
     */
    private int m_ArmyComm_Cost = 0;
    /**
     * True when currentarmycomm had no row in onCreate, so the first appointment inserts a row and
     * later ones update row id 1.
     */
    private boolean m_ArmyComm_First = false;
    /**
     * Parallel tables indexed 0 to 2 by commander button: cost, attack, defence and name resource.
     */
    private final static int[] m_ArmyComm_Costs = {400, 900, 1600};
    private final static int[] m_ArmyComm_Attack = {10, 25, 45};
    private final static int[] m_ArmyComm_Defend = {15, 30, 40};
    private final static int[] m_ArmyComm_Names = {R.string.armycomm1, R.string.armycomm2, R.string.armycomm3};
    /**
     * Created once on the first tick. It sets m_POPULATION_PLUS from the population at that
     * moment.
     */
    private PopulationRegulation m_PopulationRegulation = null;

    /**
     * Default star levels. On first launch initBD inserts them. Otherwise onCreate loads them from
     * armyrating, and CancelChange reloads them.
     */
    public float m_Rating_suchoputni = 3.0f,
            m_Rating_avia = 2.5f,
            m_Rating_pvo = 2.5f,
            m_Rating_sso = 2.0f,
            m_Rating_vms = 3.5f,
            m_Rating_capelanstvo = 1.0f,
            m_Rating_pravoporyadok = 3.0f,
            m_Rating_socpsych = 3.0f,
            m_Rating_vnz = 3.0f;

    /**
     * Animated button image. It stays null if the GIF resource cannot be read.
     */
    private GifDrawable adAnimation;
    private boolean animationPaused;
    /**
     * Ten-second countdown that replays the animation. It is created only when the device is
     * online.
     */
    private CountDownTimer animationCountDownTimer;

    /**
     * Builds the window, the tabs, the header views and the first-tab controls. It loads the
     * stored ratings, staff, salary and commander, and attaches the listeners only after the
     * loaded values are on screen.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, otherwise the platform throws when
        // the title feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.army);
        m_Context = this;

        GifImageView adView = (GifImageView) findViewById(R.id.adButton);
        adAnimation = null;
        // The GIF is loaded and stopped at once, so it stays still until the countdown calls
        // repeatAnimation. animationPaused records that it has not been started yet.
        try {
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        adView.setImageDrawable(adAnimation);

        // Tapping the animated button opens the shop with extra "type" set to 1.
        adView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent startPremium = new Intent(m_Context, Shop.class);
                startPremium.putExtra("type", 1);
                m_Context.startActivity(startPremium);
            }
        });

        // Offline, the button and its companion image are hidden and the replay countdown is never
        // started. Online, startTimer begins the 10-second cycle.
        if (!Connectivity.isConnected(m_Context)) {
            adView.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else startTimer();

        // Fallback city list. initStartData replaces it with the stored city string when
        // generalinfo has a row.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);
        // Asks the music service to start. On API levels above 27 the start is posted to the main
        // looper with a one-second delay, and on older levels it runs at once. onPause, onResume
        // and the music toggle use the same pattern.
        final Intent svc = new Intent(this, BackgroundAudioService.class)
                .putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT > 27) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Runnable toRun = new Runnable() {
                        public void run() {
                            startService(svc);
                        }
                    };
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(toRun, 1000L);
                }
            });
        } else startService(svc);


        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        // The first tab shows the rating and staff layout. The second shows the scroll layout that
        // the tab-change listener fills.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tag2");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);

        // The first tab starts selected, which matches the white and teal title colours set in the
        // loop below.
        tabHost.setCurrentTabByTag("tag1");


        // Each tab indicator is forced to 30 dp high. The selected tab title is white and the
        // other is teal, and the change listener swaps the two colours.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            // 30dp converted to pixels.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources().getDisplayMetrics().density);

            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // The second tab's scroll view and this activity are captured for the objects built on
        // each switch to that tab.
        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
        final Army m_Army = this;
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Opening the second tab builds fresh ArmySecond and ArmyThird views over
                // the scroll layout. Returning to the first tab saves their data.
                if ("tag2".equals(tabId)) {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    // A new pair of second-tab objects is built on every visit, replacing the
                    // previous pair. The tick updates whichever pair is current, and onPause saves
                    // it.
                    m_AS = new ArmySecond(m_Context, MainLayout, m_Army);
                    m_AS.UpdateDataBuilding();
                    m_AS.UpdateDataText();

                    m_AT = new ArmyThird(m_Context, MainLayout, m_Army);
                    m_AT.UpdateTextView();
                } else {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    // The null checks cover a return to the first tab before the second was ever
                    // opened.
                    if (m_AS != null)
                        m_AS.SaveDataToBD();
                    if (m_AT != null)
                        m_AT.SaveDataToBD();
                }
            }
        });

        // Settings holder read by the tick (m_StatusDialogEconomy) and by the settings dialog for
        // music, map and economy dialogs.
        m_parametrs = new Parametrs(m_Context);
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        // Tapping money, popularity or population shows a plain help message with no buttons.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder helpbuilder = new AlertDialog.Builder(m_Context);
                helpbuilder.setMessage(getResources().getString(R.string.help24));
                helpbuilder.show();
            }
        });
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder helpbuilder = new AlertDialog.Builder(m_Context);
                helpbuilder.setMessage(getResources().getString(R.string.help25));
                helpbuilder.show();
            }
        });
        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder helpbuilder = new AlertDialog.Builder(m_Context);
                helpbuilder.setMessage(getResources().getString(R.string.help26));
                helpbuilder.show();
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
        m_suchoputni = (RatingBar) findViewById(R.id.ratingBar);
        m_avia = (RatingBar) findViewById(R.id.ratingBar1);
        m_pvo = (RatingBar) findViewById(R.id.ratingBar2);
        m_sso = (RatingBar) findViewById(R.id.ratingBar3);
        m_vms = (RatingBar) findViewById(R.id.ratingBar4);
        m_capelanstvo = (RatingBar) findViewById(R.id.ratingBar5);
        m_pravoporyadok = (RatingBar) findViewById(R.id.ratingBar6);
        m_socpsych = (RatingBar) findViewById(R.id.ratingBar7);
        m_vnz = (RatingBar) findViewById(R.id.ratingBar8);
        // Reads the first row of armyrating. If there is a row, the bars and fields take its
        // values. If the table is empty, the defaults are written by initBD, which inserts because
        // m_FirstLaunch is set first.
        Cursor cursor = DBHelper.getInstance(m_Context).getWritableDatabase()
                .query("armyrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Log.e(TAG, "CURSOR");
            m_Rating_suchoputni = cursor.getFloat(cursor.getColumnIndex("suchoputni"));
            // The bars are set before their listeners are attached, so loading stored values adds
            // nothing to the pending cost and does not show the OK and Cancel bar.
            m_suchoputni.setRating(m_Rating_suchoputni);
            m_Rating_avia = cursor.getFloat(cursor.getColumnIndex("avia"));
            m_avia.setRating(m_Rating_avia);
            m_Rating_pvo = cursor.getFloat(cursor.getColumnIndex("pvo"));
            m_pvo.setRating(m_Rating_pvo);
            m_Rating_sso = cursor.getFloat(cursor.getColumnIndex("sso"));
            m_sso.setRating(m_Rating_sso);
            m_Rating_vms = cursor.getFloat(cursor.getColumnIndex("vms"));
            m_vms.setRating(m_Rating_vms);
            m_Rating_capelanstvo = cursor.getFloat(cursor.getColumnIndex("capelanstvo"));
            m_capelanstvo.setRating(m_Rating_capelanstvo);
            m_Rating_pravoporyadok = cursor.getFloat(cursor.getColumnIndex("pravoporyadok"));
            m_pravoporyadok.setRating(m_Rating_pravoporyadok);
            m_Rating_socpsych = cursor.getFloat(cursor.getColumnIndex("socpsych"));
            m_socpsych.setRating(m_Rating_socpsych);
            m_Rating_vnz = cursor.getFloat(cursor.getColumnIndex("vnz"));
            m_vnz.setRating(m_Rating_vnz);
            m_numberArmy = cursor.getInt(cursor.getColumnIndex("numberarmy"));
            m_salaryArmy = cursor.getInt(cursor.getColumnIndex("salaryarmy"));
        } else {
            // m_FirstLaunch must be true before initBD runs, because initBD inserts only in that
            // case and then clears the flag.
            m_FirstLaunch = true;
            initBD();
        }
        if (cursor != null)
            cursor.close();
        m_numberArmy_ET = (TextView) findViewById(R.id.textView296);
        m_salaryArmy_ET = (TextView) findViewById(R.id.textView297);
        // The text is set before the TextWatchers are attached below, so showing the stored values
        // does not run the income and popularity logic.
        m_numberArmy_ET.setText(String.valueOf(m_numberArmy));
        m_salaryArmy_ET.setText(String.valueOf(m_salaryArmy));
        m_ArmyComm_TV = (TextView) findViewById(R.id.commandercurrent);
        m_ArmyComm_TV.setText(getResources().getString(R.string.armycommnone));
        // If currentarmycomm has a row, its cost becomes the current commander cost and its
        // description replaces the "none" text set just above. If it has no row, the first
        // appointment will insert one.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase()
                .query("currentarmycomm", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            m_ArmyComm_Cost = cursor.getInt(cursor.getColumnIndex("cost"));
            m_ArmyComm_TV.setText(cursor.getString(cursor.getColumnIndex("description")));
        } else
            m_ArmyComm_First = true;
        if (cursor != null)
            cursor.close();
        // The OK and Cancel buttons, the cost text and the face icon stay hidden until a rating
        // bar moves.
        HideMenuLower(true);

        // Each rating listener follows the same steps: add the income change to the pending total,
        // add 0.2 popularity per star, colour and show the total, and remember the new value. For
        // example, ground forces going from 3.0 to 4.0 adds (3 − 4) × 650 = −650 to the pending
        // total and +0.2 to popularity, and the text turns red.
        m_suchoputni.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                                  @Override
                                                  public void onRatingChanged(RatingBar ratingBar, float super_rating, boolean b) {
                                                      m_PRICE_CHANGES += (m_Rating_suchoputni - super_rating) * m_Cost_suchoputni;
                                                      // The popularity sign is the opposite of the income
                                                      // sign: more funding spends income and gains
                                                      // popularity.
                                                      m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (super_rating - m_Rating_suchoputni);
                                                      // Green when the total pending change saves money or
                                                      // is zero, red when it costs money. The colour
                                                      // reflects the sum over all bars, not just this one.
                                                      if (m_PRICE_CHANGES >= 0)
                                                          m_Cost.setTextColor(Color.parseColor("#6AC521"));
                                                      else m_Cost.setTextColor(Color.parseColor("#E00000"));
                                                      // The face icon is found by name: "smile" plus the
                                                      // value MyApplication.RatingSmile gives for the
                                                      // pending total, looked up among the mipmap
                                                      // resources. getIdentifier returns 0 when no
                                                      // resource has that name.
                                                      String URI = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                                                      int imageResource = m_Context.getResources().getIdentifier(URI, "mipmap", m_Context.getPackageName());
                                                      m_Smile.setImageResource(imageResource);

                                                      // For example, a pending total of −1285 is shown
                                                      // with grouping as "-1,285", followed by "/" and the
                                                      // day string.
                                                      String sum = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                                                      m_Cost.setText(sum);
                                                      // Updating the stored value makes the next move of
                                                      // this bar count only the difference from here, so
                                                      // repeated moves add up correctly.
                                                      m_Rating_suchoputni = m_suchoputni.getRating();
                                                      // Any move shows OK and Cancel. onClickBottom hides
                                                      // them again and clears the pending totals.
                                                      HideMenuLower(false);
                                                  }
                                              }
        );

        // Air force bar. For example, moving it from the default 2.5 to 3.5 adds −635 to the
        // pending income and +0.2 to popularity.
        m_avia.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                                  @Override
                                                  public void onRatingChanged(RatingBar ratingBar, float super_rating, boolean b) {
                                                      m_PRICE_CHANGES += (m_Rating_avia - super_rating) * m_Cost_avia;
                                                      m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (super_rating - m_Rating_avia);
                                                      if (m_PRICE_CHANGES >= 0)
                                                          m_Cost.setTextColor(Color.parseColor("#6AC521"));
                                                      else m_Cost.setTextColor(Color.parseColor("#E00000"));
                                                      String URI = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                                                      int imageResource = m_Context.getResources().getIdentifier(URI, "mipmap", m_Context.getPackageName());
                                                      m_Smile.setImageResource(imageResource);

                                                      String sum = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                                                      m_Cost.setText(sum);
                                                      m_Rating_avia = m_avia.getRating();
                                                      HideMenuLower(false);
                                                  }
                                              }
        );

        // Air defence bar. For example, dropping it from 2.5 to 2.0 adds +332.5, which the int
        // compound assignment truncates toward zero, so a pending total of 0 becomes 332.
        m_pvo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                                  @Override
                                                  public void onRatingChanged(RatingBar ratingBar, float super_rating, boolean b) {
                                                      m_PRICE_CHANGES += (m_Rating_pvo - super_rating) * m_Cost_pvo;
                                                      m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (super_rating - m_Rating_pvo);
                                                      if (m_PRICE_CHANGES >= 0)
                                                          m_Cost.setTextColor(Color.parseColor("#6AC521"));
                                                      else m_Cost.setTextColor(Color.parseColor("#E00000"));
                                                      String URI = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                                                      int imageResource = m_Context.getResources().getIdentifier(URI, "mipmap", m_Context.getPackageName());
                                                      m_Smile.setImageResource(imageResource);

                                                      String sum = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                                                      m_Cost.setText(sum);
                                                      m_Rating_pvo = m_pvo.getRating();
                                                      HideMenuLower(false);
                                                  }
                                              }
        );

        // Special forces bar, at 450 per star. For example, 2.0 to 0.0 frees 900 of income and
        // costs 0.4 popularity before the OK multiplier.
        m_sso.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                                  @Override
                                                  public void onRatingChanged(RatingBar ratingBar, float super_rating, boolean b) {
                                                      m_PRICE_CHANGES += (m_Rating_sso - super_rating) * m_Cost_sso;
                                                      m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (super_rating - m_Rating_sso);
                                                      if (m_PRICE_CHANGES >= 0)
                                                          m_Cost.setTextColor(Color.parseColor("#6AC521"));
                                                      else m_Cost.setTextColor(Color.parseColor("#E00000"));
                                                      String URI = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                                                      int imageResource = m_Context.getResources().getIdentifier(URI, "mipmap", m_Context.getPackageName());
                                                      m_Smile.setImageResource(imageResource);

                                                      String sum = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                                                      m_Cost.setText(sum);
                                                      m_Rating_sso = m_sso.getRating();
                                                      HideMenuLower(false);
                                                  }
                                              }
        );

        // Navy bar, at 685 per star, the highest cost of the combat branches.
        m_vms.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                                  @Override
                                                  public void onRatingChanged(RatingBar ratingBar, float super_rating, boolean b) {
                                                      m_PRICE_CHANGES += (m_Rating_vms - super_rating) * m_Cost_vms;
                                                      m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (super_rating - m_Rating_vms);
                                                      if (m_PRICE_CHANGES >= 0)
                                                          m_Cost.setTextColor(Color.parseColor("#6AC521"));
                                                      else m_Cost.setTextColor(Color.parseColor("#E00000"));
                                                      String URI = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                                                      int imageResource = m_Context.getResources().getIdentifier(URI, "mipmap", m_Context.getPackageName());
                                                      m_Smile.setImageResource(imageResource);

                                                      String sum = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                                                      m_Cost.setText(sum);
                                                      m_Rating_vms = m_vms.getRating();
                                                      HideMenuLower(false);
                                                  }
                                              }
        );

        // Bar at 345 per star, the cheapest of the nine. One full star adds ±345, and half a star
        // adds ±172.5, which the int total truncates.
        m_capelanstvo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                                  @Override
                                                  public void onRatingChanged(RatingBar ratingBar, float super_rating, boolean b) {
                                                      m_PRICE_CHANGES += (m_Rating_capelanstvo - super_rating) * m_Cost_capelanstvo;
                                                      m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (super_rating - m_Rating_capelanstvo);
                                                      if (m_PRICE_CHANGES >= 0)
                                                          m_Cost.setTextColor(Color.parseColor("#6AC521"));
                                                      else m_Cost.setTextColor(Color.parseColor("#E00000"));
                                                      String URI = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                                                      int imageResource = m_Context.getResources().getIdentifier(URI, "mipmap", m_Context.getPackageName());
                                                      m_Smile.setImageResource(imageResource);

                                                      String sum = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                                                      m_Cost.setText(sum);
                                                      m_Rating_capelanstvo = m_capelanstvo.getRating();
                                                      HideMenuLower(false);
                                                  }
                                              }
        );

        // Bar at 515 per star, using the same pending-change steps as the others.
        m_pravoporyadok.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                                  @Override
                                                  public void onRatingChanged(RatingBar ratingBar, float super_rating, boolean b) {
                                                      m_PRICE_CHANGES += (m_Rating_pravoporyadok - super_rating) * m_Cost_pravoporyadok;
                                                      m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (super_rating - m_Rating_pravoporyadok);
                                                      if (m_PRICE_CHANGES >= 0)
                                                          m_Cost.setTextColor(Color.parseColor("#6AC521"));
                                                      else m_Cost.setTextColor(Color.parseColor("#E00000"));
                                                      String URI = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                                                      int imageResource = m_Context.getResources().getIdentifier(URI, "mipmap", m_Context.getPackageName());
                                                      m_Smile.setImageResource(imageResource);

                                                      String sum = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                                                      m_Cost.setText(sum);
                                                      m_Rating_pravoporyadok = m_pravoporyadok.getRating();
                                                      HideMenuLower(false);
                                                  }
                                              }
        );

        // Bar at 450 per star, the same cost as the special forces bar.
        m_socpsych.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                                  @Override
                                                  public void onRatingChanged(RatingBar ratingBar, float super_rating, boolean b) {
                                                      m_PRICE_CHANGES += (m_Rating_socpsych - super_rating) * m_Cost_socpsych;
                                                      m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (super_rating - m_Rating_socpsych);
                                                      if (m_PRICE_CHANGES >= 0)
                                                          m_Cost.setTextColor(Color.parseColor("#6AC521"));
                                                      else m_Cost.setTextColor(Color.parseColor("#E00000"));
                                                      String URI = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                                                      int imageResource = m_Context.getResources().getIdentifier(URI, "mipmap", m_Context.getPackageName());
                                                      m_Smile.setImageResource(imageResource);

                                                      String sum = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                                                      m_Cost.setText(sum);
                                                      m_Rating_socpsych = m_socpsych.getRating();
                                                      HideMenuLower(false);
                                                  }
                                              }
        );

        // Bar at 900 per star, the most expensive. For example, 3.0 to 5.0 adds −1800 to the
        // pending income.
        m_vnz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                                  @Override
                                                  public void onRatingChanged(RatingBar ratingBar, float super_rating, boolean b) {
                                                      m_PRICE_CHANGES += (m_Rating_vnz - super_rating) * m_Cost_vnz;
                                                      m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (super_rating - m_Rating_vnz);
                                                      if (m_PRICE_CHANGES >= 0)
                                                          m_Cost.setTextColor(Color.parseColor("#6AC521"));
                                                      else m_Cost.setTextColor(Color.parseColor("#E00000"));
                                                      String URI = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                                                      int imageResource = m_Context.getResources().getIdentifier(URI, "mipmap", m_Context.getPackageName());
                                                      m_Smile.setImageResource(imageResource);

                                                      String sum = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                                                      m_Cost.setText(sum);
                                                      m_Rating_vnz = m_vnz.getRating();
                                                      HideMenuLower(false);
                                                  }
                                              }
        );

        // Wires the four hold-to-repeat buttons. Each of their setText calls goes through the
        // TextWatchers below.
        ClickPlusMinus();
        // Applies a new staff count at once: it shifts income and popularity and saves through
        // UpdateBDStat. It rejects the edit and restores the old text when the income would end up
        // below zero.
        m_numberArmy_ET.addTextChangedListener(new TextWatcher() {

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
                // An empty field is handled in the else branch as "zero soldiers". Any non-empty
                // text must parse as a number, because parseLong/parseInt throw on anything else.
                if (!m_numberArmy_ET.getText().toString().trim().equals("")) {
                    // A positive diff means fewer soldiers than before. For example, 18000 going to
                    // 17900 gives diff 100.
                    long diff = m_numberArmy - Long.parseLong(m_numberArmy_ET.getText().toString().trim());
                    // Popularity moves 0.35 points per 3000 soldiers. For example, a cut of 1500
                    // gives 0.5 before the 0.35 factor.
                    float DiffForPopularity = diff / 3000F;
                    // m_salaryArmy / 80 is integer division: 5500/80 = 68. So a diff of 100 gives
                    // 6800 before the division by CostForDay.
                    long m_PLUSPLUSlocal = (diff * (m_salaryArmy / 80)) / MyApplication.CostForDay;
                    // Zero income is allowed here, unlike the rating OK button and the commander
                    // choice, which need a result above zero.
                    if (m_PLUSPLUS + m_PLUSPLUSlocal >= 0) {
                        // When the income change rounds to zero in the long arithmetic (for
                        // example a salary under 80 makes m_salaryArmy / 80 zero), popularity is
                        // left untouched but the new count is still stored.
                        if (m_PLUSPLUS + m_PLUSPLUSlocal != m_PLUSPLUS) {
                            // Cutting soldiers (saving money) costs extra popularity, by 1.3 times
                            // PopularityCoff.
                            if (m_PLUSPLUSlocal > 0)
                                DiffForPopularity *= 1.3F * MyApplication.PopularityCoff;
                            // The popularity loss is 0.35 per 3000 soldiers removed. Adding soldiers
                            // gives a negative diff, which raises popularity.
                            m_POPULARITY -= 0.35F * DiffForPopularity;
                        }
                        // The income is updated before the count, because m_PLUSPLUSlocal was
                        // computed from the old count.
                        m_PLUSPLUS += m_PLUSPLUSlocal;
                        // Integer.parseInt, unlike the Long.parseLong above, accepts only text
                        // within the int range.
                        m_numberArmy = Integer.parseInt(m_numberArmy_ET.getText().toString().trim());
                        UpdateBDStat();

                    } else {
                        // A new alert is built only when none is showing, so holding a plus button
                        // produces one alert instead of a stack.
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)
                                    + "\n" + getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + m_PLUSPLUSlocal)
                                    + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Removing the watcher around setText keeps the restore of the old count
                        // from running afterTextChanged again and recalculating from it.
                        if (s.length() != 0) {
                            m_numberArmy_ET.removeTextChangedListener(this);
                            m_numberArmy_ET.setText(String.valueOf(m_numberArmy));
                            m_numberArmy_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // Clearing the field means dropping all soldiers. Their full salary cost comes
                    // back into income, and popularity falls as if every soldier were cut.
                    m_PLUSPLUS += ((m_numberArmy * (m_salaryArmy / 80)) / MyApplication.CostForDay);
                    m_POPULARITY -= ((0.35F * (float) m_numberArmy) / 3000F);
                    // After clearing, the stored count is 0 while the field stays empty, so the
                    // next typed number is measured from 0.
                    m_numberArmy = 0;
                    UpdateBDStat();
                }
            }
        });

        // Salary counterpart of the staff watcher. It uses the same income check and restore
        // steps, but moves popularity 7.5 points per 3000 of salary change.
        m_salaryArmy_ET.addTextChangedListener(new TextWatcher() {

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
                if (!m_salaryArmy_ET.getText().toString().trim().equals("")) {
                    // Salary works in floats, unlike the staff count, so small salary steps are
                    // not lost. For example, 18000 soldiers with a cut of 100 gives 18000*(100/80) =
                    // 22500 before the division by CostForDay.
                    float diff = m_salaryArmy - Integer.parseInt(m_salaryArmy_ET.getText().toString().trim());
                    // For example, a raise from 5000 to 5300 gives diff −300 and −0.1 here, so
                    // popularity rises by 0.75.
                    float DiffForPopularity = diff / 3000F;
                    float m_PLUSPLUSlocal = (((float) m_numberArmy * (diff / 80f))) / (float) MyApplication.CostForDay;
                    // The float sum is compared the same way as for staff, so an income that lands
                    // exactly on zero is accepted.
                    if (m_PLUSPLUS + m_PLUSPLUSlocal >= 0) {
                        // When the float income change is zero, for example because there are no
                        // soldiers, the salary is still stored and popularity does not change.
                        if (m_PLUSPLUS + m_PLUSPLUSlocal != m_PLUSPLUS) {
                            if (m_PLUSPLUSlocal > 0)
                                DiffForPopularity *= MyApplication.PopularityCoff;
                            // A cut (positive diff) that raises income is scaled by
                            // PopularityCoff, without the 1.3 factor used for staff cuts.
                            m_POPULARITY -= 7.5F * DiffForPopularity;
                        }
                        m_PLUSPLUS += m_PLUSPLUSlocal;
                        // The new salary is stored only after the income has been shifted using
                        // the old salary in the diff.
                        m_salaryArmy = Integer.parseInt(m_salaryArmy_ET.getText().toString().trim());
                        UpdateBDStat();
                    } else {
                        // Shares myAlertDialog with the staff field, so a low-money alert from
                        // either field blocks a second one from both.
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n"
                                    + getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + m_PLUSPLUSlocal)
                                    + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }

                        // Same restore step as the staff field, with this watcher detached during
                        // setText.
                        if (s.length() != 0) {
                            m_salaryArmy_ET.removeTextChangedListener(this);
                            m_salaryArmy_ET.setText(String.valueOf(m_salaryArmy));
                            m_salaryArmy_ET.addTextChangedListener(this);
                        }
                    }

                } else {
                    // An empty salary field means a salary of 0. It uses the same integer /80
                    // formula as the soldier field.
                    m_PLUSPLUS += ((m_numberArmy * (m_salaryArmy / 80)) / MyApplication.CostForDay);
                    // Popularity falls by 7.5 per 3000 of the old salary. For example, clearing a
                    // salary of 6000 costs 15 points.
                    m_POPULARITY -= ((7.5F * (float) m_salaryArmy) / 3000F);
                    m_salaryArmy = 0;
                    UpdateBDStat();
                }
            }
        });


    }

    /**
     * Rewinds the button animation to its first frame and stops it whenever the screen leaves
     * view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The GIF starts again from frame 0 on the next replay.
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * The first call starts the stopped GIF. Every call sets one loop and rewinds, so each
     * countdown plays the animation once more.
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
     * The null check keeps a second countdown from being created. onFinish restarts the same
     * countdown, so the replay repeats every 10 s until onDestroy cancels it.
     */
    private void startTimer() {
        if (animationCountDownTimer == null) {
            // The 500 ms tick interval is unused, because onTick is empty and only onFinish acts.
            animationCountDownTimer = new CountDownTimer(10000, 500) {

                @Override
                public void onTick(long l) {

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
     * super.onBackPressed finishes the activity. The flag is set before onPause runs, so the music
     * keeps playing while MainActivity opens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        Intent i = new Intent(m_Context, MainActivity.class);
        startActivity(i);
    }

    /**
     * Removes queued UI posts so no tick update runs against a destroyed screen, cancels the
     * replay countdown and stops the music only when not moving to another screen of the app.
     */
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null)
            animationCountDownTimer.cancel();
        if (!m_ButtonBackTouch) {
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }

    /**
     * Stops the day loop and saves the game state, every created industry object and the army
     * tabs. The music service is paused unless the move is internal.
     */
    protected void onPause() {
        // Stops the day loop first. A cancelled Timer cannot schedule again, so the reference is
        // dropped and onResume creates a new one.
        super.onPause();
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        // Saves general state, then every industry object that exists, then the second-tab pair.
        // Objects never created have nothing to save.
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
        Log.e(TAG, "ONPAUSE");

        // The music gets a pause command only when the app itself is not switching screens.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT > 27) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable toRun = new Runnable() {
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(toRun, 1000L);
                    }
                });
            } else startService(svc);
        }

        if (m_AS != null)
            m_AS.SaveDataToBD();
        if (m_AT != null)
            m_AT.SaveDataToBD();
    }

    /**
     * Sends the resume command to the music service unless the app was switching screens, clears
     * that flag, reloads the saved state and restarts the day loop at the saved speed.
     */
    protected void onResume() {
        super.onResume();
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT > 27) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable toRun = new Runnable() {
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(toRun, 1000L);
                    }
                });
            } else startService(svc);
        }

        // Cleared here so a later pause by leaving the app does pause the music.
        m_ButtonBackTouch = false;

        // A fresh Timer is needed because onPause cancelled the old one.
        myTimer = new Timer();
        // initStartData runs before the loop so the first tick uses the stored money, date and
        // speed flags, and so the event objects it builds exist when the tick reads them.
        initStartData();
        // When the saved state is paused, no task is scheduled and the date stays still until play
        // or double speed is pressed.
        if (m_play || m_doubleplay)
            RecoverTimer();
    }

    /**
     * Schedules the daily tick with no initial delay, so a day passes as soon as play, double
     * speed or a resume starts it. The state and random rolls are computed on the Timer thread,
     * and all view work, dialogs and some state changes are posted to uiHandler.
     */
    private void RecoverTimer() {
        // 3000 ms per day at normal speed and 1000 ms at double speed.
        long delay = 3000;
        if (m_doubleplay) {
            delay = 1000;
        }
        final Army army = this;
        myTimer.schedule(new TimerTask() {
            public void run() {
                // Double.toString gives the decimal text of the income (1000 becomes "1000.0"), so
                // the BigDecimal holds that value instead of the exact binary expansion of the
                // double.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                // Adding "50.0" to an integer population gives scale 1, so the population carries
                // the largest scale of the values added so far.
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                m_calendar.add(Calendar.DATE, 1);
                // A positive or zero income is shown as "(+…)". A negative one brings its own
                // minus sign, so only "(" is added.
                String plus = " (+";
                if (m_PLUSPLUS < 0) {
                    plus = " (";
                }
                // PremiumShop is created once. Its m_ratingshop, m_disastershop and m_warshop
                // flags switch off parts of the tick below.
                if (m_PremiumShop == null)
                    m_PremiumShop = new PremiumShop(m_Context);
                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // The int 4 is the rounding mode ROUND_HALF_UP, not a scale. The quotient keeps
                // the population's own scale, so 196075397.0 gives 196.1, shown as "196.1".
                BigDecimal readablePopulation = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String POPULATION = DF_For_Popularity.format(readablePopulation) + " " + getResources().getString(R.string.amount40);
                // PopularityDrop is built once from the population at the first tick, and its
                // coefficient is then taken off popularity every day.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }

                // Popularity is then clamped to 0 to 100. The premium flag m_ratingshop at 1 pins
                // it to 100 regardless.
                m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100;
                else if (m_POPULARITY < 0)
                    m_POPULARITY = 0;
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Day and month are zero-padded to two digits, so the date reads DD.MM.YYYY.
                int m_Month = m_calendar.get(Calendar.MONTH) + 1;

                String String_DAY = ((m_calendar.get(Calendar.DATE) < 10) ? ("0" + String.valueOf(m_calendar.get(Calendar.DATE))) : (String.valueOf(m_calendar.get(Calendar.DATE))));
                String String_MONTH = ((m_Month < 10) ? ("0" + String.valueOf(m_Month)) : (String.valueOf(m_Month)));
                String String_YEAR = String.valueOf(m_calendar.get(Calendar.YEAR));

                final String formattedDate = String_DAY + "." + String_MONTH + "." + String_YEAR;
                // The plain date fields mirror the calendar so RecordMainData saves the advanced
                // date and the industry updates receive it.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DATE);

                // Same rounding overload as above. For example, 196075397.0 / 50000 = 3921.50794,
                // kept at scale 1 is 3921.5, and the int cast gives 3921.
                int populationForNews = (int) Float.parseFloat((m_POPULATION.divide(new BigDecimal("50000"), 4)).toString());

                final String news;
                // News is built on the tick where the counter is 2. The other ticks pass an empty
                // string, which the UI step skips, so the last headline stays on screen.
                if (m_CountForNews == 2) {
                    MainNews m_News = new MainNews(m_Context, m_city, populationForNews, m_DAY, m_Month);
                    news = m_News.getNews();
                    m_CountForNews = 0;
                } else {
                    news = "";
                    m_CountForNews++;
                }

                // Building data is refreshed here on the Timer thread. The text views of the pair
                // are refreshed later in the UI post.
                if (m_AS != null)
                    m_AS.UpdateDataBuilding();

                // Runs once: the regulation object is built from the population at the first tick,
                // and its value becomes the fixed daily population change.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }


                // Low-popularity help. The dialog is queued only when popularity first falls below
                // 30. m_popularity stays 1 until popularity rises above 30, so the dialog shows
                // once per dip. A value of exactly 30 neither queues nor resets it.
                if (m_DialogHelpMinRes == null)
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, army);
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                if (m_POPULARITY > 30)
                    m_DialogHelpMinRes.SetPopularity(0);
                // Same once-per-dip rule for population against
                // MyApplication.PopulationForMinimum. A population equal to the minimum neither
                // queues nor resets.
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else m_DialogHelpMinRes.Set_Is_Show_Population(0);
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0)
                    m_DialogHelpMinRes.SetPopulation(0);

                // The adviser rolls each day. SearchId runs here only when the roll succeeds, and
                // its dialog is shown in the UI post.
                if (m_Adviser == null)
                    m_Adviser = new Adviser(m_POPULATION, m_Context, army);
                boolean StatusAdviser = m_Adviser.GetProbability();
                if (StatusAdviser) m_Adviser.SearchId();

                // Each industry gets the new date. The boolean it returns decides whether its info
                // dialog is shown in the UI post, and only when economy dialogs are switched on.
                if (m_CID == null)
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EPD == null)
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_ED == null)
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FMD == null)
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FID == null)
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FUID == null)
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_GID == null)
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_LID == null)
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MEDD == null)
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MLID == null)
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_NFD == null)
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_TID == null)
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, army, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                // Both event objects are rebuilt in initStartData on each resume. Each rolls its
                // probability, reports whether the event fires and prepares its text only then.
                // The costs are applied in the UI post.
                m_Manifestation.GetProbability();
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean) m_Manifestation.GetString();
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) m_Zabastovka.GetString();

                // Built once with the income of the first tick. GetProcent runs every day, and the
                // UI step checks statusEpidemic.
                if (m_Epidemic == null)
                    m_Epidemic = new Epidemic(m_Context, army, m_city, m_PLUSPLUS);
                m_Epidemic.GetProcent();

                final boolean statusDisaster;
                // The disaster chance is computed from the population only while it is 0 and
                // disasters are not switched off by the premium flag.
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                // Disasters are rolled only when the premium flag m_disastershop is 0.
                if (m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability())
                    statusDisaster = true;
                else statusDisaster = false;
                // Defaults let the final copies below exist when no disaster happens. Anonymous
                // classes can capture only final or effectively final locals.
                String[] split = {};
                int position = 0;
                double money = 0;
                int population = 0;
                String title = null;
                float popularity = 0;
                if (statusDisaster) {
                    money = m_Disaster.GetCost(m_PLUSPLUS);
                    population = m_Disaster.AmountPeople();
                    title = m_Disaster.getTitle();
                    popularity = m_Disaster.getPopularity();
                    Random random = new Random();
                    // The city is picked at random from the comma-separated m_city, which holds
                    // either the resource list or the stored city string.
                    split = m_city.split(",");
                    position = random.nextInt(split.length);
                }
                // Final copies for the UI runnable and the disaster dialog listeners.
                final String[] citi = split;
                final int finalPosition = position;
                final double finalMoney = money;
                final int finalPopulation = population;
                final String finalTitle = title;
                final float finalPopularity = popularity;

                // GeneralStaffArmy is built once and given a one-based month. AttackUs is then fed
                // the zero-based date fields every day.
                if (m_GeneralStaffArmy == null) {
                    int FormalMonth = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, FormalMonth, m_YEAR);
                }
                if (m_AttackUs == null)
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                boolean CheckWar = false;
                boolean CheckWin = false;
                boolean CheckDefense = false;
                int indexWar = 0;
                // A war is checked only when the premium flag m_warshop is 0 and the random roll
                // hits. The country index must pass CheckCountryIs. A treaty (CheckCountryDogovor)
                // turns it into a defence outcome with no battle, and otherwise AttackCountry
                // decides win or loss.
                if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()) {
                    indexWar = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(indexWar)) {
                        CheckWar = true;
                        if (m_AttackUs.CheckCountryDogovor(indexWar)) {
                            CheckDefense = true;
                        } else {
                            CheckWin = m_AttackUs.AttackCountry(indexWar);
                        }
                    }
                }
                final boolean finalCheckWar = CheckWar;
                final boolean finalCheckDefense = CheckDefense;
                final int finalIndexWar = indexWar;
                final boolean finalCheckWin = CheckWin;
                // Everything below runs on the main thread: it refreshes the views, shows the
                // queued dialogs and applies event costs that are deducted only here.
                uiHandler.post(new Runnable() {
                    public void run() {
                        if (m_AS != null)
                            m_AS.UpdateDataText();
                        if (m_AT != null)
                            m_AT.UpdateTextView();
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        // Popularity under 30 is shown in red, matching the threshold of the help
                        // dialog.
                        if (m_POPULARITY < 30)
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        m_DATE_TV.setText(formattedDate);
                        // Only a non-empty news string replaces the headline.
                        if (!news.equals(""))
                            m_NEWS_TV.setText(news);

                        // A protest costs money and popularity. A strike costs only popularity.
                        if (manifestBoolean) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY -= m_Manifestation.GetPopularity();
                        }
                        if (m_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY -= m_Zabastovka.GetPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        if (StatusAdviser)
                            m_Adviser.GetDialogAdvice();
                        // When statusEpidemic is false, the dialog shows and money, popularity and
                        // population drop by the epidemic's figures.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY -= m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // The info dialog for each industry depends on its own flag from this tick
                        // and on the economy-dialog setting being 1.
                        if (m_parametrs.m_StatusDialogEconomy == 1) {
                            if (CheckEconomy_CID) m_CID.DialogInform();
                            if (CheckEconomy_EPD) m_EPD.DialogInform();
                            if (CheckEconomy_ED) m_ED.DialogInform();
                            if (CheckEconomy_FMD) m_FMD.DialogInform();
                            if (CheckEconomy_FID) m_FID.DialogInform();
                            if (CheckEconomy_FUID) m_FUID.DialogInform();
                            if (CheckEconomy_GID) m_GID.DialogInform();
                            if (CheckEconomy_LID) m_LID.DialogInform();
                            if (CheckEconomy_MEDD) m_MEDD.DialogInform();
                            if (CheckEconomy_MLID) m_MLID.DialogInform();
                            if (CheckEconomy_NFD) m_NFD.DialogInform();
                            if (CheckEconomy_TID) m_TID.DialogInform();
                        }
                        // Treaty: defence dialog only. Win: dialog and the deaths from
                        // GetPeopleDiedForWin. Loss: money falls to zero, popularity drops by
                        // ProcentForWar and population by GetPeopleDiedForLose.
                        if (finalCheckWar) {
                            if (finalCheckDefense) {
                                m_AttackUs.DialogDefense(nameCountry[finalIndexWar]);
                            } else {
                                if (finalCheckWin) {
                                    m_AttackUs.DialogWin(nameCountry[finalIndexWar]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else {
                                    m_AttackUs.DialogLose(nameCountry[finalIndexWar]);
                                    // Subtracting the money from itself sets it to zero while
                                    // keeping its scale.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY -= MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        // The disaster dialog must be answered with one of its buttons or with
                        // back, because touching outside does not close it.
                        if (statusDisaster) {
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            final LinearLayout linearLayout1 = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangle = new Rect();
                            army.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            // The dialog is at least 60% of the visible window width.
                            linearLayout1.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                            TextView TitleDisaster = (TextView) linearLayout1.findViewById(R.id.textView224);
                            TitleDisaster.setText(finalTitle);
                            TextView CityDisaster = (TextView) linearLayout1.findViewById(R.id.textView230);
                            CityDisaster.setText(String.format(m_Context.getResources().getString(R.string.disaster1), citi[finalPosition]));
                            TextView AmountDisaster = (TextView) linearLayout1.findViewById(R.id.textView232);
                            AmountDisaster.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalPopulation)));
                            TextView CostDisaster = (TextView) linearLayout1.findViewById(R.id.textView234);
                            CostDisaster.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalMoney)));

                            View Yes = linearLayout1.findViewById(R.id.button21);
                            // button21 and a cancel by back have the same effect: popularity drops
                            // and people are lost. button22 instead pays the money and gains the
                            // same amount of popularity.
                            Yes.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_POPULARITY -= finalPopularity;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalPopulation)));
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY -= finalPopularity;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalPopulation)));
                                    blankPolice.dismiss();
                                }
                            });
                            View No = linearLayout1.findViewById(R.id.button22);
                            No.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalMoney)));
                                    m_POPULARITY += finalPopularity;
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setContentView(linearLayout1);
                            // The dialog is shown only while the activity is not finishing. Any
                            // exception from show is swallowed so a late tick cannot crash.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception e) {
                            }
                        }


                        // Game over by population below MyApplication.PopulationForLose. The loop
                        // stops at once and the message has no buttons, so only cancelling it
                        // (back or outside) starts the reset.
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
                            // Nulling the Timer lets onPause skip the cancel.
                            myTimer = null;
                            AlertDialog.Builder checkbuntypopulation = new AlertDialog.Builder(m_Context);
                            checkbuntypopulation.setMessage(getResources().getString(R.string.buntypopulation));
                            // The reset puts the fields back to their start values, closes the
                            // database helper before deleting the database file, marks the switch
                            // as internal so the music continues, and relaunches the app's launch
                            // activity with CLEAR_TOP.
                            checkbuntypopulation.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
                                    // Closing first means the helper holds no open connection when
                                    // the file is deleted.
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
                                    checkbuntypopulation.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Game over by popularity at or below 1. Two messages follow in turn, and
                        // only cancelling the second one performs the same reset as the population
                        // loss.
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
                            AlertDialog.Builder checkbuntyprotes = new AlertDialog.Builder(m_Context);
                            checkbuntyprotes.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            checkbuntyprotes.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder checkbuntyprotes2 = new AlertDialog.Builder(m_Context);
                                    checkbuntyprotes2.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    checkbuntyprotes2.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
                                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            checkbuntyprotes2.show();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    checkbuntyprotes.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }, 0, delay);
    }

    /**
     * Click handler for the header buttons: speed controls, the settings menu and the shop.
     */
    public void TopMenu(View view) {
        switch (view.getId()) {
            case R.id.doubleplay:
                // Pressing the active speed again does nothing. Otherwise the old Timer is
                // cancelled and replaced, because a cancelled Timer throws when asked to schedule
                // again.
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
            case R.id.imageView:
                // Settings menu with restart, options, help and external links. Each choice first
                // dismisses the menu.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialogsettings, null, false);
                final Army activity = this;
                Button Restart = (Button) linearLayout.findViewById(R.id.button10);
                // Restart asks for confirmation. button22 performs the reset and button21 only
                // closes the question.
                Restart.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        linearLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        TextView CostSSO = (TextView) linearLayout.findViewById(R.id.textView230);
                        CostSSO.setText(getResources().getString(R.string.restartmsg));
                        View No2 = linearLayout.findViewById(R.id.button22);
                        // Unlike the game-over resets, this reset also sets money back to zero
                        // before deleting the database and relaunching.
                        No2.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v2) {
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

                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });
                        View Yes2 = linearLayout.findViewById(R.id.button21);
                        Yes2.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v2) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(linearLayout);
                        DialogRestart.show();
                    }
                });

                Button Settings = (Button) linearLayout.findViewById(R.id.button19);
                Settings.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogparametrs, null, false);
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        linearLayout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic = (ImageView) linearLayout.findViewById(R.id.imageView52);
                        // The music icon starts in the off state when the stored status is 0.
                        // Toggling it stores the new status, and starting uses the same delayed
                        // start as onCreate while stopping ends the service.
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v2) {
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);

                                    final Intent svc = new Intent(activity, BackgroundAudioService.class)
                                            .putExtra("status", "TEXT_START");
                                    if (Build.VERSION.SDK_INT > 27) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Runnable toRun = new Runnable() {
                                                    public void run() {
                                                        startService(svc);
                                                    }
                                                };
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(toRun, 1000L);
                                            }
                                        });
                                    } else startService(svc);
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });

                        // The map and economy-dialog toggles just flip the stored status between 0
                        // and 1 and mirror it in the check state.
                        final ToggleButton ButtonMap = (ToggleButton) linearLayout.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap == 1) {
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v2) {
                                if (m_parametrs.m_StatusMap == 0) {
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                } else {
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });

                        // A status of 0 here stops the tick from showing industry info dialogs.
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) linearLayout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v2) {
                                if (m_parametrs.m_StatusDialogEconomy == 0) {
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                } else {
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });

                        dialog.setContentView(linearLayout);
                        dialog.show();
                    }
                });


                // Help is an internal switch, so the flag is set and the music is not paused.
                Button Help = (Button) linearLayout.findViewById(R.id.button11);
                Help.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        Intent m_IntentHelp = new Intent(m_Context, Help.class);
                        startActivity(m_IntentHelp);
                    }
                });
                // Opens the game's social web page in whatever app handles the link.
                View Social = linearLayout.findViewById(R.id.button5);
                Social.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Uri uri = Uri.parse("https://www.facebook.com/ExampleGamePage");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                });
                // Tries the store app first and falls back to the store web page when no app can
                // open the market URI.
                View Rate = linearLayout.findViewById(R.id.button193);
                Rate.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });

                // Opens the developer page in the store on the web.
                View Developer = linearLayout.findViewById(R.id.button12);
                Developer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                });
                blankPolice.setContentView(linearLayout);
                blankPolice.show();
                break;
            // Normal speed: ignored when already active, otherwise it restarts the loop with the 3
            // s delay.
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
            // Pause cancels the loop. RecordMainData later stores buttonindex 1, so the game also
            // resumes paused.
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
            // The shop is an internal switch, so the music keeps playing.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }


    /**
     * Loads money, income, popularity, city, population, growth, date and speed from row one of
     * generalinfo and refreshes the header. It then rebuilds the calendar and the two event
     * objects, which happens even when no row exists.
     */
    private void initStartData() {
        Cursor cursor = DBHelper.getInstance(m_Context).getReadableDatabase()
                .query("generalinfo", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
            m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
            m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
            m_city = cursor.getString(cursor.getColumnIndex("city"));
            m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
            m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));
            m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
            m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
            m_DAY = cursor.getInt(cursor.getColumnIndex("day"));
            // 1 means paused and 2 means normal speed. Any other value, including 3, selects
            // double speed.
            int index = cursor.getInt(cursor.getColumnIndex("buttonindex"));
            if (index == 1) {
                m_pause = true;
                m_play = false;
                m_doubleplay = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            } else if (index == 2) {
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
            // The stored popularity is clamped to 0 to 100 before display, and the premium flag
            // pins it to 100, as the tick does.
            if (m_POPULARITY < 0) {
                m_POPULARITY = 0;
            }

            if (m_PremiumShop == null)
                m_PremiumShop = new PremiumShop(m_Context);
            if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                m_POPULARITY = 100;

            final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
            BigDecimal readablePopulation = m_POPULATION.divide(new BigDecimal("1000000"), 4);
            final String POPULATION = DF_For_Popularity.format(readablePopulation) + " " + getResources().getString(R.string.amount40);
            final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
            int m_Month = m_MONTH + 1;
            String String_DAY = ((m_DAY < 10) ? ("0" + String.valueOf(m_DAY)) : (String.valueOf(m_DAY)));
            String String_MONTH = ((m_Month < 10) ? ("0" + String.valueOf(m_Month)) : (String.valueOf(m_Month)));
            String String_YEAR = String.valueOf(m_YEAR);
            final String formattedDate = String_DAY + "." + String_MONTH + "." + String_YEAR;
            m_TV_Money.setText(MONEY);
            m_TV_Population.setText(POPULATION);
            m_TV_Popularity.setText(POPULARITY);
            if (m_POPULARITY < 30)
                m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
            if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
            m_DATE_TV.setText(formattedDate);
        }
        if (cursor != null)
            cursor.close();

        // The calendar is rebuilt from the plain fields. The tick adds one day to it and copies
        // the result back.
        m_calendar = Calendar.getInstance();
        // clear() zeroes the time of day and other fields, so only the year, month and day set
        // next matter.
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Rebuilt on each resume so they see the current income and city. The tick calls them
        // without a null check, so this must run before RecoverTimer.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Saves general state in one transaction. Only the row with id 1 is updated, so if that row is
     * missing nothing is written.
     */
    private void RecordMainData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // The speed is encoded as 1 for paused, 2 for normal and 3 for double, which
            // initStartData decodes.
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else if (m_play) {
                cv.put("buttonindex", 2);
            } else {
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
            // Money and population are saved as BigDecimal text so no digits are lost, and
            // initStartData parses them back with new BigDecimal.
            db.update("generalinfo", cv, "id = ?", new String[]{"1"});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Set by onCreate when armyrating is empty. The field initializer runs at construction, before
     * onCreate, so declaring it here does not reset the flag.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Writes the nine army ratings, the staff count and the salary. On first launch it inserts the row, and afterwards it
     * updates row id 1. m_FirstLaunch is cleared after the insert so later saves update.
     */
    private void initBD() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("suchoputni", m_Rating_suchoputni);
            cv.put("avia", m_Rating_avia);
            cv.put("pvo", m_Rating_pvo);
            cv.put("sso", m_Rating_sso);
            cv.put("vms", m_Rating_vms);
            cv.put("capelanstvo", m_Rating_capelanstvo);
            cv.put("pravoporyadok", m_Rating_pravoporyadok);
            cv.put("socpsych", m_Rating_socpsych);
            cv.put("vnz", m_Rating_vnz);
            cv.put("numberarmy", m_numberArmy);
            cv.put("salaryarmy", m_salaryArmy);
            if (m_FirstLaunch) {
                db.insert("armyrating", null, cv);
                m_FirstLaunch = false;
            } else {
                db.update("armyrating", cv, "id = ?", new String[]{"1"});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Puts the nine bars back to the stored ratings. It does not touch staff or salary, which are
     * saved as soon as they change.
     */
    private void CancelChange() {
        Cursor cursor = DBHelper.getInstance(m_Context).getReadableDatabase()
                .query("armyrating", null, null, null, null, null, null);
        // Each field is set before its bar. If setRating notifies the listener, the listener sees
        // no difference and adds nothing to the pending totals.
        if (cursor != null && cursor.moveToFirst()) {
            m_Rating_suchoputni = cursor.getFloat(cursor.getColumnIndex("suchoputni"));
            m_suchoputni.setRating(m_Rating_suchoputni);
            m_Rating_avia = cursor.getFloat(cursor.getColumnIndex("avia"));
            m_avia.setRating(m_Rating_avia);
            m_Rating_pvo = cursor.getFloat(cursor.getColumnIndex("pvo"));
            m_pvo.setRating(m_Rating_pvo);
            m_Rating_sso = cursor.getFloat(cursor.getColumnIndex("sso"));
            m_sso.setRating(m_Rating_sso);
            m_Rating_vms = cursor.getFloat(cursor.getColumnIndex("vms"));
            m_vms.setRating(m_Rating_vms);
            m_Rating_capelanstvo = cursor.getFloat(cursor.getColumnIndex("capelanstvo"));
            m_capelanstvo.setRating(m_Rating_capelanstvo);
            m_Rating_pravoporyadok = cursor.getFloat(cursor.getColumnIndex("pravoporyadok"));
            m_pravoporyadok.setRating(m_Rating_pravoporyadok);
            m_Rating_socpsych = cursor.getFloat(cursor.getColumnIndex("socpsych"));
            m_socpsych.setRating(m_Rating_socpsych);
            m_Rating_vnz = cursor.getFloat(cursor.getColumnIndex("vnz"));
            m_vnz.setRating(m_Rating_vnz);
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Shows or hides the OK and Cancel buttons, the pending cost and the face icon together.
     */
    private void HideMenuLower(boolean StatusHide) {
        if (StatusHide) {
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
     * Pending change to daily income from rating edits that are not yet applied. Each rating
     * listener adds a float product with +=, which implicitly casts back to int. At half-star
     * steps the products are whole (0.5 × 650 = 325) except the chaplains' 0.5 × 345 = 172.5,
     * whose half is dropped.
     */
    private int m_PRICE_CHANGES = 0;

    /**
     * OK or Cancel for the rating bars. Cancel reloads the stored ratings. OK commits the bar
     * values, the popularity change and the income change when the resulting income stays above
     * zero. Every path ends by clearing both pending totals and hiding the bar.
     */
    public void onClickBottom(View v) {
        switch (v.getId()) {
            case R.id.button:
                CancelChange();
                break;
            case R.id.button2:
                // The result must be above zero. For example, an income of 500 with pending −500
                // is refused, the alert shows and the bars revert.
                if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
                    m_Rating_suchoputni = m_suchoputni.getRating();
                    m_Rating_avia = m_avia.getRating();
                    m_Rating_pvo = m_pvo.getRating();
                    m_Rating_sso = m_sso.getRating();
                    m_Rating_vms = m_vms.getRating();
                    m_Rating_capelanstvo = m_capelanstvo.getRating();
                    m_Rating_pravoporyadok = m_pravoporyadok.getRating();
                    m_Rating_socpsych = m_socpsych.getRating();
                    m_Rating_vnz = m_vnz.getRating();
                    initBD();

                    // Savings bring a larger popularity cost. For example, lowering ground forces
                    // one star gives +650 income and −0.2 popularity, scaled to −0.4 ×
                    // PopularityCoffRating.
                    if (m_PRICE_CHANGES > 0)
                        m_POPULARITY_CHANGES *= 2 * MyApplication.PopularityCoffRating;
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    // The pending total is already an int, so any half-unit truncation happened
                    // when the listeners added to it.
                    m_PLUSPLUS += m_PRICE_CHANGES;
                } else {
                    AlertDialog.Builder moneyranout = new AlertDialog.Builder(m_Context);
                    moneyranout.setMessage(getResources().getString(R.string.moneyranout));
                    moneyranout.show();
                    CancelChange();
                }
                break;
        }
        // Runs after both branches and for any other id, so stale pending totals are never carried
        // into the next edit.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }



    /**
     * Saves only the staff count and salary, into row id 1 of "armyrating". The transaction ends
     * in finally, so a failed update is rolled back.
     */
    private void UpdateBDStat(){
        // Called on every accepted staff or salary edit, including each step of a held plus/minus
        // button.
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("numberarmy", m_numberArmy);
            cv.put("salaryarmy", m_salaryArmy);

            // The id is written into the where clause directly, so no argument array is needed.
            database.update("armyrating", cv, "id" + " = 1", null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Four hold-to-repeat buttons change the staff count or the salary in steps of 100 and never
     * go below 0. The first step happens on touch-down. Holding for more than 800 ms repeats the
     * step on every move event. All four share pressStartTime.
     */
    public void ClickPlusMinus(){
        // The staff-count minus button. Each setText below triggers the staff TextWatcher, which
        // may reject the value, restore the old one and show the low-money alert.
        findViewById(R.id.plusminus1).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String s = m_numberArmy_ET.getText().toString().trim();
                        if (!s.equals("")) {
                            // For example, 50 minus 100 gives −50, so the field is set to "0"
                            // instead. An empty field also becomes "0".
                            long numberArmy = Long.parseLong(s) - 100;
                            if (numberArmy < 0)
                                m_numberArmy_ET.setText("0");
                            else
                                m_numberArmy_ET.setText(String.valueOf(numberArmy));
                        } else
                            m_numberArmy_ET.setText("0");
                        break;

                    // Repeats happen only on move events after the 800 ms threshold, so a finger
                    // held perfectly still repeats nothing.
                    case MotionEvent.ACTION_MOVE:
                        final long time = System.currentTimeMillis();
                        // 400 × 2 = 800 ms from the touch-down time.
                        if ((time - pressStartTime) > (400 * 2L)) {
                            String s2 = m_numberArmy_ET.getText().toString().trim();
                            if (!s2.equals("")) {
                                long numberArmy2 = Long.parseLong(s2) - 100;
                                if (numberArmy2 < 0)
                                    m_numberArmy_ET.setText("0");
                                else
                                    m_numberArmy_ET.setText(String.valueOf(numberArmy2));
                            } else
                                m_numberArmy_ET.setText("0");
                        }
                        break;

                    // ACTION_UP falls through to ACTION_CANCEL, so both clear the pressed look.
                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;

                    default:
                        break;
                }
                // Returning true consumes every event, so the view gets no normal click.
                return true;

            }
        });

        // The staff-count plus button, with no upper limit. An empty field becomes "100".
        findViewById(R.id.plusminus2).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String s = m_numberArmy_ET.getText().toString().trim();
                        if (!s.equals("")) {
                            long numberArmy = Long.parseLong(s) + 100;
                            m_numberArmy_ET.setText(String.valueOf(numberArmy));
                        } else
                            m_numberArmy_ET.setText("100");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long time = System.currentTimeMillis();
                        if ((time - pressStartTime) > (400 * 2L)) {
                            String s2 = m_numberArmy_ET.getText().toString().trim();
                            if (!s2.equals("")) {
                                long numberArmy2 = Long.parseLong(s2) + 100;
                                m_numberArmy_ET.setText(String.valueOf(numberArmy2));
                            } else
                                m_numberArmy_ET.setText("100");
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

        // The salary minus button, clamped at 0 like the staff minus button.
        findViewById(R.id.plusminus3).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String s = m_salaryArmy_ET.getText().toString().trim();
                        if (!s.equals("")) {
                            long salaryArmy = Long.parseLong(s) - 100;
                            if (salaryArmy < 0)
                                m_salaryArmy_ET.setText("0");
                            else
                                m_salaryArmy_ET.setText(String.valueOf(salaryArmy));
                        } else
                            m_salaryArmy_ET.setText("0");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long time = System.currentTimeMillis();
                        // The same 800 ms threshold, computed in int arithmetic and widened for
                        // the long comparison.
                        if ((time - pressStartTime) > (400 * 2)) {
                            String s2 = m_salaryArmy_ET.getText().toString().trim();
                            if (!s2.equals("")) {
                                long salaryArmy2 = Long.parseLong(s2) - 100;
                                if (salaryArmy2 < 0)
                                    m_salaryArmy_ET.setText("0");
                                else
                                    m_salaryArmy_ET.setText(String.valueOf(salaryArmy2));
                            } else
                                m_salaryArmy_ET.setText("0");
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

        // The salary plus button. Every 100 raised goes through the salary watcher's income check.
        findViewById(R.id.plusminus4).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String s = m_salaryArmy_ET.getText().toString().trim();
                        if (!s.equals("")) {
                            long salaryArmy = Long.parseLong(s) + 100;
                            m_salaryArmy_ET.setText(String.valueOf(salaryArmy));
                        } else
                            m_salaryArmy_ET.setText("100");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long time = System.currentTimeMillis();
                        if ((time - pressStartTime) > (400 * 2)) {
                            String s2 = m_salaryArmy_ET.getText().toString().trim();
                            if (!s2.equals("")) {
                                long salaryArmy2 = Long.parseLong(s2) + 100;
                                m_salaryArmy_ET.setText(String.valueOf(salaryArmy2));
                            } else
                                m_salaryArmy_ET.setText("100");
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

    /**
     * Appoints one of three commanders. The daily cost changes by the difference from the current
     * one, and the choice (cost, attack, defence, name) is saved to currentarmycomm, which the
     * battles read.
     */
    public void onClickCommander(View view) {
        // For example, with income 1000 and no commander, choosing the third (1600) gives 1000 + 0
        // − 1600 = −600, so the choice is refused. Switching from the second (900) to the first
        // (400) raises the income by 500.
        int index;
        switch (view.getId()) {
            case R.id.commander1: index = 0; break;
            case R.id.commander2: index = 1; break;
            // Any view other than the first two commander buttons selects the third entry.
            default: index = 2; break;
        }
        int cost = m_ArmyComm_Costs[index];
        // The result must stay above zero. Picking the same commander again changes nothing in the
        // sum but still needs a positive income.
        if (m_PLUSPLUS + m_ArmyComm_Cost - cost <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            builder.setMessage(getResources().getString(R.string.moneyranout));
            builder.show();
            return;
        }
        String description = getResources().getString(m_ArmyComm_Names[index]);
        ContentValues cv = new ContentValues();
        cv.put("cost", cost);
        cv.put("attack", m_ArmyComm_Attack[index]);
        cv.put("defend", m_ArmyComm_Defend[index]);
        cv.put("description", description);
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // No transaction is used here. The row holds cost, attack, defence and description.
        if (m_ArmyComm_First)
            db.insert("currentarmycomm", null, cv);
        else
            db.update("currentarmycomm", cv, "id = ?", new String[]{"1"});
        // Cleared after the first write, so later choices update row id 1.
        m_ArmyComm_First = false;
        // The old cost is refunded and the new one charged in one step, then remembered for the
        // next change.
        m_PLUSPLUS = m_PLUSPLUS + m_ArmyComm_Cost - cost;
        m_ArmyComm_Cost = cost;
        m_ArmyComm_TV.setText(description);
    }
}
