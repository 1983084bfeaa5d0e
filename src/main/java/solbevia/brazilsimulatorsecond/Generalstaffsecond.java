/*
 * Runs one Android screen where eighteen kinds of equipment are bought with the money held by the
 * Generalstaff object, waited on as timed build queues, and then added to owned totals. Listeners
 * set up during construction call the Click… purchase methods. Each one checks m_MONEY and charges
 * it, stamps a start date, and adds the count times the per-unit days to a remaining-time counter.
 * UpdateDataBuilding advances every queue by one step per call and UpdateDataText redraws the
 * labels. getDataFromBD and SaveDataToBD keep all counters in one table row, and loading catches
 * queues up by the elapsed days.
 */
package solbevia.brazilsimulatorsecond;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Every item uses the same six members with a shared suffix: a price m_COST_, per-unit days
 * m_TIME_, the owned count m_AMOUNT_, the units still queued m_BULDING_, the days left for that
 * whole queue m_TIME_BULDING_, and the start text m_TIME_START_. Each item also has two TextViews.
 * Adding an item means extending GetTextView, getClickListener, a Click method,
 * UpdateDataBuilding, UpdateDataText, getDataFromBD and SaveDataToBD, plus a table column for
 * every saved field, because loading finds columns by name.
 */
class Generalstaffsecond {
    private Context m_Context;
    private ScrollView MainLayout;
    /**
     * Shared state owned by the caller. Purchase methods read and replace its m_MONEY. Date stamps
     * and getAmountDay read m_DAY, m_MONTH and m_YEAR, and getClickListener reads m_StatusOMP
     * once. m_MONEY is reassigned with a new BigDecimal rather than changed in place, so anything
     * holding the previous object keeps the previous balance.
     */
    private Generalstaff m_Generalstaff;
    /**
     * The last "money ran out" dialog created by a purchase method. It is kept so that a failing
     * long press, which calls a purchase method on every move event, opens a new dialog only when
     * none is currently showing.
     */
    private AlertDialog myAlertDialog = null;

    private String TAG = "Generalstaffsecond";

	/**
	 * Labels for the first six items. The m_AMOUNT_ views show the owned count. The m_BULDING_
	 * views show the queued count with the remaining days, and are written both by UpdateDataText
	 * and by each successful purchase.
	 */
	private TextView m_AMOUNT_fortautomat_TV;//Форт. автоматика
	private TextView m_AMOUNT_bortovoykraz_TV;//Бортовые КрАЗ
	private TextView m_AMOUNT_engineeringmachinery_TV;//Инж. техника
	private TextView m_AMOUNT_btr_TV;//БТР
	private TextView m_AMOUNT_artillery_TV;//Артиллерия
	private TextView m_AMOUNT_volleyfiresystems_TV;//РСЗО
	private TextView m_BULDING_fortautomat_TV;//Форт. автоматика
	private TextView m_BULDING_bortovoykraz_TV;//Бортовые КрАЗ
	private TextView m_BULDING_engineeringmachinery_TV;//Инж. техника
	private TextView m_BULDING_btr_TV;//БТР
	private TextView m_BULDING_artillery_TV;//Артиллерия
	private TextView m_BULDING_volleyfiresystems_TV;//РСЗО

	//ПРИОБРЕТЕННОЕ ВООРУЖЕНИЕ
    //Форт. автоматика                               200
    //Бортовые КрАЗ                                 1000
    //Инж. техника                                  1200
    //БТР                                           2000
    //Артиллерия                                    3000
    //РСЗО                                          3000

    //Форт. автоматика                             0 дней
    //Бортовые КрАЗ                                1 день
    //Инж. техника                                 1 день
    //БТР                                          2 дня
    //Артиллерия                                   3 дня
    //РСЗО                                         3 дня

    private final int m_COST_fortautomat = 200;
    private final int m_COST_bortovoykraz = 1000;
    private final int m_COST_engineeringmachinery = 1200;
    private final int m_COST_btr = 2000;
    private final int m_COST_artillery = 3000;
    private final int m_COST_volleyfiresystems = 3000;

    /**
     * Days that one unit adds to its item's queue. Purchase methods add count times this value to
     * m_TIME_BULDING_, UpdateDataBuilding compares against it to release units one by one, and
     * getDataFromBD divides by it when catching up. m_TIME_fortautomat is 0, so fortautomat orders
     * add no waiting time and are released in full on the next UpdateDataBuilding call.
     */
    private final int m_TIME_fortautomat = 0;
    private final int m_TIME_bortovoykraz = 1;
    private final int m_TIME_engineeringmachinery = 1;
    private final int m_TIME_btr = 2;
    private final int m_TIME_artillery = 3;
    private final int m_TIME_volleyfiresystems = 3;

    /**
     * Starting stock. These values last only until getDataFromBD runs. If the table holds a row,
     * its columns replace them; if it holds none, they are written out as the first row by
     * SaveDataToBD.
     */
    private int m_AMOUNT_fortautomat = 610000;
    private int m_AMOUNT_bortovoykraz = 6300;
    private int m_AMOUNT_engineeringmachinery = 450;
    private int m_AMOUNT_btr = 1320;
    private int m_AMOUNT_artillery = 1670;
    private int m_AMOUNT_volleyfiresystems = 160;
    /**
     * Units paid for but not yet moved into m_AMOUNT_. Purchase methods add to this count, and
     * UpdateDataBuilding and the load-time catch-up move units out of it.
     */
    private int m_BULDING_fortautomat = 0;
    private int m_BULDING_bortovoykraz = 0;
    private int m_BULDING_engineeringmachinery = 0;
    private int m_BULDING_btr = 0;
    private int m_BULDING_artillery = 0;
    private int m_BULDING_volleyfiresystems = 0;
    /**
     * Days left until the item's whole queue is done, not per unit. A value of 0 marks the queue
     * as idle. The next purchase then stamps a new start date, and the next UpdateDataBuilding
     * call flushes any units still queued.
     */
    private int m_TIME_BULDING_fortautomat = 0;
    private int m_TIME_BULDING_bortovoykraz = 0;
    private int m_TIME_BULDING_engineeringmachinery = 0;
    private int m_TIME_BULDING_btr = 0;
    private int m_TIME_BULDING_artillery = 0;
    private int m_TIME_BULDING_volleyfiresystems = 0;
    /**
     * Queue start as the text day.month.year, with the month written as m_MONTH + 1; the empty
     * string means no stamp, and getDataFromBD then skips catch-up. SaveDataToBD overwrites the
     * stamp with the current date for every non-idle queue, so after a reload the stamp is the
     * date from which the saved remaining days count.
     */
    private String m_TIME_START_fortautomat = "";
    private String m_TIME_START_bortovoykraz = "";
    private String m_TIME_START_engineeringmachinery = "";
    private String m_TIME_START_btr = "";
    private String m_TIME_START_artillery = "";
    private String m_TIME_START_volleyfiresystems = "";

	/**
	 * Set only at the end of the constructor. While it is false, UpdateDataBuilding and
	 * UpdateDataText do nothing, so neither can touch labels or counters before the views are
	 * found and the saved row is loaded.
	 */
	private boolean status = false;
	/**
	 * True when getDataFromBD found no row. It makes the next SaveDataToBD insert a row instead of
	 * updating one, and it is cleared right after that insert.
	 */
	private boolean m_FirstLaunch = false;

    /**
     * Time in milliseconds of the latest ACTION_DOWN on any item row. All touch listeners read and
     * write this single field, so a press on one row restarts the timing used by every other row.
     */
    private long pressStartTime;
    /**
     * Press thresholds in milliseconds. Releasing before 200 ms counts as a tap and buys one unit.
     * A move event arriving after 4 × 200 = 800 ms buys a bulk amount. A release between 200 and
     * 800 ms buys nothing.
     */
    private static final int MAX_CLICK_DURATION = 200;

	/**
	 * Wires the screen and loads saved state in a fixed order. getClickListener runs first and
	 * reads m_StatusOMP now, which decides the listeners for the transportavia and armyapl rows.
	 * GetTextView then finds the labels that purchase methods write to; touches only arrive after
	 * construction, so no purchase can run before that. getDataFromBD runs last and may write a
	 * first row. The constructor does not refresh the labels; UpdateDataText has to be called for
	 * that.
	 */
	Generalstaffsecond(Context Context, ScrollView MainLayout, Generalstaff Generalstaff){
		this.m_Context = Context;
        this.MainLayout = MainLayout;
        m_Generalstaff = Generalstaff;

        getClickListener();

        GetTextView();

		getDataFromBD();

		// From here on, UpdateDataBuilding and UpdateDataText work on the counters just loaded.
		status = true;
	}

	/**
	 * Labels for the second group of six items, looked up and filled the same way as the first
	 * group's.
	 */
	private TextView m_AMOUNT_helicopters_TV;//Вертолеты
	private TextView m_AMOUNT_radarsystems_TV;//Радиолокационное оборудование
	private TextView m_AMOUNT_pvo_TV;//Зенитно ракетный комплекс ПВО
	private TextView m_AMOUNT_bpla_TV;//БПЛА
	private TextView m_AMOUNT_tank_TV;//Танки
	private TextView m_AMOUNT_transportavia_TV;//Транспортная авиация
	private TextView m_BULDING_helicopters_TV;//Вертолеты
	private TextView m_BULDING_radarsystems_TV;//Радиолокационное оборудование
	private TextView m_BULDING_pvo_TV;//Зенитно ракетный комплекс ПВО
	private TextView m_BULDING_bpla_TV;//БПЛА
	private TextView m_BULDING_tank_TV;//Танки
	private TextView m_BULDING_transportavia_TV;//Транспортная авиация

    /**
     * Prices of the second group. m_COST_transportavia is used whole by Clicktransportavia, which
     * buys exactly one unit per call. The other prices are multiplied by an order count.
     */
    private final int m_COST_helicopters = 5000;
    private final int m_COST_radarsystems = 5000;
    private final int m_COST_pvo = 5000;
    private final int m_COST_bpla = 8000;
    private final int m_COST_tank = 10000;
    private final int m_COST_transportavia = 100000;

    /**
     * Per-unit days for the second group. With m_TIME_transportavia = 90, a queue of two transport
     * units starts at 180 days. UpdateDataBuilding releases the first unit once the remaining days
     * drop below 2 × 90 − 90 = 90.
     */
    private final int m_TIME_helicopters = 6;
    private final int m_TIME_radarsystems = 6;
    private final int m_TIME_pvo = 6;
    private final int m_TIME_bpla = 6;
    private final int m_TIME_tank = 6;
    private final int m_TIME_transportavia = 90;

    /**
     * Starting stock for the second group, replaced by getDataFromBD in the same way as the first
     * group's.
     */
    private int m_AMOUNT_helicopters = 95;
    private int m_AMOUNT_radarsystems = 35;
    private int m_AMOUNT_pvo = 235;
    private int m_AMOUNT_bpla = 38;
    private int m_AMOUNT_tank = 670;
    private int m_AMOUNT_transportavia = 0;
    private int m_BULDING_helicopters = 0;
    private int m_BULDING_radarsystems = 0;
    private int m_BULDING_pvo = 0;
    private int m_BULDING_bpla = 0;
    private int m_BULDING_tank = 0;
    private int m_BULDING_transportavia = 0;
    private int m_TIME_BULDING_helicopters = 0;
    private int m_TIME_BULDING_radarsystems = 0;
    private int m_TIME_BULDING_pvo = 0;
    private int m_TIME_BULDING_bpla = 0;
    private int m_TIME_BULDING_tank = 0;
    private int m_TIME_BULDING_transportavia = 0;
    private String m_TIME_START_helicopters = "";
    private String m_TIME_START_radarsystems = "";
    private String m_TIME_START_pvo = "";
    private String m_TIME_START_bpla = "";
    private String m_TIME_START_tank = "";
    private String m_TIME_START_transportavia = "";

	/**
	 * Labels for the army items. UpdateDataText writes all twelve of them, and each army purchase
	 * method rewrites its own queue label.
	 */
	private TextView m_AMOUNT_armyfighter_TV;//Истребители ВВС
	private TextView m_AMOUNT_armybomber_TV;//Бомбардировщики ВВС
	private TextView m_AMOUNT_armydestroyer_TV;//Эсминцы ВМФ
	private TextView m_AMOUNT_armycruiser_TV;//Крейсера ВМФ
	private TextView m_AMOUNT_armyaircraftcarrier_TV;//Авианосцы ВМФ
	private TextView m_AMOUNT_armyapl_TV;//Боевые лодки ВМФ
	private TextView m_BULDING_armyfighter_TV;//Истребители ВВС
	private TextView m_BULDING_armybomber_TV;//Бомбардировщики ВВС
	private TextView m_BULDING_armydestroyer_TV;//Эсминцы ВМФ
	private TextView m_BULDING_armycruiser_TV;//Крейсера ВМФ
	private TextView m_BULDING_armyaircraftcarrier_TV;//Авианосцы ВМФ
	private TextView m_BULDING_armyapl_TV;//Боевые лодки ВМФ

