/*
 * Robolectric tests that open the Economy, Taxes, Trade and NationalBank screens against a freshly
 * reset database, act on their views, and then read the saved columns of generalinfo,
 * chemicalindustry, taxes, taxeschief, trade, credit and economicpotrebleniye. Each screen is
 * built by a helper with the intent extras the main screen would pass, and the main looper is
 * idled so posted work runs. The screen is then paused, stopped and destroyed with leave, so
 * anything it saves in those callbacks is in the database before the assertions read it. All
 * screens read the single generalinfo row with id 1 that setUp inserts.
 */
package solbevia.brazilsimulatorsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.function.BooleanSupplier;

import solbevia.brazilsimulatorsecond.economyclasses.ChemicalIndustryDialog;

/**
 * Economy (industries), Taxes, Trade and the national bank, each opened the way the main screen
 * opens it. The clock stays paused (buttonindex 1), so only the player's own actions move money
 * and income; days pass by moving the saved date, as they do on the other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomyTest {

    /**
     * The daily income stored in plusplus; income assertions add the expected change to this base,
     * so each delta is what the action under test contributed.
     */
    private static final double INCOME = 5000;
    /**
     * Money is stored as decimal text, so tests compare it through BigDecimal.compareTo, which
     * returns 0 for equal values whatever the scale, e.g. "970000" and "970000.0".
     */
    private static final String MONEY = "1000000";

    /**
     * Handle returned by TestDb.reset, shared by every query helper below.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        db = TestDb.reset();
        ContentValues row = new ContentValues();
        row.put("id", 1);
        row.put("money", MONEY);
        row.put("plusplus", INCOME);
        row.put("buttonindex", 1);
        row.put("day", 1);
        // Months are zero-based: month 0 with day 1 is 1.1.2016.
        row.put("month", 0);
        row.put("year", 2016);
        row.put("population", "196075347");
        row.put("city", "Recife");
        row.put("populationplus", 50f);
        row.put("popularity", 50f);
        // The only generalinfo row; every helper query selects id = 1.
        db.insert("generalinfo", null, row);
    }

    @Test
    public void aPlantOrderedInAnIndustryTakesMoneyAndIsCountedAfterItsBuildDays() {
        // The main screen's chemical row passes value 4 (see MainActivityTest), so this opens the
        // industry that holds the saltmining view.
        ActivityController<Economy> c = economy(4);
        // press sends a touch down and up through dispatchTouchEvent, so listeners on touch events
        // run and not only a click listener.
        press(c.get().findViewById(R.id.saltmining));
        // The screen must be torn down first, because the money and the queue are read from the
        // database.
        leave(c);
        // 1,000,000 − 30,000 = 970,000 is the expected money after one salt mine is paid for.
        assertEquals(0, new BigDecimal(MONEY).subtract(new BigDecimal("30000")).compareTo(new BigDecimal(general("money"))));
        assertEquals("1", chemical("buildingsaltmining"));

        // a salt mine takes 780 days
        db.execSQL("update generalinfo set day = day + 779 where id = 1");
        // After 779 days the plant is not done, so reopening leaves the count at its starting 123.
        leave(economy(4));
        assertEquals("123", chemical("amountsaltmining"));

        // Day 780 since the order: reopening finishes the plant, so the count goes 123 → 124, the
        // queue 1 → 0 and the income rises by 41.
        db.execSQL("update generalinfo set day = day + 1 where id = 1");
        leave(economy(4));
        assertEquals("124", chemical("amountsaltmining"));
        assertEquals("0", chemical("buildingsaltmining"));
        assertEquals(INCOME + 41, Double.parseDouble(general("plusplus")), 1e-3);
    }

    @Test
    public void aPlantIsRefusedWhenItWouldLeaveNoMoney() {
        // Money equal to the plant's price, so paying would leave exactly zero.
        db.execSQL("update generalinfo set money = '30000' where id = 1");
        ActivityController<Economy> c = economy(4);
        press(c.get().findViewById(R.id.saltmining));
        // The refusal is shown as an alert dialog, and nothing is charged or queued.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        leave(c);
        assertEquals("30000", general("money"));
        assertEquals("0", chemical("buildingsaltmining"));
    }

    /** Another screen's clock finishes the same queue through ChemicalIndustryDialog and says so. */
    @Test
    public void theChemicalDialogOfAnotherScreenFinishesAQueuedPlant() {
        // Queues one salt mine through the Economy screen so the chemicalindustry row holds one
        // plant in building.
        ActivityController<Economy> c = economy(4);
        press(c.get().findViewById(R.id.saltmining));
        leave(c);

        // The Taxes screen serves as the dialog's context and as a later argument; its in-memory
        // m_PLUSPLUS is what the finished plant raises.
        ActivityController<Taxes> host = open(Taxes.class);
        Taxes taxes = host.get();
        double before = taxes.m_PLUSPLUS;
        // 1.1.2016 + 779 days: one day is still left, and the next tick ends it
        ChemicalIndustryDialog dialog = new ChemicalIndustryDialog(taxes, 780, 0, 2016, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, taxes, null, null);
        // Days are passed as a growing day of month 0; false means the plant is still building,
        // and 782 is the first call that returns true, the finishing one.
        assertFalse(dialog.UpdateDataBuilding(781, 0, 2016));
        assertTrue(dialog.UpdateDataBuilding(782, 0, 2016));
        // Finishing adds the same 41 a day as in the Economy screen test, to the host's in-memory
        // income.
        assertEquals(before + 41, taxes.m_PLUSPLUS, 1e-3);
        // DialogInform shows a dialog whose textView375 names the finished product, checked here
        // by the salt string.
        dialog.DialogInform();
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView375)).getText().toString();
        assertTrue(shown, shown.contains(taxes.getString(R.string.chemicalsalt)));
        // SaveDataToBD writes the dialog's counts back, giving the same 124 and empty queue as the
        // Economy screen did.
        dialog.SaveDataToBD();
        assertEquals("124", chemical("amountsaltmining"));
        assertEquals("0", chemical("buildingsaltmining"));
        leave(host);
    }

    @Test
    public void aTaxRateChangedOnTaxesChangesTheIncomeTable() throws Exception {
        ActivityController<Taxes> c = open(Taxes.class);
        ((SeekBar) c.get().findViewById(R.id.seekBar1)).setProgress(30);
        // button2 applies the rates; seekBar1 at 30 sets the profit tax stored in prybylfactory.
        c.get().findViewById(R.id.button2).performClick();
        leave(c);
        assertEquals("30", tax("prybylfactory"));
        // the profit tax weighs 18 a point in the income; all the default rates give 3,942.5 a day
        assertEquals(INCOME + 180, Double.parseDouble(general("plusplus")), 1e-6);
        // Raising a tax lowers popularity below the 50 set in setUp.
        assertTrue(Double.parseDouble(general("popularity")) < 50);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tables fill asynchronously: the bar delay view stays visible until a table is in the
        // scroll view.
        waitFor(() -> main.m_ScrollRaschody.getChildCount() == 1 && main.m_BarDelay.getVisibility() == View.GONE);
        // The second wait also matches the title, so the expense table still shown is not read by
        // mistake.
        main.findViewById(R.id.tablenext).performClick();
        String title = main.getString(R.string.dochodtable);
        waitFor(() -> main.m_TitleTable.getText().toString().equals(title)
                && main.m_ScrollRaschody.getChildCount() == 1 && main.m_BarDelay.getVisibility() == View.GONE);
        String income = ((TextView) main.m_ScrollRaschody.getChildAt(0).findViewById(R.id.textView300)).getText().toString();
        // 3,942.5 + 180 = 4,122.5 goes through "#,###", whose default half-even rounding prints
        // 4,122, followed by "/" and the per-day word.
        assertEquals(new DecimalFormat("#,###").format(3942.5f + 180) + "/" + main.getString(R.string.day3), income);
    }

    @Test
    public void aTaxCutThatLeavesNoIncomeIsRefusedAndCancelRestoresTheRates() {
        // An income of only 300, so cutting the profit tax from 20 to 0 (20 × 18 = 360 less) would
        // give −60 a day.
        db.execSQL("update generalinfo set plusplus = 300 where id = 1");
        ActivityController<Taxes> c = open(Taxes.class);
        SeekBar bar = c.get().findViewById(R.id.seekBar1);
        bar.setProgress(0);
        c.get().findViewById(R.id.button2).performClick();
        // The refused cut puts the slider back on the stored 20.
        assertEquals(20, bar.getProgress());

        bar.setProgress(25);
        // button cancels: the slider returns to 20 and the apply button is hidden.
        c.get().findViewById(R.id.button).performClick();
        assertEquals(20, bar.getProgress());
        assertEquals(View.GONE, c.get().findViewById(R.id.button2).getVisibility());

        // tax control: two levels collect 2 x 450 and cost 2 x 300 a day
        ((RatingBar) c.get().findViewById(R.id.ratingBar)).setRating(2);
        c.get().findViewById(R.id.button2).performClick();
        leave(c);
        assertEquals("20", tax("prybylfactory"));
        // 300 + 2 × 450 − 2 × 300 = 600.
        assertEquals(300 + 300, Double.parseDouble(general("plusplus")), 1e-6);
        Cursor chief = db.rawQuery("select levelcontrol, cost from taxeschief where id = 1", null);
        assertTrue(chief.moveToFirst());
        assertEquals(2, chief.getInt(0));
        // The stored cost is the two levels' 2 × 300 a day.
        assertEquals(600, chief.getInt(1));
        chief.close();
    }

    @Test
    public void aTradeContractIsStoredAndAddsItsProfit() {
        // 1000 salt mines make 59,000 t a day; the country eats 7,300 t
        ContentValues row = new ContentValues();
        row.put("id", 1);
        for (String plant : new String[]{"saltmining", "nitrogenplant", "sodaplant", "plasticsplant", "phospplant"}) {
            row.put("amount" + plant, plant.equals("saltmining") ? 1000 : 0);
            row.put("building" + plant, 0);
            row.put("timebuilding" + plant, 0);
            row.put("time" + plant, "");
        }
        // The row is built by hand with all four columns for each of the five plants; only salt
        // has plants, 1000 of them.
        db.insert("chemicalindustry", null, row);

        ActivityController<Trade> c = open(Trade.class);
        // Index 0 is salt: 59,000 − 7,300 = 51,700 t of surplus.
        assertEquals(51700f, c.get().m_Surplus[0], 1e-2);
        ((SeekBar) c.get().findViewById(R.id.seekBar20)).setProgress(100);
        // With the slider at 100 the whole surplus goes into the contract, leaving 0.
        c.get().findViewById(R.id.button2).performClick();
        assertEquals(0f, c.get().m_Surplus[0], 1e-2);
        leave(c);

        Cursor trade = db.rawQuery("select idtovara, amount, country, prybyl from trade", null);
        assertTrue(trade.moveToFirst());
        assertEquals(0, trade.getInt(0));
        assertEquals(51700, trade.getDouble(1), 1e-2);
        assertEquals(0, trade.getInt(2));
        // The profit works out to 260 per unit of amount: 51,700 × 260 = 13,442,000 a day, and the
        // same sum is added to plusplus.
        assertEquals(51700.0 * 260, trade.getDouble(3), 1);
        trade.close();
        assertEquals(INCOME + 51700.0 * 260, Double.parseDouble(general("plusplus")), 1);
        // The sold amount is also booked as consumption of salt.
        assertEquals(51700, Double.parseDouble(potrebleniye("saltmining")), 1e-2);

        // ending the contract gives the goods and the income back
        c = open(Trade.class);
        // The first table row is the stored contract; its last child ends it.
        TableRow contract = (TableRow) ((TableLayout) c.get().findViewById(R.id.table)).getChildAt(0);
        contract.getChildAt(contract.getChildCount() - 1).performClick();
        assertEquals(51700f, c.get().m_Surplus[0], 1e-2);
        leave(c);
        // Income, consumption and surplus all return to their values before the contract.
        assertEquals(INCOME, Double.parseDouble(general("plusplus")), 1);
        assertEquals(0, Double.parseDouble(potrebleniye("saltmining")), 1e-6);
    }

    @Test
    public void aLoanFromTheBankAddsMoneyAndItsRepaymentIsChargedWhenDue() {
        ActivityController<NationalBank> c = bank();
        // ClickMVF is called directly with a null view and opens the credit dialog.
        c.get().ClickMVF(null);
        Dialog credit = ShadowDialog.getLatestDialog();
        ((SeekBar) credit.findViewById(R.id.seekBar20)).setProgress(50);
        // button25 takes the loan with the slider at 50.
        credit.findViewById(R.id.button25).performClick();
        leave(c);
        // the fund lends up to 48 days of income at 5 %, due in a year
        BigDecimal loan = new BigDecimal(Double.toString(INCOME * 48));
        BigDecimal afterLoan = new BigDecimal(MONEY).add(loan);
        assertEquals(0, afterLoan.compareTo(new BigDecimal(general("money"))));

        // 31 December 2016 (month 11): the loan is not yet due, so the money must not move.
        db.execSQL("update generalinfo set day = 31, month = 11 where id = 1");
        leave(bank());
        assertEquals(0, afterLoan.compareTo(new BigDecimal(general("money"))));

        // 1 January 2017, a year after the loan: 240,000 × 1.05 = 252,000 is charged, leaving
        // 1,240,000 − 252,000 = 988,000, and the credit row is removed.
        db.execSQL("update generalinfo set day = 1, month = 0, year = 2017 where id = 1");
        leave(bank());
        BigDecimal repaid = afterLoan.subtract(loan.multiply(new BigDecimal("1.05")));
        assertEquals(0, repaid.compareTo(new BigDecimal(general("money"))));
        Cursor credits = db.rawQuery("select count(*) from credit", null);
        credits.moveToFirst();
        assertEquals(0, credits.getInt(0));
        credits.close();
    }

    /**
     * The "value" extra selects the industry; setup runs create, start and resume, and idling runs
     * what those posted.
     */
    private ActivityController<Economy> economy(int industry) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Economy.class);
        intent.putExtra("value", industry);
        ActivityController<Economy> c = Robolectric.buildActivity(Economy.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** The main screen passes the saved date to the bank. */
    private ActivityController<NationalBank> bank() {
        // The extras are read from the saved row, so a test moves the bank's date by editing
        // generalinfo before calling this.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NationalBank.class);
        intent.putExtra("year", Integer.parseInt(general("year")));
        intent.putExtra("month", Integer.parseInt(general("month")));
        intent.putExtra("day", Integer.parseInt(general("day")));
        ActivityController<NationalBank> c = Robolectric.buildActivity(NationalBank.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Opens a screen with a plain intent that carries no extras.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> c = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Tests read the database only after this, so what a screen writes while pausing, stopping or
     * being destroyed is included.
     */
    private static void leave(ActivityController<?> c) {
        c.pause().stop().destroy();
    }

    private static void press(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        // Down time, event time, x, y and meta state are all 0; the event is recycled once
        // dispatched.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Polls for up to 15 s, idling the main looper each round so updates posted by background work
     * reach the views; the test fails with "timed out" after that.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    /**
     * The column name is concatenated into the query; each helper below reads row id 1 of its
     * table.
     */
    private String general(String column) {
        return value("select " + column + " from generalinfo where id = 1");
    }

    private String chemical(String column) {
        return value("select " + column + " from chemicalindustry where id = 1");
    }

    private String tax(String column) {
        return value("select " + column + " from taxes where id = 1");
    }

    private String potrebleniye(String column) {
        return value("select " + column + " from economicpotrebleniye where id = 1");
    }

    /**
     * The SQL is used as the failure message when no row exists; the first column comes back as
     * text, e.g. "124".
     */
    private String value(String sql) {
        Cursor c = db.rawQuery(sql, null);
        assertTrue(sql, c.moveToFirst());
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void aPlantFinishedWhileTheGameWasClosedAddsItsIncome() {
        ActivityController<Economy> c = economy(4);
        press(c.get().findViewById(R.id.saltmining));
        // A second press queues a second mine behind the first.
        press(c.get().findViewById(R.id.saltmining));
        leave(c);

        // two salt mines take 2 x 780 days: after 780 the first is done when the industry opens
        db.execSQL("update generalinfo set day = day + 780 where id = 1");
        leave(economy(4));
        assertEquals("124", chemical("amountsaltmining"));
        assertEquals("1", chemical("buildingsaltmining"));
        // Only the finished mine adds its 41; the other is still counted in buildingsaltmining.
        assertEquals(INCOME + 41, Double.parseDouble(general("plusplus")), 1e-3);
    }
}
