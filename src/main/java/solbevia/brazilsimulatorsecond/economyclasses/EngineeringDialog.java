/*
 * Tracks ten kinds of engineering buildings: how many exist, how many are queued for construction,
 * and how many days of construction remain. All of this is kept in one row of the
 * engineeringindustry table. The constructor loads that row, or inserts the defaults when the
 * table is empty, and then catches up on the days that passed since the last save.
 * UpdateDataBuilding advances construction one day per call. Each finished unit adds a per-kind
 * value, scaled by the ideology coefficient, to the m_PLUSPLUS of the first non-null owner object.
 * DialogInform reports what finished, and SaveDataToBD writes the state back, stamping the current
 * date on every kind still counting down.
 */
package solbevia.brazilsimulatorsecond.economyclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import solbevia.brazilsimulatorsecond.Army;
import solbevia.brazilsimulatorsecond.Culture;
import solbevia.brazilsimulatorsecond.DBHelper;
import solbevia.brazilsimulatorsecond.Ecology;
import solbevia.brazilsimulatorsecond.Education;
import solbevia.brazilsimulatorsecond.EmergencySituations;
import solbevia.brazilsimulatorsecond.Energetics;
import solbevia.brazilsimulatorsecond.Family;
import solbevia.brazilsimulatorsecond.ForeignAffairs;
import solbevia.brazilsimulatorsecond.Generalstaff;
import solbevia.brazilsimulatorsecond.Health;
import solbevia.brazilsimulatorsecond.Help;
import solbevia.brazilsimulatorsecond.Housing;
import solbevia.brazilsimulatorsecond.Ideology;
import solbevia.brazilsimulatorsecond.IdeologyGetData;
import solbevia.brazilsimulatorsecond.Infrastructure;
import solbevia.brazilsimulatorsecond.Justice;
import solbevia.brazilsimulatorsecond.MainActivity;
import solbevia.brazilsimulatorsecond.Map;
import solbevia.brazilsimulatorsecond.NationalBank;
import solbevia.brazilsimulatorsecond.Police;
import solbevia.brazilsimulatorsecond.PoliceOffice;
import solbevia.brazilsimulatorsecond.PoliceWeapon;
import solbevia.brazilsimulatorsecond.R;
import solbevia.brazilsimulatorsecond.Science;
import solbevia.brazilsimulatorsecond.SecurityService;
import solbevia.brazilsimulatorsecond.Shop;
import solbevia.brazilsimulatorsecond.Sport;
import solbevia.brazilsimulatorsecond.Taxes;
import solbevia.brazilsimulatorsecond.Trade;
import solbevia.brazilsimulatorsecond.Work;

public class EngineeringDialog
{
	private String TAG = "EngineeringDialog";
	
	private Context m_Context;
	
	private LinearLayout MainLayout;
	
	private int m_Day;
	private int m_Month;
	private int m_Year;
	
	/**
	 * Days one unit of each kind takes. Both UpdateDataBuilding and getDataFromBD finish a unit
	 * each time the remaining days fall past another multiple of this value.
	 */
	private final int m_TIME_instrplant = 832;
	private final int m_TIME_toolplant = 547;
	private final int m_TIME_carfactory = 1221;
	private final int m_TIME_busplant = 915;
	private final int m_TIME_motoplant = 285;
	
	/**
	 * Starting counts of finished units. These defaults are what gets inserted on first launch;
	 * otherwise getDataFromBD overwrites them.
	 */
	private int m_AMOUNT_instrplant = 22;
	private int m_AMOUNT_toolplant = 1;
	private int m_AMOUNT_carfactory = 3200;
	private int m_AMOUNT_busplant = 228;
	private int m_AMOUNT_motoplant = 40;
	/**
	 * Units queued but not yet finished. Each completion lowers this by one, or sets it to 0 when
	 * the rest of the queue finishes at once.
	 */
	private int m_BULDING_instrplant = 0;
	private int m_BULDING_toolplant = 0;
	private int m_BULDING_carfactory= 0;
	private int m_BULDING_busplant = 0;
	private int m_BULDING_motoplant = 0;
	/**
	 * Days left for the whole queue of that kind, not per unit. A value of 0 means no countdown is
	 * running.
	 */
	private int m_TIME_BULDING_instrplant = 0;
	private int m_TIME_BULDING_toolplant = 0;
	private int m_TIME_BULDING_carfactory = 0;
	private int m_TIME_BULDING_busplant = 0;
	private int m_TIME_BULDING_motoplant = 0;
	/**
	 * Date as day.month.year, stamped by SaveDataToBD while the countdown is non-zero. If empty,
	 * no catch-up is done on load. It is cleared when the queue finishes all at once.
	 */
	private String m_TIME_START_instrplant = "";
	private String m_TIME_START_toolplant = "";
	private String m_TIME_START_carfactory = "";
	private String m_TIME_START_busplant = "";
	private String m_TIME_START_motoplant = "";
	
	/**
	 * Per-unit build days for the second group of five kinds. They work the same way as the first
	 * group.
	 */
	private final int m_TIME_tractplant = 1097;
	private final int m_TIME_locoplant = 2692;
	private final int m_TIME_helicplant = 421;
	private final int m_TIME_aviaplant = 1760;
	private final int m_TIME_plantspace = 6218;

	private int m_AMOUNT_tractplant = 72;
	private int m_AMOUNT_locoplant = 0;
	private int m_AMOUNT_helicplant = 0;
	private int m_AMOUNT_aviaplant = 160;
	private int m_AMOUNT_plantspace = 0;
	private int m_BULDING_tractplant = 0;
	private int m_BULDING_locoplant = 0;
	private int m_BULDING_helicplant = 0;
	private int m_BULDING_aviaplant = 0;
	private int m_BULDING_plantspace = 0;
	private int m_TIME_BULDING_tractplant = 0;
	private int m_TIME_BULDING_locoplant = 0;
	private int m_TIME_BULDING_helicplant = 0;
	private int m_TIME_BULDING_aviaplant = 0;
	private int m_TIME_BULDING_plantspace = 0;
	private String m_TIME_START_tractplant = "";
	private String m_TIME_START_locoplant = "";
	private String m_TIME_START_helicplant = "";
	private String m_TIME_START_aviaplant = "";
	private String m_TIME_START_plantspace = ""; 
	
