/*
 * Runs the national bank screen of the game, where a repeating timer advances one game day per
 * tick and updates money, population, popularity and the date while rolling random events. The
 * screen also lets the player take and repay loans, either from a country or from the lender
 * opened by ClickMVF (index -1). onCreate loads the embassy and war status arrays from SQLite,
 * builds the country picker and lists open loans; any loans already due are charged into
 * moneyForDelete. onResume then reloads the saved state from generalinfo, subtracts that charge
 * and restarts the timer. Ticks run on a java.util.Timer thread and post view changes through
 * uiHandler, and onPause stops the timer and writes the state back.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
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
 * Activity for the bank screen. All simulation state lives in its fields and is shared between the
 * main thread and the Timer thread that runs each tick.
 */
public class NationalBank extends Activity {

    private TextView m_DATE_TV;
    /**
     * News line. It is replaced only when a tick produces a non-empty news string, so it keeps the
     * last headline between news ticks.
     */
    private TextView m_NEWS_TV;
    /**
     * Comma-separated list of city names. A disaster picks one entry at random by splitting on
     * commas, and the value saved in generalinfo replaces the resource default in initStartData.
     */
    private String m_city;
    private final String TAG = "NationalBank";
    private Context m_Context;
    /**
     * True when the activity is left for another screen of this app (back, shop, help, restart).
     * onPause and onDestroy then leave the background music alone, and onResume clears the flag
     * again.
     */
    private boolean m_ButtonBackTouch;
    /**
     * Speed mode. Every mode change in this class sets exactly one of these three flags, and
     * RecordMainData stores them as buttonindex 1, 2 or 3.
     */
    private Boolean m_pause = false;
    private Boolean m_play = true;
    private Boolean m_doubleplay = false;
    private ImageView m_pause_IV;
    private ImageView m_play_IV;
    private ImageView m_doubleplay_IV;
    private TextView m_TV_Money;
    private TextView m_TV_Population;
    private TextView m_TV_Popularity;
    /**
     * Created with the activity on the main thread, so runnables posted from the Timer thread run
     * on the main looper, where views may be touched. onDestroy clears its queue.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Treasury balance, held as BigDecimal so repeated per-tick additions are exact decimal sums.
     * It is persisted as a string in generalinfo.
     */
    private BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Starting population. The same literal is restored whenever the game is reset after a loss or
     * a restart.
     */
    private BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Popularity percent, clamped to 0..100 on each tick. Values under 30 turn the label red and
     * queue the low-popularity help dialog.
     */
    private float m_POPULARITY = 50f;
    /**
     * Population change added on each tick. It is set once from PopulationRegulation on the first
     * tick of this activity instance and otherwise comes from the saved row.
     */
    private float m_POPULATION_PLUS = 50f;
    /**
     * Money added per tick. It may be negative, in which case the label shows it without a plus
     * sign. It is also the base for loan limits in SetDataToDialog and is passed to several event
     * classes.
     */
    public double m_PLUSPLUS = 1000;

    /**
     * Game date, built in initStartData from m_YEAR, m_MONTH and m_DAY and advanced one day per
     * tick.
     */
    private Calendar m_calendar;
    /**
     * Scheduler for ticks. A cancelled java.util.Timer cannot accept new tasks, so every restart
     * creates a fresh instance before RecoverTimer is called.
     */
    private Timer myTimer;
    /**
     * Game date parts, with m_MONTH zero-based as in Calendar. They default from the launching
     * intent and are then overwritten by the saved row in initStartData.
     */
    private int m_YEAR = 2016;
    private int m_MONTH = 0;
    private int m_DAY = 1;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private String[] nameCountry;
    private Disaster m_Disaster;
    private PopularityDrop m_PopularityDrop;

    /**
     * Counts ticks between headlines. Starting at 2 makes the first tick produce news, after which
     * news appears every third tick (ticks 1, 4, 7, ...).
     */
    private int m_CountForNews = 2;
    private TextView m_belize;
    private TextView m_haiti;
    private TextView m_guatemala;
    private TextView m_honduras;
    private TextView m_dominican;
    private TextView m_canada;
    private TextView m_costarica;
    private TextView m_cuba;
    private TextView m_mexico;
    private TextView m_nicaragua;
    private TextView m_panama;
    private TextView m_salvador;
    private TextView m_usa;
    private TextView m_argentina;
    private TextView m_bolivia;
    private TextView m_venezuela;
    private TextView m_guyana;
    private TextView m_colombia;
    private TextView m_paraguay;
    private TextView m_peru;
    private TextView m_surinam;
    private TextView m_uruguay;
    private TextView m_chile;
    private TextView m_ecuador;
    private TextView m_guiana;
    private TextView m_greenland;
    /**
     * Groups thousands with no decimals, e.g. 1234567 becomes "1,234,567". Used for the figures in
     * the disaster dialog.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private Parametrs m_parametrs;

    /**
     * Country titles from the same resource array as nameCountry, indexed by the lender index
     * stored in the credit table.
     */
    private String[] m_ArrayTitleCountry;
    /**
     * One flag per country: 1 when the country may lend (its TextView stays visible and opens the
     * loan dialog), 0 otherwise. Filled by InitDBData.
     */
    private int[] m_StatusPosolstva = new int[26];

    /**
     * Country picker layout, inflated once and reused by every ClickCountry dialog. That reuse is
     * why it must be detached from its previous parent before each show.
     */
    private LinearLayout m_LayoutCountry;

    /**
     * Per-country share of the base loan limit, 26 entries in the same order as the status arrays.
     * For example, index 5 gets 0.99 of the base limit and index 1 gets 0.3.
     */
    public static final float[] m_COEFFICIENT_COUNTRY = {0.4f, 0.3f, 0.3f, 0.3f, 0.4f, 0.99f, 0.3f, 0.3f, 0.9f,
            0.3f, 0.5f, 0.3f, 0.99f, 0.9f, 0.4f, 0.4f, 0.3f, 0.5f, 0.4f, 0.5f, 0.3f, 0.4f, 0.5f, 0.4f, 0.3f,
            0.4f};
    
    /**
     * Principal of all loans still open. It is rebuilt from the credit table in
     * DemonstrateCreditForStart, raised when a loan is taken, lowered when one is repaid, and
     * subtracted from the loan limit.
     */
    private BigDecimal m_SummCredit = new BigDecimal("0");

    /**
     * Ten-second repeating countdown that replays the ad animation. It is created only when a
     * network connection was present in onCreate.
     */
    private CountDownTimer animationCountDownTimer;

    /**
     * Industry dialogs are created lazily on the first tick, each given only the context, the date
     * and this activity. onPause saves each one that exists.
     */
    private ChemicalIndustryDialog m_CID= null;
    private ElectricalpowerDialog m_EPD= null;
    private EngineeringDialog m_ED= null;
    private FerrousMetallurgyDialog m_FMD= null;
    private FoodIndestryDialog m_FID= null;
    private FuelIndustryDialog m_FUID= null;
    private GlassIndustryDialog m_GID= null;
    private LightIndustryDialog m_LID= null;
    private MedicalDialog m_MEDD= null;
    private MilitaryIndustryDialog m_MLID= null;
    private NonFerrousMetallDialog m_NFD= null;
    private TimberIndustryDialog m_TID= null;
    /**
     * One war flag per country, nonzero while at war. A lender at war gets no repayment when its
     * loan is repaid or falls due.
     */
    private int[] m_StatusWarCountry = new int[26];

