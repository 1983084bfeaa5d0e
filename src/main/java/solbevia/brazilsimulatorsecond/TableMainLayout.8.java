package solbevia.brazilsimulatorsecond;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

class TableMainLayout {
    private Context m_Context;

// Reads every rating table (or its defaults when the table is empty) and scales the sums into mood costs.
private class GetMood extends AsyncTask<Void, Void, Void> {
    private int m_Cost_Army;
    private int m_Cost_Culture;
    private int m_Cost_Ecology;
    private int m_Cost_Education;
    private int m_Cost_Energy;
    private int m_Cost_GSCHS;
    private int m_Cost_Health;
    private int m_Cost_Infrastructure;
    private int m_Cost_InternationalOrg;
    private int m_Cost_Justice;
    private int m_Cost_MID;
    private int m_Cost_Police;
    private int m_Cost_Religion;
    private int m_Cost_Science;
    private int m_Cost_SecurityService;
    private int m_Cost_SocPol;
    private int m_Cost_Sport;
    private int m_Cost_Taxes;
    private int m_Cost_Work;
    private int m_Cost_ZHKCH;

    /**
     * Every table is read the same way: only the first row is used, an empty table falls back to
     * fixed defaults, and the cursor is closed before the next table is queried. The areas do not
     * depend on each other, so their order does not matter.
     */
    @Override
    protected Void doInBackground(Void... params) {



        //initialization from database
        int l_ProybylFactory;
        int l_ProybylPeople;
        int l_DobavlenaStoimost;
        int l_Excise;
        int l_FirstRegistrationAuto;
        int l_EconAlog;
        int l_TransNeft;
        int l_TransGas;
        int l_DobychaNeftGas;
        int l_PolzovianyeNedramy;
        int l_ZemlyaNalog;
        int l_RadioChastotny;
        int l_SpecVoda;
        int l_Taxes_Les;
        int l_SelonAlog;
        int l_Vinograd;
        int l_poshlyna;
        int l_nadbavkaEnergy;
        int l_nadbavkaGas;



        // The same helper instance is fetched again for every table, so all the queries share one
        // database.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor c = db.query("taxes", null, null, null, null, null, null);
        // Only the first row counts. Any further rows in the table are ignored.
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                l_ProybylFactory = c.getInt(c.getColumnIndex("prybylfactory"));
                l_ProybylPeople = c.getInt(c.getColumnIndex("prybylpeople"));
                l_DobavlenaStoimost = c.getInt(c.getColumnIndex("dobavlenastoimost"));
                l_Excise = c.getInt(c.getColumnIndex("excise"));
                l_FirstRegistrationAuto = c.getInt(c.getColumnIndex("firstregistrationauto"));
                l_EconAlog = c.getInt(c.getColumnIndex("econalog"));
                l_TransNeft = c.getInt(c.getColumnIndex("transneft"));
                l_TransGas = c.getInt(c.getColumnIndex("transgas"));
                l_DobychaNeftGas = c.getInt(c.getColumnIndex("dobychaneftgas"));
                l_PolzovianyeNedramy = c.getInt(c.getColumnIndex("polzovaniyenedramy"));
                l_ZemlyaNalog = c.getInt(c.getColumnIndex("zemlyanalog"));
                l_RadioChastotny = c.getInt(c.getColumnIndex("radiochastotnyi"));
                l_SpecVoda = c.getInt(c.getColumnIndex("specvoda"));
                l_Taxes_Les = c.getInt(c.getColumnIndex("les"));
                l_SelonAlog = c.getInt(c.getColumnIndex("selonalog"));
                l_Vinograd = c.getInt(c.getColumnIndex("vinograd"));
                l_poshlyna = c.getInt(c.getColumnIndex("poshlyna"));
                l_nadbavkaEnergy = c.getInt(c.getColumnIndex("nadbavkaenergy"));
                l_nadbavkaGas = c.getInt(c.getColumnIndex("nadbavkagas"));

        }
        else{
            l_ProybylFactory = 20;
            l_ProybylPeople = 20;
            l_DobavlenaStoimost = 15;
            l_Excise = 35;
            l_FirstRegistrationAuto = 10;
            l_EconAlog = 40;
            l_TransNeft = 30;
            l_TransGas = 30;
            l_DobychaNeftGas = 30;
            l_PolzovianyeNedramy = 35;
            l_ZemlyaNalog = 30;
            l_RadioChastotny = 25;
            l_SpecVoda = 25;
            l_Taxes_Les = 30;
            l_SelonAlog = 25;
            l_Vinograd = 10;
            l_poshlyna = 20;
            l_nadbavkaEnergy = 35;
            l_nadbavkaGas = 30;
        }
        if (c != null) {
            c.close();
        }
        // The 19 rates are summed as ints and multiplied by 5 before the float division. 950 is 19
        // times 50, so the result is the average rate divided by 10. With the defaults the sum is
        // 495, and 495 * 5 / 950 = 2.605, which rounds to 3.
        m_Cost_Taxes = Math.round((l_ProybylFactory+l_ProybylPeople+l_DobavlenaStoimost+ l_Excise+ l_FirstRegistrationAuto+l_EconAlog+l_TransNeft
                +l_TransGas+l_DobychaNeftGas+l_PolzovianyeNedramy+l_ZemlyaNalog+l_RadioChastotny+l_SpecVoda+l_Taxes_Les+l_SelonAlog
                +l_Vinograd+l_poshlyna+l_nadbavkaEnergy+l_nadbavkaGas)*5/ (float) 950 );



