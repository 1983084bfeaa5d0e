/*
 * Runs an education screen in a simulation with five kinds of institution. Each kind has a count
 * of finished units, a number of units under construction and the days left on that queue. Taps
 * and long presses on five views buy units, take money from the shared Education object and
 * lengthen the queue. UpdateDataBuilding moves each queue forward one step per call, moves
 * finished units into the counts and raises the shared popularity. UpdateDataText works out a rank
 * and a quality figure and refreshes the labels. The state lives in one row of the
 * "educationsecond" SQLite table: the constructor loads it, or inserts the defaults, and credits
 * the days passed since the saved date, and SaveDataToBD writes it back.
 */
package solbevia.brazilsimulatorsecond;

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
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Each instance keeps its own queues. It reads and writes m_MONEY, m_POPULARITY, m_POPULATION, the
 * date fields and the ratings directly on the Education passed to the constructor.
 */
class EducationSecond {
    private String TAG = "EducationSecond";
    private Context m_Context;
    private ScrollView MainLayout;
    /**
     * Grouping pattern with no fraction digits, used for the rank, so a value such as 21.33 is
     * shown as 21.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Allows up to three fraction digits and is used for quality, which is already a fraction
     * below 1 when it is formatted.
     */
    private DecimalFormat df = new DecimalFormat("#,###.###");
    private TextView m_AMOUNT_detsad_TV;
    private TextView m_AMOUNT_school_TV;
    private TextView m_AMOUNT_licej_TV;
    private TextView m_AMOUNT_suvorovskoe_TV;
    private TextView m_AMOUNT_vuz_TV;
    private TextView m_BULDING_detsad_TV;
    private TextView m_BULDING_school_TV;
    private TextView m_BULDING_licej_TV;
    private TextView m_BULDING_suvorovskoe_TV;
    private TextView m_BULDING_vuz_TV;
    /**
     * Filled by UpdateDataText with the rank line and the quality line.
     */
    private TextView m_TOP_TV;
    private TextView m_QUALITY_TV;
    /**
     * Price of one unit, charged by the matching Click method; a batch costs amount times this,
     * e.g. a batch of 10 detsad costs 30,000.
     */
    private final int m_COST_detsad = 3000;
    private final int m_COST_school = 5000;
    private final int m_COST_licej = 6000;
    private final int m_COST_suvorovskoe = 15000;
    private final int m_COST_vuz = 50000;
    /**
     * Days each unit adds to its queue's remaining time. It is also the divisor used to count
     * finished units in UpdateDataBuilding and getDataFromBD.
     */
    private final int m_TIME_detsad = 10;
    private final int m_TIME_school = 15;
    private final int m_TIME_licej = 15;
    private final int m_TIME_suvorovskoe = 30;
    private final int m_TIME_vuz = 180;
    /**
     * Starting counts of finished units. They are kept only when no saved row exists, in which
     * case SaveDataToBD inserts them.
     */
    private int m_AMOUNT_detsad = 6500;
    private int m_AMOUNT_school = 15000;
    private int m_AMOUNT_licej = 850;
    private int m_AMOUNT_suvorovskoe = 3;
    private int m_AMOUNT_vuz = 250;
    /**
     * Units bought but not yet finished, for each type.
     */
    private int m_BULDING_detsad = 0;
    private int m_BULDING_school = 0;
    private int m_BULDING_licej = 0;
    private int m_BULDING_suvorovskoe = 0;
    private int m_BULDING_vuz = 0;
    /**
     * Days left until the whole queue of that type is done. Each purchase adds amount times the
     * per-unit time, and each UpdateDataBuilding call removes one.
     */
    private int m_TIME_BULDING_detsad = 0;
    private int m_TIME_BULDING_school = 0;
    private int m_TIME_BULDING_licej = 0;
    private int m_TIME_BULDING_suvorovskoe = 0;
    private int m_TIME_BULDING_vuz = 0;
    /**
     * A day.month.year string marking when the remaining time above was last measured; empty means
     * there is no queue. getDataFromBD subtracts the days since this date from the saved remaining
     * time.
     */
    private String m_TIME_START_detsad = "";
    private String m_TIME_START_school = "";
    private String m_TIME_START_licej = "";
    private String m_TIME_START_suvorovskoe = "";
    private String m_TIME_START_vuz = "";
    private Education m_Education;
    /**
     * Shared by all five touch listeners: it is set on ACTION_DOWN and read on MOVE and UP.
     */
    private long pressStartTime;
    /**
     * A press released within this many milliseconds counts as a tap; holding past four times this
     * (800 ms) switches to batch buying.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Keeps the last out-of-money dialog so that repeated refused purchases, e.g. during a long
     * press, do not stack dialogs.
     */
    private AlertDialog myAlertDialog = null;
    /**
     * Set only after the constructor has loaded the data, so UpdateDataBuilding and UpdateDataText
     * do nothing before then.
     */
    private boolean status = false;
    /**
     * True only when no saved row was found. It makes the next SaveDataToBD insert instead of
     * update, and that save resets it.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Amount added to the shared popularity for each finished unit of the type.
     */
    private float m_Popularity_detsad = 0.03f;
    private float m_Popularity_school = 0.05f;
    private float m_Popularity_licej = 0.06f;
    private float m_Popularity_suvorovskoe = 0.15f;
    private float m_Popularity_vuz = 0.5f;

