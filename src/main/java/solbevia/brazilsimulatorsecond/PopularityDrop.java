/*
 * Estimates a total spending figure from the game database and turns it into a bounded
 * coefficient. UpdatePopularity runs twenty-three table queries one after another. For each table
 * it reads the first row into local values that start at built-in defaults, then prices each area
 * as a weighted sum plus staff, command and population-based terms. It stores the grand total in
 * AllCost. GetCurrentKoffForRating maps AllCost linearly onto a value between 0.005 and 0.05.
 * AllCost is the only state the two methods share, so UpdatePopularity must run first; until then
 * AllCost is 0 and the coefficient is the 0.05 cap.
 */
package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.math.BigDecimal;

/**
 * Each instance keeps its own context, population and last computed total, so two instances never
 * see each other's AllCost.
 */
public class PopularityDrop {
    /**
     * Used only to reach DBHelper for every query in UpdatePopularity.
     */
    private Context m_Context;
    /**
     * Read only by the social-policy and work calculations. BigDecimal.divide(BigDecimal, int)
     * keeps this value's own scale, so a population with scale 0 makes those derived counts whole
     * numbers.
     */
    private BigDecimal m_POPULATION;
    /**
     * Stays 0 after construction and is replaced, not added to, on each UpdatePopularity call.
     */
    private float AllCost;
    private String TAG = "PopularityDrop";
    /**
     * Despite its name, this is the upper bound applied in GetCurrentKoffForRating: any
     * coefficient above 0.05 is cut down to it.
     */
    private final float MIN_VALUE = 0.05f;
    /**
     * Despite its name, this is the lower bound: any coefficient below 0.005 is raised to it, so
     * the result never reaches zero or goes negative.
     */
    private final float MAX_VALUE = 0.005f;

    /**
     * Only stores the two references; no database work happens until UpdatePopularity is called.
     */
    public PopularityDrop(Context context,BigDecimal POPULATION){
        m_Context = context;
        m_POPULATION = POPULATION;
    }

