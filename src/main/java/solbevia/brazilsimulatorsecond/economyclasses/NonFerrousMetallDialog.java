/*
 * Tracks construction of five plant kinds (alumplant, mideplant, zincplant, leadfoundry,
 * nickelplant), keeping for each a built count, a queued count, a remaining-days countdown and a
 * start-date string, all persisted in a row of the SQLite table "nonferrousmetall". The
 * constructor loads that row, or inserts the defaults when the table is empty, and at once credits
 * plants whose build slots ran out between the saved date and the current date. UpdateDataBuilding
 * is the per-day step: it decrements each countdown, moves finished plants from queued to built
 * and raises a per-kind flag. Each completion adds a per-kind float, scaled by the ideology
 * coefficient, to the m_PLUSPLUS field of one passed-in object. DialogInform reports a finished
 * plant and clears the flags, and SaveDataToBD writes the state back, restamping start dates so
 * the next load can subtract elapsed days.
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
 * The five kinds are handled by five copies of the same logic in each method, so a rule changed
 * for one kind usually has to be changed in all five blocks to keep them consistent.
 */
public class NonFerrousMetallDialog
{
    private String TAG = "NonFerrousMetallDialog";

    /**
     * Days one plant of each kind takes to build. UpdateDataBuilding and getDataFromBD treat it as
     * the length of one slot in a kind's countdown: with two aluminium plants queued the countdown
     * covers 2 * 720 = 1440 days, and the first plant counts as built once it falls below 720.
     */
    final private int m_TIME_alumplant = 720,// время постройки 1 - го завода в днях
                      m_TIME_mideplant = 680,
                      m_TIME_zincplant = 265,
                      m_TIME_leadfoundry = 370,
                      m_TIME_nickelplant = 4055;

    /**
     * Built counts (m_AMOUNT_) and queued counts (m_BULDING_) per kind. These starting values only
     * matter when the table has no row, because getDataFromBD then saves them as the first record;
     * otherwise the stored row replaces them. Within this class a plant leaves the queued count in
     * the same step that adds it to the built count.
     */
    private int m_AMOUNT_alumplant = 36,//количество заводов - алюминий
               m_AMOUNT_mideplant = 13,
               m_AMOUNT_zincplant = 35,
               m_AMOUNT_leadfoundry = 125,
               m_AMOUNT_nickelplant = 42,
               m_BULDING_alumplant = 0,//количество строимых
               m_BULDING_mideplant = 0,//количество строимых
               m_BULDING_zincplant = 0,//количество строимых
               m_BULDING_leadfoundry = 0,//количество строимых
               m_BULDING_nickelplant = 0;//количество строимых
    /**
     * Remaining days for a kind's whole queue, not for one plant: the completion checks compare it
     * with (queued - 1) * build time. UpdateDataBuilding only decrements it while it is above
     * zero.
     */
    private int m_TIME_BULDING_alumplant = 0,//оставшееся время постройки в днях
                m_TIME_BULDING_mideplant = 0,//оставшееся время постройки в днях
                m_TIME_BULDING_zincplant = 0,//оставшееся время постройки в днях
                m_TIME_BULDING_leadfoundry = 0,//оставшееся время постройки в днях
                m_TIME_BULDING_nickelplant = 0;//оставшееся время постройки в днях

    /**
     * Stamp in the form day.month.year with a one-based month, written by SaveDataToBD whenever
     * the kind's countdown is non-zero and parsed by getAmountDay on the next load. An empty
     * string means no elapsed-days adjustment is made for that kind on load.
     */
    private String m_TIME_START_alumplant = "",//дата начала постройки первого завода
                   m_TIME_START_mideplant = "",
                   m_TIME_START_zincplant = "",
                   m_TIME_START_leadfoundry = "",
                   m_TIME_START_nickelplant = "";
    /**
     * Set when the table has no row, so SaveDataToBD inserts instead of updating; that insert
     * clears it again.
     */
    private boolean m_FirstLaunch = false;//запускался ли первый раз объект
    /**
     * Raised when at least one plant of the kind finishes, either in UpdateDataBuilding or in the
     * load-time catch-up, and cleared by DialogInform once it has written the message.
     */
    private boolean m_CHECK_alumplant = false,
                    m_CHECK_mideplant = false,
                    m_CHECK_zincplant = false,
                    m_CHECK_leadfoundry = false,
                    m_CHECK_nickelplant = false;
    /**
     * Built lazily on the first DialogInform call and reused afterwards, together with MainLayout.
     */
    private Dialog infoDialog = null;
    /**
     * Must be an Activity: DialogInform casts it to read the window frame and to check
     * isFinishing.
     */
    private Context m_Context;
    private LinearLayout MainLayout;//диалоговое окно информирования о построенном здании