        float l_Crime;
        float l_Patrol;
        float l_Pretrial;
        float l_Security;
        float l_Special;
        float l_SpecialPurpose;
        float l_President;
        float l_Proprietary;
        SQLiteDatabase db1 = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = db1.query("police", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Crime = c.getFloat(c.getColumnIndex("crime"));
                l_Patrol = c.getFloat(c.getColumnIndex("patrol"));
                l_Pretrial = c.getFloat(c.getColumnIndex("pretrial"));
                l_Security = c.getFloat(c.getColumnIndex("security"));
                l_Special = c.getFloat(c.getColumnIndex("special"));
                l_SpecialPurpose = c.getFloat(c.getColumnIndex("specialpurpose"));
                l_President = c.getFloat(c.getColumnIndex("president"));
                l_Proprietary = c.getFloat(c.getColumnIndex("proprietary"));

        }
        else {
            l_Crime = 1.5f;
            l_Patrol = 3f;
            l_Pretrial = 2f;
            l_Security = 2.5f;
            l_Special = 3f;
            l_SpecialPurpose = 3f;
            l_President = 4f;
            l_Proprietary = 3f;
        }
        if (c != null) {
            c.close();
        }
        // The float sum is cast to int before scaling, so its fraction is dropped first. 40 is 5
        // times the eight ratings, so this is the truncated average rating. With the defaults the
        // sum is 22, and 22 * 5 / 40 = 2.75, which rounds to 3. If a rating is added, the divisor
        // must grow by 5.
        m_Cost_Police = Math.round(((int) (l_Crime + l_Patrol +l_Pretrial+ l_Security+l_Special+l_SpecialPurpose
                +l_President+l_Proprietary)*5)/40f);



        float l_Aes;
        float l_Ges;
        float l_Tes;
        float l_Ses;
        float l_Ves;
        float l_SecurityProizvodstvo;
        float l_SecurityObjest;

        SQLiteDatabase db2 = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = db2.query("energyrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Aes = c.getFloat(c.getColumnIndex("aes"));
                l_Ges = c.getFloat(c.getColumnIndex("ges"));
                l_Tes = c.getFloat(c.getColumnIndex("tes"));
                l_Ses = c.getFloat(c.getColumnIndex("ses"));
                l_Ves = c.getFloat(c.getColumnIndex("ves"));
                l_SecurityProizvodstvo = c.getFloat(c.getColumnIndex("securityproizvodstvo"));
                l_SecurityObjest = c.getFloat(c.getColumnIndex("securityobjest"));

        }
        else {
            l_Aes = 3f;
            l_Ges = 3.5f;
            l_Tes = 2f;
            l_Ses = 2.5f;
            l_Ves = 3f;
            l_SecurityProizvodstvo = 3f;
            l_SecurityObjest = 2.5f;
        }

        if (c != null) {
            c.close();
        }
        // Seven ratings, divisor 7 * 5 = 35. With the defaults the sum is 19.5, which truncates to
        // 19, and 95 / 35 = 2.71, which rounds to 3.
        m_Cost_Energy = Math.round(((int) (l_Aes + l_Ges + l_Tes + l_Ses+l_Ves
                +l_SecurityProizvodstvo+l_SecurityObjest)*5)/35f);


        float l_Vidchody;
        float l_Licenziya;
        float l_ZabrudnenyaAir;
        float l_Roslyny;
        float l_Tvaryny;
        float l_Zapovidnyky;
        float l_VidtvorenyaVody;
        float l_RozvytokVody;
        float l_Nadry;
        SQLiteDatabase dbecology = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbecology.query("ecologyrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Vidchody = c.getFloat(c.getColumnIndex("vidchody"));
                l_Licenziya = c.getFloat(c.getColumnIndex("licenziya"));
                l_ZabrudnenyaAir = c.getFloat(c.getColumnIndex("zabrudnenyaair"));
                l_Roslyny = c.getFloat(c.getColumnIndex("roslyny"));
                l_Tvaryny = c.getFloat(c.getColumnIndex("tvaryny"));
                l_Zapovidnyky = c.getFloat(c.getColumnIndex("zapovidnyky"));
                l_VidtvorenyaVody = c.getFloat(c.getColumnIndex("vidtvorenyavody"));
                l_RozvytokVody = c.getFloat(c.getColumnIndex("rozvytokvody"));
                l_Nadry = c.getFloat(c.getColumnIndex("nadry"));

        }
        else {
            l_Vidchody = 2f;
            l_Licenziya = 3f;
            l_ZabrudnenyaAir = 2.5f;
            l_Roslyny = 2f;
            l_Tvaryny = 3f;
            l_Zapovidnyky = 3.5f;
            l_VidtvorenyaVody = 2.5f;
            l_RozvytokVody = 2.5f;
            l_Nadry = 2f;
        }

