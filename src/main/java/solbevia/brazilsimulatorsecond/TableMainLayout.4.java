package solbevia.brazilsimulatorsecond;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.math.BigDecimal;

// Holds a background task that reads the rating and staffing tables from the database and
// totals the running costs of each state budget area.
class TableMainLayout {
    private String TAG = "TableMainLayout";
    private Context m_Context;

    /**
     * Population used to scale the social and employment costs. It must be set before the task
     * runs, because doInBackground calls divide on it with no null check.
     */
    private BigDecimal m_POPULATION;

    /**
     * Runs on a background thread and fills one cost figure per budget area. It only writes the
     * m_Cost_* fields and returns null, so anything that reads them must wait until doInBackground
     * has finished.
     */
    private class GetRaschody extends AsyncTask<Void,Void,Void>
    {
        private float m_Cost_Police;
        private float m_Cost_Energy;
        private float m_Cost_Ecology;
        private float m_Cost_GSCHS;
        private float m_Cost_Infrastructure;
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
        private float m_Cost_MID;
        /**
         * Explicitly zero because it is only ever increased with +=. Running the same task object
         * again would not reset it, but the other cost fields are reassigned.
         */
        private float m_Cost_InternationalOrg=0;
        private float m_Cost_Religion;

        @Override
        protected Void doInBackground(Void... voids) {
            //Полиция

            Log.e(TAG,"ПОЛИЦИЯ");
            // The literal values below are defaults, kept only when the police table has no row.
            // Once a row exists, every one of them is replaced.
            float crime=1.5f;

            float patrol=3;
            float pretrial=2;
            float shut=2.5f;
            float staff_special=3;
            float podrazdelenia=3;
            float patron=4;
            float procurator=3;
            // Every query reads the whole table and uses only its first row, so the row order is
            // not controlled here.
            Cursor crimeCursor= DBHelper.getInstance(m_Context).getWritableDatabase().query("police",null,null,null,null,null,null);
            // Only the first row is read. The getCount check comes before moveToFirst, so an empty
            // table keeps the defaults.
            if(crimeCursor!=null && crimeCursor.getCount()>0 && crimeCursor.moveToFirst())
            {
                crime=crimeCursor.getFloat(crimeCursor.getColumnIndex("crime"));
                patrol=crimeCursor.getFloat(crimeCursor.getColumnIndex("patrol"));
                pretrial=crimeCursor.getFloat(crimeCursor.getColumnIndex("pretrial"));
                shut=crimeCursor.getFloat(crimeCursor.getColumnIndex("security"));
                staff_special=crimeCursor.getFloat(crimeCursor.getColumnIndex("special"));
                podrazdelenia=crimeCursor.getFloat(crimeCursor.getColumnIndex("specialpurpose"));
                patron=crimeCursor.getFloat(crimeCursor.getColumnIndex("president"));
                procurator=crimeCursor.getFloat(crimeCursor.getColumnIndex("proprietary"));
            }
            // The cursor is closed whether or not a row was read. Each block below follows the
            // same pattern, so no cursor stays open while the next query runs.
            if(crimeCursor!=null) {
                crimeCursor.close();
            }

            int police_traffic=0;
            Cursor city_police_traffic= DBHelper.getInstance(m_Context).getWritableDatabase().query("currentguardcomm",null,null,null,null,null,null);
            // These single-cost tables are read without a getCount check. moveToFirst returning
            // false on an empty table still leaves the cost at 0.
            if(city_police_traffic!=null && city_police_traffic.moveToFirst())
            {
                police_traffic=city_police_traffic.getInt(city_police_traffic.getColumnIndex("cost"));
            }
            if(city_police_traffic!=null)
            {
                city_police_traffic.close();
            }

            int police_commun_centr=0;
            Cursor city_police_commun_centr= DBHelper.getInstance(m_Context).getWritableDatabase().query("currentpolicecomm",null,null,null,null,null,null);
            if(city_police_commun_centr!=null && city_police_commun_centr.moveToFirst())
            {
                police_commun_centr=city_police_commun_centr.getInt(city_police_commun_centr.getColumnIndex("cost"));
            }
            if(city_police_commun_centr!=null)
            {
                city_police_commun_centr.close();
            }

            // Default staff counts and salaries, used only when the policeoffice table has no row.
            int numberpolice=478000;
            int numberguard=100000;
            int salarypolice=3500;
            int salaryguard=4000;
            Cursor republic= DBHelper.getInstance(m_Context).getWritableDatabase().query("policeoffice",null,null,null,null,null,null);
            if(republic!=null && republic.moveToFirst())
            {
                numberpolice=republic.getInt(republic.getColumnIndex("numberpolice"));
                numberguard=republic.getInt(republic.getColumnIndex("numberguard"));
                salarypolice=republic.getInt(republic.getColumnIndex("salarypolice"));
                salaryguard=republic.getInt(republic.getColumnIndex("salaryguard"));
            }
            if(republic!=null)
            {
                republic.close();
            }

            // Each rating is multiplied by a fixed per-item weight. For example, with the
            // defaults, pretrial 2*360 = 720 and crime 1.5*840 = 1260.
            m_Cost_Police=(pretrial*360+patrol*600+shut*480+staff_special*570+podrazdelenia*870+patron*900+procurator*945+crime*840);
            m_Cost_Police+=police_traffic;
            m_Cost_Police+=police_commun_centr;

            // salarypolice/80 is integer division, so the remainder is dropped before multiplying.
            // For example, 3500/80 = 43, not 43.75. The product numberpolice*43 is also int
            // arithmetic, so very large staff counts can overflow before the division by
            // CostForDay.
            m_Cost_Police+=(numberpolice*(salarypolice/80)/MyApplication.CostForDay);
            m_Cost_Police+=(numberguard*(salaryguard/80)/MyApplication.CostForDay);

            //Энергетика
            float aes=3;
            float ges=3.5f;
            float tes=2;
            float ses=2.5f;
            float ves=3;
            float secobj=2.5f;
            float secproizv=3;
            int sotrudniky=14500;
            int salary=4000;

            Cursor energy= DBHelper.getInstance(m_Context).getWritableDatabase().query("energyrating",null,null,null,null,null,null);
            if(energy!=null && energy.getCount()>0 && energy.moveToFirst())
            {
                aes=energy.getFloat(energy.getColumnIndex("aes"));
                ges=energy.getFloat(energy.getColumnIndex("ges"));
                tes=energy.getFloat(energy.getColumnIndex("tes"));
                ses=energy.getFloat(energy.getColumnIndex("ses"));
                ves=energy.getFloat(energy.getColumnIndex("ves"));
                secobj=energy.getFloat(energy.getColumnIndex("securityobjest"));
                secproizv=energy.getFloat(energy.getColumnIndex("securityproizvodstvo"));
                sotrudniky=energy.getInt(energy.getColumnIndex("sotrudniky"));
                salary=energy.getInt(energy.getColumnIndex("salary"));
            }
            if(energy!=null)
            {
                energy.close();
            }

            m_Cost_Energy=(aes*495+ges*425+tes*410+ses*300+ves*325+secproizv*385+secobj*375);
            // Integer division again: 4000/80 = 50, so 14500 staff give 725000 before the division
            // by CostForDay.
            m_Cost_Energy+=(sotrudniky*(salary/80)/MyApplication.CostForDay);

            //Экология
            float vidchody=2;
            float licenziya=3;
            float zabrudnenya=2.5f;
            float roslyny=2;
            float tvaryny=3;
            float zapovidniki=3.5f;
            float vidtvorenya=2.5f;
            float rozvytok=2.5f;
            float yadernisklady=2;
            int sotrudniky_ecology=10000;
            int salary_ecology=3800;

            Log.e(TAG,"Экология");
            Cursor ecology= DBHelper.getInstance(m_Context).getWritableDatabase().query("ecologyrating",null,null,null,null,null,null);
            if(ecology!=null && ecology.getCount()>0 && ecology.moveToFirst())
            {
                vidchody=ecology.getFloat(ecology.getColumnIndex("vidchody"));
                licenziya=ecology.getFloat(ecology.getColumnIndex("licenziya"));
                zabrudnenya=ecology.getFloat(ecology.getColumnIndex("zabrudnenyaair"));
                roslyny=ecology.getFloat(ecology.getColumnIndex("roslyny"));
                tvaryny=ecology.getFloat(ecology.getColumnIndex("tvaryny"));
                zapovidniki=ecology.getFloat(ecology.getColumnIndex("zapovidnyky"));
                vidtvorenya=ecology.getFloat(ecology.getColumnIndex("vidtvorenyavody"));
                rozvytok=ecology.getFloat(ecology.getColumnIndex("rozvytokvody"));
                yadernisklady=ecology.getFloat(ecology.getColumnIndex("nadry"));
                sotrudniky_ecology=ecology.getInt(ecology.getColumnIndex("sotrudniky"));
                salary_ecology=ecology.getInt(ecology.getColumnIndex("salary"));

            }
            if(ecology!=null)
            {
                ecology.close();
            }

            m_Cost_Ecology=(vidchody*575+licenziya*500+zabrudnenya*700+roslyny*480+tvaryny*750+
                    zapovidniki*630+vidtvorenya*800+rozvytok*500+yadernisklady*750);
            m_Cost_Ecology+=(sotrudniky_ecology*(salary_ecology/80)/MyApplication.CostForDay);

            //Служба ЧС
            float gschssiti=3;
            float avariterm=2.5f;
            float avaribiol=2.5f;
            float avariradio=2;
            float voda=3;
            float pozharpodr=3;
            float aviaspas=3;
            int sotrudniky_gschs=85000;
            int salary_gschs=4500;

            Cursor schs= DBHelper.getInstance(m_Context).getWritableDatabase().query("emergsitrating",null,null,null,null,null,null);
            if(schs!=null && schs.getCount()>0 && schs.moveToFirst())
            {
                gschssiti=schs.getFloat(schs.getColumnIndex("spasatelnipodr"));
                avariterm=schs.getFloat(schs.getColumnIndex("inzhpodr"));
                avaribiol=schs.getFloat(schs.getColumnIndex("chimpodr"));
                avariradio=schs.getFloat(schs.getColumnIndex("piropodr"));
                voda=schs.getFloat(schs.getColumnIndex("pozharpodr"));
                pozharpodr=schs.getFloat(schs.getColumnIndex("svyaz"));
                aviaspas=schs.getFloat(schs.getColumnIndex("matobespech"));
                sotrudniky_gschs=schs.getInt(schs.getColumnIndex("sotrudniky"));
                salary_gschs=schs.getInt(schs.getColumnIndex("salary"));
            }
            if(schs!=null)
            {
                schs.close();
            }

            int surveillanceCommunicationSNTSMCommunications_gschs=0;
            Cursor gschs_holding= DBHelper.getInstance(m_Context).getWritableDatabase().query("currentemergcomm",null,null,null,null,null,null);
            if(gschs_holding!=null && gschs_holding.moveToFirst())
            {
                surveillanceCommunicationSNTSMCommunications_gschs=gschs_holding.getInt(gschs_holding.getColumnIndex("cost"));
            }
            if(gschs_holding!=null)
            {
                gschs_holding.close();
            }

            m_Cost_GSCHS=(avariterm*950+avaribiol*485+avariradio*495+voda*900+
                    pozharpodr*625+aviaspas*950+gschssiti*900);
            // Staff cost, same form as for the police: 4500/80 = 56 per head, times 85000, divided
            // by CostForDay.
            m_Cost_GSCHS+=(sotrudniky_gschs*(salary_gschs/80)/MyApplication.CostForDay);

            // The communication centre cost from currentemergcomm is added as a flat amount, after
            // the ratings and staff costs.
            m_Cost_GSCHS+=surveillanceCommunicationSNTSMCommunications_gschs;

            //Инфраструктура
            float dorogi=2.5f;
            float znakibolt=3;
            float otsevveloinfr=2.5f;
            float lep=3;
            float portiotopl=2.5f;
            float portiotmaz=3;
            float metro=2;
            Cursor transport_infr= DBHelper.getInstance(m_Context).getWritableDatabase().query("infrrating",null,null,null,null,null,null);
            if(transport_infr!=null && transport_infr.getCount()>0 && transport_infr.moveToFirst())
            {
                dorogi=transport_infr.getFloat(transport_infr.getColumnIndex("auto"));
                znakibolt=transport_infr.getFloat(transport_infr.getColumnIndex("zdputi"));
                otsevveloinfr=transport_infr.getFloat(transport_infr.getColumnIndex("velo"));
                lep=transport_infr.getFloat(transport_infr.getColumnIndex("lep"));
                portiotopl=transport_infr.getFloat(transport_infr.getColumnIndex("voda"));
                portiotmaz=transport_infr.getFloat(transport_infr.getColumnIndex("svyaz"));
                metro=transport_infr.getFloat(transport_infr.getColumnIndex("parky"));
            }
            if(transport_infr!=null)
            {
                transport_infr.close();
            }

            m_Cost_Infrastructure=(dorogi*550+znakibolt*900+otsevveloinfr*450+lep*825+portiotopl*500+
                    portiotmaz*550+metro*250);

            //ЖКХ
            Log.e(TAG,"ЖКХ");
            float energo=3;
            float voda_zhkch=2.5f;
            float cholod=2.5f;
            float vyvoz=3;
            float uborka=3;
            float seti=2.5f;
            Cursor zhkch= DBHelper.getInstance(m_Context).getWritableDatabase().query("housingrating",null,null,null,null,null,null);
            if(zhkch!=null && zhkch.getCount()>0 && zhkch.moveToFirst())
            {
                energo=zhkch.getFloat(zhkch.getColumnIndex("energo"));
                voda_zhkch=zhkch.getFloat(zhkch.getColumnIndex("voda"));
                cholod=zhkch.getFloat(zhkch.getColumnIndex("lift"));
                vyvoz=zhkch.getFloat(zhkch.getColumnIndex("musor"));
                uborka=zhkch.getFloat(zhkch.getColumnIndex("uborka"));
                seti=zhkch.getFloat(zhkch.getColumnIndex("prydvorova"));
            }
            if(zhkch!=null)
            {
                zhkch.close();
            }

            m_Cost_ZHKCH=(energo*790+voda_zhkch*600+cholod*360+vyvoz*480+uborka*920+seti*890);

            //Культура
            float teatr=2.5f;
            float kino=2;
            float tvorsouz=2;
            float biblioteka=2.5f;
            float muzey=2.5f;
            float smi=3;
            float izdanie=3;
            Cursor kultura= DBHelper.getInstance(m_Context).getWritableDatabase().query("culturerating",null,null,null,null,null,null);
            if(kultura!=null && kultura.getCount()>0 && kultura.moveToFirst())
            {
                teatr=kultura.getFloat(kultura.getColumnIndex("theatre"));
                kino=kultura.getFloat(kultura.getColumnIndex("cinema"));
                tvorsouz=kultura.getFloat(kultura.getColumnIndex("tvorsouz"));
                biblioteka=kultura.getFloat(kultura.getColumnIndex("library"));
                muzey=kultura.getFloat(kultura.getColumnIndex("museum"));
                smi=kultura.getFloat(kultura.getColumnIndex("smi"));
                izdanie=kultura.getFloat(kultura.getColumnIndex("izdaniye"));
            }
            if(kultura!=null)
            {
                kultura.close();
            }

            m_Cost_Culture=(teatr*820+kino*600+tvorsouz*360+biblioteka*490+muzey*570+
                    smi*890+izdanie*900);

            //Соц.поддержка

            int firstbaby=55000;
            int secondbaby=55000;
            int thirdbaby=55000;
            int mrot=3000;
            int minpensiya=2500;
            int ageman=65;
            int agewoman=60;

            Cursor multichild= DBHelper.getInstance(m_Context).getWritableDatabase().query("family",null,null,null,null,null,null);
            if(multichild!=null && multichild.moveToFirst())
            {
                firstbaby=multichild.getInt(multichild.getColumnIndex("firstbaby"));
                secondbaby=multichild.getInt(multichild.getColumnIndex("secondbaby"));
                thirdbaby=multichild.getInt(multichild.getColumnIndex("thirdbaby"));
                mrot=multichild.getInt(multichild.getColumnIndex("mrot"));
                minpensiya=multichild.getInt(multichild.getColumnIndex("minpensiya"));
                ageman=multichild.getInt(multichild.getColumnIndex("ageman"));
                agewoman=multichild.getInt(multichild.getColumnIndex("agewoman"));
            }
            if(multichild!=null)
            {
                multichild.close();
            }

            // The second argument to BigDecimal.divide here is a rounding mode (4 is
            // ROUND_HALF_UP), not a scale. The quotient keeps the scale of m_POPULATION, so a
            // whole-number population gives a whole-number result. For example, 24200000 / 242 =
            // 100000, cast to int and then divided by 10, gives 10000.
            int first_baby_ratio=(int)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("242"), 4).toString()))/10;
            // Same rounding rule as the line above: divide rounds half up to the scale of
            // m_POPULATION, then the int cast drops any fraction.
            int average_payment_ratio=(int)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.3076923076923076923076923076923"), 4).toString()));
            int old_age_pensioners_ratio=(int)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.1851851851851851851851851851852"), 4).toString()));

            // first_baby_ratio is weighted 6, 3 and 1 for the first, second and third baby
            // payments. Each payment is cut to a whole multiple of 80 by integer division first,
            // so 55000/80 = 687.
            m_Cost_SocPol=(first_baby_ratio*6*(firstbaby/80)/MyApplication.CostForBaby);
            m_Cost_SocPol+=(first_baby_ratio*3*(secondbaby/80)/MyApplication.CostForBaby);
            m_Cost_SocPol+=(first_baby_ratio*(thirdbaby/80)/MyApplication.CostForBaby);
            m_Cost_SocPol+=(average_payment_ratio*(mrot/80)/MyApplication.CostForPensiyaMROT);
            // The order differs from the other lines: minpensiya/80 is truncated first, then
            // multiplied. With the defaults, 2500/80 = 31.
            m_Cost_SocPol+=(minpensiya/80*old_age_pensioners_ratio/MyApplication.CostForPensiyaMROT);
            // The pensioner count is split 40% by ageman/60 and 60% by agewoman/55. With the
            // default ages of 65 and 60, both factors are slightly above 1.
            m_Cost_SocPol+=((0.4f*(old_age_pensioners_ratio)*ageman/60)/MyApplication.CostForSocPolPensiya);
            m_Cost_SocPol+=((0.6f*(old_age_pensioners_ratio)*agewoman/55)/MyApplication.CostForSocPolPensiya);

            //Спорт
            Log.e(TAG,"Спорт");
            float otdspor=2;
            float zal=3.5f;
            float bassein=2.5f;
            float teniz=3;
            float stadioni=4.5f;
            float lyzi=2;
            float velosport=3;
            float khockei=1;
            float basketbol=2.5f;
            float teniz_stol=2;
            float aviaplatf=3;
            float kreslo=3;
            float dzket=2.5f;
            float istrebitel=3;
            float bilyard=3;
            float myach=3;
            float futbol=2.5f;
            float youthfootball=2.5f;
            float volleyball=3.5f;
            float rugby=1.5f;

            Cursor sport= DBHelper.getInstance(m_Context).getWritableDatabase().query("sportrating",null,null,null,null,null,null);
            if(sport!=null && sport.getCount()>0 && sport.moveToFirst())
            {
                stadioni=sport.getFloat(sport.getColumnIndex("football"));
                teniz=sport.getFloat(sport.getColumnIndex("tenis"));
                khockei=sport.getFloat(sport.getColumnIndex("hockey"));
                basketbol=sport.getFloat(sport.getColumnIndex("basketball"));
                lyzi=sport.getFloat(sport.getColumnIndex("biatlon"));
                otdspor=sport.getFloat(sport.getColumnIndex("karate"));
                zal=sport.getFloat(sport.getColumnIndex("legkaatletyka"));
                teniz_stol=sport.getFloat(sport.getColumnIndex("chess"));
                aviaplatf=sport.getFloat(sport.getColumnIndex("ganball"));
                kreslo=sport.getFloat(sport.getColumnIndex("voleyball"));
                dzket=sport.getFloat(sport.getColumnIndex("box"));
                bassein=sport.getFloat(sport.getColumnIndex("swimming"));
                istrebitel=sport.getFloat(sport.getColumnIndex("automoto"));
                bilyard=sport.getFloat(sport.getColumnIndex("bilyard"));
                velosport=sport.getFloat(sport.getColumnIndex("velosport"));
                myach=sport.getFloat(sport.getColumnIndex("golf"));
                futbol=sport.getFloat(sport.getColumnIndex("cybersport"));
                youthfootball=sport.getFloat(sport.getColumnIndex("nasttenis"));
                volleyball=sport.getFloat(sport.getColumnIndex("parussport"));
                rugby=sport.getFloat(sport.getColumnIndex("regby"));

            }
            if(sport!=null)
            {
                sport.close();
            }

            // The fields are not in the same order as in the reads above, but each term's weight
            // belongs to the variable named in it.
            m_Cost_Sport= (stadioni*535+teniz*750+khockei*850+basketbol*850+lyzi*750
            +otdspor*500+zal*400+teniz_stol*250+aviaplatf*675+kreslo*400
                    +dzket*675+bassein*425+istrebitel*900+bilyard*490+velosport*450+myach*525
                    +futbol*380+youthfootball*490+volleyball*990+rugby*900);

            //Наука

            float toplivo=2.5f;
            float electro=2.5f;
            float chernaya=2.5f;
            float camolet=2.5f;
            float sudostr=2.5f;
            float med=2.5f;
            float wood=2.5f;
            float porcelain=2.5f;
            float food=2.5f;
            float legkaya=2.5f;
            float voen=2.5f;
            float medicine=2.5f;

            Cursor science= DBHelper.getInstance(m_Context).getWritableDatabase().query("sciencerating",null,null,null,null,null,null);
            if(science!=null && science.getCount()>0 && science.moveToFirst())
            {
                toplivo=science.getFloat(science.getColumnIndex("toplivo"));
                electro=science.getFloat(science.getColumnIndex("electro"));
                chernaya=science.getFloat(science.getColumnIndex("chernametall"));
                camolet=science.getFloat(science.getColumnIndex("tctvetnametall"));
                sudostr=science.getFloat(science.getColumnIndex("chimichna"));
                med=science.getFloat(science.getColumnIndex("machynostroi"));
                wood=science.getFloat(science.getColumnIndex("les"));
                porcelain=science.getFloat(science.getColumnIndex("farfor"));
                food=science.getFloat(science.getColumnIndex("food"));
                legkaya=science.getFloat(science.getColumnIndex("legka"));
                voen=science.getFloat(science.getColumnIndex("voennyi"));
                medicine=science.getFloat(science.getColumnIndex("medicine"));
            }
            if(science!=null)
            {
                science.close();
            }

            m_Cost_Science= (toplivo*840+electro*480+chernaya*1200+camolet*360+sudostr*570+med*870
                    +wood*1200+porcelain*945+food*840+legkaya*900+voen*360
                    +medicine*480);

            //Армия
            float suchoputni=3;
            float aviacia=2.5f;
            float pvo=2.5f;
            float sso=2;
            float vms=3.5f;
            float capelanstvo=1;
            float pravoporyadok=3;
            float socps=3;
            float vnz=3;
            int armysotrudniky=320000;
            int armysalary=5000;
            Cursor army= DBHelper.getInstance(m_Context).getWritableDatabase().query("armyrating",null,null,null,null,null,null);
            if(army!=null && army.getCount()>0 && army.moveToFirst())
            {
                 suchoputni=army.getFloat(army.getColumnIndex("suchoputni"));
                 aviacia=army.getFloat(army.getColumnIndex("avia"));
                 pvo=army.getFloat(army.getColumnIndex("pvo"));
                 sso=army.getFloat(army.getColumnIndex("sso"));
                 vms=army.getFloat(army.getColumnIndex("vms"));
                 capelanstvo=army.getFloat(army.getColumnIndex("capelanstvo"));
                 pravoporyadok=army.getFloat(army.getColumnIndex("pravoporyadok"));
                 socps=army.getFloat(army.getColumnIndex("socpsych"));
                 vnz=army.getFloat(army.getColumnIndex("vnz"));
                 armysotrudniky=army.getInt(army.getColumnIndex("numberarmy"));
                 armysalary=army.getInt(army.getColumnIndex("salaryarmy"));
            }
            if(army!=null)
            {
                army.close();
            }

            int army_commun_centr=0;
            Log.e(TAG,"currentarmycomm");

            Cursor armycommcentr= DBHelper.getInstance(m_Context).getWritableDatabase().query("currentarmycomm",null,null,null,null,null,null);
            if(armycommcentr!=null && armycommcentr.moveToFirst())
            {
                army_commun_centr=armycommcentr.getInt(armycommcentr.getColumnIndex("cost"));
            }
            if(armycommcentr!=null)
            {
                armycommcentr.close();
            }

            m_Cost_Army=(suchoputni*650+aviacia*635+pvo*665+sso*450+vms*685+capelanstvo*345
                    +pravoporyadok*515+socps*450+vnz*900);
            // Army staff cost uses the same truncating salary/80 step. 5000/80 = 62, times 320000
            // staff.
            m_Cost_Army+=(armysotrudniky*(armysalary/80)/MyApplication.CostForDay);
            // Flat communication-centre cost from currentarmycomm, 0 when that table is empty.
            m_Cost_Army+=army_commun_centr;



            //Образование
            float ivz=2.5f;
            float spec=2;
            float obsheobraz=2.5f;
            float doshk=2;
            float stipa=2;
            float uchebnik=2;
            float dopobuch=3;
            Cursor education= DBHelper.getInstance(m_Context).getWritableDatabase().query("educationrating",null,null,null,null,null,null);
            if(education!=null && education.getCount()>0 && education.moveToFirst())
            {
                ivz=education.getFloat(education.getColumnIndex("vnz"));
                spec=education.getFloat(education.getColumnIndex("seredne"));
                obsheobraz=education.getFloat(education.getColumnIndex("zagalne"));
                doshk=education.getFloat(education.getColumnIndex("doshkolne"));
                stipa=education.getFloat(education.getColumnIndex("stypendii"));
                uchebnik=education.getFloat(education.getColumnIndex("books"));
                dopobuch=education.getFloat(education.getColumnIndex("vneshkolnoe"));
            }
            if(education!=null)
            {
                education.close();
            }

            m_Cost_Education=(ivz*1100+spec*1300+obsheobraz*780+doshk*400+stipa*1500+uchebnik*1150
                                    +dopobuch*350);

            //Медицина

            float med_assurance=1.5f;
            float telemedicina=2.5f;
            float poliklinika=3;
            float bolnitsa=2;
            float promotsanatoriimedicina=2.5f;
            float reabmedicina=2.5f;
            float medicina_ambulatoria=2.5f;
            float nepotlogiicheckmedicina=3;

            Cursor medicine_cursor= DBHelper.getInstance(m_Context).getWritableDatabase().query("healthrating",null,null,null,null,null,null);
            if(medicine_cursor!=null && medicine_cursor.getCount()>0 && medicine_cursor.moveToFirst())
            {
                med_assurance=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("liky"));
                telemedicina=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("poliklinika"));
                poliklinika=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("bolnitsa"));
                bolnitsa=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("sanatorii"));
                promotsanatoriimedicina=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("vakcyny"));
                reabmedicina=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("rak"));
                medicina_ambulatoria=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("tuberkuloz"));
                nepotlogiicheckmedicina=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("tools"));

            }
            if(medicine_cursor!=null)
            {
                medicine_cursor.close();
            }

            m_Cost_Health= (med_assurance*1450+telemedicina*900+poliklinika*1150+bolnitsa*800+promotsanatoriimedicina*545
                    +reabmedicina*850+medicina_ambulatoria*900+nepotlogiicheckmedicina*1050);


            //Юстиция

            float sud=2.5f;
            float turma=2.5f;
            float advocat=3;
            float notrivsud=2.5f;
            float informsudebistsystem=2;
            float otnrzpravgov=3;
            float prozychki=3;
            float hardworkmen=1;

            Cursor justice= DBHelper.getInstance(m_Context).getWritableDatabase().query("justicerating",null,null,null,null,null,null);
            if(justice!=null && justice.getCount()>0 && justice.moveToFirst())
            {
                sud=justice.getFloat(justice.getColumnIndex("sud"));
                turma=justice.getFloat(justice.getColumnIndex("turma"));
                advocat=justice.getFloat(justice.getColumnIndex("notariat"));
                notrivsud=justice.getFloat(justice.getColumnIndex("procuratura"));
                informsudebistsystem=justice.getFloat(justice.getColumnIndex("pravgram"));
                otnrzpravgov=justice.getFloat(justice.getColumnIndex("control"));
                prozychki=justice.getFloat(justice.getColumnIndex("otchet"));
                hardworkmen=justice.getFloat(justice.getColumnIndex("freehelp"));
            }
            if(justice!=null)
            {
                justice.close();
            }

            m_Cost_Justice=(sud*625+turma*725+advocat*375+notrivsud*475+informsudebistsystem*625+
                    otnrzpravgov*640+prozychki*650+hardworkmen*475);


            //Трудоустройство

            Log.e(TAG,"Работа");

            float prezident=2.5f;
            float tkfond=2;
            float rospisfirm=2.5f;
            float zarplat=2.5f;
            float minzarplat=2;
            float uspplatezh=2;
            int mrot_work=1500;
            int durationuchetmrot=90;
            int employedmen=40;

            Cursor work= DBHelper.getInstance(m_Context).getWritableDatabase().query("workrating",null,null,null,null,null,null);
            if(work!=null && work.getCount()>0 && work.moveToFirst())
            {
                prezident=work.getFloat(work.getColumnIndex("sluzhbaz"));
                tkfond=work.getFloat(work.getColumnIndex("helptrud"));
                rospisfirm=work.getFloat(work.getColumnIndex("discriminat"));
                zarplat=work.getFloat(work.getColumnIndex("invalid"));
                minzarplat=work.getFloat(work.getColumnIndex("deti"));
                uspplatezh=work.getFloat(work.getColumnIndex("control"));
                // These three are int columns. The float ratings above weight fixed costs, and
                // these three feed the population-scaled benefit terms below.
                mrot_work=work.getInt(work.getColumnIndex("razmerposob"));
                durationuchetmrot=work.getInt(work.getColumnIndex("dlitelposob"));
                employedmen=work.getInt(work.getColumnIndex("prodolzhytelnost"));

            }
            if(work!=null)
            {
                work.close();
            }

            m_Cost_Work=(prezident*700+tkfond*800+rospisfirm*425+zarplat*450
                    +minzarplat*490+uspplatezh*800);

            // Unlike the social ratios, this result is kept as a float, but divide has already
            // rounded it half up to the scale of m_POPULATION. For example, 3300000 / 33 = 100000.
            float unemployed_men_amount=(float)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("33"), 4).toString()));
            float minzarplat_coefficient=(float)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("20.5"), 4).toString()));

            // mrot_work/80 truncates. With the defaults, 1500/80 = 18, and this is then scaled by
            // the unemployed count.
            m_Cost_Work+=(mrot_work/80)*unemployed_men_amount/MyApplication.CostForDay;
            // The benefit duration multiplies the per-person benefit. Here the division by 80
            // happens in float after the multiplication, so it does not truncate as the line above
            // does.
            m_Cost_Work+=(durationuchetmrot*(unemployed_men_amount*mrot_work/80))/MyApplication.CostWorkForDlitelnostPosobiya;
            // The employed count from the work table is scaled by population/20.5, rounded as
            // described above.
            m_Cost_Work+=(minzarplat_coefficient*employedmen)/MyApplication.CostWorkForProdolzhytelnost;


            //Служба безопасноти

            float razvedka=2;
            float kontrrazvedka=2;
            float korptmvd=3;
            float ekonombeztopfak=2;
            float zhokhkolbetkvalif=2;
            float naucshierazchast=1.5f;
            float industrialno=1;
            float strategtest=2.5f;
            int numberagent=18000;
            int salaryagent=5500;

            Cursor securityservice=DBHelper.getInstance(m_Context).getWritableDatabase().query("securerating",null,null,null,null,null,null);
            if(securityservice!=null && securityservice.getCount()>0 && securityservice.moveToFirst())
            {
                 razvedka=securityservice.getFloat(securityservice.getColumnIndex("razvedka"));
                 kontrrazvedka=securityservice.getFloat(securityservice.getColumnIndex("kontrrazvedka"));
                 korptmvd=securityservice.getFloat(securityservice.getColumnIndex("terror"));
                 ekonombeztopfak=securityservice.getFloat(securityservice.getColumnIndex("kryptografia"));
                 zhokhkolbetkvalif=securityservice.getFloat(securityservice.getColumnIndex("podgkadrov"));
                 naucshierazchast=securityservice.getFloat(securityservice.getColumnIndex("voenrazvedka"));
                 industrialno=securityservice.getFloat(securityservice.getColumnIndex("promshpion"));
                 strategtest=securityservice.getFloat(securityservice.getColumnIndex("itrazv"));
                 numberagent=securityservice.getInt(securityservice.getColumnIndex("numberagent"));
                 salaryagent=securityservice.getInt(securityservice.getColumnIndex("salaryagent"));
            }
            if(securityservice!=null)
            {
                securityservice.close();
            }

            m_Cost_SecurityService=(razvedka*550+kontrrazvedka*490+korptmvd*400+ekonombeztopfak*380+
                    zhokhkolbetkvalif*515+naucshierazchast*600+industrialno*535+strategtest*675);
            // Agent cost: 5500/80 = 68 per agent, times numberagent, divided by CostForDay.
            m_Cost_SecurityService+=(numberagent*(salaryagent/80)/MyApplication.CostForDay);

            //МИД
            float relations=3;
            float dostolotary=3;
            float belaya=2;
            float serebro=2.5f;
            float fiziList=3;
            float chemicalList=2.5f;
            int sotrudniky_mid =6800;
            int payment_positions_mid =5500;

            Cursor mid_offices=DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairs",null,null,null,null,null,null);
            if(mid_offices!=null && mid_offices.getCount()>0 && mid_offices.moveToFirst())
            {
                relations=mid_offices.getFloat(mid_offices.getColumnIndex("foreignpolicy"));
                dostolotary=mid_offices.getFloat(mid_offices.getColumnIndex("dipvidnosyny"));
                belaya=mid_offices.getFloat(mid_offices.getColumnIndex("worldpravo"));
                serebro=mid_offices.getFloat(mid_offices.getColumnIndex("worlddii"));
                fiziList=mid_offices.getFloat(mid_offices.getColumnIndex("contact"));
                chemicalList=mid_offices.getFloat(mid_offices.getColumnIndex("consul"));
                sotrudniky_mid =mid_offices.getInt(mid_offices.getColumnIndex("sotrudniky"));
                payment_positions_mid =mid_offices.getInt(mid_offices.getColumnIndex("salary"));
            }
            if(mid_offices!=null)
            {
                mid_offices.close();
            }

            // Dividing by 1 leaves the sum unchanged. The staff cost is added separately on the
            // next line.
            m_Cost_MID=(relations*550+dostolotary*350+belaya*450+serebro*315+fiziList*325+chemicalList*315)/1;
            m_Cost_MID+=(sotrudniky_mid *(payment_positions_mid /80)/MyApplication.CostForDay);

            // Flat cost added once per embassy flagged 1 in statusposolstva.
            float payment_diplomatic_mission=500;

            // Membership defaults used when the organization table is empty. With these defaults,
            // wto, oon, europe and sovet are on, which totals 30000.
            int nato_id=0;
            int odkb_id=0;
            int obse_id=0;
            int wto_id=1;
            int shos_id=0;
            int oon_id=1;
            int gigant_id=0;
            int sng_id=0;
            int europe_id=1;
            int sovet_id=1;

            // Diplomatic missions
            Log.e(TAG,"forreignaffairssecond");

            Cursor foreign_affairs_second= DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairssecond",null,null,null,null,null,null);
            // Default list of embassy flags, used when the table has no row. Each comma-separated
            // entry equal to 1 adds one mission payment to m_Cost_MID.
            String embassyStatus = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
            if(foreign_affairs_second!=null && foreign_affairs_second.moveToFirst())
            {
                // A NULL column value gives null here, and the loop below is then skipped.
                embassyStatus=foreign_affairs_second.getString(foreign_affairs_second.getColumnIndex("statusposolstva"));
            }
            if(foreign_affairs_second!=null)
            {
                foreign_affairs_second.close();
            }

            if(embassyStatus!=null) {
                // Every part must parse as an integer. An empty entry such as one from ",," or a
                // value with surrounding spaces makes Integer.parseInt throw and ends the task.
                String[] parts = embassyStatus.split(",");

                for (String part : parts) {
                    // Only the value 1 counts. Any other integer, including 2, adds nothing.
                    if (Integer.parseInt(part) == 1) {
                        m_Cost_MID += payment_diplomatic_mission;
                    }
                }
            }

            //membership in international organizations
            Cursor organizations=DBHelper.getInstance(m_Context).getReadableDatabase().query("organization",null,null,null,null,null,null);
            if(organizations!=null && organizations.getCount()>0 && organizations.moveToFirst())
            {
                nato_id=organizations.getInt(organizations.getColumnIndex("nato"));
                odkb_id=organizations.getInt(organizations.getColumnIndex("odkb"));
                obse_id=organizations.getInt(organizations.getColumnIndex("obse"));
                wto_id=organizations.getInt(organizations.getColumnIndex("wto"));
                shos_id=organizations.getInt(organizations.getColumnIndex("shos"));
                oon_id=organizations.getInt(organizations.getColumnIndex("oon"));
                gigant_id=organizations.getInt(organizations.getColumnIndex("gigantseven"));
                sng_id=organizations.getInt(organizations.getColumnIndex("sng"));
                europe_id=organizations.getInt(organizations.getColumnIndex("europeunited"));
                sovet_id=organizations.getInt(organizations.getColumnIndex("soveteurope"));
            }
            if(organizations!=null)
            {
                organizations.close();
            }

            // Each membership adds a fixed amount only when its flag is exactly 1. Other values
            // count as not a member.
            if(nato_id==1)
            {
                m_Cost_InternationalOrg+=8000;
            }
            if(odkb_id==1)
            {
                m_Cost_InternationalOrg+=5000;
            }
            if(obse_id==1)
            {
                m_Cost_InternationalOrg+=3000;
            }
            if(wto_id==1)
            {
                m_Cost_InternationalOrg+=5000;
            }

            if(shos_id==1)
            {
                m_Cost_InternationalOrg+=3000;
            }
            if(oon_id==1)
            {
                m_Cost_InternationalOrg+=10000;
            }
            if(gigant_id==1)
            {
                m_Cost_InternationalOrg+=5000;
            }

            if(sng_id==1)
            {
                m_Cost_InternationalOrg+=3000;
            }
            if(europe_id==1)
            {
                m_Cost_InternationalOrg+=10000;
            }
            if(sovet_id==1)
            {
                m_Cost_InternationalOrg+=5000;
            }

            //Религия
            Log.e(TAG,"Религия");

            int christianity=0;
            int islam=0;
            int hinduism=0;
            int buddhism=0;
            int sik=0;
            int judaism=0;
            int bahai=0;
            int atheism=0;


            Cursor religion= DBHelper.getInstance(m_Context).getWritableDatabase().query("religionsubsidiya",null,null,null,null,null,null);
            if(religion!=null && religion.moveToFirst())
            {
                christianity=religion.getInt(religion.getColumnIndex("numberchristianity"));
                islam=religion.getInt(religion.getColumnIndex("numberislam"));
                hinduism=religion.getInt(religion.getColumnIndex("numberhinduism"));
                buddhism=religion.getInt(religion.getColumnIndex("numberbuddhism"));
                sik=religion.getInt(religion.getColumnIndex("numbersikhism"));
                judaism=religion.getInt(religion.getColumnIndex("numberjudaism"));
                bahai=religion.getInt(religion.getColumnIndex("numberbahaism"));
                atheism=religion.getInt(religion.getColumnIndex("numberatheism"));
            }
            if(religion!=null)
            {
                religion.close();
            }

            // The religion cost is a plain sum of the eight stored amounts, each 0 when the table
            // has no row.
            m_Cost_Religion=christianity+islam+hinduism+buddhism+sik+judaism+bahai+atheism;

            return null;
        }


    }
}