    /**
     * Current game date. The month is zero-based, since SaveDataToBD writes m_Month + 1 and
     * getAmountDay compares against m_Month + 1.
     */
    private int m_Day,//текущий день
                m_Month,//текущий месяц
                m_Year;//текущий год
    //объекты классов, которым добавляются данные к плюс плюс
    private  MainActivity m_MainActivity;
    private  Army m_Army;
    private  Culture m_Culture;
    private  Ecology m_Ecology;
    private  Education m_Education;
    private  EmergencySituations m_EmergencySituations;
    private  Energetics m_Energetics;
    private  Family m_Family;
    private  ForeignAffairs m_ForeignAffairs;
    private  Generalstaff m_Generalstaff;
    private  Health m_Health;
    private  Help m_Help;
    private  Housing m_Housing;
    private  Ideology m_Ideology;
    private  Infrastructure m_Infrastructure;
    private  Justice m_Justice;
    private  Map m_Map;
    private  NationalBank m_NationalBank;
    private  Police m_Police;
    private  PoliceOffice m_PoliceOffice;
    private  PoliceWeapon m_PoliceWeapon;
    private  Science m_Science;
    private  SecurityService m_SecurityService;
    private  Shop m_Shop;
    private  Sport m_Sport;
    private  Taxes m_Taxes;
    private  Trade m_Trade;
    private  Work m_Work;
    private IdeologyGetData m_IdeologyGetData;//коэффициент от идеологии

    //данные для плюс плюс
    private float m_PLUSPLUS_alumplant = 383.0f,
                  m_PLUSPLUS_mideplant = 356.0f,
                  m_PLUSPLUS_zincplant = 68.0f,
                  m_PLUSPLUS_leadfoundry = 136.0f,
                  m_PLUSPLUS_nickelplant = 5479.0f;

    /**
     * Any of the object references may be null; AddDataToPlusPlus credits only the first non-null
     * one in its fixed order. State is loaded from the database before the constructor returns, so
     * a new instance may already have plants flagged and credited.
     */
    public NonFerrousMetallDialog(Context context, int day, int month, int year,
                           MainActivity mainActivity,
                           Army army,
                           Culture culture,
                           Ecology ecology,
                           Education education,
                           EmergencySituations emergencySituations,
                           Energetics energetics,
                           Family family,
                           ForeignAffairs foreignAffairs,
                           Generalstaff generalstaff,
                           Health health,
                           Help help,
                           Housing housing,
                           Ideology ideology,
                           Infrastructure infrastructure,
                           Justice justice,
                           Map map,
                           NationalBank nationalBank,
                           Police police, PoliceOffice policeOffice,
                           PoliceWeapon policeWeapon,
                           Science science,
                           SecurityService securityService,
                           Shop shop,
                           Sport sport,
                           Taxes taxes,
                           Trade trade,
                           Work work)
    {
        //сохранение переданных объектов в классоввые объекты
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
        //устанавливаем текущую дату
        m_Day = day;
        m_Month = month;
        m_Year = year;
        // Created before getDataFromBD because the load-time catch-up multiplies every credit by
        // its coefficient.
        m_IdeologyGetData = new IdeologyGetData(m_Context);

        getDataFromBD();
    }

