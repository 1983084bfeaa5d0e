/*
 * Runs a buy-and-build queue for six items. Touch handlers buy units with money held by the
 * PoliceWeapon object, and each purchase adds units and build days to that item's queue. A
 * periodic call to UpdateDataBuilding counts those days down and moves finished units into the
 * owned amount, and UpdateDataText redraws the counts. getDataFromBD and SaveDataToBD keep every
 * counter in one row of the weaponfirst table. The constructor wires listeners, looks up views and
 * loads or creates that row before it sets status, and loading subtracts the game days passed
 * since the last save, so the PoliceWeapon instance must already hold the current game date.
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
 * Each instance owns the counters for six items and reads m_MONEY, m_DAY, m_MONTH and m_YEAR
 * directly from the PoliceWeapon it is given, writing back only m_MONEY.
 */
class PoliceWeaponFirst {

    /**
     * Log tag used when a saved row is found while loading.
     */
    private String TAG = "PoliceWeaponFirst";

    /**
     * Root view that every findViewById lookup in this class searches, so all item views and
     * labels must live inside it.
     */
    private ScrollView MainLayout;
    /**
     * Used for string resources, the alert dialog and the database helper.
     */
    private Context m_Context;

    private TextView m_BULDING_gasbalonchyk_TV;
    /**
     * Unit prices; each Click method multiplies one of them by the batch size as an int before
     * converting it to BigDecimal.
     */
    private final int m_COST_gasbalonchyk = 100;
    /**
     * Build days per unit; with zero days nothing is ever queued, so bought units are added to the
     * owned amount by the next UpdateDataBuilding call.
     */
    private final int m_TIME_gasbalonchyk = 0 ;
    private TextView m_BULDING_policepalka_TV;
    private final int m_COST_policepalka = 150;
    private final int m_TIME_policepalka = 0 ;
    private TextView m_BULDING_taser_TV;
    private final int m_COST_taser = 500;
    private final int m_TIME_taser = 0 ;
    private TextView m_BULDING_fort_TV;
    private final int m_COST_fort = 800;
    /**
     * One day per unit, so a batch of 20 queues 20 days.
     */
    private final int m_TIME_fort = 1;
    private TextView m_BULDING_patrulnaauto_TV;
    private final int m_COST_patrulnaauto = 1000;
    private final int m_TIME_patrulnaauto = 2;
    private TextView m_BULDING_waterjet_TV;
    private final int m_COST_waterjet = 2000;
    /**
     * Three days per unit, so one hold batch of 10 queues 30 days.
     */
    private final int m_TIME_waterjet = 3;

    private TextView m_AMOUNT_gasbalonchyk_TV;
    /**
     * Starting stock, used only when no stored row exists: getDataFromBD then inserts these values
     * as the first row, and otherwise overwrites them with the stored ones.
     */
    private int m_AMOUNT_gasbalonchyk = 600000;
    private TextView m_AMOUNT_policepalka_TV;
    private int m_AMOUNT_policepalka = 500000;
    private TextView m_AMOUNT_taser_TV;
    private int m_AMOUNT_taser = 20000;
    private TextView m_AMOUNT_fort_TV;
    private int m_AMOUNT_fort = 500000;
    private TextView m_AMOUNT_patrulnaauto_TV;
    private int m_AMOUNT_patrulnaauto = 20000;
    private TextView m_AMOUNT_waterjet_TV;
    private int m_AMOUNT_waterjet = 35;

    /**
     * Units already paid for but not yet moved into the matching m_AMOUNT field.
     */
    private int m_BULDING_gasbalonchyk = 0;
    private int m_BULDING_policepalka = 0;
    private int m_BULDING_taser = 0;
    private int m_BULDING_fort = 0;
    private int m_BULDING_patrulnaauto = 0;
    private int m_BULDING_waterjet = 0;

    /**
     * Remaining build days for the whole queue of an item: each purchase adds batch size times the
     * per-unit days, and each UpdateDataBuilding call takes one away.
     */
    private int m_TIME_BULDING_gasbalonchyk = 0;
    private int m_TIME_BULDING_policepalka = 0;
    private int m_TIME_BULDING_taser = 0;
    private int m_TIME_BULDING_fort = 0;
    private int m_TIME_BULDING_patrulnaauto = 0;
    private int m_TIME_BULDING_waterjet = 0;

    /**
     * Game date in day.month.year form used to measure elapsed days on the next load; emptied when
     * a queue is fully delivered.
     */
    private String m_TIME_START_gasbalonchyk = "";
    private String m_TIME_START_policepalka = "";
    private String m_TIME_START_taser = "";
    private String m_TIME_START_fort = "";
    private String m_TIME_START_patrulnaauto = "";
    private String m_TIME_START_waterjet = "";

    /**
     * Stays false until the constructor has loaded data, so the update methods ignore calls made
     * earlier.
     */
    private boolean status = false;
    /**
     * Tells SaveDataToBD to insert a new row instead of updating the existing one; set only when
     * loading finds no row.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Source of the shared money balance and current game date.
     */
    private PoliceWeapon m_PoliceWeapon;

