/*
 * Builds the game's daily newspaper dialog. The constructor loads name lists from resources and
 * reads the per-country status list from the armywar table. PrintDataToNewspaper picks three
 * domestic headlines, plus three world headlines when some country has status 0, by filling
 * resource templates with random cities, countries and numbers. TopMenu adds the date, a
 * month-based random temperature and a weather picture, then SaveData stores everything shown as
 * one ';'-joined row. SetOldData either restores that row by position or builds a new paper.
 * ShowDialog needs one of these calls first, because only InitDataView sets MainLayout and the
 * view fields.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the inflated dialog views, the game date, the name lists and the ordered list of shown
 * strings between the fill, save and show calls.
 */
class Newspaper {
    /**
     * Root of the inflated dialognewspaper layout. It stays null until InitDataView runs, and each
     * InitDataView call replaces it with a fresh inflation.
     */
    private ScrollView MainLayout;
    private String TAG = "Newspaper";
    private Context m_Context;
    /**
     * Game date used for the holiday lookup, the temperature band, the printed date and the saved
     * time key. TopMenu indexes m_MonthStringArray[m_month - 1], so m_month is expected in 1..12.
     */
    private int m_day, m_year, m_month;
    /**
     * The pattern groups thousands and keeps at most one fractional digit, with half-even
     * rounding. For example, 1234.5 prints as "1,234.5" and 7.0 prints as "7". The grouping and
     * decimal signs follow the default locale.
     */
    private DecimalFormat DF_For_Popularity = new DecimalFormat("#,###.#");
    /**
     * Set to true by InitDBDataWAR when at least one status entry is 0. It gates every headline
     * that needs FindIdCountry, the whole world block, and the world views in ShowDialog.
     */
    private boolean m_is_Country = false;
    /**
     * m_City_Ukraine is the constructor's City argument split on commas. m_EducationArmy gets
     * exactly five resource strings in the constructor.
     */
    private String[] m_City_Ukraine, nameCountry, m_EducationArmy = new String [5], m_Staff, m_StaffSecond;
    /**
     * The thirteen ministry names are used by domestic cases 24 and 25. Each n_NameWorldCity entry
     * is looked up with the same country index as nameCountry, and the entry is itself a
     * comma-separated list of cities.
     */
    private String m_NameMinisterstv[] = new String [13], n_NameWorldCity[], m_NameBuild[];
    private String[] m_FootballWorld, m_FootballUkraine, m_Rank, m_MonthStringArray;
    /**
     * Takes the first 26 comma-separated values from the armywar row. An entry of 0 makes that
     * index eligible in FindIdCountry.
     */
    private int m_StatusWarCountry[] = new int [26];
    /**
     * A single generator shared by every instance, so all headline, number and weather picks draw
     * from one sequence.
     */
    private static final Random rand = new Random();
    private TextView m_World1, m_World2, m_World3, m_Ukraine1, m_Ukraine2, m_Ukraine3, M_TV_Date, M_TV_Weather;
    private ImageView m_IV_Weather;
    /**
     * Every shown string, appended in display order: three domestic headlines, then three world
     * headlines if any, then the date, the temperature text and the weather image resource id.
     * SaveData persists this list and SetOldData reads it back by position.
     */
    private ArrayList<String> m_OLD_Data_AL = new ArrayList<>();
    /**
     * Only stores data and loads lists here. No views are inflated, so PrintDataToNewspaper or
     * SetOldData must run before TopMenu or ShowDialog.
     */
    Newspaper(Context context, String City, int i_day, int i_month, int i_year) {
        this.m_Context = context;
        this.m_day = i_day;
        this.m_year = i_year;
        this.m_month = i_month;
        // Entries are not trimmed, so "A, B" gives "A" and " B". A City with no comma gives a
        // one-element array, and that single city is then used every time.
        this.m_City_Ukraine = City.split(",");
        this.nameCountry = context.getResources().getStringArray(R.array.country);
        m_EducationArmy[0] = context.getResources().getString(R.string.armyeducation1);
        m_EducationArmy[1] = context.getResources().getString(R.string.armyeducation2);
        m_EducationArmy[2] = context.getResources().getString(R.string.armyeducation3);
        m_EducationArmy[3] = context.getResources().getString(R.string.armyeducation4);
        m_EducationArmy[4] = context.getResources().getString(R.string.armyeducation5);
        m_NameMinisterstv[0] = context.getResources().getString(R.string.menu1);
        m_NameMinisterstv[1] = context.getResources().getString(R.string.menu2);
        m_NameMinisterstv[2] = context.getResources().getString(R.string.menu4);
        m_NameMinisterstv[3] = context.getResources().getString(R.string.menu5);
        m_NameMinisterstv[4] = context.getResources().getString(R.string.menu6);
        m_NameMinisterstv[5] = context.getResources().getString(R.string.menu7);
        m_NameMinisterstv[6] = context.getResources().getString(R.string.menu8);
        m_NameMinisterstv[7] = context.getResources().getString(R.string.menu10);
        m_NameMinisterstv[8] = context.getResources().getString(R.string.menu9);
        m_NameMinisterstv[9] = context.getResources().getString(R.string.menu11);
        m_NameMinisterstv[10] = context.getResources().getString(R.string.menu12);
        m_NameMinisterstv[11] = context.getResources().getString(R.string.menu15);
        m_NameMinisterstv[12] = context.getResources().getString(R.string.menu16);
        m_Staff = context.getResources().getStringArray(R.array.stafffornews);
        m_StaffSecond = context.getResources().getStringArray(R.array.stafffornewssecond);
        n_NameWorldCity = context.getResources().getStringArray(R.array.cityeurope);
        m_NameBuild = context.getResources().getStringArray(R.array.namebuild);
        m_FootballWorld = context.getResources().getStringArray(R.array.worldfootbalteam);
        m_FootballUkraine = context.getResources().getStringArray(R.array.footbalteam);
        m_Rank = context.getResources().getStringArray(R.array.rank);
        m_MonthStringArray = context.getResources().getStringArray(R.array.month);
        // Runs last, after the arrays are loaded, and fills m_StatusWarCountry and m_is_Country
        // from the database.
        InitDBDataWAR();
    }
    /**
     * Reads the status text from the first armywar row and parses it into m_StatusWarCountry. If
     * the table has no rows, it first inserts a row of 26 zeros and parses that default instead.
     */
    private void InitDBDataWAR(){
        String statuswar = null;
        final SQLiteDatabase DB_FOR = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor_For = DB_FOR.query("armywar", null, null, null, null, null, null);
        // An empty table gives getCount() < 1, and moveToFirst() is then false as well, so this
        // branch means "no row yet".
        if (cursor_For != null && cursor_For.getCount() < 1 && !cursor_For.moveToFirst()) {
            // The insert is kept only if setTransactionSuccessful is reached. The finally block
            // ends the transaction either way, so a failed insert does not leave it open.
            DB_FOR.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                String defaultStatusWar = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
                cv.put("statuswar", defaultStatusWar);
                DB_FOR.insert("armywar", null, cv);
                // The default is used directly, without reading it back. On a fresh table every
                // index has status 0, and m_is_Country becomes true.
                statuswar = defaultStatusWar;
                DB_FOR.setTransactionSuccessful();
            } finally {
                DB_FOR.endTransaction();
            }
        } else if (cursor_For != null && cursor_For.moveToFirst()) {
            // Only the first row is read. Any further rows in armywar are ignored.
            statuswar = cursor_For.getString(cursor_For.getColumnIndex("statuswar"));
        }
        if(cursor_For != null)cursor_For.close();
        if(statuswar != null) {
            // The string must hold at least 26 comma-separated integers. Extra values are ignored,
            // fewer values make WAR_NULL[i] throw ArrayIndexOutOfBoundsException, and a
            // non-numeric value throws NumberFormatException.
            String[] WAR_NULL = statuswar.split(",");
            for (int i = 0; i < m_StatusWarCountry.length; i++) {
                // A single zero anywhere is enough to set the flag, and this loop never sets it
                // back to false.
                if(Integer.parseInt(WAR_NULL[i]) == 0){
                    m_is_Country = true;
                }
                m_StatusWarCountry[i] = Integer.parseInt(WAR_NULL[i]);
            }
        }
    }
    // случайная страна со статусом 0
    private int FindIdCountry(){
        // Collects the indices whose status is 0 and returns one of them, each equally likely. For
        // example, statuses with 0 only at indices 1 and 3 give ars = [1, 3], so each index comes
        // back with probability 1/2. The caller must have m_is_Country true, because an empty list
        // makes rand.nextInt(0) throw IllegalArgumentException.
        ArrayList<Integer> ars = new ArrayList<>();
        int return_id;
        for(int i = 0; i < m_StatusWarCountry.length; i++){
            if(m_StatusWarCountry[i] == 0)ars.add(i);
        }
        return_id =  (int) ars.get(rand.nextInt(ars.size()));
        return return_id;
    }
    /**
     * Turns a domestic headline index into text built from a resource template and fresh random
     * values, so two calls with the same index usually give different text. It returns "" for an
     * index outside 0..42 and for cases whose condition fails, and PrintDataToNewspaper treats ""
     * as "pick another index".
     */
    private String GetDataForUkraineNews(int i){
        String return_string = "";
        switch (i){
            case 0:
                // Most cases fill the template with one random entry from m_City_Ukraine.
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper1),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 1:
                // The cast comes before the division, so the values keep quarters: a draw of 0..29
                // gives 0.0 to 7.25 in steps of 0.25. For example, a draw of 10 gives 2.5, which
                // prints as "2.5".
                float populartIn = (float)rand.nextInt(30) / 4;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper2),
                        DF_For_Popularity.format(populartIn), m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 2:
                // Every country-based case checks m_is_Country first. Returning "" here avoids
                // FindIdCountry on an empty list and makes the caller choose a different headline.
                if(!m_is_Country)return_string = "";
                else return_string = String.format(m_Context.getResources().getString(R.string.newspaper3),
                        nameCountry[FindIdCountry()]);
                break;
            case 3:
                if(!m_is_Country)return_string = "";
                else return_string = String.format(m_Context.getResources().getString(R.string.newspaper4),
                        nameCountry[FindIdCountry()]);
                break;
            case 4:
                if(!m_is_Country)return_string = "";
                else return_string = String.format(m_Context.getResources().getString(R.string.newspaper5),
                        nameCountry[FindIdCountry()]);
                break;
            case 5:
                if(!m_is_Country)return_string = "";
                else {
                    // The victim count is 1..300.
                    int victims = rand.nextInt(300) + 1;
                    return_string = String.format(m_Context.getResources().getString(R.string.newspaper6),
                            nameCountry[FindIdCountry()], victims);
                }
                break;
            case 6:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper7),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)], rand.nextInt(50));
                break;
            case 7:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper8),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)], rand.nextInt(50));
                break;
            case 8:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper9),
                        m_EducationArmy[rand.nextInt(m_EducationArmy.length)]);
                break;
            case 9:
                // A fixed headline with no arguments, so it is always non-empty.
                return_string = m_Context.getResources().getString(R.string.newspaper10);
                break;
            case 10:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper11),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 11:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper12),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 12:
                if(!m_is_Country)return_string = "";
                else return_string = String.format(m_Context.getResources().getString(R.string.newspaper13),
                        nameCountry[FindIdCountry()]);
                break;
            case 13:
                // The argument is 1..100.
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper14), (rand.nextInt(100) + 1));
                break;
            case 14:
                // The argument is 1..20.
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper15), (rand.nextInt(20) + 1));
                break;
            case 15:
                // Combines a random city with a random building name.
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper16),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)],
                        m_NameBuild[rand.nextInt(m_NameBuild.length)]);
                break;
            case 16:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper17),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 17:
                // Non-empty only when the game date has a holiday entry in getHolidays. On other
                // days the caller rejects this index.
                return_string = getHolidays();
                break;
            case 18:
                return_string =  String.format(m_Context.getResources().getString(R.string.newspaper18),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 19:
                return_string =  String.format(m_Context.getResources().getString(R.string.newspaper19),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 20:
                return_string =  String.format(m_Context.getResources().getString(R.string.newspaper20),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 21:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper21),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 22:
                if(!m_is_Country)return_string = "";
                else return_string = String.format(m_Context.getResources().getString(R.string.newspaper22),
                        nameCountry[FindIdCountry()]);
                break;
            case 23:
                // Formats the year after the current game year.
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper23), (m_year + 1));
                break;
            case 24:
                // Picks one of the 13 ministry names at random.
                return_string =  String.format(m_Context.getResources().getString(R.string.newspaper24), m_NameMinisterstv[rand.nextInt(m_NameMinisterstv.length)]);
                break;
            case 25:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper25), m_NameMinisterstv[rand.nextInt(m_NameMinisterstv.length)]);
                break;
            case 26:
                // first26 is 1..50 and second26 is 1..20. They are passed to the template in the
                // order first, then second.
                int second26 = rand.nextInt(20) + 1;
                int first26 = rand.nextInt(50) + 1;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper26),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)],
                        first26, second26);
                break;
            case 27:
                // The argument is 1..999.
                return_string =  String.format(m_Context.getResources().getString(R.string.newspaper27), rand.nextInt(999) + 1);
                break;
            case 28:
                int second28 = rand.nextInt(20) + 1;
                int first28 = rand.nextInt(50) + 1;
                return_string =  String.format(m_Context.getResources().getString(R.string.newspaper28),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)],
                        first28, second28);
                break;
            case 29:
                // amount29 is 1..999 and appears after a random city and a random m_Staff entry.
                int amount29 = rand.nextInt(999) + 1;
                return_string =  String.format(m_Context.getResources().getString(R.string.newspaper29),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)],
                        m_Staff[rand.nextInt(m_Staff.length)], amount29);
                break;
            // Reads the first row of the police table and adds up its eight values. The headline
            // appears only when that sum is 20 or less. With an empty table the defaults add to
            // 1.5+3+2+2.5+3+3+4+3 = 22, so the case returns "".
            case 30: {
                float crime = 1.5F, patrol = 3, pretrial = 2, security = 2.5F, special = 3, specialpurpose = 3, president = 4, proprietary = 3;
                // Fetches the database through DBHelper.getInstance on each call; the police row
                // is read fresh every time this case runs.
                final SQLiteDatabase DB_FOR = DBHelper.getInstance(m_Context).getWritableDatabase();
                Cursor cursor_For = DB_FOR.query("police", null, null, null, null, null, null);
                if (cursor_For != null && cursor_For.getCount() > 0 && cursor_For.moveToFirst()) {
                    crime = cursor_For.getFloat(cursor_For.getColumnIndex("crime"));
                    patrol = cursor_For.getFloat(cursor_For.getColumnIndex("patrol"));
                    pretrial = cursor_For.getFloat(cursor_For.getColumnIndex("pretrial"));
                    security = cursor_For.getFloat(cursor_For.getColumnIndex("security"));
                    special = cursor_For.getFloat(cursor_For.getColumnIndex("special"));
                    specialpurpose = cursor_For.getFloat(cursor_For.getColumnIndex("specialpurpose"));
                    president = cursor_For.getFloat(cursor_For.getColumnIndex("president"));
                    proprietary = cursor_For.getFloat(cursor_For.getColumnIndex("proprietary"));
                }
                if(cursor_For != null)cursor_For.close();
                // The comparison is inclusive, so a sum of exactly 20 still gives the headline.
                if((crime + patrol + pretrial + security + special + specialpurpose + president + proprietary) <= 20)
                    return_string = m_Context.getResources().getString(R.string.newspaper30);
                else
                    return_string = "";
                break;
            }
            case 31:
                // Combines a random city with a random m_StaffSecond entry.
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper31),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)],
                        m_StaffSecond[rand.nextInt(m_StaffSecond.length)]);
                break;
            case 32:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper32),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 33:
                // The count is 0..998, so it can be zero.
                int dead = rand.nextInt(999);
                return_string =  String.format(m_Context.getResources().getString(R.string.newspaper33), dead,
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 34:
                // Unlike the other country cases, this one never returns "". Without a status-0
                // country it prints the number 0.
                int data = 0;
                if(!m_is_Country){
                    data = 0;
                }
                else{
                    // This default is used when the armyrating table has no rows.
                    int numberarmy = 320000;
                    final SQLiteDatabase DB_FOR = DBHelper.getInstance(m_Context).getWritableDatabase();
                    Cursor cursor_For = DB_FOR.query("armyrating", null, null, null, null, null, null);
                    if (cursor_For != null && cursor_For.getCount() > 0 && cursor_For.moveToFirst()) {
                        numberarmy = cursor_For.getInt(cursor_For.getColumnIndex("numberarmy"));
                    }
                    if(cursor_For != null)cursor_For.close();
                    // Raising the value to at least 1000 keeps numberarmy / 100f at 10 or more, so
                    // the nextInt bound is always positive. For example, 320000 gives a bound of
                    // 3200, so the number is 0..3199 and might print as "1,234".
                    if(numberarmy < 1000)numberarmy = 1000;
                    data = rand.nextInt((int) (numberarmy / 100f));
                }
                return_string =  String.format(m_Context.getResources().getString(R.string.newspaper34), DF_For_Popularity.format(data));
                break;
            case 35:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper35),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 36:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper36),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 37:
                // The count is 2..21.
                int count37 = rand.nextInt(20) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper37),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)],
                        count37);
                break;
            case 38:
                // The count is 2..21, drawn the same way as in case 37.
                int count38 = rand.nextInt(20) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper38),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)],
                        count38);
                break;
            case 39:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper39),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 40:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper40),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)]);
                break;
            case 41:
                // The count is 1..998.
                int count41 = rand.nextInt(998) + 1;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper41),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)],
                        count41);
                break;
            case 42:
                int team1, team2;
                // The do-while draws team2 again until it differs from team1. The array therefore
                // needs at least two names for the loop to finish.
                team1 = rand.nextInt(m_FootballUkraine.length);
                do {
                    team2 = rand.nextInt(m_FootballUkraine.length);
                } while (team1 == team2);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaper42),
                        m_City_Ukraine[rand.nextInt(m_City_Ukraine.length)],
                        m_FootballUkraine[team1], m_FootballUkraine[team2], rand.nextInt(5), rand.nextInt(5));
                break;
            default:
                // Any index outside 0..42 gives "", which the caller treats as "pick again".
                return_string = "";
        }
        return return_string;
    }
    /**
     * Builds a "day.month" key from the plain ints, with no leading zeros. For example, day 8 of
     * month 3 gives "8.3", and 1 January gives "1.1". It returns that date's holiday text, or ""
     * when the date has no entry.
     */
    private String getHolidays() {
        switch (m_day + "." + m_month) {
            case "1.1":
                return m_Context.getResources().getString(R.string.news22);
            case "25.12":
                return m_Context.getResources().getString(R.string.news23);
            case "6.1":
                return m_Context.getResources().getString(R.string.news24);
            case "26.1":
                return m_Context.getResources().getString(R.string.news26);
            case "8.3":
                return m_Context.getResources().getString(R.string.news29);
            case "15.3":
                return m_Context.getResources().getString(R.string.news30);
            case "7.12":
                return m_Context.getResources().getString(R.string.news33);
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
            case "15.11":
                return m_Context.getResources().getString(R.string.news67);
            case "8.7":
                return m_Context.getResources().getString(R.string.news70);
            case "15.7":
                return m_Context.getResources().getString(R.string.news71);
            case "29.7":
                return m_Context.getResources().getString(R.string.news72);
            case "11.6":
                return m_Context.getResources().getString(R.string.news73);
            case "12.8":
                return m_Context.getResources().getString(R.string.news74);
            case "7.9":
                return m_Context.getResources().getString(R.string.news76);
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
            case "25.8":
                return m_Context.getResources().getString(R.string.news104);
            case "10.12":
                return m_Context.getResources().getString(R.string.news105);
            case "16.12":
                return m_Context.getResources().getString(R.string.news107);
            case "24.12":
                return m_Context.getResources().getString(R.string.news109);
            default:
                // Dates with no holiday give "", which makes domestic case 17 unusable that day.
                return "";
        }
    }
    /**
     * Same pattern as GetDataForUkraineNews, for world headlines 0..59. Most cases call
     * FindIdCountry, so the caller must check m_is_Country first. An index outside 0..59 leaves
     * the result "".
     */
    private String GetNewsForWorld(int i){
        String return_string = "";
        switch (i) {
            case 0:
                // zero1 is 1..5000 and zero2 is 1..1000. Both are printed with thousands grouping.
                int zero1 = rand.nextInt(5000) + 1;
                int zero2 = rand.nextInt(1000) + 1;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld1),
                        nameCountry[FindIdCountry()], DF_For_Popularity.format(zero1), DF_For_Popularity.format(zero2));
                break;
            case 1:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld2),
                        nameCountry[FindIdCountry()]);
                break;
            case 2:
                // The value is 1000..100999, for example "45,210".
                int rand1 = rand.nextInt(100000) + 1000;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld3),
                        nameCountry[FindIdCountry()], DF_For_Popularity.format(rand1));
                break;
            case 3:
                int rand2 = rand.nextInt(100000) + 1000;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld4),
                        nameCountry[FindIdCountry()], DF_For_Popularity.format(rand2));
                break;
            case 4:
                // The chosen country index also selects that country's comma-separated city list.
                // The list needs at least as many entries as the highest status-0 index. A list
                // with one city always uses index 0.
                String stringWorldCity[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint2 = 0;
                if(stringWorldCity.length > 1)
                    checkint2 = rand.nextInt(stringWorldCity.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld5),
                        stringWorldCity[checkint2]);
                break;
            case 5:
                // nextInt(50) / 10 is integer division done before the float conversion, so the
                // value is a whole number 0..4. For example, a draw of 47 gives 4, which prints as
                // "4".
                float rand3 = rand.nextInt(50) / 10;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld6),
                        nameCountry[FindIdCountry()], DF_For_Popularity.format(rand3));
                break;
            case 6:
                // Also integer division before the float conversion, so the value is 0..4 with no
                // fraction.
                float rand4 = rand.nextInt(50) / 10;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld7),
                        nameCountry[FindIdCountry()], DF_For_Popularity.format(rand4));
                break;
            case 7:
                // Picks a city of a status-0 country for the match location, then two different
                // world teams.
                String stringWorldCity2[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint3 = 0;
                if(stringWorldCity2.length > 1)
                    checkint3 = rand.nextInt(stringWorldCity2.length);
                int team3, team4;
                // Redraws team4 until it differs from team3, so m_FootballWorld needs at least two
                // entries. Both scores are 0..4.
                team3 = rand.nextInt(m_FootballWorld.length);
                do {
                    team4 = rand.nextInt(m_FootballWorld.length);
                } while (team3 == team4);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld8),
                        stringWorldCity2[checkint3], m_FootballWorld[team3], m_FootballWorld[team4], rand.nextInt(5), rand.nextInt(5));
                break;
            case 8:
                // The value is 10..509.
                int rand8 = rand.nextInt(500) + 10;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld9),
                        nameCountry[FindIdCountry()], rand8);
                break;
            case 9:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld10),
                        nameCountry[FindIdCountry()]);
                break;
            case 10:
                // The value is 1..100.
                int rand9 = rand.nextInt(100) + 1;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld11),
                        nameCountry[FindIdCountry()], rand9);
                break;
            case 11:
                String stringWorldCity3[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint5 = 0;
                if(stringWorldCity3.length > 1)
                    checkint5 = rand.nextInt(stringWorldCity3.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld12),
                        stringWorldCity3[checkint5]);
                break;
            case 12:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld13),
                        nameCountry[FindIdCountry()], m_Rank[rand.nextInt(m_Rank.length)]);
                break;
            case 13:
                // The value is 2..101.
                int rand12 = rand.nextInt(100) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld14),
                        nameCountry[FindIdCountry()], rand12);
                break;
            case 14:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld15),
                        nameCountry[FindIdCountry()]);
                break;
            case 15:
                // The value is 2..51.
                int rand13 = rand.nextInt(50) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld16),
                        nameCountry[FindIdCountry()], rand13);
                break;
            case 16:
                int rand14 = rand.nextInt(50) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld17),
                        nameCountry[FindIdCountry()], rand14);
                break;
            case 17:
                // The value is 20..519.
                int rand15 = rand.nextInt(500) + 20;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld18),
                        nameCountry[FindIdCountry()], rand15);
                break;
            case 18:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld19),
                        nameCountry[FindIdCountry()]);
                break;
            case 19:
                int rand17 = rand.nextInt(500) + 20;
                // rand17 is 20..519 and sum17 is 20..5019; only sum17 gets thousands grouping.
                int sum17 = rand.nextInt(5000) + 20;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld20),
                        nameCountry[FindIdCountry()], rand17, DF_For_Popularity.format(sum17));
                break;
            case 20:
                int rand18 = rand.nextInt(50) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld21),
                        nameCountry[FindIdCountry()], rand18);
                break;
            case 21:
                // Picks a city of a status-0 country, paired with a grouped number of 2..1001.
                String stringWorldCity4[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint99 = 0;
                if(stringWorldCity4.length > 1)
                    checkint99 = rand.nextInt(stringWorldCity4.length);
                int rand19 = rand.nextInt(1000) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld22),
                        stringWorldCity4[checkint99], DF_For_Popularity.format(rand19));
                break;
            case 22:
                int rand22 = rand.nextInt(100) + 2;
                // The only numeric world headline with no country or city, filled with 2..101.
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld23), rand22);
                break;
            case 23:
                int rand23 = rand.nextInt(100) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld24),
                        nameCountry[FindIdCountry()], rand23);
                break;
            case 24:
                int rand24 = rand.nextInt(100) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld25),
                        nameCountry[FindIdCountry()], rand24);
                break;
            case 25:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld26),
                        nameCountry[FindIdCountry()]);
                break;
            case 26:
                String stringWorldCity5[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint26 = 0;
                if(stringWorldCity5.length > 1)
                    checkint26 = rand.nextInt(stringWorldCity5.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld27),
                        stringWorldCity5[checkint26]);
                break;
            case 27:
                int rand27 = rand.nextInt(50) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld28),
                        nameCountry[FindIdCountry()], rand27);
                break;
            case 28:
                String stringWorldCity6[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint28 = 0;
                if(stringWorldCity6.length > 1)
                    checkint28 = rand.nextInt(stringWorldCity6.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld29),
                        stringWorldCity6[checkint28]);
                break;
            case 29:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld30),
                        nameCountry[FindIdCountry()]);
                break;
            case 30:
                int rand31 = rand.nextInt(100) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld31),
                        nameCountry[FindIdCountry()], rand31);
                break;
            case 31:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld32),
                        nameCountry[FindIdCountry()]);
                break;
            case 32:
                // The value is 2..11.
                int rand33 = rand.nextInt(10) + 2;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld33),
                        nameCountry[FindIdCountry()], rand33);
                break;
            case 33:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld34),
                        nameCountry[FindIdCountry()]);
                break;
            case 34:
                // The value is 5..994.
                int rand34 = rand.nextInt(990) + 5;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld35),
                        nameCountry[FindIdCountry()], rand34);
                break;
            case 35:
                String stringWorldCity7[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint35 = 0;
                if(stringWorldCity7.length > 1)
                    checkint35 = rand.nextInt(stringWorldCity7.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld36),
                        stringWorldCity7[checkint35]);
                break;
            case 36:
                String stringWorldCity8[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint36 = 0;
                if(stringWorldCity8.length > 1)
                    checkint36 = rand.nextInt(stringWorldCity8.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld37),
                        stringWorldCity8[checkint36]);
                break;
            case 37:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld38),
                        nameCountry[FindIdCountry()]);
                break;
            case 38:
                // The value is 5..54.
                int rand38 = rand.nextInt(50) + 5;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld39),
                        nameCountry[FindIdCountry()], rand38);
                break;
            case 39:
                String stringWorldCity9[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint39 = 0;
                if(stringWorldCity9.length > 1)
                    checkint39 = rand.nextInt(stringWorldCity9.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld40),
                        stringWorldCity9[checkint39]);
                break;
            case 40:
                String stringWorldCity10[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint40 = 0;
                if(stringWorldCity10.length > 1)
                    checkint40 = rand.nextInt(stringWorldCity10.length);
                // The value is 5..10004, printed with grouping, for example "9,871".
                int rand40 = rand.nextInt(10000) + 5;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld41),
                        stringWorldCity10[checkint40], DF_For_Popularity.format(rand40));
                break;
            case 41:
                String stringWorldCity11[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint41 = 0;
                if(stringWorldCity11.length > 1)
                    checkint41 = rand.nextInt(stringWorldCity11.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld42),
                        stringWorldCity11[checkint41]);
                break;
            case 42:
                String stringWorldCity12[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint42 = 0;
                if(stringWorldCity12.length > 1)
                    checkint42 = rand.nextInt(stringWorldCity12.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld43),
                        stringWorldCity12[checkint42]);
                break;
            case 43:
                String stringWorldCity13[] = n_NameWorldCity[FindIdCountry()].split(",");
                int checkint43 = 0;
                if(stringWorldCity13.length > 1)
                    checkint43 = rand.nextInt(stringWorldCity13.length);
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld44),
                        stringWorldCity13[checkint43]);
                break;
            case 44:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld45),
                        nameCountry[FindIdCountry()]);
                break;
            case 45:
                // The value is 5..1004, printed with grouping.
                int rand46 = rand.nextInt(1000) + 5;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld46),
                        nameCountry[FindIdCountry()], DF_For_Popularity.format(rand46));
                break;
            case 46:
                int rand43 = rand.nextInt(100) + 5;
                // Has no country argument, only a count of 5..104.
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld47), rand43);
                break;
            case 47:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld48),
                        nameCountry[FindIdCountry()]);
                break;
            case 48:
                int rand45 = rand.nextInt(100) + 5;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld49),
                        nameCountry[FindIdCountry()], rand45);
                break;
            case 49:
                // The value is 5..304.
                int rand46a = rand.nextInt(300) + 5;
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld50),
                        nameCountry[FindIdCountry()], rand46a);
                break;
            case 50:
                // Cases 50 to 53 and case 58 are fixed texts with no random parts.
                return_string = m_Context.getResources().getString(R.string.newspaperworld51);
                break;
            case 51:
                return_string = m_Context.getResources().getString(R.string.newspaperworld52);
                break;
            case 52:
                return_string = m_Context.getResources().getString(R.string.newspaperworld53);
                break;
            case 53:
                return_string = m_Context.getResources().getString(R.string.newspaperworld54);
                break;
            case 54:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld55),
                        nameCountry[FindIdCountry()]);
                break;
            case 55:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld56),
                        nameCountry[FindIdCountry()]);
                break;
            case 56:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld57),
                        nameCountry[FindIdCountry()]);
                break;
            case 57:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld58),
                        nameCountry[FindIdCountry()]);
                break;
            case 58:
                return_string = m_Context.getResources().getString(R.string.newspaperworld59);
                break;
            case 59:
                return_string = String.format(m_Context.getResources().getString(R.string.newspaperworld60),
                        nameCountry[FindIdCountry()]);
                break;
        }
        return return_string;
    }

    /**
     * Inflates a new copy of the dialog layout and looks up all nine views again. Anything written
     * to the old views is lost, so this must run before any text is set.
     */
    @SuppressLint("InflateParams")
    private void InitDataView(){
        // Inflated with no parent, so the layout stays detached until ShowDialog passes it to the
        // Dialog.
        MainLayout = (ScrollView) LayoutInflater.from(m_Context).inflate(R.layout.dialognewspaper, null, false);
        m_Ukraine1 = (TextView) MainLayout.findViewById(R.id.ukraine1);
        m_Ukraine2 = (TextView) MainLayout.findViewById(R.id.ukraine2);
        m_Ukraine3 = (TextView) MainLayout.findViewById(R.id.ukraine3);
        m_World1 = (TextView) MainLayout.findViewById(R.id.world1);
        m_World2 = (TextView) MainLayout.findViewById(R.id.world2);
        m_World3 = (TextView) MainLayout.findViewById(R.id.world3);
        // The weather image and the date and temperature texts are filled later, by TopMenu or
        // SetOldData.
        m_IV_Weather = (ImageView) MainLayout.findViewById(R.id.imageView67);
        M_TV_Date = (TextView) MainLayout.findViewById(R.id.textView362);
        M_TV_Weather = (TextView) MainLayout.findViewById(R.id.textView368);
    }
    /**
     * Inflates the views and picks three different domestic indices from 0..42 whose text is
     * non-empty. It then shows fresh text for them and appends the texts to m_OLD_Data_AL,
     * followed by the world block. TopMenu must follow to add the date and weather and to save.
     */
    void PrintDataToNewspaper(){
        InitDataView();
        int z;
        String s1, s2, s3;
        ArrayList<Integer> m_UA_Data = new ArrayList<>();
        for(int j = 0; j < 3; j++){
            // If z matches an index already chosen, a new z is drawn and i is set to -1. After i++
            // the scan starts again at 0, so the final z differs from every earlier pick. The
            // labelled continue only applies to this inner loop.
            z = rand.nextInt(43);
            loop:
            for(int i = 0; i < m_UA_Data.size(); i++){
                if(z == m_UA_Data.get(i)){
                    z = rand.nextInt(43);
                    i = -1;
                    continue loop;
                }
            }
            // This call only tests whether the index can give text, and its string is thrown away.
            // On "", j-- repeats the round, so the loop relies on always-non-empty cases such as
            // case 0 to finish.
            if(!GetDataForUkraineNews(z).equals("")) {
                m_UA_Data.add(z);
            }
            else j--;
        }
        // Each index is formatted again here, so the shown text has new random values rather than
        // the ones from the test above.
        s1 = GetDataForUkraineNews(m_UA_Data.get(0));
        s2 = GetDataForUkraineNews(m_UA_Data.get(1));
        s3 = GetDataForUkraineNews(m_UA_Data.get(2));
        m_Ukraine1.setText(s1);
        m_Ukraine2.setText(s2);
        m_Ukraine3.setText(s3);
        // The order matters, because SetOldData reads the domestic headlines back from positions 0
        // to 2.
        m_OLD_Data_AL.add(s1);
        m_OLD_Data_AL.add(s2);
        m_OLD_Data_AL.add(s3);
        // World headlines are only built when a status-0 country exists, because nearly every
        // world case calls FindIdCountry. Indices here are distinct and drawn from 0..42, with no
        // emptiness check.
        if(m_is_Country) {
            ArrayList<Integer> m_WRLD_Data = new ArrayList<>();
            for(int k = 0; k < 3; k++){
                z = rand.nextInt(43);
                loop:
                for(int l = 0; l < m_WRLD_Data.size(); l++){
                    if(z == m_WRLD_Data.get(l)){
                        z = rand.nextInt(43);
                        l = -1;
                        continue loop;
                    }
                }
                m_WRLD_Data.add(z);
            }
            s1 = GetNewsForWorld(m_WRLD_Data.get(0));
            s2 = GetNewsForWorld(m_WRLD_Data.get(1));
            s3 = GetNewsForWorld(m_WRLD_Data.get(2));
            m_World1.setText(s1);
            m_World2.setText(s2);
            m_World3.setText(s3);
            m_OLD_Data_AL.add(s1);
            m_OLD_Data_AL.add(s2);
            m_OLD_Data_AL.add(s3);
        }
        else m_World1.setText(m_Context.getResources().getString(R.string.newspaperworld61));
    }
    /**
     * Draws a temperature from a month band: nextInt(30) / 10 as a float gives 0.0 to 2.9, plus
     * the month offset. For example, month 7 with a draw of 14 gives 1.4 + 27 = 28.4, shown as
     * "28.4C". It then sets the date and weather picture, appends date, temperature and image id
     * to m_OLD_Data_AL, and saves. It must run after PrintDataToNewspaper so the list order
     * matches what SetOldData expects.
     */
    public void TopMenu(){
        float temperature;
        // Logs the month at error level, for diagnostics only.
        Log.e(TAG, "m_month = " + m_month);
        switch (m_month) {
            case 1:
                temperature = (float) rand.nextInt(30) / 10 - 10;
                break;
            case 2:
                temperature = (float) rand.nextInt(30) / 10 - 5;
                break;
            case 3:
                temperature = (float) rand.nextInt(30) / 10 + 5;
                break;
            case 4:
                temperature = (float) rand.nextInt(30) / 10 + 10;
                break;
            case 5:
                temperature = (float) rand.nextInt(30) / 10 + 20;
                break;
            case 6:
                temperature = (float) rand.nextInt(30) / 10 + 25;
                break;
            case 7:
                temperature = (float) rand.nextInt(30) / 10 + 27;
                break;
            case 8:
                temperature = (float) rand.nextInt(30) / 10 + 27;
                break;
            case 9:
                temperature = (float) rand.nextInt(30) / 10 + 20;
                break;
            case 10:
                temperature = (float) rand.nextInt(30) / 10 + 10;
                break;
            case 11:
                temperature = (float) rand.nextInt(30) / 10 + 5;
                break;
            case 12:
                temperature = (float) rand.nextInt(30) / 10 - 5;
                break;
            default:
                // A month outside 1..12 gets 0 here, but the m_MonthStringArray[m_month - 1]
                // lookup below still needs a valid month.
                temperature = 0;
                break;
        }
        String dd;
        int picture;
        // Months 3 to 11 pick image 1..8, while December, January and February pick 5..10. The two
        // ranges overlap on 5..8.
        if(m_month > 2 && m_month < 12) picture = rand.nextInt(8) + 1;
        else picture = rand.nextInt(6) + 5;

        // The date is the day number, the month name from resources and the year, for example "5
        // <month name>, <year>".
        dd = m_day + " " + m_MonthStringArray[m_month - 1] + ", " + m_year;
        M_TV_Date.setText(dd);
        m_OLD_Data_AL.add(dd);
        // The one-decimal pattern drops a zero fraction, so 28.0 prints as "28C".
        dd = DF_For_Popularity.format(temperature);
        dd = dd + "C";
        M_TV_Weather.setText(dd);
        m_OLD_Data_AL.add(dd);
        // Looks up the mipmap named "weather" plus the picture number; Resources.getIdentifier
        // returns 0 when no such resource exists. The id is saved as a decimal string so
        // SetOldData can parse it back.
        int identifier = m_Context.getResources().getIdentifier("weather" + picture, "mipmap", m_Context.getPackageName());
        m_IV_Weather.setImageResource(identifier);
        m_OLD_Data_AL.add(String.valueOf(identifier));
        // Saves the complete list only after all nine (or six) entries are in place.
        SaveData();
    }
    /**
     * Joins m_OLD_Data_AL with ';' and no trailing separator, so ["a", "b", "c"] becomes "a;b;c".
     * A headline that itself contains ';' would shift every later position when SetOldData splits
     * the text.
     */
    private void SaveData(){
        String DataForSave = "";
        for(int i = 0; i < m_OLD_Data_AL.size(); i++){
            DataForSave += m_OLD_Data_AL.get(i);
            if(i < (m_OLD_Data_AL.size() - 1))DataForSave += ";";
        }
        ContentValues cv;
        final SQLiteDatabase DB_FOR = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor cursor_For = DB_FOR.query("newspaper", null, null, null, null, null, null);
        String timeForSql = m_day + "," + m_month + "," + m_year;
        // The table is treated as holding a single row. If any row exists, the row with id = 1 is
        // overwritten; otherwise a new row is inserted. The time is stored as "day,month,year",
        // for example day 5 of month 3 as "5,3,<year>".
        if (cursor_For != null && cursor_For.getCount() > 0 && cursor_For.moveToFirst()) {
            cv = new ContentValues();
            cv.put("olddata", DataForSave);
            cv.put("time", timeForSql);
            DB_FOR.update("newspaper", cv, "id = 1", null);
        } else {
            cv = new ContentValues();
            cv.put("olddata", DataForSave);
            cv.put("time", timeForSql);
            DB_FOR.insert("newspaper", null, cv);
        }
        if(cursor_For != null)cursor_For.close();
    }
    /**
     * If a saved newspaper row exists, it rebuilds the views and restores every text and the image
     * from the saved string by position. Otherwise it generates a new paper and saves it. The
     * stored time is not compared with the current date here.
     */
    void SetOldData(){
         int id = 0;
         final SQLiteDatabase DB_FOR = DBHelper.getInstance(m_Context).getWritableDatabase();
         String data = "";
         Cursor cursor_For = DB_FOR.query("newspaper", null, null, null, null, null, null);
         if (cursor_For != null && cursor_For.getCount() > 0 && cursor_For.moveToFirst()) {
             InitDataView();
             // Only the first row's olddata column is used.
             id = cursor_For.getColumnIndex("olddata");
             data = cursor_For.getString(id);
             // With world news the positions are 0-2 domestic, 3-5 world, then 6 date, 7
             // temperature and 8 image id (9 entries). Without world news they are 0-2 domestic,
             // then 3 date, 4 temperature and 5 image id (6 entries). split drops trailing empty
             // strings.
             String[] dataArray = data.split(";");
             for(int i = 0; i < dataArray.length; i++)
             Log.e(TAG, "dataArray" + i + " = " + dataArray[i]);
             Log.e(TAG, "dataArray = " + dataArray.length);
             m_Ukraine1.setText(dataArray[0]);
             m_Ukraine2.setText(dataArray[1]);
             m_Ukraine3.setText(dataArray[2]);
             // The current m_is_Country decides whether positions 3 to 5 are shown as world
             // headlines.
             if(m_is_Country) {
                 m_World1.setText(dataArray[3]);
                 m_World2.setText(dataArray[4]);
                 m_World3.setText(dataArray[5]);
             }
             else m_World1.setText(m_Context.getResources().getString(R.string.newspaperworld61));
             // Exactly 6 entries is read as the layout without world news. Any other length uses
             // the 9-entry positions.
             if (dataArray.length != 6) {
                 M_TV_Date.setText(dataArray[6]);
                 M_TV_Weather.setText(dataArray[7]);
                 // Turns the saved decimal resource id back into an int for setImageResource. A
                 // non-numeric value would throw NumberFormatException.
                 m_IV_Weather.setImageResource(Integer.parseInt(dataArray[8]));
             } else { // сохранено без мировых новостей
                 M_TV_Date.setText(dataArray[3]);
                 M_TV_Weather.setText(dataArray[4]);
                 m_IV_Weather.setImageResource(Integer.parseInt(dataArray[5]) );
             }
         }
        else {
             // PrintDataToNewspaper must come first: it inflates the views and fills the headlines
             // before TopMenu adds the date and weather and saves the row.
             PrintDataToNewspaper();
             TopMenu();
            }
        if(cursor_For != null)cursor_For.close();
    }

     /**
      * Displays MainLayout in a title-less Dialog, so one of the fill methods must have run first.
      * m_Context is cast to Activity here, so it has to be an Activity. The layout is sized to the
      * visible window area, and the world separators and extra world views are hidden when no
      * status-0 country exists.
      */
     public void ShowDialog(){
         Dialog dialog = new Dialog(m_Context);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

// getWindowVisibleDisplayFrame fills myRect with the part of the window that is not covered by
// system bars. That size becomes the layout's minimum so the dialog covers the visible area.
Rect myRect = new Rect();
((Activity) m_Context)
    .getWindow()
    .getDecorView()
    .getWindowVisibleDisplayFrame(myRect);
MainLayout.setMinimumWidth(myRect.width());
MainLayout.setMinimumHeight(myRect.height());
         // The close image dismisses this dialog. The anonymous class captures the local dialog
         // variable, which is effectively final.
         MainLayout.findViewById(R.id.imageView68).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dialog.dismiss();
             }
         });
         // Both branches set visibility explicitly, so a layout that was already shown ends up in
         // the state that matches the current flag.
         if(!m_is_Country){
             MainLayout.findViewById(R.id.view1).setVisibility(View.GONE);
             MainLayout.findViewById(R.id.view2).setVisibility(View.GONE);
             m_World2.setVisibility(View.GONE);
             m_World3.setVisibility(View.GONE);
         }
         else{
             MainLayout.findViewById(R.id.view1).setVisibility(View.VISIBLE);
             MainLayout.findViewById(R.id.view2).setVisibility(View.VISIBLE);
             m_World2.setVisibility(View.VISIBLE);
             m_World3.setVisibility(View.VISIBLE);
         }
         // A transparent window background leaves only the layout's own drawing visible around the
         // content.
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         dialog.setContentView(MainLayout);
         try {
           // Nothing is shown when the Activity is finishing. Any exception from show() is
           // swallowed, so the dialog simply does not appear.
           if(!((Activity) m_Context).isFinishing())dialog.show();//show dialog
         } catch (Exception ignored) {

         }
    }
}