    /**
     * Shows the completion dialog. It reads the flags set by UpdateDataBuilding or by the
     * load-time catch-up; with no flag set it still shows the dialog, with whatever text the
     * reused view already holds.
     */
    @SuppressLint("InflateParams")
    public void DialogInform()
    {
        //оформление диалогового окна
        if(infoDialog == null)
        {
            // Only on the first call: the dialog, its title-less window and the inflated layout
            // are kept in fields, so later calls only change the text.
            infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater lInflater = LayoutInflater.from(m_Context);
            MainLayout = (LinearLayout) lInflater.inflate(R.layout.dialogeconomybuild, null, false);

            Rect displayRectangle = new Rect();
            Window window = ((Activity) m_Context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Minimum width is half the visible display frame, so a frame 1080 pixels wide gives
            // 540. The cast throws ClassCastException if m_Context is not an Activity.
            MainLayout.setMinimumWidth((int) (displayRectangle.width() * 0.5f));
        }

        TextView textView375 = (TextView) MainLayout.findViewById(R.id.textView375);
        // The checks run in a fixed order and each one overwrites the text, so when several kinds
        // finished together the message names only the last of them in this order, while every
        // raised flag is still cleared.
        if(m_CHECK_alumplant)
        {
            textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militaryalumplant) + "\"");
            m_CHECK_alumplant = false;
        }
        if(m_CHECK_mideplant)
        {
            textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militarymide) + "\"");
            m_CHECK_mideplant = false;
        }
        if(m_CHECK_zincplant)
        {
            textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militaryzinc) + "\"");
            m_CHECK_zincplant = false;
        }
        if(m_CHECK_leadfoundry)
        {
            textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militarylead) + "\"");
            m_CHECK_leadfoundry = false;
        }
        if(m_CHECK_nickelplant)
        {
            textView375.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.militarynickel) + "\"");
            m_CHECK_nickelplant = false;
        }

        // The same reused layout is set as content on every call, and the dialog is shown only
        // while the Activity is not finishing.
        infoDialog.setContentView(MainLayout);
        //показываем диалоговое окно информирования о завершении постройки здания
        if (!((Activity) m_Context).isFinishing()) infoDialog.show();
    }

    /**
     * Credits amountPLUS to the m_PLUSPLUS field of exactly one object, the first non-null
     * reference in the order MainActivity, Army, Culture and so on down to Work. If every
     * reference is null the amount is dropped. Callers pass the per-kind value already multiplied
     * by the ideology coefficient and, for batch completions, by the number of plants.
     */
    private void AddDataToPlusPlus(float amountPLUS)
    {
        //сделаем задел для классов (если интересует класс, то добавим ему данных к плюс плюс)
        if(m_MainActivity != null) m_MainActivity.m_PLUSPLUS += amountPLUS;
        else if(m_Army != null) m_Army.m_PLUSPLUS += amountPLUS;
        else if(m_Culture != null) m_Culture.m_PLUSPLUS += amountPLUS;
        else if(m_Ecology != null) m_Ecology.m_PLUSPLUS += amountPLUS;
        else if(m_Education != null) m_Education.m_PLUSPLUS += amountPLUS;
        else if(m_EmergencySituations != null) m_EmergencySituations.m_PLUSPLUS += amountPLUS;
        else if(m_Energetics != null) m_Energetics.m_PLUSPLUS += amountPLUS;
        else if(m_Family != null) m_Family.m_PLUSPLUS += amountPLUS;
        else if(m_ForeignAffairs != null) m_ForeignAffairs.m_PLUSPLUS += amountPLUS;
        else if(m_Generalstaff != null) m_Generalstaff.m_PLUSPLUS += amountPLUS;
        else if(m_Health != null) m_Health.m_PLUSPLUS += amountPLUS;
        else if(m_Help != null) m_Help.m_PLUSPLUS += amountPLUS;
        else if(m_Housing != null) m_Housing.m_PLUSPLUS += amountPLUS;
        else if(m_Ideology != null) m_Ideology.m_PLUSPLUS += amountPLUS;
        else if(m_Infrastructure != null) m_Infrastructure.m_PLUSPLUS += amountPLUS;
        else if(m_Justice != null) m_Justice.m_PLUSPLUS += amountPLUS;
        else if(m_Map != null) m_Map.m_PLUSPLUS += amountPLUS;
        else if(m_NationalBank != null) m_NationalBank.m_PLUSPLUS += amountPLUS;
        else if(m_Police != null) m_Police.m_PLUSPLUS += amountPLUS;
        else if(m_PoliceOffice != null) m_PoliceOffice.m_PLUSPLUS += amountPLUS;
        else if(m_PoliceWeapon != null) m_PoliceWeapon.m_PLUSPLUS += amountPLUS;
        else if(m_Science != null) m_Science.m_PLUSPLUS += amountPLUS;
        else if(m_SecurityService != null) m_SecurityService.m_PLUSPLUS += amountPLUS;
        else if(m_Shop != null) m_Shop.m_PLUSPLUS += amountPLUS;
        else if(m_Sport != null) m_Sport.m_PLUSPLUS = m_Sport.m_PLUSPLUS + amountPLUS;
        else if(m_Taxes != null) m_Taxes.m_PLUSPLUS += amountPLUS;
        else if(m_Trade != null) m_Trade.m_PLUSPLUS += amountPLUS;
        else if(m_Work != null) m_Work.m_PLUSPLUS += amountPLUS;
    }

    //при переходе на следующие сутки, меняем время постройки одного завода
    public boolean UpdateDataBuilding(int day, int month, int year)
    {
        // Becomes true if any of the five kinds finished at least one plant in this call.
        boolean finished = false;
        //в конце случая, если здание изменилось, то устанавливаем finished = true
        m_Day = day;
        // The date is stored before the checks, so a later SaveDataToBD stamps start dates with
        // this day.
        m_Month = month;
        m_Year = year;

        //если идет постройка завода по выплавке алюминия
        if(m_TIME_BULDING_alumplant > 0)
        {
            // One day passes for the whole aluminium queue. A plant is done once the countdown
            // drops below the slots of the plants still behind it: with 3 queued and 1441 days
            // left, the day brings it to 1440, and 3*720 - 720 = 1440 is not greater, so nothing
            // finishes; the next day 1439 < 1440 finishes one and leaves 2 queued.
            m_TIME_BULDING_alumplant--;
            //узнаем, закончился ли срок постройки для одного завода
            if(m_BULDING_alumplant * m_TIME_alumplant - m_TIME_alumplant > m_TIME_BULDING_alumplant)
            {
                //срок одного окончился, но есть ли еще завода в постройке
                m_AMOUNT_alumplant ++;
                // This branch finishes at most one plant of a kind per call, since the countdown
                // only drops by one day.
                m_BULDING_alumplant --;

                // Credit for a single plant, scaled by the current ideology coefficient.
                AddDataToPlusPlus(m_PLUSPLUS_alumplant * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_alumplant = true;
                finished = true;
            }
        }
        else if(m_BULDING_alumplant > 0)
        {
            // Reached when the countdown is already zero but plants remain queued. That happens
            // the day after the countdown reaches zero, because the last queued plant never passes
            // the check above (1*720 - 720 = 0 is never greater than the countdown), and after a
            // load that clamped the countdown to zero. Every remaining queued plant finishes at
            // once.
            m_AMOUNT_alumplant += m_BULDING_alumplant;
            // Clearing the stamp stops the next load from subtracting elapsed days for this kind,
            // and SaveDataToBD leaves it empty while the countdown is zero.
            m_TIME_START_alumplant = "";

            // The credit is multiplied by the number of plants finished together, so two queued
            // aluminium plants credit 2 * 383 times the coefficient.
            AddDataToPlusPlus(m_PLUSPLUS_alumplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_alumplant);

            // Zeroed only after the credit above, which reads the queued count.
            m_BULDING_alumplant = 0;

            m_CHECK_alumplant = true;
            finished = true;
        }
        //если идет постройка завода по выплавке меди
        if(m_TIME_BULDING_mideplant > 0)
        {
            // The mideplant block repeats the aluminium rules with 680-day slots: with 2 queued
            // the first finishes once the countdown falls below 680.
            m_TIME_BULDING_mideplant--;
            //узнаем, закончился ли срок постройки для одного завода
            if(m_BULDING_mideplant * m_TIME_mideplant - m_TIME_mideplant > m_TIME_BULDING_mideplant)
            {
                //срок одного окончился, но есть ли еще завода в постройке
                m_AMOUNT_mideplant ++;
                m_BULDING_mideplant --;

                AddDataToPlusPlus(m_PLUSPLUS_mideplant * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_mideplant = true;
                finished = true;
            }
        }
        else if(m_BULDING_mideplant > 0)
        {
            // Same catch-all as for aluminium: every queued mideplant is added to the built count
            // at once.
            m_AMOUNT_mideplant += m_BULDING_mideplant;
            m_TIME_START_mideplant = "";

            AddDataToPlusPlus(m_PLUSPLUS_mideplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_mideplant);

            m_BULDING_mideplant = 0;

            m_CHECK_mideplant = true;
            finished = true;
        }
        //если идет постройка завода по выплавке цинка
        if(m_TIME_BULDING_zincplant > 0)
        {
            // Zinc uses 265-day slots; with 4 queued the first finishes once the countdown falls
            // below 3 * 265 = 795.
            m_TIME_BULDING_zincplant--;
            //узнаем, закончился ли срок постройки для одного завода
            if(m_BULDING_zincplant * m_TIME_zincplant - m_TIME_zincplant > m_TIME_BULDING_zincplant)
            {
                //срок одного окончился, но есть ли еще завода в постройке
                m_AMOUNT_zincplant ++;
                m_BULDING_zincplant --;

                AddDataToPlusPlus(m_PLUSPLUS_zincplant * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_zincplant = true;
                finished = true;
            }
        }
        else if(m_BULDING_zincplant > 0)
        {
            // Same catch-all for zinc, reached when the countdown is zero but plants are still
            // queued.
            m_AMOUNT_zincplant += m_BULDING_zincplant;
            m_TIME_START_zincplant = "";

            AddDataToPlusPlus(m_PLUSPLUS_zincplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_zincplant);

            m_BULDING_zincplant = 0;

            m_CHECK_zincplant = true;
            finished = true;
        }
        //если идет постройка завода по выплавке свинца
        if(m_TIME_BULDING_leadfoundry > 0)
        {
            // Lead uses 370-day slots; with a single queued lead plant only the zero-countdown
            // branch below can finish it.
            m_TIME_BULDING_leadfoundry--;
            //узнаем, закончился ли срок постройки для одного завода
            if(m_BULDING_leadfoundry * m_TIME_leadfoundry - m_TIME_leadfoundry > m_TIME_BULDING_leadfoundry)
            {
                //срок одного окончился, но есть ли еще завода в постройке
                m_AMOUNT_leadfoundry ++;
                m_BULDING_leadfoundry --;

                AddDataToPlusPlus(m_PLUSPLUS_leadfoundry * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_leadfoundry = true;
                finished = true;
            }
        }
        else if(m_BULDING_leadfoundry > 0)
        {
            m_AMOUNT_leadfoundry += m_BULDING_leadfoundry;
            m_TIME_START_leadfoundry = "";

            AddDataToPlusPlus(m_PLUSPLUS_leadfoundry * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_leadfoundry);

            m_BULDING_leadfoundry = 0;

            m_CHECK_leadfoundry = true;
            finished = true;
        }
        //если идет постройка завода по выплавке никеля
        if(m_TIME_BULDING_nickelplant > 0)
        {
            // Nickel has the longest slot, 4055 days, and the largest per-plant credit, 5479 times
            // the coefficient.
            m_TIME_BULDING_nickelplant--;
            //узнаем, закончился ли срок постройки для одного завода
            if(m_BULDING_nickelplant * m_TIME_nickelplant - m_TIME_nickelplant > m_TIME_BULDING_nickelplant)
            {
                //срок одного окончился, но есть ли еще завода в постройке
                m_AMOUNT_nickelplant ++;
                m_BULDING_nickelplant --;

                AddDataToPlusPlus(m_PLUSPLUS_nickelplant * m_IdeologyGetData.GetCurrentCoff());

                m_CHECK_nickelplant = true;
                finished = true;
            }
        }
        else if(m_BULDING_nickelplant > 0)
        {
            // Same catch-all for nickel, credited once per plant still queued.
            m_AMOUNT_nickelplant += m_BULDING_nickelplant;
            m_TIME_START_nickelplant = "";

            AddDataToPlusPlus(m_PLUSPLUS_nickelplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_nickelplant);

            m_BULDING_nickelplant = 0;

            m_CHECK_nickelplant = true;
            finished = true;
        }
        // False means no plant finished this day.
        return finished;
    }

    //берем данные из БД
    private void getDataFromBD()
    {
        //берем объект базы данных для чтения из нее
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();

        //читаем все данные из базы данных
        Cursor c = database.query("nonferrousmetall", null, null, null, null, null, null);

        //если курсор не равен нулю, количество элементов не равно 0 и удалось переместиться на первую строку
        if (c!=null && c.getCount() > 0 && c.moveToFirst())
        {
            //получаем данные из базы данных
            //получаем данные о количестве построенных заводов
            int amountZAlum = c.getColumnIndex("amountalumplant"),
                amountZMide = c.getColumnIndex("amountmideplant"),
                amountZZinc = c.getColumnIndex("amountzincplant"),
                amountZLead = c.getColumnIndex("amountleadfoundry"),
                amountZNickel = c.getColumnIndex("amountnickelplant");
            // Only the first row of the query result is read.
            m_AMOUNT_alumplant = c.getInt(amountZAlum);
            m_AMOUNT_mideplant = c.getInt(amountZMide);
            m_AMOUNT_zincplant = c.getInt(amountZZinc);
            m_AMOUNT_leadfoundry = c.getInt(amountZLead);
            m_AMOUNT_nickelplant = c.getInt(amountZNickel);
            //получаем данные о количестве строящихся заводов
            int buldingZAlum = c.getColumnIndex("buildingalumplant"),
                buldingZMide = c.getColumnIndex("buildingmideplant"),
                buldingZZinc = c.getColumnIndex("buildingzincplant"),
                buldingZLead = c.getColumnIndex("buildingleadfoundry"),
                buldingZNickel = c.getColumnIndex("buildingnickelplant");
            m_BULDING_alumplant = c.getInt(buldingZAlum);
            m_BULDING_mideplant = c.getInt(buldingZMide);
            m_BULDING_zincplant = c.getInt(buldingZZinc);
            m_BULDING_leadfoundry = c.getInt(buldingZLead);
            m_BULDING_nickelplant = c.getInt(buldingZNickel);
            //получаем дату начала постройки 1 - го из заводов
            int timeAlum = c.getColumnIndex("timealumplant"),
                timeMide = c.getColumnIndex("timemideplant"),
                timeZinc = c.getColumnIndex("timezincplant"),
                timeLead = c.getColumnIndex("timeleadfoundry"),
                timeNickel = c.getColumnIndex("timenickelplant");
            // Stamps as last written by SaveDataToBD; each one is checked below to work out how
            // many days passed since that save.
            m_TIME_START_alumplant = c.getString(timeAlum);
            m_TIME_START_mideplant = c.getString(timeMide);
            m_TIME_START_zincplant = c.getString(timeZinc);
            m_TIME_START_leadfoundry = c.getString(timeLead);
            m_TIME_START_nickelplant = c.getString(timeNickel);
            //получаем данные об оставшемся времени постройки заводов
            int timebulldingalum = c.getColumnIndex("timebuildingalumplant"),
                    timebulldingmide = c.getColumnIndex("timebuildingmideplant"),
                    timebulldingzinc = c.getColumnIndex("timebuildingzincplant"),
                    timebulldinglead = c.getColumnIndex("timebuildingleadfoundry"),
                    timebulldingnickel = c.getColumnIndex("timebuildingnickelplant");
            // These countdowns are valid as of the stamp date, not the current date, until the
            // subtraction below.
            m_TIME_BULDING_alumplant = c.getInt(timebulldingalum);
            m_TIME_BULDING_mideplant = c.getInt(timebulldingmide);
            m_TIME_BULDING_zincplant = c.getInt(timebulldingzinc);
            m_TIME_BULDING_leadfoundry = c.getInt(timebulldinglead);
            m_TIME_BULDING_nickelplant = c.getInt(timebulldingnickel);

            //если дата переоформления не равна пустой строке
            if(!m_TIME_START_alumplant.equals(""))
            {
                // Days between the stored stamp and the date given to the constructor are taken
                // off the whole queue's countdown at once, so plants due in that gap are caught up
                // here instead of day by day.
                m_TIME_BULDING_alumplant -= getAmountDay(m_TIME_START_alumplant);

                //если остались еще дни
                if(m_TIME_BULDING_alumplant < 0) m_TIME_BULDING_alumplant = 0;
                else if(m_TIME_BULDING_alumplant > 0)
                {
                    // When more days passed than remained, the countdown is clamped to zero and
                    // the next UpdateDataBuilding call finishes every queued plant; a countdown of
                    // exactly zero is left to that same branch. Otherwise the fully used slots
                    // give the finished count: with 3 queued and 1000 days left, (3*720 - 1000) /
                    // 720 = 1160 / 720 = 1 plant.
                    int amountZ = (m_BULDING_alumplant * m_TIME_alumplant - m_TIME_BULDING_alumplant)
                            / m_TIME_alumplant;

                    m_AMOUNT_alumplant += amountZ;
                    // The credit and the dialog flag apply only when at least one plant finished.
                    if(amountZ > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_alumplant * m_IdeologyGetData.GetCurrentCoff() * amountZ);

                        m_CHECK_alumplant = true;
                    }
                    // The countdown is not changed here, so the remaining queued plants keep
                    // counting from the reduced value.
                    m_BULDING_alumplant -= amountZ;
                }
            }
            //если дата переоформления не равна пустой строке
            if(!m_TIME_START_mideplant.equals(""))
            {
                m_TIME_BULDING_mideplant -= getAmountDay(m_TIME_START_mideplant);

                //если остались еще дни
                if(m_TIME_BULDING_mideplant < 0) m_TIME_BULDING_mideplant = 0;
                else if(m_TIME_BULDING_mideplant > 0)
                {
                    // Same catch-up for mideplant: with 2 queued and 500 days left, (1360 - 500) /
                    // 680 = 1 plant.
                    int amountZ = (m_BULDING_mideplant * m_TIME_mideplant - m_TIME_BULDING_mideplant)
                            / m_TIME_mideplant;

                    m_AMOUNT_mideplant += amountZ;
                    if(amountZ > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_mideplant * m_IdeologyGetData.GetCurrentCoff() * amountZ);

                        m_CHECK_mideplant = true;
                    }
                    m_BULDING_mideplant -= amountZ;
                }
            }
            //если дата переоформления не равна пустой строке
            if(!m_TIME_START_zincplant.equals(""))
            {
                m_TIME_BULDING_zincplant -= getAmountDay(m_TIME_START_zincplant);

                //если остались еще дни
                if(m_TIME_BULDING_zincplant < 0) m_TIME_BULDING_zincplant = 0;
                else if(m_TIME_BULDING_zincplant > 0)
                {
                    // For zinc, 3 queued with 700 days left gives (795 - 700) / 265 = 0, so
                    // nothing finishes yet.
                    int amountZ = (m_BULDING_zincplant * m_TIME_zincplant - m_TIME_BULDING_zincplant)
                            / m_TIME_zincplant;

                    m_AMOUNT_zincplant += amountZ;
                    if(amountZ > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_zincplant * m_IdeologyGetData.GetCurrentCoff() * amountZ);

                        m_CHECK_zincplant = true;
                    }
                    m_BULDING_zincplant -= amountZ;
                }
            }
            //если дата переоформления не равна пустой строке
            if(!m_TIME_START_leadfoundry.equals(""))
            {
                m_TIME_BULDING_leadfoundry -= getAmountDay(m_TIME_START_leadfoundry);

                //если остались еще дни
                if(m_TIME_BULDING_leadfoundry < 0) m_TIME_BULDING_leadfoundry = 0;
                else if(m_TIME_BULDING_leadfoundry > 0)
                {
                    // For lead, 4 queued with 300 days left gives (1480 - 300) / 370 = 1180 / 370
                    // = 3 plants, leaving 1 queued.
                    int amountZ = (m_BULDING_leadfoundry * m_TIME_leadfoundry - m_TIME_BULDING_leadfoundry)
                            / m_TIME_leadfoundry;

                    m_AMOUNT_leadfoundry += amountZ;
                    if(amountZ > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_leadfoundry * m_IdeologyGetData.GetCurrentCoff() * amountZ);

                        m_CHECK_leadfoundry = true;
                    }
                    m_BULDING_leadfoundry -= amountZ;
                }
            }
            //если дата переоформления не равна пустой строке
            if(!m_TIME_START_nickelplant.equals(""))
            {
                m_TIME_BULDING_nickelplant -= getAmountDay(m_TIME_START_nickelplant);

                //если остались еще дни
                if(m_TIME_BULDING_nickelplant < 0) m_TIME_BULDING_nickelplant = 0;
                else if(m_TIME_BULDING_nickelplant > 0)
                {
                    // With 1 nickel plant queued, (4055 - r) / 4055 is 0 for any r from 1 to 4055,
                    // so a lone nickel plant only finishes through UpdateDataBuilding.
                    int amountZ = (m_BULDING_nickelplant * m_TIME_nickelplant - m_TIME_BULDING_nickelplant)
                            / m_TIME_nickelplant;

                    m_AMOUNT_nickelplant += amountZ;
                    if(amountZ > 0)
                    {
                        AddDataToPlusPlus(m_PLUSPLUS_nickelplant * m_IdeologyGetData.GetCurrentCoff() * amountZ);

                        m_CHECK_nickelplant = true;
                    }
                    m_BULDING_nickelplant -= amountZ;
                }
            }
        }
        //иначе заполняем базу данных
        else
        {
            // No row yet: the field defaults become the first record.
            m_FirstLaunch = true;
            // SaveDataToBD inserts because m_FirstLaunch is set; all countdowns are still zero at
            // this point, so no start stamp is written.
            SaveDataToBD();
        }

        // The cursor is closed on both the read path and the first-launch path.
        if(c != null) c.close();
    }

    //сохраняем данные в БД
    public void SaveDataToBD()
    {
        //если мы завершали переоформку (а здание в постройке осталось), то нынешняя дата будет началом постройки здания
        if(m_TIME_BULDING_alumplant != 0) m_TIME_START_alumplant = "" + m_Day + "." + (m_Month + 1) + "." + m_Year;
        // Every kind still counting down gets the current date as its stamp, so on the next load
        // its stored countdown counts as valid from this date. A kind whose countdown is zero
        // keeps its previous stamp.
        if(m_TIME_BULDING_mideplant != 0) m_TIME_START_mideplant = "" + m_Day + "." + (m_Month + 1) + "." + m_Year;
        if(m_TIME_BULDING_zincplant != 0) m_TIME_START_zincplant = "" + m_Day + "." + (m_Month + 1) + "." + m_Year;
        if(m_TIME_BULDING_leadfoundry != 0) m_TIME_START_leadfoundry = "" + m_Day + "." + (m_Month + 1) + "." + m_Year;
        if(m_TIME_BULDING_nickelplant != 0) m_TIME_START_nickelplant = "" + m_Day + "." + (m_Month + 1) + "." + m_Year;

        //берем объект базы данных для записи в нее
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();

        // начинаем транзакцию
        database.beginTransaction();
        // The write runs in a transaction: setTransactionSuccessful is reached only when insert or
        // update returns without throwing, and endTransaction in finally commits in that case and
        // rolls back otherwise.
        try
        {
            //заносим в базу данные
            ContentValues cv = new ContentValues();
            //заносим информацию о построенных и строящихся заводах
            cv.put("amountalumplant", m_AMOUNT_alumplant);
            cv.put("amountmideplant", m_AMOUNT_mideplant);
            cv.put("amountzincplant", m_AMOUNT_zincplant);
            cv.put("amountleadfoundry", m_AMOUNT_leadfoundry);
            cv.put("amountnickelplant", m_AMOUNT_nickelplant);
            cv.put("buildingalumplant", m_BULDING_alumplant);
            cv.put("buildingmideplant", m_BULDING_mideplant);
            cv.put("buildingzincplant", m_BULDING_zincplant);
            cv.put("buildingleadfoundry", m_BULDING_leadfoundry);
            cv.put("buildingnickelplant", m_BULDING_nickelplant);
            cv.put("timealumplant", m_TIME_START_alumplant);
            cv.put("timemideplant", m_TIME_START_mideplant);
            cv.put("timezincplant", m_TIME_START_zincplant);
            cv.put("timeleadfoundry", m_TIME_START_leadfoundry);
            cv.put("timenickelplant", m_TIME_START_nickelplant);
            cv.put("timebuildingalumplant", m_TIME_BULDING_alumplant);
            cv.put("timebuildingmideplant", m_TIME_BULDING_mideplant);
            cv.put("timebuildingzincplant", m_TIME_BULDING_zincplant);
            cv.put("timebuildingleadfoundry", m_TIME_BULDING_leadfoundry);
            cv.put("timebuildingnickelplant", m_TIME_BULDING_nickelplant);

            // The first save inserts a row; every later save updates the row whose id is 1 with
            // all twenty columns.
            if (m_FirstLaunch) //если первый запуск
            {
                database.insert("nonferrousmetall", null, cv);
                // Cleared right after the insert, so the next save updates instead of adding
                // another row.
                m_FirstLaunch = false;
            }
            else
            {
                //обновляем данные
                database.update("nonferrousmetall", cv, "id = 1", null);
            }
            database.setTransactionSuccessful();
        }
        finally
        {
            // завершаем транзакцию
            database.endTransaction();
        }
    }

    /**
     * Approximate number of days from a day.month.year stamp to the current date, counting every
     * year as 365 days and every month as 30. A stamp of day 5, month 3 against a current day 10,
     * zero-based month 3, one year later gives 365 + 30*(4-3) + (10-5) = 400. The result is
     * negative when the stamp lies after the current date.
     */
    private int getAmountDay(String data)
    {
        // The dot is escaped because split takes a regular expression.
        String[] dateStart = data.split("\\.");

        // Anything that does not split into exactly three parts counts as zero days; a part that
        // is not a number makes Integer.parseInt throw NumberFormatException.
        if(dateStart.length == 3)
        {
            int start_day = Integer.parseInt(dateStart[0]);
            int start_month = Integer.parseInt(dateStart[1]);
            int start_year = Integer.parseInt(dateStart[2]);

            // m_Month + 1 matches the one-based month written into the stamp by SaveDataToBD.
            return 365 * (m_Year -  start_year) + 30 * (m_Month + 1 - start_month) + (m_Day - start_day);
        }
        return 0;
    }
}
