/*
 * Runs the main game screen: an activity that loads the saved state from SQLite, moves a game
 * calendar forward one day per timer tick, and applies income, population growth, popularity
 * change and random events. onResume reads the saved row (initStartData) and starts a
 * java.util.Timer (RecoverTimer). Each tick computes new values on the timer thread and posts one
 * Runnable to the main-thread handler, which updates the labels, opens event dialogs and applies
 * their penalties. onPause cancels the timer and writes the state back (RecordMainData). A
 * background AsyncTask builds the map view after onCreate. The m_ButtonBackTouch flag decides
 * whether lifecycle callbacks send pause, resume or stop commands to the background audio service.
 */
package solbevia.brazilsimulatorsecond;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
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

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the whole game state in fields, several of them public. Many helper objects are built with
 * this activity as a constructor argument.
 */
public class Map extends Activity
{
    private final String TAG = "Map";
    private ImageView m_Defense_IV,m_Posolstvo_IV,m_Torgovyi_IV,m_Zavoevannaya_IV,m_pause_IV,m_play_IV;
    private ImageView m_doubleplay_IV;
    private Parametrs m_parametrs;
    /**
     * Set to true just before some navigations to another app screen: back, help, the settings
     * shop icon, and restart or game over. While it is true, onPause skips the audio pause command
     * and onDestroy skips stopping the audio service. onResume skips the resume command and then
     * clears the flag.
     */
    private boolean m_ButtonBackTouch = false;
    private MapAdditional m_MapAdditional;
    /**
     * Speed state. Every change in this file sets exactly one of the three to true. RecordMainData
     * stores it as buttonindex 1, 2 or 3, and initStartData maps that value back.
     */
    private Boolean m_pause = false,m_play = true,m_doubleplay = false;
    /**
     * Drives the game ticks. It is null while paused and after onPause. A cancelled
     * java.util.Timer cannot take new tasks, so every restart creates a new instance before
     * RecoverTimer schedules on it.
     */
    private Timer myTimer;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it from
     * the timer thread run on the UI thread. onDestroy drops anything still queued.
     */
    private final Handler uiHandler = new Handler();
    private TextView m_TV_Money,m_TV_Popularity,m_TV_Population,m_DATE_TV,m_NEWS_TV;
    private GifDrawable adAnimation;
    private CountDownTimer animationCountDownTimer;
    private Map m_Map;
    public String m_city;
    private Disaster m_Disaster;
    private Context m_Context;
    /**
     * These are the default game values, used when generalinfo has no row; initStartData
     * overwrites them from the saved row. Money and population are BigDecimal values built from
     * strings, so repeated daily additions stay exact.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    public BigDecimal m_POPULATION = new BigDecimal("196075347");
    public float m_POPULARITY = 50;
    /**
     * Population added each tick. On the first tick after the activity is created,
     * PopulationRegulation replaces it once.
     */
    public float m_POPULATION_PLUS = 50;
    /**
     * Money added each tick. It may be negative, which changes the sign shown beside the money
     * label.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * Game date in parts. m_MONTH is zero-based as in Calendar, so month 0 is shown as 01.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    /**
     * Starts at 2 so that the first tick builds a news line. After that, news is built on every
     * third tick: ticks 1, 4, 7 and so on.
     */
    private int m_CountForNews = 2;
    /**
     * The game date as a Calendar. initStartData rebuilds it and each tick advances it by one day.
     * The m_YEAR, m_MONTH and m_DAY fields are copied from it every tick.
     */
    private Calendar m_calendar;
    /**
     * Map display mode chosen in ClickTopIcon. Exactly one flag is true; the start value is
     * m_Zavoevannaya_Bolean.
     */
    public boolean m_Defense_Bolean = false,m_Posolstvo_Bolean = false,m_Torgovyi_Bolean = false,m_Zavoevannaya_Bolean = true;
    /**
     * Grouping format without decimals, used for the casualty and cost numbers in the disaster
     * dialog.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Country names from resources, indexed by the number that AttackUs.GetCountry returns.
     */
    private String[] nameCountry;
    private AttackUs m_AttackUs = null;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    /**
     * One-decimal grouping format, used for both the popularity percentage and the population in
     * millions.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    private PopularityDrop m_PopularityDrop;
    private DialogHelpMinRes m_DialogHelpMinRes;
    private PopulationRegulation m_PopulationRegulation;
    private Epidemic m_Epidemic = null;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private boolean animationPaused;
    private Adviser m_Adviser = null;
    /**
     * True only when maptraine was empty at onCreate. CatTask then shows the tutorial dialog once
     * and clears the flag.
     */
    private boolean m_EconomyTraine = false;
    private PremiumShop m_PremiumShop = null;

    /**
     * Lines of the raw mappath resource. readFromFile fills it on the loader task's background
     * thread, so it stays empty until that task has run.
     */
    public ArrayList<String> mPathString = new ArrayList<>();

