/*
 * Runs the second health screen: five kinds of medical building (the clinic, dispanser,
 * polikliniki, rodildom and sanatorii groups) that the player buys with money held by the shared
 * Health object. Bought units wait in a per-type build queue and join a completed count as game
 * days pass. The constructor finds the views, hooks the touch listeners and loads or creates the
 * saved row. Touches call the Click methods, which charge money and lengthen a queue;
 * UpdateDataBuilding advances every queue by one day per call, and UpdateDataText recomputes the
 * health score and redraws the counts. SaveDataToBD writes all five groups to the healthsecond
 * table, and getDataFromBD uses the stored start dates to account for game days that passed
 * between that save and the next load.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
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
 * Every type has the same set of parallel fields (cost, unit time, completed amount, queued count,
 * remaining queue time, start date, popularity), so each of the five copies of the per-type logic
 * must stay in step with the others.
 */
class HealthSecond
{
    private String TAG = "HealthSecond";

    /**
     * Root view that every findViewById in this class searches, so all the ids used below must
     * live inside this scroll view.
     */
    private ScrollView MainLayout;
    private Context m_Context;
    /**
     * Shared game state that this class both reads and writes: money is charged here, popularity
     * is raised here, and the day, month, year, population and the eight ratings are read.
     */
    private Health m_Health;

    /**
     * Shows the computed health score built in UpdateDataText.
     */
    private TextView m_TOP_TV;

    /**
     * Each of these shows the queued count followed by the remaining queue days in parentheses,
     * e.g. " 3 (30 days)".
     */
    private TextView m_BULDING_clinic_TV;
    private TextView m_BULDING_dispanser_TV;
    private TextView m_BULDING_polikliniki_TV;
    private TextView m_BULDING_rodildom_TV;
    private TextView m_BULDING_sanatorii_TV;

    /**
     * Each of these shows the completed count for its type.
     */
    private TextView m_AMOUNT_clinic_TV;
    private TextView m_AMOUNT_dispanser_TV;
    private TextView m_AMOUNT_polikliniki_TV;
    private TextView m_AMOUNT_rodildom_TV;
    private TextView m_AMOUNT_sanatorii_TV;

    /**
     * Price of one unit, subtracted from m_Health.m_MONEY when a purchase goes through.
     */
    private final int m_COST_clinic = 10000;
    private final int m_COST_dispanser = 20000;
    private final int m_COST_polikliniki = 20000;
    private final int m_COST_rodildom = 25000;
    private final int m_COST_sanatorii = 30000;

    /**
     * Build days for one unit; a queue of n units needs n times this value in total.
     */
    private final int m_TIME_clinic = 10;
    private final int m_TIME_dispanser = 20;
    private final int m_TIME_polikliniki = 20;
    private final int m_TIME_rodildom = 25;
    private final int m_TIME_sanatorii = 30;

    /**
     * Starting completed counts; they are only kept when no saved row exists, because
     * getDataFromBD overwrites them from the table otherwise.
     */
    private int m_AMOUNT_clinic = 520;
    private int m_AMOUNT_dispanser = 210;
    private int m_AMOUNT_polikliniki = 1300;
    private int m_AMOUNT_rodildom = 180;
    private int m_AMOUNT_sanatorii = 20;

    /**
     * Units bought but not yet finished; UpdateDataBuilding and getDataFromBD move them into the
     * matching m_AMOUNT_ field as their time runs out.
     */
    private int m_BULDING_clinic = 0;
    private int m_BULDING_dispanser = 0;
    private int m_BULDING_polikliniki = 0;
    private int m_BULDING_rodildom = 0;
    private int m_BULDING_sanatorii = 0;

    /**
     * Days left for the whole queue of its type, not for a single unit; each purchase adds one
     * unit time, each update call takes one day off.
     */
    private int m_TIME_BULDING_clinic = 0;
    private int m_TIME_BULDING_dispanser = 0;
    private int m_TIME_BULDING_polikliniki = 0;
    private int m_TIME_BULDING_rodildom = 0;
    private int m_TIME_BULDING_sanatorii = 0;

    /**
     * Game date as "day.month.year" with the month as m_Health.m_MONTH plus one, or empty when the
     * queue is idle; getAmountDay parses it back in the same format.
     */
    private String m_TIME_START_clinic = "";
    private String m_TIME_START_dispanser = "";
    private String m_TIME_START_polikliniki = "";
    private String m_TIME_START_rodildom = "";
    private String m_TIME_START_sanatorii = "";

    /**
     * Formats the health score with no fraction digits and locale grouping separators.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");

    /**
     * Stays false until the constructor finishes, so UpdateDataBuilding and UpdateDataText do
     * nothing on a half-built object.
     */
    private boolean status = false;
    /**
     * Set only when no saved row exists, so that the next SaveDataToBD inserts a row instead of
     * updating one.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Popularity added to m_Health.m_POPULARITY for each finished unit of the type.
     */
    private float m_Popularity_clinic = (float) 0.1;
    private float m_Popularity_dispanser = (float) 0.2;
    private float m_Popularity_polikliniki = (float) 0.2;
    private float m_Popularity_rodildom = (float) 0.25;
    private float m_Popularity_sanatorii = (float) 0.3;

