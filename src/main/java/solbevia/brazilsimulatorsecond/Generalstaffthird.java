/*
 * Runs one purchase screen of the game. It loads per-unit counts from the "generalstafsecond"
 * SQLite table, shows them next to fixed unit prices, and lets the player spend the balance held
 * in the shared Generalstaff object. Touch listeners tell a quick tap (buy one) from a press held
 * past 800 ms, which tints the row and buys a batch on each move event. Separate max buttons buy
 * as many units as the balance covers. Every purchase goes through one Click method that checks
 * the balance, raises the count, refreshes its label and subtracts the cost, or else shows a
 * single out-of-money dialog. SaveDataToBD writes the counts back, inserting the row on first
 * launch and updating it afterward.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Keeps the screen's state in plain fields: one count and one TextView per unit kind, one final
 * price per kind, and a press timer shared by every touch listener. Counts start from the field
 * initializers and are replaced by stored values in the constructor. Money is never copied into
 * this class; each purchase reads m_Generalstaff.m_MONEY and assigns a new value back to it.
 */
class Generalstaffthird {

    /**
     * Log tag, used only by the line in Clickradarsystems that logs every call.
     */
    private String TAG = "Generalstaffthird";
    /**
     * Root of the screen's layout. Every findViewById in this class searches under it, so each id
     * used here must be inside this scroll view, or the lookup returns null and the first call on
     * that view throws.
     */
    private ScrollView MainLayout;
    /**
     * Used to build every dialog and to reach the string resources and the DBHelper singleton.
     */
    private Context m_Context;
    /**
     * Shared owner object. Its m_MONEY is the balance that every purchase checks and replaces. Its
     * m_StatusOMP is read once in getClickListener and decides whether the transport and armyapl
     * rows can buy at all.
     */
    private Generalstaff m_Generalstaff;

    /**
     * Time of the latest ACTION_DOWN on any purchase row. All listeners share this one field, so
     * each new touch overwrites it, and both hold and tap durations are measured from whichever
     * row was pressed last.
     */
    private long pressStartTime;
    /**
     * A release under this threshold counts as one purchase. A release at 200 ms or later buys
     * nothing on release, whether or not move events bought batches during the hold.
     */
    private static final int MAX_CLICK_DURATION = 200; //мс

    /**
     * Count labels, bound in GetTextView. The constructor fills them first, and each Click method
     * rewrites its own label after a successful buy.
     */
    private TextView m_AMOUNT_fortautomat_TV, m_AMOUNT_bortovoykraz_TV, m_AMOUNT_engineeringmachinery_TV, m_AMOUNT_btr_TV;
    private TextView m_AMOUNT_artillery_TV, m_AMOUNT_volleyfiresystems_TV, m_AMOUNT_helicopters_TV, m_AMOUNT_radarsystems_TV, m_AMOUNT_pvo_TV;
    private TextView m_AMOUNT_bpla_TV, m_AMOUNT_tank_TV, m_AMOUNT_transportavia_TV;
    private TextView m_AMOUNT_armyfighter_TV, m_AMOUNT_armybomber_TV, m_AMOUNT_armydestroyer_TV, m_AMOUNT_armycruiser_TV, m_AMOUNT_armyaircraftcarrier_TV, m_AMOUNT_armyapl_TV;
    /**
     * Starting counts for the first twelve kinds. When a stored row exists, all twelve are
     * overwritten, so these initializers reach the database only through the first-launch insert.
     */
    private int m_AMOUNT_fortautomat = 610000, m_AMOUNT_bortovoykraz = 6300, m_AMOUNT_engineeringmachinery = 450, m_AMOUNT_btr = 1320, m_AMOUNT_artillery = 1670, m_AMOUNT_volleyfiresystems = 160, m_AMOUNT_helicopters = 95, m_AMOUNT_radarsystems = 35, m_AMOUNT_pvo = 235, m_AMOUNT_bpla = 38, m_AMOUNT_tank = 670, m_AMOUNT_transportavia = 0;
    /**
     * Army starting counts. Each one is overwritten only when its stored column is non-null, so a
     * NULL column keeps the initializer here, and the next save writes that value into the row.
     */
    private int m_AMOUNT_armyfighter = 77, m_AMOUNT_armybomber = 52, m_AMOUNT_armydestroyer = 4, m_AMOUNT_armycruiser = 9, m_AMOUNT_armyaircraftcarrier = 1, m_AMOUNT_armyapl = 0;

    /**
     * Unit prices, charged as quantity times price and shown in the cost labels. For example, five
     * tanks cost 5 × 100000 = 500000, and one max-buy of automats with 1000000 money takes 500 of
     * them.
     */
    private final int m_COST_fortautomat = 2000, m_COST_bortovoykraz = 10000, m_COST_engineeringmachinery = 12000, m_COST_btr = 20000, m_COST_artillery = 30000, m_COST_volleyfiresystems = 30000, m_COST_helicopters = 50000, m_COST_radarsystems = 50000, m_COST_pvo = 50000, m_COST_bpla = 80000,  m_COST_tank = 100000, m_COST_transportavia = 1000000;
    /**
     * Army unit prices. The armyapl price and the transportavia price above are charged one unit
     * at a time by their parameterless Click methods, and neither has a max-buy handler.
     */
    private final int m_COST_armyfighter = 150000, m_COST_armybomber = 500000, m_COST_armydestroyer = 300000, m_COST_armycruiser = 380000, m_COST_armyaircraftcarrier = 1000000, m_COST_armyapl = 5000000;
    /**
     * Set by getDataFromBD when the table has no row. It makes SaveDataToBD insert a full row
     * instead of updating one, and that insert clears it again.
     */
    private boolean m_FirstLaunch = false;