    /**
     * Prices of the army items. m_COST_armyapl is used whole by Clickarmyapl, one unit per call,
     * while the others are multiplied by an order count.
     */
    private final int m_COST_armyfighter = 15000;
    private final int m_COST_armybomber = 50000;
    private final int m_COST_armydestroyer = 30000;
    private final int m_COST_armycruiser = 38000;
    private final int m_COST_armyaircraftcarrier = 100000;
    private final int m_COST_armyapl = 500000;

    /**
     * Per-unit days for the army items, from 6 to 150 here. A single armyapl order adds 150 days
     * to its queue, and an order of five carriers adds 500.
     */
    private final int m_TIME_armyfighter = 6;
    private final int m_TIME_armybomber = 10;
    private final int m_TIME_armydestroyer = 15;
    private final int m_TIME_armycruiser = 20;
    private final int m_TIME_armyaircraftcarrier = 100;
    private final int m_TIME_armyapl = 150;

    /**
     * Starting stock for the army items. getDataFromBD reads each army column only when it is not
     * NULL, so a row holding NULL in one of these columns leaves the value here in place.
     */
    private int m_AMOUNT_armyfighter = 77;
    private int m_AMOUNT_armybomber = 52;
    private int m_AMOUNT_armydestroyer = 4;
    private int m_AMOUNT_armycruiser = 9;
    private int m_AMOUNT_armyaircraftcarrier = 1;
    private int m_AMOUNT_armyapl = 0;
    private int m_BULDING_armyfighter = 0;
    private int m_BULDING_armybomber = 0;
    private int m_BULDING_armydestroyer = 0;
    private int m_BULDING_armycruiser = 0;
    private int m_BULDING_armyaircraftcarrier = 0;
    private int m_BULDING_armyapl = 0;
    private int m_TIME_BULDING_armyfighter = 0;
    private int m_TIME_BULDING_armybomber = 0;
    private int m_TIME_BULDING_armydestroyer = 0;
    private int m_TIME_BULDING_armycruiser = 0;
    private int m_TIME_BULDING_armyaircraftcarrier = 0;
    private int m_TIME_BULDING_armyapl = 0;
    private String m_TIME_START_armyfighter = "";
    private String m_TIME_START_armybomber = "";
    private String m_TIME_START_armydestroyer = "";
    private String m_TIME_START_armycruiser = "";
    private String m_TIME_START_armyaircraftcarrier = "";
    private String m_TIME_START_armyapl = "";

    /**
     * Finds the thirty-six amount and queue labels by id, and writes the fixed time and price text
     * for every row once. It also installs the "buy as many as affordable" click listeners on the
     * image views. The owned and queued labels only get their text later, from UpdateDataText and
     * the purchase methods. Each id must exist in the layout held by MainLayout, since
     * findViewById returns null for an absent id and the setText calls depend on it.
     */
    private void GetTextView(){

        m_AMOUNT_fortautomat_TV = (TextView) MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_bortovoykraz_TV = (TextView) MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_engineeringmachinery_TV = (TextView) MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_btr_TV = (TextView) MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_artillery_TV = (TextView) MainLayout.findViewById(R.id.textView103);
        m_AMOUNT_volleyfiresystems_TV = (TextView) MainLayout.findViewById(R.id.textView105);

        m_BULDING_fortautomat_TV = (TextView) MainLayout.findViewById(R.id.textView92);
        m_BULDING_bortovoykraz_TV = (TextView) MainLayout.findViewById(R.id.textView95);
        m_BULDING_engineeringmachinery_TV = (TextView) MainLayout.findViewById(R.id.textView98);
        m_BULDING_btr_TV = (TextView) MainLayout.findViewById(R.id.textView101);
        m_BULDING_artillery_TV = (TextView) MainLayout.findViewById(R.id.textView104);
        m_BULDING_volleyfiresystems_TV = (TextView) MainLayout.findViewById(R.id.textView106);


        m_AMOUNT_helicopters_TV = (TextView) MainLayout.findViewById(R.id.textView191);
        m_AMOUNT_radarsystems_TV =(TextView)  MainLayout.findViewById(R.id.textView194);
        m_AMOUNT_pvo_TV =(TextView)  MainLayout.findViewById(R.id.textView197);
        m_AMOUNT_bpla_TV =(TextView)  MainLayout.findViewById(R.id.textView1100);
        m_AMOUNT_tank_TV =(TextView)  MainLayout.findViewById(R.id.textView1103);
        m_AMOUNT_transportavia_TV =(TextView)  MainLayout.findViewById(R.id.textView1105);
        m_BULDING_helicopters_TV = (TextView) MainLayout.findViewById(R.id.textView192);
        m_BULDING_radarsystems_TV =(TextView)  MainLayout.findViewById(R.id.textView195);
        m_BULDING_pvo_TV =(TextView)  MainLayout.findViewById(R.id.textView198);
        m_BULDING_bpla_TV =(TextView)  MainLayout.findViewById(R.id.textView1101);
        m_BULDING_tank_TV =(TextView)  MainLayout.findViewById(R.id.textView1104);
        m_BULDING_transportavia_TV =(TextView)  MainLayout.findViewById(R.id.textView1106);


        m_AMOUNT_armyfighter_TV = (TextView) MainLayout.findViewById(R.id.textView1913);
        m_AMOUNT_armybomber_TV = (TextView) MainLayout.findViewById(R.id.textView1943);
        m_AMOUNT_armydestroyer_TV =(TextView)  MainLayout.findViewById(R.id.textView1973);
        m_AMOUNT_armycruiser_TV =(TextView)  MainLayout.findViewById(R.id.textView11003);
        m_AMOUNT_armyaircraftcarrier_TV =(TextView)  MainLayout.findViewById(R.id.textView11033);
        m_AMOUNT_armyapl_TV =(TextView)  MainLayout.findViewById(R.id.textView11053);
        m_BULDING_armyfighter_TV = (TextView) MainLayout.findViewById(R.id.textView1923);
        m_BULDING_armybomber_TV = (TextView) MainLayout.findViewById(R.id.textView1953);
        m_BULDING_armydestroyer_TV =(TextView)  MainLayout.findViewById(R.id.textView1983);
        m_BULDING_armycruiser_TV =(TextView)  MainLayout.findViewById(R.id.textView11013);
        m_BULDING_armyaircraftcarrier_TV =(TextView)  MainLayout.findViewById(R.id.textView11043);
        m_BULDING_armyapl_TV =(TextView)  MainLayout.findViewById(R.id.textView11063);

        //=========================================================================================================================================================================================


        TextView tv = (TextView) MainLayout.findViewById(R.id.time1);
        // Each time label shows the per-unit days followed by a unit word. The string resource for
        // that word is fixed per row: day1, day3 or day4 in the first group and day1 everywhere
        // else. It is not derived from the number, so changing an m_TIME_ constant does not change
        // the word.
        tv.setText(" " + m_TIME_fortautomat +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time2);
        tv.setText(" " + m_TIME_bortovoykraz +" " + m_Context.getResources().getString(R.string.day3));
        tv = (TextView) MainLayout.findViewById(R.id.time3);
        tv.setText(" " + m_TIME_engineeringmachinery +" " + m_Context.getResources().getString(R.string.day3));
        tv = (TextView) MainLayout.findViewById(R.id.time4);
        tv.setText(" " + m_TIME_btr +" " + m_Context.getResources().getString(R.string.day4));
        tv = (TextView) MainLayout.findViewById(R.id.time5);
        tv.setText(" " + m_TIME_artillery +" " + m_Context.getResources().getString(R.string.day4));
        tv = (TextView) MainLayout.findViewById(R.id.time6);
        tv.setText(" " + m_TIME_volleyfiresystems +" " + m_Context.getResources().getString(R.string.day4));

        // The pattern groups digits in thousands using the default locale's grouping symbol. A
        // price of 100000 therefore appears as " -100,000" where that symbol is a comma; the minus
        // sign is literal text placed before the number.
        DecimalFormat decim = new DecimalFormat("#,###");
        tv = (TextView) MainLayout.findViewById(R.id.cost1);
        tv.setText(" -" + decim.format(m_COST_fortautomat));
        tv = (TextView) MainLayout.findViewById(R.id.cost2);
        tv.setText(" -" + decim.format(m_COST_bortovoykraz));
        tv = (TextView) MainLayout.findViewById(R.id.cost3);
        tv.setText(" -" + decim.format(m_COST_engineeringmachinery));
        tv = (TextView) MainLayout.findViewById(R.id.cost4);
        tv.setText(" -" + decim.format(m_COST_btr));
        tv = (TextView) MainLayout.findViewById(R.id.cost5);
        tv.setText(" -" + decim.format(m_COST_artillery));
        tv = (TextView) MainLayout.findViewById(R.id.cost6);
        tv.setText(" -" + decim.format(m_COST_volleyfiresystems));

        tv = (TextView) MainLayout.findViewById(R.id.time7);
        tv.setText(" " + m_TIME_helicopters +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time8);
        tv.setText(" " + m_TIME_radarsystems +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time9);
        tv.setText(" " + m_TIME_pvo +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time10);
        tv.setText(" " + m_TIME_bpla +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time11);
        tv.setText(" " + m_TIME_tank +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time12);
        tv.setText(" " + m_TIME_transportavia +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.cost7);
        tv.setText(" -" + decim.format(m_COST_helicopters));
        tv = (TextView) MainLayout.findViewById(R.id.cost8);
        tv.setText(" -" + decim.format(m_COST_radarsystems));
        tv = (TextView) MainLayout.findViewById(R.id.cost9);
        tv.setText(" -" + decim.format(m_COST_pvo));
        tv = (TextView) MainLayout.findViewById(R.id.cost10);
        tv.setText(" -" + decim.format(m_COST_bpla));
        tv = (TextView) MainLayout.findViewById(R.id.cost11);
        tv.setText(" -" + decim.format(m_COST_tank));
        tv = (TextView) MainLayout.findViewById(R.id.cost12);
        tv.setText(" -" + decim.format(m_COST_transportavia));


        tv = (TextView) MainLayout.findViewById(R.id.time13);
        tv.setText(" " + m_TIME_armyfighter +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time14);
        tv.setText(" " + m_TIME_armybomber +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time15);
        tv.setText(" " + m_TIME_armydestroyer +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time16);
        tv.setText(" " + m_TIME_armycruiser +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time17);
        tv.setText(" " + m_TIME_armyaircraftcarrier +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.time18);
        tv.setText(" " + m_TIME_armyapl +" " + m_Context.getResources().getString(R.string.day1));
        tv = (TextView) MainLayout.findViewById(R.id.cost13);
        tv.setText(" -" + decim.format(m_COST_armyfighter));
        tv = (TextView) MainLayout.findViewById(R.id.cost14);
        tv.setText(" -" + decim.format(m_COST_armybomber));
        tv = (TextView) MainLayout.findViewById(R.id.cost15);
        tv.setText(" -" + decim.format(m_COST_armydestroyer));
        tv = (TextView) MainLayout.findViewById(R.id.cost16);
        tv.setText(" -" + decim.format(m_COST_armycruiser));
        tv = (TextView) MainLayout.findViewById(R.id.cost17);
        tv.setText(" -" + decim.format(m_COST_armyaircraftcarrier));
        tv = (TextView) MainLayout.findViewById(R.id.cost18);
        tv.setText(" -" + decim.format(m_COST_armyapl));


//==========================================================================================================


        MainLayout.findViewById(R.id.imageView55).setOnClickListener(new View.OnClickListener() {
            // Buys the largest whole number of units the current money covers. With m_MONEY at
            // 1,000,000 and a price of 200, the quotient is 5000, so Clickfortautomat(5000) is
            // called. Its cost of 1,000,000 leaves exactly zero, which the purchase check accepts.
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                // The two-argument divide keeps the scale of the money value and takes the int as
                // a rounding mode, so the quotient can carry a fraction. That quotient goes
                // through its text form into a float, which holds about seven significant digits,
                // so very large quotients are rounded before the cast below drops the fraction.
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_fortautomat)), 3).toString());
                int kol = 0;
                // Caps the count at Integer.MAX_VALUE / 10 = 214,748,364 before casting. The
                // purchase method multiplies the count by the per-unit days in int arithmetic and
                // adds it to int counters, and the cap keeps the count itself inside int range.
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                // When the money is below one unit's price, the count is 0. If the balance is not
                // negative, the purchase then passes its check with a cost of 0: it takes no
                // money, queues nothing and shows no dialog. It still rewrites the queue label,
                // and on an idle queue it stamps a start date.
                Clickfortautomat(kol);
            }
        });

        // Same pattern for bortovoykraz at 1000 each. With 4,500 in money the quotient is 4.5, so
        // the count is 4 and 4,000 is spent, leaving 500.
        MainLayout.findViewById(R.id.imageView56).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_bortovoykraz)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickbortovoykraz(kol);
            }
        });

        // Engineering machinery at 1200 each: 5,000 in money gives 4.166…, a count of 4 and a
        // charge of 4,800, leaving 200.
        MainLayout.findViewById(R.id.imageView57).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_engineeringmachinery)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickengineeringmachinery(kol);
            }
        });

        // btr at 2000 each. Money of 1,999 yields a count of 0, which ends in the zero-unit
        // purchase described for the first listener.
        MainLayout.findViewById(R.id.imageView58).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_btr)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickbtr(kol);
            }
        });

        // Artillery at 3000 each: 10,000 gives 3.333…, so three units are queued at 3 days each,
        // adding 9 days to the artillery queue.
        MainLayout.findViewById(R.id.imageView59).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_artillery)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickartillery(kol);
            }
        });

        // Volley fire systems have the same 3000 price and 3-day unit time as artillery, so the
        // same money buys the same count and the same queue time on both rows.
        MainLayout.findViewById(R.id.imageView60).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_volleyfiresystems)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickvolleyfiresystems(kol);
            }
        });

        // Helicopters at 5000: 26,000 in money buys 5 units for 25,000 and adds 5 × 6 = 30 days to
        // the helicopter queue.
        MainLayout.findViewById(R.id.imageView61).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_helicopters)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickhelicopters(kol);
            }
        });

        // Radar systems share the helicopter price and unit time, so the figures of the previous
        // listener apply unchanged.
        MainLayout.findViewById(R.id.imageView62).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_radarsystems)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickradarsystems(kol);
            }
        });

        // pvo also costs 5000 with 6 days per unit; 12,000 in money buys 2 units and adds 12 days.
        MainLayout.findViewById(R.id.imageView63).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_pvo)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickpvo(kol);
            }
        });

        // bpla at 8000: 20,000 gives 2.5, so two units are bought for 16,000 and 12 days are
        // added.
        MainLayout.findViewById(R.id.imageView64).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_bpla)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickbpla(kol);
            }
        });

        // Tanks at 10000: 99,999 gives 9.9999, so nine tanks are bought for 90,000 and 54 days are
        // added.
        MainLayout.findViewById(R.id.imageView65).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_tank)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clicktank(kol);
            }
        });


        // The army image listeners follow the same pattern; none is installed for transportavia or
        // armyapl, whose purchase methods take no count. Fighters at 15000: 100,000 buys 6 for
        // 90,000 and adds 36 days.
        MainLayout.findViewById(R.id.imageView613).setOnClickListener(new View.OnClickListener() {//15000
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_armyfighter)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickarmyfighter(kol);
            }
        });

        // Bombers at 50000: 120,000 buys 2 for 100,000 and adds 20 days.
        MainLayout.findViewById(R.id.imageView623).setOnClickListener(new View.OnClickListener() {//50000
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_armybomber)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickarmybomber(kol);
            }
        });

        // Destroyers at 30000: 100,000 buys 3 for 90,000 and adds 45 days.
        MainLayout.findViewById(R.id.imageView633).setOnClickListener(new View.OnClickListener() {//30000
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_armydestroyer)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickarmydestroyer(kol);
            }
        });

        // Cruisers at 38000: 100,000 gives 2.63…, so 2 are bought for 76,000 and 40 days are
        // added.
        MainLayout.findViewById(R.id.imageView643).setOnClickListener(new View.OnClickListener() {//38000
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_armycruiser)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickarmycruiser(kol);
            }
        });

        // Carriers at 100000: 250,000 buys 2 for 200,000 and adds 200 days to the carrier queue.
        MainLayout.findViewById(R.id.imageView653).setOnClickListener(new View.OnClickListener() {//100000
            @Override
            public void onClick(View v) {
                BigDecimal money = m_Generalstaff.m_MONEY;
                float affordable = Float.parseFloat(money.divide(new BigDecimal(String.valueOf(m_COST_armyaircraftcarrier)), 3).toString());
                int kol = 0;
                if (affordable < Integer.MAX_VALUE/10)
                    kol = (int) affordable;
                else
                    kol = Integer.MAX_VALUE/10;
                Clickarmyaircraftcarrier(kol);
            }
        });

    }

