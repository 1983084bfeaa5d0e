/*
 * Simulates five chemical production lines, each with a count of built plants, a queue of plants
 * under construction that shares one remaining-days counter, and the output and demand derived
 * from them. The constructor that takes a layout binds the views and touch handlers, loads the
 * saved state from SQLite, credits construction that finished while the game was closed, and shows
 * the figures. The constructor that takes a Trade loads the same state without any view, so its
 * production getters can be read. A purchase spends money from the shared Economy and extends a
 * queue, each UpdateDataBuilding call counts one day off every queue, and UpdateDataText redraws
 * and recomputes. SaveDataToBD writes the state back and stamps the current game date on each
 * active queue, so the next load can measure the days that have passed.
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
 * Keeps the state in parallel field groups, one group per product line, and every method repeats
 * the same steps for each of the five lines, so a change to one line's logic usually has to be
 * copied to the other four. View fields stay null when the object is built through the Trade
 * constructor, and the status flag keeps the update methods away from them.
 */
public class ChemicalIndustry {

    //    Химическая промышленность
    //    Показатель 1 "Производство поваренной соли"
    private String              TAG = "chemicalindustry";
    /**
     * Money subtracted from m_Economy.m_MONEY for each queued plant, also shown as the cost label;
     * a purchase needs money strictly above this amount.
     */
    public static final int     m_COST_saltmining = 30000;
    /**
     * Construction length in days for one plant; queued plants are built one after another, so a
     * queue of n plants takes n times this.
     */
    private final int           m_TIME_saltmining = 780;
    /**
     * Built plants; this starting value survives only when the chemicalindustry table has no row,
     * otherwise getDataFromBD overwrites it.
     */
    private int                 m_AMOUNT_saltmining = 123;     // Количество предприятий
    /**
     * Plants paid for but not finished; reduced one at a time as the shared remaining-days counter
     * passes each plant's boundary.
     */
    private int                 m_BULDING_saltmining = 0;           // Количество строящихся
    /**
     * Remaining days for the whole queue, not for one plant: each purchase adds m_TIME_saltmining
     * and each UpdateDataBuilding call subtracts one.
     */
    private int                 m_TIME_BULDING_saltmining = 0;
    /**
     * Game date as day.month.year with a one-based month, empty while nothing is queued;
     * getDataFromBD measures elapsed days from it.
     */
    private String              m_TIME_START_saltmining = "";
    private TextView            m_AMOUNT_saltmining_TV;
    private TextView            m_BULDING_saltmining_TV;

    //    Показатель 2 "Производство азотистых удобрений"
    public static final int     m_COST_nitrogenplant = 140000;
    private final int           m_TIME_nitrogenplant = 2140;
    private int                 m_AMOUNT_nitrogenplant = 23;           // Количество предприятий
    private int                 m_BULDING_nitrogenplant = 0;           // Количество строящихся
    private int                 m_TIME_BULDING_nitrogenplant = 0;
    private String              m_TIME_START_nitrogenplant = "";
    private TextView            m_AMOUNT_nitrogenplant_TV;
    private TextView            m_BULDING_nitrogenplant_TV;

    //    Показатель 3 "Производство кальцинированной соды"
    public static final int     m_COST_sodaplant = 90000;
    private final int           m_TIME_sodaplant = 1564;
    private int                 m_AMOUNT_sodaplant = 4;           // Количество предприятий
    private int                 m_BULDING_sodaplant = 0;           // Количество строящихся
    private int                 m_TIME_BULDING_sodaplant = 0;
    private String              m_TIME_START_sodaplant = "";
    private TextView            m_AMOUNT_sodaplant_TV;
    private TextView            m_BULDING_sodaplant_TV;

    //    Показатель 4 "Производство пластмасс в первичных формах"
    private final int           m_TIME_plasticsplant = 580;
    private int                 m_AMOUNT_plasticsplant = 270;           // Количество предприятий
    private int                 m_BULDING_plasticsplant = 0;           // Количество строящихся
    private int                 m_TIME_BULDING_plasticsplant = 0;
    public static final int     m_COST_plasticsplant = 28000;
    private String              m_TIME_START_plasticsplant = "";
    private TextView            m_AMOUNT_plasticsplant_TV;
    private TextView            m_BULDING_plasticsplant_TV;

    //    Показатель 5 "Производство фосфорных удобрений"
    public static final int     m_COST_phospplant = 255000;
    private final int           m_TIME_phospplant = 3444;
    private int                 m_AMOUNT_phospplant = 11;           // Количество предприятий
    private int                 m_BULDING_phospplant = 0;           // Количество строящихся
    private int                 m_TIME_BULDING_phospplant = 0;
    private String              m_TIME_START_phospplant = "";
    private TextView            m_AMOUNT_phospplant_TV;
    private TextView            m_BULDING_phospplant_TV;

    private Context             m_Context;
    /**
     * The layout constructor sets only m_Economy and the Trade constructor sets only m_Trade; date
     * and population are read from whichever is non-null.
     */
    private Economy             m_Economy;
    private Trade               m_Trade;

    /**
     * Root view in which every widget id is looked up; only the layout constructor sets it.
     */
    private RelativeLayout      MainLayout;
    /**
     * Becomes true only at the end of the layout constructor; UpdateDataBuilding and
     * UpdateDataText do nothing while it is false, which covers the view-less Trade instance.
     */
    private boolean             status = false;
    /**
     * Set when the chemicalindustry table is empty so the next SaveDataToBD inserts a row instead
     * of updating row id 1; cleared right after the insert.
     */
    private boolean             m_FirstLaunch = false;
    /**
     * Last shortage dialog, kept so that repeated purchase attempts during a long press do not
     * open a new dialog while one is still showing.
     */
    private AlertDialog         myAlertDialog = null;

    //Переменная плюс плюс
    private float               m_PLUSPLUS_saltmining;
    /**
     * Per-plant growth values assigned in getData; when a plant finishes, its value times the
     * ideology coefficient is added to m_Economy.m_PLUSPLUS.
     */
    private float               m_PLUSPLUS_nitrogenplant;
    private float               m_PLUSPLUS_sodaplant;
    private float               m_PLUSPLUS_plasticsplant;
    private float               m_PLUSPLUS_phospplant;

    //Данные по торговле
    private BigDecimal          m_Trade_saltmining = new BigDecimal("0");
    /**
     * Extra demand read from the economicpotrebleniye table by getTrade and added to each line's
     * consumption; stays zero when that table has no row.
     */
    private BigDecimal          m_Trade_nitrogenplant = new BigDecimal("0");
    private BigDecimal          m_Trade_sodaplant = new BigDecimal("0");
    private BigDecimal          m_Trade_plasticsplant = new BigDecimal("0");
    private BigDecimal          m_Trade_phospplant = new BigDecimal("0");

