/*
 * Runs the contract screen: it loads per-country status lists from SQLite, hides the country
 * labels that are at war or still bound by a running contract, and lets the player offer a
 * contract to any label left visible. The constructor's order matters: the two Init methods fill
 * the status arrays that GetLayouts reads, getDataFromBD fills the counts behind the player's
 * strength score, and GetClickListhener needs the views GetLayouts looked up. A click leads to
 * SetDataToDialog, which compares weighted strengths and, on success, marks, dates and saves the
 * contract. GetLayouts lets a contract lapse once compareTime counts more than 365 approximate
 * days.
 */
package solbevia.brazilsimulatorsecond;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the state of one screen. Every per-country array and every click handler uses the same
 * slot numbers, 0 for belize through 25 for greenland, in the order the GetLayouts blocks follow,
 * so a slot number means the same country in the status arrays, the saved comma lists and the
 * index passed to SetDataToDialog.
 */
class GeneralstaffDogovor {

    /**
     * Root view that every country label is looked up from by id; if an id is absent findViewById
     * returns null and the following setVisibility or setOnClickListener call throws a
     * NullPointerException.
     */
    private LinearLayout MainLayout;

    /**
     * Clickable country labels, assigned only inside GetLayouts, so they stay null until the
     * constructor has run that step; GetClickListhener and SetDataToDialog both rely on them being
     * set.
     */
    public TextView m_belize,m_haiti,m_guatemala,m_honduras,m_dominican,m_canada,m_costarica,m_cuba,m_mexico,m_nicaragua,
            m_panama,m_salvador,m_usa,m_argentina,m_bolivia,m_venezuela,m_guyana,m_colombia,m_paraguay,m_peru,m_surinam,m_uruguay,
            m_chile,m_ecuador,m_guiana,m_greenland;

    /**
     * War flag per slot, filled from the statuswar column of the armywar table by InitDBDataWAR; a
     * value of 1 hides the label in GetLayouts before the contract state is even looked at, and
     * any other value lets the contract check decide.
     */
    private int[]m_StatusWarCountry = new int[26];

    /**
     * Dialog handed in by the caller, possibly null; SetDataToDialog dismisses it before showing
     * the contract dialog so the new dialog replaces it on screen.
     */
    private Dialog m_DialogCountry = null;

    /**
     * Equipment counts used for the player's strength score; these initial values survive only
     * when the generalstafsecond table has no row, because getDataFromBD otherwise overwrites
     * them.
     */
    private int m_AMOUNT_fortautomat = 610000;
    private int m_AMOUNT_bortovoykraz = 6300;
    private int m_AMOUNT_engineeringmachinery = 450;
    private int m_AMOUNT_btr = 1320;
    private int m_AMOUNT_artillery = 1670;
    private int m_AMOUNT_volleyfiresystems = 160;
    private int m_AMOUNT_helicopters = 95;
    private int m_AMOUNT_radarsystems = 35;
    private int m_AMOUNT_pvo = 235;
    private int m_AMOUNT_bpla = 38;
    private int m_AMOUNT_tank = 670;
    private int m_AMOUNT_transportavia = 0;
    /**
     * Unlike the counts above, these six keep their initial values also when their column exists
     * but holds NULL, since getDataFromBD reads them only after an isNull check.
     */
    private int m_AMOUNT_armyfighter = 77;
    private int m_AMOUNT_armybomber = 52;
    private int m_AMOUNT_armydestroyer = 4;
    private int m_AMOUNT_armycruiser = 9;
    private int m_AMOUNT_armyaircraftcarrier = 1;
    private int m_AMOUNT_armyapl = 0;
    /**
     * Ends up true when at least one label stays visible after GetLayouts, either because it has
     * no contract or because its contract just lapsed; it never goes back to false inside this
     * class.
     */
    public boolean check = false;
    /**
     * Player's strength score, computed once in the constructor from the counts loaded at that
     * moment; later changes to the stored counts only show up in a new instance.
     */
    private float indexWeapon;
    /**
     * Army size, weight 1 in the strength sum; replaced by the numberarmy column of armyrating
     * when that table has a row.
     */
    public int m_numberArmy = 320000;
    /**
     * Contract flag per slot; 1 means a contract is running, which hides the label until
     * compareTime reports that it has lapsed.
     */
    private int[] m_StatusWarContract = new int[26];
    /**
     * Start date per slot as "day.month.year" with a 1-based month; InitDBData replaces the whole
     * array with the split stored list, so its length follows that list rather than the 26
     * allocated here.
     */
    private String[] m_StatusWarTime = new String[26];
    /**
     * Per-slot permission flag from the statusposolstva column; only a value of 1 lets a click
     * open the contract dialog, any other value shows a refusal message instead.
     */
    private int[] m_StatusPosolstva = new int[26];
    /**
     * Supplies one int array per country; each handler reads entries 0 to 18 of that country's
     * array, so every array must hold at least 19 values.
     */
    private GeneralStaffArmy m_GeneralStaffArmy;
    /**
     * Source of the current game date (m_DAY, m_MONTH, m_YEAR) and of the window whose visible
     * frame sizes the contract dialog.
     */
    private Generalstaff m_Generalstaff;
    /**
     * Used for database access, resources, layout inflation and all dialogs built here.
     */
    private Context m_Context;

    private final String TAG = "GeneralstaffDogovor";

    /**
     * The caller passes dialogCountry so it can be closed when a contract dialog opens; it may be
     * null. All work, including database reads and writes and listener setup, happens here, so the
     * object is ready for clicks as soon as it is built.
     */
    GeneralstaffDogovor(Context Context, LinearLayout mainLayout,  GeneralStaffArmy generalStaffArmy, Generalstaff generalstaff, Dialog dialogCountry){

        m_DialogCountry = dialogCountry;

        m_Context = Context;

        MainLayout = mainLayout;

        m_GeneralStaffArmy = generalStaffArmy;

        m_Generalstaff=generalstaff;

        // Must run before GetLayouts, which reads m_StatusWarContract and, through compareTime,
        // m_StatusWarTime; on an empty table it also creates the row that saveDataBuild later
        // updates.
        InitDBData();

        // Fills m_StatusWarCountry, the first thing GetLayouts tests for each slot; without it
        // every slot would read as not at war.
        InitDBDataWAR();

       // May already write to the database when a stored contract has lapsed, which is why both
       // Init methods run first.
       GetLayouts();

        // Must come before the strength sum on the next line, otherwise the score would use only
        // the initial field values.
        getDataFromBD();

        // Each count is multiplied by a fixed weight, army size by 1 rising to 14 for apl, with
        // fighters, bombers, destroyers and cruisers all at 12, and the int sum is then widened to
        // float. With every initial field value the sum is 320000 + 1220000 + 18900 + 1800 + 6600
        // + 10020 + 1120 + 760 + 315 + 2350 + 418 + 8040 + 0 + 924 + 624 + 48 + 108 + 13 + 0 =
        // 1592040. SetDataToDialog applies the very same weights to the target country, so both
        // sides stay comparable only while the two formulas match.
        indexWeapon  = m_numberArmy + 2 * m_AMOUNT_fortautomat + 3 *m_AMOUNT_bortovoykraz + 4 *m_AMOUNT_engineeringmachinery + 5 *m_AMOUNT_btr + 6 *m_AMOUNT_artillery
                + 7 * m_AMOUNT_volleyfiresystems + 8 * m_AMOUNT_helicopters + 9 * m_AMOUNT_radarsystems + 10 * m_AMOUNT_pvo + 11 * m_AMOUNT_bpla + 12 * m_AMOUNT_tank + 13 * m_AMOUNT_transportavia
                + 12 * m_AMOUNT_armyfighter + 12 * m_AMOUNT_armybomber + 12 * m_AMOUNT_armydestroyer + 12 * m_AMOUNT_armycruiser + 13 * m_AMOUNT_armyaircraftcarrier + 14 * m_AMOUNT_armyapl;

        // Runs last because it attaches listeners to the labels that GetLayouts has just looked
        // up.
        GetClickListhener();
    }


