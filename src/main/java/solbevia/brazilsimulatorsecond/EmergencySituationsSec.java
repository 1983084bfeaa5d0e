/*
 * Runs a build queue for five kinds of emergency-service units: it charges money from the shared
 * EmergencySituations object, counts queued units down in game days, moves finished units into the
 * stock counts and raises that object's popularity. Touch listeners feed purchases into the queue,
 * UpdateDataBuilding advances it one step per call, and UpdateDataText copies the counters into
 * the layout's TextViews. State is kept in SQLite table emergencbuild. getDataFromBD loads it once
 * in the constructor and credits the game days that passed since the last save, and SaveDataToBD
 * writes it back with the current game date as the new reference point.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Each of the five unit kinds has its own parallel set of fields and its own copy of each routine,
 * so any change to one kind's rules must be repeated for the other four to keep them consistent.
 */
class EmergencySituationsSec {
    private String TAG = "EmergencySituationsSec";
    private Context m_Context;
    private RelativeLayout MainLayout;
    private EmergencySituations m_EmergencySituations;
    private TextView m_AMOUNT_pozharninstr_TV;
    private TextView m_AMOUNT_inspecciyamchs_TV;
    private TextView m_AMOUNT_pozharncar_TV;
    private TextView m_AMOUNT_pozharka_TV;
    private TextView m_AMOUNT_shtabmchs_TV;
    private TextView m_BULDING_pozharninstr_TV;
    private TextView m_BULDING_inspecciyamchs_TV;
    private TextView m_BULDING_pozharncar_TV;
    private TextView m_BULDING_pozharka_TV;
    private TextView m_BULDING_shtabmchs_TV;
    /**
     * Price of one unit, subtracted from m_EmergencySituations.m_MONEY; a purchase of n units
     * costs n times this value, computed in int arithmetic.
     */
    private final int m_COST_pozharninstr = 200;
    private final int m_COST_pozharncar = 1000;
    private final int m_COST_pozharka = 5000;
    private final int m_COST_inspecciyamchs = 5000;
    private final int m_COST_shtabmchs = 30000;

    /**
     * Build time of one unit, in the same day units that getAmountDay returns and that
     * UpdateDataBuilding counts down by one per call.
     */
    private final int m_TIME_pozharninstr = 1;
    private final int m_TIME_pozharncar = 3;
    private final int m_TIME_pozharka = 30;
    private final int m_TIME_inspecciyamchs = 30;
    private final int m_TIME_shtabmchs = 150;

    /**
     * Finished-unit stock. These literals are only starting values for a first launch, since
     * getDataFromBD overwrites them from the saved row whenever one exists; package-private so
     * other classes in the package can read them.
     */
    int m_AMOUNT_pozharninstr = 40_000;
    int m_AMOUNT_pozharncar = 5_500;
    int m_AMOUNT_pozharka = 2_000;
    int m_AMOUNT_inspecciyamchs = 15;
    int m_AMOUNT_shtabmchs = 6;

    int m_AMOUNT_Ideal_pozharninstr = 80_000;
    int m_AMOUNT_Ideal_pozharncar = 11000;
    int m_AMOUNT_Ideal_pozharka = 4000;
    int m_AMOUNT_Ideal_inspecciyamchs = 30;
    int m_AMOUNT_Ideal_shtabmchs = 12;

    /**
     * Number of purchased units still in the queue; reduced as units finish and reset to zero once
     * the queue's remaining time reaches zero.
     */
    private int m_BULDING_pozharninstr = 0;
    private int m_BULDING_pozharncar = 0;
    private int m_BULDING_pozharka = 0;
    private int m_BULDING_inspecciyamchs = 0;
    private int m_BULDING_shtabmchs = 0;
    /**
     * Remaining build time of the whole queue: each purchase of n units adds n times the per-unit
     * time, and each UpdateDataBuilding call subtracts one while it is positive.
     */
    private int m_TIME_BULDING_pozharninstr = 0;
    private int m_TIME_BULDING_pozharncar = 0;
    private int m_TIME_BULDING_pozharka = 0;
    private int m_TIME_BULDING_inspecciyamchs = 0;
    private int m_TIME_BULDING_shtabmchs = 0;
    /**
     * Reference date for the queue in the form day.month.year, parsed back by getAmountDay; an
     * empty string means no queue is being timed and the catch-up in getDataFromBD is skipped.
     */
    private String m_TIME_START_pozharninstr = "";
    private String m_TIME_START_pozharncar = "";
    private String m_TIME_START_pozharka = "";
    private String m_TIME_START_inspecciyamchs = "";
    private String m_TIME_START_shtabmchs = "";
    /**
     * Popularity gained per finished unit, added to m_EmergencySituations.m_POPULARITY.
     */
    private float m_Popularity_pozharninstr = 0.002f;
    private float m_Popularity_pozharncar = 0.01f;
    private float m_Popularity_pozharka = 0.05f;
    private float m_Popularity_inspecciyamchs = 0.05f;
    private float m_Popularity_shtabmchs = 0.3f;
    /**
     * The last insufficient-funds dialog, kept so a new one is built only when none is on screen.
     */
    private AlertDialog myAlertDialog = null;
    /**
     * Becomes true only at the end of the constructor; UpdateDataBuilding and UpdateDataText do
     * nothing until then, so calls arriving before the views and saved data are ready are ignored.
     */
    private boolean status = false;
    /**
     * Set when the table has no row, so the next SaveDataToBD inserts a row instead of updating
     * one; cleared after that insert.
     */
    private boolean m_FirstLaunch = false;

