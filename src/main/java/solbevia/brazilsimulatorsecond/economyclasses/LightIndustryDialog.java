/*
 * Tracks five kinds of light-industry plant for a game save: how many are built, how many are
 * queued for construction, and a shared day countdown for each queue. The constructor loads the
 * single row of the "lightindustry" table and credits any plants whose build time passed while the
 * app was closed. UpdateDataBuilding is then called once per game day to advance each countdown
 * and move finished plants into the built count. SaveDataToBD writes everything back, DialogInform
 * reports a finished plant, and every finished plant adds points to one of the passed-in screen
 * objects.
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

public class LightIndustryDialog 
{
	private String TAG = "LightIndustryDialog";

	private LinearLayout MainLayout;
	
	/**
	 * Build length in days of one plant of each kind; a queue of n plants is paced against n times
	 * this value, both in UpdateDataBuilding and in the load-time catch-up.
	 */
	private final int m_TIME_plantlinen = 354;
	private final int m_TIME_cottonplant = 1407;
	private final int m_TIME_plantwoolen = 1569;
	private final int m_TIME_knitwear = 651;
	private final int m_TIME_plantrugs = 895;
	
	/**
	 * Built counts; these starting values only survive when no saved row exists, because
	 * getDataFromBD overwrites them from the table otherwise.
	 */
	private int m_AMOUNT_plantlinen= 0;
	private int m_AMOUNT_cottonplant= 7750;
	private int m_AMOUNT_plantwoolen= 13;
	private int m_AMOUNT_knitwear= 3600;
	private int m_AMOUNT_plantrugs= 178;
	
	/**
	 * It goes down by one each time a plant finishes, and is zeroed once the kind's day counter
	 * has run out.
	 */
	private int m_BULDING_plantlinen= 0;//Приходит строитель, ставит завод, выставляя его количество!
	private int m_BULDING_cottonplant= 0;
	private int m_BULDING_plantwoolen= 0;
	private int m_BULDING_knitwear= 0;
	private int m_BULDING_plantrugs= 0;
	
	/**
	 * Days left for the whole queue of that kind: decremented once per UpdateDataBuilding call,
	 * and reduced on load by the days elapsed since the stored start date.
	 */
	private int m_TIME_BULDING_plantlinen= 0;//В день, дни в месяце 30, месяцы в году 12
	private int m_TIME_BULDING_cottonplant= 0;
	private int m_TIME_BULDING_plantwoolen= 0;
	private int m_TIME_BULDING_knitwear= 0;
	private int m_TIME_BULDING_plantrugs= 0;
	
	//Если предприятие ничего не производит, то дата пустая
	private String m_TIME_START_plantlinen ="";//ФОРМАТ ДАТЫ!!!   d m y
	/**
	 * Like the linen date above: SaveDataToBD stamps the current date (month 1-based) whenever the
	 * kind's counter is nonzero, so it works as a checkpoint matching the saved counter, not the
	 * day construction began.
	 */
	private String m_TIME_START_cottonplant = "";
	private String m_TIME_START_plantwoolen = "";
	private String m_TIME_START_knitwear = "";
	private String m_TIME_START_plantrugs = "";
	
	private Context m_Context;
	private int m_Day;
	private int m_Month;
	private int m_Year;
	/**
	 * Set only when the table has no row, so that the next SaveDataToBD inserts a row instead of
	 * updating id 1.
	 */
	private boolean m_FirstLaunch = false;
	private Ideology m_Ideology;
	

	//ПЕРЕМЕННЫЕ, ЧТОБЫ ПРИНЯТЬ СЧАСТЬЕ
	private MainActivity m_MainActivity;
	/**
	 * AddDataToPlusPlus credits points to the first non-null reference among these, checked in
	 * declaration order starting with m_MainActivity.
	 */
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
	 * Supplies the coefficient that scales every point award in this class.
	 */
	private IdeologyGetData m_IdeologyGetData;
	
	//+++++++ 
	private float m_PLUSPLUS_plantlinen = 9;
	/**
	 * Together with linen above, the base points per finished plant of each kind, multiplied by
	 * GetCurrentCoff() and, for batches, by the number finished.
	 */
	private float m_PLUSPLUS_cottonplant = 73;
	private float m_PLUSPLUS_plantwoolen = 202;
	private float m_PLUSPLUS_knitwear = 17;
	private float m_PLUSPLUS_plantrugs = 68;
	
	//Переключатели что-бы показать что завод продукцию произвёл и показать об этом
	private boolean m_CHECK_plantlinen=false;
	/**
	 * Raised when a plant of that kind finishes, either in UpdateDataBuilding or in the load-time
	 * catch-up; DialogInform reads and clears them.
	 */
	private boolean m_CHECK_cottonplant=false;
	private boolean m_CHECK_plantwoolen=false;
	private boolean m_CHECK_knitwear=false;
	private boolean m_CHECK_plantrugs=false;
	
	//Диалог показа сообщения о том что здание/ий построено/ы
	private Dialog infoDialog = null;
	
	/**
	 * Every reference, and m_IdeologyGetData, must be set before getDataFromBD runs, because the
	 * load can already finish plants and award points through them.
	 */
	public LightIndustryDialog(Context context, int Day, int Month, int Year, MainActivity MainActivity, 
    		Army Army,Culture Culture,Ecology Ecology,Education Education,EmergencySituations EmergencySituations,Energetics Energetics,
    		Family Family,ForeignAffairs ForeignAffairs,Generalstaff Generalstaff,Health Health,Help Help,Housing Housing,
    		Ideology Ideology,Infrastructure Infrastructure,
    		Justice Justice,Map Map,NationalBank NationalBank,Police Police,PoliceOffice PoliceOffice,PoliceWeapon PoliceWeapon,
    		Science Science,SecurityService SecurityService,Shop Shop,Sport Sport,Taxes Taxes,Trade Trade,Work Work)
	{
		m_Context = context;
		
		m_MainActivity = MainActivity;
		m_Army = Army;
		m_Culture = Culture;
		m_Ecology = Ecology;
		m_Education = Education;
		m_EmergencySituations = EmergencySituations;
		m_Energetics = Energetics;
		m_Family = Family;
		m_ForeignAffairs = ForeignAffairs;
		m_Generalstaff = Generalstaff;
		m_Health = Health;
		m_Help = Help;
		m_Housing = Housing;
		m_Ideology = Ideology;
		m_Infrastructure = Infrastructure;
		m_Justice = Justice;
		m_Map = Map;
		m_NationalBank = NationalBank;
		m_Police = Police;
		m_PoliceOffice = PoliceOffice;
		m_PoliceWeapon = PoliceWeapon;
		m_Science = Science;
		m_SecurityService = SecurityService;
		m_Shop = Shop;
		m_Sport = Sport;
		m_Taxes = Taxes;
		m_Trade = Trade;
		m_Work = Work;
		
		m_Day = Day;
		m_Month = Month;
		m_Year = Year;
		
		// Created before the load because the catch-up in getDataFromBD multiplies awards by its
		// coefficient.
		m_IdeologyGetData = new IdeologyGetData(context);
		
		// Loads saved state; with no saved row it writes the defaults using the date passed in
		// here.
		getDataFromBD();
	}
	
	/**
	 * Fills in and shows the completion message; m_Context must be an Activity because it is cast
	 * for the window size and the finishing check.
	 */
	@SuppressLint("InflateParams") public void DialogInform()
	{
		// The dialog and its layout are inflated once and reused on later calls, so the same
		// TextView is rewritten each time.
		if(infoDialog == null)
		{
			infoDialog=new Dialog(m_Context);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			MainLayout= (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogeconomybuild, null, false);
			//Делаем диалог пошире
			Rect rectgle= new Rect();
			Window window= ((Activity) m_Context).getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
			// The minimum width is half the visible display frame width, measured from the
			// activity window's decor view.
			MainLayout.setMinimumWidth((int)(rectgle.width()*0.5f));//Уменьшаем вдвое!
		}
		
		TextView textinform= (TextView)MainLayout.findViewById(R.id.textView375);
		// The checks run in a fixed order and each overwrites the text, so if several flags are
		// set only the last one's name stays shown, though all set flags are cleared.
		if(m_CHECK_plantlinen==true)
		{
			textinform.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.lightlinen)+ "\"");
			m_CHECK_plantlinen=false;
		}
		if(m_CHECK_cottonplant==true)
		{
			textinform.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.lightcotton)+ "\"");
			m_CHECK_cottonplant=false;
		}
		if(m_CHECK_plantwoolen==true)
		{
			textinform.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.lightwoolen)+ "\"");
			m_CHECK_plantwoolen=false;
		}
		if(m_CHECK_knitwear==true)
		{
			textinform.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.lightknit)+ "\"");
			m_CHECK_knitwear=false;
		}
		if(m_CHECK_plantrugs==true)
		{
			textinform.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.lightrugs)+ "\"");
			m_CHECK_plantrugs=false;
		}
		
		// The same reused layout is set as content on every call before showing.
		infoDialog.setContentView(MainLayout);
		// Showing a dialog on a finishing activity would fail, so the dialog is skipped then,
		// while the flags above stay cleared.
		if (!((Activity) m_Context).isFinishing())
		{
			infoDialog.show();
		}
	}
	
	//Метод добавления +++++++
	private void AddDataToPlusPlus(float PLUSPLUS)
	{
		// Exactly one target receives the points: the else-if chain stops at the first non-null
		// field, and if every field is null the award is dropped.
		if(null != m_MainActivity)
		{
			m_MainActivity.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Army)
		{
			m_Army.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Culture)
		{
			m_Culture.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Ecology)
		{
			m_Ecology.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Education)
		{
			m_Education.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_EmergencySituations)
		{
			m_EmergencySituations.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Energetics)
		{
			m_Energetics.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Family)
		{
			m_Family.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_ForeignAffairs)
		{
			m_ForeignAffairs.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Generalstaff)
		{
			m_Generalstaff.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Health)
		{
			m_Health.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Help)
		{
			m_Help.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Housing)
		{
			m_Housing.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Ideology)
		{
			m_Ideology.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Infrastructure)
		{
			m_Infrastructure.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Justice)
		{
			m_Justice.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Map)
		{
			m_Map.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_NationalBank)
		{
			m_NationalBank.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Police)
		{
			m_Police.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_PoliceOffice)
		{
			m_PoliceOffice.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_PoliceWeapon)
		{
			m_PoliceWeapon.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Science)
		{
			m_Science.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_SecurityService)
		{
			m_SecurityService.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Shop)
		{
			m_Shop.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Sport)
		{
			m_Sport.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Taxes)
		{
			m_Taxes.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Trade)
		{
			m_Trade.m_PLUSPLUS += PLUSPLUS;
		}
		else if(null != m_Work)
		{
			m_Work.m_PLUSPLUS += PLUSPLUS;
		}
	
	}
	
	//Метод апдейта здания, если оно построено, то увеличиваем
	public boolean UpdateDataBuilding(int Day, int Month, int Year)
	{
		// Advances all five queues by one day and returns true if at least one plant finished, so
		// the caller knows to show DialogInform. Each kind is handled the same way, and the new
		// date is kept so that SaveDataToBD stamps it.
		boolean finished = false;
		//Обновляем дату при каждом обновлении производства
		m_Day = Day;
		m_Month = Month;
		m_Year = Year;
		
		// At most one plant per kind finishes through the countdown branch on a single call.
		int step = 1;
		// When the counter is still running, a plant finishes only when the counter falls below
		// the total time of the plants still queued minus one plant's time.
		if(m_TIME_BULDING_plantlinen>0)
		{
			m_TIME_BULDING_plantlinen--; 
			// Each queued plant finishes after one m_TIME_ period of days. Example for linen with
			// 2 queued: the counter starts near 2*354=708, and once it drops below (2*354)-354=354
			// one plant is moved into the amount.
			if(((m_BULDING_plantlinen*m_TIME_plantlinen)-m_TIME_plantlinen) > m_TIME_BULDING_plantlinen)
			{
				m_AMOUNT_plantlinen+=step;
				m_BULDING_plantlinen-=step;
				AddDataToPlusPlus(m_PLUSPLUS_plantlinen*m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_plantlinen=true;
				finished = true;
			}
		}
		else if(m_BULDING_plantlinen>0)
		{
			// Reached when the counter is already zero but plants are still queued: every
			// remaining one finishes at once with a points award scaled by their count. Example:
			// one linen plant left means threshold 354-354=0, which the counter can never drop
			// below, so it finishes here on the call after the counter hits zero.
			m_AMOUNT_plantlinen+=m_BULDING_plantlinen;
			// Only this branch clears the start date; finishes in the countdown branch leave it
			// set, and SaveDataToBD restamps it while the counter is nonzero.
			m_TIME_START_plantlinen = "";
			AddDataToPlusPlus(m_PLUSPLUS_plantlinen*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_plantlinen);
			m_BULDING_plantlinen=0;
			m_CHECK_plantlinen=true;
			finished = true;
		}
		
		if(m_TIME_BULDING_cottonplant>0)
		{
			m_TIME_BULDING_cottonplant--; 
			// Example: 3 cotton plants with the counter at 4221 (3*1407); the first finishes once
			// the counter drops below 2814, which leaves 2 queued and a new threshold of 1407.
			if(((m_BULDING_cottonplant*m_TIME_cottonplant)-m_TIME_cottonplant) > m_TIME_BULDING_cottonplant)
			{
				m_AMOUNT_cottonplant+=step;
				m_BULDING_cottonplant-=step;
				AddDataToPlusPlus(m_PLUSPLUS_cottonplant*m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_cottonplant=true;
				finished = true;
			}
		}
		else if(m_BULDING_cottonplant>0)
		{
			m_AMOUNT_cottonplant+=m_BULDING_cottonplant;
			m_TIME_START_cottonplant = "";
			AddDataToPlusPlus(m_PLUSPLUS_cottonplant*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_cottonplant);
			m_BULDING_cottonplant=0;
			m_CHECK_cottonplant=true;
			finished = true;
		}
		
		// Same countdown and batch-finish logic, applied to wool.
		if(m_TIME_BULDING_plantwoolen>0)
		{
			m_TIME_BULDING_plantwoolen--; 
			if(((m_BULDING_plantwoolen*m_TIME_plantwoolen)-m_TIME_plantwoolen) > m_TIME_BULDING_plantwoolen)
			{
				m_AMOUNT_plantwoolen+=step;
				m_BULDING_plantwoolen-=step;
				AddDataToPlusPlus(m_PLUSPLUS_plantwoolen*m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_plantwoolen=true;
				finished = true;
			}
		}
		else if(m_BULDING_plantwoolen>0)
		{
			m_AMOUNT_plantwoolen+=m_BULDING_plantwoolen;
			m_TIME_START_plantwoolen = "";
			AddDataToPlusPlus(m_PLUSPLUS_plantwoolen*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_plantwoolen);
			m_BULDING_plantwoolen=0;
			m_CHECK_plantwoolen=true;
			finished = true;
		}
		
		// Same logic for knitwear.
		if(m_TIME_BULDING_knitwear>0)
		{
			m_TIME_BULDING_knitwear--; 
			if(((m_BULDING_knitwear*m_TIME_knitwear)-m_TIME_knitwear) > m_TIME_BULDING_knitwear)
			{
				m_AMOUNT_knitwear+=step;
				m_BULDING_knitwear-=step;
				AddDataToPlusPlus(m_PLUSPLUS_knitwear*m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_knitwear=true;
				finished = true;
			}
		}
		else if(m_BULDING_knitwear>0)
		{
			m_AMOUNT_knitwear+=m_BULDING_knitwear;
			m_TIME_START_knitwear = "";
			AddDataToPlusPlus(m_PLUSPLUS_knitwear*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_knitwear);
			m_BULDING_knitwear=0;
			m_CHECK_knitwear=true;
			finished = true;
		}
		
		// Same logic for rugs.
		if(m_TIME_BULDING_plantrugs>0)
		{
			m_TIME_BULDING_plantrugs--; 
			if(((m_BULDING_plantrugs*m_TIME_plantrugs)-m_TIME_plantrugs) > m_TIME_BULDING_plantrugs)
			{
				m_AMOUNT_plantrugs+=step;
				m_BULDING_plantrugs-=step;
				AddDataToPlusPlus(m_PLUSPLUS_plantrugs*m_IdeologyGetData.GetCurrentCoff());
				m_CHECK_plantrugs=true;
				finished = true;
			}
		}
		else if(m_BULDING_plantrugs>0)
		{
			m_AMOUNT_plantrugs+=m_BULDING_plantrugs;
			m_TIME_START_plantrugs = "";
			AddDataToPlusPlus(m_PLUSPLUS_plantrugs*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_plantrugs);
			m_BULDING_plantrugs=0;
			m_CHECK_plantrugs=true;
			finished = true;
		}
		
		// True if any of the five kinds finished a plant on this call.
		return finished;
	}
	
	//ЗАГРУЗКА ДАННЫХ ИЗ БД
	private void getDataFromBD()
	{
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
	    // Only the first row of the table is read; SaveDataToBD updates the row with id 1.
	    Cursor c = db.query("lightindustry", null, null, null, null, null, null);  
	   	// An empty table counts as a first launch and falls through to the insert path below.
	   	if(c!=null && c.getCount()>0 && c.moveToFirst())
	   	{
		    		m_AMOUNT_plantlinen=c.getInt(c.getColumnIndex("amountplantlinen"));
		    		m_AMOUNT_cottonplant=c.getInt(c.getColumnIndex("amountcottonplant"));
		    		m_AMOUNT_plantwoolen=c.getInt(c.getColumnIndex("amountplantwoolen"));
		    		m_AMOUNT_knitwear=c.getInt(c.getColumnIndex("amountknitwear"));
		    		m_AMOUNT_plantrugs=c.getInt(c.getColumnIndex("amountplantrugs"));
		    		
		    		m_BULDING_plantlinen=c.getInt(c.getColumnIndex("buildingplantlinen"));
		    		m_BULDING_cottonplant=c.getInt(c.getColumnIndex("buildingcottonplant"));
		    		m_BULDING_plantwoolen=c.getInt(c.getColumnIndex("buildingplantwoolen"));
		    		m_BULDING_knitwear=c.getInt(c.getColumnIndex("buildingknitwear"));
		    		m_BULDING_plantrugs=c.getInt(c.getColumnIndex("buildingplantrugs"));
		    		
		    		//Формат даты готов(д.м.г)
		    		m_TIME_START_plantlinen=c.getString(c.getColumnIndex("timeplantlinen"));
		    		m_TIME_START_cottonplant=c.getString(c.getColumnIndex("timecottonplant"));
		    		m_TIME_START_plantwoolen=c.getString(c.getColumnIndex("timeplantwoolen"));
		    		m_TIME_START_knitwear=c.getString(c.getColumnIndex("timeknitwear"));
		    		m_TIME_START_plantrugs=c.getString(c.getColumnIndex("timeplantrugs"));
		    		
		    		m_TIME_BULDING_plantlinen=c.getInt(c.getColumnIndex("timebuildingplantlinen"));
		    		m_TIME_BULDING_cottonplant=c.getInt(c.getColumnIndex("timebuildingcottonplant"));
		    		m_TIME_BULDING_plantwoolen=c.getInt(c.getColumnIndex("timebuildingplantwoolen"));
		    		m_TIME_BULDING_knitwear=c.getInt(c.getColumnIndex("timebuildingknitwear"));
		    		m_TIME_BULDING_plantrugs=c.getInt(c.getColumnIndex("timebuildingplantrugs"));
		    		
		    		// An empty date means the kind's counter was zero at the last save, so there
		    		// is no elapsed time to apply.
		    		if(!m_TIME_START_plantlinen.equals("")) 
		    		{
		    			// Subtracts the game days between the checkpoint date and the current date
		    			// given to the constructor.
		    			m_TIME_BULDING_plantlinen-=getAmountDay(m_TIME_START_plantlinen);
		    			if(m_TIME_BULDING_plantlinen<0)
		    			{
		    				// An overrun is clamped to zero; the plants still queued then all
		    				// finish on the next UpdateDataBuilding call through its batch branch.
		    				m_TIME_BULDING_plantlinen=0;
		    			}
		    			else if(m_TIME_BULDING_plantlinen>0)
		    			{
		    				// Counts whole plants whose share of the queue time has passed.
		    				// Example: 3 queued, counter saved as 1062 with 708 days elapsed
		    				// leaves 354; (3*354-354)/354 = 2 finish and 1 stays queued.
		    				int result=(m_BULDING_plantlinen*m_TIME_plantlinen - m_TIME_BULDING_plantlinen)/m_TIME_plantlinen;
		    				m_AMOUNT_plantlinen+=result;
	    					if(result>0)
	    					{
	    						// The award is multiplied by the number finished here, the same
	    						// way as the batch branch in UpdateDataBuilding.
	    						AddDataToPlusPlus(m_PLUSPLUS_plantlinen*m_IdeologyGetData.GetCurrentCoff()*result);
	    						m_CHECK_plantlinen=true;
	    					}
		    				m_BULDING_plantlinen-=result;
		    			}
		    		}
		    		
		    		if(!m_TIME_START_cottonplant.equals("")) 
		    		{
		    			// Same catch-up for cotton, with 1407 days per plant.
		    			m_TIME_BULDING_cottonplant-=getAmountDay(m_TIME_START_cottonplant);
		    			if(m_TIME_BULDING_cottonplant<0)
		    			{
		    				m_TIME_BULDING_cottonplant=0;
		    			}
		    			else if(m_TIME_BULDING_cottonplant>0)
		    			{
		    				int result=(m_BULDING_cottonplant*m_TIME_cottonplant - m_TIME_BULDING_cottonplant)/m_TIME_cottonplant;
		    				m_AMOUNT_cottonplant+=result;
	    					if(result>0)
	    					{
	    						AddDataToPlusPlus(m_PLUSPLUS_cottonplant*m_IdeologyGetData.GetCurrentCoff()*result);
	    						m_CHECK_cottonplant=true;
	    					}
		    				m_BULDING_cottonplant-=result;
		    			}
		    		}
		    		
		    		if(!m_TIME_START_plantwoolen.equals("")) 
		    		{
		    			// Same catch-up for wool.
		    			m_TIME_BULDING_plantwoolen-=getAmountDay(m_TIME_START_plantwoolen);
		    			if(m_TIME_BULDING_plantwoolen<0)
		    			{
		    				m_TIME_BULDING_plantwoolen=0;
		    			}
		    			else if(m_TIME_BULDING_plantwoolen>0)
		    			{
		    				int result=(m_BULDING_plantwoolen*m_TIME_plantwoolen - m_TIME_BULDING_plantwoolen)/m_TIME_plantwoolen;
		    				m_AMOUNT_plantwoolen+=result;
	    					if(result>0)
	    					{
	    						AddDataToPlusPlus(m_PLUSPLUS_plantwoolen*m_IdeologyGetData.GetCurrentCoff()*result);
	    						m_CHECK_plantwoolen=true;
	    					}
		    				m_BULDING_plantwoolen-=result;
		    			}
		    		}
		    		
		    		if(!m_TIME_START_knitwear.equals("")) 
		    		{
		    			// Same catch-up for knitwear. Example: 3 queued, counter 1953, 700 days
		    			// passed leaves 1253; (1953-1253)/651 = 1 plant finishes.
		    			m_TIME_BULDING_knitwear-=getAmountDay(m_TIME_START_knitwear);
		    			if(m_TIME_BULDING_knitwear<0)
		    			{
		    				m_TIME_BULDING_knitwear=0;
		    			}
		    			else if(m_TIME_BULDING_knitwear>0)
		    			{
		    				int result=(m_BULDING_knitwear*m_TIME_knitwear - m_TIME_BULDING_knitwear)/m_TIME_knitwear;
		    				m_AMOUNT_knitwear+=result;
	    					if(result>0)
	    					{
	    						AddDataToPlusPlus(m_PLUSPLUS_knitwear*m_IdeologyGetData.GetCurrentCoff()*result);
	    						m_CHECK_knitwear=true;
	    					}
		    				m_BULDING_knitwear-=result;
		    			}
		    		}
		    		
		    		if(!m_TIME_START_plantrugs.equals("")) 
		    		{
		    			// Same catch-up for rugs.
		    			m_TIME_BULDING_plantrugs-=getAmountDay(m_TIME_START_plantrugs);
		    			if(m_TIME_BULDING_plantrugs<0)
		    			{
		    				m_TIME_BULDING_plantrugs=0;
		    			}
		    			else if(m_TIME_BULDING_plantrugs>0)
		    			{
		    				int result=(m_BULDING_plantrugs*m_TIME_plantrugs - m_TIME_BULDING_plantrugs)/m_TIME_plantrugs;
		    				m_AMOUNT_plantrugs+=result;
	    					if(result>0)
	    					{
	    						AddDataToPlusPlus(m_PLUSPLUS_plantrugs*m_IdeologyGetData.GetCurrentCoff()*result);
	    						m_CHECK_plantrugs=true;
	    					}
		    				m_BULDING_plantrugs-=result;
		    			}
		    		}
	   	}
	   	else
	   	{
	   		//Если первый запуск
	   		m_FirstLaunch = true;
	   		// With m_FirstLaunch set, this inserts a row holding the field defaults; the insert
	   		// also resets the flag.
	   		SaveDataToBD();
	   	}
		// The cursor is closed on both paths, after the first-launch save as well.
		if(c!=null) c.close();
	}
	
	//СОХРАНЕНИЕ ДАННЫХ В БД
	public void SaveDataToBD()
	{
		//СОХРАНЯЕМ ГОД/МЕСЯЦ/ДЕНЬ ПОСТРОЕНЫ здания
		//СД месяцев 0-11
		//Если у какого-то есть строители ставим дату строительства
		int month=m_Month+1;
		// Stamps today's date on every kind that still has days left, so the next load measures
		// elapsed time from this save against the counter saved with it. Kinds with a zero counter
		// keep whatever date they had.
		if(m_TIME_BULDING_plantlinen!=0)
		{
			m_TIME_START_plantlinen = m_Day + "." + month + "." + m_Year;
		}
		
		if(m_TIME_BULDING_cottonplant!=0)
		{
			m_TIME_START_cottonplant = m_Day + "." + month + "." + m_Year;
		}
		
		if(m_TIME_BULDING_plantwoolen!=0)
		{
			m_TIME_START_plantwoolen = m_Day + "." + month + "." + m_Year;
		}
		
		if(m_TIME_BULDING_knitwear!=0)
		{
			m_TIME_START_knitwear = m_Day + "." + month + "." + m_Year;
		}
		
		if(m_TIME_BULDING_plantrugs!=0)
		{
			m_TIME_START_plantrugs = m_Day + "." + month + "." + m_Year;
		}
		
		//СОХРАНЯЕМ/ИЗМЕНЯЕМ ЗНАЧЕНИЯ
		SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
		// All twenty columns are written inside one transaction, so the row is never left partly
		// updated.
		db.beginTransaction();
	    try 
	    {
	    	ContentValues cv;
	    	cv = new ContentValues();
	    	cv.put("amountplantlinen", m_AMOUNT_plantlinen);
	    	cv.put("amountcottonplant", m_AMOUNT_cottonplant);
	    	cv.put("amountplantwoolen", m_AMOUNT_plantwoolen);
	    	cv.put("amountknitwear", m_AMOUNT_knitwear);
	    	cv.put("amountplantrugs", m_AMOUNT_plantrugs);
	    	
	    	cv.put("buildingplantlinen", m_BULDING_plantlinen);
	    	cv.put("buildingcottonplant", m_BULDING_cottonplant);
	    	cv.put("buildingplantwoolen", m_BULDING_plantwoolen);
	    	cv.put("buildingknitwear", m_BULDING_knitwear);
	    	cv.put("buildingplantrugs", m_BULDING_plantrugs);
	    	
	    	cv.put("timeplantlinen", m_TIME_START_plantlinen);
	    	cv.put("timecottonplant", m_TIME_START_cottonplant);
	    	cv.put("timeplantwoolen", m_TIME_START_plantwoolen);
	    	cv.put("timeknitwear", m_TIME_START_knitwear);
	    	cv.put("timeplantrugs", m_TIME_START_plantrugs);
	    	
	    	cv.put("timebuildingplantlinen", m_TIME_BULDING_plantlinen);
	    	cv.put("timebuildingcottonplant", m_TIME_BULDING_cottonplant);
	    	cv.put("timebuildingplantwoolen", m_TIME_BULDING_plantwoolen);
	    	cv.put("timebuildingknitwear", m_TIME_BULDING_knitwear);
	    	cv.put("timebuildingplantrugs", m_TIME_BULDING_plantrugs);
	    	
	    	// Insert only on the first save after finding an empty table; every later save
	    	// rewrites the row with id 1.
	    	if(m_FirstLaunch)
			{
	    		db.insert("lightindustry", null, cv);
				m_FirstLaunch = false;
			}
			else db.update("lightindustry", cv, "id = 1", null);
	    	// Without this mark, endTransaction rolls the write back.
	    	db.setTransactionSuccessful();
	    } 
	    finally 
	    {
	    	// Runs even if the insert or update throws, so the transaction is always closed.
	    	db.endTransaction();
	    }
	}
	
	
	//Количество дней, прошедших с даты начала строительства
	private int getAmountDay(String time)
	{
		// Returns the approximate game days from the stored "d.m.y" date to the current date,
		// using 365-day years and 30-day months; a string that does not split into three parts
		// gives 0.
		String[] parts = time.split("\\.");//"\\." - так как разделитель точка, а в регулярных выражениях точка имеет особое значение и поэтому её надо экранировать (слэшем).
        	if(parts.length==3)
        	{
        		// parseInt throws NumberFormatException if a part is not an integer.
        		int day = Integer.parseInt(parts[0]);//Время когда построен завод
            	int month = Integer.parseInt(parts[1]);
            	int year = Integer.parseInt(parts[2]);
            	
            	// The stored month is 1-based, so the current 0-based month is shifted to match
            	// before subtracting.
            	int inmonth = m_Month+1;
            	
            	// Example: stored "28.2.3" with current day 3, m_Month 2, year 3 gives 0*365 +
            	// (3-2)*30 + (3-28) = 5. A stored date later than the current one gives a negative
            	// result.
            	int days = (m_Year-year)*365 + (inmonth-month)*30 + (m_Day-day);
            	return days;
        	}
        	else return 0;
	}
		
}
