/*
 * Tracks five ferrous-metallurgy facility types (iron ore, manganese ore, steel plant, coke plant,
 * refractory plant), each with a working count, a count under construction and the days left on
 * its construction queue. The constructor loads the single database row and deducts the days
 * elapsed since the date saved with it. UpdateDataBuilding then advances every queue by one day
 * per call, moving finished units into the working count and crediting progress points to the
 * screen object passed in. SaveDataToBD writes the state back and stamps today's date on
 * unfinished queues. Completion flags set while loading or updating are read and cleared by
 * DialogInform.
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
 * Holds all its state in the fields below; for each facility type the AMOUNT, BULDING,
 * TIME_BULDING, TIME_START and CHECK fields of the same suffix move together and are stored as one
 * row of the database table.
 */
public class FerrousMetallurgyDialog
{
	private String TAG = "FerrousMetallurgyDialog";
	/**
	 * Must be an Activity, because DialogInform casts it to Activity to read the window size and
	 * check whether the activity is finishing.
	 */
	private Context m_Context;
	/**
	 * Created lazily on the first DialogInform call and reused afterwards, so the layout is
	 * inflated only once.
	 */
	private Dialog infoDialog;
	private LinearLayout MainLayout;
	
	/**
	 * Screen objects that can receive progress points; AddDataToPlusPlus credits only the first
	 * non-null one in declaration order.
	 */
	private MainActivity m_MainActivity;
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
	
	/**
	 * Current game date, replaced on every UpdateDataBuilding call; the month is zero-based here
	 * and one is added wherever it is written out or compared.
	 */
	private int m_Day;
	private int m_Month;
	private int m_Year;
	/**
	 * Supplies the multiplier that scales every progress-point award.
	 */
	private IdeologyGetData m_IdeologyGetData;
	
	/**
	 * Days one unit of each type takes to build; the construction queues are measured in multiples
	 * of these.
	 */
	private final int m_TIME_ironore = 709;		//Добыча железной руды дней
	private final int m_TIME_manganeseore = 391;	//Добыча марганцевой руды дней
	private final int m_TIME_steelplant = 2534;		//Строительство сталилитейного завода дней
	private final int m_TIME_cokeplant = 2129;		//Строительство коксового завода дней
	private final int m_TIME_refracplant = 810;	//Строительство завода огнеупоров дней

	/**
	 * Defaults that apply only when the table is empty; they are then written as the initial row,
	 * otherwise the stored values replace them.
	 */
	private int m_AMOUNT_ironore = 133;     //Коичество включено в работу
	private int m_AMOUNT_manganeseore = 12;     //Коичество включено в работу
	private int m_AMOUNT_steelplant = 22;     //Коичество включено в работу
	private int m_AMOUNT_cokeplant = 4;     //Коичество включено в работу
	private int m_AMOUNT_refracplant = 5;     //Коичество включено в работу
	/**
	 * How many units of each type are still queued; together with the per-unit time it decides
	 * when the next unit finishes.
	 */
	private int m_BULDING_ironore = 0;     //Коичество строится
	private int m_BULDING_manganeseore = 0;     //Коичество строится
	private int m_BULDING_steelplant = 0;     //Коичество строится
	private int m_BULDING_cokeplant = 0;     //Коичество строится
	private int m_BULDING_refracplant = 0;     //Коичество строится

	/**
	 * Days left until the whole queue of that type is finished, not just the next unit.
	 */
	private int m_TIME_BULDING_ironore = 0;  //Дней до окончания строительства
	private int m_TIME_BULDING_manganeseore = 0;  //Дней до окончания строительства
	private int m_TIME_BULDING_steelplant = 0;  //Дней до окончания строительства
	private int m_TIME_BULDING_cokeplant = 0;  //Дней до окончания строительства
	private int m_TIME_BULDING_refracplant = 0;  //Дней до окончания строительства

