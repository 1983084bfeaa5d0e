/*
 * Tracks construction of five kinds of glass and ceramics works as day-based queues, keeps them in
 * the glassindustry table and reports completions in a dialog. The constructor loads the saved
 * row. For each kind with a saved date, it subtracts the days elapsed since that date from the
 * remaining build time and credits units that finished meanwhile; an empty table instead triggers
 * an initial save. Each UpdateDataBuilding call counts down one day per queue and completes units,
 * and SaveDataToBD stamps the current date on pending queues before writing. Every completion adds
 * points, scaled by the ideology coefficient, to the first non-null container passed in, and sets
 * a flag that DialogInform reads and clears.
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

/**
 * All five building kinds share one layout: a per-unit time, a completed count, a queued count,
 * remaining days, a saved date string, a completion flag and a points value, each named with the
 * same suffix.
 */
public class GlassIndustryDialog
{
	//Tag name class
	private String TAG = "GlassIndustryDialog";

	//Program task execution time, in days
	private final int m_TIME_warefactory = 1877;
	/**
	 * These are per-unit durations. A queue of n units needs n times this many days in total, and
	 * both the daily countdown and the load-time restore measure progress in multiples of it.
	 */
	private final int m_TIME_glassfactory = 302;
	private final int m_TIME_porcplant = 1016;
	private final int m_TIME_porcfactory = 1147;
	private final int m_TIME_brickwork = 1944;

	/**
	 * These start values are used only when the table is empty; they are then written as the first
	 * row and replaced by stored values on every later load.
	 */
	private int m_AMOUNT_warefactory = 230;
	private int m_AMOUNT_glassfactory = 22*200;
	private int m_AMOUNT_porcplant = 4;
	private int m_AMOUNT_porcfactory = 20*5;
	private int m_AMOUNT_brickwork = 3*5;

	/**
	 * Units ordered but not yet finished; the count drops as each unit completes.
	 */
	private int m_BULDING_warefactory = 0;
	private int m_BULDING_glassfactory = 0;
	private int m_BULDING_porcplant = 0;
	private int m_BULDING_porcfactory = 0;
	private int m_BULDING_brickwork = 0;

	/**
	 * Remaining days for the whole queue, not for one unit; each UpdateDataBuilding call lowers it
	 * by one.
	 */
	private int m_TIME_BULDING_warefactory = 0;
	private int m_TIME_BULDING_glassfactory = 0;
	private int m_TIME_BULDING_porcplant = 0;
	private int m_TIME_BULDING_porcfactory = 0;
	private int m_TIME_BULDING_brickwork = 0;

	/**
	 * Date in d.m.y form from the last save that had time remaining; an empty string makes the
	 * load skip the elapsed-time restore for that kind.
	 */
	private String m_TIME_START_warefactory = "";
	private String m_TIME_START_glassfactory = "";
	private String m_TIME_START_porcplant = "";
	private String m_TIME_START_porcfactory = "";
	private String m_TIME_START_brickwork = "";

	//Date
	private int m_Day;
	/**
	 * The month is always written and compared with 1 added, so saved strings carry m_Month+1.
	 */
	private int m_Month;
	private int m_Year;

	/**
	 * Set only when the table had no row; it tells SaveDataToBD to insert rather than update.
	 */
	private boolean m_FirstLaunch = false;

	//Flags finish building
	private boolean m_CHECK_warefactory = false;
	/**
	 * Set when units of that kind complete, either in a day update or during the load-time
	 * restore; DialogInform reads and then clears them.
	 */
	private boolean m_CHECK_glassfactory = false;
	private boolean m_CHECK_porcplant = false;
	private boolean m_CHECK_porcfactory = false;
	private boolean m_CHECK_brickwork = false;

	//Diaolog
	private android.app.Dialog infoDialog = null;
	/**
	 * Inflated once together with infoDialog and reused on later calls.
	 */
	private LinearLayout MainLayout;

