/*
 * Simulates ten kinds of engineering plants for the economy screen. For each kind it keeps a
 * finished count, a build queue with its remaining days and a start date, and it stores them in
 * the engineeringindustry table. The layout-bound constructor wires touch handlers that charge
 * Economy money and add orders to a queue; UpdateDataBuilding advances every queue by one day per
 * call, and UpdateDataText refreshes the labels, but both run only after that constructor has set
 * status. On load, getDataFromBD credits the days elapsed since the stored dates, and SaveDataToBD
 * restamps those dates to the save day, so the two must be used as a pair. getData turns counts,
 * population, trade figures and the science level into produced and consumed BigDecimals, which
 * the getProduction_ methods expose as a non-negative surplus, also on the headless Trade-based
 * instance.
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
 * Holds every counter, queue, date and label for the ten plant kinds as parallel fields, one group
 * per kind. A change to one kind's behaviour usually has to be repeated in that kind's block
 * inside each method that walks all kinds: the click handlers, the daily update, getData, the load
 * and the save.
 */
public class Engineering
{
    private String TAG ="Engineering";

    /**
     * Taps shorter than this many milliseconds build one plant on release. The move handlers start
     * repeating builds only after this plus 600, that is 800 ms, so a press lasting from 200 to
     * 800 ms builds nothing at all.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Set on every ACTION_DOWN by all ten touch listeners, so it holds the start of whichever
     * plant view was pressed last; each listener measures its UP and MOVE durations from this one
     * shared value.
     */
    private long pressStartTime;

    /**
     * Used for string resources, for the alert dialog and to reach DBHelper; both constructors set
     * it, so every database method can rely on it.
     */
    private Context m_Context;
    /**
     * Null on the Trade-based instance, which is why every method that touches views runs only
     * from the layout constructor or behind the status flag.
     */
    private RelativeLayout MainLayout;
    /**
     * Source of money, date and population on the layout instance; null on the Trade-based
     * instance, and several methods branch on that null to read the same data from m_Trade
     * instead.
     */
    private Economy m_Economy;
    private Trade m_Trade;
    /**
     * Created only in the layout constructor. Every call to GetCurrentCoff sits in a click
     * handler, behind status, or behind an m_Economy check, so the Trade-based instance, where
     * this stays null, never reaches it.
     */
    private IdeologyGetData m_IdeologyGetData;


    /**
     * Build period in game days for one plant of each kind. An order adds one full period to the
     * queue's remaining days, the daily update and the load use it to decide how many plants are
     * finished, and GetTextView prints it in the time labels.
     */
    private final int m_TIME_instrplant = 832;
    private final int m_TIME_toolplant = 547;
    private final int m_TIME_carfactory = 1221;
    private final int m_TIME_busplant = 915;
    private final int m_TIME_motoplant = 285;

    /**
     * Finished-plant counts. The starting values matter only when no saved row exists, because
     * getDataFromBD then inserts them as the first row; otherwise they are replaced by the saved
     * columns.
     */
    private int m_AMOUNT_instrplant=22;
    private int m_AMOUNT_toolplant=1;
    private int m_AMOUNT_carfactory=3200;
    private int m_AMOUNT_busplant=228;
    private int m_AMOUNT_motoplant=40;

    /**
     * Number of ordered plants of each kind not yet finished. Queues are sequential: each order
     * extends the remaining days by one full period, so the count and the remaining days move
     * together.
     */
    private int m_BULDING_instrplant=0;
    private int m_BULDING_toolplant=0;
    private int m_BULDING_carfactory=0;
    private int m_BULDING_busplant=0;
    private int m_BULDING_motoplant=0;

    /**
     * Days left until the whole queue of a kind is finished; zero means idle. UpdateDataBuilding
     * lowers it by one per call, and getDataFromBD lowers it by the days elapsed since the last
     * save.
     */
    private int m_TIME_BULDING_instrplant=0;
    private int m_TIME_BULDING_toolplant=0;
    private int m_TIME_BULDING_carfactory=0;
    private int m_TIME_BULDING_busplant=0;
    private int m_TIME_BULDING_motoplant=0;

    /**
     * Dates in "day.month.year" form with a one-based month, or empty when no queue is active. A
     * click stamps one only when the queue was idle, SaveDataToBD restamps it to the save date
     * while days remain, and getDataFromBD measures elapsed days from it.
     */
    private String m_TIME_START_instrplant="",m_TIME_START_toolplant="",m_TIME_START_carfactory="";
    private String m_TIME_START_busplant="",m_TIME_START_motoplant="";

    /**
     * Last out-of-money dialog; kept so repeated failed orders, such as those fired by a held
     * press, do not open another dialog while one is still showing.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Build periods in days for the second group of five kinds; they are used exactly like the
     * first group's periods in clicks, the daily update and the load.
     */
    private final int m_TIME_tractplant = 1097;
    private final int m_TIME_locoplant = 2692;
    private final int m_TIME_helicplant = 421;
    private final int m_TIME_aviaplant = 1760;
    private final int m_TIME_plantspace = 6218;

    /**
     * Finished counts for the second group; as with the first group, these starting values are
     * inserted unchanged only when no saved row exists.
     */
    private int m_AMOUNT_tractplant=72;
    private int m_AMOUNT_locoplant=0;
    private int m_AMOUNT_helicplant=0;
    private int m_AMOUNT_aviaplant=160;
    private int m_AMOUNT_plantspace=0;

    /**
     * Queued but unfinished orders for the second group, kept in step with the remaining days
     * below.
     */
    private int m_BULDING_tractplant=0;
    private int m_BULDING_locoplant=0;
    private int m_BULDING_helicplant=0;
    private int m_BULDING_aviaplant=0;
    private int m_BULDING_plantspace=0;

    /**
     * Remaining days for the second group's queues; zero means idle.
     */
    private int m_TIME_BULDING_tractplant=0;
    private int m_TIME_BULDING_locoplant=0;
    private int m_TIME_BULDING_helicplant=0;
    private int m_TIME_BULDING_aviaplant=0;
    private int m_TIME_BULDING_plantspace=0;

    private String m_TIME_START_tractplant="",m_TIME_START_locoplant="",m_TIME_START_helicplant="";
    private String m_TIME_START_aviaplant="",m_TIME_START_plantspace="";

    /**
     * Becomes true only at the end of the layout-bound constructor. UpdateDataBuilding and
     * UpdateDataText do nothing while it is false, which keeps the Trade-based instance, whose
     * layout and TextViews are null, away from view code.
     */
    private boolean status=false;

    /**
     * Set when the engineeringindustry table has no row; SaveDataToBD then inserts instead of
     * updating and clears the flag, so only the first save inserts.
     */
    private boolean m_FirstLaunch=false;

    /**
     * TextViews for finished counts of the first group; bound in GetTextView and rewritten by
     * UpdateDataText.
     */
    private TextView m_AMOUNT_instrplant_TV,m_AMOUNT_toolplant_TV,m_AMOUNT_carfactory_TV,
            m_AMOUNT_busplant_TV,m_AMOUNT_motoplant_TV;

    /**
     * TextViews showing "count (days)" for each first-group queue; written by every successful
     * click and by UpdateDataText.
     */
    private TextView m_BULDING_instrplant_TV,m_BULDING_toolplant_TV,m_BULDING_carfactory_TV,
            m_BULDING_busplant_TV,m_BULDING_motoplant_TV;

    /**
     * Labels for the m_Proizvedeno values, written only by SetDataToTextView after getData has
     * computed them.
     */
    private TextView m_Proizvedeno_instrplant_TV,m_Proizvedeno_toolplant_TV,m_Proizvedeno_carfactory_TV,
            m_Proizvedeno_busplant_TV,m_Proizvedeno_motoplant_TV,m_Proizvedeno_tractplant_TV,
            m_Proizvedeno_locoplant_TV,m_Proizvedeno_helicplant_TV,m_Proizvedeno_aviaplant_TV,
            m_Proizvedeno_plantspace_TV;

    /**
     * Labels for the m_Potrebleno values, written in the same pass as the m_Proizvedeno labels.
     */
    private TextView m_Potrebleno_instrplant_TV,m_Potrebleno_toolplant_TV,m_Potrebleno_carfactory_TV,
            m_Potrebleno_busplant_TV,m_Potrebleno_motoplant_TV,m_Potrebleno_tractplant_TV,
            m_Potrebleno_locoplant_TV,m_Potrebleno_helicplant_TV,m_Potrebleno_aviaplant_TV,
            m_Potrebleno_plantspace_TV;

    /**
     * Finished-count labels for the second group, bound in GetTextView.
     */
    private TextView m_AMOUNT_tractplant_TV,m_AMOUNT_locoplant_TV,m_AMOUNT_helicplant_TV,
            m_AMOUNT_aviaplant_TV,m_AMOUNT_plantspace_TV;

    /**
     * Queue labels for the second group, in the same "count (days)" format as the first group.
     */
    private TextView m_BULDING_tractplant_TV,m_BULDING_locoplant_TV,m_BULDING_helicplant_TV,
            m_BULDING_aviaplant_TV,m_BULDING_plantspace_TV;

    /**
     * Figures read from the economicpotrebleniye table and added onto each kind's m_Potrebleno
     * value in getData; they start at zero and keep their value when the table has no rows.
     */
    private BigDecimal m_Trade_instrplant=new BigDecimal("0");
    private BigDecimal m_Trade_toolplant=new BigDecimal("0");
    private BigDecimal m_Trade_carfactory=new BigDecimal("0");
    private BigDecimal m_Trade_busplant=new BigDecimal("0");
    private BigDecimal m_Trade_motoplant=new BigDecimal("0");

    private BigDecimal m_Trade_tractplant=new BigDecimal("0");
    private BigDecimal m_Trade_locoplant=new BigDecimal("0");
    private BigDecimal m_Trade_helicplant=new BigDecimal("0");
    private BigDecimal m_Trade_aviaplant=new BigDecimal("0");
    private BigDecimal m_Trade_plantspace=new BigDecimal("0");

    /**
     * Computed by getData as finished count times a fixed per-plant rate times the science
     * multiplier. They are null until getData has run, so getProduction_ and SetDataToTextView
     * depend on it having been called first.
     */
    private BigDecimal m_Proizvedeno_instrplant,m_Proizvedeno_toolplant,m_Proizvedeno_carfactory,m_Proizvedeno_busplant;
    private BigDecimal m_Proizvedeno_motoplant,m_Proizvedeno_tractplant,m_Proizvedeno_locoplant,m_Proizvedeno_helicplant;
    private BigDecimal m_Proizvedeno_aviaplant,m_Proizvedeno_plantspace;

