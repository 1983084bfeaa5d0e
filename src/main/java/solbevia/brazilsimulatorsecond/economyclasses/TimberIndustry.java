/*
 * Runs the timber-industry part of the economy simulation for five plant types: logging camps,
 * furniture factories, cellulose plants, cardboard plants and paper mills. Counters for each type
 * (built, queued, remaining days, queue start date) are loaded from the first row of the
 * timderindustry table and advanced by the days elapsed since the last save. In layout mode,
 * UpdateDataBuilding then ticks them one day per call, and SaveDataToBD writes them back. getData
 * turns built counts, a science multiplier, population and trade figures into produced and
 * consumed BigDecimals, and the getProduction methods expose these as a surplus. The layout-bound
 * constructor also wires touch handlers that queue construction and spend Economy money; the
 * Trade-bound constructor only computes figures.
 */
package solbevia.brazilsimulatorsecond.economyclasses;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solbevia.brazilsimulatorsecond.DBHelper;
import solbevia.brazilsimulatorsecond.Economy;
import solbevia.brazilsimulatorsecond.IdeologyGetData;
import solbevia.brazilsimulatorsecond.R;
import solbevia.brazilsimulatorsecond.Trade;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Лесная промышленность
 * <p>
 * //Лесозаготовка/Горнозаготовочное оборудование|125 дней|423|-99500 руб./шт.
 * //Мебелефабрика/Мебельное оборудование|114 дней|9|-580 руб./шт.
 * //Целлюлозная фабрика/Целлюлозное оборудование|709 дней|488|-200 руб./шт.
 * //Картонная общество/Картонное оборудование|547 дней|76|-200 руб./шт.
 * //Бумажная фабрика/Бумажное оборудование|1120 дней|37|-700 руб./шт.
 * <p>
 * //+0.012 мл.кг. древисины
 * //+0.615 тыс.шт. мебели
 * //+35 мл.кг. целлюлоза
 * //+0.026 тыс.шт. картона
 * //+40 мл.кг. бумага
 */
public class TimberIndustry{


