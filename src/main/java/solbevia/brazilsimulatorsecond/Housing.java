/*
 * Runs the main game screen: it shows money, population, popularity and the date, lets the player
 * tune six housing-service ratings, and drives a day-by-day simulation clock. onResume reloads the
 * general state from SQLite. When the saved mode is play or double speed, RecoverTimer schedules a
 * java.util.Timer task that advances one day per tick on a background thread. Each tick consults
 * the event, economy and war helpers and then posts every view change and dialog to the main
 * thread through uiHandler. onPause cancels that timer and writes the state back, so the database
 * row carries the game between pauses. Rating changes are only staged in running totals until the
 * player confirms or cancels them in onClickBottom.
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
import android.widget.RelativeLayout;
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
 * Activity that holds all game state for this screen as fields. The timer task, the main-thread
 * runnables and the dialog listeners all read and write these same fields, so money, population
 * and popularity are shared between the timer thread and the main thread.
 */
public class Housing extends Activity{

    private final String TAG = "Housing";
    private Context m_Context;
    /**
     * Set before moving to another screen of the app (back, shop, help, restart). onPause then
     * skips the pause command to the audio service and onDestroy leaves the service running.
     * onResume clears the flag again once it has been checked.
     */
    private boolean m_ButtonBackTouch = false;
    /**
     * Speed mode flags. Every code path that changes them leaves exactly one set to true. They
     * pick the tick interval in RecoverTimer and are stored as buttonindex 1, 2 or 3 by
     * RecordMainData.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    /**
     * Created while the activity is built on the main thread, so the no-argument constructor binds
     * it to the main looper. The timer task uses it to bring view updates and dialogs back onto
     * the UI thread.
     */
    final private Handler uiHandler = new Handler();
    /**
     * Money and population are BigDecimal and are stored in the database as their toString text,
     * so reloading gives back the same decimal value.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    public BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Population added on each tick. It is replaced by the PopulationRegulation rate on the first
     * tick and reloaded from the database on resume.
     */
    private float m_POPULATION_PLUS = 50;
    /**
     * Daily income added to m_MONEY on each tick. A negative value is shown without the plus sign,
     * and confirmed rating changes are added to it in onClickBottom.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * Percentage clamped to 0..100 in RecoverTimer and initStartData. Falling to 1 or below ends
     * the game in the tick's UI runnable.
     */
    public float m_POPULARITY = 50;
    /**
     * m_MONTH is zero-based like Calendar.MONTH, and display code adds one. For example, m_MONTH 0
     * is shown as month 01.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    /**
     * Tick counter for the news line. Starting at 2 makes the very first tick produce news; after
     * that, news appears on every third tick.
     */
    private int m_CountForNews = 2;
    private TextView m_TV_Money, m_TV_Population, m_TV_Popularity, m_DATE_TV, m_NEWS_TV;
    private Calendar m_calendar;
    private Timer myTimer;
    /**
     * Groups thousands with no decimal places. Used for the staged cost and the disaster figures.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV, m_Smile;
    private TextView m_Cost;
    private Button m_Okay, m_Cancel;
    private String m_city;
    private String[] nameCountry;
    /**
     * Popularity change per rating step. Moving a bar by one star stages plus or minus 0.3, for
     * example 3 to 4 adds 0.3 and 3 to 2 subtracts 0.3.
     */
    private float m_POPULARITY_FOR_RATING = 0.3f;
    /**
     * Industry helpers are created lazily on the first timer tick and updated on every tick.
     * onPause saves each one only if it exists.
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
    //ПОЛОМКИ В РЕСУРСАХ
    private RatingBar m_energo, m_voda, m_lift, m_musor, m_uborka, m_prydvorova;
    /**
     * Current value of each rating bar as last seen by its listener, or as loaded or restored from
     * the database. The change listeners diff the new rating against these and then overwrite
     * them.
     */
    private float m_Rating_energo = 3, m_Rating_voda = 2.5f, m_Rating_lift = 2.5f, m_Rating_musor = 3, m_Rating_uborka = 3, m_Rating_prydvorova = 2.5f;
    /**
     * Daily cost of one rating step for each service. Lowering a bar by one star adds this amount
     * to the staged change; raising it subtracts it.
     */
    public static final float m_Cost_energo = 790, m_Cost_voda = 600, m_Cost_lift = 360, m_Cost_musor = 480, m_Cost_uborka = 920, m_Cost_prydvorova = 890;
    //ДИСАСТЕР
    private Disaster m_Disaster;
    //ТАБХОСТ
    private HousingSecond m_HS;
    //АДВАЙСЕР
    private Adviser m_Adviser = null;
    //парметры
    private Parametrs m_parametrs;
    /**
     * True only when onCreate finds no housingrating row. That makes initBD insert instead of
     * update, and initBD clears the flag after the insert.
     */
    private boolean m_FirstLaunch = false;
    //ДАННЫЕ ДЛЯ МИНУС ИЛИ ПЛЮС СРЕДСТВ
    private int m_PRICE_CHANGES = 0;
    //ДАННЫЕ ДЛЯ МИНУС ИЛИ ПЛЮС РЕЙТИНГА
    private float m_POPULARITY_CHANGES = 0;
    //ГЕНШТАБ  + ЗАБАСТОВКИ  + ВОССТАНИЯ
    private Manifestation m_Manifestation;
    /**
     * Manifestation and Zabastovka are rebuilt in every initStartData call with the current income
     * and city. They must exist before RecoverTimer runs, because the tick uses them without null
     * checks, unlike the lazily created helpers below.
     */
    private Zabastovka m_Zabastovka;
    /**
     * Created once on the first tick, using the population at that moment. Its coefficient is
     * subtracted from popularity on every tick.
     */
    private PopularityDrop m_PopularityDrop;
    /**
     * Built once on the first tick and handed to AttackUs, so its data is generated a single time
     * per activity instance.
     */
    private GeneralStaffArmy m_GeneralStaffArmy;
    //ATTACK US
    private AttackUs m_AttackUs;
    //СТИХИЙНЫЕ БЕДСТВИЯ
    private Epidemic m_Epidemic;
    /**
     * Always shows one decimal place, e.g. popularity 50 as 50.0 and a population of 196 million
     * as 196.0.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    //premium ad
    private PremiumShop m_PremiumShop;
    //РЕГУЛИРОВКА НАСЕЛЕНИЯ
    private PopulationRegulation m_PopulationRegulation;
    //ДИАЛОГ ОПОВЕЩЕНИЯ
    private DialogHelpMinRes m_DialogHelpMinRes;

    /**
     * Ad button animation; it stays null if the GIF resource fails to load. It starts stopped and
     * is played one loop at a time by repeatAnimation.
     */
    private GifDrawable adAnimation;
    /**
     * True until repeatAnimation first starts the drawable. After that, only reset is needed to
     * replay it.
     */
    private boolean animationPaused = false;
    /** The ad animation countdown timer. */
    private CountDownTimer animationCountDownTimer;

