/*
 * Runs the Ecology screen of a management game, and also drives the game's day clock. One tab
 * edits nine rating bars plus a staff count and a salary; the other shows statistics that getStat
 * derives from them. onCreate loads or inserts the single ecologyrating row and wires the
 * listeners. onResume reloads the generalinfo row through initStartData and starts RecoverTimer,
 * whose timer task advances one game day per tick, updating money, population, popularity and date
 * and rolling events and industry checks. The task computes on the timer thread and hands view
 * updates and dialogs to uiHandler, and onPause cancels the timer and writes state back to the
 * database.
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
import android.content.DialogInterface.OnCancelListener;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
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
 * Game state (money, population, popularity, date, ratings) lives in plain fields that both the UI
 * thread and the java.util.Timer thread read and write; the saved copies sit in the generalinfo
 * and ecologyrating rows with id 1.
 */
public class Ecology extends Activity {

    private final String TAG="Ecology";   
    
    /**
     * True while the user leaves for another screen of this app (back, shop, help, restart). While
     * it is set, onPause and onResume skip the audio pause and resume commands and onDestroy skips
     * stopping the audio service. onResume sets it back to false.
     */
    private boolean m_ButtonBackTouch=false; 
    /**
     * Speed mode flags; every code path that changes them leaves exactly one of pause, play and
     * doubleplay true. RecordMainData stores them as buttonindex 1, 2 or 3 and initStartData
     * restores them, and onResume restarts the timer only in play or doubleplay.
     */
    private Boolean m_pause=false;
    private Boolean m_play=true;
    private Boolean m_doubleplay=false;
    /**
     * Speed icons whose active or inactive images mirror the three flags above; every mode switch
     * sets all three images together.
     */
    private ImageView m_pause_IV;
    private ImageView m_play_IV;
    private ImageView m_doubleplay_IV;

    /**
     * adButton GIF; it stays stopped until the first ten-second countdown finishes, and onStop
     * rewinds it.
     */
    private GifDrawable adAnimation;
    private GifImageView button;
    private CountDownTimer animationCountDownTimer;
    /**
     * True until repeatAnimation first starts the GIF; after that only the loop count and reset
     * are applied.
     */
    private boolean animationPaused;
    
    /**
     * Created with the activity on the main thread, so Runnables posted from the timer task run on
     * the UI thread; onDestroy drops any that are still queued.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Scheduler for the daily ticks, null while paused. A cancelled Timer cannot accept new tasks,
     * so each speed change or resume cancels it and builds a new instance before calling
     * RecoverTimer.
     */
    private Timer myTimer;  
    private TextView m_TV_Money;
    /**
     * Treasury. initStartData replaces it from generalinfo, each tick adds m_PLUSPLUS, and it is
     * stored as text so its exact decimal digits survive.
     */
    private BigDecimal m_MONEY=new BigDecimal("0");
    private TextView m_TV_Population;
    /**
     * Population. onCreate uses this initial value for the ideal staff count, because
     * initStartData only reloads the saved value later, in onResume.
     */
    private BigDecimal m_POPULATION= new BigDecimal("196075347");
    private TextView m_TV_Popularity;
    /**
     * Popularity in percent. Each tick clamps it into 0..100, and several dialogs subtract from it
     * on the UI thread.
     */
    private float m_POPULARITY=50.0f;
    /**
     * People added per tick; replaced once by PopulationRegulation.GivePopularity on the first
     * tick after launch.
     */
    private float m_POPULATION_PLUS=50.0f;
    /**
     * Money added per tick. Staff and salary edits and confirmed rating changes shift it, and an
     * edit that would make it negative is refused.
     */
    public double m_PLUSPLUS=1000.0;
    private TextView m_DATE_TV;    
    /**
     * Date parts. m_MONTH is zero-based like Calendar.MONTH, so the display adds 1 and
     * GeneralStaffArmy receives m_MONTH+1.
     */
    private int m_YEAR=2016;
    private int m_MONTH=0;
    private int m_DAY=1;
    /**
     * Comma-separated list of city names. initStartData replaces the resource value with the saved
     * city string, and disasters split it to pick one entry.
     */
    private String m_city; 
    /**
     * Game calendar, rebuilt in initStartData from the saved date. Each tick adds one day and lets
     * Calendar roll over the month and year.
     */
    private Calendar m_calendar;   
    
    private Context m_Context;    
    /**
     * Counts ticks between news items. Starting at 2 makes the first tick produce news; after that
     * a new item appears on every third tick (2 gives news and resets to 0, then 1, then 2 gives
     * news again).
     */
    private int m_CountForNews=2;
    /**
     * Groups thousands and shows no fraction digits; DecimalFormat rounds half-even, so 1234567.8
     * shows as 1,234,568.
     */
    private DecimalFormat dfPopulation=new DecimalFormat("#,###");
    
    /**
     * Event objects. initStartData rebuilds m_Manifestation and m_Zabastovka on every resume with
     * the current income and city; onCreate builds m_Disaster only once.
     */
    private Zabastovka m_Zabastovka;
    private Manifestation m_Manifestation;
    private Disaster m_Disaster; 

    /**
     * Created lazily on the first tick and reused afterwards, so they keep the population they saw
     * at that moment.
     */
    private PopularityDrop m_PopularityDrop;
    private PopulationRegulation m_PopulationRegulation; 
    /**
     * Popularity points per star of rating change; raising a bar by 1.5 stars adds 0.3 to the
     * pending popularity change.
     */
    private float m_POPULARITY_FOR_RATING=0.2f; 
    /**
     * Pending popularity change from rating moves that are not yet confirmed; onClickBottom
     * applies or discards it and then resets it to 0.
     */
    private float m_POPULARITY_CHANGES=0.0f;
    
    /**
     * Last moneyranout dialog opened by the staff or salary watchers; the watchers check it so
     * that repeated refused edits do not stack several copies.
     */
    private AlertDialog myAlertDialog=null;    
    
    /**
     * Industry helpers that the tick creates lazily with only context, date and activity. Each
     * tick calls UpdateDataBuilding on all of them, and onPause saves every one that exists.
     */
    private ChemicalIndustryDialog m_CID=null;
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
     * Country names, indexed by the country index that AttackUs returns.
     */
    private String[] nameCountry;   
    
    /**
     * Settings holder, read for the economy-dialog, music and map switches.
     */
    private Parametrs m_parametrs;
    
    /**
     * Staff count and salary fields. Once attached, their text watchers recompute income and
     * popularity and persist the values, so programmatic setText calls also run that logic.
     */
    private TextView m_AmountSotrudnikov_ET;
    private TextView m_Salary_ET;
    /**
     * Current staff count and salary. These defaults are used only when no ecologyrating row
     * exists; otherwise onCreate loads them from the row.
     */
    private int m_AmountSotrudnikov=10000;
    private int m_Salary=3800;

    /**
     * Staff count that scores 100% staffing in getStat; onCreate computes it once from
     * population/2000.
     */
    private int m_AmountSotrudnikov_Ideal;
    /**
     * Salary that scores 100% in getStat; the default 3800 scores 50%.
     */
    private int m_Salary_Ideal=7600;

    
    /**
     * Statistic labels on the second tab; only getStat fills them.
     */
    private TextView m_Zabrudnenya_vody_TV;

    private TextView m_Vtraty_vody_TV;

    private TextView m_Zabrudnenya_Poverchnevych_Vod_TV;

    private TextView m_ZagybelRiver_TV;

    private TextView m_QualityWater_TV;

    private TextView m_ZabrudnenyaMoriv_TV;

    private TextView m_Les_TV;

    private TextView m_Brakonyery_TV;

    private TextView m_PobutoviVidchody_Proizvedeno_TV;

    private TextView m_PobutoviVidchody_Potrebleno_TV;

    private TextView m_SeredneZabrudnenya_TV;
    

        
    /**
     * Confirm bar widgets: the pending daily cost text, a mood icon and the OK and Cancel buttons.
     * HideMenuLower(false) shows them whenever a rating moves.
     */
    private TextView m_Cost;    
    private ImageView m_Smile;
    private Button m_Okay;
    private Button m_Cancel;
    /**
     * Committed star values of the nine ratings. Each listener compares the new rating with its
     * committed value to get a delta, then overwrites the value, so each move counts once relative
     * to the previous position.
     */
    private float m_Rating_vidchody=2.0f;
    private float m_Rating_licenziya=3.0f;
    private float m_Rating_zabrudnenyaair=2.5f;
    private float m_Rating_roslyny=2.0f;
    private float m_Rating_tvaryny=3.0f;
    private float m_Rating_zapovidnyky=3.5f;
    private float m_Rating_vidtvorenyavody=2.5f;
    private float m_Rating_rozvytokvody=2.5f;
    private float m_Rating_nadry=2.0f;
    /**
     * Rating bars, matching the values above one to one.
     */
    private RatingBar m_vidchody;
    private RatingBar m_licenziya;
    private RatingBar m_zabrudnenyaair;
    private RatingBar m_roslyny;
    private RatingBar m_tvaryny;
    private RatingBar m_zapovidnyky;
    private RatingBar m_vidtvorenyavody;
    private RatingBar m_rozvytokvody;
    private RatingBar m_nadry;
    /**
     * Always shows one fraction digit: 50 formats as 50.0 and 196.1 as 196.1.
     */
    private DecimalFormat DF_For_Popularity=new DecimalFormat("#,###.0");
    /**
     * Pending change to daily income from rating moves. It is an int, so each compound +=
     * truncates the float sum toward zero: 0 + (2.0-2.5)*575 = -287.5 stores -287.
     */
    private int m_PRICE_CHANGES;

    
    /**
     * Set when onCreate finds no ecologyrating row. It tells initBD to insert instead of update,
     * and initBD clears it afterwards.
     */
    private boolean m_FirstLaunch=false;
    private TextView m_NEWS_TV;
    private Epidemic m_Epidemic;
    
    /**
     * Created on the first tick. Each tick asks it for a probability roll, and its advice dialog
     * is shown on the UI thread when the roll succeeds.
     */
    private Adviser m_Adviser;//советник   
    
    /**
     * Premium purchase flags: m_ratingshop equal to 1 pins popularity at 100, and non-zero
     * m_disastershop or m_warshop suppresses disasters or attacks.
     */
    private PremiumShop m_PremiumShop;
    
    /**
     * Daily cost per star for each rating. Raising a bar by one star lowers the pending income by
     * this amount; lowering it raises income by the same amount.
     */
    public final static float m_Cost_vidchody=575.0f;//в день в идеале
    public final static float m_Cost_licenziya=500.0f;
    public final static float m_Cost_zabrudnenyaair=700.0f;
    public final static float m_Cost_roslyny=480.0f;
    public final static float m_Cost_tvaryny=750.0f;
    public final static float m_Cost_zapovidnyky=630.0f;
    public final static float m_Cost_vidtvorenyavody=800.0f;
    public final static float m_Cost_rozvytokvody=500.0f;
    public final static float m_Cost_nadry=750.0f;    
    
    /**
     * Created once on the first tick with a 1-based month, then shared with AttackUs.
     */
    private GeneralStaffArmy m_GeneralStaffArmy;
    private AttackUs m_AttackUs;
    
    /**
     * Tracks the one-time help dialogs shown when popularity or population falls below its limit.
     */
    private DialogHelpMinRes m_DialogHelpMinRes;
    
    
    