	//Container Classes
	private MainActivity 			m_MainActivity;
	private Army 					m_Army;
	private Culture 				m_Culture;
	private Ecology 				m_Ecology;
	private Education 				m_Education;
	private EmergencySituations 	m_EmergencySituations;
	private Energetics 				m_Energetics;
	private Family 					m_Family;
	private ForeignAffairs 			m_ForeignAffairs;
	private Generalstaff 			m_Generalstaff;
	private Health 					m_Health;
	private Help 					m_Help;
	private Housing 				m_Housing;
	private Ideology 				m_Ideology;
	private Infrastructure 			m_Infrastructure;
	private Justice 				m_Justice;
	private Map 					m_Map;
	private NationalBank 			m_NationalBank;
	private Police 					m_Police;
	private PoliceOffice 			m_PoliceOffice;
	private PoliceWeapon 			m_PoliceWeapon;
	private Science 				m_Science;
	private SecurityService 		m_SecurityService;
	private Shop 					m_Shop;
	private Sport 					m_Sport;
	private Taxes 					m_Taxes;
	private Trade 					m_Trade;
	private Work 					m_Work;

	//Context
	private Context m_Context;

	/**
	 * Source of the coefficient that scales every points award in this class.
	 */
	private IdeologyGetData m_IdeologyGetData;

	/**
	 * Points per completed unit, multiplied by the ideology coefficient and by the number of units
	 * finished at once.
	 */
	private float m_PLUSPLUS_warefactory = 98.f;
	private float m_PLUSPLUS_glassfactory = 7;
	private float m_PLUSPLUS_porcplant = 53;
	private float m_PLUSPLUS_porcfactory = 60;
	private float m_PLUSPLUS_brickwork = 136.f;

	//Construktor
	public GlassIndustryDialog(Context context, int Day, int Month, int Year, MainActivity mainActivity, Army army, Culture culture, Ecology ecology, Education education, EmergencySituations emergencySituations, Energetics energetics, Family family, ForeignAffairs foreignAffairs, Generalstaff generalstaff, Health health, Help help, Housing housing, Ideology ideology, Infrastructure infrastructure, Justice justice, Map map, NationalBank nationalBank, Police police, PoliceOffice policeOffice, PoliceWeapon policeWeapon, Science science, SecurityService securityService, Shop shop, Sport sport, Taxes taxes, Trade trade, Work work)
	{
		//Init Context
		m_Context = context;

		//Init Container classes
		m_MainActivity = mainActivity;
		// Every container must be stored before the database load at the end of the constructor,
		// because restoring finished units there already calls AddDataToPlusPlus.
		m_Army = army;
		m_Culture = culture;
		m_Ecology = ecology;
		m_Education = education;
		m_EmergencySituations = emergencySituations;
		m_Energetics = energetics;
		m_Family = family;
		m_ForeignAffairs = foreignAffairs;
		m_Generalstaff = generalstaff;
		m_Health = health;
		m_Help = help;
		m_Housing = housing;
		m_Ideology = ideology;
		m_Infrastructure = infrastructure;
		m_Justice = justice;
		m_Map = map;
		m_NationalBank = nationalBank;
		m_Police = police;
		m_PoliceOffice = policeOffice;
		m_PoliceWeapon = policeWeapon;
		m_Science = science;
		m_SecurityService = securityService;
		m_Shop = shop;
		m_Sport = sport;
		m_Taxes = taxes;
		m_Trade = trade;
		m_Work = work;

		//Init date
		m_Day = Day;
		// The date must also be set before loading: the elapsed-day calculation and the
		// first-launch save both read it.
		m_Month = Month;
		m_Year = Year;

		//Ideology help
		m_IdeologyGetData = new IdeologyGetData(m_Context);

		//Get data from DB
		getDataFromBD();
	}