    /**
     * For each slot it looks up the label and applies one three-way rule: a war flag hides it; a
     * running contract either lapses, which clears the flag, saves and keeps the label visible, or
     * stays in force and hides the label; with neither flag the label stays visible. The blocks
     * differ only in slot number and view.
     */
    private void GetLayouts(){

        // Slot 0. The label is looked up before its visibility is decided, so the field is set
        // whatever branch follows.
        m_belize = (TextView) MainLayout.findViewById(R.id.belize);

        // War takes priority: with a war flag of 1 the contract flag of this slot is not checked,
        // so a lapsed contract in a war slot stays stored as 1.
        if(m_StatusWarCountry[0] == 1){
            // GONE rather than INVISIBLE also gives up the label's space in the layout, and a GONE
            // view cannot be tapped, so the listener attached later never fires for it.
            m_belize.setVisibility(View.GONE);
        }else if(m_StatusWarContract[0] == 1){
            // compareTime reads the stored date for this slot; it returns true only when more than
            // 365 approximate days have passed since the contract was signed.
            if(compareTime(0)){
                // Clearing the flag in memory before saving is what makes saveDataBuild write 0
                // for this slot.
                m_StatusWarContract[0] = 0;
                // Writes the whole contract list and the whole date list; the date entry of this
                // slot is left as it was, since only the flag is reset.
                saveDataBuild();
                // The label remains visible because the contract has just ended.
                check = true;
            }else{
                // The contract is still running, so the country cannot be offered another one yet.
                m_belize.setVisibility(View.GONE);
            }
        }else{
            // Neither war nor contract: the label stays visible and can be clicked.
            check = true;
        }

        // Slot 1. As in every block, a lapse is saved immediately, so several lapses in one pass
        // cause one full update per lapse rather than a single one.
        m_haiti = (TextView) MainLayout.findViewById(R.id.haiti);

        if(m_StatusWarCountry[1] == 1){
            m_haiti.setVisibility(View.GONE);
        }else if(m_StatusWarContract[1] == 1){
            if(compareTime(1)){
                m_StatusWarContract[1] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_haiti.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 2, same rule; the war flag is read from the armywar list, the contract flag from
        // the forreignaffairssecond list, both parsed before this method runs.
        m_guatemala = (TextView) MainLayout.findViewById(R.id.guatemala);

        if(m_StatusWarCountry[2] == 1){
            m_guatemala.setVisibility(View.GONE);
        }else if(m_StatusWarContract[2] == 1){
            if(compareTime(2)){
                m_StatusWarContract[2] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_guatemala.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 3. Example: signed "10.3.2017" with the game at day 11, month index 2, year 2018
        // gives 365 + 0 + 1 = 366, more than 365, so the contract lapses here.
        m_honduras = (TextView) MainLayout.findViewById(R.id.honduras);

        if(m_StatusWarCountry[3] == 1){
            m_honduras.setVisibility(View.GONE);
        }else if(m_StatusWarContract[3] == 1){
            if(compareTime(3)){
                m_StatusWarContract[3] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_honduras.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 4. A label hidden here keeps its listener from GetClickListhener, but stays
        // unreachable until a later screen shows it again.
        m_dominican = (TextView) MainLayout.findViewById(R.id.dominican);

        if(m_StatusWarCountry[4] == 1){
            m_dominican.setVisibility(View.GONE);
        }else if(m_StatusWarContract[4] == 1){
            if(compareTime(4)){
                m_StatusWarContract[4] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_dominican.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 5, same rule; check is set in both visible outcomes, so one visible slot anywhere
        // is enough to make it true.
        m_canada = (TextView) MainLayout.findViewById(R.id.canada);

        if(m_StatusWarCountry[5] == 1){
            m_canada.setVisibility(View.GONE);
        }else if(m_StatusWarContract[5] == 1){
            if(compareTime(5)){
                m_StatusWarContract[5] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_canada.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 6. A contract signed that same game day gives a difference of 0 in compareTime, so
        // it stays in force and the label is hidden.
        m_costarica = (TextView) MainLayout.findViewById(R.id.costarica);

        if(m_StatusWarCountry[6] == 1){
            m_costarica.setVisibility(View.GONE);
        }else if(m_StatusWarContract[6] == 1){
            if(compareTime(6)){
                m_StatusWarContract[6] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_costarica.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 7, same three-way rule; any war flag value other than exactly 1 counts as no war.
        m_cuba = (TextView) MainLayout.findViewById(R.id.cuba);

        if(m_StatusWarCountry[7] == 1){
            m_cuba.setVisibility(View.GONE);
        }else if(m_StatusWarContract[7] == 1){
            if(compareTime(7)){
                m_StatusWarContract[7] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_cuba.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 8. Likewise any contract flag other than exactly 1 counts as no contract, so the
        // label stays visible.
        m_mexico = (TextView) MainLayout.findViewById(R.id.mexico);

        if(m_StatusWarCountry[8] == 1){
            m_mexico.setVisibility(View.GONE);
        }else if(m_StatusWarContract[8] == 1){
            if(compareTime(8)){
                m_StatusWarContract[8] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_mexico.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 9. The visibility set here is the only place a label is shown or hidden on
        // construction; SetDataToDialog hides a label later only after a successful contract.
        m_nicaragua = (TextView) MainLayout.findViewById(R.id.nicaragua);

        if(m_StatusWarCountry[9] == 1){
            m_nicaragua.setVisibility(View.GONE);
        }else if(m_StatusWarContract[9] == 1){
            if(compareTime(9)){
                m_StatusWarContract[9] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_nicaragua.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 10, same rule; a lapse sets the slot's contract flag to 0 both in memory and in the
        // stored list.
        m_panama = (TextView) MainLayout.findViewById(R.id.panama);

        if(m_StatusWarCountry[10] == 1){
            m_panama.setVisibility(View.GONE);
        }else if(m_StatusWarContract[10] == 1){
            if(compareTime(10)){
                m_StatusWarContract[10] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_panama.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 11. Example: signed "31.12.2017", game at day 1, month index 0, year 2018 gives 365
        // - 330 - 30 = 5 days, so the contract is still running and the label is hidden.
        m_salvador = (TextView) MainLayout.findViewById(R.id.salvador);

        if(m_StatusWarCountry[11] == 1){
            m_salvador.setVisibility(View.GONE);
        }else if(m_StatusWarContract[11] == 1){
            if(compareTime(11)){
                m_StatusWarContract[11] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_salvador.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // The argentina label is looked up before usa, but its status is tested after usa's with
        // slot 13; the lookup order does not matter because each test names its own view.
        m_argentina = (TextView) MainLayout.findViewById(R.id.argentina);

        // usa holds slot 12, the index its block and its click handler both use.
        m_usa = (TextView) MainLayout.findViewById(R.id.usa);

        // Slot 12, same three-way rule as the other slots.
        if(m_StatusWarCountry[12] == 1){
            m_usa.setVisibility(View.GONE);
        }else if(m_StatusWarContract[12] == 1){
            if(compareTime(12)){
                m_StatusWarContract[12] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_usa.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 13 for argentina, matching the index 13 that its click handler passes to
        // SetDataToDialog.
        if(m_StatusWarCountry[13] == 1){
            m_argentina.setVisibility(View.GONE);
        }else if(m_StatusWarContract[13] == 1){
            if(compareTime(13)){
                m_StatusWarContract[13] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_argentina.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 14, same rule; the stored date for this slot is only parsed when the contract flag
        // is 1, so other slots never reach compareTime.
        m_bolivia = (TextView) MainLayout.findViewById(R.id.bolivia);

        if(m_StatusWarCountry[14] == 1){
            m_bolivia.setVisibility(View.GONE);
        }else if(m_StatusWarContract[14] == 1){
            if(compareTime(14)){
                m_StatusWarContract[14] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_bolivia.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 15. A stored date that does not split into three numeric parts makes compareTime
        // throw while the screen is being built.
        m_venezuela = (TextView) MainLayout.findViewById(R.id.venezuela);

        if(m_StatusWarCountry[15] == 1){
            m_venezuela.setVisibility(View.GONE);
        }else if(m_StatusWarContract[15] == 1){
            if(compareTime(15)){
                m_StatusWarContract[15] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_venezuela.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 16, same rule; the saved lists keep their slot order, so the entry written for this
        // slot is the seventeenth in each comma list.
        m_guyana = (TextView) MainLayout.findViewById(R.id.guyana);

        if(m_StatusWarCountry[16] == 1){
            m_guyana.setVisibility(View.GONE);
        }else if(m_StatusWarContract[16] == 1){
            if(compareTime(16)){
                m_StatusWarContract[16] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_guyana.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 17, same three-way rule.
        m_colombia = (TextView) MainLayout.findViewById(R.id.colombia);

        if(m_StatusWarCountry[17] == 1){
            m_colombia.setVisibility(View.GONE);
        }else if(m_StatusWarContract[17] == 1){
            if(compareTime(17)){
                m_StatusWarContract[17] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_colombia.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 18. The reset takes effect for the rest of this pass and is persisted at once, so a
        // later instance starts with this slot free.
        m_paraguay = (TextView) MainLayout.findViewById(R.id.paraguay);

        if(m_StatusWarCountry[18] == 1){
            m_paraguay.setVisibility(View.GONE);
        }else if(m_StatusWarContract[18] == 1){
            if(compareTime(18)){
                m_StatusWarContract[18] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_paraguay.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 19, same rule as slot 0.
        m_peru = (TextView) MainLayout.findViewById(R.id.peru);

        if(m_StatusWarCountry[19] == 1){
            m_peru.setVisibility(View.GONE);
        }else if(m_StatusWarContract[19] == 1){
            if(compareTime(19)){
                m_StatusWarContract[19] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_peru.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 20, same rule; no slot's outcome depends on another slot, only on its own two flags
        // and its own date.
        m_surinam = (TextView) MainLayout.findViewById(R.id.surinam);

        if(m_StatusWarCountry[20] == 1){
            m_surinam.setVisibility(View.GONE);
        }else if(m_StatusWarContract[20] == 1){
            if(compareTime(20)){
                m_StatusWarContract[20] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_surinam.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 21, same three-way rule.
        m_uruguay = (TextView) MainLayout.findViewById(R.id.uruguay);

        if(m_StatusWarCountry[21] == 1){
            m_uruguay.setVisibility(View.GONE);
        }else if(m_StatusWarContract[21] == 1){
            if(compareTime(21)){
                m_StatusWarContract[21] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_uruguay.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 22. Example of a lapse: signed "5.6.2016" and game at day 6, month index 5, year
        // 2017 gives 365 + 0 + 1 = 366, so the flag is cleared.
        m_chile = (TextView) MainLayout.findViewById(R.id.chile);

        if(m_StatusWarCountry[22] == 1){
            m_chile.setVisibility(View.GONE);
        }else if(m_StatusWarContract[22] == 1){
            if(compareTime(22)){
                m_StatusWarContract[22] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_chile.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 23, same rule as the slots above.
        m_ecuador = (TextView) MainLayout.findViewById(R.id.ecuador);

        if(m_StatusWarCountry[23] == 1){
            m_ecuador.setVisibility(View.GONE);
        }else if(m_StatusWarContract[23] == 1){
            if(compareTime(23)){
                m_StatusWarContract[23] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_ecuador.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 24, same three-way rule.
        m_guiana = (TextView) MainLayout.findViewById(R.id.guiana);

        if(m_StatusWarCountry[24] == 1){
            m_guiana.setVisibility(View.GONE);
        }else if(m_StatusWarContract[24] == 1){
            if(compareTime(24)){
                m_StatusWarContract[24] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_guiana.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

        // Slot 25 is the last slot and the last entry of each 26-element status array.
        m_greenland = (TextView) MainLayout.findViewById(R.id.greenland);

        // Last war test; after this block every label field is set, which GetClickListhener needs.
        if(m_StatusWarCountry[25] == 1){
            m_greenland.setVisibility(View.GONE);
        }else if(m_StatusWarContract[25] == 1){
            if(compareTime(25)){
                m_StatusWarContract[25] = 0;
                saveDataBuild();
                check = true;
            }else{
                m_greenland.setVisibility(View.GONE);
            }
        }else{
            check = true;
        }

    }


    /**
     * Gives every label a handler with the same shape: when the slot's permission flag is 1 it
     * passes the country's localized name, its 19 values from m_GeneralStaffArmy, its slot number
     * and its own label to SetDataToDialog; otherwise it shows a plain message dialog. The slot
     * number passed must match the one used in GetLayouts, or a contract would be recorded against
     * another country.
     */
    private void GetClickListhener(){

        // Slot 0. Handlers are attached even to labels GetLayouts hid; they simply cannot be
        // tapped while hidden.
        m_belize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permission is read at click time from the array loaded in InitDBData; nothing in
                // this class changes it afterward.
                if(m_StatusPosolstva[0] == 1){

                    // Entries 0 to 18 of the country's array map in order onto the army size and
                    // equipment parameters, so the country's score uses the same weight for each
                    // position as the player's.
                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.belize),
                            m_GeneralStaffArmy.m_belize[0],
                            m_GeneralStaffArmy.m_belize[1],
                            m_GeneralStaffArmy.m_belize[2],
                            m_GeneralStaffArmy.m_belize[3],
                            m_GeneralStaffArmy.m_belize[4],
                            m_GeneralStaffArmy.m_belize[5],
                            m_GeneralStaffArmy.m_belize[6],
                            m_GeneralStaffArmy.m_belize[7],
                            m_GeneralStaffArmy.m_belize[8],
                            m_GeneralStaffArmy.m_belize[9],
                            m_GeneralStaffArmy.m_belize[10],
                            m_GeneralStaffArmy.m_belize[11],
                            m_GeneralStaffArmy.m_belize[12],
                            m_GeneralStaffArmy.m_belize[13],
                            m_GeneralStaffArmy.m_belize[14],
                            m_GeneralStaffArmy.m_belize[15],
                            m_GeneralStaffArmy.m_belize[16],
                            m_GeneralStaffArmy.m_belize[17],
                            m_GeneralStaffArmy.m_belize[18],
                            0,
                            m_belize
                    );

                }else{

                    // Refusal path: a builder-made dialog with only a message and no buttons, so
                    // it is closed by touching outside it or by the back key.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    // The same refusal text is used for every country.
                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    // show both creates and displays the dialog from the builder.
                    dialog.show();

                }
            }

        });

        m_haiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Slot 1. Same shape as slot 0: permission check, then the country's 19 values
                // plus slot 1 and its label.
                if(m_StatusPosolstva[1] == 1){

                    SetDataToDialog(

                            m_Context.getResources().getString(R.string.haiti),
                            m_GeneralStaffArmy.m_haiti[0],
                            m_GeneralStaffArmy.m_haiti[1],
                            m_GeneralStaffArmy.m_haiti[2],
                            m_GeneralStaffArmy.m_haiti[3],
                            m_GeneralStaffArmy.m_haiti[4],
                            m_GeneralStaffArmy.m_haiti[5],
                            m_GeneralStaffArmy.m_haiti[6],
                            m_GeneralStaffArmy.m_haiti[7],
                            m_GeneralStaffArmy.m_haiti[8],
                            m_GeneralStaffArmy.m_haiti[9],
                            m_GeneralStaffArmy.m_haiti[10],
                            m_GeneralStaffArmy.m_haiti[11],
                            m_GeneralStaffArmy.m_haiti[12],
                            m_GeneralStaffArmy.m_haiti[13],
                            m_GeneralStaffArmy.m_haiti[14],
                            m_GeneralStaffArmy.m_haiti[15],
                            m_GeneralStaffArmy.m_haiti[16],
                            m_GeneralStaffArmy.m_haiti[17],
                            m_GeneralStaffArmy.m_haiti[18],
                            1,
                            m_haiti
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 2 handler; passes 2 and m_guatemala, so a successful contract hides this label and
        // stores flag and date at index 2.
        m_guatemala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[2] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.guatemala),
                            m_GeneralStaffArmy.m_guatemala[0],
                            m_GeneralStaffArmy.m_guatemala[1],
                            m_GeneralStaffArmy.m_guatemala[2],
                            m_GeneralStaffArmy.m_guatemala[3],
                            m_GeneralStaffArmy.m_guatemala[4],
                            m_GeneralStaffArmy.m_guatemala[5],
                            m_GeneralStaffArmy.m_guatemala[6],
                            m_GeneralStaffArmy.m_guatemala[7],
                            m_GeneralStaffArmy.m_guatemala[8],
                            m_GeneralStaffArmy.m_guatemala[9],
                            m_GeneralStaffArmy.m_guatemala[10],
                            m_GeneralStaffArmy.m_guatemala[11],
                            m_GeneralStaffArmy.m_guatemala[12],
                            m_GeneralStaffArmy.m_guatemala[13],
                            m_GeneralStaffArmy.m_guatemala[14],
                            m_GeneralStaffArmy.m_guatemala[15],
                            m_GeneralStaffArmy.m_guatemala[16],
                            m_GeneralStaffArmy.m_guatemala[17],
                            m_GeneralStaffArmy.m_guatemala[18],
                            2,
                            m_guatemala
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 3 handler, same shape; the country name comes from string resources, so the dialog
        // text follows the device language.
        m_honduras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[3] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.honduras),
                            m_GeneralStaffArmy.m_honduras[0],
                            m_GeneralStaffArmy.m_honduras[1],
                            m_GeneralStaffArmy.m_honduras[2],
                            m_GeneralStaffArmy.m_honduras[3],
                            m_GeneralStaffArmy.m_honduras[4],
                            m_GeneralStaffArmy.m_honduras[5],
                            m_GeneralStaffArmy.m_honduras[6],
                            m_GeneralStaffArmy.m_honduras[7],
                            m_GeneralStaffArmy.m_honduras[8],
                            m_GeneralStaffArmy.m_honduras[9],
                            m_GeneralStaffArmy.m_honduras[10],
                            m_GeneralStaffArmy.m_honduras[11],
                            m_GeneralStaffArmy.m_honduras[12],
                            m_GeneralStaffArmy.m_honduras[13],
                            m_GeneralStaffArmy.m_honduras[14],
                            m_GeneralStaffArmy.m_honduras[15],
                            m_GeneralStaffArmy.m_honduras[16],
                            m_GeneralStaffArmy.m_honduras[17],
                            m_GeneralStaffArmy.m_honduras[18],
                            3,
                            m_honduras
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 4 handler, same shape as slot 0.
        m_dominican.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[4] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.dominican),
                            m_GeneralStaffArmy.m_dominican[0],
                            m_GeneralStaffArmy.m_dominican[1],
                            m_GeneralStaffArmy.m_dominican[2],
                            m_GeneralStaffArmy.m_dominican[3],
                            m_GeneralStaffArmy.m_dominican[4],
                            m_GeneralStaffArmy.m_dominican[5],
                            m_GeneralStaffArmy.m_dominican[6],
                            m_GeneralStaffArmy.m_dominican[7],
                            m_GeneralStaffArmy.m_dominican[8],
                            m_GeneralStaffArmy.m_dominican[9],
                            m_GeneralStaffArmy.m_dominican[10],
                            m_GeneralStaffArmy.m_dominican[11],
                            m_GeneralStaffArmy.m_dominican[12],
                            m_GeneralStaffArmy.m_dominican[13],
                            m_GeneralStaffArmy.m_dominican[14],
                            m_GeneralStaffArmy.m_dominican[15],
                            m_GeneralStaffArmy.m_dominican[16],
                            m_GeneralStaffArmy.m_dominican[17],
                            m_GeneralStaffArmy.m_dominican[18],
                            4,
                            m_dominican
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 5 handler; without permission it never builds the contract dialog, so
        // m_DialogCountry stays open in that case.
        m_canada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[5] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.canada),
                            m_GeneralStaffArmy.m_canada[0],
                            m_GeneralStaffArmy.m_canada[1],
                            m_GeneralStaffArmy.m_canada[2],
                            m_GeneralStaffArmy.m_canada[3],
                            m_GeneralStaffArmy.m_canada[4],
                            m_GeneralStaffArmy.m_canada[5],
                            m_GeneralStaffArmy.m_canada[6],
                            m_GeneralStaffArmy.m_canada[7],
                            m_GeneralStaffArmy.m_canada[8],
                            m_GeneralStaffArmy.m_canada[9],
                            m_GeneralStaffArmy.m_canada[10],
                            m_GeneralStaffArmy.m_canada[11],
                            m_GeneralStaffArmy.m_canada[12],
                            m_GeneralStaffArmy.m_canada[13],
                            m_GeneralStaffArmy.m_canada[14],
                            m_GeneralStaffArmy.m_canada[15],
                            m_GeneralStaffArmy.m_canada[16],
                            m_GeneralStaffArmy.m_canada[17],
                            m_GeneralStaffArmy.m_canada[18],
                            5,
                            m_canada
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 6 handler, same shape; index 6 and m_costarica go to SetDataToDialog.
        m_costarica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[6] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.costarica),
                            m_GeneralStaffArmy.m_costarica[0],
                            m_GeneralStaffArmy.m_costarica[1],
                            m_GeneralStaffArmy.m_costarica[2],
                            m_GeneralStaffArmy.m_costarica[3],
                            m_GeneralStaffArmy.m_costarica[4],
                            m_GeneralStaffArmy.m_costarica[5],
                            m_GeneralStaffArmy.m_costarica[6],
                            m_GeneralStaffArmy.m_costarica[7],
                            m_GeneralStaffArmy.m_costarica[8],
                            m_GeneralStaffArmy.m_costarica[9],
                            m_GeneralStaffArmy.m_costarica[10],
                            m_GeneralStaffArmy.m_costarica[11],
                            m_GeneralStaffArmy.m_costarica[12],
                            m_GeneralStaffArmy.m_costarica[13],
                            m_GeneralStaffArmy.m_costarica[14],
                            m_GeneralStaffArmy.m_costarica[15],
                            m_GeneralStaffArmy.m_costarica[16],
                            m_GeneralStaffArmy.m_costarica[17],
                            m_GeneralStaffArmy.m_costarica[18],
                            6,
                            m_costarica
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 7 handler, same shape as slot 0.
        m_cuba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[7] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.cuba),
                            m_GeneralStaffArmy.m_cuba[0],
                            m_GeneralStaffArmy.m_cuba[1],
                            m_GeneralStaffArmy.m_cuba[2],
                            m_GeneralStaffArmy.m_cuba[3],
                            m_GeneralStaffArmy.m_cuba[4],
                            m_GeneralStaffArmy.m_cuba[5],
                            m_GeneralStaffArmy.m_cuba[6],
                            m_GeneralStaffArmy.m_cuba[7],
                            m_GeneralStaffArmy.m_cuba[8],
                            m_GeneralStaffArmy.m_cuba[9],
                            m_GeneralStaffArmy.m_cuba[10],
                            m_GeneralStaffArmy.m_cuba[11],
                            m_GeneralStaffArmy.m_cuba[12],
                            m_GeneralStaffArmy.m_cuba[13],
                            m_GeneralStaffArmy.m_cuba[14],
                            m_GeneralStaffArmy.m_cuba[15],
                            m_GeneralStaffArmy.m_cuba[16],
                            m_GeneralStaffArmy.m_cuba[17],
                            m_GeneralStaffArmy.m_cuba[18],
                            7,
                            m_cuba
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 8 handler; its 19 values are read when the click happens, so changes made to that
        // country's array before the click are reflected.
        m_mexico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[8] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.mexico),
                            m_GeneralStaffArmy.m_mexico[0],
                            m_GeneralStaffArmy.m_mexico[1],
                            m_GeneralStaffArmy.m_mexico[2],
                            m_GeneralStaffArmy.m_mexico[3],
                            m_GeneralStaffArmy.m_mexico[4],
                            m_GeneralStaffArmy.m_mexico[5],
                            m_GeneralStaffArmy.m_mexico[6],
                            m_GeneralStaffArmy.m_mexico[7],
                            m_GeneralStaffArmy.m_mexico[8],
                            m_GeneralStaffArmy.m_mexico[9],
                            m_GeneralStaffArmy.m_mexico[10],
                            m_GeneralStaffArmy.m_mexico[11],
                            m_GeneralStaffArmy.m_mexico[12],
                            m_GeneralStaffArmy.m_mexico[13],
                            m_GeneralStaffArmy.m_mexico[14],
                            m_GeneralStaffArmy.m_mexico[15],
                            m_GeneralStaffArmy.m_mexico[16],
                            m_GeneralStaffArmy.m_mexico[17],
                            m_GeneralStaffArmy.m_mexico[18],
                            8,
                            m_mexico
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 9 handler, same shape; index 9 and m_nicaragua.
        m_nicaragua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[9] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.nicaragua),
                            m_GeneralStaffArmy.m_nicaragua[0],
                            m_GeneralStaffArmy.m_nicaragua[1],
                            m_GeneralStaffArmy.m_nicaragua[2],
                            m_GeneralStaffArmy.m_nicaragua[3],
                            m_GeneralStaffArmy.m_nicaragua[4],
                            m_GeneralStaffArmy.m_nicaragua[5],
                            m_GeneralStaffArmy.m_nicaragua[6],
                            m_GeneralStaffArmy.m_nicaragua[7],
                            m_GeneralStaffArmy.m_nicaragua[8],
                            m_GeneralStaffArmy.m_nicaragua[9],
                            m_GeneralStaffArmy.m_nicaragua[10],
                            m_GeneralStaffArmy.m_nicaragua[11],
                            m_GeneralStaffArmy.m_nicaragua[12],
                            m_GeneralStaffArmy.m_nicaragua[13],
                            m_GeneralStaffArmy.m_nicaragua[14],
                            m_GeneralStaffArmy.m_nicaragua[15],
                            m_GeneralStaffArmy.m_nicaragua[16],
                            m_GeneralStaffArmy.m_nicaragua[17],
                            m_GeneralStaffArmy.m_nicaragua[18],
                            9,
                            m_nicaragua
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 10 handler, same shape as slot 0.
        m_panama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[10] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.panama),
                            m_GeneralStaffArmy.m_panama[0],
                            m_GeneralStaffArmy.m_panama[1],
                            m_GeneralStaffArmy.m_panama[2],
                            m_GeneralStaffArmy.m_panama[3],
                            m_GeneralStaffArmy.m_panama[4],
                            m_GeneralStaffArmy.m_panama[5],
                            m_GeneralStaffArmy.m_panama[6],
                            m_GeneralStaffArmy.m_panama[7],
                            m_GeneralStaffArmy.m_panama[8],
                            m_GeneralStaffArmy.m_panama[9],
                            m_GeneralStaffArmy.m_panama[10],
                            m_GeneralStaffArmy.m_panama[11],
                            m_GeneralStaffArmy.m_panama[12],
                            m_GeneralStaffArmy.m_panama[13],
                            m_GeneralStaffArmy.m_panama[14],
                            m_GeneralStaffArmy.m_panama[15],
                            m_GeneralStaffArmy.m_panama[16],
                            m_GeneralStaffArmy.m_panama[17],
                            m_GeneralStaffArmy.m_panama[18],
                            10,
                            m_panama
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 11 handler; index 11 and m_salvador are passed through to the success branch.
        m_salvador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[11] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.salvador),
                            m_GeneralStaffArmy.m_salvador[0],
                            m_GeneralStaffArmy.m_salvador[1],
                            m_GeneralStaffArmy.m_salvador[2],
                            m_GeneralStaffArmy.m_salvador[3],
                            m_GeneralStaffArmy.m_salvador[4],
                            m_GeneralStaffArmy.m_salvador[5],
                            m_GeneralStaffArmy.m_salvador[6],
                            m_GeneralStaffArmy.m_salvador[7],
                            m_GeneralStaffArmy.m_salvador[8],
                            m_GeneralStaffArmy.m_salvador[9],
                            m_GeneralStaffArmy.m_salvador[10],
                            m_GeneralStaffArmy.m_salvador[11],
                            m_GeneralStaffArmy.m_salvador[12],
                            m_GeneralStaffArmy.m_salvador[13],
                            m_GeneralStaffArmy.m_salvador[14],
                            m_GeneralStaffArmy.m_salvador[15],
                            m_GeneralStaffArmy.m_salvador[16],
                            m_GeneralStaffArmy.m_salvador[17],
                            m_GeneralStaffArmy.m_salvador[18],
                            11,
                            m_salvador
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 12 handler for usa; the 12 here matches the usa block in GetLayouts.
        m_usa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[12] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.usa),
                            m_GeneralStaffArmy.m_usa[0],
                            m_GeneralStaffArmy.m_usa[1],
                            m_GeneralStaffArmy.m_usa[2],
                            m_GeneralStaffArmy.m_usa[3],
                            m_GeneralStaffArmy.m_usa[4],
                            m_GeneralStaffArmy.m_usa[5],
                            m_GeneralStaffArmy.m_usa[6],
                            m_GeneralStaffArmy.m_usa[7],
                            m_GeneralStaffArmy.m_usa[8],
                            m_GeneralStaffArmy.m_usa[9],
                            m_GeneralStaffArmy.m_usa[10],
                            m_GeneralStaffArmy.m_usa[11],
                            m_GeneralStaffArmy.m_usa[12],
                            m_GeneralStaffArmy.m_usa[13],
                            m_GeneralStaffArmy.m_usa[14],
                            m_GeneralStaffArmy.m_usa[15],
                            m_GeneralStaffArmy.m_usa[16],
                            m_GeneralStaffArmy.m_usa[17],
                            m_GeneralStaffArmy.m_usa[18],
                            12,
                            m_usa
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 13 handler for argentina, matching the 13 used in GetLayouts even though that label
        // was looked up before usa.
        m_argentina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[13] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.argentina),
                            m_GeneralStaffArmy.m_argentina[0],
                            m_GeneralStaffArmy.m_argentina[1],
                            m_GeneralStaffArmy.m_argentina[2],
                            m_GeneralStaffArmy.m_argentina[3],
                            m_GeneralStaffArmy.m_argentina[4],
                            m_GeneralStaffArmy.m_argentina[5],
                            m_GeneralStaffArmy.m_argentina[6],
                            m_GeneralStaffArmy.m_argentina[7],
                            m_GeneralStaffArmy.m_argentina[8],
                            m_GeneralStaffArmy.m_argentina[9],
                            m_GeneralStaffArmy.m_argentina[10],
                            m_GeneralStaffArmy.m_argentina[11],
                            m_GeneralStaffArmy.m_argentina[12],
                            m_GeneralStaffArmy.m_argentina[13],
                            m_GeneralStaffArmy.m_argentina[14],
                            m_GeneralStaffArmy.m_argentina[15],
                            m_GeneralStaffArmy.m_argentina[16],
                            m_GeneralStaffArmy.m_argentina[17],
                            m_GeneralStaffArmy.m_argentina[18],
                            13,
                            m_argentina
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 14 handler, same shape as slot 0.
        m_bolivia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[14] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.bolivia),
                            m_GeneralStaffArmy.m_bolivia[0],
                            m_GeneralStaffArmy.m_bolivia[1],
                            m_GeneralStaffArmy.m_bolivia[2],
                            m_GeneralStaffArmy.m_bolivia[3],
                            m_GeneralStaffArmy.m_bolivia[4],
                            m_GeneralStaffArmy.m_bolivia[5],
                            m_GeneralStaffArmy.m_bolivia[6],
                            m_GeneralStaffArmy.m_bolivia[7],
                            m_GeneralStaffArmy.m_bolivia[8],
                            m_GeneralStaffArmy.m_bolivia[9],
                            m_GeneralStaffArmy.m_bolivia[10],
                            m_GeneralStaffArmy.m_bolivia[11],
                            m_GeneralStaffArmy.m_bolivia[12],
                            m_GeneralStaffArmy.m_bolivia[13],
                            m_GeneralStaffArmy.m_bolivia[14],
                            m_GeneralStaffArmy.m_bolivia[15],
                            m_GeneralStaffArmy.m_bolivia[16],
                            m_GeneralStaffArmy.m_bolivia[17],
                            m_GeneralStaffArmy.m_bolivia[18],
                            14,
                            m_bolivia
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 15 handler, same shape; index 15 and m_venezuela.
        m_venezuela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[15] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.venezuela),
                            m_GeneralStaffArmy.m_venezuela[0],
                            m_GeneralStaffArmy.m_venezuela[1],
                            m_GeneralStaffArmy.m_venezuela[2],
                            m_GeneralStaffArmy.m_venezuela[3],
                            m_GeneralStaffArmy.m_venezuela[4],
                            m_GeneralStaffArmy.m_venezuela[5],
                            m_GeneralStaffArmy.m_venezuela[6],
                            m_GeneralStaffArmy.m_venezuela[7],
                            m_GeneralStaffArmy.m_venezuela[8],
                            m_GeneralStaffArmy.m_venezuela[9],
                            m_GeneralStaffArmy.m_venezuela[10],
                            m_GeneralStaffArmy.m_venezuela[11],
                            m_GeneralStaffArmy.m_venezuela[12],
                            m_GeneralStaffArmy.m_venezuela[13],
                            m_GeneralStaffArmy.m_venezuela[14],
                            m_GeneralStaffArmy.m_venezuela[15],
                            m_GeneralStaffArmy.m_venezuela[16],
                            m_GeneralStaffArmy.m_venezuela[17],
                            m_GeneralStaffArmy.m_venezuela[18],
                            15,
                            m_venezuela
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 16 handler, same shape as slot 0.
        m_guyana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[16] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.guyana),
                            m_GeneralStaffArmy.m_guyana[0],
                            m_GeneralStaffArmy.m_guyana[1],
                            m_GeneralStaffArmy.m_guyana[2],
                            m_GeneralStaffArmy.m_guyana[3],
                            m_GeneralStaffArmy.m_guyana[4],
                            m_GeneralStaffArmy.m_guyana[5],
                            m_GeneralStaffArmy.m_guyana[6],
                            m_GeneralStaffArmy.m_guyana[7],
                            m_GeneralStaffArmy.m_guyana[8],
                            m_GeneralStaffArmy.m_guyana[9],
                            m_GeneralStaffArmy.m_guyana[10],
                            m_GeneralStaffArmy.m_guyana[11],
                            m_GeneralStaffArmy.m_guyana[12],
                            m_GeneralStaffArmy.m_guyana[13],
                            m_GeneralStaffArmy.m_guyana[14],
                            m_GeneralStaffArmy.m_guyana[15],
                            m_GeneralStaffArmy.m_guyana[16],
                            m_GeneralStaffArmy.m_guyana[17],
                            m_GeneralStaffArmy.m_guyana[18],
                            16,
                            m_guyana
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 17 handler; index 17 and m_colombia.
        m_colombia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[17] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.colombia),
                            m_GeneralStaffArmy.m_colombia[0],
                            m_GeneralStaffArmy.m_colombia[1],
                            m_GeneralStaffArmy.m_colombia[2],
                            m_GeneralStaffArmy.m_colombia[3],
                            m_GeneralStaffArmy.m_colombia[4],
                            m_GeneralStaffArmy.m_colombia[5],
                            m_GeneralStaffArmy.m_colombia[6],
                            m_GeneralStaffArmy.m_colombia[7],
                            m_GeneralStaffArmy.m_colombia[8],
                            m_GeneralStaffArmy.m_colombia[9],
                            m_GeneralStaffArmy.m_colombia[10],
                            m_GeneralStaffArmy.m_colombia[11],
                            m_GeneralStaffArmy.m_colombia[12],
                            m_GeneralStaffArmy.m_colombia[13],
                            m_GeneralStaffArmy.m_colombia[14],
                            m_GeneralStaffArmy.m_colombia[15],
                            m_GeneralStaffArmy.m_colombia[16],
                            m_GeneralStaffArmy.m_colombia[17],
                            m_GeneralStaffArmy.m_colombia[18],
                            17,
                            m_colombia
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 18 handler, same shape as slot 0.
        m_paraguay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[18] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.paraguay),
                            m_GeneralStaffArmy.m_paraguay[0],
                            m_GeneralStaffArmy.m_paraguay[1],
                            m_GeneralStaffArmy.m_paraguay[2],
                            m_GeneralStaffArmy.m_paraguay[3],
                            m_GeneralStaffArmy.m_paraguay[4],
                            m_GeneralStaffArmy.m_paraguay[5],
                            m_GeneralStaffArmy.m_paraguay[6],
                            m_GeneralStaffArmy.m_paraguay[7],
                            m_GeneralStaffArmy.m_paraguay[8],
                            m_GeneralStaffArmy.m_paraguay[9],
                            m_GeneralStaffArmy.m_paraguay[10],
                            m_GeneralStaffArmy.m_paraguay[11],
                            m_GeneralStaffArmy.m_paraguay[12],
                            m_GeneralStaffArmy.m_paraguay[13],
                            m_GeneralStaffArmy.m_paraguay[14],
                            m_GeneralStaffArmy.m_paraguay[15],
                            m_GeneralStaffArmy.m_paraguay[16],
                            m_GeneralStaffArmy.m_paraguay[17],
                            m_GeneralStaffArmy.m_paraguay[18],
                            18,
                            m_paraguay
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 19 handler; index 19 and m_peru.
        m_peru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[19] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.peru),
                            m_GeneralStaffArmy.m_peru[0],
                            m_GeneralStaffArmy.m_peru[1],
                            m_GeneralStaffArmy.m_peru[2],
                            m_GeneralStaffArmy.m_peru[3],
                            m_GeneralStaffArmy.m_peru[4],
                            m_GeneralStaffArmy.m_peru[5],
                            m_GeneralStaffArmy.m_peru[6],
                            m_GeneralStaffArmy.m_peru[7],
                            m_GeneralStaffArmy.m_peru[8],
                            m_GeneralStaffArmy.m_peru[9],
                            m_GeneralStaffArmy.m_peru[10],
                            m_GeneralStaffArmy.m_peru[11],
                            m_GeneralStaffArmy.m_peru[12],
                            m_GeneralStaffArmy.m_peru[13],
                            m_GeneralStaffArmy.m_peru[14],
                            m_GeneralStaffArmy.m_peru[15],
                            m_GeneralStaffArmy.m_peru[16],
                            m_GeneralStaffArmy.m_peru[17],
                            m_GeneralStaffArmy.m_peru[18],
                            19,
                            m_peru
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 20 handler, same shape as slot 0.
        m_surinam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[20] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.surinam),
                            m_GeneralStaffArmy.m_surinam[0],
                            m_GeneralStaffArmy.m_surinam[1],
                            m_GeneralStaffArmy.m_surinam[2],
                            m_GeneralStaffArmy.m_surinam[3],
                            m_GeneralStaffArmy.m_surinam[4],
                            m_GeneralStaffArmy.m_surinam[5],
                            m_GeneralStaffArmy.m_surinam[6],
                            m_GeneralStaffArmy.m_surinam[7],
                            m_GeneralStaffArmy.m_surinam[8],
                            m_GeneralStaffArmy.m_surinam[9],
                            m_GeneralStaffArmy.m_surinam[10],
                            m_GeneralStaffArmy.m_surinam[11],
                            m_GeneralStaffArmy.m_surinam[12],
                            m_GeneralStaffArmy.m_surinam[13],
                            m_GeneralStaffArmy.m_surinam[14],
                            m_GeneralStaffArmy.m_surinam[15],
                            m_GeneralStaffArmy.m_surinam[16],
                            m_GeneralStaffArmy.m_surinam[17],
                            m_GeneralStaffArmy.m_surinam[18],
                            20,
                            m_surinam
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 21 handler; index 21 and m_uruguay.
        m_uruguay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[21] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.uruguay),
                            m_GeneralStaffArmy.m_uruguay[0],
                            m_GeneralStaffArmy.m_uruguay[1],
                            m_GeneralStaffArmy.m_uruguay[2],
                            m_GeneralStaffArmy.m_uruguay[3],
                            m_GeneralStaffArmy.m_uruguay[4],
                            m_GeneralStaffArmy.m_uruguay[5],
                            m_GeneralStaffArmy.m_uruguay[6],
                            m_GeneralStaffArmy.m_uruguay[7],
                            m_GeneralStaffArmy.m_uruguay[8],
                            m_GeneralStaffArmy.m_uruguay[9],
                            m_GeneralStaffArmy.m_uruguay[10],
                            m_GeneralStaffArmy.m_uruguay[11],
                            m_GeneralStaffArmy.m_uruguay[12],
                            m_GeneralStaffArmy.m_uruguay[13],
                            m_GeneralStaffArmy.m_uruguay[14],
                            m_GeneralStaffArmy.m_uruguay[15],
                            m_GeneralStaffArmy.m_uruguay[16],
                            m_GeneralStaffArmy.m_uruguay[17],
                            m_GeneralStaffArmy.m_uruguay[18],
                            21,
                            m_uruguay
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 22 handler, same shape as slot 0.
        m_chile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[22] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.chile),
                            m_GeneralStaffArmy.m_chile[0],
                            m_GeneralStaffArmy.m_chile[1],
                            m_GeneralStaffArmy.m_chile[2],
                            m_GeneralStaffArmy.m_chile[3],
                            m_GeneralStaffArmy.m_chile[4],
                            m_GeneralStaffArmy.m_chile[5],
                            m_GeneralStaffArmy.m_chile[6],
                            m_GeneralStaffArmy.m_chile[7],
                            m_GeneralStaffArmy.m_chile[8],
                            m_GeneralStaffArmy.m_chile[9],
                            m_GeneralStaffArmy.m_chile[10],
                            m_GeneralStaffArmy.m_chile[11],
                            m_GeneralStaffArmy.m_chile[12],
                            m_GeneralStaffArmy.m_chile[13],
                            m_GeneralStaffArmy.m_chile[14],
                            m_GeneralStaffArmy.m_chile[15],
                            m_GeneralStaffArmy.m_chile[16],
                            m_GeneralStaffArmy.m_chile[17],
                            m_GeneralStaffArmy.m_chile[18],
                            22,
                            m_chile
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 23 handler; index 23 and m_ecuador.
        m_ecuador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[23] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.ecuador),
                            m_GeneralStaffArmy.m_ecuador[0],
                            m_GeneralStaffArmy.m_ecuador[1],
                            m_GeneralStaffArmy.m_ecuador[2],
                            m_GeneralStaffArmy.m_ecuador[3],
                            m_GeneralStaffArmy.m_ecuador[4],
                            m_GeneralStaffArmy.m_ecuador[5],
                            m_GeneralStaffArmy.m_ecuador[6],
                            m_GeneralStaffArmy.m_ecuador[7],
                            m_GeneralStaffArmy.m_ecuador[8],
                            m_GeneralStaffArmy.m_ecuador[9],
                            m_GeneralStaffArmy.m_ecuador[10],
                            m_GeneralStaffArmy.m_ecuador[11],
                            m_GeneralStaffArmy.m_ecuador[12],
                            m_GeneralStaffArmy.m_ecuador[13],
                            m_GeneralStaffArmy.m_ecuador[14],
                            m_GeneralStaffArmy.m_ecuador[15],
                            m_GeneralStaffArmy.m_ecuador[16],
                            m_GeneralStaffArmy.m_ecuador[17],
                            m_GeneralStaffArmy.m_ecuador[18],
                            23,
                            m_ecuador
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 24 handler, same shape as slot 0.
        m_guiana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[24] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.guiana),
                            m_GeneralStaffArmy.m_guiana[0],
                            m_GeneralStaffArmy.m_guiana[1],
                            m_GeneralStaffArmy.m_guiana[2],
                            m_GeneralStaffArmy.m_guiana[3],
                            m_GeneralStaffArmy.m_guiana[4],
                            m_GeneralStaffArmy.m_guiana[5],
                            m_GeneralStaffArmy.m_guiana[6],
                            m_GeneralStaffArmy.m_guiana[7],
                            m_GeneralStaffArmy.m_guiana[8],
                            m_GeneralStaffArmy.m_guiana[9],
                            m_GeneralStaffArmy.m_guiana[10],
                            m_GeneralStaffArmy.m_guiana[11],
                            m_GeneralStaffArmy.m_guiana[12],
                            m_GeneralStaffArmy.m_guiana[13],
                            m_GeneralStaffArmy.m_guiana[14],
                            m_GeneralStaffArmy.m_guiana[15],
                            m_GeneralStaffArmy.m_guiana[16],
                            m_GeneralStaffArmy.m_guiana[17],
                            m_GeneralStaffArmy.m_guiana[18],
                            24,
                            m_guiana
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

        // Slot 25 handler, the last one; index 25 and m_greenland.
        m_greenland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(m_StatusPosolstva[25] == 1){

                    SetDataToDialog(
                            m_Context.getResources().getString(R.string.greenland),
                            m_GeneralStaffArmy.m_greenland[0],
                            m_GeneralStaffArmy.m_greenland[1],
                            m_GeneralStaffArmy.m_greenland[2],
                            m_GeneralStaffArmy.m_greenland[3],
                            m_GeneralStaffArmy.m_greenland[4],
                            m_GeneralStaffArmy.m_greenland[5],
                            m_GeneralStaffArmy.m_greenland[6],
                            m_GeneralStaffArmy.m_greenland[7],
                            m_GeneralStaffArmy.m_greenland[8],
                            m_GeneralStaffArmy.m_greenland[9],
                            m_GeneralStaffArmy.m_greenland[10],
                            m_GeneralStaffArmy.m_greenland[11],
                            m_GeneralStaffArmy.m_greenland[12],
                            m_GeneralStaffArmy.m_greenland[13],
                            m_GeneralStaffArmy.m_greenland[14],
                            m_GeneralStaffArmy.m_greenland[15],
                            m_GeneralStaffArmy.m_greenland[16],
                            m_GeneralStaffArmy.m_greenland[17],
                            m_GeneralStaffArmy.m_greenland[18],
                            25,
                            m_greenland
                    );

                }else{

                    AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);

                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffwar9));

                    dialog.show();

                }
            }

        });

    }

    /**
     * The 19 integers are the country's army size followed by its equipment counts, in the same
     * order as the weights in the strength formula. index is the country slot, and textView is
     * hidden when the contract is accepted.
     */
    private void SetDataToDialog(String countryName, int numberArmy, int fortautomat, int bortovoykraz, int engineeringmachinery, int btr,
                                 int artillery, int volleyfiresystems, int helicopters, int radarsystems,
                                 int pvo, int bpla, int tank, int transportavia,
                                 int fighter, int bomber, int destroyer, int cruiser,
                                 int aircraftcarrier, int apl, int index, TextView textView){

        // Closes the caller's dialog first so the contract dialog shows alone; a null one is
        // skipped.
        if(m_DialogCountry != null)
            m_DialogCountry.dismiss();

        // The question text is built from two resource strings around the country name followed by
        // "?" and a line break.
        String message = m_Context.getResources().getString(R.string.generallstaffdogovor1)+countryName+"?\n"+m_Context.getResources().getString(R.string.generallstaffdogovor2);

        // A plain Dialog with a custom layout; it is declared final because both button handlers
        // below close it.
        final Dialog dialog = new Dialog(m_Context);

        // Has to be called before setContentView, which happens near the end of this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with a null parent, so the root's own layout parameters are not applied, which
        // is why a minimum width is set explicitly below.
        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(m_Context).inflate(R.layout.dialogevent, null, false);

        // Takes the visible part of the Generalstaff window and sets the dialog's minimum width to
        // 60 percent of it; for example, a visible width of 1080 pixels gives 648.
        Rect rect = new Rect();
        m_Generalstaff.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        mainLayout.setMinimumWidth((int) (rect.width() * 0.6f));

        // The layout's message view; the question text goes here.
        TextView textViewMessage = (TextView) mainLayout.findViewById(R.id.textView230);

        textViewMessage.setText(message);

       // Accept button. It decides the outcome by comparing scores, then closes the contract
       // dialog whichever way the comparison goes.
       mainLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same weights as the player's score in the constructor. For example, a country
                // with army size 10000, 100 tanks and nothing else scores 10000 + 12 * 100 =
                // 11200, far below the 1592040 the player has with the initial field values.
                float indexCountry =   numberArmy + 2 * fortautomat + 3 *bortovoykraz + 4 *engineeringmachinery + 5 *btr + 6 *artillery
                        + 7 * volleyfiresystems + 8 * helicopters + 9 * radarsystems + 10 * pvo + 11 * bpla + 12 * tank + 13 * transportavia
                        + 12 * fighter + 12 * bomber + 12 * destroyer + 12 * cruiser + 13 * aircraftcarrier + 14 * apl;

                // Strictly greater: on equal scores the offer fails.
                if(indexWeapon > indexCountry){

                    // This builder is declared inside the branch and hides the outer dialog
                    // variable only here; the dismiss after the if-else therefore closes the
                    // contract dialog.
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffdogovor3));

                    dialog.show();

                    // Marks the contract in memory; GetLayouts will hide this slot on later
                    // screens until compareTime reports it has lapsed.
                    m_StatusWarContract[index] = 1;

                    // The date stored uses m_MONTH + 1, the same 1-based month compareTime builds,
                    // so the two sides of the day count agree.
                    int month = m_Generalstaff.m_MONTH + 1;

                    // Written as "day.month.year", the format compareTime splits on dots; for
                    // example day 5, month index 2, year 2018 gives "5.3.2018".
                    m_StatusWarTime[index] = m_Generalstaff.m_DAY+"."+month+"."+m_Generalstaff.m_YEAR;

                    // Persists both lists right away, so the contract survives even if the screen
                    // is closed before anything else is saved.
                    saveDataBuild();

                    // Hides the accepted country at once so it cannot be offered a second contract
                    // on this screen.
                    textView.setVisibility(View.GONE);

                }else{

                    // Failure message made of two resource strings joined by a full stop and a
                    // line break; nothing is stored in this branch.
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                    dialog.setMessage(m_Context.getResources().getString(R.string.generallstaffdogovor4)+".\n"+
                            m_Context.getResources().getString(R.string.generallstaffdogovor5));

                    dialog.show();

                }
                // Runs after both branches, closing the contract dialog while the result message
                // stays visible.
                dialog.dismiss();
            }

        });

        // Decline button: closes the contract dialog without changing any state.
        mainLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }

        });

        // The content is set only after all views are wired, and the window feature was requested
        // before this call.
        dialog.setContentView(mainLayout);

        // The dialog appears only now; the earlier steps merely built it.
        dialog.show();

    }


    /**
     * Loads the player's equipment counts from the first row of generalstafsecond and the army
     * size from the first row of armyrating; any value the tables do not supply keeps its field
     * value, so the strength sum can always be computed.
     */
    private void getDataFromBD(){

        // The database comes from DBHelper.getInstance; the same call is used by every method
        // here.
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor_armyhardwaresec;

        // Reads every column of every row; only the first row is used.
        cursor_armyhardwaresec = database.query("generalstafsecond", null, null, null, null, null, null);

        // An empty table skips all assignments, leaving the initial field values.
        if (cursor_armyhardwaresec != null && (cursor_armyhardwaresec.getCount() > 0 && cursor_armyhardwaresec.moveToFirst())){

            // These twelve counts are read without a NULL check, unlike the six read further
            // below.
            m_AMOUNT_fortautomat  = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountfortautomat"));
            m_AMOUNT_bortovoykraz= cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountbortovoykraz"));
            m_AMOUNT_engineeringmachinery = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountengineeringmachinery"));
            m_AMOUNT_btr=cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountbtr"));
            m_AMOUNT_artillery = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountartillery"));
            m_AMOUNT_volleyfiresystems = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountvolleyfiresystems"));
            m_AMOUNT_helicopters = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amounthelicopters"));
            m_AMOUNT_radarsystems = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountradarsystems"));
            m_AMOUNT_pvo = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountpvo"));
            m_AMOUNT_bpla = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountbpla"));
            m_AMOUNT_tank = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amounttank"));
            m_AMOUNT_transportavia = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amounttransportavia"));
            // For the six counts from here on, a NULL column keeps the initial field value instead
            // of taking whatever getInt returns for NULL.
            if(!cursor_armyhardwaresec.isNull(cursor_armyhardwaresec.getColumnIndex("amountarmyfighter")))
                m_AMOUNT_armyfighter = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountarmyfighter"));
            if(!cursor_armyhardwaresec.isNull(cursor_armyhardwaresec.getColumnIndex("amountarmybomber")))
                m_AMOUNT_armybomber = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountarmybomber"));
            if(!cursor_armyhardwaresec.isNull(cursor_armyhardwaresec.getColumnIndex("amountarmydestroyer")))
                m_AMOUNT_armydestroyer = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountarmydestroyer"));
            if(!cursor_armyhardwaresec.isNull(cursor_armyhardwaresec.getColumnIndex("amountarmycruiser")))
                m_AMOUNT_armycruiser = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountarmycruiser"));
            if(!cursor_armyhardwaresec.isNull(cursor_armyhardwaresec.getColumnIndex("amountarmyaircraftcarrier")))
                m_AMOUNT_armyaircraftcarrier = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountarmyaircraftcarrier"));
            if(!cursor_armyhardwaresec.isNull(cursor_armyhardwaresec.getColumnIndex("amountarmyapl")))
                m_AMOUNT_armyapl = cursor_armyhardwaresec.getInt(cursor_armyhardwaresec.getColumnIndex("amountarmyapl"));

        }

        // Closed before the second query so only one cursor is open at a time.
        if (cursor_armyhardwaresec != null)
            cursor_armyhardwaresec.close();

        // A second lookup through DBHelper; only the numberarmy column of the first row is read.
        Cursor cursor_armyrating = DBHelper.getInstance(m_Context).getWritableDatabase().query("armyrating", null, null, null, null, null, null);

        // With no row, m_numberArmy keeps 320000.
        if (cursor_armyrating != null && (cursor_armyrating.getCount() > 0 && cursor_armyrating.moveToFirst())){
            m_numberArmy = cursor_armyrating.getInt(cursor_armyrating.getColumnIndex("numberarmy"));
        }

        // Closes the second cursor whether or not a row was read.
        if (cursor_armyrating != null)
            cursor_armyrating.close();
    }

    /**
     * Reads, or creates on first use, the row of forreignaffairssecond holding three comma lists:
     * contract flags, permission flags and contract dates. Each list is split on commas into its
     * array; the flag lists fill exactly 26 slots, while the date array takes the whole split
     * result.
     */
    private void InitDBData() {


        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor;

        // These stay null when the query returns null, so the arrays then keep their zeros and the
        // date entries their nulls.
        String warcontract = null;
        String statusposolstva = null;
        String timewar = null;

        // Every row and column is fetched, but only the first row is read below.
        cursor = database.query("forreignaffairssecond", null, null, null, null, null, null);

        // True only when the table is empty; the moveToFirst check agrees with the count check for
        // an empty cursor.
        if (cursor != null && cursor.getCount() < 1 && !cursor.moveToFirst()){

            // The insert runs in a transaction and is committed only if setTransactionSuccessful
            // is reached.
            database.beginTransaction();

            try {
                ContentValues cv = new ContentValues();

                // The trade list is written into the row, but nothing in this class reads it back.
                cv.put("tradecontract","1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0");
                // All contract flags start at 0, so on a fresh save GetLayouts never calls
                // compareTime and every label without war and without a contract stays visible.
                warcontract = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
                cv.put("warcontract",warcontract);
                // Entries of 1 let that slot's click open the contract dialog; the others get the
                // refusal message.
                statusposolstva = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
                cv.put("statusposolstva",statusposolstva);
                // Every entry holds the same start date; these entries are only compared once a
                // contract is signed, and SetDataToDialog overwrites the slot's entry at that
                // moment.
                timewar  = "1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016,1.1.2016";

                cv.put("timewar",timewar);

                // Inserted as a new row; saveDataBuild later updates only the row whose id is 1.
                database.insert("forreignaffairssecond", null, cv);

                // Without this call endTransaction would roll the insert back.
                database.setTransactionSuccessful();

            } finally {
                // Runs even if the insert throws, so the transaction is always closed.
                database.endTransaction();
            }

        } else if (cursor != null && cursor.moveToFirst()){

            // An existing row is read from its first record; the local strings then go through the
            // same parsing as the defaults.
            warcontract = cursor.getString(cursor.getColumnIndex("warcontract"));
            statusposolstva = cursor.getString(cursor.getColumnIndex("statusposolstva"));
            timewar = cursor.getString(cursor.getColumnIndex("timewar"));

        }

        // The cursor is closed on every path, including the insert path.
        if (cursor != null)
            cursor.close();

        // Both the freshly inserted and the stored list pass through here, so in-memory state
        // always matches the row.
        if(warcontract != null){

            // Split on commas; each part must be a plain integer or parseInt throws
            // NumberFormatException.
            String[] warcontractArray = warcontract.split(",");

            // Only the first 26 parts are used; a list with fewer than 26 parts makes this loop
            // throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < m_StatusWarContract.length; i++)
                m_StatusWarContract[i] = Integer.parseInt(warcontractArray[i]);

        }

        // Permission list, parsed under the same 26-entry rule as the contract list.
        if(statusposolstva != null){

            String[] statusposolstvaArray = statusposolstva.split(",");

            for (int i = 0; i < m_StatusPosolstva.length; i++)
                m_StatusPosolstva[i] = Integer.parseInt(statusposolstvaArray[i]);

        }

        // The dates are kept as strings; compareTime parses the entry of a slot only when that
        // slot's contract is running.
        if(timewar != null){

            // The array is replaced rather than filled, so its length is the number of stored
            // entries and saveDataBuild writes all of them back.
            m_StatusWarTime  = timewar.split(",");

        }
    }

    /**
     * Joins the contract flags and the dates into comma lists and writes both into the row whose
     * id is 1; the permission list is left untouched. GetLayouts calls it when a contract lapses,
     * and SetDataToDialog calls it when one is signed.
     */
    private void saveDataBuild() {

        String warcontract = "";
        String timeWar = "";

        // Builds the list by concatenation; for example flags 1, 0, 0 at the start give "1,0,0"
        // and so on, with no trailing comma.
        for (int i = 0; i < m_StatusWarContract.length; i++){

            warcontract = warcontract + m_StatusWarContract[i];

            // A comma goes after every entry except the last, which keeps the list parseable by
            // the split in InitDBData.
            if(i < m_StatusWarContract.length - 1) warcontract = warcontract + ",";

        }

        // Every entry of the date array is written, whatever its length, so the stored list keeps
        // its entry count.
        for (int i = 0; i < m_StatusWarTime.length; i++){

            timeWar = timeWar + m_StatusWarTime[i];

            if(i < m_StatusWarTime.length - 1) timeWar = timeWar + ",";

        }

        // The same database instance as the reads, from DBHelper.getInstance.
        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();

        // The update is wrapped in a transaction and committed only when it completes.
        database.beginTransaction();

        try {

            ContentValues cv = new ContentValues();

            cv.put("warcontract", warcontract);

            cv.put("timewar", timeWar);

            // Targets only the row whose id is 1; if no row has that id the update changes nothing
            // and the new state lives only in memory.
            database.update("forreignaffairssecond", cv, "id = 1", null);

            database.setTransactionSuccessful();

        } finally {

            // Closes the transaction even when the update throws, rolling it back in that case.
            database.endTransaction();

        }
    }


    /**
     * Approximates the days since the slot's stored contract date with 365-day years and 30-day
     * months and returns true when the count exceeds 365. Example: stored "10.3.2017" and game
     * date day 10, month index 2, year 2018 give exactly 365, so it returns false; one day later
     * gives 366 and true.
     */
    private boolean compareTime(int index){

        // The dot is escaped because split takes a regular expression, where a bare dot would
        // match every character.
        String[] date = m_StatusWarTime[index].split("\\.");

        // Expects three numeric parts in day, month, year order; fewer parts or non-numbers make
        // this method throw.
        int day = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int year =  Integer.parseInt(date[2]);

        // The game's month is zero-based here, so adding 1 puts it on the same scale as the stored
        // month.
        int currentMonth = m_Generalstaff.m_MONTH + 1;


        // Differences of each unit are summed separately, so negative month or day differences
        // lower the total; the strict comparison means exactly 365 counts as not yet lapsed.
        if((m_Generalstaff.m_YEAR - year)* 365 + (currentMonth - month)* 30 + (m_Generalstaff.m_DAY-day) > 365){

            return true;

        }else{

            return false;
        }
    }


    /**
     * Loads, or creates with all zeros on first use, the armywar row's statuswar list and parses
     * its first 26 entries into m_StatusWarCountry, which GetLayouts uses to hide war slots.
     */
    private void InitDBDataWAR() {


        SQLiteDatabase database = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor;

        String statusWar = null;

        // All rows and columns are fetched; only the first row is read.
        cursor = database.query("armywar", null, null, null, null, null, null);

        // True only for an empty table, the same test InitDBData uses.
        if (cursor != null && cursor.getCount() < 1 && !cursor.moveToFirst()){

            database.beginTransaction();

            try {
                ContentValues cv = new ContentValues();

                // The stored list starts with all 26 slots at 0, so no label is hidden for war on
                // a fresh save.
                cv.put("statuswar","0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
                // The local copy equals the inserted value, so the parsing below works identically
                // for a new and an existing row.
                statusWar = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
                // Committed only if setTransactionSuccessful is reached; endTransaction in the
                // finally block otherwise rolls the insert back.
                database.insert("armywar", null, cv);

                database.setTransactionSuccessful();

            } finally {
                database.endTransaction();
            }

        } else if (cursor != null && cursor.moveToFirst()){

            // An existing row's list is used as stored; nothing in this class writes it back.
            statusWar = cursor.getString(cursor.getColumnIndex("statuswar"));


        }

        if (cursor != null)
            cursor.close();

        // Skipped when the query returned null, leaving every war flag at 0.
        if(statusWar != null){

            String[] warcontractArray = statusWar.split(",");

            // Reads exactly 26 parts; a shorter list makes this loop throw
            // ArrayIndexOutOfBoundsException, and a non-numeric part makes parseInt throw
            // NumberFormatException.
            for (int i = 0; i < m_StatusWarCountry.length; i++)
                m_StatusWarCountry[i] = Integer.parseInt(warcontractArray[i]);

        }

    }

}
