/*
 * Runs a buy-and-build queue for eight weapon kinds shown in a scrollable layout. Each kind has a
 * fixed unit price, a build time in days per unit, an owned amount and a queued amount. Touches on
 * a kind's row call its Click method, which checks and deducts the money held in the shared
 * PoliceWeapon object and adds units and days to that kind's queue. UpdateDataBuilding moves every
 * queue forward one day and turns finished units into owned ones, and UpdateDataText redraws the
 * counters from the fields. All state lives in one row of the SQLite table weaponsecond: the
 * constructor loads it and credits the days passed since the saved start dates, and SaveDataToBD
 * writes it back.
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
 * Reads m_MONEY, m_DAY, m_MONTH and m_YEAR directly from the PoliceWeapon passed in and writes
 * m_MONEY back after each purchase, so both objects work on one balance and one game date.
 */
class PoliceWeaponSecond {

    // Время начала нажатия, чтобы отличить клик от долгого нажатия.
    private long pressStartTime;
    /**
     * Upper bound in milliseconds between ACTION_DOWN and ACTION_UP for a touch to count as a tap
     * that orders one unit. Holds are handled separately in ACTION_MOVE with an 800 ms threshold,
     * so a press released after 200 ms but before 800 ms orders nothing.
     */
    private static final int MAX_CLICK_DURATION = 200;
    private ScrollView MainLayout;

    private PoliceWeapon m_PoliceWeapon;

    /**
     * Tag for the Log.e call in getDataFromBD.
     */
    private String TAG = "PoliceWeaponSecond";

    /**
     * Unit prices. Each Click method multiplies the price by the batch size as an int. The largest
     * product the touch handlers produce is 50000 (one transportavia); 100 fortautomat, 20 of the
     * 1000-priced kinds, 10 btr and 2 tanks all come to 20000 or less. None of these comes near
     * int overflow.
     */
    private final int m_COST_fortautomat = 200;
    private final int m_COST_bortovoykraz = 1000;
    private final int m_COST_ptur = 1000;
    private final int m_COST_pzrk = 1000;
    private final int m_COST_broneauto = 1800;
    private final int m_COST_btr = 2000;
    private final int m_COST_tank = 10000;
    private final int m_COST_transportavia = 50000;

    /**
     * Build days per unit; an order adds this many days per unit to the kind's remaining time, and
     * GetTextView prints these numbers in the secondtime labels. fortautomat is 0, so a purchase
     * adds no days and UpdateDataBuilding hands the whole queue over on its next call.
     */
    private final int m_TIME_fortautomat = 0;
    private final int m_TIME_bortovoykraz = 1;
    private final int m_TIME_ptur = 1;
    private final int m_TIME_pzrk = 1;
    private final int m_TIME_broneauto = 1;
    private final int m_TIME_btr = 2;
    private final int m_TIME_tank = 6;
    private final int m_TIME_transportavia = 9;

    /**
     * Owned amount per kind, with its label. The initial values are used only when the table has
     * no row: getDataFromBD then inserts them through SaveDataToBD. Otherwise they are overwritten
     * from the stored row.
     */
    private TextView m_AMOUNT_fortautomat_TV;
    private int m_AMOUNT_fortautomat = 230000;
    private TextView m_AMOUNT_bortovoykraz_TV;
    private int m_AMOUNT_bortovoykraz = 2000;
    private TextView m_AMOUNT_ptur_TV;
    private int m_AMOUNT_ptur = 250;
    private TextView m_AMOUNT_pzrk_TV;
    private int m_AMOUNT_pzrk = 400;
    private TextView m_AMOUNT_broneauto_TV;
    private int m_AMOUNT_broneauto = 380;
    private TextView m_AMOUNT_btr_TV;
    private int m_AMOUNT_btr = 500;
    private TextView m_AMOUNT_tank_TV;
    private int m_AMOUNT_tank = 59;
    private TextView m_AMOUNT_transportavia_TV;
    private int m_AMOUNT_transportavia = 19;

    /**
     * Units ordered but not yet delivered, per kind. The label shows this count followed by the
     * remaining days in brackets.
     */
    private TextView m_BULDING_fortautomat_TV;
    private int m_BULDING_fortautomat = 0;
    private TextView m_BULDING_bortovoykraz_TV;
    private int m_BULDING_bortovoykraz = 0;
    private TextView m_BULDING_ptur_TV;
    private int m_BULDING_ptur = 0;
    private TextView m_BULDING_pzrk_TV;
    private int m_BULDING_pzrk = 0;
    private TextView m_BULDING_broneauto_TV;
    private int m_BULDING_broneauto = 0;
    private TextView m_BULDING_btr_TV;
    private int m_BULDING_btr = 0;
    private TextView m_BULDING_tank_TV;
    private int m_BULDING_tank = 0;
    private TextView m_BULDING_transportavia_TV;
    private int m_BULDING_transportavia = 0;

    /**
     * Days still left for the whole queue of each kind. A purchase adds unit time times count,
     * UpdateDataBuilding takes off one per call, and getDataFromBD subtracts the days that passed
     * between the last save and the load.
     */
    private int m_TIME_BULDING_fortautomat = 0;
    private int m_TIME_BULDING_bortovoykraz = 0;
    private int m_TIME_BULDING_ptur = 0;
    private int m_TIME_BULDING_pzrk = 0;
    private int m_TIME_BULDING_broneauto = 0;
    private int m_TIME_BULDING_btr = 0;
    private int m_TIME_BULDING_tank = 0;
    private int m_TIME_BULDING_transportavia = 0;

    /**
     * Queue start date per kind, written as day.month.year with the month stored as m_MONTH plus
     * one. An empty string marks an idle queue, and getDataFromBD skips the catch-up for those.
     */
    private String m_TIME_START_fortautomat = "";
    private String m_TIME_START_bortovoykraz = "";
    private String m_TIME_START_ptur = "";
    private String m_TIME_START_pzrk = "";
    private String m_TIME_START_broneauto = "";
    private String m_TIME_START_btr = "";
    private String m_TIME_START_tank = "";
    private String m_TIME_START_transportavia = "";

