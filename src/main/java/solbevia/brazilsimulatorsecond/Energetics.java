/*
 * Runs one screen of the simulation game. It loads saved state from SQLite, advances a game
 * calendar on a java.util.Timer, and lets the player retune seven rating bars, a staff count and a
 * salary, all of which feed the daily money delta m_PLUSPLUS. Rating moves build up as pending
 * values in m_PRICE_CHANGES and m_POPULARITY_CHANGES until onClickBottom confirms or reverts them.
 * Staff and salary edits apply at once through their text watchers and are persisted by
 * UpdateBDStat. Each tick computes on the Timer thread, then posts one Runnable to uiHandler for
 * every widget change and dialog; onResume must call initStartData before RecoverTimer, and
 * onPause cancels the timer and saves everything.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import solbevia.brazilsimulatorsecond.economyclasses.ChemicalIndustryDialog;
import solbevia.brazilsimulatorsecond.economyclasses.Electricalpower;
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
 * Nearly all state lives in fields, most declared after the methods. The Timer thread, the
 * main-thread callbacks and the lifecycle methods all read and write these fields directly, so any
 * new field used by a tick is shared between threads in the same way.
 */
public class Energetics extends Activity{
	
	private final String TAG = "Energetics";

	/**
	 * Treasury held as a BigDecimal so that daily additions accumulate exactly. It is saved to and
	 * loaded from the generalinfo table as a string by RecordMainData and initStartData.
	 */
	private BigDecimal m_MONEY = new BigDecimal("0");
	/**
	 * Ticks add m_POPULATION_PLUS to this value, while epidemics, wars and disasters subtract from
	 * it. onCreate reads it for m_AmountSotrudnikov_Ideal before onResume loads the saved value,
	 * so that ideal comes from this initial value.
	 */
	public BigDecimal m_POPULATION = new BigDecimal("196075347");
    /**
     * Time of the last ACTION_DOWN, shared by all four plus/minus touch handlers. Repeats while a
     * button is held begin once 800 ms have passed since this moment.
     */
    private long pressStartTime;
	/**
	 * m_POPULARITY is a percentage, clamped to the range 0..100 on every tick. m_POPULATION_PLUS
	 * is the amount added to the population on each tick.
	 */
	private float m_POPULARITY = 50f, m_POPULATION_PLUS = 50f;
	/**
	 * Money added to m_MONEY on every tick; the value may be negative. Staff, salary and confirmed
	 * rating changes all shift it, and the two text watchers refuse any edit that would push it
	 * below zero.
	 */
	public double m_PLUSPLUS = 1000d;
	/**
	 * Game date, copied from m_calendar after every tick and used to rebuild that calendar in
	 * initStartData. m_MONTH is zero-based, like Calendar.MONTH.
	 */
	public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
	/**
	 * Counts ticks between news items. Starting at 2 makes the first tick produce news, and after
	 * that every third tick produces news.
	 */
	private int m_CountForNews = 2;

	private ImageView m_play_IV, m_pause_IV, m_doubleplay_IV, m_Smile;
	private TextView m_TV_Money, m_TV_Population, m_TV_Popularity, m_DATE_TV, m_NEWS_TV, m_Cost;
	
	/**
	 * A cancelled java.util.Timer cannot schedule work again, so a new Timer is made whenever the
	 * clock restarts. The field is null while the game is paused and after onPause.
	 */
	private Timer myTimer;

	/**
	 * Exactly one of these three flags is set by each state change in this class. RecordMainData
	 * saves which one is set as buttonindex 1, 2 or 3.
	 */
	private Boolean m_pause = false, m_play = true, m_doubleplay = false;

	/**
	 * Shows the combined staff and salary percentage that getStat computes.
	 */
	private TextView m_QualityVedomstvo_TV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is made full screen with no title bar and the screen is kept on.
		// requestWindowFeature has to be called before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.energetics);
        // m_Context is this activity itself. Later code casts it back to Activity to check
        // isFinishing before showing a dialog.
        m_Context = this;
		
		final GifImageView adButton = (GifImageView)findViewById(R.id.adButton);

