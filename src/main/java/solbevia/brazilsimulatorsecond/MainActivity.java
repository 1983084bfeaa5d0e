/*
 * Runs the main game screen and its day loop. onCreate writes the first generalinfo row when the
 * table is empty, and onResume reloads that row through initStartData, which also builds
 * m_calendar, m_Manifestation and m_Zabastovka before RecoverTimer reads them. RecoverTimer
 * schedules a java.util.Timer task that, on each tick, advances the date, adds the daily income
 * and population growth, and asks the event, building and war helpers what happened. It then posts
 * the visible results to the main thread through uiHandler. onPause cancels the timer and writes
 * everything back. The public fields are the state that helpers given this activity read and
 * change.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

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
 * Main screen of the simulation and the program's start. It shows the running money, population,
 * popularity and date, and one of three tables (expenses, income, mood) built by TableMainLayout;
 * a tap on a row opens that area's screen. While the game runs, a timer advances one in-game day
 * per tick and runs the daily events, the building dialogs of the sectors and industries, mutinies
 * and the newspaper.
 */
public class MainActivity extends Activity {

    /**
     * Tag for the Log.e calls in onPause and in the tick's disaster branch.
     */
    private final String TAG = "MainActivity";
    private Context m_Context;
    /**
     * Set before every move to another screen of the game, so music keeps playing.
     */
    public boolean m_ButtonIconTouch = false;
    /**
     * The three speed buttons in the top bar. TopMenu, initStartData and the game-over handlers
     * swap their images to mark the active one.
     */
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    /**
     * Speed state. Every assignment in this class sets exactly one of the three to true.
     * RecordMainData stores it as buttonindex 1 (pause), 2 (play) or 3 (double speed).
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    private TextView m_TV_Money, m_TV_Popularity, m_TV_Population, m_DATE_TV, m_NEWS_TV;
    /**
     * Starts as a resource string and is then replaced by the saved value. The tick splits it on
     * commas to pick the city a disaster strikes, and it is passed to the news, newspaper,
     * epidemic and event helpers.
     */
    public String m_city;
    /**
     * Country names from the resource array, indexed by the country index AttackUs returns, for
     * the war dialogs.
     */
    private String[] nameCountry;
    /**
     * Null while paused. Each tick of its task runs on the timer's own thread, not the main
     * thread.
     */
    private Timer myTimer;
    /**
     * Created with the activity on the main thread, so every Runnable posted to it runs there.
     * onDestroy clears what is still queued.
     */
    private final Handler uiHandler = new Handler();
    private Parametrs m_parametrs;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private Disaster m_Disaster;

    /**
     * Treasury. BigDecimal keeps it exact while it grows by m_PLUSPLUS every tick.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * m_POPULATION grows by m_POPULATION_PLUS per tick and is compared with the minimum and losing
     * thresholds.
     */
    public BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Popularity is kept between 0 and 100 by the tick. m_POPULATION_PLUS is the daily population
     * change, set by PopulationRegulation.
     */
    public float m_POPULARITY = 50, m_POPULATION_PLUS = 50;
    /**
     * Daily income added to m_MONEY on each tick. LibertyCountry subtracts the income of factories
     * freed by a lost mutiny from it.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * m_MONTH is zero-based as in Calendar, so January is 0. Month strings and Newspaper get
     * m_MONTH + 1.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    /**
     * Holds the game date. initStartData rebuilds it from the saved fields, and the tick adds one
     * day to it.
     */
    private Calendar m_calendar;
    /**
     * Starts at 2 so that the first tick already brings a headline. After that, a new one comes
     * every third tick.
     */
    private int m_CountForNews = 2;
    /**
     * "#,###" is used for the whole numbers in the disaster dialog. "#,###.0" is used for
     * popularity and for population in millions, with one decimal place.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    /**
     * These helpers are created on the first tick that needs them. onResume does not reset them,
     * so they live as long as this activity instance.
     */
    private PopularityDrop m_PopularityDrop;
    private Adviser m_Adviser;
    private Epidemic m_Epidemic;
    private GeneralStaffArmy m_GeneralStaffArmy;
    private AttackUs m_AttackUs;
    private PremiumShop m_PremiumShop;
    private DialogHelpMinRes m_DialogHelpMinRes;