    /**
     * Builds the screen once: fullscreen window, ad button, audio start, two tabs, header help
     * dialogs and the six rating bars. Saved ratings are applied to the bars before their
     * listeners are attached, so loading them stages no cost. The game state itself is loaded
     * later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the platform throws if this
        // comes later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display on while this screen is shown, since the clock only advances between
        // onResume and onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.housing);
        m_Context = this;

        GifImageView gifImageView = (GifImageView) findViewById(R.id.adButton);
        adAnimation = null;
        try {
            // In this GIF library, a loop count of 0 means loop without end. The drawable is
            // stopped at once, so it stays still until repeatAnimation starts it.
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifImageView.setImageDrawable(adAnimation);
        // Tapping the ad opens the shop with the extra type set to 1.
        gifImageView.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            Intent premiumIntent = new Intent(m_Context, Shop.class);
            premiumIntent.putExtra("type", 1);
            m_Context.startActivity(premiumIntent);
        }});
        // Without a network connection, the ad button and the view beside it are hidden and the
        // replay countdown is never started.
        if (!Connectivity.isConnected(m_Context)) {
            gifImageView.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            startTimer();
        }

        // Default city list from resources. initStartData overwrites it with the stored value when
        // a saved game exists.
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);

        // Sends the start command to the audio service. Up to API level O_MR1 the service is
        // started directly; on newer levels the same startService call is posted to the main
        // looper with a one-second delay. onPause, onResume and the music toggle send their
        // commands the same way.
        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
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

                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(r, 1000);
                }
            });

        }

        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before tabs are added when the TabHost is found by id rather than
        // hosted by a TabActivity.
        tabHost.setup();

        TabHost.TabSpec tab1 = tabHost.newTabSpec("tag1");
        tab1.setIndicator(getResources().getString(R.string.tabwidget1));
        tab1.setContent(R.id.linearLayout);
        tabHost.addTab(tab1);

        TabHost.TabSpec tab2 = tabHost.newTabSpec("tag2");
        tab2.setIndicator(getResources().getString(R.string.tabwidget2));
        tab2.setContent(R.id.linearLayout2);
        tabHost.addTab(tab2);

        tabHost.setCurrentTabByTag("tag1");

        // tab height and title colours
        for(int i=0; i < tabHost.getTabWidget().getTabCount(); i++) {
            // Converts 30 dp to pixels for each tab, e.g. density 2.0 gives 60 px.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // The first tab is selected at start, so its title gets the white colour and the other
            // title the inactive colour. The change listener below swaps the two colours.
            if(i==0)
                tv.setTextColor(Color.parseColor("#ffffff"));
            else tv.setTextColor(Color.parseColor("#00899a"));
        }

        final RelativeLayout MainLayout = (RelativeLayout) findViewById(R.id.linearLayout2);
        // Captured so the anonymous listener can pass the activity itself to HousingSecond.
        final Housing m_Housing = this;
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String arg0) {
                // Every switch to the second tab builds a fresh HousingSecond on the second layout
                // and loads its buildings and texts. Switching back saves it. The tick keeps
                // refreshing it whenever m_HS is set.
                if ("tag2".equals(arg0)) {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));

                    // A new instance replaces any earlier one, so the last instance created is the
                    // one saved in onPause.
                    m_HS = new HousingSecond(m_Context, MainLayout, m_Housing);
                    m_HS.UpdateDataBuilding();
                    m_HS.UpdateDataText();
                } else {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));

                    if (m_HS != null)
                        m_HS.SaveDataToBD();
                }
            }
        });

        // Settings holder read later for the music, map and economy-dialog switches.
        m_parametrs = new Parametrs(m_Context);

        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        // Tapping each header value opens a short help message; the three dialogs differ only in
        // their text.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder show = new AlertDialog.Builder(m_Context);
                show.setMessage(getResources().getString(R.string.help24));
                show.show();
            }
        });
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder show = new AlertDialog.Builder(m_Context);
                show.setMessage(getResources().getString(R.string.help25));
                show.show();
            }
        });
        m_TV_Population.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder show = new AlertDialog.Builder(m_Context);
                show.setMessage(getResources().getString(R.string.help26));
                show.show();
            }
        });
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        m_energo = (RatingBar) findViewById(R.id.ratingBar);
        m_voda = (RatingBar) findViewById(R.id.ratingBar1);
        m_lift = (RatingBar) findViewById(R.id.ratingBar2);
        m_musor = (RatingBar) findViewById(R.id.ratingBar3);
        m_uborka = (RatingBar) findViewById(R.id.ratingBar5);
        m_prydvorova = (RatingBar) findViewById(R.id.ratingBar4);

        // Loads the saved rating row. If the table is empty, this is a first launch, and initBD
        // inserts the field defaults as that row.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor curhousingrating = db.query("housingrating", null, null, null, null, null, null);

        if (curhousingrating != null && curhousingrating.getCount()>0 && curhousingrating.moveToFirst()) {
            m_Rating_energo = curhousingrating.getFloat(curhousingrating.getColumnIndex("energo"));
            m_energo.setRating(m_Rating_energo);
            m_Rating_voda = curhousingrating.getFloat(curhousingrating.getColumnIndex("voda"));
            m_voda.setRating(m_Rating_voda);
            m_Rating_lift = curhousingrating.getFloat(curhousingrating.getColumnIndex("lift"));
            m_lift.setRating(m_Rating_lift);
            m_Rating_musor = curhousingrating.getFloat(curhousingrating.getColumnIndex("musor"));
            m_musor.setRating(m_Rating_musor);
            m_Rating_uborka = curhousingrating.getFloat(curhousingrating.getColumnIndex("uborka"));
            m_uborka.setRating(m_Rating_uborka);
            m_Rating_prydvorova = curhousingrating.getFloat(curhousingrating.getColumnIndex("prydvorova"));
            m_prydvorova.setRating(m_Rating_prydvorova);
        } else {
            m_FirstLaunch = true;
            initBD();
        }
        if (curhousingrating != null)
            curhousingrating.close();

        // Confirm, cancel, cost and face stay hidden until a bar moves; each rating listener shows
        // them again.
        HideMenuLower(true);
        // Stages the cost of moving this bar: the old rating minus the new one, times the step
        // cost. Dragging 3 to 2 adds (3-2)*790 = 790; then 2 to 2.5 adds (2-2.5)*790 = -395,
        // leaving 395, the same as going 3 to 2.5 directly. The int compound assignment drops any
        // fraction. The other five listeners follow the same steps with their own costs.
        m_energo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_energo - rating) * m_Cost_energo;
                m_POPULARITY_CHANGES += (rating - m_Rating_energo) * m_POPULARITY_FOR_RATING;
                // A total of zero or more (money saved) and a negative total (extra spending) get
                // different text colours.
                if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                // Picks the face image by building its resource name; getIdentifier returns 0 when
                // no mipmap has that name.
                String UriR = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resId = m_Context.getResources().getIdentifier(UriR, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resId);
                // Shown per day, e.g. 790 becomes 790/ followed by the day label.
                String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(text);

                // Storing the bar's value makes the next move diff against this position rather
                // than the confirmed one, which keeps the staged total additive.
                m_Rating_energo = m_energo.getRating();
                HideMenuLower(false);
            }
        });
        // Same staging as the first bar, at 600 per star.
        m_voda.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_voda - rating) * m_Cost_voda;
                m_POPULARITY_CHANGES += (rating - m_Rating_voda) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String UriR = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resId = m_Context.getResources().getIdentifier(UriR, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resId);
                String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(text);

                m_Rating_voda = m_voda.getRating();
                HideMenuLower(false);
            }
        });
        // Same staging, at 360 per star.
        m_lift.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_lift - rating) * m_Cost_lift;
                m_POPULARITY_CHANGES += (rating - m_Rating_lift) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String UriR = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resId = m_Context.getResources().getIdentifier(UriR, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resId);
                String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(text);

                m_Rating_lift = m_lift.getRating();
                HideMenuLower(false);
            }
        });
        // Same staging, at 480 per star.
        m_musor.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_musor - rating) * m_Cost_musor;
                m_POPULARITY_CHANGES += (rating - m_Rating_musor) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String UriR = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resId = m_Context.getResources().getIdentifier(UriR, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resId);
                String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(text);

                m_Rating_musor = m_musor.getRating();
                HideMenuLower(false);
            }
        });
        // Same staging, at 920 per star; raising this bar from 3 to 4 stages -920.
        m_uborka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_uborka - rating) * m_Cost_uborka;
                m_POPULARITY_CHANGES += (rating - m_Rating_uborka) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String UriR = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resId = m_Context.getResources().getIdentifier(UriR, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resId);
                String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(text);

                m_Rating_uborka = m_uborka.getRating();
                HideMenuLower(false);
            }
        });
        // Same staging, at 890 per star.
        m_prydvorova.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_prydvorova - rating) * m_Cost_prydvorova;
                m_POPULARITY_CHANGES += (rating - m_Rating_prydvorova) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String UriR = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resId = m_Context.getResources().getIdentifier(UriR, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resId);
                String text = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(text);

                m_Rating_prydvorova = m_prydvorova.getRating();
                HideMenuLower(false);
            }
        });
    }

    /**
     * Rewinds and stops the ad so it is still when the screen returns. The countdown is not
     * cancelled here, so it keeps replaying the animation every ten seconds.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * Repeat the ad animation.
     *
     */
    public void repeatAnimation() {
        // The first call starts the stopped drawable. Loop count 1 followed by reset then makes
        // each call play the GIF once from its first frame.
        if (this.animationPaused) {
            this.animationPaused = false;
            this.adAnimation.start();
        }
        this.adAnimation.setLoopCount(1);
        this.adAnimation.reset();
    }