    /**
     * Builds the UI, loads the ecologyrating row and attaches the listeners. The text watchers are
     * attached after the initial setText calls so loading does not fire them; game state from
     * generalinfo and the day timer are left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or the platform throws. The flags
        // hide the status bar and keep the screen on while the game runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ecology);
        m_Context=this;
        
        button= (GifImageView) findViewById(R.id.adButton);

        // Loads the GIF in a stopped state. On IOException only the stack trace is printed and
        // adAnimation stays null.
        try {
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused=true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        button.setImageDrawable(adAnimation);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Shop with the extra type = 1.
                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });

        // Without a connection, the adButton GIF and its companion image are hidden and the replay
        // countdown never starts.
        if(!Connectivity.isConnected(m_Context)) {
            button.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            startTimer();
        }

        // Resource default for the city list; initStartData replaces it with the saved value.
        m_city=getResources().getString(R.string.cityukraine);
        nameCountry=getResources().getStringArray(R.array.country);
        // Disaster is built once here, unlike m_Manifestation and m_Zabastovka, which
        // initStartData rebuilds.
        m_Disaster=new Disaster(m_Context);
        
        // Sends TEXT_START to BackgroundAudioService: immediately up to API 27, otherwise posted
        // to the main looper with a one-second delay.
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START" );

        if (Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable svcRunnable = new Runnable() {
                        @Override
                        public void run() {
                            startService(svc);
                        }
                    };

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(svcRunnable, 1000);
                }
            });
        }
        
        
        // A TabHost found by id needs setup() before any tab is added.
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost); 
        tabHost.setup();
        
        
        // The first tab shows linearLayout (ratings, staff and salary) and the second shows
        // linearLayout2 (statistics).
        TabSpec spec = tabHost.newTabSpec("tag1");
        spec.setIndicator(getResources().getString(R.string.tabwidget1));
        spec.setContent(R.id.linearLayout);
        tabHost.addTab(spec);
        
        spec = tabHost.newTabSpec("tag2");
        spec.setIndicator(getResources().getString(R.string.tabwidget4));
        spec.setContent(R.id.linearLayout2);
        tabHost.addTab(spec);
        
        
        tabHost.setCurrentTabByTag("tag1"); //устанавливаем вкладку по-умолчанию
        //цвет текста заголовка вкладки
        for(int i = 0; i < tabHost.getTabWidget().getTabCount(); i++){
            tabHost.getTabWidget()
             .getChildAt(i).getLayoutParams().height = (int) (30 
               * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if(i==0){
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
          }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tag) {
              // Only opening the second tab refreshes the statistics, so getStat runs on demand as
              // well as after each staff or salary edit.
              if("tag2".equals(tag)){
                ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title))
                .setTextColor(Color.parseColor("#ffffff"));
                ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title))
                .setTextColor(Color.parseColor("#00899a"));
                getStat();
              } else {
                  ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title))
                  .setTextColor(Color.parseColor("#ffffff"));
                  ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title))
                  .setTextColor(Color.parseColor("#00899a"));
              }
            }
          }); 
        
        // Parametrs loads the settings that the tick and the settings dialog read.
        m_parametrs=new Parametrs(m_Context);   

        // divide(BigDecimal, int) reads 4 as ROUND_HALF_UP and keeps the dividend's scale, so
        // 196075347/2000 = 98037.6735 becomes 98038. This uses the initial population, because
        // saved data is loaded later, in onResume.
        m_AmountSotrudnikov_Ideal=Float.valueOf(m_POPULATION.divide(new BigDecimal("2000"),4).toString()).intValue();
        
        m_TV_Money=(TextView)findViewById(R.id.textView);
        m_TV_Population=(TextView)findViewById(R.id.textView3);
        m_TV_Popularity=(TextView)findViewById(R.id.textView2);       
        
        
        
        // Tapping money, popularity or population shows a short help message.
        m_TV_Money.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help24));

                builder.show();

            }
        });
        
        m_TV_Popularity.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help25));

                builder.show();

            }
        });
        
        m_TV_Population.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help26));

                builder.show();

            }
        });     
        
        
        
        
        
        m_DATE_TV=(TextView)findViewById(R.id.textView4); 
        m_NEWS_TV=(TextView)findViewById(R.id.textView222);     
        m_Cost=(TextView)findViewById(R.id.textView6);    
        m_Smile=(ImageView)findViewById(R.id.imageView54);
        m_Okay=(Button)findViewById(R.id.button2);
        m_Cancel=(Button)findViewById(R.id.button);
        m_pause_IV=(ImageView)findViewById(R.id.pause);
        m_play_IV=(ImageView)findViewById(R.id.play);
        m_doubleplay_IV=(ImageView)findViewById(R.id.doubleplay);   
        
        // The default icons show play as active; initStartData replaces them with the saved mode
        // in onResume.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
        
        
        m_AmountSotrudnikov_ET=(TextView)findViewById(R.id.textView273);        
        m_Salary_ET=(TextView)findViewById(R.id.textView274);
        
        
        m_Zabrudnenya_vody_TV=(TextView)findViewById(R.id.textView277);

        m_Vtraty_vody_TV=(TextView)findViewById(R.id.textView124);

        m_Zabrudnenya_Poverchnevych_Vod_TV=(TextView)findViewById(R.id.textView125);

        m_ZagybelRiver_TV=(TextView)findViewById(R.id.textView126);

        m_QualityWater_TV=(TextView)findViewById(R.id.textView127);

        m_ZabrudnenyaMoriv_TV=(TextView)findViewById(R.id.textView128);

        m_Les_TV=(TextView)findViewById(R.id.textView129);

        m_Brakonyery_TV=(TextView)findViewById(R.id.textView130);

        m_PobutoviVidchody_Proizvedeno_TV=(TextView)findViewById(R.id.textView131);

        m_PobutoviVidchody_Potrebleno_TV=(TextView)findViewById(R.id.textView132);

        m_SeredneZabrudnenya_TV=(TextView)findViewById(R.id.textView133);        
        
        
        m_vidchody=(RatingBar)findViewById(R.id.ratingBar);
        m_licenziya=(RatingBar)findViewById(R.id.ratingBar1);
        m_zabrudnenyaair=(RatingBar)findViewById(R.id.ratingBar2);
        m_roslyny=(RatingBar)findViewById(R.id.ratingBar3);
        m_tvaryny=(RatingBar)findViewById(R.id.ratingBar4);
        m_zapovidnyky=(RatingBar)findViewById(R.id.ratingBar5);
        m_vidtvorenyavody=(RatingBar)findViewById(R.id.ratingBar6);
        m_rozvytokvody=(RatingBar)findViewById(R.id.ratingBar7);
        m_nadry=(RatingBar)findViewById(R.id.ratingBar8);
        

//из базы данных
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Only the first row of ecologyrating is read. setRating runs here before the change
        // listeners are attached, so it adds nothing to the pending cost.
        Cursor cursor=database.query("ecologyrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
              m_Rating_vidchody=cursor.getFloat(cursor.getColumnIndex("vidchody"));
              m_vidchody.setRating(m_Rating_vidchody);
              m_Rating_licenziya=cursor.getFloat(cursor.getColumnIndex("licenziya"));
              m_licenziya.setRating(m_Rating_licenziya);
              m_Rating_zabrudnenyaair=cursor.getFloat(cursor.getColumnIndex("zabrudnenyaair"));
              m_zabrudnenyaair.setRating(m_Rating_zabrudnenyaair);
              m_Rating_roslyny=cursor.getFloat(cursor.getColumnIndex("roslyny"));
              m_roslyny.setRating(m_Rating_roslyny);
              m_Rating_tvaryny=cursor.getFloat(cursor.getColumnIndex("tvaryny"));
              m_tvaryny.setRating(m_Rating_tvaryny);
              m_Rating_zapovidnyky=cursor.getFloat(cursor.getColumnIndex("zapovidnyky"));
              m_zapovidnyky.setRating(m_Rating_zapovidnyky);
              m_Rating_vidtvorenyavody=cursor.getFloat(cursor.getColumnIndex("vidtvorenyavody"));
              m_vidtvorenyavody.setRating(m_Rating_vidtvorenyavody);
              m_Rating_rozvytokvody=cursor.getFloat(cursor.getColumnIndex("rozvytokvody"));
              m_rozvytokvody.setRating(m_Rating_rozvytokvody);
              m_Rating_nadry=cursor.getFloat(cursor.getColumnIndex("nadry"));
              m_nadry.setRating(m_Rating_nadry);
              
              // Staff and salary share the ecologyrating row with the nine ratings.
              m_AmountSotrudnikov=cursor.getInt(cursor.getColumnIndex("sotrudniky"));
              m_Salary=cursor.getInt(cursor.getColumnIndex("salary"));
        } else {
            // First launch: writes the field defaults as the row, so later updates on id 1 have a
            // row to change.
            m_FirstLaunch=true; 
            initBD();
        }
        
// The cursor is closed whether or not a row was found.
if (cursor != null) {
    cursor.close();
}
        
        
        
        
        // The confirm bar starts hidden until a rating moves.
        HideMenuLower(true);
        
        
        // Shown before the watchers are registered below, so these calls do not run the income
        // logic.
        m_AmountSotrudnikov_ET.setText(String.valueOf(m_AmountSotrudnikov));
        m_Salary_ET.setText(String.valueOf(m_Salary));
        
        
        // All nine listeners follow the same steps with their own cost and committed rating. For
        // this bar, moving 2.0 to 3.0 adds (2.0-3.0)*575 = -575 to pending income and 0.2*1.0 =
        // 0.2 to pending popularity. The cost turns red because the total is negative, and the
        // text shows -575 plus the day label. fromUser is ignored, so setRating calls from
        // CancelChange also pass through here.
        m_vidchody.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {                    
                    m_PRICE_CHANGES+=(m_Rating_vidchody-rating)*m_Cost_vidchody;
                    m_POPULARITY_CHANGES+=(m_POPULARITY_FOR_RATING*(rating-m_Rating_vidchody));
                    if (m_PRICE_CHANGES>=0) {
                        m_Cost.setTextColor(Color.parseColor("#6AC521"));  
                    } else {
                        m_Cost.setTextColor(Color.parseColor("#E00000"));  
                    }
                    // The icon is looked up by name, smile plus RatingSmile's result, among mipmap
                    // resources; getIdentifier returns 0 when no resource has that name.
                    String smile="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);                  
                    m_Smile.setImageResource(m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName()));                  
                    String price=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                    m_Cost.setText(price);
                    // Updating the committed value makes the next move measure from this rating
                    // rather than from the saved one.
                    m_Rating_vidchody=m_vidchody.getRating();
                    HideMenuLower(false);
            }
        });
        
        
        // m_licenziya bar, 500 per star, same steps as m_vidchody.
        m_licenziya.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                    m_PRICE_CHANGES+=(m_Rating_licenziya-rating)*m_Cost_licenziya;
                    m_POPULARITY_CHANGES+=(m_POPULARITY_FOR_RATING*(rating-m_Rating_licenziya));
                    if (m_PRICE_CHANGES>=0) {
                        m_Cost.setTextColor(Color.parseColor("#6AC521"));  
                    } else {
                        m_Cost.setTextColor(Color.parseColor("#E00000"));  
                    }
                    String smile="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                    m_Smile.setImageResource(m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName()));
                    String price=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                    m_Cost.setText(price);
                    m_Rating_licenziya=m_licenziya.getRating();
                    HideMenuLower(false);
            }
        });
        
        
        // m_zabrudnenyaair bar, 700 per star, same steps as m_vidchody.
        m_zabrudnenyaair.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {                    
                    m_PRICE_CHANGES+=(m_Rating_zabrudnenyaair-rating)*m_Cost_zabrudnenyaair;
                    m_POPULARITY_CHANGES+=(m_POPULARITY_FOR_RATING*(rating-m_Rating_zabrudnenyaair));
                    if (m_PRICE_CHANGES>=0) {
                        m_Cost.setTextColor(Color.parseColor("#6AC521"));  
                    } else {
                        m_Cost.setTextColor(Color.parseColor("#E00000"));  
                    }
                    String smile="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);                  
                    m_Smile.setImageResource(m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName()));                  
                    String price=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                    m_Cost.setText(price);
                    m_Rating_zabrudnenyaair=m_zabrudnenyaair.getRating();
                    HideMenuLower(false);
            }
        });
        
        
        // m_roslyny bar, 480 per star: lowering it from 2.0 to 1.0 adds +480 to pending income and
        // -0.2 to pending popularity.
        m_roslyny.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {                    
                    m_PRICE_CHANGES+=(m_Rating_roslyny-rating)*m_Cost_roslyny;
                    m_POPULARITY_CHANGES+=(m_POPULARITY_FOR_RATING*(rating-m_Rating_roslyny));
                    if (m_PRICE_CHANGES>=0) {
                        m_Cost.setTextColor(Color.parseColor("#6AC521"));  
                    } else {
                        m_Cost.setTextColor(Color.parseColor("#E00000"));  
                    }
                    String smile="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);                  
                    m_Smile.setImageResource(m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName()));                  
                    String price=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                    m_Cost.setText(price);
                    m_Rating_roslyny=m_roslyny.getRating();
                    HideMenuLower(false);
            }
        });


        // m_tvaryny bar, 750 per star, same steps as m_vidchody.
        m_tvaryny.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {                    
                    m_PRICE_CHANGES+=(m_Rating_tvaryny-rating)*m_Cost_tvaryny;
                    m_POPULARITY_CHANGES+=(m_POPULARITY_FOR_RATING*(rating-m_Rating_tvaryny));
                    if (m_PRICE_CHANGES>=0) {
                        m_Cost.setTextColor(Color.parseColor("#6AC521"));  
                    } else {
                        m_Cost.setTextColor(Color.parseColor("#E00000"));  
                    }
                    String smile="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);                  
                    m_Smile.setImageResource(m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName()));                  
                    String price=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                    m_Cost.setText(price);
                    m_Rating_tvaryny=m_tvaryny.getRating();
                    HideMenuLower(false);
            }
        });
        
        
        // m_zapovidnyky bar, 630 per star, same steps as m_vidchody.
        m_zapovidnyky.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {                    
                    m_PRICE_CHANGES+=(m_Rating_zapovidnyky-rating)*m_Cost_zapovidnyky;
                    m_POPULARITY_CHANGES+=(m_POPULARITY_FOR_RATING*(rating-m_Rating_zapovidnyky));
                    if (m_PRICE_CHANGES>=0) {
                        m_Cost.setTextColor(Color.parseColor("#6AC521"));  
                    } else {
                        m_Cost.setTextColor(Color.parseColor("#E00000"));  
                    }
                    String smile="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);                  
                    m_Smile.setImageResource(m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName()));                  
                    String price=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                    m_Cost.setText(price);
                    m_Rating_zapovidnyky=m_zapovidnyky.getRating();
                    HideMenuLower(false);
            }
        });
        
        
        // m_vidtvorenyavody bar, 800 per star, the highest of the nine costs.
        m_vidtvorenyavody.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {                    
                    m_PRICE_CHANGES+=(m_Rating_vidtvorenyavody-rating)*m_Cost_vidtvorenyavody;
                    m_POPULARITY_CHANGES+=(m_POPULARITY_FOR_RATING*(rating-m_Rating_vidtvorenyavody));
                    if (m_PRICE_CHANGES>=0) {
                        m_Cost.setTextColor(Color.parseColor("#6AC521"));  
                    } else {
                        m_Cost.setTextColor(Color.parseColor("#E00000"));  
                    }
                    String smile="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);                  
                    m_Smile.setImageResource(m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName()));                  
                    String price=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                    m_Cost.setText(price);
                    m_Rating_vidtvorenyavody=m_vidtvorenyavody.getRating();
                    HideMenuLower(false);
            }
        });
        
        
        
        // m_rozvytokvody bar, 500 per star, same steps as m_vidchody.
        m_rozvytokvody.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {                    
                    m_PRICE_CHANGES+=(m_Rating_rozvytokvody-rating)*m_Cost_rozvytokvody;
                    m_POPULARITY_CHANGES+=(m_POPULARITY_FOR_RATING*(rating-m_Rating_rozvytokvody));
                    if (m_PRICE_CHANGES>=0) {
                        m_Cost.setTextColor(Color.parseColor("#6AC521"));  
                    } else {
                        m_Cost.setTextColor(Color.parseColor("#E00000"));  
                    }
                    String smile="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);                  
                    m_Smile.setImageResource(m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName()));                  
                    String price=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                    m_Cost.setText(price);
                    m_Rating_rozvytokvody=m_rozvytokvody.getRating();
                    HideMenuLower(false);
            }
        });
        
        // m_nadry bar, 750 per star, same steps as m_vidchody.
        m_nadry.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {                    
                    m_PRICE_CHANGES+=(m_Rating_nadry-rating)*m_Cost_nadry;
                    m_POPULARITY_CHANGES+=(m_POPULARITY_FOR_RATING*(rating-m_Rating_nadry));
                    if (m_PRICE_CHANGES>=0) {
                        m_Cost.setTextColor(Color.parseColor("#6AC521"));  
                    } else {
                        m_Cost.setTextColor(Color.parseColor("#E00000"));  
                    }
                    String smile="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);                  
                    m_Smile.setImageResource(m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName()));                  
                    String price=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                    m_Cost.setText(price);
                    m_Rating_nadry=m_nadry.getRating();
                    HideMenuLower(false);
            }
        });
        
        
        
        
        // Registers the four ±100 step buttons for staff and salary; their setText calls feed the
        // watchers below.
        ClickPlusMinus();


        // Checks each staff edit against income. diff is old minus new, so cutting staff gives a
        // positive diff, and dd is the resulting daily money change. If income plus dd would go
        // negative, the edit is refused: a dialog appears unless one is already showing, and the
        // old number is restored.
        m_AmountSotrudnikov_ET.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (!m_AmountSotrudnikov_ET.getText().toString().trim().equals("")) {
                    float diff=m_AmountSotrudnikov-Integer.parseInt(m_AmountSotrudnikov_ET.getText().toString().trim());
                    float POPDIff=diff/(float)3000;
                    // m_Salary/80 is integer division: 3800/80 = 47, so any salary below 80
                    // contributes 0 here.
                    float dd=diff*(m_Salary/80)/MyApplication.CostForDay;
                    double oldPlusPlus=m_PLUSPLUS+(double)dd; 
                    // Refusal path. The watcher is removed around setText so restoring the old
                    // number does not re-enter this method.
                    if (oldPlusPlus<0) {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)+"\n"+getResources().getString(R.string.descmoney)+dfPopulation.format(oldPlusPlus)+" "+getResources().getString(R.string.in)+" "+getResources().getString(R.string.day3));
                            myAlertDialog=builder.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_AmountSotrudnikov_ET.removeTextChangedListener(this);
                            m_AmountSotrudnikov_ET.setText(String.valueOf(m_AmountSotrudnikov));
                            m_AmountSotrudnikov_ET.addTextChangedListener(this);
                        }
                    } else {
                        // Popularity moves only when income actually changes. Cutting 10000 staff
                        // to 9900 gives diff 100 and POPDIff 0.0333; with dd positive, the drop of
                        // 0.25*0.0333 ≈ 0.0083 is scaled by PopularityCoff. Hiring 100 instead
                        // raises popularity by about 0.0083.
                        if (oldPlusPlus!=m_PLUSPLUS) {
                            if (dd>0) {
                                POPDIff=POPDIff*MyApplication.PopularityCoff;
                            }
                            m_POPULARITY-=(0.25f*POPDIff);                      
                        }                        

                        // Accepted edit: income, the stored count, the statistics and the database
                        // row are all updated.
                        m_PLUSPLUS+=dd;
                        m_AmountSotrudnikov=Integer.parseInt(m_AmountSotrudnikov_ET.getText().toString().trim());
                        getStat();
                        UpdateBDStat();  
                    }
                } else {
                    // An empty field counts as zero staff: the full staffing cost goes back into
                    // income, and popularity falls by 0.25*count/3000, so 10000 staff costs about
                    // 0.83 points.
                    m_PLUSPLUS+=m_AmountSotrudnikov*(m_Salary/80)/MyApplication.CostForDay;
                    
                    m_POPULARITY-=(0.25f*m_AmountSotrudnikov/(float)3000);
                    m_AmountSotrudnikov=0; 
                    getStat();
                    
                    UpdateBDStat();
                } 
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {  }

        });
        
        
        
        
        
        // Same scheme for salary, with popularity weight 4.0. Lowering 3800 to 3700 gives POPDIff
        // 0.0333 and a drop of 0.133 before PopularityCoff scaling; a refused edit restores the
        // old salary with the watcher detached.
        m_Salary_ET.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (!m_Salary_ET.getText().toString().trim().equals("")) {
                    float diff=m_Salary-Integer.parseInt(m_Salary_ET.getText().toString().trim());
                    float POPDIff=diff/(float)3000;
                    // Float division here, unlike the staff watcher: a change of 100 gives ddSal
                    // 1.25, which is then multiplied by the staff count.
                    float ddSal=(diff/(float)80);
                    float dd=(float)m_AmountSotrudnikov*ddSal/MyApplication.CostForDay;
                    double oldPlusPlus=m_PLUSPLUS+(double)dd;
                    if (oldPlusPlus<0) {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout)+"\n"+getResources().getString(R.string.descmoney)+dfPopulation.format(oldPlusPlus)+" "+getResources().getString(R.string.in)+" "+getResources().getString(R.string.day3));
                            myAlertDialog=builder.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_Salary_ET.removeTextChangedListener(this);
                            m_Salary_ET.setText(String.valueOf(m_Salary));
                            m_Salary_ET.addTextChangedListener(this);
                        }
                    } else {
                        // As for staff, popularity changes only when the projected income differs
                        // from the current one.
                        if (oldPlusPlus!=m_PLUSPLUS) {
                            if (dd>0) {
                                POPDIff=POPDIff*MyApplication.PopularityCoff;
                            }
                            m_POPULARITY-=(4.0f*POPDIff);                      
                        }                        

                        m_PLUSPLUS+=dd;
                        m_Salary=Integer.parseInt(m_Salary_ET.getText().toString().trim());                        
                        getStat();
                        UpdateBDStat();
                    }
                } else {
                    // An empty salary counts as zero. It adds back staff*(m_Salary/80)/CostForDay,
                    // with integer m_Salary/80, and popularity drops by 4*salary/3000, so a salary
                    // of 3800 costs about 5.07 points.
                    m_PLUSPLUS+=m_AmountSotrudnikov*(m_Salary/80)/MyApplication.CostForDay;
                    
                    m_POPULARITY-=(4.0f*m_Salary/(float)3000);
                    m_Salary=0;                          
                    getStat();
                    UpdateBDStat();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

        });     



        
    }//конец onCreate    
    /**
     * Writes staff and salary into row id 1. The transaction commits only if
     * setTransactionSuccessful is reached; otherwise endTransaction in finally rolls it back.
     */
    private void UpdateBDStat(){
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {             
            ContentValues values = new ContentValues();
            values.put("sotrudniky", m_AmountSotrudnikov);
            values.put("salary", m_Salary);
            database.update("ecologyrating", values, "id = 1", null);            
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    } 

    /**
     * Rewinds the GIF to its first frame and stops it whenever the activity is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * The first call starts playback and clears animationPaused. Every call sets one loop and
     * calls reset(), which replays the GIF from the start, so it plays once per countdown cycle.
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
     * Ten-second countdown whose half-second ticks do nothing. onFinish replays the GIF and
     * restarts the same countdown, looping until onDestroy cancels it. The null check keeps a
     * second countdown from being stacked.
     */
    private void startTimer() {
        if(animationCountDownTimer == null) {
            animationCountDownTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) { }
                @Override
                public void onFinish() {
                    repeatAnimation();
                    animationCountDownTimer.start();
                }
            }.start();
        }
    }

    /**
     * Marks the exit as in-app before the lifecycle callbacks run, so the audio keeps playing,
     * then opens MainActivity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch=true;       
        Intent intent = new Intent(m_Context, MainActivity.class);       
        startActivity(intent);
    }
    
    /**
     * Clears queued tick updates and stops the countdown. The audio service is stopped only when
     * the activity is not being left for another screen of the app.
     */
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
        }
        if (!m_ButtonBackTouch) {
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
        
    }
    
    /**
     * Stops further tick scheduling, then writes generalinfo and every industry helper that
     * exists. Timer.cancel does not interrupt a tick that is already running.
     */
    protected void onPause() {
        
        super.onPause();
        
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer=null;
        
        RecordMainData();
        
        // Each helper is saved only if a tick has created it; a session paused before its first
        // tick saves none.
        if (m_EPD!=null) {
           m_EPD.SaveDataToBD();
        }
        if (m_ED!=null) {
            m_ED.SaveDataToBD();
        }
        if (m_FMD!=null) {
            m_FMD.SaveDataToBD();
        }
        if (m_FID!=null) {
            m_FID.SaveDataToBD();
        }
        if (m_FUID!=null) {
            m_FUID.SaveDataToBD();
        }
        if (m_GID!=null) {
            m_GID.SaveDataToBD();
        }
        if (m_LID!=null) {
            m_LID.SaveDataToBD();
        }
        if (m_MEDD!=null) {
            m_MEDD.SaveDataToBD();
        }
        if (m_MLID!=null) {
            m_MLID.SaveDataToBD();
        }
        if (m_NFD!=null) {
            m_NFD.SaveDataToBD();
        }
        if (m_TID!=null) {
            m_TID.SaveDataToBD();
        }
        if (m_CID!=null) {
            m_CID.SaveDataToBD();
        }
        Log.e(TAG, "ONPAUSE");
        
        // Sends TEXT_PAUSE to BackgroundAudioService unless navigating within the app, using the
        // same API 27 split as onCreate.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE" );

            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable svcRunnable = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };

                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(svcRunnable, 1000);
                    }
                });
            }
        }
    }
    
    /**
     * The order here matters. The flag is cleared and a fresh Timer is built, then initStartData
     * reloads state and creates m_calendar, m_Manifestation and m_Zabastovka, which every tick
     * uses. Only after that does RecoverTimer schedule ticks for play or doubleplay.
     */
    protected void onResume() {
        super.onResume();
        
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME" );

            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable svcRunnable = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };

                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(svcRunnable, 1000);
                    }
                });
            }
        }
        m_ButtonBackTouch=false;
        myTimer = new Timer();
        initStartData();        
        
        if ((m_play)||(m_doubleplay)) {   
            RecoverTimer();
        }
   
        
        
    }
    
    /**
     * Schedules the day tick on myTimer with no initial delay: every 3000 ms in play, every 1000
     * ms in doubleplay. myTimer must be a live, uncancelled Timer. The task computes the new day
     * and the event outcomes on the timer thread, then posts one Runnable that updates views,
     * shows dialogs and applies the dialog-side penalties on the UI thread.
     */
    private void RecoverTimer(){ 
        long kol=3000;
        final Ecology activity=this;
        if (m_doubleplay) {
            kol=1000;
        }
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {                
               // Income goes through Double.toString, so the BigDecimal matches the printed
               // double: 1000.0 becomes 1000.0, not its binary expansion.
               m_MONEY=m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
               // Adding Float.toString(50.0f), which is 50.0, gives the population a scale of 1,
               // and the later divide calls keep that scale.
               m_POPULATION=m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
               // Calendar.add rolls over month ends; the last day of month index 0 advances to day
               // 1 of index 1.
               m_calendar.add(Calendar.DATE, 1);
               String PLUS=" (+";
               // A negative income already carries its minus sign, so only the opening bracket is
               // added.
               if (m_PLUSPLUS<0) {
                   PLUS=" (";
               }               
               // PremiumShop is created on first need, here or in initStartData, and then reused.
               if (m_PremiumShop==null) {
                   m_PremiumShop=new PremiumShop(m_Context);
               }               
               String MONEY=MyApplication.foundStringNumber(m_MONEY)+PLUS+
                       MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
                
               // divide(..., 4) applies ROUND_HALF_UP at the population's own scale:
               // 196075397.0/1000000 = 196.075397 rounds to 196.1, shown as 196.1 plus the
               // amount40 label.
               BigDecimal POPBig=m_POPULATION.divide(new BigDecimal("1000000"),4);
               
               final String POPULATION=DF_For_Popularity.format(POPBig)+" "+getResources().getString(R.string.amount40);
               
               // PopularityDrop is built once from the population at that tick; its coefficient is
               // subtracted from popularity on every tick.
               if (m_PopularityDrop==null) {
                    m_PopularityDrop=new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
               }
               
               m_POPULARITY-=m_PopularityDrop.GetCurrentKoffForRating();
               // Clamps to 0..100; an active m_ratingshop purchase pins popularity at 100
               // regardless of its value.
               if ((m_POPULARITY>100)||(m_PremiumShop.m_ratingshop==1)) {
                   m_POPULARITY=100;
               } else {
                   if (m_POPULARITY<0) {
                       m_POPULARITY=0;
                   }
               }
               
               String POPULARITY=DF_For_Popularity.format(m_POPULARITY)+"%";               
               
               
               int month=m_calendar.get(Calendar.MONTH)+1;               
               // Builds dd.mm.yyyy with zero padding: day 5 in month index 0 gives 05.01 followed
               // by the year.
               String DATE_TV=m_calendar.get(Calendar.DATE)<10?"0"+String.valueOf(m_calendar.get(Calendar.DATE)):String.valueOf(m_calendar.get(Calendar.DATE));
               DATE_TV+=".";
               DATE_TV+=month<10?"0"+String.valueOf(month):String.valueOf(month);
               DATE_TV+=".";
               DATE_TV+=m_calendar.get(Calendar.YEAR);
               // Copies the calendar into the fields that RecordMainData saves and the industry
               // helpers receive.
               m_YEAR=m_calendar.get(Calendar.YEAR);
               m_MONTH=m_calendar.get(Calendar.MONTH);
               m_DAY=m_calendar.get(Calendar.DATE);
               
               // Population in units of 50000 for the news text: 196075397.0/50000 = 3921.50794,
               // kept at scale 1 as 3921.5, then truncated by intValue to 3921.
               int POPULATIONForNews=Float.valueOf(m_POPULATION.divide(new BigDecimal("50000"),4).toString()).intValue();
               
               String news="";
               if (m_CountForNews==2) {
                   // MainNews receives the city list, the scaled population, the day and the
                   // 1-based month.
                   MainNews MN=new MainNews(m_Context, m_city,POPULATIONForNews,m_DAY, month);
                   news=MN.getNews();
                   m_CountForNews=0;
               } else {
                   m_CountForNews++;
               }
               // Created once; its UpdatePopulation and GivePopularity calls set the per-tick
               // population increase used from then on.
               if (m_PopulationRegulation==null) {
                    m_PopulationRegulation=new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS=m_PopulationRegulation.GivePopularity();
               }
               if (m_DialogHelpMinRes==null) {
                   // Created on the first tick with the activity so it can show dialogs later.
                   m_DialogHelpMinRes=new DialogHelpMinRes(m_Context, activity);
               }
               // Latch: the help dialog is queued only on the tick where popularity first falls
               // under 30 while m_popularity is not 1. The latch resets once popularity rises
               // above 30; exactly 30 neither sets nor clears it.
               if ((m_POPULARITY<30)&&(m_DialogHelpMinRes.m_popularity!=1)) {
                   m_DialogHelpMinRes.SetPopularity(1);
                   m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
               } else {                   
                   m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
               }
               if (m_POPULARITY>30) {
                   m_DialogHelpMinRes.SetPopularity(0);
               }
               
               // Same latch for population against MyApplication.PopulationForMinimum; a
               // population exactly at that value changes nothing.
               if ((m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0)&&(m_DialogHelpMinRes.m_population!=1)) {
                   m_DialogHelpMinRes.SetPopulation(1);
                   m_DialogHelpMinRes.Set_Is_Show_Population(1);
               } else {
                   m_DialogHelpMinRes.Set_Is_Show_Population(0);
               }
               if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))>0) {
                   m_DialogHelpMinRes.SetPopulation(0);
               }
               
               if (m_Adviser==null) {
                    // Created once with the population at that tick.
                    m_Adviser=new Adviser(m_POPULATION, m_Context, activity);
               }
               // The roll happens here, but the advice dialog is shown later, on the UI thread.
               final boolean statusAdviser=m_Adviser.GetProbability();
               if (statusAdviser) {
                   m_Adviser.SearchId();
               }
               // Each industry helper is created once with only context, date and activity, with
               // every other argument null. Every tick calls UpdateDataBuilding with the new date,
               // and its boolean result decides whether DialogInform is shown in the posted
               // Runnable.
               if (m_CID==null) {
                   m_CID=new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_CID=m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_EPD==null) {
                   m_EPD=new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_EPD=m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_ED==null) {
                   m_ED=new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_ED=m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_FMD==null) {
                   m_FMD=new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_FMD=m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_FID==null) {
                   m_FID=new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_FID=m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_FUID==null) {
                   m_FUID=new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_FUID=m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_GID==null) {
                   m_GID=new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_GID=m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_LID==null) {
                   m_LID=new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_LID=m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_MEDD==null) {
                   m_MEDD=new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_MEDD=m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
               if (m_MLID==null) {
                   m_MLID=new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_MLID=m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_NFD==null) {
                   m_NFD=new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_NFD=m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               if (m_TID==null) {
                   m_TID=new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, activity,
                           null, null, null, null, null, null, null, null, null, null, null, null,
                           null, null, null, null, null, null, null, null, null, null, null, null);
               }
               boolean CheckEconomy_TID=m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR); 
               
               // Rolls the event now; the dialog and its money and popularity costs are applied in
               // the posted Runnable.
               m_Manifestation.GetProbability();               
               final boolean manifestBoolean=m_Manifestation.GetEvent();               
               if (manifestBoolean) {
                   m_Manifestation.GetString();                  
               }
               
               // Same two-step roll for m_Zabastovka; only popularity is charged on the UI thread.
               m_Zabastovka.GetProbability();
               final boolean m_ZabastovBoolean=m_Zabastovka.GetEvent();               
               if (m_ZabastovBoolean) {
                   m_Zabastovka.GetString();                  
               }
               
               if (m_Epidemic==null) {
                   // Epidemic is created once with the income at that tick, and GetProcent runs on
                   // every tick.
                   m_Epidemic=new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
               }
               m_Epidemic.GetProcent();
               // Disaster odds are recomputed from the current population only while m_Procent is
               // 0 and the premium flag has not disabled disasters.
               if ((m_Disaster.m_Procent==0)&&(m_PremiumShop.m_disastershop==0)) {
                   Log.e(TAG, "m_Disaster.m_Procent");
                   m_Disaster.GetProcent(m_POPULATION);
               }
               
               boolean statusDisaster=false;               
               if (m_PremiumShop.m_disastershop==0) {
                   statusDisaster=m_Disaster.GetProbability();
               }
               // Defaults used when no disaster fires; city stays an empty array and is read only
               // when statusDisaster is true.
               double costDisaster=0.0d;
               int amountPeople=0;
               String titleDisaster=null;      
               String[] city={};
               int indexCity=0;
               float popularityDisaster=0;
               
               if (statusDisaster) {
                   // The cost is computed from the current income; the people count, title and
                   // popularity amount come from the same Disaster roll.
                   costDisaster=m_Disaster.GetCost(m_PLUSPLUS);
                   amountPeople=m_Disaster.AmountPeople();
                   titleDisaster=m_Disaster.getTitle();
                   popularityDisaster=m_Disaster.getPopularity();                   
                   // Picks one city at random from the comma-split list; a string with no comma
                   // splits into one element, so the index is 0.
                   Random city_=new Random();
                   city=m_city.split(",");
                   indexCity=city_.nextInt(city.length);
               }
               
               // War outcome flags; they all stay false or 0 when m_warshop is set or no attack
               // happens.
               boolean amIWar=false;
               boolean sopredIsWar=false;
               boolean warResult=false;
               int attackCountryIndex=0;
               
               if (m_GeneralStaffArmy==null) {
                   // GeneralStaffArmy receives a 1-based month, unlike the industry helpers, which
                   // receive m_MONTH.
                   int m_month=m_MONTH+1;
                   m_GeneralStaffArmy=new GeneralStaffArmy(m_Context);
                   m_GeneralStaffArmy.UpdateData(m_DAY, m_month, m_YEAR);
               }
               if (m_AttackUs==null) {
                   m_AttackUs=new AttackUs(m_Context, m_GeneralStaffArmy);
               }
               
               // AttackUs reads the date from its own fields, so they are refreshed on every tick.
               m_AttackUs.m_YEAR=m_YEAR;
               m_AttackUs.m_MONTH=m_MONTH;
               m_AttackUs.m_DAY=m_DAY;
               // Attack chain: a random roll, a country index, then CheckCountryIs on that index;
               // if it passes, this tick is a war. When CheckCountryDogovor returns true, the UI
               // later shows DialogDefense; otherwise AttackCountry decides between win and loss.
               if (m_PremiumShop.m_warshop==0) {
                   if (m_AttackUs.GetRandom()){    
                       attackCountryIndex=m_AttackUs.GetCountry();               
                       if (m_AttackUs.CheckCountryIs(attackCountryIndex)){
                           amIWar=true;
                           sopredIsWar=m_AttackUs.CheckCountryDogovor(attackCountryIndex);
                           if (!sopredIsWar){                       
                               warResult=m_AttackUs.AttackCountry(attackCountryIndex);                       
                           }
                       }
                   }
               }
               // Effectively final copies, so the anonymous Runnable below can capture these
               // locals as Java requires.
               boolean finalWarResult = warResult;
               boolean finalSopredIsWar = sopredIsWar;
               boolean finalAmIWar = amIWar;
               int finalAttackCountryIndex = attackCountryIndex;
               String[] finalCity = city;
               boolean finalStatusDisaster = statusDisaster;
               double finalCostDisaster = costDisaster;
               int finalAmountPeople = amountPeople;
               String finalTitleDisaster = titleDisaster;
               float finalPopularityDisaster = popularityDisaster;
               int finalIndexCity = indexCity;
               String finalDATE_TV = DATE_TV;
               String finalNews = news;

               // Everything below runs on the UI thread after the tick. Changes made here to
               // money, popularity and population show on screen at the next tick.
               uiHandler.post(new Runnable() {
                   @Override
                   public void run() {
                       m_TV_Money.setText(MONEY);
                       m_TV_Population.setText(POPULATION);
                       m_TV_Popularity.setText(POPULARITY);
                       // Popularity under 30 and population under PopulationForMinimum are shown
                       // in red, matching the help-dialog thresholds.
                       if (m_POPULARITY<30) {
                           m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                       } else {
                           m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                       }

                       if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0) {
                           m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                       } else {
                           m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                       }

                       m_DATE_TV.setText(finalDATE_TV);
                       if (!finalNews.equals("")){
                           m_NEWS_TV.setText(finalNews);
                       }
                       // The dialog is shown first, then m_Manifestation.m_MONEY and its
                       // popularity cost are deducted.
                       if (manifestBoolean) {
                           m_Manifestation.ShowDialog();
                           m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                           m_POPULARITY=m_POPULARITY-m_Manifestation.GetPopularity();
                       }
                       if (m_ZabastovBoolean) {
                           m_Zabastovka.ShowDialog();   
                           m_POPULARITY=m_POPULARITY-m_Zabastovka.GetPopularity();
                       }
                
                       // Each flag is cleared before its dialog is shown, so every queued help
                       // dialog appears once.
                       if (m_DialogHelpMinRes.m_Is_Show_popularity==1) {
                           m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                           m_DialogHelpMinRes.ShowDialogPopularity();
                       }
               
                       if (m_DialogHelpMinRes.m_Is_Show_population==1) {
                           m_DialogHelpMinRes.Set_Is_Show_Population(0);
                           m_DialogHelpMinRes.ShowDialogPopulation();
                       }
               
                       if (statusAdviser) {
                           m_Adviser.GetDialogAdvice();
                       }
                
                       // Runs when statusEpidemic is false: shows the dialog and deducts Money,
                       // the popularity cost and AmountPeople.
                       if (!m_Epidemic.statusEpidemic) {                  
                           m_Epidemic.ShowDialog();
                           m_MONEY=m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                           m_POPULARITY=m_POPULARITY-m_Epidemic.GetPopularity();
                           m_POPULATION=m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople))); 
                       }
                
                       // Industry dialogs appear only while the economy-dialog setting is 1;
                       // UpdateDataBuilding has already run either way.
                       if (m_parametrs.m_StatusDialogEconomy==1) {
               //econom
                           if (CheckEconomy_CID) {
                               m_CID.DialogInform();
                           }
                           if (CheckEconomy_EPD) {
                               m_EPD.DialogInform();
                           }
                           if (CheckEconomy_ED) {
                               m_ED.DialogInform();
                           }
                           if (CheckEconomy_FMD) {
                               m_FMD.DialogInform();
                           }
                           if (CheckEconomy_FID) {
                               m_FID.DialogInform();
                           }
                           if (CheckEconomy_FUID) {
                               m_FUID.DialogInform();
                           }
                           if (CheckEconomy_GID) {
                               m_GID.DialogInform();
                           }
                           if (CheckEconomy_LID) {
                               m_LID.DialogInform();
                           }
                           if (CheckEconomy_MEDD) {
                               m_MEDD.DialogInform();
                           }
                           if (CheckEconomy_MLID) {
                               m_MLID.DialogInform();
                           }
                           if (CheckEconomy_NFD) {
                               m_NFD.DialogInform();
                           }
                           if (CheckEconomy_TID) {
                               m_TID.DialogInform();
                           }
                       }//end econom
               
                       // A loss empties the treasury by subtracting it from itself, lowers
                       // popularity by ProcentForWar and removes the people GetPeopleDiedForLose
                       // reports; a win only removes GetPeopleDiedForWin.
                       if (finalAmIWar) {
                           if (finalSopredIsWar) {
                               m_AttackUs.DialogDefense(nameCountry[finalAttackCountryIndex]);
                           } else {
                               if (finalWarResult) {
                                   m_AttackUs.DialogWin(nameCountry[finalAttackCountryIndex]);
                                   m_POPULATION=m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin())); 
                               } else {
                                   m_AttackUs.DialogLose(nameCountry[finalAttackCountryIndex]);
                                   m_MONEY=m_MONEY.subtract(m_MONEY);
                                   m_POPULARITY=m_POPULARITY-MyApplication.ProcentForWar;
                                   m_POPULATION=m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));  
                               }
                           }
                       }
                
                       // Disaster choice dialog, 60% of the visible window width, not closed by
                       // outside touches. OK and Back-cancel both accept the population and
                       // popularity loss; the other button pays the cost instead and adds the
                       // popularity amount.
                       if (finalStatusDisaster) {                
                           final Dialog blankPolice=new Dialog(m_Context);           
                           blankPolice.setCanceledOnTouchOutside(false);
                           blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                           LinearLayout dialog = (LinearLayout) LayoutInflater.from(m_Context)
                                   .inflate(R.layout.dialogdisaster, null, false);
                           final Rect rectangle = new Rect(); 
                           activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
                           dialog.setMinimumWidth((int) (rectangle.width() *0.6f)); 
                           // Here button21 accepts the loss and button22 pays; the restart dialog
                           // in TopMenu uses the two ids the other way round.
                           View ok=dialog.findViewById(R.id.button21);
                           View no=dialog.findViewById(R.id.button22);
                           TextView title=(TextView)dialog.findViewById(R.id.textView224);
                           title.setText(finalTitleDisaster);
                           TextView name=(TextView)dialog.findViewById(R.id.textView230);
                           name.setText(String.format(m_Context.getResources().getString(R.string.disaster1),finalCity[finalIndexCity]));  
                           TextView amount=(TextView)dialog.findViewById(R.id.textView232);
                           amount.setText(String.format(m_Context.getResources().getString(R.string.disaster2),dfPopulation.format(finalAmountPeople)));
                           TextView cost=(TextView)dialog.findViewById(R.id.textView234);
                           cost.setText(String.format(m_Context.getResources().getString(R.string.disaster3),dfPopulation.format(finalCostDisaster)));
                           
                           ok.setOnClickListener(new OnClickListener() {                            
                                  public void onClick(View v) {
                                      m_POPULARITY=m_POPULARITY-finalPopularityDisaster;
                                      m_POPULATION=m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountPeople)));  
                                      blankPolice.dismiss();
                                  }
                           });
                           blankPolice.setOnCancelListener(new OnCancelListener() {
                               public void onCancel(DialogInterface dialog) {
                                   m_POPULARITY=m_POPULARITY-finalPopularityDisaster;
                                   m_POPULATION=m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountPeople)));  
                                   blankPolice.dismiss();
                               } 
                           });
                           no.setOnClickListener(new OnClickListener() {                            
                                  public void onClick(View v) {
                                      m_MONEY=m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                      m_POPULARITY=m_POPULARITY+finalPopularityDisaster;                        
                                      blankPolice.dismiss();
                                  }
                           });
                           blankPolice.setContentView(dialog);
                           try {
                               // The dialog is skipped when the activity is finishing, and any
                               // exception from show is swallowed.
                               if (!((Activity) m_Context).isFinishing())  {
                                   blankPolice.show();
                               }
                           }
                           catch  (Exception ignore) {}
                        }
               
                       // Population under PopulationForLose ends the game. Ticks stop, and when
                       // the message is cancelled all fields are reset, the database file is
                       // deleted and the app's launch intent is started with CLEAR_TOP.
                       if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose))<0) {               
                           m_pause=true;
                           m_play=false;
                           m_doubleplay=false;
                           m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                           m_play_IV.setImageResource(R.mipmap.ic_play);
                           m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer != null) {
                                myTimer.cancel();
                            }
                            myTimer=null;

                           AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                           builder.setMessage(getResources().getString(R.string.buntypopulation));
                           builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                               @Override
                               public void onCancel(DialogInterface dialog) {
                                   m_PLUSPLUS=1000.0;
                                   m_pause=false;
                                   m_play=true;
                                   m_doubleplay=false;
                                   m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                   m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                   m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                   m_POPULARITY=50.0f;
                                   m_POPULATION= new BigDecimal("196075347");
                                   m_POPULATION_PLUS=50.0f;
                                   m_YEAR=2016;
                                   m_MONTH=0;
                                   m_DAY=1;
                                   if (myTimer != null) {
                                       myTimer.cancel();
                                   }
                                   myTimer=null;                                   
                                   // Closes the shared helper's connection before deleteDatabase
                                   // removes the file.
                                   DBHelper dbHelper = DBHelper.getInstance(m_Context);
                                   dbHelper.close();
                                   deleteDatabase("DBBrazilSecond");
                                   // Marks the exit as in-app, so onPause and onDestroy leave the
                                   // audio service alone.
                                   m_ButtonBackTouch=true; 
                                   Context context = getBaseContext(); 
                                   Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());               
                                   mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                        
                                   startActivity(mStartActivity);
                               }                        
                           });
                           try {
                               if (!((Activity) m_Context).isFinishing())  {
                                   builder.show();
                               }
                           }
                           catch  (Exception ignore) {}
                       }
                
                       // Popularity at or below 1 ends the game through two chained messages;
                       // cancelling the second performs the same reset and relaunch as the
                       // population loss.
                       if (m_POPULARITY<=1) {
                            m_pause=true;
                            m_play=false;
                            m_doubleplay=false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer != null) {
                                myTimer.cancel();
                            }
                            myTimer=null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.protest2)+getResources().getString(R.string.protest3)+getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // The second message is built only after the first has been
                                    // cancelled.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(getResources().getString(R.string.protest5)+getResources().getString(R.string.protest6));
                                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            m_PLUSPLUS=1000.0;
                                            m_pause=false;
                                            m_play=true;
                                            m_doubleplay=false;
                                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                                            m_play_IV.setImageResource(R.mipmap.ic_play_active);
                                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                                            m_POPULARITY=50.0f;
                                            m_POPULATION= new BigDecimal("196075347");
                                            m_POPULATION_PLUS=50.0f;
                                            m_YEAR=2016;
                                            m_MONTH=0;
                                            m_DAY=1;
                                            if (myTimer != null) {
                                                myTimer.cancel();
                                            }
                                            myTimer=null; 
                                            DBHelper dbHelper = DBHelper.getInstance(m_Context);  
                                            dbHelper.close();
                                            deleteDatabase("DBBrazilSecond");
                                            m_ButtonBackTouch=true; 
                                            Context context = getBaseContext(); 
                                            Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());               
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                        
                                            startActivity(mStartActivity);
                                        }                        
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing())  {
                                            builder.show();
                                        }
                                    }
                                    catch  (Exception ignore) {}
                                   
                                }                        
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing())  {
                                    builder.show();
                                }
                            }
                            catch  (Exception ignore) {}
                       }                
                   }
               });



            }
        }, 0, kol);
    }
    /**
     * Top bar handler, dispatched on the clicked view's id. Each speed case acts only when that
     * mode is not already active and keeps the three flags and icons in step.
     */
    public void TopMenu(View v) {
        switch (v.getId()) {            
            case R.id.doubleplay: 
                if (!m_doubleplay) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    m_pause=false;
                    m_play=false;
                    m_doubleplay=true;
                    // A cancelled Timer cannot take new tasks, so doubleplay builds a new one
                    // before scheduling ticks at 1000 ms.
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer=null;
                    myTimer = new Timer();
                    RecoverTimer();                                       
                } 
                break;
            case R.id.imageView:
                // Settings menu dialog with restart, settings, help and external-link buttons;
                // each button dismisses the menu first.
                final Dialog blankPolice=new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final Ecology activity=this; 
                LinearLayout dialog = (LinearLayout) LayoutInflater.from(this)
                                  .inflate(R.layout.dialogsettings, null, false);
                Button Restart=(Button)dialog.findViewById(R.id.button10);
                Restart.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                     blankPolice.dismiss();
                     final Dialog DialogRestart=new Dialog(m_Context);
                     DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                     LinearLayout dialog = (LinearLayout) LayoutInflater.from(m_Context)
                                       .inflate(R.layout.dialogevent, null, false);
                     final Rect rectangle = new Rect(); 
                     activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
                     dialog.setMinimumWidth((int) (rectangle.width() *0.6f));
                     // Here button22 confirms and button21 cancels.
                     View ok=dialog.findViewById(R.id.button22);
                     View no=dialog.findViewById(R.id.button21);
                     TextView text=(TextView)dialog.findViewById(R.id.textView230);
                     text.setText(getResources().getString(R.string.restartmsg));
                     // Confirmed restart: resets the fields, stops ticks, deletes the database and
                     // relaunches through the launch intent. m_ButtonBackTouch is set so the audio
                     // keeps running.
                     ok.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {                                                                     
                            m_MONEY=new BigDecimal("0");
                            m_PLUSPLUS=1000.0;
                            m_pause=false;
                            m_play=true;
                            m_doubleplay=false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause);
                            m_play_IV.setImageResource(R.mipmap.ic_play_active);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            m_POPULARITY=50.0f;
                            m_POPULATION= new BigDecimal("196075347");
                            m_POPULATION_PLUS=50.0f;
                            m_YEAR=2016;
                            m_MONTH=0;
                            m_DAY=1;
                            if (myTimer != null) {
                                myTimer.cancel();
                            }
                            myTimer=null;                            
                            DBHelper dbHelper = DBHelper.getInstance(m_Context);
                            dbHelper.close();
                            deleteDatabase("DBBrazilSecond");                             
                            Context context = getBaseContext(); 
                            Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());               
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
                            m_ButtonBackTouch=true;                        
                            startActivity(mStartActivity);
                            DialogRestart.dismiss();
                        }
                     });
                     no.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            DialogRestart.dismiss();  
                        }
                     });
                     DialogRestart.setContentView(dialog);
                     DialogRestart.show();
                    }
                });
                Button Settings=(Button)dialog.findViewById(R.id.button19);
                Settings.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialogParametrs=new Dialog(m_Context);
                        dialogParametrs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout dialog = (LinearLayout) LayoutInflater.from(m_Context)
                                          .inflate(R.layout.dialogparametrs, null, false);
                        final Rect rectangle = new Rect(); 
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
                        dialog.setMinimumWidth((int) (rectangle.width() *0.8f));
                        final ImageView ButtonMusic=(ImageView)dialog.findViewById(R.id.imageView52);
                        // The music toggle persists its status through Parametrs and starts or
                        // stops BackgroundAudioService to match.
                        if (m_parametrs.m_StatusMusic==0) {                            
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new OnClickListener() {
                           public void onClick(View v) {
                               if (m_parametrs.m_StatusMusic==0) {
                                   m_parametrs.ChangeMusicStatus(1);
                                   ButtonMusic.setImageResource(R.mipmap.icon_music_on);                                   
                                   final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START" );

                                   if (Build.VERSION.SDK_INT <= 27) {
                                       startService(svc);
                                   } else {
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               Runnable svcRunnable = new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       startService(svc);
                                                   }
                                               };

                                               Handler mainHandler = new Handler(Looper.getMainLooper());
                                               mainHandler.postDelayed(svcRunnable, 1000);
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
                        final ToggleButton ButtonMap=(ToggleButton)dialog.findViewById(R.id.toggleButton);
                        // The map and economy-dialog toggles write the new status and set their
                        // checked state themselves.
                        if (m_parametrs.m_StatusMap==1) {                            
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new OnClickListener() {
                           public void onClick(View v) { 
                               if (m_parametrs.m_StatusMap==0) {
                                   m_parametrs.ChangeMapStatus(1);
                                   ButtonMap.setChecked(true);
                               } else {                                
                                   m_parametrs.ChangeMapStatus(0);
                                   ButtonMap.setChecked(false);
                               }
                           }
                        });
                        final ToggleButton ButtonDialogEconomy=(ToggleButton)dialog.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy==0) {                            
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new OnClickListener() {
                           public void onClick(View v) {
                                   if (m_parametrs.m_StatusDialogEconomy==0) {
                                       m_parametrs.ChangeDialogEconomyStatus(1);
                                       ButtonDialogEconomy.setChecked(true);
                                   } else {                                
                                       m_parametrs.ChangeDialogEconomyStatus(0);
                                       ButtonDialogEconomy.setChecked(false);
                                   }
                           }
                        });                        
                        dialogParametrs.setContentView(dialog);
                        dialogParametrs.show();
                    }
                 });
                 Button HelpApp=(Button)dialog.findViewById(R.id.button11);
                 HelpApp.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Help is an in-app screen, so the flag keeps the audio running.
                        m_ButtonBackTouch=true;  
                        Intent intent = new Intent(m_Context, Help.class);       
                        startActivity(intent);
                    }                  
                });
                View Social=dialog.findViewById(R.id.button5);
                // Opens an external page through ACTION_VIEW.
                Social.setOnClickListener(new OnClickListener() {
                   public void onClick(View v) {
                       blankPolice.dismiss();             
                       startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/example-page")));
                   }
                });               
                View apps=dialog.findViewById(R.id.button193);
                // Tries a market: URI first and falls back to an https page when no activity can
                // handle it.
                apps.setOnClickListener(new OnClickListener() {
                   public void onClick(View v) {
                       blankPolice.dismiss();
                       try{
                           startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=example.simulator.pro")));
                       } catch(ActivityNotFoundException e){
                           startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=example.simulator.pro")));
                       }
                     }
                });
                View otherApps=dialog.findViewById(R.id.button12);
                otherApps.setOnClickListener(new OnClickListener() {
                   public void onClick(View v) {
                       blankPolice.dismiss();
                       startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                   }
                });              
                
                blankPolice.setContentView(dialog);
                blankPolice.show();
                
                break;
            
            case R.id.imageView21://Shops
                // Shop is an in-app screen, so the audio is not paused.
                m_ButtonBackTouch=true;
                startActivity(new Intent(m_Context, Shop.class));
                
                break;
            
            // Pause cancels and drops the timer; RecordMainData in the next onPause stores
            // buttonindex 1.
            case R.id.pause: 
                if (!m_pause) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause=true;
                    m_play=false;
                    m_doubleplay=false;
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer=null;
                } 
                break;
            // Play replaces the timer and schedules ticks every 3000 ms.
            case R.id.play:
                if (!m_play) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed); 
                    m_pause=false;
                    m_play=true;
                    m_doubleplay=false;
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer=null; 
                    myTimer = new Timer();
                    RecoverTimer();


                } 
                break;
        }        
    }    
    /**
     * Reloads generalinfo into the fields and refreshes the top bar. buttonindex 1 restores pause,
     * 2 restores play and any other value restores doubleplay. If the table has no row, the
     * current field values stay. Either way the calendar is rebuilt from m_YEAR, m_MONTH and
     * m_DAY, and the two event objects are recreated.
     */
    private void initStartData(){
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor=database.query("generalinfo", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
          if (cursor.moveToFirst()) {
              // Money and population are stored as text and parsed back into BigDecimal, keeping
              // their exact digits and scale.
              m_MONEY=new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
              m_PLUSPLUS=cursor.getDouble(cursor.getColumnIndex("plusplus"));
              m_POPULARITY=cursor.getFloat(cursor.getColumnIndex("popularity"));
              m_city=cursor.getString(cursor.getColumnIndex("city"));
              m_POPULATION=new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
              m_POPULATION_PLUS=cursor.getFloat(cursor.getColumnIndex("populationplus"));
              m_YEAR=cursor.getInt(cursor.getColumnIndex("year"));
              m_MONTH=cursor.getInt(cursor.getColumnIndex("month"));
              m_DAY=cursor.getInt(cursor.getColumnIndex("day"));
              int buttonindex=cursor.getInt(cursor.getColumnIndex("buttonindex"));
              if (buttonindex==1) {
                  m_pause=true;
                  m_play=false;
                  m_doubleplay=false;
                  m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                  m_play_IV.setImageResource(R.mipmap.ic_play);
                  m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
              } else {
                  if (buttonindex==2) {
                      m_play=true;
                      m_pause=false;
                      m_doubleplay=false;
                      m_pause_IV.setImageResource(R.mipmap.ic_pause);
                      m_play_IV.setImageResource(R.mipmap.ic_play_active);
                      m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                  } else {
                      m_doubleplay=true;
                      m_pause=false;
                      m_play=false;
                      m_pause_IV.setImageResource(R.mipmap.ic_pause);
                      m_play_IV.setImageResource(R.mipmap.ic_play);
                      m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                  }
              }               
                             
               String PLUS=" (+";
               if (m_PLUSPLUS<0) {
                   PLUS=" (";
               }
               // Same 0..100 clamp as the tick, including the premium pin at 100.
               if (m_POPULARITY<0) {
                   m_POPULARITY=0;
               }  
               if (m_PremiumShop==null) {
                   m_PremiumShop=new PremiumShop(m_Context);
               }
               if ((m_POPULARITY>100)||(m_PremiumShop.m_ratingshop==1)) {
                   m_POPULARITY=100;
               }
               String MONEY=MyApplication.foundStringNumber(m_MONEY)+PLUS+
                       MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
                
               BigDecimal POPBig=m_POPULATION.divide(new BigDecimal("1000000"),4);
               final String POPULATION=DF_For_Popularity.format(POPBig)+" "+getResources().getString(R.string.amount40);
               
               
               String POPULARITY=DF_For_Popularity.format(m_POPULARITY)+"%";
               
               // Date text from the saved fields, with the month shifted to 1-based.
               int month=m_MONTH+1;               
               String DATE_TV=m_DAY<10?"0"+String.valueOf(m_DAY):String.valueOf(m_DAY);
               DATE_TV+=".";
               DATE_TV+=month<10?"0"+String.valueOf(month):String.valueOf(month);
               DATE_TV+=".";
               DATE_TV+=m_YEAR;               
         
               m_TV_Money.setText(MONEY);
               m_TV_Population.setText(POPULATION);
               m_TV_Popularity.setText(POPULARITY);
               
               if (m_POPULARITY<30) {
                   m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
               } else {
                   m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
               }
               
               if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0) {
                   m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
               } else {
                   m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
               }
                     
               m_DATE_TV.setText(DATE_TV);
           }
        }
        
        if (cursor != null) {
            cursor.close();
        }
        // clear() resets every Calendar field, so only the saved date is set and the time of day
        // stays zero.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
         
