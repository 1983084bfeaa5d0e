/*
 * Tests of MainActivity: the first start and a saved game, the three tables in its scroll view and
 * the arrows between them, rows and menu buttons that start other screens, coming back from a
 * screen, a restart, and saving on pause. Clock ticks run on a timer thread and post their screen
 * updates, so tests poll with waitFor, which idles the main looper on each round. Most tests first
 * save a paused game so nothing changes unless the test presses play, and a test that plays pauses
 * again before it checks anything. Screens started by a tap are read back as intents with
 * getNextStartedActivity.
 */
package solbevia.brazilsimulatorsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestDb.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** A saved game with the clock paused on 15.03.2017, so no tick runs unless a test starts one. */
    private void savedPausedGame() {
        ContentValues row = new ContentValues();
        row.put("id", 1);
        row.put("money", "1234567");
        row.put("plusplus", 1000.0);
        row.put("buttonindex", 1);
        row.put("day", 15);
        // Month 2 is March, since months are zero-based.
        row.put("month", 2);
        row.put("year", 2017);
        row.put("population", "150000000");
        row.put("city", app.getString(R.string.cityukraine));
        row.put("populationplus", 50.0);
        row.put("popularity", 60.0);
        // The only generalinfo row, id 1, as a saved game.
        TestDb.db().insert("generalinfo", null, row);
    }

    /**
     * Polls for up to 15 s, idling the main looper each round; the test fails with "timed out"
     * after that.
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the table of the given title is in the scroll view, then returns it. */
    private View table(MainActivity main, int title) throws InterruptedException {
        String expected = app.getString(title);
        waitFor(() -> main.m_TitleTable.getText().toString().equals(expected)
                && main.m_ScrollRaschody.getChildCount() == 1
                && main.m_BarDelay.getVisibility() == View.GONE);
        return main.m_ScrollRaschody.getChildAt(0);
    }

    /**
     * Returns the intent the click started, or null when it started none.
     */
    private Intent tap(MainActivity main, View row) {
        row.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theMainScreenStartsWithItsTablesFilledAndTheDateMoving() throws Exception {
        // No saved row, so this is a new game that starts playing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View expenses = table(main, R.string.generalconsumed);
        String perDay = "/" + app.getString(R.string.day3);
        String police = text(expenses, R.id.textView300);
        // The police expense is negative, per day and not "-0".
        assertTrue(police, police.startsWith("-") && police.endsWith(perDay) && !police.equals("-0" + perDay));

        // a new game starts on 01.01.2016 and plays; each tick is one day
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.textView4).equals("02.01.2016"));
        // Stops the clock so its timer does not run on after the test.
        main.TopMenu(main.findViewById(R.id.pause));
    }

    @Test
    public void aTapOnARowOfEachTableOpensItsScreen() throws Exception {
        savedPausedGame();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View expenses = table(main, R.string.generalconsumed);
        assertEquals(Culture.class.getName(), tap(main, expenses.findViewById(R.id.trculture)).getComponent().getClassName());
        // A row tap sets m_ButtonIconTouch.
        assertTrue(main.m_ButtonIconTouch);

        main.findViewById(R.id.tablenext).performClick();
        View income = table(main, R.string.dochodtable);
        assertEquals(Taxes.class.getName(), tap(main, income.findViewById(R.id.trtaxes)).getComponent().getClassName());
        Intent economy = tap(main, income.findViewById(R.id.trchimiya));
        assertEquals(Economy.class.getName(), economy.getComponent().getClassName());
        // The chemical row opens Economy with value 4.
        assertEquals(4, economy.getIntExtra("value", -1));

        main.findViewById(R.id.tablenext).performClick();
        View mood = table(main, R.string.nastriytable);
        assertEquals(Police.class.getName(), tap(main, mood.findViewById(R.id.trpolice)).getComponent().getClassName());
    }

    @Test
    public void theArrowsSwitchTheThreeTablesAndWrapAround() throws Exception {
        savedPausedGame();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        table(main, R.string.generalconsumed);

        main.findViewById(R.id.tableprev).performClick();
        // From the first table, prev wraps to index 2; the counter changes on the click, before
        // the table loads.
        assertEquals(2, main.m_CounterDataTable);
        View mood = table(main, R.string.nastriytable);
        // textView1300 is found only in the mood table.
        assertTrue(mood.findViewById(R.id.textView1300) != null);

        main.findViewById(R.id.tablenext).performClick();
        // From index 2, next wraps to 0.
        assertEquals(0, main.m_CounterDataTable);
        assertTrue(table(main, R.string.generalconsumed).findViewById(R.id.trarmy) != null);
    }

    @Test
    public void backFromARowScreenReturnsToTheMainScreenWithTheStateKept() throws Exception {
        savedPausedGame();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.TopMenu(main.findViewById(R.id.play));
        // One tick moves 15.03 to 16.03.2017.
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.textView4).equals("16.03.2017"));
        main.TopMenu(main.findViewById(R.id.pause));
        // Runs the last posted update so the money text is the final one.
        shadowOf(Looper.getMainLooper()).idle();
        String money = text(main.getWindow().getDecorView(), R.id.textView);

        Intent open = tap(main, table(main, R.string.generalconsumed).findViewById(R.id.trculture));
        // The main screen is paused and stopped as it would be when Culture covers it.
        controller.pause().stop();
        Culture culture = Robolectric.buildActivity(Culture.class, open).setup().get();
        assertEquals("16.03.2017", text(culture.getWindow().getDecorView(), R.id.textView4));
        // Back starts MainActivity again with an intent instead of only finishing Culture.
        culture.onBackPressed();
        Intent back = shadowOf(culture).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("16.03.2017", text(again.getWindow().getDecorView(), R.id.textView4));
        assertEquals(money, text(again.getWindow().getDecorView(), R.id.textView));
        // Both the shown text and the in-memory money match those before leaving.
        assertEquals(0, again.m_MONEY.compareTo(main.m_MONEY));
        table(again, R.string.generalconsumed);
    }

    @Test
    public void theFirstStartInsertsRowOneOnceAndALaterStartLoadsIt() throws Exception {
        // create only: the first start inserts row 1 with money "0", the default population and
        // city, buttonindex 2 and 1.1.2016.
        Robolectric.buildActivity(MainActivity.class).create();
        try (Cursor c = TestDb.db().query("generalinfo", null, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndex("id")));
            assertEquals("0", c.getString(c.getColumnIndex("money")));
            assertEquals("196075347", c.getString(c.getColumnIndex("population")));
            assertEquals(2, c.getInt(c.getColumnIndex("buttonindex")));
            assertEquals(1, c.getInt(c.getColumnIndex("day")));
            assertEquals(0, c.getInt(c.getColumnIndex("month")));
            assertEquals(2016, c.getInt(c.getColumnIndex("year")));
            assertEquals(app.getString(R.string.cityukraine), c.getString(c.getColumnIndex("city")));
        }

        ContentValues cv = new ContentValues();
        cv.put("money", "777");
        cv.put("buttonindex", 1);
        // Changes the saved row so the second start shows that it loads the row rather than
        // inserting a new one.
        TestDb.db().update("generalinfo", cv, "id = 1", null);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, second.m_MONEY.compareTo(new java.math.BigDecimal("777")));
        try (Cursor c = TestDb.db().query("generalinfo", null, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void aRestartFromTheRunningMainScreenStartsANewGameThatIsSaved() throws Exception {
        savedPausedGame();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // imageView opens the menu; button10 and then button22 lead to the restart, after which
        // the screen starts itself again.
        main.TopMenu(main.findViewById(R.id.imageView));
        ShadowDialog.getLatestDialog().findViewById(R.id.button10).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button22).performClick();
        Intent relaunch = shadowOf(main).getNextStartedActivity();

        // singleTask: the running main screen is paused and gets the launch intent again
        controller.pause().newIntent(relaunch).resume();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity game = controller.get();
        // Pauses the new game's clock so the checks below see a stable state.
        game.TopMenu(game.findViewById(R.id.pause));
        try (Cursor c = TestDb.db().query("generalinfo", null, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }

        // Pausing saves the new game over row 1: year 2016 replaces the saved 2017, and money and
        // day match memory.
        controller.pause();
        try (Cursor c = TestDb.db().query("generalinfo", null, null, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(game.m_MONEY.toString(), c.getString(c.getColumnIndex("money")));
            assertEquals(2016, c.getInt(c.getColumnIndex("year")));
            assertEquals(game.m_DAY, c.getInt(c.getColumnIndex("day")));
        }
    }

    @Test
    public void theMenuOpensTheScreensNoRowLeadsToAndGivesBankAndArmyStatTheDate() {
        savedPausedGame();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.buttonmap, R.id.buttongeneralstaff, R.id.buttonideology, R.id.buttontrade,
                R.id.buttoneconomy, R.id.buttonhelp};
        Class<?>[] screens = {Map.class, Generalstaff.class, Ideology.class, Trade.class, Economy.class, Help.class};
        for (int i = 0; i < buttons.length; i++)
            assertEquals(screens[i].getName(), tap(main, main.findViewById(buttons[i])).getComponent().getClassName());

        for (int id : new int[]{R.id.buttonbank, R.id.buttonarmystat}) {
            Intent intent = tap(main, main.findViewById(id));
            assertEquals(2017, intent.getIntExtra("year", 0));
            assertEquals(2, intent.getIntExtra("month", 0));
            // The bank and the army statistics get the saved date as extras: year 2017, month 2
            // (March), day 15.
            assertEquals(15, intent.getIntExtra("day", 0));
        }
        assertEquals(NationalBank.class.getName(), tap(main, main.findViewById(R.id.buttonbank)).getComponent().getClassName());
    }

    @Test
    public void aSectorBuildingFinishesOnATickAndIsSavedOnPause() throws Exception {
        savedPausedGame();
        ContentValues building = new ContentValues();
        building.put("id", 1);
        for (String kind : new String[]{"library", "izdatelstva", "museum", "cinema", "teater"}) {
            building.put("amount" + kind, 0);
            building.put("building" + kind, 0);
            building.put("timebuilding" + kind, 0);
            building.put("time" + kind, "");
        }
        // All five kinds start at zero with timebuilding 0; one library is queued, and the first
        // tick finishes it.
        building.put("buildinglibrary", 1);
        TestDb.db().insert("culturesecond", null, building);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.TopMenu(main.findViewById(R.id.play));
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.textView4).equals("16.03.2017"));
        main.TopMenu(main.findViewById(R.id.pause));
        // The finished library reaches the database when the screen pauses: one built and none
        // queued.
        controller.pause();

        try (Cursor c = TestDb.db().query("culturesecond", null, null, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndex("amountlibrary")));
            assertEquals(0, c.getInt(c.getColumnIndex("buildinglibrary")));
        }
    }
}
