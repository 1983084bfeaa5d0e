/*
 * Shows the player's army strength beside each opponent's and runs the game clock. onCreate reads
 * war status, equipment, ratings, units and bases from SQLite, turns them into a force score for
 * the player and for each country not marked 1, and adds a table row for each. onResume reloads
 * the saved economy from generalinfo. A java.util.Timer then ticks every 3 s (1 s at double speed)
 * on its own thread: it advances a day, adds income and growth, rolls events, and posts view
 * changes and dialogs to the main thread via uiHandler. onPause cancels the timer and saves the
 * state.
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
import android.widget.TableLayout;
import android.widget.TableRow;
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
 * Fields are shared between the Timer thread inside RecoverTimer and the Runnables and dialog
 * listeners that run on the main thread, so a value written by one tick's UI Runnable is what the
 * next tick builds on.
 */
public class ArmyStat extends Activity{
    /**
     * Holds this activity itself; dialogs are built on it, and it is cast back to Activity to
     * check isFinishing before a dialog is shown.
     */
    private Context m_Context;
    private final String TAG="Help";
    /**
     * True while leaving for another screen of this app (back to MainActivity, Help, Shop, or a
     * restart). onPause and onResume then skip the TEXT_PAUSE and TEXT_RESUME messages, and
     * onDestroy skips stopping BackgroundAudioService, so the music keeps playing across screens;
     * onResume sets it back to false.
     */
    private boolean m_ButtonBackTouch=false;

    /**
     * Created on the first tick rather than here; its m_popularity and m_population flags make
     * each low-value warning show once per drop below the limit, as the checks in RecoverTimer
     * show.
     */
    private DialogHelpMinRes m_DialogHelpMinRes;
    private TextView m_TV_Money,m_TV_Popularity,m_TV_Population,m_DATE_TV,m_NEWS_TV;
    private ImageView m_pause_IV,m_play_IV,m_doubleplay_IV;
    /**
     * Null whenever the clock is stopped. onResume and the play buttons build a new Timer before
     * calling RecoverTimer, because a cancelled java.util.Timer rejects further schedules; pause,
     * onPause and the two game-over checks cancel it and set it to null.
     */
    private Timer myTimer;
    /**
     * Exactly one of these three flags is true at a time, since every place that changes them sets
     * all three. They pick the tick period in RecoverTimer and are saved as buttonindex 1 (pause),
     * 2 (play) or 3 (double speed).
     */
    private Boolean m_pause=false;
    private Boolean m_play=true;
    private Boolean m_doubleplay=false;
    private Parametrs m_parametrs;

    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and every Runnable posted from the Timer thread runs there; onDestroy removes
     * whatever is still queued.
     */
    private final Handler uiHandler=new Handler();

    /**
     * Money is a BigDecimal and every amount is added or subtracted through a decimal string, so
     * long runs of daily income do not collect binary rounding drift. It is loaded from and saved
     * to generalinfo as text.
     */
    private BigDecimal m_MONEY=new BigDecimal("0");
    /**
     * Daily income added to m_MONEY on each tick. It may be negative, in which case the label
     * drops the plus sign; the game-over and restart handlers put it back to 1000.
     */
    public double m_PLUSPLUS=1000;
    private String m_city;
    /**
     * Starting population, also the value the game-over and restart handlers reset to. It is
     * stored as text in generalinfo, so digits beyond a float's precision survive the round trip.
     */
    private BigDecimal m_POPULATION=new BigDecimal("196075347");
    /**
     * Popularity in percent. Each tick clamps it to 0..100, or pins it at 100 when
     * PremiumShop.m_ratingshop is 1, before events run; penalties applied later on the main thread
     * are only clamped on the next tick or on the next load.
     */
    private float m_POPULARITY=50;
    /**
     * Population added each tick; the first tick replaces it with
     * PopulationRegulation.GivePopularity once that object exists.
     */
    private float m_POPULATION_PLUS=50;
    /**
     * Country titles from R.array.country, read by index 0..25 to label table rows. nameCountry
     * holds the same array and names the attacker in the war dialogs.
     */
    private String[] m_ArrayTitleCountry;

    /**
     * Event helpers. Most are created lazily on the first tick and then reused; m_Disaster is
     * built in onCreate, and m_Manifestation and m_Zabastovka are rebuilt in every initStartData
     * so they get the current income and city list.
     */
    private PopularityDrop m_PopularityDrop;
    private PopulationRegulation m_PopulationRegulation;
    private Adviser m_Adviser;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private Disaster m_Disaster;
    private Epidemic m_Epidemic;
    private GeneralStaffArmy m_GeneralStaffArmy;
    private AttackUs m_AttackUs;
    private PremiumShop m_PremiumShop;

    /**
     * Game date. The month is zero-based like Calendar.MONTH, so 0 is January, and the day is
     * one-based; onCreate takes them from intent extras and initStartData overwrites them from the
     * saved row.
     */
    private int m_YEAR=2016,m_MONTH=0,m_DAY=1;
    /**
     * Starts at 2 so the very first tick builds a news line; after that it counts 0, 1, 2 and news
     * is built on every third tick.
     */
    private int m_CountForNews=2;
    private String[] nameCountry;

    /**
     * Groups thousands with no decimals; used for the people count and cost in the disaster
     * dialog.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private Calendar m_calendar;

    private GifDrawable adAnimation;
    private CountDownTimer animationCountDownTimer;
    /**
     * Grouping with one forced decimal, used for popularity and for population in millions.
     * Example: 42f prints as 42.0, and 0.5f prints as .5 because the integer part has no forced
     * zero.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");

    /**
     * One entry per country, indexes 0..25 matching R.array.country. A value of 1 leaves that
     * country out of the table; InitDBDataWAR fills the array from the comma list in armywar.
     */
    private int[] m_StatusWarCountry=new int[26];

    /**
     * Nine ratings read from armyrating. DemonstrateCountry sums them and scales the sum by 10/45;
     * with these defaults the sum is 23.5, which adds about 5.22 points to the attack/defend
     * percentage.
     */
    private float m_Rating_suchoputni=3f,m_Rating_avia=2.5f,m_Rating_pvo=2.5f,m_Rating_sso=2f,m_Rating_vms=3.5f,m_Rating_capelanstvo=1f;
    private float m_Rating_pravoporyadok=3f,m_Rating_socpsych=3f,m_Rating_vnz=3f;
    /**
     * Commander bonuses read from currentarmycomm; their average is added to the attack/defend
     * percentage.
     */
    private int m_COMMANDER_ATTACK=0,m_COMMANDER_DEFEND=0;
    /**
     * Army size, paid salary and ideal salary. Salary is mapped onto 0..10 points against the
     * ideal and capped at 10, and a salary of 0 makes the player's force 0 in DemonstrateCountry.
     */
    public int m_numberArmy=320000,m_salaryArmy=5000,m_salaryArmyIdeal=10000;

    /**
     * Equipment counts, overwritten from generalstafsecond when that table has a row. Each count
     * has its own weight in the force sum, from 0.2 per m_AMOUNT_fortautomat up to 550 per
     * m_AMOUNT_armyapl; the opponent arrays use the same weights in the same order.
     */
    public int m_AMOUNT_fortautomat=610000,m_AMOUNT_bortovoykraz=6300,m_AMOUNT_engineeringmachinery=450,m_AMOUNT_btr=1320;
    public int m_AMOUNT_artillery=1670,m_AMOUNT_volleyfiresystems=160,m_AMOUNT_helicopters=95,m_AMOUNT_radarsystems=35;
    public int m_AMOUNT_pvo=235,m_AMOUNT_bpla=38,m_AMOUNT_tank=670,m_AMOUNT_transportavia=0;
    public int m_AMOUNT_armyfighter=77,m_AMOUNT_armybomber=52,m_AMOUNT_armydestroyer=4,m_AMOUNT_armycruiser=9;
    public int m_AMOUNT_armyaircraftcarrier=1,m_AMOUNT_armyapl=0;
    /**
     * Unit counts from armythirdnew. Each of the first five adds 1.5 points to the attack/defend
     * percentage, and each m_Amount_hybrid adds 2.5.
     */
    private int m_Amount_groundtroops=0,m_Amount_aviation=0,m_Amount_pvo=0,m_Amount_sso=0,m_Amount_vms=0,m_Amount_hybrid=0;
    /**
     * Base counts from armysecond. Military units add 1 point per 100, and the other four kinds
     * add 1 point per 10; for example, the default 5,600 units give 56 points.
     */
    private int m_AMOUNT_militaryunit=5600,m_AMOUNT_militaryairport=105,m_AMOUNT_navalstation=12;
    private int m_AMOUNT_communicationcenter=6,m_AMOUNT_satellite=1;

