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
 * Keeps the medical industry's factory counts, build queues and timers, persists them in the
 * "medicalindustry" table, and credits a bonus to whichever owner screen was given when factories
 * finish.
 */
public class MedicalDialog {

    private String TAG = "MedicalDialog";
    private LinearLayout MainLayout;

    //ЗАВОД ПО ПРОИЗВОДСТВУ СТЕКОЛ
    private final int m_TIME_glass = 104;   // время строительства одного завода
    private int m_AMOUNT_glass = 3450;
    private int m_BULDING_glass = 0;
    private int m_TIME_BULDING_glass = 0;
    private String m_TIME_START_glass = "";


    //ЗАВОД ПО ПРОИЗВОДСТВУ ПРОТЕЗОВ
    private final int m_TIME_prosthetic = 1966;   // время строительства одного завода
    private int m_AMOUNT_prosthetic = 1;
    private int m_BULDING_prosthetic = 0;
    private int m_TIME_BULDING_prosthetic = 0;
    private String m_TIME_START_prosthetic = "";


    //ЗАВОД ПО ПРОИЗВОДСТВУ ЛЕКАРСТВЕННЫХ СРЕДСТВ
    private final int m_TIME_medicines = 625;   // время строительства одного завода
    private int m_AMOUNT_medicines = 0;
    private int m_BULDING_medicines = 0;
    private int m_TIME_BULDING_medicines = 0;
    private String m_TIME_START_medicines = "";


    //ЗАВОД ПО ПРОИЗВОДСТВУ ВИТАМИНОВ
    private final int m_TIME_vitamin = 936;   // время строительства одного завода
    private int m_AMOUNT_vitamin = 300;
    private int m_BULDING_vitamin = 0;
    private int m_TIME_BULDING_vitamin = 0;
    private String m_TIME_START_vitamin = "";


    //ЗАВОД ПО ПРОИЗВОДСТВУ ХИРУРГИЧЕСКОГО ИНСТРУМЕНТАРИЯ
    private final int m_TIME_equipment = 1723;   // время строительства одного завода
    private int m_AMOUNT_equipment = 400;
    private int m_BULDING_equipment = 0;
    private int m_TIME_BULDING_equipment = 0;
    private String m_TIME_START_equipment = "";



    /**
     * Set when the table is empty, so that the next save inserts instead of updating.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Set when something finished and cleared by DialogInform after its text is shown.
     */
    private boolean m_CHECK_glass = false;
    private boolean m_CHECK_prosthetic = false;
    private boolean m_CHECK_medicines = false;
    private boolean m_CHECK_vitamin = false;
    private boolean m_CHECK_equipment = false;


    private Context m_Context;
    private Dialog infoDialog = null;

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
     * The month is 0-based, as in the calendar.
     */
    private int m_Day;
    private int m_Month;
    private int m_Year;


    private IdeologyGetData m_IdeologyGetData;


    private float m_PLUSPLUS_glass;
    private float m_PLUSPLUS_prosthetic;
    private float m_PLUSPLUS_medicines;
    private float m_PLUSPLUS_vitamin;
    private float m_PLUSPLUS_equipment;



    public MedicalDialog(Context context, int day, int month, int year, MainActivity MainActivity,
                         Army Army,
                         Culture Culture,
                         Ecology Ecology,
                         Education Education,
                         EmergencySituations EmergencySituations,
                         Energetics Energetics,
                         Family Family,
                         ForeignAffairs ForeignAffairs,
                         Generalstaff Generalstaff,
                         Health Health,
                         Help Help,
                         Housing Housing,
                         Ideology Ideology,
                         Infrastructure Infrastructure,
                         Justice Justice,
                         Map Map,
                         NationalBank NationalBank,
                         Police Police,
                         PoliceOffice PoliceOffice,
                         PoliceWeapon PoliceWeapon,
                         Science Science,
                         SecurityService SecurityService,
                         Shop Shop,
                         Sport Sport,
                         Taxes Taxes,
                         Trade Trade,
                         Work Work){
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

        m_Day = day;
        m_Month = month;
        m_Year = year;

        m_IdeologyGetData = new IdeologyGetData(context);

        // Bonus per finished factory, scaled by GetCurrentCoff when it is credited.
        m_PLUSPLUS_glass = 2;
        m_PLUSPLUS_prosthetic = 315;
        m_PLUSPLUS_medicines = 16;
        m_PLUSPLUS_vitamin = 109;
        m_PLUSPLUS_equipment = 205;


        // Loading must come after the owners and the per-factory bonuses are set. The catch-up on
        // load calls AddDataToPlusPlus with those bonuses.
        getDataFromBD();
    }