	//Inform dialog building
	@SuppressLint("InflateParams")
	public void DialogInform()
	{
		// The dialog and its layout are built on the first call only. The cast to Activity below
		// requires m_Context to be an Activity.
		if(infoDialog==null)
		{
			infoDialog = new android.app.Dialog(m_Context);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Inflated with no parent; the layout becomes the dialog's content further down.
			MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogeconomybuild,null,false);

			//Get display param
			Rect r = new Rect();
			((Activity)m_Context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

			// Minimum width is half the visible display frame, e.g. 540 px for a frame 1080 px
			// wide.
			MainLayout.setMinimumWidth((int)(r.width() * 0.5f));
		}

		//get findView
		TextView txtv = (TextView) MainLayout.findViewById(R.id.textView375);

		// Each set flag is cleared here. If several are set, each setText replaces the previous
		// text, so only the last set kind in this order (warefactory through brickwork) is named.
		if(m_CHECK_warefactory)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.glassware)+"\"");
			m_CHECK_warefactory = false;
		}

		if(m_CHECK_glassfactory)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.glassglass)+"\"");
			m_CHECK_glassfactory = false;
		}

		if(m_CHECK_porcplant)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.glassporc)+"\"");
			m_CHECK_porcplant = false;
		}

		if(m_CHECK_porcfactory)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.glassporcf)+"\"");
			m_CHECK_porcfactory = false;
		}

		if(m_CHECK_brickwork)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.glassbrick)+"\"");
			m_CHECK_brickwork = false;
		}

		// The same reused layout is attached again on every call.
		infoDialog.setContentView(MainLayout);
		// Showing is skipped while the Activity is finishing; the flags have been cleared either
		// way.
		if(!((Activity)m_Context).isFinishing())
		{
			infoDialog.show();
		}
	}

	//Add data to plus plus
	private void AddDataToPlusPlus(float AddPlusPlus)
	{
		// Only the first non-null container in this fixed order receives the points; if all are
		// null the points are dropped.
		if(m_MainActivity!=null)
		{
			m_MainActivity.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Army!=null)
		{
			m_Army.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Culture!=null)
		{
			m_Culture.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Ecology!=null)
		{
			m_Ecology.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Education!=null)
		{
			m_Education.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_EmergencySituations!=null)
		{
			m_EmergencySituations.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Energetics!=null)
		{
			m_Energetics.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Family!=null)
		{
			m_Family.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_ForeignAffairs!=null)
		{
			m_ForeignAffairs.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Generalstaff!=null)
		{
			m_Generalstaff.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Health!=null)
		{
			m_Health.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Help!=null)
		{
			m_Help.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Housing!=null)
		{
			m_Housing.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Ideology!=null)
		{
			m_Ideology.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Infrastructure!=null)
		{
			m_Infrastructure.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Justice!=null)
		{
			m_Justice.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Map!=null)
		{
			m_Map.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_NationalBank!=null)
		{
			m_NationalBank.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Police!=null)
		{
			m_Police.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_PoliceOffice!=null)
		{
			m_PoliceOffice.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_PoliceWeapon!=null)
		{
			m_PoliceWeapon.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Science!=null)
		{
			m_Science.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_SecurityService!=null)
		{
			m_SecurityService.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Shop!=null)
		{
			m_Shop.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Sport!=null)
		{
			m_Sport.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Taxes!=null)
		{
			m_Taxes.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Trade!=null)
		{
			m_Trade.m_PLUSPLUS += AddPlusPlus;
		}
		else if(m_Work!=null)
		{
			m_Work.m_PLUSPLUS += AddPlusPlus;
		}
	}

	//Update building
	public boolean UpdateDataBuilding(int Day, int Month, int Year)
	{
		// The stored date is updated first so that a following SaveDataToBD stamps pending queues
		// with this day.
		boolean finished = false;
		m_Day = Day;
		m_Month = Month;
		m_Year = Year;

		//Smelting glass containers for drinks
		if(m_TIME_BULDING_warefactory > 0)
		{
			--m_TIME_BULDING_warefactory;

			// A unit completes once the remaining days fall below the time still owed by all
			// queued units but one. Example: per-unit 1877, 2 queued, 3754 days left. The check
			// reads 1877 > remaining and first holds at 1876, so one unit is added and one stays
			// queued. With 1 queued the check becomes 0 > remaining, which cannot hold here, so
			// the last unit waits for the branch below.
			if(m_BULDING_warefactory * m_TIME_warefactory - m_TIME_warefactory > m_TIME_BULDING_warefactory)
			{
				m_AMOUNT_warefactory += 1;
				m_BULDING_warefactory -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_warefactory * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_warefactory = true;
				finished = true;
			}
		}
		else if(m_BULDING_warefactory > 0)
		{
			// Runs when the countdown is at zero but units are still queued. Every remaining unit
			// completes at once, and points are multiplied by that count. This branch also
			// finishes queues whose time was clamped to zero on load.
			m_AMOUNT_warefactory += m_BULDING_warefactory;
			// Clearing the start date makes a later load skip the restore for this kind.
			m_TIME_START_warefactory = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_warefactory * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_warefactory);

			m_BULDING_warefactory = 0;
			m_CHECK_warefactory = true;
			finished = true;
		}

		// Glassfactory queue: same countdown and one-unit-at-a-time rule as above, with its own
		// per-unit time and points.
		if(m_TIME_BULDING_glassfactory > 0)
		{
			--m_TIME_BULDING_glassfactory;

			if(m_BULDING_glassfactory * m_TIME_glassfactory - m_TIME_glassfactory > m_TIME_BULDING_glassfactory)
			{
				m_AMOUNT_glassfactory += 1;
				m_BULDING_glassfactory -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_glassfactory * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_glassfactory = true;
				finished = true;
			}
		}
		else if(m_BULDING_glassfactory > 0)
		{
			// Zero time left with units still queued: all of them complete together, as for
			// warefactory.
			m_AMOUNT_glassfactory += m_BULDING_glassfactory;
			m_TIME_START_glassfactory = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_glassfactory * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_glassfactory);

			m_BULDING_glassfactory = 0;
			m_CHECK_glassfactory = true;
			finished = true;
		}

		//porcelain plant for the production of porcelain plate
		if(m_TIME_BULDING_porcplant > 0)
		{
			// Porcplant queue, same rule with per-unit time m_TIME_porcplant.
			--m_TIME_BULDING_porcplant;

			if(m_BULDING_porcplant * m_TIME_porcplant - m_TIME_porcplant > m_TIME_BULDING_porcplant)
			{
				m_AMOUNT_porcplant += 1;
				m_BULDING_porcplant -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_porcplant * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_porcplant = true;
				finished = true;
			}
		}
		else if(m_BULDING_porcplant > 0)
		{
			// Remaining porcplant units complete together once the countdown has reached zero.
			m_AMOUNT_porcplant += m_BULDING_porcplant;
			m_TIME_START_porcplant = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_porcplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_porcplant);

			m_BULDING_porcplant = 0;
			m_CHECK_porcplant = true;
			finished = true;
		}

		//porcelain plant, produces cutlery
		if(m_TIME_BULDING_porcfactory > 0)
		{
			// Porcfactory queue, same rule with per-unit time m_TIME_porcfactory.
			--m_TIME_BULDING_porcfactory;

			if(m_BULDING_porcfactory * m_TIME_porcfactory - m_TIME_porcfactory > m_TIME_BULDING_porcfactory)
			{
				m_AMOUNT_porcfactory += 1;
				m_BULDING_porcfactory -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_porcfactory * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_porcfactory = true;
				finished = true;
			}
		}
		else if(m_BULDING_porcfactory > 0)
		{
			// Remaining porcfactory units complete together once the countdown has reached zero.
			m_AMOUNT_porcfactory += m_BULDING_porcfactory;
			m_TIME_START_porcfactory = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_porcfactory * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_porcfactory);

			m_BULDING_porcfactory = 0;
			m_CHECK_porcfactory = true;
			finished = true;
		}

		//Refractory plant
		if(m_TIME_BULDING_brickwork > 0)
		{
			// Brickwork queue, same rule with per-unit time m_TIME_brickwork.
			--m_TIME_BULDING_brickwork;

			if(m_BULDING_brickwork * m_TIME_brickwork - m_TIME_brickwork > m_TIME_BULDING_brickwork)
			{
				m_AMOUNT_brickwork += 1;
				m_BULDING_brickwork -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_brickwork * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_brickwork = true;
				finished = true;
			}
		}
		else if(m_BULDING_brickwork > 0)
		{
			// Remaining brickwork units complete together once the countdown has reached zero.
			m_AMOUNT_brickwork += m_BULDING_brickwork;
			m_TIME_START_brickwork = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_brickwork * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_brickwork);

			m_BULDING_brickwork = 0;
			m_CHECK_brickwork = true;
			finished = true;
		}

		// True means at least one m_CHECK flag was newly set during this call, giving DialogInform
		// something to report.
		return finished;
	}

	//Get data from BD
	private void getDataFromBD()
	{
		//Get data table
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		// All columns are queried, and only the first returned row is read.
		Cursor c = db.query("glassindustry", null, null, null, null, null, null);

		//Extracting data from the sample into the main table
		if(c!=null && c.getCount()>0 && c.moveToFirst())
		{
			//Get amount data
			m_AMOUNT_warefactory = c.getInt(c.getColumnIndex("amountwarefactory"));
			m_AMOUNT_glassfactory = c.getInt(c.getColumnIndex("amountglassfactory"));
			m_AMOUNT_porcplant = c.getInt(c.getColumnIndex("amountporcplant"));
			m_AMOUNT_porcfactory = c.getInt(c.getColumnIndex("amountporcfactory"));
			m_AMOUNT_brickwork = c.getInt(c.getColumnIndex("amountbrickwork"));

			//Get building data
			m_BULDING_warefactory = c.getInt(c.getColumnIndex("buildingwarefactory"));
			m_BULDING_glassfactory = c.getInt(c.getColumnIndex("buildingglassfactory"));
			m_BULDING_porcplant = c.getInt(c.getColumnIndex("buildingporcplant"));
			m_BULDING_porcfactory = c.getInt(c.getColumnIndex("buildingporcfactory"));
			m_BULDING_brickwork = c.getInt(c.getColumnIndex("buildingbrickwork"));

			//get time data
			m_TIME_START_warefactory = c.getString(c.getColumnIndex("timewarefactory"));
			m_TIME_START_glassfactory = c.getString(c.getColumnIndex("timeglassfactory"));
			m_TIME_START_porcplant = c.getString(c.getColumnIndex("timeporcplant"));
			m_TIME_START_porcfactory = c.getString(c.getColumnIndex("timeporcfactory"));
			m_TIME_START_brickwork = c.getString(c.getColumnIndex("timebrickwork"));

			// Remaining days as they stood at the last save; the blocks below subtract the days
			// elapsed since then.
			m_TIME_BULDING_warefactory = c.getInt(c.getColumnIndex("timebuildingwarefactory"));
			m_TIME_BULDING_glassfactory = c.getInt(c.getColumnIndex("timebuildingglassfactory"));
			m_TIME_BULDING_porcplant = c.getInt(c.getColumnIndex("timebuildingporcplant"));
			m_TIME_BULDING_porcfactory = c.getInt(c.getColumnIndex("timebuildingporcfactory"));
			m_TIME_BULDING_brickwork = c.getInt(c.getColumnIndex("timebuildingbrickwork"));

			//processing collected data
			int TIME_BUILDING = 0;

			//Restore data
			//Smelting glass containers for drinks
			if(!m_TIME_START_warefactory.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_warefactory);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_warefactory -= TIME_BUILDING;
				// Number of units that finished while the game was not running.
				int amount = 0;

				// If more days passed than were left, the time is clamped to zero. The whole queue
				// is then left for the next UpdateDataBuilding call to complete through its
				// zero-time branch. A result of exactly zero skips both branches with the same
				// outcome.
				if(m_TIME_BULDING_warefactory < 0)
				{
					//building ready
					m_TIME_BULDING_warefactory = 0;
				}
				else if(m_TIME_BULDING_warefactory > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_warefactory * m_TIME_warefactory - m_TIME_BULDING_warefactory);
					// Finished units are the whole multiples of per-unit time already spent on the
					// queue. Example: per-unit 302, 3 queued, 400 days left after subtracting.
					// (906 - 400) / 302 = 1, so one unit is credited and 2 stay queued with 400
					// days remaining.
					amount = amount / m_TIME_warefactory;

					m_AMOUNT_warefactory += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						AddDataToPlusPlus(m_PLUSPLUS_warefactory * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_warefactory = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_warefactory -= amount;
				}
			}

			//вычисляем общее сколько времени прошло
			if(!m_TIME_START_glassfactory.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_glassfactory);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_glassfactory -= TIME_BUILDING;
				// Same elapsed-time restore for the glassfactory queue.
				int amount = 0;

				if(m_TIME_BULDING_glassfactory < 0)
				{
					//building ready
					m_TIME_BULDING_glassfactory = 0;
				}
				else if(m_TIME_BULDING_glassfactory > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_glassfactory * m_TIME_glassfactory - m_TIME_BULDING_glassfactory);
					// Integer division drops a partly built unit, which keeps counting down in
					// UpdateDataBuilding.
					amount = amount / m_TIME_glassfactory;

					m_AMOUNT_glassfactory += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						AddDataToPlusPlus(m_PLUSPLUS_glassfactory * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_glassfactory = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_glassfactory -= amount;
				}
			}

			//вычисляем общее сколько времени прошло
			if(!m_TIME_START_porcplant.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_porcplant);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_porcplant -= TIME_BUILDING;
				// Same elapsed-time restore for the porcplant queue.
				int amount = 0;

				if(m_TIME_BULDING_porcplant < 0)
				{
					//building ready
					m_TIME_BULDING_porcplant = 0;
				}
				else if(m_TIME_BULDING_porcplant > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_porcplant * m_TIME_porcplant - m_TIME_BULDING_porcplant);
					amount = amount / m_TIME_porcplant;

					m_AMOUNT_porcplant += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						AddDataToPlusPlus(m_PLUSPLUS_porcplant * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_porcplant = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_porcplant -= amount;
				}
			}

			//вычисляем общее сколько времени прошло
			if(!m_TIME_START_porcfactory.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_porcfactory);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_porcfactory -= TIME_BUILDING;
				// Same elapsed-time restore for the porcfactory queue.
				int amount = 0;

				if(m_TIME_BULDING_porcfactory < 0)
				{
					//building ready
					m_TIME_BULDING_porcfactory = 0;
				}
				else if(m_TIME_BULDING_porcfactory > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_porcfactory * m_TIME_porcfactory - m_TIME_BULDING_porcfactory);
					amount = amount / m_TIME_porcfactory;

					m_AMOUNT_porcfactory += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						AddDataToPlusPlus(m_PLUSPLUS_porcfactory * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_porcfactory = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_porcfactory -= amount;
				}
			}

			//вычисляем общее сколько времени прошло
			if(!m_TIME_START_brickwork.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_brickwork);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_brickwork -= TIME_BUILDING;
				// Same elapsed-time restore for the brickwork queue.
				int amount = 0;

				if(m_TIME_BULDING_brickwork < 0)
				{
					//building ready
					m_TIME_BULDING_brickwork = 0;
				}
				else if(m_TIME_BULDING_brickwork > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_brickwork * m_TIME_brickwork - m_TIME_BULDING_brickwork);
					amount = amount / m_TIME_brickwork;

					m_AMOUNT_brickwork += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						AddDataToPlusPlus(m_PLUSPLUS_brickwork * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_brickwork = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_brickwork -= amount;
				}
			}
		}
		else //No Data? It's first launch
		{
			// An empty table marks a first launch, so the save below inserts the default counts
			// and empty queues.
			m_FirstLaunch = true;

			//It's first launch, saving default data into DB
			SaveDataToBD();
		}

		//Close Base
		if(c!=null) c.close();
	}

	//Save data to BD
	public void SaveDataToBD()
	{
		//get time to strings
		int month = m_Month+1;

		// Each pending queue gets the current date. Because the remaining time is saved at the
		// same moment, a later load measures elapsed days from this save, not from when
		// construction began. Queues with zero remaining keep their previous string, which is
		// emptied once UpdateDataBuilding completes their last units.
		if(m_TIME_BULDING_warefactory!=0) m_TIME_START_warefactory = m_Day +"." + month + "." + m_Year;
		if(m_TIME_BULDING_glassfactory!=0) m_TIME_START_glassfactory = m_Day +"." + month + "." + m_Year;
		if(m_TIME_BULDING_porcplant!=0) m_TIME_START_porcplant = m_Day +"." + month + "." + m_Year;
		if(m_TIME_BULDING_porcfactory!=0) m_TIME_START_porcfactory = m_Day +"." + month+ "." + m_Year;
		if(m_TIME_BULDING_brickwork!=0) m_TIME_START_brickwork = m_Day +"." + month + "." + m_Year;

		//Pushing data table
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		// endTransaction in the finally block commits only if setTransactionSuccessful was
		// reached, so an exception during the write rolls it back.
		db.beginTransaction();

		try
		{
			ContentValues values = new ContentValues();

			//Add amount data
			values.put("amountwarefactory", m_AMOUNT_warefactory);
			values.put("amountglassfactory", m_AMOUNT_glassfactory);
			values.put("amountporcplant", m_AMOUNT_porcplant);
			values.put("amountporcfactory", m_AMOUNT_porcfactory);
			values.put("amountbrickwork", m_AMOUNT_brickwork);

			//Add building data
			values.put("buildingwarefactory", m_BULDING_warefactory);
			values.put("buildingglassfactory", m_BULDING_glassfactory);
			values.put("buildingporcplant", m_BULDING_porcplant);
			values.put("buildingporcfactory", m_BULDING_porcfactory);
			values.put("buildingbrickwork", m_BULDING_brickwork);

			//Add time data
			values.put("timewarefactory", m_TIME_START_warefactory);
			values.put("timeglassfactory", m_TIME_START_glassfactory);
			values.put("timeporcplant", m_TIME_START_porcplant);
			values.put("timeporcfactory", m_TIME_START_porcfactory);
			values.put("timebrickwork", m_TIME_START_brickwork);

			//Add time building items
			values.put("timebuildingwarefactory", m_TIME_BULDING_warefactory);
			values.put("timebuildingglassfactory", m_TIME_BULDING_glassfactory);
			values.put("timebuildingporcplant", m_TIME_BULDING_porcplant);
			values.put("timebuildingporcfactory", m_TIME_BULDING_porcfactory);
			values.put("timebuildingbrickwork", m_TIME_BULDING_brickwork);

			//push data to table
			if(m_FirstLaunch)
			{
				// The first save inserts the row and clears the flag, so every later save updates
				// instead.
				db.insert("glassindustry", null, values);
				m_FirstLaunch = false;
			}
			else
			{
				// Later saves overwrite the row whose id is 1.
				db.update("glassindustry", values, "id = 1", null);
			}

			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

    //метод определения количества дней с момента прошедшего события, и сегодняшним днем
    private int getAmountDay(String DataStart)
    {
        int AmDay     = 0;
        int AmMounth  = 0;
        int AmYear    = 0;
        
        //Дата разобрана
        boolean dateParsed = false;
        // The dot is escaped because split takes a regular expression.
        String[] myWords = DataStart.split("\\.");
        
        if(myWords.length==3)
        {
        	dateParsed = true;
            // Integer.parseInt throws NumberFormatException for a part that is not a plain
            // integer, and nothing here catches it, so it would propagate out through
            // getDataFromBD and the constructor.
            AmDay = Integer.parseInt(myWords[0]);
        	AmMounth = Integer.parseInt(myWords[1]);
            AmYear = Integer.parseInt(myWords[2]);
        }
        
        //Разбираемся с месяцом, что бы не путаться
        int month = m_Month+1;
        
        if(dateParsed)
        {
        	// Days are approximated with 30-day months and 365-day years, using the same month+1
        	// offset that SaveDataToBD writes. Example: saved "10.3.2020" with m_Day 5, m_Month 4,
        	// m_Year 2020 gives (5-10) + (5-3)*30 + 0 = 55. A saved date later than the current
        	// one yields a negative count.
        	AmDay = (m_Day-AmDay) + (month-AmMounth)*30 + (m_Year-AmYear)*365;
        	return AmDay;
        }
        else
        {
        	// A string without exactly three dot-separated parts counts as no elapsed time, so the
        	// saved remaining days are used unchanged.
        	return 0;
        }
    }
}
