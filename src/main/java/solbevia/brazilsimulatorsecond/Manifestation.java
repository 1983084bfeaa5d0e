/*
 * Decides whether a random protest event fires against the player's current policy settings, and
 * shows it in a dialog with a money penalty. GetProbability sets id to one of 48 event indices or
 * to -1. GetEvent uses id to read one settings table from the database and compares a single
 * value, or a sum of ratings, against a fixed threshold. GetString builds the message for the same
 * id from a random city and a random crowd size. ShowDialog displays that message and sets m_MONEY
 * through GetMinusMoney, so text must be built before the dialog is shown. Police and family
 * settings are cached in fields by two reader helpers; every other setting is a local inside
 * GetEvent.
 */
package solbevia.brazilsimulatorsecond;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

public class Manifestation {
    /**
     * Event index shared by GetEvent and GetString. Valid values are 0 to 47, each matching a
     * switch case in both methods, plus -1 for "no event". It is public, so a caller can set it
     * directly as well as through GetProbability.
     */
    public int id;
    /**
     * Penalty amount. Only GetMinusMoney writes it, and only ShowDialog calls that, so the field
     * stays at 0 until a dialog has been prepared. A new random value replaces it on each
     * ShowDialog call.
     */
    public int m_MONEY;
    private String TAG = "Manifestation";
    private Context m_Context;
    private Activity m_Activity;
    /**
     * City names taken from the comma-separated constructor argument. GetString draws one at
     * random, so the array must hold at least one element.
     */
    private String[] m_City;
    /**
     * Scale factor for the penalty. GetMinusMoney reads it to set the upper bound of the random
     * amount.
     */
    private double m_PLUSPLUS;
    /**
     * A single static generator shared by every instance. It drives the event roll, the city
     * choice, the crowd size, the penalty and the popularity value.
     */
    private static final Random rand = new Random();
    /**
     * Cached police-office settings. The initial values equal the thresholds tested in GetEvent
     * cases 1 to 8, so those cases stay false until GetDataPoliceOffice reads a row that differs.
     * Values persist across calls, because the reader overwrites them only when a row exists.
     */
    private int m_numberPolice = 478000;
    private int m_numberGuard = 100000;
    private int m_salaryPolice = 3500;
    private int m_salaryGuard = 4000;
    private int m_numberShtab = 10;
    private int m_numberOtdel = 3300;
    private int m_numberCamera = 3000;
    private float m_levelAlcogol = 0.2f;
    /**
     * Cached family and social settings, read by GetDataSocPol for cases 23 to 29. As with the
     * police fields, the initial values sit exactly on the thresholds, so none of those cases
     * fires without a stored row that crosses them.
     */
    private int m_FirstBaby = 55000;
    private int m_SecondBaby = 55000;
    private int m_ThirdBaby = 55000;
    private int m_MROT = 3000;
    private int m_MinPensiya = 2500;
    private int m_AgeMan = 65;
    private int m_AgeWoman = 60;
    /**
     * Message built by GetString and shown by ShowDialog. It keeps its previous content whenever
     * GetString runs with an id that has no case.
     */
    private String text = "";
    /**
     * Formats whole numbers with thousands grouping in the default locale, for example 334332 as
     * "334,332" with a comma separator. It is used for both the crowd size and the penalty.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");

    public Manifestation(Context context, Activity activity, double plusplus, String city) {
        m_Context = context;
        m_Activity = activity;
        m_PLUSPLUS = plusplus;
        // String.split drops trailing empty pieces. "A,B," gives two cities, not three, and spaces
        // after commas stay part of the names.
        m_City = city.split(",");
    }

    // Returns true when the settings behind the chosen event are below (or above) their default level.
    public boolean GetEvent(){
        // The initial values are fallbacks for a table with no row. For each rating group the
        // defaults add up exactly to that group's maxscore; for example the police values sum to
        // 1.5+3+2+2.5+3+3+4+3 = 22. An empty table therefore leaves the sum equal to the
        // threshold, and the strict "<" test returns false.
        float crime = 1.5F, patrol = 3F, pretrial = 2F, security = 2.5F, special = 3F, specialpurpose = 3F, president = 4F, proprietary = 3F, maxscorepolice = 22F;
        float aes = 3F, ges = 3.5F, tes = 2F, ses = 2.5F, ves = 3F, securityproizvodstvo = 3F, securityobjest = 2.5F, maxscoreenergy = 19.5F;
        float vidchody = 2F, licenziya = 3F, zabrudnenyaair = 2.5F, roslyny = 2F, tvaryny = 3F, zapovidnyky = 3.5F, vidtvorenyavody = 2.5F, rozvytokvody = 2.5F, nadry = 2F, maxscoreeco = 23F;
        float lift = 2.5F, musor = 3F, uborka = 3F, prydvorova = 2.5F, energo = 3F, maxscorehousing = 16.5F;
        float theatre = 2.5F, cinema = 2F, tvorsouz = 2F, library = 2.5F, museum = 2.5F, smi = 3F, izdaniye = 3F, maxscoreculture = 17.5F;
        // The twenty sport defaults sum to 53.5, the same as maxscoresport. Lowering any one
        // stored rating below its default pushes the sum under 53.5 and fires case 30.
        float football = 4.5F, tenis = 3F, hockey = 1F, basketball = 2.5F, biatlon = 2F, karate = 2F, legkaatletyka = 3.5F, chess = 2F, ganball = 3F, voleyball = 3F, box = 2.5F, swimming = 2.5F, automoto = 3F, bilyard = 3F, velosport = 3F, golf = 3F, cybersport = 2.5F, nasttenis = 2.5F, parussport = 3.5F, regby = 1.5F, maxscoresport = 53.5F;
        float toplivo = 2.5F, elektro = 2.5F, chernametall = 2.5F, tctvetnametall = 2.5F, chimichna = 2.5F, machynostroi = 2.5F, les = 2.5F, farfor = 2.5F, food = 2.5F, legka = 2.5F, voennyi = 2.5F, medicine = 2.5F, maxscoresciense = 30F;
        // Army headcount and pay defaults. They equal the thresholds in cases 33 and 34, so a
        // missing row never fires those events.
        int numberarmy = 320000, salariearmy = 5000;
        float suchoputni = 3F, avia = 2.5F, pvo = 2.5F, sso = 2F, vms = 3.5F, capelanstvo = 1F, pravoporyadok = 3F, socpsych = 3F, vnz = 3F, maxscorearmy = 23.5F;
        float liky = 1.5F, poliklinika = 2.5F, bolnitsa = 3F, sanatorii = 2F, vakcyny = 2.5F, rak = 2.5F, tuberkuloz = 2.5F, tools = 3F, maxscorehealth = 19.5F;
        float sud = 2.5F, turma = 2.5F, notariat = 3F, procuratura = 2.5F, pravgram = 2F, control = 3F, otchet = 3F, freehelp = 1F, maxscorejustice = 19.5F;
        float sluzhbaz = 2.5F, helptrud = 2F, discriminat = 2.5F, invilid = 2.5F, deti = 2F, maxscorework = 13.5F;
        // Benefit size, benefit length and working hours, used by cases 39 to 41. The defaults
        // equal each case's threshold.
        int razmerposobya = 1500, dlitelposobya = 90, prodolzhytelnost = 40;
        float vnzeducation = 2.5F, doshkolne = 2F, stypendii = 2F, books = 2F, zagalne = 2.5F, seredne = 2F, vneshkolnoe = 3F, maxscoreeducation = 16F;
        float razvedka = 2F, kontrrazvedka = 2F, terror = 3F, kryptografia = 2F, podgkadrov = 2F, voenrazvedka = 1.5F, promshpion = 1F, itrazv = 2.5F, maxscoresecure = 16F;
        float foreignpolicy = 3F, dipvidnosyny = 3F, worldpravo = 2F, worlddii = 2.5F, contact = 3F, consul = 2.5F, maxscoreaffairs = 16F;
        float auto = 2.5F, zdputi = 3F, velo = 2.5F, lep = 3F, water = 2.5F, svyaz = 3F, parky = 2F, maxscoreinfr = 18.5F;
        // sotrudniky and salary are shared by the energy, ecology and emergency cases. Cases 18
        // and 19 reset them before reading, while cases 12, 13, 15 and 16 rely on these initial
        // values.
        int sotrudniky = 14500, salary = 4000;
        int prybylfactory = 20, prybylpeople = 20, dobavlenastoimost = 15, excise = 35, firstregistrationauto = 10, econalog = 40;
        int transneft = 30, transgas = 30, dobychaneftgas = 30, polzovaniyenedramy = 35, zemlyanalog = 30, radiochastotnyi = 25;
        // The nineteen tax defaults add up to
        // 20+20+15+35+10+40+30+30+30+35+30+25+25+30+25+10+20+35+30 = 495, exactly maxscoretax.
        // Case 9 tests with ">", so the defaults leave it false.
        int specvoda = 25, les1 = 30 , selonalog = 25, vinograd = 10, poshlyna = 20, nadbavkaenergy = 35, nadbavkagas = 30, maxscoretax = 495;
        // Default for case 10. Any stored value above 0 fires the event.
        int levelcontrol = 0;
        // Each case reads at most one table and returns true as soon as its condition holds.
        // Otherwise it breaks to the final return false. Only id values -1 to 47 have cases.
        switch(id){
            // GetProbability assigns -1 when no event was rolled, so nothing can fire.
            case -1:
                return false;
            case 0:
                // The query has no selection, grouping or order, so it returns every column of
                // every row. Only the first row the cursor returns is read.
                SQLiteDatabase dbPoliceSelect = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor PoliceSelect = dbPoliceSelect.query("police", null,null, null, null, null, null);
                // Both the count check and moveToFirst guard against an empty table. Without a
                // row, the locals keep their defaults.
                if ((PoliceSelect != null)&&(PoliceSelect.getCount()>0) && PoliceSelect.moveToFirst()) {
                    crime = PoliceSelect.getFloat(PoliceSelect.getColumnIndex("crime"));
                    patrol = PoliceSelect.getFloat(PoliceSelect.getColumnIndex("patrol"));
                    pretrial = PoliceSelect.getFloat(PoliceSelect.getColumnIndex("pretrial"));
                    security = PoliceSelect.getFloat(PoliceSelect.getColumnIndex("security"));
                    special = PoliceSelect.getFloat(PoliceSelect.getColumnIndex("special"));
                    specialpurpose = PoliceSelect.getFloat(PoliceSelect.getColumnIndex("specialpurpose"));
                    president = PoliceSelect.getFloat(PoliceSelect.getColumnIndex("president"));
                    proprietary = PoliceSelect.getFloat(PoliceSelect.getColumnIndex("proprietary"));
                }
                // The cursor is closed in every path before the comparison, so an early return
                // leaves no cursor open.
                if (PoliceSelect!=null) {
                    PoliceSelect.close();
                }
                // Fires when the police ratings have been lowered overall. For example, a stored
                // crime value of 0.5 with the rest at default gives 21, which is below 22. Raising
                // one rating can offset lowering another.
                if ((crime+patrol+pretrial+security+special+specialpurpose+president+proprietary)< maxscorepolice)
                return true;
                break;
            // Cases 1 to 8 share one reader that refreshes all eight police-office fields. Each
            // case then tests just one field against its default.
            case 1:
                GetDataPoliceOffice();
                if (m_numberPolice < 478000)
                    return true;
                break;
            case 2:
                GetDataPoliceOffice();
                if (m_numberGuard < 100000)
                    return true;
                break;
            case 3:
                GetDataPoliceOffice();
                if (m_salaryPolice < 3500)
                    return true;
                break;
            case 4:
                GetDataPoliceOffice();
                if (m_salaryGuard < 4000)
                    return true;
                break;
            case 5:
                GetDataPoliceOffice();
                if (m_numberShtab < 10)
                    return true;
                break;
            case 6:
                GetDataPoliceOffice();
                if (m_numberOtdel < 3300)
                    return true;
                break;
            case 7:
                GetDataPoliceOffice();
                if (m_numberCamera < 3000)
                    return true;
                break;
            case 8:
                GetDataPoliceOffice();
                // Here the direction is reversed: the event fires when the stored alcohol level
                // rises above 0.2, not when it drops.
                if (m_levelAlcogol > 0.2f)
                    return true;
                break;
            case 9:
                // Reads all nineteen tax rates from the first row of "taxes". The column "les"
                // goes into les1, because les is already a float local used by the science case.
                SQLiteDatabase dbTaxesSelect3 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor taxesSelect3 = dbTaxesSelect3.query("taxes", null,null, null, null, null, null);
                if ((taxesSelect3 != null)&&(taxesSelect3.getCount()>0) && taxesSelect3.moveToFirst()) {
                    prybylfactory = taxesSelect3.getInt(taxesSelect3.getColumnIndex("prybylfactory"));
                    prybylpeople = taxesSelect3.getInt(taxesSelect3.getColumnIndex("prybylpeople"));
                    dobavlenastoimost = taxesSelect3.getInt(taxesSelect3.getColumnIndex("dobavlenastoimost"));
                    excise = taxesSelect3.getInt(taxesSelect3.getColumnIndex("excise"));
                    firstregistrationauto = taxesSelect3.getInt(taxesSelect3.getColumnIndex("firstregistrationauto"));
                    econalog = taxesSelect3.getInt(taxesSelect3.getColumnIndex("econalog"));
                    transneft = taxesSelect3.getInt(taxesSelect3.getColumnIndex("transneft"));
                    transgas = taxesSelect3.getInt(taxesSelect3.getColumnIndex("transgas"));
                    dobychaneftgas = taxesSelect3.getInt(taxesSelect3.getColumnIndex("dobychaneftgas"));
                    polzovaniyenedramy = taxesSelect3.getInt(taxesSelect3.getColumnIndex("polzovaniyenedramy"));
                    zemlyanalog = taxesSelect3.getInt(taxesSelect3.getColumnIndex("zemlyanalog"));
                    radiochastotnyi = taxesSelect3.getInt(taxesSelect3.getColumnIndex("radiochastotnyi"));
                    specvoda = taxesSelect3.getInt(taxesSelect3.getColumnIndex("specvoda"));
                    les1 = taxesSelect3.getInt(taxesSelect3.getColumnIndex("les"));
                    selonalog = taxesSelect3.getInt(taxesSelect3.getColumnIndex("selonalog"));
                    vinograd = taxesSelect3.getInt(taxesSelect3.getColumnIndex("vinograd"));
                    poshlyna = taxesSelect3.getInt(taxesSelect3.getColumnIndex("poshlyna"));
                    nadbavkaenergy = taxesSelect3.getInt(taxesSelect3.getColumnIndex("nadbavkaenergy"));
                    nadbavkagas = taxesSelect3.getInt(taxesSelect3.getColumnIndex("nadbavkagas"));
                }
                if (taxesSelect3 != null) {
                    taxesSelect3.close();
                }
                // The tax test fires when the total is higher, not lower. For example, raising
                // excise from 35 to 40 with the others at default gives 500, which is above 495.
                // Lowering another rate by 5 at the same time cancels it out.
                if ((prybylfactory+prybylpeople+dobavlenastoimost+excise+firstregistrationauto+econalog+transneft+transgas
                        +dobychaneftgas+polzovaniyenedramy+zemlyanalog+radiochastotnyi+specvoda+les1+selonalog+vinograd+poshlyna
                        +nadbavkaenergy+nadbavkagas) > maxscoretax)
                    return true;
                break;
            case 10:
                SQLiteDatabase dbTaxesSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                // Reads only the control level from "taxeschief". With no row, levelcontrol stays
                // 0 and the event does not fire.
                Cursor taxesSelect2 = dbTaxesSelect2.query("taxeschief", null,null, null, null, null, null);
                if ((taxesSelect2 != null)&&(taxesSelect2.getCount()>0) && taxesSelect2.moveToFirst()) {
                    levelcontrol = taxesSelect2.getInt(taxesSelect2.getColumnIndex("levelcontrol"));
                }
                if (taxesSelect2 != null) {
                    taxesSelect2.close();
                }
                if (levelcontrol>0)
                    return true;
                break;
            case 11:
                // Reads the seven energy ratings. With defaults the sum is 3+3.5+2+2.5+3+3+2.5 =
                // 19.5, equal to maxscoreenergy.
                SQLiteDatabase dbEnergySelect = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor EnergySelect = dbEnergySelect.query("energyrating", null,null, null, null, null, null);
                if ((EnergySelect != null)&&(EnergySelect.getCount()>0) && EnergySelect.moveToFirst()) {
                    aes = EnergySelect.getFloat(EnergySelect.getColumnIndex("aes"));
                    ges = EnergySelect.getFloat(EnergySelect.getColumnIndex("ges"));
                    tes = EnergySelect.getFloat(EnergySelect.getColumnIndex("tes"));
                    ses = EnergySelect.getFloat(EnergySelect.getColumnIndex("ses"));
                    ves = EnergySelect.getFloat(EnergySelect.getColumnIndex("ves"));
                    securityproizvodstvo = EnergySelect.getFloat(EnergySelect.getColumnIndex("securityproizvodstvo"));
                    securityobjest = EnergySelect.getFloat(EnergySelect.getColumnIndex("securityobjest"));
                }
                if (EnergySelect!=null) {
                    EnergySelect.close();
                }
                if ((aes+ges+tes+ses+ves+securityproizvodstvo+securityobjest)< maxscoreenergy)
                    return true;
                break;
            case 12:
                // Uses the sotrudniky default of 14500. Any stored headcount below that fires the
                // event.
                SQLiteDatabase dbEnergySelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor EnergySelect2 = dbEnergySelect2.query("energyrating", null,null, null, null, null, null);
                if ((EnergySelect2 != null)&&(EnergySelect2.getCount()>0) && EnergySelect2.moveToFirst()) {
                    sotrudniky = EnergySelect2.getInt(EnergySelect2.getColumnIndex("sotrudniky"));
                }
                if (EnergySelect2!=null) {
                    EnergySelect2.close();
                }
                if (sotrudniky < 14500)
                    return true;
                break;
            case 13:
                // Uses the salary default of 4000 as both fallback and threshold.
                SQLiteDatabase dbEnergySelect3 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor EnergySelect3 = dbEnergySelect3.query("energyrating", null,null, null, null, null, null);
                if ((EnergySelect3 != null)&&(EnergySelect3.getCount()>0) && EnergySelect3.moveToFirst()) {
                    salary = EnergySelect3.getInt(EnergySelect3.getColumnIndex("salary"));
                }
                if (EnergySelect3!=null) {
                    EnergySelect3.close();
                }
                if (salary < 4000)
                    return true;
                break;
            case 14:
                // The nine ecology defaults sum to 2+3+2.5+2+3+3.5+2.5+2.5+2 = 23, matching
                // maxscoreeco.
                SQLiteDatabase dbEcoSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor EcoSelect2 = dbEcoSelect2.query("ecologyrating", null,null, null, null, null, null);
                if ((EcoSelect2 != null)&&(EcoSelect2.getCount()>0) && EcoSelect2.moveToFirst()) {
                    vidchody = EcoSelect2.getFloat(EcoSelect2.getColumnIndex("vidchody"));
                    licenziya = EcoSelect2.getFloat(EcoSelect2.getColumnIndex("licenziya"));
                    zabrudnenyaair = EcoSelect2.getFloat(EcoSelect2.getColumnIndex("zabrudnenyaair"));
                    roslyny = EcoSelect2.getFloat(EcoSelect2.getColumnIndex("roslyny"));
                    tvaryny = EcoSelect2.getFloat(EcoSelect2.getColumnIndex("tvaryny"));
                    zapovidnyky = EcoSelect2.getFloat(EcoSelect2.getColumnIndex("zapovidnyky"));
                    vidtvorenyavody = EcoSelect2.getFloat(EcoSelect2.getColumnIndex("vidtvorenyavody"));
                    rozvytokvody = EcoSelect2.getFloat(EcoSelect2.getColumnIndex("rozvytokvody"));
                    nadry = EcoSelect2.getFloat(EcoSelect2.getColumnIndex("nadry"));
                }
                if (EcoSelect2!=null) {
                    EcoSelect2.close();
                }
                if ((vidchody+licenziya+zabrudnenyaair+roslyny+tvaryny+zapovidnyky+vidtvorenyavody+rozvytokvody+nadry)<maxscoreeco)
                    return true;
                break;
            case 15:
                // Threshold 10000 is below the 14500 fallback, so a stored headcount between 10000
                // and 14499 does not fire here. It would fire the energy version in case 12.
                SQLiteDatabase dbEcoSelect3 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor EcoSelect3 = dbEcoSelect3.query("ecologyrating", null,null, null, null, null, null);
                if ((EcoSelect3 != null)&&(EcoSelect3.getCount()>0) && EcoSelect3.moveToFirst()) {
                    sotrudniky = EcoSelect3.getInt(EcoSelect3.getColumnIndex("sotrudniky"));
                }
                if (EcoSelect3!=null) {
                    EcoSelect3.close();
                }
                if (sotrudniky < 10000)
                    return true;
                break;
            case 16:
                // Threshold 3800 with a fallback of 4000. A stored salary of 3900 passes here even
                // though it would fire case 13.
                SQLiteDatabase dbEcoSelect4 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor EcoSelect4 = dbEcoSelect4.query("ecologyrating", null,null, null, null, null, null);
                if ((EcoSelect4 != null)&&(EcoSelect4.getCount()>0) && EcoSelect4.moveToFirst()) {
                    salary = EcoSelect4.getInt(EcoSelect4.getColumnIndex("salary"));
                }
                if (EcoSelect4!=null) {
                    EcoSelect4.close();
                }
                if (salary < 3800)
                    return true;
                break;
            case 17:
                // Reuses the energy locals to hold the seven emergency ratings, and compares their
                // sum with 19 rather than a named maximum. With no row the energy defaults give
                // 19.5, and 19.5 is not below 19, so the event stays off.
                SQLiteDatabase dbsitSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor sitSelect2 = dbsitSelect2.query("emergsitrating", null,null, null, null, null, null);
                if ((sitSelect2 != null)&&(sitSelect2.getCount()>0) && sitSelect2.moveToFirst()) {
                    aes = sitSelect2.getFloat(sitSelect2.getColumnIndex("spasatelnipodr"));
                    ges = sitSelect2.getFloat(sitSelect2.getColumnIndex("inzhpodr"));
                    tes = sitSelect2.getFloat(sitSelect2.getColumnIndex("chimpodr"));
                    ses = sitSelect2.getFloat(sitSelect2.getColumnIndex("piropodr"));
                    ves = sitSelect2.getFloat(sitSelect2.getColumnIndex("pozharpodr"));
                    securityproizvodstvo = sitSelect2.getFloat(sitSelect2.getColumnIndex("svyaz"));
                    securityobjest = sitSelect2.getFloat(sitSelect2.getColumnIndex("matobespech"));
                }
                if (sitSelect2!=null) {
                    sitSelect2.close();
                }
                if ((aes+ges+tes+ses+ves+securityproizvodstvo+securityobjest)<19)
                    return true;
                break;
            case 18:
                // Resets sotrudniky so that an empty "emergsitrating" table compares 85000 with
                // 85000 and returns false, instead of using the 14500 energy default.
                sotrudniky = 85000;
                SQLiteDatabase dbsitSelect3 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor sitSelect3 = dbsitSelect3.query("emergsitrating", null,null, null, null, null, null);
                if ((sitSelect3 != null)&&(sitSelect3.getCount()>0) && sitSelect3.moveToFirst()) {
                    sotrudniky = sitSelect3.getInt(sitSelect3.getColumnIndex("sotrudniky"));
                }
                if (sitSelect3!=null) {
                    sitSelect3.close();
                }
                if (sotrudniky < 85000)
                    return true;
                break;
            case 19:
                // Resets salary for the same reason. The fallback then matches the 4500 threshold
                // rather than the 4000 energy default.
                salary = 4500;
                SQLiteDatabase dbsitSelect4 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor sitSelect4 = dbsitSelect4.query("emergsitrating", null,null, null, null, null, null);
                if ((sitSelect4 != null)&&(sitSelect4.getCount()>0) && sitSelect4.moveToFirst()) {
                    salary = sitSelect4.getInt(sitSelect4.getColumnIndex("salary"));
                }
                if (sitSelect4!=null) {
                    sitSelect4.close();
                }
                if (salary < 4500)
                    return true;
                break;
            case 20:
                // The stored column "voda" is read into the local water. Defaults sum to
                // 2.5+3+2.5+3+2.5+3+2 = 18.5, matching maxscoreinfr.
                SQLiteDatabase dbInfrSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor InfrSelect2 = dbInfrSelect2.query("infrrating", null,null, null, null, null, null);
                if ((InfrSelect2 != null)&&(InfrSelect2.getCount()>0) && InfrSelect2.moveToFirst()) {
                    auto = InfrSelect2.getFloat(InfrSelect2.getColumnIndex("auto"));
                    zdputi = InfrSelect2.getFloat(InfrSelect2.getColumnIndex("zdputi"));
                    velo = InfrSelect2.getFloat(InfrSelect2.getColumnIndex("velo"));
                    lep = InfrSelect2.getFloat(InfrSelect2.getColumnIndex("lep"));
                    water = InfrSelect2.getFloat(InfrSelect2.getColumnIndex("voda"));
                    svyaz = InfrSelect2.getFloat(InfrSelect2.getColumnIndex("svyaz"));
                    parky = InfrSelect2.getFloat(InfrSelect2.getColumnIndex("parky"));
                }
                if (InfrSelect2!=null) {
                    InfrSelect2.close();
                }
                if ((auto+zdputi+velo+lep+water+svyaz+parky)<maxscoreinfr)
                    return true;
                break;
            case 21:
                // The housing sum borrows energo and the infrastructure water local. Their
                // defaults, 3 and 2.5, together with lift, musor, uborka and prydvorova, total
                // 16.5, matching maxscorehousing.
                SQLiteDatabase dbHousingSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor HousingSelect2 = dbHousingSelect2.query("housingrating", null,null, null, null, null, null);
                if ((HousingSelect2 != null)&&(HousingSelect2.getCount()>0) && HousingSelect2.moveToFirst()) {
                    energo = HousingSelect2.getFloat(HousingSelect2.getColumnIndex("energo"));
                    water = HousingSelect2.getFloat(HousingSelect2.getColumnIndex("voda"));
                    lift = HousingSelect2.getFloat(HousingSelect2.getColumnIndex("lift"));
                    musor = HousingSelect2.getFloat(HousingSelect2.getColumnIndex("musor"));
                    uborka = HousingSelect2.getFloat(HousingSelect2.getColumnIndex("uborka"));
                    prydvorova = HousingSelect2.getFloat(HousingSelect2.getColumnIndex("prydvorova"));
                }
                if (HousingSelect2!=null) {
                    HousingSelect2.close();
                }
                if ((energo+water+lift+musor+uborka+prydvorova)<maxscorehousing)
                    return true;
                break;
            case 22:
                // The seven culture defaults sum to 2.5+2+2+2.5+2.5+3+3 = 17.5, matching
                // maxscoreculture.
                SQLiteDatabase dbCultureSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor CultureSelect2 = dbCultureSelect2.query("culturerating", null,null, null, null, null, null);
                if ((CultureSelect2 != null)&&(CultureSelect2.getCount()>0) && CultureSelect2.moveToFirst()) {
                    theatre = CultureSelect2.getFloat(CultureSelect2.getColumnIndex("theatre"));
                    cinema = CultureSelect2.getFloat(CultureSelect2.getColumnIndex("cinema"));
                    tvorsouz = CultureSelect2.getFloat(CultureSelect2.getColumnIndex("tvorsouz"));
                    library = CultureSelect2.getFloat(CultureSelect2.getColumnIndex("library"));
                    museum = CultureSelect2.getFloat(CultureSelect2.getColumnIndex("museum"));
                    smi = CultureSelect2.getFloat(CultureSelect2.getColumnIndex("smi"));
                    izdaniye = CultureSelect2.getFloat(CultureSelect2.getColumnIndex("izdaniye"));
                }
                if (CultureSelect2!=null) {
                    CultureSelect2.close();
                }
                if ((theatre+cinema+tvorsouz+library+museum+smi+izdaniye)<maxscoreculture)
                    return true;
                break;
            case 23:
                // Cases 23 to 29 share one reader for all seven family fields. Each case then
                // tests one of them against its initial value.
                GetDataSocPol();
                if (m_FirstBaby < 55000)
                    return true;
                break;
            case 24:
                GetDataSocPol();
                if (m_SecondBaby < 55000)
                    return true;
                break;
            case 25:
                GetDataSocPol();
                if (m_ThirdBaby < 55000)
                    return true;
                break;
            case 26:
                GetDataSocPol();
                if (m_MROT < 3000)
                    return true;
                break;
            case 27:
                GetDataSocPol();
                if (m_MinPensiya < 2500)
                    return true;
                break;
            case 28:
                GetDataSocPol();
                // Retirement ages fire in the opposite direction: raising the men's age above 65,
                // or the women's in case 29 above 60, triggers the event.
                if (m_AgeMan > 65)
                    return true;
                break;
            case 29:
                GetDataSocPol();
                if (m_AgeWoman > 60)
                    return true;
                break;
            case 30:
                // Reads all twenty sport ratings; the sum is then compared with 53.5.
                SQLiteDatabase dbSportSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor SportSelect2 = dbSportSelect2.query("sportrating", null,null, null, null, null, null);
                if ((SportSelect2 != null)&&(SportSelect2.getCount()>0) && SportSelect2.moveToFirst()) {
                    football = SportSelect2.getFloat(SportSelect2.getColumnIndex("football"));
                    tenis = SportSelect2.getFloat(SportSelect2.getColumnIndex("tenis"));
                    hockey = SportSelect2.getFloat(SportSelect2.getColumnIndex("hockey"));
                    basketball = SportSelect2.getFloat(SportSelect2.getColumnIndex("basketball"));
                    biatlon = SportSelect2.getFloat(SportSelect2.getColumnIndex("biatlon"));
                    karate = SportSelect2.getFloat(SportSelect2.getColumnIndex("karate"));
                    legkaatletyka = SportSelect2.getFloat(SportSelect2.getColumnIndex("legkaatletyka"));
                    chess = SportSelect2.getFloat(SportSelect2.getColumnIndex("chess"));
                    ganball = SportSelect2.getFloat(SportSelect2.getColumnIndex("ganball"));
                    voleyball = SportSelect2.getFloat(SportSelect2.getColumnIndex("voleyball"));
                    box = SportSelect2.getFloat(SportSelect2.getColumnIndex("box"));
                    swimming = SportSelect2.getFloat(SportSelect2.getColumnIndex("swimming"));
                    automoto = SportSelect2.getFloat(SportSelect2.getColumnIndex("automoto"));
                    bilyard = SportSelect2.getFloat(SportSelect2.getColumnIndex("bilyard"));
                    velosport = SportSelect2.getFloat(SportSelect2.getColumnIndex("velosport"));
                    golf = SportSelect2.getFloat(SportSelect2.getColumnIndex("golf"));
                    cybersport = SportSelect2.getFloat(SportSelect2.getColumnIndex("cybersport"));
                    nasttenis = SportSelect2.getFloat(SportSelect2.getColumnIndex("nasttenis"));
                    parussport = SportSelect2.getFloat(SportSelect2.getColumnIndex("parussport"));
                    regby = SportSelect2.getFloat(SportSelect2.getColumnIndex("regby"));
                }
                if (SportSelect2!=null) {
                    SportSelect2.close();
                }
                if ((football+tenis+hockey+basketball+biatlon+karate+legkaatletyka+chess+ganball+voleyball+box+swimming+automoto+bilyard+velosport+golf+cybersport+nasttenis+parussport+regby)<maxscoresport)
                    return true;
                break;
            case 31:
                // The stored column is named "electro" but goes into elektro. The twelve defaults
                // of 2.5 each sum to 30, matching maxscoresciense.
                SQLiteDatabase dbScienceSelect = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor ScienceSelect = dbScienceSelect.query("sciencerating", null,null, null, null, null, null);
                if ((ScienceSelect != null)&&(ScienceSelect.getCount()>0) && ScienceSelect.moveToFirst()) {
                    toplivo = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("toplivo"));
                    elektro = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("electro"));
                    chernametall = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("chernametall"));
                    tctvetnametall = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("tctvetnametall"));
                    chimichna = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("chimichna"));
                    machynostroi = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("machynostroi"));
                    les = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("les"));
                    farfor = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("farfor"));
                    food = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("food"));
                    legka = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("legka"));
                    voennyi = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("voennyi"));
                    medicine = ScienceSelect.getFloat(ScienceSelect.getColumnIndex("medicine"));
                }
                if (ScienceSelect!=null) {
                    ScienceSelect.close();
                }
                if ((toplivo + elektro + chernametall + tctvetnametall + chimichna + machynostroi + les + farfor + food + legka + voennyi + medicine)<maxscoresciense)
                    return true;
                break;
            case 32:
                // The nine army defaults sum to 3+2.5+2.5+2+3.5+1+3+3+3 = 23.5, matching
                // maxscorearmy.
                SQLiteDatabase dbArmySelect = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor ArmySelect = dbArmySelect.query("armyrating", null,null, null, null, null, null);
                if ((ArmySelect != null)&&(ArmySelect.getCount()>0) && ArmySelect.moveToFirst()) {
                    suchoputni = ArmySelect.getFloat(ArmySelect.getColumnIndex("suchoputni"));
                    avia = ArmySelect.getFloat(ArmySelect.getColumnIndex("avia"));
                    pvo = ArmySelect.getFloat(ArmySelect.getColumnIndex("pvo"));
                    sso = ArmySelect.getFloat(ArmySelect.getColumnIndex("sso"));
                    vms = ArmySelect.getFloat(ArmySelect.getColumnIndex("vms"));
                    capelanstvo = ArmySelect.getFloat(ArmySelect.getColumnIndex("capelanstvo"));
                    pravoporyadok = ArmySelect.getFloat(ArmySelect.getColumnIndex("pravoporyadok"));
                    socpsych = ArmySelect.getFloat(ArmySelect.getColumnIndex("socpsych"));
                    vnz = ArmySelect.getFloat(ArmySelect.getColumnIndex("vnz"));
                }
                if (ArmySelect!=null) {
                    ArmySelect.close();
                }
                if ((suchoputni + avia + pvo + sso + vms + capelanstvo + pravoporyadok + socpsych + vnz)<maxscorearmy)
                    return true;
                break;
            case 33:
                // Reads only the troop count; below 320000 fires the event.
                SQLiteDatabase dbArmySelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor ArmySelect2 = dbArmySelect2.query("armyrating", null,null, null, null, null, null);
                if ((ArmySelect2 != null)&&(ArmySelect2.getCount()>0) && ArmySelect2.moveToFirst()) {
                    numberarmy = ArmySelect2.getInt(ArmySelect2.getColumnIndex("numberarmy"));
                }
                if (ArmySelect2!=null) {
                    ArmySelect2.close();
                }
                if (numberarmy < 320000)
                    return true;
                break;
            case 34:
                // The column is "salaryarmy" while the local is salariearmy; the threshold is
                // 5000.
                SQLiteDatabase dbArmySelect3 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor ArmySelect3 = dbArmySelect3.query("armyrating", null,null, null, null, null, null);
                if ((ArmySelect3 != null)&&(ArmySelect3.getCount()>0) && ArmySelect3.moveToFirst()) {
                    salariearmy = ArmySelect3.getInt(ArmySelect3.getColumnIndex("salaryarmy"));
                }
                if (ArmySelect3!=null) {
                    ArmySelect3.close();
                }
                if (salariearmy < 5000)
                    return true;
                break;
            case 35:
                // The column "vnz" goes into vnzeducation, keeping it separate from the army vnz
                // local. Defaults sum to 2.5+2+2.5+2+2+2+3 = 16, matching maxscoreeducation.
                SQLiteDatabase dbEducationSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor EducationSelect2 = dbEducationSelect2.query("educationrating", null,null, null, null, null, null);
                if ((EducationSelect2 != null)&&(EducationSelect2.getCount()>0) && EducationSelect2.moveToFirst()) {
                    vnzeducation = EducationSelect2.getFloat(EducationSelect2.getColumnIndex("vnz"));
                    seredne = EducationSelect2.getFloat(EducationSelect2.getColumnIndex("seredne"));
                    zagalne = EducationSelect2.getFloat(EducationSelect2.getColumnIndex("zagalne"));
                    doshkolne = EducationSelect2.getFloat(EducationSelect2.getColumnIndex("doshkolne"));
                    stypendii = EducationSelect2.getFloat(EducationSelect2.getColumnIndex("stypendii"));
                    books = EducationSelect2.getFloat(EducationSelect2.getColumnIndex("books"));
                    vneshkolnoe = EducationSelect2.getFloat(EducationSelect2.getColumnIndex("vneshkolnoe"));
                }
                if (EducationSelect2!=null) {
                    EducationSelect2.close();
                }
                if ((vnzeducation+seredne+zagalne+doshkolne+stypendii+books+vneshkolnoe)<maxscoreeducation)
                    return true;
                break;
            case 36:
                // The eight health defaults sum to 1.5+2.5+3+2+2.5+2.5+2.5+3 = 19.5, matching
                // maxscorehealth.
                SQLiteDatabase dbHealthSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor HealthSelect2 = dbHealthSelect2.query("healthrating", null,null, null, null, null, null);
                if ((HealthSelect2 != null)&&(HealthSelect2.getCount()>0) && HealthSelect2.moveToFirst()) {
                    liky = HealthSelect2.getFloat(HealthSelect2.getColumnIndex("liky"));
                    poliklinika = HealthSelect2.getFloat(HealthSelect2.getColumnIndex("poliklinika"));
                    bolnitsa = HealthSelect2.getFloat(HealthSelect2.getColumnIndex("bolnitsa"));
                    sanatorii = HealthSelect2.getFloat(HealthSelect2.getColumnIndex("sanatorii"));
                    vakcyny = HealthSelect2.getFloat(HealthSelect2.getColumnIndex("vakcyny"));
                    rak = HealthSelect2.getFloat(HealthSelect2.getColumnIndex("rak"));
                    tuberkuloz = HealthSelect2.getFloat(HealthSelect2.getColumnIndex("tuberkuloz"));
                    tools = HealthSelect2.getFloat(HealthSelect2.getColumnIndex("tools"));
                }
                if (HealthSelect2!=null) {
                    HealthSelect2.close();
                }
                if ((liky+poliklinika+bolnitsa+sanatorii+vakcyny+rak+tuberkuloz+tools)<maxscorehealth)
                    return true;
                break;
            case 37:
                // The eight justice defaults sum to 2.5+2.5+3+2.5+2+3+3+1 = 19.5, matching
                // maxscorejustice.
                SQLiteDatabase dbJusticeSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor JusticeSelect2 = dbJusticeSelect2.query("justicerating", null,null, null, null, null, null);
                if ((JusticeSelect2 != null)&&(JusticeSelect2.getCount()>0) && JusticeSelect2.moveToFirst()) {
                    sud = JusticeSelect2.getFloat(JusticeSelect2.getColumnIndex("sud"));
                    turma = JusticeSelect2.getFloat(JusticeSelect2.getColumnIndex("turma"));
                    notariat = JusticeSelect2.getFloat(JusticeSelect2.getColumnIndex("notariat"));
                    procuratura = JusticeSelect2.getFloat(JusticeSelect2.getColumnIndex("procuratura"));
                    pravgram = JusticeSelect2.getFloat(JusticeSelect2.getColumnIndex("pravgram"));
                    control = JusticeSelect2.getFloat(JusticeSelect2.getColumnIndex("control"));
                    otchet = JusticeSelect2.getFloat(JusticeSelect2.getColumnIndex("otchet"));
                    freehelp = JusticeSelect2.getFloat(JusticeSelect2.getColumnIndex("freehelp"));
                }
                if (JusticeSelect2!=null) {
                    JusticeSelect2.close();
                }
                if ((sud+turma+notariat+procuratura+pravgram+control+otchet+freehelp)<maxscorejustice)
                    return true;
                break;
            case 38:
                // Six work values are summed, and control is the same local the justice case uses.
                // With no row its default of 3 joins 2.5+2+2.5+2.5+2 for a total of 14.5 against
                // maxscorework of 13.5. The column "invalid" goes into invilid.
                SQLiteDatabase dbWorkSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor WorkSelect2 = dbWorkSelect2.query("workrating", null,null, null, null, null, null);
                if ((WorkSelect2 != null)&&(WorkSelect2.getCount()>0) && WorkSelect2.moveToFirst()) {
                    sluzhbaz = WorkSelect2.getFloat(WorkSelect2.getColumnIndex("sluzhbaz"));
                    helptrud = WorkSelect2.getFloat(WorkSelect2.getColumnIndex("helptrud"));
                    discriminat = WorkSelect2.getFloat(WorkSelect2.getColumnIndex("discriminat"));
                    invilid = WorkSelect2.getFloat(WorkSelect2.getColumnIndex("invalid"));
                    deti = WorkSelect2.getFloat(WorkSelect2.getColumnIndex("deti"));
                    control = WorkSelect2.getFloat(WorkSelect2.getColumnIndex("control"));
                }
                if (WorkSelect2!=null) {
                    WorkSelect2.close();
                }
                if ((sluzhbaz+helptrud+discriminat+invilid+deti+control)<maxscorework)
                    return true;
                break;
            case 39:
                SQLiteDatabase dbWorkSelect3 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor WorkSelect3 = dbWorkSelect3.query("workrating", null,null, null, null, null, null);
                if ((WorkSelect3 != null)&&(WorkSelect3.getCount()>0) && WorkSelect3.moveToFirst()) {
                    // The column is "razmerposob". A benefit below 1500 fires the event.
                    razmerposobya = WorkSelect3.getInt(WorkSelect3.getColumnIndex("razmerposob"));
                }
                if (WorkSelect3!=null) {
                    WorkSelect3.close();
                }
                if (razmerposobya < 1500)
                    return true;
                break;
            case 40:
                SQLiteDatabase dbWorkSelect4 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor WorkSelect4 = dbWorkSelect4.query("workrating", null,null, null, null, null, null);
                if ((WorkSelect4 != null)&&(WorkSelect4.getCount()>0) && WorkSelect4.moveToFirst()) {
                    // The column is "dlitelposob". A benefit duration below 90 fires the event.
                    dlitelposobya = WorkSelect4.getInt(WorkSelect4.getColumnIndex("dlitelposob"));
                }
                if (WorkSelect4!=null) {
                    WorkSelect4.close();
                }
                if (dlitelposobya < 90)
                    return true;
                break;
            case 41:
                SQLiteDatabase dbWorkSelect5 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor WorkSelect5 = dbWorkSelect5.query("workrating", null,null, null, null, null, null);
                if ((WorkSelect5 != null)&&(WorkSelect5.getCount()>0) && WorkSelect5.moveToFirst()) {
                    prodolzhytelnost = WorkSelect5.getInt(WorkSelect5.getColumnIndex("prodolzhytelnost"));
                }
                if (WorkSelect5!=null) {
                    WorkSelect5.close();
                }
                // Working hours fire when raised: a stored value of 41 or more triggers, 40 does
                // not.
                if (prodolzhytelnost > 40)
                    return true;
                break;
            case 42:
                // The eight security defaults sum to 2+2+3+2+2+1.5+1+2.5 = 16, matching
                // maxscoresecure.
                SQLiteDatabase dbSecureSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor SecureSelect2 = dbSecureSelect2.query("securerating", null,null, null, null, null, null);
                if ((SecureSelect2 != null)&&(SecureSelect2.getCount()>0) && SecureSelect2.moveToFirst()) {
                    razvedka = SecureSelect2.getFloat(SecureSelect2.getColumnIndex("razvedka"));
                    kontrrazvedka = SecureSelect2.getFloat(SecureSelect2.getColumnIndex("kontrrazvedka"));
                    terror = SecureSelect2.getFloat(SecureSelect2.getColumnIndex("terror"));
                    kryptografia = SecureSelect2.getFloat(SecureSelect2.getColumnIndex("kryptografia"));
                    podgkadrov = SecureSelect2.getFloat(SecureSelect2.getColumnIndex("podgkadrov"));
                    voenrazvedka = SecureSelect2.getFloat(SecureSelect2.getColumnIndex("voenrazvedka"));
                    promshpion = SecureSelect2.getFloat(SecureSelect2.getColumnIndex("promshpion"));
                    itrazv = SecureSelect2.getFloat(SecureSelect2.getColumnIndex("itrazv"));
                }
                if (SecureSelect2!=null) {
                    SecureSelect2.close();
                }
                if ((razvedka+kontrrazvedka+terror+kryptografia+podgkadrov+voenrazvedka+promshpion+itrazv)<maxscoresecure)
                    return true;
                break;
            case 43:
                SQLiteDatabase dbSecureSelect3 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor SecureSelect3 = dbSecureSelect3.query("securerating", null,null, null, null, null, null);
                // This local exists only inside the switch block. Its initial value doubles as the
                // empty-table fallback and the threshold.
                int numberagent = 18000;
                if ((SecureSelect3 != null)&&(SecureSelect3.getCount()>0) && SecureSelect3.moveToFirst()) {
                    numberagent = SecureSelect3.getInt(SecureSelect3.getColumnIndex("numberagent"));
                }
                if (SecureSelect3!=null) {
                    SecureSelect3.close();
                }
                if (numberagent < 18000)
                    return true;
                break;
            case 44:
                SQLiteDatabase dbSecureSelect4 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor SecureSelect4 = dbSecureSelect4.query("securerating", null,null, null, null, null, null);
                // Same fallback-equals-threshold pattern for agent pay at 5500.
                int salaryagent = 5500;
                if ((SecureSelect4 != null)&&(SecureSelect4.getCount()>0) && SecureSelect4.moveToFirst()) {
                    salaryagent = SecureSelect4.getInt(SecureSelect4.getColumnIndex("salaryagent"));
                }
                if (SecureSelect4!=null) {
                    SecureSelect4.close();
                }
                if (salaryagent < 5500)
                    return true;
                break;
            case 45:
                SQLiteDatabase dbForeignaffairsSelect2 = DBHelper.getInstance(m_Context).getWritableDatabase();
                // The table name "forreignaffairs" is used as written, in cases 45 to 47. The six
                // defaults sum to 3+3+2+2.5+3+2.5 = 16, matching maxscoreaffairs.
                Cursor ForeignaffairsSelect2 = dbForeignaffairsSelect2.query("forreignaffairs", null,null, null, null, null, null);
                if ((ForeignaffairsSelect2 != null)&&(ForeignaffairsSelect2.getCount()>0) && ForeignaffairsSelect2.moveToFirst()) {
                    foreignpolicy = ForeignaffairsSelect2.getFloat(ForeignaffairsSelect2.getColumnIndex("foreignpolicy"));
                    dipvidnosyny = ForeignaffairsSelect2.getFloat(ForeignaffairsSelect2.getColumnIndex("dipvidnosyny"));
                    worldpravo = ForeignaffairsSelect2.getFloat(ForeignaffairsSelect2.getColumnIndex("worldpravo"));
                    worlddii = ForeignaffairsSelect2.getFloat(ForeignaffairsSelect2.getColumnIndex("worlddii"));
                    contact = ForeignaffairsSelect2.getFloat(ForeignaffairsSelect2.getColumnIndex("contact"));
                    consul = ForeignaffairsSelect2.getFloat(ForeignaffairsSelect2.getColumnIndex("consul"));
                }
                if (ForeignaffairsSelect2!=null) {
                    ForeignaffairsSelect2.close();
                }
                if ((foreignpolicy+dipvidnosyny+worldpravo+worlddii+contact+consul)<maxscoreaffairs)
                    return true;
                break;
            case 46:
                SQLiteDatabase dbForeignaffairsSelect3 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor ForeignaffairsSelect3 = dbForeignaffairsSelect3.query("forreignaffairs", null,null, null, null, null, null);
                int sotruniki = 6800;
                if ((ForeignaffairsSelect3 != null)&&(ForeignaffairsSelect3.getCount()>0) && ForeignaffairsSelect3.moveToFirst()) {
                    // The stored column is "sotrudniky", read into a separate local with its own
                    // 6800 fallback and threshold.
                    sotruniki = ForeignaffairsSelect3.getInt(ForeignaffairsSelect3.getColumnIndex("sotrudniky"));
                }
                if (ForeignaffairsSelect3!=null) {
                    ForeignaffairsSelect3.close();
                }
                if (sotruniki < 6800)
                    return true;
                break;
            case 47:
                SQLiteDatabase dbForeignaffairsSelect4 = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor ForeignaffairsSelect4 = dbForeignaffairsSelect4.query("forreignaffairs", null,null, null, null, null, null);
                int salarAFFAIRS = 5500;
                if ((ForeignaffairsSelect4 != null)&&(ForeignaffairsSelect4.getCount()>0) && ForeignaffairsSelect4.moveToFirst()) {
                    // The diplomatic salary is read from column "salary", with fallback and
                    // threshold both 5500.
                    salarAFFAIRS = ForeignaffairsSelect4.getInt(ForeignaffairsSelect4.getColumnIndex("salary"));
                }
                if (ForeignaffairsSelect4!=null) {
                    ForeignaffairsSelect4.close();
                }
                if (salarAFFAIRS < 5500)
                    return true;
                break;
        }
        // Reached when the selected case did not fire, or when id is outside -1 to 47.
        return false;
    }
    /**
     * Builds the event message into text for the current id. The city and crowd size are drawn
     * fresh on every call, so two calls for the same id give different text.
     */
    void GetString(){
        // Uniform index into m_City. nextInt needs a positive bound, so the city list must not be
        // empty.
        int randcity = rand.nextInt(m_City.length);
        // Crowd size from 1000 to 334332 inclusive, because nextInt(333333) yields 0 to 333332.
        int population = 1000 + rand.nextInt(333333);
        // Only ids 0 to 47 have cases. For -1 or any other value the switch does nothing and text
        // keeps its old content.
        switch(id){
            case 0:
                // Every case uses the same layout: prefix, city, an event-specific resource, a
                // joining resource, the formatted crowd size and a closing resource. The event
                // resource is manifestation followed by id+3, so id 0 uses manifestation3 and id
                // 47 uses manifestation50.
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation3) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 1:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation4) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 2:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation5) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 3:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation6) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 4:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation7) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 5:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation8) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 6:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation9) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 7:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation10) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 8:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation11) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 9:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation12) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 10:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation13) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 11:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation14) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 12:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation15) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 13:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation16) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 14:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation17) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 15:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation18) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 16:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation19) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 17:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation20) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 18:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation21) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 19:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation22) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 20:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation23) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 21:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation24) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 22:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation25) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 23:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation26) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 24:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation27) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 25:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation28) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 26:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation29) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 27:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation30) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 28:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation31) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 29:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation32) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 30:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation33) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 31:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation34) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 32:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation35) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 33:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation36) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 34:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation37) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 35:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation38) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 36:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation39) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 37:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation40) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 38:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation41) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 39:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation42) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 40:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation43) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 41:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation44) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 42:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation45) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 43:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation46) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 44:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation47) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 45:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation48) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 46:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation49) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
            case 47:
                text = m_Context.getResources().getString(R.string.manifestation) + m_City[randcity] + m_Context.getResources().getString(R.string.manifestation50) + m_Context.getResources().getString(R.string.manifestation1) + dfPopulation.format(population) + m_Context.getResources().getString(R.string.manifestation2);
                break;
        }
    }
    /**
     * Shows text in a custom dialog together with a freshly rolled penalty. Because GetMinusMoney
     * runs inside, m_MONEY is set even if the dialog ends up not showing.
     */
    public void ShowDialog(){
        final Dialog dialog = new Dialog(m_Context);
        // Only the close icon dismisses the dialog; a touch outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = LayoutInflater.from(m_Context);
        // Inflated without a parent, so the root's layout parameters from XML are not applied. The
        // width is instead enforced by the minimum set below.
        LinearLayout layout = (LinearLayout) li.inflate(R.layout.dialogmanifestation, null, false);

        Rect displayRectangle = new Rect();
        Window window = m_Activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Minimum width is 60% of the activity's visible frame. For example, a 1080-pixel-wide
        // frame gives 648 pixels, truncated toward zero by the int cast.
        layout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

        TextView endreport = (TextView) layout.findViewById(R.id.textView232);
        // Shows whatever GetString last built, so GetString has to run before this method for the
        // message to match id.
        endreport.setText(text);
        // Must run before the penalty label is filled in, because morereport reads m_MONEY.
        GetMinusMoney();
        TextView morereport = (TextView) layout.findViewById(R.id.textView234);

        View imageView = layout.findViewById(R.id.imageView_close);
        // The close icon is the dialog's only dismiss path, since touches outside are ignored.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Penalty shown as a negative number with grouping, for example m_MONEY 1069 displays as
        // "-1,069".
        morereport.setText("-" + dfPopulation.format(m_MONEY));

        // A transparent window background lets the inflated layout's own shape show, instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        // The context is cast to Activity to check isFinishing. If it is not an Activity, or show
        // fails, the exception is swallowed and the dialog simply does not appear.
        try {
            if(!((Activity) m_Context).isFinishing())
            {
                dialog.show();
            }
        }
        catch (Exception exception){

        }
    }

    // Penalty scales with m_PLUSPLUS; huge values cap at Integer.MAX_VALUE, values below 1 give a fixed 1000.
    private void GetMinusMoney(){
        // The cast applies to m_PLUSPLUS before the multiplication, so the fraction is dropped
        // first and the multiply is done in int. For example, 57.9 becomes 57, giving 570.
        int money = (int) m_PLUSPLUS * 10;
        // Keeps the bound at 1 or more so nextInt never gets zero or a negative bound, including
        // when the int product has wrapped.
        if (money<1) money = 1;
        if ((m_PLUSPLUS>=1.0) && (m_PLUSPLUS<Integer.MAX_VALUE)){
            // Result ranges from 500 to money+499. With money 570 the penalty is 500 to 1069.
            m_MONEY = rand.nextInt(money) + 500;
        }
        else if (m_PLUSPLUS > Integer.MAX_VALUE) {
            // Only values strictly above Integer.MAX_VALUE reach this branch. A value exactly
            // equal to it, or NaN, falls through to the fixed 1000.
            m_MONEY = Integer.MAX_VALUE;
        }
        else m_MONEY = 1000;
    }
    /**
     * Returns a random value from 0.00 to 2.99 in steps of 0.01. For example, a draw of 157 gives
     * 1.57, because dividing a float by 100 keeps the fraction.
     */
    public float GetPopularity(){
        float randPop = rand.nextInt(300);
        return randPop/100;
    }
    // Picks one of the 48 events with a 10 in 300 chance, otherwise none (-1).
    public void GetProbability(){
        // A draw of 0 to 9 out of 0 to 299 is a 1 in 30 chance per call.
        int chance = rand.nextInt(300);
        // nextInt(48) yields 0 to 47, exactly the cases in GetEvent and GetString.
        if(chance<10) id = rand.nextInt(48);
        else id = -1;
    }

    /**
     * Loads the first row of "policeoffice" into the eight police fields used by GetEvent cases 1
     * to 8. Without a row the fields keep their earlier values.
     */
    private void GetDataPoliceOffice(){
        SQLiteDatabase dbPoliceOfficeSelect = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor PoliceOfficeSelect = dbPoliceOfficeSelect.query("policeoffice", null, null, null, null, null, null);
        if ((PoliceOfficeSelect != null) && (PoliceOfficeSelect.getCount() > 0) && PoliceOfficeSelect.moveToFirst()) {
            m_numberPolice = PoliceOfficeSelect.getInt(PoliceOfficeSelect.getColumnIndex("numberpolice"));
            m_numberGuard = PoliceOfficeSelect.getInt(PoliceOfficeSelect.getColumnIndex("numberguard"));
            m_salaryPolice = PoliceOfficeSelect.getInt(PoliceOfficeSelect.getColumnIndex("salarypolice"));
            m_salaryGuard = PoliceOfficeSelect.getInt(PoliceOfficeSelect.getColumnIndex("salaryguard"));
            m_numberShtab = PoliceOfficeSelect.getInt(PoliceOfficeSelect.getColumnIndex("numbershtab"));
            m_numberOtdel = PoliceOfficeSelect.getInt(PoliceOfficeSelect.getColumnIndex("numberotdel"));
            // Alcohol level is read as a float, matching the float field and case 8's comparison
            // with 0.2f. Every other column here is an int.
            m_levelAlcogol = PoliceOfficeSelect.getFloat(PoliceOfficeSelect.getColumnIndex("levelalcogol"));
            m_numberCamera = PoliceOfficeSelect.getInt(PoliceOfficeSelect.getColumnIndex("numbercamera"));
        }
        // Closed whether or not a row was read, so repeated GetEvent calls do not leave cursors
        // open.
        if (PoliceOfficeSelect != null) PoliceOfficeSelect.close();
    }
    /**
     * Loads the first row of "family" into the seven social fields used by GetEvent cases 23 to
     * 29, leaving them unchanged if the table is empty.
     */
    private void GetDataSocPol(){
        SQLiteDatabase dbSocpolSelect = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor SocpolSelect = dbSocpolSelect.query("family", null, null, null, null, null, null);
        // moveToFirst returns false on an empty cursor, so this single check has the same effect
        // as the count test used in the other readers.
        if (SocpolSelect != null && SocpolSelect.moveToFirst()) {
            m_FirstBaby = SocpolSelect.getInt(SocpolSelect.getColumnIndex("firstbaby"));
            m_SecondBaby = SocpolSelect.getInt(SocpolSelect.getColumnIndex("secondbaby"));
            m_ThirdBaby = SocpolSelect.getInt(SocpolSelect.getColumnIndex("thirdbaby"));
            m_MROT = SocpolSelect.getInt(SocpolSelect.getColumnIndex("mrot"));
            m_MinPensiya = SocpolSelect.getInt(SocpolSelect.getColumnIndex("minpensiya"));
            m_AgeMan = SocpolSelect.getInt(SocpolSelect.getColumnIndex("ageman"));
            m_AgeWoman = SocpolSelect.getInt(SocpolSelect.getColumnIndex("agewoman"));
        }
        // The cursor is closed after reading, just as in the police reader.
        if (SocpolSelect != null) SocpolSelect.close();
    }
}
