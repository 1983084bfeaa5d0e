/*
 * Tracks construction of five kinds of power stations (SES, VES, TES, GES, AES). For each kind it
 * keeps how many are built, how many are queued, the days left for the whole queue and a start
 * date string, all mirrored in one row of the SQLite table "electricalpower". The constructor
 * loads that row through getDataFromBD, which also credits work done in the days that passed since
 * each saved start date. UpdateDataBuilding then advances one day per call and returns true when
 * something finished. DialogInform builds its notice from the m_CHECK_ flags those steps set,
 * points for finished units go to the first non-null screen reference through AddDataToPlusPlus,
 * and SaveDataToBD writes the state back.
 */
package solbevia.brazilsimulatorsecond.economyclasses;

import android.annotation.SuppressLint;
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

//ЭЭС,ДОЛГОВРЕМЕННЫЙ
//класс ведет строительство электростанций, хранит их в БД и показывает окно о завершении строительства
public class ElectricalpowerDialog {
    private String TAG = "ElectricalpowerDialog";
    private Context m_Context;
    /**
     * Current game date, refreshed by UpdateDataBuilding. SaveDataToBD and getAmountDay both add 1
     * to m_Month when writing or comparing dates, so the month in a stored string is m_Month + 1.
     */
    private int m_Day;
    private int m_Month;
    private int m_Year;

    /**
     * First in the order AddDataToPlusPlus checks; while it is non-null it receives every award
     * and no other screen does.
     */
    private MainActivity m_MainActivity;

    /**
     * The other screen references are used only by AddDataToPlusPlus, which tries them in the
     * order declared here after m_MainActivity.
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

    private IdeologyGetData m_IdeologyGetData;//класс для получения текущей идеологии

    /**
     * Points per finished unit before scaling. Every award multiplies this by
     * m_IdeologyGetData.GetCurrentCoff(), and also by the unit count when several finish at once.
     */
    private float m_PLUSPLUS_SES;
    private float m_PLUSPLUS_VES;
    private float m_PLUSPLUS_TES;
    private float m_PLUSPLUS_GES;
    private float m_PLUSPLUS_AES;

    /**
     * The completion checks treat m_TIME_BULDING_ as the days left for the whole queue, counted in
     * blocks of this size. With 3 queued SES, the first one finishes once fewer than 2 * 365 = 730
     * days remain.
     */
    private final int m_TIME_SES = 365;//сколько дней строится ЭЭС
    private final int m_TIME_VES = 417;
    private final int m_TIME_TES = 1648;
    private final int m_TIME_GES = 3055;
    private final int m_TIME_AES = 5492;

    /**
     * These defaults survive only when the table has no row yet, in which case getDataFromBD
     * inserts them; otherwise the stored counts replace them.
     */
    private int m_AMOUNT_SES = 53;//количество ЭЭС
    private int m_AMOUNT_VES = 38;
    private int m_AMOUNT_TES = 84;
    private int m_AMOUNT_GES = 53;
    private int m_AMOUNT_AES = 1;

    /**
     * Units queued and not yet finished. It drops by one per unit that UpdateDataBuilding finishes
     * early, or to 0 when the queue's remaining days are already used up.
     */
    private int m_BULDING_SES = 0;//количество ЭЭС которые строятся
    private int m_BULDING_VES = 0;
    private int m_BULDING_TES = 0;
    private int m_BULDING_GES = 0;
    private int m_BULDING_AES = 0;

    /**
     * Days left for the whole queue of that kind, not for one unit. UpdateDataBuilding takes one
     * day off per call, and getDataFromBD takes off the days elapsed since the saved start date.
     */
    private int m_TIME_BULDING_SES = 0;//время за которое построяться ЭЭС сколько дней
    private int m_TIME_BULDING_VES = 0;
    private int m_TIME_BULDING_TES = 0;
    private int m_TIME_BULDING_GES = 0;
    private int m_TIME_BULDING_AES = 0;

