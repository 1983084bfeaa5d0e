/*
 * Models a power sector of five plant kinds: it keeps built and queued counts per kind, stores
 * them in a single SQLite row, and turns them into produced and consumed electricity. Built with
 * an Economy, it binds a layout and lets taps buy plants with the Economy's money.
 * UpdateDataBuilding then counts queued build time down and credits finished plants to
 * Economy.m_PLUSPLUS, and UpdateDataText redraws. Built with a Trade or Energetics, it only loads
 * the row and computes the two totals for getProduction and the public fields. On load,
 * getDataFromBD subtracts the days elapsed since the stored date, so queued plants finish between
 * sessions, and SaveDataToBD restamps that date on every save.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import solbevia.brazilsimulatorsecond.DBHelper;
import solbevia.brazilsimulatorsecond.Economy;
import solbevia.brazilsimulatorsecond.Energetics;
import solbevia.brazilsimulatorsecond.IdeologyGetData;
import solbevia.brazilsimulatorsecond.R;
import solbevia.brazilsimulatorsecond.Trade;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Each plant kind has a parallel set of fields: count, queue, remaining time, start date, cost,
 * duration, growth rate and per-plant output. Every method repeats the same step once per kind, so
 * a change to one kind must be mirrored in the other four.
 */
public class Electricalpower {
    private String TAG="Electricalpower";

    private Context m_Context;
    private LinearLayout MainLayout;
    private Economy m_Economy;
    private IdeologyGetData m_IdeologyGetData;
    private Trade m_Trade;
    private Energetics m_Energetics;

    private TextView m_Proizvedeno_TV;
    private TextView m_Potrebleno_TV;
    /**
     * Set by getDataFromBD when the table has no row, so the next SaveDataToBD inserts instead of
     * updating. SaveDataToBD clears it right after the insert.
     */
    public boolean m_FirstLaunch = false;

    private TextView m_AMOUNT_SES_TV;
    private TextView m_AMOUNT_VES_TV;
    private TextView m_AMOUNT_TES_TV;
    private TextView m_AMOUNT_GES_TV;
    private TextView m_AMOUNT_AES_TV;

    private TextView m_BULDING_SES_TV;
    private TextView m_BULDING_VES_TV;
    private TextView m_BULDING_TES_TV;
    private TextView m_BULDING_GES_TV;
    private TextView m_BULDING_AES_TV;

    /**
     * Build time of one plant of each kind, in the ticks UpdateDataBuilding counts down by one per
     * call and getAmountDay counts as days. Buying a plant adds its full value to the kind's
     * remaining time.
     */
    private final int m_TIME_SES=365;
    private final int m_TIME_VES=417;
    private final int m_TIME_TES=1648;
    private final int m_TIME_GES=3055;
    private final int m_TIME_AES=5492;

    /**
     * Built plants per kind. These starting values survive only when no saved row exists;
     * getDataFromBD then inserts them as the first row.
     */
    private int m_AMOUNT_SES=53;
    private int m_AMOUNT_VES=38;
    private int m_AMOUNT_TES=84;
    private int m_AMOUNT_GES=53;
    private int m_AMOUNT_AES=1;

    /**
     * Plants bought but not yet finished, per kind.
     */
    private int m_BULDING_SES=0;
    private int m_BULDING_VES=0;
    private int m_BULDING_TES=0;
    private int m_BULDING_GES=0;
    private int m_BULDING_AES=0;

    /**
     * Remaining time for a kind's whole queue, not per plant. Two SES bought while idle give 730,
     * and a plant completes each time this falls below the time still owed by the others.
     */
    private int m_TIME_BULDING_SES=0;
    private int m_TIME_BULDING_VES=0;
    private int m_TIME_BULDING_TES=0;
    private int m_TIME_BULDING_GES=0;
    private int m_TIME_BULDING_AES=0;

    /**
     * Start stamp as "day.month.year" with a 1-based month, parsed by getAmountDay. It is empty
     * while the kind's queue is idle and UpdateDataBuilding has run.
     */
    private String m_TIME_START_SES="";
    private String m_TIME_START_VES="";
    private String m_TIME_START_TES="";
    private String m_TIME_START_GES="";
    private String m_TIME_START_AES="";

    /**
     * Totals computed by getData; read by getProduction and, being public, by other classes.
     */
    public BigDecimal m_Proizvedeno;
    public BigDecimal m_Potrebleno;

    /**
     * Kept so the money dialog is not opened again while one is still on screen, which matters
     * when a held button fires purchases on every move event.
     */
    private AlertDialog myAlertDialog=null;

    /**
     * True only after the Economy constructor finishes. UpdateDataBuilding and UpdateDataText do
     * nothing until then, and never do anything for instances built from Trade or Energetics,
     * which have no views or Economy.
     */
    private boolean status = false;

    /**
     * Amount added to m_Economy.m_PLUSPLUS per finished plant, multiplied by the ideology
     * coefficient; assigned in getData.
     */
    private float m_PLUSPLUS_SES;
    private float m_PLUSPLUS_VES;
    private float m_PLUSPLUS_TES;
    private float m_PLUSPLUS_GES;
    private float m_PLUSPLUS_AES;

