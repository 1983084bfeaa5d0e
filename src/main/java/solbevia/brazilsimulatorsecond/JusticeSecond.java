/*
 * Runs a screen of a simulation where five facility types (sud, turma, prokuratura, centrperep,
 * bezoplatna) are bought with money held by the shared Justice object, queued for construction,
 * and completed one by one as days pass. Touch listeners call the Click methods, which check and
 * deduct m_Justice.m_MONEY and grow the queue and its remaining-day counter. Each
 * UpdateDataBuilding call advances every queue by one day, moves finished units into the built
 * totals and adds popularity to m_Justice.m_POPULARITY. UpdateDataText then turns those totals
 * into a rating from 1 to 200 and refreshes the labels. All counters persist in one row of the
 * "justicesecond" SQLite table: the constructor loads it and credits the days that passed since
 * the last save, and SaveDataToBD writes it back.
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
 * Holds all per-type counters as parallel fields, one per facility type, so any change to one
 * type's rule has to be repeated in five places in every method. UpdateDataText only displays
 * state, so it shows whatever the most recent UpdateDataBuilding or Click call left.
 */
class JusticeSecond {

    private String TAG = "JusticeSecond";
    /**
     * A release sooner than this many milliseconds after the press counts as a single tap.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Shared by all five touch listeners, so a press on one button overwrites the start time of
     * any other press still in progress.
     */
    private long pressStartTime;
    private Context m_Context;
    private ScrollView MainLayout;
    private Justice m_Justice;
    /**
     * Price of one unit of each type; a purchase charges cost times batch size, and GetTextView
     * shows it with a leading minus sign.
     */
    private final int m_COST_sud = 5000, m_COST_turma = 10000, m_COST_prokuratura = 12000, m_COST_centrperep = 25000, m_COST_bezoplatna = 50000;
    /**
     * Construction days per unit; a purchase adds this times the batch size to the type's
     * remaining-day counter, so units in one queue are built one after another, not in parallel.
     */
    private final int m_TIME_sud = 20, m_TIME_turma = 30, m_TIME_prokuratura = 20, m_TIME_centrperep = 30, m_TIME_bezoplatna = 30;
    /**
     * Finished units per type. These defaults apply only when no saved row exists, and the first
     * insert stores them. UpdateDataText divides them by population-based quotas to get the
     * rating.
     */
    private int m_AMOUNT_sud = 800, m_AMOUNT_turma = 250, m_AMOUNT_prokuratura = 1300, m_AMOUNT_centrperep = 12, m_AMOUNT_bezoplatna = 60;
    /**
     * Units bought but not yet finished. Together with the remaining-day counter it decides, in
     * UpdateDataBuilding, when the next unit completes.
     */
    private int m_BULDING_sud = 0, m_BULDING_turma = 0, m_BULDING_prokuratura = 0, m_BULDING_centrperep = 0, m_BULDING_bezoplatna = 0;
    /**
     * Days left until the whole queue of each type is finished; zero means the queue is idle.
     */
    private int m_TIME_BULDING_sud = 0, m_TIME_BULDING_turma = 0, m_TIME_BULDING_prokuratura = 0, m_TIME_BULDING_centrperep = 0, m_TIME_BULDING_bezoplatna = 0;
    /**
     * Date string "day.month.year" at which the current remaining-day count was last valid. An
     * empty string means no date is held; getDataFromBD skips the elapsed-day credit for that
     * type.
     */
    private String m_TIME_START_sud = "", m_TIME_START_turma = "", m_TIME_START_prokuratura = "", m_TIME_START_centrperep = "", m_TIME_START_bezoplatna = "";
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Amount added to m_Justice.m_POPULARITY for each finished unit of the type.
     */
    private float m_Popularity_sud = 0.05f, m_Popularity_turma = 0.1f, m_Popularity_prokuratura = 0.12f, m_Popularity_centrperep = 0.25f, m_Popularity_bezoplatna = 0.5f;

    //TextView
    private TextView m_TOP_TV, m_AMOUNT_sud_TV, m_AMOUNT_turma_TV, m_AMOUNT_prokuratura_TV, m_AMOUNT_centrperep_TV, m_AMOUNT_bezoplatna_TV,
    m_BULDING_sud_TV, m_BULDING_turma_TV, m_BULDING_prokuratura_TV, m_BULDING_centrperep_TV, m_BULDING_bezoplatna_TV;

