/*
 * Tests the state screens (police, emergencies, ideology, security, justice, foreign affairs and
 * others) against a fresh database. Each test drives a screen through clicks, touch events or
 * dialogs and then checks the generalinfo row and the screen's own tables through generalText and
 * number, often after reopening. fromPolice follows the Intent a Police button records and starts
 * the next screen with it, so sub-screens open as the game opens them. The rating helper here does
 * not switch tabs before moving the bar.
 */
package solbevia.brazilsimulatorsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/**
 * Police, EmergencySituations, Ideology and the other state screens, each opened the way the game
 * opens it. The clock stays paused (buttonindex 1), so only the player's own actions move money,
 * income and popularity; days pass by moving the saved date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Host.class, RealTabs.Spec.class})
public class StateTest {


    // Starting daily income; commander, staff and guard costs are checked as distances from it.
    private static final double INCOME = 5000;
    private static final String MONEY = "1000000";

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // Each test gets a reset database and one generalinfo row with id 1.
        db = TestDb.reset();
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
        db.insert("generalinfo", null, row);
    }

    @Test
    public void policeRatingStaysAfterLeavingAndCancelUndoes() {
        ratingConfirmedStaysAndCancelUndoes(Police.class, Police.m_Cost_crime);
        // Besides the income check, the confirmed rating must be stored in the police table as
        // 2.5.
        assertEquals(2.5, number("select crime from police"), 0);
    }

    @Test
    public void emergencyRatingStaysAfterLeavingAndCancelUndoes() {
        ratingConfirmedStaysAndCancelUndoes(EmergencySituations.class, EmergencySituations.m_Cost_spasatelnipodr);
        assertEquals(4, number("select spasatelnipodr from emergsitrating"), 0);
    }

    @Test
    public void emergencyBuildingTakesMoneyAndCompletesAfterItsDays() {
        ActivityController<EmergencySituations> c = open(EmergencySituations.class);
        secondTab(c.get());
        // A fire vehicle order should take 1000 from money at once.
        press(c.get().findViewById(R.id.pozharncar));
        leave(c);
        assertEquals(0, new BigDecimal(MONEY).subtract(new BigDecimal(1000)).compareTo(new BigDecimal(generalText("money"))));

        db.execSQL("update generalinfo set day = day + ? where id = 1", new Object[]{3});
        c = open(EmergencySituations.class);
        secondTab(c.get());
        // Three days on, the reopened screen should show " 5501", and the finished order should
        // raise popularity.
        assertEquals(" 5501", text(c.get(), R.id.textView94));
        leave(c);
        assertTrue(general("popularity") > 50);
    }

    @Test
    public void emergencyStaffChangesCostAndIsKept() {
        ActivityController<EmergencySituations> c = open(EmergencySituations.class);
        press(c.get().findViewById(R.id.edittext2));
        // One press on edittext2 raises staff to 85100; the new cost goes into daily income, and
        // the value is stored and shown again on reopening.
        assertEquals("85100", text(c.get(), R.id.textView273));
        leave(c);
        // 100 more staff at 4500/80 = 56 a head, over MyApplication.CostForDay (600)
        assertEquals(INCOME - 100 * 56 / 600.0, general("plusplus"), 0.01);
        assertEquals(85100, number("select sotrudniky from emergsitrating"), 0);
        assertEquals("85100", text(open(EmergencySituations.class).get(), R.id.textView273));
    }

    @Test
    public void commandersReplaceEachOtherAndAreRefusedWithoutIncome() {
        ActivityController<Police> c = open(Police.class);
        String none = RuntimeEnvironment.getApplication().getString(R.string.commandernone);
        assertEquals(none, text(c.get(), R.id.commandercurrent));
        // Police commander 2 is picked and then replaced by commander 1, and guard commander 6 is
        // added; only one police commander row may remain.
        c.get().findViewById(R.id.commander2).performClick();
        c.get().findViewById(R.id.commander1).performClick();
        c.get().findViewById(R.id.commander6).performClick();
        leave(c);
        // The guard commander costs 1000, so the kept police commander accounts for the other 300
        // of the 1300 drop.
        assertEquals(INCOME - 300 - 1000, general("plusplus"), 1e-6);
        assertEquals(1, number("select count(*) from currentpolicecomm"), 0);
        assertEquals(5, number("select tyazhkizlochyny from currentpolicecomm"), 0);
        assertEquals(1000, number("select cost from currentguardcomm"), 0);
        String first = RuntimeEnvironment.getApplication().getString(R.string.policecomm1);
        assertEquals(first, text(open(Police.class).get(), R.id.commandercurrent));

        // Income is cut to 500 before two emergency commanders are tried.
        db.execSQL("update generalinfo set plusplus = ? where id = 1", new Object[]{500});
        ActivityController<EmergencySituations> e = open(EmergencySituations.class);
        e.get().findViewById(R.id.commander3).performClick();
        e.get().findViewById(R.id.commander1).performClick();
        leave(e);
        // 500 less 300 leaves 200, with a single emergency commander whose procent is 5.
        assertEquals(200, general("plusplus"), 1e-6);
        assertEquals(5, number("select procent from currentemergcomm"), 0);
    }

    @Test
    public void chosenIdeologyChangesTheCoefficient() {
        ActivityController<Ideology> c = open(Ideology.class);
        RadioGroup group = c.get().findViewById(R.id.radioGroup);
        // Communism is checked by default; choosing capitalism and pressing button2 should give a
        // coefficient of 1.05.
        assertEquals(R.id.communizm, group.getCheckedRadioButtonId());
        group.check(R.id.capitalism);
        c.get().findViewById(R.id.button2).performClick();
        assertEquals(1.05f, new IdeologyGetData(c.get()).GetCurrentCoff(), 1e-6);
        leave(c);

        c = open(Ideology.class);
        group = c.get().findViewById(R.id.radioGroup);
        assertEquals(R.id.capitalism, group.getCheckedRadioButtonId());
        group.check(R.id.conservatism);
        c.get().findViewById(R.id.button2).performClick();
        leave(c);
        // After conservatism is chosen on a reopened screen, the coefficient read through the
        // application context should be 1.12, with one ideology row and capitalism set to 0.
        assertEquals(1.12f, new IdeologyGetData(RuntimeEnvironment.getApplication()).GetCurrentCoff(), 1e-6);
        assertEquals(1, number("select count(*) from ideology"), 0);
        assertEquals(0, number("select capitalism from ideology"), 0);
    }

    @Test
    public void policeOpensPoliceOfficeAndItsChangeIsKept() {
        ActivityController<PoliceOffice> c = fromPolice(R.id.buttonoffice, PoliceOffice.class);
        // One plusminus18 click should add 5 to the shown speed, stored as speedmagistral and
        // shown again on reopening.
        int speed = Integer.parseInt(text(c.get(), R.id.textView299));
        c.get().findViewById(R.id.plusminus18).performClick();
        leave(c);
        assertEquals(speed + 5, number("select speedmagistral from policeoffice"), 0);
        assertEquals(String.valueOf(speed + 5), text(open(PoliceOffice.class).get(), R.id.textView299));
    }

    @Test
    public void clearingTheGuardCountRefundsItsCostAndCostsPopularity() {
        ActivityController<PoliceOffice> c = open(PoliceOffice.class);
        ((TextView) c.get().findViewById(R.id.textView216)).setText("");
        leave(c);
        // 100000 guards at 4000/80 = 50 a head over 600; 0.3 popularity per 3000 guards
        assertEquals(INCOME + 100000 * 50 / 600, general("plusplus"), 1);
        // 100000 guards / 3000 * 0.3 is 10, so popularity should fall from 50 to 40.
        assertEquals(50 - 10, general("popularity"), 0.01);
        assertEquals(0, number("select numberguard from policeoffice"), 0);
    }

    @Test
    public void policeOpensPoliceWeaponAndAnOrderIsKept() {
        ActivityController<PoliceWeapon> c = fromPolice(R.id.buttonweapon, PoliceWeapon.class);
        // A fort order should take 800 from money and set buildingfort to 1.
        press(c.get().findViewById(R.id.fort));
        leave(c);
        assertEquals(0, new BigDecimal(MONEY).subtract(new BigDecimal(800)).compareTo(new BigDecimal(generalText("money"))));
        assertEquals(1, number("select buildingfort from weaponfirst"), 0);
    }

    @Test
    public void securityServiceRatingIsKept() {
        ratingConfirmedStaysAndCancelUndoes(SecurityService.class, SecurityService.m_Cost_razvedka);
    }

    @Test
    public void securityOperationRowsShowTheirGroupsBeforeAnyOperation() {
        ActivityController<SecurityService> c = open(SecurityService.class);
        secondTab(c.get());
        // Before any operation runs, each of the six rows on the second tab must show its own
        // title, in order.
        int[] rows = {R.id.texttitle1, R.id.texttitle2, R.id.texttitle3, R.id.texttitle4, R.id.texttitle5, R.id.texttitle6};
        int[] titles = {R.string.securityoperation1, R.string.securityoperation2, R.string.securityoperation3,
                R.string.securityoperation4, R.string.securityoperation5, R.string.securityoperation6};
        for (int i = 0; i < rows.length; i++)
            assertEquals(c.get().getString(titles[i]), text(c.get(), rows[i]));
    }

    @Test
    public void justiceRatingIsKept() {
        ratingConfirmedStaysAndCancelUndoes(Justice.class, Justice.m_Cost_sud);
    }

    @Test
    public void foreignAffairsRatingIsKept() {
        ratingConfirmedStaysAndCancelUndoes(ForeignAffairs.class, ForeignAffairs.m_Cost_ForeignPolicy);
    }

    @Test
    public void internationalOrganizationTakesItsEntryFee() {
        ActivityController<InternationalOrganizations> c = open(InternationalOrganizations.class);
        c.get().findViewById(R.id.button3).performClick();
        leave(c);
        // the OSCE entry fee is taken whether or not the application is accepted
        assertEquals(0, new BigDecimal(MONEY).subtract(new BigDecimal(150000)).compareTo(new BigDecimal(generalText("money"))));
    }

    /** Raises the first bar a star and confirms; lowers it and cancels; both seen after leaving. */
    private <T extends Activity> void ratingConfirmedStaysAndCancelUndoes(Class<T> screen, float costPerStar) {
        ActivityController<T> c = open(screen);
        RatingBar bar = c.get().findViewById(R.id.ratingBar);
        // One whole star above the stored rating, moved on the screen as opened, without switching
        // tabs.
        float rating = bar.getRating() + 1;
        bar.setRating(rating);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.button2).getVisibility());
        c.get().findViewById(R.id.button2).performClick();
        assertEquals(View.GONE, c.get().findViewById(R.id.button2).getVisibility());
        leave(c);
        assertEquals(INCOME - costPerStar, general("plusplus"), 1);
        double popularity = general("popularity");
        assertTrue(popularity > 50);

        c = open(screen);
        bar = c.get().findViewById(R.id.ratingBar);
        assertEquals(rating, bar.getRating(), 0);
        // Cancelling after setting the bar to 0 must restore the confirmed rating and leave income
        // and popularity unchanged.
        bar.setRating(0);
        c.get().findViewById(R.id.button).performClick();
        assertEquals(rating, bar.getRating(), 0);
        leave(c);
        assertEquals(INCOME - costPerStar, general("plusplus"), 1);
        assertEquals(popularity, general("popularity"), 1e-4);
    }

    /** Taps a button on Police's second tab and opens the screen it starts. */
    private <T extends Activity> ActivityController<T> fromPolice(int button, Class<T> screen) {
        ActivityController<Police> p = open(Police.class);
        secondTab(p.get());
        p.get().findViewById(button).performClick();
        // The click records the Intent instead of starting it; its target class must be the
        // expected screen.
        Intent next = shadowOf(p.get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Police is closed before the next screen starts, and that screen is built from the same
        // Intent, extras included.
        leave(p);
        return Robolectric.buildActivity(screen, next).setup();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    private static void leave(ActivityController<?> c) {
        c.pause().stop().destroy();
    }

    private static void secondTab(Activity a) {
        ((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void press(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private double general(String column) {
        return Double.parseDouble(generalText(column));
    }

    private String generalText(String column) {
        Cursor c = db.rawQuery("select " + column + " from generalinfo where id = 1", null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    private double number(String sql) {
        // Returns the first column of the first row as a double, so it serves both counts and
        // stored values.
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        double value = c.getDouble(0);
        c.close();
        return value;
    }

    @Test
    public void preparednessPickedAgainIsNotChargedAgain() {
        ActivityController<PoliceOffice> c = open(PoliceOffice.class);
        for (int i = 0; i < 2; i++) {
            // The same preparedness level is picked twice through the levels dialog's button2.
            c.get().findViewById(R.id.buttonlevel).performClick();
            Dialog levels = ShadowDialog.getLatestDialog();
            levels.findViewById(R.id.button2).performClick();
        }
        leave(c);
        // Picking the level twice should charge it only once: 1000 off income, with level 1
        // stored.
        assertEquals(INCOME - 1000, general("plusplus"), 1e-6);
        assertEquals(1, number("select levelpreparedness from policeoffice"), 0);
    }
}
