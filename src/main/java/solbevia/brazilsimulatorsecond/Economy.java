/*
 * Runs the economy screen of the game. A tick loop moves a simulated calendar forward one day at a
 * time, adds the daily money and population rates, applies popularity drift and random events, and
 * shows the headline figures and the chosen sector panel. onResume reloads saved state from the
 * generalinfo table through initStartData and then schedules RecoverTimer. RecoverTimer's
 * java.util.Timer thread computes each tick and posts the view updates and event dialogs to
 * uiHandler on the main thread. A spinner chooses which of twelve sector objects fills the scroll
 * panel, and the outgoing one saves first. onPause cancels the timer and saves the main figures
 * and every sector built so far, while m_ButtonBackTouch tells the lifecycle methods whether the
 * user is moving to another screen of the app.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import solbevia.brazilsimulatorsecond.economyclasses.ChemicalIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.Electricalpower;
import solbevia.brazilsimulatorsecond.economyclasses.Engineering;
import solbevia.brazilsimulatorsecond.economyclasses.FerrousMetallurgy;
import solbevia.brazilsimulatorsecond.economyclasses.FoodIndestry;
import solbevia.brazilsimulatorsecond.economyclasses.FuelIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.GlassIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.LightIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.Medical;
import solbevia.brazilsimulatorsecond.economyclasses.MilitaryIndustry;
import solbevia.brazilsimulatorsecond.economyclasses.NonFerrousMetall;
import solbevia.brazilsimulatorsecond.economyclasses.TimberIndustry;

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
 * Holds the whole live game state in fields. The timer thread inside RecoverTimer writes these
 * fields, and so do main-thread handlers such as dialog buttons and the speed controls, so each
 * tick and each dialog works on the same shared values.
 */
public class Economy extends Activity {
    private String TAG = "Economy";
    private ScrollView m_SVforData;
    private Context m_Context;
    /**
     * Pattern with thousands grouping and one fixed decimal place, using the default locale's
     * separators. It is used for the popularity percent and for population in millions: 52.0f
     * becomes "52.0" and 1234.5 becomes "1,234.5".
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    private TextView m_TV_Money,m_TV_Population,m_TV_Popularity;
    /**
     * Set just before this activity opens another screen of the app (back, help, shop, restart).
     * While it is true, onPause sends no music pause, onResume sends no music resume and onDestroy
     * does not stop the music service. onResume clears it again.
     */
    private boolean m_ButtonBackTouch = false;
    /**
     * Game speed state. Every code path that assigns these sets exactly one of them to true. Pause
     * means no ticks, play ticks every 3000 ms and doubleplay every 1000 ms. RecordMainData stores
     * the choice as buttonindex 1, 2 or 3, and initStartData maps it back.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    private ImageView m_pause_IV,m_play_IV,m_doubleplay_IV;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the timer thread run on the UI thread. onDestroy removes whatever is still queued.
     */
    private final Handler uiHandler = new Handler();
    /**
     * The treasury is a BigDecimal, so repeated daily additions keep exact decimal values. It is
     * persisted and restored as its string form.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Starting population, which the loss and restart paths also restore. After the first tick its
     * scale becomes 1, because the added rate comes from Float.toString, which always has a
     * fractional part such as "50.0".
     */
    public BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Popularity is a percentage that each tick clamps to 0..100. m_POPULATION_PLUS is the number
     * of people added per simulated day; it is loaded from the database but replaced on the first
     * tick by the value from PopulationRegulation.
     */
    private float m_POPULARITY = 50.0f, m_POPULATION_PLUS = 50.0f;
    /**
     * Money added to the treasury per simulated day. A negative value lowers the treasury and
     * changes the sign prefix shown next to the rate.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * Current simulated date. MONTH is zero-based like Calendar.MONTH, so index 0 is shown as
     * month 01.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    private Calendar m_calendar;
    private TextView m_DATE_TV,m_NEWS_TV;
    /**
     * Tick counter for headlines. Because it starts at 2, the very first tick produces a headline;
     * after that, one headline appears every third tick.
     */
    private int m_CountForNews = 2;
    /**
     * Comma-separated list of city names from which the disaster dialog picks one at random. It
     * starts from resources and is replaced by the saved value in initStartData.
     */
    private String m_city;
    private Parametrs m_parametrs;
    private FuelIndustry m_FI;
    private Electricalpower m_EP;
    private FerrousMetallurgy m_FM;
    private NonFerrousMetall m_NFM;
    private ChemicalIndustry m_CI;
    private Engineering m_EI;
    private TimberIndustry m_TI;
    private GlassIndustry m_GI;
    private FoodIndestry m_FoodInd;
    private LightIndustry m_LI;
    private MilitaryIndustry m_MI;
    private Medical m_MedI;
    /**
     * Country names indexed by the number AttackUs.GetCountry returns; they fill the war dialogs.
     */
    private String[] nameCountry;
    private Disaster m_Disaster;
    private PopularityDrop m_PopularityDrop;

    /**
     * Animated shop button. It is created stopped and then replayed by repeatAnimation each time
     * animationCountDownTimer finishes. animationPaused stays true only until repeatAnimation
     * first starts the drawable.
     */
    private GifDrawable adAnimation;
    private CountDownTimer animationCountDownTimer;
    private boolean animationPaused=false;
    /**
     * Both event helpers are rebuilt in initStartData on every resume, so they receive the current
     * daily money rate and city list.
     */
    private Zabastovka m_Zabastovka;
    private Manifestation m_Manifestation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //требуем отсутствие заголовка, полноэкранный режим
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title removal and window flags come before setContentView, which
        // requestWindowFeature requires. FLAG_KEEP_SCREEN_ON keeps the display awake while this
        // screen is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.economy);
        m_Context = this;

        GifImageView adButton = findViewById(R.id.adButton);
        adAnimation=null;