    /**
     * Computed by getData as population times a per-kind factor divided by 196075347, rounded to
     * the scale of the product, plus the matching trade figure.
     */
    private BigDecimal m_Potrebleno_instrplant,m_Potrebleno_toolplant,m_Potrebleno_carfactory,m_Potrebleno_busplant;
    private BigDecimal m_Potrebleno_motoplant,m_Potrebleno_tractplant,m_Potrebleno_locoplant,m_Potrebleno_helicplant;
    private BigDecimal m_Potrebleno_aviaplant,m_Potrebleno_plantspace;

    /**
     * Amount added to Economy's m_PLUSPLUS for each plant that finishes, scaled by
     * IdeologyGetData's current coefficient at that moment; getData assigns these fixed values and
     * they are zero before its first call.
     */
    private float m_PLUSPLUS_instrplant,m_PLUSPLUS_toolplant,m_PLUSPLUS_carfactory,m_PLUSPLUS_busplant,m_PLUSPLUS_motoplant;
    private float m_PLUSPLUS_tractplant,m_PLUSPLUS_locoplant,m_PLUSPLUS_helicplant,m_PLUSPLUS_aviaplant;
    private float m_PLUSPLUS_plantspace;

    /**
     * Money taken from Economy for each order, also shown with a minus sign in the cost labels. An
     * order needs money strictly greater than this, so a balance equal to the cost is refused.
     */
    public static final int m_COST_aviaplant = 750000;
    public static final int m_COST_busplant = 47040;
    public static final int m_COST_carfactory = 147200;
    public static final int m_COST_helicplant = 9400;
    public static final int m_COST_instrplant = 35200;
    public static final int m_COST_locoplant = 2656000;
    public static final int m_COST_motoplant = 7000;
    public static final int m_COST_plantspace = 92000000;
    public static final int m_COST_toolplant = 15000;
    public static final int m_COST_tractplant = 67230;

    public final int m_COST_ONE_instrplant = 80;
    public final int m_COST_ONE_toolplant = 10000;
    public final int m_COST_ONE_carfactory = 23000;
    public final int m_COST_ONE_busplant = 168000;
    public final int m_COST_ONE_motoplant = 3500;

    public final int m_COST_ONE_tractplant = 40500;
    public final int m_COST_ONE_locoplant = 1660000;
    public final int m_COST_ONE_helicplant = 940000;
    public final int m_COST_ONE_aviaplant = 75000000;
    public final int m_COST_ONE_plantspace = 46000000;

    /**
     * Output multiplier from the engineering science level. It stays 1 until GetScienceResearche
     * finds a row, and from then on it equals 1 plus 0.2 times the stored level.
     */
    private float m_LEVEL_engineering=1;

    /**
     * Builds the interactive instance. Touch listeners and TextViews are bound first because the
     * later steps write labels. getData runs twice: the second run recomputes produced and
     * consumed values from the loaded counts, trade figures and science level, none of which were
     * known at the first run.
     */
    public Engineering(Context context, RelativeLayout layout, Economy economy)
    {
        m_Context = context;
        MainLayout = layout;
        m_Economy = economy;

        // Only this constructor creates the coefficient source, so the click handlers and the
        // daily update, which call GetCurrentCoff without a null check, can only run on this
        // instance.
        m_IdeologyGetData = new IdeologyGetData(m_Context);

        // Registers ten touch listeners that charge money and extend queues; they need m_Economy,
        // which is assigned just above.
        getClickListener();
        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        // Replaces counts and queues with the saved row, or inserts the current defaults when no
        // row exists, crediting plants finished since the stored dates.
        getDataFromBD();
        // The trade figures and the science level set separate fields, so their order relative to
        // each other does not matter, but both must be loaded before the second getData.
        getTrade();
        GetScienceResearche();
        // Recomputes produced and consumed values now that the saved counts, trade figures and
        // science level are in place.
        getData();
        // Writes the freshly computed values into the labels bound earlier by GetTextView.
        SetDataToTextView();
        // Writes fixed per-plant output labels that do not change later.
        GetTextProduction();

        // Enabling the daily update and text refresh last ensures they never see unbound views or
        // uncomputed values.
        status = true;
    }

    /**
     * Builds a headless instance for trade calculations: no layout, listeners or IdeologyGetData,
     * and status stays false. It still loads the saved row, and may insert one using Trade's date,
     * then computes values from Trade's population so the getProduction_ methods can be used.
     */
    public Engineering(Context context,Trade trade)
    {
        m_Context = context;
        m_Trade = trade;

        // Crediting m_PLUSPLUS on load is skipped when m_Economy is null, so this instance does
        // not need getData to run before loading, unlike the layout constructor.
        getDataFromBD();
        getTrade();
        GetScienceResearche();
        // One getData call after all loads gives the getProduction_ methods their produced and
        // consumed values; without it both fields stay null.
        getData();
    }