		adAnimation = null;
		try {
			// A loop count of 0 lets the GIF loop without limit, but it is stopped straight away.
			// animationPaused records that it has not started yet, so the first repeatAnimation
			// call starts it.
			adAnimation = new GifDrawable( getResources(), R.drawable.bt_ad );
			adAnimation.setLoopCount(0);
			adAnimation.stop();
			animationPaused = true;

		} catch (IOException e) {

			// If decoding fails, adAnimation stays null and the button is given no drawable.
			e.printStackTrace();

		}
		adButton.setImageDrawable(adAnimation);
		
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Shop with the extra type set to 1.
                Intent intent = new Intent(m_Context, Shop.class);
                intent.putExtra("type",1);
                m_Context.startActivity(intent);
            }
        });

		// Without a connection, the ad button and its companion view are hidden and the replay
		// timer is never created. With a connection, startTimer replays the GIF every ten seconds.
		if(!Connectivity.isConnected(m_Context)) {

			adButton.setVisibility(View.GONE);
			findViewById(R.id.imageView212).setVisibility(View.GONE);

		} else {
			startTimer();
		}

		// Default comma-separated city list, which initStartData replaces with the saved value.
		// Disasters pick a random entry by splitting this list on commas.
		m_city = getResources().getString(R.string.cityukraine);
        // Country names, indexed by the value from AttackUs.GetCountry when the war dialogs are
        // shown.
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);

        final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
        // Asks the background audio service to start. On API 27 and below the call is made
        // directly; on newer versions it is posted with a one-second delay on the main looper. The
        // same pattern is used for pause, resume and the music toggle.
        if (Build.VERSION.SDK_INT <= 27) {
            startService(svc);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable rannable = new Runnable() {
                        @Override
                        public void run() {
                            startService(svc);
                        }
                    };
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(rannable, 1000);
                }
            });
        }

        // Sets up two tabs: tag1 shows linearLayout with the controls, and tag2 shows
        // linearLayout2 with the statistics that getStat fills in.
        final TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setup();
        // tag1
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));

        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);
        // tag2
        tabSpec = tabHost.newTabSpec("tag2");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget4));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);

        tabHost.setCurrentTabByTag("tag1");
        // Every tab indicator is forced to 30 dp high. The selected tag1 title starts white and
        // the other title teal, and the change listener below swaps the two colours.
        for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
        {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int)(30*getResources().getDisplayMetrics().density);
            TextView ButtonTabs = (TextView)tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if(i==0) {
                ButtonTabs.setTextColor(Color.parseColor("#ffffff"));
            } else {
                ButtonTabs.setTextColor(Color.parseColor("#00899a"));
            }
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if("tag2".equals(tabId)) {
                    TextView ButtonTabs = (TextView)tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    ButtonTabs.setTextColor(Color.parseColor("#ffffff"));
                    ButtonTabs = (TextView)tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    ButtonTabs.setTextColor(Color.parseColor("#00899a"));
                    // Statistics are recomputed each time the second tab is opened, so they
                    // reflect the latest staff, salary and ratings.
                    getStat();
                } else {
                    TextView ButtonTabs = (TextView)tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    ButtonTabs.setTextColor(Color.parseColor("#ffffff"));
                    ButtonTabs = (TextView)tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    ButtonTabs.setTextColor(Color.parseColor("#00899a"));
                }
            }
        });

		m_parametrs = new Parametrs(m_Context);
		// Ideal staff count: population divided by 2000 to four decimals, then truncated to an
		// int. For the initial population this is 98037. getStat divides by this value, so it must
		// not be zero.
		m_AmountSotrudnikov_Ideal = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("2000"),4).toString());

		m_pause_IV = (ImageView)findViewById(R.id.pause);
		m_play_IV = (ImageView)findViewById(R.id.play);
		m_doubleplay_IV = (ImageView)findViewById(R.id.doubleplay);

		// Play starts highlighted. initStartData later sets all three icons from the saved
		// buttonindex.
		m_pause_IV.setImageResource(R.mipmap.ic_pause);
		m_play_IV.setImageResource(R.mipmap.ic_play_active);
		m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

		m_TV_Money = (TextView)findViewById(R.id.textView);
		m_TV_Population = (TextView)findViewById(R.id.textView3);
		m_TV_Popularity = (TextView)findViewById(R.id.textView2);
		m_DATE_TV = (TextView)findViewById(R.id.textView4);
		
		// Tapping the money, popularity or population value opens a plain dialog with the help
		// text for that value.
		m_TV_Money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                String msg = getResources().getString(R.string.help24);
				dialog.setMessage(msg);
				dialog.show();
				
			}
		});
		
		m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
				String msg = getResources().getString(R.string.help25);
				dialog.setMessage(msg);
				dialog.show();
				
			}
		});
		
		m_TV_Population.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                String msg = getResources().getString(R.string.help26);
				dialog.setMessage(msg);
				dialog.show();
				
			}
		});
		
		m_NEWS_TV = (TextView)findViewById(R.id.textView222);
        m_Cost = (TextView)findViewById(R.id.textView6);
        m_Smile = (ImageView)findViewById(R.id.imageView54);
        this.m_Okay = (Button)findViewById(R.id.button2);
        this.m_Cancel = (Button)findViewById(R.id.button);
        m_Proizvodstvo_TV = (TextView)findViewById(R.id.textView145);
        m_Potrebleniye_TV = (TextView)findViewById(R.id.textView146);
        m_QualityVedomstvo_TV = (TextView)findViewById(R.id.textView148);
        m_QualitySety_TV = (TextView)findViewById(R.id.textView149);
        m_AmountSotrudnikov_ET = (TextView)findViewById(R.id.textView269);
        m_Salary_ET = (TextView)findViewById(R.id.textView272);
        m_aes = (RatingBar)findViewById(R.id.ratingBar);
        m_ges = (RatingBar)findViewById(R.id.ratingBar1);
        m_tes = (RatingBar)findViewById(R.id.ratingBar2);
        m_ses = (RatingBar)findViewById(R.id.ratingBar3);
        m_ves = (RatingBar)findViewById(R.id.ratingBar4);
        m_securityproizvodstvo = (RatingBar)findViewById(R.id.ratingBar5);
        m_securityobjest = (RatingBar)findViewById(R.id.ratingBar6);

        // Loads the row of saved ratings, staff and salary from the energyrating table. If no row
        // exists yet, the defaults are inserted instead.
        final DBHelper helper = DBHelper.getInstance(m_Context);

        final SQLiteDatabase dataBase = helper.getWritableDatabase();
        Cursor cursor = dataBase.query("energyrating", null, null, null, null, null, null);
        // The bars get their ratings here, before their listeners are attached below, so loading
        // saved values does not count as a pending change.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			Log.e(TAG,"CURSOR");
            m_Rating_aes = cursor.getFloat(cursor.getColumnIndex("aes"));
            m_aes.setRating(m_Rating_aes);
            m_Rating_ges = cursor.getFloat(cursor.getColumnIndex("ges"));
            m_ges.setRating(m_Rating_ges);
            m_Rating_tes = cursor.getFloat(cursor.getColumnIndex("tes"));
            m_tes.setRating(m_Rating_tes);
            m_Rating_ses = cursor.getFloat(cursor.getColumnIndex("ses"));
            m_ses.setRating(m_Rating_ses);
            m_Rating_ves = cursor.getFloat(cursor.getColumnIndex("ves"));
            m_ves.setRating(m_Rating_ves);
            m_Rating_securityproizvodstvo = cursor.getFloat(cursor.getColumnIndex("securityproizvodstvo"));
            m_securityproizvodstvo.setRating(m_Rating_securityproizvodstvo);
            m_Rating_securityobjest = cursor.getFloat(cursor.getColumnIndex("securityobjest"));
            m_securityobjest.setRating(m_Rating_securityobjest);

            m_AmountSotrudnikov = cursor.getInt(cursor.getColumnIndex("sotrudniky"));
            m_Salary = cursor.getInt(cursor.getColumnIndex("salary"));
        } else {
            // No row exists yet: setting m_FirstLaunch makes initBD insert the field defaults as
            // the first row.
            m_FirstLaunch = true;
            initBD();
        }
        if(cursor!=null) {
            cursor.close();
        }

        // Fills both number fields before their TextWatchers are added, so this initial text costs
        // nothing.
        m_AmountSotrudnikov_ET.setText(String.valueOf(m_AmountSotrudnikov));
        m_Salary_ET.setText(String.valueOf(m_Salary));
        
		// The confirm/cancel buttons, the cost preview and the face icon stay hidden until a
		// rating changes.
		HideMenuLower(true);

		// All seven rating listeners follow the same pattern. The difference from the stored
		// rating times the bar's cost per star is added to m_PRICE_CHANGES. The change in stars
		// times m_POPULARITY_FOR_RATING is added to m_POPULARITY_CHANGES. For example, moving this
		// bar from 3 to 4 adds (3 - 4) * 495 = -495 to the price and about 0.257 to popularity.
		this.m_aes.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // m_PRICE_CHANGES is an int, so this compound assignment truncates the float
                // result. Lowering this bar from 3 to 2.5 adds 247.5, which is stored as 247.
                m_PRICE_CHANGES += (m_Rating_aes - v) * m_Cost_aes;
                m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (v - m_Rating_aes);
                // Green when the net change is zero or saves money, red when it costs money per
                // day.
                if(m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                // The face icon is looked up by name: "smile" followed by what RatingSmile returns
                // for the pending price change, resolved as a mipmap in this package.
                String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                Context context = m_Context;
                m_Smile.setImageResource(context.getResources().getIdentifier(smile,"mipmap", m_Context.getPackageName()));
                // The preview text is the pending price change, formatted with grouping, followed
                // by a per-day label.
                String ss = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(ss);
                // The new rating becomes the baseline, so the next move on this bar is measured
                // from here and several moves add up. CancelChange restores the saved ratings from
                // the database.
                m_Rating_aes = m_aes.getRating();

                // Shows the confirm/cancel bar so the player can accept or undo the pending
                // change.
                HideMenuLower(false);
            }
        });
		
		this.m_ges.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				// Same accounting as the first bar, at 425 per star.
				m_PRICE_CHANGES += (m_Rating_ges - v) * m_Cost_ges;
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (v - m_Rating_ges);
				if(m_PRICE_CHANGES >= 0) {
				    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
				    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				Context context = m_Context;
                m_Smile.setImageResource(context.getResources().getIdentifier(smile,"mipmap", m_Context.getPackageName()));
				String ss = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(ss);
				m_Rating_ges = m_ges.getRating();
				HideMenuLower(false);
			}
		});
		
		this.m_tes.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				// Same accounting, at 410 per star.
				m_PRICE_CHANGES += (m_Rating_tes - v) * m_Cost_tes;
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (v - m_Rating_tes);
                if(m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                Context context = m_Context;
                m_Smile.setImageResource(context.getResources().getIdentifier(smile,"mipmap", m_Context.getPackageName()));
                String ss = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(ss);
                m_Rating_tes = m_tes.getRating();
				HideMenuLower(false);
			}
		});
		
		this.m_ses.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				// Same accounting, at 300 per star.
				m_PRICE_CHANGES += (m_Rating_ses - v) * m_Cost_ses;
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (v - m_Rating_ses);
                if(m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                Context context = m_Context;
                m_Smile.setImageResource(context.getResources().getIdentifier(smile,"mipmap", m_Context.getPackageName()));
                String ss = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(ss);
                m_Rating_ses = m_ses.getRating();
				HideMenuLower(false);
			}
		});
		
		this.m_ves.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				// Same accounting, at 325 per star.
				m_PRICE_CHANGES += (m_Rating_ves - v) * m_Cost_ves;
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (v - m_Rating_ves);
                if(m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                Context context = m_Context;
                m_Smile.setImageResource(context.getResources().getIdentifier(smile,"mipmap", m_Context.getPackageName()));
                String ss = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(ss);
                m_Rating_ves = m_ves.getRating();
				HideMenuLower(false);
			}
		});
		
		this.m_securityproizvodstvo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				// Same accounting, at 385 per star.
				m_PRICE_CHANGES += (m_Rating_securityproizvodstvo - v) * m_Cost_securityproizvodstvo;
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (v - m_Rating_securityproizvodstvo);
                if(m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                Context context = m_Context;
                m_Smile.setImageResource(context.getResources().getIdentifier(smile,"mipmap", m_Context.getPackageName()));
                String ss = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(ss);
                m_Rating_securityproizvodstvo = m_securityproizvodstvo.getRating();
				HideMenuLower(false);
			}
		});
		
		this.m_securityobjest.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				// Same accounting, at 375 per star.
				m_PRICE_CHANGES += (m_Rating_securityobjest - v) * m_Cost_securityobjest;
				m_POPULARITY_CHANGES += m_POPULARITY_FOR_RATING * (v - m_Rating_securityobjest);
                if(m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                Context context = m_Context;
                m_Smile.setImageResource(context.getResources().getIdentifier(smile,"mipmap", m_Context.getPackageName()));
                String ss = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(ss);
                m_Rating_securityobjest = m_securityobjest.getRating();

				HideMenuLower(false);
			}
		});
		
		// Wires the hold-to-repeat plus and minus controls. They change the two text fields, so
		// every step also goes through the watchers below.
		ClickPlusMinus();

        // Staff edits take effect as soon as the text changes, not on confirmation. The income and
        // popularity changes are applied, then the new count is saved.
        this.m_AmountSotrudnikov_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!m_AmountSotrudnikov_ET.getText().toString().trim().equals("")) {
                    // The difference is positive when staff is cut. The cost uses integer maths:
                    // with a salary of 4000, m_Salary / 80 is 50, so cutting 100 staff adds 100 *
                    // 50 / CostForDay to daily income.
                    long CountSotrudnikov = m_AmountSotrudnikov - Long.parseLong(m_AmountSotrudnikov_ET.getText().toString().trim());
                    // Popularity weight per person: removing 100 staff gives 100 / 3000, about
                    // 0.033, before any scaling.
                    float CountPopularity = (float)(CountSotrudnikov) / 3000f;
                    long CostSotrudnikov = CountSotrudnikov * (m_Salary / 80) / MyApplication.CostForDay;

                    // Any edit that would make daily income negative is refused. A result of
                    // exactly zero is still allowed.
                    if(m_PLUSPLUS + (double)CostSotrudnikov >= 0) {
                        // Popularity changes only when the money delta is not zero. A cut that
                        // saves money is scaled by PopularityCoff * 1.4, and the final drop is a
                        // quarter of the weight. Adding staff gives a negative weight, so
                        // popularity rises instead.
                        if(m_PLUSPLUS + (double)CostSotrudnikov != m_PLUSPLUS) {
                            if(CostSotrudnikov > 0) {
                                CountPopularity *= MyApplication.PopularityCoff * 1.4f;
                            }
                            m_POPULARITY -= CountPopularity * 0.25f;
                        }
                        m_PLUSPLUS += (double) CostSotrudnikov;

                        // Once accepted, the new count becomes the baseline, the statistics
                        // refresh, and staff and salary are written to the database.
                        m_AmountSotrudnikov = Integer.parseInt(m_AmountSotrudnikov_ET.getText().toString().trim());

                        getStat();
                        UpdateBDStat();
                    } else {
                        // Only one out-of-money alert is shown at a time, tracked in
                        // myAlertDialog. It states the negative daily income the edit would have
                        // caused.
                        if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                            String msg = m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + (double) CostSotrudnikov) + " " +
                                    getResources().getString(R.string.in) + " " +
                                    getResources().getString(R.string.day3);
                            dialog.setMessage(msg);
                            myAlertDialog = dialog.create();
                            myAlertDialog.show();
                        }
                        // Restores the previous count with this watcher detached, so that writing
                        // the text back does not re-enter afterTextChanged.
                        if(editable.length() != 0) {
                            m_AmountSotrudnikov_ET.removeTextChangedListener(this);
                            m_AmountSotrudnikov_ET.setText(String.valueOf(m_AmountSotrudnikov));
                            m_AmountSotrudnikov_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // An empty field counts as zero staff. The whole staff cost,
                    // m_AmountSotrudnikov * (m_Salary / 80) / CostForDay, goes back into daily
                    // income, and popularity drops by staff * 0.25 / 3000, about 1.2 for 14500.
                    m_PLUSPLUS += m_AmountSotrudnikov * (m_Salary / 80) / MyApplication.CostForDay;
                    m_POPULARITY -= m_AmountSotrudnikov * 0.25f / 3000f;
                    m_AmountSotrudnikov = 0;
                    getStat();
                    UpdateBDStat();
                }
            }
        });

        // Salary edits are priced the same way as staff edits, but in float arithmetic, so small
        // changes are not lost to integer division.
        this.m_Salary_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!m_Salary_ET.getText().toString().trim().equals("")) {
                    // The difference is positive when the salary is lowered. Lowering 4000 to 3900
                    // with 14500 staff gives CostSalary = 14500 * 1.25 / CostForDay and a
                    // popularity weight of 100 / 3000.
                    float CountSalary = m_Salary - Integer.parseInt(m_Salary_ET.getText().toString().trim());
                    float CountPopularity = CountSalary / 3000f;
                    float CostSalary = m_AmountSotrudnikov * (CountSalary / 80f) / MyApplication.CostForDay;

                    if(m_PLUSPLUS + (double)CostSalary >= 0) {
                        if(m_PLUSPLUS + CostSalary != m_PLUSPLUS) {
                            if(CostSalary > 0) {
                                CountPopularity *= MyApplication.PopularityCoff;
                            }
                            // The popularity drop is three times the weight, which is 0.1 for a
                            // cut of 100. When the cut saves money, the weight is first multiplied
                            // by PopularityCoff.
                            m_POPULARITY -= CountPopularity * 3f;
                        }
                        m_PLUSPLUS += CostSalary;

                        m_Salary = Integer.parseInt(m_Salary_ET.getText().toString().trim());

                        getStat();
                        UpdateBDStat();
                    } else {
                        if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                            String msg = m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + CostSalary) + " " +
                                    getResources().getString(R.string.in) + " " +
                                    getResources().getString(R.string.day3);
                            dialog.setMessage(msg);
                            myAlertDialog = dialog.create();
                            myAlertDialog.show();
                        }
                        // Writes back the last accepted salary with this watcher detached, to
                        // avoid recursion.
                        if(editable.length() != 0) {
                            m_Salary_ET.removeTextChangedListener(this);
                            m_Salary_ET.setText(String.valueOf(m_Salary));
                            m_Salary_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // An empty field counts as a salary of zero. The full salary cost returns to
                    // income, and popularity falls by salary * 3 / 3000, which is 4 for a salary
                    // of 4000.
                    m_PLUSPLUS += m_AmountSotrudnikov * (m_Salary / 80) / MyApplication.CostForDay;
                    m_POPULARITY -= m_Salary * 3f / 3000f;
                    m_Salary = 0;
                    getStat();
                    UpdateBDStat();
                }
            }
        });
    }
	
	/**
	 * Writes only staff and salary to row id 1 of energyrating, in one transaction. The ratings
	 * are saved separately by initBD.
	 */
	private void UpdateBDStat() {
		SQLiteDatabase DB = DBHelper.getInstance(m_Context).getWritableDatabase();
		DB.beginTransaction();
		try {
			ContentValues Cv = new ContentValues();
			Cv.put("sotrudniky", m_AmountSotrudnikov);
			Cv.put("salary", m_Salary);
			DB.update("energyrating", Cv, "id = 1", null);
			DB.setTransactionSuccessful();
		} finally {
			DB.endTransaction();
		}
	}
	
	/**
	 * Rewinds the ad GIF to its first frame and stops it while the screen is not visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		adAnimation.seekToFrame(0);
		adAnimation.stop();
	}

	/**
	 * Called every ten seconds by the countdown timer. The first call starts the stopped GIF;
	 * every call then sets a single loop and resets the drawable, so it plays once from the start.
	 */
	@SuppressWarnings("SuspiciousNameCombination")
	public void repeatAnimation() {
		
		if( animationPaused ) {
			animationPaused = false;
			adAnimation.start();
		}
		adAnimation.setLoopCount(1);
		adAnimation.reset();
		
	}

	/**
	 * Creates the repeat timer only once. It is a ten-second CountDownTimer whose onFinish replays
	 * the GIF and restarts itself, so it keeps firing until onDestroy cancels it.
	 */
	private void startTimer() {
		if( animationCountDownTimer == null ) {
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
	 * Finishes this screen and opens MainActivity. Setting m_ButtonBackTouch stops onPause and
	 * onDestroy from pausing or stopping the music during this in-app navigation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		m_ButtonBackTouch = true;
		Intent intent = new Intent(m_Context, MainActivity.class);
		startActivity(intent);
    }

	@Override
	public void onDestroy() {
        // Drops tick updates that were posted but have not run yet, so none of them reach the
        // views after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        if (animationCountDownTimer != null) {
            animationCountDownTimer.cancel();
        }
        // The music service is stopped only when the activity ends without in-app navigation.
        if (!m_ButtonBackTouch) {
			stopService(new Intent(this, BackgroundAudioService.class));
        }
		super.onDestroy();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Stops the clock: Timer.cancel discards the scheduled day task. The null value tells the
		// play handlers that they need a new Timer.
		if(myTimer != null) {
			myTimer.cancel();
        }
        myTimer = null;
		
		// Saves the main state first. Then each industry object that a tick has already created
		// saves its own data.
		RecordMainData();
		if(m_EPD != null) {
			m_EPD.SaveDataToBD();
        }
		if(m_ED != null) {
		    m_ED.SaveDataToBD();
        }
		if(m_FMD != null) {
            m_FMD.SaveDataToBD();
        }
		if(m_FID != null) {
		    m_FID.SaveDataToBD();
        }
		if(m_FUID != null) {
            m_FUID.SaveDataToBD();
        }
		if(m_GID != null) {
		    m_GID.SaveDataToBD();
        }
		if(m_LID != null) {
            m_LID.SaveDataToBD();
        }
		if(m_MEDD != null) {
		    m_MEDD.SaveDataToBD();
        }
		if(m_MLID != null) {
            m_MLID.SaveDataToBD();
        }
		if(m_NFD != null) {
            m_NFD.SaveDataToBD();
        }
		if(m_TID != null) {
            m_TID.SaveDataToBD();
        }
		if(m_CID != null) {
            m_CID.SaveDataToBD();
        }
		Log.e(TAG,"ONPAUSE");
		// Sends a pause to the music service unless the player is moving to another screen of the
		// app.
		if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
            if (Build.VERSION.SDK_INT <= 27) {
                startService(svc);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Runnable rannable = new Runnable() {
                            @Override
                            public void run() {
                                startService(svc);
                            }
                        };
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(rannable, 1000);
                    }
                });
            }
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Resumes the music unless the player is returning from an in-app screen. The flag is then
		// cleared so the next pause is handled normally.
		if (!m_ButtonBackTouch) {
            final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
            if (Build.VERSION.SDK_INT <= 27) {
				startService(svc);
            } else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Runnable rannable = new Runnable() {
							@Override
							public void run() {
								startService(svc);
							}
						};
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(rannable, 1000);
					}
				});
            }
		}
		m_ButtonBackTouch = false;

		// A new Timer is needed on every resume because onPause cancelled the previous one.
		myTimer = new Timer();
		// initStartData must run before RecoverTimer. The first tick fires with no delay and needs
		// the restored m_calendar, m_Manifestation and m_Zabastovka.
		initStartData();

		// A saved pause state (buttonindex 1) leaves the clock stopped until a speed button is
		// pressed.
		if(m_play || m_doubleplay) {

			RecoverTimer();

        }
	}

    /**
     * Schedules the day loop on myTimer, which callers must have set to a live Timer. The loop
     * starts at once and repeats every 3000 ms, or every 1000 ms at double speed. Its body runs on
     * the Timer thread and posts only view changes and dialogs to uiHandler.
     */
    private void RecoverTimer() {
        long period = 3000;
        if(m_doubleplay) {
            period = 1000;
        }
        // Kept so that helpers created lazily inside the task receive this activity.
        final Energetics activity = this;
        // One game day passes per tick
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The day's delta goes through Double.toString, so the BigDecimal gets the short
                // decimal text rather than the exact binary value of the double.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Advances one day; Calendar handles month and year rollover.
                m_calendar.add(Calendar.DATE, 1);
                String PLUS;
                // Sign prefix for the delta shown after the money. A negative number already
                // prints its minus sign, so only non-negative values get a "+".
                if(m_PLUSPLUS < 0) {
                    PLUS = " (";
                } else {
                    PLUS = " (+";
                }
                // Helper objects are created on first use inside a tick and kept for all later
                // ticks.
                if(null == m_PremiumShop) {
                    m_PremiumShop = new PremiumShop(m_Context);
                }

                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Population is shown in millions with one decimal.
                BigDecimal bigDecimal_one = m_POPULATION.divide(new BigDecimal("1000000"),4);
                final String POPULATION = DF_For_Popularity.format(bigDecimal_one) + " " + getResources().getString(R.string.amount40);
                // PopularityDrop is built once, from the population at the first tick. Every tick
                // then subtracts its current coefficient from popularity.
                if(null == m_PopularityDrop) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
                // Popularity is clamped to 0..100, and the m_ratingshop purchase pins it at 100.
                if(m_POPULARITY > 100|| m_PremiumShop.m_ratingshop == 1){
                    m_POPULARITY = 100;
                } else if(m_POPULARITY < 0){
                    m_POPULARITY = 0;
                }

                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                int CalendarMonth = m_calendar.get(Calendar.MONTH) + 1;
                final String month, day, DATE;

                // The date is formatted as day.month.year with two-digit day and month. Day 5 of
                // month index 2 shows as 05.03, followed by the year.
                if(m_calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                    day = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    day = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                }
                if (CalendarMonth < 10) {
                    month = "0" + String.valueOf(CalendarMonth);
                } else {
                    month = String.valueOf(CalendarMonth);
                }
                DATE = day + "." + month + "." + m_calendar.get(Calendar.YEAR);

                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                // Population divided by 50000 and truncated, passed to the news generator.
                int CITIZENS = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                final String news;
                // News is generated on every third tick. An empty string tells the UI code to keep
                // the current news text.
                if(m_CountForNews == 2) {
                    MainNews mn = new MainNews(m_Context, m_city, CITIZENS, m_DAY, CalendarMonth);
                    news = mn.getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                    news = "";
                }
                
                // m_POPULATION_PLUS is set from PopulationRegulation only when that object is
                // first created. Later ticks keep whatever value the field already holds.
                if(null == m_PopulationRegulation) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                if(null == m_DialogHelpMinRes) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }
                // m_popularity works as a latch. The low-popularity warning is requested once when
                // popularity falls below 30, and re-armed only after popularity rises above 30; a
                // value of exactly 30 leaves the latch as it is.
                if(m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if(m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }
                // The same latch, applied to population against
                // MyApplication.PopulationForMinimum.
                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                if(m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }
                // Adviser decides on each tick whether to give advice. The dialog itself waits for
                // the UI runnable.
                boolean m_AdvBool = m_Adviser.GetProbability();
                if(m_AdvBool) {
                    m_Adviser.SearchId();
                }

                // Each of the twelve industry objects is created once, with the activity and nulls
                // for most other constructor arguments, and then updated for the new date. The
                // flags they return decide which DialogInform calls run on the UI thread.
                if(m_CID == null) {
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_CIDboolean = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_EPDboolean = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_EDboolean = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_FMDBoolean = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_FIDBoolean = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_FUIDboolean = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_GIDboolean = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_LIDboolean = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_MEDDboolean = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_MLIDboolean = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_NFDboolean = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                boolean m_TIDboolean = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                // Manifestation and Zabastovka roll their chance on every tick. Their money and
                // popularity effects are applied later, on the UI thread, when the event fires.
                m_Manifestation.GetProbability();
                final boolean m_MANBool = m_Manifestation.GetEvent();
                if(m_MANBool) {
                    m_Manifestation.GetString();
                }
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if(m_ZabastovBoolean) {
                    m_Zabastovka.GetString();
                }
                // Epidemic is created once, using the daily income at that moment.
                if(null == m_Epidemic) {
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();

                // Disaster odds are computed from the population only when none are set and the
                // m_disastershop purchase is not active.
                if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
					Log.e(TAG,"m_Disaster.m_Procent");
                    m_Disaster.GetProcent(m_POPULATION);
                }
                // The m_disastershop purchase turns disasters off completely.
                boolean m_DisasterBoolean = ( m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability() );
                final double m_DisasterCOST;
                final int m_DisasterPeople;
                final String m_DisasterTitle;
                final float m_DisasterPopularity;
                final Random m_Random_1;
                final int m_CityDisaster;
                // Stays empty unless a disaster happens, which is the only case in which it is
                // indexed.
                String[] m_cities = new String[]{};

                if(m_DisasterBoolean) {
                    m_DisasterCOST = m_Disaster.GetCost(m_PLUSPLUS);
                    m_DisasterPeople = m_Disaster.AmountPeople();
                    m_DisasterTitle = m_Disaster.getTitle();
                    m_DisasterPopularity = m_Disaster.getPopularity();
                    m_Random_1 = new Random();
                    // The disaster city is a random entry from the comma-separated m_city list.
                    m_cities = m_city.split(",");
                    m_CityDisaster = m_Random_1.nextInt(m_cities.length);
                } else {
                    m_DisasterCOST = 0;
                    m_DisasterPeople = 0;
                    m_DisasterTitle = null;
                    m_DisasterPopularity = 0;
                    m_CityDisaster = 0;
                }
                final String[] m_city_DISASTER = m_cities;

                // GeneralStaffArmy is loaded once, with a one-based month. AttackUs receives the
                // zero-based date fields on every tick.
                if(null == m_GeneralStaffArmy) {
                	int month_2 = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month_2, m_YEAR);
                }
                if(m_AttackUs == null) {
                     m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                boolean BoolBattle = false, BoolDogovor = false, BoolWin = false;
                int index = 0;
                // Attack chain: if the m_warshop purchase is not active and the random check hits,
                // a country is picked. If CheckCountryIs holds, an agreement from
                // CheckCountryDogovor leads to a defense dialog; without one, AttackCountry
                // decides between win and loss.
                if( m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom() ) {
                    index = m_AttackUs.GetCountry();
                    boolean m_Bool = m_AttackUs.CheckCountryIs(index);
                    BoolBattle = m_Bool;
                    if(m_Bool) {
                        boolean m_BoolDogovor = m_AttackUs.CheckCountryDogovor(index);
                        BoolDogovor = m_BoolDogovor;
                        if(!m_BoolDogovor) {
                            BoolWin = m_AttackUs.AttackCountry(index);
                        }
                    }
                }

                // Copied into final locals so the posted Runnable can read them.
                final boolean GiveBattle = BoolBattle;
                final boolean GiveDogovor = BoolDogovor;
                final boolean GiveWin = BoolWin;
                final int CountryIndex = index;
                // Everything inside this Runnable runs on the main thread, through a Handler
                // created together with the activity.
                uiHandler.post(new Runnable() {
                    public void run() {
                        m_TV_Money.setText(MONEY);
                        m_TV_Population.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);

                        // Popularity below 30 and population below the minimum are shown in red.
                        if(m_POPULARITY < 30) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }
                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0) {
                            m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
                        }
                        m_DATE_TV.setText(DATE);
                        if (!news.equals("")) {
                            m_NEWS_TV.setText(news);
                        }
                        // Event penalties are applied here, after their dialogs are shown, so they
                        // are added on the main thread.
                        if(m_MANBool) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY -= m_Manifestation.GetPopularity();
                        }
                        if(m_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY -= m_Zabastovka.GetPopularity();
                        }
                        if(m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if(m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        if(m_AdvBool) {
                            m_Adviser.GetDialogAdvice();
                        }
                        // Epidemic money, popularity and population losses apply when
                        // statusEpidemic is false.
                        if(!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY -= m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // Industry notices appear only when economy dialogs are turned on in
                        // settings; the industry data was updated either way.
                        if(m_parametrs.m_StatusDialogEconomy == 1) {
                            if(m_CIDboolean) {
                                m_CID.DialogInform();
                            }
                            if(m_EPDboolean) {
                                m_EPD.DialogInform();
                            }
                            if(m_EDboolean) {
                                m_ED.DialogInform();
                            }
                            if(m_FMDBoolean) {
                                m_FMD.DialogInform();
                            }
                            if(m_FIDBoolean) {
                                m_FID.DialogInform();
                            }
                            if(m_FUIDboolean) {
                                m_FUID.DialogInform();
                            }
                            if(m_GIDboolean) {
                                m_GID.DialogInform();
                            }
                            if(m_LIDboolean) {
                                m_LID.DialogInform();
                            }
                            if(m_MEDDboolean) {
                                m_MEDD.DialogInform();
                            }
                            if(m_MLIDboolean) {
                                m_MLID.DialogInform();
                            }
                            if(m_NFDboolean) {
                                m_NFD.DialogInform();
                            }
                            if(m_TIDboolean) {
                                m_TID.DialogInform();
                            }
                        }

                        if(GiveBattle) {
                            if(GiveDogovor) {
                                // Under an agreement, the attack is only reported and nothing is
                                // lost.
                                m_AttackUs.DialogDefense( nameCountry[CountryIndex] );
                            } else if(GiveWin) {
                                m_AttackUs.DialogWin( nameCountry[CountryIndex] );
                                // A won war still costs the people returned by
                                // GetPeopleDiedForWin.
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            } else {
                                m_AttackUs.DialogLose( nameCountry[CountryIndex] );
                                // A lost war empties the treasury by subtracting m_MONEY from
                                // itself. It also costs ProcentForWar popularity and the people
                                // returned by GetPeopleDiedForLose.
                                m_MONEY = m_MONEY.subtract( m_MONEY );
                                m_POPULARITY -= MyApplication.ProcentForWar;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }

                        // The disaster dialog is 60 percent of the visible window width and cannot
                        // be closed by touching outside it.
                        if(m_DisasterBoolean) {
                            final Dialog myDialogDisaster_1 = new Dialog(m_Context);
                            myDialogDisaster_1.setCanceledOnTouchOutside(false);
                            myDialogDisaster_1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            LayoutInflater layoutInflater_1 = LayoutInflater.from(m_Context);
                            LinearLayout linearLayout_1 = (LinearLayout) layoutInflater_1.inflate(R.layout.dialogdisaster, null, false);
                            int linearWidth_1 = (int) (displayRectangle.width() * 0.6f);
                            linearLayout_1.setMinimumWidth(linearWidth_1);

                            TextView TV_Title = (TextView)linearLayout_1.findViewById(R.id.textView224);
                            TV_Title.setText(m_DisasterTitle);

                            TextView TV_City = (TextView)linearLayout_1.findViewById(R.id.textView230);
                            TV_City.setText(String.format(m_Context.getResources().getString(R.string.disaster1),m_city_DISASTER[m_CityDisaster]));

                            TextView TV_People = (TextView)linearLayout_1.findViewById(R.id.textView232);
                            TV_People.setText(String.format(m_Context.getResources().getString(R.string.disaster2),dfPopulation.format(m_DisasterPeople)));

                            TextView TV_Cost = (TextView)linearLayout_1.findViewById(R.id.textView234);
                            TV_Cost.setText(String.format(m_Context.getResources().getString(R.string.disaster3),dfPopulation.format(m_DisasterCOST)));

                            Button m_DialogCancel_1 = (Button) linearLayout_1.findViewById(R.id.button21);
                            // The cancel button and a back-press cancel both take the popularity
                            // and population loss. Dismissing a dialog does not invoke its cancel
                            // listener, so the loss is applied only once.
                            m_DialogCancel_1.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    m_POPULARITY -= m_DisasterPopularity;

                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(m_DisasterPeople)));

                                    myDialogDisaster_1.dismiss();

                                }
                            });
                            myDialogDisaster_1.setOnCancelListener(new Dialog.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {

                                    m_POPULARITY -= m_DisasterPopularity;

                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(m_DisasterPeople)));

                                    myDialogDisaster_1.dismiss();

                                }
                            });
                            Button m_DialogOK_1 = (Button) linearLayout_1.findViewById(R.id.button22);
                            // OK pays the disaster cost from the treasury, adds
                            // m_DisasterPopularity to popularity, and costs no people.
                            m_DialogOK_1.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(m_DisasterCOST)));
                                    m_POPULARITY += m_DisasterPopularity;

                                    myDialogDisaster_1.dismiss();

                                }
                            });
                            myDialogDisaster_1.setContentView(linearLayout_1);
                            // The dialog is not shown while the activity is finishing, and any
                            // exception thrown by show is ignored.
                            try {
                            if(!((Activity) m_Context).isFinishing()) {
                                myDialogDisaster_1.show();
                            }
                            } catch (Exception ignored) {
                                
                            }
                        }
                        // A population below PopulationForLose ends the game: the clock stops and
                        // a message appears. Cancelling the message resets the fields, deletes the
                        // database and relaunches the app's launcher activity.
                        if(m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;

                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

                            if(myTimer != null) {
                                myTimer.cancel();
                            }
                            myTimer = null;

                            AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                            String msg = getResources().getString(R.string.buntypopulation);
                            dialog.setMessage(msg);
                            // The dialog has no buttons, so the reset runs only when it is
                            // cancelled.
                            dialog.setOnCancelListener(new Dialog.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    m_PLUSPLUS = 1000d;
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

                                    if(myTimer != null) {
                                        myTimer.cancel();
                                    }
                                    myTimer = null;

                                    final DBHelper DB_new = DBHelper.getInstance(m_Context);
                                    DB_new.close();
									// The helper is closed before the database file is deleted, so
									// the relaunched app starts with no saved data.
									deleteDatabase("DBBrazilSecond");
                                    // Set before the new activity starts, so this activity's
                                    // onPause and onDestroy leave the music alone.
                                    m_ButtonBackTouch = true;
                                    Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);

                                }
                            });

                            try {
                                if(!((Activity) m_Context).isFinishing()) {
                                    dialog.show();
                                }
                            } catch (Exception ignored) {
                                
                            }
                        }
                        // Popularity of 1 or less also ends the game, through two messages in a
                        // row. Cancelling the second message runs the same reset as the population
                        // loss.
                        if(m_POPULARITY <= 1) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;

                            m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
                            m_play_IV.setImageResource(R.mipmap.ic_play);
                            m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

                            if(myTimer != null) {
                                myTimer.cancel();
                            }
                            myTimer = null;

                            AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                            String msg = getResources().getString(R.string.protest2) +
                                    getResources().getString(R.string.protest3) +
                                    getResources().getString(R.string.protest4);
                            dialog.setMessage(msg);
                            dialog.setOnCancelListener(new Dialog.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface arg0) {

                                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                                    String msg = getResources().getString(R.string.protest5) +
                                            getResources().getString(R.string.protest6);
                                    dialog.setMessage(msg);
                                    dialog.setOnCancelListener(new Dialog.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface arg0) {
                                            m_PLUSPLUS = 1000d;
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

                                            if(myTimer != null) {
                                                myTimer.cancel();
                                            }
                                            myTimer = null;

                                            final DBHelper DB_new = DBHelper.getInstance(m_Context);
                                            DB_new.close();
                                            deleteDatabase("DBBrazilSecond");
                                            m_ButtonBackTouch = true;
                                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });

                                    try {
                                        if(!((Activity) m_Context).isFinishing()) {
                                            dialog.show();
                                        }
                                    } catch (Exception ignored) {
                                        
                                    }
                                }
                            });

                            try {
                                if(!((Activity) m_Context).isFinishing()) {
                                    dialog.show();
                                }
                            } catch (Exception ignored) {
                                
                            }
                        }
                    }
                });
            }
        }, 0, period);
    }

	/**
	 * Click handler for the top bar, dispatched by view id: the settings menu, the three speed
	 * buttons and the shop.
	 */
	public void TopMenu(View v) {
        switch (v.getId()) {        
        case R.id.imageView:
            final Dialog myDialog = new Dialog(m_Context);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(Energetics.this);

            final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialogsettings, null, false);

            Button m_DialogRestart = (Button) linearLayout.findViewById(R.id.button10);
            // Restart closes the menu and asks for confirmation in a second dialog, 60 percent of
            // the window width.
            m_DialogRestart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					myDialog.dismiss();
					final Activity activity = Energetics.this;

					final Dialog myDialogRestart = new Dialog(m_Context);
                    myDialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    LayoutInflater inflater = LayoutInflater.from(m_Context);
                    final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialogevent, null, false);

                    Button m_DialogCancel = (Button) linearLayout.findViewById(R.id.button21);

                    Rect displayRectangle = new Rect();
                    Window window = activity.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

                    int linearWidth = (int)(displayRectangle.width() * 0.6f);
                    linearLayout.setMinimumWidth(linearWidth);
                    Button m_DialogOK = (Button) linearLayout.findViewById(R.id.button22);

                    TextView m_DialogTV = (TextView) linearLayout.findViewById(R.id.textView230);
                    String msg = getResources().getString(R.string.restartmsg);
                    m_DialogTV.setText(msg);
                    m_DialogOK.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Confirming performs the same reset as game over, and additionally
							// sets the money back to zero.
							m_MONEY = new BigDecimal("0");
							m_PLUSPLUS = 1000d;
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

							if(myTimer != null) {
								myTimer.cancel();
							}
							myTimer = null;

							// Closing the helper before deleteDatabase, then relaunching with
							// CLEAR_TOP, means the app starts again from empty storage.
							final DBHelper DB_new = DBHelper.getInstance(m_Context);
                            DB_new.close();
                            deleteDatabase("DBBrazilSecond");

                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            m_ButtonBackTouch = true;
                            startActivity(mStartActivity);
							myDialogRestart.dismiss();

						}
					});

                    m_DialogCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							myDialogRestart.dismiss();

						}
					});

                    myDialogRestart.setContentView(linearLayout);
                    myDialogRestart.show();

				}
			});
            
            Button m_DialogSettings = (Button) linearLayout.findViewById(R.id.button19);
            m_DialogSettings.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					myDialog.dismiss();
                    final Activity activity = Energetics.this;
					final Dialog myDialog = new Dialog(m_Context);
					myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					LayoutInflater inflater = LayoutInflater.from(m_Context);
					final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialogparametrs, null, false);
					
					Rect displayRectangle = new Rect();
					Window window = activity.getWindow();
					window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
					
					// The parameters dialog is 80 percent of the window width.
					int linearWidth = (int)(displayRectangle.width() * 0.8f);
					linearLayout.setMinimumWidth(linearWidth);
					
					final ImageView ButtonMusic = (ImageView)linearLayout.findViewById(R.id.imageView52);
					if(m_parametrs.m_StatusMusic == 0) {
						ButtonMusic.setImageResource(R.mipmap.icon_music_off);
					}
					ButtonMusic.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// A music status of 0 means music is off. Turning music on saves 1 and
							// starts the service with TEXT_START; turning it off saves 0 and stops
							// the service.
							if(m_parametrs.m_StatusMusic == 0) {
								m_parametrs.ChangeMusicStatus(1);

								ButtonMusic.setImageResource(R.mipmap.icon_music_on);
								final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
								if (Build.VERSION.SDK_INT <= 27) {
									startService(svc);
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Runnable rannable = new Runnable() {
												@Override
												public void run() {
													startService(svc);
												}
											};
											Handler handler = new Handler(Looper.getMainLooper());
											handler.postDelayed(rannable, 1000);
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
					
					final ToggleButton ButtonMap = (ToggleButton)linearLayout.findViewById(R.id.toggleButton);
					if(m_parametrs.m_StatusMap == 1) {
						ButtonMap.setChecked(true);
					}
					ButtonMap.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The map and economy-dialog toggles save 0 or 1 through Parametrs.
							// The economy value is read on every tick to decide whether industry
							// notices appear.
							if(m_parametrs.m_StatusMap == 0) {
								m_parametrs.ChangeMapStatus(1);

								ButtonMap.setChecked(true);
							} else {
								m_parametrs.ChangeMapStatus(0);

								ButtonMap.setChecked(false);
							}
							
						}
					});
					
					final ToggleButton ButtonDialogEconomy = (ToggleButton)linearLayout.findViewById(R.id.toggleButton2);
					if(m_parametrs.m_StatusDialogEconomy == 0) {
						ButtonDialogEconomy.setChecked(false);
					}
					ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(m_parametrs.m_StatusDialogEconomy == 0) {
								m_parametrs.ChangeDialogEconomyStatus(1);

								ButtonDialogEconomy.setChecked(true);
							} else {
								m_parametrs.ChangeDialogEconomyStatus(0);

								ButtonDialogEconomy.setChecked(false);
							}
							
						}
					});
					
					myDialog.setContentView(linearLayout);
					myDialog.show();
					
				}
			});

            Button Feedback = (Button) linearLayout.findViewById(R.id.button11);
            Feedback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					myDialog.dismiss();
					// Help opens inside the app, so the flag keeps the music playing.
					m_ButtonBackTouch = true;
					Intent intent = new Intent(m_Context, Help.class);
					startActivity(intent);
					
				}
			});

            Button GroupFB = (Button) linearLayout.findViewById(R.id.button5);
			GroupFB.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-game-page")));
					
				}
			});

			Button PROVERSION = (Button)linearLayout.findViewById(R.id.button193);
			PROVERSION.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					myDialog.dismiss();

					// Tries the store app URI first, and falls back to the web address when no
					// activity can handle it.
					try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond"));
                        startActivity(i);
                    } catch(ActivityNotFoundException e) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond"));
                        startActivity(i);
					}

				}
			});

            Button OutGamesBtn = (Button) linearLayout.findViewById(R.id.button12);
			OutGamesBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					myDialog.dismiss();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
					
				}
			});
			
			
			myDialog.setContentView(linearLayout);
			myDialog.show();
			
			break;

        case R.id.pause:
        	// Pause stops the clock. Pressing it while already paused does nothing.
        	if(!m_pause) {
				m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
				m_play_IV.setImageResource(R.mipmap.ic_play);
				m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);

				m_pause = true;
            	m_play = false;
            	m_doubleplay = false;
            	
            	if(myTimer != null) {
            		myTimer.cancel();
                }
                myTimer = null;
            	
        	} 
        	break;
        
        case R.id.play:
        	// Play and double speed each replace the Timer, because a cancelled one cannot be
        	// reused, and then reschedule with their own period. Pressing the active speed again
        	// does nothing.
        	if(!m_play) {
        		m_pause_IV.setImageResource(R.mipmap.ic_pause);
        		m_play_IV.setImageResource(R.mipmap.ic_play_active);
        		m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
        		
				m_pause = false;
            	m_play = true;
            	m_doubleplay = false;
            	
            	if(myTimer != null) {
            		myTimer.cancel();
                }
                myTimer = null;
            	myTimer = new Timer();

                RecoverTimer();
        	}
        	break;
        
        case R.id.doubleplay:
        	if(!m_doubleplay) {
        		m_pause_IV.setImageResource(R.mipmap.ic_pause);
        		m_play_IV.setImageResource(R.mipmap.ic_play);
        		m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
        		
				m_pause = false;
            	m_play = false;
            	m_doubleplay = true;
            	
            	if(myTimer != null) {
            		myTimer.cancel();
                }
                myTimer = null;
            	myTimer = new Timer();

                RecoverTimer();
        	}
        	break;
        	
        case R.id.imageView21:

			// Opens Shop with no extra; the flag keeps the music playing.
			m_ButtonBackTouch = true;
			startActivity(new Intent(m_Context, Shop.class));
        	
        	break;

        }
    }
	
	/**
	 * Restores the main state from the first row of generalinfo and refreshes the header. If that
	 * table has no row, the fields keep their current values. In both cases m_calendar is rebuilt
	 * from the date fields, and new Manifestation and Zabastovka objects are made from the current
	 * income and city.
	 */
	private void initStartData() {

		final DBHelper DBhelper = DBHelper.getInstance(m_Context);
		SQLiteDatabase DB = DBhelper.getReadableDatabase();
		Cursor CURSOR = DB.query("generalinfo", null, null, null, null, null, null);
		
		if(CURSOR != null && CURSOR.getCount() > 0 && CURSOR.moveToFirst()) {
			int id          = CURSOR.getColumnIndex( "money" );
			String moneyBD  = CURSOR.getString( id );
			m_MONEY         = new BigDecimal( moneyBD );

			id              = CURSOR.getColumnIndex( "plusplus" );
			m_PLUSPLUS      = CURSOR.getDouble( id );

			id              = CURSOR.getColumnIndex( "popularity" );
			m_POPULARITY    = CURSOR.getFloat( id );

			id              = CURSOR.getColumnIndex( "city" );
			m_city          = CURSOR.getString( id );

			id              = CURSOR.getColumnIndex( "population" );
			m_POPULATION    = new BigDecimal( CURSOR.getString( id ) );

			id              = CURSOR.getColumnIndex( "populationplus" );
			m_POPULATION_PLUS = CURSOR.getFloat( id );

			id              = CURSOR.getColumnIndex( "year" );
			m_YEAR          = CURSOR.getInt( id );

			id              = CURSOR.getColumnIndex( "month" );
			m_MONTH         = CURSOR.getInt( id );

			id              = CURSOR.getColumnIndex( "day" );
			m_DAY           = CURSOR.getInt( id );

			id              = CURSOR.getColumnIndex( "buttonindex" );
			int buttonIndex = CURSOR.getInt( id );

			// buttonindex 1 means pause, 2 means play and any other value means double speed,
			// matching what RecordMainData writes.
			if (buttonIndex == 1) {
				m_pause = true;
				m_play = false;
				m_doubleplay = false;
				m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
				m_play_IV.setImageResource(R.mipmap.ic_play);
				m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
			} else if (buttonIndex == 2) {
				m_pause = false;
				m_play = true;
				m_doubleplay = false;
				m_pause_IV.setImageResource(R.mipmap.ic_pause);
				m_play_IV.setImageResource(R.mipmap.ic_play_active);
				m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
			} else {
				m_pause = false;
				m_play = false;
				m_doubleplay = true;
				m_pause_IV.setImageResource(R.mipmap.ic_pause);
				m_play_IV.setImageResource(R.mipmap.ic_play);
				m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
			}

			String PLUS;
			if (m_PLUSPLUS < 0) {
				PLUS = " (";
			} else {
				PLUS = " (+";
			}
			// A saved popularity outside 0..100 is clamped here, in the same way ticks clamp it.
			if(m_POPULARITY < 0) {
				m_POPULARITY = 0;
			}

			if(null == m_PremiumShop) {
				m_PremiumShop = new PremiumShop(m_Context);
			}
			if(m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
				m_POPULARITY = 100;
			}

			String money = MyApplication.foundStringNumber(m_MONEY) + PLUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
			BigDecimal bigDecimal_one = m_POPULATION.divide(new BigDecimal("1000000"), 4);

			String population = DF_For_Popularity.format(bigDecimal_one) + " " + getResources().getString(R.string.amount40);
			String popularity = DF_For_Popularity.format(m_POPULARITY) + "%";

			int tempMonth = m_MONTH + 1;
			String month, day;
			if (m_DAY < 10) {
				day = "0" + String.valueOf(m_DAY);
			} else {
				day = String.valueOf(m_DAY);
			}
			if (tempMonth < 10) {
				month = "0" + String.valueOf(tempMonth);
			} else {
				month = String.valueOf(tempMonth);
			}

			String date = day + "." + month + "." + m_YEAR;

			// Устанавливаем значения элементам
			m_TV_Money.setText(money);
			m_TV_Population.setText(population);
			m_TV_Popularity.setText(popularity);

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
			m_DATE_TV.setText(date);
		}

		if(CURSOR != null) {
			CURSOR.close();
		}
		
		// clear() removes the current time of day, so the calendar holds only the saved date. The
		// month passed in is zero-based.
		m_calendar = Calendar.getInstance();
		
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);
		
		// Rebuilt on every resume, so these objects use the restored income and city.
		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
	}
	
	/**
	 * Writes the main state to row id 1 of generalinfo. Money and population are stored as strings
	 * to keep their BigDecimal precision. Only an update is done, so if that row is missing
	 * nothing is written.
	 */
	private void RecordMainData() {
		SQLiteDatabase DB = DBHelper.getInstance(m_Context).getWritableDatabase();
		DB.beginTransaction();
		try {
			ContentValues Cv = new ContentValues();

			if(m_pause) {
				Cv.put("buttonindex", 1);
			} else if(m_play) {
				Cv.put("buttonindex", 2);
			} else {
				Cv.put("buttonindex", 3);
			}

			Cv.put("money", m_MONEY.toString());
			Cv.put("plusplus", m_PLUSPLUS);
			Cv.put("city", m_city);
			Cv.put("popularity", m_POPULARITY);
			Cv.put("population", m_POPULATION.toString());
			Cv.put("populationplus", m_POPULATION_PLUS);
			Cv.put("year", m_YEAR);
			Cv.put("month", m_MONTH);
			Cv.put("day", m_DAY);
			DB.update("generalinfo", Cv, "id = 1", null);
			DB.setTransactionSuccessful();
		} finally {
			DB.endTransaction();
		}
	}

    private Context m_Context;
    /**
     * The last accepted rating for each bar; these defaults are what initBD inserts on first run.
     * The listeners move them with every change, and CancelChange reloads the saved values.
     */
    private float m_Rating_aes = 3f, m_Rating_ges = 3.5f, m_Rating_tes = 2f, m_Rating_ses = 2.5f, m_Rating_ves = 3f, m_Rating_securityproizvodstvo = 3f, m_Rating_securityobjest = 2.5f;
    
    @SuppressLint("SimpleDateFormat")
	private DecimalFormat dfPopulation = new DecimalFormat("#,###"),
    DF_For_Popularity = new DecimalFormat("#,###.0");
    /**
     * Daily cost per star for each bar. Raising a bar by one star reduces income by this amount.
     */
    public static final float m_Cost_aes = 495f,
                              m_Cost_ges = 425f,
                              m_Cost_tes = 410f,
                              m_Cost_ses = 300f,
                              m_Cost_ves = 325f,
                              m_Cost_securityproizvodstvo = 385f,
                              m_Cost_securityobjest = 375f;
    
    private Calendar m_calendar;
    
    private AlertDialog myAlertDialog;
    
    /**
     * Popularity change per star of rating change, summed across all bars until confirmation.
     */
    private float m_POPULARITY_FOR_RATING = 0.25714287f;
    private float m_POPULARITY_CHANGES = 0f;
    /**
     * Pending income change from unconfirmed rating moves, stored as an int. A positive value
     * means the moves save money.
     */
    private int m_PRICE_CHANGES = 0;
    /**
     * Starting staff of 14500 and salary of 4000. getStat compares the salary with the reference
     * value of 8000; the ideal staff count is set in onCreate.
     */
    private int m_AmountSotrudnikov_Ideal, m_Salary_Ideal = 8000, m_AmountSotrudnikov = 14500, m_Salary = 4000;
    private TextView m_Proizvodstvo_TV, m_Potrebleniye_TV, m_QualitySety_TV, m_AmountSotrudnikov_ET, m_Salary_ET;
    private RatingBar m_aes, m_ges, m_tes, m_ses, m_ves, m_securityproizvodstvo, m_securityobjest;
    private Button m_Okay, m_Cancel;
    
    /**
     * m_FirstLaunch makes initBD insert instead of update. m_ButtonBackTouch marks in-app
     * navigation for the music handling.
     */
    private boolean m_FirstLaunch = false, m_ButtonBackTouch = false, animationPaused = false;
    private GifDrawable adAnimation;
    private CountDownTimer animationCountDownTimer;
    
    private PremiumShop m_PremiumShop = null;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private String m_city;
    private Parametrs m_parametrs = null;
    private Manifestation m_Manifestation;
    private Adviser m_Adviser = null;
    private Disaster m_Disaster;
    private Zabastovka m_Zabastovka;
    private PopularityDrop m_PopularityDrop;
    private PopulationRegulation m_PopulationRegulation = null;
    
    private DialogHelpMinRes m_DialogHelpMinRes = null;
    private String[] nameCountry;
    private Epidemic m_Epidemic = null;
    /**
     * Created with the activity on the main thread, so Runnables posted from the Timer thread run
     * on the main thread.
     */
    private final Handler uiHandler = new Handler();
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
     * Saves the seven ratings together with staff and salary in one transaction. On first launch
     * it inserts the row; after that it updates row id 1.
     */
    private void initBD() {
        
        final SQLiteDatabase DB = DBHelper.getInstance(m_Context).getWritableDatabase();
		DB.beginTransaction();
		try {
		    ContentValues Cv = new ContentValues();
		    Cv.put("aes", m_Rating_aes);
		    Cv.put("ges", m_Rating_ges);
		    Cv.put("tes", m_Rating_tes);
		    Cv.put("ses", m_Rating_ses);
		    Cv.put("ves", m_Rating_ves);
		    Cv.put("securityproizvodstvo", m_Rating_securityproizvodstvo);
            Cv.put("securityobjest", m_Rating_securityobjest);
            Cv.put("sotrudniky", m_AmountSotrudnikov);
            Cv.put("salary", m_Salary);
            if(m_FirstLaunch) {
                DB.insert("energyrating", null, Cv);
                m_FirstLaunch = false;
            } else {
                DB.update("energyrating", Cv, "id = 1", null);
            }
            DB.setTransactionSuccessful();
	    } finally {
	        DB.endTransaction();
	    }
    }

    /**
     * Reloads the saved ratings into the fields and bars. setRating fires the rating listeners,
     * which add to the pending values and show the bar again; onClickBottom clears both after this
     * call.
     */
    private void CancelChange() {
        SQLiteDatabase DB = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor CURSOR = DB.query("energyrating", null, null, null, null, null, null);
        if (CURSOR != null && CURSOR.moveToFirst()) {
            m_Rating_aes = CURSOR.getFloat(CURSOR.getColumnIndex("aes"));
            m_aes.setRating(m_Rating_aes);
            m_Rating_ges = CURSOR.getFloat(CURSOR.getColumnIndex("ges"));
            m_ges.setRating(m_Rating_ges);
            m_Rating_tes = CURSOR.getFloat(CURSOR.getColumnIndex("tes"));
            m_tes.setRating(m_Rating_tes);
            m_Rating_ses = CURSOR.getFloat(CURSOR.getColumnIndex("ses"));
            m_ses.setRating(m_Rating_ses);
            m_Rating_ves = CURSOR.getFloat(CURSOR.getColumnIndex("ves"));
            m_ves.setRating(m_Rating_ves);
            m_Rating_securityproizvodstvo = CURSOR.getFloat(CURSOR.getColumnIndex("securityproizvodstvo"));
            m_securityproizvodstvo.setRating(m_Rating_securityproizvodstvo);
            m_Rating_securityobjest = CURSOR.getFloat(CURSOR.getColumnIndex("securityobjest"));
            m_securityobjest.setRating(m_Rating_securityobjest);
        }
        if(CURSOR!=null) {
            CURSOR.close();
        }
    }
    
    /**
     * Shows or hides the confirm and cancel buttons, the cost preview and the face icon together.
     */
    private void HideMenuLower(boolean Hide) {
        if(Hide) {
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
	 * Confirms (button2) or discards (button) the pending rating changes. Both paths end by
	 * clearing the pending values and hiding the bar.
	 */
	public void onClickBottom(View v) {
        switch (v.getId()) {
        case R.id.button2:
        	// The change is accepted only if daily income stays above zero. For example, 1000
        	// income with a -495 change leaves 505 and passes, while a -1000 change leaves exactly
        	// zero and is refused.
        	if(m_PLUSPLUS + m_PRICE_CHANGES > 0) {
        		m_Rating_aes = m_aes.getRating();
				m_Rating_ges = m_ges.getRating();
				m_Rating_tes = m_tes.getRating();
				m_Rating_ses = m_ses.getRating();
				m_Rating_ves = m_ves.getRating();
				m_Rating_securityproizvodstvo = m_securityproizvodstvo.getRating();
				m_Rating_securityobjest = m_securityobjest.getRating();

                // Saves the accepted ratings along with the current staff and salary.
                initBD();

                if(m_PRICE_CHANGES > 0) {
                    // When the moves save money, the popularity change, which is negative if stars
                    // went down, is scaled by PopularityCoffRating * 2 before being applied.
                    m_POPULARITY_CHANGES *= MyApplication.PopularityCoffRating * 2f;
                }
                m_POPULARITY += m_POPULARITY_CHANGES;
				m_PLUSPLUS += m_PRICE_CHANGES;
        	} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                String msg = getResources().getString(R.string.moneyranout);
				dialog.setMessage(msg);
				dialog.show();
				// The refused change is reverted to the saved ratings, just as the cancel button
				// does.
				CancelChange();
        	}
        	break;
        case R.id.button:
        	CancelChange();
        	break;
        }
        
        // Cleared after either button. This also removes whatever the listeners added while
        // CancelChange was restoring the bars.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0f;
        
        HideMenuLower(true);

	}

    private void getStat() {
        @SuppressLint("DefaultLocale") DecimalFormat df = new DecimalFormat("#,###.#");
        // Electricalpower is built fresh on each call and supplies the produced and consumed
        // figures.
        Electricalpower electricalpower = new Electricalpower(m_Context, this);
        String proizvodstvo = df.format(electricalpower.m_Proizvedeno) + " " + m_Context.getResources().getString(R.string.amount2);
        m_Proizvodstvo_TV.setText(proizvodstvo);
        String potreblenie = df.format(electricalpower.m_Potrebleno) + " " + m_Context.getResources().getString(R.string.amount2);
        m_Potrebleniye_TV.setText(potreblenie);
        // Quality is the sum of the seven ratings over 35, as a percentage. The defaults sum to
        // 19.5, which gives about 55.7%.
        float quality = (m_Rating_aes + m_Rating_ges + m_Rating_tes + m_Rating_ses +
                m_Rating_ves + m_Rating_securityproizvodstvo + m_Rating_securityobjest) * 100f / 35f;
        if(quality < 0) {
            quality = 0;
        }
        String qualitystring = df.format(quality) + "%";
        m_QualitySety_TV.setText(qualitystring);
        // Staff and salary each score up to 50 against their ideal. 14500 staff over an ideal of
        // 98037 gives about 7.4, and a salary of 4000 over 8000 gives 25, so the screen shows
        // 32.4%.
        float k1 = m_AmountSotrudnikov * 50f / m_AmountSotrudnikov_Ideal, k2 = m_Salary * 50f / m_Salary_Ideal;
        if(k1 > 50) {
            k1 = 50f;
        }
        if(k2 > 50) {
            k2 = 50f;
        }
        k2 += k1;
        if(k2 < 0) {
            k2 = 0;
        }
        String ss = df.format(k2) + "%";
        m_QualityVedomstvo_TV.setText(ss);
    }
    
    /**
     * Sets up four hold-to-repeat controls with a step of 100: minus and plus for staff, then
     * minus and plus for salary.
     */
    public void ClickPlusMinus() {
    	findViewById(R.id.edittext1).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press changes the value once. While the button is held, every move
                        // event after 800 ms changes it again, with no pacing between steps.
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String S = m_AmountSotrudnikov_ET.getText().toString().trim();
                        if (!S.equals("")) {
                            long count = Long.parseLong(S) - 100;
                            // Minus stops at 0, and an empty field becomes 0. Each setText fires
                            // the staff watcher, which prices the change.
                            if (count < 0) {
                                m_AmountSotrudnikov_ET.setText("0");
                            } else {
                                m_AmountSotrudnikov_ET.setText(String.valueOf(count));
                            }
                        } else {
                            m_AmountSotrudnikov_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800L) {
                            S = m_AmountSotrudnikov_ET.getText().toString().trim();
                            if (!S.equals("")) {
                                long count = Long.parseLong(S) - 100;
                                if (count < 0) {
                                    m_AmountSotrudnikov_ET.setText("0");
                                } else {
                                    m_AmountSotrudnikov_ET.setText(String.valueOf(count));
                                }
                            } else {
                                m_AmountSotrudnikov_ET.setText("0");
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;

                    default:
                        break;
                }
                // Returning true consumes the gesture, so this view keeps receiving the move and
                // up events.
                return true;
            }
        });
		
		findViewById(R.id.edittext2).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String S = m_AmountSotrudnikov_ET.getText().toString().trim();
                        if (!S.equals("")) {
                            // Plus has no upper limit, and an empty field becomes 100. Any
                            // increase that would drive income negative is undone by the watcher.
                            long count = Long.parseLong(S) + 100;
                            m_AmountSotrudnikov_ET.setText(String.valueOf(count));
                        } else {
                            m_AmountSotrudnikov_ET.setText("100");
                        }
                        break;
                        
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800L) {
                            S = m_AmountSotrudnikov_ET.getText().toString().trim();
                            if (!S.equals("")) {
                                long count = Long.parseLong(S) + 100;
                                m_AmountSotrudnikov_ET.setText(String.valueOf(count));
                            } else {
                                m_AmountSotrudnikov_ET.setText("100");
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    
                    default:
                        break;
                }
                return true;
            }
        });
		
		findViewById(R.id.edittext3).setOnTouchListener(new View.OnTouchListener() {

			@Override
            @SuppressLint("SetTextI18n")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
						v.setPressed(true);
						String S = m_Salary_ET.getText().toString().trim();
						if(!S.equals("")) {
							long count = Long.parseLong(S) - 100;
							// Salary minus also stops at 0. Each step goes through the salary
							// watcher, which may refuse it.
							if(count < 0) {
								m_Salary_ET.setText("0");
							} else {
								m_Salary_ET.setText(String.valueOf(count));
							}
						} else {
							m_Salary_ET.setText("0");
						}
						break;

					case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
						if (pressDuration > 800L) {
							S = m_Salary_ET.getText().toString().trim();
							if(!S.equals("")) {
								long count = Long.parseLong(S) - 100;
								if(count < 0) {
									m_Salary_ET.setText("0");
								} else {
									m_Salary_ET.setText(String.valueOf(count));
								}
							} else {
								m_Salary_ET.setText("0");
							}
						}
						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						v.setPressed(false);
						break;

					default:
						break;
				}
				return true;
			}
		});
		
		findViewById(R.id.edittext4).setOnTouchListener(new View.OnTouchListener() {

			@Override
            @SuppressLint("SetTextI18n")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
						v.setPressed(true);
						String S = m_Salary_ET.getText().toString().trim();
						if(!S.equals("")) {
							// Salary plus has no upper limit; raising the salary lowers daily
							// income through the watcher.
							long count = Long.parseLong(S) + 100;
							m_Salary_ET.setText(String.valueOf(count));
						} else {
							m_Salary_ET.setText("100");
						}
						break;

					case MotionEvent.ACTION_MOVE:
						long pressDuration = System.currentTimeMillis() - pressStartTime;
						if (pressDuration > 800L) {
							S = m_Salary_ET.getText().toString().trim();
							if(!S.equals("")) {
								long count = Long.parseLong(S) + 100;
								m_Salary_ET.setText(String.valueOf(count));
							} else {
								m_Salary_ET.setText("100");
							}
						}
						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						v.setPressed(false);
						break;

					default:
						break;
				}
				return true;
			}
		});
	}
}