        // In this GIF library a loop count of 0 means loop without end. The drawable is stopped at
        // once and first moves when the countdown from startTimer calls repeatAnimation. If
        // decoding throws, adAnimation stays null and the button shows no image.
        try {
            adAnimation = new GifDrawable( getResources(), R.drawable.bt_ad );
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused=true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        adButton.setImageDrawable(adAnimation);

        // Opens the shop screen with extra "type" set to 1. m_ButtonBackTouch is not set here, so
        // onPause sends the music pause.
        adButton.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View arg0)  {
                Intent shop = new Intent(m_Context, Shop.class);
                shop.putExtra("type",1);
                m_Context.startActivity(shop);
            }});

        // Without a network connection, the ad button and its companion image are hidden and the
        // animation countdown is never created. In that case repeatAnimation is never called and
        // onDestroy finds no countdown to cancel.
        if (!Connectivity.isConnected(m_Context)){
            adButton.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);

        }
        else{
            startTimer();
        }

        // Default city list from resources; initStartData replaces it with the stored value once
        // generalinfo has a row.
        m_city = getResources().getString(R.string.cityukraine);
        // Sector names for the spinner. A position in this array becomes the index that the
        // m_MainPosition switches use to pick a sector.
        String[] data = getResources().getStringArray(R.array.economy);
        m_pause_IV = (ImageView)findViewById(R.id.pause);
        m_play_IV = (ImageView)findViewById(R.id.play);
        m_doubleplay_IV = (ImageView)findViewById(R.id.doubleplay);

        // The initial icons mark play as active, matching m_play = true, until initStartData reads
        // the saved speed and sets the icons again.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        nameCountry = getResources().getStringArray(R.array.country);
        // Built once here, while most other event helpers are created lazily on the first tick
        // that needs them.
        m_Disaster = new Disaster(m_Context);

        // Asks the background music service to start. On API level 27 and below, startService runs
        // at once. Above that, it is posted to the main looper with a 1000 ms delay. The pause,
        // resume and music-toggle paths repeat the same pattern.
        final Intent svc = new Intent(this, BackgroundAudioService.class);
        svc.putExtra( "status","TEXT_START");
        if(Build.VERSION.SDK_INT <= 27)startService(svc);
        else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable r=new Runnable() {
                        public void run() {
                            startService(svc);
                        }
                    };

                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(r, 1000);
                }
            });
        }

        m_SVforData = (ScrollView)findViewById(R.id.scrollView9);

        final LayoutInflater inflater = LayoutInflater.from(this);

        // First-visit check: economytraine is empty only before this screen has ever opened. In
        // that case one row with traine = 1 is inserted inside a transaction and m_EconomyTraine
        // is set, so onResume shows the training dialog once. Later visits find the row and skip
        // this block.
        SQLiteDatabase sqLiteDatabase = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor;
        cursor = sqLiteDatabase.query("economytraine", null, null, null,
                null, null, null );
        if(cursor!=null && cursor.getCount()<1) {
            if (!cursor.moveToFirst()) {
                sqLiteDatabase.beginTransaction();
                try {
                    // готовим данные для вставки в виде пар: наименование столбца - значение
                    ContentValues cv = new ContentValues();
                    cv.put("traine", 1);
                    sqLiteDatabase.insert("economytraine", null, cv);
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
                m_EconomyTraine = true;
            }

        }
        if (cursor!=null) cursor.close();

        // определяем, какая позиция выбрана
        int value = 0;

        // Spinner position to restore, passed by the caller as extra "value"; it stays 0 when the
        // intent has no extras.
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            value = (int) extras.get("value");
        }

        @SuppressWarnings("all")
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, data);//берем собственный xml
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // устанавливаем адаптер
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        // заголовок
        spinner.setPrompt(getResources().getString(R.string.economy1));
        //устанавливаем последнюю активную позицию
        spinner.setSelection(value);

        // Needed because inside the anonymous listener "this" is the listener, while each sector
        // constructor takes the activity itself.
        final Economy economy = this;
        // устанавливаем обработчик нажатия
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onItemSelected(AdapterView<?> view, View v, final int position, long id) {
                // Before switching, the panel being left (the old m_MainPosition) saves its data
                // to the database. On the first selection m_MainPosition is still -1, so the
                // default branch saves nothing.
                switch(m_MainPosition){
                    //electricalpower
                    case 0:if (m_EP!=null){
                        m_EP.SaveDataToBD();
                    }
                        break;
                    //fuelindustry
                    case 1:if (m_FI!=null) {
                        m_FI.SaveDataToBD();}
                        break;
                    //ferrousmetallurgy
                    case 2:if (m_FM!=null) {
                        m_FM.SaveDataToBD();
                    }
                        break;
                    //nonferrousmetallurgy
                    case 3:if (m_NFM!=null) {
                        m_NFM.SaveDataToBD();
                    }
                        break;
                    //chemicalindustry
                    case 4:if (m_CI!=null) {
                        m_CI.SaveDataToBD();
                    }
                        break;
                    //engineering
                    case 5:if (m_EI!=null) {
                        m_EI.SaveDataToBD();
                    }
                        break;
                    //timberindustry
                    case 6:if (m_TI!=null) {
                        m_TI.SaveDataToBD();
                    }
                        break;
                    //glassindustry
                    case 7:if (m_GI!=null) {
                        m_GI.SaveDataToBD();
                    }
                        break;
                    //foodindustry
                    case 8:if (m_FoodInd!=null) {
                        m_FoodInd.SaveDataToBD();
                    }
                        break;
                    //lightindustry
                    case 9:if (m_LI!=null) {
                        m_LI.SaveDataToBD();
                    }
                        break;
                    //militaryindustrial
                    case 10:if (m_MI!=null) {
                        m_MI.SaveDataToBD();
                    }
                        break;
                    //medical
                    case 11:if (m_MedI!=null) {
                        m_MedI.SaveDataToBD();
                    }
                        break;
                    default:
                        break;
                }
                // Recorded before the new sector is built, so from now on the per-tick switches in
                // RecoverTimer refresh this position; each of them checks its field for null.
                m_MainPosition = position;
                RelativeLayout LayForView;
                LinearLayout LayForViewLinear;
                // Each case inflates the sector layout without attaching it and clears the scroll
                // view. It then builds a fresh sector object bound to that layout and this
                // activity, fills its buildings and text, and only then adds the layout. Case 0's
                // layout root is cast to LinearLayout and the others to RelativeLayout, so each
                // cast must match the root element of its layout file.
                switch(position){
                    //electricalpower
                    case 0:
                        LayForViewLinear = (LinearLayout) inflater.inflate(R.layout.electricalpower, null,false);
                        m_SVforData.removeAllViews();
                        Log.e(TAG, "new Electricalpower");
                        // A new object replaces any earlier one in the field each time this sector
                        // is picked; the earlier one already saved itself in the switch above.
                        m_EP = new Electricalpower(m_Context,LayForViewLinear,economy);
                        m_EP.UpdateDataBuilding();
                        m_EP.UpdateDataText();
                        m_SVforData.addView(LayForViewLinear);
                        //fuelindustry
                        break;
                    case 1:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.fuelindustry, null,false);
                        m_SVforData.removeAllViews();
                        m_FI = new FuelIndustry(m_Context,LayForView,economy);
                        m_FI.UpdateDataBuilding();
                        m_FI.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //ferrousmetallurgy
                        break;
                    case 2:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.ferrousmetallurgy, null,false);
                        m_SVforData.removeAllViews();
                        m_FM = new FerrousMetallurgy(m_Context,LayForView,economy);
                        m_FM.UpdateDataBuilding();
                        m_FM.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //nonferrousmetallurgy
                        break;
                    case 3:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.nonferrousmetallurgy, null,false);
                        m_SVforData.removeAllViews();
                        m_NFM = new NonFerrousMetall(m_Context,LayForView,economy);
                        m_NFM.UpdateDataBuilding();
                        m_NFM.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //chemicalindustry
                        break;
                    case 4:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.chemicalindustry, null,false);
                        m_SVforData.removeAllViews();
                        m_CI = new ChemicalIndustry(m_Context,LayForView,economy);
                        m_CI.UpdateDataBuilding();
                        m_CI.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //engineering
                        break;
                    case 5:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.engineering, null,false);
                        m_SVforData.removeAllViews();
                        m_EI = new Engineering(m_Context,LayForView,economy);
                        m_EI.UpdateDataBuilding();
                        m_EI.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //timberindustry
                        break;
                    case 6:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.timberindustry, null,false);
                        m_SVforData.removeAllViews();
                        m_TI = new TimberIndustry(m_Context,LayForView,economy);
                        m_TI.UpdateDataBuilding();
                        m_TI.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //glassindustry
                        break;
                    case 7:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.glassindustry, null,false);
                        m_SVforData.removeAllViews();
                        m_GI = new GlassIndustry(m_Context,LayForView,economy);
                        m_GI.UpdateDataBuilding();
                        m_GI.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //foodindustry
                        break;
                    case 8:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.foodindustry, null,false);
                        m_SVforData.removeAllViews();
                        m_FoodInd = new FoodIndestry(m_Context,LayForView,economy);
                        m_FoodInd.UpdateDataBuilding();
                        m_FoodInd.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //lightindustry
                        break;
                    case 9:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.lightindustry, null,false);
                        m_SVforData.removeAllViews();
                        m_LI = new LightIndustry(m_Context,LayForView,economy);
                        m_LI.UpdateDataBuilding();
                        m_LI.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //militaryindustrial
                        break;
                    case 10:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.militaryindustrial, null,false);
                        m_SVforData.removeAllViews();
                        m_MI = new MilitaryIndustry(m_Context,LayForView,economy);
                        m_MI.UpdateDataBuilding();
                        m_MI.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        //medical
                        break;
                    case 11:
                        LayForView = (RelativeLayout) inflater.inflate(R.layout.medical, null,false);
                        m_SVforData.removeAllViews();
                        m_MedI = new Medical(m_Context,LayForView,economy);
                        m_MedI.UpdateDataBuilding();
                        m_MedI.UpdateDataText();
                        m_SVforData.addView(LayForView);
                        break;
                    default:
                        break;
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Loads the stored options (music, map, economy dialog) that the settings dialog in
        // TopMenu reads and flips.
        m_parametrs = new Parametrs(m_Context);

        m_TV_Money = (TextView)findViewById(R.id.textView);
        m_TV_Population = (TextView)findViewById(R.id.textView3);
        m_TV_Popularity = (TextView)findViewById(R.id.textView2);
        // Tapping any of the three header figures shows a plain help message about that figure,
        // with no buttons.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(getResources().getString(R.string.help24));
                ad.show();
            }
        });
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(getResources().getString(R.string.help25));
                ad.show();
            }
        });
        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(getResources().getString(R.string.help26));
                ad.show();
            }
        });
        // Date and headline views are filled by initStartData and then by every tick.
        m_DATE_TV = (TextView)findViewById(R.id.textView4);
        m_NEWS_TV = (TextView)findViewById(R.id.textView222);
    }

    /**
     * Rewinds the ad animation to its first frame and halts it while the screen is hidden. The
     * countdown is not cancelled here, so it can call repeatAnimation again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * Called by the countdown every 10 s. The first call starts the stopped drawable. Every call
     * then limits it to one loop and resets it, so the GIF plays through once and then holds still
     * until the next call.
     */
    public void repeatAnimation() {
        if (animationPaused) {
            animationPaused=false;
            adAnimation.start();
        }
        adAnimation.setLoopCount(1);
        adAnimation.reset();
    }

    /**
     * Creates the countdown only once. Its 10000 ms span with 500 ms ticks does nothing on each
     * tick. onFinish replays the animation and restarts the same countdown, which gives a replay
     * every 10 s until onDestroy cancels it.
     */
    private void startTimer() {
        if (animationCountDownTimer==null) {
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
        // super.onBackPressed begins finishing. The flag is set before onPause runs, so onPause
        // sends no music pause and onDestroy does not stop the service while MainActivity opens.
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context,MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Pending tick runnables are removed first so none of them touches views after
        // destruction. Then the ad countdown is cancelled. The music service is stopped only when
        // the screen is not being left for another screen of the app.
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
        }
        if (!m_ButtonBackTouch) stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();

        // Runs after super.onDestroy. It detaches background drawables from the sector views,
        // empties the scroll view and then requests a garbage collection.
        unbindDrawables(findViewById(R.id.scrollView9));
        System.gc();
    }
    /**
     * Depth-first walk: children are visited before their parent group is emptied, so every
     * background in the tree has its callback cleared. Views without a background are skipped.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    protected void onPause() {
        // Ticking stops first and the timer is dropped. onResume creates a new Timer, because a
        // cancelled java.util.Timer cannot schedule tasks again.
        super.onPause();
        if (myTimer!=null) {
            myTimer.cancel();
        }
        myTimer=null;
        // The main figures go to generalinfo before the sectors save their own data.
        RecordMainData();
        Log.e(TAG,"ONPAUSE");
        // Music is paused only when the user is not moving to another screen of the app, using the
        // same delayed start pattern as onCreate.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class);
            svc.putExtra("status","TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= 27) startService(svc);
            else {
                runOnUiThread(new Runnable() {
                    @Override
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

        // Every sector object built during this visit saves, not only the visible one, because
        // switching sectors leaves the previous object in its field.
        if(m_EP!=null){
            m_EP.SaveDataToBD();
        }
        if (m_FI!=null){
            m_FI.SaveDataToBD();
        }
        if (m_FM!=null) {
            m_FM.SaveDataToBD();
        }
        if (m_NFM!=null) {
            m_NFM.SaveDataToBD();
        }
        if (m_CI!=null) {
            m_CI.SaveDataToBD();
        }
        if (m_EI!=null) {
            m_EI.SaveDataToBD();
        }
        if (m_TI!=null) {
            m_TI.SaveDataToBD();
        }
        if (m_GI!=null) {
            m_GI.SaveDataToBD();
        }
        if (m_FoodInd!=null) {
            m_FoodInd.SaveDataToBD();
        }
        if (m_LI!=null) {
            m_LI.SaveDataToBD();
        }
        if (m_MI!=null) {
            m_MI.SaveDataToBD();
        }
        if (m_MedI!=null) {
            m_MedI.SaveDataToBD();
        }
    }

    @Override
    protected void onResume() {
        // Order matters here. A new Timer is made, and initStartData reloads state and builds
        // m_calendar, m_Manifestation and m_Zabastovka. Only then does RecoverTimer schedule ticks
        // that use them. If the saved speed is pause, no ticks are scheduled until a speed button
        // is pressed.
        super.onResume();
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class);
            svc.putExtra("status","TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= 27) startService(svc);
            else {
                runOnUiThread(new Runnable() {
                    @Override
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
        // Cleared after the resume message is skipped or sent, so the next pause is handled
        // normally.
        m_ButtonBackTouch = false;
        myTimer = new Timer();
        initStartData();

        if (m_play || m_doubleplay)
        RecoverTimer();

        // First-visit training dialog, sized to at least 70% of the visible display width. Any
        // exception from show is ignored, and the flag is cleared either way so the dialog appears
        // at most once per activity instance.
        if (m_EconomyTraine){
            final Dialog BlankPolice = new Dialog(m_Context);
            BlankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout onelayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.economytraine, null, false);
            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            onelayout.setMinimumWidth((int) (displayRectangle.width() * 0.7f));
            BlankPolice.setContentView(onelayout);
            try {
                BlankPolice.show();
            } catch(Exception ignored) {
            }
            m_EconomyTraine = false;
        }
    }
    /**
     * Tick scheduler. It is null while paused, after onPause and after a loss, and every restart
     * assigns a fresh Timer before calling RecoverTimer.
     */
    private Timer myTimer;
    /**
     * Schedules the game tick on myTimer's background thread with no initial delay, at 1000 ms for
     * double speed and 3000 ms otherwise. Each tick computes the new figures and event decisions
     * off the UI thread, then posts one runnable to uiHandler. That runnable refreshes the views,
     * shows dialogs and applies event costs. It requires myTimer to be non-null and m_calendar,
     * m_Manifestation and m_Zabastovka to be set, which onResume and TopMenu ensure before calling
     * it.
     */
    private void RecoverTimer(){
        long ints = m_doubleplay ? 1000 : 3000;
        final Economy activity = this;
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Daily rates are added through their decimal string forms. A rate of 1000.0 adds
                // exactly 1000.0 and 50.0f adds exactly 50.0, rather than the binary expansion of
                // the float.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Adding to DATE rolls the month and year over; for example, the last day of a
                // month plus one gives the 1st of the next month.
                m_calendar.add(Calendar.DATE, 1);
                // A negative rate drops the "+" prefix: a rate of 1000 is shown after " (+" and a
                // rate of -500 after " (".
                String PLUSPLUS = " (+";
                if (m_PLUSPLUS<0){
                    PLUSPLUS = " (";
                }
                // Created on the first tick and reused; its premium flags switch off popularity
                // loss, disasters and wars below.
                if (m_PremiumShop==null){
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                final String MONEY = MyApplication.foundStringNumber(m_MONEY)+PLUSPLUS+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
                // The int argument of divide is a rounding mode (4 is half-up), and the quotient
                // keeps the population's own scale. For 196075397.0 at scale 1 the quotient is
                // 196.1, which the one-decimal pattern shows as 196.1 followed by the unit string.
                BigDecimal bd2 = new BigDecimal("1000000");
                BigDecimal bd3 = m_POPULATION.divide(bd2,4);
                final String POPULATION = DF_For_Popularity.format(bd3) + " "+getResources().getString(R.string.amount40);
                // Created on the first tick with that tick's population and then reused; later
                // ticks only read its current coefficient.
                if (m_PopularityDrop==null){
                    m_PopularityDrop = new PopularityDrop(m_Context,m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                // Popularity falls by the drop coefficient on each tick and is then clamped. It
                // becomes 100 when above 100 or whenever the premium rating flag is 1, and 0 when
                // below 0. For example, 0.3 minus a coefficient of 0.5 gives -0.2, which is
                // clamped to 0.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100;
                else
                if (m_POPULARITY<0){
                    m_POPULARITY=0;
                }
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Calendar.MONTH is zero-based, hence the +1. Day and month are zero-padded to
                // give dd.MM followed by the year; day 5 at month index 2 shows as 05.03.
                int month = m_calendar.get(Calendar.MONTH)+1;
                String dayString;
                if (m_calendar.get(Calendar.DATE)<10){
                    dayString = "0"+String.valueOf(m_calendar.get(Calendar.DATE));
                }
                else{
                    dayString = String.valueOf(m_calendar.get(Calendar.DATE));
                }
                final String newDateString;
                if (month<10){
                    newDateString = dayString+"."+"0"+String.valueOf(month)+"."+m_calendar.get(Calendar.YEAR);
                }
                else{
                    newDateString = dayString+"."+String.valueOf(month)+"."+m_calendar.get(Calendar.YEAR);
                }
                // The fields copy the advanced calendar so that RecordMainData, AttackUs and the
                // headline generator see the new date.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                // Population scaled down for the headline generator. It is divided by 50000 with
                // half-up rounding at the population's scale and then truncated to int:
                // 196075397.0 gives 3921.5, which becomes 3921.
                int populationForNews = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4)+"");
                final String NEWS;
                // A headline is generated when the counter reaches 2 and the counter restarts at
                // 0. The other ticks pass an empty string, so the UI keeps the previous headline.
                if (m_CountForNews==2){
                    NEWS = new MainNews(m_Context,m_city,populationForNews,m_DAY,month).getNews();
                    m_CountForNews = 0;
                }
                else{
                    NEWS = "";
                    m_CountForNews++;
                }
                // Created on the first tick. The daily population rate loaded from the database is
                // replaced once by GivePopularity's value and then kept for the rest of this
                // activity instance.
                if (m_PopulationRegulation==null) {
                    m_PopulationRegulation=new PopulationRegulation(m_Context,m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                // Low-popularity warning latch. Below 30 with the latch clear, the latch is set
                // and the dialog is marked to show once. On every other tick the show mark is
                // reset to 0. Above 30 the latch is cleared so a later drop warns again; at
                // exactly 30 the latch keeps its value.
                if (m_DialogHelpMinRes==null){
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context,activity);
                }
                if (m_POPULARITY<30 && m_DialogHelpMinRes.m_popularity!=1){
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }
                else{
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if (m_POPULARITY>30){
                    m_DialogHelpMinRes.SetPopularity(0);
                }
                // The same latch for population, checked against
                // MyApplication.PopulationForMinimum. compareTo is used, so the population's scale
                // does not affect the result.
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) <0 && m_DialogHelpMinRes.m_population!=1){
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }
                else{
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) >0){
                    m_DialogHelpMinRes.SetPopulation(0);
                }
                // The building data of the visible sector is refreshed here on the timer thread;
                // its text is refreshed in the posted UI runnable.
                switch(m_MainPosition){
                    //electricalpower
                    case 0:if (m_EP!=null){
                        m_EP.UpdateDataBuilding();
                    }
                        break;
                    //fuelindustry
                    case 1:if (m_FI!=null) {
                        m_FI.UpdateDataBuilding();}
                        break;
                    //ferrousmetallurgy
                    case 2:if (m_FM!=null) {
                        m_FM.UpdateDataBuilding();
                    }
                        break;
                    //nonferrousmetallurgy
                    case 3:if (m_NFM!=null) {
                        m_NFM.UpdateDataBuilding();
                    }
                        break;
                    //chemicalindustry
                    case 4:if (m_CI!=null) {
                        m_CI.UpdateDataBuilding();
                    }
                        break;
                    //engineering
                    case 5:if (m_EI!=null) {
                        m_EI.UpdateDataBuilding();
                    }
                        break;
                    //timberindustry
                    case 6:if (m_TI!=null) {
                        m_TI.UpdateDataBuilding();
                    }
                        break;
                    //glassindustry
                    case 7:if (m_GI!=null) {
                        m_GI.UpdateDataBuilding();
                    }
                        break;
                    //foodindustry
                    case 8:if (m_FoodInd!=null) {
                        m_FoodInd.UpdateDataBuilding();
                    }
                        break;
                    //lightindustry
                    case 9:if (m_LI!=null) {
                        m_LI.UpdateDataBuilding();
                    }
                        break;
                    //militaryindustrial
                    case 10:if (m_MI!=null) {
                        m_MI.UpdateDataBuilding();
                    }
                        break;
                    //medical
                    case 11:if (m_MedI!=null) {
                        m_MedI.UpdateDataBuilding();
                    }
                        break;
                    default:
                        break;
                }
                //adviser
                if (m_Adviser==null){
                    m_Adviser = new Adviser(m_POPULATION,m_Context,activity);
                }
                boolean DialogAdvise = m_Adviser.GetProbability();
                if(DialogAdvise) {
                    m_Adviser.SearchId();
                }
                //manifestacii
                m_Manifestation.GetProbability();
                final boolean Manifestation = m_Manifestation.GetEvent();
                if (Manifestation){
                    m_Manifestation.GetString();
                }
                //забастовки
                m_Zabastovka.GetProbability();
                final boolean Zabastovka = m_Zabastovka.GetEvent();
                if (Zabastovka){
                    m_Zabastovka.GetString();
                }
                //epidemic
                if (m_Epidemic==null){
                    m_Epidemic = new Epidemic(m_Context, activity,m_city,m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();
                //Disaster
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0){
                    Log.e(TAG,"m_Disaster.m_Procent");
                m_Disaster.GetProcent(m_POPULATION);
                }
                final boolean StatusDisaster;
                // With the premium disaster flag set, no disaster happens, whatever the chance.
                if (m_PremiumShop.m_disastershop==0)
                    StatusDisaster= m_Disaster.GetProbability();
                else
                    StatusDisaster=false;
                // These are declared final and assigned in both branches so the UI runnable and
                // the dialog listeners can capture them. The else branch gives neutral values that
                // are never shown, because StatusDisaster is false.
                final String TitleDisaster;
                final float PopularityDisaster;
                final double CostDisaster;
                final int AmountDisaster;
                final String[] CityDisaster;
                final int IndexCityDisaster;
                boolean War=false;
                boolean WarResult=false;
                boolean DefenseDogovor=false;
                int index=0;
                if (StatusDisaster) {
                    CostDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    AmountDisaster = m_Disaster.AmountPeople();
                    TitleDisaster = m_Disaster.getTitle();
                    PopularityDisaster = m_Disaster.getPopularity();
                    Random random = new Random();
                    // m_city is split on commas and one entry is chosen at random. A value with no
                    // comma gives a single entry at index 0.
                    CityDisaster = m_city.split(",");
                    IndexCityDisaster = random.nextInt(CityDisaster.length);
                }
                else{
                    CityDisaster = new String[]{};
                    CostDisaster = 0;
                    AmountDisaster = 0;
                    TitleDisaster = null;
                    PopularityDisaster =0;
                    IndexCityDisaster=0;
                }
                // Built once, using the current date with the month converted to 1-based. AttackUs
                // receives the zero-based date fields again on every tick.
                if (m_GeneralStaffArmy==null){
                    int m_MONTH_ARMY = m_MONTH+1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY,m_MONTH_ARMY,m_YEAR);
                }
                if (m_AttackUs==null){
                    m_AttackUs = new AttackUs(m_Context,m_GeneralStaffArmy);
                }
                m_AttackUs.m_YEAR=m_YEAR;
                m_AttackUs.m_MONTH=m_MONTH;
                m_AttackUs.m_DAY=m_DAY;
                // War is only possible with the premium war flag off. AttackUs rolls, picks a
                // country index, and only an existing country starts a war. If a defence pact
                // applies, no result is computed and a defence dialog follows. Otherwise
                // AttackCountry decides between win and loss.
                if (m_PremiumShop.m_warshop==0) {
                if( m_AttackUs.GetRandom()){
                    index = m_AttackUs.GetCountry();
                    //проверяем есть ли эта страна, если есть, то возвращаем true
                    if (m_AttackUs.CheckCountryIs(index)){
                    War=true;
                    //находим, состоит ли Бразилия сейчас в союзе(пакт о подмоге)
                    DefenseDogovor = m_AttackUs.CheckCountryDogovor(index);
                    if(!DefenseDogovor) {
                            //находим, победили или нет в войне
                            WarResult = m_AttackUs.AttackCountry(index);
                    }
                    }
                }
                }
                // Copies to finals so the anonymous runnable can capture the war decision.
                final boolean finalWar = War;
                final boolean finalDefenseDogovor = DefenseDogovor;
                final int finalIndex = index;
                final boolean finalWarResult = WarResult;
                // Everything in this runnable runs on the main thread: view updates, dialogs, and
                // the changes that events make to money, popularity and population.
                uiHandler.post(new Runnable() {
                    public void run() {
                        switch(m_MainPosition){
                            //electricalpower
                            case 0:if (m_EP!=null){
                                m_EP.UpdateDataText();
                            }
                                break;
                            //fuelindustry
                            case 1:if (m_FI!=null) {
                                m_FI.UpdateDataText();}
                                break;
                            //ferrousmetallurgy
                            case 2:if (m_FM!=null) {
                                m_FM.UpdateDataText();
                            }
                                break;
                            //nonferrousmetallurgy
                            case 3:if (m_NFM!=null) {
                                m_NFM.UpdateDataText();
                            }
                                break;
                            //chemicalindustry
                            case 4:if (m_CI!=null) {
                                m_CI.UpdateDataText();
                            }
                                break;
                            //engineering
                            case 5:if (m_EI!=null) {
                                m_EI.UpdateDataText();
                            }
                                break;
                            //timberindustry
                            case 6:if (m_TI!=null) {
                                m_TI.UpdateDataText();
                            }
                                break;
                            //glassindustry
                            case 7:if (m_GI!=null) {
                                m_GI.UpdateDataText();
                            }
                                break;
                            //foodindustry
                            case 8:if (m_FoodInd!=null) {
                                m_FoodInd.UpdateDataText();
                            }
                                break;
                            //lightindustry
                            case 9:if (m_LI!=null) {
                                m_LI.UpdateDataText();
                            }
                                break;
                            //militaryindustrial
                            case 10:if (m_MI!=null) {
                                m_MI.UpdateDataText();
                            }
                                break;
                            //medical
                            case 11:if (m_MedI!=null) {
                                m_MedI.UpdateDataText();
                            }
                                break;
                            default:
                                break;
                        }
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        // Popularity is shown in red below 30, and population in red below
                        // MyApplication.PopulationForMinimum; otherwise both are white.
                        if (m_POPULARITY < 30){
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        }
                        else{
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) <0){
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        }
                        else{
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        }
                        m_DATE_TV.setText(newDateString);
                        // On non-headline ticks NEWS is empty, so the previous headline stays on
                        // screen.
                        if (!NEWS.equals("")) {
                            m_NEWS_TV.setText(NEWS);
                        }

                        // Event costs are applied when the dialog is shown, not when the player
                        // dismisses it.
                        if (Manifestation){
                        m_Manifestation.ShowDialog();
                        m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                        m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }
                        if (Zabastovka){
                        m_Zabastovka.ShowDialog();
                        m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }
                        // Each warning dialog clears its own show mark before opening, so a later
                        // tick does not show it again.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity==1){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population==1){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        if(DialogAdvise) {
                            m_Adviser.GetDialogAdvice();
                        }
                        // The epidemic subtracts its money cost, popularity cost and number of
                        // people in a single step.
                        if (!m_Epidemic.statusEpidemic){
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        if (finalWar) {
                            if (finalDefenseDogovor) {
                                //Высвечиваем диалог за оборону союзника
                                m_AttackUs.DialogDefense(nameCountry[finalIndex]);
                            } else {
                                //если война закончилась выиграш
                                if (finalWarResult) {
                                    //Высвечиваем диалог что мы выиграли
                                    m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                    //вычитаем население по количеству убитых в войне
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else {
                                    //Высвечиваем диалог что мы проиграли и обнуляем деньги, уменьшаем рейтинг и убираем человеков
                                    m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                    // A lost war empties the treasury (money minus itself gives
                                    // zero), lowers popularity by MyApplication.ProcentForWar and
                                    // removes the reported dead from the population.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                    //вычитаем население по количеству убитых в войне
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        // Disaster dialog sized to at least 60% of the visible width. Outside taps
                        // do not close it, so it ends through one of its two buttons or through a
                        // cancel with the back key.
                        if (StatusDisaster){
                            final Dialog BlankPolice = new Dialog(m_Context);
                            BlankPolice.setCanceledOnTouchOutside(false);
                            BlankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout onelayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            onelayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                            @SuppressLint({"SetTextI18n", "LocalSuppress"})
                            TextView textView = (TextView) onelayout.findViewById(R.id.textView224);
                            textView.setText(TitleDisaster);
                            @SuppressLint({"SetTextI18n", "LocalSuppress"}) TextView textView1 = (TextView) onelayout.findViewById(R.id.textView230);
                            textView1.setText(String.format(m_Context.getResources().getString(R.string.disaster1),CityDisaster[IndexCityDisaster]));
                            @SuppressLint({"SetTextI18n", "LocalSuppress"}) TextView textView2 = (TextView) onelayout.findViewById(R.id.textView232);
                            // dfPopulation formats the number of people and the cost as whole
                            // numbers with grouping.
                            textView2.setText(String.format(m_Context.getResources().getString(R.string.disaster2),dfPopulation.format(AmountDisaster)));
                            @SuppressLint({"SetTextI18n", "LocalSuppress"}) TextView textView3 = (TextView) onelayout.findViewById(R.id.textView234);
                            textView3.setText(String.format(m_Context.getResources().getString(R.string.disaster3),dfPopulation.format(CostDisaster)));

                            View button21 = onelayout.findViewById(R.id.button21);
                            // Refusing to pay (button21) or cancelling costs popularity and the
                            // affected people. Paying (button22) takes the cost from the treasury
                            // and raises popularity by the same amount instead.
                            button21.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(AmountDisaster)));
                                    BlankPolice.dismiss();
                                }
                            });
                            BlankPolice.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    m_POPULARITY = m_POPULARITY - PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(AmountDisaster)));
                                    BlankPolice.dismiss();
                                }
                            });

                            View button22 = onelayout.findViewById(R.id.button22);
                            button22.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(CostDisaster)));
                                    m_POPULARITY = m_POPULARITY + PopularityDisaster;
                                    BlankPolice.dismiss();
                                }
                            });

                            BlankPolice.setContentView(onelayout);
                            try {
                                // The dialog is shown only while the activity is not finishing,
                                // and any exception from show is ignored.
                                if(!((Activity) m_Context).isFinishing()) BlankPolice.show();
                            } catch(Exception ignored) {
                            }
                        }
                        // Loss by population. Ticking stops and pause is shown. The alert has no
                        // buttons, so the reset happens in its cancel listener: the fields return
                        // to their starting values, the DBHelper instance is closed, the database
                        // is deleted and the launch activity is started with CLEAR_TOP. Setting
                        // m_ButtonBackTouch there keeps onPause and onDestroy from pausing or
                        // stopping the music.
                        if( m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose))<0){
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer!=null) {
                                myTimer.cancel();
                            }
                            myTimer=null;
                            AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                            ad.setMessage(getResources().getString(R.string.buntypopulation));
                            ad.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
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
                                    if (myTimer!=null) {
                                        myTimer.cancel();
                                    }
                                    myTimer=null;
                                    DBHelper.getInstance(m_Context).close();
                                    deleteDatabase("DBBrazilSecond");
                                    m_ButtonBackTouch = true;
                                    Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                            try {
                                if(!((Activity) m_Context).isFinishing()) ad.show();
                            } catch(Exception ignored) {
                            }
                        }
                        // Loss by popularity at or below 1. Ticking stops in the same way and two
                        // alerts follow one after the other; cancelling the second runs the same
                        // reset and restart as the population loss.
                        if (m_POPULARITY <=1) {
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
                            AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                            ad.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            ad.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                                    ad.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    ad.setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface arg0) {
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
                                            if (myTimer!=null) {
                                                myTimer.cancel();
                                            }
                                            myTimer=null;
                                            DBHelper.getInstance(m_Context).close();
                                            deleteDatabase("DBBrazilSecond");
                                            m_ButtonBackTouch = true;
                                            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    });
                                    try {
                                        if(!((Activity) m_Context).isFinishing()) ad.show();
                                    } catch(Exception ignored) {
                                    }
                                }
                            });
                            try {
                                if(!((Activity) m_Context).isFinishing()) ad.show();
                            } catch(Exception ignored) {
                            }
                        }
                    }
                });
            }
        }, 0, ints);
    }
    /**
     * Click handler shared by the top-bar views, chosen by view id: the settings menu, the three
     * speed buttons and the shop.
     */
    public void TopMenu(View v){
        switch(v.getId()){
            // Settings menu dialog. Each of its buttons closes the menu before doing its own
            // action.
            case R.id.imageView:final Dialog blankPolice = new Dialog(this);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout onelayout = (LinearLayout) LayoutInflater.from(Economy.this).inflate(R.layout.dialogsettings, null, false);
                final Economy activity = this;

                Button button1 = onelayout.findViewById(R.id.button10);
                // Asks for confirmation in a dialog at least 60% of the visible width. The
                // confirmation's button22 resets every main figure including money, deletes the
                // database and restarts from the launch activity with the flag set; its button21
                // only closes the dialog.
                button1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();

                        //открываем диалог подтверждение
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout onelayout1 = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null,false);
                        //задаем ширину диалогу
                        Rect displayRectangle1 = new Rect();
                        Window window1 = activity.getWindow();
                        window1.getDecorView().getWindowVisibleDisplayFrame(displayRectangle1);
                        onelayout1.setMinimumWidth((int)(displayRectangle1.width() * 0.6f));

                        @SuppressLint({"SetTextI18n", "LocalSuppress"}) TextView textView1 = (TextView)onelayout1.findViewById(R.id.textView230);

                        textView1.setText(getResources().getString(R.string.restartmsg));

                        View button1 = onelayout1.findViewById(R.id.button22);
                        button1.setOnClickListener(new OnClickListener() {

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
                                m_POPULARITY = 50;
                                m_POPULATION = new BigDecimal("196075347");
                                m_POPULATION_PLUS = 50;
                                m_YEAR = 2016;
                                m_MONTH = 0;
                                m_DAY = 1;
                                if (myTimer!=null) {
                                    myTimer.cancel();
                                }
                                myTimer=null;
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");
                                Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(intent);
                                DialogRestart.dismiss();
                            }

                        });
                        View button2 = onelayout1.findViewById(R.id.button21);
                        button2.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });

                        DialogRestart.setContentView(onelayout1);
                        DialogRestart.show();
                    }
                });

                // Options dialog sized to at least 80% of the visible width. Each control reads
                // its current value from m_parametrs and writes the flipped value back through the
                // matching Change method.
                Button button2 = (Button)onelayout.findViewById(R.id.button19);
                button2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        //открываем диалог параметров
                        final Dialog BlankPolice = new Dialog(m_Context);
                        BlankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout lin = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogparametrs, null, false);
                        //задаем ширину диалогу
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        lin.setMinimumWidth((int)(displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic = (ImageView)lin.findViewById(R.id.imageView52);
                        // Turning music on stores 1 and starts the service with the same delayed
                        // pattern as onCreate; turning it off stores 0 and stops the service.
                        if (m_parametrs.m_StatusMusic==0) {
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View arg0) {
                                if (m_parametrs.m_StatusMusic ==0){
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    final Intent svc = new Intent(activity, BackgroundAudioService.class);
                                    svc.putExtra("status","TEXT_START");
                                    if(Build.VERSION.SDK_INT <= 27)startService(svc);
                                    else{
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Runnable r=new Runnable() {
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
                                else{
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });

                        // Map toggle: it is checked when the stored status is 1, and each tap
                        // flips the stored value between 0 and 1 and mirrors it in the checked
                        // state.
                        final ToggleButton ButtonMap = (ToggleButton)lin.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap==1){
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMap==0){
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                }
                                else{
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });
                        final ToggleButton ButtonDialogEconomy = (ToggleButton)lin.findViewById(R.id.toggleButton2);
                        // Only a stored 0 forces the toggle unchecked; for any other value the
                        // checked state from the layout is left as it is.
                        if (m_parametrs.m_StatusDialogEconomy==0){
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusDialogEconomy==0){
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                }
                                else{
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });


                        BlankPolice.setContentView(lin);
                        BlankPolice.show();
                    }
                });

                Button button3 = (Button)onelayout.findViewById(R.id.button11);
                button3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // The flag is set before Help opens, so the music keeps playing.
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });
                //facebook
                View button4 = onelayout.findViewById(R.id.button5);
                button4.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegamepage")));
                    }
                });
                //pro version in the store
                View button6 = onelayout.findViewById(R.id.button193);
                // Tries the store app's market: scheme first, and falls back to the web address
                // when no activity can handle it.
                button6.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try{
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.proversion")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.proversion")));
                        }
                    }
                });
                //Another
                View button5 = onelayout.findViewById(R.id.button12);
                button5.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                    }
                });
                blankPolice.setContentView(onelayout);
                blankPolice.show();
                break;
            // Ignored when double speed is already active. Otherwise the icons and flags switch,
            // the old timer is cancelled and a fresh one ticks every 1000 ms.
            case R.id.doubleplay:if (!m_doubleplay) {
                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                m_pause = false;
                m_play = false;
                m_doubleplay = true;
                if (myTimer!=null) {
                    myTimer.cancel();
                }
                myTimer=null;
                myTimer = new Timer();
                RecoverTimer();
            }
                break;
            // Ignored when play is already active. Otherwise the timer is replaced by a fresh one
            // that ticks every 3000 ms.
            case R.id.play: if (!m_play) {
                m_pause_IV.setImageResource(R.mipmap.ic_pause);
                m_play_IV.setImageResource(R.mipmap.ic_play_active);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                m_pause = false;
                m_play = true;
                m_doubleplay = false;
                if (myTimer!=null) {
                    myTimer.cancel();
                }
                myTimer=null;
                myTimer = new Timer();
                RecoverTimer();
            }
                break;
            // Pause cancels ticking without creating a new timer. onPause then saves the speed as
            // buttonindex 1, so the next resume schedules nothing.
            case R.id.pause:if (!m_pause) {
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
            // The flag is set before opening the shop, so the music is not paused on the way.
            case R.id.imageView21:m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }

    /**
     * Whole numbers with grouping in default-locale separators, for example 12500 becomes
     * "12,500". Double values are rounded to an integer by the format.
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Reads the first generalinfo row into the fields, restores the speed buttons and draws the
     * header figures at once, so they appear before the first tick. When the table is empty, the
     * current field values stay. It then rebuilds m_calendar from the date fields and recreates
     * the manifestation and Zabastovka helpers with the loaded money rate and city.
     */
    private void initStartData() {
        SQLiteDatabase sqLiteDatabase = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor cursor;
        cursor = sqLiteDatabase.query("generalinfo", null, null, null, null, null, null );
        if(cursor!=null && cursor.getCount()>0){
            if (cursor.moveToFirst()) {
                int nIndex = cursor.getColumnIndex("money");
                // Money and population are stored as text and parsed back into BigDecimal, which
                // keeps their exact value and scale.
                m_MONEY  = new BigDecimal(cursor.getString(nIndex));
                nIndex = cursor.getColumnIndex("plusplus");
                m_PLUSPLUS = cursor.getDouble(nIndex);
                nIndex = cursor.getColumnIndex("popularity");
                m_POPULARITY = cursor.getFloat(nIndex);
                nIndex = cursor.getColumnIndex("city");
                m_city = cursor.getString(nIndex);
                nIndex = cursor.getColumnIndex("population");
                m_POPULATION = new BigDecimal(cursor.getString(nIndex));
                nIndex = cursor.getColumnIndex("populationplus");
                m_POPULATION_PLUS = cursor.getFloat(nIndex);
                nIndex = cursor.getColumnIndex("year");
                m_YEAR = cursor.getInt(nIndex);
                nIndex = cursor.getColumnIndex("month");
                m_MONTH = cursor.getInt(nIndex);
                nIndex = cursor.getColumnIndex("day");
                m_DAY = cursor.getInt(nIndex);
                nIndex = cursor.getColumnIndex("buttonindex");
                int buttonindex = cursor.getInt(nIndex);
                // buttonindex 1 means pause and 2 means play; any other value, including the 3
                // that RecordMainData writes, means double speed.
                if (buttonindex==1){
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                }
                else
                if (buttonindex==2){
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                }
                else{
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    m_pause_IV.setImageResource(R.mipmap.ic_pause);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                }
                String PLUSPLUS = " (+";
                if (m_PLUSPLUS<0){
                    PLUSPLUS = " (";
                }
                // Unlike the tick, the lower clamp runs before the upper one here, with the same
                // result; the premium rating flag again forces 100.
                if (m_POPULARITY < 0)
                    m_POPULARITY = 0;
                if (m_PremiumShop == null){
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100;
                String MONEY = MyApplication.foundStringNumber(m_MONEY)+PLUSPLUS+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
                BigDecimal bd2 = new BigDecimal("1000000");
                BigDecimal bd3 = m_POPULATION.divide(bd2,4);
                String POPULATION = DF_For_Popularity.format(bd3) + " "+getResources().getString(R.string.amount40);
                String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Date padding follows the same dd.MM.yyyy format as the tick, with the zero-based
                // month converted to 1-based.
                int month = m_MONTH+1;
                String newDateString;
                if (m_DAY<10){
                    newDateString = "0"+String.valueOf(m_DAY);
                }
                else{
                    newDateString = String.valueOf(m_DAY);
                }
                if (month<10){
                    newDateString = newDateString+"."+"0"+String.valueOf(month)+"."+m_YEAR;
                }
                else{
                    newDateString = newDateString+"."+String.valueOf(month)+"."+m_YEAR;
                }
                m_TV_Money.setText(MONEY);
                m_TV_Population.setText(POPULATION);
                m_TV_Popularity.setText(POPULARITY);
                if (m_POPULARITY < 30){
                    m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                }
                else{
                    m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                }
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) <0){
                    m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                }
                else{
                    m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                }
                m_DATE_TV.setText(newDateString);
            }
        }
        if (cursor!=null) cursor.close();
        // clear() empties every calendar field before year, month and day are set, so the calendar
        // holds midnight of the saved date and each daily add starts from it.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR,m_MONTH,m_DAY);

        // Recreated on every resume, so both helpers use the money rate and city just loaded.
        m_Manifestation = new Manifestation(m_Context,this,m_PLUSPLUS,m_city);
        m_Zabastovka = new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
    }

    /**
     * -1 means no sector panel has been built yet, so every m_MainPosition switch falls through to
     * its default branch.
     */
    private int m_MainPosition = -1;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private Epidemic m_Epidemic = null;
    private Adviser m_Adviser = null;
    /**
     * Set in onCreate on the first visit only and cleared by onResume after the training dialog.
     */
    private boolean m_EconomyTraine = false;
    private PremiumShop m_PremiumShop = null;
    private PopulationRegulation m_PopulationRegulation = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    /**
     * Writes the speed, money, rates, city, popularity, population and date to the generalinfo row
     * with id 1 in one transaction. It updates rather than inserts, so the row with id 1 must
     * already exist for anything to be saved. initStartData reads the same columns back.
     */
    private void RecordMainData(){
        SQLiteDatabase sqLiteDatabase = DBHelper.getInstance(m_Context).getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            // готовим данные для вставки в виде пар: наименование столбца - значение
            ContentValues cv = new ContentValues();
            // Encodes the speed as pause 1, play 2 and double speed 3, matching the decoding in
            // initStartData.
            if (m_pause)
                cv.put("buttonindex", 1);
            else
            if (m_play)
                cv.put("buttonindex", 2);
            else
                cv.put("buttonindex", 3);
            // Money and population are written as strings, so their full BigDecimal digits survive
            // the round trip.
            cv.put("money", m_MONEY.toString());
            cv.put("plusplus", m_PLUSPLUS);
            cv.put("city", m_city);
            cv.put("popularity", m_POPULARITY);
            cv.put("population", m_POPULATION.toString());
            cv.put("populationplus", m_POPULATION_PLUS);
            cv.put("year", m_YEAR);
            cv.put("month", m_MONTH);
            cv.put("day", m_DAY);
            sqLiteDatabase.update("generalinfo", cv,
                    "id = 1", null);
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }
}
