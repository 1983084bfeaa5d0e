/*
 * Builds one line of in-game news text from a comma-separated city list, a population and a
 * calendar day. getNews is the only public entry point. A date found in the fixed holiday table
 * always yields that holiday's string. Otherwise a random draw picks either a templated general
 * item, filled with random numbers, team names or a city name, or a verdict derived from the
 * stored police and tax settings. All text comes from the app's string resources through the
 * stored Context, and the verdicts also read the first row of the police or taxes table via
 * DBHelper.
 */
package solbevia.brazilsimulatorsecond;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Random;

public class MainNews {
    private Context m_Context;

    /**
     * Comma-separated city names; getNameCity picks one of them at random.
     */
    private String m_CityText;

    private String TAG="MainNews";
    /**
     * Used by every random choice in the instance; no seed is given, so outcomes differ between
     * runs and between repeated getNews calls.
     */
    private final Random rand=new Random();
    /**
     * Day and month are read only by getHolidays.
     */
    private int m_day;
    private int m_month;
    /**
     * Upper bound for the crowd size in general item 0; the constructor keeps it at least 1.
     */
    private int m_Population;

    MainNews(Context context, String CityText, int Population, int day, int month){
        m_Context=context;
        m_CityText=CityText;
        m_Population=Population;
        // Random.nextInt needs a positive bound, and generalNews passes m_Population to it, so a
        // zero or negative population is raised to 1 to keep item 0 from throwing.
        if(m_Population<1){
            m_Population=1;
        }
        m_day=day;
        m_month=month;
    }

    /**
     * Returns 0, 1 or 2; getNews treats only 0 as general news, so general items come up about one
     * time in three and the database-based verdicts about two in three.
     */
    private int getTypeNews(){
        return rand.nextInt(3);
    }

    /**
     * Splits the city text on commas and returns one piece at random; pieces keep any spaces
     * beside the commas, and text with no commas yields the whole string.
     */
    private String getNameCity(){
        String[] myarr=m_CityText.split(",");
        return myarr[rand.nextInt(myarr.length)];
    }

    /**
     * Maps randparam 0 to 7 to one templated item; getNews draws it with nextInt(8), so each kind
     * is equally likely, and any other value falls through to the empty string at the end.
     */
    private String generalNews(int randparam){
        switch (randparam){
            case 0:
            {
                // Crowd size runs from half the population to half plus population minus one; with
                // 1000 people that is 500 to 1499, and with the clamped minimum of 1 it is 0.
                int sumpeople=rand.nextInt(m_Population)+(m_Population/2);
                String res=m_Context.getResources().getString(R.string.news1)+ sumpeople +
                        m_Context.getResources().getString(R.string.news2);
                return res;
            }
            case 1:
            {
                // Amount is 5000 to 1004999 inclusive, since nextInt(1000000) tops out at 999999.
                int sumdollars=rand.nextInt(1000000)+5000;
                String res=m_Context.getResources().getString(R.string.news3)+ sumdollars +
                        m_Context.getResources().getString(R.string.news4);
                return res;
            }
            case 2:
            {
                // Team names come from the same string array resource that case 5 uses.
                String[] mas=m_Context.getResources().getStringArray(R.array.footbalteam);
                int indexcom1=rand.nextInt(mas.length);
                int indexcom2;
                // Redraws the second team until it differs from the first, so the footbalteam
                // array must hold at least two names or this loop never ends.
                do{
                    indexcom2=rand.nextInt(mas.length);
                }while (indexcom1==indexcom2);
                // Each score is 0 to 7 and drawn independently, so level results such as 3:3 can
                // occur.
                int score1=rand.nextInt(8);
                int score2=rand.nextInt(8);
                String res=m_Context.getResources().getString(R.string.news5)+" «"+mas[indexcom1]+
                "» " + m_Context.getResources().getString(R.string.news6)+" «"+mas[indexcom2]+
                "» "+ m_Context.getResources().getString(R.string.news7)+" "+
                        score1+":"+score2;
                return res;
            }
            case 3:
            {
                // changes is 1 to 5 and wins is 1 to 10; the +1 keeps both from being zero.
                int changes=rand.nextInt(5)+1;
                int wins=rand.nextInt(10)+1;
                String res=m_Context.getResources().getString(R.string.news8) + changes+" " +
                        m_Context.getResources().getString(R.string.news9)+", "+
                        wins+" "+m_Context.getResources().getString(R.string.news10);
                return res;
            }
            case 4:
            {
                // The chosen sport category leads the sentence, and one of three resource suffixes
                // follows it.
                String[] mas=m_Context.getResources().getStringArray(R.array.categorysport);
                int index=rand.nextInt(mas.length);
                String s="";
                // Picks one of three suffixes with equal chance and appends it directly to the
                // category, with no separator added between them.
                switch (rand.nextInt(3)){
                    case 0: s=m_Context.getResources().getString(R.string.news13);break;
                    case 1: s=m_Context.getResources().getString(R.string.news11);break;
                    case 2: s=m_Context.getResources().getString(R.string.news12);break;
                }
                String res=mas[index]+s;
                return res;
            }
            case 5:
            {
                String[] mas=m_Context.getResources().getStringArray(R.array.footbalteam);
                int indexcom1=rand.nextInt(mas.length);
                int indexcom2;
                // Same distinct-pair rule as case 2, again needing at least two teams; this item
                // names the match but carries no score.
                do{
                    indexcom2=rand.nextInt(mas.length);
                }while (indexcom1==indexcom2);

                String res=m_Context.getResources().getString(R.string.news14)+" «"+mas[indexcom1]+
                        "» " + m_Context.getResources().getString(R.string.news6)+" «"+mas[indexcom2]+
                        "»";
                return res;
            }
            case 6:
            {
                return m_Context.getResources().getString(R.string.news15);
            }
            case 7:
            {
                // Only general item that depends on the city text, through getNameCity.
                return m_Context.getResources().getString(R.string.news16)+getNameCity()+
                        m_Context.getResources().getString(R.string.news17);
            }
        }

        // Reached only when randparam is outside 0 to 7.
        return "";
    }