    /**
     * Created only by the layout constructor; the Trade instance leaves it null and never reaches
     * the code that calls it.
     */
    private IdeologyGetData     m_IdeologyGetData;

    //    Выработка
    //    Показатель 1 "Производство поваренной соли"
    private BigDecimal          m_Proizvedeno_saltmining;        //    Произведено
    private BigDecimal          m_Potrebleno_saltmining;         //    Потребляется
    private TextView            m_Proizvedeno_saltmining_TV;
    private TextView            m_Potrebleno_saltmining_TV;

    //    Показатель 2 "Производство азотистых удобрений"
    private BigDecimal          m_Proizvedeno_nitrogenplant;        //    Произведено
    private BigDecimal          m_Potrebleno_nitrogenplant;         //    Потребляется
    private TextView            m_Proizvedeno_nitrogenplant_TV;
    private TextView            m_Potrebleno_nitrogenplant_TV;

    //    Показатель 3 "Производство кальцинированной соды"
    private BigDecimal          m_Proizvedeno_sodaplant;        //    Произведено
    private BigDecimal          m_Potrebleno_sodaplant;         //    Потребляется
    private TextView            m_Proizvedeno_sodaplant_TV;
    private TextView            m_Potrebleno_sodaplant_TV;

    //    Показатель 4 "Производство пластмасс в первичных формах"
    private BigDecimal          m_Proizvedeno_plasticsplant;        //    Произведено
    private BigDecimal          m_Potrebleno_plasticsplant;         //    Потребляется
    private TextView            m_Proizvedeno_plasticsplant_TV;
    private TextView            m_Potrebleno_plasticsplant_TV;

    //    Показатель 5 "Производство фосфорных удобрений"
    private BigDecimal          m_Proizvedeno_phospplant;        //    Произведено
    private BigDecimal          m_Potrebleno_phospplant;         //    Потребляется
    private TextView            m_Proizvedeno_phospplant_TV;
    private TextView            m_Potrebleno_phospplant_TV;

    /**
     * Output multiplier equal to 1 + 0.2 × research level, set by GetScienceResearche; stays 1
     * when the sciencesecond table has no row. Example: level 2 gives 1.4.
     */
    private float               m_LEVEL_chemicalindustry = 1;

    public final int m_COST_ONE_saltmining = 260;
    public final int m_COST_ONE_nitrogenplant = 350;
    public final int m_COST_ONE_sodaplant = 900;
    public final int m_COST_ONE_plasticsplant = 7000;
    public final int m_COST_ONE_phospplant = 750;

    /**
     * Press start time in milliseconds, shared by all five touch listeners; each ACTION_DOWN on
     * any plant view overwrites it.
     */
    private long pressStartTime;
    /**
     * A press released sooner than this many milliseconds counts as a single tap.
     */
    private static final int MAX_CLICK_DURATION = 200;

    /**
     * Builds the interactive screen: binds views and handlers, loads saved state and catches it
     * up, then computes and shows the figures. GetTextView must run before SetDataToTextView and
     * GetTextProduction, which write into views it looks up.
     */
    public ChemicalIndustry(Context context, RelativeLayout layout, Economy economy){
        m_Context           = context;
        MainLayout          = layout;
        m_Economy           = economy;
        m_IdeologyGetData   = new IdeologyGetData(m_Context);

        // Needs MainLayout to be set already, since it looks up the five plant views in it.
        getClickListener();

        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        // Loads the saved counts and credits plants whose construction finished while the game was
        // closed; on an empty table it inserts a first row instead.
        getDataFromBD();
        // Reads extra demand per line, which getData below adds to consumption.
        getTrade();
        // Sets the research multiplier before output is recomputed.
        GetScienceResearche();
        // Second pass: output and consumption now use the loaded counts, the trade amounts and the
        // research level, none of which were known at the first call.
        getData();
        SetDataToTextView();
        GetTextProduction();

        // Enables the daily update methods only after every view is bound and the data is loaded.
        status = true;
    }

    /**
     * Data-only instance with no layout, no listeners and no ideology data; status stays false. It
     * loads the same saved state so the getProduction_ getters report the current surplus, taking
     * date and population from the Trade object. Plants finished while the game was closed are
     * counted, but nothing is added to m_PLUSPLUS, because that needs m_Economy.
     */
    public ChemicalIndustry(Context context, Trade trade){
        m_Context           = context;
        m_Trade             = trade;

        // Runs before getData here as well; in this path the catch-up only changes the plant
        // counts.
        getDataFromBD();
        getTrade();
        GetScienceResearche();
        getData();
    }

