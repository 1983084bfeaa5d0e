/*
 * Runs a rare random uprising in one of 26 countries flagged in a stored war-status string, fights
 * it out between the player's stored forces and a fixed force table for that country, and shows
 * the result in two dialogs. The constructor loads the player's equipment, ratings, commander
 * scores, branch counts and infrastructure from several SQLite tables into fields. SimulateAttack
 * reads those fields, subtracts its computed losses from them and writes the equipment back.
 * SimulateMutiny drives the sequence: a probability roll, a fresh read of the war status, a random
 * pick among flagged countries, then the battle, with LibertyCountry taking over on a loss.
 * DialogShow must follow a SimulateMutiny that returned true, because it indexes country names
 * with the chosen index and displays the loss arrays the battle filled.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Instances hold mutable battle state between calls: the chosen country index, the outcome flag
 * and both loss arrays persist until the next SimulateMutiny, and DialogShow and its button
 * listener read them.
 */
class Mutiny {
 private final String TAG = "Mutiny";
    /**
     * A single static generator serves every instance and supplies every random draw here: the
     * uprising roll, the country pick, both loss factors and the suppression cost.
     */
    private static final Random rand = new Random();
    private Context m_Context;
    /**
     * Used for RecordMainData after a lost battle, and for m_MONEY and m_PLUSPLUS when the dialog
     * works out the suppression cost.
     */
    private MainActivity m_MainActivity;
    /**
     * Country titles from resources, read by the same 0..25 index as m_StatusWarCountry and the
     * switch in AttackCountry, so their order must match.
     */
    private String[] m_TitleCounty;
    /**
     * Groups thousands and drops decimals, so 1234567 is shown as "1,234,567" with the default
     * locale's grouping separator.
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,###");

    /**
     * Set to true after a won battle and false after a lost one; DialogShow uses it to pick the
     * mutiny3 or mutiny2 message.
     */
    private boolean m_StatusOperation = false;

    /**
     * Every loader runs once here, so each battle uses the values read at construction, as reduced
     * by earlier battles on this same instance.
     */
    Mutiny(Context context, MainActivity mainActivity){
        m_Context = context;
        m_TitleCounty = m_Context.getResources().getStringArray(R.array.country);

       m_MainActivity = mainActivity;

        // Creates the armywar row with all 26 flags at zero if the table is empty; SimulateMutiny
        // reads the flags again before each pick.
        InitDBDataWAR();
        getDataFromBD();
        // getDataFromBDUcheniya runs last and sets m_FirstLaunch, which decides whether the first
        // save inserts a row or updates one.
        getDataFromBDChasti();
        getDataFromBDUcheniya();
    }

    /**
     * -1 means no country is chosen; DialogShow indexes m_TitleCounty with this value, so it must
     * first be set by a SimulateMutiny that returned true.
     */
    private int m_indexCountry = -1;
    /**
     * One slot per country index 0..25, parsed from the statuswar string; only the value 1 makes a
     * country a candidate for an uprising.
     */
    private int[] m_StatusWarCountry =  new int[26];

    /**
     * Returns true whenever an uprising took place, won or lost, and false when the roll failed or
     * no country is flagged. On a win only the flag is set, because SimulateAttack has already cut
     * and saved the player's forces; on a loss LibertyCountry.Mutiny handles the country and
     * MainActivity records its data.
     */
    boolean SimulateMutiny(){


        // The roll comes before any database access, so the war-status table is only read again on
        // the rare turns that hit.
        if(GetProbability()){
            Log.e(TAG,"m_indexCountry0 = "+m_indexCountry);
            // Re-reading here picks up countries flagged or unflagged since this object was built.
            InitDBDataWAR();
            Log.e(TAG,"m_indexCountry1 = "+m_indexCountry);
            if(FindCountryIndex()){
                // Losses are applied and saved inside this call whatever the outcome, so a lost
                // battle still costs equipment.
                boolean status = AttackCountry();
                Log.e(TAG,"status0 = "+String.valueOf(status));
                if(status){
                    m_StatusOperation = true;
                }else {
                    Log.e(TAG,"status1");
                    // The chosen index goes both to the constructor and to Mutiny.
                    LibertyCountry LIBERTY_inst = new LibertyCountry(m_Context,m_MainActivity,m_indexCountry);
                    LIBERTY_inst.Mutiny(m_indexCountry);//освобождение/принудительное присоединение страны
                    // Runs only on the losing path, after LibertyCountry has acted.
                    m_MainActivity.RecordMainData();
                    m_StatusOperation = false;
                }

                // Both outcomes return true; callers tell them apart only through
                // m_StatusOperation and the dialog text.
                return true;
            }
        }

        return false;
    }



    /**
     * nextInt(4000) gives 0..3999 and only 0..9 pass, a chance of 10 in 4000, or 0.25% per call.
     */
    public boolean GetProbability(){
        boolean result = false;
        int percent = 10;//шанс свержения ...
        int RAND = rand.nextInt(4000);
        if(RAND<percent){ result = true; }

        return result;
    }




    /**
     * Gathers every index whose flag is 1 and picks one uniformly. For example, with flags at 3
     * and 12 the list is [3, 12] and each has a 1-in-2 chance. With no flags the index is reset to
     * -1 and false is returned.
     */
    private boolean FindCountryIndex(){
        boolean result = false;
        ArrayList<Integer> RNDCountryIndex = new ArrayList<>();//страны для освобождения выбираются рандомно
        for (int i=0;i<m_StatusWarCountry.length;i++){
            if(m_StatusWarCountry[i]==1){
                RNDCountryIndex.add(i);
                result = true;
            }
        }

        // The guard matters because Random.nextInt throws on a bound of zero, which an empty list
        // would give.
        if(result) {
           int RND = rand.nextInt(RNDCountryIndex.size());
            m_indexCountry = RNDCountryIndex.get(RND);
        }else { m_indexCountry = -1; }

        Log.e(TAG,"m_indexCountry2 = "+m_indexCountry);

        return result;
    }