    /**
     * Used as the tag for every Log.e call in this class. The table read and written by
     * getDataFromBD and SaveDataToBD has the same name, but those calls spell it out as a literal,
     * so changing this field does not rename the table.
     */
    private String TAG = "timderindustry";
    //ЦЕНА ПОСТРОЙКИ
    public static final int m_COST_logging = 2400;
    /**
     * Build prices are whole money units. Each Click method requires Economy.m_MONEY minus the
     * price to stay strictly above zero before it subtracts the price, and GetTextView prints the
     * prices with a leading minus and thousands grouping.
     */
    public static final int m_COST_furnfactory = 700;
    public static final int m_COST_celluplant = 13600;
    public static final int m_COST_cardplant = 10500;
    /**
     * A paper mill costs 56000, so a purchase needs at least 56001 on hand, because a remainder of
     * exactly zero is rejected.
     */
    public static final int m_COST_papermill = 56000;
    //ЦЕНА ЗА ШТУКУ
    public final int m_COST_ONE_logging = 99500;
    public final int m_COST_ONE_furnfactory = 580;
    public final int m_COST_ONE_celluplant = 200;
    public final int m_COST_ONE_cardplant = 200;
    public final int m_COST_ONE_papermill = 700;
    //Время на построение
    private final int m_TIME_logging = 125;
    /**
     * Build times are in days, and each day is one UpdateDataBuilding call. A purchase adds one
     * plant's full time to the shared remaining-days counter. The same value is the divisor used
     * to count finished plants when a save is reloaded.
     */
    private final int m_TIME_furnfactory = 114;
    private final int m_TIME_celluplant = 709;
    private final int m_TIME_cardplant = 547;
    /**
     * At 1120 days per paper mill, three queued mills add 3360 days to m_TIME_BULDING_papermill,
     * and they finish one after another rather than together.
     */
    private final int m_TIME_papermill = 1120;
    //ПРОИЗВЕДЕНО
    private int m_AMOUNT_logging = 423;
    /**
     * These starting counts (423, 9, 488, 76 and 37 across the five types) only matter when the
     * timderindustry table is empty. getDataFromBD then has SaveDataToBD insert them, and on every
     * later load the stored counts replace them.
     */
    private int m_AMOUNT_furnfactory = 9;
    private int m_AMOUNT_celluplant = 488;
    private int m_AMOUNT_cardplant = 76;
    private int m_AMOUNT_papermill = 37;
    //СТРОИТСЯ
    private int m_BULDING_logging = 0;
    /**
     * Number of queued plants per type. Each purchase increments it and each finished plant
     * decrements it, and the completion checks compare it against the remaining-days counter, so
     * the two must stay consistent.
     */
    private int m_BULDING_furnfactory = 0;
    private int m_BULDING_celluplant = 0;
    private int m_BULDING_cardplant = 0;
    private int m_BULDING_papermill = 0;
    //ВРЕМЯ СТРОИТСЯ
    private int m_TIME_BULDING_logging = 0;
    /**
     * Remaining days for the whole queue of a type, not for one plant. For example, two queued
     * logging camps start at 250, and the first counts as finished once this drops below 125.
     */
    private int m_TIME_BULDING_furnfactory = 0;
    private int m_TIME_BULDING_celluplant = 0;
    private int m_TIME_BULDING_cardplant = 0;
    private int m_TIME_BULDING_papermill = 0;
    //КОГДА НАЧАТО СТРОИТЬСЯ
    private String m_TIME_START_logging = "";
    /**
     * Queue start dates in the form day.month.year, with the month already incremented by one. An
     * empty string makes getDataFromBD skip the catch-up step for that type.
     */
    private String m_TIME_START_furnfactory = "";
    private String m_TIME_START_celluplant = "";
    private String m_TIME_START_cardplant = "";
    private String m_TIME_START_papermill = "";
    //ДАННЫЕ ДЛЯ ФОРМУЛ
    private float m_PLUSPLUS_logging;
    /**
     * Per-plant income amounts assigned by getData. Each finished plant adds its value times the
     * ideology coefficient to Economy.m_PLUSPLUS, so these must be set before any completion is
     * credited.
     */
    private float m_PLUSPLUS_furnfactory;
    private float m_PLUSPLUS_celluplant;
    private float m_PLUSPLUS_cardplant;
    private float m_PLUSPLUS_papermill;
    //ПРОИЗВЕДЕНО ПОЛНОЦЕННЫХ
    private BigDecimal m_Proizvedeno_logging;
    /**
     * Produced quantity per type: built count times a fixed per-type factor times the science
     * multiplier, recomputed on every getData call.
     */
    private BigDecimal m_Proizvedeno_furnfactory;
    private BigDecimal m_Proizvedeno_celluplant;
    private BigDecimal m_Proizvedeno_cardplant;
    private BigDecimal m_Proizvedeno_papermill;
    //ПОТРЕБЛЕНО
    private BigDecimal m_Potrebleno_logging;
    /**
     * Consumed quantity per type: population times a per-type factor divided by 196075347, plus
     * the matching trade volume. The getProduction methods subtract it from the produced value.
     */
    private BigDecimal m_Potrebleno_furnfactory;
    private BigDecimal m_Potrebleno_celluplant;
    private BigDecimal m_Potrebleno_cardplant;
    private BigDecimal m_Potrebleno_papermill;
    //ОБЩИЙ СТАТУС
    private boolean status = false;
    //КОНТЕКСТ
    private Context m_Context;
    //ПРИ ПЕРВОМ ЗАПУСКЕ ПРИЛОЖУХИ
    private boolean m_FirstLaunch = false;
    //ЭКОНОМИКА
    private Economy m_Economy;
    //ТОГОВЛЯ
    private Trade m_Trade;
    /**
     * Trade volumes filled by getTrade and added to consumption in getData. They stay zero when
     * the economicpotrebleniye table has no rows.
     */
    private BigDecimal m_Trade_logging = new BigDecimal("0");
    private BigDecimal m_Trade_furnfactory = new BigDecimal("0");
    private BigDecimal m_Trade_celluplant = new BigDecimal("0");
    private BigDecimal m_Trade_cardplant = new BigDecimal("0");
    private BigDecimal m_Trade_papermill = new BigDecimal("0");
    //ЭЛЕМЕНТЫ ИНТЕРФЕЙСА
    //-----сбоку--------------------------------------
    //ПРОИЗВЕДЕНО
    private TextView m_AMOUNT_logging_TV;
    /**
     * Side-panel labels are only looked up by the layout constructor, so they stay null in the
     * Trade constructor. Every method that writes to them runs from the layout constructor, its
     * touch listeners or the status-guarded update methods.
     */
    private TextView m_AMOUNT_furnfactory_TV;
    private TextView m_AMOUNT_celluplant_TV;
    private TextView m_AMOUNT_cardplant_TV;
    private TextView m_AMOUNT_papermill_TV;
    //СТРОИТСЯ
    private TextView m_BULDING_logging_TV;
    /**
     * Queue labels show a space, the queued count, then the remaining days in parentheses with the
     * R.string.day2 text. The Click methods and UpdateDataText write them.
     */
    private TextView m_BULDING_furnfactory_TV;
    private TextView m_BULDING_celluplant_TV;
    private TextView m_BULDING_cardplant_TV;
    private TextView m_BULDING_papermill_TV;
    //-----снизу--------------------------------------
    //ПРОИЗВЕДЕНО ПОЛНОЦЕННЫХ
    private TextView m_Proizvedeno_logging_TV;
    /**
     * Bottom-panel labels for produced quantities, filled by SetDataToTextView from the
     * m_Proizvedeno values.
     */
    private TextView m_Proizvedeno_furnfactory_TV;
    private TextView m_Proizvedeno_celluplant_TV;
    private TextView m_Proizvedeno_cardplant_TV;
    private TextView m_Proizvedeno_papermill_TV;
    //ПОТРЕБЛЕНО
    private TextView m_Potrebleno_logging_TV;
    /**
     * Bottom-panel labels for consumed quantities, trade included, filled by SetDataToTextView
     * from the m_Potrebleno values.
     */
    private TextView m_Potrebleno_furnfactory_TV;
    private TextView m_Potrebleno_celluplant_TV;
    private TextView m_Potrebleno_cardplant_TV;
    private TextView m_Potrebleno_papermill_TV;
    //ПАНЕЛЬ
    private RelativeLayout MainLayout;
    //ИДЕОЛОГИЯ
    private IdeologyGetData m_IdeologyGetData;
    //DIALOGS
    private AlertDialog myAlertDialog = null;
    //НАУКА
    private float m_LEVEL_forestindustry = 1;
    //  Время начала нажатия на кнопки (чтобы само не нажимались)
    private long pressStartTime;
    /**
     * Конструктор 1
     */
    public TimberIndustry(Context m_Context, RelativeLayout MainLayout, Economy m_Economy) {
        // Layout-bound constructor. IdeologyGetData is created before getDataFromBD, which uses it
        // to credit plants finished between sessions. GetTextView must run before
        // SetDataToTextView and GetTextProduction, which write into the views it binds. getData
        // runs a second time after getTrade and GetScienceResearche, so the displayed figures
        // include trade and the science multiplier instead of the first pass's zero trade and
        // multiplier 1. status is set last, so the update methods do nothing until construction
        // has finished.
        this.m_Context = m_Context;
        this.MainLayout = MainLayout;
        // getData takes population from m_Economy and falls back to m_Trade only when m_Economy is
        // null. In this constructor m_Trade is never set, so m_Economy must be non-null.
        this.m_Economy = m_Economy;
        //Идеологии
        m_IdeologyGetData = new IdeologyGetData(m_Context);
        //Присваеваем нажатия на кнопки
        getClickListener();
        //Получаем элементы интерфейса
        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        //Данные с бд
        getDataFromBD();
        //Торговля
        getTrade();
        //Наука
        GetScienceResearche();
        //Первичные даные
        getData();
        //Присваеваем данные
        SetDataToTextView();
        //УСТАНАВЛИ ИХ
        GetTextProduction();
        //Статус открытой вкладки
        status = true;
    }
    /**
     * Конструктор 2
     */
    public TimberIndustry(Context m_Context, Trade m_Trade) {
        // Computation-only constructor: no layout, Economy or IdeologyGetData is set, and status
        // stays false, so UpdateDataBuilding and UpdateDataText never act. getDataFromBD runs
        // before getData here, but its crediting blocks read the income values only when m_Economy
        // is set, which it never is in this constructor. Afterwards the getProduction getters and
        // SaveDataToBD work from m_Trade's population and date.
        this.m_Context = m_Context;
        this.m_Trade = m_Trade;
        //Данные с бд
        getDataFromBD();
        //Торговля
        getTrade();
        //Наука
        GetScienceResearche();
        //Первичные даные
        getData();
    }
    /**
     * ТОРГОВЛЯ ВЕЗДЕ
     */
    private void getTrade() {
        // Only the first row of economicpotrebleniye is read. Each column is read as a float and
        // passed through String.valueOf, so the BigDecimal holds the float's shortest decimal
        // text: 0.1f becomes 0.1, not the long binary expansion that new BigDecimal(double) would
        // produce.
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        Cursor m_CursorTrade = mDb.query("economicpotrebleniye", null, null, null,
                null, null, null);
        // With no rows, the five trade values keep their previous contents, which are zero at
        // construction, so consumption is then based on population only.
        if ((m_CursorTrade != null) && (m_CursorTrade.getCount() > 0)) {
            if (m_CursorTrade.moveToFirst()) {
                m_Trade_logging = new BigDecimal(String.valueOf(m_CursorTrade.getFloat(m_CursorTrade.getColumnIndex("logging"))));
                m_Trade_furnfactory = new BigDecimal(String.valueOf(m_CursorTrade.getFloat(m_CursorTrade.getColumnIndex("furnfactory"))));
                m_Trade_celluplant = new BigDecimal(String.valueOf(m_CursorTrade.getFloat(m_CursorTrade.getColumnIndex("celluplant"))));
                m_Trade_cardplant = new BigDecimal(String.valueOf(m_CursorTrade.getFloat(m_CursorTrade.getColumnIndex("cardplant"))));
                m_Trade_papermill = new BigDecimal(String.valueOf(m_CursorTrade.getFloat(m_CursorTrade.getColumnIndex("papermill"))));
            }
        }
        if (m_CursorTrade != null) {
            m_CursorTrade.close();
        }
    }
    /**
     * ПРОИЗВОДСТВО
     */
    public float getProduction_logging() {
        // Net surplus is produced minus consumed, where consumed already includes trade. A deficit
        // or an exact balance returns 0, never a negative number. Both constructors call getData,
        // so both operands are set once construction ends.
        BigDecimal m_COMPARE = m_Proizvedeno_logging.subtract(m_Potrebleno_logging);
        if (m_COMPARE.compareTo(BigDecimal.ZERO) > 0) {
            return m_COMPARE.floatValue();
        } else {
            return 0;
        }
    }
    public float getProduction_furnfactory() {
        // Example: 9 furniture factories at multiplier 1 produce about 9 × 0.6147 = 5.53. With
        // population 196075347 at scale 0 and no trade, consumption is 5.6, so this returns 0.
        BigDecimal m_COMPARE = m_Proizvedeno_furnfactory.subtract(m_Potrebleno_furnfactory);
        if (m_COMPARE.compareTo(BigDecimal.ZERO) > 0) {
            return m_COMPARE.floatValue();
        } else {
            return 0;
        }
    }
    public float getProduction_celluplant() {
        // Example: 488 cellulose plants produce 488 × 35 = 17080 at multiplier 1, against 17100
        // consumed at population 196075347 with no trade, so the deficit of 20 yields 0. At
        // multiplier 1.2, production is 20496 and the surplus 3396 is returned.
        BigDecimal m_COMPARE = m_Proizvedeno_celluplant.subtract(m_Potrebleno_celluplant);
        if (m_COMPARE.compareTo(BigDecimal.ZERO) > 0) {
            return m_COMPARE.floatValue();
        } else {
            return 0;
        }
    }
    public float getProduction_cardplant() {
        // Example: 76 cardboard plants produce 76 × 0.0262 = 1.9912. With population 196075347 at
        // scale 0, consumption is 2, so this returns 0. The result is a float, so very large
        // values lose precision here.
        BigDecimal m_COMPARE = m_Proizvedeno_cardplant.subtract(m_Potrebleno_cardplant);
        if (m_COMPARE.compareTo(BigDecimal.ZERO) > 0) {
            return m_COMPARE.floatValue();
        } else {
            return 0;
        }
    }
    public float getProduction_papermill() {
        // Example: 37 paper mills produce 37 × 40 = 1480 at multiplier 1, against 1500 consumed at
        // population 196075347, so this returns 0. A multiplier of 1.2 gives 1776 and a surplus of
        // 276.
        BigDecimal m_COMPARE = m_Proizvedeno_papermill.subtract(m_Potrebleno_papermill);
        if (m_COMPARE.compareTo(BigDecimal.ZERO) > 0) {
            return m_COMPARE.floatValue();
        } else {
            return 0;
        }
    }
    /**
     * ПРОИЗВОДСТВО ТЕКСТ
     */
    private void GetTextProduction() {
        TextView m_Production;
        // These labels are fixed text equal to the getData factors rounded to three decimals
        // (0.012, 0.615, 35, 0.026, 40), without the science multiplier. Changing a factor in
        // getData does not change them.
        m_Production = (TextView) MainLayout.findViewById(R.id.production1);
        m_Production.setText(" +0.012 " + m_Context.getResources().getString(R.string.amount12));
        m_Production = (TextView) MainLayout.findViewById(R.id.production2);
        m_Production.setText(" +0.615 " + m_Context.getResources().getString(R.string.amount3));
        m_Production = (TextView) MainLayout.findViewById(R.id.production3);
        m_Production.setText(" +35 " + m_Context.getResources().getString(R.string.amount1));
        m_Production = (TextView) MainLayout.findViewById(R.id.production4);
        m_Production.setText(" +0.026 " + m_Context.getResources().getString(R.string.amount4));
        m_Production = (TextView) MainLayout.findViewById(R.id.production5);
        m_Production.setText(" +40 " + m_Context.getResources().getString(R.string.amount1));
    }
    /**
     * ПОЛУЧАЕТ ЭЛЕМЕНТЫ ИНТЕРФЕЙСА
     * //ПРОИЗВЕДЕНО
     * //CТРОИТСЯ
     * //ЦЕНА
     * //ДАЛЬШЕ ЕЩЁ
     */
    private void GetTextView() {
        // Binds the side-panel and bottom-panel TextViews, then fills the fixed build-time and
        // price labels once. The view ids follow no single numbering pattern, so each binding has
        // to be checked against the layout when edited.
        m_AMOUNT_logging_TV = (TextView) MainLayout.findViewById(R.id.textView91);//ПРОИЗВЕДЕНО
        m_AMOUNT_furnfactory_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_celluplant_TV = (TextView) MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_cardplant_TV = (TextView) MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_papermill_TV = (TextView) MainLayout.findViewById(R.id.textView1103);
        m_BULDING_logging_TV = (TextView) MainLayout.findViewById(R.id.textView92);//CТРОИТСЯ
        m_BULDING_furnfactory_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_BULDING_celluplant_TV = (TextView) MainLayout.findViewById(R.id.textView98);
        m_BULDING_cardplant_TV = (TextView) MainLayout.findViewById(R.id.textView1101);
        m_BULDING_papermill_TV = (TextView) MainLayout.findViewById(R.id.textView1104);
        //-----------------------сниху--------------------------------------
        //ПРОИЗВЕДЕНО ПОЛНОЦЕННЫХ
        m_Proizvedeno_logging_TV = (TextView) MainLayout.findViewById(R.id.textView101);
        m_Potrebleno_logging_TV = (TextView) MainLayout.findViewById(R.id.textView102);
        m_Proizvedeno_furnfactory_TV = (TextView) MainLayout.findViewById(R.id.textView103);
        m_Potrebleno_furnfactory_TV = (TextView) MainLayout.findViewById(R.id.textView104);
        m_Proizvedeno_celluplant_TV = (TextView) MainLayout.findViewById(R.id.textView105);
        m_Potrebleno_celluplant_TV = (TextView) MainLayout.findViewById(R.id.textView106);
        m_Proizvedeno_cardplant_TV = (TextView) MainLayout.findViewById(R.id.textView107);
        m_Potrebleno_cardplant_TV = (TextView) MainLayout.findViewById(R.id.textView108);
        m_Proizvedeno_papermill_TV = (TextView) MainLayout.findViewById(R.id.textView109);
        m_Potrebleno_papermill_TV = (TextView) MainLayout.findViewById(R.id.textView110);
        //ВРЕМЯ СТРОИТЕЛЬСТВА
        TextView m_TIME_TV;
        // Build-time labels come straight from the m_TIME constants, so changing a constant
        // changes the label on the next layout construction.
        m_TIME_TV = (TextView) MainLayout.findViewById(R.id.time1);
        m_TIME_TV.setText(" " + m_TIME_logging + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_TV = (TextView) MainLayout.findViewById(R.id.time2);
        m_TIME_TV.setText(" " + m_TIME_furnfactory + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_TV = (TextView) MainLayout.findViewById(R.id.time3);
        m_TIME_TV.setText(" " + m_TIME_celluplant + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_TV = (TextView) MainLayout.findViewById(R.id.time4);
        m_TIME_TV.setText(" " + m_TIME_cardplant + " " + m_Context.getResources().getString(R.string.day1));
        m_TIME_TV = (TextView) MainLayout.findViewById(R.id.time5);
        m_TIME_TV.setText(" " + m_TIME_papermill + " " + m_Context.getResources().getString(R.string.day1));
        //ЦЕНА
        TextView m_COST_TV;
        // "#,###" inserts the default locale's grouping separator, so 56000 shows as " -56,000" in
        // an English locale. Prices are ints, so no fraction digits appear.
        DecimalFormat formatter = new DecimalFormat("#,###");//обьект форматирования цены
        m_COST_TV = (TextView) MainLayout.findViewById(R.id.cost1);
        m_COST_TV.setText(" -" + formatter.format(m_COST_logging));
        m_COST_TV = (TextView) MainLayout.findViewById(R.id.cost2);
        m_COST_TV.setText(" -" + formatter.format(m_COST_furnfactory));
        m_COST_TV = (TextView) MainLayout.findViewById(R.id.cost3);
        m_COST_TV.setText(" -" + formatter.format(m_COST_celluplant));
        m_COST_TV = (TextView) MainLayout.findViewById(R.id.cost4);
        m_COST_TV.setText(" -" + formatter.format(m_COST_cardplant));
        m_COST_TV = (TextView) MainLayout.findViewById(R.id.cost5);
        m_COST_TV.setText(" -" + formatter.format(m_COST_papermill));
    }
    /**
     * Слушатели нажатий
     */
    public void getClickListener() {
        // Each of the five buttons uses the same gesture rules. A tap (release within 200 ms) buys
        // one plant. A press held past 800 ms buys one plant on every ACTION_MOVE event until
        // release. A release between 200 and 800 ms with no qualifying move buys nothing. Only the
        // action and this time window decide the outcome; the touch position is never checked.
        MainLayout.findViewById(R.id.logging).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // pressStartTime is a single field shared by all five buttons' listeners,
                        // and it is set on each new press.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    //Пользователь отпустил
                    case MotionEvent.ACTION_UP:
                        //Пришло с нажатия
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) {
                            Clicklogging();
                        }
                        // The highlight is cleared on every release, whether or not a purchase
                        // happened, which undoes the tint set in the hold branch.
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    //Пользователь ведёт пальцем
                    case MotionEvent.ACTION_MOVE:
                        // After 800 ms, each ACTION_MOVE event buys another plant, so a long press
                        // repeats purchases at the rate the system delivers move events rather
                        // than on a timer. The background tint marks this repeat mode.
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicklogging();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what makes this view receive the
                // MOVE, UP and CANCEL events that follow in the same gesture.
                return true;
            }
        });
        // Same tap and hold handling as the logging button, but every purchase goes to
        // Clickfurnfactory.
        MainLayout.findViewById(R.id.furnfactory).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    //Пользователь отпустил
                    case MotionEvent.ACTION_UP:
                        //Пришло с нажатия
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) {
                            Clickfurnfactory();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    //Пользователь ведёт пальцем
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickfurnfactory();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Same tap and hold handling, with purchases going to Clickcelluplant.
        MainLayout.findViewById(R.id.celluplant).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    //Пользователь отпустил
                    case MotionEvent.ACTION_UP:
                        //Пришло с нажатия
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) {
                            Clickcelluplant();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    //Пользователь ведёт пальцем
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickcelluplant();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Same tap and hold handling, with purchases going to Clickcardplant.
        MainLayout.findViewById(R.id.cardplant).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    //Пользователь отпустил
                    case MotionEvent.ACTION_UP:
                        //Пришло с нажатия
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) {
                            Clickcardplant();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    //Пользователь ведёт пальцем
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickcardplant();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Same tap and hold handling, with purchases going to Clickpapermill.
        MainLayout.findViewById(R.id.papermill).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    //Пользователь отпустил
                    case MotionEvent.ACTION_UP:
                        //Пришло с нажатия
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) {
                            Clickpapermill();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    //Пользователь ведёт пальцем
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickpapermill();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
    }
    /**
     * Строительство лесозаготовки
     */
    private void Clicklogging() {
        // Buys only if money minus the price stays strictly positive. With 2400 on hand, canbuy is
        // 0 and the dialog is shown; with 2401, the purchase goes through and leaves 1.
        BigDecimal canbuy = m_Economy.m_MONEY.subtract(new BigDecimal(
                String.valueOf(m_COST_logging)));
        if (canbuy.compareTo(BigDecimal.ZERO) > 0) {//Денег достаточно
            Log.e(TAG, "logging");
            // The month is stored plus one, the same way SaveDataToBD writes it and getAmountDay
            // compares it, so both sides of a later date difference use the same offset.
            int m_MONTH_BILD = m_Economy.m_MONTH;
            m_MONTH_BILD++;
            // A start date is recorded only when no days are outstanding, so adding a plant to a
            // running queue keeps the existing date. SaveDataToBD replaces the date with the save
            // date whenever days remain.
            if (m_TIME_BULDING_logging == 0) {
                m_TIME_START_logging = m_Economy.m_DAY + "." + m_MONTH_BILD + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_logging = " + m_TIME_START_logging);
            // Queues one plant and extends the shared countdown by one full build time. Starting
            // from an empty queue, two purchases leave a count of 2 and 250 remaining days.
            m_BULDING_logging++;
            m_TIME_BULDING_logging += m_TIME_logging;
            String text = " " + m_BULDING_logging + " (" + m_TIME_BULDING_logging +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_logging_TV.setText(text);//СТРОИТЬСЯ
            // BigDecimal.subtract returns a new value, so the result has to be assigned back to
            // m_MONEY for the charge to take effect.
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_logging)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {//Денег не хватает
            // A new dialog is built only when none is showing. Repeated purchases from a held
            // button would otherwise open one dialog per move event once the money runs out.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Строительство мебелефабрики
     */
    private void Clickfurnfactory() {
        // Same flow as Clicklogging, with a price of 700 and 114 days per furniture factory.
        // Exactly 700 on hand is refused.
        BigDecimal canbuy = m_Economy.m_MONEY.subtract(new BigDecimal(
                String.valueOf(m_COST_furnfactory)));
        if (canbuy.compareTo(BigDecimal.ZERO) > 0) {//Денег достаточно
            Log.e(TAG, "furnfactory");
            int m_MONTH_BILD = m_Economy.m_MONTH;
            m_MONTH_BILD++;
            if (m_TIME_BULDING_furnfactory == 0) {
                m_TIME_START_furnfactory = m_Economy.m_DAY + "." + m_MONTH_BILD + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_furnfactory = " + m_TIME_START_furnfactory);
            m_BULDING_furnfactory++;
            m_TIME_BULDING_furnfactory += m_TIME_furnfactory;
            String text = " " + m_BULDING_furnfactory + " (" + m_TIME_BULDING_furnfactory +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_furnfactory_TV.setText(text);//СТРОИТЬСЯ
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_furnfactory)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {//Денег не хватает
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Строительство целлюлозной фабрики
     */
    private void Clickcelluplant() {
        // Same flow with a price of 13600 and 709 days per cellulose plant. Two queued plants give
        // 1418 remaining days.
        BigDecimal canbuy = m_Economy.m_MONEY.subtract(new BigDecimal(
                String.valueOf(m_COST_celluplant)));
        if (canbuy.compareTo(BigDecimal.ZERO) > 0) {//Денег достаточно
            Log.e(TAG, "celluplant");
            int m_MONTH_BILD = m_Economy.m_MONTH;
            m_MONTH_BILD++;
            if (m_TIME_BULDING_celluplant == 0) {
                m_TIME_START_celluplant = m_Economy.m_DAY + "." + m_MONTH_BILD + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_celluplant = " + m_TIME_START_celluplant);
            m_BULDING_celluplant++;
            m_TIME_BULDING_celluplant += m_TIME_celluplant;
            String text = " " + m_BULDING_celluplant + " (" + m_TIME_BULDING_celluplant +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_celluplant_TV.setText(text);//СТРОИТЬСЯ
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_celluplant)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {//Денег не хватает
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Строительство картонного завода
     */
    private void Clickcardplant() {
        // Same flow with a price of 10500 and 547 days per cardboard plant. Three queued plants
        // give 1641 remaining days.
        BigDecimal canbuy = m_Economy.m_MONEY.subtract(new BigDecimal(
                String.valueOf(m_COST_cardplant)));
        if (canbuy.compareTo(BigDecimal.ZERO) > 0) {//Денег достаточно
            Log.e(TAG, "cardplant");
            int m_MONTH_BILD = m_Economy.m_MONTH;
            m_MONTH_BILD++;
            if (m_TIME_BULDING_cardplant == 0) {
                m_TIME_START_cardplant = m_Economy.m_DAY + "." + m_MONTH_BILD + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_cardplant = " + m_TIME_START_cardplant);
            m_BULDING_cardplant++;
            m_TIME_BULDING_cardplant += m_TIME_cardplant;
            String text = " " + m_BULDING_cardplant + " (" + m_TIME_BULDING_cardplant +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_cardplant_TV.setText(text);//СТРОИТЬСЯ
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cardplant)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {//Денег не хватает
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Строительство бумажной фабрики
     */
    private void Clickpapermill() {
        // Same flow with a price of 56000 and 1120 days per paper mill, the longest build of the
        // five types.
        BigDecimal canbuy = m_Economy.m_MONEY.subtract(new BigDecimal(
                String.valueOf(m_COST_papermill)));
        if (canbuy.compareTo(BigDecimal.ZERO) > 0) {//Денег достаточно
            Log.e(TAG, "papermill");
            int m_MONTH_BILD = m_Economy.m_MONTH;
            m_MONTH_BILD++;
            if (m_TIME_BULDING_papermill == 0) {
                m_TIME_START_papermill = m_Economy.m_DAY + "." + m_MONTH_BILD + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_papermill = " + m_TIME_START_papermill);
            m_BULDING_papermill++;
            m_TIME_BULDING_papermill += m_TIME_papermill;
            String text = " " + m_BULDING_papermill + " (" + m_TIME_BULDING_papermill +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_papermill_TV.setText(text);//СТРОИТЬСЯ
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_papermill)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {//Денег не хватает
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Положить вычисленые данные строительства в главный класс
     * чтобы можно было их показать в форме
     */
    public void UpdateDataBuilding() {
        // Advances each construction queue by one day per call and credits finished plants to
        // Economy.m_PLUSPLUS. It does nothing while status is false, which holds throughout the
        // Trade constructor's objects and until the layout constructor returns.
        if (status) {
            //--------------ЛЕСОЗАГОТОВКА--------------------------------------
            if (m_TIME_BULDING_logging > 0) {
                m_TIME_BULDING_logging--;
                // The discriminant is the number of days belonging to every queued plant except
                // the first. Once the remaining days fall below it, the first plant is done.
                // Example: two camps at 250 days; on call 126, remaining reaches 124, which is
                // below 125, so one camp moves to m_AMOUNT_logging and the count drops to 1. With
                // one plant left the discriminant is 0, so the last plant completes in the else
                // branch.
                int m_Diskriminant = (m_BULDING_logging * m_TIME_logging) - m_TIME_logging;
                if (m_Diskriminant > m_TIME_BULDING_logging) {
                    m_AMOUNT_logging++;
                    m_BULDING_logging--;
                    //Кидаем денюжку если строительство закончилось
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_logging * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                // This branch runs whenever no days remain. It moves every still-queued plant into
                // the built count at once and credits each one. Example: a single camp counts down
                // over 125 calls and is added on call 126. With nothing queued, it adds 0 and
                // clears the start date.
                m_AMOUNT_logging += m_BULDING_logging;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_logging * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_logging;
                m_TIME_START_logging = "";
                m_BULDING_logging = 0;
            }
            //--------------МЕБЕЛЕФАБРИКА--------------------------------------
            if (m_TIME_BULDING_furnfactory > 0) {
                // Same countdown for furniture factories; a lone factory is counted on call 115.
                // Its income value is 0, so completions add nothing to Economy.m_PLUSPLUS.
                m_TIME_BULDING_furnfactory--;
                int m_Diskriminant = (m_BULDING_furnfactory * m_TIME_furnfactory) - m_TIME_furnfactory;
                if (m_Diskriminant > m_TIME_BULDING_furnfactory) {
                    m_AMOUNT_furnfactory++;
                    m_BULDING_furnfactory--;
                    //Кидаем денюжку если строительство закончилось
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_furnfactory * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_furnfactory += m_BULDING_furnfactory;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_furnfactory * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_furnfactory;
                m_TIME_START_furnfactory = "";
                m_BULDING_furnfactory = 0;
            }
            //--------------ЦЕЛЛЮЛОЗНАЯ ФАБРИКА--------------------------------------
            if (m_TIME_BULDING_celluplant > 0) {
                // Same countdown for cellulose plants; a lone plant is counted on call 710 and
                // adds 18 times the ideology coefficient.
                m_TIME_BULDING_celluplant--;
                int m_Diskriminant = (m_BULDING_celluplant * m_TIME_celluplant) - m_TIME_celluplant;
                if (m_Diskriminant > m_TIME_BULDING_celluplant) {
                    m_AMOUNT_celluplant++;
                    m_BULDING_celluplant--;
                    //Кидаем денюжку если строительство закончилось
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_celluplant * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_celluplant += m_BULDING_celluplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_celluplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_celluplant;
                m_TIME_START_celluplant = "";
                m_BULDING_celluplant = 0;
            }
            //--------------КАРТОННЫЙ ЗАВОД--------------------------------------
            if (m_TIME_BULDING_cardplant > 0) {
                // Same countdown for cardboard plants; a lone plant is counted on call 548 and
                // adds 14 times the ideology coefficient.
                m_TIME_BULDING_cardplant--;
                int m_Diskriminant = (m_BULDING_cardplant * m_TIME_cardplant) - m_TIME_cardplant;
                if (m_Diskriminant > m_TIME_BULDING_cardplant) {
                    m_AMOUNT_cardplant++;
                    m_BULDING_cardplant--;
                    //Кидаем денюжку если строительство закончилось
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_cardplant * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_cardplant += m_BULDING_cardplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_cardplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_cardplant;
                m_TIME_START_cardplant = "";
                m_BULDING_cardplant = 0;
            }
            //--------------БУМАЖНАЯ ФАБРИКА--------------------------------------
            if (m_TIME_BULDING_papermill > 0) {
                // Same countdown for paper mills; a lone mill is counted on call 1121 and adds 76
                // times the ideology coefficient.
                m_TIME_BULDING_papermill--;
                int m_Diskriminant = (m_BULDING_papermill * m_TIME_papermill) - m_TIME_papermill;
                if (m_Diskriminant > m_TIME_BULDING_papermill) {
                    m_AMOUNT_papermill++;
                    m_BULDING_papermill--;
                    //Кидаем денюжку если строительство закончилось
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_papermill * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_papermill += m_BULDING_papermill;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_papermill * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_papermill;
                m_TIME_START_papermill = "";
                m_BULDING_papermill = 0;
            }
        }
    }
    /**
     * Показать форму строительства
     */
    public void UpdateDataText() {
        // Only redraws the labels from the counters; UpdateDataBuilding is what changes them. It
        // also rereads the science level from the database and recomputes getData. getTrade is not
        // called here, so trade volumes stay as they were read at construction.
        if (status) {
            //--------------ЛЕСОЗАГОТОВКА--------------------------------------
            String text = " " + m_BULDING_logging + " (" + m_TIME_BULDING_logging +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_logging_TV.setText(text);//СТРОИТЬСЯ
            text = " " + m_AMOUNT_logging;
            m_AMOUNT_logging_TV.setText(text);//ПРОИЗВЕДЕНО
            //--------------МЕБЕЛЕФАБРИКА--------------------------------------
            text = " " + m_BULDING_furnfactory + " (" + m_TIME_BULDING_furnfactory +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_furnfactory_TV.setText(text);//СТРОИТЬСЯ
            text = " " + m_AMOUNT_furnfactory;
            m_AMOUNT_furnfactory_TV.setText(text);//ПРОИЗВЕДЕНО
            //--------------ЦЕЛЛЮЛОЗНАЯ ФАБРИКА--------------------------------------
            text = " " + m_BULDING_celluplant + " (" + m_TIME_BULDING_celluplant +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_celluplant_TV.setText(text);//СТРОИТЬСЯ
            text = " " + m_AMOUNT_celluplant;
            m_AMOUNT_celluplant_TV.setText(text);//ПРОИЗВЕДЕНО
            //--------------КАРТОННЫЙ ЗАВОД--------------------------------------
            text = " " + m_BULDING_cardplant + " (" + m_TIME_BULDING_cardplant +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_cardplant_TV.setText(text);//СТРОИТЬСЯ
            text = " " + m_AMOUNT_cardplant;
            m_AMOUNT_cardplant_TV.setText(text);//ПРОИЗВЕДЕНО
            //--------------БУМАЖНАЯ ФАБРИКА--------------------------------------
            text = " " + m_BULDING_papermill + " (" + m_TIME_BULDING_papermill +
                    " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_papermill_TV.setText(text);//СТРОИТЬСЯ
            text = " " + m_AMOUNT_papermill;
            m_AMOUNT_papermill_TV.setText(text);//ПРОИЗВЕДЕНО
            //--------------НАУКА--------------------------------------
            GetScienceResearche();
            //--------------ДАННЫЕ-------------------------------------
            getData();
            //УСТАНАВЛИВАЕМ ДАННЫЕ В СНИЗ
            SetDataToTextView();
        }
    }
    /**
     * НАУКА
     * Для поднятия эффективности добычи
     *
     * Вызывается при создании и при обновлении вкладки
     */
    private void GetScienceResearche() {
        // Reads the first row of sciencesecond and turns levelforestindustry into a multiplier of
        // 1 + 0.2 × level. Level 0 gives 1, and level 5 gives 2.0, doubling every produced
        // quantity. An empty table keeps the previous value, which is 1 at construction.
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        Cursor m_CursorSCIENCE = mDb.query("sciencesecond", null, null, null,
                null, null, null);
        if ((m_CursorSCIENCE != null) && (m_CursorSCIENCE.getCount() > 0)) {
            if (m_CursorSCIENCE.moveToFirst()) {
                // The int column is widened to float before scaling, so the multiplier carries
                // float rounding. getData passes it through Float.toString, so the BigDecimal gets
                // the float's shortest decimal text, such as 1.2 for level 1.
                m_LEVEL_forestindustry = m_CursorSCIENCE.getInt(m_CursorSCIENCE.getColumnIndex("levelforestindustry"));
                m_LEVEL_forestindustry *= 0.2f;
                m_LEVEL_forestindustry += 1;
            }
        }
        if (m_CursorSCIENCE != null) {
            m_CursorSCIENCE.close();
        }
    }
    /**
     * Первичные данные для вычисления формул для получения производства и потребления
     *
     * ВЫЗВЫВАЕТСЯ ТОЛЬКО:
     * -при создании
     * -при обновлении вкладки
     */
    private void getData() {
        // Income per finished plant; the furniture value of 0 means completed factories never
        // raise Economy.m_PLUSPLUS. The values are reassigned on each call, so getData can run
        // repeatedly without accumulating them.
        m_PLUSPLUS_logging = 3;
        m_PLUSPLUS_furnfactory = 0;
        m_PLUSPLUS_celluplant = 18;
        m_PLUSPLUS_cardplant = 14;
        m_PLUSPLUS_papermill = 76;
        BigDecimal m_POPULATION;
        //Население для расчета потребления
        if (m_Economy != null) {
            m_POPULATION = m_Economy.m_POPULATION;
        } else {//ТОРГОВЛЯ
            m_POPULATION = m_Trade.m_POPULATION;
        }
        //РАСЧЕТ
        //Производство ------------------------------------------------------
        //Лесозаготовка
        m_Proizvedeno_logging = new BigDecimal(String.valueOf(m_AMOUNT_logging));
        //Количество * 0.01205112598904443091905051734632
        m_Proizvedeno_logging = m_Proizvedeno_logging.multiply(
                new BigDecimal("0.01205112598904443091905051734632"));
        //Умножаем на коэфф. леса
        m_Proizvedeno_logging = m_Proizvedeno_logging.multiply(new BigDecimal(Float.toString(m_LEVEL_forestindustry)));
        //Потребление
        //(POPULATION * 5.1)/196075347
        m_Potrebleno_logging = m_POPULATION.multiply(
                new BigDecimal("5.1"));
        // The second argument of this divide overload is a rounding mode (4 is ROUND_HALF_UP), not
        // a number of decimals. The result keeps the dividend's scale, which is population's scale
        // plus one here because of "5.1". With population 100000000 at scale 0: 510000000.0 /
        // 196075347 ≈ 2.601, rounded to 2.6.
        m_Potrebleno_logging = m_Potrebleno_logging.divide(
                new BigDecimal("196075347"), 4);
        //пплюсуем к нему торговлю
        m_Potrebleno_logging = m_Potrebleno_logging.add(m_Trade_logging);
        //Лесозаготовка
        //Mebelefabrika
        m_Proizvedeno_furnfactory = new BigDecimal(String.valueOf(m_AMOUNT_furnfactory));
        //Количество * 0.61465721040189125295508274231678
        m_Proizvedeno_furnfactory = m_Proizvedeno_furnfactory.multiply(
                new BigDecimal("0.61465721040189125295508274231678"));
        //Умножаем на коэфф. леса
        m_Proizvedeno_furnfactory = m_Proizvedeno_furnfactory.multiply(new BigDecimal(Float.toString(m_LEVEL_forestindustry)));
        //Потребление
        //(POPULATION * 5.6)/196075347
        m_Potrebleno_furnfactory = m_POPULATION.multiply(
                new BigDecimal("5.6"));
        // "5.6" also adds one decimal place. Population 100000000 at scale 0 gives 560000000.0 /
        // 196075347 ≈ 2.856, rounded half-up to 2.9.
        m_Potrebleno_furnfactory = m_Potrebleno_furnfactory.divide(
                new BigDecimal("196075347"), 4);
        //пплюсуем к нему торговлю
        m_Potrebleno_furnfactory = m_Potrebleno_furnfactory.add(m_Trade_furnfactory);
        //Mebelefabrika
        //Celley
        m_Proizvedeno_celluplant = new BigDecimal(String.valueOf(m_AMOUNT_celluplant));
        //Количество * 35
        m_Proizvedeno_celluplant = m_Proizvedeno_celluplant.multiply(
                new BigDecimal("35"));
        //Умножаем на коэфф. леса
        m_Proizvedeno_celluplant = m_Proizvedeno_celluplant.multiply(new BigDecimal(Float.toString(m_LEVEL_forestindustry)));
        //Потребление
        //(POPULATION * 17100)/196075347
        m_Potrebleno_celluplant = m_POPULATION.multiply(
                new BigDecimal("17100"));
        // "17100" has scale 0, so with an integral population the consumption is rounded to whole
        // units. Population 100000000 gives about 8721.14, stored as 8721.
        m_Potrebleno_celluplant = m_Potrebleno_celluplant.divide(
                new BigDecimal("196075347"), 4);
        //пплюсуем к нему торговлю
        m_Potrebleno_celluplant = m_Potrebleno_celluplant.add(m_Trade_celluplant);
        //Celley
        //Cardplant
        m_Proizvedeno_cardplant = new BigDecimal(String.valueOf(m_AMOUNT_cardplant));
        //Количество * 0.0262
        m_Proizvedeno_cardplant = m_Proizvedeno_cardplant.multiply(
                new BigDecimal("0.0262"));
        //Умножаем на коэфф. леса
        m_Proizvedeno_cardplant = m_Proizvedeno_cardplant.multiply(new BigDecimal(Float.toString(m_LEVEL_forestindustry)));
        //Потребление
        //(POPULATION * 2)/196075347
        m_Potrebleno_cardplant = m_POPULATION.multiply(
                new BigDecimal("2"));
        // With an integral population this rounds to a whole number, so cardboard consumption is
        // coarse. Population 100000000 gives about 1.02, stored as 1, and population 196075347
        // gives exactly 2.
        m_Potrebleno_cardplant = m_Potrebleno_cardplant.divide(
                new BigDecimal("196075347"), 4);
        //пплюсуем к нему торговлю
        m_Potrebleno_cardplant = m_Potrebleno_cardplant.add(m_Trade_cardplant);
        //Cardplant
        //Papermill
        m_Proizvedeno_papermill = new BigDecimal(String.valueOf(m_AMOUNT_papermill));
        //Количество * 40
        m_Proizvedeno_papermill = m_Proizvedeno_papermill.multiply(
                new BigDecimal("40"));
        //Умножаем на коэфф. леса
        m_Proizvedeno_papermill = m_Proizvedeno_papermill.multiply(new BigDecimal(Float.toString(m_LEVEL_forestindustry)));
        //Потребление
        //(POPULATION * 1500)/196075347
        m_Potrebleno_papermill = m_POPULATION.multiply(
                new BigDecimal("1500"));
        // Population 100000000 at scale 0 gives 150000000000 / 196075347 ≈ 765.01, rounded half-up
        // to 765.
        m_Potrebleno_papermill = m_Potrebleno_papermill.divide(
                new BigDecimal("196075347"), 4);
        //пплюсуем к нему торговлю
        m_Potrebleno_papermill = m_Potrebleno_papermill.add(m_Trade_papermill);
        //Papermill
    }
    /**
     * ПРИСВАИВАЕТЬ РАСЧЕТНЫЕ ДАННЫЕ НА ЭКРАН
     */
    private void SetDataToTextView() {
        // The branch exists only because Html.fromHtml(String, int) is available from API level 24
        // (N). Older devices fall back to the one-argument form. Both render the superscript 3
        // appended to the logging unit.
        int sdk = Build.VERSION.SDK_INT;
        String text;
        // "#,###.##" shows at most two fraction digits, drops trailing zeros and rounds half-even.
        // So 5.0976 shows as "5.1", 17080 as "17,080" and 2.856 as "2.86".
        DecimalFormat formatter = new DecimalFormat("#,###.##");//обьект форматирования
        if (sdk >= Build.VERSION_CODES.N) {
            String m;
            m = m_Context.getResources().getString(R.string.timberproduction1) +
                    formatter.format(m_Proizvedeno_logging) + " " + m_Context.getResources().getString(R.string.amount12) +
                    "<sup><small>3</small></sup>";
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY. The logging labels are parsed as HTML only to
            // draw the small superscript.
            m_Proizvedeno_logging_TV.setText(Html.fromHtml(m, 0));
        } else {
            String m;
            m = m_Context.getResources().getString(R.string.timberproduction1) +
                    formatter.format(m_Proizvedeno_logging) + " " + m_Context.getResources().getString(R.string.amount12) +
                    "<sup><small>3</small></sup>";
            m_Proizvedeno_logging_TV.setText(Html.fromHtml(m));
        }
        if (sdk >= Build.VERSION_CODES.N) {
            String m;
            m = m_Context.getResources().getString(R.string.consumed) +
                    formatter.format(m_Potrebleno_logging) + " " + m_Context.getResources().getString(R.string.amount12) +
                    "<sup><small>3</small></sup>";
            m_Potrebleno_logging_TV.setText(Html.fromHtml(m, 0));
        } else {
            String m;
            m = m_Context.getResources().getString(R.string.consumed) +
                    formatter.format(m_Potrebleno_logging) + " " + m_Context.getResources().getString(R.string.amount12) +
                    "<sup><small>3</small></sup>";
            m_Potrebleno_logging_TV.setText(Html.fromHtml(m));
        }
        //Mebelefabrika
        text = m_Context.getResources().getString(R.string.timberproduction2) +
                formatter.format(m_Proizvedeno_furnfactory) + " " + m_Context.getResources().getString(R.string.amount3);
        // Furniture and the remaining types need no superscript, so their labels are set as plain
        // strings on every API level.
        m_Proizvedeno_furnfactory_TV.setText(text);
        text = m_Context.getResources().getString(R.string.consumed) +
                formatter.format(m_Potrebleno_furnfactory) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_furnfactory_TV.setText(text);
        //Mebelefabrika
        //Celley
        text = m_Context.getResources().getString(R.string.timberproduction3) +
                formatter.format(m_Proizvedeno_celluplant) + " " + m_Context.getResources().getString(R.string.amount1);
        m_Proizvedeno_celluplant_TV.setText(text);
        text = m_Context.getResources().getString(R.string.consumed) +
                formatter.format(m_Potrebleno_celluplant) + " " + m_Context.getResources().getString(R.string.amount1);
        m_Potrebleno_celluplant_TV.setText(text);
        //Celley
        //Cardplant
        text = m_Context.getResources().getString(R.string.timberproduction4) +
                formatter.format(m_Proizvedeno_cardplant) + " " + m_Context.getResources().getString(R.string.amount4);
        m_Proizvedeno_cardplant_TV.setText(text);
        text = m_Context.getResources().getString(R.string.consumed) +
                formatter.format(m_Potrebleno_cardplant) + " " + m_Context.getResources().getString(R.string.amount4);
        m_Potrebleno_cardplant_TV.setText(text);
        //Cardplant
        //Papermill
        text = m_Context.getResources().getString(R.string.timberproduction5) +
                formatter.format(m_Proizvedeno_papermill) + " " + m_Context.getResources().getString(R.string.amount1);
        m_Proizvedeno_papermill_TV.setText(text);
        text = m_Context.getResources().getString(R.string.consumed) +
                formatter.format(m_Potrebleno_papermill) + " " + m_Context.getResources().getString(R.string.amount1);
        m_Potrebleno_papermill_TV.setText(text);
        //Papermill
    }
    /**
     * ПОЛУЧАЕМ ДАННЫЕ ИЗ БАЗЫ ДАННЫХ
     * //ПРОИЗВЕДЕНО
     * //CТРОИТСЯ
     * //КОГДА
     * //ВРЕМЯ
     */
    private void getDataFromBD() {
        // Loads the saved counters and credits work done while the app was closed. The stored
        // remaining days are reduced by the days elapsed since the stored start date, and whole
        // plants finished in that span move from queued to built. Population and income values are
        // not needed for this step, except m_PLUSPLUS when m_Economy is set.
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        Cursor m_Cursor = mDb.query("timderindustry", null, null, null,
                null, null, null);
        // Only the first row is used. A missing or empty table is treated as a first launch in the
        // else branch below.
        if ((m_Cursor != null) && (m_Cursor.getCount() > 0)) {
            if (m_Cursor.moveToFirst()) {
                Log.e(TAG, "CURSOR");
                // The stored counts overwrite the field defaults, which are used only for the
                // first-launch insert.
                m_AMOUNT_logging = m_Cursor.getInt(m_Cursor.getColumnIndex("amountlogging"));
                m_AMOUNT_furnfactory = m_Cursor.getInt(m_Cursor.getColumnIndex("amountfurnfactory"));
                m_AMOUNT_celluplant = m_Cursor.getInt(m_Cursor.getColumnIndex("amountcelluplant"));
                m_AMOUNT_cardplant = m_Cursor.getInt(m_Cursor.getColumnIndex("amountcardplant"));
                m_AMOUNT_papermill = m_Cursor.getInt(m_Cursor.getColumnIndex("amountpapermill"));
                m_BULDING_logging = m_Cursor.getInt(m_Cursor.getColumnIndex("buildinglogging"));
                m_BULDING_furnfactory = m_Cursor.getInt(m_Cursor.getColumnIndex("buildingfurnfactory"));
                m_BULDING_celluplant = m_Cursor.getInt(m_Cursor.getColumnIndex("buildingcelluplant"));
                m_BULDING_cardplant = m_Cursor.getInt(m_Cursor.getColumnIndex("buildingcardplant"));
                m_BULDING_papermill = m_Cursor.getInt(m_Cursor.getColumnIndex("buildingpapermill"));
                // Start strings are read as stored. An empty string means no queue was recorded,
                // and the catch-up block for that type is skipped.
                m_TIME_START_logging = m_Cursor.getString(m_Cursor.getColumnIndex("timelogging"));
                m_TIME_START_furnfactory = m_Cursor.getString(m_Cursor.getColumnIndex("timefurnfactory"));
                m_TIME_START_celluplant = m_Cursor.getString(m_Cursor.getColumnIndex("timecelluplant"));
                m_TIME_START_cardplant = m_Cursor.getString(m_Cursor.getColumnIndex("timecardplant"));
                m_TIME_START_papermill = m_Cursor.getString(m_Cursor.getColumnIndex("timepapermill"));
                // These are the remaining days at save time. SaveDataToBD stamps the start date
                // with the save date whenever days remain, so only the days since that save are
                // subtracted below.
                m_TIME_BULDING_logging = m_Cursor.getInt(m_Cursor.getColumnIndex("timebuildinglogging"));
                m_TIME_BULDING_furnfactory = m_Cursor.getInt(m_Cursor.getColumnIndex("timebuildingfurnfactory"));
                m_TIME_BULDING_celluplant = m_Cursor.getInt(m_Cursor.getColumnIndex("timebuildingcelluplant"));
                m_TIME_BULDING_cardplant = m_Cursor.getInt(m_Cursor.getColumnIndex("timebuildingcardplant"));
                m_TIME_BULDING_papermill = m_Cursor.getInt(m_Cursor.getColumnIndex("timebuildingpapermill"));
                //Получаем колличество дней прошедших с момента сохранения
                int m_Diskriminant;//ФОРМУЛА РАСЧЕТА
                //AMOUNT - завершоно строительство
                //BUILDING - сколько ещё строится
                //TIME STILL - сколько ещё строиться
                //если нам установлено что строительство начато
                //-----------ЛЕСОЗАГОТОВКА--------
                if (!m_TIME_START_logging.equals("")) {
                    //Проверяем сколько времени оно строится
                    m_TIME_BULDING_logging -= getAmountDay(m_TIME_START_logging);
                    // When more days have elapsed than remained, the countdown is clamped to 0 but
                    // the queued count is left as is. The same happens when the result is exactly
                    // 0. In layout mode, the next UpdateDataBuilding call then moves all of them
                    // into the built count at once.
                    if (m_TIME_BULDING_logging < 0) {
                        m_TIME_BULDING_logging = 0;
                    } else if (m_TIME_BULDING_logging > 0) {
                        //Если всё ещё строится
                        //то проверяем сколько из всех завершено
                        m_Diskriminant = (m_BULDING_logging * m_TIME_logging) - m_TIME_BULDING_logging;
                        // Integer division drops a partly built plant, which keeps counting down
                        // in the queue.
                        int AMOUNT = m_Diskriminant / m_TIME_logging;
                        m_AMOUNT_logging += AMOUNT;
                        //ПОКИДАЕМ В ЭКОНОМИКУ ДЕНЮЖКУ ЕСЛИ ЗАВЕРШИЛОСЬ
                        if (AMOUNT > 0) {
                            // Credited only in layout mode, where the constructor has already run
                            // getData, so m_PLUSPLUS_logging holds its value of 3.
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS += m_PLUSPLUS_logging * m_IdeologyGetData.GetCurrentCoff() * AMOUNT;
                            }
                        }
                        //остальные вычитаем из строящихся
                        m_BULDING_logging -= AMOUNT;
                    }
                }//-----------МЕБЕЛЕФАБРИКА--------
                // Same catch-up for furniture factories, dividing the work done by 114 days.
                if (!m_TIME_START_furnfactory.equals("")) {
                    //Проверяем сколько времени оно строится
                    m_TIME_BULDING_furnfactory -= getAmountDay(m_TIME_START_furnfactory);
                    if (m_TIME_BULDING_furnfactory < 0) {
                        m_TIME_BULDING_furnfactory = 0;
                    } else if (m_TIME_BULDING_furnfactory > 0) {
                        //Если всё ещё строится
                        //то проверяем сколько из всех завершено
                        m_Diskriminant = (m_BULDING_furnfactory * m_TIME_furnfactory) - m_TIME_BULDING_furnfactory;
                        int AMOUNT = m_Diskriminant / m_TIME_furnfactory;
                        m_AMOUNT_furnfactory += AMOUNT;
                        //ПОКИДАЕМ В ЭКОНОМИКУ ДЕНЮЖКУ ЕСЛИ ЗАВЕРШИЛОСЬ
                        if (AMOUNT > 0) {
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS += m_PLUSPLUS_furnfactory * m_IdeologyGetData.GetCurrentCoff() * AMOUNT;
                            }
                        }
                        //остальные вычитаем из строящихся
                        m_BULDING_furnfactory -= AMOUNT;
                    }
                }//-----------ЦЕЛЛЮЛОЗНАЯ ФАБРИКА--------
                // Same catch-up for cellulose plants, dividing by 709 days.
                if (!m_TIME_START_celluplant.equals("")) {
                    //Проверяем сколько времени оно строится
                    m_TIME_BULDING_celluplant -= getAmountDay(m_TIME_START_celluplant);
                    if (m_TIME_BULDING_celluplant < 0) {
                        m_TIME_BULDING_celluplant = 0;
                    } else if (m_TIME_BULDING_celluplant > 0) {
                        //Если всё ещё строится
                        //то проверяем сколько из всех завершено
                        m_Diskriminant = (m_BULDING_celluplant * m_TIME_celluplant) - m_TIME_BULDING_celluplant;
                        int AMOUNT = m_Diskriminant / m_TIME_celluplant;
                        m_AMOUNT_celluplant += AMOUNT;
                        //ПОКИДАЕМ В ЭКОНОМИКУ ДЕНЮЖКУ ЕСЛИ ЗАВЕРШИЛОСЬ
                        if (AMOUNT > 0) {
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS += m_PLUSPLUS_celluplant * m_IdeologyGetData.GetCurrentCoff() * AMOUNT;
                            }
                        }
                        //остальные вычитаем из строящихся
                        m_BULDING_celluplant -= AMOUNT;
                    }
                }//-----------КАРТОННЫЙ ЗАВОД--------
                // Same catch-up for cardboard plants, dividing by 547 days.
                if (!m_TIME_START_cardplant.equals("")) {
                    //Проверяем сколько времени оно строится
                    m_TIME_BULDING_cardplant -= getAmountDay(m_TIME_START_cardplant);
                    if (m_TIME_BULDING_cardplant < 0) {
                        m_TIME_BULDING_cardplant = 0;
                    } else if (m_TIME_BULDING_cardplant > 0) {
                        //Если всё ещё строится
                        //то проверяем сколько из всех завершено
                        m_Diskriminant = (m_BULDING_cardplant * m_TIME_cardplant) - m_TIME_BULDING_cardplant;
                        int AMOUNT = m_Diskriminant / m_TIME_cardplant;
                        m_AMOUNT_cardplant += AMOUNT;
                        //ПОКИДАЕМ В ЭКОНОМИКУ ДЕНЮЖКУ ЕСЛИ ЗАВЕРШИЛОСЬ
                        if (AMOUNT > 0) {
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS += m_PLUSPLUS_cardplant * m_IdeologyGetData.GetCurrentCoff() * AMOUNT;
                            }
                        }
                        //остальные вычитаем из строящихся
                        m_BULDING_cardplant -= AMOUNT;
                    }
                }//-----------БУМАЖНАЯ ФАБРИКА--------
                // Same catch-up for paper mills, dividing by 1120 days.
                if (!m_TIME_START_papermill.equals("")) {
                    //Проверяем сколько времени оно строится
                    m_TIME_BULDING_papermill -= getAmountDay(m_TIME_START_papermill);
                    if (m_TIME_BULDING_papermill < 0) {
                        m_TIME_BULDING_papermill = 0;
                    } else if (m_TIME_BULDING_papermill > 0) {
                        //Если всё ещё строится
                        //то проверяем сколько из всех завершено
                        m_Diskriminant = (m_BULDING_papermill * m_TIME_papermill) - m_TIME_BULDING_papermill;
                        int AMOUNT = m_Diskriminant / m_TIME_papermill;
                        m_AMOUNT_papermill += AMOUNT;
                        //ПОКИДАЕМ В ЭКОНОМИКУ ДЕНЮЖКУ ЕСЛИ ЗАВЕРШИЛОСЬ
                        if (AMOUNT > 0) {
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS += m_PLUSPLUS_papermill * m_IdeologyGetData.GetCurrentCoff() * AMOUNT;
                            }
                        }
                        //остальные вычитаем из строящихся
                        m_BULDING_papermill -= AMOUNT;
                    }
                }
            }
        } else {
            //БД ПУСТА - СОХРАНЯЕМ НАЧАЛЬНЫЕ ДАННЫЕ
            m_FirstLaunch = true;
            // The first-launch insert stores the starting counts with zero remaining days.
            // SaveDataToBD then leaves the start strings empty, so the next load skips catch-up.
            SaveDataToBD();
        }
        if (m_Cursor != null) {
            m_Cursor.close();
        }
    }
    /**
     * Сохраняет данные в БД
     */
    public void SaveDataToBD() {
        // The month is taken plus one, matching how the Click methods and getAmountDay handle it.
        // The date source is the Economy in layout mode and the Trade object otherwise.
        int m_MONTH_TIME;//КОГДА
        //ТАК С ТОРГОВЛЕЙ
        if (m_Economy != null) {
            m_MONTH_TIME = m_Economy.m_MONTH;
            m_MONTH_TIME++;
        } else {
            m_MONTH_TIME = m_Trade.m_MONTH;
            m_MONTH_TIME++;
        }
        int m_DAY;
        int m_YEAR;
        if (m_Economy != null) {
            //-------ЭКОНОМИКА -------------------
            m_DAY = m_Economy.m_DAY;
            m_YEAR = m_Economy.m_YEAR;
        } else {
            //-------ТОРГОВЛЯ -------------------
            m_DAY = m_Trade.m_DAY;
            m_YEAR = m_Trade.m_YEAR;
        }
        //Устанавливаем новое время если имеются строящиеся
        if (m_TIME_BULDING_logging != 0) {
            // Restamping every running queue with the save date is what prevents days from being
            // subtracted twice on reload, because the saved countdown already excludes them.
            // Example: 175 days saved today, reloaded 50 days later, leaves 125.
            m_TIME_START_logging = m_DAY + "." + m_MONTH_TIME + "." + m_YEAR;
        }
        if (m_TIME_BULDING_furnfactory != 0) {
            m_TIME_START_furnfactory = m_DAY + "." + m_MONTH_TIME + "." + m_YEAR;
        }
        if (m_TIME_BULDING_celluplant != 0) {
            m_TIME_START_celluplant = m_DAY + "." + m_MONTH_TIME + "." + m_YEAR;
        }
        if (m_TIME_BULDING_cardplant != 0) {
            m_TIME_START_cardplant = m_DAY + "." + m_MONTH_TIME + "." + m_YEAR;
        }
        if (m_TIME_BULDING_papermill != 0) {
            m_TIME_START_papermill = m_DAY + "." + m_MONTH_TIME + "." + m_YEAR;
        }
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        // All twenty columns are written in one transaction. endTransaction in the finally block
        // commits only when setTransactionSuccessful was reached and rolls back otherwise.
        mDb.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            //ПРОИЗВЕДЕНО
            cv.put("amountlogging", m_AMOUNT_logging);
            cv.put("amountfurnfactory", m_AMOUNT_furnfactory);
            cv.put("amountcelluplant", m_AMOUNT_celluplant);
            cv.put("amountcardplant", m_AMOUNT_cardplant);
            cv.put("amountpapermill", m_AMOUNT_papermill);
            //СТРОИТСЯ
            cv.put("buildinglogging", m_BULDING_logging);
            cv.put("buildingfurnfactory", m_BULDING_furnfactory);
            cv.put("buildingcelluplant", m_BULDING_celluplant);
            cv.put("buildingcardplant", m_BULDING_cardplant);
            cv.put("buildingpapermill", m_BULDING_papermill);
            //КОГДА
            cv.put("timelogging", m_TIME_START_logging);
            cv.put("timefurnfactory", m_TIME_START_furnfactory);
            cv.put("timecelluplant", m_TIME_START_celluplant);
            cv.put("timecardplant", m_TIME_START_cardplant);
            cv.put("timepapermill", m_TIME_START_papermill);
            //ВРЕМЯ СТРОИТСЯ
            cv.put("timebuildinglogging", m_TIME_BULDING_logging);
            cv.put("timebuildingfurnfactory", m_TIME_BULDING_furnfactory);
            cv.put("timebuildingcelluplant", m_TIME_BULDING_celluplant);
            cv.put("timebuildingcardplant", m_TIME_BULDING_cardplant);
            cv.put("timebuildingpapermill", m_TIME_BULDING_papermill);
            //ПЕРВЫЙ ЗАПУСК - ВСТАВЛЯЕМ, ИНАЧЕ ОБНОВЛЯЕМ
            if (m_FirstLaunch) {
                // After the one insert, the flag is cleared so that every later save in this
                // object updates the row instead of adding another.
                mDb.insert("timderindustry", null, cv);
                m_FirstLaunch = false;
            } else {
                // Later saves overwrite only the row whose id column is 1.
                mDb.update("timderindustry", cv, "id = 1", null);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }
    /**
     * Высчитываем колличество дней между двумя датами
     */
    private int getAmountDay(String m_TIME_START) {
        // Approximates the days between a stored day.month.year string and the current game date,
        // using 365-day years and 30-day months.
        int m_DAY;
        int m_MONTH;
        int m_YEAR;
        // split takes a regular expression, so the dot is escaped. An unescaped "." would match
        // every character and leave an empty array.
        String[] m_Time = m_TIME_START.split("\\.");
        // Any string without exactly three parts yields 0 days; an empty string, for example,
        // splits into one element.
        if (m_Time.length == 3) {
            // A part that is not an integer makes Integer.parseInt throw NumberFormatException.
            m_DAY = Integer.parseInt(m_Time[0]);
            m_MONTH = Integer.parseInt(m_Time[1]);
            m_YEAR = Integer.parseInt(m_Time[2]);
            int m_MONTH_TIME;//КОГДА
            if (m_Economy != null) {
                m_MONTH_TIME = m_Economy.m_MONTH;
                m_MONTH_TIME++;
                // Example: a stored day 5, month 3, year 12, against a current day 20, month 3 (4
                // after incrementing) and year 13, gives 365 + 30 + 15 = 410 days. A current date
                // before the stored one gives a negative count, which then adds days to the
                // countdown in getDataFromBD.
                return ((m_Economy.m_YEAR - m_YEAR) * 365) + ((m_MONTH_TIME - m_MONTH) * 30) + (m_Economy.m_DAY - m_DAY);
            } else {
                m_MONTH_TIME = m_Trade.m_MONTH;
                m_MONTH_TIME++;
                // Same formula using the Trade object's date, the path taken when this instance
                // was built from the Trade constructor.
                return ((m_Trade.m_YEAR - m_YEAR) * 365) + ((m_MONTH_TIME - m_MONTH) * 30) + (m_Trade.m_DAY - m_DAY);
            }
        } else {
            return 0;
        }
    }
    /**
     * Максимальная длительность нажатия, которое считается кликом
     */
    private static final int MAX_CLICK_DURATION = 200;
}
