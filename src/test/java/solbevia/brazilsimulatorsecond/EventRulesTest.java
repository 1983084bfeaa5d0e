/*
 * Tests of the rules behind random events and rating formulas: Disaster, Epidemic, Manifestation,
 * Zabastovka, PopularityDrop and PopulationRegulation, each built on the application context over
 * a reset database. A test first takes a result with the tables at their defaults, then inserts
 * one row with chosen ratings or spending, and checks that the result moves as the rule requires.
 * Where the same instance is used before and after the insert, the class reads the table again on
 * its update or event call.
 */
package solbevia.brazilsimulatorsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

    /**
     * Same population as the saved game in the other tests.
     */
    private static final BigDecimal POPULATION = new BigDecimal("196075347");
    private SQLiteDatabase db;
    private Context context;

    @Before
    public void setUp() throws Exception {
        db = TestDb.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts one police row with all eight rating columns at the same value and no id column set.
     */
    private void policeRatings(float each) {
        ContentValues row = new ContentValues();
        for (String column : new String[]{"crime", "patrol", "pretrial", "security", "special",
                "specialpurpose", "president", "proprietary"})
            row.put(column, each);
        db.insert("police", null, row);
    }

    @Test
    public void disasterScoreSumsTheServiceWithItsCapsAndAZeroScoreAlwaysStrikes() {
        Disaster usual = new Disaster(context);
        usual.GetProcent(POPULATION);
        // defaults: ratings 19 * 40 / 35, salary 4500 * 15 / 10000, staff capped at 15, equipment at 30
        assertEquals(19f * 40 / 35 + 6.75f + 15 + 30, usual.m_Procent, 0.01f);

        ContentValues strong = new ContentValues();
        strong.put("sotrudniky", 1000000);
        strong.put("salary", 20000);
        for (String column : new String[]{"spasatelnipodr", "inzhpodr", "chimpodr", "piropodr",
                "pozharpodr", "svyaz", "matobespech"})
            strong.put(column, 5f);
        db.insert("emergsitrating", null, strong);
        Disaster trained = new Disaster(context);
        trained.GetProcent(POPULATION);
        // Seven ratings of 5 sum to 35, giving 35 × 40 / 35 = 40; a salary of 20,000 would give 30
        // but counts 15, so the total is 40 + 15 + 15 + 30 = 100.
        assertEquals(40f + 15 + 15 + 30, trained.m_Procent, 0.01f);

        // The score is set directly to test the zero case of GetProbability.
        trained.m_Procent = 0;
        assertTrue(trained.GetProbability());
    }

    @Test
    public void epidemicBreaksOutOnlyWhenHealthRatingsAreLow() {
        ContentValues health = new ContentValues();
        for (String column : new String[]{"liky", "poliklinika", "bolnitsa", "sanatorii", "vakcyny",
                "rak", "tuberkuloz", "tools"})
            health.put(column, 5f);
        db.insert("healthrating", null, health);
        Epidemic guarded = new Epidemic(context, null, "Recife", 1);
        // statusEpidemic true means no outbreak; with all eight health ratings at 5 it stays true
        // over 20,000 calls.
        for (int day = 0; day < 20000; day++) {
            guarded.GetProcent();
            assertTrue(guarded.statusEpidemic);
        }

        // Without the row the defaults apply, and an outbreak must come within 30,000 calls; the
        // loop stops at the first one.
        db.delete("healthrating", null, null);
        Epidemic exposed = new Epidemic(context, null, "Recife", 1);
        boolean outbreak = false;
        for (int day = 0; day < 30000 && !outbreak; day++) {
            exposed.GetProcent();
            outbreak = !exposed.statusEpidemic;
        }
        assertTrue(outbreak);
    }

    @Test
    public void protestFiresWhenTheChosenSectorIsBelowItsDefaults() {
        Manifestation manifestation = new Manifestation(context, null, 1000, "Recife,Natal");
        // id picks the sector; −1 gives no protest.
        manifestation.id = -1;
        assertFalse(manifestation.GetEvent());
        manifestation.id = 0;
        assertFalse(manifestation.GetEvent());
        // Sector 0 reads the police table: at its defaults there is no protest, and ratings of 2
        // in every column make GetEvent true.
        policeRatings(2f);
        assertTrue(manifestation.GetEvent());
    }

    @Test
    public void strikeFiresWhenTheChosenSectorIsWeak() {
        Zabastovka strike = new Zabastovka(context, null, 1000, "Recife,Natal");
        strike.id = 0;
        // With no police row, sector 0 strikes; ratings of 5 stop it.
        assertTrue(strike.GetEvent());
        policeRatings(5f);
        assertFalse(strike.GetEvent());
        strike.id = 17;
        assertFalse(strike.GetEvent());
    }

    @Test
    public void popularityDropFallsToItsFloorWhenSpendingIsHuge() {
        PopularityDrop drop = new PopularityDrop(context, POPULATION);
        drop.UpdatePopularity();
        float usual = drop.GetCurrentKoffForRating();
        // With default spending the factor lies between 0.005 and 0.05.
        assertTrue(usual >= 0.005f && usual <= 0.05f);

        ContentValues office = new ContentValues();
        office.put("numberpolice", 2000000);
        office.put("numberguard", 2000000);
        office.put("salarypolice", 60000);
        office.put("salaryguard", 60000);
        db.insert("policeoffice", null, office);
        drop.UpdatePopularity();
        // Two million police and guards at 60,000 each push the factor down to exactly 0.005.
        assertEquals(0.005f, drop.GetCurrentKoffForRating(), 0f);
    }

    @Test
    public void populationRegulationRewardsHigherRatings() {
        PopulationRegulation regulation = new PopulationRegulation(context, POPULATION);
        regulation.UpdatePopulation();
        float usual = regulation.GivePopularity();
        ContentValues culture = new ContentValues();
        for (String column : new String[]{"theatre", "cinema", "tvorsouz", "library", "museum", "smi", "izdaniye"})
            culture.put(column, 5f);
        db.insert("culturerating", null, culture);
        // Same instance: UpdatePopulation reads the new culture row of ratings at 5.
        regulation.UpdatePopulation();
        float better = regulation.GivePopularity();
        assertTrue(better > usual);
        // The value must also stay within 17 × 300.
        assertTrue(better <= 17 * 300f);
    }
}
