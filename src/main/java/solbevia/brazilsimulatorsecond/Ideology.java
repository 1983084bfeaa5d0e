/*
 * Runs the main game screen. A java.util.Timer advances one game day per tick, every 3 s at normal
 * speed and every 1 s at double speed. Each tick adds the daily money and population and rolls
 * random events and economy updates on the timer thread, then posts the results to uiHandler,
 * which updates the labels and shows dialogs. onResume reloads the saved state from the
 * generalinfo row before ticking restarts, and onPause cancels the timer and writes that state
 * back along with each economy dialog's data. The screen also stores the chosen ideology and hosts
 * the speed buttons, the settings menu and an animated shop button.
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
import android.widget.RadioGroup;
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

public class Ideology extends Activity {
	/**
	 * The three speed buttons. Their icons are swapped between active and plain images to mirror
	 * which of m_pause, m_play and m_doubleplay is true.
	 */
	private ImageView m_play_IV,
			m_pause_IV,
			m_doubleplay_IV;
	/**
	 * Treasury. It is a BigDecimal and is saved as a string, so large sums keep exact digits. Each
	 * tick adds m_PLUSPLUS, and event, war and disaster costs are subtracted on the UI thread.
	 */
	public BigDecimal m_MONEY = new BigDecimal("0");
	/**
	 * The same figure the game-over and restart paths put back. initStartData replaces it with the
	 * saved value when a generalinfo row exists.
	 */
	public BigDecimal m_POPULATION = new BigDecimal("196075347");
	/**
	 * Population added per game day. It is replaced by PopulationRegulation's value on the first
	 * tick after the activity is created, and by the saved value in initStartData.
	 */
	private float m_POPULATION_PLUS = 50f;
	/**
	 * Money added per game day. It may be negative; the money label then uses " (" instead of "
	 * (+", because the number already carries its minus sign.
	 */
	public double m_PLUSPLUS = 1000d;
	/**
	 * Percentage. Each tick clamps it into 0..100, and a value of 1 or less ends the game.
	 */
	public float m_POPULARITY = 50f;
	/**
	 * m_MONTH is zero-based like Calendar.MONTH; the date label adds 1 before showing it.
	 */
	public int m_YEAR = 2016,
			m_MONTH = 0,
			m_DAY = 1;
	/**
	 * Counts ticks between news items. Starting at 2 makes the very first tick fetch news.
	 */
	private int m_CountForNews = 2;
	private DecimalFormat dfPopulation = new DecimalFormat("#,###");
	/**
	 * The twelve industry dialogs are built lazily on the first tick and then kept, so onPause can
	 * save whichever of them exist.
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
	private Adviser m_Adviser = null;
	private Manifestation m_Manifestation;
	private Zabastovka m_Zabastovka;
	private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.0");
	private Context m_Context;
	private RadioGroup m_Ideology_RG;
	private TextView m_Coff_TV;
	private Epidemic m_Epidemic = null;
	/**
	 * True only when no ideology row existed at startup. It tells onClickBottom to insert the row
	 * instead of updating it.
	 */
	private boolean m_FirstLaunch = false;
	/**
	 * The game date, advanced one day per tick. initStartData rebuilds it from m_YEAR, m_MONTH and
	 * m_DAY.
	 */
	private Calendar m_calendar;
	private GeneralStaffArmy m_GeneralStaffArmy = null;
	private AttackUs m_AttackUs = null;


	private PopularityDrop m_PopularityDrop;
	private PremiumShop m_PremiumShop = null;
	private PopulationRegulation m_PopulationRegulation = null;
	private DialogHelpMinRes m_DialogHelpMinRes = null;
	/**
	 * Set before leaving for another of the game's screens. While it is true, onPause and
	 * onDestroy leave the music service alone. onResume clears it.
	 */
	private boolean m_ButtonBackTouch = false;
	private Disaster m_Disaster;
	private final String TAG = "Ideology";
	/**
	 * Exactly one of the three is true at a time. RecordMainData saves them as buttonindex 1
	 * (pause), 2 (play) or 3 (double speed).
	 */
	private Boolean m_pause = false,
			m_play = true,
			m_doubleplay = false;
	/**
	 * Country names, indexed by the war index that AttackUs returns.
	 */
	private String[] nameCountry;
	private TextView m_TV_Money,
			m_TV_Population,
			m_TV_Popularity,
			m_DATE_TV,
			m_NEWS_TV;
	private Parametrs m_parametrs;
	/**
	 * Created together with the activity on the main thread, so everything posted to it runs
	 * there. The timer task does all its view work through it.
	 */
	private final Handler uiHandler = new Handler();
	/**
	 * Null while paused. A new Timer is created each time ticking restarts, because a cancelled
	 * java.util.Timer cannot schedule again.
	 */
	private Timer myTimer;
	/**
	 * A comma-separated list of cities. Disasters split it and pick one at random; news, events
	 * and epidemics receive the whole string.
	 */
	private String m_city;
	private GifDrawable adAnimation;
	private CountDownTimer animationCountDownTimer;
	/**
	 * True until repeatAnimation first starts the GIF.
	 */
	private boolean animationPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Removing the title must happen before setContentView, which follows a few lines below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ideology);
		m_Context = this;
		GifImageView view = (GifImageView) findViewById(R.id.adButton);
		adAnimation = null;
		try {
			// A loop count of 0 makes the GIF repeat without end. It is stopped at once, and only
			// repeatAnimation plays it. If loading throws, adAnimation stays null.
			adAnimation = new GifDrawable( getResources(), R.drawable.bt_ad);
			adAnimation.setLoopCount( 0);
			adAnimation.stop();
			animationPaused = true;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		view.setImageDrawable(adAnimation);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
					Intent intent = new Intent( m_Context, Shop.class);
					intent.putExtra("type", 1);
					m_Context.startActivity( intent);
				}
		});
		// When offline, the ad button and its companion image are hidden and the countdown never
		// starts, so repeatAnimation is never triggered.
		if( !Connectivity.isConnected( m_Context)) {
			view.setVisibility(View.GONE);
			findViewById(R.id.imageView212).setVisibility(View.GONE);
		} else {
			startTimer();
		}
		// Default city list. initStartData overwrites it whenever a saved row exists.
		m_city = getResources().getString(R.string.cityukraine);
		nameCountry = getResources().getStringArray(R.array.country);
		m_Disaster = new Disaster(m_Context);
		// The music service is told what to do by the "status" extra. On API 27 and below it is
		// started at once; on newer versions the start is posted to the main looper with a 1 s
		// delay. onPause, onResume and the music toggle use the same pattern.
		final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START");
		if (Build.VERSION.SDK_INT <= 27) {
			startService(svc);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Runnable o = new Runnable() {
						@Override
						public void run() {
							startService(svc);
						}
					};
					Handler h = new Handler(Looper.getMainLooper());
					h.postDelayed(o, 1000);
				}
			});
		}
		m_parametrs = new Parametrs(m_Context);
		m_pause_IV = (ImageView) findViewById(R.id.pause);
		m_play_IV = (ImageView) findViewById(R.id.play);
		m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
		m_pause_IV.setImageResource(R.mipmap.ic_pause);
		m_play_IV.setImageResource(R.mipmap.ic_play_active);
		m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
		m_TV_Money = (TextView) findViewById(R.id.textView);
		m_TV_Population = (TextView) findViewById(R.id.textView3);
		m_TV_Popularity = (TextView) findViewById(R.id.textView2);
		// Tapping any of the three stat labels shows a help text for that stat.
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
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setMessage(getResources().getString(R.string.help26));
				builder.show();
			}
		});
		m_DATE_TV = (TextView) findViewById(R.id.textView4);
		m_NEWS_TV = (TextView) findViewById(R.id.textView222);
		m_Ideology_RG = (RadioGroup) findViewById(R.id.radioGroup);
		m_Coff_TV = (TextView) findViewById(R.id.textView6);
		// Only the first ideology row is read. The first column equal to 1, checked in the order
		// communizm, capitalism, pacifism, conservatism, liberalism, picks the radio button. If a
		// row exists but no column is 1, nothing is checked.
		SQLiteDatabase db = DBHelper.getInstance( m_Context).getWritableDatabase();
		Cursor cursor = db.query("ideology", null, null, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			if (cursor.getInt(cursor.getColumnIndex("communizm")) == 1)
				m_Ideology_RG.check(R.id.communizm);
			else if (cursor.getInt(cursor.getColumnIndex("capitalism")) == 1)
				m_Ideology_RG.check(R.id.capitalism);
			else if (cursor.getInt(cursor.getColumnIndex("pacifism")) == 1)
				m_Ideology_RG.check(R.id.pacifism);
			else if (cursor.getInt(cursor.getColumnIndex("conservatism")) == 1)
				m_Ideology_RG.check(R.id.conservatism);
			else if (cursor.getInt(cursor.getColumnIndex("liberalism")) == 1)
				m_Ideology_RG.check(R.id.liberalism);
		} else {
			// No saved ideology yet, so communism is preselected and the first save will insert
			// the row.
			m_FirstLaunch = true;
			m_Ideology_RG.check(R.id.communizm);
		}
		if (cursor != null)
			cursor.close();
		ShowCoff();
	}
	/**
	 * Rewinds the GIF to its first frame and halts it, so the next play starts from the beginning.
	 * The countdown keeps running.
	 */
	@Override
	protected void onStop(){
		super.onStop();
		adAnimation.seekToFrame( 0);
		adAnimation.stop(); 
	}

	/**
	 * The first call starts playback. Each call then sets a single loop and resets the GIF, so it
	 * plays once from the start and stops until the next call.
	 */
	public void repeatAnimation() {
		if( animationPaused) {
			animationPaused = false;
			adAnimation.start();
		}
		adAnimation.setLoopCount( 1);
		adAnimation.reset();
	}

	private void startTimer() {
		// Only one countdown is ever created. onFinish restarts the same countdown, so
		// repeatAnimation fires every 10 seconds. The 500 ms onTick does nothing, and the
		// countdown is cancelled only in onDestroy.
		if (animationCountDownTimer == null) {
			animationCountDownTimer = new CountDownTimer( 10000, 500) {
				@Override
				public void onTick( long millisUntilFinished) {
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
		// super finishes this activity. The flag is set before MainActivity starts so the onPause
		// and onDestroy that follow skip the audio pause and stop, and the music keeps playing.
		super.onBackPressed();
		m_ButtonBackTouch = true;
		startActivity(new Intent(m_Context, MainActivity.class));
	}

	@Override
	public void onDestroy() {
		// Drops queued tick updates so none of them touches the views of a destroyed activity.
		uiHandler.removeCallbacksAndMessages(null);
		if (animationCountDownTimer != null)
			animationCountDownTimer.cancel();
		if (!m_ButtonBackTouch) {
			stopService(new Intent(this, BackgroundAudioService.class));
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The music is paused only when the game is really left, not when switching to one of the
		// game's own screens.
		if (!m_ButtonBackTouch) {
			final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
			if (Build.VERSION.SDK_INT <= 27) {
				startService(svc);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Runnable o = new Runnable() {
							@Override
							public void run() {
								startService(svc);
							}
						};
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(o, 1000);
					}
				});
			}
		}
		// Cancelling stops further ticks before the state is saved. myTimer is nulled so TopMenu
		// and onResume start from a fresh Timer.
		if (myTimer != null)
			myTimer.cancel();
		myTimer = null;
		// Saves the general state first. Then each industry dialog that has been built saves its
		// own data; dialogs never created on a tick are skipped.
		RecordMainData();
		if (m_EPD != null)
			m_EPD.SaveDataToBD();
		if (m_ED != null)
			m_ED.SaveDataToBD();
		if (m_FMD != null)
			m_FMD.SaveDataToBD();
		if (m_FID != null)
			m_FID.SaveDataToBD();
		if (m_FUID != null)
			m_FUID.SaveDataToBD();
		if (m_GID != null)
			m_GID.SaveDataToBD();
		if (m_LID != null)
			m_LID.SaveDataToBD();
		if (m_MEDD != null)
			m_MEDD.SaveDataToBD();
		if (m_MLID != null)
			m_MLID.SaveDataToBD();
		if (m_NFD != null)
			m_NFD.SaveDataToBD();
		if (m_TID != null)
			m_TID.SaveDataToBD();
		if (m_CID != null)
			m_CID.SaveDataToBD();
		Log.e("Ideology", "ONPAUSE");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!m_ButtonBackTouch) {
			final Intent svc = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
			if (Build.VERSION.SDK_INT <= 27) {
				startService(svc);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Runnable o = new Runnable() {
							@Override
							public void run() {
								startService(svc);
							}
						};
						Handler h = new Handler(Looper.getMainLooper());
						h.postDelayed(o, 1000);
					}
				});
			}
		}
		// Returning here ends any in-game navigation, so later pauses handle the music again.
		m_ButtonBackTouch = false;
		myTimer = new Timer();
		// Must run before RecoverTimer: it builds m_calendar, m_Manifestation and m_Zabastovka,
		// which the tick uses without null checks. If the saved state is paused, no task is
		// scheduled on the new timer.
		initStartData();
		if (m_play || m_doubleplay)
			RecoverTimer();
	}

	/**
	 * Schedules the daily tick with no initial delay, so one game day passes right away on resume
	 * or on a speed change. The period is 1000 ms at double speed and 3000 ms otherwise.
	 */
	private void RecoverTimer() {
		long time;
		if (m_doubleplay)
			time = 1000;
		else
			time = 3000;
		final Ideology activity = this;
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Double.toString gives the short decimal form, so an income of 1000.0 adds
				// exactly "1000.0". new BigDecimal(double) would carry the binary expansion of
				// values such as 0.1.
				m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS))); // Update Money
				m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				// Calendar handles month and year rollover; for example, the last day of a month
				// is followed by day 1 of the next month.
				m_calendar.add(Calendar.DAY_OF_MONTH, 1);
				String plus = " (+";
				if (m_PLUSPLUS < 0)
					plus = " (";
				// PremiumShop is built once. Its flags pin popularity at 100 (m_ratingshop), turn
				// off disasters (m_disastershop) and turn off attacks (m_warshop).
				if (m_PremiumShop == null)
					m_PremiumShop = new PremiumShop(m_Context);
				final String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				// The second argument of divide is rounding mode 4, half-up, not a scale, and the
				// quotient keeps the population's own scale. After the first tick adds "50.0" the
				// scale is 1, so 196,075,397.0 becomes 196.1 and is shown as "196.1" plus the
				// amount40 text.
				BigDecimal bigDecimal = m_POPULATION.divide(new BigDecimal("1000000"), 4);
				final String POPULATION = DF_For_Popularity.format(bigDecimal) + " " + getResources().getString(R.string.amount40);
				// PopularityDrop is built once with the population at that moment. Its daily
				// coefficient is then subtracted on every tick.
				if (m_PopularityDrop == null) { // Update Popularity
					m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
					m_PopularityDrop.UpdatePopularity();
				}
				m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
				// Clamps popularity to 0..100. When m_ratingshop is 1, the value is pinned at 100
				// whatever the drop.
				if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1) {
					m_POPULARITY = 100;
				} else {
					if (m_POPULARITY < 0)
						m_POPULARITY = 0;
				}
				final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
				// Adds 1 to the month and zero-pads day and month to give dd.MM.yyyy. For example,
				// day 5 with Calendar month 0 gives "05.01." followed by the year.
				int month = m_calendar.get(Calendar.MONTH) + 1;
				String day;
				if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
					day = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				else
					day = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				String table_month;
				if (month < 10)
					table_month = "0" + String.valueOf(month);
				else
					table_month = String.valueOf(month);
				final String formattedDate = day + "." + table_month + "." + m_calendar.get(Calendar.YEAR);
				// The public date fields are copied back from the calendar so that RecordMainData
				// and the industry updates below see the advanced date.
				m_YEAR = m_calendar.get(Calendar.YEAR);
				m_MONTH = m_calendar.get(Calendar.MONTH);
				m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
				// Population in units of 50,000, passed to MainNews. For example, 196,075,397.0
				// divided with half-up rounding at scale 1 gives 3921.5, which parses and
				// truncates to 3921.
				int populationForNews = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
				String currentNews = "";
				// News is fetched on ticks 1, 4, 7 and so on. The other ticks leave the string
				// empty, and the UI then keeps the previous headline.
				if (m_CountForNews == 2) {
					MainNews mainNews = new MainNews(m_Context, m_city, populationForNews, m_DAY, month);
					currentNews = mainNews.getNews();
					m_CountForNews = 0;
				} else
					m_CountForNews++;
				final String news = currentNews;
				// Runs only while m_PopulationRegulation is null, so m_POPULATION_PLUS is taken
				// from it once. After that it changes only when initStartData reloads the saved
				// value.
				if (m_PopulationRegulation == null) {
					m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
				}
				if (m_DialogHelpMinRes == null)
					m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
				// Popularity warning. For example, popularity 29 with the flag at 0 sets the flag
				// and marks the dialog for showing; on the next tick the flag is already 1, so
				// only the show mark is cleared. Once popularity rises above 30 the flag resets,
				// so a later drop warns again. At exactly 30 the flag is left as it is.
				if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
					m_DialogHelpMinRes.SetPopularity(1);
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
				if (m_POPULARITY > 30)
					m_DialogHelpMinRes.SetPopularity(0);
				// The same one-shot warning, for population below
				// MyApplication.PopulationForMinimum. The flag is reset only once the population
				// is strictly above that minimum.
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
					m_DialogHelpMinRes.SetPopulation(1);
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Population(0);
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) > 0)
					m_DialogHelpMinRes.SetPopulation(0);
				// Adviser is built once with the population at that time. When GetProbability
				// returns true, SearchId picks the advice now and the UI thread shows it.
				if (m_Adviser == null)
					m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
				final boolean statusAdviser = m_Adviser.GetProbability();
				if (statusAdviser)
					m_Adviser.SearchId();
				// Each industry dialog is built with only the context, the date and this activity,
				// the other arguments null. UpdateDataBuilding runs that industry's daily update
				// and returns whether an info dialog is due; the UI shows it only when economy
				// dialogs are enabled in the settings.
				if (m_CID == null) {
					m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_EPD == null) {
					m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_ED == null) {
					m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FMD == null) {
					m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FID == null) {
					m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FUID == null) {
					m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_GID == null) {
					m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_LID == null) {
					m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MEDD == null) {
					m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MLID == null) {
					m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_NFD == null) {
					m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_TID == null) {
					m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null,
							null, null, null, null, null, null, null, activity, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null);
				}
				final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				// GetProbability rolls the day's chance and GetEvent reports whether a protest
				// happens. GetString prepares its text before the UI shows the dialog and applies
				// the cost. Strikes below follow the same order.
				m_Manifestation.GetProbability();
				final boolean manifestBoolean = m_Manifestation.GetEvent();
				if (manifestBoolean)
					m_Manifestation.GetString();
				m_Zabastovka.GetProbability();
				final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
				if (m_ZabastovBoolean)
					m_Zabastovka.GetString();
				// Epidemic is built once with the daily income at that time. GetProcent is called
				// every tick, and the UI thread then checks statusEpidemic.
				if (m_Epidemic == null)
					m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
				m_Epidemic.GetProcent();
				// The disaster chance is computed only while m_Procent is 0 and the premium
				// disaster protection is off.
				if (m_Disaster.m_Procent == 0 && m_PremiumShop.m_disastershop == 0) {
					Log.e(TAG, "m_Disaster.m_Procent");
					m_Disaster.GetProcent(m_POPULATION);
				}
				boolean statusDisaster;
				if (m_PremiumShop.m_disastershop == 0 && m_Disaster.GetProbability())
					statusDisaster = true;
				else
					statusDisaster = false;
				double costdisaster;
				int amountdisaster;
				String message_article;
				final float popularitydisaster;
				final String[] m_city_split;
				final int index_disaster;
				// Disaster values are read only when a disaster happens. Otherwise they are zeros
				// and an empty city array, so the final copies exist. The UI uses them only when
				// statusdisaster is true, so the empty array is never indexed.
				if (statusDisaster) {
					costdisaster = m_Disaster.GetCost(m_PLUSPLUS);
					amountdisaster = m_Disaster.AmountPeople();
					message_article = m_Disaster.getTitle();
					popularitydisaster = m_Disaster.getPopularity();
					Random random = new Random();
					m_city_split = m_city.split(",");
					index_disaster = random.nextInt(m_city_split.length);
				} else {
					costdisaster = 0;
					amountdisaster = 0;
					message_article = null;
					popularitydisaster = 0;
					m_city_split = new String[0];
					index_disaster = 0;
				}
				// GeneralStaffArmy is built once. It takes a one-based month, unlike m_MONTH.
				if (m_GeneralStaffArmy == null) {
					int m_MONTH_ARMY = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, m_MONTH_ARMY, m_YEAR);
				}
				if (m_AttackUs == null) {
					m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
				}
				// AttackUs is also built once, so its date fields are refreshed on every tick.
				m_AttackUs.m_YEAR = m_YEAR;
				m_AttackUs.m_MONTH = m_MONTH;
				m_AttackUs.m_DAY = m_DAY;
				int indexWar = 0;
				boolean war = false;
				boolean result = false;
				boolean dogovor = false;

				// An attack can happen only without the premium war protection and when GetRandom
				// returns true. GetCountry picks the attacker and CheckCountryIs confirms it. With
				// a treaty there is no battle; otherwise AttackCountry resolves the battle right
				// away, and the UI only reports the outcome.
				if (m_PremiumShop.m_warshop == 0 && m_AttackUs.GetRandom()) {
					indexWar = m_AttackUs.GetCountry();
					boolean is_country = m_AttackUs.CheckCountryIs(indexWar);
					if (is_country) {
						war = true;
						dogovor = m_AttackUs.CheckCountryDogovor(indexWar);
						if (!dogovor)
							result = m_AttackUs.AttackCountry(indexWar);
					}
				}
				// The results are copied into final locals so the anonymous Runnable below can
				// capture them.
				final boolean finalWar = war;
				final boolean finalDogovor = dogovor;
				final int finalIndexWar = indexWar;
				final boolean finalResult = result;
				final boolean statusdisaster = statusDisaster;
				final String finalMessage_article = message_article;
				final String[] finalCity_disaster = m_city_split;
				final int finalIndex_disaster = index_disaster;
				final int finalAmoundDisaster = amountdisaster;
				final double finalCostDisaster = costdisaster;
				final float finalPopularityDisaster = popularitydisaster;
				// Runs on the main thread. The labels are updated first. Then the costs of
				// epidemics, protests, strikes and wars are applied here rather than on the timer
				// thread, and their dialogs are shown in this fixed order.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						m_TV_Money.setText(MONEY); // Money
						m_TV_Population.setText(POPULATION); // Population
						m_TV_Popularity.setText(POPULARITY); // Popularity in %
						// A label turns red while popularity is below 30 or the population is
						// below PopulationForMinimum.
						if (m_POPULARITY < 30)
							m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
						if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
							m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
						m_DATE_TV.setText(formattedDate); // Date
						if (!news.equals(""))
							m_NEWS_TV.setText(news); // News
						if (statusAdviser)
							m_Adviser.GetDialogAdvice();
						// The epidemic branch runs when statusEpidemic is false. It shows the
						// dialog and subtracts the epidemic's money, popularity and people.
						if(!m_Epidemic.statusEpidemic) {
							m_Epidemic.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
							m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
							m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
						}
						if (manifestBoolean) {
							m_Manifestation.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
						}
						if (m_ZabastovBoolean) {
							m_Zabastovka.ShowDialog();
							m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
						}
						// The show mark is cleared before the dialog appears, so each warning is
						// shown once.
						if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}
						if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}
						// A due industry dialog is shown only when the economy-dialog setting is
						// 1; otherwise its notice is dropped for that day.
						if (m_parametrs.m_StatusDialogEconomy == 1) {
							if (CheckEconomy_CID)
								m_CID.DialogInform();
							if (CheckEconomy_EPD)
								m_EPD.DialogInform();
							if (CheckEconomy_ED)
								m_ED.DialogInform();
							if (CheckEconomy_FMD)
								m_FMD.DialogInform();
							if (CheckEconomy_FID)
								m_FID.DialogInform();
							if (CheckEconomy_FUID)
								m_FUID.DialogInform();
							if (CheckEconomy_GID)
								m_GID.DialogInform();
							if (CheckEconomy_LID)
								m_LID.DialogInform();
							if (CheckEconomy_MEDD)
								m_MEDD.DialogInform();
							if (CheckEconomy_MLID)
								m_MLID.DialogInform();
							if (CheckEconomy_NFD)
								m_NFD.DialogInform();
							if (CheckEconomy_TID)
								m_TID.DialogInform();
						}
						String country_message;
						// A treaty shows only the defence dialog. A win costs the war dead. A loss
						// sets money to zero by subtracting it from itself, takes ProcentForWar
						// off popularity and costs the war dead.
						if (finalWar) {
							if (finalDogovor) {
								m_AttackUs.DialogDefense(nameCountry[finalIndexWar]);
							} else {
								if (finalResult) {
									m_AttackUs.DialogWin(nameCountry[finalIndexWar]);
									int dead_people = m_AttackUs.GetPeopleDiedForWin();
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(dead_people));
								} else {
									m_AttackUs.DialogLose(nameCountry[finalIndexWar]);
									m_MONEY = m_MONEY.subtract(m_MONEY);
									m_POPULARITY = m_POPULARITY - MyApplication.ProcentForWar;
									int dead_people = m_AttackUs.GetPeopleDiedForLose();
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(dead_people));
								}
							}
						}
						if (statusdisaster) {
							final Dialog blankPolice;
							blankPolice = new Dialog(m_Context);
							// Touching outside does not close the dialog. The back key still
							// cancels it, and the cancel listener below then applies the same
							// losses as the accept button.
							blankPolice.setCanceledOnTouchOutside(false);
							blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater = LayoutInflater.from(m_Context);
							LinearLayout layout;
							layout = (LinearLayout) inflater.inflate(R.layout.dialogdisaster, null, false);
							Rect displayRectangle = new Rect();
							Window window = activity.getWindow();
							window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
							layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
							TextView textView = layout.findViewById(R.id.textView224);
							textView.setText(finalMessage_article);
							textView = layout.findViewById(R.id.textView230);
							country_message = String.format(m_Context.getResources().getString(R.string.disaster1), finalCity_disaster[finalIndex_disaster]);
							textView.setText(country_message);
							textView = layout.findViewById(R.id.textView232);
							country_message = String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmoundDisaster));
							textView.setText(country_message);
							textView = layout.findViewById(R.id.textView234);
							country_message = String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster));
							textView.setText(country_message);
							// Accepting the disaster takes its popularity and population losses
							// without any money cost.
							layout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmoundDisaster)));
									blankPolice.dismiss();
								}
							});
							blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmoundDisaster)));
									blankPolice.dismiss();
								}
							});
							// Paying the disaster cost raises popularity by the same amount
							// instead of lowering it, and no people are lost.
							layout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
									m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
									blankPolice.dismiss();
								}
							});
							blankPolice.setContentView(layout);
							// The dialog is shown only while the activity is not finishing, and
							// any exception from show is ignored. The game-over dialogs below are
							// shown the same way.
							try {
								if (!((Activity)m_Context).isFinishing())
									blankPolice.show();
							}
							catch (Exception e) {}
						}
						// Population below PopulationForLose ends the game. Ticking stops and a
						// dialog appears. When it is cancelled, the fields are reset, the DB
						// helper is closed, the game database is deleted, the flag is set to keep
						// the music playing, and the launcher activity restarts with CLEAR_TOP.
						if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForLose)) < 0) {
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
							m_play_IV.setImageResource(R.mipmap.ic_play);
							m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
							if (myTimer != null)
								myTimer.cancel();
							myTimer = null;
							AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
							builder.setMessage(getResources().getString(R.string.buntypopulation));
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
									if (myTimer != null)
										myTimer.cancel();
									myTimer = null;
									DBHelper.getInstance( m_Context).close();
									deleteDatabase("DBBrazilSecond");
									m_ButtonBackTouch = true;
									Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
									mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(mStartActivity);
								}
							});
							try {
								if (!((Activity)m_Context).isFinishing())
									builder.show();
							}
							catch (Exception e) {}
						}
						// Popularity of 1 or less shows two dialogs in a row. Cancelling the
						// second one performs the same reset and restart as the population loss.
						if (m_POPULARITY <= 1) {
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
							m_play_IV.setImageResource(R.mipmap.ic_play);
							m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
							if (myTimer != null)
								myTimer.cancel();
							myTimer = null;
							AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
							builder.setMessage(getResources().getString(R.string.protest2) +
									getResources().getString(R.string.protest3) +
									getResources().getString(R.string.protest4));
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									AlertDialog.Builder ALERT = new AlertDialog.Builder(m_Context);
									ALERT.setMessage(getResources().getString(R.string.protest5) +
											getResources().getString(R.string.protest6));
									ALERT.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
											if (myTimer != null)
												myTimer.cancel();
											myTimer = null;
											DBHelper.getInstance( m_Context).close();
											deleteDatabase("DBBrazilSecond");
											m_ButtonBackTouch = true;
											Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
											mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(mStartActivity);
										}
									});
									try {
										if (!((Activity)m_Context).isFinishing())
											ALERT.show();
									}
									catch (Exception e) {}
								}
							});
							try {
								if (!((Activity)m_Context).isFinishing())
									builder.show();
							}
							catch (Exception e) {}
						}
					}
				});
			}
		}, 0, time);
	}
	/**
	 * Click handler for the top bar. Choosing a new speed cancels the old timer and schedules a
	 * new one, and pressing the already active button does nothing. The same handler opens the
	 * settings menu and the shop.
	 */
	public void TopMenu(View view) {
		switch(view.getId()) {
			case R.id.play:
				if (!m_play) {
					m_pause_IV.setImageResource(R.mipmap.ic_pause);
					m_play_IV.setImageResource(R.mipmap.ic_play_active);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
					m_pause = false;
					m_play = true;
					m_doubleplay = false;
					if (myTimer != null)
						myTimer.cancel();
					myTimer = null;
					myTimer = new Timer();
					RecoverTimer();
				}
				break;
			case R.id.pause:
				// Pause only stops the timer. onPause later records it as buttonindex 1, so the
				// game stays paused after a resume.
				if (!m_pause) {
					m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
					m_play_IV.setImageResource(R.mipmap.ic_play);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
					m_pause = true;
					m_play = false;
					m_doubleplay = false;
					if (myTimer != null)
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
					if (myTimer != null)
						myTimer.cancel();
					myTimer = null;
					myTimer = new Timer();
					RecoverTimer();
				}
				break;
			// Settings menu. Each of its buttons dismisses the menu before acting.
			case R.id.imageView:
				final Dialog blankPolice = new Dialog(m_Context);
				blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflatersmall = LayoutInflater.from(this);
				LinearLayout layout = (LinearLayout) inflatersmall.inflate(R.layout.dialogsettings, null, false);
				final Ideology activity = this;
				Button button = (Button) layout.findViewById(R.id.button10);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						// Restart confirmation: button22 wipes the game and button21 only closes
						// the dialog.
						final Dialog DialogRestart = new Dialog(m_Context);
						DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflatersmall = LayoutInflater.from(m_Context);
						LinearLayout layout;
						layout = (LinearLayout) inflatersmall.inflate(R.layout.dialogevent, null, false);
						Rect displayRectangle = new Rect();
						Window window = activity.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
						layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
						TextView textView = layout.findViewById(R.id.textView230);
						String ok_message = getResources().getString(R.string.restartmsg);
						textView.setText(ok_message);
						layout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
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
								if (myTimer != null)
									myTimer.cancel();
								myTimer = null;
								// The helper is closed before the database file is deleted. The
								// app then relaunches from its launch activity with the flag set,
								// so the music is not stopped.
								DBHelper.getInstance( m_Context).close();
								deleteDatabase("DBBrazilSecond");
								Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
								mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								m_ButtonBackTouch = true;
								startActivity(mStartActivity);
								DialogRestart.dismiss();
							}
						});
						layout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogRestart.dismiss();
							}
						});
						DialogRestart.setContentView(layout);
						DialogRestart.show();
					}
				});
				Button ButtonParametres = (Button) layout.findViewById(R.id.button19);
				ButtonParametres.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						Dialog dialog = new Dialog(m_Context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = LayoutInflater.from(m_Context);
						LinearLayout layout;
						layout = (LinearLayout) inflater.inflate(R.layout.dialogparametrs, null, false);
						Rect displayRectangle = new Rect();
						Window window = activity.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
						layout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
						final ImageView ButtonMusic;
						ButtonMusic = (ImageView) layout.findViewById(R.id.imageView52);
						// Music status 0 means off. Tapping starts or stops the service and saves
						// the new status through Parametrs.
						if (m_parametrs.m_StatusMusic == 0)
							ButtonMusic.setImageResource(R.mipmap.icon_music_off);
						ButtonMusic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (m_parametrs.m_StatusMusic == 0) {
									m_parametrs.ChangeMusicStatus(1);
									ButtonMusic.setImageResource(R.mipmap.icon_music_on);
									final Intent svc = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
									if (Build.VERSION.SDK_INT <= 27) {
										startService(svc);
									} else {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Runnable o = new Runnable() {
													@Override
													public void run() {
														startService(svc);
													}
												};
												Handler h = new Handler(Looper.getMainLooper());
												h.postDelayed(o, 1000);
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
						final ToggleButton ButtonMap;
						ButtonMap = (ToggleButton) layout.findViewById(R.id.toggleButton);
						// The map and economy-dialog switches save 1 or 0 through Parametrs. The
						// economy switch is set unchecked only when its status is 0; otherwise it
						// keeps its state from the layout.
						if (m_parametrs.m_StatusMap == 1)
							ButtonMap.setChecked(true);
						ButtonMap.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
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
						final ToggleButton ButtonDialogEconomy;
						ButtonDialogEconomy = (ToggleButton) layout.findViewById(R.id.toggleButton2);
						if (m_parametrs.m_StatusDialogEconomy == 0)
							ButtonDialogEconomy.setChecked(false);
						ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (m_parametrs.m_StatusDialogEconomy == 0) {
									m_parametrs.ChangeDialogEconomyStatus(1);
									ButtonDialogEconomy.setChecked(true);
								}
								else {
									m_parametrs.ChangeDialogEconomyStatus(0);
									ButtonDialogEconomy.setChecked(false);
								}
							}
						});
						dialog.setContentView(layout);
						dialog.show();
					}
				});
				Button ButtonForHelp;
				ButtonForHelp = (Button) layout.findViewById(R.id.button11);
				ButtonForHelp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						// The flag keeps the music playing while the help screen is open.
						m_ButtonBackTouch = true;
						startActivity(new Intent(m_Context, Help.class));
					}
				});
				Button ButtonFacebook;
				ButtonFacebook = (Button) layout.findViewById(R.id.button5);
				ButtonFacebook.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						// Opens an external page in whatever app handles the view intent.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage")));
					}
				});
				Button ButtonOldVersion;
				ButtonOldVersion = (Button) layout.findViewById(R.id.button193);
				ButtonOldVersion.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						try {
							// Tries the store app's URI first and falls back to the store's web
							// page when no activity can handle it.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=solbevia.brazilprosimulatorsecond")));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=solbevia.brazilprosimulatorsecond")));
						}
					}
				});
				Button ButtonFacebookOurApps;
				ButtonFacebookOurApps = (Button) layout.findViewById(R.id.button12);
				ButtonFacebookOurApps.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
					}
				});
				blankPolice.setContentView(layout);
				blankPolice.show();
				break;
			case R.id.imageView21:
				// The flag keeps the music playing while the shop is open.
				m_ButtonBackTouch = true;
				startActivity(new Intent(m_Context, Shop.class));
				break;
		}
	}
	/**
	 * Reads only the first generalinfo row. With no row, every field keeps its current value.
	 * buttonindex 1 means pause and 2 means play; any other value, 0 included, means double speed.
	 */
	private void initStartData() {
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
		Cursor cursor = db.query("generalinfo", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) { // Start Data
				m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
				m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
				m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
				m_city = cursor.getString(cursor.getColumnIndex("city"));
				m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
				m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));
				m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
				m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
				m_DAY = cursor.getInt(cursor.getColumnIndex("day"));
				int pause = cursor.getInt(cursor.getColumnIndex("buttonindex"));
				if (pause == 1) { // Pause
					m_pause = true;
					m_play = false;
					m_doubleplay = false;
					m_pause_IV.setImageResource(R.mipmap.ic_pause_active);
					m_play_IV.setImageResource(R.mipmap.ic_play);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
				} else if (pause == 2) {
					m_play = true; // Play
					m_pause = false;
					m_doubleplay = false;
					m_pause_IV.setImageResource(R.mipmap.ic_pause);
					m_play_IV.setImageResource(R.mipmap.ic_play_active);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed);
				} else {
					m_doubleplay = true; // DoublePlay
					m_pause = false;
					m_play = false;
					m_pause_IV.setImageResource(R.mipmap.ic_pause);
					m_play_IV.setImageResource(R.mipmap.ic_play);
					m_doubleplay_IV.setImageResource(R.mipmap.ic_speed_active);
				}
				String plus = " (+";
				if (m_PLUSPLUS < 0)
					plus = " (";
				// Clamps popularity as the tick does; with m_ratingshop equal to 1 it is pinned at
				// 100.
				if (m_POPULARITY < 0)
					m_POPULARITY = 0;
				if (m_PremiumShop == null)
					m_PremiumShop = new PremiumShop(m_Context);
				if (m_POPULARITY > 100 || m_PremiumShop.m_ratingshop == 1)
					m_POPULARITY = 100;
				String MONEY = MyApplication.foundStringNumber(m_MONEY) + plus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				BigDecimal bigDecimal = m_POPULATION.divide(new BigDecimal("1000000"), 4);
				String POPULATION = DF_For_Popularity.format(bigDecimal) + " " + getResources().getString(R.string.amount40);
				String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
				int table_month = m_MONTH + 1;
				String day;
				if (m_DAY < 10)
					day = "0" + String.valueOf(m_DAY);
				else
					day = String.valueOf(m_DAY);
				String month;
				if (table_month < 10)
					month = "0" + String.valueOf(table_month);
				else
					month = String.valueOf(table_month);
				String formattedDate = day + "." + month + "." + m_YEAR;
				m_TV_Money.setText(MONEY);
				m_TV_Population.setText(POPULATION);
				m_TV_Popularity.setText(POPULARITY);
				if (m_POPULARITY < 30)
					m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
				else
					m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
				if (m_POPULATION.compareTo(new BigDecimal(MyApplication.PopulationForMinimum)) < 0)
					m_TV_Population.setTextColor(Color.parseColor("#FF0000"));
				else
					m_TV_Population.setTextColor(Color.parseColor("#ffffff"));
				m_DATE_TV.setText(formattedDate);
			}
		}
		if (cursor != null)
			cursor.close();
		// clear() zeroes the time-of-day fields, so adding one day per tick moves only the date.
		// Manifestation and Zabastovka are then rebuilt with the current income and city on every
		// resume.
		m_calendar = Calendar.getInstance();
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);
		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
	}
	/**
	 * Only updates the row with id 1 and never inserts it, so nothing is saved when that row does
	 * not exist. Money and population are saved as strings to keep their BigDecimal digits.
	 */
	private void RecordMainData() {
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		db.beginTransaction();
		try
		{
			ContentValues cv = new ContentValues();
			if (m_pause)
				cv.put("buttonindex", 1);
			else {
				if (m_play)
					cv.put("buttonindex", 2);
				else
					cv.put("buttonindex", 3);
			}
			cv.put("money", m_MONEY.toString());
			cv.put("plusplus", m_PLUSPLUS);
			cv.put("city", m_city);
			cv.put("popularity", m_POPULARITY);
			cv.put("population", m_POPULATION.toString());
			cv.put("populationplus", m_POPULATION_PLUS);
			cv.put("year", m_YEAR);
			cv.put("month", m_MONTH);
			cv.put("day", m_DAY);
			db.update("generalinfo", cv, "id = ?", new String[]{"1"});
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
	/**
	 * Shows the current ideology coefficient computed by IdeologyGetData.
	 */
	private void ShowCoff() {
		m_Coff_TV.setText(String.format(getResources().getString(R.string.ideologycoff), new IdeologyGetData(m_Context).GetCurrentCoff()));
	}

	/**
	 * Writes 1 to the checked ideology's column and 0 to the others. If nothing is checked,
	 * getCheckedRadioButtonId returns -1 and every column gets 0.
	 */
	public void onClickBottom(View view) {
		int checked = m_Ideology_RG.getCheckedRadioButtonId();
		ContentValues cv = new ContentValues();
		cv.put("communizm", checked == R.id.communizm ? 1 : 0);
		cv.put("capitalism", checked == R.id.capitalism ? 1 : 0);
		cv.put("pacifism", checked == R.id.pacifism ? 1 : 0);
		cv.put("conservatism", checked == R.id.conservatism ? 1 : 0);
		cv.put("liberalism", checked == R.id.liberalism ? 1 : 0);
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		// The first save after a launch with no row inserts it. Later saves update the row with id
		// 1.
		if (m_FirstLaunch) {
			db.insert("ideology", null, cv);
			m_FirstLaunch = false;
		}
		else
			db.update("ideology", cv, "id = ?", new String[]{"1"});
		ShowCoff();
	}
}
