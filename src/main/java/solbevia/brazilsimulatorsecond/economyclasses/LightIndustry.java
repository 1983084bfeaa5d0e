/*
 * Simulates five kinds of light-industry plants: it tracks how many of each are built and queued,
 * charges the shared Economy's money when the player queues one, counts the queues down day by
 * day, and stores everything in the lightindustry table. The full constructor wires touch handlers
 * and views, loads saved state, credits plants finished while the app was closed, reads trade and
 * science data and fills the screen. The Trade constructor only loads and computes, so its status
 * stays false and the per-day methods do nothing. getData turns built counts, the science level
 * and population into produced and consumed figures, which the getProduction methods reduce to a
 * surplus. UpdateDataBuilding advances every queue by one day and UpdateDataText redraws the
 * screen. SaveDataToBD restamps each active queue's start date so that getDataFromBD can later
 * subtract the days elapsed.
 */
package solbevia.brazilsimulatorsecond.economyclasses;

import android.annotation.SuppressLint;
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
 * Every per-kind field and method comes as five parallel copies. A new plant kind needs a field in
 * each group, a branch in each per-kind method, matching columns in the lightindustry,
 * economicpotrebleniye and view layouts, and its own touch listener.
 */
public class LightIndustry {

    private Context m_Context;
    private RelativeLayout MainLayout;
    private Trade m_Trade;
    private Economy m_Economy;
    private IdeologyGetData m_IdeologyGetData;
    /**
     * Output multiplier derived from the science level as 1 + 0.2 per level; it stays 1.0 when the
     * sciencesecond table has no row.
     */
    private float m_LEVEL_lightindustry = 1.0f;

    /**
     * Views showing the finished count of each kind, cached by GetTextView. They stay null on a
     * Trade-built instance, which never looks them up, so only the status-guarded methods may
     * touch them.
     */
    private TextView m_AMOUNT_plantlinen_TV;
    private TextView m_AMOUNT_cottonplant_TV;
    private TextView m_AMOUNT_plantwoolen_TV;
    private TextView m_AMOUNT_knitwear_TV;
    private TextView m_AMOUNT_plantrugs_TV;

    /**
     * Views showing each queue as its count followed by the remaining days in brackets, for
     * example " 2 (708 ...)" after two linen orders on an empty queue.
     */
    private TextView m_BULDING_plantlinen_TV;
    private TextView m_BULDING_cottonplant_TV;
    private TextView m_BULDING_plantwoolen_TV;
    private TextView m_BULDING_knitwear_TV;
    private TextView m_BULDING_plantrugs_TV;

    /**
     * Produced and consumed labels, one pair per kind, filled by SetDataToTextView.
     */
    private TextView m_Proizvedeno_plantlinen_TV;
    private TextView m_Potrebleno_plantlinen_TV;
    private TextView m_Proizvedeno_cottonplant_TV;
    private TextView m_Potrebleno_cottonplant_TV;
    private TextView m_Proizvedeno_plantwoolen_TV;
    private TextView m_Potrebleno_plantwoolen_TV;
    private TextView m_Proizvedeno_knitwear_TV;
    private TextView m_Potrebleno_knitwear_TV;
    private TextView m_Proizvedeno_plantrugs_TV;
    private TextView m_Potrebleno_plantrugs_TV;

    /**
     * Per-plant amount added to m_Economy.m_PLUSPLUS, scaled by GetCurrentCoff, each time a plant
     * of that kind finishes. getData sets these, so they are zero until it has run once.
     */
    private float m_PLUSPLUS_plantlinen;
    private float m_PLUSPLUS_cottonplant;
    private float m_PLUSPLUS_plantwoolen;
    private float m_PLUSPLUS_knitwear;
    private float m_PLUSPLUS_plantrugs;

    /**
     * Days needed to build one plant of each kind; a queue's remaining time grows by this much per
     * order and the completion tests divide by it.
     */
    private final int m_TIME_plantlinen = 354;
    private final int m_TIME_cottonplant = 1407;
    private final int m_TIME_plantwoolen = 1569;
    private final int m_TIME_knitwear = 651;
    private final int m_TIME_plantrugs = 895;

    /**
     * Finished plants per kind. These initial values are what a first launch inserts into the
     * table; when a saved row exists it overwrites them.
     */
    private int m_AMOUNT_plantlinen = 0;
    private int m_AMOUNT_cottonplant = 7750;
    private int m_AMOUNT_plantwoolen = 13;
    private int m_AMOUNT_knitwear = 3600;
    private int m_AMOUNT_plantrugs = 178;

    /**
     * Plants ordered but not yet finished, per kind; decremented as each completes and reset to 0
     * when the queue time runs out.
     */
    private int m_BULDING_plantlinen = 0;
    private int m_BULDING_cottonplant = 0;
    private int m_BULDING_plantwoolen = 0;
    private int m_BULDING_knitwear = 0;
    private int m_BULDING_plantrugs = 0;

    /**
     * Days left until the whole queue of that kind is done, at most count times build time. When
     * it reaches 0, every plant still queued is released on the next UpdateDataBuilding call.
     */
    private int m_TIME_BULDING_plantlinen = 0;
    private int m_TIME_BULDING_cottonplant = 0;
    private int m_TIME_BULDING_plantwoolen = 0;
    private int m_TIME_BULDING_knitwear = 0;
    private int m_TIME_BULDING_plantrugs = 0;

    /**
     * Date the remaining queue time is measured from, written as day.month.year with the month
     * plus one. An empty value means the queue was idle, and getDataFromBD then skips the catch-up
     * for that kind.
     */
    private String m_TIME_START_plantlinen = "";
    private String m_TIME_START_cottonplant = "";
    private String m_TIME_START_plantwoolen = "";
    private String m_TIME_START_knitwear = "";
    private String m_TIME_START_plantrugs = "";

    /**
     * Becomes true only at the end of the full constructor; UpdateDataBuilding and UpdateDataText
     * check it so they never run on a Trade-built instance or on half-initialised state.
     */
    private boolean status = false;
    /**
     * Set when the lightindustry table has no row, so the next SaveDataToBD inserts instead of
     * updating.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Per-kind consumption read from economicpotrebleniye by getTrade and added on top of
     * population demand in getData; zero when that table is empty.
     */
    private BigDecimal m_Trade_plantlinen = new BigDecimal("0");
    private BigDecimal m_Trade_cottonplant = new BigDecimal("0");
    private BigDecimal m_Trade_plantwoolen = new BigDecimal("0");
    private BigDecimal m_Trade_knitwear = new BigDecimal("0");
    private BigDecimal m_Trade_plantrugs = new BigDecimal("0");
    /**
     * Produced and consumed totals computed by getData. The getProduction methods subtract one
     * from the other, so getData must have run before they are called; both constructors call it.
     */
    private BigDecimal m_Proizvedeno_plantlinen;
    private BigDecimal m_Potrebleno_plantlinen;
    private BigDecimal m_Proizvedeno_cottonplant;
    private BigDecimal m_Potrebleno_cottonplant;
    private BigDecimal m_Proizvedeno_plantwoolen;
    private BigDecimal m_Potrebleno_plantwoolen;
    private BigDecimal m_Proizvedeno_knitwear;
    private BigDecimal m_Potrebleno_knitwear;
    private BigDecimal m_Proizvedeno_plantrugs;
    private BigDecimal m_Potrebleno_plantrugs;
    /**
     * The out-of-money dialog, kept so repeated taps or the repeats of a held press leave a single
     * copy on screen rather than stacking one per event.
     */
    private AlertDialog myAlertDialog = null;