    /**
     * Kept so a second refusal does not open another dialog while one is still on screen.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Order matters for the last two steps: getDataFromBD may call SaveDataToBD, which reads the
     * game date from main, and status is raised only after both are done.
     */
    PoliceWeaponFirst(Context context, ScrollView ScrollVLay, PoliceWeapon main) {
        m_Context = context;
        MainLayout = ScrollVLay;
        m_PoliceWeapon = main;

        getClickListener();
        GetTextView();
        getDataFromBD();
        // From here on UpdateDataBuilding and UpdateDataText act on the loaded values.
        status = true;
    }

    /**
     * Caches the six owned-amount and six in-queue labels for later updates, then fills the static
     * per-item duration and price labels once, since those values are constants.
     */
    private void GetTextView() {
        // The view IDs pair each field with a fixed layout view; a wrong ID gives null here and
        // fails only when the label is first set.
        m_AMOUNT_gasbalonchyk_TV = (TextView) MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_policepalka_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_taser_TV = (TextView) MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_fort_TV = (TextView) MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_patrulnaauto_TV = (TextView) MainLayout.findViewById(R.id.textView103);
        m_AMOUNT_waterjet_TV = (TextView) MainLayout.findViewById(R.id.textView105);

        m_BULDING_gasbalonchyk_TV = (TextView) MainLayout.findViewById(R.id.textView92);
        m_BULDING_policepalka_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_BULDING_taser_TV = (TextView) MainLayout.findViewById(R.id.textView98);
        m_BULDING_fort_TV = (TextView) MainLayout.findViewById(R.id.textView101);
        m_BULDING_patrulnaauto_TV = (TextView) MainLayout.findViewById(R.id.textView104);
        m_BULDING_waterjet_TV = (TextView) MainLayout.findViewById(R.id.textView106);

        ((TextView) MainLayout.findViewById(R.id.time1)).setText(" " + m_TIME_gasbalonchyk
                + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time2)).setText(" " + m_TIME_policepalka
                + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time3)).setText(" " + m_TIME_taser
                + " " + m_Context.getResources().getString(R.string.day1));
        ((TextView) MainLayout.findViewById(R.id.time4)).setText(" " + m_TIME_fort
                + " " + m_Context.getResources().getString(R.string.day3));
        ((TextView) MainLayout.findViewById(R.id.time5)).setText(" " + m_TIME_patrulnaauto
                + " " + m_Context.getResources().getString(R.string.day4));
        ((TextView) MainLayout.findViewById(R.id.time6)).setText(" " + m_TIME_waterjet
                + " " + m_Context.getResources().getString(R.string.day4));

        // Groups digits by thousands in the default locale, so a cost of 2000 is shown as -2,000
        // where the locale uses commas.
        DecimalFormat formatter = new DecimalFormat("#,###");
        ((TextView) MainLayout.findViewById(R.id.cost1)).setText(" -" + formatter.format(m_COST_gasbalonchyk));
        ((TextView) MainLayout.findViewById(R.id.cost2)).setText(" -" + formatter.format(m_COST_policepalka));
        ((TextView) MainLayout.findViewById(R.id.cost3)).setText(" -" + formatter.format(m_COST_taser));
        ((TextView) MainLayout.findViewById(R.id.cost4)).setText(" -" + formatter.format(m_COST_fort));
        ((TextView) MainLayout.findViewById(R.id.cost5)).setText(" -" + formatter.format(m_COST_patrulnaauto));
        ((TextView) MainLayout.findViewById(R.id.cost6)).setText(" -" + formatter.format(m_COST_waterjet));
    }

    /**
     * A press shorter than 200 ms counts as a tap; the hold-to-buy threshold is four times this,
     * 800 ms.
     */
    private final static int MAX_CLICK_DURATION = 200;
    /**
     * Shared by all six listeners, so it always holds the latest ACTION_DOWN on any of the item
     * views.
     */
    private long pressStartTime;

    /**
     * Installs one touch listener per item view, each working the same way. A short tap buys one
     * unit. Once a press has lasted more than 800 ms, every ACTION_MOVE event the view receives
     * buys another batch, so a long hold can buy many batches until money runs out. Each listener
     * differs only in the item it buys and the batch size.
     */
    public void getClickListener(){
        MainLayout.findViewById(R.id.gasbalonchyk).setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    {
                        // Start of the press; both the tap test and the hold test measure from
                        // this time.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        // A press that turned into a hold also ends here, but its duration exceeds
                        // 200 ms, so no extra single unit is bought on release.
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if(pressDuration < MAX_CLICK_DURATION) {
                            Clickgasbalonchyk(1);
                        }
                        // Removes the highlight that a hold may have applied, whether or not
                        // anything was bought.
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        // A cancelled gesture only clears the highlight and buys nothing.
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        // After 800 ms each move event tints the view and buys a batch, so the
                        // number of batches depends on how many move events arrive while held.
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Batch of 100, costing 100 * 100 = 10000.
                            Clickgasbalonchyk(100);
                        }
                        break;
                    }
                }
                // Consuming the event keeps ACTION_MOVE and ACTION_UP coming to this listener
                // after ACTION_DOWN.
                return true;
            }
        });
        // Same tap and hold logic as above; a hold buys batches of 100 at 150 each.
        MainLayout.findViewById(R.id.policepalka).setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if(pressDuration < MAX_CLICK_DURATION) {
                            Clickpolicepalka(1);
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
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Batch of 100, costing 150 * 100 = 15000.
                            Clickpolicepalka(100);
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Same tap and hold logic; a hold buys batches of 30.
        MainLayout.findViewById(R.id.taser).setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if(pressDuration < MAX_CLICK_DURATION) {
                            Clicktaser(1);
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
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Batch of 30, costing 500 * 30 = 15000.
                            Clicktaser(30);
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Same tap and hold logic; a hold buys batches of 20, each adding 20 build days.
        MainLayout.findViewById(R.id.fort).setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if(pressDuration < MAX_CLICK_DURATION) {
                            Clickfort(1);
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
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Batch of 20, costing 800 * 20 = 16000 and adding 20 * 1 = 20 queue
                            // days.
                            Clickfort(20);
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Same tap and hold logic; a hold buys batches of 15.
        MainLayout.findViewById(R.id.patrulnaauto).setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if(pressDuration < MAX_CLICK_DURATION) {
                            Clickpatrulnaauto(1);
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
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Batch of 15, costing 1000 * 15 = 15000 and adding 15 * 2 = 30 queue
                            // days.
                            Clickpatrulnaauto(15);
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Same tap and hold logic; a hold buys batches of 10.
        MainLayout.findViewById(R.id.waterjet).setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if(pressDuration < MAX_CLICK_DURATION) {
                            Clickwaterjet(1);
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
                        if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Batch of 10, costing 2000 * 10 = 20000 and adding 10 * 3 = 30 queue
                            // days.
                            Clickwaterjet(10);
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Buys COUNTBUY units if the balance stays above zero after paying, adds them to the queue,
     * refreshes the queue label and then charges the price; otherwise shows the out-of-money
     * dialog. The owned-amount label is not touched here and changes only through UpdateDataText.
     */
    private void Clickgasbalonchyk(int COUNTBUY){
        // With the batch sizes used here, 100 * 100 = 10000 fits easily in an int. The check below
        // requires money strictly greater than the price, so a balance exactly equal to it is
        // refused.
        BigDecimal Price_gasbalonchyk = new BigDecimal(String.valueOf(m_COST_gasbalonchyk * COUNTBUY));
        //СРАВНЕНИЕ Price_gasbalonchyk И Money
        if(m_PoliceWeapon.m_MONEY.subtract(Price_gasbalonchyk).compareTo(BigDecimal.ZERO) > 0){
            // The stored month is m_MONTH plus one, matching the month that getAmountDay compares
            // against.
            int month = 1 + m_PoliceWeapon.m_MONTH;
            // The start date is recorded only when the queue is empty; with zero build days per
            // unit the queue time stays zero, so every purchase restamps it.
            if (m_TIME_BULDING_gasbalonchyk == 0){
                m_TIME_START_gasbalonchyk = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
            }
            m_BULDING_gasbalonchyk += COUNTBUY;
            // Zero days per unit leaves the queue time at 0, so UpdateDataBuilding delivers the
            // whole queue on its next call.
            m_TIME_BULDING_gasbalonchyk += COUNTBUY * m_TIME_gasbalonchyk;
            String mystring = " " + m_BULDING_gasbalonchyk + " (" + m_TIME_BULDING_gasbalonchyk + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_gasbalonchyk_TV.setText(mystring);
            // Money is charged only after the counters are updated; the UI thread runs both steps,
            // so no partial purchase is visible in between.
            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(Price_gasbalonchyk);
        }else {
            // If a dialog from any item is still showing, a new refusal is ignored instead of
            // stacking dialogs.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase flow as Clickgasbalonchyk at 150 per unit; zero build days, so units arrive on
     * the next building update.
     */
    private void Clickpolicepalka(int COUNTBUY){
        // A hold batch of 100 prices at 150 * 100 = 15000.
        BigDecimal Price_policepalka = new BigDecimal(String.valueOf(m_COST_policepalka * COUNTBUY));
        //СРАВНЕНИЕ Price_policepalka И Money
        if(m_PoliceWeapon.m_MONEY.subtract(Price_policepalka).compareTo(BigDecimal.ZERO) > 0){
            int month = 1 + m_PoliceWeapon.m_MONTH;
            if (m_TIME_BULDING_policepalka == 0){
                // Restamped on each purchase because the queue time for this item never rises
                // above zero.
                m_TIME_START_policepalka = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
            }
            m_BULDING_policepalka += COUNTBUY;
            m_TIME_BULDING_policepalka += COUNTBUY * m_TIME_policepalka;
            String mystring = " " + m_BULDING_policepalka + " (" + m_TIME_BULDING_policepalka + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_policepalka_TV.setText(mystring);
            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(Price_policepalka);
        }else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase flow at 500 per unit, also with zero build days.
     */
    private void Clicktaser(int COUNTBUY){
        // A hold batch of 30 prices at 500 * 30 = 15000.
        BigDecimal Price_taser = new BigDecimal(String.valueOf(m_COST_taser * COUNTBUY));
        //СРАВНЕНИЕ Price_taser И Money
        if(m_PoliceWeapon.m_MONEY.subtract(Price_taser).compareTo(BigDecimal.ZERO) > 0){
            int month = 1 + m_PoliceWeapon.m_MONTH;
            if (m_TIME_BULDING_taser == 0){
                m_TIME_START_taser = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
            }
            m_BULDING_taser += COUNTBUY;
            m_TIME_BULDING_taser += COUNTBUY * m_TIME_taser;
            String mystring = " " + m_BULDING_taser + " (" + m_TIME_BULDING_taser + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_taser_TV.setText(mystring);
            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(Price_taser);
        }else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase flow at 800 per unit; each unit adds one day to the queue.
     */
    private void Clickfort(int COUNTBUY){
        // A single tap prices at 800; a hold batch of 20 at 16000.
        BigDecimal Price_fort = new BigDecimal(String.valueOf(m_COST_fort * COUNTBUY));
        //СРАВНЕНИЕ Price_fort И Money
        if(m_PoliceWeapon.m_MONEY.subtract(Price_fort).compareTo(BigDecimal.ZERO) > 0){

            int month = 1 + m_PoliceWeapon.m_MONTH;
            // Only the first purchase into an empty queue sets the start; later purchases extend
            // the same queue without moving it.
            if (m_TIME_BULDING_fort == 0){
                m_TIME_START_fort = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
            }
            m_BULDING_fort += COUNTBUY;
            // Buying 3 into an empty queue gives 3 units and 3 days.
            m_TIME_BULDING_fort += COUNTBUY * m_TIME_fort;
            String mystring = " " + m_BULDING_fort + " (" + m_TIME_BULDING_fort + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_fort_TV.setText(mystring);
            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(Price_fort);
        }else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase flow at 1000 per unit; each unit adds two days.
     */
    private void Clickpatrulnaauto(int COUNTBUY){
        BigDecimal Price_patrulnaauto = new BigDecimal(String.valueOf(m_COST_patrulnaauto * COUNTBUY));
        //СРАВНЕНИЕ Price_patrulnaauto И Money
        if(m_PoliceWeapon.m_MONEY.subtract(Price_patrulnaauto).compareTo(BigDecimal.ZERO) > 0){
            int month = 1 + m_PoliceWeapon.m_MONTH;
            if (m_TIME_BULDING_patrulnaauto == 0){
                m_TIME_START_patrulnaauto = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
            }
            m_BULDING_patrulnaauto += COUNTBUY;
            // A tap adds 2 days and a hold batch of 15 adds 30, so queues grow quickly under a
            // hold.
            m_TIME_BULDING_patrulnaauto += COUNTBUY * m_TIME_patrulnaauto;
            String mystring = " " + m_BULDING_patrulnaauto + " (" + m_TIME_BULDING_patrulnaauto + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_patrulnaauto_TV.setText(mystring);
            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(Price_patrulnaauto);
        }else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same purchase flow at 2000 per unit; each unit adds three days.
     */
    private void Clickwaterjet(int COUNTBUY){
        BigDecimal Price_waterjet = new BigDecimal(String.valueOf(m_COST_waterjet * COUNTBUY));
        //СРАВНЕНИЕ Price_waterjet И Money
        if(m_PoliceWeapon.m_MONEY.subtract(Price_waterjet).compareTo(BigDecimal.ZERO) > 0){
            int month = 1 + m_PoliceWeapon.m_MONTH;
            if (m_TIME_BULDING_waterjet == 0){
                m_TIME_START_waterjet = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
            }
            m_BULDING_waterjet += COUNTBUY;
            // Buying 2 into an empty queue gives 2 units and 6 days.
            m_TIME_BULDING_waterjet += COUNTBUY * m_TIME_waterjet;
            String mystring = " " + m_BULDING_waterjet + " (" + m_TIME_BULDING_waterjet + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_waterjet_TV.setText(mystring);
            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.subtract(Price_waterjet);
        }else {
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Advances every queue by one step per call. With days left, it takes one day away and
     * releases one unit when the units left times the per-unit days, minus one unit's days,
     * exceeds the days left. With no days left, it moves every unit still queued into the owned
     * amount and clears the start date. It does nothing until the constructor has finished
     * loading.
     */
    public void UpdateDataBuilding() {
        if (status) {
            // Zero-day items never enter this branch, so their queued units always go through the
            // else branch below.
            if (m_TIME_BULDING_gasbalonchyk > 0) {
                m_TIME_BULDING_gasbalonchyk--;
                // Fort example, 3 units and 3 days: the first call leaves 2 days and 3 - 1 = 2 is
                // not above 2; the second leaves 1 day and 2 > 1 releases a unit; the third leaves
                // 0 days and 2 - 1 = 1 > 0 releases another; the fourth goes to the else branch
                // and releases the last one.
                if (m_BULDING_gasbalonchyk * m_TIME_gasbalonchyk - m_TIME_gasbalonchyk > m_TIME_BULDING_gasbalonchyk) {
                    m_AMOUNT_gasbalonchyk++;
                    m_BULDING_gasbalonchyk--;
                }
            } else {
                // At most one unit is released per call in the branch above, so whatever is still
                // queued when the days reach zero is released here in one step.
                m_AMOUNT_gasbalonchyk += m_BULDING_gasbalonchyk;
                // Clearing the start makes the next load skip the elapsed-day catch-up for this
                // item.
                m_TIME_START_gasbalonchyk = "";
                m_BULDING_gasbalonchyk = 0;
            }
            if (m_TIME_BULDING_policepalka > 0) {
                m_TIME_BULDING_policepalka--;
                // Zero build days make this test 0 > 0 if ever reached, so it never releases a
                // unit.
                if (m_BULDING_policepalka * m_TIME_policepalka - m_TIME_policepalka > m_TIME_BULDING_policepalka) {
                    m_AMOUNT_policepalka++;
                    m_BULDING_policepalka--;
                }
            } else {
                m_AMOUNT_policepalka += m_BULDING_policepalka;
                m_TIME_START_policepalka = "";
                m_BULDING_policepalka = 0;
            }
            if (m_TIME_BULDING_taser > 0) {
                m_TIME_BULDING_taser--;
                if (m_BULDING_taser * m_TIME_taser - m_TIME_taser > m_TIME_BULDING_taser) {
                    m_AMOUNT_taser++;
                    m_BULDING_taser--;
                }
            } else {
                m_AMOUNT_taser += m_BULDING_taser;
                m_TIME_START_taser = "";
                m_BULDING_taser = 0;
            }
            if (m_TIME_BULDING_fort > 0) {
                m_TIME_BULDING_fort--;
                // Fort uses one day per unit, so the test reduces to units left minus one
                // exceeding days left.
                if (m_BULDING_fort * m_TIME_fort - m_TIME_fort > m_TIME_BULDING_fort) {
                    m_AMOUNT_fort++;
                    m_BULDING_fort--;
                }
            } else {
                m_AMOUNT_fort += m_BULDING_fort;
                m_TIME_START_fort = "";
                m_BULDING_fort = 0;
            }
            if (m_TIME_BULDING_patrulnaauto > 0) {
                m_TIME_BULDING_patrulnaauto--;
                // Two days per unit: with 2 units and 4 days, the first call leaves 3 days and 2 *
                // 2 - 2 = 2 is not above 3; the second leaves 2 days and 2 > 2 is still false.
                if (m_BULDING_patrulnaauto * m_TIME_patrulnaauto - m_TIME_patrulnaauto > m_TIME_BULDING_patrulnaauto) {
                    m_AMOUNT_patrulnaauto++;
                    m_BULDING_patrulnaauto--;
                }
            } else {
                m_AMOUNT_patrulnaauto += m_BULDING_patrulnaauto;
                m_TIME_START_patrulnaauto = "";
                m_BULDING_patrulnaauto = 0;
            }
            if (m_TIME_BULDING_waterjet > 0) {
                m_TIME_BULDING_waterjet--;
                // Three days per unit: with 2 units and 6 days, units are released only once the
                // days left fall below 3, after the fourth call.
                if (m_BULDING_waterjet * m_TIME_waterjet - m_TIME_waterjet > m_TIME_BULDING_waterjet) {
                    m_AMOUNT_waterjet++;
                    m_BULDING_waterjet--;
                }
            } else {
                m_AMOUNT_waterjet += m_BULDING_waterjet;
                m_TIME_START_waterjet = "";
                m_BULDING_waterjet = 0;
            }
        }
    }

    /**
     * Writes every in-queue count with its remaining days and every owned amount to the cached
     * labels; called from outside, it does nothing until status is set.
     */
    public void UpdateDataText() {
        if (status) {

            String mystring = " " + m_BULDING_gasbalonchyk + " (" + m_TIME_BULDING_gasbalonchyk + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_gasbalonchyk_TV.setText(mystring);
            // Owned amounts are shown without thousands grouping, unlike the cost labels.
            mystring = " " + m_AMOUNT_gasbalonchyk;
            m_AMOUNT_gasbalonchyk_TV.setText(mystring);

            mystring = " " + m_BULDING_policepalka + " (" + m_TIME_BULDING_policepalka + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_policepalka_TV.setText(mystring);
            mystring = " " + m_AMOUNT_policepalka;
            m_AMOUNT_policepalka_TV.setText(mystring);

            mystring = " " + m_BULDING_taser + " (" + m_TIME_BULDING_taser + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_taser_TV.setText(mystring);
            mystring = " " + m_AMOUNT_taser;
            m_AMOUNT_taser_TV.setText(mystring);

            mystring = " " + m_BULDING_fort + " (" + m_TIME_BULDING_fort + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_fort_TV.setText(mystring);
            mystring = " " + m_AMOUNT_fort;
            m_AMOUNT_fort_TV.setText(mystring);

            mystring = " " + m_BULDING_patrulnaauto + " (" + m_TIME_BULDING_patrulnaauto + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_patrulnaauto_TV.setText(mystring);
            mystring = " " + m_AMOUNT_patrulnaauto;
            m_AMOUNT_patrulnaauto_TV.setText(mystring);

            mystring = " " + m_BULDING_waterjet + " (" + m_TIME_BULDING_waterjet + " " +
                    m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_waterjet_TV.setText(mystring);
            mystring = " " + m_AMOUNT_waterjet;
            m_AMOUNT_waterjet_TV.setText(mystring);
        }
    }

    /**
     * Loads the single stored row, then brings each queue forward by the game days passed since
     * its start date. Found values replace the field defaults. With no row, it marks a first
     * launch and saves the defaults as a new row.
     */
    private void getDataFromBD() {
        //Обращаемся к базе данных
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        // DBHelper.getInstance returns the helper the whole app shares; this class only reads the
        // table here.
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        //Делаем запрос всех данных из таблицы weaponfirst, получаем Cursor
        Cursor cursor = database.query("weaponfirst", null, null, null, null, null, null);

        //Ставим позицию курсора на первую строку выборки, если совпадение обнаружено
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            // Logged at error level, although it only reports that a saved row was found.
            Log.e(TAG, "CURSOR");

            //Определяем номера столбцов по имени столбца в таблице
            int m_AMOUNT_gasbalonchyk_INT     = cursor.getColumnIndex("amountgasbalonchyk");
            // Every column below must exist in weaponfirst; the index of each is looked up by
            // name, not by position.
            int m_AMOUNT_policepalka_INT      = cursor.getColumnIndex("amountpolicepalka");
            int m_AMOUNT_taser_INT            = cursor.getColumnIndex("amounttaser");
            int m_AMOUNT_fort_INT             = cursor.getColumnIndex("amountfort");
            int m_AMOUNT_patrulnaauto_INT     = cursor.getColumnIndex("amountpatrulnaauto");
            int m_AMOUNT_waterjet_INT         = cursor.getColumnIndex("amountwaterjet");

            int m_BULDING_gasbalonchyk_INT    = cursor.getColumnIndex("buildinggasbalonchyk");
            int m_BULDING_policepalka_INT     = cursor.getColumnIndex("buildingpolicepalka");
            int m_BULDING_taser_INT           = cursor.getColumnIndex("buildingtaser");
            int m_BULDING_fort_INT            = cursor.getColumnIndex("buildingfort");
            int m_BULDING_patrulnaauto_INT    = cursor.getColumnIndex("buildingpatrulnaauto");
            int m_BULDING_waterjet_INT        = cursor.getColumnIndex("buildingwaterjet");

            int m_TIME_START_gasbalonchyk_INT = cursor.getColumnIndex("timegasbalonchyk");
            int m_TIME_START_policepalka_INT  = cursor.getColumnIndex("timepolicepalka");
            int m_TIME_START_taser_INT        = cursor.getColumnIndex("timetaser");
            int m_TIME_START_fort_INT         = cursor.getColumnIndex("timefort");
            int m_TIME_START_patruL_INT       = cursor.getColumnIndex("timepatrulnaauto");
            int m_TIME_START_waterjet_INT     = cursor.getColumnIndex("timewaterjet");

            int m_TIME_BULDING_gasbalon_INT   = cursor.getColumnIndex("timebuildinggasbalonchyk");
            int m_TIME_BULDING_policep_INT    = cursor.getColumnIndex("timebuildingpolicepalka");
            int m_TIME_BULDING_taser_INT      = cursor.getColumnIndex("timebuildingtaser");
            int m_TIME_BULDING_fort_INT       = cursor.getColumnIndex("timebuildingfort");
            int m_TIME_BULDING_patrulnaa_INT  = cursor.getColumnIndex("timebuildingpatrulnaauto");
            int m_TIME_BULDING_waterjet_INT   = cursor.getColumnIndex("timebuildingwaterjet");

            // Owned amounts come from the first row only; any further rows are ignored.
            m_AMOUNT_gasbalonchyk = cursor.getInt(m_AMOUNT_gasbalonchyk_INT);
            m_AMOUNT_policepalka = cursor.getInt(m_AMOUNT_policepalka_INT);
            m_AMOUNT_taser = cursor.getInt(m_AMOUNT_taser_INT);
            m_AMOUNT_fort = cursor.getInt(m_AMOUNT_fort_INT);
            m_AMOUNT_patrulnaauto = cursor.getInt(m_AMOUNT_patrulnaauto_INT);
            m_AMOUNT_waterjet = cursor.getInt(m_AMOUNT_waterjet_INT);

            m_BULDING_gasbalonchyk = cursor.getInt(m_BULDING_gasbalonchyk_INT);
            m_BULDING_policepalka = cursor.getInt(m_BULDING_policepalka_INT);
            m_BULDING_taser = cursor.getInt(m_BULDING_taser_INT);
            m_BULDING_fort = cursor.getInt(m_BULDING_fort_INT);
            m_BULDING_patrulnaauto = cursor.getInt(m_BULDING_patrulnaauto_INT);
            m_BULDING_waterjet = cursor.getInt(m_BULDING_waterjet_INT);

            // These strings are compared with equals below, so the method relies on each stored
            // start value being a string.
            m_TIME_START_gasbalonchyk = cursor.getString(m_TIME_START_gasbalonchyk_INT);
            m_TIME_START_policepalka = cursor.getString(m_TIME_START_policepalka_INT);
            m_TIME_START_taser = cursor.getString(m_TIME_START_taser_INT);
            m_TIME_START_fort = cursor.getString(m_TIME_START_fort_INT);
            m_TIME_START_patrulnaauto = cursor.getString(m_TIME_START_patruL_INT);
            m_TIME_START_waterjet = cursor.getString(m_TIME_START_waterjet_INT);

            // Stored remaining days are relative to the save, because SaveDataToBD restamps the
            // start date of every non-empty queue.
            m_TIME_BULDING_gasbalonchyk = cursor.getInt(m_TIME_BULDING_gasbalon_INT);
            m_TIME_BULDING_policepalka = cursor.getInt(m_TIME_BULDING_policep_INT);
            m_TIME_BULDING_taser = cursor.getInt(m_TIME_BULDING_taser_INT);
            m_TIME_BULDING_fort = cursor.getInt(m_TIME_BULDING_fort_INT);
            m_TIME_BULDING_patrulnaauto = cursor.getInt(m_TIME_BULDING_patrulnaa_INT);
            m_TIME_BULDING_waterjet = cursor.getInt(m_TIME_BULDING_waterjet_INT);

            // Catch-up for one item: remaining days minus elapsed days. Fort example, 5 units and
            // 5 days saved 3 game days ago: 5 - 3 = 2 days left, (5 * 1 - 2) / 1 = 3 units
            // released, so amount rises by 3 and 2 stay queued.
            if (!m_TIME_START_gasbalonchyk.equals("")) {
                m_TIME_BULDING_gasbalonchyk = m_TIME_BULDING_gasbalonchyk - getAmountDay(m_TIME_START_gasbalonchyk);
                // Overshoot is clamped to zero but the queued units stay; the next
                // UpdateDataBuilding call releases them through its else branch.
                if (m_TIME_BULDING_gasbalonchyk < 0) {
                    m_TIME_BULDING_gasbalonchyk = 0;
                } else if (m_TIME_BULDING_gasbalonchyk > 0) {
                    // Integer division rounds down: waterjet with 2 units, 6 days and 2 elapsed
                    // days gives (6 - 4) / 3 = 0, so nothing is released yet.
                    int buldingelsetime = (m_BULDING_gasbalonchyk * m_TIME_gasbalonchyk - m_TIME_BULDING_gasbalonchyk) / m_TIME_gasbalonchyk;
                    m_AMOUNT_gasbalonchyk += buldingelsetime;
                    m_BULDING_gasbalonchyk -= buldingelsetime;
                }
            }
            // Same catch-up rule for the other items.
            if (!m_TIME_START_policepalka.equals("")) {
                m_TIME_BULDING_policepalka = m_TIME_BULDING_policepalka - getAmountDay(m_TIME_START_policepalka);
                if (m_TIME_BULDING_policepalka < 0) {
                    m_TIME_BULDING_policepalka = 0;
                } else if (m_TIME_BULDING_policepalka > 0) {
                    int buldingelsetime = (m_BULDING_policepalka * m_TIME_policepalka - m_TIME_BULDING_policepalka) / m_TIME_policepalka;
                    m_AMOUNT_policepalka += buldingelsetime;
                    m_BULDING_policepalka -= buldingelsetime;
                }
            }
            if (!m_TIME_START_taser.equals("")) {
                m_TIME_BULDING_taser = m_TIME_BULDING_taser - getAmountDay(m_TIME_START_taser);
                if (m_TIME_BULDING_taser < 0) {
                    m_TIME_BULDING_taser = 0;
                } else if (m_TIME_BULDING_taser > 0) {
                    int buldingelsetime = (m_BULDING_taser * m_TIME_taser - m_TIME_BULDING_taser) / m_TIME_taser;
                    m_AMOUNT_taser += buldingelsetime;
                    m_BULDING_taser -= buldingelsetime;
                }
            }
            if (!m_TIME_START_fort.equals("")) {
                m_TIME_BULDING_fort = m_TIME_BULDING_fort - getAmountDay(m_TIME_START_fort);
                if (m_TIME_BULDING_fort < 0) {
                    m_TIME_BULDING_fort = 0;
                } else if (m_TIME_BULDING_fort > 0) {
                    int buldingelsetime = (m_BULDING_fort * m_TIME_fort - m_TIME_BULDING_fort) / m_TIME_fort;
                    m_AMOUNT_fort += buldingelsetime;
                    m_BULDING_fort -= buldingelsetime;
                }
            }
            if (!m_TIME_START_patrulnaauto.equals("")) {
                m_TIME_BULDING_patrulnaauto = m_TIME_BULDING_patrulnaauto - getAmountDay(m_TIME_START_patrulnaauto);
                if (m_TIME_BULDING_patrulnaauto < 0) {
                    m_TIME_BULDING_patrulnaauto = 0;
                } else if (m_TIME_BULDING_patrulnaauto > 0) {
                    int buldingelsetime = (m_BULDING_patrulnaauto * m_TIME_patrulnaauto - m_TIME_BULDING_patrulnaauto) / m_TIME_patrulnaauto;
                    m_AMOUNT_patrulnaauto += buldingelsetime;
                    m_BULDING_patrulnaauto -= buldingelsetime;
                }
            }
            // Waterjet catch-up; a partial unit's days are kept in the remaining days, not
            // released.
            if (!m_TIME_START_waterjet.equals("")) {
                m_TIME_BULDING_waterjet = m_TIME_BULDING_waterjet - getAmountDay(m_TIME_START_waterjet);
                if (m_TIME_BULDING_waterjet < 0) {
                    m_TIME_BULDING_waterjet = 0;
                } else if (m_TIME_BULDING_waterjet > 0) {
                    int buldingelsetime = (m_BULDING_waterjet * m_TIME_waterjet - m_TIME_BULDING_waterjet) / m_TIME_waterjet;
                    m_AMOUNT_waterjet += buldingelsetime;
                    m_BULDING_waterjet -= buldingelsetime;
                }
            }
        } else {
            // The next save inserts a row instead of updating one; SaveDataToBD clears the flag
            // once inserted.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        //Обязательно закрываем курсор
        if (cursor != null) {
            // The cursor is closed in both branches, after any first-launch save.
            cursor.close();
        }
    }

    /**
     * Restamps the start date of every item with days left to the current game date, then writes
     * all 24 values in one transaction, inserting on first launch and otherwise updating the row
     * whose id is 1. Because remaining days are stored together with the current date, the next
     * load subtracts only the days passed since this save.
     */
    public void SaveDataToBD(){

        int month = 1 + m_PoliceWeapon.m_MONTH;
        // Queues with zero days left keep their old or empty start; on load they are clamped to
        // zero anyway.
        if (m_TIME_BULDING_gasbalonchyk != 0) {
            m_TIME_START_gasbalonchyk = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
        }
        if (m_TIME_BULDING_policepalka != 0) {
            m_TIME_START_policepalka = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
        }
        if (m_TIME_BULDING_taser != 0) {
            m_TIME_START_taser = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
        }
        if (m_TIME_BULDING_fort != 0) {
            m_TIME_START_fort = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
        }
        if (m_TIME_BULDING_patrulnaauto != 0) {
            m_TIME_START_patrulnaauto = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
        }
        if (m_TIME_BULDING_waterjet != 0) {
            m_TIME_START_waterjet = m_PoliceWeapon.m_DAY + "." + month + "." + m_PoliceWeapon.m_YEAR;
        }
        
        //Получить доступ для чтения и записи в БД
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        // Uses the same shared helper as loading.
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        //Сохранение ВЫБРАННОГО ФРАГМЕНТА данных в БД посредством транзакции - что бы гаранитированно все сохранилось или не сохранилось вообще
        database.beginTransaction(); // начало транзакции
        try {
            // Column names here must match the ones read in getDataFromBD, or a saved value will
            // not load back.
            ContentValues cv = new ContentValues();

            cv.put("amountgasbalonchyk", m_AMOUNT_gasbalonchyk);
            cv.put("amountpolicepalka", m_AMOUNT_policepalka);
            cv.put("amounttaser", m_AMOUNT_taser);
            cv.put("amountfort", m_AMOUNT_fort);
            cv.put("amountpatrulnaauto", m_AMOUNT_patrulnaauto);
            cv.put("amountwaterjet", m_AMOUNT_waterjet);

            cv.put("buildinggasbalonchyk", m_BULDING_gasbalonchyk);
            cv.put("buildingpolicepalka", m_BULDING_policepalka);
            cv.put("buildingtaser", m_BULDING_taser);
            cv.put("buildingfort", m_BULDING_fort);
            cv.put("buildingpatrulnaauto", m_BULDING_patrulnaauto);
            cv.put("buildingwaterjet", m_BULDING_waterjet);

            cv.put("timegasbalonchyk", m_TIME_START_gasbalonchyk);
            cv.put("timepolicepalka", m_TIME_START_policepalka);
            cv.put("timetaser", m_TIME_START_taser);
            cv.put("timefort", m_TIME_START_fort);
            cv.put("timepatrulnaauto", m_TIME_START_patrulnaauto);
            cv.put("timewaterjet", m_TIME_START_waterjet);

            cv.put("timebuildinggasbalonchyk", m_TIME_BULDING_gasbalonchyk);
            cv.put("timebuildingpolicepalka", m_TIME_BULDING_policepalka);
            cv.put("timebuildingtaser", m_TIME_BULDING_taser);
            cv.put("timebuildingfort", m_TIME_BULDING_fort);
            cv.put("timebuildingpatrulnaauto", m_TIME_BULDING_patrulnaauto);
            cv.put("timebuildingwaterjet", m_TIME_BULDING_waterjet);

            // The flag is cleared only after the insert call, so a later save updates the row
            // instead of adding another.
            if (m_FirstLaunch) {
                database.insert("weaponfirst", null, cv);
                m_FirstLaunch = false;
            } else {
                // Only the row with id 1 is updated, so saved state lives in that row alone.
                database.update("weaponfirst", cv, "id = 1", null);
            }
            // Marking success before endTransaction commits; if anything above throws, this line
            // is skipped and endTransaction rolls back.
            database.setTransactionSuccessful(); // если все без ошибок то коммутируем данные
        } finally {
            // Runs even after an exception, so the transaction is always closed.
            database.endTransaction(); // завершаем транзакцию
        }
    }

    /**
     * Approximates the game days from a day.month.year string to the current game date, treating
     * each year as 365 days and each month as 30. A string that does not split into exactly three
     * parts gives 0, and a part that is not an integer makes parseInt throw.
     */
    private int getAmountDay(String StartDate){
        int amountDay = 0;
        // The dot is escaped because split takes a regular expression, in which an unescaped dot
        // matches any character.
        String[] StartDate_STR = StartDate.split("\\.");
        if (StartDate_STR.length == 3){
            int StartDate_Day = Integer.parseInt(StartDate_STR[0]);
            int StartDate_Mon = Integer.parseInt(StartDate_STR[1]);
            int StartDate_Yea = Integer.parseInt(StartDate_STR[2]);
            // The current month is taken as m_MONTH plus one, the same form used when start dates
            // are written.
            int month = 1 + m_PoliceWeapon.m_MONTH;
            // Day 28 of month 2 to day 3 of month 3 in the same year gives 0 * 365 + 1 * 30 + (3 -
            // 28) = 5; a negative day difference is offset by the month term.
            amountDay = (m_PoliceWeapon.m_YEAR - StartDate_Yea) * 365
                    + (month - StartDate_Mon) * 30
                    + (m_PoliceWeapon.m_DAY - StartDate_Day);
        }
        // Can be negative if the stored date is later than the current one; callers then clamp the
        // remaining days at zero.
        return amountDay;
    }
}
