/*
 * Runs the sports screen of the simulation as an Activity with three tabs: per-sport funding
 * ratings, a second page handled by SportSecond, and statistics built from ratings and facility
 * counts. While the game runs, a java.util.Timer ticks once per simulated day, every 3 s or every
 * 1 s at double speed. Each tick advances money, population, popularity and the calendar on the
 * timer thread, then posts all view updates, event dialogs and loss checks through uiHandler.
 * onResume loads state from the generalinfo table before the timer is rebuilt, and onPause writes
 * it back along with every economy helper that exists. Rating edits build up a pending cost and
 * popularity change, which the lower menu either stores in the sportrating table or discards by
 * reloading that table.
 */
package solbevia.brazilsimulatorsecond;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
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
 * Owns all game state for this screen in its fields. Helpers such as SportSecond, the economy
 * dialogs, Adviser and Epidemic are built with this activity as an argument, and the money,
 * popularity, income and date fields are public.
 */
public class Sport extends Activity
{    
    /**
     * Helper for the second tab. Selecting tab 2 builds a new one, and getStat builds one lazily
     * if needed. Its data is saved when the user switches tabs and in onPause.
     */
    private SportSecond m_SS;
    private Context m_Context;
	
    //Валюта - бюджет
	public BigDecimal m_MONEY = new BigDecimal("0");
	/**
	 * Daily budget change. Each tick adds it to m_MONEY, and confirming rating edits adds the
	 * pending m_PRICE_CHANGES to it. This default holds only until initStartData loads the saved
	 * value, and the reset paths set it back to the same number.
	 */
	public double m_PLUSPLUS = 1000.0;
	
	/**
	 * Starts from a string resource and is later replaced by the saved value. Disaster handling
	 * splits it on commas to pick one entry, so it is treated as a comma-separated list.
	 */
	private String m_city;
	/**
	 * Country names, indexed by the value AttackUs.GetCountry returns when the war dialogs are
	 * shown.
	 */
	private String [] nameCountry;
	
	private Disaster m_Disaster;
	
    /**
     * Top-bar labels for budget, popularity, population, date and the latest news line. The tick
     * writes to them only through the posted UI Runnable.
     */
    private TextView m_TV_Money;
    private TextView m_TV_Popularity;
    private TextView m_TV_Population;
    private TextView m_DATE_TV;
    private TextView m_NEWS_TV;
    private ImageView m_pause_IV;
    private ImageView m_play_IV;
    private ImageView m_doubleplay_IV;
    /**
     * Lower menu: confirm and cancel buttons, the pending daily cost and a face icon.
     * HideMenuLower shows or hides all four together.
     */
    private Button m_Cancel;
    private Button m_Okay;
    private TextView m_Cost;
    private ImageView m_Smile;
    /**
     * Statistics labels, one per sport, that getStat fills with its computed numbers.
     */
    private TextView m_football_TV;
    private TextView m_tenis_TV;
    private TextView m_hockey_TV;
    private TextView m_basketball_TV;
    private TextView m_biatlon_TV;
    private TextView m_karate_TV;
    private TextView m_legkaatletyka_TV;
    private TextView m_chess_TV;
    private TextView m_ganball_TV;
    private TextView m_voleyball_TV;
    private TextView m_box_TV;
    private TextView m_swimming_TV;
    private TextView m_automoto_TV;
    private TextView m_bilyard_TV;
    private TextView m_velosport_TV;
    private TextView m_golf_TV;
    private TextView m_cybersport_TV;
    private TextView m_nasttenis_TV;
    private TextView m_parussport_TV;
    private TextView m_regby_TV;
    /**
     * One rating bar per sport. Each bar's listener compares the new value with the matching
     * m_Rating_* field to find the step that was just made.
     */
    private RatingBar m_football;
    private RatingBar m_tenis;
    private RatingBar m_hockey;
    private RatingBar m_basketball;
    private RatingBar m_biatlon;
    private RatingBar m_karate;
    private RatingBar m_legkaatletyka;
    private RatingBar m_chess;
    private RatingBar m_ganball;
    private RatingBar m_voleyball;
    private RatingBar m_box;
    private RatingBar m_swimming;
    private RatingBar m_automoto;
    private RatingBar m_bilyard;
    private RatingBar m_velosport;
    private RatingBar m_golf;
    private RatingBar m_cybersport;
    private RatingBar m_nasttenis;
    private RatingBar m_parussport;
    private RatingBar m_regby;
 
    //Если пауза или нет
    private Boolean m_pause = false;
    /**
     * Together with m_pause above and m_doubleplay below, this forms the speed state. Every
     * assignment in this class sets all three flags at once, so exactly one of them is true.
     */
    private Boolean m_play = true;
    private Boolean m_doubleplay = false;
    
    /**
     * Simulated date. initStartData rebuilds it from m_YEAR, m_MONTH and m_DAY, and each tick adds
     * one day. Its month is zero-based, as in Calendar.
     */
    private Calendar m_calendar;
   
    //Основной таймер
    private final String TAG = "Sport"; 
	/**
	 * Drives the daily tick. It is cancelled and set to null on pause, on a loss and on every
	 * speed change, and a fresh Timer is created before RecoverTimer schedules again, because a
	 * cancelled java.util.Timer rejects new tasks.
	 */
	private Timer myTimer;
	/**
	 * Created during field initialisation on the main thread, so Runnables posted from the timer
	 * thread run on the UI thread. onDestroy removes whatever is still queued.
	 */
	private final Handler uiHandler = new Handler();
	
	//Популярность
	public float m_POPULARITY = 50;
	
	//Количество населения
	private BigDecimal m_POPULATION = new BigDecimal("196075347");
	/**
	 * Added to the population on every tick. It is set from PopulationRegulation only on the tick
	 * that creates that helper, and initStartData restores the saved value.
	 */
	private float m_POPULATION_PLUS = 50;
	
	/**
	 * Public copy of the simulated date, refreshed from m_calendar after each tick. m_MONTH is
	 * zero-based, so every display adds one.
	 */
	public int m_YEAR = 2016;
	public int m_MONTH = 0;
	public int m_DAY = 1;
	
	/**
	 * Event helpers for protests and strikes. initStartData rebuilds them on every resume with the
	 * current income and city, and the tick asks each for a probability and an event.
	 */
	private Manifestation m_Manifestation;
	private Zabastovka m_Zabastovka;
	private PopularityDrop m_PopularityDrop;
	private Parametrs m_parametrs;
	
	/**
	 * Starts at 2 so the very first tick fetches news. After that it counts 0, 1, 2, so news is
	 * fetched on every third tick.
	 */
	private int m_CountForNews = 2;
	
	/**
	 * Groups thousands and drops the fraction with the default half-even rounding, so 1234567.8
	 * prints as 1,234,568. It is used for the pending cost and the disaster figures.
	 */
	private DecimalFormat dfPopulation = new DecimalFormat( "#,###" );
	
	/**
	 * Popularity gained per rating point. Raising a bar by 0.5 adds 0.09 × 0.5 = 0.045 to the
	 * pending popularity change.
	 */
	private float m_POPULARITY_FOR_RATING = 0.09f;
	/**
	 * Pending popularity change from rating edits that are not yet confirmed. onClickBottom
	 * applies it on confirm and zeroes it on every path.
	 */
	private float m_POPULARITY_CHANGES = 0;
	
	/**
	 * Economy helpers are created lazily on the timer thread during the first tick. Each tick's
	 * UpdateDataBuilding result decides whether that helper's DialogInform is shown, and onPause
	 * saves each one that exists.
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
    private MilitaryIndustryDialog m_MLID= null;
    private NonFerrousMetallDialog m_NFD = null;
    private TimberIndustryDialog m_TID = null;
    private Adviser m_Adviser = null;
    
    /**
     * Prints one decimal place and is used for both the popularity percentage and the population
     * in millions. 196.0753 prints as 196.1. Because the integer part is optional, 0.5 prints as
     * .5.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
    
    private Epidemic m_Epidemic = null;
	
    /**
     * Animated image on the ad button. It stays null if the GIF resource fails to load.
     */
    private GifDrawable adAnimation;
	/**
	 * Ten-second countdown that replays the ad animation and then starts itself again. It is
	 * created at most once, and only when a network connection was present in onCreate.
	 */
	private CountDownTimer animationCountDownTimer;
	
	/**
	 * Last rating value each listener has seen, in the rating bar's units. These defaults apply
	 * until the sportrating row is read, and on first launch initBD stores them.
	 */
	private float m_Rating_football = 4.5f;
	private float m_Rating_tenis = 3.0f;
	private float m_Rating_hockey = 1.0f;
	private float m_Rating_basketball = 2.5f;
	private float m_Rating_biatlon = 2.0f;
	private float m_Rating_karate = 2.0f;
	private float m_Rating_legkaatletyka = 3.5f;
	private float m_Rating_chess = 2.0f;
	private float m_Rating_ganball = 3.0f;
	private float m_Rating_voleyball = 3.0f;
	private float m_Rating_box = 2.5f;
	private float m_Rating_swimming = 2.5f;
	private float m_Rating_automoto = 3.0f;
	private float m_Rating_bilyard = 3.0f;
	private float m_Rating_velosport = 3.0f;
	private float m_Rating_golf = 3.0f;
	private float m_Rating_cybersport = 2.5f;
	private float m_Rating_nasttenis = 2.5f;
	private float m_Rating_parussport = 3.5f;
	private float m_Rating_regby = 1.5f;
	/**
	 * True when no sportrating row was found, so the next initBD inserts a row instead of updating
	 * one. initBD clears it after the insert.
	 */
	private boolean m_FirstLaunch = false;
	
	/**
	 * Pending change to the daily budget from rating edits. Lowering a rating saves money and
	 * makes it positive; raising one costs money and makes it negative. onClickBottom zeroes it.
	 */
	private int m_PRICE_CHANGES = 0;
	
	/**
	 * Daily cost of one rating point for each sport. A listener multiplies the rating step by this
	 * value, so a 0.5 step of football is worth 267.5 before the int cast.
	 */
	public static final float m_Cost_football = 535f;
	public static final float m_Cost_tenis = 750f;
	public static final float m_Cost_hockey = 850f;
	public static final float m_Cost_basketball = 850f;
	public static final float m_Cost_biatlon = 750f;
	public static final float m_Cost_karate = 500f;
	public static final float m_Cost_legkaatletyka = 400f;
	public static final float m_Cost_chess = 250f;
	public static final float m_Cost_ganball = 675f;
	public static final float m_Cost_voleyball = 400f;
	public static final float m_Cost_box = 675f;
	public static final float m_Cost_swimming = 425f;
	public static final float m_Cost_automoto = 900f;
	public static final float m_Cost_bilyard = 490f;
	public static final float m_Cost_velosport = 450f;
	public static final float m_Cost_golf = 525f;
	public static final float m_Cost_cybersport = 380f;
	public static final float m_Cost_nasttenis = 490f;
	public static final float m_Cost_parussport = 990f;
	public static final float m_Cost_regby = 900f;
    
    /**
     * War helpers. GeneralStaffArmy is created once with a one-based month, and AttackUs receives
     * the zero-based date fields on every tick.
     */
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    
    /**
     * Created on the first tick, when it sets the population growth once from the population at
     * that moment.
     */
    private PopulationRegulation m_PopulationRegulation = null;
    
    /**
     * Set before leaving for another screen of the app, such as back, help, the shop or a restart,
     * so that onPause and onDestroy leave the background music alone. onResume clears it.
     */
    private boolean m_ButtonBackTouch = false;
    
    /**
     * Holds the purchased overrides. m_ratingshop == 1 pins popularity at 100, and disasters and
     * attacks are only rolled while m_disastershop and m_warshop are 0.
     */
    private PremiumShop m_PremiumShop = null;
    /**
     * Tracks the low-popularity and low-population warnings. Each warning has a latch and a show
     * flag, and the tick sets both.
     */
    private DialogHelpMinRes m_DialogHelpMinRes = null;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Builds the screen, restores the sport ratings and wires one listener per rating bar. The
        // daily tick is not started here; onResume starts it after it has loaded the saved state.
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, which is called a few lines
        // below.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sport);
        
        // Kept as a field so anonymous listeners and helpers can use it. It is this activity,
        // which is why later code can cast it back to Activity to call isFinishing.
        m_Context = this;
        
