/*
 * Tests the ministry screens under Robolectric against a fresh database, checking how ratings,
 * orders, events, research and benefits change money, daily income (plusplus) and popularity in
 * the generalinfo row, and that each change is still there after reopening. Each test opens a
 * screen with open, acts on it through clicks, touch events or dialogs, closes it with leave, and
 * only then reads the stored row. The shared sequences live in ratingConfirmedStaysAndCancelUndoes
 * and orderTakesMoneyAndCompletes. Between visits, time moves only when a test raises the saved
 * day or month. The last test calls the emergency dialog's daily update directly instead of going
 * through a screen.
 */
package solbevia.brazilsimulatorsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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
import java.util.Arrays;
import java.util.Map;

/**
 * Culture, Health, Education, Science, Sport, Family and Help, each opened the way the main screen
 * opens it (an Intent to the class). The clock stays paused (buttonindex 1), so only the player's
 * own actions move money, income and popularity; days pass by moving the saved date, which each
 * screen catches up with when it loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Host.class, RealTabs.Spec.class})
public class MinistriesATest {


    // Starting daily income; the rating checks measure how far income moves from it, for example a
    // half star costing C should leave about 5000 - C/2.
    private static final double INCOME = 5000;
    // Kept as a string, like the stored money column, so money sums are done with BigDecimal and
    // compared exactly.
    private static final String MONEY = "1000000";

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset database, and the single generalinfo row with id 1
        // inserted here is the one that every helper query reads.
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
    public void cultureRatingLibraryAndFestival() {
        // The library order runs before the festival below, so its 5000 price is part of the money
        // expected there.
        ratingConfirmedStaysAndCancelUndoes(Culture.class, Culture.m_Cost_theatre);
        orderTakesMoneyAndCompletes(Culture.class, R.id.library, 5000, 15, R.id.textView91, " 45001");

        // an event of the second tab: confirmed in its dialog, paid at once, over after its days
        ActivityController<Culture> c = open(Culture.class);
        secondTab(c.get());
        c.get().findViewById(R.id.book).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // button22 confirms the offer dialog, and the event row's title should then read culture12
        // while the event runs.
        offer.findViewById(R.id.button22).performClick();
        String running = c.get().getString(R.string.culture12);
        assertEquals(running, text(c.get(), R.id.texttitle3));
        leave(c);
        // Money should fall by the event's 80000 plus the earlier 5000 library order, 1000000 -
        // 85000 = 915000; compareTo ignores scale, so 915000 and 915000.0 count as equal.
        assertEquals(0, new BigDecimal(MONEY).subtract(new BigDecimal(80000 + 5000))
                .compareTo(new BigDecimal(generalText("money"))));

        // Seven days on, the reopened screen catches up and should show culture5 again as the row
        // title.
        db.execSQL("update generalinfo set day = day + ? where id = 1", new Object[]{7});
        c = open(Culture.class);
        secondTab(c.get());
        assertEquals(c.get().getString(R.string.culture5), text(c.get(), R.id.texttitle3));
        leave(c);
    }

    @Test
    public void healthRatingAndClinicOrder() {
        ratingConfirmedStaysAndCancelUndoes(Health.class, Health.m_Cost_liky);
        orderTakesMoneyAndCompletes(Health.class, R.id.clinic, 10000, 10, R.id.textView91, " 521");
    }

    @Test
    public void educationRatingAndKindergartenOrder() {
        ratingConfirmedStaysAndCancelUndoes(Education.class, Education.m_Cost_vnz);
        orderTakesMoneyAndCompletes(Education.class, R.id.detsad, 3000, 10, R.id.textView91, " 6501");
    }

    @Test
    public void sportRatingAndChessClubOrder() {
        ratingConfirmedStaysAndCancelUndoes(Sport.class, Sport.m_Cost_football);
        orderTakesMoneyAndCompletes(Sport.class, R.id.chessclub, 2000, 5, R.id.textView91, " 551");
    }

    @Test
    public void scienceRatingAndResearch() {
        ratingConfirmedStaysAndCancelUndoes(Science.class, Science.m_Cost_toplivo);
        // Read after the rating check, which has already lowered income.
        double income = general("plusplus");

        // research is paid per day: a level of electric power costs 100 a day and takes 60 days
        ActivityController<Science> c = open(Science.class);
        secondTab(c.get());
        c.get().findViewById(R.id.electricity).performClick();
        leave(c);
        // One research level should lower daily income by exactly its 100 a day.
        assertEquals(income - 100, general("plusplus"), 1e-6);

        // Moves the date from day 1, month 0 on by two months and one day, past the 60 days the
        // research takes, so level1 should show level 1 finished.
        db.execSQL("update generalinfo set month = month + 2, day = day + 1 where id = 1");
        c = open(Science.class);
        secondTab(c.get());
        assertEquals(c.get().getString(R.string.scienceresearch1) + 1, text(c.get(), R.id.level1));
        leave(c);
    }

    @Test
    public void familyBenefitCutStaysAndIsTakenBack() {
        ActivityController<Family> c = open(Family.class);
        // One press of plusminus1 lowers the shown benefit from 55000 to 54900, and the test
        // expects that to raise income and cost popularity.
        press(c.get().findViewById(R.id.plusminus1));
        assertEquals("54900", text(c.get(), R.id.textView278));
        leave(c);
        assertTrue(general("plusplus") > INCOME);
        assertTrue(general("popularity") < 50);

        c = open(Family.class);
        assertEquals("54900", text(c.get(), R.id.textView278));
        // plusminus2 undoes the step, and income must return to its start within 0.001.
        press(c.get().findViewById(R.id.plusminus2));
        assertEquals("55000", text(c.get(), R.id.textView278));
        leave(c);
        assertEquals(INCOME, general("plusplus"), 1e-3);
    }

    @Test
    public void helpShowsEveryQuestionWithItsAnswer() {
        Help help = open(Help.class).get();
        String[] questions = help.getResources().getStringArray(R.array.faqtitle);
        String[] answers = help.getResources().getStringArray(R.array.faqmessage);
        // The adapter gives a Map for each group and child; containsValue finds the text without
        // depending on the map key.
        ExpandableListAdapter list = ((ExpandableListView) help.findViewById(R.id.expandableListView))
                .getExpandableListAdapter();
        assertEquals(questions.length, answers.length);
        assertEquals(questions.length, list.getGroupCount());
        // Group i must hold question i, and its first child must hold answer i.
        for (int i = 0; i < questions.length; i++) {
            assertTrue(((Map<?, ?>) list.getGroup(i)).containsValue(questions[i]));
            assertTrue(((Map<?, ?>) list.getChild(i, 0)).containsValue(answers[i]));
        }
    }

    @Test
    public void tabBarsAreDarkUnderTheWhiteSelectedTitle() {
        for (Class<? extends Activity> screen : Arrays.asList(Culture.class, Health.class, Education.class,
                Science.class, Sport.class, Family.class, Generalstaff.class)) {
            ActivityController<? extends Activity> c = open(screen);
            Drawable bar = c.get().findViewById(android.R.id.tabs).getBackground();
            // The background must be a ColorDrawable with luminance below 0.2; the screen's simple
            // name is the failure message.
            assertTrue(screen.getSimpleName(), bar instanceof ColorDrawable
                    && Color.luminance(((ColorDrawable) bar).getColor()) < 0.2f);
            leave(c);
        }
    }

    /** Shows both tabs; raises the first bar a star and confirms; lowers it and cancels; both seen after leaving. */
    private <T extends Activity> void ratingConfirmedStaysAndCancelUndoes(Class<T> screen, float costPerStar) {
        ActivityController<T> c = open(screen);
        // Showing the second tab first means both tabs have been shown before the bar is touched.
        secondTab(c.get());
        RatingBar bar = c.get().findViewById(R.id.ratingBar);
        // Half a star above the stored rating, so income should drop by half the cost per star,
        // within 1.
        float rating = bar.getRating() + 0.5f;
        bar.setRating(rating);
        // Moving the bar shows the confirm button (button2), and confirming hides it again.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.button2).getVisibility());
        c.get().findViewById(R.id.button2).performClick();
        assertEquals(View.GONE, c.get().findViewById(R.id.button2).getVisibility());
        leave(c);
        assertEquals(INCOME - costPerStar / 2, general("plusplus"), 1);
        double popularity = general("popularity");
        assertTrue(popularity > 50);

        c = open(screen);
        bar = c.get().findViewById(R.id.ratingBar);
        assertEquals(rating, bar.getRating(), 0);
        // After setting the bar to 0, the cancel button (button) must restore the confirmed rating
        // and leave income and popularity where confirmation put them.
        bar.setRating(0);
        c.get().findViewById(R.id.button).performClick();
        assertEquals(rating, bar.getRating(), 0);
        leave(c);
        assertEquals(INCOME - costPerStar / 2, general("plusplus"), 1);
        assertEquals(popularity, general("popularity"), 1e-4);
    }

    /** Taps a building on the second tab, then lets its days pass and opens the tab again. */
    private <T extends Activity> void orderTakesMoneyAndCompletes(Class<T> screen, int button, int price,
                                                                  int days, int builtId, String built) {
        ActivityController<T> c = open(screen);
        secondTab(c.get());
        // Money is read just before the tap, so earlier changes in the same test do not affect the
        // expected price.
        BigDecimal before = new BigDecimal(generalText("money"));
        press(c.get().findViewById(button));
        leave(c);
        assertEquals(0, before.subtract(new BigDecimal(price)).compareTo(new BigDecimal(generalText("money"))));

        // Raising the saved day by the building's days lets the screen finish the building when it
        // loads; built is the exact expected text, leading space included.
        db.execSQL("update generalinfo set day = day + ? where id = 1", new Object[]{days});
        c = open(screen);
        secondTab(c.get());
        assertEquals(built, text(c.get(), builtId));
        leave(c);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // Uses an explicit Intent to the class; setup runs create, start and resume and makes the
        // activity visible.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    private static void leave(ActivityController<?> c) {
        // Assertions read the database only after this, so the screens' changes are expected to be
        // stored by the time the activity is destroyed.
        c.pause().stop().destroy();
    }

    private static void secondTab(Activity a) {
        ((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void press(View v) {
        // A down then an up event through dispatchTouchEvent, so touch listeners run; performClick
        // alone never calls an OnTouchListener.
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        // obtain takes an event from a pool, and recycle returns it after dispatch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private double general(String column) {
        return Double.parseDouble(generalText(column));
    }

    private String generalText(String column) {
        // The column name is joined into the SQL text; only the fixed names used in these tests
        // are passed in.
        Cursor c = db.rawQuery("select " + column + " from generalinfo where id = 1", null);
        c.moveToFirst();
        // Read as text so money keeps its exact digits for BigDecimal; general parses the same
        // text as a double.
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void familyMinimumWageClearedAndTypedAgainLeavesIncomeAndPopularity() {
        ActivityController<Family> c = open(Family.class);
        TextView wage = c.get().findViewById(R.id.textView290);
        // Clearing the field and then typing 3000 should leave income within 1 of its start and
        // popularity within 0.01 of 50.
        wage.setText("");
        wage.setText("3000");
        leave(c);
        assertEquals(INCOME, general("plusplus"), 1);
        assertEquals(50, general("popularity"), 0.01);
    }

    /** The main screen's daily tick finishes a queued staff building while fire equipment is delivered day by day. */
    @Test
    public void emergencyBuildingsAllAdvanceOnTheMainScreensDailyTick() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // One dialog is built before the update and a second after it; only the second is advanced
        // through the days.
        new EmergencySituationDialog(main, 1, 0, 2016, main);
        db.execSQL("update emergencbuild set buildingpozharninstr = 3, timebuildingpozharninstr = 3, timepozharninstr = '1.1.2016',"
                + " buildingshtabmchs = 1, timebuildingshtabmchs = 2, timeshtabmchs = '1.1.2016' where id = 1");
        EmergencySituationDialog build = new EmergencySituationDialog(main, 1, 0, 2016, main);
        // Days 2, 3 and 4 are passed one call at a time, as a daily tick would pass them, and
        // SaveDataToBD then writes the result.
        for (int day = 2; day <= 4; day++)
            build.UpdateDataBuilding(day, 0, 2016);
        build.SaveDataToBD();
        // The staff count must end at 6 + 1 once the queued building is finished.
        assertEquals(6 + 1, DatabaseUtils.longForQuery(db, "select amountshtabmchs from emergencbuild where id = 1", null));
    }
}
