/*
 * Turns the state of seventeen ministries, kept in SQLite tables, into one popularity score.
 * UpdatePopulation reads the first row of each ministry's rating table, plus separate staff,
 * commission, family and embassy tables, through the DBHelper singleton. It falls back to built-in
 * values when a table gives no row, and writes one weighted cost per ministry into the m_Cost_
 * fields. GivePopularity then maps each stored cost to a clamped score and sums the seventeen
 * scores. The cost fields are the only state the two methods share, so UpdatePopulation must run
 * first: before it every cost is 0 and GivePopularity returns 17 × -235 = -3995.
 */
package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.database.Cursor;

import java.math.BigDecimal;

/**
 * Nothing is computed at construction. Each ministry's total inside UpdatePopulation starts with a
 * plain assignment, never +=, so a repeated call recomputes every cost from scratch rather than
 * adding to the previous result.
 */
class PopulationRegulation {

    /**
     * Used only to obtain the DBHelper instance for every query in UpdatePopulation.
     */
    private Context m_Context;
    /**
     * Read only by the social-policy and labour parts of UpdatePopulation, where it is divided by
     * fixed BigDecimal divisors; it must be non-null by then or the first divide throws
     * NullPointerException.
     */
    private BigDecimal m_POPULATION;

    /**
     * Raw cost of each ministry. UpdatePopulation writes it and GivePopularity reads it. Java
     * starts every such field at 0, which scores -235 in GivePopularity.
     */
    private float m_Cost_Police;
    private float m_Cost_Energy;
    private float m_Cost_Ecology;
    /**
     * Filled from the emergsitrating and currentemergcomm tables.
     */
    private float m_Cost_GSCHS;
    private float m_Cost_Infrastructure;
    /**
     * Filled from the housingrating table only; it gets no staff or commission term.
     */
    private float m_Cost_ZHKCH;
    private float m_Cost_Culture;
    private float m_Cost_SocPol;
    private float m_Cost_Sport;
    private float m_Cost_Science;
    private float m_Cost_Army;
    private float m_Cost_Education;
    private float m_Cost_Health;
    private float m_Cost_Justice;
    private float m_Cost_Work;
    private float m_Cost_SecurityService;
    /**
     * Filled from forreignaffairs and the embassy string in forreignaffairssecond.
     */
    private float m_Cost_MID;

    private String TAG = "PopulationRegulation";

    /**
     * Each scale factor in GivePopularity equals 282 divided by the matching constant in this
     * group. A cost equal to its constant therefore scores 282 - 235 = 47, the same value as
     * START_POINT. For example, 28151 × 0.010017406 ≈ 282.0 and 72150.34 × 0.003908505 ≈ 282.0.
     */
    private final float m_Cost_Police_FINAL = 28151.0f;

    private final float m_Cost_Energy_FINAL = 7821.5f;

    private final float m_Cost_Ecology_FINAL = 14452.0f;

    private final float m_Cost_GSCHS_FINAL = 15632.5f;

    private final float m_Cost_Infrastructure_FINAL = 9912.5f;

    private final float m_Cost_ZHKCH_FINAL = 10390.0f;

    private final float m_Cost_Culture_FINAL = 12280.0f;

    private final float m_Cost_SocPol_FINAL = 24272.352f;

    private final float m_Cost_Sport_FINAL = 27917.5f;

    private final float m_Cost_Science_FINAL = 22612.5f;

    private final float m_Cost_Army_FINAL = 27756.0f;

    private final float m_Cost_Education_FINAL = 14560.0f;

    private final float m_Cost_Health_FINAL = 18640.0f;

    private final float m_Cost_Justice_FINAL = 11050.0f;

    private final float m_Cost_Work_FINAL = 72150.34f;

    private final float m_Cost_SecurityService_FINAL = 13112.5f;

    private final float m_Cost_MID_FINAL = 19590.0f;

    /**
     * Bounds applied to each ministry's score separately, so the summed result of GivePopularity
     * lies in [-5100, 5100] for seventeen ministries.
     */
    private final float MIN_VALUE_MINISTERSTVA = -300f;
    private final float MAX_VALUE_MINISTERSTVA = 300f;

    private final float START_POINT = 47f;

    /**
     * Stores the two references only and touches no database, so construction cannot fail on
     * missing tables.
     */
    PopulationRegulation(Context context, BigDecimal POPULATION)
    {
        m_Context = context;
        m_POPULATION = POPULATION;
    }

    // Each ministry's cost is scaled, shifted by 235 and clamped to [-300, 300]; the results are summed.
    public float GivePopularity()
    {
        // Plain float accumulator. The method adds no offset beyond the per-ministry shift, so the
        // result is the raw sum of the seventeen clamped scores.
        float RESULT_POPULARITY = 0f;

        // At cost 28151 this gives 282 - 235 = 47, and at cost 0 it gives -235. The upper clamp
        // takes over once cost reaches about 53,407 (535 / 0.010017406). The lower clamp needs a
        // cost below about -6,489, so only a negative cost reaches it.
        float rezultat_police = m_Cost_Police * 0.010017406f - 235f;
        // A value cannot be both above 300 and below -300, so the else-if costs nothing and leaves
        // in-range values untouched.
        if(rezultat_police > MAX_VALUE_MINISTERSTVA) rezultat_police = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_police < MIN_VALUE_MINISTERSTVA) rezultat_police = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_police;