    /**
     * Reads only the first row of the table; with no rows the ten trade fields keep their current
     * values, which are zero on a new instance.
     */
    private void getTrade()
    {
        SQLiteDatabase sqLiteDatabase = DBHelper.getInstance(m_Context).getWritableDatabase();

        // Null selection and columns fetch every column of every row; only the first row is used
        // below.
        Cursor cursor = sqLiteDatabase.query("economicpotrebleniye", null, null, null, null, null, null);

        if(cursor!=null)
        {
            if(cursor.getCount()>0)
            {
                if(cursor.moveToFirst())
                {
                    // Each float goes through String.valueOf before becoming a BigDecimal, so a
                    // stored 0.1 becomes exactly 0.1 rather than the float's long binary
                    // expansion.
                    m_Trade_instrplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("instrplant"))));
                    m_Trade_toolplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("toolplant"))));
                    m_Trade_carfactory=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("carfactory"))));
                    m_Trade_busplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("busplant"))));
                    m_Trade_motoplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("motoplant"))));
                    m_Trade_tractplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("tractplant"))));
                    m_Trade_locoplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("locoplant"))));
                    m_Trade_helicplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("helicplant"))));
                    m_Trade_aviaplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("aviaplant"))));
                    m_Trade_plantspace=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("plantspace"))));
                }
            }
        }

        // The cursor is closed on every path, including an empty table.
        if(cursor!=null)
            cursor.close();
    }

    /**
     * Returns produced minus consumed when positive, else 0, as a float. At level 1 with 22
     * plants, produced is about 4871.43; against a consumption of 5000 the result is 0. Both
     * fields start null, so getData must have run.
     */
    public float getProduction_instrplant()
    {
        BigDecimal tmp = m_Proizvedeno_instrplant.subtract(m_Potrebleno_instrplant);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }

    /**
     * Same rule for toolplant. One plant at level 1 produces 7.5; with a population equal to the
     * divisor and no trade figure, consumption is 7, so this returns 0.5.
     */
    public float getProduction_toolplant()
    {
        BigDecimal tmp = m_Proizvedeno_toolplant.subtract(m_Potrebleno_toolplant);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }

    /**
     * Same rule for carfactory. 3200 plants at 3.2 each give 10240, far below a consumption of
     * 36000 when population equals the divisor, so this returns 0.
     */
    public float getProduction_carfactory()
    {
        BigDecimal tmp = m_Proizvedeno_carfactory.subtract(m_Potrebleno_carfactory);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }

    /**
     * Same rule for busplant. 228 plants at 0.14 give 31.92 against 32, so the surplus is negative
     * and the result is 0.
     */
    public float getProduction_busplant()
    {
        BigDecimal tmp = m_Proizvedeno_busplant.subtract(m_Potrebleno_busplant);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }

    /**
     * Same rule for motoplant. 40 plants at 1 each give 40 against 40; a surplus of exactly zero
     * is not positive, so this returns 0.
     */
    public float getProduction_motoplant()
    {
        BigDecimal tmp = m_Proizvedeno_motoplant.subtract(m_Potrebleno_motoplant);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }

    /**
     * Same rule for tractplant. 72 plants at 0.83 give 59.76 against 60, which returns 0.
     */
    public float getProduction_tractplant()
    {
        BigDecimal tmp = m_Proizvedeno_tractplant.subtract(m_Potrebleno_tractplant);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }

    /**
     * Same rule for locoplant. With no finished plants, produced is 0, so any consumption above
     * zero makes the result 0.
     */
    public float getProduction_locoplant()
    {
        BigDecimal tmp = m_Proizvedeno_locoplant.subtract(m_Potrebleno_locoplant);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }

    /**
     * Same rule for helicplant. Each plant adds only 0.001 at level 1, so a surplus appears only
     * once produced passes the population-based consumption plus trade.
     */
    public float getProduction_helicplant()
    {
        BigDecimal tmp = m_Proizvedeno_helicplant.subtract(m_Potrebleno_helicplant);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }

    /**
     * Same rule for aviaplant. 160 plants at 0.005 give 0.8 against a consumption of 0.8 when
     * population equals the divisor, so the result is 0.
     */
    public float getProduction_aviaplant()
    {
        BigDecimal tmp = m_Proizvedeno_aviaplant.subtract(m_Potrebleno_aviaplant);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }

    /**
     * Same rule for plantspace. Its consumption factor is zero, so consumption is the trade figure
     * alone; one finished plant at level 1 with no trade figure returns 0.001.
     */
    public float getProduction_plantspace()
    {
        BigDecimal tmp = m_Proizvedeno_plantspace.subtract(m_Potrebleno_plantspace);
        if(tmp.compareTo(BigDecimal.ZERO)>0)
            return tmp.floatValue();
        else
            return 0f;
    }


    /**
     * Writes fixed per-plant output figures that match the rates in getData, with 221.4 shown
     * where getData uses 221.428…; they leave out the science multiplier, so they differ from the
     * real per-plant output once the level is above zero.
     */
    private void GetTextProduction()
    {
        ((TextView) MainLayout.findViewById(R.id.production1)).setText(" +221.4 "+m_Context.getResources().getString(R.string.amount3));
        ((TextView) MainLayout.findViewById(R.id.production2)).setText(" +7.5 "+m_Context.getResources().getString(R.string.amount3));
        ((TextView) MainLayout.findViewById(R.id.production3)).setText(" +3.2 "+m_Context.getResources().getString(R.string.amount3));
        ((TextView) MainLayout.findViewById(R.id.production4)).setText(" +0.14 "+m_Context.getResources().getString(R.string.amount3));
        ((TextView) MainLayout.findViewById(R.id.production5)).setText(" +1 "+m_Context.getResources().getString(R.string.amount3));
        ((TextView) MainLayout.findViewById(R.id.production6)).setText(" +0.83 "+m_Context.getResources().getString(R.string.amount3));
        ((TextView) MainLayout.findViewById(R.id.production7)).setText(" +0.08 "+m_Context.getResources().getString(R.string.amount3));
        ((TextView) MainLayout.findViewById(R.id.production8)).setText(" +0.001 "+m_Context.getResources().getString(R.string.amount3));
        ((TextView) MainLayout.findViewById(R.id.production9)).setText(" +0.005 "+m_Context.getResources().getString(R.string.amount3));
        ((TextView) MainLayout.findViewById(R.id.production10)).setText(" +0.001 "+m_Context.getResources().getString(R.string.amount3));
    }

    /**
     * Binds the count, queue and value TextViews, then writes the period and cost labels once.
     * Those labels come from constants and are never rewritten later. Called only from the layout
     * constructor, since MainLayout is null otherwise.
     */
    private void GetTextView()
    {
        m_AMOUNT_instrplant_TV = (TextView) MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_toolplant_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_carfactory_TV = (TextView) MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_busplant_TV = (TextView) MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_motoplant_TV = (TextView) MainLayout.findViewById(R.id.textView1103);

        m_BULDING_instrplant_TV = (TextView) MainLayout.findViewById(R.id.textView92);
        m_BULDING_toolplant_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_BULDING_carfactory_TV = (TextView) MainLayout.findViewById(R.id.textView98);
        m_BULDING_busplant_TV = (TextView) MainLayout.findViewById(R.id.textView1101);
        m_BULDING_motoplant_TV = (TextView) MainLayout.findViewById(R.id.textView1104);

        m_AMOUNT_tractplant_TV = (TextView) MainLayout.findViewById(R.id.textView1106);
        m_AMOUNT_locoplant_TV = (TextView) MainLayout.findViewById(R.id.textView1109);
        m_AMOUNT_helicplant_TV = (TextView) MainLayout.findViewById(R.id.textView1112);
        m_AMOUNT_aviaplant_TV = (TextView) MainLayout.findViewById(R.id.textView1115);
        m_AMOUNT_plantspace_TV = (TextView) MainLayout.findViewById(R.id.textView1118);

        m_BULDING_tractplant_TV = (TextView) MainLayout.findViewById(R.id.textView1107);
        m_BULDING_locoplant_TV = (TextView) MainLayout.findViewById(R.id.textView1110);
        m_BULDING_helicplant_TV = (TextView) MainLayout.findViewById(R.id.textView1113);
        m_BULDING_aviaplant_TV = (TextView) MainLayout.findViewById(R.id.textView1116);
        m_BULDING_plantspace_TV = (TextView) MainLayout.findViewById(R.id.textView1119);

        m_Proizvedeno_instrplant_TV = (TextView) MainLayout.findViewById(R.id.textView101);
        m_Potrebleno_instrplant_TV = (TextView) MainLayout.findViewById(R.id.textView102);

        m_Proizvedeno_toolplant_TV = (TextView) MainLayout.findViewById(R.id.textView103);
        m_Potrebleno_toolplant_TV = (TextView) MainLayout.findViewById(R.id.textView104);

        m_Proizvedeno_carfactory_TV = (TextView) MainLayout.findViewById(R.id.textView105);
        m_Potrebleno_carfactory_TV = (TextView) MainLayout.findViewById(R.id.textView106);

        m_Proizvedeno_busplant_TV = (TextView) MainLayout.findViewById(R.id.textView107);
        m_Potrebleno_busplant_TV = (TextView) MainLayout.findViewById(R.id.textView108);

        m_Proizvedeno_motoplant_TV = (TextView) MainLayout.findViewById(R.id.textView109);
        m_Potrebleno_motoplant_TV = (TextView) MainLayout.findViewById(R.id.textView110);

        m_Proizvedeno_tractplant_TV = (TextView) MainLayout.findViewById(R.id.textView111);
        m_Potrebleno_tractplant_TV = (TextView) MainLayout.findViewById(R.id.textView112);

        m_Proizvedeno_locoplant_TV = (TextView) MainLayout.findViewById(R.id.textView113);
        m_Potrebleno_locoplant_TV = (TextView) MainLayout.findViewById(R.id.textView114);

        m_Proizvedeno_helicplant_TV = (TextView) MainLayout.findViewById(R.id.textView115);
        m_Potrebleno_helicplant_TV = (TextView) MainLayout.findViewById(R.id.textView116);

        m_Proizvedeno_aviaplant_TV = (TextView) MainLayout.findViewById(R.id.textView117);
        m_Potrebleno_aviaplant_TV = (TextView) MainLayout.findViewById(R.id.textView118);

        m_Proizvedeno_plantspace_TV = (TextView) MainLayout.findViewById(R.id.textView119);
        m_Potrebleno_plantspace_TV = (TextView) MainLayout.findViewById(R.id.textView120);

        ((TextView) MainLayout.findViewById(R.id.time1)).setText(" "+m_TIME_instrplant+" "+m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time2)).setText(" "+m_TIME_toolplant+" "+m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time3)).setText(" "+m_TIME_carfactory+" "+m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time4)).setText(" "+m_TIME_busplant+" "+m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time5)).setText(" "+m_TIME_motoplant+" "+m_Context.getResources().getString(R.string.day1));

        ((TextView) MainLayout.findViewById(R.id.time6)).setText(" "+m_TIME_tractplant+" "+m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time7)).setText(" "+m_TIME_locoplant+" "+m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time8)).setText(" "+m_TIME_helicplant+" "+m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time9)).setText(" "+m_TIME_aviaplant+" "+m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time10)).setText(" "+m_TIME_plantspace+" "+m_Context.getResources().getString(R.string.day1));

        // "#,###" groups thousands with the default locale's separator and prints no decimals, so
        // 92000000 becomes 92,000,000 in an English locale; the leading " -" marks each figure as
        // a charge.
        DecimalFormat formatter = new DecimalFormat("#,###");

        ((TextView) MainLayout.findViewById(R.id.cost1)).setText(" -"+formatter.format(m_COST_instrplant));
        ((TextView) MainLayout.findViewById(R.id.cost2)).setText(" -"+formatter.format(m_COST_toolplant));
        ((TextView) MainLayout.findViewById(R.id.cost3)).setText(" -"+formatter.format(m_COST_carfactory));
        ((TextView) MainLayout.findViewById(R.id.cost4)).setText(" -"+formatter.format(m_COST_busplant));
        ((TextView) MainLayout.findViewById(R.id.cost5)).setText(" -"+formatter.format(m_COST_motoplant));

        ((TextView) MainLayout.findViewById(R.id.cost6)).setText(" -"+formatter.format(m_COST_tractplant));
        ((TextView) MainLayout.findViewById(R.id.cost7)).setText(" -"+formatter.format(m_COST_locoplant));
        ((TextView) MainLayout.findViewById(R.id.cost8)).setText(" -"+formatter.format(m_COST_helicplant));
        ((TextView) MainLayout.findViewById(R.id.cost9)).setText(" -"+formatter.format(m_COST_aviaplant));
        ((TextView) MainLayout.findViewById(R.id.cost10)).setText(" -"+formatter.format(m_COST_plantspace));
    }

    // A short tap builds one plant; holding the finger down keeps building while it moves.
    public void getClickListener()
    {
        // The ten listeners below share one shape and differ only in the view id and the click
        // method they call, so a change to the gesture rules has to be made in all ten.
        MainLayout.findViewById(R.id.instrplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // Records the press start in the shared field that the UP and MOVE
                        // branches measure from.
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        // A 150 ms tap builds one plant; a 500 ms press builds none; a release
                        // after a long press adds no extra build, because the duration is well
                        // past 200 ms.
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clickinstrplant();
                        // Clears the tint that MOVE applies during a long press; it runs on every
                        // release, including short taps where no tint was set.
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    // A cancelled gesture only clears the tint and never builds.
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        // Past 800 ms every MOVE event builds one more plant, so the number built
                        // during a hold depends on how many move events arrive, not on a timer.
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            // Tints the view while repeat building is active; UP or CANCEL removes
                            // the tint.
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickinstrplant();
                        }
                        break;
                }
                // Returning true consumes every event, which is needed to keep receiving MOVE and
                // UP after DOWN; it also means the view's own click handling does not run.
                return true;
            }
        });

        // Same tap and hold handling for toolplant, calling Clicktoolplant.
        MainLayout.findViewById(R.id.toolplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clicktoolplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicktoolplant();
                        }
                        break;
                }
                return true;
            }
        });

        // Same tap and hold handling for carfactory, calling Clickcarfactory.
        MainLayout.findViewById(R.id.carfactory).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clickcarfactory();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickcarfactory();
                        }
                        break;
                }
                return true;
            }
        });

        // Same tap and hold handling for busplant, calling Clickbusplant.
        MainLayout.findViewById(R.id.busplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clickbusplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickbusplant();
                        }
                        break;
                }
                return true;
            }
        });

        // Same tap and hold handling for motoplant, calling Clickmotoplant.
        MainLayout.findViewById(R.id.motoplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clickmotoplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickmotoplant();
                        }
                        break;
                }
                return true;
            }
        });

        // Same tap and hold handling for tractplant, calling Clicktractplant.
        MainLayout.findViewById(R.id.tractplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clicktractplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicktractplant();
                        }
                        break;
                }
                return true;
            }
        });

        // Same tap and hold handling for locoplant, calling Clicklocoplant.
        MainLayout.findViewById(R.id.locoplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clicklocoplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicklocoplant();
                        }
                        break;
                }
                return true;
            }
        });

        // Same tap and hold handling for helicplant, calling Clickhelicplant.
        MainLayout.findViewById(R.id.helicplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clickhelicplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickhelicplant();
                        }
                        break;
                }
                return true;
            }
        });

        // Same tap and hold handling for aviaplant, calling Clickaviaplant.
        MainLayout.findViewById(R.id.aviaplant).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clickaviaplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickaviaplant();
                        }
                        break;
                }
                return true;
            }
        });

        // Same tap and hold handling for plantspace, calling Clickplantspace.
        MainLayout.findViewById(R.id.plantspace).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                            Clickplantspace();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if( pressDuration2 > (MAX_CLICK_DURATION+600))
                        {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickplantspace();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Places one order when money allows, extending the queue, its label and Economy's balance in
     * one step; otherwise it shows the out-of-money dialog and changes nothing.
     */
    private void Clickinstrplant()
    {
        // Strict check: money must exceed the cost, so a balance of exactly 35200 is refused,
        // while 50000 passes and leaves 14800.
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_instrplant))).compareTo(BigDecimal.ZERO)>0)
        {
            // The stored month is Economy's month plus one, the same shift SaveDataToBD and
            // getAmountDay apply, so dates from all three compare consistently.
            int tmpmonth = m_Economy.m_MONTH + 1;
            // The date is stamped only when the queue is idle, so adding to a running queue keeps
            // the earlier date until the next save restamps it.
            if(m_TIME_BULDING_instrplant==0)
                m_TIME_START_instrplant = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_instrplant++;
            // Each order adds a whole period. Two orders give 1664 days, and the first plant
            // completes once the remaining days drop below 832.
            m_TIME_BULDING_instrplant += m_TIME_instrplant;

            // Same " count (days)" format that UpdateDataText rewrites every refresh.
            String tmp_BULDING = " "+m_BULDING_instrplant+" ("+m_TIME_BULDING_instrplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_instrplant_TV.setText(tmp_BULDING);

            // Money is deducted only on this branch, once per successful order.
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_instrplant)));

            // Logs the coefficient at error level on each successful order; it has no effect on
            // state.
            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            // A new dialog is built only when none is showing, so a long press with too little
            // money fires this branch repeatedly but keeps at most one dialog open.
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same ordering rule for toolplant: a balance of exactly 15000 is refused, and each order adds
     * 547 days.
     */
    private void Clicktoolplant()
    {
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_toolplant))).compareTo(BigDecimal.ZERO)>0)
        {
            int tmpmonth = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_toolplant==0)
                m_TIME_START_toolplant = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_toolplant++;
            m_TIME_BULDING_toolplant += m_TIME_toolplant;

            String tmp_BULDING = " "+m_BULDING_toolplant+" ("+m_TIME_BULDING_toolplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_toolplant_TV.setText(tmp_BULDING);

            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_toolplant)));

            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same ordering rule for carfactory: a balance of exactly 147200 is refused, and two orders
     * give 2442 days.
     */
    private void Clickcarfactory()
    {
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_carfactory))).compareTo(BigDecimal.ZERO)>0)
        {
            int tmpmonth = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_carfactory==0)
                m_TIME_START_carfactory = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_carfactory++;
            m_TIME_BULDING_carfactory += m_TIME_carfactory;

            String tmp_BULDING = " "+m_BULDING_carfactory+" ("+m_TIME_BULDING_carfactory+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_carfactory_TV.setText(tmp_BULDING);

            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_carfactory)));

            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same ordering rule for busplant: money must exceed 47040, and each order adds 915 days.
     */
    private void Clickbusplant()
    {
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_busplant))).compareTo(BigDecimal.ZERO)>0)
        {
            int tmpmonth = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_busplant==0)
                m_TIME_START_busplant = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_busplant++;
            m_TIME_BULDING_busplant += m_TIME_busplant;

            String tmp_BULDING = " "+m_BULDING_busplant+" ("+m_TIME_BULDING_busplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_busplant_TV.setText(tmp_BULDING);

            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_busplant)));

            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same ordering rule for motoplant: money must exceed 7000, and three orders give 855 days.
     */
    private void Clickmotoplant()
    {
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_motoplant))).compareTo(BigDecimal.ZERO)>0)
        {
            int tmpmonth = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_motoplant==0)
                m_TIME_START_motoplant = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_motoplant++;
            m_TIME_BULDING_motoplant += m_TIME_motoplant;

            String tmp_BULDING = " "+m_BULDING_motoplant+" ("+m_TIME_BULDING_motoplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_motoplant_TV.setText(tmp_BULDING);

            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_motoplant)));

            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same ordering rule for tractplant: money must exceed 67230, and each order adds 1097 days.
     */
    private void Clicktractplant()
    {
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_tractplant))).compareTo(BigDecimal.ZERO)>0)
        {
            int tmpmonth = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_tractplant==0)
                m_TIME_START_tractplant = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_tractplant++;
            m_TIME_BULDING_tractplant += m_TIME_tractplant;

            String tmp_BULDING = " "+m_BULDING_tractplant+" ("+m_TIME_BULDING_tractplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_tractplant_TV.setText(tmp_BULDING);

            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_tractplant)));

            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same ordering rule for locoplant: money must exceed 2656000, and each order adds 2692 days.
     */
    private void Clicklocoplant()
    {
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_locoplant))).compareTo(BigDecimal.ZERO)>0)
        {
            int tmpmonth = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_locoplant==0)
                m_TIME_START_locoplant = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_locoplant++;
            m_TIME_BULDING_locoplant += m_TIME_locoplant;

            String tmp_BULDING = " "+m_BULDING_locoplant+" ("+m_TIME_BULDING_locoplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_locoplant_TV.setText(tmp_BULDING);

            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_locoplant)));

            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same ordering rule for helicplant: money must exceed 9400, and each order adds 421 days.
     */
    private void Clickhelicplant()
    {
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_helicplant))).compareTo(BigDecimal.ZERO)>0)
        {
            int tmpmonth = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_helicplant==0)
                m_TIME_START_helicplant = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_helicplant++;
            m_TIME_BULDING_helicplant += m_TIME_helicplant;

            String tmp_BULDING = " "+m_BULDING_helicplant+" ("+m_TIME_BULDING_helicplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_helicplant_TV.setText(tmp_BULDING);

            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_helicplant)));

            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same ordering rule for aviaplant: money must exceed 750000, and each order adds 1760 days.
     */
    private void Clickaviaplant()
    {
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_aviaplant))).compareTo(BigDecimal.ZERO)>0)
        {
            int tmpmonth = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_aviaplant==0)
                m_TIME_START_aviaplant = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_aviaplant++;
            m_TIME_BULDING_aviaplant += m_TIME_aviaplant;

            String tmp_BULDING = " "+m_BULDING_aviaplant+" ("+m_TIME_BULDING_aviaplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_aviaplant_TV.setText(tmp_BULDING);

            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_aviaplant)));

            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same ordering rule for plantspace: money must exceed 92000000, and each order adds 6218
     * days.
     */
    private void Clickplantspace()
    {
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_plantspace))).compareTo(BigDecimal.ZERO)>0)
        {
            int tmpmonth = m_Economy.m_MONTH + 1;
            if(m_TIME_BULDING_plantspace==0)
                m_TIME_START_plantspace = m_Economy.m_DAY + "." + tmpmonth + "." + m_Economy.m_YEAR;
            m_BULDING_plantspace++;
            m_TIME_BULDING_plantspace += m_TIME_plantspace;

            String tmp_BULDING = " "+m_BULDING_plantspace+" ("+m_TIME_BULDING_plantspace+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_plantspace_TV.setText(tmp_BULDING);

            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_plantspace)));

            Log.e(TAG,"GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }
        else
        {
            if(!(myAlertDialog!=null && myAlertDialog.isShowing()))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    // Advances construction by one day; a plant is finished each time a full build period has passed.
    public void UpdateDataBuilding()
    {
        // Does nothing on the Trade-based instance or before the layout constructor has finished.
        if(status)
        {
            // Each kind is advanced on its own by the same two-branch rule: spend a day while days
            // remain, otherwise finish whatever is still queued.
            if(m_TIME_BULDING_instrplant>0)
            {
                // The day is spent before the completion test, so the test sees the new remaining
                // days.
                m_TIME_BULDING_instrplant--;
                // The left side is the days still owed by the other queued plants. With two orders
                // of 832 days, the 833rd call brings the remaining days to 831, below 832, and the
                // first plant finishes; after that the left side is 0, which the remaining days
                // never go below.
                if( (m_BULDING_instrplant*m_TIME_instrplant)-m_TIME_instrplant > m_TIME_BULDING_instrplant)
                {
                    // The finished plant is credited to Economy's m_PLUSPLUS, scaled by the
                    // coefficient current on the day it completes.
                    m_AMOUNT_instrplant++;
                    m_BULDING_instrplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_instrplant*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                // Reached once no days remain. It moves every still-queued plant to finished,
                // including the last plant of a queue, which the branch above cannot finish. A
                // single order of 832 days therefore completes on the 833rd call. Idle kinds pass
                // through here on every call with a count of 0 and add nothing.
                m_AMOUNT_instrplant+=m_BULDING_instrplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_instrplant*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_instrplant;
                // Clearing the date and the count lets the next order stamp a fresh start date.
                m_TIME_START_instrplant="";
                m_BULDING_instrplant=0;
            }

            // Same rule for toolplant; a single order completes on the 548th call.
            if(m_TIME_BULDING_toolplant>0)
            {
                m_TIME_BULDING_toolplant--;
                if( (m_BULDING_toolplant*m_TIME_toolplant)-m_TIME_toolplant > m_TIME_BULDING_toolplant)
                {
                    m_AMOUNT_toolplant++;
                    m_BULDING_toolplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_toolplant*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                m_AMOUNT_toolplant+=m_BULDING_toolplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_toolplant*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_toolplant;
                m_TIME_START_toolplant="";
                m_BULDING_toolplant=0;
            }

            // Same rule for carfactory; a single order completes on the 1222nd call.
            if(m_TIME_BULDING_carfactory>0)
            {
                m_TIME_BULDING_carfactory--;
                if( (m_BULDING_carfactory*m_TIME_carfactory)-m_TIME_carfactory > m_TIME_BULDING_carfactory)
                {
                    m_AMOUNT_carfactory++;
                    m_BULDING_carfactory--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_carfactory*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                m_AMOUNT_carfactory+=m_BULDING_carfactory;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_carfactory*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_carfactory;
                m_TIME_START_carfactory="";
                m_BULDING_carfactory=0;
            }

            // Same rule for busplant; a single order completes on the 916th call.
            if(m_TIME_BULDING_busplant>0)
            {
                m_TIME_BULDING_busplant--;
                if( (m_BULDING_busplant*m_TIME_busplant)-m_TIME_busplant > m_TIME_BULDING_busplant)
                {
                    m_AMOUNT_busplant++;
                    m_BULDING_busplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_busplant*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                m_AMOUNT_busplant+=m_BULDING_busplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_busplant*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_busplant;
                m_TIME_START_busplant="";
                m_BULDING_busplant=0;
            }

            // Same rule for motoplant; a single order completes on the 286th call.
            if(m_TIME_BULDING_motoplant>0)
            {
                m_TIME_BULDING_motoplant--;
                if( (m_BULDING_motoplant*m_TIME_motoplant)-m_TIME_motoplant > m_TIME_BULDING_motoplant)
                {
                    m_AMOUNT_motoplant++;
                    m_BULDING_motoplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_motoplant*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                m_AMOUNT_motoplant+=m_BULDING_motoplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_motoplant*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_motoplant;
                m_TIME_START_motoplant="";
                m_BULDING_motoplant=0;
            }

            // Same rule for tractplant; a single order completes on the 1098th call.
            if(m_TIME_BULDING_tractplant>0)
            {
                m_TIME_BULDING_tractplant--;
                if( (m_BULDING_tractplant*m_TIME_tractplant)-m_TIME_tractplant > m_TIME_BULDING_tractplant)
                {
                    m_AMOUNT_tractplant++;
                    m_BULDING_tractplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_tractplant*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                m_AMOUNT_tractplant+=m_BULDING_tractplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_tractplant*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_tractplant;
                m_TIME_START_tractplant="";
                m_BULDING_tractplant=0;
            }

            // Same rule for locoplant; a single order completes on the 2693rd call.
            if(m_TIME_BULDING_locoplant>0)
            {
                m_TIME_BULDING_locoplant--;
                if( (m_BULDING_locoplant*m_TIME_locoplant)-m_TIME_locoplant > m_TIME_BULDING_locoplant)
                {
                    m_AMOUNT_locoplant++;
                    m_BULDING_locoplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_locoplant*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                m_AMOUNT_locoplant+=m_BULDING_locoplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_locoplant*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_locoplant;
                m_TIME_START_locoplant="";
                m_BULDING_locoplant=0;
            }

            // Same rule for helicplant; a single order completes on the 422nd call.
            if(m_TIME_BULDING_helicplant>0)
            {
                m_TIME_BULDING_helicplant--;
                if( (m_BULDING_helicplant*m_TIME_helicplant)-m_TIME_helicplant > m_TIME_BULDING_helicplant)
                {
                    m_AMOUNT_helicplant++;
                    m_BULDING_helicplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_helicplant*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                m_AMOUNT_helicplant+=m_BULDING_helicplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_helicplant*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_helicplant;
                m_TIME_START_helicplant="";
                m_BULDING_helicplant=0;
            }

            // Same rule for aviaplant; a single order completes on the 1761st call.
            if(m_TIME_BULDING_aviaplant>0)
            {
                m_TIME_BULDING_aviaplant--;
                if( (m_BULDING_aviaplant*m_TIME_aviaplant)-m_TIME_aviaplant > m_TIME_BULDING_aviaplant)
                {
                    m_AMOUNT_aviaplant++;
                    m_BULDING_aviaplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_aviaplant*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                m_AMOUNT_aviaplant+=m_BULDING_aviaplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_aviaplant*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_aviaplant;
                m_TIME_START_aviaplant="";
                m_BULDING_aviaplant=0;
            }

            // Same rule for plantspace; a single order completes on the 6219th call.
            if(m_TIME_BULDING_plantspace>0)
            {
                m_TIME_BULDING_plantspace--;
                if( (m_BULDING_plantspace*m_TIME_plantspace)-m_TIME_plantspace > m_TIME_BULDING_plantspace)
                {
                    m_AMOUNT_plantspace++;
                    m_BULDING_plantspace--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_plantspace*m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else
            {
                m_AMOUNT_plantspace+=m_BULDING_plantspace;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_plantspace*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_plantspace;
                m_TIME_START_plantspace="";
                m_BULDING_plantspace=0;
            }
        }
    }

    /**
     * Rewrites every queue and count label, then reads the science level from the database and
     * recomputes all values, so a level change shows up on the next call. Does nothing until the
     * layout constructor has set status.
     */
    public void UpdateDataText()
    {
        if(status)
        {
            // The queue label shows queued count and remaining days, matching the text the click
            // handlers write.
            String tmp_BULDING = " "+m_BULDING_instrplant+" ("+m_TIME_BULDING_instrplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_instrplant_TV.setText(tmp_BULDING);

            String tmp_AMOUNT = " "+m_AMOUNT_instrplant;
            m_AMOUNT_instrplant_TV.setText(tmp_AMOUNT);

            tmp_BULDING = " "+m_BULDING_toolplant+" ("+m_TIME_BULDING_toolplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_toolplant_TV.setText(tmp_BULDING);

            tmp_AMOUNT = " "+m_AMOUNT_toolplant;
            m_AMOUNT_toolplant_TV.setText(tmp_AMOUNT);

            tmp_BULDING = " "+m_BULDING_carfactory+" ("+m_TIME_BULDING_carfactory+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_carfactory_TV.setText(tmp_BULDING);

            tmp_AMOUNT = " "+m_AMOUNT_carfactory;
            m_AMOUNT_carfactory_TV.setText(tmp_AMOUNT);

            tmp_BULDING = " "+m_BULDING_busplant+" ("+m_TIME_BULDING_busplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_busplant_TV.setText(tmp_BULDING);

            tmp_AMOUNT = " "+m_AMOUNT_busplant;
            m_AMOUNT_busplant_TV.setText(tmp_AMOUNT);

            tmp_BULDING = " "+m_BULDING_motoplant+" ("+m_TIME_BULDING_motoplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_motoplant_TV.setText(tmp_BULDING);

            tmp_AMOUNT = " "+m_AMOUNT_motoplant;
            m_AMOUNT_motoplant_TV.setText(tmp_AMOUNT);

            tmp_BULDING = " "+m_BULDING_tractplant+" ("+m_TIME_BULDING_tractplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_tractplant_TV.setText(tmp_BULDING);

            tmp_AMOUNT = " "+m_AMOUNT_tractplant;
            m_AMOUNT_tractplant_TV.setText(tmp_AMOUNT);

            tmp_BULDING = " "+m_BULDING_locoplant+" ("+m_TIME_BULDING_locoplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_locoplant_TV.setText(tmp_BULDING);

            tmp_AMOUNT = " "+m_AMOUNT_locoplant;
            m_AMOUNT_locoplant_TV.setText(tmp_AMOUNT);

            tmp_BULDING = " "+m_BULDING_helicplant+" ("+m_TIME_BULDING_helicplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_helicplant_TV.setText(tmp_BULDING);

            tmp_AMOUNT = " "+m_AMOUNT_helicplant;
            m_AMOUNT_helicplant_TV.setText(tmp_AMOUNT);

            tmp_BULDING = " "+m_BULDING_aviaplant+" ("+m_TIME_BULDING_aviaplant+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_aviaplant_TV.setText(tmp_BULDING);

            tmp_AMOUNT = " "+m_AMOUNT_aviaplant;
            m_AMOUNT_aviaplant_TV.setText(tmp_AMOUNT);

            tmp_BULDING = " "+m_BULDING_plantspace+" ("+m_TIME_BULDING_plantspace+" "+m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_plantspace_TV.setText(tmp_BULDING);

            tmp_AMOUNT = " "+m_AMOUNT_plantspace;
            m_AMOUNT_plantspace_TV.setText(tmp_AMOUNT);

            // Order matters: the level must be read before getData uses it, and getData must run
            // before SetDataToTextView formats its results.
            GetScienceResearche();
            getData();
            SetDataToTextView();
        }
    }

    /**
     * Reads the first row of sciencesecond; with no rows the multiplier keeps its current value,
     * which is 1 on a new instance.
     */
    private void GetScienceResearche()
    {
        SQLiteDatabase sqLiteDatabase = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor cursor = sqLiteDatabase.query("sciencesecond", null, null, null, null, null, null);

        if(cursor!=null)
            if(cursor.getCount()>0)
                if(cursor.moveToFirst())
                {
                    m_LEVEL_engineering = cursor.getInt(cursor.getColumnIndex("levelengineering"));
                    // Maps level L to 1 + 0.2L: level 0 gives 1.0, level 2 gives 1.4 and level 5
                    // gives 2.0. The level is read as an int, so it is always a whole number.
                    m_LEVEL_engineering = m_LEVEL_engineering*0.2f+1f;
                }

        if(cursor!=null)
            cursor.close();
    }

    /**
     * Recomputes all twenty produced and consumed values from the current counts, population,
     * trade figures and level. It overwrites rather than accumulates, so repeated calls with the
     * same inputs give the same results.
     */
    private void getData()
    {
        // The growth increments are reassigned to the same fixed values on every call.
        m_PLUSPLUS_instrplant = 48f;
        m_PLUSPLUS_toolplant = 20f;
        m_PLUSPLUS_carfactory = 201f;
        m_PLUSPLUS_busplant = 64f;
        m_PLUSPLUS_motoplant = 9f;

        m_PLUSPLUS_tractplant = 92f;
        m_PLUSPLUS_locoplant = 3638f;
        m_PLUSPLUS_helicplant = 12f;
        m_PLUSPLUS_aviaplant = 1027f;
        m_PLUSPLUS_plantspace = 126027f;

        // Population comes from Economy when present, otherwise from Trade, so the Trade-based
        // instance relies on m_Trade being non-null.
        BigDecimal POPULATION;
        if(m_Economy!=null)
            POPULATION=m_Economy.m_POPULATION;
        else
            POPULATION=m_Trade.m_POPULATION;

        // Building the count through its String keeps it exact as a BigDecimal.
        m_Proizvedeno_instrplant = new BigDecimal(String.valueOf(m_AMOUNT_instrplant));
        // With 22 plants at level 1 this gives about 4871.43 (22 × 221.428…); at level 1.2 it
        // gives about 5845.71.
        m_Proizvedeno_instrplant = m_Proizvedeno_instrplant.multiply(
                new BigDecimal("221.42857142857142857142857142857"));
        // Float.toString gives the shortest decimal that identifies the float, so 1.2f becomes
        // "1.2" and the product uses exactly 1.2.
        m_Proizvedeno_instrplant = m_Proizvedeno_instrplant.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));

        // Consumption scales linearly with population: a population equal to 196075347 gives
        // exactly the factor, here 5000.
        m_Potrebleno_instrplant = POPULATION.multiply(new BigDecimal("5000"));
        // The int 4 in this divide overload is a rounding mode, ROUND_HALF_UP, not a scale, and
        // the quotient keeps the scale of the product. With a scale-0 population, a population of
        // 100000000 gives 2550.04…, rounded to 2550.
        m_Potrebleno_instrplant = m_Potrebleno_instrplant.divide(new BigDecimal("196075347"),4);
        // The trade figure is added after rounding, so its decimals survive.
        m_Potrebleno_instrplant = m_Potrebleno_instrplant.add(m_Trade_instrplant);

        m_Proizvedeno_toolplant = new BigDecimal(String.valueOf(m_AMOUNT_toolplant));
        m_Proizvedeno_toolplant = m_Proizvedeno_toolplant.multiply(
                new BigDecimal("7.5"));
        m_Proizvedeno_toolplant = m_Proizvedeno_toolplant.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));

        // Factor 7 with a scale-0 population yields a whole-number consumption, for example 7 when
        // population equals the divisor.
        m_Potrebleno_toolplant = POPULATION.multiply(new BigDecimal("7"));
        m_Potrebleno_toolplant = m_Potrebleno_toolplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_toolplant = m_Potrebleno_toolplant.add(m_Trade_toolplant);

        m_Proizvedeno_carfactory = new BigDecimal(String.valueOf(m_AMOUNT_carfactory));
        m_Proizvedeno_carfactory = m_Proizvedeno_carfactory.multiply(
                new BigDecimal("3.2"));
        m_Proizvedeno_carfactory = m_Proizvedeno_carfactory.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));

        // Factor 36000 gives 36000 at a population equal to the divisor and about 18360 at a
        // population of 100000000.
        m_Potrebleno_carfactory = POPULATION.multiply(new BigDecimal("36000"));
        m_Potrebleno_carfactory = m_Potrebleno_carfactory.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_carfactory = m_Potrebleno_carfactory.add(m_Trade_carfactory);

        m_Proizvedeno_busplant = new BigDecimal(String.valueOf(m_AMOUNT_busplant));
        m_Proizvedeno_busplant = m_Proizvedeno_busplant.multiply(
                new BigDecimal("0.14"));
        m_Proizvedeno_busplant = m_Proizvedeno_busplant.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));

        m_Potrebleno_busplant = POPULATION.multiply(new BigDecimal("32"));
        m_Potrebleno_busplant = m_Potrebleno_busplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_busplant = m_Potrebleno_busplant.add(m_Trade_busplant);

        m_Proizvedeno_motoplant = new BigDecimal(String.valueOf(m_AMOUNT_motoplant));
        m_Proizvedeno_motoplant = m_Proizvedeno_motoplant.multiply(
                new BigDecimal("1"));
        m_Proizvedeno_motoplant = m_Proizvedeno_motoplant.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));


        m_Potrebleno_motoplant = POPULATION.multiply(new BigDecimal("40"));
        m_Potrebleno_motoplant = m_Potrebleno_motoplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_motoplant = m_Potrebleno_motoplant.add(m_Trade_motoplant);

        m_Proizvedeno_tractplant = new BigDecimal(String.valueOf(m_AMOUNT_tractplant));
        m_Proizvedeno_tractplant = m_Proizvedeno_tractplant.multiply(
                new BigDecimal("0.83"));
        m_Proizvedeno_tractplant = m_Proizvedeno_tractplant.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));

        m_Potrebleno_tractplant = POPULATION.multiply(new BigDecimal("60"));
        m_Potrebleno_tractplant = m_Potrebleno_tractplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_tractplant = m_Potrebleno_tractplant.add(m_Trade_tractplant);

        m_Proizvedeno_locoplant = new BigDecimal(String.valueOf(m_AMOUNT_locoplant));
        m_Proizvedeno_locoplant = m_Proizvedeno_locoplant.multiply(
                new BigDecimal("0.08"));
        m_Proizvedeno_locoplant = m_Proizvedeno_locoplant.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));

        // Factor "0.4" has scale 1, so the quotient keeps one decimal: a population of 196075347
        // gives 0.4, and 100000000 gives 0.204… rounded to 0.2.
        m_Potrebleno_locoplant = POPULATION.multiply(new BigDecimal("0.4"));
        m_Potrebleno_locoplant = m_Potrebleno_locoplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_locoplant = m_Potrebleno_locoplant.add(m_Trade_locoplant);

        m_Proizvedeno_helicplant = new BigDecimal(String.valueOf(m_AMOUNT_helicplant));
        m_Proizvedeno_helicplant = m_Proizvedeno_helicplant.multiply(
                new BigDecimal("0.001"));
        m_Proizvedeno_helicplant = m_Proizvedeno_helicplant.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));

        // Factor "0.7" keeps one decimal in the same way, so small populations can round this
        // consumption down to 0.0.
        m_Potrebleno_helicplant = POPULATION.multiply(new BigDecimal("0.7"));
        m_Potrebleno_helicplant = m_Potrebleno_helicplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_helicplant = m_Potrebleno_helicplant.add(m_Trade_helicplant);

        m_Proizvedeno_aviaplant = new BigDecimal(String.valueOf(m_AMOUNT_aviaplant));
        m_Proizvedeno_aviaplant = m_Proizvedeno_aviaplant.multiply(
                new BigDecimal("0.005"));
        m_Proizvedeno_aviaplant = m_Proizvedeno_aviaplant.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));

        m_Potrebleno_aviaplant = POPULATION.multiply(new BigDecimal("0.8"));
        m_Potrebleno_aviaplant = m_Potrebleno_aviaplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_aviaplant = m_Potrebleno_aviaplant.add(m_Trade_aviaplant);

        m_Proizvedeno_plantspace = new BigDecimal(String.valueOf(m_AMOUNT_plantspace));
        m_Proizvedeno_plantspace = m_Proizvedeno_plantspace.multiply(
                new BigDecimal("0.001"));
        m_Proizvedeno_plantspace = m_Proizvedeno_plantspace.multiply(new BigDecimal(Float.toString(m_LEVEL_engineering)));

        // A zero factor makes the division yield zero, so consumption here is the trade figure
        // alone.
        m_Potrebleno_plantspace = POPULATION.multiply(new BigDecimal("0"));
        m_Potrebleno_plantspace = m_Potrebleno_plantspace.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_plantspace = m_Potrebleno_plantspace.add(m_Trade_plantspace);
    }

    /**
     * Formats each value with up to two decimals and no trailing zeros: 4871.428… becomes
     * "4,871.43" and 5000 becomes "5,000" in an English locale. It uses the bound TextViews, so
     * only the layout paths call it.
     */
    private void SetDataToTextView()
    {
        DecimalFormat formatter = new DecimalFormat("#,###.##");

        String tmp;
        // DecimalFormat formats the BigDecimal directly, so the value is not converted through
        // double before display.
        tmp = m_Context.getResources().getString(R.string.engineeringproduction1)+formatter.format(m_Proizvedeno_instrplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_instrplant_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_instrplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_instrplant_TV.setText(tmp);

        tmp = m_Context.getResources().getString(R.string.engineeringproduction2)+formatter.format(m_Proizvedeno_toolplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_toolplant_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_toolplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_toolplant_TV.setText(tmp);

        tmp = m_Context.getResources().getString(R.string.engineeringproduction3)+formatter.format(m_Proizvedeno_carfactory)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_carfactory_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_carfactory)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_carfactory_TV.setText(tmp);

        tmp = m_Context.getResources().getString(R.string.engineeringproduction4)+formatter.format(m_Proizvedeno_busplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_busplant_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_busplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_busplant_TV.setText(tmp);

        tmp = m_Context.getResources().getString(R.string.engineeringproduction5)+formatter.format(m_Proizvedeno_motoplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_motoplant_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_motoplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_motoplant_TV.setText(tmp);

        tmp = m_Context.getResources().getString(R.string.engineeringproduction6)+formatter.format(m_Proizvedeno_tractplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_tractplant_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_tractplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_tractplant_TV.setText(tmp);

        tmp = m_Context.getResources().getString(R.string.engineeringproduction7)+formatter.format(m_Proizvedeno_locoplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_locoplant_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_locoplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_locoplant_TV.setText(tmp);

        tmp = m_Context.getResources().getString(R.string.engineeringproduction8)+formatter.format(m_Proizvedeno_helicplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_helicplant_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_helicplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_helicplant_TV.setText(tmp);

        tmp = m_Context.getResources().getString(R.string.engineeringproduction9)+formatter.format(m_Proizvedeno_aviaplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_aviaplant_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_aviaplant)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_aviaplant_TV.setText(tmp);

        tmp = m_Context.getResources().getString(R.string.engineeringproduction10)+formatter.format(m_Proizvedeno_plantspace)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Proizvedeno_plantspace_TV.setText(tmp);
        tmp = m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno_plantspace)+" "+m_Context.getResources().getString(R.string.amount3);
        m_Potrebleno_plantspace_TV.setText(tmp);

    }

    // Loads the saved state and credits the construction progress made since the saved start dates.
    private void getDataFromBD()
    {
        // Loads saved state and, for each kind with an active queue, credits plants finished in
        // the days since the last save. With no saved row it inserts the current values instead.
        SQLiteDatabase sqLiteDatabase = DBHelper.getInstance(m_Context).getWritableDatabase();

        // Every row and column is fetched, but only the first row is read below.
        Cursor cursor = sqLiteDatabase.query("engineeringindustry", null, null, null, null, null, null);

        // All three checks must pass to load; otherwise the instance is treated as a first launch.
        if(cursor!=null && cursor.getCount()>0 && cursor.moveToFirst())
        {
            Log.e(TAG,"CURSOR");

            // The first group's counts, queues, dates and remaining days are all read before any
            // crediting starts.
            m_AMOUNT_instrplant = cursor.getInt(cursor.getColumnIndex("amountinstrplant"));
            m_AMOUNT_toolplant = cursor.getInt(cursor.getColumnIndex("amounttoolplant"));
            m_AMOUNT_carfactory = cursor.getInt(cursor.getColumnIndex("amountcarfactory"));
            m_AMOUNT_busplant = cursor.getInt(cursor.getColumnIndex("amountbusplant"));
            m_AMOUNT_motoplant = cursor.getInt(cursor.getColumnIndex("amountmotoplant"));

            m_BULDING_instrplant = cursor.getInt(cursor.getColumnIndex("buildinginstrplant"));
            m_BULDING_toolplant = cursor.getInt(cursor.getColumnIndex("buildingtoolplant"));
            m_BULDING_carfactory = cursor.getInt(cursor.getColumnIndex("buildingcarfactory"));
            m_BULDING_busplant = cursor.getInt(cursor.getColumnIndex("buildingbusplant"));
            m_BULDING_motoplant = cursor.getInt(cursor.getColumnIndex("buildingmotoplant"));

            m_TIME_START_instrplant = cursor.getString(cursor.getColumnIndex("timeinstrplant"));
            m_TIME_START_toolplant = cursor.getString(cursor.getColumnIndex("timetoolplant"));
            m_TIME_START_carfactory = cursor.getString(cursor.getColumnIndex("timecarfactory"));
            m_TIME_START_busplant = cursor.getString(cursor.getColumnIndex("timebusplant"));
            m_TIME_START_motoplant = cursor.getString(cursor.getColumnIndex("timemotoplant"));

            m_TIME_BULDING_instrplant = cursor.getInt(cursor.getColumnIndex("timebuildinginstrplant"));
            m_TIME_BULDING_toolplant = cursor.getInt(cursor.getColumnIndex("timebuildingtoolplant"));
            m_TIME_BULDING_carfactory = cursor.getInt(cursor.getColumnIndex("timebuildingcarfactory"));
            m_TIME_BULDING_busplant = cursor.getInt(cursor.getColumnIndex("timebuildingbusplant"));
            m_TIME_BULDING_motoplant = cursor.getInt(cursor.getColumnIndex("timebuildingmotoplant"));

            // An empty date means no queue was active at the last save, so nothing is credited for
            // this kind.
            if(!m_TIME_START_instrplant.equals(""))
            {
                // The stored remaining days are those at the last save, and SaveDataToBD stamped
                // this date at that save, so this subtracts only the days elapsed since then.
                m_TIME_BULDING_instrplant -= getAmountDay(m_TIME_START_instrplant);


                // More days passed than remained: the remaining days are clamped to 0 but the
                // queued count is left as it was, so on the layout instance UpdateDataBuilding's
                // idle branch finishes all of them on its first call.
                if(m_TIME_BULDING_instrplant<0)
                {
                    m_TIME_BULDING_instrplant = 0;
                }
                else if(m_TIME_BULDING_instrplant>0)
                {
                    // Integer division counts whole periods used. With 3 queued, period 832, 2496
                    // stored and 900 days elapsed, the remaining days become 1596 and Amount is
                    // (2496 − 1596) / 832 = 1; the count drops to 2, matching the daily rule.
                    int Amount = (m_BULDING_instrplant*m_TIME_instrplant-m_TIME_BULDING_instrplant)/ m_TIME_instrplant;

                    m_AMOUNT_instrplant += Amount;

                    // The m_PLUSPLUS credit happens only with an Economy; the Trade-based instance
                    // adds the plants to its count without any credit.
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_instrplant * m_IdeologyGetData.GetCurrentCoff() * Amount;

                    // Removing the finished plants keeps the queued count consistent with the
                    // reduced remaining days.
                    m_BULDING_instrplant -= Amount;
                }
            }


            // Same crediting for toolplant: 2 queued, 1094 stored and 600 elapsed leave 494 days,
            // and Amount is 600 / 547 = 1.
            if(!m_TIME_START_toolplant.equals(""))
            {
                m_TIME_BULDING_toolplant -= getAmountDay(m_TIME_START_toolplant);



                if(m_TIME_BULDING_toolplant<0)
                {
                    m_TIME_BULDING_toolplant = 0;
                }
                else if(m_TIME_BULDING_toolplant>0)
                {
                    int Amount = (m_BULDING_toolplant*m_TIME_toolplant-m_TIME_BULDING_toolplant)/ m_TIME_toolplant;

                    m_AMOUNT_toolplant += Amount;
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_toolplant * m_IdeologyGetData.GetCurrentCoff() * Amount;
                    m_BULDING_toolplant -= Amount;
                }
            }

            // Same crediting for carfactory: 1 queued, 1221 stored and 1000 elapsed leave 221
            // days, and Amount is 1000 / 1221 = 0, so the plant stays queued.
            if(!m_TIME_START_carfactory.equals(""))
            {
                m_TIME_BULDING_carfactory -= getAmountDay(m_TIME_START_carfactory);


                if(m_TIME_BULDING_carfactory<0)
                {
                    m_TIME_BULDING_carfactory = 0;
                }
                else if(m_TIME_BULDING_carfactory>0)
                {
                    int Amount = (m_BULDING_carfactory*m_TIME_carfactory-m_TIME_BULDING_carfactory)/ m_TIME_carfactory;

                    m_AMOUNT_carfactory += Amount;
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_carfactory * m_IdeologyGetData.GetCurrentCoff() * Amount;

                    m_BULDING_carfactory -= Amount;
                }
            }

            // Same crediting for busplant. If exactly 915 of 915 days elapsed, the remaining days
            // hit 0, neither branch runs, and the first daily update finishes the plant.
            if(!m_TIME_START_busplant.equals(""))
            {
                m_TIME_BULDING_busplant -= getAmountDay(m_TIME_START_busplant);



                if(m_TIME_BULDING_busplant<0)
                {
                    m_TIME_BULDING_busplant = 0;
                }
                else if(m_TIME_BULDING_busplant>0)
                {
                    int Amount = (m_BULDING_busplant*m_TIME_busplant-m_TIME_BULDING_busplant)/ m_TIME_busplant;

                    m_AMOUNT_busplant += Amount;
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_busplant * m_IdeologyGetData.GetCurrentCoff() * Amount;

                    m_BULDING_busplant -= Amount;
                }
            }

            // Same crediting for motoplant: 4 queued, 1140 stored and 300 elapsed leave 840 days,
            // and Amount is 300 / 285 = 1.
            if(!m_TIME_START_motoplant.equals(""))
            {
                m_TIME_BULDING_motoplant -= getAmountDay(m_TIME_START_motoplant);


                if(m_TIME_BULDING_motoplant<0)
                {
                    m_TIME_BULDING_motoplant = 0;
                }
                else if(m_TIME_BULDING_motoplant>0)
                {
                    int Amount = (m_BULDING_motoplant*m_TIME_motoplant-m_TIME_BULDING_motoplant)/ m_TIME_motoplant;

                    m_AMOUNT_motoplant += Amount;
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_motoplant * m_IdeologyGetData.GetCurrentCoff() * Amount;
                    m_BULDING_motoplant -= Amount;
                }
            }

            // The second group is read from the same cursor row after the first group has been
            // credited; the two groups share no fields.
            m_AMOUNT_tractplant = cursor.getInt(cursor.getColumnIndex("amounttractplant"));
            m_AMOUNT_locoplant = cursor.getInt(cursor.getColumnIndex("amountlocoplant"));
            m_AMOUNT_helicplant = cursor.getInt(cursor.getColumnIndex("amounthelicplant"));
            m_AMOUNT_aviaplant = cursor.getInt(cursor.getColumnIndex("amountaviaplant"));
            m_AMOUNT_plantspace = cursor.getInt(cursor.getColumnIndex("amountplantspace"));

            m_BULDING_tractplant = cursor.getInt(cursor.getColumnIndex("buildingtractplant"));
            m_BULDING_locoplant = cursor.getInt(cursor.getColumnIndex("buildinglocoplant"));
            m_BULDING_helicplant = cursor.getInt(cursor.getColumnIndex("buildinghelicplant"));
            m_BULDING_aviaplant = cursor.getInt(cursor.getColumnIndex("buildingaviaplant"));
            m_BULDING_plantspace = cursor.getInt(cursor.getColumnIndex("buildingplantspace"));

            m_TIME_START_tractplant = cursor.getString(cursor.getColumnIndex("timetractplant"));
            m_TIME_START_locoplant = cursor.getString(cursor.getColumnIndex("timelocoplant"));
            m_TIME_START_helicplant = cursor.getString(cursor.getColumnIndex("timehelicplant"));
            m_TIME_START_aviaplant = cursor.getString(cursor.getColumnIndex("timeaviaplant"));
            m_TIME_START_plantspace = cursor.getString(cursor.getColumnIndex("timeplantspace"));

            m_TIME_BULDING_tractplant = cursor.getInt(cursor.getColumnIndex("timebuildingtractplant"));
            m_TIME_BULDING_locoplant = cursor.getInt(cursor.getColumnIndex("timebuildinglocoplant"));
            m_TIME_BULDING_helicplant = cursor.getInt(cursor.getColumnIndex("timebuildinghelicplant"));
            m_TIME_BULDING_aviaplant = cursor.getInt(cursor.getColumnIndex("timebuildingaviaplant"));
            m_TIME_BULDING_plantspace = cursor.getInt(cursor.getColumnIndex("timebuildingplantspace"));

            // Same crediting rule for tractplant, using its 1097-day period.
            if(!m_TIME_START_tractplant.equals(""))
            {
                m_TIME_BULDING_tractplant -= getAmountDay(m_TIME_START_tractplant);



                if(m_TIME_BULDING_tractplant<0)
                {
                    m_TIME_BULDING_tractplant = 0;
                }
                else if(m_TIME_BULDING_tractplant>0)
                {
                    int Amount = (m_BULDING_tractplant*m_TIME_tractplant-m_TIME_BULDING_tractplant)/ m_TIME_tractplant;

                    m_AMOUNT_tractplant += Amount;
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_tractplant * m_IdeologyGetData.GetCurrentCoff() * Amount;
                    m_BULDING_tractplant -= Amount;
                }
            }


            // Same crediting rule for locoplant, using its 2692-day period.
            if(!m_TIME_START_locoplant.equals(""))
            {
                m_TIME_BULDING_locoplant -= getAmountDay(m_TIME_START_locoplant);


                if(m_TIME_BULDING_locoplant<0)
                {
                    m_TIME_BULDING_locoplant = 0;
                }
                else if(m_TIME_BULDING_locoplant>0)
                {
                    int Amount = (m_BULDING_locoplant*m_TIME_locoplant-m_TIME_BULDING_locoplant)/ m_TIME_locoplant;

                    m_AMOUNT_locoplant += Amount;
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_locoplant * m_IdeologyGetData.GetCurrentCoff() * Amount;
                    m_BULDING_locoplant -= Amount;
                }
            }

            // Same crediting rule for helicplant, using its 421-day period.
            if(!m_TIME_START_helicplant.equals(""))
            {
                m_TIME_BULDING_helicplant -= getAmountDay(m_TIME_START_helicplant);

                if(m_TIME_BULDING_helicplant<0)
                {
                    m_TIME_BULDING_helicplant = 0;
                }
                else if(m_TIME_BULDING_helicplant>0)
                {
                    int Amount = (m_BULDING_helicplant*m_TIME_helicplant-m_TIME_BULDING_helicplant)/ m_TIME_helicplant;

                    m_AMOUNT_helicplant += Amount;
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_helicplant * m_IdeologyGetData.GetCurrentCoff() * Amount;

                    m_BULDING_helicplant -= Amount;
                }
            }

            // Same crediting rule for aviaplant, using its 1760-day period.
            if(!m_TIME_START_aviaplant.equals(""))
            {
                m_TIME_BULDING_aviaplant -= getAmountDay(m_TIME_START_aviaplant);


                if(m_TIME_BULDING_aviaplant<0)
                {
                    m_TIME_BULDING_aviaplant = 0;
                }
                else if(m_TIME_BULDING_aviaplant>0)
                {
                    int Amount = (m_BULDING_aviaplant*m_TIME_aviaplant-m_TIME_BULDING_aviaplant)/ m_TIME_aviaplant;

                    m_AMOUNT_aviaplant += Amount;
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_aviaplant * m_IdeologyGetData.GetCurrentCoff() * Amount;

                    m_BULDING_aviaplant -= Amount;
                }
            }

            // Same crediting rule for plantspace, using its 6218-day period.
            if(!m_TIME_START_plantspace.equals(""))
            {
                m_TIME_BULDING_plantspace -= getAmountDay(m_TIME_START_plantspace);


                if(m_TIME_BULDING_plantspace<0)
                {
                    m_TIME_BULDING_plantspace = 0;
                }
                else if(m_TIME_BULDING_plantspace>0)
                {
                    int Amount = (m_BULDING_plantspace*m_TIME_plantspace-m_TIME_BULDING_plantspace)/ m_TIME_plantspace;
                    m_AMOUNT_plantspace += Amount;
                    if(Amount>0 && m_Economy!=null)
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_plantspace * m_IdeologyGetData.GetCurrentCoff() * Amount;

                    m_BULDING_plantspace -= Amount;
                }
            }
        }
        else
        {
            // No row exists: the flag makes SaveDataToBD insert the current field values, which on
            // a new instance are the declared starting counts with empty queues.
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        // Closed on every path, after a possible insert.
        if(cursor!=null)
            cursor.close();
    }

    /**
     * Writes all forty columns, four for each of the ten kinds, in one transaction. It takes the
     * date from Economy when present, otherwise from Trade, and restamps active queues first.
     */
    public void SaveDataToBD()
    {
        int m_MONTH,m_DAY,m_YEAR;

        // Month is shifted by one, matching the click handlers and getAmountDay.
        if(m_Economy!=null)
            m_MONTH = m_Economy.m_MONTH + 1;
        else
            m_MONTH = m_Trade.m_MONTH + 1;

        if(m_Economy!=null)
        {
            m_DAY = m_Economy.m_DAY;
            m_YEAR = m_Economy.m_YEAR;
        }
        else
        {
            m_DAY = m_Trade.m_DAY;
            m_YEAR = m_Trade.m_YEAR;
        }

        // Each active queue's date becomes the save date, because its remaining days already
        // include the days spent so far; getDataFromBD then subtracts only days after this save,
        // whereas keeping the order date would subtract those earlier days twice. Idle queues keep
        // their date, which is empty once UpdateDataBuilding's idle branch has run.
        if(m_TIME_BULDING_instrplant!=0)
            m_TIME_START_instrplant = m_DAY+"."+m_MONTH+"."+m_YEAR;
        if(m_TIME_BULDING_toolplant!=0)
            m_TIME_START_toolplant = m_DAY+"."+m_MONTH+"."+m_YEAR;
        if(m_TIME_BULDING_carfactory!=0)
            m_TIME_START_carfactory = m_DAY+"."+m_MONTH+"."+m_YEAR;
        if(m_TIME_BULDING_busplant!=0)
            m_TIME_START_busplant = m_DAY+"."+m_MONTH+"."+m_YEAR;
        if(m_TIME_BULDING_motoplant!=0)
            m_TIME_START_motoplant = m_DAY+"."+m_MONTH+"."+m_YEAR;
        if(m_TIME_BULDING_tractplant!=0)
            m_TIME_START_tractplant = m_DAY+"."+m_MONTH+"."+m_YEAR;
        if(m_TIME_BULDING_locoplant!=0)
            m_TIME_START_locoplant = m_DAY+"."+m_MONTH+"."+m_YEAR;
        if(m_TIME_BULDING_helicplant!=0)
            m_TIME_START_helicplant = m_DAY+"."+m_MONTH+"."+m_YEAR;
        if(m_TIME_BULDING_aviaplant!=0)
            m_TIME_START_aviaplant = m_DAY+"."+m_MONTH+"."+m_YEAR;
        if(m_TIME_BULDING_plantspace!=0)
            m_TIME_START_plantspace = m_DAY+"."+m_MONTH+"."+m_YEAR;

        SQLiteDatabase sqLiteDatabase = DBHelper.getInstance(m_Context).getWritableDatabase();
        // If any step throws before setTransactionSuccessful, the endTransaction in finally rolls
        // the whole write back.
        sqLiteDatabase.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();

            values.put("amountinstrplant", m_AMOUNT_instrplant);
            values.put("amounttoolplant", m_AMOUNT_toolplant);
            values.put("amountcarfactory", m_AMOUNT_carfactory);
            values.put("amountbusplant", m_AMOUNT_busplant);
            values.put("amountmotoplant", m_AMOUNT_motoplant);

            values.put("buildinginstrplant", m_BULDING_instrplant);
            values.put("buildingtoolplant", m_BULDING_toolplant);
            values.put("buildingcarfactory", m_BULDING_carfactory);
            values.put("buildingbusplant", m_BULDING_busplant);
            values.put("buildingmotoplant", m_BULDING_motoplant);

            values.put("timeinstrplant", m_TIME_START_instrplant);
            values.put("timetoolplant", m_TIME_START_toolplant);
            values.put("timecarfactory", m_TIME_START_carfactory);
            values.put("timebusplant", m_TIME_START_busplant);
            values.put("timemotoplant", m_TIME_START_motoplant);

            values.put("amounttractplant", m_AMOUNT_tractplant);
            values.put("amountlocoplant", m_AMOUNT_locoplant);
            values.put("amounthelicplant", m_AMOUNT_helicplant);
            values.put("amountaviaplant", m_AMOUNT_aviaplant);
            values.put("amountplantspace", m_AMOUNT_plantspace);

            values.put("buildingtractplant", m_BULDING_tractplant);
            values.put("buildinglocoplant", m_BULDING_locoplant);
            values.put("buildinghelicplant", m_BULDING_helicplant);
            values.put("buildingaviaplant", m_BULDING_aviaplant);
            values.put("buildingplantspace", m_BULDING_plantspace);

            values.put("timetractplant", m_TIME_START_tractplant);
            values.put("timelocoplant", m_TIME_START_locoplant);
            values.put("timehelicplant", m_TIME_START_helicplant);
            values.put("timeaviaplant", m_TIME_START_aviaplant);
            values.put("timeplantspace", m_TIME_START_plantspace);

            values.put("timebuildinginstrplant", m_TIME_BULDING_instrplant);
            values.put("timebuildingtoolplant", m_TIME_BULDING_toolplant);
            values.put("timebuildingcarfactory", m_TIME_BULDING_carfactory);
            values.put("timebuildingbusplant", m_TIME_BULDING_busplant);
            values.put("timebuildingmotoplant", m_TIME_BULDING_motoplant);

            values.put("timebuildingtractplant", m_TIME_BULDING_tractplant);
            values.put("timebuildinglocoplant", m_TIME_BULDING_locoplant);
            values.put("timebuildinghelicplant", m_TIME_BULDING_helicplant);
            values.put("timebuildingaviaplant", m_TIME_BULDING_aviaplant);
            values.put("timebuildingplantspace", m_TIME_BULDING_plantspace);

            // Inserts only on the first launch, then clears the flag so later saves update.
            if(m_FirstLaunch)
            {
                sqLiteDatabase.insert("engineeringindustry",null,values);
                m_FirstLaunch=false;
            }
            else
            {
                // Updates only the row whose id is 1.
                sqLiteDatabase.update("engineeringindustry",values,"id = 1",null);
            }

            // Marks the write as committed; endTransaction below then commits it.
            sqLiteDatabase.setTransactionSuccessful();
        }
        finally
        {
            sqLiteDatabase.endTransaction();
        }
    }

    // Days from a "day.month.year" date to the current game date, counting 30-day months and 365-day years.
    private int getAmountDay(String data)
    {
        // split takes a regex, so the dot is escaped; an unescaped dot would match every character
        // and give an empty array.
        String[] dates = data.split("\\.");

        // Anything not in three parts counts as zero days; a part that is not a number makes
        // parseInt throw a NumberFormatException.
        if( dates.length==3)
        {
            int DAY = Integer.parseInt(dates[0]);
            int MONTH = Integer.parseInt(dates[1]);
            int YEAR = Integer.parseInt(dates[2]);

            // Uses the same date source and month shift as SaveDataToBD.
            if(m_Economy!=null)
            {
                int m_MONTH = m_Economy.m_MONTH + 1;
                int m_DAY = m_Economy.m_DAY;
                int m_YEAR = m_Economy.m_YEAR;

                // Months count as 30 days and years as 365. Stored day 10, month 2 against current
                // day 5, month 4 of the same year gives 0 + 60 − 5 = 55; the same day and month
                // one year later gives 365; an earlier current date gives a negative result.
                return  ( (m_YEAR-YEAR)*365)  + ((m_MONTH-MONTH)*30) + (m_DAY-DAY);
            }
            else
            {
                // The Trade-based instance takes its current date from m_Trade with the same month
                // shift.
                int m_MONTH = m_Trade.m_MONTH + 1;
                int m_DAY = m_Trade.m_DAY;
                int m_YEAR = m_Trade.m_YEAR;

                return  ( (m_YEAR-YEAR)*365)  + ((m_MONTH-MONTH)*30) + (m_DAY-DAY);
            }
        }
        else
            return 0;
    }
}