	/**
	 * Date the remaining days were last saved, as "day.month.year" with a one-based month; an
	 * empty string means no construction is being tracked for that type.
	 */
	private String m_TIME_START_ironore = "";  //Дата начала строительства
	private String m_TIME_START_manganeseore = "";  //Дата начала строительства
	private String m_TIME_START_steelplant = "";  //Дата начала строительства
	private String m_TIME_START_cokeplant = "";  //Дата начала строительства
	private String m_TIME_START_refracplant = "";  //Дата начала строительства

	/**
	 * Set only when the table has no row, so the next SaveDataToBD inserts instead of updating; it
	 * is cleared after the insert.
	 */
	private boolean m_FirstLaunch = false;      //Первая запись в БД
	/**
	 * Set whenever units of the type finish during loading or a daily update, and cleared by
	 * DialogInform once its message is shown.
	 */
	private boolean m_CHECK_ironore  = false;      //Флаг завершения строительства
	private boolean m_CHECK_manganeseore  = false;      //Флаг завершения строительства
	private boolean m_CHECK_steelplant  = false;      //Флаг завершения строительства
	private boolean m_CHECK_cokeplant  = false;      //Флаг завершения строительства
	private boolean m_CHECK_refracplant  = false;      //Флаг завершения строительства

	/**
	 * Points per finished unit before scaling by the ideology coefficient; a batch completion
	 * multiplies by the number of units finished.
	 */
	private float m_PLUSPLUS_ironore = 958;    //Очки продвижения
	private float m_PLUSPLUS_manganeseore = 10;    //Очки продвижения
	private float m_PLUSPLUS_steelplant = 3424;    //Очки продвижения
	private float m_PLUSPLUS_cokeplant = 2876;    //Очки продвижения
	private float m_PLUSPLUS_refracplant = 1095;    //Очки продвижения

	/**
	 * Stores the references and the date first, because getDataFromBD needs the date to count
	 * elapsed days and the references to credit points for units finished while the game was
	 * closed.
	 */
	public FerrousMetallurgyDialog(Context context, int day, int month, int year,
                                   MainActivity activity, Army army, Culture culture, Ecology ecology,
								   Education education, EmergencySituations emergencySituations,
								   Energetics energetics, Family family, ForeignAffairs foreignAffairs,
								   Generalstaff generalstaff, Health health, Help help, Housing housing,
								   Ideology ideology, Infrastructure infrastructure, Justice justice,
								   Map map, NationalBank nationalBank, Police police, PoliceOffice policeOffice,
								   PoliceWeapon policeWeapon, Science science, SecurityService securityService,
								   Shop shop, Sport sport, Taxes taxes, Trade trade, Work work)
	{
		infoDialog = null;
		m_Context = context;

		m_MainActivity = activity;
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
		
		m_Day  = day;
		m_Month = month;
		m_Year = year;
		m_IdeologyGetData = new IdeologyGetData(m_Context);

		// Loading runs last so the catch-up arithmetic sees the current date and the created
		// IdeologyGetData.
		getDataFromBD();
	}

