/*
 * Keeps the counts of five kinds of infrastructure (auto, zdputi, lep, gas and voda), lets the
 * player pay for more by touching each row, and shows the counts, a quality percentage and a level
 * in text views inside the given ScrollView. The constructor wires the touch listeners, finds the
 * views and fills the fixed cost and time labels. It then loads the single saved row from the
 * infrtsecond table, or inserts defaults when the table is empty, and only after that sets status,
 * so UpdateDataBuilding and UpdateDataText do nothing until loading is done. Money, popularity,
 * the game date, population and the ratings live in the shared Infrastructure object. This class
 * debits money, raises popularity and reads the rest. The public UpdateDataBuilding,
 * UpdateDataText and SaveDataToBD are the entry points for advancing construction, refreshing the
 * screen and saving the row.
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
 * Package-private, and the only static member is MAX_CLICK_DURATION, so each instance has its own
 * counters and attaches its own listeners to the views it was given.
 */
class InfrastructureSecond {

    /**
     * Used only as the tag of the Log.e call made when a saved row is found.
     */
    private String TAG = "InfrastructureSecond";

    // переменные для активити
    private Context m_Context;
    /**
     * Root for every findViewById lookup here; an id missing from this layout yields null, and the
     * later setText or setOnTouchListener call on it fails.
     */
    private ScrollView MainLayout;
    /**
     * Shared game state: m_MONEY (a BigDecimal) is debited and m_POPULARITY raised here, while
     * m_DAY, m_MONTH, m_YEAR, m_POPULATION and the m_Rating_* fields are only read.
     */
    private Infrastructure m_Infrastructure;

    // текстовое поле
    private TextView m_AMOUNT_auto_TV, m_BULDING_auto_TV, m_AMOUNT_zdputi_TV, m_BULDING_zdputi_TV,
            m_AMOUNT_lep_TV, m_BULDING_lep_TV, m_AMOUNT_gas_TV, m_BULDING_gas_TV,
            m_AMOUNT_voda_TV, m_BULDING_voda_TV, m_TOP_TV, m_QUALITY_TV;

    // формат чисел
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");

    // цена
    private final int m_COST_auto = 1000;
    /**
     * Like the auto price, these are multiplied by the unit count of a purchase, so a long-press
     * step on the lep row costs 50 * 500 = 25000; GetTextView also shows each price after a
     * literal minus in cost1..cost5.
     */
    private final int m_COST_zdputi = 1000;
    private final int m_COST_lep = 500;
    private final int m_COST_gas = 800;
    private final int m_COST_voda = 800;

    // время строительства
    private final int m_TIME_auto = 0;
    /**
     * Per-unit build days, multiplied by the units bought to extend the countdown and shown in
     * time1..time5; at 0, as here, a purchase adds no days, so the next UpdateDataBuilding call
     * completes it.
     */
    private final int m_TIME_zdputi = 0;
    private final int m_TIME_lep = 0;
    private final int m_TIME_gas = 0;
    private final int m_TIME_voda = 0;

    // начальное количество
    private int m_AMOUNT_auto = 1751868;
    /**
     * Starting totals, used only when no saved row exists: getDataFromBD overwrites them from the
     * row, and on first run they are the values SaveDataToBD inserts.
     */
    private int m_AMOUNT_zdputi = 29303;
    private int m_AMOUNT_lep = 650000;
    private int m_AMOUNT_gas = 300000;
    private int m_AMOUNT_voda = 250000;

    // сколько строится
    private int m_BULDING_auto = 0;
    /**
     * Units paid for but not yet added to the totals; UpdateDataBuilding adds them to m_AMOUNT_*
     * and resets them to 0 once the matching countdown is 0.
     */
    private int m_BULDING_zdputi = 0;
    private int m_BULDING_lep = 0;
    private int m_BULDING_gas = 0;
    private int m_BULDING_voda = 0;

    // сколько дней еще строится
    private int m_TIME_BULDING_auto = 0;
    /**
     * Days left before the pending units finish; this is never written to the database and
     * getDataFromBD rebuilds it from the stored start date.
     */
    private int m_TIME_BULDING_zdputi = 0;
    private int m_TIME_BULDING_lep = 0;
    private int m_TIME_BULDING_gas = 0;
    private int m_TIME_BULDING_voda = 0;

    // время начала постройки
    private String m_TIME_START_auto = "";
    /**
     * Start date of the running batch as day.month.year, with the month one higher than m_MONTH;
     * an empty string means no batch is running, and getDataFromBD tests for that before
     * recomputing days.
     */
    private String m_TIME_START_zdputi = "";
    private String m_TIME_START_lep = "";
    private String m_TIME_START_gas = "";
    private String m_TIME_START_voda = "";