    /**
     * Maps the chosen index to that country's 19-value table and passes the values in slot order
     * as enemy_0..enemy_18. An index outside 0..25, including -1, reaches the final return false
     * without calling SimulateAttack, so no losses are applied.
     */
    public boolean AttackCountry(){
        switch(m_indexCountry){
            case 0://BELIZE
                // Each case follows the same pattern; a new country needs a case here, a table
                // below, a title in the country resource array and a slot in the statuswar string.
                return SimulateAttack(m_belize[0],m_belize[1],m_belize[2],m_belize[3],m_belize[4],m_belize[5],
                        m_belize[6],m_belize[7],m_belize[8],m_belize[9],m_belize[10],m_belize[11],m_belize[12],
                        m_belize[13],m_belize[14],m_belize[15],m_belize[16],m_belize[17],m_belize[18]);
            case 1://HAITI
                return  SimulateAttack(m_haiti[0],m_haiti[1],m_haiti[2],m_haiti[3],m_haiti[4],m_haiti[5],
                        m_haiti[6],m_haiti[7],m_haiti[8],m_haiti[9],m_haiti[10],m_haiti[11],m_haiti[12],
                        m_haiti[13],m_haiti[14],m_haiti[15],m_haiti[16],m_haiti[17],m_haiti[18]);
            case 2://GUATEMALA
                return  SimulateAttack(m_guatemala[0],m_guatemala[1],m_guatemala[2],m_guatemala[3],m_guatemala[4],m_guatemala[5],
                        m_guatemala[6],m_guatemala[7],m_guatemala[8],m_guatemala[9],m_guatemala[10],m_guatemala[11],m_guatemala[12],
                        m_guatemala[13],m_guatemala[14],m_guatemala[15],m_guatemala[16],m_guatemala[17],m_guatemala[18]);
            case 3://HONDURAS
                return  SimulateAttack(m_honduras[0],m_honduras[1],m_honduras[2],m_honduras[3],m_honduras[4],m_honduras[5],
                        m_honduras[6],m_honduras[7],m_honduras[8],m_honduras[9],m_honduras[10],m_honduras[11],m_honduras[12],
                        m_honduras[13],m_honduras[14],m_honduras[15],m_honduras[16],m_honduras[17],m_honduras[18]);
            case 4://DOMINICAN
                return  SimulateAttack(m_dominican[0],m_dominican[1],m_dominican[2],m_dominican[3],m_dominican[4],m_dominican[5],
                        m_dominican[6],m_dominican[7],m_dominican[8],m_dominican[9],m_dominican[10],m_dominican[11],m_dominican[12],
                        m_dominican[13],m_dominican[14],m_dominican[15],m_dominican[16],m_dominican[17],m_dominican[18]);

            case 5://CANADA
                return  SimulateAttack(m_canada[0],m_canada[1],m_canada[2],m_canada[3],m_canada[4],m_canada[5],
                        m_canada[6],m_canada[7],m_canada[8],m_canada[9],m_canada[10],m_canada[11],m_canada[12],
                        m_canada[13],m_canada[14],m_canada[15],m_canada[16],m_canada[17],m_canada[18]);

            case 6://COSTA RICA
                return  SimulateAttack(m_costarica[0],m_costarica[1],m_costarica[2],m_costarica[3],m_costarica[4],m_costarica[5],
                        m_costarica[6],m_costarica[7],m_costarica[8],m_costarica[9],m_costarica[10],m_costarica[11],m_costarica[12],
                        m_costarica[13],m_costarica[14],m_costarica[15],m_costarica[16],m_costarica[17],m_costarica[18]);

            case 7://CUBA
                return  SimulateAttack(m_cuba[0],m_cuba[1],m_cuba[2],m_cuba[3],m_cuba[4],m_cuba[5],
                        m_cuba[6],m_cuba[7],m_cuba[8],m_cuba[9],m_cuba[10],m_cuba[11],m_cuba[12],
                        m_cuba[13],m_cuba[14],m_cuba[15],m_cuba[16],m_cuba[17],m_cuba[18]);

            case 8://MEXICO
                return  SimulateAttack(m_mexico[0],m_mexico[1],m_mexico[2],m_mexico[3],m_mexico[4],m_mexico[5],
                        m_mexico[6],m_mexico[7],m_mexico[8],m_mexico[9],m_mexico[10],m_mexico[11],m_mexico[12],
                        m_mexico[13],m_mexico[14],m_mexico[15],m_mexico[16],m_mexico[17],m_mexico[18]);

            case 9://NICARAGUA
                return  SimulateAttack(m_nicaragua[0],m_nicaragua[1],m_nicaragua[2],m_nicaragua[3],m_nicaragua[4],m_nicaragua[5],
                        m_nicaragua[6],m_nicaragua[7],m_nicaragua[8],m_nicaragua[9],m_nicaragua[10],m_nicaragua[11],m_nicaragua[12],
                        m_nicaragua[13],m_nicaragua[14],m_nicaragua[15],m_nicaragua[16],m_nicaragua[17],m_nicaragua[18]);

            case 10://PANAMA
                return  SimulateAttack(m_panama[0],m_panama[1],m_panama[2],m_panama[3],m_panama[4],m_panama[5],
                        m_panama[6],m_panama[7],m_panama[8],m_panama[9],m_panama[10],m_panama[11],m_panama[12],
                        m_panama[13],m_panama[14],m_panama[15],m_panama[16],m_panama[17],m_panama[18]);

            case 11://SALVADOR
                return  SimulateAttack(m_salvador[0],m_salvador[1],m_salvador[2],m_salvador[3],m_salvador[4],m_salvador[5],
                        m_salvador[6],m_salvador[7],m_salvador[8],m_salvador[9],m_salvador[10],m_salvador[11],m_salvador[12],
                        m_salvador[13],m_salvador[14],m_salvador[15],m_salvador[16],m_salvador[17],m_salvador[18]);

            case 12://USA
                return  SimulateAttack(m_usa[0],m_usa[1],m_usa[2],m_usa[3],m_usa[4],m_usa[5],
                        m_usa[6],m_usa[7],m_usa[8],m_usa[9],m_usa[10],m_usa[11],m_usa[12],
                        m_usa[13],m_usa[14],m_usa[15],m_usa[16],m_usa[17],m_usa[18]);

            case 13://ARGENTINA
                return  SimulateAttack(m_argentina[0],m_argentina[1],m_argentina[2],m_argentina[3],m_argentina[4],m_argentina[5],
                        m_argentina[6],m_argentina[7],m_argentina[8],m_argentina[9],m_argentina[10],m_argentina[11],m_argentina[12],
                        m_argentina[13],m_argentina[14],m_argentina[15],m_argentina[16],m_argentina[17],m_argentina[18]);

            case 14://BOLIVIA
                return  SimulateAttack(m_bolivia[0],m_bolivia[1],m_bolivia[2],m_bolivia[3],m_bolivia[4],m_bolivia[5],
                        m_bolivia[6],m_bolivia[7],m_bolivia[8],m_bolivia[9],m_bolivia[10],m_bolivia[11],m_bolivia[12],
                        m_bolivia[13],m_bolivia[14],m_bolivia[15],m_bolivia[16],m_bolivia[17],m_bolivia[18]);

            case 15://VENEZUELA
                return  SimulateAttack(m_venezuela[0],m_venezuela[1],m_venezuela[2],m_venezuela[3],m_venezuela[4],m_venezuela[5],
                        m_venezuela[6],m_venezuela[7],m_venezuela[8],m_venezuela[9],m_venezuela[10],m_venezuela[11],m_venezuela[12],
                        m_venezuela[13],m_venezuela[14],m_venezuela[15],m_venezuela[16],m_venezuela[17],m_venezuela[18]);

            case 16://GUYANA
                return  SimulateAttack(m_guyana[0],m_guyana[1],m_guyana[2],m_guyana[3],m_guyana[4],m_guyana[5],
                        m_guyana[6],m_guyana[7],m_guyana[8],m_guyana[9],m_guyana[10],m_guyana[11],m_guyana[12],
                        m_guyana[13],m_guyana[14],m_guyana[15],m_guyana[16],m_guyana[17],m_guyana[18]);

            case 17://COLOMBIA
                return  SimulateAttack(m_colombia[0],m_colombia[1],m_colombia[2],m_colombia[3],m_colombia[4],m_colombia[5],
                        m_colombia[6],m_colombia[7],m_colombia[8],m_colombia[9],m_colombia[10],m_colombia[11],m_colombia[12],
                        m_colombia[13],m_colombia[14],m_colombia[15],m_colombia[16],m_colombia[17],m_colombia[18]);
            case 18://PARAGUAY
                return  SimulateAttack(m_paraguay[0],m_paraguay[1],m_paraguay[2],m_paraguay[3],m_paraguay[4],m_paraguay[5],
                        m_paraguay[6],m_paraguay[7],m_paraguay[8],m_paraguay[9],m_paraguay[10],m_paraguay[11],m_paraguay[12],
                        m_paraguay[13],m_paraguay[14],m_paraguay[15],m_paraguay[16],m_paraguay[17],m_paraguay[18]);

            case 19://PERU
                return  SimulateAttack(m_peru[0],m_peru[1],m_peru[2],m_peru[3],m_peru[4],m_peru[5],
                        m_peru[6],m_peru[7],m_peru[8],m_peru[9],m_peru[10],m_peru[11],m_peru[12],
                        m_peru[13],m_peru[14],m_peru[15],m_peru[16],m_peru[17],m_peru[18]);

            case 20://SURINAM
                return  SimulateAttack(m_surinam[0],m_surinam[1],m_surinam[2],m_surinam[3],m_surinam[4],m_surinam[5],
                        m_surinam[6],m_surinam[7],m_surinam[8],m_surinam[9],m_surinam[10],m_surinam[11],m_surinam[12],
                        m_surinam[13],m_surinam[14],m_surinam[15],m_surinam[16],m_surinam[17],m_surinam[18]);

            case 21://URUGUAY
                return  SimulateAttack(m_uruguay[0],m_uruguay[1],m_uruguay[2],m_uruguay[3],m_uruguay[4],m_uruguay[5],
                        m_uruguay[6],m_uruguay[7],m_uruguay[8],m_uruguay[9],m_uruguay[10],m_uruguay[11],m_uruguay[12],
                        m_uruguay[13],m_uruguay[14],m_uruguay[15],m_uruguay[16],m_uruguay[17],m_uruguay[18]);

            case 22://CHILE
                return  SimulateAttack(m_chile[0],m_chile[1],m_chile[2],m_chile[3],m_chile[4],m_chile[5],
                        m_chile[6],m_chile[7],m_chile[8],m_chile[9],m_chile[10],m_chile[11],m_chile[12],
                        m_chile[13],m_chile[14],m_chile[15],m_chile[16],m_chile[17],m_chile[18]);

            case 23://ECUADOR
                return  SimulateAttack(m_ecuador[0],m_ecuador[1],m_ecuador[2],m_ecuador[3],m_ecuador[4],m_ecuador[5],
                        m_ecuador[6],m_ecuador[7],m_ecuador[8],m_ecuador[9],m_ecuador[10],m_ecuador[11],m_ecuador[12],
                        m_ecuador[13],m_ecuador[14],m_ecuador[15],m_ecuador[16],m_ecuador[17],m_ecuador[18]);
            case 24://GUIANA
                return  SimulateAttack(m_guiana[0],m_guiana[1],m_guiana[2],m_guiana[3],m_guiana[4],m_guiana[5],
                        m_guiana[6],m_guiana[7],m_guiana[8],m_guiana[9],m_guiana[10],m_guiana[11],m_guiana[12],
                        m_guiana[13],m_guiana[14],m_guiana[15],m_guiana[16],m_guiana[17],m_guiana[18]);

            case 25://GREENLAND
                return  SimulateAttack(m_greenland[0],m_greenland[1],m_greenland[2],m_greenland[3],m_greenland[4],m_greenland[5],
                        m_greenland[6],m_greenland[7],m_greenland[8],m_greenland[9],m_greenland[10],m_greenland[11],m_greenland[12],
                        m_greenland[13],m_greenland[14],m_greenland[15],m_greenland[16],m_greenland[17],m_greenland[18]);

        }

        // Reached only for an index no case matches; the battle is then counted as lost.
        return false;
    }

