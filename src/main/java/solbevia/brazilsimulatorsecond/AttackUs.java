/*
 * Runs a random hostile attack on the player and shows its outcome. GetRandom gates the event,
 * GetCountry draws one of 26 country indexes, and CheckCountryIs and CheckCountryDogovor read the
 * armywar and forreignaffairssecond tables to test that index. AttackCountry reloads the player's
 * equipment, ratings, salary, commander, branch and infrastructure figures from five tables into
 * fields. SimulateAttack then compares a scaled player score with a weighted enemy score, rolls
 * losses for both sides, deducts them and writes the player's new counts back. The loss arrays,
 * death counts and country name stay in fields, so DialogWin, DialogLose and the loss sheet must
 * run after AttackCountry, and m_YEAR, m_MONTH and m_DAY must be set before CheckCountryDogovor.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * A random enemy attack, rolled once a day on every screen. The battle is the one Mutiny fights:
 * the player's stored forces (weighted and scaled by morale) against the attacker's GeneralStaffArmy
 * table. Both sides lose part of their forces, and the player's losses are saved. The calling screen
 * applies the money, popularity and population penalties; the dialogs here only show the result.
 */
class AttackUs {
    /**
     * Log tag for the score line that SimulateAttack writes on every battle.
     */
    private final String TAG = "AttackUs";
    /**
     * One static generator shared by every instance; it drives the daily roll, the country draw
     * and both loss factors in SimulateAttack.
     */
    private static final Random rand = new Random();
    private Context m_Context;
    private GeneralStaffArmy m_GeneralStaffArmy;
    /**
     * Groups thousands and drops fractions, so 15000 prints as 15,000; the grouping symbol follows
     * the default locale.
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,###");

    /**
     * Current date (month 0-based), set by the caller before GetRandom.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;

    /**
     * One status per country index, parsed by InitDBDataWAR from the comma list in armywar; if
     * nothing can be read, the previous values stay.
     */
    private int[] m_StatusWarCountry = new int[26];
    /**
     * Soldiers lost in the last AttackCountry call, shown by DialogWin; it stays 0 until the first
     * attack.
     */
    private int m_PeopleDiedForWin = 0;
    /**
     * Twice the soldiers lost, shown by DialogLose.
     */
    private int m_PeopleDiedForLose = 0;
    /**
     * Set by AttackCountry from R.array.country and read again when the loss button in the result
     * dialog is pressed.
     */
    private String m_NameCountry = "";

    /**
     * Stores only the context and the attacker table; each query method fetches the shared
     * DBHelper instance itself, so nothing is loaded until a check or an attack runs.
     */
    AttackUs(Context context, GeneralStaffArmy generalStaffArmy) {
        m_Context = context;
        m_GeneralStaffArmy = generalStaffArmy;
    }

    /**
     * 10 hits out of nextInt(4000), the daily chance Mutiny uses.
     */
    boolean GetRandom() {
        // nextInt(4000) returns 0 to 3999 and the ten values 0 to 9 hit, so each call succeeds
        // with probability 10/4000, which is 0.25% or about one in 400.
        return rand.nextInt(4000) < 10;
    }

    int GetCountry() {
        // Returns 0 to 25, the 26 slots shared by the armies table in AttackCountry and by
        // m_StatusWarCountry; annexed or treaty countries can be drawn, and the two Check methods
        // test the drawn index.
        return rand.nextInt(26);
    }

    /**
     * True while the country still exists, that is, it has not been annexed (status 1 in armywar).
     */
    boolean CheckCountryIs(int index) {
        // Reloads the status list on every call and creates the armywar row with all zeros when
        // the table is empty, so a status saved elsewhere is seen at once.
        InitDBDataWAR();
        return m_StatusWarCountry[index] != 1;
    }