    /**
     * Time of the latest ACTION_DOWN, shared by all five touch listeners, so a press on one row
     * overwrites the timing of any other row still being held.
     */
    private long pressStartTime;

    /**
     * Last "money ran out" dialog, kept so no new one is created while it is still showing, for
     * example while a long press keeps sending ACTION_MOVE events.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Set true only at the end of the constructor; both Update methods test it and return without
     * work before loading has finished.
     */
    private boolean status = false;

    // первый запуск
    private boolean m_FirstLaunch = false;

    /**
     * Milliseconds: a release before 200 ms counts as a tap that buys 1 unit, and each move event
     * after 4 * 200 = 800 ms of holding buys 50.
     */
    static final private int MAX_CLICK_DURATION = 200;

    /**
     * Setting status on the last line means UpdateDataBuilding and UpdateDataText only ever see
     * state that getDataFromBD has already loaded or inserted.
     */
    InfrastructureSecond(Context context, ScrollView Layout, Infrastructure infrastructure) {

        m_Context = context;
        MainLayout = Layout;
        m_Infrastructure = infrastructure;

        getClickListener();
        // Besides caching the views, this writes the fixed time and cost labels from the final
        // fields.
        GetTextView();

        // On an empty table this also inserts the default row through SaveDataToBD.
        getDataFromBD();
        status = true;
    }

    // НАХОДИМ НАЧАЛЬНЫЙ МАССИВ ТЕКСТОВЫХ ПОЛЕЙ
    private void GetTextView() {

        // The amount and building views are cached so the Click* methods and UpdateDataText can
        // write to them without repeating the lookups.
        m_AMOUNT_auto_TV = MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_zdputi_TV = MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_lep_TV = MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_gas_TV = MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_voda_TV = MainLayout.findViewById(R.id.textView103);

        m_BULDING_auto_TV = MainLayout.findViewById(R.id.textView92);
        m_BULDING_zdputi_TV = MainLayout.findViewById(R.id.textView95);
        m_BULDING_lep_TV = MainLayout.findViewById(R.id.textView98);
        m_BULDING_gas_TV = MainLayout.findViewById(R.id.textView101);
        m_BULDING_voda_TV = MainLayout.findViewById(R.id.textView104);

        // UpdateDataText writes the level line to m_TOP_TV and the rating percentage to
        // m_QUALITY_TV.
        m_TOP_TV = MainLayout.findViewById(R.id.textView328);
        m_QUALITY_TV = MainLayout.findViewById(R.id.textView329);

        // These labels are set once because they come from final fields; with every build time at
        // 0, each shows a space, 0, another space and then the day1 string.
        TextView time1 = MainLayout.findViewById(R.id.time1);
        time1.setText(" " + m_TIME_auto + " " + m_Context.getResources().getString(R.string.day1));

        TextView time2 = MainLayout.findViewById(R.id.time2);
        time2.setText(" " + m_TIME_zdputi + " " + m_Context.getResources().getString(R.string.day1));

        TextView time3 = MainLayout.findViewById(R.id.time3);
        time3.setText(" " + m_TIME_lep + " " + m_Context.getResources().getString(R.string.day1));

        TextView time4 = MainLayout.findViewById(R.id.time4);
        time4.setText(" " + m_TIME_gas + " " + m_Context.getResources().getString(R.string.day1));

        TextView time5 = MainLayout.findViewById(R.id.time5);
        time5.setText(" " + m_TIME_voda + " " + m_Context.getResources().getString(R.string.day1));

        // DecimalFormat groups thousands with the locale's separator, so 1000 prints as "1,000" in
        // an English locale; the minus in front is plain text, not a sign produced by the
        // formatter.
        DecimalFormat df = new DecimalFormat("#,###");

        TextView cost1 = MainLayout.findViewById(R.id.cost1);
        cost1.setText(" -" + df.format(m_COST_auto));

        TextView cost2 = MainLayout.findViewById(R.id.cost2);
        cost2.setText(" -" + df.format(m_COST_zdputi));

        TextView cost3 = MainLayout.findViewById(R.id.cost3);
        cost3.setText(" -" + df.format(m_COST_lep));

        TextView cost4 = MainLayout.findViewById(R.id.cost4);
        cost4.setText(" -" + df.format(m_COST_gas));

        TextView cost5 = MainLayout.findViewById(R.id.cost5);
        cost5.setText(" -" + df.format(m_COST_voda));
    }

