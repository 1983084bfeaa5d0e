/*
 * Tracks construction of ten kinds of sport facility. For each kind it keeps how many exist, how
 * many are queued, how many days of building remain and a saved date string, and it stores all of
 * this as one row of the sportsecond table. The constructor loads that row and credits units that
 * finished while the game was closed, using the days since the saved date. After that,
 * UpdateDataBuilding advances every queue by one game day per call, SaveDataToBD restamps the
 * dates and writes the row back, and DialogInform announces a completion. Each completion raises
 * the popularity field of the MainActivity that was passed in, and the completion flags carry
 * state from the update code to the dialog.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every kind repeats the same set of fields and the same code block in each method, so a change to
 * one kind's rule has to be repeated in all ten blocks.
 */
class SportDialog
{
	/**
	 * Log tag for every Log.e call here, including the popularity trace in AddDataToPopularity.
	 */
	private String TAG = "SportDialog";
	/**
	 * Inflated once on the first DialogInform call and then reused, so its text view keeps the
	 * last message until a new completion overwrites it.
	 */
	private LinearLayout MainLayout;
	/**
	 * Null until DialogInform first runs; after that it is reused together with MainLayout.
	 */
	private Dialog infoDialog = null;
	/**
	 * Holds the shared m_POPULARITY counter that AddDataToPopularity increments.
	 */
	private MainActivity m_MainActivity;
	/**
	 * Must be an Activity, because DialogInform casts it to read the window frame and to call
	 * isFinishing.
	 */
	private Context m_Context;
	
	/**
	 * Current game date with a zero-based month, since SaveDataToBD writes m_Month+1 and
	 * getAmountDay compares against m_Month+1.
	 */
	private int m_Day;
	private int m_Month;
	private int m_Year;
	
	/**
	 * Sets the date fields before calling getDataFromBD, because getAmountDay reads them during
	 * loading. Loading can already set completion flags and raise popularity before any dialog is
	 * shown.
	 */
	SportDialog(Context context,int day , int month , int year , MainActivity mainActivity)
	{
		m_Context = context;
		m_MainActivity = mainActivity;
		
		m_Day = day;
		m_Month = month;
		m_Year = year;

		getDataFromBD();
	}
	
	//Время для строительства
	private final int m_TIME_chessclub = 5;
	/**
	 * Days per single unit. The update and load code treat a queue of n units as n times this
	 * value, and one unit completes each time the remaining-days counter falls past another
	 * multiple of it.
	 */
	private final int m_TIME_cycling = 10;
	private final int m_TIME_rink = 30;
	private final int m_TIME_basketballarena = 30;
	private final int m_TIME_pool = 30;
	
	//Кол-во для постройки
	private int m_AMOUNT_chessclub = 550;
	/**
	 * Defaults for a new game. When a row exists they are overwritten from the database, and
	 * completed units are added to them.
	 */
	private int m_AMOUNT_cycling = 600;
	private int m_AMOUNT_rink = 50;
	private int m_AMOUNT_basketballarena = 100;
	private int m_AMOUNT_pool = 800;
	
	//начальная строительная постройка
	private int m_BULDING_chessclub = 0;
	/**
	 * Units queued but not yet finished. Each completion during the countdown takes one unit off,
	 * and the whole count goes to zero once the counter has run out.
	 */
	private int m_BULDING_cycling = 0;
	private int m_BULDING_rink = 0;
	private int m_BULDING_basketballarena = 0;
	private int m_BULDING_pool = 0;
	
	//Общее количество дней для строительства
	private int m_TIME_BULDING_chessclub = 0;
	/**
	 * Days left for the whole queue of that kind. A value of zero means nothing is counting down,
	 * though queued units may still wait for UpdateDataBuilding to credit them.
	 */
	private int m_TIME_BULDING_cycling = 0;
	private int m_TIME_BULDING_rink = 0;
	private int m_TIME_BULDING_basketballarena = 0;
	private int m_TIME_BULDING_pool = 0;
	
	//Когда начали строить
	private String m_TIME_START_chessclub = "";
	/**
	 * SaveDataToBD overwrites this with the current date whenever days remain. On load,
	 * getAmountDay therefore measures days since the last save, the same moment the stored
	 * remaining-days count was taken. An empty string means no elapsed-day adjustment.
	 */
	private String m_TIME_START_cycling = "";
	private String m_TIME_START_rink = "";
	private String m_TIME_START_basketballarena = "";
	private String m_TIME_START_pool = "";
	
	/**
	 * Set when the table has no row. It makes the next SaveDataToBD insert instead of update, and
	 * that save clears it again.
	 */
	private boolean m_FirstLaunch = false;//первый запуск
	
	/**
	 * Completion flags. UpdateDataBuilding or getDataFromBD sets them, and DialogInform clears
	 * each one as it writes that kind's message.
	 */
	private boolean m_CHECK_chessclub = false;
	private boolean m_CHECK_cycling = false;
	private boolean m_CHECK_rink = false;
	private boolean m_CHECK_basketballarena = false;
	private boolean m_CHECK_pool = false;
	
	//вторая часть
	//Время для строительства
	private final int m_TIME_shootingrange = 30;
	private final int m_TIME_racecourse = 40;
	private final int m_TIME_speedway = 60;
	private final int m_TIME_palacesports = 80;
	private final int m_TIME_stadium = 120;
	
