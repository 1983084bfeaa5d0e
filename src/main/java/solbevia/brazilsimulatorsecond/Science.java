/*
 * Runs a screen of a day-by-day simulation. It has twelve rating bars priced against the daily
 * money rate, a second tab driven by ScienceSecond, and a java.util.Timer that advances one game
 * day per tick. onResume reloads saved state through initStartData before it restarts the timer.
 * onPause stops the timer and saves through RecordMainData, the second tab and each created
 * economy dialog. Each tick computes money, population, date, news and random events on the Timer
 * thread, then posts one Runnable to uiHandler that updates views, shows dialogs and applies
 * penalties. Rating edits stay pending until onClickBottom confirms or reverts them.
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
 * Holds the whole game state for this screen in fields shared by two threads: the main thread
 * (listeners, lifecycle callbacks, posted Runnables) and the Timer thread that runs each tick.
 * Most lazily created helpers last for the life of the instance, while the Timer, Manifestation
 * and Zabastovka are rebuilt on every resume.
 */
public class Science extends Activity
{

    private final String TAG = "Science";

    /**
     * Daily cost of one star on each rating bar. A listener changes the pending rate by (old
     * rating - new rating) * cost, so raising m_food one star from 2.5 to 3.5 adds -840, and
     * lowering it one star adds +840.
     */
    public static final float m_Cost_food = 840;//840
    public static final float m_Cost_tctvetnametall = 360;//360
    public static final float m_Cost_les = 1200;//1200
    public static final float m_Cost_voennyi = 360;//360
    public static final float m_Cost_chernametall = 1200;//1200
    public static final float m_Cost_chimichna = 570;//570
    public static final float m_Cost_medicine = 480;//480
    public static final float m_Cost_machynostroi = 870;//870
    public static final float m_Cost_legka = 900;//900
    public static final float m_Cost_electro = 480;//480
    public static final float m_Cost_toplivo = 840;//840
    public static final float m_Cost_farfor = 945;//945
    /**
     * Set before leaving through back, Shop, Help or a restart, so onPause and onDestroy skip the
     * pause and stop requests to BackgroundAudioService. onResume clears it again.
     */
    private boolean m_ButtonBackTouch = false;

    /**
     * Speed state. Each code path that changes these three flags sets exactly one of them true,
     * and RecordMainData stores which one as buttonindex 1, 2 or 3.
     */
    private Boolean m_pause = false;
    private Boolean m_play = true;
    private Boolean m_doubleplay = false;
    private ImageView m_pause_IV;
    private ImageView m_play_IV;
    private ImageView m_doubleplay_IV;
    /**
     * Created while the Activity is constructed on the main thread, so Runnables posted from the
     * Timer thread run on the main thread, where views may be touched.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Treasury and population are BigDecimal so repeated per-tick additions stay exact; both are
     * saved as text in generalinfo.
     */
    private BigDecimal m_MONEY = new BigDecimal("0");
    private BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Percentage clamped to 0..100 on each tick. Below 30 the header text turns red, and at 1 or
     * less the game-over dialogs start.
     */
    private float m_POPULARITY = 50;
    /**
     * Population added per tick. The first tick of this Activity instance replaces it with the
     * value from PopulationRegulation.
     */
    private float m_POPULATION_PLUS = 50;
    /**
     * Money added to m_MONEY on each tick. A confirmed rating edit shifts it by m_PRICE_CHANGES,
     * and the edit is only accepted if the result stays above zero.
     */
    public double m_PLUSPLUS = 1000;

    /**
     * Game date, copied from m_calendar after each tick. m_MONTH is zero-based like Calendar.MONTH
     * and gets 1 added only for display and for GeneralStaffArmy.
     */
    public int m_YEAR = 2016;
    public int m_MONTH = 0;
    public int m_DAY = 1;

    /**
     * Starts at 2 so the very first tick produces news. After that, news appears on every third
     * tick.
     */
    private int m_CountForNews = 2;

    private TextView m_TV_Money;
    private TextView m_TV_Population;
    private TextView m_TV_Popularity;
    private TextView m_DATE_TV;
    private TextView m_NEWS_TV;

    /**
     * Whole-number format with grouping, used for costs and counts: 1680 becomes "1,680" with the
     * locale's grouping separator, and -840 becomes "-840".
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");

    /**
     * Popularity points per star moved on a rating bar: one star up adds 0.15 to the pending
     * popularity change, half a star adds 0.075.
     */
    private float m_POPULARITY_FOR_RATING = 0.15F;
    /**
     * Pending popularity change from unconfirmed rating edits. onClickBottom adds it to
     * m_POPULARITY on confirm and resets it to zero in every case.
     */
    private float m_POPULARITY_CHANGES = 0;

    /**
     * Stored settings. m_StatusDialogEconomy gates the economy DialogInform calls, and
     * m_StatusMusic and m_StatusMap back the toggles in the parameters dialog.
     */
    private Parametrs m_parametrs;
    /**
     * A cancelled java.util.Timer cannot schedule again, so every restart of the day loop assigns
     * a new Timer before calling RecoverTimer.
     */
    private Timer myTimer;
    /**
     * Date the tick advances. initStartData builds it from m_YEAR, m_MONTH and m_DAY, so it must
     * exist before the first tick.
     */
    private Calendar m_calendar;

    /**
     * Comma-separated list of city names. The resource default is replaced by the saved value in
     * initStartData, and a disaster picks one entry at random.
     */
    private String m_city;

    /**
     * Economy dialogs, created on the first tick with only context, date and activity set. Their
     * UpdateDataBuilding runs on every tick, and onPause saves whichever of them exist.
     */
    private ChemicalIndustryDialog m_CID;
    private ElectricalpowerDialog m_EPD;
    private EngineeringDialog m_ED;
    private FerrousMetallurgyDialog m_FMD;
    private FoodIndestryDialog m_FID;
    private FuelIndustryDialog m_FUID;
    private GlassIndustryDialog m_GID;
    private LightIndustryDialog m_LID;
    private MedicalDialog m_MEDD;
    private MilitaryIndustryDialog m_MLID;
    private NonFerrousMetallDialog m_NFD;
    private TimberIndustryDialog m_TID;

    /**
     * Rebuilt in initStartData on every resume from the current m_PLUSPLUS and m_city. Each tick
     * uses them without a null check.
     */
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;

    /**
     * Second-tab controller, recreated each time that tab is selected and saved when leaving the
     * tab or pausing.
     */
    private ScienceSecond m_SS;

    /**
     * The Activity itself, kept as a Context for anonymous listeners and for the helper
     * constructors.
     */
    private Context m_Context;

    /**
     * Confirm and cancel buttons of the lower menu; they are visible only while a rating edit is
     * pending.
     */
    private Button m_Okay;
    private Button m_Cancel;

    /**
     * Text of the pending daily cost and its matching smile icon, also part of the lower menu.
     */
    private TextView m_Cost;
    private ImageView m_Smile;

    private RatingBar m_toplivo;
    private RatingBar m_chernametall;
    private RatingBar m_tctvetnametall;
    private RatingBar m_electro;
    private RatingBar m_chimichna;
    private RatingBar m_machynostroi;
    private RatingBar m_legka;
    private RatingBar m_farfor;
    private RatingBar m_food;
    private RatingBar m_les;
    private RatingBar m_voennyi;
    private RatingBar m_medicine;

    /**
     * Last value each rating listener saw, used as the old rating in its price formula. 2.5 is the
     * first-launch default that initBD writes.
     */
    private float m_Rating_toplivo = 2.5F;
    private float m_Rating_chernametall = 2.5F;
    private float m_Rating_tctvetnametall = 2.5F;
    private float m_Rating_electro = 2.5F;
    private float m_Rating_chimichna = 2.5F;
    private float m_Rating_machynostroi = 2.5F;
    private float m_Rating_legka = 2.5F;
    private float m_Rating_farfor = 2.5F;
    private float m_Rating_food = 2.5F;
    private float m_Rating_les = 2.5F;
    private float m_Rating_voennyi = 2.5F;
    private float m_Rating_medicine = 2.5F;

    /**
     * True when sciencerating had no row at startup, so the next initBD inserts a row instead of
     * updating id 1.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Created on the first tick; the Disaster helper is created in onCreate instead.
     */
    private Epidemic m_Epidemic = null;
    private Disaster m_Disaster;

    // DecimalFormats
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");

    /**
     * Event and help objects created lazily on the Timer thread the first time a tick needs them,
     * then reused for the life of this Activity.
     */
    private Adviser m_Adviser = null;
    private PopularityDrop m_PopularityDrop;

    /**
     * Pending change to m_PLUSPLUS from unconfirmed rating edits. It is an int, so each +=
     * truncates the running sum: from 0, adding (2.5 - 3.0) * 945 = -472.5 leaves -472.
     */
    private int m_PRICE_CHANGES = 0;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private PremiumShop m_PremiumShop = null;
    private PopulationRegulation m_PopulationRegulation = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;
    /**
     * True when sciencetraine has no row. The tutorial dialog on the second tab is then shown once
     * and recorded.
     */
    private boolean m_ScienceTraine = false;
    /**
     * True while the ad animation has not been started yet; repeatAnimation clears it on its first
     * run.
     */
    private boolean animationPaused = false;
    /**
     * Country names, indexed by the value that AttackUs.GetCountry returns.
     */
    private String[] nameCountry;