    /**
     * The single out-of-money dialog shared by every Click method. Keeping the instance lets each
     * method see whether it is still showing, so failed batches during a held press do not stack
     * copies.
     */
    private AlertDialog myAlertDialog = null;

    /**
     * Attaches listeners, binds the views, loads the stored counts, then shows them. getDataFromBD
     * must run before the setText calls, or the labels show the initializers. GetTextView must
     * also run first, because the labels are null until it binds them. getClickListener can come
     * first because its listeners only call the Click methods on later touches, after the labels
     * exist.
     */
    Generalstaffthird(Context p_Context, ScrollView p_MainLayout, Generalstaff p_Generalstaff) {

        this.m_Context = p_Context;
        this.MainLayout = p_MainLayout;
        this.m_Generalstaff = p_Generalstaff;

        getClickListener();

        GetTextView();

        // Besides loading, this call may already insert the first row, through SaveDataToBD, when
        // the table is empty.
        getDataFromBD();

        // Each count label gets a leading space and the plain number, with no thousands grouping,
        // unlike the cost labels written in GetTextView.
        m_AMOUNT_fortautomat_TV.setText(" " + m_AMOUNT_fortautomat);

        m_AMOUNT_bortovoykraz_TV.setText(" " + m_AMOUNT_bortovoykraz);

        m_AMOUNT_engineeringmachinery_TV.setText(" " + m_AMOUNT_engineeringmachinery);

        m_AMOUNT_btr_TV.setText(" " + m_AMOUNT_btr);

        m_AMOUNT_artillery_TV.setText(" " + m_AMOUNT_artillery);

        m_AMOUNT_volleyfiresystems_TV.setText(" " + m_AMOUNT_volleyfiresystems);

        m_AMOUNT_helicopters_TV.setText(" " + m_AMOUNT_helicopters);

        m_AMOUNT_radarsystems_TV.setText(" " + m_AMOUNT_radarsystems);

        m_AMOUNT_pvo_TV.setText(" " + m_AMOUNT_pvo);

        m_AMOUNT_bpla_TV.setText(" " + m_AMOUNT_bpla);

        m_AMOUNT_tank_TV.setText(" " + m_AMOUNT_tank);

        m_AMOUNT_transportavia_TV.setText(" " + m_AMOUNT_transportavia);

        // The six army labels are filled the same way, after the army values have possibly kept
        // their defaults because of NULL columns.
        m_AMOUNT_armyfighter_TV.setText(" " + m_AMOUNT_armyfighter);

        m_AMOUNT_armybomber_TV.setText(" " + m_AMOUNT_armybomber);

        m_AMOUNT_armydestroyer_TV.setText(" " + m_AMOUNT_armydestroyer);

        m_AMOUNT_armycruiser_TV.setText(" " + m_AMOUNT_armycruiser);

        m_AMOUNT_armyaircraftcarrier_TV.setText(" " + m_AMOUNT_armyaircraftcarrier);

        m_AMOUNT_armyapl_TV.setText(" " + m_AMOUNT_armyapl);
    }