    /**
     * Full UI mode: listeners and views are bound before any data is read. getDataFromBD then
     * loads and catches up the queues, and trade consumption and science level are read next, so
     * the second getData computes totals from the loaded counts just before they are drawn. The
     * totals from the first getData are overwritten. status is set last so ticks cannot act on a
     * half-built object.
     */
    public Electricalpower(Context m_Context, LinearLayout MainLayout, Economy m_Economy) {
        this.m_Context = m_Context;
        this.MainLayout = MainLayout;
        this.m_Economy = m_Economy;

        m_IdeologyGetData = new IdeologyGetData(m_Context);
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
        status = true;

        Log.e(TAG, "getProduction = "+getProduction());
    }

    /**
     * Data-only mode: no layout, listeners or views exist, so only getProduction, SaveDataToBD and
     * the public totals are usable. getDataFromBD runs before getData here, but with m_Economy
     * null it credits no growth.
     */
    public Electricalpower(Context m_Context, Energetics m_Energetics) {
        this.m_Context = m_Context;
        this.m_Energetics = m_Energetics;

        getDataFromBD();
        getTrade();
        GetScienceResearche();
        getData();
    }

    /**
     * Same data-only sequence as the Energetics constructor; population and the current date come
     * from the Trade instead.
     */
    public Electricalpower(Context m_Context, Trade m_Trade) {
        this.m_Context = m_Context;
        this.m_Trade = m_Trade;

        getDataFromBD();
        getTrade();
        GetScienceResearche();
        getData();
    }

    public final int m_COST_ONE=99000;

    /**
     * Reads the electroenergy column of the first economicpotrebleniye row into m_TradeElectric,
     * which getData adds to consumption. With no row the earlier value, initially zero, is kept.
     * String.valueOf gives the BigDecimal the float's short decimal form rather than its exact
     * binary value.
     */
    private void getTrade() {
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        Cursor m_CursorElectric = mDb.query("economicpotrebleniye",
                null, null, null, null, null, null);
        if (m_CursorElectric != null && m_CursorElectric.getCount() > 0) {
            if (m_CursorElectric.moveToFirst()) {
                m_TradeElectric = new BigDecimal(String.valueOf(m_CursorElectric.getFloat(
                        m_CursorElectric.getColumnIndex("electroenergy"))));
            }
        }
        if (m_CursorElectric != null) m_CursorElectric.close();
    }

    /**
     * Returns production minus consumption when positive, else 0. Produced 430.5 against consumed
     * 438 gives 0; produced 440 gives 2.0. It uses the totals from the last getData call and does
     * not recompute them.
     */
    public float getProduction() {
        BigDecimal surplus = m_Proizvedeno.subtract(m_Potrebleno);
        if(surplus.compareTo(BigDecimal.ZERO)>0)return surplus.floatValue();
        else return 0;
    }

    /**
     * The numbers here are literal text equal to getData's per-plant outputs rounded to three
     * decimals. They therefore never include the science multiplier and must be edited by hand if
     * those constants change.
     */
    private void GetTextProduction() {
        String ss;
        ss=" +0.039 "+m_Context.getResources().getString(R.string.amount2);
        ((TextView)MainLayout.findViewById(R.id.production1)).setText(ss);

        ss=" +0.036 "+m_Context.getResources().getString(R.string.amount2);
        ((TextView)MainLayout.findViewById(R.id.production2)).setText(ss);

        ss=" +3.923 "+m_Context.getResources().getString(R.string.amount2);
        ((TextView)MainLayout.findViewById(R.id.production3)).setText(ss);

        ss=" +1.605 "+m_Context.getResources().getString(R.string.amount2);
        ((TextView)MainLayout.findViewById(R.id.production4)).setText(ss);

        ss=" +11.768 "+m_Context.getResources().getString(R.string.amount2);
        ((TextView)MainLayout.findViewById(R.id.production5)).setText(ss);
    }