        GifImageView adButton = (GifImageView) findViewById(R.id.adButton);
        adAnimation = null;
        // A loop count of 0 means endless repetition in this GIF library, but the drawable is
        // stopped straight away. repeatAnimation later limits it to one loop per countdown round.
        try {
			adAnimation = new GifDrawable(getResources(), R.drawable.bt_ad);
			adAnimation.setLoopCount( 0 );
			adAnimation.stop();
			// Sets the field that is declared further down. Field initialisers run before
			// onCreate, so this true stays in place and the first repeatAnimation call starts the
			// drawable.
			animationPaused = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
        adButton.setImageDrawable(adAnimation);
        // Tapping the ad button opens the Shop activity with the extra type set to 1.
        adButton.setOnClickListener(new OnClickListener() {
       		@Override
       		public void onClick(View v) {
       			Intent intent = new Intent(m_Context, Shop.class);
       			intent.putExtra("type", 1);
       			m_Context.startActivity(intent);
       		}
        });
        
        // Without a connection, the ad button and an image view next to it are hidden and the
        // replay countdown is never created.
        if (!Connectivity.isConnected(m_Context))
        {
        	adButton.setVisibility(View.GONE);
        	findViewById(R.id.imageView212).setVisibility(View.GONE);
        }
        else startTimer();
        
        m_city = getResources().getString(R.string.cityukraine);
        nameCountry = getResources().getStringArray(R.array.country);
		
        // Disaster keeps its own probability value, m_Procent. The tick computes that value
        // lazily.
        m_Disaster = new Disaster(m_Context);
        
        Log.e(TAG, "OnCreate");
        
        // Tells the background music service to start. Up to Build.VERSION_CODES.O_MR1 the service
        // is started at once; on later releases the start is posted to the main looper and runs
        // one second later. The same pattern repeats for pause, resume and the music toggle.
        final Intent svc = new Intent(this, BackgroundAudioService.class)
        .putExtra("status", "TEXT_START");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) 
        {
        	startService(svc);           
        }
        else {
        	runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					Runnable r = new Runnable() 
					{
						@Override
						public void run()
						{
				        	startService(svc);
						}
					};
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(r, 1000);
				}
			});
          	
        }
        
        // setup() has to run before tabs are added when the TabHost is looked up by id.
        TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);  
        tabHost.setup();  
  
        // Three tabs: tag1 shows the rating list, tag2 the page managed by SportSecond, and
        // opening tag3 refreshes the statistics through getStat.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");  
  
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));  
        tabSpec.setContent(R.id.linearLayout);  
        tabHost.addTab(tabSpec);  

        tabSpec = tabHost.newTabSpec("tag2");  
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));  
        tabSpec.setContent(R.id.linearLayout2);  
        tabHost.addTab(tabSpec);
        
        tabSpec = tabHost.newTabSpec("tag3");  
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget7));  
        tabSpec.setContent(R.id.linearLayout3);  
        tabHost.addTab(tabSpec);
        
        tabHost.setCurrentTabByTag("tag1");
        
        // Sets every tab indicator to 30 dp, converted to pixels by screen density (60 px at
        // density 2.0). It colours the first title as selected and the others as unselected.
        for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)  
        {  		
        	tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int)(30 * getResources().getDisplayMetrics().density);
        	TextView tv = (TextView)tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
        	if(i==0)
            {          
        		tv.setTextColor(Color.parseColor("#ffffff"));
            }
        	else tv.setTextColor(Color.parseColor("#00899a"));  
        }
        
        // Final locals so that the anonymous tab listener can read them.
        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
        final Sport m_Sport = this;
        
        // Each branch recolours all three titles so that only the chosen tab stands out, then does
        // that tab's data work.
        tabHost.setOnTabChangedListener(new OnTabChangeListener() 
        {
			public void onTabChanged(String tabId) 
			{
				if("tag2".equals(tabId))
				{
					TextView tabStat = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
					tabStat.setTextColor(Color.parseColor("#00899a"));
					
					tabStat = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
					tabStat.setTextColor(Color.parseColor("#ffffff"));
					
					tabStat = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
					tabStat.setTextColor(Color.parseColor("#00899a"));
					
					// A new SportSecond replaces any earlier one each time tab 2 opens. It is
					// refreshed at once so the page shows current buildings and text.
					m_SS = new SportSecond(m_Context, MainLayout, m_Sport);
					m_SS.UpdateDataBuilding();
					m_SS.UpdateDataText();
				}
				else
					if("tag3".equals(tabId))
					{
						TextView tabStat = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
						tabStat.setTextColor(Color.parseColor("#00899a"));		
						
						tabStat = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
						tabStat.setTextColor(Color.parseColor("#00899a"));
						
						tabStat = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
						tabStat.setTextColor(Color.parseColor("#ffffff"));
						
						// The second tab's data is saved before getStat reads its facility counts.
						// Saving is skipped if that tab was never opened, in which case getStat
						// creates the helper itself.
						if (m_SS != null) m_SS.SaveDataToBD();
						
						getStat();
					}
				else
					if("tag1".equals(tabId)) 
					{
						TextView tabStat = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
						tabStat.setTextColor(Color.parseColor("#ffffff"));
						
						tabStat = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
						tabStat.setTextColor(Color.parseColor("#00899a"));
						
						tabStat = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
						tabStat.setTextColor(Color.parseColor("#00899a"));
						
						// Leaving for the first tab saves the second tab's data as well.
						if (m_SS != null) m_SS.SaveDataToBD();
				}
			}
        }); 
        
        // Stored user settings. The tick reads m_StatusDialogEconomy, and the settings dialog
        // reads and changes music, map and economy-dialog status.
        m_parametrs = new Parametrs(m_Context);
        
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Population = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        // Tapping the budget, popularity or population label shows a help text from resources in a
        // plain alert.
        m_TV_Money.setOnClickListener(new OnClickListener() 
        {	
			@Override
			public void onClick(View v) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);		
				builder.setMessage(getResources().getString(R.string.help24));	
				builder.show();
			}
		});
        m_TV_Popularity.setOnClickListener(new OnClickListener() 
        {	
			@Override
			public void onClick(View v) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);		
				builder.setMessage(getResources().getString(R.string.help25));	
				builder.show();
			}
		});
        m_TV_Population.setOnClickListener(new OnClickListener() 
        {	
			@Override
			public void onClick(View v) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);		
				builder.setMessage(getResources().getString(R.string.help26));	
				builder.show();
			}
		});
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
    
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        // The starting icons show play as active, which matches the field defaults. initStartData
        // may switch them to the saved speed.
        m_pause_IV.setImageResource(R.mipmap.ic_pause);
        m_play_IV.setImageResource(R.mipmap.ic_play_active);
        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
        
        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        
        m_football_TV = (TextView) findViewById(R.id.textView227);
        m_tenis_TV = (TextView) findViewById(R.id.textView229);
        m_hockey_TV = (TextView) findViewById(R.id.textView231);
        m_basketball_TV = (TextView) findViewById(R.id.textView233);
        m_biatlon_TV = (TextView) findViewById(R.id.textView235);
        m_karate_TV = (TextView) findViewById(R.id.textView237);
        m_legkaatletyka_TV = (TextView) findViewById(R.id.textView239);
        m_chess_TV= (TextView) findViewById(R.id.textView241);
        m_ganball_TV = (TextView) findViewById(R.id.textView243);
        m_voleyball_TV = (TextView) findViewById(R.id.textView245);
        m_box_TV = (TextView) findViewById(R.id.textView247);
        m_swimming_TV = (TextView) findViewById(R.id.textView249);
        m_automoto_TV = (TextView) findViewById(R.id.textView251);
        m_bilyard_TV = (TextView) findViewById(R.id.textView253);
        m_velosport_TV = (TextView) findViewById(R.id.textView255);
        m_golf_TV = (TextView) findViewById(R.id.textView259);
        m_cybersport_TV = (TextView) findViewById(R.id.textView261);
        m_nasttenis_TV = (TextView) findViewById(R.id.textView263);
        m_parussport_TV = (TextView) findViewById(R.id.textView265);
        m_regby_TV = (TextView) findViewById(R.id.textView267);
    	
        m_football = (RatingBar) findViewById(R.id.ratingBar);
        m_tenis = (RatingBar) findViewById(R.id.ratingBar1);
        m_hockey = (RatingBar) findViewById(R.id.ratingBar2);
        m_basketball = (RatingBar) findViewById(R.id.ratingBar3);
        m_biatlon = (RatingBar) findViewById(R.id.ratingBar4);
        m_karate = (RatingBar) findViewById(R.id.ratingBar5);
        m_legkaatletyka = (RatingBar) findViewById(R.id.ratingBar6);
        m_chess= (RatingBar) findViewById(R.id.ratingBar7);
        m_ganball = (RatingBar) findViewById(R.id.ratingBar8);
        m_voleyball = (RatingBar) findViewById(R.id.ratingBar9);
        m_box = (RatingBar) findViewById(R.id.ratingBar10);
        m_swimming = (RatingBar) findViewById(R.id.ratingBar11);
        m_automoto = (RatingBar) findViewById(R.id.ratingBar12);
        m_bilyard = (RatingBar) findViewById(R.id.ratingBar13);
        m_velosport = (RatingBar) findViewById(R.id.ratingBar14);
        m_golf = (RatingBar) findViewById(R.id.ratingBar16);
        m_cybersport = (RatingBar) findViewById(R.id.ratingBar17);
        m_nasttenis = (RatingBar) findViewById(R.id.ratingBar18);
        m_parussport= (RatingBar) findViewById(R.id.ratingBar19);
        m_regby = (RatingBar) findViewById(R.id.ratingBar20);
        
        // Restores the saved ratings before any change listener is attached, so these setRating
        // calls are not counted as edits. If the cursor is null or the table is empty, this is
        // treated as a first launch and initBD stores the field defaults.
        Cursor c = DBHelper.getInstance(m_Context).getWritableDatabase().query("sportrating", null, null, null, null, null, null);
		if (c != null && c.getCount() > 0 && c.moveToFirst()) 
        {		
        	m_Rating_football = c.getFloat(c.getColumnIndex("football"));
    		m_football.setRating(m_Rating_football);
    		
    		m_Rating_tenis = c.getFloat(c.getColumnIndex("tenis"));
    		m_tenis.setRating(m_Rating_tenis);
    		
    		m_Rating_hockey = c.getFloat(c.getColumnIndex("hockey"));
    		m_hockey.setRating(m_Rating_hockey);
    		
    		m_Rating_basketball = c.getFloat(c.getColumnIndex("basketball"));
    		m_basketball.setRating(m_Rating_basketball);
    		
    		m_Rating_biatlon = c.getFloat(c.getColumnIndex("biatlon"));
    		m_biatlon.setRating(m_Rating_biatlon);
    		
    		m_Rating_karate = c.getFloat(c.getColumnIndex("karate"));
    		m_karate.setRating(m_Rating_karate);
    		
    		m_Rating_legkaatletyka = c.getFloat(c.getColumnIndex("legkaatletyka"));
    		m_legkaatletyka.setRating(m_Rating_legkaatletyka);
    		
    		m_Rating_chess = c.getFloat(c.getColumnIndex("chess"));
    		m_chess.setRating(m_Rating_chess);
    		
    		m_Rating_ganball = c.getFloat(c.getColumnIndex("ganball"));
    		m_ganball.setRating(m_Rating_ganball);
    		
    		m_Rating_voleyball = c.getFloat(c.getColumnIndex("voleyball"));
    		m_voleyball.setRating(m_Rating_voleyball);
    		
    		m_Rating_box = c.getFloat(c.getColumnIndex("box"));
    		m_box.setRating(m_Rating_box);
    		
    		m_Rating_swimming = c.getFloat(c.getColumnIndex("swimming"));
    		m_swimming.setRating(m_Rating_swimming);
    		
    		m_Rating_automoto = c.getFloat(c.getColumnIndex("automoto"));
    		m_automoto.setRating(m_Rating_automoto);
    		
    		m_Rating_bilyard = c.getFloat(c.getColumnIndex("bilyard"));
    		m_bilyard.setRating(m_Rating_bilyard);
    		
    		m_Rating_velosport = c.getFloat(c.getColumnIndex("velosport"));
    		m_velosport.setRating(m_Rating_velosport);
    		
    		m_Rating_golf = c.getFloat(c.getColumnIndex("golf"));
    		m_golf.setRating(m_Rating_golf);
    		
    		m_Rating_cybersport = c.getFloat(c.getColumnIndex("cybersport"));
    		m_cybersport.setRating(m_Rating_cybersport);
    		
    		m_Rating_nasttenis = c.getFloat(c.getColumnIndex("nasttenis"));
    		m_nasttenis.setRating(m_Rating_nasttenis);
    		
    		m_Rating_parussport = c.getFloat(c.getColumnIndex("parussport"));
    		m_parussport.setRating(m_Rating_parussport);
    		
    		m_Rating_regby = c.getFloat(c.getColumnIndex("regby"));
    		m_regby.setRating(m_Rating_regby);
        }
        else
        {	
        	m_FirstLaunch = true;
        	initBD();
        }
		
		// The cursor is closed on both branches. It may be null, in which case nothing is closed.
		if (c != null) c.close();
		
		// The confirm and cancel menu stays hidden until a rating actually changes.
		HideMenuLower(true);
		
		// Each sport's listener follows the same pattern: add to the pending cost and popularity
		// change, recolour and relabel the cost, pick a face icon, remember the new rating and
		// show the menu.
		m_football.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				// Adds (previous − new) × cost per point to the pending cost. Football from 4.5 to
				// 5.0 gives 0 + (4.5 − 5.0) × 535 = −267.5, and the int cast makes it −267.
				// Stepping back gives −267 + 267.5 = 0.5, which casts to 0.
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_football - rating) * m_Cost_football);
				
				// The popularity change moves the other way. The same raise adds 0.09 × 0.5 =
				// 0.045.
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_football);
				
				// The label colour shows the sign: zero or a saving uses one colour, an extra cost
				// uses another.
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				// The face icon is looked up by name. MyApplication.RatingSmile turns the pending
				// cost into a suffix, and getIdentifier finds the "smile" mipmap with that suffix
				// in this package.
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        // The label shows the grouped amount followed by the per-day unit string.
		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				// The field is updated last, so the next event measures its step from this value.
				m_Rating_football = m_football.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 750 per point, so raising tennis by 0.5 adds −375 to the pending
        // cost.
        m_tenis.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_tenis - rating) * m_Cost_tenis);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_tenis);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_tenis = m_tenis.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 850 per point, so a 0.5 raise of hockey adds −425.
        m_hockey.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_hockey - rating) * m_Cost_hockey);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_hockey);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_hockey = m_hockey.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 850 per point, so a 0.5 raise of basketball adds −425.
        m_basketball.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_basketball - rating) * m_Cost_basketball);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_basketball);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_basketball = m_basketball.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 750 per point, so a 0.5 raise of biathlon adds −375.
        m_biatlon.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_biatlon - rating) * m_Cost_biatlon);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_biatlon);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_biatlon = m_biatlon.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 500 per point, so a 0.5 raise of karate adds −250.
        m_karate.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_karate - rating) * m_Cost_karate);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_karate);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_karate = m_karate.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 400 per point, so a 0.5 raise of this sport adds −200.
        m_legkaatletyka.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_legkaatletyka - rating) * m_Cost_legkaatletyka);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_legkaatletyka);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_legkaatletyka = m_legkaatletyka.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 250 per point, so a 0.5 raise of chess adds −125.
        m_chess.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_chess - rating) * m_Cost_chess);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_chess);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_chess = m_chess.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 675 per point. A 0.5 raise from a zero total gives −337.5, which the
        // int cast makes −337.
        m_ganball.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_ganball - rating) * m_Cost_ganball);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_ganball);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_ganball = m_ganball.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 400 per point, so a 0.5 raise of volleyball adds −200.
        m_voleyball.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_voleyball - rating) * m_Cost_voleyball);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_voleyball);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_voleyball = m_voleyball.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 675 per point. A 0.5 raise from zero truncates −337.5 to −337.
        m_box.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_box - rating) * m_Cost_box);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_box);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_box = m_box.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 425 per point. A 0.5 raise from zero truncates −212.5 to −212.
        m_swimming.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_swimming - rating) * m_Cost_swimming);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_swimming);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_swimming = m_swimming.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 900 per point, so a 0.5 raise adds −450.
        m_automoto.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_automoto - rating) * m_Cost_automoto);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_automoto);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_automoto = m_automoto.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 490 per point, so a 0.5 raise adds −245.
        m_bilyard.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_bilyard - rating) * m_Cost_bilyard);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_bilyard);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_bilyard = m_bilyard.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 450 per point, so a 0.5 raise adds −225.
        m_velosport.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_velosport - rating) * m_Cost_velosport);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_velosport);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));				
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_velosport = m_velosport.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 525 per point. A 0.5 raise from zero truncates −262.5 to −262.
        m_golf.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_golf - rating) * m_Cost_golf);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_golf);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_golf = m_golf.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 380 per point, so a 0.5 raise adds −190.
        m_cybersport.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_cybersport - rating) * m_Cost_cybersport);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_cybersport);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_cybersport = m_cybersport.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 490 per point, so a 0.5 raise adds −245.
        m_nasttenis.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_nasttenis - rating) * m_Cost_nasttenis);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_nasttenis);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_nasttenis = m_nasttenis.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 990 per point, the highest cost here, so a 0.5 raise adds −495.
        m_parussport.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_parussport - rating) * m_Cost_parussport);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_parussport);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_parussport = m_parussport.getRating();
				
				HideMenuLower(false);
			}
		});
        
        // Same bookkeeping at 900 per point, so a 0.5 raise adds −450.
        m_regby.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
        {	
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{	
				m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_regby - rating) * m_Cost_regby);
				
				m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + m_POPULARITY_FOR_RATING * (rating-m_Rating_regby);
				
				if (m_PRICE_CHANGES >= 0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else m_Cost.setTextColor(Color.parseColor("#E00000"));
				
				String s = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(s, "mipmap", m_Context.getPackageName()));

		        String str = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
		        m_Cost.setText(str);
				
				m_Rating_regby = m_regby.getRating();
				
				HideMenuLower(false);
			}
		});
    }
    
	/**
	 * Rewinds the ad animation to its first frame and stops it whenever the activity leaves the
	 * screen.
	 */
	@Override
	protected void onStop() 
	{		
		super.onStop();	
		adAnimation.seekToFrame(0);
		adAnimation.stop();
	}
	
    /**
     * Tells repeatAnimation whether the drawable still has to be started. onCreate sets it to true
     * right after stopping the GIF.
     */
    private boolean animationPaused = false;
	/**
	 * Starts the drawable the first time it is called. On every call it limits playback to one
	 * loop and resets the drawable, so each countdown round plays the GIF once.
	 */
	public void repeatAnimation() 
	{
		if (animationPaused)
		{
			animationPaused = false;
			adAnimation.start();
		}
		
		adAnimation.setLoopCount(1);
		adAnimation.reset();  		
	}
	
	/**
	 * Creates the replay countdown only once. It runs for 10 000 ms and its 500 ms ticks do
	 * nothing. onFinish replays the ad and starts the same countdown again, which gives one replay
	 * about every ten seconds.
	 */
	private void startTimer()
	{
		if (animationCountDownTimer == null)  
       	{
		    animationCountDownTimer = new CountDownTimer(10000, 500) 
		    {
		        @Override
		        public void onFinish()
		        {
		        	repeatAnimation();
		        	animationCountDownTimer.start();
		        }
		        @Override
		        public void onTick(long millisUntilFinished)
		        {
		        		
		        }
		    }.start(); 
       	}
	}
    
    /**
     * super finishes this screen. The in-app flag is set so that onPause and onDestroy keep the
     * music playing, and MainActivity is opened.
     */
    @Override
    public void onBackPressed()
	{
		super.onBackPressed();
		
		m_ButtonBackTouch = true;
    	
    	Intent intent = new Intent(m_Context, MainActivity.class);
		startActivity(intent);
	}
    
    /**
     * Removes tick updates still queued on uiHandler so none of them touches views after
     * destruction. The music service is stopped only when no in-app exit flag was set.
     */
    @Override	
	public void onDestroy()
	{
		 Log.e(TAG, "onDestroy");
		
		uiHandler.removeCallbacksAndMessages(null);
		
		// The ad replay countdown restarts itself, so it is cancelled with the activity.
		if (animationCountDownTimer != null) animationCountDownTimer.cancel();
		 
		if (!m_ButtonBackTouch)
	    stopService(new Intent(this, BackgroundAudioService.class));
		
		super.onDestroy();
	}
    
    /**
     * Pauses the music unless the user is moving within the app, stops the daily tick and then
     * saves state. Progress is written here rather than on every tick, so changes since the last
     * pause exist only in memory until this runs.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        
        Log.e(TAG, "onPause");
        
        if (!m_ButtonBackTouch)
        {	
        	final Intent svc = new Intent(this, BackgroundAudioService.class)
            .putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) 
            {
            	startService(svc);           
            }
            else {
            	runOnUiThread(new Runnable() 
    			{
    				@Override
    				public void run() 
    				{
    					Runnable r = new Runnable() 
    					{
    						@Override
    						public void run()
    						{
    				        	startService(svc);
    						}
    					};
    					Handler handler = new Handler(Looper.getMainLooper());
    					handler.postDelayed(r, 1000);
    				}
    			});
              	
            }
        }
        
        // Cancelling stops further ticks. Setting it to null lets onResume and TopMenu see that a
        // new Timer is needed.
        if ( myTimer != null) myTimer.cancel();
    	
    	myTimer =  null;
    	
    	// General state goes to generalinfo first. Each economy helper exists only after the first
    	// tick, which is why each save is guarded by a null check.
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
		
		// Saves the second tab as well, if it was ever opened.
		if (m_SS != null) m_SS.SaveDataToBD(); 
    }
    
    /**
     * Resumes the music unless the user is returning from an in-app exit, reloads the saved state
     * and restarts the tick when a running speed was saved.
     */
    @Override
	protected void onResume()
	{
		super.onResume();
		
		Log.e(TAG, "onResume");
		
		if (!m_ButtonBackTouch)
        {	
			final Intent svc = new Intent(this, BackgroundAudioService.class)
	        .putExtra("status", "TEXT_RESUME");
	        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) 
	        {
	        	startService(svc);           
	        }
	        else {
	        	runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						Runnable r = new Runnable() 
						{
							@Override
							public void run()
							{
					        	startService(svc);
							}
						};
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(r, 1000);
					}
				});
	          	
	        }
        }
	        
        // Back on this screen, so later pauses and destroys handle the music again.
        m_ButtonBackTouch = false;
	        
        // A fresh Timer is required because onPause cancelled the previous one. initStartData must
        // run before RecoverTimer, because it rebuilds m_calendar and the protest and strike
        // helpers that the tick uses.
        myTimer = new Timer();
		initStartData();
			
		// If pause was saved, the new Timer stays idle until the play or double-speed button is
		// pressed.
		if ( m_play || m_doubleplay) RecoverTimer(); 
	}
    
    /**
     * Schedules the daily tick with a fixed delay: the first run is immediate, then every 3000 ms,
     * or every 1000 ms at double speed. The task does the game arithmetic on the Timer thread and
     * posts a single Runnable for all views and dialogs. Both threads write the shared money,
     * popularity and population fields.
     */
    private void RecoverTimer()
    { 	
    	//Основной таймер
    	long tmp_period = 3000l;
    	// The period is read from m_doubleplay when scheduling, so callers must set the speed
    	// flags before calling this method.
    	if(m_doubleplay) tmp_period = 1000l;
    	final long period = tmp_period;
    	
    	final Sport activity = this;
    	myTimer.schedule(new TimerTask() 
 		{
 			@Override
 			public void run() 
 			{		 				
 				// Adds the daily changes. Going through Double.toString and Float.toString keeps
 				// the decimal text, so a growth of 50 adds "50.0" and gives the population a scale
 				// of 1.
 				m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
 				m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
 				
 				// One tick is one simulated day. Calendar handles the roll-over into the next
 				// month and year.
 				m_calendar.add(Calendar.DATE, 1);
 				
 				// Only a non-negative change gets an explicit plus sign inside the parentheses
 				// after the balance.
 				String m_MoneyPlus = " (+";
 				if (m_PLUSPLUS < 0) m_MoneyPlus = " (";
 				
 				// Created lazily here as well as in initStartData. Its purchase flags are read
 				// further down this tick.
 				if (m_PremiumShop == null) m_PremiumShop = new PremiumShop(m_Context);
 				
 				String string_money = MyApplication.foundStringNumber(m_MONEY) + m_MoneyPlus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
 				
 				// Population in millions. The 4 passed to divide is the rounding mode
 				// ROUND_HALF_UP, not a scale, so the result keeps the population's own scale:
 				// 196075347 gives 196, while 196075397.0 gives 196.1.
 				BigDecimal divide_four = new BigDecimal("1000000");
 				BigDecimal pop = m_POPULATION.divide(divide_four, 4);
	 			String s_count2 = DF_For_Popularity.format(pop) + " " + getResources().getString(R.string.amount40);
	 			
	 			// Created once with the population at that moment. Its coefficient is subtracted
	 			// from popularity on every tick.
	 			if (m_PopularityDrop == null) 
	 			{
	 				m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
	 				m_PopularityDrop.UpdatePopularity();
	 			}
	 			m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
	            
 				// Keeps popularity between 0 and 100. A purchased rating option pins it at 100
 				// whatever the drop was.
 				if (m_POPULARITY > 100f || m_PremiumShop.m_ratingshop == 1) m_POPULARITY = 100f;
 				else
 				{
 					if (m_POPULARITY < 0) m_POPULARITY = 0f;
 				}
 				
	 			String s_count3 = DF_For_Popularity.format(m_POPULARITY) + "%";
			        
				// Builds DD.MM.YYYY with zero padding. Calendar months are zero-based, so day 5 of
				// month index 0 becomes "05.01." followed by the year.
				int CalendarMonth = m_calendar.get(Calendar.MONTH) + 1;
				String parsedTime = "";
			    if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10) parsedTime = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + ".";
			    else parsedTime = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + ".";
			    if (CalendarMonth < 10) parsedTime = parsedTime + "0" + String.valueOf(CalendarMonth) + ".";
			    else parsedTime = parsedTime + String.valueOf(CalendarMonth) + ".";
			    parsedTime = parsedTime + m_calendar.get(Calendar.YEAR);
			    m_YEAR = m_calendar.get(Calendar.YEAR);
			   	m_MONTH = m_calendar.get(Calendar.MONTH);
			   	m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
	    			
			    // The anonymous UI Runnable can only read effectively final locals, so this tick's
			    // texts are copied into finals.
			    final String DATE = parsedTime;
			    final String POPULATION = s_count2;
	    		final String POPULARITY = s_count3;
			    final String MONEY = string_money;
	    		
	    		// Population per 50 000, rounded half-up at the population's scale and then
	    		// truncated by the int cast. 196075347 / 50000 = 3921.5069, which rounds to 3922.
	    		int populationForNews = (int) Float.parseFloat((m_POPULATION.divide(new BigDecimal("50000"), 4)).toString());
			    
			    String News = "";
			    
			    // News is fetched only when the counter has reached 2. Otherwise the counter moves
			    // up and this tick posts empty news.
			    if (m_CountForNews == 2)
			    {
		    	    MainNews MN = new MainNews(m_Context, m_city, populationForNews, m_DAY, CalendarMonth);
			        News = MN.getNews();
			        m_CountForNews = 0;
			    }
			    else m_CountForNews++;
			    
			    final String news = News;
			    
			    //Считаем население на каждом новом шаге и от него зависит, каким будет доход/расход
			    if (m_PopulationRegulation == null)
			    {
			    	// Called only when the helper is first created, so the growth value is taken
			    	// once and later ticks keep using it.
			    	m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);		 
			    	m_PopulationRegulation.UpdatePopulation();
			    	m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
			    } 
			    
			    // The popularity warning latches: once popularity is under 30 it is flagged for
			    // one tick, and m_popularity == 1 blocks repeats until popularity climbs above 30.
			    // At exactly 30 neither branch changes the latch.
			    if (m_DialogHelpMinRes == null)
			    { 
			    	m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);		    	
			    }
			    if (m_POPULARITY < 30f && m_DialogHelpMinRes.m_popularity != 1)
			    {	
			    	m_DialogHelpMinRes.SetPopularity(1);
			    	m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
			    }
			    else m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
			    
			    if (m_POPULARITY > 30f) m_DialogHelpMinRes.SetPopularity(0);
			    
			    // The same latch for population, using MyApplication.PopulationForMinimum as the
			    // threshold.
			    if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1)
			    {
			    	m_DialogHelpMinRes.SetPopulation(1);
			    	m_DialogHelpMinRes.Set_Is_Show_Population(1);
			    }
			    else m_DialogHelpMinRes.Set_Is_Show_Population(0);
			    
			    if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0) m_DialogHelpMinRes.SetPopulation(0);
			    
			    // The adviser rolls its chance every tick. On success it picks an advice id here,
			    // and its dialog is shown in the UI step.
			    if (m_Adviser == null) m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
			    final boolean statusAdviser = m_Adviser.GetProbability();
			    if (statusAdviser) m_Adviser.SearchId();
			    
			    //Логика игры
			    //Логика установки зданий
			    if (m_SS != null) m_SS.UpdateDataBuilding();
			    
			    // Each economy helper is built on the first tick with that day's date, mostly null
			    // arguments and this activity. Every tick then passes it the current date, and the
			    // boolean result is kept to decide on DialogInform in the UI step.
			    if (m_CID == null) m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
			    final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
			    
	    		if (m_EPD == null) m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_ED == null) m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_FMD == null) m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_FID == null) m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_FUID == null) m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_GID == null) m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_LID == null) m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_MEDD == null) m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_MLID == null) m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_NFD == null) m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
	    		if (m_TID == null) m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
	    		final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    		
                // GetProbability is called before GetEvent on every tick. The event's costs and
                // dialog are applied later on the UI thread.
                m_Manifestation.GetProbability();
			    final boolean manifestBoolean = m_Manifestation.GetEvent();
	    		if (manifestBoolean)
			    {   
			    	m_Manifestation.GetString();
			    }
	    		
	    		m_Zabastovka.GetProbability();
			    final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
	    		if (m_ZabastovBoolean)
			    {   
			    	m_Zabastovka.GetString();
			    }
	    		
	    		// Created once with the city list and the income at that time. GetProcent runs on
	    		// every tick, and statusEpidemic is checked in the UI step.
	    		if (m_Epidemic == null) m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
	    		m_Epidemic.GetProcent();
	    		
	    		// The disaster percentage is computed from the population only while it is still 0
	    		// and disasters have not been bought off. Once set, it is reused on later ticks.
	    		if (m_Disaster.m_Procent == 0F && m_PremiumShop.m_disastershop == 0) m_Disaster.GetProcent(m_POPULATION);
	    		final boolean statusDisaster = m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability();
	    		final String [] city_disaster;
	    		final int index_city_disaster;
	    		final int amount_disaster;
	    		final String title_disaster;
	    		final float popularity_disaster;
	    		final double cost_disaster;
	    		// All disaster outcome values are fixed here on the timer thread, so the dialog
	    		// and its buttons work from one set. The city is a random entry of the comma-split
	    		// list; a three-entry list gives an index from 0 to 2.
	    		if (statusDisaster)
	    		{
	    			cost_disaster = m_Disaster.GetCost(m_PLUSPLUS);
	    			amount_disaster = m_Disaster.AmountPeople();
	    			title_disaster = m_Disaster.getTitle();
	    			popularity_disaster = m_Disaster.getPopularity();
	    			
	    			Random rand = new Random();
	    		    city_disaster = m_city.split(",");
			        index_city_disaster = rand.nextInt(city_disaster.length);
	    		}
	    		else
	    		{
	    			cost_disaster = 0;
	    			amount_disaster = 0;
	    			city_disaster = null;
	    			index_city_disaster = 0;
	    			title_disaster = null;
	    			popularity_disaster = 0F;
	    		}
	    		
        	    // Created once. It gets a one-based month, which is why one is added to the
        	    // zero-based field.
        	    if (m_GeneralStaffArmy == null) 
	 			{
        	    	int month = m_MONTH + 1;
        	    	m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
        	    	m_GeneralStaffArmy.UpdateData(m_DAY, month, m_YEAR);
	 			}
	 			
	 			// The zero-based date fields are copied into AttackUs on every tick before it
	 			// rolls.
	 			if (m_AttackUs == null) m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
	 			m_AttackUs.m_YEAR = m_YEAR;
	 			m_AttackUs.m_MONTH = m_MONTH;
	 			m_AttackUs.m_DAY = m_DAY;
	 			final int indexWar;
	 			final boolean statusattack;
	 			final boolean statusdogovor;
	 			final boolean statuswin;
	 			// An attack needs a random hit, no purchased war protection, and a country that
	 			// passes CheckCountryIs. With a treaty the outcome is defence and no battle is
	 			// fought; without one, AttackCountry decides the win.
	 			if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom())
	 			{
	 				indexWar = m_AttackUs.GetCountry();
	 				if (m_AttackUs.CheckCountryIs(indexWar))
	 				{
	 					statusattack = true;
	 					statusdogovor = m_AttackUs.CheckCountryDogovor(indexWar);
	 					if (!statusdogovor) statuswin = m_AttackUs.AttackCountry(indexWar);
	 					else statuswin = false;
	 				}
	 				else
	 				{
	 					statusattack = false;
	 					statuswin = false;
	 					statusdogovor = false;
	 				}
	 			}
	 			else
	 			{
	 				statusattack = false;
	 				indexWar = 0;
	 				statuswin = false;
	 				statusdogovor = false;
	 			}
 			
			    //Работа с UI
			    uiHandler.post(new Runnable() 
			    {			    	
			        @Override
			        public void run()
			        {	
			        	// Everything below runs on the main thread in tick order. The display
			        	// texts come from the finals taken on the timer thread.
			        	if (m_SS != null) m_SS.UpdateDataText();
			        	
			        	m_TV_Money.setText(MONEY);
			        	m_TV_Population.setText(POPULATION);
			        	m_TV_Popularity.setText(POPULARITY);
			        	// Popularity under 30, or population under
			        	// MyApplication.PopulationForMinimum, turns that label into the warning
			        	// colour.
			        	if (m_POPULARITY < 30f) m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
			        	else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
			        	
			        	if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0) m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
			        	else m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
			        	
			        	m_DATE_TV.setText(DATE);
			        	// On ticks that fetch no news the string is empty, so the previous
			        	// headline stays on screen.
			        	if (!news.equals("")) m_NEWS_TV.setText(news);
			        	
			        	if (statusAdviser) m_Adviser.GetDialogAdvice();
			        	
			        	// When statusEpidemic is false, the epidemic dialog is shown and its
			        	// money, popularity and population losses are applied.
			        	if (!m_Epidemic.statusEpidemic)
			        	{
			        		m_Epidemic.ShowDialog();
			        		m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));	
		 	    			m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
		 	    			m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
			        	}
			        	
			        	// The protest dialog costs money and popularity. The strike dialog below
			        	// costs popularity only.
			        	if (manifestBoolean)
			        	{
			        		m_Manifestation.ShowDialog();	
		 	    			m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
		 	    			m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
			        	}
			        	if (m_ZabastovBoolean)
			        	{
			        		m_Zabastovka.ShowDialog();
		 	    			m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
			        	}
			        	
			        	// Each show flag is cleared before its dialog opens, so every warning
			        	// appears once per latch.
			        	if (m_DialogHelpMinRes.m_Is_Show_popularity == 1)
			        	{
			        		m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
			        		m_DialogHelpMinRes.ShowDialogPopularity();
			        	}
			        	if (m_DialogHelpMinRes.m_Is_Show_population == 1)
			        	{
			        		m_DialogHelpMinRes.Set_Is_Show_Population(0);
			        		m_DialogHelpMinRes.ShowDialogPopulation();
			        	}
			        	
			        	// With the economy-dialog setting off, the helpers were still updated this
			        	// tick but none of their popups is shown.
			        	if (m_parametrs.m_StatusDialogEconomy == 1)
			        	{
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
			        	
			        	// A treaty ends in the defence dialog. A win costs only the people lost. A
			        	// loss subtracts the budget from itself, leaving zero, and also cuts
			        	// popularity by MyApplication.ProcentForWar and the population by the
			        	// losses.
			        	if (statusattack)
	 					{
	 	    				// indexWar indexes the country names array, so GetCountry must return an
	 	    				// index inside R.array.country.
	 	    				if (statusdogovor) m_AttackUs.DialogDefense(nameCountry[indexWar]);
	 	    				else
	 	    					if (statuswin) 
	 	    					{
	 	    						m_AttackUs.DialogWin(nameCountry[indexWar]);
	 	    						m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
	 	    					}
	 	    				else 
	 	    				{
	 	    					m_AttackUs.DialogLose(nameCountry[indexWar]);            	    					
	 	    					m_MONEY = m_MONEY.subtract(m_MONEY);
	 	    					m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
	 	    					m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
	 	    				}
	 					}
			        	
			        	if (statusDisaster)
			        	{				    			
			        		
			        		// Outside taps cannot close the disaster dialog, but the back key
			        		// still cancels it, and cancelling counts as accepting the losses.
			        		final Dialog blankPolice = new Dialog(m_Context);
			        		blankPolice.setCanceledOnTouchOutside(false);
			        		blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
			        		
			        		LinearLayout Dialog = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogdisaster, null, false);
			        		Rect displayRectabgle = new Rect();
			        		Window window = activity.getWindow();			
			        		window.getDecorView().getWindowVisibleDisplayFrame(displayRectabgle);			
			        		// The dialog is at least 60% of the visible window width, so a 1080 px
			        		// frame gives at least 648 px.
			        		Dialog.setMinimumWidth((int)((displayRectabgle.width() * 0.6f)));
			        		TextView textView = (TextView) Dialog.findViewById(R.id.textView224);
			        		textView.setText(title_disaster);
			        		textView = (TextView) Dialog.findViewById(R.id.textView230);
			        		textView.setText(String.format(m_Context.getResources().getString(R.string.disaster1), city_disaster[index_city_disaster]));
			        		textView = (TextView) Dialog.findViewById(R.id.textView232);
			        		textView.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(amount_disaster)));
			        		textView = (TextView) Dialog.findViewById(R.id.textView234);
			        		textView.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(cost_disaster)));
			        		
			        		// Accepting takes the precomputed popularity and population losses.
			        		View button = Dialog.findViewById(R.id.button21);
			        		button.setOnClickListener(new View.OnClickListener()
			        		{			
			        			@Override
			        			public void onClick(View v)
			        			{
			        				m_POPULARITY = m_POPULARITY - popularity_disaster;
		                    		m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(amount_disaster)));
			        				blankPolice.dismiss();
			        			}
			        		});
			        		
			        		blankPolice.setOnCancelListener(new OnCancelListener()
			                {	
							     
			        			@Override
			        			public void onCancel(DialogInterface arg0) 
			        			{     
			        				m_POPULARITY = m_POPULARITY - popularity_disaster;
		                    		m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(amount_disaster)));
			        				blankPolice.dismiss();         				                				
			        			}	
			                });
			        		
			        		// Paying subtracts the cost from the budget and adds the popularity
			        		// value instead of losing people.
			        		button = Dialog.findViewById(R.id.button22);
			        		button.setOnClickListener(new View.OnClickListener()
			        		{			
			        			@Override
			        			public void onClick(View v)
			        			{
			        				m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(cost_disaster)));
		    	    				m_POPULARITY = m_POPULARITY + popularity_disaster;	
			        				blankPolice.dismiss();
			        			}
			        		});
			        		
			        		blankPolice.setContentView(Dialog);		    
			            	// The dialog is shown only while the activity is not finishing. An
			            	// exception from show is caught so that the rest of this UI step still
			            	// runs.
			            	try 
			                {
			                	if (!((Activity) m_Context).isFinishing())
			                	{
			                		//show dialog
			                		blankPolice.show();
			                	}
			                }
			                catch (Exception e) 
			                {

			                }
			        	}
			        	
			   			// Below MyApplication.PopulationForLose the game stops: the speed switches
			   			// to pause and the timer is cancelled. The alert has no buttons, and only
			   			// cancelling it resets every field, deletes the database and relaunches
			   			// the app with FLAG_ACTIVITY_CLEAR_TOP.
			   			if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0)
						{
							m_pause = true;
					    	m_play = false;
					    	m_doubleplay = false;
					    	m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
					        m_play_IV.setImageResource(R.mipmap.ic_play);
					        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
						
						    if ( myTimer != null) myTimer.cancel();
						    	
						    myTimer =  null;
						    
						    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
			        		builder.setMessage(getResources().getString(R.string.buntypopulation));
			        		builder.setOnCancelListener(new AlertDialog.OnCancelListener() 					
		        			{
		        				@Override
		        				public void onCancel(DialogInterface dialog) 
		        				{	
		        					m_PLUSPLUS = 1000.0;
							    	
							    	m_pause = false;
							    	m_play = true;
							    	m_doubleplay = false;
							    	m_pause_IV.setImageResource(R.mipmap.ic_pause);
							        m_play_IV.setImageResource(R.mipmap.ic_play_active);
							        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
							    	
							        m_POPULARITY = 50.0f;
							    	m_POPULATION = new BigDecimal("196075347");
							    	m_POPULATION_PLUS = 50.0f;
						    
							    	m_YEAR = 2016;
							    	m_MONTH = 0;
							    	m_DAY = 1;	
							    	
							    	if ( myTimer != null) myTimer.cancel();
							    	
							    	myTimer =  null;
							    	
							    	// The shared helper's connection is closed before the database
							    	// file is deleted by name.
							    	DBHelper.getInstance(m_Context).close();
							    	deleteDatabase("DBBrazilSecond");
							    	
							    	// The flag is set before the relaunch so that the onPause it
							    	// causes keeps the music playing.
							    	m_ButtonBackTouch = true;								        							
		    						Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());									         
		                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);									         
		                            startActivity(mStartActivity);
		        				}
		        			});
						    try 
			                {
			                	if (!((Activity) m_Context).isFinishing())
			                	{
			                		//show dialog
			                		builder.show();
			                	}
			                }
			                catch (Exception e) 
			                {

			                }
			   			}
			            	
			   			// At popularity 1 or less the game stops the same way. Cancelling the
			   			// first message opens a second one, and only cancelling that second
			   			// message resets the game and relaunches it.
			   			if (m_POPULARITY <= 1f)
						{
			   				m_pause = true;
					    	m_play = false;
					    	m_doubleplay = false;
					    	m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
					        m_play_IV.setImageResource(R.mipmap.ic_play);
					        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
						
						    if ( myTimer != null) myTimer.cancel();
						    	
						    myTimer =  null;
						    
						    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
			        		builder.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
			        		builder.setOnCancelListener(new AlertDialog.OnCancelListener() 					
		        			{
		        				@Override
		        				public void onCancel(DialogInterface dialog) 
		        				{	
		        					AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				        		    builder.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
				    				builder.setOnCancelListener(new AlertDialog.OnCancelListener() 					
				        			{
				        				@Override
				        				public void onCancel(DialogInterface dialog) 
				        				{      		
									    	m_PLUSPLUS = 1000.0;
									    	
									    	m_pause = false;
									    	m_play = true;
									    	m_doubleplay = false;
									    	m_pause_IV.setImageResource(R.mipmap.ic_pause);
									        m_play_IV.setImageResource(R.mipmap.ic_play_active);
									        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
									    	
									        m_POPULARITY = 50.0f;
									    	m_POPULATION = new BigDecimal("196075347");
									    	m_POPULATION_PLUS = 50.0f;
								    
									    	m_YEAR = 2016;
									    	m_MONTH = 0;
									    	m_DAY = 1;	
									    	
									    	if ( myTimer != null) myTimer.cancel();
									    	
									    	myTimer =  null;	
									    	
									    	DBHelper.getInstance(m_Context).close();
									    	deleteDatabase("DBBrazilSecond");
									    	
									    	m_ButtonBackTouch = true;								        							
				    						Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());									         
				                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);									         
				                            startActivity(mStartActivity);			
									    }
				                    });
				        		    try 
					                {
					                	if (!((Activity) m_Context).isFinishing())
					                	{
					                		//show dialog
					                		builder.show();
					                	}
					                }
					                catch (Exception e) 
					                {

					                }
		        				}                    	
		                    });
						    
						    try 
			                {
			                	if (!((Activity) m_Context).isFinishing())
			                	{
			                		//show dialog
			                		builder.show();
			                	}
			                }
			                catch (Exception e) 
			                {

			                }
						   }
			     }
			    });	
 			}
 		}, 0, period);
	}
    
    /**
     * Dispatches by view id to three speed buttons, the settings icon and the shop icon. Pressing
     * the speed that is already active does nothing.
     */
    public void TopMenu(View v)
    {	
    	switch(v.getId())
        {
            case R.id.pause:
            	if (!m_pause)
                {
            		m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
            		m_play_IV.setImageResource(R.mipmap.ic_play);
            		m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            		
            		m_pause = true;
            		m_play = false;
            		m_doubleplay = false;
            		
            		// Pause only stops the tick. RecordMainData saves the paused state as button
            		// index 1 on the next onPause.
            		if ( myTimer != null) myTimer.cancel();	
            		myTimer =  null;
                }
                break;
            case R.id.play:
            	if (!m_play) 
            	{
            		m_pause_IV.setImageResource(R.mipmap.ic_pause);
            		m_play_IV.setImageResource(R.mipmap.ic_play_active);
            		m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
            	
            		m_pause = false;
            		m_play = true;
            		m_doubleplay = false;
            	
            		if ( myTimer != null) myTimer.cancel();	
            		myTimer =  null;
            		
            		// The flags are set before RecoverTimer, which reads m_doubleplay to choose
            		// between the 3000 ms and 1000 ms periods.
            		myTimer = new Timer();
            		RecoverTimer();
            	}
                break;
            case R.id.doubleplay:
            	if (!m_doubleplay)
                {
            		m_pause_IV.setImageResource(R.mipmap.ic_pause);
            		m_play_IV.setImageResource(R.mipmap.ic_play);
            		m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
                
            		m_pause = false;
            		m_play = false;
            		m_doubleplay = true;
                
            		if ( myTimer != null) myTimer.cancel();	
            		myTimer =  null;
                
            		myTimer = new Timer();
            		RecoverTimer();
                }
                break;
            case R.id.imageView:
            	
            	// The settings dialog. Each of its buttons dismisses it before acting.
            	final Dialog blankPolice = new Dialog(m_Context);

        		blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        		
        		LinearLayout Dialog = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialogsettings, null, false);
        		
                final Sport activity = this;
                // The restart button opens a confirmation dialog. Confirming resets every field,
                // deletes the database and relaunches the app; the other button just closes the
                // dialog.
                Button LOCAL_BUTTON = (Button) Dialog.findViewById(R.id.button10);
    			LOCAL_BUTTON.setOnClickListener(new View.OnClickListener() 
    			{					
    				@Override
    				public void onClick(View v) 
    				{	
    					blankPolice.dismiss();
    					
    					final Dialog DialogRestart = new Dialog(m_Context);
            			
    					DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
            			
    					LinearLayout Dialog = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null, false);
            			
    					Rect displayRectabgle = new Rect();
        				Window window = activity.getWindow();
        				window.getDecorView().getWindowVisibleDisplayFrame(displayRectabgle);
        				Dialog.setMinimumWidth((int)((displayRectabgle.width() * 0.6f)));
        				
        				TextView textView = (TextView) Dialog.findViewById(R.id.textView230);
        				textView.setText(getResources().getString(R.string.restartmsg));
        				
        				View button = Dialog.findViewById(R.id.button22);
	        			button.setOnClickListener(new View.OnClickListener() 
	        			{					
	        				@Override
	        				public void onClick(View v) 
	        				{	
	        					m_MONEY = new BigDecimal("0");
						    	m_PLUSPLUS = 1000.0;
						    	
						    	m_pause = false;
						    	m_play = true;
						    	m_doubleplay = false;
						    	m_pause_IV.setImageResource(R.mipmap.ic_pause);
						        m_play_IV.setImageResource(R.mipmap.ic_play_active);
						        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
						    	
						        m_POPULARITY = 50.0f;
						    	m_POPULATION = new BigDecimal("196075347");
						    	m_POPULATION_PLUS = 50.0f;
					    
						    	m_YEAR = 2016;
						    	m_MONTH = 0;
						    	m_DAY = 1;	
						    	
						    	if ( myTimer != null) myTimer.cancel();
						    	
						    	myTimer =  null;	
						    	
						    	DBHelper.getInstance(m_Context).close();
						    	deleteDatabase("DBBrazilSecond");
						    	
						    	Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());									         
	                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
	                            
						    	// Set before startActivity so that the pause and destroy that
						    	// follow do not stop the music.
						    	m_ButtonBackTouch = true;
	                            
	                            startActivity(mStartActivity);	
						    	DialogRestart.dismiss();
	        				}                    	
	                    });
	        			
	        			button = Dialog.findViewById(R.id.button21);
	        			button.setOnClickListener(new View.OnClickListener() 
	        			{					
	        				@Override
	        				public void onClick(View v) 
	        				{	
	        					DialogRestart.dismiss();
	        				}                    	
	                    });
	        			
	        			
	        			DialogRestart.setContentView(Dialog);  		        			 
	                	DialogRestart.show(); 
    				}
    			});
    			
    			// The settings dialog, 80% of the visible width, with music, map and
    			// economy-dialog toggles that are all stored through Parametrs.
    			LOCAL_BUTTON = (Button) Dialog.findViewById(R.id.button19);
    			LOCAL_BUTTON.setOnClickListener(new View.OnClickListener() 
    			{					
    				@Override
    				public void onClick(View v) 
    				{	
    					blankPolice.dismiss();
    					
    					final Dialog dialog = new Dialog(m_Context);
    	        		
    	        		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	        			        		
    	        		LinearLayout Dialog = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogparametrs, null, false);
    	        				        		
    	        		Rect displayRectabgle = new Rect();
    	        		Window window = activity.getWindow();
    	        		
    	        		window.getDecorView().getWindowVisibleDisplayFrame(displayRectabgle);
    	        		Dialog.setMinimumWidth((int)((displayRectabgle.width() * 0.8f)));
    	        		
    	        		final ImageView ButtonMusic = (ImageView) Dialog.findViewById(R.id.imageView52);
    	        		// The icon is switched to "off" only when music is off, so the layout's
    	        		// own image stands for "on". Each tap flips the stored status and starts
    	        		// or stops the music service.
    	        		if (m_parametrs.m_StatusMusic == 0) ButtonMusic.setImageResource(R.mipmap.icon_music_off);
    	        		ButtonMusic.setOnClickListener(new View.OnClickListener() 
    	                {                       
    	                    @Override
    	                    public void onClick(View v) 
    	                    {
    	                    	if (m_parametrs.m_StatusMusic == 0)
    	                    	{
    	                    		m_parametrs.ChangeMusicStatus(1);
    	                    		ButtonMusic.setImageResource(R.mipmap.icon_music_on);
    	                    		
    	                    		final Intent svc = new Intent(activity, BackgroundAudioService.class)
    	                            .putExtra("status", "TEXT_START");
	                    	          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) 
	                    	          {
	                    	        	startService(svc);           
	                    	          }
	                    	          else {
	                    	        	runOnUiThread(new Runnable() 
	                    				{
	                    					@Override
	                    					public void run() 
	                    					{
	                    						Runnable r = new Runnable() 
	                    						{
	                    							@Override
	                    							public void run()
	                    							{
	                    					        	startService(svc);
	                    							}
	                    						};
	                    						Handler handler = new Handler(Looper.getMainLooper());
	                    						handler.postDelayed(r, 1000);
	                    					}
	                    				});
	                            	
	                    	        }
    	                    	}
    	                    	else
    	                    	{
    	                    		m_parametrs.ChangeMusicStatus(0);
    	                    		ButtonMusic.setImageResource(R.mipmap.icon_music_off);
    	                    		stopService(new Intent(activity, BackgroundAudioService.class));
    	                    	}
    	                    }
    	                });
    	        		
    	        		// Toggles and stores the map setting. No other code in this class reads
    	        		// it.
    	        		final ToggleButton ButtonMap = (ToggleButton) Dialog.findViewById(R.id.toggleButton);
    	        		if (m_parametrs.m_StatusMap == 1) ButtonMap.setChecked(true);
    	        		ButtonMap.setOnClickListener(new View.OnClickListener() 
    	                {                        
    	                    @Override
    	                    public void onClick(View v) 
    	                    {
    	                    	if (m_parametrs.m_StatusMap == 0)
    	                    	{
    	                    		m_parametrs.ChangeMapStatus(1);
    	                    		ButtonMap.setChecked(true);
    	                    	}
    	                    	else
    	                    	{	
    	                    		m_parametrs.ChangeMapStatus(0);
    	                    		ButtonMap.setChecked(false);
    	                    	}
    	                    }
    	                });
    	        		
    	        		// Toggles the setting that the tick checks before showing economy popups.
    	        		final ToggleButton ButtonDialogEconomy = (ToggleButton) Dialog.findViewById(R.id.toggleButton2);
    	        		if (m_parametrs.m_StatusDialogEconomy == 0) ButtonDialogEconomy.setChecked(false);
    	        		ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() 
    	                {                        
    	                    @Override
    	                    public void onClick(View v) 
    	                    {
    	                    	if (m_parametrs.m_StatusDialogEconomy == 0)
    	                    	{
    	                    		m_parametrs.ChangeDialogEconomyStatus(1);
    	                    		ButtonDialogEconomy.setChecked(true);
    	                    	}
    	                    	else
    	                    	{	
    	                    		m_parametrs.ChangeDialogEconomyStatus(0);
    	                    		ButtonDialogEconomy.setChecked(false);
    	                    	}
    	                    }
    	                });
    	        			        		
    	        		dialog.setContentView(Dialog);  
    	        		
    	            	dialog.show();   				
    				}
    			});
    			
    			// Opens the help screen. The in-app flag is set first so the music keeps playing.
    			LOCAL_BUTTON = (Button) Dialog.findViewById(R.id.button11);
    			LOCAL_BUTTON.setOnClickListener(new View.OnClickListener() 
    			{					
    				@Override
    				public void onClick(View v) 
    				{	
    					blankPolice.dismiss();
    					
    					m_ButtonBackTouch = true;
    			    	Intent intentOther = new Intent(m_Context, Help.class);
    			    	startActivity(intentOther);
    				}
    			});
    			
    			// Opens an external web page in whatever app handles the link.
    			View buttonOther = Dialog.findViewById(R.id.button5);
    				buttonOther.setOnClickListener(new View.OnClickListener() 
    			{					
    				@Override
    				public void onClick(View v) 
    				{	
    					blankPolice.dismiss();

    			    	Intent icon2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage"));
    			    	activity.startActivity(icon2);
    				}
    			});
    			
    			buttonOther = Dialog.findViewById(R.id.button193);
    				buttonOther.setOnClickListener(new View.OnClickListener() 
    			{					
    				@Override
    				public void onClick(View v) 
    				{	
    					blankPolice.dismiss();

    					// Tries the store app through the market: scheme first and falls back to
    					// the https store page when no activity handles it.
    					try 
    	    			{
    	    				Intent icon = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "solbevia.brazilprosimulatorsecond"));
    		    			activity.startActivity(icon);
    	    			}
    	    			catch (ActivityNotFoundException anfe) 
    	    			{
    	    				Intent icon = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "solbevia.brazilprosimulatorsecond"));
    		    			activity.startActivity(icon);
    	        		}
    				}
    			});
    			
    			// Opens the developer's page in the store on the web.
    			buttonOther = Dialog.findViewById(R.id.button12);
				buttonOther.setOnClickListener(new View.OnClickListener() 
				{					
					@Override
					public void onClick(View v) 
					{	
						blankPolice.dismiss();
						
						Intent icon2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
				    	activity.startActivity(icon2);
					}
				});
    			
        		blankPolice.setContentView(Dialog);	                	 
        		blankPolice.show();  
            	
            	break;
            // Opens the shop with the in-app flag set, so onPause leaves the music running.
            case R.id.imageView21:
            	m_ButtonBackTouch = true;
            	Intent ikon_info = new Intent(m_Context, Shop.class);
            	startActivity(ikon_info);
            	
            	break;
        }
	}
    
    /**
     * Loads the single generalinfo row into the fields and the top bar. If there is no row, the
     * current field values stay as they are, and only the calendar and the event helpers are
     * rebuilt from them.
     */
    private void initStartData()
    {
    	Cursor c = DBHelper.getInstance(m_Context).getReadableDatabase().query("generalinfo", null, null, null, null, null, null);
		if (c != null && c.getCount() > 0 && c.moveToFirst()) 
        {		
    		m_MONEY = new BigDecimal(c.getString(c.getColumnIndex("money")));
    		m_PLUSPLUS = c.getDouble(c.getColumnIndex("plusplus"));
    		m_POPULARITY = c.getFloat(c.getColumnIndex("popularity"));
    		m_city = c.getString(c.getColumnIndex("city"));
    		m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
    		m_POPULATION_PLUS = c.getFloat(c.getColumnIndex("populationplus"));
			m_YEAR = c.getInt(c.getColumnIndex("year"));
			m_MONTH = c.getInt(c.getColumnIndex("month"));
			m_DAY = c.getInt(c.getColumnIndex("day"));
			
			int buttonindex = c.getInt(c.getColumnIndex("buttonindex"));
			
			// Button index 1 means pause and 2 means play; any other value is treated as double
			// speed.
			if (buttonindex == 1) 
			{
				m_pause = true;
		    	m_play = false;
		    	m_doubleplay = false;
		    	m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
		        m_play_IV.setImageResource(R.mipmap.ic_play);
		        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
			}
			else
				if (buttonindex == 2) 
				{
					m_play = true;
					m_pause = false;
					m_doubleplay = false;
			    	m_pause_IV.setImageResource(R.mipmap.ic_pause);
			        m_play_IV.setImageResource(R.mipmap.ic_play_active);
			        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
				}
				else
				{
					m_doubleplay = true;
					m_pause = false;
					m_play = false;
			    	m_pause_IV.setImageResource(R.mipmap.ic_pause);
			        m_play_IV.setImageResource(R.mipmap.ic_play);
			        m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
				}
			
			final String m_MoneyPlus;
    		if (m_PLUSPLUS < 0) m_MoneyPlus = " (";
    		else m_MoneyPlus = " (+";
    		
    		// Applies the same 0 to 100 clamp and premium pin that the tick uses, before anything
    		// is displayed.
    		if (m_POPULARITY < 0f) m_POPULARITY = 0f;
    		if (m_PremiumShop == null) m_PremiumShop = new PremiumShop(m_Context);
    		if (m_POPULARITY > 100f || m_PremiumShop.m_ratingshop == 1) m_POPULARITY = 100f;
    			
    		// Same text formats as the tick. The population's stored scale carries over into the
    		// millions value.
    		final String MONEY = MyApplication.foundStringNumber(m_MONEY) + m_MoneyPlus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
    			
    		BigDecimal divide_four = new BigDecimal("1000000");
    		BigDecimal pop = m_POPULATION.divide(divide_four, 4);
    		
    		final String POPULATION = DF_For_Popularity.format(pop) + " " + getResources().getString(R.string.amount40);
    		final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
    		
    		int m_MONTH_Data = m_MONTH + 1;
    		String parsedTime = "";
		    if (m_DAY < 10) parsedTime = "0" + String.valueOf(m_DAY) + ".";
		    else parsedTime = String.valueOf(m_DAY) + ".";
		    if (m_MONTH_Data < 10) parsedTime = parsedTime + "0" + String.valueOf(m_MONTH_Data) + ".";
		    else parsedTime = parsedTime + String.valueOf(m_MONTH_Data) + ".";
		    parsedTime = parsedTime + m_YEAR;
		    
		    final String DATE = parsedTime;
    			    
		    m_TV_Money.setText(MONEY);
    		m_TV_Population.setText(POPULATION);
    		m_TV_Popularity.setText(POPULARITY);
    		if (m_POPULARITY < 30f) m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
    		else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
    		
    		if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0) m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
    		else  m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
    		
		    m_DATE_TV.setText(DATE);
        }
		
		if (c != null) c.close();
		
		// clear() removes the current time and every other field before set, so only the saved
		// year, month and day define the simulated date.
		m_calendar = Calendar.getInstance();
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);
		
		// Rebuilt on every resume, so they always see the income and city that were just loaded.
		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }
    
    /**
     * Writes the game state into generalinfo row id 1 in a single transaction. If anything throws
     * before setTransactionSuccessful, endTransaction rolls the update back. The update assumes
     * the row already exists.
     */
    private void RecordMainData()
    {
    	final SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
    	    	
    	database.beginTransaction();  
    	try 
    	{  	
	        ContentValues cv = new ContentValues(); 
	        
	        //Состояние кнопок скорости
	        if (m_pause)
	        {
	        	cv.put("buttonindex", 1);  
	        }
	        else
				if (m_play)
				{
					cv.put("buttonindex", 2);  
				}
				else
				{
					cv.put("buttonindex", 3);
				}
	        
	        // Money and population are stored as strings so that their BigDecimal digits and scale
	        // come back unchanged through new BigDecimal.
	        cv.put("money", m_MONEY.toString());        
	        cv.put("plusplus", m_PLUSPLUS);
	        cv.put("city", m_city);
	        cv.put("popularity", m_POPULARITY);
	        cv.put("population", m_POPULATION.toString());
	        cv.put("populationplus", m_POPULATION_PLUS);
	        cv.put("year", m_YEAR);
	        cv.put("month", m_MONTH);
	        cv.put("day", m_DAY);
	        
	        database.update("generalinfo", cv, "id = 1", null);
	        database.setTransactionSuccessful();
    	}
	    finally 
	    {
	    	database.endTransaction();
	    }
    }
    
    /**
     * Saves all twenty ratings in one transaction. On first launch it inserts the row; otherwise
     * it updates row id 1.
     */
    private void initBD()
    {
    	final SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
    	    	
    	database.beginTransaction();  
    	try 
    	{  	
	        ContentValues cv = new ContentValues(); 
	        	        
	        cv.put("football", m_Rating_football);  
	        cv.put("tenis", m_Rating_tenis);        
	        cv.put("hockey", m_Rating_hockey);
	        cv.put("basketball", m_Rating_basketball);
	        cv.put("biatlon", m_Rating_biatlon);
	        cv.put("karate", m_Rating_karate);
	        cv.put("legkaatletyka", m_Rating_legkaatletyka);
	        cv.put("chess", m_Rating_chess);
	        cv.put("ganball", m_Rating_ganball);
	        cv.put("voleyball", m_Rating_voleyball);
	        cv.put("box", m_Rating_box);
	        cv.put("swimming", m_Rating_swimming);
	        cv.put("automoto", m_Rating_automoto);
	        cv.put("bilyard", m_Rating_bilyard);
	        cv.put("velosport", m_Rating_velosport);
	        cv.put("golf", m_Rating_golf);
	        cv.put("cybersport", m_Rating_cybersport);
	        cv.put("nasttenis", m_Rating_nasttenis);
	        cv.put("parussport", m_Rating_parussport);
	        cv.put("regby", m_Rating_regby);
	        
	        if (m_FirstLaunch)
	        {
	        	database.insert("sportrating", null, cv);
	        	m_FirstLaunch = false;
	        }
	        else database.update("sportrating", cv, "id = 1", null);
	        database.setTransactionSuccessful();
    	}
	    finally 
	    {
	    	database.endTransaction();
	    }    	
    }
    
    /**
     * Reloads the ratings from sportrating and drops unconfirmed edits. Each field is set before
     * its setRating call, so any listener that fires measures a step of zero and leaves the
     * pending totals alone, although it does show the menu again.
     */
    private void CancelChange()
    {
    	Cursor c = DBHelper.getInstance(m_Context).getReadableDatabase().query("sportrating", null, null, null, null, null, null);
		if (c != null && c.moveToFirst()) 
		{	
			m_Rating_football = c.getFloat(c.getColumnIndex("football"));
    		m_football.setRating(m_Rating_football);
    		
    		m_Rating_tenis = c.getFloat(c.getColumnIndex("tenis"));
    		m_tenis.setRating(m_Rating_tenis);
    		
    		m_Rating_hockey = c.getFloat(c.getColumnIndex("hockey"));
    		m_hockey.setRating(m_Rating_hockey);
    		
    		m_Rating_basketball = c.getFloat(c.getColumnIndex("basketball"));
    		m_basketball.setRating(m_Rating_basketball);
    		
    		m_Rating_biatlon = c.getFloat(c.getColumnIndex("biatlon"));
    		m_biatlon.setRating(m_Rating_biatlon);
    		
    		m_Rating_karate = c.getFloat(c.getColumnIndex("karate"));
    		m_karate.setRating(m_Rating_karate);
    		
    		m_Rating_legkaatletyka = c.getFloat(c.getColumnIndex("legkaatletyka"));
    		m_legkaatletyka.setRating(m_Rating_legkaatletyka);
    		
    		m_Rating_chess = c.getFloat(c.getColumnIndex("chess"));
    		m_chess.setRating(m_Rating_chess);
    		
    		m_Rating_ganball = c.getFloat(c.getColumnIndex("ganball"));
    		m_ganball.setRating(m_Rating_ganball);
    		
    		m_Rating_voleyball = c.getFloat(c.getColumnIndex("voleyball"));
    		m_voleyball.setRating(m_Rating_voleyball);
    		
    		m_Rating_box = c.getFloat(c.getColumnIndex("box"));
    		m_box.setRating(m_Rating_box);
    		
    		m_Rating_swimming = c.getFloat(c.getColumnIndex("swimming"));
    		m_swimming.setRating(m_Rating_swimming);
    		
    		m_Rating_automoto = c.getFloat(c.getColumnIndex("automoto"));
    		m_automoto.setRating(m_Rating_automoto);
    		
    		m_Rating_bilyard = c.getFloat(c.getColumnIndex("bilyard"));
    		m_bilyard.setRating(m_Rating_bilyard);
    		
    		m_Rating_velosport = c.getFloat(c.getColumnIndex("velosport"));
    		m_velosport.setRating(m_Rating_velosport);
    		
    		m_Rating_golf = c.getFloat(c.getColumnIndex("golf"));
    		m_golf.setRating(m_Rating_golf);
    		
    		m_Rating_cybersport = c.getFloat(c.getColumnIndex("cybersport"));
    		m_cybersport.setRating(m_Rating_cybersport);
    		
    		m_Rating_nasttenis = c.getFloat(c.getColumnIndex("nasttenis"));
    		m_nasttenis.setRating(m_Rating_nasttenis);
    		
    		m_Rating_parussport = c.getFloat(c.getColumnIndex("parussport"));
    		m_parussport.setRating(m_Rating_parussport);
    		
    		m_Rating_regby = c.getFloat(c.getColumnIndex("regby"));
    		m_regby.setRating(m_Rating_regby);
		}
		
		if (c != null) c.close();
    }
    
    /**
     * Shows or hides the confirm button, cancel button, cost label and face icon together.
     */
    private void HideMenuLower(boolean value)
    {
    	if (value)
    	{
    		m_Okay.setVisibility(View.GONE);
    		m_Cancel.setVisibility(View.GONE);
    		m_Cost.setVisibility(View.GONE);
    		m_Smile.setVisibility(View.GONE);
    	}
    	else
    	{		
    		m_Okay.setVisibility(View.VISIBLE);
    		m_Cancel.setVisibility(View.VISIBLE);
    		m_Cost.setVisibility(View.VISIBLE);
    		m_Smile.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * button2 confirms and button cancels. Confirming is allowed only if the daily budget stays
     * positive: with an income of 1000 and a pending −1200 the sum is −200, so the edits are
     * refused and reverted.
     */
    public void onClickBottom(View v)
    {
    	switch(v.getId())
        {
    		case R.id.button2:
    			if (m_PLUSPLUS + m_PRICE_CHANGES > 0)
    			{
    				// Ratings are read back from the bars so that the stored values match the
    				// screen before initBD writes them.
    				m_Rating_football = m_football.getRating();
    				m_Rating_tenis = m_tenis.getRating();
    				m_Rating_hockey = m_hockey.getRating();
    				m_Rating_basketball = m_basketball.getRating();
    				m_Rating_biatlon = m_biatlon.getRating();
    				m_Rating_karate = m_karate.getRating();
    				m_Rating_legkaatletyka = m_legkaatletyka.getRating();
    				m_Rating_chess = m_chess.getRating();
    				m_Rating_ganball = m_ganball.getRating();
    				m_Rating_voleyball = m_voleyball.getRating();
    				m_Rating_box = m_box.getRating();
    				m_Rating_swimming = m_swimming.getRating();
    				m_Rating_automoto = m_automoto.getRating();
    				m_Rating_bilyard = m_bilyard.getRating();
    				m_Rating_velosport = m_velosport.getRating();
    				m_Rating_golf = m_golf.getRating();
    				m_Rating_cybersport = m_cybersport.getRating();
    				m_Rating_nasttenis = m_nasttenis.getRating();
    				m_Rating_parussport = m_parussport.getRating();
    				m_Rating_regby = m_regby.getRating();
    				
    				initBD();
    				
    				// A net saving multiplies the popularity change by
    				// MyApplication.PopularityCoffRating × 4; a net cost applies it unchanged.
    				if (m_PRICE_CHANGES > 0) m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * MyApplication.PopularityCoffRating * 4f;
    				
    				m_POPULARITY = m_POPULARITY + m_POPULARITY_CHANGES;
    				m_PLUSPLUS = m_PLUSPLUS + m_PRICE_CHANGES;
    			}
    			else
    			{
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
    	
    	// Both pending totals are cleared on every path, including the refusal path and any
    	// listener calls that CancelChange caused.
    	m_PRICE_CHANGES = 0;
    	m_POPULARITY_CHANGES = 0;
    	
    	HideMenuLower(true);
    }
    
    /**
     * Writes one number per sport to the statistics labels. The number drops toward a floor of 1
     * as the sport's rating and the coverage of its facilities rise, where coverage compares
     * SportSecond's facility counts with a target that scales with population.
     */
    private void getStat()
    {
    	if (m_SS == null)
		{
			ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
			m_SS = new SportSecond(m_Context, MainLayout, this);	
		}
    	
    	// The stadium target is population × 70 / 196075347, the starting population, so the
    	// target is 70 at the start and 35 at half that population. The 4 passed to divide is
    	// ROUND_HALF_UP at the product's scale. Coverage is count × 100 / target, capped at 100.
    	BigDecimal my_number = new BigDecimal("70");
    	BigDecimal divide_four = new BigDecimal("196075347");
    	BigDecimal st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float stadium = (m_SS.m_AMOUNT_stadium * 100f) / Float.parseFloat(st.toString());
    	if (stadium > 100f) stadium = 100f;
    	
    	// The same pattern follows with other targets at the starting population: 20 sports
    	// palaces, 160 shooting ranges, 100 rinks, 200 arenas, 1100 chess clubs, 1600 pools, 6
    	// speedways, 1200 cycling sites and 10 racecourses.
    	my_number = new BigDecimal("20");
    	divide_four = new BigDecimal("196075347");
    	st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float palacesports = (m_SS.m_AMOUNT_palacesports * 100f) / Float.parseFloat(st.toString());
    	if (palacesports > 100f) palacesports = 100f;
    	
    	my_number = new BigDecimal("160");
    	divide_four = new BigDecimal("196075347");
    	st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float shootingrange = (m_SS.m_AMOUNT_shootingrange * 100f) / Float.parseFloat(st.toString());
    	if (shootingrange > 100f) shootingrange = 100f;
    	
    	my_number = new BigDecimal("100");
    	divide_four = new BigDecimal("196075347");
    	st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float rink = (m_SS.m_AMOUNT_rink * 100f) / Float.parseFloat(st.toString());
    	if (rink > 100f) rink = 100f;
    	
    	my_number = new BigDecimal("200");
    	divide_four = new BigDecimal("196075347");
    	st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float basketballarena = (m_SS.m_AMOUNT_basketballarena * 100f) / Float.parseFloat(st.toString());
    	if (basketballarena > 100f) basketballarena = 100f;
    	
    	my_number = new BigDecimal("1100");
    	divide_four = new BigDecimal("196075347");
    	st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float chessclub = (m_SS.m_AMOUNT_chessclub * 100f) / Float.parseFloat(st.toString());
    	if (chessclub > 100f) chessclub = 100f;
    	
    	my_number = new BigDecimal("1600");
    	divide_four = new BigDecimal("196075347");
    	st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float pool = (m_SS.m_AMOUNT_pool * 100f) / Float.parseFloat(st.toString());
    	if (pool > 100f) pool = 100f;
    	
    	my_number = new BigDecimal("6");
    	divide_four = new BigDecimal("196075347");
    	st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float speedway = (m_SS.m_AMOUNT_speedway * 100f) / Float.parseFloat(st.toString());
    	if (speedway > 100f) speedway = 100f;
    	
    	my_number = new BigDecimal("1200");
    	divide_four = new BigDecimal("196075347");
    	st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float cycling = (m_SS.m_AMOUNT_cycling * 100f) / Float.parseFloat(st.toString());
    	if (cycling > 100f) cycling = 100f;
    	
    	my_number = new BigDecimal("10");
    	divide_four = new BigDecimal("196075347");
    	st = m_POPULATION.multiply(my_number);
    	st = st.divide(divide_four, 4);    	
    	float racecourse = (m_SS.m_AMOUNT_racecourse * 100f) / Float.parseFloat(st.toString());
    	if (racecourse > 100f) racecourse = 100f;
    	
    	// The rating becomes a percentage of 5 stars, so 4.5 gives 90. With 35 of 70 stadiums
    	// (50%) the result is (int)(101 − (50 + 90) / 2) = 31. Full marks give 1, and the floor of
    	// 1 catches anything lower.
    	float koff_intfa_rating_football = (m_Rating_football * 100f) / (5f);
    	if (koff_intfa_rating_football > 100f) koff_intfa_rating_football = 100f;
    	int koff_intfa_football = (int) (101f - (stadium + koff_intfa_rating_football) / 2f);
    	if (koff_intfa_football < 1) koff_intfa_football = 1; 
    	m_football_TV.setText(String.valueOf(koff_intfa_football));
    	
    	// Biathlon uses the same average of rating and coverage, with shooting ranges as its
    	// facility.
    	float koff_intfa_rating_biatlon = (m_Rating_biatlon * 100f) / (5f);
    	if (koff_intfa_rating_biatlon > 100f) koff_intfa_rating_biatlon = 100f;
    	int koff_intfa_biatlon = (int) (101f - (shootingrange + koff_intfa_rating_biatlon) / 2f);
    	if (koff_intfa_biatlon < 1) koff_intfa_biatlon = 1; 
    	m_biatlon_TV.setText(String.valueOf(koff_intfa_biatlon));
    	
    	float koff_intfa_rating_tenis = (m_Rating_tenis * 100f) / (5f);
    	if (koff_intfa_rating_tenis > 100f) koff_intfa_rating_tenis = 100f;
    	// Mixed weights: half the rating, palace coverage divided by 2.5, racecourse coverage
    	// divided by 10, for a maximum of 50 + 40 + 10 = 100. A rating of 3.0 with no facilities
    	// gives 101 − 30 = 71.
    	int koff_intfa_tenis = (int) (101f - (koff_intfa_rating_tenis / 2f + palacesports / 2.5f + racecourse / 10f));
    	if (koff_intfa_tenis < 1) koff_intfa_tenis = 1; 
    	m_tenis_TV.setText(String.valueOf(koff_intfa_tenis));
    	
    	float koff_intfa_rating_karate = (m_Rating_karate * 100f) / (5f);
    	if (koff_intfa_rating_karate > 100f) koff_intfa_rating_karate = 100f;
    	// Karate uses the same mixed weights, with pools as the tenth-weight facility.
    	int koff_intfa_karate = (int) (101f - (koff_intfa_rating_karate / 2f + palacesports / 2.5f + pool / 10f));
    	if (koff_intfa_karate < 1) koff_intfa_karate = 1; 
    	m_karate_TV.setText(String.valueOf(koff_intfa_karate));
    	
    	float koff_intfa_rating_ganball = (m_Rating_ganball * 100f) / (5f);
    	if (koff_intfa_rating_ganball > 100f) koff_intfa_rating_ganball = 100f;
    	// Handball, volleyball and boxing use the mixed weights with stadium coverage as the
    	// tenth-weight term.
    	int koff_intfa_ganball = (int) (101f - (koff_intfa_rating_ganball / 2f + palacesports / 2.5f + stadium / 10f));
    	if (koff_intfa_ganball < 1) koff_intfa_ganball = 1; 
    	m_ganball_TV.setText(String.valueOf(koff_intfa_ganball));
    	
    	float koff_intfa_rating_voleyball = (m_Rating_voleyball * 100f) / (5f);
    	if (koff_intfa_rating_voleyball > 100f) koff_intfa_rating_voleyball = 100f;
    	int koff_intfa_voleyball = (int) (101f - (koff_intfa_rating_voleyball / 2f + palacesports / 2.5f + stadium / 10f));
    	if (koff_intfa_voleyball < 1) koff_intfa_voleyball = 1; 
    	m_voleyball_TV.setText(String.valueOf(koff_intfa_voleyball));
    	
    	float koff_intfa_rating_box = (m_Rating_box * 100f) / (5f);
    	if (koff_intfa_rating_box > 100f) koff_intfa_rating_box = 100f;
    	int koff_intfa_box = (int) (101f - (koff_intfa_rating_box / 2f + palacesports / 2.5f + stadium / 10f));
    	if (koff_intfa_box < 1) koff_intfa_box = 1; 
    	m_box_TV.setText(String.valueOf(koff_intfa_box));
    	
    	float koff_intfa_rating_bilyard = (m_Rating_bilyard * 100f) / (5f);
    	if (koff_intfa_rating_bilyard > 100f) koff_intfa_rating_bilyard = 100f;
    	// Billiards uses chess clubs as the tenth-weight facility. Athletics and golf below use
    	// cycling sites.
    	int koff_intfa_bilyard = (int) (101f - (koff_intfa_rating_bilyard / 2f + palacesports / 2.5f + chessclub / 10f));
    	if (koff_intfa_bilyard < 1) koff_intfa_bilyard = 1; 
    	m_bilyard_TV.setText(String.valueOf(koff_intfa_bilyard));
    	
    	float koff_intfa_rating_legkaatletyka = (m_Rating_legkaatletyka * 100f) / (5f);
    	if (koff_intfa_rating_legkaatletyka > 100f) koff_intfa_rating_legkaatletyka = 100f;
    	int koff_intfa_legkaatletyka = (int) (101f - (koff_intfa_rating_legkaatletyka / 2f + palacesports / 2.5f + cycling / 10f));
    	if (koff_intfa_legkaatletyka < 1) koff_intfa_legkaatletyka = 1; 
    	m_legkaatletyka_TV.setText(String.valueOf(koff_intfa_legkaatletyka));
    	
    	float koff_intfa_rating_golf = (m_Rating_golf * 100f) / (5f);
    	if (koff_intfa_rating_golf > 100f) koff_intfa_rating_golf = 100f;
    	int koff_intfa_golf = (int) (101f - (koff_intfa_rating_golf / 2f + palacesports / 2.5f + cycling / 10f));
    	if (koff_intfa_golf < 1) koff_intfa_golf = 1; 
    	m_golf_TV.setText(String.valueOf(koff_intfa_golf));
    	
    	float koff_intfa_rating_cybersport = (m_Rating_cybersport * 100f) / (5f);
    	if (koff_intfa_rating_cybersport > 100f) koff_intfa_rating_cybersport = 100f;
    	// Cybersport and the sport below use shooting ranges as the tenth-weight facility.
    	int koff_intfa_cybersport = (int) (101f - (koff_intfa_rating_cybersport / 2f + palacesports / 2.5f + shootingrange / 10f));
    	if (koff_intfa_cybersport < 1) koff_intfa_cybersport = 1; 
    	m_cybersport_TV.setText(String.valueOf(koff_intfa_cybersport));
    	
    	float koff_intfa_rating_nasttenis = (m_Rating_nasttenis * 100f) / (5f);
    	if (koff_intfa_rating_nasttenis > 100f) koff_intfa_rating_nasttenis = 100f;
    	int koff_intfa_nasttenis = (int) (101f - (koff_intfa_rating_nasttenis / 2f + palacesports / 2.5f + shootingrange / 10f));
    	if (koff_intfa_nasttenis < 1) koff_intfa_nasttenis = 1; 
    	m_nasttenis_TV.setText(String.valueOf(koff_intfa_nasttenis));
    	
    	float koff_intfa_rating_parussport = (m_Rating_parussport * 100f) / (5f);
    	if (koff_intfa_rating_parussport > 100f) koff_intfa_rating_parussport = 100f;
    	// Sailing and rugby use racecourses as the tenth-weight facility. Rugby adds the same
    	// three terms in a different order.
    	int koff_intfa_parussport = (int) (101f - (koff_intfa_rating_parussport / 2f + palacesports / 2.5f + racecourse / 10f));
    	if (koff_intfa_parussport < 1) koff_intfa_parussport = 1; 
    	m_parussport_TV.setText(String.valueOf(koff_intfa_parussport));
    	
    	float koff_intfa_rating_regby = (m_Rating_regby * 100f) / (5f);
    	if (koff_intfa_rating_regby > 100f) koff_intfa_rating_regby = 100f;
    	int koff_intfa_regby = (int) (101f - (palacesports / 2.5f + koff_intfa_rating_regby / 2f + racecourse / 10f));
    	if (koff_intfa_regby < 1) koff_intfa_regby = 1; 
    	m_regby_TV.setText(String.valueOf(koff_intfa_regby));
    	
    	float koff_intfa_rating_hockey = (m_Rating_hockey * 100f) / (5f);
    	if (koff_intfa_rating_hockey > 100f) koff_intfa_rating_hockey = 100f;
    	// Hockey goes back to the plain average of rating and one facility, here rinks. A 1.0
    	// rating with 50 of 100 rinks gives (int)(101 − 35) = 66.
    	int koff_intfa_hockey = (int) (101f - (koff_intfa_rating_hockey + rink) / 2f);
    	if (koff_intfa_hockey < 1) koff_intfa_hockey = 1; 
    	m_hockey_TV.setText(String.valueOf(koff_intfa_hockey));
    	
    	float koff_intfa_rating_basketball = (m_Rating_basketball * 100f) / (5f);
    	if (koff_intfa_rating_basketball > 100f) koff_intfa_rating_basketball = 100f;
    	// Basketball, chess, swimming, motor sport and cycling each average their rating with
    	// their own facility's coverage.
    	int koff_intfa_basketball = (int) (101f - (koff_intfa_rating_basketball + basketballarena) / 2f);
    	if (koff_intfa_basketball < 1) koff_intfa_basketball = 1; 
    	m_basketball_TV.setText(String.valueOf(koff_intfa_basketball));
    	
    	float koff_intfa_rating_chess = (m_Rating_chess * 100f) / (5f);
    	if (koff_intfa_rating_chess > 100f) koff_intfa_rating_chess = 100f;
    	int koff_intfa_chess = (int) (101f - (koff_intfa_rating_chess + chessclub) / 2f);
    	if (koff_intfa_chess < 1) koff_intfa_chess = 1; 
    	m_chess_TV.setText(String.valueOf(koff_intfa_chess));
    	
    	float koff_intfa_rating_swimming = (m_Rating_swimming * 100f) / (5f);
    	if (koff_intfa_rating_swimming > 100f) koff_intfa_rating_swimming = 100f;
    	int koff_intfa_swimming = (int) (101f - (koff_intfa_rating_swimming + pool) / 2f);
    	if (koff_intfa_swimming < 1) koff_intfa_swimming = 1; 
    	m_swimming_TV.setText(String.valueOf(koff_intfa_swimming));
    	
    	float koff_intfa_rating_automoto = (m_Rating_automoto * 100f) / (5f);
    	if (koff_intfa_rating_automoto > 100f) koff_intfa_rating_automoto = 100f;
    	int koff_intfa_automoto = (int) (101f - (koff_intfa_rating_automoto + speedway) / 2f);
    	if (koff_intfa_automoto < 1) koff_intfa_automoto = 1; 
    	m_automoto_TV.setText(String.valueOf(koff_intfa_automoto));
    	
    	float koff_intfa_rating_velosport = (m_Rating_velosport * 100f) / (5f);
    	if (koff_intfa_rating_velosport > 100f) koff_intfa_rating_velosport = 100f;
    	int koff_intfa_velosport = (int) (101f - (koff_intfa_rating_velosport + cycling) / 2f);
    	if (koff_intfa_velosport < 1) koff_intfa_velosport = 1; 
    	m_velosport_TV.setText(String.valueOf(koff_intfa_velosport));
    }
}
