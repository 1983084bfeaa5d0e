/*
 * Runs a construction screen for five building types, where each purchase takes a fixed cost from
 * the shared Army money and adds a fixed number of days to that type's build queue. Touch
 * listeners on five views turn short taps and long moving presses into calls to the Click methods,
 * which update the queue counters and labels or show an out-of-money dialog. UpdateDataBuilding
 * counts each queue down and moves finished units into the owned amount, and UpdateDataText
 * repaints the labels from those counters; both do nothing until the constructor has finished. All
 * counters live in one row of the armysecond table: getDataFromBD loads it and credits the days
 * elapsed since the saved date, and SaveDataToBD writes it back with the current game date as the
 * new start.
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
 * Holds, for each of the five types, three counters that move together: units owned (m_AMOUNT_*),
 * units queued (m_BULDING_*) and days left for the whole queue (m_TIME_BULDING_*), plus the date
 * that queue was last stamped (m_TIME_START_*).
 */
class ArmySecond {
    
    private String TAG = "ArmySecond";

    private Context m_Context;
    private ScrollView MainLayout;
    
    /**
     * Price charged per purchase click; a click succeeds only if the money left afterwards would
     * be strictly above zero.
     */
    private final int m_COST_militaryunit = 30000;
    private final int m_COST_militaryairport = 35000;
    private final int m_COST_navalstation = 50000;
    private final int m_COST_communicationcenter = 50000;
    private final int m_COST_satellite = 10000000;
    
    /**
     * Days one queued unit of each type takes; the remaining time of a queue grows by this amount
     * per purchase, so n queued units need n times this value.
     */
    private final int m_TIME_militaryunit = 30;
    private final int m_TIME_militaryairport = 45;
    private final int m_TIME_navalstation = 60;
    private final int m_TIME_communicationcenter = 60;
    private final int m_TIME_satellite = 60;
    
    /**
     * Source of the money balance that purchases debit and of the current game day, month and year
     * used for start dates and elapsed-day arithmetic.
     */
    private Army m_Army;
    /**
     * Kept as a field so that a second out-of-money dialog is not opened while one is already
     * showing.
     */
    private AlertDialog myAlertDialog = null;

    private TextView m_BULDING_militaryunit_TV;
    private TextView m_AMOUNT_militaryunit_TV;
    private TextView m_BULDING_militaryairport_TV;
    private TextView m_AMOUNT_militaryairport_TV;
    private TextView m_BULDING_navalstation_TV;
    private TextView m_AMOUNT_navalstation_TV;
    private TextView m_BULDING_communicationcenter_TV;
    private TextView m_AMOUNT_communicationcenter_TV;
    private TextView m_BULDING_satellite_TV;
    private TextView m_AMOUNT_satellite_TV;

    /**
     * Starting owned amounts, used only when the table has no row yet; getDataFromBD overwrites
     * them from the stored row and otherwise saves them as the first row.
     */
    private int m_AMOUNT_militaryunit = 5600;
    private int m_AMOUNT_militaryairport = 105;
    private int m_AMOUNT_navalstation = 12;
    private int m_AMOUNT_communicationcenter = 6;
    private int m_AMOUNT_satellite = 1;

    /**
     * Units waiting in each queue; a unit leaves this count only when it is added to the matching
     * owned amount.
     */
    private int m_BULDING_militaryunit = 0;
    private int m_BULDING_militaryairport = 0;
    private int m_BULDING_navalstation = 0;
    private int m_BULDING_communicationcenter = 0;
    private int m_BULDING_satellite = 0;
    
    /**
     * Days left until the whole queue of that type is finished; zero means the queue is empty or
     * ready to be emptied on the next UpdateDataBuilding call.
     */
    private int m_TIME_BULDING_militaryunit = 0;
    private int m_TIME_BULDING_militaryairport = 0;
    private int m_TIME_BULDING_navalstation = 0;
    private int m_TIME_BULDING_communicationcenter = 0;
    private int m_TIME_BULDING_satellite = 0;
    
    /**
     * Game date as "day.month.year" with a one-based month, read back by getAmountDay; an empty
     * string marks a queue that has no start date.
     */
    private String m_TIME_START_militaryunit = "";
    private String m_TIME_START_militaryairport = "";
    private String m_TIME_START_navalstation = "";
    private String m_TIME_START_communicationcenter = "";
    private String m_TIME_START_satellite = "";
    