    //информация о странах, которую не знает игрок
    public int[] m_belize = {1050,4066,52,0,17,2,0,0,0,4,0,7,0,0,0,0,0,0,0 };//BELIZE
    /**
     * Very small tables like this one score a few dozen points, far below the player's default
     * strength.
     */
    public int[] m_haiti = {100,203,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };//HAITI
    public int[] m_guatemala = {17300,51237,575,30,259,36,12,39,5,90,24,100,0,30,25,0,0,0,0 };//GUATEMALA
    public int[] m_honduras = {12000,36290,546,22,337,20,10,23,4,44,21,68,0,30,18,0,0,0,0 };//HONDURAS
    public int[] m_dominican = {46000,97069,1177,123,1305,185,49,53,18,254,62,368,0,72,126,1,1,0,0 };//DOMINICAN

    public int[] m_canada = {66000,210686,2429,90,1342,228,104,77,35,268,61,521,0,124,117,2,3,0,0 };//CANADA
    public int[] m_costarica = {100,253,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };//COSTA_RICA
    public int[] m_cuba = {49000,186712,1456,140,617,191,60,89,21,203,49,346,0,112,124,2,1,0,0 };//CUBA
    /**
     * Score with the SimulateAttack weights works out to roughly 180,000, close to the player's
     * default of about 174,000, so the outcome depends on the player's current stock and ratings.
     */
    public int[] m_mexico = {270250,553989,9672,379,3654,1020,247,650,152,769,339,2663,0,525,409,18,21,0,0 };//MEXICO
    public int[] m_nicaragua = {12000,52046,375,13,166,47,13,14,2,60,22,60,0,28,18,0,0,0,0 };//NICARAGUA
    public int[] m_panama = {200,369,4,0,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };//PANAMA
    public int[] m_salvador = {15300,60200,799,18,406,45,13,36,5,76,15,104,0,28,18,0,0,0,0 };//SALVADOR
    public int[] m_argentina = {73100,193257,3804,202,1485,297,67,184,30,194,76,405,0,127,198,3,5,0,0};//ARGENTINA
    public int[] m_bolivia = {46100,171064,1367,75,826,85,66,84,25,177,37,456,0,63,97,0,0,0,0 };//BOLIVIA
    /**
     * The only table with non-zero slots 12, 17 and 18; slot 12 alone adds 1367 × 500 = 683,500,
     * and the total is about 2.11 million, well above the player's default score.
     */
    public int[] m_usa = {1381250,3640000,44000,2400,25782,3600,1330,2100,530,4830,1650,8325,1367,2271,2601,62,83,10,60 };//USA
    public int[] m_venezuela = {115000,309634,3174,284,2976,445,128,287,39,403,163,869,0,280,146,3,7,0,0 };//VENEZUELA
    public int[] m_guyana = {1100,2887,54,0,32,1,0,0,0,4,0,7,0,0,2,0,0,0,0 };//GUYANA
    public int[] m_colombia = {466713,1053101,14412,583,13372,1258,371,956,210,1684,876,3024,0,950,1094,25,43,0,0 };//COLOMBIA
    public int[] m_paraguay = {10650,23679,387,17,287,36,13,14,2,52,17,79,0,21,22,0,0,0,0 };//PARAGUAY
    public int[] m_peru = {115000,407137,4469,150,2756,311,115,243,41,423,93,770,0,293,280,6,9,0,0 };//PERU
    public int[] m_surinam = {1840,3848,94,2,49,2,0,1,0,4,1,8,0,2,4,0,0,0,0 };//SURINAM
    public int[] m_uruguay = {24650,49975,1042,47,469,87,28,43,12,74,28,114,0,56,39,0,0,0,0 };//URUGUAY
    public int[] m_chile = {61400,181543,1474,172,1736,144,63,93,28,268,68,518,0,153,149,1,2,0,0 };//CHILE
    public int[] m_ecuador = {58000,237155,3022,109,804,173,45,65,24,254,83,268,0,116,166,2,4,0,0 };//ECUADOR
    public int[] m_guiana = {100,406,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };//FRENCH_GUIANA
    public int[] m_greenland ={100,301,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};//m_greenland

    

    /**
     * Defaults used only when generalstafsecond has no row; otherwise getDataFromBDUcheniya
     * replaces them, though the six naval counts keep these defaults when their columns are null.
     */
    private int m_AMOUNT_fortautomat = 610000;//сухопутные
    private int m_AMOUNT_bortovoykraz = 6300;
    private int m_AMOUNT_engineeringmachinery = 450;
    private int m_AMOUNT_btr = 1320;
    private int m_AMOUNT_artillery = 1670;
    private int m_AMOUNT_volleyfiresystems = 160;
    private int m_AMOUNT_helicopters = 95;//авиация
    private int m_AMOUNT_radarsystems = 35;//BUK
    private int m_AMOUNT_pvo = 235;//S-300
    private int m_AMOUNT_bpla = 38;//беспилотники
    private int m_AMOUNT_tank = 670;//сухопутные
    private int m_AMOUNT_transportavia = 0;
    private int m_AMOUNT_armyfighter = 77;//морские
    private int m_AMOUNT_armybomber = 52;//морские
    private int m_AMOUNT_armydestroyer = 4;//морские
    private int m_AMOUNT_armycruiser = 9;//морские
    private int m_AMOUNT_armyaircraftcarrier = 1;//морские
    private int m_AMOUNT_armyapl = 0;//морские
    //рейтинг обьединенных войск
    private float m_Rating_suchoputni = 3;
    /**
     * Rating defaults apply until getDataFromBDUcheniya reads a row from armyrating.
     */
    private float m_Rating_avia = 2.5f;
    private float m_Rating_pvo = 2.5f;
    private float m_Rating_sso = 2;
    private float m_Rating_vms = 3.5f;
    //рейтинг разведки , пока вся разведка в одном флаконе
    private float m_Rating_capelanstvo = 1;     //капеланов
    private float m_Rating_pravoporyadok = 3;   //правопорядка
    private float m_Rating_socpsych = 3;//мед(соц)психологи
    private float m_Rating_vnz = 3;//ВНЗ падготовки
    //авторитет командующего
    private int m_COMMANDER_ATTACK = 0;
    /**
     * Both default to 0 and are replaced only if currentarmycomm has a row; their average adds to
     * the multiplier in SimulateAttack.
     */
    private int m_COMMANDER_DEFEND = 0;

    /**
     * Weighted at 0.1 in the player's strength. The battle does not reduce it, since slot 0 losses
     * are only displayed.
     */
    private int m_numberArmy = 320000;//число военных и полувоенных организаций
    /**
     * Read from armyrating when present; a value of 0 sets the player's score to 0 whatever the
     * equipment.
     */
    private int m_salaryArmy = 5000;//зарплата военных
    /**
     * Never loaded from the database; it is the fixed divisor of the salary ratio.
     */
    private int m_salaryArmyIdeal = 10000;//идеальная зарплата военных

    ///5 - штаб человек
    private int m_Amount_groundtroops = 0;//сухопутнные
    /**
     * These six counts come from armythirdnew and stay 0 if that table is empty; each of the first
     * five adds 1.5 to the multiplier base.
     */
    private int m_Amount_aviation = 0;//авиация
    private int m_Amount_pvo = 0;
    private int m_Amount_sso = 0;//спецнал
    private int m_Amount_vms = 0;
    private int m_Amount_hybrid = 0;
    ///---------------------------------------
    ///6 - инфраструктура
    private int m_AMOUNT_militaryunit = 5600;
    private int m_AMOUNT_militaryairport = 105;
    private int m_AMOUNT_navalstation = 12;
    private int m_AMOUNT_communicationcenter = 6;
    private int m_AMOUNT_satellite = 1;

    /**
     * Set when generalstafsecond had no readable first row, so the next save inserts a full row;
     * the insert clears it so later saves update instead.
     */
    private boolean m_FirstLaunch = false;//первый заход, в generalstafsecond ещё нет записи
    /**
     * Player losses per slot from the last battle, in the same slot order as the enemy tables; the
     * loss dialog shows them.
     */
    private int[] m_Vtraty = new int[19];
    /**
     * Enemy losses per slot from the last battle, shown in the loss dialog next to the country
     * title.
     */
    private int[] m_VtratyVraga = new int[19];




