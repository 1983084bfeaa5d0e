/*
 * Decides whether a strike event fires, builds its message and shows it in a dialog, using a
 * shared Random and per-instance state. GetProbability sets id to a sector index 0..16 on about
 * one call in 300, and to -1 otherwise. GetEvent reads that sector's ratings from the first row of
 * a database table and reports whether they are low enough for a strike. GetString then fills text
 * with a random city, and ShowDialog displays it. ShowDialog also sets m_MONEY, so the call order
 * matters: GetString must come before ShowDialog, or the dialog shows the empty starting text.
 */
package solbevia.brazilsimulatorsecond;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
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

/**
 * Holds one strike roll at a time: id and text are overwritten on each pass through
 * GetProbability, GetEvent and GetString, so an instance reused across turns keeps only the latest
 * event.
 */
public class Zabastovka {

    /**
     * Static, so every instance draws from the same generator; all random choices here (sector,
     * city, amounts, popularity) come from this one sequence.
     */
    static private final Random rand = new Random();

    private Context m_Context;

    /**
     * Message shown by ShowDialog; it stays empty until GetString formats it.
     */
    private String text="";
    private Activity m_Activity;
    /**
     * City names from the comma-separated constructor argument, for example "A,B" gives {"A","B"};
     * GetString picks one at random.
     */
    private String[] m_City;
    /**
     * Scale for GetMinusMoney; only its whole-number part matters there, because the cast happens
     * before the multiplication.
     */
    private double m_PLUSPLUS;
    /**
     * Sector index checked by GetEvent and used as an index into textForDialog; -1 means no event
     * this roll. It starts at 0, so calling GetEvent before GetProbability checks sector 0.
     */
    public int id;
    /**
     * "#,###" groups thousands with the default locale's separator, so 334332 prints as "334,332"
     * in an English locale and 0 prints as "0".
     */
    private DecimalFormat df;
    /**
     * Message templates from the zabastovka string array, indexed by id, so the array needs at
     * least 17 entries for ids 0..16.
     */
    private String[] textForDialog;
    /**
     * Public so callers can read the amount after ShowDialog; it is only set by GetMinusMoney,
     * which ShowDialog calls.
     */
    public int m_MONEY;
    private String TAG ="Zabastovka";

    /**
     * The activity is kept separately from the context because ShowDialog reads its window to size
     * the dialog, while the context inflates views and loads resources.
     */
    Zabastovka (Context context, Activity activity, double plusplus, String cities){
        m_Context=context;
        m_Activity=activity;
        df= new DecimalFormat("#,###");
        id=0;
        m_PLUSPLUS=plusplus;
        // split drops trailing empty strings, so "A,B," still yields two cities.
        m_City=cities.split(",");
        textForDialog=context.getResources().getStringArray(R.array.zabastovka);
    }

