/*
 * Tracks five kinds of fuel-industry sites (coal mines, gas wells, gas platforms, oil rigs and oil
 * platforms): how many are running, how many are under construction, and how many days of
 * construction remain. All of it is kept in one row of the SQLite table "fuelindustry". The
 * constructor loads that row and catches up on the days that passed since the stored start date.
 * UpdateDataBuilding then advances construction by one day per call, and SaveDataToBD writes the
 * state back, stamping the current date on each type that still has time remaining. Each finished
 * building adds a score to the m_PLUSPLUS field of the first non-null screen object given to the
 * constructor, and raises a per-type flag that DialogInform turns into a completion message.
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
 * Holds an in-memory copy of the saved row; changes made by UpdateDataBuilding stay only in these
 * fields until SaveDataToBD writes them back.
 */
public class FuelIndustryDialog
{
    private String TAG = "FuelIndustryDialog";

    /**
     * Used for string resources, the database helper and the dialog; both casts in DialogInform
     * require it to be an Activity.
     */
    private Context m_Context = null;

    // Связь с другими классами -------------------------------------------------
    private MainActivity m_MainActivity = null;
    /**
     * AddDataToPlusPlus credits only the first of these references that is non-null, starting with
     * m_MainActivity, so when several are non-null the later ones receive nothing.
     */
    private Army m_Army = null;
    private Culture m_Culture = null;
    private Ecology m_Ecology = null;
    private Education m_Education = null;
    private EmergencySituations m_EmergencySituations = null;
    private Energetics m_Energetics = null;
    private Family m_Family = null;
    private ForeignAffairs m_ForeignAffairs = null;
    private Generalstaff m_Generalstaff = null;
    private Health m_Health = null;
    private Help m_Help = null;
    private Housing m_Housing = null;
    private Ideology m_Ideology = null;
    private Infrastructure m_Infrastructure = null;
    private Justice m_Justice = null;
    private Map m_Map = null;
    private NationalBank m_NationalBank = null;
    private Police m_Police = null;
    private PoliceOffice m_PoliceOffice = null;
    private PoliceWeapon m_PoliceWeapon = null;
    private Science m_Science = null;
    private SecurityService m_SecurityService = null;
    private Shop m_Shop = null;
    private Sport m_Sport = null;
    private Taxes m_Taxes = null;
    private Trade m_Trade = null;
    private Work m_Work = null;
    private IdeologyGetData m_IdeologyGetData = null;
    // ------------------------------------------------------------

    private int m_Day = 0;
    /**
     * Current game date. m_Month is treated as zero-based, since SaveDataToBD and getAmountDay
     * both add one to it before writing or comparing the month.
     */
    private int m_Month = 0;
    private int m_Year = 0;

    // Влияние месторождения на ++ за одно построенное здание
    private float m_PLUSPLUS_coalmine = 0;
    /**
     * Score for one finished building, before the ideology coefficient is applied; all five are
     * assigned in the constructor, for example 150 for a coal mine and 6 for a gas well.
     */
    private float m_PLUSPLUS_gaswell = 0;
    private float m_PLUSPLUS_gasplatform = 0;
    private float m_PLUSPLUS_oilrig = 0;
    private float m_PLUSPLUS_oilplatform = 0;

    // Количество дней на строительство одного здания
    private final int m_TIME_coalmine = 3735;
    /**
     * Days one building of a type takes. A batch of N buildings needs N times this value, and both
     * the per-day completion test in UpdateDataBuilding and the catch-up division in getDataFromBD
     * are built on that product.
     */
    private final int m_TIME_gaswell = 230;
    private final int m_TIME_gasplatform = 917;
    private final int m_TIME_oilrig = 297;
    private final int m_TIME_oilplatform = 1188;

    // Действующие месторождения
    private int m_AMOUNT_coalmine = 55;         // Угольных шахт
    /**
     * Starting counts, which survive only when the table has no row yet; getDataFromBD then
     * inserts them as the first saved state, and otherwise overwrites them from the database.
     */
    private int m_AMOUNT_gaswell = 1339;        // Скважин
    private int m_AMOUNT_gasplatform = 346;     // Платформ
    private int m_AMOUNT_oilrig = 71365;        // Нефтяных скважин
    private int m_AMOUNT_oilplatform = 4821;    // Нефтяных платформ

