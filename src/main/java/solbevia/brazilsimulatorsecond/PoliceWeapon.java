/*
 * Runs the main game screen: a timed loop advances the in-game date one day per tick, grows money
 * and population, and rolls random events whose dialogs change those totals. onResume loads the
 * saved state from the "generalinfo" table, recreates the calendar and event objects, and starts a
 * java.util.Timer, and onPause cancels it and writes the state back, so initStartData must run
 * before RecoverTimer. Each tick first computes values on the timer thread, then posts one
 * runnable to uiHandler that updates the views, shows dialogs and applies event effects. Two tabs
 * host PoliceWeaponFirst and PoliceWeaponSecond, which are refreshed every tick and saved on tab
 * switch and pause, and a settings menu can wipe the database and relaunch the app.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Holds all game totals as fields that the timer thread, the main-thread runnables and the dialog
 * callbacks all read and change, so these fields are the state the whole screen shares.
 */
public class PoliceWeapon extends Activity {

    /**
     * Log tag, used only for the Log.e calls in onPause and in the disaster branch of the tick.
     */
    private String TAG = "PoliceWeapon";

    /**
     * Header labels for money, population and popularity, filled both by initStartData and by
     * every tick, and each also opens a help dialog when tapped.
     */
    private TextView m_TV_Money,  m_TV_Population , m_TV_Popularity;
    private TextView m_DATE_TV , m_NEWS_TV;
    private Context m_Context;
    /**
     * Set when the user leaves through this screen's own navigation (back, shop, help, restart).
     * While it is true, onPause and onResume send no pause or resume message to the audio service,
     * and onDestroy does not stop it. onResume clears it again.
     */
    private boolean m_ButtonBackTouch = false;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    /**
     * Speed mode; exactly one of the three is meant to be true. RecordMainData stores them as
     * buttonindex 1, 2 or 3, and initStartData maps that value back.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    /**
     * Ticks the simulation. A cancelled Timer cannot be reused, so every path that stops it also
     * sets it to null, and every path that restarts it creates a new Timer before calling
     * RecoverTimer.
     */
    private Timer myTimer;
    /**
     * Content objects of the two tabs, built on demand. Each tick refreshes whichever of them
     * exists, and pausing saves both to the database.
     */
    private PoliceWeaponFirst m_PWF;
    private PoliceWeaponSecond m_PWS;
    private Disaster m_Disaster;
    private String [] nameCountry;
    private Parametrs m_parametrs;
    /**
     * Treasury total. It gains m_PLUSPLUS every tick and loses money to events, war defeats and
     * disaster payments, and it is saved as a string so no precision is lost.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Starting population, also restored by every reset path. It is a BigDecimal, so the scale it
     * picks up from additions affects the later divide calls.
     */
    private BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Popularity percentage. Each tick clamps it to the range 0 to 100, and event handlers on the
     * main thread can push it outside that range until the next tick clamps it again.
     */
    private float m_POPULARITY = 50f;
    /**
     * Added to the population every tick. After the first tick it is replaced, once per activity
     * instance, by the value PopulationRegulation returns.
     */
    private float m_POPULATION_PLUS = 50f;
    /**
     * Daily money change, added each tick and shown in brackets after the money total. Its sign
     * picks the "(+" or "(" prefix.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * Date parts mirrored from m_calendar after each tick so that RecordMainData can save them.
     * m_MONTH is zero-based as in Calendar, so 0 means January.
     */
    public int m_YEAR = 2016;
    public int m_MONTH = 0;
    public int m_DAY  = 1;
    /**
     * Game calendar, rebuilt from m_YEAR, m_MONTH and m_DAY in initStartData. It must exist before
     * the first tick, because the tick advances it by one day.
     */
    private Calendar m_calendar;
    /**
     * Comma-separated list of city names, taken from resources and then overwritten by the saved
     * value. The disaster branch splits it to pick one city at random.
     */
    private String  m_city ;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    /**
     * Starts at 2, so the very first tick produces a news line. After that the counter cycles 0,
     * 1, 2, and news is generated on every third tick.
     */
    private int m_CountForNews = 2;
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Economy sector dialogs, each created lazily on the first tick and then reused. Each tick
     * passes the current date to them, and onPause saves every one that exists.
     */
    private ChemicalIndustryDialog m_CID  = null;
    private ElectricalpowerDialog m_EPD=null;
    private EngineeringDialog m_ED=null;
    private FerrousMetallurgyDialog m_FMD=null;
    private FoodIndestryDialog m_FID=null;
    private FuelIndustryDialog m_FUID=null;
    private GlassIndustryDialog m_GID=null;
    private LightIndustryDialog m_LID=null;
    private MedicalDialog m_MEDD=null;
    private MilitaryIndustryDialog m_MLID=null;
    private NonFerrousMetallDialog m_NFD=null;
    private TimberIndustryDialog m_TID=null;
    /**
     * True until the first onResume has built the first tab's content. After that, the tab
     * listener is responsible for rebuilding tab content.
     */
    private boolean m_StartLaunch = true;
    /**
     * Created on the first tick with a one-based month and handed to AttackUs, which keeps using
     * that same instance.
     */
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private Epidemic m_Epidemic = null;
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    /**
     * Looping ad animation. It starts paused, and the ten-second count-down timer replays it.
     */
    private GifDrawable adAnimation;
    /**
     * Created only when the device is online. Its onFinish restarts the timer, so the animation
     * replays every ten seconds until onDestroy cancels it.
     */
    private CountDownTimer animationCountDownTimer;
    /**
     * Created when the activity is constructed on the main thread, so the runnables posted to it
     * from the timer thread run on the UI thread. onDestroy removes everything still queued on it.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Helpers created lazily inside the tick and kept for the life of this activity instance, so
     * their constructor arguments reflect the state at the first tick.
     */
    private Adviser m_Adviser = null;
    private PremiumShop m_PremiumShop = null;
    private PopulationRegulation m_PopulationRegulation = null;
    /**
     * Built once with the population at the first tick. Its rating coefficient is then subtracted
     * from popularity on every tick.
     */
    private PopularityDrop m_PopularityDrop;
    /**
     * Tracks whether the low-popularity and low-population warnings were already shown, so that
     * each warning appears once per drop below its threshold.
     */
    private DialogHelpMinRes m_DialogHelpMinRes = null;
    /**
     * True while the ad animation has never been started. The first replay starts it and clears
     * the flag.
     */
    private boolean animationPaused=false;
    /**
     * Sets up a full-screen, always-on window, the ad button, the background music, two tabs and
     * the header views. Game data is not loaded here; onResume loads it, because onResume runs
     * again after every return to this screen.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.police_weapon);
        m_Context = this;

        // The ad button opens the Shop activity with extra "type" = 1. If decoding the GIF fails,
        // the view gets a null drawable but keeps its click listener.
        final GifImageView gifImageViewOut = (GifImageView) findViewById(R.id.adButton);
        adAnimation = null;
        try {
            // Loop count 0 means the animation loops forever once started. It is stopped right
            // away, and repeatAnimation later switches it to a single loop on each replay.
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused=true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifImageViewOut.setImageDrawable(adAnimation);
        gifImageViewOut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });


        // When offline, the ad button and its companion image are hidden and no replay timer is
        // created, so repeatAnimation is never triggered.
        if(!Connectivity.isConnected(m_Context)){
            gifImageViewOut.setVisibility(View.GONE);
            (findViewById(R.id.imageView212)).setVisibility(View.GONE);
        }else{
            startTimer();
        }

        // Default city list. initStartData replaces it with the saved value when a saved row
        // exists.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);

        // Asks the audio service to start. On API levels above 27 the start is posted to the main
        // looper with a 1000 ms delay instead of being made immediately.
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status" , "TEXT_START");
        // The same version split and one-second delay are repeated in onPause, onResume and the
        // music toggle.
        if (Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            startService(svc);
                        }
                    };
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(runnable, 1000);
                }
            });
        }


        // Two tabs share one TabHost: "tag1" shows R.id.linearLayout and "tag2" shows
        // R.id.linearLayout2. Both content views are ScrollViews that the tab objects fill.
        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost); //главный таб 1
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1"); //1

        tabSpec.setIndicator(getResources().getString(R.string.tabwidget13));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        TabHost.TabSpec tabSpec1 =  tabHost.newTabSpec("tag2");    //2
        tabSpec1.setIndicator(getResources().getString(R.string.tabwidget11));
        tabSpec1.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec1);

        // Fixes every tab indicator at 30 dp, converted to pixels through the display density; for
        // example, a density of 2.0 gives 60 px. The first tab's title starts white and the other
        // teal, matching the colors the listener sets when tabs change.
        for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
        {
            // The product is truncated by the int cast, so a density of 1.5 gives exactly 45 px,
            // and 2.625 gives 78.75, stored as 78.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //TabIndicator Title
            if (i==0){
                tv.setTextColor(Color.parseColor("#ffffff"));
            }else{
                tv.setTextColor(Color.parseColor("#00899a"));
            }

        }
        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout);
        final ScrollView MainLayout2 = (ScrollView) findViewById(R.id.linearLayout2);
        final PoliceWeapon m_PoliceWeapon = this;
        // Every tab change builds a fresh content object for the tab being entered, fills it, and
        // then saves the object of the tab being left. The old reference for the entered tab is
        // replaced, so state is carried over only through the database.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            public void onTabChanged(String tabId)
            {
                if ("tag1".equals(tabId))
                {

                    ((TextView)  tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView)  tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));

                    // Built on the first tab's ScrollView with this activity as its owner, then
                    // given both a building refresh and a text refresh before it is shown.
                    m_PWF = new PoliceWeaponFirst(m_Context,MainLayout,m_PoliceWeapon);
                    m_PWF.UpdateDataBuilding();
                    m_PWF.UpdateDataText();
                    if(m_PWS != null){
                        m_PWS.SaveDataToBD();
                    }
                }
                else
                {

                    ((TextView)  tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView)  tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));

                    // Mirror of the first-tab branch; any tab id other than "tag1" lands here.
                    m_PWS = new PoliceWeaponSecond(m_Context,MainLayout2,m_PoliceWeapon);
                    m_PWS.UpdateDataBuilding();
                    m_PWS.UpdateDataText();
                    if(m_PWF != null) {
                        m_PWF.SaveDataToBD();
                    }
                }
            }
        });
        // The first tab's content is not built here. onResume builds it on the first launch,
        // guarded by m_StartLaunch.
        tabHost.setCurrentTabByTag("tag1");

        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);

        // Holds the user settings for music, map and economy dialogs. The settings dialog changes
        // them, and the tick reads m_StatusDialogEconomy.
        m_parametrs = new Parametrs(m_Context);

        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        m_TV_Money =(TextView) findViewById(R.id.textView);
        m_TV_Population  = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity  = (TextView) findViewById(R.id.textView2);

        // Each of the three header values opens a plain message dialog with its own help string.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                ab.setMessage(getResources().getString(R.string.help24));
                ab.show();
            }
        });

        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                ab.setMessage(getResources().getString(R.string.help25));
                ab.show();
            }
        });

        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                ab.setMessage(getResources().getString(R.string.help26));
                ab.show();
            }
        });

        // Date and news labels. The date is refreshed every tick, and the news label only on ticks
        // that produced news.
        m_DATE_TV  = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);

    }

    /**
     * Rewinds the ad animation to its first frame and stops it when the screen is no longer
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }


    /**
     * Called every ten seconds by the count-down timer. The first call starts the paused
     * animation, and every call then sets one loop and resets it so it plays through once.
     */
    public void repeatAnimation(){
        if(animationPaused){
            animationPaused = false;
            adAnimation.start();
        }
        // Setting the loop count to 1 and resetting means each call plays the GIF exactly once,
        // instead of looping forever as set in onCreate.
        adAnimation.setLoopCount(1);
        adAnimation.reset();
    }

