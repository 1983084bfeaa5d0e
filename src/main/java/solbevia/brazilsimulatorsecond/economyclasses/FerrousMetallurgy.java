/*
 * Simulates a sector with five kinds of plant (ironore, manganeseore, steelplant, cokeplant,
 * refracplant). For each kind it keeps a built count, a build queue with its remaining days and a
 * start date, and output and consumption figures derived from them. The main constructor wires
 * touch handlers and views, loads the saved row, catches queues up on the days passed since that
 * save, reads the trade and research rows, then computes and shows the figures. The other
 * constructor takes a Trade instead of a layout and an Economy, and only loads and computes.
 * Afterwards each UpdateDataBuilding call counts one day off every queue, UpdateDataText redraws,
 * and SaveDataToBD writes the state back.
 */
package solbevia.brazilsimulatorsecond.economyclasses;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
 * Each of the five kinds has the same group of parallel fields and the same code path through
 * every method. A change to one kind's logic usually has to be repeated for the other four.
 */
public class FerrousMetallurgy
{
    private Context m_Context;
    private String TAG = "ferrousmetallurgy";
    private RelativeLayout MainLayout;
    private Economy m_Economy;

    private IdeologyGetData m_IdeologyGetData;
    /**
     * Shared by all five Click methods. A second out-of-money message is not opened while one is
     * still on screen, even if the first came from a different button.
     */
    private AlertDialog myAlertDialog = null;
    /**
     * Becomes true only as the last step of the main constructor. UpdateDataBuilding and
     * UpdateDataText do nothing while it is false. The Trade constructor never sets it, so that
     * instance never ticks or redraws.
     */
    private boolean status = false;
    /**
     * Set by getDataFromBD when the table has no row, so the SaveDataToBD call that follows
     * inserts rather than updates. Cleared right after that insert.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Research multiplier applied to every kind's output. It stays 1.0 until GetScienceResearche
     * finds a row, and after that holds 1 + 0.2 × level.
     */
    private float m_LEVEL_ferrousmetallurgy = 1.0F;
    private Trade m_Trade;

    /**
     * Read by getTrade from the economicpotrebleniye table and added to each kind's consumption in
     * getData. All start at zero and stay zero if that table has no row.
     */
    private BigDecimal m_Trade_ironore = new BigDecimal("0");
    private BigDecimal m_Trade_manganeseore = new BigDecimal("0");
    private BigDecimal m_Trade_steelplant = new BigDecimal("0");
    private BigDecimal m_Trade_cokeplant = new BigDecimal("0");
    private BigDecimal m_Trade_refracplant = new BigDecimal("0");

    public final int m_COST_ONE_ironore = 125000;
    public final int m_COST_ONE_manganeseore = 15000;
    public final int m_COST_ONE_steelplant = 800000;
    public final int m_COST_ONE_cokeplant = 450000;
    public final int m_COST_ONE_refracplant = 400;

    /**
     * Price of one plant of each kind. The Click methods check it against m_Economy.m_MONEY and
     * subtract it, and GetTextView shows it in the cost labels.
     */
    public static final int m_COST_ironore = 700000;
    public static final int m_COST_manganeseore = 7500;
    public static final int m_COST_steelplant = 2500000;
    public static final int m_COST_cokeplant = 2100000;
    public static final int m_COST_refracplant = 800000;

    /**
     * Days one plant of each kind takes to build. Every Click adds this to the queue's remaining
     * days, and both completion checks multiply or divide by it.
     */
    private final int m_TIME_ironore = 709;
    private final int m_TIME_manganeseore = 391;
    private final int m_TIME_steelplant = 2534;
    private final int m_TIME_cokeplant = 2129;
    private final int m_TIME_refracplant = 810;

    /**
     * Built plants per kind. These starting values are what a first launch writes to the database,
     * since no row exists yet to overwrite them.
     */
    private int m_AMOUNT_ironore = 133;
    private int m_AMOUNT_manganeseore = 12;
    private int m_AMOUNT_steelplant = 22;
    private int m_AMOUNT_cokeplant = 4;
    private int m_AMOUNT_refracplant = 5;

    /**
     * Plants queued per kind but not yet finished.
     */
    private int m_BULDING_ironore = 0;
    private int m_BULDING_manganeseore = 0;
    private int m_BULDING_steelplant = 0;
    private int m_BULDING_cokeplant = 0;
    private int m_BULDING_refracplant = 0;

    /**
     * Remaining days for the whole queue of a kind: the sum of what is left on every queued plant,
     * with zero meaning nothing is running. Both the completion rule and the catch-up in
     * getDataFromBD depend on it being a sum, not a per-plant figure.
     */
    private int m_TIME_BULDING_ironore = 0;
    private int m_TIME_BULDING_manganeseore = 0;
    private int m_TIME_BULDING_steelplant = 0;
    private int m_TIME_BULDING_cokeplant = 0;
    private int m_TIME_BULDING_refracplant = 0;

    /**
     * Date the queue was started or last saved, as day.month.year with a 1-based month, or empty
     * when no queue has started. getDataFromBD measures the days passed from it.
     */
    private String m_TIME_START_ironore = "";
    private String m_TIME_START_manganeseore = "";
    private String m_TIME_START_steelplant = "";
    private String m_TIME_START_cokeplant = "";
    private String m_TIME_START_refracplant = "";

    /**
     * Set by getData from population, a per-kind coefficient and the trade amounts. Starts null,
     * so getProduction_* must not run before getData.
     */
    private BigDecimal m_Potrebleno_ironore;
    private BigDecimal m_Potrebleno_manganeseore;
    private BigDecimal m_Potrebleno_steelplant;
    private BigDecimal m_Potrebleno_cokeplant;
    private BigDecimal m_Potrebleno_refracplant;

    /**
     * Set by getData as built count × per-plant rate × research multiplier.
     */
    private BigDecimal m_Proizvedeno_ironore;
    private BigDecimal m_Proizvedeno_manganeseore;
    private BigDecimal m_Proizvedeno_steelplant;
    private BigDecimal m_Proizvedeno_cokeplant;
    private BigDecimal m_Proizvedeno_refracplant;

    /**
     * Added to m_Economy.m_PLUSPLUS for each finished plant, scaled by
     * m_IdeologyGetData.GetCurrentCoff(). Assigned in getData and zero until then.
     */
    private float m_PLUSPLUS_ironore;
    private float m_PLUSPLUS_manganeseore;
    private float m_PLUSPLUS_steelplant;
    private float m_PLUSPLUS_cokeplant;
    private float m_PLUSPLUS_refracplant;

    /**
     * Bound once in GetTextView. Only the main constructor calls it, so these stay null in an
     * instance built from Trade.
     */
    private TextView m_AMOUNT_ironore_TV;
    private TextView m_AMOUNT_manganeseore_TV;
    private TextView m_AMOUNT_steelplant_TV;
    private TextView m_AMOUNT_cokeplant_TV;
    private TextView m_AMOUNT_refracplant_TV;

    private TextView m_BULDING_ironore_TV;
    private TextView m_BULDING_manganeseore_TV;
    private TextView m_BULDING_steelplant_TV;
    private TextView m_BULDING_cokeplant_TV;
    private TextView m_BULDING_refracplant_TV;

