/*
 * Tracks five kinds of emergency-service buildings: how many exist, how many are queued, and how
 * many days of construction remain for each kind, all kept in one row of the emergencbuild table.
 * The constructor loads that row and credits units finished while the game was closed, comparing
 * the saved start date with the current date passed in. UpdateDataBuilding then advances
 * construction by one day per call. Each completion raises MainActivity's popularity and sets a
 * per-kind flag that DialogInform reads and clears when it shows the completion message.
 * SaveDataToBD writes the state back and stamps the current date on every kind still under
 * construction.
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

class EmergencySituationDialog {
	private String TAG = "EmergencySitDialog";
	private Context m_Context;
	private MainActivity m_MainActivity;
	
	private int m_Day;
	private int m_Month;
	private int m_Year;
	
	/**
	 * Days needed to build one unit of each kind; the countdowns below are measured in the same
	 * days.
	 */
	private final int m_TIME_pozharninstr = 1;
	private final int m_TIME_pozharncar = 3;
	private final int m_TIME_pozharka = 30;
	private final int m_TIME_inspecciyamchs = 30;
	private final int m_TIME_shtabmchs = 150;
	
	/**
	 * Counts of finished units. These starting values are only used when no saved row exists,
	 * because getDataFromBD otherwise overwrites them.
	 */
	private int m_AMOUNT_pozharninstr = 40 * 1000;
	private int m_AMOUNT_pozharncar = 5500;
	private int m_AMOUNT_pozharka = 2000;
	private int m_AMOUNT_inspecciyamchs = 15;
	private int m_AMOUNT_shtabmchs = 6;
	
	/**
	 * Units queued but not yet finished, per kind.
	 */
	private int m_BULDING_pozharninstr = 0;
	private int m_BULDING_pozharncar = 0;
	private int m_BULDING_pozharka = 0;
	private int m_BULDING_inspecciyamchs = 0;
	private int m_BULDING_shtabmchs = 0;
	
	/**
	 * Days of construction still left for the whole queue of each kind. When a countdown reaches
	 * zero, UpdateDataBuilding finishes whatever is still queued.
	 */
	private int m_TIME_BULDING_pozharninstr = 0;
	private int m_TIME_BULDING_pozharncar = 0;
	private int m_TIME_BULDING_pozharka = 0;
	private int m_TIME_BULDING_inspecciyamchs = 0;
	private int m_TIME_BULDING_shtabmchs = 0;
	
	/**
	 * Date as "day.month.year" with a 1-based month, stamped by SaveDataToBD while a countdown is
	 * nonzero. getDataFromBD subtracts the days elapsed since this date; an empty string means
	 * there is nothing to catch up.
	 */
	private String m_TIME_START_pozharninstr = "";
	private String m_TIME_START_pozharncar = "";
	private String m_TIME_START_pozharka = "";
	private String m_TIME_START_inspecciyamchs = "";
	private String m_TIME_START_shtabmchs = "";
	
	/**
	 * Set only when no saved row was found, so the next SaveDataToBD inserts a row instead of
	 * updating one.
	 */
	private boolean m_FirstLaunch = false;	
	/**
	 * Each m_CHECK flag marks a kind that completed at least one unit since the last DialogInform,
	 * which clears it.
	 */
	private boolean m_CHECK_pozharninstr = false;	
	private boolean m_CHECK_pozharncar = false;	
	private boolean m_CHECK_pozharka = false;	
	private boolean m_CHECK_inspecciyamchs = false;	
	private boolean m_CHECK_shtabmchs = false;	
	
	/**
	 * Amount added to MainActivity's popularity each time a kind reports a completion. It is added
	 * once per event, not once per unit.
	 */
	private float m_Popularity_pozharninstr = 0.002f;
	private float m_Popularity_pozharncar = 0.01f;
	private float m_Popularity_pozharka = 0.05f;
	private float m_Popularity_inspecciyamchs = 0.05f;
	private float m_Popularity_shtabmchs = 0.3f;
	
	EmergencySituationDialog(Context context, int day, int month, int year, MainActivity activity) {
		m_Context = context;	
		m_MainActivity = activity;
		m_Day = day;
		m_Month = month;
		m_Year = year;
		
		getDataFromBD();
	}
	
	private Dialog infoDialog = null;
	private LinearLayout MainLayout;
	/**
	 * Builds the dialog once and reuses it afterwards. m_Context must be an Activity, because it
	 * is cast for the window size and for the finishing check.
	 */
	@SuppressLint("InflateParams") public void DialogInform() {
		if (infoDialog == null) {
			infoDialog = new Dialog(m_Context);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);					
			LayoutInflater Inflater = LayoutInflater.from(m_Context);
			MainLayout = (LinearLayout) Inflater.inflate(R.layout.dialogeconomybuild, null, false);
			Rect windowRect = new Rect();
			((Activity) m_Context).getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
	        // The minimum width is half the width of the visible display frame.
	        MainLayout.setMinimumWidth((int)(windowRect.width() * 0.5f));
		}
	
		// If several flags are set, each branch overwrites the text, so the message names the last
		// kind in this order while every set flag is cleared. With no flag set, the text keeps its
		// previous content.
		TextView NewText = (TextView) MainLayout.findViewById(R.id.textView375);
		if (m_CHECK_pozharninstr == true) {	
			Log.e(TAG, "1");
			NewText.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.gschsbuild1) + "\"");
			m_CHECK_pozharninstr = false;
		}
		if (m_CHECK_pozharncar == true) {	
			Log.e(TAG, "2");
			NewText.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.gschsbuild2) + "\"");
			m_CHECK_pozharncar = false;
		}
		if (m_CHECK_pozharka == true) {	
			Log.e(TAG, "3");
			NewText.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.gschsbuild3) + "\"");
			m_CHECK_pozharka = false;
		}
		if (m_CHECK_inspecciyamchs == true) {	
			Log.e(TAG, "4");
			NewText.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.gschsbuild4) + "\"");
			m_CHECK_inspecciyamchs = false;
		}
		if (m_CHECK_shtabmchs == true) {	
			Log.e(TAG, "5");
			NewText.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.gschsbuild5) + "\"");
			m_CHECK_shtabmchs = false;
		}
				
		infoDialog.setContentView(MainLayout);
		// Showing is skipped while the activity is finishing, and any exception thrown by show is
		// swallowed.
		try {
			if (!((Activity) m_Context).isFinishing()) {
				infoDialog.show();
			}
		} catch (Exception e) {};
	}

	/**
	 * Writes straight into MainActivity's field, so the increase takes effect without any save
	 * here.
	 */
	private void AddDataToPopularity(float inData) {
		Log.e(TAG, "data = " + inData);
		m_MainActivity.m_POPULARITY = m_MainActivity.m_POPULARITY + inData;
	}
	
	// Advances construction of every building type by one day
	public boolean UpdateDataBuilding(int day, int month, int year) {
		// Becomes true if any kind completes at least one unit today, and that is what the method
		// returns.
		boolean finished = false;
		// The new date is kept so that a later SaveDataToBD stamps start dates with the latest
		// day.
		m_Day = day;
		m_Month = month;
		m_Year = year;
		
		if (m_TIME_BULDING_pozharninstr > 0) {							
			m_TIME_BULDING_pozharninstr--;
			// TimeNeed is the work left for all queued units but one; once the countdown drops
			// below it, one unit is done. Example for the 30-day kind with 2 queued and 60 days
			// left: at a countdown of 29, 30 > 29 completes one unit and leaves 1 queued. That
			// last unit is finished by the else branch on the call after the countdown hits 0.
			int TimeNeed = m_BULDING_pozharninstr * m_TIME_pozharninstr;
			TimeNeed = TimeNeed - m_TIME_pozharninstr;	
			if (TimeNeed > m_TIME_BULDING_pozharninstr) {
				m_AMOUNT_pozharninstr++;
				m_BULDING_pozharninstr--;
				AddDataToPopularity(m_Popularity_pozharninstr);
				m_CHECK_pozharninstr = true;
				// Later types are still advanced on this call.
				finished = true;
			}
		} else {
			// The countdown is already zero, so every queued unit finishes at once. Popularity
			// rises only once however many there were, and the start date is cleared so the next
			// load skips this kind.
			if (m_BULDING_pozharninstr > 0) {
				m_AMOUNT_pozharninstr = m_AMOUNT_pozharninstr + m_BULDING_pozharninstr;	
				m_TIME_START_pozharninstr = "";
				AddDataToPopularity(m_Popularity_pozharninstr);
				m_BULDING_pozharninstr = 0;
				m_CHECK_pozharninstr = true;
				finished = true;
			}
		}
		
		// The remaining four kinds repeat the same steps with their own unit time and popularity
		// amount.
		if (m_TIME_BULDING_pozharncar > 0) {							
			m_TIME_BULDING_pozharncar--;
			int TimeNeed = m_BULDING_pozharncar * m_TIME_pozharncar;
			TimeNeed = TimeNeed - m_TIME_pozharncar;
			if (TimeNeed > m_TIME_BULDING_pozharncar) {
				m_AMOUNT_pozharncar++;
				m_BULDING_pozharncar--;
				AddDataToPopularity(m_Popularity_pozharncar);
				m_CHECK_pozharncar = true;
				finished = true;
			}
		} else {
			if (m_BULDING_pozharncar > 0) {
				m_AMOUNT_pozharncar = m_AMOUNT_pozharncar + m_BULDING_pozharncar;	
				m_TIME_START_pozharncar = "";
				AddDataToPopularity(m_Popularity_pozharncar);
				m_BULDING_pozharncar = 0;
				m_CHECK_pozharncar = true;
				finished = true;
			}
		}
		
		if (m_TIME_BULDING_pozharka > 0) {						
			m_TIME_BULDING_pozharka--;
			int TimeNeed = m_BULDING_pozharka * m_TIME_pozharka;
			TimeNeed = TimeNeed - m_TIME_pozharka;	
			if (TimeNeed > m_TIME_BULDING_pozharka) {
				m_AMOUNT_pozharka++;
				m_BULDING_pozharka--;
				AddDataToPopularity(m_Popularity_pozharka);
				m_CHECK_pozharka = true;
				finished = true;
			}
		} else {
			if (m_BULDING_pozharka > 0) {
				m_AMOUNT_pozharka = m_AMOUNT_pozharka + m_BULDING_pozharka;	
				m_TIME_START_pozharka = "";
				AddDataToPopularity(m_Popularity_pozharka);
				m_BULDING_pozharka = 0;
				m_CHECK_pozharka = true;
				finished = true;
			}
		}
		
		if (m_TIME_BULDING_inspecciyamchs > 0) {						
			m_TIME_BULDING_inspecciyamchs--;
			int TimeNeed = m_BULDING_inspecciyamchs * m_TIME_inspecciyamchs;
			TimeNeed = TimeNeed - m_TIME_inspecciyamchs;	
			if (TimeNeed > m_TIME_BULDING_inspecciyamchs) {
				m_AMOUNT_inspecciyamchs++;
				m_BULDING_inspecciyamchs--;
				AddDataToPopularity(m_Popularity_inspecciyamchs);
				m_CHECK_inspecciyamchs = true;
				finished = true;
			}
		} else {
			if (m_BULDING_inspecciyamchs > 0) {
				m_AMOUNT_inspecciyamchs = m_AMOUNT_inspecciyamchs + m_BULDING_inspecciyamchs;	
				m_TIME_START_inspecciyamchs = "";
				AddDataToPopularity(m_Popularity_inspecciyamchs);
				m_BULDING_inspecciyamchs = 0;
				m_CHECK_inspecciyamchs = true;
				finished = true;
			}
		}
		
		if (m_TIME_BULDING_shtabmchs > 0) {						
			m_TIME_BULDING_shtabmchs--;
			int TimeNeed = m_BULDING_shtabmchs * m_TIME_shtabmchs;
			TimeNeed = TimeNeed - m_TIME_shtabmchs;	
			if (TimeNeed > m_TIME_BULDING_shtabmchs) {
				m_AMOUNT_shtabmchs++;
				m_BULDING_shtabmchs--;
				AddDataToPopularity(m_Popularity_shtabmchs);
				m_CHECK_shtabmchs = true;
				finished = true;
			}
		} else {
			if (m_BULDING_shtabmchs > 0) {
				m_AMOUNT_shtabmchs = m_AMOUNT_shtabmchs + m_BULDING_shtabmchs;	
				m_TIME_START_shtabmchs = "";
				AddDataToPopularity(m_Popularity_shtabmchs);
				m_BULDING_shtabmchs = 0;
				m_CHECK_shtabmchs = true;
				finished = true;
			}
		}
		return finished;
	}
	
	/**
	 * Reads the first row of the table. A writable database is opened because the no-row path
	 * writes through SaveDataToBD.
	 */
	private void getDataFromBD() {
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		Cursor c = db.query("emergencbuild", null, null, null, null, null, null);
		// A saved row leads to the catch-up below; an empty table is treated as first launch.
		if (c != null && c.getCount() > 0 && c.moveToFirst()) {
			m_AMOUNT_pozharninstr = c.getInt(c.getColumnIndex("amountpozharninstr"));
			m_AMOUNT_pozharncar = c.getInt(c.getColumnIndex("amountpozharncar"));
			m_AMOUNT_pozharka = c.getInt(c.getColumnIndex("amountpozharka"));
			m_AMOUNT_inspecciyamchs = c.getInt(c.getColumnIndex("amountinspecciyamchs"));
			m_AMOUNT_shtabmchs = c.getInt(c.getColumnIndex("amountshtabmchs"));
			
			m_BULDING_pozharninstr = c.getInt(c.getColumnIndex("buildingpozharninstr"));
			m_BULDING_pozharncar = c.getInt(c.getColumnIndex("buildingpozharncar"));
			m_BULDING_pozharka = c.getInt(c.getColumnIndex("buildingpozharka"));
			m_BULDING_inspecciyamchs = c.getInt(c.getColumnIndex("buildinginspecciyamchs"));
			m_BULDING_shtabmchs = c.getInt(c.getColumnIndex("buildingshtabmchs"));
			
			m_TIME_START_pozharninstr = c.getString(c.getColumnIndex("timepozharninstr"));
			m_TIME_START_pozharncar = c.getString(c.getColumnIndex("timepozharncar"));
			m_TIME_START_pozharka = c.getString(c.getColumnIndex("timepozharka"));
			m_TIME_START_inspecciyamchs = c.getString(c.getColumnIndex("timeinspecciyamchs"));
			m_TIME_START_shtabmchs = c.getString(c.getColumnIndex("timeshtabmchs"));
			
			m_TIME_BULDING_pozharninstr = c.getInt(c.getColumnIndex("timebuildingpozharninstr"));
			m_TIME_BULDING_pozharncar = c.getInt(c.getColumnIndex("timebuildingpozharncar"));
			m_TIME_BULDING_pozharka = c.getInt(c.getColumnIndex("timebuildingpozharka"));
			m_TIME_BULDING_inspecciyamchs = c.getInt(c.getColumnIndex("timebuildinginspecciyamchs"));
			m_TIME_BULDING_shtabmchs = c.getInt(c.getColumnIndex("timebuildingshtabmchs"));
			// build is shared by all kinds below and is reassigned before each use.
			int build = 0;
		
			// Subtracts the days since the saved start date from the countdown, then credits the
			// whole units already worked off. Example for the 30-day kind: 3 queued (90 days in
			// all), a saved countdown of 90 and 40 elapsed days give a countdown of 50, TimeNeed =
			// 90 - 50 = 40 and build = 40 / 30 = 1. So one unit is added and 2 stay queued.
			if (!m_TIME_START_pozharninstr.equals("")) {
				m_TIME_BULDING_pozharninstr = m_TIME_BULDING_pozharninstr - getAmountDay(m_TIME_START_pozharninstr);
				// A negative countdown is clamped to 0, and a countdown of exactly 0 also credits
				// nothing here. In both cases UpdateDataBuilding's else branch finishes all queued
				// units on its next call.
				if (m_TIME_BULDING_pozharninstr < 0) {
					m_TIME_BULDING_pozharninstr = 0;
				} else {	
					if (m_TIME_BULDING_pozharninstr > 0) {
						int TimeNeed = m_BULDING_pozharninstr * m_TIME_pozharninstr;
						TimeNeed = TimeNeed - m_TIME_BULDING_pozharninstr;			
						build = TimeNeed / m_TIME_pozharninstr;
						m_AMOUNT_pozharninstr = m_AMOUNT_pozharninstr + build;
						// Popularity rises once per kind here, whatever the value of build.
						if (build > 0) { 
							AddDataToPopularity(m_Popularity_pozharninstr);
							m_CHECK_pozharninstr = true;
						}
						m_BULDING_pozharninstr = m_BULDING_pozharninstr - build;
					}
				}
			}	
			
			// The same catch-up for each remaining kind, with its own unit time.
			if (!m_TIME_START_pozharncar.equals("")) {
				m_TIME_BULDING_pozharncar = m_TIME_BULDING_pozharncar - getAmountDay(m_TIME_START_pozharncar);
				if (m_TIME_BULDING_pozharncar < 0) {
					m_TIME_BULDING_pozharncar = 0;
				} else {	
					if (m_TIME_BULDING_pozharncar > 0) {
						int TimeNeed = m_BULDING_pozharncar * m_TIME_pozharncar;
						TimeNeed = TimeNeed - m_TIME_BULDING_pozharncar;		
						build = TimeNeed / m_TIME_pozharncar;
						m_AMOUNT_pozharncar = m_AMOUNT_pozharncar + build;		
						if (build > 0) {
							AddDataToPopularity(m_Popularity_pozharncar);
							m_CHECK_pozharncar = true;
						}
						m_BULDING_pozharncar = m_BULDING_pozharncar - build;
					}
				}
			}	
			
			if (!m_TIME_START_pozharka.equals("")) {
				m_TIME_BULDING_pozharka = m_TIME_BULDING_pozharka - getAmountDay(m_TIME_START_pozharka);
				if (m_TIME_BULDING_pozharka < 0) {
					m_TIME_BULDING_pozharka = 0;
				} else {	
					if (m_TIME_BULDING_pozharka > 0) {
						int TimeNeed = m_BULDING_pozharka * m_TIME_pozharka;
						TimeNeed = TimeNeed - m_TIME_BULDING_pozharka;					
						build = TimeNeed / m_TIME_pozharka;
						m_AMOUNT_pozharka = m_AMOUNT_pozharka + build;
						if (build > 0) { 
							AddDataToPopularity(m_Popularity_pozharka);
							m_CHECK_pozharka = true;
						}
						m_BULDING_pozharka = m_BULDING_pozharka - build;
					}
				}
			}		
			
			if (!m_TIME_START_inspecciyamchs.equals("")) {
				m_TIME_BULDING_inspecciyamchs = m_TIME_BULDING_inspecciyamchs - getAmountDay(m_TIME_START_inspecciyamchs);
				if (m_TIME_BULDING_inspecciyamchs < 0) {
					m_TIME_BULDING_inspecciyamchs = 0;
				} else {	
					if (m_TIME_BULDING_inspecciyamchs > 0) {
						int TimeNeed = m_BULDING_inspecciyamchs * m_TIME_inspecciyamchs;
						TimeNeed = TimeNeed - m_TIME_BULDING_inspecciyamchs;			
						build = TimeNeed / m_TIME_inspecciyamchs;
						m_AMOUNT_inspecciyamchs = m_AMOUNT_inspecciyamchs + build;		
						if (build > 0) {
							AddDataToPopularity(m_Popularity_inspecciyamchs);
							m_CHECK_inspecciyamchs = true;
						}
						m_BULDING_inspecciyamchs = m_BULDING_inspecciyamchs - build;
					}
				}
			}	
			
			if (!m_TIME_START_shtabmchs.equals("")) {
				m_TIME_BULDING_shtabmchs = m_TIME_BULDING_shtabmchs - getAmountDay(m_TIME_START_shtabmchs);
				if (m_TIME_BULDING_shtabmchs < 0) {
					m_TIME_BULDING_shtabmchs = 0;
				} else {	
					if (m_TIME_BULDING_shtabmchs > 0) {
						int TimeNeed = m_BULDING_shtabmchs * m_TIME_shtabmchs;
						TimeNeed = TimeNeed - m_TIME_BULDING_shtabmchs;		
						build = TimeNeed / m_TIME_shtabmchs;
						m_AMOUNT_shtabmchs = m_AMOUNT_shtabmchs + build;		
						if (build > 0) {
							AddDataToPopularity(m_Popularity_shtabmchs);
							m_CHECK_shtabmchs = true;
						}
						m_BULDING_shtabmchs = m_BULDING_shtabmchs - build;
					}
				}
			}		
		} else {
			// No saved row: insert one that holds the field defaults.
			m_FirstLaunch = true;
			SaveDataToBD();
		}
		// The cursor is closed on both paths.
		if (c != null) {
			c.close();
		}
	}	
	
	/**
	 * Only kinds with a running countdown get the current date, so the next load subtracts only
	 * the days after this save. m_Month is 0-based, hence the + 1.
	 */
	public void SaveDataToBD() {	
		if (m_TIME_BULDING_pozharninstr != 0) {
			m_TIME_START_pozharninstr = m_Day + "." + (m_Month + 1) + "." + m_Year;
		}
		if (m_TIME_BULDING_pozharncar != 0) {
			m_TIME_START_pozharncar = m_Day + "." + (m_Month + 1) + "." + m_Year;
		}
		if (m_TIME_BULDING_pozharka != 0) {
			m_TIME_START_pozharka = m_Day + "." + (m_Month + 1) + "." + m_Year;
		}
		if (m_TIME_BULDING_inspecciyamchs != 0) {
			m_TIME_START_inspecciyamchs = m_Day + "." + (m_Month + 1) + "." + m_Year;
		}
		if (m_TIME_BULDING_shtabmchs != 0) {
			m_TIME_START_shtabmchs = m_Day + "." + (m_Month + 1) + "." + m_Year;
		}
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		// All columns are written in one transaction. endTransaction in the finally block commits
		// only if setTransactionSuccessful was reached.
		db.beginTransaction();
		try {
			// Create values
			ContentValues values = new ContentValues();
			
			values.put("amountpozharninstr", m_AMOUNT_pozharninstr);
			values.put("amountpozharncar", m_AMOUNT_pozharncar);
			values.put("amountpozharka", m_AMOUNT_pozharka);
			values.put("amountinspecciyamchs", m_AMOUNT_inspecciyamchs);
			values.put("amountshtabmchs", m_AMOUNT_shtabmchs);
			
			values.put("buildingpozharninstr", m_BULDING_pozharninstr);
			values.put("buildingpozharncar", m_BULDING_pozharncar);
			values.put("buildingpozharka", m_BULDING_pozharka);
			values.put("buildinginspecciyamchs", m_BULDING_inspecciyamchs);
			values.put("buildingshtabmchs", m_BULDING_shtabmchs);
			
			values.put("timepozharninstr", m_TIME_START_pozharninstr);
			values.put("timepozharncar", m_TIME_START_pozharncar);
			values.put("timepozharka", m_TIME_START_pozharka);
			values.put("timeinspecciyamchs", m_TIME_START_inspecciyamchs);
			values.put("timeshtabmchs", m_TIME_START_shtabmchs);
			
			values.put("timebuildingpozharninstr", m_TIME_BULDING_pozharninstr);
			values.put("timebuildingpozharncar", m_TIME_BULDING_pozharncar);
			values.put("timebuildingpozharka", m_TIME_BULDING_pozharka);
			values.put("timebuildinginspecciyamchs", m_TIME_BULDING_inspecciyamchs);
			values.put("timebuildingshtabmchs", m_TIME_BULDING_shtabmchs);
	
			// First launch inserts the row and clears the flag so that later saves update instead.
			// Updates touch only the row whose id is 1.
			if (m_FirstLaunch == true) {
				db.insert("emergencbuild", null, values);
				m_FirstLaunch = false;
			} else {
				db.update("emergencbuild", values, "id = 1", null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	// Approximate number of days between a "day.month.year" date and the current date
	private int getAmountDay(String str) {	
		// Uses 365-day years and 30-day months, so the result is approximate and is negative if
		// the stored date is later than the current one. Example: same year, stored month 3 and
		// day 20, current m_Month 3 (month 4) and m_Day 5 give 0 + (4 - 3) * 30 + (5 - 20) = 15.
		String[] parts = str.split("\\.");
		// A string that does not split into exactly three parts counts as 0 elapsed days.
		// Non-numeric parts make Integer.parseInt throw NumberFormatException.
		if (parts.length == 3) {
			int day = Integer.parseInt(parts[0]);
			int month = Integer.parseInt(parts[1]);
			int year = Integer.parseInt(parts[2]);
			return ((m_Year - year) * 365) + ((m_Month + 1 - month) * 30) + (m_Day - day);
		} else {
			return 0;
		}		
	}
}