    /**
     * Chooses with equal chance between a police verdict and a tax verdict. Each is computed from
     * the first row of its table and falls back to built-in defaults when the query returns null
     * or no rows.
     */
    private String getNewsSpec(){
        switch (rand.nextInt(2)){
            case 0:{ // новость по суммарной оценке настроек полиции

                    SQLiteDatabase database=DBHelper.getInstance(m_Context).getWritableDatabase();
                    Cursor cursor=database.query("police",null,null,
                            null,null,null,null);
                    // Defaults used when no police row is read; they sum to 22, giving 22*100/40 =
                    // 55 percent and therefore news18.
                    float crime=1.5f;
                    float patrol=3f;
                    float pretrial=2f;
                    float security=2.5f;
                    float special=3f;
                    float specialpurpose=3f;
                    float president=4f;
                    float proprietary=3f;

                    // Only the first row is read; any further rows have no effect on the verdict.
                    if(cursor!=null && cursor.getCount()>0){
                        if(cursor.moveToFirst()){
                            crime=cursor.getFloat(cursor.getColumnIndex("crime"));
                            patrol=cursor.getFloat(cursor.getColumnIndex("patrol"));
                            pretrial=cursor.getFloat(cursor.getColumnIndex("pretrial"));
                            security=cursor.getFloat(cursor.getColumnIndex("security"));
                            special=cursor.getFloat(cursor.getColumnIndex("special"));
                            specialpurpose=cursor.getFloat(cursor.getColumnIndex("specialpurpose"));
                            president=cursor.getFloat(cursor.getColumnIndex("president"));
                            proprietary=cursor.getFloat(cursor.getColumnIndex("proprietary"));
                        }
                    }

                    // The cursor is closed before the percentage is computed, because both
                    // branches below return from the method.
                    if(cursor!=null){
                        cursor.close();
                    }

                    // Expresses the sum of the eight values as a percentage of 40; the result is
                    // at least 50 exactly when the sum is 20 or more.
                    float perс=(crime+patrol+pretrial+security+special+specialpurpose+president
                            +proprietary)*100f/40f;

                    if(perс>=50){
                        return m_Context.getResources().getString(R.string.news18);
                    }
                    else{
                        return m_Context.getResources().getString(R.string.news19);
                    }

                }
                case 1:{// новость по суммарной оценке налоговых ставок
                    SQLiteDatabase database=DBHelper.getInstance(m_Context).getWritableDatabase();
                    Cursor cursor=database.query("taxes",null,null,
                            null,null,null,null);
                    // Defaults used when no tax row is read; they total 495, and 495*100/475
                    // truncates to 104, so an empty table gives news21.
                    int profitfactory=20;
                    int profitpeople=20;
                    int dobavlenastoimost=15;
                    int excise=35;
                    int firstregistrationauto=10;
                    int econalog=40;
                    int transneft=30;
                    int transgas=30;
                    int dobychaneftgas=30;
                    int polzovaniyenedramy=35;
                    int zemlyanalog=30;
                    int radiochastotnyi=25;
                    int specvoda=25;
                    int les=30;
                    int selonalog=25;
                    int vinograd=10;
                    int poshlina=20;
                    int nadbavkaenergy=35;
                    int nadbavkagas=30;


                    if(cursor!=null && cursor.getCount()>0){
                        if(cursor.moveToFirst()){
                            // Column names do not always match the local names, for example
                            // prybylfactory here and poshlyna for poshlina below, so renaming a
                            // column means editing these strings.
                            profitfactory=cursor.getInt(cursor.getColumnIndex("prybylfactory"));
                            profitpeople=cursor.getInt(cursor.getColumnIndex("prybylpeople"));
                            dobavlenastoimost=cursor.getInt(cursor.getColumnIndex("dobavlenastoimost"));
                            excise=cursor.getInt(cursor.getColumnIndex("excise"));
                            firstregistrationauto=cursor.getInt(cursor.getColumnIndex("firstregistrationauto"));
                            econalog=cursor.getInt(cursor.getColumnIndex("econalog"));
                            transneft=cursor.getInt(cursor.getColumnIndex("transneft"));
                            transgas=cursor.getInt(cursor.getColumnIndex("transgas"));
                            dobychaneftgas=cursor.getInt(cursor.getColumnIndex("dobychaneftgas"));
                            polzovaniyenedramy=cursor.getInt(cursor.getColumnIndex("polzovaniyenedramy"));
                            zemlyanalog=cursor.getInt(cursor.getColumnIndex("zemlyanalog"));
                            radiochastotnyi=cursor.getInt(cursor.getColumnIndex("radiochastotnyi"));
                            specvoda=cursor.getInt(cursor.getColumnIndex("specvoda"));
                            les=cursor.getInt(cursor.getColumnIndex("les"));
                            selonalog=cursor.getInt(cursor.getColumnIndex("selonalog"));
                            vinograd=cursor.getInt(cursor.getColumnIndex("vinograd"));
                            poshlina=cursor.getInt(cursor.getColumnIndex("poshlyna"));
                            nadbavkaenergy=cursor.getInt(cursor.getColumnIndex("nadbavkaenergy"));
                            nadbavkagas=cursor.getInt(cursor.getColumnIndex("nadbavkagas"));
                        }
                    }

                    if(cursor!=null){
                        cursor.close();
                    }

                    // Integer arithmetic truncates the percentage of 475. Totals up to 237 give 49
                    // or less and news20, while a total of 238 gives 23800/475 = 50 and news21.
                    int perс=(profitfactory+profitpeople+dobavlenastoimost+excise+firstregistrationauto+
                            econalog+transneft+transgas+dobychaneftgas+polzovaniyenedramy+zemlyanalog
                    +radiochastotnyi+specvoda+les+selonalog+vinograd+poshlina+nadbavkaenergy+nadbavkagas)*100/475;

                    if(perс<50){
                        return m_Context.getResources().getString(R.string.news20);
                    }
                    else{
                        return m_Context.getResources().getString(R.string.news21);
                    }
                }
        }

        // nextInt(2) yields only 0 or 1, so this return just gives the method a value on every
        // path.
        return "";
    }

