/*
 * Simulates a military-goods sector with ten product lines, from cars to aviation. Each line has a
 * queue of plants under construction, a count of finished plants, and derived daily production and
 * consumption figures. The constructor that takes a layout and an Economy drives the interactive
 * screen: touch listeners queue plants and charge money, UpdateDataBuilding advances every queue
 * by one day per call, and UpdateDataText redraws. The constructor that takes a Trade loads the
 * same persisted state without views, so other code can read the getProduction_ methods. State
 * moves from the militaryindustry table through getDataFromBD, then getData, and SaveDataToBD
 * writes it back with the current date as the new start.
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
 * One instance owns the whole state of all ten lines, and the instance fields are not static. Two
 * instances built by the two constructors therefore hold separate copies that only meet through
 * the database rows they read and write.
 */
public class MilitaryIndustry {
    /**
     * Tag passed to every Log.e call in this class, including the cursor trace in getDataFromBD
     * and the coefficient trace after each queued plant.
     */
    private String            TAG                           = "MilitaryIndustry";
    /**
     * Used for string resources, dialogs and DBHelper.getInstance. In the Trade-mode constructor
     * it is only needed for the database.
     */
    private Context m_Context;
    /**
     * Shared game state, used for money deducted by clicks, the date used for start strings and
     * day counts, population for consumption, and the m_PLUSPLUS accumulator credited when plants
     * finish. It is null in Trade mode, where m_Trade supplies date and population.
     */
    private Economy           m_Economy;
    /**
     * Set only by the Trade-mode constructor. It stays null in UI mode, so every branch that reads
     * it first checks whether m_Economy is null.
     */
    private Trade             m_Trade;
    /**
     * Supplies GetCurrentCoff, the factor applied to growth credited for finished plants. Only the
     * UI constructor creates it, so getDataFromBD guards its calls behind m_Economy != null.
     */
    private IdeologyGetData   m_IdeologyGetData;
    /**
     * Root view searched by findViewById for every TextView and button. It is null in Trade mode,
     * so view-touching methods run only from the UI constructor or behind the status flag.
     */
    private RelativeLayout    MainLayout;
    /**
     * Days needed to build one plant of a line. Queued plants of a line are built one after
     * another, so a queue of n plants needs n times this value, e.g. two car plants need 2 × 1041
     * = 2082 days.
     */
    private final int         m_TIME_car                    = 1041;
    private final int         m_TIME_pistols                = 321;
    private final int         m_TIME_automata               = 624;
    private final int         m_TIME_pzrk                   = 820;
    private final int         m_TIME_ptur                   = 735;
    /**
     * Finished plants per line. These initial values are what SaveDataToBD inserts on first
     * launch; otherwise getDataFromBD overwrites them from the table.
     */
    private int               m_AMOUNT_car                  = 865;
    private int               m_AMOUNT_pistols              = 31;
    private int               m_AMOUNT_automata             = 433;
    private int               m_AMOUNT_pzrk                 = 0;
    private int               m_AMOUNT_ptur                 = 0;
    /**
     * Plants queued but not finished. Clicks raise this count, while UpdateDataBuilding and
     * getDataFromBD move finished ones into the matching m_AMOUNT_ field.
     */
    private int               m_BULDING_car                 = 0;
    private int               m_BULDING_pistols             = 0;
    private int               m_BULDING_automata            = 0;
    private int               m_BULDING_pzrk                = 0;
    private int               m_BULDING_ptur                = 0;
    /**
     * Days left for the whole queue of a line. Because it equals count × build time minus elapsed
     * days, the number already finished can be recovered as (count × time − remaining) / time.
     */
    private int               m_TIME_BULDING_car            = 0;
    private int               m_TIME_BULDING_pistols        = 0;
    private int               m_TIME_BULDING_automata       = 0;
    private int               m_TIME_BULDING_pzrk           = 0;
    private int               m_TIME_BULDING_ptur           = 0;
    /**
     * Start date of a line's queue as "day.month.year", with the month stored plus one. An empty
     * string means no queue. SaveDataToBD resets it to the save date, so after a reload only days
     * since the save are subtracted.
     */
    private String            m_TIME_START_car              = "";
    private String            m_TIME_START_pistols          = "";
    private String            m_TIME_START_automata         = "";
    private String            m_TIME_START_pzrk             = "";
    private String            m_TIME_START_ptur             = "";
    /**
     * The heavy lines (armoured vehicles through aviation) repeat the same five-field pattern as
     * the light lines above, with their own build times and defaults.
     */
    private final int         m_TIME_armvehicles            = 911;
    private final int         m_TIME_armored                = 1355;
    private final int         m_TIME_tank                   = 2111;
    private final int         m_TIME_fighters               = 3650;
    private final int         m_TIME_avia                   = 1624;
    private int               m_AMOUNT_armvehicles          = 10;
    private int               m_AMOUNT_armored              = 100;
    private int               m_AMOUNT_tank                 = 1;
    private int               m_AMOUNT_fighters             = 0;
    private int               m_AMOUNT_avia                 = 5;
    private int               m_BULDING_armvehicles         = 0;
    private int               m_BULDING_armored             = 0;
    private int               m_BULDING_tank                = 0;
    private int               m_BULDING_fighters            = 0;
    private int               m_BULDING_avia                = 0;
    private int               m_TIME_BULDING_armvehicles    = 0;
    private int               m_TIME_BULDING_armored        = 0;
    private int               m_TIME_BULDING_tank           = 0;
    private int               m_TIME_BULDING_fighters       = 0;
    private int               m_TIME_BULDING_avia           = 0;
    private String            m_TIME_START_armvehicles      = "";
    private String            m_TIME_START_armored          = "";
    private String            m_TIME_START_tank             = "";
    private String            m_TIME_START_fighters         = "";
    private String            m_TIME_START_avia             = "";
    /**
     * Becomes true only as the last step of the UI constructor. UpdateDataBuilding and
     * UpdateDataText do nothing while it is false, which keeps them from touching null views and a
     * null m_Economy in Trade mode.
     */
    private boolean           status                        = false;
    /**
     * Set by getDataFromBD when the table has no rows, so that the next SaveDataToBD inserts a row
     * instead of updating one. It is cleared right after the insert.
     */
    private boolean           m_FirstLaunch                 = false;
    /**
     * Extra per-line demand read from the economicpotrebleniye table by getTrade and added to
     * consumption in getData. The values stay zero when that table is empty.
     */
    private BigDecimal        m_Trade_car                   = new BigDecimal("0");
    private BigDecimal        m_Trade_pistols               = new BigDecimal("0");
    private BigDecimal        m_Trade_automata              = new BigDecimal("0");
    private BigDecimal        m_Trade_pzrk                  = new BigDecimal("0");
    private BigDecimal        m_Trade_ptur                  = new BigDecimal("0");
    private BigDecimal        m_Trade_armvehicles           = new BigDecimal("0");
    private BigDecimal        m_Trade_armored               = new BigDecimal("0");
    private BigDecimal        m_Trade_tank                  = new BigDecimal("0");
    private BigDecimal        m_Trade_fighters              = new BigDecimal("0");
    private BigDecimal        m_Trade_avia                  = new BigDecimal("0");
    /**
     * Last "money ran out" dialog. It is kept so that a held button, which calls the click method
     * on every move event, does not stack a new dialog while one is still showing.
     */
    private AlertDialog       myAlertDialog                 = null;
    /**
     * Time of the last ACTION_DOWN on any of the ten buttons. All listeners share this single
     * field, so only the most recent press is measured.
     */
    private long              pressStartTime;
    /**
     * A press released sooner than this many milliseconds counts as one tap. Holds longer than 800
     * ms repeat instead, and anything in between queues nothing.
     */
    private static final int  MAX_CLICK_DURATION            = 200;
    //данные о стоимости производства дл€ расчета прозвоства на единицу и услуг накруткой
    public static final int   m_COST_car                    = 57000;
    /**
     * Each m_COST_ value is the price deducted from m_Economy.m_MONEY when one plant is queued.
     * GetTextView shows it with a minus sign, e.g. the car price 57000 appears as " -57,000" under
     * a locale that uses commas for grouping.
     */
    public static final int   m_COST_pistols                = 180;
    public static final int   m_COST_automata               = 540;
    public static final int   m_COST_pzrk                   = 3600;
    public static final int   m_COST_ptur                   = 900;
    public static final int   m_COST_armvehicles            = 22100;
    public static final int   m_COST_armored                = 90000;
    public static final int   m_COST_tank                   = 900000;
    public static final int   m_COST_fighters               = 7200000;
    public static final int   m_COST_avia                   = 200000;
    public  final int         m_COST_ONE_car                = 50;
    public  final int         m_COST_ONE_pistols            = 1;
    public  final int         m_COST_ONE_automata           = 1;
    public  final int         m_COST_ONE_pzrk               = 180;
    public  final int         m_COST_ONE_ptur               = 15;
    public  final int         m_COST_ONE_armvehicles        = 553;
    public  final int         m_COST_ONE_armored            = 3000;
    public  final int         m_COST_ONE_tank               = 12200;
    public  final int         m_COST_ONE_fighters           = 300000;
    public  final int         m_COST_ONE_avia               = 50000;
    //производство автомобилей
    private float             m_PLUSPLUS_car;
    /**
     * Daily produced and consumed amounts for a line, filled by getData and formatted by
     * SetDataToTextView. The float just above is the growth credited to m_Economy.m_PLUSPLUS per
     * finished plant, multiplied by the ideology coefficient.
     */
    private BigDecimal        m_Proizvedeno_car;
    private BigDecimal        m_Potrebleno_car;
    private TextView          m_AMOUNT_car_TV;
    private TextView          m_BULDING_car_TV;
    private TextView          m_Proizvedeno_car_TV;
    private TextView          m_Potrebleno_car_TV;
    //производство пистолетов
    private float             m_PLUSPLUS_pistols;
    /**
     * Pistol figures: getData sets the growth credit to 0 for this line, so finished pistol plants
     * add nothing to m_PLUSPLUS.
     */
    private BigDecimal        m_Proizvedeno_pistols;
    private BigDecimal        m_Potrebleno_pistols;
    private TextView          m_AMOUNT_pistols_TV;
    private TextView          m_BULDING_pistols_TV;
    private TextView          m_Proizvedeno_pistols_TV;
    private TextView          m_Potrebleno_pistols_TV;
    //производство автоматов
    private float             m_PLUSPLUS_automata;
    /**
     * Automata figures. As with pistols, getData sets the growth credit for this line to 0.
     */
    private BigDecimal        m_Proizvedeno_automata;
    private BigDecimal        m_Potrebleno_automata;
    private TextView          m_AMOUNT_automata_TV;
    private TextView          m_BULDING_automata_TV;
    private TextView          m_Proizvedeno_automata_TV;
    private TextView          m_Potrebleno_automata_TV;
    //производство ѕ«–
    private float             m_PLUSPLUS_pzrk;
    /**
     * Figures for the pzrk line. Its default plant count is 0, so production stays 0 until plants
     * are built.
     */
    private BigDecimal        m_Proizvedeno_pzrk;
    private BigDecimal        m_Potrebleno_pzrk;
    private TextView          m_AMOUNT_pzrk_TV;
    private TextView          m_BULDING_pzrk_TV;
    private TextView          m_Proizvedeno_pzrk_TV;
    private TextView          m_Potrebleno_pzrk_TV;
    //производство пт”–
    private float             m_PLUSPLUS_ptur;
    private BigDecimal        m_Proizvedeno_ptur;
    private BigDecimal        m_Potrebleno_ptur;
    private TextView          m_AMOUNT_ptur_TV;
    private TextView          m_BULDING_ptur_TV;
    private TextView          m_Proizvedeno_ptur_TV;
    private TextView          m_Potrebleno_ptur_TV;
    //производство Ѕ“–
    private float             m_PLUSPLUS_armvehicles;
    private BigDecimal        m_Proizvedeno_armvehicles;
    private BigDecimal        m_Potrebleno_armvehicles;
    private TextView          m_AMOUNT_armvehicles_TV;
    private TextView          m_BULDING_armvehicles_TV;
    private TextView          m_Proizvedeno_armvehicles_TV;
    private TextView          m_Potrebleno_armvehicles_TV;
    //производство броневиков
    private float             m_PLUSPLUS_armored;
    private BigDecimal        m_Proizvedeno_armored;
    private BigDecimal        m_Potrebleno_armored;
    private TextView          m_AMOUNT_armored_TV;
    private TextView          m_BULDING_armored_TV;
    private TextView          m_Proizvedeno_armored_TV;
    private TextView          m_Potrebleno_armored_TV;
    //производство танков
    private float             m_PLUSPLUS_tank;
    private BigDecimal        m_Proizvedeno_tank;
    private BigDecimal        m_Potrebleno_tank;
    private TextView          m_AMOUNT_tank_TV;
    private TextView          m_BULDING_tank_TV;
    private TextView          m_Proizvedeno_tank_TV;
    private TextView          m_Potrebleno_tank_TV;
    //производство истребителей
    private float             m_PLUSPLUS_fighters;
    private BigDecimal        m_Proizvedeno_fighters;
    private BigDecimal        m_Potrebleno_fighters;
    private TextView          m_AMOUNT_fighters_TV;
    private TextView          m_BULDING_fighters_TV;
    private TextView          m_Proizvedeno_fighters_TV;
    private TextView          m_Potrebleno_fighters_TV;
    //производство авиации
    private float             m_PLUSPLUS_avia;
    /**
     * Aviation figures, with the smallest per-plant output rate (0.002) of the ten lines.
     */
    private BigDecimal        m_Proizvedeno_avia;
    private BigDecimal        m_Potrebleno_avia;
    private TextView          m_AMOUNT_avia_TV;
    private TextView          m_BULDING_avia_TV;
    private TextView          m_Proizvedeno_avia_TV;
    private TextView          m_Potrebleno_avia_TV;
    //множитель производства по уровню исследования военной промышленности
    private float             m_LEVEL_militaryindustry = 1;
    //конструктор
    public MilitaryIndustry(Context myContext, RelativeLayout layout, Economy economy) {
        // UI constructor. Listeners and views are bound first because GetTextView,
        // SetDataToTextView and GetTextProduction write into the views found through MainLayout.
        m_Context = myContext;
        MainLayout = layout;
        m_Economy = economy;
        m_IdeologyGetData = new IdeologyGetData(m_Context);
        // Registers ten touch listeners. They call the Click methods, which need m_Economy,
        // already assigned above, and the bound TextViews from GetTextView; touches can only
        // arrive after construction returns.
        getClickListener();
        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        // Reads saved counts, queues and start dates, or inserts the default row on an empty
        // table. It may credit m_Economy.m_PLUSPLUS for plants that finished while the app was
        // closed.
        getDataFromBD();
        // Trade demand must be loaded before the second getData, because getData adds it to every
        // consumption figure.
        getTrade();
        // Research level must be loaded before the second getData, because getData multiplies
        // every production figure by it.
        GetScienceResearche();
        // Second pass recomputes production and consumption with the counts, trade demand and
        // research level just loaded. The first pass only mattered for the growth credits.
        getData();
        SetDataToTextView();
        GetTextProduction();
        // From here on, UpdateDataBuilding and UpdateDataText are allowed to run.
        status = true;
    }