	/**
	 * Builds the dialog once, then sets the message from the completion flags each time it is
	 * shown.
	 */
	@SuppressLint("InflateParams")
	public void DialogInform()
	{
		if(infoDialog == null)
		{
			infoDialog = new Dialog(m_Context);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(m_Context);
			MainLayout = (LinearLayout) inflater.inflate(R.layout.dialogeconomybuild, null, false);

			// The dialog's minimum width is half the visible width of the activity window, e.g.
			// 540 pixels for a 1080-pixel frame.
			Rect rectangle= new Rect();
			Window window = ((Activity)m_Context).getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			int width = (int)(rectangle.width() * 0.5f);

			MainLayout.setMinimumWidth(width);
		}

		// If no completion flag is set, the text view keeps whatever message it showed last time.
		TextView textView = (TextView) MainLayout.findViewById(R.id.textView375);

		// The checks run in fixed order and each overwrites the text, so when several types
		// finished together only the last one, refractory plant first of all, is named, while
		// every set flag is still cleared.
		if(m_CHECK_ironore)
		{
			textView.setText(m_Context.getResources().getString(R.string.finishbuild) +
					" \"" + m_Context.getResources().getString(R.string.ferrousironore) + "\"");
			m_CHECK_ironore = false;
		}

		if(m_CHECK_manganeseore)
		{
			textView.setText(m_Context.getResources().getString(R.string.finishbuild) +
					" \"" + m_Context.getResources().getString(R.string.ferrousmanga) + "\"");
			m_CHECK_manganeseore = false;
		}

		if(m_CHECK_steelplant)
		{
			textView.setText(m_Context.getResources().getString(R.string.finishbuild) +
					" \"" + m_Context.getResources().getString(R.string.ferroussteel) + "\"");
			m_CHECK_steelplant = false;
		}

		if(m_CHECK_cokeplant)
		{
			textView.setText(m_Context.getResources().getString(R.string.finishbuild) +
					" \"" + m_Context.getResources().getString(R.string.ferrouscoke) + "\"");
			m_CHECK_cokeplant = false;
		}

		if(m_CHECK_refracplant)
		{
			textView.setText(m_Context.getResources().getString(R.string.finishbuild) +
					" \"" + m_Context.getResources().getString(R.string.ferrousrefrac) + "\"");
			m_CHECK_refracplant = false;
		}

		// Content is set again on every call, including when the dialog is reused.
		infoDialog.setContentView(MainLayout);

		// Skips showing while the activity is finishing, since a dialog cannot be attached to a
		// window that is closing.
		if(!((Activity) m_Context).isFinishing())
		{
			infoDialog.show();
		}
	}

	//Добавление очков продвижения
	private void AddDataToPlusPlus(float value)
	{
		// Adds the award to the m_PLUSPLUS field of the first non-null reference, checking
		// MainActivity first; if every reference is null the points are dropped.
		if(m_MainActivity != null)
		{
			m_MainActivity.m_PLUSPLUS += value;
		}
		else if(m_Army != null)
		{
			m_Army.m_PLUSPLUS += value;
		}
		else if(m_Culture != null)
		{
			m_Culture.m_PLUSPLUS += value;
		}
		else if(m_Ecology != null)
		{
			m_Ecology.m_PLUSPLUS += value;
		}
		else if(m_Education != null)
		{
			m_Education.m_PLUSPLUS += value;
		}
		else if(m_EmergencySituations != null)
		{
			m_EmergencySituations.m_PLUSPLUS += value;
		}
		else if(m_Energetics != null)
		{
			m_Energetics.m_PLUSPLUS += value;
		}
		else if(m_Family != null)
		{
			m_Family.m_PLUSPLUS += value;
		}
		else if(m_ForeignAffairs != null)
		{
			m_ForeignAffairs.m_PLUSPLUS += value;
		}
		else if(m_Generalstaff != null)
		{
			m_Generalstaff.m_PLUSPLUS += value;
		}
		else if(m_Health != null)
		{
			m_Health.m_PLUSPLUS += value;
		}
		else if(m_Help != null)
		{
			m_Help.m_PLUSPLUS += value;
		}
		else if(m_Housing != null)
		{
			m_Housing.m_PLUSPLUS += value;
		}
		else if(m_Ideology != null)
		{
			m_Ideology.m_PLUSPLUS += value;
		}
		else if(m_Infrastructure != null)
		{
			m_Infrastructure.m_PLUSPLUS += value;
		}
		else if(m_Justice != null)
		{
			m_Justice.m_PLUSPLUS += value;
		}
		else if(m_Map != null)
		{
			m_Map.m_PLUSPLUS += value;
		}
		else if(m_NationalBank != null)
		{
			m_NationalBank.m_PLUSPLUS += value;
		}
		else if(m_Police != null)
		{
			m_Police.m_PLUSPLUS += value;
		}
		else if(m_PoliceOffice != null)
		{
			m_PoliceOffice.m_PLUSPLUS += value;
		}
		else if(m_PoliceWeapon != null)
		{
			m_PoliceWeapon.m_PLUSPLUS += value;
		}
		else if(m_Science != null)
		{
			m_Science.m_PLUSPLUS += value;
		}
		else if(m_SecurityService != null)
		{
			m_SecurityService.m_PLUSPLUS += value;
		}
		else if(m_Shop != null)
		{
			m_Shop.m_PLUSPLUS += value;
		}
		else if(m_Sport != null)
		{
			m_Sport.m_PLUSPLUS += value;
		}
		else if(m_Taxes != null)
		{
			m_Taxes.m_PLUSPLUS += value;
		}
		else if(m_Trade != null)
		{
			m_Trade.m_PLUSPLUS += value;
		}
		else if(m_Work != null)
		{
			m_Work.m_PLUSPLUS += value;
		}
	}