    public final int m_COST_ONE_plantlinen = 17000;
    public final int m_COST_ONE_cottonplant = 19500;
    public final int m_COST_ONE_plantwoolen = 20500;
    public final int m_COST_ONE_knitwear = 25000;
    public final int m_COST_ONE_plantrugs = 55000;

    /**
     * Money deducted from m_Economy.m_MONEY per plant ordered; the same values are shown on the
     * cost labels by GetTextView.
     */
    public static final int m_COST_plantlinen = 6800;
    public static final int m_COST_cottonplant = 54000;
    public static final int m_COST_plantwoolen = 147600;
    public static final int m_COST_knitwear = 12500;
    public static final int m_COST_plantrugs = 50000;

    private String TAG = "LightIndustry";
    /**
     * Shared by all five touch listeners: set on ACTION_DOWN and read by the UP and MOVE cases to
     * tell a tap from a hold. A second finger on another button would overwrite it.
     */
    private long pressStartTime;
    /**
     * Milliseconds. A release sooner than this is a tap; holding longer than four times this, 800
     * ms, starts repeat ordering on move events.
     */
    private static final int MAX_CLICK_DURATION = 200;

    /**
     * Order matters here: listeners and views must exist before SetDataToTextView writes to them,
     * saved counts, trade and science must be loaded before the second getData, and status is set
     * last so the per-day methods never see half-built state.
     */
    public LightIndustry(Context m_Context, RelativeLayout MainLayout, Economy m_Economy){

        this.m_Context = m_Context;
        this.MainLayout = MainLayout;
        this.m_Economy = m_Economy;
        // Created only in this constructor; every use of it in getDataFromBD is behind an
        // m_Economy null check, which keeps the Trade-built instance from reaching it.
        m_IdeologyGetData = new IdeologyGetData(m_Context);
        getClickListener();
        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        // Loads saved counts or, on an empty table, inserts the defaults, and credits plants
        // finished since the last save.
        getDataFromBD();
        // Trade consumption must be in place before getData adds it to population demand.
        getTrade();
        GetScienceResearche();
        // Second pass, now that counts, trade figures and the science multiplier are final, so the
        // labels below show current values.
        getData();
        SetDataToTextView();
        GetTextProduction();

        // From here on UpdateDataBuilding and UpdateDataText act.
        status = true;

    }

    /**
     * Headless variant with no views, listeners, Economy or IdeologyGetData; dates and population
     * come from m_Trade instead. Catch-up in getDataFromBD still shortens queues and raises counts
     * but skips the m_PLUSPLUS credit, and status stays false.
     */
    public LightIndustry(Context m_Context, Trade m_Trade){

        this.m_Context = m_Context;
        this.m_Trade = m_Trade;
        // getData has not run yet, so the per-plant growth values are still zero; that does not
        // matter here because the credit is skipped without an Economy.
        getDataFromBD();
        getTrade();
        GetScienceResearche();
        // After this the getProduction methods can be called on this instance.
        getData();

    }

    /**
     * Reads the first row of economicpotrebleniye into the five m_Trade_ fields; with no row they
     * keep their previous values, zero on a fresh instance.
     */
    private void getTrade(){

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query("economicpotrebleniye", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0){
            if (c.moveToFirst()){
                int plantlinen = c.getColumnIndex("plantlinen");
                int cottonplant = c.getColumnIndex("cottonplant");
                int plantwoolen = c.getColumnIndex("plantwoolen");
                int knitwear = c.getColumnIndex("knitwear");
                int plantrugs = c.getColumnIndex("plantrugs");
                // Going through String.valueOf keeps the float's short decimal form, so 0.1f
                // becomes exactly 0.1 instead of the long binary expansion the float constructor
                // of BigDecimal would give.
                m_Trade_plantlinen = new BigDecimal(String.valueOf(c.getFloat(plantlinen)));
                m_Trade_cottonplant = new BigDecimal(String.valueOf(c.getFloat(cottonplant)));
                m_Trade_plantwoolen = new BigDecimal(String.valueOf(c.getFloat(plantwoolen)));
                m_Trade_knitwear = new BigDecimal(String.valueOf(c.getFloat(knitwear)));
                m_Trade_plantrugs = new BigDecimal(String.valueOf(c.getFloat(plantrugs)));
            }
        }
        // Closed on every path, including an empty table.
        if (c != null){
            c.close();
        }

    }

    /**
     * Surplus of produced over consumed, clamped at zero: produced 10850 and consumed 10850 gives
     * 0, and a deficit also gives 0, never a negative number. The four methods below follow the
     * same rule for their own kinds.
     */
    public float getProduction_plantlinen(){

        BigDecimal result = m_Proizvedeno_plantlinen.subtract(m_Potrebleno_plantlinen);
        if (result.compareTo(BigDecimal.ZERO) > 0){
            return result.floatValue();
        } else {
            return 0;
        }

    }

    public float getProduction_cottonplant(){

        BigDecimal result = m_Proizvedeno_cottonplant.subtract(m_Potrebleno_cottonplant);
        if (result.compareTo(BigDecimal.ZERO) > 0){
            return result.floatValue();
        } else {
            return 0;
        }

    }

    public float getProduction_plantwoolen(){

        BigDecimal result = m_Proizvedeno_plantwoolen.subtract(m_Potrebleno_plantwoolen);
        if (result.compareTo(BigDecimal.ZERO) > 0){
            return result.floatValue();
        } else {
            return 0;
        }

    }

    public float getProduction_knitwear(){

        BigDecimal result = m_Proizvedeno_knitwear.subtract(m_Potrebleno_knitwear);
        if (result.compareTo(BigDecimal.ZERO) > 0){
            return result.floatValue();
        } else {
            return 0;
        }

    }

    public float getProduction_plantrugs(){

        BigDecimal result = m_Proizvedeno_plantrugs.subtract(m_Potrebleno_plantrugs);
        if (result.compareTo(BigDecimal.ZERO) > 0){
            return result.floatValue();
        } else {
            return 0;
        }

    }