    /**
     * Computes the player's weighted strength, scales it by a morale and infrastructure
     * multiplier, and compares it with the enemy's unscaled weighted strength. The player wins
     * only when strictly stronger. Losses are then drawn at random for both sides, with the
     * player's capped at current stock. The reduced equipment is saved before the outcome is
     * returned.
     */
    private boolean SimulateAttack( int enemy_0,int enemy_1,int enemy_2,int enemy_3,int enemy_4,int enemy_5,int enemy_6,int enemy_7,int enemy_8,
                                    int enemy_9,int enemy_10,int enemy_11,int enemy_12,int enemy_13,int enemy_14,int enemy_15,int enemy_16,int enemy_17,int enemy_18 ){

        long Plus_chast = 0;//удельный вес войск в бойне
        long Plus_techno = 0;//удельный вес техники в бойне

        // UkraineIndex holds the player's final score and CountryIndex the enemy's.
        long UkraineIndex,CountryIndex;

        // With all defaults the weighted sum is about 195,297, for example 610000 × 0.2 = 122,000
        // from the first equipment slot plus 320000 × 0.1 = 32,000 from personnel. Float
        // arithmetic is truncated to long.
        Plus_chast = (long)(m_numberArmy*0.1f
                +m_AMOUNT_fortautomat*0.2f
                +m_AMOUNT_bortovoykraz*0.5f
                +m_AMOUNT_engineeringmachinery*0.5f
                +m_AMOUNT_btr*5.0f
                +m_AMOUNT_artillery*7.5f
                +m_AMOUNT_volleyfiresystems*8.5f
                +m_AMOUNT_helicopters*15.0f
                +m_AMOUNT_radarsystems*7.5f
                +m_AMOUNT_pvo*7.5f
                +m_AMOUNT_bpla*17.5f
                +m_AMOUNT_tank*15.0f
                +m_AMOUNT_transportavia*500.0f
                +m_AMOUNT_armyfighter*22.5f
                +m_AMOUNT_armybomber*22.5f
                +m_AMOUNT_armydestroyer*20.0f
                +m_AMOUNT_armycruiser*27.5f
                +m_AMOUNT_armyaircraftcarrier*42.5f
                +m_AMOUNT_armyapl*550.0f);


        // When every equipment count is zero the strength is reset to zero, so personnel alone
        // cannot win a battle.
        if(
                m_AMOUNT_fortautomat==0
                        &&m_AMOUNT_bortovoykraz==0
                        &&m_AMOUNT_engineeringmachinery==0
                        &&m_AMOUNT_btr==0
                        &&m_AMOUNT_artillery==0
                        &&m_AMOUNT_volleyfiresystems==0
                        &&m_AMOUNT_helicopters==0
                        &&m_AMOUNT_radarsystems==0
                        &&m_AMOUNT_pvo==0
                        &&m_AMOUNT_bpla==0
                        &&m_AMOUNT_tank==0
                        &&m_AMOUNT_transportavia==0
                        &&m_AMOUNT_armyfighter==0
                        &&m_AMOUNT_armybomber==0
                        &&m_AMOUNT_armydestroyer==0
                        &&m_AMOUNT_armycruiser==0
                        &&m_AMOUNT_armyaircraftcarrier==0
                        &&m_AMOUNT_armyapl==0
                ){ Plus_chast = 0; }


        // Averages the nine ratings on a 0..10 scale: the sum times 10 divided by 45. The defaults
        // sum to 23.5, giving 235 / 45 ≈ 5.22; nine ratings of 5 would give exactly 10.
        float armyRating = ((m_Rating_suchoputni
                + m_Rating_avia
                + m_Rating_pvo
                + m_Rating_sso
                + m_Rating_vms
                + m_Rating_capelanstvo
                + m_Rating_pravoporyadok
                + m_Rating_socpsych
                + m_Rating_vnz) * 10)/(9*5);//авторитетность, Рейтинг организации 0-100%
        // A salary of 5000 against an ideal of 10000 gives 5; anything at or above the ideal is
        // capped at 10.
        float SalaryRatio = m_salaryArmy*10.0f/m_salaryArmyIdeal;
        if(SalaryRatio>10) SalaryRatio = 10;


        float KRATNOST_MESTO;
        float KRATNOST_MESTO_TMP;
        // Float cast before the division keeps the half, so commander scores 3 and 4 give 3.5
        // rather than 3.
        KRATNOST_MESTO_TMP = (float)(m_COMMANDER_ATTACK + m_COMMANDER_DEFEND) / 2;
        // With defaults this is 0 + 5 + 5.22 ≈ 10.22.
        KRATNOST_MESTO_TMP = KRATNOST_MESTO_TMP + SalaryRatio + armyRating;

        KRATNOST_MESTO_TMP = KRATNOST_MESTO_TMP + (
                m_Amount_groundtroops
                        + m_Amount_aviation
                        + m_Amount_pvo
                        + m_Amount_sso
                        + m_Amount_vms)*1.5f;//разные рода арм сил
        // Hybrid units weigh 2.5 each against 1.5 for the other branches.
        KRATNOST_MESTO_TMP = KRATNOST_MESTO_TMP + m_Amount_hybrid*2.5f;//разные рода арм сил

        // Default infrastructure adds 5600/100 + 105/10 + 12/10 + 6/10 + 1/10 = 56 + 10.5 + 1.2 +
        // 0.6 + 0.1 = 68.4, bringing the default total to about 78.62.
        KRATNOST_MESTO_TMP = (KRATNOST_MESTO_TMP
                + (float)(m_AMOUNT_militaryunit)/100.0f
                + (float) m_AMOUNT_militaryairport/10.0f
                + (float) m_AMOUNT_navalstation/10.0f
                + (float) m_AMOUNT_communicationcenter/10.0f
                + (float) m_AMOUNT_satellite/10.0f);//инфраструктура

        // Maps the summed base onto a factor of 1 plus base/100, so the default 78.62 becomes
        // about 1.786.
        KRATNOST_MESTO_TMP = (KRATNOST_MESTO_TMP/100.0f)+1.0f;//0 множитель Радуемости Нет уровень 1 максимум (x2)

        // The factor is halved here, so it only raises strength when the base above exceeds 100.
        // The defaults give 195,297 × 0.893 ≈ 174,420.
        KRATNOST_MESTO = (Plus_chast + Plus_techno) * (KRATNOST_MESTO_TMP/2);

        //зависимость побед - Максимальная зарплата! мотивация.
        if(m_salaryArmy==0){ KRATNOST_MESTO = 0; }

        // Truncation toward zero drops the fraction before the comparison.
        UkraineIndex = (long) KRATNOST_MESTO;

        // Same weights as the player's sum but with no multiplier. Index 0's table gives 105 +
        // 813.2 + 26 + 85 + 15 + 30 + 105 = 1179.2, truncated to 1179.
        long Plus_chast_ICH = (long)(enemy_0*0.1f
                +enemy_1*0.2f
                +enemy_2*0.5f
                +enemy_3*0.5f
                +enemy_4*5.0f
                +enemy_5*7.5f
                +enemy_6*8.5f
                +enemy_7*15.0f
                +enemy_8*7.5f
                +enemy_9*7.5f
                +enemy_10*17.5f
                +enemy_11*15.0f
                +enemy_12*500.0f
                +enemy_13*22.5f
                +enemy_14*22.5f
                +enemy_15*20.0f
                +enemy_16*27.5f
                +enemy_17*42.5f
                +enemy_18*550.0f);

        CountryIndex = Plus_chast_ICH;

        Log.e(TAG,"UkraineIndex = "+UkraineIndex+" CountryIndex = "+CountryIndex );

        boolean Result = false;
        // Equal scores count as a loss for the player.
        if(UkraineIndex>CountryIndex){ Result = true; }

        //потери врага
        int PRON_KOEF = 5+rand.nextInt(10);
        // The divisor is 5..14, chosen once per battle, and integer division truncates. For
        // example, index 0's slot 1 of 4066 gives 813 enemy losses at divisor 5 and 290 at divisor
        // 14. Enemy losses do not depend on who won.
        m_VtratyVraga[0] = enemy_0/PRON_KOEF;
        m_VtratyVraga[1] = enemy_1/PRON_KOEF;//сухопутные
        m_VtratyVraga[2] = enemy_2/PRON_KOEF;
        m_VtratyVraga[3] = enemy_3/PRON_KOEF;
        m_VtratyVraga[4] = enemy_4/PRON_KOEF;
        m_VtratyVraga[5] = enemy_5/PRON_KOEF;
        m_VtratyVraga[6] = enemy_6/PRON_KOEF;
        m_VtratyVraga[7] = enemy_7/PRON_KOEF;//авиация
        m_VtratyVraga[8] = enemy_8/PRON_KOEF;//"BUK"
        m_VtratyVraga[9] = enemy_9/PRON_KOEF;//"C-300"
        m_VtratyVraga[10] = enemy_10/PRON_KOEF;//Беспилотники
        m_VtratyVraga[11] = enemy_11/PRON_KOEF;//сухопутные
        m_VtratyVraga[12] = enemy_12/PRON_KOEF;//транспортная авиация
        m_VtratyVraga[13] = enemy_13/PRON_KOEF;//морские
        m_VtratyVraga[14] = enemy_14/PRON_KOEF;
        m_VtratyVraga[15] = enemy_15/PRON_KOEF;
        m_VtratyVraga[16] = enemy_16/PRON_KOEF;
        m_VtratyVraga[17] = enemy_17/PRON_KOEF;
        m_VtratyVraga[18] = enemy_18/PRON_KOEF;//подводные

        // A factor from 1.00 to 2.99 in steps of 0.01, so the player always loses at least as many
        // per slot as the enemy, e.g. 813 × 1.5 = 1219.5, truncated to 1219.
        double PRON_KOEF_UK = (100.0 + rand.nextInt(200))/100.0;

        //наши потери/соотношение
        m_Vtraty[0] = (int)(m_VtratyVraga[0] * PRON_KOEF_UK);//можем недали врагу - больше потеряем
        m_Vtraty[1] = (int)(m_VtratyVraga[1] * PRON_KOEF_UK);
        m_Vtraty[2] = (int)(m_VtratyVraga[2] * PRON_KOEF_UK);
        m_Vtraty[3] = (int)(m_VtratyVraga[3] * PRON_KOEF_UK);
        m_Vtraty[4] = (int)(m_VtratyVraga[4] * PRON_KOEF_UK);
        m_Vtraty[5] = (int)(m_VtratyVraga[5] * PRON_KOEF_UK);
        m_Vtraty[6] = (int)(m_VtratyVraga[6] * PRON_KOEF_UK);
        m_Vtraty[7] = (int)(m_VtratyVraga[7] * PRON_KOEF_UK);
        m_Vtraty[8] = (int)(m_VtratyVraga[8] * PRON_KOEF_UK);
        m_Vtraty[9] = (int)(m_VtratyVraga[9] * PRON_KOEF_UK);
        m_Vtraty[10] = (int)(m_VtratyVraga[10] * PRON_KOEF_UK);
        m_Vtraty[11] = (int)(m_VtratyVraga[11] * PRON_KOEF_UK);
        // Forced to zero, so transport aircraft are not lost in any battle here.
        m_Vtraty[12] = 0;//транспортная авиация
        m_Vtraty[13] = (int)(m_VtratyVraga[13] * PRON_KOEF_UK);
        m_Vtraty[14] = (int)(m_VtratyVraga[14] * PRON_KOEF_UK);
        m_Vtraty[15] = (int)(m_VtratyVraga[15] * PRON_KOEF_UK);
        m_Vtraty[16] = (int)(m_VtratyVraga[16] * PRON_KOEF_UK);
        m_Vtraty[17] = (int)(m_VtratyVraga[17] * PRON_KOEF_UK);
        m_Vtraty[18] = (int)(m_VtratyVraga[18] * PRON_KOEF_UK);

        //начало расчета потерь нашей армии

        if(m_Vtraty[1] > m_AMOUNT_fortautomat){ m_Vtraty[1] = m_AMOUNT_fortautomat; }//сухопутные
        // Because the loss was first capped at the stock, the count cannot go below zero and the
        // displayed loss equals what was removed. Slots 2 to 18 repeat the same cap, subtract and
        // floor steps.
        m_AMOUNT_fortautomat = m_AMOUNT_fortautomat - m_Vtraty[1];
        if(m_AMOUNT_fortautomat<0){ m_AMOUNT_fortautomat = 0; }

        if(m_Vtraty[2] > m_AMOUNT_bortovoykraz){ m_Vtraty[2] = m_AMOUNT_bortovoykraz; }//сухопутные
        m_AMOUNT_bortovoykraz = m_AMOUNT_bortovoykraz - m_Vtraty[2];
        if(m_AMOUNT_bortovoykraz<0){ m_AMOUNT_bortovoykraz = 0; }

        if(m_Vtraty[3] > m_AMOUNT_engineeringmachinery){ m_Vtraty[3] = m_AMOUNT_engineeringmachinery; }//сухопутные
        m_AMOUNT_engineeringmachinery = m_AMOUNT_engineeringmachinery - m_Vtraty[3];
        if(m_AMOUNT_engineeringmachinery<0){ m_AMOUNT_engineeringmachinery = 0; }

        if(m_Vtraty[4] > m_AMOUNT_btr){ m_Vtraty[4] = m_AMOUNT_btr; }//сухопутные
        m_AMOUNT_btr = m_AMOUNT_btr - m_Vtraty[4];
        if(m_AMOUNT_btr<0){ m_AMOUNT_btr = 0; }

        if(m_Vtraty[5] > m_AMOUNT_artillery){ m_Vtraty[5] = m_AMOUNT_artillery; }//сухопутные
        m_AMOUNT_artillery = m_AMOUNT_artillery - m_Vtraty[5];
        if(m_AMOUNT_artillery<0){ m_AMOUNT_artillery = 0; }

        if(m_Vtraty[6] > m_AMOUNT_volleyfiresystems){ m_Vtraty[6] = m_AMOUNT_volleyfiresystems; }//сухопутные
        m_AMOUNT_volleyfiresystems = m_AMOUNT_volleyfiresystems - m_Vtraty[6];
        if(m_AMOUNT_volleyfiresystems<0){ m_AMOUNT_volleyfiresystems = 0; }

        if(m_Vtraty[7] > m_AMOUNT_helicopters){ m_Vtraty[7] = m_AMOUNT_helicopters; }//авиация
        m_AMOUNT_helicopters = m_AMOUNT_helicopters - m_Vtraty[7];
        if(m_AMOUNT_helicopters<0){ m_AMOUNT_helicopters = 0; }

        if(m_Vtraty[8] > m_AMOUNT_radarsystems){ m_Vtraty[8] = m_AMOUNT_radarsystems; }//BUK
        m_AMOUNT_radarsystems = m_AMOUNT_radarsystems - m_Vtraty[8];
        if(m_AMOUNT_radarsystems<0){ m_AMOUNT_radarsystems = 0; }

        if(m_Vtraty[9] > m_AMOUNT_pvo){ m_Vtraty[9] = m_AMOUNT_pvo; }//C-300
        m_AMOUNT_pvo = m_AMOUNT_pvo - m_Vtraty[9];
        if(m_AMOUNT_pvo<0){ m_AMOUNT_pvo = 0; }

        if(m_Vtraty[10] > m_AMOUNT_bpla){ m_Vtraty[10] = m_AMOUNT_bpla; }//беспилотники
        m_AMOUNT_bpla = m_AMOUNT_bpla - m_Vtraty[10];
        if(m_AMOUNT_bpla<0){ m_AMOUNT_bpla = 0; }

        if(m_Vtraty[11] > m_AMOUNT_tank){ m_Vtraty[11] = m_AMOUNT_tank; }//сухопутные
        m_AMOUNT_tank = m_AMOUNT_tank - m_Vtraty[11];
        if(m_AMOUNT_tank<0){ m_AMOUNT_tank = 0; }

        if(m_Vtraty[12] > m_AMOUNT_transportavia){ m_Vtraty[12] = m_AMOUNT_transportavia; }//транспортная авиация
        m_AMOUNT_transportavia = m_AMOUNT_transportavia - m_Vtraty[12];
        if(m_AMOUNT_transportavia<0){ m_AMOUNT_transportavia = 0; }

        if(m_Vtraty[13] > m_AMOUNT_armyfighter){ m_Vtraty[13] = m_AMOUNT_armyfighter; }
        m_AMOUNT_armyfighter = m_AMOUNT_armyfighter - m_Vtraty[13];
        if(m_AMOUNT_armyfighter<0){ m_AMOUNT_armyfighter = 0; }

        if(m_Vtraty[14] > m_AMOUNT_armybomber){ m_Vtraty[14] = m_AMOUNT_armybomber; }
        m_AMOUNT_armybomber = m_AMOUNT_armybomber - m_Vtraty[14];
        if(m_AMOUNT_armybomber<0){ m_AMOUNT_armybomber = 0; }

        if(m_Vtraty[15] > m_AMOUNT_armydestroyer){ m_Vtraty[15] = m_AMOUNT_armydestroyer; }
        m_AMOUNT_armydestroyer = m_AMOUNT_armydestroyer - m_Vtraty[15];
        if(m_AMOUNT_armydestroyer<0){ m_AMOUNT_armydestroyer = 0; }

        if(m_Vtraty[16] > m_AMOUNT_armycruiser){ m_Vtraty[16] = m_AMOUNT_armycruiser; }
        m_AMOUNT_armycruiser = m_AMOUNT_armycruiser - m_Vtraty[16];
        if(m_AMOUNT_armycruiser<0){ m_AMOUNT_armycruiser = 0; }

        if(m_Vtraty[17] > m_AMOUNT_armyaircraftcarrier){ m_Vtraty[17] = m_AMOUNT_armyaircraftcarrier; }
        m_AMOUNT_armyaircraftcarrier = m_AMOUNT_armyaircraftcarrier - m_Vtraty[17];
        if(m_AMOUNT_armyaircraftcarrier<0){ m_AMOUNT_armyaircraftcarrier = 0; }

        if(m_Vtraty[18] > m_AMOUNT_armyapl){ m_Vtraty[18] = m_AMOUNT_armyapl; }
        m_AMOUNT_armyapl = m_AMOUNT_armyapl - m_Vtraty[18];
        if(m_AMOUNT_armyapl<0){ m_AMOUNT_armyapl = 0; }


        //сохраняем в bd
        SaveDataToBDAmountrArmy();

        // Equipment has already been written to the database before the result is returned, so a
        // caller cannot roll back the losses by ignoring the outcome.
        return Result;
    }
    //читаем технику, рейтинги и командующего из БД
    private void getDataFromBDUcheniya(){
        // Each table is read from its first row only. The twelve land and air counts are read
        // whenever generalstafsecond has a row. The six naval counts are read only when their
        // columns are not null, otherwise the field defaults stay. Missing rows leave the defaults
        // and, for generalstafsecond, set m_FirstLaunch.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase dataBase = dbHelper.getWritableDatabase();

        Cursor cursor = dataBase.query("generalstafsecond", null, null, null, null, null, null);
        // A null cursor also takes the else branch and marks a first launch.
        if(cursor!=null && cursor.getCount() > 0 && cursor.moveToFirst()) {

                int nameColIndex = cursor.getColumnIndex("amountfortautomat");
                m_AMOUNT_fortautomat = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountbortovoykraz");
                m_AMOUNT_bortovoykraz = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountengineeringmachinery");
                m_AMOUNT_engineeringmachinery = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountbtr");
                m_AMOUNT_btr = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountartillery");
                m_AMOUNT_artillery = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountvolleyfiresystems");
                m_AMOUNT_volleyfiresystems = cursor.getInt(nameColIndex);


                nameColIndex = cursor.getColumnIndex("amounthelicopters");
                m_AMOUNT_helicopters = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountradarsystems");
                m_AMOUNT_radarsystems = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountpvo");
                m_AMOUNT_pvo = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountbpla");
                m_AMOUNT_bpla = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amounttank");
                m_AMOUNT_tank = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amounttransportavia");
                m_AMOUNT_transportavia = cursor.getInt(nameColIndex);

                //****************************************
                if(!cursor.isNull(cursor.getColumnIndex("amountarmyfighter"))){
                    // A null column keeps the default, for example 77 for fighters.
                    nameColIndex = cursor.getColumnIndex("amountarmyfighter");
                    m_AMOUNT_armyfighter = cursor.getInt(nameColIndex);
                }
                if(!cursor.isNull(cursor.getColumnIndex("amountarmybomber"))){
                    nameColIndex = cursor.getColumnIndex("amountarmybomber");
                    m_AMOUNT_armybomber = cursor.getInt(nameColIndex);
                }
                if(!cursor.isNull(cursor.getColumnIndex("amountarmydestroyer"))){
                    nameColIndex = cursor.getColumnIndex("amountarmydestroyer");
                    m_AMOUNT_armydestroyer = cursor.getInt(nameColIndex);
                }
                if(!cursor.isNull(cursor.getColumnIndex("amountarmycruiser"))){
                    nameColIndex = cursor.getColumnIndex("amountarmycruiser");
                    m_AMOUNT_armycruiser = cursor.getInt(nameColIndex);
                }
                if(!cursor.isNull(cursor.getColumnIndex("amountarmyaircraftcarrier"))){
                    nameColIndex = cursor.getColumnIndex("amountarmyaircraftcarrier");
                    m_AMOUNT_armyaircraftcarrier = cursor.getInt(nameColIndex);
                }
                if(!cursor.isNull(cursor.getColumnIndex("amountarmyapl"))){
                    nameColIndex = cursor.getColumnIndex("amountarmyapl");
                    m_AMOUNT_armyapl = cursor.getInt(nameColIndex);
                }

        }else {//первый заход БД пустая
            // Makes the next SaveDataToBDAmountrArmy insert a row instead of updating one.
            m_FirstLaunch = true;
        }
        if(cursor!=null) { cursor.close(); }

        ///m_ infraAMOUNT_militaryunit -------------------------------

        cursor = dataBase.query("armyrating", null, null, null, null, null, null);
        // Only numberarmy is taken from this first query of armyrating.
        if(cursor!=null && cursor.getCount() > 0) {
            if(cursor.moveToFirst()) {
                @SuppressLint("Range") int numberarmy = cursor.getInt(cursor.getColumnIndex("numberarmy"));
                m_numberArmy = numberarmy;
            }
        }
        if(cursor!=null) { cursor.close(); }

        //--------------------------------------------------------------

        cursor = dataBase.query("armyrating", null, null, null, null, null, null);
        // Reads all nine ratings, numberarmy and salaryarmy from the same first row; an empty
        // table leaves the defaults, including the 5000 salary.
        if(cursor!=null && cursor.getCount() > 0) {
            if(cursor.moveToFirst()) {
                @SuppressLint("Range") float suchoputni = cursor.getFloat(cursor.getColumnIndex("suchoputni"));
                m_Rating_suchoputni = suchoputni;
                @SuppressLint("Range") float avia = cursor.getFloat(cursor.getColumnIndex("avia"));
                m_Rating_avia = avia;
                @SuppressLint("Range") float pvo = cursor.getFloat(cursor.getColumnIndex("pvo"));
                m_Rating_pvo = pvo;
                @SuppressLint("Range") float sso = cursor.getFloat(cursor.getColumnIndex("sso"));
                m_Rating_sso = sso;
                @SuppressLint("Range") float vms = cursor.getFloat(cursor.getColumnIndex("vms"));
                m_Rating_vms = vms;
                @SuppressLint("Range") float capelanstvo = cursor.getFloat(cursor.getColumnIndex("capelanstvo"));
                m_Rating_capelanstvo = capelanstvo;
                @SuppressLint("Range") float pravoporyadok = cursor.getFloat(cursor.getColumnIndex("pravoporyadok"));
                m_Rating_pravoporyadok = pravoporyadok;
                @SuppressLint("Range") float smsodpsixologi = cursor.getFloat(cursor.getColumnIndex("socpsych"));
                m_Rating_socpsych = smsodpsixologi;
                @SuppressLint("Range") float vnz = cursor.getFloat(cursor.getColumnIndex("vnz"));
                m_Rating_vnz = vnz;
                @SuppressLint("Range") int numberarmy = cursor.getInt(cursor.getColumnIndex("numberarmy"));
                m_numberArmy = numberarmy;
                @SuppressLint("Range") int salaryarmy = cursor.getInt(cursor.getColumnIndex("salaryarmy"));
                // A stored 0 makes SimulateAttack score the player at zero.
                m_salaryArmy = salaryarmy;

            }

        }
        if(cursor!=null) { cursor.close(); }

        //***********************************************************

        cursor = dataBase.query("currentarmycomm", null, null, null, null, null, null);
        // No row-count check is needed, since moveToFirst returns false on an empty result and the
        // commander scores stay 0.
        if(cursor!=null) {
            if(cursor.moveToFirst()) {
                @SuppressLint("Range") int attack = cursor.getInt(cursor.getColumnIndex("attack"));
                m_COMMANDER_ATTACK = attack;
                @SuppressLint("Range") int defend = cursor.getInt(cursor.getColumnIndex("defend"));
                m_COMMANDER_DEFEND = defend;
            }
        }
        if(cursor!=null) { cursor.close(); }
    }