    /**
     * Kept so that repeated purchases without money, such as those fired by a long press, show one
     * dialog instead of stacking several.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * The order matters: the text views must be found before anything sets their text, and status
     * is raised last so the periodic update methods only run once loading is complete.
     */
    HealthSecond(Context context, ScrollView view, Health health)
    {
        m_Context=context;
        MainLayout=view;
        m_Health=health;
        getClickListener();
        GetTextView();
        getDataFromBD();
        status = true;
    }

    /**
     * Caches the per-type text views and fills the static time and cost labels once, since those
     * values come from final fields and never change.
     */
    private void GetTextView()
    {
        m_AMOUNT_clinic_TV = (TextView) MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_dispanser_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_polikliniki_TV = (TextView) MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_rodildom_TV = (TextView) MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_sanatorii_TV = (TextView) MainLayout.findViewById(R.id.textView103);

        m_BULDING_clinic_TV = (TextView) MainLayout.findViewById(R.id.textView92);
        m_BULDING_dispanser_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_BULDING_polikliniki_TV = (TextView) MainLayout.findViewById(R.id.textView98);
        m_BULDING_rodildom_TV = (TextView) MainLayout.findViewById(R.id.textView101);
        m_BULDING_sanatorii_TV = (TextView) MainLayout.findViewById(R.id.textView104);

        m_TOP_TV = (TextView) MainLayout.findViewById(R.id.textView323);

        // One local is reused for each static label; these views are not kept as fields because
        // their text is never updated again.
        TextView TimeTextView = (TextView) MainLayout.findViewById(R.id.time1);
        TimeTextView.setText(" " + m_TIME_clinic + " " + m_Context.getResources().getString(R.string.day1));
        TimeTextView = (TextView) MainLayout.findViewById(R.id.time2);
        TimeTextView.setText(" " + m_TIME_dispanser + " " + m_Context.getResources().getString(R.string.day1));
        TimeTextView = (TextView) MainLayout.findViewById(R.id.time3);
        TimeTextView.setText(" " + m_TIME_polikliniki + " " + m_Context.getResources().getString(R.string.day1));
        TimeTextView = (TextView) MainLayout.findViewById(R.id.time4);
        TimeTextView.setText(" " + m_TIME_rodildom + " " + m_Context.getResources().getString(R.string.day1));
        TimeTextView = (TextView) MainLayout.findViewById(R.id.time5);
        TimeTextView.setText(" " + m_TIME_sanatorii + " " + m_Context.getResources().getString(R.string.day1));

        // With the "#,###" pattern a cost of 10000 shows as " -10,000" in a locale that groups
        // with commas.
        TimeTextView = (TextView) MainLayout.findViewById(R.id.cost1);
        DecimalFormat formatter = new DecimalFormat("#,###");
        TimeTextView.setText(" -" + formatter.format(m_COST_clinic));
        TimeTextView = (TextView) MainLayout.findViewById(R.id.cost2);
        TimeTextView.setText(" -" + formatter.format(m_COST_dispanser));
        TimeTextView = (TextView) MainLayout.findViewById(R.id.cost3);
        TimeTextView.setText(" -" + formatter.format(m_COST_polikliniki));
        TimeTextView = (TextView) MainLayout.findViewById(R.id.cost4);
        TimeTextView.setText(" -" + formatter.format(m_COST_rodildom));
        TimeTextView = (TextView) MainLayout.findViewById(R.id.cost5);
        TimeTextView.setText(" -" + formatter.format(m_COST_sanatorii));
    }

