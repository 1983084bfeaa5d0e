/*
 * Runs a game panel where the player spends money held in the shared Religion object to queue five
 * kinds of religious buildings, then turns finished buildings and subsidy figures into three
 * displayed rates. Touch listeners call the per-type Click methods. Each Click method checks the
 * money, adds to that type's queue count and remaining-day total, and stamps a start date when the
 * queue was empty. UpdateDataBuilding counts one day down per call and moves finished buildings
 * into the built totals while raising popularity; UpdateDataText redraws the figures. State lives
 * in one SQLite row, and the days that passed since the last save are caught up at load. Both
 * update methods do nothing until the constructor has finished.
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

class ReligionSecond{
    private String TAG = "ReligionSecond";
    private Context m_Context;
    private ScrollView MainLayout;
    private Religion m_Religion;

    /**
     * A touch released within this many milliseconds buys one building; a move event more than
     * four times this long after the press triggers the repeated bulk buy.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Shared by all five touch listeners, so a press on one button is timed from the most recent
     * ACTION_DOWN on any of them.
     */
    private long pressStartTime;

    /**
     * Price of one building of each type, subtracted from m_Religion.m_MONEY once per unit bought.
     */
    private final int m_COST_church = 5000;
    private final int m_COST_datsan = 7000;
    private final int m_COST_mosque = 10000;
    private final int m_COST_synagogue = 15000;
    private final int m_COST_monastery = 25000;

    /**
     * Construction days for one building; buying n adds n times this to the type's remaining-day
     * total.
     */
    private final int m_TIME_church = 15;
    private final int m_TIME_datsan = 15;
    private final int m_TIME_mosque = 15;
    private final int m_TIME_synagogue = 30;
    private final int m_TIME_monastery = 50;

    private TextView m_SYGARETY_TV;
    private TextView m_NARKO_TV;
    private TextView m_ALCO_TV;

    /**
     * Built totals; these starting values stay in place only when no saved row exists yet, and are
     * then written as the first row.
     */
    private int m_AMOUNT_church = 55000;
    private int m_AMOUNT_datsan = 150;
    private int m_AMOUNT_mosque = 870;
    private int m_AMOUNT_synagogue = 1250;
    private int m_AMOUNT_monastery = 480;
    private TextView m_AMOUNT_church_TV;
    private TextView m_AMOUNT_datsan_TV;
    private TextView m_AMOUNT_mosque_TV;
    private TextView m_AMOUNT_synagogue_TV;
    private TextView m_AMOUNT_monastery_TV;

    /**
     * Buildings queued but not finished. UpdateDataBuilding and the load catch-up move units from
     * here into the m_AMOUNT totals.
     */
    private int m_BULDING_church = 0;
    private int m_BULDING_datsan = 0;
    private int m_BULDING_mosque = 0;
    private int m_BULDING_synagogue = 0;
    private int m_BULDING_monastery = 0;
    private TextView m_BULDING_church_TV;
    private TextView m_BULDING_datsan_TV;
    private TextView m_BULDING_mosque_TV;
    private TextView m_BULDING_synagogue_TV;
    private TextView m_BULDING_monastery_TV;

    /**
     * Remaining construction days for the whole queue of that type, not per building; 0 means the
     * queue is idle.
     */
    private int m_TIME_BULDING_church = 0;
    private int m_TIME_BULDING_datsan = 0;
    private int m_TIME_BULDING_mosque = 0;
    private int m_TIME_BULDING_synagogue = 0;
    private int m_TIME_BULDING_monastery = 0;

    /**
     * Start stamp in "day.month.year" form, read back by getAmountDay; empty when the queue has
     * been emptied.
     */
    private String m_TIME_START_church = "";
    private String m_TIME_START_datsan = "";
    private String m_TIME_START_mosque = "";
    private String m_TIME_START_synagogue = "";
    private String m_TIME_START_monastery = "";

    /**
     * Subsidy figures loaded once from the religionsubsidiya table; only their sum is used, in
     * UpdateDataText.
     */
    private int m_numberChristianity = 0;
    private int m_numberIslam = 0;
    private int m_numberHinduism = 0;
    private int m_numberBuddhism = 0;
    private int m_numberSikhism = 0;
    private int m_numberJudaism = 0;
    private int m_numberBahaism = 0;

    /**
     * Kept so that a burst of failed purchases shows at most one "out of money" dialog at a time.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Set at the end of the constructor; UpdateDataBuilding and UpdateDataText return at once
     * while it is false.
     */
    private boolean status = false;
    /**
     * True only when no saved row was found, so that the next SaveDataToBD inserts instead of
     * updating.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Added to m_Religion.m_POPULARITY for each finished building of the type.
     */
    private float m_Popularity_church = 0.05f;
    private float m_Popularity_datsan = 0.07f;
    private float m_Popularity_mosque = 0.1f;
    private float m_Popularity_synagogue = 0.15f;
    private float m_Popularity_monastery = 0.25f;

    /**
     * Groups thousands and shows up to two decimals for the three rates.
     */
    private DecimalFormat df = new DecimalFormat("#,###.##");

    /**
     * Subsidy data and listeners come first, then the views, then the saved state; getDataFromBD
     * may write a first row, and status is raised only after all of it.
     */
    ReligionSecond(Context context,ScrollView MainLayout1, Religion m_religion){
        m_Context = context;
        MainLayout = MainLayout1;
        m_Religion = m_religion;

        GetDataSubsidiya();

        getClickListener();
        GetTextView();
        getDataFromBD();

        status = true;
    }
    /**
     * Caches the TextViews that later methods update, and fills the fixed labels for build time
     * and price once, since those values never change.
     */
    private void GetTextView(){
        m_AMOUNT_church_TV = MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_datsan_TV = MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_mosque_TV = MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_synagogue_TV = MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_monastery_TV = MainLayout.findViewById(R.id.textView103);

        m_BULDING_church_TV = MainLayout.findViewById(R.id.textView92);
        m_BULDING_datsan_TV = MainLayout.findViewById(R.id.textView95);
        m_BULDING_mosque_TV = MainLayout.findViewById(R.id.textView98);
        m_BULDING_synagogue_TV = MainLayout.findViewById(R.id.textView101);
        m_BULDING_monastery_TV = MainLayout.findViewById(R.id.textView104);

        m_ALCO_TV = MainLayout.findViewById(R.id.textView326);
        m_NARKO_TV = MainLayout.findViewById(R.id.textView327);
        m_SYGARETY_TV = MainLayout.findViewById(R.id.textView328);


        TextView tempText = MainLayout.findViewById(R.id.time1);
        tempText.setText(" " + m_TIME_church + " "+ m_Context.getResources().getString(R.string.day1));

        tempText = MainLayout.findViewById(R.id.time2);
        tempText.setText(" " + m_TIME_datsan + " "+ m_Context.getResources().getString(R.string.day1));

        tempText = MainLayout.findViewById(R.id.time3);
        tempText.setText(" " + m_TIME_mosque + " "+ m_Context.getResources().getString(R.string.day1));

        tempText = MainLayout.findViewById(R.id.time4);
        tempText.setText(" " + m_TIME_synagogue + " "+ m_Context.getResources().getString(R.string.day1));

        tempText = MainLayout.findViewById(R.id.time5);
        tempText.setText(" " + m_TIME_monastery + " "+ m_Context.getResources().getString(R.string.day1));


        // This local format has no decimals and shadows the field, so prices show as whole numbers
        // with grouping, e.g. 25000 as "25,000".
        DecimalFormat df = new DecimalFormat("#,###");
        tempText = MainLayout.findViewById(R.id.cost1);
        tempText.setText(" -" + df.format(m_COST_church));

        tempText = MainLayout.findViewById(R.id.cost2);
        tempText.setText(" -" + df.format(m_COST_datsan));

        tempText = MainLayout.findViewById(R.id.cost3);
        tempText.setText(" -" + df.format(m_COST_mosque));

        tempText = MainLayout.findViewById(R.id.cost4);
        tempText.setText(" -" + df.format(m_COST_synagogue));

        tempText = MainLayout.findViewById(R.id.cost5);
        tempText.setText(" -" + df.format(m_COST_monastery));
    }
    /**
     * The five listeners are identical except for the Click method and the bulk multiplier. A
     * quick tap buys one unit. Every move event after 800 ms of holding buys a batch and tints the
     * button: 10 for church, datsan and mosque, 5 for synagogue, 1 for monastery.
     */
    public void getClickListener(){
        MainLayout.findViewById(R.id.church).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Only the start time is recorded here; nothing is bought until the finger
                        // lifts or a long hold produces move events.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        // A release after a long hold buys nothing more, because the batches were
                        // already bought during the move events.
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickchurch(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // With MAX_CLICK_DURATION at 200, the hold must exceed 800 ms. Each
                        // further move event repeats the purchase, so a long drag can buy many
                        // batches until the money check fails.
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickchurch(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:{
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Returning true consumes the whole gesture, which is what makes this view receive
                // the later MOVE and UP events.
                return true;
            }

        });

        MainLayout.findViewById(R.id.datsan).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickdatsan(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickdatsan(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:{
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        MainLayout.findViewById(R.id.mosque).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickmosque(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickmosque(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:{
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        MainLayout.findViewById(R.id.synagogue).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clicksynagogue(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicksynagogue(5);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:{
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        MainLayout.findViewById(R.id.monastery).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickmonastery(1);
                        }
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickmonastery(1);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:{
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
     * The price for multyPlier units is tried on a copy of the balance first. The purchase goes
     * through only if the money left would be strictly above zero. For example, 5000 in hand
     * cannot buy one 5000 church, because it would leave exactly 0.
     */
    private void Clickchurch(int multyPlier){
        BigDecimal newMoney = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_church * multyPlier)));

        if(newMoney.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "church");
            int m_Month = m_Religion.m_MONTH + 1;
            // The start date is stamped only when the queue is idle; further purchases extend the
            // same running queue.
            if(m_TIME_BULDING_church == 0){
                m_TIME_START_church = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_church = " + m_TIME_START_church);
            m_BULDING_church += multyPlier;
            // Days accumulate for the whole queue. For example, a held bulk buy of 10 churches
            // adds 10 * 15 = 150 days on top of whatever is still pending.
            m_TIME_BULDING_church += m_TIME_church * multyPlier;

            String TEXTBULDING = " " + m_BULDING_church + " (" + m_TIME_BULDING_church + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_church_TV.setText(TEXTBULDING);

            m_Religion.m_MONEY = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_church * multyPlier)));
        }else{
            // If the dialog is already on screen, it is not rebuilt, so repeated move events
            // during a hold do not stack dialogs.
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Same flow as Clickchurch with the datsan price and build time.
     */
    private void Clickdatsan(int multyPlier){
        BigDecimal newMoney = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_datsan * multyPlier)));

        if(newMoney.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "datsan");
            int m_Month = m_Religion.m_MONTH + 1;
            if(m_TIME_BULDING_datsan == 0){
                m_TIME_START_datsan = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_datsan = " + m_TIME_START_datsan);
            m_BULDING_datsan += multyPlier;
            m_TIME_BULDING_datsan += m_TIME_datsan * multyPlier;


            String TEXTBULDING = " " + m_BULDING_datsan + " (" + m_TIME_BULDING_datsan + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_datsan_TV.setText(TEXTBULDING);

            m_Religion.m_MONEY = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_datsan * multyPlier)));
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Same flow as Clickchurch with the mosque price and build time.
     */
    private void Clickmosque(int multyPlier){
        BigDecimal newMoney = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_mosque * multyPlier)));

        if(newMoney.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "mosque");
            int m_Month = m_Religion.m_MONTH + 1;
            if(m_TIME_BULDING_mosque == 0){
                m_TIME_START_mosque = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_mosque = " + m_TIME_START_mosque);
            m_BULDING_mosque += multyPlier;
            m_TIME_BULDING_mosque += m_TIME_mosque * multyPlier;

            String TEXTBULDING = " " + m_BULDING_mosque + " (" + m_TIME_BULDING_mosque + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_mosque_TV.setText(TEXTBULDING);

            m_Religion.m_MONEY = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_mosque * multyPlier)));
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Same flow as Clickchurch with the synagogue price and build time.
     */
    private void Clicksynagogue(int multyPlier){
        BigDecimal newMoney = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_synagogue * multyPlier)));

        if(newMoney.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "synagogue");
            int m_Month = m_Religion.m_MONTH + 1;
            if(m_TIME_BULDING_synagogue == 0){
                m_TIME_START_synagogue = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_synagogue = " + m_TIME_START_synagogue);
            m_BULDING_synagogue += multyPlier;
            m_TIME_BULDING_synagogue += m_TIME_synagogue * multyPlier;

            String TEXTBULDING = " " + m_BULDING_synagogue + " (" + m_TIME_BULDING_synagogue + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_synagogue_TV.setText(TEXTBULDING);

            m_Religion.m_MONEY = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_synagogue * multyPlier)));
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Same flow as Clickchurch with the monastery price and build time.
     */
    private void Clickmonastery(int multyPlier){
        BigDecimal newMoney = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_monastery * multyPlier)));

        if(newMoney.compareTo(BigDecimal.ZERO) > 0) {
            Log.e(TAG, "monastery");
            int m_Month = m_Religion.m_MONTH + 1;
            if(m_TIME_BULDING_monastery == 0){
                m_TIME_START_monastery = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
            }
            Log.e(TAG, "m_TIME_START_monastery = " + m_TIME_START_monastery);
            m_BULDING_monastery += multyPlier;
            m_TIME_BULDING_monastery += m_TIME_monastery * multyPlier;

            String TEXTBULDING = " " + m_BULDING_monastery + " (" + m_TIME_BULDING_monastery + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_monastery_TV.setText(TEXTBULDING);

            m_Religion.m_MONEY = m_Religion.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_monastery * multyPlier)));
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }
    /**
     * Advances every queue by one day per call. A building finishes when the remaining days fall
     * below those needed by the units still queued after it. For example, 2 churches give 30 days:
     * at 14 days left, 2 * 15 - 15 = 15 > 14, so one finishes. The last unit is moved by the else
     * branch on the call after the count reaches 0.
     */
    public void UpdateDataBuilding(){
        if(status) {

            if(m_TIME_BULDING_church > 0){
                m_TIME_BULDING_church--;
                // (queued - 1) * build time is the work left for every unit except the current
                // one; dropping below it means the current unit is done. At most one unit finishes
                // per call.
                if((m_BULDING_church * m_TIME_church - m_TIME_church) > m_TIME_BULDING_church){
                    m_AMOUNT_church++;
                    m_BULDING_church--;
                    m_Religion.m_POPULARITY += m_Popularity_church;
                }
            }else{
                m_AMOUNT_church += m_BULDING_church;
                m_Religion.m_POPULARITY += (m_Popularity_church * m_BULDING_church);
                m_TIME_START_church = "";
                m_BULDING_church = 0;
            }

            if(m_TIME_BULDING_datsan > 0){
                m_TIME_BULDING_datsan--;
                if((m_BULDING_datsan * m_TIME_datsan - m_TIME_datsan) > m_TIME_BULDING_datsan){
                    m_AMOUNT_datsan++;
                    m_BULDING_datsan--;
                    m_Religion.m_POPULARITY += m_Popularity_datsan;
                }
            }else{
                m_AMOUNT_datsan += m_BULDING_datsan;
                m_Religion.m_POPULARITY += (m_Popularity_datsan * m_BULDING_datsan);
                m_TIME_START_datsan = "";
                m_BULDING_datsan = 0;
            }

            if(m_TIME_BULDING_mosque > 0){
                m_TIME_BULDING_mosque--;
                if((m_BULDING_mosque * m_TIME_mosque - m_TIME_mosque) > m_TIME_BULDING_mosque){
                    m_AMOUNT_mosque++;
                    m_BULDING_mosque--;
                    m_Religion.m_POPULARITY += m_Popularity_mosque;
                }
            }else{
                m_AMOUNT_mosque += m_BULDING_mosque;
                m_Religion.m_POPULARITY += (m_Popularity_mosque * m_BULDING_mosque);
                m_TIME_START_mosque = "";
                m_BULDING_mosque = 0;
            }

            if(m_TIME_BULDING_synagogue > 0){
                m_TIME_BULDING_synagogue--;
                if((m_BULDING_synagogue * m_TIME_synagogue - m_TIME_synagogue) > m_TIME_BULDING_synagogue){
                    m_AMOUNT_synagogue++;
                    m_BULDING_synagogue--;
                    m_Religion.m_POPULARITY += m_Popularity_synagogue;
                }
            }else{
                m_AMOUNT_synagogue += m_BULDING_synagogue;
                m_Religion.m_POPULARITY +=(m_Popularity_synagogue * m_BULDING_synagogue);
                m_TIME_START_synagogue = "";
                m_BULDING_synagogue = 0;
            }

            if(m_TIME_BULDING_monastery > 0){
                m_TIME_BULDING_monastery--;
                if((m_BULDING_monastery * m_TIME_monastery - m_TIME_monastery) > m_TIME_BULDING_monastery){
                    m_AMOUNT_monastery++;
                    m_BULDING_monastery--;
                    m_Religion.m_POPULARITY += m_Popularity_monastery;
                }
            }else{
                m_AMOUNT_monastery += m_BULDING_monastery;
                m_Religion.m_POPULARITY += (m_Popularity_monastery * m_BULDING_monastery);
                m_TIME_START_monastery = "";
                m_BULDING_monastery = 0;
            }
        }
    }
    /**
     * Reads the first row of religionsubsidiya, if there is one; with no row the subsidy figures
     * stay 0.
     */
    private void GetDataSubsidiya(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("religionsubsidiya", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            m_numberChristianity = cursor.getInt(cursor.getColumnIndex("numberchristianity"));
            m_numberIslam = cursor.getInt(cursor.getColumnIndex("numberislam"));
            m_numberHinduism = cursor.getInt(cursor.getColumnIndex("numberhinduism"));
            m_numberBuddhism = cursor.getInt(cursor.getColumnIndex("numberbuddhism"));
            m_numberSikhism = cursor.getInt(cursor.getColumnIndex("numbersikhism"));
            m_numberJudaism = cursor.getInt(cursor.getColumnIndex("numberjudaism"));
            m_numberBahaism = cursor.getInt(cursor.getColumnIndex("numberbahaism"));

        }
        if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Rebuilds all displayed figures. Each building type gets a score of 5 * built / (population *
     * factor / 196075347), capped at 5. The scores plus the capped subsidy sum lower the three
     * rates linearly.
     */
    public void UpdateDataText(){
        if(status) {
            // The int overload of BigDecimal.divide takes 4 as the rounding mode (half up) and
            // keeps the product's scale, so a whole-number product gives a whole-number quotient.
            // This value is only written to the log.
            float m_POP_KOEFF = (Float.parseFloat((m_Religion.m_POPULATION.multiply(new BigDecimal("19200")).divide(new BigDecimal("196075347"),4)).toString()));
            Log.e(TAG, "test = " + m_POP_KOEFF +" m_AMOUNT_church = " + m_AMOUNT_church);
            // 5 * m_AMOUNT_church is int arithmetic before the float division. If the population
            // equals 196075347, the denominator is 110000, and the default 55000 churches score
            // 2.5. A denominator of 0 gives infinity, which the cap turns into 5.
            double m_AMOUNT_church_new = 5 * m_AMOUNT_church / (Float.parseFloat((m_Religion.m_POPULATION.multiply(new BigDecimal("110000")).divide(new BigDecimal("196075347"),4)).toString()));
            if(m_AMOUNT_church_new > 5) m_AMOUNT_church_new = 5;

            double m_AMOUNT_datsan_new = 5 * m_AMOUNT_datsan / (Float.parseFloat((m_Religion.m_POPULATION.multiply(new BigDecimal("300")).divide(new BigDecimal("196075347"),4)).toString()));
            if(m_AMOUNT_datsan_new > 5) m_AMOUNT_datsan_new = 5;

            double m_AMOUNT_mosque_new = 5 * m_AMOUNT_mosque / (Float.parseFloat((m_Religion.m_POPULATION.multiply(new BigDecimal("1740")).divide(new BigDecimal("196075347"),4)).toString()));
            if(m_AMOUNT_mosque_new > 5) m_AMOUNT_mosque_new = 5;

            double m_AMOUNT_synagogue_new = 5 * m_AMOUNT_synagogue / (Float.parseFloat((m_Religion.m_POPULATION.multiply(new BigDecimal("2500")).divide(new BigDecimal("196075347"),4)).toString()));
            if(m_AMOUNT_synagogue_new > 5) m_AMOUNT_synagogue_new = 5;
            double m_AMOUNT_monastery_new = 5 * m_AMOUNT_monastery / (Float.parseFloat((m_Religion.m_POPULATION.multiply(new BigDecimal("960")).divide(new BigDecimal("196075347"),4)).toString()));
            if(m_AMOUNT_monastery_new > 5) m_AMOUNT_monastery_new = 5;

            // Dividing by 1000f keeps the fraction, e.g. a sum of 12500 gives 12.5; the cap at 50
            // keeps subsidies from outweighing the buildings' combined maximum of 25 by more than
            // double.
            double SumSubsidiya = (m_numberChristianity + m_numberIslam + m_numberHinduism + m_numberBuddhism + m_numberSikhism + m_numberJudaism + m_numberBahaism) / 1000f;
            if(SumSubsidiya>50) SumSubsidiya = 50;

            // MNOZH ranges from 0 up to 5 * 5 + 50 = 75.
            double MNOZH = m_AMOUNT_church_new + m_AMOUNT_datsan_new + m_AMOUNT_mosque_new + m_AMOUNT_synagogue_new + m_AMOUNT_monastery_new + SumSubsidiya;

            Log.e(TAG,"m_AMOUNT_church_new = "+m_AMOUNT_church_new + "m_AMOUNT_datsan_new = "+ m_AMOUNT_datsan_new + "m_AMOUNT_mosque_new = "+ m_AMOUNT_mosque_new
            + "m_AMOUNT_synagogue_new = "+m_AMOUNT_synagogue_new + "m_AMOUNT_monastery_new = "+m_AMOUNT_monastery_new + "SumSubsidiya = " + SumSubsidiya);

            // At MNOZH 75 the rates become 1.5 - 1.5 = 0, 1.8 - 1.125 = 0.675 and 20 - 18 = 2. The
            // clamps keep float rounding from showing a value below zero.
            double m_ALKO_TEXT = 1.5f - (0.02f * (MNOZH));
            if(m_ALKO_TEXT < 0) m_ALKO_TEXT = 0;
            double m_NARKO_TEXT = 1.8f - (0.015f * (MNOZH));
            if(m_NARKO_TEXT < 0) m_NARKO_TEXT = 0;
            double m_SIGARETY_TEXT = 20 - (0.24f * (MNOZH));
            if(m_SIGARETY_TEXT < 0.0f) m_SIGARETY_TEXT = 0.0f;

            m_ALCO_TV.setText(String.format(m_Context.getResources().getString(R.string.religiontab1), df.format(m_ALKO_TEXT)));
            m_NARKO_TV.setText(String.format(m_Context.getResources().getString(R.string.religiontab2), df.format(m_NARKO_TEXT)));
            m_SYGARETY_TV.setText(String.format(m_Context.getResources().getString(R.string.religiontab3), df.format(m_SIGARETY_TEXT)));


            // The queue labels are redrawn here as well, because UpdateDataBuilding changes the
            // counts without touching the views.
            String TEXTBULDING = " " + m_BULDING_church + " (" + m_TIME_BULDING_church + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_church_TV.setText(TEXTBULDING);
            TEXTBULDING = " " + m_AMOUNT_church;
            m_AMOUNT_church_TV.setText(TEXTBULDING);

            TEXTBULDING = " " + m_BULDING_datsan + " (" + m_TIME_BULDING_datsan + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_datsan_TV.setText(TEXTBULDING);
            TEXTBULDING = " " + m_AMOUNT_datsan;
            m_AMOUNT_datsan_TV.setText(TEXTBULDING);

            TEXTBULDING = " " + m_BULDING_mosque + " (" + m_TIME_BULDING_mosque + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_mosque_TV.setText(TEXTBULDING);
            TEXTBULDING = " " + m_AMOUNT_mosque;
            m_AMOUNT_mosque_TV.setText(TEXTBULDING);

            TEXTBULDING = " " + m_BULDING_synagogue + " (" + m_TIME_BULDING_synagogue + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_synagogue_TV.setText(TEXTBULDING);
            TEXTBULDING = " " + m_AMOUNT_synagogue;
            m_AMOUNT_synagogue_TV.setText(TEXTBULDING);

            TEXTBULDING = " " + m_BULDING_monastery + " (" + m_TIME_BULDING_monastery + " "+ m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_monastery_TV.setText(TEXTBULDING);
            TEXTBULDING = " " + m_AMOUNT_monastery;
            m_AMOUNT_monastery_TV.setText(TEXTBULDING);


        }
    }

    /**
     * Loads the single saved row and catches up the construction that would have happened since
     * the last save. With no row, it marks a first launch and writes the current defaults as a new
     * row, which SaveDataToBD inserts.
     */
    private void getDataFromBD() {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("religionsecond", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Log.e(TAG,"CURSOR");
            m_AMOUNT_church = cursor.getInt(cursor.getColumnIndex("amountchurch"));
            m_AMOUNT_datsan = cursor.getInt(cursor.getColumnIndex("amountdatsan"));
            m_AMOUNT_mosque = cursor.getInt(cursor.getColumnIndex("amountmosque"));
            m_AMOUNT_synagogue = cursor.getInt(cursor.getColumnIndex("amountsynagogue"));
            m_AMOUNT_monastery = cursor.getInt(cursor.getColumnIndex("amountmonastery"));
            m_BULDING_church = cursor.getInt(cursor.getColumnIndex("buildingchurch"));
            m_BULDING_datsan = cursor.getInt(cursor.getColumnIndex("buildingdatsan"));
            m_BULDING_mosque = cursor.getInt(cursor.getColumnIndex("buildingmosque"));
            m_BULDING_synagogue = cursor.getInt(cursor.getColumnIndex("buildingsynagogue"));
            m_BULDING_monastery = cursor.getInt(cursor.getColumnIndex("buildingmonastery"));
            m_TIME_START_church = cursor.getString(cursor.getColumnIndex("timechurch"));
            m_TIME_START_datsan = cursor.getString(cursor.getColumnIndex("timedatsan"));
            m_TIME_START_mosque = cursor.getString(cursor.getColumnIndex("timemosque"));
            m_TIME_START_synagogue = cursor.getString(cursor.getColumnIndex("timesynagogue"));
            m_TIME_START_monastery = cursor.getString(cursor.getColumnIndex("timemonastery"));
            m_TIME_BULDING_church = cursor.getInt(cursor.getColumnIndex("timebuildingchurch"));
            m_TIME_BULDING_datsan = cursor.getInt(cursor.getColumnIndex("timebuildingdatsan"));
            m_TIME_BULDING_mosque = cursor.getInt(cursor.getColumnIndex("timebuildingmosque"));
            m_TIME_BULDING_synagogue = cursor.getInt(cursor.getColumnIndex("timebuildingsynagogue"));
            m_TIME_BULDING_monastery = cursor.getInt(cursor.getColumnIndex("timebuildingmonastery"));
            // Because SaveDataToBD restamps running queues with the save date, the days subtracted
            // here are the days since the last save. A stored empty stamp means the queue was
            // idle.
            if(!m_TIME_START_church.equals("")){
                m_TIME_BULDING_church -= (getAmountDay(m_TIME_START_church));
                // Overshooting is clamped to 0; the next UpdateDataBuilding call then finishes
                // every unit still queued through its else branch.
                if(m_TIME_BULDING_church < 0){
                    m_TIME_BULDING_church = 0;
                }else if(m_TIME_BULDING_church > 0){
                    // Completed units are the days worked divided by the build time. For example,
                    // 3 churches with 45 days stored and 20 days elapsed leave 25 days: (45 - 25)
                    // / 15 = 1 finished and 2 still queued. Popularity is added once whenever at
                    // least one finished, whatever the count.
                    int OBSH = m_BULDING_church * m_TIME_church;
                    int OBSH_VYPOLNENO = OBSH - m_TIME_BULDING_church;
                    int KOLICHESTVO = OBSH_VYPOLNENO/m_TIME_church;
                    m_AMOUNT_church += KOLICHESTVO;
                    if(KOLICHESTVO > 0){
                        m_Religion.m_POPULARITY += m_Popularity_church;
                    }
                    m_BULDING_church -=KOLICHESTVO;
                }
            }
            // Same catch-up as for churches, using the datsan build time.
            if(!m_TIME_START_datsan.equals("")) {
                m_TIME_BULDING_datsan -= (getAmountDay(m_TIME_START_datsan));
                if(m_TIME_BULDING_datsan < 0){
                    m_TIME_BULDING_datsan = 0;
                }else if(m_TIME_BULDING_datsan > 0){
                    int OBSH = m_BULDING_datsan * m_TIME_datsan;
                    int OBSH_VYPOLNENO = OBSH - m_TIME_BULDING_datsan;
                    int KOLICHESTVO = OBSH_VYPOLNENO/m_TIME_datsan;
                    m_AMOUNT_datsan += KOLICHESTVO;
                    if(KOLICHESTVO > 0){
                        m_Religion.m_POPULARITY += m_Popularity_datsan;
                    }
                    m_BULDING_datsan -=KOLICHESTVO;
                }
            }
            // Same catch-up as for churches, using the mosque build time.
            if(!m_TIME_START_mosque.equals("")) {
                m_TIME_BULDING_mosque -= (getAmountDay(m_TIME_START_mosque));
                if(m_TIME_BULDING_mosque < 0){
                    m_TIME_BULDING_mosque = 0;
                }else if(m_TIME_BULDING_mosque > 0){
                    int OBSH = m_BULDING_mosque * m_TIME_mosque;
                    int OBSH_VYPOLNENO = OBSH - m_TIME_BULDING_mosque;
                    int KOLICHESTVO = OBSH_VYPOLNENO/m_TIME_mosque;
                    m_AMOUNT_mosque += KOLICHESTVO;
                    if(KOLICHESTVO > 0){
                        m_Religion.m_POPULARITY += m_Popularity_mosque;
                    }
                    m_BULDING_mosque -=KOLICHESTVO;
                }
            }
            // Same catch-up as for churches, using the synagogue build time.
            if(!m_TIME_START_synagogue.equals("")) {
                m_TIME_BULDING_synagogue -= (getAmountDay(m_TIME_START_synagogue));
                if(m_TIME_BULDING_synagogue < 0){
                    m_TIME_BULDING_synagogue = 0;
                }else if(m_TIME_BULDING_synagogue > 0){
                    int OBSH = m_BULDING_synagogue * m_TIME_synagogue;
                    int OBSH_VYPOLNENO = OBSH - m_TIME_BULDING_synagogue;
                    int KOLICHESTVO = OBSH_VYPOLNENO/m_TIME_synagogue;
                    m_AMOUNT_synagogue += KOLICHESTVO;
                    if(KOLICHESTVO > 0){
                        m_Religion.m_POPULARITY += m_Popularity_synagogue;
                    }
                    m_BULDING_synagogue -=KOLICHESTVO;
                }
            }
            // Same catch-up as for churches, using the monastery build time.
            if(!m_TIME_START_monastery.equals("")) {
                m_TIME_BULDING_monastery -= (getAmountDay(m_TIME_START_monastery));
                if(m_TIME_BULDING_monastery < 0){
                    m_TIME_BULDING_monastery = 0;
                }else if(m_TIME_BULDING_monastery > 0){
                    int OBSH = m_BULDING_monastery * m_TIME_monastery;
                    int OBSH_VYPOLNENO = OBSH - m_TIME_BULDING_monastery;
                    int KOLICHESTVO = OBSH_VYPOLNENO/m_TIME_monastery;
                    m_AMOUNT_monastery += KOLICHESTVO;
                    if(KOLICHESTVO > 0){
                        m_Religion.m_POPULARITY += m_Popularity_monastery;
                    }
                    m_BULDING_monastery -=KOLICHESTVO;
                }
            }
        }else{
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        if(cursor != null){
            cursor.close();
        }
    }
    /**
     * Writes the whole state in one transaction. After the first launch the row with id 1 is
     * updated; the very first call inserts instead.
     */
    public void SaveDataToBD()
    {
        // Every running queue is restamped with today's date. Together with the stored remaining
        // days, this lets getDataFromBD measure elapsed time from this save rather than from the
        // original purchase.
        int m_Month = m_Religion.m_MONTH + 1;
        if(m_TIME_BULDING_church != 0){
            m_TIME_START_church = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
        }
        if(m_TIME_BULDING_datsan != 0){
            m_TIME_START_datsan = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
        }
        if(m_TIME_BULDING_mosque != 0){
            m_TIME_START_mosque = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
        }
        if(m_TIME_BULDING_synagogue != 0){
            m_TIME_START_synagogue = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
        }
        if(m_TIME_BULDING_monastery != 0){
            m_TIME_START_monastery = m_Religion.m_DAY + "." + m_Month + "." + m_Religion.m_YEAR;
        }
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountchurch",m_AMOUNT_church);
            cv.put("amountdatsan",m_AMOUNT_datsan);
            cv.put("amountmosque",m_AMOUNT_mosque);
            cv.put("amountsynagogue",m_AMOUNT_synagogue);
            cv.put("amountmonastery",m_AMOUNT_monastery);
            cv.put("buildingchurch",m_BULDING_church);
            cv.put("buildingdatsan",m_BULDING_datsan);
            cv.put("buildingmosque",m_BULDING_mosque);
            cv.put("buildingsynagogue",m_BULDING_synagogue);
            cv.put("buildingmonastery",m_BULDING_monastery);
            cv.put("timechurch",m_TIME_START_church);
            cv.put("timedatsan",m_TIME_START_datsan);
            cv.put("timemosque",m_TIME_START_mosque);
            cv.put("timesynagogue",m_TIME_START_synagogue);
            cv.put("timemonastery",m_TIME_START_monastery);
            cv.put("timebuildingchurch",m_TIME_BULDING_church);
            cv.put("timebuildingdatsan",m_TIME_BULDING_datsan);
            cv.put("timebuildingmosque",m_TIME_BULDING_mosque);
            cv.put("timebuildingsynagogue",m_TIME_BULDING_synagogue);
            cv.put("timebuildingmonastery",m_TIME_BULDING_monastery);
            // The flag is cleared right after the insert, so that all later saves update the
            // existing row.
            if(m_FirstLaunch) {
                db.insert("religionsecond", null, cv);
                m_FirstLaunch = false;
            }else {
                db.update("religionsecond", cv, "id = 1",null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }
    // Approximate day count since "day.month.year", with 30-day months and 365-day years
    private int getAmountDay(String time) {
        // Strings that do not split into exactly three parts, including an empty stamp, count as 0
        // elapsed days. The result can be negative if the stamp is later than the current game
        // date. For example, one month back and a day-of-month 25 higher gives 30 - 25 = 5.
        String[] parts = time.split("\\.");
        if (parts.length == 3) {
            int day = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int year = Integer.parseInt(parts[2]);
            int Month = (m_Religion.m_MONTH + 1);
            return ((m_Religion.m_YEAR - year) * 365) + ((Month - month) * 30) + (m_Religion.m_DAY - day);
        }
        return 0;
    }
}
