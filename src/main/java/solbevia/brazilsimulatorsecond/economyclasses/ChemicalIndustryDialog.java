/*
 * Tracks five kinds of chemical-industry facility and saves them in one row of the
 * "chemicalindustry" table. Each kind has a finished count, a queued batch, a remaining-days
 * countdown and a saved start date. The constructor loads that row and catches up on the days that
 * passed since it was saved, crediting any items finished in the meantime. UpdateDataBuilding then
 * advances every countdown by one day per call, and SaveDataToBD writes the state back, stamping
 * the current date on running batches. Each finished item adds a reward, scaled by the ideology
 * coefficient, to one container object, and DialogInform shows a notice for a finished facility
 * and clears the completion flags it used.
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

public class ChemicalIndustryDialog
{
	//Tag name class
	private String TAG = "ChemicalIndustryDialog";

	//Program task execution time, in days
	private final int m_TIME_saltmining = 780;
	private final int m_TIME_nitrogenplant = 2140;
	private final int m_TIME_sodaplant = 1564;
	private final int m_TIME_plasticsplant = 580;
	private final int m_TIME_phospplant = 3444;

	/**
	 * Finished facility counts per kind; these starting values last only until getDataFromBD
	 * overwrites them from the stored row, or, when no row exists yet, they become the first row
	 * inserted.
	 */
	private int m_AMOUNT_saltmining = 123;
	private int m_AMOUNT_nitrogenplant = 23;
	private int m_AMOUNT_sodaplant = 4;
	private int m_AMOUNT_plasticsplant = 270;
	private int m_AMOUNT_phospplant = 11;

	/**
	 * Number of items still queued in the current batch of each kind; it drops by one each time an
	 * item completes and is zeroed when the countdown runs out.
	 */
	private int m_BULDING_saltmining = 0;
	private int m_BULDING_nitrogenplant = 0;
	private int m_BULDING_sodaplant = 0;
	private int m_BULDING_plasticsplant = 0;
	private int m_BULDING_phospplant = 0;

	/**
	 * Remaining days for the whole batch of each kind, counted down once per UpdateDataBuilding
	 * call; zero while items are still queued means the rest of the batch is credited on the next
	 * call.
	 */
	private int m_TIME_BULDING_saltmining = 0;
	private int m_TIME_BULDING_nitrogenplant = 0;
	private int m_TIME_BULDING_sodaplant = 0;
	private int m_TIME_BULDING_plasticsplant = 0;
	private int m_TIME_BULDING_phospplant = 0;

	/**
	 * Date string in "day.month.year" form stamped by SaveDataToBD while a countdown was running;
	 * an empty string tells getDataFromBD there are no elapsed days to catch up for that kind.
	 */
	private String m_TIME_START_saltmining = "";
	private String m_TIME_START_nitrogenplant = "";
	private String m_TIME_START_sodaplant = "";
	private String m_TIME_START_plasticsplant = "";
	private String m_TIME_START_phospplant = "";

	//Date
	private int m_Day;
	/**
	 * m_Month is kept exactly as passed in; SaveDataToBD and getAmountDay both add 1 before using
	 * it, so stored strings and the later comparison use the same numbering.
	 */
	private int m_Month;
	private int m_Year;

	/**
	 * Set only when the table has no row, so that the next SaveDataToBD inserts instead of
	 * updating; the save clears it again.
	 */
	private boolean m_FirstLaunch = false;

	//Flags finish building
	private boolean m_CHECK_saltmining = false;
	private boolean m_CHECK_nitrogenplant = false;
	private boolean m_CHECK_sodaplant = false;
	private boolean m_CHECK_plasticsplant = false;
	private boolean m_CHECK_phospplant = false;

	//Diaolog
	private android.app.Dialog infoDialog = null;
	/**
	 * Inflated once together with the dialog and reused on later calls, so its text view keeps the
	 * last message until a new flag replaces it.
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
	 * Source of the coefficient that multiplies every reward credited by this class.
	 */
	private IdeologyGetData m_IdeologyGetData;

	/**
	 * Reward per finished item before scaling; for example one nitrogen plant at a coefficient of
	 * 1.05 adds 191 * 1.05 = 200.55.
	 */
	private float m_PLUSPLUS_saltmining = 41;
	private float m_PLUSPLUS_nitrogenplant = 191;
	private float m_PLUSPLUS_sodaplant = 123;
	private float m_PLUSPLUS_plasticsplant = 38;
	private float m_PLUSPLUS_phospplant = 349;

	//Construktor
	public ChemicalIndustryDialog(Context context, int Day, int Month, int Year, MainActivity mainActivity, Army army, Culture culture, Ecology ecology, Education education, EmergencySituations emergencySituations, Energetics energetics, Family family, ForeignAffairs foreignAffairs, Generalstaff generalstaff, Health health, Help help, Housing housing, Ideology ideology, Infrastructure infrastructure, Justice justice, Map map, NationalBank nationalBank, Police police, PoliceOffice policeOffice, PoliceWeapon policeWeapon, Science science, SecurityService securityService, Shop shop, Sport sport, Taxes taxes, Trade trade, Work work)
	{
		//Init Context
		m_Context = context;

		//Init Container classes
		m_MainActivity = mainActivity;
		// Only the first non-null of these references, in the order AddDataToPlusPlus checks them,
		// receives rewards, so the others may be passed as null.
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
		// The date must be set before getDataFromBD runs below, because both the catch-up of
		// elapsed days and a first-launch save read it.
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
		// The dialog and its layout are built on the first call only; later calls reuse them and
		// only update the text.
		if(infoDialog==null)
		{
			infoDialog = new android.app.Dialog(m_Context);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogeconomybuild,null,false);

			//Get display param
			Rect r = new Rect();
			((Activity)m_Context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

			// Gives the dialog at least half the visible screen width; a visible frame 1080 pixels
			// wide gives a minimum of 540.
			MainLayout.setMinimumWidth((int)(r.width() * 0.5f));
		}

		//get findView
		TextView txtv = (TextView) MainLayout.findViewById(R.id.textView375);

		// Each raised flag overwrites the text and is cleared, so when several kinds finished
		// together only the last one checked (phosphate) is named; with no flag raised the
		// previous text stays.
		if(m_CHECK_saltmining)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.chemicalsalt)+"\"");
			m_CHECK_saltmining = false;
		}

		if(m_CHECK_nitrogenplant)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.chemicalnitrogen)+"\"");
			m_CHECK_nitrogenplant = false;
		}

		if(m_CHECK_sodaplant)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.chemicalsoda)+"\"");
			m_CHECK_sodaplant = false;
		}

		if(m_CHECK_plasticsplant)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.chemicalplastics)+"\"");
			m_CHECK_plasticsplant = false;
		}

		if(m_CHECK_phospplant)
		{
			txtv.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" + m_Context.getResources().getString(R.string.chemicalphosp)+"\"");
			m_CHECK_phospplant = false;
		}

		// Casting the context to Activity means this needs an Activity context; the dialog is not
		// shown while that activity is finishing.
		infoDialog.setContentView(MainLayout);
		if(!((Activity)m_Context).isFinishing())
		{
			infoDialog.show();
		}
	}

	//Add data to plus plus
	private void AddDataToPlusPlus(float AddPlusPlus)
	{
		// Credits exactly one container: the first non-null reference in this fixed order gets the
		// whole amount, and when all are null the reward is dropped.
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
		// Becomes true if any kind completed at least one item during this call.
		boolean finished = false;
		// The new date is kept so that a later SaveDataToBD stamps running batches with it.
		m_Day = Day;
		m_Month = Month;
		m_Year = Year;

		//Salt mining
		if(m_TIME_BULDING_saltmining > 0)
		{
			// The countdown moves one day per call, and at most one item of a kind completes in
			// this branch per call.
			--m_TIME_BULDING_saltmining;

			// A batch of N items finishes one item per m_TIME period; e.g. with 3 queued
			// saltmining items and a period of 780, the first item completes once the countdown
			// falls below 3*780-780 = 1560.
			if(m_BULDING_saltmining * m_TIME_saltmining - m_TIME_saltmining > m_TIME_BULDING_saltmining)
			{
				m_AMOUNT_saltmining += 1;
				m_BULDING_saltmining -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_saltmining * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_saltmining = true;
				finished = true;
			}
		}
		else if(m_BULDING_saltmining > 0)
		{
			// Reached once the countdown is zero with items still queued, for example the last
			// item of a batch or a batch whose countdown load clamped to zero; every remaining
			// item is credited at once, with the reward multiplied by their number.
			m_AMOUNT_saltmining += m_BULDING_saltmining;
			// Clearing the start date stops the next load from trying to catch up on a batch that
			// is already finished.
			m_TIME_START_saltmining = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_saltmining * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_saltmining);

			m_BULDING_saltmining = 0;
			m_CHECK_saltmining = true;
			finished = true;
		}

		// Nitrogen plants follow the same countdown pattern as salt mining.
		if(m_TIME_BULDING_nitrogenplant > 0)
		{
			--m_TIME_BULDING_nitrogenplant;

			// With 2 nitrogen plants queued and a period of 2140, the first completes once the
			// countdown falls below 2140; the second is credited by the else branch after the
			// countdown reaches zero.
			if(m_BULDING_nitrogenplant * m_TIME_nitrogenplant - m_TIME_nitrogenplant > m_TIME_BULDING_nitrogenplant)
			{
				m_AMOUNT_nitrogenplant += 1;
				m_BULDING_nitrogenplant -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_nitrogenplant * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_nitrogenplant = true;
				finished = true;
			}
		}
		else if(m_BULDING_nitrogenplant > 0)
		{
			m_AMOUNT_nitrogenplant += m_BULDING_nitrogenplant;
			m_TIME_START_nitrogenplant = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_nitrogenplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_nitrogenplant);

			m_BULDING_nitrogenplant = 0;
			m_CHECK_nitrogenplant = true;
			finished = true;
		}

		//Soda plant
		if(m_TIME_BULDING_sodaplant > 0)
		{
			--m_TIME_BULDING_sodaplant;

			if(m_BULDING_sodaplant * m_TIME_sodaplant - m_TIME_sodaplant > m_TIME_BULDING_sodaplant)
			{
				m_AMOUNT_sodaplant += 1;
				m_BULDING_sodaplant -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_sodaplant * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_sodaplant = true;
				finished = true;
			}
		}
		else if(m_BULDING_sodaplant > 0)
		{
			m_AMOUNT_sodaplant += m_BULDING_sodaplant;
			m_TIME_START_sodaplant = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_sodaplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_sodaplant);

			m_BULDING_sodaplant = 0;
			m_CHECK_sodaplant = true;
			finished = true;
		}

		//Plastics plant
		if(m_TIME_BULDING_plasticsplant > 0)
		{
			--m_TIME_BULDING_plasticsplant;

			if(m_BULDING_plasticsplant * m_TIME_plasticsplant - m_TIME_plasticsplant > m_TIME_BULDING_plasticsplant)
			{
				m_AMOUNT_plasticsplant += 1;
				m_BULDING_plasticsplant -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_plasticsplant * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_plasticsplant = true;
				finished = true;
			}
		}
		else if(m_BULDING_plasticsplant > 0)
		{
			m_AMOUNT_plasticsplant += m_BULDING_plasticsplant;
			m_TIME_START_plasticsplant = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_plasticsplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_plasticsplant);

			m_BULDING_plasticsplant = 0;
			m_CHECK_plasticsplant = true;
			finished = true;
		}

		//Phosphate plant
		if(m_TIME_BULDING_phospplant > 0)
		{
			--m_TIME_BULDING_phospplant;

			if(m_BULDING_phospplant * m_TIME_phospplant - m_TIME_phospplant > m_TIME_BULDING_phospplant)
			{
				m_AMOUNT_phospplant += 1;
				m_BULDING_phospplant -= 1;

				//Add Plus+;
				AddDataToPlusPlus(m_PLUSPLUS_phospplant * m_IdeologyGetData.GetCurrentCoff());

				m_CHECK_phospplant = true;
				finished = true;
			}
		}
		else if(m_BULDING_phospplant > 0)
		{
			m_AMOUNT_phospplant += m_BULDING_phospplant;
			m_TIME_START_phospplant = "";

			//Add Plus+;
			AddDataToPlusPlus(m_PLUSPLUS_phospplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_phospplant);

			m_BULDING_phospplant = 0;
			m_CHECK_phospplant = true;
			finished = true;
		}

		// Callers can use true to decide whether to show DialogInform; the completion flags stay
		// set until that dialog reads them.
		return finished;
	}

	//Get data from BD
	private void getDataFromBD()
	{
		//Get data table
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		// Reads the whole table, but only the first row is used.
		Cursor c = db.query("chemicalindustry", null, null, null, null, null, null);

		//Extracting data from the sample into the main table
		if(c!=null && c.getCount()>0 && c.moveToFirst())
		{
			//Get amount data
			m_AMOUNT_saltmining = c.getInt(c.getColumnIndex("amountsaltmining"));
			m_AMOUNT_nitrogenplant = c.getInt(c.getColumnIndex("amountnitrogenplant"));
			m_AMOUNT_sodaplant = c.getInt(c.getColumnIndex("amountsodaplant"));
			m_AMOUNT_plasticsplant = c.getInt(c.getColumnIndex("amountplasticsplant"));
			m_AMOUNT_phospplant = c.getInt(c.getColumnIndex("amountphospplant"));

			//Get building data
			m_BULDING_saltmining = c.getInt(c.getColumnIndex("buildingsaltmining"));
			m_BULDING_nitrogenplant = c.getInt(c.getColumnIndex("buildingnitrogenplant"));
			m_BULDING_sodaplant = c.getInt(c.getColumnIndex("buildingsodaplant"));
			m_BULDING_plasticsplant = c.getInt(c.getColumnIndex("buildingplasticsplant"));
			m_BULDING_phospplant = c.getInt(c.getColumnIndex("buildingphospplant"));

			//get time data
			m_TIME_START_saltmining = c.getString(c.getColumnIndex("timesaltmining"));
			m_TIME_START_nitrogenplant = c.getString(c.getColumnIndex("timenitrogenplant"));
			m_TIME_START_sodaplant = c.getString(c.getColumnIndex("timesodaplant"));
			m_TIME_START_plasticsplant = c.getString(c.getColumnIndex("timeplasticsplant"));
			m_TIME_START_phospplant = c.getString(c.getColumnIndex("timephospplant"));

			// The stored countdown is the value left at the last save, so only the days since the
			// stamped start date still need to be subtracted.
			m_TIME_BULDING_saltmining = c.getInt(c.getColumnIndex("timebuildingsaltmining"));
			m_TIME_BULDING_nitrogenplant = c.getInt(c.getColumnIndex("timebuildingnitrogenplant"));
			m_TIME_BULDING_sodaplant = c.getInt(c.getColumnIndex("timebuildingsodaplant"));
			m_TIME_BULDING_plasticsplant = c.getInt(c.getColumnIndex("timebuildingplasticsplant"));
			m_TIME_BULDING_phospplant = c.getInt(c.getColumnIndex("timebuildingphospplant"));

			//processing collected data
			int TIME_BUILDING = 0;

			//Restore data
			//Salt mining
			if(!m_TIME_START_saltmining.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_saltmining);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_saltmining -= TIME_BUILDING;
				// Number of whole periods already elapsed in the batch, which equals the items
				// finished while the game was not running.
				int amount = 0;

				// When the elapsed days exceed the countdown, it is clamped to zero and nothing is
				// credited here; the queued items are then all credited by the next
				// UpdateDataBuilding call. A countdown of exactly zero takes neither branch and
				// ends the same way.
				if(m_TIME_BULDING_saltmining < 0)
				{
					//building ready
					m_TIME_BULDING_saltmining = 0;
				}
				else if(m_TIME_BULDING_saltmining > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_saltmining * m_TIME_saltmining - m_TIME_BULDING_saltmining);
					// Example: 3 queued, period 780, stored countdown 2000, and 500 days elapsed
					// give a countdown of 1500, so (2340 - 1500) / 780 = 1 item is finished and 2
					// stay queued.
					amount = amount / m_TIME_saltmining;

					m_AMOUNT_saltmining += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						// Catch-up rewards use the coefficient as it is now, multiplied by the
						// number of items finished while away.
						AddDataToPlusPlus(m_PLUSPLUS_saltmining * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_saltmining = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_saltmining -= amount;
				}
			}

			//вычисляем общее сколько времени прошло
			if(!m_TIME_START_nitrogenplant.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_nitrogenplant);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_nitrogenplant -= TIME_BUILDING;
				// Same catch-up as salt mining, using the nitrogen period of 2140 days.
				int amount = 0;

				if(m_TIME_BULDING_nitrogenplant < 0)
				{
					//building ready
					m_TIME_BULDING_nitrogenplant = 0;
				}
				else if(m_TIME_BULDING_nitrogenplant > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_nitrogenplant * m_TIME_nitrogenplant - m_TIME_BULDING_nitrogenplant);
					amount = amount / m_TIME_nitrogenplant;

					m_AMOUNT_nitrogenplant += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						AddDataToPlusPlus(m_PLUSPLUS_nitrogenplant * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_nitrogenplant = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_nitrogenplant -= amount;
				}
			}

			//вычисляем общее сколько времени прошло
			if(!m_TIME_START_sodaplant.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_sodaplant);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_sodaplant -= TIME_BUILDING;
				// Same catch-up, using the soda period of 1564 days.
				int amount = 0;

				if(m_TIME_BULDING_sodaplant < 0)
				{
					//building ready
					m_TIME_BULDING_sodaplant = 0;
				}
				else if(m_TIME_BULDING_sodaplant > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_sodaplant * m_TIME_sodaplant - m_TIME_BULDING_sodaplant);
					amount = amount / m_TIME_sodaplant;

					m_AMOUNT_sodaplant += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						AddDataToPlusPlus(m_PLUSPLUS_sodaplant * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_sodaplant = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_sodaplant -= amount;
				}
			}

			//вычисляем общее сколько времени прошло
			if(!m_TIME_START_plasticsplant.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_plasticsplant);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_plasticsplant -= TIME_BUILDING;
				// Same catch-up, using the plastics period of 580 days.
				int amount = 0;

				if(m_TIME_BULDING_plasticsplant < 0)
				{
					//building ready
					m_TIME_BULDING_plasticsplant = 0;
				}
				else if(m_TIME_BULDING_plasticsplant > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_plasticsplant * m_TIME_plasticsplant - m_TIME_BULDING_plasticsplant);
					amount = amount / m_TIME_plasticsplant;

					m_AMOUNT_plasticsplant += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						AddDataToPlusPlus(m_PLUSPLUS_plasticsplant * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_plasticsplant = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_plasticsplant -= amount;
				}
			}

			//вычисляем общее сколько времени прошло
			if(!m_TIME_START_phospplant.equals(""))
			{
				//get how much time has passed
				TIME_BUILDING = getAmountDay(m_TIME_START_phospplant);

				//Check and calculate the amount of returning building ready
				//or how much to leave to Continue
				m_TIME_BULDING_phospplant -= TIME_BUILDING;
				// Same catch-up, using the phosphate period of 3444 days.
				int amount = 0;

				if(m_TIME_BULDING_phospplant < 0)
				{
					//building ready
					m_TIME_BULDING_phospplant = 0;
				}
				else if(m_TIME_BULDING_phospplant > 0)
				{
					//restore finish building objects
					amount = (m_BULDING_phospplant * m_TIME_phospplant - m_TIME_BULDING_phospplant);
					amount = amount / m_TIME_phospplant;

					m_AMOUNT_phospplant += amount;

					//Add Plus+ (restore finish building objects)
					if(amount>0)
					{
						AddDataToPlusPlus(m_PLUSPLUS_phospplant * m_IdeologyGetData.GetCurrentCoff() * amount);

						m_CHECK_phospplant = true;
					}

					//and we remove the finished building items from Continue
					m_BULDING_phospplant -= amount;
				}
			}
		}
		else //No Data? It's first launch
		{
			// No row exists, so the starting defaults are written straight away and later saves
			// can update that row.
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

		// The stamp records the date of this save; kinds with no running countdown keep their
		// previous string, which the update branch empties when a batch ends.
		if(m_TIME_BULDING_saltmining!=0) m_TIME_START_saltmining = m_Day +"." + month + "." + m_Year;
		if(m_TIME_BULDING_nitrogenplant!=0) m_TIME_START_nitrogenplant = m_Day +"." + month + "." + m_Year;
		if(m_TIME_BULDING_sodaplant!=0) m_TIME_START_sodaplant = m_Day +"." + month + "." + m_Year;
		if(m_TIME_BULDING_plasticsplant!=0) m_TIME_START_plasticsplant = m_Day +"." + month+ "." + m_Year;
		if(m_TIME_BULDING_phospplant!=0) m_TIME_START_phospplant = m_Day +"." + month + "." + m_Year;

		//Pushing data table
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		// All twenty columns are written inside one transaction, so either the whole row changes
		// or none of it does.
		db.beginTransaction();

		try
		{
			ContentValues values = new ContentValues();

			//Add amount data
			values.put("amountsaltmining", m_AMOUNT_saltmining);
			values.put("amountnitrogenplant", m_AMOUNT_nitrogenplant);
			values.put("amountsodaplant", m_AMOUNT_sodaplant);
			values.put("amountplasticsplant", m_AMOUNT_plasticsplant);
			values.put("amountphospplant", m_AMOUNT_phospplant);

			//Add building data
			values.put("buildingsaltmining", m_BULDING_saltmining);
			values.put("buildingnitrogenplant", m_BULDING_nitrogenplant);
			values.put("buildingsodaplant", m_BULDING_sodaplant);
			values.put("buildingplasticsplant", m_BULDING_plasticsplant);
			values.put("buildingphospplant", m_BULDING_phospplant);

			//Add time data
			values.put("timesaltmining", m_TIME_START_saltmining);
			values.put("timenitrogenplant", m_TIME_START_nitrogenplant);
			values.put("timesodaplant", m_TIME_START_sodaplant);
			values.put("timeplasticsplant", m_TIME_START_plasticsplant);
			values.put("timephospplant", m_TIME_START_phospplant);

			//Add time building items
			values.put("timebuildingsaltmining", m_TIME_BULDING_saltmining);
			values.put("timebuildingnitrogenplant", m_TIME_BULDING_nitrogenplant);
			values.put("timebuildingsodaplant", m_TIME_BULDING_sodaplant);
			values.put("timebuildingplasticsplant", m_TIME_BULDING_plasticsplant);
			values.put("timebuildingphospplant", m_TIME_BULDING_phospplant);

			//push data to table
			if(m_FirstLaunch)
			{
				// Insert happens only once; the table is then expected to hold a single row.
				db.insert("chemicalindustry", null, values);
				m_FirstLaunch = false;
			}
			else
			{
				// Later saves update the row whose id is 1, which is assumed to be the row
				// inserted on first launch.
				db.update("chemicalindustry", values, "id = ?", new String[]{"1"});
			}

			db.setTransactionSuccessful();
		}
		finally
		{
			// If an exception skipped setTransactionSuccessful, ending the transaction here rolls
			// back the write.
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
        
        // Only a three-part string is parsed; a part that is not a number makes Integer.parseInt
        // throw NumberFormatException.
        if(myWords.length==3)
        {
        	dateParsed = true;
            AmDay = Integer.parseInt(myWords[0]);
        	AmMounth = Integer.parseInt(myWords[1]);
            AmYear = Integer.parseInt(myWords[2]);
        }
        
        //Разбираемся с месяцом, что бы не путаться
        int month = m_Month+1;
        
        if(dateParsed)
        {
        	// Uses 30-day months and 365-day years; day 10 of month 3 to day 5 of month 5 in the
        	// same year gives (5 - 10) + 2 * 30 = 55 days.
        	AmDay = (m_Day-AmDay) + (month-AmMounth)*30 + (m_Year-AmYear)*365;
        	return AmDay;
        }
        else
        {
        	// An empty or malformed start string counts as no elapsed time, so nothing is caught
        	// up.
        	return 0;
        }
    }
}