    /**
     * Builds the screen once per instance: window flags, ad animation, audio start, tabs, header,
     * lower menu and rating bars. It then loads the saved ratings. The rating listeners are
     * attached only after the saved ratings are applied, so loading them leaves the pending cost
     * untouched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.science);

        m_Context = this;
        // The ad GIF is loaded stopped and is replayed only by the countdown from startTimer. If
        // loading throws, adAnimation stays null and the view gets no drawable.
        GifImageView gifImageView = findViewById(R.id.adButton);
        adAnimation = null;
        try {
            adAnimation = new GifDrawable( getResources(), R.drawable.bt_ad );
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifImageView.setImageDrawable(adAnimation);
        // Tapping the ad opens Shop with the extra type set to 1.
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });

        // When offline, the ad button and its companion image are hidden and the replay countdown
        // never starts.
        if( !Connectivity.isConnected( m_Context ) ){
            gifImageView.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        }

        else{
            startTimer();
        }

        // Default city list and country names come from resources. initStartData overwrites m_city
        // when a saved row exists.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);

        m_Disaster = new Disaster( m_Context );

        // Asks BackgroundAudioService to start playing. On API 27 and below the request is sent at
        // once; above it, the same request is posted to the main looper one second later.
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        }

        else{
            this.runOnUiThread(new Runnable() {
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

        // setup() must run before addTab when the TabHost is found by id rather than owned by a
        // TabActivity.
        final TabHost tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();

        TabHost.TabSpec tabSpec;
        // Tab tag1 shows the rating bars in linearLayout; tag2 shows the second screen built
        // inside linearLayout2.
        tabSpec=tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        TabHost.TabSpec tabSpec2=tabHost.newTabSpec("tag2");
        tabSpec2.setIndicator(getResources().getString(R.string.tabwidget14));
        tabSpec2.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec2);

        tabHost.setCurrentTabByTag("tag1");

        // Container that ScienceSecond fills each time tag2 is opened.
        final ScrollView MainLayout = findViewById(R.id.linearLayout2);

        final Science m_Science = this;

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                // The selected tab's title turns white and the other teal. Leaving tag2 saves the
                // second tab's data through the last ScienceSecond created.
                if ("tag1".equals(tabId)) {

                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title))
                            .setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title))
                            .setTextColor(Color.parseColor("#00899a"));

                    if( m_SS != null ){
                        m_SS.SaveDataToBD();
                    }
                }

                else {

                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title))
                            .setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title))
                            .setTextColor(Color.parseColor("#00899a"));

                    // Each visit builds a fresh ScienceSecond over the same container and fills
                    // its buildings and texts before it is seen.
                    m_SS = new ScienceSecond( m_Context, MainLayout, m_Science );
                    m_SS.UpdateDataBuilding();
                    m_SS.UpdateDataText();

                    // The tutorial is shown only once. The flag is cleared and a row is inserted
                    // into sciencetraine, so later launches find a row and skip it.
                    if( m_ScienceTraine )
                    {

                        final Dialog blankPolice = new Dialog(m_Context);
                        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout ll = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.sciencetraine,
                                null, false);
                        Rect rect = new Rect();
                        m_Science.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        // The dialog is at least 70% of the visible window width, e.g. 756 px for
                        // a 1080 px frame.
                        ll.setMinimumWidth((int)(rect.width() * 0.7f));
                        blankPolice.setContentView(ll);
                        // A failed show is swallowed, so the tab switch goes on and the tutorial
                        // row is still recorded.
                        try {
                            blankPolice.show();
                        }catch (Exception e){}

                        m_ScienceTraine = false;
                        // The insert runs in its own transaction and is committed only because
                        // setTransactionSuccessful is called before endTransaction.
                        DBHelper dbh = DBHelper.getInstance(m_Context);
                        SQLiteDatabase db = dbh.getWritableDatabase();
                        db.beginTransaction();
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("traine", 1);
                            db.insert("sciencetraine", null, cv);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    }
                }
            }
        });
        // Sets every tab header to 30 dp, e.g. 60 px at density 2.0, and colours the initially
        // selected first tab white and the rest teal.
        for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
        {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources().getDisplayMetrics().density);
            TextView textView = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if( i == 0 ){
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
            else{
                textView.setTextColor(Color.parseColor("#00899a"));
            }

        }
        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Smile = (ImageView) findViewById(R.id.imageView54);


        // КНОПКИ НИЖНЕГО МЕНЮ

        m_Okay = (Button) findViewById(R.id.button2);
        // button2 (m_Okay) confirms and button (m_Cancel) reverts pending rating edits; both
        // clicks are handled in onClickBottom.
        m_Cancel = (Button) findViewById(R.id.button);


        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        // Tapping the money, popularity or population text shows a plain help message for that
        // figure.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage( getResources().getString(R.string.help24) );
                adb.show();
            }
        });

        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage( getResources().getString(R.string.help25) );
                adb.show();
            }
        });

        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage( getResources().getString(R.string.help26) );
                adb.show();
            }
        });

        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);

        // УПРАВЛЕНИЕ ВРЕМЕНЕМ

        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);

        // The starting icons match the default speed flags, with play active. initStartData may
        // replace them in onResume.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        //РЕЙТИНГИ

        m_toplivo = (RatingBar) findViewById(R.id.ratingBar);
        // Bar ids do not follow field order, e.g. ratingBar1 is m_electro and ratingBar4 is
        // m_tctvetnametall, so check the ids when editing the layout.
        m_electro = (RatingBar) findViewById(R.id.ratingBar1);
        m_chernametall = (RatingBar) findViewById(R.id.ratingBar2);
        m_tctvetnametall = (RatingBar) findViewById(R.id.ratingBar4);
        m_chimichna = (RatingBar) findViewById(R.id.ratingBar5);
        m_machynostroi = (RatingBar) findViewById(R.id.ratingBar6);
        m_les = (RatingBar) findViewById(R.id.ratingBar7);
        m_farfor = (RatingBar) findViewById(R.id.ratingBar8);
        m_food = (RatingBar) findViewById(R.id.ratingBar9);
        m_legka = (RatingBar) findViewById(R.id.ratingBar10);
        m_voennyi = (RatingBar) findViewById(R.id.ratingBar11);
        m_medicine = (RatingBar) findViewById(R.id.ratingBar12);

        // ЧТЕНИЕ РЕЙТИНГОВ ИЗ БД (ПРИ ПЕРВОМ ЗАПУСКЕ - ЗАПИСЬ НАЧАЛЬНЫХ)

        m_parametrs = new Parametrs( m_Context );

        // Only the first sciencerating row is read. Its columns go into both the fields and the
        // bars before any listener exists.
        DBHelper dbh = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbh.getWritableDatabase();

        Cursor cursor = db.query("sciencerating", null, null, null, null, null, null);

        if((cursor != null) && (cursor.getCount() > 0 ) && cursor.moveToFirst()){
            Log.e(TAG, "CURSOR");
            m_Rating_toplivo = cursor.getFloat( cursor.getColumnIndex("toplivo") );
            m_toplivo.setRating( m_Rating_toplivo );

            m_Rating_electro = cursor.getFloat( cursor.getColumnIndex("electro") );
            m_electro.setRating( m_Rating_electro );

            m_Rating_chernametall = cursor.getFloat( cursor.getColumnIndex("chernametall") );
            m_chernametall.setRating( m_Rating_chernametall );

            m_Rating_tctvetnametall = cursor.getFloat( cursor.getColumnIndex("tctvetnametall") );
            m_tctvetnametall.setRating( m_Rating_tctvetnametall );

            m_Rating_chimichna = cursor.getFloat( cursor.getColumnIndex("chimichna") );
            m_chimichna.setRating( m_Rating_chimichna );

            m_Rating_machynostroi = cursor.getFloat( cursor.getColumnIndex("machynostroi") );
            m_machynostroi.setRating( m_Rating_machynostroi );

            m_Rating_les = cursor.getFloat( cursor.getColumnIndex("les") );
            m_les.setRating( m_Rating_les );

            m_Rating_farfor = cursor.getFloat( cursor.getColumnIndex("farfor") );
            m_farfor.setRating( m_Rating_farfor );

            m_Rating_food = cursor.getFloat( cursor.getColumnIndex("food") );
            m_food.setRating( m_Rating_food );

            m_Rating_legka = cursor.getFloat( cursor.getColumnIndex("legka") );
            m_legka.setRating( m_Rating_legka );

            m_Rating_voennyi = cursor.getFloat( cursor.getColumnIndex("voennyi") );
            m_voennyi.setRating( m_Rating_voennyi );

            m_Rating_medicine = cursor.getFloat( cursor.getColumnIndex("medicine") );
            m_medicine.setRating( m_Rating_medicine );
        }
        else {
            // No saved row, so the 2.5 defaults are kept and stored. m_FirstLaunch makes initBD
            // insert rather than update.
            m_FirstLaunch = true;
            initBD();
        }

        // The cursor is closed on both paths before the next query reuses the variable.
        if (cursor != null) {
            cursor.close();
        }

        dbh = DBHelper.getInstance(m_Context);
        db = dbh.getWritableDatabase();

        // An empty sciencetraine table means the tutorial has not been shown yet.
        cursor = db.query("sciencetraine", null, null, null, null, null, null);

        if((cursor != null) && (cursor.getCount() < 1 )){
            if (!cursor.moveToFirst()) {
                m_ScienceTraine = true;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // The lower menu starts hidden because nothing is pending.
        HideMenuLower(true);

        // Each listener moves the pending totals by the step from the last rating it saw.
        // m_toplivo going from 2.5 to 4.0 adds (2.5 - 4.0) * 840 = -1260 to m_PRICE_CHANGES and
        // 0.15 * 1.5 = 0.225 to m_POPULARITY_CHANGES. It also fires when setRating changes the
        // value from code.
        m_toplivo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                m_PRICE_CHANGES += ( m_Rating_toplivo - rating)*m_Cost_toplivo;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_toplivo );
                // A net gain or zero shows in green, a net cost in red.
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                // The icon name is "smile" followed by the result of MyApplication.RatingSmile for
                // the pending total, resolved to a mipmap resource id at runtime.
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                // Shows the pending total per day, e.g. -1260 as "-1,260/" followed by the day3
                // string.
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );
                // Updating the snapshot makes the next move on this bar count only its own step.
                // Moving 2.5 to 4.0 and then to 3.0 nets -1260 + 840 = -420, the same as (2.5 -
                // 3.0) * 840.
                m_Rating_toplivo = m_toplivo.getRating();

                // Any change shows the confirm and cancel controls.
                HideMenuLower(false);
            }
        });

        // Same bookkeeping at 480 per star: m_electro going from 2.5 to 3.0 adds -240 to the price
        // and 0.075 to popularity.
        m_electro.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                m_PRICE_CHANGES += ( m_Rating_electro - rating)*m_Cost_electro;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_electro );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_electro = m_electro.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 1200 per star: lowering m_chernametall from 2.5 to 1.5 adds +1200 to the price
        // and -0.15 to popularity.
        m_chernametall.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += ( m_Rating_chernametall - rating)*m_Cost_chernametall;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_chernametall );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_chernametall = m_chernametall.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 360 per star: a half-star rise on m_tctvetnametall adds -180.
        m_tctvetnametall.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                m_PRICE_CHANGES += ( m_Rating_tctvetnametall - rating)*m_Cost_tctvetnametall;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_tctvetnametall );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_tctvetnametall = m_tctvetnametall.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 570 per star: one star up on m_chimichna adds -570, and half a star adds -285.
        m_chimichna.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += ( m_Rating_chimichna - rating)*m_Cost_chimichna;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_chimichna );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_chimichna = m_chimichna.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 870 per star: two stars down on m_machynostroi adds +1740 and -0.3 popularity.
        m_machynostroi.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += ( m_Rating_machynostroi - rating)*m_Cost_machynostroi;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_machynostroi );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_machynostroi = m_machynostroi.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 1200 per star. With m_PLUSPLUS at its default of 1000, one star up on m_les
        // alone gives 1000 - 1200 = -200, so onClickBottom refuses it.
        m_les.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                m_PRICE_CHANGES += ( m_Rating_les - rating)*m_Cost_les;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_les );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_les = m_les.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 945 per star. With nothing else pending, a half-star rise on m_farfor gives
        // -472.5, which is stored as -472 because m_PRICE_CHANGES is an int.
        m_farfor.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += ( m_Rating_farfor - rating)*m_Cost_farfor;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_farfor );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_farfor = m_farfor.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 840 per star, the same as m_toplivo.
        m_food.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += ( m_Rating_food - rating)*m_Cost_food;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_food );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_food = m_food.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 900 per star: one star down on m_legka adds +900 to the pending daily rate.
        m_legka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                m_PRICE_CHANGES += ( m_Rating_legka - rating)*m_Cost_legka;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_legka );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_legka = m_legka.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 360 per star, like m_tctvetnametall.
        m_voennyi.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                m_PRICE_CHANGES += ( m_Rating_voennyi - rating)*m_Cost_voennyi;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_voennyi );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_voennyi = m_voennyi.getRating();
                HideMenuLower(false);
            }
        });

        // Priced at 480 per star, like m_electro: one star up adds -480 and 0.15 popularity.
        m_medicine.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                m_PRICE_CHANGES += ( m_Rating_medicine - rating)*m_Cost_medicine;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING*( rating - m_Rating_medicine );
                if( m_PRICE_CHANGES >= 0 )
                    m_Cost.setTextColor( Color.parseColor("#6AC521") );
                else
                    m_Cost.setTextColor( Color.parseColor("#E00000") );
                String resSmile = "smile"+ MyApplication.RatingSmile( m_PRICE_CHANGES );
                m_Smile.setImageResource( m_Context.getResources().getIdentifier(resSmile, "mipmap", m_Context.getPackageName()) );
                String COST = dfPopulation.format( m_PRICE_CHANGES ) +
                        "/" + getResources().getString(R.string.day3);
                m_Cost.setText( COST );

                m_Rating_medicine = m_medicine.getRating();
                HideMenuLower(false);
            }
        });

    }

    /**
     * Ad GIF, assigned in onCreate and driven by onStop, repeatAnimation and the countdown from
     * startTimer.
     */
    private GifDrawable adAnimation;