    /**
     * Set true only as the last step of the constructor, so UpdateDataBuilding and UpdateDataText
     * skip their work while the fields and views are still being set up.
     */
    private boolean status = false;
    /**
     * Set when the table has no row, so the next SaveDataToBD inserts a row instead of updating
     * one; cleared after that insert.
     */
    private boolean m_FirstLaunch = false;
    
    /**
     * Listeners are attached, views cached and stored state loaded in this order; the load can
     * call SaveDataToBD, which reads m_Army, so m_Army has to be assigned before it.
     */
    ArmySecond(Context context, ScrollView layout, Army army){
        m_Context = context;
        MainLayout = layout;
        m_Army = army;
        getClickListener();
        GetTextView();
        getDataFromBD();
        status = true;
    }

    /**
     * Caches the amount and queue labels that later updates rewrite, and fills the build-time and
     * cost labels once, since those come from the constants and never change.
     */
    private void GetTextView()
    {
        m_AMOUNT_militaryunit_TV = (TextView)(MainLayout.findViewById(R.id.textView91));
        m_AMOUNT_militaryairport_TV = (TextView)(MainLayout.findViewById(R.id.textView94));
        m_AMOUNT_navalstation_TV = (TextView)(MainLayout.findViewById(R.id.textView97));
        m_AMOUNT_communicationcenter_TV = (TextView)(MainLayout.findViewById(R.id.textView100));
        m_AMOUNT_satellite_TV = (TextView)(MainLayout.findViewById(R.id.textView103));

        m_BULDING_militaryunit_TV = (TextView)(MainLayout.findViewById(R.id.textView92));
        m_BULDING_militaryairport_TV = (TextView)(MainLayout.findViewById(R.id.textView95));
        m_BULDING_navalstation_TV = (TextView)(MainLayout.findViewById(R.id.textView98));
        m_BULDING_communicationcenter_TV = (TextView)(MainLayout.findViewById(R.id.textView101));
        m_BULDING_satellite_TV = (TextView)(MainLayout.findViewById(R.id.textView104));

        ((TextView)(MainLayout.findViewById(R.id.time1))).setText(" " + m_TIME_militaryunit + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)(MainLayout.findViewById(R.id.time2))).setText(" " + m_TIME_militaryairport + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)(MainLayout.findViewById(R.id.time3))).setText(" " + m_TIME_navalstation + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)(MainLayout.findViewById(R.id.time4))).setText(" " + m_TIME_communicationcenter + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView)(MainLayout.findViewById(R.id.time5))).setText(" " + m_TIME_satellite + " " + m_Context.getResources().getString(R.string.day1));
        
        // The "#,###" pattern groups thousands with the default locale's separator, so the
        // satellite cost 10000000 is shown as " -10,000,000" in a locale that uses commas.
        DecimalFormat formatter = new DecimalFormat("#,###");
        ((TextView)(MainLayout.findViewById(R.id.cost1))).setText(" -" + formatter.format(m_COST_militaryunit));
        ((TextView)(MainLayout.findViewById(R.id.cost2))).setText(" -" + formatter.format(m_COST_militaryairport));
        ((TextView)(MainLayout.findViewById(R.id.cost3))).setText(" -" + formatter.format(m_COST_navalstation));
        ((TextView)(MainLayout.findViewById(R.id.cost4))).setText(" -" + formatter.format(m_COST_communicationcenter));
        ((TextView)(MainLayout.findViewById(R.id.cost5))).setText(" -" + formatter.format(m_COST_satellite));
    }
    
    /**
     * Press length in milliseconds below which a lift counts as a tap; four times this value (800
     * ms) is the hold time after which moving the finger keeps buying.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Shared by all five listeners; each ACTION_DOWN overwrites it, so durations are always
     * measured from the latest press on any of the views.
     */
    private long pressStartTime;
    
    /**
     * Gives each of the five views the same touch handling, differing only in the Click method it
     * calls, so a maintainer changing timing or tint must change all five blocks.
     */
    public void getClickListener(){

        // Per gesture: ACTION_DOWN notes the time, ACTION_UP buys once if the press was short and
        // clears the tint, ACTION_CANCEL only clears the tint, and ACTION_MOVE buys again on every
        // move event once the press is longer than 800 ms.
        MainLayout.findViewById(R.id.militaryunit).setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View view, MotionEvent event) {
        
            Log.e(TAG,"militaryunit");
                
            switch (event.getAction()) {
                    
                case MotionEvent.ACTION_DOWN:
                {
                    Log.e(TAG,"ACTION_DOWN");
                    pressStartTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    Log.e(TAG,"ACTION_UP");
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    // Lifting after 150 ms buys one unit; lifting after 500 ms buys nothing, and a
                    // lift after a long press also buys nothing extra because the purchases
                    // already happened during the moves.
                    if (pressDuration < MAX_CLICK_DURATION) {
                        ClickMilitaryunit();
                    }
                    // The tint from a long press is removed on release whether or not a purchase
                    // was made here.
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    Log.e(TAG,"ACTION_CANCEL");
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    Log.e(TAG,"ACTION_MOVE");
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    // There is no repeat timer: purchases happen only as move events arrive, so a
                    // finger held perfectly still past 800 ms buys nothing until it moves, and
                    // each later move event buys one more unit.
                    if (pressDuration > 4*MAX_CLICK_DURATION) {
                        // Tints the pressed view while it repeats purchases; the filter stays
                        // until ACTION_UP or ACTION_CANCEL clears it.
                        view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        ClickMilitaryunit();
                    }
                    break;
                }
            }
            // Consuming every event, including ACTION_DOWN, is what keeps the later MOVE and UP
            // events of the gesture arriving at this listener; returning false on DOWN would stop
            // them.
            return true;
            }
                                                      
        });
                                                  
        // Same tap and hold handling as the military unit view, buying military airports.
        MainLayout.findViewById(R.id.militaryairport).setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View view, MotionEvent event) {
             
            switch (event.getAction()) {
                
                case MotionEvent.ACTION_DOWN:
                {
                    pressStartTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    if (pressDuration < MAX_CLICK_DURATION) {
                        ClickMilitaryairport();
                    }
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    if (pressDuration > 4*MAX_CLICK_DURATION) {
                        view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        ClickMilitaryairport();
                    }
                    break;
                }
            }
             
            return true;
            }
                                                         
        });
                                                     
        // Same tap and hold handling, buying naval stations.
        MainLayout.findViewById(R.id.navalstation).setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View view, MotionEvent event) {
         
            switch (event.getAction()) {
                
                case MotionEvent.ACTION_DOWN:
                {
                    pressStartTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    if (pressDuration < MAX_CLICK_DURATION) {
                        ClickNavalstation();
                    }
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    if (pressDuration > 4*MAX_CLICK_DURATION) {
                        view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        ClickNavalstation();
                    }
                    break;
                }
            }
         
            return true;
            }
                                                         
        });
                                                     
        // Same tap and hold handling, buying communication centers.
        MainLayout.findViewById(R.id.communicationcenter).setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View view, MotionEvent event) {
         
            switch (event.getAction()) {
                
                case MotionEvent.ACTION_DOWN:
                {
                    pressStartTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    if (pressDuration < MAX_CLICK_DURATION) {
                        ClickCommunicationcenter();
                    }
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    if (pressDuration > 4*MAX_CLICK_DURATION) {
                        view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        ClickCommunicationcenter();
                    }
                    break;
                }
            }
         
            return true;
            }
                                                         
        });

        // Same tap and hold handling, buying satellites; with a cost of 10000000 a long press can
        // use up a large balance quickly.
        MainLayout.findViewById(R.id.satellite).setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View view, MotionEvent event) {
         
            switch (event.getAction()) {
                
                case MotionEvent.ACTION_DOWN:
                {
                    pressStartTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    if (pressDuration < MAX_CLICK_DURATION) {
                        ClickSatellite();
                    }
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    if (pressDuration > 4*MAX_CLICK_DURATION) {
                        view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        ClickSatellite();
                    }
                    break;
                }
            }
         
            return true;
            }
                                                         
        });
                                                     
    }

    /**
     * Buys one queued military unit: checks the balance, stamps a start date if the queue was
     * empty, grows the queue count and its remaining days, refreshes the queue label and only then
     * debits the money.
     */
    private void ClickMilitaryunit()
    {
        // The test is strictly greater than zero, so with 30000 in money the purchase is refused
        // (30000 minus 30000 is 0), while 30001 is accepted and leaves 1.
        if (m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_militaryunit))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"militaryunit");
     
            // The same +1 is applied in SaveDataToBD and getAmountDay, so stored months and the
            // months they are compared against use the same numbering.
            int month = m_Army.m_MONTH + 1;
            // A purchase added to a running queue keeps the queue's existing start date; only a
            // purchase into an empty queue stamps today's date.
            if (m_TIME_BULDING_militaryunit == 0) 
                m_TIME_START_militaryunit = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;

            Log.e(TAG,"m_TIME_START_militaryunit = " + m_TIME_START_militaryunit);
                                                      
            m_BULDING_militaryunit++;
            // Three clicks in a row give a queue of 3 units with 90 days remaining, since each
            // unit adds its 30 days to the total.
            m_TIME_BULDING_militaryunit += m_TIME_militaryunit;
            String text = " " + m_BULDING_militaryunit + " (" + m_TIME_BULDING_militaryunit + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_militaryunit_TV.setText(text);
             
            // The debit uses the same cost value as the check above, so the balance never drops to
            // zero or below through this path.
            m_Army.m_MONEY = m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_militaryunit)));
        }
        else{
            // A new dialog is built only when none exists or the previous one was dismissed, so
            // repeated failed clicks during a long press open a single dialog.
            if (myAlertDialog==null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(m_Context);
                myAlertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = myAlertDialogBuilder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same purchase steps as ClickMilitaryunit with cost 35000 and 45 days per unit; with a queue
     * already running, a new unit extends it by 45 days without changing the start date.
     */
    private void ClickMilitaryairport()
    {
        if (m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_militaryairport))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"militaryairport");
     
            int month = m_Army.m_MONTH + 1;
            if (m_TIME_BULDING_militaryairport == 0)
               m_TIME_START_militaryairport = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;

            Log.e(TAG,"m_TIME_START_militaryairport = " + m_TIME_START_militaryairport);
                                                      
            m_BULDING_militaryairport++;
            m_TIME_BULDING_militaryairport += m_TIME_militaryairport;
            String text = " " + m_BULDING_militaryairport + " (" + m_TIME_BULDING_militaryairport + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_militaryairport_TV.setText(text);
            m_Army.m_MONEY = m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_militaryairport)));
        }
        else{
            if (myAlertDialog==null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(m_Context);
                myAlertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = myAlertDialogBuilder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same purchase steps with cost 50000 and 60 days per unit.
     */
    private void ClickNavalstation()
    {
        if (m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_navalstation))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"navalstation");
     
            int month = m_Army.m_MONTH + 1;
            if (m_TIME_BULDING_navalstation == 0)
               m_TIME_START_navalstation = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;

            Log.e(TAG,"m_TIME_START_navalstation = " + m_TIME_START_navalstation);
                                                      
            m_BULDING_navalstation++;
            m_TIME_BULDING_navalstation += m_TIME_navalstation;
            String text = " " + m_BULDING_navalstation + " (" + m_TIME_BULDING_navalstation + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_navalstation_TV.setText(text);
            m_Army.m_MONEY = m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_navalstation)));
        }
        else{
            if (myAlertDialog==null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(m_Context);
                myAlertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = myAlertDialogBuilder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same purchase steps with cost 50000 and 60 days per unit, applied to the communication
     * center counters.
     */
    private void ClickCommunicationcenter()
    {
        if (m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_communicationcenter))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"communicationcenter");
     
            int month = m_Army.m_MONTH + 1;
            if (m_TIME_BULDING_communicationcenter == 0)
               m_TIME_START_communicationcenter = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;

            Log.e(TAG,"m_TIME_START_communicationcenter = " + m_TIME_START_communicationcenter);
                                                      
            m_BULDING_communicationcenter++;
            m_TIME_BULDING_communicationcenter += m_TIME_communicationcenter;
            String text = " " + m_BULDING_communicationcenter + " (" + m_TIME_BULDING_communicationcenter + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_communicationcenter_TV.setText(text);
            m_Army.m_MONEY = m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_communicationcenter)));
        }
        else{
            if (myAlertDialog==null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(m_Context);
                myAlertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = myAlertDialogBuilder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Same purchase steps with cost 10000000 and 60 days per unit; the balance must exceed
     * 10000000 for a satellite to be queued.
     */
    private void ClickSatellite()
    {
        if (m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_satellite))).compareTo(BigDecimal.ZERO)>0)
        {
            Log.e(TAG,"satellite");
     
            int month = m_Army.m_MONTH + 1;
            if (m_TIME_BULDING_satellite == 0)
               m_TIME_START_satellite = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;

            Log.e(TAG,"m_TIME_START_satellite = " + m_TIME_START_satellite);
                                                      
            m_BULDING_satellite++;
            m_TIME_BULDING_satellite += m_TIME_satellite;
            String text = " " + m_BULDING_satellite + " (" + m_TIME_BULDING_satellite + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_satellite_TV.setText(text);
            m_Army.m_MONEY = m_Army.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_satellite)));
        }
        else{
            if (myAlertDialog==null || !myAlertDialog.isShowing())
            {
                AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(m_Context);
                myAlertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = myAlertDialogBuilder.create();
                myAlertDialog.show();
            }
        }

    }

    /**
     * Advances every queue by one step per call: while days remain, it takes one day off and
     * releases one unit once the remaining days fall below the time needed by the units still
     * queued minus one; when no days remain, it moves every unit still queued into the owned
     * amount and clears the start date.
     */
    public void UpdateDataBuilding()
    {
        if (status)
        {
            if (m_TIME_BULDING_militaryunit>0)
            {
                m_TIME_BULDING_militaryunit--;
                // Trace for 3 units at 30 days (90 remaining): the test 3*30-30 = 60 first holds
                // when the remaining days reach 59, adding one owned unit and leaving 2 queued;
                // the next unit is released at 29, and the last one on the call after the
                // remaining days reach 0.
                if (m_BULDING_militaryunit*m_TIME_militaryunit - m_TIME_militaryunit > m_TIME_BULDING_militaryunit)
                {
                    m_AMOUNT_militaryunit++;
                    m_BULDING_militaryunit--;
                }
            }
            else{
                // Also reached on every call for an empty queue, where it adds 0 and resets fields
                // that are already clear.
                m_AMOUNT_militaryunit += m_BULDING_militaryunit;
                m_TIME_START_militaryunit = "";
                m_BULDING_militaryunit = 0;
            }
            // Same countdown for military airports with 45 days per unit.
            if (m_TIME_BULDING_militaryairport>0)
            {
                m_TIME_BULDING_militaryairport--;
                if (m_BULDING_militaryairport*m_TIME_militaryairport - m_TIME_militaryairport > m_TIME_BULDING_militaryairport)
                {
                    m_AMOUNT_militaryairport++;
                    m_BULDING_militaryairport--;
                }
            }
            else{
                m_AMOUNT_militaryairport += m_BULDING_militaryairport;
                m_TIME_START_militaryairport = "";
                m_BULDING_militaryairport = 0;
            }
            // Same countdown for naval stations with 60 days per unit.
            if (m_TIME_BULDING_navalstation>0)
            {
                m_TIME_BULDING_navalstation--;
                if (m_BULDING_navalstation*m_TIME_navalstation - m_TIME_navalstation > m_TIME_BULDING_navalstation)
                {
                    m_AMOUNT_navalstation++;
                    m_BULDING_navalstation--;
                }
            }
            else{
                m_AMOUNT_navalstation += m_BULDING_navalstation;
                m_TIME_START_navalstation = "";
                m_BULDING_navalstation = 0;
            }
            // Same countdown for communication centers with 60 days per unit.
            if (m_TIME_BULDING_communicationcenter>0)
            {
                m_TIME_BULDING_communicationcenter--;
                if (m_BULDING_communicationcenter*m_TIME_communicationcenter - m_TIME_communicationcenter > m_TIME_BULDING_communicationcenter)
                {
                    m_AMOUNT_communicationcenter++;
                    m_BULDING_communicationcenter--;
                }
            }
            else{
                m_AMOUNT_communicationcenter += m_BULDING_communicationcenter;
                m_TIME_START_communicationcenter = "";
                m_BULDING_communicationcenter = 0;
            }
            // Same countdown for satellites with 60 days per unit.
            if (m_TIME_BULDING_satellite>0)
            {
                m_TIME_BULDING_satellite--;
                if (m_BULDING_satellite*m_TIME_satellite - m_TIME_satellite > m_TIME_BULDING_satellite)
                {
                    m_AMOUNT_satellite++;
                    m_BULDING_satellite--;
                }
            }
            else{
                m_AMOUNT_satellite += m_BULDING_satellite;
                m_TIME_START_satellite = "";
                m_BULDING_satellite = 0;
            }
        }
    }

    /**
     * Rewrites the queue label as " count (days unit)" and the amount label as " amount" for each
     * type, from the current field values; it does not change any state.
     */
    public void UpdateDataText()
    {
        if (status)
        {
             
            String text = " " + m_BULDING_militaryunit + " (" + m_TIME_BULDING_militaryunit + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_militaryunit_TV.setText(text);
            text = " " + m_AMOUNT_militaryunit;
            m_AMOUNT_militaryunit_TV.setText(text);
             
            text = " " + m_BULDING_militaryairport + " (" + m_TIME_BULDING_militaryairport + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_militaryairport_TV.setText(text);
            text = " " + m_AMOUNT_militaryairport;
            m_AMOUNT_militaryairport_TV.setText(text);
             
            text = " " + m_BULDING_navalstation + " (" + m_TIME_BULDING_navalstation + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_navalstation_TV.setText(text);
            text = " " + m_AMOUNT_navalstation;
            m_AMOUNT_navalstation_TV.setText(text);
             
            text = " " + m_BULDING_communicationcenter + " (" + m_TIME_BULDING_communicationcenter + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_communicationcenter_TV.setText(text);
            text = " " + m_AMOUNT_communicationcenter;
            m_AMOUNT_communicationcenter_TV.setText(text);
             
            text = " " + m_BULDING_satellite + " (" + m_TIME_BULDING_satellite + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_satellite_TV.setText(text);
            text = " " + m_AMOUNT_satellite;
            m_AMOUNT_satellite_TV.setText(text);
        }
    }

    /**
     * Loads the single stored row and applies the time that passed since it was saved; when the
     * table is empty it marks a first launch and stores the default values instead.
     */
    private void getDataFromBD(){
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
                                                
        // A writable handle is needed because the empty-table branch inserts the first row through
        // SaveDataToBD.
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
                                              
        Cursor cursor = mDb.query("armysecond", null, null, null, null, null, null);
                                              
        // Only the first row is read; any further rows in the table are ignored.
        if (cursor!=null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                                                  
            m_AMOUNT_militaryunit = cursor.getInt(cursor.getColumnIndex("amountmilitaryunit"));
            m_AMOUNT_militaryairport = cursor.getInt(cursor.getColumnIndex("amountmilitaryairport"));
            m_AMOUNT_navalstation = cursor.getInt(cursor.getColumnIndex("amountnavalstation"));
            m_AMOUNT_communicationcenter = cursor.getInt(cursor.getColumnIndex("amountcommunicationcenter"));
            m_AMOUNT_satellite = cursor.getInt(cursor.getColumnIndex("amountsatellite"));
                                                  
            m_BULDING_militaryunit = cursor.getInt(cursor.getColumnIndex("buildingmilitaryunit"));
            m_BULDING_militaryairport = cursor.getInt(cursor.getColumnIndex("buildingmilitaryairport"));
            m_BULDING_navalstation = cursor.getInt(cursor.getColumnIndex("buildingnavalstation"));
            m_BULDING_communicationcenter = cursor.getInt(cursor.getColumnIndex("buildingcommunicationcenter"));
            m_BULDING_satellite = cursor.getInt(cursor.getColumnIndex("buildingsatellite"));
                                                  
            m_TIME_START_militaryunit = cursor.getString(cursor.getColumnIndex("timemilitaryunit"));
            m_TIME_START_militaryairport = cursor.getString(cursor.getColumnIndex("timemilitaryairport"));
            m_TIME_START_navalstation = cursor.getString(cursor.getColumnIndex("timenavalstation"));
            m_TIME_START_communicationcenter = cursor.getString(cursor.getColumnIndex("timecommunicationcenter"));
            m_TIME_START_satellite = cursor.getString(cursor.getColumnIndex("timesatellite"));
                                                  
            m_TIME_BULDING_militaryunit = cursor.getInt(cursor.getColumnIndex("timebuildingmilitaryunit"));
            m_TIME_BULDING_militaryairport = cursor.getInt(cursor.getColumnIndex("timebuildingmilitaryairport"));
            m_TIME_BULDING_navalstation = cursor.getInt(cursor.getColumnIndex("timebuildingnavalstation"));
            m_TIME_BULDING_communicationcenter = cursor.getInt(cursor.getColumnIndex("timebuildingcommunicationcenter"));
            m_TIME_BULDING_satellite = cursor.getInt(cursor.getColumnIndex("timebuildingsatellite"));
                                                                                                          
            // An empty start date means no queue was running when the row was saved, so no elapsed
            // time is applied to that type.
            if (!m_TIME_START_militaryunit.equals(""))
            {

                // Elapsed days come from getAmountDay using the saved start date, which
                // SaveDataToBD refreshed at save time, so only the days since the last save are
                // subtracted.
                m_TIME_BULDING_militaryunit -= getAmountDay(m_TIME_START_militaryunit);
                // If more days passed than were left, the remaining time is clamped to 0 and the
                // units stay queued here; the next UpdateDataBuilding call then moves them all
                // into the owned amount through its zero-days branch.
                if (m_TIME_BULDING_militaryunit < 0)
                    m_TIME_BULDING_militaryunit = 0;
                 else if (m_TIME_BULDING_militaryunit > 0)
                {

                    // Days of work already done on the queue, e.g. 3 units at 30 days with 90 left
                    // and 40 elapsed leaves 50 remaining, so total is 90 - 50 = 40.
                    int total = m_BULDING_militaryunit*m_TIME_militaryunit - m_TIME_BULDING_militaryunit;
                 
                    // Integer division counts only whole finished units: 40 / 30 gives 1, so one
                    // unit moves from the queue to the owned amount and 2 stay queued.
                    int amount = total / m_TIME_militaryunit;
                        m_AMOUNT_militaryunit += amount;
                        m_BULDING_militaryunit -= amount;
                }
            }
                                                                            
            // Same elapsed-time catch-up for military airports, with 45 days per unit.
            if (!m_TIME_START_militaryairport.equals(""))
            {

                m_TIME_BULDING_militaryairport -= getAmountDay(m_TIME_START_militaryairport);
                if (m_TIME_BULDING_militaryairport < 0)
                    m_TIME_BULDING_militaryairport = 0;
                 else if (m_TIME_BULDING_militaryairport > 0)
                {

                    int total = m_BULDING_militaryairport*m_TIME_militaryairport - m_TIME_BULDING_militaryairport;
                 
                    int amount = total / m_TIME_militaryairport;
                        m_AMOUNT_militaryairport += amount;
                        m_BULDING_militaryairport -= amount;
                }
            }
                                                                                        
            // Same elapsed-time catch-up for naval stations, with 60 days per unit.
            if (!m_TIME_START_navalstation.equals(""))
            {

                m_TIME_BULDING_navalstation -= getAmountDay(m_TIME_START_navalstation);
                if (m_TIME_BULDING_navalstation < 0)
                    m_TIME_BULDING_navalstation = 0;
                 else if (m_TIME_BULDING_navalstation > 0)
                {

                    int total = m_BULDING_navalstation*m_TIME_navalstation - m_TIME_BULDING_navalstation;
                 
                    int amount = total / m_TIME_navalstation;
                        m_AMOUNT_navalstation += amount;
                        m_BULDING_navalstation -= amount;
                }
            }
                                                                                                    
            // Same elapsed-time catch-up for communication centers, with 60 days per unit.
            if (!m_TIME_START_communicationcenter.equals(""))
            {

                m_TIME_BULDING_communicationcenter -= getAmountDay(m_TIME_START_communicationcenter);
                if (m_TIME_BULDING_communicationcenter < 0)
                    m_TIME_BULDING_communicationcenter = 0;
                 else if (m_TIME_BULDING_communicationcenter > 0)
                {

                    int total = m_BULDING_communicationcenter*m_TIME_communicationcenter - m_TIME_BULDING_communicationcenter;
                 
                    int amount = total / m_TIME_communicationcenter;
                        m_AMOUNT_communicationcenter += amount;
                        m_BULDING_communicationcenter -= amount;
                }
            }
                                                                                                                                
            // Same elapsed-time catch-up for satellites, with 60 days per unit.
            if (!m_TIME_START_satellite.equals(""))
            {

                m_TIME_BULDING_satellite -= getAmountDay(m_TIME_START_satellite);
                if (m_TIME_BULDING_satellite < 0)
                    m_TIME_BULDING_satellite = 0;
                 else if (m_TIME_BULDING_satellite > 0)
                {

                    int total = m_BULDING_satellite*m_TIME_satellite - m_TIME_BULDING_satellite;
                 
                    int amount = total / m_TIME_satellite;
                        m_AMOUNT_satellite += amount;
                        m_BULDING_satellite -= amount;
                }
            }
        }
         
        else{
            // The flag must be set before saving so that SaveDataToBD inserts the first row rather
            // than updating a row that does not exist.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
                                                                          
        if (cursor!=null) {
                cursor.close();
        }
    }

    /**
     * Writes every counter back to the table; for each queue with days remaining it first restamps
     * the start date to today, because the saved remaining days are already current and the next
     * load should subtract only days passed after this save.
     */
    public void SaveDataToBD(){
                                                   
        int month = m_Army.m_MONTH + 1;
        // Queues with no days left keep whatever start string they had, which UpdateDataBuilding
        // clears to empty once it empties that queue.
        if (m_TIME_BULDING_militaryunit!=0)
            m_TIME_START_militaryunit = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;
        if (m_TIME_BULDING_militaryairport!=0)
            m_TIME_START_militaryairport = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;
        if (m_TIME_BULDING_navalstation!=0)
            m_TIME_START_navalstation = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;
        if (m_TIME_BULDING_communicationcenter!=0)
            m_TIME_START_communicationcenter = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;
        if (m_TIME_BULDING_satellite!=0)
            m_TIME_START_satellite = m_Army.m_DAY + "." + month + "." + m_Army.m_YEAR;
                                                  
        ContentValues values = null;
        DBHelper mDBHelper = DBHelper.getInstance(m_Context);
                                                
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
                                              
        // Runs the write inside a transaction; endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached and otherwise rolls the write back.
        mDb.beginTransaction();
        try {
                values = new ContentValues();
                values.put("amountmilitaryunit", m_AMOUNT_militaryunit);
                values.put("amountmilitaryairport", m_AMOUNT_militaryairport);
                values.put("amountnavalstation", m_AMOUNT_navalstation);
                values.put("amountcommunicationcenter", m_AMOUNT_communicationcenter);
                values.put("amountsatellite", m_AMOUNT_satellite);
                values.put("buildingmilitaryunit", m_BULDING_militaryunit);
                values.put("buildingmilitaryairport", m_BULDING_militaryairport);
                values.put("buildingnavalstation", m_BULDING_navalstation);
                values.put("buildingcommunicationcenter", m_BULDING_communicationcenter);
                values.put("buildingsatellite", m_BULDING_satellite);
                values.put("timemilitaryunit", m_TIME_START_militaryunit);
                values.put("timemilitaryairport", m_TIME_START_militaryairport);
                values.put("timenavalstation", m_TIME_START_navalstation);
                values.put("timecommunicationcenter", m_TIME_START_communicationcenter);
                values.put("timesatellite", m_TIME_START_satellite);
                values.put("timebuildingmilitaryunit", m_TIME_BULDING_militaryunit);
                values.put("timebuildingmilitaryairport", m_TIME_BULDING_militaryairport);
                values.put("timebuildingnavalstation", m_TIME_BULDING_navalstation);
                values.put("timebuildingcommunicationcenter", m_TIME_BULDING_communicationcenter);
                values.put("timebuildingsatellite", m_TIME_BULDING_satellite);
                                                              
                // Inserts on the first launch only and clears the flag, so every later save
                // updates the row whose id is 1.
                if (m_FirstLaunch)
                {
                        mDb.insert("armysecond", null, values);
                        m_FirstLaunch = false;
                }
                else
                        mDb.update("armysecond", values, "id = 1", null);
                mDb.setTransactionSuccessful();
        }
        finally {
                mDb.endTransaction();
        }

    }

    // Approximate days since a "day.month.year" date, counting 365-day years and 30-day months
    private int getAmountDay(String day)
    {

        // The dot is escaped because split takes a regular expression, where a bare "." would
        // match every character and leave no usable parts.
        String[] splitParts = day.split("\\.");
        // A string without exactly three parts counts as 0 elapsed days; a part that is not a
        // number makes parseInt throw NumberFormatException.
        if (splitParts.length==3)
        {
            Integer DAY = Integer.parseInt(splitParts[0]);
            Integer MONTH = Integer.parseInt(splitParts[1]);
            Integer YEAR = Integer.parseInt(splitParts[2]);
                                                  
            // Adds 1 to the current month in the same way as when the date was stored, so both
            // months use the same numbering.
            int month = m_Army.m_MONTH + 1;
         
            // Example: one year and two months after the saved date, with the current day 5 lower
            // than the saved day, gives 365 + 2*30 - 5 = 420 days.
            int res = ((m_Army.m_YEAR-YEAR)*365);
                                                  
            res = res + (month-MONTH)*30;
         
            // The day difference may be negative and is offset by the month and year terms; the
            // result itself is negative if the current date is earlier than the saved one.
            res = res + (m_Army.m_DAY-DAY);
                                                  
            return res;
        }
         
        return 0;
    }

}