    /**
     * The dialog and its layout are built on the first call and reused afterwards. The context
     * must be an Activity, because of the casts below.
     */
    @SuppressLint("InflateParams")
    public void DialogInform(){
        if(infoDialog == null) {
            infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            MainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogeconomybuild, null, false);
            Rect displayRectangle = new Rect();
            ((Activity)m_Context).getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // The minimum width is half of the visible display width.
            MainLayout.setMinimumWidth((int)(displayRectangle.width() * 0.5f));
        }
        TextView mTextbulding = (TextView) MainLayout.findViewById(R.id.textView375);
        // Each set flag overwrites the text, so only the last completed industry in this order is
        // named, but every flag is cleared.
        if(m_CHECK_glass){
            mTextbulding.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.lightglass) + "\"");
            m_CHECK_glass = false;
        }
        if(m_CHECK_prosthetic){
            mTextbulding.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.medprostheric) + "\"");
            m_CHECK_prosthetic = false;
        }
        if(m_CHECK_medicines){
            mTextbulding.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.medmed) + "\"");
            m_CHECK_medicines = false;
        }
        if(m_CHECK_vitamin){
            mTextbulding.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.medvitamin) + "\"");
            m_CHECK_vitamin = false;
        }
        if(m_CHECK_equipment){
            mTextbulding.setText(m_Context.getResources().getString(R.string.finishbuild) + " \"" + m_Context.getResources().getString(R.string.medequipment) + "\"");
            m_CHECK_equipment = false;
        }
        infoDialog.setContentView(MainLayout);
        // Skipped while the activity is finishing, because showing a dialog then can fail. The
        // flags are already cleared either way.
        if (!((Activity) m_Context).isFinishing()) {
            infoDialog.show();
        }
    }




    /**
     * The bonus goes only to the first non-null owner, checked in this order, so exactly one
     * counter is credited. If every owner is null, nothing is credited.
     */
    private void AddDataToPlusPlus(float sPlus){      // Функция добавления центральным классам к переменной plusplus дополнительных данных полученных от этого класса
        if (m_MainActivity != null){
            m_MainActivity.m_PLUSPLUS += sPlus;
        }else if (m_Army != null) {
            m_Army.m_PLUSPLUS += sPlus;
        }else if (m_Culture != null) {
            m_Culture.m_PLUSPLUS += sPlus;
        }else if (m_Ecology != null) {
            m_Ecology.m_PLUSPLUS += sPlus;
        }else if (m_Education != null) {
            m_Education.m_PLUSPLUS += sPlus;
        }else if (m_EmergencySituations != null) {
            m_EmergencySituations.m_PLUSPLUS += sPlus;
        }else if (m_Energetics != null) {
            m_Energetics.m_PLUSPLUS += sPlus;
        }else if (m_Family != null) {
            m_Family.m_PLUSPLUS += sPlus;
        }else if (m_ForeignAffairs != null) {
            m_ForeignAffairs.m_PLUSPLUS += sPlus;
        }else if (m_Generalstaff != null) {
            m_Generalstaff.m_PLUSPLUS += sPlus;
        }else if (m_Health != null) {
            m_Health.m_PLUSPLUS += sPlus;
        }else if (m_Help != null) {
            m_Help.m_PLUSPLUS += sPlus;
        }else if (m_Housing != null) {
            m_Housing.m_PLUSPLUS += sPlus;
        }else if (m_Ideology != null) {
            m_Ideology.m_PLUSPLUS += sPlus;
        }else if (m_Infrastructure != null) {
            m_Infrastructure.m_PLUSPLUS += sPlus;
        }else if (m_Justice != null) {
            m_Justice.m_PLUSPLUS += sPlus;
        }else if (m_Map != null) {
            m_Map.m_PLUSPLUS += sPlus;
        }else if (m_NationalBank != null) {
            m_NationalBank.m_PLUSPLUS += sPlus;
        }else if (m_Police != null) {
            m_Police.m_PLUSPLUS += sPlus;
        }else if (m_PoliceOffice != null) {
            m_PoliceOffice.m_PLUSPLUS += sPlus;
        }else if (m_PoliceWeapon != null) {
            m_PoliceWeapon.m_PLUSPLUS += sPlus;
        }else if (m_Science != null) {
            m_Science.m_PLUSPLUS += sPlus;
        }else if (m_SecurityService != null) {
            m_SecurityService.m_PLUSPLUS += sPlus;
        }else if (m_Shop != null) {
            m_Shop.m_PLUSPLUS += sPlus;
        }else if (m_Sport != null) {
            m_Sport.m_PLUSPLUS += sPlus;
        }else if (m_Taxes != null) {
            m_Taxes.m_PLUSPLUS += sPlus;
        }else if (m_Trade != null) {
            m_Trade.m_PLUSPLUS += sPlus;
        }else if (m_Work != null) {
            m_Work.m_PLUSPLUS += sPlus;
        }
    }


    /**
     * Advances construction by one time unit and stores the given date for the next save.
     * Industries are checked in a fixed order: glass, prosthetic, medicines, vitamin, equipment.
     * Returns true if any of them completed something, which is the signal to call
     * DialogInform.
     */
    public boolean UpdateDataBuilding(int day, int month, int year){
        boolean finished = false;
        m_Day = day;
        m_Month = month;
        m_Year = year;

        if(m_TIME_BULDING_glass > 0){  // если время строительства больше нуля то
            m_TIME_BULDING_glass -= 1;  // отнимем одну единицу времени строительства
            // With several queued, one factory finishes each time the remaining time drops below
            // what the rest still need. Example, glass (104 per factory), 3 queued and 312 left:
            // the first finishes at 207 (208 > 207), the second at 103 (104 > 103). With one left
            // the test is 0 > remaining, so the last one never finishes here; it finishes through
            // the else branch on the call after the remaining time reaches 0.
            if(m_BULDING_glass * m_TIME_glass - m_TIME_glass > m_TIME_BULDING_glass){  // если оставшегося времени меньше, чем нужно на остальные постройки, одна постройка завершена
                m_AMOUNT_glass += 1;  // добавим к количеству построек одну единицу
                m_BULDING_glass -= 1;  // отнимем одну единицу от кол-ва того что еще строиться
                AddDataToPlusPlus(m_PLUSPLUS_glass * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_glass = true;  // даем указание что в эту ночь соорудили завод
                finished = true;
            }
        }else if(m_BULDING_glass > 0){  // если время строительства закончилось
            m_AMOUNT_glass += m_BULDING_glass;  // добавим к постройкам все оставшиеся строящиеся объекты
            m_TIME_START_glass = "";  // сбрасываем дату начала строительства
            // This must run before the queue count is reset below, because the bonus is multiplied
            // by it.
            AddDataToPlusPlus(m_PLUSPLUS_glass * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_glass);
            m_BULDING_glass = 0;  // строительств нет во всех строящихся объектах
            m_CHECK_glass = true;  // даем указание что в эту ночь соорудили завод
            finished = true;
        }


        if(m_TIME_BULDING_prosthetic > 0){  // если время строительства больше нуля то
            m_TIME_BULDING_prosthetic -= 1;  // отнимем одну единицу времени строительства
            if(m_BULDING_prosthetic * m_TIME_prosthetic - m_TIME_prosthetic > m_TIME_BULDING_prosthetic){  // если оставшегося времени меньше, чем нужно на остальные постройки, одна постройка завершена
                m_AMOUNT_prosthetic += 1;  // добавим к количеству построек одну единицу
                m_BULDING_prosthetic -= 1;  // отнимем одну единицу от кол-ва того что еще строиться
                AddDataToPlusPlus(m_PLUSPLUS_prosthetic * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_prosthetic = true;  // даем указание что в эту ночь соорудили завод
                finished = true;
            }
        }else if(m_BULDING_prosthetic > 0){  // если время строительства закончилось
            m_AMOUNT_prosthetic += m_BULDING_prosthetic;  // добавим к постройкам все оставшиеся строящиеся объекты
            m_TIME_START_prosthetic = "";  // сбрасываем дату начала строительства
            AddDataToPlusPlus(m_PLUSPLUS_prosthetic * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_prosthetic);
            m_BULDING_prosthetic = 0;  // строительств нет во всех строящихся объектах
            m_CHECK_prosthetic = true;  // даем указание что в эту ночь соорудили завод
            finished = true;
        }


        if(m_TIME_BULDING_medicines > 0){  // если время строительства больше нуля то
            m_TIME_BULDING_medicines -= 1;  // отнимем одну единицу времени строительства
            if(m_BULDING_medicines * m_TIME_medicines - m_TIME_medicines > m_TIME_BULDING_medicines){  // если оставшегося времени меньше, чем нужно на остальные постройки, одна постройка завершена
                m_AMOUNT_medicines += 1;  // добавим к количеству построек одну единицу
                m_BULDING_medicines -= 1;  // отнимем одну единицу от кол-ва того что еще строится
                AddDataToPlusPlus(m_PLUSPLUS_medicines * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_medicines = true;  // даем указание что в эту ночь соорудили завод
                finished = true;
            }
        }else if(m_BULDING_medicines > 0){  // если время строительства закончилось
            m_AMOUNT_medicines += m_BULDING_medicines;  // добавим к постройкам все оставшиеся строящиеся объекты
            m_TIME_START_medicines = "";  // сбрасываем дату начала строительства
            AddDataToPlusPlus(m_PLUSPLUS_medicines * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_medicines);
            m_BULDING_medicines = 0;  // строительств нет во всех строящихся объектах
            m_CHECK_medicines = true;  // даем указание что в эту ночь соорудили завод
            finished = true;
        }



        if(m_TIME_BULDING_vitamin > 0){  // если время строительства больше нуля то
            m_TIME_BULDING_vitamin -= 1;  // отнимем одну единицу времени строительства
            if(m_BULDING_vitamin * m_TIME_vitamin - m_TIME_vitamin > m_TIME_BULDING_vitamin){  // если оставшегося времени меньше, чем нужно на остальные постройки, одна постройка завершена
                m_AMOUNT_vitamin += 1;  // добавим к количеству построек одну единицу
                m_BULDING_vitamin -= 1;  // отнимем одну единицу от кол-ва того что еще строится
                AddDataToPlusPlus(m_PLUSPLUS_vitamin * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_vitamin = true;  // даем указание что в эту ночь соорудили завод
                finished = true;
            }
        }else if(m_BULDING_vitamin > 0){  // если время строительства закончилось
            m_AMOUNT_vitamin += m_BULDING_vitamin;  // добавим к постройкам все оставшиеся строящиеся объекты
            m_TIME_START_vitamin = "";  // сбрасываем дату начала строительства
            AddDataToPlusPlus(m_PLUSPLUS_vitamin * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_vitamin);
            m_BULDING_vitamin = 0;  // строительств нет во всех строящихся объектах
            m_CHECK_vitamin = true;  // даем указание что в эту ночь соорудили завод
            finished = true;
        }


        if(m_TIME_BULDING_equipment > 0){  // если время строительства больше нуля то
            m_TIME_BULDING_equipment -= 1;  // отнимем одну единицу времени строительства
            if(m_BULDING_equipment * m_TIME_equipment - m_TIME_equipment > m_TIME_BULDING_equipment){  // если оставшегося времени меньше, чем нужно на остальные постройки, одна постройка завершена
                m_AMOUNT_equipment += 1;  // добавим к количеству построек одну единицу
                m_BULDING_equipment -= 1;  // отнимем одну единицу от кол-ва того что еще строится
                AddDataToPlusPlus(m_PLUSPLUS_equipment * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_equipment = true;  // даем указание что в эту ночь соорудили завод
                finished = true;
            }
        }else if(m_BULDING_equipment > 0){  // если время строительства закончилось
            m_AMOUNT_equipment += m_BULDING_equipment;  // добавим к постройкам все оставшиеся строящиеся объекты
            m_TIME_START_equipment = "";  // сбрасываем дату начала строительства
            AddDataToPlusPlus(m_PLUSPLUS_equipment * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_equipment);
            m_BULDING_equipment = 0;  // строительств нет во всех строящихся объектах
            m_CHECK_equipment = true;  // даем указание что в эту ночь соорудили завод
            finished = true;
        }

        return finished;
    }





    /**
     * Loads the single saved row and catches up construction for the days passed since the last
     * save. An empty table counts as the first launch: the current defaults are inserted as the
     * first row.
     */
    private void getDataFromBD(){
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.query("medicalindustry", null, null, null, null, null, null);

        if (cursor!=null && cursor.getCount() > 0){
            // Only the first row is read.
            if (cursor.moveToFirst()) {
                m_AMOUNT_glass = cursor.getInt(cursor.getColumnIndex("amountglass"));
                m_AMOUNT_prosthetic = cursor.getInt(cursor.getColumnIndex("amountprosthetic"));
                m_AMOUNT_medicines = cursor.getInt(cursor.getColumnIndex("amountmedicines"));
                m_AMOUNT_vitamin = cursor.getInt(cursor.getColumnIndex("amountvitamin"));
                m_AMOUNT_equipment = cursor.getInt(cursor.getColumnIndex("amountequipment"));

                m_BULDING_glass = cursor.getInt(cursor.getColumnIndex("buildingglass"));
                m_BULDING_prosthetic = cursor.getInt(cursor.getColumnIndex("buildingprosthetic"));
                m_BULDING_medicines = cursor.getInt(cursor.getColumnIndex("buildingmedicines"));
                m_BULDING_vitamin = cursor.getInt(cursor.getColumnIndex("buildingvitamin"));
                m_BULDING_equipment = cursor.getInt(cursor.getColumnIndex("buildingequipment"));

                m_TIME_START_glass = cursor.getString(cursor.getColumnIndex("timeglass"));
                m_TIME_START_prosthetic = cursor.getString(cursor.getColumnIndex("timeprosthetic"));
                m_TIME_START_medicines = cursor.getString(cursor.getColumnIndex("timemedicines"));
                m_TIME_START_vitamin = cursor.getString(cursor.getColumnIndex("timevitamin"));
                m_TIME_START_equipment = cursor.getString(cursor.getColumnIndex("timeequipment"));

                m_TIME_BULDING_glass = cursor.getInt(cursor.getColumnIndex("timebuildingglass"));
                m_TIME_BULDING_prosthetic = cursor.getInt(cursor.getColumnIndex("timebuildingprosthetic"));
                m_TIME_BULDING_medicines = cursor.getInt(cursor.getColumnIndex("timebuildingmedicines"));
                m_TIME_BULDING_vitamin = cursor.getInt(cursor.getColumnIndex("timebuildingvitamin"));
                m_TIME_BULDING_equipment = cursor.getInt(cursor.getColumnIndex("timebuildingequipment"));

                // The stored start date is when this row was last saved, not when construction
                // began, so only the days since the last save are subtracted from the stored
                // remaining time.
                if(!m_TIME_START_glass.equals("")){  // если дата начала строительства задана, вычитаем дни, прошедшие с последнего сохранения
                    m_TIME_BULDING_glass = m_TIME_BULDING_glass - getAmountDay(m_TIME_START_glass);
                    // When the time runs out while away, the counter is only clamped to 0 and
                    // nothing is counted as finished here. The whole remaining queue is completed
                    // by the next UpdateDataBuilding call.
                    if(m_TIME_BULDING_glass < 0){  // подстраиваем значение если время строительств меньше нуля, чтоб не было минусовых значений
                        m_TIME_BULDING_glass = 0;
                    }else if(m_TIME_BULDING_glass > 0){
                        // Integer division gives how many whole factories fit into the time
                        // already spent. Example: 3 queued at 104 each with 200 left gives (312 -
                        // 200) / 104 = 1 finished and 2 still queued.
                        int amount = (m_BULDING_glass*m_TIME_glass - m_TIME_BULDING_glass)/m_TIME_glass;  // сколько построек завершилось за прошедшее время
                        m_AMOUNT_glass += amount;  // добавим завершенные объекты
                        if(amount > 0){
                            AddDataToPlusPlus(m_PLUSPLUS_glass * m_IdeologyGetData.GetCurrentCoff() * amount);
                            m_CHECK_glass = true;  // даем указание что эту ночь соорудили завод
                        }
                        m_BULDING_glass = m_BULDING_glass - amount;  // оставшиеся в строительстве объекты
                    }
                }
                if(!m_TIME_START_prosthetic.equals("")){  // если дата начала строительства задана, вычитаем дни, прошедшие с последнего сохранения
                    m_TIME_BULDING_prosthetic = m_TIME_BULDING_prosthetic - getAmountDay(m_TIME_START_prosthetic);
                    if(m_TIME_BULDING_prosthetic < 0){  // подстраиваем значение если время строительств меньше нуля, чтоб не было минусовых значений
                        m_TIME_BULDING_prosthetic = 0;
                    }else if(m_TIME_BULDING_prosthetic > 0){
                        int amount = (m_BULDING_prosthetic*m_TIME_prosthetic - m_TIME_BULDING_prosthetic)/m_TIME_prosthetic;  // сколько построек завершилось за прошедшее время
                        m_AMOUNT_prosthetic += amount;  // добавим завершенные объекты
                        if(amount > 0){
                            AddDataToPlusPlus(m_PLUSPLUS_prosthetic * m_IdeologyGetData.GetCurrentCoff() * amount);
                            m_CHECK_prosthetic = true;  // даем указание что эту ночь соорудили завод
                        }
                        m_BULDING_prosthetic = m_BULDING_prosthetic - amount;  // оставшиеся в строительстве объекты
                    }
                }
                if(!m_TIME_START_medicines.equals("")){  // если дата начала строительства задана, вычитаем дни, прошедшие с последнего сохранения
                    m_TIME_BULDING_medicines = m_TIME_BULDING_medicines - getAmountDay(m_TIME_START_medicines);
                    if(m_TIME_BULDING_medicines < 0){  // подстраиваем значение если время строительств меньше нуля, чтоб не было минусовых значений
                        m_TIME_BULDING_medicines = 0;
                    }else if(m_TIME_BULDING_medicines > 0){
                        int amount = (m_BULDING_medicines*m_TIME_medicines - m_TIME_BULDING_medicines)/m_TIME_medicines;  // сколько построек завершилось за прошедшее время
                        m_AMOUNT_medicines += amount;  // добавим завершенные объекты
                        if(amount > 0){
                            AddDataToPlusPlus(m_PLUSPLUS_medicines * m_IdeologyGetData.GetCurrentCoff() * amount);
                            m_CHECK_medicines = true;  // даем указание что эту ночь соорудили завод
                        }
                        m_BULDING_medicines = m_BULDING_medicines - amount;  // оставшиеся в строительстве объекты
                    }
                }
                if(!m_TIME_START_vitamin.equals("")){  // если дата начала строительства задана, вычитаем дни, прошедшие с последнего сохранения
                    m_TIME_BULDING_vitamin = m_TIME_BULDING_vitamin - getAmountDay(m_TIME_START_vitamin);
                    if(m_TIME_BULDING_vitamin < 0){  // подстраиваем значение если время строительств меньше нуля, чтоб не было минусовых значений
                        m_TIME_BULDING_vitamin = 0;
                    }else if(m_TIME_BULDING_vitamin > 0){
                        int amount = (m_BULDING_vitamin*m_TIME_vitamin - m_TIME_BULDING_vitamin)/m_TIME_vitamin;  // сколько построек завершилось за прошедшее время
                        m_AMOUNT_vitamin += amount;  // добавим завершенные объекты
                        if(amount > 0){
                            AddDataToPlusPlus(m_PLUSPLUS_vitamin * m_IdeologyGetData.GetCurrentCoff() * amount);
                            m_CHECK_vitamin = true;  // даем указание что эту ночь соорудили завод
                        }
                        m_BULDING_vitamin = m_BULDING_vitamin - amount;  // оставшиеся в строительстве объекты
                    }
                }
                if(!m_TIME_START_equipment.equals("")){  // если дата начала строительства задана, вычитаем дни, прошедшие с последнего сохранения
                    m_TIME_BULDING_equipment = m_TIME_BULDING_equipment - getAmountDay(m_TIME_START_equipment);
                    if(m_TIME_BULDING_equipment < 0){  // подстраиваем значение если время строительств меньше нуля, чтоб не было минусовых значений
                        m_TIME_BULDING_equipment = 0;
                    }else if(m_TIME_BULDING_equipment > 0){
                        int amount = (m_BULDING_equipment*m_TIME_equipment - m_TIME_BULDING_equipment)/m_TIME_equipment;  // сколько построек завершилось за прошедшее время
                        m_AMOUNT_equipment += amount;  // добавим завершенные объекты
                        if(amount > 0){
                            AddDataToPlusPlus(m_PLUSPLUS_equipment * m_IdeologyGetData.GetCurrentCoff() * amount);
                            m_CHECK_equipment = true;  // даем указание что эту ночь соорудили завод
                        }
                        m_BULDING_equipment = m_BULDING_equipment - amount;  // оставшиеся в строительстве объекты
                    }
                }

            }
        }else{
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        if(cursor != null){
            cursor.close();
        }
    }



    public void SaveDataToBD(){
        // The calendar month is 0-based. Stored dates use a 1-based month, and getAmountDay reads
        // them back the same way.
        int MONTHC = m_Month + 1;  // данные в календаре начинаются с нуля, а в базе данных считаем по привычке с единицы, что логично
        // The date is restamped on every save while construction is running. Because the saved
        // remaining time is already current, the next load must subtract only the days since this
        // save.
        if (m_TIME_BULDING_glass != 0){
            m_TIME_START_glass = m_Day + "." + MONTHC + "." + m_Year;
        }
        if (m_TIME_BULDING_prosthetic != 0){
            m_TIME_START_prosthetic = m_Day + "." + MONTHC + "." + m_Year;
        }
        if (m_TIME_BULDING_medicines != 0){
            m_TIME_START_medicines = m_Day + "." + MONTHC + "." + m_Year;
        }
        if (m_TIME_BULDING_vitamin != 0){
            m_TIME_START_vitamin = m_Day + "." + MONTHC + "." + m_Year;
        }
        if (m_TIME_BULDING_equipment != 0){
            m_TIME_START_equipment = m_Day + "." + MONTHC + "." + m_Year;
        }


        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // All fields go into one transaction, so a failed write leaves the previous row unchanged.
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();

            cv.put("amountglass", m_AMOUNT_glass);
            cv.put("amountprosthetic", m_AMOUNT_prosthetic);
            cv.put("amountmedicines", m_AMOUNT_medicines);
            cv.put("amountvitamin", m_AMOUNT_vitamin);
            cv.put("amountequipment", m_AMOUNT_equipment);

            cv.put("buildingglass", m_BULDING_glass);
            cv.put("buildingprosthetic", m_BULDING_prosthetic);
            cv.put("buildingmedicines", m_BULDING_medicines);
            cv.put("buildingvitamin", m_BULDING_vitamin);
            cv.put("buildingequipment", m_BULDING_equipment);

            cv.put("timeglass", m_TIME_START_glass);
            cv.put("timeprosthetic", m_TIME_START_prosthetic);
            cv.put("timemedicines", m_TIME_START_medicines);
            cv.put("timevitamin", m_TIME_START_vitamin);
            cv.put("timeequipment", m_TIME_START_equipment);

            cv.put("timebuildingglass", m_TIME_BULDING_glass);
            cv.put("timebuildingprosthetic", m_TIME_BULDING_prosthetic);
            cv.put("timebuildingmedicines", m_TIME_BULDING_medicines);
            cv.put("timebuildingvitamin", m_TIME_BULDING_vitamin);
            cv.put("timebuildingequipment", m_TIME_BULDING_equipment);

            // The first save inserts the row and later saves update it. The update always targets
            // id = 1, so this relies on the insert having created that id.
            if(m_FirstLaunch){ // Записываем первые данные
                db.insert("medicalindustry", null, cv);
                m_FirstLaunch = false;
            }else{  // Обновляем данные
                db.update("medicalindustry", cv, "id = 1", null);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }




    /**
     * Returns days from a stored "d.m.y" date to the current date, counting every year as 365 days
     * and every month as 30. Example: 1.1.2020 to 1.2.2020 gives 30. Any string that does not
     * split into exactly three parts gives 0. A part that is not an integer makes Integer.parseInt
     * throw NumberFormatException.
     */
    private int getAmountDay(String etime){
        String Parts[] = etime.split("\\.");
        if(Parts.length == 3){  // именно три части получается, если формат даты не нарушен
            int day = Integer.parseInt(Parts[0]);
            int month = Integer.parseInt(Parts[1]);
            int year = Integer.parseInt(Parts[2]);
            int monthc = m_Month + 1;  // данные в календаре начинаются с нуля, а в базе данных считаем по привычке с единицы, что логично
            int start = 0;
            int finish = 0;
            // The "- 30" makes month 1 contribute 0 days, so day 1 of month 1 counts as 1 day into
            // the year.
            start = (year * 365) + ((month * 30) - 30) + day;
            finish = (m_Year * 365) + ((monthc * 30) - 30) + m_Day;
            return finish - start;
        }
        return 0;
    }

}