//дата в календаре
        m_calendar.set(m_YEAR,m_MONTH,m_DAY);
        
        // Rebuilt on every resume so they use the freshly loaded income and city.
        m_Manifestation=new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka=new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);

      

    }

    /**
     * Saves the main state to row id 1 of generalinfo inside a transaction. Speed is stored as
     * buttonindex 1 (pause), 2 (play) or 3 (doubleplay). update changes nothing if the row does
     * not exist.
     */
    private void RecordMainData(){
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {             
            ContentValues values = new ContentValues();
            
            if (m_pause) {
                values.put("buttonindex",1);
            } else {                
                if (m_play) {
                    values.put("buttonindex",2);
                } else {
                    values.put("buttonindex",3);
                }
            }           
            
            // BigDecimal values are stored through toString so initStartData can rebuild them
            // exactly.
            values.put("money", m_MONEY.toString());
            values.put("plusplus", m_PLUSPLUS);
            values.put("city", m_city);
            values.put("popularity", m_POPULARITY);
            values.put("population", m_POPULATION.toString());
            values.put("populationplus", m_POPULATION_PLUS);
            values.put("year", m_YEAR);
            values.put("month", m_MONTH);
            values.put("day", m_DAY);            
            database.update("generalinfo", values, "id = 1", null);            
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    } 
    
    /**
     * Writes the committed ratings, staff and salary: inserts on first launch and clears
     * m_FirstLaunch, otherwise updates row id 1.
     */
    private void initBD(){        
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {             
            ContentValues values = new ContentValues();
            
            values.put("vidchody", m_Rating_vidchody);
            values.put("licenziya", m_Rating_licenziya);
            values.put("zabrudnenyaair", m_Rating_zabrudnenyaair);
            values.put("roslyny", m_Rating_roslyny);
            values.put("tvaryny", m_Rating_tvaryny);
            values.put("zapovidnyky", m_Rating_zapovidnyky);
            values.put("vidtvorenyavody", m_Rating_vidtvorenyavody);
            values.put("rozvytokvody", m_Rating_rozvytokvody);
            values.put("nadry", m_Rating_nadry);
                        
            values.put("sotrudniky", m_AmountSotrudnikov);
            values.put("salary", m_Salary);
            if (m_FirstLaunch) {
                database.insert("ecologyrating", null, values);
                m_FirstLaunch=false;
            } else {
                database.update("ecologyrating", values, "id = 1", null); 
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }        
    } 
    
    /**
     * Restores the saved ratings. setRating fires each bar's listener, which re-adds deltas to the
     * pending cost and shows the confirm bar, so callers must then reset the pending values and
     * hide the bar, as onClickBottom does.
     */
    private void CancelChange(){
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();        
        Cursor cursor=database.query("ecologyrating", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {                
                  m_Rating_vidchody=cursor.getFloat(cursor.getColumnIndex("vidchody"));
                  m_vidchody.setRating(m_Rating_vidchody);
                  m_Rating_licenziya=cursor.getFloat(cursor.getColumnIndex("licenziya"));
                  m_licenziya.setRating(m_Rating_licenziya);
                  m_Rating_zabrudnenyaair=cursor.getFloat(cursor.getColumnIndex("zabrudnenyaair"));
                  m_zabrudnenyaair.setRating(m_Rating_zabrudnenyaair);
                  m_Rating_roslyny=cursor.getFloat(cursor.getColumnIndex("roslyny"));
                  m_roslyny.setRating(m_Rating_roslyny);
                  m_Rating_tvaryny=cursor.getFloat(cursor.getColumnIndex("tvaryny"));
                  m_tvaryny.setRating(m_Rating_tvaryny);
                  m_Rating_zapovidnyky=cursor.getFloat(cursor.getColumnIndex("zapovidnyky"));
                  m_zapovidnyky.setRating(m_Rating_zapovidnyky);
                  m_Rating_vidtvorenyavody=cursor.getFloat(cursor.getColumnIndex("vidtvorenyavody"));
                  m_vidtvorenyavody.setRating(m_Rating_vidtvorenyavody);
                  m_Rating_rozvytokvody=cursor.getFloat(cursor.getColumnIndex("rozvytokvody"));
                  m_rozvytokvody.setRating(m_Rating_rozvytokvody);
                  m_Rating_nadry=cursor.getFloat(cursor.getColumnIndex("nadry"));
                  m_nadry.setRating(m_Rating_nadry);
           }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Shows or hides the confirm bar: OK, Cancel, the cost text and the icon together.
     */
    private void HideMenuLower(boolean hide){        
        if (hide) {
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
     * Confirm or cancel for pending rating changes. OK needs income plus the pending change
     * strictly above zero: income 1000 with pending -1150 gives -150, so a message appears and the
     * saved ratings are restored. On success the ratings are saved; when the pending change is
     * positive (ratings lowered), the popularity change is multiplied by 3*PopularityCoffRating
     * before both deltas are applied.
     */
    public void onClickBottom(View v) {          
          switch (v.getId()) {             
               case R.id.button2:
                   if ((m_PLUSPLUS+m_PRICE_CHANGES)>0) {
                    m_Rating_vidchody=m_vidchody.getRating();
                    m_Rating_licenziya=m_licenziya.getRating();
                    m_Rating_zabrudnenyaair=m_zabrudnenyaair.getRating();
                    m_Rating_roslyny=m_roslyny.getRating();
                    m_Rating_tvaryny=m_tvaryny.getRating();
                    m_Rating_zapovidnyky=m_zapovidnyky.getRating();
                    m_Rating_vidtvorenyavody=m_vidtvorenyavody.getRating();
                    m_Rating_rozvytokvody=m_rozvytokvody.getRating();
                    m_Rating_nadry=m_nadry.getRating(); 

                        initBD();
                    if (m_PRICE_CHANGES>0) {
                        m_POPULARITY_CHANGES=m_POPULARITY_CHANGES*(3*MyApplication.PopularityCoffRating);
                    }
                    m_POPULARITY+=m_POPULARITY_CHANGES;
                    m_PLUSPLUS+=m_PRICE_CHANGES;
                   } else {
                       AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                       builder.setMessage(getResources().getString(R.string.moneyranout));                        
                       builder.show();                        
                       CancelChange();
                   }
                    break;
                case R.id.button:  
                    CancelChange();
                break;
            }        
            // Runs for any id, after CancelChange's listener callbacks, so the pending values end
            // at zero and the bar is hidden.
            m_PRICE_CHANGES=0;
            m_POPULARITY_CHANGES=0.0f;
            HideMenuLower(true);       
    }
    /**
     * Shared by all four step buttons; an ACTION_DOWN on any of them restarts the hold timing.
     */
    private long pressStartTime;
    /**
     * Registers the ±100 step buttons for staff and salary. A tap steps once on ACTION_DOWN, and a
     * hold longer than 800 ms steps again on every ACTION_MOVE event. Decrements stop at 0, and an
     * empty field becomes 0 or 100. Every setText runs the text watcher, which may refuse the
     * value because of income. Returning true consumes all touch events.
     */
    public void ClickPlusMinus(){
        findViewById(R.id.edittext1).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {                
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            pressStartTime = System.currentTimeMillis();
                            v.setPressed(true);   
                            String stringSt= m_AmountSotrudnikov_ET.getText().toString().trim(); 
                            if (!stringSt.equals("")) { 
                                long a = Long.parseLong(stringSt) - 100; 
                                // Going below zero clamps to 0: 50 - 100 gives 0.
                                if (a<0) {
                                    a=0;
                                    m_AmountSotrudnikov_ET.setText(String.valueOf(a)); 
                                } else {
                                    m_AmountSotrudnikov_ET.setText(String.valueOf(a));
                                }
                            } else { 
                                m_AmountSotrudnikov_ET.setText("0");
                            }                            
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            v.setPressed(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                                // A long press repeats on each move event rather than on a fixed
                                // interval, so the rate depends on how often the finger moves.
                                long pressDuration = System.currentTimeMillis() - pressStartTime;
                                if(pressDuration > 800) {
                                    String stringSt1= m_AmountSotrudnikov_ET.getText().toString().trim(); 
                                    if (!stringSt1.equals("")) { 
                                        long a = Long.parseLong(stringSt1) - 100; 
                                        if (a<0) {
                                            a=0;
                                            m_AmountSotrudnikov_ET.setText(String.valueOf(a)); 
                                        } else {
                                            m_AmountSotrudnikov_ET.setText(String.valueOf(a));
                                        }
                                    } else { 
                                        m_AmountSotrudnikov_ET.setText("0");
                                    }
                                }
                                break;
                    }
                    return true;
            }
        });
        
        findViewById(R.id.edittext2).setOnTouchListener(new OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {                
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            pressStartTime = System.currentTimeMillis();
                            v.setPressed(true);   
                            String stringSt= m_AmountSotrudnikov_ET.getText().toString().trim(); 
                            if (!stringSt.equals("")) { 
                                // Increments have no upper bound here; the watcher's income check
                                // is the only limit.
                                long a = Long.parseLong(stringSt) + 100; 
                                m_AmountSotrudnikov_ET.setText(String.valueOf(a)); 
                            } else { 
                                m_AmountSotrudnikov_ET.setText("100");
                            }                            
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            v.setPressed(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                                long pressDuration = System.currentTimeMillis() - pressStartTime;
                                if(pressDuration > 800) {
                                    String stringSt1= m_AmountSotrudnikov_ET.getText().toString().trim(); 
                                    if (!stringSt1.equals("")) { 
                                        long a = Long.parseLong(stringSt1) + 100; 
                                        m_AmountSotrudnikov_ET.setText(String.valueOf(a)); 
                                    } else { 
                                        m_AmountSotrudnikov_ET.setText("100");
                                    }
                                }
                                break;
                    }
                    return true;
            }
        });
        
        findViewById(R.id.edittext3).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {                
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            pressStartTime = System.currentTimeMillis();
                            v.setPressed(true);   
                            String stringSt= m_Salary_ET.getText().toString().trim(); 
                            if (!stringSt.equals("")) { 
                                // Same clamp at 0 for salary: 60 - 100 gives 0, which the salary
                                // watcher then prices.
                                long a = Long.parseLong(stringSt) - 100; 
                                if (a<0) {
                                    a=0;
                                    m_Salary_ET.setText(String.valueOf(a)); 
                                } else {
                                    m_Salary_ET.setText(String.valueOf(a));
                                }
                            } else { 
                                m_Salary_ET.setText("0");
                            }                            
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            v.setPressed(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                                long pressDuration = System.currentTimeMillis() - pressStartTime;
                                if(pressDuration > 800) {
                                    String stringSt1= m_Salary_ET.getText().toString().trim(); 
                                    if (!stringSt1.equals("")) { 
                                        long a = Long.parseLong(stringSt1) - 100; 
                                        if (a<0) {
                                            a=0;
                                            m_Salary_ET.setText(String.valueOf(a)); 
                                        } else {
                                            m_Salary_ET.setText(String.valueOf(a));
                                        }
                                    } else { 
                                        m_Salary_ET.setText("0");
                                    }
                                }
                                break;
                    }
                    return true;
            }
        });
        
        findViewById(R.id.edittext4).setOnTouchListener(new OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {                
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            pressStartTime = System.currentTimeMillis();
                            v.setPressed(true);   
                            String stringSt= m_Salary_ET.getText().toString().trim(); 
                            if (!stringSt.equals("")) { 
                                long a = Long.parseLong(stringSt) + 100; 
                                m_Salary_ET.setText(String.valueOf(a)); 
                            } else { 
                                m_Salary_ET.setText("100");
                            }                            
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            v.setPressed(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                                long pressDuration = System.currentTimeMillis() - pressStartTime;
                                if(pressDuration > 800) {
                                    String stringSt1= m_Salary_ET.getText().toString().trim(); 
                                    if (!stringSt1.equals("")) { 
                                        long a = Long.parseLong(stringSt1) + 100; 
                                        m_Salary_ET.setText(String.valueOf(a)); 
                                    } else { 
                                        m_Salary_ET.setText("100");
                                    }
                                }
                                break;
                    }
                    return true;
            }
        });
    }
    /**
     * Derives the second-tab statistics from three scores. AmountKoff = staff*100/ideal, capped at
     * 100 (10000*100/98038 ≈ 10.2). SalaryKoff = salary*100/7600, capped at 100 (3800 gives 50).
     * RatingKoff = sum of the nine ratings*100/45 (the defaults sum to 23, giving 51.1). AVG
     * weights them 1/4, 1/4 and 1/2 (≈ 40.6), and AVGReverse = 101 - AVG (≈ 60.4).
     */
    private void getStat(){
      DecimalFormat df = new DecimalFormat("#,###.#");
      float AmountKoff=m_AmountSotrudnikov*100.0f/m_AmountSotrudnikov_Ideal;
      float one=100.0f;
      if (AmountKoff>one) {
          AmountKoff=one;
      }
      float SalaryKoff=m_Salary*one/m_Salary_Ideal;
      if (SalaryKoff>one) {
          SalaryKoff=one;
      }
      float RatingKoff=(m_Rating_vidchody+m_Rating_licenziya+m_Rating_zabrudnenyaair+m_Rating_roslyny+m_Rating_tvaryny+m_Rating_zapovidnyky+m_Rating_vidtvorenyavody+m_Rating_rozvytokvody+m_Rating_nadry)*one/45.0f;

      int four=4;
      int two=2;
      int fifty=50;  
      int three=3;
      int six=6;
      
      float AVG=AmountKoff/four+SalaryKoff/four+RatingKoff/two;
      float AVGReverse=one+1-AVG;
      
      // Each amount is scaled by the population relative to the initial population, so at that
      // population it equals the factor itself: 60.4*3/50 ≈ 3.62. divide(..., 4) is ROUND_HALF_UP
      // at the product's scale, and the result is shown with one decimal.
      String str1=df.format(m_POPULATION.multiply(new BigDecimal(Float.toString(AVGReverse*three/fifty))).divide(new BigDecimal("196075347"),4))+" "+getResources().getString(R.string.amount8);
      m_Zabrudnenya_vody_TV.setText(str1);
      
      // Uses different weights, 1/4, 1/2 and 1/4: 101 - (2.55 + 25 + 12.8) ≈ 60.7, times 2.6/50 ≈
      // 3.16.
      String str2=df.format(m_POPULATION.multiply(new BigDecimal(Float.toString((one+1-(AmountKoff/four+SalaryKoff/two+RatingKoff/four))*2.6f/fifty)))
              .divide(new BigDecimal("196075347"),4))+" "+getResources().getString(R.string.amount8);
      m_Vtraty_vody_TV.setText(str2);
      
      // Twice the weight of the first figure: 60.4*6/50 ≈ 7.25.
      String str3=df.format(m_POPULATION.multiply(new BigDecimal(Float.toString(AVGReverse*six/fifty))).divide(new BigDecimal("196075347"),4))+" "+getResources().getString(R.string.amount8);
      m_Zabrudnenya_Poverchnevych_Vod_TV.setText(str3);
      
      // AVG under 50 selects tak, otherwise ni; the defaults (≈ 40.6) select tak.
      if (AVG<fifty) {
          m_ZagybelRiver_TV.setText(getResources().getString(R.string.tak));
      } else {
          m_ZagybelRiver_TV.setText(getResources().getString(R.string.ni));
      }
      
      int thirty=30; 
      int sixty=60; 
      
      // Three bands on AVG: under 30 gives eco1, under 60 gives eco2, otherwise eco3; the defaults
      // fall in eco2.
      if (AVG<thirty) {
          m_QualityWater_TV.setText(getResources().getString(R.string.eco1));
      } else {
          if (AVG<60) {
              m_QualityWater_TV.setText(getResources().getString(R.string.eco2));
          } else {
              m_QualityWater_TV.setText(getResources().getString(R.string.eco3));
          }
      }
      
      // Equal-weight mean: (10.2 + 50 + 51.1)/3 ≈ 37.1, banded at 30 and 60 into eco4, eco5 and
      // eco6.
      float AVGKoff=AmountKoff/three+SalaryKoff/three+RatingKoff/three;
      if (AVGKoff<thirty) {
          m_ZabrudnenyaMoriv_TV.setText(getResources().getString(R.string.eco4));
      } else {
          if (AVGKoff<sixty) {
              m_ZabrudnenyaMoriv_TV.setText(getResources().getString(R.string.eco5));
          } else {
              m_ZabrudnenyaMoriv_TV.setText(getResources().getString(R.string.eco6));
          }
      }      
      
      // Staffing weighted 1/2: 5.1 + 12.5 + 12.8 ≈ 30.4, just inside the eco5 band; it also scales
      // the m_Vikorustanro figure below.
      float BrakonyeryKoff=AmountKoff/two+SalaryKoff/four+RatingKoff/four;
      if (BrakonyeryKoff<thirty) {
          m_Brakonyery_TV.setText(getResources().getString(R.string.eco4));
      } else {
          if (BrakonyeryKoff<sixty) {
              m_Brakonyery_TV.setText(getResources().getString(R.string.eco5));
          } else {
              m_Brakonyery_TV.setText(getResources().getString(R.string.eco6));
          }
      }
      
      
    // Pure population scaling: 9400 at the initial population, half that at half the population.
    String les=df.format(m_POPULATION.multiply(new BigDecimal("9400")).divide(new BigDecimal("196075347"),4))+"  "+getResources().getString(R.string.amount13);
      m_Les_TV.setText(les);
      int hundred=100;
      // 12.1 at the initial population, scaled the same way.
      String m_Proizvedeno_Pobutove_Vidchodu=df.format(m_POPULATION.multiply(new BigDecimal(String.valueOf(12.1))).divide(new BigDecimal("196075347"),4))+" "+getResources().getString(R.string.amount4);
      m_PobutoviVidchody_Proizvedeno_TV.setText(m_Proizvedeno_Pobutove_Vidchodu);
      
      // 12.1 times BrakonyeryKoff/100: 12.1*0.304 ≈ 3.68 with the defaults.
      String m_Vikorustanro_Pobutove_Vidchodu=df.format(m_POPULATION.multiply(new BigDecimal(String.valueOf(BrakonyeryKoff*12.1f/hundred))).divide(new BigDecimal("196075347"),4))+" "+getResources().getString(R.string.amount4);

      m_PobutoviVidchody_Potrebleno_TV.setText(m_Vikorustanro_Pobutove_Vidchodu);

      // (101 - AVGKoff)*8.7/50: (101 - 37.1)*0.174 ≈ 11.1 with the defaults, scaled by population
      // and shown without a unit label.
      BigDecimal dif_big=m_POPULATION.multiply(new BigDecimal(Float.toString((one+1-AVGKoff)*8.7f/fifty))).divide(new BigDecimal("196075347"),4);
      String serZab=df.format(dif_big);
      m_SeredneZabrudnenya_TV.setText(serZab); 
    }
}