    /**
     * The twelve industry objects. They are null until the first tick after a resume or after
     * DropIndustries, which then builds each one again from its table.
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

    // Building progress of the six sectors whose buildings are ordered on their own screens.
    private CultureDialog m_CultureDialog = null;
    /**
     * Like m_CultureDialog, these are set to null in onResume and built again on the next tick.
     * onPause saves each one that exists.
     */
    private HealthDialog m_HealthDialog = null;
    private SportDialog m_SportDialog = null;
    private JusticeDialog m_JusticeDialog = null;
    private EducationDialog m_EducationDialog = null;
    private EmergencySituationDialog m_EmergencySituationDialog = null;
    /**
     * Reset in onResume and created again by the next tick. It is run before the industry objects
     * so that a lost mutiny can drop them.
     */
    private Mutiny m_Mutiny = null;

    /**
     * Created once per activity instance. m_POPULATION_PLUS is only read from it when it is
     * created.
     */
    private PopulationRegulation m_PopulationRegulation = null;

    /**
     * The three tables of the main screen. m_CounterDataTable picks the one shown: 0 expenses,
     * 1 income, 2 mood. TableMainLayout fills m_ScrollRaschody with it and sets m_TitleTable; the
     * delay bar shows while a table loads.
     */
    private TableMainLayout m_TableMainLayout;
    /**
     * Stays in 0..2: the arrow handlers step it modulo 3.
     */
    public int m_CounterDataTable = 0;
    public TextView m_TitleTable;
    public ScrollView m_ScrollRaschody;
    public ProgressBar m_BarDelay;

    /**
     * Shown before an expense row opens its screen (the stand-in never has one loaded).
     * mPERSONALIZED is false while no consent to personalised ads was given.
     */
    public InterstitialAd mInterstitialAd;
    public boolean mPERSONALIZED = false;

    /**
     * Animated ad button. adAnimation is the GIF, animationPaused is true until it is first
     * started, and the countdown timer replays it every 10 seconds.
     */
    private GifDrawable adAnimation;
    private boolean animationPaused;
    private CountDownTimer animationCountDownTimer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Screen setup, helpers and click handlers. The game state itself is loaded in onResume,
        // which runs after this method.
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display on while the game screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        m_Context = this;