    /**
     * Rewinds the ad to its first frame and stops it whenever the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * Starts the ad on its first call only. Every call then sets one loop and resets it, so the
     * GIF plays once from the beginning.
     */
    public void repeatAnimation(){
        if( animationPaused ){
            animationPaused = false;
            adAnimation.start();
        }
        adAnimation.setLoopCount(1);
        adAnimation.reset();
    }

    private CountDownTimer animationCountDownTimer;
    /**
     * Creates the 10-second countdown once; a second call while it exists does nothing. onFinish
     * replays the ad and starts the same countdown again, so the ad repeats every 10 seconds until
     * onDestroy cancels it. The 500 ms ticks do nothing.
     */
    private void startTimer() {
        if (animationCountDownTimer == null) { // если таймер не создан
            animationCountDownTimer = new CountDownTimer(10000, 500) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    repeatAnimation();
                    animationCountDownTimer.start();
                }
            };
            animationCountDownTimer.start();
        }
    }

    /**
     * Sets the flag in the same call, before onPause runs, so onPause and onDestroy leave the
     * music alone. It then opens MainActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        Intent myIntent = new Intent(m_Context, MainActivity.class);
        startActivity(myIntent);
    }

    /**
     * Drops pending uiHandler posts and the ad countdown. It stops the music service unless the
     * screen is being left for another screen or a restart.
     */
    @Override
    public void onDestroy(){
        uiHandler.removeCallbacksAndMessages(null);
        if( animationCountDownTimer != null ){
            animationCountDownTimer.cancel();
            animationCountDownTimer = null;
        }
        if( !m_ButtonBackTouch ){
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();

    }

    /**
     * Sends a pause request to the music service unless the flag is set. It then stops the day
     * loop and saves the general state, every created economy dialog and the second tab.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if( !m_ButtonBackTouch ){
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            }

            else{
                this.runOnUiThread(new Runnable() {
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
        // Stopping the timer first means no new tick is scheduled while the state below is being
        // written.
        if( myTimer != null )
            myTimer.cancel();
        myTimer = null;

        RecordMainData();

        // Dialogs that no tick has created yet are null and have nothing to save.
        if( m_EPD != null )
            m_EPD.SaveDataToBD();

        if( m_ED != null )
            m_ED.SaveDataToBD();

        if( m_FMD != null )
            m_FMD.SaveDataToBD();

        if( m_FID != null )
            m_FID.SaveDataToBD();

        if( m_FUID != null )
            m_FUID.SaveDataToBD();

        if( m_GID != null )
            m_GID.SaveDataToBD();

        if( m_LID != null )
            m_LID.SaveDataToBD();

        if( m_MEDD != null )
            m_MEDD.SaveDataToBD();

        if( m_MLID != null )
            m_MLID.SaveDataToBD();

        if( m_NFD != null )
            m_NFD.SaveDataToBD();

        if( m_TID != null )
            m_TID.SaveDataToBD();

        if( m_CID != null )
            m_CID.SaveDataToBD();

        Log.e(TAG, "ONPAUSE");
        if( m_SS != null ){
            m_SS.SaveDataToBD();
        }

    }

    /**
     * Sends a resume request to the music service unless the flag is set, then clears the flag. It
     * reloads state from the database and restarts the day loop only if the loaded speed is play
     * or double play.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if( !m_ButtonBackTouch ){
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            }

            else{
                this.runOnUiThread(new Runnable() {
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
        m_ButtonBackTouch = false;
        // A fresh Timer is needed because onPause cancelled the previous one. initStartData must
        // run before RecoverTimer because each tick uses the calendar and the Manifestation and
        // Zabastovka objects it builds.
        myTimer = new Timer();
        initStartData();
        if( m_play || m_doubleplay )
            RecoverTimer();
    }

    /**
     * Schedules the day loop on myTimer, which must be a new, uncancelled Timer. Each run advances
     * one day on the Timer thread and gathers its results into final locals. It then hands every
     * view update, dialog and event penalty to one Runnable on uiHandler.
     */
    private void RecoverTimer()
    {
        // Play ticks every 3000 ms and double play every 1000 ms. The first tick runs at once
        // because the delay is 0.
        int TimerInterval = 3000;

        if( m_doubleplay ){
            TimerInterval = 1000;
        }
        final Science activity = this;
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {


                // The rates go through Double.toString and Float.toString, so BigDecimal gets
                // their decimal text, e.g. "1000.0" and "50.0". After one tick the population
                // 196075347 becomes 196075397.0, with one decimal place.
                m_MONEY = m_MONEY.add(new BigDecimal( Double.toString( m_PLUSPLUS ) ) );
                m_POPULATION = m_POPULATION.add(new BigDecimal( Float.toString( m_POPULATION_PLUS ) ) );
                // Adding a day lets Calendar roll over the ends of months and years.
                m_calendar.add(Calendar.DAY_OF_MONTH, 1);

                // A rate of zero or more gets a "+" inside the brackets; for a negative rate the
                // "+" is left out.
                String plus = " (+";
                if( m_PLUSPLUS < 0 )
                    plus = " (";

                // Premium flags are read on every tick, so the shop object is created here if
                // initStartData did not already create it.
                if( m_PremiumShop == null ){
                    m_PremiumShop = new PremiumShop( m_Context );
                }
                final String MONEY = MyApplication.foundStringNumber( m_MONEY ) + plus +
                        MyApplication.foundStringNumberDouble( m_PLUSPLUS )+ ")";

                // divide with rounding mode 4 (HALF_UP) keeps the dividend's scale: 196075397.0 /
                // 1000000 gives 196.1, shown as "196.1" followed by the amount40 string.
                final BigDecimal decimal = m_POPULATION.divide(new BigDecimal( "1000000" ), 4);

                final String POPULATION = DF_For_Popularity.format( decimal ) + " " +
                        getResources().getString(R.string.amount40);

                // PopularityDrop is built with the population of the first tick and then reused.
                // Its coefficient is taken off popularity on every tick.
                if( m_PopularityDrop == null ){
                    m_PopularityDrop = new PopularityDrop( m_Context,  m_POPULATION );
                    m_PopularityDrop.UpdatePopularity();
                }

                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();

                // Clamps popularity to 0..100, and the rating premium pins it at 100. For example,
                // 100.4 becomes 100 and -0.2 becomes 0.
                if( ( m_POPULARITY > 100 ) || ( m_PremiumShop.m_ratingshop == 1 ) ){
                    m_POPULARITY = 100;
                }
                else if( m_POPULARITY < 0 )
                    m_POPULARITY = 0;
                final String POPULARITY = DF_For_Popularity.format( m_POPULARITY ) + "%";
                // Pads month and day to two digits: month index 0 and day 9 give "09.01." followed
                // by the year.
                int monthTemp = m_calendar.get(Calendar.MONTH) + 1;
                String monthSend = "";
                if( monthTemp < 10 ){
                    monthSend = "0"+ String.valueOf( monthTemp );
                }
                else
                    monthSend = String.valueOf( monthTemp );
                String dayTemp = "";
                if( m_calendar.get(Calendar.DAY_OF_MONTH) < 10 ){
                    dayTemp = "0"+ String.valueOf( m_calendar.get(Calendar.DAY_OF_MONTH) );
                }
                else
                    dayTemp = String.valueOf( m_calendar.get(Calendar.DAY_OF_MONTH) );
                final String formattedDate = dayTemp + "." + monthSend
                        + "." + m_calendar.get(Calendar.YEAR);


                // Copied back so RecordMainData saves the advanced date and the helpers below
                // receive it.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                // The population passed to MainNews is m_POPULATION / 50000, rounded half-up at
                // the dividend's scale and then truncated. For example, 196075397.0 / 50000 =
                // 3921.50794 rounds to 3921.5 and becomes 3921.
                final String news;

                // население может быть дробным, поэтому через Float
                int population = (int) Float.parseFloat( m_POPULATION.divide(new BigDecimal("50000"), 4).toString()  );

                // MainNews builds text on the tick where the counter is 2, which resets it to 0.
                // The other ticks keep news empty, so the header keeps its previous headline.
                if( m_CountForNews == 2 ){
                    MainNews mNews = new MainNews( m_Context, m_city, population, m_DAY, monthTemp );

                    news = mNews.getNews();
                    m_CountForNews = 0;
                }
                else {
                    m_CountForNews++;
                    news = "";
                }


                // The second tab's building data advance here on the Timer thread; its texts are
                // refreshed later on the main thread.
                if( m_SS != null ){
                    m_SS.UpdateDataBuilding();
                }

                // Done once per Activity instance: the first tick replaces the loaded
                // m_POPULATION_PLUS with the value from GivePopularity.
                if( m_PopulationRegulation == null ){
                    m_PopulationRegulation = new PopulationRegulation( m_Context, m_POPULATION );
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                // The popularity warning fires once per drop. Below 30, with the remembered flag
                // not set, it sets the flag and requests the dialog. Only a value above 30 clears
                // the flag, so exactly 30 neither warns nor clears.
                if( m_DialogHelpMinRes == null ){
                    m_DialogHelpMinRes = new DialogHelpMinRes( m_Context, activity );
                }
                if( ( m_POPULARITY < 30 ) && ( m_DialogHelpMinRes.m_popularity != 1 ) ){

                    m_DialogHelpMinRes.SetPopularity( 1 );
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);

                }
                else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }

                if( m_POPULARITY > 30 ){
                    m_DialogHelpMinRes.SetPopularity( 0 );
                }

                // The population warning follows the same once-per-drop pattern against
                // MyApplication.PopulationForMinimum.
                if( ( m_POPULATION.compareTo( new BigDecimal(MyApplication.PopulationForMinimum) ) < 0 ) && ( m_DialogHelpMinRes.m_population != 1 ) ){
                    m_DialogHelpMinRes.SetPopulation( 1 );
                    m_DialogHelpMinRes.Set_Is_Show_Population( 1 );
                }

                else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }

                if( m_POPULATION.compareTo( new BigDecimal(MyApplication.PopulationForMinimum) ) > 0 ){
                    m_DialogHelpMinRes.SetPopulation( 0 );
                }
                // Adviser is asked on every tick. On a hit, SearchId runs here and the advice
                // dialog is shown later on the main thread.
                if( m_Adviser == null ){
                    m_Adviser = new Adviser( m_POPULATION, m_Context, activity );
                }

                final boolean statusAdviser = m_Adviser.GetProbability();
                if( statusAdviser ){
                    m_Adviser.SearchId();
                }

                // Each economy dialog is created on the first tick and then advanced one day with
                // the zero-based month. Its boolean result decides whether its DialogInform is
                // shown below, when economy dialogs are enabled in settings.
                final boolean CheckEconomy_CID;
                if( m_CID == null ){
                    m_CID = new ChemicalIndustryDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_CID = m_CID.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_EPD;
                if( m_EPD == null ){
                    m_EPD = new ElectricalpowerDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_EPD = m_EPD.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_ED;
                if( m_ED == null ){
                    m_ED = new EngineeringDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_ED = m_ED.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_FMD;
                if( m_FMD == null ){
                    m_FMD = new FerrousMetallurgyDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_FMD = m_FMD.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_FID;
                if( m_FID == null ){
                    m_FID = new FoodIndestryDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_FID = m_FID.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_FUID;
                if( m_FUID == null ){
                    m_FUID = new FuelIndustryDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_FUID = m_FUID.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_GID;
                if( m_GID == null ){
                    m_GID = new GlassIndustryDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_GID = m_GID.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_LID;
                if( m_LID == null ){
                    m_LID = new LightIndustryDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_LID = m_LID.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_MEDD;
                if( m_MEDD == null ){
                    m_MEDD = new MedicalDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_MLID;
                if( m_MLID == null ){
                    m_MLID = new MilitaryIndustryDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_MLID = m_MLID.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_NFD;
                if( m_NFD == null ){
                    m_NFD = new NonFerrousMetallDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_NFD = m_NFD.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );

                final boolean CheckEconomy_TID;
                if( m_TID == null ){
                    m_TID = new TimberIndustryDialog( m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null );
                }
                CheckEconomy_TID = m_TID.UpdateDataBuilding( m_DAY, m_MONTH, m_YEAR );


                // Manifestation and Zabastovka roll their chance on each tick. On a hit, GetString
                // runs here, while ShowDialog and the popularity or money penalty happen on the
                // main thread.
                m_Manifestation.GetProbability();
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if( manifestBoolean ){
                    m_Manifestation.GetString();
                }

                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if( m_ZabastovBoolean ){
                    m_Zabastovka.GetString();
                }

                // Epidemic is created once, with the m_PLUSPLUS of that tick. GetProcent runs on
                // every tick, and its statusEpidemic flag is checked on the main thread.
                if( m_Epidemic == null ){
                    m_Epidemic = new Epidemic( m_Context,  activity, m_city, m_PLUSPLUS );
                }
                m_Epidemic.GetProcent();

                // Without the disaster premium, a new percentage is drawn from the population
                // whenever the current one is 0. The premium also keeps statusDisaster false.
                if( ( m_Disaster.m_Procent == 0 ) && ( m_PremiumShop.m_disastershop == 0 ) ){
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent( m_POPULATION );
                }
                final boolean statusDisaster = ( m_PremiumShop.m_disastershop == 0 ) && ( m_Disaster.GetProbability() );


                final String TitleDisaster;
                final double CostDisaster;
                final int AmountDisaster;
                final float PopularityDisaster;
                final String[] CityDisaster;
                final int IndexCityDisaster;

                // The disaster figures are fixed now, so the dialog buttons apply the same numbers
                // the dialog showed.
                if( statusDisaster ){
                    CostDisaster = m_Disaster.GetCost( m_PLUSPLUS );
                    AmountDisaster = m_Disaster.AmountPeople();
                    TitleDisaster = m_Disaster.getTitle();
                    PopularityDisaster = m_Disaster.getPopularity();
                    Random random = new Random();
                    CityDisaster = m_city.split(",");
                    // nextInt returns 0..length-1, so three names give index 0, 1 or 2, and an
                    // m_city with no commas always gives index 0.
                    IndexCityDisaster = random.nextInt( CityDisaster.length );
                }

                else
                {
                    // Placeholders so every final local is assigned; the disaster dialog is not
                    // shown on this path.
                    CostDisaster = 0;
                    AmountDisaster = 0;
                    TitleDisaster = null;
                    PopularityDisaster = 0;
                    CityDisaster = new String[]{};
                    IndexCityDisaster = 0;
                }

                boolean DefenseBoolean = false;
                boolean AttackBoolean = false;
                boolean LoseBoolean = false;
                int IndexWar = 0;

                // GeneralStaffArmy is built once and gets a one-based month, while AttackUs below
                // gets the zero-based m_MONTH.
                if( m_GeneralStaffArmy == null ){
                    int MONTHTEMP = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy( m_Context );
                    m_GeneralStaffArmy.UpdateData(m_DAY, MONTHTEMP, m_YEAR);
                }

                if( m_AttackUs == null ){
                    m_AttackUs = new AttackUs( m_Context, m_GeneralStaffArmy );
                }

                // AttackUs reads the date from these public fields rather than from parameters, so
                // they are refreshed before GetRandom.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;


                // Without the war premium, a random attack picks a country index. If
                // CheckCountryIs passes, a CheckCountryDogovor match means defense; otherwise
                // AttackCountry decides between win and lose. At most one of the three outcomes is
                // set.
                if( ( m_PremiumShop.m_warshop == 0 ) && ( m_AttackUs.GetRandom() ) ){
                    IndexWar = m_AttackUs.GetCountry();

                    if( m_AttackUs.CheckCountryIs( IndexWar ) ){

                        if( m_AttackUs.CheckCountryDogovor( IndexWar ) ){
                            DefenseBoolean = true;
                        }

                        else {
                            if( m_AttackUs.AttackCountry( IndexWar ) ){
                                AttackBoolean = true;
                            }

                            else {
                                LoseBoolean = true;
                            }
                        }
                    }
                }

                // Copied into finals so the posted Runnable can read them.
                final boolean WarDefense = DefenseBoolean;
                final boolean WarWin = AttackBoolean;
                final boolean WarLose = LoseBoolean;
                final int WarIndex = IndexWar;


                // Everything below runs on the main thread after this tick's calculations. Its
                // changes to money, popularity and population from events carry into the next tick
                // and into the next save.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if( m_SS != null ){
                            m_SS.UpdateDataText();
                        }

                        m_TV_Money.setText( MONEY );
                        m_TV_Population.setText( POPULATION );
                        m_TV_Popularity.setText( POPULARITY );

                        // Red text marks popularity under 30 and population under
                        // MyApplication.PopulationForMinimum.
                        if( m_POPULARITY < 30 ){
                            m_TV_Popularity.setTextColor( Color.parseColor("#FF0000") );
                        }

                        else {
                            m_TV_Popularity.setTextColor( Color.parseColor("#ffffff") );
                        }

                        if( m_POPULATION.compareTo( new BigDecimal(MyApplication.PopulationForMinimum) ) < 0 ){
                            m_TV_Population.setTextColor( Color.parseColor("#FF0000") );
                        }

                        else {
                            m_TV_Population.setTextColor( Color.parseColor("#ffffff") );
                        }

                        m_DATE_TV.setText( formattedDate );
                        // A tick with no news leaves the previous headline in place.
                        if( !news.equals("") )
                            m_NEWS_TV.setText( news );

                        if( statusAdviser ){
                            m_Adviser.GetDialogAdvice();
                        }

                        // The epidemic penalties apply when statusEpidemic is false: its Money,
                        // its popularity and AmountPeople are taken off.
                        if( !m_Epidemic.statusEpidemic ){
                            m_Epidemic.ShowDialog();
                            // Integer amounts go through their decimal text into BigDecimal, e.g.
                            // 1500 as "1500".
                            m_MONEY = m_MONEY.subtract( new BigDecimal ( Integer.toString( m_Epidemic.Money ) ) );
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract( new BigDecimal( Integer.toString( m_Epidemic.AmountPeople ) ) );
                        }

                        // A Manifestation event costs its m_MONEY and some popularity; a
                        // Zabastovka event below costs popularity only.
                        if( manifestBoolean ){
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract( new BigDecimal( String.valueOf( m_Manifestation.m_MONEY ) ) );
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }

                        if( m_ZabastovBoolean ){
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }


                        // Each requested warning clears its request before it is shown, so it
                        // appears once per request from the Timer thread.
                        if( m_DialogHelpMinRes.m_Is_Show_popularity == 1 ){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if( m_DialogHelpMinRes.m_Is_Show_population == 1 ){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }


                        // Economy notices appear only when m_StatusDialogEconomy is 1, one dialog
                        // for each economy whose update returned true.
                        if( m_parametrs.m_StatusDialogEconomy == 1 ){
                            if( CheckEconomy_CID ){
                                m_CID.DialogInform();
                            }

                            if( CheckEconomy_EPD ){
                                m_EPD.DialogInform();
                            }

                            if( CheckEconomy_ED )
                            {
                                m_ED.DialogInform();
                            }

                            if( CheckEconomy_FMD ) {
                                m_FMD.DialogInform();
                            }

                            if( CheckEconomy_FID ) {
                                m_FID.DialogInform();
                            }

                            if( CheckEconomy_FUID ) {
                                m_FUID.DialogInform();
                            }

                            if( CheckEconomy_GID ) {
                                m_GID.DialogInform();
                            }

                            if( CheckEconomy_LID ) {
                                m_LID.DialogInform();
                            }

                            if( CheckEconomy_MEDD ) {
                                m_MEDD.DialogInform();
                            }

                            if( CheckEconomy_MLID ) {
                                m_MLID.DialogInform();
                            }

                            if( CheckEconomy_NFD ) {
                                m_NFD.DialogInform();
                            }

                            if( CheckEconomy_TID ) {
                                m_TID.DialogInform();
                            }

                        }

                        // A win costs population. A loss empties the treasury (m_MONEY minus
                        // itself, e.g. 5400.0 becomes 0.0), takes MyApplication.ProcentForWar from
                        // popularity and costs population.
                        if( WarDefense ){
                            m_AttackUs.DialogDefense( nameCountry[WarIndex] );
                        }

                        else if( WarWin ){
                            m_AttackUs.DialogWin( nameCountry[WarIndex] );
                            m_POPULATION = m_POPULATION.subtract( new BigDecimal( m_AttackUs.GetPeopleDiedForWin() ) );
                        }

                        else if( WarLose ){
                            m_AttackUs.DialogLose( nameCountry[WarIndex] );
                            m_MONEY = m_MONEY.subtract( m_MONEY );
                            m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                            m_POPULATION = m_POPULATION.subtract( new BigDecimal( m_AttackUs.GetPeopleDiedForLose() ) );
                        }

                        // The disaster dialog cannot be closed by touching outside it. Accepting,
                        // or cancelling with back, costs PopularityDisaster and AmountDisaster
                        // people. Paying costs CostDisaster money and adds PopularityDisaster.
                        if( statusDisaster ){
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside( false );
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout ll = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster,
                                    null, false);
                            Rect rect = new Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                            // The dialog is at least 60% of the visible width, e.g. 648 px for a
                            // 1080 px frame.
                            ll.setMinimumWidth((int)(rect.width() * 0.6f));

                            final TextView TitleTV = ll.findViewById( R.id.textView224 );
                            TitleTV.setText( TitleDisaster );

                            final TextView CityTV = ll.findViewById( R.id.textView230 );
                            CityTV.setText( String.format( m_Context.getResources().getString(R.string.disaster1) , CityDisaster[IndexCityDisaster] ) );

                            final TextView AmountTV = ll.findViewById( R.id.textView232 );
                            AmountTV.setText( String.format( m_Context.getResources().getString(R.string.disaster2) , dfPopulation.format( AmountDisaster ) ) );

                            final TextView CostTV = ll.findViewById( R.id.textView234 );
                            CostTV.setText( String.format( m_Context.getResources().getString(R.string.disaster3) , dfPopulation.format( CostDisaster ) ) );

                            final Button AcceptLosses = ll.findViewById( R.id.button21 );
                            AcceptLosses.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Accepting and cancelling apply identical losses, so closing
                                    // with back counts as accepting.
                                    m_POPULARITY = m_POPULARITY - PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract( new BigDecimal( String.valueOf( AmountDisaster ) ) );
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract( new BigDecimal( String.valueOf( AmountDisaster ) ) );
                                    blankPolice.dismiss();
                                }
                            });

                            final Button PayRescue = ll.findViewById( R.id.button22 );
                            PayRescue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The payment goes through Double.toString into BigDecimal,
                                    // e.g. 2500.0 as "2500.0".
                                    m_MONEY = m_MONEY.subtract( new BigDecimal( Double.toString( CostDisaster ) ) );
                                    m_POPULARITY = m_POPULARITY + PopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setContentView(ll);
                            try {
                                // The dialog is not shown if the Activity is finishing, and any
                                // failure to show it is swallowed.
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            }catch (Exception e){}
                        }


                        // Population below MyApplication.PopulationForLose ends the game. The
                        // builder sets no buttons, so the reset below runs only when the dialog is
                        // cancelled.
                        if( m_POPULATION.compareTo( new BigDecimal(MyApplication.PopulationForLose) ) < 0 ){

                            // The pause state, icons and timer are stopped before the message, so
                            // no further tick runs while it is open.
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource( R.mipmap.ic_pause_active );
                            m_play_IV.setImageResource( R.mipmap.ic_play );
                            m_doubleplay_IV.setImageResource( R.mipmap.ic_speed );
                            if( myTimer != null )
                                myTimer.cancel();
                            myTimer = null;

                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation) );
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                    // Resets the rates, speed and date. It closes the shared
                                    // DBHelper before deleting the game database, so no open
                                    // connection stays on that file, then starts the launch
                                    // activity with CLEAR_TOP. The flag keeps onPause and
                                    // onDestroy from messaging the music service.
                                    m_PLUSPLUS = 1000;
                                    m_pause = false;
                                    m_play = true;
                                    m_doubleplay = false;
                                    m_pause_IV.setImageResource( R.mipmap.ic_pause );
                                    m_play_IV.setImageResource( R.mipmap.ic_play_active );
                                    m_doubleplay_IV.setImageResource( R.mipmap.ic_speed );

                                    m_POPULARITY = 50;
                                    m_POPULATION = new BigDecimal("196075347" );
                                    m_POPULATION_PLUS = 50;

                                    m_YEAR = 2016;
                                    m_MONTH = 0;
                                    m_DAY = 1;
                                    if( myTimer != null )
                                        myTimer.cancel();
                                    myTimer = null;
                                    DBHelper dbh = DBHelper.getInstance(m_Context);
                                    dbh.close();

                                    deleteDatabase("DBBrazilSecond");

                                    m_ButtonBackTouch = true;

                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);

                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            }catch (Exception e){}
                        }

                        // Popularity of 1 or less stops the loop and shows two messages in turn.
                        // Cancelling the second one performs the same reset as a population loss.
                        if( m_POPULARITY <= 1 ){
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource( R.mipmap.ic_pause_active );
                            m_play_IV.setImageResource( R.mipmap.ic_play );
                            m_doubleplay_IV.setImageResource( R.mipmap.ic_speed );
                            if( myTimer != null )
                                myTimer.cancel();
                            myTimer = null;

                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            // The first message joins protest2, protest3 and protest4; cancelling
                            // it opens a second message made of protest5 and protest6.
                            builder.setMessage(getResources().getString(R.string.protest2) +
                                    getResources().getString(R.string.protest3) +
                                    getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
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
                                            m_pause_IV.setImageResource( R.mipmap.ic_pause );
                                            m_play_IV.setImageResource( R.mipmap.ic_play_active );
                                            m_doubleplay_IV.setImageResource( R.mipmap.ic_speed );

                                            m_POPULARITY = 50;
                                            m_POPULATION = new BigDecimal("196075347" );
                                            m_POPULATION_PLUS = 50;

                                            m_YEAR = 2016;
                                            m_MONTH = 0;
                                            m_DAY = 1;
                                            if( myTimer != null )
                                                myTimer.cancel();
                                            myTimer = null;
                                            DBHelper dbh = DBHelper.getInstance(m_Context);
                                            dbh.close();

                                            deleteDatabase("DBBrazilSecond");

                                            m_ButtonBackTouch = true;

                                            Intent i = getBaseContext().getPackageManager()
                                                    .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);

                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            builder.show();
                                        }
                                    }catch (Exception e){}
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            }catch (Exception e){}

                        }



                    }
                });
            }
        }, 0, TimerInterval);
    }

    /**
     * Handles the top menu views by id. The speed buttons swap icons and flags and rebuild the
     * Timer, imageView21 opens Shop, and imageView opens the settings dialog. Choosing the speed
     * that is already active does nothing.
     */
    public void TopMenu(View v)
    {
        switch ( v.getId() ) {
            case R.id.pause:
                // Pause cancels the loop and drops the Timer; the play buttons and onResume create
                // a new one.
                if( !m_pause ) {
                    m_pause_IV.setImageResource( R.mipmap.ic_pause_active );
                    m_play_IV.setImageResource( R.mipmap.ic_play );
                    m_doubleplay_IV.setImageResource( R.mipmap.ic_speed );
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    if( myTimer != null )
                        myTimer.cancel();
                    myTimer = null;
                }

                break;
            case R.id.play:
                // Changing speed replaces the Timer, because a scheduled period cannot be changed
                // and a cancelled Timer cannot be reused.
                if( !m_play ) {
                    m_pause_IV.setImageResource( R.mipmap.ic_pause );
                    m_play_IV.setImageResource( R.mipmap.ic_play_active );
                    m_doubleplay_IV.setImageResource( R.mipmap.ic_speed );
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;
                    if( myTimer != null )
                        myTimer.cancel();
                    myTimer = null;

                    myTimer = new Timer();

                    RecoverTimer();



                }
                break;
            case R.id.doubleplay:
                if( !m_doubleplay ) {
                    m_pause_IV.setImageResource( R.mipmap.ic_pause );
                    m_play_IV.setImageResource( R.mipmap.ic_play );
                    m_doubleplay_IV.setImageResource( R.mipmap.ic_speed_active );
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    if( myTimer != null )
                        myTimer.cancel();
                    myTimer = null;

                    myTimer = new Timer();

                    RecoverTimer();

                }
                break;

            // The flag is set so onPause keeps the music running while Shop is shown.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                Intent myIntent = new Intent(m_Context, Shop.class);
                startActivity(myIntent);
                break;

            // The settings dialog offers restart, parameters, help and three external pages; each
            // button closes it first.
            case R.id.imageView:

                final Science activity = this;

                final Dialog blankPolice = new Dialog(m_Context);

                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialogsettings,
                        null, false);

                // Restart asks for confirmation in a second dialog. Confirming resets the
                // in-memory state, deletes the database and relaunches the app.
                final Button changeRestartButton = ll.findViewById( R.id.button10 );
                changeRestartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        blankPolice.dismiss();
                        // The confirmation reuses the dialogevent layout: button22 confirms and
                        // button21 only closes.
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout ll = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent,
                                null, false);
                        Rect rect = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        ll.setMinimumWidth((int)(rect.width() * 0.6f));

                        final TextView msg = (TextView) ll.findViewById(R.id.textView230);
                        msg.setText( getResources().getString(R.string.restartmsg) );

                        final Button changeStartRestartButton = ll.findViewById( R.id.button22 );
                        changeStartRestartButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the game-over paths, this manual restart also sets money
                                // back to 0.
                                m_MONEY = new BigDecimal("0");

                                m_PLUSPLUS = 1000;
                                m_pause = false;
                                m_play = true;
                                m_doubleplay = false;
                                m_pause_IV.setImageResource( R.mipmap.ic_pause );
                                m_play_IV.setImageResource( R.mipmap.ic_play_active );
                                m_doubleplay_IV.setImageResource( R.mipmap.ic_speed );

                                m_POPULARITY = 50;
                                m_POPULATION = new BigDecimal("196075347" );
                                m_POPULATION_PLUS = 50;

                                m_YEAR = 2016;
                                m_MONTH = 0;
                                m_DAY = 1;
                                if( myTimer != null )
                                    myTimer.cancel();
                                myTimer = null;
                                DBHelper dbh = DBHelper.getInstance(m_Context);
                                dbh.close();

                                deleteDatabase("DBBrazilSecond");

                                Intent i = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(i);

                                // The confirmation dialog is dismissed after the relaunch intent
                                // has been sent.
                                DialogRestart.dismiss();
                            }
                        });

                        final Button changeStopRestartButton = ll.findViewById( R.id.button21 );
                        changeStopRestartButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(ll);
                        DialogRestart.show();
                    }
                });

                // The parameters dialog is at least 80% of the visible width. Each control flips
                // one stored setting and updates its own look.
                final Button changeParametrsButton = ll.findViewById( R.id.button19 );
                changeParametrsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog Dialog = new Dialog(m_Context);
                        Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout ll = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogparametrs,
                                null, false);
                        Rect rect = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        ll.setMinimumWidth((int)(rect.width() * 0.8f));

                        final ImageView ButtonMusic = ll.findViewById( R.id.imageView52 );
                        // Only the off state is applied when the dialog opens; otherwise the icon
                        // stays as inflated.
                        if( m_parametrs.m_StatusMusic == 0 ){
                            ButtonMusic.setImageResource( R.mipmap.icon_music_off );
                        }

                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Turning music on stores status 1 and sends a start request;
                                // turning it off stores 0 and stops the service.
                                if( m_parametrs.m_StatusMusic == 0 ){
                                    m_parametrs.ChangeMusicStatus( 1 );
                                    ButtonMusic.setImageResource( R.mipmap.icon_music_on );
                                    // The start request follows the same API-level rule as in
                                    // onCreate, delayed by one second above API 27.
                                    final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    if (Build.VERSION.SDK_INT <= 27) {
                                        startService(svc);
                                    }

                                    else{
                                        activity.runOnUiThread(new Runnable() {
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
                                else {
                                    m_parametrs.ChangeMusicStatus( 0 );
                                    ButtonMusic.setImageResource( R.mipmap.icon_music_off );
                                    stopService( new Intent(activity, BackgroundAudioService.class) );
                                }

                            }
                        });

                        final ToggleButton ButtonMap = ll.findViewById( R.id.toggleButton );
                        // Only the checked case is applied when the dialog opens; a map status of
                        // 0 leaves the toggle as inflated.
                        if( m_parametrs.m_StatusMap == 1 ){

                            ButtonMap.setChecked(true);
                        }

                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each click reads the stored status, not the toggle, and writes
                                // the opposite, keeping the toggle in line with the stored value.
                                if( m_parametrs.m_StatusMap == 0 ){
                                    m_parametrs.ChangeMapStatus( 1 );
                                    ButtonMap.setChecked(true);
                                }
                                else {
                                    m_parametrs.ChangeMapStatus( 0 );
                                    ButtonMap.setChecked(false);
                                }

                            }
                        });

                        final ToggleButton ButtonDialogEconomy = ll.findViewById( R.id.toggleButton2 );
                        // Only the unchecked case is applied when the dialog opens; status 1
                        // leaves the toggle as inflated.
                        if( m_parametrs.m_StatusDialogEconomy == 0 ){
                            ButtonDialogEconomy.setChecked(false);
                        }

                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if( m_parametrs.m_StatusDialogEconomy == 0 ){
                                    m_parametrs.ChangeDialogEconomyStatus( 1 );
                                    ButtonDialogEconomy.setChecked(true);
                                }
                                else {
                                    m_parametrs.ChangeDialogEconomyStatus( 0 );
                                    ButtonDialogEconomy.setChecked(false);
                                }

                            }
                        });



                        Dialog.setContentView(ll);
                        Dialog.show();
                    }
                });

                // Opens Help with the flag set, so onPause leaves the music playing.
                final Button changeNoStartNicknameParametrButton = ll.findViewById( R.id.button11 );
                changeNoStartNicknameParametrButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        Intent myInt = new Intent(m_Context, Help.class);
                        startActivity(myInt);
                    }
                });

                // Opens an external web page in whichever app handles the VIEW intent.
                final Button changeExitButton = ll.findViewById( R.id.button5 );
                changeExitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-game-page")));
                    }
                });

                final Button review = ll.findViewById( R.id.button193 );
                review.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Tries the store app's market URI first and falls back to the equivalent
                        // web page when no activity handles it.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });

                // Opens the developer's store page on the web.
                final Button changeOtherButton = ll.findViewById( R.id.button12 );
                changeOtherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                    }
                });
                blankPolice.setContentView(ll);
                blankPolice.show();
                break;
            default:
                break;
        }

    }

    /**
     * Loads the generalinfo row into the money, rate, popularity, city, population, date and speed
     * fields, and refreshes the header views. With no row, the current field values stay. Either
     * way it then rebuilds m_calendar, Manifestation and Zabastovka from those values, which every
     * tick needs.
     */
    private void initStartData() {

        DBHelper dbh = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbh.getReadableDatabase();

        Cursor cursor = db.query("generalinfo", null, null, null, null, null, null);

        if((cursor != null) && (cursor.getCount() > 0 )){
            if (cursor.moveToFirst()) {

                // Money and population are stored as text and parsed back into BigDecimal with
                // their saved scale.
                String sm = cursor.getString( cursor.getColumnIndex( "money" ) );
                m_MONEY = new BigDecimal( sm );

                m_PLUSPLUS = cursor.getDouble( cursor.getColumnIndex( "plusplus" ) );

                m_POPULARITY = cursor.getFloat( cursor.getColumnIndex( "popularity" ) );

                int index = cursor.getInt( cursor.getColumnIndex( "buttonindex" ) );

                m_city = cursor.getString( cursor.getColumnIndex( "city" ) );

                m_POPULATION = new BigDecimal( cursor.getString( cursor.getColumnIndex( "population" ) ) );
                m_POPULATION_PLUS = cursor.getFloat( cursor.getColumnIndex( "populationplus" ) );

                m_YEAR = cursor.getInt( cursor.getColumnIndex( "year" ) );
                m_MONTH = cursor.getInt( cursor.getColumnIndex( "month" ) );
                m_DAY = cursor.getInt( cursor.getColumnIndex( "day" ) );




                // The speed flags and icons follow buttonindex: 1 is pause, 2 is play and any
                // other value is double play, matching RecordMainData.
                if( index == 1 ){
                     m_pause = true;
                     m_play = false;
                     m_doubleplay = false;
                     m_pause_IV.setImageResource( R.mipmap.ic_pause_active );
                     m_play_IV.setImageResource( R.mipmap.ic_play );
                     m_doubleplay_IV.setImageResource( R.mipmap.ic_speed );
                }
                else if( index == 2 ){
                    m_play = true;
                    m_pause = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource( R.mipmap.ic_pause );
                    m_play_IV.setImageResource( R.mipmap.ic_play_active );
                    m_doubleplay_IV.setImageResource( R.mipmap.ic_speed );
                }
                else {
                    m_doubleplay = true;
                     m_pause = false;
                     m_play = false;
                     m_pause_IV.setImageResource( R.mipmap.ic_pause );
                     m_play_IV.setImageResource( R.mipmap.ic_play );
                     m_doubleplay_IV.setImageResource( R.mipmap.ic_speed_active );
                }

                String plus = " (+";
                if( m_PLUSPLUS < 0 )
                    plus = " (";

                // Same clamping as a tick: below 0 becomes 0, and above 100 or with the rating
                // premium becomes 100.
                if( m_POPULARITY < 0 )
                    m_POPULARITY = 0;

                // The premium shop may be created here on the main thread; ticks then reuse it.
                if( m_PremiumShop == null ){
                    m_PremiumShop = new PremiumShop( m_Context );
                }
                if( ( m_POPULARITY > 100 ) || ( m_PremiumShop.m_ratingshop == 1 ) ){
                    m_POPULARITY = 100;
                }

                final String MONEY = MyApplication.foundStringNumber( m_MONEY ) + plus +
                        MyApplication.foundStringNumberDouble( m_PLUSPLUS )+ ")";

                final BigDecimal decimal = m_POPULATION.divide(new BigDecimal( "1000000" ), 4);

                final String POPULATION = DF_For_Popularity.format( decimal ) + " " +
                        getResources().getString(R.string.amount40);

                final String POPULARITY = DF_For_Popularity.format( m_POPULARITY ) + "%";

                // m_MONTH + 1 is computed before the string is joined, so index 11 gives "12" and
                // index 0 gives "1", which is padded to "01".
                String monthTemp = m_MONTH + 1 + "";
                if( m_MONTH + 1 < 10 ){
                    monthTemp = "0"+ String.valueOf( m_MONTH + 1 );
                }

                String dayTemp = "";
                if( m_DAY  < 10 ){
                    dayTemp = "0"+ String.valueOf( m_DAY );
                }
                else
                    dayTemp = String.valueOf( m_DAY );

                // Same day.month.year layout as a tick's date, with the month shown one-based.
                String TextDate = dayTemp + "." +
                        monthTemp + "." + m_YEAR;

                m_TV_Money.setText( MONEY );
                m_TV_Population.setText( POPULATION );
                m_TV_Popularity.setText( POPULARITY );

                if( m_POPULARITY < 30 ){
                    m_TV_Popularity.setTextColor( Color.parseColor("#FF0000") );
                }

                else {
                    m_TV_Popularity.setTextColor( Color.parseColor("#ffffff") );
                }

                if( m_POPULATION.compareTo( new BigDecimal(MyApplication.PopulationForMinimum) ) < 0 ){
                    m_TV_Population.setTextColor( Color.parseColor("#FF0000") );
                }

                else {
                    m_TV_Population.setTextColor( Color.parseColor("#ffffff") );
                }


                m_DATE_TV.setText( TextDate );
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // clear() drops the current time of day, so the calendar holds only the saved date before
        // days are added.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Rebuilt on every load so they use the loaded m_PLUSPLUS and m_city.
        m_Manifestation = new Manifestation( m_Context, this, m_PLUSPLUS, m_city );
        m_Zabastovka = new Zabastovka( m_Context, this, m_PLUSPLUS, m_city );

    }

    /**
     * Writes the general state into generalinfo row id 1 in one transaction. update changes only
     * an existing row, so that row must already exist.
     */
    private void RecordMainData()
    {

        DBHelper dbh = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbh.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();

            // Speed is encoded as 1 for pause, 2 for play and 3 for double play, for
            // initStartData.
            if( m_pause ){
                cv.put( "buttonindex", 1 );
            }
            else if( m_play ) {
                cv.put("buttonindex", 2);
            }
            else {
                cv.put( "buttonindex", 3 );
            }
            // BigDecimal values are stored as text to keep their exact digits and scale.
            cv.put("money", m_MONEY.toString() );

            cv.put( "plusplus", m_PLUSPLUS );

            cv.put( "city", m_city );

            cv.put( "popularity", m_POPULARITY );

            cv.put( "population", m_POPULATION.toString() );

            cv.put( "populationplus", m_POPULATION_PLUS );

            cv.put( "year", m_YEAR );
            cv.put( "month", m_MONTH );
            cv.put( "day", m_DAY );

            db.update("generalinfo", cv, "id = 1", null);

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }


    }

    /**
     * Saves the twelve m_Rating_ fields to sciencerating. It inserts the first row on first launch
     * and otherwise updates row id 1. onCreate calls it with the defaults and onClickBottom after
     * a confirmation.
     */
    private void initBD()
    {

        DBHelper dbh = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbh.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put( "toplivo", m_Rating_toplivo );
            cv.put( "chernametall", m_Rating_chernametall );
            cv.put( "tctvetnametall", m_Rating_tctvetnametall );
            cv.put( "electro", m_Rating_electro );
            cv.put( "chimichna", m_Rating_chimichna );
            cv.put( "machynostroi", m_Rating_machynostroi );
            cv.put( "legka", m_Rating_legka );
            cv.put( "farfor", m_Rating_farfor );
            cv.put( "food", m_Rating_food );
            cv.put( "les", m_Rating_les );
            cv.put( "voennyi", m_Rating_voennyi );
            cv.put( "medicine", m_Rating_medicine );


            if( m_FirstLaunch ){
                // After the insert the flag is cleared, so later saves update row id 1.
                db.insert("sciencerating", null, cv);
                m_FirstLaunch = false;
            }
            else
                db.update("sciencerating", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Restores every bar to the confirmed values in sciencerating. setRating notifies a bar's
     * change listener whenever its value differs, so the pending totals and the lower menu change
     * as well. That is why onClickBottom zeroes them after calling this.
     */
    private void CancelChange()
    {
        DBHelper dbh = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbh.getReadableDatabase();

        Cursor cursor = db.query("sciencerating", null, null, null, null, null, null);

        // With no row, nothing changes and the bars keep their current values.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                m_Rating_toplivo = cursor.getFloat( cursor.getColumnIndex("toplivo") );
                m_toplivo.setRating( m_Rating_toplivo );

                m_Rating_chernametall = cursor.getFloat( cursor.getColumnIndex("chernametall") );
                m_chernametall.setRating( m_Rating_chernametall );

                m_Rating_tctvetnametall = cursor.getFloat( cursor.getColumnIndex("tctvetnametall") );
                m_tctvetnametall.setRating( m_Rating_tctvetnametall );

                m_Rating_electro = cursor.getFloat( cursor.getColumnIndex("electro") );
                m_electro.setRating( m_Rating_electro );

                m_Rating_chimichna = cursor.getFloat( cursor.getColumnIndex("chimichna") );
                m_chimichna.setRating( m_Rating_chimichna );

                m_Rating_machynostroi = cursor.getFloat( cursor.getColumnIndex("machynostroi") );
                m_machynostroi.setRating( m_Rating_machynostroi );

                m_Rating_legka = cursor.getFloat( cursor.getColumnIndex("legka") );
                m_legka.setRating( m_Rating_legka );

                m_Rating_farfor = cursor.getFloat( cursor.getColumnIndex("farfor") );
                m_farfor.setRating( m_Rating_farfor );

                m_Rating_food = cursor.getFloat( cursor.getColumnIndex("food") );
                m_food.setRating( m_Rating_food );

                m_Rating_les = cursor.getFloat( cursor.getColumnIndex("les") );
                m_les.setRating( m_Rating_les );

                m_Rating_voennyi = cursor.getFloat( cursor.getColumnIndex("voennyi") );
                m_voennyi.setRating( m_Rating_voennyi );

                m_Rating_medicine = cursor.getFloat( cursor.getColumnIndex("medicine") );
                m_medicine.setRating( m_Rating_medicine );
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Shows or hides the confirm and cancel buttons, the cost text and the smile together; true
     * hides them.
     */
    private void HideMenuLower( boolean Hide ) {

        if( Hide ){
            m_Okay.setVisibility( View.GONE );
            m_Cancel.setVisibility( View.GONE );
            m_Cost.setVisibility( View.GONE );
            m_Smile.setVisibility( View.GONE );
        }
        else {
            m_Okay.setVisibility( View.VISIBLE );
            m_Cancel.setVisibility( View.VISIBLE );
            m_Cost.setVisibility( View.VISIBLE );
            m_Smile.setVisibility( View.VISIBLE );
        }
    }


    /**
     * Handles the lower menu. button2 confirms the pending edits if the new daily rate stays above
     * zero, and button reverts them. Every path ends by clearing both pending totals and hiding
     * the menu.
     */
    public void onClickBottom(View v)
    {
        switch ( v.getId() ) {

            case R.id.button2:

                // Confirmation needs m_PLUSPLUS + m_PRICE_CHANGES > 0. With a rate of 1000,
                // raising m_toplivo one star (-840) leaves 160 and is accepted; raising it two
                // stars (-1680) leaves -680 and is refused.
                if( ( m_PLUSPLUS + m_PRICE_CHANGES ) > 0 ) {

                    // The bar values are read again and saved as the new confirmed ratings.
                    m_Rating_toplivo = m_toplivo.getRating();
                    m_Rating_chernametall = m_chernametall.getRating();
                    m_Rating_tctvetnametall = m_tctvetnametall.getRating();
                    m_Rating_electro = m_electro.getRating();
                    m_Rating_chimichna = m_chimichna.getRating();
                    m_Rating_machynostroi = m_machynostroi.getRating();
                    m_Rating_legka = m_legka.getRating();
                    m_Rating_farfor = m_farfor.getRating();
                    m_Rating_food = m_food.getRating();
                    m_Rating_les = m_les.getRating();
                    m_Rating_voennyi = m_voennyi.getRating();
                    m_Rating_medicine = m_medicine.getRating();

                    this.initBD();

                    // When the net change is a saving, the popularity change is scaled by
                    // MyApplication.PopularityCoffRating; a net cost or zero applies it unchanged.
                    if( m_PRICE_CHANGES > 0 ) {
                        m_POPULARITY_CHANGES *= MyApplication.PopularityCoffRating;
                    }

                    // Both pending totals are added to the live popularity and daily rate, and the
                    // next tick uses the new rate.
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
                }

                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.moneyranout) );
                    builder.show();

                    // A refused change shows the message and restores the saved ratings.
                    CancelChange();
                }

                break;

            case R.id.button:

                // Cancel restores the saved ratings; the pending totals are cleared below.
                CancelChange();
                break;

            default:
                break;
        }

        // Cleared after CancelChange, so the totals produced by its setRating calls are discarded
        // as well.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }

}
