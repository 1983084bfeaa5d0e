/*
 * Keeps the timber industry's state for the game: five counts of built facilities, how many more
 * are queued, and how many game days the queue still needs. The constructor loads the single table
 * row and applies progress made while the game was closed. After that the caller drives
 * UpdateDataBuilding once per game day and SaveDataToBD to persist. Each finished facility adds
 * its output, scaled by the ideology coefficient, to the m_PLUSPLUS of the first screen reference
 * that is not null, and sets a flag that DialogInform turns into a message.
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
 * Works through constructor-injected screen references: normally only one of them is expected to
 * be non-null, and that one decides where AddDataToPlusPlus sends production.
 */
public class TimberIndustryDialog {

    //ЭТОТ КЛАСС ПРЕДНАЗНАЧЕН ДЛЯ РАБОТЫ С ДАННЫМИ ЛЕСНОЙ ОТРАСЛИ

    private String TAG = "TimberIndustryDialog";

    private Dialog infoDialog = null; //информативный дипалог
    /**
     * Inflated once on the first DialogInform call and reused after that, so the text view keeps
     * its last message between calls.
     */
    private LinearLayout MainLayout;
    private Context m_Context;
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
     * Current game date; m_Month is zero-based, which is why SaveDataToBD and getAmountDay add one
     * before using it.
     */
    private int m_Day = 0;
    private int m_Month = 0;
    private int m_Year = 0;

    //данные
    private int m_AMOUNT_logging = 423;
    /**
     * These starting counts are used only until a stored row is read, or as the values written by
     * the first-launch insert.
     */
    private int m_AMOUNT_furnfactory = 9;
    private int m_AMOUNT_celluplant = 488;
    private int m_AMOUNT_cardplant = 76;
    private int m_AMOUNT_papermill = 37;

    //строящиеся объекты
    private int m_BULDING_logging = 0;
    /**
     * Number of facilities of each kind still waiting in the build queue.
     */
    private int m_BULDING_furnfactory = 0;
    private int m_BULDING_celluplant = 0;
    private int m_BULDING_cardplant = 0;
    private int m_BULDING_papermill = 0;

    /**
     * Days still left before the whole queue of that kind is done, not just the first unit; for 3
     * queued sawmills at 125 days each it starts at 375.
     */
    private int m_TIME_BULDING_logging = 0;
    private int m_TIME_BULDING_furnfactory = 0;
    private int m_TIME_BULDING_celluplant = 0;
    private int m_TIME_BULDING_cardplant = 0;
    private int m_TIME_BULDING_papermill = 0;

    /**
     * Game date "day.month.year" stamped at save time while a queue has days left; an empty string
     * tells getDataFromBD there is no offline progress to apply.
     */
    private String m_TIME_START_logging = "";
    private String m_TIME_START_furnfactory = "";
    private String m_TIME_START_celluplant = "";
    private String m_TIME_START_cardplant = "";
    private String m_TIME_START_papermill = "";

    //время строительства одного объекта (в игровых днях)
    private final int m_TIME_logging = 125;
    /**
     * Days per single unit; both the queue arithmetic and the offline catch-up divide by these, so
     * none may be zero.
     */
    private final int m_TIME_furnfactory = 114;
    private final int m_TIME_celluplant = 709;
    private final int m_TIME_cardplant = 547;
    private final int m_TIME_papermill = 1120;

    /**
     * Output one finished facility adds to m_PLUSPLUS before it is multiplied by the ideology
     * coefficient; furniture factories add nothing at 0.
     */
    private float m_PLUSPLUS_logging = 3F;
    private float m_PLUSPLUS_furnfactory = 0F;
    private float m_PLUSPLUS_celluplant = 18F;
    private float m_PLUSPLUS_cardplant = 14F;
    private float m_PLUSPLUS_papermill = 76F;

    /**
     * Set when no stored row exists, so the next SaveDataToBD inserts instead of updating row id
     * 1, then clears it.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Set when a unit of that kind is completed and cleared by DialogInform once the message has
     * been written.
     */
    private boolean m_CHECK_logging = false;
    private boolean m_CHECK_furnfactory = false;
    private boolean m_CHECK_celluplant = false;
    private boolean m_CHECK_cardplant = false;
    private boolean m_CHECK_papermill = false;