        GifImageView adView = (GifImageView) findViewById(R.id.adButton);
        adAnimation = null;
        try {
            // A loop count of 0 makes the GIF loop without end, but it is stopped at once.
            // repeatAnimation later plays it a single time per call.
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        adView.setImageDrawable(adAnimation);

        // The ad button opens the shop screen with extra type 1.
        adView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent startPremium = new Intent(m_Context, Shop.class);
                startPremium.putExtra("type", 1);
                m_Context.startActivity(startPremium);
            }
        });

        // With no network connection, the ad button and the image next to it are hidden and the
        // replay timer is never started.
        if (!Connectivity.isConnected(m_Context)) {
            adView.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else startTimer();

        // Default city list for a new game. initStartData replaces it with the saved value when
        // generalinfo has a row.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);
        // Tells the music service to start.
        final Intent svc = new Intent(this, BackgroundAudioService.class)
                .putExtra("status", "TEXT_START");
        // On API levels above 27, the start command is posted to the main looper with a 1 s delay.
        // On lower levels it is sent at once.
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

        // Parametrs holds the player's settings that this class reads: music, map and the economy
        // report dialogs.
        m_parametrs = new Parametrs(m_Context);
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        // Tapping money, popularity or population opens a short help message about that value.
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
        // Date and news line of the top bar. The tick fills them.
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        // Start images match the initial play state. initStartData changes them to the saved
        // state.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        // A new game has no generalinfo row yet; every screen only updates row 1, so the first
        // start writes it here with the starting values.
        InsertFirstData();

        m_TitleTable = (TextView) findViewById(R.id.titletable);
        m_ScrollRaschody = (ScrollView) findViewById(R.id.scrollraschody);
        m_BarDelay = (ProgressBar) findViewById(R.id.bardelay);
        // The arrows step through the three tables, wrapping around: expenses, income, mood.
        findViewById(R.id.tableprev).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adding 2 modulo 3 steps back one table. For example, 0 goes to 2, 2 goes to 1,
                // and 1 goes to 0.
                m_CounterDataTable = (m_CounterDataTable + 2) % 3;
                // The bar shows until the table has loaded, and GetData rebuilds the table for the
                // new index.
                m_BarDelay.setVisibility(View.VISIBLE);
                m_TableMainLayout.GetData();
            }
        });
        findViewById(R.id.tablenext).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Steps forward one table, so 2 wraps to 0.
                m_CounterDataTable = (m_CounterDataTable + 1) % 3;
                m_BarDelay.setVisibility(View.VISIBLE);
                m_TableMainLayout.GetData();
            }
        });

        // Loads the interstitial that is shown before an expense row opens its screen.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Here mPERSONALIZED still holds its initial false, so the request goes through the else
        // branch with the non-personalised extras.
        if (mPERSONALIZED) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build());
        }
    }

    /**
     * Extras that ask the ad network for non-personalised ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // The AdMob adapter reads the "npa" extra set to "1" as a request for non-personalised
        // ads.
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * The menu buttons open the screens that no table row leads to. NationalBank and ArmyStat
     * read the current date from the extras.
     */
    public void onClickMenu(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.buttonmap:
                intent = new Intent(m_Context, Map.class);
                break;
            case R.id.buttonbank:
                intent = new Intent(m_Context, NationalBank.class);
                // The current game date goes along as three int extras, with the month zero-based
                // as stored here.
                intent.putExtra("year", m_YEAR);
                intent.putExtra("month", m_MONTH);
                intent.putExtra("day", m_DAY);
                break;
            case R.id.buttonarmystat:
                intent = new Intent(m_Context, ArmyStat.class);
                intent.putExtra("year", m_YEAR);
                intent.putExtra("month", m_MONTH);
                intent.putExtra("day", m_DAY);
                break;
            case R.id.buttongeneralstaff:
                intent = new Intent(m_Context, Generalstaff.class);
                break;
            case R.id.buttonideology:
                intent = new Intent(m_Context, Ideology.class);
                break;
            case R.id.buttontrade:
                intent = new Intent(m_Context, Trade.class);
                break;
            case R.id.buttoneconomy:
                intent = new Intent(m_Context, Economy.class);
                break;
            case R.id.buttonhelp:
                intent = new Intent(m_Context, Help.class);
                break;
            case R.id.buttonnewspaper:
                // The saved page is shown again; a new one comes out on the first day of a month.
                Newspaper newspaper = new Newspaper(m_Context, m_city, m_DAY, m_MONTH + 1, m_YEAR);
                newspaper.SetOldData();
                newspaper.ShowDialog();
                return;
            default:
                return;
        }
        // Marks the move as one to another game screen, so onPause and onDestroy leave the music
        // running.
        m_ButtonIconTouch = true;
        startActivity(intent);
    }

    /**
     * A restart or game over deletes the database and starts the launch intent with CLEAR_TOP. This
     * activity is singleTask, so it gets that intent here and is created again, to start the new game
     * as a first launch does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with CLEAR_TOP, as the restart and game-over paths send, rebuilds the
        // activity. Other new intents change nothing.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
            recreate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Rewinds the GIF to its first frame and stops it while the screen is not visible.
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    public void repeatAnimation() {
        // The first call starts the GIF that onCreate stopped. Then, on every call, a loop count
        // of 1 and reset play it once from the start.
        if (animationPaused) {
            animationPaused = false;
            adAnimation.start();
        }
        adAnimation.setLoopCount(1);
        adAnimation.reset();
    }

    private void startTimer() {
        // The null check keeps a single countdown. onFinish replays the GIF and restarts the same
        // countdown, so it runs every 10 seconds until onDestroy cancels it.
        if (animationCountDownTimer == null) {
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

    public void onDestroy() {
        // Drops tick results that are still queued, so none of them reaches the views of a
        // destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null)
            animationCountDownTimer.cancel();
        // The music stops only when the activity is left other than by a game button, such as when
        // it is closed.
        if (!m_ButtonIconTouch) {
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // Stops further ticks before the state is saved. A cancelled Timer cannot be used again,
        // so the field is cleared and onResume makes a new one.
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        // Saves the main values to generalinfo and the industry objects to their tables.
        RecordMainData();
        SaveIndustries();
        Log.e(TAG, "ONPAUSE");

        // Pauses the music only when the player leaves the game. A move to another game screen
        // keeps it playing.
        if (!m_ButtonIconTouch) {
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

        // Saves the building progress of every sector dialog the tick has created. The ones still
        // null have nothing unsaved.
        if (m_CultureDialog != null)
            m_CultureDialog.SaveDataToBD();
        if (m_HealthDialog != null)
            m_HealthDialog.SaveDataToBD();
        if (m_SportDialog != null)
            m_SportDialog.SaveDataToBD();
        if (m_JusticeDialog != null)
            m_JusticeDialog.SaveDataToBD();
        if (m_EducationDialog != null)
            m_EducationDialog.SaveDataToBD();
        if (m_EmergencySituationDialog != null)
            m_EmergencySituationDialog.SaveDataToBD();
    }

    protected void onResume() {
        super.onResume();
        // The flag is still true here after a return from another game screen, so the resume
        // command is sent only after the player left the game some other way.
        if (!m_ButtonIconTouch) {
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
        // Back on the main screen: a later move away is a leave again unless a tap marks it.
        m_ButtonIconTouch = false;

        // A fresh Timer, because onPause cancelled the old one. When the saved state is pause,
        // this timer gets no task.
        myTimer = new Timer();
        // Reloads money, date, speed and the rest from generalinfo, and builds the calendar and
        // event helpers before any tick can run.
        initStartData();

        // Other screens may have changed the stored buildings, ratings and population while this
        // one was paused, so the table and the building dialogs are built again from the database.
        m_TableMainLayout = new TableMainLayout(m_Context, this, m_POPULATION);
        m_BarDelay.setVisibility(View.VISIBLE);
        m_TableMainLayout.GetData();
        // Clearing the industry and sector objects makes the next tick read them again from the
        // database, which other screens may have changed.
        DropIndustries();
        m_CultureDialog = null;
        m_HealthDialog = null;
        m_SportDialog = null;
        m_JusticeDialog = null;
        m_EducationDialog = null;
        m_EmergencySituationDialog = null;
        m_Mutiny = null;

        // The saved speed decides whether the day loop starts again. In pause, the timer stays
        // idle until a speed button is pressed.
        if (m_play || m_doubleplay)
            RecoverTimer();
    }

    /**
     * Writes every industry object that the day loop created back to its table: on pause, and
     * before a lost mutiny takes the freed country's factories out of the tables.
     */
    void SaveIndustries() {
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
    }

    /**
     * Drops the industry objects, so that the day loop builds them again from the tables: on
     * resume, and after a lost mutiny has changed the tables.
     */
    void DropIndustries() {
        m_CID = null;
        m_EPD = null;
        m_ED = null;
        m_FMD = null;
        m_FID = null;
        m_FUID = null;
        m_GID = null;
        m_LID = null;
        m_MEDD = null;
        m_MLID = null;
        m_NFD = null;
        m_TID = null;
    }

    /**
     * Each call schedules one repeating task on myTimer, so the caller must give a timer that is
     * new or has nothing scheduled. TopMenu and onResume both do.
     */
    private void RecoverTimer() {
        // A tick every 3000 ms at normal speed and every 1000 ms at double speed. The first tick
        // runs at once, because the initial delay passed to schedule is 0.
        long delay = 3000;
        if (m_doubleplay) {
            delay = 1000;
        }
        final MainActivity activity = this;
        myTimer.schedule(new TimerTask() {
            public void run() {
                // Everything up to uiHandler.post runs on the timer thread. Double.toString gives
                // the short decimal form, so 0.1 becomes "0.1" and not the long binary expansion
                // new BigDecimal(double) would give.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Adds one in-game day. Calendar carries the month and year over, so 31 December
                // plus one day gives 1 January of the next year.
                m_calendar.add(Calendar.DATE, 1);
                String plus = " (+";
                // A negative income drops the "+" in the bracket after the money, so it is shown
                // with its own sign.
                if (m_PLUSPLUS < 0) {
                    plus = " (";
                }
                if (m_PremiumShop == null)
                    m_PremiumShop = new PremiumShop(m_Context);
                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Rounding mode 4 is half up, and the quotient keeps the dividend's scale. With
                // one decimal place, 196075397.0 gives 196.1, shown in millions.
                BigDecimal readablePopulation = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String POPULATION = DF_For_Popularity.format(readablePopulation) + " " + getResources().getString(R.string.amount40);
                if (m_PopularityDrop == null) {
                    // UpdatePopularity runs once, when the helper is created. After that, each
                    // tick only subtracts its current rate.
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }

                m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
                // Keeps popularity within 0..100. The premium rating purchase pins it at 100 on
                // every tick.
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100;
                else if (m_POPULARITY < 0)
                    m_POPULARITY = 0;
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                int m_Month = m_calendar.get(Calendar.MONTH) + 1;

                // Pads one-digit values with a zero, so day 5 of month 3 shows as "05.03" followed
                // by the year.
                String String_DAY = ((m_calendar.get(Calendar.DATE) < 10) ? ("0" + String.valueOf(m_calendar.get(Calendar.DATE))) : (String.valueOf(m_calendar.get(Calendar.DATE))));
                String String_MONTH = ((m_Month < 10) ? ("0" + String.valueOf(m_Month)) : (String.valueOf(m_Month)));
                String String_YEAR = String.valueOf(m_calendar.get(Calendar.YEAR));

                final String formattedDate = String_DAY + "." + String_MONTH + "." + String_YEAR;
                // Copies the new date into the public fields, which the helpers below,
                // RecordMainData and the other screens read.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DATE);

                // Population in units of 50,000, for the headline. For example, 196075397.0 /
                // 50000 rounds half up to 3921.5 at scale 1, and the int cast makes it 3921.
                int populationForNews = (int) Float.parseFloat((m_POPULATION.divide(new BigDecimal("50000"), 4)).toString());

                final String news;
                // The counter runs 2, 0, 1, 2, so a headline is made on every third tick. On the
                // other ticks news stays empty and the UI keeps the old line.
                if (m_CountForNews == 2) {
                    MainNews m_News = new MainNews(m_Context, m_city, populationForNews, m_DAY, m_Month);
                    news = m_News.getNews();
                    m_CountForNews = 0;
                } else {
                    news = "";
                    m_CountForNews++;
                }

                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    // The daily growth rate is taken only here, on the first tick of this activity
                    // instance.
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }


                if (m_DialogHelpMinRes == null)
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                // m_popularity latches the warning. It is shown once when popularity falls under
                // 30 and again only after popularity has risen above 30 and fallen again. For
                // example, 29 shows it, 28 does not, 31 clears the latch, and 29 shows it again.
                // Exactly 30 neither shows nor clears.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                if (m_POPULARITY > 30)
                    m_DialogHelpMinRes.SetPopularity(0);
                // The population warning follows the same latch, with
                // MyApplication.PopulationForMinimum as its limit.
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else m_DialogHelpMinRes.Set_Is_Show_Population(0);
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0)
                    m_DialogHelpMinRes.SetPopulation(0);

                if (m_Adviser == null)
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                // When the roll succeeds, SearchId picks the advice here on the timer thread, and
                // the UI step shows it.
                boolean StatusAdviser = m_Adviser.GetProbability();
                if (StatusAdviser) m_Adviser.SearchId();

                // A mutiny in an occupied country, unless the premium mutiny block is owned. It
                // runs before the industry objects, which a lost one drops and which are built again
                // below from the changed tables.
                if (m_Mutiny == null)
                    m_Mutiny = new Mutiny(m_Context, activity);
                // The && short-circuits, so SimulateMutiny is not even called while the premium
                // mutiny block is owned.
                final boolean StatusMutiny = m_PremiumShop.m_buntyshop == 0 && m_Mutiny.SimulateMutiny();

                // Each industry object gets the current date and this activity. The many null
                // arguments are views, which the day loop does not need. UpdateDataBuilding
                // returns whether there is a report to show, and the UI step shows it only when
                // report dialogs are on in the settings.
                if (m_CID == null)
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EPD == null)
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_ED == null)
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FMD == null)
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FID == null)
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FUID == null)
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_GID == null)
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_LID == null)
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MEDD == null)
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MLID == null)
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_NFD == null)
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_TID == null)
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                // The sectors' buildings, ordered on their own screens, are finished here day by
                // day. Each dialog is created with the current date and this activity, whose
                // popularity it raises when a building is done.
                if (m_CultureDialog == null)
                    m_CultureDialog = new CultureDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity);
                final boolean CheckBuild_Culture = m_CultureDialog.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_HealthDialog == null)
                    m_HealthDialog = new HealthDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity);
                final boolean CheckBuild_Health = m_HealthDialog.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_SportDialog == null)
                    m_SportDialog = new SportDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity);
                final boolean CheckBuild_Sport = m_SportDialog.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_JusticeDialog == null)
                    m_JusticeDialog = new JusticeDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity);
                final boolean CheckBuild_Justice = m_JusticeDialog.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EducationDialog == null)
                    m_EducationDialog = new EducationDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity);
                final boolean CheckBuild_Education = m_EducationDialog.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EmergencySituationDialog == null)
                    m_EmergencySituationDialog = new EmergencySituationDialog(m_Context, m_DAY, m_MONTH, m_YEAR, activity);
                final boolean CheckBuild_Emergency = m_EmergencySituationDialog.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                // A new issue of the newspaper comes out on the first day of each month.
                final boolean StatusNewspaper = m_DAY == 1;

                // GetProbability rolls for a demonstration, and GetString prepares its text only
                // when one happens. The same sequence follows for a strike. Both helpers were
                // built in initStartData with the income at that time.
                m_Manifestation.GetProbability();
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean) m_Manifestation.GetString();
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) m_Zabastovka.GetString();

                // Created once, with the daily income of the first tick. When GetProcent leaves
                // statusEpidemic false, the UI step shows the dialog and takes the epidemic's
                // money, popularity and people.
                if (m_Epidemic == null)
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                m_Epidemic.GetProcent();

                final boolean statusDisaster;
                // A disaster percentage is worked out from the population while it is still 0,
                // unless the premium disaster block is owned.
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                // The block is checked first, so no disaster roll happens while it is owned.
                if (m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability())
                    statusDisaster = true;
                else statusDisaster = false;
                // Defaults for a tick without a disaster. The empty split array is then never
                // indexed, because the dialog is built only when statusDisaster is true.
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
                    split = m_city.split(",");
                    // Picks one city of the comma-separated list at random as the place of the
                    // disaster.
                    position = random.nextInt(split.length);
                }
                // The anonymous Runnable below can only read effectively final locals, so each
                // value is copied into a final one.
                final String[] citi = split;
                final int finalPosition = position;
                final double finalMoney = money;
                final int finalPopulation = population;
                final String finalTitle = title;
                final float finalPopularity = popularity;

                if (m_GeneralStaffArmy == null) {
                    // GeneralStaffArmy is created once and gets a one-based month for its first
                    // update.
                    int FormalMonth = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, FormalMonth, m_YEAR);
                }
                if (m_AttackUs == null)
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                // AttackUs gets the current zero-based date on every tick.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                boolean CheckWar = false;
                boolean CheckWin = false;
                boolean CheckDefense = false;
                int indexWar = 0;
                // An attack needs no premium war block, a successful roll, and a country that
                // CheckCountryIs accepts. With a treaty (CheckCountryDogovor), only the defense
                // dialog follows. Otherwise AttackCountry decides whether the fight is won.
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
                // Everything below runs on the main thread. It shows the results of the tick and
                // applies the costs of the events that the player sees.
                uiHandler.post(new Runnable() {
                    public void run() {
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        // Popularity under 30 and population under PopulationForMinimum are shown
                        // in red, and otherwise in white.
                        if (m_POPULARITY < 30)
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        m_DATE_TV.setText(formattedDate);
                        // On ticks without a headline the previous one stays on screen.
                        if (!news.equals(""))
                            m_NEWS_TV.setText(news);

                        // A demonstration costs its m_MONEY and lowers popularity when its dialog
                        // is shown. A strike costs only popularity.
                        if (manifestBoolean) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY -= m_Manifestation.GetPopularity();
                        }
                        if (m_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY -= m_Zabastovka.GetPopularity();
                        }
                        // The flag is cleared before the dialog is shown, so the same warning is
                        // not shown again on the next tick.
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
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY -= m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // Building progress counts in any case. This setting only decides whether
                        // the finished work is reported.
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
                            if (CheckBuild_Culture) m_CultureDialog.DialogInform();
                            if (CheckBuild_Health) m_HealthDialog.DialogInform();
                            if (CheckBuild_Sport) m_SportDialog.DialogInform();
                            if (CheckBuild_Justice) m_JusticeDialog.DialogInform();
                            if (CheckBuild_Education) m_EducationDialog.DialogInform();
                            if (CheckBuild_Emergency) m_EmergencySituationDialog.DialogInform();
                        }
                        // The mutiny dialog shows the result that SimulateMutiny produced on the
                        // timer thread.
                        if (StatusMutiny)
                            m_Mutiny.DialogShow();
                        if (StatusNewspaper) {
                            // On the first of the month a new issue is built (PrintDataToNewspaper
                            // and TopMenu) and shown.
                            Newspaper newspaper = new Newspaper(m_Context, m_city, m_DAY, m_MONTH + 1, m_YEAR);
                            newspaper.PrintDataToNewspaper();
                            newspaper.TopMenu();
                            newspaper.ShowDialog();
                        }
                        // A defense ends with a dialog only. A win costs people. A loss sets money
                        // to zero, takes MyApplication.ProcentForWar from popularity and costs
                        // people.
                        if (finalCheckWar) {
                            if (finalCheckDefense) {
                                m_AttackUs.DialogDefense(nameCountry[finalIndexWar]);
                            } else {
                                if (finalCheckWin) {
                                    m_AttackUs.DialogWin(nameCountry[finalIndexWar]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else {
                                    m_AttackUs.DialogLose(nameCountry[finalIndexWar]);
                                    // Subtracting the value from itself gives zero, with the scale
                                    // the value had.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY -= MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        // The disaster's costs are applied only when the player chooses. button21
                        // and a cancel both lose the people and popularity. button22 pays the
                        // money cost and gains popularity instead. A touch outside does not close
                        // the dialog.
                        if (statusDisaster) {
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            final LinearLayout linearLayout1 = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangle = new Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            // The dialog is at least 60% of the visible window width.
                            linearLayout1.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                            TextView TitleDisaster = (TextView) linearLayout1.findViewById(R.id.textView224);
                            TitleDisaster.setText(finalTitle);
                            TextView CityDisaster = (TextView) linearLayout1.findViewById(R.id.textView230);
                            CityDisaster.setText(String.format(m_Context.getResources().getString(R.string.disaster1), citi[finalPosition]));
                            TextView AmountDisaster = (TextView) linearLayout1.findViewById(R.id.textView232);
                            AmountDisaster.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalPopulation)));
                            TextView CostDisaster = (TextView) linearLayout1.findViewById(R.id.textView234);
                            // The cost is formatted with "#,###", so any fraction of the double is
                            // dropped in the text.
                            CostDisaster.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalMoney)));

                            View Yes = linearLayout1.findViewById(R.id.button21);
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
                            try {
                                // The dialog is not shown once the activity is finishing, and any
                                // exception thrown by show is ignored.
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception e) {
                            }
                        }


                        // Population under MyApplication.PopulationForLose ends the game. The loop
                        // is paused, the timer is stopped, and a message is shown.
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
                            AlertDialog.Builder checkbuntypopulation = new AlertDialog.Builder(m_Context);
                            checkbuntypopulation.setMessage(getResources().getString(R.string.buntypopulation));
                            // The message has no buttons, so a cancel is the only way on. It
                            // resets the fields, closes the shared database helper, deletes the
                            // database file and starts the launch intent with CLEAR_TOP, which
                            // onNewIntent turns into a fresh activity.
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
                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase("DBBrazilSecond");

                                    // Set before the new start, so the pause and destroy that
                                    // follow keep the music running.
                                    m_ButtonIconTouch = true;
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
                        // Popularity at or below 1 also ends the game, after two messages in a
                        // row. Cancelling the second one starts a new game the same way as the
                        // population loss above.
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

                                            m_ButtonIconTouch = true;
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
     * Handles the top bar: the speed buttons, the settings menu and the shop.
     */
    public void TopMenu(View view) {
        switch (view.getId()) {
            case R.id.doubleplay:
                // Pressing the active speed again does nothing. Otherwise the old timer is
                // cancelled and replaced, because java.util.Timer cannot schedule anything after
                // cancel.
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
            // Opens the settings menu, with restart, settings, help, social page, rating and
            // developer page.
            case R.id.imageView:
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialogsettings, null, false);
                final MainActivity MA = this;
                Button Restart = (Button) linearLayout.findViewById(R.id.button10);
                Restart.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        MA.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        linearLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        TextView CostSSO = (TextView) linearLayout.findViewById(R.id.textView230);
                        CostSSO.setText(getResources().getString(R.string.restartmsg));
                        // In the restart question, button22 starts the new game and button21 only
                        // closes the question. Unlike the game-over paths, this one also sets
                        // money back to 0.
                        View No2 = linearLayout.findViewById(R.id.button22);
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
                                // The helper is closed before the file is deleted. The relaunch
                                // with CLEAR_TOP then leads to recreate, and InsertFirstData
                                // writes a new first row.
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");

                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonIconTouch = true;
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
                        MA.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        linearLayout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic = (ImageView) linearLayout.findViewById(R.id.imageView52);
                        // The music button shows the saved state. A tap stores the opposite state
                        // and starts or stops the music service to match.
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v2) {
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);

                                    // Starts the music with the same API-level delay as onCreate.
                                    final Intent svc = new Intent(MA, BackgroundAudioService.class)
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
                                    stopService(new Intent(MA, BackgroundAudioService.class));
                                }
                            }
                        });

                        // The map setting is stored through Parametrs. This class only shows and
                        // toggles it.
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

                        // This setting is the one the tick reads at m_StatusDialogEconomy to
                        // decide whether building reports are shown.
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


                Button Help = (Button) linearLayout.findViewById(R.id.button11);
                Help.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Marks the move to Help as one inside the game, so the music keeps
                        // playing.
                        m_ButtonIconTouch = true;
                        Intent m_IntentHelp = new Intent(m_Context, Help.class);
                        startActivity(m_IntentHelp);
                    }
                });
                View Social = linearLayout.findViewById(R.id.button5);
                Social.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Opens a web page with ACTION_VIEW.
                        Uri uri = Uri.parse("https://www.facebook.com/ExampleGamePage");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                });
                View Rate = linearLayout.findViewById(R.id.button193);
                Rate.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try {
                            // First tries the store app's market: link. When no app can handle it,
                            // ActivityNotFoundException falls back to the web page of the same
                            // listing.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });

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
            case R.id.play:
                // Switches to normal speed, with a new timer just as double speed does.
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
            case R.id.pause:
                // Pausing only cancels the timer. A speed button or the next onResume starts the
                // loop again.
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
            case R.id.imageView21:
                // Opens the shop as a move inside the game, so the music keeps playing.
                m_ButtonIconTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }


    private void initStartData() {
        Cursor cursor = DBHelper.getInstance(m_Context).getReadableDatabase()
                .query("generalinfo", null, null, null, null, null, null);
        // Reads the first row of generalinfo. When there is none, the fields keep their starting
        // values and only the calendar and event helpers below are built.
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
            // buttonindex restores the speed: 1 is pause, 2 is play, and any other value is double
            // speed. This matches what RecordMainData writes.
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
            // Brings a saved popularity outside 0..100 back into range, and pins it at 100 with
            // the premium rating, as the tick does.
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
            // The stored month is zero-based, so it is shown plus one and padded like the tick's
            // date.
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

        // clear() removes the current time of day, so the calendar holds only the saved date and
        // each tick moves it by whole days.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Rebuilt on every resume with the income and city just loaded. The tick uses these two
        // objects without a null check.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Saves the main game state into row id 1 of generalinfo in one transaction. The row must
     * already exist, because update does not insert (InsertFirstData writes it on the first start).
     * Mutiny also calls it from the timer thread after a lost fight.
     */
    void RecordMainData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // Stores the speed as 1 (pause), 2 (play) or 3 (double speed). initStartData reads it
            // back the same way.
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else if (m_play) {
                cv.put("buttonindex", 2);
            } else {
                cv.put("buttonindex", 3);
            }
            // Money and population are stored as strings so the BigDecimal values come back
            // exactly. The date is stored with a zero-based month.
            cv.put("money", m_MONEY.toString());
            cv.put("plusplus", m_PLUSPLUS);
            cv.put("city", m_city);
            cv.put("popularity", m_POPULARITY);
            cv.put("population", m_POPULATION.toString());
            cv.put("populationplus", m_POPULATION_PLUS);
            cv.put("year", m_YEAR);
            cv.put("month", m_MONTH);
            cv.put("day", m_DAY);
            db.update("generalinfo", cv, "id = ?", new String[]{"1"});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts row id 1 of generalinfo with the starting values when the table is empty, so that
     * RecordMainData here and on every other screen has a row to update.
     */
    private void InsertFirstData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("generalinfo", null, null, null, null, null, null);
        // A null cursor counts as an empty table. An existing row is never overwritten, so a saved
        // game survives a fresh start of the activity.
        boolean empty = cursor == null || cursor.getCount() < 1;
        if (cursor != null)
            cursor.close();
        if (empty) {
            ContentValues cv = new ContentValues();
            cv.put("id", 1);
            cv.put("money", m_MONEY.toString());
            cv.put("plusplus", m_PLUSPLUS);
            // A new game starts at normal speed.
            cv.put("buttonindex", 2);
            cv.put("city", m_city);
            cv.put("popularity", m_POPULARITY);
            cv.put("population", m_POPULATION.toString());
            cv.put("populationplus", m_POPULATION_PLUS);
            cv.put("year", m_YEAR);
            cv.put("month", m_MONTH);
            cv.put("day", m_DAY);
            db.insert("generalinfo", null, cv);
        }
    }
}