    /**
     * Listeners are attached first, but the labels and the saved state are loaded before status is
     * set. getDataFromBD may already raise m_POPULARITY and, on first launch, write to the
     * database.
     */
    EducationSecond(Context context, ScrollView view, Education education){
        m_Context = context;
        MainLayout = view;
        m_Education = education;
        getClickListener();
        GetTextView();
        getDataFromBD();
        status = true;
    }
    /**
     * Caches the ten count and queue labels plus the rank and quality labels. It then writes the
     * fixed per-unit time and cost labels, which are not touched again.
     */
    private void GetTextView(){
        m_AMOUNT_detsad_TV = MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_school_TV = MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_licej_TV = MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_suvorovskoe_TV = MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_vuz_TV = MainLayout.findViewById(R.id.textView103);

        m_BULDING_detsad_TV = MainLayout.findViewById(R.id.textView92);
        m_BULDING_school_TV = MainLayout.findViewById(R.id.textView95);
        m_BULDING_licej_TV = MainLayout.findViewById(R.id.textView98);
        m_BULDING_suvorovskoe_TV = MainLayout.findViewById(R.id.textView101);
        m_BULDING_vuz_TV = MainLayout.findViewById(R.id.textView104);

        m_TOP_TV = MainLayout.findViewById(R.id.textView326);
        m_QUALITY_TV = MainLayout.findViewById(R.id.textView327);

        TextView tmp_1 = MainLayout.findViewById(R.id.time1);
        // All five time labels use the same day1 string resource.
        String day1 = m_Context.getResources().getString(R.string.day1);
        tmp_1.setText(" " + m_TIME_detsad + " " + day1);

        TextView tmp_2 = MainLayout.findViewById(R.id.time2);
        String day2 = m_Context.getResources().getString(R.string.day1);
        tmp_2.setText(" " + m_TIME_school + " " + day2);

        TextView tmp_3 = MainLayout.findViewById(R.id.time3);
        String day3 = m_Context.getResources().getString(R.string.day1);
        tmp_3.setText(" " + m_TIME_licej + " " + day3);

        TextView tmp_4 = MainLayout.findViewById(R.id.time4);
        String day4 = m_Context.getResources().getString(R.string.day1);
        tmp_4.setText(" " + m_TIME_suvorovskoe + " " + day4);

        TextView tmp_5 = MainLayout.findViewById(R.id.time5);
        String day5 = m_Context.getResources().getString(R.string.day1);
        tmp_5.setText(" " + m_TIME_vuz + " " + day5);

        // Costs are shown with a leading minus and locale grouping, e.g. 3000 becomes " -3,000" in
        // an English locale.
        DecimalFormat dfMoney = new DecimalFormat("#,###");


        TextView tmp_6 = MainLayout.findViewById(R.id.cost1);
        tmp_6.setText(" -" + dfMoney.format(m_COST_detsad));

        TextView tmp_7 = MainLayout.findViewById(R.id.cost2);
        tmp_7.setText(" -" + dfMoney.format(m_COST_school));

        TextView tmp_8 = MainLayout.findViewById(R.id.cost3);
        tmp_8.setText(" -" + dfMoney.format(m_COST_licej));

        TextView tmp_9 = MainLayout.findViewById(R.id.cost4);
        tmp_9.setText(" -" + dfMoney.format(m_COST_suvorovskoe));

        TextView tmp_10 = MainLayout.findViewById(R.id.cost5);
        tmp_10.setText(" -" + dfMoney.format(m_COST_vuz));
    }
    /**
     * The same gesture logic is attached to five views: a short tap buys one unit, and holding
     * past 800 ms buys a batch on every move event while the finger stays down. Batch sizes
     * differ: 10 for detsad, school and licej, 5 for suvorovskoe and 1 for vuz.
     */
    public void getClickListener(){
        MainLayout.findViewById(R.id.detsad).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent me) {
                // Returning true below consumes ACTION_DOWN, which is what makes Android deliver
                // the later MOVE and UP events to this listener.
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // The threshold is measured from ACTION_DOWN, not from the last batch, so
                        // once 800 ms have passed every move event buys another batch and
                        // reapplies the tint. Only the money check in the Click method stops it.
                        if (pressDuration > 4 * MAX_CLICK_DURATION) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickdetsad(10);
                        }
                        break;
                    // A release after 200 ms that came before any batch buys nothing. With no
                    // break here, UP falls through to CANCEL, so the tint is always cleared.
                    case MotionEvent.ACTION_UP:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration2 < MAX_CLICK_DURATION) {
                            Clickdetsad(1);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });
        MainLayout.findViewById(R.id.school).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent me) {
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 4 * MAX_CLICK_DURATION) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickschool(10);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration2 < MAX_CLICK_DURATION) {
                            Clickschool(1);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });
        MainLayout.findViewById(R.id.licej).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent me) {
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 4 * MAX_CLICK_DURATION) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clicklicej(10);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration2 < MAX_CLICK_DURATION) {
                            Clicklicej(1);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });
        MainLayout.findViewById(R.id.suvorovskoe).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent me) {
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 4 * MAX_CLICK_DURATION) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Long-press batches for this view are five units.
                            Clicksuvorovskoe(5);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration2 < MAX_CLICK_DURATION) {
                            Clicksuvorovskoe(1);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });
        MainLayout.findViewById(R.id.vuz).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent me) {
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 4 * MAX_CLICK_DURATION) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Here a long press buys a single unit per move event.
                            Clickvuz(1);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration2 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration2 < MAX_CLICK_DURATION) {
                            Clickvuz(1);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });
    }
    /**
     * Buys amount units only if the money would stay strictly above zero after paying, so having
     * exactly enough is refused. Example: amount 10 costs 30,000 and adds 100 days; if the queue
     * was empty, today's game date is stamped as its start.
     */
    private void Clickdetsad(int amount) {
        int money = amount * m_COST_detsad;
        // The candidate balance is computed first, so nothing changes when the purchase is
        // refused.
        BigDecimal tmp = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        if (tmp.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "detsad");
            // The month is stored as m_MONTH plus one. getAmountDay adds the same one to the
            // current month, so the difference it computes is not affected.
            int month = m_Education.m_MONTH + 1;
            // The date is stamped only when the queue was empty; otherwise the existing date
            // stays. SaveDataToBD restamps it together with the remaining time.
            if (m_TIME_BULDING_detsad == 0) {
                m_TIME_START_detsad = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_detsad = " + m_TIME_START_detsad);
            m_BULDING_detsad += amount;
            // Queue time grows by the whole batch, so UpdateDataBuilding releases the batch's
            // units one per-unit interval apart.
            m_TIME_BULDING_detsad += (amount * m_TIME_detsad);
            String day2 = m_Context.getResources().getString(R.string.day2);
            String txt = " " + m_BULDING_detsad + " (" + m_TIME_BULDING_detsad + " " + day2 + ")";
            m_BULDING_detsad_TV.setText(txt);
            // Money is deducted only on success, by the same amount checked above.
            m_Education.m_MONEY = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            String txt = m_Context.getResources().getString(R.string.moneyranout);
            builder.setMessage(txt);
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }
    /**
     * Same flow as Clickdetsad with the school values: one unit costs 5,000 and adds 15 days.
     */
    private void Clickschool(int amount) {
        int money = amount * m_COST_school;
        BigDecimal tmp = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        if (tmp.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "school");
            int month = m_Education.m_MONTH + 1;
            if (m_TIME_BULDING_school == 0) {
                m_TIME_START_school = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_school = " + m_TIME_START_school);
            m_BULDING_school += amount;
            m_TIME_BULDING_school += (amount * m_TIME_school);
            String day2 = m_Context.getResources().getString(R.string.day2);
            String txt = " " + m_BULDING_school + " (" + m_TIME_BULDING_school + " " + day2 + ")";
            m_BULDING_school_TV.setText(txt);
            m_Education.m_MONEY = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            String txt = m_Context.getResources().getString(R.string.moneyranout);
            builder.setMessage(txt);
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }
    /**
     * Same flow, with 6,000 and 15 days per unit.
     */
    private void Clicklicej(int amount) {
        int money = amount * m_COST_licej;
        BigDecimal tmp = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        if (tmp.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "licej");
            int month = m_Education.m_MONTH + 1;
            if (m_TIME_BULDING_licej == 0) {
                m_TIME_START_licej = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_licej = " + m_TIME_START_licej);
            m_BULDING_licej += amount;
            m_TIME_BULDING_licej += (amount * m_TIME_licej);
            String day2 = m_Context.getResources().getString(R.string.day2);
            String txt = " " + m_BULDING_licej + " (" + m_TIME_BULDING_licej + " " + day2 + ")";
            m_BULDING_licej_TV.setText(txt);
            m_Education.m_MONEY = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            String txt = m_Context.getResources().getString(R.string.moneyranout);
            builder.setMessage(txt);
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }
    /**
     * Same flow; a long-press batch of 5 costs 75,000 and adds 150 days.
     */
    private void Clicksuvorovskoe(int amount) {
        int money = amount * m_COST_suvorovskoe;
        BigDecimal tmp = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        if (tmp.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "suvorovskoe");
            int month = m_Education.m_MONTH + 1;
            if (m_TIME_BULDING_suvorovskoe == 0) {
                m_TIME_START_suvorovskoe = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_suvorovskoe = " + m_TIME_START_suvorovskoe);
            m_BULDING_suvorovskoe += amount;
            m_TIME_BULDING_suvorovskoe += (amount * m_TIME_suvorovskoe);
            String day2 = m_Context.getResources().getString(R.string.day2);
            String txt = " " + m_BULDING_suvorovskoe + " (" + m_TIME_BULDING_suvorovskoe + " " + day2 + ")";
            m_BULDING_suvorovskoe_TV.setText(txt);
            m_Education.m_MONEY = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            String txt = m_Context.getResources().getString(R.string.moneyranout);
            builder.setMessage(txt);
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }
    /**
     * Same flow; each unit costs 50,000 and adds 180 days.
     */
    private void Clickvuz(int amount) {
        int money = amount * m_COST_vuz;
        BigDecimal tmp = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        if (tmp.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "vuz");
            int month = m_Education.m_MONTH + 1;
            if (m_TIME_BULDING_vuz == 0) {
                m_TIME_START_vuz = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_vuz = " + m_TIME_START_vuz);
            m_BULDING_vuz += amount;
            m_TIME_BULDING_vuz += (amount * m_TIME_vuz);
            String day2 = m_Context.getResources().getString(R.string.day2);
            String txt = " " + m_BULDING_vuz + " (" + m_TIME_BULDING_vuz + " " + day2 + ")";
            m_BULDING_vuz_TV.setText(txt);
            m_Education.m_MONEY = m_Education.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            String txt = m_Context.getResources().getString(R.string.moneyranout);
            builder.setMessage(txt);
            myAlertDialog = builder.create();
            myAlertDialog.show();
        }
    }
    /**
     * Each call lowers the remaining time by one and releases a unit when the completed time,
     * BULDING*TIME - TIME, exceeds what remains. Trace for 3 detsad (30 days): the first finishes
     * on call 11 (19 < 20) and the second on call 21 (9 < 10). The last is released only by the
     * zero-time branch on call 31.
     */
    public void UpdateDataBuilding(){
        if (status) {
            if (m_TIME_BULDING_detsad > 0) {
                m_TIME_BULDING_detsad--;
                // At most one unit per type is released per call.
                if (m_BULDING_detsad * m_TIME_detsad - m_TIME_detsad > m_TIME_BULDING_detsad) {
                    m_AMOUNT_detsad++;
                    m_BULDING_detsad--;
                    m_Education.m_POPULARITY += m_Popularity_detsad;
                }
            } else {
                // When the queue time is zero, every remaining unit is released at once, its
                // popularity is added and the start date is cleared so the load step skips this
                // type. This branch also empties a queue whose time was clamped to zero on load
                // while units were still pending.
                m_AMOUNT_detsad += m_BULDING_detsad;
                m_Education.m_POPULARITY += m_Popularity_detsad * m_BULDING_detsad;
                m_TIME_START_detsad = "";
                m_BULDING_detsad = 0;
            }
            // The same rule holds for the other four types with their own values. E.g. a single
            // queued vuz (180 days) is released on call 181, once the time has reached zero.
            if (m_TIME_BULDING_school > 0) {
                m_TIME_BULDING_school--;
                if (m_BULDING_school * m_TIME_school - m_TIME_school > m_TIME_BULDING_school) {
                    m_AMOUNT_school++;
                    m_BULDING_school--;
                    m_Education.m_POPULARITY += m_Popularity_school;
                }
            } else {
                m_AMOUNT_school += m_BULDING_school;
                m_Education.m_POPULARITY += m_Popularity_school * m_BULDING_school;
                m_TIME_START_school = "";
                m_BULDING_school = 0;
            }
            if (m_TIME_BULDING_licej > 0) {
                m_TIME_BULDING_licej--;
                if (m_BULDING_licej * m_TIME_licej - m_TIME_licej > m_TIME_BULDING_licej) {
                    m_AMOUNT_licej++;
                    m_BULDING_licej--;
                    m_Education.m_POPULARITY += m_Popularity_licej;
                }
            } else {
                m_AMOUNT_licej += m_BULDING_licej;
                m_Education.m_POPULARITY += m_Popularity_licej * m_BULDING_licej;
                m_TIME_START_licej = "";
                m_BULDING_licej = 0;
            }
            if (m_TIME_BULDING_suvorovskoe > 0) {
                m_TIME_BULDING_suvorovskoe--;
                if (m_BULDING_suvorovskoe * m_TIME_suvorovskoe - m_TIME_suvorovskoe > m_TIME_BULDING_suvorovskoe) {
                    m_AMOUNT_suvorovskoe++;
                    m_BULDING_suvorovskoe--;
                    m_Education.m_POPULARITY += m_Popularity_suvorovskoe;
                }
            } else {
                m_AMOUNT_suvorovskoe += m_BULDING_suvorovskoe;
                m_Education.m_POPULARITY += m_Popularity_suvorovskoe * m_BULDING_suvorovskoe;
                m_TIME_START_suvorovskoe = "";
                m_BULDING_suvorovskoe = 0;
            }
            if (m_TIME_BULDING_vuz > 0) {
                m_TIME_BULDING_vuz--;
                if (m_BULDING_vuz * m_TIME_vuz - m_TIME_vuz > m_TIME_BULDING_vuz) {
                    m_AMOUNT_vuz++;
                    m_BULDING_vuz--;
                    m_Education.m_POPULARITY += m_Popularity_vuz;
                }
            } else {
                m_AMOUNT_vuz += m_BULDING_vuz;
                m_Education.m_POPULARITY += m_Popularity_vuz * m_BULDING_vuz;
                m_TIME_START_vuz = "";
                m_BULDING_vuz = 0;
            }
        }
    }
    /**
     * Recomputes the rank and quality figures from the shared ratings and population and logs the
     * intermediate values. It then refreshes all ten count and queue labels without changing any
     * state.
     */
    public void UpdateDataText(){
                if (status) {
                    float m_Rating_vnz = m_Education.m_Rating_vnz;
                    float m_Rating_seredne = m_Education.m_Rating_seredne;
                    float m_Rating_zagalne = m_Education.m_Rating_zagalne;
                    float m_Rating_doshkolne = m_Education.m_Rating_doshkolne;
                    float m_Rating_stypendii = m_Education.m_Rating_stypendii;
                    float m_Rating_books = m_Education.m_Rating_books;
                    float m_Rating_vneshkolnoe = m_Education.m_Rating_vneshkolnoe;

                    // Sum of the seven ratings scaled by 100/35, so ratings that add up to 35 give
                    // 100.
                    float sum = (m_Rating_vnz + m_Rating_seredne + m_Rating_zagalne + m_Rating_doshkolne + m_Rating_stypendii + m_Rating_books + m_Rating_vneshkolnoe) * 100 / 35;

                    // Each reference count is POPULATION times a constant divided by 196075347.
                    // The 4 is BigDecimal's rounding-mode constant for HALF_UP, not a scale, so
                    // the quotient keeps the population's own scale. At a population of exactly
                    // 196,075,347 this one equals 13,000.
                    float m_AMOUNT_library = Float.parseFloat(m_Education.m_POPULATION.multiply(new BigDecimal("13000")).divide(new BigDecimal("196075347"), 4).toString());
                    float m_AMOUNT_izdatelstva = Float.parseFloat(m_Education.m_POPULATION.multiply(new BigDecimal("30000")).divide(new BigDecimal("196075347"), 4).toString());
                    float m_AMOUNT_museum = Float.parseFloat(m_Education.m_POPULATION.multiply(new BigDecimal("1700")).divide(new BigDecimal("196075347"), 4).toString());
                    float m_AMOUNT_cinema = Float.parseFloat(m_Education.m_POPULATION.multiply(new BigDecimal("10")).divide(new BigDecimal("196075347"), 4).toString());
                    float m_AMOUNT_teater = Float.parseFloat(m_Education.m_POPULATION.multiply(new BigDecimal("500")).divide(new BigDecimal("196075347"), 4).toString());


                    // Each ratio is 40 times a built count over its reference, so a count equal to
                    // its reference scores 40. At a population of 196,075,347: 6500*40/13000 = 20,
                    // 15000*40/30000 = 20, 850*40/1700 = 20, 3*40/10 = 12 and 250*40/500 = 20,
                    // which total 92.
                    float m_AMOUNT_library_Procent = m_AMOUNT_detsad * 40.0f / m_AMOUNT_library;
                    float m_AMOUNT_izdatelstva_Procent = m_AMOUNT_school * 40.0f / m_AMOUNT_izdatelstva;
                    float m_AMOUNT_museum_Procent = m_AMOUNT_licej * 40.0f / m_AMOUNT_museum;
                    float m_AMOUNT_cinema_Procent = m_AMOUNT_suvorovskoe * 40.0f / m_AMOUNT_cinema;
                    float m_AMOUNT_teater_Procent = m_AMOUNT_vuz * 40.0f / m_AMOUNT_teater;


                    // Logs each ratio and the rating sum.
                    Log.e(TAG, "m_AMOUNT_library_Procent = " + m_AMOUNT_library_Procent + " m_AMOUNT_izdatelstva_Procent = " + m_AMOUNT_izdatelstva_Procent + " m_AMOUNT_museum_Procent = " + m_AMOUNT_museum_Procent + " m_AMOUNT_cinema_Procent = " + m_AMOUNT_cinema_Procent + " m_AMOUNT_teater_Procent = " + m_AMOUNT_teater_Procent);
                    Log.e(TAG, " sumRating = " + sum);

                    // Higher scores give a smaller rank number. Continuing the example with a sum
                    // of 100: 100/1.5 + 92 + 20 ≈ 178.67, so the rank is 200 - 178.67 ≈ 21.33,
                    // clamped to 1..200.
                    float top = (sum / 1.5f + m_AMOUNT_library_Procent + m_AMOUNT_izdatelstva_Procent + m_AMOUNT_museum_Procent + m_AMOUNT_cinema_Procent + m_AMOUNT_teater_Procent + 20);
                    top = 200 - top;
                    if (top < 1) {
                        top = 1;
                    } else if (top > 200) {
                        top = 200;
                    }
                    String str = m_Context.getResources().getString(R.string.education1) + dfPopulation.format(top) + m_Context.getResources().getString(R.string.infrastat3);
                    m_TOP_TV.setText(str);

                    // Quality uses sum/8 instead of sum/1.5 and subtracts 12: 12.5 + 92 - 12 =
                    // 92.5, then it is clamped to 1..100.
                    float quality = ((sum / 8) + m_AMOUNT_library_Procent + m_AMOUNT_izdatelstva_Procent + m_AMOUNT_museum_Procent + m_AMOUNT_cinema_Procent + m_AMOUNT_teater_Procent);
                    quality -= 12;

                    if (quality < 1) {
                        quality = 1;
                    } else if (quality > 100) {
                        quality = 100;
                    }

                    // Turned into a fraction and capped at 0.999; 92.5 becomes 0.925 and the lower
                    // clamp gives at least 0.01.
                    quality /= 100;
                    if (quality >= 1) {
                        quality = 0.999f;
                    }
                    str = m_Context.getResources().getString(R.string.education2) + df.format(quality) + "%";
                    m_QUALITY_TV.setText(str);

                    // Labels are rebuilt from the fields on each call, so they show units released
                    // by UpdateDataBuilding, in the same format the Click methods write.
                    str = " " + String.valueOf(m_BULDING_detsad) + " (" + m_TIME_BULDING_detsad + " " + m_Context.getResources().getString(R.string.day2) + ")";
                    m_BULDING_detsad_TV.setText(str);

                    str = " " + String.valueOf( m_AMOUNT_detsad);
                    m_AMOUNT_detsad_TV.setText(str);


                    str = " " + String.valueOf( m_BULDING_school ) + " (" + m_TIME_BULDING_school + " " + m_Context.getResources().getString(R.string.day2) + ")";
                    m_BULDING_school_TV.setText(str);

                    str = " " + String.valueOf( m_AMOUNT_school);
                    m_AMOUNT_school_TV.setText(str);

                    str = " " + String.valueOf( m_BULDING_licej ) + " (" + m_TIME_BULDING_licej + " " + m_Context.getResources().getString(R.string.day2) + ")";
                    m_BULDING_licej_TV.setText(str);

                    str = " " + String.valueOf( m_AMOUNT_licej);
                    m_AMOUNT_licej_TV.setText(str);

                    str = " " + String.valueOf( m_BULDING_suvorovskoe ) + " (" + m_TIME_BULDING_suvorovskoe + " " + m_Context.getResources().getString(R.string.day2) + ")";
                    m_BULDING_suvorovskoe_TV.setText(str);

                    str = " " + String.valueOf( m_AMOUNT_suvorovskoe);
                    m_AMOUNT_suvorovskoe_TV.setText(str);

                    str = " " + String.valueOf( m_BULDING_vuz ) + " (" + m_TIME_BULDING_vuz + " " + m_Context.getResources().getString(R.string.day2) + ")";
                    m_BULDING_vuz_TV.setText(str);

                    str = " " + String.valueOf( m_AMOUNT_vuz);
                    m_AMOUNT_vuz_TV.setText(str);

                }


    }

    /**
     * Reads only the first row of the table. For each type with a start date, the days since that
     * date are removed from the saved remaining time, and the units that would have finished
     * meanwhile are credited. Without a row, the defaults are inserted.
     */
    private void getDataFromBD() {

            // The query has no selection, so the first row the cursor returns is taken.
            Cursor c = DBHelper.getInstance(m_Context).getWritableDatabase().query("educationsecond", null, null, null, null, null, null);

            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                        Log.e(TAG, "CURSOR");
                        m_AMOUNT_detsad = c.getInt(c.getColumnIndex("amountdetsad"));
                        m_AMOUNT_school = c.getInt(c.getColumnIndex("amountschool"));
                        m_AMOUNT_licej = c.getInt(c.getColumnIndex("amountlicej"));
                        m_AMOUNT_suvorovskoe = c.getInt(c.getColumnIndex("amountsuvorovskoe"));
                        m_AMOUNT_vuz = c.getInt(c.getColumnIndex("amountvuz"));
                        m_BULDING_detsad = c.getInt(c.getColumnIndex("buildingdetsad"));
                        m_BULDING_school = c.getInt(c.getColumnIndex("buildingschool"));
                        m_BULDING_licej = c.getInt(c.getColumnIndex("buildinglicej"));
                        m_BULDING_suvorovskoe = c.getInt(c.getColumnIndex("buildingsuvorovskoe"));
                        m_BULDING_vuz = c.getInt(c.getColumnIndex("buildingvuz"));
                        m_TIME_START_detsad = c.getString(c.getColumnIndex("timedetsad"));
                        m_TIME_START_school = c.getString(c.getColumnIndex("timeschool"));
                        m_TIME_START_licej = c.getString(c.getColumnIndex("timelicej"));
                        m_TIME_START_suvorovskoe = c.getString(c.getColumnIndex("timesuvorovskoe"));
                        m_TIME_START_vuz = c.getString(c.getColumnIndex("timevuz"));

                        m_TIME_BULDING_detsad = c.getInt(c.getColumnIndex("timebuildingdetsad"));
                        m_TIME_BULDING_school = c.getInt(c.getColumnIndex("timebuildingschool"));
                        m_TIME_BULDING_licej = c.getInt(c.getColumnIndex("timebuildinglicej"));
                        m_TIME_BULDING_suvorovskoe = c.getInt(c.getColumnIndex("timebuildingsuvorovskoe"));
                        m_TIME_BULDING_vuz = c.getInt(c.getColumnIndex("timebuildingvuz"));

                        // An empty start date means no queue, so no catch-up is applied.
                        if (!m_TIME_START_detsad.equals("")) {
                            m_TIME_BULDING_detsad -= getAmountDay(m_TIME_START_detsad);
                            // If more days passed than remained, the time is clamped to zero and
                            // the units stay queued. The next UpdateDataBuilding call releases
                            // them all through its zero-time branch.
                            if (m_TIME_BULDING_detsad < 0) {
                                m_TIME_BULDING_detsad = 0;
                            } else if (m_TIME_BULDING_detsad > 0) {
                                // Units finished while away: completed days divided by the
                                // per-unit time, rounded down. Example: 5 queued (50 days) with 23
                                // days passed leaves 27, so t = 23/10 = 2 and 3 stay queued.
                                // Popularity rises by one unit's worth whenever t is positive,
                                // whatever its size.
                                int t = (m_BULDING_detsad * m_TIME_detsad - m_TIME_BULDING_detsad) / m_TIME_detsad;
                                m_AMOUNT_detsad += t;
                                if (t > 0) {
                                    m_Education.m_POPULARITY += m_Popularity_detsad;
                                }
                                m_BULDING_detsad -= t;
                            }
                        }
                        if (!m_TIME_START_school.equals("")) {
                            m_TIME_BULDING_school -= getAmountDay(m_TIME_START_school);
                            if (m_TIME_BULDING_school < 0) {
                                m_TIME_BULDING_school = 0;
                            } else if (m_TIME_BULDING_school > 0) {
                                int t = (m_BULDING_school * m_TIME_school - m_TIME_BULDING_school) / m_TIME_school;
                                m_AMOUNT_school += t;
                                if (t > 0) {
                                    m_Education.m_POPULARITY += m_Popularity_school;
                                }
                                m_BULDING_school -= t;
                            }
                        }
                        if (!m_TIME_START_licej.equals("")) {
                            m_TIME_BULDING_licej -= getAmountDay(m_TIME_START_licej);
                            if (m_TIME_BULDING_licej < 0) {
                                m_TIME_BULDING_licej = 0;
                            } else if (m_TIME_BULDING_licej > 0) {
                                int t = (m_BULDING_licej * m_TIME_licej - m_TIME_BULDING_licej) / m_TIME_licej;
                                m_AMOUNT_licej += t;
                                if (t > 0) {
                                    m_Education.m_POPULARITY += m_Popularity_licej;
                                }
                                m_BULDING_licej -= t;
                            }
                        }
                        if (!m_TIME_START_suvorovskoe.equals("")) {
                            m_TIME_BULDING_suvorovskoe -= getAmountDay(m_TIME_START_suvorovskoe);
                            if (m_TIME_BULDING_suvorovskoe < 0) {
                                m_TIME_BULDING_suvorovskoe = 0;
                            } else if (m_TIME_BULDING_suvorovskoe > 0) {
                                int t = (m_BULDING_suvorovskoe * m_TIME_suvorovskoe - m_TIME_BULDING_suvorovskoe) / m_TIME_suvorovskoe;
                                m_AMOUNT_suvorovskoe += t;
                                if (t > 0) {
                                    m_Education.m_POPULARITY += m_Popularity_suvorovskoe;
                                }
                                m_BULDING_suvorovskoe -= t;
                            }
                        }
                        // Example: 2 vuz queued with 360 days and 200 days passed leaves 160, so t
                        // = 200/180 = 1 unit credited.
                        if (!m_TIME_START_vuz.equals("")) {
                            m_TIME_BULDING_vuz -= getAmountDay(m_TIME_START_vuz);
                            if (m_TIME_BULDING_vuz < 0) {
                                m_TIME_BULDING_vuz = 0;
                            } else if (m_TIME_BULDING_vuz > 0) {
                                int t = (m_BULDING_vuz * m_TIME_vuz - m_TIME_BULDING_vuz) / m_TIME_vuz;
                                m_AMOUNT_vuz += t;
                                if (t > 0) {
                                    m_Education.m_POPULARITY += m_Popularity_vuz;
                                }
                                m_BULDING_vuz -= t;
                            }
                        }

            } else {
                    // No saved row: keep the field defaults and insert them now, so later saves
                    // can update the row.
                    m_FirstLaunch = true;
                    SaveDataToBD();
            }
            if (c != null) {
                c.close();
            }
    }
    /**
     * Restamps the current game date on every queue that still has time left, so the saved
     * remaining time and start date describe the same moment; getDataFromBD relies on that
     * pairing. Queues at zero keep their old date until UpdateDataBuilding clears it. All twenty
     * columns are written in one transaction.
     */
    public void SaveDataToBD() {

        int month = m_Education.m_MONTH + 1;
        if (m_TIME_BULDING_detsad != 0) {
            m_TIME_START_detsad = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
        }
        if (m_TIME_BULDING_school != 0) {
            m_TIME_START_school = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
        }
        if (m_TIME_BULDING_licej != 0) {
            m_TIME_START_licej = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
        }
        if (m_TIME_BULDING_suvorovskoe != 0) {
            m_TIME_START_suvorovskoe = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
        }
        if (m_TIME_BULDING_vuz != 0) {
            m_TIME_START_vuz = m_Education.m_DAY + "." + month + "." + m_Education.m_YEAR;
        }
        // Comes from the same DBHelper instance used by the load path.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountdetsad", m_AMOUNT_detsad);
            cv.put("amountschool", m_AMOUNT_school);
            cv.put("amountlicej", m_AMOUNT_licej);
            cv.put("amountsuvorovskoe", m_AMOUNT_suvorovskoe);
            cv.put("amountvuz", m_AMOUNT_vuz);
            cv.put("buildingdetsad", m_BULDING_detsad);
            cv.put("buildingschool", m_BULDING_school);
            cv.put("buildinglicej", m_BULDING_licej);
            cv.put("buildingsuvorovskoe", m_BULDING_suvorovskoe);
            cv.put("buildingvuz", m_BULDING_vuz);
            cv.put("timedetsad", m_TIME_START_detsad);
            cv.put("timeschool", m_TIME_START_school);
            cv.put("timelicej", m_TIME_START_licej);
            cv.put("timesuvorovskoe", m_TIME_START_suvorovskoe);
            cv.put("timevuz", m_TIME_START_vuz);
            cv.put("timebuildingdetsad", m_TIME_BULDING_detsad);
            cv.put("timebuildingschool", m_TIME_BULDING_school);
            cv.put("timebuildinglicej", m_TIME_BULDING_licej);
            cv.put("timebuildingsuvorovskoe", m_TIME_BULDING_suvorovskoe);
            cv.put("timebuildingvuz", m_TIME_BULDING_vuz);
            // The first save after finding an empty table inserts; later saves update the row
            // whose id is 1.
            if (m_FirstLaunch) {
                db.insert("educationsecond", null, cv);
                m_FirstLaunch = false;
            } else {
                db.update("educationsecond", cv, "id = 1", null);
            }
            // Without this call, endTransaction rolls back the write.
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }
    /**
     * Estimates the days from a day.month.year string to the current game date using 365-day years
     * and 30-day months. Example: a saved "5.3" date and a current day 2 of month 4 in the same
     * year give 0*365 + 1*30 + (2 - 5) = 27. A string without exactly three parts gives 0, and
     * non-numeric parts make parseInt throw NumberFormatException.
     */
    private int getAmountDay(String input) {
        int amountDay = 0;
        String[] tmp = input.split("\\.");
        if (tmp.length == 3) {
            int day = Integer.parseInt(tmp[0]);
            int month = Integer.parseInt(tmp[1]);
            int year = Integer.parseInt(tmp[2]);

            int currentMonth = m_Education.m_MONTH + 1;
            amountDay = (m_Education.m_YEAR - year) * 365 + (currentMonth - month) * 30 + (m_Education.m_DAY - day);
        }
        return amountDay;
    }


}