	//Кол-во для постройки
	private int m_AMOUNT_shootingrange = 80;
	private int m_AMOUNT_racecourse = 5;
	private int m_AMOUNT_speedway = 3;
	private int m_AMOUNT_palacesports = 10;
	private int m_AMOUNT_stadium = 85;
	
	//начальная строительная постройка
	private int m_BULDING_shootingrange = 0;
	private int m_BULDING_racecourse = 0;
	private int m_BULDING_speedway = 0;
	private int m_BULDING_palacesports = 0;
	private int m_BULDING_stadium = 0;
	
	//Общее количество дней для строительства
	private int m_TIME_BULDING_shootingrange = 0;
	private int m_TIME_BULDING_racecourse = 0;
	private int m_TIME_BULDING_speedway = 0;
	private int m_TIME_BULDING_palacesports = 0;
	private int m_TIME_BULDING_stadium = 0;
	
	//Когда начали строить
	private String m_TIME_START_shootingrange = "";
	private String m_TIME_START_racecourse = "";
	private String m_TIME_START_speedway = "";
	private String m_TIME_START_palacesports = "";
	private String m_TIME_START_stadium = "";
	
	/**
	 * Announced by DialogInform the same way as the first five kinds.
	 */
	private boolean m_CHECK_shootingrange = false;
	private boolean m_CHECK_racecourse = false;
	private boolean m_CHECK_speedway = false;
	private boolean m_CHECK_palacesports = false;
	private boolean m_CHECK_stadium = false;	
	
	/**
	 * Added once per completion event, not once per unit. A load credit or an all-at-once finish
	 * adds this value a single time, however many units it covers.
	 */
	private float m_Popularity_chessclub = 0.02f;
	private float m_Popularity_cycling = 0.05f;
	private float m_Popularity_rink = 0.2f;
	private float m_Popularity_basketballarena = 0.2f;
	private float m_Popularity_pool = 0.2f;
	
	/**
	 * Larger facilities give more popularity: the stadium adds 1.0 per event, the chess club 0.02.
	 */
	private float m_Popularity_shootingrange = 0.3f;
	private float m_Popularity_racecourse = 0.4f;
	private float m_Popularity_speedway = 0.6f;
	private float m_Popularity_palacesports = 0.8f;
	private float m_Popularity_stadium = 1.0f;
	
