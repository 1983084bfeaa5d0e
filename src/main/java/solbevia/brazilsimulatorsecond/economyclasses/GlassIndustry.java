/*
 * Models five plant types of one industry branch. Each type has a build price, a build time in
 * days, a count of finished plants and a queue under construction, all kept in one SQLite row and
 * restored on load, where game days elapsed since the last save complete queued plants. The layout
 * constructor wires touch handlers that spend money from the shared Economy to lengthen a queue.
 * Each UpdateDataBuilding call then advances every queue by one day and UpdateDataText redraws;
 * both stay inert until that constructor ends. Output is plants times a fixed rate times a
 * research multiplier, set against population-scaled demand plus trade, and the Trade constructor
 * computes this without views.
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

public class GlassIndustry {

    private String TAG = "GlassIndustry";

    /**
     * Set only by the layout constructor. When it is null, dates and population come from m_Trade
     * instead, and the null checks in getData, getAmountDay, getDataFromBD and SaveDataToBD pick
     * the source.
     */
    private Economy m_Economy;
    /**
     * Set only by the Trade constructor; it supplies the game date and population when no Economy
     * is attached.
     */
    private Trade m_Trade;
    private Context m_Context;
    /**
     * Root layout searched by GetTextView, GetTextProduction and getClickListener. It is null for
     * the Trade constructor, so those methods only run from the layout constructor.
     */
    private RelativeLayout MainLayout;
    /**
     * Created only by the layout constructor. Its GetCurrentCoff value scales every growth amount
     * added to the Economy, and each use sits on a path that also needs m_Economy.
     */
    private IdeologyGetData m_IdeologyGetData;

    /**
     * Shared by all five touch handlers, so a release on one button is timed against the last
     * ACTION_DOWN on any of them.
     */
    private long pressStartTime;//Initialised when the user presses
    /**
     * A tap shorter than this many milliseconds buys one plant on release. Holding past four times
     * this (800 ms) makes every move event buy again.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Build price per plant. The Click methods subtract it from Economy.m_MONEY and GetTextView
     * shows it as a cost label.
     */
    public static final int m_COST_warefactory = 72000;
    public static final int m_COST_glassfactory = 5800;
    public static final int m_COST_porcplant = 39000;
    public static final int m_COST_porcfactory = 44000;
    public static final int m_COST_brickwork = 100000;
    /**
     * Days to build one plant. Each purchase adds this to its queue's remainder, and the
     * completion checks multiply and divide by it, so it must stay above zero.
     */
    private final int m_TIME_warefactory = 1877;
    private final int m_TIME_glassfactory = 302;
    private final int m_TIME_porcplant = 1016;
    private final int m_TIME_porcfactory = 1147;
    private final int m_TIME_brickwork = 1944;
    /**
     * Finished plant counts. These starting values are what SaveDataToBD inserts when no saved row
     * exists yet.
     */
    private int m_AMOUNT_warefactory = 230;
    private int m_AMOUNT_glassfactory = 4400;
    private int m_AMOUNT_porcplant = 4;
    private int m_AMOUNT_porcfactory = 100;
    private int m_AMOUNT_brickwork = 15;
    /**
     * Plants still queued per type, counting the one currently being built.
     */
    private int m_BULDING_warefactory = 0;
    private int m_BULDING_glassfactory = 0;
    private int m_BULDING_porcplant = 0;
    private int m_BULDING_porcfactory = 0;
    private int m_BULDING_brickwork = 0;
    /**
     * Remaining days for the whole queue of a type, not for one plant. n queued plants of time T
     * start at up to n*T, and a plant completes each time the remainder drops below the time still
     * owed by the others.
     */
    private int m_TIME_BULDING_warefactory = 0;
    private int m_TIME_BULDING_glassfactory = 0;
    private int m_TIME_BULDING_porcplant = 0;
    private int m_TIME_BULDING_porcfactory = 0;
    private int m_TIME_BULDING_brickwork = 0;
    /**
     * Game date d.m.y with a one-based month, parsed by getAmountDay at load. An empty string
     * means no elapsed time is subtracted.
     */
    private String m_TIME_START_warefactory = "";
    private String m_TIME_START_glassfactory = "";
    private String m_TIME_START_porcplant = "";
    private String m_TIME_START_porcfactory = "";
    private String m_TIME_START_brickwork = "";
    /**
     * Becomes true only at the end of the layout constructor. Before then UpdateDataBuilding and
     * UpdateDataText do nothing, and for the view-less Trade instance they never run.
     */
    private boolean status = false;
    /**
     * Set when the glassindustry table had no row, so the next SaveDataToBD inserts instead of
     * updating. It is then cleared.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Kept so a second out-of-money dialog is not stacked on one already showing.
     */
    private AlertDialog myAlertDialog = null;
    //Торговое потребление в день
    private BigDecimal m_Trade_warefactory = new BigDecimal("0");
    private BigDecimal m_Trade_glassfactory = new BigDecimal("0");
    private BigDecimal m_Trade_porcplant = new BigDecimal("0");
    private BigDecimal m_Trade_porcfactory = new BigDecimal("0");
    private BigDecimal m_Trade_brickwork = new BigDecimal("0");

    public final int m_COST_ONE_warefactory = 10000;
    public final int m_COST_ONE_glassfactory = 92800;
    public final int m_COST_ONE_porcplant = 3000;
    public final int m_COST_ONE_porcfactory = 2000;
    public final int m_COST_ONE_brickwork = 250000;

    /**
     * Growth each finished plant adds to Economy.m_PLUSPLUS, multiplied by the ideology
     * coefficient. These are zero until getData first runs.
     */
    private float m_PLUSPLUS_warefactory;
    private float m_PLUSPLUS_glassfactory;
    private float m_PLUSPLUS_porcplant;
    private float m_PLUSPLUS_porcfactory;
    private float m_PLUSPLUS_brickwork;

    /**
     * Holds the research multiplier 1 + 0.2 * level, not the raw level. It stays 1 while the
     * sciencesecond table is empty.
     */
    private float m_LEVEL_glassindustry = 1;

    /**
     * Per-type produced and consumed amounts rebuilt by getData. They are null until it first
     * runs, so getProduction and SetDataToTextView rely on getData having been called.
     */
    private BigDecimal m_Proizvedeno_warefactory, m_Potrebleno_warefactory, m_Proizvedeno_glassfactory, m_Potrebleno_glassfactory
    , m_Proizvedeno_porcplant, m_Potrebleno_porcplant, m_Proizvedeno_porcfactory, m_Potrebleno_porcfactory
    , m_Proizvedeno_brickwork, m_Potrebleno_brickwork;

    /*TextView data*/
    private TextView m_AMOUNT_warefactory_TV
                            ,m_AMOUNT_glassfactory_TV
                            ,m_AMOUNT_porcplant_TV
                            ,m_AMOUNT_porcfactory_TV
                            ,m_AMOUNT_brickwork_TV
                            ,m_BULDING_warefactory_TV
                            ,m_BULDING_glassfactory_TV
                            ,m_BULDING_porcplant_TV
                            ,m_BULDING_porcfactory_TV
                            ,m_BULDING_brickwork_TV
                            ,m_Proizvedeno_warefactory_TV
                            ,m_Potrebleno_warefactory_TV
                            ,m_Proizvedeno_glassfactory_TV
                            ,m_Potrebleno_glassfactory_TV
                            ,m_Proizvedeno_porcplant_TV
                            ,m_Potrebleno_porcplant_TV
                            ,m_Proizvedeno_porcfactory_TV
                            ,m_Potrebleno_porcfactory_TV
                            ,m_Proizvedeno_brickwork_TV
                            ,m_Potrebleno_brickwork_TV;


    //PUBLIC METHODS
    public float getProduction_warefactory() {
        // Surplus of output over demand from the last getData call, clamped so a shortfall returns
        // 0 rather than a negative. For example, produced 248.4 against consumed 250 returns 0,
        // and against 240 returns 8.4, as a float.
        BigDecimal m_Resault = m_Proizvedeno_warefactory.subtract(m_Potrebleno_warefactory);
        if(m_Resault.compareTo(BigDecimal.ZERO) > 0)
            return m_Resault.floatValue();
        else return 0;
    }

    public float getProduction_glassfactory() {
        // Same clamped surplus for the second type. BigDecimal keeps the subtraction exact, and
        // only the final result is narrowed to float.
        BigDecimal m_Resault = m_Proizvedeno_glassfactory.subtract(m_Potrebleno_glassfactory);
        if(m_Resault.compareTo(BigDecimal.ZERO) > 0)
            return m_Resault.floatValue();
        else return 0;
    }

    public float getProduction_porcplant() {
        // Same rule for the third type, whose output grows at 6.5 per plant in getData.
        BigDecimal m_Resault = m_Proizvedeno_porcplant.subtract(m_Potrebleno_porcplant);
        if(m_Resault.compareTo(BigDecimal.ZERO) > 0)
            return m_Resault.floatValue();
        else return 0;
    }

    public float getProduction_porcfactory() {
        // Same rule for the fourth type, at 11 per plant.
        BigDecimal m_Resault = m_Proizvedeno_porcfactory.subtract(m_Potrebleno_porcfactory);
        if(m_Resault.compareTo(BigDecimal.ZERO) > 0)
            return m_Resault.floatValue();
        else return 0;
    }

    public float getProduction_brickwork() {
        // Same rule for the fifth type, whose low per-plant rate makes surplus rare without many
        // plants.
        BigDecimal m_Resault = m_Proizvedeno_brickwork.subtract(m_Potrebleno_brickwork);
        if(m_Resault.compareTo(BigDecimal.ZERO) > 0)
            return m_Resault.floatValue();
        else return 0;
    }

    /**
     * Moves finished plants into the counts and credits each plant's growth to the shared Economy
     * at the moment it completes. In the counting branch at most one plant per type finishes per
     * call. The last plant of a queue is finished by the else branch on the call after the
     * remainder reaches zero.
     */
    public void UpdateDataBuilding(){
        if(status){
            if(m_TIME_BULDING_warefactory > 0){
                m_TIME_BULDING_warefactory--;
                // One plant completes when the remainder falls below the time still owed by the
                // other queued plants, (n-1)*T. Example: two plants queued with 3754 days. When
                // the remainder reaches 1876, the check 1877 > 1876 passes, leaving one plant and
                // 1876 days.
                if((m_BULDING_warefactory * m_TIME_warefactory - m_TIME_warefactory) > m_TIME_BULDING_warefactory){
                    m_AMOUNT_warefactory++;
                    m_BULDING_warefactory--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_warefactory * m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else{
                // Reached when the remainder is zero. Any plants left are finished at once and the
                // start date is cleared. That is normally the last one, or the whole queue when
                // load clamped a long absence to zero. With an empty queue this adds zero and only
                // resets the fields, on every call.
                m_AMOUNT_warefactory = m_AMOUNT_warefactory + m_BULDING_warefactory;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_warefactory * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_warefactory;
                m_TIME_START_warefactory = "";
                m_BULDING_warefactory = 0;
            }

            // Same queue rule for the second type, whose short T of 302 days means plants finish
            // more often.
            if(m_TIME_BULDING_glassfactory > 0){
                m_TIME_BULDING_glassfactory--;
                if((m_BULDING_glassfactory * m_TIME_glassfactory - m_TIME_glassfactory) > m_TIME_BULDING_glassfactory){
                    m_AMOUNT_glassfactory++;
                    m_BULDING_glassfactory--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_glassfactory * m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else{
                m_AMOUNT_glassfactory = m_AMOUNT_glassfactory + m_BULDING_glassfactory;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_glassfactory * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_glassfactory;
                m_TIME_START_glassfactory = "";
                m_BULDING_glassfactory = 0;
            }

            // Same queue rule for the third type, T = 1016.
            if(m_TIME_BULDING_porcplant > 0){
                m_TIME_BULDING_porcplant--;
                if((m_BULDING_porcplant * m_TIME_porcplant - m_TIME_porcplant) > m_TIME_BULDING_porcplant){
                    m_AMOUNT_porcplant++;
                    m_BULDING_porcplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_porcplant * m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else{
                m_AMOUNT_porcplant = m_AMOUNT_porcplant + m_BULDING_porcplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_porcplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_porcplant;
                m_TIME_START_porcplant = "";
                m_BULDING_porcplant = 0;
            }

            // Same queue rule for the fourth type, T = 1147.
            if(m_TIME_BULDING_porcfactory > 0){
                m_TIME_BULDING_porcfactory--;
                if((m_BULDING_porcfactory * m_TIME_porcfactory - m_TIME_porcfactory) > m_TIME_BULDING_porcfactory){
                    m_AMOUNT_porcfactory++;
                    m_BULDING_porcfactory--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_porcfactory * m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else{
                m_AMOUNT_porcfactory = m_AMOUNT_porcfactory + m_BULDING_porcfactory;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_porcfactory * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_porcfactory;
                m_TIME_START_porcfactory = "";
                m_BULDING_porcfactory = 0;
            }

            // Same queue rule for the fifth type, T = 1944.
            if(m_TIME_BULDING_brickwork > 0){
                m_TIME_BULDING_brickwork--;
                if((m_BULDING_brickwork * m_TIME_brickwork - m_TIME_brickwork) > m_TIME_BULDING_brickwork){
                    m_AMOUNT_brickwork++;
                    m_BULDING_brickwork--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_brickwork * m_IdeologyGetData.GetCurrentCoff();
                }
            }
            else{
                m_AMOUNT_brickwork = m_AMOUNT_brickwork + m_BULDING_brickwork;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_brickwork * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_brickwork;
                m_TIME_START_brickwork = "";
                m_BULDING_brickwork = 0;
            }
        }
    }

    /**
     * Redraws the queue and count labels, then re-reads the research level and recomputes output
     * and demand before showing them. A research or population change therefore appears on the
     * next call. GetScienceResearche has to come before getData, which reads the multiplier it
     * sets.
     */
    public void UpdateDataText(){
        if(status){
            // Queue label format is " n (remaining days)", matching the text the Click methods
            // write right after a purchase.
            String text1 = " " + String.valueOf(m_BULDING_warefactory) + " (" + String.valueOf(m_TIME_BULDING_warefactory) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_warefactory_TV.setText(text1);
            text1 = " " + String.valueOf(m_AMOUNT_warefactory);
            m_AMOUNT_warefactory_TV.setText(text1);
            text1 = " " + String.valueOf(m_BULDING_glassfactory) + " (" + String.valueOf(m_TIME_BULDING_glassfactory) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_glassfactory_TV.setText(text1);
            text1 = " " + String.valueOf(m_AMOUNT_glassfactory);
            m_AMOUNT_glassfactory_TV.setText(text1);
            text1 = " " + String.valueOf(m_BULDING_porcplant) + " (" + String.valueOf(m_TIME_BULDING_porcplant) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_porcplant_TV.setText(text1);
            text1 = " " + String.valueOf(m_AMOUNT_porcplant);
            m_AMOUNT_porcplant_TV.setText(text1);
            text1 = " " + String.valueOf(m_BULDING_porcfactory) + " (" + String.valueOf(m_TIME_BULDING_porcfactory) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_porcfactory_TV.setText(text1);
            text1 = " " + String.valueOf(m_AMOUNT_porcfactory);
            m_AMOUNT_porcfactory_TV.setText(text1);
            text1 = " " + String.valueOf(m_BULDING_brickwork) + " (" + String.valueOf(m_TIME_BULDING_brickwork) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_brickwork_TV.setText(text1);
            text1 = " " + String.valueOf(m_AMOUNT_brickwork);
            m_AMOUNT_brickwork_TV.setText(text1);
            //обновим данные о производстве
            GetScienceResearche();
            getData();
            SetDataToTextView();
        }
    }


    /**
     * Builds a view-less instance from the Trade side. It loads the saved row, trade demand and
     * research level, then computes output and demand. getData runs after load here, so growth
     * values are still zero during load; this has no effect because load credits growth only when
     * an Economy is attached.
     */
    public GlassIndustry(Context context, Trade trade){
        this.m_Context = context;
        this.m_Trade = trade;
        getDataFromBD();
        getTrade();//получим данные о торговых потреблениях
        GetScienceResearche();
        getData();
    }

    /**
     * Builds the on-screen instance. getData runs twice: first so the growth values exist while
     * load credits plants finished between sessions, then again after trade and research are read,
     * so the shown output includes them.
     */
    public GlassIndustry(Context context, RelativeLayout layout, Economy economy){
        this.m_Context = context;
        this.MainLayout = layout;
        this.m_Economy = economy;

        m_IdeologyGetData = new IdeologyGetData(m_Context);

        // Listeners and view references are set up before any data work, since SetDataToTextView
        // and the update methods write into these views.
        getClickListener();
        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        getDataFromBD();
        getTrade();
        GetScienceResearche();
        getData();
        SetDataToTextView();
        GetTextProduction();
        // Set last so the periodic update methods never act on half-initialised views or data.
        status = true;
    }

    /**
     * Reads the first economicpotrebleniye row into the per-day trade demand added to each
     * consumption figure. Each float goes through String.valueOf, so the BigDecimal holds its
     * short decimal text: 0.1f becomes 0.1, not the float's long binary expansion. With no row,
     * the earlier values remain, which are zero at start.
     */
    private void getTrade(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = null;
        cursor = db.query("economicpotrebleniye", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                //Торговое потребление в день
                m_Trade_warefactory = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("warefactory"))));
                m_Trade_glassfactory = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("glassfactory"))));
                m_Trade_porcplant = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("porcplant"))));
                m_Trade_porcfactory = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("porcfactory"))));
                m_Trade_brickwork = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("brickwork"))));
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    private void GetScienceResearche(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = null;
        cursor = db.query("sciencesecond", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                //КОНСТАНТА (1 + 0.2 * m_LEVEL_glassindustry)
                m_LEVEL_glassindustry = (float) cursor.getInt(cursor.getColumnIndex("levelglassindustry"));
                m_LEVEL_glassindustry = 1 + 0.2f * m_LEVEL_glassindustry;
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Rebuilds per-type output and demand from current counts, the research multiplier, population
     * and trade. Output = count * rate * multiplier; for example, 230 plants of the first type at
     * level 0 give 230 * 0.9 * 1.0 = 207.0. Demand = population * factor / 196075347, plus trade.
     * The growth values set here are read by the build code.
     */
    private void getData(){
        //Количество производимого в день
        m_PLUSPLUS_warefactory = 98;
        m_PLUSPLUS_glassfactory = 7;
        m_PLUSPLUS_porcplant = 53;
        m_PLUSPLUS_porcfactory = 60;
        m_PLUSPLUS_brickwork = 136;
        // Population comes from whichever of Economy or Trade the constructor supplied.
        BigDecimal m_POPULATION;
        if(m_Economy != null)
            m_POPULATION = m_Economy.m_POPULATION;
        else m_POPULATION = m_Trade.m_POPULATION;
        //расчитаем произведенное
        m_Proizvedeno_warefactory = new BigDecimal(String.valueOf(m_AMOUNT_warefactory));
        m_Proizvedeno_warefactory = m_Proizvedeno_warefactory.multiply(new BigDecimal("0.9"));
        // Float.toString keeps the multiplier's short decimal form, so 1.2f multiplies by exactly
        // 1.2.
        m_Proizvedeno_warefactory = m_Proizvedeno_warefactory.multiply(new BigDecimal(Float.toString(m_LEVEL_glassindustry)));
        //расчитаем потребление
        m_Potrebleno_warefactory = m_POPULATION.multiply(new BigDecimal("207"));
        // Rounding mode 4 is half-up, and this divide overload keeps the dividend's scale, which
        // is population's scale plus the factor's. With a whole-number population, factors 207,
        // 8800, 27 and 1100 round to whole units. Example: population 392150694 gives 207 *
        // 392150694 / 196075347 = 414.
        m_Potrebleno_warefactory = m_Potrebleno_warefactory.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_warefactory = m_Potrebleno_warefactory.add(m_Trade_warefactory);

        //расчитаем произведенное
        m_Proizvedeno_glassfactory = new BigDecimal(String.valueOf(m_AMOUNT_glassfactory));
        m_Proizvedeno_glassfactory = m_Proizvedeno_glassfactory.multiply(new BigDecimal("2"));
        m_Proizvedeno_glassfactory = m_Proizvedeno_glassfactory.multiply(new BigDecimal(Float.toString(m_LEVEL_glassindustry)));
        //расчитаем потребление
        m_Potrebleno_glassfactory = m_POPULATION.multiply(new BigDecimal("8800"));
        m_Potrebleno_glassfactory = m_Potrebleno_glassfactory.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_glassfactory = m_Potrebleno_glassfactory.add(m_Trade_glassfactory);

        //расчитаем произведенное
        m_Proizvedeno_porcplant = new BigDecimal(String.valueOf(m_AMOUNT_porcplant));
        m_Proizvedeno_porcplant = m_Proizvedeno_porcplant.multiply(new BigDecimal("6.5"));
        m_Proizvedeno_porcplant = m_Proizvedeno_porcplant.multiply(new BigDecimal(Float.toString(m_LEVEL_glassindustry)));
        //расчитаем потребление
        m_Potrebleno_porcplant = m_POPULATION.multiply(new BigDecimal("27"));
        m_Potrebleno_porcplant = m_Potrebleno_porcplant.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_porcplant = m_Potrebleno_porcplant.add(m_Trade_porcplant);

        //расчитаем произведенное
        m_Proizvedeno_porcfactory = new BigDecimal(String.valueOf(m_AMOUNT_porcfactory));
        m_Proizvedeno_porcfactory = m_Proizvedeno_porcfactory.multiply(new BigDecimal("11"));
        m_Proizvedeno_porcfactory = m_Proizvedeno_porcfactory.multiply(new BigDecimal(Float.toString(m_LEVEL_glassindustry)));
        //расчитаем потребление
        m_Potrebleno_porcfactory = m_POPULATION.multiply(new BigDecimal("1100"));
        m_Potrebleno_porcfactory = m_Potrebleno_porcfactory.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_porcfactory = m_Potrebleno_porcfactory.add(m_Trade_porcfactory);

        //расчитаем произведенное
        m_Proizvedeno_brickwork = new BigDecimal(String.valueOf(m_AMOUNT_brickwork));
        // Shown rounded as +0.21 by GetTextProduction.
        m_Proizvedeno_brickwork = m_Proizvedeno_brickwork.multiply(new BigDecimal("0.20909090909090909090909090909091"));
        m_Proizvedeno_brickwork = m_Proizvedeno_brickwork.multiply(new BigDecimal(Float.toString(m_LEVEL_glassindustry)));
        //расчитаем потребление
        m_Potrebleno_brickwork = m_POPULATION.multiply(new BigDecimal("3.1"));
        // Factor 3.1 has scale 1, so this demand keeps one more decimal place than the other four.
        m_Potrebleno_brickwork = m_Potrebleno_brickwork.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_brickwork = m_Potrebleno_brickwork.add(m_Trade_brickwork);
    }

    /**
     * Writes the getData figures into the ten produced and consumed labels using "#,###.##". That
     * means grouped thousands and up to two decimals, rounded half-even, with trailing zeros
     * dropped, so 248.40 shows as 248.4.
     */
    private void SetDataToTextView() {
        DecimalFormat formatter = new DecimalFormat("#,###.##");

        String text = m_Context.getResources().getString(R.string.glassproduction1) + formatter.format(m_Proizvedeno_warefactory) + " " + m_Context.getResources().getString(R.string.amount10);
        m_Proizvedeno_warefactory_TV.setText(text);
        text = m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_warefactory) + " " + m_Context.getResources().getString(R.string.amount10);
        m_Potrebleno_warefactory_TV.setText(text);
        text = m_Context.getResources().getString(R.string.glassproduction2) + formatter.format(m_Proizvedeno_glassfactory) + " " + m_Context.getResources().getString(R.string.amount9) + "<sup><small>2</small></sup>";
        // The second type's unit carries a superscript 2 written as HTML. Html.fromHtml with a
        // flags argument exists only from API 24 (N), so older devices use the one-argument
        // overload.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            m_Proizvedeno_glassfactory_TV.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        else
            m_Proizvedeno_glassfactory_TV.setText(Html.fromHtml(text));
        text = m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_glassfactory) + " " + m_Context.getResources().getString(R.string.amount9) + "<sup><small>2</small></sup>";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            m_Potrebleno_glassfactory_TV.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        else
            m_Potrebleno_glassfactory_TV.setText(Html.fromHtml(text));
        text = m_Context.getResources().getString(R.string.glassproduction3) + formatter.format(m_Proizvedeno_porcplant) + " " + m_Context.getResources().getString(R.string.amount11);
        m_Proizvedeno_porcplant_TV.setText(text);
        text = m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_porcplant) + " " + m_Context.getResources().getString(R.string.amount11);
        m_Potrebleno_porcplant_TV.setText(text);
        text = m_Context.getResources().getString(R.string.glassproduction4) + formatter.format(m_Proizvedeno_porcfactory) + " " + m_Context.getResources().getString(R.string.amount10);
        m_Proizvedeno_porcfactory_TV.setText(text);
        text = m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_porcfactory) + " " + m_Context.getResources().getString(R.string.amount10);
        m_Potrebleno_porcfactory_TV.setText(text);
        text = m_Context.getResources().getString(R.string.glassproduction5) + formatter.format(m_Proizvedeno_brickwork) + " " + m_Context.getResources().getString(R.string.amount7);
        m_Proizvedeno_brickwork_TV.setText(text);
        text = m_Context.getResources().getString(R.string.consumed) +formatter.format(m_Potrebleno_brickwork) + " " + m_Context.getResources().getString(R.string.amount7);
        m_Potrebleno_brickwork_TV.setText(text);
    }

    /**
     * Caches the twenty labels that change later and fills the build-time and cost labels once,
     * since those values are constants.
     */
    private void GetTextView(){
        m_AMOUNT_warefactory_TV = (TextView)MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_glassfactory_TV = (TextView)MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_porcplant_TV = (TextView)MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_porcfactory_TV = (TextView)MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_brickwork_TV = (TextView)MainLayout.findViewById(R.id.textView1103);
        m_BULDING_warefactory_TV = (TextView)MainLayout.findViewById(R.id.textView92);
        m_BULDING_glassfactory_TV = (TextView)MainLayout.findViewById(R.id.textView95);
        m_BULDING_porcplant_TV = (TextView)MainLayout.findViewById(R.id.textView98);
        m_BULDING_porcfactory_TV = (TextView)MainLayout.findViewById(R.id.textView1101);
        m_BULDING_brickwork_TV = (TextView)MainLayout.findViewById(R.id.textView1104);
        m_Proizvedeno_warefactory_TV = (TextView)MainLayout.findViewById(R.id.textView101);
        m_Potrebleno_warefactory_TV = (TextView)MainLayout.findViewById(R.id.textView102);
        m_Proizvedeno_glassfactory_TV = (TextView)MainLayout.findViewById(R.id.textView103);
        m_Potrebleno_glassfactory_TV = (TextView)MainLayout.findViewById(R.id.textView104);
        m_Proizvedeno_porcplant_TV = (TextView)MainLayout.findViewById(R.id.textView105);
        m_Potrebleno_porcplant_TV = (TextView)MainLayout.findViewById(R.id.textView106);
        m_Proizvedeno_porcfactory_TV = (TextView)MainLayout.findViewById(R.id.textView107);
        m_Potrebleno_porcfactory_TV = (TextView)MainLayout.findViewById(R.id.textView108);
        m_Proizvedeno_brickwork_TV = (TextView)MainLayout.findViewById(R.id.textView109);
        m_Potrebleno_brickwork_TV = (TextView)MainLayout.findViewById(R.id.textView110);

        String text = " " + m_TIME_warefactory + " " + m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time1)).setText(text);
        text = " " + m_TIME_glassfactory + " " + m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time2)).setText(text);
        text = " " + m_TIME_porcplant + " " + m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time3)).setText(text);
        text = " " + m_TIME_porcfactory + " " + m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time4)).setText(text);
        text = " " + m_TIME_brickwork + " " + m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time5)).setText(text);

        // "#,###" groups thousands with the default locale's separator, so 100000 shows as "
        // -100,000" in an English locale; the minus marks the price as a cost.
        DecimalFormat formatter = new DecimalFormat("#,###");
        text = " -" + formatter.format(m_COST_warefactory);
        ((TextView)MainLayout.findViewById(R.id.cost1)).setText(text);
        text = " -" + formatter.format(m_COST_glassfactory);
        ((TextView)MainLayout.findViewById(R.id.cost2)).setText(text);
        text = " -" + formatter.format(m_COST_porcplant);
        ((TextView)MainLayout.findViewById(R.id.cost3)).setText(text);
        text = " -" + formatter.format(m_COST_porcfactory);
        ((TextView)MainLayout.findViewById(R.id.cost4)).setText(text);
        text = " -" + formatter.format(m_COST_brickwork);
        ((TextView)MainLayout.findViewById(R.id.cost5)).setText(text);
    }

    /**
     * Per-plant output labels that mirror the base rates in getData but ignore the research
     * multiplier. They must be edited together with getData's rates.
     */
    private void GetTextProduction(){
        String text = " +0.9 " + m_Context.getResources().getString(R.string.amount10);
        ((TextView)MainLayout.findViewById(R.id.production1)).setText(text);
        text = " +2 " + m_Context.getResources().getString(R.string.amount9);
        ((TextView)MainLayout.findViewById(R.id.production2)).setText(text);
        text = " +6.5 " + m_Context.getResources().getString(R.string.amount11);
        ((TextView)MainLayout.findViewById(R.id.production3)).setText(text);
        text = " +11 " + m_Context.getResources().getString(R.string.amount10);
        ((TextView)MainLayout.findViewById(R.id.production4)).setText(text);
        text = " +0.21 " + m_Context.getResources().getString(R.string.amount7);
        ((TextView)MainLayout.findViewById(R.id.production5)).setText(text);
    }

    /**
     * Loads counts, queues, remainders and start dates from the first glassindustry row. It then
     * subtracts the game days elapsed since each start date and credits plants that finished
     * meanwhile. With no row, it marks a first launch and writes the starting values instead.
     */
    private void getDataFromBD(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor;
        cursor = db.query("glassindustry", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                Log.e(TAG, "CURSOR");
                m_AMOUNT_warefactory = cursor.getInt(cursor.getColumnIndex("amountwarefactory"));
                m_AMOUNT_glassfactory = cursor.getInt(cursor.getColumnIndex("amountglassfactory"));
                m_AMOUNT_porcplant = cursor.getInt(cursor.getColumnIndex("amountporcplant"));
                m_AMOUNT_porcfactory = cursor.getInt(cursor.getColumnIndex("amountporcfactory"));
                m_AMOUNT_brickwork = cursor.getInt(cursor.getColumnIndex("amountbrickwork"));
                m_BULDING_warefactory = cursor.getInt(cursor.getColumnIndex("buildingwarefactory"));
                m_BULDING_glassfactory = cursor.getInt(cursor.getColumnIndex("buildingglassfactory"));
                m_BULDING_porcplant = cursor.getInt(cursor.getColumnIndex("buildingporcplant"));
                m_BULDING_porcfactory = cursor.getInt(cursor.getColumnIndex("buildingporcfactory"));
                m_BULDING_brickwork = cursor.getInt(cursor.getColumnIndex("buildingbrickwork"));
                m_TIME_START_warefactory = cursor.getString(cursor.getColumnIndex("timewarefactory"));
                m_TIME_START_glassfactory = cursor.getString(cursor.getColumnIndex("timeglassfactory"));
                m_TIME_START_porcplant = cursor.getString(cursor.getColumnIndex("timeporcplant"));
                m_TIME_START_porcfactory = cursor.getString(cursor.getColumnIndex("timeporcfactory"));
                m_TIME_START_brickwork = cursor.getString(cursor.getColumnIndex("timebrickwork"));
                m_TIME_BULDING_warefactory = cursor.getInt(cursor.getColumnIndex("timebuildingwarefactory"));
                m_TIME_BULDING_glassfactory = cursor.getInt(cursor.getColumnIndex("timebuildingglassfactory"));
                m_TIME_BULDING_porcplant = cursor.getInt(cursor.getColumnIndex("timebuildingporcplant"));
                m_TIME_BULDING_porcfactory = cursor.getInt(cursor.getColumnIndex("timebuildingporcfactory"));
                m_TIME_BULDING_brickwork = cursor.getInt(cursor.getColumnIndex("timebuildingbrickwork"));
                //убираем из остатка времени прошедшие дни
                //не забываем прибавить чтобы узнать уже построилось ои или нет
                //узнаем сколько дней прошло
                if(!m_TIME_START_warefactory.equals("")){
                    m_TIME_BULDING_warefactory = m_TIME_BULDING_warefactory - getAmountDay(m_TIME_START_warefactory);
                    // A negative remainder is clamped to zero, but the queue count is left alone:
                    // UpdateDataBuilding's else branch finishes all of those plants on its first
                    // call. An exact zero is likewise left to that branch.
                    if(m_TIME_BULDING_warefactory < 0){
                        m_TIME_BULDING_warefactory = 0;
                    }
                    else if(m_TIME_BULDING_warefactory > 0){
                        // Plants finished while away are (n*T - remaining) / T, using integer
                        // division. Example: 3 queued with 5631 days saved and 2000 days elapsed
                        // leaves 3631. Then (5631 - 3631) / 1877 = 1 plant is finished and 2 stay
                        // queued, which agrees with UpdateDataBuilding's (n-1)*T rule.
                        int m_Complited = (m_BULDING_warefactory * m_TIME_warefactory - m_TIME_BULDING_warefactory) / m_TIME_warefactory;
                        m_AMOUNT_warefactory += m_Complited;
                        // Growth is credited only with an Economy attached, which also keeps the
                        // null m_IdeologyGetData of the Trade constructor from being touched. The
                        // layout constructor runs getData beforehand, so m_PLUSPLUS is already
                        // set.
                        if(m_Complited > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_warefactory * m_IdeologyGetData.GetCurrentCoff() * m_Complited;
                        m_BULDING_warefactory -= m_Complited;
                    }
                }
                if(!m_TIME_START_glassfactory.equals("")) {
                    m_TIME_BULDING_glassfactory = m_TIME_BULDING_glassfactory - getAmountDay(m_TIME_START_glassfactory);
                    if (m_TIME_BULDING_glassfactory < 0) {
                        m_TIME_BULDING_glassfactory = 0;
                    } else if (m_TIME_BULDING_glassfactory > 0) {
                        // Same catch-up for the second type. With its short T of 302, one absence
                        // can finish several plants.
                        int m_Complited = (m_BULDING_glassfactory * m_TIME_glassfactory - m_TIME_BULDING_glassfactory) / m_TIME_glassfactory;
                        m_AMOUNT_glassfactory += m_Complited;
                        if (m_Complited > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_glassfactory * m_IdeologyGetData.GetCurrentCoff() * m_Complited;
                        m_BULDING_glassfactory -= m_Complited;
                    }
                }
                if(!m_TIME_START_porcplant.equals("")) {
                    m_TIME_BULDING_porcplant = m_TIME_BULDING_porcplant - getAmountDay(m_TIME_START_porcplant);
                    if (m_TIME_BULDING_porcplant < 0) {
                        m_TIME_BULDING_porcplant = 0;
                    } else if (m_TIME_BULDING_porcplant > 0) {
                        // Same catch-up for the third type.
                        int m_Complited = (m_BULDING_porcplant * m_TIME_porcplant - m_TIME_BULDING_porcplant) / m_TIME_porcplant;
                        m_AMOUNT_porcplant += m_Complited;
                        if (m_Complited > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_porcplant * m_IdeologyGetData.GetCurrentCoff() * m_Complited;
                        m_BULDING_porcplant -= m_Complited;
                    }
                }
                if(!m_TIME_START_porcfactory.equals("")) {
                    m_TIME_BULDING_porcfactory = m_TIME_BULDING_porcfactory - getAmountDay(m_TIME_START_porcfactory);
                    if (m_TIME_BULDING_porcfactory < 0) {
                        m_TIME_BULDING_porcfactory = 0;
                    } else if (m_TIME_BULDING_porcfactory > 0) {
                        // Same catch-up for the fourth type.
                        int m_Complited = (m_BULDING_porcfactory * m_TIME_porcfactory - m_TIME_BULDING_porcfactory) / m_TIME_porcfactory;
                        m_AMOUNT_porcfactory += m_Complited;
                        if (m_Complited > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_porcfactory * m_IdeologyGetData.GetCurrentCoff() * m_Complited;
                        m_BULDING_porcfactory -= m_Complited;
                    }
                }
                if(!m_TIME_START_brickwork.equals("")) {
                    m_TIME_BULDING_brickwork = m_TIME_BULDING_brickwork - getAmountDay(m_TIME_START_brickwork);
                    if (m_TIME_BULDING_brickwork < 0) {
                        m_TIME_BULDING_brickwork = 0;
                    } else if (m_TIME_BULDING_brickwork > 0) {
                        // Same catch-up for the fifth type.
                        int m_Complited = (m_BULDING_brickwork * m_TIME_brickwork - m_TIME_BULDING_brickwork) / m_TIME_brickwork;
                        m_AMOUNT_brickwork += m_Complited;
                        if (m_Complited > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_brickwork * m_IdeologyGetData.GetCurrentCoff() * m_Complited;
                        m_BULDING_brickwork -= m_Complited;
                    }
                }
            }
        }
        else{
            // No saved row yet, so SaveDataToBD inserts the starting field values as the first
            // row.
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Days between a "d.m.y" start date and the current game date, counting 365-day years and
     * 30-day months. Example: start 5.2.Y, current day 20, month index 2 (shown as 3), same year
     * Y: 0*365 + (3-2)*30 + (20-5) = 45. A string that does not split into three parts gives 0,
     * and non-numeric parts throw NumberFormatException.
     */
    private int getAmountDay(String DateStart){
        String[] array = DateStart.split("\\.");
        if(array.length == 3){
            int m_DATESTARTDAY = Integer.parseInt(array[0]);
            int m_DATESTARTMONTH = Integer.parseInt(array[1]);
            int m_DATESTARTYEAR = Integer.parseInt(array[2]);
            int CurrentData;
            if(m_Economy != null){
                CurrentData = 0;
                // Stored months are one-based, so the zero-based game month is shifted to match
                // before subtracting.
                int m_MONTH = m_Economy.m_MONTH + 1; //с нуля оказывается
                CurrentData = (m_Economy.m_YEAR-m_DATESTARTYEAR)*365+(m_MONTH-m_DATESTARTMONTH)*30+(m_Economy.m_DAY-m_DATESTARTDAY);
                return CurrentData;
            }
            else{
                CurrentData = 0;
                int m_MONTH = m_Trade.m_MONTH + 1; //с нуля оказывается
                CurrentData = (m_Trade.m_YEAR-m_DATESTARTYEAR)*365+(m_MONTH-m_DATESTARTMONTH)*30+(m_Trade.m_DAY-m_DATESTARTDAY);
                return CurrentData;
            }
        }
        else
            return 0;
    }

    /**
     * Writes every field to the glassindustry table in one transaction. It inserts on first launch
     * and otherwise updates the row with id 1. Before writing, each type with remaining build time
     * gets today's game date as its start date. The saved remainder is then measured from the
     * save, so the next load subtracts only the days since.
     */
    public void SaveDataToBD(){
        int m_MONTH, m_YEAR, m_DAY;
        if(m_Economy != null)
            m_MONTH = m_Economy.m_MONTH + 1;
        else m_MONTH = m_Trade.m_MONTH + 1;
        if(m_Economy != null){
            m_DAY = m_Economy.m_DAY;
            m_YEAR = m_Economy.m_YEAR;
        }
        else{
            m_DAY = m_Trade.m_DAY;
            m_YEAR = m_Trade.m_YEAR;
        }

        // Idle queues keep their start date; UpdateDataBuilding clears it when a queue empties.
        if(m_TIME_BULDING_warefactory != 0){
            m_TIME_START_warefactory = String.valueOf(m_DAY)  + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
        }

        if(m_TIME_BULDING_glassfactory != 0){
            m_TIME_START_glassfactory = String.valueOf(m_DAY)  + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
        }

        if(m_TIME_BULDING_porcplant != 0){
            m_TIME_START_porcplant = String.valueOf(m_DAY)  + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
        }
        if(m_TIME_BULDING_porcfactory != 0){
            m_TIME_START_porcfactory = String.valueOf(m_DAY)  + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
        }
        if(m_TIME_BULDING_brickwork != 0){
            m_TIME_START_brickwork = String.valueOf(m_DAY)  + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
        }

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction rolls the write back,
        // so the row is never left half-updated.
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountwarefactory", m_AMOUNT_warefactory);
            cv.put("amountglassfactory", m_AMOUNT_glassfactory);
            cv.put("amountporcplant", m_AMOUNT_porcplant);
            cv.put("amountporcfactory", m_AMOUNT_porcfactory);
            cv.put("amountbrickwork", m_AMOUNT_brickwork);
            cv.put("buildingwarefactory", m_BULDING_warefactory);
            cv.put("buildingglassfactory", m_BULDING_glassfactory);
            cv.put("buildingporcplant", m_BULDING_porcplant);
            cv.put("buildingporcfactory", m_BULDING_porcfactory);
            cv.put("buildingbrickwork", m_BULDING_brickwork);
            cv.put("timewarefactory", m_TIME_START_warefactory);
            cv.put("timeglassfactory", m_TIME_START_glassfactory);
            cv.put("timeporcplant", m_TIME_START_porcplant);
            cv.put("timeporcfactory", m_TIME_START_porcfactory);
            cv.put("timebrickwork", m_TIME_START_brickwork);
            cv.put("timebuildingwarefactory", m_TIME_BULDING_warefactory);
            cv.put("timebuildingglassfactory", m_TIME_BULDING_glassfactory);
            cv.put("timebuildingporcplant", m_TIME_BULDING_porcplant);
            cv.put("timebuildingporcfactory", m_TIME_BULDING_porcfactory);
            cv.put("timebuildingbrickwork", m_TIME_BULDING_brickwork);

            // The flag is cleared after inserting so later saves update the row rather than adding
            // new ones.
            if (m_FirstLaunch) {
                db.insert("glassindustry", null, cv);
                m_FirstLaunch = false;
            }
            else {
                db.update("glassindustry", cv, "id = 1", null);
            }
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    //PUBLIC OTHER METHODS
    public void getClickListener(){
        // Installs the same press logic on each of the five build buttons. A tap under
        // MAX_CLICK_DURATION buys once on release. After four times that duration, each move event
        // tints the button and buys again, so holding while moving keeps buying as long as money
        // allows. Presses between the two thresholds buy nothing.
        MainLayout.findViewById(R.id.warefactory).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Press start is stored in the field shared with the other buttons'
                        // handlers.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Every move event past 800 ms calls the purchase. The tint stays until
                        // release or cancel clears it.
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickwarefactory();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // Long presses already bought during MOVE, so release buys only for short
                        // taps.
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickwarefactory();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                // Returning true claims the whole gesture, which is what lets the MOVE and UP
                // events reach this handler.
                return true;
            }
        });

        // Same press logic for the second type's button.
        MainLayout.findViewById(R.id.glassfactory).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickglassfactory();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickglassfactory();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Same press logic for the third type's button.
        MainLayout.findViewById(R.id.porcplant).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickporcplant();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickporcplant();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Same press logic for the fourth type's button.
        MainLayout.findViewById(R.id.porcfactory).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickporcfactory();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickporcfactory();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Same press logic for the fifth type's button.
        MainLayout.findViewById(R.id.brickwork).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickbrickwork();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbrickwork();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Buys one plant of the first type only if money stays above zero afterwards; money exactly
     * equal to the price is refused. The plant is queued by adding its build time to the
     * remainder, so it finishes T days after the previous one, and the queue label updates at
     * once. Needs m_Economy, which the layout constructor that installs the handlers provides.
     */
    private void Clickwarefactory(){
        int m_MONTH, m_YEAR;
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_warefactory))).compareTo(BigDecimal.ZERO) > 0){
            Log.e(TAG, "warefactory");
            m_MONTH = m_Economy.m_MONTH + 1;
            m_YEAR = m_Economy.m_YEAR;
            // The start date is stamped only when the queue was empty; joining a running queue
            // keeps the earlier date.
            if(m_TIME_BULDING_warefactory == 0)
                m_TIME_START_warefactory = String.valueOf(m_Economy.m_DAY) + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
            Log.e(TAG, "m_TIME_START_warefactory = " + m_TIME_START_warefactory);
            m_BULDING_warefactory++;
            // Example: two taps on an empty queue give 2 queued and 3754 days.
            m_TIME_BULDING_warefactory = m_TIME_BULDING_warefactory + m_TIME_warefactory;
            String text = " " + String.valueOf(m_BULDING_warefactory) + " (" + String.valueOf(m_TIME_BULDING_warefactory) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_warefactory_TV.setText(text);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_warefactory)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else{
            // No new dialog is built while one is still on screen.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(m_Context);
                alert.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alert.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for the second type: price 5800, 302 days added per plant.
     */
    private void Clickglassfactory(){
        int m_MONTH, m_YEAR;
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_glassfactory))).compareTo(BigDecimal.ZERO) > 0){
            Log.e(TAG, "glassfactory");
            m_MONTH = m_Economy.m_MONTH + 1;
            m_YEAR = m_Economy.m_YEAR;
            if(m_TIME_BULDING_glassfactory == 0)
                m_TIME_START_glassfactory = String.valueOf(m_Economy.m_DAY) + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
            Log.e(TAG, "m_TIME_START_glassfactory = " + m_TIME_START_glassfactory);
            m_BULDING_glassfactory++;
            m_TIME_BULDING_glassfactory = m_TIME_BULDING_glassfactory + m_TIME_glassfactory;
            String text = " " + String.valueOf(m_BULDING_glassfactory) + " (" + String.valueOf(m_TIME_BULDING_glassfactory) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_glassfactory_TV.setText(text);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_glassfactory)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(m_Context);
                alert.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alert.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for the third type: price 39000, 1016 days added per plant.
     */
    private void Clickporcplant(){
        int m_MONTH, m_YEAR;
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_porcplant))).compareTo(BigDecimal.ZERO) > 0){
            Log.e(TAG, "porcplant");
            m_MONTH = m_Economy.m_MONTH + 1;
            m_YEAR = m_Economy.m_YEAR;
            if(m_TIME_BULDING_porcplant == 0)
                m_TIME_START_porcplant = String.valueOf(m_Economy.m_DAY) + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
            Log.e(TAG, "m_TIME_START_porcplant = " + m_TIME_START_porcplant);
            m_BULDING_porcplant++;
            m_TIME_BULDING_porcplant = m_TIME_BULDING_porcplant + m_TIME_porcplant;
            String text = " " + String.valueOf(m_BULDING_porcplant) + " (" + String.valueOf(m_TIME_BULDING_porcplant) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_porcplant_TV.setText(text);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_porcplant)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(m_Context);
                alert.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alert.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for the fourth type: price 44000, 1147 days added per plant.
     */
    private void Clickporcfactory(){
        int m_MONTH, m_YEAR;
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_porcfactory))).compareTo(BigDecimal.ZERO) > 0){
            Log.e(TAG, "porcfactory");
            m_MONTH = m_Economy.m_MONTH + 1;
            m_YEAR = m_Economy.m_YEAR;
            if(m_TIME_BULDING_porcfactory == 0)
                m_TIME_START_porcfactory = String.valueOf(m_Economy.m_DAY) + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
            Log.e(TAG, "m_TIME_START_porcfactory = " + m_TIME_START_porcfactory);
            m_BULDING_porcfactory++;
            m_TIME_BULDING_porcfactory = m_TIME_BULDING_porcfactory + m_TIME_porcfactory;
            String text = " " + String.valueOf(m_BULDING_porcfactory) + " (" + String.valueOf(m_TIME_BULDING_porcfactory) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_porcfactory_TV.setText(text);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_porcfactory)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(m_Context);
                alert.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alert.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rule for the fifth type: price 100000, 1944 days added per plant.
     */
    private void Clickbrickwork(){
        int m_MONTH, m_YEAR;
        if(m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_brickwork))).compareTo(BigDecimal.ZERO) > 0){
            Log.e(TAG, "brickwork");
            m_MONTH = m_Economy.m_MONTH + 1;
            m_YEAR = m_Economy.m_YEAR;
            if(m_TIME_BULDING_brickwork == 0)
                m_TIME_START_brickwork = String.valueOf(m_Economy.m_DAY) + "." + String.valueOf(m_MONTH) + "." + String.valueOf(m_YEAR);
            Log.e(TAG, "m_TIME_START_brickwork = " + m_TIME_START_brickwork);
            m_BULDING_brickwork++;
            m_TIME_BULDING_brickwork = m_TIME_BULDING_brickwork + m_TIME_brickwork;
            String text = " " + String.valueOf(m_BULDING_brickwork) + " (" + String.valueOf(m_TIME_BULDING_brickwork) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_brickwork_TV.setText(text);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_brickwork)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(m_Context);
                alert.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alert.create();
                myAlertDialog.show();
            }
        }
    }
}