    /**
     * Headless constructor for reading production figures. m_Economy, MainLayout and
     * m_IdeologyGetData stay null, and status stays false. getDataFromBD runs before any getData,
     * which is fine here because growth credits are skipped when m_Economy is null.
     */
    public MilitaryIndustry(Context myContext, Trade trade) {
        m_Context = myContext;
        m_Trade = trade;
        getDataFromBD();
        getTrade();
        GetScienceResearche();
        getData();
    }

    /**
     * Loads per-line trade demand from the first row of economicpotrebleniye. If the table is
     * empty, the m_Trade_ fields keep their previous values, which are zero on a fresh instance.
     */
    private void getTrade() {
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        Cursor cursor = db.query("economicpotrebleniye", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Converting through String.valueOf keeps the float's short decimal form. For
                // example, 0.1f becomes BigDecimal 0.1 instead of the long binary expansion the
                // BigDecimal(double) constructor would give.
                m_Trade_car = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("car"))));
                m_Trade_pistols = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("pistols"))));
                m_Trade_automata = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("automata"))));
                m_Trade_pzrk = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("pzrk"))));
                m_Trade_ptur = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("ptur"))));
                m_Trade_armvehicles = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("armvehicles"))));
                m_Trade_armored = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("armored"))));
                m_Trade_tank = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("tank"))));
                m_Trade_fighters = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("fighters"))));
                m_Trade_avia = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("avia"))));
            }
        }
        // The cursor is closed whether or not a row was found. The database handle itself is left
        // open, as DBHelper returns a shared instance.
        if (cursor != null) cursor.close();
    }

    /**
     * Returns the daily surplus of produced over consumed cars, clipped at zero. With the default
     * 865 plants, level 1 and zero trade, production is 865 × 0.5667 ≈ 490.17. Against 490
     * consumed at a population of 196075347, that gives about 0.17.
     */
    public float getProduction_car() {
        // Relies on getData having filled both fields. Both constructors call getData before
        // returning, so the fields are non-null after construction.
        BigDecimal production = m_Proizvedeno_car.subtract(m_Potrebleno_car);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Pistol surplus, clipped at zero. With the defaults (31 plants × 0.2 = 6.2 produced, 6.2
     * consumed at population 196075347, no trade) the difference is exactly 0, so 0f is returned.
     */
    public float getProduction_pistols() {
        BigDecimal production = m_Proizvedeno_pistols.subtract(m_Potrebleno_pistols);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Automata surplus. With the defaults, 433 × 0.3 = 129.9 produced against 130 consumed gives
     * −0.1, which the clip turns into 0f.
     */
    public float getProduction_automata() {
        BigDecimal production = m_Proizvedeno_automata.subtract(m_Potrebleno_automata);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Pzrk surplus. The default count of 0 plants gives zero production, so any positive
     * consumption yields 0f until plants are built.
     */
    public float getProduction_pzrk() {
        BigDecimal production = m_Proizvedeno_pzrk.subtract(m_Potrebleno_pzrk);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Ptur surplus, produced as count × 0.03 × level, minus population × 2 / 196075347 plus trade
     * demand, with negative results reported as 0f.
     */
    public float getProduction_ptur() {
        BigDecimal production = m_Proizvedeno_ptur.subtract(m_Potrebleno_ptur);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Armoured-vehicle surplus. The defaults give 10 × 0.02 = 0.2 produced against 0.2 consumed at
     * population 196075347, so the result is 0f.
     */
    public float getProduction_armvehicles() {
        BigDecimal production = m_Proizvedeno_armvehicles.subtract(m_Potrebleno_armvehicles);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Armoured surplus. The defaults give 100 × 0.01 = 1 produced against 1 consumed at population
     * 196075347, so the result is 0f.
     */
    public float getProduction_armored() {
        BigDecimal production = m_Proizvedeno_armored.subtract(m_Potrebleno_armored);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Tank surplus. The defaults give 1 × 0.04 = 0.04 produced against 0.05 consumed at population
     * 196075347; the negative difference becomes 0f.
     */
    public float getProduction_tank() {
        BigDecimal production = m_Proizvedeno_tank.subtract(m_Potrebleno_tank);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Fighter surplus. The default count of 0 plants gives zero production until plants are built.
     */
    public float getProduction_fighters() {
        BigDecimal production = m_Proizvedeno_fighters.subtract(m_Potrebleno_fighters);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Aviation surplus. The defaults give 5 × 0.002 = 0.01 produced against 0.01 consumed at
     * population 196075347, so the result is 0f.
     */
    public float getProduction_avia() {
        // floatValue can lose digits on very large or very precise values. Callers receive an
        // approximation of the BigDecimal difference.
        BigDecimal production = m_Proizvedeno_avia.subtract(m_Potrebleno_avia);
        if(production.compareTo(BigDecimal.ZERO) > 0) {
            return production.floatValue();
        } else {
            return 0f;
        }
    }

    /**
     * Writes fixed per-plant daily rates next to each line. These strings mirror the multipliers
     * in getData (0.567 rounded to 0.57, then 0.2, 0.3, 0.01 and so on) but leave out the research
     * multiplier. Changing a rate in getData means changing the matching string here too.
     */
    private void GetTextProduction() {
        TextView temp1 = (TextView) MainLayout.findViewById(R.id.production1);
        temp1.setText(" +0.57 "+m_Context.getResources().getString(R.string.amount3));
        TextView temp2 = (TextView) MainLayout.findViewById(R.id.production2);
        temp2.setText(" +0.2 "+m_Context.getResources().getString(R.string.amount3));
        TextView temp3 = (TextView) MainLayout.findViewById(R.id.production3);
        temp3.setText(" +0.3 "+m_Context.getResources().getString(R.string.amount3));
        TextView temp4 = (TextView) MainLayout.findViewById(R.id.production4);
        temp4.setText(" +0.01 "+m_Context.getResources().getString(R.string.amount3));
        TextView temp5 = (TextView) MainLayout.findViewById(R.id.production5);
        temp5.setText(" +0.03 "+m_Context.getResources().getString(R.string.amount3));
        TextView temp6 = (TextView) MainLayout.findViewById(R.id.production6);
        temp6.setText(" +0.02 "+m_Context.getResources().getString(R.string.amount3));
        TextView temp7 = (TextView) MainLayout.findViewById(R.id.production7);
        temp7.setText(" +0.01 "+m_Context.getResources().getString(R.string.amount3));
        TextView temp8 = (TextView) MainLayout.findViewById(R.id.production8);
        temp8.setText(" +0.04 "+m_Context.getResources().getString(R.string.amount3));
        TextView temp9 = (TextView) MainLayout.findViewById(R.id.production9);
        temp9.setText(" +0.012 "+m_Context.getResources().getString(R.string.amount3));
        TextView temp10 = (TextView) MainLayout.findViewById(R.id.production10);
        temp10.setText(" +0.002 "+m_Context.getResources().getString(R.string.amount3));
    }

    /**
     * Binds the display views and fills in the fixed build times and costs.
     */
    private void GetTextView() {
        m_AMOUNT_car_TV = (TextView) MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_pistols_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_automata_TV = (TextView) MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_pzrk_TV = (TextView) MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_ptur_TV = (TextView) MainLayout.findViewById(R.id.textView1103);
        m_BULDING_car_TV = (TextView) MainLayout.findViewById(R.id.textView92);
        m_BULDING_pistols_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_BULDING_automata_TV = (TextView) MainLayout.findViewById(R.id.textView98);
        m_BULDING_pzrk_TV = (TextView) MainLayout.findViewById(R.id.textView1101);
        m_BULDING_ptur_TV = (TextView) MainLayout.findViewById(R.id.textView1104);
        m_AMOUNT_armvehicles_TV = (TextView) MainLayout.findViewById(R.id.textView1106);
        m_AMOUNT_armored_TV = (TextView) MainLayout.findViewById(R.id.textView1109);
        m_AMOUNT_tank_TV = (TextView) MainLayout.findViewById(R.id.textView1112);
        m_AMOUNT_fighters_TV = (TextView) MainLayout.findViewById(R.id.textView1115);
        m_AMOUNT_avia_TV = (TextView) MainLayout.findViewById(R.id.textView1118);
        m_BULDING_armvehicles_TV = (TextView) MainLayout.findViewById(R.id.textView1107);
        m_BULDING_armored_TV = (TextView) MainLayout.findViewById(R.id.textView1110);
        m_BULDING_tank_TV = (TextView) MainLayout.findViewById(R.id.textView1113);
        m_BULDING_fighters_TV = (TextView) MainLayout.findViewById(R.id.textView1116);
        m_BULDING_avia_TV = (TextView) MainLayout.findViewById(R.id.textView1119);
        m_Proizvedeno_car_TV = (TextView) MainLayout.findViewById(R.id.textView101);
        m_Potrebleno_car_TV = (TextView) MainLayout.findViewById(R.id.textView102);
        m_Proizvedeno_pistols_TV = (TextView) MainLayout.findViewById(R.id.textView103);
        m_Potrebleno_pistols_TV = (TextView) MainLayout.findViewById(R.id.textView104);
        m_Proizvedeno_automata_TV = (TextView) MainLayout.findViewById(R.id.textView105);
        m_Potrebleno_automata_TV = (TextView) MainLayout.findViewById(R.id.textView106);
        m_Proizvedeno_pzrk_TV = (TextView) MainLayout.findViewById(R.id.textView107);
        m_Potrebleno_pzrk_TV = (TextView) MainLayout.findViewById(R.id.textView108);
        m_Proizvedeno_ptur_TV = (TextView) MainLayout.findViewById(R.id.textView109);
        m_Potrebleno_ptur_TV = (TextView) MainLayout.findViewById(R.id.textView110);
        m_Proizvedeno_armvehicles_TV = (TextView) MainLayout.findViewById(R.id.textView111);
        m_Potrebleno_armvehicles_TV = (TextView) MainLayout.findViewById(R.id.textView112);
        m_Proizvedeno_armored_TV = (TextView) MainLayout.findViewById(R.id.textView113);
        m_Potrebleno_armored_TV = (TextView) MainLayout.findViewById(R.id.textView114);
        m_Proizvedeno_tank_TV = (TextView) MainLayout.findViewById(R.id.textView115);
        m_Potrebleno_tank_TV = (TextView) MainLayout.findViewById(R.id.textView116);
        m_Proizvedeno_fighters_TV = (TextView) MainLayout.findViewById(R.id.textView117);
        m_Potrebleno_fighters_TV = (TextView) MainLayout.findViewById(R.id.textView118);
        m_Proizvedeno_avia_TV = (TextView) MainLayout.findViewById(R.id.textView119);
        m_Potrebleno_avia_TV = (TextView) MainLayout.findViewById(R.id.textView120);
        // Each build-time label shows the constant number of days for one plant. It does not
        // change with queue length, unlike the m_BULDING_ labels.
        TextView time1 = (TextView) MainLayout.findViewById(R.id.time1);
        time1.setText(" "+m_TIME_car+" "+m_Context.getResources().getString(R.string.day1));
        TextView time2 = (TextView) MainLayout.findViewById(R.id.time2);
        time2.setText(" "+m_TIME_pistols+" "+m_Context.getResources().getString(R.string.day1));
        TextView time3 = (TextView) MainLayout.findViewById(R.id.time3);
        time3.setText(" "+m_TIME_automata+" "+m_Context.getResources().getString(R.string.day1));
        TextView time4 = (TextView) MainLayout.findViewById(R.id.time4);
        time4.setText(" "+m_TIME_pzrk+" "+m_Context.getResources().getString(R.string.day1));
        TextView time5 = (TextView) MainLayout.findViewById(R.id.time5);
        time5.setText(" "+m_TIME_ptur+" "+m_Context.getResources().getString(R.string.day1));
        TextView time6 = (TextView) MainLayout.findViewById(R.id.time6);
        time6.setText(" "+m_TIME_armvehicles+" "+m_Context.getResources().getString(R.string.day1));
        TextView time7 = (TextView) MainLayout.findViewById(R.id.time7);
        time7.setText(" "+m_TIME_armored+" "+m_Context.getResources().getString(R.string.day1));
        TextView time8 = (TextView) MainLayout.findViewById(R.id.time8);
        time8.setText(" "+m_TIME_tank+" "+m_Context.getResources().getString(R.string.day1));
        TextView time9 = (TextView) MainLayout.findViewById(R.id.time9);
        time9.setText(" "+m_TIME_fighters+" "+m_Context.getResources().getString(R.string.day1));
        TextView time10 = (TextView) MainLayout.findViewById(R.id.time10);
        time10.setText(" "+m_TIME_avia+" "+m_Context.getResources().getString(R.string.day1));
        // The pattern "#,###" groups thousands and prints no decimals, so 7200000 for fighters
        // shows as " -7,200,000", or with whatever separator the default locale uses.
        DecimalFormat df = new DecimalFormat("#,###");
        TextView cost1 = (TextView) MainLayout.findViewById(R.id.cost1);
        cost1.setText(" -"+df.format(m_COST_car));
        TextView cost2 = (TextView) MainLayout.findViewById(R.id.cost2);
        cost2.setText(" -"+df.format(m_COST_pistols));
        TextView cost3 = (TextView) MainLayout.findViewById(R.id.cost3);
        cost3.setText(" -"+df.format(m_COST_automata));
        TextView cost4 = (TextView) MainLayout.findViewById(R.id.cost4);
        cost4.setText(" -"+df.format(m_COST_pzrk));
        TextView cost5 = (TextView) MainLayout.findViewById(R.id.cost5);
        cost5.setText(" -"+df.format(m_COST_ptur));
        TextView cost6 = (TextView) MainLayout.findViewById(R.id.cost6);
        cost6.setText(" -"+df.format(m_COST_armvehicles));
        TextView cost7 = (TextView) MainLayout.findViewById(R.id.cost7);
        cost7.setText(" -"+df.format(m_COST_armored));
        TextView cost8 = (TextView) MainLayout.findViewById(R.id.cost8);
        cost8.setText(" -"+df.format(m_COST_tank));
        TextView cost9 = (TextView) MainLayout.findViewById(R.id.cost9);
        cost9.setText(" -"+df.format(m_COST_fighters));
        TextView cost10 = (TextView) MainLayout.findViewById(R.id.cost10);
        cost10.setText(" -"+df.format(m_COST_avia));
    }

    /**
     * Gives each of the ten buttons the same gesture handling. A short tap queues one plant, and a
     * hold longer than 800 ms queues one plant per move event while the finger stays down. Each
     * listener differs only in the Click method it calls.
     */
    public void getClickListener() {
        // Gesture logic for the car button; the other nine listeners follow the same steps.
        MainLayout.findViewById(R.id.car).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Records when the finger went down. Later MOVE and UP events measure their
                    // elapsed time against this stamp.
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    // MOVE events arrive repeatedly while the finger rests or slides. Once 800 ms
                    // have passed, each event tints the button and queues another plant, so a long
                    // hold can queue many plants in quick succession until money runs out.
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            // Forces a redraw so the tint applied to the background becomes
                            // visible at once.
                            v.invalidate();
                            Clickcar();
                        }
                        break;
                    // A release within MAX_CLICK_DURATION counts as a tap. A release after a hold
                    // queues nothing more, because the plants were already queued during MOVE.
                    // Either way the tint is removed.
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clickcar();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    // A cancelled gesture, for example when a parent view takes over scrolling,
                    // only removes the tint and queues nothing.
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                // Returning true consumes the event. Without it, the view would not receive the
                // MOVE and UP events that the hold and tap logic depend on.
                return true;
            }
        });
        // Pistol button: same tap and hold logic, calling Clickpistols.
        MainLayout.findViewById(R.id.pistols).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Overwrites the same shared pressStartTime as every other button.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickpistols();
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clickpistols();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Automata button, calling Clickautomata under the same 200 ms and 800 ms thresholds.
        MainLayout.findViewById(R.id.automata).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickautomata();
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clickautomata();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Pzrk button, calling Clickpzrk.
        MainLayout.findViewById(R.id.pzrk).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickpzrk();
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clickpzrk();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Ptur button, calling Clickptur.
        MainLayout.findViewById(R.id.ptur).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickptur();
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clickptur();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Armoured-vehicle button, calling Clickarmvehicles.
        MainLayout.findViewById(R.id.armvehicles).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickarmvehicles();
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clickarmvehicles();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Armoured button, calling Clickarmored.
        MainLayout.findViewById(R.id.armored).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickarmored();
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clickarmored();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Tank button. At 900000 per plant, a hold can empty the budget in a few move events,
        // after which each further event reaches the dialog branch of Clicktank.
        MainLayout.findViewById(R.id.tank).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicktank();
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clicktank();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Fighter button, calling Clickfighters, the most expensive line at 7200000 per plant.
        MainLayout.findViewById(R.id.fighters).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickfighters();
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clickfighters();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        });
        // Aviation button, calling Clickavia.
        MainLayout.findViewById(R.id.avia).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //нажатие
                        if ((System.currentTimeMillis() - pressStartTime) > 800) {
                            //нажатие было больше N мс (800) - начинаем непрерывно считать,"зажатие"
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickavia();
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION ) {
                            //нажатие было менее N мс (200) - делаем один шаг, "кликаем"
                            Clickavia();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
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
     * Queues one car plant if the money left after paying stays strictly positive; otherwise it
     * shows the out-of-money dialog. For example, 100000 minus 57000 leaves 43000, so the plant is
     * queued, but with exactly 57000 the result is 0 and the purchase is refused.
     */
    private void Clickcar() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_car)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            // The start date is stamped only when the queue was empty. Adding to a running queue
            // keeps the earlier date, because the remaining days already count from it.
            if (m_TIME_BULDING_car == 0) {
                m_TIME_START_car = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_car += 1;
            // Queued plants build one after another, so each click extends the remaining time by
            // one full build time. Two clicks on an empty queue give 2082 days.
            m_TIME_BULDING_car += m_TIME_car;
            String update_string = " " + m_BULDING_car + " (" + m_TIME_BULDING_car + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_car_TV.setText(update_string);
            // Money is deducted after the queue and label are updated. Nothing here rolls back the
            // queue if later code fails.
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_car)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            // A new dialog is built only when none is showing. Repeated calls during a hold
            // therefore do not open one dialog per move event.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for pistols at 180 per plant and 321 days each; three clicks on an empty
     * queue leave 963 days remaining.
     */
    private void Clickpistols() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pistols)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_pistols == 0) {
                m_TIME_START_pistols = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_pistols += 1;
            m_TIME_BULDING_pistols += m_TIME_pistols;
            String update_string = " " + m_BULDING_pistols + " (" + m_TIME_BULDING_pistols + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pistols_TV.setText(update_string);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pistols)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for automata at 540 per plant and 624 days each.
     */
    private void Clickautomata() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_automata)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_automata == 0) {
                m_TIME_START_automata = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_automata += 1;
            m_TIME_BULDING_automata += m_TIME_automata;
            String update_string = " " + m_BULDING_automata + " (" + m_TIME_BULDING_automata + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_automata_TV.setText(update_string);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_automata)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for pzrk at 3600 per plant and 820 days each.
     */
    private void Clickpzrk() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pzrk)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_pzrk == 0) {
                m_TIME_START_pzrk = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_pzrk += 1;
            m_TIME_BULDING_pzrk += m_TIME_pzrk;
            String update_string = " " + m_BULDING_pzrk + " (" + m_TIME_BULDING_pzrk + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pzrk_TV.setText(update_string);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pzrk)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for ptur at 900 per plant and 735 days each.
     */
    private void Clickptur() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_ptur)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_ptur == 0) {
                m_TIME_START_ptur = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_ptur += 1;
            m_TIME_BULDING_ptur += m_TIME_ptur;
            String update_string = " " + m_BULDING_ptur + " (" + m_TIME_BULDING_ptur + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_ptur_TV.setText(update_string);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_ptur)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for armoured vehicles at 22100 per plant and 911 days each.
     */
    private void Clickarmvehicles() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_armvehicles)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_armvehicles == 0) {
                m_TIME_START_armvehicles = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_armvehicles += 1;
            m_TIME_BULDING_armvehicles += m_TIME_armvehicles;
            String update_string = " " + m_BULDING_armvehicles + " (" + m_TIME_BULDING_armvehicles + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armvehicles_TV.setText(update_string);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_armvehicles)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for armoured at 90000 per plant and 1355 days each.
     */
    private void Clickarmored() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_armored)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_armored == 0) {
                m_TIME_START_armored = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_armored += 1;
            m_TIME_BULDING_armored += m_TIME_armored;
            String update_string = " " + m_BULDING_armored + " (" + m_TIME_BULDING_armored + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armored_TV.setText(update_string);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_armored)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for tanks at 900000 per plant and 2111 days each.
     */
    private void Clicktank() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_tank)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_tank == 0) {
                m_TIME_START_tank = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_tank += 1;
            m_TIME_BULDING_tank += m_TIME_tank;
            String update_string = " " + m_BULDING_tank + " (" + m_TIME_BULDING_tank + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_tank_TV.setText(update_string);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_tank)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for fighters at 7200000 per plant and 3650 days each, the longest build
     * time of the ten lines.
     */
    private void Clickfighters() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_fighters)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_fighters == 0) {
                m_TIME_START_fighters = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_fighters += 1;
            m_TIME_BULDING_fighters += m_TIME_fighters;
            String update_string = " " + m_BULDING_fighters + " (" + m_TIME_BULDING_fighters + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_fighters_TV.setText(update_string);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_fighters)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for aviation at 200000 per plant and 1624 days each.
     */
    private void Clickavia() {
        if ((m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_avia)))).compareTo(BigDecimal.ZERO) > 0) {
            //создаем строку дл€ хранени€ времени постройки
            int month = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_avia == 0) {
                m_TIME_START_avia = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            m_BULDING_avia += 1;
            m_TIME_BULDING_avia += m_TIME_avia;
            String update_string = " " + m_BULDING_avia + " (" + m_TIME_BULDING_avia + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_avia_TV.setText(update_string);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_avia)));
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Advances every queue by one day per call. With two car plants queued (2082 days), the first
     * finishes once the remaining days fall below 1041. The second stays counted until the
     * remaining days reach 0. On the call after that, the else branch moves it to the finished
     * count and clears the start date.
     */
    public void UpdateDataBuilding() {
        // In Trade mode status is false, so queues only advance in UI mode.
        if (status) {
            //пересчет автомобилей
            if (m_TIME_BULDING_car > 0) {
                // Remaining days only decrease while positive, so the counter never goes below
                // zero here.
                m_TIME_BULDING_car = m_TIME_BULDING_car - 1;
                // The check (count − 1) × build time > remaining detects that one plant's worth of
                // days has passed. With count 1 the left side is 0, which can never exceed a
                // non-negative remaining, so the last plant always waits for the else branch.
                if ((m_BULDING_car * m_TIME_car) - m_TIME_car > m_TIME_BULDING_car) {
                    // At most one plant finishes per call in this branch, which matches a one-day
                    // step: no build time here is shorter than a day.
                    m_AMOUNT_car += 1;
                    m_BULDING_car -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_car*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                // Runs on every call for an idle line too. There the count is 0, so nothing is
                // added and the start date is just cleared again. For a queue whose days ran out,
                // the remaining plants are credited at once.
                m_AMOUNT_car += m_BULDING_car;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_car*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_car;
                // Clearing the start date marks the line as idle, so getDataFromBD will not
                // subtract elapsed days for it after a reload.
                m_TIME_START_car = "";
                m_BULDING_car = 0;
            }
            //пересчет пистолетов
            if (m_TIME_BULDING_pistols > 0) {
                // Pistols follow the same one-day step; their growth credit is 0, so finishing
                // plants adds nothing to m_PLUSPLUS.
                m_TIME_BULDING_pistols = m_TIME_BULDING_pistols - 1;
                if ((m_BULDING_pistols * m_TIME_pistols) - m_TIME_pistols > m_TIME_BULDING_pistols) {
                    m_AMOUNT_pistols += 1;
                    m_BULDING_pistols -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_pistols*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_pistols += m_BULDING_pistols;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_pistols*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_pistols;
                m_TIME_START_pistols = "";
                m_BULDING_pistols = 0;
            }
            //пересчет автоматов
            if (m_TIME_BULDING_automata > 0) {
                // Automata follow the same one-day step with a zero growth credit.
                m_TIME_BULDING_automata = m_TIME_BULDING_automata - 1;
                if ((m_BULDING_automata * m_TIME_automata) - m_TIME_automata > m_TIME_BULDING_automata) {
                    m_AMOUNT_automata += 1;
                    m_BULDING_automata -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_automata*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_automata += m_BULDING_automata;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_automata*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_automata;
                m_TIME_START_automata = "";
                m_BULDING_automata = 0;
            }
            //пересчет ѕ«–
            if (m_TIME_BULDING_pzrk > 0) {
                // Pzrk step: a finished plant adds 4 × the ideology coefficient to m_PLUSPLUS.
                m_TIME_BULDING_pzrk = m_TIME_BULDING_pzrk - 1;
                if ((m_BULDING_pzrk * m_TIME_pzrk) - m_TIME_pzrk > m_TIME_BULDING_pzrk) {
                    m_AMOUNT_pzrk += 1;
                    m_BULDING_pzrk -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_pzrk*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_pzrk += m_BULDING_pzrk;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_pzrk*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_pzrk;
                m_TIME_START_pzrk = "";
                m_BULDING_pzrk = 0;
            }
            //пересчет пт”–
            if (m_TIME_BULDING_ptur > 0) {
                // Ptur step: a finished plant adds 1 × the ideology coefficient.
                m_TIME_BULDING_ptur = m_TIME_BULDING_ptur - 1;
                if ((m_BULDING_ptur * m_TIME_ptur) - m_TIME_ptur > m_TIME_BULDING_ptur) {
                    m_AMOUNT_ptur += 1;
                    m_BULDING_ptur -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_ptur*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_ptur += m_BULDING_ptur;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_ptur*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_ptur;
                m_TIME_START_ptur = "";
                m_BULDING_ptur = 0;
            }
            //пересчет Ѕ“–
            if (m_TIME_BULDING_armvehicles > 0) {
                // Armoured-vehicle step: a finished plant adds 30 × the ideology coefficient.
                m_TIME_BULDING_armvehicles = m_TIME_BULDING_armvehicles - 1;
                if ((m_BULDING_armvehicles * m_TIME_armvehicles) - m_TIME_armvehicles > m_TIME_BULDING_armvehicles) {
                    m_AMOUNT_armvehicles += 1;
                    m_BULDING_armvehicles -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_armvehicles*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_armvehicles += m_BULDING_armvehicles;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_armvehicles*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_armvehicles;
                m_TIME_START_armvehicles = "";
                m_BULDING_armvehicles = 0;
            }
            //пересчет броневиков
            if (m_TIME_BULDING_armored > 0) {
                // Armoured step: a finished plant adds 123 × the ideology coefficient.
                m_TIME_BULDING_armored = m_TIME_BULDING_armored - 1;
                if ((m_BULDING_armored * m_TIME_armored) - m_TIME_armored > m_TIME_BULDING_armored) {
                    m_AMOUNT_armored += 1;
                    m_BULDING_armored -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_armored*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_armored += m_BULDING_armored;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_armored*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_armored;
                m_TIME_START_armored = "";
                m_BULDING_armored = 0;
            }
            //пересчет танков
            if (m_TIME_BULDING_tank > 0) {
                // Tank step: a finished plant adds 1232 × the ideology coefficient.
                m_TIME_BULDING_tank = m_TIME_BULDING_tank - 1;
                if ((m_BULDING_tank * m_TIME_tank) - m_TIME_tank > m_TIME_BULDING_tank) {
                    m_AMOUNT_tank += 1;
                    m_BULDING_tank -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_tank*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_tank += m_BULDING_tank;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_tank*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_tank;
                m_TIME_START_tank = "";
                m_BULDING_tank = 0;
            }
            //пересчет истребителей
            if (m_TIME_BULDING_fighters > 0) {
                // Fighter step: a finished plant adds 9863 × the ideology coefficient, the largest
                // credit of the ten lines.
                m_TIME_BULDING_fighters = m_TIME_BULDING_fighters - 1;
                if ((m_BULDING_fighters * m_TIME_fighters) - m_TIME_fighters > m_TIME_BULDING_fighters) {
                    m_AMOUNT_fighters += 1;
                    m_BULDING_fighters -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_fighters*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_fighters += m_BULDING_fighters;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_fighters*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_fighters;
                m_TIME_START_fighters = "";
                m_BULDING_fighters = 0;
            }
            //пересчет авиации
            if (m_TIME_BULDING_avia > 0) {
                // Aviation step: a finished plant adds 273 × the ideology coefficient.
                m_TIME_BULDING_avia = m_TIME_BULDING_avia - 1;
                if ((m_BULDING_avia * m_TIME_avia) - m_TIME_avia > m_TIME_BULDING_avia) {
                    m_AMOUNT_avia += 1;
                    m_BULDING_avia -= 1;
                    //уведомление о произведенном имуществе
                    m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_avia*m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_avia += m_BULDING_avia;
                //уведомление о произведенном имуществе
                m_Economy.m_PLUSPLUS +=  m_PLUSPLUS_avia*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_avia;
                m_TIME_START_avia = "";
                m_BULDING_avia = 0;
            }
        }
    }

    /**
     * Redraws queue and finished-count labels for all ten lines. It then reloads the research
     * level and recomputes production, so counts changed by UpdateDataBuilding show up in the
     * produced figures. Calling it before UpdateDataBuilding would show the previous day's
     * numbers.
     */
    public void UpdateDataText() {
        if (status) {
            // The queue label reads as count and remaining days, e.g. " 2 (2081 …)" one day after
            // two car plants were queued.
            String update_string = " " + m_BULDING_car + " (" + m_TIME_BULDING_car + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_car_TV.setText(update_string);
            update_string = " " + m_AMOUNT_car;
            m_AMOUNT_car_TV.setText(update_string);

            update_string = " " + m_BULDING_pistols + " (" + m_TIME_BULDING_pistols + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pistols_TV.setText(update_string);
            update_string = " " + m_AMOUNT_pistols;
            m_AMOUNT_pistols_TV.setText(update_string);

            update_string = " " + m_BULDING_automata + " (" + m_TIME_BULDING_automata + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_automata_TV.setText(update_string);
            update_string = " " + m_AMOUNT_automata;
            m_AMOUNT_automata_TV.setText(update_string);

            update_string = " " + m_BULDING_pzrk + " (" + m_TIME_BULDING_pzrk + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pzrk_TV.setText(update_string);
            update_string = " " + m_AMOUNT_pzrk;
            m_AMOUNT_pzrk_TV.setText(update_string);

            update_string = " " + m_BULDING_ptur + " (" + m_TIME_BULDING_ptur + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_ptur_TV.setText(update_string);
            update_string = " " + m_AMOUNT_ptur;
            m_AMOUNT_ptur_TV.setText(update_string);

            update_string = " " + m_BULDING_armvehicles + " (" + m_TIME_BULDING_armvehicles + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armvehicles_TV.setText(update_string);
            update_string = " " + m_AMOUNT_armvehicles;
            m_AMOUNT_armvehicles_TV.setText(update_string);

            update_string = " " + m_BULDING_armored + " (" + m_TIME_BULDING_armored + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armored_TV.setText(update_string);
            update_string = " " + m_AMOUNT_armored;
            m_AMOUNT_armored_TV.setText(update_string);

            update_string = " " + m_BULDING_tank + " (" + m_TIME_BULDING_tank + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_tank_TV.setText(update_string);
            update_string = " " + m_AMOUNT_tank;
            m_AMOUNT_tank_TV.setText(update_string);

            update_string = " " + m_BULDING_fighters + " (" + m_TIME_BULDING_fighters + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_fighters_TV.setText(update_string);
            update_string = " " + m_AMOUNT_fighters;
            m_AMOUNT_fighters_TV.setText(update_string);

            update_string = " " + m_BULDING_avia + " (" + m_TIME_BULDING_avia + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_avia_TV.setText(update_string);
            update_string = " " + m_AMOUNT_avia;
            m_AMOUNT_avia_TV.setText(update_string);

            // The research level is read from the database on every refresh, so an upgrade saved
            // by other code takes effect on the next call without rebuilding this object.
            GetScienceResearche();
            //активируем функцию расчета производства
            getData();
            //обновл€ем данные в TextViews
            SetDataToTextView();
        }
    }

    /**
     * Turns the saved military-industry research level into a production multiplier. If the
     * sciencesecond table is empty, the previous multiplier is kept, which is 1 on a new instance.
     */
    private void GetScienceResearche() {
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        Cursor cursor = db.query("sciencesecond", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Only the first row is read. The column is taken as an integer level before
                // scaling.
                m_LEVEL_militaryindustry = (float) cursor.getInt(cursor.getColumnIndex("levelmilitaryindustry"));
                // Each level adds 20 percent: level 0 gives 1.0, level 3 gives 3 × 0.2 + 1 = 1.6.
                m_LEVEL_militaryindustry = m_LEVEL_militaryindustry * 0.2f + 1;
            }
        }
        if (cursor != null) cursor.close();

    }

    /**
     * Sets the per-plant growth credits, then computes for each line production = plants ×
     * per-plant rate × research multiplier. Consumption is population × per-line constant /
     * 196075347 + trade demand. All ten lines use the same formula with different constants.
     */
    private void getData() {
        //данные по производству автомобилей в день
        m_PLUSPLUS_car = 78f;
        //данные по производству пистолетов в день
        m_PLUSPLUS_pistols = 0f;
        //данные по производству автоматов в день
        m_PLUSPLUS_automata = 0f;
        //данные по производству ѕ«–в день
        m_PLUSPLUS_pzrk = 4f;
        //данные по производству ѕ“” в день
        m_PLUSPLUS_ptur = 1f;
        //данные по производству Ѕ“– в день
        m_PLUSPLUS_armvehicles = 30f;
        //данные по производству броневиков в день
        m_PLUSPLUS_armored = 123f;
        //данные по производству танков в день
        m_PLUSPLUS_tank = 1232f;
        //данные по производству истребителей в день
        m_PLUSPLUS_fighters = 9863f;
        //данные по производству авиации в день
        m_PLUSPLUS_avia = 273f;
        // Population comes from whichever owner object this instance has. Exactly one of m_Economy
        // and m_Trade is set by each constructor.
        BigDecimal population;
        if (m_Economy != null) {
            population = m_Economy.m_POPULATION;
        } else {
            population  = m_Trade.m_POPULATION;
        }
        //данные по расчету количества произведенного имущества
        //автомобили
        m_Proizvedeno_car = new BigDecimal(String.valueOf(m_AMOUNT_car));
        // 0.5667 per car plant: the default 865 plants give about 490.17 per day at level 1, just
        // above the 490 consumed at population 196075347.
        m_Proizvedeno_car = m_Proizvedeno_car.multiply(new BigDecimal("0.56666666666666666666666666666667"));
        // Float.toString keeps the multiplier's short form, so level 1.6 multiplies by BigDecimal
        // 1.6 rather than a long binary expansion.
        m_Proizvedeno_car = m_Proizvedeno_car.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        // The consumption constant scales with population. At exactly 196075347 people the result
        // equals the constant, here 490 cars.
        m_Potrebleno_car = population.multiply(new BigDecimal("490"));
        // The 4 here is the rounding mode ROUND_HALF_UP, not a number of digits. The quotient
        // keeps the scale of the product. With an integer population, 98037674 × 490 / 196075347 =
        // 245.0000012… therefore rounds to 245. With a constant such as 6.2, one decimal is kept.
        m_Potrebleno_car = m_Potrebleno_car.divide(new BigDecimal("196075347"),4);
        // Trade demand is added after rounding, so it keeps its own precision.
        m_Potrebleno_car = m_Potrebleno_car.add(m_Trade_car);
        //пистолеты
        m_Proizvedeno_pistols = new BigDecimal(String.valueOf(m_AMOUNT_pistols));
        // Pistols: 0.2 per plant against 6.2 per 196075347 people.
        m_Proizvedeno_pistols = m_Proizvedeno_pistols.multiply(new BigDecimal("0.2"));
        m_Proizvedeno_pistols = m_Proizvedeno_pistols.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        m_Potrebleno_pistols = population.multiply(new BigDecimal("6.2"));
        m_Potrebleno_pistols = m_Potrebleno_pistols.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_pistols = m_Potrebleno_pistols.add(m_Trade_pistols);
        //автоматы
        m_Proizvedeno_automata = new BigDecimal(String.valueOf(m_AMOUNT_automata));
        // Automata: 0.3 per plant against 130 per 196075347 people.
        m_Proizvedeno_automata = m_Proizvedeno_automata.multiply(new BigDecimal("0.3"));
        m_Proizvedeno_automata = m_Proizvedeno_automata.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        m_Potrebleno_automata = population.multiply(new BigDecimal("130"));
        m_Potrebleno_automata = m_Potrebleno_automata.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_automata = m_Potrebleno_automata.add(m_Trade_automata);
        //ѕ«–
        m_Proizvedeno_pzrk = new BigDecimal(String.valueOf(m_AMOUNT_pzrk));
        // Pzrk: 0.01 per plant against 0.2 per 196075347 people. With an integer population the
        // quotient keeps one decimal.
        m_Proizvedeno_pzrk = m_Proizvedeno_pzrk.multiply(new BigDecimal("0.01"));
        m_Proizvedeno_pzrk = m_Proizvedeno_pzrk.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        m_Potrebleno_pzrk = population.multiply(new BigDecimal("0.2"));
        m_Potrebleno_pzrk = m_Potrebleno_pzrk.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_pzrk = m_Potrebleno_pzrk.add(m_Trade_pzrk);
        //ѕ“”
        m_Proizvedeno_ptur = new BigDecimal(String.valueOf(m_AMOUNT_ptur));
        // Ptur: 0.03 per plant against 2 per 196075347 people. The integer constant means an
        // integer population gives a whole-number consumption.
        m_Proizvedeno_ptur = m_Proizvedeno_ptur.multiply(new BigDecimal("0.03"));
        m_Proizvedeno_ptur = m_Proizvedeno_ptur.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        m_Potrebleno_ptur = population.multiply(new BigDecimal("2"));
        m_Potrebleno_ptur = m_Potrebleno_ptur.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_ptur = m_Potrebleno_ptur.add(m_Trade_ptur);
        //Ѕ“–
        m_Proizvedeno_armvehicles = new BigDecimal(String.valueOf(m_AMOUNT_armvehicles));
        // Armoured vehicles: 0.02 per plant against 0.2 per 196075347 people.
        m_Proizvedeno_armvehicles = m_Proizvedeno_armvehicles.multiply(new BigDecimal("0.02"));
        m_Proizvedeno_armvehicles = m_Proizvedeno_armvehicles.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        m_Potrebleno_armvehicles = population.multiply(new BigDecimal("0.2"));
        m_Potrebleno_armvehicles = m_Potrebleno_armvehicles.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_armvehicles = m_Potrebleno_armvehicles.add(m_Trade_armvehicles);
        //броневики
        m_Proizvedeno_armored = new BigDecimal(String.valueOf(m_AMOUNT_armored));
        // Armoured: 0.01 per plant against 1 per 196075347 people.
        m_Proizvedeno_armored = m_Proizvedeno_armored.multiply(new BigDecimal("0.01"));
        m_Proizvedeno_armored = m_Proizvedeno_armored.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        m_Potrebleno_armored = population.multiply(new BigDecimal("1"));
        m_Potrebleno_armored = m_Potrebleno_armored.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_armored = m_Potrebleno_armored.add(m_Trade_armored);
        //танки
        m_Proizvedeno_tank = new BigDecimal(String.valueOf(m_AMOUNT_tank));
        // Tanks: 0.04 per plant against 0.05 per 196075347 people. Two decimals are kept for an
        // integer population.
        m_Proizvedeno_tank = m_Proizvedeno_tank.multiply(new BigDecimal("0.04"));
        m_Proizvedeno_tank = m_Proizvedeno_tank.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        m_Potrebleno_tank = population.multiply(new BigDecimal("0.05"));
        m_Potrebleno_tank = m_Potrebleno_tank.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_tank = m_Potrebleno_tank.add(m_Trade_tank);
        //истребители
        m_Proizvedeno_fighters = new BigDecimal(String.valueOf(m_AMOUNT_fighters));
        // Fighters: 0.012 per plant against 0.04 per 196075347 people.
        m_Proizvedeno_fighters = m_Proizvedeno_fighters.multiply(new BigDecimal("0.012"));
        m_Proizvedeno_fighters = m_Proizvedeno_fighters.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        m_Potrebleno_fighters = population.multiply(new BigDecimal("0.04"));
        m_Potrebleno_fighters = m_Potrebleno_fighters.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_fighters = m_Potrebleno_fighters.add(m_Trade_fighters);
        //авиация
        m_Proizvedeno_avia = new BigDecimal(String.valueOf(m_AMOUNT_avia));
        // Aviation: 0.002 per plant against 0.01 per 196075347 people.
        m_Proizvedeno_avia = m_Proizvedeno_avia.multiply(new BigDecimal("0.002"));
        m_Proizvedeno_avia = m_Proizvedeno_avia.multiply(new BigDecimal(Float.toString(m_LEVEL_militaryindustry)));
        m_Potrebleno_avia = population.multiply(new BigDecimal("0.01"));
        m_Potrebleno_avia = m_Potrebleno_avia.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_avia = m_Potrebleno_avia.add(m_Trade_avia);
    }

    /**
     * Writes produced and consumed figures for all ten lines. The pattern "#,###.##" shows at most
     * two decimals and drops trailing zeros, so 490.1666… prints as 490.17 and 6.20 as 6.2.
     */
    private void SetDataToTextView() {
        DecimalFormat df = new DecimalFormat("#,###.##");
        String temp = m_Context.getResources().getString(R.string.militaryproduction1) + df.format(m_Proizvedeno_car) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_car_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_car) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_car_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.militaryproduction2) + df.format(m_Proizvedeno_pistols) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_pistols_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_pistols) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_pistols_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.militaryproduction3) + df.format(m_Proizvedeno_automata) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_automata_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_automata) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_automata_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.militaryproduction4) + df.format(m_Proizvedeno_pzrk) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_pzrk_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_pzrk) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_pzrk_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.militaryproduction5) + df.format(m_Proizvedeno_ptur) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_ptur_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_ptur) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_ptur_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.militaryproduction6) + df.format(m_Proizvedeno_armvehicles) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_armvehicles_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_armvehicles) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_armvehicles_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.militaryproduction7) + df.format(m_Proizvedeno_armored) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_armored_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_armored) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_armored_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.militaryproduction8) + df.format(m_Proizvedeno_tank) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_tank_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_tank) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_tank_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.militaryproduction9) + df.format(m_Proizvedeno_fighters) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_fighters_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_fighters) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_fighters_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.militaryproduction10) + df.format(m_Proizvedeno_avia) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_avia_TV.setText(temp);
        temp = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_avia) + " " + m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_avia_TV.setText(temp);
    }

    /**
     * Loads the single saved row and catches queues up for the days that passed since the last
     * save. Each line's start date is compared with the current game date, and whole plants
     * finished in that gap move from the queued count to the finished count. If the table has no
     * rows, the defaults are inserted instead.
     */
    private void getDataFromBD() {
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Every row and column is queried, but only the first row is used below.
        Cursor cursor = db.query("militaryindustry", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                Log.e(TAG, "CURSOR");
                // Light lines are read first and caught up before the heavy lines are read further
                // down. The two halves do not depend on each other.
                m_AMOUNT_car = cursor.getInt(cursor.getColumnIndex("amountcar"));
                m_AMOUNT_pistols = cursor.getInt(cursor.getColumnIndex("amountpistols"));
                m_AMOUNT_automata = cursor.getInt(cursor.getColumnIndex("amountautomata"));
                m_AMOUNT_pzrk = cursor.getInt(cursor.getColumnIndex("amountpzrk"));
                m_AMOUNT_ptur = cursor.getInt(cursor.getColumnIndex("amountptur"));
                m_BULDING_car = cursor.getInt(cursor.getColumnIndex("buildingcar"));
                m_BULDING_pistols = cursor.getInt(cursor.getColumnIndex("buildingpistols"));
                m_BULDING_automata = cursor.getInt(cursor.getColumnIndex("buildingautomata"));
                m_BULDING_pzrk = cursor.getInt(cursor.getColumnIndex("buildingpzrk"));
                m_BULDING_ptur = cursor.getInt(cursor.getColumnIndex("buildingptur"));
                // Start dates come back as the strings SaveDataToBD stored, empty for lines
                // without a queue.
                m_TIME_START_car = cursor.getString(cursor.getColumnIndex("timecar"));
                m_TIME_START_pistols = cursor.getString(cursor.getColumnIndex("timepistols"));
                m_TIME_START_automata = cursor.getString(cursor.getColumnIndex("timeautomata"));
                m_TIME_START_pzrk = cursor.getString(cursor.getColumnIndex("timepzrk"));
                m_TIME_START_ptur = cursor.getString(cursor.getColumnIndex("timeptur"));
                // Remaining days as of the save. SaveDataToBD stamps the start date with that same
                // save date, so subtracting the days since the start gives the remaining days now.
                m_TIME_BULDING_car = cursor.getInt(cursor.getColumnIndex("timebuildingcar"));
                m_TIME_BULDING_pistols = cursor.getInt(cursor.getColumnIndex("timebuildingpistols"));
                m_TIME_BULDING_automata = cursor.getInt(cursor.getColumnIndex("timebuildingautomata"));
                m_TIME_BULDING_pzrk = cursor.getInt(cursor.getColumnIndex("timebuildingpzrk"));
                m_TIME_BULDING_ptur = cursor.getInt(cursor.getColumnIndex("timebuildingptur"));
                //высчитываем сколько дней прошло
                if (!m_TIME_START_car.equals("")) {
                    // Elapsed days come from getAmountDay's approximate calendar of 365-day years
                    // and 30-day months.
                    m_TIME_BULDING_car -= getAmountDay(m_TIME_START_car);
                    // If more days passed than the queue needed, remaining is clamped to 0 and the
                    // queued count stays as is. The next UpdateDataBuilding call then credits all
                    // of it in its else branch. A result of exactly 0 is left alone for the same
                    // reason.
                    if (m_TIME_BULDING_car < 0) {
                        m_TIME_BULDING_car = 0;
                    } else if (m_TIME_BULDING_car > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_car * m_TIME_car) - m_TIME_BULDING_car) / m_TIME_car);
                        // The quotient above counts whole plants finished during the gap. For
                        // tanks queued as 2 plants (4222 days) with 2500 days elapsed, remaining
                        // is 1722 and (4222 − 1722) / 2111 = 1 by integer division. One plant is
                        // finished and one stays queued with 1722 days left.
                        m_AMOUNT_car += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            // Growth is credited only in UI mode. The short-circuit on m_Economy
                            // also avoids calling GetCurrentCoff on the m_IdeologyGetData that
                            // Trade mode never creates.
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_car*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        // Reducing the queued count keeps the invariant UpdateDataBuilding relies
                        // on: remaining days lie between (count − 1) × time and count × time.
                        m_BULDING_car -= Product_Temp;
                    }
                }
                if (!m_TIME_START_pistols.equals("")) {
                    // Pistol catch-up uses the same arithmetic with 321-day plants. For example, 3
                    // queued (963 days) with 400 days elapsed leaves 563 days, and 400 / 321 = 1
                    // plant finished.
                    m_TIME_BULDING_pistols -= getAmountDay(m_TIME_START_pistols);
                    if (m_TIME_BULDING_pistols < 0) {
                        m_TIME_BULDING_pistols = 0;
                    } else if (m_TIME_BULDING_pistols > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_pistols * m_TIME_pistols) - m_TIME_BULDING_pistols) / m_TIME_pistols);
                        m_AMOUNT_pistols += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_pistols*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        m_BULDING_pistols -= Product_Temp;
                    }
                }
                if (!m_TIME_START_automata.equals("")) {
                    // Automata catch-up with 624-day plants.
                    m_TIME_BULDING_automata -= getAmountDay(m_TIME_START_automata);
                    if (m_TIME_BULDING_automata < 0) {
                        m_TIME_BULDING_automata = 0;
                    } else if (m_TIME_BULDING_automata > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_automata * m_TIME_automata) - m_TIME_BULDING_automata) / m_TIME_automata);
                        m_AMOUNT_automata += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_automata*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        m_BULDING_automata -= Product_Temp;
                    }
                }
                if (!m_TIME_START_pzrk.equals("")) {
                    // Pzrk catch-up with 820-day plants.
                    m_TIME_BULDING_pzrk -= getAmountDay(m_TIME_START_pzrk);
                    if (m_TIME_BULDING_pzrk < 0) {
                        m_TIME_BULDING_pzrk = 0;
                    } else if (m_TIME_BULDING_pzrk > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_pzrk * m_TIME_pzrk) - m_TIME_BULDING_pzrk) / m_TIME_pzrk);
                        m_AMOUNT_pzrk += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_pzrk*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        m_BULDING_pzrk -= Product_Temp;
                    }
                }
                if (!m_TIME_START_ptur.equals("")) {
                    // Ptur catch-up with 735-day plants.
                    m_TIME_BULDING_ptur -= getAmountDay(m_TIME_START_ptur);
                    if (m_TIME_BULDING_ptur < 0) {
                        m_TIME_BULDING_ptur = 0;
                    } else if (m_TIME_BULDING_ptur > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_ptur * m_TIME_ptur) - m_TIME_BULDING_ptur) / m_TIME_ptur);
                        m_AMOUNT_ptur += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_ptur*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        m_BULDING_ptur -= Product_Temp;
                    }
                }
                // Heavy-line fields are read only after the light lines are caught up. They
                // overwrite the defaults the same way.
                m_AMOUNT_armvehicles = cursor.getInt(cursor.getColumnIndex("amountarmvehicles"));
                m_AMOUNT_armored = cursor.getInt(cursor.getColumnIndex("amountarmored"));
                m_AMOUNT_tank = cursor.getInt(cursor.getColumnIndex("amounttank"));
                m_AMOUNT_fighters = cursor.getInt(cursor.getColumnIndex("amountfighters"));
                m_AMOUNT_avia = cursor.getInt(cursor.getColumnIndex("amountavia"));
                m_BULDING_armvehicles = cursor.getInt(cursor.getColumnIndex("buildingarmvehicles"));
                m_BULDING_armored = cursor.getInt(cursor.getColumnIndex("buildingarmored"));
                m_BULDING_tank = cursor.getInt(cursor.getColumnIndex("buildingtank"));
                m_BULDING_fighters = cursor.getInt(cursor.getColumnIndex("buildingfighters"));
                m_BULDING_avia = cursor.getInt(cursor.getColumnIndex("buildingavia"));
                m_TIME_START_armvehicles = cursor.getString(cursor.getColumnIndex("timearmvehicles"));
                m_TIME_START_armored = cursor.getString(cursor.getColumnIndex("timearmored"));
                m_TIME_START_tank = cursor.getString(cursor.getColumnIndex("timetank"));
                m_TIME_START_fighters = cursor.getString(cursor.getColumnIndex("timefighters"));
                m_TIME_START_avia = cursor.getString(cursor.getColumnIndex("timeavia"));
                m_TIME_BULDING_armvehicles = cursor.getInt(cursor.getColumnIndex("timebuildingarmvehicles"));
                m_TIME_BULDING_armored = cursor.getInt(cursor.getColumnIndex("timebuildingarmored"));
                m_TIME_BULDING_tank = cursor.getInt(cursor.getColumnIndex("timebuildingtank"));
                m_TIME_BULDING_fighters = cursor.getInt(cursor.getColumnIndex("timebuildingfighters"));
                m_TIME_BULDING_avia = cursor.getInt(cursor.getColumnIndex("timebuildingavia"));
                //высчитываем сколько дней прошло
                if (!m_TIME_START_armvehicles.equals("")) {
                    // Armoured-vehicle catch-up with 911-day plants.
                    m_TIME_BULDING_armvehicles -= getAmountDay(m_TIME_START_armvehicles);
                    if (m_TIME_BULDING_armvehicles < 0) {
                        m_TIME_BULDING_armvehicles = 0;
                    } else if (m_TIME_BULDING_armvehicles > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_armvehicles * m_TIME_armvehicles) - m_TIME_BULDING_armvehicles) / m_TIME_armvehicles);
                        m_AMOUNT_armvehicles += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_armvehicles*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        m_BULDING_armvehicles -= Product_Temp;
                    }
                }
                if (!m_TIME_START_armored.equals("")) {
                    // Armoured catch-up with 1355-day plants.
                    m_TIME_BULDING_armored -= getAmountDay(m_TIME_START_armored);
                    if (m_TIME_BULDING_armored < 0) {
                        m_TIME_BULDING_armored = 0;
                    } else if (m_TIME_BULDING_armored > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_armored * m_TIME_armored) - m_TIME_BULDING_armored) / m_TIME_armored);
                        m_AMOUNT_armored += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_armored*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        m_BULDING_armored -= Product_Temp;
                    }
                }
                if (!m_TIME_START_tank.equals("")) {
                    // Tank catch-up with 2111-day plants.
                    m_TIME_BULDING_tank -= getAmountDay(m_TIME_START_tank);
                    if (m_TIME_BULDING_tank < 0) {
                        m_TIME_BULDING_tank = 0;
                    } else if (m_TIME_BULDING_tank > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_tank * m_TIME_tank) - m_TIME_BULDING_tank) / m_TIME_tank);
                        m_AMOUNT_tank += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_tank*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        m_BULDING_tank -= Product_Temp;
                    }
                }
                if (!m_TIME_START_fighters.equals("")) {
                    // Fighter catch-up with 3650-day plants.
                    m_TIME_BULDING_fighters -= getAmountDay(m_TIME_START_fighters);
                    if (m_TIME_BULDING_fighters < 0) {
                        m_TIME_BULDING_fighters = 0;
                    } else if (m_TIME_BULDING_fighters > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_fighters * m_TIME_fighters) - m_TIME_BULDING_fighters) / m_TIME_fighters);
                        m_AMOUNT_fighters += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_fighters*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        m_BULDING_fighters -= Product_Temp;
                    }
                }
                if (!m_TIME_START_avia.equals("")) {
                    // Aviation catch-up with 1624-day plants.
                    m_TIME_BULDING_avia -= getAmountDay(m_TIME_START_avia);
                    if (m_TIME_BULDING_avia < 0) {
                        m_TIME_BULDING_avia = 0;
                    } else if (m_TIME_BULDING_avia > 0) {
                        //числитель-(полное строение-остаток)
                        //знаменатель-(строение одного),тем самым дл€ расчета строений пам€татьюди
                        int Product_Temp = (((m_BULDING_avia * m_TIME_avia) - m_TIME_BULDING_avia) / m_TIME_avia);
                        m_AMOUNT_avia += Product_Temp;
                        //уведомление о произведенном имуществе
                        if (Product_Temp > 0 && m_Economy != null) {
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_avia*m_IdeologyGetData.GetCurrentCoff()*Product_Temp;
                        }
                        m_BULDING_avia -= Product_Temp;
                    }
                }
            }
        } else {
            //производим сохранение стандартных данных
            m_FirstLaunch = true;
            // The first run stores the field defaults, so later loads find a row. m_FirstLaunch is
            // set just before this call so that SaveDataToBD inserts rather than updates.
            SaveDataToBD();
        }
        // The cursor is closed on both paths, including after the first-launch insert.
        if (cursor != null) cursor.close();
    }

    /**
     * Persists all ten lines in one row. Every line with a running queue gets today's date as its
     * start, because its remaining days already include the time up to now. The write runs in a
     * transaction, so a failure before it is marked successful leaves the row unchanged.
     */
    public void SaveDataToBD() {
        int month;
        if (m_Economy != null) {
            // The month is stored plus one, the same offset Click methods use and getAmountDay
            // expects when it parses the date back.
            month = m_Economy.m_MONTH + 1;
        } else {
            month = m_Trade.m_MONTH + 1;
        }

        int day;
        int year;
        if (m_Economy != null) {
            day = m_Economy.m_DAY;
            year = m_Economy.m_YEAR;
        } else {
            day = m_Trade.m_DAY;
            year = m_Trade.m_YEAR;
        }
        //создаем строку дл€ сохранени€ времени
        if (m_TIME_BULDING_car != 0) {
            // Only lines with remaining days get a fresh date. Idle lines keep their empty string,
            // so getDataFromBD skips them.
            m_TIME_START_car = day + "." + month + "." + year;
        }
        if (m_TIME_BULDING_pistols != 0) {
            m_TIME_START_pistols = day + "." + month + "." + year;
        }
        if (m_TIME_BULDING_automata != 0) {
            m_TIME_START_automata = day + "." + month + "." + year;
        }
        if (m_TIME_BULDING_pzrk != 0) {
            m_TIME_START_pzrk = day + "." + month + "." + year;
        }
        if (m_TIME_BULDING_ptur != 0) {
            m_TIME_START_ptur = day + "." + month + "." + year;
        }
        if (m_TIME_BULDING_armvehicles != 0) {
            m_TIME_START_armvehicles = day + "." + month + "." + year;
        }
        if (m_TIME_BULDING_armored != 0) {
            m_TIME_START_armored = day + "." + month + "." + year;
        }
        if (m_TIME_BULDING_tank != 0) {
            m_TIME_START_tank = day + "." + month + "." + year;
        }
        if (m_TIME_BULDING_fighters != 0) {
            m_TIME_START_fighters = day + "." + month + "." + year;
        }
        if (m_TIME_BULDING_avia != 0) {
            m_TIME_START_avia = day + "." + month + "." + year;
        }
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // готовим данные дл€ вставки в таблицу.
        db.beginTransaction();
        try {
            // All forty columns are written every time: amount, queued count, start date and
            // remaining days for each of the ten lines.
            ContentValues cv = new ContentValues();
            cv.put("amountcar", m_AMOUNT_car);
            cv.put("amountpistols", m_AMOUNT_pistols);
            cv.put("amountautomata", m_AMOUNT_automata);
            cv.put("amountpzrk", m_AMOUNT_pzrk);
            cv.put("amountptur", m_AMOUNT_ptur);
            cv.put("buildingcar", m_BULDING_car);
            cv.put("buildingpistols", m_BULDING_pistols);
            cv.put("buildingautomata", m_BULDING_automata);
            cv.put("buildingpzrk", m_BULDING_pzrk);
            cv.put("buildingptur", m_BULDING_ptur);
            cv.put("timecar", m_TIME_START_car);
            cv.put("timepistols", m_TIME_START_pistols);
            cv.put("timeautomata", m_TIME_START_automata);
            cv.put("timepzrk", m_TIME_START_pzrk);
            cv.put("timeptur", m_TIME_START_ptur);
            cv.put("amountarmvehicles", m_AMOUNT_armvehicles);
            cv.put("amountarmored", m_AMOUNT_armored);
            cv.put("amounttank", m_AMOUNT_tank);
            cv.put("amountfighters", m_AMOUNT_fighters);
            cv.put("amountavia", m_AMOUNT_avia);
            cv.put("buildingarmvehicles", m_BULDING_armvehicles);
            cv.put("buildingarmored", m_BULDING_armored);
            cv.put("buildingtank", m_BULDING_tank);
            cv.put("buildingfighters", m_BULDING_fighters);
            cv.put("buildingavia", m_BULDING_avia);
            cv.put("timearmvehicles", m_TIME_START_armvehicles);
            cv.put("timearmored", m_TIME_START_armored);
            cv.put("timetank", m_TIME_START_tank);
            cv.put("timefighters", m_TIME_START_fighters);
            cv.put("timeavia", m_TIME_START_avia);
            cv.put("timebuildingcar", m_TIME_BULDING_car);
            cv.put("timebuildingpistols", m_TIME_BULDING_pistols);
            cv.put("timebuildingautomata", m_TIME_BULDING_automata);
            cv.put("timebuildingpzrk", m_TIME_BULDING_pzrk);
            cv.put("timebuildingptur", m_TIME_BULDING_ptur);
            cv.put("timebuildingarmvehicles", m_TIME_BULDING_armvehicles);
            cv.put("timebuildingarmored", m_TIME_BULDING_armored);
            cv.put("timebuildingtank", m_TIME_BULDING_tank);
            cv.put("timebuildingfighters", m_TIME_BULDING_fighters);
            cv.put("timebuildingavia", m_TIME_BULDING_avia);
            // Inserts on first launch and updates afterwards. The update targets the row whose id
            // is 1, while getDataFromBD reads whichever row the query returns first.
            if (m_FirstLaunch) {
                // вставл€ем строку
                db.insert("militaryindustry", null, cv);
                // Clearing the flag makes later saves update the row instead of inserting further
                // rows.
                m_FirstLaunch = false;
            } else {
                //»спользуем UPDATE, в качестве значений задаЄм cv
                db.update("militaryindustry", cv, "id = 1", null);
            }
            // Marks the transaction for commit. If an exception skips this line, endTransaction
            // rolls the write back.
            db.setTransactionSuccessful();
        } finally {
            // Runs even when the insert or update throws, so the transaction is always closed.
            db.endTransaction();
        }
    }

    /**
     * Returns the approximate number of game days between a stored "day.month.year" start and the
     * current date of m_Economy, or of m_Trade in Trade mode. It counts 365 days per year and 30
     * per month.
     */
    private int getAmountDay(String time_start) {
        // The dot must be escaped because split takes a regular expression, where a bare "."
        // matches any character.
        String[] Data = time_start.split("\\.");
        // Any string that does not split into exactly three parts counts as zero days elapsed. A
        // non-numeric part would instead make Integer.parseInt throw a NumberFormatException.
        if (Data.length == 3) {
            int day = Integer.parseInt(Data[0]);
            int month = Integer.parseInt(Data[1]);
            int year = Integer.parseInt(Data[2]);
            int amount_day;
            if (m_Economy != null) {
                int month_now = m_Economy.m_MONTH + 1;
                // Example: a start of 15.3.2020 and a current date of 20.5.2021 (both with the
                // stored month offset) give 365 × 1 + 30 × 2 + 5 = 430 days.
                amount_day = 365 * (m_Economy.m_YEAR - year) + 30 * (month_now - month) + (m_Economy.m_DAY - day);
            } else {
                int month_now = m_Trade.m_MONTH + 1;
                amount_day = 365 * (m_Trade.m_YEAR - year) + 30 * (month_now - month) + (m_Trade.m_DAY - day);
            }
            // Callers subtract this from the saved remaining days. A start date later than the
            // current date yields a negative count.
            return amount_day;
        } else {
            //неверный формат даты
            return 0;
        }
    }

}