    /**
     * Creates the replay timer only once, so calling this again cannot start a second timer. Its
     * 500 ms ticks do nothing; only onFinish after 10000 ms acts.
     */
    private void startTimer(){
        if(animationCountDownTimer==null){
            // Lasts 10000 ms and ticks every 500 ms. The tick callback is empty, so only the
            // finish callback matters.
            animationCountDownTimer=new CountDownTimer(10000,500) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // Restarting the same timer from onFinish makes the ten-second cycle repeat
                    // indefinitely.
                    repeatAnimation();
                    animationCountDownTimer.start();
                }
            }.start();
        }
    }


    /**
     * Marks the exit as one made through this screen's own navigation, so the audio service is
     * neither paused nor stopped, then opens MainActivity.
     */
    public void onBackPressed() { //Нажатие кнопки back
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    /**
     * Drops any tick runnables still queued on uiHandler and stops the ad replay timer. The music
     * service is stopped only when the screen is closing without the back flag set.
     */
    public void onDestroy(){
        // A null token removes every callback and message on this handler, including any tick
        // runnables that are still pending.
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
        }

        // The back and navigation paths set m_ButtonBackTouch, so music keeps playing when the
        // user moves to another screen of the game.
        if(!m_ButtonBackTouch) {
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }

    /**
     * Stops the simulation and saves everything. It sends a pause message to the audio service
     * unless the user is navigating away through this screen's own buttons.
     */
    @Override
    protected void onPause() {
        super.onPause();  // Always call the superclass method first

        // Skipped when m_ButtonBackTouch is set, so moving between game screens does not interrupt
        // the music.
        if(!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {

                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable runnable = new Runnable() {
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

        // Cancelling stops future ticks but cannot undo a runnable already posted to uiHandler, so
        // such a runnable may still change the totals after this save.
        if (myTimer != null)  {myTimer.cancel();}
        myTimer = null;
        // Writes the header totals, speed mode and date to row id 1 of "generalinfo" before saving
        // each sector and tab object.
        RecordMainData();
        // Only sectors and tabs that were actually created during this session are saved. Ones
        // never built have nothing to write.
        if(m_EPD != null){   m_EPD.SaveDataToBD();}
        if(m_ED != null) {m_ED.SaveDataToBD();}
        if(m_FMD != null) {m_FMD.SaveDataToBD();}
        if(m_FID != null) {m_FID.SaveDataToBD();}
        if(m_FUID != null) {m_FUID.SaveDataToBD();}
        if(m_GID != null) {m_GID.SaveDataToBD();}
        if(m_LID != null) {m_LID.SaveDataToBD();}
        if(m_MEDD != null) {m_MEDD.SaveDataToBD();}
        if(m_MLID != null) {m_MLID.SaveDataToBD();}
        if(m_NFD != null) {m_NFD.SaveDataToBD();}
        if(m_TID != null) {m_TID.SaveDataToBD();}
        if(m_CID != null) {m_CID.SaveDataToBD();}
        Log.e(TAG, "ONPAUSE");
        // Both tab objects may exist because each tab switch creates one and neither is cleared,
        // so both get saved here.
        if (m_PWF!=null) { m_PWF.SaveDataToBD();   }
        if (m_PWS != null) {  m_PWS.SaveDataToBD(); }
    }

    /**
     * Resumes music unless the user came back through in-game navigation, clears the navigation
     * flag, reloads the saved state, and restarts ticking when the saved speed is play or double
     * play.
     */
    @Override
    protected void onResume()  { //Обработка выхода из приложения и возврат, в случае отсутсвия нажатия Back
        super.onResume();
        // Only resumes the audio service when the pause was a real app switch and not in-game
        // navigation.
        if(!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {

                runOnUiThread(new Runnable() {
                    public void run() {
                        Runnable runnable = new Runnable() {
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

        // Cleared here so that a later app switch again pauses and resumes the music.
        m_ButtonBackTouch = false;

        // A new Timer is needed because onPause cancelled the previous one. It is created even
        // when the saved mode is pause, but then nothing is scheduled on it.
        myTimer = new Timer();
        // Must run before RecoverTimer, because it builds m_calendar, m_Manifestation and
        // m_Zabastovka, which the tick uses on its first run.
        initStartData();
        // In pause mode no task is scheduled, so the totals stay frozen until the play or double
        // play button is tapped.
        if(m_play || m_doubleplay) {RecoverTimer();}
        // Builds the first tab's content only on the first resume of this activity instance. Later
        // resumes keep the existing tab objects.
        if(m_StartLaunch) {
            ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout);
            m_PWF = new PoliceWeaponFirst(m_Context,MainLayout,this);
            m_PWF.UpdateDataBuilding();
            m_PWF.UpdateDataText();
            m_StartLaunch = false;
        }
    }

    /**
     * Schedules the daily tick on myTimer with no initial delay, so the first tick runs
     * immediately. The tick advances money, population and the date, rolls all events on the timer
     * thread, then posts one runnable that updates the views, shows dialogs and applies the
     * events' effects. The caller must have set myTimer to a new Timer first.
     */
    private void RecoverTimer(){

        long millisec;

        // Double play ticks every 1000 ms and normal play every 3000 ms, so one game day passes
        // three times faster in double play.
        if (m_doubleplay){
            millisec = 1000;
        }else{
            millisec = 3000;
        }
        final PoliceWeapon activity = this;
        // The task body runs on the Timer's own thread. Only the work inside uiHandler.post below
        // runs on the main thread.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Both additions go through decimal strings. For example, a population of
                // 196075347 plus "50.0" gives 196075397.0, with scale 1.
                m_MONEY =  m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION =  m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Calendar.add rolls the month and year over, so 31.12.2016 becomes 01.01.2017.
                m_calendar.add(Calendar.DATE, 1);

                int month;
                // Positive and zero values get an explicit plus, and negative values keep their
                // own minus sign, so the result reads "(+1000)" or "(-500)" around whatever text
                // foundStringNumberDouble produces.
                String sign = " (+";
                if(m_PLUSPLUS < 0){
                    sign = " (";
                }

                // Lazily built, and its m_ratingshop, m_disastershop and m_warshop flags switch
                // features off or on for the rest of the tick.
                if(m_PremiumShop == null){
                    m_PremiumShop = new PremiumShop(m_Context);
                }

                // These strings are built before any event effects are applied in the posted
                // runnable, so an event's losses show up in the header on the following tick.
                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + sign +  MyApplication.foundStringNumberDouble(m_PLUSPLUS) +")";
                // The int argument of this divide overload is a rounding mode (4 is half-up), and
                // the result keeps the population's own scale. For example, 196075397.0 divided by
                // 1000000 gives 196.1, while an integer population such as 196075347 would give
                // just 196.
                BigDecimal num2 = m_POPULATION.divide(new BigDecimal("1000000"), 4); //Перево в миллионы
                final String POPULATION = DF_For_Popularity.format(num2) + " " + getResources().getString(R.string.amount40);
                // Created only once, with the population at the first tick. Its rating coefficient
                // is then taken away from popularity on every tick.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context,m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                // Popularity falls by the coefficient each tick and is then clamped. For example,
                // 50 minus a coefficient of 0.2 gives 49.8, which is shown as "49.8%". When
                // m_ratingshop is 1, it is forced to 100 every tick.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                if(m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {m_POPULARITY = 100f;}
                if(m_POPULARITY < 0) {m_POPULARITY = 0f;}

                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Calendar months are zero-based, so one is added for display. Day and month are
                // padded to two digits, so 5 January 2016 is shown as 05.01.2016.
                month  = m_calendar.get(Calendar.MONTH) + 1;
                String finalDay =  (m_calendar.get(Calendar.DAY_OF_MONTH)<10)?("0"+String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH))):String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                String finalMonth = (month<10)?("0"+String.valueOf(month)):String.valueOf(month);
                final String formattedDate = finalDay+"."+ finalMonth+"."+m_calendar.get(Calendar.YEAR) ;
                // Copied back into the fields so that RecordMainData saves the advanced date and
                // the sector dialogs receive it.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                // The population is divided by 50000 using half-up rounding at the population's
                // scale, then truncated to an int. For example, 196075397.0 gives 3921.5 and then
                // 3921, which is passed to MainNews.
                int KolvoCount =  (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString()) ;
                final String news1 ;
                // News is generated only when the counter reaches 2, and the counter then restarts
                // at 0. An empty string on the other ticks tells the UI runnable to leave the news
                // label unchanged.
                if(m_CountForNews == 2){ //Новости
                    news1 = new MainNews(m_Context, m_city,KolvoCount,m_DAY,month).getNews();
                    m_CountForNews = 0;
                }else{
                    news1 = "";
                    m_CountForNews++;
                }

                final String news = news1;
                // Tab building data is refreshed here, on the timer thread, while their text
                // refresh runs inside the posted runnable.
                if(m_PWF != null){
                    m_PWF.UpdateDataBuilding();
                }
                if(m_PWS != null){
                    m_PWS.UpdateDataBuilding();
                }

                // Created once per activity instance, so the daily population growth is set from
                // the population at the first tick and then kept.
                if(m_PopulationRegulation == null){
                    m_PopulationRegulation =  new PopulationRegulation(m_Context,m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                // The popularity warning is armed when popularity falls below 30 and m_popularity
                // is not already 1. Setting m_popularity to 1 latches it, so the warning is shown
                // once, and it is re-armed only when popularity rises above 30. A value of exactly
                // 30 leaves the latch unchanged.
                if(m_DialogHelpMinRes == null){ //Справка советника, о падении народа
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context,activity);
                }

                // Set_Is_Show_Popularity(1) asks the posted runnable to show the dialog once.
                // Every other tick clears the request.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }

                // Strictly above 30 re-arms the warning, so dipping below 30 again will show it
                // again.
                if(m_POPULARITY > 30){
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                // The population warning follows the same latch pattern, using
                // MyApplication.PopulationForMinimum as its threshold.
                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0  && m_DialogHelpMinRes.m_population !=1){
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }else{
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }

                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0){
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                // The adviser rolls its probability on this thread, looks up its advice when the
                // roll succeeds, and shows the dialog later from the posted runnable.
                if(m_Adviser == null){ //Советник
                    m_Adviser = new Adviser(m_POPULATION,m_Context,activity);
                }
                final boolean statusAdviser = m_Adviser.GetProbability();
                if(statusAdviser){   m_Adviser.SearchId();}

                // Each sector dialog is created once with the current date and this activity, with
                // every other constructor argument null. Each tick it receives the new date, and
                // its boolean result decides whether its DialogInform is shown.
                if(m_CID == null){ //Производство
                    m_CID = new ChemicalIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                // The returned flag is captured as final so the main-thread runnable can show this
                // sector's dialog when economy dialogs are enabled.
                final boolean CheckEconomy_CID  = m_CID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_EPD == null){
                    m_EPD = new ElectricalpowerDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_EPD  = m_EPD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_ED == null){
                    m_ED = new EngineeringDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_ED  = m_ED.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_FMD == null){
                    m_FMD = new FerrousMetallurgyDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_FMD  = m_FMD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_FID == null){
                    m_FID = new FoodIndestryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_FID= m_FID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_FUID == null){
                    m_FUID = new FuelIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_FUID= m_FUID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_GID == null){
                    m_GID = new GlassIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_GID= m_GID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_LID == null){
                    m_LID = new LightIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_LID= m_LID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_MEDD == null){
                    m_MEDD = new MedicalDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_MEDD= m_MEDD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_MLID == null){
                    m_MLID = new MilitaryIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_MLID= m_MLID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_NFD == null){
                    m_NFD = new NonFerrousMetallDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_NFD= m_NFD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if(m_TID == null){
                    m_TID = new TimberIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,
                            null, null,null,null,null,null, null,null,
                            null,null,null,null,null, null,
                            null,null,null,null,activity,null,null,null,null,null,null,null);
                }
                final boolean CheckEconomy_TID= m_TID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);


                // Clashes and strikes are rolled on every tick. Their dialogs and their money and
                // popularity penalties are applied later, in the posted runnable, only when
                // GetEvent reported an event.
                m_Manifestation.GetProbability();        //Столкновения
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if(manifestBoolean) {  m_Manifestation.GetString(); }

                m_Zabastovka.GetProbability();        // Забастовки
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if(m_ZabastovBoolean) {  m_Zabastovka.GetString();  }

                // Created once with the money change that applied at the first tick. GetProcent
                // runs on every tick, and the runnable applies the epidemic's costs when
                // statusEpidemic is false.
                if(m_Epidemic == null){
                    m_Epidemic = new Epidemic(m_Context,activity,m_city,m_PLUSPLUS);
                }
                m_Epidemic.GetProcent(); // Эпидемии

                // The disaster chance is computed from the population only while m_Procent is 0
                // and the disaster shop flag is off, so it is set once and then kept.
                if(m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0 ){
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                boolean statusDisaster = false;
                // When m_disastershop is non-zero, disasters are never rolled and statusDisaster
                // stays false.
                if(m_PremiumShop.m_disastershop == 0){
                    if( m_Disaster.GetProbability()){
                        statusDisaster = true; // событие удалось
                    } else {
                        statusDisaster = false;
                    }
                }

                double costDisaster = 0;
                float popularityDisaster = 0;
                int amountDisaster = 0;
                String [] cityDisaster = {};
                int indexCityDisaster = 0;
                String titleDisaster = null;

                // A disaster picks its cost from the daily money change, its casualty count, its
                // title and its popularity swing, then chooses one city at random from the
                // comma-separated list. With three cities, nextInt(3) returns 0, 1 or 2.
                if (statusDisaster)
                { // данные о бедствии
                    costDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    amountDisaster = m_Disaster.AmountPeople();
                    titleDisaster = m_Disaster.getTitle();
                    popularityDisaster = m_Disaster.getPopularity();
                    // A new Random is created for each disaster.
                    Random ran = new Random(); //Выбор каким городам случилось
                    cityDisaster = m_city.split(",");
                    indexCityDisaster = ran.nextInt(cityDisaster.length);
                }

                // The general staff gets a one-based month, unlike the zero-based fields handed to
                // AttackUs below.
                if(m_GeneralStaffArmy == null){
                    int month2 =  m_MONTH+1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY,month2,m_YEAR);
                }

                // AttackUs receives the current date on every tick, before it rolls for an attack.
                if(m_AttackUs == null){
                    m_AttackUs = new AttackUs(m_Context,m_GeneralStaffArmy);
                }

                // Only set on the object; whether AttackUs uses these values is decided in its own
                // code.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                boolean statusAttack = false;
                boolean statusCountry = false;
                int getCountry = 0;
                boolean statusDogovorCountry  = false;
                // An attack is rolled only when the war shop flag is 0. A hit that names a valid
                // country either ends in a defense treaty dialog or is resolved by AttackCountry,
                // which returns true for a win.
                if(m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()){  //Если удачно напали
                    getCountry = m_AttackUs.GetCountry();
                    if(m_AttackUs.CheckCountryIs(getCountry)){
                        statusCountry = true;
                       if(m_AttackUs.CheckCountryDogovor(getCountry)){
                           statusDogovorCountry = true;
                       } else{
                           statusAttack = m_AttackUs.AttackCountry(getCountry);
                       }
                    }
                }

                // Final copies of the tick's results, because the anonymous runnable below can
                // only capture effectively final locals.
                final boolean finalWar = statusCountry;
                final boolean finalDefenseDogovor = statusDogovorCountry;
                final int finalIndex = getCountry;
                final boolean finalWarResult = statusAttack;
                final boolean statusDisaster1 = statusDisaster;
                final String finalTitleDisaster = titleDisaster;
                final String [] finalCityDisaster = cityDisaster;
                final int finalIndexCityDisaster = indexCityDisaster;
                final int finalAmountDisaster = amountDisaster;
                final double finalCostDisaster= costDisaster;
                final float finalPopularityDisaster = popularityDisaster;
                // Main-thread part of the tick: refreshes the tab texts and header, shows every
                // pending dialog, and applies event effects to the shared totals. These changes
                // appear in the header on the next tick.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Tab text is refreshed here because it touches views. Their building data
                        // was already refreshed on the timer thread.
                        if (m_PWF != null){m_PWF.UpdateDataText();}
                        if (m_PWS != null){m_PWS.UpdateDataText();}

                        // Shows the strings computed before this tick's events were applied.
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        // Popularity is shown in red below 30 and in white otherwise. Population
                        // is shown in red below PopulationForMinimum.
                        if (m_POPULARITY < 30){
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        }else{
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 ){
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        }else{
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        }
                        m_DATE_TV.setText(formattedDate);
                        // Keeps the previous news on the two ticks out of three that produce no
                        // news.
                        if(!news.equals("")) { m_NEWS_TV.setText( news); }

                        // Adviser advice is shown only when this tick's probability roll
                        // succeeded.
                        if(statusAdviser){  m_Adviser.GetDialogAdvice();}

                        // The epidemic is applied when statusEpidemic is false: it shows its
                        // dialog and subtracts its money, popularity and people from the totals.
                        if(!m_Epidemic.statusEpidemic){ //Если есть эпидемия
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // Clash and strike effects are applied only on ticks where the event
                        // fired. The strike costs popularity only, while the clash also costs
                        // money.
                        if(manifestBoolean){  //Если есть столкновения
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }

                        // A strike shows its dialog and lowers popularity by its own amount; money
                        // and population are left untouched.
                        if(m_ZabastovBoolean){
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }

                        // Each request is cleared before the dialog is shown, so a request is
                        // served exactly once.
                        if(m_DialogHelpMinRes.m_Is_Show_popularity == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if(m_DialogHelpMinRes.m_Is_Show_population == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        // Sector dialogs are shown only when the economy dialog setting is 1 and
                        // the sector's update on this tick reported true.
                        if(m_parametrs.m_StatusDialogEconomy == 1) {
                            if (CheckEconomy_CID) { m_CID.DialogInform();}
                            if (CheckEconomy_EPD) { m_EPD.DialogInform();}
                            if (CheckEconomy_ED) { m_ED.DialogInform();}
                            if (CheckEconomy_FMD) { m_FMD.DialogInform();}
                            if (CheckEconomy_FID) { m_FID.DialogInform();}
                            if (CheckEconomy_FUID) { m_FUID.DialogInform();}
                            if (CheckEconomy_GID) { m_GID.DialogInform();}
                            if (CheckEconomy_LID) { m_LID.DialogInform();}
                            if (CheckEconomy_MEDD) { m_MEDD.DialogInform();}
                            if (CheckEconomy_MLID) { m_MLID.DialogInform();}
                            if (CheckEconomy_NFD) { m_NFD.DialogInform();}
                            if (CheckEconomy_TID) { m_TID.DialogInform();}
                        }

                        // nameCountry comes from the country string array, indexed by the country
                        // number that AttackUs returned.
                        if(finalWar){  //Если нам хотели напасть
                            if(finalDefenseDogovor){
                                m_AttackUs.DialogDefense(nameCountry[finalIndex]);
                            }else{
                                if(finalWarResult) { // если мы победили
                                    m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else{ // если мы проиграли
                                    m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                    // Subtracting the money from itself sets the treasury to zero
                                    // on a lost war. Popularity drops by
                                    // MyApplication.ProcentForWar, and the population loses the
                                    // number of people who died in the defeat.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }

                        // The disaster dialog offers two choices. button21, or cancelling with the
                        // back button, applies the popularity loss and the casualties. button22
                        // pays the cost and adds the popularity value instead, leaving the
                        // population unchanged.
                        if(statusDisaster1){ //Если выпала беда

                            final Dialog blankPolice =  new Dialog(m_Context);
                            // Tapping outside does not cancel the dialog, so the back button,
                            // which runs onCancel, is the only way out besides the two buttons.
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout dialogPoliceLayout = (LinearLayout)LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            // The dialog is given a minimum width of 60 percent of the visible
                            // frame; for example, a 1080 px wide frame gives 648 px.
                            dialogPoliceLayout.setMinimumWidth((int)(displayRectangle.width() *
                                    0.6f));

                            ((TextView)dialogPoliceLayout.findViewById(R.id.textView224)).setText(finalTitleDisaster);
                            ((TextView)dialogPoliceLayout.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.disaster1),finalCityDisaster[finalIndexCityDisaster]));
                            ((TextView)dialogPoliceLayout.findViewById(R.id.textView232)).setText( String.format(m_Context.getResources().getString(R.string.disaster2),dfPopulation.format(finalAmountDisaster)));
                            ((TextView)dialogPoliceLayout.findViewById(R.id.textView234)).setText( String.format(m_Context.getResources().getString(R.string.disaster3),dfPopulation.format(finalCostDisaster)));

                            // Accepting the disaster applies its casualties and popularity loss
                            // once and closes the dialog.
                            dialogPoliceLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });

                            // Cancelling is treated the same as button21, so dismissing with back
                            // still applies the losses.
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });

                            // Paying for the disaster subtracts its cost, passed through a decimal
                            // string, and adds its popularity value back, so this choice ends with
                            // popularity higher than before.
                            dialogPoliceLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                    m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setContentView(dialogPoliceLayout);
                            // The dialog is shown only while the activity is not finishing, and
                            // any exception from showing it is swallowed.
                            try
                            {
                                if (!((Activity)m_Context).isFinishing())
                                {
                                    blankPolice.show();
                                }
                            } catch (Exception e)
                            {

                            }
                        }

                        // When the population falls below PopulationForLose, play stops and a
                        // game-over dialog appears. Cancelling that dialog resets the fields,
                        // deletes the database and relaunches the app.
                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0){
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer != null)  {myTimer.cancel();}
                            myTimer = null;

                            AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                            ab.setMessage(getResources().getString(R.string.buntypopulation));
                            // The builder adds no buttons, so this reset runs only when the dialog
                            // is cancelled, for example with back or an outside tap.
                            ab.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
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
                                    m_DAY  = 1;
                                    if (myTimer != null)  {myTimer.cancel();}
                                    myTimer = null;
                                    // The shared DBHelper is closed before the "DBBrazilSecond"
                                    // database file is deleted. The navigation flag is then set so
                                    // that the following onPause and onDestroy leave the music
                                    // service alone.
                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase("DBBrazilSecond");
                                    m_ButtonBackTouch = true;
                                    // Relaunches the app's launch activity with
                                    // FLAG_ACTIVITY_CLEAR_TOP, which clears any existing instance
                                    // of that activity and the activities above it in the task.
                                    android.content.Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    mStartActivity.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });

                            // Same isFinishing check as the disaster dialog, with exceptions
                            // swallowed.
                            try
                            {
                                if (!((Activity)m_Context).isFinishing())
                                {
                                    ab.show();
                                }
                            } catch (Exception e)
                            {

                            }
                        }

                        // A popularity of 1 or lower also stops play. Here two protest dialogs are
                        // chained: cancelling the first one shows the second, and cancelling the
                        // second runs the same full reset and relaunch as the population loss.
                        if(m_POPULARITY <= 1){
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer != null)  {myTimer.cancel();}
                            myTimer = null;

                            AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                            ab.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3)+ getResources().getString(R.string.protest4));
                            // Only the cancel listener moves on, because neither builder defines
                            // buttons.
                            ab.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {

                                    AlertDialog.Builder ab = new AlertDialog.Builder(m_Context);
                                    ab.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    ab.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface arg0) {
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
                                            m_DAY  = 1;
                                            if (myTimer != null)  {myTimer.cancel();}
                                            myTimer = null;
                                            DBHelper.getInstance(m_Context).close();
                                            deleteDatabase("DBBrazilSecond");
                                            m_ButtonBackTouch = true;
                                            android.content.Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            mStartActivity.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try
                                    {
                                        if (!((Activity)m_Context).isFinishing())
                                        {
                                            ab.show();
                                        }
                                    } catch (Exception e)
                                    {

                                    }
                                }
                            });

                            try
                            {
                                if (!((Activity)m_Context).isFinishing())
                                {
                                    ab.show();
                                }
                            } catch (Exception e)
                            {

                            }
                        }
                    }
                });
            }
        }, 0, millisec);
    }


    /**
     * Click handler for the top menu views, dispatched on the tapped view's id. It covers the
     * shop, the three speed buttons and the settings menu.
     */
    public void TopMenu(View v) {  //Верхнее меню !!!

        // Each speed case acts only when its mode is not already active, so tapping the current
        // mode does nothing and does not restart the timer.
        switch (v.getId()) {

            // Opening the shop counts as in-game navigation, so the music is not paused.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;

            // Pause cancels the timer and drops it, so ticking stays stopped until play or double
            // play creates a new Timer.
            case R.id.pause:
                if(!m_pause){
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    if (myTimer != null)  {myTimer.cancel();}
                    myTimer = null;
                }
                break;
            // Play replaces any running timer with a new one on a 3000 ms period. Cancelling first
            // keeps two ticks from running at once.
            case R.id.play:
                if(!m_play){
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;
                    if (myTimer != null)  {myTimer.cancel();}
                    myTimer = null;
                    // RecoverTimer schedules onto myTimer, so the new Timer must exist before it
                    // is called.
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            // Double play does the same as play, but with a 1000 ms period.
            case R.id.doubleplay:
                if(!m_doubleplay){
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    if (myTimer != null)  {myTimer.cancel();}
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;

            // Settings menu: restart, parameters, help, and three links that open external pages.
            case R.id.imageView: {

                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout dialogPoliceLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialogsettings, null, false);
                final PoliceWeapon activity = this;

                (dialogPoliceLayout.findViewById(R.id.button10)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Restart asks for confirmation in a second dialog. Only button22 performs
                        // the reset, and button21 just closes the dialog.
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout dialogRestartLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent,
                                null, false);
                        Rect displayRectangle2 = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle2);
                        // The confirmation dialog is given a minimum width of 60 percent of the
                        // visible frame width.
                        dialogRestartLayout.setMinimumWidth((int) (displayRectangle2.width() * 0.6F));
                        ((TextView) dialogRestartLayout.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));

                        // Resets every header total, including money, cancels the timer, deletes
                        // the database and relaunches the app, with the navigation flag set so the
                        // music keeps playing.
                        dialogRestartLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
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
                                // Closing the helper before deleting keeps an open connection from
                                // holding the old database file.
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");
                                android.content.Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });

                        dialogRestartLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });

                        DialogRestart.setContentView(dialogRestartLayout);
                        DialogRestart.show();
                    }
                });

                (dialogPoliceLayout.findViewById(R.id.button19)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        blankPolice.dismiss();
                        // The parameters dialog is 80 percent of the visible frame wide, and it
                        // edits three stored settings: music, map and economy dialogs.
                        final Dialog DialogParametrs = new Dialog(m_Context);
                        DialogParametrs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout dialogParametrsLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogparametrs,
                                null, false);

                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        dialogParametrsLayout.setMinimumWidth((int) (displayRectangle.width() * 0.8F));

                        // The music icon starts as "off" only when the stored status is 0.
                        // Otherwise the icon from the layout is kept.
                        final ImageView ButtonMusic = (ImageView) dialogParametrsLayout.findViewById(R.id.imageView52);
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }

                        // Flips the stored music status. Turning music on starts the service with
                        // the same delay rule for API levels above 27, and turning it off stops
                        // the service immediately.
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    // Uses the activity, not the clicked view, as the context for
                                    // the service intent.
                                    final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    if (Build.VERSION.SDK_INT <= 27) {
                                        startService(svc);
                                    } else {

                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Runnable runnable = new Runnable() {
                                                    public void run() {
                                                        startService(svc);
                                                    }
                                                };
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(runnable, 1000);
                                            }
                                        });
                                    }
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                    // Stopping here ends the music immediately. onResume will not
                                    // restart it, because it sends only a resume message.
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });

                        // Both toggles keep their checked state in line with the stored value.
                        // Each tap flips the stored value between 0 and 1 and sets the toggle to
                        // match it.
                        final ToggleButton ButtonMap = (ToggleButton) dialogParametrsLayout.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap == 1) {
                            ButtonMap.setChecked(true);
                        }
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

                        // Changing this setting takes effect on the next tick, because the tick
                        // reads m_StatusDialogEconomy while it runs.
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) dialogParametrsLayout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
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

                        DialogParametrs.setContentView(dialogParametrsLayout);
                        DialogParametrs.show();
                    }
                });

                (dialogPoliceLayout.findViewById(R.id.button11)).setOnClickListener(new View.OnClickListener() {
                    // Help opens as in-game navigation, so music keeps playing.
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });

                (dialogPoliceLayout.findViewById(R.id.button5)).setOnClickListener(new View.OnClickListener() {
                    // Opens an external web page with ACTION_VIEW. Unlike the Help button, this
                    // leaves the navigation flag unset, so leaving the screen this way sends the
                    // audio service a pause.
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample-game-page")));
                    }
                });

                (dialogPoliceLayout.findViewById(R.id.button193)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Tries the store app's market URI first, and when no activity can handle
                        // it, falls back to the same listing as a web URL.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });

                (dialogPoliceLayout.findViewById(R.id.button12)).setOnClickListener(new View.OnClickListener() {
                    // Opens the developer's store page as a web link.
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                    }
                });

                blankPolice.setContentView(dialogPoliceLayout);
                blankPolice.show();
            }
        }
    }

    /**
     * Loads the first row of "generalinfo" into the fields, restores the speed buttons and the
     * header text, then builds the calendar and the clash and strike objects. With no row, the
     * current field values are kept, so a first run uses the declared defaults.
     */
    private void initStartData() //Данные из БД в самое начало
    {

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor c = db.query("generalinfo", null,null,null,null, null, null);

        // A null or empty cursor skips the whole restore step, while the calendar and event
        // objects below are still built.
        if ((c != null) && (c.getCount() > 0)) //Если ячейка не пуста, заполняем
        {

            if (c.moveToFirst())
            {
                // Money and population are stored as decimal strings and rebuilt as BigDecimal,
                // which keeps their scale; for example, "196075397.0" comes back with scale 1.
                m_MONEY = new BigDecimal(c.getString(c.getColumnIndex("money")));
                m_PLUSPLUS = c.getDouble(c.getColumnIndex("plusplus"));
                m_POPULARITY = c.getFloat(c.getColumnIndex("popularity"));
                m_city = c.getString(c.getColumnIndex("city"));
                m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
                m_POPULATION_PLUS = c.getFloat(c.getColumnIndex("populationplus"));
                m_YEAR = c.getInt(c.getColumnIndex("year"));
                m_MONTH = c.getInt(c.getColumnIndex("month"));
                m_DAY = c.getInt(c.getColumnIndex("day"));

                // 1 restores pause and 2 restores play; any other stored value, including 3,
                // restores double play.
                int ButtonIndex =  c.getInt(c.getColumnIndex("buttonindex"));

                // Only the buttons and flags are set here. onResume then starts the timer based on
                // these flags.
                if(ButtonIndex == 1){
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
                }else{
                    m_doubleplay = true;
                    m_pause = false;
                    m_play = false;
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                }

                // The header is rebuilt with the same formatting as the tick, so the screen shows
                // the saved values before the first tick runs.
                String sign = " (+";
                if(m_PLUSPLUS < 0){
                    sign = " (";
                }

                // The stored popularity is clamped the same way the tick clamps it, and the rating
                // shop flag forces it to 100.
                if(m_POPULARITY < 0) {m_POPULARITY = 0;}
                if(m_PremiumShop == null){
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                // PremiumShop may be created here first, and the tick then reuses this same
                // instance.
                if(m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {m_POPULARITY = 100;}

                String MONEY = MyApplication.foundStringNumber(m_MONEY) + sign +  MyApplication.foundStringNumberDouble(m_PLUSPLUS) +")";
                // Same half-up division at the population's scale as in the tick, shown in
                // millions with one decimal place.
                BigDecimal num2 = m_POPULATION.divide(new BigDecimal("1000000"), 4); //Перево в миллионы
                String POPULATION = DF_For_Popularity.format(num2) + " " + getResources().getString(R.string.amount40);
                String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // The saved month is zero-based, so 0 is shown as 01.
                int month = m_MONTH+1;
                String finalDay =  (m_DAY<10)?("0"+String.valueOf(m_DAY)):String.valueOf(m_DAY);
                String finalMonth = (month<10)?("0"+String.valueOf(month)):String.valueOf(month);
                String formattedDate = finalDay+"."+ finalMonth+"."+m_YEAR ;

                m_TV_Money.setText(MONEY);
                m_TV_Population.setText(POPULATION);
                m_TV_Popularity.setText(POPULARITY);
                if (m_POPULARITY < 30){
                    m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                }else{
                    m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                }

                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 ){
                    m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                }else{
                    m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                }
                m_DATE_TV.setText(formattedDate);
            }
        }
        // Closed whether or not a row was found.
        if (c != null)
        {
            c.close();
        }

        // clear() resets every field, including the time of day, before the saved date is set, so
        // later add(DATE, 1) calls move whole days from midnight.
        m_calendar = Calendar.getInstance();
        // Without clear(), the current time of day would remain in the calendar.
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Rebuilt on every resume, so they pick up the city list and daily money change loaded
        // just above.
        m_Manifestation = new Manifestation(m_Context,this,m_PLUSPLUS,m_city);
        m_Zabastovka = new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
    }


    /**
     * Writes the totals, daily rates, city, date and speed mode into row id 1 of "generalinfo"
     * inside a transaction. It only updates that row, so it inserts nothing when the row is
     * missing.
     */
    private void RecordMainData()
    {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // The update counts only if setTransactionSuccessful runs before endTransaction; an
        // exception in between rolls it back.
        db.beginTransaction();
        try
        {
            ContentValues cv = new ContentValues();

            // Pause is checked first, then play, and everything else is saved as 3, matching the
            // mapping in initStartData.
            if  (m_pause) {
                cv.put("buttonindex", 1);
            }else if(m_play) {
                cv.put("buttonindex", 2);
            } else {
                cv.put("buttonindex", 3);
            }

            cv.put("money",m_MONEY.toString());
            cv.put("plusplus",m_PLUSPLUS);
            cv.put("city",m_city);
            cv.put("popularity",m_POPULARITY);
            cv.put("population",m_POPULATION.toString());
            cv.put("populationplus",m_POPULATION_PLUS);

            cv.put("year",m_YEAR);  //ИГР ДАТА
            cv.put("month",m_MONTH);
            cv.put("day",m_DAY);

            // Targets only the row whose id is 1, which holds all of the main game state.
            db.update("generalinfo", cv, "id = 1", null);
            db.setTransactionSuccessful();

        } finally
        {
            db.endTransaction();
        }
    }

}
