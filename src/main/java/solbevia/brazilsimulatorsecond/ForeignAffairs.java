/*
 * Runs one game screen and the shared day-by-day clock of the simulation. The first tab offers six
 * rating bars, whose edits are held as pending daily cost and popularity until the apply or cancel
 * button settles them, plus staff-count and salary fields whose text watchers change daily income
 * and popularity at once. onResume loads the saved state from the "generalinfo" table and
 * schedules a java.util.Timer task. Each tick of that task advances the calendar one day, updates
 * money, population and popularity, and asks the event and industry helpers for that day's outcome
 * off the main thread. It then posts the display changes and dialogs through uiHandler. onPause
 * cancels the timer and writes everything back to SQLite, so between onResume and onPause the
 * fields are the live copy of the game state.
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

public class ForeignAffairs extends Activity {

    /**
     * Tag for the Log.e calls in onPause, onDestroy and the daily tick.
     */
    private final String TAG = "ForeignAffairs";

    /**
     * Set to this activity in onCreate; the tick's dialogs cast it back to Activity to check
     * isFinishing before showing.
     */
    private Context m_Context;

    /**
     * Top bar: money with its daily delta, popularity as a percent, population in millions, the
     * date and a news line, all written by initStartData and by every tick.
     */
    private TextView m_TV_Money, m_TV_Popularity, m_TV_Population, m_DATE_TV, m_NEWS_TV;

    /**
     * Speed icons, of which exactly one shows its active image in step with m_pause, m_play and
     * m_doubleplay; m_Smile shows a face chosen from the pending price change.
     */
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV, m_Smile;

    /**
     * Apply and cancel buttons for pending rating edits, hidden by HideMenuLower(true) until some
     * rating bar changes.
     */
    private Button m_Okay, m_Cancel;

    /**
     * m_Cost shows the pending daily cost of rating edits; the other two views hold the staff
     * count and salary as text that the TextWatchers parse.
     */
    private TextView m_Cost, m_SALARY_ET, m_AMOUNT_SOTRUDNIKOV_ET;

    /**
     * Daily cost per star of the first rating bar: raising it by one star lowers m_PRICE_CHANGES
     * by 550, and lowering it by one star raises it by 550.
     */
    public static final float m_Cost_ForeignPolicy = 550f;

    /**
     * Per-star daily cost of the second rating bar, used the same way as m_Cost_ForeignPolicy.
     */
    public static final float m_Cost_DipVidnosyny = 350f;

    /**
     * Per-star daily cost of the third rating bar.
     */
    public static final float m_Cost_WorldPravo = 450f;

    /**
     * Per-star daily cost of the fourth rating bar.
     */
    public static final float m_Cost_WorldDii = 315f;

    /**
     * Per-star daily cost of the fifth rating bar.
     */
    public static final float m_Cost_Contact = 325f;

    /**
     * Per-star daily cost of the sixth rating bar.
     */
    public static final float m_Cost_Consul = 315f;

    /**
     * Restarts the ad GIF about every ten seconds while the device is online; it is only created
     * by startTimer and is cancelled in onDestroy.
     */
    private CountDownTimer animationCountDownTimer;
    /**
     * Stays null if the GIF resource cannot be decoded, in which case the ad button is given no
     * image.
     */
    private GifDrawable adAnimation;
    /**
     * True from loading until the first repeatAnimation call, which is the one that actually
     * starts the drawable.
     */
    private boolean animationPaused;


    /**
     * Game calendar, rebuilt in initStartData from m_YEAR, m_MONTH and m_DAY and advanced one day
     * per tick; its month is zero-based like Calendar.MONTH.
     */
    private Calendar m_calendar;

    /**
     * Comma-separated list of place names; the disaster step splits it on "," to pick a location,
     * and a saved "city" column replaces the resource default.
     */
    private String m_city;

    /**
     * Country names indexed by the value AttackUs.GetCountry returns.
     */
    private String[] nameCountry;

    /**
     * Game speed flags; every place that sets them sets all three, so exactly one is true.
     * RecordMainData stores them as buttonindex 1, 2 or 3.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;

    /**
     * Created once in onCreate; its m_Procent is filled by the tick the first time it is found to
     * be zero.
     */
    private Disaster m_Disaster;

    /**
     * Built on the main thread together with the activity, so Runnables posted from the timer
     * thread run on the UI thread; onDestroy drops any that are still queued.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Treasury; each tick adds m_PLUSPLUS, and events, disasters and a lost war subtract from it.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");

    /**
     * Population; the same literal is used as the reset value when a game restarts.
     */
    private BigDecimal m_POPULATION = new BigDecimal("196075347");

    /**
     * Daily net income added to m_MONEY every tick; staff, salary and applied rating changes shift
     * it.
     */
    public double m_PLUSPLUS = 1000;

    /**
     * Popularity percent; each tick clamps it to 0..100 and pins it at 100 when the premium rating
     * option is owned.
     */
    public float m_POPULARITY = 50f;

    /**
     * Daily population growth; replaced by PopulationRegulation on the first tick of this activity
     * instance.
     */
    private float m_POPULATION_PLUS = 50f;

    /**
     * Year, month and day of the game date; the month is zero-based and is shown plus one.
     */
    private int m_YEAR = 2016;

    private int m_MONTH = 0;

    private int m_DAY = 1;

    /**
     * Counter that makes a news line appear on every third tick; it starts at 2 so the very first
     * tick already shows news.
     */
    private int m_CountForNews = 2;

    /**
     * Player settings holder; its m_StatusDialogEconomy, m_StatusMusic and m_StatusMap flags are
     * read and toggled here.
     */
    private Parametrs m_parametrs;

    /**
     * Groups thousands and drops the fraction, for example 196075347 becomes "196,075,347"; it is
     * also used for costs and casualty counts.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");

    /**
     * Kept so the "money ran out" dialog from the text watchers is not stacked while one is
     * already showing.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * The six rating bars; each listener compares the new rating with the matching m_Rating_*
     * field.
     */
    private RatingBar m_ForeignPolicy, m_DipVidnosyny, m_WorldPravo, m_WorldDii, m_Contact, m_Consul;

    /**
     * Null while paused; a fresh Timer is made in onResume and on every switch to play or double
     * speed, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer myTimer;

    /**
     * Pending popularity per star: one star up adds 0.3, one star down removes 0.3.
     */
    private float m_POPULARITY_FOR_RATING = 0.3f;

    /**
     * Accumulated pending popularity from rating edits; onClickBottom applies it or zeroes it.
     */
    private float m_POPULARITY_CHANGES = 0.0f;

    /**
     * Industry helpers, each built lazily on the first tick with the current date and asked every
     * day via UpdateDataBuilding; onPause saves every one that exists.
     */
    private ChemicalIndustryDialog m_CID = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private ElectricalpowerDialog m_EPD = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private EngineeringDialog m_ED = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private FerrousMetallurgyDialog m_FMD = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private FoodIndestryDialog m_FID = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private FuelIndustryDialog m_FUID = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private GlassIndustryDialog m_GID = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private LightIndustryDialog m_LID = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private MedicalDialog m_MEDD = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private MilitaryIndustryDialog m_MLID = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private NonFerrousMetallDialog m_NFD = null;

    /**
     * Industry helper, handled like m_CID.
     */
    private TimberIndustryDialog m_TID = null;

    /**
     * Built on the first tick from the population; it supplies m_POPULATION_PLUS once per activity
     * instance.
     */
    private PopulationRegulation m_PopulationRegulation = null;

    /**
     * One decimal with grouping, used for popularity ("50.0%") and for population in millions.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");

    /**
     * Recreated in every initStartData with the current income and place list; the tick rolls it
     * and the UI step shows it.
     */
    private Manifestation m_Manifestation;

    /**
     * Recreated alongside m_Manifestation and used by the tick the same way.
     */
    private Zabastovka m_Zabastovka;

    /**
     * Committed ratings: defaults are written on first launch, each bar listener measures a change
     * from them and then stores the new value, and CancelChange reloads them from the database.
     */
    public float m_Rating_ForeignPolicy = 3f;

    public float m_Rating_DipVidnosyny = 3f;

    public float m_Rating_WorldPravo = 2f;

    public float m_Rating_WorldDii = 2.5f;

    public float m_Rating_Contact = 3f;

    public float m_Rating_Consul = 2.5f;

    /**
     * Built lazily on the first tick; when its daily roll succeeds, advice is shown on the UI
     * thread.
     */
    private Adviser m_Adviser = null;

    /**
     * True only when the ratings table had no row; it makes initBD insert instead of update and is
     * cleared after that insert.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Staff count, edited through m_AMOUNT_SOTRUDNIKOV_ET and stored by UpdateBDStat.
     */
    public int m_AMOUNT_SOTRUDNIKOV = 6800;

    /**
     * Salary, edited through m_SALARY_ET and stored by UpdateBDStat.
     */
    public int m_SALARY = 5500;

    /**
     * Pending daily cost of rating edits; because it is an int, the compound += in the listeners
     * casts each float product down to an int.
     */
    private int m_PRICE_CHANGES = 0;

    /**
     * Created anew each time the second tab is selected; onPause saves only the latest instance.
     */
    ForeignAffairsSecond m_FAS = null;

    /**
     * Built once on the first tick with a one-based month and then handed to AttackUs.
     */
    private GeneralStaffArmy m_GeneralStaffArmy;

    /**
     * Rolls foreign attacks each tick; the tick copies the zero-based game date into its public
     * fields first.
     */
    private AttackUs m_AttackUs;

    /**
     * Built lazily with the income at that moment; its statusEpidemic flag decides whether the UI
     * step applies an outbreak.
     */
    private Epidemic m_Epidemic;

    /**
     * True only on the launch that inserted the tutorial marker row; onResume shows the tutorial
     * dialog once and clears it.
     */
    private boolean m_EconomyTraine = false;

    /**
     * Premium flags: m_ratingshop == 1 pins popularity at 100, and non-zero m_disastershop or
     * m_warshop turn off disasters or attacks.
     */
    private PremiumShop m_PremiumShop = null;

    /**
     * Built on the first tick from the population; each tick subtracts GetCurrentKoffForRating
     * from popularity.
     */
    private PopularityDrop m_PopularityDrop;

    /**
     * Latches for the low-popularity and low-population warnings, so each shows once per drop
     * below its threshold.
     */
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    /**
     * Builds the screen, loads saved ratings, staff and salary, and attaches every listener;
     * game-state loading and the clock are left to onResume, which always runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // feature is added later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.foreign_affairs);
        m_Context = ForeignAffairs.this;

        GifImageView btAd = (GifImageView) findViewById(R.id.adButton);

        adAnimation = null;
        // The GIF is set to loop forever but stopped at once, so it only plays when
        // repeatAnimation starts it.
        try {
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If decoding failed, adAnimation is still null here and the button shows no image.
        btAd.setImageDrawable(adAnimation);

        // Opens the shop with an extra "type" of 1.
        btAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });

        // Offline, the ad button and the view next to it are removed and the replay timer is never
        // started.
        if (!Connectivity.isConnected(m_Context)) {
            btAd.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        }else {
            startTimer();
        }


        // Default place list; initStartData overwrites it when a saved row exists.
        m_city = getResources().getString(R.string.cityukraine);

        nameCountry = getResources().getStringArray(R.array.country);

        // Created before any tick can run, since the tick reads m_Disaster without a null check.
        m_Disaster = new Disaster(m_Context);

        // Asks the background audio service to start playing.
        Intent svc = new Intent(this, BackgroundAudioService.class)
                .putExtra("status", "TEXT_START");

        // Up to API 27 the service is started at once; newer versions post the same call to the
        // main looper one second later.
        if (Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            startService(svc);
                        }
                    };
                    Handler myHandler = new Handler(Looper.getMainLooper());
                    myHandler.postDelayed(r, 1000);
                }
            });
        }

        // добавили вкладки
        TabHost tabHost = findViewById(android.R.id.tabhost);
        // setup() is required before adding tabs to a TabHost found by id; each tab shows one of
        // two linear layouts.
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tag2");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget5));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);

        tabHost.setCurrentTabByTag("tag1");

        // Each tab is set to 30 dp converted to pixels, for example 60 px at density 2.0; the
        // first tab starts white and the other teal, matching the selected tag1.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources().getDisplayMetrics().density);
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // Captured so the anonymous tab listener can pass the activity itself, since this inside
        // the listener is the listener.
        final ForeignAffairs FA = ForeignAffairs.this;

        // Swaps the white and teal title colours between the two tabs; every switch to tag2 builds
        // a new ForeignAffairsSecond, which replaces the previous one in m_FAS.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if ("tag2".equals(tabId)) {
                    TextView x = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(
                            android.R.id.title);
                    x.setTextColor(Color.parseColor("#ffffff"));
                    x = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(
                            android.R.id.title);
                    x.setTextColor(Color.parseColor("#00899a"));
                    m_FAS = new ForeignAffairsSecond(m_Context, FA);
                } else {
                    TextView x = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(
                            android.R.id.title);
                    x.setTextColor(Color.parseColor("#ffffff"));
                    x = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(
                            android.R.id.title);
                    x.setTextColor(Color.parseColor("#00899a"));
                }
            }
        });


        m_parametrs = new Parametrs(m_Context);

        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        // Each top-bar value opens a plain help message when tapped.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help24));
                builder.show();
            }
        });

        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help25));
                builder.show();
            }
        });

        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });

        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);

        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);

        //Инициализация данных
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        // Starting icons match the field defaults, with play active; initStartData may switch them
        // to the saved mode.
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        m_Cost = (TextView) findViewById(R.id.textView6);

        m_Smile = (ImageView) findViewById(R.id.imageView54);

        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);

        m_AMOUNT_SOTRUDNIKOV_ET = (TextView) findViewById(R.id.textView309);
        m_SALARY_ET = (TextView) findViewById(R.id.textView322);

        m_ForeignPolicy = (RatingBar) findViewById(R.id.ratingBar);
        m_DipVidnosyny = (RatingBar) findViewById(R.id.ratingBar1);
        m_WorldPravo = (RatingBar) findViewById(R.id.ratingBar2);
        m_WorldDii = (RatingBar) findViewById(R.id.ratingBar3);
        m_Contact = (RatingBar) findViewById(R.id.ratingBar4);
        m_Consul = (RatingBar) findViewById(R.id.ratingBar5);

        // Loads the committed ratings, staff and salary; the bars are filled here before their
        // listeners exist, so this does not count as a pending change.
        SQLiteDatabase db_read = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor cursor = db_read.query("forreignaffairs", null, null, null, null, null, null);

        // An empty table means a first launch: the defaults in the fields are inserted through
        // initBD.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_Rating_ForeignPolicy = cursor.getFloat(cursor.getColumnIndex("foreignpolicy"));
            m_ForeignPolicy.setRating(m_Rating_ForeignPolicy);
            m_Rating_DipVidnosyny = cursor.getFloat(cursor.getColumnIndex("dipvidnosyny"));
            m_DipVidnosyny.setRating(m_Rating_DipVidnosyny);
            m_Rating_WorldPravo = cursor.getFloat(cursor.getColumnIndex("worldpravo"));
            m_WorldPravo.setRating(m_Rating_WorldPravo);
            m_Rating_WorldDii = cursor.getFloat(cursor.getColumnIndex("worlddii"));
            m_WorldDii.setRating(m_Rating_WorldDii);
            m_Rating_Contact = cursor.getFloat(cursor.getColumnIndex("contact"));
            m_Contact.setRating(m_Rating_Contact);
            m_Rating_Consul = cursor.getFloat(cursor.getColumnIndex("consul"));
            m_Consul.setRating(m_Rating_Consul);
            m_AMOUNT_SOTRUDNIKOV = cursor.getInt(cursor.getColumnIndex("sotrudniky"));
            m_SALARY = cursor.getInt(cursor.getColumnIndex("salary"));
        } else {
            m_FirstLaunch = true;
            initBD();
        }

        if (cursor != null) {
            cursor.close();
        }

        db_read = DBHelper.getInstance(m_Context).getWritableDatabase();

        // The tutorial table is used only as a marker: when it is empty, a row is inserted and the
        // tutorial is flagged, so later launches find the row and skip it.
        cursor = db_read.query("foreignaffairstraine", null, null, null, null, null, null);

        if (cursor != null && cursor.getCount() < 1 && !cursor.moveToFirst()) {
            db_read.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put("traine", 1);
                db_read.insert("foreignaffairstraine", null, cv);
                db_read.setTransactionSuccessful();
            } finally {
                db_read.endTransaction();
            }
            m_EconomyTraine = true;
        }

        if (cursor != null) {
            cursor.close();
        }

        // These views get their text before the TextWatchers are attached below; attached earlier,
        // this setText would be treated as a staff or salary change.
        m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(m_AMOUNT_SOTRUDNIKOV));
        m_SALARY_ET.setText(String.valueOf(m_SALARY));

        // No edits are pending yet, so apply, cancel, cost and face stay hidden.
        HideMenuLower(true);

        // Example: with a committed rating of 3, moving to 4 adds (3-4)*550 = -550 to the pending
        // cost and 0.3*(4-3) = 0.3 to pending popularity, and shows "-550/" in red. The stored
        // rating then becomes 4, so the next move is measured from 4 and totals build up across
        // all six bars.
        m_ForeignPolicy.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_ForeignPolicy - rating) * m_Cost_ForeignPolicy;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_ForeignPolicy);
                // A non-negative total is a saving and is shown green; a negative total is a cost
                // and is shown red.
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                // The face image is looked up by name among mipmaps; getIdentifier returns 0 when
                // no resource of that name exists.
                String str_smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_smile, "mipmap", m_Context.getPackageName()));
                String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(str);
                // Updating the stored rating makes the next change a delta from here rather than
                // from the database value.
                m_Rating_ForeignPolicy = m_ForeignPolicy.getRating();
                HideMenuLower(false);
            }
        });

        // Same scheme at 350 per star: lowering from 3 to 2 adds +350 to the pending cost and -0.3
        // to pending popularity.
        m_DipVidnosyny.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_DipVidnosyny - rating) * m_Cost_DipVidnosyny;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_DipVidnosyny);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_smile, "mipmap", m_Context.getPackageName()));
                String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(str);
                m_Rating_DipVidnosyny = m_DipVidnosyny.getRating();
                HideMenuLower(false);
            }
        });


        // Same scheme at 450 per star: raising from 2 to 3 adds -450 to the pending cost.
        m_WorldPravo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_WorldPravo - rating) * m_Cost_WorldPravo;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_WorldPravo);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_smile, "mipmap", m_Context.getPackageName()));
                String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(str);
                m_Rating_WorldPravo = m_WorldPravo.getRating();
                HideMenuLower(false);
            }
        });

        // Same scheme at 315 per star: lowering from 2.5 to 1.5 adds +315.
        m_WorldDii.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_WorldDii - rating) * m_Cost_WorldDii;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_WorldDii);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_smile, "mipmap", m_Context.getPackageName()));
                String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(str);
                m_Rating_WorldDii = m_WorldDii.getRating();
                HideMenuLower(false);
            }
        });

        // Same scheme at 325 per star.
        m_Contact.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_Contact - rating) * m_Cost_Contact;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_Contact);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_smile, "mipmap", m_Context.getPackageName()));
                String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(str);
                m_Rating_Contact = m_Contact.getRating();
                HideMenuLower(false);
            }
        });

        // Same scheme at 315 per star, the same rate as the fourth bar.
        m_Consul.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_Consul - rating) * m_Cost_Consul;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (rating - m_Rating_Consul);
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String str_smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(str_smile, "mipmap", m_Context.getPackageName()));
                String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(str);
                m_Rating_Consul = m_Consul.getRating();
                HideMenuLower(false);
            }
        });

        // The plus/minus buttons rewrite the staff and salary text, which fires the watchers
        // below, so each step changes the budget at once.
        ClickPlusMinus();

        // Applies a new staff count at once. Going down saves money and costs popularity; going up
        // costs money and gains popularity.
        m_AMOUNT_SOTRUDNIKOV_ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty field is compared with the current count; an empty field is handled
                // as dismissing all staff in the else branch.
                if (!m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim().equals("")) {
                    // Example: 6800 to 6700 gives counter 100 and popularity 100/3000 ≈ 0.033.
                    // m_SALARY/80 is integer division, so 5500/80 is 68, and the cost is
                    // 100*68/CostForDay in long arithmetic.
                    long counter = m_AMOUNT_SOTRUDNIKOV - Long.parseLong(m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim());
                    float popularity = counter / 3000f;
                    long cost = counter * (m_SALARY / 80) / MyApplication.CostForDay;
                    double check = m_PLUSPLUS + cost;
                    // The change is refused when it would push daily income below zero.
                    if (check >= 0) {
                        // A change that leaves the income unchanged, such as an equal count, skips
                        // the popularity step. A cut (cost > 0) scales the loss by
                        // PopularityCoff*1.4 before the 0.25 factor, and a raise gives a negative
                        // loss, which is a gain.
                        if (check != m_PLUSPLUS) {
                            if (cost > 0)
                                popularity = popularity * (MyApplication.PopularityCoff * 1.4f);
                            m_POPULARITY = m_POPULARITY - popularity * 0.25f;
                        }
                        m_PLUSPLUS += cost;
                        m_AMOUNT_SOTRUDNIKOV = Integer.parseInt(m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim());
                        UpdateBDStat();
                    } else {
                        // A refused change shows the money warning with the income it would
                        // produce, unless that warning is already on screen.
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + getResources().getString(R.string.descmoney) +
                                    dfPopulation.format(check) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        if (editable.length() != 0) {
                            // The watcher is detached while the old count is written back, so this
                            // setText does not re-enter afterTextChanged.
                            m_AMOUNT_SOTRUDNIKOV_ET.removeTextChangedListener(this);
                            m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(m_AMOUNT_SOTRUDNIKOV));
                            m_AMOUNT_SOTRUDNIKOV_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // Clearing the field counts as firing everyone: the full staff cost comes back
                    // to income and popularity drops by count*0.25/3000, for example 6800 gives
                    // about 0.57.
                    m_PLUSPLUS += m_AMOUNT_SOTRUDNIKOV * (m_SALARY / 80) / MyApplication.CostForDay;
                    float popularity = (m_AMOUNT_SOTRUDNIKOV * 0.25f) / 3000;
                    m_POPULARITY = m_POPULARITY - popularity;
                    m_AMOUNT_SOTRUDNIKOV = 0;
                    UpdateBDStat();
                }
            }
        });

        // Applies a new salary at once, in the same way as the staff watcher, but with a larger
        // popularity weight.
        m_SALARY_ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!m_SALARY_ET.getText().toString().trim().equals("")) {
                    // Example: 5500 to 5400 gives counter 100f, so the cost is
                    // 6800*(100/80f)/CostForDay = 8500/CostForDay in float arithmetic, and
                    // popularity is 100/3000 ≈ 0.033.
                    float counter = m_SALARY - Integer.parseInt(m_SALARY_ET.getText().toString().trim());
                    float popularity = counter / 3000;
                    float cost = (float) (m_AMOUNT_SOTRUDNIKOV * (counter / 80) / MyApplication.CostForDay);
                    double check = m_PLUSPLUS + cost;
                    if (check >= 0) {
                        // A cut (cost > 0) first scales popularity by PopularityCoff, then four
                        // times that is subtracted; a raise adds it instead.
                        if (check != m_PLUSPLUS) {
                            if (cost > 0)
                                popularity = popularity * MyApplication.PopularityCoff;
                            m_POPULARITY = m_POPULARITY - popularity * 4.0f;
                        }
                        m_PLUSPLUS += cost;
                        m_SALARY = Integer.parseInt(m_SALARY_ET.getText().toString().trim());
                        UpdateBDStat();
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + getResources().getString(R.string.descmoney) +
                                    dfPopulation.format(check) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        // Writes the accepted salary back with the watcher detached, so there is
                        // no recursive call.
                        if (editable.length() != 0) {
                            m_SALARY_ET.removeTextChangedListener(this);
                            m_SALARY_ET.setText(String.valueOf(m_SALARY));
                            m_SALARY_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // Clearing the field counts as a zero salary: the salary cost returns to
                    // income and popularity drops by salary*4/3000, for example 5500 gives about
                    // 7.33.
                    m_PLUSPLUS += m_AMOUNT_SOTRUDNIKOV * (m_SALARY / 80) / MyApplication.CostForDay;
                    float popularity = (m_SALARY * 4.0f) / 3000;
                    m_POPULARITY = m_POPULARITY - popularity;
                    m_SALARY = 0;
                    UpdateBDStat();
                }
            }
        });

    }

    /**
     * Writes staff and salary to row id 1 in a transaction; an update that matches no row changes
     * nothing, so it relies on onCreate having inserted that row.
     */
    private void UpdateBDStat() {
        SQLiteDatabase db_read;
        db_read = DBHelper.getInstance(m_Context).getWritableDatabase();
        db_read.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("sotrudniky", m_AMOUNT_SOTRUDNIKOV);
            cv.put("salary", m_SALARY);
            db_read.update("forreignaffairs", cv, "id = 1", null);
            db_read.setTransactionSuccessful();
        } finally {
            db_read.endTransaction();
        }
    }

    /**
     * Rewinds the GIF to its first frame and stops it while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * The first call starts the stopped drawable; every call then sets one loop and resets, so the
     * GIF plays once from the start.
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
     * A ten-second countdown whose ticks do nothing; onFinish replays the GIF and restarts the
     * same countdown, so it repeats until onDestroy cancels it. The null check keeps a second
     * timer from being created.
     */
    private void startTimer() {
        if (animationCountDownTimer == null) {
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
     * The flag is set before the lifecycle callbacks that follow, so onPause and onDestroy leave
     * the music running while moving to MainActivity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    /**
     * True while leaving for another screen of the app, so the audio is not paused or stopped;
     * onResume clears it.
     */
    private boolean m_ButtonBackTouch = false;

    /**
     * Drops queued tick Runnables so none touch views after destruction, cancels the GIF timer,
     * and stops the music unless the move is within the app.
     */
    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
        }
        if (!m_ButtonBackTouch)
            stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();
        Log.e(TAG, "m_AMOUNT_SOTRUDNIKOV = " + m_AMOUNT_SOTRUDNIKOV + " m_SALARY = " + m_SALARY);
    }

    /**
     * Pauses the music unless the move is within the app, stops the clock, and saves the general
     * state plus every industry helper and the second tab that have been created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!m_ButtonBackTouch) {
            Intent svc = new Intent(this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_PAUSE");

            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler myHandler = new Handler(Looper.getMainLooper());
                        myHandler.postDelayed(r, 1000);
                    }
                });
            }
        }
        // Cancelling first means no new tick starts while the values below are written out.
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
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
        if (m_FAS != null) {
            m_FAS.saveDataBuild();
        }
        Log.e(TAG, "ONPAUSE");
    }

    /**
     * Resumes the music unless returning from an in-app screen, reloads the state and restarts the
     * clock in the saved mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!m_ButtonBackTouch) {
            Intent svc = new Intent(this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_RESUME");

            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler myHandler = new Handler(Looper.getMainLooper());
                        myHandler.postDelayed(r, 1000);
                    }
                });
            }
        }
        m_ButtonBackTouch = false;
        // initStartData must run before RecoverTimer: the tick uses m_calendar, m_Manifestation
        // and m_Zabastovka, which it creates.
        myTimer = new Timer();
        initStartData();
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
        // The tutorial dialog appears once, on the resume that follows the launch that inserted
        // the marker row; its width is 70% of the visible frame.
        if (m_EconomyTraine) {
            final Dialog blankpolice = new Dialog(m_Context);
            blankpolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater ltInflater = LayoutInflater.from(m_Context);
            LinearLayout layout = (LinearLayout) ltInflater.inflate(R.layout.foreign_affairs_traine, null, false);
            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            layout.setMinimumWidth((int) (displayRectangle.width() * 0.7f));
            blankpolice.setContentView(layout);
            try {
                blankpolice.show();
            } catch (Exception e) {

            }
            m_EconomyTraine = false;
        }
    }

    /**
     * Schedules the daily tick with no initial delay, every 1000 ms at double speed and every 3000
     * ms otherwise. The body runs on the Timer thread and collects results into final locals, and
     * only the posted Runnable touches views and shows dialogs.
     */
    private void RecoverTimer() {
        long recover = m_doubleplay ? 1000 : 3000;
        final ForeignAffairs activity = this;
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Double.toString keeps the decimal form of the income, so 1000.0 is added as
                // exactly 1000.0.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                m_calendar.add(Calendar.DAY_OF_MONTH, 1);

                String plusplus = " (+";

                // Only non-negative income gets a plus sign in the "(+...)" suffix.
                if (m_PLUSPLUS < 0) {
                    plusplus = " (";
                }

                if (m_PremiumShop == null)
                    m_PremiumShop = new PremiumShop(m_Context);

                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plusplus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // The int argument is a rounding mode (4 is ROUND_HALF_UP) and the result keeps
                // the dividend's scale. Once 50.0 has been added the scale is 1, so 196075397.0
                // becomes 196.1.
                BigDecimal population = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String POPULATION = DF_For_Popularity.format(population) + " " + getResources().getString(R.string.amount40);
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                // The daily popularity drop is taken before clamping, so the displayed value stays
                // within 0..100.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                if (m_POPULARITY > 100f || m_PremiumShop.m_ratingshop == 1) {
                    m_POPULARITY = 100f;
                } else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0f;
                }
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                final String DATE;
                // Calendar months are zero-based, so one is added for display, and day and month
                // are padded to two digits, as in "01.01.2016".
                int month = m_calendar.get(Calendar.MONTH);
                month++;
                String day_string = m_calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) : String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                String month_string = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                DATE = day_string + "." + month_string + "." + m_calendar.get(Calendar.YEAR);
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                // Population per 50,000, cut to an int for MainNews; for example 196075397.0
                // becomes 3921.5 and then 3921.
                int coff = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                final int COFF = coff;
                final String NEWS;
                // News is generated on one tick out of three; the other ticks leave the news view
                // untouched.
                if (m_CountForNews == 2) {
                    NEWS = new MainNews(m_Context, m_city, COFF, m_DAY, month).getNews();
                    m_CountForNews = 0;
                } else {
                    NEWS = "";
                    m_CountForNews++;
                }
                // Growth is computed once per activity instance and then reused every day.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                if (m_DialogHelpMinRes == null)
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                // The low-popularity warning fires once when the value falls under 30 and is
                // latched by SetPopularity(1); the latch is released only above 30, so a later
                // drop warns again.
                if (m_POPULARITY < 30f && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if (m_POPULARITY > 30f) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }
                // The population warning uses the same latch pattern against PopulationForMinimum.
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }
                if (m_Adviser == null)
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                final boolean statusAdviser;
                // The advice roll happens here, and the dialog is shown later on the UI thread.
                statusAdviser = m_Adviser.GetProbability();
                if (statusAdviser)
                    m_Adviser.SearchId();
                // Each industry helper is built once with the date and the activity; its daily
                // update returns whether an information dialog should be offered.
                if (m_CID == null)
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_CID;
                CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_EPD == null)
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_EPD;
                CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_ED == null)
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_ED;
                CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FMD == null)
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FMD;
                CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FID == null)
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FID;
                CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FUID == null)
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FUID;
                CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_GID == null)
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_GID;
                CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_LID == null)
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_LID;
                CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_MEDD == null)
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_MEDD;
                CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_MLID == null)
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_MLID;
                CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_NFD == null)
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_NFD;
                CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_TID == null)
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
                            null, null, null, activity, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_TID;
                CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Protests and strikes roll their probability and event here; on success their
                // text is prepared, and the UI step shows the dialog and applies the losses.
                m_Manifestation.GetProbability();
                final boolean manifestBoolean;
                manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean)
                    m_Manifestation.GetString();
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean;
                m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean)
                    m_Zabastovka.GetString();
                // Built once with the income at that moment; GetProcent is called every day.
                if (m_Epidemic == null)
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                m_Epidemic.GetProcent();
                // The disaster percentage is computed only while it is still zero and disasters
                // are not turned off in the shop.
                if (m_Disaster.m_Procent == 0f && m_PremiumShop.m_disastershop == 0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                final boolean statusDisaster;
                if (m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability())
                    statusDisaster = true;
                else
                    statusDisaster = false;
                final double cost_disaster;
                final int amount_people_disaster;
                final String title_disaster;
                final float popularity_disaster;
                final String[] city_disaster;
                final int index_city_disaster;
                // All disaster values are taken now, on the timer thread, so the posted Runnable
                // only reads final copies.
                cost_disaster = statusDisaster ? m_Disaster.GetCost(m_PLUSPLUS) : 0;
                amount_people_disaster = statusDisaster ? m_Disaster.AmountPeople() : 0;
                title_disaster = statusDisaster ? m_Disaster.getTitle() : null;
                popularity_disaster = statusDisaster ? m_Disaster.getPopularity() : 0f;
                // A random place is chosen from the comma-separated list; for example "A,B,C"
                // gives an index from 0 to 2.
                if (statusDisaster) {
                    Random random = new Random();
                    city_disaster = m_city.split(",");
                    index_city_disaster = random.nextInt(city_disaster.length);
                } else {
                    city_disaster = new String[0];
                    index_city_disaster = 0;
                }
                if (m_GeneralStaffArmy == null) {
                    // The army helper receives a one-based month, while AttackUs below gets the
                    // zero-based m_MONTH.
                    int month_army = m_MONTH + 1;

                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month_army, m_YEAR);

                }

                if (m_AttackUs == null)
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                int index_country = 0;
                boolean status_country = false;
                boolean defense_dogovor = false;
                boolean war_result = false;
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                // An attack is rolled only without the war option from the shop. If the chosen
                // country is valid, a defence treaty ends it, and otherwise the battle is resolved
                // here.
                if (m_PremiumShop.m_warshop == 0 &&
                        m_AttackUs.GetRandom()) {
                    index_country = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(index_country)) {
                        defense_dogovor = m_AttackUs.CheckCountryDogovor(index_country);
                        status_country = true;
                        if (!defense_dogovor)
                            war_result = m_AttackUs.AttackCountry(index_country);
                    }
                }
                final int final_index_country = index_country;
                final boolean final_status_country = status_country;
                final boolean final_defense_dogovor = defense_dogovor;
                final boolean final_war_result = war_result;


                // Everything from here on runs on the main thread: the bar texts, warning colours
                // and each event's dialog and effects.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        // Popularity under 30 and population under PopulationForMinimum are shown
                        // in red.
                        if (m_POPULARITY < 30f)
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        else
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        else
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));

                        m_DATE_TV.setText(DATE);
                        if (!NEWS.equals("")) {
                            m_NEWS_TV.setText(NEWS);
                        }
                        // A protest shows its dialog and takes its money and popularity cost.
                        if (manifestBoolean) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(
                                    String.valueOf(m_Manifestation.m_MONEY)));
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
                        if (statusAdviser)
                            m_Adviser.GetDialogAdvice();
                        // When statusEpidemic is false, the outbreak dialog is shown and its
                        // money, popularity and population losses are applied.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // Industry dialogs are shown only while the economy-dialog setting is 1.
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

                        // A treaty only shows a message. A win costs population. A loss empties
                        // the treasury, since it subtracts itself, and costs ProcentForWar
                        // popularity and more population.
                        if (final_status_country) {
                            if (final_defense_dogovor)
                                m_AttackUs.DialogDefense(nameCountry[final_index_country]);
                            else if (final_war_result) {
                                m_AttackUs.DialogWin(nameCountry[final_index_country]);
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            } else {
                                m_AttackUs.DialogLose(nameCountry[final_index_country]);
                                m_MONEY = m_MONEY.subtract(m_MONEY);
                                m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }

                        if (statusDisaster) {
                            final float final_popularity_disaster = popularity_disaster;
                            final int final_amount_people_disaster = amount_people_disaster;
                            final double final_cost_disaster = cost_disaster;
                            final String[] final_city_disaster = city_disaster;
                            final int final_index_city_disaster = index_city_disaster;
                            final String f_title_disaster = title_disaster;
                            // The disaster dialog is 60% of the frame wide and does not close on
                            // an outside touch. Ignoring it, or cancelling with back, loses
                            // popularity and population, and paying costs money but adds the
                            // popularity instead.
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater ltInflater = LayoutInflater.from(m_Context);
                            LinearLayout layout = (LinearLayout) ltInflater.inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                            int amount_disaster = final_amount_people_disaster;
                            TextView disaster_title_TV = (TextView) layout.findViewById(R.id.textView224);
                            disaster_title_TV.setText(f_title_disaster);
                            TextView disaster_descr_TV = (TextView) layout.findViewById(R.id.textView230);
                            disaster_descr_TV.setText(String.format(m_Context.getResources().getString(R.string.disaster1), final_city_disaster[final_index_city_disaster]));
                            TextView disaster_amount_people_TV = (TextView) layout.findViewById(R.id.textView232);
                            disaster_amount_people_TV.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(amount_disaster)));
                            TextView disaster_cost_TV = (TextView) layout.findViewById(R.id.textView234);
                            disaster_cost_TV.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(final_cost_disaster)));
                            View ignore = layout.findViewById(R.id.button21);
                            ignore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - final_popularity_disaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(final_amount_people_disaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - final_popularity_disaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(final_amount_people_disaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            View buy = layout.findViewById(R.id.button22);
                            buy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(final_cost_disaster)));
                                    m_POPULARITY = m_POPULARITY + final_popularity_disaster;
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setContentView(layout);
                            // Showing a dialog from a finishing activity is skipped.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Falling below PopulationForLose ends the game: the clock stops and a
                        // message appears.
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
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation));
                            // Cancelling the message restarts the game: fields are reset, the
                            // database helper is closed, "DBBrazilSecond" is deleted, and the
                            // launch activity is started with CLEAR_TOP. The flag keeps the music
                            // running through that switch.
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
                                    m_POPULARITY = 50f;
                                    m_POPULATION = new BigDecimal("196075347");
                                    m_POPULATION_PLUS = 50f;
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
                                    Intent mStartActivity = getBaseContext().getPackageManager().
                                            getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Popularity at or below 1 also ends the game, through two messages shown
                        // one after the other; cancelling the second restarts the game as in the
                        // population case.
                        if (m_POPULARITY <= 1f) {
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
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) +
                                    getResources().getString(R.string.protest4));


                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(m_Context);
                                    builder.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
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
                                            m_POPULARITY = 50f;
                                            m_POPULATION = new BigDecimal("196075347");
                                            m_POPULATION_PLUS = 50f;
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
                                            Intent mStartActivity = getBaseContext().getPackageManager().
                                                    getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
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
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }, 0, recover);
    }

    /**
     * Handles the top-bar views by id. Each speed button acts only when its mode is not already
     * active, and play and double speed replace the Timer because a cancelled one cannot be
     * reused.
     */
    public void TopMenu(View v) {
        switch (v.getId()) {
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
            // The flag is set so leaving for the shop does not pause or stop the music.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
            // Settings dialog with restart, sound and display, help and external-link entries.
            case R.id.imageView:
                final ForeignAffairs activity = this;
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater ltInflater = LayoutInflater.from(this);
                LinearLayout layout = (LinearLayout) ltInflater.inflate(R.layout.dialogsettings, null, false);
                Button DialogParametrs = (Button) layout.findViewById(R.id.button10);
                DialogParametrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Restart confirmation, 60% of the frame wide; confirming resets like game
                        // over, but also sets money to 0, before deleting the database and
                        // relaunching.
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater ltInflater = LayoutInflater.from(m_Context);
                        LinearLayout layout = (LinearLayout) ltInflater.inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        TextView desc = (TextView) layout.findViewById(R.id.textView230);
                        desc.setText(getResources().getString(R.string.restartmsg));
                        (layout.findViewById(R.id.button22)).setOnClickListener(new View.OnClickListener() {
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
                                m_POPULARITY = 50f;
                                m_POPULATION = new BigDecimal("196075347");
                                m_POPULATION_PLUS = 50f;
                                m_YEAR = 2016;
                                m_MONTH = 0;
                                m_DAY = 1;
                                if (myTimer != null) {
                                    myTimer.cancel();
                                }
                                myTimer = null;
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");
                                Intent mStartActivity = getBaseContext().getPackageManager().
                                        getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });

                        (layout.findViewById(R.id.button21)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(layout);
                        DialogRestart.show();
                    }
                });
                Button DialogVolume = (Button) layout.findViewById(R.id.button19);
                DialogVolume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Sound and display settings, 80% of the frame wide. The music icon starts
                        // the audio service (delayed one second on newer Android versions) or
                        // stops it, and both toggles flip their flag in Parametrs.
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater ltInflater = LayoutInflater.from(m_Context);
                        LinearLayout layout = (LinearLayout) ltInflater.inflate(R.layout.dialogparametrs, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        // в зависимости от получившегося прямоугольника
                        // умножая на определенный коэффициент, получаем размеры диалога
                        layout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
                        final ImageView ButtonMusic = (ImageView) layout.findViewById(R.id.imageView52);
                        if (m_parametrs.m_StatusMusic == 0)
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    Intent svc = new Intent(activity, BackgroundAudioService.class)
                                            .putExtra("status", "TEXT_START");

                                    if (Build.VERSION.SDK_INT <= 27) {
                                        startService(svc);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Runnable r = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startService(svc);
                                                    }
                                                };
                                                Handler myHandler = new Handler(Looper.getMainLooper());
                                                myHandler.postDelayed(r, 1000);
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
                        if (m_parametrs.m_StatusMap == 1)
                            ButtonMap.setChecked(true);
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMap == 0) {
                                    m_parametrs.ChangeMapStatus(1);
                                    ((ToggleButton) v).setChecked(true);
                                } else {
                                    m_parametrs.ChangeMapStatus(0);
                                    ((ToggleButton) v).setChecked(false);
                                }
                            }
                        });

                        ToggleButton ButtonDialogEconomy = (ToggleButton) layout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0)
                            ButtonDialogEconomy.setChecked(false);
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusDialogEconomy == 0) {
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ((ToggleButton) v).setChecked(true);
                                } else {
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ((ToggleButton) v).setChecked(false);
                                }
                            }
                        });
                        dialog.setContentView(layout);
                        dialog.show();
                    }
                });

                // The flag is set so opening help keeps the music running.
                Button DialogHelp = (Button) layout.findViewById(R.id.button11);
                DialogHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });


                // Opens an external web page in a browser.
                View SocialPage = layout.findViewById(R.id.button5);
                SocialPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-game-page"));
                        startActivity(i);
                    }
                });
                // Tries the store app's market URI first; ActivityNotFoundException means nothing
                // handles it, so the same listing is opened over https instead.
                View ProVersion = layout.findViewById(R.id.button193);
                ProVersion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond"));
                            startActivity(i);
                        } catch (ActivityNotFoundException error) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond"));
                            startActivity(i);
                        }
                    }
                });
                // Opens the developer's store listing in a browser.
                View GI_More = layout.findViewById(R.id.button12);
                GI_More.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                        startActivity(i);
                    }
                });
                blankPolice.setContentView(layout);
                blankPolice.show();
                break;
        }
    }

    /**
     * Loads the saved game from row one of "generalinfo", restores the speed mode, clamps
     * popularity and fills the top bar. The calendar and the protest and strike helpers are
     * rebuilt afterwards in every case, using the defaults when no row exists.
     */
    private void initStartData() {
        SQLiteDatabase db_read;
        db_read = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor cursor = db_read.query("generalinfo", null, null, null, null, null, null);
        String plusplus;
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
            int index_button = cursor.getInt(cursor.getColumnIndex("buttonindex"));
            // Stored speed: 1 is pause, 2 is play, and any other value is double speed.
            if (index_button == 1) {
                m_pause = true;
                m_play = false;
                m_doubleplay = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            } else if (index_button == 2) {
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
            plusplus = " (+";

            if (m_PLUSPLUS < 0) {
                plusplus = " (";
            }

            // A negative stored popularity is raised to 0; above 100, or with the premium rating
            // option, it is set to 100.
            if (m_POPULARITY < 0)
                m_POPULARITY = 0f;

            if (m_PremiumShop == null)
                m_PremiumShop = new PremiumShop(m_Context);

            if (m_POPULARITY > 100f || m_PremiumShop.m_ratingshop == 1)
                m_POPULARITY = 100f;


            String MONEY_FOR_START = MyApplication.foundStringNumber(m_MONEY) + plusplus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
            BigDecimal population = m_POPULATION.divide(new BigDecimal("1000000"), 4);
            String POPULATION = DF_For_Popularity.format(population) + " " + getResources().getString(R.string.amount40);
            String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
            String DATE;
            int month = m_MONTH;
            month++;
            String day_string = m_DAY < 10 ? "0" + String.valueOf(m_DAY) : String.valueOf(m_DAY);
            String month_string = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
            DATE = day_string + "." + month_string + "." + m_YEAR;
            m_TV_Money.setText(MONEY_FOR_START);
            m_TV_Population.setText(POPULATION);
            m_TV_Popularity.setText(POPULARITY);
            if (m_POPULARITY < 30f)
                m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            else
                m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
            if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
            else
                m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
            m_DATE_TV.setText(DATE);
        }

        if (cursor != null) {
            cursor.close();
        }
        m_calendar = Calendar.getInstance();
        // clear() zeroes every calendar field, so after set only the date is meaningful and the
        // time of day is midnight.
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Mirror of initStartData: writes speed, money, income, place list, popularity, population,
     * growth and date to row id 1, with big numbers stored as text.
     */
    private void RecordMainData() {
        SQLiteDatabase db_read;
        db_read = DBHelper.getInstance(m_Context).getWritableDatabase();
        db_read.beginTransaction();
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
            db_read.update("generalinfo", cv, "id = 1", null);
            db_read.setTransactionSuccessful();
        } finally {
            db_read.endTransaction();
        }
    }

    /**
     * Saves the six ratings with staff and salary; it inserts the row on first launch and updates
     * row id 1 after that.
     */
    private void initBD() {
        SQLiteDatabase db_read = DBHelper.getInstance(m_Context).getWritableDatabase();
        db_read.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("foreignpolicy", m_Rating_ForeignPolicy);
            cv.put("dipvidnosyny", m_Rating_DipVidnosyny);
            cv.put("worldpravo", m_Rating_WorldPravo);
            cv.put("worlddii", m_Rating_WorldDii);
            cv.put("contact", m_Rating_Contact);
            cv.put("consul", m_Rating_Consul);
            cv.put("sotrudniky", m_AMOUNT_SOTRUDNIKOV);
            cv.put("salary", m_SALARY);
            if (m_FirstLaunch) {
                db_read.insert("forreignaffairs", null, cv);
                m_FirstLaunch = false;
            } else {
                db_read.update("forreignaffairs", cv, "id = 1", null);
            }
            db_read.setTransactionSuccessful();
        } finally {
            db_read.endTransaction();
        }
    }

    /**
     * Puts the bars back to the committed ratings from the database; onClickBottom then zeroes the
     * pending totals and hides the bar.
     */
    private void CancelChange() {
        SQLiteDatabase db_read = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor cursor = db_read.query("forreignaffairs", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                m_Rating_ForeignPolicy = cursor.getFloat(cursor.getColumnIndex("foreignpolicy"));
                m_ForeignPolicy.setRating(m_Rating_ForeignPolicy);
                m_Rating_DipVidnosyny = cursor.getFloat(cursor.getColumnIndex("dipvidnosyny"));
                m_DipVidnosyny.setRating(m_Rating_DipVidnosyny);
                m_Rating_WorldPravo = cursor.getFloat(cursor.getColumnIndex("worldpravo"));
                m_WorldPravo.setRating(m_Rating_WorldPravo);
                m_Rating_WorldDii = cursor.getFloat(cursor.getColumnIndex("worlddii"));
                m_WorldDii.setRating(m_Rating_WorldDii);
                m_Rating_Contact = cursor.getFloat(cursor.getColumnIndex("contact"));
                m_Contact.setRating(m_Rating_Contact);
                m_Rating_Consul = cursor.getFloat(cursor.getColumnIndex("consul"));
                m_Consul.setRating(m_Rating_Consul);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * True hides the apply, cancel, cost and face views; false shows them once an edit is pending.
     */
    private void HideMenuLower(boolean status) {
        if (status) {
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
     * Cancel restores the bars. Apply is accepted only if income plus pending cost stays above
     * zero: 1000 and -550 gives 450 and is accepted, 1000 and -1100 is refused. Either way the
     * pending totals are cleared afterwards.
     */
    public void onClickBottom(View v) {
        switch (v.getId()) {
            case R.id.button:
                CancelChange();
                break;
            case R.id.button2:
                if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
                    m_Rating_ForeignPolicy = m_ForeignPolicy.getRating();
                    m_Rating_DipVidnosyny = m_DipVidnosyny.getRating();
                    m_Rating_WorldPravo = m_WorldPravo.getRating();
                    m_Rating_WorldDii = m_WorldDii.getRating();
                    m_Rating_Contact = m_Contact.getRating();
                    m_Rating_Consul = m_Consul.getRating();
                    initBD();
                    // A net saving multiplies the pending popularity change by
                    // PopularityCoffRating*2 before it is added.
                    if (m_PRICE_CHANGES > 0)
                        m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * (MyApplication.PopularityCoffRating * 2.0f);
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
                } else {
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.moneyranout));
                    builder.show();
                    CancelChange();
                }
                break;
        }
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0.0f;
        HideMenuLower(true);
    }

    /**
     * Four press-and-hold buttons step staff or salary by 100: the first and third subtract, with
     * a floor of 0, and the second and fourth add. Each acts on ACTION_DOWN and again on every
     * ACTION_MOVE once held longer than 800 ms. Returning true consumes the events.
     */
    public void ClickPlusMinus() {
        findViewById(R.id.edittext1).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String temp_str = m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim();
                        if (!temp_str.equals("")) {
                            // For example, 50 minus 100 gives -50, which is written as "0"; an
                            // empty field becomes "0".
                            long temp_value = Long.parseLong(temp_str) - 100;
                            if (temp_value < 0)
                                m_AMOUNT_SOTRUDNIKOV_ET.setText("0");
                            else
                                m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(temp_value));
                        } else {
                            m_AMOUNT_SOTRUDNIKOV_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) { // при удержании продолжаем менять значение
                            String temp_str_MS = m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim();
                            if (!temp_str_MS.equals("")) {
                                long temp_value_MS = Long.parseLong(temp_str_MS) - 100;
                                if (temp_value_MS < 0)
                                    m_AMOUNT_SOTRUDNIKOV_ET.setText("0");
                                else
                                    m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(temp_value_MS));
                            } else {
                                m_AMOUNT_SOTRUDNIKOV_ET.setText("0");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        findViewById(R.id.edittext2).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String temp_str = m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim();
                        if (!temp_str.equals("")) {
                            // Adds 100; an empty field becomes "100".
                            long temp_value = Long.parseLong(temp_str) + 100;
                            m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(temp_value));
                        } else {
                            m_AMOUNT_SOTRUDNIKOV_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) { // при удержании продолжаем менять значение
                            String temp_str_MS = m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim();
                            if (!temp_str_MS.equals("")) {
                                long temp_value_MS = Long.parseLong(temp_str_MS) + 100;
                                m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(temp_value_MS));
                            } else {
                                m_AMOUNT_SOTRUDNIKOV_ET.setText("100");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        findViewById(R.id.edittext3).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String temp_str = m_SALARY_ET.getText().toString().trim();
                        if (!temp_str.equals("")) {
                            // Same floor-at-0 step for salary.
                            long temp_value = Long.parseLong(temp_str) - 100;
                            if (temp_value < 0)
                                m_SALARY_ET.setText("0");
                            else
                                m_SALARY_ET.setText(String.valueOf(temp_value));
                        } else {
                            m_SALARY_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) { // при удержании продолжаем менять значение
                            String temp_str_MS = m_SALARY_ET.getText().toString().trim();
                            if (!temp_str_MS.equals("")) {
                                long temp_value_MS = Long.parseLong(temp_str_MS) - 100;
                                if (temp_value_MS < 0)
                                    m_SALARY_ET.setText("0");
                                else
                                    m_SALARY_ET.setText(String.valueOf(temp_value_MS));
                            } else {
                                m_SALARY_ET.setText("0");
                            }
                        }
                        break;
                }
                return true;
            }
        });

        findViewById(R.id.edittext4).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String temp_str = m_SALARY_ET.getText().toString().trim();
                        if (!temp_str.equals("")) {
                            // Adds 100 to salary; an empty field becomes "100".
                            long temp_value = Long.parseLong(temp_str) + 100;
                            m_SALARY_ET.setText(String.valueOf(temp_value));
                        } else {
                            m_SALARY_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) { // при удержании продолжаем менять значение
                            String temp_str_MS = m_SALARY_ET.getText().toString().trim();
                            if (!temp_str_MS.equals("")) {
                                long temp_value_MS = Long.parseLong(temp_str_MS) + 100;
                                m_SALARY_ET.setText(String.valueOf(temp_value_MS));
                            } else {
                                m_SALARY_ET.setText("100");
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Time of the last ACTION_DOWN, shared by all four buttons, used to tell a hold past 800 ms
     * from a tap.
     */
    private long pressStartTime;


}