    /**
     * Returns true when the sector chosen by id is weak enough for a strike. Every rating case
     * (all but 1) sums its columns and compares the sum with a threshold of five times the column
     * count, for example 8 columns against 40 and 20 columns against 100. So a strike fires unless
     * the ratings average at least 5. When the table has no row, each case uses built-in fallback
     * values, and every fallback set falls below its threshold. For example, the police fallbacks
     * sum to 22 against 40, so a fresh game with empty tables always reports a strike for any id
     * from 0 to 16.
     */
    public boolean GetEvent(){
        Cursor c;
        // Equals 8 columns times 5; the other rating cases write their limits inline.
        int policeThreshold=40;

        // Every case assigns all the variables it sums in both its database branch and its
        // fallback branch, so these starting values never reach a comparison. All the variables
        // share one method scope, which is why the second "vnz" and "control" readings use the
        // names vnz2 and control2.
        float crime=1,patrol=1.5f,pretrial=3.5f,security=2.0f,special=3.0f;
        float specialpurpose=2.5f,president=3.5f,proprietary=3.0f;

        float aes=1,ges=1.5f,tes=3.5f,ses=2.0f,ves=3.0f;
        float securityproizvodstvo=2.5f, securityobjest=3.5f;

        float vidchody=2,licenziya=3.5f,zabrudnenyaair=2.5f,roslyny=3,tvaryny=3,zapovidnyky=1,vidtvorenyavody=2.5f,rozvytokvody=2.5f,nadry=2;

        float spasatelnipodr=1,inzhpodr=2.5f,chimpodr=3f,piropodr=2f,pozharpodr=3,svyaz=3,matobespech=3;

        float auto=1,zdputi=2.5f,velo=2.5f,lep=3,voda=2.5f,parky=3.0f;

        float energo=3,lift=2.5f,musor=3,uborka=3,prydvorova=2.5f;

        float theatre=2,cinema=3,tvorsouz=2.5f,library=2.5f,museum=3,smi=2,izdaniye=3.5f;

        float football=4.5f,tenis=4,hockey=4.5f,basketball=4,biatlon=3.5f,karate=3.5f,legkaatletyka=3.5f,chess=2,ganball=3,voleyball=3,box=3.5f,swimming=3.5f,automoto=2.5f,bilyard=2,velosport=2,golf=0.5f,cybersport=3.5f,nasttenis=2.5f,parussport=2.5f,regby=2f;

        float toplivo=2,electro=2,chernametall=2.5f,tctvetnametall=3,chimichna=3,machynostroi=3,les=3,farfor=3,food=2.5f,legka=3,voennyi=3,medicine=3;

        float suchoputni=3,avia=2.5f,pvo=2.5f,sso=3,vms=3.5f,capelanstvo=0.5f,pravoporyadok=3,socpsych=2.5f,vnz=2.5f;

        float vnz2=3,seredne=3,zagalne=2.5f,doshkolne=2,stypendii=2,books=2,vneshkolnoe=2.5f;

        float liky=3,poliklinika=2,bolnitsa=2.5f,sanatorii=3.5f,vakcyny=3,rak=3,tuberkuloz=3,tools=2.5f;

        float sud=4.5f,turma=0.5f,notariat=1.5f,procuratura=3,pravgram=2.5f,control=2.5f,otchet=2.5f,freehelp=2;

        float sluzhbaz=2.5f,helptrud=3,discriminat=3,invalid=3,deti=3.5f,control2=2.5f;

        float razvedka=3.5f,kontrrazvedka=2.5f,terror=2.5f,kryptografia=2.5f,podgkadrov=1.0f,voenrazvedka=3.5f,promshpion=2.0f,itrazv=2.0f;

        float foreignpolicy=2,dipvidnosyny=2,worldpravo=2.5f,worlddii=2,contact=2.5f,consul=2;

        // Each case opens, reads and closes its own cursor and returns early only on a strike. Any
        // id outside -1..16 matches no case and falls through to return false.
        switch (id){
            case 0://Правоохранительные органы
                // With every filter argument null the query returns the whole table; only the
                // first row is read below.
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("police", null, null, null, null, null, null);
                // moveToFirst is required before getFloat, since a new cursor sits before the
                // first row; the count check keeps an empty table on the fallback path.
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int c1 = c.getColumnIndex("crime");
                    int p = c.getColumnIndex("patrol");
                    int pr = c.getColumnIndex("pretrial");
                    int s = c.getColumnIndex("security");
                    int sp = c.getColumnIndex("special");
                    int spp = c.getColumnIndex("specialpurpose");
                    int pres = c.getColumnIndex("president");
                    int prop = c.getColumnIndex("proprietary");
                    crime = c.getFloat(c1);
                    patrol = c.getFloat(p);
                    pretrial = c.getFloat(pr);
                    security = c.getFloat(s);
                    special = c.getFloat(sp);
                    specialpurpose = c.getFloat(spp);
                    president = c.getFloat(pres);
                    proprietary = c.getFloat(prop);
                }
                else{
                    // Fallback ratings used when the table is empty or the query returns null;
                    // their sum is 22, below the 40 limit.
                    crime=1.5f;patrol=3f;pretrial=2f;security=2.5f;special=3f;specialpurpose=3f;president=4.0f;proprietary=3f;
                }
                // Closed on both branches before the comparison so the early return does not leave
                // the cursor open.
                if (c != null) c.close();
                // Strict less-than: a sum of exactly 40 (average 5) does not fire.
                if(crime+patrol+pretrial+security+special+specialpurpose+president+proprietary<policeThreshold) return true;
                break;
            // Unlike the rating cases, this sector compares an integer sum of 19 tax columns
            // against zero, and fires when the sum is positive.
            case 1://Налоговики
                int doxod=15;
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("taxes", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int pF = c.getColumnIndex("prybylfactory");
                    int pP = c.getColumnIndex("prybylpeople");
                    int dS = c.getColumnIndex("dobavlenastoimost");
                    int ex = c.getColumnIndex("excise");
                    int fRA = c.getColumnIndex("firstregistrationauto");
                    int eA = c.getColumnIndex("econalog");
                    int tN = c.getColumnIndex("transneft");
                    int tG = c.getColumnIndex("transgas");
                    int dCG = c.getColumnIndex("dobychaneftgas");
                    int pN = c.getColumnIndex("polzovaniyenedramy");
                    int zA = c.getColumnIndex("zemlyanalog");
                    int rC = c.getColumnIndex("radiochastotnyi");
                    int sV = c.getColumnIndex("specvoda");
                    int lS = c.getColumnIndex("les");
                    int sE = c.getColumnIndex("selonalog");
                    int V = c.getColumnIndex("vinograd");
                    int p = c.getColumnIndex("poshlyna");
                    int nE = c.getColumnIndex("nadbavkaenergy");
                    int nG = c.getColumnIndex("nadbavkagas");
                    // getInt is used here, so any fractional values in these columns are read as
                    // whole numbers before summing.
                    doxod=c.getInt(pF)+c.getInt(pP)+c.getInt(dS)+c.getInt(ex)+c.getInt(fRA)+c.getInt(eA)+c.getInt(tN)+c.getInt(tG)+c.getInt(dCG)+c.getInt(pN)+
                            c.getInt(zA)+c.getInt(rC)+c.getInt(sV)+c.getInt(lS)+c.getInt(sE)+c.getInt(V)+c.getInt(p)+c.getInt(nE)+c.getInt(nG);
                }
                else{
                    // Fallback total of 21, which is positive, so an empty taxes table always
                    // fires.
                    doxod=21;
                }
                if (c != null) c.close();
                // Only a total of zero or less prevents the event, for example all 19 columns at
                // 0.
                if(doxod>0) return true;
                break;
            case 2://Energорынок
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("energyrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("aes");
                    int g = c.getColumnIndex("ges");
                    int t = c.getColumnIndex("tes");
                    int s = c.getColumnIndex("ses");
                    int v = c.getColumnIndex("ves");
                    int spr = c.getColumnIndex("securityproizvodstvo");
                    int so = c.getColumnIndex("securityobjest");
                    aes = c.getFloat(a);
                    ges = c.getFloat(g);
                    tes = c.getFloat(t);
                    ses = c.getFloat(s);
                    ves = c.getFloat(v);
                    securityproizvodstvo = c.getFloat(spr);
                    securityobjest = c.getFloat(so);
                }
                else{
                    aes=3;ges=3.5f;tes=2;ses=2.5f;ves=3;securityproizvodstvo=3f;securityobjest=2.5f;
                }
                if (c != null) c.close();
                // 7 columns times 5; the fallbacks sum to 19.5.
                if(aes+ges+tes+ses+ves+securityproizvodstvo+securityobjest<35) return true;
                break;
            case 3://Эколология
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("ecologyrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("vidchody");
                    int l = c.getColumnIndex("licenziya");
                    int z = c.getColumnIndex("zabrudnenyaair");
                    int r = c.getColumnIndex("roslyny");
                    int t = c.getColumnIndex("tvaryny");
                    int s = c.getColumnIndex("zapovidnyky");
                    int v = c.getColumnIndex("vidtvorenyavody");
                    int ra = c.getColumnIndex("rozvytokvody");
                    int n = c.getColumnIndex("nadry");

                    vidchody = c.getFloat(a);
                    licenziya = c.getFloat(l);
                    zabrudnenyaair = c.getFloat(z);
                    roslyny = c.getFloat(r);
                    tvaryny = c.getFloat(t);
                    zapovidnyky = c.getFloat(s);
                    vidtvorenyavody = c.getFloat(v);
                    rozvytokvody = c.getFloat(ra);
                    nadry = c.getFloat(n);
                }
                else{
                    vidchody=2;licenziya=3;zabrudnenyaair=2.5f;roslyny=2;tvaryny=3f;zapovidnyky=3.5f;vidtvorenyavody=2.5f;rozvytokvody=2.5f;nadry=2f;
                }
                if (c != null) c.close();
                // 9 columns times 5; the fallbacks sum to 23.
                if(vidchody+licenziya+zabrudnenyaair+roslyny+tvaryny+zapovidnyky+vidtvorenyavody+rozvytokvody+nadry<45) return true;
                break;
            case 4://Службы быстрого реагирования
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("emergsitrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("spasatelnipodr");
                    int g = c.getColumnIndex("inzhpodr");
                    int t = c.getColumnIndex("chimpodr");
                    int s = c.getColumnIndex("piropodr");
                    int v = c.getColumnIndex("pozharpodr");
                    int spr = c.getColumnIndex("svyaz");
                    int so = c.getColumnIndex("matobespech");
                    spasatelnipodr = c.getFloat(a);
                    inzhpodr = c.getFloat(g);
                    chimpodr = c.getFloat(t);
                    piropodr = c.getFloat(s);
                    pozharpodr = c.getFloat(v);
                    svyaz = c.getFloat(spr);
                    matobespech = c.getFloat(so);

                }
                else{
                    spasatelnipodr=3;inzhpodr=2.5f;chimpodr=2.5f;piropodr=2;pozharpodr=3f;svyaz=3f;matobespech=3f;
                }
                if (c != null) c.close();
                // 7 columns times 5; the fallbacks sum to 19.
                if(spasatelnipodr+inzhpodr+chimpodr+piropodr+pozharpodr+svyaz+matobespech<35) return true;
                break;
            case 5://Инфраструктура
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("infrrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("auto");
                    int l = c.getColumnIndex("zdputi");
                    int z = c.getColumnIndex("velo");
                    int r = c.getColumnIndex("lep");
                    int t = c.getColumnIndex("voda");
                    // Reuses the svyaz variable from the previous case; this case sets it on both
                    // branches before summing, so case 4's value never leaks in.
                    int s = c.getColumnIndex("svyaz");
                    int v = c.getColumnIndex("parky");
                    auto = c.getFloat(a);
                    zdputi = c.getFloat(l);
                    velo = c.getFloat(z);
                    lep = c.getFloat(r);
                    voda = c.getFloat(t);
                    svyaz = c.getFloat(s);
                    parky = c.getFloat(v);
                }
                else{
                    auto=2.5f;zdputi=3f;velo=2.5f;lep=3f;voda=2.5f;svyaz=3f;parky=2f;
                }
                if (c != null) c.close();
                // 7 columns times 5; the fallbacks sum to 18.5.
                if(auto+zdputi+velo+lep+voda+svyaz+parky<35) return true;
                break;
            case 6://ЖКХ
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("housingrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("energo");
                    int l = c.getColumnIndex("voda");
                    int z = c.getColumnIndex("lift");
                    int r = c.getColumnIndex("musor");
                    int t = c.getColumnIndex("uborka");
                    int s = c.getColumnIndex("prydvorova");
                    energo = c.getFloat(a);
                    // voda is shared with the infrastructure case but, as there, is set on both
                    // branches here before use.
                    voda = c.getFloat(l);
                    lift = c.getFloat(z);
                    musor = c.getFloat(r);
                    uborka = c.getFloat(t);
                    prydvorova = c.getFloat(s);
                }
                else{
                    energo=3f;lift=2.5f;musor=3f;uborka=3f;prydvorova=2.5f;voda=2.5f;
                }
                if (c != null) c.close();
                // 6 columns times 5; the fallbacks sum to 16.5.
                if(energo+lift+musor+uborka+prydvorova+voda<30) return true;
                break;
            case 7://Культура и искусство
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("culturerating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("theatre");
                    int l = c.getColumnIndex("cinema");
                    int z = c.getColumnIndex("tvorsouz");
                    int r = c.getColumnIndex("library");
                    int t = c.getColumnIndex("museum");
                    int s = c.getColumnIndex("smi");
                    int v = c.getColumnIndex("izdaniye");
                    theatre = c.getFloat(a);
                    cinema = c.getFloat(l);
                    tvorsouz = c.getFloat(z);
                    library = c.getFloat(r);
                    museum = c.getFloat(t);
                    smi = c.getFloat(s);
                    izdaniye = c.getFloat(v);
                }
                else{
                    theatre=2.5f;cinema=2f;tvorsouz=2f;library=2.5f;museum=2.5f;smi=3f;izdaniye=3f;
                }
                if (c != null) c.close();
                // 7 columns times 5; the fallbacks sum to 17.5.
                if(theatre+cinema+tvorsouz+library+museum+smi+izdaniye<35) return true;
                break;
            case 8://Спорт
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("sportrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("football");
                    int l = c.getColumnIndex("tenis");
                    int z = c.getColumnIndex("hockey");
                    int r = c.getColumnIndex("basketball");
                    int t = c.getColumnIndex("biatlon");
                    int s = c.getColumnIndex("karate");
                    int v = c.getColumnIndex("legkaatletyka");
                    int h = c.getColumnIndex("chess");
                    int g = c.getColumnIndex("ganball");
                    int vol = c.getColumnIndex("voleyball");
                    int bo = c.getColumnIndex("box");
                    int sw = c.getColumnIndex("swimming");
                    int and = c.getColumnIndex("automoto");
                    int b = c.getColumnIndex("bilyard");
                    int ve = c.getColumnIndex("velosport");
                    int go = c.getColumnIndex("golf");
                    int c1 = c.getColumnIndex("cybersport");
                    int n = c.getColumnIndex("nasttenis");
                    int pa = c.getColumnIndex("parussport");
                    int rg = c.getColumnIndex("regby");
                    football=c.getFloat(a);
                    tenis=c.getFloat(l);
                    hockey=c.getFloat(z);
                    basketball=c.getFloat(r);
                    biatlon=c.getFloat(t);
                    karate=c.getFloat(s);
                    legkaatletyka=c.getFloat(v);
                    chess=c.getFloat(h);
                    ganball=c.getFloat(g);
                    voleyball=c.getFloat(vol);
                    box=c.getFloat(bo);
                    swimming=c.getFloat(sw);
                    automoto=c.getFloat(and);
                    bilyard=c.getFloat(b);
                    velosport=c.getFloat(ve);
                    golf=c.getFloat(go);
                    cybersport=c.getFloat(c1);
                    nasttenis=c.getFloat(n);
                    parussport=c.getFloat(pa);
                    regby=c.getFloat(rg);
                }
                else{
                    football=4.5f;tenis=3f;hockey=1f;basketball=2.5f;biatlon=2f;karate=2f;legkaatletyka=3.5f;chess=2f;ganball=3f;voleyball=3f;box=2.5f;swimming=2.5f;
                    automoto=3f;bilyard=3f;velosport=3f;golf=3f;cybersport=2.5f;nasttenis=2.5f;parussport=3.5f;regby=1.5f;
                }
                if (c != null) c.close();
                // 20 columns times 5 gives the limit of 100; the fallbacks sum to 53.5.
                if(football+tenis+hockey+basketball+biatlon+karate+legkaatletyka+chess+ganball+voleyball+box+swimming+
                        automoto+bilyard+velosport+golf+cybersport+nasttenis+parussport+regby<100) return true;
                break;
            case 9://Наука
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("sciencerating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("toplivo");
                    int l = c.getColumnIndex("electro");
                    int z = c.getColumnIndex("chernametall");
                    int r = c.getColumnIndex("tctvetnametall");
                    int t = c.getColumnIndex("chimichna");
                    int s = c.getColumnIndex("machynostroi");
                    int v = c.getColumnIndex("les");
                    int h = c.getColumnIndex("farfor");
                    int g = c.getColumnIndex("food");
                    int vol = c.getColumnIndex("legka");
                    int bo = c.getColumnIndex("voennyi");
                    int sw = c.getColumnIndex("medicine");
                    toplivo=c.getFloat(a);
                    electro=c.getFloat(l);
                    chernametall=c.getFloat(z);
                    tctvetnametall=c.getFloat(r);
                    chimichna=c.getFloat(t);
                    machynostroi=c.getFloat(s);
                    les=c.getFloat(v);
                    farfor=c.getFloat(h);
                    food=c.getFloat(g);
                    legka=c.getFloat(vol);
                    voennyi=c.getFloat(bo);
                    medicine=c.getFloat(sw);
                }
                else{
                    // Twelve fallback values of 2.5 sum to 30, half the limit of 60.
                    toplivo=2.5f;electro=2.5f;chernametall=2.5f;tctvetnametall=2.5f;chimichna=2.5f;machynostroi=2.5f;les=2.5f;farfor=2.5f;food=2.5f;
                    legka=2.5f;voennyi=2.5f;medicine=2.5f;
                }
                if (c != null) c.close();
                if(toplivo+electro+chernametall+tctvetnametall+chimichna+machynostroi+les+farfor+food+legka+voennyi+medicine<60) return true;
                break;
            case 10://Армия
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("armyrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("suchoputni");
                    int l = c.getColumnIndex("avia");
                    int z = c.getColumnIndex("pvo");
                    int r = c.getColumnIndex("sso");
                    int t = c.getColumnIndex("vms");
                    int s = c.getColumnIndex("capelanstvo");
                    int v = c.getColumnIndex("pravoporyadok");
                    int h = c.getColumnIndex("socpsych");
                    int g = c.getColumnIndex("vnz");
                    suchoputni=c.getFloat(a);
                    avia=c.getFloat(l);
                    pvo=c.getFloat(z);
                    sso=c.getFloat(r);
                    vms=c.getFloat(t);
                    capelanstvo=c.getFloat(s);
                    pravoporyadok=c.getFloat(v);
                    socpsych=c.getFloat(h);
                    vnz=c.getFloat(g);
                }
                else{
                    suchoputni=3f;avia=2.5f;pvo=2.5f;sso=2f;vms=3.5f;capelanstvo=1f;pravoporyadok=3f;socpsych=3f;vnz=3f;
                }
                if (c != null) c.close();
                // 9 columns times 5; the fallbacks sum to 23.5.
                if(suchoputni+avia+pvo+sso+vms+capelanstvo+pravoporyadok+socpsych+vnz<45) return true;
                break;
            case 11://Образование
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("educationrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("vnz");
                    int l = c.getColumnIndex("seredne");
                    int z = c.getColumnIndex("zagalne");
                    int r = c.getColumnIndex("doshkolne");
                    int t = c.getColumnIndex("stypendii");
                    int s = c.getColumnIndex("books");
                    int v = c.getColumnIndex("vneshkolnoe");
                    // The "vnz" column here goes into vnz2 so it does not overwrite the army
                    // case's vnz variable in the same method scope.
                    vnz2=c.getFloat(a);
                    seredne=c.getFloat(l);
                    zagalne=c.getFloat(z);
                    doshkolne=c.getFloat(r);
                    stypendii=c.getFloat(t);
                    books=c.getFloat(s);
                    vneshkolnoe=c.getFloat(v);
                }
                else{
                    vnz2=2.5f;seredne=2f;zagalne=2.5f;doshkolne=2f;stypendii=2f;books=2f;vneshkolnoe=3f;
                }
                if (c != null) c.close();
                // 7 columns times 5; the fallbacks sum to 16.
                if(vnz2+seredne+zagalne+doshkolne+stypendii+books+vneshkolnoe<35) return true;
                break;
            case 12://Медицина
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("healthrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("liky");
                    int l = c.getColumnIndex("poliklinika");
                    int z = c.getColumnIndex("bolnitsa");
                    int r = c.getColumnIndex("sanatorii");
                    int t = c.getColumnIndex("vakcyny");
                    int s = c.getColumnIndex("rak");
                    int v = c.getColumnIndex("tuberkuloz");
                    int h = c.getColumnIndex("tools");
                    liky=c.getFloat(a);
                    poliklinika=c.getFloat(l);
                    bolnitsa=c.getFloat(z);
                    sanatorii=c.getFloat(r);
                    vakcyny=c.getFloat(t);
                    rak=c.getFloat(s);
                    tuberkuloz=c.getFloat(v);
                    tools=c.getFloat(h);
                }
                else{
                    liky=1.5f;poliklinika=2.5f;bolnitsa=3f;sanatorii=2f;vakcyny=2.5f;rak=2.5f;tuberkuloz=2.5f;tools=3f;
                }
                if (c != null) c.close();
                // 8 columns times 5; the fallbacks sum to 19.5.
                if(liky+poliklinika+bolnitsa+sanatorii+vakcyny+rak+tuberkuloz+tools<40) return true;
                break;
            case 13://Юстиция
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("justicerating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("sud");
                    int l = c.getColumnIndex("turma");
                    int z = c.getColumnIndex("notariat");
                    int r = c.getColumnIndex("procuratura");
                    int t = c.getColumnIndex("pravgram");
                    int s = c.getColumnIndex("control");
                    int v = c.getColumnIndex("otchet");
                    int h = c.getColumnIndex("freehelp");
                    sud=c.getFloat(a);
                    turma=c.getFloat(l);
                    notariat=c.getFloat(z);
                    procuratura=c.getFloat(r);
                    pravgram=c.getFloat(t);
                    control=c.getFloat(s);
                    otchet=c.getFloat(v);
                    freehelp=c.getFloat(h);
                }
                else{
                    sud=2.5f;turma=2.5f;notariat=3f;procuratura=2.5f;pravgram=2f;control=3f;otchet=3f;freehelp=1;
                }
                if (c != null) c.close();
                // 8 columns times 5; the fallbacks sum to 19.5.
                if(sud+turma+notariat+procuratura+pravgram+control+otchet+freehelp<40) return true;
                break;
            case 14://Трудовая сфера
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("workrating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("sluzhbaz");
                    int l = c.getColumnIndex("helptrud");
                    int z = c.getColumnIndex("discriminat");
                    int r = c.getColumnIndex("invalid");
                    int t = c.getColumnIndex("deti");
                    // This table's "control" column is stored in control2 because control already
                    // holds the justice rating within this method.
                    int s = c.getColumnIndex("control");
                    sluzhbaz=c.getFloat(a);
                    helptrud=c.getFloat(l);
                    discriminat=c.getFloat(z);
                    invalid=c.getFloat(r);
                    deti=c.getFloat(t);
                    control2=c.getFloat(s);
                }
                else{
                    sluzhbaz=2.5f;helptrud=2f;discriminat=2.5f;invalid=2.5f;deti=2f;control2=2f;
                }
                if (c != null) c.close();
                // 6 columns times 5; the fallbacks sum to 13.5.
                if(sluzhbaz+helptrud+discriminat+invalid+deti+control2<30) return true;
                break;
            case 15://Спецслужбы, разведка
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("securerating", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("razvedka");
                    int l = c.getColumnIndex("kontrrazvedka");
                    int z = c.getColumnIndex("terror");
                    int r = c.getColumnIndex("kryptografia");
                    int t = c.getColumnIndex("podgkadrov");
                    int s = c.getColumnIndex("voenrazvedka");
                    int v = c.getColumnIndex("promshpion");
                    int h = c.getColumnIndex("itrazv");
                    razvedka=c.getFloat(a);
                    kontrrazvedka=c.getFloat(l);
                    terror=c.getFloat(z);
                    kryptografia=c.getFloat(r);
                    podgkadrov=c.getFloat(t);
                    voenrazvedka=c.getFloat(s);
                    promshpion=c.getFloat(v);
                    itrazv=c.getFloat(h);
                }
                else{
                    razvedka=2f;kontrrazvedka=2f;terror=3f;kryptografia=2f;podgkadrov=2f;voenrazvedka=1.5f;promshpion=1f;itrazv=2.5f;
                }
                if (c != null) c.close();
                // 8 columns times 5; the fallbacks sum to 16.
                if(razvedka+kontrrazvedka+terror+kryptografia+podgkadrov+voenrazvedka+promshpion+itrazv<40) return true;
                break;
            case 16://Иностранные отношения
                c = DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairs", null, null, null, null, null, null);
                if (c != null && c.getCount()>0 && c.moveToFirst()) {
                    int a = c.getColumnIndex("foreignpolicy");
                    int l = c.getColumnIndex("dipvidnosyny");
                    int z = c.getColumnIndex("worldpravo");
                    int r = c.getColumnIndex("worlddii");
                    int t = c.getColumnIndex("contact");
                    int s = c.getColumnIndex("consul");
                    foreignpolicy=c.getFloat(a);
                    dipvidnosyny=c.getFloat(l);
                    worldpravo=c.getFloat(z);
                    worlddii=c.getFloat(r);
                    contact=c.getFloat(t);
                    consul=c.getFloat(s);
                }
                else{
                    foreignpolicy=3f;dipvidnosyny=3f;worldpravo=2f;worlddii=2.5f;contact=3f;consul=2.5f;
                }
                if (c != null) c.close();
                // 6 columns times 5; the fallbacks sum to 16.
                if(foreignpolicy+dipvidnosyny+worldpravo+worlddii+contact+consul<30) return true;
                break;
            // No event was rolled, so no table is queried.
            case -1:
                return false;
        }
        // Reached when a sector's ratings meet its threshold, or when id matches no case.
        return false;
    }

    /**
     * Builds text for the current id. It also changes id from -1 to 8, so a later GetEvent on the
     * same instance checks the sport sector instead of returning false.
     */
    void GetString(){
        // The bound is the city count, which split always makes at least 1, so nextInt gets a
        // positive bound.
        int i = rand.nextInt(m_City.length);
        String city=m_City[i];
        // Without this remap, index -1 would be out of range for textForDialog.
        if(id==-1) id=8;
        // Each template takes the city as its only format argument.
        text= String.format(textForDialog[id], city);
    }

    /**
     * Builds and shows the strike dialog from the current text, and computes m_MONEY as a side
     * effect. The figure written into the second text view is a separate random amount, not
     * m_MONEY.
     */
    public void ShowDialog(){
        final Dialog blankPolice = new Dialog(m_Context);
        // Touches outside the dialog do not close it; the close image below dismisses it.
        blankPolice.setCanceledOnTouchOutside(false);
        // Removing the title must happen before setContentView, which Android requires for window
        // features.
        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = LayoutInflater.from(m_Context);
        // Inflated with a null parent because the dialog does not exist as a view parent yet;
        // setContentView attaches it later.
        final LinearLayout dialogLayout = (LinearLayout) factory.inflate(R.layout.dialogzabastovka, null, false);
        Rect displayRectangle = new Rect();
        Window window = m_Activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The minimum width is 60% of the activity's visible frame, for example 1080 px gives 648
        // px.
        dialogLayout.setMinimumWidth((int) (displayRectangle.width()*0.6f));

        TextView textView=(TextView)dialogLayout.findViewById(R.id.textView232);
        // Ranges from 1000 to 334332 inclusive, since nextInt(333333) returns 0..333332.
        int moneyRF = rand.nextInt(333333)+1000;

        textView.setText(text);
        // Called here so m_MONEY is fresh each time the dialog is shown.
        GetMinusMoney();
        TextView textView2=(TextView)dialogLayout.findViewById(R.id.textView234);

        dialogLayout.findViewById(R.id.imageView_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blankPolice.dismiss();
            }
        });

        // The dialogzabastovka2 template receives the grouped moneyRF string, for example
        // "12,345".
        textView2.setText(String.format(m_Context.getResources().getString(R.string.dialogzabastovka2), df.format(moneyRF)));
        // A transparent window background lets the inflated layout's own background define the
        // dialog's visible shape.
        blankPolice.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        blankPolice.setContentView(dialogLayout);
        // Any exception from the Activity cast or from show is swallowed, and the dialog is simply
        // not displayed.
        try {
            // Showing a dialog for a finishing activity can fail with a window error, so a
            // finishing activity skips the show.
            if (!((Activity) m_Context).isFinishing()) {
                blankPolice.show();
            }
        }
        catch (Exception e){}
    }
    /**
     * Sets m_MONEY from m_PLUSPLUS. The cast applies before the multiplication, so 2.7 gives money
     * = 2*10 = 20 and m_MONEY falls in 500..519.
     */
    private void GetMinusMoney(){
        int money=(int)m_PLUSPLUS*10;
        // nextInt needs a positive bound, so money is held at 1 or more.
        if(money<1) money=1;
        // For a scale of 1 or more, m_MONEY is 500 plus a draw below money; a scale of 1 gives
        // money 10 and m_MONEY in 500..509.
        if(m_PLUSPLUS>=1&&m_PLUSPLUS<Integer.MAX_VALUE) {
            m_MONEY = rand.nextInt(money) + 500;
        }
        else {
            // Scales too large for an int set m_MONEY to the int maximum instead of drawing.
            if (m_PLUSPLUS > Integer.MAX_VALUE) {
                m_MONEY = Integer.MAX_VALUE;
            } else {
                // Covers scales below 1, including zero and negatives, which give a flat 1000.
                m_MONEY = 1000;
            }
        }
    }
    /**
     * Returns a value from 0.00 to 1.99 in steps of 0.01, since nextInt(200) yields 0..199.
     */
    public float GetPopularity(){
        return rand.nextInt(200)/100.0f;
    }

    /**
     * Rolls whether a strike is attempted this call and leaves the result in id for GetEvent and
     * GetString.
     */
    public void GetProbability(){
        // 10 of 3000 outcomes pass, a 1 in 300 chance per call.
        if(rand.nextInt(3000)<10){
            // 17 possible sectors, 0..16, matching the non-negative cases in GetEvent.
            id=rand.nextInt(17);
        }
        else id=-1;
    }
}
