/*
 * Robolectric tests for the army, general staff, map, statistics and economy screens and for the
 * battle, treaty and mutiny rules behind them. Each test opens activities through open, drives
 * them with clicks, tab switches and synthetic touches, closes them through leave, and then reads
 * results back with the query helpers status, number, general and generalText. Tests that need
 * time to pass start the clock through TopMenu with the play view, then poll the main looper with
 * short sleeps until a dialog or date appears, and pause again. The rule tests build AttackUs,
 * LibertyCountry and Mutiny directly, and some subclass them to fix a random roll.
 */
package solbevia.brazilsimulatorsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Army, General staff, ArmyStat, the Map with its war, and the enemy attack, each opened the way
 * the game opens it. The clock stays paused (buttonindex 1) unless a test starts it. The map
 * tests draw their outlines with native graphics, which finds the country under a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Host.class, RealTabs.Spec.class})
public class MilitaryTest {

    // The daily income seeded into plusplus; tests compare the saved income against it to see
    // whether a change raised or lowered it.
    private static final double INCOME = 50000;
    // Money is kept as a string column, so tests read it back with generalText and compare it as a
    // BigDecimal.
    private static final String MONEY = "1000000";
    // Indexes into the 26-entry comma lists (statuswar, warcontract, timewar) and into the country
    // string array; PANAMA = 10 is the eleventh entry, which is where the literal statuswar
    // strings below put their 1.
    private static final int PANAMA = 10, USA = 12, HAITI = 1;