    /**
     * Static per-plant output labels. The literals mirror the rates in getData (0.2, 1.4, 3.6,
     * 0.25, 0.45), so changing a rate there needs the same change here; knitwear uses amount10
     * while the others use amount12, as in SetDataToTextView.
     */
    @SuppressLint("SetTextI18n")
    private void GetTextProduction(){
        ((TextView) MainLayout.findViewById(R.id.production1)).setText(" +0.2 " + m_Context.getResources().getString(R.string.amount12));
        ((TextView) MainLayout.findViewById(R.id.production2)).setText(" +1.4 " + m_Context.getResources().getString(R.string.amount12));
        ((TextView) MainLayout.findViewById(R.id.production3)).setText(" +3.6 " + m_Context.getResources().getString(R.string.amount12));
        ((TextView) MainLayout.findViewById(R.id.production4)).setText(" +0.25 " + m_Context.getResources().getString(R.string.amount10));
        ((TextView) MainLayout.findViewById(R.id.production5)).setText(" +0.45 " +m_Context.getResources().getString( R.string.amount12));
    }

    /**
     * Caches the count, queue and produced/consumed views and writes the fixed build-time and cost
     * labels once. It must run before anything calls setText on the cached fields.
     */
    @SuppressLint("SetTextI18n")
    private void GetTextView(){

        // View ids are not in a uniform sequence, so each mapping has to be checked against the
        // layout when adding or moving a kind.
        m_AMOUNT_plantlinen_TV = MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_cottonplant_TV = MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_plantwoolen_TV = MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_knitwear_TV = MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_plantrugs_TV = MainLayout.findViewById(R.id.textView1103);

        m_BULDING_plantlinen_TV = MainLayout.findViewById(R.id.textView92);
        m_BULDING_cottonplant_TV = MainLayout.findViewById(R.id.textView95);
        m_BULDING_plantwoolen_TV = MainLayout.findViewById(R.id.textView98);
        m_BULDING_knitwear_TV = MainLayout.findViewById(R.id.textView1101);
        m_BULDING_plantrugs_TV = MainLayout.findViewById(R.id.textView1104);

        m_Proizvedeno_plantlinen_TV = MainLayout.findViewById(R.id.textView101);
        m_Potrebleno_plantlinen_TV = MainLayout.findViewById(R.id.textView102);
        m_Proizvedeno_cottonplant_TV = MainLayout.findViewById(R.id.textView103);
        m_Potrebleno_cottonplant_TV = MainLayout.findViewById(R.id.textView104);
        m_Proizvedeno_plantwoolen_TV = MainLayout.findViewById(R.id.textView105);
        m_Potrebleno_plantwoolen_TV = MainLayout.findViewById(R.id.textView106);
        m_Proizvedeno_knitwear_TV = MainLayout.findViewById(R.id.textView107);
        m_Potrebleno_knitwear_TV = MainLayout.findViewById(R.id.textView108);
        m_Proizvedeno_plantrugs_TV = MainLayout.findViewById(R.id.textView109);
        m_Potrebleno_plantrugs_TV = MainLayout.findViewById(R.id.textView110);

        ((TextView)MainLayout.findViewById(R.id.time1)).setText(" " + m_TIME_plantlinen + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)MainLayout.findViewById(R.id.time2)).setText(" " + m_TIME_cottonplant + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)MainLayout.findViewById(R.id.time3)).setText(" " + m_TIME_plantwoolen + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)MainLayout.findViewById(R.id.time4)).setText(" " + m_TIME_knitwear + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)MainLayout.findViewById(R.id.time5)).setText(" " + m_TIME_plantrugs + " " + m_Context.getResources().getString(R.string.day1));

        // Groups thousands with the default locale's separator, so 147600 shows as " -147,600" in
        // an English locale.
        DecimalFormat formatter = new DecimalFormat("#,###");
        ((TextView)MainLayout.findViewById(R.id.cost1)).setText(" -" + formatter.format(m_COST_plantlinen));
        ((TextView)MainLayout.findViewById(R.id.cost2)).setText(" -" + formatter.format(m_COST_cottonplant));
        ((TextView)MainLayout.findViewById(R.id.cost3)).setText(" -" + formatter.format(m_COST_plantwoolen));
        ((TextView)MainLayout.findViewById(R.id.cost4)).setText(" -" + formatter.format(m_COST_knitwear));
        ((TextView)MainLayout.findViewById(R.id.cost5)).setText(" -" + formatter.format(m_COST_plantrugs));

    }

    // A short tap builds once; holding the finger down keeps building on every move event.
    @SuppressLint("ClickableViewAccessibility")
    public void getClickListener(){

        // The five listeners are identical apart from the view they attach to and the Click method
        // they call.
        MainLayout.findViewById(R.id.plantlinen).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Start of the press, used by both the tap check and the hold check.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Only a release under 200 ms counts as a tap. A longer press orders
                        // nothing on release; any orders it made came from move events during the
                        // hold.
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION){
                            Clickplantlinen();
                        }
                        // Removes the highlight a hold may have applied, whether or not this
                        // release ordered anything.
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // After 800 ms of holding, every move event tints the button and orders
                        // another plant, so the repeat rate follows how often the device reports
                        // moves. A press held longer than 200 ms that gets no move events after
                        // the 800 ms mark orders nothing.
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION*4){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickplantlinen();
                        }
                        break;
                    }
                    // A cancelled gesture only clears the tint and never orders.
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Consuming every event keeps this view receiving the rest of the gesture after
                // ACTION_DOWN.
                return true;
            }
        });

        MainLayout.findViewById(R.id.cottonplant).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION){
                            Clickcottonplant();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION*4){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickcottonplant();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        MainLayout.findViewById(R.id.plantwoolen).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION){
                            Clickplantwoolen();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION*4){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickplantwoolen();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        MainLayout.findViewById(R.id.knitwear).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION){
                            Clickknitwear();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION*4){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickknitwear();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        MainLayout.findViewById(R.id.plantrugs).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION){
                            Clickplantrugs();
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION*4){
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickplantrugs();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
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
     * Orders one plant only if the balance stays strictly above zero after paying. With exactly
     * 6800 money the result is 0, which is refused and shows the dialog instead.
     */
    private void Clickplantlinen(){

        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_plantlinen))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "plantlinen");

            // Date strings use the Economy month plus one here, in SaveDataToBD and in
            // getAmountDay, so the stored and current dates stay on the same footing when
            // subtracted.
            int m_MONTH = m_Economy.m_MONTH + 1;
            // The start date is set only when the queue is empty; further orders extend the
            // remaining time but keep the existing start.
            if (m_TIME_BULDING_plantlinen == 0) {
                m_TIME_START_plantlinen = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_plantlinen = " + m_TIME_START_plantlinen);

            m_BULDING_plantlinen++;
            // Remaining time grows by one full build time per order: two orders on an empty queue
            // give 708 days.
            m_TIME_BULDING_plantlinen = m_TIME_BULDING_plantlinen + m_TIME_plantlinen;
            String m_Text = " " + m_BULDING_plantlinen + " (" + m_TIME_BULDING_plantlinen + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_plantlinen_TV.setText(m_Text);
            // The deduction sits in the same branch as the queue update, so a refused order
            // changes neither money nor queue.
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_plantlinen)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {
            // A held press can call this on every move event; the check keeps a single dialog on
            // screen instead of stacking one per event.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alb = new AlertDialog.Builder(m_Context);
                alb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alb.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same flow as Clickplantlinen with the 54000 cost and the 1407-day build time.
     */
    private void Clickcottonplant(){

        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cottonplant))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "cottonplant");

            int m_MONTH = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_cottonplant == 0) {
                m_TIME_START_cottonplant = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_cottonplant = " + m_TIME_START_cottonplant);

            m_BULDING_cottonplant++;
            m_TIME_BULDING_cottonplant = m_TIME_BULDING_cottonplant + m_TIME_cottonplant;
            String m_Text = " " + m_BULDING_cottonplant + " (" + m_TIME_BULDING_cottonplant + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_cottonplant_TV.setText(m_Text);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cottonplant)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alb = new AlertDialog.Builder(m_Context);
                alb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alb.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same flow as Clickplantlinen with the 147600 cost and the 1569-day build time.
     */
    private void Clickplantwoolen(){

        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_plantwoolen))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "plantwoolen");

            int m_MONTH = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_plantwoolen == 0) {
                m_TIME_START_plantwoolen = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_plantwoolen = " + m_TIME_START_plantwoolen);

            m_BULDING_plantwoolen++;
            m_TIME_BULDING_plantwoolen = m_TIME_BULDING_plantwoolen + m_TIME_plantwoolen;
            String m_Text = " " + m_BULDING_plantwoolen + " (" + m_TIME_BULDING_plantwoolen + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_plantwoolen_TV.setText(m_Text);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_plantwoolen)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alb = new AlertDialog.Builder(m_Context);
                alb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alb.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same flow as Clickplantlinen with the 12500 cost and the 651-day build time.
     */
    private void Clickknitwear(){

        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_knitwear))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "knitwear");

            int m_MONTH = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_knitwear == 0) {
                m_TIME_START_knitwear = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_knitwear = " + m_TIME_START_knitwear);

            m_BULDING_knitwear++;
            m_TIME_BULDING_knitwear = m_TIME_BULDING_knitwear + m_TIME_knitwear;
            String m_Text = " " + m_BULDING_knitwear + " (" + m_TIME_BULDING_knitwear + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_knitwear_TV.setText(m_Text);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_knitwear)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alb = new AlertDialog.Builder(m_Context);
                alb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alb.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same flow as Clickplantlinen with the 50000 cost and the 895-day build time.
     */
    private void Clickplantrugs(){

        if (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_plantrugs))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "plantrugs");

            int m_MONTH = m_Economy.m_MONTH + 1;
            if (m_TIME_BULDING_plantrugs == 0) {
                m_TIME_START_plantrugs = m_Economy.m_DAY + "." + m_MONTH + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_plantrugs = " + m_TIME_START_plantrugs);

            m_BULDING_plantrugs++;
            m_TIME_BULDING_plantrugs = m_TIME_BULDING_plantrugs + m_TIME_plantrugs;
            String m_Text = " " + m_BULDING_plantrugs + " (" + m_TIME_BULDING_plantrugs + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_plantrugs_TV.setText(m_Text);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_plantrugs)));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        } else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alb = new AlertDialog.Builder(m_Context);
                alb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alb.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Advances every queue by one day per call. With two linen orders (708 days), the test
     * 2*354-354 = 354 > left first holds when left drops to 353, so one plant finishes and the
     * count falls to 1. After that the test is 0 > left, which never holds while left is positive,
     * so the last plant waits until left reaches 0 and the else branch credits it on the following
     * call.
     */
    public void UpdateDataBuilding(){

        // A Trade-built instance never advances its queues here.
        if (status) {
            if (m_TIME_BULDING_plantlinen > 0) {

                m_TIME_BULDING_plantlinen--;
                // Count times build time minus one build time is what would remain with one plant
                // fewer left; once the real remaining time drops below it, one plant is treated as
                // done. At most one plant per kind finishes per call.
                if (m_BULDING_plantlinen * m_TIME_plantlinen - m_TIME_plantlinen > m_TIME_BULDING_plantlinen){
                    m_AMOUNT_plantlinen++;
                    m_BULDING_plantlinen--;
                    // Each finished plant adds its per-plant amount scaled by the GetCurrentCoff
                    // value read at the moment of completion.
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_plantlinen * m_IdeologyGetData.GetCurrentCoff());
                }

            } else {
                // With no time left, every plant still queued is released at once. On an idle
                // queue this adds zero and resets the start date, which happens on every call.
                m_AMOUNT_plantlinen = m_AMOUNT_plantlinen + m_BULDING_plantlinen;
                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_plantlinen * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_plantlinen);
                m_TIME_START_plantlinen = "";
                m_BULDING_plantlinen = 0;
            }

            // Same rules as the linen block, for cottonplant with its 1407-day build time.
            if (m_TIME_BULDING_cottonplant > 0) {

                    m_TIME_BULDING_cottonplant--;
                    if (m_BULDING_cottonplant * m_TIME_cottonplant - m_TIME_cottonplant > m_TIME_BULDING_cottonplant){
                        m_AMOUNT_cottonplant++;
                        m_BULDING_cottonplant--;
                        m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_cottonplant * m_IdeologyGetData.GetCurrentCoff());
                    }

                } else {
                    m_AMOUNT_cottonplant = m_AMOUNT_cottonplant + m_BULDING_cottonplant;
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_cottonplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_cottonplant);
                    m_TIME_START_cottonplant = "";
                    m_BULDING_cottonplant = 0;
                }

            // Same rules, for plantwoolen with 1569 days.
            if (m_TIME_BULDING_plantwoolen > 0) {
                    m_TIME_BULDING_plantwoolen--;
                    if (m_BULDING_plantwoolen * m_TIME_plantwoolen - m_TIME_plantwoolen > m_TIME_BULDING_plantwoolen){
                        m_AMOUNT_plantwoolen++;
                        m_BULDING_plantwoolen--;
                        m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_plantwoolen * m_IdeologyGetData.GetCurrentCoff());
                    }
                } else {
                    m_AMOUNT_plantwoolen = m_AMOUNT_plantwoolen + m_BULDING_plantwoolen;
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_plantwoolen * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_plantwoolen);
                    m_TIME_START_plantwoolen = "";
                    m_BULDING_plantwoolen = 0;
                }

                // Same rules, for knitwear with 651 days.
                if (m_TIME_BULDING_knitwear > 0) {
                    m_TIME_BULDING_knitwear--;
                    if (m_BULDING_knitwear * m_TIME_knitwear - m_TIME_knitwear > m_TIME_BULDING_knitwear){
                        m_AMOUNT_knitwear++;
                        m_BULDING_knitwear--;
                        m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_knitwear * m_IdeologyGetData.GetCurrentCoff());
                    }
                } else {
                    m_AMOUNT_knitwear = m_AMOUNT_knitwear + m_BULDING_knitwear;
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_knitwear * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_knitwear);
                    m_TIME_START_knitwear = "";
                    m_BULDING_knitwear = 0;
                }

                // Same rules, for plantrugs with 895 days.
                if (m_TIME_BULDING_plantrugs > 0) {
                    m_TIME_BULDING_plantrugs--;
                    if (m_BULDING_plantrugs * m_TIME_plantrugs - m_TIME_plantrugs > m_TIME_BULDING_plantrugs){
                        m_AMOUNT_plantrugs++;
                        m_BULDING_plantrugs--;
                        m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_plantrugs * m_IdeologyGetData.GetCurrentCoff());
                    }
                } else {
                    m_AMOUNT_plantrugs = m_AMOUNT_plantrugs + m_BULDING_plantrugs;
                    m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double)(m_PLUSPLUS_plantrugs * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_plantrugs);
                    m_TIME_START_plantrugs = "";
                    m_BULDING_plantrugs = 0;
                }

        }

    }

    /**
     * Redraws count and queue labels, then re-reads the science level and recomputes produced and
     * consumed so research done since the last call shows up. Does nothing on a Trade-built
     * instance.
     */
    public void UpdateDataText(){

        if (status) {
            String m_Text = " " + m_BULDING_plantlinen + " (" + m_TIME_BULDING_plantlinen + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_plantlinen_TV.setText(m_Text);
            m_Text = " " + m_AMOUNT_plantlinen;
            m_AMOUNT_plantlinen_TV.setText(m_Text);

            m_Text = " " + m_BULDING_cottonplant + " (" + m_TIME_BULDING_cottonplant + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_cottonplant_TV.setText(m_Text);
            m_Text = " " + m_AMOUNT_cottonplant;
            m_AMOUNT_cottonplant_TV.setText(m_Text);

            m_Text = " " + m_BULDING_plantwoolen + " (" + m_TIME_BULDING_plantwoolen + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_plantwoolen_TV.setText(m_Text);
            m_Text = " " + m_AMOUNT_plantwoolen;
            m_AMOUNT_plantwoolen_TV.setText(m_Text);

            m_Text = " " + m_BULDING_knitwear + " (" + m_TIME_BULDING_knitwear + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_knitwear_TV.setText(m_Text);
            m_Text = " " + m_AMOUNT_knitwear;
            m_AMOUNT_knitwear_TV.setText(m_Text);

            m_Text = " " + m_BULDING_plantrugs + " (" + m_TIME_BULDING_plantrugs + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_plantrugs_TV.setText(m_Text);
            m_Text = " " + m_AMOUNT_plantrugs;
            m_AMOUNT_plantrugs_TV.setText(m_Text);

            // Consumption is recomputed with the m_Trade_ values loaded at construction; this
            // method does not re-read economicpotrebleniye.
            GetScienceResearche();
            getData();
            SetDataToTextView();
        }

    }

    /**
     * Reads levellightindustry from the first sciencesecond row and turns it into a multiplier:
     * level 0 gives 1.0 and level 5 gives 2.0. An empty table leaves the previous value in place.
     */
    private void GetScienceResearche(){
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query("sciencesecond", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0){
            if (c.moveToFirst()){
                m_LEVEL_lightindustry = c.getInt(c.getColumnIndex("levellightindustry"));
                m_LEVEL_lightindustry = m_LEVEL_lightindustry * 0.2f + 1;
            }
        }
        if (c != null){
            c.close();
        }
    }

    /**
     * For each kind, produced = built count * per-plant rate * science multiplier, and consumed =
     * population * demand factor / 196075347, rounded, plus the trade figure. Population comes
     * from Economy when present, otherwise from Trade.
     */
    private void getData(){

        // Fixed values reassigned on every call; no other method writes them.
        m_PLUSPLUS_plantlinen = 9;
        m_PLUSPLUS_cottonplant = 73;
        m_PLUSPLUS_plantwoolen = 202;
        m_PLUSPLUS_knitwear = 17;
        m_PLUSPLUS_plantrugs = 68;

        // One of m_Economy or m_Trade is set by each constructor, so one of these two branches
        // always has an object to read.
        BigDecimal m_POPULATION;
        if (m_Economy != null) {
            m_POPULATION = m_Economy.m_POPULATION;
        } else {
            m_POPULATION = m_Trade.m_POPULATION;
        }

        // The product stays exact in BigDecimal; the science factor passes through Float.toString,
        // so 1.0f enters as "1.0". At level 5, the default 3600 knitwear plants produce
        // 3600*0.25*2 = 1800.
        m_Proizvedeno_plantlinen = new BigDecimal(String.valueOf(m_AMOUNT_plantlinen));
        m_Proizvedeno_plantlinen = m_Proizvedeno_plantlinen.multiply(new BigDecimal("0.2"));
        m_Proizvedeno_plantlinen = m_Proizvedeno_plantlinen.multiply(new BigDecimal(Float.toString(m_LEVEL_lightindustry)));
        // With a demand factor of 0 the population term is zero, so linen consumption equals the
        // trade figure alone.
        m_Potrebleno_plantlinen = m_POPULATION.multiply(new BigDecimal("0"));
        // The 4 is BigDecimal's rounding-mode code for HALF_UP. No scale is given, so the quotient
        // keeps the scale of the product, and a whole-number population gives a whole-number
        // result.
        m_Potrebleno_plantlinen = m_Potrebleno_plantlinen.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_plantlinen = m_Potrebleno_plantlinen.add(m_Trade_plantlinen);

        m_Proizvedeno_cottonplant = new BigDecimal(String.valueOf(m_AMOUNT_cottonplant));
        m_Proizvedeno_cottonplant = m_Proizvedeno_cottonplant.multiply(new BigDecimal("1.4"));
        m_Proizvedeno_cottonplant = m_Proizvedeno_cottonplant.multiply(new BigDecimal(Float.toString(m_LEVEL_lightindustry)));
        // With a population of 196075347, consumption is 196075347*10850/196075347 = 10850, the
        // same as the default 7750 cotton plants produce at level 1 (7750*1.4). Knitwear likewise
        // gives 900 against 3600*0.25, wool 45 against 46.8 and rugs 80 against 80.1.
        m_Potrebleno_cottonplant = m_POPULATION.multiply(new BigDecimal("10850"));
        m_Potrebleno_cottonplant = m_Potrebleno_cottonplant.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_cottonplant = m_Potrebleno_cottonplant.add(m_Trade_cottonplant);

        m_Proizvedeno_plantwoolen = new BigDecimal(String.valueOf(m_AMOUNT_plantwoolen));
        m_Proizvedeno_plantwoolen = m_Proizvedeno_plantwoolen.multiply(new BigDecimal("3.6"));
        m_Proizvedeno_plantwoolen = m_Proizvedeno_plantwoolen.multiply(new BigDecimal(Float.toString(m_LEVEL_lightindustry)));
        m_Potrebleno_plantwoolen = m_POPULATION.multiply(new BigDecimal("45"));
        m_Potrebleno_plantwoolen = m_Potrebleno_plantwoolen.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_plantwoolen = m_Potrebleno_plantwoolen.add(m_Trade_plantwoolen);

        m_Proizvedeno_knitwear = new BigDecimal(String.valueOf(m_AMOUNT_knitwear));
        m_Proizvedeno_knitwear = m_Proizvedeno_knitwear.multiply(new BigDecimal("0.25"));
        m_Proizvedeno_knitwear = m_Proizvedeno_knitwear.multiply(new BigDecimal(Float.toString(m_LEVEL_lightindustry)));
        m_Potrebleno_knitwear = m_POPULATION.multiply(new BigDecimal("900"));
        m_Potrebleno_knitwear = m_Potrebleno_knitwear.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_knitwear = m_Potrebleno_knitwear.add(m_Trade_knitwear);

        m_Proizvedeno_plantrugs = new BigDecimal(String.valueOf(m_AMOUNT_plantrugs));
        m_Proizvedeno_plantrugs = m_Proizvedeno_plantrugs.multiply(new BigDecimal("0.45"));
        m_Proizvedeno_plantrugs = m_Proizvedeno_plantrugs.multiply(new BigDecimal(Float.toString(m_LEVEL_lightindustry)));
        m_Potrebleno_plantrugs = m_POPULATION.multiply(new BigDecimal("80"));
        m_Potrebleno_plantrugs = m_Potrebleno_plantrugs.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_plantrugs = m_Potrebleno_plantrugs.add(m_Trade_plantrugs);

    }

    /**
     * Formats the ten produced/consumed figures with up to two decimals; the HTML superscript 2 is
     * appended to every kind except knitwear, whose unit is amount10.
     */
    @SuppressLint("SetTextI18n")
    private void SetDataToTextView(){

        // Two fraction digits at most, so a quotient with more digits is rounded for display only;
        // the stored BigDecimals keep their full value.
        DecimalFormat formatter = new DecimalFormat("#,###.##");

        // The flags overload of Html.fromHtml exists from API 24; older versions take the
        // one-argument form. Every label below repeats this pair.
        if (Build.VERSION.SDK_INT >= 24) {
            m_Proizvedeno_plantlinen_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction1) + formatter.format(m_Proizvedeno_plantlinen) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Proizvedeno_plantlinen_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction1) + formatter.format(m_Proizvedeno_plantlinen) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>"));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            m_Potrebleno_plantlinen_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_plantlinen) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Potrebleno_plantlinen_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_plantlinen) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>"));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            m_Proizvedeno_cottonplant_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction2) + formatter.format(m_Proizvedeno_cottonplant) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Proizvedeno_cottonplant_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction2) + formatter.format(m_Proizvedeno_cottonplant) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>"));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            m_Potrebleno_cottonplant_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_cottonplant) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Potrebleno_cottonplant_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_cottonplant) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>"));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            m_Proizvedeno_plantwoolen_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction3) + formatter.format(m_Proizvedeno_plantwoolen) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Proizvedeno_plantwoolen_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction3) + formatter.format(m_Proizvedeno_plantwoolen) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>"));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            m_Potrebleno_plantwoolen_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_plantwoolen) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Potrebleno_plantwoolen_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_plantwoolen) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>"));
        }

        // Knitwear uses amount10 and no superscript, matching its production label in
        // GetTextProduction.
        if (Build.VERSION.SDK_INT >= 24) {
            m_Proizvedeno_knitwear_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction4) + formatter.format(m_Proizvedeno_knitwear) + " " + m_Context.getResources().getString(R.string.amount10), Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Proizvedeno_knitwear_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction4) + formatter.format(m_Proizvedeno_knitwear) + " " + m_Context.getResources().getString(R.string.amount10)));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            m_Potrebleno_knitwear_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_knitwear) + " " + m_Context.getResources().getString(R.string.amount10), Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Potrebleno_knitwear_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_knitwear) + " " + m_Context.getResources().getString(R.string.amount10)));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            m_Proizvedeno_plantrugs_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction5) + formatter.format(m_Proizvedeno_plantrugs) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Proizvedeno_plantrugs_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.lightproduction5) + formatter.format(m_Proizvedeno_plantrugs) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>"));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            m_Potrebleno_plantrugs_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_plantrugs) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            m_Potrebleno_plantrugs_TV.setText(Html.fromHtml(m_Context.getResources().getString(R.string.consumed) + formatter.format(m_Potrebleno_plantrugs) + " " + m_Context.getResources().getString(R.string.amount12) + "<sup><small>2</small></sup>"));
        }

    }

    /**
     * Loads the single saved row, then catches each queue up by the days elapsed since its stored
     * start date.
     */
    private void getDataFromBD(){

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor c = database.query("lightindustry", null, null, null, null, null, null);
        // A missing row means first launch: the field defaults are written out by SaveDataToBD as
        // a new row.
        if (c != null && c.getCount() > 0){
            if (c.moveToFirst()){
                Log.e(TAG, "CURSOR");
                int amountplantlinen = c.getColumnIndex("amountplantlinen");
                int amountcottonplant = c.getColumnIndex("amountcottonplant");
                int amountplantwoolen = c.getColumnIndex("amountplantwoolen");
                int amountknitwear = c.getColumnIndex("amountknitwear");
                int amountplantrugs = c.getColumnIndex("amountplantrugs");
                int buildingplantlinen = c.getColumnIndex("buildingplantlinen");
                int buildingcottonplant = c.getColumnIndex("buildingcottonplant");
                int buildingplantwoolen = c.getColumnIndex("buildingplantwoolen");
                int buildingknitwear = c.getColumnIndex("buildingknitwear");
                int buildingplantrugs = c.getColumnIndex("buildingplantrugs");
                int timeplantlinen = c.getColumnIndex("timeplantlinen");
                int timecottonplant = c.getColumnIndex("timecottonplant");
                int timeplantwoolen = c.getColumnIndex("timeplantwoolen");
                int timeknitwear = c.getColumnIndex("timeknitwear");
                int timeplantrugs = c.getColumnIndex("timeplantrugs");
                int timebuildingplantlinen = c.getColumnIndex("timebuildingplantlinen");
                int timebuildingcottonplant = c.getColumnIndex("timebuildingcottonplant");
                int timebuildingplantwoolen = c.getColumnIndex("timebuildingplantwoolen");
                int timebuildingknitwear = c.getColumnIndex("timebuildingknitwear");
                int timebuildingplantrugs = c.getColumnIndex("timebuildingplantrugs");
                // Overwrites the field defaults with the saved counts.
                m_AMOUNT_plantlinen = c.getInt(amountplantlinen);
                m_AMOUNT_cottonplant = c.getInt(amountcottonplant);
                m_AMOUNT_plantwoolen = c.getInt(amountplantwoolen);
                m_AMOUNT_knitwear = c.getInt(amountknitwear);
                m_AMOUNT_plantrugs = c.getInt(amountplantrugs);
                m_BULDING_plantlinen = c.getInt(buildingplantlinen);
                m_BULDING_cottonplant = c.getInt(buildingcottonplant);
                m_BULDING_plantwoolen = c.getInt(buildingplantwoolen);
                m_BULDING_knitwear = c.getInt(buildingknitwear);
                m_BULDING_plantrugs = c.getInt(buildingplantrugs);
                m_TIME_START_plantlinen = c.getString(timeplantlinen);
                m_TIME_START_cottonplant = c.getString(timecottonplant);
                m_TIME_START_plantwoolen = c.getString(timeplantwoolen);
                m_TIME_START_knitwear = c.getString(timeknitwear);
                m_TIME_START_plantrugs = c.getString(timeplantrugs);
                m_TIME_BULDING_plantlinen = c.getInt(timebuildingplantlinen);
                m_TIME_BULDING_cottonplant = c.getInt(timebuildingcottonplant);
                m_TIME_BULDING_plantwoolen = c.getInt(timebuildingplantwoolen);
                m_TIME_BULDING_knitwear = c.getInt(timebuildingknitwear);
                m_TIME_BULDING_plantrugs = c.getInt(timebuildingplantrugs);

                // An empty start date means the queue was idle when saved, so no time is
                // subtracted.
                if (!m_TIME_START_plantlinen.equals("")){
                    // Remaining time minus the days since the stamp SaveDataToBD wrote at the last
                    // save.
                    m_TIME_BULDING_plantlinen = m_TIME_BULDING_plantlinen - getAmountDay(m_TIME_START_plantlinen);
                    // If more days passed than were left, the time becomes 0 and the queued plants
                    // remain; the next UpdateDataBuilding call releases them all through its else
                    // branch. Exactly 0 skips both branches with the same outcome.
                    if (m_TIME_BULDING_plantlinen < 0){
                        m_TIME_BULDING_plantlinen = 0;
                    } else if (m_TIME_BULDING_plantlinen > 0){
                        // With three linen plants queued (1062 days) and 400 days elapsed, 662 are
                        // left, so (1062-662)/354 = 1 plant is finished, the count rises by 1 and
                        // two stay queued; integer division drops the partly built plant.
                        int m_ObraziShtuk = ((m_BULDING_plantlinen * m_TIME_plantlinen) - m_TIME_BULDING_plantlinen) / m_TIME_plantlinen;
                        m_AMOUNT_plantlinen = m_AMOUNT_plantlinen + m_ObraziShtuk;
                        if (m_ObraziShtuk > 0) {
                            // The credit needs m_Economy and the IdeologyGetData created beside
                            // it; a Trade-built instance has neither, so only the counts change
                            // there.
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double) (m_PLUSPLUS_plantlinen * m_IdeologyGetData.GetCurrentCoff() * m_ObraziShtuk);
                            }
                        }
                        // The queue shrinks by exactly the plants credited, keeping count times
                        // build time in step with the remaining time.
                        m_BULDING_plantlinen = m_BULDING_plantlinen - m_ObraziShtuk;
                    }
                }

                // Same catch-up, for cottonplant.
                if (!m_TIME_START_cottonplant.equals("")){
                    m_TIME_BULDING_cottonplant = m_TIME_BULDING_cottonplant - getAmountDay(m_TIME_START_cottonplant);
                    if (m_TIME_BULDING_cottonplant < 0){
                        m_TIME_BULDING_cottonplant = 0;
                    } else if (m_TIME_BULDING_cottonplant > 0){
                        int m_ObraziShtuk = ((m_BULDING_cottonplant * m_TIME_cottonplant) - m_TIME_BULDING_cottonplant) / m_TIME_cottonplant;
                        m_AMOUNT_cottonplant = m_AMOUNT_cottonplant + m_ObraziShtuk;
                        if (m_ObraziShtuk > 0){
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double) (m_PLUSPLUS_cottonplant * m_IdeologyGetData.GetCurrentCoff() * m_ObraziShtuk);
                            }
                        }
                        m_BULDING_cottonplant = m_BULDING_cottonplant - m_ObraziShtuk;
                    }

                }

                // Same catch-up, for plantwoolen.
                if (!m_TIME_START_plantwoolen.equals("")){
                    m_TIME_BULDING_plantwoolen = m_TIME_BULDING_plantwoolen - getAmountDay(m_TIME_START_plantwoolen);
                    if (m_TIME_BULDING_plantwoolen < 0){
                        m_TIME_BULDING_plantwoolen = 0;
                    } else if (m_TIME_BULDING_plantwoolen > 0){
                        int m_ObraziShtuk = ((m_BULDING_plantwoolen * m_TIME_plantwoolen) - m_TIME_BULDING_plantwoolen) / m_TIME_plantwoolen;
                        m_AMOUNT_plantwoolen = m_AMOUNT_plantwoolen + m_ObraziShtuk;
                        if (m_ObraziShtuk > 0) {
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double) (m_PLUSPLUS_plantwoolen * m_IdeologyGetData.GetCurrentCoff() * m_ObraziShtuk);
                            }
                        }
                        m_BULDING_plantwoolen = m_BULDING_plantwoolen - m_ObraziShtuk;
                    }
                }

                // Same catch-up, for knitwear.
                if (!m_TIME_START_knitwear.equals("")){
                    m_TIME_BULDING_knitwear = m_TIME_BULDING_knitwear - getAmountDay(m_TIME_START_knitwear);
                    if (m_TIME_BULDING_knitwear < 0){
                        m_TIME_BULDING_knitwear = 0;
                    } else if (m_TIME_BULDING_knitwear > 0){
                        int m_ObraziShtuk = ((m_BULDING_knitwear * m_TIME_knitwear) - m_TIME_BULDING_knitwear) / m_TIME_knitwear;
                        m_AMOUNT_knitwear = m_AMOUNT_knitwear + m_ObraziShtuk;
                        if (m_ObraziShtuk > 0) {
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double) (m_PLUSPLUS_knitwear * m_IdeologyGetData.GetCurrentCoff() * m_ObraziShtuk);
                            }
                        }
                        m_BULDING_knitwear = m_BULDING_knitwear - m_ObraziShtuk;
                    }
                }

                // Same catch-up, for plantrugs.
                if (!m_TIME_START_plantrugs.equals("")){
                    m_TIME_BULDING_plantrugs = m_TIME_BULDING_plantrugs - getAmountDay(m_TIME_START_plantrugs);
                    if (m_TIME_BULDING_plantrugs < 0){
                        m_TIME_BULDING_plantrugs = 0;
                    } else if (m_TIME_BULDING_plantrugs > 0){
                        int m_ObraziShtuk = ((m_BULDING_plantrugs * m_TIME_plantrugs) - m_TIME_BULDING_plantrugs) / m_TIME_plantrugs;
                        m_AMOUNT_plantrugs = m_AMOUNT_plantrugs + m_ObraziShtuk;
                        if (m_ObraziShtuk > 0) {
                            if (m_Economy != null) {
                                m_Economy.m_PLUSPLUS = m_Economy.m_PLUSPLUS + (double) (m_PLUSPLUS_plantrugs * m_IdeologyGetData.GetCurrentCoff() * m_ObraziShtuk);
                            }
                        }
                        m_BULDING_plantrugs = m_BULDING_plantrugs - m_ObraziShtuk;
                    }
                }

            }
        } else {
            // Must be set before SaveDataToBD so that call inserts the row instead of updating a
            // row that does not exist yet.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        if (c != null){
            c.close();
        }

    }

    /**
     * Writes all twenty columns in one transaction. First, every queue with time left gets the
     * current date as its start, because the stored remaining time is from now on measured from
     * this save.
     */
    public void SaveDataToBD(){

        // Date comes from Economy when present, otherwise from Trade, with the month plus one as
        // everywhere else.
        int m_MONTH;
        if (m_Economy != null) {
            m_MONTH = m_Economy.m_MONTH + 1;
        } else {
            m_MONTH = m_Trade.m_MONTH + 1;
        }
        int m_DAY;
        int m_YEAR;
        if (m_Economy != null) {
            m_DAY = m_Economy.m_DAY;
            m_YEAR = m_Economy.m_YEAR;
        } else {
            m_DAY = m_Trade.m_DAY;
            m_YEAR = m_Trade.m_YEAR;
        }

        // Idle queues keep their existing start value, which UpdateDataBuilding clears to empty
        // once they finish.
        if (m_TIME_BULDING_plantlinen != 0) {
            m_TIME_START_plantlinen = m_DAY + "." + m_MONTH + "." + m_YEAR;
        }
        if (m_TIME_BULDING_cottonplant != 0) {
            m_TIME_START_cottonplant = m_DAY + "." + m_MONTH + "." + m_YEAR;
        }
        if (m_TIME_BULDING_plantwoolen != 0) {
            m_TIME_START_plantwoolen = m_DAY + "." + m_MONTH + "." + m_YEAR;
        }
        if (m_TIME_BULDING_knitwear != 0) {
            m_TIME_START_knitwear = m_DAY + "." + m_MONTH + "." + m_YEAR;
        }
        if (m_TIME_BULDING_plantrugs != 0) {
            m_TIME_START_plantrugs = m_DAY + "." + m_MONTH + "." + m_YEAR;
        }

        // Uses the same shared helper as the reads, so this save and the loads work on one
        // database.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The changes are committed only if setTransactionSuccessful runs; an exception in the
        // puts, insert or update leaves the transaction uncommitted when endTransaction runs in
        // finally.
        database.beginTransaction();
        try {
            ContentValues m_CV = new ContentValues();
            m_CV.put("amountplantlinen", m_AMOUNT_plantlinen);
            m_CV.put("amountcottonplant", m_AMOUNT_cottonplant);
            m_CV.put("amountplantwoolen", m_AMOUNT_plantwoolen);
            m_CV.put("amountknitwear", m_AMOUNT_knitwear);
            m_CV.put("amountplantrugs", m_AMOUNT_plantrugs);
            m_CV.put("buildingplantlinen", m_BULDING_plantlinen);
            m_CV.put("buildingcottonplant", m_BULDING_cottonplant);
            m_CV.put("buildingplantwoolen", m_BULDING_plantwoolen);
            m_CV.put("buildingknitwear", m_BULDING_knitwear);
            m_CV.put("buildingplantrugs", m_BULDING_plantrugs);
            m_CV.put("timeplantlinen", m_TIME_START_plantlinen);
            m_CV.put("timecottonplant", m_TIME_START_cottonplant);
            m_CV.put("timeplantwoolen", m_TIME_START_plantwoolen);
            m_CV.put("timeknitwear", m_TIME_START_knitwear);
            m_CV.put("timeplantrugs", m_TIME_START_plantrugs);
            m_CV.put("timebuildingplantlinen", m_TIME_BULDING_plantlinen);
            m_CV.put("timebuildingcottonplant", m_TIME_BULDING_cottonplant);
            m_CV.put("timebuildingplantwoolen", m_TIME_BULDING_plantwoolen);
            m_CV.put("timebuildingknitwear", m_TIME_BULDING_knitwear);
            m_CV.put("timebuildingplantrugs", m_TIME_BULDING_plantrugs);
            // The first save inserts and clears the flag, so later saves update the row whose id
            // is 1.
            if (m_FirstLaunch) {
                database.insert("lightindustry", null, m_CV);
                m_FirstLaunch = false;
            } else {
                database.update("lightindustry", m_CV, "id = 1", null);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    // Days elapsed since a "day.month.year" date, counting 365-day years and 30-day months.
    private int getAmountDay(String DayStart){

        // Stays 0 when the string does not split into three parts, so such a date subtracts
        // nothing from the remaining time.
        int m_Amount = 0;
        String[] m_DayStart = DayStart.split("\\.");
        if (m_DayStart.length == 3){
            // Integer.parseInt throws NumberFormatException on a part that is not a whole number.
            int m_DayMonth = Integer.parseInt(m_DayStart[0]);
            int m_Month = Integer.parseInt(m_DayStart[1]);
            int m_Year = Integer.parseInt(m_DayStart[2]);
            int m_MONTH;
            if (m_Economy != null) {
                // A start two years, one month and three days before the current date gives 2*365
                // + 1*30 + 3 = 763. The result is negative if the current date is earlier than the
                // start, which would make getDataFromBD add days back.
                m_MONTH = m_Economy.m_MONTH + 1;
                m_Amount = ((m_Economy.m_YEAR - m_Year) * 365) + ((m_MONTH - m_Month) * 30) + (m_Economy.m_DAY - m_DayMonth);
            } else {
                // Same formula using the date held by Trade.
                m_MONTH = m_Trade.m_MONTH + 1;
                m_Amount = ((m_Trade.m_YEAR - m_Year) * 365) + ((m_MONTH - m_Month) * 30) + (m_Trade.m_DAY - m_DayMonth);
            }
        }

        return m_Amount;

    }

}