    /**
     * Becomes true only at the end of the constructor. UpdateDataBuilding and UpdateDataText do
     * nothing until then, so outside callers cannot act on fields that have not been loaded yet.
     */
    private boolean status = false;
    /**
     * Tells SaveDataToBD to insert a new row instead of updating row id 1. getDataFromBD sets it
     * when the table yields no readable row, and SaveDataToBD clears it right after the insert.
     */
    private boolean m_FirstLaunch = false;

    private Context m_Context;
    /**
     * The last money dialog shown. A new one is built only when none exists or the previous one is
     * no longer showing, so a hold that fires many batches without enough money does not stack
     * dialogs.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * The order of calls matters. The TextView fields set in GetTextView must exist before any
     * Click method or UpdateDataText writes to them. getDataFromBD may call SaveDataToBD, which
     * reads the date fields of PoliceWeapon. status is set last so the update methods ignore calls
     * until loading is done.
     */
    PoliceWeaponSecond(Context context, ScrollView scrollView, PoliceWeapon PoliceWeapon)
    {
        m_Context = context;
        MainLayout = scrollView;
        m_PoliceWeapon = PoliceWeapon;
        getClickListener();
        GetTextView();
        getDataFromBD();

        status = true;
    }

    /**
     * Looks up the amount and queue labels once and keeps them in fields, then fills the labels
     * that never change: build time per unit and unit price for each row. The amount and queue
     * labels themselves are not filled here; UpdateDataText or a purchase fills them later.
     */
    private void GetTextView()
    {
        m_AMOUNT_fortautomat_TV = (TextView)MainLayout.findViewById(R.id.textView191);
        m_AMOUNT_bortovoykraz_TV = (TextView)MainLayout.findViewById(R.id.textView194);
        m_AMOUNT_ptur_TV = (TextView)MainLayout.findViewById(R.id.textView197);
        m_AMOUNT_pzrk_TV = (TextView)MainLayout.findViewById(R.id.textView1100);
        m_AMOUNT_broneauto_TV = (TextView)MainLayout.findViewById(R.id.textView1102);
        m_AMOUNT_btr_TV = (TextView)MainLayout.findViewById(R.id.textView1104);
        m_AMOUNT_tank_TV = (TextView)MainLayout.findViewById(R.id.textView1106);
        m_AMOUNT_transportavia_TV = (TextView)MainLayout.findViewById(R.id.textView108);

        m_BULDING_fortautomat_TV = (TextView)MainLayout.findViewById(R.id.textView192);
        m_BULDING_bortovoykraz_TV = (TextView)MainLayout.findViewById(R.id.textView195);
        m_BULDING_ptur_TV = (TextView)MainLayout.findViewById(R.id.textView198);
        m_BULDING_pzrk_TV = (TextView)MainLayout.findViewById(R.id.textView1101);
        m_BULDING_broneauto_TV = (TextView)MainLayout.findViewById(R.id.textView1103);
        m_BULDING_btr_TV = (TextView)MainLayout.findViewById(R.id.textView1105);
        m_BULDING_tank_TV = (TextView)MainLayout.findViewById(R.id.textView107);
        m_BULDING_transportavia_TV = (TextView)MainLayout.findViewById(R.id.textView109);

        TextView textView = (TextView)MainLayout.findViewById(R.id.secondtime1);
        // The time labels use the string resources day1, day3 and day4 depending on the row, while
        // the queue labels elsewhere use day2. If a build time changes, check that its row still
        // uses a matching resource.
        textView.setText(" " + m_TIME_fortautomat + " " + m_Context.getResources().getString(R.string.day1));
        textView = (TextView)MainLayout.findViewById(R.id.secondtime2);
        textView.setText(" " + m_TIME_bortovoykraz + " " + m_Context.getResources().getString(R.string.day3));
        textView = (TextView)MainLayout.findViewById(R.id.secondtime3);
        textView.setText(" " + m_TIME_ptur + " " + m_Context.getResources().getString(R.string.day3));
        textView = (TextView)MainLayout.findViewById(R.id.secondtime4);
        textView.setText(" " + m_TIME_pzrk + " " + m_Context.getResources().getString(R.string.day3));
        textView = (TextView)MainLayout.findViewById(R.id.secondtime5);
        textView.setText(" " + m_TIME_broneauto + " " + m_Context.getResources().getString(R.string.day3));
        textView = (TextView)MainLayout.findViewById(R.id.secondtime6);
        textView.setText(" " + m_TIME_btr + " " + m_Context.getResources().getString(R.string.day4));
        textView = (TextView)MainLayout.findViewById(R.id.secondtime7);
        textView.setText(" " + m_TIME_tank + " " + m_Context.getResources().getString(R.string.day1));
        textView = (TextView)MainLayout.findViewById(R.id.secondtime8);
        textView.setText(" " + m_TIME_transportavia + " " + m_Context.getResources().getString(R.string.day1));

        // The pattern "#,###" groups thousands with the default locale's separator, so 50000
        // prints as 50,000 in an English locale. The leading " -" shows the price as a deduction.
        DecimalFormat formatter = new DecimalFormat("#,###");
        textView = (TextView)MainLayout.findViewById(R.id.secondcost1);
        textView.setText(" -" + formatter.format(m_COST_fortautomat));
        textView = (TextView)MainLayout.findViewById(R.id.secondcost2);
        textView.setText(" -" + formatter.format(m_COST_bortovoykraz));
        textView = (TextView)MainLayout.findViewById(R.id.secondcost3);
        textView.setText(" -" + formatter.format(m_COST_ptur));
        textView = (TextView)MainLayout.findViewById(R.id.secondcost4);
        textView.setText(" -" + formatter.format(m_COST_pzrk));
        textView = (TextView)MainLayout.findViewById(R.id.secondcost5);
        textView.setText(" -" + formatter.format(m_COST_broneauto));
        textView = (TextView)MainLayout.findViewById(R.id.secondcost6);
        textView.setText(" -" + formatter.format(m_COST_btr));
        textView = (TextView)MainLayout.findViewById(R.id.secondcost7);
        textView.setText(" -" + formatter.format(m_COST_tank));
        textView = (TextView)MainLayout.findViewById(R.id.secondcost8);
        textView.setText(" -" + formatter.format(m_COST_transportavia));
    }