	private Army m_Army;
	private Culture m_Culture;
	private Ecology m_Ecology;
	private Education m_Education;
	private EmergencySituations m_EmergencySituations;
	private Energetics m_Energetics;
	private Family m_Family;
	private ForeignAffairs m_ForeignAffairs;
	private Generalstaff m_Generalstaff;
	private Health m_Health;
	private Help m_Help;
	private Housing m_Housing;
	private Ideology m_Ideology;
	private Infrastructure m_Infrastructure;
	private Justice m_Justice;
	private Map m_Map;
	private NationalBank m_NationalBank;
	private Police m_Police;
	private PoliceOffice m_PoliceOffice;
	private PoliceWeapon m_PoliceWeapon;
	private Science m_Science;
	private SecurityService m_SecurityService;
	private Shop m_Shop;
	private Sport m_Sport;
	private Taxes m_Taxes;
	private Trade m_Trade;
	private Work m_Work;
	private MainActivity m_MainActivity;
	
	private IdeologyGetData m_IdeologyGetData;
	
	/**
	 * Credit for each finished unit. It is multiplied by IdeologyGetData.GetCurrentCoff() and, for
	 * a batch, by the unit count before being added to the owner's m_PLUSPLUS.
	 */
	private float m_PLUSPLUS_instrplant = 48;
	private float m_PLUSPLUS_toolplant = 20;
	private float m_PLUSPLUS_carfactory = 201;
	private float m_PLUSPLUS_busplant = 64;
	private float m_PLUSPLUS_motoplant = 9;
	private float m_PLUSPLUS_tractplant = 92;
	private float m_PLUSPLUS_locoplant = 3638;
	private float m_PLUSPLUS_helicplant = 12;
	private float m_PLUSPLUS_aviaplant = 1027;
	private float m_PLUSPLUS_plantspace = 126027;
	
	/**
	 * AddDataToPlusPlus credits only the first non-null owner in its fixed order. Every reference
	 * and the date are assigned before getDataFromBD for two reasons: loading can credit an owner,
	 * and on an empty table it saves using m_Day, m_Month and m_Year.
	 */
	public EngineeringDialog(Context context, int day, int month, int year, MainActivity main, Army army, Culture culture, Ecology ecology,
	Education education, EmergencySituations emergencysituations, Energetics energetics, Family family, 
	ForeignAffairs foreignaffairs, Generalstaff generalstaff, Health health, Help help, Housing housing, Ideology ideology, 
	Infrastructure infrastructure, Justice justice, Map map, NationalBank nationalbank, Police police, PoliceOffice policeoffice, PoliceWeapon policeweapon, Science science, SecurityService securityservice,
	Shop shop, Sport sport, Taxes taxes, Trade trade, Work work)
	{
		this.m_Context = context;
		this.m_MainActivity = main;
		this.m_Army = army;
		this.m_Culture = culture;
		this.m_Ecology = ecology;
		this.m_Education = education;
		this.m_EmergencySituations = emergencysituations;
		this.m_Energetics = energetics;
		this.m_Family = family;
		this.m_ForeignAffairs = foreignaffairs;
		this.m_Generalstaff = generalstaff;
		this.m_Health = health;
		this.m_Help = help;
		this.m_Housing = housing;
		this.m_Ideology = ideology;
		this.m_Infrastructure = infrastructure;
		this.m_Justice = justice;
		this.m_Map = map;
		this.m_NationalBank = nationalbank;
		this.m_Police = police;
		this.m_PoliceOffice = policeoffice;
		this.m_PoliceWeapon = policeweapon;
		this.m_Science = science;
		this.m_SecurityService = securityservice;
		this.m_Shop = shop;
		this.m_Sport = sport;
		this.m_Taxes = taxes;
		this.m_Trade = trade;
		this.m_Work = work;
		this.m_Day = day;
		this.m_Month = month;
		this.m_Year = year;
		
		// Must exist before getDataFromBD, which asks it for the coefficient while catching up on
		// elapsed time.
		m_IdeologyGetData = new IdeologyGetData(context);
		
		getDataFromBD();
	}
	
	/**
	 * Set by getDataFromBD when the table has no row, so that the next SaveDataToBD inserts rather
	 * than updates. Field initializers run before the constructor body, so this false is applied
	 * first and the true set during loading is kept.
	 */
	private boolean m_FirstLaunch = false;
	
	/**
	 * Set whenever a kind finishes at least one unit, either during loading or in
	 * UpdateDataBuilding. DialogInform reads these flags and clears them.
	 */
	private boolean m_CHECK_instrplant = false;
	private boolean m_CHECK_toolplant = false;
	private boolean m_CHECK_carfactory = false;
	private boolean m_CHECK_busplant = false;
	private boolean m_CHECK_motoplant = false;
	
	private boolean m_CHECK_tractplant = false;
	private boolean m_CHECK_locoplant = false;
	private boolean m_CHECK_helicplant = false;
	private boolean m_CHECK_aviaplant = false;
	private boolean m_CHECK_plantspace = false;
	
	/**
	 * Created on the first DialogInform call and reused on later calls, together with MainLayout.
	 */
	private Dialog infoDialog = null;
	