    private TextView m_Proizvedeno_TV_ironore;
    private TextView m_Proizvedeno_TV_manganeseore;
    private TextView m_Proizvedeno_TV_steelplant;
    private TextView m_Proizvedeno_TV_cokeplant;
    private TextView m_Proizvedeno_TV_refracplant;

    private TextView m_Potrebleno_TV_ironore;
    private TextView m_Potrebleno_TV_manganeseore;
    private TextView m_Potrebleno_TV_steelplant;
    private TextView m_Potrebleno_TV_cokeplant;
    private TextView m_Potrebleno_TV_refracplant;
    // КОНСТРУКТОР (одноразовая настройка/ предустановки)
    public FerrousMetallurgy(Context _m_Context, RelativeLayout _MainLayout, Economy _m_Economy) {
        m_Context = _m_Context;
        MainLayout = _MainLayout;
        // A non-null m_Economy is what getData, SaveDataToBD, getAmountDay and the catch-up credit
        // test to tell this instance from one built from Trade.
        m_Economy = _m_Economy;

        // Created only here; the Trade constructor leaves it null. That is why each use of it in
        // getDataFromBD sits behind an m_Economy check.
        m_IdeologyGetData = new IdeologyGetData(m_Context);
        // ВЫЗЫВАЕМ СОЗДАНИЕ СЛУШАТЕЛЯ НАЖАТИЙ
        getClickListener();
        // ПОЛУЧАЕМ ТЕКСТ ВЬЮ
        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        // ПОЛУЧАЕМ ДАННЫЕ
        getDataFromBD();
        // ПОЛУЧАЕМ ТОРГОВЛЮ
        getTrade();
        // ПОЛУЧАЕМ НАУЧНЫЕ ИССЛЕДОВАНИЯ
        GetScienceResearche();
        // РАССЧИТЫВАЕМ ПРОИЗВОДСТВО и ПОТРЕБЛЕНИЕ
        getData();
        // ПОКАЗЫВАЕМ В ТЕКСТВЬЮ
        SetDataToTextView();
        // СТАТИСТИКА ПРОИЗВОДСТВА
        GetTextProduction();
        // Set last so the day and redraw methods cannot act on views or computed fields that are
        // not ready yet.
        status = true;

    }