    private SQLiteDatabase db;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each test gets its database from TestDb.reset; tests write rows into it directly and
        // read the screens' results back from it.
        db = TestDb.reset();
        context = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("id", 1);
        row.put("money", MONEY);
        row.put("plusplus", INCOME);
        row.put("buttonindex", 1);
        row.put("day", 1);
        row.put("month", 0);
        row.put("year", 2016);
        row.put("population", "196075347");
        row.put("city", "Recife");
        row.put("populationplus", 50f);
        row.put("popularity", 50f);
        // Only the generalinfo row is seeded here; each test inserts or updates any other rows it
        // depends on itself.
        db.insert("generalinfo", null, row);
    }

    @Test
    public void armyRatingAndCommanderChangeCostAndPopularityAndStay() {
        // The table assertions come after leave, once the screen has been paused, stopped and
        // destroyed.
        ActivityController<Army> c = open(Army.class);
        RatingBar bar = c.get().findViewById(R.id.ratingBar);
        bar.setRating(3.5f);
        c.get().findViewById(R.id.button2).performClick();
        c.get().findViewById(R.id.commander2).performClick();
        leave(c);
        // The expected income is the seed less half of Army.m_Cost_suchoputni and 900 for
        // commander 2; the delta of 1 absorbs floating rounding.
        assertEquals(INCOME - Army.m_Cost_suchoputni / 2 - 900, general("plusplus"), 1);
        assertTrue(general("popularity") > 50);
        assertEquals(3.5f, number("select suchoputni from armyrating where id = 1"), 0);
        assertEquals(25, number("select attack from currentarmycomm where id = 1"), 0);

        // A second opening checks that the saved rating and commander are read back into the
        // views.
        c = open(Army.class);
        assertEquals(3.5f, ((RatingBar) c.get().findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals(c.get().getString(R.string.armycomm2), text(c.get(), R.id.commandercurrent));
        // a cheaper commander gives the difference back
        c.get().findViewById(R.id.commander1).performClick();
        // the second tab hosts the bases and the training
        tab(c.get(), 1);
        // The label is expected with a leading space, exactly as the screen formats it.
        assertEquals(" 5600", text(c.get(), R.id.textView91));
        leave(c);
        // Commander 1 costs 400 where commander 2 cost 900, so the income ends 500 higher than it
        // was after the first visit.
        assertEquals(INCOME - Army.m_Cost_suchoputni / 2 - 400, general("plusplus"), 1);
    }

    @Test
    public void armyStaffCutLowersCostAndPopularity() {
        ActivityController<Army> c = open(Army.class);
        // press sends a touch at 0,0 because plusminus1 is driven by touch events; one press
        // leaves 319900 on the label.
        press(c.get().findViewById(R.id.plusminus1));
        assertEquals("319900", text(c.get(), R.id.textView296));
        leave(c);
        assertEquals(319900, number("select numberarmy from armyrating where id = 1"), 0);
        // A smaller army costs less, so the income rises above the seed while popularity falls
        // below the seeded 50.
        assertTrue(general("plusplus") > INCOME);
        assertTrue(general("popularity") < 50);
    }

    @Test
    public void generalStaffPurchaseTakesMoneyAndRaisesTheCount() {
        ActivityController<Generalstaff> c = open(Generalstaff.class);
        tab(c.get(), 1);
        // The purchase is made on tab 1 and must already show 671 there before the page is left.
        press(c.get().findViewById(R.id.tank3));
        assertEquals(" 671", text(c.get(), R.id.textView110335));
        // the order page, built again, sees the purchase
        tab(c.get(), 0);
        assertEquals(" 671", text(c.get(), R.id.textView1103));
        leave(c);
        // compareTo ignores scale, so a saved "900000" and a computed 900000 compare as equal even
        // if their decimal places differ.
        assertEquals(0, new BigDecimal(MONEY).subtract(new BigDecimal(100000)).compareTo(new BigDecimal(generalText("money"))));
        assertEquals(671, number("select amounttank from generalstafsecond where id = 1"), 0);
    }

    @Test
    public void intelligenceRevealsAsManyRowsAsItsRatingsAllow() {
        // foreign 2 + military 1.5 intelligence stars reveal 7 of the 19 rows
        ActivityController<Generalstaff> c = open(Generalstaff.class);
        // The spy button opens a country picker; clicking usa in it opens the intelligence sheet,
        // which is then the latest dialog.
        c.get().findViewById(R.id.buttonspy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.usa).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // One row the ratings allow and one they do not are checked around the cut-off:
        // volleyfiresystems is shown, helicopters stay gone.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.textView175).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.volleyfiresystems).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.helicopters).getVisibility());
        leave(c);
    }

    @Test
    public void armyStatFromGeneralStaffShowsBothSides() {
        ActivityController<Generalstaff> g = open(Generalstaff.class);
        g.get().findViewById(R.id.buttonarmystat).performClick();
        // The started intent is captured here and used to build ArmyStat, so the statistics screen
        // receives whatever extras the general staff put on it.
        Intent intent = shadowOf(g.get()).getNextStartedActivity();
        assertEquals(ArmyStat.class.getName(), intent.getComponent().getClassName());
        leave(g);

        ArmyStat stat = Robolectric.buildActivity(ArmyStat.class, intent).setup().get();
        TableLayout table = stat.findViewById(R.id.table);
        // One header row plus one row per country in the 26-entry lists.
        assertEquals(1 + 26, table.getChildCount());
        assertEquals(stat.getString(R.string.armystat3), cell(table, 0, 0));
        // Non-digits are stripped so grouping separators in the shown number do not break
        // parseLong.
        assertTrue(Long.parseLong(cell(table, 0, 1).replaceAll("[^0-9]", "")) > 0);
        // Country rows are offset by one for the header, so USA = 12 sits in row 13.
        assertEquals(stat.getString(R.string.usa), cell(table, 1 + USA, 0));
        assertTrue(Long.parseLong(cell(table, 1 + USA, 1).replaceAll("[^0-9]", "")) > 1000000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapWarOnACountryAnnexesItAndPaysItsFactories() throws Exception {
        ActivityController<Generalstaff> g = open(Generalstaff.class);
        g.get().findViewById(R.id.buttonmap).performClick();
        Intent intent = shadowOf(g.get()).getNextStartedActivity();
        assertEquals(Map.class.getName(), intent.getComponent().getClassName());
        leave(g);

        ActivityController<Map> c = Robolectric.buildActivity(Map.class, intent).setup();
        // The map view is added to maplayout only after setup, so waitForMap polls for it before
        // any tap.
        View map = waitForMap(c.get());
        // Panama is outline 10: 640..820 x 240..420 on the map, which starts scrolled by 300, 300
        tap(map, 400, 30);
        Dialog country = ShadowDialog.getLatestDialog();
        assertEquals(c.get().getResources().getStringArray(R.array.country)[PANAMA], ((TextView) country.findViewById(R.id.textView163)).getText().toString());
        // button10 in the country dialog opens the declaration of war, whose text is checked
        // against generallstaffwar1 formatted with the country's name.
        country.findViewById(R.id.button10).performClick();
        Dialog war = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) war.findViewById(R.id.textView230)).getText().toString().startsWith(
                String.format(c.get().getString(R.string.generallstaffwar1), c.get().getResources().getStringArray(R.array.country)[PANAMA])));
        // button22 confirms the war; idle then runs the work the click posted to the main looper
        // before the table is read.
        war.findViewById(R.id.button22).performClick();
        idle();
        // A 1 in the country's statuswar entry marks it as annexed.
        assertEquals(1, status(PANAMA));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textView367));
        // The annexation records exactly one factorywar row for the country.
        assertEquals(1, (int) number("select count(*) from factorywar where indexcountry = " + PANAMA));

        // an annexed country opens no dialog any more
        Dialog last = ShadowDialog.getLatestDialog();
        tap(map, 400, 30);
        // Reference equality checks that the second tap showed no new dialog at all.
        assertTrue(last == ShadowDialog.getLatestDialog());
        leave(c);
        // The war cost some money, and the country's factories add more than 500 a day to the
        // income.
        assertTrue(new BigDecimal(generalText("money")).compareTo(new BigDecimal(MONEY)) < 0);
        assertTrue(general("plusplus") > INCOME + 500);
    }

    @Test
    public void enemyAttackOnAScreenEndsInItsDialogWithTheLosses() throws Exception {
        ActivityController<Army> c = open(Army.class);
        // AttackFrom makes the first roll attack and fixes the attacker to USA.
        AttackFrom usa = new AttackFrom(c.get(), USA);
        // Reflection puts the fixed attacker in place of the screen's own m_AttackUs, so the
        // running clock rolls this one.
        Field field = Army.class.getDeclaredField("m_AttackUs");
        field.setAccessible(true);
        field.set(c.get(), usa);
        c.get().TopMenu(c.get().findViewById(R.id.play));
        Dialog attack = null;
        // Polls up to 100 times at 50 ms and scans every shown dialog, not just the latest, for
        // the one whose textView224 reads attackus1 with USA's name.
        for (int i = 0; i < 100 && attack == null; i++) {
            Thread.sleep(50);
            idle();
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.findViewById(R.id.textView224) != null && String.format(c.get().getString(R.string.attackus1),
                        c.get().getResources().getStringArray(R.array.country)[USA]).contentEquals(((TextView) d.findViewById(R.id.textView224)).getText()))
                    attack = d;
        }
        assertNotNull(attack);
        // The clock is paused as soon as the dialog shows, so no further days pass before the
        // results are read.
        c.get().TopMenu(c.get().findViewById(R.id.pause));
        // The death toll is read before the dialog is answered, so the population bound below can
        // use it.
        int dead = usa.GetPeopleDiedForLose();
        assertTrue(dead > 0);
        // Answering the attack dialog shows the losses dialog, identified by textView3581.
        attack.findViewById(R.id.button).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textView3581));
        leave(c);
        // a lost war takes all the money, popularity and the dead; our losses are saved
        assertEquals(0, new BigDecimal(generalText("money")).signum());
        assertTrue(general("popularity") <= 50 - MyApplication.ProcentForWar);
        // The population must end below the seed plus 100 minus the dead, so the check holds only
        // if the dead were taken off.
        assertTrue(new BigDecimal(generalText("population")).compareTo(new BigDecimal(196075347 + 100 - dead)) < 0);
        assertTrue(number("select amounttank from generalstafsecond where id = 1") < 670);
    }

    // ---- battle rules ----

    @Test
    public void attackWinsOverAWeakCountryAndSavesItsLosses() {
        // A fresh AttackUs reads the army as the database holds it; against HAITI it wins.
        AttackUs attack = new AttackUs(context, new GeneralStaffArmy(context));
        assertTrue(attack.AttackCountry(HAITI));
        // Losses[0] are the people who die in a win, and a loss would cost twice as many.
        assertEquals(attack.GetLosses()[0], attack.GetPeopleDiedForWin());
        assertEquals(2 * attack.GetLosses()[0], attack.GetPeopleDiedForLose());
        // Losses[1] are taken off the amountfortautomat stock, which the test expects to start at
        // 610000.
        assertEquals(610000 - attack.GetLosses()[1], number("select amountfortautomat from generalstafsecond where id = 1"), 0);
    }

    @Test
    public void anUnpaidOrUnequippedArmyLosesEvenToTheWeakest() {
        // An army row with salaryarmy 0 loses even against the weakest country.
        ContentValues army = new ContentValues();
        army.put("numberarmy", 320000);
        army.put("salaryarmy", 0);
        db.insert("armyrating", null, army);
        assertFalse(new AttackUs(context, new GeneralStaffArmy(context)).AttackCountry(HAITI));

        // With a null where clause the update touches every armyrating row, paying the army 5000.
        army.put("salaryarmy", 5000);
        db.update("armyrating", army, null, null);
        ContentValues none = new ContentValues();
        for (String unit : new String[]{"fortautomat", "bortovoykraz", "engineeringmachinery", "btr", "artillery", "volleyfiresystems",
                "helicopters", "radarsystems", "pvo", "bpla", "tank", "transportavia", "armyfighter", "armybomber", "armydestroyer",
                "armycruiser", "armyaircraftcarrier", "armyapl"})
            none.put("amount" + unit, 0);
        // The equipment row is replaced by one holding 0 of every unit, so the army is paid but
        // has nothing to fight with.
        db.delete("generalstafsecond", null, null);
        db.insert("generalstafsecond", null, none);
        AttackUs attack = new AttackUs(context, new GeneralStaffArmy(context));
        assertFalse(attack.AttackCountry(HAITI));
        // nothing is lost that was not there
        assertEquals(0, number("select amounttank from generalstafsecond where id = 1"), 0);
    }

    @Test
    public void onlyExistingCountriesAttackAndATreatyTurnsThemAway() {
        AttackUs attack = new AttackUs(context, new GeneralStaffArmy(context));
        // The attack's date fields are set directly, without going through the game calendar.
        attack.m_DAY = 1;
        attack.m_MONTH = 5;
        attack.m_YEAR = 2016;
        // A country counts as existing while its statuswar entry is 0; once it is 1, annexed,
        // CheckCountryIs turns false.
        assertTrue(attack.CheckCountryIs(PANAMA));
        ContentValues war = new ContentValues();
        war.put("statuswar", "0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        db.update("armywar", war, "id = 1", null);
        assertFalse(attack.CheckCountryIs(PANAMA));

        // With no forreignaffairssecond row there is no pact with HAITI.
        assertFalse(attack.CheckCountryDogovor(HAITI));
        ContentValues pact = new ContentValues();
        pact.put("warcontract", "0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        // The pact flag sits at index 1, HAITI, and its signing date at the same index of timewar.
        pact.put("timewar", "1.1.2016,1.3.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016");
        db.insert("forreignaffairssecond", null, pact);
        assertTrue(attack.CheckCountryDogovor(HAITI));
        // PANAMA has a 0 in warcontract, so it has no pact even though its date is filled in.
        assertFalse(attack.CheckCountryDogovor(PANAMA));
        // a year after signing the pact has run out
        attack.m_YEAR = 2017;
        attack.m_MONTH = 2;
        attack.m_DAY = 2;
        assertFalse(attack.CheckCountryDogovor(HAITI));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWarWithoutTheMoneyIsRefused() throws Exception {
        // 1000 is too little to pay for the war.
        db.execSQL("update generalinfo set money = '1000' where id = 1");
        // Built without an intent, unlike the map opened from the general staff.
        ActivityController<Map> c = Robolectric.buildActivity(Map.class).setup();
        tap(waitForMap(c.get()), 400, 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.button10).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button22).performClick();
        // A refused war leaves the country free and the money untouched.
        assertEquals(0, status(PANAMA));
        leave(c);
        assertEquals("1000", generalText("money"));
    }

    @Test
    public void aLiberatedCountryTakesItsFactoriesAndIncomeBack() {
        // PANAMA is annexed with 2 salt plants taken and 600 of income from it; a matching row for
        // HAITI checks that only Panama's rows are removed.
        ContentValues war = new ContentValues();
        war.put("statuswar", "0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        db.insert("armywar", null, war);
        ContentValues salt = new ContentValues();
        salt.put("amountsaltmining", 125);
        db.insert("chemicalindustry", null, salt);
        ContentValues taken = new ContentValues();
        taken.put("saltmining", 2);
        taken.put("costforwar", 600.0);
        taken.put("indexcountry", PANAMA);
        db.insert("factorywar", null, taken);
        ContentValues other = new ContentValues(taken);
        other.put("indexcountry", HAITI);
        db.insert("factorywar", null, other);

        // The activity is built but not set up, so it only serves as the holder of m_PLUSPLUS,
        // which the mutiny edits.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.m_PLUSPLUS = 5000;
        new LibertyCountry(context, main, PANAMA).Mutiny(PANAMA);
        assertEquals(0, status(PANAMA));
        // 5000 less Panama's costforwar of 600 gives 4400.
        assertEquals(4400, main.m_PLUSPLUS, 1e-6);
        // The 2 plants handed back are taken off the 125, leaving 123.
        assertEquals(123, number("select amountsaltmining from chemicalindustry where id = 1"), 0);
        assertEquals(0, number("select count(*) from factorywar where indexcountry = " + PANAMA), 0);
        assertEquals(1, number("select count(*) from factorywar where indexcountry = " + HAITI), 0);
    }

    @Test
    public void aLostMutinyKeepsTheFreedCountrysFactoriesOutOfTheMainScreensNextSave() throws Exception {
        ContentValues war = new ContentValues();
        war.put("statuswar", "0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        db.insert("armywar", null, war);
        ContentValues salt = new ContentValues();
        for (String plant : new String[]{"saltmining", "nitrogenplant", "sodaplant", "plasticsplant", "phospplant"})
            salt.put("time" + plant, "");
        salt.put("amountsaltmining", 125);
        db.insert("chemicalindustry", null, salt);
        ContentValues taken = new ContentValues();
        taken.put("saltmining", 2);
        taken.put("indexcountry", PANAMA);
        db.insert("factorywar", null, taken);

        // one day on the clock builds the main screen's industry objects from the tables
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        main.TopMenu(main.findViewById(R.id.play));
        // Polls up to 300 times at 20 ms until the date reads 02.01.2016, one day after the seeded
        // day 1, month 0, 2016.
        for (int i = 0; i < 300 && !text(main, R.id.textView4).equals("02.01.2016"); i++) {
            Thread.sleep(20);
            idle();
        }
        main.TopMenu(main.findViewById(R.id.pause));
        assertEquals("02.01.2016", text(main, R.id.textView4));

        // The overrides make the mutiny always break out and the army always lose it.
        Mutiny lost = new Mutiny(context, main) {
            @Override
            public boolean GetProbability() {
                return true;
            }

            @Override
            public boolean AttackCountry() {
                return false;
            }
        };
        assertTrue(lost.SimulateMutiny());
        // Pausing makes the main screen save; the checks show that its save does not write back
        // the 125 it loaded before the mutiny.
        c.pause();
        assertEquals(0, status(PANAMA));
        assertEquals(123, number("select amountsaltmining from chemicalindustry where id = 1"), 0);
    }

    /** The attack every screen rolls, with the roll and the attacker fixed: one attack, then none. */
    static class AttackFrom extends AttackUs {
        private final int country;
        private boolean rolled;

        AttackFrom(Context context, int country) {
            super(context, new GeneralStaffArmy(context));
            this.country = country;
        }

        @Override
        boolean GetRandom() {
            // Returns true on the first call only; every later call returns false, so only one
            // attack happens.
            boolean first = !rolled;
            rolled = true;
            return first;
        }

        @Override
        int GetCountry() {
            return country;
        }
    }

    // Polls up to 100 times at 50 ms, then requires exactly one child in maplayout and returns it
    // as the view to tap.
    private View waitForMap(Map map) throws Exception {
        LinearLayout host = map.findViewById(R.id.maplayout);
        for (int i = 0; i < 100 && host.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, host.getChildCount());
        return host.getChildAt(0);
    }

    private static void tab(Activity a, int index) {
        ((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(index);
    }

    // Sends a down and then an up event at the same point, both with zero times; recycle returns
    // each event to the pool after dispatch.
    private static void tap(View v, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    // For views that act on touch events rather than clicks.
    private static void press(View v) {
        tap(v, 0, 0);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as work posted from the clock or from
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // Builds the screen with an explicit intent and runs it through setup before returning the
        // controller.
        return Robolectric.buildActivity(screen, new Intent(context, screen)).setup();
    }

    private static void leave(ActivityController<?> c) {
        // Runs pause, stop and destroy in that order.
        c.pause().stop().destroy();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String cell(TableLayout table, int row, int column) {
        // The row and column are indexes into the table's children, so row 0 is the header row.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private int status(int country) {
        Cursor c = db.rawQuery("select statuswar from armywar where id = 1", null);
        c.moveToFirst();
        String statuswar = c.getString(0);
        c.close();
        // Splits the comma list and parses the entry at the country's index.
        return Integer.parseInt(statuswar.split(",")[country]);
    }

    private double number(String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        // Reads the first column of the first row as a double, which also serves count(*) queries.
        double value = c.getDouble(0);
        c.close();
        return value;
    }

    private double general(String column) {
        return Double.parseDouble(generalText(column));
    }

    private String generalText(String column) {
        // The column name is joined straight into the query, so it must be a real generalinfo
        // column.
        Cursor c = db.rawQuery("select " + column + " from generalinfo where id = 1", null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void mapShowsItsFourFilterIconsBeforeAnyTap() {
        // the map starts on the conquered countries, so that filter shows its active image
        ActivityController<Map> c = Robolectric.buildActivity(Map.class).setup();
        // Icons and expected images are paired by index; the third filter is the active one, so it
        // shows the _active image.
        int[] icons = {R.id.imageView43, R.id.imageView45, R.id.imageView46, R.id.imageView47};
        int[] images = {R.mipmap.icon_map_2, R.mipmap.icon_map_1, R.mipmap.icon_map_3_active, R.mipmap.icon_map_4};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = c.get().findViewById(icons[i]);
            assertNotNull(icon.getDrawable());
            // getCreatedFromResId gives the resource id the drawable was loaded from.
            assertEquals(images[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        leave(c);
    }

    @Test
    public void aPutDownMutinyTakesTheCostItShows() {
        ContentValues war = new ContentValues();
        war.put("statuswar", "0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        db.insert("armywar", null, war);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // The money is set on the activity so that what the mutiny takes can be measured against
        // MONEY.
        main.m_MONEY = new BigDecimal(MONEY);
        // The activity is passed as both arguments here, where the lost-mutiny test passes the
        // application context first.
        Mutiny won = new Mutiny(main, main) {
            @Override
            public boolean GetProbability() {
                return true;
            }

            @Override
            public boolean AttackCountry() {
                return true;
            }
        };
        assertTrue(won.SimulateMutiny());
        won.DialogShow();
        // The cost is what left m_MONEY, grouped by thousands; 1,000,000 less 950,000, for
        // example, prints as 50,000.
        String paid = new DecimalFormat("#,###").format(new BigDecimal(MONEY).subtract(main.m_MONEY));
        assertEquals(String.format(main.getString(R.string.mutiny4), paid),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView373)).getText().toString());
        leave(c);
    }

    @Test
    public void antiTankMissilePlantsMakeTheRateTheirRowShows() {
        // The value extra 10 is passed to both openings of the Economy screen.
        Intent intent = new Intent(context, Economy.class).putExtra("value", 10);
        // The screen is opened and left once before the update, and the second opening reads the
        // edited count.
        leave(Robolectric.buildActivity(Economy.class, intent).setup());
        db.execSQL("update militaryindustry set amountptur = 100 where id = 1");
        ActivityController<Economy> c = Robolectric.buildActivity(Economy.class, intent).setup();
        idle();
        // 100 plants at the shown +0.03 a day each
        assertEquals(c.get().getString(R.string.militaryproduction5) + "3 " + c.get().getString(R.string.amount3),
                text(c.get(), R.id.textView109));
        leave(c);
    }
}