    /**
     * The order matters: the TextViews must be looked up before purchases or text updates write to
     * them, and getDataFromBD reads the current game date from myEmergencySituations, so that
     * object must already hold it.
     */
    EmergencySituationsSec(Context context, RelativeLayout MainLayout, EmergencySituations myEmergencySituations) {
        this.m_Context = context;
        this.MainLayout = MainLayout;
        this.m_EmergencySituations = myEmergencySituations;
        getClickListener();
        GetTextView();
        getDataFromBD();
        status = true;
    }

    /**
     * Caches the ten TextViews that UpdateDataText and the purchase methods rewrite, and fills the
     * static labels for build time and price once, since those come from constants and never
     * change.
     */
    private void GetTextView() {
        m_AMOUNT_pozharninstr_TV = MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_pozharncar_TV = MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_pozharka_TV = MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_inspecciyamchs_TV = MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_shtabmchs_TV = MainLayout.findViewById(R.id.textView103);

        m_BULDING_pozharninstr_TV = MainLayout.findViewById(R.id.textView92);
        m_BULDING_pozharncar_TV = MainLayout.findViewById(R.id.textView95);
        m_BULDING_pozharka_TV = MainLayout.findViewById(R.id.textView98);
        m_BULDING_inspecciyamchs_TV = MainLayout.findViewById(R.id.textView101);
        m_BULDING_shtabmchs_TV = MainLayout.findViewById(R.id.textView104);

        // Each build-time label is a constant followed by a day word from resources; the five
        // labels draw on three different strings, day3, day4 and day1.
        TextView time1TV = MainLayout.findViewById(R.id.time1);
        time1TV.setText(" " + m_TIME_pozharninstr + " " + m_Context.getResources().getString(R.string.day3));

        TextView time2TV = MainLayout.findViewById(R.id.time2);
        time2TV.setText(" " + m_TIME_pozharncar + " " + m_Context.getResources().getString(R.string.day4));

        TextView time3TV = MainLayout.findViewById(R.id.time3);
        time3TV.setText(" " + m_TIME_pozharka + " " + m_Context.getResources().getString(R.string.day1));

        TextView time4TV = MainLayout.findViewById(R.id.time4);
        time4TV.setText(" " + m_TIME_inspecciyamchs + " " + m_Context.getResources().getString(R.string.day1));

        TextView time5TV = MainLayout.findViewById(R.id.time5);
        time5TV.setText(" " + m_TIME_shtabmchs + " " + m_Context.getResources().getString(R.string.day1));

        // The pattern groups thousands, so 30000 is shown as 30,000 using the grouping separator
        // of the default locale; the leading minus marks the price as a charge.
        DecimalFormat myFormatter = new DecimalFormat("#,###");

        TextView cost1TV = MainLayout.findViewById(R.id.cost1);
        cost1TV.setText(" -" + myFormatter.format(m_COST_pozharninstr));

        TextView cost2TV = MainLayout.findViewById(R.id.cost2);
        cost2TV.setText(" -" + myFormatter.format(m_COST_pozharncar));

        TextView cost3TV = MainLayout.findViewById(R.id.cost3);
        cost3TV.setText(" -" + myFormatter.format(m_COST_pozharka));

        TextView cost4TV = MainLayout.findViewById(R.id.cost4);
        cost4TV.setText(" -" + myFormatter.format(m_COST_inspecciyamchs));

        TextView cost5TV = MainLayout.findViewById(R.id.cost5);
        cost5TV.setText(" -" + myFormatter.format(m_COST_shtabmchs));
    }