    /**
     * Sets up a full-screen window that keeps the screen on, the ad button, help dialogs for the
     * stat labels, and the view references. It then writes the first-run marker and starts CatTask
     * to build the map off the UI thread. Saved game values are not read here; onResume reads them
     * each time the screen returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.map);

        m_Context = this;
        final Context context = this;

        GifImageView adButton = (GifImageView)findViewById(R.id.adButton);
        adAnimation = null;

        // The animated ad button starts in the stopped state, and startTimer later replays it
        // every 10 seconds. If the GIF cannot be loaded, the exception is only printed and
        // adAnimation stays null.
        try{
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        }catch (IOException e){
            e.printStackTrace();
        }

        adButton.setImageDrawable(adAnimation);

        // Tapping the ad button opens the shop with the extra type set to 1.
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Shop.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });

        // Without a connection, the ad button and its companion image are removed and the replay
        // countdown is never started, so onDestroy finds animationCountDownTimer null.
        if(!Connectivity.isConnected(m_Context)){
            adButton.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        }else
            startTimer();

        // Default city list; initStartData replaces it with the saved one. When a disaster
        // happens, the tick splits this string on commas and picks one part at random for the
        // message.
        m_city = getResources().getString(R.string.cityukraine);

        nameCountry = getResources().getStringArray(R.array.country);

        m_Map = this;

        m_Disaster = new Disaster(m_Context);

        // Tells the audio service to start. Up to API 27 (O_MR1) the command is sent at once. On
        // newer versions it is posted to the main looper with a one-second delay. The same pattern
        // is used for the pause and resume commands and for the music switch.
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1)
            startService(svc);
        else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable runnable=new Runnable() {
                        @Override
                        public void run(){
                            startService(svc);
                        }
                    };
                    Handler handler=new Handler(Looper.getMainLooper());
                    handler.postDelayed(runnable,1000);
                }
            });
        }

        m_TV_Money = (TextView)findViewById(R.id.textView);
        m_TV_Population = (TextView)findViewById(R.id.textView3);
        m_TV_Popularity = (TextView)findViewById(R.id.textView2);
        // Each of the three stat labels opens its own help text in a plain dialog when tapped.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help24));
                builder.show();
            }
        });
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help25));
                builder.show();
            }
        });
        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });
        m_DATE_TV = (TextView)findViewById(R.id.textView4);
        m_NEWS_TV = (TextView)findViewById(R.id.textView222);

        m_pause_IV = (ImageView)findViewById(R.id.pause);
        m_play_IV = (ImageView)findViewById(R.id.play);
        m_doubleplay_IV = (ImageView)findViewById(R.id.doubleplay);

        // Normal speed is shown by default until initStartData applies the saved speed.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        m_parametrs = new Parametrs(m_Context);

        m_Defense_IV = (ImageView)findViewById(R.id.imageView43);
        m_Posolstvo_IV = (ImageView)findViewById(R.id.imageView45);
        m_Torgovyi_IV = (ImageView)findViewById(R.id.imageView47);
        m_Zavoevannaya_IV = (ImageView)findViewById(R.id.imageView46);

        // First-run check. If maptraine has no row, one row is inserted inside a transaction and
        // m_EconomyTraine is set, so the tutorial appears once after the map loads. Later launches
        // find the row and skip this step.
        DBHelper db = DBHelper.getInstance(m_Context);
        SQLiteDatabase db1 = db.getWritableDatabase();
        Cursor cur2 = db1.query("maptraine", null, null, null, null, null, null);
        if(cur2 != null){
            if(cur2.getCount() < 1)
            {
                if (cur2.moveToFirst() == false)
                {
                    db1.beginTransaction();
                    try
                    {
                        ContentValues cv = new ContentValues();
                        cv.put("traine", 1);
                        db1.insert("maptraine", null, cv);
                        db1.setTransactionSuccessful();
                    }
                    finally
                    {
                        // endTransaction commits only if setTransactionSuccessful was reached;
                        // otherwise the insert is rolled back.
                        db1.endTransaction();
                    }
                    m_EconomyTraine = true;
                }
            }
        }
        if(cur2 != null)
            cur2.close();

        // The map path and army data load in CatTask. The map view exists only after the task's
        // onPostExecute, which is why ClickTopIcon checks m_MapAdditional for null.
        CatTask task = new CatTask();
        task.execute();
    }

    /**
     * Switches the map display mode. It highlights the tapped icon, sets that mode's flag, clears
     * the other three flags and redraws the map view. Before CatTask has added the map view, any
     * of the four icons only shows the mapinfo message. Any other view id does nothing.
     */
    public void ClickTopIcon(View v_)
    {
        switch (v_.getId())
        {
            case R.id.imageView43:
                if(m_MapAdditional != null)
                {
                    m_Defense_IV.setImageResource(R.mipmap.icon_map_2_active);
                    m_Posolstvo_IV.setImageResource(R.mipmap.icon_map_1);
                    m_Torgovyi_IV.setImageResource(R.mipmap.icon_map_4);
                    m_Zavoevannaya_IV.setImageResource(R.mipmap.icon_map_3);

                    m_Defense_Bolean = true;
                    m_Posolstvo_Bolean = false;
                    m_Torgovyi_Bolean = false;
                    m_Zavoevannaya_Bolean = false;

                    // invalidate makes the map view redraw. That view was built with this
                    // activity, whose public mode flags were just changed.
                    m_MapAdditional.invalidate();
                }else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.mapinfo));
                    builder.show();
                }
                break;
            case R.id.imageView45:
                if(m_MapAdditional != null)
                {
                    m_Defense_IV.setImageResource(R.mipmap.icon_map_2);
                    m_Posolstvo_IV.setImageResource(R.mipmap.icon_map_1_active);
                    m_Torgovyi_IV.setImageResource(R.mipmap.icon_map_4);
                    m_Zavoevannaya_IV.setImageResource(R.mipmap.icon_map_3);

                    m_Posolstvo_Bolean = true;
                    m_Torgovyi_Bolean = false;
                    m_Zavoevannaya_Bolean = false;
                    m_Defense_Bolean = false;

                    m_MapAdditional.invalidate();
                }else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.mapinfo));
                    builder.show();
                }
                break;
            case R.id.imageView46:
                if(m_MapAdditional != null)
                {
                    m_Defense_IV.setImageResource(R.mipmap.icon_map_2);
                    m_Posolstvo_IV.setImageResource(R.mipmap.icon_map_1);
                    m_Torgovyi_IV.setImageResource(R.mipmap.icon_map_4);
                    m_Zavoevannaya_IV.setImageResource(R.mipmap.icon_map_3_active);

                    m_Zavoevannaya_Bolean = true;
                    m_Torgovyi_Bolean = false;
                    m_Posolstvo_Bolean = false;
                    m_Defense_Bolean = false;

                    m_MapAdditional.invalidate();
                }else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.mapinfo));
                    builder.show();
                }
                break;
            case R.id.imageView47:
                if(m_MapAdditional != null)
                {
                    m_Defense_IV.setImageResource(R.mipmap.icon_map_2);
                    m_Posolstvo_IV.setImageResource(R.mipmap.icon_map_1);
                    m_Torgovyi_IV.setImageResource(R.mipmap.icon_map_4_active);
                    m_Zavoevannaya_IV.setImageResource(R.mipmap.icon_map_3);

                    m_Torgovyi_Bolean = true;
                    m_Posolstvo_Bolean = false;
                    m_Zavoevannaya_Bolean = false;
                    m_Defense_Bolean = false;

                    m_MapAdditional.invalidate();
                }else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.mapinfo));
                    builder.show();
                }
                break;
        }
    }

    /**
     * Reads the raw resource named mappath line by line into mPathString and logs each line. It is
     * called from CatTask.doInBackground, so it runs off the UI thread. A second call would append
     * the lines again instead of replacing them.
     */
    private void readFromFile()
    {
        try
        {
            // The resource is looked up by name at run time, so its id comes from getIdentifier
            // instead of an R constant.
            int idTxt = getResources().getIdentifier("mappath", "raw", getPackageName());
            InputStream inputStream = getResources().openRawResource(idTxt);

            if ( inputStream != null )
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                while ( (receiveString = reader.readLine() ) != null )
                {
                    mPathString.add(receiveString);
                    Log.e("Map",receiveString);
                }
                inputStream.close();
            }
        }
        catch (FileNotFoundException e)
        {
            // Read errors are only logged. mPathString then holds whatever lines were read before
            // the failure.
            Log.e("login activity", "File not found: " + e.toString());
        }
        catch (IOException e)
        {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
    }

    /**
     * Shows a random quote while map data loads in the background, then builds the map view on the
     * UI thread. Its own m_GeneralStaffArmy field is separate from the activity field of the same
     * name. The object built here goes only to the war helper and the map view; the first game
     * tick builds the activity's copy.
     */
    class CatTask extends AsyncTask<Void, Void, Void> {
        Dialog mDialog;
        private GeneralStaffArmy m_GeneralStaffArmy;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new Dialog(m_Context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(m_Context);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialogmapquotes, null, false);
            android.graphics.Rect displayRectangle = new android.graphics.Rect();
            m_Map.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // The dialog is at least 60% of the visible window width. For a 1280 px frame that is
            // (int)(1280 * 0.6) = 768 px.
            layout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
            String[] temp = getResources().getStringArray(R.array.citations);
            Random rand = new Random();
            // Picks one entry from the citations array with a uniform random index from 0 to
            // length − 1.
            String index = temp[rand.nextInt(temp.length)];
            TextView t = layout.findViewById(R.id.text);
            t.setText(index);
            mDialog.setContentView(layout);
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... strings) {
            readFromFile();
            try {
                // A fixed 400 ms pause after the path file is read and before the army data is
                // built.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
            // GeneralStaffArmy.UpdateData is given a 1-based month, so the zero-based m_MONTH is
            // shifted by one: 0 becomes 1.
            int tempMounth = m_MONTH + 1;
            m_GeneralStaffArmy.UpdateData(m_DAY, tempMounth, m_YEAR);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Back on the UI thread, the map view is built with the war helper and army data and
            // appended to maplayout. From this point ClickTopIcon can change modes.
            LinearLayout layout = (LinearLayout)findViewById(R.id.maplayout);
            GeneralstaffWar war = new GeneralstaffWar(m_Context, m_GeneralStaffArmy,m_Map);
            m_MapAdditional = new MapAdditional(m_Context, m_Map,war,m_GeneralStaffArmy);
            layout.addView(m_MapAdditional);
            // The loading dialog is dismissed only while it is still showing and the activity is
            // not finishing.
            if( mDialog != null && mDialog.isShowing() ){
                if(!((Activity) m_Context).isFinishing()){
                    mDialog.dismiss();
                }
            }
            // First-run tutorial at 70% of the window width. Any exception from show is ignored.
            // Clearing m_EconomyTraine means a later run of this task will not show it again.
            if(m_EconomyTraine){
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(m_Context);
                LinearLayout layout2 = (LinearLayout)inflater.inflate(R.layout.maptraine, null, false);
                android.graphics.Rect displayRectangle = new android.graphics.Rect();
                m_Map.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                layout2.setMinimumWidth((int)(displayRectangle.width() * 0.7f));
                blankPolice.setContentView(layout2);
                try
                {
                    blankPolice.show();
                }catch (Exception e){}

                m_EconomyTraine = false;
            }
        }
    }

    /**
     * Called when the countdown finishes, every 10 seconds. The first call starts the stopped GIF.
     * Every call then sets a single loop and resets the GIF so it replays from the start.
     */
    public void repeatAnimation(){
        if (animationPaused){
            animationPaused = false;
            adAnimation.start();
        }
        adAnimation.setLoopCount(1);
        adAnimation.reset();
    }

    /**
     * Rewinds and stops the ad GIF when the screen is no longer visible. The replay countdown is
     * not cancelled here and keeps calling repeatAnimation.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * Only called from onCreate, and only when a connection is present.
     */
    private void startTimer(){
        if (animationCountDownTimer == null){
            // This timer counts 10 s and then replays the ad animation. It restarts itself in
            // onFinish, so it repeats until onDestroy cancels it. The null check keeps it from being
            // created twice.
            animationCountDownTimer = new CountDownTimer(10000, 500){
                @Override public void onTick(long millisUntilFinished){}
                @Override public void onFinish() {
                    repeatAnimation();
                    animationCountDownTimer.start();
                }
            }.start();
        }
    }

    /**
     * super finishes this activity. The flag is set before onPause runs, so the music is neither
     * paused nor stopped, and MainActivity is started in its place.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    /**
     * Removes queued tick updates so none of them touches views after destruction, and cancels the
     * ad countdown. It stops the audio service unless the screen was left through a path that set
     * m_ButtonBackTouch. myTimer has already been cancelled in onPause.
     */
    @Override
    public void onDestroy()
    {
        uiHandler.removeCallbacksAndMessages(null);
        if(animationCountDownTimer != null)
            animationCountDownTimer.cancel();
        if(!m_ButtonBackTouch)
            stopService( new Intent(this, BackgroundAudioService.class) );
        super.onDestroy();
    }

    /**
     * Unless the flag is set, tells the audio service to pause. Then it cancels the game timer so
     * no new tick starts, and saves the state with RecordMainData.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if(!m_ButtonBackTouch){
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1)
                startService(svc);
            else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable runnable=new Runnable() {
                            @Override
                            public void run(){
                                startService(svc);
                            }
                        };
                        Handler handler=new Handler(Looper.getMainLooper());
                        handler.postDelayed(runnable,1000);
                    }
                });
            }
        }
        // myTimer is set to null so TopMenu and the game-over code see no active timer; onResume
        // creates a new one.
        if(myTimer != null)
            myTimer.cancel();
        myTimer = null;
        RecordMainData();
        Log.e(TAG,"ONPAUSE");
    }

    /**
     * Resumes the music unless the flag is set, clears the flag, reloads the saved state and
     * restarts ticking at the saved speed. initStartData must run before RecoverTimer. It creates
     * m_calendar, m_Manifestation and m_Zabastovka, which every tick uses without a null check.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if(!m_ButtonBackTouch)
        {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1)
                startService(svc);
            else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable runnable=new Runnable() {
                            @Override
                            public void run(){
                                startService(svc);
                            }
                        };
                        Handler handler=new Handler(Looper.getMainLooper());
                        handler.postDelayed(runnable,1000);
                    }
                });
            }
        }
        m_ButtonBackTouch = false;
        // A new Timer is created even when the game is paused. RecoverTimer schedules on it only
        // at normal or double speed.
        myTimer = new Timer();
        initStartData();
        if(m_play || m_doubleplay)
            RecoverTimer();
    }

    /**
     * Schedules the game tick on myTimer with no initial delay, with a fixed delay of 3000 ms at
     * normal speed or 1000 ms at double speed; each tick is one game day. The tick computes values
     * on the timer thread, then posts one Runnable that draws labels, opens dialogs and applies
     * event penalties. myTimer must be non-null and not cancelled when this is called.
     */
    private void RecoverTimer()
    {
        final Map activity = this;
        int TICK = 3000;
        if(m_doubleplay)
            TICK = 1000;
        myTimer.schedule(new TimerTask()
        {
            public void run()
            {
                // Income and growth are added as BigDecimal values built from the decimal string
                // of the double or float, so 1000.0 adds exactly 1000.0. That string has scale 1,
                // so after the first tick both totals carry at least one decimal place.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                // Calendar.add handles month and year rollover. Day 31 of month 0 becomes day 1 of
                // month 1.
                m_calendar.add(Calendar.DATE, 1);

                // A positive income is shown as " (+1,000)". For a negative income the plus sign
                // is dropped and the sign comes from the formatted number.
                String PLUSPLUS_sign = " (+";
                if(m_PLUSPLUS < 0)
                    PLUSPLUS_sign = " (";

                // The premium purchase flags come from one PremiumShop per activity instance.
                // m_ratingshop equal to 1 pins popularity at 100. A non-zero m_disastershop blocks
                // disasters, and a non-zero m_warshop blocks attacks.
                if(m_PremiumShop == null)
                    m_PremiumShop = new PremiumShop(m_Context);

                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUSPLUS_sign + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // divide(divisor, 4) keeps the population's own scale and rounds with mode 4,
                // ROUND_HALF_UP. 196075347 (scale 0) gives 196, shown as 196.0. 196075397.0 (scale
                // 1) gives 196.1.
                BigDecimal readablePopulation = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String POPULATION = DF_For_Popularity.format(readablePopulation) + " " + getResources().getString(R.string.amount40);

                // Built once, from the population at the first tick. This activity does not
                // recompute its drop rate later.
                if(m_PopularityDrop == null){
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                // Popularity falls by the drop rate each tick and is then clamped. Above 100, or
                // with the rating purchase, it becomes 100; below 0 it becomes 0. Example: 50 with
                // a rate of 0.2 gives 49.8.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                if((m_POPULARITY > 100) || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100;
                else if(m_POPULARITY < 0)
                    m_POPULARITY = 0;
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                // Zero-pads the day and the 1-based month. Day 5 of month index 2 becomes 05.03
                // followed by the year.
                int tempMonth = m_calendar.get(Calendar.MONTH) + 1;
                String tempDay = "", temp1Month = "";
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
                    tempDay = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                else
                    tempDay = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                if (tempMonth < 10)
                    temp1Month = "0" + String.valueOf(tempMonth);
                else
                    temp1Month = String.valueOf(tempMonth);
                final String formattedDate = tempDay + "." + temp1Month + "." + m_calendar.get(Calendar.YEAR);

                // The int fields mirror the calendar, so RecordMainData saves the advanced date.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                // Scaled population passed to MainNews. It is divided by 50000 with the
                // population's scale and the HALF_UP rule, then cut to int. 196075347 gives
                // 3921.50694, which rounds to 3922.
                int populationForNews = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());

                String news_ = "";
                if(m_CountForNews == 2){
                    MainNews m_MainNews = new MainNews(m_Context, m_city, populationForNews, m_DAY, tempMonth);
                    news_ = m_MainNews.getNews();
                    m_CountForNews = 0;
                }else
                    m_CountForNews++;

                final String news = news_;

                // Built once, at the first tick, from the population at that moment. Its value
                // replaces the per-tick growth, and later ticks keep that rate.
                if(m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                // The warning dialog helper is created once and receives this activity.
                if(m_DialogHelpMinRes == null)
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context,activity);

                // Low-popularity warning. The first tick below 30 sets both flags, so the UI step
                // shows the dialog a single time. Rising above 30 clears them, so a later drop
                // warns again. At exactly 30, or while already flagged, only the show flag is
                // cleared.
                if(m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1){
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }else if(m_POPULARITY > 30){
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                    m_DialogHelpMinRes.SetPopularity(0);
                }else
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);

                // The same one-time warning logic for population, with
                // MyApplication.PopulationForMinimum as the threshold.
                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1){
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }else if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0){
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                    m_DialogHelpMinRes.SetPopulation(0);
                }else
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);

                //Обрабатываем шанс Advice
                if(m_Adviser == null)
                    m_Adviser = new Adviser(m_POPULATION,m_Context,activity);
                // The adviser is built once with the population at that moment. SearchId runs only
                // on ticks where GetProbability is true, and the advice dialog opens in the UI
                // step.
                final boolean m_Adviser_Boolean = m_Adviser.GetProbability();
                if(m_Adviser_Boolean)
                    m_Adviser.SearchId();

                //Обрабатываем шанс Манифестации
                m_Manifestation.GetProbability();
                // GetProbability is called first, then GetEvent reports whether a manifestation
                // happens on this tick. GetString runs only when it does. The penalty itself is
                // applied in the UI step.
                final boolean m_Manifestation_Boolean = m_Manifestation.GetEvent();
                if(m_Manifestation_Boolean)
                    m_Manifestation.GetString();

                //Обрабатываем шанс Зобастовки
                m_Zabastovka.GetProbability();
                // Strike check, in the same order as the manifestation check: probability, event,
                // then text only on a hit.
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if(m_ZabastovBoolean)
                    m_Zabastovka.GetString();

                //Обрабатываем шанс Эпидемии
                if(m_Epidemic == null){
                    m_Epidemic = new Epidemic(m_Context,activity,m_city,m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();

                //Обрабатываем шанс Катастрофы
                if(m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0)
                {
                    Log.e(TAG,"m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                // A disaster can only occur without the disaster purchase. GetProcent is called
                // again only while m_Procent is 0.
                boolean m_BooleanDisaster = false;
                if(m_PremiumShop.m_disastershop == 0)
                    m_BooleanDisaster = m_Disaster.GetProbability();

                String[] result = new String[0];
                int RANDOM_INT = 0, DISASTER_PEOPLE = 0;
                String DISASTER_HEADER = null;
                double DISASTER_COST = 0;
                float DISASTER_POPULARITY = 0;
                // On a disaster, the cost, casualties, title and popularity change are fixed now.
                // One comma-separated part of m_city is chosen for the message: with "a,b,c",
                // RANDOM_INT is 0, 1 or 2.
                if(m_BooleanDisaster)
                {
                    DISASTER_COST = m_Disaster.GetCost(m_PLUSPLUS);
                    DISASTER_PEOPLE = m_Disaster.AmountPeople();
                    DISASTER_HEADER = m_Disaster.getTitle();
                    DISASTER_POPULARITY = m_Disaster.getPopularity();
                    Random ran = new Random();
                    result = m_city.split(",");
                    RANDOM_INT = ran.nextInt(result.length);
                }

                // Creates the activity's army data on first use, with the 1-based month. CatTask's
                // copy is not used here.
                if(m_GeneralStaffArmy == null)
                {
                    int tempMounth = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY,tempMounth,m_YEAR);
                }

                // The attack helper is created once and shares this tick's army data object.
                if(m_AttackUs == null)
                    m_AttackUs = new AttackUs(m_Context,m_GeneralStaffArmy);

                //Обрабатываем нападение соседей на нас
                m_AttackUs.m_YEAR = m_YEAR;
                // The attack helper receives the current game date before it decides.
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                boolean AttackBoolean = false,isAttack = false,AttackWin = false,isDogovor = false;
                int CountryIs = 0;

                // Attack flow. GetRandom decides whether a neighbour acts, GetCountry picks its
                // index, and CheckCountryIs must confirm it. A country with a treaty
                // (CheckCountryDogovor) only triggers the defense dialog; otherwise AttackCountry
                // returns whether we win.
                if(m_PremiumShop.m_warshop == 0)
                    AttackBoolean = m_AttackUs.GetRandom();
                if(AttackBoolean)
                {
                    CountryIs = m_AttackUs.GetCountry();
                    boolean m_CheckBoolean = m_AttackUs.CheckCountryIs(CountryIs);
                    if(m_CheckBoolean)
                    {
                        isDogovor = m_AttackUs.CheckCountryDogovor(CountryIs);
                        if(!isDogovor)
                            AttackWin = m_AttackUs.AttackCountry(CountryIs);
                        isAttack = true;
                    }
                }

                // These values are copied into final locals so the posted Runnable reads what this
                // tick decided.
                final boolean Manifestation = m_Manifestation_Boolean;

                final boolean isAttackFinal = isAttack;
                final boolean isDogovorFinal = isDogovor;
                final int CountryIsFinal = CountryIs;
                final boolean AttackWinFinal = AttackWin;
                final boolean m_BooleanDisasterFinal = m_BooleanDisaster;
                final String DISASTER_HEADER_FINAL = DISASTER_HEADER;
                final String[] result_disaster = result;
                final int RANDOM_INT_FINAL = RANDOM_INT;
                final int DISASTER_PEOPLE_FINAL = DISASTER_PEOPLE;
                final double DISASTER_COST_FINAL = DISASTER_COST;
                final float DISASTER_POPULARITY_FINAL = DISASTER_POPULARITY;
                // Everything inside runs on the main thread: labels, dialogs and event penalties.
                // The penalties change the same state fields the timer thread reads on the next
                // tick.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);

                        // Labels turn red while popularity is below 30 or population is below
                        // PopulationForMinimum, and white otherwise.
                        if(m_POPULARITY < 30)
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        else
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        else
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        m_DATE_TV.setText(formattedDate);
                        // On ticks without news (two of every three), the previous headline stays
                        // on screen.
                        if(!news.equals("")){
                            m_NEWS_TV.setText(news);
                        }
                        if(m_Adviser_Boolean)
                            m_Adviser.GetDialogAdvice();

                        // statusEpidemic equal to false means an epidemic happens on this tick.
                        // Its dialog is shown and its money, popularity and people are subtracted.
                        if(!m_Epidemic.statusEpidemic)
                        {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // Manifestation penalty: money minus its m_MONEY and popularity minus its
                        // GetPopularity value.
                        if(Manifestation){
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }

                        if(m_ZabastovBoolean){
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }

                        // The show flag is cleared before the dialog opens, so each flagged
                        // warning appears only once.
                        if(m_DialogHelpMinRes.m_Is_Show_popularity == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if(m_DialogHelpMinRes.m_Is_Show_population == 1){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        // nameCountry[CountryIsFinal] is the attacker's name. With a treaty, only
                        // a dialog is shown. A win subtracts casualties. A loss sets money to
                        // zero, subtracts ProcentForWar from popularity and subtracts casualties.
                        if(isAttackFinal){
                            if(isDogovorFinal){
                                m_AttackUs.DialogDefense(nameCountry[CountryIsFinal]);
                            }else
                            {
                                if(AttackWinFinal)
                                {
                                    m_AttackUs.DialogWin(nameCountry[CountryIsFinal]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                }else
                                {
                                    m_AttackUs.DialogLose(nameCountry[CountryIsFinal]);
                                    // Subtracting the value from itself sets money to zero.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }

                        if(m_BooleanDisasterFinal)
                        {
                            //DIALOG DISASTER
                            final Dialog blankPolice = new Dialog(m_Context);
                            // Touches outside do not close this dialog. The back key cancels it,
                            // which applies the same penalty as button21.
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = LayoutInflater.from(m_Context);
                            LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dialogdisaster, null, false);

                            android.graphics.Rect displayRectangle = new android.graphics.Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            layout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));

                            TextView m_TV11 = (TextView)layout.findViewById(R.id.textView224);
                            m_TV11.setText(DISASTER_HEADER_FINAL);
                            TextView m_TV14 = (TextView)layout.findViewById(R.id.textView230);
                            // The message names the city part chosen on the timer thread.
                            String message = String.format(m_Context.getResources().getString(R.string.disaster1), result_disaster[RANDOM_INT_FINAL]);
                            m_TV14.setText(message);

                            TextView m_TV43 = (TextView)layout.findViewById(R.id.textView232);
                            message = String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(DISASTER_PEOPLE_FINAL));
                            m_TV43.setText(message);

                            TextView m_TV45 = (TextView)layout.findViewById(R.id.textView234);
                            message = String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(DISASTER_COST_FINAL));
                            m_TV45.setText(message);

                            Button button21 = layout.findViewById(R.id.button21);
                            button21.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v_) {
                                    // button21 accepts the losses: the disaster's popularity
                                    // change and casualties are subtracted.
                                    m_POPULARITY = m_POPULARITY - DISASTER_POPULARITY_FINAL;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(DISASTER_PEOPLE_FINAL)));
                                    blankPolice.dismiss();
                                }
                            });

                            Button button222 = layout.findViewById(R.id.button22);
                            button222.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v_) {
                                    // button22 pays the cost and raises popularity by the amount
                                    // the other choice would take away. Example: cost 5000 and a
                                    // change of 3 turn money 20000 and popularity 40 into 15000
                                    // and 43.
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(DISASTER_COST_FINAL)));
                                    m_POPULARITY = m_POPULARITY + DISASTER_POPULARITY_FINAL;
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - DISASTER_POPULARITY_FINAL;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(DISASTER_PEOPLE_FINAL)));
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setContentView(layout);

                            try
                            {
                                // Shown only while the activity is not finishing; any exception
                                // from show is ignored.
                                if(!((Activity) m_Context).isFinishing())
                                {
                                    blankPolice.show();
                                }
                            }catch (Exception e){}
                        }
                        // Game over by population. Below PopulationForLose, the game pauses, the
                        // timer is cancelled and a message is shown. Cancelling the message resets
                        // the fields, closes the helper, deletes the database file and relaunches
                        // the launch activity with CLEAR_TOP.
                        final BigDecimal value = new BigDecimal(MyApplication.PopulationForLose);

                        if(m_POPULATION.compareTo(value) < 0)
                        {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if(myTimer != null)
                                myTimer.cancel();
                            myTimer = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener(){ //Обработчик закрытия диалога
                                @Override //Замещаем метод обработки нажатий на кнопку за пределами диалога
                                public void onCancel(DialogInterface dialog)
                                { //Сбрасываем данные и перезапускаем игру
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
                                    if(myTimer != null)
                                        myTimer.cancel();
                                    myTimer = null;
                                    DBHelper db = DBHelper.getInstance(m_Context);
                                    db.close();
                                    // Closes the shared helper first, then removes the database
                                    // file with this name.
                                    m_Map.deleteDatabase("DBBrazilSecond");
                                    // Set so this screen's onPause and onDestroy leave the music
                                    // running while the app relaunches.
                                    m_ButtonBackTouch = true;
                                    Context context = m_Map.getBaseContext();
                                    Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });
                            try
                            {
                                if(!((Activity) m_Context).isFinishing())
                                {
                                    builder.show();
                                }
                            }catch (Exception e){}
                        }
                        // Game over by popularity at 1 or below. The game pauses and two messages
                        // appear in a chain. Cancelling the second one does the same reset and
                        // relaunch as the population case.
                        if(m_POPULARITY <= 1)
                        {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if(myTimer != null)
                                myTimer.cancel();
                            myTimer = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener(){
                                @Override
                                public void onCancel(DialogInterface dialog)
                                {
                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(m_Context);
                                    builder2.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    builder2.setOnCancelListener(new DialogInterface.OnCancelListener(){
                                        @Override
                                        public void onCancel(DialogInterface dialog)
                                        {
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
                                            if(myTimer != null)
                                                myTimer.cancel();
                                            myTimer = null;
                                            DBHelper db = DBHelper.getInstance(m_Context);
                                            db.close();
                                            m_Map.deleteDatabase("DBBrazilSecond");
                                            m_ButtonBackTouch = true;
                                            Context context = m_Map.getBaseContext();
                                            Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try
                                    {
                                        if(!((Activity) m_Context).isFinishing())
                                        {
                                            builder2.show();
                                        }
                                    }catch (Exception e){}
                                }
                            });
                            try
                            {
                                if(!((Activity) m_Context).isFinishing())
                                {
                                    builder.show();
                                }
                            }catch (Exception e){}
                        }
                    }
                });
            }
        }, 0, TICK);
    }

    /**
     * Handles the top bar. Pause, play and double speed each act only when not already active, and
     * each cancels the current timer. Play and double speed build a new Timer and call
     * RecoverTimer, while pause leaves myTimer null. imageView opens the settings dialog, and
     * imageView21 opens the shop.
     */
    public void TopMenu(View v_)
    {
        switch (v_.getId())
        {
            case R.id.pause:
                if(!m_pause)
                {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    if(myTimer != null)
                        myTimer.cancel();
                    myTimer = null;
                }
                break;
            case R.id.play:
                if(!m_play)
                {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;
                    if(myTimer != null)
                        myTimer.cancel();
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.doubleplay:
                if(!m_doubleplay)
                {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    if(myTimer != null)
                        myTimer.cancel();
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            // Settings dialog. Each button closes it first, then opens restart, parameters, help
            // or an external page.
            case R.id.imageView:
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dialogsettings, null, false);
                Button m_button1 = (Button) layout.findViewById(R.id.button10);
                final Map activity = this;
                // Restart asks for confirmation in a second dialog. button21 only closes it.
                m_button1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v_) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = LayoutInflater.from(m_Context);
                        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dialogevent, null, false);
                        android.graphics.Rect displayRectangle = new android.graphics.Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        layout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));

                        TextView message = (TextView)layout.findViewById(R.id.textView230);
                        message.setText(getResources().getString(R.string.restartmsg));

                        Button button22 = layout.findViewById(R.id.button22);
                        button22.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                // Confirming resets every field, including money, deletes the
                                // database file and relaunches. m_ButtonBackTouch is set before
                                // startActivity, so this screen keeps the music playing.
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
                                if(myTimer != null)
                                    myTimer.cancel();
                                myTimer = null;
                                DBHelper db = DBHelper.getInstance(m_Context);
                                db.close();
                                m_Map.deleteDatabase("DBBrazilSecond");
                                Context context = m_Map.getBaseContext();
                                Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });

                        Button button21 = layout.findViewById(R.id.button21);
                        button21.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v_) {
                                DialogRestart.dismiss();
                            }
                        });

                        DialogRestart.setContentView(layout);
                        DialogRestart.show();
                    }
                });
                Button m_button2 = (Button) layout.findViewById(R.id.button19);
                // Parameters dialog at 80% of the window width, with switches for music, map
                // status and economy dialogs stored through m_parametrs.
                m_button2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v_)
                    {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = LayoutInflater.from(m_Context);
                        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dialogparametrs, null, false);
                        android.graphics.Rect displayRectangle = new android.graphics.Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        layout.setMinimumWidth((int)(displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic = (ImageView) layout.findViewById(R.id.imageView52);

                        // The music icon shows off when the stored status is 0. Switching on
                        // stores 1 and starts the service, delayed on API 28 and later as
                        // elsewhere. Switching off stores 0 and stops the service.
                        if(m_parametrs.m_StatusMusic == 0)
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v_)
                            {
                                if(m_parametrs.m_StatusMusic == 0)
                                {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1)
                                        startService(svc);
                                    else{
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Runnable runnable=new Runnable() {
                                                    @Override
                                                    public void run(){
                                                        startService(svc);
                                                    }
                                                };
                                                Handler handler=new Handler(Looper.getMainLooper());
                                                handler.postDelayed(runnable,1000);
                                            }
                                        });
                                    }
                                }else
                                {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });

                        final ToggleButton ButtonMap = (ToggleButton) layout.findViewById(R.id.toggleButton);
                        if(m_parametrs.m_StatusMap == 1)
                            ButtonMap.setChecked(true);
                        // A ToggleButton flips itself on click. Setting it from the stored status
                        // keeps the view matched to the saved value.
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v_)
                            {
                                if(m_parametrs.m_StatusMap == 0)
                                {
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                }else
                                {
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });

                        final ToggleButton ButtonDialogEconomy = (ToggleButton) layout.findViewById(R.id.toggleButton2);
                        // The switch is unchecked here only when the stored status is 0; otherwise
                        // it keeps its layout state.
                        if(m_parametrs.m_StatusDialogEconomy == 0)
                            ButtonDialogEconomy.setChecked(false);
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v_)
                            {
                                if(m_parametrs.m_StatusDialogEconomy == 0)
                                {
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                }else
                                {
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });

                        dialog.setContentView(layout);
                        dialog.show();
                    }
                });
                Button m_button3 = (Button) layout.findViewById(R.id.button11);
                // Opens Help and sets the flag so the music keeps playing.
                m_button3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v_) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });
                Button m_button4 = layout.findViewById(R.id.button5);
                m_button4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v_) {
                        blankPolice.dismiss();
                        // Opens an external web page in whichever app handles ACTION_VIEW for that
                        // address.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage")));
                    }
                });
                Button m_button5 = layout.findViewById(R.id.button193);
                m_button5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v_) {
                        blankPolice.dismiss();
                        // If no app handles the market: scheme, ActivityNotFoundException is
                        // caught and the same store page is opened as a web address.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=PRO_APP_PACKAGE_ID")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=PRO_APP_PACKAGE_ID")));
                        }
                    }
                });
                Button m_button6 = layout.findViewById(R.id.button12);
                m_button6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v_) {
                        blankPolice.dismiss();
                        // Opens the developer's store page as a web address.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                    }
                });
                blankPolice.setContentView(layout);
                blankPolice.show();
                break;
            // Opens the shop and sets the flag so the music keeps playing.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }

    /**
     * Loads the first row of generalinfo into the state fields, then restores the speed buttons
     * and labels. It then rebuilds the calendar and the manifestation and strike helpers. If the
     * table is empty, the current field values stay and the labels are not touched, but the
     * calendar and helpers are still built.
     */
    private void initStartData()
    {
        DBHelper db = DBHelper.getInstance(m_Context);
        SQLiteDatabase db1 = db.getReadableDatabase();
        Cursor cur1 = db1.query("generalinfo", null, null, null, null, null, null);
        if(cur1 != null)
        {
            if (cur1.getCount() > 0)
            {
                if (cur1.moveToFirst())
                {
                    m_MONEY = new BigDecimal(cur1.getString(cur1.getColumnIndex("money")));
                    m_PLUSPLUS = cur1.getDouble(cur1.getColumnIndex("plusplus"));
                    m_POPULARITY = cur1.getFloat(cur1.getColumnIndex("popularity"));
                    m_city = cur1.getString(cur1.getColumnIndex("city"));
                    m_POPULATION = new BigDecimal(cur1.getString(cur1.getColumnIndex("population")));
                    m_POPULATION_PLUS = cur1.getFloat(cur1.getColumnIndex("populationplus"));
                    m_YEAR = cur1.getInt(cur1.getColumnIndex("year"));
                    m_MONTH = cur1.getInt(cur1.getColumnIndex("month"));
                    m_DAY = cur1.getInt(cur1.getColumnIndex("day"));
                    // buttonindex 1 means pause and 2 means play. Any other value, including the 3
                    // that RecordMainData writes, means double speed.
                    int record = cur1.getInt(cur1.getColumnIndex("buttonindex"));
                    if(record == 1)
                    {
                        m_pause = true;
                        m_play = false;
                        m_doubleplay = false;
                        m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                        m_play_IV.setImageResource(R.mipmap.ic_play);
                        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    }else if(record == 2)
                    {
                        m_play = true;
                        m_pause = false;
                        m_doubleplay = false;
                        m_pause_IV.setImageResource(R.mipmap.ic_pause);
                        m_play_IV.setImageResource(R.mipmap.ic_play_active);
                        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    }else
                    {
                        m_doubleplay = true;
                        m_pause = false;
                        m_play = false;
                        m_pause_IV.setImageResource(R.mipmap.ic_pause);
                        m_play_IV.setImageResource(R.mipmap.ic_play);
                        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                    }

                    String PLUSPLUS_sign = " (+";
                    if(m_PLUSPLUS < 0)
                        PLUSPLUS_sign = " (";

                    // Popularity is clamped on load as in a tick: negative values become 0, and
                    // values above 100, or any value with the rating purchase, become 100.
                    if(m_POPULARITY < 0)
                        m_POPULARITY = 0;
                    if(m_PremiumShop == null)
                        m_PremiumShop = new PremiumShop(m_Context);
                    if((m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1))
                        m_POPULARITY = 100;

                    String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUSPLUS_sign + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                    BigDecimal readablePopulation = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                    String POPULATION = DF_For_Popularity.format(readablePopulation) + " " + getResources().getString(R.string.amount40);
                    String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                    int tempMonth = m_MONTH + 1;
                    String tempDay = "", temp1Month = "";
                    // Date label from the saved fields: month 0 and day 7 show as 07.01 followed
                    // by the year.
                    if (m_DAY < 10)
                        tempDay = "0" + String.valueOf(m_DAY);
                    else
                        tempDay = String.valueOf(m_DAY);
                    if (tempMonth < 10)
                        temp1Month = "0" + String.valueOf(tempMonth);
                    else
                        temp1Month = String.valueOf(tempMonth);

                    String formattedDate = tempDay + "." + temp1Month + "." + m_YEAR;

                    m_TV_Money.setText(MONEY);
                    m_TV_Population.setText(POPULATION);
                    m_TV_Popularity.setText(POPULARITY);
                    if(m_POPULARITY < 30)
                        m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    else
                        m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                    if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
                        m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                    else
                        m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                    m_DATE_TV.setText(formattedDate);
                }
            }
        }
        if(cur1 != null)
            cur1.close();

        // clear() zeroes the time fields so the calendar holds only the saved date. Each tick's
        // add(DATE, 1) then moves it day by day.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Rebuilt on every resume with the income and city just loaded. Each tick calls them
        // without a null check.
        m_Manifestation = new Manifestation(m_Context,this,m_PLUSPLUS,m_city);
        m_Zabastovka = new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
    }

    /**
     * Writes the state into the generalinfo row with id 1 inside a transaction. No other row is
     * touched, and if no such row exists nothing is written. Speed is stored as 1 for pause, 2 for
     * play and 3 for double speed. Money and population are stored as strings to keep their
     * BigDecimal precision.
     */
    private void RecordMainData()
    {
        DBHelper db = DBHelper.getInstance(m_Context);
        SQLiteDatabase db1 = db.getWritableDatabase();
        db1.beginTransaction();
        try
        {
            ContentValues cv2 = new ContentValues();
            if (m_pause)
                cv2.put("buttonindex", 1);
            else if(m_play)
                cv2.put("buttonindex", 2);
            else
                cv2.put("buttonindex", 3);
            cv2.put("money", m_MONEY.toString());
            cv2.put("plusplus", m_PLUSPLUS);
            cv2.put("city", m_city);
            cv2.put("popularity", m_POPULARITY);
            cv2.put("population", m_POPULATION.toString());
            cv2.put("populationplus", m_POPULATION_PLUS);
            cv2.put("year", m_YEAR);
            cv2.put("month", m_MONTH);
            cv2.put("day", m_DAY);
            db1.update("generalinfo",cv2,"id = 1", null);
            db1.setTransactionSuccessful();
        }
        finally
        {
            db1.endTransaction();
        }
    }
}