    /**
     * Builds the screen and fills the force table once. It does not start the game clock; onResume
     * does that. The intent date is used by GeneralStaffArmy here, before initStartData replaces
     * it with the saved date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen awake while the clock runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.army_stat);

        m_Context =this;

        GifImageView mGifImageView = findViewById(R.id.adButton);
        adAnimation = null;
        // If the GIF resource cannot be read, adAnimation stays null and the button gets no
        // drawable.
        try {
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            // A loop count of 0 means endless in the GIF library; repeatAnimation later sets it to
            // 1 so each replay runs once. Setting animationPaused tells repeatAnimation that it
            // must start the drawable on its first call.
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (final IOException e) {
            e.printStackTrace();
        }
        mGifImageView.setImageDrawable(adAnimation);
        // Tapping the animated button opens Shop with the extra type set to 1.
        mGifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });

        // Offline, the ad button and its companion image are hidden and the replay countdown never
        // starts; online, startTimer replays the animation every 10 s.
        if(!Connectivity.isConnected(m_Context)){
            mGifImageView.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        }else {
            startTimer();
        }

        // Default city list; initStartData swaps in the saved one. The disaster branch splits this
        // text on commas and picks one part at random.
        m_city=getResources().getString(R.string.cityukraine);
        nameCountry=getResources().getStringArray(R.array.country);
        // The tick reads m_Disaster.m_Procent with no null check, so this object has to exist
        // before the clock starts.
        m_Disaster=new Disaster(m_Context);

        // Asks BackgroundAudioService to start the music. On API 27 and lower the service starts
        // at once; on newer versions the start is posted to the main looper and runs 1 s later.
        // runOnUiThread runs the outer Runnable immediately here because onCreate is already on
        // the main thread.
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        } else{
            runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    Runnable o = new Runnable()
                    {
                        public void run()
                        {
                            startService(svc);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(o,1000);
                }
            });
        }

        m_TV_Money=(TextView)findViewById(R.id.textView);
        m_TV_Population=(TextView)findViewById(R.id.textView3);
        m_TV_Popularity=(TextView)findViewById(R.id.textView2);
        m_ArrayTitleCountry=getResources().getStringArray(R.array.country);

        // Tapping money, popularity or population shows a short help text in a plain AlertDialog.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help24));
                builder.show();
            }
        });

        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help25));
                builder.show();
            }
        });

        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });

        // The fallbacks 2016, 0 and 1 are 1 January 2016 in Calendar terms. These values only last
        // until onResume, where initStartData loads the saved date if generalinfo has a row.
        Intent intent=getIntent();
        m_YEAR=intent.getIntExtra("year",2016);
        m_MONTH=intent.getIntExtra("month",0);
        m_DAY=intent.getIntExtra("day",1);

        m_DATE_TV=(TextView)findViewById(R.id.textView4);
        m_NEWS_TV=(TextView)findViewById(R.id.textView222);

        m_pause_IV=(ImageView)findViewById(R.id.pause);
        m_play_IV=(ImageView)findViewById(R.id.play);
        m_doubleplay_IV=(ImageView)findViewById(R.id.doubleplay);
        // The screen starts in play mode; initStartData then corrects the three icons from the
        // saved buttonindex.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        // Holds the music, map and economy-dialog settings that the parameters dialog reads and
        // changes.
        m_parametrs=new Parametrs(m_Context);
        // Logs how long building the force table takes.
        long start = System.currentTimeMillis();
        DemonstrateCountry();
        Log.e(TAG,"time = "+(System.currentTimeMillis()-start));
    }

    /**
     * Rewinds the ad animation to its first frame and stops it whenever the screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * True until repeatAnimation first starts the drawable; onCreate sets it right after stopping
     * the GIF.
     */
    private boolean animationPaused;
    /**
     * Called when the 10 s countdown ends. The first call starts the stopped drawable; each call
     * then sets one loop and resets, so the animation plays through once from its first frame.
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
     * Replays the ad animation every 10 s. onFinish restarts the same timer, so it repeats until
     * the activity is destroyed. The null check keeps a second timer from being created.
     */
    private void startTimer() {
        if (animationCountDownTimer == null) {
            // CountDownTimer delivers its callbacks on the thread that created it, here the main
            // thread, so repeatAnimation touches the drawable on the UI thread. The 500 ms onTick
            // does nothing; only onFinish matters.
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
    public void onBackPressed(){
        // super finishes this activity. The flag keeps onPause from pausing the music and
        // onDestroy from stopping it, since MainActivity opens right after.
        super.onBackPressed();
        m_ButtonBackTouch=true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Drops any tick Runnable still queued, so no label update or dialog runs after
        // destruction, and stops the ad countdown.
        uiHandler.removeCallbacksAndMessages(null);
        if(animationCountDownTimer!=null) animationCountDownTimer.cancel();
        // The music service is stopped only when leaving the app, not when moving to another of
        // its screens.
        if(!m_ButtonBackTouch){
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }

    /**
     * Stops the clock and saves the state each time the screen is hidden; onResume builds a new
     * timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Tells the audio service to pause, with the same API-level split and 1 s delay as in
        // onCreate, unless the user is moving to another screen of the app.
        if(!m_ButtonBackTouch){
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else{
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        Runnable o = new Runnable()
                        {
                            public void run()
                            {
                                startService(svc);
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(o,1000);
                    }
                });
            }
        }
        if(myTimer!=null) myTimer.cancel();
        myTimer=null;
        // Writes money, income, city, popularity, population, growth, date and speed mode to the
        // generalinfo row whose id is 1.
        RecordMainData();
    }

    /**
     * Reloads the state and restarts the clock. Order matters: initStartData sets m_calendar,
     * m_Manifestation and m_Zabastovka, which the first tick uses at once, because RecoverTimer
     * schedules with zero delay.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the music unless the flag shows the user left for another screen of this app and
        // is now back.
        if(!m_ButtonBackTouch){
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else{
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        Runnable o = new Runnable()
                        {
                            public void run()
                            {
                                startService(svc);
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(o,1000);
                    }
                });
            }
        }
        // Cleared here so a later onPause, such as pressing Home, pauses the music again.
        m_ButtonBackTouch=false;
        myTimer=new Timer();
        initStartData();
        // In pause mode no task is scheduled and the fresh Timer stays unused; TopMenu builds
        // another one when play is chosen.
        if(m_play||m_doubleplay) RecoverTimer();
    }

    /**
     * Schedules one game day per tick on myTimer. The Timer thread does the sums and event rolls,
     * and all view work is handed to uiHandler. Callers must create myTimer and set m_play or
     * m_doubleplay first, because the period is read only once, here.
     */
    private void RecoverTimer() {
        // 3000 ms per game day at normal speed, 1000 ms at double speed.
        long period=3000;
        if(m_doubleplay) period=1000;

        // Captured for the helpers built inside the task and for getWindow in the disaster dialog,
        // where this refers to the anonymous class.
        final ArmyStat army=this;

        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Income goes into BigDecimal through its decimal string, so 1000.0 adds exactly
                // 1000.0 rather than a binary approximation.
                m_MONEY=m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                // Float.toString(50f) is 50.0, so after the first tick the population has scale 1;
                // for example, 196075347 becomes 196075397.0.
                m_POPULATION=m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                // Calendar rolls over months and years; for example, 31 December 2016 plus one day
                // is 1 January 2017.
                m_calendar.add(Calendar.DATE, 1);
                String helpPLUSPLUS=" (+";
                // A negative income already carries its minus sign, so only the opening bracket is
                // added; an income of zero still shows the plus.
                if(m_PLUSPLUS <0f) helpPLUSPLUS=" (";
                // Created once; its m_ratingshop, m_disastershop and m_warshop flags are read
                // below to pin popularity at 100 or to skip disasters and attacks.
                if(m_PremiumShop==null) m_PremiumShop=new PremiumShop(m_Context);

                // Builds the money label from the total and the signed daily income, both
                // formatted by MyApplication.
                final String MONEY=MyApplication.foundStringNumber(m_MONEY)+helpPLUSPLUS+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";

                // BigDecimal.divide with rounding mode 4 (ROUND_HALF_UP) keeps the dividend's
                // scale. Example: 196075397.0 / 1000000 is 196.0753970, which rounds to 196.1 at
                // one decimal and is printed as 196.1 followed by the amount40 text.
                BigDecimal population_help = m_POPULATION.divide(new BigDecimal("1000000"),4);
                final String POPULATION=DF_For_Popularity.format(population_help)+" "+getResources().getString(R.string.amount40);

                // Built once from the population at the first tick; from then on its coefficient
                // is taken off popularity every day.
                if(m_PopularityDrop==null) {
                    m_PopularityDrop=new PopularityDrop(m_Context,m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY=m_POPULARITY-m_PopularityDrop.GetCurrentKoffForRating();
                // Clamped here on the Timer thread. Example: 50 minus a coefficient of 0.2 gives
                // 49.8, shown as 49.8%.
                if(m_POPULARITY>100f || m_PremiumShop.m_ratingshop==1) m_POPULARITY=100f;
                else if(m_POPULARITY<0f) m_POPULARITY=0f;
                final String POPULARITY=DF_For_Popularity.format(m_POPULARITY)+"%";

                // Calendar months are zero-based, so one is added for display and for MainNews.
                int month_help=m_calendar.get(Calendar.MONTH) + 1;
                String dayS=String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                // Day and month are padded to two digits; for example, day 5 of month index 2 in
                // 2016 gives 05.03.2016.
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10){
                    dayS="0"+String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                }

                // The month starts with a leading 0, which is dropped from 10 on: 3 becomes 03,
                // and 11 stays 11.
                String monthS="0"+String.valueOf(month_help);
                if(month_help>=10){
                    monthS=String.valueOf(month_help);
                }

                final String formattedDate=dayS+"."+monthS+"."+m_calendar.get(Calendar.YEAR);

                // Copied back so RecordMainData saves the same date the label shows.
                m_YEAR=m_calendar.get(Calendar.YEAR);
                m_MONTH=m_calendar.get(Calendar.MONTH);
                m_DAY=m_calendar.get(Calendar.DAY_OF_MONTH);

                // Population divided by 50,000 goes through a string and a float into an int for
                // MainNews. Example: 196075397.0 / 50000 is 3921.50794, kept at scale 1 by HALF_UP
                // as 3921.5, then cut to 3921.
                int temp_news_one= (int) Float.parseFloat((m_POPULATION.divide(new BigDecimal("50000"),4).toString()));
                String news1="";
                // News is built on ticks where the counter is 2, and the counter then goes back to
                // 0; on other ticks news stays empty and the screen keeps its previous line.
                if(m_CountForNews==2){
                    MainNews mainNews=new MainNews(m_Context,m_city,temp_news_one,m_DAY,month_help);
                    news1=mainNews.getNews();
                    m_CountForNews=0;
                }else { m_CountForNews++;}
                final String news=news1;

                // Built once; its GivePopularity result replaces the daily growth of 50 for the
                // rest of this activity's life.
                if(m_PopulationRegulation==null){
                    m_PopulationRegulation=new PopulationRegulation(m_Context,m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS=m_PopulationRegulation.GivePopularity();
                }

                // The activity is passed in as army because this, inside the task, is the
                // TimerTask.
                if(m_DialogHelpMinRes==null) m_DialogHelpMinRes=new DialogHelpMinRes(m_Context,army);

                // Popularity below 30 raises the warning once: m_popularity is set to 1, and the
                // show flag asks the UI Runnable to open the dialog. While m_popularity stays 1,
                // later ticks only clear the show flag.
                if(m_POPULARITY<30f && m_DialogHelpMinRes.m_popularity!=1){
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }
                else{
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                // Popularity above 30 clears the flag, so a later drop warns again; exactly 30
                // neither sets nor clears it.
                if(m_POPULARITY>30f){
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                // The same one-shot rule applies to population under
                // MyApplication.PopulationForMinimum; a population equal to the limit leaves both
                // flags as they are.
                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0 && m_DialogHelpMinRes.m_population!=1){
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }
                else{
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))>0){
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                // Built once. Each tick rolls GetProbability; on success, SearchId runs here on
                // the Timer thread and the advice dialog opens on the main thread.
                if(m_Adviser==null) {
                    m_Adviser=new Adviser(m_POPULATION,m_Context,army);
                }
                final boolean m_Procent_adviser=m_Adviser.GetProbability();
                if(m_Procent_adviser) m_Adviser.SearchId();

                // Protest events: GetProbability rolls, GetEvent reports whether one fires, and
                // GetString prepares the event before ShowDialog in the UI Runnable. Both objects
                // come from initStartData, so the clock must not start before onResume.
                m_Manifestation.GetProbability();
                final boolean m_Manifestation_Boolean=m_Manifestation.GetEvent();
                if(m_Manifestation_Boolean) m_Manifestation.GetString();
                m_Zabastovka.GetProbability();
                final boolean m_Zabastov_Boolean=m_Zabastovka.GetEvent();
                if(m_Zabastov_Boolean) m_Zabastovka.GetString();

                // Keeps the income it was created with. GetProcent runs every tick, and its
                // statusEpidemic flag, read on the main thread, decides whether the epidemic
                // dialog shows.
                if(m_Epidemic==null) m_Epidemic=new Epidemic(m_Context,army,m_city,m_PLUSPLUS);
                m_Epidemic.GetProcent();

                // The disaster chance is computed from the population only while m_Procent is
                // still 0 and PremiumShop.m_disastershop is 0; after that the stored chance is
                // reused.
                if(m_Disaster.m_Procent==0f && m_PremiumShop.m_disastershop==0){
                    Log.e(TAG,"m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                boolean m_Procent_Disaster=false;
                // With m_disastershop set to anything but 0, no disaster is ever rolled.
                if(m_PremiumShop.m_disastershop==0) m_Procent_Disaster=m_Disaster.GetProbability();

                String title_disaster=null;
                double cost_disaster = 0f;
                int amount_disaster=0;
                float popularity_disaster=0f;
                String[] city_disaster = new String[0];
                int nameIndex = 0;
                // On a disaster, the cost, people, title and popularity change are read now on the
                // Timer thread, and a city is picked from m_city. Example: a list a,b,c splits
                // into 3 parts and nextInt(3) gives index 0, 1 or 2; a list with no comma always
                // gives index 0.
                if(m_Procent_Disaster){
                    cost_disaster=m_Disaster.GetCost(m_PLUSPLUS);
                    amount_disaster=m_Disaster.AmountPeople();
                    title_disaster=m_Disaster.getTitle();
                    popularity_disaster =m_Disaster.getPopularity();
                    Random rnd = new Random();
                    city_disaster=m_city.split(",");
                    nameIndex=rnd.nextInt(city_disaster.length);
                }
                // Copies into finals for the UI Runnable; with no disaster they stay 0, null or an
                // empty array, and the dialog branch never reads them.
                final double cost_disaster_final=cost_disaster;
                final float popularity_disaster_final=popularity_disaster;
                final String[] finalCity=city_disaster;
                final int finalNameCity=nameIndex;
                final int amount_disaster_final=amount_disaster;
                final boolean Procent_disaster=m_Procent_Disaster;
                final String title_disaster_final=title_disaster;

                // Normally DemonstrateCountry has already built this in onCreate; GeneralStaffArmy
                // takes a one-based month.
                if(m_GeneralStaffArmy==null){
                    int MONTH_M=m_MONTH + 1;
                    m_GeneralStaffArmy=new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY,MONTH_M,m_YEAR);
                }

                // AttackUs gets the current date before every roll, with the month still
                // zero-based.
                if(m_AttackUs==null) m_AttackUs=new AttackUs(m_Context,m_GeneralStaffArmy);

                m_AttackUs.m_YEAR=m_YEAR;
                m_AttackUs.m_MONTH=m_MONTH;
                m_AttackUs.m_DAY=m_DAY;
                boolean boolAttack=false;
                boolean war_dogovor=false;
                boolean war=false;
                int country=0;
                // An attack is rolled only while PremiumShop.m_warshop is 0. When CheckCountryIs
                // accepts the country, a true CheckCountryDogovor leads to DialogDefense;
                // otherwise AttackCountry returns true for a win and false for a loss. If
                // CheckCountryIs refuses, nothing happens this tick.
                if(m_PremiumShop.m_warshop==0 && m_AttackUs.GetRandom()){
                    country=m_AttackUs.GetCountry();
                    if(m_AttackUs.CheckCountryIs(country)){
                        war_dogovor=m_AttackUs.CheckCountryDogovor(country);
                        if(!war_dogovor) war=m_AttackUs.AttackCountry(country);
                        boolAttack=true;
                    }
                }

                final int finalCountry=country;
                final boolean finalWar = war;
                final boolean finalWar_dogovor = war_dogovor;
                final boolean finalBoolAttack = boolAttack;

                // Everything below runs on the main thread: labels, dialogs, and the money,
                // popularity and population changes from events, which the next tick then builds
                // on.
                uiHandler.post(new Runnable() {
                    public void run()
                    {
                        //----------- Money ------------
                        m_TV_Money.setText(MONEY);

                        //----------- Population ------------
                        m_TV_Population.setText(POPULATION);

                        //----------- Popularity ------------
                        m_TV_Popularity.setText(POPULARITY);

                        // Popularity text is red under 30 and white otherwise; population text is
                        // red under MyApplication.PopulationForMinimum.
                        if(m_POPULARITY<30f) m_TV_Popularity.setTextColor(Color.parseColor("#e00000"));
                        else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0) m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));

                        m_DATE_TV.setText(formattedDate);

                        // Keeps the last news line on ticks that build none.
                        if(!news.equals("")) m_NEWS_TV.setText(news);

                        // A protest costs its m_MONEY and popularity; a strike below costs
                        // popularity only.
                        if(m_Manifestation_Boolean){
                            m_Manifestation.ShowDialog();
                            m_MONEY=m_MONEY.subtract( new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)) );
                            m_POPULARITY=m_POPULARITY-m_Manifestation.GetPopularity();
                        }
                        if(m_Zabastov_Boolean){
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY=m_POPULARITY-m_Zabastovka.GetPopularity();
                        }

                        // Each warning dialog opens once per raise of its show flag, which is
                        // cleared before the dialog opens.
                        if(m_DialogHelpMinRes.m_Is_Show_popularity==1){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if(m_DialogHelpMinRes.m_Is_Show_population==1){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        if(m_Procent_adviser)  m_Adviser.GetDialogAdvice();//Советник

                        // A false statusEpidemic means an epidemic struck: its Money, popularity
                        // loss and AmountPeople are all subtracted.
                        if(!m_Epidemic.statusEpidemic){
                            m_Epidemic.ShowDialog();
                            m_MONEY=m_MONEY.subtract( new BigDecimal(Integer.toString(m_Epidemic.Money)) );
                            m_POPULARITY=m_POPULARITY-m_Epidemic.GetPopularity();
                            m_POPULATION=m_POPULATION.subtract( new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)) );
                        }//епидемия

                        if(finalBoolAttack){
                            // Names come from nameCountry at the index AttackUs returned.
                            // DialogDefense alone changes nothing; a win removes
                            // GetPeopleDiedForWin people; a loss sets money to 0, takes
                            // MyApplication.ProcentForWar off popularity and removes
                            // GetPeopleDiedForLose people.
                            if(finalWar_dogovor) { m_AttackUs.DialogDefense(nameCountry[finalCountry]); }
                            else if(finalWar){
                                m_AttackUs.DialogWin(nameCountry[finalCountry]);
                                m_POPULATION=m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            }
                            else {
                                m_AttackUs.DialogLose(nameCountry[finalCountry]);
                                // Subtracting money from itself leaves 0.
                                m_MONEY=m_MONEY.subtract( m_MONEY );
                                m_POPULARITY=m_POPULARITY-MyApplication.ProcentForWar;
                                m_POPULATION=m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }

                        if(Procent_disaster){
                            // Disaster dialog, at least 60% of the visible window wide; for
                            // example, 648 px on a 1080 px frame. Touching outside does not close
                            // it.
                            final Dialog blankPolice=new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater InflaterBlank=LayoutInflater.from(m_Context);
                            final LinearLayout dialogBlank=(LinearLayout)InflaterBlank.inflate(R.layout.dialogdisaster,null,false);
                            Rect displayRectangle = new Rect();

                            Window window = army.getWindow();

                            //Определяем Rect с помощью window и передаем его в нашу разметку
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            dialogBlank.setMinimumWidth( (int) (displayRectangle.width() * 0.6f) );

                            ((TextView)dialogBlank.findViewById(R.id.textView224)).setText(title_disaster_final);

                            ((TextView)dialogBlank.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.disaster1),finalCity[finalNameCity]));
                            ((TextView)dialogBlank.findViewById(R.id.textView232)).setText(String.format(m_Context.getResources().getString(R.string.disaster2),dfPopulation.format(amount_disaster_final)));
                            ((TextView)dialogBlank.findViewById(R.id.textView234)).setText(String.format(m_Context.getResources().getString(R.string.disaster3),dfPopulation.format(cost_disaster_final)));

                            dialogBlank.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // button21 accepts the loss: popularity drops by the
                                    // disaster's value and its people are removed.
                                    m_POPULARITY=m_POPULARITY-popularity_disaster_final;
                                    m_POPULATION=m_POPULATION.subtract(new BigDecimal(String.valueOf(amount_disaster_final)));
                                    blankPolice.dismiss();
                                }
                            });

                            // Cancelling with Back has the same effect as button21, so leaving the
                            // dialog never avoids the loss.
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY=m_POPULARITY-popularity_disaster_final;
                                    m_POPULATION=m_POPULATION.subtract(new BigDecimal(String.valueOf(amount_disaster_final)));
                                    blankPolice.dismiss();
                                }
                            });

                            // button22 pays the cost instead and adds the disaster's popularity
                            // value; the population is not reduced.
                            dialogBlank.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_MONEY=m_MONEY.subtract(new BigDecimal(Double.toString(cost_disaster_final)));
                                    m_POPULARITY=m_POPULARITY+popularity_disaster_final;
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setContentView(dialogBlank);

                            // Shows only while the activity is not finishing; any exception from
                            // show is ignored.
                            try{
                                if(!((Activity) m_Context).isFinishing()){
                                    blankPolice.show();
                                }
                            }catch (Exception e){}

                        }//----------- Стихийные бедствия ------------

                        // Population under MyApplication.PopulationForLose ends the game: the
                        // clock is stopped and set to pause, and a message is shown. Dismissing it
                        // resets the fields, closes DBHelper, deletes DBBrazilSecond and
                        // relaunches the app's launch activity with CLEAR_TOP; the flag keeps the
                        // music running through the relaunch.
                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose))<0){
                            m_pause=true;
                            m_play=false;
                            m_doubleplay=false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if(myTimer!=null) myTimer.cancel();
                            myTimer=null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation));
                            // The message dialog has no buttons, so this cancel listener is what
                            // runs when it is dismissed with Back.
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_PLUSPLUS=1000f;
                                    m_pause=false;
                                    m_play=true;
                                    m_doubleplay=false;
                                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

                                    m_POPULARITY=50f;
                                    m_POPULATION=new BigDecimal("196075347");
                                    m_POPULATION_PLUS=50;
                                    m_YEAR=2016;
                                    m_MONTH=0;
                                    m_DAY=1;

                                    if(myTimer!=null) myTimer.cancel();
                                    myTimer=null;
                                    // The DBHelper singleton is closed first, so no open handle
                                    // remains on the file being deleted.
                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase("DBBrazilSecond");
                                    m_ButtonBackTouch=true;

                                    // getLaunchIntentForPackage gives the app's launcher activity;
                                    // CLEAR_TOP removes activities above it if it is already in
                                    // the task.
                                    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });
                            try{
                                if(!((Activity) m_Context).isFinishing()){
                                    builder.show();
                                }
                            }catch (Exception e){}
                        }//----------- Меньше 5млн проверка ------------

                        // Popularity at or below 1 also ends the game, through two messages in a
                        // row: cancelling the first opens the second, and cancelling the second
                        // runs the same reset and relaunch as the population loss.
                        if(m_POPULARITY<=1f){
                            m_pause=true;
                            m_play=false;
                            m_doubleplay=false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if(myTimer!=null) myTimer.cancel();
                            myTimer=null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.protest2)+getResources().getString(R.string.protest3)+getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(getResources().getString(R.string.protest5)+getResources().getString(R.string.protest6));
                                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            m_PLUSPLUS=1000f;
                                            m_pause=false;
                                            m_play=true;
                                            m_doubleplay=false;
                                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                            m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

                                            m_POPULARITY=50f;
                                            m_POPULATION=new BigDecimal("196075347");
                                            m_POPULATION_PLUS=50;
                                            m_YEAR=2016;
                                            m_MONTH=0;
                                            m_DAY=1;

                                            if(myTimer!=null) myTimer.cancel();
                                            myTimer=null;
                                            DBHelper.getInstance(m_Context).close();
                                            deleteDatabase("DBBrazilSecond");
                                            m_ButtonBackTouch=true;

                                            Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                        }
                                    });
                                    try{
                                        if(!((Activity) m_Context).isFinishing()){
                                            builder.show();
                                        }
                                    }catch (Exception e){}
                                }
                            });
                            try{
                                if(!((Activity) m_Context).isFinishing()){
                                    builder.show();
                                }
                            }catch (Exception e){}
                        }//----------- Меньше 1% проверка ------------
                    }
                });
            }
        }, 0, period );
    }

    /**
     * Top bar click handler, chosen by view id. Pressing the mode that is already active does
     * nothing. Pause stops the clock; play and double speed replace the Timer and call
     * RecoverTimer after setting the flags, so it picks the right period. imageView opens settings
     * and imageView21 opens the shop.
     */
    public void TopMenu(View v){
        switch (v.getId()){
            case R.id.pause:
                if(m_pause){
                }else{
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause=true;
                    m_play=false;
                    m_doubleplay=false;
                    // Stopping keeps all state in memory; it is written on the next onPause.
                    if(myTimer!=null) myTimer.cancel();
                    myTimer=null;
                }
                break;
            case R.id.play:
                if(m_play){
                }else{
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause=false;
                    m_play=true;
                    m_doubleplay=false;
                    if(myTimer!=null) myTimer.cancel();
                    myTimer=null;
                    // A new Timer is needed because a cancelled one rejects further schedules.
                    myTimer=new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.doubleplay:
                if(m_doubleplay){
                }else{
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    m_pause=false;
                    m_play=false;
                    m_doubleplay=true;
                    if(myTimer!=null) myTimer.cancel();
                    myTimer=null;
                    myTimer=new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.imageView:

                // Settings dialog with restart, parameters, help, an external page, rating and
                // developer page; each button closes it before acting.
                final Dialog blankPolice=new Dialog(m_Context);//............SETTINGS...................
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater InflaterBlank=LayoutInflater.from(this);
                LinearLayout dialogBlank=(LinearLayout)InflaterBlank.inflate(R.layout.dialogsettings,null,false);
                Button restart=(Button)dialogBlank.findViewById(R.id.button10);
                restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Confirmation dialog before a restart, at least 60% of the window wide.
                        final Dialog DialogRestart=new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater InflaterBlank=LayoutInflater.from(m_Context);
                        final LinearLayout dialogRestart=(LinearLayout)InflaterBlank.inflate(R.layout.dialogevent,null,false);

                        Rect displayRectangle = new Rect();
                        ArmyStat mA=ArmyStat.this;
                        Window window = mA.getWindow();

                        //Определяем Rect с помощью window и передаем его в нашу разметку
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        dialogRestart.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
                        ((TextView)dialogRestart.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
                        dialogRestart.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A confirmed restart resets money to 0, income to 1000, play
                                // mode, popularity 50, population, growth and date, then deletes
                                // DBBrazilSecond and relaunches the app with CLEAR_TOP.
                                m_MONEY=new BigDecimal("0");
                                m_PLUSPLUS=1000f;
                                m_pause=false;
                                m_play=true;
                                m_doubleplay=false;
                                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

                                m_POPULARITY=50f;
                                m_POPULATION=new BigDecimal("196075347");
                                m_POPULATION_PLUS=50;
                                m_YEAR=2016;
                                m_MONTH=0;
                                m_DAY=1;

                                if(myTimer!=null) myTimer.cancel();
                                myTimer=null;
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");

                                Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch=true;
                                startActivity(i);
                                DialogRestart.dismiss();
                            }
                        });

                        dialogRestart.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });

                        DialogRestart.setContentView(dialogRestart);
                        DialogRestart.show();
                    }
                });

                // Parameters dialog, at least 80% of the window wide, built from the current
                // Parametrs values each time it opens.
                Button dialogParametrsOpen=(Button)dialogBlank.findViewById(R.id.button19);
                dialogParametrsOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialogParametrs=new Dialog(m_Context);
                        dialogParametrs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater InflaterBlank=LayoutInflater.from(m_Context);
                        final LinearLayout DialogParametr=(LinearLayout)InflaterBlank.inflate(R.layout.dialogparametrs,null,false);

                        Rect displayRectangle = new Rect();
                        final ArmyStat mA=ArmyStat.this;
                        Window window = mA.getWindow();

                        //Определяем Rect с помощью window и передаем его в нашу разметку
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        DialogParametr.setMinimumWidth((int)(displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic=(ImageView)DialogParametr.findViewById(R.id.imageView52);
                        // Music icon: status 0 shows it off. A tap flips the stored status, then
                        // either starts the service with TEXT_START, using the same API split and
                        // 1 s delay as onCreate, or stops it.
                        if(m_parametrs.m_StatusMusic==0) ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(m_parametrs.m_StatusMusic==0){
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    final Intent svc = new Intent(mA, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    if (Build.VERSION.SDK_INT <= 27) {
                                        startService(svc);
                                    } else{
                                        runOnUiThread(new Runnable(){
                                            @Override
                                            public void run(){
                                                Runnable o = new Runnable()
                                                {
                                                    public void run()
                                                    {
                                                        startService(svc);
                                                    }
                                                };
                                                new Handler(Looper.getMainLooper()).postDelayed(o,1000);
                                            }
                                        });
                                    }
                                }
                                else{
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                    stopService(new Intent(mA, BackgroundAudioService.class));
                                }
                            }
                        });

                        // Map switch: status 1 shows it checked; each tap stores the opposite
                        // value and sets the check to match.
                        final ToggleButton ButtonMap=(ToggleButton)DialogParametr.findViewById(R.id.toggleButton);
                        if(m_parametrs.m_StatusMap==1)ButtonMap.setChecked(true);
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(m_parametrs.m_StatusMap==0){
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                }else{
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });

                        final ToggleButton ButtonDialogEconomy=(ToggleButton)DialogParametr.findViewById(R.id.toggleButton2);
                        // Only the 0 case is applied when the dialog opens; for any other value
                        // the switch keeps its layout default.
                        if(m_parametrs.m_StatusDialogEconomy==0)ButtonDialogEconomy.setChecked(false);
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(m_parametrs.m_StatusDialogEconomy==0){
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                }else{
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });

                        dialogParametrs.setContentView(DialogParametr);
                        dialogParametrs.show();
                    }
                });

                // Help opens with the flag set, so the music continues.
                Button helpButton=(Button)dialogBlank.findViewById(R.id.button11);
                helpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch=true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });
                // Opens an external web page through any app that handles ACTION_VIEW.
                dialogBlank.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // переходим на нашу страницу в facebook
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/game-page")));
                    }
                });
                dialogBlank.findViewById(R.id.button193).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Tries the store app with a market: link and falls back to the web
                        // listing when no app can handle it.
                        try {
                            // если ведем market://details?id=package_name
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException e) {
                            // если не вышло
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });
                // Opens the developer's store page in a browser or store app.
                dialogBlank.findViewById(R.id.button12).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                    }
                });
                blankPolice.setContentView(dialogBlank);
                blankPolice.show();
                break;
            // Shop opens with the flag set, so the music keeps playing.
            case R.id.imageView21:
                m_ButtonBackTouch=true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }

    /**
     * Reads the first generalinfo row into the fields and labels. With no row, the fields keep
     * their current values and the labels keep their layout text. Either way it then sets
     * m_calendar and rebuilds the protest helpers, which RecoverTimer needs.
     */
    private void initStartData() {
        DBHelper mDbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor c = db.query("generalinfo", null, null, null, null, null, null);

        // getCount and moveToFirst both guard against an empty table.
        if (c!=null&&c.getCount()>0&&c.moveToFirst()) {
            m_MONEY=new BigDecimal(c.getString(c.getColumnIndex("money")));
            m_PLUSPLUS=c.getDouble(c.getColumnIndex("plusplus"));
            m_POPULARITY=c.getFloat(c.getColumnIndex("popularity"));

            m_city=c.getString(c.getColumnIndex("city"));
            m_POPULATION=new BigDecimal(c.getString(c.getColumnIndex("population")));
            m_POPULATION_PLUS=c.getFloat(c.getColumnIndex("populationplus"));

            m_YEAR=c.getInt(c.getColumnIndex("year"));
            m_MONTH=c.getInt(c.getColumnIndex("month"));
            m_DAY=c.getInt(c.getColumnIndex("day"));

            // 1 is pause, 2 is play and any other value is double speed, matching what
            // RecordMainData writes.
            int buttonIndex=c.getInt(c.getColumnIndex("buttonindex"));
            if(buttonIndex==1){
                m_pause=true;
                m_play=false;
                m_doubleplay=false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            }else if(buttonIndex==2){
                m_pause=false;
                m_play=true;
                m_doubleplay=false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                m_play_IV.setImageResource(R.mipmap.ic_play_active);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            }else {
                m_pause=false;
                m_play=false;
                m_doubleplay=true;
                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
            }
            String helpPLUSPLUS=" (+";
            if(m_PLUSPLUS <0f) helpPLUSPLUS=" (";

            // Saved popularity is clamped the same way the tick clamps it.
            if(m_POPULARITY<0f) m_POPULARITY=0f;
            if(m_PremiumShop==null) m_PremiumShop=new PremiumShop(m_Context);
            if(m_POPULARITY>100f || m_PremiumShop.m_ratingshop==1) m_POPULARITY=100f;
            final String MONEY=MyApplication.foundStringNumber(m_MONEY)+helpPLUSPLUS+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
            // Same rounding as the tick: the population's scale is kept with ROUND_HALF_UP, so a
            // saved 196075397.0 shows as 196.1.
            BigDecimal population_help = m_POPULATION.divide(new BigDecimal("1000000"),4);
            final String POPULATION=DF_For_Popularity.format(population_help)+" "+getResources().getString(R.string.amount40);

            final String POPULARITY=DF_For_Popularity.format(m_POPULARITY)+"%";

            // Date label from the saved fields; for example, m_DAY 9 and m_MONTH 11 give 09.12
            // followed by the year.
            int month_help=m_MONTH + 1;
            String dayS=String.valueOf(m_DAY);
            if (m_DAY < 10){
                dayS="0"+String.valueOf(m_DAY);
            }

            String monthS="0"+String.valueOf(month_help);
            if(month_help>=10){
                monthS=String.valueOf(month_help);
            }

            final String formattedDate=dayS+"."+monthS+"."+m_YEAR;

            m_TV_Money.setText(MONEY);
            m_TV_Population.setText(POPULATION);
            m_TV_Popularity.setText(POPULARITY);

            if(m_POPULARITY<30f) m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

            if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0) m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));

            m_DATE_TV.setText(formattedDate);
        }

        if(c!=null)c.close();

        // clear() wipes the current time, so the calendar holds midnight of the game date and
        // nothing else; each tick then adds one DATE.
        m_calendar=Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR,m_MONTH,m_DAY);

        // Rebuilt on every resume with the loaded income and city list.
        m_Manifestation=new Manifestation(m_Context,this,m_PLUSPLUS,m_city);
        m_Zabastovka=new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
    }

    /**
     * Writes the in-memory state to generalinfo inside a transaction. update only changes an
     * existing row whose id is 1; if there is none, nothing is written.
     */
    private void RecordMainData() {
        String TABLE = "generalinfo";
        // подключаемся к БД
        DBHelper mDB = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDB.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // buttonindex mirrors the three speed flags: 1 pause, 2 play, 3 double speed.
            if(m_pause){
                cv.put("buttonindex", 1);
            }else if(m_play){
                cv.put("buttonindex",2);
            }else {
                cv.put("buttonindex",3);
            }
            // Money and population go in as text, so BigDecimal values round-trip exactly.
            cv.put("money",m_MONEY.toString());
            cv.put("plusplus",m_PLUSPLUS);
            cv.put("city",m_city);
            cv.put("popularity", m_POPULARITY);
            cv.put("population",m_POPULATION.toString());
            cv.put("populationplus",m_POPULATION_PLUS);
            cv.put("year",m_YEAR);
            cv.put("month",m_MONTH);
            cv.put("day",m_DAY);

            db.update(TABLE,cv,"id = 1",null);

            // Marked successful only if every step above ran; otherwise endTransaction in the
            // finally block rolls the update back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Loads the war status list into m_StatusWarCountry, creating the armywar row with 26 zeros
     * when the table is empty.
     */
    private void InitDBDataWAR(){
        DBHelper mDbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor c = db.query("armywar", null, null, null, null, null, null);
        String war_status=null;

        // An empty table gets the all-zero list in its own transaction and uses that same list, so
        // every country row is shown.
        if(c!=null&&c.getCount()<1 && !c.moveToFirst()){
            db.beginTransaction();
            try {
                ContentValues cv = new ContentValues();

                cv.put("statuswar","0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
                db.insert("armywar",null,cv);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            war_status="0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
        }else if(c!=null&&c.moveToFirst()){
            war_status = c.getString(c.getColumnIndex("statuswar"));
        }
        if(c!=null) c.close();

        // Splits on commas and parses the first 26 entries. Example: a list starting 0,1,0 sets
        // index 1 to 1, which hides the second country row.
        if(war_status!=null){
            String[] temp_war_status=war_status.split(",");
            for(int i=0; i<m_StatusWarCountry.length;  i++){
                m_StatusWarCountry[i] = Integer.parseInt(temp_war_status[i]);
            }
        }
    }

    /**
     * Builds the force table once. The four loaders run first because the formulas below read the
     * fields they fill; GeneralStaffArmy is created here with a one-based month and later reused
     * by the tick.
     */
    private void DemonstrateCountry() {
        InitDBDataWAR();
        getDataFromBDUcheniya();
        getDataFromBD();
        getDataFromBDChasti();

        if(m_GeneralStaffArmy==null){
            int MONTH_M=m_MONTH + 1;
            m_GeneralStaffArmy=new GeneralStaffArmy(m_Context);
            m_GeneralStaffArmy.UpdateData(m_DAY,MONTH_M,m_YEAR);
        }

        // df groups thousands and rounds to whole numbers half-even; for example, 2.5 prints as 2
        // and 3.5 as 4.
        final DecimalFormat df = new DecimalFormat("#,###");
        final TableLayout table = findViewById(R.id.table);
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        // Width 0, height WRAP_CONTENT (-2) and weight 1: two such views in a row with weight sum
        // 2 take equal halves.
        TableRow.LayoutParams p = new TableRow.LayoutParams(0, -2, 1.0f);

        LayoutInflater inflater = LayoutInflater.from(m_Context);
        TextView tCountry;

        // Sum of the nine ratings scaled by 10/45; the defaults give 23.5 × 10 / 45 ≈ 5.22.
        float procentOprath=(m_Rating_suchoputni+m_Rating_avia+m_Rating_pvo+m_Rating_sso+m_Rating_vms
                +m_Rating_capelanstvo+m_Rating_pravoporyadok+m_Rating_socpsych+m_Rating_vnz)*10f/45f;
        // Salary as a share of the ideal on a 0..10 scale, capped at 10; the default 5000 of 10000
        // gives 5.
        float help_temp_salaryArmy=m_salaryArmy*10f/m_salaryArmyIdeal;
        if(help_temp_salaryArmy>10f) help_temp_salaryArmy=10f;
        // commanders, salary and ratings plus exercises and military bases
        float ProcentAttackDefend= ((m_COMMANDER_ATTACK+m_COMMANDER_DEFEND)/2f) + help_temp_salaryArmy + procentOprath
                + (m_Amount_groundtroops+m_Amount_aviation+m_Amount_pvo+m_Amount_sso+m_Amount_vms)*1.5f
                + m_Amount_hybrid*2.5f
                + (m_AMOUNT_militaryunit/100f) + (m_AMOUNT_militaryairport/10f) + (m_AMOUNT_navalstation/10f)
                + (m_AMOUNT_communicationcenter/10f) + (m_AMOUNT_satellite/10f);

        // Raw force: each count times its weight. With the field defaults the sum is 195,297.5;
        // for example, 320,000 troops give 32,000, 610,000 m_AMOUNT_fortautomat give 122,000, and
        // 670 tanks give 10,050.
        float forces=m_numberArmy*0.1f + m_AMOUNT_fortautomat*0.2f + m_AMOUNT_bortovoykraz*0.5f
                + m_AMOUNT_engineeringmachinery*0.5f + m_AMOUNT_btr*5f + m_AMOUNT_artillery*7.5f
                + m_AMOUNT_volleyfiresystems*8.5f + m_AMOUNT_helicopters*15f + m_AMOUNT_radarsystems*7.5f
                + m_AMOUNT_pvo*7.5f + m_AMOUNT_bpla*17.5f + m_AMOUNT_tank*15f + m_AMOUNT_transportavia*500f
                + m_AMOUNT_armyfighter*22.5f + m_AMOUNT_armybomber*22.5f + m_AMOUNT_armydestroyer*20f
                + m_AMOUNT_armycruiser*27.5f + m_AMOUNT_armyaircraftcarrier*42.5f + m_AMOUNT_armyapl*550f;

        // The attack/defend percentage combines commanders, salary, ratings, units and bases; the
        // defaults give 5 + 5.22 + 56 + 10.5 + 1.2 + 0.6 + 0.1 ≈ 78.62. The raw force is scaled by
        // (1 + p/100) / 2, so 195,297 × 0.8931 is about 174,420. At 0% the force is halved; at
        // 100% it stays whole.
        long force_suchoputni=(long)((long)forces*((1f+ProcentAttackDefend/100f)/2f));
        // No salary means no force at all, whatever the equipment.
        if(m_salaryArmy==0){
            force_suchoputni=0;
        }
        // First row: the armystat3 label and the player's force.
        TextView help_textview=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
        help_textview.setLayoutParams(p);
        help_textview.setText(getResources().getString(R.string.armystat3));
        TextView help_textview1=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
        help_textview1.setLayoutParams(p);
        help_textview1.setText(df.format(force_suchoputni));
        TableRow Txt=new TableRow(m_Context);
        // tableLayoutParams is one object reused for every row; each row sets its width and height
        // to MATCH_PARENT again.
        tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
        tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
        Txt.setLayoutParams(tableLayoutParams);
        Txt.setWeightSum(2.0f);
        Txt.addView(help_textview);
        Txt.addView(help_textview1);

        table.addView(Txt);

//---------------------Belize-----------------------------------------------------------------------------------------
        if(m_StatusWarCountry[0]!=1){
            // A country is listed only when its war status is not 1; this log line marks that
            // check for the first country.
            Log.e(TAG,"m_StatusWarCountry[indexForCountry]!=1");
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[0]);
            // An opponent's force uses the same 19 weights, in the same order, as the player's raw
            // sum, but with no percentage factor and no salary rule. Example: 10,000 at index 0
            // and 20 at index 11 of m_belize give 1,000 + 300 = 1,300.
            float help=m_GeneralStaffArmy.m_belize[0]*0.1f+m_GeneralStaffArmy.m_belize[1]*0.2f
                    +m_GeneralStaffArmy.m_belize[2]*0.5f+m_GeneralStaffArmy.m_belize[3]*0.5f
                    +m_GeneralStaffArmy.m_belize[4]*5f+m_GeneralStaffArmy.m_belize[5]*7.5f
                    +m_GeneralStaffArmy.m_belize[6]*8.5f+m_GeneralStaffArmy.m_belize[7]*15f
                    +m_GeneralStaffArmy.m_belize[8]*7.5f+m_GeneralStaffArmy.m_belize[9]*7.5f
                    +m_GeneralStaffArmy.m_belize[10]*17.5f+m_GeneralStaffArmy.m_belize[11]*15f
                    +m_GeneralStaffArmy.m_belize[12]*500f+m_GeneralStaffArmy.m_belize[13]*22.5f
                    +m_GeneralStaffArmy.m_belize[14]*22.5f+m_GeneralStaffArmy.m_belize[15]*20f
                    +m_GeneralStaffArmy.m_belize[16]*27.5f+m_GeneralStaffArmy.m_belize[17]*42.5f
                    +m_GeneralStaffArmy.m_belize[18]*550f;
            // The score goes into the right half of the row, formatted by df.
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            // Each row is a new TableRow sharing the same layout params, with weight sum 2 for its
            // two cells.
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Haiti----------------------------------------------------------------------------------------
        if(m_StatusWarCountry[1]!=1){
            // The same index, 1, selects both the status and the title, so names and scores stay
            // lined up.
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[1]);
            // Example: 4 in the last slot of m_haiti, weighted like m_AMOUNT_armyapl, give 4 × 550
            // = 2,200 on their own.
            float help=m_GeneralStaffArmy.m_haiti[0]*0.1f+m_GeneralStaffArmy.m_haiti[1]*0.2f
                    +m_GeneralStaffArmy.m_haiti[2]*0.5f+m_GeneralStaffArmy.m_haiti[3]*0.5f
                    +m_GeneralStaffArmy.m_haiti[4]*5f+m_GeneralStaffArmy.m_haiti[5]*7.5f
                    +m_GeneralStaffArmy.m_haiti[6]*8.5f+m_GeneralStaffArmy.m_haiti[7]*15f
                    +m_GeneralStaffArmy.m_haiti[8]*7.5f+m_GeneralStaffArmy.m_haiti[9]*7.5f
                    +m_GeneralStaffArmy.m_haiti[10]*17.5f+m_GeneralStaffArmy.m_haiti[11]*15f
                    +m_GeneralStaffArmy.m_haiti[12]*500f+m_GeneralStaffArmy.m_haiti[13]*22.5f
                    +m_GeneralStaffArmy.m_haiti[14]*22.5f+m_GeneralStaffArmy.m_haiti[15]*20f
                    +m_GeneralStaffArmy.m_haiti[16]*27.5f+m_GeneralStaffArmy.m_haiti[17]*42.5f
                    +m_GeneralStaffArmy.m_haiti[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Guatemala------------------------------------------------------------------------------------
        if(m_StatusWarCountry[2]!=1){
            // Rows are appended in index order, so a hidden country leaves no gap.
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[2]);
            // Example: 160 in slot 6 of m_guatemala, weighted 8.5 like m_AMOUNT_volleyfiresystems,
            // give 1,360.
            float help=m_GeneralStaffArmy.m_guatemala[0]*0.1f+m_GeneralStaffArmy.m_guatemala[1]*0.2f
                    +m_GeneralStaffArmy.m_guatemala[2]*0.5f+m_GeneralStaffArmy.m_guatemala[3]*0.5f
                    +m_GeneralStaffArmy.m_guatemala[4]*5f+m_GeneralStaffArmy.m_guatemala[5]*7.5f
                    +m_GeneralStaffArmy.m_guatemala[6]*8.5f+m_GeneralStaffArmy.m_guatemala[7]*15f
                    +m_GeneralStaffArmy.m_guatemala[8]*7.5f+m_GeneralStaffArmy.m_guatemala[9]*7.5f
                    +m_GeneralStaffArmy.m_guatemala[10]*17.5f+m_GeneralStaffArmy.m_guatemala[11]*15f
                    +m_GeneralStaffArmy.m_guatemala[12]*500f+m_GeneralStaffArmy.m_guatemala[13]*22.5f
                    +m_GeneralStaffArmy.m_guatemala[14]*22.5f+m_GeneralStaffArmy.m_guatemala[15]*20f
                    +m_GeneralStaffArmy.m_guatemala[16]*27.5f+m_GeneralStaffArmy.m_guatemala[17]*42.5f
                    +m_GeneralStaffArmy.m_guatemala[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Honduras-------------------------------------------------------------------------------------
        if(m_StatusWarCountry[3]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[3]);
            // Example: 15 in slot 0 of m_honduras alone give 15 × 0.1 = 1.5, which df rounds to 2.
            float help=m_GeneralStaffArmy.m_honduras[0]*0.1f+m_GeneralStaffArmy.m_honduras[1]*0.2f
                    +m_GeneralStaffArmy.m_honduras[2]*0.5f+m_GeneralStaffArmy.m_honduras[3]*0.5f
                    +m_GeneralStaffArmy.m_honduras[4]*5f+m_GeneralStaffArmy.m_honduras[5]*7.5f
                    +m_GeneralStaffArmy.m_honduras[6]*8.5f+m_GeneralStaffArmy.m_honduras[7]*15f
                    +m_GeneralStaffArmy.m_honduras[8]*7.5f+m_GeneralStaffArmy.m_honduras[9]*7.5f
                    +m_GeneralStaffArmy.m_honduras[10]*17.5f+m_GeneralStaffArmy.m_honduras[11]*15f
                    +m_GeneralStaffArmy.m_honduras[12]*500f+m_GeneralStaffArmy.m_honduras[13]*22.5f
                    +m_GeneralStaffArmy.m_honduras[14]*22.5f+m_GeneralStaffArmy.m_honduras[15]*20f
                    +m_GeneralStaffArmy.m_honduras[16]*27.5f+m_GeneralStaffArmy.m_honduras[17]*42.5f
                    +m_GeneralStaffArmy.m_honduras[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Dominican------------------------------------------------------------------------------------
        if(m_StatusWarCountry[4]!=1){
            // When m_StatusWarCountry[4] is 1, this country gets no row at all.
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[4]);
            // Example: 25 in slot 3 of m_dominican alone give 12.5, which df prints as 12 under
            // half-even rounding.
            float help=m_GeneralStaffArmy.m_dominican[0]*0.1f+m_GeneralStaffArmy.m_dominican[1]*0.2f
                    +m_GeneralStaffArmy.m_dominican[2]*0.5f+m_GeneralStaffArmy.m_dominican[3]*0.5f
                    +m_GeneralStaffArmy.m_dominican[4]*5f+m_GeneralStaffArmy.m_dominican[5]*7.5f
                    +m_GeneralStaffArmy.m_dominican[6]*8.5f+m_GeneralStaffArmy.m_dominican[7]*15f
                    +m_GeneralStaffArmy.m_dominican[8]*7.5f+m_GeneralStaffArmy.m_dominican[9]*7.5f
                    +m_GeneralStaffArmy.m_dominican[10]*17.5f+m_GeneralStaffArmy.m_dominican[11]*15f
                    +m_GeneralStaffArmy.m_dominican[12]*500f+m_GeneralStaffArmy.m_dominican[13]*22.5f
                    +m_GeneralStaffArmy.m_dominican[14]*22.5f+m_GeneralStaffArmy.m_dominican[15]*20f
                    +m_GeneralStaffArmy.m_dominican[16]*27.5f+m_GeneralStaffArmy.m_dominican[17]*42.5f
                    +m_GeneralStaffArmy.m_dominican[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Canada---------------------------------------------------------------------------------------
        if(m_StatusWarCountry[5]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[5]);
            // Example: one unit in slot 12 of m_canada, weighted 500 like m_AMOUNT_transportavia,
            // adds 500.
            float help=m_GeneralStaffArmy.m_canada[0]*0.1f+m_GeneralStaffArmy.m_canada[1]*0.2f
                    +m_GeneralStaffArmy.m_canada[2]*0.5f+m_GeneralStaffArmy.m_canada[3]*0.5f
                    +m_GeneralStaffArmy.m_canada[4]*5f+m_GeneralStaffArmy.m_canada[5]*7.5f
                    +m_GeneralStaffArmy.m_canada[6]*8.5f+m_GeneralStaffArmy.m_canada[7]*15f
                    +m_GeneralStaffArmy.m_canada[8]*7.5f+m_GeneralStaffArmy.m_canada[9]*7.5f
                    +m_GeneralStaffArmy.m_canada[10]*17.5f+m_GeneralStaffArmy.m_canada[11]*15f
                    +m_GeneralStaffArmy.m_canada[12]*500f+m_GeneralStaffArmy.m_canada[13]*22.5f
                    +m_GeneralStaffArmy.m_canada[14]*22.5f+m_GeneralStaffArmy.m_canada[15]*20f
                    +m_GeneralStaffArmy.m_canada[16]*27.5f+m_GeneralStaffArmy.m_canada[17]*42.5f
                    +m_GeneralStaffArmy.m_canada[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Costarica-------------------------------------------------------------------------------------
        if(m_StatusWarCountry[6]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[6]);
            // Example: 38 in slot 10 of m_costarica, weighted 17.5, give 665.
            float help=m_GeneralStaffArmy.m_costarica[0]*0.1f+m_GeneralStaffArmy.m_costarica[1]*0.2f
                    +m_GeneralStaffArmy.m_costarica[2]*0.5f+m_GeneralStaffArmy.m_costarica[3]*0.5f
                    +m_GeneralStaffArmy.m_costarica[4]*5f+m_GeneralStaffArmy.m_costarica[5]*7.5f
                    +m_GeneralStaffArmy.m_costarica[6]*8.5f+m_GeneralStaffArmy.m_costarica[7]*15f
                    +m_GeneralStaffArmy.m_costarica[8]*7.5f+m_GeneralStaffArmy.m_costarica[9]*7.5f
                    +m_GeneralStaffArmy.m_costarica[10]*17.5f+m_GeneralStaffArmy.m_costarica[11]*15f
                    +m_GeneralStaffArmy.m_costarica[12]*500f+m_GeneralStaffArmy.m_costarica[13]*22.5f
                    +m_GeneralStaffArmy.m_costarica[14]*22.5f+m_GeneralStaffArmy.m_costarica[15]*20f
                    +m_GeneralStaffArmy.m_costarica[16]*27.5f+m_GeneralStaffArmy.m_costarica[17]*42.5f
                    +m_GeneralStaffArmy.m_costarica[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Cuba----------------------------------------------------------------------------------------
        if(m_StatusWarCountry[7]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[7]);
            // Example: 9 in slot 16 of m_cuba, weighted 27.5, give 247.5, which df prints as 248.
            float help=m_GeneralStaffArmy.m_cuba[0]*0.1f+m_GeneralStaffArmy.m_cuba[1]*0.2f
                    +m_GeneralStaffArmy.m_cuba[2]*0.5f+m_GeneralStaffArmy.m_cuba[3]*0.5f
                    +m_GeneralStaffArmy.m_cuba[4]*5f+m_GeneralStaffArmy.m_cuba[5]*7.5f
                    +m_GeneralStaffArmy.m_cuba[6]*8.5f+m_GeneralStaffArmy.m_cuba[7]*15f
                    +m_GeneralStaffArmy.m_cuba[8]*7.5f+m_GeneralStaffArmy.m_cuba[9]*7.5f
                    +m_GeneralStaffArmy.m_cuba[10]*17.5f+m_GeneralStaffArmy.m_cuba[11]*15f
                    +m_GeneralStaffArmy.m_cuba[12]*500f+m_GeneralStaffArmy.m_cuba[13]*22.5f
                    +m_GeneralStaffArmy.m_cuba[14]*22.5f+m_GeneralStaffArmy.m_cuba[15]*20f
                    +m_GeneralStaffArmy.m_cuba[16]*27.5f+m_GeneralStaffArmy.m_cuba[17]*42.5f
                    +m_GeneralStaffArmy.m_cuba[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Mexico---------------------------------------------------------------------------------------
        if(m_StatusWarCountry[8]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[8]);
            // Example: 100 in slot 13 of m_mexico, weighted 22.5, give 2,250.
            float help=m_GeneralStaffArmy.m_mexico[0]*0.1f+m_GeneralStaffArmy.m_mexico[1]*0.2f
                    +m_GeneralStaffArmy.m_mexico[2]*0.5f+m_GeneralStaffArmy.m_mexico[3]*0.5f
                    +m_GeneralStaffArmy.m_mexico[4]*5f+m_GeneralStaffArmy.m_mexico[5]*7.5f
                    +m_GeneralStaffArmy.m_mexico[6]*8.5f+m_GeneralStaffArmy.m_mexico[7]*15f
                    +m_GeneralStaffArmy.m_mexico[8]*7.5f+m_GeneralStaffArmy.m_mexico[9]*7.5f
                    +m_GeneralStaffArmy.m_mexico[10]*17.5f+m_GeneralStaffArmy.m_mexico[11]*15f
                    +m_GeneralStaffArmy.m_mexico[12]*500f+m_GeneralStaffArmy.m_mexico[13]*22.5f
                    +m_GeneralStaffArmy.m_mexico[14]*22.5f+m_GeneralStaffArmy.m_mexico[15]*20f
                    +m_GeneralStaffArmy.m_mexico[16]*27.5f+m_GeneralStaffArmy.m_mexico[17]*42.5f
                    +m_GeneralStaffArmy.m_mexico[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Nicaragua-------------------------------------------------------------------------------------
        if(m_StatusWarCountry[9]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[9]);
            // Example: 2 in slot 17 of m_nicaragua, weighted 42.5, give 85.
            float help=m_GeneralStaffArmy.m_nicaragua[0]*0.1f+m_GeneralStaffArmy.m_nicaragua[1]*0.2f
                    +m_GeneralStaffArmy.m_nicaragua[2]*0.5f+m_GeneralStaffArmy.m_nicaragua[3]*0.5f
                    +m_GeneralStaffArmy.m_nicaragua[4]*5f+m_GeneralStaffArmy.m_nicaragua[5]*7.5f
                    +m_GeneralStaffArmy.m_nicaragua[6]*8.5f+m_GeneralStaffArmy.m_nicaragua[7]*15f
                    +m_GeneralStaffArmy.m_nicaragua[8]*7.5f+m_GeneralStaffArmy.m_nicaragua[9]*7.5f
                    +m_GeneralStaffArmy.m_nicaragua[10]*17.5f+m_GeneralStaffArmy.m_nicaragua[11]*15f
                    +m_GeneralStaffArmy.m_nicaragua[12]*500f+m_GeneralStaffArmy.m_nicaragua[13]*22.5f
                    +m_GeneralStaffArmy.m_nicaragua[14]*22.5f+m_GeneralStaffArmy.m_nicaragua[15]*20f
                    +m_GeneralStaffArmy.m_nicaragua[16]*27.5f+m_GeneralStaffArmy.m_nicaragua[17]*42.5f
                    +m_GeneralStaffArmy.m_nicaragua[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Panama----------------------------------------------------------------------------------------
        if(m_StatusWarCountry[10]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[10]);
            // Example: 1,000 in slot 4 of m_panama, weighted 5, give 5,000.
            float help=m_GeneralStaffArmy.m_panama[0]*0.1f+m_GeneralStaffArmy.m_panama[1]*0.2f
                    +m_GeneralStaffArmy.m_panama[2]*0.5f+m_GeneralStaffArmy.m_panama[3]*0.5f
                    +m_GeneralStaffArmy.m_panama[4]*5f+m_GeneralStaffArmy.m_panama[5]*7.5f
                    +m_GeneralStaffArmy.m_panama[6]*8.5f+m_GeneralStaffArmy.m_panama[7]*15f
                    +m_GeneralStaffArmy.m_panama[8]*7.5f+m_GeneralStaffArmy.m_panama[9]*7.5f
                    +m_GeneralStaffArmy.m_panama[10]*17.5f+m_GeneralStaffArmy.m_panama[11]*15f
                    +m_GeneralStaffArmy.m_panama[12]*500f+m_GeneralStaffArmy.m_panama[13]*22.5f
                    +m_GeneralStaffArmy.m_panama[14]*22.5f+m_GeneralStaffArmy.m_panama[15]*20f
                    +m_GeneralStaffArmy.m_panama[16]*27.5f+m_GeneralStaffArmy.m_panama[17]*42.5f
                    +m_GeneralStaffArmy.m_panama[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Salvador-------------------------------------------------------------------------------------
        if(m_StatusWarCountry[11]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[11]);
            // Example: 3 in slot 15 of m_salvador, weighted 20, give 60.
            float help=m_GeneralStaffArmy.m_salvador[0]*0.1f+m_GeneralStaffArmy.m_salvador[1]*0.2f
                    +m_GeneralStaffArmy.m_salvador[2]*0.5f+m_GeneralStaffArmy.m_salvador[3]*0.5f
                    +m_GeneralStaffArmy.m_salvador[4]*5f+m_GeneralStaffArmy.m_salvador[5]*7.5f
                    +m_GeneralStaffArmy.m_salvador[6]*8.5f+m_GeneralStaffArmy.m_salvador[7]*15f
                    +m_GeneralStaffArmy.m_salvador[8]*7.5f+m_GeneralStaffArmy.m_salvador[9]*7.5f
                    +m_GeneralStaffArmy.m_salvador[10]*17.5f+m_GeneralStaffArmy.m_salvador[11]*15f
                    +m_GeneralStaffArmy.m_salvador[12]*500f+m_GeneralStaffArmy.m_salvador[13]*22.5f
                    +m_GeneralStaffArmy.m_salvador[14]*22.5f+m_GeneralStaffArmy.m_salvador[15]*20f
                    +m_GeneralStaffArmy.m_salvador[16]*27.5f+m_GeneralStaffArmy.m_salvador[17]*42.5f
                    +m_GeneralStaffArmy.m_salvador[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------USA------------------------------------------------------------------------------------------
        if(m_StatusWarCountry[12]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[12]);
            // Example: 7 in slot 14 of m_usa, weighted 22.5, give 157.5, which df prints as 158.
            float help=m_GeneralStaffArmy.m_usa[0]*0.1f+m_GeneralStaffArmy.m_usa[1]*0.2f
                    +m_GeneralStaffArmy.m_usa[2]*0.5f+m_GeneralStaffArmy.m_usa[3]*0.5f
                    +m_GeneralStaffArmy.m_usa[4]*5f+m_GeneralStaffArmy.m_usa[5]*7.5f
                    +m_GeneralStaffArmy.m_usa[6]*8.5f+m_GeneralStaffArmy.m_usa[7]*15f
                    +m_GeneralStaffArmy.m_usa[8]*7.5f+m_GeneralStaffArmy.m_usa[9]*7.5f
                    +m_GeneralStaffArmy.m_usa[10]*17.5f+m_GeneralStaffArmy.m_usa[11]*15f
                    +m_GeneralStaffArmy.m_usa[12]*500f+m_GeneralStaffArmy.m_usa[13]*22.5f
                    +m_GeneralStaffArmy.m_usa[14]*22.5f+m_GeneralStaffArmy.m_usa[15]*20f
                    +m_GeneralStaffArmy.m_usa[16]*27.5f+m_GeneralStaffArmy.m_usa[17]*42.5f
                    +m_GeneralStaffArmy.m_usa[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Argentina------------------------------------------------------------------------------------
        if(m_StatusWarCountry[13]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[13]);
            // Example: 200 in slot 5 of m_argentina, weighted 7.5, give 1,500.
            float help=m_GeneralStaffArmy.m_argentina[0]*0.1f+m_GeneralStaffArmy.m_argentina[1]*0.2f
                    +m_GeneralStaffArmy.m_argentina[2]*0.5f+m_GeneralStaffArmy.m_argentina[3]*0.5f
                    +m_GeneralStaffArmy.m_argentina[4]*5f+m_GeneralStaffArmy.m_argentina[5]*7.5f
                    +m_GeneralStaffArmy.m_argentina[6]*8.5f+m_GeneralStaffArmy.m_argentina[7]*15f
                    +m_GeneralStaffArmy.m_argentina[8]*7.5f+m_GeneralStaffArmy.m_argentina[9]*7.5f
                    +m_GeneralStaffArmy.m_argentina[10]*17.5f+m_GeneralStaffArmy.m_argentina[11]*15f
                    +m_GeneralStaffArmy.m_argentina[12]*500f+m_GeneralStaffArmy.m_argentina[13]*22.5f
                    +m_GeneralStaffArmy.m_argentina[14]*22.5f+m_GeneralStaffArmy.m_argentina[15]*20f
                    +m_GeneralStaffArmy.m_argentina[16]*27.5f+m_GeneralStaffArmy.m_argentina[17]*42.5f
                    +m_GeneralStaffArmy.m_argentina[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Bolivia--------------------------------------------------------------------------------------
        if(m_StatusWarCountry[14]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[14]);
            // Example: 40 in slot 8 of m_bolivia, weighted 7.5, give 300.
            float help=m_GeneralStaffArmy.m_bolivia[0]*0.1f+m_GeneralStaffArmy.m_bolivia[1]*0.2f
                    +m_GeneralStaffArmy.m_bolivia[2]*0.5f+m_GeneralStaffArmy.m_bolivia[3]*0.5f
                    +m_GeneralStaffArmy.m_bolivia[4]*5f+m_GeneralStaffArmy.m_bolivia[5]*7.5f
                    +m_GeneralStaffArmy.m_bolivia[6]*8.5f+m_GeneralStaffArmy.m_bolivia[7]*15f
                    +m_GeneralStaffArmy.m_bolivia[8]*7.5f+m_GeneralStaffArmy.m_bolivia[9]*7.5f
                    +m_GeneralStaffArmy.m_bolivia[10]*17.5f+m_GeneralStaffArmy.m_bolivia[11]*15f
                    +m_GeneralStaffArmy.m_bolivia[12]*500f+m_GeneralStaffArmy.m_bolivia[13]*22.5f
                    +m_GeneralStaffArmy.m_bolivia[14]*22.5f+m_GeneralStaffArmy.m_bolivia[15]*20f
                    +m_GeneralStaffArmy.m_bolivia[16]*27.5f+m_GeneralStaffArmy.m_bolivia[17]*42.5f
                    +m_GeneralStaffArmy.m_bolivia[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Venezuela------------------------------------------------------------------------------------
        if(m_StatusWarCountry[15]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[15]);
            // Example: 12 in slot 9 of m_venezuela, weighted 7.5, give 90.
            float help=m_GeneralStaffArmy.m_venezuela[0]*0.1f+m_GeneralStaffArmy.m_venezuela[1]*0.2f
                    +m_GeneralStaffArmy.m_venezuela[2]*0.5f+m_GeneralStaffArmy.m_venezuela[3]*0.5f
                    +m_GeneralStaffArmy.m_venezuela[4]*5f+m_GeneralStaffArmy.m_venezuela[5]*7.5f
                    +m_GeneralStaffArmy.m_venezuela[6]*8.5f+m_GeneralStaffArmy.m_venezuela[7]*15f
                    +m_GeneralStaffArmy.m_venezuela[8]*7.5f+m_GeneralStaffArmy.m_venezuela[9]*7.5f
                    +m_GeneralStaffArmy.m_venezuela[10]*17.5f+m_GeneralStaffArmy.m_venezuela[11]*15f
                    +m_GeneralStaffArmy.m_venezuela[12]*500f+m_GeneralStaffArmy.m_venezuela[13]*22.5f
                    +m_GeneralStaffArmy.m_venezuela[14]*22.5f+m_GeneralStaffArmy.m_venezuela[15]*20f
                    +m_GeneralStaffArmy.m_venezuela[16]*27.5f+m_GeneralStaffArmy.m_venezuela[17]*42.5f
                    +m_GeneralStaffArmy.m_venezuela[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Guyana---------------------------------------------------------------------------------------
        if(m_StatusWarCountry[16]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[16]);
            // Example: 1,000 in slot 2 of m_guyana, weighted 0.5, give 500.
            float help=m_GeneralStaffArmy.m_guyana[0]*0.1f+m_GeneralStaffArmy.m_guyana[1]*0.2f
                    +m_GeneralStaffArmy.m_guyana[2]*0.5f+m_GeneralStaffArmy.m_guyana[3]*0.5f
                    +m_GeneralStaffArmy.m_guyana[4]*5f+m_GeneralStaffArmy.m_guyana[5]*7.5f
                    +m_GeneralStaffArmy.m_guyana[6]*8.5f+m_GeneralStaffArmy.m_guyana[7]*15f
                    +m_GeneralStaffArmy.m_guyana[8]*7.5f+m_GeneralStaffArmy.m_guyana[9]*7.5f
                    +m_GeneralStaffArmy.m_guyana[10]*17.5f+m_GeneralStaffArmy.m_guyana[11]*15f
                    +m_GeneralStaffArmy.m_guyana[12]*500f+m_GeneralStaffArmy.m_guyana[13]*22.5f
                    +m_GeneralStaffArmy.m_guyana[14]*22.5f+m_GeneralStaffArmy.m_guyana[15]*20f
                    +m_GeneralStaffArmy.m_guyana[16]*27.5f+m_GeneralStaffArmy.m_guyana[17]*42.5f
                    +m_GeneralStaffArmy.m_guyana[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Colombia-------------------------------------------------------------------------------------
        if(m_StatusWarCountry[17]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[17]);
            // Example: 50 in slot 7 of m_colombia, weighted 15, give 750.
            float help=m_GeneralStaffArmy.m_colombia[0]*0.1f+m_GeneralStaffArmy.m_colombia[1]*0.2f
                    +m_GeneralStaffArmy.m_colombia[2]*0.5f+m_GeneralStaffArmy.m_colombia[3]*0.5f
                    +m_GeneralStaffArmy.m_colombia[4]*5f+m_GeneralStaffArmy.m_colombia[5]*7.5f
                    +m_GeneralStaffArmy.m_colombia[6]*8.5f+m_GeneralStaffArmy.m_colombia[7]*15f
                    +m_GeneralStaffArmy.m_colombia[8]*7.5f+m_GeneralStaffArmy.m_colombia[9]*7.5f
                    +m_GeneralStaffArmy.m_colombia[10]*17.5f+m_GeneralStaffArmy.m_colombia[11]*15f
                    +m_GeneralStaffArmy.m_colombia[12]*500f+m_GeneralStaffArmy.m_colombia[13]*22.5f
                    +m_GeneralStaffArmy.m_colombia[14]*22.5f+m_GeneralStaffArmy.m_colombia[15]*20f
                    +m_GeneralStaffArmy.m_colombia[16]*27.5f+m_GeneralStaffArmy.m_colombia[17]*42.5f
                    +m_GeneralStaffArmy.m_colombia[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Paraguay------------------------------------------------------------------------------------
        if(m_StatusWarCountry[18]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[18]);
            // Example: 5,000 in slot 1 of m_paraguay, weighted 0.2, give 1,000.
            float help=m_GeneralStaffArmy.m_paraguay[0]*0.1f+m_GeneralStaffArmy.m_paraguay[1]*0.2f
                    +m_GeneralStaffArmy.m_paraguay[2]*0.5f+m_GeneralStaffArmy.m_paraguay[3]*0.5f
                    +m_GeneralStaffArmy.m_paraguay[4]*5f+m_GeneralStaffArmy.m_paraguay[5]*7.5f
                    +m_GeneralStaffArmy.m_paraguay[6]*8.5f+m_GeneralStaffArmy.m_paraguay[7]*15f
                    +m_GeneralStaffArmy.m_paraguay[8]*7.5f+m_GeneralStaffArmy.m_paraguay[9]*7.5f
                    +m_GeneralStaffArmy.m_paraguay[10]*17.5f+m_GeneralStaffArmy.m_paraguay[11]*15f
                    +m_GeneralStaffArmy.m_paraguay[12]*500f+m_GeneralStaffArmy.m_paraguay[13]*22.5f
                    +m_GeneralStaffArmy.m_paraguay[14]*22.5f+m_GeneralStaffArmy.m_paraguay[15]*20f
                    +m_GeneralStaffArmy.m_paraguay[16]*27.5f+m_GeneralStaffArmy.m_paraguay[17]*42.5f
                    +m_GeneralStaffArmy.m_paraguay[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Peru-----------------------------------------------------------------------------------------
        if(m_StatusWarCountry[19]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[19]);
            // Example: 3 in slot 18 of m_peru, weighted 550, give 1,650.
            float help=m_GeneralStaffArmy.m_peru[0]*0.1f+m_GeneralStaffArmy.m_peru[1]*0.2f
                    +m_GeneralStaffArmy.m_peru[2]*0.5f+m_GeneralStaffArmy.m_peru[3]*0.5f
                    +m_GeneralStaffArmy.m_peru[4]*5f+m_GeneralStaffArmy.m_peru[5]*7.5f
                    +m_GeneralStaffArmy.m_peru[6]*8.5f+m_GeneralStaffArmy.m_peru[7]*15f
                    +m_GeneralStaffArmy.m_peru[8]*7.5f+m_GeneralStaffArmy.m_peru[9]*7.5f
                    +m_GeneralStaffArmy.m_peru[10]*17.5f+m_GeneralStaffArmy.m_peru[11]*15f
                    +m_GeneralStaffArmy.m_peru[12]*500f+m_GeneralStaffArmy.m_peru[13]*22.5f
                    +m_GeneralStaffArmy.m_peru[14]*22.5f+m_GeneralStaffArmy.m_peru[15]*20f
                    +m_GeneralStaffArmy.m_peru[16]*27.5f+m_GeneralStaffArmy.m_peru[17]*42.5f
                    +m_GeneralStaffArmy.m_peru[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Surinam---------------------------------------------------------------------------------------
        if(m_StatusWarCountry[20]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[20]);
            // Example: 10 in slot 11 of m_surinam, weighted 15, give 150.
            float help=m_GeneralStaffArmy.m_surinam[0]*0.1f+m_GeneralStaffArmy.m_surinam[1]*0.2f
                    +m_GeneralStaffArmy.m_surinam[2]*0.5f+m_GeneralStaffArmy.m_surinam[3]*0.5f
                    +m_GeneralStaffArmy.m_surinam[4]*5f+m_GeneralStaffArmy.m_surinam[5]*7.5f
                    +m_GeneralStaffArmy.m_surinam[6]*8.5f+m_GeneralStaffArmy.m_surinam[7]*15f
                    +m_GeneralStaffArmy.m_surinam[8]*7.5f+m_GeneralStaffArmy.m_surinam[9]*7.5f
                    +m_GeneralStaffArmy.m_surinam[10]*17.5f+m_GeneralStaffArmy.m_surinam[11]*15f
                    +m_GeneralStaffArmy.m_surinam[12]*500f+m_GeneralStaffArmy.m_surinam[13]*22.5f
                    +m_GeneralStaffArmy.m_surinam[14]*22.5f+m_GeneralStaffArmy.m_surinam[15]*20f
                    +m_GeneralStaffArmy.m_surinam[16]*27.5f+m_GeneralStaffArmy.m_surinam[17]*42.5f
                    +m_GeneralStaffArmy.m_surinam[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Uruguay-------------------------------------------------------------------------------------
        if(m_StatusWarCountry[21]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[21]);
            // Example: 6 in slot 6 of m_uruguay, weighted 8.5, give 51.
            float help=m_GeneralStaffArmy.m_uruguay[0]*0.1f+m_GeneralStaffArmy.m_uruguay[1]*0.2f
                    +m_GeneralStaffArmy.m_uruguay[2]*0.5f+m_GeneralStaffArmy.m_uruguay[3]*0.5f
                    +m_GeneralStaffArmy.m_uruguay[4]*5f+m_GeneralStaffArmy.m_uruguay[5]*7.5f
                    +m_GeneralStaffArmy.m_uruguay[6]*8.5f+m_GeneralStaffArmy.m_uruguay[7]*15f
                    +m_GeneralStaffArmy.m_uruguay[8]*7.5f+m_GeneralStaffArmy.m_uruguay[9]*7.5f
                    +m_GeneralStaffArmy.m_uruguay[10]*17.5f+m_GeneralStaffArmy.m_uruguay[11]*15f
                    +m_GeneralStaffArmy.m_uruguay[12]*500f+m_GeneralStaffArmy.m_uruguay[13]*22.5f
                    +m_GeneralStaffArmy.m_uruguay[14]*22.5f+m_GeneralStaffArmy.m_uruguay[15]*20f
                    +m_GeneralStaffArmy.m_uruguay[16]*27.5f+m_GeneralStaffArmy.m_uruguay[17]*42.5f
                    +m_GeneralStaffArmy.m_uruguay[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Chile----------------------------------------------------------------------------------------
        if(m_StatusWarCountry[22]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[22]);
            // Example: 80 in slot 10 of m_chile, weighted 17.5, give 1,400.
            float help=m_GeneralStaffArmy.m_chile[0]*0.1f+m_GeneralStaffArmy.m_chile[1]*0.2f
                    +m_GeneralStaffArmy.m_chile[2]*0.5f+m_GeneralStaffArmy.m_chile[3]*0.5f
                    +m_GeneralStaffArmy.m_chile[4]*5f+m_GeneralStaffArmy.m_chile[5]*7.5f
                    +m_GeneralStaffArmy.m_chile[6]*8.5f+m_GeneralStaffArmy.m_chile[7]*15f
                    +m_GeneralStaffArmy.m_chile[8]*7.5f+m_GeneralStaffArmy.m_chile[9]*7.5f
                    +m_GeneralStaffArmy.m_chile[10]*17.5f+m_GeneralStaffArmy.m_chile[11]*15f
                    +m_GeneralStaffArmy.m_chile[12]*500f+m_GeneralStaffArmy.m_chile[13]*22.5f
                    +m_GeneralStaffArmy.m_chile[14]*22.5f+m_GeneralStaffArmy.m_chile[15]*20f
                    +m_GeneralStaffArmy.m_chile[16]*27.5f+m_GeneralStaffArmy.m_chile[17]*42.5f
                    +m_GeneralStaffArmy.m_chile[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Ecuador----------------------------------------------------------------------------------------
        if(m_StatusWarCountry[23]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[23]);
            // Example: 2 in slot 16 and 2 in slot 17 of m_ecuador give 55 + 85 = 140.
            float help=m_GeneralStaffArmy.m_ecuador[0]*0.1f+m_GeneralStaffArmy.m_ecuador[1]*0.2f
                    +m_GeneralStaffArmy.m_ecuador[2]*0.5f+m_GeneralStaffArmy.m_ecuador[3]*0.5f
                    +m_GeneralStaffArmy.m_ecuador[4]*5f+m_GeneralStaffArmy.m_ecuador[5]*7.5f
                    +m_GeneralStaffArmy.m_ecuador[6]*8.5f+m_GeneralStaffArmy.m_ecuador[7]*15f
                    +m_GeneralStaffArmy.m_ecuador[8]*7.5f+m_GeneralStaffArmy.m_ecuador[9]*7.5f
                    +m_GeneralStaffArmy.m_ecuador[10]*17.5f+m_GeneralStaffArmy.m_ecuador[11]*15f
                    +m_GeneralStaffArmy.m_ecuador[12]*500f+m_GeneralStaffArmy.m_ecuador[13]*22.5f
                    +m_GeneralStaffArmy.m_ecuador[14]*22.5f+m_GeneralStaffArmy.m_ecuador[15]*20f
                    +m_GeneralStaffArmy.m_ecuador[16]*27.5f+m_GeneralStaffArmy.m_ecuador[17]*42.5f
                    +m_GeneralStaffArmy.m_ecuador[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Guiana---------------------------------------------------------------------------------------
        if(m_StatusWarCountry[24]!=1){
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[24]);
            // Example: 1,000 in slot 0 and 1 in slot 12 of m_guiana give 100 + 500 = 600.
            float help=m_GeneralStaffArmy.m_guiana[0]*0.1f+m_GeneralStaffArmy.m_guiana[1]*0.2f
                    +m_GeneralStaffArmy.m_guiana[2]*0.5f+m_GeneralStaffArmy.m_guiana[3]*0.5f
                    +m_GeneralStaffArmy.m_guiana[4]*5f+m_GeneralStaffArmy.m_guiana[5]*7.5f
                    +m_GeneralStaffArmy.m_guiana[6]*8.5f+m_GeneralStaffArmy.m_guiana[7]*15f
                    +m_GeneralStaffArmy.m_guiana[8]*7.5f+m_GeneralStaffArmy.m_guiana[9]*7.5f
                    +m_GeneralStaffArmy.m_guiana[10]*17.5f+m_GeneralStaffArmy.m_guiana[11]*15f
                    +m_GeneralStaffArmy.m_guiana[12]*500f+m_GeneralStaffArmy.m_guiana[13]*22.5f
                    +m_GeneralStaffArmy.m_guiana[14]*22.5f+m_GeneralStaffArmy.m_guiana[15]*20f
                    +m_GeneralStaffArmy.m_guiana[16]*27.5f+m_GeneralStaffArmy.m_guiana[17]*42.5f
                    +m_GeneralStaffArmy.m_guiana[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
//--------------------Greenland-------------------------------------------------------------------------------------
        if(m_StatusWarCountry[25]!=1){
            // Index 25 is the last slot of the 26-entry status array and of the title range used
            // here.
            tCountry=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tCountry.setLayoutParams(p);
            tCountry.setText(m_ArrayTitleCountry[25]);
            // Example: 4 in slot 13 of m_greenland, weighted 22.5, give 90.
            float help=m_GeneralStaffArmy.m_greenland[0]*0.1f+m_GeneralStaffArmy.m_greenland[1]*0.2f
                    +m_GeneralStaffArmy.m_greenland[2]*0.5f+m_GeneralStaffArmy.m_greenland[3]*0.5f
                    +m_GeneralStaffArmy.m_greenland[4]*5f+m_GeneralStaffArmy.m_greenland[5]*7.5f
                    +m_GeneralStaffArmy.m_greenland[6]*8.5f+m_GeneralStaffArmy.m_greenland[7]*15f
                    +m_GeneralStaffArmy.m_greenland[8]*7.5f+m_GeneralStaffArmy.m_greenland[9]*7.5f
                    +m_GeneralStaffArmy.m_greenland[10]*17.5f+m_GeneralStaffArmy.m_greenland[11]*15f
                    +m_GeneralStaffArmy.m_greenland[12]*500f+m_GeneralStaffArmy.m_greenland[13]*22.5f
                    +m_GeneralStaffArmy.m_greenland[14]*22.5f+m_GeneralStaffArmy.m_greenland[15]*20f
                    +m_GeneralStaffArmy.m_greenland[16]*27.5f+m_GeneralStaffArmy.m_greenland[17]*42.5f
                    +m_GeneralStaffArmy.m_greenland[18]*550f;
            TextView tStrength=(TextView)inflater.inflate(R.layout.inflatetextviewmedium, null, false);
            tStrength.setLayoutParams(p);
            tStrength.setText(df.format(help));
            TableRow TRow=new TableRow(m_Context);
            tableLayoutParams.height= TableLayout.LayoutParams.MATCH_PARENT;
            tableLayoutParams.width= TableLayout.LayoutParams.MATCH_PARENT;
            TRow.setLayoutParams(tableLayoutParams);
            TRow.setWeightSum(2.0f);
            TRow.addView(tCountry);
            TRow.addView(tStrength);
            table.addView(TRow);
        }
    }

    /**
     * Loads equipment counts, army size, ratings, salary and commander bonuses; a table with no
     * row leaves the field defaults in place.
     */
    private void getDataFromBDUcheniya() {
        DBHelper mDbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor c = db.query("generalstafsecond", null, null, null, null, null, null);
        if (c!=null&&c.getCount()>0&&c.moveToFirst()) {
            m_AMOUNT_fortautomat=c.getInt(c.getColumnIndex("amountfortautomat"));
            m_AMOUNT_bortovoykraz=c.getInt(c.getColumnIndex("amountbortovoykraz"));
            m_AMOUNT_engineeringmachinery=c.getInt(c.getColumnIndex("amountengineeringmachinery"));
            m_AMOUNT_btr=c.getInt(c.getColumnIndex("amountbtr"));
            m_AMOUNT_artillery=c.getInt(c.getColumnIndex("amountartillery"));
            m_AMOUNT_volleyfiresystems=c.getInt(c.getColumnIndex("amountvolleyfiresystems"));
            m_AMOUNT_helicopters=c.getInt(c.getColumnIndex("amounthelicopters"));
            m_AMOUNT_radarsystems=c.getInt(c.getColumnIndex("amountradarsystems"));
            m_AMOUNT_pvo=c.getInt(c.getColumnIndex("amountpvo"));
            m_AMOUNT_bpla=c.getInt(c.getColumnIndex("amountbpla"));
            m_AMOUNT_tank=c.getInt(c.getColumnIndex("amounttank"));
            m_AMOUNT_transportavia=c.getInt(c.getColumnIndex("amounttransportavia"));
            // These six counts are read only when the column is not NULL, so a NULL keeps the
            // default, such as 77 for m_AMOUNT_armyfighter.
            if(!c.isNull(c.getColumnIndex("amountarmyfighter"))) m_AMOUNT_armyfighter=c.getInt(c.getColumnIndex("amountarmyfighter"));
            if(!c.isNull(c.getColumnIndex("amountarmybomber"))) m_AMOUNT_armybomber=c.getInt(c.getColumnIndex("amountarmybomber"));
            if(!c.isNull(c.getColumnIndex("amountarmydestroyer"))) m_AMOUNT_armydestroyer=c.getInt(c.getColumnIndex("amountarmydestroyer"));
            if(!c.isNull(c.getColumnIndex("amountarmycruiser"))) m_AMOUNT_armycruiser=c.getInt(c.getColumnIndex("amountarmycruiser"));
            if(!c.isNull(c.getColumnIndex("amountarmyaircraftcarrier"))) m_AMOUNT_armyaircraftcarrier=c.getInt(c.getColumnIndex("amountarmyaircraftcarrier"));
            if(!c.isNull(c.getColumnIndex("amountarmyapl"))) m_AMOUNT_armyapl=c.getInt(c.getColumnIndex("amountarmyapl"));
        }
        if(c!=null) c.close();

        // Reads numberarmy from the first armyrating row; the next query reads that row again for
        // the ratings, numberarmy and salaryarmy.
        Cursor c1 = db.query("armyrating", null, null, null, null, null, null);
        if(c1!=null&&c1.getCount()>0&&c1.moveToFirst()){
            m_numberArmy=c1.getInt(c1.getColumnIndex("numberarmy"));
        }
        if(c1!=null)c1.close();

        Cursor c2 = db.query("armyrating", null, null, null, null, null, null);
        if(c2!=null&&c2.getCount()>0&&c2.moveToFirst()){
            m_Rating_suchoputni=c2.getFloat(c2.getColumnIndex("suchoputni"));
            m_Rating_avia=c2.getFloat(c2.getColumnIndex("avia"));
            m_Rating_pvo=c2.getFloat(c2.getColumnIndex("pvo"));
            m_Rating_sso=c2.getFloat(c2.getColumnIndex("sso"));
            m_Rating_vms=c2.getFloat(c2.getColumnIndex("vms"));

            m_Rating_capelanstvo=c2.getFloat(c2.getColumnIndex("capelanstvo"));
            m_Rating_pravoporyadok=c2.getFloat(c2.getColumnIndex("pravoporyadok"));
            m_Rating_socpsych=c2.getFloat(c2.getColumnIndex("socpsych"));
            m_Rating_vnz=c2.getFloat(c2.getColumnIndex("vnz"));
            m_numberArmy=c2.getInt(c2.getColumnIndex("numberarmy"));
            m_salaryArmy=c2.getInt(c2.getColumnIndex("salaryarmy"));
        }
        if(c2!=null)c2.close();

        // Only moveToFirst is checked, which already returns false for an empty result.
        Cursor c5 = db.query("currentarmycomm", null, null, null, null, null, null);
        if (c5!=null&&c5.moveToFirst()) {
            m_COMMANDER_ATTACK=c5.getInt(c5.getColumnIndex("attack"));
            m_COMMANDER_DEFEND=c5.getInt(c5.getColumnIndex("defend"));
        }
        if(c5!=null)c5.close();
    }

    /**
     * Loads the unit counts that add 1.5 or 2.5 points each to the attack/defend percentage.
     */
    private void getDataFromBD() {
        DBHelper mDbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor c = db.query("armythirdnew", null, null, null, null, null, null);
        if (c!=null&&c.getCount()>0&&c.moveToFirst()) {
            m_Amount_groundtroops=c.getInt(c.getColumnIndex("amountgroundtroops"));
            m_Amount_aviation=c.getInt(c.getColumnIndex("amountaviation"));
            m_Amount_pvo=c.getInt(c.getColumnIndex("amountpvo"));
            m_Amount_sso=c.getInt(c.getColumnIndex("amountsso"));
            m_Amount_vms=c.getInt(c.getColumnIndex("amountvms"));
            m_Amount_hybrid=c.getInt(c.getColumnIndex("amounthybrid"));
        }
        if(c!=null) c.close();
    }

    /**
     * Loads the base counts that add points per 100 or per 10 to the attack/defend percentage.
     */
    private void getDataFromBDChasti() {
        DBHelper mDbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor c = db.query("armysecond", null, null, null, null, null, null);
        if (c!=null&&c.getCount()>0&&c.moveToFirst()) {
            m_AMOUNT_militaryunit=c.getInt(c.getColumnIndex("amountmilitaryunit"));
            m_AMOUNT_militaryairport=c.getInt(c.getColumnIndex("amountmilitaryairport"));
            m_AMOUNT_navalstation=c.getInt(c.getColumnIndex("amountnavalstation"));
            m_AMOUNT_communicationcenter=c.getInt(c.getColumnIndex("amountcommunicationcenter"));
            m_AMOUNT_satellite=c.getInt(c.getColumnIndex("amountsatellite"));
        }
        if(c!=null) c.close();
    }
}