	/**
	 * Shows a finished-building message. Each set flag overwrites the same TextView, so when
	 * several kinds finished together, only the last in this order is shown, and the space kind is
	 * checked last. All set flags are still cleared. If no flag is set, the text keeps whatever it
	 * held before.
	 */
	@SuppressLint("InflateParams")
	public void DialogInform()
	{   
		if(infoDialog == null)
		{
			infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogeconomybuild, null, false);
            
            Rect displayRectangle = new Rect();
            // m_Context must be an Activity; otherwise the cast throws ClassCastException.
            Window window = ((Activity)m_Context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            
            // Minimum width is half the visible window frame. For example, a frame 1080 pixels
            // wide gives 540.
            MainLayout.setMinimumWidth((int)((float)displayRectangle.width() * 0.5f));
		}
		
		TextView Result = (TextView)MainLayout.findViewById(R.id.textView375);
		
		if(m_CHECK_instrplant == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringinstr) + "\"");
			m_CHECK_instrplant = false;
		}
		
		if(m_CHECK_toolplant == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringtool) + "\"");
			m_CHECK_toolplant = false;
		}
		
		if(m_CHECK_carfactory == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringcar) + "\"");
			m_CHECK_carfactory = false;
		}
		
		if(m_CHECK_busplant == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringbus) + "\"");
			m_CHECK_busplant = false;
		}
		
		if(m_CHECK_motoplant == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringmoto) + "\"");
			m_CHECK_motoplant = false;
		}
		
		if(m_CHECK_tractplant == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringtract) + "\"");
			m_CHECK_tractplant = false;
		}
		
		if(m_CHECK_locoplant == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringloco) + "\"");
			m_CHECK_locoplant = false;
		}
		
		if(m_CHECK_helicplant == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringhelicopter) + "\"");
			m_CHECK_helicplant = false;
		}
		
		if(m_CHECK_aviaplant == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringavia) + "\"");
			m_CHECK_aviaplant = false;
		}
		
		if(m_CHECK_plantspace == true)
		{
			Result.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.engineeringspace) + "\"");
			m_CHECK_plantspace = false;
		}
		
		// Runs on every call, and after the first call it is always the same layout instance.
		infoDialog.setContentView(MainLayout);
		
		// Avoids showing a dialog on a window that is going away. The flags above are cleared even
		// when nothing is shown.
		if(!((Activity)m_Context).isFinishing())
		{
			infoDialog.show();
		}
	}
	
	/**
	 * Credits DATA to exactly one owner: the first non-null reference in this fixed order, from
	 * MainActivity through to Work. If every reference is null, the value is dropped. The float is
	 * widened to double before it is added.
	 */
	private void AddDataToPlusPlus(float DATA)
	{
		if(m_MainActivity != null)
		{
			m_MainActivity.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Army != null)
		{
			m_Army.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Culture != null)
		{
			m_Culture.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Ecology != null)
		{
			m_Ecology.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Education != null)
		{
			m_Education.m_PLUSPLUS += (double)DATA;
		}
		else if(m_EmergencySituations != null)
		{
			m_EmergencySituations.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Energetics != null)
		{
			m_Energetics.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Family != null)
		{
			m_Family.m_PLUSPLUS += (double)DATA;
		}
		else if(m_ForeignAffairs != null)
		{
			m_ForeignAffairs.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Generalstaff != null)
		{
			m_Generalstaff.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Health != null)
		{
			m_Health.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Help != null)
		{
			m_Help.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Housing != null)
		{
			m_Housing.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Ideology != null)
		{
			m_Ideology.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Infrastructure != null)
		{
			m_Infrastructure.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Justice != null)
		{
			m_Justice.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Map != null)
		{
			m_Map.m_PLUSPLUS += (double)DATA;
		}
		else if(m_NationalBank != null)
		{
			m_NationalBank.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Police != null)
		{
			m_Police.m_PLUSPLUS += (double)DATA;
		}
		else if(m_PoliceOffice != null)
		{
			m_PoliceOffice.m_PLUSPLUS += (double)DATA;
		}
		else if(m_PoliceWeapon != null)
		{
			m_PoliceWeapon.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Science != null)
		{
			m_Science.m_PLUSPLUS += (double)DATA;
		}
		else if(m_SecurityService != null)
		{
			m_SecurityService.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Shop != null)
		{
			m_Shop.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Sport != null)
		{
			m_Sport.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Taxes != null)
		{
			m_Taxes.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Trade != null)
		{
			m_Trade.m_PLUSPLUS += (double)DATA;
		}
		else if(m_Work != null)
		{
			m_Work.m_PLUSPLUS += (double)DATA;
		}
	}
	
	/**
	 * Advances every kind by one day. The caller's date is stored so that a later SaveDataToBD
	 * stamps it. Returns true if any kind finished a unit in this call, which is when DialogInform
	 * has something to show.
	 */
	public boolean UpdateDataBuilding(int day, int month, int year)
	{
		boolean finished = false;
		m_Day = day;
		m_Month = month;
		m_Year = year;
		
		// Counts down one day. A unit finishes once the remaining days drop below the days for one
		// fewer queued unit. Example: 2 queued at 832 days each from 1664. On the call that brings
		// it to 831, 832 > 831, so one unit finishes and 1 stays queued. The last unit's threshold
		// is 0, which the countdown never goes below, so the else branch finishes it on the call
		// after the countdown reaches 0.
		if(m_TIME_BULDING_instrplant > 0)
		{
			m_TIME_BULDING_instrplant--;
			
			if((m_BULDING_instrplant * m_TIME_instrplant) - m_TIME_instrplant > m_TIME_BULDING_instrplant)
			{
				m_AMOUNT_instrplant++;
				m_BULDING_instrplant--;
				
				AddDataToPlusPlus(m_PLUSPLUS_instrplant * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_instrplant = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_instrplant > 0)
		{
			// Reached when the countdown is 0 but units are still queued. Every one of them
			// finishes at once, the credit is multiplied by their count, and the start date is
			// cleared so that a reload does no catch-up.
			m_AMOUNT_instrplant += m_BULDING_instrplant;
			m_TIME_START_instrplant = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_instrplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_instrplant);
			
			m_BULDING_instrplant = 0;
			
			m_CHECK_instrplant = true;
			
			finished = true;
		}
		
		
		// Same step for tool units, at 547 days each. With 2 queued, the first finishes when the
		// countdown falls below 547.
		if(m_TIME_BULDING_toolplant > 0)
		{
			
			m_TIME_BULDING_toolplant--;
			
			if((m_BULDING_toolplant * m_TIME_toolplant) - m_TIME_toolplant > m_TIME_BULDING_toolplant)
			{
				m_AMOUNT_toolplant++;
				m_BULDING_toolplant--;
				
				AddDataToPlusPlus(m_PLUSPLUS_toolplant * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_toolplant = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_toolplant > 0)
		{
			m_AMOUNT_toolplant += m_BULDING_toolplant;
			m_TIME_START_toolplant = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_toolplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_toolplant);
			
			m_BULDING_toolplant = 0;
			
			m_CHECK_toolplant = true;
			
			finished = true;
		}
		
		
		// Car units take 1221 days each. With 3 queued from 3663, the first finishes below 2442
		// and the second below 1221, and the third waits for the else branch.
		if(m_TIME_BULDING_carfactory > 0)
		{
			m_TIME_BULDING_carfactory--;
			
			if((m_BULDING_carfactory * m_TIME_carfactory) - m_TIME_carfactory > m_TIME_BULDING_carfactory)
			{
				m_AMOUNT_carfactory++;
				m_BULDING_carfactory--;
				
				AddDataToPlusPlus(m_PLUSPLUS_carfactory * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_carfactory = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_carfactory > 0)
		{
			m_AMOUNT_carfactory += m_BULDING_carfactory;
			m_TIME_START_carfactory = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_carfactory * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_carfactory);
			
			m_BULDING_carfactory = 0;
			
			m_CHECK_carfactory = true;
			
			finished = true;
		}
		
		
		// Bus units, at 915 days each. The credit per unit is 64 times the coefficient.
		if(m_TIME_BULDING_busplant > 0)
		{
			m_TIME_BULDING_busplant--;
			
			if((m_BULDING_busplant * m_TIME_busplant) - m_TIME_busplant > m_TIME_BULDING_busplant)
			{
				m_AMOUNT_busplant++;
				m_BULDING_busplant--;
				
				AddDataToPlusPlus(m_PLUSPLUS_busplant * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_busplant = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_busplant > 0)
		{
			m_AMOUNT_busplant += m_BULDING_busplant;
			m_TIME_START_busplant = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_busplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_busplant);
			
			m_BULDING_busplant = 0;
			
			m_CHECK_busplant = true;
			
			finished = true;
		}
		
		// Motorcycle units, at 285 days each. This is the shortest cycle, so finishes come most
		// often here.
		if(m_TIME_BULDING_motoplant > 0)
		{
			m_TIME_BULDING_motoplant--;
			
			if((m_BULDING_motoplant * m_TIME_motoplant) - m_TIME_motoplant > m_TIME_BULDING_motoplant)
			{
				m_AMOUNT_motoplant++;
				m_BULDING_motoplant--;
				
				AddDataToPlusPlus(m_PLUSPLUS_motoplant * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_motoplant = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_motoplant > 0)
		{
			m_AMOUNT_motoplant += m_BULDING_motoplant;
			m_TIME_START_motoplant = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_motoplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_motoplant);
			
			m_BULDING_motoplant = 0;
			
			m_CHECK_motoplant = true;
			
			finished = true;
		}
		
		// Tractor units, at 1097 days each, follow the same threshold rule.
		if(m_TIME_BULDING_tractplant > 0)
		{
			m_TIME_BULDING_tractplant--;
			
			if((m_BULDING_tractplant * m_TIME_tractplant) - m_TIME_tractplant > m_TIME_BULDING_tractplant)
			{
				m_AMOUNT_tractplant++;
				m_BULDING_tractplant--;
				
				AddDataToPlusPlus(m_PLUSPLUS_tractplant * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_tractplant = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_tractplant > 0)
		{
			m_AMOUNT_tractplant += m_BULDING_tractplant;
			m_TIME_START_tractplant = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_tractplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_tractplant);
			
			m_BULDING_tractplant = 0;
			
			m_CHECK_tractplant = true;
			
			finished = true;
		}
		
		// Locomotive units, at 2692 days each. Their per-unit credit of 3638 is much larger than
		// the first group's.
		if(m_TIME_BULDING_locoplant > 0)
		{
			m_TIME_BULDING_locoplant--;
			
			if((m_BULDING_locoplant * m_TIME_locoplant) - m_TIME_locoplant > m_TIME_BULDING_locoplant)
			{
				m_AMOUNT_locoplant++;
				m_BULDING_locoplant--;
				
				AddDataToPlusPlus(m_PLUSPLUS_locoplant * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_locoplant = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_locoplant > 0)
		{
			m_AMOUNT_locoplant += m_BULDING_locoplant;
			m_TIME_START_locoplant = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_locoplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_locoplant);
			
			m_BULDING_locoplant = 0;
			
			m_CHECK_locoplant = true;
			
			finished = true;
		}
		
		// Helicopter units, at 421 days each.
		if(m_TIME_BULDING_helicplant > 0)
		{
			m_TIME_BULDING_helicplant--;
			
			if((m_BULDING_helicplant * m_TIME_helicplant) - m_TIME_helicplant > m_TIME_BULDING_helicplant)
			{
				m_AMOUNT_helicplant++;
				m_BULDING_helicplant--;
				
				AddDataToPlusPlus(m_PLUSPLUS_helicplant * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_helicplant = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_helicplant > 0)
		{
			m_AMOUNT_helicplant += m_BULDING_helicplant;
			m_TIME_START_helicplant = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_helicplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_helicplant);
			
			m_BULDING_helicplant = 0;
			
			m_CHECK_helicplant = true;
			
			finished = true;
		}
		
		// Aircraft units, at 1760 days each.
		if(m_TIME_BULDING_aviaplant > 0)
		{
			m_TIME_BULDING_aviaplant--;
			
			if((m_BULDING_aviaplant * m_TIME_aviaplant) - m_TIME_aviaplant > m_TIME_BULDING_aviaplant)
			{
				m_AMOUNT_aviaplant++;
				m_BULDING_aviaplant--;
				
				AddDataToPlusPlus(m_PLUSPLUS_aviaplant * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_aviaplant = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_aviaplant > 0)
		{
			m_AMOUNT_aviaplant += m_BULDING_aviaplant;
			m_TIME_START_aviaplant = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_aviaplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_aviaplant);
			
			m_BULDING_aviaplant = 0;
			
			m_CHECK_aviaplant = true;
			
			finished = true;
		}
		
		// Space units, at 6218 days each, carry the largest credit, 126027 times the coefficient
		// per unit.
		if(m_TIME_BULDING_plantspace > 0)
		{
			m_TIME_BULDING_plantspace--;
			
			if((m_BULDING_plantspace * m_TIME_plantspace) - m_TIME_plantspace > m_TIME_BULDING_plantspace)
			{
				m_AMOUNT_plantspace++;
				m_BULDING_plantspace--;
				
				AddDataToPlusPlus(m_PLUSPLUS_plantspace * m_IdeologyGetData.GetCurrentCoff());
				
				m_CHECK_plantspace = true;
				
				finished = true;
			}
		}
		else if(m_BULDING_plantspace > 0)
		{
			m_AMOUNT_plantspace += m_BULDING_plantspace;
			m_TIME_START_plantspace = "";
			
			AddDataToPlusPlus(m_PLUSPLUS_plantspace * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_plantspace);
			
			m_BULDING_plantspace = 0;
			
			m_CHECK_plantspace = true;
			
			finished = true;
		}
		
		// Several kinds can finish in one call; each sets its own flag, but only one message is
		// shown.
		return finished;
	}
	
	/**
	 * Loads the single row. If a row exists, each kind's countdown is reduced by the days elapsed
	 * since its stamped date. If the table is empty, first launch is marked and the current
	 * defaults are inserted.
	 */
	private void getDataFromBD()
	{
		DBHelper dbHelper = DBHelper.getInstance(m_Context);
		SQLiteDatabase mDb = dbHelper.getWritableDatabase();
		
		Cursor c = mDb.query("engineeringindustry", null, null, null, null, null, null);
		
		if (c != null && c.getCount() > 0)
		{	
			// Only the first row is read; SaveDataToBD updates the row with id 1.
			if (c.moveToFirst()) 
			{
				m_AMOUNT_instrplant = c.getInt(c.getColumnIndex("amountinstrplant"));
				m_AMOUNT_toolplant = c.getInt(c.getColumnIndex("amounttoolplant"));
				m_AMOUNT_carfactory = c.getInt(c.getColumnIndex("amountcarfactory"));
				m_AMOUNT_busplant = c.getInt(c.getColumnIndex("amountbusplant"));
				m_AMOUNT_motoplant = c.getInt(c.getColumnIndex("amountmotoplant"));
				
				m_BULDING_instrplant = c.getInt(c.getColumnIndex("buildinginstrplant"));
				m_BULDING_toolplant = c.getInt(c.getColumnIndex("buildingtoolplant"));
				m_BULDING_carfactory = c.getInt(c.getColumnIndex("buildingcarfactory"));
				m_BULDING_busplant = c.getInt(c.getColumnIndex("buildingbusplant"));
				m_BULDING_motoplant = c.getInt(c.getColumnIndex("buildingmotoplant"));
				
				m_TIME_START_instrplant = c.getString(c.getColumnIndex("timeinstrplant"));
				m_TIME_START_toolplant = c.getString(c.getColumnIndex("timetoolplant"));
				m_TIME_START_carfactory = c.getString(c.getColumnIndex("timecarfactory"));
				m_TIME_START_busplant = c.getString(c.getColumnIndex("timebusplant"));
				m_TIME_START_motoplant = c.getString(c.getColumnIndex("timemotoplant"));
				
				m_TIME_BULDING_instrplant = c.getInt(c.getColumnIndex("timebuildinginstrplant"));
				m_TIME_BULDING_toolplant = c.getInt(c.getColumnIndex("timebuildingtoolplant"));
				m_TIME_BULDING_carfactory = c.getInt(c.getColumnIndex("timebuildingcarfactory"));
				m_TIME_BULDING_busplant = c.getInt(c.getColumnIndex("timebuildingbusplant"));
				m_TIME_BULDING_motoplant = c.getInt(c.getColumnIndex("timebuildingmotoplant"));
				
				
				m_AMOUNT_tractplant = c.getInt(c.getColumnIndex("amounttractplant"));
				m_AMOUNT_locoplant = c.getInt(c.getColumnIndex("amountlocoplant"));
				m_AMOUNT_helicplant = c.getInt(c.getColumnIndex("amounthelicplant"));
				m_AMOUNT_aviaplant = c.getInt(c.getColumnIndex("amountaviaplant"));
				m_AMOUNT_plantspace = c.getInt(c.getColumnIndex("amountplantspace"));
				
				m_BULDING_tractplant = c.getInt(c.getColumnIndex("buildingtractplant"));
				m_BULDING_locoplant = c.getInt(c.getColumnIndex("buildinglocoplant"));
				m_BULDING_helicplant = c.getInt(c.getColumnIndex("buildinghelicplant"));
				m_BULDING_aviaplant = c.getInt(c.getColumnIndex("buildingaviaplant"));
				m_BULDING_plantspace = c.getInt(c.getColumnIndex("buildingplantspace"));
				
				m_TIME_START_tractplant = c.getString(c.getColumnIndex("timetractplant"));
				m_TIME_START_locoplant = c.getString(c.getColumnIndex("timelocoplant"));
				m_TIME_START_helicplant = c.getString(c.getColumnIndex("timehelicplant"));
				m_TIME_START_aviaplant = c.getString(c.getColumnIndex("timeaviaplant"));
				m_TIME_START_plantspace = c.getString(c.getColumnIndex("timeplantspace"));
				
				m_TIME_BULDING_tractplant = c.getInt(c.getColumnIndex("timebuildingtractplant"));
				m_TIME_BULDING_locoplant = c.getInt(c.getColumnIndex("timebuildinglocoplant"));
				m_TIME_BULDING_helicplant = c.getInt(c.getColumnIndex("timebuildinghelicplant"));
				m_TIME_BULDING_aviaplant = c.getInt(c.getColumnIndex("timebuildingaviaplant"));
				m_TIME_BULDING_plantspace = c.getInt(c.getColumnIndex("timebuildingplantspace"));
				
				// Catch-up for elapsed time. A negative result is clamped to 0, and a 0 result is
				// left unchanged; in both cases UpdateDataBuilding's else branch later finishes
				// the whole queue at once. When time still remains, finished units are counted by
				// integer division. Example: 3 queued at 832 days with 2496 saved and 900 days
				// elapsed leaves 1596. Then 2496 − 1596 = 900, and 900 / 832 = 1 unit finished, so
				// 2 stay queued.
				if(m_TIME_START_instrplant.equals("") == false)
				{
					m_TIME_BULDING_instrplant = m_TIME_BULDING_instrplant - getAmountDay(m_TIME_START_instrplant);
					if(m_TIME_BULDING_instrplant < 0)
					{
						m_TIME_BULDING_instrplant = 0;
					}
					else if(m_TIME_BULDING_instrplant > 0)
					{
						int SUMM_PERIODS = (m_BULDING_instrplant * m_TIME_instrplant) - m_TIME_BULDING_instrplant;
						int RESULT = SUMM_PERIODS / m_TIME_instrplant;
						
						m_AMOUNT_instrplant += RESULT;
						
						// Credits and flags only when at least one unit finished; the surrounding
						// adjustments by 0 change nothing.
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_instrplant * m_IdeologyGetData.GetCurrentCoff() *  RESULT);
							m_CHECK_instrplant = true;
						}
						m_BULDING_instrplant -= RESULT;
					}
				}
				
				// Same catch-up for tool units. With 1 queued at 547 days, SUMM_PERIODS stays
				// below 547 while time remains, so nothing finishes here.
				if(m_TIME_START_toolplant.equals("") == false)
				{
					m_TIME_BULDING_toolplant = m_TIME_BULDING_toolplant - getAmountDay(m_TIME_START_toolplant);
					if(m_TIME_BULDING_toolplant < 0)
					{
						m_TIME_BULDING_toolplant = 0;
					}
					else if(m_TIME_BULDING_toolplant > 0)
					{
						int SUMM_PERIODS = (m_BULDING_toolplant * m_TIME_toolplant) - m_TIME_BULDING_toolplant;
						int RESULT = SUMM_PERIODS / m_TIME_toolplant;
						
						m_AMOUNT_toolplant += RESULT;
						
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_toolplant * m_IdeologyGetData.GetCurrentCoff() *  RESULT);
							m_CHECK_toolplant = true;
						}
						m_BULDING_toolplant -= RESULT;
					}
				}
				
				// Car catch-up. With 2 queued from 2442 and 1300 days elapsed, 1142 remain and
				// 1300 / 1221 = 1 unit finishes.
				if(m_TIME_START_carfactory.equals("") == false)
				{
					m_TIME_BULDING_carfactory = m_TIME_BULDING_carfactory - getAmountDay(m_TIME_START_carfactory);
					if(m_TIME_BULDING_carfactory < 0)
					{
						m_TIME_BULDING_carfactory = 0;
					}
					else if(m_TIME_BULDING_carfactory > 0)
					{
						int SUMM_PERIODS = (m_BULDING_carfactory * m_TIME_carfactory) - m_TIME_BULDING_carfactory;
						int RESULT = SUMM_PERIODS / m_TIME_carfactory;
						
						m_AMOUNT_carfactory += RESULT;
						
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_carfactory * m_IdeologyGetData.GetCurrentCoff() *  RESULT);
							m_CHECK_carfactory = true;
						}
						m_BULDING_carfactory -= RESULT;
					}
				}
				
				// Bus catch-up, dividing elapsed periods by 915.
				if(m_TIME_START_busplant.equals("") == false)
				{
					m_TIME_BULDING_busplant = m_TIME_BULDING_busplant - getAmountDay(m_TIME_START_busplant);
					if(m_TIME_BULDING_busplant < 0)
					{
						m_TIME_BULDING_busplant = 0;
					}
					else if(m_TIME_BULDING_busplant > 0)
					{
						int SUMM_PERIODS = (m_BULDING_busplant * m_TIME_busplant) - m_TIME_BULDING_busplant;
						int RESULT = SUMM_PERIODS / m_TIME_busplant;
						
						m_AMOUNT_busplant += RESULT;
						
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_busplant * m_IdeologyGetData.GetCurrentCoff() *  RESULT);
							m_CHECK_busplant = true;
						}
						m_BULDING_busplant -= RESULT;
					}
				}
				
				// Motorcycle catch-up. With 285-day units, long absences finish several at once;
				// for example, 600 elapsed days on 4 queued gives 600 / 285 = 2.
				if(m_TIME_START_motoplant.equals("") == false)
				{
					m_TIME_BULDING_motoplant = m_TIME_BULDING_motoplant - getAmountDay(m_TIME_START_motoplant);
					if(m_TIME_BULDING_motoplant < 0)
					{
						m_TIME_BULDING_motoplant = 0;
					}
					else if(m_TIME_BULDING_motoplant > 0)
					{
						int SUMM_PERIODS = (m_BULDING_motoplant * m_TIME_motoplant) - m_TIME_BULDING_motoplant;
						int RESULT = SUMM_PERIODS / m_TIME_motoplant;
						
						m_AMOUNT_motoplant += RESULT;
						
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_motoplant * m_IdeologyGetData.GetCurrentCoff()  *  RESULT);
							m_CHECK_motoplant = true;
						}
						m_BULDING_motoplant -= RESULT;
					}
				}
				
				// Tractor catch-up, dividing by 1097.
				if(m_TIME_START_tractplant.equals("") == false)
				{
					m_TIME_BULDING_tractplant = m_TIME_BULDING_tractplant - getAmountDay(m_TIME_START_tractplant);
					if(m_TIME_BULDING_tractplant < 0)
					{
						m_TIME_BULDING_tractplant = 0;
					}
					else if(m_TIME_BULDING_tractplant > 0)
					{
						int SUMM_PERIODS = (m_BULDING_tractplant * m_TIME_tractplant) - m_TIME_BULDING_tractplant;
						int RESULT = SUMM_PERIODS / m_TIME_tractplant;
						
						m_AMOUNT_tractplant += RESULT;
						
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_tractplant * m_IdeologyGetData.GetCurrentCoff()  *  RESULT);
							m_CHECK_tractplant = true;
						}
						m_BULDING_tractplant -= RESULT;
					}
				}
				
				// Locomotive catch-up, dividing by 2692.
				if(m_TIME_START_locoplant.equals("") == false)
				{
					m_TIME_BULDING_locoplant = m_TIME_BULDING_locoplant - getAmountDay(m_TIME_START_locoplant);
					if(m_TIME_BULDING_locoplant < 0)
					{
						m_TIME_BULDING_locoplant = 0;
					}
					else if(m_TIME_BULDING_locoplant > 0)
					{
						int SUMM_PERIODS = (m_BULDING_locoplant * m_TIME_locoplant) - m_TIME_BULDING_locoplant;
						int RESULT = SUMM_PERIODS / m_TIME_locoplant;
						
						m_AMOUNT_locoplant += RESULT;
						
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_locoplant * m_IdeologyGetData.GetCurrentCoff() *  RESULT);
							m_CHECK_locoplant = true;
						}
						m_BULDING_locoplant -= RESULT;
					}
				}
				
				// Helicopter catch-up, dividing by 421.
				if(m_TIME_START_helicplant.equals("") == false)
				{
					m_TIME_BULDING_helicplant = m_TIME_BULDING_helicplant - getAmountDay(m_TIME_START_helicplant);
					if(m_TIME_BULDING_helicplant < 0)
					{
						m_TIME_BULDING_helicplant = 0;
					}
					else if(m_TIME_BULDING_helicplant > 0)
					{
						int SUMM_PERIODS = (m_BULDING_helicplant * m_TIME_helicplant) - m_TIME_BULDING_helicplant;
						int RESULT = SUMM_PERIODS / m_TIME_helicplant;
						
						m_AMOUNT_helicplant += RESULT;
						
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_helicplant * m_IdeologyGetData.GetCurrentCoff() *  RESULT);
							m_CHECK_helicplant = true;
						}
						m_BULDING_helicplant -= RESULT;
					}
				}
				
				// Aircraft catch-up, dividing by 1760.
				if(m_TIME_START_aviaplant.equals("") == false)
				{
					m_TIME_BULDING_aviaplant = m_TIME_BULDING_aviaplant - getAmountDay(m_TIME_START_aviaplant);
					if(m_TIME_BULDING_aviaplant < 0)
					{
						m_TIME_BULDING_aviaplant = 0;
					}
					else if(m_TIME_BULDING_aviaplant > 0)
					{
						int SUMM_PERIODS = (m_BULDING_aviaplant * m_TIME_aviaplant) - m_TIME_BULDING_aviaplant;
						int RESULT = SUMM_PERIODS / m_TIME_aviaplant;
						
						m_AMOUNT_aviaplant += RESULT;
						
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_aviaplant * m_IdeologyGetData.GetCurrentCoff()  *  RESULT);
							m_CHECK_aviaplant = true;
						}
						m_BULDING_aviaplant -= RESULT;
					}
				}
				
				// Space-unit catch-up. Fewer than 6218 elapsed days on a queue of one finishes
				// nothing here.
				if(m_TIME_START_plantspace.equals("") == false)
				{
					m_TIME_BULDING_plantspace = m_TIME_BULDING_plantspace - getAmountDay(m_TIME_START_plantspace);
					if(m_TIME_BULDING_plantspace < 0)
					{
						m_TIME_BULDING_plantspace = 0;
					}
					else if(m_TIME_BULDING_plantspace > 0)
					{
						int SUMM_PERIODS = (m_BULDING_plantspace * m_TIME_plantspace) - m_TIME_BULDING_plantspace;
						int RESULT = SUMM_PERIODS / m_TIME_plantspace;
						
						m_AMOUNT_plantspace += RESULT;
						
						if(RESULT > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_plantspace * m_IdeologyGetData.GetCurrentCoff()  *  RESULT);
							m_CHECK_plantspace = true;
						}
						m_BULDING_plantspace -= RESULT;
					}
				}
			}
		}
		else
		{
			// No row yet: the default counts, empty dates and the constructor's date are written
			// as a new row.
			m_FirstLaunch = true;
			SaveDataToBD();
		}
		
		// Closed on both the loaded and the empty path.
		if(c != null)
		{
			c.close();
		}
	}
	
	/**
	 * Writes every field to the row inside a transaction. First, each kind with a non-zero
	 * countdown gets the current date as its start. The stored countdown and that date together
	 * let the next load subtract only the days passed since this save.
	 */
	public void SaveDataToBD()
	{
		// The stored month is m_Month + 1. getAmountDay adds the same 1 to the current month, so
		// the offsets cancel when the two are compared.
		int MONTH = m_Month + 1;
		
		// Kinds with a zero countdown keep their previous date, which is empty once
		// UpdateDataBuilding has finished the whole queue.
		if(m_TIME_BULDING_instrplant != 0)
		{
			m_TIME_START_instrplant = m_Day+"."+MONTH+"."+m_Year;
		}
		
		if(m_TIME_BULDING_toolplant != 0)
		{
			m_TIME_START_toolplant = m_Day+"."+MONTH+"."+m_Year;
		}
		
		if(m_TIME_BULDING_carfactory != 0)
		{
			m_TIME_START_carfactory = m_Day+"."+MONTH+"."+m_Year;
		}
		
		if(m_TIME_BULDING_busplant != 0)
		{
			m_TIME_START_busplant = m_Day+"."+MONTH+"."+m_Year;
		}
		
		if(m_TIME_BULDING_motoplant != 0)
		{
			m_TIME_START_motoplant = m_Day+"."+MONTH+"."+m_Year;
		}
		
		
		if(m_TIME_BULDING_tractplant != 0)
		{
			m_TIME_START_tractplant = m_Day+"."+MONTH+"."+m_Year;
		}
		
		if(m_TIME_BULDING_locoplant != 0)
		{
			m_TIME_START_locoplant = m_Day+"."+MONTH+"."+m_Year;
		}
		
		if(m_TIME_BULDING_helicplant != 0)
		{
			m_TIME_START_helicplant = m_Day+"."+MONTH+"."+m_Year;
		}
		
		if(m_TIME_BULDING_aviaplant != 0)
		{
			m_TIME_START_aviaplant = m_Day+"."+MONTH+"."+m_Year;
		}
		
		if(m_TIME_BULDING_plantspace != 0)
		{
			m_TIME_START_plantspace = m_Day+"."+MONTH+"."+m_Year;
		}
		
		DBHelper dbHelper = DBHelper.getInstance(m_Context);
		SQLiteDatabase mDb = dbHelper.getWritableDatabase();
		
		mDb.beginTransaction();
		
		try {
			
			ContentValues cv = new ContentValues();
			
			cv.put("amountinstrplant", m_AMOUNT_instrplant);
			cv.put("amounttoolplant", m_AMOUNT_toolplant);
			cv.put("amountcarfactory", m_AMOUNT_carfactory);
			cv.put("amountbusplant", m_AMOUNT_busplant);
			cv.put("amountmotoplant", m_AMOUNT_motoplant);
			
			cv.put("buildinginstrplant", m_BULDING_instrplant);
			cv.put("buildingtoolplant", m_BULDING_toolplant);
			cv.put("buildingcarfactory", m_BULDING_carfactory);
			cv.put("buildingbusplant", m_BULDING_busplant);
			cv.put("buildingmotoplant", m_BULDING_motoplant);
			
			cv.put("timeinstrplant", m_TIME_START_instrplant);
			cv.put("timetoolplant", m_TIME_START_toolplant);
			cv.put("timecarfactory", m_TIME_START_carfactory);
			cv.put("timebusplant", m_TIME_START_busplant);
			cv.put("timemotoplant", m_TIME_START_motoplant);
			
			cv.put("amounttractplant", m_AMOUNT_tractplant);
			cv.put("amountlocoplant", m_AMOUNT_locoplant);
			cv.put("amounthelicplant", m_AMOUNT_helicplant);
			cv.put("amountaviaplant", m_AMOUNT_aviaplant);
			cv.put("amountplantspace", m_AMOUNT_plantspace);
			
			cv.put("buildingtractplant", m_BULDING_tractplant);
			cv.put("buildinglocoplant", m_BULDING_locoplant);
			cv.put("buildinghelicplant", m_BULDING_helicplant);
			cv.put("buildingaviaplant", m_BULDING_aviaplant);
			cv.put("buildingplantspace", m_BULDING_plantspace);
			
			cv.put("timetractplant", m_TIME_START_tractplant);
			cv.put("timelocoplant", m_TIME_START_locoplant);
			cv.put("timehelicplant", m_TIME_START_helicplant);
			cv.put("timeaviaplant", m_TIME_START_aviaplant);
			cv.put("timeplantspace", m_TIME_START_plantspace);
			
			cv.put("timebuildinginstrplant", m_TIME_BULDING_instrplant);
			cv.put("timebuildingtoolplant", m_TIME_BULDING_toolplant);
			cv.put("timebuildingcarfactory", m_TIME_BULDING_carfactory);
			cv.put("timebuildingbusplant", m_TIME_BULDING_busplant);
			cv.put("timebuildingmotoplant", m_TIME_BULDING_motoplant);
			
			cv.put("timebuildingtractplant", m_TIME_BULDING_tractplant);
			cv.put("timebuildinglocoplant", m_TIME_BULDING_locoplant);
			cv.put("timebuildinghelicplant", m_TIME_BULDING_helicplant);
			cv.put("timebuildingaviaplant", m_TIME_BULDING_aviaplant);
			cv.put("timebuildingplantspace", m_TIME_BULDING_plantspace);
			
			// First launch inserts the row; later saves update the row with id 1, so they rely on
			// the inserted row getting that id.
			if(m_FirstLaunch == true)
			{
				mDb.insert("engineeringindustry", null, cv);
				// Cleared so that every later save takes the update path.
				m_FirstLaunch = false;
			}
			else
			{
				mDb.update("engineeringindustry", cv, "id = 1", null);
			}
            
			
			mDb.setTransactionSuccessful();
		}
		finally {
			// If an exception skips setTransactionSuccessful, endTransaction rolls back the
			// writes.
			mDb.endTransaction();
		}
	}
	
	/**
	 * Approximate day difference between DATE (day.month.year) and the current date, counting
	 * 365-day years and 30-day months. Example: "10.3.2020" with m_Day 5, m_Month 4 and m_Year
	 * 2020 gives 0 + (5 − 3)·30 + (5 − 10) = 55. A stored date later than the current one gives a
	 * negative count.
	 */
	private int getAmountDay(String DATE)
	{
		// The dot has to be escaped because split takes a regular expression.
		String[] RES = DATE.split("\\.");
		
		if(RES.length == 3)
		{
			String DAY = RES[0];
			String MOOUNTH = RES[1];
			String YEAR = RES[2];
			
			// Non-numeric parts make parseInt throw NumberFormatException, which this method does
			// not catch.
			int iDAY = Integer.parseInt(DAY);
			int iMOOUNTH = Integer.parseInt(MOOUNTH);
			int iYEAR = Integer.parseInt(YEAR);
			
			int MONTH = m_Month + 1;
			
			return ((m_Year - iYEAR) * 365) + ((MONTH - iMOOUNTH) * 30) + (m_Day - iDAY);
		}
		// Any string that does not split into exactly three parts counts as no elapsed time.
		return 0;
	}
}
