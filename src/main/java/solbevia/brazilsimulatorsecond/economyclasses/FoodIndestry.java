/*
 * Models ten food-sector building types for a game economy. For each type it keeps the finished
 * count, the units queued for construction and the remaining build days, and it derives output and
 * consumption as BigDecimal values. The view constructor wires touch handlers that buy units out
 * of the shared Economy money, caches labels, loads the saved row, trade figures and science
 * level, and sets status last so the daily UpdateDataBuilding and UpdateDataText calls take
 * effect. The Trade constructor runs the same loading and arithmetic without views, taking
 * population and date from Trade. SaveDataToBD and getDataFromBD persist everything in one
 * foodindustry row.
 */
package solbevia.brazilsimulatorsecond.economyclasses;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import solbevia.brazilsimulatorsecond.DBHelper;
import solbevia.brazilsimulatorsecond.Economy;
import solbevia.brazilsimulatorsecond.IdeologyGetData;
import solbevia.brazilsimulatorsecond.R;
import solbevia.brazilsimulatorsecond.Trade;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FoodIndestry {
    private  String TAG = "FoodIndestry";
    private Context m_Context;
    /**
     * Shared game economy. Purchases debit its m_MONEY, completed units add to its m_PLUSPLUS, and
     * its day, month, year and population drive dates and consumption. It is null when the object
     * comes from the Trade constructor, which is why getData, SaveDataToBD, getAmountDay and
     * getDataFromBD branch on it.
     */
    private Economy m_Economy;
    /**
     * Root layout holding every label and building button. It is null in the Trade-only instance,
     * so nothing that touches views may run there; the status flag enforces this for the daily
     * update methods.
     */
    private RelativeLayout MainLayout;
    /**
     * Supplies the coefficient that weights each completed unit's m_PLUSPLUS contribution. Only
     * the view constructor creates it. In the Trade-only instance it stays unset, and the only
     * reads reachable there sit behind an m_Economy != null check.
     */
    private IdeologyGetData m_IdeologyGetData;
    /**
     * Supplies population and the current day, month and year whenever m_Economy is null; only the
     * Trade constructor sets it.
     */
    private Trade m_Trade;

    /**
     * Full interactive instance. The call order matters: views are cached before anything writes
     * to them, the saved row replaces the field defaults before output is computed, and trade and
     * science data are read before the second getData so the displayed figures include them.
     */
    public FoodIndestry(Context context, RelativeLayout view, Economy economy){
        m_Context = context;
        MainLayout = view;
        m_Economy = economy;
        m_IdeologyGetData = new IdeologyGetData(context);

        // Listeners read fields only when a press arrives, so registering them before the labels
        // are cached has no effect until then.
        getClickListener();
        // Caches the TextViews that SetDataToTextView, GetTextProduction and the Click methods
        // write to; calling any of those first would dereference null fields.
        GetTextView();
        // Per-plant growth must be set before getDataFromBD credits plants finished between sessions.
        getData();
        // Replaces the default counts with the saved row, or inserts the defaults as that row when
        // the table is empty. It also credits units whose construction completed since the stored
        // start dates.
        getDataFromBD();
        // getData adds these trade amounts to consumption, so they must be loaded before the
        // recomputation below.
        getTrade();
        GetScienceResearche();
        // Recomputes output and consumption now that saved counts, trade amounts and the science
        // multiplier are all in place.
        getData();
        SetDataToTextView();
        GetTextProduction();
        // Enables UpdateDataBuilding and UpdateDataText only after every view and value above
        // exists.
        status = true;
    }

    /**
     * Headless instance for trade calculations. It has no layout, no Economy and no
     * IdeologyGetData, and it reads population and date from the given Trade. status stays false,
     * so the daily update methods do nothing on it.
     */
    public FoodIndestry(Context context, Trade trade){
        m_Context = context;
        m_Trade = trade;

        // getData has not run yet, so the per-unit m_PLUSPLUS values are still zero here. The
        // credit step inside getDataFromBD is skipped regardless, because m_Economy is null.
        getDataFromBD();
        getTrade();
        GetScienceResearche();
        // Fills the produced and consumed values that the getProduction_ methods read. Calling one
        // of those before this line would hit null BigDecimal fields.
        getData();
    }

    /**
     * Copies the first row of economicpotrebleniye into the ten m_Trade_ amounts. When there is no
     * row, the fields keep their previous values, which start at zero.
     */
    private void getTrade(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("economicpotrebleniye", null, null, null, null, null, null);
        // moveToFirst must succeed before any getFloat, so an empty result skips the whole block.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // The float goes through String.valueOf so the BigDecimal holds its short decimal
            // form. For 0.1f that gives 0.1, whereas new BigDecimal on the widened value would
            // give 0.100000001490116119384765625.
            m_Trade_bakery = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("bakery"))));
            m_Trade_sugarplant = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("sugarplant"))));
            m_Trade_cannery = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("cannery"))));
            m_Trade_pastaplant = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("pastaplant"))));
            m_Trade_dairy = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("dairy"))));
            m_Trade_creamery = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("creamery"))));
            m_Trade_winery = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("winery"))));
            m_Trade_farm = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("farm"))));
            m_Trade_brewery = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("brewery"))));
            m_Trade_cigplant = new BigDecimal(String.valueOf(cursor.getFloat(cursor.getColumnIndex("cigplant"))));
        }

        // Closing outside the if releases the cursor even when the table was empty.
        if (cursor != null) cursor.close();
    }

    /**
     * Returns the surplus of bakery output over consumption as a float, floored at zero. With
     * output 8.0 and consumption 13.8 it returns 0.0; with consumption 6.9 it returns 1.1. It
     * reflects the last getData call, not live counts.
     */
    public float getProduction_bakery(){
        if( (m_Proizvedeno_bakery.subtract(m_Potrebleno_bakery)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_bakery.subtract(m_Potrebleno_bakery).floatValue();
        }else{
            return 0.0f;
        }
    }
    /**
     * Same surplus rule for sugarplant. The default 317 units give about 7618.39 of output, so any
     * consumption below that yields a positive result.
     */
    public float getProduction_sugarplant(){
        if( (m_Proizvedeno_sugarplant.subtract(m_Potrebleno_sugarplant)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_sugarplant.subtract(m_Potrebleno_sugarplant).floatValue();
        }else{
            return 0.0f;
        }
    }
    /**
     * Cannery surplus. The default 1070 units give about 1400, below the 7000 consumed when
     * population equals the getData divisor and trade is zero, so the result there is 0.0.
     */
    public float getProduction_cannery(){
        if( (m_Proizvedeno_cannery.subtract(m_Potrebleno_cannery)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_cannery.subtract(m_Potrebleno_cannery).floatValue();
        }else{
            return 0.0f;
        }
    }
    /**
     * Pastaplant surplus. Output from the default 316 units is about 1297.04, compared against
     * population-based consumption plus trade.
     */
    public float getProduction_pastaplant(){
        if( (m_Proizvedeno_pastaplant.subtract(m_Potrebleno_pastaplant)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_pastaplant.subtract(m_Potrebleno_pastaplant).floatValue();
        }else{
            return 0.0f;
        }
    }
    /**
     * Dairy surplus. The default 1233 units give about 34.30, just above the 34.25 consumed at the
     * divisor population with zero trade, which leaves roughly 0.05.
     */
    public float getProduction_dairy(){
        if( (m_Proizvedeno_dairy.subtract(m_Potrebleno_dairy)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_dairy.subtract(m_Potrebleno_dairy).floatValue();
        }else{
            return 0.0f;
        }
    }
    /**
     * Creamery surplus. The default 5766 units give about 8202.34 against 8200 consumed at the
     * divisor population with zero trade, which leaves about 2.34.
     */
    public float getProduction_creamery(){
        if( (m_Proizvedeno_creamery.subtract(m_Potrebleno_creamery)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_creamery.subtract(m_Potrebleno_creamery).floatValue();
        }else{
            return 0.0f;
        }
    }
    /**
     * Winery surplus. With 3 units the output is 0.999…, so any consumption of 1 or more floors
     * the result at zero.
     */
    public float getProduction_winery(){
        if( (m_Proizvedeno_winery.subtract(m_Potrebleno_winery)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_winery.subtract(m_Potrebleno_winery).floatValue();
        }else{
            return 0.0f;
        }
    }
    /**
     * Farm surplus. The default 3937007 units give roughly 25005, slightly above the 25000
     * consumed at the divisor population with zero trade.
     */
    public float getProduction_farm(){
        if( (m_Proizvedeno_farm.subtract(m_Potrebleno_farm)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_farm.subtract(m_Potrebleno_farm).floatValue();
        }else{
            return 0.0f;
        }
    }
    /**
     * Brewery surplus. The default 10 units give about 80.53 against 84.8 consumed at the divisor
     * population, so the result there is 0.0.
     */
    public float getProduction_brewery(){
        if( (m_Proizvedeno_brewery.subtract(m_Potrebleno_brewery)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_brewery.subtract(m_Potrebleno_brewery).floatValue();
        }else{
            return 0.0f;
        }
    }
    /**
     * Cigplant surplus. The default 25 units give about 110.6 against 112 consumed at the divisor
     * population, so the result there is 0.0.
     */
    public float getProduction_cigplant(){
        if( (m_Proizvedeno_cigplant.subtract(m_Potrebleno_cigplant)).compareTo(BigDecimal.ZERO) > 0 ){
            return m_Proizvedeno_cigplant.subtract(m_Potrebleno_cigplant).floatValue();
        }else{
            return 0.0f;
        }
    }

    /**
     * Only the view constructor sets this, as its last step. The daily update methods check it, so
     * the Trade-only instance, which has no views or Economy, never runs them.
     */
    private boolean status = false;

    /**
     * Writes the per-unit output labels from fixed literals. They are not computed from getData's
     * rates and ignore the science multiplier, so changing a rate there leaves these texts
     * unchanged.
     */
    private void GetTextProduction(){
        TextView tt1 = MainLayout.findViewById(R.id.production1);
        tt1.setText(" +0.003 " + m_Context.getResources().getString(R.string.amount4));

        TextView tt2 = MainLayout.findViewById(R.id.production2);
        tt2.setText(" +24.033 " + m_Context.getResources().getString(R.string.amount1));

        TextView tt3 = MainLayout.findViewById(R.id.production3);
        tt3.setText(" +1.308 " + m_Context.getResources().getString(R.string.amount1));

        TextView tt4 = MainLayout.findViewById(R.id.production4);
        tt4.setText(" +4.105 " + m_Context.getResources().getString(R.string.amount1));

        TextView tt5 = MainLayout.findViewById(R.id.production5);
        tt5.setText(" +0.028 " + m_Context.getResources().getString(R.string.amount4));

        TextView tt6 = MainLayout.findViewById(R.id.production6);
        tt6.setText(" +1.423 " + m_Context.getResources().getString(R.string.amount1));

        TextView tt7 = MainLayout.findViewById(R.id.production7);
        tt7.setText(" +0.333 " + m_Context.getResources().getString(R.string.amount5));

        TextView tt8 = MainLayout.findViewById(R.id.production8);
        tt8.setText(" +0.01 " + m_Context.getResources().getString(R.string.amount1));

        TextView tt9 = MainLayout.findViewById(R.id.production9);
        tt9.setText(" +8.053 " + m_Context.getResources().getString(R.string.amount6));

        TextView tt10 = MainLayout.findViewById(R.id.production10);
        tt10.setText(" +4.424 " + m_Context.getResources().getString(R.string.amount7));
    }

    /**
     * Label references cached by GetTextView; they stay null in the Trade-only instance.
     */
    private TextView m_AMOUNT_bakery_TV, m_AMOUNT_sugarplant_TV, m_AMOUNT_cannery_TV, m_AMOUNT_pastaplant_TV, m_AMOUNT_dairy_TV;
    private TextView m_BULDING_bakery_TV, m_BULDING_sugarplant_TV, m_BULDING_cannery_TV, m_BULDING_pastaplant_TV, m_BULDING_dairy_TV;
    private TextView m_AMOUNT_creamery_TV, m_AMOUNT_winery_TV, m_AMOUNT_farm_TV, m_AMOUNT_brewery_TV, m_AMOUNT_cigplant_TV;
    private TextView m_BULDING_creamery_TV, m_BULDING_winery_TV, m_BULDING_farm_TV, m_BULDING_brewery_TV, m_BULDING_cigplant_TV;
    private TextView m_Proizvedeno_bakery_TV, m_Potrebleno_bakery_TV;
    private TextView m_Proizvedeno_sugarplant_TV, m_Potrebleno_sugarplant_TV;
    private TextView m_Proizvedeno_cannery_TV, m_Potrebleno_cannery_TV;
    private TextView m_Proizvedeno_pastaplant_TV, m_Potrebleno_pastaplant_TV;
    private TextView m_Proizvedeno_dairy_TV, m_Potrebleno_dairy_TV;
    private TextView m_Proizvedeno_creamery_TV, m_Potrebleno_creamery_TV;
    private TextView m_Proizvedeno_winery_TV, m_Potrebleno_winery_TV;
    private TextView m_Proizvedeno_farm_TV, m_Potrebleno_farm_TV;
    private TextView m_Proizvedeno_brewery_TV, m_Potrebleno_brewery_TV;
    private TextView m_Proizvedeno_cigplant_TV, m_Potrebleno_cigplant_TV;

    /**
     * Caches every label the class updates. It writes the build-time and cost labels only once,
     * because those come from constants and never change afterwards.
     */
    private void GetTextView(){
        m_AMOUNT_bakery_TV = MainLayout.findViewById(R.id.textView91);
        m_AMOUNT_sugarplant_TV = MainLayout.findViewById(R.id.textView94);
        m_AMOUNT_cannery_TV = MainLayout.findViewById(R.id.textView97);
        m_AMOUNT_pastaplant_TV = MainLayout.findViewById(R.id.textView100);
        m_AMOUNT_dairy_TV = MainLayout.findViewById(R.id.textView1103);

        m_BULDING_bakery_TV = MainLayout.findViewById(R.id.textView92);
        m_BULDING_sugarplant_TV = MainLayout.findViewById(R.id.textView95);
        m_BULDING_cannery_TV = MainLayout.findViewById(R.id.textView98);
        m_BULDING_pastaplant_TV = MainLayout.findViewById(R.id.textView1101);
        m_BULDING_dairy_TV = MainLayout.findViewById(R.id.textView1104);

        m_AMOUNT_creamery_TV = MainLayout.findViewById(R.id.textView1106);
        m_AMOUNT_winery_TV = MainLayout.findViewById(R.id.textView1109);
        m_AMOUNT_farm_TV = MainLayout.findViewById(R.id.textView1112);
        m_AMOUNT_brewery_TV = MainLayout.findViewById(R.id.textView1115);
        m_AMOUNT_cigplant_TV = MainLayout.findViewById(R.id.textView1118);

        m_BULDING_creamery_TV = MainLayout.findViewById(R.id.textView1107);
        m_BULDING_winery_TV = MainLayout.findViewById(R.id.textView1110);
        m_BULDING_farm_TV = MainLayout.findViewById(R.id.textView1113);
        m_BULDING_brewery_TV = MainLayout.findViewById(R.id.textView1116);
        m_BULDING_cigplant_TV = MainLayout.findViewById(R.id.textView1119);

        m_Proizvedeno_bakery_TV = MainLayout.findViewById(R.id.textView101);
        m_Potrebleno_bakery_TV = MainLayout.findViewById(R.id.textView102);
        m_Proizvedeno_sugarplant_TV = MainLayout.findViewById(R.id.textView103);
        m_Potrebleno_sugarplant_TV = MainLayout.findViewById(R.id.textView104);
        m_Proizvedeno_cannery_TV = MainLayout.findViewById(R.id.textView105);
        m_Potrebleno_cannery_TV = MainLayout.findViewById(R.id.textView106);
        m_Proizvedeno_pastaplant_TV = MainLayout.findViewById(R.id.textView107);
        m_Potrebleno_pastaplant_TV = MainLayout.findViewById(R.id.textView108);
        m_Proizvedeno_dairy_TV = MainLayout.findViewById(R.id.textView109);
        m_Potrebleno_dairy_TV = MainLayout.findViewById(R.id.textView110);
        m_Proizvedeno_creamery_TV = MainLayout.findViewById(R.id.textView111);
        m_Potrebleno_creamery_TV = MainLayout.findViewById(R.id.textView112);
        m_Proizvedeno_winery_TV = MainLayout.findViewById(R.id.textView113);
        m_Potrebleno_winery_TV = MainLayout.findViewById(R.id.textView114);
        m_Proizvedeno_farm_TV = MainLayout.findViewById(R.id.textView115);
        m_Potrebleno_farm_TV = MainLayout.findViewById(R.id.textView116);
        m_Proizvedeno_brewery_TV = MainLayout.findViewById(R.id.textView117);
        m_Potrebleno_brewery_TV = MainLayout.findViewById(R.id.textView118);
        m_Proizvedeno_cigplant_TV = MainLayout.findViewById(R.id.textView119);
        m_Potrebleno_cigplant_TV = MainLayout.findViewById(R.id.textView120);

        // Shows the build time for one unit, for example " 326 " followed by the day1 string for
        // bakeries. The queue totals written elsewhere use the day2 string instead.
        int d1 = m_TIME_bakery;
        String dd1 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt1 = MainLayout.findViewById(R.id.time1);
        ttt1.setText(dd1);

        d1 = m_TIME_sugarplant;
        String dd2 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt2 = MainLayout.findViewById(R.id.time2);
        ttt2.setText(dd2);

        d1 = m_TIME_cannery;
        String dd3 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt3 = MainLayout.findViewById(R.id.time3);
        ttt3.setText(dd3);

        d1 = m_TIME_pastaplant;
        String dd4 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt4 = MainLayout.findViewById(R.id.time4);
        ttt4.setText(dd4);

        d1 = m_TIME_dairy;
        String dd5 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt5 = MainLayout.findViewById(R.id.time5);
        ttt5.setText(dd5);

        d1 = m_TIME_creamery;
        String dd6 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt6 = MainLayout.findViewById(R.id.time6);
        ttt6.setText(dd6);

        d1 = m_TIME_winery;
        String dd7 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt7 = MainLayout.findViewById(R.id.time7);
        ttt7.setText(dd7);

        d1 = m_TIME_farm;
        String dd8 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt8 = MainLayout.findViewById(R.id.time8);
        ttt8.setText(dd8);

        d1 = m_TIME_brewery;
        String dd9 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt9 = MainLayout.findViewById(R.id.time9);
        ttt9.setText(dd9);

        d1 = m_TIME_cigplant;
        String dd10 = " " + d1 + " " + m_Context.getResources().getString(R.string.day1);
        TextView ttt10 = MainLayout.findViewById(R.id.time10);
        ttt10.setText(dd10);

        // Cost labels use "#,###" grouping in the default locale with a leading minus, so 201600
        // becomes " -201,600" where the grouping separator is a comma.
        long d11 = m_COST_bakery;
        DecimalFormat formatter = new DecimalFormat("#,###");
        String dd11 = " -" + formatter.format(d11);
        TextView ttt11 = MainLayout.findViewById(R.id.cost1);
        ttt11.setText(dd11);

        d11 = m_COST_sugarplant;
        String dd12 = " -" + formatter.format(d11);
        TextView ttt12 = MainLayout.findViewById(R.id.cost2);
        ttt12.setText(dd12);

        d11 = m_COST_cannery;
        String dd13 = " -" + formatter.format(d11);
        TextView ttt13 = MainLayout.findViewById(R.id.cost3);
        ttt13.setText(dd13);

        d11 = m_COST_pastaplant;
        String dd14 = " -" + formatter.format(d11);
        TextView ttt14 = MainLayout.findViewById(R.id.cost4);
        ttt14.setText(dd14);

        d11 = m_COST_dairy;
        String dd15 = " -" + formatter.format(d11);
        TextView ttt15 = MainLayout.findViewById(R.id.cost5);
        ttt15.setText(dd15);

        d11 = m_COST_creamery;
        String dd16 = " -" + formatter.format(d11);
        TextView ttt16 = MainLayout.findViewById(R.id.cost6);
        ttt16.setText(dd16);

        d11 = m_COST_winery;
        String dd17 = " -" + formatter.format(d11);
        TextView ttt17 = MainLayout.findViewById(R.id.cost7);
        ttt17.setText(dd17);

        d11 = m_COST_farm;
        String dd18 = " -" + formatter.format(d11);
        TextView ttt18 = MainLayout.findViewById(R.id.cost8);
        ttt18.setText(dd18);

        d11 = m_COST_brewery;
        String dd19 = " -" + formatter.format(d11);
        TextView ttt19 = MainLayout.findViewById(R.id.cost9);
        ttt19.setText(dd19);

        d11 = m_COST_cigplant;
        String dd20 = " -" + formatter.format(d11);
        TextView ttt20 = MainLayout.findViewById(R.id.cost10);
        ttt20.setText(dd20);
    }

    /**
     * Price of one unit. The matching Click method deducts it from Economy.m_MONEY, and
     * GetTextView shows it. Being static, it is readable without an instance.
     */
    public final static int m_COST_bakery = 6250;
    public final static int m_COST_sugarplant = 201600;
    public final static int m_COST_cannery = 10400;
    public final static int m_COST_pastaplant = 16400;
    public final static int m_COST_dairy = 77840;
    public final static int m_COST_creamery = 28000;
    public final static int m_COST_winery = 1440000;
    public final static int m_COST_farm = 2400;
    public final static int m_COST_brewery = 240000;
    public final static int m_COST_cigplant = 970000;

    /**
     * Time of the last ACTION_DOWN on any building button. All ten listeners share this one field,
     * so press durations are measured from the most recent touch on any of them.
     */
    private long pressStartTime;

    /**
     * Milliseconds. A release sooner than this after the press counts as a tap and buys one unit.
     */
    private final static int MAX_CLICK_DURATION = 200;

    // A short tap builds one unit; holding the finger down and moving keeps building repeatedly.
    @SuppressLint("ClickableViewAccessibility")
    public void getClickListener(){
        // The gesture gap matters here: a release between 200 and 800 ms after the press buys
        // nothing, while past 800 ms every ACTION_MOVE event buys one unit. The number bought
        // while holding therefore depends on how many move events the system delivers, not on
        // elapsed time.
        MainLayout.findViewById(R.id.bakery).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    // A 150 ms press buys one unit. A 500 ms press buys nothing, since it is
                    // neither a tap nor past the hold threshold.
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbakery();
                        }
                        // Clearing on every release removes the hold tint that ACTION_MOVE may
                        // have set.
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        // Each qualifying move event calls Clickbakery. Once money runs out, every
                        // further event reaches that method's dialog branch, which shows at most
                        // one dialog at a time.
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickbakery();
                        }
                        break;
                    // A cancelled gesture, for example when a scrolling parent takes over the
                    // touch, only clears the tint and buys nothing.
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                // Returning true for ACTION_DOWN is what makes the later MOVE and UP events arrive
                // here. It also means the view's own click handling never runs for these buttons.
                return true;
            } });
        // Same gesture rules as the bakery button, buying through Clicksugarplant at 201600 per
        // unit.
        MainLayout.findViewById(R.id.sugarplant).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clicksugarplant();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clicksugarplant();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            } });
        // Same gesture rules, buying through Clickcannery at 10400 per unit.
        MainLayout.findViewById(R.id.cannery).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickcannery();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickcannery();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            } });
        // Same gesture rules, buying through Clickpastaplant at 16400 per unit.
        MainLayout.findViewById(R.id.pastaplant).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickpastaplant();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickpastaplant();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            } });
        // Same gesture rules, buying through Clickdairy at 77840 per unit.
        MainLayout.findViewById(R.id.dairy).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickdairy();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickdairy();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            } });
        // Same gesture rules, buying through Clickcreamery at 28000 per unit.
        MainLayout.findViewById(R.id.creamery).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickcreamery();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickcreamery();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            } });
        // Same gesture rules, buying through Clickwinery at 1440000 per unit, so a held press
        // drains money fastest here together with the cigplant button.
        MainLayout.findViewById(R.id.winery).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickwinery();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickwinery();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            } });
        // Same gesture rules, buying through Clickfarm at 2400 per unit, the cheapest type.
        MainLayout.findViewById(R.id.farm).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickfarm();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickfarm();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            } });
        // Same gesture rules, buying through Clickbrewery at 240000 per unit.
        MainLayout.findViewById(R.id.brewery).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbrewery();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickbrewery();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            } });
        // Same gesture rules, buying through Clickcigplant at 970000 per unit.
        MainLayout.findViewById(R.id.cigplant).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickcigplant();
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration1 = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration1 > 800L) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            Clickcigplant();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            } });
    }

    /**
     * Buys one bakery if money stays positive after paying. The unit is queued behind any units
     * already under construction, and the queue label is refreshed at once rather than waiting for
     * the daily UpdateDataText.
     */
    private void Clickbakery(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_bakery));
        // The check is strictly greater than zero. With exactly 6250 money the purchase is
        // refused; with 6251 it succeeds and leaves 1.
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            // The stored month is one-based. getAmountDay adds the same 1 to the current month, so
            // the offsets cancel when elapsed days are computed.
            int month = m_Economy.m_MONTH+1;

            // Only an empty queue records a start date. Later purchases extend the running queue
            // and leave its start date as it was.
            if(m_TIME_BULDING_bakery == 0) m_TIME_START_bakery = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_bakery++;
            // Units are built one after another. Three purchases from an empty queue give 3 × 326
            // = 978 days, and UpdateDataBuilding finishes one unit every 326 of those days.
            m_TIME_BULDING_bakery += m_TIME_bakery;
            m_BULDING_bakery_TV.setText(" " + m_BULDING_bakery + " (" + m_TIME_BULDING_bakery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            // Money is debited here rather than on completion, so a queued unit is already paid
            // for.
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_bakery))));
            // This line only logs the coefficient; it is applied later, when the unit completes.
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            // Reuses the single dialog field, so repeated failed buys during a held press do not
            // stack dialogs.
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Sugarplant purchase under the same rules. Each unit costs 201600 and adds 2204 days to the
     * queue, so two queued units take 4408 days.
     */
    private void Clicksugarplant(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_sugarplant));
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            int month = m_Economy.m_MONTH+1;

            if(m_TIME_BULDING_sugarplant == 0) m_TIME_START_sugarplant = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_sugarplant++;
            m_TIME_BULDING_sugarplant += m_TIME_sugarplant;
            m_BULDING_sugarplant_TV.setText(" " + m_BULDING_sugarplant + " (" + m_TIME_BULDING_sugarplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_sugarplant))));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Cannery purchase under the same rules. Each unit costs 10400 and adds 542 days, and money of
     * exactly 10400 is refused.
     */
    private void Clickcannery(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_cannery));
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            int month = m_Economy.m_MONTH+1;

            if(m_TIME_BULDING_cannery == 0) m_TIME_START_cannery = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_cannery++;
            m_TIME_BULDING_cannery += m_TIME_cannery;
            m_BULDING_cannery_TV.setText(" " + m_BULDING_cannery + " (" + m_TIME_BULDING_cannery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cannery))));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Pastaplant purchase under the same rules. Each unit costs 16400 and adds 736 days, so four
     * purchases from an empty queue total 2944 days.
     */
    private void Clickpastaplant(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_pastaplant));
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            int month = m_Economy.m_MONTH+1;

            if(m_TIME_BULDING_pastaplant == 0) m_TIME_START_pastaplant = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_pastaplant++;
            m_TIME_BULDING_pastaplant += m_TIME_pastaplant;
            m_BULDING_pastaplant_TV.setText(" " + m_BULDING_pastaplant + " (" + m_TIME_BULDING_pastaplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_pastaplant))));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Dairy purchase under the same rules. Each unit costs 77840 and adds 1136 days to the queue.
     */
    private void Clickdairy(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_dairy));
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            int month = m_Economy.m_MONTH+1;

            if(m_TIME_BULDING_dairy == 0) m_TIME_START_dairy = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_dairy++;
            m_TIME_BULDING_dairy += m_TIME_dairy;
            m_BULDING_dairy_TV.setText(" " + m_BULDING_dairy + " (" + m_TIME_BULDING_dairy + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_dairy))));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Creamery purchase under the same rules. Each unit costs 28000 and adds 936 days, so two
     * queued units take 1872 days.
     */
    private void Clickcreamery(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_creamery));
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            int month = m_Economy.m_MONTH+1;

            if(m_TIME_BULDING_creamery == 0) m_TIME_START_creamery = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_creamery++;
            m_TIME_BULDING_creamery += m_TIME_creamery;
            m_BULDING_creamery_TV.setText(" " + m_BULDING_creamery + " (" + m_TIME_BULDING_creamery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_creamery))));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Winery purchase under the same rules. Each unit costs 1440000 and adds 1460 days, so two
     * queued units take 2920 days.
     */
    private void Clickwinery(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_winery));
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            int month = m_Economy.m_MONTH+1;

            if(m_TIME_BULDING_winery == 0) m_TIME_START_winery = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_winery++;
            m_TIME_BULDING_winery += m_TIME_winery;
            m_BULDING_winery_TV.setText(" " + m_BULDING_winery + " (" + m_TIME_BULDING_winery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_winery))));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Farm purchase under the same rules. Each unit costs 2400 and adds 125 days; money of 2401
     * buys exactly one farm and leaves 1.
     */
    private void Clickfarm(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_farm));
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            int month = m_Economy.m_MONTH+1;

            if(m_TIME_BULDING_farm == 0) m_TIME_START_farm = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_farm++;
            m_TIME_BULDING_farm += m_TIME_farm;
            m_BULDING_farm_TV.setText(" " + m_BULDING_farm + " (" + m_TIME_BULDING_farm + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_farm))));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Brewery purchase under the same rules. Each unit costs 240000 and adds 2507 days to the
     * queue.
     */
    private void Clickbrewery(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_brewery));
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            int month = m_Economy.m_MONTH+1;

            if(m_TIME_BULDING_brewery == 0) m_TIME_START_brewery = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_brewery++;
            m_TIME_BULDING_brewery += m_TIME_brewery;
            m_BULDING_brewery_TV.setText(" " + m_BULDING_brewery + " (" + m_TIME_BULDING_brewery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_brewery))));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Cigplant purchase under the same rules. Each unit costs 970000 and adds 2809 days, so three
     * queued units take 8427 days.
     */
    private void Clickcigplant(){
        BigDecimal money = m_Economy.m_MONEY;
        BigDecimal cost = new BigDecimal(String.valueOf(m_COST_cigplant));
        if( (money.subtract(cost)).compareTo(BigDecimal.ZERO) > 0 ){
            int month = m_Economy.m_MONTH+1;

            if(m_TIME_BULDING_cigplant == 0) m_TIME_START_cigplant = m_Economy.m_DAY + "."+ month + "." + m_Economy.m_YEAR;
            m_BULDING_cigplant++;
            m_TIME_BULDING_cigplant += m_TIME_cigplant;
            m_BULDING_cigplant_TV.setText(" " + m_BULDING_cigplant + " (" + m_TIME_BULDING_cigplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_Economy.m_MONEY = (m_Economy.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_cigplant))));
            Log.e(TAG, "GetCurrentCoff = " + m_IdeologyGetData.GetCurrentCoff());
        }else{
            if(myAlertDialog == null || !myAlertDialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));
                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * The one dialog instance shared by all ten purchase methods. A new one is built only when
     * none is on screen.
     */
    private AlertDialog myAlertDialog = null;

    // Called once per game day: counts down construction and finishes one unit each time a full build period passes.
    public void UpdateDataBuilding(){
        // Does nothing until the view constructor finishes, which also keeps the Trade-only
        // instance out of this method.
        if(status) {
            if (m_TIME_BULDING_bakery > 0) {
                m_TIME_BULDING_bakery--;
                // A unit finishes once the remaining days drop below what the units still queued
                // behind it need, (queued − 1) × 326. With 2 queued and 652 days left, the first
                // finishes on the day the counter reaches 325; with 1 queued the threshold is 0,
                // so this test never fires for the last unit.
                if (m_BULDING_bakery * m_TIME_bakery - m_TIME_bakery > m_TIME_BULDING_bakery) {
                    m_AMOUNT_bakery++;
                    m_BULDING_bakery--;
                    // Adds the finished unit's capacity to the economy's running m_PLUSPLUS,
                    // weighted by the ideology coefficient at completion time: 8 × coefficient per
                    // bakery.
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_bakery * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                // This branch runs every day the counter is zero, including when nothing is
                // queued, where it adds 0. It finishes the last queued unit the day after the
                // counter reaches zero. It also finishes any units getDataFromBD left queued after
                // clamping a negative remainder to zero.
                m_AMOUNT_bakery = m_AMOUNT_bakery + m_BULDING_bakery;
                // Multiplies by the queued count because this branch can finish several units at
                // once.
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_bakery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_bakery;
                // Clearing the start date stops getDataFromBD from applying elapsed days to an
                // empty queue after the next save and load.
                m_TIME_START_bakery = "";
                m_BULDING_bakery = 0;
            }

            // Same countdown for sugarplants with 2204-day units. With 2 queued and 4408 days, the
            // first finishes when the counter falls to 2203.
            if (m_TIME_BULDING_sugarplant > 0) {
                m_TIME_BULDING_sugarplant--;
                if (m_BULDING_sugarplant * m_TIME_sugarplant - m_TIME_sugarplant > m_TIME_BULDING_sugarplant) {
                    m_AMOUNT_sugarplant++;
                    m_BULDING_sugarplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_sugarplant * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_sugarplant = m_AMOUNT_sugarplant + m_BULDING_sugarplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_sugarplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_sugarplant;
                m_TIME_START_sugarplant = "";
                m_BULDING_sugarplant = 0;
            }

            // Same countdown for canneries with 542-day units. With 3 queued and 1626 days, the
            // first finishes below 1084 days and the second below 542.
            if (m_TIME_BULDING_cannery > 0) {
                m_TIME_BULDING_cannery--;
                if (m_BULDING_cannery * m_TIME_cannery - m_TIME_cannery > m_TIME_BULDING_cannery) {
                    m_AMOUNT_cannery++;
                    m_BULDING_cannery--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_cannery * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_cannery = m_AMOUNT_cannery + m_BULDING_cannery;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_cannery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_cannery;
                m_TIME_START_cannery = "";
                m_BULDING_cannery = 0;
            }

            // Same countdown for pastaplants with 736-day units. A single queued unit always waits
            // for the idle branch, the day after the counter hits zero.
            if (m_TIME_BULDING_pastaplant > 0) {
                m_TIME_BULDING_pastaplant--;
                if (m_BULDING_pastaplant * m_TIME_pastaplant - m_TIME_pastaplant > m_TIME_BULDING_pastaplant) {
                    m_AMOUNT_pastaplant++;
                    m_BULDING_pastaplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_pastaplant * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_pastaplant = m_AMOUNT_pastaplant + m_BULDING_pastaplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_pastaplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_pastaplant;
                m_TIME_START_pastaplant = "";
                m_BULDING_pastaplant = 0;
            }

            // Same countdown for dairies with 1136-day units. With 2 queued, the first finishes
            // when the counter drops below 1136.
            if (m_TIME_BULDING_dairy > 0) {
                m_TIME_BULDING_dairy--;
                if (m_BULDING_dairy * m_TIME_dairy - m_TIME_dairy > m_TIME_BULDING_dairy) {
                    m_AMOUNT_dairy++;
                    m_BULDING_dairy--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_dairy * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_dairy = m_AMOUNT_dairy + m_BULDING_dairy;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_dairy * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_dairy;
                m_TIME_START_dairy = "";
                m_BULDING_dairy = 0;
            }

            // Same countdown for creameries with 936-day units. With 2 queued and 1872 days, the
            // first finishes at 935 remaining.
            if (m_TIME_BULDING_creamery > 0) {
                m_TIME_BULDING_creamery--;
                if (m_BULDING_creamery * m_TIME_creamery - m_TIME_creamery > m_TIME_BULDING_creamery) {
                    m_AMOUNT_creamery++;
                    m_BULDING_creamery--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_creamery * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_creamery = m_AMOUNT_creamery + m_BULDING_creamery;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_creamery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_creamery;
                m_TIME_START_creamery = "";
                m_BULDING_creamery = 0;
            }

            // Same countdown for wineries with 1460-day units. Each finished winery adds 1972 ×
            // coefficient to m_PLUSPLUS, the largest per-unit credit in getData.
            if (m_TIME_BULDING_winery > 0) {
                m_TIME_BULDING_winery--;
                if (m_BULDING_winery * m_TIME_winery - m_TIME_winery > m_TIME_BULDING_winery) {
                    m_AMOUNT_winery++;
                    m_BULDING_winery--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_winery * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_winery = m_AMOUNT_winery + m_BULDING_winery;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_winery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_winery;
                m_TIME_START_winery = "";
                m_BULDING_winery = 0;
            }

            // Same countdown for farms with 125-day units. Five queued farms take 625 days,
            // finishing at 499, 374, 249 and 124 remaining, with the last one done the day after
            // zero.
            if (m_TIME_BULDING_farm > 0) {
                m_TIME_BULDING_farm--;
                if (m_BULDING_farm * m_TIME_farm - m_TIME_farm > m_TIME_BULDING_farm) {
                    m_AMOUNT_farm++;
                    m_BULDING_farm--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_farm * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_farm = m_AMOUNT_farm + m_BULDING_farm;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_farm * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_farm;
                m_TIME_START_farm = "";
                m_BULDING_farm = 0;
            }

            // Same countdown for breweries with 2507-day units. Each finished brewery adds 328 ×
            // coefficient to m_PLUSPLUS.
            if (m_TIME_BULDING_brewery > 0) {
                m_TIME_BULDING_brewery--;
                if (m_BULDING_brewery * m_TIME_brewery - m_TIME_brewery > m_TIME_BULDING_brewery) {
                    m_AMOUNT_brewery++;
                    m_BULDING_brewery--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_brewery * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_brewery = m_AMOUNT_brewery + m_BULDING_brewery;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_brewery * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_brewery;
                m_TIME_START_brewery = "";
                m_BULDING_brewery = 0;
            }

            // Same countdown for cigplants with 2809-day units. Each finished cigplant adds 1328 ×
            // coefficient to m_PLUSPLUS.
            if (m_TIME_BULDING_cigplant > 0) {
                m_TIME_BULDING_cigplant--;
                if (m_BULDING_cigplant * m_TIME_cigplant - m_TIME_cigplant > m_TIME_BULDING_cigplant) {
                    m_AMOUNT_cigplant++;
                    m_BULDING_cigplant--;
                    m_Economy.m_PLUSPLUS += m_PLUSPLUS_cigplant * m_IdeologyGetData.GetCurrentCoff();
                }
            } else {
                m_AMOUNT_cigplant = m_AMOUNT_cigplant + m_BULDING_cigplant;
                m_Economy.m_PLUSPLUS += m_PLUSPLUS_cigplant * m_IdeologyGetData.GetCurrentCoff() * m_BULDING_cigplant;
                m_TIME_START_cigplant = "";
                m_BULDING_cigplant = 0;
            }
        }
    }

    /**
     * Refreshes the count and queue labels, then re-reads the science level and recomputes output
     * and consumption with the current population. Trade amounts are not re-read here; they keep
     * the values getTrade loaded at construction.
     */
    public void UpdateDataText() {
        if(status) {

            // Queue labels read as the queued count followed by the remaining days, for example "
            // 2 (652 " plus the day2 string and ")".
            m_BULDING_bakery_TV.setText(" " + m_BULDING_bakery + " (" + m_TIME_BULDING_bakery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_bakery_TV.setText(" " + m_AMOUNT_bakery);

            m_BULDING_sugarplant_TV.setText(" " + m_BULDING_sugarplant + " (" + m_TIME_BULDING_sugarplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_sugarplant_TV.setText(" " + m_AMOUNT_sugarplant);

            m_BULDING_cannery_TV.setText(" " + m_BULDING_cannery + " (" + m_TIME_BULDING_cannery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_cannery_TV.setText(" " + m_AMOUNT_cannery);

            m_BULDING_pastaplant_TV.setText(" " + m_BULDING_pastaplant + " (" + m_TIME_BULDING_pastaplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_pastaplant_TV.setText(" " + m_AMOUNT_pastaplant);

            m_BULDING_dairy_TV.setText(" " + m_BULDING_dairy + " (" + m_TIME_BULDING_dairy + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_dairy_TV.setText(" " + m_AMOUNT_dairy);

            m_BULDING_creamery_TV.setText(" " + m_BULDING_creamery + " (" + m_TIME_BULDING_creamery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_creamery_TV.setText(" " + m_AMOUNT_creamery);

            m_BULDING_winery_TV.setText(" " + m_BULDING_winery + " (" + m_TIME_BULDING_winery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_winery_TV.setText(" " + m_AMOUNT_winery);

            m_BULDING_farm_TV.setText(" " + m_BULDING_farm + " (" + m_TIME_BULDING_farm + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_farm_TV.setText(" " + m_AMOUNT_farm);

            m_BULDING_brewery_TV.setText(" " + m_BULDING_brewery + " (" + m_TIME_BULDING_brewery + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_brewery_TV.setText(" " + m_AMOUNT_brewery);

            m_BULDING_cigplant_TV.setText(" " + m_BULDING_cigplant + " (" + m_TIME_BULDING_cigplant + " " + m_Context.getResources().getString(R.string.day2) + ")");
            m_AMOUNT_cigplant_TV.setText(" " + m_AMOUNT_cigplant);

            // The science level may change during play, so it is fetched before getData applies
            // it.
            GetScienceResearche();
            getData();
            SetDataToTextView();
        }
    }

    /**
     * Output multiplier applied to every type in getData. It stays 1.0 when the sciencesecond
     * table has no row.
     */
    private float m_LEVEL_foodindestry = 1.0f;

    private void GetScienceResearche(){
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("sciencesecond", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_LEVEL_foodindestry = cursor.getInt(cursor.getColumnIndex("levelfoodindestry"));
            // Each research level adds 20%: level 0 gives 1.0, level 2 gives 1.4, and level 5
            // gives 2.0.
            m_LEVEL_foodindestry = 1.0f + m_LEVEL_foodindestry * 0.2f;
        }
        if (cursor != null)cursor.close();
    }

    /**
     * Produced and consumed amounts per type. Only getData sets them, and the getProduction_
     * methods and SetDataToTextView read them; they stay null until getData first runs.
     */
    private BigDecimal m_Proizvedeno_bakery, m_Potrebleno_bakery;
    private BigDecimal m_Proizvedeno_sugarplant, m_Potrebleno_sugarplant;
    private BigDecimal m_Proizvedeno_cannery, m_Potrebleno_cannery;
    private BigDecimal m_Proizvedeno_pastaplant, m_Potrebleno_pastaplant;
    private BigDecimal m_Proizvedeno_dairy, m_Potrebleno_dairy;
    /**
     * Per-unit contribution added to Economy.m_PLUSPLUS when a unit completes. Every getData call
     * resets these fields to the same constants.
     */
    private float m_PLUSPLUS_bakery, m_PLUSPLUS_sugarplant, m_PLUSPLUS_cannery, m_PLUSPLUS_pastaplant, m_PLUSPLUS_dairy;

    private BigDecimal m_Proizvedeno_creamery, m_Potrebleno_creamery;
    private BigDecimal m_Proizvedeno_winery, m_Potrebleno_winery;
    private BigDecimal m_Proizvedeno_farm, m_Potrebleno_farm;
    private BigDecimal m_Proizvedeno_brewery, m_Potrebleno_brewery;
    private BigDecimal m_Proizvedeno_cigplant, m_Potrebleno_cigplant;
    private float m_PLUSPLUS_creamery, m_PLUSPLUS_winery, m_PLUSPLUS_farm, m_PLUSPLUS_brewery, m_PLUSPLUS_cigplant;

    /**
     * Computes each type's output as finished units × per-unit rate × science multiplier.
     * Consumption is population × coefficient ÷ 196075347 plus the trade amount, so consumption
     * equals the coefficient when population equals that divisor and trade is zero.
     */
    private void getData(){
        m_PLUSPLUS_bakery = 8;
        m_PLUSPLUS_sugarplant = 276;
        m_PLUSPLUS_cannery = 14;
        m_PLUSPLUS_pastaplant = 22;
        m_PLUSPLUS_dairy = 106;

        m_PLUSPLUS_creamery = 38;
        m_PLUSPLUS_winery = 1972;
        m_PLUSPLUS_farm = 3;
        m_PLUSPLUS_brewery = 328;
        m_PLUSPLUS_cigplant = 1328;

        BigDecimal population;
        // Population comes from Economy when present and otherwise from Trade, so one of the two
        // must be set.
        if(m_Economy != null) population = m_Economy.m_POPULATION;
        else population = m_Trade.m_POPULATION;

        // Bakery output is 2560 units × 0.003125 × 1.0 = 8.0, rising to 11.2 at multiplier 1.4.
        m_Proizvedeno_bakery = new BigDecimal(String.valueOf(m_AMOUNT_bakery));
        m_Proizvedeno_bakery = m_Proizvedeno_bakery.multiply(new BigDecimal("0.003125"));
        // Float.toString keeps the multiplier's short decimal form, so 1.4f enters the product as
        // 1.4 rather than as its binary expansion.
        m_Proizvedeno_bakery = m_Proizvedeno_bakery.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        m_Potrebleno_bakery = population.multiply(new BigDecimal("13.8"));
        // The 4 passed to divide is the HALF_UP rounding mode, not a scale, so the quotient keeps
        // the dividend's scale. With a whole-number population, the 13.8 coefficient gives one
        // decimal place: population 100000000 yields 7.038… rounded to 7.0.
        m_Potrebleno_bakery = m_Potrebleno_bakery.divide(new BigDecimal("196075347"), 4);
        // Trade amounts add to domestic consumption, which lowers the surplus getProduction_bakery
        // reports.
        m_Potrebleno_bakery = m_Potrebleno_bakery.add(m_Trade_bakery);

        m_Proizvedeno_sugarplant = new BigDecimal(String.valueOf(m_AMOUNT_sugarplant));
        // The default 317 units give about 7618.39 at multiplier 1.0.
        m_Proizvedeno_sugarplant = m_Proizvedeno_sugarplant.multiply(new BigDecimal("24.032786885245901639344262295082"));
        m_Proizvedeno_sugarplant = m_Proizvedeno_sugarplant.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        // A whole-number coefficient keeps the quotient's scale at zero for a whole-number
        // population, so consumption rounds to an integer. Population 100000000 gives 3876.06…,
        // stored as 3876.
        m_Potrebleno_sugarplant = population.multiply(new BigDecimal("7600"));
        m_Potrebleno_sugarplant = m_Potrebleno_sugarplant.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_sugarplant = m_Potrebleno_sugarplant.add(m_Trade_sugarplant);

        m_Proizvedeno_cannery = new BigDecimal(String.valueOf(m_AMOUNT_cannery));
        // The default 1070 units give about 1400 at multiplier 1.0.
        m_Proizvedeno_cannery = m_Proizvedeno_cannery.multiply(new BigDecimal("1.3084112149532710280373831775701"));
        m_Proizvedeno_cannery = m_Proizvedeno_cannery.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        // This consumption is also integer-scaled: population 100000000 gives 3570.05…, stored as
        // 3570.
        m_Potrebleno_cannery = population.multiply(new BigDecimal("7000"));
        m_Potrebleno_cannery = m_Potrebleno_cannery.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_cannery = m_Potrebleno_cannery.add(m_Trade_cannery);

        m_Proizvedeno_pastaplant = new BigDecimal(String.valueOf(m_AMOUNT_pastaplant));
        // The default 316 units give about 1297.04 at multiplier 1.0.
        m_Proizvedeno_pastaplant = m_Proizvedeno_pastaplant.multiply(new BigDecimal("4.1045454545454545454545454545455"));
        m_Proizvedeno_pastaplant = m_Proizvedeno_pastaplant.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        // Population 100000000 gives 663.01…, stored as 663.
        m_Potrebleno_pastaplant = population.multiply(new BigDecimal("1300"));
        m_Potrebleno_pastaplant = m_Potrebleno_pastaplant.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_pastaplant = m_Potrebleno_pastaplant.add(m_Trade_pastaplant);

        m_Proizvedeno_dairy = new BigDecimal(String.valueOf(m_AMOUNT_dairy));
        // The default 1233 units give about 34.30 at multiplier 1.0.
        m_Proizvedeno_dairy = m_Proizvedeno_dairy.multiply(new BigDecimal("0.02781456953642384105960264900662"));
        m_Proizvedeno_dairy = m_Proizvedeno_dairy.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        // The two-decimal coefficient keeps two decimals in the result: population 100000000 gives
        // 17.4677…, stored as 17.47.
        m_Potrebleno_dairy = population.multiply(new BigDecimal("34.25"));
        m_Potrebleno_dairy = m_Potrebleno_dairy.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_dairy = m_Potrebleno_dairy.add(m_Trade_dairy);

        m_Proizvedeno_creamery = new BigDecimal(String.valueOf(m_AMOUNT_creamery));
        // The default 5766 units give about 8202.34 at multiplier 1.0.
        m_Proizvedeno_creamery = m_Proizvedeno_creamery.multiply(new BigDecimal("1.4225352112676056338028169014085"));
        m_Proizvedeno_creamery = m_Proizvedeno_creamery.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        // Population 100000000 gives 4182.06…, stored as 4182.
        m_Potrebleno_creamery = population.multiply(new BigDecimal("8200"));
        m_Potrebleno_creamery = m_Potrebleno_creamery.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_creamery = m_Potrebleno_creamery.add(m_Trade_creamery);

        m_Proizvedeno_winery = new BigDecimal(String.valueOf(m_AMOUNT_winery));
        // Three units give 0.999…9, which SetDataToTextView rounds to 1 for display.
        m_Proizvedeno_winery = m_Proizvedeno_winery.multiply(new BigDecimal("0.33333333333333333333333333333333"));
        m_Proizvedeno_winery = m_Proizvedeno_winery.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        // With one decimal kept, population 100000000 gives 0.612…, stored as 0.6.
        m_Potrebleno_winery = population.multiply(new BigDecimal("1.2"));
        m_Potrebleno_winery = m_Potrebleno_winery.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_winery = m_Potrebleno_winery.add(m_Trade_winery);

        m_Proizvedeno_farm = new BigDecimal(String.valueOf(m_AMOUNT_farm));
        // This rate has only ten decimals. The default 3937007 units give about 25005.
        m_Proizvedeno_farm = m_Proizvedeno_farm.multiply(new BigDecimal("0.0063513513"));
        m_Proizvedeno_farm = m_Proizvedeno_farm.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        // Population 100000000 gives 12750.2…, stored as 12750.
        m_Potrebleno_farm = population.multiply(new BigDecimal("25000"));
        m_Potrebleno_farm = m_Potrebleno_farm.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_farm = m_Potrebleno_farm.add(m_Trade_farm);

        m_Proizvedeno_brewery = new BigDecimal(String.valueOf(m_AMOUNT_brewery));
        // The default 10 units give about 80.53 at multiplier 1.0.
        m_Proizvedeno_brewery = m_Proizvedeno_brewery.multiply(new BigDecimal("8.0533333333333333333333333333333"));
        m_Proizvedeno_brewery = m_Proizvedeno_brewery.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        // Population 100000000 gives 43.248…, stored as 43.2.
        m_Potrebleno_brewery = population.multiply(new BigDecimal("84.8"));
        m_Potrebleno_brewery = m_Potrebleno_brewery.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_brewery = m_Potrebleno_brewery.add(m_Trade_brewery);

        m_Proizvedeno_cigplant = new BigDecimal(String.valueOf(m_AMOUNT_cigplant));
        // The default 25 units give about 110.6 at multiplier 1.0.
        m_Proizvedeno_cigplant = m_Proizvedeno_cigplant.multiply(new BigDecimal("4.4238095238095238095238095238095"));
        m_Proizvedeno_cigplant = m_Proizvedeno_cigplant.multiply(new BigDecimal(Float.toString(m_LEVEL_foodindestry)));
        // Population 100000000 gives 57.12…, stored as 57.
        m_Potrebleno_cigplant = population.multiply(new BigDecimal("112"));
        m_Potrebleno_cigplant = m_Potrebleno_cigplant.divide(new BigDecimal("196075347"), 4);
        m_Potrebleno_cigplant = m_Potrebleno_cigplant.add(m_Trade_cigplant);
    }

    private void SetDataToTextView(){
        // "#,###.##" shows at most two decimals and drops trailing zeros, so 8.0 appears as 8 and
        // 7618.3934 as 7,618.39, with grouping and the decimal sign from the default locale.
        DecimalFormat df = new DecimalFormat("#,###.##");
        m_Proizvedeno_bakery_TV.setText(m_Context.getResources().getString(R.string.foodproduction1) + df.format(m_Proizvedeno_bakery) + " " + m_Context.getResources().getString(R.string.amount4));
        m_Potrebleno_bakery_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_bakery) + " " + m_Context.getResources().getString(R.string.amount4));

        // Sugarplant, cannery, pastaplant, creamery and farm use the amount1 unit string. Bakery
        // and dairy use amount4, winery amount5, brewery amount6 and cigplant amount7, matching
        // GetTextProduction.
        m_Proizvedeno_sugarplant_TV.setText(m_Context.getResources().getString(R.string.foodproduction2) + df.format(m_Proizvedeno_sugarplant) + " " + m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_sugarplant_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_sugarplant) + " " + m_Context.getResources().getString(R.string.amount1));

        m_Proizvedeno_cannery_TV.setText(m_Context.getResources().getString(R.string.foodproduction3) + df.format(m_Proizvedeno_cannery) + " " + m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_cannery_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_cannery) + " " + m_Context.getResources().getString(R.string.amount1));

        m_Proizvedeno_pastaplant_TV.setText(m_Context.getResources().getString(R.string.foodproduction4) + df.format(m_Proizvedeno_pastaplant) + " " + m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_pastaplant_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_pastaplant) + " " + m_Context.getResources().getString(R.string.amount1));

        m_Proizvedeno_dairy_TV.setText(m_Context.getResources().getString(R.string.foodproduction5) + df.format(m_Proizvedeno_dairy) + " " + m_Context.getResources().getString(R.string.amount4));
        m_Potrebleno_dairy_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_dairy) + " " + m_Context.getResources().getString(R.string.amount4));

        m_Proizvedeno_creamery_TV.setText(m_Context.getResources().getString(R.string.foodproduction6) + df.format(m_Proizvedeno_creamery) + " " + m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_creamery_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_creamery) + " " + m_Context.getResources().getString(R.string.amount1));

        m_Proizvedeno_winery_TV.setText(m_Context.getResources().getString(R.string.foodproduction7) + df.format(m_Proizvedeno_winery) + " " + m_Context.getResources().getString(R.string.amount5));
        m_Potrebleno_winery_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_winery) + " " + m_Context.getResources().getString(R.string.amount5));

        m_Proizvedeno_farm_TV.setText(m_Context.getResources().getString(R.string.foodproduction8) + df.format(m_Proizvedeno_farm) + " " + m_Context.getResources().getString(R.string.amount1));
        m_Potrebleno_farm_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_farm) + " " + m_Context.getResources().getString(R.string.amount1));

        m_Proizvedeno_brewery_TV.setText(m_Context.getResources().getString(R.string.foodproduction9) + df.format(m_Proizvedeno_brewery) + " " + m_Context.getResources().getString(R.string.amount6));
        m_Potrebleno_brewery_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_brewery) + " " + m_Context.getResources().getString(R.string.amount6));

        m_Proizvedeno_cigplant_TV.setText(m_Context.getResources().getString(R.string.foodproduction10) + df.format(m_Proizvedeno_cigplant) + " " + m_Context.getResources().getString(R.string.amount7));
        m_Potrebleno_cigplant_TV.setText(m_Context.getResources().getString(R.string.consumed) + df.format(m_Potrebleno_cigplant) + " " + m_Context.getResources().getString(R.string.amount7));
    }

    /**
     * Days to build one unit. A queue of n units takes n times this value, and the same value is
     * the step UpdateDataBuilding and getDataFromBD use to count completions.
     */
    private final int m_TIME_bakery = 326;
    private final int m_TIME_sugarplant = 2204;
    private final int m_TIME_cannery = 542;
    private final int m_TIME_pastaplant = 736;
    private final int m_TIME_dairy = 1136;

    /**
     * Starting counts, used only when no saved row exists; getDataFromBD then inserts them as the
     * first row.
     */
    private int m_AMOUNT_bakery = 2560;
    private int m_AMOUNT_sugarplant = 317;
    private int m_AMOUNT_cannery = 1070;
    private int m_AMOUNT_pastaplant = 316;
    private int m_AMOUNT_dairy = 1233;

    /**
     * Units bought but not yet finished. The count falls as UpdateDataBuilding or getDataFromBD
     * completes them, and it must never be non-zero alongside an idle queue for long, because the
     * idle branch finishes such units on the next day.
     */
    private int m_BULDING_bakery = 0;
    private int m_BULDING_sugarplant = 0;
    private int m_BULDING_cannery = 0;
    private int m_BULDING_pastaplant = 0;
    private int m_BULDING_dairy = 0;

    /**
     * Days left until the whole queue finishes; zero means nothing is counting down.
     */
    private int m_TIME_BULDING_bakery = 0;
    private int m_TIME_BULDING_sugarplant = 0;
    private int m_TIME_BULDING_cannery = 0;
    private int m_TIME_BULDING_pastaplant = 0;
    private int m_TIME_BULDING_dairy = 0;

    /**
     * Start date of the current queue as day.month.year with a one-based month, restamped on every
     * save while the queue is active. An empty string means there is no queue to advance on load.
     */
    private String m_TIME_START_bakery = "";
    private String m_TIME_START_sugarplant = "";
    private String m_TIME_START_cannery = "";
    private String m_TIME_START_pastaplant = "";
    private String m_TIME_START_dairy = "";

    private final int m_TIME_creamery = 936;
    private final int m_TIME_winery = 1460;
    private final int m_TIME_farm = 125;
    private final int m_TIME_brewery = 2507;
    private final int m_TIME_cigplant = 2809;

    private int m_AMOUNT_creamery = 5766;
    private int m_AMOUNT_winery = 3;
    private int m_AMOUNT_farm = 3937007;
    private int m_AMOUNT_brewery = 10;
    private int m_AMOUNT_cigplant = 25;

    private int m_BULDING_creamery = 0;
    private int m_BULDING_winery = 0;
    private int m_BULDING_farm = 0;
    private int m_BULDING_brewery = 0;
    private int m_BULDING_cigplant = 0;

    private int m_TIME_BULDING_creamery = 0;
    private int m_TIME_BULDING_winery = 0;
    private int m_TIME_BULDING_farm = 0;
    private int m_TIME_BULDING_brewery = 0;
    private int m_TIME_BULDING_cigplant = 0;

    private String m_TIME_START_creamery = "";
    private String m_TIME_START_winery = "";
    private String m_TIME_START_farm = "";
    private String m_TIME_START_brewery = "";
    private String m_TIME_START_cigplant = "";

    /**
     * Set when the table was empty, so the next SaveDataToBD inserts the row instead of updating
     * it.
     */
    private boolean m_FirstLaunch = false;

    /**
     * Trade amounts added to consumption; they stay zero until getTrade finds a row.
     */
    private BigDecimal m_Trade_bakery = new BigDecimal("0");
    private BigDecimal m_Trade_sugarplant = new BigDecimal("0");
    private BigDecimal m_Trade_cannery = new BigDecimal("0");
    private BigDecimal m_Trade_pastaplant = new BigDecimal("0");
    private BigDecimal m_Trade_dairy = new BigDecimal("0");
    private BigDecimal m_Trade_creamery = new BigDecimal("0");
    private BigDecimal m_Trade_winery = new BigDecimal("0");
    private BigDecimal m_Trade_farm = new BigDecimal("0");
    private BigDecimal m_Trade_brewery = new BigDecimal("0");
    private BigDecimal m_Trade_cigplant = new BigDecimal("0");

    public final int m_COST_ONE_bakery = 1000000;
    public final int m_COST_ONE_sugarplant = 4200;
    public final int m_COST_ONE_cannery = 4000;
    public final int m_COST_ONE_pastaplant = 2000;
    public final int m_COST_ONE_dairy = 1400000;
    public final int m_COST_ONE_creamery = 10000;
    public final int m_COST_ONE_winery = 2400000;
    public final int m_COST_ONE_farm = 2000;
    public final int m_COST_ONE_brewery = 15000;
    public final int m_COST_ONE_cigplant = 110000;

    // Loads saved state and applies construction progress made since the stored start dates.
    private void getDataFromBD(){
        // Reads the first foodindustry row. On an empty table it inserts the current defaults
        // instead.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor = db.query("foodindustry", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Log.e(TAG, "CURSOR");
            m_AMOUNT_bakery = cursor.getInt(cursor.getColumnIndex("amountbakery"));
            m_AMOUNT_sugarplant = cursor.getInt(cursor.getColumnIndex("amountsugarplant"));
            m_AMOUNT_cannery = cursor.getInt(cursor.getColumnIndex("amountcannery"));
            m_AMOUNT_pastaplant = cursor.getInt(cursor.getColumnIndex("amountpastaplant"));
            m_AMOUNT_dairy = cursor.getInt(cursor.getColumnIndex("amountdairy"));

            m_BULDING_bakery = cursor.getInt(cursor.getColumnIndex("buildingbakery"));
            m_BULDING_sugarplant = cursor.getInt(cursor.getColumnIndex("buildingsugarplant"));
            m_BULDING_cannery = cursor.getInt(cursor.getColumnIndex("buildingcannery"));
            m_BULDING_pastaplant = cursor.getInt(cursor.getColumnIndex("buildingpastaplant"));
            m_BULDING_dairy = cursor.getInt(cursor.getColumnIndex("buildingdairy"));

            m_TIME_START_bakery = cursor.getString(cursor.getColumnIndex("timebakery"));
            m_TIME_START_sugarplant = cursor.getString(cursor.getColumnIndex("timesugarplant"));
            m_TIME_START_cannery = cursor.getString(cursor.getColumnIndex("timecannery"));
            m_TIME_START_pastaplant = cursor.getString(cursor.getColumnIndex("timepastaplant"));
            m_TIME_START_dairy = cursor.getString(cursor.getColumnIndex("timedairy"));

            // Remaining days as of the last save, which SaveDataToBD paired with a start date
            // stamped at that same moment.
            m_TIME_BULDING_bakery = cursor.getInt(cursor.getColumnIndex("timebuildingbakery"));
            m_TIME_BULDING_sugarplant = cursor.getInt(cursor.getColumnIndex("timebuildingsugarplant"));
            m_TIME_BULDING_cannery = cursor.getInt(cursor.getColumnIndex("timebuildingcannery"));
            m_TIME_BULDING_pastaplant = cursor.getInt(cursor.getColumnIndex("timebuildingpastaplant"));
            m_TIME_BULDING_dairy = cursor.getInt(cursor.getColumnIndex("timebuildingdairy"));

            // Advances a saved queue by the days elapsed since its start date. A negative
            // remainder is clamped to zero and leaves the queued count for UpdateDataBuilding's
            // idle branch to finish. A positive remainder finishes whole units by integer
            // division, and exactly zero changes nothing here.
            if(!m_TIME_START_bakery.equals("")){
                m_TIME_BULDING_bakery -= getAmountDay(m_TIME_START_bakery);
                if(m_TIME_BULDING_bakery < 0){
                    m_TIME_BULDING_bakery = 0;
                }else if(m_TIME_BULDING_bakery > 0){
                    // Units finished = (queued × 326 − remaining) ÷ 326, rounded down. With 3
                    // queued, 978 days saved and 400 elapsed, remaining is 578 and (978 − 578) ÷
                    // 326 = 1 unit, which leaves 2 queued.
                    int new_amount = ((m_BULDING_bakery*m_TIME_bakery)-m_TIME_BULDING_bakery)/m_TIME_bakery;
                    m_AMOUNT_bakery = m_AMOUNT_bakery + new_amount;
                    // Only the view instance credits the economy. The Trade constructor passes
                    // through here with m_Economy null and m_IdeologyGetData unset.
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_bakery * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_bakery = m_BULDING_bakery - new_amount;
                }
            }

            // Same step for sugarplants. With 2 queued (4408 days) and 3000 elapsed, remaining is
            // 1408 and (4408 − 1408) ÷ 2204 = 1 unit finished.
            if(!m_TIME_START_sugarplant.equals("")){
                m_TIME_BULDING_sugarplant -= getAmountDay(m_TIME_START_sugarplant);
                if(m_TIME_BULDING_sugarplant < 0){
                    m_TIME_BULDING_sugarplant = 0;
                }else if(m_TIME_BULDING_sugarplant > 0){
                    int new_amount = ((m_BULDING_sugarplant*m_TIME_sugarplant)-m_TIME_BULDING_sugarplant)/m_TIME_sugarplant;
                    m_AMOUNT_sugarplant = m_AMOUNT_sugarplant + new_amount;
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_sugarplant * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_sugarplant = m_BULDING_sugarplant - new_amount;
                }
            }

            // Same step for canneries. With 1 queued (542 days) and 100 elapsed, remaining is 442
            // and (542 − 442) ÷ 542 = 0, so nothing finishes yet.
            if(!m_TIME_START_cannery.equals("")){
                m_TIME_BULDING_cannery -= getAmountDay(m_TIME_START_cannery);
                if(m_TIME_BULDING_cannery < 0){
                    m_TIME_BULDING_cannery = 0;
                }else if(m_TIME_BULDING_cannery > 0){
                    int new_amount = ((m_BULDING_cannery*m_TIME_cannery)-m_TIME_BULDING_cannery)/m_TIME_cannery;
                    m_AMOUNT_cannery = m_AMOUNT_cannery + new_amount;
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_cannery * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_cannery = m_BULDING_cannery - new_amount;
                }
            }

            // Same step for pastaplants. With 4 queued (2944 days) and 1500 elapsed, remaining is
            // 1444 and 1500 ÷ 736 = 2 units finished, which leaves 2 queued.
            if(!m_TIME_START_pastaplant.equals("")){
                m_TIME_BULDING_pastaplant -= getAmountDay(m_TIME_START_pastaplant);
                if(m_TIME_BULDING_pastaplant < 0){
                    m_TIME_BULDING_pastaplant = 0;
                }else if(m_TIME_BULDING_pastaplant > 0){
                    int new_amount = ((m_BULDING_pastaplant*m_TIME_pastaplant)-m_TIME_BULDING_pastaplant)/m_TIME_pastaplant;
                    m_AMOUNT_pastaplant = m_AMOUNT_pastaplant + new_amount;
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_pastaplant * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_pastaplant = m_BULDING_pastaplant - new_amount;
                }
            }

            // Same step for dairies. With 1 queued (1136 days) and 700 elapsed, remaining is 436
            // and no unit finishes.
            if(!m_TIME_START_dairy.equals("")){
                m_TIME_BULDING_dairy -= getAmountDay(m_TIME_START_dairy);
                if(m_TIME_BULDING_dairy < 0){
                    m_TIME_BULDING_dairy = 0;
                }else if(m_TIME_BULDING_dairy > 0){
                    int new_amount = ((m_BULDING_dairy*m_TIME_dairy)-m_TIME_BULDING_dairy)/m_TIME_dairy;
                    m_AMOUNT_dairy = m_AMOUNT_dairy + new_amount;
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_dairy * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_dairy = m_BULDING_dairy - new_amount;
                }
            }

            m_AMOUNT_creamery = cursor.getInt(cursor.getColumnIndex("amountcreamery"));
            m_AMOUNT_winery = cursor.getInt(cursor.getColumnIndex("amountwinery"));
            m_AMOUNT_farm = cursor.getInt(cursor.getColumnIndex("amountfarm"));
            m_AMOUNT_brewery = cursor.getInt(cursor.getColumnIndex("amountbrewery"));
            m_AMOUNT_cigplant = cursor.getInt(cursor.getColumnIndex("amountcigplant"));

            m_BULDING_creamery = cursor.getInt(cursor.getColumnIndex("buildingcreamery"));
            m_BULDING_winery = cursor.getInt(cursor.getColumnIndex("buildingwinery"));
            m_BULDING_farm = cursor.getInt(cursor.getColumnIndex("buildingfarm"));
            m_BULDING_brewery = cursor.getInt(cursor.getColumnIndex("buildingbrewery"));
            m_BULDING_cigplant = cursor.getInt(cursor.getColumnIndex("buildingcigplant"));

            m_TIME_START_creamery = cursor.getString(cursor.getColumnIndex("timecreamery"));
            m_TIME_START_winery = cursor.getString(cursor.getColumnIndex("timewinery"));
            m_TIME_START_farm = cursor.getString(cursor.getColumnIndex("timefarm"));
            m_TIME_START_brewery = cursor.getString(cursor.getColumnIndex("timebrewery"));
            m_TIME_START_cigplant = cursor.getString(cursor.getColumnIndex("timecigplant"));

            m_TIME_BULDING_creamery = cursor.getInt(cursor.getColumnIndex("timebuildingcreamery"));
            m_TIME_BULDING_winery = cursor.getInt(cursor.getColumnIndex("timebuildingwinery"));
            m_TIME_BULDING_farm = cursor.getInt(cursor.getColumnIndex("timebuildingfarm"));
            m_TIME_BULDING_brewery = cursor.getInt(cursor.getColumnIndex("timebuildingbrewery"));
            m_TIME_BULDING_cigplant = cursor.getInt(cursor.getColumnIndex("timebuildingcigplant"));

            // Same step for creameries. With 2 queued (1872 days) and 1000 elapsed, remaining is
            // 872 and 1000 ÷ 936 = 1 unit finished.
            if(!m_TIME_START_creamery.equals("")){
                m_TIME_BULDING_creamery -= getAmountDay(m_TIME_START_creamery);
                if(m_TIME_BULDING_creamery < 0){
                    m_TIME_BULDING_creamery = 0;
                }else if(m_TIME_BULDING_creamery > 0){
                    int new_amount = ((m_BULDING_creamery*m_TIME_creamery)-m_TIME_BULDING_creamery)/m_TIME_creamery;
                    m_AMOUNT_creamery = m_AMOUNT_creamery + new_amount;
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_creamery * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_creamery = m_BULDING_creamery - new_amount;
                }
            }

            // Same step for wineries. With 1 queued (1460 days) and 2000 elapsed, the remainder is
            // negative, so it is clamped to 0 and the unit stays queued until the first
            // UpdateDataBuilding call.
            if(!m_TIME_START_winery.equals("")){
                m_TIME_BULDING_winery -= getAmountDay(m_TIME_START_winery);
                if(m_TIME_BULDING_winery < 0){
                    m_TIME_BULDING_winery = 0;
                }else if(m_TIME_BULDING_winery > 0){
                    int new_amount = ((m_BULDING_winery*m_TIME_winery)-m_TIME_BULDING_winery)/m_TIME_winery;
                    m_AMOUNT_winery = m_AMOUNT_winery + new_amount;
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_winery * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_winery = m_BULDING_winery - new_amount;
                }
            }

            // Same step for farms. With 5 queued (625 days) and 260 elapsed, remaining is 365 and
            // 260 ÷ 125 = 2 units finished, which leaves 3 queued.
            if(!m_TIME_START_farm.equals("")){
                m_TIME_BULDING_farm -= getAmountDay(m_TIME_START_farm);
                if(m_TIME_BULDING_farm < 0){
                    m_TIME_BULDING_farm = 0;
                }else if(m_TIME_BULDING_farm > 0){
                    int new_amount = ((m_BULDING_farm*m_TIME_farm)-m_TIME_BULDING_farm)/m_TIME_farm;
                    m_AMOUNT_farm = m_AMOUNT_farm + new_amount;
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_farm * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_farm = m_BULDING_farm - new_amount;
                }
            }

            // Same step for breweries. With 1 queued and exactly 2507 elapsed, the remainder is 0,
            // neither branch runs, and UpdateDataBuilding's idle branch finishes the unit on its
            // first call.
            if(!m_TIME_START_brewery.equals("")){
                m_TIME_BULDING_brewery -= getAmountDay(m_TIME_START_brewery);
                if(m_TIME_BULDING_brewery < 0){
                    m_TIME_BULDING_brewery = 0;
                }else if(m_TIME_BULDING_brewery > 0){
                    int new_amount = ((m_BULDING_brewery*m_TIME_brewery)-m_TIME_BULDING_brewery)/m_TIME_brewery;
                    m_AMOUNT_brewery = m_AMOUNT_brewery + new_amount;
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_brewery * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_brewery = m_BULDING_brewery - new_amount;
                }
            }

            // Same step for cigplants. With 3 queued (8427 days) and 6000 elapsed, remaining is
            // 2427 and 6000 ÷ 2809 = 2 units finished, which leaves 1 queued.
            if(!m_TIME_START_cigplant.equals("")){
                m_TIME_BULDING_cigplant -= getAmountDay(m_TIME_START_cigplant);
                if(m_TIME_BULDING_cigplant < 0){
                    m_TIME_BULDING_cigplant = 0;
                }else if(m_TIME_BULDING_cigplant > 0){
                    int new_amount = ((m_BULDING_cigplant*m_TIME_cigplant)-m_TIME_BULDING_cigplant)/m_TIME_cigplant;
                    m_AMOUNT_cigplant = m_AMOUNT_cigplant + new_amount;
                    if(new_amount > 0 && m_Economy != null){
                        m_Economy.m_PLUSPLUS += m_PLUSPLUS_cigplant * m_IdeologyGetData.GetCurrentCoff() * new_amount;
                    }
                    m_BULDING_cigplant = m_BULDING_cigplant - new_amount;
                }
            }

        }else{
            // No saved row exists, so the flag is set and the defaults are written; later saves
            // then go through update with id = 1.
            m_FirstLaunch = true;
            SaveDataToBD();
        }
        if (cursor != null)cursor.close();
    }

    /**
     * Writes all forty values (counts, queued counts, start dates and remaining days for ten
     * types) into the foodindustry row. Call it from the view instance or the Trade instance,
     * since either supplies the current date.
     */
    public void SaveDataToBD(){
        int month;
        if(m_Economy != null) month = m_Economy.m_MONTH+1;
        else month = m_Trade.m_MONTH + 1;
        int day,year;
        if(m_Economy != null){
            day = m_Economy.m_DAY;
            year = m_Economy.m_YEAR;
        }else{
            day = m_Trade.m_DAY;
            year = m_Trade.m_YEAR;
        }

        // Restamps each active queue's start date to the current date, because the remaining days
        // being saved are already counted down to it. Keeping the old start would make the next
        // load subtract the same days again. Idle queues keep their stored string, normally empty.
        if(m_TIME_BULDING_bakery != 0) m_TIME_START_bakery = day + "."+ month + "." + year;
        if(m_TIME_BULDING_sugarplant != 0) m_TIME_START_sugarplant = day + "."+ month + "." + year;
        if(m_TIME_BULDING_cannery != 0) m_TIME_START_cannery = day + "."+ month + "." + year;
        if(m_TIME_BULDING_pastaplant != 0) m_TIME_START_pastaplant = day + "."+ month + "." + year;
        if(m_TIME_BULDING_dairy != 0) m_TIME_START_dairy = day + "."+ month + "." + year;
        if(m_TIME_BULDING_creamery != 0) m_TIME_START_creamery = day + "."+ month + "." + year;
        if(m_TIME_BULDING_winery != 0) m_TIME_START_winery = day + "."+ month + "." + year;
        if(m_TIME_BULDING_farm != 0) m_TIME_START_farm = day + "."+ month + "." + year;
        if(m_TIME_BULDING_brewery != 0) m_TIME_START_brewery = day + "."+ month + "." + year;
        if(m_TIME_BULDING_cigplant != 0) m_TIME_START_cigplant = day + "."+ month + "." + year;

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // One transaction writes the row as a whole. endTransaction in finally rolls back if
        // anything throws before setTransactionSuccessful.
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("amountbakery", m_AMOUNT_bakery);
            cv.put("amountsugarplant", m_AMOUNT_sugarplant);
            cv.put("amountcannery", m_AMOUNT_cannery);
            cv.put("amountpastaplant", m_AMOUNT_pastaplant);
            cv.put("amountdairy", m_AMOUNT_dairy);

            cv.put("buildingbakery", m_BULDING_bakery);
            cv.put("buildingsugarplant", m_BULDING_sugarplant);
            cv.put("buildingcannery", m_BULDING_cannery);
            cv.put("buildingpastaplant", m_BULDING_pastaplant);
            cv.put("buildingdairy", m_BULDING_dairy);

            cv.put("timebakery", m_TIME_START_bakery);
            cv.put("timesugarplant", m_TIME_START_sugarplant);
            cv.put("timecannery", m_TIME_START_cannery);
            cv.put("timepastaplant", m_TIME_START_pastaplant);
            cv.put("timedairy", m_TIME_START_dairy);

            cv.put("amountcreamery", m_AMOUNT_creamery);
            cv.put("amountwinery", m_AMOUNT_winery);
            cv.put("amountfarm", m_AMOUNT_farm);
            cv.put("amountbrewery", m_AMOUNT_brewery);
            cv.put("amountcigplant", m_AMOUNT_cigplant);

            cv.put("buildingcreamery", m_BULDING_creamery);
            cv.put("buildingwinery", m_BULDING_winery);
            cv.put("buildingfarm", m_BULDING_farm);
            cv.put("buildingbrewery", m_BULDING_brewery);
            cv.put("buildingcigplant", m_BULDING_cigplant);

            cv.put("timecreamery", m_TIME_START_creamery);
            cv.put("timewinery", m_TIME_START_winery);
            cv.put("timefarm", m_TIME_START_farm);
            cv.put("timebrewery", m_TIME_START_brewery);
            cv.put("timecigplant", m_TIME_START_cigplant);

            cv.put("timebuildingbakery", m_TIME_BULDING_bakery);
            cv.put("timebuildingsugarplant", m_TIME_BULDING_sugarplant);
            cv.put("timebuildingcannery", m_TIME_BULDING_cannery);
            cv.put("timebuildingpastaplant", m_TIME_BULDING_pastaplant);
            cv.put("timebuildingdairy", m_TIME_BULDING_dairy);

            cv.put("timebuildingcreamery", m_TIME_BULDING_creamery);
            cv.put("timebuildingwinery", m_TIME_BULDING_winery);
            cv.put("timebuildingfarm", m_TIME_BULDING_farm);
            cv.put("timebuildingbrewery", m_TIME_BULDING_brewery);
            cv.put("timebuildingcigplant", m_TIME_BULDING_cigplant);

            // The first launch inserts the row; every later save updates the row with id = 1. The
            // flag is cleared so a second save does not insert again.
            if(m_FirstLaunch){
                db.insert("foodindustry", null, cv);
                m_FirstLaunch = false;
            }else{
                db.update("foodindustry", cv, "id = 1", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Approximate number of game days since a "day.month.year" date (30-day months, 365-day years).
    private int getAmountDay(String str){
        // Returns 0 for any string without exactly three dot-separated parts. Non-numeric parts
        // make Integer.parseInt throw NumberFormatException.
        int AMOUNT = 0;
        // split takes a regex, so the dot is escaped; an unescaped "." would match every character
        // and leave no parts.
        String parts[] = str.split("\\.");
        if(parts.length == 3){
            int day = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int year = Integer.parseInt(parts[2]);

            if(m_Economy != null){
                int day_now = m_Economy.m_DAY, month_now = m_Economy.m_MONTH+1, year_now = m_Economy.m_YEAR;
                // A start on day 5 of month 2 with now being day 20 of month 4 in the same year
                // gives 2 × 30 + 15 = 75. A start later than now gives a negative count.
                AMOUNT = ((year_now-year) * 365) + ((month_now-month) * 30) + (day_now-day);
            }else{
                // Trade-only path, applying the same formula to Trade's current date.
                int day_now = m_Trade.m_DAY, month_now = m_Trade.m_MONTH+1, year_now = m_Trade.m_YEAR;
                AMOUNT = ((year_now-year) * 365) + ((month_now-month) * 30) + (day_now-day);
            }
        }
        return AMOUNT;
    }
}