	/**
	 * Advances every construction queue by one game day and stores the given date. Returns true if
	 * any queue reported a finished unit.
	 */
	public boolean UpdateDataBuilding(int day, int month, int year)
	{
		// Set by any of the five blocks below, each of which runs independently on every call.
		boolean finished = false;
		m_Day  = day;
		m_Month = month;
		m_Year = year;

        //------------------------------------------------------------------------------------------
        //Строительство завода железной руды
        if(m_TIME_BULDING_ironore > 0)
        {
            // One day off the whole queue. Completion is judged against (BULDING − 1) × unit time,
            // the days the units behind the first one still need.
            m_TIME_BULDING_ironore --;
            // While the remaining days are at least that threshold, the first unit is unfinished.
            // Example: 2 steel plants queued with 5068 days; after 2535 calls the remaining 2533
            // is below 2534, so one plant finishes and BULDING drops to 1. At most one unit
            // finishes per call here.
            if((m_BULDING_ironore * m_TIME_ironore - m_TIME_ironore) <= m_TIME_BULDING_ironore)
            {
            }
            else
            {
                // The finished unit leaves the queue and joins the working count, and its points
                // are scaled by the current coefficient.
                m_AMOUNT_ironore ++;
                m_BULDING_ironore --;
                AddDataToPlusPlus(m_PLUSPLUS_ironore * m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_ironore = true;

                finished = true;
            }
        }
        else
		{
			// Reached once the remaining days are zero. With one unit left, the threshold is 0, so
			// that unit is never completed above; it finishes here on the call after the counter
			// reaches zero.
			if(m_BULDING_ironore > 0)
			{
				// Every unit still queued finishes at once, so the points are multiplied by their
				// number before the count is reset.
				m_AMOUNT_ironore += m_BULDING_ironore;
				// An empty start date stops SaveDataToBD's stamping from being needed and tells
				// getDataFromBD to skip the catch-up for this type.
				m_TIME_START_ironore = "";
				AddDataToPlusPlus(m_PLUSPLUS_ironore * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_ironore);
				m_BULDING_ironore = 0;
				m_CHECK_ironore = true;

				finished = true;
			}
		}

		//------------------------------------------------------------------------------------------
		//Строительство завода марганцевого руды
		if(m_TIME_BULDING_manganeseore > 0)
		{
			// Same queue rule as iron ore, with a 391-day unit: 3 units queued start at 1173 days,
			// and the first finishes when the remaining days drop below 782.
			m_TIME_BULDING_manganeseore --;
			if((m_BULDING_manganeseore * m_TIME_manganeseore - m_TIME_manganeseore) <= m_TIME_BULDING_manganeseore)
			{
			}
			else
			{
				m_AMOUNT_manganeseore ++;
				m_BULDING_manganeseore --;
				AddDataToPlusPlus(m_PLUSPLUS_manganeseore * m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_manganeseore = true;

				finished = true;
			}
		}
		else
		{
			if(m_BULDING_manganeseore > 0)
			{
				m_AMOUNT_manganeseore += m_BULDING_manganeseore;
				m_TIME_START_manganeseore = "";
				AddDataToPlusPlus(m_PLUSPLUS_manganeseore * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_manganeseore);
				m_BULDING_manganeseore = 0;
				m_CHECK_manganeseore = true;

				finished = true;
			}
		}

		//------------------------------------------------------------------------------------------
		//Строительство завода стали
		if(m_TIME_BULDING_steelplant > 0)
		{
			// Same queue rule with a 2534-day unit.
			m_TIME_BULDING_steelplant --;
			if((m_BULDING_steelplant * m_TIME_steelplant - m_TIME_steelplant) <= m_TIME_BULDING_steelplant)
			{
			}
			else
			{
				m_AMOUNT_steelplant ++;
				m_BULDING_steelplant --;
				AddDataToPlusPlus(m_PLUSPLUS_steelplant * m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_steelplant = true;

				finished = true;
			}
		}
		else
		{
			if(m_BULDING_steelplant > 0)
			{
				m_AMOUNT_steelplant += m_BULDING_steelplant;
				m_TIME_START_steelplant = "";
				AddDataToPlusPlus(m_PLUSPLUS_steelplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_steelplant);
				m_BULDING_steelplant = 0;
				m_CHECK_steelplant = true;

				finished = true;
			}
		}

		//------------------------------------------------------------------------------------------
		//Строительство завода кокса
		if(m_TIME_BULDING_cokeplant > 0)
		{
			// Same queue rule with a 2129-day unit.
			m_TIME_BULDING_cokeplant --;
			if((m_BULDING_cokeplant * m_TIME_cokeplant - m_TIME_cokeplant) <= m_TIME_BULDING_cokeplant)
			{
			}
			else
			{
				m_AMOUNT_cokeplant ++;
				m_BULDING_cokeplant --;
				AddDataToPlusPlus(m_PLUSPLUS_cokeplant * m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_cokeplant = true;

				finished = true;
			}
		}
		else
		{
			if(m_BULDING_cokeplant > 0)
			{
				m_AMOUNT_cokeplant += m_BULDING_cokeplant;
				m_TIME_START_cokeplant = "";
				AddDataToPlusPlus(m_PLUSPLUS_cokeplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_cokeplant);
				m_BULDING_cokeplant = 0;
				m_CHECK_cokeplant = true;

				finished = true;
			}
		}

		//------------------------------------------------------------------------------------------
		//Строительство завода огнеупорных изделий
		if(m_TIME_BULDING_refracplant > 0)
		{
			// Same queue rule with an 810-day unit.
			m_TIME_BULDING_refracplant --;
			if((m_BULDING_refracplant * m_TIME_refracplant - m_TIME_refracplant) <= m_TIME_BULDING_refracplant)
			{
			}
			else
			{
				m_AMOUNT_refracplant ++;
				m_BULDING_refracplant --;
				AddDataToPlusPlus(m_PLUSPLUS_refracplant * m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_refracplant = true;

				finished = true;
			}
		}
		else
		{
			if(m_BULDING_refracplant > 0)
			{
				m_AMOUNT_refracplant += m_BULDING_refracplant;
				m_TIME_START_refracplant = "";
				AddDataToPlusPlus(m_PLUSPLUS_refracplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_refracplant);
				m_BULDING_refracplant = 0;
				m_CHECK_refracplant = true;

				finished = true;
			}
		}

		// True if at least one type finished a unit on this call; the matching CHECK flags tell
		// which.
		return finished;
	}

	/**
	 * Restores the state from the single row of the table, or creates that row from the field
	 * defaults when the table is empty.
	 */
	private void getDataFromBD()
    {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        String TABLE_NAME = "ferrousmetallurgy";

        // All columns of all rows are fetched, but only the first row is read.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);

        if (c != null && c.getCount() > 0 && c.moveToFirst())
        {
            m_AMOUNT_ironore = c.getInt(c.getColumnIndex("amountironore"));
			m_AMOUNT_manganeseore = c.getInt(c.getColumnIndex("amountmanganeseore"));
			m_AMOUNT_steelplant = c.getInt(c.getColumnIndex("amountsteelplant"));
			m_AMOUNT_cokeplant = c.getInt(c.getColumnIndex("amountcokeplant"));
			m_AMOUNT_refracplant = c.getInt(c.getColumnIndex("amountrefracplant"));

            m_BULDING_ironore = c.getInt(c.getColumnIndex("buildingironore"));
			m_BULDING_manganeseore = c.getInt(c.getColumnIndex("buildingmanganeseore"));
			m_BULDING_steelplant = c.getInt(c.getColumnIndex("buildingsteelplant"));
			m_BULDING_cokeplant = c.getInt(c.getColumnIndex("buildingcokeplant"));
			m_BULDING_refracplant = c.getInt(c.getColumnIndex("buildingrefracplant"));

			// The start date is the date of the last save, and the remaining days below were valid
			// on that date.
			m_TIME_START_ironore = c.getString(c.getColumnIndex("timeironore"));
			m_TIME_START_manganeseore = c.getString(c.getColumnIndex("timemanganeseore"));
			m_TIME_START_steelplant = c.getString(c.getColumnIndex("timesteelplant"));
			m_TIME_START_cokeplant = c.getString(c.getColumnIndex("timecokeplant"));
			m_TIME_START_refracplant = c.getString(c.getColumnIndex("timerefracplant"));

			m_TIME_BULDING_ironore = c.getInt(c.getColumnIndex("timebuildingironore"));
			m_TIME_BULDING_manganeseore = c.getInt(c.getColumnIndex("timebuildingmanganeseore"));
			m_TIME_BULDING_steelplant = c.getInt(c.getColumnIndex("timebuildingsteelplant"));
			m_TIME_BULDING_cokeplant = c.getInt(c.getColumnIndex("timebuildingcokeplant"));
			m_TIME_BULDING_refracplant = c.getInt(c.getColumnIndex("timebuildingrefracplant"));

            // ------------------------------------------------------------------------------------
            //Строительство завода железной руды
            if(!m_TIME_START_ironore.equals(""))
            {
                // Deducts the days that passed between the saved date and the current one. If the
                // saved date is later than the current one, getAmountDay is negative and the
                // remaining days grow.
                m_TIME_BULDING_ironore -= getAmountDay(m_TIME_START_ironore);

                // An overrun is clamped to zero rather than completing units here; the first
                // UpdateDataBuilding call then finishes every queued unit in its batch branch.
                if(m_TIME_BULDING_ironore < 0)
                {
                    m_TIME_BULDING_ironore = 0;
                } else
                {
                    // Exactly zero also skips the catch-up and is left to that batch branch.
                    if(m_TIME_BULDING_ironore > 0)
                    {
                        // Units done equal the days already worked, divided by the unit time and
                        // truncated. Example: 3 iron-ore units (2127 days total) with 1000 days
                        // left give (2127 − 1000) / 709 = 1, so one unit joins the working count
                        // and two stay queued.
                        int step = (m_BULDING_ironore * m_TIME_ironore - m_TIME_BULDING_ironore)
								/ m_TIME_ironore;
                        m_AMOUNT_ironore += step;
                        if(step > 0)
                        {
                            AddDataToPlusPlus(m_PLUSPLUS_ironore * m_IdeologyGetData.GetCurrentCoff() * step);
                            m_CHECK_ironore = true;
                        }

                        // Shrinking the queue keeps UpdateDataBuilding's threshold consistent with
                        // the remaining days: 2 units and 1000 days give a threshold of 709, so
                        // the next unit finishes after 292 more days.
                        m_BULDING_ironore -= step;
                    }
                }
            }

			// ------------------------------------------------------------------------------------
			//Строительство завода марганцевой руды
			if(!m_TIME_START_manganeseore.equals(""))
			{
				// Same catch-up for manganese ore: 2 units (782 days) with 300 left give (782 −
				// 300) / 391 = 1 finished.
				m_TIME_BULDING_manganeseore -= getAmountDay(m_TIME_START_manganeseore);

				if(m_TIME_BULDING_manganeseore < 0)
				{
					m_TIME_BULDING_manganeseore = 0;
				} else
				{
					if(m_TIME_BULDING_manganeseore > 0)
					{
						int step = (m_BULDING_manganeseore * m_TIME_manganeseore - m_TIME_BULDING_manganeseore)
								/ m_TIME_manganeseore;
						m_AMOUNT_manganeseore += step;
						if(step > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_manganeseore * m_IdeologyGetData.GetCurrentCoff() * step);
							m_CHECK_manganeseore = true;
						}

						m_BULDING_manganeseore -= step;
					}
				}
			}

			// ------------------------------------------------------------------------------------
			//Строительство завода стали
			if(!m_TIME_START_steelplant.equals(""))
			{
				// Same catch-up for steel plants, with 2534-day units.
				m_TIME_BULDING_steelplant -= getAmountDay(m_TIME_START_steelplant);

				if(m_TIME_BULDING_steelplant < 0)
				{
					m_TIME_BULDING_steelplant = 0;
				} else
				{
					if(m_TIME_BULDING_steelplant > 0)
					{
						int step = (m_BULDING_steelplant * m_TIME_steelplant - m_TIME_BULDING_steelplant)
								/ m_TIME_steelplant;
						m_AMOUNT_steelplant += step;
						if(step > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_steelplant * m_IdeologyGetData.GetCurrentCoff() * step);
							m_CHECK_steelplant = true;
						}

						m_BULDING_steelplant -= step;
					}
				}
			}

			// ------------------------------------------------------------------------------------
			//Строительство завода кокса
			if(!m_TIME_START_cokeplant.equals(""))
			{
				// Same catch-up for coke plants, with 2129-day units.
				m_TIME_BULDING_cokeplant -= getAmountDay(m_TIME_START_cokeplant);

				if(m_TIME_BULDING_cokeplant < 0)
				{
					m_TIME_BULDING_cokeplant = 0;
				} else
				{
					if(m_TIME_BULDING_cokeplant > 0)
					{
						int step = (m_BULDING_cokeplant * m_TIME_cokeplant - m_TIME_BULDING_cokeplant)
								/ m_TIME_cokeplant;
						m_AMOUNT_cokeplant += step;
						if(step > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_cokeplant * m_IdeologyGetData.GetCurrentCoff() * step);
							m_CHECK_cokeplant = true;
						}

						m_BULDING_cokeplant -= step;
					}
				}
			}

			// ------------------------------------------------------------------------------------
			//Строительство завода огнеупорных изделий
			if(!m_TIME_START_refracplant.equals(""))
			{
				// Same catch-up for refractory plants, with 810-day units.
				m_TIME_BULDING_refracplant -= getAmountDay(m_TIME_START_refracplant);

				if(m_TIME_BULDING_refracplant < 0)
				{
					m_TIME_BULDING_refracplant = 0;
				} else
				{
					if(m_TIME_BULDING_refracplant > 0)
					{
						int step = (m_BULDING_refracplant * m_TIME_refracplant - m_TIME_BULDING_refracplant)
								/ m_TIME_refracplant;
						m_AMOUNT_refracplant += step;
						if(step > 0)
						{
							AddDataToPlusPlus(m_PLUSPLUS_refracplant * m_IdeologyGetData.GetCurrentCoff() * step);
							m_CHECK_refracplant = true;
						}

						m_BULDING_refracplant -= step;
					}
				}
			}
        }
		else
        {
            // No row exists yet, so the flag makes the next save insert the defaults instead of
            // updating a missing row.
            m_FirstLaunch = true;
            // Writes the row now so that later saves can update it by id.
            SaveDataToBD();    //инитим
        }

        if (c != null)
        {
            c.close();
        }
    }

	//Сохранение данных в БД
    public void SaveDataToBD()
    {
		// Makes the month one-based so the stamped date matches what getAmountDay computes for the
		// current date.
		int currentMonth = m_Month + 1;

		// Each unfinished queue gets today's date, pairing it with the remaining days saved below.
		// A queue with zero days keeps its old date, which is cleared only when UpdateDataBuilding
		// completes it.
		if(m_TIME_BULDING_ironore != 0)
		{
			m_TIME_START_ironore = m_Day + "." + currentMonth + "." + m_Year;
		}

		if(m_TIME_BULDING_manganeseore != 0)
		{
			m_TIME_START_manganeseore = m_Day + "." + currentMonth + "." + m_Year;
		}

		if(m_TIME_BULDING_steelplant != 0)
		{
			m_TIME_START_steelplant = m_Day + "." + currentMonth + "." + m_Year;
		}

		if(m_TIME_BULDING_cokeplant != 0)
		{
			m_TIME_START_cokeplant = m_Day + "." + currentMonth + "." + m_Year;
		}

		if(m_TIME_BULDING_refracplant != 0)
		{
			m_TIME_START_refracplant = m_Day + "." + currentMonth + "." + m_Year;
		}

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        // All twenty columns are written in one transaction, so a failure leaves the previous row
        // unchanged.
        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();

			values.put("amountironore", m_AMOUNT_ironore);
			values.put("amountmanganeseore", m_AMOUNT_manganeseore);
			values.put("amountsteelplant", m_AMOUNT_steelplant);
			values.put("amountcokeplant", m_AMOUNT_cokeplant);
			values.put("amountrefracplant", m_AMOUNT_refracplant);

			values.put("buildingironore", m_BULDING_ironore);
			values.put("buildingmanganeseore", m_BULDING_manganeseore);
			values.put("buildingsteelplant", m_BULDING_steelplant);
			values.put("buildingcokeplant", m_BULDING_cokeplant);
			values.put("buildingrefracplant", m_BULDING_refracplant);

			values.put("timeironore", m_TIME_START_ironore);
			values.put("timemanganeseore", m_TIME_START_manganeseore);
			values.put("timesteelplant", m_TIME_START_steelplant);
			values.put("timecokeplant", m_TIME_START_cokeplant);
			values.put("timerefracplant", m_TIME_START_refracplant);

			values.put("timebuildingironore", m_TIME_BULDING_ironore);
			values.put("timebuildingmanganeseore", m_TIME_BULDING_manganeseore);
			values.put("timebuildingsteelplant", m_TIME_BULDING_steelplant);
			values.put("timebuildingcokeplant", m_TIME_BULDING_cokeplant);
			values.put("timebuildingrefracplant", m_TIME_BULDING_refracplant);

            // The first save inserts the only row; every later save rewrites the row with id 1, so
            // the table is expected to hold that single row.
            if (m_FirstLaunch)
            {
                db.insert("ferrousmetallurgy", null, values);
                m_FirstLaunch = false;
            }
            else
            {
                db.update("ferrousmetallurgy", values, "id = 1", null);
            }

            // Without this mark endTransaction in the finally block would roll the write back, as
            // it does when an exception is thrown.
            db.setTransactionSuccessful();
        }

        finally
        {
            db.endTransaction();
        }
    }

    //Число дней между датой "д.м.г" и текущей датой (месяц = 30 дней, год = 365)
    private int getAmountDay(String date)
    {
        //Текущаа дата
		int currentMonth = m_Month + 1;
        // Approximates a date as a day count with 30-day months and 365-day years, the same scale
        // used for the saved date, so only differences are meaningful.
        int current_mount = currentMonth * 30;
        int current_year =  m_Year * 365;

        // Example: day 5 of one-based month 5 is 5 + 150 plus 365 per year.
        int amountDaysCurrent = m_Day + current_mount + current_year;

        // полученная дата
        String[] temp1 = date.split("\\.");

        // A string that does not split into three dot-separated parts counts as no elapsed days.
        if(temp1.length == 3)
        {
            int day = Integer.parseInt(temp1[0]);
            // The saved month is already one-based, matching the current month above.
            int mount = Integer.parseInt(temp1[1]) * 30;
            int year = Integer.parseInt(temp1[2]) * 365;

            int amountDaysASK = day + mount + year;

            // Example: saved day 10 of month 4 and current day 5 of month 5 in the same year give
            // (5 + 150) − (10 + 120) = 25 days.
            return amountDaysCurrent - amountDaysASK;
        }

        // Returning zero leaves the remaining construction days unchanged.
        return 0;
    }
}