    // Количество строящихся зданий
    private int m_BULDING_coalmine = 0;         // Угольных шахт
    /**
     * Buildings of each type still under construction; decremented as each one completes and
     * zeroed once the remaining time runs out.
     */
    private int m_BULDING_gaswell = 0;          // Скважин
    private int m_BULDING_gasplatform = 0;      // Платформ
    private int m_BULDING_oilrig = 0;           // Нефтяных скважин
    private int m_BULDING_oilplatform = 0;      // Нефтяных платформ

    // Время внесения изменений
    private String m_TIME_START_coalmine = "";
    /**
     * Date string "day.month.year" (month one-based) from the last save made while the type had
     * time remaining. An empty string means no catch-up on load, and it is cleared when a type's
     * whole batch finishes in UpdateDataBuilding.
     */
    private String m_TIME_START_gaswell = "";
    private String m_TIME_START_gasplatform = "";
    private String m_TIME_START_oilrig = "";
    private String m_TIME_START_oilplatform = "";

    // Оставшаесе время на строительство
    private int m_TIME_BULDING_coalmine = 0;
    /**
     * Days left for the whole batch of a type. They count down by one per UpdateDataBuilding call
     * and never go below zero, because the decrement runs only while the value is positive and the
     * load clamps negative results.
     */
    private int m_TIME_BULDING_gaswell = 0;
    private int m_TIME_BULDING_gasplatform = 0;
    private int m_TIME_BULDING_oilrig = 0;
    private int m_TIME_BULDING_oilplatform = 0;

    // Первый запуск класа
    private boolean m_FirstLaunch = false;

    // Флаг для диалога
    private boolean m_CHECK_coalmine = false;
    /**
     * Set when at least one building of the type has finished since the last DialogInform; that
     * method reads the flags and clears them.
     */
    private boolean m_CHECK_gaswell = false;
    private boolean m_CHECK_gasplatform = false;
    private boolean m_CHECK_oilrig = false;
    private boolean m_CHECK_oilplatform = false;

    // Инфо диалог
    private Dialog infoDialog = null;             // Диалог
    /**
     * Inflated once together with infoDialog and reused for every later message.
     */
    private LinearLayout MainLayout;              // Диалог после инфлейта

    /**
     * Stores the date and every screen reference, creates the ideology data source and sets the
     * per-building scores before loading from the database. The load's catch-up already calls
     * m_IdeologyGetData and uses the score values when elapsed days have finished buildings.
     */
    public FuelIndustryDialog(Context context, int day, int month, int year, MainActivity mainActivity, Army army,
                              Culture culture, Ecology ecology, Education education, EmergencySituations emergencySituations,
                              Energetics energetics, Family family, ForeignAffairs foreignAffairs, Generalstaff generalstaff,
                              Health health, Help help, Housing housing, Ideology ideology, Infrastructure infrastructure,
                              Justice justice, Map map, NationalBank nationalBank, Police police, PoliceOffice policeOffice,
                              PoliceWeapon policeWeapon, Science science, SecurityService securityService, Shop shop,
                              Sport sport, Taxes taxes, Trade trade, Work work)
    {
        m_Context = context;
        m_MainActivity = mainActivity;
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

        m_Day = day;
        m_Month = month;
        m_Year = year;

        m_IdeologyGetData = new IdeologyGetData(context);

        m_PLUSPLUS_coalmine = 150;
        m_PLUSPLUS_gaswell = 6;
        m_PLUSPLUS_gasplatform = 24;
        m_PLUSPLUS_oilrig = 7;
        m_PLUSPLUS_oilplatform = 31;

        getDataFromBD();
    }