    /**
     * Attaches one touch listener per row, and all eight share the single pressStartTime field. A
     * tap orders one unit. A hold past 800 ms tints the row and orders a batch on every
     * ACTION_MOVE event that follows, so the number of batches depends on how many move events
     * arrive while the finger stays down. The batch sizes per row are 100, 20, 20, 20, 10, 10, 2
     * and 1.
     */
    public void getClickListener()
    {
        View itemLayout = MainLayout.findViewById(R.id.fortautomat);
        itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Start of the press; both the MOVE and the UP branch measure their
                        // duration from this value.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // Each MOVE event after 800 ms orders another batch of 100. The tint stays
                        // on until UP or CANCEL clears it. If money is short, Clickfortautomat
                        // shows the dialog instead of ordering.
                        if (pressDuration > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickfortautomat(100);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // Only a release within 200 ms of the press counts as a tap. A hold that
                        // has already ordered batches adds nothing on release. The tint is cleared
                        // in both cases.
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickfortautomat(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        // Returning true consumes the event, so this listener keeps receiving the
                        // rest of the gesture.
                        return true;
                    }
                    // CANCEL only removes the tint and orders nothing. The framework sends it when
                    // a parent, such as the enclosing ScrollView, takes over the gesture.
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        // Same tap and hold logic as the fortautomat row; a hold orders 20 bortovoykraz per move
        // event.
        itemLayout = MainLayout.findViewById(R.id.bortovoykraz);
        itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickbortovoykraz(20);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbortovoykraz(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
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

        // Same tap and hold logic; a hold orders 20 ptur per move event.
        itemLayout = MainLayout.findViewById(R.id.ptur);
        itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickptur(20);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickptur(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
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

        // Same tap and hold logic; a hold orders 20 pzrk per move event.
        itemLayout = MainLayout.findViewById(R.id.pzrk);
        itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickpzrk(20);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickpzrk(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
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

        // Same tap and hold logic; a hold orders 10 broneauto per move event.
        itemLayout = MainLayout.findViewById(R.id.broneauto);
        itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickbroneauto(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbroneauto(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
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

        // Same tap and hold logic; a hold orders 10 btr per move event.
        itemLayout = MainLayout.findViewById(R.id.btr);
        itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickbtr(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbtr(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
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

        // Same tap and hold logic; a hold orders 2 tanks per move event.
        itemLayout = MainLayout.findViewById(R.id.tank);
        itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicktank(2);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clicktank(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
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

        // Same tap and hold logic, but the batch is 1, so holding only repeats single orders as
        // fast as move events arrive.
        itemLayout = MainLayout.findViewById(R.id.transportavia);
        itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            // Same call as the tap branch below; the only difference is that it
                            // fires on every move event once the hold passes 800 ms.
                            Clicktransportavia(1);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clicktransportavia(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        return true;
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
     * Orders amounttime units. The price times count is charged only if the balance stays strictly
     * above zero. Example: with a balance of 1000, five fortautomat (5 * 200 = 1000) would leave 0
     * and are refused with a dialog; with 1001 they are bought and leave 1. On success the method
     * records a start date, grows the queue and its days, updates the queue label and charges the
     * money.
     */
    private void Clickfortautomat(int amounttime)
    {
        // This difference is only used for the check; the same subtraction is done again at the
        // end of the success branch to actually charge.
        BigDecimal compare = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_fortautomat * amounttime)));

        // compareTo returns a positive number only when the remaining balance is above zero, so an
        // order that would spend the balance exactly is refused.
        if(compare.compareTo(BigDecimal.ZERO) > 0)
        {
            // Adds one to m_MONTH so the stored date uses the same month convention that
            // getAmountDay compares against.
            int m = m_PoliceWeapon.m_MONTH;
            m++;
            // A start date is written only when no days remain in this kind's queue, so adding to
            // a running queue keeps the older date. For fortautomat no days are ever added, so
            // every purchase writes a new date.
            if(m_TIME_BULDING_fortautomat == 0)
            {
                m_TIME_START_fortautomat =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
            }

            m_BULDING_fortautomat += amounttime;
            // Remaining days grow by unit time times count. For fortautomat this adds 0, which
            // leaves delivery to the else branch of UpdateDataBuilding.
            m_TIME_BULDING_fortautomat += m_TIME_fortautomat * amounttime;
            // Only the queue label is refreshed here; the owned amount label changes the next time
            // UpdateDataText runs.
            m_BULDING_fortautomat_TV.setText(" " + m_BULDING_fortautomat +
                    " (" + m_TIME_BULDING_fortautomat + " " + m_Context.getResources().getString(R.string.day2) + ")");

            // Charges the balance held in PoliceWeapon, replacing its BigDecimal with the reduced
            // value.
            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_fortautomat * amounttime)));
        }
        else
        {
            // Reuses the guard on myAlertDialog, so a burst of refused batches during a hold shows
            // at most one moneyranout dialog at a time.
            if(myAlertDialog == null || myAlertDialog.isShowing() == false)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules as Clickfortautomat with price 1000 and 1 day per unit. A held batch of 20 needs
     * a balance above 20000 and adds 20 days to the queue.
     */
    private void Clickbortovoykraz(int amounttime)
    {
        BigDecimal compare = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_bortovoykraz * amounttime)));

        if(compare.compareTo(BigDecimal.ZERO) > 0)
        {
            int m = m_PoliceWeapon.m_MONTH;
            m++;
            if(m_TIME_BULDING_bortovoykraz == 0)
            {
                m_TIME_START_bortovoykraz =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
            }

            m_BULDING_bortovoykraz += amounttime;
            m_TIME_BULDING_bortovoykraz += m_TIME_bortovoykraz * amounttime;
            m_BULDING_bortovoykraz_TV.setText(" " + m_BULDING_bortovoykraz +
                    " (" + m_TIME_BULDING_bortovoykraz + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_bortovoykraz * amounttime)));
        }
        else
        {
            if(myAlertDialog == null || myAlertDialog.isShowing() == false)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules with price 1000 and 1 day per unit. One unit needs a balance above 1000; exactly
     * 1000 is refused.
     */
    private void Clickptur(int amounttime)
    {
        BigDecimal compare = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_ptur * amounttime)));

        if(compare.compareTo(BigDecimal.ZERO) > 0)
        {
            int m = m_PoliceWeapon.m_MONTH;
            m++;
            if(m_TIME_BULDING_ptur == 0)
            {
                m_TIME_START_ptur =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
            }

            m_BULDING_ptur += amounttime;
            m_TIME_BULDING_ptur += m_TIME_ptur * amounttime;
            m_BULDING_ptur_TV.setText(" " + m_BULDING_ptur +
                    " (" + m_TIME_BULDING_ptur + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_ptur * amounttime)));
        }
        else
        {
            if(myAlertDialog == null || myAlertDialog.isShowing() == false)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules with price 1000 and 1 day per unit. A batch of 20 bought into an empty queue sets
     * the start date and leaves 20 days remaining.
     */
    private void Clickpzrk(int amounttime)
    {
        BigDecimal compare = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pzrk * amounttime)));

        if(compare.compareTo(BigDecimal.ZERO) > 0)
        {
            int m = m_PoliceWeapon.m_MONTH;
            m++;
            if(m_TIME_BULDING_pzrk == 0)
            {
                m_TIME_START_pzrk =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
            }

            m_BULDING_pzrk += amounttime;
            m_TIME_BULDING_pzrk += m_TIME_pzrk * amounttime;
            m_BULDING_pzrk_TV.setText(" " + m_BULDING_pzrk +
                    " (" + m_TIME_BULDING_pzrk + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pzrk * amounttime)));
        }
        else
        {
            if(myAlertDialog == null || myAlertDialog.isShowing() == false)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules with price 1800 and 1 day per unit. A held batch of 10 costs 18000 and adds 10
     * days.
     */
    private void Clickbroneauto(int amounttime)
    {
        BigDecimal compare = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_broneauto * amounttime)));

        if(compare.compareTo(BigDecimal.ZERO) > 0)
        {
            int m = m_PoliceWeapon.m_MONTH;
            m++;
            if(m_TIME_BULDING_broneauto == 0)
            {
                m_TIME_START_broneauto =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
            }

            m_BULDING_broneauto += amounttime;
            m_TIME_BULDING_broneauto += m_TIME_broneauto * amounttime;
            m_BULDING_broneauto_TV.setText(" " + m_BULDING_broneauto +
                    " (" + m_TIME_BULDING_broneauto + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_broneauto * amounttime)));
        }
        else
        {
            if(myAlertDialog == null || myAlertDialog.isShowing() == false)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules with price 2000 and 2 days per unit. A batch of 10 costs 20000 and adds 20 days,
     * so the queue takes twice as long as the same count of a 1-day kind.
     */
    private void Clickbtr(int amounttime)
    {
        BigDecimal compare = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_btr * amounttime)));

        if(compare.compareTo(BigDecimal.ZERO) > 0)
        {
            int m = m_PoliceWeapon.m_MONTH;
            m++;
            if(m_TIME_BULDING_btr == 0)
            {
                m_TIME_START_btr =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
            }

            m_BULDING_btr += amounttime;
            m_TIME_BULDING_btr += m_TIME_btr * amounttime;
            m_BULDING_btr_TV.setText(" " + m_BULDING_btr +
                    " (" + m_TIME_BULDING_btr + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_btr * amounttime)));
        }
        else
        {
            if(myAlertDialog == null || myAlertDialog.isShowing() == false)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules with price 10000 and 6 days per unit. Two tanks into an empty queue cost 20000
     * and leave 12 days remaining.
     */
    private void Clicktank(int amounttime)
    {
        BigDecimal compare = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_tank * amounttime)));

        if(compare.compareTo(BigDecimal.ZERO) > 0)
        {
            int m = m_PoliceWeapon.m_MONTH;
            m++;
            if(m_TIME_BULDING_tank == 0)
            {
                m_TIME_START_tank =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
            }

            m_BULDING_tank += amounttime;
            m_TIME_BULDING_tank += m_TIME_tank * amounttime;
            m_BULDING_tank_TV.setText(" " + m_BULDING_tank +
                    " (" + m_TIME_BULDING_tank + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_tank * amounttime)));
        }
        else
        {
            if(myAlertDialog == null || myAlertDialog.isShowing() == false)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same rules with price 50000 and 9 days per unit. The balance must be above 50000 for one
     * unit, and each unit adds 9 days.
     */
    private void Clicktransportavia(int amounttime)
    {
        BigDecimal compare = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_transportavia * amounttime)));

        if(compare.compareTo(BigDecimal.ZERO) > 0)
        {
            int m = m_PoliceWeapon.m_MONTH;
            m++;
            if(m_TIME_BULDING_transportavia == 0)
            {
                m_TIME_START_transportavia =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
            }

            m_BULDING_transportavia += amounttime;
            m_TIME_BULDING_transportavia += m_TIME_transportavia * amounttime;
            m_BULDING_transportavia_TV.setText(" " + m_BULDING_transportavia +
                    " (" + m_TIME_BULDING_transportavia + " " + m_Context.getResources().getString(R.string.day2) + ")");

            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_transportavia * amounttime)));
        }
        else
        {
            if(myAlertDialog == null || myAlertDialog.isShowing() == false)
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = adb.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Moves every queue forward one day. At most one unit per kind is delivered per call, except
     * when the remaining time is already 0, in which case the whole queue is handed over at once.
     * Example for tanks: 2 ordered leave 12 days. The call that takes the days from 6 to 5
     * delivers the first tank. The second waits until the days reach 0 and is delivered by the
     * call after that, the 13th.
     */
    public void UpdateDataBuilding()
    {
        if(status) {

            // fortautomat purchases add no days, so with 0 remaining this kind takes the else
            // branch and every queued unit is delivered on the next call.
            if(m_TIME_BULDING_fortautomat > 0)
            {
                m_TIME_BULDING_fortautomat--;
                // building * time - time is the time still owed for all units except the one
                // currently being built. Once the remaining days fall below that, one unit counts
                // as finished. With one unit left, the left side is 0 and never exceeds the
                // remaining days, so the last unit always goes through the else branch.
                if(m_BULDING_fortautomat* m_TIME_fortautomat - m_TIME_fortautomat > m_TIME_BULDING_fortautomat)
                {
                    m_AMOUNT_fortautomat++;
                    m_BULDING_fortautomat--;
                }
            }
            else {
                // With no days left, every unit still queued is handed over and the start date is
                // cleared. This branch also runs for idle queues every call, where it adds 0.
                m_AMOUNT_fortautomat = m_AMOUNT_fortautomat + m_BULDING_fortautomat;
                m_TIME_START_fortautomat = "";
                m_BULDING_fortautomat = 0;
            }

            // Same daily step with 1 day per unit. Example: 3 queued with 3 days left are
            // delivered on the second call (2 > 1), the third call (1 > 0) and, for the last unit,
            // the fourth call through the else branch.
            if(m_TIME_BULDING_bortovoykraz > 0)
            {
                m_TIME_BULDING_bortovoykraz--;
                if(m_BULDING_bortovoykraz* m_TIME_bortovoykraz - m_TIME_bortovoykraz > m_TIME_BULDING_bortovoykraz)
                {
                    m_AMOUNT_bortovoykraz++;
                    m_BULDING_bortovoykraz--;
                }
            }
            else {
                m_AMOUNT_bortovoykraz = m_AMOUNT_bortovoykraz + m_BULDING_bortovoykraz;
                m_TIME_START_bortovoykraz = "";
                m_BULDING_bortovoykraz = 0;
            }

            // Same daily step for ptur with 1 day per unit.
            if(m_TIME_BULDING_ptur > 0)
            {
                m_TIME_BULDING_ptur--;
                if(m_BULDING_ptur* m_TIME_ptur - m_TIME_ptur > m_TIME_BULDING_ptur)
                {
                    m_AMOUNT_ptur++;
                    m_BULDING_ptur--;
                }
            }
            else {
                m_AMOUNT_ptur = m_AMOUNT_ptur + m_BULDING_ptur;
                m_TIME_START_ptur = "";
                m_BULDING_ptur = 0;
            }

            // Same daily step for pzrk with 1 day per unit.
            if(m_TIME_BULDING_pzrk > 0)
            {
                m_TIME_BULDING_pzrk--;
                if(m_BULDING_pzrk* m_TIME_pzrk - m_TIME_pzrk > m_TIME_BULDING_pzrk)
                {
                    m_AMOUNT_pzrk++;
                    m_BULDING_pzrk--;
                }
            }
            else {
                m_AMOUNT_pzrk = m_AMOUNT_pzrk + m_BULDING_pzrk;
                m_TIME_START_pzrk = "";
                m_BULDING_pzrk = 0;
            }

            // Same daily step for broneauto with 1 day per unit.
            if(m_TIME_BULDING_broneauto > 0)
            {
                m_TIME_BULDING_broneauto--;
                if(m_BULDING_broneauto* m_TIME_broneauto - m_TIME_broneauto > m_TIME_BULDING_broneauto)
                {
                    m_AMOUNT_broneauto++;
                    m_BULDING_broneauto--;
                }
            }
            else {
                m_AMOUNT_broneauto = m_AMOUNT_broneauto + m_BULDING_broneauto;
                m_TIME_START_broneauto = "";
                m_BULDING_broneauto = 0;
            }

            // Same daily step with 2 days per unit. Example: 2 queued with 4 days left; the call
            // that leaves 1 day delivers one (2 > 1), and the second is delivered on the call
            // after the days reach 0.
            if(m_TIME_BULDING_btr > 0)
            {
                m_TIME_BULDING_btr--;
                if(m_BULDING_btr*m_TIME_btr - m_TIME_btr > m_TIME_BULDING_btr)
                {
                    m_AMOUNT_btr++;
                    m_BULDING_btr--;
                }
            }
            else {
                m_AMOUNT_btr = m_AMOUNT_btr + m_BULDING_btr;
                m_TIME_START_btr = "";
                m_BULDING_btr = 0;
            }

            // Same daily step with 6 days per unit; see the tank trace above.
            if(m_TIME_BULDING_tank > 0)
            {
                m_TIME_BULDING_tank--;
                if(m_BULDING_tank*m_TIME_tank - m_TIME_tank > m_TIME_BULDING_tank)
                {
                    m_AMOUNT_tank++;
                    m_BULDING_tank--;
                }
            }
            else {
                m_AMOUNT_tank = m_AMOUNT_tank + m_BULDING_tank;
                m_TIME_START_tank = "";
                m_BULDING_tank = 0;
            }

            // Same daily step with 9 days per unit. A single unit is never delivered by the if
            // branch (1 * 9 - 9 = 0); it arrives on the 10th call, after the days reach 0.
            if(m_TIME_BULDING_transportavia > 0)
            {
                m_TIME_BULDING_transportavia--;
                if(m_BULDING_transportavia*m_TIME_transportavia - m_TIME_transportavia > m_TIME_BULDING_transportavia)
                {
                    m_AMOUNT_transportavia++;
                    m_BULDING_transportavia--;
                }
            }
            else {
                m_AMOUNT_transportavia = m_AMOUNT_transportavia + m_BULDING_transportavia;
                m_TIME_START_transportavia = "";
                m_BULDING_transportavia = 0;
            }
        }
    }

    // Обновить данные текста
    public void UpdateDataText()
    {
        // Rewrites all sixteen labels, a queue label with its days and an amount label for each
        // kind, straight from the fields. It changes no state and does nothing before the
        // constructor finishes.
        if(status) {
            String textAmount = " " +m_BULDING_fortautomat +
                    " (" + m_TIME_BULDING_fortautomat + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_fortautomat_TV.setText(textAmount);
            textAmount = " " + m_AMOUNT_fortautomat;
            m_AMOUNT_fortautomat_TV.setText(textAmount);

            textAmount = " " +m_BULDING_bortovoykraz +
                    " (" + m_TIME_BULDING_bortovoykraz + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_bortovoykraz_TV.setText(textAmount);
            textAmount = " " + m_AMOUNT_bortovoykraz;
            m_AMOUNT_bortovoykraz_TV.setText(textAmount);

            textAmount = " " +m_BULDING_ptur +
                    " (" + m_TIME_BULDING_ptur + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_ptur_TV.setText(textAmount);
            textAmount = " " + m_AMOUNT_ptur;
            m_AMOUNT_ptur_TV.setText(textAmount);

            textAmount = " " +m_BULDING_pzrk +
                    " (" + m_TIME_BULDING_pzrk + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pzrk_TV.setText(textAmount);
            textAmount = " " + m_AMOUNT_pzrk;
            m_AMOUNT_pzrk_TV.setText(textAmount);

            textAmount = " " +m_BULDING_broneauto +
                    " (" + m_TIME_BULDING_broneauto + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_broneauto_TV.setText(textAmount);
            textAmount = " " + m_AMOUNT_broneauto;
            m_AMOUNT_broneauto_TV.setText(textAmount);

            textAmount = " " +m_BULDING_btr +
                    " (" + m_TIME_BULDING_btr + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_btr_TV.setText(textAmount);
            textAmount = " " + m_AMOUNT_btr;
            m_AMOUNT_btr_TV.setText(textAmount);

            textAmount = " " +m_BULDING_tank +
                    " (" + m_TIME_BULDING_tank + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_tank_TV.setText(textAmount);
            textAmount = " " + m_AMOUNT_tank;
            m_AMOUNT_tank_TV.setText(textAmount);

            textAmount = " " +m_BULDING_transportavia +
                    " (" + m_TIME_BULDING_transportavia + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_transportavia_TV.setText(textAmount);
            textAmount = " " + m_AMOUNT_transportavia;
            m_AMOUNT_transportavia_TV.setText(textAmount);
        }
    }

    // Получить данные из БД
    private void getDataFromBD()
    {
        // Получаем экземпляр БД в режиме для чтения и записи
        SQLiteDatabase mydatabase = DBHelper.getInstance(m_Context).getWritableDatabase();

        // Читаем таблицу weaponsecond
        Cursor cursor = mydatabase.query("weaponsecond", null, null, null, null, null, null);

        // Only the first row of weaponsecond is read. A null cursor or an empty table leads to the
        // else branch below, which stores the current field values as a new row.
        if(cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {

                // Logs at error level on every load that finds a row.
                Log.e(TAG,"CURSOR");
                // Columns are looked up by name, so the names here must match the ones
                // SaveDataToBD writes. Every field of the four groups is replaced by its stored
                // value.
                m_AMOUNT_fortautomat = cursor.getInt(cursor.getColumnIndex("amountfortautomat"));
                m_AMOUNT_bortovoykraz = cursor.getInt(cursor.getColumnIndex("amountbortovoykraz"));
                m_AMOUNT_ptur = cursor.getInt(cursor.getColumnIndex("amountptur"));
                m_AMOUNT_pzrk = cursor.getInt(cursor.getColumnIndex("amountpzrk"));
                m_AMOUNT_broneauto = cursor.getInt(cursor.getColumnIndex("amountbroneauto"));
                m_AMOUNT_btr = cursor.getInt(cursor.getColumnIndex("amountbtr"));
                m_AMOUNT_tank = cursor.getInt(cursor.getColumnIndex("amounttank"));
                m_AMOUNT_transportavia = cursor.getInt(cursor.getColumnIndex("amounttransportavia"));

                m_BULDING_fortautomat = cursor.getInt(cursor.getColumnIndex("buildingfortautomat"));
                m_BULDING_bortovoykraz = cursor.getInt(cursor.getColumnIndex("buildingbortovoykraz"));
                m_BULDING_ptur = cursor.getInt(cursor.getColumnIndex("buildingptur"));
                m_BULDING_pzrk = cursor.getInt(cursor.getColumnIndex("buildingpzrk"));
                m_BULDING_broneauto = cursor.getInt(cursor.getColumnIndex("buildingbroneauto"));
                m_BULDING_btr = cursor.getInt(cursor.getColumnIndex("buildingbtr"));
                m_BULDING_tank = cursor.getInt(cursor.getColumnIndex("buildingtank"));
                m_BULDING_transportavia = cursor.getInt(cursor.getColumnIndex("buildingtransportavia"));

                // Start dates as stored by SaveDataToBD. Any kind whose queue was running at save
                // time has the save day here, so the catch-up below counts only the days since
                // that save.
                m_TIME_START_fortautomat = cursor.getString(cursor.getColumnIndex("timefortautomat"));
                m_TIME_START_bortovoykraz = cursor.getString(cursor.getColumnIndex("timebortovoykraz"));
                m_TIME_START_ptur = cursor.getString(cursor.getColumnIndex("timeptur"));
                m_TIME_START_pzrk = cursor.getString(cursor.getColumnIndex("timepzrk"));
                m_TIME_START_broneauto = cursor.getString(cursor.getColumnIndex("timebroneauto"));
                m_TIME_START_btr = cursor.getString(cursor.getColumnIndex("timebtr"));
                m_TIME_START_tank = cursor.getString(cursor.getColumnIndex("timetank"));
                m_TIME_START_transportavia = cursor.getString(cursor.getColumnIndex("timetransportavia"));

                m_TIME_BULDING_fortautomat = cursor.getInt(cursor.getColumnIndex("timebuildingfortautomat"));
                m_TIME_BULDING_bortovoykraz = cursor.getInt(cursor.getColumnIndex("timebuildingbortovoykraz"));
                m_TIME_BULDING_ptur = cursor.getInt(cursor.getColumnIndex("timebuildingptur"));
                m_TIME_BULDING_pzrk = cursor.getInt(cursor.getColumnIndex("timebuildingpzrk"));
                m_TIME_BULDING_broneauto = cursor.getInt(cursor.getColumnIndex("timebuildingbroneauto"));
                m_TIME_BULDING_btr = cursor.getInt(cursor.getColumnIndex("timebuildingbtr"));
                m_TIME_BULDING_tank = cursor.getInt(cursor.getColumnIndex("timebuildingtank"));
                m_TIME_BULDING_transportavia = cursor.getInt(cursor.getColumnIndex("timebuildingtransportavia"));

                // fortautomat
                if(!m_TIME_START_fortautomat.equals("")) {
                    // Subtracts the game days passed since the stored date. If more days passed
                    // than remained, the value is clamped to 0 and the queued units stay queued
                    // until the first UpdateDataBuilding call hands them over through its else
                    // branch. A result of exactly 0 takes neither branch and ends the same way.
                    m_TIME_BULDING_fortautomat = m_TIME_BULDING_fortautomat - getAmountDay(m_TIME_START_fortautomat);
                    if(m_TIME_BULDING_fortautomat < 0)
                    {
                        m_TIME_BULDING_fortautomat = 0;
                    }
                    else if (m_TIME_BULDING_fortautomat > 0)
                    {
                        // Converts the days already worked off into whole finished units and moves
                        // them from the queue to the owned amount.
                        int amount = ((m_BULDING_fortautomat*m_TIME_fortautomat - m_TIME_BULDING_fortautomat) / m_TIME_fortautomat);

                        m_AMOUNT_fortautomat += amount;
                        m_BULDING_fortautomat -= amount;
                    }
                }

                // bortovoykraz
                if(!m_TIME_START_bortovoykraz.equals("")) {
                    // Catch-up for bortovoykraz, computed the same way.
                    m_TIME_BULDING_bortovoykraz = m_TIME_BULDING_bortovoykraz - getAmountDay(m_TIME_START_bortovoykraz);
                    if(m_TIME_BULDING_bortovoykraz < 0)
                    {
                        m_TIME_BULDING_bortovoykraz = 0;
                    }
                    else if (m_TIME_BULDING_bortovoykraz > 0)
                    {
                        // Counts how many full unit times have elapsed: total queued time minus
                        // what remains, divided by the unit time. Example: 20 queued at 1 day each
                        // with 20 saved days, loaded 5 days later, leaves 15 days, so (20 - 15) /
                        // 1 = 5 units are delivered and 15 stay queued.
                        int amount = ((m_BULDING_bortovoykraz*m_TIME_bortovoykraz - m_TIME_BULDING_bortovoykraz) / m_TIME_bortovoykraz);

                        m_AMOUNT_bortovoykraz += amount;
                        m_BULDING_bortovoykraz -= amount;
                    }
                }

                // ptur
                if(!m_TIME_START_ptur.equals("")) {
                    // Same catch-up for ptur with 1 day per unit.
                    m_TIME_BULDING_ptur = m_TIME_BULDING_ptur - getAmountDay(m_TIME_START_ptur);
                    if(m_TIME_BULDING_ptur < 0)
                    {
                        m_TIME_BULDING_ptur = 0;
                    }
                    else if (m_TIME_BULDING_ptur > 0)
                    {
                        int amount = ((m_BULDING_ptur * m_TIME_ptur - m_TIME_BULDING_ptur) / m_TIME_ptur);

                        m_AMOUNT_ptur += amount;
                        m_BULDING_ptur -= amount;
                    }
                }

                // pzrk
                if(!m_TIME_START_pzrk.equals("")) {
                    // Same catch-up for pzrk with 1 day per unit.
                    m_TIME_BULDING_pzrk = m_TIME_BULDING_pzrk - getAmountDay(m_TIME_START_pzrk);
                    if(m_TIME_BULDING_pzrk < 0)
                    {
                        m_TIME_BULDING_pzrk = 0;
                    }
                    else if (m_TIME_BULDING_pzrk > 0)
                    {
                        int amount = ((m_BULDING_pzrk * m_TIME_pzrk - m_TIME_BULDING_pzrk) / m_TIME_pzrk);

                        m_AMOUNT_pzrk += amount;
                        m_BULDING_pzrk -= amount;
                    }
                }

                // broneauto
                if(!m_TIME_START_broneauto.equals("")) {
                    // Same catch-up for broneauto with 1 day per unit.
                    m_TIME_BULDING_broneauto = m_TIME_BULDING_broneauto - getAmountDay(m_TIME_START_broneauto);
                    if(m_TIME_BULDING_broneauto < 0)
                    {
                        m_TIME_BULDING_broneauto = 0;
                    }
                    else if (m_TIME_BULDING_broneauto > 0)
                    {
                        int amount = ((m_BULDING_broneauto * m_TIME_broneauto - m_TIME_BULDING_broneauto) / m_TIME_broneauto);

                        m_AMOUNT_broneauto += amount;
                        m_BULDING_broneauto -= amount;
                    }
                }

                // btr
                if(!m_TIME_START_btr.equals("")) {
                    // Same catch-up for btr with 2 days per unit.
                    m_TIME_BULDING_btr = m_TIME_BULDING_btr - getAmountDay(m_TIME_START_btr);
                    if(m_TIME_BULDING_btr < 0)
                    {
                        m_TIME_BULDING_btr = 0;
                    }
                    else if (m_TIME_BULDING_btr > 0)
                    {
                        // Integer division drops a partly built unit. Example: 5 btr (10 days)
                        // loaded 3 days after the save leave 7 days, so (10 - 7) / 2 = 1 unit is
                        // delivered and 4 stay queued.
                        int amount = ((m_BULDING_btr * m_TIME_btr - m_TIME_BULDING_btr) / m_TIME_btr);

                        m_AMOUNT_btr += amount;
                        m_BULDING_btr -= amount;
                    }
                }

                // tank
                if(!m_TIME_START_tank.equals("")) {
                    // Same catch-up for tanks with 6 days per unit.
                    m_TIME_BULDING_tank = m_TIME_BULDING_tank - getAmountDay(m_TIME_START_tank);
                    if(m_TIME_BULDING_tank < 0)
                    {
                        m_TIME_BULDING_tank = 0;
                    }
                    else if (m_TIME_BULDING_tank > 0)
                    {
                        // Example: 2 tanks saved with 12 days left and loaded 8 days later leave 4
                        // days, so (12 - 4) / 6 = 1 tank is delivered.
                        int amount = ((m_BULDING_tank * m_TIME_tank - m_TIME_BULDING_tank) / m_TIME_tank);

                        m_AMOUNT_tank += amount;
                        m_BULDING_tank -= amount;
                    }
                }

                // transportavia
                if(!m_TIME_START_transportavia.equals("")) {
                    // Same catch-up for transportavia with 9 days per unit.
                    m_TIME_BULDING_transportavia = m_TIME_BULDING_transportavia - getAmountDay(m_TIME_START_transportavia);
                    if(m_TIME_BULDING_transportavia < 0)
                    {
                        m_TIME_BULDING_transportavia = 0;
                    }
                    else if (m_TIME_BULDING_transportavia > 0)
                    {
                        // Example: one unit saved with 9 days left and loaded 4 days later leaves
                        // 5 days, so (9 - 5) / 9 = 0 and nothing is delivered yet.
                        int amount = ((m_BULDING_transportavia * m_TIME_transportavia - m_TIME_BULDING_transportavia) / m_TIME_transportavia);

                        m_AMOUNT_transportavia += amount;
                        m_BULDING_transportavia -= amount;
                    }
                }
            } else {

                // A cursor that reports rows but cannot move to the first one is treated like an
                // empty table: the field defaults are inserted as a new row.
                m_FirstLaunch = true;
                SaveDataToBD();
            }
        }
        else
        {
            // No cursor or no rows: marks a first launch so SaveDataToBD inserts the field
            // defaults instead of updating.
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        // Closed only after all reads are done. The null check covers the case where query
        // returned no cursor.
        if(cursor != null)
            cursor.close();
    }

    // Сохранить данные на БД
    public void SaveDataToBD()
    {
        // Before writing, restamps the start date with the current game day for every kind whose
        // remaining time is not 0. The remaining time already includes the days counted while the
        // app ran, so on the next load getDataFromBD subtracts only the days after this save.
        // Kinds with 0 remaining keep their start string as it is.
        int m = m_PoliceWeapon.m_MONTH;
        m++;

        if(m_TIME_BULDING_fortautomat != 0)
        {
            m_TIME_START_fortautomat =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
        }
        if(m_TIME_BULDING_bortovoykraz != 0)
        {
            m_TIME_START_bortovoykraz =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
        }
        if(m_TIME_BULDING_ptur != 0)
        {
            m_TIME_START_ptur =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
        }
        if(m_TIME_BULDING_pzrk != 0)
        {
            m_TIME_START_pzrk =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
        }
        if(m_TIME_BULDING_broneauto != 0)
        {
            m_TIME_START_broneauto =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
        }
        if(m_TIME_BULDING_btr != 0)
        {
            m_TIME_START_btr =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
        }
        if(m_TIME_BULDING_tank != 0)
        {
            m_TIME_START_tank =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
        }
        if(m_TIME_BULDING_transportavia != 0)
        {
            m_TIME_START_transportavia =  m_PoliceWeapon.m_DAY + "." + m + "." + m_PoliceWeapon.m_YEAR;
        }

        // Получаем экземпляр БД в режиме для чтения и записи
        SQLiteDatabase mydatabase = DBHelper.getInstance(m_Context).getWritableDatabase();
        // All columns are written in one transaction. If a put, the insert or the update throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
        // write back.
        mydatabase.beginTransaction();
        try {
            ContentValues valuess = new  ContentValues();
            valuess.put("amountfortautomat", m_AMOUNT_fortautomat);
            valuess.put("amountbortovoykraz", m_AMOUNT_bortovoykraz);
            valuess.put("amountptur", m_AMOUNT_ptur);
            valuess.put("amountpzrk", m_AMOUNT_pzrk);
            valuess.put("amountbroneauto", m_AMOUNT_broneauto);
            valuess.put("amountbtr", m_AMOUNT_btr);
            valuess.put("amounttank", m_AMOUNT_tank);
            valuess.put("amounttransportavia", m_AMOUNT_transportavia);

            valuess.put("buildingfortautomat", m_BULDING_fortautomat);
            valuess.put("buildingbortovoykraz", m_BULDING_bortovoykraz);
            valuess.put("buildingptur", m_BULDING_ptur);
            valuess.put("buildingpzrk", m_BULDING_pzrk);
            valuess.put("buildingbroneauto", m_BULDING_broneauto);
            valuess.put("buildingbtr", m_BULDING_btr);
            valuess.put("buildingtank", m_BULDING_tank);
            valuess.put("buildingtransportavia", m_BULDING_transportavia);

            valuess.put("timefortautomat", m_TIME_START_fortautomat);
            valuess.put("timebortovoykraz", m_TIME_START_bortovoykraz);
            valuess.put("timeptur", m_TIME_START_ptur);
            valuess.put("timepzrk", m_TIME_START_pzrk);
            valuess.put("timebroneauto", m_TIME_START_broneauto);
            valuess.put("timebtr", m_TIME_START_btr);
            valuess.put("timetank", m_TIME_START_tank);
            valuess.put("timetransportavia", m_TIME_START_transportavia);

            valuess.put("timebuildingfortautomat", m_TIME_BULDING_fortautomat);
            valuess.put("timebuildingbortovoykraz", m_TIME_BULDING_bortovoykraz);
            valuess.put("timebuildingptur", m_TIME_BULDING_ptur);
            valuess.put("timebuildingpzrk", m_TIME_BULDING_pzrk);
            valuess.put("timebuildingbroneauto", m_TIME_BULDING_broneauto);
            valuess.put("timebuildingbtr", m_TIME_BULDING_btr);
            valuess.put("timebuildingtank", m_TIME_BULDING_tank);
            valuess.put("timebuildingtransportavia", m_TIME_BULDING_transportavia);

            // The first save inserts the row and clears the flag. Every later save updates the row
            // whose id is 1.
            if (m_FirstLaunch)
            {
                mydatabase.insert("weaponsecond", null, valuess);
                m_FirstLaunch = false;
            }
            else
            {
                mydatabase.update("weaponsecond", valuess, "id = 1", null);
            }
            // говорим о том, что все прошло успешно
            mydatabase.setTransactionSuccessful();
        } finally {
            // заканчиваем транзакцию
            mydatabase.endTransaction();
        }
    }

    /**
     * Approximates the number of game days from the given day.month.year string to the current
     * game date in PoliceWeapon. It counts 365 days per year and 30 per month. Both months carry
     * the same plus-one offset, so the offset cancels out.
     */
    private int getAmountDay(String Date)
    {
        String[] time = Date.split("\\.");
        // Only a string with exactly three dot-separated parts is parsed; Integer.parseInt throws
        // if a part is not a number.
        if(time.length == 3)
        {
            int day = Integer.parseInt(time[0]);
            int month = Integer.parseInt(time[1]);
            int year = Integer.parseInt(time[2]);
            int m = m_PoliceWeapon.m_MONTH;
            m++;

            // Example: a start on day 5 of stored month 3, with the current game date on day 20 of
            // stored month 4 in the same year, gives 0 * 365 + (4 - 3) * 30 + (20 - 5) = 45. A
            // current date earlier than the start gives a negative count.
            return (m_PoliceWeapon.m_YEAR - year) * 365 +  (m - month) * 30 + (m_PoliceWeapon.m_DAY - day);
        }

        // Any other shape gives 0 days, so getDataFromBD leaves that kind's remaining time as it
        // was stored.
        return 0;
    }
}
