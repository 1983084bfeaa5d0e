/*
 * Tracks five kinds of plants (alumplant, mideplant, zincplant, leadfoundry, nickelplant). For
 * each kind it keeps how many are running, how many are queued for construction and how many days
 * the whole queue still needs, and it derives daily output against population demand. The
 * constructor that takes a layout wires touch listeners and labels, loads the saved row from the
 * nonferrousmetall table and credits plants finished since the last save, then reads trade and
 * science adjustments and recomputes the figures. The Trade constructor does the same loading and
 * calculation without any views, so getProduction_* can report surpluses to trade code. Purchases
 * take money from Economy and lengthen a queue; UpdateDataBuilding advances the queues and adds
 * finished plants' generation to Economy.m_PLUSPLUS, UpdateDataText redraws, and SaveDataToBD
 * writes everything back with a fresh date stamp for the next load.
 */
package solbevia.brazilsimulatorsecond.economyclasses;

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

import solbevia.brazilsimulatorsecond.DBHelper;
import solbevia.brazilsimulatorsecond.Economy;
import solbevia.brazilsimulatorsecond.IdeologyGetData;
import solbevia.brazilsimulatorsecond.R;
import solbevia.brazilsimulatorsecond.Trade;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NonFerrousMetall {

    private String TAG="nonferrousmetall";
    //Цены зданий
    public static final int m_COST_alumplant=280000;
    public static final int m_COST_mideplant=260000;
    public static final int m_COST_zincplant=50000;
    public static final int m_COST_leadfoundry=100000;
    public static final int m_COST_nickelplant=4000000;

    //Время постройки зданий
    private final int m_TIME_alumplant=720;
    private final int m_TIME_mideplant=680;
    private final int m_TIME_zincplant=265;
    private final int m_TIME_leadfoundry=370;
    private final int m_TIME_nickelplant=4055;

    //Количество зданий на производстве
    private int m_AMOUNT_alumplant=36;
    private int m_AMOUNT_mideplant=13;
    private int m_AMOUNT_zincplant=35;
    private int m_AMOUNT_leadfoundry=125;
    private int m_AMOUNT_nickelplant=42;

    //Количество зданий строящихся
    private int m_BULDING_alumplant=0;
    private int m_BULDING_mideplant=0;
    private int m_BULDING_zincplant=0;
    private int m_BULDING_leadfoundry=0;
    private int m_BULDING_nickelplant=0;

    //Количество времени для постройки здания
    private int m_TIME_BULDING_alumplant=0;
    private int m_TIME_BULDING_mideplant=0;
    private int m_TIME_BULDING_zincplant=0;
    private int m_TIME_BULDING_leadfoundry=0;
    private int m_TIME_BULDING_nickelplant=0;

    //TextView Количество зданий на производстве
    private TextView m_AMOUNT_alumplant_TV;
    private TextView m_AMOUNT_mideplant_TV;
    private TextView m_AMOUNT_zincplant_TV;
    private TextView m_AMOUNT_leadfoundry_TV;
    private TextView m_AMOUNT_nickelplant_TV;

    //TextView Количество зданий строящихся
    private TextView m_BULDING_alumplant_TV;
    private TextView m_BULDING_mideplant_TV;
    private TextView m_BULDING_zincplant_TV;
    private TextView m_BULDING_leadfoundry_TV;
    private TextView m_BULDING_nickelplant_TV;


    /**
     * Daily generation that one finished plant adds to Economy.m_PLUSPLUS, multiplied by the
     * ideology coefficient. getData sets these values, and they are zero until it first runs.
     */
    private float m_PLUSPLUS_alumplant;
    private float m_PLUSPLUS_mideplant;
    private float m_PLUSPLUS_zincplant;
    private float m_PLUSPLUS_leadfoundry;
    private float m_PLUSPLUS_nickelplant;

    /**
     * Date in the form day.month.year, with a one-based month, later parsed by getAmountDay. An
     * empty string means no catch-up is needed for that type when the row is loaded.
     */
    private String m_TIME_START_alumplant="";
    private String m_TIME_START_mideplant="";
    private String m_TIME_START_zincplant="";
    private String m_TIME_START_leadfoundry="";
    private String m_TIME_START_nickelplant="";

    /**
     * Becomes true only at the end of the layout constructor. UpdateDataBuilding and
     * UpdateDataText do nothing while it is false, which keeps the Trade instance, with no views
     * or Economy, out of them.
     */
    private boolean status=false;//готов ли обьект к работе
    /**
     * Makes SaveDataToBD insert a new row instead of updating the existing one; it is cleared
     * right after that insert.
     */
    private boolean m_FirstLaunch=false;//Первый ли это запуск?
    /**
     * Extra daily demand per metal, loaded by getTrade and added to population demand in getData.
     * They stay zero when the economicpotrebleniye table is empty.
     */
    private BigDecimal m_Trade_alumplant=new BigDecimal("0");
    private BigDecimal m_Trade_mideplant=new BigDecimal("0");
    private BigDecimal m_Trade_zincplant=new BigDecimal("0");
    private BigDecimal m_Trade_leadfoundry=new BigDecimal("0");
    private BigDecimal m_Trade_nickelplant=new BigDecimal("0");


    //выработано продукции продукции
    private BigDecimal m_Proizvedeno_alumplant;
    private BigDecimal m_Proizvedeno_mideplant;
    private BigDecimal m_Proizvedeno_zincplant;
    private BigDecimal m_Proizvedeno_leadfoundry;
    private BigDecimal m_Proizvedeno_nickelplant;

    private TextView m_Proizvedeno_alumplant_TV;
    private TextView m_Proizvedeno_mideplant_TV;
    private TextView m_Proizvedeno_zincplant_TV;
    private TextView m_Proizvedeno_leadfoundry_TV;
    private TextView m_Proizvedeno_nickelplant_TV;

    //потреблено продукции продукции
    private BigDecimal m_Potrebleno_alumplant;
    private BigDecimal m_Potrebleno_mideplant;
    private BigDecimal m_Potrebleno_zincplant;
    private BigDecimal m_Potrebleno_leadfoundry;
    private BigDecimal m_Potrebleno_nickelplant;

    private TextView m_Potrebleno_alumplant_TV;
    private TextView m_Potrebleno_mideplant_TV;
    private TextView m_Potrebleno_zincplant_TV;
    private TextView m_Potrebleno_leadfoundry_TV;
    private TextView m_Potrebleno_nickelplant_TV;

    /**
     * One dialog is reused so that repeated failed purchases, for example from a held button, do
     * not stack several copies.
     */
    private AlertDialog myAlertDialog =null;//Alert Dialog

    private Context m_Context;
    /**
     * m_Economy is null on the Trade instance and m_Trade is null on the layout instance. getData,
     * SaveDataToBD and getAmountDay pick between them by testing m_Economy, so one of the two must
     * be set.
     */
    private Economy m_Economy;
    private Trade m_Trade;
    private RelativeLayout MainLayout;
    private IdeologyGetData m_IdeologyGetData; //Обьект получающий коэфициент идеологии

    //Стоимость олного завода
    public final int m_COST_ONE_alumplant=3800;
    public final int m_COST_ONE_mideplant=12000;
    public final int m_COST_ONE_zincplant=5000;
    public final int m_COST_ONE_leadfoundry=4300;
    public final int m_COST_ONE_nickelplant=21200;

    //Уровень научного открытия LevelNonferrousmetallurgy (цветной металлургии), воздействующего на различные виды металлопроката.
    private float m_LEVEL_nonferrousmetallurgy=1;


    /**
     * Builds the interactive instance. m_IdeologyGetData has to exist before getDataFromBD runs,
     * because getDataFromBD uses it when crediting plants that finished between sessions.
     */
    public NonFerrousMetall(Context context, RelativeLayout MainLayout, Economy economy) {
        this.m_Context=context;
        this.MainLayout=MainLayout;
        this.m_Economy=economy;
        m_IdeologyGetData=new IdeologyGetData(m_Context);//Обьект получающий коэфициент идеологии
        getClickListener();
        GetTextView();//Получаем TextView
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        // May also insert a first row when the table is still empty.
        getDataFromBD();
        getTrade();
        GetScienceResearche();
        // Runs again because the first getData call saw the default counts, zero trade and a
        // science multiplier of 1.
        getData();
        SetDataToTextView();
        GetTextProduction();
        // Enables the per-day update methods only after every view and value is in place.
        status=true;
    }
    /**
     * Builds an instance without views, Economy or ideology object, so dates and population come
     * from m_Trade. getDataFromBD skips crediting generation here because m_Economy is null, and
     * status stays false, so the update methods do nothing.
     */
    public NonFerrousMetall(Context mContext, Trade m_Trade) {
        this.m_Context = mContext;
        this.m_Trade = m_Trade;
        getDataFromBD();
        getTrade();
        GetScienceResearche();
        getData();
    }

    /**
     * Reads only the first row of economicpotrebleniye. Each float goes through String.valueOf so
     * the BigDecimal holds its short decimal form; 2.5f becomes 2.5 rather than the exact binary
     * value of the float.
     */
    private void getTrade() {//Получаем данные об изменении потребления из торговли
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = database.query("economicpotrebleniye", null, null, null, null, null, null);
        // When the query returns no rows, the earlier values are kept, which are zero at first.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_Trade_alumplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("alumplant"))));
            m_Trade_mideplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("mideplant"))));
            m_Trade_zincplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("zincplant"))));
            m_Trade_leadfoundry=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("leadfoundry"))));
            m_Trade_nickelplant=new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("nickelplant"))));
        }
        if(cursor!=null)
            cursor.close();
    }

    /**
     * Returns the daily surplus of output over demand, clamped at zero, so a deficit reports 0 and
     * never a negative value. For example, 1320 produced against 1400 consumed gives 0, and
     * against 1000 gives 320. The inputs come from the last getData call, so new plants show only
     * after UpdateDataText or a constructor recomputes them.
     */
    public float getProduction_alumplant() {
        BigDecimal diff=m_Proizvedeno_alumplant.subtract(m_Potrebleno_alumplant);//Получаем разницу между производством и потреблением продуктов
        if(diff.compareTo(BigDecimal.ZERO)>0)
            return diff.floatValue();
        else
            return 0;
    }

    /**
     * Same clamped surplus as getProduction_alumplant, using the mideplant output and demand.
     */
    public float getProduction_mideplant() {
        BigDecimal diff=m_Proizvedeno_mideplant.subtract(m_Potrebleno_mideplant);//Получаем разницу между производством и потреблением продуктов
        if(diff.compareTo(BigDecimal.ZERO)>0)
            return diff.floatValue();
        else
            return 0;
    }

    /**
     * Same clamped surplus, using the zincplant figures. With the default 35 plants and demand of
     * 176, output is 175, so this returns 0.
     */
    public float getProduction_zincplant() {
        BigDecimal diff=m_Proizvedeno_zincplant.subtract(m_Potrebleno_zincplant);//Получаем разницу между производством и потреблением продуктов
        if(diff.compareTo(BigDecimal.ZERO)>0)
            return diff.floatValue();
        else
            return 0;
    }

    /**
     * Same clamped surplus, using the leadfoundry figures.
     */
    public float getProduction_leadfoundry() {
        BigDecimal diff=m_Proizvedeno_leadfoundry.subtract(m_Potrebleno_leadfoundry);//Получаем разницу между производством и потреблением продуктов
        if(diff.compareTo(BigDecimal.ZERO)>0)
            return diff.floatValue();
        else
            return 0;
    }

    /**
     * Same clamped surplus, using the nickelplant figures.
     */
    public float getProduction_nickelplant() {
        BigDecimal diff=m_Proizvedeno_nickelplant.subtract(m_Potrebleno_nickelplant);//Получаем разницу между производством и потреблением продуктов
        if(diff.compareTo(BigDecimal.ZERO)>0)
            return diff.floatValue();
        else
            return 0;
    }



    /**
     * Writes fixed per-plant daily yield labels. The figures are the base multipliers from getData
     * rounded for display, so they do not follow the science multiplier or the plant count.
     */
    private void GetTextProduction(){
        TextView t1=(TextView)MainLayout.findViewById(R.id.production1);
        t1.setText(" +36.7 "+(m_Context.getResources().getString(R.string.amount1)));
        TextView t2=(TextView)MainLayout.findViewById(R.id.production2);
        t2.setText(" +11.429 "+(m_Context.getResources().getString(R.string.amount1)));
        TextView t3=(TextView)MainLayout.findViewById(R.id.production3);
        t3.setText(" +5 "+(m_Context.getResources().getString(R.string.amount1)));
        TextView t4=(TextView)MainLayout.findViewById(R.id.production4);
        t4.setText(" +12 "+(m_Context.getResources().getString(R.string.amount1)));
        TextView t5=(TextView)MainLayout.findViewById(R.id.production5);
        t5.setText(" +3 "+(m_Context.getResources().getString(R.string.amount1)));
    }

    /**
     * Caches the twenty views for amount, queue, output and demand that later methods write into,
     * and fills the build-time and cost labels. It needs MainLayout, so only the layout
     * constructor calls it.
     */
    private void GetTextView(){
        m_AMOUNT_alumplant_TV=(TextView)MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_mideplant_TV=(TextView)MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_zincplant_TV=(TextView)MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_leadfoundry_TV=(TextView)MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_nickelplant_TV=(TextView)MainLayout.findViewById(R.id.textView1103);
        m_BULDING_alumplant_TV=(TextView)MainLayout.findViewById(R.id.textView92);
        m_BULDING_mideplant_TV=(TextView)MainLayout.findViewById(R.id.textView95);
        m_BULDING_zincplant_TV=(TextView)MainLayout.findViewById(R.id.textView98);
        m_BULDING_leadfoundry_TV=(TextView)MainLayout.findViewById(R.id.textView1101);
        m_BULDING_nickelplant_TV=(TextView)MainLayout.findViewById(R.id.textView1104);
        m_Proizvedeno_alumplant_TV=(TextView)MainLayout.findViewById(R.id.textView101);
        m_Proizvedeno_mideplant_TV=(TextView)MainLayout.findViewById(R.id.textView103);
        m_Proizvedeno_zincplant_TV=(TextView)MainLayout.findViewById(R.id.textView105);
        m_Proizvedeno_leadfoundry_TV=(TextView)MainLayout.findViewById(R.id.textView107);
        m_Proizvedeno_nickelplant_TV=(TextView)MainLayout.findViewById(R.id.textView109);
        m_Potrebleno_alumplant_TV=(TextView)MainLayout.findViewById(R.id.textView102);
        m_Potrebleno_mideplant_TV=(TextView)MainLayout.findViewById(R.id.textView104);
        m_Potrebleno_zincplant_TV=(TextView)MainLayout.findViewById(R.id.textView106);
        m_Potrebleno_leadfoundry_TV=(TextView)MainLayout.findViewById(R.id.textView108);
        m_Potrebleno_nickelplant_TV=(TextView)MainLayout.findViewById(R.id.textView110);
        // Build times and costs are constants, so these labels are set here once and never
        // refreshed.
        TextView t1=(TextView)MainLayout.findViewById(R.id.time1);
        t1.setText(" "+m_TIME_alumplant+" "+(m_Context.getResources().getString(R.string.day1)));
        TextView t2=(TextView)MainLayout.findViewById(R.id.time2);
        t2.setText(" "+m_TIME_mideplant+" "+(m_Context.getResources().getString(R.string.day1)));
        TextView t3=(TextView)MainLayout.findViewById(R.id.time3);
        t3.setText(" "+m_TIME_zincplant+" "+(m_Context.getResources().getString(R.string.day1)));
        TextView t4=(TextView)MainLayout.findViewById(R.id.time4);
        t4.setText(" "+m_TIME_leadfoundry+" "+(m_Context.getResources().getString(R.string.day1)));
        TextView t5=(TextView)MainLayout.findViewById(R.id.time5);
        t5.setText(" "+m_TIME_nickelplant+" "+(m_Context.getResources().getString(R.string.day1)));
        // The pattern "#,###" adds grouping separators and no decimals, so 4000000 shows as
        // 4,000,000 in a locale that groups with commas.
        DecimalFormat decimalFormat=new DecimalFormat ("#,###");
        TextView t6=(TextView)MainLayout.findViewById(R.id.cost1);
        t6.setText(" -"+decimalFormat.format(m_COST_alumplant));
        TextView t7=(TextView)MainLayout.findViewById(R.id.cost2);
        t7.setText(" -"+decimalFormat.format(m_COST_mideplant));
        TextView t8=(TextView)MainLayout.findViewById(R.id.cost3);
        t8.setText(" -"+decimalFormat.format(m_COST_zincplant));
        TextView t9=(TextView)MainLayout.findViewById(R.id.cost4);
        t9.setText(" -"+decimalFormat.format(m_COST_leadfoundry));
        TextView t10=(TextView)MainLayout.findViewById(R.id.cost5);
        t10.setText(" -"+decimalFormat.format(m_COST_nickelplant));

    }

    /**
     * Gives each of the five plant buttons the same tap-or-hold logic. A release within
     * MAX_CLICK_DURATION buys one plant. Holding for more than four times that tints the button
     * and buys one plant on every ACTION_MOVE event after that, so a long press without any
     * movement buys nothing.
     */
    public void getClickListener(){
        //обрабатываем клики по производство алюминиевого завода
        MainLayout.findViewById(R.id.alumplant).setOnTouchListener(new View.OnTouchListener() {//нажата кнопка заводов
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true below consumes every event; this keeps the MOVE and UP events of
                // the gesture coming to this listener after ACTION_DOWN.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:{
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        // A release between 200 and 800 ms buys nothing. A release after a long
                        // hold also buys nothing more and only removes the tint.
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickalumplant();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // Beyond 800 ms (4 × 200) the button switches to repeated buying. Each
                        // move event costs another plant until the money check in Clickalumplant
                        // fails and shows the dialog instead.
                        if (pressDuration > MAX_CLICK_DURATION*4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickalumplant();
                        }
                        break;
                    }
                    // A cancelled gesture only removes the tint and buys nothing.
                    case MotionEvent.ACTION_CANCEL:{
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Same gesture handling as the alumplant button, buying through Clickmideplant.
        MainLayout.findViewById(R.id.mideplant).setOnTouchListener(new View.OnTouchListener() {//нажата кнопка заводов
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:{
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickmideplant();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickmideplant();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:{
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Same gesture handling, buying through Clickzincplant.
        MainLayout.findViewById(R.id.zincplant).setOnTouchListener(new View.OnTouchListener() {//нажата кнопка заводов
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:{
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickzincplant();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickzincplant();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:{
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Same gesture handling, buying through Clickleadfoundry.
        MainLayout.findViewById(R.id.leadfoundry).setOnTouchListener(new View.OnTouchListener() {//нажата кнопка заводов
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:{
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickleadfoundry();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickleadfoundry();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:{
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
        // Same gesture handling, buying through Clicknickelplant.
        MainLayout.findViewById(R.id.nickelplant).setOnTouchListener(new View.OnTouchListener() {//нажата кнопка заводов
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:{
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clicknickelplant();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > MAX_CLICK_DURATION*4) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clicknickelplant();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:{
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
    }
    /**
     * Tap limit in milliseconds; four times this value is the hold time that starts repeated
     * buying.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * A single field shared by all five listeners and overwritten on each ACTION_DOWN.
     */
    private long pressStartTime;

    /**
     * Buys one alumplant: it queues the plant behind any already in construction and takes its
     * cost from Economy.m_MONEY. If the check fails, nothing changes apart from the dialog.
     */
    private void Clickalumplant(){
        // The money left after the purchase must be above zero. With exactly 280000 the result is
        // 0, the test fails and the dialog appears.
        if(      (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_alumplant)))).compareTo(BigDecimal.ZERO)>0){//если хвитает денег
            Log.e(TAG,"alumplant");
                int month=m_Economy.m_MONTH+1;//Первый месяц на устройствах равен 0, у нас на карте это 1
                // A start date is written only when the queue was empty. Joining a queue that is
                // already running keeps its start date, so the elapsed days still count from the
                // start of the whole queue.
                if (m_TIME_BULDING_alumplant != 0) {
                } else {
                    m_TIME_START_alumplant = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
                }
                Log.e(TAG,"m_TIME_START_alumplant = "+m_TIME_START_alumplant);
                m_BULDING_alumplant++;
                // Adds a full build time, so plants finish one after another. Two plants queued on
                // an empty queue give 1440 days, and the first one finishes when the total drops
                // below 720.
                m_TIME_BULDING_alumplant += m_TIME_alumplant;
                String val = " " + m_BULDING_alumplant + " (" + m_TIME_BULDING_alumplant + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
                m_BULDING_alumplant_TV.setText(val);
                m_Economy.m_MONEY = m_Economy.m_MONEY.subtract((new BigDecimal(String.valueOf(m_COST_alumplant))));//Отнимаем потраченное для постройки завода
                Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            // A new dialog is created when there is none or the old one is hidden, and it is shown
            // only if not already visible. Repeated failures while holding the button therefore
            // never open a second dialog.
            if(myAlertDialog==null)
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            else if(!myAlertDialog.isShowing())
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            if(!myAlertDialog.isShowing())
                myAlertDialog.show();
        }
    }
    /**
     * Same purchase flow as Clickalumplant, with a cost of 260000 and 680 build days per plant.
     */
    private void Clickmideplant(){
        if(      (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_mideplant)))).compareTo(BigDecimal.ZERO)>0){//если хвитает денег
            Log.e(TAG,"mideplant");
            int month=m_Economy.m_MONTH+1;//Первый месяц на устройствах равен 0, у нас на карте это 1
            if (m_TIME_BULDING_mideplant != 0) {
            } else {
                m_TIME_START_mideplant = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_mideplant = "+m_TIME_START_mideplant);
            m_BULDING_mideplant++;
            m_TIME_BULDING_mideplant += m_TIME_mideplant;
            String val = " " + m_BULDING_mideplant + " (" + m_TIME_BULDING_mideplant + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
            m_BULDING_mideplant_TV.setText(val);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract((new BigDecimal(String.valueOf(m_COST_mideplant))));//Отнимаем потраченное для постройки завода
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog==null)
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            else if(!myAlertDialog.isShowing())
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            if(!myAlertDialog.isShowing())
                myAlertDialog.show();
        }
    }
    /**
     * Same purchase flow, with a cost of 50000 and 265 build days per plant.
     */
    private void Clickzincplant(){
        if(      (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_zincplant)))).compareTo(BigDecimal.ZERO)>0){//если хвитает денег
            Log.e(TAG,"zincplant");
            int month=m_Economy.m_MONTH+1;//Первый месяц на устройствах равен 0, у нас на карте это 1
            if (m_TIME_BULDING_zincplant != 0) {
            } else {
                m_TIME_START_zincplant = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_zincplant = "+m_TIME_START_zincplant);
            m_BULDING_zincplant++;
            m_TIME_BULDING_zincplant += m_TIME_zincplant;
            String val = " " + m_BULDING_zincplant + " (" + m_TIME_BULDING_zincplant + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
            m_BULDING_zincplant_TV.setText(val);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract((new BigDecimal(String.valueOf(m_COST_zincplant))));//Отнимаем потраченное для постройки завода
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog==null)
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            else if(!myAlertDialog.isShowing())
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            if(!myAlertDialog.isShowing())
                myAlertDialog.show();
        }
    }
    /**
     * Same purchase flow, with a cost of 100000 and 370 build days per plant.
     */
    private void Clickleadfoundry(){
        if(      (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_leadfoundry)))).compareTo(BigDecimal.ZERO)>0){//если хвитает денег
            Log.e(TAG,"leadfoundry");
            int month=m_Economy.m_MONTH+1;//Первый месяц на устройствах равен 0, у нас на карте это 1
            if (m_TIME_BULDING_leadfoundry != 0) {
            } else {
                m_TIME_START_leadfoundry = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_leadfoundry = "+m_TIME_START_leadfoundry);
            m_BULDING_leadfoundry++;
            m_TIME_BULDING_leadfoundry += m_TIME_leadfoundry;
            String val = " " + m_BULDING_leadfoundry + " (" + m_TIME_BULDING_leadfoundry + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
            m_BULDING_leadfoundry_TV.setText(val);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract((new BigDecimal(String.valueOf(m_COST_leadfoundry))));//Отнимаем потраченное для постройки завода
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog==null)
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            else if(!myAlertDialog.isShowing())
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            if(!myAlertDialog.isShowing())
                myAlertDialog.show();
        }
    }
    /**
     * Same purchase flow, with a cost of 4000000 and 4055 build days per plant.
     */
    private void Clicknickelplant(){
        if(      (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_nickelplant)))).compareTo(BigDecimal.ZERO)>0){//если хвитает денег
            Log.e(TAG,"nickelplant");
            int month=m_Economy.m_MONTH+1;//Первый месяц на устройствах равен 0, у нас на карте это 1
            if (m_TIME_BULDING_nickelplant != 0) {
            } else {
                m_TIME_START_nickelplant = m_Economy.m_DAY + "." + month + "." + m_Economy.m_YEAR;
            }
            Log.e(TAG,"m_TIME_START_nickelplant = "+m_TIME_START_nickelplant);
            m_BULDING_nickelplant++;
            m_TIME_BULDING_nickelplant += m_TIME_nickelplant;
            String val = " " + m_BULDING_nickelplant + " (" + m_TIME_BULDING_nickelplant + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
            m_BULDING_nickelplant_TV.setText(val);
            m_Economy.m_MONEY = m_Economy.m_MONEY.subtract((new BigDecimal(String.valueOf(m_COST_nickelplant))));//Отнимаем потраченное для постройки завода
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog==null)
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            else if(!myAlertDialog.isShowing())
                myAlertDialog=new AlertDialog.Builder(m_Context).setMessage(m_Context.getResources().getString(R.string.moneyranout)).create();
            if(!myAlertDialog.isShowing())
                myAlertDialog.show();
        }
    }


    /**
     * Each call advances every queue by one day. While days remain it counts down and finishes at
     * most one plant per call, once the total falls below (queued − 1) × build time, the time
     * still owed to the other plants. Once the total reaches zero, the next call moves all plants
     * still queued into the running count. Every finished plant raises Economy.m_PLUSPLUS by its
     * per-plant generation times the current ideology coefficient.
     */
    public void UpdateDataBuilding(){//Обновляем данные
        if(status) {
            if (m_TIME_BULDING_alumplant > 0) {
                --m_TIME_BULDING_alumplant;
                // With one queued plant and 720 days, the left side is 0, so nothing finishes
                // during the countdown. After 720 calls the total is 0, and the 721st call takes
                // the else branch and adds the plant.
                if (m_BULDING_alumplant * m_TIME_alumplant-m_TIME_alumplant > m_TIME_BULDING_alumplant) {
                    m_AMOUNT_alumplant++;
                    m_BULDING_alumplant--;
                    m_Economy.m_PLUSPLUS += (m_PLUSPLUS_alumplant * m_IdeologyGetData.GetCurrentCoff());//Увеличиваем генерацию за 1 день
                }
            } else {
                // With an empty queue this branch runs on every call but adds nothing, because the
                // queued count and the added generation are both zero.
                m_AMOUNT_alumplant += m_BULDING_alumplant;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_alumplant * m_IdeologyGetData.GetCurrentCoff()*m_BULDING_alumplant);//Увеличиваем генерацию за 1 день
                m_TIME_START_alumplant = "";
                m_BULDING_alumplant = 0;
            }
            // Same queue rule for mideplant with its 680-day build time.
            if (m_TIME_BULDING_mideplant > 0) {
                --m_TIME_BULDING_mideplant;
                if (m_BULDING_mideplant * m_TIME_mideplant-m_TIME_mideplant > m_TIME_BULDING_mideplant) {
                    m_AMOUNT_mideplant++;
                    m_BULDING_mideplant--;
                    m_Economy.m_PLUSPLUS += (m_PLUSPLUS_mideplant * m_IdeologyGetData.GetCurrentCoff());//Увеличиваем генерацию за 1 день
                }
            } else {
                m_AMOUNT_mideplant += m_BULDING_mideplant;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_mideplant * m_IdeologyGetData.GetCurrentCoff()*m_BULDING_mideplant);//Увеличиваем генерацию за 1 день
                m_TIME_START_mideplant = "";
                m_BULDING_mideplant = 0;
            }
            // Same queue rule for zincplant with its 265-day build time.
            if (m_TIME_BULDING_zincplant > 0) {
                --m_TIME_BULDING_zincplant;
                if (m_BULDING_zincplant * m_TIME_zincplant-m_TIME_zincplant > m_TIME_BULDING_zincplant) {
                    m_AMOUNT_zincplant++;
                    m_BULDING_zincplant--;
                    m_Economy.m_PLUSPLUS += (m_PLUSPLUS_zincplant * m_IdeologyGetData.GetCurrentCoff());//Увеличиваем генерацию за 1 день
                }
            } else {
                m_AMOUNT_zincplant += m_BULDING_zincplant;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_zincplant * m_IdeologyGetData.GetCurrentCoff()*m_BULDING_zincplant);//Увеличиваем генерацию за 1 день
                m_TIME_START_zincplant = "";
                m_BULDING_zincplant = 0;
            }
            // Same queue rule for leadfoundry with its 370-day build time.
            if (m_TIME_BULDING_leadfoundry > 0) {
                --m_TIME_BULDING_leadfoundry;
                if (m_BULDING_leadfoundry * m_TIME_leadfoundry-m_TIME_leadfoundry > m_TIME_BULDING_leadfoundry) {
                    m_AMOUNT_leadfoundry++;
                    m_BULDING_leadfoundry--;
                    m_Economy.m_PLUSPLUS += (m_PLUSPLUS_leadfoundry * m_IdeologyGetData.GetCurrentCoff());//Увеличиваем генерацию за 1 день
                }
            } else {
                m_AMOUNT_leadfoundry += m_BULDING_leadfoundry;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_leadfoundry * m_IdeologyGetData.GetCurrentCoff()*m_BULDING_leadfoundry);//Увеличиваем генерацию за 1 день
                m_TIME_START_leadfoundry = "";
                m_BULDING_leadfoundry = 0;
            }
            // Same queue rule for nickelplant with its 4055-day build time.
            if (m_TIME_BULDING_nickelplant > 0) {
                --m_TIME_BULDING_nickelplant;
                if (m_BULDING_nickelplant * m_TIME_nickelplant-m_TIME_nickelplant > m_TIME_BULDING_nickelplant) {
                    m_AMOUNT_nickelplant++;
                    m_BULDING_nickelplant--;
                    m_Economy.m_PLUSPLUS += (m_PLUSPLUS_nickelplant * m_IdeologyGetData.GetCurrentCoff());//Увеличиваем генерацию за 1 день
                }
            } else {
                m_AMOUNT_nickelplant += m_BULDING_nickelplant;
                m_Economy.m_PLUSPLUS += (m_PLUSPLUS_nickelplant * m_IdeologyGetData.GetCurrentCoff()*m_BULDING_nickelplant);//Увеличиваем генерацию за 1 день
                m_TIME_START_nickelplant = "";
                m_BULDING_nickelplant = 0;
            }
        }
    }

    /**
     * Redraws the queue and count labels, then reads the science level again and recomputes output
     * and demand, so the getProduction_* methods reflect new plants and research. Trade values are
     * not read again here, so they stay as loaded at construction.
     */
    public void UpdateDataText(){//Обновляем данные
        if(status) {
            String val = " " + m_BULDING_alumplant + " (" + m_TIME_BULDING_alumplant + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
            m_BULDING_alumplant_TV.setText(val);
            val = " " + m_AMOUNT_alumplant;
            m_AMOUNT_alumplant_TV.setText(val);

            val = " " + m_BULDING_mideplant + " (" + m_TIME_BULDING_mideplant + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
            m_BULDING_mideplant_TV.setText(val);
            val = " " + m_AMOUNT_mideplant;
            m_AMOUNT_mideplant_TV.setText(val);

            val = " " + m_BULDING_zincplant + " (" + m_TIME_BULDING_zincplant + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
            m_BULDING_zincplant_TV.setText(val);
            val = " " + m_AMOUNT_zincplant;
            m_AMOUNT_zincplant_TV.setText(val);

            val = " " + m_BULDING_leadfoundry + " (" + m_TIME_BULDING_leadfoundry + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
            m_BULDING_leadfoundry_TV.setText(val);
            val = " " + m_AMOUNT_leadfoundry;
            m_AMOUNT_leadfoundry_TV.setText(val);

            val = " " + m_BULDING_nickelplant + " (" + m_TIME_BULDING_nickelplant + " " + (m_Context.getResources().getString(R.string.day2)) + ")";
            m_BULDING_nickelplant_TV.setText(val);
            val = " " + m_AMOUNT_nickelplant;
            m_AMOUNT_nickelplant_TV.setText(val);

            // Science comes before getData because getData multiplies output by the multiplier
            // that this call sets.
            GetScienceResearche();
            getData();
            SetDataToTextView();
        }
    }

    /**
     * Reads the research level from the first row of sciencesecond and stores it as a multiplier,
     * not as the raw level. Level 0 gives 1.0 and level 3 gives 1.6; with no row, the previous
     * multiplier (1 at first) stays.
     */
    private void GetScienceResearche(){//Получаем из БД изученные научные исследования
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = database.query("sciencesecond", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
            m_LEVEL_nonferrousmetallurgy=cursor.getInt(cursor.getColumnIndex("levelnonferrousmetallurgy"));
            m_LEVEL_nonferrousmetallurgy=m_LEVEL_nonferrousmetallurgy* 0.2f + 1;//Научное открытие повышает производительность производственных объектов на 20%
        }
        if(cursor!=null)
            cursor.close();
    }


    /**
     * Recomputes daily output and demand for all five metals from the current counts, science
     * multiplier, population and trade values. Anything that changes those inputs needs another
     * call before the getProduction_* results or the labels change.
     */
    private void getData(){//Получаем данные производительности предприятий
        // Per-plant generation used when plants finish. It is reset on every call, so changing
        // these numbers affects only plants finished afterwards.
        m_PLUSPLUS_alumplant=383;
        m_PLUSPLUS_mideplant=356;
        m_PLUSPLUS_zincplant=68;
        m_PLUSPLUS_leadfoundry=136;
        m_PLUSPLUS_nickelplant=5479;

        // Population comes from Economy when present and otherwise from Trade; with both null this
        // line would throw.
        BigDecimal m_POPULATION;
        if(m_Economy!=null)
            m_POPULATION=m_Economy.m_POPULATION;
        else
            m_POPULATION=m_Trade.m_POPULATION;

        //Расчитываем общее производство алюминия за 1 день
        m_Proizvedeno_alumplant=new BigDecimal(String.valueOf(m_AMOUNT_alumplant));//Получаем количество заводов
        // With the default 36 plants: 36 × 36.66666666666667 ≈ 1320 per day before the science
        // multiplier.
        m_Proizvedeno_alumplant=m_Proizvedeno_alumplant.multiply((new BigDecimal("36.66666666666667")));//Умножаем на выработку 1 завода в день
        // Float.toString keeps the short decimal form of the multiplier, so 1.2f becomes 1.2 and
        // not the float's longer binary expansion.
        m_Proizvedeno_alumplant=m_Proizvedeno_alumplant.multiply((new BigDecimal(Float.toString(m_LEVEL_nonferrousmetallurgy))));//Умножаем на коэффицент научного развития
        //расчитываем сколько алюминия потребляет население в день
        m_Potrebleno_alumplant=m_POPULATION.multiply((new BigDecimal("1330")));
        // The 4 is the rounding mode BigDecimal.ROUND_HALF_UP, not a scale. The quotient keeps the
        // scale of the product, so an integer population gives a whole-number demand. A population
        // equal to the divisor gives exactly 1330.
        m_Potrebleno_alumplant=m_Potrebleno_alumplant.divide((new BigDecimal("196075347")),4);
        // The trade value is added to demand, not to output, so it moves the surplus that
        // getProduction_alumplant reports and can push it to zero.
        m_Potrebleno_alumplant=m_Potrebleno_alumplant.add(m_Trade_alumplant);

        //Расчитываем общее производство меди за 1 день
        m_Proizvedeno_mideplant=new BigDecimal(String.valueOf(m_AMOUNT_mideplant));//Получаем количество заводов
        // With the default 13 plants: 13 × 11.42857142857143 ≈ 148.57 per day, against a
        // population share of 148 at the divisor's population.
        m_Proizvedeno_mideplant=m_Proizvedeno_mideplant.multiply((new BigDecimal("11.42857142857143")));//Умножаем на выработку 1 завода в день
        m_Proizvedeno_mideplant=m_Proizvedeno_mideplant.multiply((new BigDecimal(Float.toString(m_LEVEL_nonferrousmetallurgy))));//Умножаем на коэффицент научного развития
        //расчитываем сколько меди потребляет население в день
        m_Potrebleno_mideplant=m_POPULATION.multiply((new BigDecimal("148")));
        m_Potrebleno_mideplant=m_Potrebleno_mideplant.divide((new BigDecimal("196075347")),4);
        m_Potrebleno_mideplant=m_Potrebleno_mideplant.add(m_Trade_mideplant);

        //Расчитываем общее производство цинка за 1 день
        m_Proizvedeno_zincplant=new BigDecimal(String.valueOf(m_AMOUNT_zincplant));//Получаем количество заводов
        // With the default 35 plants: 35 × 5 = 175 per day.
        m_Proizvedeno_zincplant=m_Proizvedeno_zincplant.multiply((new BigDecimal("5")));//Умножаем на выработку 1 завода в день
        m_Proizvedeno_zincplant=m_Proizvedeno_zincplant.multiply((new BigDecimal(Float.toString(m_LEVEL_nonferrousmetallurgy))));//Умножаем на коэффицент научного развития
        //расчитываем сколько цинка потребляет население в день
        m_Potrebleno_zincplant=m_POPULATION.multiply((new BigDecimal("176")));
        m_Potrebleno_zincplant=m_Potrebleno_zincplant.divide((new BigDecimal("196075347")),4);
        m_Potrebleno_zincplant=m_Potrebleno_zincplant.add(m_Trade_zincplant);


        //Расчитываем общее производство свинца за 1 день
        m_Proizvedeno_leadfoundry=new BigDecimal(String.valueOf(m_AMOUNT_leadfoundry));//Получаем количество заводов
        // With the default 125 plants: 125 × 12 = 1500 per day, equal to the demand when the
        // population equals the divisor.
        m_Proizvedeno_leadfoundry=m_Proizvedeno_leadfoundry.multiply((new BigDecimal("12")));//Умножаем на выработку 1 завода в день
        m_Proizvedeno_leadfoundry=m_Proizvedeno_leadfoundry.multiply((new BigDecimal(Float.toString(m_LEVEL_nonferrousmetallurgy))));//Умножаем на коэффицент научного развития
        //расчитываем сколько свинца потребляет население в день
        m_Potrebleno_leadfoundry=m_POPULATION.multiply((new BigDecimal("1500")));
        m_Potrebleno_leadfoundry=m_Potrebleno_leadfoundry.divide((new BigDecimal("196075347")),4);
        m_Potrebleno_leadfoundry=m_Potrebleno_leadfoundry.add(m_Trade_leadfoundry);

        //Расчитываем общее производство никеля за 1 день
        m_Proizvedeno_nickelplant=new BigDecimal(String.valueOf(m_AMOUNT_nickelplant));//Получаем количество заводов
        // With the default 42 plants: 42 × 3 = 126 per day.
        m_Proizvedeno_nickelplant=m_Proizvedeno_nickelplant.multiply((new BigDecimal("3")));//Умножаем на выработку 1 завода в день
        m_Proizvedeno_nickelplant=m_Proizvedeno_nickelplant.multiply((new BigDecimal(Float.toString(m_LEVEL_nonferrousmetallurgy))));//Умножаем на коэффицент научного развития
        //расчитываем сколько никеля потребляет население в день
        m_Potrebleno_nickelplant=m_POPULATION.multiply((new BigDecimal("125")));
        m_Potrebleno_nickelplant=m_Potrebleno_nickelplant.divide((new BigDecimal("196075347")),4);
        m_Potrebleno_nickelplant=m_Potrebleno_nickelplant.add(m_Trade_nickelplant);
    }


    /**
     * Writes output and demand into the cached views. It depends on GetTextView, so only the
     * layout instance calls it.
     */
    private void SetDataToTextView(){//Отображаем значения на экране
        // The pattern "#,###.##" shows at most two decimals, so 148.5714 appears as 148.57.
        DecimalFormat decimalFormat=new DecimalFormat ("#,###.##");
        String val=m_Context.getResources().getString(R.string.nonferrousproduction1)+decimalFormat.format(m_Proizvedeno_alumplant)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Proizvedeno_alumplant_TV.setText(val);
        val=m_Context.getResources().getString(R.string.consumed)+decimalFormat.format(m_Potrebleno_alumplant)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_alumplant_TV.setText(val);


        val=m_Context.getResources().getString(R.string.nonferrousproduction2)+decimalFormat.format(m_Proizvedeno_mideplant)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Proizvedeno_mideplant_TV.setText(val);
        val=m_Context.getResources().getString(R.string.consumed)+decimalFormat.format(m_Potrebleno_mideplant)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_mideplant_TV.setText(val);


        val=m_Context.getResources().getString(R.string.nonferrousproduction3)+decimalFormat.format(m_Proizvedeno_zincplant)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Proizvedeno_zincplant_TV.setText(val);
        val=m_Context.getResources().getString(R.string.consumed)+decimalFormat.format(m_Potrebleno_zincplant)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_zincplant_TV.setText(val);

        val=m_Context.getResources().getString(R.string.nonferrousproduction4)+decimalFormat.format(m_Proizvedeno_leadfoundry)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Proizvedeno_leadfoundry_TV.setText(val);
        val=m_Context.getResources().getString(R.string.consumed)+decimalFormat.format(m_Potrebleno_leadfoundry)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_leadfoundry_TV.setText(val);

        val=m_Context.getResources().getString(R.string.nonferrousproduction5)+decimalFormat.format(m_Proizvedeno_nickelplant)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Proizvedeno_nickelplant_TV.setText(val);
        val=m_Context.getResources().getString(R.string.consumed)+decimalFormat.format(m_Potrebleno_nickelplant)+" "+(m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_nickelplant_TV.setText(val);
    }

    /**
     * Loads the first row of nonferrousmetall and catches up on construction between the last save
     * and the current game date. SaveDataToBD stamps the start date when it saves, so the elapsed
     * days are taken off the remaining total that was saved with it. If the table is empty, it
     * marks a first launch and inserts the defaults instead.
     */
    private void getDataFromBD() {
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = database.query("nonferrousmetall", null, null, null, null, null, null);

        // Every column read below must exist in the table. getColumnIndex returns -1 for an
        // unknown name, and reading that index fails.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Log.e(TAG,"CURSOR");
            m_AMOUNT_alumplant=cursor.getInt(cursor.getColumnIndex("amountalumplant"));
            m_AMOUNT_mideplant=cursor.getInt(cursor.getColumnIndex("amountmideplant"));
            m_AMOUNT_zincplant=cursor.getInt(cursor.getColumnIndex("amountzincplant"));
            m_AMOUNT_leadfoundry=cursor.getInt(cursor.getColumnIndex("amountleadfoundry"));
            m_AMOUNT_nickelplant=cursor.getInt(cursor.getColumnIndex("amountnickelplant"));


            m_BULDING_alumplant=cursor.getInt(cursor.getColumnIndex("buildingalumplant"));
            m_BULDING_mideplant=cursor.getInt(cursor.getColumnIndex("buildingmideplant"));
            m_BULDING_zincplant=cursor.getInt(cursor.getColumnIndex("buildingzincplant"));
            m_BULDING_leadfoundry=cursor.getInt(cursor.getColumnIndex("buildingleadfoundry"));
            m_BULDING_nickelplant=cursor.getInt(cursor.getColumnIndex("buildingnickelplant"));


            m_TIME_START_alumplant=cursor.getString(cursor.getColumnIndex("timealumplant"));
            m_TIME_START_mideplant=cursor.getString(cursor.getColumnIndex("timemideplant"));
            m_TIME_START_zincplant=cursor.getString(cursor.getColumnIndex("timezincplant"));
            m_TIME_START_leadfoundry=cursor.getString(cursor.getColumnIndex("timeleadfoundry"));
            m_TIME_START_nickelplant=cursor.getString(cursor.getColumnIndex("timenickelplant"));


            m_TIME_BULDING_alumplant=cursor.getInt(cursor.getColumnIndex("timebuildingalumplant"));
            m_TIME_BULDING_mideplant=cursor.getInt(cursor.getColumnIndex("timebuildingmideplant"));
            m_TIME_BULDING_zincplant=cursor.getInt(cursor.getColumnIndex("timebuildingzincplant"));
            m_TIME_BULDING_leadfoundry=cursor.getInt(cursor.getColumnIndex("timebuildingleadfoundry"));
            m_TIME_BULDING_nickelplant=cursor.getInt(cursor.getColumnIndex("timebuildingnickelplant"));


            // An empty start means no queue was running at save time, so no catch-up is applied.
            if(!m_TIME_START_alumplant.equals("")){
                m_TIME_BULDING_alumplant=m_TIME_BULDING_alumplant-getAmountDay(m_TIME_START_alumplant);//вычитаем дни, прошедшие с начала постройки
                // If the elapsed days cover the whole total, it is set to 0 and nothing is
                // credited here. The first UpdateDataBuilding call then takes its else branch and
                // finishes every queued plant at once. An exact result of 0 ends the same way.
                if(m_TIME_BULDING_alumplant<0)
                    m_TIME_BULDING_alumplant=0;
                else if(m_TIME_BULDING_alumplant>0){
                    // val1 is the work already done on the queue, and val2 is the number of whole
                    // plants it covers. Example: 3 plants with 1500 days left at save and 200 days
                    // elapsed leave 1300; val1 = 3 × 720 − 1300 = 860 and val2 = 1, so one plant
                    // is added and two stay queued.
                    int val1=(m_BULDING_alumplant*m_TIME_alumplant)-m_TIME_BULDING_alumplant;
                    int val2=val1/m_TIME_alumplant;
                    m_AMOUNT_alumplant+=val2;
                    // Generation is credited only on the Economy instance. The Trade instance
                    // updates counts without touching m_PLUSPLUS, and the m_Economy test also
                    // keeps the null ideology object there from being used.
                    if(val2>0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS+=(m_PLUSPLUS_alumplant * m_IdeologyGetData.GetCurrentCoff()*val2);
                    m_BULDING_alumplant-=val2;
                }
            }
            // Same catch-up for the mideplant queue.
            if(!m_TIME_START_mideplant.equals("")){
                m_TIME_BULDING_mideplant=m_TIME_BULDING_mideplant-getAmountDay(m_TIME_START_mideplant);//вычитаем дни, прошедшие с начала постройки
                if(m_TIME_BULDING_mideplant<0)
                    m_TIME_BULDING_mideplant=0;
                else if(m_TIME_BULDING_mideplant>0){
                    int val1=(m_BULDING_mideplant*m_TIME_mideplant)-m_TIME_BULDING_mideplant;
                    int val2=val1/m_TIME_mideplant;
                    m_AMOUNT_mideplant+=val2;
                    if(val2>0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS+=(m_PLUSPLUS_mideplant * m_IdeologyGetData.GetCurrentCoff()*val2);
                    m_BULDING_mideplant-=val2;
                }
            }
            // Same catch-up for the zincplant queue.
            if(!m_TIME_START_zincplant.equals("")){
                m_TIME_BULDING_zincplant=m_TIME_BULDING_zincplant-getAmountDay(m_TIME_START_zincplant);//вычитаем дни, прошедшие с начала постройки
                if(m_TIME_BULDING_zincplant<0)
                    m_TIME_BULDING_zincplant=0;
                else if(m_TIME_BULDING_zincplant>0){
                    int val1=(m_BULDING_zincplant*m_TIME_zincplant)-m_TIME_BULDING_zincplant;
                    int val2=val1/m_TIME_zincplant;
                    m_AMOUNT_zincplant+=val2;
                    if(val2>0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS+=(m_PLUSPLUS_zincplant * m_IdeologyGetData.GetCurrentCoff()*val2);
                    m_BULDING_zincplant-=val2;
                }
            }
            // Same catch-up for the leadfoundry queue.
            if(!m_TIME_START_leadfoundry.equals("")){
                m_TIME_BULDING_leadfoundry=m_TIME_BULDING_leadfoundry-getAmountDay(m_TIME_START_leadfoundry);//вычитаем дни, прошедшие с начала постройки
                if(m_TIME_BULDING_leadfoundry<0)
                    m_TIME_BULDING_leadfoundry=0;
                else if(m_TIME_BULDING_leadfoundry>0){
                    int val1=(m_BULDING_leadfoundry*m_TIME_leadfoundry)-m_TIME_BULDING_leadfoundry;
                    int val2=val1/m_TIME_leadfoundry;
                    m_AMOUNT_leadfoundry+=val2;
                    if(val2>0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS+=(m_PLUSPLUS_leadfoundry * m_IdeologyGetData.GetCurrentCoff()*val2);
                    m_BULDING_leadfoundry-=val2;
                }
            }
            // Same catch-up for the nickelplant queue.
            if(!m_TIME_START_nickelplant.equals("")){
                m_TIME_BULDING_nickelplant=m_TIME_BULDING_nickelplant-getAmountDay(m_TIME_START_nickelplant);//вычитаем дни, прошедшие с начала постройки
                if(m_TIME_BULDING_nickelplant<0)
                    m_TIME_BULDING_nickelplant=0;
                else if(m_TIME_BULDING_nickelplant>0){
                    int val1=(m_BULDING_nickelplant*m_TIME_nickelplant)-m_TIME_BULDING_nickelplant;
                    int val2=val1/m_TIME_nickelplant;
                    m_AMOUNT_nickelplant+=val2;
                    if(val2>0 && m_Economy != null)
                        m_Economy.m_PLUSPLUS+=(m_PLUSPLUS_nickelplant * m_IdeologyGetData.GetCurrentCoff()*val2);
                    m_BULDING_nickelplant-=val2;
                }
            }
        }else{
            // No saved row: the current field values, still the defaults, become the first record.
            m_FirstLaunch=true;
            SaveDataToBD();
        }
        if(cursor!=null)
            cursor.close();
    }


    //Сохраняем данные в БД
    public void SaveDataToBD() {
        // Dates come from Economy when present and otherwise from Trade. The month is made
        // one-based to match what Click* writes and what getAmountDay reads.
        int month;
        if(m_Economy != null)
            month=m_Economy.m_MONTH+1;
        else
            month=m_Trade.m_MONTH+1;
        int day;
        int year;
        if(m_Economy != null) {
            day=m_Economy.m_DAY;
            year=m_Economy.m_YEAR;
        }
        else{
            day=m_Trade.m_DAY;
            year=m_Trade.m_YEAR;
        }

        // Any queue still running gets its start stamped with the current game date, because the
        // remaining total saved below is also as of now. getDataFromBD then subtracts only the
        // days after this save.
        if(m_TIME_BULDING_alumplant!=0)
            m_TIME_START_alumplant=day+"."+month+"."+year;
        if(m_TIME_BULDING_mideplant!=0)
            m_TIME_START_mideplant=day+"."+month+"."+year;
        if(m_TIME_BULDING_zincplant!=0)
            m_TIME_START_zincplant=day+"."+month+"."+year;
        if(m_TIME_BULDING_leadfoundry!=0)
            m_TIME_START_leadfoundry=day+"."+month+"."+year;
        if(m_TIME_BULDING_nickelplant!=0)
            m_TIME_START_nickelplant=day+"."+month+"."+year;

        SQLiteDatabase database= DBHelper.getInstance(m_Context).getWritableDatabase();
        // A single transaction writes the row whole or not at all; endTransaction in finally rolls
        // back if setTransactionSuccessful was not reached.
        database.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountalumplant", m_AMOUNT_alumplant);
            cv.put("amountmideplant", m_AMOUNT_mideplant);
            cv.put("amountzincplant", m_AMOUNT_zincplant);
            cv.put("amountleadfoundry", m_AMOUNT_leadfoundry);
            cv.put("amountnickelplant", m_AMOUNT_nickelplant);
            cv.put("buildingalumplant", m_BULDING_alumplant);
            cv.put("buildingmideplant", m_BULDING_mideplant);
            cv.put("buildingzincplant", m_BULDING_zincplant);
            cv.put("buildingleadfoundry", m_BULDING_leadfoundry);
            cv.put("buildingnickelplant", m_BULDING_nickelplant);
            cv.put("timealumplant", m_TIME_START_alumplant);
            cv.put("timemideplant", m_TIME_START_mideplant);
            cv.put("timezincplant", m_TIME_START_zincplant);
            cv.put("timeleadfoundry", m_TIME_START_leadfoundry);
            cv.put("timenickelplant", m_TIME_START_nickelplant);
            cv.put("timebuildingalumplant", m_TIME_BULDING_alumplant);
            cv.put("timebuildingmideplant", m_TIME_BULDING_mideplant);
            cv.put("timebuildingzincplant", m_TIME_BULDING_zincplant);
            cv.put("timebuildingleadfoundry", m_TIME_BULDING_leadfoundry);
            cv.put("timebuildingnickelplant", m_TIME_BULDING_nickelplant);
            if (m_FirstLaunch) {//Если это первый запуск игры, добавляем запись в БД
                database.insert("nonferrousmetall", null, cv);
                m_FirstLaunch=false;
            } else {//Обновляем запись в БД
                // Updates go to the row whose id is 1; any other rows stay untouched.
                database.update("nonferrousmetall", cv, "id = 1", null);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    //Количество дней между датой "д.м.г" и текущей датой игры (месяц = 30 дней, год = 365 дней)
    private int getAmountDay(String str){
        int day=0;
        int month;
        int year;
        // split takes a regular expression, so the dot is escaped. Any input other than exactly
        // three parts counts as zero elapsed days, and parts that are not numbers make
        // Integer.parseInt throw NumberFormatException.
        String[] parts =str.split("\\.");
        if(parts.length==3) {
            day = Integer.parseInt(parts[0]);
            month=Integer.parseInt(parts[1]);
            year=Integer.parseInt(parts[2]);
        }else return 0;

        // The current month is made one-based to match the stored string. Example: start day 25 of
        // month 12 in year Y, current day 5 of month 1 in year Y+1 gives (5 − 25) + (1 − 12) × 30
        // + 365 = 15. A current date earlier than the start gives a negative count.
        if(m_Economy != null) {
            int mes=m_Economy.m_MONTH+1;
            return (m_Economy.m_DAY - day) + (mes - month) * 30 + (m_Economy.m_YEAR - year) * 365;
        }
        else{
            int mes=m_Trade.m_MONTH+1;
            return (m_Trade.m_DAY - day) + (mes - month) * 30 + (m_Trade.m_YEAR - year) * 365;
        }

    }

}