    /**
     * Supplies the coefficient that scales every production bonus.
     */
    private IdeologyGetData m_IdeologyGetData;

    //------------------------------------------------ФУНКЦИИ---------------------------------------------------//

    //инициализация класса
    public TimberIndustryDialog(Context context,
                       int setDay,
                       int setMonth,
                       int setYear,
                       MainActivity setMainActivity,
                       Army setArmy,
                       Culture setCulture,
                       Ecology setEcology,
                       Education setEducation,
                       EmergencySituations setEmergencySituations,
                       Energetics setEnergetics,
                       Family setFamily,
                       ForeignAffairs setForeignAffairs,
                       Generalstaff setGeneralstaff,
                       Health setHealth,
                       Help setHelp,
                       Housing setHousing,
                       Ideology setIdeology,
                       Infrastructure setInfrastructure,
                       Justice setJustice,
                       Map setMap,
                       NationalBank setNationalBank,
                       Police setPolice,
                       PoliceOffice setPoliceOffice,
                       PoliceWeapon setPoliceWeapon,
                       Science setScience,
                       SecurityService setSecurityService,
                       Shop setShop,
                       Sport setSport,
                       Taxes setTaxes,
                       Trade setTrade,
                       Work setWork) {

        // All references are kept as given; AddDataToPlusPlus later checks them for null in a
        // fixed order.
        m_Context = context;
        m_MainActivity = setMainActivity;
        m_Army = setArmy;
        m_Culture = setCulture;
        m_Ecology = setEcology;
        m_Education = setEducation;
        m_EmergencySituations = setEmergencySituations;
        m_Energetics = setEnergetics;
        m_Family = setFamily;
        m_ForeignAffairs = setForeignAffairs;
        m_Generalstaff = setGeneralstaff;
        m_Health = setHealth;
        m_Help = setHelp;
        m_Housing = setHousing;
        m_Ideology = setIdeology;
        m_Infrastructure = setInfrastructure;
        m_Justice = setJustice;
        m_Map = setMap;
        m_NationalBank = setNationalBank;
        m_Police = setPolice;
        m_PoliceOffice = setPoliceOffice;
        m_PoliceWeapon = setPoliceWeapon;
        m_Science = setScience;
        m_SecurityService = setSecurityService;
        m_Shop = setShop;
        m_Sport = setSport;
        m_Taxes = setTaxes;
        m_Trade = setTrade;
        m_Work = setWork;

        // The date must be stored before getDataFromBD runs, because elapsed offline days are
        // measured against it.
        m_Day = setDay;
        m_Month = setMonth;
        m_Year = setYear;

        //создается объект
        m_IdeologyGetData = new IdeologyGetData(m_Context);

        // Loads state, catches up offline progress, and on first launch inserts the default row.
        getDataFromBD();
    }

