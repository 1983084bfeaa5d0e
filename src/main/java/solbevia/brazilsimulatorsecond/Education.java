/*
 * Runs the education screen of a country-management simulation: seven rating bars set spending per
 * area, and a Timer advances the in-game day, money, population and popularity. onCreate builds
 * the tabs and loads the saved ratings. onResume reads the general state from SQLite through
 * initStartData and then starts RecoverTimer, whose tick works on the timer thread and posts
 * display updates and event dialogs through uiHandler. Rating moves build up in m_PRICE_CHANGES
 * and m_POPULARITY_CHANGES until onClickBottom applies or reverts them. onPause stops the timer
 * and writes everything back.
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

public class Education extends Activity {

    private final String TAG =  "Education";

    /**
     * Ten-second countdown that replays the ad GIF each time it finishes. Only startTimer creates
     * it, so it exists only when a connection was present in onCreate, and onDestroy cancels it.
     */
    private CountDownTimer animationCountDownTimer;
    /**
     * Ad button animation, decoded from a drawable resource in onCreate and left null if decoding
     * throws IOException. onStop rewinds it and repeatAnimation replays it.
     */
    private GifDrawable adAnimation;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    private TextView m_DATE_TV, m_NEWS_TV, m_TV_Money, m_TV_Popularity, m_TV_Population;
    private RatingBar m_vnz, m_seredne , m_zagalne, m_doshkolne, m_stypendii, m_books, m_vneshkolnoe;
    private Button m_Cancel, m_Okay;
    private TextView m_Cost;
    private ImageView m_Smile;
    /**
     * Set when the user leaves for another screen of this app (back to the main screen, shop,
     * help, restart). While it is true, onPause and onResume send no pause or resume message to
     * the audio service, and onDestroy leaves the service running. onResume clears it again.
     */
    private boolean m_ButtonBackTouch = false;
    /**
     * The three speed flags: every place that changes them sets exactly one to true.
     * RecordMainData stores them as buttonindex and initStartData restores them. onResume starts
     * ticking only when play or double speed is set.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    /**
     * Built while the activity is constructed on the main thread, so everything posted to it runs
     * there. The timer tick hands all view work and dialogs to it, and onDestroy removes whatever
     * is still queued.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Treasury, held as BigDecimal so repeated daily additions don't build up float error. Each
     * tick adds m_PLUSPLUS, and protest, epidemic, war loss and paid disasters subtract from it.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Starting population, used until initStartData loads the saved value from the generalinfo
     * row; game over and restart set this same literal again.
     */
    public BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Population added on every tick. On the first tick of each activity instance it is replaced
     * by PopulationRegulation.GivePopularity, and later ticks reuse that value.
     */
    private float m_POPULATION_PLUS = 50;
    /**
     * Daily income added to m_MONEY on each tick. A confirmed rating change adds its pending cost
     * to it, so raising spending lowers this figure.
     */
    public double m_PLUSPLUS = 1000;
    /**
     * Popularity in percent. initStartData and every tick clamp it to 0..100, and it is pinned to
     * 100 while the rating premium flag is 1.
     */
    public float m_POPULARITY = 50;
    /**
     * Current in-game date. m_MONTH is zero-based like Calendar.MONTH, so the displayed month adds
     * one, while GeneralStaffArmy.UpdateData receives the one-based month.
     */
    public int m_YEAR = 2016;
    public int m_MONTH = 0;
    public int m_DAY = 1;
    private String m_city;
    /**
     * Scheduler for the simulation tick. It is cancelled and nulled on pause, on game over, on
     * restart and before each speed change, and a new Timer is created before RecoverTimer
     * schedules again.
     */
    private Timer myTimer;
    private Context m_Context;
    private String[] nameCountry;
    /**
     * Controller of the second tab. It is null until that tab is first opened and is rebuilt on
     * every visit, so every use checks for null first.
     */
    private EducationSecond m_ES;
    /**
     * Calendar that drives the day counter. initStartData sets it from m_YEAR, m_MONTH and m_DAY,
     * and each tick advances it by one day and copies the result back into those fields.
     */
    private Calendar m_calendar;
    private Parametrs m_parametrs;
    /**
     * News counter. It starts at 2, so the first tick fetches news and resets it to 0; after that
     * news comes every third tick (ticks 1, 4, 7 and so on).
     */
    private int m_CountForNews = 2;
    /**
     * Whole-number format with grouping, used for the pending daily cost and for the death and
     * cost figures of disasters.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Popularity gained per full rating step. A move of +0.5 on any bar adds half of this value to
     * m_POPULARITY_CHANGES.
     */
    private float m_POPULARITY_FOR_RATING = 0.51428574f;
    /**
     * Pending popularity change from rating moves not yet confirmed; onClickBottom applies it or
     * drops it, and always resets it to zero.
     */
    private float m_POPULARITY_CHANGES = 0;

    /**
     * Economy-sector controllers, created lazily inside the timer tick and kept for the life of
     * the activity. onPause saves each one only if it has been built.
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
     * One-decimal format with grouping, used for the popularity percentage and for the population
     * shown in millions.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");

    /**
     * Current baseline rating for each area. Each listener compares the bar's new value with its
     * field to get the step, then stores the new value, and initBD writes these fields to the
     * database.
     */
    public float m_Rating_vnz = 2.5f;
    public float m_Rating_seredne = 2;
    public float m_Rating_zagalne = 2.5f;
    public float m_Rating_doshkolne = 2;
    public float m_Rating_stypendii = 2;
    public float m_Rating_books = 2;
    public float m_Rating_vneshkolnoe = 3;

    /**
     * Daily cost of one full rating step for each area. A listener multiplies the step difference
     * by the matching constant to get the change in spending.
     */
    public static final float m_Cost_vnz = 1100;
    public static final float m_Cost_seredne = 1300;
    public static final float m_Cost_zagalne = 780;
    public static final float m_Cost_doshkolne = 400;
    public static final float m_Cost_stypendii = 1500;
    public static final float m_Cost_books = 1150;
    public static final float m_Cost_vneshkolnoe = 350;

    /**
     * Event helpers created lazily inside the tick and shared by all later ticks of this activity
     * instance.
     */
    private Adviser m_Adviser = null;
    /**
     * True when no educationrating row was found in onCreate, so the next initBD inserts a row
     * instead of updating row id 1.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Running daily cost of the rating moves not yet confirmed: a positive value is a saving and a
     * negative one is extra spending. The field is an int, so the compound assignments in the
     * listeners truncate each float product toward zero.
     */
    private int m_PRICE_CHANGES = 0;
    private Epidemic m_Epidemic = null;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private Disaster m_Disaster;
    private PremiumShop m_PremiumShop = null;
    private PopularityDrop m_PopularityDrop = null;
    /**
     * initStartData recreates this and m_Zabastovka on every resume with the current income and
     * city, so the tick must only run after initStartData has run.
     */
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private PopulationRegulation m_PopulationRegulation = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;
    /**
     * True while the GIF has been stopped by onCreate and not yet started by repeatAnimation.
     */
    private boolean animationPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.education);
        m_Context = this;

        // The GIF is loaded and then stopped right away, so it stays still until the replay
        // countdown first fires.
        GifImageView adButton = findViewById(R.id.adButton);
        adAnimation = null;
        try {
            adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
            // A loop count of 0 means endless looping in this GIF library. repeatAnimation later
            // sets it to 1 so that each replay plays one pass.
            adAnimation.setLoopCount(0);
            adAnimation.stop();
            animationPaused = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        adButton.setImageDrawable(adAnimation);
        // Tapping the ad opens Shop with the extra type set to 1.
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type", 1);
                m_Context.startActivity(intent);
            }
        });

        // With no connection, the ad button and its companion image are hidden and the replay
        // countdown is never started.
        if (!Connectivity.isConnected(m_Context)) {
            adButton.setVisibility(View.GONE);
            findViewById(R.id.imageView212).setVisibility(View.GONE);
        } else {
            startTimer();
        }
        // Default city list from resources. initStartData overwrites it with the saved value when
        // a generalinfo row exists, and disasters split it on commas to pick a city.
        m_city = getResources().getString(R.string.cityukraine);
        // Country names, indexed by the value that AttackUs.GetCountry returns when the war
        // dialogs are built.
        nameCountry = getResources().getStringArray(R.array.country);

        m_Disaster = new Disaster(m_Context);
        // Asks the audio service to start. On API 28 and above the call is posted to the main
        // looper and runs one second later instead of at once; pause, resume and the music toggle
        // use the same pattern.
        final Intent svc= new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable rn = new Runnable() {
                        @Override
                        public void run() {
                            startService(svc);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(rn, 1000L);
                }
            });
        }

        // Two tabs: tag1 holds the rating bars, and tag2 is the ScrollView that EducationSecond
        // fills.
        TabHost tabs = findViewById(android.R.id.tabhost);
        tabs.setup();

        TabHost.TabSpec spec = tabs.newTabSpec("tag1");

        spec.setIndicator(getResources().getString(R.string.tabwidget1));
        spec.setContent(R.id.linearLayout);
        tabs.addTab(spec);


        TabHost.TabSpec spec2 = tabs.newTabSpec("tag2");

        spec2.setIndicator(getResources().getString(R.string.tabwidget2));
        spec2.setContent(R.id.linearLayout2);
        tabs.addTab(spec2);

        tabs.setCurrentTabByTag("tag1");

        // Every tab indicator is set to 30dp in pixels for this display's density. The first tab's
        // title starts white and the other in the unselected color.
        for(int i=0; i < tabs.getTabWidget().getTabCount(); i++) {
            tabs.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (30 * getResources().getDisplayMetrics().density);
            TextView tv = tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        final ScrollView MainLayout = findViewById(R.id.linearLayout2);
        final Education m_Education = this;
        // Opening tag2 builds a fresh EducationSecond over the ScrollView and fills its buildings
        // and text. Leaving it saves that controller, so its data is stored before the next visit
        // replaces it. The title colors swap to mark the selected tab.
        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if ("tag2".equals(s)) {
                    TextView tv = tabs.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = tabs.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    m_ES = new EducationSecond(m_Context, MainLayout, m_Education);
                    m_ES.UpdateDataBuilding();
                    m_ES.UpdateDataText();
                } else {
                    TextView tv = tabs.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = tabs.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    if (m_ES != null) {
                        m_ES.SaveDataToBD();
                    }
                }
            }
        });

        // User settings. The tick reads the economy-dialog switch from here, and the settings
        // dialog reads and changes the music, map and economy values.
        m_parametrs = new Parametrs(m_Context);
        m_Cost = findViewById(R.id.textView6);
        m_Smile = findViewById(R.id.imageView54);
        m_Okay = findViewById(R.id.button2);
        m_Cancel = findViewById(R.id.button);
        m_TV_Money = findViewById(R.id.textView);
        m_TV_Population = findViewById(R.id.textView3);
        m_TV_Popularity = findViewById(R.id.textView2);
        // Each of the three stat labels opens a plain message with its own help text when tapped.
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
        m_DATE_TV = findViewById(R.id.textView4);
        m_NEWS_TV = findViewById(R.id.textView222);

        m_pause_IV = findViewById(R.id.pause);
        m_play_IV = findViewById(R.id.play);
        m_doubleplay_IV = findViewById(R.id.doubleplay);
        // The icons start in normal-play state; initStartData switches them if the saved mode is
        // different.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

        m_vnz = findViewById(R.id.ratingBar);
        m_seredne = findViewById(R.id.ratingBar1);
        m_zagalne = findViewById(R.id.ratingBar2);
        m_doshkolne = findViewById(R.id.ratingBar3);
        m_stypendii = findViewById(R.id.ratingBar4);
        m_books = findViewById(R.id.ratingBar5);
        m_vneshkolnoe = findViewById(R.id.ratingBar6);
        // Saved ratings are loaded into the fields and bars before any listener is attached, so
        // these setRating calls don't count as changes or show the confirm bar.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor c = db.query("educationrating", null, null, null, null, null, null);
        // An empty or missing result means first launch: the flag is set and initBD inserts the
        // field defaults as the stored row.
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            Log.e(TAG, "CURSOR");
            m_Rating_vnz = c.getFloat(c.getColumnIndex("vnz"));
            m_vnz.setRating(m_Rating_vnz);
            m_Rating_seredne = c.getFloat(c.getColumnIndex("seredne"));
            m_seredne.setRating(m_Rating_seredne);
            m_Rating_zagalne = c.getFloat(c.getColumnIndex("zagalne"));
            m_zagalne.setRating(m_Rating_zagalne);
            m_Rating_doshkolne = c.getFloat(c.getColumnIndex("doshkolne"));
            m_doshkolne.setRating(m_Rating_doshkolne);
            m_Rating_stypendii = c.getFloat(c.getColumnIndex("stypendii"));
            m_stypendii.setRating(m_Rating_stypendii);
            m_Rating_books = c.getFloat(c.getColumnIndex("books"));
            m_books.setRating(m_Rating_books);
            m_Rating_vneshkolnoe = c.getFloat(c.getColumnIndex("vneshkolnoe"));
            m_vneshkolnoe.setRating(m_Rating_vneshkolnoe);
        } else {
            m_FirstLaunch = true;
            initBD();
        }

        if (c != null) {
            c.close();
        }
        // The confirm bar starts hidden and appears as soon as any rating moves.
        HideMenuLower(true);
        // All seven listeners follow the same steps for their own area. They add (old − new) ×
        // cost to m_PRICE_CHANGES and (new − old) × m_POPULARITY_FOR_RATING to
        // m_POPULARITY_CHANGES. They color the total with the positive color when it is zero or
        // more and the negative color otherwise, pick a smile icon and show the total per day.
        // Finally they make the bar value the new baseline. Example: m_vnz moving from 2.5 to 3.5
        // adds −1100.
        m_vnz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Old minus new, so raising a bar costs money (a negative total) and lowering it
                // saves. The float product is cast to int by the compound assignment.
                m_PRICE_CHANGES += (m_Rating_vnz-rating)*m_Cost_vnz;
                // Popularity moves the other way round, new minus old, so raising a bar earns
                // popularity and lowering it costs some.
                m_POPULARITY_CHANGES += (m_POPULARITY_FOR_RATING * (rating - m_Rating_vnz));
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                // The icon is looked up by name at runtime: "smile" followed by whatever
                // RatingSmile returns for the total, searched among the mipmap resources.
                String mDrawableName = "smile"+ MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resID = m_Context.getResources().getIdentifier(mDrawableName , "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resID);
                String s = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(s);
                // Moving the baseline after every step keeps the totals incremental. Going from 2
                // to 3 and back to 2 nets zero cost and zero popularity.
                m_Rating_vnz = m_vnz.getRating();
                HideMenuLower(false);
            }
        });
        m_seredne.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Same steps using m_Cost_seredne. Example: 2 down to 1.5 gives (2 − 1.5) × 1300 =
                // 650 saved per day.
                m_PRICE_CHANGES += (m_Rating_seredne-rating)*m_Cost_seredne;
                m_POPULARITY_CHANGES += (m_POPULARITY_FOR_RATING * (rating - m_Rating_seredne));
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String mDrawableName = "smile"+ MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resID = m_Context.getResources().getIdentifier(mDrawableName , "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resID);
                String s = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(s);
                m_Rating_seredne = m_seredne.getRating();
                HideMenuLower(false);
            }
        });
        m_zagalne.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Same steps using m_Cost_zagalne. Example: 2.5 up to 3 gives −0.5 × 780 = −390,
                // which is already whole, so nothing is truncated.
                m_PRICE_CHANGES += (m_Rating_zagalne-rating)*m_Cost_zagalne;
                m_POPULARITY_CHANGES += (m_POPULARITY_FOR_RATING * (rating - m_Rating_zagalne));
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String mDrawableName = "smile"+ MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resID = m_Context.getResources().getIdentifier(mDrawableName , "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resID);
                String s = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(s);
                m_Rating_zagalne= m_zagalne.getRating();
                HideMenuLower(false);
            }
        });
        m_doshkolne.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Same steps using m_Cost_doshkolne. Example: 2 up to 4 gives −2 × 400 = −800 per
                // day, plus two steps' worth of popularity.
                m_PRICE_CHANGES += (m_Rating_doshkolne-rating)*m_Cost_doshkolne;
                m_POPULARITY_CHANGES += (m_POPULARITY_FOR_RATING * (rating - m_Rating_doshkolne));
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String mDrawableName = "smile"+ MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resID = m_Context.getResources().getIdentifier(mDrawableName , "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resID);
                String s = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(s);
                m_Rating_doshkolne = m_doshkolne.getRating();
                HideMenuLower(false);
            }
        });
        m_stypendii.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Same steps using m_Cost_stypendii. Example: 2 down to 1 saves 1500 per day and
                // removes one m_POPULARITY_FOR_RATING from the pending popularity.
                m_PRICE_CHANGES += (m_Rating_stypendii-rating)*m_Cost_stypendii;
                m_POPULARITY_CHANGES += (m_POPULARITY_FOR_RATING * (rating - m_Rating_stypendii));
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String mDrawableName = "smile"+ MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resID = m_Context.getResources().getIdentifier(mDrawableName , "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resID);
                String s = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(s);
                m_Rating_stypendii = m_stypendii.getRating();
                HideMenuLower(false);
            }
        });
        m_books.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Same steps using m_Cost_books. Example: 2 up to 2.5 gives −0.5 × 1150 = −575 per
                // day.
                m_PRICE_CHANGES += (m_Rating_books-rating)*m_Cost_books;
                m_POPULARITY_CHANGES += (m_POPULARITY_FOR_RATING * (rating - m_Rating_books));
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String mDrawableName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resID = m_Context.getResources().getIdentifier(mDrawableName, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resID);
                String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s);
                m_Rating_books = m_books.getRating();
                HideMenuLower(false);
            }
        });
        m_vneshkolnoe.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Same steps using m_Cost_vneshkolnoe. Example: 3 down to 2.5 gives 0.5 × 350 =
                // 175 saved per day.
                m_PRICE_CHANGES += (m_Rating_vneshkolnoe-rating)*m_Cost_vneshkolnoe;
                m_POPULARITY_CHANGES += (m_POPULARITY_FOR_RATING * (rating - m_Rating_vneshkolnoe));
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String mDrawableName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resID = m_Context.getResources().getIdentifier(mDrawableName, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resID);
                String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s);
                m_Rating_vneshkolnoe = m_vneshkolnoe.getRating();
                HideMenuLower(false);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The GIF is rewound to its first frame and halted, so it is still when the screen comes
        // back. The countdown keeps running and repeatAnimation starts it again.
        adAnimation.seekToFrame(0);
        adAnimation.stop();
    }

    /**
     * Replays the ad GIF once. The first call starts the drawable that onCreate stopped and clears
     * animationPaused. Every call then sets one loop and resets, so playback begins again from the
     * first frame.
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
     * Creates the replay countdown at most once. Every 10 s onFinish replays the GIF and restarts
     * the same countdown, so it repeats until onDestroy cancels it.
     */
    private void startTimer()
    {
        if (animationCountDownTimer == null)
        {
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
     * Marks the exit as in-app before MainActivity starts, so the onPause and onDestroy that
     * follow leave the music alone.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }
    /**
     * Removes queued tick posts and stops the GIF countdown. The audio service is stopped only
     * when the exit didn't lead to another screen of this app.
     */
    @Override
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
     * Stops the tick first so nothing changes the state while it is written. Then it saves the
     * main data, each sector controller that was built, and the second tab. The audio service is
     * told to pause only when the user is leaving the app.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        // Writes money, income, city, popularity, population, growth, date and speed mode to the
        // generalinfo row.
        RecordMainData();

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
        // Sends the pause message only when leaving the app, not when switching between its
        // screens, with the same one-second delay on API 28 and above.
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status",
                    "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable rn = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(rn, 1000L);
                    }
                });
            }
        }
        if (m_ES != null) {
            m_ES.SaveDataToBD();
        }
    }
    /**
     * Resumes the music unless the user is coming back from an in-app screen. Then it reloads the
     * state from the database and restarts ticking when the saved speed is play or double speed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status",
                    "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable rn = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        new Handler(Looper.getMainLooper()).postDelayed(rn, 1000L);
                    }
                });
            }
        }
        m_ButtonBackTouch = false;
        // onPause cancelled the old Timer, so a new one is needed before RecoverTimer can schedule
        // the tick on it.
        myTimer = new Timer();
        // Must run before RecoverTimer: it sets m_calendar, m_Manifestation and m_Zabastovka,
        // which the tick uses without checking.
        initStartData();
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
    }
    /**
     * Schedules the simulation tick on myTimer with no first delay and repeats it every 1 s at
     * double speed or every 3 s at normal speed. The tick runs on the timer thread. It advances
     * the state, asks each event helper whether something happens, copies the results into final
     * locals, then posts one Runnable through uiHandler that updates the labels, shows dialogs and
     * applies event costs. Callers must have set myTimer to a Timer that is not cancelled.
     */
    private void RecoverTimer() {
        long timeInterval;
        if(m_doubleplay) {
            timeInterval = 1000L;
        } else {
            timeInterval = 3000L;
        }
        final Education education = this;
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Income and growth go through their decimal string forms, so BigDecimal gets the
                // printed value (for example 1000.0) and not the binary expansion of the double or
                // float.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Calendar handles month and year rollover. The date fields and the display string
                // are read back from it below.
                m_calendar.add(Calendar.DATE, 1);
                // Prefix for the income shown after the money: " (+" for zero or more, with the
                // plus dropped when income is negative.
                String PLUSPLUS = " (+";
                if (m_PLUSPLUS < 0) {
                    PLUSPLUS = " (";
                }
                // The premium flags switch off disasters and wars or pin popularity at 100. The
                // object is built once and read on every tick.
                if (m_PremiumShop == null) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUSPLUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Population in millions, divided with the int rounding-mode overload at the
                // population's own scale. Example: 123456789.0 gives 123.5, and that is shown with
                // the amount label.
                BigDecimal POPULATION = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String population = DF_For_Popularity.format(POPULATION) + " " + getResources().getString(R.string.amount40);
                // Daily popularity decay helper, built once per activity with the population at
                // that time; its coefficient is subtracted on every tick.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
                // Clamp: above 100, or with the rating premium active, popularity is set to 100;
                // below 0 it is raised to 0.
                if (m_POPULARITY > 100||m_PremiumShop.m_ratingshop == 1) {
                    m_POPULARITY = 100;
                } else {
                    if (m_POPULARITY < 0) {
                        m_POPULARITY = 0;
                    }
                }
                String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Calendar.MONTH is zero-based, so one is added for display and for MainNews.
                int month = m_calendar.get(Calendar.MONTH) + 1;
                String data;
                // Builds dd.MM.yyyy with leading zeros. Day 5 of month 3 gives "05.03." followed
                // by the year, and day 12 of month 11 gives "12.11." followed by the year.
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                    if (month < 10) {
                        data = "0"+String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + ".0" + String.valueOf(month) + "." + m_calendar.get(Calendar.YEAR);
                    } else {
                        data = "0"+String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + "."+String.valueOf(month) + "." + m_calendar.get(Calendar.YEAR);
                    }
                } else {
                    if (month < 10) {
                        data = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + ".0" + String.valueOf(month) + "." + m_calendar.get(Calendar.YEAR);
                    } else {
                        data = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + "."+String.valueOf(month) + "." + m_calendar.get(Calendar.YEAR);
                    }
                }
                // Copies the calendar back into the fields that RecordMainData saves and that the
                // sector controllers and AttackUs receive.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                String news = "";
                // News scale: population divided by 50000, parsed as float and truncated to int.
                // Example: 100000000 gives 2000.
                int populationForNews = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                // News is built only on ticks where the counter has reached 2; other ticks count
                // up and leave NEWS empty.
                if (m_CountForNews == 2) {
                    MainNews mn = new MainNews(m_Context, m_city, populationForNews, m_DAY, month);
                    news = mn.getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                }
                final String NEWS = news;

                // Refreshes the second tab's building data on the timer thread; its text refresh
                // happens later on the main thread in the posted runnable.
                if (m_ES != null) {
                    m_ES.UpdateDataBuilding();
                }

                // The growth per tick is read once, when PopulationRegulation is first built;
                // later ticks reuse m_POPULATION_PLUS.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                // Warning helper for low popularity or population. Its flags let each warning show
                // once per drop below its limit.
                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, education);
                }
                // On going below 30 the helper's popularity flag is set and a show is requested.
                // While the flag stays set, later ticks request nothing.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }

                // Rising above 30 clears the flag so the warning can show again; exactly 30 leaves
                // the flag as it is.
                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }
                // Same scheme for population against MyApplication.PopulationForMinimum, cleared
                // again once population is strictly above it.
                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }

                if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                // The adviser rolls GetProbability on each tick. On success SearchId runs here,
                // and the advice dialog is shown later on the main thread.
                final boolean CheckAdviser;
                if (m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, education);
                }
                CheckAdviser = m_Adviser.GetProbability();
                if (CheckAdviser) {
                    m_Adviser.SearchId();
                }

                // Each sector controller is built on its first tick with this activity and the
                // current date, passing null for the other constructor parameters. Every tick then
                // advances it to the current date, and its boolean result decides whether its
                // inform dialog is shown.
                final boolean CheckEconomy_CID;
                if (m_CID == null) {
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_EPD;
                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_ED;
                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_FMD;
                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_FID;
                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_FUID;
                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_GID;
                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_LID;
                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_MEDD;
                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_MLID;
                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_NFD;
                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final boolean CheckEconomy_TID;
                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, education, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                // Protest and strike: GetProbability rolls, GetEvent reports the outcome and
                // GetString prepares the text. The dialog and its costs follow in the posted
                // runnable.
                m_Manifestation.GetProbability();
                final boolean manifestationBoolean = m_Manifestation.GetEvent();
                if (manifestationBoolean) {
                    m_Manifestation.GetString();
                }
                m_Zabastovka.GetProbability();
                final boolean zabastovbol = m_Zabastovka.GetEvent();
                if (zabastovbol) {
                    m_Zabastovka.GetString();
                }
                // Epidemic is built once with the income at that moment. GetProcent runs on every
                // tick, and the posted runnable checks statusEpidemic.
                if (m_Epidemic == null) {
                    m_Epidemic = new Epidemic(m_Context, education, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();

                // Disaster odds are recomputed from the population only while m_Procent is 0 and
                // the disaster premium is off.
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
                    Log.e(TAG, "m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }

                final boolean statusdisaster;
                // When m_disastershop is not 0, no disaster is rolled at all.
                if (m_PremiumShop.m_disastershop == 0) {
                    statusdisaster = m_Disaster.GetProbability();
                } else {
                    statusdisaster = false;
                }
                String titledisaster = null;
                String[] city = {};
                int randomcity = 0;
                int amountdisaster = 0;
                double costdisaster = 0;
                float populardisaster = 0f;
                // On a disaster the cost (from the income), deaths, title and popularity impact
                // are fetched, and one city is picked at random from the comma-separated list.
                if (statusdisaster) {
                    costdisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    amountdisaster = m_Disaster.AmountPeople();
                    titledisaster = m_Disaster.getTitle();
                    populardisaster = m_Disaster.getPopularity();
                    Random rand = new Random();
                    city = m_city.split(",");
                    randomcity = rand.nextInt(city.length);
                }
                // Final copies let the posted runnable capture these values; with no disaster they
                // keep their zero, null and empty defaults.
                final String TitleDisaster = titledisaster;
                final String[] CityDisaster = city;
                final int IndexCityDisaster = randomcity;
                final int AmountDisaster = amountdisaster;
                final double CostDisaster = costdisaster;
                final float PopularityDisaster = populardisaster;

                // GeneralStaffArmy data is loaded once with a one-based month, and AttackUs keeps
                // a reference to that same instance.
                if (m_GeneralStaffArmy == null) {
                    int MM = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, MM, m_YEAR);
                }
                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }
                // AttackUs receives the current date on every tick, with the month still
                // zero-based.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                boolean Win = false, War = false, Dogovor = false;
                int Index = 0;
                // A war roll happens only while the war premium is off. If the chosen country
                // passes CheckCountryIs, a treaty means a defense dialog and no battle; otherwise
                // AttackCountry decides the result.
                if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()) {
                    Index = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(Index)) {
                        War = true;
                        Dogovor = m_AttackUs.CheckCountryDogovor(Index);
                        if (!Dogovor) {
                            Win = m_AttackUs.AttackCountry(Index);
                        }
                    }
                }
                final boolean WarStart = War;
                final boolean WarDogovor = Dogovor;
                final int WarIndex = Index;
                final boolean WarWin = Win;
                // Everything in this runnable runs on the main thread. It may change m_MONEY,
                // m_POPULARITY and m_POPULATION, so these effects come after this tick's display
                // strings were built and first show on the next tick.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (m_ES != null) {
                            m_ES.UpdateDataText();
                        }
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(population);
                        m_TV_Popularity.setText(POPULARITY);
                        // Popularity is shown in red below 30, and population in red below
                        // PopulationForMinimum; otherwise both are shown in white.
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
                        m_DATE_TV.setText(data);
                        // Ticks without news leave the previous headline in place.
                        if (!NEWS.equals("")) {
                            m_NEWS_TV.setText(NEWS);
                        }
                        // Protest: shows its dialog and deducts its money and popularity at once,
                        // without waiting for the user.
                        if (manifestationBoolean) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY -= m_Manifestation.GetPopularity();
                        }
                        if (zabastovbol) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY -= m_Zabastovka.GetPopularity();
                        }
                        // Each requested warning is shown once, and its request flag is cleared
                        // before it is shown.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        if (CheckAdviser) {
                            m_Adviser.GetDialogAdvice();
                        }
                        // An epidemic dialog is shown when statusEpidemic is false, and its money,
                        // popularity and people are deducted at the same moment.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY -= m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // Sector inform dialogs appear only when the economy-dialog setting is 1,
                        // one for each controller whose update returned true on this tick.
                        if (m_parametrs.m_StatusDialogEconomy == 1) {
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
                        }
                        // War outcomes: a treaty shows the defense dialog only. A win removes the
                        // dead for a win. A loss empties the treasury, takes ProcentForWar from
                        // popularity and removes the dead for a loss.
                        if (WarStart) {
                            if (WarDogovor) {
                                m_AttackUs.DialogDefense(nameCountry[WarIndex]);
                            } else {
                                if (WarWin) {
                                    m_AttackUs.DialogWin(nameCountry[WarIndex]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else {
                                    m_AttackUs.DialogLose(nameCountry[WarIndex]);
                                    // Subtracting the value from itself leaves zero at the same
                                    // scale.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        // Disaster dialog, at least 60% of the visible width and not closed by a
                        // touch outside it. The first button and cancelling both accept the loss
                        // of popularity and people. The second button pays the cost and adds the
                        // popularity impact instead.
                        if (statusdisaster) {
                            final Dialog blankPolice  = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout LL_dialog = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster, null, false);
                            Rect displayRectangle = new Rect();
                            Window window = education.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            LL_dialog.setMinimumWidth((int)(displayRectangle.width() * 0.60f));
                            TextView TitleDisasterLabel = LL_dialog.findViewById(R.id.textView224);
                            TitleDisasterLabel.setText(TitleDisaster);
                            TextView textNameLabel = LL_dialog.findViewById(R.id.textView230);

                            // The city name, deaths and cost are filled into format strings from
                            // resources, with numbers grouped by dfPopulation.
                            String TitleName = String.format(m_Context.getResources().getString(R.string.disaster1), CityDisaster[IndexCityDisaster]);
                            textNameLabel.setText(TitleName);
                            TextView textDeathsLabel = LL_dialog.findViewById(R.id.textView232);
                            String deaths = String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(AmountDisaster));
                            textDeathsLabel.setText(deaths);
                            TextView textMoneyLabel = LL_dialog.findViewById(R.id.textView234);
                            String money = String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(CostDisaster));
                            textMoneyLabel.setText(money);
                            final Button btnDialog = LL_dialog.findViewById(R.id.button21);
                            btnDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_POPULARITY -=  PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(AmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY -=  PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(AmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            final Button btnDialog1 = LL_dialog.findViewById(R.id.button22);
                            btnDialog1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(CostDisaster)));
                                    m_POPULARITY +=  PopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setContentView(LL_dialog);

                            // Shown only while the activity isn't finishing; any exception from
                            // show is swallowed.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception ignored) {

                            }
                        }
                        // Game over by population: switches to pause state and icons, stops the
                        // tick and shows the message. The builder sets no buttons, so the reset
                        // runs when the dialog is cancelled.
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
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Reset: restores the starting field values, closes the
                                    // database helper, deletes the database file and relaunches
                                    // the app's launch activity with CLEAR_TOP. Setting
                                    // m_ButtonBackTouch keeps the music running through the
                                    // switch.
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
                                    // The helper is closed before deleteDatabase so the file is no
                                    // longer open when it is removed.
                                    DBHelper.getInstance(m_Context).close();
                                    m_Context.deleteDatabase("DBBrazilSecond");
                                    m_ButtonBackTouch = true;
                                    Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception ignored) {

                            }
                        }
                        // Game over by popularity at or below 1: the same stop, followed by two
                        // chained messages. Cancelling the second one runs the same reset as the
                        // population case.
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
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            String s = getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4);
                            builder.setMessage(s);
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder builder3 = new AlertDialog.Builder(m_Context);
                                    String s2 = getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6);
                                    builder3.setMessage(s2);
                                    builder3.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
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
                                            m_Context.deleteDatabase("DBBrazilSecond");
                                            m_ButtonBackTouch = true;
                                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            builder3.show();
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }
                });
            }
        }, 0, timeInterval);
    }

    /**
     * Click handler for the top bar, chosen by view id: shop, the three speed buttons and the
     * settings menu. A speed button acts only when it isn't already selected. It swaps the icons
     * and cancels the running Timer, and for play or double speed it creates a new Timer and calls
     * RecoverTimer with the matching interval.
     */
    public void TopMenu(View v) {
        switch (v.getId()) {
            case R.id.imageView21:
                // Shop is another screen of this app, so the music keeps playing.
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
            case R.id.pause:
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
            case R.id.play:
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
            case R.id.doubleplay:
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
            // Settings menu dialog with buttons for restart, parameters, help, an external page,
            // the store page and the developer's store page.
            case R.id.imageView:
                final Dialog blankPolice  = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater1 = LayoutInflater.from(this);
                LinearLayout LL_dialog1 = (LinearLayout) inflater1.inflate(R.layout.dialogsettings, null, false);
                final Education activity = this;
                final Button btnDialog1 = LL_dialog1.findViewById(R.id.button10);
                // Restart closes the menu and asks for confirmation in a second dialog at least
                // 60% of the visible width.
                btnDialog1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart  = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = LayoutInflater.from(m_Context);
                        LinearLayout LL_dialog = (LinearLayout) inflater.inflate(R.layout.dialogevent, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        LL_dialog.setMinimumWidth((int)(displayRectangle.width() * 0.60f));
                        final TextView textLebel = LL_dialog.findViewById(R.id.textView230);
                        textLebel.setText(getResources().getString(R.string.restartmsg));
                        final Button btnDialog = LL_dialog.findViewById(R.id.button22);
                        btnDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirmed restart: the same reset as game over, but it also sets
                                // the treasury to zero before deleting the database and
                                // relaunching.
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
                                DBHelper.getInstance(m_Context).close();
                                m_Context.deleteDatabase("DBBrazilSecond");
                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });

                        final Button btnDialog2 = LL_dialog.findViewById(R.id.button21);
                        btnDialog2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(LL_dialog);
                        DialogRestart.show();
                    }
                });

                final Button btnDialog2 = LL_dialog1.findViewById(R.id.button19);
                // Parameters dialog, at least 80% of the visible width, with the music, map and
                // economy-dialog switches. Each switch flips the value stored through Parametrs
                // and then the view state.
                btnDialog2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialog  = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = LayoutInflater.from(m_Context);
                        LinearLayout LL_dialog = (LinearLayout) inflater.inflate(R.layout.dialogparametrs, null, false);
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        LL_dialog.setMinimumWidth((int)(displayRectangle.width() * 0.80f));
                        final ImageView ButtonMusic = LL_dialog.findViewById(R.id.imageView52);
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.mipmap.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Turning music on stores 1 and starts the service, delayed one
                                // second on API 28 and above. Turning it off stores 0 and stops
                                // the service.
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.mipmap.icon_music_on);
                                    final Intent svc= new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    if (Build.VERSION.SDK_INT <= 27) {
                                        startService(svc);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Runnable rn = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startService(svc);
                                                    }
                                                };
                                                new Handler(Looper.getMainLooper()).postDelayed(rn, 1000L);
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

                        final ToggleButton ButtonMap = LL_dialog.findViewById(R.id.toggleButton);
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

                        final ToggleButton ButtonDialogEconomy = LL_dialog.findViewById(R.id.toggleButton2);
                        // The economy switch is unchecked only when the setting is 0; otherwise it
                        // keeps the layout's own checked state.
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
                        dialog.setContentView(LL_dialog);
                        dialog.show();
                    }
                });

                final Button btnDialog3 = LL_dialog1.findViewById(R.id.button11);
                // Help is another screen of this app, so the music keeps playing.
                btnDialog3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });

                final Button btnDialog4 = LL_dialog1.findViewById(R.id.button5);
                // Opens an external page with ACTION_VIEW in whatever app handles the link.
                btnDialog4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://www.facebook.com/sample-studio-page"));
                        startActivity(viewIntent);
                    }
                });

                final Button btnDialog5 = LL_dialog1.findViewById(R.id.button193);
                btnDialog5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Tries the store app through the market scheme first, and opens the
                        // store's web page when no activity handles it.
                        try {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "solbevia.brazilprosimulatorsecond")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
                        }
                    }
                });

                final Button btnDialog6 = LL_dialog1.findViewById(R.id.button12);
                btnDialog6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
                        startActivity(viewIntent);
                    }
                });
                blankPolice.setContentView(LL_dialog1);
                blankPolice.show();
                break;
        }
    }

    /**
     * Loads the single generalinfo row, if there is one, into the fields. It restores the speed
     * mode and icons, clamps popularity, and shows money, population, popularity and date. Without
     * a row the current field values stay. Then it sets m_calendar from the date fields and
     * rebuilds the protest and strike helpers with the current income and city.
     */
    private void initStartData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();

        Cursor c = db.query("generalinfo", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {

                // Money and population are stored as text and parsed back into BigDecimal, so
                // every digit is kept.
                m_MONEY = new BigDecimal(c.getString(c.getColumnIndex("money")));
                m_PLUSPLUS = c.getDouble(c.getColumnIndex("plusplus"));
                m_POPULARITY = c.getFloat(c.getColumnIndex("popularity"));
                m_city =  c.getString(c.getColumnIndex("city"));

                m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
                m_POPULATION_PLUS =  c.getFloat(c.getColumnIndex("populationplus"));
                m_YEAR =  c.getInt(c.getColumnIndex("year"));
                m_MONTH =  c.getInt(c.getColumnIndex("month"));
                m_DAY =  c.getInt(c.getColumnIndex("day"));

                // Speed index: 1 is pause, 2 is play, and any other value is double speed.
                int Index = c.getInt(c.getColumnIndex("buttonindex"));
                if (Index == 1) {
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                    m_play_IV.setImageResource(R.mipmap.ic_play);
                    m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
                } else {
                    if (Index == 2) {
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
                String PLUSPLUS = " (+";
                if (m_PLUSPLUS < 0) {
                    PLUSPLUS = " (";
                }
                // Same clamp as in the tick: values below 0 become 0, and values above 100, or the
                // rating premium, pin popularity at 100.
                if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }
                if (m_PremiumShop == null) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }
                if (m_POPULARITY > 100 ||m_PremiumShop.m_ratingshop == 1) {
                    m_POPULARITY = 100;
                }
                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUSPLUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                BigDecimal POPULATION = m_POPULATION.divide(new BigDecimal("1000000"), 4);
                final String population = DF_For_Popularity.format(POPULATION) + " "+getResources().getString(R.string.amount40);
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                int month = m_MONTH + 1;
                String data;
                if (m_DAY < 10) {
                    if (month < 10) {
                        data = "0"+String.valueOf(m_DAY) + ".0" + String.valueOf(month) + "." + m_YEAR;
                    } else {
                        data = "0"+String.valueOf(m_DAY) + "."+String.valueOf(month) + "." + m_YEAR;
                    }
                } else {
                    if (month < 10) {
                        data = String.valueOf(m_DAY) + ".0" + String.valueOf(month) + "." + m_YEAR;
                    } else {
                        data = String.valueOf(m_DAY) + "."+String.valueOf(month) + "." + m_YEAR;
                    }
                }
                m_TV_Money.setText(MONEY);
                m_TV_Population.setText(population);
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
                m_DATE_TV.setText(data);
            }
        }
        if (c != null) {
            c.close();
        }

        m_calendar = Calendar.getInstance();
        // clear() resets all fields, including the time of day, so the calendar holds only the
        // saved year, month and day.
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        // Rebuilt on every resume, so they always use the income and city just loaded.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }
    /**
     * Saves the main state to generalinfo row id 1 inside a transaction. It only updates, so if no
     * such row exists nothing is written.
     */
    private void RecordMainData() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // 1 = pause, 2 = play, 3 = double speed
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else {
                if (m_play) {
                    cv.put("buttonindex", 2);
                } else {
                    cv.put("buttonindex", 3);
                }
            }
            // BigDecimal values are stored through toString so initStartData can parse them back
            // exactly.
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
     * Writes the seven current ratings to educationrating. On first launch it inserts and clears
     * the flag, so later calls update; otherwise it updates row id 1. The transaction is committed
     * only if no exception escapes before setTransactionSuccessful.
     */
    private void initBD() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("vnz", m_Rating_vnz);
            cv.put("seredne", m_Rating_seredne);
            cv.put("zagalne", m_Rating_zagalne);
            cv.put("doshkolne", m_Rating_doshkolne);
            cv.put("stypendii", m_Rating_stypendii);
            cv.put("books", m_Rating_books);
            cv.put("vneshkolnoe", m_Rating_vneshkolnoe);
            if (m_FirstLaunch) {
                db.insert("educationrating", null, cv);
                m_FirstLaunch = false;
            } else {
                db.update("educationrating", cv, "id = 1", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Puts the ratings stored in educationrating back into the fields and bars; with no first row
     * nothing changes. The setRating calls fire the listeners, which change m_PRICE_CHANGES and
     * show the confirm bar, and onClickBottom resets both afterwards.
     */
    private void CancelChange() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor c = db.query("educationrating", null, null, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                m_Rating_vnz = c.getFloat(c.getColumnIndex("vnz"));
                m_vnz.setRating(m_Rating_vnz);
                m_Rating_seredne = c.getFloat(c.getColumnIndex("seredne"));
                m_seredne.setRating(m_Rating_seredne);
                m_Rating_zagalne = c.getFloat(c.getColumnIndex("zagalne"));
                m_zagalne.setRating(m_Rating_zagalne);
                m_Rating_doshkolne = c.getFloat(c.getColumnIndex("doshkolne"));
                m_doshkolne.setRating(m_Rating_doshkolne);
                m_Rating_stypendii = c.getFloat(c.getColumnIndex("stypendii"));
                m_stypendii.setRating(m_Rating_stypendii);
                m_Rating_books = c.getFloat(c.getColumnIndex("books"));
                m_books.setRating(m_Rating_books);
                m_Rating_vneshkolnoe = c.getFloat(c.getColumnIndex("vneshkolnoe"));
                m_vneshkolnoe.setRating(m_Rating_vneshkolnoe);
            }
        }

        if (c != null) {
            c.close();
        }
    }
    /**
     * Shows or hides the confirm button, cancel button, cost label and smile icon together.
     */
    private void HideMenuLower(boolean hide) {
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
     * Confirm (button2) or cancel (button) for the pending rating moves. Confirm succeeds only
     * when income plus the pending change stays above zero. Example: income 1000 with a −1100
     * change gives −100, so a message is shown and the stored ratings are restored. After either
     * button the pending totals go to zero and the bar is hidden; this has to come after
     * CancelChange, whose setRating calls feed the listeners.
     */
    public void onClickBottom(View v) {
        switch (v.getId()) {
            case R.id.button2:
                if ((m_PLUSPLUS + m_PRICE_CHANGES) > 0) {
                    // The listeners already keep these fields in step with the bars; reading them
                    // again makes sure initBD saves exactly what is shown.
                    m_Rating_vnz = m_vnz.getRating();
                    m_Rating_seredne = m_seredne.getRating();
                    m_Rating_zagalne = m_zagalne.getRating();
                    m_Rating_doshkolne = m_doshkolne.getRating();
                    m_Rating_stypendii = m_stypendii.getRating();
                    m_Rating_books = m_books.getRating();
                    m_Rating_vneshkolnoe = m_vneshkolnoe.getRating();
                    initBD();
                    // A net saving scales the pending popularity change by PopularityCoffRating ×
                    // 3 before it is applied.
                    if (m_PRICE_CHANGES > 0) {
                        m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * MyApplication.PopularityCoffRating * 3;
                    }
                    // Accepted: popularity takes the pending change and income takes the pending
                    // cost. Example: income 1000 plus a saving of 650 becomes 1650.
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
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
        // Runs after either button, so the next rating move starts from zero.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }
}
