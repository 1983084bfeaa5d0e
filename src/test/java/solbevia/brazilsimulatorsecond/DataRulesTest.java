/*
 * Robolectric tests that check how game classes read and write their SQLite tables and how money
 * values are formatted. Each test starts from a database returned by TestDb.reset. Small helpers
 * count a table's rows or replace the single ideology row before reading the coefficient.
 */
package solbevia.brazilsimulatorsecond;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the state TestDb.reset returns.
        db = TestDb.reset();
    }

    /**
     * Counts rows with count(*); the table name is concatenated straight into the query.
     */
    private int rows(String table) {
        Cursor c = db.rawQuery("select count(*) from " + table, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void schemaHoldsTheGameTablesEmpty() {
        // The message argument names the table whose row count did not match.
        for (String table : new String[]{"generalinfo", "police", "taxes", "healthrating", "emergsitrating",
                "ideology", "parametrsstatus", "premiumshop", "organization", "armywar"})
            assertEquals(table, 0, rows(table));
    }

    @Test
    public void parametrsWritesItsDefaultsOnceAndReadsChangesBack() {
        Parametrs first = new Parametrs(RuntimeEnvironment.getApplication());
        assertEquals(1, first.m_StatusMusic);
        first.ChangeMusicStatus(0);
        first.ChangeMapStatus(1);

        // Constructing a second instance must read the existing row instead of inserting another,
        // which is why the row count stays at 1.
        Parametrs again = new Parametrs(RuntimeEnvironment.getApplication());
        assertEquals(1, rows("parametrsstatus"));
        assertEquals(0, again.m_StatusMusic);
        assertEquals(1, again.m_StatusMap);
        assertEquals(0, again.m_StatusDialogEconomy);
    }

    @Test
    public void premiumShopWritesItsDefaultsOnceAndReadsTheStoredFlags() {
        assertEquals(0, new PremiumShop(RuntimeEnvironment.getApplication()).m_warshop);
        ContentValues paid = new ContentValues();
        paid.put("warshop", 1);
        paid.put("ratingshop", 1);
        // Changes the stored flags directly in row id 1, skipping PremiumShop, so the second
        // instance proves it reads the table.
        db.update("premiumshop", paid, "id = ?", new String[]{"1"});

        PremiumShop shop = new PremiumShop(RuntimeEnvironment.getApplication());
        assertEquals(1, rows("premiumshop"));
        assertEquals(1, shop.m_warshop);
        assertEquals(0, shop.m_disastershop);
        assertEquals(1, shop.m_ratingshop);
    }

    /**
     * Empties the ideology table and inserts one row with the given flags, so each call sees only
     * that row.
     */
    private float coefficientWith(int communizm, int capitalism, int pacifism, int conservatism, int liberalism) {
        db.delete("ideology", null, null);
        ContentValues row = new ContentValues();
        row.put("communizm", communizm);
        row.put("capitalism", capitalism);
        row.put("pacifism", pacifism);
        row.put("conservatism", conservatism);
        row.put("liberalism", liberalism);
        db.insert("ideology", null, row);
        return new IdeologyGetData(RuntimeEnvironment.getApplication()).GetCurrentCoff();
    }

    @Test
    public void ideologyCoefficientFollowsTheFirstSetFlag() {
        // With no ideology row at all, the coefficient is 1.0.
        assertEquals(1.0f, new IdeologyGetData(RuntimeEnvironment.getApplication()).GetCurrentCoff(), 0f);
        assertEquals(1.05f, coefficientWith(0, 1, 0, 0, 0), 0f);
        // Pacifism and liberalism are both set here, yet the result is 1.08 rather than
        // liberalism's 3.0, so an earlier flag in the checking order wins.
        assertEquals(1.08f, coefficientWith(0, 0, 1, 0, 1), 0f);
        assertEquals(1.12f, coefficientWith(0, 0, 0, 1, 0), 0f);
        assertEquals(3.0f, coefficientWith(0, 0, 0, 0, 1), 0f);
        assertEquals(1.0f, coefficientWith(0, 0, 0, 0, 0), 0f);
    }

    @Test
    public void moneyIsShownWithTheSuffixOfItsTier() {
        String[] suffix = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.moneyformenu);
        // Values below a thousand carry no suffix; larger ones are scaled and given a suffix from
        // the moneyformenu array, trimmed to at most two decimals, for example 1500 as 1.5 with
        // the first suffix.
        assertEquals("990", MyApplication.foundStringNumber(new BigDecimal("990")));
        assertEquals("1.5 " + suffix[0], MyApplication.foundStringNumber(new BigDecimal("1500")));
        assertEquals("-1.23 " + suffix[1], MyApplication.foundStringNumber(new BigDecimal("-1234567")));
        assertEquals("1 " + suffix[2], MyApplication.foundStringNumber(new BigDecimal("999999999")));
        assertEquals("2 " + suffix[7], MyApplication.foundStringNumber(new BigDecimal("2e24")));
        assertEquals("2.5 " + suffix[3], MyApplication.foundStringNumberDouble(2.5e12));
        // Grouping commas are removed before the comparison, so the test does not depend on the
        // separator.
        assertEquals("-2500", MyApplication.foundStringNumberDouble(-2500).replace(",", ""));
    }
}