    // Диалоги заставки о действии в ОТРАСЛИ -------------
    @SuppressLint("InflateParams")
    public void DialogInform()
    {
        // The dialog and its layout are built once per instance; later calls reuse them and change
        // only the text.
        if (infoDialog == null)
        {
            infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated without a parent, hence the lint suppression, and attached through
            // setContentView further down.
            MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogeconomybuild, null, false);

            // Получаем размер экрана
            Rect rect = new Rect();
            ((Activity) m_Context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            // The minimum width is half the visible display frame's width, for example 540 px on a
            // frame 1080 px wide.
            MainLayout.setMinimumWidth((int) (rect.width() * 0.5f) );
        }

        // The flags are checked in a fixed order and each match overwrites the text. When several
        // types finish together, only the last one's name is shown (an oil platform beats a coal
        // mine), while every set flag is still cleared. If no flag is set, the text keeps whatever
        // it showed before.
        TextView text = MainLayout.findViewById(R.id.textView375);

        if (m_CHECK_coalmine)
        {
            text.setText(
                    m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodcoal) + "\"");
            m_CHECK_coalmine = false;
        }

        if (m_CHECK_gaswell)
        {
            text.setText(
                    m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodgaswell) + "\"");
            m_CHECK_gaswell = false;
        }

        if (m_CHECK_gasplatform)
        {
            text.setText(
                    m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodgasplatforma) + "\"");
            m_CHECK_gasplatform = false;
        }

        if (m_CHECK_oilrig)
        {
            text.setText(
                    m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodoilrig) + "\"");
            m_CHECK_oilrig = false;
        }

        if (m_CHECK_oilplatform)
        {
            text.setText(
                    m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.foodoilplatforma) + "\"");
            m_CHECK_oilplatform = false;
        }

        infoDialog.setContentView(MainLayout);
        // Not shown while the Activity is finishing, because a window cannot be attached to it
        // then; the flags are cleared either way.
        if (!((Activity) m_Context).isFinishing())
        {
            infoDialog.show();
        }
    }
    // -------------------------------------------------------

    private void AddDataToPlusPlus(float _puls)
    {
        // Adds the score to at most one screen: the first non-null reference in this fixed order.
        // If every reference is null, the score is dropped.
        if (m_MainActivity != null)
        {
            m_MainActivity.m_PLUSPLUS = m_MainActivity.m_PLUSPLUS + _puls;
        }
        else if (m_Army != null)
        {
            m_Army.m_PLUSPLUS = m_Army.m_PLUSPLUS + _puls;
        }
        else if (m_Culture != null)
        {
            m_Culture.m_PLUSPLUS = m_Culture.m_PLUSPLUS + _puls;
        }
        else if (m_Ecology != null)
        {
            m_Ecology.m_PLUSPLUS = m_Ecology.m_PLUSPLUS + _puls;
        }
        else if (m_Education != null)
        {
            m_Education.m_PLUSPLUS = m_Education.m_PLUSPLUS + _puls;
        }
        else if (m_EmergencySituations != null)
        {
            m_EmergencySituations.m_PLUSPLUS = m_EmergencySituations.m_PLUSPLUS + _puls;
        }
        else if (m_Energetics != null)
        {
            m_Energetics.m_PLUSPLUS = m_Energetics.m_PLUSPLUS + _puls;
        }
        else if (m_Family != null)
        {
            m_Family.m_PLUSPLUS = m_Family.m_PLUSPLUS + _puls;
        }
        else if (m_ForeignAffairs != null)
        {
            m_ForeignAffairs.m_PLUSPLUS = m_ForeignAffairs.m_PLUSPLUS + _puls;
        }
        else if (m_Generalstaff != null)
        {
            m_Generalstaff.m_PLUSPLUS = m_Generalstaff.m_PLUSPLUS + _puls;
        }
        else if (m_Health != null)
        {
            m_Health.m_PLUSPLUS = m_Health.m_PLUSPLUS + _puls;
        }
        else if (m_Help != null)
        {
            m_Help.m_PLUSPLUS = m_Help.m_PLUSPLUS + _puls;
        }
        else if (m_Housing != null)
        {
            m_Housing.m_PLUSPLUS = m_Housing.m_PLUSPLUS + _puls;
        }
        else if (m_Ideology != null)
        {
            m_Ideology.m_PLUSPLUS = m_Ideology.m_PLUSPLUS + _puls;
        }
        else if (m_Infrastructure != null)
        {
            m_Infrastructure.m_PLUSPLUS = m_Infrastructure.m_PLUSPLUS + _puls;
        }
        else if (m_Justice != null)
        {
            m_Justice.m_PLUSPLUS = m_Justice.m_PLUSPLUS + _puls;
        }
        else if (m_Map != null)
        {
            m_Map.m_PLUSPLUS = m_Map.m_PLUSPLUS + _puls;
        }
        else if (m_NationalBank != null)
        {
            m_NationalBank.m_PLUSPLUS = m_NationalBank.m_PLUSPLUS + _puls;
        }
        else if (m_Police != null)
        {
            m_Police.m_PLUSPLUS = m_Police.m_PLUSPLUS + _puls;
        }
        else if (m_PoliceOffice != null)
        {
            m_PoliceOffice.m_PLUSPLUS = m_PoliceOffice.m_PLUSPLUS + _puls;
        }
        else if (m_PoliceWeapon != null)
        {
            m_PoliceWeapon.m_PLUSPLUS = m_PoliceWeapon.m_PLUSPLUS + _puls;
        }
        else if (m_Science != null)
        {
            m_Science.m_PLUSPLUS = m_Science.m_PLUSPLUS + _puls;
        }
        else if (m_SecurityService != null)
        {
            m_SecurityService.m_PLUSPLUS = m_SecurityService.m_PLUSPLUS + _puls;
        }
        else if (m_Shop != null)
        {
            m_Shop.m_PLUSPLUS = m_Shop.m_PLUSPLUS + _puls;
        }
        else if (m_Sport != null)
        {
            m_Sport.m_PLUSPLUS = m_Sport.m_PLUSPLUS + _puls;
        }
        else if (m_Taxes != null)
        {
            m_Taxes.m_PLUSPLUS = m_Taxes.m_PLUSPLUS + _puls;
        }
        else if (m_Trade != null)
        {
            m_Trade.m_PLUSPLUS = m_Trade.m_PLUSPLUS + _puls;
        }
        else if (m_Work != null)
        {
            m_Work.m_PLUSPLUS = m_Work.m_PLUSPLUS + _puls;
        }
    }

    // Обновление данных и информации
    // Возвращает логическое значение о обновлениях
    public boolean UpdateDataBuilding(int day, int month, int year)
    {
        // Becomes true if any of the five types completes at least one building during this call.
        boolean finished = false;
        // The date passed in is kept so that a following SaveDataToBD stamps it.
        m_Day = day;
        m_Month = month;
        m_Year = year;

        // Проверка все ли здания построены ---------------------------------
        if (m_TIME_BULDING_coalmine > 0)
        {
            m_TIME_BULDING_coalmine = m_TIME_BULDING_coalmine - 1;
            // A building completes once the remaining time drops below the time needed by all but
            // one of the batch. With 2 coal mines (3735 days each) and 7470 days left, the
            // threshold is 3735, so the first mine completes when 3734 remain. With 1 mine left
            // the threshold is 0, which the remaining time cannot go below, so the last mine waits
            // for the branch below. At most one building per type finishes per call.
            if (((m_BULDING_coalmine * m_TIME_coalmine) - m_TIME_coalmine) > m_TIME_BULDING_coalmine)
            {
                m_AMOUNT_coalmine = m_AMOUNT_coalmine + 1;
                m_BULDING_coalmine = m_BULDING_coalmine - 1;

                // The score is scaled by the coefficient current at completion time, so one mine
                // adds m_PLUSPLUS_coalmine times GetCurrentCoff().
                AddDataToPlusPlus(m_PLUSPLUS_coalmine * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_coalmine = true;

                finished = true;
            }
        }
        else if (m_BULDING_coalmine > 0)
        {
            // Reached once the remaining time is zero, including when the load clamped it to zero.
            // Every building still listed completes at once, their combined score is credited, and
            // the start date is cleared so the next load applies no catch-up.
            m_AMOUNT_coalmine = m_AMOUNT_coalmine + m_BULDING_coalmine;
            m_TIME_START_coalmine = "";

            AddDataToPlusPlus(m_PLUSPLUS_coalmine * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_coalmine);

            // Zeroed only after the score call, so the multiplication above still sees the batch
            // size.
            m_BULDING_coalmine = 0;
            m_CHECK_coalmine = true;

            finished = true;
        }

        if (m_TIME_BULDING_gaswell > 0)
        {
            m_TIME_BULDING_gaswell = m_TIME_BULDING_gaswell - 1;
            // Same per-day test as for coal mines, using the 230-day period: 2 wells with 460 days
            // left finish the first at 229.
            if (((m_BULDING_gaswell * m_TIME_gaswell) - m_TIME_gaswell) > m_TIME_BULDING_gaswell)
            {
                m_AMOUNT_gaswell = m_AMOUNT_gaswell + 1;
                m_BULDING_gaswell = m_BULDING_gaswell - 1;

                AddDataToPlusPlus(m_PLUSPLUS_gaswell * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_gaswell = true;

                finished = true;
            }
        }
        else if (m_BULDING_gaswell > 0)
        {
            // Same whole-batch finish as for coal mines.
            m_AMOUNT_gaswell = m_AMOUNT_gaswell + m_BULDING_gaswell;
            m_TIME_START_gaswell = "";

            AddDataToPlusPlus(m_PLUSPLUS_gaswell * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_gaswell);

            m_BULDING_gaswell = 0;
            m_CHECK_gaswell = true;

            finished = true;
        }

        if (m_TIME_BULDING_gasplatform > 0)
        {
            m_TIME_BULDING_gasplatform = m_TIME_BULDING_gasplatform - 1;
            // Same per-day test with the 917-day period.
            if (((m_BULDING_gasplatform * m_TIME_gasplatform) - m_TIME_gasplatform) > m_TIME_BULDING_gasplatform)
            {
                m_AMOUNT_gasplatform = m_AMOUNT_gasplatform + 1;
                m_BULDING_gasplatform = m_BULDING_gasplatform - 1;

                AddDataToPlusPlus(m_PLUSPLUS_gasplatform * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_gasplatform = true;

                finished = true;
            }
        }
        else if (m_BULDING_gasplatform > 0)
        {
            m_AMOUNT_gasplatform = m_AMOUNT_gasplatform + m_BULDING_gasplatform;
            m_TIME_START_gasplatform = "";

            AddDataToPlusPlus(m_PLUSPLUS_gasplatform * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_gasplatform);

            m_BULDING_gasplatform = 0;
            m_CHECK_gasplatform = true;

            finished = true;
        }

        if (m_TIME_BULDING_oilrig > 0)
        {
            m_TIME_BULDING_oilrig = m_TIME_BULDING_oilrig - 1;
            // Same per-day test with the 297-day period.
            if (((m_BULDING_oilrig * m_TIME_oilrig) - m_TIME_oilrig) > m_TIME_BULDING_oilrig)
            {
                m_AMOUNT_oilrig = m_AMOUNT_oilrig + 1;
                m_BULDING_oilrig = m_BULDING_oilrig - 1;

                AddDataToPlusPlus(m_PLUSPLUS_oilrig * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_oilrig = true;

                finished = true;
            }
        }
        else if (m_BULDING_oilrig > 0)
        {
            m_AMOUNT_oilrig = m_AMOUNT_oilrig + m_BULDING_oilrig;
            m_TIME_START_oilrig = "";

            AddDataToPlusPlus(m_PLUSPLUS_oilrig * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_oilrig);

            m_BULDING_oilrig = 0;
            m_CHECK_oilrig = true;

            finished = true;
        }

        if (m_TIME_BULDING_oilplatform > 0)
        {
            m_TIME_BULDING_oilplatform = m_TIME_BULDING_oilplatform - 1;
            // Same per-day test with the 1188-day period.
            if (((m_BULDING_oilplatform * m_TIME_oilplatform) - m_TIME_oilplatform) > m_TIME_BULDING_oilplatform)
            {
                m_AMOUNT_oilplatform = m_AMOUNT_oilplatform + 1;
                m_BULDING_oilplatform = m_BULDING_oilplatform - 1;

                AddDataToPlusPlus(m_PLUSPLUS_oilplatform * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_oilplatform = true;

                finished = true;
            }
        }
        else if (m_BULDING_oilplatform > 0)
        {
            m_AMOUNT_oilplatform = m_AMOUNT_oilplatform + m_BULDING_oilplatform;
            m_TIME_START_oilplatform = "";

            AddDataToPlusPlus(m_PLUSPLUS_oilplatform * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_oilplatform);

            m_BULDING_oilplatform = 0;
            m_CHECK_oilplatform = true;

            finished = true;
        }
        // ----------------------------------------------------------------------

        return finished;
    }

    // Берём данные из базы
    private void getDataFromBD()
    {
        // Opens the helper's writable database, because an empty table leads straight into
        // SaveDataToBD, which writes.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor c;

        // Reads the whole table, but only the first row is used.
        c = db.query("fuelindustry", null, null, null, null, null, null);

        // An empty table counts as a first start: the default values from the field declarations
        // are inserted instead.
        if (c != null && c.getCount() > 0 && c.moveToFirst())
        {
            m_AMOUNT_coalmine = c.getInt(c.getColumnIndex("amountcoalmine"));
            m_AMOUNT_gaswell = c.getInt(c.getColumnIndex("amountgaswell"));
            m_AMOUNT_gasplatform = c.getInt(c.getColumnIndex("amountgasplatform"));
            m_AMOUNT_oilrig = c.getInt(c.getColumnIndex("amountoilrig"));
            m_AMOUNT_oilplatform = c.getInt(c.getColumnIndex("amountoilplatform"));
            m_BULDING_coalmine = c.getInt(c.getColumnIndex("buildingcoalmine"));
            m_BULDING_gaswell = c.getInt(c.getColumnIndex("buildinggaswell"));
            m_BULDING_gasplatform = c.getInt(c.getColumnIndex("buildinggasplatform"));
            m_BULDING_oilrig = c.getInt(c.getColumnIndex("buildingoilrig"));
            m_BULDING_oilplatform = c.getInt(c.getColumnIndex("buildingoilplatform"));
            m_TIME_START_coalmine = c.getString(c.getColumnIndex("timecoalmine"));
            m_TIME_START_gaswell = c.getString(c.getColumnIndex("timegaswell"));
            m_TIME_START_gasplatform = c.getString(c.getColumnIndex("timegasplatform"));
            m_TIME_START_oilrig = c.getString(c.getColumnIndex("timeoilrig"));
            m_TIME_START_oilplatform = c.getString(c.getColumnIndex("timeoilplatform"));
            m_TIME_BULDING_coalmine = c.getInt(c.getColumnIndex("timebuildingcoalmine"));
            m_TIME_BULDING_gaswell = c.getInt(c.getColumnIndex("timebuildinggaswell"));
            m_TIME_BULDING_gasplatform = c.getInt(c.getColumnIndex("timebuildinggasplatform"));
            m_TIME_BULDING_oilrig = c.getInt(c.getColumnIndex("timebuildingoilrig"));
            m_TIME_BULDING_oilplatform = c.getInt(c.getColumnIndex("timebuildingoilplatform"));

            // Вычисление оставшегося времени на постройку здания ---------------------------------------
            if (!m_TIME_START_coalmine.equals(""))
            {
                // The days elapsed since the stored stamp are subtracted from the batch's
                // remaining time.
                int t = getAmountDay(m_TIME_START_coalmine);

                m_TIME_BULDING_coalmine = m_TIME_BULDING_coalmine - t;
                // A negative result means the whole batch is overdue; clamping it to zero leaves
                // completion to the next UpdateDataBuilding call, which finishes every remaining
                // building at once. Exactly zero takes neither branch and ends the same way.
                if (m_TIME_BULDING_coalmine < 0)
                {
                    m_TIME_BULDING_coalmine = 0;
                }
                else if (m_TIME_BULDING_coalmine > 0)
                {
                    // Counts the buildings whose full period has elapsed. For 2 mines (7470 days
                    // in total), 4000 days left gives (7470 − 4000) / 3735 = 0; 3000 left gives
                    // 4470 / 3735 = 1, so one mine is added and one stays under construction.
                    int tt = ((m_BULDING_coalmine * m_TIME_coalmine) - m_TIME_BULDING_coalmine) / m_TIME_coalmine;
                    m_AMOUNT_coalmine = m_AMOUNT_coalmine + tt;

                    // The score and the dialog flag are applied only when something finished; the
                    // flag lets a later DialogInform report buildings completed during the elapsed
                    // days.
                    if (tt > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_coalmine * m_IdeologyGetData.GetCurrentCoff() * tt);
                        m_CHECK_coalmine = true;
                    }

                    m_BULDING_coalmine = m_BULDING_coalmine - tt;
                }
            }

            // Gas wells, gas platforms, oil rigs and oil platforms repeat the same catch-up with
            // their own periods.
            if (!m_TIME_START_gaswell.equals(""))
            {
                int t = getAmountDay(m_TIME_START_gaswell);

                m_TIME_BULDING_gaswell = m_TIME_BULDING_gaswell - t;
                if (m_TIME_BULDING_gaswell < 0)
                {
                    m_TIME_BULDING_gaswell = 0;
                }
                else if (m_TIME_BULDING_gaswell > 0)
                {
                    int tt = ((m_BULDING_gaswell * m_TIME_gaswell) - m_TIME_BULDING_gaswell) / m_TIME_gaswell;
                    m_AMOUNT_gaswell = m_AMOUNT_gaswell + tt;

                    if (tt > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_gaswell * m_IdeologyGetData.GetCurrentCoff() * tt);
                        m_CHECK_gaswell = true;
                    }

                    m_BULDING_gaswell = m_BULDING_gaswell - tt;
                }
            }

            if (!m_TIME_START_gasplatform.equals(""))
            {
                int t = getAmountDay(m_TIME_START_gasplatform);

                m_TIME_BULDING_gasplatform = m_TIME_BULDING_gasplatform - t;
                if (m_TIME_BULDING_gasplatform < 0)
                {
                    m_TIME_BULDING_gasplatform = 0;
                }
                else if (m_TIME_BULDING_gasplatform > 0)
                {
                    int tt = ((m_BULDING_gasplatform * m_TIME_gasplatform) - m_TIME_BULDING_gasplatform) / m_TIME_gasplatform;
                    m_AMOUNT_gasplatform = m_AMOUNT_gasplatform + tt;

                    if (tt > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_gasplatform * m_IdeologyGetData.GetCurrentCoff() * tt);
                        m_CHECK_gasplatform = true;
                    }

                    m_BULDING_gasplatform = m_BULDING_gasplatform - tt;
                }
            }

            if (!m_TIME_START_oilrig.equals(""))
            {
                int t = getAmountDay(m_TIME_START_oilrig);

                m_TIME_BULDING_oilrig = m_TIME_BULDING_oilrig - t;
                if (m_TIME_BULDING_oilrig < 0)
                {
                    m_TIME_BULDING_oilrig = 0;
                }
                else if (m_TIME_BULDING_oilrig > 0)
                {
                    int tt = ((m_BULDING_oilrig * m_TIME_oilrig) - m_TIME_BULDING_oilrig) / m_TIME_oilrig;
                    m_AMOUNT_oilrig = m_AMOUNT_oilrig + tt;

                    if (tt > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_oilrig * m_IdeologyGetData.GetCurrentCoff() * tt);
                        m_CHECK_oilrig = true;
                    }

                    m_BULDING_oilrig = m_BULDING_oilrig - tt;
                }
            }

            if (!m_TIME_START_oilplatform.equals(""))
            {
                int t = getAmountDay(m_TIME_START_oilplatform);

                m_TIME_BULDING_oilplatform = m_TIME_BULDING_oilplatform - t;
                if (m_TIME_BULDING_oilplatform < 0)
                {
                    m_TIME_BULDING_oilplatform = 0;
                }
                else if (m_TIME_BULDING_oilplatform > 0)
                {
                    int tt = ((m_BULDING_oilplatform * m_TIME_oilplatform) - m_TIME_BULDING_oilplatform) / m_TIME_oilplatform;
                    m_AMOUNT_oilplatform = m_AMOUNT_oilplatform + tt;

                    if (tt > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_oilplatform * m_IdeologyGetData.GetCurrentCoff() * tt);
                        m_CHECK_oilplatform = true;
                    }

                    m_BULDING_oilplatform = m_BULDING_oilplatform - tt;
                }
            }
            // -----------------------------------------------------------------------------------------
        }
        else
        {
            // Records that no row exists, so the save below inserts one instead of updating.
            m_FirstLaunch = true;

            // Пишем данные в базу
            SaveDataToBD();
        }

        if (c != null)
        {
            c.close();
        }
    }

    /**
     * Stamps the date from the constructor or the last UpdateDataBuilding call on each type that
     * has time remaining, so the next load subtracts only the days after this save. Types with
     * zero remaining time keep their earlier stamp.
     */
    public void SaveDataToBD()
    {
        // Записываем на какое время мы внесли изменения ------
        int m = m_Month + 1;

        // The month is written one-based, matching what getAmountDay compares against; day 5 with
        // month index 4 in year Y is stored as "5.5.Y".
        if (m_TIME_BULDING_coalmine != 0)
        {
            m_TIME_START_coalmine = m_Day + "." + m + "." + m_Year;
        }

        if (m_TIME_BULDING_gaswell != 0)
        {
            m_TIME_START_gaswell = m_Day + "." + m + "." + m_Year;
        }

        if (m_TIME_BULDING_gasplatform != 0)
        {
            m_TIME_START_gasplatform = m_Day + "." + m + "." + m_Year;
        }

        if (m_TIME_BULDING_oilrig != 0)
        {
            m_TIME_START_oilrig = m_Day + "." + m + "." + m_Year;
        }

        if (m_TIME_BULDING_oilplatform != 0)
        {
            m_TIME_START_oilplatform = m_Day + "." + m + "." + m_Year;
        }
        // ----------------------------------------------------

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        // All 20 columns are written in one transaction, so a failure before
        // setTransactionSuccessful leaves the stored row unchanged.
        db.beginTransaction();
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("amountcoalmine", m_AMOUNT_coalmine);
            cv.put("amountgaswell", m_AMOUNT_gaswell);
            cv.put("amountgasplatform", m_AMOUNT_gasplatform);
            cv.put("amountoilrig", m_AMOUNT_oilrig);
            cv.put("amountoilplatform", m_AMOUNT_oilplatform);
            cv.put("buildingcoalmine", m_BULDING_coalmine);
            cv.put("buildinggaswell", m_BULDING_gaswell);
            cv.put("buildinggasplatform", m_BULDING_gasplatform);
            cv.put("buildingoilrig", m_BULDING_oilrig);
            cv.put("buildingoilplatform", m_BULDING_oilplatform);
            cv.put("timecoalmine", m_TIME_START_coalmine);
            cv.put("timegaswell", m_TIME_START_gaswell);
            cv.put("timegasplatform", m_TIME_START_gasplatform);
            cv.put("timeoilrig", m_TIME_START_oilrig);
            cv.put("timeoilplatform", m_TIME_START_oilplatform);
            cv.put("timebuildingcoalmine", m_TIME_BULDING_coalmine);
            cv.put("timebuildinggaswell", m_TIME_BULDING_gaswell);
            cv.put("timebuildinggasplatform", m_TIME_BULDING_gasplatform);
            cv.put("timebuildingoilrig", m_TIME_BULDING_oilrig);
            cv.put("timebuildingoilplatform", m_TIME_BULDING_oilplatform);

            // The first save after an empty table inserts a row and clears the flag; every later
            // save updates only the row whose id is 1.
            if (m_FirstLaunch)
            {
                db.insert("fuelindustry", null, cv);

                m_FirstLaunch = false;
            }
            else
            {
                db.update("fuelindustry", cv, "id = 1", null);
            }

            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Returns an approximate number of days between the stored "d.m.y" stamp and the current date,
     * counting 365 days per year and 30 days per month.
     */
    private int getAmountDay(String eventTime)
    {
        String delimeter = "\\.";  // Разделитель

        String[] time = eventTime.split(delimeter);  // Разделяем строку eventTime с помощью метода split()
                                                     // разделитель задан в виде регулярного выражения
                                                     // "\\." означает точка

        if (time.length == 3)
        {
            // Each part must be an integer; Integer.parseInt throws NumberFormatException
            // otherwise.
            int day = Integer.parseInt(time[0]);
            int month = Integer.parseInt(time[1]);
            int year = Integer.parseInt(time[2]);

            // The individual differences may be negative. A stored 25.3.Y checked on day 5, month
            // index 4 (month 5) of the same year gives 0*365 + 2*30 + (5 − 25) = 40.
            month = (m_Month + 1) - month;
            year = m_Year - year;

            day = m_Day - day;

            return (year * 365) + (month * 30) + day;
        }

        // A stamp without exactly three parts counts as zero elapsed days.
        return 0;
    }
}
