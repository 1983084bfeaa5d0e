/*
 * Tests the remaining ministry screens the same way: each test opens a screen, changes ratings,
 * working hours, subsidies, benefits or building orders, leaves, and checks money, daily income
 * and popularity in the generalinfo row, often reopening to see the change kept. Here the rating
 * helper moves the bar a whole star, so the expected income drop is the full cost per star.
 * Building orders are finished by moving the saved day before reopening.
 */
package solbevia.brazilsimulatorsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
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

import java.math.BigDecimal;

/**
 * Work, Religion, Ecology, Energetics, Infrastructure and Housing, each opened the way the main
 * screen opens it. The clock stays paused (buttonindex 1), so only the player's own actions move
 * money, income and popularity; days pass by moving the saved date, as they do on other screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Host.class, RealTabs.Spec.class})
public class MinistriesBTest {


    // Starting daily income that the rating, subsidy and benefit checks measure against.
    private static final double INCOME = 5000;
    private static final String MONEY = "1000000";

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // A fresh database for each test, with the single generalinfo row (id 1) that the helpers
        // query.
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
    public void workRatingAndWorkingWeekStayAfterLeaving() {
        ratingConfirmedStaysAndCancelUndoes(Work.class, Work.m_Cost_sluzhbaz);

        ActivityController<Work> c = open(Work.class);
        // plusminus6 should move the working week shown in textView204 to 41, and income should
        // end above what the rating alone left.
        c.get().findViewById(R.id.plusminus6).performClick();
        assertEquals("41", text(c.get(), R.id.textView204));
        leave(c);
        assertTrue(general("plusplus") > INCOME - Work.m_Cost_sluzhbaz);
        // The screen is reopened to check that 41 was stored.
        assertEquals("41", text(open(Work.class).get(), R.id.textView204));
    }

    @Test
    public void ecologyRatingStaysAfterLeavingAndCancelUndoes() {
        ratingConfirmedStaysAndCancelUndoes(Ecology.class, Ecology.m_Cost_vidchody);
    }

    @Test
    public void energeticsRatingStaysAfterLeavingAndCancelUndoes() {
        ratingConfirmedStaysAndCancelUndoes(Energetics.class, Energetics.m_Cost_aes);
    }

    @Test
    public void infrastructureRatingAndRoadOrder() {
        ratingConfirmedStaysAndCancelUndoes(Infrastructure.class, Infrastructure.m_Cost_auto);
        // The expected road text is the number followed by a space and the infrastat4 unit.
        String km = " " + RuntimeEnvironment.getApplication().getString(R.string.infrastat4);
        orderTakesMoneyAndCompletes(Infrastructure.class, R.id.auto, 1000, 1, R.id.textView91,
                " 1751869" + km);
    }

    @Test
    public void housingRatingAndHouseOrder() {
        ratingConfirmedStaysAndCancelUndoes(Housing.class, Housing.m_Cost_energo);
        // Housing reports its count in textView147, prefixed by the housing1 text.
        String left = RuntimeEnvironment.getApplication().getString(R.string.housing1);
        orderTakesMoneyAndCompletes(Housing.class, R.id.doma, 10000, 1, R.id.textView147, left + "219999");
    }

    @Test
    public void religionSubsidyStaysUntilTakenBackAndChurchOrder() {
        ActivityController<Religion> c = open(Religion.class);
        // One press sets the subsidy to 100, which should cost 100 a day in income and raise
        // popularity.
        press(c.get().findViewById(R.id.plusminus2));
        assertEquals("100", text(c.get(), R.id.textView162));
        leave(c);
        assertEquals(INCOME - 100, general("plusplus"), 1e-6);
        assertTrue(general("popularity") > 50);

        c = open(Religion.class);
        assertEquals("100", text(c.get(), R.id.textView162));
        // plusminus1 takes the subsidy back, and income must return exactly to its start.
        press(c.get().findViewById(R.id.plusminus1));
        leave(c);
        assertEquals(INCOME, general("plusplus"), 1e-6);

        // Money is read again inside the helper, so the subsidy steps above do not change the
        // expected 5000 price.
        orderTakesMoneyAndCompletes(Religion.class, R.id.church, 5000, 16, R.id.textView91, " 55001");
    }

    /** Shows both tabs; raises the first bar a star and confirms; lowers it and cancels; both seen after leaving. */
    private <T extends Activity> void ratingConfirmedStaysAndCancelUndoes(Class<T> screen, float costPerStar) {
        ActivityController<T> c = open(screen);
        secondTab(c.get());
        RatingBar bar = c.get().findViewById(R.id.ratingBar);
        // One whole star above the stored rating, so confirming should lower income by the full
        // cost per star, within 1.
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
        // Setting the bar to 0 and cancelling must restore the confirmed rating and leave income
        // and popularity unchanged.
        bar.setRating(0);
        c.get().findViewById(R.id.button).performClick();
        assertEquals(rating, bar.getRating(), 0);
        leave(c);
        assertEquals(INCOME - costPerStar, general("plusplus"), 1);
        assertEquals(popularity, general("popularity"), 1e-4);
    }

    /** Taps a building card on the second tab, then lets the days pass and opens the tab again. */
    private <T extends Activity> void orderTakesMoneyAndCompletes(Class<T> screen, int card, int price,
                                                                  int days, int builtId, String built) {
        ActivityController<T> c = open(screen);
        secondTab(c.get());
        BigDecimal before = new BigDecimal(generalText("money"));
        // press sends touch events rather than a click, so any touch listener on the card runs.
        press(c.get().findViewById(card));
        leave(c);
        assertEquals(0, before.subtract(new BigDecimal(price)).compareTo(new BigDecimal(generalText("money"))));

        // The saved day moves by the building's days, and the reopened screen should finish the
        // building when it loads.
        db.execSQL("update generalinfo set day = day + ? where id = 1", new Object[]{days});
        c = open(screen);
        secondTab(c.get());
        assertEquals(built, text(c.get(), builtId));
        leave(c);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    private static void leave(ActivityController<?> c) {
        // Changes are expected in the database only after this; the tests read it afterwards.
        c.pause().stop().destroy();
    }

    private static void secondTab(Activity a) {
        ((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void press(View v) {
        // performClick alone never calls an OnTouchListener, so a down and an up event are
        // dispatched instead.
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
        // Only fixed column names from these tests are joined into the query.
        Cursor c = db.rawQuery("select " + column + " from generalinfo where id = 1", null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void workBenefitClearedAndTypedAgainLeavesIncomeAndPopularity() {
        ActivityController<Work> c = open(Work.class);
        TextView benefit = c.get().findViewById(R.id.textView294);
        // Clearing the benefit and typing 1500 again should leave income within 1 of its start and
        // popularity within 0.01 of 50.
        benefit.setText("");
        benefit.setText("1500");
        leave(c);
        assertEquals(INCOME, general("plusplus"), 1);
        assertEquals(50, general("popularity"), 0.01);
    }
}
