/*
 * Runs one screen of the simulation, where the player pays to join ten international organizations
 * while the game clock keeps ticking. onResume loads the saved state from the "generalinfo" table,
 * and RecoverTimer then schedules a java.util.Timer task. Each tick computes money, population,
 * popularity, the date and random events on the timer thread, then posts the label updates and
 * dialogs to the UI thread through uiHandler. clickbuy spends money and lowers daily income to set
 * an organization's status flag, and UpdateButton mirrors those flags on the buttons. onPause
 * cancels the timer and writes the main state and the membership flags back to SQLite, so the next
 * onResume resumes from them.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class InternationalOrganizations extends Activity {
    private final String TAG = "InternationalOrg";
    /**
     * True when the activity is left on purpose (back key, shop, help, restart). While it is set,
     * onPause does not send TEXT_PAUSE and onDestroy does not stop the audio service. onResume
     * clears it again.
     */
    private boolean m_ButtonBackTouch = false;
    private Context m_Context;
    /**
     * Speed mode flags. Every branch that changes them sets exactly one of the three to true.
     * RecordMainData stores them as buttonindex 1, 2 or 3, and initStartData maps that number
     * back.
     */
    private Boolean m_pause = false;
    private Boolean m_play = true;
    private Boolean m_doubleplay = false;
    private ImageView m_doubleplay_IV, m_pause_IV, m_play_IV;
    private TextView m_TV_Money, m_TV_Population, m_TV_Popularity, m_DATE_TV, m_NEWS_TV;
    /**
     * Shared by every clickbuy branch for the join roll, which compares nextInt(5000) against
     * GetBorder().
     */
    private final static Random rand = new Random();
    /**
     * The treasury is kept as a BigDecimal and persisted as its toString() text, so large values
     * survive a save and reload without float rounding.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Starting population, used again verbatim by every reset path in this class.
     */
    private BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Popularity percentage. Each timer tick clamps it to 0..100, but the UI-thread event handlers
     * subtract from it afterwards, so between ticks it can briefly fall outside that range.
     */
    private float m_POPULARITY = 50f;
    /**
     * People added on each tick. After the first tick this is the value returned by
     * PopulationRegulation.GivePopularity().
     */
    private float m_POPULATION_PLUS = 50;
    /**
     * Money added on each tick. Joining an organization permanently lowers it by that
     * organization's daily cost, and GetBorder derives the join chance from it.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * Saved date parts. m_MONTH is zero-based like Calendar.MONTH, so 0 means January and it is
     * shown as "01".
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    private String m_city;
    private Disaster m_Disaster;
    private Epidemic m_Epidemic;
    private Adviser m_Adviser;
    private PremiumShop m_PremiumShop;
    private Parametrs m_parametrs;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private PopulationRegulation m_PopulationRegulation;
    private DialogHelpMinRes m_DialogHelpMinRes;
    /**
     * Created on the UI thread, so runnables posted from the timer thread run on the UI thread.
     * onDestroy removes everything still pending.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Counts ticks between news items. It starts at 2, so the first tick after launch already
     * fetches news.
     */
    private int m_CountForNews = 2;
    /**
     * Country names, indexed by the number AttackUs.GetCountry() returns, for the war dialogs.
     */
    private String[] nameCountry;
    /**
     * Rebuilt from m_YEAR/m_MONTH/m_DAY in initStartData, then advanced by one day on each tick.
     */
    private Calendar m_calendar;
    /**
     * A cancelled java.util.Timer cannot schedule again, so every pause or mode switch cancels
     * this one and nulls it, and a fresh Timer is created before RecoverTimer.
     */
    private Timer myTimer;
    /**
     * Industry dialogs. onPause calls SaveDataToBD on each one that is non-null.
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
     * Join buttons for the ten organizations. clickbuy tells them apart by view id, and
     * UpdateButton enables or disables them from the status fields.
     */
    private Button m_NATO_BTN, m_ODKB_BTN, m_OBSE_BTN, m_WTO_BTN,
            m_SHOS_BTN, m_OON_BTN, m_G7_BTN, m_SNG_BTN, m_ES_BTN, m_SovetEurope_BTN;
    /**
     * Animated shop button. A CountDownTimer replays it once every MS_COUNT_DOWN milliseconds (10
     * s), and COUNT_DOWN_INTERVAL only sets the unused tick rate.
     */
    private GifDrawable adAnimation;
    private CountDownTimer animationCountDownTimer;
    private static final int MS_COUNT_DOWN = 10000;
    private static final int COUNT_DOWN_INTERVAL = 500;
    /**
     * Grouping formats. "#,###" prints 1234567 as "1,234,567". "#,###.0" always keeps one decimal,
     * so 196.0753 prints as "196.1".
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private DecimalFormat DF_For_Money = new DecimalFormat("#,###");
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    /**
     * m_FirstLaunch tells SaveDataForOrganization to insert rather than update. m_InterOrgTraine
     * makes onResume show the tutorial dialog once.
     */
    private boolean m_FirstLaunch = false, m_InterOrgTraine = false;
    /**
     * One-off join fees. clickbuy checks them against m_MONEY, and onCreate prints them in the
     * costonce labels.
     */
    private int m_NATO_AMOUNT_CostOnce = 400000, m_ODKB_AMOUNT_CostOnce = 250000, m_OBSE_AMOUNT_CostOnce = 150000,
            m_WTO_AMOUNT_CostOnce = 250000, m_SHOS_AMOUNT_CostOnce = 150000, m_OON_AMOUNT_CostOnce = 500000, m_G7_AMOUNT_CostOnce = 250000,
            m_SNG_AMOUNT_CostOnce = 150000, m_ES_AMOUNT_CostOnce = 500000, m_SovetEurope_AMOUNT_CostOnce = 250000;
    /**
     * Daily costs. A successful join subtracts the matching value from m_PLUSPLUS for good, and
     * onCreate prints them as "amount/day" labels.
     */
    private int m_NATO_AMOUNT_CostDay = 8000, m_ODKB_AMOUNT_CostDay = 5000, m_OBSE_AMOUNT_CostDay = 3000,
            m_WTO_AMOUNT_CostDay = 5000, m_SHOS_AMOUNT_CostDay = 3000, m_OON_AMOUNT_CostDay = 10000,
            m_G7_AMOUNT_CostDay = 5000, m_SNG_AMOUNT_CostDay = 3000, m_ES_AMOUNT_CostDay = 10000, m_SovetEurope_AMOUNT_CostDay = 5000;
    /**
     * Membership flags, where 0 means not joined (button enabled) and any other value means joined
     * (button disabled). WTO, OON, ES and SovetEurope start at 1. These defaults are only written
     * to the database when the "organization" table has no row yet.
     */
    private int m_NATO_Status = 0, m_ODKB_Status = 0, m_OBSE_Status = 0, m_WTO_Status = 1, m_SHOS_Status = 0, m_OON_Status = 1,
            m_G7_Status = 0, m_SNG_Status = 0, m_ES_Status = 1, m_SovetEurope_Status = 1;
    /**
     * Created lazily on the first timer tick and then reused. AttackUs depends on
     * GeneralStaffArmy, so it is built after it.
     */
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;

    public InternationalOrganizations() {
    }

    /**
     * Sets up the full-screen layout, the ad animation, the audio service, the static price labels
     * and the join buttons. Timing and game state are deferred to onResume, which always follows
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws, so
        // this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.international_organizations);
        m_Context = this;
        // Loads the GIF in a stopped state with an unlimited loop count. The countdown timer later
        // switches it to single plays.
        GifImageView gifImageView = (GifImageView) findViewById(R.id.adButton);
        adAnimation = null;
        try {
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifImageView.setImageDrawable(adAnimation);
        // Tapping the animation opens Shop with extra type = 1.
        gifImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent InetentShop = new Intent(m_Context, Shop.class);
                InetentShop.putExtra("type", 1);
                m_Context.startActivity(InetentShop);
            }
        });
        // With no network the animated button and its companion image are hidden and the replay
        // timer is never started. Otherwise startTimer begins the 10-second replay cycle.
        if (!Connectivity.isConnected(m_Context)) {
            gifImageView.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            startTimer();
        }
        // Default city list. initStartData replaces it with the saved "city" column when a saved
        // row exists.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(this);

        // Asks the background audio service to start. On API levels above 27 the start is posted
        // to the main looper with a one-second delay instead of being issued directly. onPause and
        // onResume repeat the same pattern for TEXT_PAUSE and TEXT_RESUME.
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    Runnable r = new Runnable() {
                        public void run() {
                            startService(svc);
                        }
                    };
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(r, 1000);
                }
            });
        }

        m_parametrs = new Parametrs(this);
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        //Money
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(m_Context);
                builder2.setMessage(getResources().getString(R.string.help24));
                builder2.show();
            }
        });
        //Рейтинг
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(m_Context);
                builder2.setMessage(getResources().getString(R.string.help25));
                builder2.show();
            }
        });
        //Коррупция
        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(m_Context);
                builder2.setMessage(getResources().getString(R.string.help26));
                builder2.show();
            }
        });
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        // The initial icons show normal play mode, matching m_play = true. initStartData repaints
        // them from the saved buttonindex.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
        TextView m_costonce1 = (TextView) findViewById(R.id.costonce1);
        TextView m_costonce2 = (TextView) findViewById(R.id.costonce2);
        TextView m_costonce3 = (TextView) findViewById(R.id.costonce3);
        TextView m_costonce5 = (TextView) findViewById(R.id.costonce5);
        TextView m_costonce6 = (TextView) findViewById(R.id.costonce6);
        TextView m_costonce7 = (TextView) findViewById(R.id.costonce7);
        TextView m_costonce8 = (TextView) findViewById(R.id.costonce8);
        TextView m_costonce9 = (TextView) findViewById(R.id.costonce9);
        TextView m_costonce4 = (TextView) findViewById(R.id.costonce4);
        TextView m_costonce10 = (TextView) findViewById(R.id.costonce10);
        // Prices are fixed field values, so these labels are filled once. With DF_For_Money,
        // 400000 shows as "400,000".
        m_costonce1.setText(DF_For_Money.format(m_NATO_AMOUNT_CostOnce));
        m_costonce2.setText(DF_For_Money.format(m_ODKB_AMOUNT_CostOnce));
        m_costonce3.setText(DF_For_Money.format(m_OBSE_AMOUNT_CostOnce));
        m_costonce5.setText(DF_For_Money.format(m_WTO_AMOUNT_CostOnce));
        m_costonce6.setText(DF_For_Money.format(m_SHOS_AMOUNT_CostOnce));
        m_costonce7.setText(DF_For_Money.format(m_OON_AMOUNT_CostOnce));
        m_costonce8.setText(DF_For_Money.format(m_G7_AMOUNT_CostOnce));
        m_costonce9.setText(DF_For_Money.format(m_SNG_AMOUNT_CostOnce));
        m_costonce4.setText(DF_For_Money.format(m_ES_AMOUNT_CostOnce));
        m_costonce10.setText(DF_For_Money.format(m_SovetEurope_AMOUNT_CostOnce));
        TextView m_costday1 = (TextView) findViewById(R.id.costday1);
        TextView m_costday2 = (TextView) findViewById(R.id.costday2);
        TextView m_costday3 = (TextView) findViewById(R.id.costday3);
        TextView m_costday5 = (TextView) findViewById(R.id.costday5);
        TextView m_costday6 = (TextView) findViewById(R.id.costday6);
        TextView m_costday7 = (TextView) findViewById(R.id.costday7);
        TextView m_costday8 = (TextView) findViewById(R.id.costday8);
        TextView m_costday9 = (TextView) findViewById(R.id.costday9);
        TextView m_costday4 = (TextView) findViewById(R.id.costday4);
        TextView m_costday10 = (TextView) findViewById(R.id.costday10);
        m_costday1.setText(DF_For_Money.format(m_NATO_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        m_costday2.setText(DF_For_Money.format(m_ODKB_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        m_costday3.setText(DF_For_Money.format(m_OBSE_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        m_costday5.setText(DF_For_Money.format(m_WTO_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        m_costday6.setText(DF_For_Money.format(m_SHOS_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        m_costday7.setText(DF_For_Money.format(m_OON_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        m_costday8.setText(DF_For_Money.format(m_G7_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        m_costday9.setText(DF_For_Money.format(m_SNG_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        m_costday4.setText(DF_For_Money.format(m_ES_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        m_costday10.setText(DF_For_Money.format(m_SovetEurope_AMOUNT_CostDay) + "/" +
                getResources().getString(R.string.day3));
        // The view ids do not follow the field order: button4 is ES and button5 is WTO. clickbuy
        // uses the same mapping.
        m_NATO_BTN = (Button) findViewById(R.id.button1);
        m_ODKB_BTN = (Button) findViewById(R.id.button2);
        m_OBSE_BTN = (Button) findViewById(R.id.button3);
        m_WTO_BTN = (Button) findViewById(R.id.button5);
        m_SHOS_BTN = (Button) findViewById(R.id.button6);
        m_OON_BTN = (Button) findViewById(R.id.button7);
        m_G7_BTN = (Button) findViewById(R.id.button8);
        m_SNG_BTN = (Button) findViewById(R.id.button9);
        m_ES_BTN = (Button) findViewById(R.id.button4);
        m_SovetEurope_BTN = (Button) findViewById(R.id.button10);
        //Обучение
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor c = db.query("interorgtraine", null, null, null, null, null, null);
        if (c != null && c.getCount() < 1) {
            if (!c.moveToFirst()) {
                db.beginTransaction();
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("traine", 1);
                    db.insert("interorgtraine", null, cv);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                m_InterOrgTraine = true;
            }
        }
        if (c != null) {
            c.close();
        }
        //Страны
        GetDataForOrganization();
        UpdateButton();
    }

    /**
     * Rewinds the ad animation to its first frame and stops it while the screen is hidden. The
     * countdown keeps running and calls repeatAnimation again later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * True only until the first replay. onCreate stops the GIF and sets it, and repeatAnimation
     * clears it when it starts playback.
     */
    private boolean animationPaused;

    /**
     * Plays the ad GIF once. The first call starts the stopped drawable. Every call sets a single
     * loop and resets to frame 0, so each call gives exactly one pass.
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
     * Creates the countdown only once. Its onFinish replays the GIF and restarts the same
     * countdown, so the animation repeats every 10 s until onDestroy cancels it.
     */
    private void startTimer() {
        if (animationCountDownTimer == null) {
            animationCountDownTimer = new CountDownTimer(MS_COUNT_DOWN, COUNT_DOWN_INTERVAL) {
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
     * Marks the exit as intentional before MainActivity opens, so this activity's onPause and
     * onDestroy leave the music running.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        final Intent svc = new Intent(this, MainActivity.class);
        startActivity(svc);
    }

    /**
     * Drops pending UI posts and the animation countdown. The audio service is stopped only when
     * the activity was not left through one of the paths that set m_ButtonBackTouch.
     */
    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) animationCountDownTimer.cancel();
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class);
            stopService(svc);
        }
        super.onDestroy();
    }

    /**
     * Persists everything on leaving the screen. The timer is cancelled first so no tick changes
     * state after RecordMainData takes its snapshot. Each industry dialog that exists saves its
     * own data, and the membership flags are saved last.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (myTimer != null) myTimer.cancel();
        myTimer = null;
        RecordMainData();
        if (m_EPD != null) m_EPD.SaveDataToBD();
        if (m_ED != null) m_ED.SaveDataToBD();
        if (m_FMD != null) m_FMD.SaveDataToBD();
        if (m_FID != null) m_FID.SaveDataToBD();
        if (m_FUID != null) m_FUID.SaveDataToBD();
        if (m_GID != null) m_GID.SaveDataToBD();
        if (m_LID != null) m_LID.SaveDataToBD();
        if (m_MEDD != null) m_MEDD.SaveDataToBD();
        if (m_MLID != null) m_MLID.SaveDataToBD();
        if (m_NFD != null) m_NFD.SaveDataToBD();
        if (m_TID != null) m_TID.SaveDataToBD();
        if (m_CID != null) m_CID.SaveDataToBD();
        Log.e(TAG, "ONPAUSE");
        // The pause message goes to the audio service only when the app is being backgrounded, not
        // when another screen of the game is opening.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable r = new Runnable() {
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(r, 1000);
                    }
                });
            }
        }
        SaveDataForOrganization();
    }

    /**
     * Sends TEXT_RESUME to the audio service unless returning from an intentional exit, then
     * rebuilds a fresh Timer. initStartData must run before RecoverTimer because it restores the
     * mode flags and calendar and creates m_Manifestation and m_Zabastovka, which every tick uses
     * without a null check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable r = new Runnable() {
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(r, 1000);
                    }
                });
            }
        }
        // Cleared after the audio check so the next background transition is treated as leaving
        // the app unless something sets it again.
        m_ButtonBackTouch = false;
        myTimer = new Timer();
        initStartData();
        // When the saved mode is pause, no task is scheduled and the labels keep the values
        // initStartData drew.
        if (m_play || m_doubleplay) RecoverTimer();
        // One-time tutorial dialog, sized to 70 % of the visible window width. The flag is cleared
        // so later resumes skip it.
        if (m_InterOrgTraine) {
            final Dialog BlankPolice = new Dialog(m_Context);
            BlankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater ltInflater = LayoutInflater.from(m_Context);
            LinearLayout view = (LinearLayout) ltInflater.inflate(R.layout.traineinternationalorg, null, false);
            // get screen dimensions and set dialog width to 70% of screen width
            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            view.setMinimumWidth((int) (displayRectangle.width() * 0.7f));
            BlankPolice.setContentView(view);
            BlankPolice.show();
            m_InterOrgTraine = false;
        }
    }

    /**
     * Schedules the game tick on myTimer with no initial delay, then repeats every 3000 ms in
     * normal play or every 1000 ms in double speed. The heavy work and random rolls run on the
     * timer thread. Results are copied to final locals and applied in one runnable on the UI
     * thread. Callers must create myTimer first, because a cancelled Timer throws when scheduled.
     */
    private void RecoverTimer() {
        int DELAY = 3000;
        if (m_doubleplay) DELAY = 1000;
        InternationalOrganizations activity = this;
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // One tick equals one game day. Money and population grow by their per-tick rates,
                // and the date moves forward before it is formatted, so the first tick after
                // resume already shows the next day.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                m_calendar.add(Calendar.DATE, 1);
                String m_Procent2 = " (+";
                // Builds the "(+1,000)"-style suffix. For negative income the minus sign comes
                // from the number itself, so only "(" is used.
                if (m_PLUSPLUS < 0) m_Procent2 = " (";

                // The premium flags (rating, disaster, war) are read from this instance on every
                // tick, so it is created lazily on the first one.
                if (m_PremiumShop == null) m_PremiumShop = new PremiumShop(m_Context);

                String m_MONEY1 = MyApplication.foundStringNumber(m_MONEY) + m_Procent2 +
                        MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Population is shown in millions with four decimals before formatting. 196075347
                // becomes 196.0753 and is shown as "196.1" followed by the amount40 suffix.
                BigDecimal m_POPULATION_TMP = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                String m_POPULATION1 = DF_For_Popularity.format(m_POPULATION_TMP) + " " + getResources().getString(R.string.amount40);

                // PopularityDrop is built once from the population at the first tick. After that
                // its coefficient is subtracted from popularity on every tick.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                // The premium rating purchase pins popularity at 100 regardless of the drop.
                // Otherwise the value is clamped into 0..100.
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop==1) {
                    m_POPULARITY = 100;
                } else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }
                String m_POPULARITY1 = DF_For_Popularity.format(m_POPULARITY) + "%";

                // Formats the date as dd.mm.yyyy with zero padding. For day 5 of Calendar month 2
                // in 2016 this gives "05.03.2016". The saved fields are then refreshed from the
                // calendar so RecordMainData stores the advanced date.
                int month = m_calendar.get(Calendar.MONTH) + 1;
                String DATE = "";
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
                    DATE += "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                else DATE += String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                if (month < 10) DATE = DATE + "." + "0" + String.valueOf(month) + ".";
                else DATE = DATE + "." + String.valueOf(month) + ".";
                DATE = DATE + m_calendar.get(Calendar.YEAR);
                String finalDATE = DATE;
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                // Population per 50,000 people, truncated to an int, passed to MainNews. 196075347
                // / 50000 = 3921.5069, which becomes 3921.
                int m_count = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());

                String NEWS = "";
                // The counter runs 2 → news and reset to 0, then 0 → 1 → 2 → news. News therefore
                // arrives on every third tick and the label keeps the old text in between.
                if (m_CountForNews == 2) { //Выдавать новости раз в три дня
                    MainNews newsAll = new MainNews(m_Context, m_city, m_count, m_DAY, m_calendar.get(Calendar.MONTH) + 1);
                    NEWS = newsAll.getNews();
                    m_CountForNews = 0;
                } else m_CountForNews++;

                String finalNEWS = NEWS;
                // PopulationRegulation is built once, at the first tick, and sets the per-tick
                // population growth only then. Later ticks reuse that rate.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                // Shows each low-resource warning once per drop. Going below 30 % popularity sets
                // m_popularity and requests one dialog. The flag is cleared only once popularity
                // rises above 30, so at exactly 30 neither branch re-arms it. The population
                // warning uses PopulationForMinimum the same way.
                if (m_DialogHelpMinRes == null) m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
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
                // The adviser rolls its own probability each tick. When it fires, SearchId runs
                // here and its dialog is shown later on the UI thread.
                if (m_Adviser == null) m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                boolean m_STATUSADVISER = m_Adviser.GetProbability();
                if(m_STATUSADVISER) m_Adviser.SearchId();
                // Manifestation and Zabastovka roll on the timer thread, but their dialogs and
                // their money and popularity penalties are applied on the UI thread below.
                m_Manifestation.GetProbability();
                boolean m_Boolean = m_Manifestation.GetEvent();
                if (m_Boolean) m_Manifestation.GetString();
                m_Zabastovka.GetProbability();
                boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) m_Zabastovka.GetString();
                // Epidemic is created once with the income at that moment. GetProcent runs on
                // every tick, and statusEpidemic decides on the UI thread whether a dialog and
                // losses follow.
                if (m_Epidemic == null) m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                m_Epidemic.GetProcent();
                // The disaster percentage is recomputed from the current population only while it
                // is 0 and the premium disaster shield is not owned. Even then no disaster is
                // rolled.
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                int m_IndexCityDisaster = 0;
                String m_TitleDisaster = null;
                String[] m_CityDisaster = new String[0];
                boolean m_Status = false;
                if (m_PremiumShop.m_disastershop == 0) {
                    m_Status = m_Disaster.GetProbability();
                }
                int m_AmountDisaster = 0;
                double m_CostDisaster = 0.0;
                float m_PopularityDisaster = 0;
                // For a disaster, the cost, victim count, title and popularity change are read
                // now, and one city is picked at random from the comma-separated m_city. For
                // "A,B,C", nextInt(3) picks index 0, 1 or 2.
                if (m_Status) {
                    m_CostDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    m_AmountDisaster = m_Disaster.AmountPeople();
                    m_TitleDisaster = m_Disaster.getTitle();
                    m_PopularityDisaster = m_Disaster.getPopularity();
                    Random rand2 = new Random();
                    m_CityDisaster = m_city.split(",");
                    m_IndexCityDisaster = rand2.nextInt(m_CityDisaster.length);
                    //Создание города для вывода бедствия
                }

                //Вторжение в страну
                boolean m_Start = false;
                int m_Country = 0;
                boolean m_Dogovor = false;
                boolean m_ResultWar = false;

                // GeneralStaffArmy receives a one-based month, because m_MONTH follows Calendar's
                // zero-based months.
                if (m_GeneralStaffArmy == null) {
                    int tmp_War = m_MONTH;
                    tmp_War++;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, tmp_War, m_YEAR);
                }

                // AttackUs gets the current date on every tick before it rolls, so its checks see
                // the same day as the display.
                if (m_AttackUs == null)
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                // An invasion is only rolled without the premium war shield. A chosen country must
                // pass CheckCountryIs. If CheckCountryDogovor holds, the result is a defense
                // dialog and no battle. Otherwise AttackCountry decides between win and loss.
                if(m_PremiumShop.m_warshop==0 && m_AttackUs.GetRandom()) {
                    m_Country = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(m_Country)) {
                        m_Start = true;
                        m_Dogovor = m_AttackUs.CheckCountryDogovor(m_Country);
                        if(!m_Dogovor) m_ResultWar = m_AttackUs.AttackCountry(m_Country);
                    }
                }

                // The anonymous UI runnable can only capture effectively final locals, so every
                // per-tick result is copied into a final variable first.
                boolean finalStatus = m_Status;
                String finalTitleDisaster = m_TitleDisaster;
                int finalAmountDisaster = m_AmountDisaster;
                double finalCostDisaster = m_CostDisaster;
                String[] finalCityDisaster = m_CityDisaster;
                int finalIndexCityDisaster = m_IndexCityDisaster;
                float finalPopularityDisaster = m_PopularityDisaster;

                boolean finalStart = m_Start;
                int finalCountry = m_Country;
                boolean finalDogovor = m_Dogovor;
                boolean finalResultWar = m_ResultWar;
                // Everything from here on runs on the UI thread. It redraws the labels, then shows
                // event dialogs and applies their effects in a fixed order: protest, strike,
                // low-resource warnings, adviser, epidemic, war, disaster, then the two defeat
                // checks. Penalties applied here are clamped only on the next tick.
                uiHandler.post(new Runnable() { // вызываем в ui потоке
                    public void run() {
                        m_TV_Money.setText(m_MONEY1);
                        m_TV_Population.setText(m_POPULATION1);
                        m_TV_Popularity.setText(m_POPULARITY1);
                        // Red text marks popularity below 30 % or population below
                        // PopulationForMinimum. The same thresholds drive the warning dialogs.
                        if (m_POPULARITY < 30)
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        m_DATE_TV.setText(finalDATE);
                        // An empty NEWS means no news this tick, so the previous headline stays on
                        // screen.
                        if (!finalNEWS.equals("")) m_NEWS_TV.setText(finalNEWS);
                        // Protests cost both money and popularity, while strikes cost popularity
                        // only.
                        if (m_Boolean) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }
                        if (m_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }
                        // The show flag is cleared before the dialog appears, so one request
                        // produces exactly one dialog even if later ticks run.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        if(m_STATUSADVISER) m_Adviser.GetDialogAdvice();
                        // A false statusEpidemic means an outbreak this tick. Its dialog appears
                        // and its money, popularity and population losses are applied at once.
                        if(m_Epidemic.statusEpidemic==false) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // A lost war empties the treasury completely by subtracting m_MONEY from
                        // itself, then removes MyApplication.ProcentForWar popularity and the
                        // losing casualties. A won war costs casualties only.
                        if (finalStart) {
                            if (finalDogovor) m_AttackUs.DialogDefense(nameCountry[finalCountry]);
                            else {
                                if (finalResultWar) {
                                    m_AttackUs.DialogWin(nameCountry[finalCountry]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                }
                                else {
                                    m_AttackUs.DialogLose(nameCountry[finalCountry]);
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        // Disaster dialog at 60 % of the visible window width. Touching outside
                        // does not close it. The three texts fill the title, the city picked
                        // earlier, and the formatted victim count and cost.
                        if (finalStatus) {
                            final Dialog BlankPolice = new Dialog(m_Context);
                            BlankPolice.setCanceledOnTouchOutside(false);
                            BlankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater ltInflater = LayoutInflater.from(m_Context);
                            LinearLayout view = (LinearLayout) ltInflater.inflate(R.layout.dialogdisaster, null, false);
                            // get screen dimensions and set dialog width to 60% of screen width
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            view.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                            TextView TV = (TextView) view.findViewById(R.id.textView224);
                            TV.setText(finalTitleDisaster);
                            TV = (TextView) view.findViewById(R.id.textView230);
                            TV.setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalCityDisaster[finalIndexCityDisaster]));
                            TV = (TextView) view.findViewById(R.id.textView232);
                            TV.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmountDisaster)));
                            TV = (TextView) view.findViewById(R.id.textView234);
                            TV.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster)));
                            // Declining help (button21) loses the disaster's popularity amount and
                            // its victims.
                            View btnOne = view.findViewById(R.id.button21);
                            btnOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    BlankPolice.dismiss();
                                }
                            });
                            // The back key still cancels the dialog, and this handler charges the
                            // same popularity and population loss as declining.
                            BlankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    BlankPolice.dismiss();
                                }
                            });
                            // Paying (button22) subtracts the disaster cost and adds the same
                            // popularity amount instead, and the population is spared.
                            btnOne = view.findViewById(R.id.button22);
                            btnOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                    m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
                                    BlankPolice.dismiss();
                                }
                            });
                            BlankPolice.setContentView(view);
                            // Showing a dialog on a finishing activity fails, so the show is
                            // skipped when the activity is finishing and any exception is
                            // swallowed. The other dialogs in this runnable use the same guard.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    BlankPolice.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Defeat by population. The game is forced into pause and the timer
                        // cancelled so no more ticks run while the message is visible.
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer != null) myTimer.cancel();
                            myTimer = null;
                            //Уведомляем игрока
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation));
                            // Cancelling the defeat message resets the in-memory state, closes and
                            // deletes the game database, and relaunches the app's launch activity
                            // with CLEAR_TOP. m_ButtonBackTouch is set so the exit does not pause
                            // or stop the music.
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    //все обнуляем
                                    m_PLUSPLUS = 1000;
                                    m_pause = false;
                                    m_play = true;
                                    m_doubleplay = false;
                                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                    m_POPULARITY = 50f;

                                    m_POPULATION = new BigDecimal("196075347");

                                    m_POPULATION_PLUS = 50;
                                    m_YEAR = 2016;
                                    m_MONTH = 0;
                                    m_DAY = 1;
                                    if (myTimer != null) myTimer.cancel();
                                    myTimer = null;
                                    // The shared DBHelper is closed before deleteDatabase so the
                                    // file is not in use when it is removed.
                                    DBHelper.getInstance(m_Context).close();
                                    m_Context.deleteDatabase("DBBrazilSecond");
                                    m_ButtonBackTouch = true;
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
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
                        // Defeat by popularity (1 % or less). It follows the same pause-then-reset
                        // flow but chains two messages, and the reset only happens when the second
                        // one is cancelled.
                        if (m_POPULARITY <= 1) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer != null) myTimer.cancel();
                            myTimer = null;
                            //Уведомляем игрока
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.protest2)
                                    + getResources().getString(R.string.protest3)
                                    + getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(getResources().getString(R.string.protest5)
                                            + getResources().getString(R.string.protest6));
                                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface arg0) {
                                            //все обнуляем
                                            m_PLUSPLUS = 1000;
                                            m_pause = false;
                                            m_play = true;
                                            m_doubleplay = false;
                                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                            m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                            m_POPULARITY = 50f;

                                            m_POPULATION = new BigDecimal("196075347");

                                            m_POPULATION_PLUS = 50;
                                            m_YEAR = 2016;
                                            m_MONTH = 0;
                                            m_DAY = 1;
                                            if (myTimer != null) myTimer.cancel();
                                            myTimer = null;
                                            DBHelper.getInstance(m_Context).close();
                                            m_Context.deleteDatabase("DBBrazilSecond");
                                            m_ButtonBackTouch = true;
                                            Intent i = getBaseContext().getPackageManager()
                                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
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
        }, 0, DELAY);
    }

    /**
     * onClick target for the top bar. Pause cancels the timer. Play and double speed cancel the
     * timer, create a fresh one and call RecoverTimer with the new delay. The remaining ids open
     * the shop or the settings dialog. Choosing the mode that is already active does nothing,
     * which avoids stacking timer tasks.
     */
    @SuppressLint("NonConstantResourceId")
    public void TopMenu(View i) {
        switch (i.getId()) {
            case R.id.pause:
                if (!m_pause) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    if (myTimer != null) myTimer.cancel();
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
                    // The old Timer is cancelled and replaced, because RecoverTimer cannot
                    // schedule on a cancelled Timer.
                    if (myTimer != null) myTimer.cancel();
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
                    if (myTimer != null) myTimer.cancel();
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            // Opens the shop as an intentional exit, so onPause keeps the music playing.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
            // Settings dialog with restart, parameters, help and three external links. Each button
            // first dismisses this dialog and then opens its follow-up.
            case R.id.imageView:
                final Dialog BlankPolice = new Dialog(m_Context);
                BlankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater ltInflater = LayoutInflater.from(this);
                LinearLayout view = (LinearLayout) ltInflater.inflate(R.layout.dialogsettings, null, false);
                InternationalOrganizations activity = this;
                // Restart asks for confirmation in a second dialog at 60 % width. button22
                // confirms and button21 only closes it.
                Button btnRestart = (Button) view.findViewById(R.id.button10);
                btnRestart.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        BlankPolice.dismiss();
                        // init dialog
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater ltInflater = LayoutInflater.from(m_Context);
                        LinearLayout view = (LinearLayout) ltInflater.inflate(R.layout.dialogevent, null, false);
                        // get screen dimensions and set dialog width to 60% of screen width
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        view.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        TextView TV = (TextView) view.findViewById(R.id.textView230);
                        TV.setText(getResources().getString(R.string.restartmsg));
                        View btnOne = view.findViewById(R.id.button22);
                        // Confirmed restart. It zeroes money as well as the other values, closes
                        // and deletes the database, and relaunches the app. This is the same reset
                        // the defeat paths perform, apart from the money line.
                        btnOne.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                {
                                    //все обнуляем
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

                                    m_POPULATION_PLUS = 50;
                                    m_YEAR = 2016;
                                    m_MONTH = 0;
                                    m_DAY = 1;
                                    if (myTimer != null) myTimer.cancel();
                                    myTimer = null;
                                    DBHelper.getInstance(m_Context).close();
                                    m_Context.deleteDatabase("DBBrazilSecond");
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    m_ButtonBackTouch = true;
                                    startActivity(i);
                                    DialogRestart.dismiss();
                                }
                            }
                        });
                        btnOne = view.findViewById(R.id.button21);
                        btnOne.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(view);
                        DialogRestart.show();
                    }
                });
                // Parameters dialog at 80 % width. Each control flips the matching stored status
                // through m_parametrs and updates its own icon or checked state.
                Button btnParametrs = (Button) view.findViewById(R.id.button19);
                btnParametrs.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        BlankPolice.dismiss();
                        final Dialog BlankPolice = new Dialog(m_Context);
                        BlankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater ltInflater = LayoutInflater.from(m_Context);
                        LinearLayout view = (LinearLayout) ltInflater.inflate(R.layout.dialogparametrs, null, false);
                        // get screen dimensions and set dialog width to 80% of screen width
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        view.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
                        //Music
                        final ImageView ButtonMusic = (ImageView) view.findViewById(R.id.imageView52);
                        // The music icon shows off when the stored status is 0. Turning music on
                        // starts the service with TEXT_START using the same delayed-start pattern
                        // as onCreate, and turning it off stops the service.
                        if (m_parametrs.m_StatusMusic == 0)
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    if (Build.VERSION.SDK_INT <= 27) {
                                        startService(svc);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Runnable r = new Runnable() {
                                                    public void run() {
                                                        startService(svc);
                                                    }
                                                };
                                                Handler h = new Handler(Looper.getMainLooper());
                                                h.postDelayed(r, 1000);
                                            }
                                        });
                                    }
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                    final Intent svc = new Intent(activity, BackgroundAudioService.class);
                                    stopService(svc);
                                }
                            }
                        });
                        //MapOnOf
                        final ToggleButton ButtonMap = (ToggleButton) view.findViewById(R.id.toggleButton);
                        // Each toggle is initialised from the stored value. The map toggle is set
                        // checked only when its status is 1, and the economy-dialog toggle is
                        // unchecked only when its status is 0. Both otherwise keep their layout
                        // default.
                        if (m_parametrs.m_StatusMap == 1) ButtonMap.setChecked(true);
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
                        //EconomyOnOf
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) view.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0)
                            ButtonDialogEconomy.setChecked(false);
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
                        BlankPolice.setContentView(view);
                        BlankPolice.show();
                    }
                });
                // Help opens as an intentional exit so the music keeps playing.
                Button btnHelp = (Button) view.findViewById(R.id.button11);
                btnHelp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        BlankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        final Intent svc = new Intent(m_Context, Help.class);
                        startActivity(svc);
                    }
                });
                // External links open through ACTION_VIEW and leave the game without setting
                // m_ButtonBackTouch, so onPause pauses the music.
                View btnLink = view.findViewById(R.id.button5);
                btnLink.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        BlankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/game-page")));
                    }
                });
                btnLink = view.findViewById(R.id.button193);
                btnLink.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        BlankPolice.dismiss();
                        // Tries the store app's market: scheme first and falls back to the web
                        // page when no activity handles it.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });
                btnLink = view.findViewById(R.id.button12);
                btnLink.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        BlankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                    }
                });
                BlankPolice.setContentView(view);
                BlankPolice.show();
                break;
        }
    }

    /**
     * Restores the main state from the first row of "generalinfo" and redraws every label from it.
     * If the table has no row, the field defaults stay. In both cases the calendar is rebuilt from
     * m_YEAR/m_MONTH/m_DAY, and new Manifestation and Zabastovka objects are created with the
     * current income and city.
     */
    private void initStartData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor c = db.query("generalinfo", null, null, null, null, null, null);
        if (c != null) {
            // ставим позицию курсора на первую строку выборки
            // если в выборке нет строк, вернется false
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    int m_int;
                    // определяем номера столбцов по имени в выборке
                    int idColIndexButtonIndex = c.getColumnIndex("buttonindex");
                    int idColMoneyIndex = c.getColumnIndex("money");
                    int idColPlusIndex = c.getColumnIndex("plusplus");
                    int idColCityIndex = c.getColumnIndex("city");
                    int idColPopularityIndex = c.getColumnIndex("popularity");
                    int idColPopulationIndex = c.getColumnIndex("population");
                    int idColPopulationPlusIndex = c.getColumnIndex("populationplus");
                    int idColYearIndex = c.getColumnIndex("year");
                    int idColMonthIndex = c.getColumnIndex("month");
                    int idColDayIndex = c.getColumnIndex("day");

                    // buttonindex 1 restores pause and 2 restores normal play. Any other value,
                    // including the 3 that RecordMainData writes, restores double speed. onResume
                    // then starts the timer only for play or double speed.
                    m_int = c.getInt(idColIndexButtonIndex);
                    if (m_int == 1) {
                        m_pause = true;
                        m_play = false;
                        m_doubleplay = false;
                        m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                        m_play_IV.setImageResource(R.mipmap.ic_play);
                        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    } else if (m_int == 2) {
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
                    // Money and population are stored as text and parsed back into BigDecimal, so
                    // their exact values survive the save and reload.
                    m_MONEY = new BigDecimal(c.getString(idColMoneyIndex));
                    m_PLUSPLUS = c.getDouble(idColPlusIndex);
                    m_POPULARITY = c.getFloat(idColPopularityIndex);

                    m_city = c.getString(idColCityIndex);
                    m_POPULATION = new BigDecimal(c.getString(idColPopulationIndex));
                    m_POPULATION_PLUS = c.getFloat(idColPopulationPlusIndex);
                    m_YEAR = c.getInt(idColYearIndex);
                    m_MONTH = c.getInt(idColMonthIndex);
                    m_DAY = c.getInt(idColDayIndex);


                    String m_PLUSPLUS1 = " (+";
                    if (m_PLUSPLUS < 0) m_PLUSPLUS1 = " (";

                    // Applies the same clamp as the timer tick, including the premium rating pin
                    // at 100, so a saved out-of-range value is corrected before it is displayed.
                    if (m_POPULARITY < 0) m_POPULARITY = 0;
                    if (m_PremiumShop == null) m_PremiumShop = new PremiumShop(m_Context);
                    if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) m_POPULARITY = 100;

                    if (m_POPULARITY < 30)
                        m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                    if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                        m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                    else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));

                    String m_MONEY1 = MyApplication.foundStringNumber(m_MONEY) + m_PLUSPLUS1 +
                            MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                    // Uses the same millions formatting and dd.mm.yyyy date format as each tick,
                    // so the screen looks identical before the first tick runs.
                    BigDecimal m_POPULATION_TMP = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                    String m_POPULATION1 = DF_For_Popularity.format(m_POPULATION_TMP) + " " + getResources().getString(R.string.amount40);
                    String m_POPULARITY1 = DF_For_Popularity.format(m_POPULARITY) + "%";

                    int month = m_MONTH + 1;
                    String DATE = "";
                    if (m_DAY < 10) DATE += "0" + String.valueOf(m_DAY);
                    else DATE += String.valueOf(m_DAY);
                    if (month < 10) DATE = DATE + "." + "0" + String.valueOf(month) + ".";
                    else DATE = DATE + "." + String.valueOf(month) + ".";
                    DATE = DATE + m_YEAR;

                    m_TV_Money.setText(m_MONEY1);
                    m_TV_Population.setText(m_POPULATION1);
                    m_TV_Popularity.setText(m_POPULARITY1);
                    m_DATE_TV.setText(DATE);
                }
            }
            c.close(); // закрываем курсор
        }
        // clear() zeroes every calendar field, including the time of day, before the saved date is
        // set, so adding one day per tick moves only the date.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Rebuilt on every resume with the income just loaded, so protest and strike amounts
        // follow the current m_PLUSPLUS.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Writes the main state into the "generalinfo" row with id = 1 inside one transaction. It only
     * updates, so it relies on that row already existing, and a missing row means nothing is
     * stored.
     */
    private void RecordMainData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // Encodes the mode for initStartData: 1 for pause, 2 for play, 3 for double speed.
            if (m_pause) cv.put("buttonindex", 1);
            else if (m_play)
                cv.put("buttonindex", 2);
            else cv.put("buttonindex", 3);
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
     * Join handler shared by the ten buttons. A join needs money of at least the one-off fee and
     * income strictly above the daily cost. Both passing charges the fee at once, even if the
     * following roll fails. On success the daily cost is removed from m_PLUSPLUS for good, the
     * status becomes 1 and the buttons are repainted. The chosen message is then shown.
     */
    public void clickbuy(View v) {
        String T = "";
        switch (v.getId()) {
            case R.id.button3:
                // Money check first (message internationalorg12 when short), then income check
                // (internationalorg13). For example, with 500,000 money and 20,000 income, joining
                // NATO passes both checks: 500,000 − 400,000 ≥ 0 and 20,000 − 8,000 > 0.
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_OBSE_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_OBSE_AMOUNT_CostDay > 0) {
                        // The fee is charged before the roll, so a refusal (internationalorg16)
                        // still costs the full one-off amount.
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_OBSE_AMOUNT_CostOnce)));
                        // The join succeeds when nextInt(5000) is below GetBorder(). With 20,000
                        // income the border is 200, so the chance is 200/5000 = 4 %, and a success
                        // leaves income at 12,000.
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_OBSE_AMOUNT_CostDay;
                            m_OBSE_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);

                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
            case R.id.button1:
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_NATO_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_NATO_AMOUNT_CostDay > 0) {
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_NATO_AMOUNT_CostOnce)));
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_NATO_AMOUNT_CostDay;
                            m_NATO_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);
                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
            case R.id.button4:
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_ES_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_ES_AMOUNT_CostDay > 0) {
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_ES_AMOUNT_CostOnce)));
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_ES_AMOUNT_CostDay;
                            m_ES_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);
                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
            case R.id.button2:
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_ODKB_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_ODKB_AMOUNT_CostDay > 0) {
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_ODKB_AMOUNT_CostOnce)));
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_ODKB_AMOUNT_CostDay;
                            m_ODKB_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);
                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
            case R.id.button5:
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_WTO_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_WTO_AMOUNT_CostDay > 0) {
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_WTO_AMOUNT_CostOnce)));
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_WTO_AMOUNT_CostDay;
                            m_WTO_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);
                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
            case R.id.button6:
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_SHOS_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_SHOS_AMOUNT_CostDay > 0) {
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_SHOS_AMOUNT_CostOnce)));
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_SHOS_AMOUNT_CostDay;
                            m_SHOS_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);
                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
            case R.id.button7:
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_OON_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_OON_AMOUNT_CostDay > 0) {
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_OON_AMOUNT_CostOnce)));
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_OON_AMOUNT_CostDay;
                            m_OON_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);
                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
            case R.id.button8:
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_G7_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_G7_AMOUNT_CostDay > 0) {
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_G7_AMOUNT_CostOnce)));
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_G7_AMOUNT_CostDay;
                            m_G7_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);
                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
            case R.id.button9:
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_SNG_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_SNG_AMOUNT_CostDay > 0) {
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_SNG_AMOUNT_CostOnce)));
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_SNG_AMOUNT_CostDay;
                            m_SNG_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);
                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
            case R.id.button10:
                if (m_MONEY.subtract(new BigDecimal(String.valueOf(m_SovetEurope_AMOUNT_CostOnce))).
                        compareTo(BigDecimal.ZERO) >= 0) {
                    if (m_PLUSPLUS - m_SovetEurope_AMOUNT_CostDay > 0) {
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_SovetEurope_AMOUNT_CostOnce)));
                        if (rand.nextInt(5000) < GetBorder()) {
                            m_PLUSPLUS = m_PLUSPLUS - m_SovetEurope_AMOUNT_CostDay;
                            m_SovetEurope_Status = 1;
                            T = m_Context.getResources().getString(R.string.internationalorg15);
                            UpdateButton();
                        } else
                            T = m_Context.getResources().getString(R.string.internationalorg16);
                    } else T = m_Context.getResources().getString(R.string.internationalorg13);
                } else T =
                        m_Context.getResources().getString(R.string.internationalorg12);
                break;
        }
        // T stays empty only when the view id matches none of the ten buttons, and then no dialog
        // is shown.
        if (!T.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            builder.setMessage(T);
            builder.show();
        }
    }

    /**
     * Join threshold for clickbuy: the income divided by 100, truncated and capped at 1000. An
     * income of 1,000 gives 10 (a 0.2 % chance out of 5000), 50,000 gives 500 (10 %), and 100,000
     * or more gives the 20 % maximum. A negative income gives a negative border, which never
     * succeeds.
     */
    private int GetBorder() {
        int end = 1000;
        int tmp = (int) (m_PLUSPLUS / 100);
        if (tmp > end) tmp = end;
        return tmp;
    }

    /**
     * Repaints all ten buttons from the status fields. Status 0 leaves the button enabled with the
     * join text (internationalorg0). Any other value disables it with the joined text
     * (internationalorg11), so a joined organization cannot be bought again.
     */
    private void UpdateButton() {
        if (m_NATO_Status == 0) {
            m_NATO_BTN.setEnabled(true);
            m_NATO_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_NATO_BTN.setEnabled(false);
            m_NATO_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
        if (m_ODKB_Status == 0) {
            m_ODKB_BTN.setEnabled(true);
            m_ODKB_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_ODKB_BTN.setEnabled(false);
            m_ODKB_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
        if (m_OBSE_Status == 0) {
            m_OBSE_BTN.setEnabled(true);
            m_OBSE_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_OBSE_BTN.setEnabled(false);
            m_OBSE_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
        if (m_WTO_Status == 0) {
            m_WTO_BTN.setEnabled(true);
            m_WTO_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_WTO_BTN.setEnabled(false);
            m_WTO_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
        if (m_SHOS_Status == 0) {
            m_SHOS_BTN.setEnabled(true);
            m_SHOS_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_SHOS_BTN.setEnabled(false);
            m_SHOS_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
        if (m_OON_Status == 0) {
            m_OON_BTN.setEnabled(true);
            m_OON_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_OON_BTN.setEnabled(false);
            m_OON_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
        if (m_G7_Status == 0) {
            m_G7_BTN.setEnabled(true);
            m_G7_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_G7_BTN.setEnabled(false);
            m_G7_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
        if (m_SNG_Status == 0) {
            m_SNG_BTN.setEnabled(true);
            m_SNG_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_SNG_BTN.setEnabled(false);
            m_SNG_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
        if (m_ES_Status == 0) {
            m_ES_BTN.setEnabled(true);
            m_ES_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_ES_BTN.setEnabled(false);
            m_ES_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
        if (m_SovetEurope_Status == 0) {
            m_SovetEurope_BTN.setEnabled(true);
            m_SovetEurope_BTN.setText(getResources().getString(R.string.internationalorg0));
        } else {
            m_SovetEurope_BTN.setEnabled(false);
            m_SovetEurope_BTN.setText(getResources().getString(R.string.internationalorg11));
        }
    }

    /**
     * Loads the ten membership flags from the first row of "organization". When the table is
     * empty, the field defaults are kept and written as a new row through SaveDataForOrganization,
     * and later saves update that row.
     */
    private void GetDataForOrganization() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor c = db.query("organization", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int idColNato = c.getColumnIndex("nato");
            int idColOdkb = c.getColumnIndex("odkb");
            int idColObse = c.getColumnIndex("obse");
            int idColWto = c.getColumnIndex("wto");
            int idColShos = c.getColumnIndex("shos");
            int idColOon = c.getColumnIndex("oon");
            int idColG7 = c.getColumnIndex("gigantseven");
            int idColSng = c.getColumnIndex("sng");
            int idColEs = c.getColumnIndex("europeunited");
            int idColSovetEurope = c.getColumnIndex("soveteurope");
            m_NATO_Status = c.getInt(idColNato);
            m_ODKB_Status = c.getInt(idColOdkb);
            m_OBSE_Status = c.getInt(idColObse);
            m_WTO_Status = c.getInt(idColWto);
            m_SHOS_Status = c.getInt(idColShos);
            m_OON_Status = c.getInt(idColOon);
            m_G7_Status = c.getInt(idColG7);
            m_SNG_Status = c.getInt(idColSng);
            m_ES_Status = c.getInt(idColEs);
            m_SovetEurope_Status = c.getInt(idColSovetEurope);
        } else {
            // Setting m_FirstLaunch makes the save below use insert, and the save clears the flag
            // again so every later save uses update.
            m_FirstLaunch = true;
            SaveDataForOrganization();
        }
        if (c != null) {
            c.close(); // закрываем курсор
        }
    }

    /**
     * Writes the membership flags in one transaction. It inserts only on the first launch and
     * otherwise updates the row with id = 1, which matches the row the first insert creates in an
     * empty table.
     */
    private void SaveDataForOrganization() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("nato", m_NATO_Status);
            cv.put("odkb", m_ODKB_Status);
            cv.put("obse", m_OBSE_Status);
            cv.put("wto", m_WTO_Status);
            cv.put("shos", m_SHOS_Status);
            cv.put("oon", m_OON_Status);
            cv.put("gigantseven", m_G7_Status);
            cv.put("sng", m_SNG_Status);
            cv.put("europeunited", m_ES_Status);
            cv.put("soveteurope", m_SovetEurope_Status);
            if (m_FirstLaunch) {
                db.insert("organization", null, cv);
                m_FirstLaunch = false;
            } else db.update("organization", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Created on the first timer tick from the population at that moment and reused afterwards. It
     * supplies the per-tick popularity drop.
     */
    private PopularityDrop m_PopularityDrop = null;

}