//=========================================================================================================================================================================================
    public void getClickListener() {
        // Installs a touch listener on every item row that tells quick taps from long presses. For
        // the transportavia and armyapl rows, m_StatusOMP decides between that listener and a
        // click listener that only shows a message. The choice is made once, when this runs, so a
        // later change of m_StatusOMP does not rebind those two rows. Calling the method again
        // replaces the listeners on the same views.
        MainLayout.findViewById(R.id.fortautomat).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN, UP, MOVE and CANCEL are handled; any other action code leaves the
                // shared press time and the row's tint untouched.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Records the press start in the field shared by all rows; UP and MOVE
                        // measure against it.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // A release shorter than 200 ms buys one unit. The tint is cleared on
                        // every release, whether or not a purchase happened, so a row tinted by a
                        // long press returns to normal.
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickfortautomat(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    // Move events keep arriving while a finger stays down. Once the press is older
                    // than 800 ms, each one tints the row and buys 500 units, which at 200 each is
                    // 100,000 per event. The start time is not reset, so buying repeats on every
                    // later move event until release, or until money falls short and the purchase
                    // method shows its dialog instead.
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            // SRC_ATOP draws the colour only over the drawable's opaque pixels,
                            // keeping its shape, and invalidate asks for a redraw so the tint
                            // appears at once.
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickfortautomat(500);
                        }
                        break;
                    }
                    // A cancelled gesture, for example one taken over by a scrolling parent, only
                    // clears the tint and buys nothing.
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Returning true consumes every event. The view therefore keeps receiving the rest
                // of the gesture after DOWN, and the row's own click handling does not run.
                return true;
            }
        });
        // bortovoykraz row: a tap buys 1 unit; each move event after 800 ms buys 20, costing
        // 20,000 and adding 20 days.
        MainLayout.findViewById(R.id.bortovoykraz).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbortovoykraz(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickbortovoykraz(20);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Engineering machinery row: a tap buys 1; each long-press move event buys 20 for 24,000
        // and 20 days.
        MainLayout.findViewById(R.id.engineeringmachinery).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickengineeringmachinery(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickengineeringmachinery(20);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // btr row: a tap buys 1; each long-press move event buys 10 for 20,000 and 20 days.
        MainLayout.findViewById(R.id.btr).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbtr(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickbtr(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Artillery row: a tap buys 1; each long-press move event buys 10 for 30,000 and 30 days.
        MainLayout.findViewById(R.id.artillery).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickartillery(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickartillery(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Volley fire row: same amounts as artillery, 10 units, 30,000 and 30 days per long-press
        // event.
        MainLayout.findViewById(R.id.volleyfiresystems).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickvolleyfiresystems(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickvolleyfiresystems(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Helicopters row: a tap buys 1; each long-press move event buys 10 for 50,000 and 60
        // days.
        MainLayout.findViewById(R.id.helicopters).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickhelicopters(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickhelicopters(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Radar row: 10 units per long-press event, 50,000 and 60 days, like helicopters.
        MainLayout.findViewById(R.id.radarsystems).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickradarsystems(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickradarsystems(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // pvo row: 10 units per long-press event, 50,000 and 60 days.
        MainLayout.findViewById(R.id.pvo).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickpvo(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickpvo(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // bpla row: each long-press move event buys 10 for 80,000 and 60 days.
        MainLayout.findViewById(R.id.bpla).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbpla(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickbpla(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Tank row: each long-press move event buys only 5, costing 50,000 and adding 30 days.
        MainLayout.findViewById(R.id.tank).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clicktank(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clicktank(5);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // The transportavia row gets the tap and long-press listener only when m_StatusOMP is
        // non-zero at this moment. Otherwise a plain click shows the generallstaffwar8 message and
        // Clicktransportavia is never reached.
        LinearLayout ll1 = (LinearLayout)MainLayout.findViewById(R.id.transportavia);
        if (m_Generalstaff.m_StatusOMP != 0) {
            ll1.setOnTouchListener(new View.OnTouchListener() {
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
                                // A tap buys one unit through Clicktransportavia, costing 100,000
                                // and adding 90 days.
                                Clicktransportavia();
                            }
                            //вернем бекгроунд к исходному состоянию
                            v.getBackground().clearColorFilter();
                            v.invalidate();

                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                            long pressDuration = System.currentTimeMillis() - pressStartTime;
                            if (pressDuration > MAX_CLICK_DURATION * 4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                                v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                                v.invalidate();
                                // Each move event after 800 ms buys one more unit, so a long press
                                // keeps adding 100,000 in cost and 90 days per event until release
                                // or until money falls short.
                                Clicktransportavia();
                            }
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            //перестанем закрашивать
                            v.getBackground().clearColorFilter();
                            v.invalidate();
                            break;
                        }
                    }
                    return true;
                }
            });
        }else{
            // Message-only branch. Because no touch listener consumes the events here, the view's
            // normal click handling delivers the click. A new dialog is built on every click,
            // without the one-at-a-time guard the purchase methods use.
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar8));
                    dialog.show();
                }
            });
        }

        // Fighters row: a tap buys 1; each long-press move event buys 10 for 150,000 and 60 days.
        MainLayout.findViewById(R.id.armyfighter).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickarmyfighter(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickarmyfighter(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Bombers row: each long-press move event buys 10 for 500,000 and 100 days.
        MainLayout.findViewById(R.id.armybomber).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickarmybomber(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickarmybomber(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Destroyers row: each long-press move event buys 10 for 300,000 and 150 days.
        MainLayout.findViewById(R.id.armydestroyer).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickarmydestroyer(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickarmydestroyer(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Cruisers row: each long-press move event buys 10 for 380,000 and 200 days.
        MainLayout.findViewById(R.id.armycruiser).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickarmycruiser(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickarmycruiser(10);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Carriers row: each long-press move event buys 5 for 500,000 and 500 days.
        MainLayout.findViewById(R.id.armyaircraftcarrier).setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickarmyaircraftcarrier(1);
                        }
                        //вернем бекгроунд к исходному состоянию
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                            v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            Clickarmyaircraftcarrier(5);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        //перестанем закрашивать
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // The armyapl row follows the same m_StatusOMP rule as transportavia. When enabled, each
        // tap or long-press event buys one unit for 500,000 and 150 days.
        LinearLayout ll2 = (LinearLayout)MainLayout.findViewById(R.id.armyapl);
        if (m_Generalstaff.m_StatusOMP != 0) {
            ll2.setOnTouchListener(new View.OnTouchListener() {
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
                                Clickarmyapl();
                            }
                            //вернем бекгроунд к исходному состоянию
                            v.getBackground().clearColorFilter();
                            v.invalidate();

                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            //закрашиваем бекгранд если клик больше МАХ_ДИЛ
                            long pressDuration = System.currentTimeMillis() - pressStartTime;
                            if (pressDuration > MAX_CLICK_DURATION * 4) { //закрашиваем изображение, когда длительность нажатия превысит 0,8 секунды
                                v.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                                v.invalidate();
                                Clickarmyapl();
                            }
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            //перестанем закрашивать
                            v.getBackground().clearColorFilter();
                            v.invalidate();
                            break;
                        }
                    }
                    return true;
                }
            });
        }else{
            ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar8));
                    dialog.show();
                }
            });
        }
    }

    /**
     * Queues Kol units if the money covers Kol × price, in a fixed order: affordability check,
     * optional start stamp, counters, label, and the charge last. The other count-taking purchase
     * methods below repeat these steps with their own fields; only the count, price and per-unit
     * days change the outcome. A failed check changes no counter and opens the money-ran-out
     * dialog when none is showing.
     */
    private void Clickfortautomat(int Kol){
        // The price is multiplied in double so large counts do not overflow int. String.valueOf
        // gives text such as "1000.0", or "1.0E7" from ten million up, and the BigDecimal String
        // constructor accepts both forms.
        double cena = Kol * (double) m_COST_fortautomat;
        // A purchase that leaves exactly zero is accepted: 1,000 in money covers five units at
        // 200, and a sixth is refused.
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            // The stamp uses m_MONTH + 1, the same offset getAmountDay adds before comparing, so
            // stamps and elapsed-day counts use the same month numbering.
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            // A start date is stamped only when the queue is idle. Adding to a running queue keeps
            // its stamp and only extends the remaining days.
            if (m_TIME_BULDING_fortautomat == 0)
                m_TIME_START_fortautomat = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_fortautomat += Kol;
            // m_TIME_fortautomat is 0, so this adds nothing and the queue stays idle. The next
            // UpdateDataBuilding call therefore moves all queued fortautomat units into the owned
            // count at once.
            m_TIME_BULDING_fortautomat += (Kol * m_TIME_fortautomat);
            // The label reads " count (days word)": for example " 5 (0 " followed by the day2
            // resource text and ")".
            String txt = " " + m_BULDING_fortautomat + " (" + m_TIME_BULDING_fortautomat + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_fortautomat_TV.setText(txt);
            // The charge is applied last, after the label, by replacing m_MONEY with a new
            // BigDecimal.
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            // A dialog is created only when none exists or the previous one is no longer showing,
            // so a long press that keeps failing does not stack dialogs.
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same steps at 1000 per unit and 1 day each. Ordering 3 on an idle queue stamps the current
     * date, sets the queue to 3 units and 3 days, and charges 3,000.
     */
    private void Clickbortovoykraz(int Kol){
        double cena = Kol * (double) m_COST_bortovoykraz;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_bortovoykraz == 0)
                m_TIME_START_bortovoykraz = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_bortovoykraz += Kol;
            m_TIME_BULDING_bortovoykraz += (Kol * m_TIME_bortovoykraz);
            String txt = " " + m_BULDING_bortovoykraz + " (" + m_TIME_BULDING_bortovoykraz + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_bortovoykraz_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Engineering machinery: ordering 20 onto a queue holding 5 units with 3 days left gives 25
     * units and 23 days, keeps the old stamp, and charges 24,000.
     */
    private void Clickengineeringmachinery(int Kol){
        double cena = Kol * (double) m_COST_engineeringmachinery;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_engineeringmachinery == 0)
                m_TIME_START_engineeringmachinery = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_engineeringmachinery += Kol;
            m_TIME_BULDING_engineeringmachinery += (Kol * m_TIME_engineeringmachinery);
            String txt = " " + m_BULDING_engineeringmachinery + " (" + m_TIME_BULDING_engineeringmachinery + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_engineeringmachinery_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * btr: ordering 10 on an idle queue gives 10 units and 20 days and charges 20,000.
     */
    private void Clickbtr(int Kol){
        double cena = Kol * (double) m_COST_btr;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_btr == 0)
                m_TIME_START_btr = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_btr += Kol;
            m_TIME_BULDING_btr += (Kol * m_TIME_btr);
            String txt = " " + m_BULDING_btr + " (" + m_TIME_BULDING_btr + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_btr_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Artillery: ordering 2 adds 6 days and charges 6,000.
     */
    private void Clickartillery(int Kol){
        double cena = Kol * (double) m_COST_artillery;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_artillery == 0)
                m_TIME_START_artillery = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_artillery += Kol;
            m_TIME_BULDING_artillery += (Kol * m_TIME_artillery);
            String txt = " " + m_BULDING_artillery + " (" + m_TIME_BULDING_artillery + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_artillery_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Volley fire systems: a single unit adds 3 days and charges 3,000.
     */
    private void Clickvolleyfiresystems(int Kol){
        double cena = Kol * (double) m_COST_volleyfiresystems;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_volleyfiresystems == 0)
                m_TIME_START_volleyfiresystems = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_volleyfiresystems += Kol;
            m_TIME_BULDING_volleyfiresystems += (Kol * m_TIME_volleyfiresystems);
            String txt = " " + m_BULDING_volleyfiresystems + " (" + m_TIME_BULDING_volleyfiresystems + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_volleyfiresystems_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Helicopters: ordering 10 adds 60 days and charges 50,000.
     */
    private void Clickhelicopters(int Kol){
        double cena = Kol * (double) m_COST_helicopters;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_helicopters == 0)
                m_TIME_START_helicopters = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_helicopters += Kol;
            m_TIME_BULDING_helicopters += (Kol * m_TIME_helicopters);
            String txt = " " + m_BULDING_helicopters + " (" + m_TIME_BULDING_helicopters + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_helicopters_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Radar systems: one unit adds 6 days and charges 5,000.
     */
    private void Clickradarsystems(int Kol){
        double cena = Kol * (double) m_COST_radarsystems;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_radarsystems == 0)
                m_TIME_START_radarsystems = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_radarsystems += Kol;
            m_TIME_BULDING_radarsystems += (Kol * m_TIME_radarsystems);
            String txt = " " + m_BULDING_radarsystems + " (" + m_TIME_BULDING_radarsystems + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_radarsystems_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * pvo: same figures as radar systems, 6 days and 5,000 per unit.
     */
    private void Clickpvo(int Kol){
        double cena = Kol * (double) m_COST_pvo;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_pvo == 0)
                m_TIME_START_pvo = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_pvo += Kol;
            m_TIME_BULDING_pvo += (Kol * m_TIME_pvo);
            String txt = " " + m_BULDING_pvo + " (" + m_TIME_BULDING_pvo + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pvo_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * bpla: ordering 3 adds 18 days and charges 24,000.
     */
    private void Clickbpla(int Kol){
        double cena = Kol * (double) m_COST_bpla;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_bpla == 0)
                m_TIME_START_bpla = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_bpla += Kol;
            m_TIME_BULDING_bpla += (Kol * m_TIME_bpla);
            String txt = " " + m_BULDING_bpla + " (" + m_TIME_BULDING_bpla + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_bpla_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Tanks: ordering 5 adds 30 days and charges 50,000.
     */
    private void Clicktank(int Kol){
        double cena = Kol * (double) m_COST_tank;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;

            if (m_TIME_BULDING_tank == 0)
                m_TIME_START_tank = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_tank += Kol;
            m_TIME_BULDING_tank += (Kol * m_TIME_tank);
            String txt = " " + m_BULDING_tank + " (" + m_TIME_BULDING_tank + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_tank_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Buys exactly one unit for 100,000 and takes no count. The price stays an int, whose text
     * "100000" has scale 0. Each call adds 1 unit and 90 days, so three calls on an idle queue
     * leave 3 units and 270 days.
     */
    private void Clicktransportavia(){
        int cena = m_COST_transportavia;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;
            if (m_TIME_BULDING_transportavia == 0)
                m_TIME_START_transportavia = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_transportavia += 1;
            m_TIME_BULDING_transportavia += m_TIME_transportavia;
            String txt = " " + m_BULDING_transportavia + " (" + m_TIME_BULDING_transportavia + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_transportavia_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Fighters: ordering 10 adds 60 days and charges 150,000.
     */
    private void Clickarmyfighter(int Kol){
        double cena = Kol * (double) m_COST_armyfighter;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;
            if (m_TIME_BULDING_armyfighter == 0)
                m_TIME_START_armyfighter = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_armyfighter += Kol;
            m_TIME_BULDING_armyfighter += (Kol * m_TIME_armyfighter);
            String txt = " " + m_BULDING_armyfighter + " (" + m_TIME_BULDING_armyfighter + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armyfighter_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Bombers: ordering 10 adds 100 days and charges 500,000.
     */
    private void Clickarmybomber(int Kol){
        double cena = Kol * (double) m_COST_armybomber;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;
            if (m_TIME_BULDING_armybomber == 0)
                m_TIME_START_armybomber = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_armybomber += Kol;
            m_TIME_BULDING_armybomber += (Kol * m_TIME_armybomber);
            String txt = " " + m_BULDING_armybomber + " (" + m_TIME_BULDING_armybomber + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armybomber_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Destroyers: ordering 2 adds 30 days and charges 60,000.
     */
    private void Clickarmydestroyer(int Kol){
        double cena = Kol * (double) m_COST_armydestroyer;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;
            if (m_TIME_BULDING_armydestroyer == 0)
                m_TIME_START_armydestroyer = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_armydestroyer += Kol;
            m_TIME_BULDING_armydestroyer += (Kol * m_TIME_armydestroyer);
            String txt = " " + m_BULDING_armydestroyer + " (" + m_TIME_BULDING_armydestroyer + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armydestroyer_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Cruisers: one unit adds 20 days and charges 38,000.
     */
    private void Clickarmycruiser(int Kol){
        double cena = Kol * (double) m_COST_armycruiser;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;
            if (m_TIME_BULDING_armycruiser == 0)
                m_TIME_START_armycruiser = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_armycruiser += Kol;
            m_TIME_BULDING_armycruiser += (Kol * m_TIME_armycruiser);
            String txt = " " + m_BULDING_armycruiser + " (" + m_TIME_BULDING_armycruiser + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armycruiser_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Carriers: ordering 5 adds 500 days and charges 500,000.
     */
    private void Clickarmyaircraftcarrier(int Kol){
        double cena = Kol * (double) m_COST_armyaircraftcarrier;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;
            if (m_TIME_BULDING_armyaircraftcarrier == 0)
                m_TIME_START_armyaircraftcarrier = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_armyaircraftcarrier += Kol;
            m_TIME_BULDING_armyaircraftcarrier += (Kol * m_TIME_armyaircraftcarrier);
            String txt = " " + m_BULDING_armyaircraftcarrier + " (" + m_TIME_BULDING_armyaircraftcarrier + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armyaircraftcarrier_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Buys one armyapl unit for 500,000 and adds 150 days. Like Clicktransportavia it takes no
     * count, so long presses buy one unit per move event.
     */
    private void Clickarmyapl() {
        int cena = m_COST_armyapl;
        if (m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena))).compareTo(BigDecimal.ZERO) >= 0) {
            int idmonth = m_Generalstaff.m_MONTH;
            idmonth = idmonth + 1;
            if (m_TIME_BULDING_armyapl == 0)
                m_TIME_START_armyapl = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

            m_BULDING_armyapl += 1;
            m_TIME_BULDING_armyapl += m_TIME_armyapl;
            String txt = " " + m_BULDING_armyapl + " (" + m_TIME_BULDING_armyapl + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armyapl_TV.setText(txt);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cena)));
        }else{
            if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = dialog.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Advances every queue by one step per call and moves finished units into the owned counts.
     * For a running queue it takes one day off and releases at most one unit. For an idle queue it
     * moves everything still queued into the owned count and clears the start stamp. Labels are
     * not written here, so UpdateDataText has to follow for the screen to show the change.
     */
    public void UpdateDataBuilding(){
        if (status) {

            // Purchases leave fortautomat's queue time at 0, so after an order this block takes
            // the else branch and flushes the whole order on the next call.
            if (m_TIME_BULDING_fortautomat > 0) {
                m_TIME_BULDING_fortautomat -= 1;
                // Release rule. After the day is taken off, one unit completes when units ×
                // per-unit days − per-unit days exceeds the days left, that is, when less time
                // remains than the units behind the first one still need.
                if (m_BULDING_fortautomat * m_TIME_fortautomat - m_TIME_fortautomat > m_TIME_BULDING_fortautomat) {
                    m_AMOUNT_fortautomat += 1;
                    m_BULDING_fortautomat -= 1;
                }
            } else {
                // Idle queue: whatever is still queued joins the owned count and the stamp is
                // cleared. The last unit of every queue lands this way, on the call after the
                // remaining days reach 0.
                m_AMOUNT_fortautomat += m_BULDING_fortautomat;
                m_TIME_START_fortautomat = "";
                m_BULDING_fortautomat = 0;
            }

            // With 1 day per unit, an order of 3 (3 days) releases its units on calls 2, 3 and 4:
            // on call 2, 3 − 1 = 2 exceeds 1; on call 3, 2 − 1 = 1 exceeds 0; call 4 finds the
            // queue idle.
            if (m_TIME_BULDING_bortovoykraz > 0) {
                m_TIME_BULDING_bortovoykraz -= 1;
                if (m_BULDING_bortovoykraz * m_TIME_bortovoykraz - m_TIME_bortovoykraz > m_TIME_BULDING_bortovoykraz) {
                    m_AMOUNT_bortovoykraz += 1;
                    m_BULDING_bortovoykraz -= 1;
                }
            } else {
                m_AMOUNT_bortovoykraz += m_BULDING_bortovoykraz;
                m_TIME_START_bortovoykraz = "";
                m_BULDING_bortovoykraz = 0;
            }

            if (m_TIME_BULDING_engineeringmachinery > 0) {
                m_TIME_BULDING_engineeringmachinery -= 1;
                if (m_BULDING_engineeringmachinery * m_TIME_engineeringmachinery - m_TIME_engineeringmachinery > m_TIME_BULDING_engineeringmachinery) {
                    m_AMOUNT_engineeringmachinery += 1;
                    m_BULDING_engineeringmachinery -= 1;
                }
            } else {
                m_AMOUNT_engineeringmachinery += m_BULDING_engineeringmachinery;
                m_TIME_START_engineeringmachinery = "";
                m_BULDING_engineeringmachinery = 0;
            }

            // Trace with 2 days per unit and an order of 3 (6 days). Calls 1 and 2 bring the days
            // to 5 and 4, and 3 × 2 − 2 = 4 exceeds neither. Call 3 brings 3 and releases one.
            // Call 5 brings 1 and releases another. Call 6 reaches 0, where 2 − 2 = 0 is not
            // greater. Call 7 finds the queue idle and moves the last unit.
            if (m_TIME_BULDING_btr > 0) {
                m_TIME_BULDING_btr -= 1;
                if (m_BULDING_btr * m_TIME_btr - m_TIME_btr > m_TIME_BULDING_btr) {
                    m_AMOUNT_btr += 1;
                    m_BULDING_btr -= 1;
                }
            } else {
                m_AMOUNT_btr += m_BULDING_btr;
                m_TIME_START_btr = "";
                m_BULDING_btr = 0;
            }

            if (m_TIME_BULDING_artillery > 0) {
                m_TIME_BULDING_artillery -= 1;
                if (m_BULDING_artillery * m_TIME_artillery - m_TIME_artillery > m_TIME_BULDING_artillery) {
                    m_AMOUNT_artillery += 1;
                    m_BULDING_artillery -= 1;
                }
            } else {
                m_AMOUNT_artillery += m_BULDING_artillery;
                m_TIME_START_artillery = "";
                m_BULDING_artillery = 0;
            }

            if (m_TIME_BULDING_volleyfiresystems > 0) {
                m_TIME_BULDING_volleyfiresystems -= 1;
                if (m_BULDING_volleyfiresystems * m_TIME_volleyfiresystems - m_TIME_volleyfiresystems > m_TIME_BULDING_volleyfiresystems) {
                    m_AMOUNT_volleyfiresystems += 1;
                    m_BULDING_volleyfiresystems -= 1;
                }
            } else {
                m_AMOUNT_volleyfiresystems += m_BULDING_volleyfiresystems;
                m_TIME_START_volleyfiresystems = "";
                m_BULDING_volleyfiresystems = 0;
            }


            // Helicopters at 6 days: an order of 2 (12 days) releases one unit on call 7, when 6
            // exceeds 5 days left, and the other on call 13, after the queue has gone idle.
            if (m_TIME_BULDING_helicopters > 0) {
                m_TIME_BULDING_helicopters -= 1;
                if (m_BULDING_helicopters * m_TIME_helicopters - m_TIME_helicopters > m_TIME_BULDING_helicopters) {
                    m_AMOUNT_helicopters += 1;
                    m_BULDING_helicopters -= 1;
                }
            } else {
                m_AMOUNT_helicopters += m_BULDING_helicopters;
                m_TIME_START_helicopters = "";
                m_BULDING_helicopters = 0;
            }

            if (m_TIME_BULDING_radarsystems > 0) {
                m_TIME_BULDING_radarsystems -= 1;
                if (m_BULDING_radarsystems * m_TIME_radarsystems - m_TIME_radarsystems > m_TIME_BULDING_radarsystems) {
                    m_AMOUNT_radarsystems += 1;
                    m_BULDING_radarsystems -= 1;
                }
            } else {
                m_AMOUNT_radarsystems += m_BULDING_radarsystems;
                m_TIME_START_radarsystems = "";
                m_BULDING_radarsystems = 0;
            }

            if (m_TIME_BULDING_pvo > 0) {
                m_TIME_BULDING_pvo -= 1;
                if (m_BULDING_pvo * m_TIME_pvo - m_TIME_pvo > m_TIME_BULDING_pvo) {
                    m_AMOUNT_pvo += 1;
                    m_BULDING_pvo -= 1;
                }
            } else {
                m_AMOUNT_pvo += m_BULDING_pvo;
                m_TIME_START_pvo = "";
                m_BULDING_pvo = 0;
            }

            if (m_TIME_BULDING_bpla > 0) {
                m_TIME_BULDING_bpla -= 1;
                if (m_BULDING_bpla * m_TIME_bpla - m_TIME_bpla > m_TIME_BULDING_bpla) {
                    m_AMOUNT_bpla += 1;
                    m_BULDING_bpla -= 1;
                }
            } else {
                m_AMOUNT_bpla += m_BULDING_bpla;
                m_TIME_START_bpla = "";
                m_BULDING_bpla = 0;
            }

            if (m_TIME_BULDING_tank > 0) {
                m_TIME_BULDING_tank -= 1;
                if (m_BULDING_tank * m_TIME_tank - m_TIME_tank > m_TIME_BULDING_tank) {
                    m_AMOUNT_tank += 1;
                    m_BULDING_tank -= 1;
                }
            } else {
                m_AMOUNT_tank += m_BULDING_tank;
                m_TIME_START_tank = "";
                m_BULDING_tank = 0;
            }

            // A single transport unit queued for 90 days is never released by the rule, since 1 ×
            // 90 − 90 = 0 never exceeds the days left. It lands on call 91, when the queue is
            // found idle.
            if (m_TIME_BULDING_transportavia > 0) {
                m_TIME_BULDING_transportavia -= 1;
                if (m_BULDING_transportavia * m_TIME_transportavia - m_TIME_transportavia > m_TIME_BULDING_transportavia) {
                    m_AMOUNT_transportavia += 1;
                    m_BULDING_transportavia -= 1;
                }
            } else {
                m_AMOUNT_transportavia += m_BULDING_transportavia;
                m_TIME_START_transportavia = "";
                m_BULDING_transportavia = 0;
            }

    //=========================================================================================================================================================================================
            if (m_TIME_BULDING_armyfighter > 0) {
                m_TIME_BULDING_armyfighter -= 1;
                if (m_BULDING_armyfighter * m_TIME_armyfighter - m_TIME_armyfighter > m_TIME_BULDING_armyfighter) {
                    m_AMOUNT_armyfighter += 1;
                    m_BULDING_armyfighter -= 1;
                }
            } else {
                m_AMOUNT_armyfighter += m_BULDING_armyfighter;
                m_TIME_START_armyfighter = "";
                m_BULDING_armyfighter = 0;
            }

            if (m_TIME_BULDING_armybomber > 0) {
                m_TIME_BULDING_armybomber -= 1;
                if (m_BULDING_armybomber * m_TIME_armybomber - m_TIME_armybomber > m_TIME_BULDING_armybomber) {
                    m_AMOUNT_armybomber += 1;
                    m_BULDING_armybomber -= 1;
                }
            } else {
                m_AMOUNT_armybomber += m_BULDING_armybomber;
                m_TIME_START_armybomber = "";
                m_BULDING_armybomber = 0;
            }

            if (m_TIME_BULDING_armydestroyer > 0) {
                m_TIME_BULDING_armydestroyer -= 1;
                if (m_BULDING_armydestroyer * m_TIME_armydestroyer - m_TIME_armydestroyer > m_TIME_BULDING_armydestroyer) {
                    m_AMOUNT_armydestroyer += 1;
                    m_BULDING_armydestroyer -= 1;
                }
            } else {
                m_AMOUNT_armydestroyer += m_BULDING_armydestroyer;
                m_TIME_START_armydestroyer = "";
                m_BULDING_armydestroyer = 0;
            }

            if (m_TIME_BULDING_armycruiser > 0) {
                m_TIME_BULDING_armycruiser -= 1;
                if (m_BULDING_armycruiser * m_TIME_armycruiser - m_TIME_armycruiser > m_TIME_BULDING_armycruiser) {
                    m_AMOUNT_armycruiser += 1;
                    m_BULDING_armycruiser -= 1;
                }
            } else {
                m_AMOUNT_armycruiser += m_BULDING_armycruiser;
                m_TIME_START_armycruiser = "";
                m_BULDING_armycruiser = 0;
            }

            // Carriers at 100 days: an order of 5 (500 days) releases units on calls 101, 201, 301
            // and 401, and the fifth on call 501 when the queue is idle.
            if (m_TIME_BULDING_armyaircraftcarrier > 0) {
                m_TIME_BULDING_armyaircraftcarrier -= 1;
                if (m_BULDING_armyaircraftcarrier * m_TIME_armyaircraftcarrier - m_TIME_armyaircraftcarrier > m_TIME_BULDING_armyaircraftcarrier) {
                    m_AMOUNT_armyaircraftcarrier += 1;
                    m_BULDING_armyaircraftcarrier -= 1;
                }
            } else {
                m_AMOUNT_armyaircraftcarrier += m_BULDING_armyaircraftcarrier;
                m_TIME_START_armyaircraftcarrier = "";
                m_BULDING_armyaircraftcarrier = 0;
            }

            // One armyapl unit queued for 150 days lands on call 151 through the idle branch.
            if (m_TIME_BULDING_armyapl > 0) {
                m_TIME_BULDING_armyapl -= 1;
                if (m_BULDING_armyapl * m_TIME_armyapl - m_TIME_armyapl > m_TIME_BULDING_armyapl) {
                    m_AMOUNT_armyapl += 1;
                    m_BULDING_armyapl -= 1;
                }
            } else {
                m_AMOUNT_armyapl += m_BULDING_armyapl;
                m_TIME_START_armyapl = "";
                m_BULDING_armyapl = 0;
            }
        }
    }

    /**
     * Rewrites all thirty-six labels from the current counters: for each item, the queue text "
     * count (days word)" and the owned count. UpdateDataBuilding and getDataFromBD never write
     * labels, so this has to run after them for their changes to show. The day2 resource is looked
     * up again for every label.
     */
    public void UpdateDataText() {
        if (status){
            String txt = " " + m_BULDING_fortautomat + " (" + m_TIME_BULDING_fortautomat + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_fortautomat_TV.setText(txt);
            txt =  " " + m_AMOUNT_fortautomat;
            m_AMOUNT_fortautomat_TV.setText(txt);

            txt = " " + m_BULDING_bortovoykraz + " (" + m_TIME_BULDING_bortovoykraz + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_bortovoykraz_TV.setText(txt);
            txt =  " " + m_AMOUNT_bortovoykraz;
            m_AMOUNT_bortovoykraz_TV.setText(txt);

            txt = " " + m_BULDING_engineeringmachinery + " (" + m_TIME_BULDING_engineeringmachinery + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_engineeringmachinery_TV.setText(txt);
            txt =  " " + m_AMOUNT_engineeringmachinery;
            m_AMOUNT_engineeringmachinery_TV.setText(txt);

            txt = " " + m_BULDING_btr + " (" + m_TIME_BULDING_btr + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_btr_TV.setText(txt);
            txt =  " " + m_AMOUNT_btr;
            m_AMOUNT_btr_TV.setText(txt);

            txt = " " + m_BULDING_artillery + " (" + m_TIME_BULDING_artillery + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_artillery_TV.setText(txt);
            txt =  " " + m_AMOUNT_artillery;
            m_AMOUNT_artillery_TV.setText(txt);

            txt = " " + m_BULDING_volleyfiresystems + " (" + m_TIME_BULDING_volleyfiresystems + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_volleyfiresystems_TV.setText(txt);
            txt =  " " + m_AMOUNT_volleyfiresystems;
            m_AMOUNT_volleyfiresystems_TV.setText(txt);


            txt = " " + m_BULDING_helicopters + " (" + m_TIME_BULDING_helicopters + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_helicopters_TV.setText(txt);
            txt =  " " + m_AMOUNT_helicopters;
            m_AMOUNT_helicopters_TV.setText(txt);

            txt = " " + m_BULDING_radarsystems + " (" + m_TIME_BULDING_radarsystems + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_radarsystems_TV.setText(txt);
            txt =  " " + m_AMOUNT_radarsystems;
            m_AMOUNT_radarsystems_TV.setText(txt);

            txt = " " + m_BULDING_pvo + " (" + m_TIME_BULDING_pvo + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_pvo_TV.setText(txt);
            txt =  " " + m_AMOUNT_pvo;
            m_AMOUNT_pvo_TV.setText(txt);

            txt = " " + m_BULDING_bpla + " (" + m_TIME_BULDING_bpla + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_bpla_TV.setText(txt);
            txt =  " " + m_AMOUNT_bpla;
            m_AMOUNT_bpla_TV.setText(txt);

            txt = " " + m_BULDING_tank + " (" + m_TIME_BULDING_tank + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_tank_TV.setText(txt);
            txt =  " " + m_AMOUNT_tank;
            m_AMOUNT_tank_TV.setText(txt);

            txt = " " + m_BULDING_transportavia + " (" + m_TIME_BULDING_transportavia + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_transportavia_TV.setText(txt);
            txt =  " " + m_AMOUNT_transportavia;
            m_AMOUNT_transportavia_TV.setText(txt);


            txt = " " + m_BULDING_armyfighter + " (" + m_TIME_BULDING_armyfighter + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armyfighter_TV.setText(txt);
            txt =  " " + m_AMOUNT_armyfighter;
            m_AMOUNT_armyfighter_TV.setText(txt);

            txt = " " + m_BULDING_armybomber + " (" + m_TIME_BULDING_armybomber + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armybomber_TV.setText(txt);
            txt =  " " + m_AMOUNT_armybomber;
            m_AMOUNT_armybomber_TV.setText(txt);

            txt = " " + m_BULDING_armydestroyer + " (" + m_TIME_BULDING_armydestroyer + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armydestroyer_TV.setText(txt);
            txt =  " " + m_AMOUNT_armydestroyer;
            m_AMOUNT_armydestroyer_TV.setText(txt);

            txt = " " + m_BULDING_armycruiser + " (" + m_TIME_BULDING_armycruiser + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armycruiser_TV.setText(txt);
            txt =  " " + m_AMOUNT_armycruiser;
            m_AMOUNT_armycruiser_TV.setText(txt);

            txt = " " + m_BULDING_armyaircraftcarrier + " (" + m_TIME_BULDING_armyaircraftcarrier + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armyaircraftcarrier_TV.setText(txt);
            txt =  " " + m_AMOUNT_armyaircraftcarrier;
            m_AMOUNT_armyaircraftcarrier_TV.setText(txt);

            txt = " " + m_BULDING_armyapl + " (" + m_TIME_BULDING_armyapl + " " + m_Context.getResources().getString(R.string.day2) + ")";
            m_BULDING_armyapl_TV.setText(txt);
            txt =  " " + m_AMOUNT_armyapl;
            m_AMOUNT_armyapl_TV.setText(txt);

        }
    }


    /**
     * Loads the first row of generalstafsecond into the fields and then catches each running queue
     * up by the days since its stamp. When there is no cursor, no rows, or no first row to move
     * to, it marks a first launch and writes the current field values as the row. The cursor is
     * closed afterwards in every case that returns normally.
     */
    private void getDataFromBD(){
        SQLiteDatabase db;
        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        // делаем запрос к базе, создав курсор
        Cursor cursor = db.query("generalstafsecond", null, null,null, null, null, null);
        // Three fallbacks lead to the same first-launch save: a null cursor, an empty result, and
        // a failed moveToFirst.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Only the first row is read. Columns are found by name, so these names must
                    // match the ones SaveDataToBD writes.
                    m_AMOUNT_fortautomat = cursor.getInt(cursor.getColumnIndex("amountfortautomat"));
                    m_AMOUNT_bortovoykraz = cursor.getInt(cursor.getColumnIndex("amountbortovoykraz"));
                    m_AMOUNT_engineeringmachinery = cursor.getInt(cursor.getColumnIndex("amountengineeringmachinery"));
                    m_AMOUNT_btr = cursor.getInt(cursor.getColumnIndex("amountbtr"));
                    m_AMOUNT_artillery = cursor.getInt(cursor.getColumnIndex("amountartillery"));
                    m_AMOUNT_volleyfiresystems = cursor.getInt(cursor.getColumnIndex("amountvolleyfiresystems"));
                    m_BULDING_fortautomat = cursor.getInt(cursor.getColumnIndex("buildingfortautomat"));
                    m_BULDING_bortovoykraz = cursor.getInt(cursor.getColumnIndex("buildingbortovoykraz"));
                    m_BULDING_engineeringmachinery = cursor.getInt(cursor.getColumnIndex("buildingengineeringmachinery"));
                    m_BULDING_btr = cursor.getInt(cursor.getColumnIndex("buildingbtr"));
                    m_BULDING_artillery = cursor.getInt(cursor.getColumnIndex("buildingartillery"));
                    m_BULDING_volleyfiresystems = cursor.getInt(cursor.getColumnIndex("buildingvolleyfiresystems"));
                    // The stamps read here drive the equals("") checks below: an empty stamp means
                    // the queue is skipped by the catch-up.
                    m_TIME_START_fortautomat = cursor.getString(cursor.getColumnIndex("timefortautomat"));
                    m_TIME_START_bortovoykraz = cursor.getString(cursor.getColumnIndex("timebortovoykraz"));
                    m_TIME_START_engineeringmachinery = cursor.getString(cursor.getColumnIndex("timeengineeringmachinery"));
                    m_TIME_START_btr = cursor.getString(cursor.getColumnIndex("timebtr"));
                    m_TIME_START_artillery = cursor.getString(cursor.getColumnIndex("timeartillery"));
                    m_TIME_START_volleyfiresystems = cursor.getString(cursor.getColumnIndex("timevolleyfiresystems"));
                    m_TIME_BULDING_fortautomat = cursor.getInt(cursor.getColumnIndex("timebuildingfortautomat"));
                    m_TIME_BULDING_bortovoykraz = cursor.getInt(cursor.getColumnIndex("timebuildingbortovoykraz"));
                    m_TIME_BULDING_engineeringmachinery = cursor.getInt(cursor.getColumnIndex("timebuildingengineeringmachinery"));
                    m_TIME_BULDING_btr = cursor.getInt(cursor.getColumnIndex("timebuildingbtr"));
                    m_TIME_BULDING_artillery = cursor.getInt(cursor.getColumnIndex("timebuildingartillery"));
                    m_TIME_BULDING_volleyfiresystems = cursor.getInt(cursor.getColumnIndex("timebuildingvolleyfiresystems"));

                    // Scratch values shared by all catch-up blocks. Each block assigns them before
                    // using them, so no value leaks from one item to the next.
                    int iTIME = 0;
                    int finished = 0;

                    // fortautomat is caught up without the division the other items use, because
                    // its per-unit time is 0. Any positive remaining time moves the whole queue
                    // into the owned count at once.
                    if (!m_TIME_START_fortautomat.equals("")) {
                        // Subtracts the days between the stamp and the current game date, as
                        // counted by getAmountDay. Because SaveDataToBD restamps running queues,
                        // this is the time since the last save.
                        m_TIME_BULDING_fortautomat -= getAmountDay(m_TIME_START_fortautomat);
                        // When more days have passed than remained, the remaining time is clamped
                        // to 0 and the queued units are left in place. The next UpdateDataBuilding
                        // call finds the queue idle and moves them all. An exact 0 is left to the
                        // same path.
                        if (m_TIME_BULDING_fortautomat < 0) {
                            //время истекло
                            m_TIME_BULDING_fortautomat = 0;
                        } else {
                            if (m_TIME_BULDING_fortautomat > 0) {
                                m_AMOUNT_fortautomat += m_BULDING_fortautomat;
                                m_BULDING_fortautomat = 0;
                            }
                        }
                    }

                    // Catch-up for a running queue. The days already worked are units × per-unit
                    // days minus the days left, and every whole multiple of the per-unit days
                    // releases one unit. With 5 units at 1 day and 5 days saved, 2 elapsed days
                    // leave 3, so (5 − 3) / 1 = 2 are released and 3 stay queued.
                    if (!m_TIME_START_bortovoykraz.equals("")) {
                        m_TIME_BULDING_bortovoykraz -= getAmountDay(m_TIME_START_bortovoykraz);
                        if (m_TIME_BULDING_bortovoykraz < 0) {
                            //время истекло
                            m_TIME_BULDING_bortovoykraz = 0;
                        } else {
                            if (m_TIME_BULDING_bortovoykraz > 0) {
                                // Integer division drops partial progress: a unit only partly
                                // worked on stays queued, while its progress is still counted in
                                // the reduced remaining days.
                                iTIME = m_BULDING_bortovoykraz * m_TIME_bortovoykraz;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_bortovoykraz;
                                finished = iTIME / m_TIME_bortovoykraz;
                                m_AMOUNT_bortovoykraz += finished;
                                m_BULDING_bortovoykraz -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_engineeringmachinery.equals("")) {
                        m_TIME_BULDING_engineeringmachinery -= getAmountDay(m_TIME_START_engineeringmachinery);
                        if (m_TIME_BULDING_engineeringmachinery < 0) {
                            //время истекло
                            m_TIME_BULDING_engineeringmachinery = 0;
                        } else {
                            if (m_TIME_BULDING_engineeringmachinery > 0) {
                                iTIME = m_BULDING_engineeringmachinery * m_TIME_engineeringmachinery;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_engineeringmachinery;
                                finished = iTIME / m_TIME_engineeringmachinery;
                                m_AMOUNT_engineeringmachinery += finished;
                                m_BULDING_engineeringmachinery -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_btr.equals("")) {
                        m_TIME_BULDING_btr -= getAmountDay(m_TIME_START_btr);
                        if (m_TIME_BULDING_btr < 0) {
                            //время истекло
                            m_TIME_BULDING_btr = 0;
                        } else {
                            // Example with 2 days per unit: 4 units and 8 days saved, 3 days
                            // elapsed, leave 5. Then (8 − 5) / 2 = 1 unit is released and 3 stay
                            // queued, with the odd day kept in the remaining time.
                            if (m_TIME_BULDING_btr > 0) {
                                iTIME = m_BULDING_btr * m_TIME_btr;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_btr;
                                finished = iTIME / m_TIME_btr;
                                m_AMOUNT_btr += finished;
                                m_BULDING_btr -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_artillery.equals("")) {
                        m_TIME_BULDING_artillery -= getAmountDay(m_TIME_START_artillery);
                        if (m_TIME_BULDING_artillery < 0) {
                            //время истекло
                            m_TIME_BULDING_artillery = 0;
                        } else {
                            if (m_TIME_BULDING_artillery > 0) {
                                iTIME = m_BULDING_artillery * m_TIME_artillery;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_artillery;
                                finished = iTIME / m_TIME_artillery;
                                m_AMOUNT_artillery += finished;
                                m_BULDING_artillery -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_volleyfiresystems.equals("")) {
                        m_TIME_BULDING_volleyfiresystems -= getAmountDay(m_TIME_START_volleyfiresystems);
                        if (m_TIME_BULDING_volleyfiresystems < 0) {
                            //время истекло
                            m_TIME_BULDING_volleyfiresystems = 0;
                        } else {
                            if (m_TIME_BULDING_volleyfiresystems > 0) {
                                iTIME = m_BULDING_volleyfiresystems * m_TIME_volleyfiresystems;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_volleyfiresystems;
                                finished = iTIME / m_TIME_volleyfiresystems;
                                m_AMOUNT_volleyfiresystems += finished;
                                m_BULDING_volleyfiresystems -= finished;
                            }
                        }
                    }


                    // The second group is read after the first group's catch-up. The order does
                    // not matter, because each block touches only its own item's fields.
                    m_AMOUNT_helicopters = cursor.getInt(cursor.getColumnIndex("amounthelicopters"));
                    m_AMOUNT_radarsystems = cursor.getInt(cursor.getColumnIndex("amountradarsystems"));
                    m_AMOUNT_pvo = cursor.getInt(cursor.getColumnIndex("amountpvo"));
                    m_AMOUNT_bpla = cursor.getInt(cursor.getColumnIndex("amountbpla"));
                    m_AMOUNT_tank = cursor.getInt(cursor.getColumnIndex("amounttank"));
                    m_AMOUNT_transportavia = cursor.getInt(cursor.getColumnIndex("amounttransportavia"));
                    m_BULDING_helicopters = cursor.getInt(cursor.getColumnIndex("buildinghelicopters"));
                    m_BULDING_radarsystems = cursor.getInt(cursor.getColumnIndex("buildingradarsystems"));
                    m_BULDING_pvo = cursor.getInt(cursor.getColumnIndex("buildingpvo"));
                    m_BULDING_bpla = cursor.getInt(cursor.getColumnIndex("buildingbpla"));
                    m_BULDING_tank = cursor.getInt(cursor.getColumnIndex("buildingtank"));
                    m_BULDING_transportavia = cursor.getInt(cursor.getColumnIndex("buildingtransportavia"));
                    m_TIME_START_helicopters = cursor.getString(cursor.getColumnIndex("timehelicopters"));
                    m_TIME_START_radarsystems = cursor.getString(cursor.getColumnIndex("timeradarsystems"));
                    m_TIME_START_pvo = cursor.getString(cursor.getColumnIndex("timepvo"));
                    m_TIME_START_bpla = cursor.getString(cursor.getColumnIndex("timebpla"));
                    m_TIME_START_tank = cursor.getString(cursor.getColumnIndex("timetank"));
                    m_TIME_START_transportavia = cursor.getString(cursor.getColumnIndex("timetransportavia"));
                    m_TIME_BULDING_helicopters = cursor.getInt(cursor.getColumnIndex("timebuildinghelicopters"));
                    m_TIME_BULDING_radarsystems = cursor.getInt(cursor.getColumnIndex("timebuildingradarsystems"));
                    m_TIME_BULDING_pvo = cursor.getInt(cursor.getColumnIndex("timebuildingpvo"));
                    m_TIME_BULDING_bpla = cursor.getInt(cursor.getColumnIndex("timebuildingbpla"));
                    m_TIME_BULDING_tank = cursor.getInt(cursor.getColumnIndex("timebuildingtank"));
                    m_TIME_BULDING_transportavia = cursor.getInt(cursor.getColumnIndex("timebuildingtransportavia"));

                    // Reset here although every block below assigns these scratch values before
                    // reading them.
                    iTIME = 0;
                    finished = 0;

                    // Example at 6 days per unit: 4 units and 24 days saved, with 13 days elapsed,
                    // leave 11. Then (24 − 11) / 6 = 2 units are released and 2 stay queued.
                    if (!m_TIME_START_helicopters.equals("")) {
                        m_TIME_BULDING_helicopters -= getAmountDay(m_TIME_START_helicopters);
                        if (m_TIME_BULDING_helicopters < 0) {
                            //время истекло
                            m_TIME_BULDING_helicopters = 0;
                        } else {
                            if (m_TIME_BULDING_helicopters > 0) {
                                iTIME = m_BULDING_helicopters * m_TIME_helicopters;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_helicopters;
                                finished = iTIME / m_TIME_helicopters;
                                m_AMOUNT_helicopters += finished;
                                m_BULDING_helicopters -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_radarsystems.equals("")) {
                        m_TIME_BULDING_radarsystems -= getAmountDay(m_TIME_START_radarsystems);
                        if (m_TIME_BULDING_radarsystems < 0) {
                            //время истекло
                            m_TIME_BULDING_radarsystems = 0;
                        } else {
                            if (m_TIME_BULDING_radarsystems > 0) {
                                iTIME = m_BULDING_radarsystems * m_TIME_radarsystems;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_radarsystems;
                                finished = iTIME / m_TIME_radarsystems;
                                m_AMOUNT_radarsystems += finished;
                                m_BULDING_radarsystems -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_pvo.equals("")) {
                        m_TIME_BULDING_pvo -= getAmountDay(m_TIME_START_pvo);
                        if (m_TIME_BULDING_pvo < 0) {
                            //время истекло
                            m_TIME_BULDING_pvo = 0;
                        } else {
                            if (m_TIME_BULDING_pvo > 0) {
                                iTIME = m_BULDING_pvo * m_TIME_pvo;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_pvo;
                                finished = iTIME / m_TIME_pvo;
                                m_AMOUNT_pvo += finished;
                                m_BULDING_pvo -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_bpla.equals("")) {
                        m_TIME_BULDING_bpla -= getAmountDay(m_TIME_START_bpla);
                        if (m_TIME_BULDING_bpla < 0) {
                            //время истекло
                            m_TIME_BULDING_bpla = 0;
                        } else {
                            if (m_TIME_BULDING_bpla > 0) {
                                iTIME = m_BULDING_bpla * m_TIME_bpla;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_bpla;
                                finished = iTIME / m_TIME_bpla;
                                m_AMOUNT_bpla += finished;
                                m_BULDING_bpla -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_tank.equals("")) {
                        m_TIME_BULDING_tank -= getAmountDay(m_TIME_START_tank);
                        if (m_TIME_BULDING_tank < 0) {
                            //время истекло
                            m_TIME_BULDING_tank = 0;
                        } else {
                            if (m_TIME_BULDING_tank > 0) {
                                iTIME = m_BULDING_tank *m_TIME_tank;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_tank;
                                finished= iTIME / m_TIME_tank;
                                m_AMOUNT_tank += finished;
                                m_BULDING_tank -= finished;
                            }
                        }
                    }

                    // Example at 90 days per unit: 2 units and 180 days saved, with 100 days
                    // elapsed, leave 80. Then (180 − 80) / 90 = 1 unit is released and 1 stays
                    // queued.
                    if (!m_TIME_START_transportavia.equals("")) {
                        m_TIME_BULDING_transportavia -= getAmountDay(m_TIME_START_transportavia);
                        if (m_TIME_BULDING_transportavia < 0) {
                            //время истекло
                            m_TIME_BULDING_transportavia = 0;
                        } else {
                            if (m_TIME_BULDING_transportavia > 0) {
                                iTIME = m_BULDING_transportavia *m_TIME_transportavia;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_transportavia;
                                finished= iTIME / m_TIME_transportavia;
                                m_AMOUNT_transportavia += finished;
                                m_BULDING_transportavia -= finished;
                            }
                        }
                    }

        //ВВС, ВМФ=================================================================================================================

                    if (!cursor.isNull(cursor.getColumnIndex("amountarmyfighter")))
                        m_AMOUNT_armyfighter = cursor.getInt(cursor.getColumnIndex("amountarmyfighter"));

                    // Like the amountarmyfighter read before it, each army column is read only
                    // when it is not NULL. A NULL value keeps the field's initial value: the
                    // starting stock for counts, 0 for queue sizes and days, and the empty stamp.
                    if (!cursor.isNull(cursor.getColumnIndex("amountarmybomber")))
                        m_AMOUNT_armybomber = cursor.getInt(cursor.getColumnIndex("amountarmybomber"));

                    if (!cursor.isNull(cursor.getColumnIndex("amountarmydestroyer")))
                        m_AMOUNT_armydestroyer = cursor.getInt(cursor.getColumnIndex("amountarmydestroyer"));

                    if (!cursor.isNull(cursor.getColumnIndex("amountarmycruiser")))
                        m_AMOUNT_armycruiser = cursor.getInt(cursor.getColumnIndex("amountarmycruiser"));

                    if (!cursor.isNull(cursor.getColumnIndex("amountarmyaircraftcarrier")))
                        m_AMOUNT_armyaircraftcarrier = cursor.getInt(cursor.getColumnIndex("amountarmyaircraftcarrier"));

                    if (!cursor.isNull(cursor.getColumnIndex("amountarmyapl")))
                        m_AMOUNT_armyapl = cursor.getInt(cursor.getColumnIndex("amountarmyapl"));

                    if (!cursor.isNull(cursor.getColumnIndex("buildingarmyfighter")))
                        m_BULDING_armyfighter = cursor.getInt(cursor.getColumnIndex("buildingarmyfighter"));

                    if (!cursor.isNull(cursor.getColumnIndex("buildingarmybomber")))
                        m_BULDING_armybomber = cursor.getInt(cursor.getColumnIndex("buildingarmybomber"));

                    if (!cursor.isNull(cursor.getColumnIndex("buildingarmydestroyer")))
                        m_BULDING_armydestroyer = cursor.getInt(cursor.getColumnIndex("buildingarmydestroyer"));

                    if (!cursor.isNull(cursor.getColumnIndex("buildingarmycruiser")))
                        m_BULDING_armycruiser = cursor.getInt(cursor.getColumnIndex("buildingarmycruiser"));

                    if (!cursor.isNull(cursor.getColumnIndex("buildingarmyaircraftcarrier")))
                        m_BULDING_armyaircraftcarrier = cursor.getInt(cursor.getColumnIndex("buildingarmyaircraftcarrier"));

                    if (!cursor.isNull(cursor.getColumnIndex("buildingarmyapl")))
                        m_BULDING_armyapl = cursor.getInt(cursor.getColumnIndex("buildingarmyapl"));

                    // A NULL stamp column leaves the empty initial string, which the equals checks
                    // below treat as no running queue.
                    if (!cursor.isNull(cursor.getColumnIndex("timearmyfighter")))
                        m_TIME_START_armyfighter = cursor.getString(cursor.getColumnIndex("timearmyfighter"));

                    if (!cursor.isNull(cursor.getColumnIndex("timearmybomber")))
                        m_TIME_START_armybomber = cursor.getString(cursor.getColumnIndex("timearmybomber"));

                    if (!cursor.isNull(cursor.getColumnIndex("timearmydestroyer")))
                        m_TIME_START_armydestroyer = cursor.getString(cursor.getColumnIndex("timearmydestroyer"));

                    if (!cursor.isNull(cursor.getColumnIndex("timearmycruiser")))
                        m_TIME_START_armycruiser = cursor.getString(cursor.getColumnIndex("timearmycruiser"));

                    if (!cursor.isNull(cursor.getColumnIndex("timearmyaircraftcarrier")))
                        m_TIME_START_armyaircraftcarrier = cursor.getString(cursor.getColumnIndex("timearmyaircraftcarrier"));

                    if (!cursor.isNull(cursor.getColumnIndex("timearmyapl")))
                        m_TIME_START_armyapl = cursor.getString(cursor.getColumnIndex("timearmyapl"));

                    if (!cursor.isNull(cursor.getColumnIndex("timebuildingarmyfighter")))
                        m_TIME_BULDING_armyfighter = cursor.getInt(cursor.getColumnIndex("timebuildingarmyfighter"));

                    if (!cursor.isNull(cursor.getColumnIndex("timebuildingarmybomber")))
                        m_TIME_BULDING_armybomber = cursor.getInt(cursor.getColumnIndex("timebuildingarmybomber"));

                    if (!cursor.isNull(cursor.getColumnIndex("timebuildingarmydestroyer")))
                        m_TIME_BULDING_armydestroyer = cursor.getInt(cursor.getColumnIndex("timebuildingarmydestroyer"));

                    if (!cursor.isNull(cursor.getColumnIndex("timebuildingarmycruiser")))
                        m_TIME_BULDING_armycruiser = cursor.getInt(cursor.getColumnIndex("timebuildingarmycruiser"));

                    if (!cursor.isNull(cursor.getColumnIndex("timebuildingarmyaircraftcarrier")))
                        m_TIME_BULDING_armyaircraftcarrier = cursor.getInt(cursor.getColumnIndex("timebuildingarmyaircraftcarrier"));

                    if (!cursor.isNull(cursor.getColumnIndex("timebuildingarmyapl")))
                        m_TIME_BULDING_armyapl = cursor.getInt(cursor.getColumnIndex("timebuildingarmyapl"));

                    // Army queues are caught up with the same rule. For example, 10 fighters at 6
                    // days with 60 days saved and 25 elapsed leave 35, so (60 − 35) / 6 = 4 are
                    // released and 6 stay queued.
                    if (!m_TIME_START_armyfighter.equals("")) {
                        m_TIME_BULDING_armyfighter -= getAmountDay(m_TIME_START_armyfighter);
                        if (m_TIME_BULDING_armyfighter < 0) {
                            m_TIME_BULDING_armyfighter = 0;
                        } else {
                            if (m_TIME_BULDING_armyfighter > 0) {
                                iTIME = m_BULDING_armyfighter * m_TIME_armyfighter;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_armyfighter;
                                finished = iTIME / m_TIME_armyfighter;
                                m_AMOUNT_armyfighter += finished;
                                m_BULDING_armyfighter -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_armybomber.equals("")) {
                        m_TIME_BULDING_armybomber -= getAmountDay(m_TIME_START_armybomber);
                        if (m_TIME_BULDING_armybomber < 0) {
                            m_TIME_BULDING_armybomber = 0;
                        } else {
                            if (m_TIME_BULDING_armybomber > 0) {
                                iTIME = m_BULDING_armybomber * m_TIME_armybomber;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_armybomber;
                                finished = iTIME / m_TIME_armybomber;
                                m_AMOUNT_armybomber += finished;
                                m_BULDING_armybomber -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_armydestroyer.equals("")) {
                        m_TIME_BULDING_armydestroyer -= getAmountDay(m_TIME_START_armydestroyer);
                        if (m_TIME_BULDING_armydestroyer < 0) {
                            m_TIME_BULDING_armydestroyer = 0;
                        } else {
                            if (m_TIME_BULDING_armydestroyer > 0) {
                                iTIME = m_BULDING_armydestroyer * m_TIME_armydestroyer;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_armydestroyer;
                                finished = iTIME / m_TIME_armydestroyer;
                                m_AMOUNT_armydestroyer += finished;
                                m_BULDING_armydestroyer -= finished;
                            }
                        }
                    }

                    if (!m_TIME_START_armycruiser.equals("")) {
                        m_TIME_BULDING_armycruiser -= getAmountDay(m_TIME_START_armycruiser);
                        if (m_TIME_BULDING_armycruiser < 0) {
                            m_TIME_BULDING_armycruiser = 0;
                        } else {
                            if (m_TIME_BULDING_armycruiser > 0) {
                                iTIME = m_BULDING_armycruiser * m_TIME_armycruiser;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_armycruiser;
                                finished = iTIME / m_TIME_armycruiser;
                                m_AMOUNT_armycruiser += finished;
                                m_BULDING_armycruiser -= finished;
                            }
                        }
                    }

                    // Example: 3 carriers and 300 days saved, with 150 days elapsed, leave 150, so
                    // 150 / 100 = 1 carrier is released.
                    if (!m_TIME_START_armyaircraftcarrier.equals("")) {
                        m_TIME_BULDING_armyaircraftcarrier -= getAmountDay(m_TIME_START_armyaircraftcarrier);
                        if (m_TIME_BULDING_armyaircraftcarrier < 0) {
                            m_TIME_BULDING_armyaircraftcarrier = 0;
                        } else {
                            if (m_TIME_BULDING_armyaircraftcarrier > 0) {
                                iTIME = m_BULDING_armyaircraftcarrier * m_TIME_armyaircraftcarrier;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_armyaircraftcarrier;
                                finished = iTIME / m_TIME_armyaircraftcarrier;
                                m_AMOUNT_armyaircraftcarrier += finished;
                                m_BULDING_armyaircraftcarrier -= finished;
                            }
                        }
                    }

                    // Example: one armyapl unit with 150 days saved and 149 elapsed leaves 1, and
                    // (150 − 1) / 150 = 0, so the unit stays queued until UpdateDataBuilding
                    // flushes it.
                    if (!m_TIME_START_armyapl.equals("")) {
                        m_TIME_BULDING_armyapl -= getAmountDay(m_TIME_START_armyapl);
                        if (m_TIME_BULDING_armyapl < 0) {
                            m_TIME_BULDING_armyapl = 0;
                        } else {
                            if (m_TIME_BULDING_armyapl > 0) {
                                iTIME = m_BULDING_armyapl * m_TIME_armyapl;
                                finished = 0;
                                iTIME = iTIME - m_TIME_BULDING_armyapl;
                                finished = iTIME / m_TIME_armyapl;
                                m_AMOUNT_armyapl += finished;
                                m_BULDING_armyapl -= finished;
                            }
                        }
                    }

                } else {
                    // The cursor had rows but could not move to the first one; this is handled
                    // like an empty table.
                    m_FirstLaunch = true;
                    SaveDataToBD();
                }
            } else {
                // Empty result: the fields' initial values become the first row.
                m_FirstLaunch = true;
                SaveDataToBD();
            }
        } else {
            // No cursor at all: the same first-launch save is made.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        // The cursor is closed after any first-launch save, whichever branch ran.
        if (cursor != null)
            cursor.close();
    }
    /**
     * Writes every counter of all eighteen items as one row inside a transaction: it inserts on a
     * first launch and otherwise updates the row whose id is 1. First it restamps every non-idle
     * queue with the current game date. That pairs the saved remaining days with the date they
     * were valid on, which getDataFromBD relies on when it subtracts elapsed days. Within this
     * class it is called only from getDataFromBD.
     */
    public void SaveDataToBD(){
        // The same m_MONTH + 1 offset is used as in the purchase stamps and in getAmountDay.
        int idmonth = m_Generalstaff.m_MONTH;
        idmonth = idmonth + 1;
        // Idle queues keep their stamp as it is: the empty string set by UpdateDataBuilding, or
        // the purchase stamp of a fortautomat order, whose time stays 0.
        if (m_TIME_BULDING_fortautomat != 0)
            m_TIME_START_fortautomat = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_bortovoykraz != 0)
            m_TIME_START_bortovoykraz = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_engineeringmachinery != 0)
            m_TIME_START_engineeringmachinery = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_btr != 0)
            m_TIME_START_btr = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_artillery != 0)
            m_TIME_START_artillery = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_volleyfiresystems != 0)
            m_TIME_START_volleyfiresystems = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_helicopters != 0)
            m_TIME_START_helicopters = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_radarsystems != 0)
            m_TIME_START_radarsystems = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_pvo != 0)
            m_TIME_START_pvo = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_bpla != 0)
            m_TIME_START_bpla = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_tank != 0)
            m_TIME_START_tank = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_transportavia != 0)
            m_TIME_START_transportavia = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

        if (m_TIME_BULDING_armyfighter != 0)
            m_TIME_START_armyfighter = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_armybomber != 0)
            m_TIME_START_armybomber = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_armydestroyer != 0)
            m_TIME_START_armydestroyer = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_armycruiser != 0)
            m_TIME_START_armycruiser = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_armyaircraftcarrier != 0)
            m_TIME_START_armyaircraftcarrier = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;
        if (m_TIME_BULDING_armyapl != 0)
            m_TIME_START_armyapl = m_Generalstaff.m_DAY + "." + idmonth + "." + m_Generalstaff.m_YEAR;

        // получаем базу для записи
        SQLiteDatabase db;
        db = DBHelper.getInstance(m_Context).getWritableDatabase();

        // The work is committed only if every put and the insert or update complete and
        // setTransactionSuccessful is reached. Otherwise endTransaction, in the finally block,
        // rolls it back and the transaction still ends.
        db.beginTransaction();
        try {
            // создаем объект для данных
            ContentValues cv = new ContentValues();
            // записываем данные с помощью put
            cv.put("amountfortautomat", m_AMOUNT_fortautomat);
            // Column names mirror the reads in getDataFromBD. Renaming one side without the other
            // breaks loading, because getColumnIndex looks up these exact strings.
            cv.put("amountbortovoykraz", m_AMOUNT_bortovoykraz);
            cv.put("amountengineeringmachinery", m_AMOUNT_engineeringmachinery);
            cv.put("amountbtr", m_AMOUNT_btr);
            cv.put("amountartillery", m_AMOUNT_artillery);
            cv.put("amountvolleyfiresystems", m_AMOUNT_volleyfiresystems);
            cv.put("buildingfortautomat", m_BULDING_fortautomat);
            cv.put("buildingbortovoykraz", m_BULDING_bortovoykraz);
            cv.put("buildingengineeringmachinery", m_BULDING_engineeringmachinery);
            cv.put("buildingbtr", m_BULDING_btr);
            cv.put("buildingartillery", m_BULDING_artillery);
            cv.put("buildingvolleyfiresystems", m_BULDING_volleyfiresystems);
            cv.put("timefortautomat", m_TIME_START_fortautomat);
            cv.put("timebortovoykraz", m_TIME_START_bortovoykraz);
            cv.put("timeengineeringmachinery", m_TIME_START_engineeringmachinery);
            cv.put("timebtr", m_TIME_START_btr);
            cv.put("timeartillery", m_TIME_START_artillery);
            cv.put("timevolleyfiresystems", m_TIME_START_volleyfiresystems);
            cv.put("timebuildingfortautomat", m_TIME_BULDING_fortautomat);
            cv.put("timebuildingbortovoykraz", m_TIME_BULDING_bortovoykraz);
            cv.put("timebuildingengineeringmachinery", m_TIME_BULDING_engineeringmachinery);
            cv.put("timebuildingbtr", m_TIME_BULDING_btr);
            cv.put("timebuildingartillery", m_TIME_BULDING_artillery);
            cv.put("timebuildingvolleyfiresystems", m_TIME_BULDING_volleyfiresystems);

            cv.put("amounthelicopters", m_AMOUNT_helicopters);
            cv.put("amountradarsystems", m_AMOUNT_radarsystems);
            cv.put("amountpvo", m_AMOUNT_pvo);
            cv.put("amountbpla", m_AMOUNT_bpla);
            cv.put("amounttank", m_AMOUNT_tank);
            cv.put("amounttransportavia", m_AMOUNT_transportavia);
            cv.put("buildinghelicopters", m_BULDING_helicopters);
            cv.put("buildingradarsystems", m_BULDING_radarsystems);
            cv.put("buildingpvo", m_BULDING_pvo);
            cv.put("buildingbpla", m_BULDING_bpla);
            cv.put("buildingtank", m_BULDING_tank);
            cv.put("buildingtransportavia", m_BULDING_transportavia);
            cv.put("timehelicopters", m_TIME_START_helicopters);
            cv.put("timeradarsystems", m_TIME_START_radarsystems);
            cv.put("timepvo", m_TIME_START_pvo);
            cv.put("timebpla", m_TIME_START_bpla);
            cv.put("timetank", m_TIME_START_tank);
            cv.put("timetransportavia", m_TIME_START_transportavia);
            cv.put("timebuildinghelicopters", m_TIME_BULDING_helicopters);
            cv.put("timebuildingradarsystems", m_TIME_BULDING_radarsystems);
            cv.put("timebuildingpvo", m_TIME_BULDING_pvo);
            cv.put("timebuildingbpla", m_TIME_BULDING_bpla);
            cv.put("timebuildingtank", m_TIME_BULDING_tank);
            cv.put("timebuildingtransportavia", m_TIME_BULDING_transportavia);

    //ВВС ВМФ============================================================================================

            cv.put("amountarmyfighter", m_AMOUNT_armyfighter);
            // Army columns are written like all the others; only the load path tolerates NULL in
            // them.
            cv.put("amountarmybomber", m_AMOUNT_armybomber);
            cv.put("amountarmydestroyer", m_AMOUNT_armydestroyer);
            cv.put("amountarmycruiser", m_AMOUNT_armycruiser);
            cv.put("amountarmyaircraftcarrier", m_AMOUNT_armyaircraftcarrier);
            cv.put("amountarmyapl", m_AMOUNT_armyapl);

            cv.put("buildingarmyfighter", m_BULDING_armyfighter);
            cv.put("buildingarmybomber", m_BULDING_armybomber);
            cv.put("buildingarmydestroyer", m_BULDING_armydestroyer);
            cv.put("buildingarmycruiser", m_BULDING_armycruiser);
            cv.put("buildingarmyaircraftcarrier", m_BULDING_armyaircraftcarrier);
            cv.put("buildingarmyapl", m_BULDING_armyapl);

            cv.put("timearmyfighter", m_TIME_START_armyfighter);
            cv.put("timearmybomber", m_TIME_START_armybomber);
            cv.put("timearmydestroyer", m_TIME_START_armydestroyer);
            cv.put("timearmycruiser", m_TIME_START_armycruiser);
            cv.put("timearmyaircraftcarrier", m_TIME_START_armyaircraftcarrier);
            cv.put("timearmyapl", m_TIME_START_armyapl);

            cv.put("timebuildingarmyfighter", m_TIME_BULDING_armyfighter);
            cv.put("timebuildingarmybomber", m_TIME_BULDING_armybomber);
            cv.put("timebuildingarmydestroyer", m_TIME_BULDING_armydestroyer);
            cv.put("timebuildingarmycruiser", m_TIME_BULDING_armycruiser);
            cv.put("timebuildingarmyaircraftcarrier", m_TIME_BULDING_armyaircraftcarrier);
            cv.put("timebuildingarmyapl", m_TIME_BULDING_armyapl);

            if (m_FirstLaunch) {
                // вставляем запись
                db.insert("generalstafsecond", null, cv);
                // The flag is cleared as soon as insert returns, so every later save takes the
                // update branch.
                m_FirstLaunch = false;
            } else {
                // обновляем запись
                db.update("generalstafsecond", cv, "id = 1", null);
            }
            // Marks the transaction for commit. Without this call, endTransaction rolls the row
            // back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Returns an approximate day count from a "day.month.year" stamp to the current game date,
     * using 365 days per year and 30 per month whatever the real calendar. A stamp that does not
     * split into exactly three parts yields 0. A part that is not an integer makes
     * Integer.parseInt throw NumberFormatException. A stamp later than the current date gives a
     * negative count.
     */
    private int getAmountDay(String TIME_TO){
        // The dot is escaped because split takes a regular expression, where a bare dot would
        // match any character.
        String[] TIME_ONE = TIME_TO.split("\\.");
        int m_day = 0;
        if (TIME_ONE.length == 3) {
            int day = Integer.parseInt(TIME_ONE[0]);
            int month = Integer.parseInt(TIME_ONE[1]);
            int year = Integer.parseInt(TIME_ONE[2]);
            // One is added to m_MONTH to match how stamps are written, so both months use the same
            // numbering.
            int idmonth = m_Generalstaff.m_MONTH + 1;
            // Example: stamp parts 25, 2 and the current year, with m_DAY 5 and m_MONTH + 1 equal
            // to 3, give 0 × 365 + 1 × 30 + (5 − 25) = 10 days.
            int monthamount = (m_Generalstaff.m_YEAR - year) * 365;//разница в годах
            monthamount += (idmonth - month) * 30;//разница между месяцами
            monthamount += (m_Generalstaff.m_DAY - day);//разница между днями
            m_day = monthamount;
        }
        // 0 is also returned for malformed stamps, so such a queue is neither shortened nor
        // lengthened on load.
        return m_day;
    }

}