    /**
     * True while a defence treaty with that country is in force: warcontract is 1 and no more than
     * 365 days (365 a year, 30 a month) have passed since it was signed.
     */
    boolean CheckCountryDogovor(int index) {
        String warcontract = null;
        String timewar = null;
        // Only the first row is read; warcontract and timewar are comma lists with one entry per
        // country index.
        Cursor cursor = DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairssecond", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            warcontract = cursor.getString(cursor.getColumnIndex("warcontract"));
            timewar = cursor.getString(cursor.getColumnIndex("timewar"));
        }
        if (cursor != null) { cursor.close(); }
        // No row or a null column counts as no treaty in force.
        if (warcontract == null || timewar == null) return false;
        if (Integer.parseInt(warcontract.split(",")[index]) != 1) return false;
        // The timewar entry has the form day.month.year; the dot is escaped because split takes a
        // regular expression.
        String[] strTemp = timewar.split(",")[index].split("\\.");
        int day = Integer.parseInt(strTemp[0]);
        int month = Integer.parseInt(strTemp[1]);
        int year = Integer.parseInt(strTemp[2]);
        // Days are approximated as 365 per year and 30 per month, and m_MONTH is 0-based, so 1 is
        // added. Example: signed on 15.3.2016, with m_YEAR 2017, m_MONTH 1 and m_DAY 10, the
        // result is 365 + (2 - 3) * 30 + (10 - 15) = 330.
        int finalResult = ((m_YEAR - year) * 365) + ((m_MONTH + 1 - month) * 30) + (m_DAY - day);
        // The bound is inclusive, so a difference of exactly 365 still counts as in force; a
        // negative difference also passes.
        return finalResult <= 365;
    }

    /**
     * Fights the battle against the country at index and returns true if the player won. The
     * player's forces are reloaded each time, the losses are saved, and the dead are kept for
     * GetPeopleDiedForWin / GetPeopleDiedForLose.
     */
    boolean AttackCountry(int index) {
        // The same index picks the name, which is kept for the loss sheet opened from the result
        // dialog.
        m_NameCountry = m_Context.getResources().getStringArray(R.array.country)[index];
        // These three loads refill the player fields before the battle; getDataFromBDUcheniya also
        // sets m_FirstLaunch, which decides whether the save at the end of SimulateAttack inserts
        // a row or updates one.
        getDataFromBD();
        getDataFromBDChasti();
        getDataFromBDUcheniya();
        // The attacker's table, in the country index order of R.array.country.
        int[][] armies = {m_GeneralStaffArmy.m_belize, m_GeneralStaffArmy.m_haiti, m_GeneralStaffArmy.m_guatemala, m_GeneralStaffArmy.m_honduras,
                m_GeneralStaffArmy.m_dominican, m_GeneralStaffArmy.m_canada, m_GeneralStaffArmy.m_costarica, m_GeneralStaffArmy.m_cuba,
                m_GeneralStaffArmy.m_mexico, m_GeneralStaffArmy.m_nicaragua, m_GeneralStaffArmy.m_panama, m_GeneralStaffArmy.m_salvador,
                m_GeneralStaffArmy.m_usa, m_GeneralStaffArmy.m_argentina, m_GeneralStaffArmy.m_bolivia, m_GeneralStaffArmy.m_venezuela,
                m_GeneralStaffArmy.m_guyana, m_GeneralStaffArmy.m_colombia, m_GeneralStaffArmy.m_paraguay, m_GeneralStaffArmy.m_peru,
                m_GeneralStaffArmy.m_surinam, m_GeneralStaffArmy.m_uruguay, m_GeneralStaffArmy.m_chile, m_GeneralStaffArmy.m_ecuador,
                m_GeneralStaffArmy.m_guiana, m_GeneralStaffArmy.m_greenland};
        // a is the very array held by m_GeneralStaffArmy, not a copy, so the writes below change
        // the attacker table itself.
        int[] a = armies[index];
        // The first 19 entries are passed by position, and SimulateAttack weights enemy slot i
        // exactly like the player's i-th term.
        boolean result = SimulateAttack(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], a[11], a[12], a[13], a[14], a[15], a[16], a[17], a[18]);
        // The attacker's losses are taken from its table as well.
        for (int i = 0; i < a.length; i++) {
            // Each enemy loss is the entry divided by at least 5, so for non-negative entries the
            // remainder keeps about four fifths or more; Math.max still holds every entry at zero
            // or above.
            a[i] = Math.max(0, a[i] - m_VtratyVraga[i]);
        }
        // Soldiers lost (slot 0); a lost war kills as many civilians again.
        m_PeopleDiedForWin = m_Vtraty[0];
        // Slot 0 is the loss paired with the personnel term. Example: an enemy slot 0 of 100000,
        // PRON_KOEF 10 and factor 1.5 give 10000 enemy losses and 15000 of ours, so the win count
        // is 15000 and the loss count is 30000.
        m_PeopleDiedForLose = m_Vtraty[0] * 2;
        return result;
    }

    /**
     * Valid only after AttackCountry has run.
     */
    int GetPeopleDiedForWin() {
        return m_PeopleDiedForWin;
    }

    int GetPeopleDiedForLose() {
        return m_PeopleDiedForLose;
    }

    /**
     * Returns the field array itself, which the next SimulateAttack overwrites in place.
     */
    int[] GetLosses() {
        return m_Vtraty;
    }

    /**
     * Also the live field array; slot i was deducted from entry i of the attacker table.
     */
    int[] GetEnemyLosses() {
        return m_VtratyVraga;
    }

    /**
     * Starting stock, used when generalstafsecond has no row; in that case these values, minus the
     * first battle's losses, become the inserted row.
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
    /**
     * The six fields from here down also keep their current values when their columns are null in
     * an existing row.
     */
    private int m_AMOUNT_armyfighter = 77;//морские
    private int m_AMOUNT_armybomber = 52;//морские
    private int m_AMOUNT_armydestroyer = 4;//морские
    private int m_AMOUNT_armycruiser = 9;//морские
    private int m_AMOUNT_armyaircraftcarrier = 1;//морские
    private int m_AMOUNT_armyapl = 0;//морские
    //рейтинг обьединенных войск
    private float m_Rating_suchoputni = 3;
    /**
     * Defaults used only when armyrating has no row; SimulateAttack sums all nine ratings into
     * armyRating.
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
     * The average of attack and defend adds to the morale points; both values are loaded from
     * currentarmycomm.
     */
    private int m_COMMANDER_DEFEND = 0;

    /**
     * Weighted 0.1 in the player score and never reduced by losses in this class.
     */
    private int m_numberArmy = 320000;//число военных и полувоенных организаций
    private int m_salaryArmy = 5000;//зарплата военных
    /**
     * Never loaded from the database, so the salary ratio always divides by 10000.
     */
    private int m_salaryArmyIdeal = 10000;//идеальная зарплата военных

    ///5 - штаб человек
    private int m_Amount_groundtroops = 0;//сухопутнные
    /**
     * Branch counts from armythirdnew; each of the five regular branches adds 1.5 morale points,
     * and m_Amount_hybrid adds 2.5.
     */
    private int m_Amount_aviation = 0;//авиация
    private int m_Amount_pvo = 0;
    private int m_Amount_sso = 0;//спецнал
    private int m_Amount_vms = 0;
    private int m_Amount_hybrid = 0;
    ///---------------------------------------
    ///6 - инфраструктура
    private int m_AMOUNT_militaryunit = 5600;
    /**
     * Infrastructure counts from armysecond; military units are divided by 100 and the other four
     * counts by 10 to give morale points.
     */
    private int m_AMOUNT_militaryairport = 105;
    private int m_AMOUNT_navalstation = 12;
    private int m_AMOUNT_communicationcenter = 6;
    private int m_AMOUNT_satellite = 1;

    /**
     * Set by getDataFromBDUcheniya when generalstafsecond is empty; it makes the save insert a
     * full row and is then cleared.
     */
    private boolean m_FirstLaunch = false;//первый заход, в generalstafsecond ещё нет записи
    /**
     * Both loss arrays follow the SimulateAttack parameter order: slot 0 is paired with personnel,
     * and slots 1 to 18 with the equipment fields in declaration order from m_AMOUNT_fortautomat
     * to m_AMOUNT_armyapl.
     */
    private int[] m_Vtraty = new int[19];
    private int[] m_VtratyVraga = new int[19];




    /**
     * Returns true when the player's scaled score beats the enemy's raw weighted score. It then
     * rolls both sides' losses, which do not depend on who won, deducts the player's share from
     * the fields and saves them. The player score is the weighted equipment sum times a morale
     * multiplier that starts at 0.5 and has no fixed upper bound.
     */
    private boolean SimulateAttack( int enemy_0,int enemy_1,int enemy_2,int enemy_3,int enemy_4,int enemy_5,int enemy_6,int enemy_7,int enemy_8,
                                    int enemy_9,int enemy_10,int enemy_11,int enemy_12,int enemy_13,int enemy_14,int enemy_15,int enemy_16,int enemy_17,int enemy_18 ){

        long Plus_chast = 0;//удельный вес войск в бойне
        long Plus_techno = 0;//удельный вес техники в бойне

        long UkraineIndex,CountryIndex;

        // Each count is weighted by unit value, from 0.1 for personnel up to 550 for slot 18. With
        // the default fields the sum is about 195,300: 32,000 from personnel, 122,000 from slot 1,
        // 12,525 from artillery, 10,050 from tanks and the rest from smaller terms.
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


        // With no equipment at all the score is zeroed, so personnel alone never wins a battle.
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


        // The nine ratings are averaged and scaled so that nine ratings of 5 give 10. The defaults
        // sum to 23.5, which gives 235 / 45, about 5.22.
        float armyRating = ((m_Rating_suchoputni
                + m_Rating_avia
                + m_Rating_pvo
                + m_Rating_sso
                + m_Rating_vms
                + m_Rating_capelanstvo
                + m_Rating_pravoporyadok
                + m_Rating_socpsych
                + m_Rating_vnz) * 10)/(9*5);//авторитетность, Рейтинг организации 0-100%
        // A salary at the ideal gives 10, and the value is capped there; the default 5000 against
        // 10000 gives 5.
        float SalaryRatio = m_salaryArmy*10.0f/m_salaryArmyIdeal;
        if(SalaryRatio>10) SalaryRatio = 10;


        float KRATNOST_MESTO;
        float KRATNOST_MESTO_TMP;
        // Commander attack and defend are averaged, so 40 and 60 add 50 points.
        KRATNOST_MESTO_TMP = (float)(m_COMMANDER_ATTACK + m_COMMANDER_DEFEND) / 2;
        KRATNOST_MESTO_TMP = KRATNOST_MESTO_TMP + SalaryRatio + armyRating;

        // Every regular branch unit adds 1.5 points; the hybrid line below adds 2.5 per unit.
        KRATNOST_MESTO_TMP = KRATNOST_MESTO_TMP + (
                m_Amount_groundtroops
                        + m_Amount_aviation
                        + m_Amount_pvo
                        + m_Amount_sso
                        + m_Amount_vms)*1.5f;//разные рода арм сил
        KRATNOST_MESTO_TMP = KRATNOST_MESTO_TMP + m_Amount_hybrid*2.5f;//разные рода арм сил

        // The defaults add 5600 / 100 + 105 / 10 + 12 / 10 + 6 / 10 + 1 / 10 = 56 + 10.5 + 1.2 +
        // 0.6 + 0.1 = 68.4 points.
        KRATNOST_MESTO_TMP = (KRATNOST_MESTO_TMP
                + (float)(m_AMOUNT_militaryunit)/100.0f
                + (float) m_AMOUNT_militaryairport/10.0f
                + (float) m_AMOUNT_navalstation/10.0f
                + (float) m_AMOUNT_communicationcenter/10.0f
                + (float) m_AMOUNT_satellite/10.0f);//инфраструктура

        // Points become a factor of 1 plus points/100. The defaults with no commander or branches
        // reach 5 + 5.22 + 68.4 = 78.62 points, so the factor is about 1.786.
        KRATNOST_MESTO_TMP = (KRATNOST_MESTO_TMP/100.0f)+1.0f;//0 множитель Радуемости Нет уровень 1 максимум (x2)

        // Halving maps 0 points to 0.5 and 100 points to 1.0, with no cap above. The defaults give
        // about 0.893 × 195,300, roughly 174,400.
        KRATNOST_MESTO = (Plus_chast + Plus_techno) * (KRATNOST_MESTO_TMP/2);

        //зависимость побед - Максимальная зарплата! мотивация.
        if(m_salaryArmy==0){ KRATNOST_MESTO = 0; }

        // The fraction is dropped. Because a zero salary sets the score to 0 just above, an unpaid
        // army wins only against a negative enemy score.
        UkraineIndex = (long) KRATNOST_MESTO;

        // The enemy uses the same weights slot by slot, but with no morale multiplier and no
        // zero-equipment rule.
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

        // Both scores are logged at error level on every battle.
        Log.e(TAG,"UkraineIndex = "+UkraineIndex+" CountryIndex = "+CountryIndex );

        boolean Result = false;
        // The comparison is strict, so a tie counts as a loss.
        if(UkraineIndex>CountryIndex){ Result = true; }

        //потери врага
        int PRON_KOEF = 5+rand.nextInt(10);
        // PRON_KOEF is 5 to 14, so each enemy slot loses between a fifth and a fourteenth of its
        // count; integer division truncates, so a count of 1000 with PRON_KOEF 7 loses 142, and
        // counts below PRON_KOEF lose nothing.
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

        // Ranges from 1.00 to 2.99 in steps of 0.01, so for non-negative counts every player slot
        // except 12 loses at least as much as the enemy slot before capping.
        double PRON_KOEF_UK = (100.0 + rand.nextInt(200))/100.0;

        //наши потери/соотношение
        m_Vtraty[0] = (int)(m_VtratyVraga[0] * PRON_KOEF_UK);//можем недали врагу - больше потеряем
        // Example: an enemy loss of 142 with factor 1.37 gives (int) 194.54, which is 194.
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
        // Slot 12 is forced to 0, so m_AMOUNT_transportavia never drops in battle.
        m_Vtraty[12] = 0;//транспортная авиация
        m_Vtraty[13] = (int)(m_VtratyVraga[13] * PRON_KOEF_UK);
        m_Vtraty[14] = (int)(m_VtratyVraga[14] * PRON_KOEF_UK);
        m_Vtraty[15] = (int)(m_VtratyVraga[15] * PRON_KOEF_UK);
        m_Vtraty[16] = (int)(m_VtratyVraga[16] * PRON_KOEF_UK);
        m_Vtraty[17] = (int)(m_VtratyVraga[17] * PRON_KOEF_UK);
        m_Vtraty[18] = (int)(m_VtratyVraga[18] * PRON_KOEF_UK);

        //начало расчета потерь нашей армии

        if(m_Vtraty[1] > m_AMOUNT_fortautomat){ m_Vtraty[1] = m_AMOUNT_fortautomat; }//сухопутные
        // Each block first caps the loss at the player's stock and then subtracts it, so the
        // reported loss is what was actually lost and the stock ends at zero or above. Example: an
        // enemy loss of 6 cruisers with factor 2.0 gives 12, which is capped to the 9 held and
        // leaves 0. Slot 0 is neither capped nor subtracted.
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

        // Slot 12 is always 0 here, so this block leaves the stock unchanged.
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

        // By this point the player's new counts are saved, whether the battle was won or lost.
        return Result;
    }
    //читаем технику, рейтинги и командующего из БД
    private void getDataFromBDUcheniya(){
        // Loads equipment counts from the first generalstafsecond row, then personnel, ratings and
        // salary from armyrating, then commander values from currentarmycomm. Any table with no
        // row leaves the matching fields as they were.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase dataBase = dbHelper.getWritableDatabase();

        // Only the first row is read; an empty table marks a first launch.
        Cursor cursor = dataBase.query("generalstafsecond", null, null, null, null, null, null);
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
                    // A null value in a column of this group leaves the field at its default or
                    // last loaded value.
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
            // No equipment row exists yet, so the save after the battle inserts one.
            m_FirstLaunch = true;
        }
        if(cursor!=null) { cursor.close(); }

        ///m_ infraAMOUNT_militaryunit -------------------------------

        cursor = dataBase.query("armyrating", null, null, null, null, null, null);
        // Only the personnel count is taken in this pass.
        if(cursor!=null && cursor.getCount() > 0) {
            if(cursor.moveToFirst()) {
                @SuppressLint("Range") int numberarmy = cursor.getInt(cursor.getColumnIndex("numberarmy"));
                m_numberArmy = numberarmy;
            }
        }
        if(cursor!=null) { cursor.close(); }

        //--------------------------------------------------------------

        cursor = dataBase.query("armyrating", null, null, null, null, null, null);
        // This pass reloads the personnel count and also takes the nine ratings and the salary,
        // all from the first row.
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
                m_salaryArmy = salaryarmy;

            }

        }
        if(cursor!=null) { cursor.close(); }

        //***********************************************************

        cursor = dataBase.query("currentarmycomm", null, null, null, null, null, null);
        // Commander values come from the first row when there is one; this check relies on
        // moveToFirst alone.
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

        // All writes run in one transaction; endTransaction in the finally block rolls them back
        // if anything throws before setTransactionSuccessful.
        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase dataBase = dbHelper.getWritableDatabase();
        dataBase.beginTransaction(); //начало изменений
        try {
            //обновим данные в базе
            ContentValues cv = new ContentValues();
            // On the first save a full row is built: every equipment count plus zero building
            // flags, empty time strings and zero build timers.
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

                dataBase.insert("generalstafsecond", null, cv);
                // Later saves from the same instance take the update branch.
                m_FirstLaunch = false;

            }else {//*****************

                // The update path writes only the 18 counts, so the building and timer columns
                // keep their stored values.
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

                // Only the row whose id is 1 is updated; if no such row exists, nothing is
                // written.
                dataBase.update("generalstafsecond", cv, "id = ?", new String[]{"1"});
            }

            // Marks the changes for commit when the finally block ends the transaction.
            dataBase.setTransactionSuccessful(); // конец изменений
        } finally {
            dataBase.endTransaction();
        } // заканчиваем сеанс транзакции с базой
    }






    //********читаем данные из 3 части****************************************
    private void getDataFromBD(){

        // Reads the six branch counts from the first armythirdnew row; they feed the morale points
        // in SimulateAttack.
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

        // Reads the five infrastructure counts from the first armysecond row for the morale
        // points.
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
     * Loads m_StatusWarCountry from the statuswar comma list in the first armywar row, inserting
     * an all-zero row when the table is empty.
     */
    private void InitDBDataWAR() {

        DBHelper dbHelper = DBHelper.getInstance(m_Context);
        SQLiteDatabase dataBase = dbHelper.getWritableDatabase();
        Cursor cursor = dataBase.query("armywar", null, null, null, null, null, null);
        String  PeredatkInpt = null;

        // On an empty table a row of 26 zeros is inserted and used at once, so every country
        // starts with status 0.
        if(cursor!=null && cursor.getCount() < 1){
            if(!cursor.moveToFirst()){
                dataBase.beginTransaction();
                try {
                    ContentValues cv = new ContentValues();
                    // One zero per country index, 26 in all, matching m_StatusWarCountry.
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
            // On a non-empty table the first row's list is used.
            if(cursor!=null) {
                if(cursor.moveToFirst()){
                    @SuppressLint("Range") String statuswar = cursor.getString(cursor.getColumnIndex("statuswar"));
                    PeredatkInpt = statuswar;
                }
            }
        }
        if(cursor!=null) { cursor.close(); }

        // Each of the 26 slots must parse as an integer; a null list leaves the array as it was.
        if( PeredatkInpt!=null ) {
            String[] parts = PeredatkInpt.split(",");
            for(int i=0;i<m_StatusWarCountry.length;i++){
                m_StatusWarCountry[i] = Integer.parseInt(parts[i]);
            }
        }
    }



    /**
     * Shown with the losses button hidden, since no battle figures go with it.
     */
    void DialogDefense(String nameCountry) {
        ShowDialog(String.format(m_Context.getResources().getString(R.string.attackus1), nameCountry),
                String.format(m_Context.getResources().getString(R.string.attackus2), nameCountry), false);
    }

    /**
     * Formats attackus3 with the country and the soldiers lost, so it should follow AttackCountry;
     * before any attack the count is 0.
     */
    void DialogWin(String nameCountry) {
        ShowDialog(String.format(m_Context.getResources().getString(R.string.attackus1), nameCountry),
                String.format(m_Context.getResources().getString(R.string.attackus3), nameCountry, DF_For_Popularity.format(m_PeopleDiedForWin)), true);
    }

    /**
     * Works like DialogWin but uses attackus4 and the doubled death count.
     */
    void DialogLose(String nameCountry) {
        ShowDialog(String.format(m_Context.getResources().getString(R.string.attackus1), nameCountry),
                String.format(m_Context.getResources().getString(R.string.attackus4), nameCountry, DF_For_Popularity.format(m_PeopleDiedForLose)), true);
    }

    /**
     * The attack dialog (the mutiny dialog's layout); with losses, its button opens the losses of
     * both sides.
     */
    private void ShowDialog(String title, String text, boolean withLosses) {
        // m_Context must be an Activity, because it is cast for the window size and for the
        // finishing check.
        final Dialog blank_police = new Dialog(m_Context);
        blank_police.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout lt = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogmutiny, null, false);
        Rect r = new Rect();
        ((Activity) m_Context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The dialog is at least 60% of the visible screen width.
        lt.setMinimumWidth((int) (r.width() * 0.6f));
        ((TextView) lt.findViewById(R.id.textView224)).setText(title);
        ((TextView) lt.findViewById(R.id.textView230)).setText(text);
        ((TextView) lt.findViewById(R.id.textView373)).setText("");
        // This button either opens the loss sheet or is removed from the layout.
        View button = lt.findViewById(R.id.button);
        if (withLosses) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fields are read when the button is pressed, so the sheet shows the most
                    // recent AttackCountry results.
                    ShowLosses(m_Context, m_NameCountry, m_VtratyVraga, m_Vtraty);
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            button.setVisibility(View.GONE);
        }
        // The close icon only dismisses the dialog.
        lt.findViewById(R.id.imageView_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                blank_police.dismiss();
            }
        });
        blank_police.setContentView(lt);
        // The dialog is not shown while the activity is finishing, and any exception from show is
        // dropped, so no dialog appears and the caller goes on.
        try {
            if (!((Activity) m_Context).isFinishing()) {
                blank_police.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The losses sheet of Mutiny (templatelostwar): enemy losses, then ours.
     */
    static void ShowLosses(Context context, String nameCountry, int[] enemy, int[] our) {
        // Fills 19 pairs of text views from the two arrays, with slot i of enemy beside slot i of
        // our, so both arrays need at least 19 entries; context must be an Activity.
        DecimalFormat df = new DecimalFormat("#,###");
        final Dialog dialoglostwar = new Dialog(context);
        dialoglostwar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout lt = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.templatelostwar, null, false);
        Rect r = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The sheet is at least 70% of the visible screen width.
        lt.setMinimumWidth((int) (r.width() * 0.7f));
        // Both id lists follow the slot order of the loss arrays.
        int[] enemyIds = {R.id.textView336, R.id.textView338, R.id.textView340, R.id.textView342, R.id.textView344, R.id.textView346, R.id.textView348, R.id.textView350, R.id.textView352, R.id.textView354, R.id.textView356, R.id.textView358, R.id.textView360, R.id.textView3581, R.id.textView3582, R.id.textView3583, R.id.textView3584, R.id.textView3585, R.id.textView3586};
        int[] ourIds = {R.id.textView266, R.id.textView337, R.id.textView339, R.id.textView341, R.id.textView343, R.id.textView345, R.id.textView347, R.id.textView349, R.id.textView351, R.id.textView353, R.id.textView355, R.id.textView357, R.id.textView359, R.id.textView3571, R.id.textView3572, R.id.textView3573, R.id.textView3574, R.id.textView3575, R.id.textView3576};
        for (int i = 0; i < 19; i++) {
            ((TextView) lt.findViewById(enemyIds[i])).setText(df.format(enemy[i]));
            ((TextView) lt.findViewById(ourIds[i])).setText(df.format(our[i]));
        }
        ((TextView) lt.findViewById(R.id.textView262)).setText(nameCountry);
        // button20 only closes the sheet.
        lt.findViewById(R.id.button20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialoglostwar.dismiss();
            }
        });
        dialoglostwar.setContentView(lt);
        // Uses the same finishing check and swallowed exception as ShowDialog.
        try {
            if (!((Activity) context).isFinishing()) {
                dialoglostwar.show();
            }
        } catch (Exception e) {
        }
    }
}