    /**
     * A press shorter than this many milliseconds counts as a tap; four times this value (800 ms)
     * starts the repeating long-press build.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * One field shared by all five listeners, so a new ACTION_DOWN on any button resets the timing
     * for every button.
     */
    private long pressStartTime;
    /**
     * Attaches the same touch logic to each of the five buttons, differing only in which Click
     * method it calls.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void getClickListener()
    {
        // Listener for the clinic button; the other four listeners below follow the same logic.
        MainLayout.findViewById(R.id.clinic).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e)
            {
                switch (e.getAction())
                {
                    // Remembers when the finger went down so that UP and MOVE can measure how long
                    // the press has lasted.
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    // A release before 200 ms buys one unit; a release between 200 and 800 ms buys
                    // nothing, and after a long press the units were already bought during MOVE.
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                        {
                            Clickclinic();
                        }
                        // Removes the highlight that a long press may have set, whether or not
                        // anything was bought on release.
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        // long press keeps building repeatedly
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // Past 800 ms every MOVE event buys another unit and tints the button, so
                        // the number of units bought depends on how many move events arrive while
                        // the finger stays down.
                        if (pressDuration > MAX_CLICK_DURATION*4)
                        {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickclinic();
                        }
                        break;
                    }
                    // A cancelled gesture only clears the tint and never buys.
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                // Returning true consumes the gesture, which is what makes the later MOVE and UP
                // events arrive at this listener after ACTION_DOWN.
                return true;
            }
        });

        // Same tap and long-press logic as the clinic listener, buying through Clickdispanser.
        MainLayout.findViewById(R.id.dispanser).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e)
            {
                switch (e.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                        {
                            Clickdispanser();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4)
                        {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickdispanser();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });

        // Same tap and long-press logic, buying through Clickpolikliniki.
        MainLayout.findViewById(R.id.polikliniki).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e)
            {
                switch (e.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                        {
                            Clickpolikliniki();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4)
                        {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickpolikliniki();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });

        // Same tap and long-press logic, buying through Clickrodildom.
        MainLayout.findViewById(R.id.rodildom).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e)
            {
                switch (e.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                        {
                            Clickrodildom();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4)
                        {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickrodildom();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });

        // Same tap and long-press logic, buying through Clicksanatorii.
        MainLayout.findViewById(R.id.sanatorii).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e)
            {
                switch (e.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION)
                        {
                            Clicksanatorii();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4)
                        {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clicksanatorii();
                        }
                        break;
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
     * Buys one clinic unit: charges its cost, extends the queue by one unit time and refreshes the
     * queued label right away instead of waiting for UpdateDataText.
     */
    private void Clickclinic()
    {
        // The purchase only goes through when the money left after paying is strictly above zero:
        // with 10,000 money and a cost of 10,000 the difference is 0 and the purchase is refused.
        BigDecimal m_TEMP = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_clinic)));
        if (m_TEMP.compareTo(BigDecimal.ZERO) > 0)
        {
            Log.e(TAG, "clinic");
            int MONTH = m_Health.m_MONTH + 1;
            // The start date is stamped only when the queue was empty, so units added to a running
            // queue keep the earlier start.
            if (m_TIME_BULDING_clinic == 0) {
                m_TIME_START_clinic = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_clinic = " + m_TIME_START_clinic);
            ++m_BULDING_clinic;
            // Adding a full unit time per purchase makes the queue sequential: three clinics
            // queued at once give 30 remaining days, not 10.
            m_TIME_BULDING_clinic+=m_TIME_clinic;
            String BUILDING = " " + m_BULDING_clinic + " (" + m_TIME_BULDING_clinic + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_clinic_TV.setText(BUILDING);
            // The money is charged last, after the queue and label updates.
            m_Health.m_MONEY = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_clinic)));
        }
        else
        {
            // A new dialog is built only when none exists or the previous one has been dismissed.
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rules as Clickclinic, using the dispanser cost of 20,000 and unit time of 20
     * days.
     */
    private void Clickdispanser()
    {
        BigDecimal m_TEMP = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_dispanser)));
        if (m_TEMP.compareTo(BigDecimal.ZERO) > 0)
        {
            Log.e(TAG, "dispanser");
            int MONTH = m_Health.m_MONTH + 1;
            if (m_TIME_BULDING_dispanser == 0) {
                m_TIME_START_dispanser = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_dispanser = " + m_TIME_START_dispanser);
            ++m_BULDING_dispanser;
            m_TIME_BULDING_dispanser+=m_TIME_dispanser;
            String BUILDING = " " + m_BULDING_dispanser + " (" + m_TIME_BULDING_dispanser + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_dispanser_TV.setText(BUILDING);
            m_Health.m_MONEY = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_dispanser)));
        }
        else
        {
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rules as Clickclinic, using the polikliniki cost of 20,000 and unit time of 20
     * days.
     */
    private void Clickpolikliniki()
    {
        BigDecimal m_TEMP = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_polikliniki)));
        if (m_TEMP.compareTo(BigDecimal.ZERO) > 0)
        {
            Log.e(TAG, "polikliniki");
            int MONTH = m_Health.m_MONTH + 1;
            if (m_TIME_BULDING_polikliniki == 0) {
                m_TIME_START_polikliniki = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_polikliniki = " + m_TIME_START_polikliniki);
            ++m_BULDING_polikliniki;
            m_TIME_BULDING_polikliniki+=m_TIME_polikliniki;
            String BUILDING = " " + m_BULDING_polikliniki + " (" + m_TIME_BULDING_polikliniki + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_polikliniki_TV.setText(BUILDING);
            m_Health.m_MONEY = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_polikliniki)));
        }
        else
        {
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rules as Clickclinic, using the rodildom cost of 25,000 and unit time of 25
     * days.
     */
    private void Clickrodildom()
    {
        BigDecimal m_TEMP = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_rodildom)));
        if (m_TEMP.compareTo(BigDecimal.ZERO) > 0)
        {
            Log.e(TAG, "rodildom");
            int MONTH = m_Health.m_MONTH + 1;
            if (m_TIME_BULDING_rodildom == 0) {
                m_TIME_START_rodildom = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_rodildom = " + m_TIME_START_rodildom);
            ++m_BULDING_rodildom;
            m_TIME_BULDING_rodildom+=m_TIME_rodildom;
            String BUILDING = " " + m_BULDING_rodildom + " (" + m_TIME_BULDING_rodildom + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_rodildom_TV.setText(BUILDING);
            m_Health.m_MONEY = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_rodildom)));
        }
        else
        {
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase rules as Clickclinic, using the sanatorii cost of 30,000 and unit time of 30
     * days.
     */
    private void Clicksanatorii()
    {
        BigDecimal m_TEMP = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_sanatorii)));
        if (m_TEMP.compareTo(BigDecimal.ZERO) > 0)
        {
            Log.e(TAG, "sanatorii");
            int MONTH = m_Health.m_MONTH + 1;
            if (m_TIME_BULDING_sanatorii == 0) {
                m_TIME_START_sanatorii = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_sanatorii = " + m_TIME_START_sanatorii);
            ++m_BULDING_sanatorii;
            m_TIME_BULDING_sanatorii+=m_TIME_sanatorii;
            String BUILDING = " " + m_BULDING_sanatorii + " (" + m_TIME_BULDING_sanatorii + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_sanatorii_TV.setText(BUILDING);
            m_Health.m_MONEY = m_Health.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_sanatorii)));
        }
        else
        {
            if(myAlertDialog == null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Advances each build queue by one game day per call and moves finished units into the
     * completed counts, adding popularity for each one.
     */
    public void UpdateDataBuilding()
    {
        // Without this guard a call made before the constructor finishes would change counts that
        // have not been loaded yet.
        if(status)
        {
            //CLINIC
            if (m_TIME_BULDING_clinic > 0)
            {
                // After one day is taken off, a unit finishes once the remaining time falls below
                // the time the other queued units still need, (n - 1) times the unit time. Three
                // clinics start at 30 days; at 19 the condition 20 > 19 holds and one finishes; at
                // 9 the condition 10 > 9 finishes the second.
                --m_TIME_BULDING_clinic;
                // At most one unit finishes per call, so a long queue releases its units at least
                // one day apart.
                if (m_BULDING_clinic * m_TIME_clinic - m_TIME_clinic > m_TIME_BULDING_clinic)
                {
                    ++m_AMOUNT_clinic;
                    --m_BULDING_clinic;
                    m_Health.m_POPULARITY +=m_Popularity_clinic;
                }
            }
            else
            {
                // The last unit is released here on the call after the counter reaches zero; with
                // the counter at 1, the decrement gives 0 and 0 > 0 fails, so that unit waits one
                // more call. On an idle queue this adds zero and simply keeps the start date
                // cleared.
                m_AMOUNT_clinic += m_BULDING_clinic;
                m_Health.m_POPULARITY +=m_Popularity_clinic * m_BULDING_clinic;
                // Clearing the start date marks the queue as idle for SaveDataToBD and for the
                // restore path in getDataFromBD.
                m_TIME_START_clinic = "";
                m_BULDING_clinic = 0;

            }

            //DISPANSER
            if (m_TIME_BULDING_dispanser > 0)
            {
                // Same queue step as the clinic block, with a unit time of 20.
                --m_TIME_BULDING_dispanser;
                if (m_BULDING_dispanser * m_TIME_dispanser - m_TIME_dispanser > m_TIME_BULDING_dispanser)
                {
                    ++m_AMOUNT_dispanser;
                    --m_BULDING_dispanser;
                    m_Health.m_POPULARITY +=m_Popularity_dispanser;
                }
            }
            else
            {
                m_AMOUNT_dispanser += m_BULDING_dispanser;
                m_Health.m_POPULARITY +=m_Popularity_dispanser * m_BULDING_dispanser;
                m_TIME_START_dispanser = "";
                m_BULDING_dispanser = 0;
            }

            //POLIKLINIKI
            if (m_TIME_BULDING_polikliniki > 0)
            {
                // Same queue step as the clinic block, with a unit time of 20.
                --m_TIME_BULDING_polikliniki;
                if (m_BULDING_polikliniki * m_TIME_polikliniki - m_TIME_polikliniki > m_TIME_BULDING_polikliniki)
                {
                    ++m_AMOUNT_polikliniki;
                    --m_BULDING_polikliniki;
                    m_Health.m_POPULARITY +=m_Popularity_polikliniki;
                }
            }
            else
            {
                m_AMOUNT_polikliniki += m_BULDING_polikliniki;
                m_Health.m_POPULARITY +=m_Popularity_polikliniki * m_BULDING_polikliniki;
                m_TIME_START_polikliniki = "";
                m_BULDING_polikliniki = 0;
            }

            //RODILDOM
            if (m_TIME_BULDING_rodildom > 0)
            {
                // Same queue step as the clinic block, with a unit time of 25.
                --m_TIME_BULDING_rodildom;
                if (m_BULDING_rodildom * m_TIME_rodildom - m_TIME_rodildom > m_TIME_BULDING_rodildom)
                {
                    ++m_AMOUNT_rodildom;
                    --m_BULDING_rodildom;
                    m_Health.m_POPULARITY +=m_Popularity_rodildom;
                }
            }
            else
            {
                m_AMOUNT_rodildom += m_BULDING_rodildom;
                m_Health.m_POPULARITY +=m_Popularity_rodildom * m_BULDING_rodildom;
                m_TIME_START_rodildom = "";
                m_BULDING_rodildom = 0;
            }

            //SANATORII
            if (m_TIME_BULDING_sanatorii > 0)
            {
                // Same queue step as the clinic block, with a unit time of 30.
                --m_TIME_BULDING_sanatorii;
                if (m_BULDING_sanatorii * m_TIME_sanatorii - m_TIME_sanatorii > m_TIME_BULDING_sanatorii)
                {
                    ++m_AMOUNT_sanatorii;
                    --m_BULDING_sanatorii;
                    m_Health.m_POPULARITY +=m_Popularity_sanatorii;
                }
            }
            else
            {
                m_AMOUNT_sanatorii += m_BULDING_sanatorii;
                m_Health.m_POPULARITY +=m_Popularity_sanatorii * m_BULDING_sanatorii;
                m_TIME_START_sanatorii = "";
                m_BULDING_sanatorii = 0;
            }
        }
    }

    /**
     * Recomputes the health score from m_Health's ratings, the completed counts and the
     * population, then rewrites every label from the current fields.
     */
    public void UpdateDataText()
    {
        if(status)
        {
            // Multiplying by 100 and dividing by 40 and then by 2.5 scales by exactly 1, so this
            // value equals the plain sum of the eight ratings, apart from float rounding.
            float m_RATING_HEALTH_BOLNITSY = ((((m_Health.m_Rating_liky + m_Health.m_Rating_poliklinika + m_Health.m_Rating_bolnitsa +
                    m_Health.m_Rating_sanatorii + m_Health.m_Rating_vakcyny + m_Health.m_Rating_rak +
                    m_Health.m_Rating_tuberkuloz + m_Health.m_Rating_tools)*100.0f)/40.0f)/2.5f);
            // The score starts from the rating sum; five coverage terms are added to it and the
            // total is subtracted from 120 below.
            float m_HEALTH_GAME = m_RATING_HEALTH_BOLNITSY;
            /*
            200 - максимальное значение
            клиники = 20   доступно на 3.000 = для всей страны
            диспансеры = 20 доступно на 2.000 = для всей страны
            поликлиники = 20 доступно на 5.000 = для всей страны
            роддомы = 20 доступно на 1.500 = для всей страны
            санатории = 20 доступно на 1.000 = для всей страны
            */
            float m_TEMP = 20 * (float) m_AMOUNT_clinic / Float.parseFloat(m_Health.m_POPULATION.multiply(new BigDecimal(3000)).divide(new BigDecimal(196075347), 4).toString());
            m_HEALTH_GAME += m_TEMP;

            m_TEMP = 20 * (float) m_AMOUNT_dispanser / Float.parseFloat(m_Health.m_POPULATION.multiply(new BigDecimal(2000)).divide(new BigDecimal(196075347), 4).toString());
            m_HEALTH_GAME += m_TEMP;

            m_TEMP = 20 * (float) m_AMOUNT_polikliniki / Float.parseFloat(m_Health.m_POPULATION.multiply(new BigDecimal(5000)).divide(new BigDecimal(196075347), 4).toString());
            m_HEALTH_GAME += m_TEMP;

            m_TEMP = 20 * (float) m_AMOUNT_rodildom / Float.parseFloat(m_Health.m_POPULATION.multiply(new BigDecimal(1500)).divide(new BigDecimal(196075347), 4).toString());
            m_HEALTH_GAME += m_TEMP;

            m_TEMP = 20 * (float) m_AMOUNT_sanatorii / Float.parseFloat(m_Health.m_POPULATION.multiply(new BigDecimal(1000)).divide(new BigDecimal(196075347), 4).toString());
            m_HEALTH_GAME += m_TEMP;
            // 200 minus (sum plus 80) equals 120 minus the sum, so more buildings and higher
            // ratings lower the displayed score. If all five terms are 20 and the ratings add up
            // to 5, the result is 120 - 105 = 15.
            m_HEALTH_GAME = 200 - (m_HEALTH_GAME + 80);

            // Clamps the score to the range 1 to 200. A zero quotient above gives an infinite
            // term, and that case ends at the lower bound of 1.
            if (m_HEALTH_GAME < 1)
            {
                m_HEALTH_GAME = 1;
            }
            else if (m_HEALTH_GAME > 200)
            {
                m_HEALTH_GAME = 200;
            }

            // The float is rounded to a whole number by dfPopulation and placed between two string
            // resources.
            String HEALTH = m_Context.getResources().getString(R.string.health1) + dfPopulation.format(m_HEALTH_GAME) + m_Context.getResources().getString(R.string.infrastat3);
            m_TOP_TV.setText(HEALTH);

            // The queued labels are rebuilt here, and not only on purchase, so that the daily
            // countdown from UpdateDataBuilding becomes visible.
            String BUILDING = " " + m_BULDING_clinic + " (" + m_TIME_BULDING_clinic + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_clinic_TV.setText(BUILDING);
            String AMOUNT = " " + m_AMOUNT_clinic;
            m_AMOUNT_clinic_TV.setText(AMOUNT);

            BUILDING = " " + m_BULDING_dispanser + " (" + m_TIME_BULDING_dispanser + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_dispanser_TV.setText(BUILDING);
            AMOUNT = " " + m_AMOUNT_dispanser;
            m_AMOUNT_dispanser_TV.setText(AMOUNT);

            BUILDING = " " + m_BULDING_polikliniki + " (" + m_TIME_BULDING_polikliniki + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_polikliniki_TV.setText(BUILDING);
            AMOUNT = " " + m_AMOUNT_polikliniki;
            m_AMOUNT_polikliniki_TV.setText(AMOUNT);

            BUILDING = " " + m_BULDING_rodildom + " (" + m_TIME_BULDING_rodildom + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_rodildom_TV.setText(BUILDING);
            AMOUNT = " " + m_AMOUNT_rodildom;
            m_AMOUNT_rodildom_TV.setText(AMOUNT);

            BUILDING = " " + m_BULDING_sanatorii + " (" + m_TIME_BULDING_sanatorii + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_sanatorii_TV.setText(BUILDING);
            AMOUNT = " " + m_AMOUNT_sanatorii;
            m_AMOUNT_sanatorii_TV.setText(AMOUNT);
        }
    }

    /**
     * Loads the saved row or creates one on first launch, then catches up each queue on the game
     * days that passed since that row was saved.
     */
    private void getDataFromBD()
    {
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the first row of the table is read.
        Cursor cursor = db.query("healthsecond", null, null, null, null, null, null);
        // A missing cursor or an empty table is treated as a first launch.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
        {
            Log.e(TAG, "CURSOR");
            m_AMOUNT_clinic = cursor.getInt(cursor.getColumnIndex("amountclinic"));
            m_AMOUNT_dispanser = cursor.getInt(cursor.getColumnIndex("amountdispanser"));
            m_AMOUNT_polikliniki = cursor.getInt(cursor.getColumnIndex("amountpolikliniki"));
            m_AMOUNT_rodildom = cursor.getInt(cursor.getColumnIndex("amountrodildom"));
            m_AMOUNT_sanatorii = cursor.getInt(cursor.getColumnIndex("amountsanatorii"));

            m_BULDING_clinic = cursor.getInt(cursor.getColumnIndex("buildingclinic"));
            m_BULDING_dispanser = cursor.getInt(cursor.getColumnIndex("buildingdispanser"));
            m_BULDING_polikliniki = cursor.getInt(cursor.getColumnIndex("buildingpolikliniki"));
            m_BULDING_rodildom = cursor.getInt(cursor.getColumnIndex("buildingrodildom"));
            m_BULDING_sanatorii = cursor.getInt(cursor.getColumnIndex("buildingsanatorii"));

            m_TIME_START_clinic = cursor.getString(cursor.getColumnIndex("timeclinic"));
            m_TIME_START_dispanser = cursor.getString(cursor.getColumnIndex("timedispanser"));
            m_TIME_START_polikliniki = cursor.getString(cursor.getColumnIndex("timepolikliniki"));
            m_TIME_START_rodildom = cursor.getString(cursor.getColumnIndex("timerodildom"));
            m_TIME_START_sanatorii = cursor.getString(cursor.getColumnIndex("timesanatorii"));

            m_TIME_BULDING_clinic = cursor.getInt(cursor.getColumnIndex("timebuildingclinic"));
            m_TIME_BULDING_dispanser = cursor.getInt(cursor.getColumnIndex("timebuildingdispanser"));
            m_TIME_BULDING_polikliniki = cursor.getInt(cursor.getColumnIndex("timebuildingpolikliniki"));
            m_TIME_BULDING_rodildom = cursor.getInt(cursor.getColumnIndex("timebuildingrodildom"));
            m_TIME_BULDING_sanatorii = cursor.getInt(cursor.getColumnIndex("timebuildingsanatorii"));

            // Reused by all five blocks, each of which assigns it before reading it.
            int AMOUNTTIME = 0;

            //TIME CLINIC
            if (m_TIME_START_clinic.equals("") == false)
            {
                // The stored start date is the game date of the last save, because SaveDataToBD
                // restamps it whenever a queue is running, so this takes off the days elapsed
                // since that save.
                m_TIME_BULDING_clinic -= getAmountDay(m_TIME_START_clinic);
                // A negative result is set to zero but leaves the queued units in place; the next
                // UpdateDataBuilding call then takes its zero branch and completes all of them at
                // once.
                if (m_TIME_BULDING_clinic < 0)
                {
                    m_TIME_BULDING_clinic = 0;
                }
                else if (m_TIME_BULDING_clinic > 0)
                {
                    // Integer division counts the units whose time has fully passed. With 3
                    // clinics, 30 days saved and 12 days elapsed, the remaining time is 18 and (30
                    // - 18) / 10 = 1 unit finishes, leaving 2 queued.
                    AMOUNTTIME = ((m_BULDING_clinic * m_TIME_clinic) - m_TIME_BULDING_clinic)/m_TIME_clinic;
                    m_AMOUNT_clinic += AMOUNTTIME;
                    // Popularity is raised by a single unit's value whenever at least one unit
                    // finished, however many finished during the catch-up.
                    if (AMOUNTTIME > 0)m_Health.m_POPULARITY+=m_Popularity_clinic;
                    m_BULDING_clinic -= AMOUNTTIME;
                }
            }
            //TIME DISPANSER
            if (m_TIME_START_dispanser.equals("") == false)
            {
                // Same catch-up rules as the clinic block, with a unit time of 20.
                m_TIME_BULDING_dispanser -= getAmountDay(m_TIME_START_dispanser);
                if (m_TIME_BULDING_dispanser < 0)
                {
                    m_TIME_BULDING_dispanser = 0;
                }
                else if (m_TIME_BULDING_dispanser > 0)
                {
                    AMOUNTTIME = ((m_BULDING_dispanser * m_TIME_dispanser) - m_TIME_BULDING_dispanser)/m_TIME_dispanser;
                    m_AMOUNT_dispanser += AMOUNTTIME;
                    if (AMOUNTTIME > 0)m_Health.m_POPULARITY+=m_Popularity_dispanser;
                    m_BULDING_dispanser -= AMOUNTTIME;
                }
            }
            //TIME POLIKLINIKI
            if (m_TIME_START_polikliniki.equals("") == false)
            {
                // Same catch-up rules as the clinic block, with a unit time of 20.
                m_TIME_BULDING_polikliniki -= getAmountDay(m_TIME_START_polikliniki);
                if (m_TIME_BULDING_polikliniki < 0)
                {
                    m_TIME_BULDING_polikliniki = 0;
                }
                else if (m_TIME_BULDING_polikliniki > 0)
                {
                    AMOUNTTIME = ((m_BULDING_polikliniki * m_TIME_polikliniki) - m_TIME_BULDING_polikliniki)/m_TIME_polikliniki;
                    m_AMOUNT_polikliniki += AMOUNTTIME;
                    if (AMOUNTTIME > 0)m_Health.m_POPULARITY+=m_Popularity_polikliniki;
                    m_BULDING_polikliniki -= AMOUNTTIME;
                }
            }
            //TIME RODILDOM
            if (m_TIME_START_rodildom.equals("") == false)
            {
                // Same catch-up rules as the clinic block, with a unit time of 25.
                m_TIME_BULDING_rodildom -= getAmountDay(m_TIME_START_rodildom);
                if (m_TIME_BULDING_rodildom < 0)
                {
                    m_TIME_BULDING_rodildom = 0;
                }
                else if (m_TIME_BULDING_rodildom > 0)
                {
                    AMOUNTTIME = ((m_BULDING_rodildom * m_TIME_rodildom) - m_TIME_BULDING_rodildom)/m_TIME_rodildom;
                    m_AMOUNT_rodildom += AMOUNTTIME;
                    if (AMOUNTTIME > 0)m_Health.m_POPULARITY+=m_Popularity_rodildom;
                    m_BULDING_rodildom -= AMOUNTTIME;
                }
            }
            //TIME SANATORII
            if (m_TIME_START_sanatorii.equals("") == false)
            {
                // Same catch-up rules as the clinic block, with a unit time of 30.
                m_TIME_BULDING_sanatorii -= getAmountDay(m_TIME_START_sanatorii);
                if (m_TIME_BULDING_sanatorii < 0)
                {
                    m_TIME_BULDING_sanatorii = 0;
                }
                else if (m_TIME_BULDING_sanatorii > 0)
                {
                    AMOUNTTIME = ((m_BULDING_sanatorii * m_TIME_sanatorii) - m_TIME_BULDING_sanatorii)/m_TIME_sanatorii;
                    m_AMOUNT_sanatorii += AMOUNTTIME;
                    if (AMOUNTTIME > 0)m_Health.m_POPULARITY+=m_Popularity_sanatorii;
                    m_BULDING_sanatorii -= AMOUNTTIME;
                }
            }
        }
        else //FirstLaunch
        {
            // The flag must be set before saving so that SaveDataToBD inserts the default field
            // values as the new row.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        // The cursor is closed on both paths, after the first-launch save.
        if(cursor != null)cursor.close();
    }

    /**
     * Writes every field to the healthsecond table inside one transaction, inserting on first
     * launch and updating afterwards.
     */
    public void SaveDataToBD()
    {
        // Month plus one keeps the stored dates in the same form that getAmountDay expects to
        // parse.
        int MONTH = m_Health.m_MONTH + 1;
        // Restamping running queues with today's game date means a later load measures elapsed
        // days from this save, whose remaining time already includes every day counted so far. An
        // idle queue keeps its current start value.
        if (m_TIME_BULDING_clinic != 0)
        {
            m_TIME_START_clinic = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
        }
        if (m_TIME_BULDING_dispanser != 0)
        {
            m_TIME_START_dispanser = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
        }
        if (m_TIME_BULDING_polikliniki != 0)
        {
            m_TIME_START_polikliniki = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
        }
        if (m_TIME_BULDING_rodildom != 0)
        {
            m_TIME_START_rodildom = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
        }
        if (m_TIME_BULDING_sanatorii != 0)
        {
            m_TIME_START_sanatorii = m_Health.m_DAY + "." + MONTH + "." + m_Health.m_YEAR;
        }

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Inside the transaction the write is committed only if setTransactionSuccessful is
        // reached; an exception skips it, and endTransaction then rolls the write back.
        db.beginTransaction();
        try
        {
            ContentValues cv = new ContentValues();

            cv.put("amountclinic", m_AMOUNT_clinic);
            cv.put("amountdispanser", m_AMOUNT_dispanser);
            cv.put("amountpolikliniki", m_AMOUNT_polikliniki);
            cv.put("amountrodildom", m_AMOUNT_rodildom);
            cv.put("amountsanatorii", m_AMOUNT_sanatorii);

            cv.put("buildingclinic", m_BULDING_clinic);
            cv.put("buildingdispanser", m_BULDING_dispanser);
            cv.put("buildingpolikliniki", m_BULDING_polikliniki);
            cv.put("buildingrodildom", m_BULDING_rodildom);
            cv.put("buildingsanatorii", m_BULDING_sanatorii);

            cv.put("timeclinic", m_TIME_START_clinic);
            cv.put("timedispanser", m_TIME_START_dispanser);
            cv.put("timepolikliniki", m_TIME_START_polikliniki);
            cv.put("timerodildom", m_TIME_START_rodildom);
            cv.put("timesanatorii", m_TIME_START_sanatorii);

            cv.put("timebuildingclinic", m_TIME_BULDING_clinic);
            cv.put("timebuildingdispanser", m_TIME_BULDING_dispanser);
            cv.put("timebuildingpolikliniki", m_TIME_BULDING_polikliniki);
            cv.put("timebuildingrodildom", m_TIME_BULDING_rodildom);
            cv.put("timebuildingsanatorii", m_TIME_BULDING_sanatorii);

            // After the single insert the flag is cleared so that every later save goes through
            // update.
            if (m_FirstLaunch)
            {
                db.insert("healthsecond", null, cv);
                m_FirstLaunch = false;
            }
            else
            {
                // The update targets the row whose id is 1.
                db.update("healthsecond", cv, "id = 1", null);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            // Runs on both success and failure, so the transaction is always ended.
            db.endTransaction();
        }
    }

    // approximate number of days between a "day.month.year" date and the current game date
    private int getAmountDay(String date)
    {
        // A date such as "5.3.2" splits on the literal dot into day, month and year, in that
        // order.
        String[] array = date.split("\\.");
        // Any other number of parts, including an empty string, gives zero elapsed days.
        if (array.length == 3)
        {
            int DAY = Integer.parseInt(array[0]);
            int MONTH  = Integer.parseInt(array[1]);
            int YEAR = Integer.parseInt(array[2]);
            // Adding one puts the current month in the same form as the stored month.
            int m_MONTH = m_Health.m_MONTH + 1;
            // Years count as 365 days and months as 30, and the parts are added separately. From
            // day 5 of month 3 to day 10 of month 4 in the same year this gives 0 * 365 + 1 * 30 +
            // 5 = 35.
            return (m_Health.m_YEAR - YEAR)*365 + (m_MONTH - MONTH)*30 + (m_Health.m_DAY - DAY);
        }
        else
        {
            return 0;
        }
    }
}
