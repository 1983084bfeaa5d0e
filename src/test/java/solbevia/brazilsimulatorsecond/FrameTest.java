/*
 * Tests of what the game screens share: the top bar's settings dialog and music switch, the shop
 * and its purchase flags, the ad button's dependence on a network connection, the start, pause and
 * resume handling of BackgroundAudioService, and string resources. setUp saves a paused game and
 * gives every media source fixed information so MediaPlayer can prepare and play under
 * Robolectric. tearDown clears the billing stub's paid answer, which is static and would otherwise
 * reach the next test. Culture is the screen used to reach the top bar.
 */
package solbevia.brazilsimulatorsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import storebilling.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestDb.reset();
        app = RuntimeEnvironment.getApplication();
        // the saved game with the clock paused, so no tick runs during a test
        ContentValues row = new ContentValues();
        row.put("id", 1);
        row.put("money", "1000000");
        row.put("plusplus", 1000.0);
        row.put("buttonindex", 1);
        row.put("day", 1);
        row.put("month", 0);
        row.put("year", 2016);
        row.put("population", "196075347");
        // The city comes from a string resource, as a new game would store it.
        row.put("city", app.getString(R.string.cityukraine));
        row.put("populationplus", 50.0);
        row.put("popularity", 50.0);
        TestDb.db().insert("generalinfo", null, row);
        // Every data source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Reset after every test, since a true answer would make later purchases succeed.
        BillingClient.setPaidAnswerForTest(false);
    }

    private Culture culture() {
        Culture culture = Robolectric.buildActivity(Culture.class).setup().get();
        // Two seconds of looper time let the screen's posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (shadowOf(app).getNextStartedService() != null) ;
        return culture;
    }

    /**
     * Advances the looper first because the start may be posted rather than run at once.
     */
    private Intent nextService() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void settingsMusicSwitchStopsAndStartsTheServiceAndKeepsTheSetting() {
        Culture culture = culture();
        // imageView opens the menu dialog; its button19 opens the settings dialog with the music
        // switch imageView52.
        culture.TopMenu(culture.findViewById(R.id.imageView));
        ShadowDialog.getLatestDialog().findViewById(R.id.button19).performClick();
        Dialog parametrs = ShadowDialog.getLatestDialog();
        View music = parametrs.findViewById(R.id.imageView52);

        music.performClick();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(BackgroundAudioService.class.getName(), stopped.getComponent().getClassName());
        // A new Parametrs reads the setting back, so 0 proves it was stored and not only held in
        // memory.
        assertEquals(0, new Parametrs(app).m_StatusMusic);

        // The second click restarts the service with status TEXT_START and stores 1.
        music.performClick();
        Intent started = nextService();
        assertEquals(BackgroundAudioService.class.getName(), started.getComponent().getClassName());
        assertEquals("TEXT_START", started.getStringExtra("status"));
        assertEquals(1, new Parametrs(app).m_StatusMusic);
    }

    @Test
    public void shopOpensFromTheTopBarAndAnUnpaidPurchaseSetsNoFlag() {
        Culture culture = culture();
        // imageView21 starts the Shop activity; the intent is taken from the started activities.
        culture.TopMenu(culture.findViewById(R.id.imageView21));
        Intent intent = shadowOf(culture).getNextStartedActivity();
        assertEquals(Shop.class.getName(), intent.getComponent().getClassName());

        Shop shop = Robolectric.buildActivity(Shop.class, intent).setup().get();
        shop.findViewById(R.id.buttonwar).performClick();
        // Without a paid answer the flag stays 0, the button stays enabled and a dialog is shown.
        assertEquals(0, new PremiumShop(app).m_warshop);
        assertTrue(shop.findViewById(R.id.buttonwar).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPaidAnswerStoresTheFlagAndTheScreensHoldPopularityAt100() {
        Shop shop = Robolectric.buildActivity(Shop.class).setup().get();
        // Set after setup, so only the click below sees the paid answer.
        BillingClient.setPaidAnswerForTest(true);
        shop.findViewById(R.id.buttonrating).performClick();

        PremiumShop premium = new PremiumShop(app);
        assertEquals(1, premium.m_ratingshop);
        assertEquals(0, premium.m_warshop);
        assertFalse(shop.findViewById(R.id.buttonrating).isEnabled());
        // The saved popularity is 50, yet a new screen shows 100.0% once the rating purchase is
        // stored.
        assertEquals("100.0%", ((TextView) culture().findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void withoutAConnectionTheAdButtonIsHidden() {
        assertEquals(View.VISIBLE, culture().findViewById(R.id.adButton).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the ad button state is decided when a screen is built, so a new
        // Culture is created after this.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Connectivity.isConnected(app));
        Culture offline = culture();
        assertEquals(View.GONE, offline.findViewById(R.id.adButton).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.imageView212).getVisibility());
    }

    private static Intent status(String status) {
        return new Intent(RuntimeEnvironment.getApplication(), BackgroundAudioService.class).putExtra("status", status);
    }

    @Test
    public void serviceStartsOnceFollowsPauseAndResumeAndToleratesANullIntent() {
        // create alone does not call onStartCommand, so the calls below are the only starts.
        ServiceController<BackgroundAudioService> controller =
                Robolectric.buildService(BackgroundAudioService.class, status("TEXT_START")).create();
        BackgroundAudioService service = controller.get();
        // A null intent leaves no player and throws nothing.
        service.onStartCommand(null, 0, 1);
        assertNull(service.m_Player);

        service.onStartCommand(status("TEXT_START"), 0, 2);
        assertNotNull(service.m_Player);
        assertTrue(service.m_Player.isPlaying());
        android.media.MediaPlayer first = service.m_Player;
        // A repeated start and a resume keep the same player instance.
        service.onStartCommand(status("TEXT_START"), 0, 3);
        service.onStartCommand(status("TEXT_RESUME"), 0, 4);
        assertSame(first, service.m_Player);
        assertTrue(service.m_Player.isPlaying());

        service.onStartCommand(status("TEXT_PAUSE"), 0, 5);
        assertFalse(service.m_Player.isPlaying());
        service.onStartCommand(status("TEXT_RESUME"), 0, 6);
        assertTrue(service.m_Player.isPlaying());

        // Destroying the service releases the player and clears the field.
        controller.destroy();
        assertNull(service.m_Player);
    }

    @Test
    public void serviceWithTheMusicSwitchedOffPlaysNothing() {
        // The switch is stored before the service exists, so neither start nor resume creates a
        // player.
        new Parametrs(app).ChangeMusicStatus(0);
        BackgroundAudioService service = Robolectric.buildService(BackgroundAudioService.class).create().get();
        service.onStartCommand(status("TEXT_START"), 0, 1);
        service.onStartCommand(status("TEXT_RESUME"), 0, 2);
        assertNull(service.m_Player);
    }

    @Test
    public void stringsFollowedByAValueKeepTheirTrailingSpace() {
        // one from each values file: aapt drops a plain trailing space
        assertEquals("Salt produced: ", app.getString(R.string.chemicalproduction1));
        assertEquals("Level ", app.getString(R.string.scienceresearch1));
        assertEquals("The people have risen against you. ", app.getString(R.string.protest2));
        assertEquals("Level of justice: ", app.getString(R.string.justice1));
        assertEquals("Propose a mutual defence pact to ", app.getString(R.string.generallstaffdogovor1));
    }
}