    //************************************* generalstafsecond
    private void SaveDataToBDAmountrArmy(){

        // Writes the 18 equipment counts inside one transaction. On a first launch it inserts a
        // full generalstafsecond row with every building and timer column initialised. Otherwise
        // it updates only the amount columns of row id 1. endTransaction in finally commits only
        // when setTransactionSuccessful was reached, and otherwise rolls the write back.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase dataBase = dbHelper.getWritableDatabase();
        dataBase.beginTransaction(); //начало изменений
        try {
            //обновим данные в базе
            ContentValues cv = new ContentValues();
            // Insert rather than update, because the read found no row to update.
            if(m_FirstLaunch){//Первый Заход ничего нет в БД
                cv.put("amountfortautomat", m_AMOUNT_fortautomat);
                cv.put("amountbortovoykraz",m_AMOUNT_bortovoykraz);
                cv.put("amountengineeringmachinery", m_AMOUNT_engineeringmachinery);
                cv.put("amountbtr", m_AMOUNT_btr);
                cv.put("amountartillery", m_AMOUNT_artillery);
                cv.put("amountvolleyfiresystems", m_AMOUNT_volleyfiresystems);
                //------
                cv.put("buildingfortautomat", 0);
                cv.put("buildingbortovoykraz", 0);
                cv.put("buildingengineeringmachinery", 0);
                cv.put("buildingbtr", 0);
                cv.put("buildingartillery", 0);
                cv.put("buildingvolleyfiresystems", 0);

                cv.put("timefortautomat","");
                cv.put("timebortovoykraz","");
                cv.put("timeengineeringmachinery", "");
                cv.put("timebtr", "");
                cv.put("timeartillery","");
                cv.put("timevolleyfiresystems","");

                cv.put("amounthelicopters", m_AMOUNT_helicopters);
                cv.put("amountradarsystems", m_AMOUNT_radarsystems);
                cv.put("amountpvo", m_AMOUNT_pvo);
                cv.put("amountbpla", m_AMOUNT_bpla);
                cv.put("amounttank", m_AMOUNT_tank);
                cv.put("amounttransportavia", m_AMOUNT_transportavia);
                //--------------------------
                cv.put("buildinghelicopters", 0);
                cv.put("buildingradarsystems",0);
                cv.put("buildingpvo", 0);
                cv.put("buildingbpla", 0);
                cv.put("buildingtank",0);
                cv.put("buildingtransportavia", 0);

                cv.put("timehelicopters", "");
                cv.put("timeradarsystems", "");
                cv.put("timepvo","");
                cv.put("timebpla","");
                cv.put("timetank", "");
                cv.put("timetransportavia", "");


                cv.put("timebuildingfortautomat", 0);
                cv.put("timebuildingbortovoykraz", 0);
                cv.put("timebuildingengineeringmachinery", 0);
                cv.put("timebuildingbtr", 0);
                cv.put("timebuildingartillery", 0);
                cv.put("timebuildingvolleyfiresystems",0);

                cv.put("timebuildinghelicopters", 0);
                cv.put("timebuildingradarsystems", 0);
                cv.put("timebuildingpvo", 0);
                cv.put("timebuildingbpla",0);
                cv.put("timebuildingtank", 0);
                cv.put("timebuildingtransportavia", 0);

                //-----------------------Морские-------------

                cv.put("amountarmyfighter", m_AMOUNT_armyfighter);
                cv.put("amountarmybomber", m_AMOUNT_armybomber);
                cv.put("amountarmydestroyer", m_AMOUNT_armydestroyer);
                cv.put("amountarmycruiser", m_AMOUNT_armycruiser);
                cv.put("amountarmyaircraftcarrier", m_AMOUNT_armyaircraftcarrier);
                cv.put("amountarmyapl", m_AMOUNT_armyapl);

                //--------------------------
                cv.put("buildingarmyfighter", 0);
                cv.put("buildingarmybomber", 0);
                cv.put("buildingarmydestroyer", 0);
                cv.put("buildingarmycruiser", 0);
                cv.put("buildingarmyaircraftcarrier", 0);
                cv.put("buildingarmyapl", 0);

                cv.put("timearmyfighter", "");
                cv.put("timearmybomber", "");
                cv.put("timearmydestroyer","");
                cv.put("timearmycruiser","");
                cv.put("timearmyaircraftcarrier", "");
                cv.put("timearmyapl", "");


                cv.put("timebuildingarmyfighter", 0);
                cv.put("timebuildingarmybomber", 0);
                cv.put("timebuildingarmydestroyer", 0);
                cv.put("timebuildingarmycruiser", 0);
                cv.put("timebuildingarmyaircraftcarrier",0);
                cv.put("timebuildingarmyapl", 0);

                // The flag is cleared after the insert call, so later saves on this instance take
                // the update path.
                dataBase.insert("generalstafsecond", null, cv);
                m_FirstLaunch = false;

            }else {//*****************

                cv.put("amountfortautomat", m_AMOUNT_fortautomat);
                cv.put("amountbortovoykraz",m_AMOUNT_bortovoykraz);
                cv.put("amountengineeringmachinery", m_AMOUNT_engineeringmachinery);
                cv.put("amountbtr", m_AMOUNT_btr);
                cv.put("amountartillery", m_AMOUNT_artillery);
                cv.put("amountvolleyfiresystems", m_AMOUNT_volleyfiresystems);

                cv.put("amounthelicopters", m_AMOUNT_helicopters);
                cv.put("amountradarsystems", m_AMOUNT_radarsystems);
                cv.put("amountpvo", m_AMOUNT_pvo);
                cv.put("amountbpla", m_AMOUNT_bpla);
                cv.put("amounttank", m_AMOUNT_tank);
                cv.put("amounttransportavia", m_AMOUNT_transportavia);

                cv.put("amountarmyfighter", m_AMOUNT_armyfighter);
                cv.put("amountarmybomber", m_AMOUNT_armybomber);
                cv.put("amountarmydestroyer", m_AMOUNT_armydestroyer);
                cv.put("amountarmycruiser", m_AMOUNT_armycruiser);
                cv.put("amountarmyaircraftcarrier", m_AMOUNT_armyaircraftcarrier);
                cv.put("amountarmyapl", m_AMOUNT_armyapl);

                // Only the row with id 1 is changed; an update that matches no row changes nothing
                // and does not fail.
                dataBase.update("generalstafsecond", cv, "id = 1", null);
            }

            // Only this line marks the transaction for commit, so an exception thrown earlier
            // leaves the data unchanged.
            dataBase.setTransactionSuccessful(); // конец изменений
        } finally {
            dataBase.endTransaction();
        } // заканчиваем сеанс транзакции с базой
    }