    //показывается диалоговое окно с событием
    @SuppressLint("InflateParams")
    public void DialogInform() {
        // The dialog and layout are created only once; the width is computed from the window's
        // visible frame at that first call and is not updated afterwards.
        if (infoDialog == null) {
            infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogeconomybuild, null, false);

            //задать ширину окна окна
            Rect displayRectangle = new Rect();
            // Casting the context to Activity assumes this object was built with an Activity
            // context; any other context throws ClassCastException here.
            Window window = ((Activity)m_Context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Minimum width is half of the visible display width, e.g. 540 px on a 1080 px frame.
            MainLayout.setMinimumWidth((int)(displayRectangle.width()  * 0.5f));
        }
        // The checks run in the order logging, furniture, cellulose, cardboard, paper, and each
        // overwrites the text, so if several kinds finished on the same day only the last one is
        // shown, yet all flags are cleared. With no flag set the previous text remains.
        TextView myTextView = (TextView) MainLayout.findViewById(R.id.textView375);

        if (m_CHECK_logging) {
            myTextView.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.timberlogging) + "\"");
            m_CHECK_logging = false;
        }
        if (m_CHECK_furnfactory) {
            myTextView.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.timberfurniture) + "\"");
            m_CHECK_furnfactory = false;
        }
        if (m_CHECK_celluplant) {
            myTextView.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.timbercellu) + "\"");
            m_CHECK_celluplant = false;
        }
        if (m_CHECK_cardplant) {
            myTextView.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.timbercard) + "\"");
            m_CHECK_cardplant = false;
        }
        if (m_CHECK_papermill) {
            myTextView.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.timberpaper) + "\"");
            m_CHECK_papermill = false;
        }

        //информативный диалог
        infoDialog.setContentView(MainLayout);
        // Showing a dialog on an activity that is finishing can fail, so the show is skipped in
        // that case.
        if (!((Activity) m_Context).isFinishing()) {
            infoDialog.show();
        }
    }

    //проверка на работу с каким экраном и добавление данных
    private void AddDataToPlusPlus(double setAddValue) {
        // Only the first non-null reference in this chain receives the value, so the order matters
        // when more than one is set; if all are null the value is dropped.
        if (m_MainActivity != null) {
            m_MainActivity.m_PLUSPLUS += setAddValue;
        }
        else if (m_Army != null) {
            m_Army.m_PLUSPLUS += setAddValue;
        }
        else if (m_Culture != null) {
            m_Culture.m_PLUSPLUS += setAddValue;
        }
        else if (m_Ecology != null) {
            m_Ecology.m_PLUSPLUS += setAddValue;
        }
        else if (m_Education != null) {
            m_Education.m_PLUSPLUS += setAddValue;
        }
        else if (m_EmergencySituations != null) {
            m_EmergencySituations.m_PLUSPLUS += setAddValue;
        }
        else if (m_Energetics != null) {
            m_Energetics.m_PLUSPLUS += setAddValue;
        }
        else if (m_Family != null) {
            m_Family.m_PLUSPLUS += setAddValue;
        }
        else if (m_ForeignAffairs != null) {
            m_ForeignAffairs.m_PLUSPLUS += setAddValue;
        }
        else if (m_Generalstaff != null) {
            m_Generalstaff.m_PLUSPLUS += setAddValue;
        }
        else if (m_Health != null) {
            m_Health.m_PLUSPLUS += setAddValue;
        }
        else if (m_Help != null) {
            m_Help.m_PLUSPLUS += setAddValue;
        }
        else if (m_Housing != null) {
            m_Housing.m_PLUSPLUS += setAddValue;
        }
        else if (m_Ideology != null) {
            m_Ideology.m_PLUSPLUS += setAddValue;
        }
        else if (m_Infrastructure != null) {
            m_Infrastructure.m_PLUSPLUS += setAddValue;
        }
        else if (m_Justice != null) {
            m_Justice.m_PLUSPLUS += setAddValue;
        }
        else if (m_Map != null) {
            m_Map.m_PLUSPLUS += setAddValue;
        }
        else if (m_NationalBank != null) {
            m_NationalBank.m_PLUSPLUS += setAddValue;
        }
        else if (m_Police != null) {
            m_Police.m_PLUSPLUS += setAddValue;
        }
        else if (m_PoliceOffice != null) {
            m_PoliceOffice.m_PLUSPLUS += setAddValue;
        }
        else if (m_PoliceWeapon != null) {
            m_PoliceWeapon.m_PLUSPLUS += setAddValue;
        }
        else if (m_Science != null) {
            m_Science.m_PLUSPLUS += setAddValue;
        }
        else if (m_SecurityService != null) {
            m_SecurityService.m_PLUSPLUS += setAddValue;
        }
        else if (m_Shop != null) {
            m_Shop.m_PLUSPLUS += setAddValue;
        }
        else if (m_Sport != null) {
            m_Sport.m_PLUSPLUS += setAddValue;
        }
        else if (m_Taxes != null) {
            m_Taxes.m_PLUSPLUS += setAddValue;
        }
        else if (m_Trade != null) {
            m_Trade.m_PLUSPLUS += setAddValue;
        }
        else if (m_Work != null) {
            m_Work.m_PLUSPLUS += setAddValue;
        }
    }

    //проверка очереди на строительство объектов
    public boolean UpdateDataBuilding(int setDay,
                                      int setMonth,
                                      int setYear) {
        // Becomes true if any unit of any kind completes on this call, telling the caller that a
        // message is pending.
        boolean finished = false;

        // The date is refreshed every call so a later SaveDataToBD stamps the current day.
        m_Day = setDay;
        m_Month = setMonth;
        m_Year = setYear;

        //лесопилка
        if(m_TIME_BULDING_logging > 0) {
            // One day passes for this queue. A unit completes when queued*T - T exceeds the
            // remaining days, i.e. once more than one unit's time has passed. With 2 queued and T
            // = 125, starting from 250, the first completes when remaining drops to 124; the last
            // is finished by the else branch on the call after remaining reaches 0.
            m_TIME_BULDING_logging--;
            if(m_BULDING_logging * m_TIME_logging - m_TIME_logging > m_TIME_BULDING_logging) {
                m_AMOUNT_logging++;
                m_BULDING_logging--;
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_logging * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_logging = true;
                finished = true;
            }
        }
        else {
            if(m_BULDING_logging > 0) {
                // Remaining time is used up, so every unit still queued is completed at once. This
                // also covers a queue whose remaining days were set to 0 during the offline
                // catch-up.
                m_AMOUNT_logging += m_BULDING_logging;
                // Clearing the start date stops getDataFromBD from applying offline days to a
                // queue that is already empty.
                m_TIME_START_logging = "";
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_logging * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_logging);
                m_BULDING_logging = 0;
                m_CHECK_logging = true;
                finished = true;
            }
        }

        //фабрика мебели
        if(m_TIME_BULDING_furnfactory > 0) {
            // Same per-day step as for sawmills, using a unit time of 114 days.
            m_TIME_BULDING_furnfactory--;
            if(m_BULDING_furnfactory * m_TIME_furnfactory - m_TIME_furnfactory > m_TIME_BULDING_furnfactory) {
                m_AMOUNT_furnfactory++;
                m_BULDING_furnfactory--;
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_furnfactory * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_furnfactory = true;
                finished = true;
            }
        }
        else {
            if(m_BULDING_furnfactory > 0) {
                // Remaining time is used up, so all queued furniture factories complete together.
                m_AMOUNT_furnfactory += m_BULDING_furnfactory;
                m_TIME_START_furnfactory = "";
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_furnfactory * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_furnfactory);
                m_BULDING_furnfactory = 0;
                m_CHECK_furnfactory = true;
                finished = true;
            }
        }

        //целлорофная фабрика
        if(m_TIME_BULDING_celluplant > 0) {
            // Same per-day step, with a unit time of 709 days.
            m_TIME_BULDING_celluplant--;
            if(m_BULDING_celluplant * m_TIME_celluplant - m_TIME_celluplant > m_TIME_BULDING_celluplant) {
                m_AMOUNT_celluplant++;
                m_BULDING_celluplant--;
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_celluplant * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_celluplant = true;
                finished = true;
            }
        }
        else {
            if(m_BULDING_celluplant > 0) {
                // All queued cellulose plants complete together once no days remain.
                m_AMOUNT_celluplant += m_BULDING_celluplant;
                m_TIME_START_celluplant = "";
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_celluplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_celluplant);
                m_BULDING_celluplant = 0;
                m_CHECK_celluplant = true;
                finished = true;
            }
        }

        //фабрика картона
        if(m_TIME_BULDING_cardplant > 0) {
            // Same per-day step, with a unit time of 547 days.
            m_TIME_BULDING_cardplant--;
            if(m_BULDING_cardplant * m_TIME_cardplant - m_TIME_cardplant > m_TIME_BULDING_cardplant) {
                m_AMOUNT_cardplant++;
                m_BULDING_cardplant--;
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_cardplant * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_cardplant = true;
                finished = true;
            }
        }
        else {
            if(m_BULDING_cardplant > 0) {
                // All queued cardboard plants complete together once no days remain.
                m_AMOUNT_cardplant += m_BULDING_cardplant;
                m_TIME_START_cardplant = "";
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_cardplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_cardplant);
                m_BULDING_cardplant = 0;
                m_CHECK_cardplant = true;
                finished = true;
            }
        }

        //бумажная фабрика
        if(m_TIME_BULDING_papermill > 0) {
            // Same per-day step, with a unit time of 1120 days, the longest of the five.
            m_TIME_BULDING_papermill--;
            if(m_BULDING_papermill * m_TIME_papermill - m_TIME_papermill > m_TIME_BULDING_papermill) {
                m_AMOUNT_papermill++;
                m_BULDING_papermill--;
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_papermill * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_papermill = true;
                finished = true;
            }
        }
        else {
            if(m_BULDING_papermill > 0) {
                // All queued paper mills complete together once no days remain.
                m_AMOUNT_papermill += m_BULDING_papermill;
                m_TIME_START_papermill = "";
                //добавить в ++
                AddDataToPlusPlus(m_PLUSPLUS_papermill * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_papermill);
                m_BULDING_papermill = 0;
                m_CHECK_papermill = true;
                finished = true;
            }
        }

        return finished;
    }

    //получить данные из БД
    private void getDataFromBD() {
        // Only the first row of the table is read; SaveDataToBD later updates the row with id 1.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("timderindustry", null, null, null, null, null, null);
        // An empty table means first launch, which leads to the else branch that inserts the
        // defaults.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_AMOUNT_logging = cursor.getInt(cursor.getColumnIndex("amountlogging"));
            m_AMOUNT_furnfactory = cursor.getInt(cursor.getColumnIndex("amountfurnfactory"));
            m_AMOUNT_celluplant = cursor.getInt(cursor.getColumnIndex("amountcelluplant"));
            m_AMOUNT_cardplant = cursor.getInt(cursor.getColumnIndex("amountcardplant"));
            m_AMOUNT_papermill = cursor.getInt(cursor.getColumnIndex("amountpapermill"));
            m_BULDING_logging = cursor.getInt(cursor.getColumnIndex("buildinglogging"));
            m_BULDING_furnfactory = cursor.getInt(cursor.getColumnIndex("buildingfurnfactory"));
            m_BULDING_celluplant = cursor.getInt(cursor.getColumnIndex("buildingcelluplant"));
            m_BULDING_cardplant = cursor.getInt(cursor.getColumnIndex("buildingcardplant"));
            m_BULDING_papermill = cursor.getInt(cursor.getColumnIndex("buildingpapermill"));
            m_TIME_START_logging = cursor.getString(cursor.getColumnIndex("timelogging"));
            m_TIME_START_furnfactory = cursor.getString(cursor.getColumnIndex("timefurnfactory"));
            m_TIME_START_celluplant = cursor.getString(cursor.getColumnIndex("timecelluplant"));
            m_TIME_START_cardplant = cursor.getString(cursor.getColumnIndex("timecardplant"));
            m_TIME_START_papermill = cursor.getString(cursor.getColumnIndex("timepapermill"));
            m_TIME_BULDING_logging = cursor.getInt(cursor.getColumnIndex("timebuildinglogging"));
            m_TIME_BULDING_furnfactory = cursor.getInt(cursor.getColumnIndex("timebuildingfurnfactory"));
            m_TIME_BULDING_celluplant = cursor.getInt(cursor.getColumnIndex("timebuildingcelluplant"));
            m_TIME_BULDING_cardplant = cursor.getInt(cursor.getColumnIndex("timebuildingcardplant"));
            m_TIME_BULDING_papermill = cursor.getInt(cursor.getColumnIndex("timebuildingpapermill"));

            //проверяем за это время в игре построились объекты или нет
            //лесопилка
            if (!m_TIME_START_logging.equals("")) {
                // Days passed between the stamped save date and the current game date, counted
                // with 30-day months and 365-day years.
                int TimeForGame = getAmountDay(m_TIME_START_logging);

                m_TIME_BULDING_logging -= TimeForGame;

                // If the offline time exceeded the whole queue, remaining is clamped to 0 but the
                // queued units are not counted here; the next UpdateDataBuilding completes them
                // all through its else branch. An exact 0 skips both branches and ends the same
                // way.
                if (m_TIME_BULDING_logging < 0) {
                    m_TIME_BULDING_logging = 0;
                }
                else if (m_TIME_BULDING_logging > 0) {

                    //проверяем сколько объектов должно было построится
                    int AmountBuld = (m_BULDING_logging * m_TIME_logging - m_TIME_BULDING_logging) / m_TIME_logging;

                    m_AMOUNT_logging += AmountBuld;

                    // The bonus and the message flag are applied only when at least one unit
                    // actually finished offline.
                    if (AmountBuld > 0) {
                        //добавить в ++
                        AddDataToPlusPlus(m_PLUSPLUS_logging * m_IdeologyGetData.GetCurrentCoff() * AmountBuld);
                        m_CHECK_logging = true;
                    }

                    m_BULDING_logging -= AmountBuld;
                }
            }

            //фабрика мебели
            if (!m_TIME_START_furnfactory.equals("")) {
                // Same offline catch-up for furniture factories, using a unit time of 114 days.
                int TimeForGame = getAmountDay(m_TIME_START_furnfactory);

                m_TIME_BULDING_furnfactory -= TimeForGame;

                if (m_TIME_BULDING_furnfactory < 0) {
                    m_TIME_BULDING_furnfactory = 0;
                }
                else if (m_TIME_BULDING_furnfactory > 0) {

                    //проверяем сколько объектов должно было построится
                    int AmountBuld = (m_BULDING_furnfactory * m_TIME_furnfactory - m_TIME_BULDING_furnfactory) / m_TIME_furnfactory;

                    m_AMOUNT_furnfactory += AmountBuld;

                    if (AmountBuld > 0) {
                        //добавить в ++
                        AddDataToPlusPlus(m_PLUSPLUS_furnfactory * m_IdeologyGetData.GetCurrentCoff() * AmountBuld);
                        m_CHECK_furnfactory = true;
                    }

                    m_BULDING_furnfactory -= AmountBuld;
                }
            }

            //целлорофная фабрика
            if (!m_TIME_START_celluplant.equals("")) {
                // Same offline catch-up for cellulose plants, using a unit time of 709 days.
                int TimeForGame = getAmountDay(m_TIME_START_celluplant);

                m_TIME_BULDING_celluplant -= TimeForGame;

                if (m_TIME_BULDING_celluplant < 0) {
                    m_TIME_BULDING_celluplant = 0;
                }
                else if (m_TIME_BULDING_celluplant > 0) {

                    //проверяем сколько объектов должно было построится
                    int AmountBuld = (m_BULDING_celluplant * m_TIME_celluplant - m_TIME_BULDING_celluplant) / m_TIME_celluplant;

                    m_AMOUNT_celluplant += AmountBuld;

                    if (AmountBuld > 0) {
                        //добавить в ++
                        AddDataToPlusPlus(m_PLUSPLUS_celluplant * m_IdeologyGetData.GetCurrentCoff() * AmountBuld);
                        m_CHECK_celluplant = true;
                    }

                    m_BULDING_celluplant -= AmountBuld;
                }
            }

            //фабрика картона
            if (!m_TIME_START_cardplant.equals("")) {
                // Same offline catch-up for cardboard plants, using a unit time of 547 days.
                int TimeForGame = getAmountDay(m_TIME_START_cardplant);

                m_TIME_BULDING_cardplant -= TimeForGame;

                if (m_TIME_BULDING_cardplant < 0) {
                    m_TIME_BULDING_cardplant = 0;
                }
                else if (m_TIME_BULDING_cardplant > 0) {

                    //проверяем сколько объектов должно было построится
                    int AmountBuld = (m_BULDING_cardplant * m_TIME_cardplant - m_TIME_BULDING_cardplant) / m_TIME_cardplant;

                    m_AMOUNT_cardplant += AmountBuld;

                    if (AmountBuld > 0) {
                        //добавить в ++
                        AddDataToPlusPlus(m_PLUSPLUS_cardplant * m_IdeologyGetData.GetCurrentCoff() * AmountBuld);
                        m_CHECK_cardplant = true;
                    }

                    m_BULDING_cardplant -= AmountBuld;
                }
            }

            //бумажная фабрика
            if (!m_TIME_START_papermill.equals("")) {
                // Same offline catch-up for paper mills, using a unit time of 1120 days.
                int TimeForGame = getAmountDay(m_TIME_START_papermill);

                m_TIME_BULDING_papermill -= TimeForGame;

                if (m_TIME_BULDING_papermill < 0) {
                    m_TIME_BULDING_papermill = 0;
                }
                else if (m_TIME_BULDING_papermill > 0) {

                    //проверяем сколько объектов должно было построится
                    int AmountBuld = (m_BULDING_papermill * m_TIME_papermill - m_TIME_BULDING_papermill) / m_TIME_papermill;

                    m_AMOUNT_papermill += AmountBuld;

                    if (AmountBuld > 0) {
                        //добавить в ++
                        AddDataToPlusPlus(m_PLUSPLUS_papermill * m_IdeologyGetData.GetCurrentCoff() * AmountBuld);
                        m_CHECK_papermill = true;
                    }

                    m_BULDING_papermill -= AmountBuld;
                }
            }
        }
        else {
            // No stored row exists, so the field defaults are inserted as the first row right
            // away.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        // The cursor is closed on both paths, including the first-launch path.
        if (cursor != null) {
            cursor.close();
        }
    }

    //сохранить данные в БД
    public void SaveDataToBD() {
        // m_Month is zero-based, so it is shifted here to match what getAmountDay subtracts later.
        int GetMonth = m_Month + 1;
        // Only queues that still have days left get a fresh stamp, so the next load counts offline
        // days from this save. A queue at 0 keeps its old stamp until UpdateDataBuilding clears
        // it.
        if (m_TIME_BULDING_logging != 0) {
            m_TIME_START_logging = m_Day + "." + GetMonth + "." + m_Year;
        }
        if (m_TIME_BULDING_furnfactory != 0) {
            m_TIME_START_furnfactory = m_Day + "." + GetMonth + "." + m_Year;
        }
        if (m_TIME_BULDING_celluplant != 0) {
            m_TIME_START_celluplant = m_Day + "." + GetMonth + "." + m_Year;
        }
        if (m_TIME_BULDING_cardplant != 0) {
            m_TIME_START_cardplant = m_Day + "." + GetMonth + "." + m_Year;
        }
        if (m_TIME_BULDING_papermill != 0) {
            m_TIME_START_papermill = m_Day + "." + GetMonth + "." + m_Year;
        }
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // All twenty columns are written in one transaction, so a failed write leaves the previous
        // row unchanged.
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountlogging", m_AMOUNT_logging);
            cv.put("amountfurnfactory", m_AMOUNT_furnfactory);
            cv.put("amountcelluplant", m_AMOUNT_celluplant);
            cv.put("amountcardplant", m_AMOUNT_cardplant);
            cv.put("amountpapermill", m_AMOUNT_papermill);
            cv.put("buildinglogging", m_BULDING_logging);
            cv.put("buildingfurnfactory", m_BULDING_furnfactory);
            cv.put("buildingcelluplant", m_BULDING_celluplant);
            cv.put("buildingcardplant", m_BULDING_cardplant);
            cv.put("buildingpapermill", m_BULDING_papermill);
            cv.put("timelogging", m_TIME_START_logging);
            cv.put("timefurnfactory", m_TIME_START_furnfactory);
            cv.put("timecelluplant", m_TIME_START_celluplant);
            cv.put("timecardplant", m_TIME_START_cardplant);
            cv.put("timepapermill", m_TIME_START_papermill);
            cv.put("timebuildinglogging", m_TIME_BULDING_logging);
            cv.put("timebuildingfurnfactory", m_TIME_BULDING_furnfactory);
            cv.put("timebuildingcelluplant", m_TIME_BULDING_celluplant);
            cv.put("timebuildingcardplant", m_TIME_BULDING_cardplant);
            cv.put("timebuildingpapermill", m_TIME_BULDING_papermill);
            // Insert happens once, on first launch; every later save overwrites the row with id 1.
            if (m_FirstLaunch) {
                db.insert("timderindustry", null, cv);
                m_FirstLaunch = false;
            } else db.update("timderindustry", cv, "id = 1", null);
            // Without this call, endTransaction rolls the write back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //получить разницу времени
    private int getAmountDay(String setDate) {
        // Expects "day.month.year" as written by SaveDataToBD. Any other part count returns 0, and
        // a part that is not a number makes Integer.parseInt throw NumberFormatException.
        String[] DateOLD = setDate.split("\\.");
        if (DateOLD.length == 3) {
            int DayOLD = Integer.parseInt(DateOLD[0]);
            int MonthOLD = Integer.parseInt(DateOLD[1]);
            int YearOLD = Integer.parseInt(DateOLD[2]);

            int TOTAL_DAY = 0;
            int GetMonth = m_Month + 1;
            // Each component difference is added on its own, so negative parts can offset each
            // other. Stored day 25, month 12, year Y, with current day 5, m_Month 0 and year Y +
            // 1: 365 + (1 - 12) * 30 + (5 - 25) = 15 days.
            int GetYear = m_Year - YearOLD;
            TOTAL_DAY += GetYear * 365;
            GetMonth = GetMonth - MonthOLD;
            TOTAL_DAY += GetMonth * 30;
            TOTAL_DAY += m_Day - DayOLD;
            return TOTAL_DAY;
        }

        // An unparseable date counts as no time passed, so no offline progress is applied.
        return 0;
    }

}