    /**
     * Ad button animation. It stays null if the GIF resource fails to load.
     */
    private GifDrawable adAnimation;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display on while the simulation runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.national_bank);
        m_Context = this;

        GifImageView bt_ad_animation = (GifImageView) findViewById(R.id.adButton);

        // In this GIF library a loop count of 0 means endless looping once started, but the
        // animation is stopped immediately. animationPaused tells the first replay that it must
        // call start().
        adAnimation = null;
        try {
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;

        } catch (IOException e) {
            e.printStackTrace();
        }

        bt_ad_animation.setImageDrawable(adAnimation);
        // Tapping the ad opens the shop with extra "type" set to 1.
        bt_ad_animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });

        // Without a connection the ad button and its companion image are hidden and the replay
        // timer is never started, so animationCountDownTimer stays null.
        if (!Connectivity.isConnected(m_Context)){
            bt_ad_animation.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            startTimer();
        }

        // Default city list, used until initStartData loads the saved one.
        m_city = getResources().getString(R.string.cityukraine);

        nameCountry = getResources().getStringArray(R.array.country);

        // Created here rather than lazily, so its m_Procent persists across ticks and is rerolled
        // only when it is back at 0.
        m_Disaster = new Disaster(m_Context);

        // Asks the music service to start. On API levels above O_MR1 the start is posted from the
        // UI thread with a one-second delay, while older levels start it at once. onPause,
        // onResume and the settings dialog use the same pattern with their own status values.
        final Intent svc = new Intent(this, BackgroundAudioService.class);
        svc.putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {

            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    Runnable svcActual = new Runnable() {
                        public void run() {
                            startService(svc);
                        }
                    };
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(svcActual, 1000);
                }
            });
        }

        // Date passed by the caller. It is used only when generalinfo has no row; otherwise
        // initStartData replaces it.
        Intent intent = getIntent();
        m_YEAR = intent.getIntExtra("year", 2016);
        m_MONTH = intent.getIntExtra("month", 0);
        m_DAY = intent.getIntExtra("day", 1);

        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);

        // Initial icons match the default play mode. initStartData corrects them from the saved
        // buttonindex.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        // Tapping each of the three counters shows a help text.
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
        // Holds the settings read by the tick (economy dialogs on or off) and by the settings
        // dialog (music, map, economy dialogs).
        m_parametrs = new Parametrs(m_Context);

        m_ArrayTitleCountry = getResources().getStringArray(R.array.country);

        // An empty nationalbanktraine table marks the first visit. A row is written so the
        // tutorial does not repeat, and m_EconomyTraine makes onResume show it.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor c = db.query("nationalbanktraine", null, null, null,
                null, null, null);

        // An empty cursor satisfies both tests, so the block runs only when the table has no rows.
        if (c != null && (c.getCount() < 1 && !c.moveToFirst())) {
            db.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put("traine", 1);
                db.insert("nationalbanktraine", null, cv);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            m_EconomyTraine = true;
        }

        if (c != null) {
            c.close();
        }

        // Inflated without a parent so that ClickCountry can later place it inside a dialog.
        m_LayoutCountry = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.country,
                null, false);

        // Order matters here. getLayout and GetClickListhener read m_StatusPosolstva, which
        // InitDBData fills. DemonstrateCreditForStart reads m_StatusWarCountry, filled by
        // InitDBDataWAR, to decide which due loans are charged.
        InitDBData();
        getLayout();
        GetClickListhener();
        InitDBDataWAR();
        DemonstrateCreditForStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Rewinds the ad to its first frame and stops it while the activity is not visible.
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * True while the GIF has never been started. repeatAnimation starts it once and afterwards
     * only resets it.
     */
    private boolean animationPaused = false;

    /**
     * Plays the ad GIF once more. The first call starts it; after that, loop count 1 plus reset()
     * replays it a single time from the first frame.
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
     * Creates the replay countdown only once. After 10 s onFinish replays the GIF and restarts the
     * same countdown, giving one replay every ten seconds until onDestroy cancels it. The 500 ms
     * ticks do nothing.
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

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity. The flag keeps the music running, and
        // the main screen is then opened explicitly.
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Drops tick updates that were posted but have not yet run.
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
        }
        // Music stops only when the activity ends without having moved to another screen of the
        // app.
        if (!m_ButtonBackTouch) {
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unless leaving for another screen of this app, this sends TEXT_PAUSE to the music
        // service, using the same version-dependent delay as onCreate.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class);
            svc.putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {

                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable svcActual = new Runnable() {
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(svcActual, 1000);
                    }
                });
            }
        }

        // Stops scheduling ticks before the state is written to the database.
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        // Saves money, income, city, popularity, population, growth, date and speed mode to
        // generalinfo, where onResume reads them back.
        RecordMainData();

        // Each industry dialog exists only after a tick has created it. Those that exist persist
        // their own data.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the music unless returning from a screen of this app that set the flag. The flag
        // is then cleared for the next pause.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class);
            svc.putExtra("status", "TEXT_RESUME");

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {

                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable svcActual = new Runnable() {
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(svcActual, 1000);
                    }
                });
            }
        }
        m_ButtonBackTouch = false;
        // A new Timer is needed because onPause cancelled the previous one. initStartData reloads
        // the state and sets the speed flags, which decide whether ticks start.
        myTimer = new java.util.Timer();
        initStartData();
        // In pause mode no task is scheduled, so the counters keep the values initStartData
        // displayed.
        if (m_play | m_doubleplay) {
            RecoverTimer();
        }

        // Tutorial shown once, on the first resume after its row was created; the flag is cleared
        // before showing so it cannot repeat. The dialog is sized to 70% of the visible window
        // width, and any error from show() is swallowed.
        if (m_EconomyTraine) {
            m_EconomyTraine = false;
            final Dialog dialog = new Dialog(m_Context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout ll = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.national_bank_traine,
                    null, false);
            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            ll.setMinimumWidth((int) (displayRectangle.width() * 0.7f));
            dialog.setContentView(ll);
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Schedules the daily tick on myTimer, which the caller must have freshly created. The first
     * run is immediate, then it repeats every 3000 ms in play mode or 1000 ms in double speed with
     * fixed-delay scheduling. The task computes everything on the timer thread and posts one
     * runnable that updates views, shows event dialogs and applies some event losses on the main
     * thread.
     */
    private void RecoverTimer() {
        long time = 3000;

        if (m_doubleplay) {
            time = 1000;
        }
        final NationalBank activity = this;

        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Daily income and population growth. Converting through Double.toString and
                // Float.toString keeps the short decimal text, so an income of 1000.0 adds exactly
                // 1000.0.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // One tick is one game day. Calendar handles month and year rollover.
                m_calendar.add(Calendar.DATE, 1);
                // The plus sign is omitted for negative income, whose text already carries a
                // minus.
                String PLUS = " (+";

                if (m_PLUSPLUS < 0) {
                    PLUS = " (";
                }


                // Premium purchases are read once per activity instance and then cached in
                // m_PremiumShop.
                if (m_PremiumShop == null) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }

                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUS +
                        MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                // divide(divisor, 4) uses rounding mode 4 (HALF_UP) at the dividend's own scale.
                // After adding 50.0 the population has scale 1, so 196075397.0 / 1000000 gives
                // 196.1, the figure shown in millions.
                BigDecimal result5 = m_POPULATION.divide(new BigDecimal("1000000"), 4);

                final String POPULATION = DF_For_Popularity.format(result5) + " " + getResources().getString(R.string.amount40);

                // Created on the first tick with the population at that moment. Its coefficient is
                // then subtracted from popularity on every tick.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }

                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();

                // Clamps popularity to 0..100. An active premium rating purchase pins it at 100
                // regardless of the drop.
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
                    m_POPULARITY = 100;
                } else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }

                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                // Calendar months are zero-based, so one is added for display. Day and month are
                // zero-padded to two digits, e.g. day 5 of month index 2 becomes "05.03".
                int Month = m_calendar.get(Calendar.MONTH);
                Month++;
                String strDay = "";
                int day = m_calendar.get(Calendar.DAY_OF_MONTH);
                String strMonth = "";

                if (day < 10) {
                    strDay = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    strDay = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                }

                if (Month < 10) {
                    strMonth = "0" + String.valueOf(Month);
                } else {
                    strMonth = String.valueOf(Month);
                }

                final String DATE = strDay + "." + strMonth + "." + m_calendar.get(Calendar.YEAR);

                // Mirrors the calendar back into the fields that RecordMainData saves and the
                // event classes read; m_MONTH stays zero-based.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                // Population in units of 50,000, passed to the news generator. The division rounds
                // HALF_UP at the population's scale, and the int cast then drops any fraction.
                int populationForNews = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());

                final String NEWSSTR;
                // News is generated only every third tick. Otherwise an empty string tells the UI
                // step to leave the headline unchanged.
                if (m_CountForNews == 2) {
                    NEWSSTR = new MainNews(m_Context, m_city, populationForNews, m_DAY, Month).getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                    NEWSSTR = "";
                }

                // The growth rate is computed once per activity instance, from the population on
                // the first tick.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                // The low-resource helper keeps two latched flags. A popularity warning is queued
                // when popularity drops below 30, and again only after it has risen above 30 and
                // cleared the latch; exactly 30 changes nothing. Population works the same way
                // against MyApplication.PopulationForMinimum.
                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }

                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }

                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }

                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                // The adviser rolls on every tick. On a hit SearchId runs here, and its dialog is
                // shown later on the main thread.
                boolean PROBABILITY = false;
                if (m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }

                PROBABILITY = m_Adviser.GetProbability();
                if (PROBABILITY == true) {
                    m_Adviser.SearchId();
                }

                // Each industry dialog is built once with only the context, date and this
                // activity, leaving its view parameters null. It is then updated for the new date
                // on every tick. The returned flag says whether it has events to report, which the
                // UI step shows only when economy dialogs are enabled in the settings.
                if (m_CID == null) {
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            null, null, null, null, null,
                            activity, null, null, null, null,
                            null, null, null, null, null,
                            null
                    );
                }
                boolean HAS_EVENTS_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                // Protest and strike events. GetProbability rolls, GetEvent reports the outcome,
                // and GetString runs only on a hit; the UI step then shows the dialog and applies
                // the losses.
                m_Manifestation.GetProbability();
                boolean PROBABILITY1 = m_Manifestation.GetEvent();

                if (PROBABILITY1 == true) {
                    m_Manifestation.GetString();
                }

                m_Zabastovka.GetProbability();
                boolean PROBABILITY2 = m_Zabastovka.GetEvent();

                if (PROBABILITY2 == true) {
                    m_Zabastovka.GetString();
                }

                //Probability Epidemic
                if (m_Epidemic == null) {
                    // The epidemic object is created once, with the income at that moment, and
                    // GetProcent runs every tick. The UI step shows its dialog and deducts money,
                    // popularity and people whenever statusEpidemic is false.
                    m_Epidemic = new Epidemic(m_Context, activity,
                            m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();

                //Probability Disaster
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    // Reached when no disaster chance is set (m_Procent is 0) and no premium
                    // disaster protection is owned. The chance is then computed from the current
                    // population.
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                boolean DisasterProbability = false;
                // With the premium protection owned, no disaster can happen on this tick.
                if (m_PremiumShop.m_disastershop == 0) {
                    DisasterProbability = m_Disaster.GetProbability();
                }
                double m_DisasterCost = 0;
                String DisasterTitle = null;
                String[] cityArray = {};
                int index = 0;
                int amount = 0;
                float disasterPopularity = 0;

                // On a disaster, the cost, victims, title and popularity effect are read now, and
                // a city is picked uniformly from the comma-separated list. For example, "A,B,C"
                // yields index 0, 1 or 2.
                if (DisasterProbability == true) {
                    m_DisasterCost = m_Disaster.GetCost(m_PLUSPLUS);
                    amount = m_Disaster.AmountPeople();
                    DisasterTitle = m_Disaster.getTitle();
                    disasterPopularity = m_Disaster.getPopularity();

                    Random random3 = new Random();
                    cityArray = m_city.split(",");
                    index = random3.nextInt(cityArray.length);
                }


                int indexWar = 0;

                boolean DefenseProbability = false;
                boolean WarResult = false;
                boolean AttackUsProbability = false;

                // The general staff is created once, with the date of that first tick and a
                // one-based month.
                if (m_GeneralStaffArmy == null) {
                    int tmonth = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, tmonth, m_YEAR);
                }

                if (m_AttackUs == null){
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }

                // AttackUs reads the current date from its fields, so they are refreshed on every
                // tick.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;


                // The attack roll is skipped entirely with the premium war protection. On a hit
                // that CheckCountryIs accepts, a defence pact avoids fighting; otherwise
                // AttackCountry decides win or loss. AttackUsProbability is set only when the
                // country check passes.
                if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()) {
                    indexWar = m_AttackUs.GetCountry();
                    boolean result = m_AttackUs.CheckCountryIs(indexWar);
                    if (result) {
                        DefenseProbability = m_AttackUs.CheckCountryDogovor(indexWar);
                        if (!DefenseProbability) {
                            WarResult = m_AttackUs.AttackCountry(indexWar);
                        }
                        AttackUsProbability = true;
                    }
                }

                // Copies into final locals so that the runnable posted below can capture them.
                final boolean F_PROBABILITY = PROBABILITY;
                final boolean F_DisasterProbability = DisasterProbability;
                final String F_TitleSend = DisasterTitle;
                final String[] F_CityArray = cityArray;
                final int F_AMOUNT = amount;
                final float F_POPULARITY = disasterPopularity;
                final double F_DISASTERCOST = m_DisasterCost;
                final int F_INDEX = index;
                final int F_indexWar = indexWar;
                final boolean F_AttackUsProbability = AttackUsProbability;
                final boolean F_DefenseProbability = DefenseProbability;
                final boolean F_WarResult = WarResult;

                // All view changes and event dialogs run on the main thread, along with the losses
                // from the epidemic, protest, strike and war outcomes.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);

                        // Popularity below 30 and population below
                        // MyApplication.PopulationForMinimum are shown in red; otherwise the text
                        // is white.
                        if (m_POPULARITY < 30) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0) {
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        }

                        m_DATE_TV.setText(DATE);
                        // An empty string means no news this tick, so the previous headline stays.
                        if (!NEWSSTR.equals("")) {
                            m_NEWS_TV.setText(NEWSSTR);
                        }

                        if (F_PROBABILITY == true) {
                            m_Adviser.GetDialogAdvice();
                        }

                        // statusEpidemic false means an epidemic is active this tick. Its money,
                        // popularity and population losses are applied each time this runs.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // The protest costs money and popularity; the strike only reduces
                        // popularity.
                        if (PROBABILITY1 == true) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();

                        }

                        if (PROBABILITY2 == true) {
                            m_Zabastovka.ShowDialog();

                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();

                        }

                        // Each queued helper dialog is shown once, with its show flag cleared
                        // first.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        // Industry event dialogs appear only while the economy-dialog setting is
                        // 1.
                        if (m_parametrs.m_StatusDialogEconomy == 1) {
                            if (HAS_EVENTS_CID) {
                                m_CID.DialogInform();
                            }

                            if (HAS_EVENTS_EPD) {
                                m_EPD.DialogInform();
                            }

                            if (HAS_EVENTS_ED) {
                                m_ED.DialogInform();
                            }

                            if (HAS_EVENTS_FMD) {
                                m_FMD.DialogInform();
                            }

                            if (HAS_EVENTS_FID) {
                                m_FID.DialogInform();
                            }

                            if (HAS_EVENTS_FUID) {
                                m_FUID.DialogInform();
                            }

                            if (HAS_EVENTS_GID) {
                                m_GID.DialogInform();
                            }

                            if (HAS_EVENTS_LID) {
                                m_LID.DialogInform();
                            }

                            if (HAS_EVENTS_MEDD) {
                                m_MEDD.DialogInform();
                            }

                            if (HAS_EVENTS_MLID) {
                                m_MLID.DialogInform();
                            }

                            if (HAS_EVENTS_NFD) {
                                m_NFD.DialogInform();
                            }

                            if (HAS_EVENTS_TID) {
                                m_TID.DialogInform();
                            }
                        }

                        // War outcome. A defence pact only shows a dialog. A win costs
                        // GetPeopleDiedForWin people. A loss empties the treasury (money minus
                        // itself is 0), cuts popularity by MyApplication.ProcentForWar and costs
                        // GetPeopleDiedForLose people. nameCountry is indexed by the rolled
                        // country.
                        if (F_AttackUsProbability) {
                            if (F_DefenseProbability) {
                                m_AttackUs.DialogDefense(nameCountry[F_indexWar]);
                            } else if (F_WarResult) {
                                m_AttackUs.DialogWin(nameCountry[F_indexWar]);
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            } else {
                                m_AttackUs.DialogLose(nameCountry[F_indexWar]);
                                m_MONEY = m_MONEY.subtract(m_MONEY);
                                m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }

                        // Disaster dialog at 60% of the window width, not closed by a touch
                        // outside it. Its losses are applied only when the player chooses or
                        // presses back.
                        if (F_DisasterProbability) {

                            final Dialog m_DialogSell = new Dialog(m_Context);
                            m_DialogSell.setCanceledOnTouchOutside(false);
                            m_DialogSell.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout ll = (LinearLayout) LayoutInflater.from(
                                    m_Context).inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            ll.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                            TextView tv23 = ll.findViewById(R.id.textView224);

                            tv23.setText(F_TitleSend);

                            tv23 = ll.findViewById(R.id.textView230);

                            // The disaster1..3 format strings receive the city, the victims and
                            // the cost; the last two get thousands separators.
                            tv23.setText(String.format(m_Context.getResources()
                                    .getString(R.string.disaster1), F_CityArray[F_INDEX]));

                            tv23 = ll.findViewById(R.id.textView232);

                            tv23.setText(String.format(m_Context.getResources()
                                    .getString(R.string.disaster2), dfPopulation.format(F_AMOUNT)));

                            tv23 = ll.findViewById(R.id.textView234);

                            tv23.setText(String.format(m_Context.getResources()
                                    .getString(R.string.disaster3), dfPopulation.format(F_DISASTERCOST)));

                            // Declining to pay costs F_POPULARITY popularity and F_AMOUNT people.
                            ll.findViewById(R.id.button21).setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            m_POPULARITY = m_POPULARITY - F_POPULARITY;
                                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(F_AMOUNT)));
                                            m_DialogSell.dismiss();

                                        }
                                    }
                            );

                            // The back key counts as declining and applies the same losses.
                            m_DialogSell.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - F_POPULARITY;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(F_AMOUNT)));
                                    m_DialogSell.dismiss();
                                }
                            });

                            // Paying costs F_DISASTERCOST and adds F_POPULARITY popularity; the
                            // population is left unchanged.
                            ll.findViewById(R.id.button22).setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(F_DISASTERCOST)));
                                            m_POPULARITY = m_POPULARITY + F_POPULARITY;
                                            m_DialogSell.dismiss();
                                        }
                                    }
                            );
                            m_DialogSell.setContentView(ll);

                            try {
                                // The dialog is shown only while the activity is not finishing,
                                // and any error from show() is swallowed.
                                if (!((Activity) m_Context).isFinishing()) {
                                    m_DialogSell.show();
                                }
                            } catch (Exception e) {

                            }
                        }


                        // A population below MyApplication.PopulationForLose ends the game: ticks
                        // stop and pause mode is shown. The message has no buttons, so the reset
                        // runs only when it is cancelled.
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

                            final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation));

                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Reset restores the starting values and stops ticks, then
                                    // closes and deletes the game database and relaunches the
                                    // app's launch activity with FLAG_ACTIVITY_CLEAR_TOP.
                                    // m_ButtonBackTouch keeps the music playing across the
                                    // restart.
                                    m_PLUSPLUS = 1000;
                                    m_pause = false;
                                    m_play = true;
                                    m_doubleplay = false;
                                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                    m_POPULARITY = 50.0f;
                                    m_POPULATION = new BigDecimal("196075347");
                                    m_POPULATION_PLUS = 50;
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
                                    Intent mStartActivity = getBaseContext()
                                            .getPackageManager().getLaunchIntentForPackage(getBaseContext()
                                                    .getPackageName());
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

                        // Popularity at or below 1 also ends the game, with two messages in turn.
                        // Cancelling the first shows the second, and cancelling that one performs
                        // the same reset as the population loss.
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

                            final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.protest2) +
                                    getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));

                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                    final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(getResources().getString(R.string.protest5)
                                            + getResources().getString(R.string.protest6));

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
                                            m_POPULARITY = 50.0f;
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
                                            Intent mStartActivity = getBaseContext()
                                                    .getPackageManager().getLaunchIntentForPackage(getBaseContext()
                                                            .getPackageName());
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
        }, 0, time);
    }

    /**
     * Click handler for the top bar, dispatching on the view id. Pressing the mode that is already
     * active returns at once, so no second timer is scheduled. Pause cancels ticks; play and
     * double speed replace the cancelled Timer and reschedule at 3000 or 1000 ms. imageView21
     * opens the shop, and imageView opens the settings menu.
     */
    public void TopMenu(View v) {
        switch (v.getId()) {
            case R.id.pause:
                if (m_pause){
                    return;
                }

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

                break;
            case R.id.play:
                if (m_play){
                    return;
                }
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
                // A cancelled Timer rejects new tasks, so a fresh one is required before
                // RecoverTimer.
                myTimer = new Timer();
                RecoverTimer();
                break;
            case R.id.doubleplay:
                if (m_doubleplay){
                    return;
                }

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
                break;

            case R.id.imageView21:
                // Leaving for the shop keeps the music playing.
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;

            case R.id.imageView:

                // Settings menu. Each of its buttons dismisses it before acting.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LinearLayout ll1 = (LinearLayout) LayoutInflater.from(this).inflate(
                        R.layout.dialogsettings, null, false);

                NationalBank activity = this;

                Button m_Button10 = (Button) ll1.findViewById(R.id.button10);

                m_Button10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        blankPolice.dismiss();

                        // Restart confirmation. button22 resets every value, including money,
                        // deletes the database and relaunches the app; button21 only closes the
                        // dialog.
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout ll2 = (LinearLayout) LayoutInflater.from(
                                m_Context).inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        ll2.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                        TextView tv;
                        tv = ll2.findViewById(R.id.textView230);
                        tv.setText(getResources().getString(R.string.restartmsg));

                        ll2.findViewById(R.id.button22).setOnClickListener(
                                new View.OnClickListener() {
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
                                        m_POPULARITY = 50.0f;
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
                                        Intent mStartActivity = getBaseContext()
                                                .getPackageManager().getLaunchIntentForPackage(getBaseContext()
                                                        .getPackageName());
                                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        m_ButtonBackTouch = true;
                                        startActivity(mStartActivity);

                                        DialogRestart.dismiss();
                                    }
                                }
                        );

                        ll2.findViewById(R.id.button21).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogRestart.dismiss();
                                    }
                                }
                        );
                        DialogRestart.setContentView(ll2);
                        DialogRestart.show();
                    }
                });

                Button parametrs = (Button) ll1.findViewById(R.id.button19);

                parametrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        blankPolice.dismiss();

                        // Parameters dialog at 80% of the window width. Each control reads its
                        // state from m_parametrs when built and writes back through the Change
                        // methods on click.
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout ll2 = (LinearLayout) LayoutInflater.from(
                                m_Context).inflate(R.layout.dialogparametrs, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        ll2.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic = ll2.findViewById(R.id.imageView52);

                        // The music icon shows "off" when the status is 0. Turning music on starts
                        // the service with the same version-dependent delay as onCreate; turning
                        // it off stops the service.
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }

                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);

                                    final Intent svc = new Intent(activity, BackgroundAudioService.class);
                                    svc.putExtra("status", "TEXT_START");

                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {

                                        startService(svc);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Runnable svcActual = new Runnable() {
                                                    public void run() {
                                                        startService(svc);
                                                    }
                                                };
                                                Handler h = new Handler(Looper.getMainLooper());
                                                h.postDelayed(svcActual, 1000);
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

                        // The map toggle is checked only for status 1. A click flips both the
                        // stored status and the check.
                        final ToggleButton ButtonMap = ll2.findViewById(R.id.toggleButton);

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

                        final ToggleButton ButtonDialogEconomy = ll2.findViewById(R.id.toggleButton2);

                        // Only status 0 changes the economy toggle here. Status 1 leaves it in the
                        // state it was inflated with.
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

                        dialog.setContentView(ll2);
                        dialog.show();
                    }
                });

                Button help = (Button) ll1.findViewById(R.id.button11);

                help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        blankPolice.dismiss();
                        // The help screen keeps the music playing.
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });

                // Opens an external web page in a viewer app.
                ll1.findViewById(R.id.button5).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                blankPolice.dismiss();
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://www.facebook.com/example.game.page")));
                            }
                        }
                );

                ll1.findViewById(R.id.button193).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                blankPolice.dismiss();
                                // Tries the store app through a market: URI and falls back to the
                                // web store page when no activity handles that URI.
                                final String appPackageName = "solbevia.brazilprosimulatorsecond";

                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {

                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                    + appPackageName)));
                                }
                            }
                        }
                );

                // Opens the developer page on the web store.
                ll1.findViewById(R.id.button12).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                blankPolice.dismiss();
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                            }
                        }
                );

                blankPolice.setContentView(ll1);
                blankPolice.show();
                break;
        }
    }

    /**
     * Loads the saved game from the first row of generalinfo, applies the pending charge for due
     * loans, restores the speed mode and rebuilds the calendar and the protest and strike objects.
     * With no row, the current field values (intent date and defaults) are kept.
     */
    private void initStartData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor cursor = db.query("generalinfo", null, null, null,
                null, null, null);

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
            // moneyForDelete holds the repayment of loans that fell due, computed by
            // DemonstrateCreditForStart during onCreate. It is taken from the loaded balance once
            // and then zeroed, so later resumes do not charge it again.
            if (moneyForDelete.compareTo(BigDecimal.ZERO) > 0) {
                m_MONEY = m_MONEY.subtract(moneyForDelete);
                moneyForDelete = new BigDecimal("0");
            }
            m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
            m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
            m_city = cursor.getString(cursor.getColumnIndex("city"));
            m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
            m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));
            m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
            m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
            m_DAY = cursor.getInt(cursor.getColumnIndex("day"));
            int index = cursor.getInt(cursor.getColumnIndex("buttonindex"));
            // In pause mode no tick will refresh the counters, so they are formatted and shown
            // here with the tick's rules: popularity is clamped to 0..100 or pinned by the premium
            // rating.
            if (index == 1) {
                m_pause = true;
                m_play = false;
                m_doubleplay = false;

                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                String PLUS = " (+";
                if (m_PLUSPLUS < 0) {
                    PLUS = " (";
                }

                if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }

                if (m_PremiumShop == null) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }

                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
                    m_POPULARITY = 100;
                }

                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUS +
                            MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                BigDecimal result5 = m_POPULATION.divide(new BigDecimal("1000000"), 4);

                final String POPULATION = DF_For_Popularity.format(result5) + " " + getResources().getString(R.string.amount40);

                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                int Month1 = m_MONTH;
                Month1++;
                String strDay = "";
                String strMonth = "";

                if (m_DAY < 10) {
                    strDay = "0" + String.valueOf(m_DAY);
                } else {
                    strDay = String.valueOf(m_DAY);
                }

                if (Month1 < 10) {
                    strMonth = "0" + String.valueOf(Month1);
                } else {
                    strMonth = String.valueOf(Month1);
                }

                final String DATE = strDay + "." + strMonth + "." + m_YEAR;

                m_TV_Money.setText(MONEY);
                m_TV_Population.setText(POPULATION);
                m_TV_Popularity.setText(POPULARITY);

                if (m_POPULARITY < 30) {
                    m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                }

                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0) {
                    m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                }

                m_DATE_TV.setText(DATE);

            } else if (index == 2) {
                // buttonindex 2 means play, and any other value (normally 3) means double speed.
                // In both cases the next tick redraws the counters.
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

        }
        if (cursor != null) {
            cursor.close();
        }

        // clear() zeroes the time fields, so the calendar holds midnight of the saved day. The
        // month is zero-based.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Protest and strike objects are rebuilt on each resume with the current income and city.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);


    }

    /**
     * Writes the in-memory state to the generalinfo row with id 1 in one transaction. The update
     * changes nothing if that row does not exist. The speed mode is stored as buttonindex 1
     * (pause), 2 (play) or 3 (double).
     */
    private void RecordMainData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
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
            db.update("generalinfo", cv, "id = " + 1, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the comma-separated status string from the first row of forreignaffairssecond, or uses
     * a built-in default when the table is empty. Its first 26 values are parsed into
     * m_StatusPosolstva; a string with fewer entries or a non-number throws.
     */
    private void InitDBData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("forreignaffairssecond", null, null, null,
                null, null, null);
        String position = null;

        // An empty cursor satisfies both tests. A non-empty one falls to the next branch, which
        // reads its first row.
        if (cursor != null && (cursor.getCount() < 1 && !cursor.moveToFirst())) {
            position = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
        } else if (cursor != null && cursor.moveToFirst()) {
            position = cursor.getString(cursor.getColumnIndex("statusposolstva"));
        }
        if (cursor != null) {
            cursor.close();
        }

        if (position != null) {
            String[] spisok_positock = position.split(",");

            for (int i = 0; i < m_StatusPosolstva.length; i++) {
                m_StatusPosolstva[i] = Integer.parseInt(spisok_positock[i]);
            }
        }
    }

    /**
     * Hides each country in the picker whose status is 0. Each country's index is also its index
     * into m_COEFFICIENT_COUNTRY, m_ArrayTitleCountry and m_StatusWarCountry, so the order must
     * stay the same.
     */
    private void getLayout() {

        m_belize = (TextView) m_LayoutCountry.findViewById(R.id.belize);
        if (m_StatusPosolstva[0] == 0) {
            m_belize.setVisibility(View.GONE);
        }

        m_haiti = (TextView) m_LayoutCountry.findViewById(R.id.haiti);
        if (m_StatusPosolstva[1] == 0) {
            m_haiti.setVisibility(View.GONE);
        }

        m_guatemala = (TextView) m_LayoutCountry.findViewById(R.id.guatemala);
        if (m_StatusPosolstva[2] == 0) {
            m_guatemala.setVisibility(View.GONE);
        }

        m_honduras = (TextView) m_LayoutCountry.findViewById(R.id.honduras);
        if (m_StatusPosolstva[3] == 0) {
            m_honduras.setVisibility(View.GONE);
        }


        m_dominican = (TextView) m_LayoutCountry.findViewById(R.id.dominican);
        if (m_StatusPosolstva[4] == 0) {
            m_dominican.setVisibility(View.GONE);
        }

        m_canada = (TextView) m_LayoutCountry.findViewById(R.id.canada);
        if (m_StatusPosolstva[5] == 0) {
            m_canada.setVisibility(View.GONE);
        }

        m_costarica = (TextView) m_LayoutCountry.findViewById(R.id.costarica);
        if (m_StatusPosolstva[6] == 0) {
            m_costarica.setVisibility(View.GONE);
        }

        m_cuba = (TextView) m_LayoutCountry.findViewById(R.id.cuba);
        if (m_StatusPosolstva[7] == 0) {
            m_cuba.setVisibility(View.GONE);
        }


        m_mexico = (TextView) m_LayoutCountry.findViewById(R.id.mexico);
        if (m_StatusPosolstva[8] == 0) {
            m_mexico.setVisibility(View.GONE);
        }

        m_nicaragua = (TextView) m_LayoutCountry.findViewById(R.id.nicaragua);
        if (m_StatusPosolstva[9] == 0) {
            m_nicaragua.setVisibility(View.GONE);
        }

        m_panama = (TextView) m_LayoutCountry.findViewById(R.id.panama);
        if (m_StatusPosolstva[10] == 0) {
            m_panama.setVisibility(View.GONE);
        }

        m_salvador = (TextView) m_LayoutCountry.findViewById(R.id.salvador);
        if (m_StatusPosolstva[11] == 0) {
            m_salvador.setVisibility(View.GONE);
        }

        m_usa = (TextView) m_LayoutCountry.findViewById(R.id.usa);
        if (m_StatusPosolstva[12] == 0) {
            m_usa.setVisibility(View.GONE);
        }

        m_argentina = (TextView) m_LayoutCountry.findViewById(R.id.argentina);
        if (m_StatusPosolstva[13] == 0) {
            m_argentina.setVisibility(View.GONE);
        }

        m_bolivia = (TextView) m_LayoutCountry.findViewById(R.id.bolivia);
        if (m_StatusPosolstva[14] == 0) {
            m_bolivia.setVisibility(View.GONE);
        }

        m_venezuela = (TextView) m_LayoutCountry.findViewById(R.id.venezuela);
        if (m_StatusPosolstva[15] == 0) {
            m_venezuela.setVisibility(View.GONE);
        }

        m_guyana = (TextView) m_LayoutCountry.findViewById(R.id.guyana);
        if (m_StatusPosolstva[16] == 0) {
            m_guyana.setVisibility(View.GONE);
        }

        m_colombia = (TextView) m_LayoutCountry.findViewById(R.id.colombia);
        if (m_StatusPosolstva[17] == 0) {
            m_colombia.setVisibility(View.GONE);
        }

        m_paraguay = (TextView) m_LayoutCountry.findViewById(R.id.paraguay);
        if (m_StatusPosolstva[18] == 0) {
            m_paraguay.setVisibility(View.GONE);
        }

        m_peru = (TextView) m_LayoutCountry.findViewById(R.id.peru);
        if (m_StatusPosolstva[19] == 0) {
            m_peru.setVisibility(View.GONE);
        }

        m_surinam = (TextView) m_LayoutCountry.findViewById(R.id.surinam);
        if (m_StatusPosolstva[20] == 0) {
            m_surinam.setVisibility(View.GONE);
        }

        m_uruguay = (TextView) m_LayoutCountry.findViewById(R.id.uruguay);
        if (m_StatusPosolstva[21] == 0) {
            m_uruguay.setVisibility(View.GONE);
        }

        m_chile = (TextView) m_LayoutCountry.findViewById(R.id.chile);
        if (m_StatusPosolstva[22] == 0) {
            m_chile.setVisibility(View.GONE);
        }

        m_ecuador = (TextView) m_LayoutCountry.findViewById(R.id.ecuador);
        if (m_StatusPosolstva[23] == 0) {
            m_ecuador.setVisibility(View.GONE);
        }

        m_guiana = (TextView) m_LayoutCountry.findViewById(R.id.guiana);
        if (m_StatusPosolstva[24] == 0) {
            m_guiana.setVisibility(View.GONE);
        }

        m_greenland = (TextView) m_LayoutCountry.findViewById(R.id.greenland);
        if (m_StatusPosolstva[25] == 0) {
            m_greenland.setVisibility(View.GONE);
        }
    }

    /**
     * Gives each country a click handler that opens the loan dialog with its index when its status
     * is 1, and otherwise shows the generallstaffwar9 message. Hidden (GONE) entries cannot be
     * tapped.
     */
    private void GetClickListhener() {
        m_belize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (m_StatusPosolstva[0] == 1) {
                    SetDataToDialog(0);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_haiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[1] == 1) {
                    SetDataToDialog(1);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_guatemala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[2] == 1) {
                    SetDataToDialog(2);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_honduras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[3] == 1) {
                    SetDataToDialog(3);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });


        m_dominican.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[4] == 1) {
                    SetDataToDialog(4);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_canada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[5] == 1) {
                    SetDataToDialog(5);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_costarica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[6] == 1) {
                    SetDataToDialog(6);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_cuba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[7] == 1) {
                    SetDataToDialog(7);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });


        m_mexico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[8] == 1) {
                    SetDataToDialog(8);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_nicaragua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[9] == 1) {
                    SetDataToDialog(9);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_panama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[10] == 1) {
                    SetDataToDialog(10);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_salvador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[11] == 1) {
                    SetDataToDialog(11);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_usa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[12] == 1) {
                    SetDataToDialog(12);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_argentina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[13] == 1) {
                    SetDataToDialog(13);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_bolivia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[14] == 1) {
                    SetDataToDialog(14);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_venezuela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[15] == 1) {
                    SetDataToDialog(15);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_guyana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[16] == 1) {
                    SetDataToDialog(16);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_colombia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[17] == 1) {
                    SetDataToDialog(17);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_paraguay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[18] == 1) {
                    SetDataToDialog(18);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_peru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[19] == 1) {
                    SetDataToDialog(19);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_surinam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[20] == 1) {
                    SetDataToDialog(20);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_uruguay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[21] == 1) {
                    SetDataToDialog(21);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_chile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[22] == 1) {
                    SetDataToDialog(22);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_ecuador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[23] == 1) {
                    SetDataToDialog(23);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_guiana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[24] == 1) {
                    SetDataToDialog(24);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });

        m_greenland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_StatusPosolstva[25] == 1) {
                    SetDataToDialog(25);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.generallstaffwar9));
                    builder.show();
                }
            }
        });
    }

    /**
     * Builds the loan dialog for a country index, or for -1. The limit is income times 108 minus
     * open principal, floored at 0, times the country coefficient; for -1 it is income times 48
     * minus open principal, floored at 0. Example: income 1000, open principal 20000, index 0
     * gives (108000 - 20000) * 0.4 = 35200. Confirming records the loan, credits the treasury and
     * adds a table row.
     */
    @SuppressLint("SetTextI18n")
    private void SetDataToDialog(final int index) {
        final Dialog m_DialogSell = new Dialog(m_Context);
        m_DialogSell.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.templatecredit, null, false);
        ll.setMinimumWidth((int) (displayRectangle.width() * 0.7f));

        final TextView info = (TextView) ll.findViewById(R.id.textView176);

        BigDecimal maxCredit = new BigDecimal("0");

        final BigDecimal finalMaxCredit;

        if (index != -1) {
            // Double.toString and String.valueOf(float) keep the short decimal text, so 0.4f
            // multiplies as exactly 0.4.
            maxCredit = new BigDecimal(Double.toString(m_PLUSPLUS)).multiply(new BigDecimal("108"));
            maxCredit = maxCredit.subtract(m_SummCredit);

            // When open loans exceed the base, the limit becomes 0 and the dialog can only offer
            // 0.
            if (maxCredit.compareTo(BigDecimal.ZERO) < 0) {
                maxCredit = new BigDecimal("0");
            }

            maxCredit = maxCredit.multiply(new BigDecimal(String.valueOf(m_COEFFICIENT_COUNTRY[index])));

        } else {
            maxCredit = new BigDecimal(Double.toString(m_PLUSPLUS)).multiply(new BigDecimal("48"));
            maxCredit = maxCredit.subtract(m_SummCredit);

            if (maxCredit.compareTo(BigDecimal.ZERO) < 0) {
                maxCredit = new BigDecimal("0");
            }
        }

        finalMaxCredit = maxCredit;

        final SeekBar moneySeekBar = (SeekBar) ll.findViewById(R.id.seekBar20);

        moneySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar progress 50 maps to the full limit: amount = progress * limit / 50,
                // rounded HALF_UP at the product's scale. Example: a limit of 35200 at progress 25
                // gives 17600.
                BigDecimal result = new BigDecimal(Integer.toString(seekBar.getProgress())).multiply(finalMaxCredit);
                result = result.divide(new BigDecimal("50"), 4);
                DecimalFormat formatter = new DecimalFormat("#,###");
                Log.e(TAG, "maxCredit = " + String.valueOf(finalMaxCredit) + " seekBar.getProgress() = " + seekBar.getProgress());
                info.setText(formatter.format(result));

                Log.e(TAG, "ProgressChange");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        TextView procent = (TextView) ll.findViewById(R.id.procent);

        // The displayed rate matches the one stored with the loan: 15% for countries, 5% for -1.
        if (index != -1) {
            procent.setText("15%");
        } else {
            procent.setText("5%");
        }

        ll.findViewById(R.id.imageView22).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shortcut that sets the progress to 50, the full limit.
                        moneySeekBar.setProgress(50);
                    }
                }
        );

        // ll was inflated without a parent, so getParent() returns null and the
        // NullPointerException is caught.
        try {
            ((ViewGroup) ll.getParent()).removeView(ll);
        } catch (NullPointerException e) {
        }

        ll.findViewById(R.id.button20).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        m_DialogSell.dismiss();
                    }
                }
        );

        ll.findViewById(R.id.button25).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recomputes the amount from the current progress. A zero amount closes
                        // the dialog without creating a loan.
                        BigDecimal result = new BigDecimal(Integer.toString(moneySeekBar.getProgress())).multiply(finalMaxCredit);
                        result = result.divide(new BigDecimal("50"), 4);

                        if (result.compareTo(BigDecimal.ZERO) > 0) {
                            // The due date is one year ahead. The month is stored one-based
                            // (m_MONTH + 1), which is what DemonstrateCreditForStart compares
                            // against.
                            int month = m_MONTH + 1;

                            int year = m_YEAR + 1;

                            SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

                            db.beginTransaction();
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("year", year);
                                cv.put("month", month);
                                cv.put("day", m_DAY);
                                cv.put("money", result.toString());
                                cv.put("indexarray", index);
                                if (index != -1) {
                                    cv.put("procent", 15);
                                } else {
                                    cv.put("procent", 5);
                                }
                                db.insert("credit", null, cv);
                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }

                            // Open principal grows so the next limit shrinks by the same amount,
                            // and the money is available immediately.
                            m_SummCredit = m_SummCredit.add(result);
                            m_MONEY = m_MONEY.add(result);

                            // The new row's id is taken from the last row of an unordered query
                            // over credit and passed to the table row, so repayment can delete
                            // that row.
                            Cursor crsr = db.query("credit", null, null, null,
                                    null, null, null);

                            if (crsr != null) {
                                crsr.moveToLast();
                                if (index != -1) {
                                    AddDataToTable(index, 15, m_DAY, month,
                                            year, result.toString(), crsr.getInt(crsr.getColumnIndex("id")));
                                } else {
                                    AddDataToTable(index, 5, m_DAY, month,
                                            year, result.toString(), crsr.getInt(crsr.getColumnIndex("id")));
                                }
                                crsr.close();
                            }
                        }
                        m_DialogSell.dismiss();
                    }
                }
        );

        m_DialogSell.setContentView(ll);
        m_DialogSell.show();
    }

    /**
     * Rebuilds the loan table: a header row, then one row per loan not yet due, adding each loan's
     * principal to m_SummCredit. Due loans are deleted, and unless the lender is a country at war,
     * their principal times (1 + rate) is added to moneyForDelete for initStartData to subtract.
     * This is called only from onCreate.
     */
    private void DemonstrateCreditForStart() {
        DecimalFormat formatter = new DecimalFormat("#,###");
        TableLayout temp_layout;
        temp_layout = (TableLayout) findViewById(R.id.table);
        temp_layout.removeAllViews();

        // Each cell gets weight 1 in a row whose weight sum is 5, giving five equal columns.
        TableRow.LayoutParams lParams5 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lParams5.gravity = Gravity.CENTER_VERTICAL;

        LayoutInflater ltInflater = LayoutInflater.from(m_Context);
        TextView textView1 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
        textView1.setLayoutParams(lParams5);
        textView1.setText(getResources().getString(R.string.bank11));
        textView1.setTextColor(Color.parseColor("#007de7"));

        TextView textView2 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
        textView2.setLayoutParams(lParams5);
        textView2.setText(getResources().getString(R.string.bank10));
        textView2.setTextColor(Color.parseColor("#007de7"));

        TextView textView3 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
        textView3.setLayoutParams(lParams5);
        textView3.setText(getResources().getString(R.string.bank9));
        textView3.setTextColor(Color.parseColor("#007de7"));

        TextView textView4 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
        textView4.setLayoutParams(lParams5);
        textView4.setText(getResources().getString(R.string.bank8));
        textView4.setTextColor(Color.parseColor("#007de7"));

        TextView textView5 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
        textView5.setLayoutParams(lParams5);
        textView5.setText(getResources().getString(R.string.bank7));
        textView5.setTextColor(Color.parseColor("#007de7"));

        TableRow row = new TableRow(m_Context);
        row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
        row.setWeightSum(5);
        row.addView(textView1);
        row.addView(textView2);
        row.addView(textView3);
        row.addView(textView4);
        row.addView(textView5);
        temp_layout.addView(row);

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor cursor = db.query("credit", null, null, null,
                null, null, null);

        if (cursor != null && (cursor.getCount() > 0 && cursor.moveToFirst())) {
            do {
                int currentMonth = m_MONTH +1;

                // Approximate days past due, using 365-day years and 30-day months and the
                // one-based current month to match the stored month. Example: today is day 10 of
                // month 3 and the loan is due on day 10 of month 3 next year, so (-1)*365 + 0 + 0
                // = -365 and the loan is still open. On the due day the result is 0 and the loan
                // is settled.
                int currentDay = ((m_YEAR - cursor.getInt(cursor.getColumnIndex("year"))) * 365) +
                        ((currentMonth - cursor.getInt(cursor.getColumnIndex("month"))) * 30) +
                        m_DAY - cursor.getInt(cursor.getColumnIndex("day"));

                Log.e(TAG, "currentDay = " + currentDay);

                if (currentDay < 0) {

                    TextView textView12 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
                    textView12.setLayoutParams(lParams5);

                    if (cursor.getInt(cursor.getColumnIndex("indexarray")) != -1) {
                        textView12.setText(m_ArrayTitleCountry[cursor.getInt(cursor.getColumnIndex("indexarray"))]);
                    } else {
                        textView12.setText(getResources().getString(R.string.bank3));
                    }

                    TextView textView22 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
                    textView22.setLayoutParams(lParams5);
                    textView22.setText(formatter.format(cursor.getInt(cursor.getColumnIndex("procent"))) + "%");

                    TextView textView32 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
                    textView32.setLayoutParams(lParams5);
                    textView32.setText(cursor.getInt(cursor.getColumnIndex("day")) + "." +
                            cursor.getInt(cursor.getColumnIndex("month")) + "." +
                            cursor.getInt(cursor.getColumnIndex("year")));

                    TextView textView42 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
                    textView42.setLayoutParams(lParams5);
                    textView42.setText(formatter.format(new BigDecimal(cursor.getString(cursor.getColumnIndex("money")))));

                    m_SummCredit = m_SummCredit.add(new BigDecimal(cursor.getString(cursor.getColumnIndex("money"))));

                    final TableRow TR;
                    TR = new TableRow(m_Context);
                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 5, 0, 0);
                    TR.setLayoutParams(params);
                    TR.setWeightSum(5);

                    Button image = (Button) ltInflater.inflate(R.layout.inflatebuttongreen, null, false);
                    image.setLayoutParams(lParams5);
                    image.setText(getResources().getString(R.string.bank6));


                    final String money = cursor.getString(cursor.getColumnIndex("money"));
                    final int id = cursor.getInt(cursor.getColumnIndex("id"));
                    // The rate becomes a multiplier, e.g. 15 gives 1.15f. Float.toString gives
                    // "1.15", so the BigDecimal product uses exactly that decimal.
                    final float procent = (cursor.getInt(cursor.getColumnIndex("procent")) / 100f) + 1;

                    final int index = cursor.getInt(cursor.getColumnIndex("indexarray"));

                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // If the lender country is at war, the loan is dropped without
                            // payment: the row is deleted and hidden after a message. Otherwise
                            // repaying principal times the multiplier succeeds only if the balance
                            // stays strictly above zero; for example, 10000 at 15% needs more than
                            // 11500.
                            if (index != -1 && m_StatusWarCountry[index] != 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                builder.setMessage(getResources().getString(R.string.bank4)
                                        + m_ArrayTitleCountry[index] + ". "
                                        + getResources().getString(R.string.bank5));
                                builder.show();

                                SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
                                db.delete("credit", "id = " + id, null);

                                TR.setVisibility(View.GONE);
                            } else {
                                Log.e(TAG, "procent = " + procent);
                                BigDecimal result = new BigDecimal(money).multiply(new BigDecimal(Float.toString(procent)));
                                Log.e(TAG, "result = " + result.toString());
                                if ((m_MONEY.subtract(result)).compareTo(BigDecimal.ZERO) > 0) {
                                    m_MONEY = m_MONEY.subtract(result);

                                    m_SummCredit = m_SummCredit.subtract(new BigDecimal(money));

                                    SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
                                    db.delete("credit", "id = " + id, null);

                                    TR.setVisibility(View.GONE);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                                    builder.show();
                                }
                            }
                        }
                    });
                    TR.addView(textView12);
                    TR.addView(textView22);
                    TR.addView(textView32);
                    TR.addView(textView42);
                    TR.addView(image);

                    temp_layout.addView(TR);
                } else {

                    // Expired credits are charged unless the lender country is at war with us
                    if (cursor.getInt(cursor.getColumnIndex("indexarray")) == -1
                            || m_StatusWarCountry[cursor.getInt(cursor.getColumnIndex("indexarray"))] == 0) {
                        // The charge is collected here and subtracted later because m_MONEY is
                        // loaded from the database only in initStartData, which runs afterwards in
                        // onResume.
                        float procent = (cursor.getInt(cursor.getColumnIndex("procent")) / 100f) + 1;
                        BigDecimal result = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")))
                                .multiply(new BigDecimal(Float.toString(procent)));
                        moneyForDelete = moneyForDelete.add(result);
                    }
                    // Every due row is deleted, whether charged or not, so each is settled only
                    // once.
                    db.delete("credit", "id = " + cursor.getInt(cursor.getColumnIndex("id")), null);
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * Appends one table row for a loan just taken, with the same columns and repayment handler as
     * the rows built by DemonstrateCreditForStart. procet is the rate in percent, and id is the
     * credit row to delete on repayment.
     */
    private void AddDataToTable(final int index, int procet, int day,
                                int month, int year, String money, final int id) {

        DecimalFormat formatter = new DecimalFormat("#,###");
        TableRow.LayoutParams lParams5 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lParams5.gravity = Gravity.CENTER_VERTICAL;

        final TableLayout temp_layout = (TableLayout) findViewById(R.id.table);

        LayoutInflater ltInflater = LayoutInflater.from(m_Context);
        TextView textView1 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
        textView1.setLayoutParams(lParams5);

        if (index != -1) {
            textView1.setText(m_ArrayTitleCountry[index]);
        } else {
            textView1.setText(getResources().getString(R.string.bank3));
        }

        TextView textView2 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
        textView2.setLayoutParams(lParams5);
        textView2.setText(formatter.format(procet) + "%");

        TextView textView3 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
        textView3.setLayoutParams(lParams5);
        textView3.setText(day + "." + month + "." + year);

        TextView textView4 = (TextView) ltInflater.inflate(R.layout.inflatetextviewmedium, null, false);
        textView4.setLayoutParams(lParams5);
        textView4.setText(formatter.format(new BigDecimal(money)));

        final TableRow TR;
        TR = new TableRow(m_Context);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 5, 0, 0);
        TR.setLayoutParams(params);
        TR.setWeightSum(5);

        Button image = (Button) ltInflater.inflate(R.layout.inflatebuttongreen, null, false);
        image.setLayoutParams(lParams5);
        image.setText(getResources().getString(R.string.bank6));

        final String finalMoney = money;
        // Same multiplier rule as the startup rows: 5 becomes 1.05f and 15 becomes 1.15f.
        final float procentNew = (procet / 100f) + 1;
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index != -1 && m_StatusWarCountry[index] != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.bank4)
                            + m_ArrayTitleCountry[index] + ". "
                            + getResources().getString(R.string.bank5));
                    builder.show();

                    SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
                    db.delete("credit", "id = " + id, null);

                    TR.setVisibility(View.GONE);
                } else {
                    Log.e(TAG, "procentNew = " + procentNew);
                    BigDecimal result = new BigDecimal(finalMoney).multiply(new BigDecimal(Float.toString(procentNew)));
                    Log.e(TAG, "result = " + result.toString());
                    if ((m_MONEY.subtract(result)).compareTo(BigDecimal.ZERO) > 0) {
                        m_MONEY = m_MONEY.subtract(result);

                        m_SummCredit = m_SummCredit.subtract(new BigDecimal(finalMoney));

                        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
                        db.delete("credit", "id = " + id, null);

                        TR.setVisibility(View.GONE);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                        builder.show();
                    }
                }
            }
        });

        TR.addView(textView1);
        TR.addView(textView2);
        TR.addView(textView3);
        TR.addView(textView4);
        TR.addView(image);

        temp_layout.addView(TR);
    }


    /**
     * Shows the shared country picker in a new alert dialog. A view that already has a parent
     * cannot be added again, so it is first removed from the previous dialog; on the first call
     * the parent is null and the NullPointerException is caught.
     */
    public void ClickCountry(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
        try {
            ((ViewGroup) m_LayoutCountry.getParent()).removeView(m_LayoutCountry);
        } catch (NullPointerException e) {
        }

        builder.setView(m_LayoutCountry);
        builder.show();
    }

    /**
     * Opens the loan dialog for lender index -1: the limit is 48 times income with no country
     * coefficient, and the rate is 5%.
     */
    public void ClickMVF(View v) {

        SetDataToDialog(-1);
    }

    /**
     * Same parsing as InitDBData, applied to the statuswar column of armywar. With an empty table,
     * every country starts at 0, meaning not at war.
     */
    private void InitDBDataWAR() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("armywar", null, null, null,
                null, null, null);

        String position = null;

        if (cursor != null && (cursor.getCount() < 1 && !cursor.moveToFirst())) {
            position = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
        } else if (cursor != null && cursor.moveToFirst()) {
            position = cursor.getString(cursor.getColumnIndex("statuswar"));
        }

        if (cursor != null) {
            cursor.close();
        }

        if (position != null) {
            String[] spisok_positock = position.split(",");

            for (int i = 0; i < m_StatusWarCountry.length; i++) {
                m_StatusWarCountry[i] = Integer.parseInt(spisok_positock[i]);
            }
        }
    }

    /**
     * Set in onCreate when the tutorial row is first created, and consumed by onResume.
     */
    private boolean m_EconomyTraine = false;

    /**
     * Cached premium purchase flags read by the tick and by the pause-mode display: rating pin,
     * disaster protection and war protection.
     */
    private PremiumShop m_PremiumShop = null;

    private PopulationRegulation m_PopulationRegulation = null;

    /**
     * Grouping with one decimal place: 196.1 gives "196.1" and 50 gives "50.0". With no required
     * integer digit, 0.5 gives ".5".
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");

    //Epidemic
    private Epidemic m_Epidemic = null;

    //HelpDialog
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    /**
     * Pending repayment of loans that fell due, accumulated in DemonstrateCreditForStart and
     * subtracted once in initStartData.
     */
    BigDecimal moneyForDelete = new BigDecimal("0");

    //Adviser
    private Adviser m_Adviser = null;

    //GeneralStaffArmy / AttackUs
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    /**
     * Created lazily on the first tick with the general staff. Its date fields are refreshed on
     * every tick.
     */
    private AttackUs m_AttackUs = null;

}