        if (c != null) {
            c.close();
        }
        // Nine ratings, divisor 45. With the defaults the sum is 23, and 115 / 45 = 2.56, which
        // rounds to 3.
        m_Cost_Ecology = Math.round(((int) (l_Vidchody + l_Licenziya + l_ZabrudnenyaAir + l_Roslyny+l_Tvaryny
                +l_Zapovidnyky+l_VidtvorenyaVody+l_RozvytokVody+l_Nadry)*5)/45f);




        float l_SpasatelniPodr;
        float l_InzhPodr;
        float l_ChimPodr;
        float l_PiroPodr;
        float l_PozharPodr;
        float l_Svyaz;
        float l_Matobespech;


        SQLiteDatabase dbgschs = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbgschs.query("emergsitrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_SpasatelniPodr = c.getFloat(c.getColumnIndex("spasatelnipodr"));
                l_InzhPodr = c.getFloat(c.getColumnIndex("inzhpodr"));
                l_ChimPodr = c.getFloat(c.getColumnIndex("chimpodr"));
                l_PiroPodr = c.getFloat(c.getColumnIndex("piropodr"));
                l_PozharPodr = c.getFloat(c.getColumnIndex("pozharpodr"));
                l_Svyaz = c.getFloat(c.getColumnIndex("svyaz"));
                l_Matobespech = c.getFloat(c.getColumnIndex("matobespech"));


        }
        else {
            l_SpasatelniPodr = 3f;
            l_InzhPodr = 2.5f;
            l_ChimPodr = 2.5f;
            l_PiroPodr = 2f;
            l_PozharPodr = 3f;
            l_Svyaz = 3f;
            l_Matobespech = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Seven ratings, divisor 35. With the defaults the sum is 19, and 95 / 35 = 2.71, which
        // rounds to 3.
        m_Cost_GSCHS = Math.round(((int) (l_SpasatelniPodr + l_InzhPodr + l_ChimPodr + l_PiroPodr+l_PozharPodr
                +l_Svyaz+l_Matobespech)*5)/35f);




        float l_Auto;
        float l_Zdputi;
        float l_Velo;
        float l_Lep;
        float l_Water;
        float l_Svyaz2;
        float l_Parky;


        SQLiteDatabase dbinfr = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbinfr.query("infrrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Auto = c.getFloat(c.getColumnIndex("auto"));
                l_Zdputi = c.getFloat(c.getColumnIndex("zdputi"));
                l_Velo = c.getFloat(c.getColumnIndex("velo"));
                l_Lep = c.getFloat(c.getColumnIndex("lep"));
                l_Water = c.getFloat(c.getColumnIndex("voda"));
                // The column name "svyaz" also appears in emergsitrating. Here it is read from
                // infrrating into its own local variable.
                l_Svyaz2 = c.getFloat(c.getColumnIndex("svyaz"));
                l_Parky = c.getFloat(c.getColumnIndex("parky"));


        }
        else {
            l_Auto = 2.5f;
            l_Zdputi = 3f;
            l_Velo = 2.5f;
            l_Lep = 3f;
            l_Water = 2.5f;
            l_Svyaz2 = 3f;
            l_Parky = 2f;
        }
        if (c != null) {
            c.close();
        }
        // Seven ratings, divisor 35. With the defaults the sum is 18.5, which truncates to 18, and
        // 90 / 35 = 2.57, which rounds to 3.
        m_Cost_Infrastructure = Math.round(((int) (l_Auto + l_Zdputi + l_Velo + l_Lep + l_Water+l_Svyaz2+l_Parky)*5)/35f);


        float l_Energo;
        float l_Water2;
        float l_Lift;
        float l_Musor;
        float l_Uborka;
        float l_Prydvorova;



        SQLiteDatabase dbzh = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbzh.query("housingrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Energo = c.getFloat(c.getColumnIndex("energo"));
                l_Water2 = c.getFloat(c.getColumnIndex("voda"));
                l_Lift = c.getFloat(c.getColumnIndex("lift"));
                l_Musor = c.getFloat(c.getColumnIndex("musor"));
                l_Uborka = c.getFloat(c.getColumnIndex("uborka"));
                l_Prydvorova = c.getFloat(c.getColumnIndex("prydvorova"));


        }
        else {
            l_Energo = 3f;
            l_Water2 = 2.5f;
            l_Lift = 2.5f;
            l_Musor = 3f;
            l_Uborka = 3f;
            l_Prydvorova = 2.5f;
        }
        if (c != null) {
            c.close();
        }
        // Six ratings, divisor 30. With the defaults the sum is 16.5, which truncates to 16, and
        // 80 / 30 = 2.67, which rounds to 3.
        m_Cost_ZHKCH = Math.round(((int) (l_Energo + l_Lift + l_Musor + l_Uborka + l_Prydvorova+l_Water2)*5)/30f);



        float l_Theatre;
        float l_Cinema;
        float l_Tvorsouz;
        float l_Library;
        float l_Museum;
        float l_SMI;
        float l_Izdaniye;


        SQLiteDatabase dbcult = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbcult.query("culturerating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Theatre = c.getFloat(c.getColumnIndex("theatre"));
                l_Cinema = c.getFloat(c.getColumnIndex("cinema"));
                l_Tvorsouz = c.getFloat(c.getColumnIndex("tvorsouz"));
                l_Library = c.getFloat(c.getColumnIndex("library"));
                l_Museum = c.getFloat(c.getColumnIndex("museum"));
                l_SMI = c.getFloat(c.getColumnIndex("smi"));
                l_Izdaniye = c.getFloat(c.getColumnIndex("izdaniye"));


        }
        else {
            l_Theatre = 2.5f;
            l_Cinema = 2f;
            l_Tvorsouz = 2f;
            l_Library = 2.5f;
            l_Museum = 2.5f;
            l_SMI = 3f;
            l_Izdaniye = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Seven ratings, divisor 35. With the defaults the sum is 17.5, which truncates to 17, and
        // 85 / 35 = 2.43, which rounds to 2.
        m_Cost_Culture = Math.round(((int) (l_Theatre + l_Cinema + l_Tvorsouz + l_Library + l_Museum+l_SMI+l_Izdaniye)*5)/35f);



        double l_1Rebenok;
        double l_2Rebenka;
        double l_3Rebenka;
        double l_Mrot;
        double l_MinPensiya;
        double l_AgeMan;
        double l_AgeWoman;
        // These reference values are the divisors of the ratios below. They must stay non-zero,
        // and they equal the fallback values, so by default every ratio is 1.
        double l_1RebenokIdeal = 55000;
        double l_2RebenkaIdeal = 55000;
        double l_3RebenkaIdeal = 55000;
        double l_MrotIdeal = 3000;
        double l_MinPensiyaIdeal = 2500;
        double l_AgeManIdeal = 65;
        double l_AgeWomanIdeal = 60;

        SQLiteDatabase dbfamily = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbfamily.query("family", null, null, null, null, null, null);
        // Unlike the other tables, there is no getCount check here. An empty cursor still falls
        // back to the defaults because moveToFirst returns false.
        if (c != null && c.moveToFirst()) {
                // The values are stored as integers in the table but widened to double so the
                // ratios below divide without truncation.
                l_1Rebenok = c.getInt(c.getColumnIndex("firstbaby"));
                l_2Rebenka = c.getInt(c.getColumnIndex("secondbaby"));
                l_3Rebenka = c.getInt(c.getColumnIndex("thirdbaby"));
                l_Mrot = c.getInt(c.getColumnIndex("mrot"));
                l_MinPensiya = c.getInt(c.getColumnIndex("minpensiya"));
                l_AgeMan = c.getInt(c.getColumnIndex("ageman"));
                l_AgeWoman = c.getInt(c.getColumnIndex("agewoman"));

        }
        else {
                l_1Rebenok = 55000;
                l_2Rebenka = 55000;
                l_3Rebenka = 55000;
                l_Mrot = 3000;
                l_MinPensiya = 2500;
                l_AgeMan = 65;
                l_AgeWoman = 60;
        }
if(c!=null){
    c.close();
}

            // Each money ratio is capped at 0.72, so paying more than the reference earns no extra
            // score. The ratio has no lower bound except what the stored values allow.
            double l_SocPol1Child = (l_1Rebenok / l_1RebenokIdeal);
            if (l_SocPol1Child > 0.72) l_SocPol1Child = 0.72;
            double l_SocPol2Children = (l_2Rebenka / l_2RebenkaIdeal);
            if (l_SocPol2Children > 0.72) l_SocPol2Children = 0.72;
            double l_SocPol3Children = (l_3Rebenka / l_3RebenkaIdeal);
            if (l_SocPol3Children > 0.72) l_SocPol3Children = 0.72;
            double l_SocPolMROT = (l_Mrot / l_MrotIdeal);
            if (l_SocPolMROT > 0.72) l_SocPolMROT = 0.72;
            double l_SocPolPenzii = (l_MinPensiya / l_MinPensiyaIdeal);
            if (l_SocPolPenzii > 0.72) l_SocPolPenzii = 0.72;
            // The retirement ages score all or nothing: 0.72 only when the age is below the
            // reference, and 0 when it is equal or higher.
            double l_SocPolMan = (l_AgeManIdeal > l_AgeMan) ? 0.72 : 0;
            double l_SocPolWomen = (l_AgeWomanIdeal > l_AgeWoman) ? 0.72 : 0;
            // The sum of seven items is at most 7 * 0.72 = 5.04, which rounds to 5. With the
            // defaults the five ratios give 3.6 and the ages give 0, so the result is 4.
            m_Cost_SocPol = Math.round((float) (l_SocPol1Child + l_SocPol2Children + l_SocPol3Children + l_SocPolMROT + l_SocPolPenzii + l_SocPolMan + l_SocPolWomen));
Log.e("MainActivity", "m_Cost_SocPol = " + m_Cost_SocPol);



        float l_Football;
        float l_Tenis;
        float l_Hockey;
        float l_Basketball;
        float l_Biatlon;
        float l_Karate;
        float l_LegkaAtletyka;
        float l_Chess;
        float l_GanBall;
        float l_Voleyball;
        float l_Box;
        float l_Swimming;
        float l_Automoto;
        float l_Bilyard;
        float l_Velosport;
        float l_Golf;
        float l_Cybersport;
        float l_Nasttenis;
        float l_Parussport;
        float l_Regby;


        SQLiteDatabase dbsport = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbsport.query("sportrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Football = c.getFloat(c.getColumnIndex("football"));
                l_Tenis = c.getFloat(c.getColumnIndex("tenis"));
                l_Hockey = c.getFloat(c.getColumnIndex("hockey"));
                l_Basketball = c.getFloat(c.getColumnIndex("basketball"));
                l_Biatlon = c.getFloat(c.getColumnIndex("biatlon"));
                l_Karate = c.getFloat(c.getColumnIndex("karate"));
                l_LegkaAtletyka = c.getFloat(c.getColumnIndex("legkaatletyka"));
                l_Chess = c.getFloat(c.getColumnIndex("chess"));
                l_GanBall = c.getFloat(c.getColumnIndex("ganball"));
                l_Voleyball = c.getFloat(c.getColumnIndex("voleyball"));
                l_Box = c.getFloat(c.getColumnIndex("box"));
                l_Swimming = c.getFloat(c.getColumnIndex("swimming"));
                l_Automoto = c.getFloat(c.getColumnIndex("automoto"));
                l_Bilyard = c.getFloat(c.getColumnIndex("bilyard"));
                l_Velosport = c.getFloat(c.getColumnIndex("velosport"));
                l_Golf = c.getFloat(c.getColumnIndex("golf"));
                l_Cybersport = c.getFloat(c.getColumnIndex("cybersport"));
                l_Nasttenis = c.getFloat(c.getColumnIndex("nasttenis"));
                l_Parussport = c.getFloat(c.getColumnIndex("parussport"));
                l_Regby = c.getFloat(c.getColumnIndex("regby"));

        }
        else {
            l_Football = 4.5f;
            l_Tenis = 3f;
            l_Hockey = 1f;
            l_Basketball = 2.5f;
            l_Biatlon = 2f;
            l_Karate = 2f;
            l_LegkaAtletyka = 3.5f;
            l_Chess = 2f;
            l_GanBall = 3f;
            l_Voleyball = 3f;
            l_Box = 2.5f;
            l_Swimming = 2.5f;
            l_Automoto = 3f;
            l_Bilyard = 3f;
            l_Velosport = 3f;
            l_Golf = 3f;
            l_Cybersport = 2.5f;
            l_Nasttenis = 2.5f;
            l_Parussport = 3.5f;
            l_Regby = 1.5f;
        }
        if (c != null) {
            c.close();
        }
        // Twenty ratings, divisor 100. With the defaults the sum is 53.5, which truncates to 53,
        // and 265 / 100 = 2.65, which rounds to 3.
        m_Cost_Sport = Math.round(((int) (l_Football + l_Tenis + l_Hockey + l_Basketball + l_Biatlon+l_Karate+l_LegkaAtletyka
                +l_Chess+l_GanBall+ l_Voleyball+ l_Box+ l_Swimming+ l_Automoto+ l_Bilyard+ l_Velosport+ l_Golf
                + l_Cybersport+ l_Nasttenis+ l_Parussport+ l_Regby)*5)/100f);



        float l_Toplivo;
        float l_Electro;
        float l_ChernaMetall;
        float l_TctVetnaMetall;
        float l_Chimichna;
        float l_Machynostroi;
        float l_Les;
        float l_Farfor;
        float l_Food;
        float l_Legka;
        float l_Voennyi;
        float l_Medicine;


        SQLiteDatabase dbscience = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbscience.query("sciencerating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Toplivo = c.getFloat(c.getColumnIndex("toplivo"));
                l_Electro = c.getFloat(c.getColumnIndex("electro"));
                l_ChernaMetall = c.getFloat(c.getColumnIndex("chernametall"));
                l_TctVetnaMetall = c.getFloat(c.getColumnIndex("tctvetnametall"));
                l_Chimichna = c.getFloat(c.getColumnIndex("chimichna"));
                l_Machynostroi = c.getFloat(c.getColumnIndex("machynostroi"));
                // The column name "les" also exists in the taxes table, where it holds a rate
                // rather than a rating.
                l_Les = c.getFloat(c.getColumnIndex("les"));
                l_Farfor = c.getFloat(c.getColumnIndex("farfor"));
                l_Food = c.getFloat(c.getColumnIndex("food"));
                l_Legka = c.getFloat(c.getColumnIndex("legka"));
                l_Voennyi = c.getFloat(c.getColumnIndex("voennyi"));
                l_Medicine = c.getFloat(c.getColumnIndex("medicine"));

        }
        else {
            l_Toplivo = 2.5f;
            l_Electro = 2.5f;
            l_ChernaMetall = 2.5f;
            l_TctVetnaMetall = 2.5f;
            l_Chimichna = 2.5f;
            l_Machynostroi = 2.5f;
            l_Les = 2.5f;
            l_Farfor = 2.5f;
            l_Food = 2.5f;
            l_Legka = 2.5f;
            l_Voennyi = 2.5f;
            l_Medicine = 2.5f;
        }
        if (c != null) {
            c.close();
        }
        // Twelve ratings, divisor 60. With the all-2.5 defaults the sum is 30, and 150 / 60 = 2.5.
        // Math.round rounds half up, so the result is 3.
        m_Cost_Science = Math.round(((int) (l_Toplivo + l_Electro + l_ChernaMetall + l_TctVetnaMetall + l_Chimichna+l_Machynostroi+l_Les
                +l_Farfor+l_Food+ l_Legka+ l_Voennyi+ l_Medicine)*5)/60f);



        float l_Suchoputni;
        float l_Avia;
        float l_PVO;
        float l_SSO;
        float l_VMS;
        float l_Capelanstvo;
        float l_Pravoporyadok;
        float l_Socpsych;
        float l_VNZ;


        SQLiteDatabase dbarmy2 = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbarmy2.query("armyrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Suchoputni = c.getFloat(c.getColumnIndex("suchoputni"));
                l_Avia = c.getFloat(c.getColumnIndex("avia"));
                l_PVO = c.getFloat(c.getColumnIndex("pvo"));
                l_SSO = c.getFloat(c.getColumnIndex("sso"));
                l_VMS = c.getFloat(c.getColumnIndex("vms"));
                l_Capelanstvo = c.getFloat(c.getColumnIndex("capelanstvo"));
                l_Pravoporyadok = c.getFloat(c.getColumnIndex("pravoporyadok"));
                l_Socpsych = c.getFloat(c.getColumnIndex("socpsych"));
                l_VNZ = c.getFloat(c.getColumnIndex("vnz"));


        }
        else {
            l_Suchoputni = 3f;
            l_Avia = 2.5f;
            l_PVO = 2.5f;
            l_SSO = 2f;
            l_VMS = 3.5f;
            l_Capelanstvo = 1f;
            l_Pravoporyadok = 3f;
            l_Socpsych = 3f;
            l_VNZ = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Nine ratings, divisor 45. With the defaults the sum is 23.5, which truncates to 23, and
        // 115 / 45 = 2.56, which rounds to 3.
        m_Cost_Army = Math.round(((int) (l_Suchoputni + l_Avia + l_PVO + l_SSO + l_VMS+l_Capelanstvo+l_Pravoporyadok
                +l_Socpsych+l_VNZ)*5)/45f);



        float l_VNZ2;
        float l_Seredne;
        float l_Zagalne;
        float l_Doshkolne;
        float l_Stypendii;
        float l_Books;
        float l_Vneshkolnoe;


        SQLiteDatabase dbeduc = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbeduc.query("educationrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                // This "vnz" column belongs to educationrating. It is unrelated to the army column
                // of the same name read above.
                l_VNZ2 = c.getFloat(c.getColumnIndex("vnz"));
                l_Seredne = c.getFloat(c.getColumnIndex("seredne"));
                l_Zagalne = c.getFloat(c.getColumnIndex("zagalne"));
                l_Doshkolne = c.getFloat(c.getColumnIndex("doshkolne"));
                l_Stypendii = c.getFloat(c.getColumnIndex("stypendii"));
                l_Books = c.getFloat(c.getColumnIndex("books"));
                l_Vneshkolnoe = c.getFloat(c.getColumnIndex("vneshkolnoe"));

        }
        else {
            l_VNZ2 = 2.5f;
            l_Seredne = 2f;
            l_Zagalne = 2.5f;
            l_Doshkolne = 2f;
            l_Stypendii = 2f;
            l_Books = 2f;
            l_Vneshkolnoe = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Seven ratings, divisor 35. With the defaults the sum is 16, and 80 / 35 = 2.29, which
        // rounds to 2.
        m_Cost_Education = Math.round(((int) (l_Seredne + l_Zagalne + l_Doshkolne + l_Stypendii + l_Books+l_Vneshkolnoe+l_VNZ2)*5)/35f);



        float l_LIki;
        float l_Poliklinika;
        float l_Bolnitsa;
        float l_Sanatorii;
        float l_Vakcyny;
        float l_RAk;
        float l_Tuberkuloz;
        float l_Tools;


        SQLiteDatabase dbhealth = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbhealth.query("healthrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_LIki = c.getFloat(c.getColumnIndex("liky"));
                l_Poliklinika = c.getFloat(c.getColumnIndex("poliklinika"));
                l_Bolnitsa = c.getFloat(c.getColumnIndex("bolnitsa"));
                l_Sanatorii = c.getFloat(c.getColumnIndex("sanatorii"));
                l_Vakcyny = c.getFloat(c.getColumnIndex("vakcyny"));
                l_RAk = c.getFloat(c.getColumnIndex("rak"));
                l_Tuberkuloz = c.getFloat(c.getColumnIndex("tuberkuloz"));
                l_Tools = c.getFloat(c.getColumnIndex("tools"));

        }
        else {
            l_LIki = 1.5f;
            l_Poliklinika = 2.5f;
            l_Bolnitsa = 3f;
            l_Sanatorii = 2f;
            l_Vakcyny = 2.5f;
            l_RAk = 2.5f;
            l_Tuberkuloz = 2.5f;
            l_Tools = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Eight ratings, divisor 40. With the defaults the sum is 19.5, which truncates to 19, and
        // 95 / 40 = 2.375, which rounds to 2.
        m_Cost_Health = Math.round(((int) (l_LIki + l_Poliklinika + l_Bolnitsa + l_Sanatorii + l_Vakcyny+l_RAk+l_Tuberkuloz
                +l_Tools)*5)/40f);



        float l_SUD;
        float l_Turma;
        float l_Notariat;
        float l_JusticeProcuratura;
        float l_JusticePravgram;
        float l_JusticeControl;
        float l_Otchet;
        float l_Freehelp;


        SQLiteDatabase dbjust = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbjust.query("justicerating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_SUD = c.getFloat(c.getColumnIndex("sud"));
                l_Turma = c.getFloat(c.getColumnIndex("turma"));
                l_Notariat = c.getFloat(c.getColumnIndex("notariat"));
                l_JusticeProcuratura = c.getFloat(c.getColumnIndex("procuratura"));
                l_JusticePravgram = c.getFloat(c.getColumnIndex("pravgram"));
                l_JusticeControl = c.getFloat(c.getColumnIndex("control"));
                l_Otchet = c.getFloat(c.getColumnIndex("otchet"));
                l_Freehelp = c.getFloat(c.getColumnIndex("freehelp"));

        }
        else {
            l_SUD = 2.5f;
            l_Turma = 2.5f;
            l_Notariat = 3f;
            l_JusticeProcuratura = 2.5f;
            l_JusticePravgram = 2f;
            l_JusticeControl = 3f;
            l_Otchet = 3f;
            l_Freehelp = 1f;
        }
        if (c != null) {
            c.close();
        }
        // Eight ratings, divisor 40. With the defaults the sum is 19.5, which truncates to 19, and
        // 95 / 40 = 2.375, which rounds to 2.
        m_Cost_Justice = Math.round(((int) (l_SUD + l_Turma + l_Notariat + l_JusticeProcuratura + l_JusticePravgram+l_JusticeControl+l_Otchet
                +l_Freehelp)*5)/40f);



        float l_Sluzhbaz;
        float l_HelpTrud;
        float l_Discriminat;
        float l_Invalid;
        float l_Deti;
        float l_WorkControl;


        SQLiteDatabase dbwork = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbwork.query("workrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Sluzhbaz = c.getFloat(c.getColumnIndex("sluzhbaz"));
                l_HelpTrud = c.getFloat(c.getColumnIndex("helptrud"));
                l_Discriminat = c.getFloat(c.getColumnIndex("discriminat"));
                l_Invalid = c.getFloat(c.getColumnIndex("invalid"));
                l_Deti = c.getFloat(c.getColumnIndex("deti"));
                // The column is named "control", like the one in justicerating. Each is read from
                // its own table.
                l_WorkControl = c.getFloat(c.getColumnIndex("control"));

        }
        else {
            l_Sluzhbaz = 2.5f;
            l_HelpTrud = 2f;
            l_Discriminat = 2.5f;
            l_Invalid = 2.5f;
            l_Deti = 2f;
            l_WorkControl = 2f;
        }
        if (c != null) {
            c.close();
        }
        // Six ratings, divisor 30. With the defaults the sum is 13.5, which truncates to 13, and
        // 65 / 30 = 2.17, which rounds to 2.
        m_Cost_Work = Math.round(((int) (l_Sluzhbaz + l_HelpTrud + l_Discriminat + l_Invalid + l_Deti+l_WorkControl)*5)/30f);


        float l_Razvedka;
        float l_Kontrrazvedka;
        float l_Terror;
        float l_Kryptografia;
        float l_Podgkadrov;
        float l_Voenrazvedka;
        float l_Promshpion;
        float l_ItRazv;



        SQLiteDatabase dbsecur = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbsecur.query("securerating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Razvedka = c.getFloat(c.getColumnIndex("razvedka"));
                l_Kontrrazvedka = c.getFloat(c.getColumnIndex("kontrrazvedka"));
                l_Terror = c.getFloat(c.getColumnIndex("terror"));
                l_Kryptografia = c.getFloat(c.getColumnIndex("kryptografia"));
                l_Podgkadrov = c.getFloat(c.getColumnIndex("podgkadrov"));
                l_Voenrazvedka = c.getFloat(c.getColumnIndex("voenrazvedka"));
                l_Promshpion = c.getFloat(c.getColumnIndex("promshpion"));
                l_ItRazv = c.getFloat(c.getColumnIndex("itrazv"));

        }
        else {
            l_Razvedka = 2f;
            l_Kontrrazvedka = 2f;
            l_Terror = 3f;
            l_Kryptografia = 2f;
            l_Podgkadrov = 2f;
            l_Voenrazvedka = 1.5f;
            l_Promshpion = 1f;
            l_ItRazv = 2.5f;
        }
        if (c != null) {
            c.close();
        }
        // Eight ratings, divisor 40. With the defaults the sum is 16, and 80 / 40 = 2.
        m_Cost_SecurityService = Math.round(((int) (l_Razvedka + l_Kontrrazvedka + l_Terror + l_Kryptografia + l_Podgkadrov+l_Voenrazvedka+l_Promshpion
                +l_ItRazv)*5)/40f);



        float l_ForeignPolicy;
        float l_Dipvidnosyny;
        float l_Worldpravo;
        float l_Worlddii;
        float l_Contact;
        float l_Consul;



        SQLiteDatabase dbmid = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbmid.query("forreignaffairs", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_ForeignPolicy = c.getFloat(c.getColumnIndex("foreignpolicy"));
                l_Dipvidnosyny = c.getFloat(c.getColumnIndex("dipvidnosyny"));
                l_Worldpravo = c.getFloat(c.getColumnIndex("worldpravo"));
                l_Worlddii = c.getFloat(c.getColumnIndex("worlddii"));
                l_Contact = c.getFloat(c.getColumnIndex("contact"));
                l_Consul = c.getFloat(c.getColumnIndex("consul"));

        }
        else {
            l_ForeignPolicy = 3f;
            l_Dipvidnosyny = 3f;
            l_Worldpravo = 2f;
            l_Worlddii = 2.5f;
            l_Contact = 3f;
            l_Consul = 2.5f;
        }
        if (c != null) {
            c.close();
        }
        // Six ratings, divisor 30. With the defaults the sum is 16, and 80 / 30 = 2.67, which
        // rounds to 3.
        m_Cost_MID = Math.round(((int) (l_ForeignPolicy + l_Dipvidnosyny + l_Worldpravo + l_Worlddii + l_Contact+l_Consul)*5)/30f);


        int l_NATO;
        int l_ODKB;
        int l_OBSE;
        int l_WTO;
        int l_SHOS;
        int l_OON;
        int l_GigantSeven;
        int l_SNG;
        int l_EuropeUnited;
        int l_SovetEurope;



        // Only this table is opened with getReadableDatabase. The others use the writable handle,
        // although every block here only queries.
        SQLiteDatabase dborg = DBHelper.getInstance(m_Context).getReadableDatabase();
        c = dborg.query("organization", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_NATO = c.getInt(c.getColumnIndex("nato"));
                l_ODKB = c.getInt(c.getColumnIndex("odkb"));
                l_OBSE = c.getInt(c.getColumnIndex("obse"));
                l_WTO = c.getInt(c.getColumnIndex("wto"));
                l_SHOS = c.getInt(c.getColumnIndex("shos"));
                l_OON = c.getInt(c.getColumnIndex("oon"));
                l_GigantSeven = c.getInt(c.getColumnIndex("gigantseven"));
                l_SNG = c.getInt(c.getColumnIndex("sng"));
                l_EuropeUnited = c.getInt(c.getColumnIndex("europeunited"));
                l_SovetEurope = c.getInt(c.getColumnIndex("soveteurope"));

        }
        else {
            l_NATO = 0;
            l_ODKB = 0;
            l_OBSE = 0;
            l_WTO = 1;
            l_SHOS = 0;
            l_OON = 1;
            l_GigantSeven = 0;
            l_SNG = 0;
            l_EuropeUnited = 1;
            l_SovetEurope = 1;
        }
        if (c != null) {
            c.close();
        }

        // Each column is treated as a flag worth half a point. Dividing by 2.0f keeps the halves,
        // so ten flags of 0 or 1 give 0 to 5, and three set flags give 1.5, which rounds to 2.
        m_Cost_InternationalOrg = Math.round(((float)(l_NATO / 2.0f+l_ODKB / 2.0f+l_OBSE / 2.0f+l_WTO / 2.0f+l_SHOS / 2.0f+
                l_OON / 2.0f+l_GigantSeven / 2.0f+l_SNG/ 2.0f + l_EuropeUnited/2.0f+l_SovetEurope/2.0f)));


        int l_Christianity;
        int l_Islam;
        int l_Hinduism;
        int l_Buddhism;
        int l_Sikhism;
        int l_Judaism;
        int l_Bahaism;
        int l_Atheism;



        SQLiteDatabase dbrel = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbrel.query("religionsubsidiya", null, null, null, null, null, null);
        // As with the family table, there is no getCount check. An empty table gives all zeros and
        // a religion cost of 0.
        if (c != null && c.moveToFirst()) {
                l_Christianity = c.getInt(c.getColumnIndex("numberchristianity"));
                l_Islam = c.getInt(c.getColumnIndex("numberislam"));
                l_Hinduism = c.getInt(c.getColumnIndex("numberhinduism"));
                l_Buddhism = c.getInt(c.getColumnIndex("numberbuddhism"));
                l_Sikhism = c.getInt(c.getColumnIndex("numbersikhism"));
                l_Judaism = c.getInt(c.getColumnIndex("numberjudaism"));
                l_Bahaism= c.getInt(c.getColumnIndex("numberbahaism"));
                l_Atheism= c.getInt(c.getColumnIndex("numberatheism"));

        }
        else {
            l_Christianity = 0;
            l_Islam = 0;
            l_Hinduism = 0;
            l_Buddhism = 0;
            l_Sikhism = 0;
            l_Judaism=0;
            l_Bahaism=0;
            l_Atheism=0;
        }
        if (c != null) {
            c.close();
        }
        // The sum is divided by 1000 in int arithmetic before Math.round, so the round has nothing
        // to do. For example, 1999 gives 1, not 2.
        m_Cost_Religion = Math.round((l_Christianity+l_Islam+l_Hinduism+l_Buddhism+l_Sikhism+l_Judaism+l_Bahaism
        +l_Atheism)/1000);
        // Only the upper bound is clamped. A negative stored count could still give a negative
        // cost.
        if(m_Cost_Religion>5) m_Cost_Religion = 5;


        return null;
    }
}

}