    /**
     * Builds the key as day.month with no zero padding, so day 8 of month 3 becomes "8.3", and
     * returns the matching holiday string or empty when the date has none. The keys span months 1
     * to 12, so the month must be passed in that numbering.
     */
    private String getHolidays(){
        String res=m_day+"."+m_month;
        switch (res){
            case "1.1":
                return m_Context.getResources().getString(R.string.news22);
            case "6.1":
                return m_Context.getResources().getString(R.string.news24);
            case "26.1":
                return m_Context.getResources().getString(R.string.news26);
            case "8.3":
                return m_Context.getResources().getString(R.string.news29);
            case "15.3":
                return m_Context.getResources().getString(R.string.news30);
            case "25.12":
                return m_Context.getResources().getString(R.string.news23);
            case "27.3":
                return m_Context.getResources().getString(R.string.news35);
            case "1.4":
                return m_Context.getResources().getString(R.string.news36);
            case "7.4":
                return m_Context.getResources().getString(R.string.news37);
            case "21.4":
                return m_Context.getResources().getString(R.string.news39);
            case "1.5":
                return m_Context.getResources().getString(R.string.news40);
            case "7.5":
                return m_Context.getResources().getString(R.string.news41);
            case "8.5":
                return m_Context.getResources().getString(R.string.news42);
            case "12.5":
                return m_Context.getResources().getString(R.string.news43);
            case "13.5":
                return m_Context.getResources().getString(R.string.news44);
            case "15.5":
                return m_Context.getResources().getString(R.string.news45);
            case "19.5":
                return m_Context.getResources().getString(R.string.news46);
            case "26.5":
                return m_Context.getResources().getString(R.string.news47);
            case "27.5":
                return m_Context.getResources().getString(R.string.news48);
            case "1.6":
                return m_Context.getResources().getString(R.string.news50);
            case "11.6":
                return m_Context.getResources().getString(R.string.news73);
            case "5.6":
                return m_Context.getResources().getString(R.string.news61);
            case "6.6":
                return m_Context.getResources().getString(R.string.news62);
            case "10.6":
                return m_Context.getResources().getString(R.string.news63);
            case "21.6":
                return m_Context.getResources().getString(R.string.news64);
            case "25.6":
                return m_Context.getResources().getString(R.string.news66);
            case "8.7":
                return m_Context.getResources().getString(R.string.news70);
            case "15.7":
                return m_Context.getResources().getString(R.string.news71);
            case "29.7":
                return m_Context.getResources().getString(R.string.news72);
            case "15.11":
                return m_Context.getResources().getString(R.string.news67);
            case "12.8":
                return m_Context.getResources().getString(R.string.news74);
            case "7.9":
                return m_Context.getResources().getString(R.string.news76);
            case "25.8":
                return m_Context.getResources().getString(R.string.news104);
            case "26.8":
                return m_Context.getResources().getString(R.string.news78);
            case "1.9":
                return m_Context.getResources().getString(R.string.news80);
            case "2.9":
                return m_Context.getResources().getString(R.string.news81);
            case "8.9":
                return m_Context.getResources().getString(R.string.news82);
            case "9.9":
                return m_Context.getResources().getString(R.string.news83);
            case "15.9":
                return m_Context.getResources().getString(R.string.news84);
            case "16.9":
                return m_Context.getResources().getString(R.string.news85);
            case "27.9":
                return m_Context.getResources().getString(R.string.news86);
            case "1.10":
                return m_Context.getResources().getString(R.string.news88);
            case "7.10":
                return m_Context.getResources().getString(R.string.news89);
            case "8.10":
                return m_Context.getResources().getString(R.string.news90);
            case "21.10":
                return m_Context.getResources().getString(R.string.news92);
            case "27.10":
                return m_Context.getResources().getString(R.string.news93);
            case "28.10":
                return m_Context.getResources().getString(R.string.news94);
            case "30.10":
                return m_Context.getResources().getString(R.string.news95);
            case "3.11":
                return m_Context.getResources().getString(R.string.news96);
            case "4.11":
                return m_Context.getResources().getString(R.string.news97);
            case "9.11":
                return m_Context.getResources().getString(R.string.news98);
            case "16.11":
                return m_Context.getResources().getString(R.string.news99);
            case "17.11":
                return m_Context.getResources().getString(R.string.news100);
            case "18.11":
                return m_Context.getResources().getString(R.string.news101);
            case "1.12":
                return m_Context.getResources().getString(R.string.news102);
            case "3.12":
                return m_Context.getResources().getString(R.string.news103);
            case "7.12":
                return m_Context.getResources().getString(R.string.news33);
            case "10.12":
                return m_Context.getResources().getString(R.string.news105);
            case "16.12":
                return m_Context.getResources().getString(R.string.news107);
            case "24.12":
                return m_Context.getResources().getString(R.string.news109);
        }

        return "";
    }

    public String getNews(){
        // A holiday always wins over random news; getHolidays depends only on the day and month
        // fields, so calling it twice gives the same result both times.
        if(getHolidays().equals("")){
            if(getTypeNews()==0){
                // nextInt(8) covers every case of generalNews, so each general kind appears with a
                // chance of about 1 in 24 overall.
                return generalNews(rand.nextInt(8));
            }
            else{
                return getNewsSpec();
            }
        }
        else{
            return getHolidays();
        }
    }
}