    /**
     * Binds the count and queue labels that later updates write to, and writes the fixed
     * build-time and cost labels once.
     */
    private void GetTextView() {
        m_AMOUNT_SES_TV=(TextView)MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_VES_TV=(TextView)MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_TES_TV=(TextView)MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_GES_TV=(TextView)MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_AES_TV=(TextView)MainLayout.findViewById(R.id.textView103);

        m_BULDING_SES_TV=(TextView)MainLayout.findViewById(R.id.textView92);
        m_BULDING_VES_TV=(TextView)MainLayout.findViewById(R.id.textView95);
        m_BULDING_TES_TV=(TextView)MainLayout.findViewById(R.id.textView98);
        m_BULDING_GES_TV=(TextView)MainLayout.findViewById(R.id.textView101);
        m_BULDING_AES_TV=(TextView)MainLayout.findViewById(R.id.textView104);

        m_Proizvedeno_TV=(TextView) MainLayout.findViewById(R.id.textView89);
        m_Potrebleno_TV=(TextView) MainLayout.findViewById(R.id.textView88);
        String ss;
        ss=" "+m_TIME_SES+" "+m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time1)).setText(ss);
        ss=" "+m_TIME_VES+" "+m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time2)).setText(ss);
        ss=" "+m_TIME_TES+" "+m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time3)).setText(ss);
        ss=" "+m_TIME_GES+" "+m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time4)).setText(ss);
        ss=" "+m_TIME_AES+" "+m_Context.getResources().getString(R.string.day1);
        ((TextView)MainLayout.findViewById(R.id.time5)).setText(ss);
        // Grouping follows the default locale, so m_COST_AES shows as " -2,330,000" where a comma
        // is the separator.
        DecimalFormat formatter=new DecimalFormat("#,###");
        ss=" -"+formatter.format(m_COST_SES);
        ((TextView)MainLayout.findViewById(R.id.cost1)).setText(ss);
        ss=" -"+formatter.format(m_COST_VES);
        ((TextView)MainLayout.findViewById(R.id.cost2)).setText(ss);
        ss=" -"+formatter.format(m_COST_TES);
        ((TextView)MainLayout.findViewById(R.id.cost3)).setText(ss);
        ss=" -"+formatter.format(m_COST_GES);
        ((TextView)MainLayout.findViewById(R.id.cost4)).setText(ss);
        ss=" -"+formatter.format(m_COST_AES);
        ((TextView)MainLayout.findViewById(R.id.cost5)).setText(ss);
    }

    /**
     * Price of one plant of each kind, taken from m_Economy.m_MONEY on purchase. They are public
     * static so other classes can read them without an instance.
     */
    public static final int m_COST_SES=7000;
    public static final int m_COST_VES=8000;
    public static final int m_COST_TES=318000;
    public static final int m_COST_GES=777000;
    public static final int m_COST_AES=2330000;

    /**
     * A release sooner than this many milliseconds after the press buys one plant; holding longer
     * than this plus 600 ms switches to repeated buying.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Shared by all five buttons, so the timing assumes only one button is pressed at a time.
     */
    private long pressStartTime;

    /**
     * Installs the same touch logic on each of the five buttons, each calling its own Click
     * method. A release within 200 ms buys once. Once a press has lasted over 800 ms, every
     * ACTION_MOVE tints the button and buys again, so a hold buys as fast as move events arrive. A
     * release between 200 and 800 ms buys nothing. Returning true consumes every event.
     */
    public void getClickListener() {
        MainLayout.findViewById(R.id.ses).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) ClickSES();

                        // Clears any tint left by a long hold, whatever the press duration was.
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Checked on every move event, so buying repeats until the finger lifts,
                        // the gesture is cancelled or money runs short.
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION+600) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            ClickSES();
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
        MainLayout.findViewById(R.id.ves).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) ClickVES();

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION + 600) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            ClickVES();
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
        MainLayout.findViewById(R.id.tes).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) ClickTES();

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION + 600) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            ClickTES();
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
        MainLayout.findViewById(R.id.ges).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) ClickGES();

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION + 600) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            ClickGES();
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
        MainLayout.findViewById(R.id.aes).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) ClickAES();

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION + 600) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            ClickAES();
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
     * Buys one SES only if money stays strictly above zero afterwards; money exactly equal to the
     * cost is refused. Each purchase adds a full build time to the queue, so plants finish one
     * after another: a second SES bought the same day finishes 365 ticks after the first. On
     * refusal it opens the out-of-money dialog unless one is already showing.
     */
    private void ClickSES() {
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_SES)));
        if(moneyLeft.compareTo(BigDecimal.ZERO)>0){
            Log.e(TAG, "SES");
            // Month is kept 1-based here, as in SaveDataToBD and getAmountDay, which also add 1 to
            // m_MONTH.
            int month=m_Economy.m_MONTH+1;
            // The start is stamped only for an idle queue; buying more while building keeps the
            // existing stamp.
            if(m_TIME_BULDING_SES==0) {
                m_TIME_START_SES= m_Economy.m_DAY+"."+month+"."+ m_Economy.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_SES = "+ m_TIME_START_SES);

            m_BULDING_SES=m_BULDING_SES+1;
            m_TIME_BULDING_SES=m_TIME_BULDING_SES+m_TIME_SES;
            String ss;
            ss=" "+m_BULDING_SES+" ("+m_TIME_BULDING_SES+" "+
                    m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_SES_TV.setText(ss);
            m_Economy.m_MONEY = moneyLeft;
            Log.e(TAG, "GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }else {
            if (myAlertDialog==null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same purchase rules as ClickSES, using m_COST_VES and m_TIME_VES.
     */
    private void ClickVES() {
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_VES)));
        if(moneyLeft.compareTo(BigDecimal.ZERO)>0){
            Log.e(TAG, "VES");
            int month=m_Economy.m_MONTH+1;
            if(m_TIME_BULDING_VES==0) {
                m_TIME_START_VES= m_Economy.m_DAY+"."+month+"."+ m_Economy.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_VES = "+ m_TIME_START_VES);

            m_BULDING_VES=m_BULDING_VES+1;
            m_TIME_BULDING_VES=m_TIME_BULDING_VES+m_TIME_VES;
            String ss;
            ss=" "+m_BULDING_VES+" ("+m_TIME_BULDING_VES+" "+
                    m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_VES_TV.setText(ss);
            m_Economy.m_MONEY = moneyLeft;
            Log.e(TAG, "GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }else {
            if (myAlertDialog==null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rules as ClickSES, using m_COST_TES and m_TIME_TES.
     */
    private void ClickTES() {
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_TES)));
        if(moneyLeft.compareTo(BigDecimal.ZERO)>0){
            Log.e(TAG, "TES");
            int month=m_Economy.m_MONTH+1;
            if(m_TIME_BULDING_TES==0) {
                m_TIME_START_TES= m_Economy.m_DAY+"."+month+"."+ m_Economy.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_TES = "+ m_TIME_START_TES);

            m_BULDING_TES=m_BULDING_TES+1;
            m_TIME_BULDING_TES=m_TIME_BULDING_TES+m_TIME_TES;
            String ss;
            ss=" "+m_BULDING_TES+" ("+m_TIME_BULDING_TES+" "+
                    m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_TES_TV.setText(ss);
            m_Economy.m_MONEY = moneyLeft;
            Log.e(TAG, "GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }else {
            if (myAlertDialog==null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rules as ClickSES, using m_COST_GES and m_TIME_GES.
     */
    private void ClickGES() {
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_GES)));
        if(moneyLeft.compareTo(BigDecimal.ZERO)>0){
            Log.e(TAG, "GES");
            int month=m_Economy.m_MONTH+1;
            if(m_TIME_BULDING_GES==0) {
                m_TIME_START_GES= m_Economy.m_DAY+"."+month+"."+ m_Economy.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_GES = "+ m_TIME_START_GES);

            m_BULDING_GES=m_BULDING_GES+1;
            m_TIME_BULDING_GES=m_TIME_BULDING_GES+m_TIME_GES;
            String ss;
            ss=" "+m_BULDING_GES+" ("+m_TIME_BULDING_GES+" "+
                    m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_GES_TV.setText(ss);
            m_Economy.m_MONEY = moneyLeft;
            Log.e(TAG, "GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }else {
            if (myAlertDialog==null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rules as ClickSES; money must exceed 2,330,000, so exactly that amount is
     * refused.
     */
    private void ClickAES() {
        BigDecimal moneyLeft = m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_AES)));
        if(moneyLeft.compareTo(BigDecimal.ZERO)>0){
            Log.e(TAG, "AES");
            int month=m_Economy.m_MONTH+1;
            if(m_TIME_BULDING_AES==0) {
                m_TIME_START_AES= m_Economy.m_DAY+"."+month+"."+ m_Economy.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_AES = "+ m_TIME_START_AES);

            m_BULDING_AES=m_BULDING_AES+1;
            m_TIME_BULDING_AES=m_TIME_BULDING_AES+m_TIME_AES;
            String ss;
            ss=" "+m_BULDING_AES+" ("+m_TIME_BULDING_AES+" "+
                    m_Context.getResources().getString(R.string.day2)+")";
            m_BULDING_AES_TV.setText(ss);
            m_Economy.m_MONEY = moneyLeft;
            Log.e(TAG, "GetCurrentCoff = "+m_IdeologyGetData.GetCurrentCoff());
        }else {
            if (myAlertDialog==null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }


    /**
     * Advances every queue by one tick. While time remains it drops by one, and a plant completes
     * once the remaining time falls below (count-1)*duration, the time the other queued plants
     * still need. The last plant is credited on the first tick after the time reaches zero, by the
     * else branch. For two SES with 730 remaining, the first finishes on tick 366 (364 < 365) and
     * the second on tick 731.
     */
    public void UpdateDataBuilding() {
        if(status) {
            if (m_TIME_BULDING_SES > 0) {
                m_TIME_BULDING_SES -= 1;
                // With one plant queued the left side is 0, so a lone plant never completes here;
                // the else branch credits it.
                if (m_BULDING_SES * m_TIME_SES - m_TIME_SES > m_TIME_BULDING_SES) {
                    m_AMOUNT_SES += 1;
                    m_BULDING_SES -= 1;
                    m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_SES*m_IdeologyGetData.GetCurrentCoff());
                }
            } else {
                // Also runs on every tick of an idle queue, adding zero and keeping the start
                // stamp empty.
                m_AMOUNT_SES += m_BULDING_SES;
                m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_SES*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_SES);
                m_BULDING_SES = 0;
                m_TIME_START_SES="";
            }
            if (m_TIME_BULDING_VES > 0) {
                m_TIME_BULDING_VES -= 1;
                if (m_BULDING_VES * m_TIME_VES - m_TIME_VES > m_TIME_BULDING_VES) {
                    m_AMOUNT_VES += 1;
                    m_BULDING_VES -= 1;
                    m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_VES*m_IdeologyGetData.GetCurrentCoff());
                }
            } else {
                m_AMOUNT_VES += m_BULDING_VES;
                m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_VES*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_VES);
                m_BULDING_VES = 0;
                m_TIME_START_VES="";
            }
            if (m_TIME_BULDING_TES > 0) {
                m_TIME_BULDING_TES -= 1;
                if (m_BULDING_TES * m_TIME_TES - m_TIME_TES > m_TIME_BULDING_TES) {
                    m_AMOUNT_TES += 1;
                    m_BULDING_TES -= 1;
                    m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_TES*m_IdeologyGetData.GetCurrentCoff());
                }
            } else {
                m_AMOUNT_TES += m_BULDING_TES;
                m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_TES*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_TES);
                m_BULDING_TES = 0;
                m_TIME_START_TES="";
            }
            if (m_TIME_BULDING_GES > 0) {
                m_TIME_BULDING_GES -= 1;
                if (m_BULDING_GES * m_TIME_GES - m_TIME_GES > m_TIME_BULDING_GES) {
                    m_AMOUNT_GES += 1;
                    m_BULDING_GES -= 1;
                    m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_GES*m_IdeologyGetData.GetCurrentCoff());
                }
            } else {
                m_AMOUNT_GES += m_BULDING_GES;
                m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_GES*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_GES);
                m_BULDING_GES = 0;
                m_TIME_START_GES="";
            }
            if (m_TIME_BULDING_AES > 0) {
                m_TIME_BULDING_AES -= 1;
                if (m_BULDING_AES * m_TIME_AES - m_TIME_AES > m_TIME_BULDING_AES) {
                    m_AMOUNT_AES += 1;
                    m_BULDING_AES -= 1;
                    m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_AES*m_IdeologyGetData.GetCurrentCoff());
                }
            } else {
                m_AMOUNT_AES += m_BULDING_AES;
                m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_AES*m_IdeologyGetData.GetCurrentCoff()*m_BULDING_AES);
                m_BULDING_AES = 0;
                m_TIME_START_AES="";
            }
        }
    }

    /**
     * Redraws queue and count labels, then re-reads the science level and recomputes and shows
     * both totals. getTrade is not called again, so the traded amount stays as loaded at
     * construction.
     */
    public void UpdateDataText() {
        if(status) {
            String ss;
            ss = " " + m_BULDING_SES + " (" + m_TIME_BULDING_SES + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_SES_TV.setText(ss);
            ss = " " + m_AMOUNT_SES;
            m_AMOUNT_SES_TV.setText(ss);
            ss = " " + m_BULDING_VES + " (" + m_TIME_BULDING_VES + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_VES_TV.setText(ss);
            ss = " " + m_AMOUNT_VES;
            m_AMOUNT_VES_TV.setText(ss);
            ss = " " + m_BULDING_TES + " (" + m_TIME_BULDING_TES + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_TES_TV.setText(ss);
            ss = " " + m_AMOUNT_TES;
            m_AMOUNT_TES_TV.setText(ss);
            ss = " " + m_BULDING_GES + " (" + m_TIME_BULDING_GES + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_GES_TV.setText(ss);
            ss = " " + m_AMOUNT_GES;
            m_AMOUNT_GES_TV.setText(ss);
            ss = " " + m_BULDING_AES + " (" + m_TIME_BULDING_AES + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_AES_TV.setText(ss);
            ss = " " + m_AMOUNT_AES;
            m_AMOUNT_AES_TV.setText(ss);

            GetScienceResearche();
            getData();
            SetDataToTextView();
        }
    }

    private float m_LEVEL_electricity=1.0f;

    /**
     * Reads levelelectricity from the first sciencesecond row and turns it into a production
     * multiplier of 1 + 0.2 per level: level 0 gives 1.0, level 3 gives 1.6. With no row the
     * earlier multiplier, initially 1.0, stays.
     */
    private void GetScienceResearche(){
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        Cursor m_CursorSience = mDb.query("sciencesecond", null, null, null, null, null, null);
        if (m_CursorSience != null && m_CursorSience.getCount() > 0) {
            if (m_CursorSience.moveToFirst()) {
                // The field briefly holds the raw level; the next line replaces it with the
                // multiplier.
                m_LEVEL_electricity = m_CursorSience.getInt(m_CursorSience.getColumnIndex("levelelectricity"));
                m_LEVEL_electricity=1.0f+(m_LEVEL_electricity*0.2f);
            }
        }
        if (m_CursorSience != null) m_CursorSience.close();
    }

    /**
     * Sets the growth rates and recomputes both totals. Production is each count times its
     * per-plant output, summed as a float, then scaled by the science multiplier. With the default
     * counts 53, 38, 84, 53 and 1 the sum is about 429.7 before scaling. Consumption is population
     * * 429 / 196075347 plus the traded amount, so a population of exactly 196075347 consumes 429
     * before trade.
     */
    private void getData(){
        m_PLUSPLUS_SES=9f;
        m_PLUSPLUS_VES=10f;
        m_PLUSPLUS_TES=435f;
        m_PLUSPLUS_GES=1064f;
        m_PLUSPLUS_AES=3191f;
        final float m_POTLESNIE_SES=0.039225154f;
        final float m_POTLESNIE_VES=0.03565923f;
        final float m_POTLESNIE_TES=3.9225154f;
        final float m_POTLESNIE_GES=1.6046654f;
        final float m_POTLESNIE_AES=11.767547f;

        final String m_POTREBLENIE="429";
        final String m_NASELENIE="196075347";
        // rounding mode 4 (ROUND_HALF_UP)
        final String m_ROUNDING_MODE="4";

        // Population comes from the first non-null of Economy, Trade or Energetics, checked in
        // that order.
        BigDecimal population;
        if(m_Economy!=null)
            population = m_Economy.m_POPULATION;
        else if(m_Trade!=null)
            population =  m_Trade.m_POPULATION;
        else
            population =  m_Energetics.m_POPULATION;

        float proizvedeno_SES=(float)m_AMOUNT_SES*m_POTLESNIE_SES;
        float proizvedeno_VES=(float)m_AMOUNT_VES*m_POTLESNIE_VES;
        float proizvedeno_TES=(float)m_AMOUNT_TES*m_POTLESNIE_TES;
        float proizvedeno_GES=(float)m_AMOUNT_GES*m_POTLESNIE_GES;
        float proizvedeno_AES=(float)m_AMOUNT_AES*m_POTLESNIE_AES;
        float all_proizvedeno = proizvedeno_SES+proizvedeno_VES+proizvedeno_TES+proizvedeno_GES+proizvedeno_AES;
        // Both the float sum and the multiplier pass through their string form, so the product is
        // computed on their short decimal values.
        m_Proizvedeno= new BigDecimal(String.valueOf(all_proizvedeno));
        m_Proizvedeno=m_Proizvedeno.multiply(new BigDecimal(Float.toString(m_LEVEL_electricity)));

        m_Potrebleno = new BigDecimal(population.toString());
        m_Potrebleno = m_Potrebleno.multiply(new BigDecimal(m_POTREBLENIE));
        // This divide keeps the dividend's scale, so a whole-number population gives a
        // whole-number result. For example, 200000000 people give 437.59, stored as 438.
        m_Potrebleno = m_Potrebleno.divide(new BigDecimal(m_NASELENIE), Integer.parseInt(m_ROUNDING_MODE));

        // Added on top of the population share; it is zero unless getTrade found a row.
        m_Potrebleno=m_Potrebleno.add(m_TradeElectric);
    }

    /**
     * Writes both totals with grouping and at most two decimals; 1234.567 shows as 1,234.57 where
     * those are the locale's separators.
     */
    private void SetDataToTextView(){
        DecimalFormat formatter=new DecimalFormat("#,###.##");
        String ss=m_Context.getResources().getString(R.string.electricalproduction1)+formatter.format(m_Proizvedeno)+" "+
                m_Context.getResources().getString(R.string.amount2);
        m_Proizvedeno_TV.setText(ss);
        ss=m_Context.getResources().getString(R.string.consumed)+formatter.format(m_Potrebleno)+" "+
                m_Context.getResources().getString(R.string.amount2);
        m_Potrebleno_TV.setText(ss);
    }

    /**
     * Extra consumption read by getTrade from economicpotrebleniye; zero until a row is read.
     */
    private BigDecimal m_TradeElectric = new BigDecimal("0");

    /**
     * Loads the single electricalpower row and catches up each queue for the days since its stored
     * date. If the table is empty, it marks first launch and inserts the current field values as
     * the row.
     */
    private void getDataFromBD(){
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        Cursor m_cursorDB = mDb.query("electricalpower",
                null, null, null, null, null, null);
        if (m_cursorDB != null && m_cursorDB.getCount() > 0) {
            if (m_cursorDB.moveToFirst()) {
                m_AMOUNT_SES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("amountses"));
                m_AMOUNT_VES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("amountves"));
                Log.e(TAG, "m_AMOUNT_TES0 = "+m_AMOUNT_TES);
                m_AMOUNT_TES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("amounttes"));
                Log.e(TAG, "m_AMOUNT_TES1 = "+m_AMOUNT_TES);
                Log.e(TAG, "m_cursorDB.getInt(m_cursorDB.getColumnIndex(\"amounttes\")) = "+
                        m_cursorDB.getInt(m_cursorDB.getColumnIndex("amounttes")));
                m_AMOUNT_GES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("amountges"));
                m_AMOUNT_AES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("amountaes"));

                m_BULDING_SES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("buildingses"));
                m_BULDING_VES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("buildingves"));
                m_BULDING_TES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("buildingtes"));
                m_BULDING_GES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("buildingges"));
                m_BULDING_AES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("buildingaes"));

                m_TIME_START_SES= m_cursorDB.getString(m_cursorDB.getColumnIndex("timeses"));
                m_TIME_START_VES= m_cursorDB.getString(m_cursorDB.getColumnIndex("timeves"));
                m_TIME_START_TES= m_cursorDB.getString(m_cursorDB.getColumnIndex("timetes"));
                m_TIME_START_GES= m_cursorDB.getString(m_cursorDB.getColumnIndex("timeges"));
                m_TIME_START_AES= m_cursorDB.getString(m_cursorDB.getColumnIndex("timeaes"));

                m_TIME_BULDING_SES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("timebuildingses"));
                m_TIME_BULDING_VES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("timebuildingves"));
                m_TIME_BULDING_TES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("timebuildingtes"));
                m_TIME_BULDING_GES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("timebuildingges"));
                m_TIME_BULDING_AES = m_cursorDB.getInt(m_cursorDB.getColumnIndex("timebuildingaes"));

                // Elapsed days come off the remaining time. At zero or below, the time becomes 0
                // and the queued count waits for UpdateDataBuilding's else branch on its next
                // tick. Otherwise finished plants are (count*duration - remaining)/duration. Two
                // TES with 3296 saved and 2000 days elapsed leave 1296, so (3296-1296)/1648 = 1 is
                // credited and one stays queued.
                if (!m_TIME_START_SES.equals("")) {
                    m_TIME_BULDING_SES = m_TIME_BULDING_SES - getAmountDay(m_TIME_START_SES);
                    if(m_TIME_BULDING_SES<0) m_TIME_BULDING_SES=0;
                    else if(m_TIME_BULDING_SES>0){
                        int amount = (m_BULDING_SES*m_TIME_SES-m_TIME_BULDING_SES)/m_TIME_SES;
                        m_AMOUNT_SES=m_AMOUNT_SES+amount;
                        // Growth is credited only with an Economy attached; this check comes
                        // before m_IdeologyGetData, which the data-only constructors never create.
                        if(amount>0&&m_Economy!=null) m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_SES*m_IdeologyGetData.GetCurrentCoff()*amount);
                        m_BULDING_SES=m_BULDING_SES-amount;
                    }
                }
                if (!m_TIME_START_VES.equals("")) {
                    m_TIME_BULDING_VES = m_TIME_BULDING_VES - getAmountDay(m_TIME_START_VES);
                    if(m_TIME_BULDING_VES<0) m_TIME_BULDING_VES=0;
                    else if(m_TIME_BULDING_VES>0){
                        int amount = (m_BULDING_VES*m_TIME_VES-m_TIME_BULDING_VES)/m_TIME_VES;
                        m_AMOUNT_VES=m_AMOUNT_VES+amount;
                        if(amount>0&&m_Economy!=null) m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_VES*m_IdeologyGetData.GetCurrentCoff()*amount);
                        m_BULDING_VES=m_BULDING_VES-amount;
                    }
                }
                if (!m_TIME_START_TES.equals("")) {
                    m_TIME_BULDING_TES = m_TIME_BULDING_TES - getAmountDay(m_TIME_START_TES);
                    if(m_TIME_BULDING_TES<0) m_TIME_BULDING_TES=0;
                    else if(m_TIME_BULDING_TES>0){
                        int amount = (m_BULDING_TES*m_TIME_TES-m_TIME_BULDING_TES)/m_TIME_TES;
                        Log.e(TAG, "m_AMOUNT_TES2 = "+m_AMOUNT_TES);
                        m_AMOUNT_TES=m_AMOUNT_TES+amount;
                        Log.e(TAG, "m_AMOUNT_TES3 = "+m_AMOUNT_TES);
                        if(amount>0&&m_Economy!=null) m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_TES*m_IdeologyGetData.GetCurrentCoff()*amount);
                        m_BULDING_TES= m_BULDING_TES-amount;
                    }
                }
                if (!m_TIME_START_GES.equals("")) {
                    m_TIME_BULDING_GES = m_TIME_BULDING_GES - getAmountDay(m_TIME_START_GES);
                    if(m_TIME_BULDING_GES<0) m_TIME_BULDING_GES=0;
                    else if(m_TIME_BULDING_GES>0){
                        int amount = (m_BULDING_GES*m_TIME_GES-m_TIME_BULDING_GES)/m_TIME_GES;
                        m_AMOUNT_GES=m_AMOUNT_GES+amount;
                        if(amount>0&&m_Economy!=null) m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_GES*m_IdeologyGetData.GetCurrentCoff()*amount);
                        m_BULDING_GES=m_BULDING_GES-amount;
                    }
                }
                if (!m_TIME_START_AES.equals("")) {
                    m_TIME_BULDING_AES = m_TIME_BULDING_AES - getAmountDay(m_TIME_START_AES);
                    if(m_TIME_BULDING_AES<0) m_TIME_BULDING_AES=0;
                    else if(m_TIME_BULDING_AES>0){
                        int amount = (m_BULDING_AES*m_TIME_AES-m_TIME_BULDING_AES)/m_TIME_AES;
                        m_AMOUNT_AES=m_AMOUNT_AES+amount;
                        if(amount>0&&m_Economy!=null) m_Economy.m_PLUSPLUS += (double)(m_PLUSPLUS_AES*m_IdeologyGetData.GetCurrentCoff()*amount);
                        m_BULDING_AES=m_BULDING_AES-amount;
                    }
                }

                Log.e(TAG, "SaveDataToBD();++++++++++++");
                Log.e(TAG, "SaveDataToBD();++++++++++++");
                Log.e(TAG, "SaveDataToBD();++++++++++++");
                Log.e(TAG, "SaveDataToBD();++++++++++++");
                Log.e(TAG, "SaveDataToBD();++++++++++++");
                Log.e(TAG, "SaveDataToBD();++++++++++++");
            }
        } else {
            // No row yet: the defaults are inserted, and later saves update that row instead.
            m_FirstLaunch = true;
            SaveDataToBD();
            Log.e(TAG, "SaveDataToBD();");
            Log.e(TAG, "SaveDataToBD();");
            Log.e(TAG, "SaveDataToBD();");
            Log.e(TAG, "SaveDataToBD();");
            Log.e(TAG, "SaveDataToBD();");
            Log.e(TAG, "SaveDataToBD();");
        }
        if (m_cursorDB != null) {
            m_cursorDB.close();
        }
    }

    /**
     * Writes every count, queue, remaining time and stamp to the electricalpower row. Each kind
     * with time remaining is first restamped with the current date, so the stored time is what
     * remained at this save. The next getDataFromBD therefore subtracts only the days since this
     * save, not since purchase.
     */
    public void SaveDataToBD() {
        // The current date comes from the first non-null of Economy, Trade or Energetics, in that
        // order.
        int month;
        if(m_Economy!=null)month=m_Economy.m_MONTH+1;
        else if(m_Trade!=null)month=m_Trade.m_MONTH+1;
        else month=m_Energetics.m_MONTH+1;

        int day;
        int year;
        if(m_Economy!=null){
            day=m_Economy.m_DAY;
            year=m_Economy.m_YEAR;
        }
        else if(m_Trade!=null){
            day=m_Trade.m_DAY;
            year=m_Trade.m_YEAR;
        }
        else{
            day=m_Energetics.m_DAY;
            year=m_Energetics.m_YEAR;
        }

        // Kinds with no time remaining keep their existing stamp unchanged.
        if(m_TIME_BULDING_SES!=0) m_TIME_START_SES=day+"."+month+"."+year;
        if(m_TIME_BULDING_VES!=0) m_TIME_START_VES=day+"."+month+"."+year;
        if(m_TIME_BULDING_TES!=0) m_TIME_START_TES=day+"."+month+"."+year;
        if(m_TIME_BULDING_GES!=0) m_TIME_START_GES=day+"."+month+"."+year;
        if(m_TIME_BULDING_AES!=0) m_TIME_START_AES=day+"."+month+"."+year;

        DBHelper mDbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
        // setTransactionSuccessful is reached only if nothing throws; endTransaction in finally
        // then commits, or rolls back after an exception.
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

            if (m_FirstLaunch) {
                mDb.insert("electricalpower", null, cv);
                m_FirstLaunch = false;
            } else {
                // Relies on the single row having id 1.
                String where = "id = 1";
                mDb.update("electricalpower", cv, where, null);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Approximates days from a "day.month.year" stamp to the current date, using 365-day years and
     * 30-day months. Day 10 of month 3 to day 5 of month 5 in the same year gives 2*30 + (5-10) =
     * 55. A stamp without exactly three dot-separated parts yields 0, and a non-numeric part makes
     * Integer.parseInt throw NumberFormatException.
     */
    private int getAmountDay(String ss){
        String[] time = ss.split("\\.");
        int amount_day=0;
        if(time.length==3){
            int day = Integer.parseInt(time[0]);
            int month = Integer.parseInt(time[1]);
            int year = Integer.parseInt(time[2]);
            if(m_Economy!=null){
                int month_c=m_Economy.m_MONTH+1;
                int year_c=m_Economy.m_YEAR;
                int day_c=m_Economy.m_DAY;
                amount_day=(year_c-year)*365+(month_c-month)*30+(day_c-day);
            }
            else if(m_Trade!=null) {
                int month_c=m_Trade.m_MONTH+1;
                int year_c=m_Trade.m_YEAR;
                int day_c=m_Trade.m_DAY;
                amount_day=(year_c-year)*365+(month_c-month)*30+(day_c-day);
            }
            else {
                int month_c=m_Energetics.m_MONTH+1;
                int year_c=m_Energetics.m_YEAR;
                int day_c=m_Energetics.m_DAY;
                amount_day=(year_c-year)*365+(month_c-month)*30+(day_c-day);
            }
        }
        return amount_day;
    }
}