    /**
     * Reads only the first row of economicpotrebleniye into the five trade amounts; an empty table
     * leaves the previous values, which are zero after construction.
     */
    private void getTrade(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        String TABLE = "economicpotrebleniye";
        Cursor cursor = db.query(TABLE, null, null, null, null, null, null);
        // Each guard skips loading when the query yields nothing, leaving the trade amounts
        // unchanged.
        if (cursor != null)
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // The float goes through String.valueOf, so the BigDecimal gets the float's
                    // short decimal text instead of its full binary expansion.
                    m_Trade_saltmining  = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("saltmining"))));
                    m_Trade_nitrogenplant  = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("nitrogenplant"))));
                    m_Trade_sodaplant  = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("sodaplant"))));
                    m_Trade_plasticsplant  = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("plasticsplant"))));
                    m_Trade_phospplant  = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("phospplant"))));
                }
            }

        if (cursor != null)
            cursor.close();
    }

    /**
     * Surplus of output over consumption, clamped at zero: a line that consumes as much as it
     * produces, or more, reports 0. Example with 123 plants at level 1 and a consumption of 7300:
     * output is 7257, so the result is 0.
     */
    public float getProduction_saltmining(){
        BigDecimal res = m_Proizvedeno_saltmining.subtract(m_Potrebleno_saltmining);
        if (res.compareTo(BigDecimal.ZERO) > 0)
            return Float.parseFloat(res.toString());
        else
            return 0;
    }

    public float getProduction_nitrogenplant(){
        BigDecimal res = m_Proizvedeno_nitrogenplant.subtract(m_Potrebleno_nitrogenplant);
        if (res.compareTo(BigDecimal.ZERO) > 0)
            return Float.parseFloat(res.toString());
        else
            return 0;
    }

    public float getProduction_sodaplant(){
        BigDecimal res = m_Proizvedeno_sodaplant.subtract(m_Potrebleno_sodaplant);
        if (res.compareTo(BigDecimal.ZERO) > 0)
            return res.floatValue();
        else
            return 0;
    }

    public float getProduction_plasticsplant(){
        BigDecimal res = m_Proizvedeno_plasticsplant.subtract(m_Potrebleno_plasticsplant);
        if (res.compareTo(BigDecimal.ZERO) > 0)
            return res.floatValue();
        else
            return 0;
    }

    public float getProduction_phospplant(){
        BigDecimal res = m_Proizvedeno_phospplant.subtract(m_Potrebleno_phospplant);
        if (res.compareTo(BigDecimal.ZERO) > 0)
            return res.floatValue();
        else
            return 0;
    }

    /**
     * Shows per-plant output using the same unit numbers as the multipliers in getData (59, 260,
     * 50, 2, 170), without the research multiplier; if those multipliers change, these labels have
     * to change with them.
     */
    private void GetTextProduction(){
        TextView production1 = MainLayout.findViewById(R.id.production1);
        production1.setText(" +59 " + m_Context.getResources().getString(R.string.amount1));

        TextView production2 = MainLayout.findViewById(R.id.production2);
        production2.setText(" +260 " + m_Context.getResources().getString(R.string.amount1));

        TextView production3 = MainLayout.findViewById(R.id.production3);
        production3.setText(" +50 " + m_Context.getResources().getString(R.string.amount1));

        TextView production4 = MainLayout.findViewById(R.id.production4);
        production4.setText(" +2 " + m_Context.getResources().getString(R.string.amount1));

        TextView production5 = MainLayout.findViewById(R.id.production5);
        production5.setText(" +170 " + m_Context.getResources().getString(R.string.amount1));
    }

    /**
     * Binds the view fields that the purchase methods, SetDataToTextView and UpdateDataText write
     * to later, and fills the build-time and cost labels, which depend only on constants.
     */
    private void GetTextView(){
        m_AMOUNT_saltmining_TV = MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_nitrogenplant_TV = MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_sodaplant_TV = MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_plasticsplant_TV = MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_phospplant_TV = MainLayout.findViewById(R.id.textView1103);

        m_BULDING_saltmining_TV = MainLayout.findViewById(R.id.textView92);
        m_BULDING_nitrogenplant_TV = MainLayout.findViewById(R.id.textView95);
        m_BULDING_sodaplant_TV = MainLayout.findViewById(R.id.textView98);
        m_BULDING_plasticsplant_TV = MainLayout.findViewById(R.id.textView1101);
        m_BULDING_phospplant_TV = MainLayout.findViewById(R.id.textView1104);

        m_Proizvedeno_saltmining_TV = MainLayout.findViewById(R.id.textView101);
        m_Potrebleno_saltmining_TV = MainLayout.findViewById(R.id.textView102);

        m_Proizvedeno_nitrogenplant_TV = MainLayout.findViewById(R.id.textView103);
        m_Potrebleno_nitrogenplant_TV = MainLayout.findViewById(R.id.textView104);

        m_Proizvedeno_sodaplant_TV = MainLayout.findViewById(R.id.textView105);
        m_Potrebleno_sodaplant_TV = MainLayout.findViewById(R.id.textView106);

        m_Proizvedeno_plasticsplant_TV = MainLayout.findViewById(R.id.textView107);
        m_Potrebleno_plasticsplant_TV = MainLayout.findViewById(R.id.textView108);

        m_Proizvedeno_phospplant_TV = MainLayout.findViewById(R.id.textView109);
        m_Potrebleno_phospplant_TV = MainLayout.findViewById(R.id.textView110);

        // Construction time for a single plant; queued plants add up, so this is not the time for
        // a whole queue.
        TextView time1 = MainLayout.findViewById(R.id.time1);
        time1.setText(" " + m_TIME_saltmining + " " + m_Context.getResources().getString(R.string.day1));

        TextView time2 = MainLayout.findViewById(R.id.time2);
        time2.setText(" " + m_TIME_nitrogenplant + " " + m_Context.getResources().getString(R.string.day1));

        TextView time3 = MainLayout.findViewById(R.id.time3);
        time3.setText(" " + m_TIME_sodaplant + " " + m_Context.getResources().getString(R.string.day1));

        TextView time4 = MainLayout.findViewById(R.id.time4);
        time4.setText(" " + m_TIME_plasticsplant + " " + m_Context.getResources().getString(R.string.day1));

        TextView time5 = MainLayout.findViewById(R.id.time5);
        time5.setText(" " + m_TIME_phospplant + " " + m_Context.getResources().getString(R.string.day1));

        // Grouping without decimals; each int cost is widened to long only for formatting.
        // Example: 140000 shows as 140,000 in a locale that groups with commas.
        DecimalFormat format = new DecimalFormat("#,###");

        TextView cost1 = MainLayout.findViewById(R.id.cost1);
        cost1.setText(" -" + format.format((long)m_COST_saltmining));

        TextView cost2 = MainLayout.findViewById(R.id.cost2);
        cost2.setText(" -" + format.format((long)m_COST_nitrogenplant));

        TextView cost3 = MainLayout.findViewById(R.id.cost3);
        cost3.setText(" -" + format.format((long)m_COST_sodaplant));

        TextView cost4 = MainLayout.findViewById(R.id.cost4);
        cost4.setText(" -" + format.format((long)m_COST_plasticsplant));

        TextView cost5 = MainLayout.findViewById(R.id.cost5);
        cost5.setText(" -" + format.format((long)m_COST_phospplant));
    }

    /**
     * Attaches the same touch handler to each plant view. A tap shorter than MAX_CLICK_DURATION
     * buys one plant. A press held past 800 ms tints the view and buys once for every ACTION_MOVE
     * event that follows. Releasing between 200 and 800 ms buys nothing. The handler returns true
     * for every event, so the view keeps receiving MOVE and UP for the same gesture.
     */
    public void getClickListener() {
        MainLayout.findViewById(R.id.saltmining).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Start of the press, read by both the tap check and the hold check.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a quick release counts as a tap; after a long hold the elapsed time
                        // is far past 200 ms, so the release does not add one more purchase.
                        if (System.currentTimeMillis()-pressStartTime <  MAX_CLICK_DURATION)
                            Clicksaltmining();
                        // Removes the hold tint on every release, whether or not a purchase
                        // happened.
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Долгое удержание строит повторно
                        if (System.currentTimeMillis()-pressStartTime > 800){
                            // Visual cue that repeated buying is active; it is cleared on UP or
                            // CANCEL.
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicksaltmining();
                        }
                        break;
                    // A cancelled gesture only clears the tint and never buys.
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
                }
                return true;
            }
        });

        // Same handler as above for the nitrogen line; because pressStartTime is shared, the
        // timing is measured from the last press on any of the five views.
        MainLayout.findViewById(R.id.nitrogenplant).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis()-pressStartTime <  MAX_CLICK_DURATION)
                            Clicknitrogenplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis()-pressStartTime > 800){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicknitrogenplant();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
                }
                return true;
            }
        });

        MainLayout.findViewById(R.id.sodaplant).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis()-pressStartTime <  MAX_CLICK_DURATION)
                            Clicksodaplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis()-pressStartTime > 800){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicksodaplant();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
                }
                return true;
            }
        });

        MainLayout.findViewById(R.id.plasticsplant).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis()-pressStartTime <  MAX_CLICK_DURATION)
                            Clickplasticsplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis()-pressStartTime > 800){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickplasticsplant();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
                }
                return true;
            }
        });

        MainLayout.findViewById(R.id.phospplant).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis()-pressStartTime <  MAX_CLICK_DURATION)
                            Clickphospplant();
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis()-pressStartTime > 800){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickphospplant();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
                }
                return true;
            }
        });
    }

    /**
     * Buys one plant for this line if money stays strictly positive after paying; otherwise it
     * shows the shortage dialog. A purchase grows the queue, extends the shared remaining days,
     * refreshes the queue label and deducts the cost directly from m_Economy.m_MONEY.
     */
    private void Clicksaltmining(){
        BigDecimal needmoney = new BigDecimal(String.valueOf(m_COST_saltmining));
        BigDecimal summ = m_Economy.m_MONEY.subtract(needmoney);

        // Requires money greater than the cost: with exactly 30000 on hand, the purchase is
        // refused.
        if (summ.compareTo(BigDecimal.ZERO) > 0) {
            int currmonth = m_Economy.m_MONTH + 1;
            // The start date is stamped only when the queue was idle; a purchase added to a
            // running queue keeps the earlier date, and SaveDataToBD stamps it again on save.
            if (m_TIME_BULDING_saltmining == 0)
                m_TIME_START_saltmining = m_Economy.m_DAY + "." + currmonth + "." + m_Economy.m_YEAR;
            m_BULDING_saltmining++;
            // Adds a full build period to the queue total, so this plant starts after those ahead
            // of it. Example: one plant has 500 days left and another is bought, so the queue
            // holds 2 with 1280 days remaining, and the first plant still finishes 501 calls
            // later, when remaining reaches 779.
            m_TIME_BULDING_saltmining += m_TIME_saltmining;
            String curr = " " + m_BULDING_saltmining + " (" + m_TIME_BULDING_saltmining + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_saltmining_TV.setText(curr);
            // The cost is deducted only after the money check passes; no other method in this
            // class changes money.
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_saltmining)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else if (myAlertDialog == null || !myAlertDialog.isShowing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }

    /**
     * Same purchase steps as the salt line, with this line's cost and build time.
     */
    private void Clicknitrogenplant(){
        BigDecimal needmoney = new BigDecimal(String.valueOf(m_COST_nitrogenplant));
        BigDecimal summ = m_Economy.m_MONEY.subtract(needmoney);

        if (summ.compareTo(BigDecimal.ZERO) > 0) {
            int currmonth = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_nitrogenplant == 0)
                m_TIME_START_nitrogenplant = m_Economy.m_DAY + "." + currmonth + "." + m_Economy.m_YEAR;
            m_BULDING_nitrogenplant++;
            m_TIME_BULDING_nitrogenplant += m_TIME_nitrogenplant;
            String curr = " " + m_BULDING_nitrogenplant + " (" + m_TIME_BULDING_nitrogenplant + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_nitrogenplant_TV.setText(curr);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_nitrogenplant)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else if (myAlertDialog == null || !myAlertDialog.isShowing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }

    private void Clicksodaplant(){
        BigDecimal needmoney = new BigDecimal(String.valueOf(m_COST_sodaplant));
        BigDecimal summ = m_Economy.m_MONEY.subtract(needmoney);
        if (summ.compareTo(BigDecimal.ZERO) > 0) {
            int currmonth = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_sodaplant == 0)
                m_TIME_START_sodaplant = m_Economy.m_DAY + "." + currmonth + "." + m_Economy.m_YEAR;
            m_BULDING_sodaplant++;
            m_TIME_BULDING_sodaplant += m_TIME_sodaplant;

            String curr = " " + m_BULDING_sodaplant + " (" + m_TIME_BULDING_sodaplant + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_sodaplant_TV.setText(curr);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_sodaplant)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else if (myAlertDialog == null || !myAlertDialog.isShowing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }

    private void Clickplasticsplant(){
        BigDecimal needmoney = new BigDecimal(String.valueOf(m_COST_plasticsplant));
        BigDecimal summ = m_Economy.m_MONEY.subtract(needmoney);
        if (summ.compareTo(BigDecimal.ZERO) > 0) {
            int currmonth = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_plasticsplant == 0)
                m_TIME_START_plasticsplant = m_Economy.m_DAY + "." + currmonth + "." + m_Economy.m_YEAR;
            m_BULDING_plasticsplant++;
            m_TIME_BULDING_plasticsplant += m_TIME_plasticsplant;

            String curr = " " + m_BULDING_plasticsplant + " (" + m_TIME_BULDING_plasticsplant + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_plasticsplant_TV.setText(curr);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_plasticsplant)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else if (myAlertDialog == null || !myAlertDialog.isShowing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }

    private void Clickphospplant(){
        BigDecimal needmoney = new BigDecimal(String.valueOf(m_COST_phospplant));
        BigDecimal summ = m_Economy.m_MONEY.subtract(needmoney);
        if (summ.compareTo(BigDecimal.ZERO) > 0) {
            int currmonth = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_phospplant == 0)
                m_TIME_START_phospplant = m_Economy.m_DAY + "." + currmonth + "." + m_Economy.m_YEAR;
            m_BULDING_phospplant++;
            m_TIME_BULDING_phospplant += m_TIME_phospplant;

            String curr = " " + m_BULDING_phospplant + " (" + m_TIME_BULDING_phospplant + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_phospplant_TV.setText(curr);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_phospplant)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else if (myAlertDialog == null || !myAlertDialog.isShowing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }

    /**
     * Advances every construction queue by one day. While days remain, the front plant finishes as
     * soon as the remaining total drops below (queued − 1) × build time; once the total is zero,
     * the next call finishes whatever is still queued and clears the start date. Each finished
     * plant adds its growth value times the current ideology coefficient to m_Economy.m_PLUSPLUS.
     */
    public void UpdateDataBuilding(){
        if (status) {
            if (m_TIME_BULDING_saltmining > 0) {
                m_TIME_BULDING_saltmining--;
                // Example with two salt plants queued and 1560 days remaining: after 781 calls,
                // remaining is 779 and 780 > 779, so one plant finishes and the queue drops to 1.
                // The last plant finishes one call after remaining reaches zero, through the else
                // branch.
                if (m_BULDING_saltmining * m_TIME_saltmining - m_TIME_saltmining > m_TIME_BULDING_saltmining) {
                    m_AMOUNT_saltmining++;
                    m_BULDING_saltmining--;

                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_saltmining * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                // Also runs on every call while the queue is idle; with m_BULDING_saltmining at
                // zero it adds nothing and only clears the start date.
                m_AMOUNT_saltmining += m_BULDING_saltmining;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_saltmining * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_saltmining;

                m_TIME_START_saltmining = "";
                m_BULDING_saltmining = 0;
            }

            if (m_TIME_BULDING_nitrogenplant > 0) {
                m_TIME_BULDING_nitrogenplant--;
                if (m_BULDING_nitrogenplant * m_TIME_nitrogenplant - m_TIME_nitrogenplant > m_TIME_BULDING_nitrogenplant) {
                    m_AMOUNT_nitrogenplant++;
                    m_BULDING_nitrogenplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_nitrogenplant * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_nitrogenplant += m_BULDING_nitrogenplant;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_nitrogenplant * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_nitrogenplant;

                m_TIME_START_nitrogenplant = "";
                m_BULDING_nitrogenplant = 0;
            }

            if (m_TIME_BULDING_sodaplant > 0) {
                m_TIME_BULDING_sodaplant--;
                if (m_BULDING_sodaplant * m_TIME_sodaplant - m_TIME_sodaplant > m_TIME_BULDING_sodaplant) {
                    m_AMOUNT_sodaplant++;
                    m_BULDING_sodaplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_sodaplant * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_sodaplant += m_BULDING_sodaplant;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_sodaplant * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_sodaplant;
                m_TIME_START_sodaplant = "";
                m_BULDING_sodaplant = 0;
            }

            if (m_TIME_BULDING_plasticsplant > 0) {
                m_TIME_BULDING_plasticsplant--;
                if (m_BULDING_plasticsplant * m_TIME_plasticsplant - m_TIME_plasticsplant > m_TIME_BULDING_plasticsplant) {
                    m_AMOUNT_plasticsplant++;
                    m_BULDING_plasticsplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_plasticsplant * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_plasticsplant += m_BULDING_plasticsplant;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_plasticsplant * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_plasticsplant;
                m_TIME_START_plasticsplant = "";
                m_BULDING_plasticsplant = 0;
            }

            if (m_TIME_BULDING_phospplant > 0) {
                m_TIME_BULDING_phospplant--;
                if (m_BULDING_phospplant * m_TIME_phospplant - m_TIME_phospplant > m_TIME_BULDING_phospplant) {
                    m_AMOUNT_phospplant++;
                    m_BULDING_phospplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_phospplant * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_phospplant += m_BULDING_phospplant;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_phospplant * m_IdeologyGetData.GetCurrentCoff()) * m_BULDING_phospplant;
                m_TIME_START_phospplant = "";
                m_BULDING_phospplant = 0;
            }
        }
    }

    /**
     * Redraws the queue and count labels, then reloads the research level and recomputes output
     * and consumption, so a finished plant or a research change shows at once. Does nothing on the
     * view-less instance.
     */
    public void UpdateDataText(){
        if (status) {
            m_BULDING_saltmining_TV.setText(" " + m_BULDING_saltmining + " (" + m_TIME_BULDING_saltmining + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_AMOUNT_saltmining_TV.setText(" " + m_AMOUNT_saltmining);

            m_BULDING_nitrogenplant_TV.setText(" " + m_BULDING_nitrogenplant + " (" + m_TIME_BULDING_nitrogenplant + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_AMOUNT_nitrogenplant_TV.setText(" " + m_AMOUNT_nitrogenplant);

            m_BULDING_sodaplant_TV.setText(" " + m_BULDING_sodaplant + " (" + m_TIME_BULDING_sodaplant + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_AMOUNT_sodaplant_TV.setText(" " + m_AMOUNT_sodaplant);

            m_BULDING_plasticsplant_TV.setText(" " + m_BULDING_plasticsplant + " (" + m_TIME_BULDING_plasticsplant + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_AMOUNT_plasticsplant_TV.setText(" " + m_AMOUNT_plasticsplant);

            m_BULDING_phospplant_TV.setText(" " + m_BULDING_phospplant + " (" + m_TIME_BULDING_phospplant + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_AMOUNT_phospplant_TV.setText(" " + m_AMOUNT_phospplant);

            // Research is reloaded before getData because getData multiplies output by the level.
            GetScienceResearche();
            getData();
            SetDataToTextView();
        }
    }

    /**
     * Turns the stored chemical-industry research level into the output multiplier
     * m_LEVEL_chemicalindustry.
     */
    private void GetScienceResearche(){
        //Получаем данные
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        String TABLE = "sciencesecond";

        Cursor cursor = db.query(TABLE, null, null, null, null, null, null);

        if (cursor != null)
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // The field is overwritten with the raw level first, so repeated calls never
                    // compound the scaling. Example: level 3 gives 3 × 0.2 + 1, about 1.6.
                    m_LEVEL_chemicalindustry  = cursor.getInt(cursor.getColumnIndex("levelchemicalindustry" ));
                    // Каждый уровень исследования даёт +20% к выработке
                    m_LEVEL_chemicalindustry *= 0.2F;
                    m_LEVEL_chemicalindustry += 1;
                }
            }

        if (cursor != null)
            cursor.close();
    }

    /**
     * Recomputes per-line output and demand. Output is built plants × per-plant units × research
     * multiplier; demand is population × a per-line constant ÷ 196075347, plus that line's trade
     * amount.
     */
    private void getData(){
        // The growth values are constants, assigned again on every call.
        m_PLUSPLUS_saltmining = 41;
        m_PLUSPLUS_nitrogenplant = 191;
        m_PLUSPLUS_sodaplant = 123;
        m_PLUSPLUS_plasticsplant = 38;
        m_PLUSPLUS_phospplant = 349;

        BigDecimal mypopulation;

        // Population comes from whichever owner object the constructor set.
        if (m_Economy != null)
            mypopulation = m_Economy.m_POPULATION;
        else
            mypopulation = m_Trade.m_POPULATION;

        m_Proizvedeno_saltmining = new BigDecimal(String.valueOf(m_AMOUNT_saltmining));
        m_Proizvedeno_saltmining = m_Proizvedeno_saltmining.multiply(new BigDecimal("59"));
        // The float multiplier is converted to its short decimal text first, so level 2 multiplies
        // by exactly 1.4. Example: 123 plants × 59 × 1 gives 7257.
        m_Proizvedeno_saltmining = m_Proizvedeno_saltmining.multiply(new BigDecimal(Float.toString(m_LEVEL_chemicalindustry)));
        m_Potrebleno_saltmining = mypopulation.multiply(new BigDecimal("7300"));
        // The second argument is the legacy half-up rounding-mode constant, not a scale: the
        // quotient keeps the dividend's scale, so with a whole-number population the demand is
        // rounded to a whole unit. Example: a population of 196075347 gives exactly 7300.
        m_Potrebleno_saltmining = m_Potrebleno_saltmining.divide(new BigDecimal("196075347"),4);
        // Trade amounts count as demand, so they lower the surplus that the getters report.
        m_Potrebleno_saltmining = m_Potrebleno_saltmining.add(m_Trade_saltmining);

        m_Proizvedeno_nitrogenplant = new BigDecimal(String.valueOf(m_AMOUNT_nitrogenplant));
        m_Proizvedeno_nitrogenplant = m_Proizvedeno_nitrogenplant.multiply(new BigDecimal("260"));
        m_Proizvedeno_nitrogenplant = m_Proizvedeno_nitrogenplant.multiply(new BigDecimal(Float.toString(m_LEVEL_chemicalindustry)));
        m_Potrebleno_nitrogenplant = mypopulation.multiply(new BigDecimal("6000"));
        m_Potrebleno_nitrogenplant = m_Potrebleno_nitrogenplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_nitrogenplant = m_Potrebleno_nitrogenplant.add(m_Trade_nitrogenplant);

        m_Proizvedeno_sodaplant = new BigDecimal(String.valueOf(m_AMOUNT_sodaplant));
        m_Proizvedeno_sodaplant = m_Proizvedeno_sodaplant.multiply(new BigDecimal("50"));
        m_Proizvedeno_sodaplant = m_Proizvedeno_sodaplant.multiply(new BigDecimal(Float.toString(m_LEVEL_chemicalindustry)));
        m_Potrebleno_sodaplant = mypopulation.multiply(new BigDecimal("206"));
        m_Potrebleno_sodaplant = m_Potrebleno_sodaplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_sodaplant = m_Potrebleno_sodaplant.add(m_Trade_sodaplant);

        m_Proizvedeno_plasticsplant = new BigDecimal(String.valueOf(m_AMOUNT_plasticsplant));
        m_Proizvedeno_plasticsplant = m_Proizvedeno_plasticsplant.multiply(new BigDecimal("2"));
        m_Proizvedeno_plasticsplant = m_Proizvedeno_plasticsplant.multiply(new BigDecimal(Float.toString(m_LEVEL_chemicalindustry)));
        m_Potrebleno_plasticsplant = mypopulation.multiply(new BigDecimal("540"));
        m_Potrebleno_plasticsplant = m_Potrebleno_plasticsplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_plasticsplant = m_Potrebleno_plasticsplant.add(m_Trade_plasticsplant);

        m_Proizvedeno_phospplant = new BigDecimal(String.valueOf(m_AMOUNT_phospplant));
        m_Proizvedeno_phospplant = m_Proizvedeno_phospplant.multiply(new BigDecimal("170"));
        m_Proizvedeno_phospplant = m_Proizvedeno_phospplant.multiply(new BigDecimal(Float.toString(m_LEVEL_chemicalindustry)));
        m_Potrebleno_phospplant = mypopulation.multiply(new BigDecimal("2000"));
        m_Potrebleno_phospplant = m_Potrebleno_phospplant.divide(new BigDecimal("196075347"),4);
        m_Potrebleno_phospplant = m_Potrebleno_phospplant.add(m_Trade_phospplant);
    }

    /**
     * Writes the output and demand labels for all five lines, each with its localized title.
     */
    private void SetDataToTextView(){
        // Grouping with at most two decimals; trailing zero decimals are dropped.
        DecimalFormat format = new DecimalFormat("#,###.##");

        String curr = m_Context.getResources().getString(R.string.chemicalproduction1) + format.format(m_Proizvedeno_saltmining)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Proizvedeno_saltmining_TV.setText(curr);

        curr = m_Context.getResources().getString(R.string.consumed) + format.format(m_Potrebleno_saltmining)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Potrebleno_saltmining_TV.setText(curr);

        curr = m_Context.getResources().getString(R.string.chemicalproduction2) + format.format(m_Proizvedeno_nitrogenplant)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Proizvedeno_nitrogenplant_TV.setText(curr);

        curr = m_Context.getResources().getString(R.string.consumed) + format.format(m_Potrebleno_nitrogenplant)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Potrebleno_nitrogenplant_TV.setText(curr);

        curr = m_Context.getResources().getString(R.string.chemicalproduction3) + format.format(m_Proizvedeno_sodaplant)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Proizvedeno_sodaplant_TV.setText(curr);

        curr = m_Context.getResources().getString(R.string.consumed) + format.format(m_Potrebleno_sodaplant)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Potrebleno_sodaplant_TV.setText(curr);

        curr = m_Context.getResources().getString(R.string.chemicalproduction4) + format.format(m_Proizvedeno_plasticsplant)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Proizvedeno_plasticsplant_TV.setText(curr);

        curr = m_Context.getResources().getString(R.string.consumed) + format.format(m_Potrebleno_plasticsplant)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Potrebleno_plasticsplant_TV.setText(curr);

        curr = m_Context.getResources().getString(R.string.chemicalproduction5) + format.format(m_Proizvedeno_phospplant)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Proizvedeno_phospplant_TV.setText(curr);

        curr = m_Context.getResources().getString(R.string.consumed) + format.format(m_Potrebleno_phospplant)  + " " + m_Context.getResources().getString(R.string.amount1);
        m_Potrebleno_phospplant_TV.setText(curr);
    }

    /**
     * Loads the saved row and subtracts the game days that have passed since each queue's stored
     * date. Plants whose whole build period fell inside that gap move from the queue to the built
     * count; if more days passed than remained, the remaining total is set to zero and the next
     * UpdateDataBuilding finishes the rest. With no row, it marks the first launch and saves the
     * defaults.
     */
    private void getDataFromBD(){

        //Получаем данные
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        String TABLE = "chemicalindustry";

        Cursor cursor = db.query(TABLE, null, null, null, null, null, null);

        // Only the first row is read; the save path updates the row whose id is 1.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Log.e(TAG, "CURSOR");
            m_AMOUNT_saltmining  = cursor.getInt(cursor.getColumnIndex("amountsaltmining" ));
            m_AMOUNT_nitrogenplant  = cursor.getInt(cursor.getColumnIndex("amountnitrogenplant" ));
            m_AMOUNT_sodaplant  = cursor.getInt(cursor.getColumnIndex("amountsodaplant" ));
            m_AMOUNT_plasticsplant  = cursor.getInt(cursor.getColumnIndex("amountplasticsplant" ));
            m_AMOUNT_phospplant  = cursor.getInt(cursor.getColumnIndex("amountphospplant" ));

            m_BULDING_saltmining  = cursor.getInt(cursor.getColumnIndex("buildingsaltmining" ));
            m_BULDING_nitrogenplant  = cursor.getInt(cursor.getColumnIndex("buildingnitrogenplant" ));
            m_BULDING_sodaplant  = cursor.getInt(cursor.getColumnIndex("buildingsodaplant" ));
            m_BULDING_plasticsplant  = cursor.getInt(cursor.getColumnIndex("buildingplasticsplant" ));
            m_BULDING_phospplant  = cursor.getInt(cursor.getColumnIndex("buildingphospplant" ));

            // A stored start string is either the save date that SaveDataToBD writes while days
            // remain, or the date a purchase stamped.
            m_TIME_START_saltmining = cursor.getString(cursor.getColumnIndex("timesaltmining" ));
            m_TIME_START_nitrogenplant = cursor.getString(cursor.getColumnIndex("timenitrogenplant" ));
            m_TIME_START_sodaplant = cursor.getString(cursor.getColumnIndex("timesodaplant" ));
            m_TIME_START_plasticsplant = cursor.getString(cursor.getColumnIndex("timeplasticsplant" ));
            m_TIME_START_phospplant = cursor.getString(cursor.getColumnIndex("timephospplant" ));

            m_TIME_BULDING_saltmining = cursor.getInt(cursor.getColumnIndex("timebuildingsaltmining" ));
            m_TIME_BULDING_nitrogenplant = cursor.getInt(cursor.getColumnIndex("timebuildingnitrogenplant" ));
            m_TIME_BULDING_sodaplant = cursor.getInt(cursor.getColumnIndex("timebuildingsodaplant" ));
            m_TIME_BULDING_plasticsplant = cursor.getInt(cursor.getColumnIndex("timebuildingplasticsplant" ));
            m_TIME_BULDING_phospplant = cursor.getInt(cursor.getColumnIndex("timebuildingphospplant" ));

            // Учитываем дни, прошедшие с последнего сохранения
            if (!m_TIME_START_saltmining.equals("")) {
                // Elapsed days are approximate, as computed by getAmountDay.
                m_TIME_BULDING_saltmining = m_TIME_BULDING_saltmining - getAmountDay(m_TIME_START_saltmining);
                // An overshoot is clamped to zero and the queued count is left for
                // UpdateDataBuilding's else branch; a result of exactly zero also skips the
                // catch-up below.
                if (m_TIME_BULDING_saltmining < 0)
                    m_TIME_BULDING_saltmining = 0;
                else if (m_TIME_BULDING_saltmining > 0) {
                    // Days of work already done across the queue; each whole build period in it is
                    // a finished plant. Example: 3 queued, 2000 days saved, 900 days passed, so
                    // remaining is 1100, count is 3 × 780 − 1100 = 1240, amount is 1, and 2 stay
                    // queued.
                    int count = m_BULDING_saltmining * m_TIME_saltmining - m_TIME_BULDING_saltmining;
                    int amount = count / m_TIME_saltmining;
                    m_AMOUNT_saltmining += amount;
                    // The m_Economy check also keeps the Trade instance from touching
                    // m_IdeologyGetData, which it never creates.
                    if (amount > 0 && m_Economy != null) {
                        m_Economy.m_PLUSPLUS += (m_PLUSPLUS_saltmining * m_IdeologyGetData.GetCurrentCoff()) * amount;
                    }
                    m_BULDING_saltmining -= amount;
                }
            }

            if (!m_TIME_START_nitrogenplant.equals("")) {
                m_TIME_BULDING_nitrogenplant = m_TIME_BULDING_nitrogenplant - getAmountDay(m_TIME_START_nitrogenplant);
                if (m_TIME_BULDING_nitrogenplant < 0)
                    m_TIME_BULDING_nitrogenplant = 0;
                else if (m_TIME_BULDING_nitrogenplant > 0) {
                    int count = m_BULDING_nitrogenplant * m_TIME_nitrogenplant - m_TIME_BULDING_nitrogenplant;
                    int amount = count / m_TIME_nitrogenplant;
                    m_AMOUNT_nitrogenplant += amount;
                    if (amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += (m_PLUSPLUS_nitrogenplant * m_IdeologyGetData.GetCurrentCoff()) * amount;
                    }
                    m_BULDING_nitrogenplant -= amount;
                }
            }

            if (!m_TIME_START_sodaplant.equals("")) {
                m_TIME_BULDING_sodaplant = m_TIME_BULDING_sodaplant - getAmountDay(m_TIME_START_sodaplant);
                if (m_TIME_BULDING_sodaplant < 0)
                    m_TIME_BULDING_sodaplant = 0;
                else if (m_TIME_BULDING_sodaplant > 0) {
                    int count = m_BULDING_sodaplant * m_TIME_sodaplant - m_TIME_BULDING_sodaplant;
                    int amount = count / m_TIME_sodaplant;
                    m_AMOUNT_sodaplant += amount;
                    if (amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += (m_PLUSPLUS_sodaplant * m_IdeologyGetData.GetCurrentCoff()) * amount;
                    }
                    m_BULDING_sodaplant -= amount;
                }
            }

            if (!m_TIME_START_plasticsplant.equals("")) {
                m_TIME_BULDING_plasticsplant = m_TIME_BULDING_plasticsplant - getAmountDay(m_TIME_START_plasticsplant);
                if (m_TIME_BULDING_plasticsplant < 0)
                    m_TIME_BULDING_plasticsplant = 0;
                else if (m_TIME_BULDING_plasticsplant > 0) {
                    int count = m_BULDING_plasticsplant * m_TIME_plasticsplant - m_TIME_BULDING_plasticsplant;
                    int amount = count / m_TIME_plasticsplant;
                    m_AMOUNT_plasticsplant += amount;
                    if (amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += (m_PLUSPLUS_plasticsplant * m_IdeologyGetData.GetCurrentCoff()) * amount;
                    }
                    m_BULDING_plasticsplant -= amount;
                }
            }

            if (!m_TIME_START_phospplant.equals("")) {
                m_TIME_BULDING_phospplant = m_TIME_BULDING_phospplant - getAmountDay(m_TIME_START_phospplant);
                if (m_TIME_BULDING_phospplant < 0)
                    m_TIME_BULDING_phospplant = 0;
                else if (m_TIME_BULDING_phospplant > 0) {
                    int count = m_BULDING_phospplant * m_TIME_phospplant - m_TIME_BULDING_phospplant;
                    int amount = count / m_TIME_phospplant;
                    m_AMOUNT_phospplant += amount;
                    if (amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += (m_PLUSPLUS_phospplant * m_IdeologyGetData.GetCurrentCoff()) * amount;
                    }
                    m_BULDING_phospplant -= amount;
                }
            }
        } else {
            // First run: the default values in the fields become the inserted row.
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        if (cursor != null)
            cursor.close();
    }

    /**
     * Writes every line's counts, queues, start dates and remaining days in one transaction,
     * inserting on the first launch and updating row id 1 after that. Because the remaining days
     * are saved as of now, each active queue's start date is stamped with the current game date
     * before writing.
     */
    public void SaveDataToBD(){
        int currmonth;

        // The month is stored one-based, matching the purchase methods and getAmountDay.
        if (m_Economy != null)
            currmonth = m_Economy.m_MONTH + 1;
        else
            currmonth = m_Trade.m_MONTH + 1;

        int currday;
        int curryear;

        if (m_Economy != null) {
            currday = m_Economy.m_DAY;
            curryear = m_Economy.m_YEAR;
        } else {
            currday = m_Trade.m_DAY;
            curryear = m_Trade.m_YEAR;
        }

        // A queue with no remaining days keeps whatever start string it already has; for an idle
        // queue that string is empty, so getDataFromBD skips it.
        if (m_TIME_BULDING_saltmining != 0)
            m_TIME_START_saltmining = currday + "." + currmonth + "." + curryear;
        if (m_TIME_BULDING_nitrogenplant != 0)
            m_TIME_START_nitrogenplant = currday + "." + currmonth + "." + curryear;
        if (m_TIME_BULDING_sodaplant != 0)
            m_TIME_START_sodaplant = currday + "." + currmonth + "." + curryear;
        if (m_TIME_BULDING_plasticsplant != 0)
            m_TIME_START_plasticsplant = currday + "." + currmonth + "." + curryear;
        if (m_TIME_BULDING_phospplant != 0)
            m_TIME_START_phospplant = currday + "." + currmonth + "." + curryear;

        long startTime = System.currentTimeMillis();

        final SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        // The transaction wraps the single insert or update; if anything throws before
        // setTransactionSuccessful, endTransaction in the finally block rolls it back.
        db.beginTransaction();

        try {

            String TABLE = "chemicalindustry";

            // Создадим и заполним данными объект ContentValues
            ContentValues cv = new ContentValues();

            cv.put("amountsaltmining", m_AMOUNT_saltmining);
            cv.put("amountnitrogenplant", m_AMOUNT_nitrogenplant);
            cv.put("amountsodaplant", m_AMOUNT_sodaplant);
            cv.put("amountplasticsplant", m_AMOUNT_plasticsplant);
            cv.put("amountphospplant", m_AMOUNT_phospplant);

            cv.put("buildingsaltmining", m_BULDING_saltmining);
            cv.put("buildingnitrogenplant", m_BULDING_nitrogenplant);
            cv.put("buildingsodaplant", m_BULDING_sodaplant);
            cv.put("buildingplasticsplant", m_BULDING_plasticsplant);
            cv.put("buildingphospplant", m_BULDING_phospplant);

            cv.put("timesaltmining", m_TIME_START_saltmining);
            cv.put("timenitrogenplant", m_TIME_START_nitrogenplant);
            cv.put("timesodaplant", m_TIME_START_sodaplant);
            cv.put("timeplasticsplant", m_TIME_START_plasticsplant);
            cv.put("timephospplant", m_TIME_START_phospplant);

            cv.put("timebuildingsaltmining", m_TIME_BULDING_saltmining);
            cv.put("timebuildingnitrogenplant", m_TIME_BULDING_nitrogenplant);
            cv.put("timebuildingsodaplant", m_TIME_BULDING_sodaplant);
            cv.put("timebuildingplasticsplant", m_TIME_BULDING_plasticsplant);
            cv.put("timebuildingphospplant", m_TIME_BULDING_phospplant);

            if (m_FirstLaunch) {
                db.insert(TABLE, null, cv);
                m_FirstLaunch = false;
            } else {
                // Updates only the row whose id is 1.
                db.update(TABLE, cv, "id = 1", null);
            }

            db.setTransactionSuccessful();

        } finally {
            // По окончании - закрываем транзакцию
            db.endTransaction();
        }
        // Logs how long the write took, in milliseconds.
        long endTime = System.currentTimeMillis();
        long timefordb = endTime - startTime;
        Log.e(TAG, "time = " + timefordb);
    }

    // Приблизительное число дней с даты "д.м.г" (год = 365, месяц = 30 дней)
    private int getAmountDay(String myDate){
        // Splits the stored day.month.year string; input without exactly three parts counts as
        // zero days, and a non-numeric part makes parseInt throw.
        String items[] = myDate.split("\\.");

        if (items.length == 3) {
            int day1 = Integer.parseInt(items[0]);
            int month1 = Integer.parseInt(items[1]);
            int year1 = Integer.parseInt(items[2]);

            int delta_year_day;
            int delta_month_day;
            int delta_day_day;

            // The current date comes from m_Economy when it is set, otherwise from m_Trade.
            if (m_Economy != null) {
                int currmonth = m_Economy.m_MONTH + 1;

                // Years count as 365 days and months as 30, so results are approximate. Example:
                // from 28.1.10 to day 3 of month 2 in year 10 gives 0 + 30 − 25 = 5.
                delta_year_day = (m_Economy.m_YEAR - year1) * 365;
                delta_month_day = (currmonth - month1) * 30;
                delta_day_day = m_Economy.m_DAY - day1;
            }
            else {
                int currmonth = m_Trade.m_MONTH + 1;

                delta_year_day = (m_Trade.m_YEAR - year1) * 365;
                delta_month_day = (currmonth - month1) * 30;
                delta_day_day = m_Trade.m_DAY - day1;
            }

            return delta_year_day + delta_month_day + delta_day_day;
        }

        return 0;
    }
}