    /**
     * Start timer for repeating ad animation.
     */
    private void startTimer() {
        // The null check keeps a second call from creating another countdown.
        if (animationCountDownTimer == null) {
            // Every 10 seconds the ad animation is replayed once, and the countdown then restarts
            // itself, so it loops until the activity is destroyed.
            animationCountDownTimer = new CountDownTimer(10000, 500) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    repeatAnimation();
                    animationCountDownTimer.start();
                }
            }.start();
        }
    }

    /**
     * super finishes this screen; the flag marks the exit as in-app so audio keeps playing, and
     * then the main menu opens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        Intent mainintent = new Intent(m_Context, MainActivity.class);
        startActivity(mainintent);
    }

    /**
     * Drops queued UI runnables so that a tick posted just before destruction never touches views
     * or shows dialogs. The audio service is stopped only when the exit was not an in-app
     * navigation.
     */
    public void onDestroy () {
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null)
            animationCountDownTimer.cancel();
        if (!m_ButtonBackTouch) { //только когда кнопка не нажата и программа в фоновом режиме
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }

    /**
     * Sends pause to the audio service unless leaving for another screen of the app. It then
     * cancels the clock, so no further ticks are scheduled, and saves the general state, every
     * industry helper created so far and the second tab.
     */
    protected void onPause() { //нужно сохранять все данные.
        super.onPause();
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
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

                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(r, 1000);
                    }
                });
            }
        }

        // A cancelled java.util.Timer cannot schedule again, which is why onResume and the speed
        // buttons always create a new one.
        if (myTimer != null)
            myTimer.cancel();
        myTimer = null;

        // Saved after the timer is cancelled, so no new tick is started while the fields are
        // written.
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
        if (m_HS != null)
            m_HS.SaveDataToBD();
        Log.e(TAG, "ONPAUSE");
    }

    /**
     * Mirror of onPause: resumes audio unless returning from in-app navigation, reloads state from
     * the database and restarts the clock when the saved mode is play or double speed.
     */
    protected void onResume() {
        super.onResume(); //нужно загружать все данные.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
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

                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(r, 1000);
                    }
                });
            }
        }
        // Cleared after its single check, so the next pause is treated as leaving the app again.
        m_ButtonBackTouch = false;
        // A fresh Timer is created even in pause mode. The play and double-speed buttons replace
        // it before scheduling.
        myTimer = new Timer();

        // Must run before RecoverTimer, because it builds m_calendar, m_Manifestation and
        // m_Zabastovka, which the tick uses without null checks.
        initStartData();
        if (m_play || m_doubleplay) RecoverTimer();
    }

    /**
     * Schedules the simulation tick on myTimer: the first run is immediate, then every 3000 ms in
     * play mode or every 1000 ms at double speed. Each tick computes its results on the timer
     * thread, captures them in final locals, and posts one runnable to the main thread. That
     * runnable updates the views, applies event penalties and shows dialogs. Callers must create
     * myTimer and run initStartData first.
     */
    private void RecoverTimer() {
        final Housing activity = this;
        long timeTiming = 3000;
        if (m_doubleplay) timeTiming = 1000;
        myTimer.schedule(new TimerTask() { // Определяем задачу
            @Override
            public void run() {
                // Building each BigDecimal from the decimal string, e.g. 1000.0 or 50.0, adds the
                // value as printed rather than its binary expansion.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Calendar rolls over month and year, e.g. adding one day to the last day of a
                // month gives day 1 of the next month.
                m_calendar.add(Calendar.DAY_OF_MONTH, 1);
                String PLUSorMINUS =" (+";
                // A negative income already carries its minus sign, so only the opening bracket is
                // added.
                if (m_PLUSPLUS<0) PLUSorMINUS =" (";

                // Created once; its shop flags pin popularity, block disasters and block wars
                // further down.
                if(m_PremiumShop == null) m_PremiumShop = new PremiumShop(m_Context);

                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUSorMINUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // This divide overload takes a rounding mode (4 is half-up) and keeps the
                // dividend's scale. So 196075347 gives 196, and once a tick has added 50.0 the
                // one-decimal scale gives, e.g., 196.1.
                BigDecimal readablePopulation = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String POPULATION = DF_For_Popularity.format(readablePopulation) + " " +  getResources().getString(R.string.amount40);

                // Created once with the population at that moment; UpdatePopularity runs only on
                // that first creation.
                if(m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }

                // The drop is applied before clamping. A premium rating purchase pins the value at
                // 100 whatever the drop.
                m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();

                if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
                    m_POPULARITY = 100;
                if (m_POPULARITY < 0)
                    m_POPULARITY = 0;
                // Formatted here after clamping; event penalties applied in the UI runnable show
                // only on the next tick.
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                // Calendar.MONTH is zero-based, hence the +1. Day and month are padded to two
                // digits, e.g. day 5 of month index 0 becomes 05.01.
                int m = m_calendar.get(Calendar.MONTH) + 1;
                String DAY, MONTH;
                if(m_calendar.get(Calendar.DAY_OF_MONTH) < 10) DAY = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                else DAY = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                if(m < 10) MONTH = "0" + String.valueOf(m);
                else MONTH = String.valueOf(m);

                final String formattedDate = DAY + "." +
                        MONTH + "." +
                        m_calendar.get(Calendar.YEAR);

                // The fields mirror the calendar so that onPause can store the current date.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                // The same half-up overload at the population's scale: 196075347/50000 = 3921.5069
                // rounds to 3922, which is passed to the news generator.
                final int SubjectWorker = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                int CalendarMonth = m_calendar.get(Calendar.MONTH) + 1;
                String news1 = "";
                if(m_CountForNews==2) {
                    news1 = new MainNews(m_Context, m_city, SubjectWorker, m_DAY, CalendarMonth).getNews();
                    m_CountForNews = 0;
                } else m_CountForNews++;
                final String news = news1;

                // Refreshes the second tab's data on this thread; its texts are refreshed in the
                // posted runnable.
                if(m_HS != null) m_HS.UpdateDataBuilding();

                // Created on the first tick only. The rate it gives replaces m_POPULATION_PLUS,
                // which is then saved with the rest of the state.
                if(m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                if (m_DialogHelpMinRes == null)
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                // The popularity warning is armed once when popularity falls below 30, and its
                // dialog is shown from the UI runnable. The latch is released only above 30, so
                // hovering around the threshold does not repeat the warning; at exactly 30 neither
                // branch changes the latch.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                if (m_POPULARITY > 30)
                    m_DialogHelpMinRes.SetPopularity(0);
                // The same one-shot latch for population below MyApplication.PopulationForMinimum.
                // It is released only when the population is strictly above that value.
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);

                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0)
                    m_DialogHelpMinRes.SetPopulation(0);

                if (m_Adviser == null)
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                // The chance is rolled here and the advice is looked up on this thread; the advice
                // dialog itself is shown from the UI runnable.
                final boolean statusAdviser = m_Adviser.GetProbability();
                if (statusAdviser) {
                    m_Adviser.SearchId();
                }

                // Each industry helper is built once with the current date and the activity, then
                // updated on every tick. The returned flag later decides whether its information
                // dialog appears.
                if (m_CID == null)
                        m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EPD == null)
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_ED == null)
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FMD == null)
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FID == null)
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FUID == null)
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_GID == null)
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_LID == null)
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MEDD == null)
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MLID == null)
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_NFD == null)
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_TID == null)
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                //Случайные события
                m_Manifestation.GetProbability();
                // Probability is rolled first, then GetEvent reports whether a manifestation
                // fires. The message is prepared here; the dialog and its costs are applied on the
                // UI thread.
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean) m_Manifestation.GetString();

                m_Zabastovka.GetProbability();
                // Strike follows the same roll, check and prepare order as the manifestation.
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) m_Zabastovka.GetString();

                //СТИХИЙНЫЕ БЕДСТВИЯ
                if (m_Epidemic == null) m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                // The epidemic helper is created with the income at that moment. Its outcome is
                // checked in the UI runnable through statusEpidemic.
                m_Epidemic.GetProcent();

                final boolean disaster;
                // The disaster chance is computed only while m_Procent is still 0 and disasters
                // are not disabled by a shop purchase. The same shop flag also blocks the roll
                // below.
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                if (m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability()) disaster = true;
                else disaster = false;
                // Results are final locals so the posted runnable can capture them. When no
                // disaster occurs they get neutral values, and the empty city array is never
                // indexed, because the dialog block runs only when disaster is true.
                final String[] cities;
                final int rand;
                final String titledisaster;
                final double costdisaster;
                final int amountdisaster;
                final float disasterpopulartity;

                if (disaster) {
                    // The disaster cost scales with the current daily income passed in.
                    costdisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    amountdisaster = m_Disaster.AmountPeople();
                    titledisaster = m_Disaster.getTitle();
                    disasterpopulartity = m_Disaster.getPopularity();

                    Random r = new Random();
                    // m_city holds a comma-separated list, and one entry is chosen at random as
                    // the disaster location.
                    cities = m_city.split(",");
                    rand = r.nextInt(cities.length);
                } else {
                    costdisaster = 0;
                    amountdisaster = 0;
                    titledisaster = null;
                    disasterpopulartity = 0;
                    cities = new String[0];
                    rand = 0;
                }

                //ИДЁТ ПОД ОДНОЙ АРМИЕЙ, ЧТОБЫ НЕ ГЕНЕРИРОВАТЬ ЕЁ 1000 РАЗ.
                if (m_GeneralStaffArmy == null) {
                    // GeneralStaffArmy receives a one-based month, while AttackUs below receives
                    // the zero-based m_MONTH.
                    int month = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month, m_YEAR);
                }
                //ATTACK US
                if (m_AttackUs == null)
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                // The date is copied into AttackUs on every tick, although the helper itself is
                // created only once.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                final int index;
                final boolean warstatus, dogovorstatus, warwin;

                // An attack is rolled only when wars are not disabled by the shop. If no valid
                // country is picked, there is no war. If the attacker has a treaty, there is a
                // defence with no fight. Otherwise AttackCountry decides win or loss.
                if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()) {
                    index = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(index)) {
                        warstatus = true;
                        dogovorstatus = m_AttackUs.CheckCountryDogovor(index);
                        if (!dogovorstatus) warwin = m_AttackUs.AttackCountry(index);
                        else warwin = false;
                    } else {
                        warstatus = false;
                        dogovorstatus = false;
                        warwin = false;
                    }
                } else {
                    index = 0;
                    warstatus = false;
                    dogovorstatus = false;
                    warwin = false;
                }

                // Everything in this runnable runs on the main thread, in the order written:
                // header texts first, then event penalties and dialogs, then the two game-over
                // checks, which see the penalties applied just before them.
                uiHandler.post(new Runnable() {
                    @Override public void run() {
                        if(m_HS != null)
                        m_HS.UpdateDataText();

                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        if (m_POPULARITY < 30) m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0) m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        m_DATE_TV.setText(formattedDate);
                        // The news line changes only on ticks that produced news; other ticks keep
                        // the previous text.
                        if (!news.equals("")) m_NEWS_TV.setText(news);
                        if (manifestBoolean) {
                            m_Manifestation.ShowDialog();
                            // A manifestation costs money and popularity; the strike below costs
                            // only popularity.
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY -= m_Manifestation.GetPopularity();
                        }
                        if (m_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY -= m_Zabastovka.GetPopularity();
                        }
                        // Each one-shot show flag is cleared before its dialog opens, so the next
                        // tick does not show it again.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        if (statusAdviser) m_Adviser.GetDialogAdvice();
                        // The dialog and all three penalties apply when statusEpidemic is false.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY -= m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // Industry information dialogs appear only when the economy-dialog setting
                        // is on. The setting does not affect the updates already done on the timer
                        // thread.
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
                        }
                        // A treaty only shows the defence dialog. A win costs only the war-dead
                        // count. A loss costs a death toll and MyApplication.ProcentForWar
                        // popularity, and also removes all money.
                        if (warstatus) {
                            if (dogovorstatus)
                                m_AttackUs.DialogDefense(nameCountry[index]);
                            else if (warwin) {
                                m_AttackUs.DialogWin(nameCountry[index]);
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            } else {
                                m_AttackUs.DialogLose(nameCountry[index]);
                                // Subtracting the value from itself sets money to zero.
                                m_MONEY = m_MONEY.subtract(m_MONEY);
                                m_POPULARITY -= MyApplication.ProcentForWar;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }
                        if (disaster) { //Появилось стихийное бедствие
                            final float disasterPopulartity = disasterpopulartity;
                            final Dialog blankPolice;
                            // Disaster choice dialog. button21 and cancelling (for example with
                            // back, since outside touches are disabled) both accept the loss of
                            // popularity and people. button22 pays the cost and gains the same
                            // amount of popularity instead. Each path applies only its own
                            // outcome.
                            blankPolice =new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            final LinearLayout layout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster, null, false);

                            Rect displayRectangle = new Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            // The minimum width is 60% of the visible window, e.g. 1080 px gives
                            // 648 px.
                            layout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));

                            TextView titleTV = (TextView) layout.findViewById(R.id.textView224);
                            titleTV.setText(titledisaster);

                            TextView locationdisaster = (TextView) layout.findViewById(R.id.textView230);
                            locationdisaster.setText(String.format(m_Context.getResources().getString(R.string.disaster1), cities[rand]));

                            TextView amountTV = (TextView) layout.findViewById(R.id.textView232);
                            amountTV.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(amountdisaster)));

                            TextView costTV = (TextView) layout.findViewById(R.id.textView234);
                            costTV.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(costdisaster)));

                            layout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Accepting costs both the popularity and the people counted
                                    // by the helper.
                                    m_POPULARITY -= disasterPopulartity;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(amountdisaster)));
                                    blankPolice.dismiss();
                                }});
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY -= disasterPopulartity;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(amountdisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            layout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Paying subtracts the cost computed on the timer thread from
                                    // the current money, even if that drives it negative.
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(costdisaster)));
                                    m_POPULARITY += disasterPopulartity;
                                    blankPolice.dismiss();
                                }});
                            blankPolice.setContentView(layout);
                            // The dialog is shown only while the activity is not finishing; any
                            // exception from show is ignored.
                            try {
                                if (!(((Activity) m_Context).isFinishing()))
                                    blankPolice.show();
                            } catch (Exception e) {
                            }

                        }
                        // Stops the clock and shows a message with no buttons, so the reset in its
                        // cancel listener runs when the player cancels that message.
                        if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose))<0) {  //"5,000,000"
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer!=null)
                                myTimer.cancel();
                            myTimer = null;

                            AlertDialog.Builder show = new AlertDialog.Builder(m_Context);
                            show.setMessage(getResources().getString(R.string.buntypopulation));
                            show.setOnCancelListener(new DialogInterface.OnCancelListener() {public void onCancel(DialogInterface dialog) {
                                // Resets the fields, closes and deletes the whole database, marks
                                // the exit as in-app so audio continues, and relaunches the app's
                                // launch activity with CLEAR_TOP.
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

                                if (myTimer!=null)
                                    myTimer.cancel();
                                myTimer = null;

                                // The helper's open database is closed before deleteDatabase
                                // removes the file.
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");

                                m_ButtonBackTouch = true;

                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName() );
                                mStartActivity.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mStartActivity);
                            }
                            });
                            try {
                                if (! ((Activity)m_Context).isFinishing()) show.show();
                            } catch (Exception e) {
                            }
                        }
                        // Popularity at or below 1 ends the game through two chained messages.
                        // Cancelling the first opens the second, and cancelling the second
                        // performs the same reset and relaunch as a population loss.
                        if (m_POPULARITY <= 1) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                            if (myTimer!=null)
                                myTimer.cancel();
                            myTimer = null;

                            AlertDialog.Builder show = new AlertDialog.Builder(m_Context);
                            show.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            show.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder showSecond = new AlertDialog.Builder(m_Context);
                                    showSecond.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    showSecond.setOnCancelListener(new DialogInterface.OnCancelListener() {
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

                                            if (myTimer!=null)
                                                myTimer.cancel();
                                            myTimer = null;

                                            DBHelper.getInstance(m_Context).close();
                                            deleteDatabase("DBBrazilSecond");

                                            m_ButtonBackTouch = true;
                                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName() );
                                            mStartActivity.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }});
                                    try {
                                        if (! ((Activity)m_Context).isFinishing()) showSecond.show();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            try {
                                if (! ((Activity)m_Context).isFinishing()) show.show();
                            } catch (Exception e) {
                            }
                        }
                    } });
            }}, 0, timeTiming);
    }

    /**
     * Click handler for the header controls, dispatched by view id: shop, settings dialog and the
     * three speed buttons. Each speed button does nothing if its mode is already active. Play and
     * double speed cancel the old timer, create a new one and reschedule, so the new interval
     * takes effect at once with an immediate tick.
     */
    public void TopMenu (View view) {
        switch (view.getId()) {

            case R.id.imageView21:
                // Flagged as in-app navigation so that the pause in onPause does not pause the
                // audio.
                m_ButtonBackTouch = true;
                Intent premiumIntent = new Intent(m_Context, Shop.class);
                startActivity(premiumIntent);
            break;

            case R.id.imageView:
                final Housing activity = this;
                final Dialog seconddialog;
                seconddialog =new Dialog(m_Context);
                seconddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final LinearLayout seconddialoglayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialogsettings, null, false);

                // Restart asks for confirmation in a second dialog. Confirming with button22
                // resets every field, including money, deletes the database and relaunches the
                // app; button21 only closes the dialog.
                Button restartgame = (Button) seconddialoglayout.findViewById(R.id.button10);{restartgame.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        seconddialog.dismiss();

                        final Dialog blankPolice;
                        blankPolice = new Dialog(m_Context);
                        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final LinearLayout layout = (LinearLayout)  LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null, false);

                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                        TextView TVrestart = (TextView) layout.findViewById(R.id.textView230);
                        TVrestart.setText(getResources().getString(R.string.restartmsg));

                        layout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Unlike the game-over resets, the restart also zeroes money.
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

                                if (myTimer!=null)
                                    myTimer.cancel();
                                myTimer = null;

                                // The database is closed before its file is deleted, as in the
                                // game-over paths.
                                DBHelper.getInstance(m_Context).close();
                                deleteDatabase("DBBrazilSecond");

                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(mStartActivity);
                                // Dismissed after startActivity so that the dialog does not stay
                                // attached to this window.
                                blankPolice.dismiss();
                            }});
                        layout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                blankPolice.dismiss();
                            }});
                        blankPolice.setContentView(layout);
                        blankPolice.show();
                    }
                });}

                // Opens the settings dialog at 80% of the visible width, with toggles for music,
                // map and economy dialogs.
                Button parametrs = (Button) seconddialoglayout.findViewById(R.id.button19);{parametrs.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        seconddialog.dismiss();

                        final Dialog blankPolice;
                        blankPolice = new Dialog(m_Context);
                        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final LinearLayout layout = (LinearLayout)  LayoutInflater.from(m_Context).inflate(R.layout.dialogparametrs, null, false);

                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        layout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic = (ImageView) layout.findViewById(R.id.imageView52);
                        // The icon reflects the stored status: when music is off it shows the off
                        // image, otherwise the layout's default image stays.
                        if (m_parametrs.m_StatusMusic == 0) ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        // Turning music on saves the setting and starts the audio service by the
                        // same delayed path used in onCreate. Turning it off saves the setting and
                        // stops the service.
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
                            if (m_parametrs.m_StatusMusic == 0) {
                                m_parametrs.ChangeMusicStatus(1);
                                ButtonMusic.setImageResource(R.mipmap.icon_music_on);

                                final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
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

                                            Handler h = new Handler(Looper.getMainLooper());
                                            h.postDelayed(r, 1000);
                                        }
                                    });
                                }
                            } else {
                                m_parametrs.ChangeMusicStatus(0);
                                ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                                stopService(new Intent(activity, BackgroundAudioService.class));
                            }
                        }});
                        final ToggleButton ButtonMap = (ToggleButton) layout.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap == 1) ButtonMap.setChecked(true);
                        // Map and economy-dialog toggles flip the stored status from its current
                        // value and mirror it on the button. The economy status is read by each
                        // tick before showing industry dialogs.
                        ButtonMap.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
                            if (m_parametrs.m_StatusMap == 0) {
                                m_parametrs.ChangeMapStatus(1);
                                ButtonMap.setChecked(true);
                            }
                            else {
                                m_parametrs.ChangeMapStatus(0);
                                ButtonMap.setChecked(false);
                            }
                        }
                        });
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) layout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy==0) ButtonDialogEconomy.setChecked(false);
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
                            if (m_parametrs.m_StatusDialogEconomy==0) {
                                m_parametrs.ChangeDialogEconomyStatus(1);
                                ButtonDialogEconomy.setChecked(true);
                            }
                            else {
                                m_parametrs.ChangeDialogEconomyStatus(0);
                                ButtonDialogEconomy.setChecked(false);
                            }
                        }
                        });

                        blankPolice.setContentView(layout);
                        blankPolice.show();
                    }
                });}

                // Help is flagged as in-app navigation so the audio keeps playing while it is
                // open.
                Button help = (Button) seconddialoglayout.findViewById(R.id.button11);{help.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        seconddialog.dismiss();
                        m_ButtonBackTouch = true;
                        Intent HelpIntent = new Intent(m_Context, Help.class);
                        startActivity(HelpIntent);
                    }
                });}

                // Opens an external page in the browser.
                seconddialoglayout.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        seconddialog.dismiss();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-game-page"));
                        startActivity(browserIntent);
                    }});

                seconddialoglayout.findViewById(R.id.button193).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        seconddialog.dismiss();

                        // Tries the store app's market: scheme first and falls back to the web
                        // listing when no activity can handle that scheme.
                        final String appName = "solbevia.brazilprosimulatorsecond";
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                        }
                    }
                });

                // Opens the developer's app list in the browser.
                seconddialoglayout.findViewById(R.id.button12).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        seconddialog.dismiss();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                        startActivity(browserIntent);
                    }});

                seconddialog.setContentView(seconddialoglayout);
                seconddialog.show();
            break;

            // Pausing only cancels the timer; the state is not saved until onPause.
            case R.id.pause:
                if (!m_pause) {
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    if (myTimer!=null)
                        myTimer.cancel();
                    myTimer = null;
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
                    if (myTimer!=null)
                        myTimer.cancel();
                    myTimer = null;
                    // Replaced before RecoverTimer, because a cancelled Timer cannot schedule
                    // again.
                    myTimer = new Timer();
                    RecoverTimer();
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
                    if (myTimer!=null)
                        myTimer.cancel();
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
            break;
        }

    }

    /**
     * Reads the single generalinfo row into the fields and refreshes the header. If no row exists,
     * the current field values stay and the views are not touched. It always rebuilds the calendar
     * from m_YEAR, m_MONTH and m_DAY and recreates the manifestation and strike helpers that
     * RecoverTimer depends on.
     */
    private void initStartData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor cur = db.query("generalinfo", null, null, null, null, null, null);
        if (cur != null && cur.getCount()>0 && cur.moveToFirst()) {
            // Money and population are parsed from their stored text, the same form RecordMainData
            // writes.
            m_MONEY = new BigDecimal(cur.getString(cur.getColumnIndex("money")));
            m_PLUSPLUS = cur.getDouble(cur.getColumnIndex("plusplus"));
            m_POPULARITY = cur.getFloat(cur.getColumnIndex("popularity"));
            m_city = cur.getString(cur.getColumnIndex("city"));

            m_POPULATION = new BigDecimal(cur.getString(cur.getColumnIndex("population")));
            m_POPULATION_PLUS = cur.getFloat(cur.getColumnIndex("populationplus"));

            m_YEAR = cur.getInt(cur.getColumnIndex("year"));
            m_MONTH = cur.getInt(cur.getColumnIndex("month"));
            m_DAY = cur.getInt(cur.getColumnIndex("day"));
            // buttonindex follows RecordMainData: 1 is pause, 2 is play, and any other value is
            // double speed.
            int buttonIndex = cur.getInt(cur.getColumnIndex("buttonindex"));

            if (buttonIndex == 1) {
                m_pause = true;
                m_play = false;
                m_doubleplay = false;
                m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                m_play_IV.setImageResource(R.mipmap.ic_play);
                m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            } else if (buttonIndex == 2) {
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

            String PLUSorMINUS =" (+";
            if (m_PLUSPLUS<0) PLUSorMINUS =" (";
            // Clamped on load as in the tick, e.g. a stored 105 shows as 100.0 and a stored -2 as
            // 0.0.
            if (m_POPULARITY < 0) m_POPULARITY = 0;

            if (m_PremiumShop == null) m_PremiumShop = new PremiumShop(m_Context);
            if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) m_POPULARITY = 100;

            final String SPEND = MyApplication.foundStringNumber(m_MONEY) + PLUSorMINUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
            BigDecimal readablePopulation = m_POPULATION.divide(new BigDecimal("1000000"), 4);
            final String POPULATION = DF_For_Popularity.format(readablePopulation) + " " + getResources().getString(R.string.amount40);
            final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

            int m = m_MONTH + 1;
            String DAY, MONTH;
            if(m_DAY < 10) DAY = "0" + String.valueOf(m_DAY);
            else DAY = String.valueOf(m_DAY);
            if(m < 10) MONTH = "0" + String.valueOf(m);
            else MONTH = String.valueOf(m);

            String date = DAY + "." +
                    MONTH + "." +
                    m_YEAR;

            m_TV_Money.setText(SPEND);
            m_TV_Population.setText(POPULATION);
            m_TV_Popularity.setText(POPULARITY);
            if (m_POPULARITY < 30) m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
            if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum))<0) m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
            m_DATE_TV.setText(date);
        }
        if (cur != null)
            cur.close();

        // clear() zeroes the time fields, so day arithmetic starts from midnight of the stored day
        // and no current time of day is carried over.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(Calendar.YEAR, m_YEAR);
        m_calendar.set(Calendar.MONTH, m_MONTH);
        m_calendar.set(Calendar.DAY_OF_MONTH, m_DAY);

        // Rebuilt on every resume with the freshly loaded income and city.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Writes the current state into row id 1 of generalinfo inside a transaction. It only updates,
     * so the row must already exist; an update that matches no row changes nothing.
     */
    private void RecordMainData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // The speed mode is encoded as 1 for pause and 2 for play; anything else means double
            // speed, matching initStartData.
            if (m_pause) cv.put("buttonindex", 1);
            else {
                if (m_play) cv.put("buttonindex", 2);
                else cv.put("buttonindex", 3);
            }
            cv.put("money", m_MONEY.toString());
            cv.put("plusplus",m_PLUSPLUS);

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
     * Writes the six current ratings to housingrating: an insert on first launch, otherwise an
     * update of row id 1. Called from onCreate to store the defaults and from onClickBottom after
     * a confirmed change.
     */
    private void initBD(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("energo", m_Rating_energo);
            cv.put("voda", m_Rating_voda);
            cv.put("lift", m_Rating_lift);
            cv.put("musor", m_Rating_musor);
            cv.put("uborka", m_Rating_uborka);
            cv.put("prydvorova", m_Rating_prydvorova);

            // The flag is cleared after the insert, so later calls update the same row instead of
            // adding new ones.
            if (m_FirstLaunch) {
                db.insert("housingrating", null, cv);
                m_FirstLaunch = false;
            } else
                db.update("housingrating", cv, "id = 1", null);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Restores the bars and fields from the saved rating row. setRating fires the change
     * listeners, so the staged totals move again; onClickBottom zeroes them and hides the menu
     * afterwards, which is why that reset follows every branch.
     */
    private void CancelChange() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor curhousingrating = db.query("housingrating", null, null, null, null, null, null);
        if (curhousingrating != null && curhousingrating.moveToFirst()) {
            m_Rating_energo = curhousingrating.getFloat(curhousingrating.getColumnIndex("energo"));
            m_energo.setRating(m_Rating_energo);
            m_Rating_voda = curhousingrating.getFloat(curhousingrating.getColumnIndex("voda"));
            m_voda.setRating(m_Rating_voda);
            m_Rating_lift = curhousingrating.getFloat(curhousingrating.getColumnIndex("lift"));
            m_lift.setRating(m_Rating_lift);
            m_Rating_musor = curhousingrating.getFloat(curhousingrating.getColumnIndex("musor"));
            m_musor.setRating(m_Rating_musor);
            m_Rating_uborka = curhousingrating.getFloat(curhousingrating.getColumnIndex("uborka"));
            m_uborka.setRating(m_Rating_uborka);
            m_Rating_prydvorova = curhousingrating.getFloat(curhousingrating.getColumnIndex("prydvorova"));
            m_prydvorova.setRating(m_Rating_prydvorova);
        }
        if (curhousingrating != null)
            curhousingrating.close();
    }

    /**
     * true hides, and false shows, the confirm and cancel buttons, the staged cost and the face
     * together.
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
     * Confirm (button2) applies staged changes only if the daily income stays positive. For
     * example, income 1000 with the fifth bar raised from 3 to 4.5 stages (3-4.5)*920 = -1380;
     * since 1000 - 1380 = -380, the change is refused with a message and the bars are restored.
     * Cancel (button) restores the saved ratings.
     */
    public void onClickBottom (View view) {
        switch (view.getId()) {
            case R.id.button2:
                if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
                    // Reads the bars, saves them through initBD, then applies the popularity and
                    // income changes.
                    m_Rating_energo = m_energo.getRating();
                    m_Rating_voda = m_voda.getRating();
                    m_Rating_lift = m_lift.getRating();
                    m_Rating_musor = m_musor.getRating();
                    m_Rating_uborka = m_uborka.getRating();
                    m_Rating_prydvorova = m_prydvorova.getRating();
                    initBD();
                    // When the net change saves money, the staged popularity change is scaled by
                    // MyApplication.PopularityCoffRating times 2 before it is applied.
                    if (m_PRICE_CHANGES>0) m_POPULARITY_CHANGES *= MyApplication.PopularityCoffRating*2;
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
                } else {
                    AlertDialog.Builder show = new AlertDialog.Builder(m_Context);
                    show.setMessage(getResources().getString(R.string.moneyranout));
                    show.show();
                    CancelChange();
                }
            break;
            case R.id.button:
                CancelChange();
                break;
        }
        // Reset after either button. This also discards the totals the listeners added while
        // CancelChange restored the bars.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }
}