    /**
     * Reads every area table in a fixed sequence, sums the per-area costs into AllCost and logs
     * the parts; it returns nothing. Every block follows the same pattern: set defaults, query,
     * overwrite the defaults from the first row if one exists, close the cursor, then compute that
     * area's cost. A table with no rows therefore prices the area at its defaults instead of zero.
     */
    public void UpdatePopularity(){
        // With null columns, selection and order, query returns every column of every row of
        // "police"; only the first row is used below.
        Cursor cPolice = DBHelper.getInstance(m_Context).getWritableDatabase().query("police", null, null, null, null, null, null);
        // These defaults survive whenever the cursor is null, empty or cannot move to its first
        // row, so the police cost is never computed from missing values.
        float m_police_crime = 1.5f;
        float m_police_patrol = 3f;
        float m_police_pretrial = 2f;
        float m_police_security = 2.5f;
        float m_police_special = 3f;
        float m_police_specialpurpose = 3f;
        float m_police_president = 4f;
        float m_police_proprietary = 3f;
        if(cPolice!=null) {
            // The count check and the moveToFirst check below both guard the same empty-table
            // case; either one failing keeps every default.
            if (cPolice.getCount() > 0) {
                int column_police_crime = cPolice.getColumnIndex("crime");
                int column_police_patrol = cPolice.getColumnIndex("patrol");
                int column_police_pretrial = cPolice.getColumnIndex("pretrial");
                int column_police_security = cPolice.getColumnIndex("security");
                int column_police_special = cPolice.getColumnIndex("special");
                int column_police_specialpurpose = cPolice.getColumnIndex("specialpurpose");
                int column_police_president = cPolice.getColumnIndex("president");
                // This index is for the "proprietary" column and feeds m_police_proprietary.
                int column_police_propertiary = cPolice.getColumnIndex("proprietary");
                if (cPolice.moveToFirst()) {
                    m_police_crime = cPolice.getFloat(column_police_crime);
                    m_police_patrol = cPolice.getFloat(column_police_patrol);
                    m_police_pretrial = cPolice.getFloat(column_police_pretrial);
                    m_police_security = cPolice.getFloat(column_police_security);
                    m_police_special = cPolice.getFloat(column_police_special);
                    m_police_specialpurpose = cPolice.getFloat(column_police_specialpurpose);
                    m_police_president = cPolice.getFloat(column_police_president);
                    m_police_proprietary = cPolice.getFloat(column_police_propertiary);
                }
            }
        }
        // The cursor is closed as soon as its values are copied into locals; nothing after this
        // point reads it.
        if(cPolice!=null){
            cPolice.close();
        }
        // Command costs start at 0, so a missing row in either command table adds nothing to the
        // police total.
        int m_police_commandguard = 0;
        int m_police_commandpolice = 0;
        Cursor cPoliceCommandGuard = DBHelper.getInstance(m_Context).getWritableDatabase().query("currentguardcomm", null, null, null, null, null, null);
        if(cPoliceCommandGuard!=null) {
            // Unlike the rating tables, these single-value tables are guarded by moveToFirst
            // alone, and the column index is looked up only after a row is found.
            if (cPoliceCommandGuard.moveToFirst()) {
                int column_CurrentComm_Cost = cPoliceCommandGuard.getColumnIndex("cost");
                m_police_commandguard = cPoliceCommandGuard.getInt(column_CurrentComm_Cost);
            }
        }
        if(cPoliceCommandGuard!=null){
            cPoliceCommandGuard.close();
        }
        Cursor cPoliceCommandPolice = DBHelper.getInstance(m_Context).getWritableDatabase().query("currentpolicecomm", null, null, null, null, null, null);
        if(cPoliceCommandPolice!=null) {
            if (cPoliceCommandPolice.moveToFirst()) {
                int column_CurrentComm_Cost = cPoliceCommandPolice.getColumnIndex("cost");
                m_police_commandpolice = cPoliceCommandPolice.getInt(column_CurrentComm_Cost);
            }
        }
        if(cPoliceCommandPolice!=null){
            cPoliceCommandPolice.close();
        }
        Cursor cPoliceOffice = DBHelper.getInstance(m_Context).getWritableDatabase().query("policeoffice", null, null, null, null, null, null);
        // Head counts and salaries for the two staff groups; the defaults give 478000 × 43 and
        // 100000 × 50 in the staff terms below.
        int m_police_numberpolice = 478000;
        int m_police_numberguard = 100000;
        int m_police_salarypolice = 3500;
        int m_police_salaryguard = 4000;
        if(cPoliceOffice!=null) {
            if (cPoliceOffice.moveToFirst()) {
                int column_PoliceOffice_NumberPolice = cPoliceOffice.getColumnIndex("numberpolice");
                m_police_numberpolice = cPoliceOffice.getInt(column_PoliceOffice_NumberPolice);
                int column_PoliceOffice_NumberGuard = cPoliceOffice.getColumnIndex("numberguard");
                m_police_numberguard = cPoliceOffice.getInt(column_PoliceOffice_NumberGuard);
                int column_PoliceOffice_SalaryPolice = cPoliceOffice.getColumnIndex("salarypolice");
                m_police_salarypolice = cPoliceOffice.getInt(column_PoliceOffice_SalaryPolice);
                int column_PoliceOffice_SalaryGuard = cPoliceOffice.getColumnIndex("salaryguard");
                m_police_salaryguard = cPoliceOffice.getInt(column_PoliceOffice_SalaryGuard);
            }
        }
        if(cPoliceOffice!=null){
            cPoliceOffice.close();
        }
        float m_Cost_Police = 0;
        // Police cost is eight ratings times fixed weights, plus both command costs, plus two
        // staff terms. With the defaults the weighted part is 2×360 + 3×600 + 2.5×480 + 3×570 +
        // 3×870 + 4×900 + 3×945 + 1.5×840 = 15735. In the staff terms salary/80 is integer
        // division, so 3500/80 gives 43 and 4000/80 gives 50. The int products 478000×43 =
        // 20,554,000 and 100000×50 = 5,000,000 are then divided by MyApplication.CostForDay.
        m_Cost_Police+=m_police_pretrial*360+m_police_patrol*600+m_police_security*480+m_police_special*570
                +m_police_specialpurpose*870+m_police_president*900+m_police_proprietary*945+m_police_crime*840+
                (float)m_police_commandguard+(float)m_police_commandpolice+(m_police_numberpolice*(m_police_salarypolice/80)/MyApplication.CostForDay)+
                (m_police_numberguard*(m_police_salaryguard/80)/MyApplication.CostForDay);



        // Energy keeps its staff count and salary in the same row as its ratings, unlike police,
        // which reads them from a separate table.
        Cursor cEnergy = DBHelper.getInstance(m_Context).getWritableDatabase().query("energyrating", null, null, null, null, null, null);
        float m_energy_aes = 3f;
        float m_energy_ges = 3.5f;
        float m_energy_tes = 2f;
        float m_energy_ses = 2.5f;
        float m_energy_ves = 3f;
        float m_energy_securityproizvodstvo = 3f;
        float m_energy_securityobjest = 2.5f;
        // The two int defaults feed the staff term: 4000/80 gives 50, and 14500 × 50 = 725,000
        // before the divide by CostForDay.
        int m_energy_sotrudniky = 14500;
        int m_energy_salary = 4000;
        if(cEnergy!=null) {
            if (cEnergy.getCount() > 0) {
                int column_aes = cEnergy.getColumnIndex("aes");
                int column_ges = cEnergy.getColumnIndex("ges");
                int column_tes = cEnergy.getColumnIndex("tes");
                int column_ses = cEnergy.getColumnIndex("ses");
                int column_ves = cEnergy.getColumnIndex("ves");
                int column_securityproizvodstvo = cEnergy.getColumnIndex("securityproizvodstvo");
                int column_securityobjest = cEnergy.getColumnIndex("securityobjest");
                int column_sotrudniky = cEnergy.getColumnIndex("sotrudniky");
                int column_salary = cEnergy.getColumnIndex("salary");
                if (cEnergy.moveToFirst()) {
                    m_energy_aes = cEnergy.getFloat(column_aes);
                    m_energy_ges = cEnergy.getFloat(column_ges);
                    m_energy_tes = cEnergy.getFloat(column_tes);
                    m_energy_ses = cEnergy.getFloat(column_ses);
                    m_energy_ves = cEnergy.getFloat(column_ves);
                    m_energy_securityproizvodstvo = cEnergy.getFloat(column_securityproizvodstvo);
                    m_energy_securityobjest = cEnergy.getFloat(column_securityobjest);
                    m_energy_sotrudniky = cEnergy.getInt(column_sotrudniky);
                    m_energy_salary = cEnergy.getInt(column_salary);
                }
            }
        }
        if(cEnergy!=null){
            cEnergy.close();
        }
        float m_Cost_Energy = 0;
        // With the defaults the seven weighted ratings give 1485 + 1487.5 + 820 + 750 + 975 + 1155
        // + 937.5 = 7610, to which the staff term is added.
        m_Cost_Energy+=m_energy_aes*495+m_energy_ges*425+m_energy_tes*410+m_energy_ses*300+m_energy_ves*325+m_energy_securityproizvodstvo*385+
                m_energy_securityobjest*375+(m_energy_sotrudniky*(m_energy_salary/80)/MyApplication.CostForDay);

        // Ecology follows the energy layout: nine ratings plus a staff count and salary in one
        // row.
        Cursor cEcology = DBHelper.getInstance(m_Context).getWritableDatabase().query("ecologyrating", null, null, null, null, null, null);
        float m_ecology_vidchody = 2f;
        float m_ecology_licenziya = 3f;
        float m_ecology_zabrudnenyaair = 2.5f;
        float m_ecology_roslyny = 2f;
        float m_ecology_tvaryny = 3f;
        float m_ecology_zapovidnyky = 3.5f;
        float m_ecology_vidtvorenyavody = 2.5f;
        float m_ecology_rozvytokvody = 2.5f;
        float m_ecology_nadry = 2f;
        int m_ecology_sotrudniky = 10000;
        int m_ecology_salary = 3800;
        if(cEcology!=null) {
            if (cEcology.getCount() > 0) {
                int column_vidchody = cEcology.getColumnIndex("vidchody");
                int column_licenziya = cEcology.getColumnIndex("licenziya");
                int column_zabrudnenyaair = cEcology.getColumnIndex("zabrudnenyaair");
                int column_roslyny = cEcology.getColumnIndex("roslyny");
                int column_tvaryny = cEcology.getColumnIndex("tvaryny");
                int column_zapovidnyky = cEcology.getColumnIndex("zapovidnyky");
                int column_vidtvorenyavody = cEcology.getColumnIndex("vidtvorenyavody");
                int column_rozvytokvody = cEcology.getColumnIndex("rozvytokvody");
                int column_nadry = cEcology.getColumnIndex("nadry");
                int column_sotrudniky = cEcology.getColumnIndex("sotrudniky");
                int column_salary = cEcology.getColumnIndex("salary");
                if (cEcology.moveToFirst()) {
                    m_ecology_vidchody = cEcology.getFloat(column_vidchody);
                    m_ecology_licenziya = cEcology.getFloat(column_licenziya);
                    m_ecology_zabrudnenyaair = cEcology.getFloat(column_zabrudnenyaair);
                    m_ecology_roslyny = cEcology.getFloat(column_roslyny);
                    m_ecology_tvaryny = cEcology.getFloat(column_tvaryny);
                    m_ecology_zapovidnyky = cEcology.getFloat(column_zapovidnyky);
                    m_ecology_vidtvorenyavody = cEcology.getFloat(column_vidtvorenyavody);
                    m_ecology_rozvytokvody = cEcology.getFloat(column_rozvytokvody);
                    m_ecology_nadry = cEcology.getFloat(column_nadry);
                    m_ecology_sotrudniky = cEcology.getInt(column_sotrudniky);
                    m_ecology_salary = cEcology.getInt(column_salary);
                }
            }
        }
        if(cEcology!=null){
            cEcology.close();
        }
        float m_Cost_Ecology = 0;
        // The staff term truncates 3800/80 to 47, so the default is 10000 × 47 = 470,000 before
        // the CostForDay divide; the nine ratings use the weights shown.
        m_Cost_Ecology+=m_ecology_vidchody*575+m_ecology_licenziya*500+m_ecology_zabrudnenyaair*700+m_ecology_roslyny*480+
                m_ecology_tvaryny*750+m_ecology_zapovidnyky*630+m_ecology_vidtvorenyavody*800+m_ecology_rozvytokvody*500+
                m_ecology_nadry*750+(m_ecology_sotrudniky*(m_ecology_salary/80)/MyApplication.CostForDay);



        // The "emergsitrating" table supplies seven ratings and staff figures; a separate command
        // table adds a fixed cost afterwards.
        Cursor cGSCHS = DBHelper.getInstance(m_Context).getWritableDatabase().query("emergsitrating", null, null, null, null, null, null);
        float m_gschs_spasatelnipodr = 3f;
        float m_gschs_inzhpodr = 2.5f;
        float m_gschs_chimpodr = 2.5f;
        float m_gschs_piropodr = 2f;
        float m_gschs_pozharpodr = 3f;
        float m_gschs_svyaz = 3f;
        float m_gschs_matobespech = 3f;
        int m_gschs_sotrudniky = 85000;
        int m_gschs_salary = 4500;
        if(cGSCHS!=null) {
            if (cGSCHS.getCount() > 0) {
                int column_spasatelnipodr = cGSCHS.getColumnIndex("spasatelnipodr");
                int column_inzhpodr = cGSCHS.getColumnIndex("inzhpodr");
                int column_chimpodr = cGSCHS.getColumnIndex("chimpodr");
                int column_piropodr = cGSCHS.getColumnIndex("piropodr");
                int column_pozharpodr = cGSCHS.getColumnIndex("pozharpodr");
                int column_svyaz = cGSCHS.getColumnIndex("svyaz");
                int column_matobespech = cGSCHS.getColumnIndex("matobespech");
                int column_sotrudniky = cGSCHS.getColumnIndex("sotrudniky");
                int column_salary = cGSCHS.getColumnIndex("salary");
                if (cGSCHS.moveToFirst()) {
                    m_gschs_spasatelnipodr = cGSCHS.getFloat(column_spasatelnipodr);
                    m_gschs_inzhpodr = cGSCHS.getFloat(column_inzhpodr);
                    m_gschs_chimpodr = cGSCHS.getFloat(column_chimpodr);
                    m_gschs_piropodr = cGSCHS.getFloat(column_piropodr);
                    m_gschs_pozharpodr = cGSCHS.getFloat(column_pozharpodr);
                    m_gschs_svyaz = cGSCHS.getFloat(column_svyaz);
                    m_gschs_matobespech = cGSCHS.getFloat(column_matobespech);
                    m_gschs_sotrudniky = cGSCHS.getInt(column_sotrudniky);
                    m_gschs_salary = cGSCHS.getInt(column_salary);
                }
            }
        }
        if(cGSCHS!=null){
            cGSCHS.close();
        }
        // Starts at 0 so the gschs total gets no command cost when "currentemergcomm" has no row.
        int m_gschs_currentcomm = 0;
        Cursor cGSCHSCurrentComm = DBHelper.getInstance(m_Context).getWritableDatabase().query("currentemergcomm", null, null, null, null, null, null);
        if(cGSCHSCurrentComm!=null) {
            if (cGSCHSCurrentComm.moveToFirst()) {
                int column_CurrentComm_Cost = cGSCHSCurrentComm.getColumnIndex("cost");
                m_gschs_currentcomm = cGSCHSCurrentComm.getInt(column_CurrentComm_Cost);
            }
        }
        if(cGSCHSCurrentComm!=null){
            cGSCHSCurrentComm.close();
        }
        float m_Cost_GSCHS = 0;
        // The salary term is 4500/80 = 56 in integer division, giving 85000 × 56 = 4,760,000
        // before the CostForDay divide. The command cost is added unscaled, after the staff term.
        m_Cost_GSCHS+=m_gschs_inzhpodr*950+m_gschs_chimpodr*485+m_gschs_piropodr*495+m_gschs_pozharpodr*900+m_gschs_svyaz*625+
                m_gschs_matobespech*950+m_gschs_spasatelnipodr*900+(m_gschs_sotrudniky*(m_gschs_salary/80)/MyApplication.CostForDay)+m_gschs_currentcomm;



        // Infrastructure has no staff or command terms; its cost depends only on the seven
        // ratings.
        Cursor cInfrastructure = DBHelper.getInstance(m_Context).getWritableDatabase().query("infrrating", null, null, null, null, null, null);
        float m_infrastructure_auto = 2.5f;
        float m_infrastructure_zdputi = 3f;
        float m_infrastructure_velo = 2.5f;
        float m_infrastructure_lep = 3f;
        float m_infrastructure_voda = 2.5f;
        float m_infrastructure_svyaz = 3f;
        float m_infrastructure_parky = 2f;
        if(cInfrastructure!=null) {
            if (cInfrastructure.getCount() > 0) {
                int column_auto = cInfrastructure.getColumnIndex("auto");
                int column_zdputi = cInfrastructure.getColumnIndex("zdputi");
                int column_velo = cInfrastructure.getColumnIndex("velo");
                int column_lep = cInfrastructure.getColumnIndex("lep");
                int column_voda = cInfrastructure.getColumnIndex("voda");
                int column_svyaz = cInfrastructure.getColumnIndex("svyaz");
                int column_parky = cInfrastructure.getColumnIndex("parky");
                if (cInfrastructure.moveToFirst()) {
                    m_infrastructure_auto = cInfrastructure.getFloat(column_auto);
                    m_infrastructure_zdputi = cInfrastructure.getFloat(column_zdputi);
                    m_infrastructure_velo = cInfrastructure.getFloat(column_velo);
                    m_infrastructure_lep = cInfrastructure.getFloat(column_lep);
                    m_infrastructure_voda = cInfrastructure.getFloat(column_voda);
                    m_infrastructure_svyaz = cInfrastructure.getFloat(column_svyaz);
                    m_infrastructure_parky = cInfrastructure.getFloat(column_parky);
                }
            }
        }
        if(cInfrastructure!=null){
            cInfrastructure.close();
        }
        float m_Cost_Infrastructure = 0;
        // With the defaults this is 1375 + 2700 + 1125 + 2475 + 1250 + 1650 + 500 = 11075.
        m_Cost_Infrastructure+=m_infrastructure_auto*550+m_infrastructure_zdputi*900+m_infrastructure_velo*450+m_infrastructure_lep*825+
                m_infrastructure_voda*500+m_infrastructure_svyaz*550+m_infrastructure_parky*250;

        // Six ratings from "housingrating"; like infrastructure, no staff term follows.
        Cursor cZHKCH = DBHelper.getInstance(m_Context).getWritableDatabase().query("housingrating", null, null, null, null, null, null);
        float m_zhkch_energo = 3f;
        float m_zhkch_voda = 2.5f;
        float m_zhkch_lift = 2.5f;
        float m_zhkch_musor = 3f;
        float m_zhkch_uborka = 3f;
        float m_zhkch_prydvorova = 2.5f;
        if(cZHKCH!=null) {
            if (cZHKCH.getCount() > 0) {
                int column_energo = cZHKCH.getColumnIndex("energo");
                int column_voda = cZHKCH.getColumnIndex("voda");
                int column_lift = cZHKCH.getColumnIndex("lift");
                int column_musor = cZHKCH.getColumnIndex("musor");
                int column_uborka = cZHKCH.getColumnIndex("uborka");
                int column_prydvorova = cZHKCH.getColumnIndex("prydvorova");
                if (cZHKCH.moveToFirst()) {
                    m_zhkch_energo = cZHKCH.getFloat(column_energo);
                    m_zhkch_voda = cZHKCH.getFloat(column_voda);
                    m_zhkch_lift = cZHKCH.getFloat(column_lift);
                    m_zhkch_musor = cZHKCH.getFloat(column_musor);
                    m_zhkch_uborka = cZHKCH.getFloat(column_uborka);
                    m_zhkch_prydvorova = cZHKCH.getFloat(column_prydvorova);
                }
            }
        }
        if(cZHKCH!=null){
            cZHKCH.close();
        }
        float m_Cost_ZHKCH = 0;
        // With the defaults: 2370 + 1500 + 900 + 1440 + 2760 + 2225 = 11195.
        m_Cost_ZHKCH+=m_zhkch_energo*790+m_zhkch_voda*600+m_zhkch_lift*360+m_zhkch_musor*480+m_zhkch_uborka*920+
                m_zhkch_prydvorova*890;

        // Seven ratings from "culturerating", priced only by fixed weights.
        Cursor cCulture = DBHelper.getInstance(m_Context).getWritableDatabase().query("culturerating", null, null, null, null, null, null);
        float m_culture_theatre = 2.5f;
        float m_culture_cinema = 2f;
        float m_culture_tvorsouz = 2f;
        float m_culture_library = 2.5f;
        float m_culture_museum = 2.5f;
        float m_culture_smi = 3f;
        float m_culture_izdaniye = 3f;
        if(cCulture!=null) {
            if (cCulture.getCount() > 0) {
                int column_theatre = cCulture.getColumnIndex("theatre");
                int column_cinema = cCulture.getColumnIndex("cinema");
                int column_tvorsouz = cCulture.getColumnIndex("tvorsouz");
                int column_library = cCulture.getColumnIndex("library");
                int column_museum = cCulture.getColumnIndex("museum");
                int column_smi = cCulture.getColumnIndex("smi");
                int column_izdaniye = cCulture.getColumnIndex("izdaniye");
                if (cCulture.moveToFirst()) {
                    m_culture_theatre = cCulture.getFloat(column_theatre);
                    m_culture_cinema = cCulture.getFloat(column_cinema);
                    m_culture_tvorsouz = cCulture.getFloat(column_tvorsouz);
                    m_culture_library = cCulture.getFloat(column_library);
                    m_culture_museum = cCulture.getFloat(column_museum);
                    m_culture_smi = cCulture.getFloat(column_smi);
                    m_culture_izdaniye = cCulture.getFloat(column_izdaniye);
                }
            }
        }
        if(cCulture!=null){
            cCulture.close();
        }
        float m_Cost_Culture = 0;
        // With the defaults: 2050 + 1200 + 720 + 1225 + 1425 + 2670 + 2700 = 11995.
        m_Cost_Culture+=m_culture_theatre*820+m_culture_cinema*600+m_culture_tvorsouz*360+m_culture_library*490+m_culture_museum*570+
                m_culture_smi*890+m_culture_izdaniye*900;



        // The "family" row holds benefit amounts and two ages as ints. The social-policy cost
        // below combines them with counts derived from population, not with any head count read
        // from the database.
        Cursor cFamily = DBHelper.getInstance(m_Context).getWritableDatabase().query("family", null, null, null, null, null, null);
        int m_family_firstbaby = 55000;
        int m_family_secondbaby = 55000;
        int m_family_thirdbaby = 55000;
        int m_family_mrot = 3000;
        int m_family_minpension = 2500;
        int m_family_ageman = 65;
        int m_family_agewoman = 60;
        if(cFamily!=null){
            // Only moveToFirst guards this row, as with the command tables; any value not reached
            // keeps its default.
            if(cFamily.moveToFirst()){
                int column_FirstBaby = cFamily.getColumnIndex("firstbaby");
                m_family_firstbaby = cFamily.getInt(column_FirstBaby);
                int column_SecondBaby = cFamily.getColumnIndex("secondbaby");
                m_family_secondbaby = cFamily.getInt(column_SecondBaby);
                int column_ThirdBaby = cFamily.getColumnIndex("thirdbaby");
                m_family_thirdbaby = cFamily.getInt(column_ThirdBaby);
                int column_Mrot = cFamily.getColumnIndex("mrot");
                m_family_mrot = cFamily.getInt(column_Mrot);
                int column_MinPension = cFamily.getColumnIndex("minpensiya");
                m_family_minpension = cFamily.getInt(column_MinPension);
                int column_AgeMan = cFamily.getColumnIndex("ageman");
                m_family_ageman = cFamily.getInt(column_AgeMan);
                int column_AgeWOMAN = cFamily.getColumnIndex("agewoman");
                m_family_agewoman = cFamily.getInt(column_AgeWOMAN);
            }
        }
        if(cFamily!=null){
            cFamily.close();
        }

        //Высчитываем расходы на соцполитику
        int m_socPol_firstbaby_number = Integer.valueOf((int)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("242"),4).toString())))/10;
        // The count above divides population by 242 and then by 10. The second argument 4 in
        // divide is the rounding mode ROUND_HALF_UP, and the quotient keeps the population's
        // scale. For 210,000,000 (scale 0) the quotient is 867,769 and the int division by 10
        // gives 86,776. The value passes through a float, so integers above 16,777,216 can lose
        // low digits. The second and third child counts reuse this same number.
        int m_socPol_secondbaby_number = m_socPol_firstbaby_number;
        int m_socPol_thirdbaby_number = m_socPol_firstbaby_number;
        // Same divide-and-round path with a different divisor: 210,000,000 gives 63,488,372.09,
        // which rounds to 63,488,372.
        int m_socPol_mrot_number = Integer.valueOf((int)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.3076923076923076923076923076923"),4).toString())));
        // For 210,000,000 this quotient is 65,930,232.56, which rounds half-up to 65,930,233.
        int m_socPol_pension_number = Integer.valueOf((int)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.1851851851851851851851851851852"),4).toString())));
        // The three child terms weight the shared count by 6, 3 and 1, with each amount truncated
        // by /80. With defaults, 55000/80 = 687 and 86,776 × 6 × 687 = 357,690,672 in int
        // arithmetic, then the result is divided by MyApplication.CostForBaby.
        float vz_FirstBaby = m_socPol_firstbaby_number * 6 * (m_family_firstbaby / 80) / MyApplication.CostForBaby;
        float vz_SecondBaby = m_socPol_secondbaby_number * 3 * (m_family_secondbaby / 80) / MyApplication.CostForBaby;
        float vz_ThirdBaby = m_socPol_thirdbaby_number * 1 * (m_family_thirdbaby / 80) / MyApplication.CostForBaby;

        // Casting the count to long makes the multiplication 64-bit. With the default 3000/80 = 37
        // and population 210,000,000, the product is 63,488,372 × 37 = 2,349,069,764, which is
        // above Integer.MAX_VALUE.
        float vz_Mrot = (long) m_socPol_mrot_number * (m_family_mrot / 80) / MyApplication.CostForPensiyaMROT;
        // Here 2500/80 truncates to 31, so 65,930,233 × 31 = 2,043,837,223 for population
        // 210,000,000, still computed in long because of the cast.
        float vz_Minpension = (long) m_socPol_pension_number * (m_family_minpension / 80) / MyApplication.CostForPensiyaMROT;

        // Both age terms run in float from the first factor onward. The pension count is split 0.4
        // to men and 0.6 to women, and each share is scaled by age over a fixed divisor. The
        // defaults 65/60 and 60/55 give factors of about 1.083 and 1.091, so raising either age
        // raises its term linearly.
        float vz_ManAge = 0.4f * m_socPol_pension_number * m_family_ageman / 60.0f / MyApplication.CostForSocPolPensiya;
        float vz_WomanAge = 0.6f * m_socPol_pension_number * m_family_agewoman / 55.0f / MyApplication.CostForSocPolPensiya;
        // Social-policy cost is the sum of the three child terms, the two minimum-payment terms
        // and the two age terms.
        float m_Cost_SocPol = vz_FirstBaby+vz_SecondBaby+vz_ThirdBaby+vz_Mrot+vz_Minpension+vz_ManAge+vz_WomanAge;



        // Twenty sport ratings, each with its own default and weight; there are no staff or
        // command terms.
        Cursor cSport = DBHelper.getInstance(m_Context).getWritableDatabase().query("sportrating", null, null, null, null, null, null);
        float m_sport_football = 4.5f;
        float m_sport_tenis = 3f;
        float m_sport_hockey = 1f;
        float m_sport_basketball = 2.5f;
        float m_sport_biatlon = 2f;
        float m_sport_karate = 2f;
        float m_sport_legkaatletyka = 3.5f;
        float m_sport_chess = 2f;
        float m_sport_ganball = 3f;
        float m_sport_voleyball = 3f;
        float m_sport_box = 2.5f;
        float m_sport_swimming = 2.5f;
        float m_sport_automoto = 3f;
        float m_sport_bilyard = 3f;
        float m_sport_velosport = 3f;
        float m_sport_golf = 3f;
        float m_sport_cybersport = 2.5f;
        float m_sport_nasttenis = 2.5f;
        float m_sport_parussport = 3.5f;
        float m_sport_regby = 1.5f;
        if(cSport!=null) {
            if (cSport.getCount() > 0) {
                int column_football = cSport.getColumnIndex("football");
                int column_tenis = cSport.getColumnIndex("tenis");
                int column_hockey = cSport.getColumnIndex("hockey");
                int column_basketball = cSport.getColumnIndex("basketball");
                int column_biatlon = cSport.getColumnIndex("biatlon");
                int column_karate = cSport.getColumnIndex("karate");
                int column_legkaatletyka = cSport.getColumnIndex("legkaatletyka");
                int column_chess = cSport.getColumnIndex("chess");
                int column_ganball = cSport.getColumnIndex("ganball");
                int column_voleyball = cSport.getColumnIndex("voleyball");
                int column_box = cSport.getColumnIndex("box");
                int column_swimming = cSport.getColumnIndex("swimming");
                int column_automoto = cSport.getColumnIndex("automoto");
                int column_bilyard = cSport.getColumnIndex("bilyard");
                int column_velosport = cSport.getColumnIndex("velosport");
                int column_golf = cSport.getColumnIndex("golf");
                int column_cybersport = cSport.getColumnIndex("cybersport");
                int column_nasttenis = cSport.getColumnIndex("nasttenis");
                int column_parussport = cSport.getColumnIndex("parussport");
                int column_regby = cSport.getColumnIndex("regby");
                if (cSport.moveToFirst()) {
                    m_sport_football = cSport.getFloat(column_football);
                    m_sport_tenis = cSport.getFloat(column_tenis);
                    m_sport_hockey = cSport.getFloat(column_hockey);
                    m_sport_basketball = cSport.getFloat(column_basketball);
                    m_sport_biatlon = cSport.getFloat(column_biatlon);
                    m_sport_karate = cSport.getFloat(column_karate);
                    m_sport_legkaatletyka = cSport.getFloat(column_legkaatletyka);
                    m_sport_chess = cSport.getFloat(column_chess);
                    m_sport_ganball = cSport.getFloat(column_ganball);
                    m_sport_voleyball = cSport.getFloat(column_voleyball);
                    m_sport_box = cSport.getFloat(column_box);
                    m_sport_swimming = cSport.getFloat(column_swimming);
                    m_sport_automoto = cSport.getFloat(column_automoto);
                    m_sport_bilyard = cSport.getFloat(column_bilyard);
                    m_sport_velosport = cSport.getFloat(column_velosport);
                    m_sport_golf = cSport.getFloat(column_golf);
                    m_sport_cybersport = cSport.getFloat(column_cybersport);
                    m_sport_nasttenis = cSport.getFloat(column_nasttenis);
                    m_sport_parussport = cSport.getFloat(column_parussport);
                    m_sport_regby = cSport.getFloat(column_regby);
                }
            }
        }
        if(cSport!=null){
            cSport.close();
        }
        float m_Cost_Sport = 0;
        // All twenty ratings are multiplied by their weights and summed; a rating of 0 removes
        // that sport's contribution entirely.
        m_Cost_Sport+=m_sport_football*535+m_sport_tenis*750+m_sport_hockey*850+m_sport_basketball*850+m_sport_biatlon*750+
                m_sport_karate*500+m_sport_legkaatletyka*400+m_sport_chess*250+m_sport_ganball*675+m_sport_voleyball*400+
                m_sport_box*675+m_sport_swimming*425+m_sport_automoto*900+m_sport_bilyard*490+m_sport_velosport*450+
                m_sport_golf*525+m_sport_cybersport*380+m_sport_nasttenis*490+m_sport_parussport*990+m_sport_regby*900;



        // Every science rating defaults to 2.5; only the weights in the sum below differ between
        // them.
        Cursor cScience = DBHelper.getInstance(m_Context).getWritableDatabase().query("sciencerating", null, null, null, null, null, null);
        float m_science_toplivo = 2.5f;
        float m_science_electro = 2.5f;
        float m_science_chernametall = 2.5f;
        float m_science_tctvetnametall = 2.5f;
        float m_science_chimichna = 2.5f;
        float m_science_machynostroi = 2.5f;
        float m_science_les = 2.5f;
        float m_science_farfor = 2.5f;
        float m_science_food = 2.5f;
        float m_science_legka = 2.5f;
        float m_science_voennyi = 2.5f;
        float m_science_medicine = 2.5f;
        if(cScience!=null) {
            if (cScience.getCount() > 0) {
                int column_toplivo = cScience.getColumnIndex("toplivo");
                int column_electro = cScience.getColumnIndex("electro");
                int column_chernametall = cScience.getColumnIndex("chernametall");
                int column_tctvetnametall = cScience.getColumnIndex("tctvetnametall");
                int column_chimichna = cScience.getColumnIndex("chimichna");
                int column_machynostroi = cScience.getColumnIndex("machynostroi");
                int column_les = cScience.getColumnIndex("les");
                int column_farfor = cScience.getColumnIndex("farfor");
                int column_food = cScience.getColumnIndex("food");
                int column_legka = cScience.getColumnIndex("legka");
                int column_voennyi = cScience.getColumnIndex("voennyi");
                int column_medicine = cScience.getColumnIndex("medicine");
                if (cScience.moveToFirst()) {
                    m_science_toplivo = cScience.getFloat(column_toplivo);
                    m_science_electro = cScience.getFloat(column_electro);
                    m_science_chernametall = cScience.getFloat(column_chernametall);
                    m_science_tctvetnametall = cScience.getFloat(column_tctvetnametall);
                    m_science_chimichna = cScience.getFloat(column_chimichna);
                    m_science_machynostroi = cScience.getFloat(column_machynostroi);
                    m_science_les = cScience.getFloat(column_les);
                    m_science_farfor = cScience.getFloat(column_farfor);
                    m_science_food = cScience.getFloat(column_food);
                    m_science_legka = cScience.getFloat(column_legka);
                    m_science_voennyi = cScience.getFloat(column_voennyi);
                    m_science_medicine = cScience.getFloat(column_medicine);
                }
            }
        }
        if(cScience!=null){
            cScience.close();
        }
        float m_Cost_Science = 0;
        // With all twelve ratings at 2.5, this is 2.5 × 9,490 = 23,725.
        m_Cost_Science+=m_science_toplivo*840+m_science_electro*480+m_science_chernametall*1200+m_science_tctvetnametall*360+
                m_science_chimichna*570+m_science_machynostroi*870+m_science_les*1200+m_science_farfor*945+m_science_food*840+
                m_science_legka*900+m_science_voennyi*360+m_science_medicine*480;



        // Army combines nine ratings with a head count and salary from the same row, plus a
        // command cost from "currentarmycomm".
        Cursor cArmy = DBHelper.getInstance(m_Context).getWritableDatabase().query("armyrating", null, null, null, null, null, null);
        float m_army_suchoputni = 3f;
        float m_army_avia = 2.5f;
        float m_army_pvo = 2.5f;
        float m_army_sso = 2f;
        float m_army_vms = 3.5f;
        float m_army_capelanstvo = 1f;
        float m_army_pravoporyadok = 3f;
        float m_army_socpsych = 3f;
        float m_army_vnz = 3f;
        int m_army_numberarmy = 320000;
        int m_army_salaryarmy = 5000;
        if(cArmy!=null) {
            if (cArmy.getCount() > 0) {
                int column_suchoputni = cArmy.getColumnIndex("suchoputni");
                int column_avia = cArmy.getColumnIndex("avia");
                int column_pvo = cArmy.getColumnIndex("pvo");
                int column_sso = cArmy.getColumnIndex("sso");
                int column_vms = cArmy.getColumnIndex("vms");
                int column_capelanstvo = cArmy.getColumnIndex("capelanstvo");
                int column_pravoporyadok = cArmy.getColumnIndex("pravoporyadok");
                int column_socpsych = cArmy.getColumnIndex("socpsych");
                int column_vnz = cArmy.getColumnIndex("vnz");
                int column_numberarmy = cArmy.getColumnIndex("numberarmy");
                int column_salaryarmy = cArmy.getColumnIndex("salaryarmy");
                if (cArmy.moveToFirst()) {
                    m_army_suchoputni = cArmy.getFloat(column_suchoputni);
                    m_army_avia = cArmy.getFloat(column_avia);
                    m_army_pvo = cArmy.getFloat(column_pvo);
                    m_army_sso = cArmy.getFloat(column_sso);
                    m_army_vms = cArmy.getFloat(column_vms);
                    m_army_capelanstvo = cArmy.getFloat(column_capelanstvo);
                    m_army_pravoporyadok = cArmy.getFloat(column_pravoporyadok);
                    m_army_socpsych = cArmy.getFloat(column_socpsych);
                    m_army_vnz = cArmy.getFloat(column_vnz);
                    m_army_numberarmy = cArmy.getInt(column_numberarmy);
                    m_army_salaryarmy = cArmy.getInt(column_salaryarmy);
                }
            }
        }
        if(cArmy!=null){
            cArmy.close();
        }
        // Defaults to 0, so without a command row the army cost has no command part.
        int m_army_currentcomm = 0;
        Cursor cArmyCurrentComm = DBHelper.getInstance(m_Context).getWritableDatabase().query("currentarmycomm", null, null, null, null, null, null);
        if(cArmyCurrentComm!=null) {
            if (cArmyCurrentComm.moveToFirst()) {
                int column_CurrentComm_Cost = cArmyCurrentComm.getColumnIndex("cost");
                m_army_currentcomm = cArmyCurrentComm.getInt(column_CurrentComm_Cost);
            }
        }
        if(cArmyCurrentComm!=null){
            cArmyCurrentComm.close();
        }
        float m_Cost_Army = 0;
        // 5000/80 truncates to 62, so the default staff term is 320000 × 62 = 19,840,000 before
        // the CostForDay divide; the command cost is then added as is.
        m_Cost_Army+=m_army_suchoputni*650+m_army_avia*635+m_army_pvo*665+m_army_sso*450+m_army_vms*685+m_army_capelanstvo*345+
                m_army_pravoporyadok*515+m_army_socpsych*450+m_army_vnz*900+(m_army_numberarmy*(m_army_salaryarmy/80)/MyApplication.CostForDay)+
                m_army_currentcomm;



        // Seven education ratings with fixed weights and no staff term.
        Cursor cEducation = DBHelper.getInstance(m_Context).getWritableDatabase().query("educationrating", null, null, null, null, null, null);
        float m_education_vnz = 2.5f;
        float m_education_seredne = 2f;
        float m_education_zagalne = 2.5f;
        float m_education_doshkolne = 2f;
        float m_education_stypendii = 2f;
        float m_education_books = 2f;
        float m_education_vneshkolnoe = 3f;
        if(cEducation!=null) {
            if (cEducation.getCount() > 0) {
                int column_vnz = cEducation.getColumnIndex("vnz");
                int column_seredne = cEducation.getColumnIndex("seredne");
                int column_zagalne = cEducation.getColumnIndex("zagalne");
                int column_doshkolne = cEducation.getColumnIndex("doshkolne");
                int column_stypendii = cEducation.getColumnIndex("stypendii");
                int column_books = cEducation.getColumnIndex("books");
                int column_vneshkolnoe = cEducation.getColumnIndex("vneshkolnoe");
                if (cEducation.moveToFirst()) {
                    m_education_vnz = cEducation.getFloat(column_vnz);
                    m_education_seredne = cEducation.getFloat(column_seredne);
                    m_education_zagalne = cEducation.getFloat(column_zagalne);
                    m_education_doshkolne = cEducation.getFloat(column_doshkolne);
                    m_education_stypendii = cEducation.getFloat(column_stypendii);
                    m_education_books = cEducation.getFloat(column_books);
                    m_education_vneshkolnoe = cEducation.getFloat(column_vneshkolnoe);
                }
            }
        }
        if(cEducation!=null){
            cEducation.close();
        }
        float m_Cost_Education = 0;
        // With the defaults: 2750 + 2600 + 1950 + 800 + 3000 + 2300 + 1050 = 14450.
        m_Cost_Education+=m_education_vnz*1100+m_education_seredne*1300+m_education_zagalne*780+m_education_doshkolne*400+
                m_education_stypendii*1500+m_education_books*1150+m_education_vneshkolnoe*350;



        // Eight health ratings, priced the same way as education.
        Cursor cHealth = DBHelper.getInstance(m_Context).getWritableDatabase().query("healthrating", null, null, null, null, null, null);
        float m_health_liky = 1.5f;
        float m_health_poliklinika = 2.5f;
        float m_health_bolnitsa = 3f;
        float m_health_sanatorii = 2f;
        float m_health_vakcyny = 2.5f;
        float m_health_rak = 2.5f;
        float m_health_tuberkuloz = 2.5f;
        float m_health_tools = 3f;
        if(cHealth!=null) {
            if (cHealth.getCount() > 0) {
                int column_liky = cHealth.getColumnIndex("liky");
                int column_poliklinika = cHealth.getColumnIndex("poliklinika");
                int column_bolnitsa = cHealth.getColumnIndex("bolnitsa");
                int column_sanatorii = cHealth.getColumnIndex("sanatorii");
                int column_vakcyny = cHealth.getColumnIndex("vakcyny");
                int column_rak = cHealth.getColumnIndex("rak");
                int column_tuberkuloz = cHealth.getColumnIndex("tuberkuloz");
                int column_tools = cHealth.getColumnIndex("tools");
                if (cHealth.moveToFirst()) {
                    m_health_liky = cHealth.getFloat(column_liky);
                    m_health_poliklinika = cHealth.getFloat(column_poliklinika);
                    m_health_bolnitsa = cHealth.getFloat(column_bolnitsa);
                    m_health_sanatorii = cHealth.getFloat(column_sanatorii);
                    m_health_vakcyny = cHealth.getFloat(column_vakcyny);
                    m_health_rak = cHealth.getFloat(column_rak);
                    m_health_tuberkuloz = cHealth.getFloat(column_tuberkuloz);
                    m_health_tools = cHealth.getFloat(column_tools);
                }
            }
        }
        if(cHealth!=null){
            cHealth.close();
        }
        float m_Cost_Health = 0;
        // With the defaults: 2175 + 2250 + 3450 + 1600 + 1362.5 + 2125 + 2250 + 3150 = 18362.5.
        m_Cost_Health+=m_health_liky*1450+m_health_poliklinika*900+m_health_bolnitsa*1150+m_health_sanatorii*800+
                m_health_vakcyny*545+m_health_rak*850+m_health_tuberkuloz*900+m_health_tools*1050;



        // Eight justice ratings; "control" here is read from this table and is separate from the
        // work table's "control".
        Cursor cJustice = DBHelper.getInstance(m_Context).getWritableDatabase().query("justicerating", null, null, null, null, null, null);
        float m_justice_sud = 2.5f;
        float m_justice_turma = 2.5f;
        float m_justice_notariat = 3f;
        float m_justice_procuratura = 2.5f;
        float m_justice_pravgram = 2f;
        float m_justice_control = 3f;
        float m_justice_otchet = 3f;
        float m_justice_freehelp = 1f;
        if(cJustice!=null) {
            if (cJustice.getCount() > 0) {
                int column_sud = cJustice.getColumnIndex("sud");
                int column_turma = cJustice.getColumnIndex("turma");
                int column_notariat = cJustice.getColumnIndex("notariat");
                int column_procuratura = cJustice.getColumnIndex("procuratura");
                int column_pravgram = cJustice.getColumnIndex("pravgram");
                int column_control = cJustice.getColumnIndex("control");
                int column_otchet = cJustice.getColumnIndex("otchet");
                int column_freehelp = cJustice.getColumnIndex("freehelp");
                if (cJustice.moveToFirst()) {
                    m_justice_sud = cJustice.getFloat(column_sud);
                    m_justice_turma = cJustice.getFloat(column_turma);
                    m_justice_notariat = cJustice.getFloat(column_notariat);
                    m_justice_procuratura = cJustice.getFloat(column_procuratura);
                    m_justice_pravgram = cJustice.getFloat(column_pravgram);
                    m_justice_control = cJustice.getFloat(column_control);
                    m_justice_otchet = cJustice.getFloat(column_otchet);
                    m_justice_freehelp = cJustice.getFloat(column_freehelp);
                }
            }
        }
        if(cJustice!=null){
            cJustice.close();
        }
        float m_Cost_Justice = 0;
        // With the defaults: 1562.5 + 1812.5 + 1125 + 1187.5 + 1250 + 1920 + 1950 + 475 = 11282.5.
        m_Cost_Justice+=m_justice_sud*625+m_justice_turma*725+m_justice_notariat*375+m_justice_procuratura*475+m_justice_pravgram*625+
                m_justice_control*640+m_justice_otchet*650+m_justice_freehelp*475;



        // The work row mixes six float ratings with three int parameters. The ints do not enter
        // the weighted sum; they scale the population-based terms added afterwards.
        Cursor cWork = DBHelper.getInstance(m_Context).getWritableDatabase().query("workrating", null, null, null, null, null, null);
        float m_work_sluzhbaz = 2.5f;
        float m_work_helptrud = 2f;
        float m_work_discriminat = 2.5f;
        float m_work_invalid = 2.5f;
        float m_work_deti = 2.0f;
        float m_work_control = 2.0f;
        // These three ints default to 1500, 90 and 40 and are used in the three extra terms below.
        int m_work_razmerposob = 1500;
        int m_work_dlitelposob = 90;
        int m_work_prodolzhytelnost = 40;
        if(cWork!=null) {
            if (cWork.getCount() > 0) {
                int column_sluzhbaz = cWork.getColumnIndex("sluzhbaz");
                int column_helptrud = cWork.getColumnIndex("helptrud");
                int column_discriminat = cWork.getColumnIndex("discriminat");
                int column_invalid = cWork.getColumnIndex("invalid");
                int column_deti = cWork.getColumnIndex("deti");
                int column_control = cWork.getColumnIndex("control");
                int column_razmerposob = cWork.getColumnIndex("razmerposob");
                int column_dlitelposob = cWork.getColumnIndex("dlitelposob");
                int column_prodolzhytelnost = cWork.getColumnIndex("prodolzhytelnost");
                if (cWork.moveToFirst()) {
                    m_work_sluzhbaz = cWork.getFloat(column_sluzhbaz);
                    m_work_helptrud = cWork.getFloat(column_helptrud);
                    m_work_discriminat = cWork.getFloat(column_discriminat);
                    m_work_invalid = cWork.getFloat(column_invalid);
                    m_work_deti = cWork.getFloat(column_deti);
                    m_work_control = cWork.getFloat(column_control);
                    m_work_razmerposob = cWork.getInt(column_razmerposob);
                    m_work_dlitelposob = cWork.getInt(column_dlitelposob);
                    m_work_prodolzhytelnost = cWork.getInt(column_prodolzhytelnost);
                }
            }
        }
        if(cWork!=null){
            cWork.close();
        }
        float m_Cost_Work = 0;
        // This first part is only the six weighted ratings; the population-based terms are added
        // to it further down.
        m_Cost_Work+=m_work_sluzhbaz*700+m_work_helptrud*800+m_work_discriminat*425+m_work_invalid*450+m_work_deti*490+
                m_work_control*800;
        //Пересчитываем работа безработные
        float m_work_DlitelInvalidnost = Float.parseFloat(m_POPULATION.divide(new BigDecimal("33"),4).toString());
        // This count and the one above divide population by 20.5 and 33, with ROUND_HALF_UP at the
        // population's scale. For 210,000,000 they give 10,243,902 and 6,363,636. Both are stored
        // as floats, so the terms below are float arithmetic.
        float m_work_Invalid = Float.parseFloat(m_POPULATION.divide(new BigDecimal("20.5"),4).toString());
        // razmerposob/80 is evaluated first as int division (1500/80 = 18), then multiplied by the
        // float count and divided by CostForDay.
        float wk_DlitelInvalidnost = m_work_razmerposob/80 * m_work_DlitelInvalidnost/ MyApplication.CostForDay ;
        // Here the 80.0f divisor keeps the fraction (1500/80.0 = 18.75). The dlitelposob value
        // (default 90) multiplies the product before the divide by CostWorkForDlitelnostPosobiya.
        float wk_Prodolzhytelnost = m_work_dlitelposob * (m_work_DlitelInvalidnost * m_work_razmerposob/80.0f) / MyApplication.CostWorkForDlitelnostPosobiya ;
        // The prodolzhytelnost value (default 40) scales the population/20.5 count, and the result
        // is divided by CostWorkForProdolzhytelnost.
        float wk_Invalid = m_work_Invalid * m_work_prodolzhytelnost / MyApplication.CostWorkForProdolzhytelnost;
        // Work cost is the weighted ratings plus all three population-based terms.
        m_Cost_Work = m_Cost_Work + wk_DlitelInvalidnost + wk_Prodolzhytelnost + wk_Invalid;


        // Eight security ratings with an agent count and salary from the same row.
        Cursor cSecurity = DBHelper.getInstance(m_Context).getWritableDatabase().query("securerating", null, null, null, null, null, null);
        float m_security_razvedka = 2f;
        float m_security_kontrrazvedka = 2f;
        float m_security_terror = 3f;
        float m_security_kryptografia = 2f;
        float m_security_podgkadrov = 2f;
        float m_security_voenrazvedka = 1.5f;
        float m_security_promshpion = 1f;
        float m_security_itrazv = 2.5f;
        int m_security_numberagent = 18000;
        int m_security_salaryagent = 5500;
        if(cSecurity!=null) {
            if (cSecurity.getCount() > 0) {
                int column_razvedka = cSecurity.getColumnIndex("razvedka");
                int column_kontrrazvedka = cSecurity.getColumnIndex("kontrrazvedka");
                int column_terror = cSecurity.getColumnIndex("terror");
                int column_kryptografia = cSecurity.getColumnIndex("kryptografia");
                int column_podgkadrov = cSecurity.getColumnIndex("podgkadrov");
                int column_voenrazvedka = cSecurity.getColumnIndex("voenrazvedka");
                int column_promshpion = cSecurity.getColumnIndex("promshpion");
                int column_itrazv = cSecurity.getColumnIndex("itrazv");
                int column_numberagent = cSecurity.getColumnIndex("numberagent");
                int column_salaryagent = cSecurity.getColumnIndex("salaryagent");
                if (cSecurity.moveToFirst()) {
                    m_security_razvedka = cSecurity.getFloat(column_razvedka);
                    m_security_kontrrazvedka = cSecurity.getFloat(column_kontrrazvedka);
                    m_security_terror = cSecurity.getFloat(column_terror);
                    m_security_kryptografia = cSecurity.getFloat(column_kryptografia);
                    m_security_podgkadrov = cSecurity.getFloat(column_podgkadrov);
                    m_security_voenrazvedka = cSecurity.getFloat(column_voenrazvedka);
                    m_security_promshpion = cSecurity.getFloat(column_promshpion);
                    m_security_itrazv = cSecurity.getFloat(column_itrazv);
                    m_security_numberagent = cSecurity.getInt(column_numberagent);
                    m_security_salaryagent = cSecurity.getInt(column_salaryagent);
                }
            }
        }
        if(cSecurity!=null){
            cSecurity.close();
        }
        float m_Cost_SecurityService = 0;
        // 5500/80 truncates to 68, so the default staff term is 18000 × 68 = 1,224,000 before the
        // CostForDay divide.
        m_Cost_SecurityService+=m_security_razvedka*550+m_security_kontrrazvedka*490+m_security_terror*400+m_security_kryptografia*380+
                m_security_podgkadrov*515+m_security_voenrazvedka*600+m_security_promshpion*535+m_security_itrazv*675+(m_security_numberagent*(m_security_salaryagent/80)/MyApplication.CostForDay);


        // Foreign-affairs cost comes from two tables: ratings and staff here, and a per-entry
        // status list from "forreignaffairssecond".
        Cursor cMid = DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairs", null, null, null, null, null, null);
        float m_mid_foreignpolicy = 3f;
        float m_mid_nedipvidnosyny = 3f;
        float m_mid_worldpravo = 2f;
        float m_mid_worlddii = 2.5f;
        float m_mid_contact = 3f;
        float m_mid_consul = 2.5f;
        int m_mid_sotrudniky = 6800;
        int m_mid_salary = 5500;
        if(cMid!=null) {
            if (cMid.getCount() > 0) {
                int column_foreignpolicy = cMid.getColumnIndex("foreignpolicy");
                // This index is for the "dipvidnosyny" column and fills m_mid_nedipvidnosyny.
                int column_nedipvidnosyny = cMid.getColumnIndex("dipvidnosyny");
                int column_worldpravo = cMid.getColumnIndex("worldpravo");
                int column_worlddii = cMid.getColumnIndex("worlddii");
                int column_contact = cMid.getColumnIndex("contact");
                int column_consul = cMid.getColumnIndex("consul");
                int column_sotrudniky = cMid.getColumnIndex("sotrudniky");
                int column_salary = cMid.getColumnIndex("salary");
                if (cMid.moveToFirst()) {
                    m_mid_foreignpolicy = cMid.getFloat(column_foreignpolicy);
                    m_mid_nedipvidnosyny = cMid.getFloat(column_nedipvidnosyny);
                    m_mid_worldpravo = cMid.getFloat(column_worldpravo);
                    m_mid_worlddii = cMid.getFloat(column_worlddii);
                    m_mid_contact = cMid.getFloat(column_contact);
                    m_mid_consul = cMid.getFloat(column_consul);
                    m_mid_sotrudniky = cMid.getInt(column_sotrudniky);
                    m_mid_salary = cMid.getInt(column_salary);
                }
            }
        }
        if(cMid!=null){
            cMid.close();
        }
        float m_Cost_MID = 0;
        // 5500/80 is 68 again, giving 6800 × 68 = 462,400 before the CostForDay divide. The status
        // list below adds to this same total.
        m_Cost_MID+=m_mid_foreignpolicy*550+m_mid_nedipvidnosyny*350+m_mid_worldpravo*450+m_mid_worlddii*315+m_mid_contact*325+
                m_mid_consul*315+(m_mid_sotrudniky*(m_mid_salary/80)/MyApplication.CostForDay);

        Cursor cMidSecond = DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairssecond", null, null, null, null, null, null);
        // Comma-separated list of integers used when the second table has no row; the loop below
        // only tests each entry for equality with 1.
        String m_mid_second_statusposolstva = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
        if(cMidSecond!=null){
            if(cMidSecond.moveToFirst()){
                int column_StatusPosolstva = cMidSecond.getColumnIndex("statusposolstva");
                // getString can yield null for a NULL column, which the check below turns into no
                // extra cost.
                m_mid_second_statusposolstva = cMidSecond.getString(column_StatusPosolstva);
            }
        }
        if(cMidSecond!=null){
            cMidSecond.close();
        }
        // Splits the list on commas and adds 500 for every entry equal to 1; "1,0,1" adds 1000.
        // Integer.parseInt throws NumberFormatException on any entry that is not a plain integer,
        // including one with spaces. That exception leaves UpdatePopularity before AllCost is
        // assigned, so the previous total stays in place.
        if(m_mid_second_statusposolstva!=null){
            String[] value_status = m_mid_second_statusposolstva.split(",");
            for(String str_status : value_status){
                int k_status = Integer.parseInt(str_status);
                if(k_status==1){
                    m_Cost_MID+=500.0f;
                }
            }
        }

        // AllCost is replaced by the sum of the seventeen area costs; nothing from an earlier call
        // carries over.
        AllCost = m_Cost_Police+m_Cost_Energy+m_Cost_Ecology+m_Cost_GSCHS+m_Cost_Infrastructure+m_Cost_ZHKCH+m_Cost_Culture+m_Cost_SocPol+m_Cost_Sport+m_Cost_Science+
                m_Cost_Army+m_Cost_Education+m_Cost_Health+m_Cost_Justice+m_Cost_Work+m_Cost_SecurityService+m_Cost_MID;

        // Logs every area cost at error level in one message. The labels are joined without
        // separators, so each value runs straight into the next label.
        Log.e(TAG,"m_Cost_Police = " + m_Cost_Police +
                "m_Cost_Energy = " + m_Cost_Energy +
                "m_Cost_Ecology = " + m_Cost_Ecology +
                "m_Cost_GSCHS = " + m_Cost_GSCHS +
                "m_Cost_Infrastructure = " + m_Cost_Infrastructure +
                "m_Cost_ZHKCH = " + m_Cost_ZHKCH +
                "m_Cost_Culture = " + m_Cost_Culture +
                "m_Cost_SocPol = " + m_Cost_SocPol +
                "m_Cost_Sport = " + m_Cost_Sport +
                "m_Cost_Science = " + m_Cost_Science +
                "m_Cost_Army = " + m_Cost_Army +
                "m_Cost_Education = " + m_Cost_Education +
                "m_Cost_Health = " + m_Cost_Health +
                "m_Cost_Justice = " + m_Cost_Justice +
                "m_Cost_Work = " + m_Cost_Work +
                "m_Cost_SecurityService = " + m_Cost_SecurityService +
                "m_Cost_MID = " + m_Cost_MID);
    }

    /**
     * Returns 0.0731 − 1.6e-7 × AllCost, clamped to the range 0.005 to 0.05. AllCost 200,000 gives
     * 0.0411 unchanged. AllCost 100,000 gives 0.0571, cut to 0.05. AllCost 500,000 gives −0.0069,
     * raised to 0.005.
     */
    public float GetCurrentKoffForRating(){
        // Math.pow makes the expression double before the cast back to float, so 10⁻⁷ × 1.6 is
        // applied at double precision.
        float koff = (float) (0.0731f-(Math.pow(10,-7)*1.6f*AllCost));
        // The upper cap applies to any AllCost below 144,375 and the lower floor to any AllCost
        // above 425,625; only totals between them change the result.
        if(koff>MIN_VALUE){
            koff = MIN_VALUE;
        }else if(koff<MAX_VALUE){
            koff = MAX_VALUE;
        }
        return koff;
    }
}