    /**
     * A "day.month.year" game date stamped by SaveDataToBD while days remain, so after a reload
     * getAmountDay counts only the days since the last save. An empty string means there is
     * nothing to catch up on; it is set back to empty when a queue is completed all at once.
     */
    private String m_TIME_START_SES = "";//время когда начали строиться ЭЭС
    private String m_TIME_START_VES = "";
    private String m_TIME_START_TES = "";
    private String m_TIME_START_GES = "";
    private String m_TIME_START_AES = "";

    /**
     * SaveDataToBD reads this to choose insert over update and clears it after inserting.
     */
    private boolean m_FirstLaunch = false;//первый запуск игры? ,если да, то в БД добавляется новая запись

    /**
     * Set when a unit of that kind finishes. DialogInform reads these flags to pick its message
     * and clears each one it finds set.
     */
    private boolean m_CHECK_SES = false;
    private boolean m_CHECK_VES = false;
    private boolean m_CHECK_TES = false;
    private boolean m_CHECK_GES = false;
    private boolean m_CHECK_AES = false;

    /**
     * Created on the first DialogInform call and reused afterwards, together with the inflated
     * MainLayout.
     */
    private Dialog infoDialog = null;
    private LinearLayout MainLayout;

    /**
     * Shows a "construction finished" notice for the kinds whose m_CHECK_ flags are set. The
     * dialog and layout are built only once, and later calls just rewrite the text and show the
     * dialog again.
     */
    @SuppressLint("InflateParams")
    public void DialogInform() {
        //если окно не было создано до этого, то создаем его
        if (infoDialog == null) {
            infoDialog = new Dialog(m_Context);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //считываем экран окружение
            LayoutInflater ltInflater = LayoutInflater.from(m_Context);
            // Inflated with no parent, so the root's layout params are not applied; the width is
            // set through setMinimumWidth below instead.
            MainLayout = (LinearLayout) ltInflater.inflate(R.layout.dialogeconomybuild, null, false);
            //получаем реальное разрешение уетсройства
            Rect rectangle = new Rect();
            // m_Context is cast to Activity here and again before show(), so this class must be
            // constructed with an Activity context or the cast throws. Example: a visible frame
            // 1080 pixels wide gives a minimum width of (int) (1080 * 0.5) = 540.
            Window window = ((android.app.Activity) m_Context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            //устанавливаем ширину окна
            MainLayout.setMinimumWidth((int) ((rectangle.width()) * 0.5));
        }

        // The flags are tested in the fixed order SES, VES, TES, GES, AES, and each match
        // overwrites the text. If several kinds finished on the same day, only the last one in
        // that order is named, though every set flag is cleared. If no flag is set, the text keeps
        // whatever an earlier call left.
        TextView textViewText = (TextView) MainLayout.findViewById(R.id.textView375);
        //текст
        if (m_CHECK_SES) {
            textViewText.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" +
                    m_Context.getResources().getString(R.string.ses)+"\"");
            // Clearing the flag right after using it means the same completion is announced only
            // once.
            m_CHECK_SES = false;
        }
        if (m_CHECK_VES) {
            textViewText.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" +
                    m_Context.getResources().getString(R.string.ves)+"\"");
            m_CHECK_VES = false;
        }
        if (m_CHECK_TES) {
            textViewText.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" +
                    m_Context.getResources().getString(R.string.tes)+"\"");
            m_CHECK_TES = false;
        }
        if (m_CHECK_GES) {
            textViewText.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" +
                    m_Context.getResources().getString(R.string.ges)+"\"");
            m_CHECK_GES = false;
        }
        if (m_CHECK_AES) {
            textViewText.setText(m_Context.getResources().getString(R.string.finishbuild)+" \"" +
                    m_Context.getResources().getString(R.string.aes)+"\"");
            m_CHECK_AES = false;
        }

        // Content is set again on the same reused layout each call. show() is skipped while the
        // Activity is finishing, since showing a dialog for a window that is going away can fail.
        infoDialog.setContentView(MainLayout);
        if (!((android.app.Activity) m_Context).isFinishing())
            infoDialog.show();
    }

    /**
     * Stores the screen references and the date, creates m_IdeologyGetData and sets the point
     * values before calling getDataFromBD. That order matters: loading already uses the date
     * through getAmountDay, and it uses the coefficient and point values when it credits units
     * finished during the elapsed days.
     */
    public ElectricalpowerDialog(Context context, int Day, int Month, int Year, MainActivity MainActivityRef,
                                 Army ArmyRef, Culture CultureRef, Ecology EcologyRef, Education EducationRef,
                                 EmergencySituations EmergencySituationsRef, Energetics EnergeticsRef, Family FamilyRef,
                                 ForeignAffairs ForeignAffairsRef, Generalstaff GeneralstaffRef, Health HealthRef,
                                 Help HelpRef, Housing HousingRef, Ideology IdeologyRef, Infrastructure InfrastructureRef,
                                 Justice JusticeRef, Map MapRef, NationalBank NationalBankRef, Police PoliceRef,
                                 PoliceOffice PoliceOfficeRef, PoliceWeapon PoliceWeaponRef, Science ScienceRef,
                                 SecurityService SecurityServiceRef, Shop ShopRef, Sport SportRef, Taxes TaxesRef,
                                 Trade TradeRef, Work WorkRef) {
        m_Context = context;

        m_MainActivity = MainActivityRef;

        m_Army = ArmyRef;
        m_Culture = CultureRef;
        m_Ecology = EcologyRef;
        m_Education = EducationRef;
        m_EmergencySituations = EmergencySituationsRef;
        m_Energetics = EnergeticsRef;
        m_Family = FamilyRef;
        m_ForeignAffairs = ForeignAffairsRef;
        m_Generalstaff = GeneralstaffRef;
        m_Health = HealthRef;
        m_Help = HelpRef;
        m_Housing = HousingRef;
        m_Ideology = IdeologyRef;
        m_Infrastructure = InfrastructureRef;
        m_Justice = JusticeRef;
        m_Map = MapRef;
        m_NationalBank = NationalBankRef;
        m_Police = PoliceRef;
        m_PoliceOffice = PoliceOfficeRef;
        m_PoliceWeapon = PoliceWeaponRef;
        m_Science = ScienceRef;
        m_SecurityService = SecurityServiceRef;
        m_Shop = ShopRef;
        m_Sport = SportRef;
        m_Taxes = TaxesRef;
        m_Trade = TradeRef;
        m_Work = WorkRef;

        m_Day = Day;
        m_Month = Month;
        m_Year = Year;

        m_IdeologyGetData = new IdeologyGetData(m_Context);

        m_PLUSPLUS_SES = 9f;//прирощение очков пользователя за строительство
        m_PLUSPLUS_VES = 10f;
        m_PLUSPLUS_TES = 435f;
        m_PLUSPLUS_GES = 1064f;
        m_PLUSPLUS_AES = 3191f;

        //получаем данные из БД
        getDataFromBD();
    }

    //добавляем очки в первый существующий экран при завершении строительства
    private void AddDataToPlusPlus(float data) {
        //С НАЧАЛЬНОГО ЭКРАНА, ПОТОМ В ДРУГУЮ ПРОВЕРКУ ПЕРЕХОДИ
        if (m_MainActivity != null) {
            // Only the first non-null reference in this chain gets the points. If every reference
            // is null, the award goes nowhere.
            m_MainActivity.m_PLUSPLUS += data;
        } else if (m_Army != null) {
            m_Army.m_PLUSPLUS += data;
        } else if (m_Culture != null) {
            m_Culture.m_PLUSPLUS += data;
        } else if (m_Ecology != null) {
            m_Ecology.m_PLUSPLUS += data;
        } else if (m_Education != null) {
            m_Education.m_PLUSPLUS += data;
        } else if (m_EmergencySituations != null) {
            m_EmergencySituations.m_PLUSPLUS += data;
        } else if (m_Energetics != null) {
            m_Energetics.m_PLUSPLUS += data;
        } else if (m_Family != null) {
            m_Family.m_PLUSPLUS += data;
        } else if (m_ForeignAffairs != null) {
            m_ForeignAffairs.m_PLUSPLUS += data;
        } else if (m_Generalstaff != null) {
            m_Generalstaff.m_PLUSPLUS += data;
        } else if (m_Health != null) {
            m_Health.m_PLUSPLUS += data;
        } else if (m_Help != null) {
            m_Help.m_PLUSPLUS += data;
        } else if (m_Housing != null) {
            m_Housing.m_PLUSPLUS += data;
        } else if (m_Ideology != null) {
            m_Ideology.m_PLUSPLUS += data;
        } else if (m_Infrastructure != null) {
            m_Infrastructure.m_PLUSPLUS += data;
        } else if (m_Justice != null) {
            m_Justice.m_PLUSPLUS += data;
        } else if (m_Map != null) {
            m_Map.m_PLUSPLUS += data;
        } else if (m_NationalBank != null) {
            m_NationalBank.m_PLUSPLUS += data;
        } else if (m_Police != null) {
            m_Police.m_PLUSPLUS += data;
        } else if (m_PoliceOffice != null) {
            m_PoliceOffice.m_PLUSPLUS += data;
        } else if (m_PoliceWeapon != null) {
            m_PoliceWeapon.m_PLUSPLUS += data;
        } else if (m_Science != null) {
            m_Science.m_PLUSPLUS += data;
        } else if (m_SecurityService != null) {
            m_SecurityService.m_PLUSPLUS += data;
        } else if (m_Shop != null) {
            m_Shop.m_PLUSPLUS += data;
        } else if (m_Sport != null) {
            m_Sport.m_PLUSPLUS += data;
        } else if (m_Taxes != null) {
            m_Taxes.m_PLUSPLUS += data;
        } else if (m_Trade != null) {
            m_Trade.m_PLUSPLUS += data;
        } else if (m_Work != null) {
            m_Work.m_PLUSPLUS += data;
        }
    }

    //обновляет строительство, если день просрочен и что-то точно достроилось
    public boolean UpdateDataBuilding(int Day, int Month, int Year) {
        // Advances each kind by one day and returns true if any unit of any kind finished, so the
        // m_CHECK_ flags are ready for DialogInform. The new date is only stored here;
        // getAmountDay and SaveDataToBD use it later.
        boolean finished = false;
        //обновляем время
        m_Day = Day;
        m_Month = Month;
        m_Year = Year;

        //если строился хотя бы один оплот и время строительства не закончилось, проверяем, надо ли построить хотябы один
        if (m_TIME_BULDING_SES > 0) {
            //прошел еще один день строительства
            m_TIME_BULDING_SES--;
            // A unit finishes when the days left fall below the days still needed by the units
            // behind it. Example with 2 SES and 730 days: after the decrement, 729 is not below 2
            // * 365 - 365 = 365. When the count reaches 364, the test 365 > 364 passes, one unit
            // is added and 1 stays queued. At most one unit per kind finishes per call in this
            // branch.
            if (m_BULDING_SES * m_TIME_SES - m_TIME_SES > m_TIME_BULDING_SES) {
                m_AMOUNT_SES++;//добавляем построенный элемент
                m_BULDING_SES--;//заносим новое правильное данное в этот класс
                // The coefficient is read on the day of completion, so the award follows the
                // ideology current then.
                AddDataToPlusPlus(m_PLUSPLUS_SES * m_IdeologyGetData.GetCurrentCoff());//прирощение очков
                //вызываем диалоговое окно уведомление
                m_CHECK_SES = true;
                finished = true;
            }
        } else if (m_BULDING_SES > 0) {
            // Reached once the days left are 0. With one unit left, the test above is 0 > 0 and
            // can never pass, so the last unit finishes here on the following call. Every queued
            // unit finishes here when getDataFromBD clamped the count to 0. The start date is
            // cleared because nothing remains.
            m_AMOUNT_SES += m_BULDING_SES;//добавляем все построенные элементы сразу, сколько бы их там не было
            m_TIME_START_SES = "";
            // Points scale with the number finished here. Example: 3 queued SES with a coefficient
            // of 1 give 9 * 1 * 3 = 27.
            AddDataToPlusPlus(m_PLUSPLUS_SES * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_SES);//прирощение очков
            m_BULDING_SES = 0;
            //вызываем диалоговое окно уведомление
            m_CHECK_SES = true;
            finished = true;
        }

        // Same day step and completion rules as for SES, with 417 days per unit.
        if (m_TIME_BULDING_VES > 0) {
            m_TIME_BULDING_VES--;
            if (m_BULDING_VES * m_TIME_VES - m_TIME_VES > m_TIME_BULDING_VES) {
                m_AMOUNT_VES++;
                m_BULDING_VES--;
                AddDataToPlusPlus(m_PLUSPLUS_VES * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_VES = true;
                finished = true;
            }
        } else if (m_BULDING_VES > 0) {
            m_AMOUNT_VES += m_BULDING_VES;
            m_TIME_START_VES = "";
            AddDataToPlusPlus(m_PLUSPLUS_VES * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_VES);
            m_BULDING_VES = 0;
            m_CHECK_VES = true;
            finished = true;
        }

        // Same rules with 1648 days per unit: for 2 queued TES, the first one finishes once fewer
        // than 1648 days are left.
        if (m_TIME_BULDING_TES > 0) {
            m_TIME_BULDING_TES--;
            if (m_BULDING_TES * m_TIME_TES - m_TIME_TES > m_TIME_BULDING_TES) {
                m_AMOUNT_TES++;
                m_BULDING_TES--;
                AddDataToPlusPlus(m_PLUSPLUS_TES * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_TES = true;
                finished = true;
            }
        } else if (m_BULDING_TES > 0) {
            m_AMOUNT_TES += m_BULDING_TES;
            m_TIME_START_TES = "";
            AddDataToPlusPlus(m_PLUSPLUS_TES * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_TES);
            m_BULDING_TES = 0;
            m_CHECK_TES = true;
            finished = true;
        }

        // Same rules with 3055 days per unit.
        if (m_TIME_BULDING_GES > 0) {
            m_TIME_BULDING_GES--;
            if (m_BULDING_GES * m_TIME_GES - m_TIME_GES > m_TIME_BULDING_GES) {
                m_AMOUNT_GES++;
                m_BULDING_GES--;
                AddDataToPlusPlus(m_PLUSPLUS_GES * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_GES = true;
                finished = true;
            }
        } else if (m_BULDING_GES > 0) {
            m_AMOUNT_GES += m_BULDING_GES;
            m_TIME_START_GES = "";
            AddDataToPlusPlus(m_PLUSPLUS_GES * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_GES);
            m_BULDING_GES = 0;
            m_CHECK_GES = true;
            finished = true;
        }

        // Same rules with 5492 days per unit. A single queued AES always finishes through the else
        // branch, one call after its days reach 0.
        if (m_TIME_BULDING_AES > 0) {
            m_TIME_BULDING_AES--;
            if (m_BULDING_AES * m_TIME_AES - m_TIME_AES > m_TIME_BULDING_AES) {
                m_AMOUNT_AES++;
                m_BULDING_AES--;
                AddDataToPlusPlus(m_PLUSPLUS_AES * m_IdeologyGetData.GetCurrentCoff());
                m_CHECK_AES = true;
                finished = true;
            }
        } else if (m_BULDING_AES > 0) {
            m_AMOUNT_AES += m_BULDING_AES;
            m_TIME_START_AES = "";
            AddDataToPlusPlus(m_PLUSPLUS_AES * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_AES);
            m_BULDING_AES = 0;
            m_CHECK_AES = true;
            finished = true;
        }
        return finished;
    }

    /**
     * Loads the stored row, or inserts the defaults when the table is empty. It then subtracts the
     * days elapsed since each saved start date and credits the units that finished in that time.
     */
    private void getDataFromBD() {
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();

        // Only the first row the query returns is read; SaveDataToBD later updates the row with id
        // 1.
        Cursor cursor = mDb.query("electricalpower", null, null, null,
                null, null, null);

        // A null cursor or an empty table goes to the first-launch branch, which writes the field
        // defaults.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_AMOUNT_SES = cursor.getInt(cursor.getColumnIndex("amountses"));
            m_AMOUNT_VES = cursor.getInt(cursor.getColumnIndex("amountves"));
            m_AMOUNT_TES = cursor.getInt(cursor.getColumnIndex("amounttes"));
            m_AMOUNT_GES = cursor.getInt(cursor.getColumnIndex("amountges"));
            m_AMOUNT_AES = cursor.getInt(cursor.getColumnIndex("amountaes"));

            m_BULDING_SES = cursor.getInt(cursor.getColumnIndex("buildingses"));
            m_BULDING_VES = cursor.getInt(cursor.getColumnIndex("buildingves"));
            m_BULDING_TES = cursor.getInt(cursor.getColumnIndex("buildingtes"));
            m_BULDING_GES = cursor.getInt(cursor.getColumnIndex("buildingges"));
            m_BULDING_AES = cursor.getInt(cursor.getColumnIndex("buildingaes"));

            m_TIME_START_SES = cursor.getString(cursor.getColumnIndex("timeses"));
            m_TIME_START_VES = cursor.getString(cursor.getColumnIndex("timeves"));
            m_TIME_START_TES = cursor.getString(cursor.getColumnIndex("timetes"));
            m_TIME_START_GES = cursor.getString(cursor.getColumnIndex("timeges"));
            m_TIME_START_AES = cursor.getString(cursor.getColumnIndex("timeaes"));

            m_TIME_BULDING_SES = cursor.getInt(cursor.getColumnIndex("timebuildingses"));
            m_TIME_BULDING_VES = cursor.getInt(cursor.getColumnIndex("timebuildingves"));
            m_TIME_BULDING_TES = cursor.getInt(cursor.getColumnIndex("timebuildingtes"));
            m_TIME_BULDING_GES = cursor.getInt(cursor.getColumnIndex("timebuildingges"));
            m_TIME_BULDING_AES = cursor.getInt(cursor.getColumnIndex("timebuildingaes"));

            //если время не пустое, значит достраиваем
            if (!m_TIME_START_SES.equals("")) {
                //получаем сколько дней прошло с самого начала строительства
                m_TIME_BULDING_SES -= getAmountDay(m_TIME_START_SES);
                //если вышло отрицательное, то пишем 0
                if (m_TIME_BULDING_SES < 0) {
                    // More days passed than were left, so the count is clamped and m_BULDING_SES
                    // stays as it was; the next UpdateDataBuilding call finishes the whole queue
                    // through its else branch. An exact 0 skips both branches and ends the same
                    // way.
                    m_TIME_BULDING_SES = 0;
                }
                //иначе считаем, сколько успело достроиться
                else if (m_TIME_BULDING_SES > 0) {
                    //получаем сколько завершилось моментов с инфраструктурой
                    int sum = (m_BULDING_SES * m_TIME_SES - m_TIME_BULDING_SES) / m_TIME_SES;
                    // Example: 3 queued SES saved with 1095 days left and 500 days elapsed leave
                    // 595, and (3 * 365 - 595) / 365 = 500 / 365 = 1 unit done with 2 still
                    // queued. That matches UpdateDataBuilding, whose test 365 > 595 fails until
                    // fewer than 365 remain. Integer division drops the partly built unit.
                    m_AMOUNT_SES += sum;
                    if (sum > 0) {
                        //прирощение очков
                        AddDataToPlusPlus(m_PLUSPLUS_SES * m_IdeologyGetData.GetCurrentCoff() * sum);
                        //включаем диалог
                        m_CHECK_SES = true;
                    }
                    //вычитаем этот момент
                    m_BULDING_SES -= sum;
                }
            }

            // VES, TES, GES and AES repeat the SES catch-up with their own per-unit days.
            if (!m_TIME_START_VES.equals("")) {
                m_TIME_BULDING_VES -= getAmountDay(m_TIME_START_VES);
                if (m_TIME_BULDING_VES < 0) {
                    m_TIME_BULDING_VES = 0;
                } else if (m_TIME_BULDING_VES > 0) {
                    int sum = (m_BULDING_VES * m_TIME_VES - m_TIME_BULDING_VES) / m_TIME_VES;
                    m_AMOUNT_VES += sum;
                    if (sum > 0) {
                        AddDataToPlusPlus(m_PLUSPLUS_VES * m_IdeologyGetData.GetCurrentCoff() * sum);
                        m_CHECK_VES = true;
                    }
                    m_BULDING_VES -= sum;
                }
            }

            if (!m_TIME_START_TES.equals("")) {
                m_TIME_BULDING_TES -= getAmountDay(m_TIME_START_TES);
                if (m_TIME_BULDING_TES < 0) {
                    m_TIME_BULDING_TES = 0;
                } else if (m_TIME_BULDING_TES > 0) {
                    int sum = (m_BULDING_TES * m_TIME_TES - m_TIME_BULDING_TES) / m_TIME_TES;
                    m_AMOUNT_TES += sum;
                    if (sum > 0) {
                        AddDataToPlusPlus(m_PLUSPLUS_TES * m_IdeologyGetData.GetCurrentCoff() * sum);
                        m_CHECK_TES = true;
                    }
                    m_BULDING_TES -= sum;
                }
            }

            if (!m_TIME_START_GES.equals("")) {
                m_TIME_BULDING_GES -= getAmountDay(m_TIME_START_GES);
                if (m_TIME_BULDING_GES < 0) {
                    m_TIME_BULDING_GES = 0;
                } else if (m_TIME_BULDING_GES > 0) {
                    int sum = (m_BULDING_GES * m_TIME_GES - m_TIME_BULDING_GES) / m_TIME_GES;
                    m_AMOUNT_GES += sum;
                    if (sum > 0) {
                        AddDataToPlusPlus(m_PLUSPLUS_GES * m_IdeologyGetData.GetCurrentCoff() * sum);
                        m_CHECK_GES = true;
                    }
                    m_BULDING_GES -= sum;
                }
            }

            // With one AES queued and at most 5492 days left, sum is 0, so nothing is credited
            // here and completion waits for UpdateDataBuilding.
            if (!m_TIME_START_AES.equals("")) {
                m_TIME_BULDING_AES -= getAmountDay(m_TIME_START_AES);
                if (m_TIME_BULDING_AES < 0) {
                    m_TIME_BULDING_AES = 0;
                } else if (m_TIME_BULDING_AES > 0) {
                    int sum = (m_BULDING_AES * m_TIME_AES - m_TIME_BULDING_AES) / m_TIME_AES;
                    m_AMOUNT_AES += sum;
                    if (sum > 0) {
                        AddDataToPlusPlus(m_PLUSPLUS_AES * m_IdeologyGetData.GetCurrentCoff() * sum);
                        m_CHECK_AES = true;
                    }
                    m_BULDING_AES -= sum;
                }
            }
        } else {
            //первый запуск игры
            m_FirstLaunch = true;
            //сохраняем данные
            SaveDataToBD();
        }

        // Closed after both paths, including the first-launch save that runs while the cursor is
        // still open.
        if (cursor != null) cursor.close();
    }

    //сохраняем данные в БД
    public void SaveDataToBD() {
        //если что-то строится, запоминаем текущую дату
        if (m_TIME_BULDING_SES != 0) m_TIME_START_SES = m_Day + "." + (m_Month + 1) + "." + m_Year;
        // Start dates are re-stamped to today on every save while days remain, because
        // m_TIME_BULDING_ already has the elapsed days subtracted; getDataFromBD will then remove
        // only the days after this save. Example: Day 5, Month 0 and Year 3 give "5.1.3". A kind
        // with 0 days left keeps its old string.
        if (m_TIME_BULDING_VES != 0) m_TIME_START_VES = m_Day + "." + (m_Month + 1) + "." + m_Year;
        if (m_TIME_BULDING_TES != 0) m_TIME_START_TES = m_Day + "." + (m_Month + 1) + "." + m_Year;
        if (m_TIME_BULDING_GES != 0) m_TIME_START_GES = m_Day + "." + (m_Month + 1) + "." + m_Year;
        if (m_TIME_BULDING_AES != 0) m_TIME_START_AES = m_Day + "." + (m_Month + 1) + "." + m_Year;

        System.currentTimeMillis();

        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        // All fields are written in one transaction. If anything throws before
        // setTransactionSuccessful, endTransaction in the finally rolls the write back.
        mDb.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountses", m_AMOUNT_SES);
            cv.put("amountves", m_AMOUNT_VES);
            cv.put("amounttes", m_AMOUNT_TES);
            cv.put("amountges", m_AMOUNT_GES);
            cv.put("amountaes", m_AMOUNT_AES);

            cv.put("buildingses", m_BULDING_SES);
            cv.put("buildingves", m_BULDING_VES);
            cv.put("buildingtes", m_BULDING_TES);
            cv.put("buildingges", m_BULDING_GES);
            cv.put("buildingaes", m_BULDING_AES);

            cv.put("timeses", m_TIME_START_SES);
            cv.put("timeves", m_TIME_START_VES);
            cv.put("timetes", m_TIME_START_TES);
            cv.put("timeges", m_TIME_START_GES);
            cv.put("timeaes", m_TIME_START_AES);

            cv.put("timebuildingses", m_TIME_BULDING_SES);
            cv.put("timebuildingves", m_TIME_BULDING_VES);
            cv.put("timebuildingtes", m_TIME_BULDING_TES);
            cv.put("timebuildingges", m_TIME_BULDING_GES);
            cv.put("timebuildingaes", m_TIME_BULDING_AES);
            // On first launch a row is inserted and the flag is cleared, so later saves update the
            // row with id 1 instead of adding rows.
            if (m_FirstLaunch) {
                mDb.insert("electricalpower", null, cv);
                m_FirstLaunch = false;
            } else mDb.update("electricalpower", cv, "id = 1", null);

            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
        System.currentTimeMillis();
    }

    //ВОЗВРАЩАЕТ КОЛИЧЕСТВО ДНЕЙ ОТ ДАВНО ДО СЕГОДНЯ
    private int getAmountDay(String creatingtime) {
        // Approximates the days from a "day.month.year" string to the current game date, using
        // 365-day years and 30-day months. Example: start "5.1.3" with Day 20, Month 2 (stored as
        // 3) and Year 3 gives 0 * 365 + (3 - 1) * 30 + (20 - 5) = 75. A string that does not split
        // into three parts gives 0, and a non-numeric part makes Integer.parseInt throw.
        String[] separated = creatingtime.split("\\.");
        if (separated.length != 3) return 0;
        else {
            int dayCreating = Integer.parseInt(separated[0]);
            int mothCreating = Integer.parseInt(separated[1]);
            int yearCreating = Integer.parseInt(separated[2]);

            //ПОЛУЧАЕМ ЧИСЛО РАЗНИЦЫ МЕЖДУ ЭТИМИ ЧЕСЛИАМИ
            return ((m_Year - yearCreating) * 365 + ((m_Month + 1) - mothCreating) * 30 + (m_Day - dayCreating));
        }
    }

}
