/*
 * Runs the fuel-industry panel of the economy screen. It loads plant counts, construction queues
 * and queue start dates from the fuelindustry table, credits the construction days that passed
 * since the last save, and computes produced and consumed neft, gas and ugol from plant counts, a
 * science multiplier, population and the economicpotrebleniye row. Touches on five buttons queue a
 * plant and deduct its cost from m_Economy.m_MONEY. Each UpdateDataBuilding call counts one day
 * off every queue, moves finished plants into the counts and adds their bonus to
 * m_Economy.m_PLUSPLUS, UpdateDataText redraws the panel, and SaveDataToBD writes everything back
 * to the single row.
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

@SuppressWarnings("ALL")
public class FuelIndustry {

    private String TAG = "fuelindustry";

    private Context m_Context;
    private RelativeLayout MainLayout;
    /**
     * Exactly one of m_Economy and m_Trade is set, depending on the constructor; every date,
     * population and bonus lookup checks m_Economy != null to pick the source.
     */
    private Economy m_Economy;
    private IdeologyGetData m_IdeologyGetData;
    private Trade m_Trade;

    //Constructor
    public FuelIndustry(Context context, RelativeLayout MainLayout, Economy parrentEconomy){
        m_Context = context;
        this.MainLayout = MainLayout;
        this.m_Economy = parrentEconomy;

        m_IdeologyGetData = new IdeologyGetData(context);

        // Listeners and cached views must exist before SetDataToTextView and the Click methods
        // call setText on them; getClickListener only needs MainLayout, so its place before
        // GetTextView is free.
        getClickListener();
        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        getDataFromBD();
        getTrade();
        GetScienceResearche();
        // Second pass: production and consumption are recomputed now that counts, trade amounts
        // and the science multiplier are loaded; the first pass ran with the field initializer
        // counts and a multiplier of 1.
        getData();
        SetDataToTextView();
        GetTextProduction();

        // Set only in this constructor, so UpdateDataBuilding and UpdateDataText do nothing on an
        // instance built from Trade, which has no layout or views to write to.
        status = true;
    }

    //Constructor
    public FuelIndustry(Context context, Trade parrentTrade){
        // View-less instance: no listeners, no cached views, status stays false. getData runs only
        // after getDataFromBD, so the m_PLUSPLUS_* values are still zero during catch-up, but that
        // credit is skipped anyway because m_Economy is null; the plant counts are still advanced
        // in memory before production is computed.
        m_Context = context;
        this.m_Trade = parrentTrade;

        getDataFromBD();
        getTrade();
        GetScienceResearche();
        getData();
    }


    /**
     * Build days per plant. Each queued plant adds this many days to the matching m_TIME_BULDING_*
     * counter, so a queue finishes plants one after another, not in parallel; the same values feed
     * the time labels.
     */
    private final int m_TIME_coalmine = 3735;
    private final int m_TIME_gaswell = 230;
    private final int m_TIME_gasplatform = 917;
    private final int m_TIME_oilrig = 297;
    private final int m_TIME_oilplatform = 1188;

    /**
     * Existing plant counts. The initializers apply only until getDataFromBD finds a stored row;
     * on first launch they are what SaveDataToBD inserts.
     */
    private int m_AMOUNT_coalmine = 55;
    private int m_AMOUNT_gaswell = 1339;
    private int m_AMOUNT_gasplatform = 346;
    private int m_AMOUNT_oilrig = 71365;
    private int m_AMOUNT_oilplatform = 4821;

    /**
     * Plants paid for but not finished. UpdateDataBuilding and the catch-up in getDataFromBD
     * decrement this as plants complete.
     */
    private int m_BULDING_coalmine = 0;
    private int m_BULDING_gaswell = 0;
    private int m_BULDING_gasplatform = 0;
    private int m_BULDING_oilrig = 0;
    private int m_BULDING_oilplatform = 0;

    /**
     * Remaining days for the whole queue of a type, not per plant: two coal mines queued from idle
     * give 2 × 3735 = 7470.
     */
    private int m_TIME_BULDING_coalmine = 0;
    private int m_TIME_BULDING_gaswell = 0;
    private int m_TIME_BULDING_gasplatform = 0;
    private int m_TIME_BULDING_oilrig = 0;
    private int m_TIME_BULDING_oilplatform = 0;

    /**
     * Queue start as day.month.year with the month offset by one. An empty value tells
     * getDataFromBD there is nothing to catch up; UpdateDataBuilding clears it whenever the queue
     * timer is at zero.
     */
    private String m_TIME_START_coalmine = "";
    private String m_TIME_START_gaswell = "";
    private String m_TIME_START_gasplatform = "";
    private String m_TIME_START_oilrig = "";
    private String m_TIME_START_oilplatform = "";

    /**
     * Kept so a new funds dialog is created only when none is showing; repeated failed taps or a
     * held button would otherwise stack dialogs.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Gate for UpdateDataBuilding and UpdateDataText; true only after the UI constructor has
     * finished.
     */
    private boolean status = false;
    /**
     * Set when the fuelindustry table has no row, so the next SaveDataToBD inserts instead of
     * updating row id 1; cleared right after that insert.
     */
    private boolean m_FirstLaunch = false;

    //Переменные добавки для общих фондов
    private float m_PLUSPLUS_gaswell;
    private float m_PLUSPLUS_oilrig;
    private float m_PLUSPLUS_gasplatform;
    private float m_PLUSPLUS_oilplatform;
    private float m_PLUSPLUS_coalmine;

    /**
     * Amounts read by getTrade and added on top of population-based consumption in getData; they
     * stay zero if the table is empty.
     */
    private BigDecimal m_Trade_neft = new BigDecimal("0");
    private BigDecimal m_Trade_gas = new BigDecimal("0");
    private BigDecimal m_Trade_ugol = new BigDecimal("0");

    /**
     * Null until getData has run; the getProduction_* methods and SetDataToTextView dereference
     * them, so getData must come first on both construction paths.
     */
    private BigDecimal m_Proizvedeno_Neft;
    private BigDecimal m_Potrebleno_Neft;
    private BigDecimal m_Proizvedeno_GAS;
    private BigDecimal m_Potrebleno_GAS;
    private BigDecimal m_Proizvedeno_Ugol;
    private BigDecimal m_Potrebleno_Ugol;

    private TextView m_BULDING_coalmine_TV;
    private TextView m_AMOUNT_coalmine_TV;
    private TextView m_BULDING_gaswell_TV;
    private TextView m_AMOUNT_gaswell_TV;
    private TextView m_BULDING_gasplatform_TV;
    private TextView m_AMOUNT_gasplatform_TV;
    private TextView m_BULDING_oilrig_TV;
    private TextView m_AMOUNT_oilrig_TV;
    private TextView m_BULDING_oilplatform_TV;
    private TextView m_AMOUNT_oilplatform_TV;

    private TextView m_Proizvedeno_Neft_TV;
    private TextView m_Potrebleno_Neft_TV;
    private TextView m_Proizvedeno_GAS_TV;
    private TextView m_Potrebleno_GAS_TV;
    private TextView m_Proizvedeno_Ugol_TV;
    private TextView m_Potrebleno_Ugol_TV;

    /**
     * Science multiplier, 1 + 0.2 × stored level; stays 1 if the sciencesecond table is empty.
     */
    private float m_LEVEL_fuelindustry = 1;
    public final int m_COST_ONE_Neft = 700;
    public final int m_COST_ONE_GAS = 690000;
    public final int m_COST_ONE_Ugol = 400000;

    /**
     * Prices deducted by the Click methods and shown in the cost labels.
     */
    public final static int m_COST_coalmine = 110000;
    public final static int m_COST_gaswell = 4400;
    public final static int m_COST_gasplatform = 17600;
    public final static int m_COST_oilrig = 5700;
    public final static int m_COST_oilplatform = 22800;

    /**
     * Reads only the first row of economicpotrebleniye; if the table is empty the previous values,
     * initially zero, are kept.
     */
    private void getTrade(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor cursor = db.query("economicpotrebleniye",
                null, null, null,
                null, null, null);

        if (cursor != null && cursor.getCount() > 0){
            if (cursor.moveToFirst()){
                // The float goes through String so the BigDecimal holds the float's short decimal
                // form rather than its full binary expansion.
                m_Trade_neft = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("neft"))));
                m_Trade_gas = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("gas"))));
                m_Trade_ugol = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("ugol"))));
            }
        }

        if (cursor != null){
            cursor.close();
        }

    }

    /**
     * Surplus of production over consumption, clamped at zero: produced 5.0 and consumed 7.0 give
     * 0, never a negative number.
     */
    public float getProduction_Neft(){
        BigDecimal bd = m_Proizvedeno_Neft.subtract(m_Potrebleno_Neft);
        if (bd.compareTo(new BigDecimal("0")) > 0){
            return bd.floatValue();
        }
        else {
            return 0;
        }
    }

    /**
     * Same clamp as getProduction_Neft, for gas.
     */
    public float getProduction_GAS(){
        BigDecimal bd = m_Proizvedeno_GAS.subtract(m_Potrebleno_GAS);
        if (bd.compareTo(new BigDecimal("0")) > 0){
            return bd.floatValue();
        }
        else {
            return 0;
        }
    }

    /**
     * Same clamp as getProduction_Neft, for ugol.
     */
    public float getProduction_Ugol(){
        BigDecimal bd = m_Proizvedeno_Ugol.subtract(m_Potrebleno_Ugol);
        if (bd.compareTo(new BigDecimal("0")) > 0){
            return bd.floatValue();
        }
        else {
            return 0;
        }
    }

    /**
     * Per-plant output labels are string literals. They match getData's coefficients rounded (coal
     * mine 0.13477626 → 0.135, oil rig 0.0011209877 → 0.001), so changing a coefficient there does
     * not update these labels.
     */
    private void GetTextProduction(){
        TextView prod1TV = (TextView)MainLayout.findViewById(R.id.production1);
        prod1TV.setText(" +0.135 " + m_Context.getResources().getString(R.string.amount4));
        TextView prod2TV = (TextView)MainLayout.findViewById(R.id.production2);
        prod2TV.setText(" +0.007 " + m_Context.getResources().getString(R.string.amount8));
        TextView prod3TV = (TextView)MainLayout.findViewById(R.id.production3);
        prod3TV.setText(" +0.03 " + m_Context.getResources().getString(R.string.amount8));
        TextView prod4TV = (TextView)MainLayout.findViewById(R.id.production4);
        prod4TV.setText(" +0.001 " + m_Context.getResources().getString(R.string.amount4));
        TextView prod5TV = (TextView)MainLayout.findViewById(R.id.production5);
        prod5TV.setText(" +0.004 " + m_Context.getResources().getString(R.string.amount4));
    }

    /**
     * Caches the count, queue and production/consumption views for later setText calls and fills
     * the static build-time and cost labels once.
     */
    private void GetTextView(){
        m_AMOUNT_coalmine_TV = (TextView)MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_gaswell_TV = (TextView)MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_gasplatform_TV = (TextView)MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_oilrig_TV = (TextView)MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_oilplatform_TV = (TextView)MainLayout.findViewById(R.id.textView1103);

        m_BULDING_coalmine_TV = (TextView)MainLayout.findViewById(R.id.textView92);
        m_BULDING_gaswell_TV = (TextView)MainLayout.findViewById(R.id.textView95);
        m_BULDING_gasplatform_TV = (TextView)MainLayout.findViewById(R.id.textView98);
        m_BULDING_oilrig_TV = (TextView)MainLayout.findViewById(R.id.textView1101);
        m_BULDING_oilplatform_TV = (TextView)MainLayout.findViewById(R.id.textView1104);

        m_Proizvedeno_Neft_TV = (TextView)MainLayout.findViewById(R.id.textView101);
        m_Potrebleno_Neft_TV  = (TextView)MainLayout.findViewById(R.id.textView102);
        m_Proizvedeno_GAS_TV = (TextView)MainLayout.findViewById(R.id.textView103);
        m_Potrebleno_GAS_TV = (TextView)MainLayout.findViewById(R.id.textView104);
        m_Proizvedeno_Ugol_TV = (TextView)MainLayout.findViewById(R.id.textView105);
        m_Potrebleno_Ugol_TV = (TextView)MainLayout.findViewById(R.id.textView106);

        TextView time1TV = (TextView)MainLayout.findViewById(R.id.time1);
        time1TV.setText(" " + m_TIME_coalmine + " " + m_Context.getResources().getString(R.string.day1));
        TextView time2TV = (TextView)MainLayout.findViewById(R.id.time2);
        time2TV.setText(" " + m_TIME_gaswell + " " + m_Context.getResources().getString(R.string.day1));
        TextView time3TV = (TextView)MainLayout.findViewById(R.id.time3);
        time3TV.setText(" " + m_TIME_gasplatform + " " + m_Context.getResources().getString(R.string.day1));
        TextView time4TV = (TextView)MainLayout.findViewById(R.id.time4);
        time4TV.setText(" " + m_TIME_oilrig + " " + m_Context.getResources().getString(R.string.day1));
        TextView time5TV = (TextView)MainLayout.findViewById(R.id.time5);
        time5TV.setText(" " + m_TIME_oilplatform + " " + m_Context.getResources().getString(R.string.day1));

        // The grouping pattern turns 110000 into " -110,000" under an English locale; the
        // separator follows the device locale.
        DecimalFormat df = new DecimalFormat("#,###");
        TextView cost1TV = (TextView)MainLayout.findViewById(R.id.cost1);
        cost1TV.setText(" -" + df.format(m_COST_coalmine));
        TextView cost2TV = (TextView)MainLayout.findViewById(R.id.cost2);
        cost2TV.setText(" -" + df.format(m_COST_gaswell));
        TextView cost3TV = (TextView)MainLayout.findViewById(R.id.cost3);
        cost3TV.setText(" -" + df.format(m_COST_gasplatform));
        TextView cost4TV = (TextView)MainLayout.findViewById(R.id.cost4);
        cost4TV.setText(" -" + df.format(m_COST_oilrig));
        TextView cost5TV = (TextView)MainLayout.findViewById(R.id.cost5);
        cost5TV.setText(" -" + df.format(m_COST_oilplatform));
    }

    /**
     * One press timestamp is shared by all five buttons; it is overwritten on each ACTION_DOWN, so
     * it only describes the gesture in progress.
     */
    private long pressStartTime;
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Gesture rule per button: a tap shorter than MAX_CLICK_DURATION buys one plant on release.
     * Once a press is older than four times that (800 ms), every ACTION_MOVE buys another and
     * tints the button. A press between 200 ms and 800 ms without that buys nothing. Returning
     * true consumes the whole gesture so later events still arrive.
     */
    public void getClickListener(){
        MainLayout.findViewById(R.id.coalmine).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        // Start of the gesture; both the long-press threshold and the tap duration
                        // are measured from here.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // ACTION_MOVE events keep arriving while the finger rests, so a long hold
                        // buys repeatedly, once per event, until money runs out.
                        if ((System.currentTimeMillis() - pressStartTime) > 4 * MAX_CLICK_DURATION){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickcoalmine();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        // A cancelled gesture only clears the tint and never buys.
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Release decides whether this was a tap; a long hold that already bought
                        // through ACTION_MOVE does not buy again here because its duration exceeds
                        // the limit.
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickcoalmine();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        // Same gesture handling as the coal mine button, routed to Clickgaswell.
        MainLayout.findViewById(R.id.gaswell).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if ((System.currentTimeMillis() - pressStartTime) > 4 * MAX_CLICK_DURATION){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickgaswell();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickgaswell();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        // Same gesture handling, routed to Clickgasplatform.
        MainLayout.findViewById(R.id.gasplatform).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if ((System.currentTimeMillis() - pressStartTime) > 4 * MAX_CLICK_DURATION){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickgasplatform();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickgasplatform();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        // Same gesture handling, routed to Clickoilrig.
        MainLayout.findViewById(R.id.oilrig).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if ((System.currentTimeMillis() - pressStartTime) > 4 * MAX_CLICK_DURATION){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickoilrig();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickoilrig();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        // Same gesture handling, routed to Clickoilplatform.
        MainLayout.findViewById(R.id.oilplatform).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if ((System.currentTimeMillis() - pressStartTime) > 4 * MAX_CLICK_DURATION){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickoilplatform();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickoilplatform();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

    }

    /**
     * Queues one coal mine if money allows, otherwise shows the out-of-money dialog. Works only on
     * the UI instance, since it reads m_Economy and writes a cached view.
     */
    private void Clickcoalmine(){
        // Money must stay strictly positive after the purchase: with exactly 110000 the difference
        // is 0, which is not greater than 0, so the purchase is refused.
        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_coalmine))).compareTo(new BigDecimal("0")) > 0){
            Log.e(TAG, "coalmine");
            int m_MONTH = m_Economy.m_MONTH + 1;
            // The start date is taken only when the queue is idle. Later purchases join the
            // running queue and share that date, because the timer covers the whole queue.
            if (m_TIME_BULDING_coalmine == 0){
                m_TIME_START_coalmine = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_coalmine = " + m_TIME_START_coalmine);
            m_BULDING_coalmine++;
            // Appending the full build time keeps completions serial: a second mine ordered
            // mid-build finishes 3735 days after the first.
            m_TIME_BULDING_coalmine += m_TIME_coalmine;
            String bult = " " + m_BULDING_coalmine + " (" + m_TIME_BULDING_coalmine + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_coalmine_TV.setText(bult);
            // Money is deducted only after the queue fields and label are updated; nothing in
            // between can fail on the money value.
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_coalmine)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else {
            // A new dialog is built only when none is showing; otherwise the tap is ignored.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same flow as Clickcoalmine with the gas well price of 4400 and 230 build days.
     */
    private void Clickgaswell(){
        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_gaswell))).compareTo(new BigDecimal("0")) > 0){
            Log.e(TAG, "gaswell");
            int m_MONTH = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_gaswell == 0){
                m_TIME_START_gaswell = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_gaswell = " + m_TIME_START_gaswell);
            m_BULDING_gaswell++;
            m_TIME_BULDING_gaswell += m_TIME_gaswell;
            String bult = " " + m_BULDING_gaswell + " (" + m_TIME_BULDING_gaswell + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_gaswell_TV.setText(bult);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_gaswell)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same flow as Clickcoalmine with the gas platform price of 17600 and 917 build days.
     */
    private void Clickgasplatform(){
        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_gasplatform))).compareTo(new BigDecimal("0")) > 0){
            Log.e(TAG, "gasplatform");
            int m_MONTH = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_gasplatform == 0){
                m_TIME_START_gasplatform = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_gasplatform = " + m_TIME_START_gasplatform);
            m_BULDING_gasplatform++;
            m_TIME_BULDING_gasplatform += m_TIME_gasplatform;
            String bult = " " + m_BULDING_gasplatform + " (" + m_TIME_BULDING_gasplatform + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_gasplatform_TV.setText(bult);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_gasplatform)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same flow as Clickcoalmine with the oil rig price of 5700 and 297 build days.
     */
    private void Clickoilrig(){
        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_oilrig))).compareTo(new BigDecimal("0")) > 0){
            Log.e(TAG, "oilrig");
            int m_MONTH = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_oilrig == 0){
                m_TIME_START_oilrig = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_oilrig = " + m_TIME_START_oilrig);
            m_BULDING_oilrig++;
            m_TIME_BULDING_oilrig += m_TIME_oilrig;
            String bult = " " + m_BULDING_oilrig + " (" + m_TIME_BULDING_oilrig + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_oilrig_TV.setText(bult);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_oilrig)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same flow as Clickcoalmine with the oil platform price of 22800 and 1188 build days.
     */
    private void Clickoilplatform(){
        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_oilplatform))).compareTo(new BigDecimal("0")) > 0){
            Log.e(TAG, "oilplatform");
            int m_MONTH = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_oilplatform == 0){
                m_TIME_START_oilplatform = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_oilplatform = " + m_TIME_START_oilplatform);
            m_BULDING_oilplatform++;
            m_TIME_BULDING_oilplatform += m_TIME_oilplatform;
            String bult = " " + m_BULDING_oilplatform + " (" + m_TIME_BULDING_oilplatform + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_oilplatform_TV.setText(bult);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_oilplatform)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }
        else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Advances every queue by one day per call. A plant completes when the remaining time drops
     * below the time still needed for the other queued plants. Each completion moves one plant
     * from queued to counted and adds its bonus, scaled by GetCurrentCoff, to
     * m_Economy.m_PLUSPLUS.
     */
    public void UpdateDataBuilding(){
        if (status){
            if (m_TIME_BULDING_coalmine > 0) {
                m_TIME_BULDING_coalmine--;
                // Worked case with two mines queued from idle (timer 7470): the test is 3735 >
                // timer, which first holds after 3736 calls (timer 3734). One mine is counted, and
                // the queue drops to 1, making the left side 0 from then on.
                if ((m_BULDING_coalmine * m_TIME_coalmine) - m_TIME_coalmine > m_TIME_BULDING_coalmine) {
                    m_AMOUNT_coalmine++;
                    m_BULDING_coalmine--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_coalmine * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                // The last queued plant is credited here, on the first call that finds the timer
                // already at zero. On idle days this adds 0 × bonus and clears an already-empty
                // start date.
                m_AMOUNT_coalmine += m_BULDING_coalmine;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_coalmine * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_coalmine;
                // Clearing the start date keeps getDataFromBD from subtracting elapsed days from a
                // queue that no longer exists.
                m_TIME_START_coalmine = "";
                m_BULDING_coalmine = 0;
            }

            // Same countdown for gas wells, with 230 days per plant.
            if (m_TIME_BULDING_gaswell > 0) {
                m_TIME_BULDING_gaswell--;
                if ((m_BULDING_gaswell * m_TIME_gaswell) - m_TIME_gaswell > m_TIME_BULDING_gaswell) {
                    m_AMOUNT_gaswell++;
                    m_BULDING_gaswell--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_gaswell * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_gaswell += m_BULDING_gaswell;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_gaswell * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_gaswell;
                m_TIME_START_gaswell = "";
                m_BULDING_gaswell = 0;
            }

            // Same countdown for gas platforms, with 917 days per plant.
            if (m_TIME_BULDING_gasplatform > 0) {
                m_TIME_BULDING_gasplatform--;
                if ((m_BULDING_gasplatform * m_TIME_gasplatform) - m_TIME_gasplatform > m_TIME_BULDING_gasplatform) {
                    m_AMOUNT_gasplatform++;
                    m_BULDING_gasplatform--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_gasplatform * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_gasplatform += m_BULDING_gasplatform;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_gasplatform * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_gasplatform;
                m_TIME_START_gasplatform = "";
                m_BULDING_gasplatform = 0;
            }

            // Same countdown for oil rigs, with 297 days per plant.
            if (m_TIME_BULDING_oilrig > 0) {
                m_TIME_BULDING_oilrig--;
                if ((m_BULDING_oilrig * m_TIME_oilrig) - m_TIME_oilrig > m_TIME_BULDING_oilrig) {
                    m_AMOUNT_oilrig++;
                    m_BULDING_oilrig--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_oilrig * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_oilrig += m_BULDING_oilrig;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_oilrig * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_oilrig;
                m_TIME_START_oilrig = "";
                m_BULDING_oilrig = 0;
            }

            // Same countdown for oil platforms, with 1188 days per plant.
            if (m_TIME_BULDING_oilplatform > 0) {
                m_TIME_BULDING_oilplatform--;
                if ((m_BULDING_oilplatform * m_TIME_oilplatform) - m_TIME_oilplatform > m_TIME_BULDING_oilplatform) {
                    m_AMOUNT_oilplatform++;
                    m_BULDING_oilplatform--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_oilplatform * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_oilplatform += m_BULDING_oilplatform;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_oilplatform * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_oilplatform;
                m_TIME_START_oilplatform = "";
                m_BULDING_oilplatform = 0;
            }

        }

    }

    /**
     * Redraws counts and queue labels, then rebuilds production and consumption so new plants and
     * science levels show. getTrade is not rerun, so trade amounts stay as read at construction.
     */
    public void UpdateDataText(){
        if (status) {

            String bult = " " + m_BULDING_coalmine + " (" + m_TIME_BULDING_coalmine + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_coalmine_TV.setText(bult);
            String amount = " " + m_AMOUNT_coalmine;
            m_AMOUNT_coalmine_TV.setText(amount);

            String bult2 = " " + m_BULDING_gaswell + " (" + m_TIME_BULDING_gaswell + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_gaswell_TV.setText(bult2);
            String amount2 = " " + m_AMOUNT_gaswell;
            m_AMOUNT_gaswell_TV.setText(amount2);

            String bult3 = " " + m_BULDING_gasplatform + " (" + m_TIME_BULDING_gasplatform+ " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_gasplatform_TV.setText(bult3);
            String amount3 = " " + m_AMOUNT_gasplatform;
            m_AMOUNT_gasplatform_TV.setText(amount3);

            String bult4 = " " + m_BULDING_oilrig + " (" + m_TIME_BULDING_oilrig + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_oilrig_TV.setText(bult4);
            String amount4 = " " + m_AMOUNT_oilrig;
            m_AMOUNT_oilrig_TV.setText(amount4);

            String bult5 = " " + m_BULDING_oilplatform + " (" + m_TIME_BULDING_oilplatform + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_oilplatform_TV.setText(bult5);
            String amount5 = " " + m_AMOUNT_oilplatform;
            m_AMOUNT_oilplatform_TV.setText(amount5);

            // The science level is re-read each refresh, so a research change elsewhere shows up
            // on the next call without rebuilding this object.
            GetScienceResearche();
            getData();
            SetDataToTextView();
        }

    }

    /**
     * Turns the stored integer level into a multiplier; level 3 gives 1 + 0.2 × 3 = 1.6 for all
     * three fuels.
     */
    private void GetScienceResearche(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor cursor = db.query("sciencesecond",
                null, null, null,
                null, null, null);

        if (cursor != null && cursor.getCount() > 0){
            if (cursor.moveToFirst()){
                m_LEVEL_fuelindustry = cursor.getInt(cursor.getColumnIndex("levelfuelindustry"));
                // The same field first holds the raw level and is then overwritten with the
                // multiplier, so reading it between these two lines gives the level.
                m_LEVEL_fuelindustry = 1 + 0.20f * m_LEVEL_fuelindustry;
            }
        }

        if (cursor != null){
            cursor.close();
        }
    }


    /**
     * Resets the per-plant bonus values, then derives production from plant counts × coefficients
     * × science multiplier, and consumption from population plus trade amounts.
     */
    private void getData(){
        // Reassigned on every call; the constructor's first getData call exists so these are set
        // before the catch-up in getDataFromBD uses them.
        m_PLUSPLUS_coalmine = 150;
        m_PLUSPLUS_gaswell = 6;
        m_PLUSPLUS_gasplatform = 24;
        m_PLUSPLUS_oilrig = 7;
        m_PLUSPLUS_oilplatform = 31;


        //Получим данные для расчета произведенного топлива и его потребления
        BigDecimal m_POPULATION;
        // Population comes from whichever parent this instance was built with; both paths need
        // that parent's m_POPULATION to be non-null.
        if (m_Economy != null){
            m_POPULATION = m_Economy.m_POPULATION;
        }
        else {
            m_POPULATION = m_Trade.m_POPULATION;
        }

        // With the default counts and multiplier 1: 71365 × 0.0011209877 ≈ 80.0 plus 4821 ×
        // 0.004483951 ≈ 21.6 gives about 101.6 neft produced.
        float x1_neft = 0.0011209877f;
        float x2_neft = 0.004483951f;
        float proizvedena_neft = (m_AMOUNT_oilrig * x1_neft) + (m_AMOUNT_oilplatform * x2_neft);
        m_Proizvedeno_Neft = new BigDecimal(String.valueOf(proizvedena_neft));
        // Float.toString again keeps the multiplier's short decimal form, so 1.2 multiplies as 1.2
        // and not as its binary float expansion.
        m_Proizvedeno_Neft = m_Proizvedeno_Neft.multiply(new BigDecimal(Float.toString(m_LEVEL_fuelindustry)));

        float x1_gas = 0.0074766357f;
        float x2_gas = 0.029906543f;
        float proizvedena_gas = (m_AMOUNT_gaswell * x1_gas) + (m_AMOUNT_gasplatform * x2_gas);
        m_Proizvedeno_GAS = new BigDecimal(String.valueOf(proizvedena_gas));
        m_Proizvedeno_GAS = m_Proizvedeno_GAS.multiply(new BigDecimal(Float.toString(m_LEVEL_fuelindustry)));

        float x1_ugol = 0.13477626f;
        float proizvedena_ugol = (m_AMOUNT_coalmine * x1_ugol);
        m_Proizvedeno_Ugol= new BigDecimal(String.valueOf(proizvedena_ugol));
        m_Proizvedeno_Ugol = m_Proizvedeno_Ugol.multiply(new BigDecimal(Float.toString(m_LEVEL_fuelindustry)));

        //Потребленное топливо
        BigDecimal x3_neft = BigDecimal.valueOf(101.6);
        // The int argument is a rounding mode (4 is ROUND_HALF_UP), not a number of decimals. The
        // quotient keeps the dividend's scale, so a whole-number population times 101.6 yields one
        // decimal place; with population 196075347 the result is exactly 101.6.
        m_Potrebleno_Neft = (m_POPULATION.multiply(x3_neft)).divide(BigDecimal.valueOf(196075347),4);
        // Trade amounts add to domestic consumption, so a larger trade value lowers the surplus
        // reported by getProduction_Neft.
        m_Potrebleno_Neft = m_Potrebleno_Neft.add(m_Trade_neft);

        BigDecimal x1_gas2 = BigDecimal.valueOf(20.353);
        // Because 20.353 has scale 3, the gas quotient keeps three decimals under the same half-up
        // rounding; ugol below keeps one.
        m_Potrebleno_GAS = (m_POPULATION.multiply(x1_gas2)).divide(BigDecimal.valueOf(196075347),4);
        m_Potrebleno_GAS = m_Potrebleno_GAS.add(m_Trade_gas);

        BigDecimal x1_ugol2 = BigDecimal.valueOf(7.4);
        m_Potrebleno_Ugol = (m_POPULATION.multiply(x1_ugol2)).divide(BigDecimal.valueOf(196075347),4);
        m_Potrebleno_Ugol = m_Potrebleno_Ugol.add(m_Trade_ugol);
    }

    /**
     * Writes the six production and consumption labels with at most two decimals and grouping,
     * e.g. 101.6 → "101.6" and 1234.567 → "1,234.57" under an English locale.
     */
    private void SetDataToTextView(){
        DecimalFormat df = new DecimalFormat("#,###.##");

        String proizvedeno_neft = m_Context.getResources().getString(R.string.fuellproduction1) + df.format(m_Proizvedeno_Neft)+" " +m_Context.getResources().getString(R.string.amount4);
        m_Proizvedeno_Neft_TV.setText(proizvedeno_neft);
        String potrebleno_neft = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_Neft)+" " +m_Context.getResources().getString(R.string.amount4);
        m_Potrebleno_Neft_TV.setText(potrebleno_neft);

        String proizvedeno_gas = m_Context.getResources().getString(R.string.fuellproduction2) + df.format(m_Proizvedeno_GAS)+" " +m_Context.getResources().getString(R.string.amount8);
        m_Proizvedeno_GAS_TV.setText(proizvedeno_gas);
        String potrebleno_gas = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_GAS)+" " +m_Context.getResources().getString(R.string.amount8);
        m_Potrebleno_GAS_TV.setText(potrebleno_gas);

        String proizvedeno_ugol = m_Context.getResources().getString(R.string.fuellproduction3) + df.format(m_Proizvedeno_Ugol)+" " +m_Context.getResources().getString(R.string.amount4);
        m_Proizvedeno_Ugol_TV.setText(proizvedeno_ugol);
        String potrebleno_ugol = m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_Ugol)+" " +m_Context.getResources().getString(R.string.amount4);
        m_Potrebleno_Ugol_TV.setText(potrebleno_ugol);
    }

    /**
     * Loads the single fuelindustry row, then replays the days elapsed since each queue's stored
     * start date. If no row exists, it flags first launch and inserts the current defaults.
     */
    private void getDataFromBD(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();

        Cursor cursor = db.query("fuelindustry",
                null, null, null,
                null, null, null);

        // Only the first row is read; the update in SaveDataToBD targets id 1.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
            Log.e(TAG, "CURSOR");
            m_AMOUNT_coalmine = cursor.getInt(cursor.getColumnIndex("amountcoalmine"));
            m_AMOUNT_gaswell = cursor.getInt(cursor.getColumnIndex("amountgaswell"));
            m_AMOUNT_gasplatform = cursor.getInt(cursor.getColumnIndex("amountgasplatform"));
            m_AMOUNT_oilrig = cursor.getInt(cursor.getColumnIndex("amountoilrig"));
            m_AMOUNT_oilplatform = cursor.getInt(cursor.getColumnIndex("amountoilplatform"));

            m_BULDING_coalmine = cursor.getInt(cursor.getColumnIndex("buildingcoalmine"));
            m_BULDING_gaswell = cursor.getInt(cursor.getColumnIndex("buildinggaswell"));
            m_BULDING_gasplatform = cursor.getInt(cursor.getColumnIndex("buildinggasplatform"));
            m_BULDING_oilrig = cursor.getInt(cursor.getColumnIndex("buildingoilrig"));
            m_BULDING_oilplatform = cursor.getInt(cursor.getColumnIndex("buildingoilplatform"));

            // Start dates are day.month.year strings written by the Click methods or SaveDataToBD;
            // getAmountDay parses them.
            m_TIME_START_coalmine = cursor.getString(cursor.getColumnIndex("timecoalmine"));
            m_TIME_START_gaswell = cursor.getString(cursor.getColumnIndex("timegaswell"));
            m_TIME_START_gasplatform = cursor.getString(cursor.getColumnIndex("timegasplatform"));
            m_TIME_START_oilrig = cursor.getString(cursor.getColumnIndex("timeoilrig"));
            m_TIME_START_oilplatform = cursor.getString(cursor.getColumnIndex("timeoilplatform"));

            // Remaining queue days as they stood at save time; the blocks below subtract the days
            // elapsed since the start date.
            m_TIME_BULDING_coalmine = cursor.getInt(cursor.getColumnIndex("timebuildingcoalmine"));
            m_TIME_BULDING_gaswell = cursor.getInt(cursor.getColumnIndex("timebuildinggaswell"));
            m_TIME_BULDING_gasplatform = cursor.getInt(cursor.getColumnIndex("timebuildinggasplatform"));
            m_TIME_BULDING_oilrig = cursor.getInt(cursor.getColumnIndex("timebuildingoilrig"));
            m_TIME_BULDING_oilplatform = cursor.getInt(cursor.getColumnIndex("timebuildingoilplatform"));

            // Account for the days that passed since the construction started
            if (!m_TIME_START_coalmine.equals("")){
                // Elapsed days are subtracted from the remaining queue time. If that overshoots,
                // the timer is clamped to 0 and the queue count is left as is, so
                // UpdateDataBuilding's idle branch credits the whole queue on its first call.
                int amount = this.getAmountDay(m_TIME_START_coalmine);
                m_TIME_BULDING_coalmine -= amount;
                if (m_TIME_BULDING_coalmine < 0) {
                    m_TIME_BULDING_coalmine = 0;
                }
                else {
                    if (m_TIME_BULDING_coalmine > 0){
                        // Integer division counts plants whose build time fully elapsed. Gas well
                        // example: 3 queued, 690 days left, 300 elapsed → timer 390, (3 × 230 −
                        // 390) / 230 = 300 / 230 = 1 finished, 2 still queued.
                        int buyamount =  (m_BULDING_coalmine * m_TIME_coalmine - m_TIME_BULDING_coalmine) / m_TIME_coalmine;
                        m_AMOUNT_coalmine += buyamount;
                        // The bonus is credited only on the UI path; the Trade instance advances
                        // counts but never writes to an Economy.
                        if (buyamount > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_coalmine * m_IdeologyGetData.GetCurrentCoff() * buyamount;
                        m_BULDING_coalmine -= buyamount;
                    }
                }
            }

            // Same catch-up for gas wells, 230 days per plant.
            if (!m_TIME_START_gaswell.equals("")){
                int amount = this.getAmountDay(m_TIME_START_gaswell);
                m_TIME_BULDING_gaswell -= amount;
                if (m_TIME_BULDING_gaswell < 0) {
                    m_TIME_BULDING_gaswell = 0;
                }
                else {
                    if (m_TIME_BULDING_gaswell > 0) {
                        int buyamount = (m_BULDING_gaswell * m_TIME_gaswell - m_TIME_BULDING_gaswell) / m_TIME_gaswell;
                        m_AMOUNT_gaswell += buyamount;
                        if (buyamount > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_gaswell * m_IdeologyGetData.GetCurrentCoff() * buyamount;
                        m_BULDING_gaswell -= buyamount;
                    }
                }
            }

            // Same catch-up for gas platforms, 917 days per plant.
            if (!m_TIME_START_gasplatform.equals("")){
                int amount = this.getAmountDay(m_TIME_START_gasplatform);
                m_TIME_BULDING_gasplatform -= amount;
                if (m_TIME_BULDING_gasplatform < 0) {
                    m_TIME_BULDING_gasplatform = 0;
                }
                else {
                    if (m_TIME_BULDING_gasplatform > 0) {
                        int buyamount = (m_BULDING_gasplatform * m_TIME_gasplatform - m_TIME_BULDING_gasplatform) / m_TIME_gasplatform;
                        m_AMOUNT_gasplatform += buyamount;
                        if (buyamount > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_gasplatform * m_IdeologyGetData.GetCurrentCoff() * buyamount;
                        m_BULDING_gasplatform -= buyamount;
                    }
                }
            }

            // Same catch-up for oil rigs, 297 days per plant.
            if (!m_TIME_START_oilrig.equals("")){
                int amount = this.getAmountDay(m_TIME_START_oilrig);
                m_TIME_BULDING_oilrig -= amount;
                if (m_TIME_BULDING_oilrig < 0) {
                    m_TIME_BULDING_oilrig = 0;
                }
                else {
                    if (m_TIME_BULDING_oilrig > 0) {
                        int buyamount = (m_BULDING_oilrig * m_TIME_oilrig - m_TIME_BULDING_oilrig) / m_TIME_oilrig;
                        m_AMOUNT_oilrig += buyamount;
                        if (buyamount > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_oilrig * m_IdeologyGetData.GetCurrentCoff() * buyamount;
                        m_BULDING_oilrig -= buyamount;
                    }
                }
            }

            // Same catch-up for oil platforms, 1188 days per plant.
            if (!m_TIME_START_oilplatform.equals("")){
                int amount = this.getAmountDay(m_TIME_START_oilplatform);
                m_TIME_BULDING_oilplatform -= amount;
                if (m_TIME_BULDING_oilplatform < 0) {
                    m_TIME_BULDING_oilplatform = 0;
                }
                else {
                    if (m_TIME_BULDING_oilplatform > 0) {
                        int buyamount = (m_BULDING_oilplatform * m_TIME_oilplatform - m_TIME_BULDING_oilplatform) / m_TIME_oilplatform;
                        m_AMOUNT_oilplatform += buyamount;
                        if (buyamount > 0 && m_Economy != null)
                            m_Economy.m_PLUSPLUS += m_PLUSPLUS_oilplatform * m_IdeologyGetData.GetCurrentCoff() * buyamount;
                        m_BULDING_oilplatform -= buyamount;
                    }
                }
            }
        }
        else {
            // No stored row: the field initializer counts become the saved state, inserted by
            // SaveDataToBD because m_FirstLaunch is true.
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Persists counts, queues, remaining times and start dates in one transaction, inserting on
     * first launch and updating row id 1 afterwards.
     */
    public void SaveDataToBD(){
        int m_MONTH;
        if (m_Economy != null)
            m_MONTH = m_Economy.m_MONTH + 1;
        else
            m_MONTH = m_Trade.m_MONTH + 1;

        int m_DAY;
        int m_YEAR;
        if (m_Economy != null) {
            m_DAY = m_Economy.m_DAY;
            m_YEAR = m_Economy.m_YEAR;
        }
        else {
            m_DAY = m_Trade.m_DAY;
            m_YEAR = m_Trade.m_YEAR;
        }

        // Each running queue's start date is moved to today. Remaining time already reflects days
        // done, so the next load's catch-up subtracts only days since this save, not since the
        // original purchase.
        if (m_TIME_BULDING_coalmine != 0){
            m_TIME_START_coalmine = m_DAY + "." + m_MONTH + "." + m_YEAR;//старт времени строительства
        }
        if (m_TIME_BULDING_gaswell != 0){
            m_TIME_START_gaswell = m_DAY + "." + m_MONTH + "." + m_YEAR;//старт времени строительства
        }
        if (m_TIME_BULDING_gasplatform != 0){
            m_TIME_START_gasplatform = m_DAY + "." + m_MONTH + "." + m_YEAR;//старт времени строительства
        }
        if (m_TIME_BULDING_oilrig != 0){
            m_TIME_START_oilrig = m_DAY + "." + m_MONTH + "." + m_YEAR;//старт времени строительства
        }
        if (m_TIME_BULDING_oilplatform != 0){
            m_TIME_START_oilplatform = m_DAY + "." + m_MONTH + "." + m_YEAR;//старт времени строительства
        }

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so a
        // failing put or write leaves the previous row intact.
        db.beginTransaction();
        try {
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

            // An insert happens at most once per instance, because the flag is cleared right after
            // it.
            if (m_FirstLaunch) {
                db.insert("fuelindustry", null, cv);
                m_FirstLaunch = false;
            } else
                db.update("fuelindustry", cv, "id = 1", null);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Converts a stored day.month.year start into elapsed game days using 30-day months and
     * 365-day years, with the current date taken from whichever parent is set.
     */
    private int getAmountDay(String time){
        String[] time_MAS = time.split("\\.");  //масси времени, где день[0] + месяц[1] + год[2]
        // Any string that does not split into exactly three parts yields 0 elapsed days;
        // non-numeric parts would make parseInt throw NumberFormatException.
        if (time_MAS.length == 3) {
            int DAY = Integer.parseInt(time_MAS[0]);
            int MONTH = Integer.parseInt(time_MAS[1]);
            int YEAR = Integer.parseInt(time_MAS[2]);
            //выясним сколько должно пройти дней с момента постройки
            int amount_time;
            if (m_Economy != null){
                int m_MONTH = m_Economy.m_MONTH + 1;
                // Start "10.3.5" with current day 15, m_MONTH 2 (3 after the offset) and year 5
                // gives (15 − 10) + 0 × 30 + 0 × 365 = 5 days; one month later the same start
                // gives 35.
                amount_time = ((m_Economy.m_DAY - DAY) + (m_MONTH - MONTH)*30 + (m_Economy.m_YEAR - YEAR) * 365);
            }
            else{
                int m_MONTH = m_Trade.m_MONTH + 1;
                amount_time = ((m_Trade.m_DAY - DAY) + (m_MONTH - MONTH)*30 + (m_Trade.m_YEAR - YEAR) * 365);
            }
            return amount_time;
        }
        else
            return 0;
    }

}