    /**
     * Binds the eighteen count labels, writes each price into its cost label, and attaches the
     * max-buy click handlers for sixteen of the rows. Despite its name, it also registers
     * listeners, so the labels it binds are used by the constructor right after it, and by every
     * Click method later.
     */
    private void GetTextView() {

        // Resource ids map each label to its row. A wrong id leaves the field null, and the
        // constructor's first setText on it throws a NullPointerException.
        m_AMOUNT_fortautomat_TV = (TextView)MainLayout.findViewById(R.id.textView913);
        m_AMOUNT_bortovoykraz_TV = (TextView)MainLayout.findViewById(R.id.textView943);
        m_AMOUNT_engineeringmachinery_TV = (TextView)MainLayout.findViewById(R.id.textView973);
        m_AMOUNT_btr_TV = (TextView)MainLayout.findViewById(R.id.textView1003);
        m_AMOUNT_artillery_TV = (TextView)MainLayout.findViewById(R.id.textView1033);
        m_AMOUNT_volleyfiresystems_TV = (TextView)MainLayout.findViewById(R.id.textView1053);
        m_AMOUNT_helicopters_TV = (TextView)MainLayout.findViewById(R.id.textView19135);
        m_AMOUNT_radarsystems_TV = (TextView)MainLayout.findViewById(R.id.textView19435);
        m_AMOUNT_pvo_TV = (TextView)MainLayout.findViewById(R.id.textView19735);
        m_AMOUNT_bpla_TV = (TextView)MainLayout.findViewById(R.id.textView110035);
        m_AMOUNT_tank_TV = (TextView)MainLayout.findViewById(R.id.textView110335);
        m_AMOUNT_transportavia_TV = (TextView)MainLayout.findViewById(R.id.textView110535);

        // Army count labels, bound the same way as the twelve above.
        m_AMOUNT_armyfighter_TV = (TextView) MainLayout.findViewById(R.id.textView19133);
        m_AMOUNT_armybomber_TV = (TextView) MainLayout.findViewById(R.id.textView19433);
        m_AMOUNT_armydestroyer_TV = (TextView) MainLayout.findViewById(R.id.textView19733);
        m_AMOUNT_armycruiser_TV = (TextView) MainLayout.findViewById(R.id.textView110033);
        m_AMOUNT_armyaircraftcarrier_TV = (TextView) MainLayout.findViewById(R.id.textView110333);
        m_AMOUNT_armyapl_TV = (TextView) MainLayout.findViewById(R.id.textView110533);

        // The pattern "#,###" groups digits by thousands using the default locale's separator and
        // prints no decimals, so 1000000 shows as "1,000,000" in an English locale. The " -"
        // prefix marks each figure as a charge.
        DecimalFormat DF = new DecimalFormat("#,###");
        TextView MONEYMINUS911 = (TextView) MainLayout.findViewById(R.id.cost31);
        // The cost labels are local: they are written once here and never change, since the prices
        // are final.
        MONEYMINUS911.setText(" -" + DF.format(m_COST_fortautomat));

        TextView MONEYMINUS912 = (TextView) MainLayout.findViewById(R.id.cost23);
        MONEYMINUS912.setText(" -" + DF.format(m_COST_bortovoykraz));

        TextView MONEYMINUS913 = (TextView) MainLayout.findViewById(R.id.cost33);
        MONEYMINUS913.setText(" -" + DF.format(m_COST_engineeringmachinery));

        TextView MONEYMINUS914 = (TextView) MainLayout.findViewById(R.id.cost43);
        MONEYMINUS914.setText(" -" + DF.format(m_COST_btr));

        TextView MONEYMINUS915 = (TextView) MainLayout.findViewById(R.id.cost53);
        MONEYMINUS915.setText(" -" + DF.format(m_COST_artillery));

        TextView MONEYMINUS916 = (TextView) MainLayout.findViewById(R.id.cost63);
        MONEYMINUS916.setText(" -" + DF.format(m_COST_volleyfiresystems));

        TextView MONEYMINUS917 = (TextView) MainLayout.findViewById(R.id.cost735);
        MONEYMINUS917.setText(" -" + DF.format(m_COST_helicopters));

        TextView MONEYMINUS918 = (TextView) MainLayout.findViewById(R.id.cost835);
        MONEYMINUS918.setText(" -" + DF.format(m_COST_radarsystems));

        TextView MONEYMINUS919 = (TextView) MainLayout.findViewById(R.id.cost935);
        MONEYMINUS919.setText(" -" + DF.format(m_COST_pvo));

        TextView MONEYMINUS9110 = (TextView) MainLayout.findViewById(R.id.cost1035);
        MONEYMINUS9110.setText(" -" + DF.format(m_COST_bpla));

        TextView MONEYMINUS9111 = (TextView) MainLayout.findViewById(R.id.cost1135);
        MONEYMINUS9111.setText(" -" + DF.format(m_COST_tank));

        TextView MONEYMINUS9112 = (TextView) MainLayout.findViewById(R.id.cost1235);
        // The transport price is shown like the others, but no max-buy handler follows for it; its
        // row only buys one unit per tap or per qualifying move.
        MONEYMINUS9112.setText(" -" + DF.format(m_COST_transportavia));

        //Army

        TextView MONEYMINUS9113 = (TextView) MainLayout.findViewById(R.id.cost133);
        // Army prices use the same format. The last one, armyapl, is also shown without a max-buy
        // handler.
        MONEYMINUS9113.setText(" -" + DF.format(m_COST_armyfighter));

        TextView MONEYMINUS9114 = (TextView) MainLayout.findViewById(R.id.cost143);
        MONEYMINUS9114.setText(" -" + DF.format(m_COST_armybomber));

        TextView MONEYMINUS9115 = (TextView) MainLayout.findViewById(R.id.cost153);
        MONEYMINUS9115.setText(" -" + DF.format(m_COST_armydestroyer));

        TextView MONEYMINUS9116 = (TextView) MainLayout.findViewById(R.id.cost163);
        MONEYMINUS9116.setText(" -" + DF.format(m_COST_armycruiser));

        TextView MONEYMINUS9117 = (TextView) MainLayout.findViewById(R.id.cost173);
        MONEYMINUS9117.setText(" -" + DF.format(m_COST_armyaircraftcarrier));

        TextView MONEYMINUS9118 = (TextView) MainLayout.findViewById(R.id.cost183);
        MONEYMINUS9118.setText(" -" + DF.format(m_COST_armyapl));

        // Buy as many as the money allows, capped at 214748364
        MainLayout.findViewById(R.id.imageView553).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This two-argument divide is the int rounding-mode overload, and 3 is
                // BigDecimal.ROUND_FLOOR, so the quotient keeps m_MONEY's scale and is rounded
                // down. For example, a balance of 1000000 over 2000 gives 500, which is parsed as
                // 500.0f. A balance below the price gives 0, and Clickfortautomat(0) then charges
                // nothing and only rewrites the label.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_fortautomat)), 3).toString());
                // The int cast drops any remaining fraction toward zero. For example, a quotient
                // of 12.5, possible when m_MONEY carries decimals, buys 12.
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                // Reuses the same checked purchase as a tap, so the balance test, count update and
                // dialog logic are not repeated in each handler.
                Clickfortautomat(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView563).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same max-buy at 10000 each. A whole-number balance of 65000 floors to 6 units,
                // costing 60000 and leaving 5000.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_bortovoykraz)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickbortovoykraz(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView573).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 12000 each, a balance of 100000 floors from 8.33 to 8 units, spending 96000
                // and leaving 4000.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_engineeringmachinery)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickengineeringmachinery(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView583).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 20000 each, a balance of 50000 buys 2 units and leaves 10000.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_btr)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickbtr(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView593).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 30000 each, a balance of 95000 buys 3 units and leaves 5000.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_artillery)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickartillery(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView603).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same price of 30000 as artillery, so an equal balance buys an equal number
                // of these.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_volleyfiresystems)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickvolleyfiresystems(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView6135).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 50000 each, a balance of 49999 floors to 0, and the call buys nothing and
                // changes nothing but the label.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_helicopters)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickhelicopters(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView6235).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this handler parses the quotient as a double rather than a float, so more
                // significant digits survive before the cast. The cap and the cast that follow are
                // the same as in the other handlers.
                double maxAmount = Double.parseDouble(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_radarsystems)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickradarsystems(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView6335).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 50000 each, like the two rows before it.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_pvo)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickpvo(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView6435).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 80000 each, a balance of 1000000 floors from 12.5 to 12 units.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_bpla)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickbpla(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView6535).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 100000 each, a balance of 1000000 buys exactly 10 and leaves 0, because the
                // purchase check allows a zero balance.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_tank)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clicktank(amount);
            }
        });

        ///ARMY
        MainLayout.findViewById(R.id.imageView6133).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Army max-buy handlers follow the same pattern. At 150000 each, a balance of
                // 1000000 buys 6 fighters and leaves 100000.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_armyfighter)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickarmyfighter(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView6233).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 500000 each, a balance of 1200000 buys 2 and leaves 200000.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_armybomber)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickarmybomber(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView6333).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 300000 each, a balance of 1000000 buys 3 and leaves 100000.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_armydestroyer)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickarmydestroyer(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView6433).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 380000 each, a balance of 1000000 buys 2 and leaves 240000.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_armycruiser)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickarmycruiser(amount);
            }
        });

        MainLayout.findViewById(R.id.imageView6533).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1000000 each, this is the last max-buy handler, and a balance under one
                // million buys none. The armyapl row gets no handler here.
                float maxAmount = Float.parseFloat(m_Generalstaff.m_MONEY.divide(new BigDecimal(String.valueOf(m_COST_armyaircraftcarrier)), 3).toString());
                int amount = (maxAmount < 214748364) ? (int) maxAmount : 214748364;
                Clickarmyaircraftcarrier(amount);
            }
        });
    }

    /**
     * Attaches a press handler to each purchase row. Every handler records the DOWN time and buys
     * one unit on a release under MAX_CLICK_DURATION. Once a MOVE arrives more than 800 ms after
     * DOWN, it tints the row and buys a batch on that MOVE and on every later one. UP and CANCEL
     * clear the tint. m_StatusOMP is read here once, so a later change to it is not seen by the
     * listeners attached here.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void getClickListener(){

        MainLayout.findViewById(R.id.fortautomat3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // getAction() is used without masking, so multi-touch pointer actions, which carry
                // a pointer index, match none of these cases and are ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Start of the press, kept in the field shared by all rows.
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        // Only a quick release buys one. For example, DOWN at t=0 and UP at t=150
                        // buys one automat for 2000, while UP at t=500 buys nothing.
                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickfortautomat(1);
                        }
                        // Clears the hold tint whether or not anything was bought; without this,
                        // the row would stay tinted after a long press.
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // There is no timer. Batches are bought only when MOVE events arrive, so a
                        // finger that stays exactly still past 800 ms buys nothing, while a moving
                        // one buys on every event. For example, three MOVE events after 800 ms buy
                        // 3 × 500 = 1500 automats for 3000000.
                        if (pressDuration > 800) {
                            // SRC_ATOP draws the light colour over only the background's opaque
                            // pixels, which shows the row is in repeat mode.
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 500 for the cheapest unit; the other rows use 20, 10 or
                            // 5. A batch the balance cannot cover is refused whole, not reduced,
                            // and opens the out-of-money dialog instead.
                            Clickfortautomat(500);
                        }
                        break;
                    }
                    // A CANCEL, for example when the parent scroll view takes over the gesture,
                    // only clears the tint and buys nothing.
                    case MotionEvent.ACTION_CANCEL:{
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }

                // Returning true consumes DOWN, so this view keeps receiving the MOVE and UP
                // events of the same gesture that the timing logic depends on.
                return true;
            }
        });

        MainLayout.findViewById(R.id.bortovoykraz3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            // A single unit at 10000 on a quick release.
                            Clickbortovoykraz(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Same scheme as the automat row, with batches of 20 at 10000 each,
                            // which is 200000 per qualifying move event.
                            Clickbortovoykraz(20);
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

        MainLayout.findViewById(R.id.engineeringmachinery3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            // One engineering unit at 12000 per tap.
                            Clickengineeringmachinery(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 20 at 12000 costs 240000 per qualifying move event.
                            Clickengineeringmachinery(20);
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

        MainLayout.findViewById(R.id.btr3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            // One btr at 20000 per tap.
                            Clickbtr(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 at 20000 costs 200000 per qualifying move event.
                            Clickbtr(10);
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

        MainLayout.findViewById(R.id.artillery3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickartillery(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 at 30000 costs 300000 per qualifying move event.
                            Clickartillery(10);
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

        MainLayout.findViewById(R.id.volleyfiresystems3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickvolleyfiresystems(1);
                        }

                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // Also 10 × 30000 = 300000 per qualifying move event.
                            Clickvolleyfiresystems(10);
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

        MainLayout.findViewById(R.id.helicopters3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickhelicopters(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 at 50000 costs 500000 per qualifying move event.
                            Clickhelicopters(10);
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

        MainLayout.findViewById(R.id.radarsystems3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            // Taps on this row go to Clickradarsystems, which also writes a log
                            // line on each call.
                            Clickradarsystems(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 at 50000 costs 500000 per event, and each event also
                            // logs one line.
                            Clickradarsystems(10);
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

        MainLayout.findViewById(R.id.pvo3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickpvo(1);
                        }
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 at 50000 costs 500000 per qualifying move event.
                            Clickpvo(10);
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

        MainLayout.findViewById(R.id.bpla3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickbpla(1);
                        }

                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 at 80000 costs 800000 per qualifying move event.
                            Clickbpla(10);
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

        MainLayout.findViewById(R.id.tank3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clicktank(1);
                        }

                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of only 5 tanks, 5 × 100000 = 500000 per qualifying move
                            // event.
                            Clicktank(5);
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

        /////Воздушный транспорт
        LinearLayout transportavia3 = (LinearLayout)MainLayout.findViewById(R.id.transportavia3);
        // When m_StatusOMP is 0, this row only gets a click listener that shows the
        // generallstaffwar8 message and buys nothing. Otherwise it gets a press handler like the
        // others. The choice is made once, at construction.
        if(m_Generalstaff.m_StatusOMP == 0){
            transportavia3 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.generallstaffwar8));
                    // Shown straight from the builder without the myAlertDialog check, so repeated
                    // taps can open several copies of this message.
                    builder.show();
                }
            });
        }else{

            transportavia3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            pressStartTime = System.currentTimeMillis();
                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            long pressDuration = System.currentTimeMillis() - pressStartTime;

                            if (pressDuration < MAX_CLICK_DURATION) {
                                // One unit per quick tap; Clicktransportavia takes no quantity.
                                Clicktransportavia();
                            }

                            view.getBackground().clearColorFilter();
                            view.invalidate();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE:{
                            long pressDuration = System.currentTimeMillis() - pressStartTime;
                            if (pressDuration > 800) {
                                view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                                view.invalidate();
                                // While held, it buys one unit at 1000000 on every qualifying move
                                // event, rather than a batch.
                                Clicktransportavia();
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

        ///Истребители
        MainLayout.findViewById(R.id.armyfighter3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickarmyfighter(1);
                        }

                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 fighters at 150000 costs 1500000 per qualifying move
                            // event.
                            Clickarmyfighter(10);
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

        ///Бомбардировщики
        MainLayout.findViewById(R.id.armybomber3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            // One bomber at 500000 per tap.
                            Clickarmybomber(1);
                        }

                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 at 500000 costs 5000000 per qualifying move event.
                            Clickarmybomber(10);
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

        ///Эсминцы
        MainLayout.findViewById(R.id.armydestroyer3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickarmydestroyer(1);
                        }

                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 at 300000 costs 3000000 per qualifying move event.
                            Clickarmydestroyer(10);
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

        ///Крейсера
        MainLayout.findViewById(R.id.armycruiser3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickarmycruiser(1);
                        }

                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of 10 at 380000 costs 3800000 per qualifying move event.
                            Clickarmycruiser(10);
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

        ///Авианосцы
        MainLayout.findViewById(R.id.armyaircraftcarrier3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressStartTime = System.currentTimeMillis();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        long pressDuration = System.currentTimeMillis() - pressStartTime;

                        if (pressDuration < MAX_CLICK_DURATION) {
                            Clickarmyaircraftcarrier(1);
                        }

                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:{
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            // A batch of only 5 at 1000000 costs 5000000 per qualifying move
                            // event.
                            Clickarmyaircraftcarrier(5);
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

        ///Атомная подлодка
        LinearLayout armyapl3 = (LinearLayout)MainLayout.findViewById(R.id.armyapl3);
        // The same one-time status gate as the transport row: when it is 0, this row only shows
        // the message.
        if(m_Generalstaff.m_StatusOMP == 0){
            armyapl3 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(m_Context.getResources().getString(R.string.generallstaffwar8));
                    builder.show();
                }
            });
        }else{

            armyapl3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            pressStartTime = System.currentTimeMillis();
                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            long pressDuration = System.currentTimeMillis() - pressStartTime;

                            if (pressDuration < MAX_CLICK_DURATION) {
                                // One unit at 5000000 per quick tap.
                                Clickarmyapl();
                            }

                            view.getBackground().clearColorFilter();
                            view.invalidate();
                            break;
                        }

                        case MotionEvent.ACTION_MOVE:{
                            long pressDuration = System.currentTimeMillis() - pressStartTime;
                            if (pressDuration > 800) {
                                view.getBackground().setColorFilter(Color.parseColor("#d0fdf6"), PorterDuff.Mode.SRC_ATOP);
                                view.invalidate();
                                // One unit at 5000000 on each qualifying move event while held.
                                Clickarmyapl();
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
    }

    /**
     * Buys result automats if the balance covers result × m_COST_fortautomat; otherwise it shows
     * the out-of-money dialog. Each quantity-taking Click method below follows this scheme with
     * its own count, label and price. Nothing is saved here: counts reach the database only when
     * SaveDataToBD is called.
     */
    private void Clickfortautomat(int result){

        // The product is taken in double, so a large result times the price does not wrap as int
        // arithmetic would; for example, 214748364 × 2000 = 4.29496728E11. String.valueOf then
        // gives text such as "1000000.0" or "4.29496728E11", and BigDecimal(String) accepts both
        // forms.
        double cost =  result * (double) m_COST_fortautomat;

        // The purchase is allowed when balance minus cost is zero or more, so spending the exact
        // balance works: a balance of 2000 buys one automat and leaves 0.
        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            // Count, label and balance change together and only on success; a refused batch leaves
            // all three as they were.
            m_AMOUNT_fortautomat += result;
            m_AMOUNT_fortautomat_TV.setText(" " + m_AMOUNT_fortautomat);
            // BigDecimal is immutable, so this assigns a new object to the Generalstaff field, and
            // any code reading m_Generalstaff.m_MONEY afterwards sees the lower balance.
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

        }else{

            // No new dialog is built while one is showing, so a held press that fails on every
            // move event still shows just one dialog. After it is dismissed, the next failure
            // creates a fresh one.
            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));

                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    /**
     * Same scheme at 10000 per unit. For example, result 20 needs 200000, and 199999 is refused.
     */
    private void Clickbortovoykraz(int result){

        double cost =  result * (double) m_COST_bortovoykraz;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_bortovoykraz += result;
            m_AMOUNT_bortovoykraz_TV.setText(" " + m_AMOUNT_bortovoykraz);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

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
     * Same scheme at 12000 per unit.
     */
    private void Clickengineeringmachinery(int result){

        double cost =  result * (double) m_COST_engineeringmachinery;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_engineeringmachinery += result;
            m_AMOUNT_engineeringmachinery_TV.setText(" " + m_AMOUNT_engineeringmachinery);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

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
     * Same scheme at 20000 per unit.
     */
    private void Clickbtr(int result){

        double cost =  result * (double) m_COST_btr;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_btr += result;
            m_AMOUNT_btr_TV.setText(" " + m_AMOUNT_btr);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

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
     * Same scheme at 30000 per unit.
     */
    private void Clickartillery(int result){

        double cost =  result * (double) m_COST_artillery;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_artillery += result;
            m_AMOUNT_artillery_TV.setText(" " + m_AMOUNT_artillery);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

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
     * Same scheme at 30000 per unit.
     */
    private void Clickvolleyfiresystems(int result){

        double cost =  result * (double) m_COST_volleyfiresystems;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_volleyfiresystems += result;
            m_AMOUNT_volleyfiresystems_TV.setText(" " + m_AMOUNT_volleyfiresystems);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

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
     * Same scheme at 50000 per unit.
     */
    private void Clickhelicopters(int result){

        double cost =  result * (double) m_COST_helicopters;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_helicopters += result;
            m_AMOUNT_helicopters_TV.setText(" " + m_AMOUNT_helicopters);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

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
     * Same scheme at 50000 per unit, plus the log line below.
     */
    private void Clickradarsystems(int result){

        double cost =  result * (double) m_COST_radarsystems;

        // Logged at error level on every call, before the balance check, so refused buys are
        // logged too.
        Log.e(TAG, "cost = " + cost + " amount = " + result);

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_radarsystems += result;
            m_AMOUNT_radarsystems_TV.setText(" " + m_AMOUNT_radarsystems);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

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
     * Same scheme at 50000 per unit.
     */
    private void Clickpvo(int result){

        double cost =  result * (double) m_COST_pvo;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_pvo += result;
            m_AMOUNT_pvo_TV.setText(" " + m_AMOUNT_pvo);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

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
     * Same scheme at 80000 per unit.
     */
    private void Clickbpla(int result){

        double cost =  result * (double) m_COST_bpla;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_bpla += result;
            m_AMOUNT_bpla_TV.setText(" " + m_AMOUNT_bpla);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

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
     * Same scheme at 100000 per unit; a held press asks for 5 at a time, 500000 per batch.
     */
    private void Clicktank(int result){

        double cost =  result * (double) m_COST_tank;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_tank += result;
            m_AMOUNT_tank_TV.setText(" " + m_AMOUNT_tank);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

        }else{

            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));

                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    ///Воздушный транспорт
    private void Clicktransportavia(){

        // Buys exactly one unit. The int price is converted straight to text, so the BigDecimal is
        // built from "1000000", with no double product involved.
        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_transportavia)))).compareTo(BigDecimal.ZERO) >= 0) {

            // There is no quantity parameter, so both a tap and each qualifying move event add
            // exactly one.
            m_AMOUNT_transportavia += 1;
            m_AMOUNT_transportavia_TV.setText(" " + m_AMOUNT_transportavia);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_transportavia)));

        }else{

            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));

                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    ///Army
    ///Истребители
    private void Clickarmyfighter(int result){

        // Army purchases follow the same checked scheme, here at 150000 per unit.
        double cost =  result * (double) m_COST_armyfighter;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_armyfighter += result;
            m_AMOUNT_armyfighter_TV.setText(" " + m_AMOUNT_armyfighter);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

        }else{

            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));

                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    //Бомбардировщики
    private void Clickarmybomber(int result){

        // Same scheme at 500000 per unit.
        double cost =  result * (double) m_COST_armybomber;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_armybomber += result;
            m_AMOUNT_armybomber_TV.setText(" " + m_AMOUNT_armybomber);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

        }else{

            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));

                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    //Эсминцы
    private void Clickarmydestroyer(int result){

        // Same scheme at 300000 per unit.
        double cost =  result * (double) m_COST_armydestroyer;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_armydestroyer += result;
            m_AMOUNT_armydestroyer_TV.setText(" " + m_AMOUNT_armydestroyer);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

        }else{

            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));

                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    //Крейсера
    private void Clickarmycruiser(int result){

        // Same scheme at 380000 per unit.
        double cost =  result * (double) m_COST_armycruiser;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_armycruiser += result;
            m_AMOUNT_armycruiser_TV.setText(" " + m_AMOUNT_armycruiser);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

        }else{

            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));

                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    //Авианосцы
    private void Clickarmyaircraftcarrier(int result){

        // Same scheme at 1000000 per unit; a held press asks for 5, which needs 5000000.
        double cost =  result * (double) m_COST_armyaircraftcarrier;

        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)))).compareTo(BigDecimal.ZERO) >= 0) {

            m_AMOUNT_armyaircraftcarrier += result;
            m_AMOUNT_armyaircraftcarrier_TV.setText(" " + m_AMOUNT_armyaircraftcarrier);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(cost)));

        }else{

            if(myAlertDialog == null || !myAlertDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(m_Context.getResources().getString(R.string.moneyranout));

                myAlertDialog = builder.create();
                myAlertDialog.show();
            }
        }
    }

    //Атомная подлодка
    private void Clickarmyapl(){

        // One unit at 5000000, which requires a balance of at least five million; the label and
        // balance update only on success.
        if((m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_armyapl)))).compareTo(BigDecimal.ZERO) >= 0) {
            m_AMOUNT_armyapl += 1;
            m_AMOUNT_armyapl_TV.setText(" " + m_AMOUNT_armyapl);
            m_Generalstaff.m_MONEY = m_Generalstaff.m_MONEY.subtract(new BigDecimal(String.valueOf(m_COST_armyapl)));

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
     * Loads the counts from the first row of "generalstafsecond", using the writable database from
     * the DBHelper singleton. If the table is empty, it marks this as the first launch and inserts
     * a row built from the field initializers, so later saves have a row to update.
     */
    private void getDataFromBD(){

        SQLiteDatabase database;
        database = DBHelper.getInstance(m_Context).getWritableDatabase();
        // With every selection and ordering argument null, the query returns all columns of all
        // rows, and only the first row is read below.
        Cursor cursor = database.query("generalstafsecond", null, null, null, null, null, null);
        // An empty table or a null cursor goes to the first-launch branch; any existing row means
        // the counts were saved before.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            // These twelve columns are read without null checks and always replace the
            // initializers.
            m_AMOUNT_fortautomat = cursor.getInt(cursor.getColumnIndex("amountfortautomat"));
            m_AMOUNT_bortovoykraz = cursor.getInt(cursor.getColumnIndex("amountbortovoykraz"));
            m_AMOUNT_engineeringmachinery = cursor.getInt(cursor.getColumnIndex("amountengineeringmachinery"));
            m_AMOUNT_btr = cursor.getInt(cursor.getColumnIndex("amountbtr"));
            m_AMOUNT_artillery = cursor.getInt(cursor.getColumnIndex("amountartillery"));
            m_AMOUNT_volleyfiresystems = cursor.getInt(cursor.getColumnIndex("amountvolleyfiresystems"));
            m_AMOUNT_helicopters = cursor.getInt(cursor.getColumnIndex("amounthelicopters"));
            m_AMOUNT_radarsystems = cursor.getInt(cursor.getColumnIndex("amountradarsystems"));
            m_AMOUNT_pvo = cursor.getInt(cursor.getColumnIndex("amountpvo"));
            m_AMOUNT_bpla = cursor.getInt(cursor.getColumnIndex("amountbpla"));
            m_AMOUNT_tank = cursor.getInt(cursor.getColumnIndex("amounttank"));
            m_AMOUNT_transportavia = cursor.getInt(cursor.getColumnIndex("amounttransportavia"));

            //Army
            if(!cursor.isNull(cursor.getColumnIndex("amountarmyfighter"))){
                m_AMOUNT_armyfighter = cursor.getInt(cursor.getColumnIndex("amountarmyfighter"));
            }
            // A NULL army column leaves its field at the initializer; for example, fighters stay
            // at 77, and the next SaveDataToBD stores that default into the row.
            if(!cursor.isNull(cursor.getColumnIndex("amountarmybomber"))){
                m_AMOUNT_armybomber = cursor.getInt(cursor.getColumnIndex("amountarmybomber"));
            }
            if(!cursor.isNull(cursor.getColumnIndex("amountarmydestroyer"))){
                m_AMOUNT_armydestroyer = cursor.getInt(cursor.getColumnIndex("amountarmydestroyer"));
            }
            if(!cursor.isNull(cursor.getColumnIndex("amountarmycruiser"))){
                m_AMOUNT_armycruiser = cursor.getInt(cursor.getColumnIndex("amountarmycruiser"));
            }
            if(!cursor.isNull(cursor.getColumnIndex("amountarmyaircraftcarrier"))){
                m_AMOUNT_armyaircraftcarrier = cursor.getInt(cursor.getColumnIndex("amountarmyaircraftcarrier"));
            }
            if(!cursor.isNull(cursor.getColumnIndex("amountarmyapl"))){
                m_AMOUNT_armyapl = cursor.getInt(cursor.getColumnIndex("amountarmyapl"));
            }
        }else{

            // Inserting right away means the row exists before any purchase, so the update path in
            // SaveDataToBD has something to match.
            m_FirstLaunch = true;
            SaveDataToBD();
        }

        // Closed on both paths; the database handle itself is not closed here.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Writes all eighteen counts in one transaction. It is public, so code outside this class can
     * call it. It does not store m_MONEY.
     */
    public void SaveDataToBD(){

        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        // The write commits only if setTransactionSuccessful is reached before endTransaction in
        // the finally block; an exception in between rolls the write back and still propagates.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            //AMOUNT
            values.put("amountfortautomat", m_AMOUNT_fortautomat);
            values.put("amountbortovoykraz", m_AMOUNT_bortovoykraz);
            values.put("amountengineeringmachinery", m_AMOUNT_engineeringmachinery);
            values.put("amountbtr", m_AMOUNT_btr);
            values.put("amountartillery", m_AMOUNT_artillery);
            values.put("amountvolleyfiresystems", m_AMOUNT_volleyfiresystems);
            values.put("amounthelicopters", m_AMOUNT_helicopters);
            values.put("amountradarsystems", m_AMOUNT_radarsystems);
            values.put("amountpvo", m_AMOUNT_pvo);
            values.put("amountbpla", m_AMOUNT_bpla);
            values.put("amounttank", m_AMOUNT_tank);
            values.put("amounttransportavia", m_AMOUNT_transportavia);

            values.put("amountarmyfighter", m_AMOUNT_armyfighter);
            values.put("amountarmybomber", m_AMOUNT_armybomber);
            values.put("amountarmydestroyer", m_AMOUNT_armydestroyer);
            values.put("amountarmycruiser", m_AMOUNT_armycruiser);
            values.put("amountarmyaircraftcarrier", m_AMOUNT_armyaircraftcarrier);
            values.put("amountarmyapl", m_AMOUNT_armyapl);

            // The first launch inserts a full row. Besides the counts, every building flag and
            // build-time column starts at 0, and every time column at an empty string, for all
            // three groups of units.
            if(m_FirstLaunch) {
                //Building
                values.put("buildingfortautomat", 0);
                values.put("buildingbortovoykraz", 0);
                values.put("buildingengineeringmachinery", 0);
                values.put("buildingbtr", 0);
                values.put("buildingartillery", 0);
                values.put("buildingvolleyfiresystems", 0);

                //TIME
                values.put("timefortautomat","");
                values.put("timebortovoykraz","");
                values.put("timeengineeringmachinery","");
                values.put("timebtr","");
                values.put("timeartillery","");
                values.put("timevolleyfiresystems","");

                //Build time
                values.put("timebuildingfortautomat", 0);
                values.put("timebuildingbortovoykraz", 0);
                values.put("timebuildingengineeringmachinery", 0);
                values.put("timebuildingbtr", 0);
                values.put("timebuildingartillery", 0);
                values.put("timebuildingvolleyfiresystems", 0);

                ///2
                values.put("buildinghelicopters", 0);
                values.put("buildingradarsystems", 0);
                values.put("buildingpvo", 0);
                values.put("buildingbpla", 0);
                values.put("buildingtank", 0);
                values.put("buildingtransportavia", 0);

                //TIME
                values.put("timehelicopters","");
                values.put("timeradarsystems","");
                values.put("timepvo","");
                values.put("timebpla","");
                values.put("timetank","");
                values.put("timetransportavia","");

                //Build time
                values.put("timebuildinghelicopters", 0);
                values.put("timebuildingradarsystems", 0);
                values.put("timebuildingpvo", 0);
                values.put("timebuildingbpla", 0);
                values.put("timebuildingtank", 0);
                values.put("timebuildingtransportavia", 0);

                ///3 Building
                values.put("buildingarmyfighter", 0);
                values.put("buildingarmybomber", 0);
                values.put("buildingarmydestroyer", 0);
                values.put("buildingarmycruiser", 0);
                values.put("buildingarmyaircraftcarrier", 0);
                values.put("buildingarmyapl", 0);

                //Time
                values.put("timearmyfighter","");
                values.put("timearmybomber","");
                values.put("timearmydestroyer","");
                values.put("timearmycruiser","");
                values.put("timearmyaircraftcarrier","");
                values.put("timearmyapl","");

                //Build time
                values.put("timebuildingarmyfighter", 0);
                values.put("timebuildingarmybomber", 0);
                values.put("timebuildingarmydestroyer", 0);
                values.put("timebuildingarmycruiser", 0);
                values.put("timebuildingarmyaircraftcarrier", 0);
                values.put("timebuildingarmyapl", 0);

                // SQLiteDatabase.insert reports failure by returning -1 rather than throwing. The
                // flag is cleared after the call whatever it returns, so later saves take the
                // update path.
                db.insert("generalstafsecond", null, values);
                m_FirstLaunch = false;
            }else{
                // Later saves write only the count columns of the row whose id is 1; the building
                // and time columns keep their stored values.
                db.update("generalstafsecond", values, "id = 1", null);
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }
}