    // конструктор для запуска с Торговли (одноразовая настройка/ предустановки)
    public FerrousMetallurgy(Context _m_Context, Trade _m_Trade)
    {
        m_Context = _m_Context;
        // There is no Economy or layout here, so m_Economy stays null. getData, SaveDataToBD and
        // getAmountDay take population and the current date from m_Trade, and nothing is drawn.
        // Unlike the main constructor, getData does not run before getDataFromBD, but the catch-up
        // credit is skipped anyway because m_Economy is null.
        m_Trade = _m_Trade;
        // ПОЛУЧАЕМ ДАННЫЕ
        getDataFromBD();
        // ПОЛУЧАЕМ ТОРГОВЛЮ
        getTrade();
        // ПОЛУЧАЕМ НАУЧНЫЕ ИССЛЕДОВАНИЯ
        GetScienceResearche();
        // РАССЧИТЫВАЕМ ПРОИЗВОДСТВО и ПОТРЕБЛЕНИЕ
        getData();
    }
    // ПОЛУЧАЕМ ТОРГОВЛЮ
    private void getTrade()
    {
        // ПОЛУЧАЕМ ДАННЫЕ ИЗ ТОРГОВЛИ
        DBHelper helper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the first row of the table is read. If it is empty, the trade fields keep their
        // earlier values, which start at zero.
        Cursor cursor = db.query("economicpotrebleniye", (String[])null, null, null, null, null, null);
        if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
        {
            // The float passes through String.valueOf, so the BigDecimal takes the float's short
            // decimal text (0.1 stays 0.1) rather than its full binary expansion.
            m_Trade_ironore = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("ironore"))));
            m_Trade_manganeseore = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("manganeseore"))));
            m_Trade_steelplant = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("steelplant"))));
            m_Trade_cokeplant = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("cokeplant"))));
            m_Trade_refracplant = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("refracplant"))));
        }
        // Closed whether or not a row was read, so the shared helper's database is not left with
        // an open cursor.
        if (cursor != null)
        {
            cursor.close();
        }
    }
    // ВОЗВРАЩАЕМ ПРОИЗВОДСТВО РУДЫ ЗАДЕЙСТВОВАННЫХ УЗЛОВ ЖЕЛЕЗА (универсальный)
    public float getProduction_ironore()
    {
        // СМОТРИМ СКОЛЬКО ПРОИЗВЕДЕНО И СКОЛЬКО ПОТРЕБЛЕНО
        BigDecimal m_Production = m_Proizvedeno_ironore.subtract(m_Potrebleno_ironore);
        // Returns output minus consumption as a float, or 0 when consumption meets or exceeds
        // output. For example, 133 built at level 1 give about 368.6; with a consumption of 370,
        // the result is 0, not a negative figure.
        if(m_Production.compareTo(BigDecimal.ZERO) > 0)
        {
            return m_Production.floatValue();
        }
        else
        {
            return 0;
        }

    }
    // ВОЗВРАЩАЕМ ПРОИЗВОДСТВО МАРГАНЦЕВОЙ РУДЫ ЗАДЕЙСТВОВАННЫХ УЗЛОВ (универсальный)
    public float getProduction_manganeseore()
    {
        // СМОТРИМ СКОЛЬКО ПРОИЗВЕДЕНО И СКОЛЬКО ПОТРЕБЛЕНО
        BigDecimal m_Production = m_Proizvedeno_manganeseore.subtract(m_Potrebleno_manganeseore);
        // Same rule as for ironore: the positive surplus as a float, otherwise 0.
        if(m_Production.compareTo(BigDecimal.ZERO) > 0)
        {
            return m_Production.floatValue();
        }
        else
        {
            return 0;
        }

    }
    // ВОЗВРАЩАЕМ ПРОИЗВОДСТВО СТАЛИ ЗАДЕЙСТВОВАННЫХ УЗЛОВ (универсальный)
    public float getProduction_steelplant()
    {
        // СМОТРИМ СКОЛЬКО ПРОИЗВЕДЕНО И СКОЛЬКО ПОТРЕБЛЕНО
        BigDecimal m_Production = m_Proizvedeno_steelplant.subtract(m_Potrebleno_steelplant);
        // Same rule: with the default 22 plants at level 1, output is 33.88, so any consumption
        // from 33.88 up returns 0.
        if(m_Production.compareTo(BigDecimal.ZERO) > 0)
        {
            return m_Production.floatValue();
        }
        else
        {
            return 0;
        }

    }
    // ВОЗВРАЩАЕМ ПРОИЗВОДСТВО КОКСА ЗАДЕЙСТВОВАННЫХ УЗЛОВ (универсальный)
    public float getProduction_cokeplant()
    {
        // СМОТРИМ СКОЛЬКО ПРОИЗВЕДЕНО И СКОЛЬКО ПОТРЕБЛЕНО
        BigDecimal m_Production = m_Proizvedeno_cokeplant.subtract(m_Potrebleno_cokeplant);
        // Same rule: the default 4 plants give 9.35 at level 1, so a consumption of 9.3 leaves
        // about 0.05.
        if(m_Production.compareTo(BigDecimal.ZERO) > 0)
        {
            return m_Production.floatValue();
        }
        else
        {
            return 0;
        }

    }
    // ВОЗВРАЩАЕМ ПРОИЗВОДСТВО ОГНЕУПОРОВ ЗАДЕЙСТВОВАННЫХ УЗЛОВ (универсальный)
    public float getProduction_refracplant()
    {
        // СМОТРИМ СКОЛЬКО ПРОИЗВЕДЕНО И СКОЛЬКО ПОТРЕБЛЕНО
        BigDecimal m_Production = m_Proizvedeno_refracplant.subtract(m_Potrebleno_refracplant);
        // Same rule: the default 5 plants give 0.5 at level 1, so a consumption of exactly 0.5
        // returns 0.
        if(m_Production.compareTo(BigDecimal.ZERO) > 0)
        {
            return m_Production.floatValue();
        }
        else
        {
            return 0;
        }

    }
    // отображаем статистику производства
    private void GetTextProduction()
    {
        ((TextView)MainLayout.findViewById(R.id.production1)).setText(" +" + "2.77" + " " + m_Context.getResources().getString(R.string.amount4));
        ((TextView)MainLayout.findViewById(R.id.production2)).setText(" +" + "0.25" + " " + m_Context.getResources().getString(R.string.amount4));
        ((TextView)MainLayout.findViewById(R.id.production3)).setText(" +" + "1.54" + " " + m_Context.getResources().getString(R.string.amount4));
        ((TextView)MainLayout.findViewById(R.id.production4)).setText(" +" + "2.338" + " " + m_Context.getResources().getString(R.string.amount4));
        ((TextView)MainLayout.findViewById(R.id.production5)).setText(" +" + "0.1" + " " + m_Context.getResources().getString(R.string.amount4));
    }
    // ПРИВЯЗЫВАЕМ ТЕКСТВЬЮ (одноразовая настройка/ предустановки)
    private void GetTextView()
    {
        // Bound once and reused by every later text update. The layout given to the main
        // constructor must contain all these ids, because findViewById returns null for a missing
        // one and the later setText calls would then fail.
        m_AMOUNT_ironore_TV = (TextView) MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_manganeseore_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_steelplant_TV = (TextView) MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_cokeplant_TV = (TextView) MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_refracplant_TV = (TextView) MainLayout.findViewById(R.id.textView1103);

        m_BULDING_ironore_TV = (TextView) MainLayout.findViewById(R.id.textView92);
        m_BULDING_manganeseore_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_BULDING_steelplant_TV = (TextView) MainLayout.findViewById(R.id.textView98);
        m_BULDING_cokeplant_TV = (TextView) MainLayout.findViewById(R.id.textView1101);
        m_BULDING_refracplant_TV = (TextView) MainLayout.findViewById(R.id.textView1104);

        // Output and consumption views are bound in pairs per kind and filled by
        // SetDataToTextView.
        m_Proizvedeno_TV_ironore = (TextView) MainLayout.findViewById(R.id.textView101);
        m_Potrebleno_TV_ironore = (TextView) MainLayout.findViewById(R.id.textView102);

        m_Proizvedeno_TV_manganeseore = (TextView) MainLayout.findViewById(R.id.textView103);
        m_Potrebleno_TV_manganeseore = (TextView) MainLayout.findViewById(R.id.textView104);

        m_Proizvedeno_TV_steelplant = (TextView) MainLayout.findViewById(R.id.textView105);
        m_Potrebleno_TV_steelplant = (TextView) MainLayout.findViewById(R.id.textView106);

        m_Proizvedeno_TV_cokeplant = (TextView) MainLayout.findViewById(R.id.textView107);
        m_Potrebleno_TV_cokeplant = (TextView) MainLayout.findViewById(R.id.textView108);

        m_Proizvedeno_TV_refracplant = (TextView) MainLayout.findViewById(R.id.textView109);
        m_Potrebleno_TV_refracplant = (TextView) MainLayout.findViewById(R.id.textView110);

        ((TextView)MainLayout.findViewById(R.id.time1)).setText(" " + m_TIME_ironore + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)MainLayout.findViewById(R.id.time2)).setText(" " + m_TIME_manganeseore + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)MainLayout.findViewById(R.id.time3)).setText(" " + m_TIME_steelplant + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)MainLayout.findViewById(R.id.time4)).setText(" " + m_TIME_cokeplant + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)MainLayout.findViewById(R.id.time5)).setText(" " + m_TIME_refracplant + " " + m_Context.getResources().getString(R.string.day1));

        // Groups thousands with no decimals, so 2500000 shows as 2,500,000 with the default
        // locale's separator. The leading minus marks the figure as money to be spent.
        DecimalFormat formatter = new DecimalFormat("#,###");
        ((TextView)MainLayout.findViewById(R.id.cost1)).setText(" -" + formatter.format(m_COST_ironore));
        ((TextView)MainLayout.findViewById(R.id.cost2)).setText(" -" + formatter.format(m_COST_manganeseore));
        ((TextView)MainLayout.findViewById(R.id.cost3)).setText(" -" + formatter.format(m_COST_steelplant));
        ((TextView)MainLayout.findViewById(R.id.cost4)).setText(" -" + formatter.format(m_COST_cokeplant));
        ((TextView)MainLayout.findViewById(R.id.cost5)).setText(" -" + formatter.format(m_COST_refracplant));
    }
    // СЛУШАТЕЛЬ НАЖАТИЙ (одноразовая настройка/ предустановки)
    public void getClickListener()
    {
        // The five listeners are the same apart from the view id and the Click method they call.
        // All of them write the single pressStartTime field.
        MainLayout.findViewById(R.id.ironore).setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                        // Start of the press, read by both the hold check on move and the tap
                        // check on release.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // After more than 800 ms down, every further move event highlights the
                        // button and queues another plant. Holding and moving therefore buys
                        // repeatedly, and each purchase still goes through the money check.
                        if((System.currentTimeMillis() - pressStartTime) > 800)
                        {
                            // цвет
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickironore();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 200 ms counts as a tap and queues one plant. A release
                        // after that adds nothing more, so a press held past 200 ms that sent no
                        // move after 800 ms buys nothing.
                        if((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION)
                        {
                            Clickironore();
                        }
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                    // A cancelled gesture only clears the highlight and buys nothing.
                    case MotionEvent.ACTION_CANCEL:
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                }
                // Returning true consumes every event, including ACTION_DOWN. That is what makes
                // the view go on receiving the move and up events of the same gesture.
                return true;
            }

        });
        // Same press handling as the ironore button, queuing through Clickmanganeseore.
        MainLayout.findViewById(R.id.manganeseore).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if((System.currentTimeMillis() - pressStartTime) > 800)
                        {
                            // цвет
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickmanganeseore();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION)
                        {
                            Clickmanganeseore();
                        }
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                }
                return true;
            }

        });
        // Same press handling, queuing through Clicksteelplant; each held purchase costs
        // 2,500,000, so money runs out fastest here.
        MainLayout.findViewById(R.id.steelplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if((System.currentTimeMillis() - pressStartTime) > 800)
                        {
                            // цвет
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicksteelplant();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION)
                        {
                            Clicksteelplant();
                        }
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                }
                return true;
            }

        });
        // Same press handling, queuing through Clickcokeplant.
        MainLayout.findViewById(R.id.cokeplant).setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if((System.currentTimeMillis() - pressStartTime) > 800)
                        {
                            // цвет
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickcokeplant();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION)
                        {
                            Clickcokeplant();
                        }
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                }
                return true;
            }

        });
        // Same press handling, queuing through Clickrefracplant.
        MainLayout.findViewById(R.id.refracplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if((System.currentTimeMillis() - pressStartTime) > 800)
                        {
                            // цвет
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickrefracplant();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION)
                        {
                            Clickrefracplant();
                        }
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Убираем фильтр с выделения green
                        v.getBackground().clearColorFilter();
                        v.invalidate(); // Вызывает перерисовку
                        break;
                }
                return true;
            }

        });
    }
    /**
     * Shared by all five listeners, so a press on one button overwrites the start time another
     * button recorded.
     */
    private long pressStartTime;
    /**
     * Upper bound in milliseconds for a release to count as a tap. It is well below the 800 ms
     * hold threshold, which leaves a gap where a press does nothing.
     */
    private static final int MAX_CLICK_DURATION = 200;
    // ДОБАВЛЯЕМ УЗЕЛ ПРОИЗВОДСТВА
    private void Clickironore()
    {
        // проверяем хватит ли денег
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_ironore)));
        // A plant is bought only if money stays strictly above zero afterwards. With exactly
        // 700000 left, an ironore plant costing 700000 is refused and the dialog opens instead.
        if(moneyLeft.compareTo(BigDecimal.ZERO) > 0)
        {
            // установка даты постройки
            int m_MONTH = m_Economy.m_MONTH + 1;
            // The start date is set only when no queue is running; adding to a running queue keeps
            // the earlier date until SaveDataToBD restamps it. Month + 1 gives the 1-based month
            // that getAmountDay expects.
            if(m_TIME_BULDING_ironore == 0)
                m_TIME_START_ironore = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            m_BULDING_ironore++;
            // The new plant waits behind those already queued. With one plant at 300 days left, a
            // click makes 2 queued and 1009 days; the first finishes after 301 more
            // UpdateDataBuilding calls, when 709 > 708.
            m_TIME_BULDING_ironore = m_TIME_BULDING_ironore + m_TIME_ironore;
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_ironore_TV.setText(" " + m_BULDING_ironore + " (" + m_TIME_BULDING_ironore + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // уменьшаем деньги
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_ironore)));
        }
        else
        {
            // A new dialog opens only when none is showing, so rapid repeats from a held button do
            // not stack messages.
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    private void Clickmanganeseore()
    {
        // проверяем хватит ли денег
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_manganeseore)));
        // Same money rule as ironore, with a price of 7500: a purchase needs more than 7500 on
        // hand.
        if(moneyLeft.compareTo(BigDecimal.ZERO) > 0)
        {
            // установка даты постройки
            int m_MONTH = m_Economy.m_MONTH + 1;
            // Start date is only set for an empty queue, as for ironore.
            if(m_TIME_BULDING_manganeseore == 0)
                m_TIME_START_manganeseore = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            m_BULDING_manganeseore++;
            // Each plant adds 391 days behind whatever is already queued.
            m_TIME_BULDING_manganeseore = m_TIME_BULDING_manganeseore + m_TIME_manganeseore;
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_manganeseore_TV.setText(" " + m_BULDING_manganeseore + " (" + m_TIME_BULDING_manganeseore + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // уменьшаем деньги
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_manganeseore)));
        }
        else
        {
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    private void Clicksteelplant()
    {
        // проверяем хватит ли денег
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_steelplant)));
        // Same money rule, with a price of 2500000.
        if(moneyLeft.compareTo(BigDecimal.ZERO) > 0)
        {
            // установка даты постройки
            int m_MONTH = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_steelplant == 0)
                m_TIME_START_steelplant = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            m_BULDING_steelplant++;
            // Each plant adds 2534 days behind those already queued.
            m_TIME_BULDING_steelplant = m_TIME_BULDING_steelplant + m_TIME_steelplant;
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_steelplant_TV.setText(" " + m_BULDING_steelplant + " (" + m_TIME_BULDING_steelplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // уменьшаем деньги
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_steelplant)));
        }
        else
        {
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    private void Clickcokeplant()
    {
        // проверяем хватит ли денег
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cokeplant)));
        // Same money rule, with a price of 2100000.
        if(moneyLeft.compareTo(BigDecimal.ZERO) > 0)
        {
            // установка даты постройки
            int m_MONTH = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_cokeplant == 0)
                m_TIME_START_cokeplant = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            m_BULDING_cokeplant++;
            // Each plant adds 2129 days behind those already queued.
            m_TIME_BULDING_cokeplant = m_TIME_BULDING_cokeplant + m_TIME_cokeplant;
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_cokeplant_TV.setText(" " + m_BULDING_cokeplant + " (" + m_TIME_BULDING_cokeplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // уменьшаем деньги
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cokeplant)));
        }
        else
        {
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    private void Clickrefracplant()
    {
        // проверяем хватит ли денег
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_refracplant)));
        // Same money rule, with a price of 800000.
        if(moneyLeft.compareTo(BigDecimal.ZERO) > 0)
        {
            // установка даты постройки
            int m_MONTH = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_refracplant == 0)
                m_TIME_START_refracplant = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            m_BULDING_refracplant++;
            // Each plant adds 810 days behind those already queued.
            m_TIME_BULDING_refracplant = m_TIME_BULDING_refracplant + m_TIME_refracplant;
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_refracplant_TV.setText(" " + m_BULDING_refracplant + " (" + m_TIME_BULDING_refracplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // уменьшаем деньги
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_refracplant)));
        }
        else
        {
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    // ОБНОВЛЯЕМ СТРОЯЩИЕСЯ ДАННЫЕ
    public void UpdateDataBuilding()
    {
        // Does nothing until the main constructor has finished. Each call counts one day off every
        // kind's queue and credits any plants finished by that day.
        if(status)
        {
            // While days remain, one is taken off, and the front plant is finished as soon as the
            // remaining days fall below what the plants behind it still need.
            if(m_TIME_BULDING_ironore > 0)
            {
                m_TIME_BULDING_ironore--;
                // With n queued, the plants behind the front one need (n − 1) × 709 days; fewer
                // remaining means the front one is done. For 2 plants at 1418 days, this first
                // holds at 708 (709 > 708), adding one built plant and leaving one queued. With
                // one queued, the left side is 0, so the last plant is never credited here.
                if(m_BULDING_ironore * m_TIME_ironore - m_TIME_ironore > m_TIME_BULDING_ironore)
                {
                    m_AMOUNT_ironore++;
                    m_BULDING_ironore--;
                    // Each finished plant raises m_Economy.m_PLUSPLUS by its per-plant amount
                    // times the coefficient from m_IdeologyGetData.GetCurrentCoff().
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_ironore * m_IdeologyGetData.GetCurrentCoff());
                }
            }
            else
            {
                // Reached once the count is zero. Plants still queued are credited together and
                // the start date is cleared. The last plant of every queue lands here on the call
                // after its countdown reaches zero. So do plants left queued by getDataFromBD when
                // the days passed exceeded the queue. With nothing queued it adds zero.
                m_AMOUNT_ironore = m_AMOUNT_ironore + m_BULDING_ironore;
                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_ironore * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_ironore);
                m_TIME_START_ironore = "";
                m_BULDING_ironore = 0;
            }
            // Same countdown and crediting as ironore, with 391 days per plant.
            if(m_TIME_BULDING_manganeseore > 0)
            {
                m_TIME_BULDING_manganeseore--;
                if(m_BULDING_manganeseore * m_TIME_manganeseore - m_TIME_manganeseore > m_TIME_BULDING_manganeseore)
                {
                    m_AMOUNT_manganeseore++;
                    m_BULDING_manganeseore--;
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_manganeseore * m_IdeologyGetData.GetCurrentCoff());
                }
            }
            else
            {
                // Credits the remaining queue at once, as in the ironore branch.
                m_AMOUNT_manganeseore = m_AMOUNT_manganeseore + m_BULDING_manganeseore;
                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_manganeseore * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_manganeseore);
                m_TIME_START_manganeseore = "";
                m_BULDING_manganeseore = 0;
            }
            // Same countdown and crediting, with 2534 days per plant.
            if(m_TIME_BULDING_steelplant > 0)
            {
                m_TIME_BULDING_steelplant--;
                if(m_BULDING_steelplant * m_TIME_steelplant - m_TIME_steelplant > m_TIME_BULDING_steelplant)
                {
                    m_AMOUNT_steelplant++;
                    m_BULDING_steelplant--;
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_steelplant * m_IdeologyGetData.GetCurrentCoff());
                }
            }
            else
            {
                m_AMOUNT_steelplant = m_AMOUNT_steelplant + m_BULDING_steelplant;
                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_steelplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_steelplant);
                m_TIME_START_steelplant = "";
                m_BULDING_steelplant = 0;
            }
            // Same countdown and crediting, with 2129 days per plant.
            if(m_TIME_BULDING_cokeplant > 0) {
                m_TIME_BULDING_cokeplant--;
                if(m_BULDING_cokeplant * m_TIME_cokeplant - m_TIME_cokeplant > m_TIME_BULDING_cokeplant)
                {
                    m_AMOUNT_cokeplant++;
                    m_BULDING_cokeplant--;
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_cokeplant * m_IdeologyGetData.GetCurrentCoff());
                }
            }
            else
            {
                m_AMOUNT_cokeplant = m_AMOUNT_cokeplant + m_BULDING_cokeplant;
                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_cokeplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_cokeplant);
                m_TIME_START_cokeplant = "";
                m_BULDING_cokeplant = 0;
            }
            // Same countdown and crediting, with 810 days per plant.
            if(m_TIME_BULDING_refracplant > 0)
            {
                m_TIME_BULDING_refracplant--;
                if(m_BULDING_refracplant * m_TIME_refracplant - m_TIME_refracplant > m_TIME_BULDING_refracplant)
                {
                    m_AMOUNT_refracplant++;
                    m_BULDING_refracplant--;
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_refracplant * m_IdeologyGetData.GetCurrentCoff());
                }
            }
            else
            {
                m_AMOUNT_refracplant = m_AMOUNT_refracplant + m_BULDING_refracplant;
                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_refracplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_refracplant);
                m_TIME_START_refracplant = "";
                m_BULDING_refracplant = 0;
            }
        }
    }
    // ОБНОВЛЯЕМ СТРОЯЩИЕСЯ ТЕКСТВЬЮ
    public void UpdateDataText()
    {
        // Redraws the queue and built counts, then recomputes output and consumption, since built
        // counts and research level may have changed. The trade amounts are not re-read here and
        // stay as loaded in the constructor.
        if(status)
        {
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_ironore_TV.setText(" " + m_BULDING_ironore + " (" + m_TIME_BULDING_ironore + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // ВЫВОД ПОСТРОЕННЫХ
            m_AMOUNT_ironore_TV.setText(" " + m_AMOUNT_ironore);
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_manganeseore_TV.setText(" " + m_BULDING_manganeseore + " (" + m_TIME_BULDING_manganeseore + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // ВЫВОД ПОСТРОЕННЫХ
            m_AMOUNT_manganeseore_TV.setText(" " + m_AMOUNT_manganeseore);
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_steelplant_TV.setText(" " + m_BULDING_steelplant + " (" + m_TIME_BULDING_steelplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // ВЫВОД ПОСТРОЕННЫХ
            m_AMOUNT_steelplant_TV.setText(" " + m_AMOUNT_steelplant);
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_cokeplant_TV.setText(" " + m_BULDING_cokeplant + " (" + m_TIME_BULDING_cokeplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // ВЫВОД ПОСТРОЕННЫХ
            m_AMOUNT_cokeplant_TV.setText(" " + m_AMOUNT_cokeplant);
            // ВЫВОД СТРОЯЩИХСЯ
            m_BULDING_refracplant_TV.setText(" " + m_BULDING_refracplant + " (" + m_TIME_BULDING_refracplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // ВЫВОД ПОСТРОЕННЫХ
            m_AMOUNT_refracplant_TV.setText(" " + m_AMOUNT_refracplant);
            // Research is re-read from the database on every redraw, so a level raised elsewhere
            // shows in output without rebuilding this object. It must come before getData, which
            // reads the multiplier.
            GetScienceResearche();
            getData();
            SetDataToTextView();
        }
    }
    // ПРОВЕРЯЕМ НАУЧНЫЕ ИССЛЕДОВАНИЯ
    private void GetScienceResearche()
    {
        // берем данные из базы науки
        DBHelper helper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the first row of sciencesecond is used. With no row, the multiplier keeps its
        // previous value, which is 1.0 at first.
        Cursor cursor = db.query("sciencesecond", (String[])null, null, null, null, null, null);
        if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
        {
            // The field briefly holds the raw level before the next line turns it into the
            // multiplier. For example, level 3 gives 1 + 3 × 0.2 = 1.6, and Float.toString later
            // hands "1.6" to getData.
            m_LEVEL_ferrousmetallurgy = cursor.getInt(cursor.getColumnIndex("levelferrousmetallurgy"));
            // каждый уровень исследования даёт +20% к производству
            m_LEVEL_ferrousmetallurgy = (float) 1 + (m_LEVEL_ferrousmetallurgy * (float) 0.2);
        }
        if (cursor != null)
        {
            cursor.close();
        }
    }
    // РАССЧИТЫВАЕМ ПРОИЗВОДСТВО и ПОТРЕБЛЕНИЕ
    private void getData()
    {
        // прирост экономики за каждый построенный узел
        m_PLUSPLUS_ironore = 958.9041F;
        // Reassigned on every call. This is what lets the main constructor call getData early just
        // to have these set.
        m_PLUSPLUS_manganeseore = 10.2739725F;
        m_PLUSPLUS_steelplant = 3424.6575F;
        m_PLUSPLUS_cokeplant = 2876.7124F;
        m_PLUSPLUS_refracplant = 1095.8904F;
        // потребление зависит от численности населения
        BigDecimal m_POPULATION;
        // Population comes from the Economy in the main instance and from the Trade otherwise, so
        // one of the two must be non-null.
        if(m_Economy != null)
            m_POPULATION = m_Economy.m_POPULATION;
        else
            m_POPULATION = m_Trade.m_POPULATION;
        ////// ЖЕЛЕЗНАЯ РУДА ///////////
        // Производство
        m_Proizvedeno_ironore = new BigDecimal(String.valueOf(m_AMOUNT_ironore));
        // Output is built count × per-plant rate, then × the research multiplier. For the default
        // 133 at level 1 this is 133 × 2.771413793103448 ≈ 368.598.
        m_Proizvedeno_ironore = m_Proizvedeno_ironore.multiply(new BigDecimal("2.771413793103448"));
        // * уровень исследований
        m_Proizvedeno_ironore = m_Proizvedeno_ironore.multiply(new BigDecimal(Float.toString(m_LEVEL_ferrousmetallurgy)));
        // Потребление
        m_Potrebleno_ironore =  m_POPULATION.multiply(new BigDecimal("370"));
        // divide with mode 4 (half up) keeps the scale of the product, so the quotient has the
        // population's decimals plus the coefficient's, with the rest rounded. A population equal
        // to 196075347 gives exactly 370.
        m_Potrebleno_ironore =  m_Potrebleno_ironore.divide(new BigDecimal("196075347"), 4);
        // +торговля если нету берем то что было
        m_Potrebleno_ironore = m_Potrebleno_ironore.add(m_Trade_ironore);
        ////// МАРГАНЦЕВАЯ РУДА ////////////
        // Производство
        m_Proizvedeno_manganeseore = new BigDecimal(String.valueOf(m_AMOUNT_manganeseore));
        // The default 12 give 12 × 0.2463636363636364 ≈ 2.956 at level 1.
        m_Proizvedeno_manganeseore = m_Proizvedeno_manganeseore.multiply(new BigDecimal("0.2463636363636364"));
        // * уровень исследований
        m_Proizvedeno_manganeseore = m_Proizvedeno_manganeseore.multiply(new BigDecimal(Float.toString(m_LEVEL_ferrousmetallurgy)));
        // Потребление
        m_Potrebleno_manganeseore =  m_POPULATION.multiply(new BigDecimal("3.1"));
        // The coefficient 3.1 has one decimal, so this quotient keeps one more decimal place than
        // the ironore one.
        m_Potrebleno_manganeseore =  m_Potrebleno_manganeseore.divide(new BigDecimal("196075347"), 4);
        // +торговля если нету берем то что было
        m_Potrebleno_manganeseore = m_Potrebleno_manganeseore.add(m_Trade_manganeseore);
        ////// СТАЛЬ ////////////
        // Производство
        m_Proizvedeno_steelplant =  new BigDecimal(String.valueOf(m_AMOUNT_steelplant));
        // The default 22 give 22 × 1.54 = 33.88 at level 1.
        m_Proizvedeno_steelplant =  m_Proizvedeno_steelplant.multiply(new BigDecimal("1.54"));
        // * уровень исследований
        m_Proizvedeno_steelplant = m_Proizvedeno_steelplant.multiply(new BigDecimal(Float.toString(m_LEVEL_ferrousmetallurgy)));
        // Потребление
        m_Potrebleno_steelplant =  m_POPULATION.multiply(new BigDecimal("33.9"));
        // At a population equal to the divisor this gives 33.9, before trade.
        m_Potrebleno_steelplant =  m_Potrebleno_steelplant.divide(new BigDecimal("196075347"), 4);
        // +торговля если нету берем то что было
        m_Potrebleno_steelplant = m_Potrebleno_steelplant.add(m_Trade_steelplant);
        ////// КОКС ////////////
        // Производство
        m_Proizvedeno_cokeplant =  new BigDecimal(String.valueOf(m_AMOUNT_cokeplant));
        // The default 4 give 4 × 2.3375 = 9.35 at level 1.
        m_Proizvedeno_cokeplant =  m_Proizvedeno_cokeplant.multiply(new BigDecimal("2.3375"));
        // * уровень исследований
        m_Proizvedeno_cokeplant = m_Proizvedeno_cokeplant.multiply(new BigDecimal(Float.toString(m_LEVEL_ferrousmetallurgy)));
        // Потребление
        m_Potrebleno_cokeplant =  m_POPULATION.multiply(new BigDecimal("9.3"));
        // At a population equal to the divisor this gives 9.3, before trade.
        m_Potrebleno_cokeplant =  m_Potrebleno_cokeplant.divide(new BigDecimal("196075347"), 4);
        // +торговля если нету берем то что было
        m_Potrebleno_cokeplant = m_Potrebleno_cokeplant.add(m_Trade_cokeplant);
        ////// ОГНЕУПОРЫ ////////////
        // Производство
        m_Proizvedeno_refracplant =  new BigDecimal(String.valueOf(m_AMOUNT_refracplant));
        // The default 5 give 5 × 0.1 = 0.5 at level 1.
        m_Proizvedeno_refracplant =  m_Proizvedeno_refracplant.multiply(new BigDecimal("0.1"));
        // * уровень исследований
        m_Proizvedeno_refracplant = m_Proizvedeno_refracplant.multiply(new BigDecimal(Float.toString(m_LEVEL_ferrousmetallurgy)));
        // Потребление
        m_Potrebleno_refracplant =  m_POPULATION.multiply(new BigDecimal("0.5"));
        // At a population equal to the divisor this gives 0.5. For every kind, default output at
        // level 1 then sits close to consumption: 368.6 against 370, 2.96 against 3.1, 33.88
        // against 33.9, 9.35 against 9.3, and 0.5 against 0.5.
        m_Potrebleno_refracplant =  m_Potrebleno_refracplant.divide(new BigDecimal("196075347"), 4);
        // +торговля если нету берем то что было
        m_Potrebleno_refracplant = m_Potrebleno_refracplant.add(m_Trade_refracplant);
    }
    // ВСТАВЛЯЕМ ПОЛУЧЕННЫЕ ДАННЫЕ В ТЕКСТОВЬЮ
    private void SetDataToTextView()
    {
        // Shows up to two decimals with thousands grouping and no trailing zeros, so 368.598
        // becomes 368.6. The consumption shown already includes the trade amounts added in
        // getData.
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        ////// ЖЕЛЕЗНАЯ РУДА ///////////
        // Производство
        m_Proizvedeno_TV_ironore.setText(m_Context.getResources().getString(R.string.ferrousmetallproduction1) + formatter.format(m_Proizvedeno_ironore) + " " + m_Context.getResources().getString(R.string.amount4));
        // Потребление
        m_Potrebleno_TV_ironore.setText(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_ironore) + " " + m_Context.getResources().getString(R.string.amount4));
        ////// МАРГАНЦЕВАЯ РУДА ////////////
        // Производство
        m_Proizvedeno_TV_manganeseore.setText(m_Context.getResources().getString(R.string.ferrousmetallproduction2) + formatter.format(m_Proizvedeno_manganeseore) + " " + m_Context.getResources().getString(R.string.amount4));
        // Потребление
        m_Potrebleno_TV_manganeseore.setText(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_manganeseore) + " " + m_Context.getResources().getString(R.string.amount4));
        ////// СТАЛЬ ////////////
        // Производство
        m_Proizvedeno_TV_steelplant.setText(m_Context.getResources().getString(R.string.ferrousmetallproduction3) + formatter.format(m_Proizvedeno_steelplant) + " " + m_Context.getResources().getString(R.string.amount4));
        // Потребление
        m_Potrebleno_TV_steelplant.setText(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_steelplant) + " " + m_Context.getResources().getString(R.string.amount4));
        ////// КОКС ////////////
        // Производство
        m_Proizvedeno_TV_cokeplant.setText(m_Context.getResources().getString(R.string.ferrousmetallproduction4) + formatter.format(m_Proizvedeno_cokeplant) + " " + m_Context.getResources().getString(R.string.amount4));
        // Потребление
        m_Potrebleno_TV_cokeplant.setText(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_cokeplant) + " " + m_Context.getResources().getString(R.string.amount4));
        ////// ОГНЕУПОРЫ ////////////
        // Производство
        m_Proizvedeno_TV_refracplant.setText(m_Context.getResources().getString(R.string.ferrousmetallproduction5) + formatter.format(m_Proizvedeno_refracplant) + " " + m_Context.getResources().getString(R.string.amount4));
        // Потребление
        m_Potrebleno_TV_refracplant.setText(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_refracplant) + " " + m_Context.getResources().getString(R.string.amount4));
    }
    // берем данные с бд
    private void getDataFromBD()
    {
        // берем данные из базы
        DBHelper helper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the first row is read; no row means a first launch, which the else branch below
        // handles.
        Cursor cursor = db.query("ferrousmetallurgy", (String[])null, null, null, null, null, null);
        if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
        {
            Log.e(TAG, "CURSOR");
            // Saved counts replace the field defaults; the catch-up below then adjusts them for
            // the days passed.
            m_AMOUNT_ironore = cursor.getInt(cursor.getColumnIndex("amountironore"));
            m_AMOUNT_manganeseore = cursor.getInt(cursor.getColumnIndex("amountmanganeseore"));
            m_AMOUNT_steelplant = cursor.getInt(cursor.getColumnIndex("amountsteelplant"));
            m_AMOUNT_cokeplant = cursor.getInt(cursor.getColumnIndex("amountcokeplant"));
            m_AMOUNT_refracplant = cursor.getInt(cursor.getColumnIndex("amountrefracplant"));

            m_BULDING_ironore = cursor.getInt(cursor.getColumnIndex("buildingironore"));
            m_BULDING_manganeseore = cursor.getInt(cursor.getColumnIndex("buildingmanganeseore"));
            m_BULDING_steelplant = cursor.getInt(cursor.getColumnIndex("buildingsteelplant"));
            m_BULDING_cokeplant = cursor.getInt(cursor.getColumnIndex("buildingcokeplant"));
            m_BULDING_refracplant = cursor.getInt(cursor.getColumnIndex("buildingrefracplant"));
            // время начала постройки
            m_TIME_START_ironore  = cursor.getString(cursor.getColumnIndex("timeironore"));
            m_TIME_START_manganeseore  = cursor.getString(cursor.getColumnIndex("timemanganeseore"));
            m_TIME_START_steelplant  = cursor.getString(cursor.getColumnIndex("timesteelplant"));
            m_TIME_START_cokeplant  = cursor.getString(cursor.getColumnIndex("timecokeplant"));
            m_TIME_START_refracplant  = cursor.getString(cursor.getColumnIndex("timerefracplant"));
            // время постройки
            m_TIME_BULDING_ironore = cursor.getInt(cursor.getColumnIndex("timebuildingironore"));
            m_TIME_BULDING_manganeseore = cursor.getInt(cursor.getColumnIndex("timebuildingmanganeseore"));
            m_TIME_BULDING_steelplant = cursor.getInt(cursor.getColumnIndex("timebuildingsteelplant"));
            m_TIME_BULDING_cokeplant = cursor.getInt(cursor.getColumnIndex("timebuildingcokeplant"));
            m_TIME_BULDING_refracplant = cursor.getInt(cursor.getColumnIndex("timebuildingrefracplant"));
            // ВЫЧИТАЕМ ЧТО БЫЛО ДО ЭТОГО
            if(!m_TIME_START_ironore.equals(""))
            {
                // Remaining days minus days passed. For example, 2 plants saved with 1418 days
                // left and 800 days passed leave 618.
                m_TIME_BULDING_ironore = m_TIME_BULDING_ironore - getAmountDay(m_TIME_START_ironore);
                // If more days passed than the queue needed, the count is clamped to zero and the
                // plants stay in m_BULDING_ironore. In the main instance, UpdateDataBuilding's
                // else branch then credits them all on its first call.
                if(m_TIME_BULDING_ironore < 0)
                {
                    m_TIME_BULDING_ironore = 0;
                }
                else if(m_TIME_BULDING_ironore > 0)
                {
                    // Plants finished during the gap are (queued × 709 − remaining) / 709,
                    // truncated. With 2 queued and 618 left: (1418 − 618) / 709 = 1, leaving 1
                    // queued with 618 days, which the countdown in UpdateDataBuilding then
                    // continues.
                    int m_BUILDED_ironore = (m_BULDING_ironore * m_TIME_ironore - m_TIME_BULDING_ironore) / m_TIME_ironore;
                    m_AMOUNT_ironore = m_AMOUNT_ironore + m_BUILDED_ironore;
                    // The credit is given only with an Economy. In the Trade instance
                    // m_IdeologyGetData is null and the per-plant amounts are still zero, so the
                    // check also keeps those from being used.
                    if(m_BUILDED_ironore > 0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_ironore * m_IdeologyGetData.GetCurrentCoff() * (float)m_BUILDED_ironore);
                    m_BULDING_ironore =  m_BULDING_ironore - m_BUILDED_ironore;
                }
            }
            // Same catch-up as ironore, with 391-day plants.
            if(!m_TIME_START_manganeseore.equals(""))
            {
                m_TIME_BULDING_manganeseore = m_TIME_BULDING_manganeseore - getAmountDay(m_TIME_START_manganeseore);
                if(m_TIME_BULDING_manganeseore < 0)
                {
                    m_TIME_BULDING_manganeseore = 0;
                }
                else if(m_TIME_BULDING_manganeseore > 0)
                {
                    int m_BUILDED_manganeseore = (m_BULDING_manganeseore * m_TIME_manganeseore - m_TIME_BULDING_manganeseore) / m_TIME_manganeseore;
                    m_AMOUNT_manganeseore = m_AMOUNT_manganeseore + m_BUILDED_manganeseore;
                    if(m_BUILDED_manganeseore > 0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_manganeseore * m_IdeologyGetData.GetCurrentCoff() * (float)m_BUILDED_manganeseore);
                    m_BULDING_manganeseore =  m_BULDING_manganeseore - m_BUILDED_manganeseore;

                }
            }
            // Same catch-up as ironore, with 2534-day plants.
            if(!m_TIME_START_steelplant.equals(""))
            {
                m_TIME_BULDING_steelplant = m_TIME_BULDING_steelplant - getAmountDay(m_TIME_START_steelplant);
                if(m_TIME_BULDING_steelplant < 0)
                {
                    m_TIME_BULDING_steelplant = 0;
                }
                else if(m_TIME_BULDING_steelplant > 0)
                {
                    // For example, 3 plants saved at 7602 days with 3000 passed leave 4602, and
                    // (7602 − 4602) / 2534 = 1 built, with 2 still queued.
                    int m_BUILDED_steelplant = (m_BULDING_steelplant * m_TIME_steelplant - m_TIME_BULDING_steelplant) / m_TIME_steelplant;
                    m_AMOUNT_steelplant = m_AMOUNT_steelplant + m_BUILDED_steelplant;
                    if(m_BUILDED_steelplant > 0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_steelplant * m_IdeologyGetData.GetCurrentCoff() * (float)m_BUILDED_steelplant);
                    m_BULDING_steelplant =  m_BULDING_steelplant - m_BUILDED_steelplant;
                }
            }
            // Same catch-up as ironore, with 2129-day plants.
            if(!m_TIME_START_cokeplant.equals(""))
            {
                m_TIME_BULDING_cokeplant = m_TIME_BULDING_cokeplant - getAmountDay(m_TIME_START_cokeplant);
                if(m_TIME_BULDING_cokeplant < 0)
                {
                    m_TIME_BULDING_cokeplant = 0;
                }
                else if(m_TIME_BULDING_cokeplant > 0)
                {
                    int m_BUILDED_cokeplant = (m_BULDING_cokeplant * m_TIME_cokeplant - m_TIME_BULDING_cokeplant) / m_TIME_cokeplant;
                    m_AMOUNT_cokeplant = m_AMOUNT_cokeplant + m_BUILDED_cokeplant;
                    if(m_BUILDED_cokeplant > 0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_cokeplant * m_IdeologyGetData.GetCurrentCoff() * (float)m_BUILDED_cokeplant);
                    m_BULDING_cokeplant =  m_BULDING_cokeplant - m_BUILDED_cokeplant;
                }
            }
            // Same catch-up as ironore, with 810-day plants.
            if(!m_TIME_START_refracplant.equals(""))
            {
                m_TIME_BULDING_refracplant = m_TIME_BULDING_refracplant - getAmountDay(m_TIME_START_refracplant);
                if(m_TIME_BULDING_refracplant < 0)
                {
                    m_TIME_BULDING_refracplant = 0;
                }
                else if(m_TIME_BULDING_refracplant > 0)
                {
                    int m_BUILDED_refracplant = (m_BULDING_refracplant * m_TIME_refracplant - m_TIME_BULDING_refracplant) / m_TIME_refracplant;
                    m_AMOUNT_refracplant = m_AMOUNT_refracplant + m_BUILDED_refracplant;
                    if(m_BUILDED_refracplant > 0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (m_PLUSPLUS_refracplant * m_IdeologyGetData.GetCurrentCoff() * (float)m_BUILDED_refracplant);
                    m_BULDING_refracplant =  m_BULDING_refracplant - m_BUILDED_refracplant;
                }
            }
        }
        else
        {
            // No saved row: the defaults (133, 12, 22, 4 and 5 built, nothing queued) are written
            // as the first row. With every queue at zero, the start dates stay empty.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        if (cursor != null)
            cursor.close();
    }
    // сохраняем данные в бд
    public void SaveDataToBD()
    {
        // установка начальных дат постройки
        int m_MONTH;
        // Today's date comes from the Economy, or from the Trade when there is none. Month + 1
        // gives the same 1-based month the Click methods store.
        if(m_Economy != null)
            m_MONTH = m_Economy.m_MONTH + 1;
        else
            m_MONTH = m_Trade.m_MONTH + 1;
        int m_DAY;
        int m_YEAR;
        if(m_Economy != null)
        {
            m_DAY = m_Economy.m_DAY;
            m_YEAR = m_Economy.m_YEAR;
        }
        else
        {
            m_DAY = m_Trade.m_DAY;
            m_YEAR = m_Trade.m_YEAR;
        }
        // Every running queue is restamped with today's date, because its remaining days are also
        // saved as of today. The next load then subtracts only the days since this save. Without
        // the restamp, the days before the save would be subtracted a second time. Queues at zero
        // keep whatever string they had.
        if(m_TIME_BULDING_ironore != 0)
            m_TIME_START_ironore = m_DAY + "." + m_MONTH + "." + m_YEAR;
        if(m_TIME_BULDING_manganeseore != 0)
            m_TIME_START_manganeseore = m_DAY + "." + m_MONTH + "." + m_YEAR;
        if(m_TIME_BULDING_steelplant != 0)
            m_TIME_START_steelplant = m_DAY + "." + m_MONTH + "." + m_YEAR;
        if(m_TIME_BULDING_cokeplant != 0)
            m_TIME_START_cokeplant = m_DAY + "." + m_MONTH + "." + m_YEAR;
        if(m_TIME_BULDING_refracplant != 0)
            m_TIME_START_refracplant = m_DAY + "." + m_MONTH + "." + m_YEAR;
        DBHelper helper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The row is written in a transaction that commits only if setTransactionSuccessful is
        // reached. An exception while building or writing the values leaves the table as it was.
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
            // время с числа начала постройки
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
            // The first save inserts the row; every later save updates only the row whose id is 1.
            if(m_FirstLaunch)
            {
                db.insert("ferrousmetallurgy", null, values);
                m_FirstLaunch = false;
            }
            else
                db.update("ferrousmetallurgy", values, "id = " + 1, null);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }
    // приготовляем кол-во во сколько построится
    private int getAmountDay(String _date)
    {
        // Splits day.month.year on dots. A string that does not yield exactly three parts gives 0
        // days.
        String[] parts = _date.split("\\.");
        int m_Nach = 0;
        if(parts.length == 3)
        {
            int m_Day = Integer.parseInt(parts[0]);
            int m_Month = Integer.parseInt(parts[1]);
            int m_Year = Integer.parseInt(parts[2]);
            if(m_Economy != null)
            {
                int m_MONTH = m_Economy.m_MONTH + 1;
                int M_DAY = m_Economy.m_DAY;
                int M_YEAR = m_Economy.m_YEAR;
                // Counts 365-day years and 30-day months, so the result is an estimate of days,
                // not an exact calendar count. From 15.3.2020 to day 20 of month 5 in 2020 it
                // gives 0 × 365 + 2 × 30 + 5 = 65.
                m_Nach = (M_YEAR - m_Year) * 365 + (m_MONTH - m_Month) * 30 + (M_DAY - m_Day);
            }
            else
            {
                // Same formula, with today's date taken from the Trade.
                int m_MONTH = m_Trade.m_MONTH + 1;
                int M_DAY = m_Trade.m_DAY;
                int M_YEAR = m_Trade.m_YEAR;
                m_Nach = (M_YEAR - m_Year) * 365 + (m_MONTH - m_Month) * 30 + (M_DAY - m_Day);
            }
        }
        return m_Nach;
    }

}