	/**
	 * Builds the dialog on first use, then writes a finished-building message for flagged kinds
	 * into textView375 and shows it unless the activity is finishing. When several flags are set,
	 * each later block overwrites the text, so the shown name is the last flagged kind in this
	 * order, yet all flags are cleared. With no flag set, the previous text stays.
	 */
	@SuppressLint("InflateParams")
	public void DialogInform()
	{
		if(infoDialog==null)
		{
			// The dialog and view tree are created once; later calls only refresh the text and
			// show the dialog again.
			infoDialog = new Dialog(m_Context);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			
			MainLayout = (LinearLayout)LayoutInflater.from(m_Context).inflate(R.layout.dialogeconomybuild, null, false);

			// Reads the visible frame of the activity window. A frame 1080 pixels wide gives the
			// layout a minimum width of 540.
			Rect displayRectangle = new Rect();
			Window window = ((Activity)m_Context).getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
			MainLayout.setMinimumWidth((int)(displayRectangle.width() * 0.5f));
		}
		
		TextView timetext = (TextView)MainLayout.findViewById(R.id.textView375);
		
		// The message is the finishbuild string followed by the facility name in double quotes.
		// The sportbuild number does not follow field order: the chess club uses sportbuild6.
		if(m_CHECK_chessclub==true)
		{
			Log.e(TAG,"1");
			
			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild6) + "\"");
			m_CHECK_chessclub=false;
		}
		
		if(m_CHECK_cycling==true)
		{
			Log.e(TAG,"2");

			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild7) + "\"");
			m_CHECK_cycling=false;
		}
		
		if(m_CHECK_rink==true) 
		{
			Log.e(TAG,"3");

			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild8) + "\"");
			m_CHECK_rink=false;
		}
		
		if(m_CHECK_basketballarena==true)
		{
			Log.e(TAG,"4");

			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild9) + "\"");
			m_CHECK_basketballarena=false;
		}
		
		if(m_CHECK_pool==true)
		{
			Log.e(TAG,"5");

			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild10) + "\"");
			m_CHECK_pool=false;
		}
		
		// The second group of kinds uses sportbuild1 through sportbuild5, starting with the
		// shooting range.
		if(m_CHECK_shootingrange==true)
		{
			Log.e(TAG,"6");

			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild1) + "\"");
			m_CHECK_shootingrange=false;
		}
		
		if(m_CHECK_racecourse==true)
		{
			Log.e(TAG,"7");

			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild2) + "\"");
			m_CHECK_racecourse=false;
		}
		
		if(m_CHECK_speedway==true)
		{
			Log.e(TAG,"8");

			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild3) + "\"");
			m_CHECK_speedway=false;
		}
		
		if(m_CHECK_palacesports==true)
		{
			Log.e(TAG,"9");

			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild4) + "\"");
			m_CHECK_palacesports=false;
		}
		
		if(m_CHECK_stadium==true)
		{
			Log.e(TAG,"10");

			timetext.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.sportbuild5) + "\"");
			m_CHECK_stadium=false;
		}
		
		// Content is set on every call, which attaches the same MainLayout again.
		infoDialog.setContentView(MainLayout);
		// The dialog is not shown while the activity is finishing, and any exception from that
		// check or from show is caught and ignored.
		try
		{
			if(!((Activity) m_Context).isFinishing())
			{
				infoDialog.show();
			}
		}
		catch(Exception e)
		{}
	}
	
	/**
	 * Adds the value straight to MainActivity's m_POPULARITY with no limit. Callers pass one of
	 * the m_Popularity fields.
	 */
	private void AddDataToPopularity(float data)
	{
		Log.e(TAG,"data = " + data);
		m_MainActivity.m_POPULARITY=m_MainActivity.m_POPULARITY+data;
	}
	
	/**
	 * Advances every construction queue by one day and stores the date that SaveDataToBD will
	 * stamp. Returns true when any unit completes, and sets that type's flag so DialogInform
	 * can announce it.
	 */
	public boolean UpdateDataBuilding(int day, int month, int year)
	{
		// Each kind takes one of two exclusive paths per call. While days remain, the counter
		// drops by one, and at most one unit completes when the counter falls below (queued - 1) *
		// perUnit. Once the counter is zero, every unit still queued is credited together.
		boolean finished = false;
		// Stored so that the next SaveDataToBD stamps in-progress kinds with this date.
		m_Day = day;
		m_Month = month;
		m_Year = year;
		
		//для шахматного клуба шахматный клуб:
		if(m_TIME_BULDING_chessclub>0)
		{
			m_TIME_BULDING_chessclub--;
			
			// Example with 3 queued chess clubs at 5 days each and 15 days left. The threshold is
			// 10, so the first unit completes on the call that drops the counter to 9. The queue
			// is then 2 with threshold 5, reached at 4. The last unit waits until the counter is
			// 0, and the branch below credits it.
			if((m_BULDING_chessclub*m_TIME_chessclub)-m_TIME_chessclub>m_TIME_BULDING_chessclub)
			{
				m_AMOUNT_chessclub++;
				m_BULDING_chessclub--;
				AddDataToPopularity(m_Popularity_chessclub);
				m_CHECK_chessclub=true;
				finished = true;
			}
		}
		else if(m_BULDING_chessclub>0)
		{
			// The counter is exhausted, so all queued units are added at once with a single
			// popularity increment. The date is cleared so a later load applies no elapsed-day
			// adjustment.
			m_AMOUNT_chessclub = m_AMOUNT_chessclub + m_BULDING_chessclub;
			m_TIME_START_chessclub = "";
			AddDataToPopularity(m_Popularity_chessclub);
			m_BULDING_chessclub=0;
			m_CHECK_chessclub=true;
			finished = true;
		}
		
		//для велотрека велотрека:
		if(m_TIME_BULDING_cycling>0)
		{
			// Same rule at 10 days per unit: 2 queued with 20 days left completes the first unit
			// when the counter drops to 9.
			m_TIME_BULDING_cycling--;
			if((m_BULDING_cycling*m_TIME_cycling)-m_TIME_cycling>m_TIME_BULDING_cycling)
			{
				m_AMOUNT_cycling++;
				m_BULDING_cycling--;
				AddDataToPopularity(m_Popularity_cycling);
				m_CHECK_cycling=true;
				finished = true;
			}
		}
		else if(m_BULDING_cycling>0)
		{
			m_AMOUNT_cycling = m_AMOUNT_cycling + m_BULDING_cycling;
			m_TIME_START_cycling = "";
			AddDataToPopularity(m_Popularity_cycling);
			m_BULDING_cycling=0;
			m_CHECK_cycling=true;
			finished = true;
		}
		
		//для хоккейной коробка коробка:
		if(m_TIME_BULDING_rink>0)
		{
			// At 30 days per unit, a single queued rink never beats its threshold of 0 while
			// counting. It is credited by the else branch on the call after the counter reaches 0.
			m_TIME_BULDING_rink--;
			
			if((m_BULDING_rink*m_TIME_rink)-m_TIME_rink>m_TIME_BULDING_rink)
			{
				m_AMOUNT_rink++;
				m_BULDING_rink--;
				AddDataToPopularity(m_Popularity_rink);
				m_CHECK_rink=true;
				finished = true;
			}
		}
		else if(m_BULDING_rink>0)
		{
			m_AMOUNT_rink = m_AMOUNT_rink + m_BULDING_rink;
			m_TIME_START_rink = "";
			AddDataToPopularity(m_Popularity_rink);
			m_BULDING_rink=0;
			m_CHECK_rink=true;
			finished = true;
		}
		
		//для баскетбола баскетбольная арена
		if(m_TIME_BULDING_basketballarena>0)
		{
			// A basketball arena takes 30 days per unit; 3 queued with 90 days left completes the
			// first unit when the counter drops to 59.
			m_TIME_BULDING_basketballarena--;
			
			if((m_BULDING_basketballarena*m_TIME_basketballarena)-m_TIME_basketballarena>m_TIME_BULDING_basketballarena)
			{
				m_AMOUNT_basketballarena++;
				m_BULDING_basketballarena--;
				AddDataToPopularity(m_Popularity_basketballarena);
				m_CHECK_basketballarena=true;
				finished = true;
			}
		}
		else if(m_BULDING_basketballarena>0)
		{
			m_AMOUNT_basketballarena = m_AMOUNT_basketballarena + m_BULDING_basketballarena;
			m_TIME_START_basketballarena = "";
			AddDataToPopularity(m_Popularity_basketballarena);
			m_BULDING_basketballarena=0;
			m_CHECK_basketballarena=true;
			finished = true;
		}
		
		//для плавательной бассейн
		if(m_TIME_BULDING_pool>0)
		{
			// The pool takes 30 days per unit and follows the same threshold rule.
			m_TIME_BULDING_pool--;
			
			if((m_BULDING_pool*m_TIME_pool)-m_TIME_pool>m_TIME_BULDING_pool)
			{
				m_AMOUNT_pool++;
				m_BULDING_pool--;
				AddDataToPopularity(m_Popularity_pool);
				m_CHECK_pool=true;
				finished = true;
			}
		}
		else if(m_BULDING_pool>0)
		{
			m_AMOUNT_pool = m_AMOUNT_pool + m_BULDING_pool;
			m_TIME_START_pool = "";
			AddDataToPopularity(m_Popularity_pool);
			m_BULDING_pool=0;
			m_CHECK_pool=true;
			finished = true;
		}
		
		//для стрелкового тира
		if(m_TIME_BULDING_shootingrange>0)
		{
			// The shooting range takes 30 days per unit; 2 queued with 60 days left completes the
			// first unit when the counter reaches 29.
			m_TIME_BULDING_shootingrange--;
			
			if((m_BULDING_shootingrange*m_TIME_shootingrange)-m_TIME_shootingrange>m_TIME_BULDING_shootingrange)
			{
				m_AMOUNT_shootingrange++;
				m_BULDING_shootingrange--;
				AddDataToPopularity(m_Popularity_shootingrange);
				m_CHECK_shootingrange=true;
				finished = true;
			}
		}
		else if(m_BULDING_shootingrange>0)
		{
			m_AMOUNT_shootingrange = m_AMOUNT_shootingrange + m_BULDING_shootingrange;
			m_TIME_START_shootingrange = "";
			AddDataToPopularity(m_Popularity_shootingrange);
			m_BULDING_shootingrange=0;
			m_CHECK_shootingrange=true;
			finished = true;
		}
		
		//для ипподрома
		if(m_TIME_BULDING_racecourse>0)
		{
			// A racecourse takes 40 days per unit; 2 queued with 80 days left completes the first
			// unit when the counter drops to 39.
			m_TIME_BULDING_racecourse--;
			
			if((m_BULDING_racecourse*m_TIME_racecourse)-m_TIME_racecourse>m_TIME_BULDING_racecourse)
			{
				m_AMOUNT_racecourse++;
				m_BULDING_racecourse--;
				AddDataToPopularity(m_Popularity_racecourse);
				m_CHECK_racecourse=true;
				finished = true;
			}
		}
		else if(m_BULDING_racecourse>0)
		{
			m_AMOUNT_racecourse = m_AMOUNT_racecourse + m_BULDING_racecourse;
			m_TIME_START_racecourse = "";
			AddDataToPopularity(m_Popularity_racecourse);
			m_BULDING_racecourse=0;
			m_CHECK_racecourse=true;
			finished = true;
		}
		
		//для автодрома
		if(m_TIME_BULDING_speedway>0)
		{
			// A speedway takes 60 days per unit; 2 queued with 120 days left completes the first
			// unit when the counter reaches 59.
			m_TIME_BULDING_speedway--;
			
			if((m_BULDING_speedway*m_TIME_speedway)-m_TIME_speedway>m_TIME_BULDING_speedway)
			{
				m_AMOUNT_speedway++;
				m_BULDING_speedway--;
				AddDataToPopularity(m_Popularity_speedway);
				m_CHECK_speedway=true;
				finished = true;
			}
		}
		else if(m_BULDING_speedway>0)
		{
			m_AMOUNT_speedway = m_AMOUNT_speedway + m_BULDING_speedway;
			m_TIME_START_speedway = "";
			AddDataToPopularity(m_Popularity_speedway);
			m_BULDING_speedway=0;
			m_CHECK_speedway=true;
			finished = true;
		}
		
		//для дворца спорта
		if(m_TIME_BULDING_palacesports>0)
		{
			// A palace of sports takes 80 days per unit; 2 queued with 160 days left completes the
			// first unit when the counter reaches 79.
			m_TIME_BULDING_palacesports--;
			
			if((m_BULDING_palacesports*m_TIME_palacesports)-m_TIME_palacesports>m_TIME_BULDING_palacesports)
			{
				m_AMOUNT_palacesports++;
				m_BULDING_palacesports--;
				AddDataToPopularity(m_Popularity_palacesports);
				m_CHECK_palacesports=true;
				finished = true;
			}
		}
		else if(m_BULDING_palacesports>0)
		{
			m_AMOUNT_palacesports = m_AMOUNT_palacesports + m_BULDING_palacesports;
			m_TIME_START_palacesports = "";
			AddDataToPopularity(m_Popularity_palacesports);
			m_BULDING_palacesports=0;
			m_CHECK_palacesports=true;
			finished = true;
		}
		
		//для стадиона
		if(m_TIME_BULDING_stadium>0)
		{
			// A stadium takes 120 days per unit; 2 queued with 240 days left completes the first
			// unit when the counter drops to 119.
			m_TIME_BULDING_stadium--;
			
			if((m_BULDING_stadium*m_TIME_stadium)-m_TIME_stadium>m_TIME_BULDING_stadium)
			{
				m_AMOUNT_stadium++;
				m_BULDING_stadium--;
				AddDataToPopularity(m_Popularity_stadium);
				m_CHECK_stadium=true;
				finished = true;
			}
		}
		else if(m_BULDING_stadium>0)
		{
			m_AMOUNT_stadium = m_AMOUNT_stadium + m_BULDING_stadium;
			m_TIME_START_stadium = "";
			AddDataToPopularity(m_Popularity_stadium);
			m_BULDING_stadium=0;
			m_CHECK_stadium=true;
			finished = true;
		}
		
		// True if any of the ten kinds completed at least one unit during this call.
		return finished;
	}
	
	/**
	 * Loads the table's row into the fields and credits construction done since each saved date.
	 * If the table is empty, the defaults stay, the first launch flag is set and they are
	 * inserted. The method relies on m_Day, m_Month and m_Year already being set.
	 */
	private void getDataFromBD()
	{
		// The query has no filter, so only the first row returned is used.
		Cursor cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("sportsecond", null, null, null, null, null, null);
		if(cursor!=null && cursor.getCount()>0)
		{
			if(cursor.moveToFirst())
			{
				m_AMOUNT_chessclub = cursor.getInt(cursor.getColumnIndex("amountchessclub"));
				m_AMOUNT_cycling = cursor.getInt(cursor.getColumnIndex("amountcycling"));
				m_AMOUNT_rink = cursor.getInt(cursor.getColumnIndex("amountrink"));
				m_AMOUNT_basketballarena = cursor.getInt(cursor.getColumnIndex("amountbasketballarena"));
				m_AMOUNT_pool = cursor.getInt(cursor.getColumnIndex("amountpool"));
				
				m_BULDING_chessclub = cursor.getInt(cursor.getColumnIndex("buildingchessclub"));
				m_BULDING_cycling = cursor.getInt(cursor.getColumnIndex("buildingcycling"));
				m_BULDING_rink = cursor.getInt(cursor.getColumnIndex("buildingrink"));
				m_BULDING_basketballarena = cursor.getInt(cursor.getColumnIndex("buildingbasketballarena"));
				m_BULDING_pool = cursor.getInt(cursor.getColumnIndex("buildingpool"));
				
				m_TIME_START_chessclub = cursor.getString(cursor.getColumnIndex("timechessclub"));
				m_TIME_START_cycling = cursor.getString(cursor.getColumnIndex("timecycling"));
				m_TIME_START_rink = cursor.getString(cursor.getColumnIndex("timerink"));
				m_TIME_START_basketballarena = cursor.getString(cursor.getColumnIndex("timebasketballarena"));
				m_TIME_START_pool = cursor.getString(cursor.getColumnIndex("timepool"));
				
				m_TIME_BULDING_chessclub = cursor.getInt(cursor.getColumnIndex("timebuildingchessclub"));
				m_TIME_BULDING_cycling = cursor.getInt(cursor.getColumnIndex("timebuildingcycling"));
				m_TIME_BULDING_rink = cursor.getInt(cursor.getColumnIndex("timebuildingrink"));
				m_TIME_BULDING_basketballarena = cursor.getInt(cursor.getColumnIndex("timebuildingbasketballarena"));
				m_TIME_BULDING_pool = cursor.getInt(cursor.getColumnIndex("timebuildingpool"));
				
				// Only kinds with a saved date are adjusted; the days since that date are taken
				// off the remaining counter.
				if(!m_TIME_START_chessclub.equals(""))
				{
					m_TIME_BULDING_chessclub = (m_TIME_BULDING_chessclub-getAmountDay(m_TIME_START_chessclub));
					// If the counter reaches or passes zero, it is clamped at 0 and the queued
					// units are left for UpdateDataBuilding's zero-counter branch to credit on its
					// next call.
					if(m_TIME_BULDING_chessclub<0)
					{
						m_TIME_BULDING_chessclub = 0;
					}
					else if(m_TIME_BULDING_chessclub>0)
					{
						// Credits whole units finished while away. With 4 queued at 5 days each
						// and 8 days left after the subtraction, dd = (20 - 8) / 5 = 2, so 2 units
						// are credited and 2 stay queued. Popularity rises only once, whatever dd
						// is.
						int dd = ((m_BULDING_chessclub*m_TIME_chessclub)-m_TIME_BULDING_chessclub)/m_TIME_chessclub;
						m_AMOUNT_chessclub += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_chessclub);
							m_CHECK_chessclub=true;
						}
						m_BULDING_chessclub -= dd;
					}
				}
				
				if(!m_TIME_START_cycling.equals(""))
				{
					m_TIME_BULDING_cycling = (m_TIME_BULDING_cycling-getAmountDay(m_TIME_START_cycling));
					if(m_TIME_BULDING_cycling<0)
					{
						m_TIME_BULDING_cycling = 0;
					}
					else if(m_TIME_BULDING_cycling>0)
					{
						// Same credit at 10 days per unit: 3 queued with 12 days left gives (30 -
						// 12) / 10 = 1 unit.
						int dd = ((m_BULDING_cycling*m_TIME_cycling)-m_TIME_BULDING_cycling)/m_TIME_cycling;
						m_AMOUNT_cycling += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_cycling);
							m_CHECK_cycling=true;
						}
						m_BULDING_cycling -= dd;
					}
				}
				
				if(!m_TIME_START_rink.equals(""))
				{
					m_TIME_BULDING_rink = (m_TIME_BULDING_rink-getAmountDay(m_TIME_START_rink));
					if(m_TIME_BULDING_rink<0)
					{
						m_TIME_BULDING_rink = 0;
					}
					else if(m_TIME_BULDING_rink>0)
					{
						int dd = ((m_BULDING_rink*m_TIME_rink)-m_TIME_BULDING_rink)/m_TIME_rink;
						m_AMOUNT_rink += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_rink);
							m_CHECK_rink=true;
						}
						m_BULDING_rink -= dd;
					}
				}
				
				if(!m_TIME_START_basketballarena.equals(""))
				{
					m_TIME_BULDING_basketballarena = (m_TIME_BULDING_basketballarena-getAmountDay(m_TIME_START_basketballarena));
					if(m_TIME_BULDING_basketballarena<0)
					{
						m_TIME_BULDING_basketballarena = 0;
					}
					else if(m_TIME_BULDING_basketballarena>0)
					{
						int dd = ((m_BULDING_basketballarena*m_TIME_basketballarena)-m_TIME_BULDING_basketballarena)/m_TIME_basketballarena;
						m_AMOUNT_basketballarena += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_basketballarena);
							m_CHECK_basketballarena=true;
						}
						m_BULDING_basketballarena -= dd;
					}
				}
				
				if(!m_TIME_START_pool.equals(""))
				{
					m_TIME_BULDING_pool = (m_TIME_BULDING_pool-getAmountDay(m_TIME_START_pool));
					if(m_TIME_BULDING_pool<0)
					{
						m_TIME_BULDING_pool = 0;
					}
					else if(m_TIME_BULDING_pool>0)
					{
						int dd = ((m_BULDING_pool*m_TIME_pool)-m_TIME_BULDING_pool)/m_TIME_pool;
						m_AMOUNT_pool += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_pool);
							m_CHECK_pool = true;
						}
						m_BULDING_pool -= dd;
					}
				}
				
				// The second group is read from the same cursor row after the first group has been
				// adjusted.
				m_AMOUNT_shootingrange = cursor.getInt(cursor.getColumnIndex("amountshootingrange"));
				m_AMOUNT_racecourse = cursor.getInt(cursor.getColumnIndex("amountracecourse"));
				m_AMOUNT_speedway = cursor.getInt(cursor.getColumnIndex("amountspeedway"));
				m_AMOUNT_palacesports = cursor.getInt(cursor.getColumnIndex("amountpalacesports"));
				m_AMOUNT_stadium = cursor.getInt(cursor.getColumnIndex("amountstadium"));
				
				m_BULDING_shootingrange = cursor.getInt(cursor.getColumnIndex("buildingshootingrange"));
				m_BULDING_racecourse = cursor.getInt(cursor.getColumnIndex("buildingracecourse"));
				m_BULDING_speedway = cursor.getInt(cursor.getColumnIndex("buildingspeedway"));
				m_BULDING_palacesports = cursor.getInt(cursor.getColumnIndex("buildingpalacesports"));
				m_BULDING_stadium = cursor.getInt(cursor.getColumnIndex("buildingstadium"));
				
				m_TIME_START_shootingrange = cursor.getString(cursor.getColumnIndex("timeshootingrange"));
				m_TIME_START_racecourse = cursor.getString(cursor.getColumnIndex("timeracecourse"));
				m_TIME_START_speedway = cursor.getString(cursor.getColumnIndex("timespeedway"));
				m_TIME_START_palacesports = cursor.getString(cursor.getColumnIndex("timepalacesports"));
				m_TIME_START_stadium = cursor.getString(cursor.getColumnIndex("timestadium"));
				
				m_TIME_BULDING_shootingrange = cursor.getInt(cursor.getColumnIndex("timebuildingshootingrange"));
				m_TIME_BULDING_racecourse = cursor.getInt(cursor.getColumnIndex("timebuildingracecourse"));
				m_TIME_BULDING_speedway = cursor.getInt(cursor.getColumnIndex("timebuildingspeedway"));
				m_TIME_BULDING_palacesports = cursor.getInt(cursor.getColumnIndex("timebuildingpalacesports"));
				m_TIME_BULDING_stadium = cursor.getInt(cursor.getColumnIndex("timebuildingstadium"));
				
				// Same elapsed-day credit as above, applied to the second group.
				if(!m_TIME_START_shootingrange.equals(""))
				{
					m_TIME_BULDING_shootingrange = (m_TIME_BULDING_shootingrange-getAmountDay(m_TIME_START_shootingrange));
					if(m_TIME_BULDING_shootingrange<0)
					{
						m_TIME_BULDING_shootingrange = 0;
					}
					else if(m_TIME_BULDING_shootingrange>0)
					{
						int dd = ((m_BULDING_shootingrange*m_TIME_shootingrange)-m_TIME_BULDING_shootingrange)/m_TIME_shootingrange;
						m_AMOUNT_shootingrange += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_shootingrange);
							m_CHECK_shootingrange=true;
						}
						m_BULDING_shootingrange -= dd;
					}
				}
				
				if(!m_TIME_START_racecourse.equals(""))
				{
					m_TIME_BULDING_racecourse = (m_TIME_BULDING_racecourse-getAmountDay(m_TIME_START_racecourse));
					if(m_TIME_BULDING_racecourse<0)
					{
						m_TIME_BULDING_racecourse = 0;
					}
					else if(m_TIME_BULDING_racecourse>0)
					{
						int dd = ((m_BULDING_racecourse*m_TIME_racecourse)-m_TIME_BULDING_racecourse)/m_TIME_racecourse;
						m_AMOUNT_racecourse += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_racecourse);
							m_CHECK_racecourse=true;
						}
						m_BULDING_racecourse -= dd;
					}
				}
				
				if(!m_TIME_START_speedway.equals(""))
				{
					m_TIME_BULDING_speedway = (m_TIME_BULDING_speedway-getAmountDay(m_TIME_START_speedway));
					if(m_TIME_BULDING_speedway<0)
					{
						m_TIME_BULDING_speedway = 0;
					}
					else if(m_TIME_BULDING_speedway>0)
					{
						int dd = ((m_BULDING_speedway*m_TIME_speedway)-m_TIME_BULDING_speedway)/m_TIME_speedway;
						m_AMOUNT_speedway += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_speedway);
							m_CHECK_speedway=true;
						}
						m_BULDING_speedway -= dd;
					}
				}
				
				if(!m_TIME_START_palacesports.equals(""))
				{
					m_TIME_BULDING_palacesports = (m_TIME_BULDING_palacesports-getAmountDay(m_TIME_START_palacesports));
					if(m_TIME_BULDING_palacesports<0)
					{
						m_TIME_BULDING_palacesports = 0;
					}
					else if(m_TIME_BULDING_palacesports>0)
					{
						int dd = ((m_BULDING_palacesports*m_TIME_palacesports)-m_TIME_BULDING_palacesports)/m_TIME_palacesports;
						m_AMOUNT_palacesports += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_palacesports);
							m_CHECK_palacesports=true;
						}
						m_BULDING_palacesports -= dd;
					}
				}
				
				if(!m_TIME_START_stadium.equals(""))
				{
					m_TIME_BULDING_stadium = (m_TIME_BULDING_stadium-getAmountDay(m_TIME_START_stadium));
					if(m_TIME_BULDING_stadium<0)
					{
						m_TIME_BULDING_stadium = 0;
					}
					else if(m_TIME_BULDING_stadium>0)
					{
						// Stadium example: 2 queued with 100 days left gives (240 - 100) / 120 = 1
						// unit credited, leaving 1 queued.
						int dd = ((m_BULDING_stadium*m_TIME_stadium)-m_TIME_BULDING_stadium)/m_TIME_stadium;
						m_AMOUNT_stadium += dd;
						if(dd>0)
						{
							AddDataToPopularity(m_Popularity_stadium);
							m_CHECK_stadium=true;
						}
						m_BULDING_stadium -= dd;
					}
				}
			}
		}
		else
		{
			// With no stored row, the field defaults become the new game's state, and the first
			// launch flag makes SaveDataToBD insert instead of update.
			m_FirstLaunch = true;
			SaveDataToBD();
		}
		
		// The cursor is closed on both paths; the database itself is left open.
		if(cursor!=null)
		{
			cursor.close();
		}
	}
	
	/**
	 * Stamps the current date on every kind that still has days remaining, then writes every field
	 * as one row inside a transaction. The date and the remaining days are saved together, so the
	 * next load can subtract the time spent away.
	 */
	public void SaveDataToBD()
	{
		//FOR CHESSCLUB
		if(m_TIME_BULDING_chessclub!=0)
		{
			// The date is day, one-based month and year joined by dots, the form that getAmountDay
			// splits and parses.
			m_TIME_START_chessclub = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		//FOR BIKING
		if(m_TIME_BULDING_cycling!=0)
		{
			m_TIME_START_cycling = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		//FOR RINK
		if(m_TIME_BULDING_rink!=0)
		{
			m_TIME_START_rink = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		//FOR BASKETBALLARENA
		if(m_TIME_BULDING_basketballarena!=0)
		{
			m_TIME_START_basketballarena = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		//FOR POOL
		if(m_TIME_BULDING_pool!=0)
		{
			m_TIME_START_pool = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		//FOR SHOOTINGRANGE
		if(m_TIME_BULDING_shootingrange!=0)
		{
			m_TIME_START_shootingrange = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		//FOR RACECOURSE
		if(m_TIME_BULDING_racecourse!=0)
		{
			m_TIME_START_racecourse = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		//FOR SPEEDWAY
		if(m_TIME_BULDING_speedway!=0)
		{
			m_TIME_START_speedway = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		//FOR PALACESPORTS
		if(m_TIME_BULDING_palacesports!=0)
		{
			m_TIME_START_palacesports = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		//FOR STADIUM
		if(m_TIME_BULDING_stadium!=0)
		{
			m_TIME_START_stadium = m_Day + "." + (m_Month+1) + "." + m_Year;
		}
		
		// Same helper as getDataFromBD. Unless setTransactionSuccessful runs, endTransaction rolls
		// back both the insert and the update.
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		db.beginTransaction();
		try
		{
		    ContentValues values = new ContentValues();
		    values.put("amountchessclub",m_AMOUNT_chessclub);
		    values.put("amountcycling",m_AMOUNT_cycling);
		    values.put("amountrink",m_AMOUNT_rink);
		    values.put("amountbasketballarena",m_AMOUNT_basketballarena);
		    values.put("amountpool",m_AMOUNT_pool);
		    
		    values.put("buildingchessclub",m_BULDING_chessclub);
		    values.put("buildingcycling",m_BULDING_cycling);
		    values.put("buildingrink",m_BULDING_rink);
		    values.put("buildingbasketballarena",m_BULDING_basketballarena);
		    values.put("buildingpool",m_BULDING_pool);
		    
		    
		    values.put("timechessclub", m_TIME_START_chessclub);
		    values.put("timecycling", m_TIME_START_cycling);
		    values.put("timerink", m_TIME_START_rink);
		    values.put("timebasketballarena", m_TIME_START_basketballarena);
		    values.put("timepool", m_TIME_START_pool);
		    
		    values.put("timebuildingchessclub",m_TIME_BULDING_chessclub);
		    values.put("timebuildingcycling",m_TIME_BULDING_cycling);
		    values.put("timebuildingrink",m_TIME_BULDING_rink);
		    values.put("timebuildingbasketballarena",m_TIME_BULDING_basketballarena);
		    values.put("timebuildingpool",m_TIME_BULDING_pool);
		    
		    
		    values.put("amountshootingrange",m_AMOUNT_shootingrange);
		    values.put("amountracecourse",m_AMOUNT_racecourse);
		    values.put("amountspeedway",m_AMOUNT_speedway);
		    values.put("amountpalacesports",m_AMOUNT_palacesports);
		    values.put("amountstadium",m_AMOUNT_stadium);
		    
		    values.put("buildingshootingrange",m_BULDING_shootingrange);
		    values.put("buildingracecourse",m_BULDING_racecourse);
		    values.put("buildingspeedway",m_BULDING_speedway);
		    values.put("buildingpalacesports",m_BULDING_palacesports);
		    values.put("buildingstadium",m_BULDING_stadium);
		    
		    values.put("timeshootingrange", m_TIME_START_shootingrange);
		    values.put("timeracecourse", m_TIME_START_racecourse);
		    values.put("timespeedway", m_TIME_START_speedway);
		    values.put("timepalacesports", m_TIME_START_palacesports);
		    values.put("timestadium", m_TIME_START_stadium);
		    
		    values.put("timebuildingshootingrange",m_TIME_BULDING_shootingrange);
		    values.put("timebuildingracecourse",m_TIME_BULDING_racecourse);
		    values.put("timebuildingspeedway",m_TIME_BULDING_speedway);
		    values.put("timebuildingpalacesports",m_TIME_BULDING_palacesports);
		    values.put("timebuildingstadium",m_TIME_BULDING_stadium);
		    

		    
		    // Inserts only on first launch, and clears the flag so a second save does not add
		    // another row. Later saves update the row whose id is 1.
		    if(m_FirstLaunch)
		    {
		    	db.insert("sportsecond", null, values);
			    m_FirstLaunch = false;
		    }
		    else
		    {
		    	db.update("sportsecond", values, "id = 1", null);
		    }
            // Reached only if the insert or update returns. An exception skips this line, and
            // endTransaction then rolls back.
            db.setTransactionSuccessful();
		}
        finally
        {
            db.endTransaction();
        }
	}


	/**
	 * Gives approximate days between a stored date and the current game date, counting 365 days
	 * per year and 30 per month. Example: saved day 10 month 3, current day 15 with m_Month 3 in
	 * the same year gives (4 - 3) * 30 + 5 = 35. A string that does not split into three parts
	 * gives 0, and a saved date later than the current one gives a negative count.
	 */
	private int getAmountDay(String daydate)
	{
		int day = 0;
		int month = 0;
		int year = 0;

		String date = daydate;
		// The dot is escaped because split takes a regular expression, where an unescaped dot
		// matches any character.
		String[] separated = date.split("\\.");
		if(separated.length==3)
		{
			// A part that is not a number makes parseInt throw NumberFormatException, which is not
			// caught here.
			day = Integer.parseInt(separated[0]); 
			month = Integer.parseInt(separated[1]); 
			year = Integer.parseInt(separated[2]);
			
			return (((m_Year-year)*365) + ((m_Month+1-month)*30) + (m_Day-day));
		}
		
		return 0;
	}
}