    //********читаем данные из 3 части****************************************
    private void getDataFromBD(){

        // Reads the six branch counts from the first row of armythirdnew; with no row every count
        // stays 0 and adds nothing to the multiplier.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase dataBase = dbHelper.getWritableDatabase();
        Cursor cursor = dataBase.query("armythirdnew", null, null, null, null, null, null);
        if(cursor!=null && cursor.getCount() > 0) {
            if(cursor.moveToFirst()) {

                int nameColIndex = cursor.getColumnIndex("amountgroundtroops");
                m_Amount_groundtroops = cursor.getInt(nameColIndex);

                nameColIndex = cursor.getColumnIndex("amountaviation");
                m_Amount_aviation = cursor.getInt(nameColIndex);

                nameColIndex = cursor.getColumnIndex("amountpvo");
                m_Amount_pvo = cursor.getInt(nameColIndex);

                nameColIndex = cursor.getColumnIndex("amountsso");
                m_Amount_sso = cursor.getInt(nameColIndex);

                nameColIndex = cursor.getColumnIndex("amountvms");
                m_Amount_vms = cursor.getInt(nameColIndex);

                nameColIndex = cursor.getColumnIndex("amounthybrid");
                m_Amount_hybrid = cursor.getInt(nameColIndex);



            }
        }
        if(cursor!=null) { cursor.close(); }
    }
    //********************************************************************************************************