    /**
     * pressStartTime is a single field shared by all five listeners; it is set again on every
     * ACTION_DOWN, so overlapping presses on different buttons would measure from the latest one.
     */
    private static final int MAX_CLICK_DURATION = 200;
    private long pressStartTime;

    /**
     * Attaches the same touch logic to all five buttons. A tap released within MAX_CLICK_DURATION
     * buys one unit, a release after that buys nothing, and once a press has lasted over 800 ms
     * every ACTION_MOVE event buys a batch and tints the button until release or cancel.
     */
    public void getClickListener() {
        MainLayout.findViewById(R.id.pozharninstr).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Marks the start of the press so ACTION_UP and ACTION_MOVE can measure
                        // how long the finger has been down.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: a release 150 ms after the press is under 200 and buys one
                        // unit; a release 900 ms after the press buys nothing on release, which
                        // keeps a long press from adding a single extra unit at the end.
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickpozharninstr(1);
                        }
                        // Removes the tint that a long press may have applied; this runs whether
                        // or not a unit was bought.
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Not a one-time trigger: each movement event after 800 ms calls the
                        // purchase again, so holding and sliding buys one batch of 100 per event
                        // until money runs out.
                        if(System.currentTimeMillis() - pressStartTime > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickpozharninstr(100);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                // Returning true consumes every event, which is needed for ACTION_MOVE and
                // ACTION_UP to keep arriving at this listener after ACTION_DOWN.
                return true;
            }
        });

        MainLayout.findViewById(R.id.pozharncar).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickpozharncar(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(System.currentTimeMillis() - pressStartTime > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A long press on this button buys in batches of 20 per movement
                            // event.
                            Clickpozharncar(20);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });
        MainLayout.findViewById(R.id.pozharka).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickpozharka(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(System.currentTimeMillis() - pressStartTime > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A long press on this button buys in batches of 5 per movement event.
                            Clickpozharka(5);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });
        MainLayout.findViewById(R.id.inspecciyamchs).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickinspecciyamchs(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(System.currentTimeMillis() - pressStartTime > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A long press on this button buys in batches of 5 per movement event.
                            Clickinspecciyamchs(5);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });
        MainLayout.findViewById(R.id.shtabmchs).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickshtabmchs(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(System.currentTimeMillis() - pressStartTime > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A long press on this button buys one unit per movement event, the
                            // same amount as a tap.
                            Clickshtabmchs(1);
                        }
                        break;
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
     * Buys amount units if money allows: it stamps the queue's start date when the queue is empty,
     * adds the units and their build time, refreshes the queue label and deducts the price.
     * Otherwise it shows the out-of-money dialog. The other four purchase methods follow the same
     * steps with their own constants.
     */
    private void Clickpozharninstr(int amount) {
        // Example: a long-press batch of 100 at 200 each costs 20000.
        int m_COST_pozharninstr_temp = amount * m_COST_pozharninstr;
        // The purchase goes ahead only if the money left afterwards would be strictly above zero;
        // with 1000 money and a cost of 1000 the result is 0, so the dialog is shown instead.
        if (m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pozharninstr_temp))).compareTo(BigDecimal.ZERO) > 0) {
            int month = (m_EmergencySituations.m_MONTH + 1);
            // The date is recorded only when no time remains, so adding to a running queue keeps
            // the existing reference date.
            if (m_TIME_BULDING_pozharninstr == 0)
                m_TIME_START_pozharninstr = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
            m_BULDING_pozharninstr += amount;
            // Time adds per unit, so queueing 2 units at 3 days each on an empty queue gives 6,
            // and the label then reads " 2 (6 ...)".
            m_TIME_BULDING_pozharninstr += amount * m_TIME_pozharninstr;
            String m_BULDING_pozharninstr_temp = " " + m_BULDING_pozharninstr + " (" + (m_TIME_BULDING_pozharninstr) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pozharninstr_TV.setText(m_BULDING_pozharninstr_temp);
            m_EmergencySituations.m_MONEY = m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pozharninstr_temp)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_Context);
            dialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = dialogBuilder.create();
            myAlertDialog.show();
        }
    }

    private void Clickpozharncar(int amount) {
        int m_COST_pozharncar_temp = amount * m_COST_pozharncar;
        if (m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pozharncar_temp))).compareTo(BigDecimal.ZERO) > 0) {
            int month = (m_EmergencySituations.m_MONTH + 1);
            if (m_TIME_BULDING_pozharncar == 0)
                m_TIME_START_pozharncar = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
            m_BULDING_pozharncar += amount;
            m_TIME_BULDING_pozharncar += amount * m_TIME_pozharncar;
            String m_BULDING_pozharncar_temp = " " + m_BULDING_pozharncar + " (" + (m_TIME_BULDING_pozharncar) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pozharncar_TV.setText(m_BULDING_pozharncar_temp);
            m_EmergencySituations.m_MONEY = m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pozharncar_temp)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_Context);
            dialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = dialogBuilder.create();
            myAlertDialog.show();
        }
    }

    private void Clickpozharka(int amount) {
        int m_COST_pozharka_temp = amount * m_COST_pozharka;
        if (m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pozharka_temp))).compareTo(BigDecimal.ZERO) > 0) {
            int month = (m_EmergencySituations.m_MONTH + 1);
            if (m_TIME_BULDING_pozharka == 0)
                m_TIME_START_pozharka = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
            m_BULDING_pozharka += amount;
            m_TIME_BULDING_pozharka += amount * m_TIME_pozharka;
            String m_BULDING_pozharka_temp = " " + m_BULDING_pozharka + " (" + (m_TIME_BULDING_pozharka) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pozharka_TV.setText(m_BULDING_pozharka_temp);
            m_EmergencySituations.m_MONEY = m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pozharka_temp)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_Context);
            dialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = dialogBuilder.create();
            myAlertDialog.show();
        }
    }

    private void Clickinspecciyamchs(int amount) {
        int m_COST_inspecciyamchs_temp = amount * m_COST_inspecciyamchs;
        if (m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_inspecciyamchs_temp))).compareTo(BigDecimal.ZERO) > 0) {
            int month = (m_EmergencySituations.m_MONTH + 1);
            if (m_TIME_BULDING_inspecciyamchs == 0)
                m_TIME_START_inspecciyamchs = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
            m_BULDING_inspecciyamchs += amount;
            m_TIME_BULDING_inspecciyamchs += amount * m_TIME_inspecciyamchs;
            String m_BULDING_inspecciyamchs_temp = " " + m_BULDING_inspecciyamchs + " (" + (m_TIME_BULDING_inspecciyamchs) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_inspecciyamchs_TV.setText(m_BULDING_inspecciyamchs_temp);
            m_EmergencySituations.m_MONEY = m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_inspecciyamchs_temp)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_Context);
            dialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = dialogBuilder.create();
            myAlertDialog.show();
        }
    }

    private void Clickshtabmchs(int amount) {
        int m_COST_shtabmchs_temp = amount * m_COST_shtabmchs;
        if (m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_shtabmchs_temp))).compareTo(BigDecimal.ZERO) > 0) {
            int month = (m_EmergencySituations.m_MONTH + 1);
            if (m_TIME_BULDING_shtabmchs == 0)
                m_TIME_START_shtabmchs = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
            m_BULDING_shtabmchs += amount;
            m_TIME_BULDING_shtabmchs += amount * m_TIME_shtabmchs;
            String m_BULDING_shtabmchs_temp = " " + m_BULDING_shtabmchs + " (" + (m_TIME_BULDING_shtabmchs) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_shtabmchs_TV.setText(m_BULDING_shtabmchs_temp);
            m_EmergencySituations.m_MONEY = m_EmergencySituations.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_shtabmchs_temp)));
        } else if (myAlertDialog == null || !myAlertDialog.isShowing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(m_Context);
            dialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
            myAlertDialog = dialogBuilder.create();
            myAlertDialog.show();
        }
    }

    /**
     * Advances every queue by one step. While remaining time is positive, it subtracts one and
     * finishes a single unit once the remaining time drops below what the other queued units still
     * need. When remaining time is zero, it credits every unit still queued, adds their popularity
     * and clears the start date.
     */
    public void UpdateDataBuilding() {
        if (status) {
            if (m_TIME_BULDING_pozharninstr > 0) {
                m_TIME_BULDING_pozharninstr--;
                // B*T - T is the time the remaining B-1 units need. Trace with T=3 and B=2 (time
                // 6): calls leave 5, 4, 3 with no change; at 2 the check 3 > 2 holds, so one unit
                // finishes and B becomes 1; at 1 and 0 the check 0 > time fails; the next call
                // takes the else branch.
                if (m_BULDING_pozharninstr * m_TIME_pozharninstr - m_TIME_pozharninstr > m_TIME_BULDING_pozharninstr) {
                    m_AMOUNT_pozharninstr++;
                    m_BULDING_pozharninstr--;
                    m_EmergencySituations.m_POPULARITY += m_Popularity_pozharninstr;
                }
            } else {
                // Reached whenever remaining time is zero, including the call after the countdown
                // ends; it moves all leftover queued units into stock at once. With an empty queue
                // it adds nothing and only resets the date and count again.
                m_AMOUNT_pozharninstr += m_BULDING_pozharninstr;
                m_EmergencySituations.m_POPULARITY += ((float) m_BULDING_pozharninstr * m_Popularity_pozharninstr);
                m_TIME_START_pozharninstr = "";
                m_BULDING_pozharninstr = 0;
            }

            if (m_TIME_BULDING_pozharncar > 0) {
                m_TIME_BULDING_pozharncar--;
                if (m_BULDING_pozharncar * m_TIME_pozharncar - m_TIME_pozharncar > m_TIME_BULDING_pozharncar) {
                    m_AMOUNT_pozharncar++;
                    m_BULDING_pozharncar--;
                    m_EmergencySituations.m_POPULARITY += m_Popularity_pozharncar;
                }
            } else {
                m_AMOUNT_pozharncar += m_BULDING_pozharncar;
                m_EmergencySituations.m_POPULARITY += ((float) m_BULDING_pozharncar * m_Popularity_pozharncar);
                m_TIME_START_pozharncar = "";
                m_BULDING_pozharncar = 0;
            }

            if (m_TIME_BULDING_pozharka > 0) {
                m_TIME_BULDING_pozharka--;
                if (m_BULDING_pozharka * m_TIME_pozharka - m_TIME_pozharka > m_TIME_BULDING_pozharka) {
                    m_AMOUNT_pozharka++;
                    m_BULDING_pozharka--;
                    m_EmergencySituations.m_POPULARITY += m_Popularity_pozharka;
                }
            } else {
                m_AMOUNT_pozharka += m_BULDING_pozharka;
                m_EmergencySituations.m_POPULARITY += ((float) m_BULDING_pozharka * m_Popularity_pozharka);
                m_TIME_START_pozharka = "";
                m_BULDING_pozharka = 0;
            }

            if (m_TIME_BULDING_inspecciyamchs > 0) {
                m_TIME_BULDING_inspecciyamchs--;
                if (m_BULDING_inspecciyamchs * m_TIME_inspecciyamchs - m_TIME_inspecciyamchs > m_TIME_BULDING_inspecciyamchs) {
                    m_AMOUNT_inspecciyamchs++;
                    m_BULDING_inspecciyamchs--;
                    m_EmergencySituations.m_POPULARITY += m_Popularity_inspecciyamchs;
                }
            } else {
                m_AMOUNT_inspecciyamchs += m_BULDING_inspecciyamchs;
                m_EmergencySituations.m_POPULARITY += ((float) m_BULDING_inspecciyamchs * m_Popularity_inspecciyamchs);
                m_TIME_START_inspecciyamchs = "";
                m_BULDING_inspecciyamchs = 0;
            }

            if (m_TIME_BULDING_shtabmchs > 0) {
                m_TIME_BULDING_shtabmchs--;
                if (m_BULDING_shtabmchs * m_TIME_shtabmchs - m_TIME_shtabmchs > m_TIME_BULDING_shtabmchs) {
                    m_AMOUNT_shtabmchs++;
                    m_BULDING_shtabmchs--;
                    m_EmergencySituations.m_POPULARITY += m_Popularity_shtabmchs;
                }
            } else {
                m_AMOUNT_shtabmchs += m_BULDING_shtabmchs;
                m_EmergencySituations.m_POPULARITY += ((float) m_BULDING_shtabmchs * m_Popularity_shtabmchs);
                m_TIME_START_shtabmchs = "";
                m_BULDING_shtabmchs = 0;
            }
        }
    }

    /**
     * Rewrites all ten counter labels from current field values; the queue labels use the same "
     * count (time dayword)" format that the purchase methods write.
     */
    public void UpdateDataText() {
        if (status) {
            String m_BULDING_pozharninstr_temp = " " + m_BULDING_pozharninstr + " (" + (m_TIME_BULDING_pozharninstr) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pozharninstr_TV.setText(m_BULDING_pozharninstr_temp);
            String m_AMOUNT_pozharninstr_temp = " " + m_AMOUNT_pozharninstr;
            m_AMOUNT_pozharninstr_TV.setText(m_AMOUNT_pozharninstr_temp);

            String m_BULDING_pozharncar_temp = " " + m_BULDING_pozharncar + " (" + (m_TIME_BULDING_pozharncar) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pozharncar_TV.setText(m_BULDING_pozharncar_temp);
            String m_AMOUNT_pozharncar_temp = " " + m_AMOUNT_pozharncar;
            m_AMOUNT_pozharncar_TV.setText(m_AMOUNT_pozharncar_temp);

            String m_BULDING_pozharka_temp = " " + m_BULDING_pozharka + " (" + (m_TIME_BULDING_pozharka) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pozharka_TV.setText(m_BULDING_pozharka_temp);
            String m_AMOUNT_pozharka_temp = " " + m_AMOUNT_pozharka;
            m_AMOUNT_pozharka_TV.setText(m_AMOUNT_pozharka_temp);

            String m_BULDING_inspecciyamchs_temp = " " + m_BULDING_inspecciyamchs + " (" + (m_TIME_BULDING_inspecciyamchs) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_inspecciyamchs_TV.setText(m_BULDING_inspecciyamchs_temp);
            String m_AMOUNT_inspecciyamchs_temp = " " + m_AMOUNT_inspecciyamchs;
            m_AMOUNT_inspecciyamchs_TV.setText(m_AMOUNT_inspecciyamchs_temp);

            String m_BULDING_shtabmchs_temp = " " + m_BULDING_shtabmchs + " (" + (m_TIME_BULDING_shtabmchs) + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_shtabmchs_TV.setText(m_BULDING_shtabmchs_temp);
            String m_AMOUNT_shtabmchs_temp = " " + m_AMOUNT_shtabmchs;
            m_AMOUNT_shtabmchs_TV.setText(m_AMOUNT_shtabmchs_temp);
        }
    }

    /**
     * Loads the saved state and applies the game days elapsed since the stored reference date to
     * each queue. If the table is empty, it marks a first launch and saves the defaults as a new
     * row.
     */
    private void getDataFromBD() {
        DBHelper myDataBase = DBHelper.getInstance(m_Context);
        // The singleton helper's writable handle is used for the read as well; the same handle
        // type is used by SaveDataToBD.
        SQLiteDatabase db = myDataBase.getWritableDatabase();
        // All rows are queried, but only the first one is read.
        Cursor cursor = db.query("emergencbuild", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Log.e(TAG, "CURSOR");
            m_AMOUNT_pozharninstr = cursor.getInt(cursor.getColumnIndex("amountpozharninstr"));
            m_AMOUNT_pozharncar = cursor.getInt(cursor.getColumnIndex("amountpozharncar"));
            m_AMOUNT_pozharka = cursor.getInt(cursor.getColumnIndex("amountpozharka"));
            m_AMOUNT_inspecciyamchs = cursor.getInt(cursor.getColumnIndex("amountinspecciyamchs"));
            m_AMOUNT_shtabmchs = cursor.getInt(cursor.getColumnIndex("amountshtabmchs"));
            m_BULDING_pozharninstr = cursor.getInt(cursor.getColumnIndex("buildingpozharninstr"));
            m_BULDING_pozharncar = cursor.getInt(cursor.getColumnIndex("buildingpozharncar"));
            m_BULDING_pozharka = cursor.getInt(cursor.getColumnIndex("buildingpozharka"));
            m_BULDING_inspecciyamchs = cursor.getInt(cursor.getColumnIndex("buildinginspecciyamchs"));
            m_BULDING_shtabmchs = cursor.getInt(cursor.getColumnIndex("buildingshtabmchs"));
            m_TIME_START_pozharninstr = cursor.getString(cursor.getColumnIndex("timepozharninstr"));
            m_TIME_START_pozharncar = cursor.getString(cursor.getColumnIndex("timepozharncar"));
            m_TIME_START_pozharka = cursor.getString(cursor.getColumnIndex("timepozharka"));
            m_TIME_START_inspecciyamchs = cursor.getString(cursor.getColumnIndex("timeinspecciyamchs"));
            m_TIME_START_shtabmchs = cursor.getString(cursor.getColumnIndex("timeshtabmchs"));
            m_TIME_BULDING_pozharninstr = cursor.getInt(cursor.getColumnIndex("timebuildingpozharninstr"));
            m_TIME_BULDING_pozharncar = cursor.getInt(cursor.getColumnIndex("timebuildingpozharncar"));
            m_TIME_BULDING_pozharka = cursor.getInt(cursor.getColumnIndex("timebuildingpozharka"));
            m_TIME_BULDING_inspecciyamchs = cursor.getInt(cursor.getColumnIndex("timebuildinginspecciyamchs"));
            m_TIME_BULDING_shtabmchs = cursor.getInt(cursor.getColumnIndex("timebuildingshtabmchs"));

            // The stored remaining time was measured at the stored date, so the days since then
            // are subtracted to bring the queue up to the current game date.
            if (!m_TIME_START_pozharninstr.equals("")) {
                m_TIME_BULDING_pozharninstr = m_TIME_BULDING_pozharninstr - getAmountDay(m_TIME_START_pozharninstr);
                // When more days passed than remained, time is clamped to zero and the queued
                // units stay counted; the next UpdateDataBuilding call takes its zero-time branch
                // and credits all of them. A result of exactly zero is left the same way.
                if (m_TIME_BULDING_pozharninstr < 0) {
                    m_TIME_BULDING_pozharninstr = 0;
                } else if (m_TIME_BULDING_pozharninstr > 0) {
                    // Units whose build time has fully passed. Example with T=30 for the third
                    // kind: B=2 and stored time 60, 45 days elapsed gives time 15, so (60 - 15) /
                    // 30 = 1 unit finished and B becomes 1; integer division drops the partial
                    // unit.
                    int temp_period = (m_BULDING_pozharninstr * m_TIME_pozharninstr - m_TIME_BULDING_pozharninstr) / m_TIME_pozharninstr;
                    m_AMOUNT_pozharninstr += temp_period;
                    if(temp_period > 0){
                        // Popularity is added once per kind when at least one unit finished here,
                        // not once per finished unit.
                        m_EmergencySituations.m_POPULARITY += m_Popularity_pozharninstr;
                    }
                    m_BULDING_pozharninstr = m_BULDING_pozharninstr - temp_period;
                }
            }

            if (!m_TIME_START_pozharncar.equals("")) {
                m_TIME_BULDING_pozharncar = m_TIME_BULDING_pozharncar - getAmountDay(m_TIME_START_pozharncar);
                if (m_TIME_BULDING_pozharncar < 0) {
                    m_TIME_BULDING_pozharncar = 0;
                } else if (m_TIME_BULDING_pozharncar > 0) {
                    int temp_period = (m_BULDING_pozharncar * m_TIME_pozharncar - m_TIME_BULDING_pozharncar) / m_TIME_pozharncar;
                    m_AMOUNT_pozharncar += temp_period;
                    if(temp_period > 0){
                        m_EmergencySituations.m_POPULARITY += m_Popularity_pozharncar;
                    }
                    m_BULDING_pozharncar = m_BULDING_pozharncar - temp_period;
                }
            }

            if (!m_TIME_START_pozharka.equals("")) {
                m_TIME_BULDING_pozharka = m_TIME_BULDING_pozharka - getAmountDay(m_TIME_START_pozharka);
                if (m_TIME_BULDING_pozharka < 0) {
                    m_TIME_BULDING_pozharka = 0;
                } else if (m_TIME_BULDING_pozharka > 0) {
                    int temp_period = (m_BULDING_pozharka * m_TIME_pozharka - m_TIME_BULDING_pozharka) / m_TIME_pozharka;
                    m_AMOUNT_pozharka += temp_period;
                    if(temp_period > 0){
                        m_EmergencySituations.m_POPULARITY += m_Popularity_pozharka;
                    }
                    m_BULDING_pozharka = m_BULDING_pozharka - temp_period;
                }
            }

            if (!m_TIME_START_inspecciyamchs.equals("")) {
                m_TIME_BULDING_inspecciyamchs = m_TIME_BULDING_inspecciyamchs - getAmountDay(m_TIME_START_inspecciyamchs);
                if (m_TIME_BULDING_inspecciyamchs < 0) {
                    m_TIME_BULDING_inspecciyamchs = 0;
                } else if (m_TIME_BULDING_inspecciyamchs > 0) {
                    int temp_period = (m_BULDING_inspecciyamchs * m_TIME_inspecciyamchs - m_TIME_BULDING_inspecciyamchs) / m_TIME_inspecciyamchs;
                    m_AMOUNT_inspecciyamchs += temp_period;
                    if(temp_period > 0){
                        m_EmergencySituations.m_POPULARITY += m_Popularity_inspecciyamchs;
                    }
                    m_BULDING_inspecciyamchs = m_BULDING_inspecciyamchs - temp_period;
                }
            }

            if (!m_TIME_START_shtabmchs.equals("")) {
                m_TIME_BULDING_shtabmchs = m_TIME_BULDING_shtabmchs - getAmountDay(m_TIME_START_shtabmchs);
                if (m_TIME_BULDING_shtabmchs < 0) {
                    m_TIME_BULDING_shtabmchs = 0;
                } else if (m_TIME_BULDING_shtabmchs > 0) {
                    int temp_period = (m_BULDING_shtabmchs * m_TIME_shtabmchs - m_TIME_BULDING_shtabmchs) / m_TIME_shtabmchs;
                    m_AMOUNT_shtabmchs += temp_period;
                    if(temp_period > 0){
                        m_EmergencySituations.m_POPULARITY += m_Popularity_shtabmchs;
                    }
                    m_BULDING_shtabmchs = m_BULDING_shtabmchs - temp_period;
                }
            }
        } else {
            // No row exists yet, so the field defaults are written as the initial row; all
            // remaining times are zero at this point, so the start dates stay empty.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        // Closed on both paths, including after the first-launch insert.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Writes all five kinds' counters, queues, remaining times and start dates into the single
     * row. For each queue with time left, it first replaces the start date with the current game
     * date, so the saved remaining time and saved date describe the same moment for the catch-up
     * in getDataFromBD.
     */
    public void SaveDataToBD() {
        int month = (m_EmergencySituations.m_MONTH + 1);
        // A queue with zero remaining time keeps its existing start date, which may be empty.
        if (m_TIME_BULDING_pozharninstr != 0)
            m_TIME_START_pozharninstr = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
        if (m_TIME_BULDING_pozharncar != 0)
            m_TIME_START_pozharncar = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
        if (m_TIME_BULDING_pozharka != 0)
            m_TIME_START_pozharka = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
        if (m_TIME_BULDING_inspecciyamchs != 0)
            m_TIME_START_inspecciyamchs = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
        if (m_TIME_BULDING_shtabmchs != 0)
            m_TIME_START_shtabmchs = m_EmergencySituations.m_DAY + "." + month + "." + m_EmergencySituations.m_YEAR;
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // All twenty columns are written in one transaction, so a failure in the middle leaves the
        // previous row unchanged; endTransaction in finally rolls back unless
        // setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountpozharninstr", m_AMOUNT_pozharninstr);
            cv.put("amountpozharncar", m_AMOUNT_pozharncar);
            cv.put("amountpozharka", m_AMOUNT_pozharka);
            cv.put("amountinspecciyamchs", m_AMOUNT_inspecciyamchs);
            cv.put("amountshtabmchs", m_AMOUNT_shtabmchs);
            cv.put("buildingpozharninstr", m_BULDING_pozharninstr);
            cv.put("buildingpozharncar", m_BULDING_pozharncar);
            cv.put("buildingpozharka", m_BULDING_pozharka);
            cv.put("buildinginspecciyamchs", m_BULDING_inspecciyamchs);
            cv.put("buildingshtabmchs", m_BULDING_shtabmchs);
            cv.put("timepozharninstr", m_TIME_START_pozharninstr);
            cv.put("timepozharncar", m_TIME_START_pozharncar);
            cv.put("timepozharka", m_TIME_START_pozharka);
            cv.put("timeinspecciyamchs", m_TIME_START_inspecciyamchs);
            cv.put("timeshtabmchs", m_TIME_START_shtabmchs);
            cv.put("timebuildingpozharninstr", m_TIME_BULDING_pozharninstr);
            cv.put("timebuildingpozharncar", m_TIME_BULDING_pozharncar);
            cv.put("timebuildingpozharka", m_TIME_BULDING_pozharka);
            cv.put("timebuildinginspecciyamchs", m_TIME_BULDING_inspecciyamchs);
            cv.put("timebuildingshtabmchs", m_TIME_BULDING_shtabmchs);

            // The first save after an empty table inserts the row; every later save updates the
            // row whose id is 1.
            if (m_FirstLaunch) {
                db.insert("emergencbuild", null, cv);
                m_FirstLaunch = false;
            } else {
                db.update("emergencbuild", cv, "id = 1", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Approximates the game days between a day.month.year string and the current game date,
     * counting each month as 30 days and each year as 365. Parts that are not numbers make
     * Integer.parseInt throw NumberFormatException.
     */
    private int getAmountDay(String inputDate) {
        String[] parts = inputDate.split("\\.");
        if (parts.length == 3) {
            int day = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int year = Integer.parseInt(parts[2]);
            // m_MONTH is one lower than the month written into date strings by this class, so one
            // is added before comparing, as when the strings are built.
            month = (m_EmergencySituations.m_MONTH + 1) - month;
            day = m_EmergencySituations.m_DAY - day;
            year = m_EmergencySituations.m_YEAR - year;
            // Example: start day 10, month 3; current day 5, month 5, same year: (5 - 10) + (5 -
            // 3) * 30 + 0 = 55. Day and month differences may be negative; only the weighted total
            // is used.
            return day + month * 30 + year * 365;
        }
        // A string that does not split into exactly three parts, such as an empty one, counts as
        // zero elapsed days.
        return 0;
    }
}