    /**
     * Stays false until the constructor has loaded the saved state, so the two Update methods do
     * nothing before that.
     */
    private boolean status = false;
    /**
     * Set only when no saved row is found, so the next SaveDataToBD inserts a row instead of
     * updating one; it is cleared again after that insert.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Kept so that repeated failed purchases, such as many move events during a long press, show
     * at most one "out of money" dialog at a time.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Views and listeners are bound before the saved state is loaded. Loading may add to
     * m_Justice.m_POPULARITY, so the Justice reference must already be set, and it is assigned
     * first.
     */
    JusticeSecond(Context Context, ScrollView layout, Justice mJusice) {
        m_Context = Context;
        MainLayout = layout;
        m_Justice = mJusice;
        getClickListener();
        GetTextView();
        getDataFromBD();
        status = true;
    }

    /**
     * Finds the per-type text views inside the ScrollView and fills the fixed labels (build time
     * in days and cost per unit). The built and queued counts stay empty here until UpdateDataText
     * or a purchase writes them.
     */
    private void GetTextView() {
        //TextView
        m_AMOUNT_sud_TV = (TextView) MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_turma_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_prokuratura_TV = (TextView) MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_centrperep_TV = (TextView) MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_bezoplatna_TV = (TextView) MainLayout.findViewById(R.id.textView103);

        m_BULDING_sud_TV = (TextView) MainLayout.findViewById(R.id.textView92);
        m_BULDING_turma_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_BULDING_prokuratura_TV = (TextView) MainLayout.findViewById(R.id.textView98);
        m_BULDING_centrperep_TV = (TextView) MainLayout.findViewById(R.id.textView101);
        m_BULDING_bezoplatna_TV = (TextView) MainLayout.findViewById(R.id.textView104);

        m_TOP_TV = (TextView) MainLayout.findViewById(R.id.textView90);

        ((TextView) MainLayout.findViewById(R.id.time1)).setText(" " +  m_TIME_sud + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time2)).setText(" " +  m_TIME_turma + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time3)).setText(" " +  m_TIME_prokuratura + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time4)).setText(" " +  m_TIME_centrperep + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time5)).setText(" " +  m_TIME_bezoplatna + " " + m_Context.getResources().getString(R.string.day1));

        DecimalFormat dfPopulation = new DecimalFormat("#,###");

        ((TextView) MainLayout.findViewById(R.id.cost1)).setText(" -" +  dfPopulation.format(m_COST_sud));
        ((TextView) MainLayout.findViewById(R.id.cost2)).setText(" -" +  dfPopulation.format(m_COST_turma));
        ((TextView) MainLayout.findViewById(R.id.cost3)).setText(" -" +  dfPopulation.format(m_COST_prokuratura));
        ((TextView) MainLayout.findViewById(R.id.cost4)).setText(" -" +  dfPopulation.format(m_COST_centrperep));
        ((TextView) MainLayout.findViewById(R.id.cost5)).setText(" -" +  dfPopulation.format(m_COST_bezoplatna));
    }

    /**
     * Gives each of the five buttons the same gesture rules. A quick tap buys one unit. Holding
     * longer than 800 ms highlights the button and buys a batch on every move event after that.
     * The highlight is cleared on release or cancel.
     */
    public void getClickListener() {
        MainLayout.findViewById(R.id.sud).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Start of a press on this button; both the tap test and the long-press
                        // test measure from here.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // Each move event after 800 ms of holding buys another batch, so a long
                        // hold that keeps producing move events keeps buying until money runs
                        // short.
                        if (pressDuration > 800) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            // A long press on sud buys ten units per move event.
                            Clicksud(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A release before 200 ms buys one unit. A release between 200 and 800 ms
                        // with no qualifying move buys nothing, and a release after a long press
                        // adds nothing because it is past 200 ms. For example, a release after 150
                        // ms buys one unit, and a release after 500 ms buys none.
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clicksud(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Returning true claims the gesture, so the later move and up events keep coming
                // to this listener.
                return true;
            }
        });

        MainLayout.findViewById(R.id.turma).setOnTouchListener(new View.OnTouchListener() {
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
                            // A long press on turma buys five units per move event.
                            Clickturma(5);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clickturma(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        MainLayout.findViewById(R.id.prokuratura).setOnTouchListener(new View.OnTouchListener() {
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
                            // The prokuratura, centrperep and bezoplatna buttons buy one unit per
                            // move event during a long press, the same amount as a tap.
                            Clickprokuratura(1);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clickprokuratura(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        MainLayout.findViewById(R.id.centrperep).setOnTouchListener(new View.OnTouchListener() {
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
                            Clickcentrperep(1);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clickcentrperep(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });

        MainLayout.findViewById(R.id.bezoplatna).setOnTouchListener(new View.OnTouchListener() {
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
                            Clickbezoplatna(1);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if ((System.currentTimeMillis() - pressStartTime) < MAX_CLICK_DURATION) {
                            Clickbezoplatna(1);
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
     * Buys count units of sud if money allows. It records a start date when the queue was idle,
     * adds units and days to the queue, updates the queue label, and deducts the price from
     * m_Justice.m_MONEY; otherwise it shows the out-of-money dialog.
     */
    private void Clicksud(int count) {
        int money = m_COST_sud * count;
        // The balance must stay strictly above zero after paying. With 50,000 in hand, a
        // long-press batch of ten (10 × 5,000 = 50,000) would leave exactly 0, so it is refused.
        if (m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "sud");
            int month = m_Justice.m_MONTH + 1;
            // The date is set only when the queue was empty. Buying into a running queue keeps the
            // earlier date, so the elapsed-day credit still counts from that point.
            if (m_TIME_BULDING_sud == 0) {
                m_TIME_START_sud = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_sud = " + m_TIME_START_sud);
            m_BULDING_sud += count;
            // For example, two units bought on an idle queue give 2 × 20 = 40 remaining days;
            // buying one more later adds 20.
            m_TIME_BULDING_sud += m_TIME_sud * count;
            m_BULDING_sud_TV.setText(" " + m_BULDING_sud + " (" + m_TIME_BULDING_sud + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // Money is taken only after the queue and label have changed, and only on this
            // successful path.
            m_Justice.m_MONEY = m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else {
            // A new dialog is built only when none exists or the previous one has been closed.
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same flow as Clicksud with 10,000 per unit and 30 days each. For example, a five-unit
     * long-press batch costs 50,000 and adds 150 days.
     */
    private void Clickturma(int count) {
        int money = m_COST_turma * count;
        if (m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "turma");
            int month = m_Justice.m_MONTH + 1;
            if (m_TIME_BULDING_turma == 0) {
                m_TIME_START_turma = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_turma = " + m_TIME_START_turma);
            m_BULDING_turma += count;
            m_TIME_BULDING_turma += m_TIME_turma * count;
            m_BULDING_turma_TV.setText(" " + m_BULDING_turma + " (" + m_TIME_BULDING_turma + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Justice.m_MONEY = m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else {
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same flow as Clicksud with 12,000 per unit and 20 days each.
     */
    private void Clickprokuratura(int count) {
        int money = m_COST_prokuratura * count;
        if (m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "prokuratura");
            int month = m_Justice.m_MONTH + 1;
            if (m_TIME_BULDING_prokuratura == 0) {
                m_TIME_START_prokuratura = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_prokuratura = " + m_TIME_START_prokuratura);
            m_BULDING_prokuratura += count;
            m_TIME_BULDING_prokuratura += m_TIME_prokuratura * count;
            m_BULDING_prokuratura_TV.setText(" " + m_BULDING_prokuratura + " (" + m_TIME_BULDING_prokuratura + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Justice.m_MONEY = m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else {
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same flow as Clicksud with 25,000 per unit and 30 days each.
     */
    private void Clickcentrperep(int count) {
        int money = m_COST_centrperep * count;
        if (m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "centrperep");
            int month = m_Justice.m_MONTH + 1;
            if (m_TIME_BULDING_centrperep == 0) {
                m_TIME_START_centrperep = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_centrperep = " + m_TIME_START_centrperep);
            m_BULDING_centrperep += count;
            m_TIME_BULDING_centrperep += m_TIME_centrperep * count;
            m_BULDING_centrperep_TV.setText(" " + m_BULDING_centrperep + " (" + m_TIME_BULDING_centrperep + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Justice.m_MONEY = m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else {
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same flow as Clicksud with 50,000 per unit and 30 days each. Having exactly 50,000 is not
     * enough for one unit, because the balance must stay above zero.
     */
    private void Clickbezoplatna(int count) {
        int money = m_COST_bezoplatna * count;
        if (m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money))).compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "bezoplatna");
            int month = m_Justice.m_MONTH + 1;
            if (m_TIME_BULDING_bezoplatna == 0) {
                m_TIME_START_bezoplatna = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_bezoplatna = " + m_TIME_START_bezoplatna);
            m_BULDING_bezoplatna += count;
            m_TIME_BULDING_bezoplatna += m_TIME_bezoplatna * count;
            m_BULDING_bezoplatna_TV.setText(" " + m_BULDING_bezoplatna + " (" + m_TIME_BULDING_bezoplatna + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Justice.m_MONEY = m_Justice.m_MONEY.subtract(new BigDecimal(String.valueOf(money)));
        } else {
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = alertDialogBuilder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Advances every type's queue by one day. A unit finishes when the days left drop below the
     * time still needed by the units after it. Once the counter is at zero, the next call moves
     * every queued unit into the built total. Popularity is added per finished unit.
     */
    public void UpdateDataBuilding() {
        if (status) {
            if (m_TIME_BULDING_sud > 0) {
                // This branch finishes at most one unit per call, even if several thresholds have
                // been crossed.
                m_TIME_BULDING_sud -= 1;
                // With 2 sud queued and 40 days left, the threshold is 2 × 20 − 20 = 20. When the
                // counter drops to 19, one unit finishes, leaving 1 queued. Its threshold is 0,
                // which a positive counter never goes below, so the last unit waits for the zero
                // branch.
                if (m_BULDING_sud * m_TIME_sud - m_TIME_sud > m_TIME_BULDING_sud) {
                    m_AMOUNT_sud += 1;
                    m_BULDING_sud -= 1;
                    m_Justice.m_POPULARITY += m_Popularity_sud;
                }
            } else {
                // Runs on the call after the counter reaches zero and on every call while the
                // queue is idle. With nothing queued it adds zero. In the example above, the last
                // sud unit is credited one call after the counter hits 0. Clearing the start date
                // stops getDataFromBD from crediting elapsed days to an idle queue.
                m_AMOUNT_sud += m_BULDING_sud;
                m_Justice.m_POPULARITY += (m_Popularity_sud * m_BULDING_sud);
                m_TIME_START_sud = "";
                m_BULDING_sud = 0;
            }
            // Same per-day rule for turma, with 30-day units.
            if (m_TIME_BULDING_turma > 0) {
                m_TIME_BULDING_turma -= 1;
                if (m_BULDING_turma * m_TIME_turma - m_TIME_turma > m_TIME_BULDING_turma) {
                    m_AMOUNT_turma += 1;
                    m_BULDING_turma -= 1;
                    m_Justice.m_POPULARITY += m_Popularity_turma;
                }
            } else {
                m_AMOUNT_turma += m_BULDING_turma;
                m_Justice.m_POPULARITY += (m_Popularity_turma * m_BULDING_turma);
                m_TIME_START_turma = "";
                m_BULDING_turma = 0;
            }
            // Same per-day rule for prokuratura, with 20-day units.
            if (m_TIME_BULDING_prokuratura > 0) {
                m_TIME_BULDING_prokuratura -= 1;
                if (m_BULDING_prokuratura * m_TIME_prokuratura - m_TIME_prokuratura > m_TIME_BULDING_prokuratura) {
                    m_AMOUNT_prokuratura += 1;
                    m_BULDING_prokuratura -= 1;
                    m_Justice.m_POPULARITY += m_Popularity_prokuratura;
                }
            } else {
                m_AMOUNT_prokuratura += m_BULDING_prokuratura;
                m_Justice.m_POPULARITY += (m_Popularity_prokuratura * m_BULDING_prokuratura);
                m_TIME_START_prokuratura = "";
                m_BULDING_prokuratura = 0;
            }
            // Same per-day rule for centrperep, with 30-day units.
            if (m_TIME_BULDING_centrperep > 0) {
                m_TIME_BULDING_centrperep -= 1;
                if (m_BULDING_centrperep * m_TIME_centrperep - m_TIME_centrperep > m_TIME_BULDING_centrperep) {
                    m_AMOUNT_centrperep += 1;
                    m_BULDING_centrperep -= 1;
                    m_Justice.m_POPULARITY += m_Popularity_centrperep;
                }
            } else {
                m_AMOUNT_centrperep += m_BULDING_centrperep;
                m_Justice.m_POPULARITY += (m_Popularity_centrperep * m_BULDING_centrperep);
                m_TIME_START_centrperep = "";
                m_BULDING_centrperep = 0;
            }
            // Same per-day rule for bezoplatna, with 30-day units.
            if (m_TIME_BULDING_bezoplatna > 0) {
                m_TIME_BULDING_bezoplatna -= 1;
                if (m_BULDING_bezoplatna * m_TIME_bezoplatna - m_TIME_bezoplatna > m_TIME_BULDING_bezoplatna) {
                    m_AMOUNT_bezoplatna += 1;
                    m_BULDING_bezoplatna -= 1;
                    m_Justice.m_POPULARITY += m_Popularity_bezoplatna;
                }
            } else {
                m_AMOUNT_bezoplatna += m_BULDING_bezoplatna;
                m_Justice.m_POPULARITY += (m_Popularity_bezoplatna * m_BULDING_bezoplatna);
                m_TIME_START_bezoplatna = "";
                m_BULDING_bezoplatna = 0;
            }
        }
    }

    /**
     * Recomputes the rating and rewrites every per-type label from the current counters, without
     * changing any state.
     */
    public void UpdateDataText() {
        if (status) {
            // The rating is 200 minus the sum of two parts. The first is the eight ratings held by
            // Justice, added and scaled by 100/35/3. The second is, for each type, 20 × built
            // units divided by a quota derived from m_Justice.m_POPULATION and a per-type factor.
            // The second argument of BigDecimal.divide is a rounding mode (half-up), not a scale,
            // so each quota keeps the scale of the product. A quota that rounds to zero makes its
            // term infinite for a positive unit count, and the clamp below then sets the rating to
            // 1.
            float Rating = 200f - ((m_Justice.m_Rating_sud + m_Justice.m_Rating_turma + m_Justice.m_Rating_notariat + m_Justice.m_Rating_procuratura + m_Justice.m_Rating_pravgram + m_Justice.m_Rating_control + m_Justice.m_Rating_otchet + m_Justice.m_Rating_freehelp) * 100f / 35f / 3f +
                    (m_AMOUNT_sud * 20f / Float.parseFloat(m_Justice.m_POPULATION.multiply(new BigDecimal("1600")).divide(new BigDecimal("196075347"), 4).toString())) +
                    (m_AMOUNT_turma * 20f / Float.parseFloat(m_Justice.m_POPULATION.multiply(new BigDecimal("500")).divide(new BigDecimal("196075347"), 4).toString())) +
                    (m_AMOUNT_prokuratura * 20f / Float.parseFloat(m_Justice.m_POPULATION.multiply(new BigDecimal("2600")).divide(new BigDecimal("196075347"), 4).toString())) +
                    (m_AMOUNT_centrperep * 20f / Float.parseFloat(m_Justice.m_POPULATION.multiply(new BigDecimal("35")).divide(new BigDecimal("196075347"), 4).toString())) +
                    (m_AMOUNT_bezoplatna * 20f / Float.parseFloat(m_Justice.m_POPULATION.multiply(new BigDecimal("120")).divide(new BigDecimal("196075347"), 4).toString())));
            // Keeps the displayed rating within 1 to 200.
            if (Rating < 1f) {
                Rating = 1f;
            } else if (Rating > 200f) {
                Rating = 200f;
            }
            // dfPopulation prints the rating as a whole number with grouping separators, between
            // two resource strings.
            m_TOP_TV.setText(m_Context.getResources().getString(R.string.justice1) + dfPopulation.format(Rating) + m_Context.getResources().getString(R.string.infrastat3));
            m_BULDING_sud_TV.setText(" " + m_BULDING_sud + " (" + m_TIME_BULDING_sud + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_sud_TV.setText(" " + m_AMOUNT_sud);
            m_BULDING_turma_TV.setText(" " + m_BULDING_turma + " (" + m_TIME_BULDING_turma + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_turma_TV.setText(" " + m_AMOUNT_turma);
            m_BULDING_prokuratura_TV.setText(" " + m_BULDING_prokuratura + " (" + m_TIME_BULDING_prokuratura + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_prokuratura_TV.setText(" " + m_AMOUNT_prokuratura);
            m_BULDING_centrperep_TV.setText(" " + m_BULDING_centrperep + " (" + m_TIME_BULDING_centrperep + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_centrperep_TV.setText(" " + m_AMOUNT_centrperep);
            m_BULDING_bezoplatna_TV.setText(" " + m_BULDING_bezoplatna + " (" + m_TIME_BULDING_bezoplatna + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_bezoplatna_TV.setText(" " + m_AMOUNT_bezoplatna);
        }
    }

    /**
     * Loads the single saved row into the counters. For each type with a stored date, it subtracts
     * the days elapsed since that date from the remaining days and credits units that would have
     * finished meanwhile. With no row, it writes the current defaults as the first row.
     */
    private  void getDataFromBD(){
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every row is fetched, but only the first is read.
        Cursor cr = db.query("justicesecond", null, null, null, null, null, null);
        if(cr!= null && cr.getCount() > 0 && cr.moveToFirst()) {
            Log.e(TAG,"CURSOR");
            m_AMOUNT_sud = cr.getInt(cr.getColumnIndex("amountsud"));
            m_AMOUNT_turma = cr.getInt(cr.getColumnIndex("amountturma"));
            m_AMOUNT_prokuratura = cr.getInt(cr.getColumnIndex("amountprokuratura"));
            m_AMOUNT_centrperep = cr.getInt(cr.getColumnIndex("amountcentrperep"));
            m_AMOUNT_bezoplatna = cr.getInt(cr.getColumnIndex("amountbezoplatna"));
            m_BULDING_sud = cr.getInt(cr.getColumnIndex("buildingsud"));
            m_BULDING_turma = cr.getInt(cr.getColumnIndex("buildingturma"));
            m_BULDING_prokuratura = cr.getInt(cr.getColumnIndex("buildingprokuratura"));
            m_BULDING_centrperep = cr.getInt(cr.getColumnIndex("buildingcentrperep"));
            m_BULDING_bezoplatna = cr.getInt(cr.getColumnIndex("buildingbezoplatna"));
            m_TIME_START_sud = cr.getString(cr.getColumnIndex("timesud"));
            m_TIME_START_turma = cr.getString(cr.getColumnIndex("timeturma"));
            m_TIME_START_prokuratura = cr.getString(cr.getColumnIndex("timeprokuratura"));
            m_TIME_START_centrperep = cr.getString(cr.getColumnIndex("timecentrperep"));
            m_TIME_START_bezoplatna = cr.getString(cr.getColumnIndex("timebezoplatna"));
            m_TIME_BULDING_sud = cr.getInt(cr.getColumnIndex("timebuildingsud"));
            m_TIME_BULDING_turma = cr.getInt(cr.getColumnIndex("timebuildingturma"));
            m_TIME_BULDING_prokuratura = cr.getInt(cr.getColumnIndex("timebuildingprokuratura"));
            m_TIME_BULDING_centrperep = cr.getInt(cr.getColumnIndex("timebuildingcentrperep"));
            m_TIME_BULDING_bezoplatna = cr.getInt(cr.getColumnIndex("timebuildingbezoplatna"));
            // The credit uses the date stamped by the last save, so elapsed days are measured from
            // that save.
            if(!m_TIME_START_sud.equals("")){
                m_TIME_BULDING_sud -= getAmountDay(m_TIME_START_sud);
                // When more days have passed than were left, the counter is set to 0. The whole
                // queue is then moved into the built total by the zero branch of the next
                // UpdateDataBuilding call.
                if(m_TIME_BULDING_sud < 0){
                    m_TIME_BULDING_sud = 0;
                } else if (m_TIME_BULDING_sud > 0) {
                    // Units whose share of time has already passed. For example, 3 sud queued with
                    // 60 days saved and 25 days elapsed leave 35 days, and (3 × 20 − 35) / 20 = 1
                    // unit is credited, leaving 2 queued.
                    int temp = (m_BULDING_sud*m_TIME_sud-m_TIME_BULDING_sud)/m_TIME_sud;
                    m_AMOUNT_sud += temp;
                    // Popularity for one unit is added whenever at least one unit is credited,
                    // regardless of how many.
                    if(temp > 0) m_Justice.m_POPULARITY += m_Popularity_sud;
                    m_BULDING_sud -= temp;
                }
            }
            // Same elapsed-day credit for turma, with 30-day units.
            if(!m_TIME_START_turma.equals("")){
                m_TIME_BULDING_turma -= getAmountDay(m_TIME_START_turma);
                if(m_TIME_BULDING_turma < 0){
                    m_TIME_BULDING_turma = 0;
                } else if(m_TIME_BULDING_turma > 0){
                    int temp = (m_BULDING_turma*m_TIME_turma-m_TIME_BULDING_turma)/m_TIME_turma;
                    m_AMOUNT_turma += temp;
                    if(temp > 0) m_Justice.m_POPULARITY += m_Popularity_turma;
                    m_BULDING_turma -= temp;
                }
            }
            // Same elapsed-day credit for prokuratura, with 20-day units.
            if(!m_TIME_START_prokuratura.equals("")){
                m_TIME_BULDING_prokuratura -= getAmountDay(m_TIME_START_prokuratura);
                if(m_TIME_BULDING_prokuratura < 0){
                    m_TIME_BULDING_prokuratura = 0;
                } else if(m_TIME_BULDING_prokuratura > 0) {
                    int temp = (m_BULDING_prokuratura * m_TIME_prokuratura - m_TIME_BULDING_prokuratura) / m_TIME_prokuratura;
                    m_AMOUNT_prokuratura += temp;
                    if(temp > 0) m_Justice.m_POPULARITY += m_Popularity_prokuratura;
                    m_BULDING_prokuratura -= temp;
                }
            }
            // Same elapsed-day credit for centrperep, with 30-day units.
            if(!m_TIME_START_centrperep.equals("")) {
                m_TIME_BULDING_centrperep -= getAmountDay(m_TIME_START_centrperep);
                if(m_TIME_BULDING_centrperep < 0){
                    m_TIME_BULDING_centrperep = 0;
                } else if(m_TIME_BULDING_centrperep > 0) {
                    int temp = (m_BULDING_centrperep * m_TIME_centrperep - m_TIME_BULDING_centrperep) / m_TIME_centrperep;
                    m_AMOUNT_centrperep += temp;
                    if(temp > 0) m_Justice.m_POPULARITY += m_Popularity_centrperep;
                    m_BULDING_centrperep -= temp;
                }
            }
            // Same elapsed-day credit for bezoplatna, with 30-day units.
            if(!m_TIME_START_bezoplatna.equals("")) {
                m_TIME_BULDING_bezoplatna -= getAmountDay(m_TIME_START_bezoplatna);
                if(m_TIME_BULDING_bezoplatna < 0){
                    m_TIME_BULDING_bezoplatna = 0;
                } else if(m_TIME_BULDING_bezoplatna > 0) {
                    int temp = (m_BULDING_bezoplatna * m_TIME_bezoplatna - m_TIME_BULDING_bezoplatna) / m_TIME_bezoplatna;
                    m_AMOUNT_bezoplatna += temp;
                    if(temp > 0) m_Justice.m_POPULARITY += m_Popularity_bezoplatna;
                    m_BULDING_bezoplatna -= temp;
                }
            }
        } else {
            // With no saved row, the field defaults are stored right away, and the flag makes that
            // save an insert.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        // The cursor is closed on both paths. The database comes from the DBHelper singleton and
        // is not closed here.
        if (cr != null) {
            cr.close();
        }
    }

    /**
     * Writes all twenty counters to the "justicesecond" table in one transaction. Before writing,
     * it moves the start date of every running queue to the current game date, so the next load
     * measures elapsed days from this save against the remaining days saved now.
     */
    public  void SaveDataToBD(){
        int month = m_Justice.m_MONTH + 1;
        // Only queues with days left are restamped. An idle queue keeps its stored string: empty
        // if UpdateDataBuilding already cleared it, or the older date if the counter reached zero
        // without a clearing call in between.
        if(m_TIME_BULDING_sud != 0) m_TIME_START_sud = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
        if(m_TIME_BULDING_turma != 0) m_TIME_START_turma = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
        if(m_TIME_BULDING_prokuratura != 0) m_TIME_START_prokuratura = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
        if(m_TIME_BULDING_centrperep != 0) m_TIME_START_centrperep = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
        if(m_TIME_BULDING_bezoplatna != 0) m_TIME_START_bezoplatna = m_Justice.m_DAY + "." + month + "." + m_Justice.m_YEAR;
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The insert or update is committed only if the try block reaches
        // setTransactionSuccessful; an exception inside rolls it back when endTransaction runs.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("amountsud", m_AMOUNT_sud);
            values.put("amountturma", m_AMOUNT_turma);
            values.put("amountprokuratura", m_AMOUNT_prokuratura);
            values.put("amountcentrperep", m_AMOUNT_centrperep);
            values.put("amountbezoplatna", m_AMOUNT_bezoplatna);
            values.put("buildingsud", m_BULDING_sud);
            values.put("buildingturma", m_BULDING_turma);
            values.put("buildingprokuratura", m_BULDING_prokuratura);
            values.put("buildingcentrperep", m_BULDING_centrperep);
            values.put("buildingbezoplatna", m_BULDING_bezoplatna);
            values.put("timesud", m_TIME_START_sud);
            values.put("timeturma", m_TIME_START_turma);
            values.put("timeprokuratura", m_TIME_START_prokuratura);
            values.put("timecentrperep", m_TIME_START_centrperep);
            values.put("timebezoplatna", m_TIME_START_bezoplatna);
            values.put("timebuildingsud", m_TIME_BULDING_sud);
            values.put("timebuildingturma", m_TIME_BULDING_turma);
            values.put("timebuildingprokuratura", m_TIME_BULDING_prokuratura);
            values.put("timebuildingcentrperep", m_TIME_BULDING_centrperep);
            values.put("timebuildingbezoplatna", m_TIME_BULDING_bezoplatna);
            // The first save after finding no row inserts a row. Every later save updates the row
            // whose id is 1.
            if(m_FirstLaunch){
                db.insert("justicesecond", null, values);
                m_FirstLaunch = false;
            } else {
                db.update("justicesecond", values, "id = 1", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Days since the given "day.month.year" date, counting 30-day months and 365-day years
    private int getAmountDay(String TIME_START) {
        int amount = 0;
        // The dot is escaped because split takes a regular expression, in which a bare dot matches
        // any character.
        String[] startDate = TIME_START.split("\\.");
        String[] currentDate = {m_Justice.m_DAY + "", (m_Justice.m_MONTH + 1) + "", m_Justice.m_YEAR+""};
        // A stored string without exactly three parts yields 0 elapsed days. Parts that are not
        // numbers make parseInt throw.
        if (startDate.length == 3 && currentDate.length == 3) {
            int startday = Integer.parseInt(startDate[0]);
            int startmonth = Integer.parseInt(startDate[1]);
            int startyear = Integer.parseInt(startDate[2]);
            int currentday = Integer.parseInt(currentDate[0]);
            int currentmonth = Integer.parseInt(currentDate[1]);
            int currentyear = Integer.parseInt(currentDate[2]);

            // For example, a start of day 28, month 2 and a current date of day 3, month 3 in the
            // same year give 0 × 365 + 1 × 30 + (3 − 28) = 5 days. A current date earlier than the
            // start gives a negative count.
            amount = (currentyear - startyear) * 365 + (currentmonth - startmonth) * 30 + (currentday - startday);
        }
        return amount;
    }
}