    ///6 - инфраструктура
    private void getDataFromBDChasti(){

        // Reads the five infrastructure counts from the first row of armysecond; with no row the
        // field defaults, such as 5600 military units, are used.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase dataBase = dbHelper.getWritableDatabase();
        Cursor cursor = dataBase.query("armysecond", null, null, null, null, null, null);
        if(cursor!=null && cursor.getCount() > 0) {
            if(cursor.moveToFirst()){

                int nameColIndex = cursor.getColumnIndex("amountmilitaryunit");
                m_AMOUNT_militaryunit = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountmilitaryairport");
                m_AMOUNT_militaryairport = cursor.getInt(nameColIndex);

                nameColIndex = cursor.getColumnIndex("amountnavalstation");
                m_AMOUNT_navalstation = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountcommunicationcenter");
                m_AMOUNT_communicationcenter = cursor.getInt(nameColIndex);
                nameColIndex = cursor.getColumnIndex("amountsatellite");
                m_AMOUNT_satellite = cursor.getInt(nameColIndex);

            }
        }
        if(cursor!=null) { cursor.close(); }
    }





    /**
     * Loads the per-country flags from the statuswar column of armywar's first row. If the table
     * is empty it first inserts a row with 26 zero flags in its own transaction. The string is
     * then split into m_StatusWarCountry. All-zero flags make FindCountryIndex find no candidate.
     */
    private void InitDBDataWAR() {

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase dataBase = dbHelper.getWritableDatabase();
        Cursor cursor = dataBase.query("armywar", null, null, null, null, null, null);
        String  PeredatkInpt = null;

        // An empty table gets the default row, and the same default string is then parsed.
        if(cursor!=null && cursor.getCount() < 1){
            if(!cursor.moveToFirst()){
                dataBase.beginTransaction();
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("statuswar", "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
                    dataBase.insert("armywar", null, cv);
                    dataBase.setTransactionSuccessful();
                } finally {
                    dataBase.endTransaction(); }
                PeredatkInpt = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
            }else{
                @SuppressLint("Range") String statuswar = cursor.getString(cursor.getColumnIndex("statuswar"));
                PeredatkInpt = statuswar;
            }
        }else{
            if(cursor!=null) {
                // With rows present only the first row's value is used.
                if(cursor.moveToFirst()){
                    @SuppressLint("Range") String statuswar = cursor.getString(cursor.getColumnIndex("statuswar"));
                    PeredatkInpt = statuswar;
                }
            }
        }
        if(cursor!=null) { cursor.close(); }

        // Stays null only when the cursor was null or had no first row; the flags from the last
        // read are then kept.
        if( PeredatkInpt!=null ) {
            // Each of the first 26 comma-separated parts becomes one flag, so "0,1,0,..." marks
            // index 1. A string with fewer than 26 parts throws ArrayIndexOutOfBoundsException,
            // and a non-numeric part throws NumberFormatException.
            String[] parts = PeredatkInpt.split(",");
            for(int i=0;i<m_StatusWarCountry.length;i++){
                m_StatusWarCountry[i] = Integer.parseInt(parts[i]);
            }
        }
    }


/**
 * Builds the uprising dialog: the country title, the outcome message, and a random suppression
 * cost that is also subtracted from the player's money. Its button opens a second dialog listing
 * both sides' losses. m_Context must be an Activity, because it is cast to one for its window and
 * its finishing state.
 */
void DialogShow(){
    final Dialog blank_police = new Dialog(m_Context);
    blank_police.setCanceledOnTouchOutside(false);
    // Must come before setContentView, as Android requires window features to be requested before
    // content is set.
    blank_police.requestWindowFeature(Window.FEATURE_NO_TITLE);
    LayoutInflater ltInflater = LayoutInflater.from(m_Context);
    LinearLayout lt = (LinearLayout) ltInflater.inflate(R.layout.dialogmutiny, null, false);

    // Width is 60% of the visible display frame, e.g. 648 px on a 1080 px wide frame, and is set
    // as the layout's minimum width.
    Rect r = new Rect();
    Window window = ((Activity)m_Context).getWindow();
    window.getDecorView().getWindowVisibleDisplayFrame(r);
    int width = r.width();
    width = (int)(width*0.6f);
    lt.setMinimumWidth(width);

    TextView textView = lt.findViewById(R.id.textView224);
    // mutiny1 gets the country title as its format argument.
    textView.setText(String.format(m_Context.getResources().getString(R.string.mutiny1),m_TitleCounty[m_indexCountry]));

    TextView textViewmutiny = lt.findViewById(R.id.textView230);
    // True after a won battle, so mutiny3 is shown for a win and mutiny2 for a loss.
    if(m_StatusOperation) {
        textViewmutiny.setText(String.format(m_Context.getResources().getString(R.string.mutiny3),m_TitleCounty[m_indexCountry]));
    }else {
        textViewmutiny.setText(String.format(m_Context.getResources().getString(R.string.mutiny2),m_TitleCounty[m_indexCountry]));
    }

    TextView textViewcountry = lt.findViewById(R.id.textView373);
    // The bound is 15 times m_PLUSPLUS, cast to int and raised to at least 1, because nextInt
    // needs a positive bound. The cost is then 100 up to 99 above the bound; for example
    // m_PLUSPLUS = 20 gives a bound of 300 and a cost of 100..399.
    int MinimalSuppressionCost = (int) (m_MainActivity.m_PLUSPLUS * 15.0);//минимальная стоимость подавления бунта
    if(MinimalSuppressionCost<1) MinimalSuppressionCost = 1;
    int valueCOSTS= rand.nextInt(MinimalSuppressionCost)+100;
    // The cost is shown with thousands grouping, so 1250 appears as "1,250".
    textViewcountry.setText(String.format(m_Context.getResources().getString(R.string.mutiny4), DF_For_Popularity.format(valueCOSTS)));
    // The amount subtracted from money is the displayed valueCOSTS, taken every time the dialog is
    // built.
    m_MainActivity.m_MONEY = m_MainActivity.m_MONEY.subtract(new BigDecimal(String.valueOf(valueCOSTS)));


    // The listener reads m_VtratyVraga, m_Vtraty and m_indexCountry when clicked, so it shows the
    // most recent battle's values.
    View button = lt.findViewById(R.id.button);
    button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            final Dialog dialoglostwar = new Dialog(m_Context);
            dialoglostwar.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater ltInflater = LayoutInflater.from(m_Context);
            LinearLayout lt = (LinearLayout) ltInflater.inflate(R.layout.templatelostwar, null, false);

            Rect r = new Rect();
            Window window = ((Activity)m_Context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(r);
            int width = r.width();
            // The loss dialog uses 70% of the visible frame width, wider than the first dialog's
            // 60%.
            width = (int)(width*0.7f);

            lt.setMinimumWidth(width);
            ( (TextView)lt.findViewById(R.id.textView336)).setText(DF_For_Popularity.format(m_VtratyVraga[0]));
            ( (TextView)lt.findViewById(R.id.textView338)).setText(DF_For_Popularity.format(m_VtratyVraga[1]));
            ( (TextView)lt.findViewById(R.id.textView340)).setText(DF_For_Popularity.format(m_VtratyVraga[2]));
            ( (TextView)lt.findViewById(R.id.textView342)).setText(DF_For_Popularity.format(m_VtratyVraga[3]));
            ( (TextView)lt.findViewById(R.id.textView344)).setText(DF_For_Popularity.format(m_VtratyVraga[4]));
            ( (TextView)lt.findViewById(R.id.textView346)).setText(DF_For_Popularity.format(m_VtratyVraga[5]));
            ( (TextView)lt.findViewById(R.id.textView348)).setText(DF_For_Popularity.format(m_VtratyVraga[6]));
            ( (TextView)lt.findViewById(R.id.textView350)).setText(DF_For_Popularity.format(m_VtratyVraga[7]));
            ( (TextView)lt.findViewById(R.id.textView352)).setText(DF_For_Popularity.format(m_VtratyVraga[8]));
            ( (TextView)lt.findViewById(R.id.textView354)).setText(DF_For_Popularity.format(m_VtratyVraga[9]));
            ( (TextView)lt.findViewById(R.id.textView356)).setText(DF_For_Popularity.format(m_VtratyVraga[10]));
            ( (TextView)lt.findViewById(R.id.textView358)).setText(DF_For_Popularity.format(m_VtratyVraga[11]));
            ( (TextView)lt.findViewById(R.id.textView360)).setText(DF_For_Popularity.format(m_VtratyVraga[12]));

            ( (TextView)lt.findViewById(R.id.textView262)).setText(m_TitleCounty[m_indexCountry]);

            ( (TextView)lt.findViewById(R.id.textView3581)).setText(DF_For_Popularity.format(m_VtratyVraga[13]));
            ( (TextView)lt.findViewById(R.id.textView3582)).setText(DF_For_Popularity.format(m_VtratyVraga[14]));
            ( (TextView)lt.findViewById(R.id.textView3583)).setText(DF_For_Popularity.format(m_VtratyVraga[15]));
            ( (TextView)lt.findViewById(R.id.textView3584)).setText(DF_For_Popularity.format(m_VtratyVraga[16]));
            ( (TextView)lt.findViewById(R.id.textView3585)).setText(DF_For_Popularity.format(m_VtratyVraga[17]));
            ( (TextView)lt.findViewById(R.id.textView3586)).setText(DF_For_Popularity.format(m_VtratyVraga[18]));

            ( (TextView)lt.findViewById(R.id.textView266)).setText(DF_For_Popularity.format(m_Vtraty[0]));
            ( (TextView)lt.findViewById(R.id.textView337)).setText(DF_For_Popularity.format(m_Vtraty[1]));
            ( (TextView)lt.findViewById(R.id.textView339)).setText(DF_For_Popularity.format(m_Vtraty[2]));
            ( (TextView)lt.findViewById(R.id.textView341)).setText(DF_For_Popularity.format(m_Vtraty[3]));
            ( (TextView)lt.findViewById(R.id.textView343)).setText(DF_For_Popularity.format(m_Vtraty[4]));
            ( (TextView)lt.findViewById(R.id.textView345)).setText(DF_For_Popularity.format(m_Vtraty[5]));
            ( (TextView)lt.findViewById(R.id.textView347)).setText(DF_For_Popularity.format(m_Vtraty[6]));
            ( (TextView)lt.findViewById(R.id.textView349)).setText(DF_For_Popularity.format(m_Vtraty[7]));
            ( (TextView)lt.findViewById(R.id.textView351)).setText(DF_For_Popularity.format(m_Vtraty[8]));
            ( (TextView)lt.findViewById(R.id.textView353)).setText(DF_For_Popularity.format(m_Vtraty[9]));
            ( (TextView)lt.findViewById(R.id.textView355)).setText(DF_For_Popularity.format(m_Vtraty[10]));
            ( (TextView)lt.findViewById(R.id.textView357)).setText(DF_For_Popularity.format(m_Vtraty[11]));
            ( (TextView)lt.findViewById(R.id.textView359)).setText(DF_For_Popularity.format(m_Vtraty[12]));

            ( (TextView)lt.findViewById(R.id.textView3571)).setText(DF_For_Popularity.format(m_Vtraty[13]));
            ( (TextView)lt.findViewById(R.id.textView3572)).setText(DF_For_Popularity.format(m_Vtraty[14]));
            ( (TextView)lt.findViewById(R.id.textView3573)).setText(DF_For_Popularity.format(m_Vtraty[15]));
            ( (TextView)lt.findViewById(R.id.textView3574)).setText(DF_For_Popularity.format(m_Vtraty[16]));
            ( (TextView)lt.findViewById(R.id.textView3575)).setText(DF_For_Popularity.format(m_Vtraty[17]));
            ( (TextView)lt.findViewById(R.id.textView3576)).setText(DF_For_Popularity.format(m_Vtraty[18]));



            // Dismisses only the loss dialog; the uprising dialog underneath stays open.
            View button = lt.findViewById(R.id.button20);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) { dialoglostwar.dismiss();
                }});

            dialoglostwar.setContentView(lt);
            // Showing is skipped while the activity is finishing, and any exception from show is
            // caught, so the dialog simply does not appear.
            try {
                if (!((Activity)m_Context).isFinishing()) {
                    dialoglostwar.show();
                }

            }catch (Exception e)
            {}
        }});


    // Outside touches were disabled above, so this image is the on-screen way to close the
    // uprising dialog.
    View closeimg = lt.findViewById(R.id.imageView_close);
    closeimg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) { blank_police.dismiss();
        }});

    // The transparent window background means only the inflated layout is drawn, without the
    // default dialog frame.
    blank_police.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    blank_police.setContentView(lt);
    // Same guard as the loss dialog: no show while the activity is finishing, and any exception
    // leaves the dialog hidden.
    try {
        if (!((Activity)m_Context).isFinishing()) {
            blank_police.show();
        }

    }catch (Exception e)
    {}
}




}