        // Energy has a small reference constant (7821.5), so its factor is the second largest and
        // a given change in energy cost moves the score more than the same change in most other
        // ministries.
        float rezultat_energy = m_Cost_Energy * 0.036054466f - 235f;
        if(rezultat_energy > MAX_VALUE_MINISTERSTVA) rezultat_energy = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_energy < MIN_VALUE_MINISTERSTVA) rezultat_energy = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_energy;

        float rezultat_ecology = m_Cost_Ecology * 0.01951287f - 235f;
        if(rezultat_ecology > MAX_VALUE_MINISTERSTVA) rezultat_ecology = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_ecology < MIN_VALUE_MINISTERSTVA) rezultat_ecology = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_ecology;

        float rezultat_gschs = m_Cost_GSCHS * 0.018039342f - 235f;
        if(rezultat_gschs > MAX_VALUE_MINISTERSTVA) rezultat_gschs = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_gschs < MIN_VALUE_MINISTERSTVA) rezultat_gschs = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_gschs;

        // Infrastructure cost comes only from the infrrating ratings. With default ratings it is
        // 11075, giving 11075 × 0.028448928 ≈ 315.1 and a score of about 80.1.
        float rezulat_infrastructure = m_Cost_Infrastructure * 0.028448928f - 235f;
        if(rezulat_infrastructure > MAX_VALUE_MINISTERSTVA) rezulat_infrastructure = MAX_VALUE_MINISTERSTVA;
        else if(rezulat_infrastructure < MIN_VALUE_MINISTERSTVA) rezulat_infrastructure = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezulat_infrastructure;

        // With default housing ratings the cost is 11195, giving about 303.9 and a score of about
        // 68.9.
        float rezulat_zhkch = m_Cost_ZHKCH * 0.027141482f - 235f;
        if(rezulat_zhkch > MAX_VALUE_MINISTERSTVA) rezulat_zhkch = MAX_VALUE_MINISTERSTVA;
        else if(rezulat_zhkch < MIN_VALUE_MINISTERSTVA) rezulat_zhkch = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezulat_zhkch;

        // With default culture ratings the cost is 11990, giving about 275.3 and a score of about
        // 40.3, below the 47 reached at the reference constant.
        float rezultat_culture = m_Cost_Culture * 0.02296417f - 235f;
        if(rezultat_culture > MAX_VALUE_MINISTERSTVA) rezultat_culture = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_culture < MIN_VALUE_MINISTERSTVA) rezultat_culture = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_culture;

        // Social-policy cost is driven mostly by population-derived counts in UpdatePopulation, so
        // this score shifts with the population passed to the constructor and reaches the 300
        // clamp once the cost is about 46,000 or more.
        float rezultat_socpol = m_Cost_SocPol * 0.011618157f - 235f;
        if(rezultat_socpol > MAX_VALUE_MINISTERSTVA) rezultat_socpol = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_socpol < MIN_VALUE_MINISTERSTVA) rezultat_socpol = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_socpol;

        // With default sport ratings the cost is 32092.5, giving 32092.5 × 0.010101191 ≈ 324.2 and
        // a score of about 89.2.
        float rezultat_sport = m_Cost_Sport * 0.010101191f - 235f;
        if(rezultat_sport > MAX_VALUE_MINISTERSTVA) rezultat_sport = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_sport < MIN_VALUE_MINISTERSTVA) rezultat_sport = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_sport;

        // With default science ratings the cost is exactly 22612.5, so this step yields 282.0 -
        // 235 = 47.
        float rezultat_science = m_Cost_Science * 0.012470978f - 235f;
        if(rezultat_science > MAX_VALUE_MINISTERSTVA) rezultat_science = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_science < MIN_VALUE_MINISTERSTVA) rezultat_science = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_science;

        float rezultat_army = m_Cost_Army * 0.010159966f - 235f;
        if(rezultat_army > MAX_VALUE_MINISTERSTVA) rezultat_army = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_army < MIN_VALUE_MINISTERSTVA) rezultat_army = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_army;

        // With default education ratings the cost is 14450, giving about 279.9 and a score of
        // about 44.9.
        float rezultat_education = m_Cost_Education * 0.019368133f - 235f;
        if(rezultat_education > MAX_VALUE_MINISTERSTVA) rezultat_education = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_education < MIN_VALUE_MINISTERSTVA) rezultat_education = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_education;

        // With default health ratings the cost is 18362.5, giving about 277.8 and a score of about
        // 42.8.
        float rezultat_health = m_Cost_Health * 0.015128755f - 235f;
        if(rezultat_health > MAX_VALUE_MINISTERSTVA) rezultat_health = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_health < MIN_VALUE_MINISTERSTVA) rezultat_health = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_health;

        // With default justice ratings the cost is 11282.5, giving about 287.9 and a score of
        // about 52.9.
        float rezultat_justice = m_Cost_Justice * 0.025520362f - 235f;
        if(rezultat_justice > MAX_VALUE_MINISTERSTVA) rezultat_justice = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_justice < MIN_VALUE_MINISTERSTVA) rezultat_justice = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_justice;

        // Work has the largest reference constant (72150.34) and therefore the smallest factor.
        // The labour cost must move by about 256 to change this score by one point.
        float rezultat_work = m_Cost_Work * 0.003908505f - 235f;
        if(rezultat_work > MAX_VALUE_MINISTERSTVA) rezultat_work = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_work < MIN_VALUE_MINISTERSTVA) rezultat_work = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_work;

        float rezultat_securityserv = m_Cost_SecurityService * 0.021506196f - 235f;
        if(rezultat_securityserv > MAX_VALUE_MINISTERSTVA) rezultat_securityserv = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_securityserv < MIN_VALUE_MINISTERSTVA) rezultat_securityserv = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_securityserv;

        float rezultat_mid = m_Cost_MID * 0.014395099f - 235f;
        if(rezultat_mid > MAX_VALUE_MINISTERSTVA) rezultat_mid = MAX_VALUE_MINISTERSTVA;
        else if(rezultat_mid < MIN_VALUE_MINISTERSTVA) rezultat_mid = MIN_VALUE_MINISTERSTVA;
        RESULT_POPULARITY += rezultat_mid;

        // The sum is not rounded or offset. A caller that wants a value near START_POINT per
        // ministry has to scale it itself.
        return RESULT_POPULARITY;
    }

    /**
     * Every ministry block follows the same pattern: query one table with no filter, read its
     * first row, or assign fixed defaults, close the cursor, then assign the cost. Costs are
     * written in a fixed order. If an exception is thrown partway, the fields already passed hold
     * new values while the later ones keep those from the previous call.
     */
    void UpdatePopulation()
    {
        int numberpolice;
        int numberguard;
        int salarypolice;
        int salaryguard;

        // An unfiltered query over all columns. Only the first row is ever read, and any further
        // rows are ignored.
        Cursor cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("police", null, null, null, null, null, null);
        float crime;
        float patrol;
        float pretrial;
        float security;
        float special;
        float specialpurpose;
        float president;
        float proprietary;
        // A null cursor, an empty table and a failed moveToFirst all lead to the same default
        // ratings, since the two else branches below hold identical values.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a name not in the table, so these column names
                // must match the schema exactly.
                int nameIndex = cursor.getColumnIndex("crime");
                crime = cursor.getFloat(nameIndex);
                int patrolIndex = cursor.getColumnIndex("patrol");
                patrol = cursor.getFloat(patrolIndex);
                nameIndex = cursor.getColumnIndex("pretrial");
                pretrial = cursor.getFloat(nameIndex);
                nameIndex = cursor.getColumnIndex("security");
                security = cursor.getFloat(nameIndex);
                nameIndex = cursor.getColumnIndex("special");
                special = cursor.getFloat(nameIndex);
                nameIndex = cursor.getColumnIndex("specialpurpose");
                specialpurpose = cursor.getFloat(nameIndex);
                nameIndex = cursor.getColumnIndex("president");
                president = cursor.getFloat(nameIndex);
                nameIndex = cursor.getColumnIndex("proprietary");
                proprietary = cursor.getFloat(nameIndex);
            } else {
                crime=1.5f;patrol=3f;pretrial=2f;security=2.5f;special=3f;specialpurpose=3f;president=4f;proprietary=3f;
            }
        }
        else
        {
            crime=1.5f;patrol=3f;pretrial=2f;security=2.5f;special=3f;specialpurpose=3f;president=4f;proprietary=3f;
        }
        // Closed before the next query, so at most one police-related cursor is open at a time.
        if(cursor != null) cursor.close();

        // A single cost value. With no row it becomes 0, so an absent commission adds nothing to
        // the police cost.
        Cursor cursor2 = DBHelper.getInstance(m_Context).getWritableDatabase().query("currentguardcomm", null, null, null, null, null, null);
        int current_guard_comm;
        if (cursor2 != null && cursor2.moveToFirst()) {
            int nameIndex = cursor2.getColumnIndex("cost");
            current_guard_comm = cursor2.getInt(nameIndex);
        } else {
            current_guard_comm = 0;
        }
        if(cursor2 != null) cursor2.close();

        // The variable is reused only after the previous cursor has been closed.
        cursor2 = DBHelper.getInstance(m_Context).getWritableDatabase().query("currentpolicecomm", null, null, null, null, null, null);
        int current_police_comm;
        if (cursor2 != null && cursor2.moveToFirst()) {
            int nameIndex = cursor2.getColumnIndex("cost");
            current_police_comm = cursor2.getInt(nameIndex);
        } else {
            current_police_comm = 0;
        }
        if(cursor2 != null) cursor2.close();

        // Staff counts and salaries for the police wage terms. The defaults below apply only when
        // the cursor is null or has no first row.
        cursor2 = DBHelper.getInstance(m_Context).getWritableDatabase().query("policeoffice", null, null, null, null, null, null);

        if ((cursor2 != null) && (cursor2.moveToFirst())) {
            int nameIndex = cursor2.getColumnIndex("numberpolice");
            numberpolice = cursor2.getInt(nameIndex);
            nameIndex = cursor2.getColumnIndex("numberguard");
            numberguard = cursor2.getInt(nameIndex);
            nameIndex = cursor2.getColumnIndex("salarypolice");
            salarypolice = cursor2.getInt(nameIndex);
            nameIndex = cursor2.getColumnIndex("salaryguard");
            salaryguard = cursor2.getInt(nameIndex);
        } else {
            numberpolice = 478000;
            numberguard = 100000;
            salarypolice=3500;
            salaryguard=4000;
        }
        if(cursor2 != null) cursor2.close();

        // With default ratings this weighted sum is 720 + 1800 + 1200 + 1710 + 2610 + 3600 + 2835
        // + 1260 = 15735.
        m_Cost_Police = (pretrial * 360f + patrol * 600f + security * 480f + special * 570f + specialpurpose * 870f + president * 900f + proprietary * 945f + crime * 840f);

        // Both commissions are added in full, with no weighting or day scaling.
        m_Cost_Police += current_guard_comm;
        m_Cost_Police += current_police_comm;

        // salarypolice / 80 is integer division, so 3500 becomes 43 rather than 43.75. The product
        // 478000 × 43 = 20,554,000 is formed in int before dividing by MyApplication.CostForDay,
        // so count times (salary / 80) must stay below 2,147,483,647.
        m_Cost_Police += (numberpolice * (salarypolice/80))/ MyApplication.CostForDay;
        // With defaults: 4000 / 80 = 50 and 100000 × 50 = 5,000,000, also formed in int first.
        m_Cost_Police += (numberguard * (salaryguard/80))/ MyApplication.CostForDay;

        float energy;
        float ges;
        float tes;
        float ses;
        float ves;
        float proizvodstvo;
        float objest;
        int sotrudniky;
        int salary;
        // The column aes is read into the local energy.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("energyrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int energyIndex = cursor.getColumnIndex("aes");
                energy = cursor.getFloat(energyIndex);
                int gesIndex = cursor.getColumnIndex("ges");
                ges = cursor.getFloat(gesIndex);
                energyIndex = cursor.getColumnIndex("tes");
                tes = cursor.getFloat(energyIndex);
                energyIndex = cursor.getColumnIndex("ses");
                ses = cursor.getFloat(energyIndex);
                energyIndex = cursor.getColumnIndex("ves");
                ves = cursor.getFloat(energyIndex);
                energyIndex = cursor.getColumnIndex("securityproizvodstvo");
                proizvodstvo = cursor.getFloat(energyIndex);
                energyIndex = cursor.getColumnIndex("securityobjest");
                objest = cursor.getFloat(energyIndex);
                energyIndex = cursor.getColumnIndex("sotrudniky");
                sotrudniky = cursor.getInt(energyIndex);
                energyIndex = cursor.getColumnIndex("salary");
                salary = cursor.getInt(energyIndex);
            } else {
                energy=3f;ges=3.5f;tes=2f;ses=2.5f;ves=3f;proizvodstvo=3f;objest=2.5f;sotrudniky=14500;salary=4000;
            }
        } else {
            energy=3f;ges=3.5f;tes=2f;ses=2.5f;ves=3f;proizvodstvo=3f;objest=2.5f;sotrudniky=14500;salary=4000;
        }
        if(cursor != null) cursor.close();

        // With default ratings: 1485 + 1487.5 + 820 + 750 + 975 + 1155 + 937.5 = 7610.
        m_Cost_Energy = energy * 495f + ges * 425f + tes * 410f + ses * 300f + ves * 325f + proizvodstvo * 385f
                + objest * 375f;
        // With defaults: 4000 / 80 = 50 and 14500 × 50 = 725,000 before dividing by CostForDay.
        m_Cost_Energy += (sotrudniky * (salary/80))/MyApplication.CostForDay;

        float vidhodi;
        float licenziya;
        float zabrudnenyaair;
        float roslyny;
        float tvaryny;
        float zapovidnyky;
        float vidtvorenyavody;
        float rozvytokvody;
        float nadry;
        int ecology_sotrudniky;
        int ecology_salary;
        // The column vidchody is read into vidhodi.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("ecologyrating", null, null, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int ecologyIndex = cursor.getColumnIndex("vidchody");
                vidhodi = cursor.getFloat(ecologyIndex);
                int licensIndex = cursor.getColumnIndex("licenziya");
                licenziya = cursor.getFloat(licensIndex);
                ecologyIndex = cursor.getColumnIndex("zabrudnenyaair");
                zabrudnenyaair = cursor.getFloat(ecologyIndex);
                ecologyIndex = cursor.getColumnIndex("roslyny");
                roslyny = cursor.getFloat(ecologyIndex);
                ecologyIndex = cursor.getColumnIndex("tvaryny");
                tvaryny = cursor.getFloat(ecologyIndex);
                ecologyIndex = cursor.getColumnIndex("zapovidnyky");
                zapovidnyky = cursor.getFloat(ecologyIndex);
                ecologyIndex = cursor.getColumnIndex("vidtvorenyavody");
                vidtvorenyavody = cursor.getFloat(ecologyIndex);
                ecologyIndex = cursor.getColumnIndex("rozvytokvody");
                rozvytokvody = cursor.getFloat(ecologyIndex);
                ecologyIndex = cursor.getColumnIndex("nadry");
                nadry = cursor.getFloat(ecologyIndex);
                ecologyIndex = cursor.getColumnIndex("sotrudniky");
                ecology_sotrudniky = cursor.getInt(ecologyIndex);
                ecologyIndex = cursor.getColumnIndex("salary");
                ecology_salary = cursor.getInt(ecologyIndex);
            } else {
                vidhodi=2f;licenziya=3f;zabrudnenyaair=2.5f;roslyny=2f;tvaryny=3f;zapovidnyky=3.5f;vidtvorenyavody=2.5f;rozvytokvody=2.5f;nadry=2f;
                ecology_salary=3800; ecology_sotrudniky=10000;
            }
        }
        else {
            vidhodi=2f;licenziya=3f;zabrudnenyaair=2.5f;roslyny=2f;tvaryny=3f;zapovidnyky=3.5f;vidtvorenyavody=2.5f;rozvytokvody=2.5f;nadry=2f;
            ecology_salary=3800; ecology_sotrudniky=10000;
        }
        if(cursor != null) cursor.close();

        // With default ratings the sum is 14565.
        m_Cost_Ecology = vidhodi * 575f + licenziya * 500f + zabrudnenyaair * 700f + roslyny * 480f + tvaryny * 750f + zapovidnyky * 630f
                + vidtvorenyavody * 800f + rozvytokvody * 500f + nadry * 750f;

        // 3800 / 80 truncates to 47, so the default staff term is 10000 × 47 = 470,000 before
        // dividing.
        m_Cost_Ecology += (ecology_sotrudniky * (ecology_salary/80))/MyApplication.CostForDay;

        float spasatelnipodr;
        float inzhpodr;
        float chimpodr;
        float piropodr;
        float pozharpodr;
        float svyaz;
        float matobespech;
        int gschs_sotrudniky;
        int gschs_salary;
        // The column is sotrudniky here too, but its value goes into gschs_sotrudniky to keep it
        // apart from the energy and ecology counts already declared in this method.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("emergsitrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int spasatelIndex = cursor.getColumnIndex("spasatelnipodr");
                spasatelnipodr = cursor.getFloat(spasatelIndex);
                int inzhpodrIndex = cursor.getColumnIndex("inzhpodr");
                inzhpodr = cursor.getFloat(inzhpodrIndex);
                inzhpodrIndex = cursor.getColumnIndex("chimpodr");
                chimpodr = cursor.getFloat(inzhpodrIndex);
                inzhpodrIndex = cursor.getColumnIndex("piropodr");
                piropodr = cursor.getFloat(inzhpodrIndex);
                inzhpodrIndex = cursor.getColumnIndex("pozharpodr");
                pozharpodr = cursor.getFloat(inzhpodrIndex);
                inzhpodrIndex = cursor.getColumnIndex("svyaz");
                svyaz = cursor.getFloat(inzhpodrIndex);
                inzhpodrIndex = cursor.getColumnIndex("matobespech");
                matobespech = cursor.getFloat(inzhpodrIndex);
                inzhpodrIndex = cursor.getColumnIndex("sotrudniky");
                gschs_sotrudniky = cursor.getInt(inzhpodrIndex);
                inzhpodrIndex = cursor.getColumnIndex("salary");
                gschs_salary = cursor.getInt(inzhpodrIndex);
            } else {
                spasatelnipodr=3;inzhpodr=2.5f;chimpodr=2.5f;piropodr=2f;pozharpodr=3f;svyaz=3f;matobespech=3f;
                gschs_salary=4500; gschs_sotrudniky=85000;
            }
        }
        else {
            spasatelnipodr=3;inzhpodr=2.5f;chimpodr=2.5f;piropodr=2f;pozharpodr=3f;svyaz=3f;matobespech=3f;
            gschs_salary=4500; gschs_sotrudniky=85000;
        }
        if (cursor != null) cursor.close();

        int emergency_comm;
        cursor2 = DBHelper.getInstance(m_Context).getWritableDatabase().query("currentemergcomm", null, null, null, null, null, null);
        if (cursor2 != null && cursor2.moveToFirst()) {
            int nameIndex = cursor2.getColumnIndex("cost");
            emergency_comm = cursor2.getInt(nameIndex);
        } else {
            emergency_comm = 0;
        }
        if (cursor2 != null) cursor2.close();

        // With default ratings: 2375 + 1212.5 + 990 + 2700 + 1875 + 2850 + 2700 = 14702.5.
        m_Cost_GSCHS = inzhpodr * 950f + chimpodr * 485f + piropodr * 495f + pozharpodr * 900f + svyaz * 625f + matobespech * 950f
                + spasatelnipodr * 900f;

        // 4500 / 80 truncates to 56, so the default staff term is 85000 × 56 = 4,760,000 before
        // dividing.
        m_Cost_GSCHS += (gschs_sotrudniky * (gschs_salary/80))/MyApplication.CostForDay;

        // The emergency commission is added after the wage term, as a raw amount.
        m_Cost_GSCHS += emergency_comm;

        float auto;
        float zdputi;
        float velo;
        float lep;
        float voda;
        // A separate name is needed because svyaz is already declared earlier in this same method
        // for the emergency block. It receives the infrrating column svyaz.
        float svyaz1;
        float parky;
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("infrrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int autoIndex = cursor.getColumnIndex("auto");
                auto = cursor.getFloat(autoIndex);
                autoIndex = cursor.getColumnIndex("zdputi");
                zdputi = cursor.getFloat(autoIndex);
                autoIndex = cursor.getColumnIndex("velo");
                velo = cursor.getFloat(autoIndex);
                autoIndex = cursor.getColumnIndex("lep");
                lep = cursor.getFloat(autoIndex);
                autoIndex = cursor.getColumnIndex("voda");
                voda = cursor.getFloat(autoIndex);
                autoIndex = cursor.getColumnIndex("svyaz");
                svyaz1 = cursor.getFloat(autoIndex);
                autoIndex = cursor.getColumnIndex("parky");
                parky = cursor.getFloat(autoIndex);
            } else {
                auto=2.5f;zdputi=3f;velo=2.5f;lep=3f;voda=2.5f;svyaz1=3f;parky=2f;

            }
        }
        else {
            auto=2.5f;zdputi=3f;velo=2.5f;lep=3f;voda=2.5f;svyaz1=3f;parky=2f;
        }
        if (cursor != null) cursor.close();

        // With default ratings the sum is 1375 + 2700 + 1125 + 2475 + 1250 + 1650 + 500 = 11075.
        // Infrastructure gets no staff or commission term.
        m_Cost_Infrastructure = auto * 550f + zdputi * 900f + velo * 450f + lep * 825f + voda * 500f + svyaz1 * 550f
                + parky * 250f;

        float energo;
        // voda is already declared in this method for infrastructure, so the housing column voda
        // is read into Water instead.
        float Water;
        float lift;
        float musor;
        float uborka;
        float dvor;
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("housingrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int housingIndex = cursor.getColumnIndex("energo");
                energo = cursor.getFloat(housingIndex);
                housingIndex = cursor.getColumnIndex("voda");
                Water = cursor.getFloat(housingIndex);
                housingIndex = cursor.getColumnIndex("lift");
                lift = cursor.getFloat(housingIndex);
                housingIndex = cursor.getColumnIndex("musor");
                musor = cursor.getFloat(housingIndex);
                housingIndex = cursor.getColumnIndex("uborka");
                uborka = cursor.getFloat(housingIndex);
                // The column prydvorova feeds dvor.
                housingIndex = cursor.getColumnIndex("prydvorova");
                dvor = cursor.getFloat(housingIndex);
            } else {
                energo=3f;Water=2.5f;lift=2.5f;musor=3f;uborka=3f;dvor=2.5f;
            }
        }
        else { energo=3f;Water=2.5f;lift=2.5f;musor=3f;uborka=3f;dvor=2.5f; }
        if (cursor != null) cursor.close();

        // With default ratings the sum is 2370 + 1500 + 900 + 1440 + 2760 + 2225 = 11195.
        m_Cost_ZHKCH = energo * 790f + Water * 600f + lift * 360f + musor * 480f + uborka * 920f+ dvor * 890f;

        float theatre;
        float cinema;
        float tvorcheski;
        float libraries;
        float museum;
        float SMI;
        float izdaniya;
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("culturerating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int cultureIndex = cursor.getColumnIndex("theatre");
                theatre = cursor.getFloat(cultureIndex);
                cultureIndex = cursor.getColumnIndex("cinema");
                cinema = cursor.getFloat(cultureIndex);
                // The column tvorsouz feeds tvorcheski.
                cultureIndex = cursor.getColumnIndex("tvorsouz");
                tvorcheski = cursor.getFloat(cultureIndex);
                cultureIndex = cursor.getColumnIndex("library");
                libraries = cursor.getFloat(cultureIndex);
                cultureIndex = cursor.getColumnIndex("museum");
                museum = cursor.getFloat(cultureIndex);
                cultureIndex = cursor.getColumnIndex("smi");
                SMI = cursor.getFloat(cultureIndex);
                cultureIndex = cursor.getColumnIndex("izdaniye");
                izdaniya = cursor.getFloat(cultureIndex);
            } else {
                theatre=2.5f;cinema=2f;tvorcheski=2f;libraries=2.5f;museum=2.5f;SMI=3f;izdaniya=3f;
            }
        }
        else { theatre=2.5f;cinema=2f;tvorcheski=2f;libraries=2.5f;museum=2.5f;SMI=3f;izdaniya=3f; }
        if(cursor != null) cursor.close();

        // With default ratings the sum is 11990.
        m_Cost_Culture = theatre * 820f + cinema * 600f + tvorcheski * 360f + libraries * 490f + museum * 570f + SMI * 890f
                + izdaniya * 900f;

        int firstbaby;
        int secondbaby;
        int thirdbaby;
        int mrot;
        int pensiya;
        int ageman;
        int agewoman;
        // Unlike the rating tables, this branch tests only moveToFirst. An empty table still
        // reaches the defaults, because moveToFirst returns false when there are no rows.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("family", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int babyIndex = cursor.getColumnIndex("firstbaby");
            firstbaby = cursor.getInt(babyIndex);
            babyIndex = cursor.getColumnIndex("secondbaby");
            secondbaby = cursor.getInt(babyIndex);
            babyIndex = cursor.getColumnIndex("thirdbaby");
            thirdbaby = cursor.getInt(babyIndex);
            babyIndex = cursor.getColumnIndex("mrot");
            mrot = cursor.getInt(babyIndex);
            babyIndex = cursor.getColumnIndex("minpensiya");
            pensiya = cursor.getInt(babyIndex);
            babyIndex = cursor.getColumnIndex("ageman");
            ageman = cursor.getInt(babyIndex);
            babyIndex = cursor.getColumnIndex("agewoman");
            agewoman = cursor.getInt(babyIndex);
        } else {
            firstbaby=55000;secondbaby=55000;thirdbaby=55000;ageman=65;agewoman=60;mrot=3000;pensiya=2500;
        }
        if(cursor!=null) {
            cursor.close();
        }

        int first_child;
        int second_child;
        int third_child;
        int minimumzarplata,minimumpensiya;

        // BigDecimal.divide(divisor, 4) passes 4 as a rounding mode (ROUND_HALF_UP), not a scale,
        // so the quotient keeps the population's own scale. The int cast binds before / 10, making
        // that an integer division. For a population of 242,000,000 the quotient is 1,000,000,
        // giving 100,000. A float holds whole numbers exactly only up to 16,777,216, so larger
        // quotients may be rounded.
        first_child = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("242"),4).toString())/10;
        // All three birth-payment counts use the same value.
        second_child = first_child; third_child = first_child;
        // Same rounding rule as the child count: the quotient keeps the population's scale and is
        // then truncated to int.
        minimumzarplata = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.3076923076923076923076923076923"),4).toString());
        minimumpensiya = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.1851851851851851851851851851852"),4).toString());

        // firstbaby / 80 truncates, so the default 55000 becomes 687. With first_child = 100,000
        // this gives 100000 × 6 × 687 = 412,200,000, formed in int before dividing. first_child
        // must stay at or below about 520,981 to avoid wrapping.
        m_Cost_SocPol = first_child * 6 * (firstbaby/80)/MyApplication.CostForBaby;
        // The first child is weighted 6, the second 3 and the third 1, each using its own payment
        // from the family table.
        m_Cost_SocPol += second_child * 3 * (secondbaby/80)/MyApplication.CostForBaby;
        m_Cost_SocPol += third_child * (thirdbaby/80)/MyApplication.CostForBaby;
        // Casting to long makes the whole product long, so a population-sized count times mrot /
        // 80 (default 3000 / 80 = 37) cannot wrap in int.
        m_Cost_SocPol += (long) minimumzarplata * (mrot/80)/MyApplication.CostForPensiyaMROT;
        // pensiya/80 truncates: the default 2500/80 gives 31.
        m_Cost_SocPol += ((pensiya/80)*(long) minimumpensiya)/MyApplication.CostForPensiyaMROT;

        //Pensia uchet
        m_Cost_SocPol += ((float)minimumpensiya * 0.4f * (float)ageman/60f)/MyApplication.CostForSocPolPensiya;
        // Pure float arithmetic with no truncation. With the defaults of 65 and 60, the two
        // factors are 0.4 × 65 / 60 ≈ 0.433 and 0.6 × 60 / 55 ≈ 0.655, together about 1.088 ×
        // minimumpensiya before dividing by CostForSocPolPensiya.
        m_Cost_SocPol += ((float)minimumpensiya * 0.6f * (float)agewoman/55f)/MyApplication.CostForSocPolPensiya;


        float football;float tenis;float hockey;float basketball;float biatlon;
        float karate;float atletika;float chess;float gandbol;float voleyball;
        float box;float swimming;float mma;float bilyard;float velosport;
        float golf;float cybersport;float ping;float parussports;float regby;
        // Values come from the column names, not from the local names: automoto feeds mma,
        // nasttenis feeds ping and ganball feeds gandbol.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("sportrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int sportIndex = cursor.getColumnIndex("football");
                football = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("tenis");
                tenis = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("hockey");
                hockey = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("basketball");
                basketball = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("biatlon");
                biatlon = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("karate");
                karate = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("legkaatletyka");
                atletika = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("chess");
                chess = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("ganball");
                gandbol = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("voleyball");
                voleyball = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("box");
                box = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("swimming");
                swimming = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("automoto");
                mma = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("bilyard");
                bilyard = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("velosport");
                velosport = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("golf");
                golf = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("cybersport");
                cybersport = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("nasttenis");
                ping = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("parussport");
                parussports = cursor.getFloat(sportIndex);
                sportIndex = cursor.getColumnIndex("regby");
                regby = cursor.getFloat(sportIndex);
            }
            else
            {
                football = 4.5f;tenis = 3f;hockey = 1f;basketball = 2.5f;biatlon = 2f;karate = 2f;atletika = 3.5f;chess = 2f;gandbol = 3f;voleyball = 3f;
                box = 2.5f;swimming = 2.5f;mma = 3f;bilyard = 3f;velosport = 3f;golf = 3f;cybersport = 2.5f;ping = 2.5f;parussports = 3.5f; regby = 1.5f;
            }
        }
        else
        {
            football = 4.5f;tenis = 3f;hockey = 1f;basketball = 2.5f;biatlon = 2f;karate = 2f;atletika = 3.5f;chess = 2f;gandbol = 3f;voleyball = 3f;
            box = 2.5f;swimming = 2.5f;mma = 3f;bilyard = 3f;velosport = 3f;golf = 3f;cybersport = 2.5f;ping = 2.5f;parussports = 3.5f; regby = 1.5f;

        }
        if(cursor != null ) cursor.close();

        // With default ratings the twenty terms sum to 32092.5.
        m_Cost_Sport = football * 535f + tenis * 750f + hockey * 850f + basketball * 850f + biatlon * 750f
                + karate * 500f + atletika * 400f + chess * 250f + gandbol * 675f + voleyball * 400f
                + box * 675f + swimming * 425f + mma * 900f + bilyard * 490f + velosport * 450f
                + golf * 525f + cybersport * 380f + ping * 490f + parussports * 990f + regby * 900f;

        float oil;float electro;float chernme;float chvetme;float machinoke;
        float chemics;float purple;float food;float porcel;float legkaya;
        float military;float medicine;
        // The column toplivo feeds oil and les feeds purple.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("sciencerating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int scienceIndex = cursor.getColumnIndex("toplivo");
                oil = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("electro");
                electro = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("chernametall");
                chernme = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("tctvetnametall");
                chvetme = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("machynostroi");
                machinoke = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("chimichna");
                chemics = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("les");
                purple = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("food");
                food = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("farfor");
                porcel = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("legka");
                legkaya = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("voennyi");
                military = cursor.getFloat(scienceIndex);
                scienceIndex = cursor.getColumnIndex("medicine");
                medicine = cursor.getFloat(scienceIndex);
            } else {
                oil = 2.5f;electro = 2.5f;chernme = 2.5f;chvetme = 2.5f;machinoke = 2.5f;
                chemics = 2.5f;purple = 2.5f;food = 2.5f;porcel = 2.5f;legkaya = 2.5f;
                military = 2.5f;medicine = 2.5f;
            }
        }
        else
        {
            oil = 2.5f;electro = 2.5f;chernme = 2.5f;chvetme = 2.5f;machinoke = 2.5f;
            chemics = 2.5f;purple = 2.5f;food = 2.5f;porcel = 2.5f;legkaya = 2.5f;
            military = 2.5f;medicine = 2.5f;
        }
        if(cursor != null ) cursor.close();

        // The twelve weights sum to 9045, so the all-2.5 defaults give 22612.5, the same value as
        // m_Cost_Science_FINAL.
        m_Cost_Science = oil * 840f + electro * 480f + chernme * 1200f + chvetme * 360f + chemics * 570f
                + machinoke * 870f + purple * 1200f + porcel * 945f + food * 840f + legkaya * 900f
                + military * 360f + medicine * 480f;

        float suchoputni;float avia;float pvo;float sso;float vms;
        float capelanstvo;float pravoporyadok;float socpsych;float vnz;
        int voennyesluzhacie;int zarplata;
        // The staff count and salary come from the numberarmy and salaryarmy columns of this same
        // table.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("armyrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int armyIndex = cursor.getColumnIndex("suchoputni");
                suchoputni = cursor.getFloat(armyIndex);
                armyIndex = cursor.getColumnIndex("avia");
                avia = cursor.getFloat(armyIndex);
                armyIndex = cursor.getColumnIndex("pvo");
                pvo = cursor.getFloat(armyIndex);
                armyIndex = cursor.getColumnIndex("sso");
                sso = cursor.getFloat(armyIndex);
                armyIndex = cursor.getColumnIndex("vms");
                vms = cursor.getFloat(armyIndex);
                armyIndex = cursor.getColumnIndex("capelanstvo");
                capelanstvo = cursor.getFloat(armyIndex);
                armyIndex = cursor.getColumnIndex("pravoporyadok");
                pravoporyadok = cursor.getFloat(armyIndex);
                armyIndex = cursor.getColumnIndex("socpsych");
                socpsych = cursor.getFloat(armyIndex);
                armyIndex = cursor.getColumnIndex("vnz");
                vnz = cursor.getFloat(armyIndex);
                armyIndex = cursor.getColumnIndex("numberarmy");
                voennyesluzhacie = cursor.getInt(armyIndex);
                armyIndex = cursor.getColumnIndex("salaryarmy");
                zarplata = cursor.getInt(armyIndex);

            }
            else
            {
                suchoputni=3f;avia=2.5f;pvo=2.5f;sso=2f;vms=3.5f;
                capelanstvo=1f;pravoporyadok=3f;socpsych=3f;vnz=3f;
                zarplata=5000;voennyesluzhacie=320000;
            }
        }
        else {
            suchoputni=3f;avia=2.5f;pvo=2.5f;sso=2f;vms=3.5f;
            capelanstvo=1f;pravoporyadok=3f;socpsych=3f;vnz=3f;
            zarplata=5000;voennyesluzhacie=320000;
        }
        if(cursor != null ) cursor.close();

        int army_comm;
        cursor2 = DBHelper.getInstance(m_Context).getWritableDatabase().query("currentarmycomm", null, null, null, null, null, null);
        if (cursor2 != null && cursor2.moveToFirst()) {
            int nameIndex = cursor2.getColumnIndex("cost");
            army_comm = cursor2.getInt(nameIndex);
        } else {
            army_comm = 0;
        }
        if (cursor2 != null) cursor2.close();


        // With default ratings the sum is 14437.5.
        m_Cost_Army = suchoputni * 650f + avia * 635f + pvo * 665f + sso * 450f + vms * 685f
                + capelanstvo * 345f + pravoporyadok * 515f + socpsych * 450f + vnz * 900f;

        // 5000 / 80 truncates to 62, so the default term is 320000 × 62 = 19,840,000 before
        // dividing.
        m_Cost_Army += (voennyesluzhacie * (zarplata/80))/MyApplication.CostForDay;
        // Added last and unscaled; 0 when currentarmycomm has no row.
        m_Cost_Army += army_comm;

        float vnz_education;float seredne;float zagalne;float doshkolne;float stypendii;
        float books;float viezd_shkolnoe;
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("educationrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int educationIndex = cursor.getColumnIndex("vnz");
                vnz_education = cursor.getFloat(educationIndex);
                educationIndex = cursor.getColumnIndex("seredne");
                seredne = cursor.getFloat(educationIndex);
                educationIndex = cursor.getColumnIndex("zagalne");
                zagalne = cursor.getFloat(educationIndex);
                educationIndex = cursor.getColumnIndex("doshkolne");
                doshkolne = cursor.getFloat(educationIndex);
                educationIndex = cursor.getColumnIndex("stypendii");
                stypendii = cursor.getFloat(educationIndex);
                educationIndex = cursor.getColumnIndex("books");
                books = cursor.getFloat(educationIndex);
                // The column vneshkolnoe feeds viezd_shkolnoe.
                educationIndex = cursor.getColumnIndex("vneshkolnoe");
                viezd_shkolnoe = cursor.getFloat(educationIndex);
            }
            else
            {
                vnz_education=2.5f;seredne=2f;zagalne=2.5f;doshkolne=2f;stypendii=2f;
                books=2f;viezd_shkolnoe=3f;
            }
        }
        else
        {
            vnz_education=2.5f;seredne=2f;zagalne=2.5f;doshkolne=2f;stypendii=2f;
            books=2f;viezd_shkolnoe=3f;
        }
        if(cursor != null ) cursor.close();

        // With default ratings the sum is 2750 + 2600 + 1950 + 800 + 3000 + 2300 + 1050 = 14450.
        m_Cost_Education = vnz_education * 1100f + seredne * 1300f + zagalne * 780f + doshkolne * 400f + stypendii * 1500f
                + books * 1150f + viezd_shkolnoe * 350f;

        float liky;float polyklinika;float bolnichnoe;float sanotrium;float vakcinaciya;
        float rakovi;float tubekuloz;float gospitali;
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("healthrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int healthIndex = cursor.getColumnIndex("liky");
                liky = cursor.getFloat(healthIndex);
                healthIndex = cursor.getColumnIndex("poliklinika");
                polyklinika = cursor.getFloat(healthIndex);
                healthIndex = cursor.getColumnIndex("bolnitsa");
                bolnichnoe = cursor.getFloat(healthIndex);
                healthIndex = cursor.getColumnIndex("sanatorii");
                sanotrium = cursor.getFloat(healthIndex);
                healthIndex = cursor.getColumnIndex("vakcyny");
                vakcinaciya = cursor.getFloat(healthIndex);
                healthIndex = cursor.getColumnIndex("rak");
                rakovi = cursor.getFloat(healthIndex);
                healthIndex = cursor.getColumnIndex("tuberkuloz");
                tubekuloz = cursor.getFloat(healthIndex);
                // The column tools feeds gospitali.
                healthIndex = cursor.getColumnIndex("tools");
                gospitali = cursor.getFloat(healthIndex);
            }
            else
            {
                liky=1.5f;polyklinika=2.5f;bolnichnoe=3f;sanotrium=2f;vakcinaciya=2.5f;
                rakovi=2.5f;tubekuloz=2.5f;gospitali=3f;
            }
        }
        else
        {
            liky=1.5f;polyklinika=2.5f;bolnichnoe=3f;sanotrium=2f;vakcinaciya=2.5f;
            rakovi=2.5f;tubekuloz=2.5f;gospitali=3f;
        }
        if(cursor != null ) cursor.close();

        // With default ratings the sum is 18362.5.
        m_Cost_Health = liky * 1450f + polyklinika * 900f + bolnichnoe * 1150f + sanotrium * 800f + vakcinaciya * 545f
                + rakovi * 850f + tubekuloz * 900f + gospitali * 1050f;

        float sud;float prokuratura;float notariat;float policia;float zaklychenye;
        float kontrol;float budjet;float freehelp;
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("justicerating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int justiceIndex = cursor.getColumnIndex("sud");
                sud = cursor.getFloat(justiceIndex);
                // The column turma feeds prokuratura, procuratura feeds policia, and otchet feeds
                // budjet.
                justiceIndex = cursor.getColumnIndex("turma");
                prokuratura = cursor.getFloat(justiceIndex);
                justiceIndex = cursor.getColumnIndex("notariat");
                notariat = cursor.getFloat(justiceIndex);
                justiceIndex = cursor.getColumnIndex("procuratura");
                policia = cursor.getFloat(justiceIndex);
                justiceIndex = cursor.getColumnIndex("pravgram");
                zaklychenye = cursor.getFloat(justiceIndex);
                justiceIndex = cursor.getColumnIndex("control");
                kontrol = cursor.getFloat(justiceIndex);
                justiceIndex = cursor.getColumnIndex("otchet");
                budjet = cursor.getFloat(justiceIndex);
                justiceIndex = cursor.getColumnIndex("freehelp");
                freehelp = cursor.getFloat(justiceIndex);
            }
            else
            {
                sud=2.5f;prokuratura=2.5f;notariat=3f;policia=2.5f;zaklychenye=2f;
                kontrol=3f;budjet=3f;freehelp=1f;
            }
        }
        else {
            sud=2.5f;prokuratura=2.5f;notariat=3f;policia=2.5f;zaklychenye=2f;
            kontrol=3f;budjet=3f;freehelp=1f;
        }
        if(cursor != null ) cursor.close();

        // With default ratings the sum is 11282.5.
        m_Cost_Justice = sud * 625f + prokuratura * 725f + notariat * 375f + policia * 475f + zaklychenye * 625f
                + kontrol * 640f + budjet * 650f + freehelp * 475f;

        float sluzhbaza;float helpludyam;float discriminat;float invalid;float deti;
        float kontroltrud;int posobdlit;int posobsumma;int prodlzhitel;
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("workrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int workIndex = cursor.getColumnIndex("sluzhbaz");
                sluzhbaza = cursor.getFloat(workIndex);
                workIndex = cursor.getColumnIndex("helptrud");
                helpludyam = cursor.getFloat(workIndex);
                workIndex = cursor.getColumnIndex("discriminat");
                discriminat = cursor.getFloat(workIndex);
                workIndex = cursor.getColumnIndex("invalid");
                invalid = cursor.getFloat(workIndex);
                workIndex = cursor.getColumnIndex("deti");
                deti = cursor.getFloat(workIndex);
                workIndex = cursor.getColumnIndex("control");
                kontroltrud = cursor.getFloat(workIndex);
                // The column razmerposob is the payment amount (posobsumma) and dlitelposob the
                // duration (posobdlit), the reverse of their declaration order.
                workIndex = cursor.getColumnIndex("razmerposob");
                posobsumma = cursor.getInt(workIndex);
                workIndex = cursor.getColumnIndex("dlitelposob");
                posobdlit = cursor.getInt(workIndex);
                workIndex = cursor.getColumnIndex("prodolzhytelnost");
                prodlzhitel = cursor.getInt(workIndex);
            }
            else
            {
                sluzhbaza=2.5f;helpludyam=2f;discriminat=2.5f;invalid=2.5f;deti=2f;
                kontroltrud=2f;posobsumma=1500;posobdlit=90;prodlzhitel=40;
            }
        }
        else {
            sluzhbaza=2.5f;helpludyam=2f;discriminat=2.5f;invalid=2.5f;deti=2f;
            kontroltrud=2f;posobsumma=1500;posobdlit=90;prodlzhitel=40;
        }
        if(cursor != null ) cursor.close();

        // With default ratings the sum is 8117.5, before the population-driven terms below.
        m_Cost_Work = sluzhbaza * 700f + helpludyam * 800f + discriminat * 425f + invalid * 450f + deti * 490f
                + kontroltrud * 800f;

        // Same rounding mode as the social-policy counts. A population of 33,000,000 gives
        // 1,000,000.
        float potenial_rabotniki = Float.parseFloat(m_POPULATION.divide(new BigDecimal("33"),4).toString());

        // A population of 20,500,000 gives 1,000,000.
        float getrabotniki = Float.parseFloat(m_POPULATION.divide(new BigDecimal("20.5"),4).toString());

        // posobsumma / 80 is integer division, so 1500 becomes 18. With 1,000,000 potential
        // workers the term is 18,000,000 before dividing by CostForDay.
        m_Cost_Work += ((posobsumma/80) * potenial_rabotniki)/MyApplication.CostForDay;

        // Here potenial_rabotniki × posobsumma is a float before the / 80, so 1500 counts as 18.75
        // per worker. With 1,000,000 workers and 90 days this is 1,687,500,000 before dividing.
        m_Cost_Work += (posobdlit * ((potenial_rabotniki * posobsumma/80))/MyApplication.CostWorkForDlitelnostPosobiya);

        // With 1,000,000 workers and the default 40, this adds 40,000,000 /
        // CostWorkForProdolzhytelnost.
        m_Cost_Work += (((getrabotniki * prodlzhitel))/MyApplication.CostWorkForProdolzhytelnost);

        float razvedka;float kontrrazvedka;float terror;float kripto;float podgotovkakadrov;
        float voennazvedka;float promishpionazh;float informshpionazh;int salaryagent;int numagent;
        // The column kryptografia feeds kripto and itrazv feeds informshpionazh.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("securerating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int securityIndex = cursor.getColumnIndex("razvedka");
                razvedka = cursor.getFloat(securityIndex);
                securityIndex = cursor.getColumnIndex("kontrrazvedka");
                kontrrazvedka = cursor.getFloat(securityIndex);
                securityIndex = cursor.getColumnIndex("terror");
                terror = cursor.getFloat(securityIndex);
                securityIndex = cursor.getColumnIndex("kryptografia");
                kripto = cursor.getFloat(securityIndex);
                securityIndex = cursor.getColumnIndex("podgkadrov");
                podgotovkakadrov = cursor.getFloat(securityIndex);
                securityIndex = cursor.getColumnIndex("voenrazvedka");
                voennazvedka = cursor.getFloat(securityIndex);
                securityIndex = cursor.getColumnIndex("promshpion");
                promishpionazh = cursor.getFloat(securityIndex);
                securityIndex = cursor.getColumnIndex("itrazv");
                informshpionazh = cursor.getFloat(securityIndex);
                securityIndex = cursor.getColumnIndex("numberagent");
                numagent = cursor.getInt(securityIndex);
                securityIndex = cursor.getColumnIndex("salaryagent");
                salaryagent = cursor.getInt(securityIndex);
            }
            else
            {
                kontrrazvedka=2f;terror=3f;razvedka=2f;kripto=2f;podgotovkakadrov=2f;
                voennazvedka=1.5f;promishpionazh=1f;informshpionazh=2.5f;
                numagent=18000;salaryagent=5500;
            }
        }
        else {
            kontrrazvedka=2f;terror=3f;razvedka=2f;kripto=2f;podgotovkakadrov=2f;
            voennazvedka=1.5f;promishpionazh=1f;informshpionazh=2.5f;
            numagent=18000;salaryagent=5500;
        }
        if(cursor != null ) cursor.close();

        // With default ratings the sum is 8192.5.
        m_Cost_SecurityService =  razvedka * 550f + kontrrazvedka * 490f + terror * 400f + kripto * 380f + podgotovkakadrov * 515f
                + voennazvedka * 600f + promishpionazh * 535f + informshpionazh * 675f;

        // 5500 / 80 truncates to 68, so the default term is 18000 × 68 = 1,224,000 before
        // dividing.
        m_Cost_SecurityService += (numagent * (salaryagent/80))/MyApplication.CostForDay;


        float foreignpolicy;float dipvido;float worldpravo;float onwolrd;float contact;
        float consul;
        int mid_sotrudniky;int mid_salary;
        // The column worlddii feeds onwolrd and dipvidnosyny feeds dipvido.
        cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairs", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int forreignIndex = cursor.getColumnIndex("foreignpolicy");
                foreignpolicy = cursor.getFloat(forreignIndex);
                forreignIndex = cursor.getColumnIndex("dipvidnosyny");
                dipvido = cursor.getFloat(forreignIndex);
                forreignIndex = cursor.getColumnIndex("worldpravo");
                worldpravo = cursor.getFloat(forreignIndex);
                forreignIndex = cursor.getColumnIndex("worlddii");
                onwolrd = cursor.getFloat(forreignIndex);
                forreignIndex = cursor.getColumnIndex("contact");
                contact = cursor.getFloat(forreignIndex);
                forreignIndex = cursor.getColumnIndex("consul");
                consul = cursor.getFloat(forreignIndex);
                forreignIndex = cursor.getColumnIndex("sotrudniky");
                mid_sotrudniky = cursor.getInt(forreignIndex);
                forreignIndex = cursor.getColumnIndex("salary");
                mid_salary = cursor.getInt(forreignIndex);
            }
            else
            {
                foreignpolicy=3f;dipvido=3f;worldpravo=2f;onwolrd=2.5f;contact=3f;consul=2.5f;
                mid_sotrudniky=6800; mid_salary=5500;
            }
        }
        else
        {
            foreignpolicy=3f;dipvido=3f;worldpravo=2f;onwolrd=2.5f;contact=3f;consul=2.5f;
            mid_sotrudniky=6800; mid_salary=5500;
        }
        if(cursor != null ) cursor.close();
        // With default ratings the sum is 6150.
        m_Cost_MID = foreignpolicy * 550f + dipvido * 350f + worldpravo * 450f + onwolrd * 315f + contact * 325f
                + consul * 315f;

        // 5500 / 80 truncates to 68, so the default term is 6800 × 68 = 462,400 before dividing.
        m_Cost_MID += (mid_sotrudniky * (mid_salary/80))/MyApplication.CostForDay;


        // Only the statusposolstva column of the first row is used. The default string below stays
        // in place when the cursor is null or the table has no row.
        Cursor cursor3 = DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairssecond", null, null, null, null, null, null);
        // The default has 26 entries, 13 of them 1, so it adds 13 × 500 = 6500 to the
        // foreign-affairs cost.
        String statusposolstva = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
        if ((cursor3 != null) && (cursor3.moveToFirst())) {
            int forreignIndex = cursor3.getColumnIndex("statusposolstva");
            // The default is replaced by whatever the row holds, including null for an SQL NULL,
            // which the following null check then skips.
            statusposolstva = cursor3.getString(forreignIndex);
        }
        if(cursor3 != null ) cursor3.close();

        // every embassy marked with 1 adds a fixed upkeep
        if(statusposolstva != null) {
            // split drops trailing empty entries. Each remaining token must be a bare integer: a
            // space or an empty inner token makes Integer.parseInt throw NumberFormatException,
            // which leaves m_Cost_MID partly summed and propagates to the caller.
            String[] stringArray = statusposolstva.split(",");

            for (String momento : stringArray) {
                // Only the exact value 1 adds upkeep; 0, 2 or any other integer adds nothing.
                if(Integer.parseInt(momento) == 1)
                    m_Cost_MID += 500f;
            }
        }


    }

}
