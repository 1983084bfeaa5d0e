/*
 * Tracks five medical goods (glass, prosthetic, medicines, vitamin, equipment). For each good it
 * holds the count of finished plants, the plants still queued, the remaining build days and the
 * date the queue started, all kept in one row of the "medicalindustry" SQLite table. The UI
 * constructor wires touch handlers and TextViews on a RelativeLayout. It then loads the saved row,
 * credits plants that finished while the game was closed, and shows production against
 * consumption. The Trade constructor only loads data and computes the figures. Taps spend
 * Economy.m_MONEY to queue plants, and UpdateDataBuilding advances every queue by one day per
 * call, adding finished plants' growth to Economy.m_PLUSPLUS. The game date and population come
 * from Economy when one was given, otherwise from Trade.
 */
package solbevia.brazilsimulatorsecond.economyclasses;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solbevia.brazilsimulatorsecond.DBHelper;
import solbevia.brazilsimulatorsecond.Economy;
import solbevia.brazilsimulatorsecond.IdeologyGetData;
import solbevia.brazilsimulatorsecond.R;
import solbevia.brazilsimulatorsecond.Trade;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Medical {
	
	/**
	 * Log tag used by every Log.e call in this class.
	 */
	private String TAG = "Medical";
	
	/**
	 * Used for resource strings, dialogs and DBHelper; set by both constructors.
	 */
	private Context m_Context;
	/**
	 * Non-null only when built by the UI constructor; the Trade constructor leaves it null, and
	 * every date or population lookup checks it first to choose between Economy and Trade.
	 */
	private Economy m_Economy;
	/**
	 * Source of the date and population when m_Economy is null.
	 */
	private Trade m_Trade;
	/**
	 * Root view searched by findViewById; stays null for the Trade-built instance, which is why
	 * all view work is gated by status or happens only in the UI constructor.
	 */
	private RelativeLayout MainLayout;
	
	/**
	 * Build days per plant. Queuing n plants adds n times this to the matching m_TIME_BULDING_
	 * counter, and UpdateDataBuilding uses it as the spacing between completions. The trailing
	 * numbers equal the matching m_COST_ prices.
	 */
	private final int m_TIME_glass			= 104; // 2000
	private final int m_TIME_prosthetic		= 1966; // 230000
	private final int m_TIME_medicines		= 625; // 12000
	private final int m_TIME_vitamin		= 936; // 80000
	private final int m_TIME_equipment		= 1723; // 150000
	
	public final int m_COST_ONE_glass			= 2;
	public final int m_COST_ONE_prosthetic		= 2000;
	public final int m_COST_ONE_medicines		= 2;
	public final int m_COST_ONE_vitamin			= 5;
	public final int m_COST_ONE_equipment		= 2000;
	
	/**
	 * Price taken from m_MONEY for each queued plant, and shown with grouping in the cost labels,
	 * e.g. 230000 as " -230,000" in an English locale.
	 */
	public final static int m_COST_glass		= 2000;
	public final static int m_COST_prosthetic	= 230000;
	public final static int m_COST_medicines	= 12000;
	public final static int m_COST_vitamin		= 80000;
	public final static int m_COST_equipment	= 150000;
	
	/**
	 * Growth per finished plant that is added to Economy.m_PLUSPLUS, always scaled by the ideology
	 * coefficient. It is zero until getData assigns the fixed rates.
	 */
	private float m_PLUSPLUS_glass;
	private float m_PLUSPLUS_prosthetic;
	private float m_PLUSPLUS_medicines;
	private float m_PLUSPLUS_vitamin;
	private float m_PLUSPLUS_equipment;

	/**
	 * Finished plant counts. These starting values survive only when no saved row exists, in which
	 * case SaveDataToBD writes them as the first row.
	 */
	private int m_AMOUNT_glass			= 3450;
	private int m_AMOUNT_prosthetic		= 1;
	private int m_AMOUNT_medicines		= 0;
	private int m_AMOUNT_vitamin		= 300;
	private int m_AMOUNT_equipment		= 400;

	/**
	 * Plants paid for but not finished yet; decremented as each one completes.
	 */
	private int m_BULDING_glass			= 0;
	private int m_BULDING_prosthetic	= 0;
	private int m_BULDING_medicines		= 0;
	private int m_BULDING_vitamin		= 0;
	private int m_BULDING_equipment		= 0;

	/**
	 * Remaining build days for the whole queue of a good. Each purchase adds one full build time,
	 * each UpdateDataBuilding call subtracts one, and 0 means the queue is idle.
	 */
	private int m_TIME_BULDING_glass		= 0;
	private int m_TIME_BULDING_prosthetic	= 0;
	private int m_TIME_BULDING_medicines	= 0;
	private int m_TIME_BULDING_vitamin		= 0;
	private int m_TIME_BULDING_equipment	= 0;
	
	/**
	 * Views bound by GetTextView; all are null in the Trade-built instance.
	 */
	private TextView m_AMOUNT_glass_TV;
	private TextView m_AMOUNT_prosthetic_TV;
	private TextView m_AMOUNT_medicines_TV;
	private TextView m_AMOUNT_vitamin_TV;
	private TextView m_AMOUNT_equipment_TV;

	private TextView m_BULDING_glass_TV;
	private TextView m_BULDING_prosthetic_TV;
	private TextView m_BULDING_medicines_TV;
	private TextView m_BULDING_vitamin_TV;
	private TextView m_BULDING_equipment_TV;
	
	private TextView m_Proizvedeno_glass_TV;
	private TextView m_Potrebleno_glass_TV;
	private TextView m_Proizvedeno_prosthetic_TV;
	private TextView m_Potrebleno_prosthetic_TV;
	private TextView m_Proizvedeno_medicines_TV;
	private TextView m_Potrebleno_medicines_TV;
	private TextView m_Proizvedeno_vitamin_TV;
	private TextView m_Potrebleno_vitamin_TV;
	private TextView m_Proizvedeno_equipment_TV;
	private TextView m_Potrebleno_equipment_TV;
	
	/**
	 * Produced and consumed totals computed by getData. The getProduction_ methods and
	 * SetDataToTextView read them, so getData must run before either; both constructors ensure
	 * this.
	 */
	private BigDecimal m_Proizvedeno_glass;
	private BigDecimal m_Potrebleno_glass;
	private BigDecimal m_Proizvedeno_prosthetic;
	private BigDecimal m_Potrebleno_prosthetic;
	private BigDecimal m_Proizvedeno_medicines;
	private BigDecimal m_Potrebleno_medicines;
	private BigDecimal m_Proizvedeno_vitamin;
	private BigDecimal m_Potrebleno_vitamin;
	private BigDecimal m_Proizvedeno_equipment;
	private BigDecimal m_Potrebleno_equipment;
	
	/**
	 * Output multiplier from research, 1 + 0.2 × level (level 3 gives 1.6). It stays 1 if the
	 * sciencesecond table has no row.
	 */
	private float m_LEVEL_medicalindustry = 1.f;
	
	private IdeologyGetData m_IdeologyGetData;
	
	/**
	 * Queue start date as "day.month.year" with a 1-based month. An empty string means the queue
	 * is idle, which getDataFromBD uses to skip the elapsed-days catch-up.
	 */
	private String m_TIME_START_glass		= "";
	private String m_TIME_START_prosthetic	= "";
	private String m_TIME_START_medicines	= "";
	private String m_TIME_START_vitamin		= "";
	private String m_TIME_START_equipment	= "";
	
	/**
	 * Becomes true only at the end of the UI constructor. UpdateDataBuilding and UpdateDataText do
	 * nothing until then, which also keeps the Trade-built instance, with no views and no Economy,
	 * out of them.
	 */
	private boolean status = false;
	/**
	 * Set when the table has no row, so the next SaveDataToBD inserts instead of updating; it is
	 * cleared after that insert.
	 */
	private boolean m_FirstLaunch = false;
	
	// для рынка //
	private BigDecimal m_Trade_glass	 	= new BigDecimal("0");
	/**
	 * Extra consumption per good, read from the first economicpotrebleniye row and added to each
	 * consumed total. It stays 0 when that table is empty.
	 */
	private BigDecimal m_Trade_prosthetic	= new BigDecimal("0");
	private BigDecimal m_Trade_medicines	= new BigDecimal("0");
	private BigDecimal m_Trade_vitamin	 	= new BigDecimal("0");
	private BigDecimal m_Trade_equipment	= new BigDecimal("0");

	/**
	 * Holds the last "money ran out" dialog, so repeated failed taps do not open a second one
	 * while the first is still showing.
	 */
	private AlertDialog myAlertDialog = null;
	
	/**
	 * Full UI setup. Views and listeners are bound first because later steps write into those
	 * views.
	 */
	public Medical(Context _context, RelativeLayout MainLayout, Economy _Economy) {
		m_Context = _context;
		this.MainLayout = MainLayout;
		m_Economy = _Economy;
		m_IdeologyGetData = new IdeologyGetData(m_Context);
        getClickListener();
        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        getDataFromBD();
        // getData runs a second time after the trade values and research level are loaded. The
        // first pass still used zero trade and level 1, so only this pass gives the figures
        // SetDataToTextView shows.
        getTrade();
        GetScienceResearche();
        getData();
        SetDataToTextView();
        GetTextProduction();
        // Set last so the periodic update methods never run against a half-built instance.
        status = true;
	}
	
	/**
	 * Data-only setup with no layout, so no views, listeners or status. getDataFromBD runs before
	 * getData here without effect on growth, because its catch-up only touches m_PLUSPLUS when
	 * m_Economy is set, and m_Economy is null in this path.
	 */
	public Medical(Context _context, Trade mTrade) {
		m_Context = _context;
		m_Trade = mTrade;
		getDataFromBD();
		getTrade();
		GetScienceResearche();
		getData();
	}
	
	/**
	 * Reads only the first row of economicpotrebleniye. Each float goes through String.valueOf
	 * before BigDecimal, so 0.1f becomes 0.1 rather than the long binary expansion of the float.
	 * The cursor is closed whether or not a row was found.
	 */
	private void getTrade() {
		DBHelper m_DBHelper = DBHelper.getInstance(m_Context);
		SQLiteDatabase m_db = m_DBHelper.getWritableDatabase();
		
		Cursor c_economicpotrebleniye = m_db.query("economicpotrebleniye", null, null, null, null, null, null);
		if (c_economicpotrebleniye!=null && c_economicpotrebleniye.getCount() > 0) {
			 if (c_economicpotrebleniye.moveToFirst()) {
				m_Trade_glass		= new BigDecimal(String.valueOf(c_economicpotrebleniye.getFloat(c_economicpotrebleniye.getColumnIndex("glass"))));
				m_Trade_prosthetic	= new BigDecimal(String.valueOf(c_economicpotrebleniye.getFloat(c_economicpotrebleniye.getColumnIndex("prosthetic"))));
				m_Trade_medicines	= new BigDecimal(String.valueOf(c_economicpotrebleniye.getFloat(c_economicpotrebleniye.getColumnIndex("medicines"))));
				m_Trade_vitamin		= new BigDecimal(String.valueOf(c_economicpotrebleniye.getFloat(c_economicpotrebleniye.getColumnIndex("vitamin"))));
				m_Trade_equipment	= new BigDecimal(String.valueOf(c_economicpotrebleniye.getFloat(c_economicpotrebleniye.getColumnIndex("equipment"))));
			}
		}
		if (c_economicpotrebleniye!=null) c_economicpotrebleniye.close();
	}
	
	/**
	 * Surplus of glass, produced minus consumed, floored at 0. For example, 1200 produced and 1000
	 * consumed gives 200.0, while 1000 against 1200 gives 0. Needs getData to have filled both
	 * totals.
	 */
	public float getProduction_glass() {
		BigDecimal tempvalue = m_Proizvedeno_glass.subtract(m_Potrebleno_glass);
		if (tempvalue.compareTo(BigDecimal.ZERO) > 0) return tempvalue.floatValue();
		else return 0;
	}
	
	public float getProduction_prosthetic() {
		BigDecimal tempvalue = m_Proizvedeno_prosthetic.subtract(m_Potrebleno_prosthetic);
		if (tempvalue.compareTo(BigDecimal.ZERO) > 0) return tempvalue.floatValue();
		else return 0;
	}
	
	public float getProduction_medicines() {
		BigDecimal tempvalue = m_Proizvedeno_medicines.subtract(m_Potrebleno_medicines);
		if (tempvalue.compareTo(BigDecimal.ZERO) > 0) return tempvalue.floatValue();
		else return 0;
	}
	
	public float getProduction_vitamin() {
		BigDecimal tempvalue = m_Proizvedeno_vitamin.subtract(m_Potrebleno_vitamin);
		if (tempvalue.compareTo(BigDecimal.ZERO) > 0) return tempvalue.floatValue();
		else return 0;
	}
	
	public float getProduction_equipment() {
		BigDecimal tempvalue = m_Proizvedeno_equipment.subtract(m_Potrebleno_equipment);
		if (tempvalue.compareTo(BigDecimal.ZERO) > 0) return tempvalue.floatValue();
		else return 0;
	}
	
	/**
	 * Shows the per-plant output rate of each good as fixed text. These literals match the
	 * multipliers in getData rounded (666.7 for 666.666…) and do not include
	 * m_LEVEL_medicalindustry, so they stay the same after research.
	 */
	private void GetTextProduction() {
		TextView textView1 = (TextView) MainLayout.findViewById(R.id.production1);
		textView1.setText(" +" + 666.7 + " " + m_Context.getResources().getString(R.string.amount3));
		
		TextView textView2 = (TextView) MainLayout.findViewById(R.id.production2);
		textView2.setText(" +" + 58.23 + " " + m_Context.getResources().getString(R.string.amount3));
		
		TextView textView3 = (TextView) MainLayout.findViewById(R.id.production3);
		textView3.setText(" +" + 4000 + " " + m_Context.getResources().getString(R.string.amount3));
		
		TextView textView4 = (TextView) MainLayout.findViewById(R.id.production4);
		textView4.setText(" +" + 266.7 + " " + m_Context.getResources().getString(R.string.amount3));
		
		TextView textView5 = (TextView) MainLayout.findViewById(R.id.production5);
		textView5.setText(" +" + 37.5 + " " + m_Context.getResources().getString(R.string.amount3));
	}

	/**
	 * Binds every view this class updates and fills the build-time and cost labels. Those labels
	 * come from constants, so they are written once here and never refreshed.
	 */
	private void GetTextView() {
		m_AMOUNT_glass_TV = (TextView) MainLayout.findViewById(R.id.textView91);
		m_AMOUNT_prosthetic_TV = (TextView) MainLayout.findViewById(R.id.textView94);
		m_AMOUNT_medicines_TV = (TextView) MainLayout.findViewById(R.id.textView97);
		m_AMOUNT_vitamin_TV = (TextView) MainLayout.findViewById(R.id.textView100);
		m_AMOUNT_equipment_TV = (TextView) MainLayout.findViewById(R.id.textView1103);
		
		m_BULDING_glass_TV = (TextView) MainLayout.findViewById(R.id.textView92);
		m_BULDING_prosthetic_TV = (TextView) MainLayout.findViewById(R.id.textView95);
		m_BULDING_medicines_TV = (TextView) MainLayout.findViewById(R.id.textView98);
		m_BULDING_vitamin_TV = (TextView) MainLayout.findViewById(R.id.textView1101);
		m_BULDING_equipment_TV = (TextView) MainLayout.findViewById(R.id.textView1104);
		
		m_Proizvedeno_glass_TV = (TextView) MainLayout.findViewById(R.id.textView101);
		m_Potrebleno_glass_TV = (TextView) MainLayout.findViewById(R.id.textView102);
		m_Proizvedeno_prosthetic_TV = (TextView) MainLayout.findViewById(R.id.textView103);
		m_Potrebleno_prosthetic_TV = (TextView) MainLayout.findViewById(R.id.textView104);
		m_Proizvedeno_medicines_TV = (TextView) MainLayout.findViewById(R.id.textView105);
		m_Potrebleno_medicines_TV = (TextView) MainLayout.findViewById(R.id.textView106);
		m_Proizvedeno_vitamin_TV = (TextView) MainLayout.findViewById(R.id.textView107);
		m_Potrebleno_vitamin_TV = (TextView) MainLayout.findViewById(R.id.textView108);
		m_Proizvedeno_equipment_TV = (TextView) MainLayout.findViewById(R.id.textView109);
		m_Potrebleno_equipment_TV = (TextView) MainLayout.findViewById(R.id.textView110);
		
		TextView textView1 = (TextView) MainLayout.findViewById(R.id.time1);
		textView1.setText(" " + m_TIME_glass + " " + m_Context.getResources().getString(R.string.day1));
		
		TextView textView2 = (TextView) MainLayout.findViewById(R.id.time2);
		textView2.setText(" " + m_TIME_prosthetic + " " + m_Context.getResources().getString(R.string.day1));
		
		TextView textView3 = (TextView) MainLayout.findViewById(R.id.time3);
		textView3.setText(" " + m_TIME_medicines + " " + m_Context.getResources().getString(R.string.day1));
		
		TextView textView4 = (TextView) MainLayout.findViewById(R.id.time4);
		textView4.setText(" " + m_TIME_vitamin + " " + m_Context.getResources().getString(R.string.day1));
		
		TextView textView5 = (TextView) MainLayout.findViewById(R.id.time5);
		textView5.setText(" " + m_TIME_equipment + " " + m_Context.getResources().getString(R.string.day1));
		
		// "#,###" groups thousands and shows no decimals.
		DecimalFormat mFormat= new DecimalFormat("#,###");
		TextView textView6 = (TextView) MainLayout.findViewById(R.id.cost1);
		textView6.setText(" -" + mFormat.format(m_COST_glass));
		
		TextView textView7 = (TextView) MainLayout.findViewById(R.id.cost2);
		textView7.setText(" -" + mFormat.format(m_COST_prosthetic));
		
		TextView textView8 = (TextView) MainLayout.findViewById(R.id.cost3);
		textView8.setText(" -" + mFormat.format(m_COST_medicines));
		
		TextView textView9 = (TextView) MainLayout.findViewById(R.id.cost4);
		textView9.setText(" -" + mFormat.format(m_COST_vitamin));
		
		TextView textView10 = (TextView) MainLayout.findViewById(R.id.cost5);
		textView10.setText(" -" + mFormat.format(m_COST_equipment));
	}
	
	/**
	 * Touch timing in milliseconds. A release within 200 ms counts as a tap, and a press held
	 * beyond 4 × 200 = 800 ms starts repeat-buying on move events.
	 */
	private static final int MAX_CLICK_DURATION = 200;
	/**
	 * Shared by all five listeners, so a new ACTION_DOWN on any button resets the timer for all of
	 * them.
	 */
	private long pressStartTime;
	
	/**
	 * Installs the same touch logic on the five buttons, each calling its own Click method.
	 * Handling raw touch events instead of clicks lets a long hold buy repeatedly.
	 */
	public void getClickListener() {
		MainLayout.findViewById(R.id.glass).setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		        switch (motionEvent.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		            	// Start of the press; the UP and MOVE branches measure duration from here.
		            	pressStartTime = System.currentTimeMillis();
		                break;
		            case MotionEvent.ACTION_CANCEL:
		            	// A cancelled gesture buys nothing but must drop the long-press tint.
		            	view.getBackground().clearColorFilter();
    	            	view.invalidate();
		                break;
		            case MotionEvent.ACTION_UP:

		                // A short press counts as one purchase. A long press that ends here buys
		                // nothing more on release; it only clears the tint.
		                long pressDuration = System.currentTimeMillis() - pressStartTime;
		                if(pressDuration < MAX_CLICK_DURATION) {
		                	Clickglass();
		                }
		                view.getBackground().clearColorFilter();
    	                view.invalidate();
		                break;
		            case MotionEvent.ACTION_MOVE:
		            	pressDuration = System.currentTimeMillis() - pressStartTime;
		                // Past 800 ms, every ACTION_MOVE event tints the button and buys one more
		                // plant. How many plants a hold buys therefore depends on how many move
		                // events arrive, and a finger held perfectly still buys none.
		                if(pressDuration > 4 * MAX_CLICK_DURATION) {
		                	view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
    	                	view.invalidate();
		                	Clickglass();
		                }
		                break;
		        }
		        // Consuming every event keeps the view from also treating the gesture as a normal
		        // click.
		        return true;
		    }
		});
		
		// Same tap and long-press logic as the glass button, buying prosthetic plants.
		MainLayout.findViewById(R.id.prosthetic).setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		        switch (motionEvent.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		            	pressStartTime = System.currentTimeMillis();
		                break;
		            case MotionEvent.ACTION_CANCEL:
		            	view.getBackground().clearColorFilter();
    	            	view.invalidate();
		                break;
		            case MotionEvent.ACTION_UP:

		                long pressDuration = System.currentTimeMillis() - pressStartTime;
		                if(pressDuration < MAX_CLICK_DURATION) {
		                	Clickprosthetic();
		                }
		                view.getBackground().clearColorFilter();
    	                view.invalidate();
		                break;
		            case MotionEvent.ACTION_MOVE:
		            	pressDuration = System.currentTimeMillis() - pressStartTime;
		                if(pressDuration > 4 * MAX_CLICK_DURATION) {
		                	view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
    	                	view.invalidate();
		                	Clickprosthetic();
		                }
		                break;
		        }
		        return true;
		    }
		});
		
		// Same logic, buying medicines plants.
		MainLayout.findViewById(R.id.medicines).setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		        switch (motionEvent.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		            	pressStartTime = System.currentTimeMillis();
		                break;
		            case MotionEvent.ACTION_CANCEL:
		            	view.getBackground().clearColorFilter();
    	            	view.invalidate();
		                break;
		            case MotionEvent.ACTION_UP:

		                long pressDuration = System.currentTimeMillis() - pressStartTime;
		                if(pressDuration < MAX_CLICK_DURATION) {
		                	Clickmedicines();
		                }
		                view.getBackground().clearColorFilter();
    	                view.invalidate();
		                break;
		            case MotionEvent.ACTION_MOVE:
		            	pressDuration = System.currentTimeMillis() - pressStartTime;
		                if(pressDuration > 4 * MAX_CLICK_DURATION) {
		                	view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
    	                	view.invalidate();
		                	Clickmedicines();
		                }
		                break;
		        }
		        return true;
		    }
		});
		
		// Same logic, buying vitamin plants.
		MainLayout.findViewById(R.id.vitamin).setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		        switch (motionEvent.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		            	pressStartTime = System.currentTimeMillis();
		                break;
		            case MotionEvent.ACTION_CANCEL:
		            	view.getBackground().clearColorFilter();
    	            	view.invalidate();
		                break;
		            case MotionEvent.ACTION_UP:

		                long pressDuration = System.currentTimeMillis() - pressStartTime;
		                if(pressDuration < MAX_CLICK_DURATION) {
		                	Clickvitamin();
		                }
		                view.getBackground().clearColorFilter();
    	                view.invalidate();
		                break;
		            case MotionEvent.ACTION_MOVE:
		            	pressDuration = System.currentTimeMillis() - pressStartTime;
		                if(pressDuration > 4 * MAX_CLICK_DURATION) {
		                	view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
    	                	view.invalidate();
		                	Clickvitamin();
		                }
		                break;
		        }
		        return true;
		    }
		});
		
		// Same logic, buying equipment plants.
		MainLayout.findViewById(R.id.equipment).setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		        switch (motionEvent.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		            	pressStartTime = System.currentTimeMillis();
		                break;
		            case MotionEvent.ACTION_CANCEL:
		            	view.getBackground().clearColorFilter();
    	            	view.invalidate();
		                break;
		            case MotionEvent.ACTION_UP:

		                long pressDuration = System.currentTimeMillis() - pressStartTime;
		                if(pressDuration < MAX_CLICK_DURATION) {
		                	Clickequipment();
		                }
		                view.getBackground().clearColorFilter();
    	                view.invalidate();
		                break;
		            case MotionEvent.ACTION_MOVE:
		            	pressDuration = System.currentTimeMillis() - pressStartTime;
		                if(pressDuration > 4 * MAX_CLICK_DURATION) {
		                	view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
    	                	view.invalidate();
		                	Clickequipment();
		                }
		                break;
		        }
		        return true;
		    }
		});
	}
	
	/**
	 * Queues one glass plant if the money left after paying stays above zero. With exactly the
	 * price in hand (2000 − 2000 = 0) the purchase is refused and the dialog shows instead.
	 */
	private void Clickglass() {
		if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_glass))).compareTo(BigDecimal.ZERO)>0) {
			Log.e(TAG, "glass");
	        // Only the first plant of an idle queue stamps the start date. Later purchases keep
	        // the original stamp, because the remaining days are cumulative.
	        if (m_TIME_BULDING_glass==0) {
	        	m_TIME_START_glass = m_Economy.m_DAY + "." + (m_Economy.m_MONTH + 1) + "." + m_Economy.m_YEAR;
	        }
	        Log.e(TAG, "m_TIME_START_glass = " + m_TIME_START_glass);
	        m_BULDING_glass++;
	        // Build days stack. Three taps on an idle queue give 3 plants and 3 × 104 = 312 days.
	        m_TIME_BULDING_glass = m_TIME_BULDING_glass + m_TIME_glass;
	        m_BULDING_glass_TV.setText(" " + m_BULDING_glass + " (" + m_TIME_BULDING_glass + " " + m_Context.getResources().getString(R.string.day2) +")");
	        // The deducted amount is the same constant checked above, so the balance never reaches
	        // zero through this path.
	        m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_glass)));
	        Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
		} else if(myAlertDialog==null || !myAlertDialog.isShowing()){
			AlertDialog.Builder myDialogBuilder = new AlertDialog.Builder(m_Context);
			// set the message to display
			myDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
			myAlertDialog = myDialogBuilder.create();
			myAlertDialog.show();
		}
	}
	
	/**
	 * Same purchase flow as Clickglass with the prosthetic price 230000 and 1966 build days.
	 */
	private void Clickprosthetic() {
		if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_prosthetic))).compareTo(BigDecimal.ZERO)>0) {
			Log.e(TAG, "prosthetic");
	        if (m_TIME_BULDING_prosthetic==0) {
	        	m_TIME_START_prosthetic = m_Economy.m_DAY + "." + (m_Economy.m_MONTH + 1) + "." + m_Economy.m_YEAR;
	        }
	        Log.e(TAG, "m_TIME_START_prosthetic = " + m_TIME_START_prosthetic);
	        m_BULDING_prosthetic++;
	        m_TIME_BULDING_prosthetic = m_TIME_BULDING_prosthetic + m_TIME_prosthetic;
	        m_BULDING_prosthetic_TV.setText(" " + m_BULDING_prosthetic + " (" + m_TIME_BULDING_prosthetic + " " + m_Context.getResources().getString(R.string.day2) +")");
	        m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_prosthetic)));
	        Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
		} else if(myAlertDialog==null || !myAlertDialog.isShowing()){
			AlertDialog.Builder myDialogBuilder = new AlertDialog.Builder(m_Context);
			// set the message to display
			myDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
			myAlertDialog = myDialogBuilder.create();
			myAlertDialog.show();
		}
		
	}
	
	/**
	 * Same purchase flow with the medicines price and build time.
	 */
	private void Clickmedicines() {
		if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_medicines))).compareTo(BigDecimal.ZERO)>0) { 
			Log.e(TAG, "medicines");
	        if (m_TIME_BULDING_medicines==0) {
	        	m_TIME_START_medicines = +m_Economy.m_DAY + "." + (m_Economy.m_MONTH + 1) + "." + m_Economy.m_YEAR;
	        }
	        Log.e(TAG, "m_TIME_START_medicines = " + m_TIME_START_medicines);
	        m_BULDING_medicines++;
	        m_TIME_BULDING_medicines = m_TIME_BULDING_medicines + m_TIME_medicines;
	        m_BULDING_medicines_TV.setText(" " + m_BULDING_medicines + " (" + m_TIME_BULDING_medicines + " " + m_Context.getResources().getString(R.string.day2) +")");
	        m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_medicines)));
	        Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
		} else if(myAlertDialog==null || !myAlertDialog.isShowing()){
			AlertDialog.Builder myDialogBuilder = new AlertDialog.Builder(m_Context);
			// set the message to display
			myDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
			myAlertDialog = myDialogBuilder.create();
			myAlertDialog.show();
		}
	}
	
	/**
	 * Same purchase flow with the vitamin price and build time.
	 */
	private void Clickvitamin() {
		if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_vitamin))).compareTo(BigDecimal.ZERO)>0) {
			Log.e(TAG, "vitamin");
	        if (m_TIME_BULDING_vitamin==0) {
	        	m_TIME_START_vitamin = m_Economy.m_DAY + "." + (m_Economy.m_MONTH + 1) + "." + m_Economy.m_YEAR;
	        }
	        Log.e(TAG, "m_TIME_START_vitamin = " + m_TIME_START_vitamin);
	        m_BULDING_vitamin++;
	        m_TIME_BULDING_vitamin = m_TIME_BULDING_vitamin + m_TIME_vitamin;
	        m_BULDING_vitamin_TV.setText(" " + m_BULDING_vitamin + " (" + m_TIME_BULDING_vitamin + " " + m_Context.getResources().getString(R.string.day2) +")");
	        m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_vitamin)));
	        Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
		} else if(myAlertDialog==null || !myAlertDialog.isShowing()){
			AlertDialog.Builder myDialogBuilder = new AlertDialog.Builder(m_Context);
			// set the message to display
			myDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
			myAlertDialog = myDialogBuilder.create();
			myAlertDialog.show();
		}
	}
	
	/**
	 * Same purchase flow with the equipment price and build time.
	 */
	private void Clickequipment() {
		if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_equipment))).compareTo(BigDecimal.ZERO)>0) {
			Log.e(TAG, "equipment");
	        if (m_TIME_BULDING_equipment==0) {
	        	m_TIME_START_equipment = m_Economy.m_DAY + "." + (m_Economy.m_MONTH + 1) + "." + m_Economy.m_YEAR;
	        }
	        Log.e(TAG, "m_TIME_START_equipment = " + m_TIME_START_equipment);
	        m_BULDING_equipment++;
	        m_TIME_BULDING_equipment = m_TIME_BULDING_equipment + m_TIME_equipment;
	        m_BULDING_equipment_TV.setText(" " + m_BULDING_equipment + " (" + m_TIME_BULDING_equipment + " " + m_Context.getResources().getString(R.string.day2) +")");
	        m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_equipment)));
	        Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
		} else if(myAlertDialog==null || !myAlertDialog.isShowing()){
			AlertDialog.Builder myDialogBuilder = new AlertDialog.Builder(m_Context);
			// set the message to display
			myDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
			myAlertDialog = myDialogBuilder.create();
			myAlertDialog.show();
		}
	}
	
	/**
	 * Advances every queue by one day per call and completes plants at fixed spacing. A plant
	 * finishes when the remaining days drop below (n − 1) × T, where n is the plants still queued.
	 * With n = 3 and T = 104 from 312 days, the first finishes on call 105, the second on call
	 * 209, and the last on call 313 via the else branch. Each completion adds that good's growth
	 * times the ideology coefficient to m_PLUSPLUS.
	 */
	public void UpdateDataBuilding() {
		if (status) {
			if (m_TIME_BULDING_glass>0) {
				m_TIME_BULDING_glass--;
				if (m_BULDING_glass*m_TIME_glass-m_TIME_glass>m_TIME_BULDING_glass) {
					m_AMOUNT_glass++;
					m_BULDING_glass--;
					m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_glass * m_IdeologyGetData.GetCurrentCoff());
				}
			} else {
				m_AMOUNT_glass = m_AMOUNT_glass + m_BULDING_glass;
				m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_glass * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_glass);
				m_TIME_START_glass = "";
				m_BULDING_glass = 0;
			}
			if (m_TIME_BULDING_prosthetic>0) {
				m_TIME_BULDING_prosthetic--;
				if (m_BULDING_prosthetic*m_TIME_prosthetic-m_TIME_prosthetic>m_TIME_BULDING_prosthetic) {
					m_AMOUNT_prosthetic++;
					m_BULDING_prosthetic--;
					m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_prosthetic * m_IdeologyGetData.GetCurrentCoff());
				}
			} else {
				m_AMOUNT_prosthetic = m_AMOUNT_prosthetic + m_BULDING_prosthetic;
				m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_prosthetic * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_prosthetic);
				m_TIME_START_prosthetic = "";
				m_BULDING_prosthetic = 0;
			}
			if (m_TIME_BULDING_medicines>0) {
				m_TIME_BULDING_medicines--;
				if (m_BULDING_medicines*m_TIME_medicines-m_TIME_medicines>m_TIME_BULDING_medicines) {
					m_AMOUNT_medicines++;
					m_BULDING_medicines--;
					m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_medicines * m_IdeologyGetData.GetCurrentCoff());
				}
			} else {
				m_AMOUNT_medicines = m_AMOUNT_medicines + m_BULDING_medicines;
				m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_medicines * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_medicines);
				m_TIME_START_medicines = "";
				m_BULDING_medicines = 0;
			}
			if (m_TIME_BULDING_vitamin>0) {
				m_TIME_BULDING_vitamin--;
				if (m_BULDING_vitamin*m_TIME_vitamin-m_TIME_vitamin>m_TIME_BULDING_vitamin) {
					m_AMOUNT_vitamin++;
					m_BULDING_vitamin--;
					m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_vitamin * m_IdeologyGetData.GetCurrentCoff());
				}
			} else {
				m_AMOUNT_vitamin = m_AMOUNT_vitamin + m_BULDING_vitamin;
				m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_vitamin * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_vitamin);
				m_TIME_START_vitamin = "";
				m_BULDING_vitamin = 0;
			}
			if (m_TIME_BULDING_equipment>0) {
				m_TIME_BULDING_equipment--;
				if (m_BULDING_equipment*m_TIME_equipment-m_TIME_equipment>m_TIME_BULDING_equipment) {
					m_AMOUNT_equipment++;
					m_BULDING_equipment--;
					m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_equipment * m_IdeologyGetData.GetCurrentCoff());
				}
			} else {
				m_AMOUNT_equipment = m_AMOUNT_equipment + m_BULDING_equipment;
				m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_equipment * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_equipment);
				m_TIME_START_equipment = "";
				m_BULDING_equipment = 0;
			}
		}
	}
	
	
	/**
	 * Rewrites the queue and amount labels, then reloads the research level and recomputes the
	 * totals, so a research change shows on the next call. getTrade is not called here, so trade
	 * values stay as loaded at construction.
	 */
	public void UpdateDataText() {
		if (status) {
			m_BULDING_glass_TV.setText(" " + m_BULDING_glass + " (" + m_TIME_BULDING_glass + " " + m_Context.getResources().getString(R.string.day2) +")");
			m_AMOUNT_glass_TV.setText(" " + m_AMOUNT_glass);
			m_BULDING_prosthetic_TV.setText(" " + m_BULDING_prosthetic + " (" + m_TIME_BULDING_prosthetic + " " + m_Context.getResources().getString(R.string.day2) +")");
			m_AMOUNT_prosthetic_TV.setText(" " + m_AMOUNT_prosthetic);
			m_BULDING_medicines_TV.setText(" " + m_BULDING_medicines + " (" + m_TIME_BULDING_medicines + " " + m_Context.getResources().getString(R.string.day2) +")");
			m_AMOUNT_medicines_TV.setText(" " + m_AMOUNT_medicines);
			m_BULDING_vitamin_TV.setText(" " + m_BULDING_vitamin + " (" + m_TIME_BULDING_vitamin + " " + m_Context.getResources().getString(R.string.day2) +")");
			m_AMOUNT_vitamin_TV.setText(" " + m_AMOUNT_vitamin);
			m_BULDING_equipment_TV.setText(" " + m_BULDING_equipment + " (" + m_TIME_BULDING_equipment + " " + m_Context.getResources().getString(R.string.day2) +")");
			m_AMOUNT_equipment_TV.setText(" " + m_AMOUNT_equipment);
			GetScienceResearche();
			getData();
			SetDataToTextView();
		}
	}
	
	/**
	 * Reads levelmedicalindustry from the first sciencesecond row. It is stored first as the raw
	 * level, then turned into the multiplier, e.g. level 2 gives 1.4. If there is no row, the
	 * previous value (1 at start) is kept.
	 */
	private void GetScienceResearche() {
		DBHelper m_DBHelper = DBHelper.getInstance(m_Context);
		SQLiteDatabase m_db = m_DBHelper.getWritableDatabase();
		Cursor c_sciencesecond = m_db.query("sciencesecond", null, null, null, null, null, null);
		if (c_sciencesecond!=null && c_sciencesecond.getCount() > 0) {
			 if (c_sciencesecond.moveToFirst()) {
				 m_LEVEL_medicalindustry = c_sciencesecond.getInt(c_sciencesecond.getColumnIndex("levelmedicalindustry"));
				 m_LEVEL_medicalindustry = m_LEVEL_medicalindustry * 0.2f + 1.f;
			}
		}
		if (c_sciencesecond!=null) c_sciencesecond.close();
	}
	
	/**
	 * Recomputes every total from scratch on each call. Produced is plants × rate per plant ×
	 * research multiplier. Consumed is the population share of a fixed base amount plus the trade
	 * value. The growth rates are also reset to their fixed values each time.
	 */
	private void getData() {
		m_PLUSPLUS_glass 		= 2.0f;
		m_PLUSPLUS_prosthetic	= 315.0f;
		m_PLUSPLUS_medicines 	= 16.0f;
		m_PLUSPLUS_vitamin		= 109.0f;
		m_PLUSPLUS_equipment	= 205.0f;
		// Population comes from whichever of Economy or Trade this instance was built with.
		BigDecimal m_POPULATION = m_Economy != null ? m_Economy.m_POPULATION : m_Trade.m_POPULATION;
		// consumption is scaled per head of a base population of 196075347
		m_Proizvedeno_glass = new BigDecimal(String.valueOf(m_AMOUNT_glass));
		// At level 1 the default 3450 glass plants give about 3450 × 666.67 ≈ 2,300,000, equal to
		// the glass base amount used below. Float.toString turns a multiplier like 1.6f into
		// "1.6", so the BigDecimal holds 1.6 rather than the float's binary expansion.
		m_Proizvedeno_glass = m_Proizvedeno_glass.multiply(new BigDecimal("666.66666666666666666666666666667"));
		m_Proizvedeno_glass = m_Proizvedeno_glass.multiply(new BigDecimal(Float.toString(m_LEVEL_medicalindustry)));
		m_Potrebleno_glass = m_POPULATION.multiply(new BigDecimal("2300000"));
		// The int argument of divide is a rounding mode (4 is ROUND_HALF_UP), not a scale. The
		// quotient keeps the scale of the dividend, so a whole-number population yields a
		// whole-number share. When the population equals the divisor, the result is exactly
		// 2300000.
		m_Potrebleno_glass = m_Potrebleno_glass.divide(new BigDecimal("196075347"), 4);
		m_Potrebleno_glass = m_Potrebleno_glass.add(m_Trade_glass);
		
		m_Proizvedeno_prosthetic = new BigDecimal(String.valueOf(m_AMOUNT_prosthetic));
		m_Proizvedeno_prosthetic = m_Proizvedeno_prosthetic.multiply(new BigDecimal("58.23"));
		m_Proizvedeno_prosthetic = m_Proizvedeno_prosthetic.multiply(new BigDecimal(Float.toString(m_LEVEL_medicalindustry)));
		m_Potrebleno_prosthetic = m_POPULATION.multiply(new BigDecimal("67"));
		m_Potrebleno_prosthetic = m_Potrebleno_prosthetic.divide(new BigDecimal("196075347"), 4);
		m_Potrebleno_prosthetic = m_Potrebleno_prosthetic.add(m_Trade_prosthetic);
		
		m_Proizvedeno_medicines = new BigDecimal(String.valueOf(m_AMOUNT_medicines));
		m_Proizvedeno_medicines = m_Proizvedeno_medicines.multiply(new BigDecimal("4000"));
		m_Proizvedeno_medicines = m_Proizvedeno_medicines.multiply(new BigDecimal(Float.toString(m_LEVEL_medicalindustry)));
		m_Potrebleno_medicines = m_POPULATION.multiply(new BigDecimal("210"));
		m_Potrebleno_medicines = m_Potrebleno_medicines.divide(new BigDecimal("196075347"), 4);
		m_Potrebleno_medicines = m_Potrebleno_medicines.add(m_Trade_medicines);
		
		m_Proizvedeno_vitamin = new BigDecimal(String.valueOf(m_AMOUNT_vitamin));
		m_Proizvedeno_vitamin = m_Proizvedeno_vitamin.multiply(new BigDecimal("266.66666666666666666666666666667"));
		m_Proizvedeno_vitamin = m_Proizvedeno_vitamin.multiply(new BigDecimal(Float.toString(m_LEVEL_medicalindustry)));
		m_Potrebleno_vitamin = m_POPULATION.multiply(new BigDecimal("80000"));
		m_Potrebleno_vitamin = m_Potrebleno_vitamin.divide(new BigDecimal("196075347"), 4);
		m_Potrebleno_vitamin = m_Potrebleno_vitamin.add(m_Trade_vitamin);
		
		m_Proizvedeno_equipment = new BigDecimal(String.valueOf(m_AMOUNT_equipment));
		m_Proizvedeno_equipment = m_Proizvedeno_equipment.multiply(new BigDecimal("37.5"));
		m_Proizvedeno_equipment = m_Proizvedeno_equipment.multiply(new BigDecimal(Float.toString(m_LEVEL_medicalindustry)));
		m_Potrebleno_equipment = m_POPULATION.multiply(new BigDecimal("15000"));
		m_Potrebleno_equipment = m_Potrebleno_equipment.divide(new BigDecimal("196075347"), 4);
		m_Potrebleno_equipment = m_Potrebleno_equipment.add(m_Trade_equipment);
	}
	
	/**
	 * Writes the produced and consumed totals into their labels. "#,###" drops decimals with
	 * DecimalFormat's default half-even rounding, so 2299999.9999 shows as "2,300,000".
	 */
	private void SetDataToTextView() {
		 // цирф.-разделители разрядов
        DecimalFormat myFormatter = new DecimalFormat("#,###");
        
        String tempString = m_Context.getResources().getString(R.string.medicalproduction1) + myFormatter.format(m_Proizvedeno_glass) +
        		" " + m_Context.getResources().getString(R.string.amount3);
		m_Proizvedeno_glass_TV.setText(tempString);
		tempString = m_Context.getResources().getString(R.string.consumed) + myFormatter.format(m_Potrebleno_glass) +
				" " + m_Context.getResources().getString(R.string.amount3);
		m_Potrebleno_glass_TV.setText(tempString);
		
		tempString = m_Context.getResources().getString(R.string.medicalproduction2) + myFormatter.format(m_Proizvedeno_prosthetic) +
        		" " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_prosthetic_TV.setText(tempString);
        tempString = m_Context.getResources().getString(R.string.consumed) + myFormatter.format(m_Potrebleno_prosthetic) +
				" " + m_Context.getResources().getString(R.string.amount3);
		m_Potrebleno_prosthetic_TV.setText(tempString);
		
		tempString = m_Context.getResources().getString(R.string.medicalproduction3) + myFormatter.format(m_Proizvedeno_medicines) +
        		" " + m_Context.getResources().getString(R.string.amount3);
		m_Proizvedeno_medicines_TV.setText(tempString);
		tempString = m_Context.getResources().getString(R.string.consumed) + myFormatter.format(m_Potrebleno_medicines) +
				" " + m_Context.getResources().getString(R.string.amount3);
		m_Potrebleno_medicines_TV.setText(tempString);
		
		tempString = m_Context.getResources().getString(R.string.medicalproduction4) + myFormatter.format(m_Proizvedeno_vitamin) +
        		" " + m_Context.getResources().getString(R.string.amount3);
		m_Proizvedeno_vitamin_TV.setText(tempString);
		tempString = m_Context.getResources().getString(R.string.consumed) + myFormatter.format(m_Potrebleno_vitamin) +
				" " + m_Context.getResources().getString(R.string.amount3);
		m_Potrebleno_vitamin_TV.setText(tempString);
		
		tempString = m_Context.getResources().getString(R.string.medicalproduction5) + myFormatter.format(m_Proizvedeno_equipment) +
        		" " + m_Context.getResources().getString(R.string.amount3);
		m_Proizvedeno_equipment_TV.setText(tempString);
		tempString = m_Context.getResources().getString(R.string.consumed) + myFormatter.format(m_Potrebleno_equipment) +
				" " + m_Context.getResources().getString(R.string.amount3);
		m_Potrebleno_equipment_TV.setText(tempString);
	}

	// DATA FROM BD
		private void getDataFromBD() {
			// Loads the saved row, or creates it on first launch. For each good with a start date,
			// it then subtracts the days elapsed since that date and credits plants that completed
			// meanwhile. These changes stay in memory until the next SaveDataToBD.
			DBHelper m_DBHelper = DBHelper.getInstance(m_Context);
			SQLiteDatabase m_db = m_DBHelper.getWritableDatabase();
			
			// DATA GET
			Cursor c_medicalindustry = m_db.query("medicalindustry", null, null, null, null, null, null);
			if (c_medicalindustry!=null && c_medicalindustry.getCount() > 0) {
				 Log.e(TAG,"CURSOR");
				 // Only the first row is read; SaveDataToBD always updates id 1.
				 if (c_medicalindustry.moveToFirst()) {
					 m_AMOUNT_glass			= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("amountglass"));
					 m_AMOUNT_prosthetic	= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("amountprosthetic"));
					 m_AMOUNT_medicines		= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("amountmedicines"));
					 m_AMOUNT_vitamin		= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("amountvitamin"));
					 m_AMOUNT_equipment		= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("amountequipment"));
					 
					 m_BULDING_glass		= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("buildingglass"));
					 m_BULDING_prosthetic	= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("buildingprosthetic"));
					 m_BULDING_medicines	= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("buildingmedicines"));
					 m_BULDING_vitamin		= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("buildingvitamin"));
					 m_BULDING_equipment	= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("buildingequipment"));
					 
					 m_TIME_START_glass		= c_medicalindustry.getString(c_medicalindustry.getColumnIndex("timeglass"));
					 m_TIME_START_prosthetic= c_medicalindustry.getString(c_medicalindustry.getColumnIndex("timeprosthetic"));
					 m_TIME_START_medicines	= c_medicalindustry.getString(c_medicalindustry.getColumnIndex("timemedicines"));
					 m_TIME_START_vitamin	= c_medicalindustry.getString(c_medicalindustry.getColumnIndex("timevitamin"));
					 m_TIME_START_equipment	= c_medicalindustry.getString(c_medicalindustry.getColumnIndex("timeequipment"));
					 
					 m_TIME_BULDING_glass	= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("timebuildingglass"));
					 m_TIME_BULDING_prosthetic	= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("timebuildingprosthetic"));
					 m_TIME_BULDING_medicines	= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("timebuildingmedicines"));
					 m_TIME_BULDING_vitamin	= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("timebuildingvitamin"));
					 m_TIME_BULDING_equipment	= c_medicalindustry.getInt(c_medicalindustry.getColumnIndex("timebuildingequipment"));
					 
					 // Catch-up. Suppose n = 3, T = 104, 312 days were saved and 150 days have
					 // passed. That leaves 162 days, and (312 − 162) / 104 = 1 in integer
					 // division, so one plant is credited and n becomes 2. A result below 0 is
					 // clamped to 0, and then, as with an exact 0, the remaining plants are left
					 // for UpdateDataBuilding's idle branch to credit on its first call.
					 if (!m_TIME_START_glass.equals("")) {
			        		m_TIME_BULDING_glass = m_TIME_BULDING_glass - getAmountDay(m_TIME_START_glass);
			        		if (m_TIME_BULDING_glass<0) {
			        			m_TIME_BULDING_glass = 0;
			        		} else if (m_TIME_BULDING_glass>0) {
			        			int tempamount = (((m_BULDING_glass*m_TIME_glass)-m_TIME_BULDING_glass)/m_TIME_glass);
			        			m_AMOUNT_glass = m_AMOUNT_glass + tempamount;
			        			// Growth is only added with an Economy present. This check also
			        			// keeps the Trade-built instance from calling m_IdeologyGetData,
			        			// which only the UI constructor creates.
			        			if (tempamount>0 && m_Economy != null) m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_glass * m_IdeologyGetData.GetCurrentCoff() * tempamount);
			        			m_BULDING_glass = m_BULDING_glass - tempamount;
			        		}
					 }
					 
					 if (!m_TIME_START_prosthetic.equals("")) {
			        		m_TIME_BULDING_prosthetic = m_TIME_BULDING_prosthetic - getAmountDay(m_TIME_START_prosthetic);
			        		if (m_TIME_BULDING_prosthetic<0) {
			        			m_TIME_BULDING_prosthetic = 0;
			        		} else if (m_TIME_BULDING_prosthetic>0) {
			        			int tempamount = (((m_BULDING_prosthetic*m_TIME_prosthetic)-m_TIME_BULDING_prosthetic)/m_TIME_prosthetic);
			        			m_AMOUNT_prosthetic = m_AMOUNT_prosthetic + tempamount;
			        			if (tempamount>0 && m_Economy != null) m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_prosthetic * m_IdeologyGetData.GetCurrentCoff() * tempamount);
			        			m_BULDING_prosthetic = m_BULDING_prosthetic - tempamount;
			        		}
					 }
					 
					 if (!m_TIME_START_medicines.equals("")) {
			        		m_TIME_BULDING_medicines = m_TIME_BULDING_medicines - getAmountDay(m_TIME_START_medicines);
			        		if (m_TIME_BULDING_medicines<0) {
			        			m_TIME_BULDING_medicines = 0;
			        		} else if (m_TIME_BULDING_medicines>0) {
			        			int tempamount = (((m_BULDING_medicines*m_TIME_medicines)-m_TIME_BULDING_medicines)/m_TIME_medicines);
			        			m_AMOUNT_medicines = m_AMOUNT_medicines + tempamount;
			        			if (tempamount>0 && m_Economy != null) m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_medicines * m_IdeologyGetData.GetCurrentCoff() * tempamount);
			        			m_BULDING_medicines = m_BULDING_medicines - tempamount;
			        		}
					 }
					 
					 if (!m_TIME_START_vitamin.equals("")) {
			        		m_TIME_BULDING_vitamin = m_TIME_BULDING_vitamin - getAmountDay(m_TIME_START_vitamin);
			        		if (m_TIME_BULDING_vitamin<0) {
			        			m_TIME_BULDING_vitamin = 0;
			        		} else if (m_TIME_BULDING_vitamin>0) {
			        			int tempamount = (((m_BULDING_vitamin*m_TIME_vitamin)-m_TIME_BULDING_vitamin)/m_TIME_vitamin);
			        			m_AMOUNT_vitamin = m_AMOUNT_vitamin + tempamount;
			        			if (tempamount>0 && m_Economy != null) m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_vitamin * m_IdeologyGetData.GetCurrentCoff() * tempamount);
			        			m_BULDING_vitamin = m_BULDING_vitamin - tempamount;
			        		}
					 }
					 
					 if (!m_TIME_START_equipment.equals("")) {
			        		m_TIME_BULDING_equipment = m_TIME_BULDING_equipment - getAmountDay(m_TIME_START_equipment);
			        		if (m_TIME_BULDING_equipment<0) {
			        			m_TIME_BULDING_equipment = 0;
			        		} else if (m_TIME_BULDING_equipment>0) {
			        			int tempamount = (((m_BULDING_equipment*m_TIME_equipment)-m_TIME_BULDING_equipment)/m_TIME_equipment);
			        			m_AMOUNT_equipment = m_AMOUNT_equipment + tempamount;
			        			if (tempamount>0 && m_Economy != null) m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_equipment * m_IdeologyGetData.GetCurrentCoff() * tempamount);
			        			m_BULDING_equipment = m_BULDING_equipment - tempamount;
			        		}
					 }
				 }
			} else {
				// это первый запуск, надо создать строки в базе
				m_FirstLaunch = true;
				// On first launch m_FirstLaunch is set, so this inserts the default counts as the
				// table's first row.
				SaveDataToBD();
			}
			// Closed in both branches, including the first-launch path that never reads from it.
			if (c_medicalindustry!=null) c_medicalindustry.close();
		}
		
		// SAVE DATA
		public void SaveDataToBD() {
			// Persists every counter to the single row. Each active queue has its start date
			// restamped to today, because the saved remaining days already account for time up to
			// now. The next getDataFromBD then subtracts only the days since this save.
			int month = m_Economy != null ? m_Economy.m_MONTH + 1 : m_Trade.m_MONTH + 1;
			int day = m_Economy != null ? m_Economy.m_DAY : m_Trade.m_DAY;
			int year = m_Economy != null ? m_Economy.m_YEAR : m_Trade.m_YEAR;
			// A queue with 0 remaining days keeps its stored date; after UpdateDataBuilding's idle
			// branch that is the empty string.
			if (m_TIME_BULDING_glass!=0) 		m_TIME_START_glass 		= day + "." + month + "." + year;
			if (m_TIME_BULDING_prosthetic!=0) 	m_TIME_START_prosthetic = day + "." + month + "." + year;
			if (m_TIME_BULDING_medicines!=0) 	m_TIME_START_medicines 	= day + "." + month + "." + year;
			if (m_TIME_BULDING_vitamin!=0) 		m_TIME_START_vitamin 	= day + "." + month + "." + year;
			if (m_TIME_BULDING_equipment!=0) 	m_TIME_START_equipment 	= day + "." + month + "." + year;
			
			DBHelper m_DBHelper = DBHelper.getInstance(m_Context);
			SQLiteDatabase m_db = m_DBHelper.getWritableDatabase();
			// START SAVE DATA TO BD
			m_db.beginTransaction();
		    try {
		    	ContentValues values = new ContentValues();
				values.put("amountglass", m_AMOUNT_glass);
				values.put("amountprosthetic", m_AMOUNT_prosthetic);
				values.put("amountmedicines", m_AMOUNT_medicines);
				values.put("amountvitamin", m_AMOUNT_vitamin);
				values.put("amountequipment", m_AMOUNT_equipment);
				
				values.put("buildingglass", m_BULDING_glass);
				values.put("buildingprosthetic", m_BULDING_prosthetic);
				values.put("buildingmedicines", m_BULDING_medicines);
				values.put("buildingvitamin", m_BULDING_vitamin);
				values.put("buildingequipment", m_BULDING_equipment);
				
				values.put("timeglass", m_TIME_START_glass);
				values.put("timeprosthetic", m_TIME_START_prosthetic);
				values.put("timemedicines", m_TIME_START_medicines);
				values.put("timevitamin", m_TIME_START_vitamin);
				values.put("timeequipment", m_TIME_START_equipment);
				
				values.put("timebuildingglass", m_TIME_BULDING_glass);
				values.put("timebuildingprosthetic", m_TIME_BULDING_prosthetic);
				values.put("timebuildingmedicines", m_TIME_BULDING_medicines);
				values.put("timebuildingvitamin", m_TIME_BULDING_vitamin);
				values.put("timebuildingequipment", m_TIME_BULDING_equipment);
				
				// Insert happens once, right after an empty table was found; afterwards the row is
				// always updated by id 1.
				if (m_FirstLaunch) {
					m_db.insert("medicalindustry", null, values);
					m_FirstLaunch = false;
				} else {
					m_db.update("medicalindustry", values, "id = 1", null);
				}
				m_db.setTransactionSuccessful();
		    } finally {
		    	// Runs even if a put or write throws. Without setTransactionSuccessful having run,
		    	// the transaction is rolled back.
		    	m_db.endTransaction();
		    }
		    // END SAVE DATA TO BD
		}
		
		
		// approximate day difference using 365-day years and 30-day months
		private int getAmountDay(String string_time) {
			// Parses a "day.month.year" stamp and returns the days from it to the current game
			// date. A string without exactly three parts yields 0, and a non-numeric part makes
			// Integer.parseInt throw.
			int tempamount = 0;
			String[] temp = string_time.split("\\.");
			if (temp.length==3) {
				int mDay = Integer.parseInt(temp[0]);
				int mMonth = Integer.parseInt(temp[1]);
				int mYear = Integer.parseInt(temp[2]);
				// The month is made 1-based here to match how stamps are written.
				int monthnow = m_Economy == null ? m_Trade.m_MONTH + 1 : m_Economy.m_MONTH + 1;
				int daynow = m_Economy == null ? m_Trade.m_DAY : m_Economy.m_DAY;
				int yearnow = m_Economy == null ? m_Trade.m_YEAR : m_Economy.m_YEAR;
				
				
				// Example: starting on day 20 of month 5 and now day 10 of month 7 of the same
				// year gives 2 × 30 − 10 = 50. A current date earlier than the stamp gives a
				// negative count.
				tempamount = (yearnow-mYear)*365 + (monthnow-mMonth)*30 + (daynow-mDay);
			}
			return tempamount;
		}
}