    // КЛИК ПО КНОПКАМ
    public void getClickListener() {

        // АВТОМАГИСТРАЛЬ
        View Infrastat1Layout = (MainLayout.findViewById(R.id.auto));
        // Every branch returns true so the view keeps receiving the rest of the gesture, which the
        // MOVE and UP branches rely on; the other four rows repeat this same scheme with their own
        // Click method.
        Infrastat1Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The start time is recorded here, and both the MOVE and UP branches
                        // measure against it.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // Once the press has lasted 800 ms, every ACTION_MOVE event buys another
                        // 50 units and tints the row. How many are bought depends on how many move
                        // events arrive, not on a timer.
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickauto(50);
                        }
                        break;
                    // A release under 200 ms buys one unit, and a release between 200 and 800 ms
                    // buys nothing.
                    case MotionEvent.ACTION_UP:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 < MAX_CLICK_DURATION) {
                            Clickauto(1);
                        }
                    // The UP case has no break, so every release falls through to here and clears
                    // the tint that the MOVE branch may have set.
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });

        //ЖД ПУТИ
        View Infrastat2Layout = (MainLayout.findViewById(R.id.zdputi));
        // Same tap and long-press handling as the auto row, calling Clickzdputi.
        Infrastat2Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickzdputi(50);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 < MAX_CLICK_DURATION) {
                            Clickzdputi(1);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });

        // СЕТИ ЭЛЕКТРОПЕРЕДАЧ
        View Infrastat3Layout = (MainLayout.findViewById(R.id.lep));
        Infrastat3Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clicklep(50);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 < MAX_CLICK_DURATION) {
                            Clicklep(1);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });

        // ГАЗОПРОВОДЫ
        View Infrastat4Layout = (MainLayout.findViewById(R.id.gas));
        Infrastat4Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickgas(50);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 < MAX_CLICK_DURATION) {
                            Clickgas(1);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return true;
            }
        });

        // ВОДОСНАБЖЕНИЕ
        View Infrastat5Layout = (MainLayout.findViewById(R.id.voda));
        // Same handling, calling Clickvoda; because pressStartTime is shared, touching two rows at
        // once mixes their timings.
        Infrastat5Layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION * 4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickvoda(50);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 < MAX_CLICK_DURATION) {
                            Clickvoda(1);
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

    // автомагистрали
    private void Clickauto(int num) {

        // deystvie pri postroyke
        if (m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_auto))).compareTo(new BigDecimal("0")) > 0) {

            // игровое время
            int Month = m_Infrastructure.m_MONTH + 1;

            // если нет постройки, то получаем день начала постройки
            if (m_TIME_BULDING_auto == 0) {
                // Reached only when paying num * 1000 leaves more than 0. The first purchase of a
                // batch stamps the start date, and later purchases made while a countdown is
                // running join that batch and keep its date.
                m_TIME_START_auto = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // увеличиваем количество строящихся
            m_BULDING_auto += num;

            // начинаем проверять на сколько это все затягивается
            m_TIME_BULDING_auto += + num * m_TIME_auto;
            // Shows the pending units and the remaining days; with m_TIME_auto at 0 the countdown
            // is unchanged, so one long-press step from an idle row reads " 50 (0 " plus the day2
            // string.
            String auto = " " + m_BULDING_auto + " (" + m_TIME_BULDING_auto + " " + m_Context.getResources().getString(R.string.day2) + ")";
            // After this label update the balance is debited by num * 1000 and popularity rises by
            // 0.005 per call rather than per unit, so a 50-unit step adds the same 0.005 as a
            // single tap.
            m_BULDING_auto_TV.setText(auto);

            // списываем деньги
            m_Infrastructure.m_MONEY = m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_auto)));

            // добавляем популярности
            m_Infrastructure.m_POPULARITY += 0.005f;

        }
        // если денег нет
        else {
            // Reached when paying would leave the balance at 0 or below: with exactly 1000 left,
            // one auto unit is refused because 1000 - 1000 = 0 is not greater than 0. Neither
            // money nor any counter changes on this path.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                // The reference is replaced so the isShowing test above follows the newest dialog.
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    // жд пути
    private void Clickzdputi(int num) {

        // deystvie pri postroyke
        if (m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_zdputi))).compareTo(new BigDecimal("0")) > 0) {

            // игровое время
            int Month = m_Infrastructure.m_MONTH + 1;

            // если нет постройки, то получаем день начала постройки
            if (m_TIME_BULDING_zdputi == 0) {
                // Same batching as Clickauto, priced at 1000 per unit, with the same 0.005
                // popularity per call.
                m_TIME_START_zdputi = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // увеличиваем количество строящихся
            m_BULDING_zdputi += num;

            // начинаем проверять на сколько это все затягивается
            m_TIME_BULDING_zdputi += + num * m_TIME_zdputi;
            String zdputi = " " + m_BULDING_zdputi + " (" + m_TIME_BULDING_zdputi + " " + m_Context.getResources().getString(R.string.day2) + ")";
            // The label is updated before the money is taken, in the same order as Clickauto.
            m_BULDING_zdputi_TV.setText(zdputi);

            // списываем деньги
            m_Infrastructure.m_MONEY = m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_zdputi)));

            // добавляем популярности
            m_Infrastructure.m_POPULARITY += 0.005f;

        }
        // если денег нет
        else {
            // Same refusal rule: num * 1000 must leave a positive balance.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    // электропередачи
    private void Clicklep(int num) {

        // deystvie pri postroyke
        if (m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_lep))).compareTo(new BigDecimal("0")) > 0) {

            // игровое время
            int Month = m_Infrastructure.m_MONTH + 1;

            // если нет постройки, то получаем день начала постройки
            if (m_TIME_BULDING_lep == 0) {
                // Same batching as Clickauto, priced at 500 per unit.
                m_TIME_START_lep = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // увеличиваем количество строящихся
            m_BULDING_lep += num;

            // начинаем проверять на сколько это все затягивается
            m_TIME_BULDING_lep += + num * m_TIME_lep;
            String lep = " " + m_BULDING_lep + " (" + m_TIME_BULDING_lep + " " + m_Context.getResources().getString(R.string.day2) + ")";
            // For lep, popularity rises 0.0025 per call after the debit, half the auto amount.
            m_BULDING_lep_TV.setText(lep);

            // списываем деньги
            m_Infrastructure.m_MONEY = m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_lep)));

            // добавляем популярности
            m_Infrastructure.m_POPULARITY += 0.0025f;

        }
        // если денег нет
        else {
            // Refused when num * 500 would not leave a positive balance, for example a 50-unit
            // step with 25000 or less.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    // газопровод
    private void Clickgas(int num) {

        // deystvie pri postroyke
        if (m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_gas))).compareTo(new BigDecimal("0")) > 0) {

            // игровое время
            int Month = m_Infrastructure.m_MONTH + 1;

            // если нет постройки, то получаем день начала постройки
            if (m_TIME_BULDING_gas == 0) {
                // Same batching as Clickauto, priced at 800 per unit.
                m_TIME_START_gas = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // увеличиваем количество строящихся
            m_BULDING_gas += num;

            // начинаем проверять на сколько это все затягивается
            m_TIME_BULDING_gas += + num * m_TIME_gas;
            String gas = " " + m_BULDING_gas + " (" + m_TIME_BULDING_gas + " " + m_Context.getResources().getString(R.string.day2) + ")";
            // For gas, popularity rises 0.004 per call after the debit.
            m_BULDING_gas_TV.setText(gas);

            // списываем деньги
            m_Infrastructure.m_MONEY = m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_gas)));

            // добавляем популярности
            m_Infrastructure.m_POPULARITY += 0.004f;

        }
        // если денег нет
        else {
            // Refused when num * 800 would not leave a positive balance.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }


    // водоснабжение
    private void Clickvoda(int num) {

        // deystvie pri postroyke
        if (m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_voda))).compareTo(new BigDecimal("0")) > 0) {

            // игровое время
            int Month = m_Infrastructure.m_MONTH + 1;

            // если нет постройки, то получаем день начала постройки
            if (m_TIME_BULDING_voda == 0) {
                // Same batching as Clickauto, priced at 800 per unit.
                m_TIME_START_voda = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // увеличиваем количество строящихся
            m_BULDING_voda += num;

            // начинаем проверять на сколько это все затягивается
            m_TIME_BULDING_voda += + num * m_TIME_voda;
            String voda = " " + m_BULDING_voda + " (" + m_TIME_BULDING_voda + " " + m_Context.getResources().getString(R.string.day2) + ")";
            // For voda, popularity rises 0.004 per call after the debit, the same as gas.
            m_BULDING_voda_TV.setText(voda);

            // списываем деньги
            m_Infrastructure.m_MONEY = m_Infrastructure.m_MONEY.subtract(new BigDecimal(String.valueOf(num * m_COST_voda)));

            // добавляем популярности
            m_Infrastructure.m_POPULARITY += 0.004f;

        }
        // если денег нет
        else {
            // Refused when num * 800 would not leave a positive balance.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    // апдейт данных по постройки
    public void UpdateDataBuilding() {

        // Each call is one step for each kind: a running countdown drops by one, otherwise the
        // pending units join the total and the batch is cleared. Example: 50 pending with a
        // countdown of 2 finish on the third call (2, 1, 0, then added). No views change here;
        // UpdateDataText shows the result.
        if (status) {

            if (m_TIME_BULDING_auto > 0) {
                m_TIME_BULDING_auto--;
            } else {
                // This runs on every call once the countdown is 0, adding 0 when nothing is
                // pending, so idle kinds are left as they are.
                m_AMOUNT_auto += m_BULDING_auto;
                m_TIME_START_auto = "";
                m_BULDING_auto = 0;
            }

            if (m_TIME_BULDING_zdputi > 0) {
                m_TIME_BULDING_zdputi--;
            } else {
                m_AMOUNT_zdputi += m_BULDING_zdputi;
                m_TIME_START_zdputi = "";
                m_BULDING_zdputi = 0;
            }

            if (m_TIME_BULDING_lep > 0) {
                m_TIME_BULDING_lep--;
            } else {
                m_AMOUNT_lep += m_BULDING_lep;
                m_TIME_START_lep = "";
                m_BULDING_lep = 0;
            }

            if (m_TIME_BULDING_gas > 0) {
                m_TIME_BULDING_gas--;
            } else {
                m_AMOUNT_gas += m_BULDING_gas;
                m_TIME_START_gas = "";
                m_BULDING_gas = 0;
            }

            if (m_TIME_BULDING_voda > 0) {
                m_TIME_BULDING_voda--;
            } else {
                m_AMOUNT_voda += m_BULDING_voda;
                m_TIME_START_voda = "";
                m_BULDING_voda = 0;
            }
        }
    }

    // апдейт данных по текстовому полю
    public void UpdateDataText() {

        // The seven m_Rating_* values from Infrastructure are summed and scaled so that 35 maps to
        // 100%; a sum of 17.5 shows as 50%.
        if (status) {
            // расчитываем рейтинг
            float top = (m_Infrastructure.m_Rating_auto + m_Infrastructure.m_Rating_zdputi + m_Infrastructure.m_Rating_velo
                    + m_Infrastructure.m_Rating_lep + m_Infrastructure.m_Rating_voda + m_Infrastructure.m_Rating_svyaz
                    + m_Infrastructure.m_Rating_parky) * 100f / 35f;

            // dfPopulation has no fraction digits, so a rating of 49.6 prints as 50, using
            // DecimalFormat's default HALF_EVEN rounding.
            String rating = m_Context.getResources().getString(R.string.infrastat1) + dfPopulation.format(top) + "%";
            m_QUALITY_TV.setText(rating);

            // расчитываем уровень
            float level = 200f - (top / 2f + (float) m_AMOUNT_auto * 24f / Float.parseFloat(m_Infrastructure.m_POPULATION.multiply
                    (new BigDecimal("2000000")).divide(new BigDecimal("196075347"), 4).toString()) +
                    (float) m_AMOUNT_zdputi * 24f / Float.parseFloat(m_Infrastructure.m_POPULATION.multiply(new BigDecimal("40000")).divide
                            (new BigDecimal("196075347"), 4).toString()) +
                    (float) m_AMOUNT_lep * 24f / Float.parseFloat(m_Infrastructure.m_POPULATION.multiply(new BigDecimal("800000")).divide
                            (new BigDecimal("196075347"), 4).toString()) +
                    (float) m_AMOUNT_gas * 24f / Float.parseFloat(m_Infrastructure.m_POPULATION.multiply(new BigDecimal("400000")).divide
                            (new BigDecimal("196075347"), 4).toString()) +
                    (float) m_AMOUNT_voda * 24f / Float.parseFloat(m_Infrastructure.m_POPULATION.multiply(new BigDecimal("400000")).divide
                            (new BigDecimal("196075347"), 4).toString()));

            // рейтинг до 200
            if (level < 1f) {
                // level is 200 minus the sum of top / 2 and, for each kind, 24 * total /
                // (population * constant / 196075347). That divide uses rounding mode 4 (half up)
                // at the population value's own scale, and the result is parsed to float. With top
                // 50 and every ratio equal to 1: 200 - (25 + 5 * 24) = 55. More infrastructure per
                // head lowers the number. A quotient that rounds to 0 makes the float division
                // infinite, so the clamp gives 1.
                level = 1f;
            } else if (level > 200f) {
                level = 200f;
            }

            // The level, printed without decimals, sits between the infrastat2 and infrastat3
            // strings.
            String state = m_Context.getResources().getString(R.string.infrastat2) + dfPopulation.format(level) + m_Context.getResources().getString(R.string.infrastat3);
            m_TOP_TV.setText(state);

            // вывод автомагистрали
            String auto = " " + m_BULDING_auto + " (" + m_TIME_BULDING_auto + " " + m_Context.getResources().getString(R.string.day2) + ")";
            // The building labels are rewritten on every refresh, so changes made by
            // UpdateDataBuilding or by loading appear here.
            m_BULDING_auto_TV.setText(auto);

            // Totals are joined as plain ints, so unlike the rating and level they have no
            // thousands grouping.
            String auto1 = " " + m_AMOUNT_auto + " " + m_Context.getResources().getString(R.string.infrastat4);
            m_AMOUNT_auto_TV.setText(auto1);

            // вывод жд путей
            String zdputi = " " + m_BULDING_zdputi + " (" + m_TIME_BULDING_zdputi + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_zdputi_TV.setText(zdputi);

            String zdputi1 = " " + m_AMOUNT_zdputi + " " + m_Context.getResources().getString(R.string.infrastat4);
            m_AMOUNT_zdputi_TV.setText(zdputi1);

            // вывод сети электропередачи
            String lep = " " + m_BULDING_lep + " (" + m_TIME_BULDING_lep + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_lep_TV.setText(lep);

            String lep1 = " " + m_AMOUNT_lep + " " + m_Context.getResources().getString(R.string.infrastat4);
            m_AMOUNT_lep_TV.setText(lep1);

            // вывод газопроводы
            String gas = " " + m_BULDING_gas + " (" + m_TIME_BULDING_gas + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_gas_TV.setText(gas);

            String gas1 = " " + m_AMOUNT_gas + " " + m_Context.getResources().getString(R.string.infrastat4);
            m_AMOUNT_gas_TV.setText(gas1);

            // вывод системы водоснабжения
            String voda = " " + m_BULDING_voda + " (" + m_TIME_BULDING_voda + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_voda_TV.setText(voda);

            String voda1 = " " + m_AMOUNT_voda + " " + m_Context.getResources().getString(R.string.infrastat4);
            m_AMOUNT_voda_TV.setText(voda1);
        }
    }

    // обращение к базе данных. Получении Инфраструктуры
    private void getDataFromBD() {

        // открываем бд
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        // The same writable handle serves the query here and, when the table is empty, the insert
        // made through SaveDataToBD.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // делаем запрос
        Cursor cursor = db.query("infrtsecond", null, null, null, null, null, null);
        // если данные есть
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            // Only the first row is read; SaveDataToBD later updates the row whose id is 1, so
            // both address the same data while the table holds that one row.
            Log.e(TAG,"CURSOR");

            // getColumnIndex returns -1 for an unknown name, and getInt then fails, so these names
            // must match the table and the keys that SaveDataToBD writes.
            m_AMOUNT_auto = cursor.getInt(cursor.getColumnIndex("amountauto"));
            m_AMOUNT_zdputi = cursor.getInt(cursor.getColumnIndex("amountzdputi"));
            m_AMOUNT_lep = cursor.getInt(cursor.getColumnIndex("amountlep"));
            m_AMOUNT_gas = cursor.getInt(cursor.getColumnIndex("amountgas"));
            m_AMOUNT_voda = cursor.getInt(cursor.getColumnIndex("amountvoda"));

            m_BULDING_auto = cursor.getInt(cursor.getColumnIndex("buildingauto"));
            m_BULDING_zdputi = cursor.getInt(cursor.getColumnIndex("buildingzdputi"));
            m_BULDING_lep = cursor.getInt(cursor.getColumnIndex("buildinglep"));
            m_BULDING_gas = cursor.getInt(cursor.getColumnIndex("buildinggas"));
            m_BULDING_voda = cursor.getInt(cursor.getColumnIndex("buildingvoda"));

            // An empty stored string means no batch was running when the row was saved, and the
            // countdown stays at 0.
            m_TIME_START_auto = cursor.getString(cursor.getColumnIndex("timeauto"));
            m_TIME_START_zdputi = cursor.getString(cursor.getColumnIndex("timezdputi"));
            m_TIME_START_lep = cursor.getString(cursor.getColumnIndex("timelep"));
            m_TIME_START_gas = cursor.getString(cursor.getColumnIndex("timegas"));
            m_TIME_START_voda = cursor.getString(cursor.getColumnIndex("timevoda"));

            // сколько еще дней осталось
            if (!(m_TIME_START_auto.equals(""))) {
                // Remaining days are the pending units times the per-unit days, minus the days
                // since the start, floored at 0. With 3 units at 10 days started 27 game days ago:
                // 30 - 27 = 3. While m_TIME_auto is 0 the result is never positive, and the next
                // UpdateDataBuilding completes the batch.
                m_TIME_BULDING_auto = m_BULDING_auto * m_TIME_auto - getAmountDayauto();
                if (m_TIME_BULDING_auto < 0) {
                    m_TIME_BULDING_auto = 0;
                }
            }

            // The countdown is still at its initial 0 when the helper runs during loading, so the
            // helper leaves the start date as stored.
            if (!(m_TIME_START_zdputi.equals(""))) {
                m_TIME_BULDING_zdputi = m_BULDING_zdputi * m_TIME_zdputi - getAmountDayzdputi();
                if (m_TIME_BULDING_zdputi < 0) {
                    m_TIME_BULDING_zdputi = 0;
                }
            }

            // Same formula for lep: pending units * m_TIME_lep - elapsed days, floored at 0.
            if (!(m_TIME_START_lep.equals(""))) {
                m_TIME_BULDING_lep = m_BULDING_lep * m_TIME_lep - getAmountDaylep();
                if (m_TIME_BULDING_lep < 0) {
                    m_TIME_BULDING_lep = 0;
                }
            }

            // Same formula for gas, floored at 0.
            if (!(m_TIME_START_gas.equals(""))) {
                m_TIME_BULDING_gas = m_BULDING_gas * m_TIME_gas - getAmountDaygas();
                if (m_TIME_BULDING_gas < 0) {
                    m_TIME_BULDING_gas = 0;
                }
            }

            // Same formula for voda, floored at 0.
            if (!(m_TIME_START_voda.equals(""))) {
                m_TIME_BULDING_voda = m_BULDING_voda * m_TIME_voda - getAmountDayvoda();
                if (m_TIME_BULDING_voda < 0) {
                    m_TIME_BULDING_voda = 0;
                }
            }

        } else {
            //Это первый запуск игры
            m_FirstLaunch = true;

            // On first run the default field values are written as a new row; m_FirstLaunch, set
            // just above, makes SaveDataToBD insert instead of update, and SaveDataToBD clears it.
            SaveDataToBD();
        }

        // The cursor is closed after either branch; the database handle is not closed here.
        if (cursor != null) {
            cursor.close();
        }
    }

    // сохраняем данные на бд
    public void SaveDataToBD() {

        // Every total, pending count and start date is written in one transaction; the
        // remaining-day counters are not stored and are recomputed on load.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();

        try {

            ContentValues cv = new ContentValues();

            cv.put("amountauto", m_AMOUNT_auto);
            cv.put("amountzdputi", m_AMOUNT_zdputi);
            cv.put("amountlep", m_AMOUNT_lep);
            cv.put("amountgas", m_AMOUNT_gas);
            cv.put("amountvoda", m_AMOUNT_voda);

            cv.put("buildingauto", m_BULDING_auto);
            cv.put("buildingzdputi", m_BULDING_zdputi);
            cv.put("buildinglep", m_BULDING_lep);
            cv.put("buildinggas", m_BULDING_gas);
            cv.put("buildingvoda", m_BULDING_voda);

            cv.put("timeauto", m_TIME_START_auto);
            cv.put("timezdputi", m_TIME_START_zdputi);
            cv.put("timelep", m_TIME_START_lep);
            cv.put("timegas", m_TIME_START_gas);
            cv.put("timevoda", m_TIME_START_voda);

            //сохраняем данные на бд
            if (m_FirstLaunch) {
                // The insert leaves the id to the table; every later save updates the row whose id
                // is 1.
                db.insert("infrtsecond", null, cv);
                m_FirstLaunch = false;
            } else {
                // The count of changed rows is not checked; if no row has id 1, the call changes
                // nothing.
                db.update("infrtsecond", cv, "id = 1", null);
            }

            // Reached only when building and writing the values threw nothing; otherwise this mark
            // is skipped.
            db.setTransactionSuccessful();

        } finally {
            // endTransaction in finally commits only when setTransactionSuccessful was reached, so
            // an exception rolls the write back and is still passed to the caller.
            db.endTransaction();
        }
    }

    /**
     * Days between the stored start date and the current game date, using 365-day years and 30-day
     * months; a string that does not split into exactly three parts, such as the empty string,
     * returns 0. Example: started on day 5 of month 3 and now on day 2 of month 4 of the same year
     * gives 0 + 30 - 3 = 27.
     */
    private int getAmountDayauto() {

        int DayAmount;

        String TimeNow = m_TIME_START_auto;
        // split takes a regular expression, so the dot is escaped; "5.3.2" splits into three
        // parts.
        String[] separated = TimeNow.split("\\.");
        if (separated.length == 3) {
            // Integer.parseInt throws NumberFormatException when a part is not a whole number.
            int Day = Integer.parseInt(separated[0]);
            int Month = Integer.parseInt(separated[1]);
            int Year = Integer.parseInt(separated[2]);

            // игровое время
            int MonthNow = m_Infrastructure.m_MONTH + 1;
            // The current month gets the same +1 as the stored month, so the offset cancels out in
            // the difference.
            int DayNow = m_Infrastructure.m_DAY;
            int YearNow = m_Infrastructure.m_YEAR;

            // если постройка идёт, обновляем дату начала
            if (m_TIME_BULDING_auto != 0) {
                m_TIME_START_auto = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // переводим разницу дат в дни
            DayAmount = (YearNow - Year) * 365 + (MonthNow - Month) * 30 + (DayNow - Day);
            return DayAmount;
        } else {
            return 0;
        }
    }

    /**
     * Same day count as getAmountDayauto, for the zdputi start date.
     */
    private int getAmountDayzdputi() {

        int DayAmount;

        String TimeNow = m_TIME_START_zdputi;
        String[] separated = TimeNow.split("\\.");
        // Anything but three parts, including the empty string, returns 0.
        if (separated.length == 3) {
            int Day = Integer.parseInt(separated[0]);
            int Month = Integer.parseInt(separated[1]);
            int Year = Integer.parseInt(separated[2]);

            // игровое время
            int MonthNow = m_Infrastructure.m_MONTH + 1;
            int DayNow = m_Infrastructure.m_DAY;
            int YearNow = m_Infrastructure.m_YEAR;

            // если постройка идёт, обновляем дату начала
            if (m_TIME_BULDING_zdputi != 0) {
                m_TIME_START_zdputi = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // переводим разницу дат в дни
            DayAmount = (YearNow - Year) * 365 + (MonthNow - Month) * 30 + (DayNow - Day);
            return DayAmount;
        } else {
            return 0;
        }
    }

    /**
     * Same day count as getAmountDayauto, for the lep start date.
     */
    private int getAmountDaylep() {

        int DayAmount;

        String TimeNow = m_TIME_START_lep;
        String[] separated = TimeNow.split("\\.");
        if (separated.length == 3) {
            int Day = Integer.parseInt(separated[0]);
            int Month = Integer.parseInt(separated[1]);
            int Year = Integer.parseInt(separated[2]);

            // игровое время
            int MonthNow = m_Infrastructure.m_MONTH + 1;
            int DayNow = m_Infrastructure.m_DAY;
            int YearNow = m_Infrastructure.m_YEAR;

            // если постройка идёт, обновляем дату начала
            if (m_TIME_BULDING_lep != 0) {
                m_TIME_START_lep = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // переводим разницу дат в дни
            DayAmount = (YearNow - Year) * 365 + (MonthNow - Month) * 30 + (DayNow - Day);

            return DayAmount;

        } else {
            return 0;
        }
    }

    /**
     * Same day count as getAmountDayauto, for the gas start date.
     */
    private int getAmountDaygas() {

        int DayAmount;

        String TimeNow = m_TIME_START_gas;
        String[] separated = TimeNow.split("\\.");
        if (separated.length == 3) {
            int Day = Integer.parseInt(separated[0]);
            int Month = Integer.parseInt(separated[1]);
            int Year = Integer.parseInt(separated[2]);

            // игровое время
            int MonthNow = m_Infrastructure.m_MONTH + 1;
            int DayNow = m_Infrastructure.m_DAY;
            int YearNow = m_Infrastructure.m_YEAR;

            // если постройка идёт, обновляем дату начала
            if (m_TIME_BULDING_gas != 0) {
                m_TIME_START_gas = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // переводим разницу дат в дни
            DayAmount = (YearNow - Year) * 365 + (MonthNow - Month) * 30 + (DayNow - Day);

            return DayAmount;

        } else {
            return 0;
        }
    }

    /**
     * Same day count as getAmountDayauto, for the voda start date.
     */
    private int getAmountDayvoda() {

        int DayAmount;

        String TimeNow = m_TIME_START_voda;
        String[] separated = TimeNow.split("\\.");
        if (separated.length == 3) {
            int Day = Integer.parseInt(separated[0]);
            int Month = Integer.parseInt(separated[1]);
            int Year = Integer.parseInt(separated[2]);

            // игровое время
            int MonthNow = m_Infrastructure.m_MONTH + 1;
            int DayNow = m_Infrastructure.m_DAY;
            int YearNow = m_Infrastructure.m_YEAR;

            // если постройка идёт, обновляем дату начала
            if (m_TIME_BULDING_voda != 0) {
                m_TIME_START_voda = m_Infrastructure.m_DAY + "." + Month + "." + m_Infrastructure.m_YEAR;
            }

            // переводим разницу дат в дни
            DayAmount = (YearNow - Year) * 365 + (MonthNow - Month) * 30 + (DayNow - Day);

            return DayAmount;

        } else {
            return 0;
        }
    }
}
